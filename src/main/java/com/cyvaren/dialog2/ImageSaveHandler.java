/*
 * Handler bound to an ImageSaver through WeakHandler, used to post the delayed save step.
 */
package com.cyvaren.dialog2;

import com.cyvaren.util.WeakHandler;

class ImageSaveHandler extends WeakHandler<ImageSaver> {

    public ImageSaveHandler(ImageSaver imageSaver) {
        super(imageSaver);
    }
}
