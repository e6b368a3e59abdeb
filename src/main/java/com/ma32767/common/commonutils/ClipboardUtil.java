/*
 * Copies plain text to the system clipboard through the application context, passing the same text
 * as both the clip label and its content.
 */
package com.ma32767.common.commonutils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.ma32767.common.baseapp.BaseApplication;

public class ClipboardUtil {

    /**
     * 将文本添加进剪切板
     *
     * @param text
     */
    public static void putTextIntoClip(String text) {
        ClipboardManager cm = (ClipboardManager) BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData clip = ClipData.newPlainText(text, text);//参数二：要复制到剪贴板的文字
        // Replaces whatever the primary clip held before.
        cm.setPrimaryClip(clip);
    }
}
