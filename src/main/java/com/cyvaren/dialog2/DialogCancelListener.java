/*
 * Cancel handler shared by the picker dialogs: it hides the soft keyboard when the views hold an
 * EditText and dismisses the dialog, and it calls no result callback, so cancelling reports
 * nothing.
 */
package com.cyvaren.dialog2;

import android.app.Dialog;
import android.content.Context;

import com.cyvaren.util.UiHelper;
import com.cyvaren.widget.SimpleDialogClickListener;

class DialogCancelListener extends SimpleDialogClickListener {
    final PickerDialogHelper owner;
    final PickerDialogViews views;
    final Context context;

    DialogCancelListener(PickerDialogHelper owner, PickerDialogViews views, Context context) {
        this.owner = owner;
        this.views = views;
        this.context = context;
    }

    @Override
    public void onClick(Dialog dialog) {
        // A null dialog makes the click a no-op.
        if (dialog != null) {
            if (views.editText != null) {
                //收起软键盘
                UiHelper.hideKeyboard(context, views.editText);
            }
            dialog.dismiss();
        }
    }
}
