package com.cyvaren.dialog2;

import android.app.Dialog;

import com.cyvaren.callback.ValueListener;
import com.cyvaren.widget.SimpleDialogClickListener;

class TimeConfirmListener extends SimpleDialogClickListener {
    final PickerDialogHelper owner;
    final ValueListener callback;
    final PickerDialogViews views;

    TimeConfirmListener(PickerDialogHelper owner, ValueListener callback, PickerDialogViews views) {
        this.owner = owner;
        this.callback = callback;
        this.views = views;
    }

    @Override
    public void onClick(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }

        if (callback != null) {
            String tag = (String) views.timePicker.getTag();
            // The tag is set only after the user moves the picker, so an untouched picker's shown
            // time is formatted as a moved one's.
            if (tag == null) {
                new TimeChangeListener(owner).onTimeChanged(views.timePicker, views.timePicker.getCurrentHour(),
                        views.timePicker.getCurrentMinute());
            }
            String value = (String) views.timePicker.getTag();

            callback.onResult(value);
        }
    }
}
