package com.galvanex.zy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ma32767.common.commonutils.JsonUtils;

import java.util.List;

/**
 * Field errors and small form helpers of the wallet, order and circle screens.
 */
public class InputErrorTips {

    public static void showError(AppCompatEditText editText, String msg) {
        AppUtil.showError(editText, msg);
    }

    public static void show(AppCompatEditText editText, String msg) {
        AppUtil.showError(editText, msg);
    }

    public static void pickImages(Context context, int max, int requestCode) {
        AppUtil.pickImagesWithCamera((Activity) context, max, requestCode);
    }

    /**
     * One picture, cropped by the gallery to aspectX:aspectY and scaled to outputX x outputY.
     */
    public static void pickCroppedImage(Context context, int requestCode, int aspectX, int aspectY, int outputX,
                                        int outputY) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra("crop", "true")
                .putExtra("aspectX", aspectX)
                .putExtra("aspectY", aspectY)
                .putExtra("outputX", outputX)
                .putExtra("outputY", outputY);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * color is like "#FF8800".
     */
    public static void setBgColor(View view, String color) {
        view.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * A JSON array of strings, like ["red","XL"].
     */
    @SuppressWarnings("unchecked")
    public static List<String> parseList(String json) {
        return (List<String>) JsonUtils.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * Send is only possible with some text.
     */
    public static void updateSendButton(TextView sendButton, boolean empty) {
        sendButton.setEnabled(!empty);
    }
}
