/*
 * Writes a TimePicker's hour and minute into its tag as zero-padded text, so hour 7 and minute 5
 * give "07:05"; TimeConfirmListener reads this as the chosen value.
 */
package com.cyvaren.dialog2;

import android.widget.TimePicker;

class TimeChangeListener implements TimePicker.OnTimeChangedListener {
    final PickerDialogHelper owner;

    TimeChangeListener(PickerDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hour, int minute) {
        String hourString = (hour < 10 ? "0" + hour : hour)
                + ":"
                + (minute < 10 ? "0" + minute : minute);
        view.setTag(hourString);
    }
}
