/*
 * Shrinks images above 2000×2000 pixels (4,000,000 pixels in all) into numbered cache files,
 * either inline or on a new thread via CompressTask. compressImage returns either the shrunk copy
 * or the input file itself, so callers can use the result in place of the original.
 */
package com.cyvaren.dialog2;

import android.graphics.Bitmap;

import com.cyvaren.app.CyvarenApplication;
import com.cyvaren.callback.ValueListener;
import com.cyvaren.util.BitmapUtils;
import com.cyvaren.util.FileUtils;
import com.cyvaren.util.UiHelper;

import java.io.File;

public class ImageCompressor {

    /**
     * 保存图片,兼容png图片
     */
    private static void saveBitmap(Bitmap bitmap, File file) {
        // The format follows the target file's MIME type: PNG only for image/png, JPEG for
        // anything else.
        String mimetype = BitmapUtils.getMimeType(file.getPath());
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        if (mimetype.equals("image/png")) {
            format = Bitmap.CompressFormat.PNG;
        }
        FileUtils.saveBitmap(bitmap, format, file.getPath());
    }

    /**
     * 文件压缩
     */
    public static void compressFilesAsync(File[] originFiles, ValueListener callback) {
        new Thread(new CompressTask(originFiles, callback)).start();
    }

    private static boolean isLargeImage(int[] sizes) {
        // Compares width times height with 4,000,000; e.g. 3000×1500 = 4,500,000 counts as large,
        // while 2000×2000 does not.
        return sizes != null && sizes.length >= 2 && sizes[0] * sizes[1] > (2000 * 2000);
    }

    /*
    创建剪切文件
     */
    static File createCropFile(int i) {
        CyvarenApplication app = CyvarenApplication.getInstance();
        if (app != null) {
            File baseDir = FileUtils.getDiskCacheDir(app);
            File imageDir = FileUtils.createDirectory(baseDir, "img");
            // Path is disk cache dir/img/imgcrop_i.data; null is returned when the application
            // instance is not available.
            return FileUtils.createFile(imageDir, "imgcrop_" + i + ".data");
        }
        return null;
    }

    /**
     * 把超过2000*2000像素的图片缩小后保存到file
     */
    static File compressImage(File input, File file) {
        if (input == null || file == null)
            return input;

        int[] sizes = UiHelper.getImageSize(input);
        if (sizes.length < 2 || !isLargeImage(sizes)) {
            return input;
        } else {
            try {
                // Decoding is sampled toward 2000×2000, but the result can still exceed the limit,
                // hence the second check and shrinkToArea.
                Bitmap bitmap = BitmapUtils.decodeSampledBitmap(input.getPath(), 2000, 2000);

                if (!isLargeImage(new int[]{bitmap.getWidth(), bitmap.getHeight()})) {
                    saveBitmap(bitmap, file);
                    return file;
                } else {
                    bitmap = BitmapUtils.shrinkToArea(bitmap, 2000, 2000);
                    saveBitmap(bitmap, file);
                    return file;
                }
            } catch (OutOfMemoryError e) {
                return input;
            }
        }
    }
}
