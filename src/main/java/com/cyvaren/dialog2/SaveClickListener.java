/*
 * Positive button of the save prompt: it shows progress and starts a cache-only Picasso load to
 * warm the image. It then posts DelayedSaveRunnable 450 ms later to load the image again and save
 * it.
 */
package com.cyvaren.dialog2;

import android.app.Dialog;
import android.graphics.Bitmap;

import com.cyvaren.callback.ImageTarget;
import com.cyvaren.widget.SimpleDialogClickListener;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

class SaveClickListener extends SimpleDialogClickListener {
    final ImageSaver owner;
    final String url;

    SaveClickListener(ImageSaver owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(Dialog dialog) {
        owner.showProgress();

        Picasso picasso = Picasso.with(owner.context);
        //先从缓存加载一次
        picasso.load(url).networkPolicy(NetworkPolicy.OFFLINE).noPlaceholder()
                .config(Bitmap.Config.RGB_565).into(new ImageTarget());


        // release() nulls the handler, so a fresh one is created before posting.
        if (owner.handler == null) {
            owner.handler = new ImageSaveHandler(owner);
        }

        // The dialog is passed along so SaveImageRunnable can close it after saving.
        owner.handler.postDelayed(new DelayedSaveRunnable(this,
                picasso, dialog), 450);
    }
}
