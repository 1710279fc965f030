/*
 * Confirm handler of the date dialog: it hides the keyboard when an EditText is attached,
 * dismisses the dialog, then passes the picker's tag text to the callback, filling the tag from
 * the shown date first if the user never moved the picker.
 */
package com.cyvaren.dialog2;

import android.app.Dialog;
import android.content.Context;

import com.cyvaren.callback.ValueListener;
import com.cyvaren.util.UiHelper;
import com.cyvaren.widget.SimpleDialogClickListener;

class DateConfirmListener extends SimpleDialogClickListener {
    final PickerDialogHelper owner;
    final PickerDialogViews views;
    final ValueListener callback;
    final Context context;

    DateConfirmListener(PickerDialogHelper owner,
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
        // A null dialog skips only the keyboard and dismiss steps; the callback below still runs.
        if (dialog != null) {
            if (views.editText != null) {
                //收起软键盘
                UiHelper.hideKeyboard(context, views.editText);
            }
            dialog.dismiss();
        }

        if (callback != null) {
            // The cast needs the tag to be a String or null, or a ClassCastException is thrown.
            String tag = (String) views.datePicker.getTag();
            // An untouched picker has no tag: its shown date is formatted as a moved one's.
            // datePicker must be set.
            if (tag == null) {
                new DateChangeListener(owner).onDateChanged(views.datePicker, views.datePicker.getYear(),
                        views.datePicker.getMonth(), views.datePicker.getDayOfMonth());
            }
            // Read again because the call above may have just set the tag.
            String value = (String) views.datePicker.getTag();

            callback.onResult(value);
        }
    }
}
