/*
 * Background job started by ImageCompressor.compressFilesAsync that runs each input file through
 * compressImage and hands the resulting array to the listener.
 */
package com.cyvaren.dialog2;

import com.cyvaren.callback.ValueListener;

import java.io.File;

final class CompressTask implements Runnable {

    final File[] files;
    final ValueListener callback;

    CompressTask(File[] files, ValueListener callback) {
        this.files = files;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null array ends the job without calling the listener.
        if (files == null)
            return;

        // Crop numbers start at 1 and slot i-1 is filled, so three inputs use imgcrop_1 to
        // imgcrop_3; a slot keeps the original file when no shrinking is done.
        int i = 1;
        File[] output = new File[files.length];
        for (File in : files) {
            output[i - 1] = ImageCompressor.compressImage(in, ImageCompressor.createCropFile(i++));
        }

        if (callback != null) {
            callback.onResult(output);
        }
    }
}
