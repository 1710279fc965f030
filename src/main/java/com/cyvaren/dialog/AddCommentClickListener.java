/*
 * Routes clicks in the comment dialog: only the send view acts, passing the text of the dialog's
 * comment field to sendComment, and other view ids are ignored.
 */
package com.cyvaren.dialog;

import android.text.Editable;
import android.view.View;

import com.cyvaren.R;

class AddCommentClickListener implements View.OnClickListener {

    final AddCommentForTopicDialog dialog;

    AddCommentClickListener(AddCommentForTopicDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                Editable content = dialog.commentEdit.getText();
                // String.valueOf turns a null Editable into the text "null" instead of throwing.
                dialog.sendComment(String.valueOf(content));
                break;
        }
    }
}
