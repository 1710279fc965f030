/*
 * Stores Serializable objects as files using Java object serialization, in either the internal
 * cache directory or the disk cache directory from FileUtils.getDiskCacheDir. The read and delete
 * methods treat a path starting with / as absolute and otherwise resolve it under the matching
 * cache directory. Writes always place a file name under that directory. All file access goes
 * through the application instance, which must already exist.
 */
package com.cyvaren.util;

import android.content.Context;

import com.cyvaren.app.CyvarenApplication;
import com.cyvaren.bean.LoginBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerialCacheUtils {

    /**
     * Reads the login_bean file that CacheUtils.clearCache leaves in place. Returns null when that
     * file is missing or unreadable, and the cast fails if it holds another type.
     */
    public static LoginBean getLoginBean() {
        return (LoginBean) readInternal("login_bean");
    }

    public static Serializable readExternal(final String path) {
        String absolutePath = null;
        // A relative path is joined with a slash, so a/b becomes the disk cache directory followed
        // by /a/b.
        if (path.startsWith("/")) {
            absolutePath = path;
        } else {
            File dir = FileUtils.getDiskCacheDir(CyvarenApplication.getInstance());
            absolutePath = dir + "/" + path;
        }
        return (Serializable) readObjectFromPath(absolutePath);
    }

    public static boolean writeExternal(String fileName, Serializable serial) {
        return writeSerializable(false, fileName, serial);
    }

    private static boolean writeSerializable(final boolean internal, final String fileName, final Serializable serial) {
        return writeSerializableFile(internal, fileName, serial);
    }

    public static Serializable readInternal(String path) {
        String absolutePath = null;
        if (path.startsWith("/")) {
            absolutePath = path;
        } else {
            File dir = FileUtils.getInternalCacheDir(CyvarenApplication.getInstance());
            absolutePath = dir + "/" + path;
        }
        return (Serializable) readObjectFromPath(absolutePath);
    }

    public static boolean writeInternal(String fileName, Serializable serial) {
        return writeSerializable(true, fileName, serial);
    }

    /**
     * The internal flag picks getInternalCacheDir or getDiskCacheDir, and the stream replaces any
     * earlier contents. Returns false on I/O errors, including an object graph that cannot be
     * serialized.
     */
    private static boolean writeSerializableFile(boolean internal, String fileName, Serializable serial) {
        boolean result = false;
        try {
            Context context = CyvarenApplication.getInstance().getApplicationContext();
            File file = null;
            if (!internal) {
                File dir = FileUtils.getDiskCacheDir(context);
                file = new File(dir, fileName);
            } else {
                File dir = FileUtils.getInternalCacheDir(context);
                file = new File(dir, fileName);
            }
            if (!FileUtils.fileExists(file.getAbsolutePath())) {
                file.createNewFile();
            }
            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(serial);
            oos.close();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A missing file is ignored, and the result of the delete is not reported.
     */
    public static void deleteInternal(String path) {
        String internalCachePath = null;
        if (path.startsWith("/")) {
            internalCachePath = path;
        } else {
            File dir = FileUtils.getInternalCacheDir(CyvarenApplication.getInstance());
            internalCachePath = dir + "/" + path;
        }
        File file = new File(internalCachePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * AppUtils.md5 of the key becomes the disk-cache file name, so getSerializable must get the
     * same key. CacheUtils.clearCache removes these files unless the name contains img.
     */
    public static void putSerializable(String key, Serializable serial) {
        String fileName = AppUtils.md5(key);
        writeExternal(fileName, serial);
    }

    public static Serializable getSerializable(String key) {
        return readExternal(AppUtils.md5(key));
    }

    /**
     * Returns null when the file is missing or any read fails, including stored data that no
     * longer matches its class.
     */
    private static Object readObjectFromPath(final String path) {
        Object obj = null;
        if (FileUtils.fileExists(path)) {
            try {
                FileInputStream fis = new FileInputStream(path);
                ObjectInputStream ois = new ObjectInputStream(fis);
                obj = ois.readObject();
                ois.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj;
    }
}
