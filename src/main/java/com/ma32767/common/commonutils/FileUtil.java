/*
 * Static helpers over java.io.File: copying, recursive deletion and sizing, size formatting and
 * renaming. Failures show up as return values or are ignored; none of the methods throws a checked
 * exception.
 */
package com.ma32767.common.commonutils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

public class FileUtil {
    public static boolean checkFilePathExists(String path) {
        return new File(path).exists();
    }

    public static boolean copyFile(String from, String to) {
        // Both streams close automatically. An existing target is overwritten, and an error
        // partway through returns false and can leave a partial target file.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes the directory with everything in it; true when it is gone afterwards.
     */
    public static boolean deleteDirectory(String path) {
        delete(new File(path));
        // Success is judged by checking existence again, because each single delete result is
        // ignored; a path that never existed also returns true.
        return !new File(path).exists();
    }

    private static void delete(File file) {
        // listFiles returns null for plain files and for unreadable directories, so the recursion
        // stops there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children are deleted first because File.delete fails on a directory that is not empty.
        file.delete();
    }

    /**
     * Bytes as text with a unit, e.g. 1536 gives "1.50KB".
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // The thresholds are powers of 1024; for example, 1048576 is not below 1024*1024, so it
        // prints "1.00MB".
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return df.format(size / 1024.0) + "KB";
        if (size < 1024 * 1024 * 1024) return df.format(size / (1024.0 * 1024)) + "MB";
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * Total size of the files under dir; 0 when it does not exist.
     */
    public static long getDirSize(File dir) {
        // A file returns its length directly; a missing path is neither a file nor listable, so it
        // gives 0.
        if (dir.isFile()) return dir.length();
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    public static String getFileName(String path) {
        return new File(path).getName();
    }

    public static long getFileSize(String path) {
        return new File(path).length();
    }

    public static void reNamePath(String from, String to) {
        // The result of renameTo is discarded, so callers learn nothing of a failure.
        new File(from).renameTo(new File(to));
    }
}
