/*
 * getInstance returns a new resolver on each call; getPath either returns a file Uri's own path or
 * copies the stream into the cache dir under the name displayName finds.
 */
package com.galvanex.zy.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked document's Uri into a file path. Content a provider hands out is copied into the
 * cache dir under its display name first.
 */
public class FilePathResolver {
    private final Context context;

    private FilePathResolver(Context context) {
        // The application context is kept, so a resolver does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static FilePathResolver getInstance(Context context) {
        return new FilePathResolver(context);
    }

    /**
     * Null when the content cannot be read.
     */
    public String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // getName drops any directory part of the name, so "docs/a.pdf" becomes "a.pdf" and the
        // copy stays inside the cache dir; a later file with the same name overwrites it.
        File file = new File(context.getCacheDir(), new File(displayName(uri)).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Any read or write failure returns null, and part of the copy may already be written.
            return null;
        }
        return file.getAbsolutePath();
    }

    private String displayName(Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        }
        // Used when the query returns no row or a null display name.
        return uri.getLastPathSegment();
    }
}
