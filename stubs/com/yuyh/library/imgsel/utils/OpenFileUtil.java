// Stand-in for ImageSelector's OpenFileUtil (com.yuyh.library.imgsel.utils): opens a file in the
// app the system offers for its MIME type, known from the file name's extension.
package com.yuyh.library.imgsel.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.net.URLConnection;

public class OpenFileUtil {
    public static void openFile(Context context, String filePath) {
        String type = URLConnection.guessContentTypeFromName(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), type != null ? type : "*/*");
        context.startActivity(intent);
    }
}
