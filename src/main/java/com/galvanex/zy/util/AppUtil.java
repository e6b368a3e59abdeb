package com.galvanex.zy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import com.galvanex.zy.R;
import com.galvanex.zy.ui.other.MainActivity0;
import com.galvanex.zy.ui.other.MainActivity1;
import com.ma32767.common.base.BaseActivity;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;
import java.util.Arrays;

public class AppUtil {

    /**
     * Flags from the server are 0 or 1; 1 means on.
     */
    public static boolean isModeOne(int flag) {
        return flag == 1;
    }

    /**
     * Opens the main screen of the template the skin chooses: skin_mode 1 is template0, 2 is
     * template1.
     */
    public static void navigateToMain(Context context) {
        switch (SkinManager.a().e().e(context.getString(R.string.skin_mode))) {
            case 1:
                MainActivity0.start((BaseActivity) context);
                break;
            case 2:
                MainActivity1.start((BaseActivity) context);
                break;
        }
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows msg as the field's error and moves the focus there.
     */
    public static void showError(AppCompatEditText editText, String msg) {
        editText.setError(msg);
        editText.requestFocus();
    }

    public static void setBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    /**
     * "a|b|c" gives [a, b, c]; an empty or null text gives an empty list.
     */
    public static ArrayList<String> splitByPipe(String text) {
        ArrayList<String> parts = new ArrayList<>();
        if (text != null && !text.isEmpty()) {
            parts.addAll(Arrays.asList(text.split("\\|")));
        }
        return parts;
    }

    public static ArrayList<String> splitPics(String pics) {
        return splitByPipe(pics);
    }

    /**
     * Any file; the result carries its Uri.
     */
    public static void pickFile(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Up to max pictures from the gallery, or one taken with the camera, through the image selector; the
     * result carries their file paths as the ArrayList<String> extra "result".
     */
    public static void pickImagesWithCamera(Activity activity, int max, int requestCode) {
        ImgSelActivity.start(activity, max, requestCode);
    }

    public static void pickSingleImageWithCamera(Activity activity, int requestCode) {
        pickImagesWithCamera(activity, 1, requestCode);
    }
}
