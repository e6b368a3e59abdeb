package com.ma32767.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Image compressor: each picture is scaled down to at most MAX_SIDE pixels a side and saved as a
 * JPEG in the app cache (com.ma32767.common.cache.CacheManager's folder).
 */
public class CacheManager {
    private static final int MAX_SIDE = 1280;
    private final File dir;

    private CacheManager(Context context) {
        dir = new File(com.ma32767.common.cache.CacheManager.getInstance(context).getCachePath());
    }

    public static CacheManager with(Context context) {
        return new CacheManager(context);
    }

    /**
     * Emits the paths of the compressed files, in the order given.
     */
    public Observable<List<String>> compress(List<String> paths) {
        return Observable.from(paths).map(new Func1<String, String>() {
            @Override
            public String call(String path) {
                return compress(path);
            }
        }).toList();
    }

    private String compress(String path) {
        if (path.startsWith("http")) {
            return path; // uploaded before (an edited entry's pictures): kept as it is
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + path);
        }
        dir.mkdirs();
        File out = new File(dir, System.nanoTime() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.getAbsolutePath();
    }
}
