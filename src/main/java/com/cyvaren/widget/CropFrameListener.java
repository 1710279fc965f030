package com.cyvaren.widget;

/**
 * Asked by a CropWindowView for its image bounds when it draws without them.
 */
public interface CropFrameListener {
    void onCropFrameNeeded();
}
