/*
 * Keeps at most one progress dialog, in a static field. show dismisses whatever is held, then
 * builds, shows and stores a new ProgressDialog so a later dismiss can close it. showLoading
 * forwards to show, and cancelLoading forwards to dismiss.
 */
package com.ma32767.common.commonwidget;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import rx.Subscription;

/**
 * The one loading dialog on screen. Cancelling it unsubscribes the request passed in, if any.
 */
public class LoadingDialog {
    /**
     * The dialog last shown, or null after dismiss.
     */
    private static Dialog dialog;

    public static Dialog show(Activity activity, String msg, boolean cancelable, final Subscription request, boolean cancelOnTouchOutside) {
        // Closing the previous dialog first is what keeps just one held.
        dismiss();
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setMessage(msg);
        progress.setCancelable(cancelable);
        progress.setCanceledOnTouchOutside(cancelOnTouchOutside);
        if (request != null) {
            progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    // Runs on a user cancel (back key, or touch outside where allowed); a plain
                    // dismiss does not call onCancel, so it leaves the request running.
                    request.unsubscribe();
                }
            });
        }
        progress.show();
        dialog = progress;
        return progress;
    }

    public static Dialog showLoading(Activity activity, String msg, boolean cancelable, Subscription request, boolean cancelOnTouchOutside) {
        return show(activity, msg, cancelable, request, cancelOnTouchOutside);
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so a second dismiss does nothing.
        dialog = null;
    }

    public static void cancelLoading() {
        dismiss();
    }
}
