/*
 * Handles the topic editor's camera and confirm buttons. The camera button opens the picture
 * dialog for the current slot's fixed file. Confirm gathers one file for each filled image slot
 * and publishes the text with those files, or with null when no slot is filled.
 */
package com.cyvaren.dialog;

import android.net.Uri;
import android.text.Editable;
import android.view.View;

import com.cyvaren.R;
import com.cyvaren.util.UiHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class TopicSelectPencilClickListener implements View.OnClickListener {

    final TopicSelectPencilDialog dialog;

    TopicSelectPencilClickListener(TopicSelectPencilDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cameraButton:
                // imagePaths holds three entries, so the picture dialog opens only while the
                // current slot index is at most 2.
                if (dialog.selectedPosition <= 2) {
                    Uri uri = Uri.fromFile(new File(dialog.imagePaths[dialog.selectedPosition]));
                    dialog.showPictureDialog(uri);
                }
                break;
            case R.id.confirm:
                Editable content = dialog.contentEdit.getText();
                List<File> files = new ArrayList<>(3);
                View imageChild;
                if (dialog.imageContainer != null) {
                    // Slot image views are found by id container_left + i, so the three slot ids
                    // must be consecutive.
                    for (int i = 0; i < 3; i++) {
                        imageChild = dialog.findView(dialog.imageContainer, R.id.container_left + i);
                        // Tag 1 is set by addImage and addSlotFileImage when a slot is filled;
                        // slots without it are skipped.
                        if (imageChild != null && imageChild.getTag() != null && (int) imageChild.getTag() == 1) {
                            // With cropping on, the fixed slot files are used. Otherwise the URIs
                            // from addImage or addSlotFileImage are used, and selectedUris index i
                            // must match slot i.
                            if (dialog.imagePicker.isCropEnabled()) {
                                files.add(new File(dialog.imagePaths[i]));
                            } else {
                                files.add(new File(dialog.selectedUris.get(i).getPath()));
                            }
                        }
                    }
                }

                if (!files.isEmpty()) {
                    File[] images = new File[files.size()];
                    files.toArray(images);
                    // The keyboard is hidden only when images are attached; a text-only publish
                    // leaves it as it is.
                    UiHelper.hideKeyboard(v.getContext(), dialog.contentEdit);
                    dialog.publishTopic(content, images);
                } else {
                    dialog.publishTopic(content, null);
                }
                break;
        }
    }
}
