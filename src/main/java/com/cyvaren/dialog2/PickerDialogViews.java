/*
 * Holder for one picker dialog's views; the listeners in this package read datePicker, timePicker
 * and editText, which stay null until set.
 */
package com.cyvaren.dialog2;

import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

public class PickerDialogViews {
    final PickerDialogHelper owner;

    DatePicker datePicker;
    TimePicker timePicker;
    EditText editText;
    View view;

    public PickerDialogViews(PickerDialogHelper owner, View view) {
        this.owner = owner;
        this.view = view;
    }
}
