// Stand-in for the maker's library class com.android.business.local.FileCacheManager (not served by any registry):
// a small cache of serialized objects kept as files in the shared external storage (callers hold the storage
// permission), one file per key.
package com.android.business.local;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class FileCacheManager {
    private static final FileCacheManager INSTANCE = new FileCacheManager();

    public static FileCacheManager getInstance() {
        return INSTANCE;
    }

    private File file(String key) {
        return new File(Environment.getExternalStorageDirectory(), key);
    }

    public boolean contains(String key) {
        return file(key).exists();
    }

    public void save(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Marks the entry as fresh (its file's time becomes now). */
    public void refresh(String key) {
        file(key).setLastModified(System.currentTimeMillis());
    }

    /** The stored object, or null when there is none or it cannot be read. */
    public Object get(String key) {
        if (!contains(key)) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(key)))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
