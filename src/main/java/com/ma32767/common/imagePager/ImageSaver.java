/*
 * Writes images into a folder named FOLDER_NAME under the external storage root and tells the
 * media scanner about each new file. Bitmaps, including an ImageView's drawing cache, are
 * compressed to JPEG; existing files are copied as .gif. Both paths use createStorageFile for the
 * folder and a timestamped name, and both report the result in a toast. The folder path is
 * computed once and kept in a static field.
 */
package com.ma32767.common.imagePager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.ma32767.common.R;
import com.ma32767.common.commonutils.FileUtil;
import com.ma32767.common.commonutils.TimeUtil;
import com.ma32767.common.commonutils.ToastUitl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {
    //文件夹名字
    public static final String FOLDER_NAME = "atyou";
    /**
     * Set by ensureStorageDir on first use and then reused by every later call in the process.
     */
    private static String storageDir = null;

    /**
     * 获取存储文件夹
     */
    public static String getStorageDir(Context context) {
        ensureStorageDir(context);
        return storageDir;
    }

    /**
     * 初始化存储文件夹路径
     */
    private static void ensureStorageDir(Context context) {
        // The first call builds the external storage root path plus a separator plus FOLDER_NAME;
        // later calls return the cached string unchanged.
        if (storageDir == null) {
            storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + FOLDER_NAME;
        }
    }

    /**
     * 保存Bitmap
     *
     * @param context Context
     * @param bmp     Bitmap
     * @return boolean
     */
    public static boolean saveBitmap(Context context, Bitmap bmp) {
        // Returns true only when compress reports success and no IOException was thrown. The
        // scanner is notified once the stream is closed, even if compress returned false. The
        // finally block closes the stream again, so it is not left open when the write throws.
        boolean result = false;
        File fileImage = createStorageFile(getStorageDir(context), ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileImage);
            // Quality 100 is the highest JPEG quality setting.
            boolean compressed = bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            //实时更新相册
            notifyMediaScanner(context, fileImage);

            if (compressed)
                result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 获取保存图片文件对象
     *
     * @param filePath  文件目录路径
     * @param extension 保存文件类型
     */
    private static File createStorageFile(String filePath, String extension) {
        // Creates the folder on first save. The file name is the current timestamp plus the
        // extension, for example timestamp + ".jpg".
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileName = TimeUtil.getCurrentTimestamp() + extension;
        return new File(file, fileName);
    }

    /**
     * 实时更新相册
     *
     * @param context Context
     * @param file    保存的文件
     */
    private static void notifyMediaScanner(Context context, File file) {
        // Broadcasts the scan action with a file Uri so the gallery picks up the new file without
        // a rescan of the whole storage.
        Uri localUri = Uri.fromFile(file);
        Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
        context.sendBroadcast(localIntent);
    }

    /**
     * 保存图片，带有提示
     *
     * @param context Context
     * @param bmp     Bitmap
     */
    public static void saveBitmapWithToast(Context context, Bitmap bmp) {
        if (saveBitmap(context, bmp)) {
            ToastUitl.showShort(context.getString(R.string.picture_have_save_in)
                    + context.getString(R.string.double_quote)
                    + FOLDER_NAME
                    + context.getString(R.string.double_quote) + context.getString(R.string.folder));
        } else {
            ToastUitl.showShort(R.string.save_picture_failed);
        }
    }

    /**
     * The drawing cache is enabled only for the capture, so what is saved is the view's rendered
     * content, not the source image. The bitmap is written out before the cache is disabled again.
     */
    public static void saveView(Context context, ImageView imageView) {
        imageView.setDrawingCacheEnabled(true);
        saveBitmapWithToast(context, imageView.getDrawingCache());
        imageView.setDrawingCacheEnabled(false);
    }

    /**
     * Copies the fetched file byte for byte, so the GIF is stored unchanged. When the copy fails,
     * no scan broadcast is sent and the failure toast is shown.
     */
    public static void saveGif(Context context, File file) {
        File fileImage = createStorageFile(getStorageDir(context), ".gif");
        if (FileUtil.copyFile(file.getAbsolutePath(), fileImage.getAbsolutePath())) {
            notifyMediaScanner(context, fileImage);
            ToastUitl.showShort(context.getString(R.string.picture_have_save_in)
                    + context.getString(R.string.double_quote)
                    + FOLDER_NAME
                    + context.getString(R.string.double_quote) + context.getString(R.string.folder));
        } else {
            ToastUitl.showShort(R.string.save_picture_failed);
        }
    }


}
