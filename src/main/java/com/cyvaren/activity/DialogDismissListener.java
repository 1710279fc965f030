/*
 * Dialog click handler that closes the dialog passed in, and does nothing when that dialog is
 * null.
 */
package com.cyvaren.activity;

import android.app.Dialog;

import com.cyvaren.widget.SimpleDialogClickListener;

class DialogDismissListener extends SimpleDialogClickListener {

    final TopicDetailActivity topicDetailActivity;

    DialogDismissListener(TopicDetailActivity activity) {
        topicDetailActivity = activity;
    }

    @Override
    public void onClick(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
