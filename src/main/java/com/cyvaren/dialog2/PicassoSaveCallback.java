/*
 * Picasso target for the delayed cached load: a loaded bitmap goes back through
 * DelayedSaveRunnable and SaveClickListener to the ImageSaver, which starts the background save.
 */
package com.cyvaren.dialog2;

import android.graphics.Bitmap;

import com.cyvaren.callback.ImageTarget;
import com.squareup.picasso.Picasso;

class PicassoSaveCallback extends ImageTarget {

    final DelayedSaveRunnable owner;

    PicassoSaveCallback(DelayedSaveRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        owner.owner.owner.saveImageAsync(owner.dialog, bitmap, owner.owner.url);
    }
}
