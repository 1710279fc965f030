/*
 * Background step that writes a loaded bitmap into the album folder and registers it with the
 * media store and the gallery scanner. It then hides progress and closes the save dialog. It uses
 * the ImageSaver's context throughout, the field that release() clears.
 */
package com.cyvaren.dialog2;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.cyvaren.R;
import com.cyvaren.util.FileUtils;
import com.cyvaren.util.UiHelper;

import java.io.File;
import java.io.FileNotFoundException;

class SaveImageRunnable implements Runnable {
    final ImageSaver owner;
    final String downloadUrl;
    final Bitmap bitmap;
    final Dialog dialog;

    SaveImageRunnable(ImageSaver owner, final String downloadUrl, Bitmap bitmap, Dialog dialog) {
        this.owner = owner;
        this.downloadUrl = downloadUrl;
        this.bitmap = bitmap;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        String fileName = owner.fileNameFrom(downloadUrl);
        if (fileName != null) {
            File dir = owner.getSaveDirectory(owner.context);
            File file = FileUtils.createFile(dir, fileName);

            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            // This is a substring test, so a name containing .png anywhere is saved as PNG;
            // everything else is JPEG.
            if (fileName.contains(".png")) {
                format = Bitmap.CompressFormat.PNG;
            }

            FileUtils.saveBitmap(bitmap, format, file.getAbsolutePath());

            //通知系统相册刷新
            try {
                // insertImage adds the saved file to the media store with the file name as title;
                // a missing file is only logged.
                MediaStore.Images.Media.insertImage(owner.context.getContentResolver(),
                        file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // 最后通知图库更新
            owner.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

            owner.hideProgress();

            // The success toast appears only when the save dialog is still showing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                UiHelper.showToastAtBottomById(owner.context, R.string.success_save_pic, false);
            }
        } else {
            // A URL that yields no file name saves nothing and shows the failure toast.
            UiHelper.showToastAtBottomById(owner.context, R.string.error_save_failed, false);
        }
    }
}
