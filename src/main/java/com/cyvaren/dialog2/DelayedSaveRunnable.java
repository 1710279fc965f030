/*
 * Second load step of a save, posted with a delay by SaveClickListener: it asks Picasso for the
 * click's URL, tagged with that URL, and hands the bitmap to PicassoSaveCallback.
 */
package com.cyvaren.dialog2;

import android.app.Dialog;
import android.graphics.Bitmap;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

class DelayedSaveRunnable implements Runnable {

    final SaveClickListener owner;
    final Picasso picasso;
    final Dialog dialog;

    DelayedSaveRunnable(SaveClickListener owner,
                        Picasso picasso, final Dialog dialog) {
        this.owner = owner;
        this.picasso = picasso;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // OFFLINE allows no network fetch, so the bitmap comes only from cache, which the earlier
        // warm-up load in SaveClickListener fills; without a cached copy onBitmapLoaded is not
        // reached.
        picasso.load(owner.url).tag(owner.url).noPlaceholder().networkPolicy(NetworkPolicy.OFFLINE)
                .config(Bitmap.Config.RGB_565).into(new PicassoSaveCallback(this));
    }
}
