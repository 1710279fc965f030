/*
 * Starts image selection for the picture dialog: the select button calls pickImage and the take
 * button calls takePhoto, each with the dialog's pictureUri, which may be null. Clicks on other
 * views do nothing.
 */
package com.cyvaren.dialog;

import android.view.View;

import com.cyvaren.R;

class TopicSelectPictureClickListener implements View.OnClickListener {

    final TopicSelectPictureDialog dialog;

    TopicSelectPictureClickListener(TopicSelectPictureDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pictureSelectButton:
                dialog.imagePicker.pickImage(dialog.pictureUri);
                break;
            case R.id.pictureTakeButton:
                dialog.imagePicker.takePhoto(dialog.pictureUri);
                break;
        }
    }
}
