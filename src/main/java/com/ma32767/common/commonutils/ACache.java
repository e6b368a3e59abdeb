/*
 * Each put writes one file holding an expiry time in milliseconds, followed by the serialized
 * object. getAsObject reads the time first and deletes the file once that time has passed. Both
 * get methods make a new instance over the given folder and create the folder if needed.
 */
package com.ma32767.common.commonutils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Disk cache of Serializable objects, one file per key, each with an optional lifetime.
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        return get(new File(context.getCacheDir(), "ACache"));
    }

    public static ACache get(File dir) {
        return new ACache(dir);
    }

    public void put(String key, Serializable value) {
        put(key, value, -1);
    }

    /**
     * @param saveTime lifetime in seconds; negative keeps the value until removed
     */
    public void put(String key, Serializable value, int saveTime) {
        // Example: saveTime 60 at time t stores t + 60000. Multiplying by 1000L keeps long
        // lifetimes from overflowing int.
        long deadline = saveTime < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + saveTime * 1000L;
        // Write failures are printed and swallowed, so callers cannot tell whether the value was
        // stored.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeLong(deadline);
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored value, or null when there is none or it has expired.
     */
    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The deadline is read before the object, matching the order in which put writes them.
            if (in.readLong() < System.currentTimeMillis()) {
                file.delete();
                return null;
            }
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key) {
        return file(key).delete();
    }

    private File file(String key) {
        // Files are named by the key's hashCode, so two keys with equal hashes share one file and
        // overwrite each other.
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
