/*
 * Long-press handler that offers to save the image at its current URL to the photo album. A long
 * press shows a confirm dialog. Its save button (SaveClickListener) shows progress and schedules a
 * cached Picasso load on the handler, and the loaded bitmap is written to disk on a new thread by
 * SaveImageRunnable. context, handler and fileNameFrom are package-visible because those helper
 * classes read them; release() clears them along with the dialogs.
 */
package com.cyvaren.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.cyvaren.R;
import com.cyvaren.activity.BaseActivity;
import com.cyvaren.dialog.CustomProgressDialog;
import com.cyvaren.util.AppUtils;
import com.cyvaren.util.FileUtils;
import com.cyvaren.util.UiHelper;
import com.cyvaren.widget.DialogBuilder;

import java.io.File;

public class ImageSaver implements View.OnLongClickListener {

    private String imageUrl;
    Context context;
    ImageSaveHandler handler;
    private Dialog menuDialog;
    private CustomProgressDialog progressDialog;

    public ImageSaver(Context context) {
        this.context = context;
        this.handler = new ImageSaveHandler(this);
        // The progress dialog is created once here and reused for every save.
        progressDialog = UiHelper.createProgressDialogForMessage(context, R.string.loading_pic);
    }

    File getSaveDirectory(Context context) {
        File storageDir = FileUtils.getStorageDir(context);
        // Saves go into a photoapp folder under the storage directory.
        return FileUtils.createDirectory(storageDir, "photoapp");
    }

    /**
     * Takes the text after the last slash when any follows it; e.g. .../a/b.png gives b.png.
     * Otherwise it uses the URL's MD5 plus its last dot suffix, or .jpg when there is no dot. Null
     * or empty input gives null, which SaveImageRunnable treats as failure.
     */
    final String fileNameFrom(String downloadUrl) {
        String fileName = null;
        if (downloadUrl != null && !downloadUrl.equals("")) {
            int index = downloadUrl.lastIndexOf("/");
            if (index != -1 && index + 1 < downloadUrl.length()) {
                fileName = downloadUrl.substring(index + 1);
            } else {
                index = downloadUrl.lastIndexOf(".");
                if (index != -1) {
                    String ext = downloadUrl.substring(index);
                    fileName = AppUtils.md5(downloadUrl) + ext;
                } else {
                    fileName = AppUtils.md5(downloadUrl) + ".jpg";
                }
            }
        }
        return fileName;
    }

    final void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismissAllowingStateLoss();
    }

    final void showProgress() {
        if (progressDialog != null)
            progressDialog.show(((BaseActivity) context).getSupportFragmentManager(), ImageSaver.class.getSimpleName());
    }

    private void showSaveMenu(String url) {
        DialogBuilder builder = new DialogBuilder(context);
        builder.setTitle(R.string.tip_save_pic).setMessage(R.string.warn_save_to_album)
                .setPositiveButton(0, new SaveClickListener(this, url))
                .setNegativeButton(0, new CancelClickListener(this));
        menuDialog = builder.create();
        menuDialog.show();
    }

    /**
     * Pending delayed saves are dropped with the handler; SaveClickListener creates a new handler
     * on the next click.
     */
    public void release() {
        context = null;
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
            menuDialog = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (progressDialog != null) {
            // The progress fragment is detached whether or not its dialog window exists.
            Dialog dialog = progressDialog.getDialog();
            if (dialog != null) {
                dialog.dismiss();
                progressDialog.onDetach();
            } else {
                progressDialog.onDetach();
            }
        }
    }

    public void saveImageAsync(final Dialog dialog, final Bitmap bitmap, final String downloadUrl) {
        new Thread(new SaveImageRunnable(this, downloadUrl, bitmap, dialog)).start();
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    @Override
    public boolean onLongClick(View view) {
        // Without a URL the long press is not consumed and false is returned.
        if (this.imageUrl != null && !this.imageUrl.equals("")) {
            this.showSaveMenu(imageUrl);
            return true;
        }
        return false;
    }
}
