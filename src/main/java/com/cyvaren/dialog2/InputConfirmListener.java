/*
 * Confirm handler of the text-input dialog: empty text shows a bottom toast and leaves the dialog
 * open; any other text hides the keyboard, dismisses the dialog and is passed to the callback.
 */
package com.cyvaren.dialog2;

import android.app.Dialog;
import android.content.Context;

import com.cyvaren.callback.ValueListener;
import com.cyvaren.util.UiHelper;
import com.cyvaren.widget.SimpleDialogClickListener;

class InputConfirmListener extends SimpleDialogClickListener {
    final PickerDialogHelper owner;
    final PickerDialogViews views;
    final ValueListener callback;
    final Context context;

    InputConfirmListener(PickerDialogHelper owner,
                         PickerDialogViews views,
                         Context context,
                         ValueListener callback) {
        this.owner = owner;
        this.views = views;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(Dialog dialog) {
        //将editText里的值传出去
        String value = views.editText.getText().toString();

        // Only an exactly empty string is rejected; a single space " " passes on to the callback.
        if (value.equals("")) {
            UiHelper.showTextToastAtBottom(context, "请输入文字", false);
        } else {
            if (dialog != null) {
                if (views.editText != null) {
                    //收起软键盘
                    UiHelper.hideKeyboard(context, views.editText);
                }
                dialog.dismiss();
            }

            if (callback != null) {
                callback.onResult(value);
            }
        }
    }
}
