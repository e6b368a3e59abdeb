/*
 * Finishes screens through ActivityStack; a context that is not an Activity throws
 * ClassCastException.
 */
package com.ma32767.common.commonutils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ma32767.common.baseapp.ActivityStack;

/**
 * Closing screens; the context must be an Activity.
 */
public class ActivityUtil {
    public static void finish(Context context) {
        ActivityStack.getInstance().finishActivity((Activity) context);
    }

    public static void finishAndHideKeybord(Context context) {
        // The keyboard is hidden before finishing, while the focused view's window token is still
        // valid.
        View focus = ((Activity) context).getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        finish(context);
    }
}
