/*
 * Measures, formats and clears the app's cache in two places: the internal cache directory and the
 * directory chosen by FileUtils.getDiskCacheDir. getCacheSize and clearCache each take the
 * top-level entries of both directories and pass each one to a recursive helper, getFileSize or
 * deleteRecursively.
 */
package com.cyvaren.util;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

public class CacheUtils {
    /**
     * Adds up the recursive size of every top-level entry in both cache directories, giving a byte
     * total in the form formatSize expects.
     */
    public static long getCacheSize(Context context) {
        long size = 0;
        File internal = context.getCacheDir();
        if (internal != null && internal.exists()) {
            File[] files = internal.listFiles();
            for (File file : files) {
                size += getFileSize(file);
            }
        }
        File disk = FileUtils.getDiskCacheDir(context);
        if (disk != null) {
            File[] files = disk.listFiles();
            for (File file : files) {
                size += getFileSize(file);
            }
        }
        return size;
    }

    /**
     * Returns a plain file's length, or for a directory the summed lengths of its descendants,
     * found by depth-first recursion.
     */
    public static long getFileSize(File file) {
        long size = 0;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                String fileName = file.getName();
                if (fileName.contains("img") || fileName.contains("login_bean")) {
                    continue;
                }
                if (f.isDirectory()) {
                    size = size + getFileSize(f);
                } else {
                    size += f.length();
                }
            }
        } else {
            size += file.length();
        }
        return size;
    }

    /**
     * @param size Byte
     */
    public static String formatSize(long size) {
        if(size<0){
            size=0;
        }
        String re = "";
        // The result has two fixed decimals and no grouping, and each unit divides by 1024 once
        // more: 1536 bytes gives 1.50KB and 5242880 gives 5.00MB. Sizes of 1024^4 bytes or more
        // fall through to the error text.
        DecimalFormat df = new DecimalFormat("####.00");
        if (size < 1024) {
            re = "0bytes";
        } else {
            if (size < Math.pow(1024, 2)) {
                re = df.format((float) size / 1024) + "KB";
            } else {
                if (size < Math.pow(1024, 3)) {
                    re = df.format((float) size / 1024 / 1024) + "MB";
                } else {
                    if (size < Math.pow(1024, 4)) {
                        re = df.format((float) size / 1024 / 1024 / 1024) + "GB";
                    } else {
                        re = "size: error";
                    }
                }
            }
        }
        return re;
    }

    // Recursively delete {@code dir} and everything in it.
    public static void deleteRecursively(File dir) {
        // Children go first because File.delete removes a directory only when it is empty. Failed
        // deletes are ignored, so anything that cannot be removed stays in place.
        if (dir.isFile()) {
            dir.delete();
        } else if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null || files.length == 0) {
                dir.delete();
            } else {
                for (File child : files) {
                    deleteRecursively(child);
                }
                dir.delete();
            }
        }
    }

    /**
     * Empties both cache directories but keeps the directories themselves. The internal entry
     * named exactly login_bean survives, and that is the file SerialCacheUtils.getLoginBean reads.
     * Disk-cache entries whose names contain img also survive.
     */
    public static boolean clearCache(Context context) {
        boolean flag = false;
        File internal = context.getCacheDir();
        if (internal != null && internal.exists()) {
            File[] files = internal.listFiles();
            for (File file : files) {
                if (file.getName().equals("login_bean")) {
                    continue;
                }
                deleteRecursively(file);
                flag = true;
            }
        }
        File file = FileUtils.getDiskCacheDir(context);
        if (file != null) {
            File[] files = file.listFiles();
            for (File file1 : files) {
                if (file1.exists() && !file1.getName().contains("img")) {
                    deleteRecursively(file1);
                }
                flag = true;
            }
        }
        return flag;
    }


}
