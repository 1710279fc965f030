/*
 * Helpers for finding storage directories, creating files and folders, and copying data to disk
 * through NIO buffers. getStorageDir and getDiskCacheDir pick a storage root in order: the
 * EXTERNAL_STORAGE environment variable, then the platform's external storage, then the internal
 * cache. saveBitmap chains getImageTempFile, mapFileToBuffer and writeBufferToFile to compress a
 * bitmap into a temporary file and then copy it to its destination.
 */
package com.cyvaren.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class FileUtils {

    /**
     * Returns null when EXTERNAL_STORAGE is unset or empty, or names a path that does not exist,
     * which lets getStorageDir fall back.
     */
    public static File getExternalStorageDir() {
        String dir = System.getenv("EXTERNAL_STORAGE");
        if (!TextUtils.isEmpty(dir)) {
            File directory = new File(dir);
            if (directory.exists()) {
                return directory;
            }
        }
        return null;
    }

    public static File getInternalCacheDir(Context context) {
        return context.getCacheDir();
    }

    /**
     * Returns the hidden file .img.temp inside parent, which every saveBitmap call into that
     * directory shares. A failed create is only logged, so the file may not exist.
     */
    private static File getImageTempFile(File parent) {
        File tmpPath = new File(parent, ".img.temp");
        try {
            if (!tmpPath.exists()) {
                tmpPath.createNewFile();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return tmpPath;
    }
    
    /**
     * Returns null for a null or empty name. Otherwise it creates missing parent directories and
     * an empty file, and leaves an existing file untouched.
     */
    public static File createFile(File parent, String name) {
        File out = null;
        if (name != null && !name.equals("")) {
            if (!parent.exists()) {
                parent.mkdirs();
            }
            out = new File(parent, name);
            if (!out.exists()) {
                try {
                    out.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return out;
    }

    /**
     * Resolves the given names one after another below {@code directory}.
     */
    public static File resolveFile(File directory, String... names) {
        // With a null directory the first name becomes the starting path. For example,
        // resolveFile(new File("/sdcard"), "Android", "data") yields /sdcard/Android/data, and
        // with no names the directory comes back unchanged.
        File result = directory;
        for (String name : names) {
            if (result == null) {
                result = new File(name);
            } else {
                result = new File(result, name);
            }
        }
        return result;
    }

    /**
     * Compresses bm into the temporary file at quality 95, using JPEG when format is null, then
     * maps that file into memory and writes the mapping to outPath. It returns true only when
     * compression succeeds and the copy is written. An I/O error, such as a missing parent
     * directory, gives false.
     */
    public static boolean saveBitmap(Bitmap bm, Bitmap.CompressFormat format, String outPath) {
        boolean result = false;
        FileOutputStream out = null;
        try {
            File file = new File(outPath);
            if (!file.exists()) {
                file.createNewFile();
            }
            File tmpFile = getImageTempFile(file.getParentFile());
            if (tmpFile == null || !file.exists()) {
                return false;
            }
            out = new FileOutputStream(tmpFile);
            if (bm.compress(format == null ? Bitmap.CompressFormat.JPEG : format, 95, out)) {
                ByteBuffer map = mapFileToBuffer(tmpFile.getAbsolutePath());
                if (map != null) {
                    result = writeBufferToFile(map, outPath);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * Opening the stream creates or truncates outPath, and the buffer's remaining bytes go out in
     * a single write call.
     */
    public static boolean writeBufferToFile(ByteBuffer buffer, String outPath) {
        boolean result = false;
        FileChannel channel = null;
        try {
            channel = new FileOutputStream(outPath).getChannel();
            channel.write(buffer);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * With storage mounted this returns the storage root plus Android/data/the package name/cache
     * and creates it; for example, EXTERNAL_STORAGE set to /sdcard gives /sdcard/Android/data/the
     * package name/cache. Without mounted storage it returns the internal cache, the same
     * directory getInternalCacheDir gives.
     */
    public static File getDiskCacheDir(Context context) {
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File storageDir = getStorageDir(context);
            if (storageDir != null) {
                file = FileUtils.resolveFile(storageDir, "Android", "data", context.getPackageName(), "cache");
                file.mkdirs();
            } else {
                file = Environment.getExternalStorageDirectory();
            }
        } else {
            file = getInternalCacheDir(context);
        }
        return file;
    }

    /**
     * Returns null for a null or empty name, and otherwise the File whether or not mkdirs
     * succeeded.
     */
    public static File createDirectory(File parent, String name) {
        File file = null;
        if (name != null && !name.equals("")) {
            if (!parent.exists()) {
                parent.mkdirs();
            }
            file = new File(parent, name);
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
        }
        return file;
    }

    /**
     * Maps the whole file read-only, and the mapping stays valid after the channel is closed.
     * Returns null if the file cannot be opened or mapped.
     */
    public static ByteBuffer mapFileToBuffer(String path) {
        ByteBuffer buff = null;
        try {
            FileInputStream fis = new FileInputStream(path);
            FileChannel fc = fis.getChannel();
            buff = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
            fc.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buff;
    }

    public static File getStorageDir(Context context) {
        File file = getExternalStorageDir();
        if (file == null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = Environment.getExternalStorageDirectory();
        }
        return file == null ? getInternalCacheDir(context) : file;
    }

}
