/*
 * Shows toasts on BaseApplication's context, so callers need no Activity. One variant builds a
 * custom centred view with a skin image above the text.
 */
package com.ma32767.common.commonutils;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ma32767.common.baseapp.BaseApplication;
import com.zhy.changeskin.SkinManager;

public class ToastUitl {
    public static void showShort(String msg) {
        Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        // The resource id is turned into text first, so both overloads share one toast path.
        showShort(BaseApplication.getInstance().getString(resId));
    }

    /**
     * A centred toast with the skin's drawable of that name above the text.
     */
    public static void showToastWithImg(String msg, String skinImgName) {
        Context context = BaseApplication.getInstance();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(context);
        // The drawable is looked up by name in the active skin, so the image follows the current
        // skin.
        image.setImageDrawable(SkinManager.getInstance().getResourceManager().getDrawableByName(skinImgName));
        TextView text = new TextView(context);
        text.setText(msg);
        layout.addView(image);
        layout.addView(text);
        // A toast with a custom view needs its view, gravity and duration set one by one, which
        // Toast.makeText would otherwise supply.
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
