/*
 * Streams a file through an MD5 digest in 8 KB chunks and formats the 16-byte digest as hex. Read
 * failures and a missing algorithm are printed and return an empty string.
 */
package com.ma32767.common.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMd5Utils {
    /**
     * MD5 of the file's bytes as 32 lower-case hex digits, or "" when it cannot be read.
     */
    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            // A read may fill less than the buffer, so only its first n bytes are hashed; -1 marks
            // the end.
            while ((n = in.read(buffer)) != -1) {
                md5.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                // %02x keeps leading zeros (byte 0x0a gives "0a") and formats negative bytes
                // unsigned, so each byte gives exactly two digits.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
