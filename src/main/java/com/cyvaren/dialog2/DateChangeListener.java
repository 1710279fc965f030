/*
 * Writes a DatePicker's shown date into the picker's own tag as year-MM-dd text, which
 * DateConfirmListener later reads as the chosen value.
 */
package com.cyvaren.dialog2;

import android.widget.DatePicker;

class DateChangeListener implements DatePicker.OnDateChangedListener {
    final PickerDialogHelper owner;

    DateChangeListener(PickerDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        String yearStr = "" + year;
        // DatePicker months count from zero, so month 2 and day 5 give the parts "-03" and "-05".
        int realMonth = month + 1;
        String monthStr = "-" + (realMonth < 10 ? "0" + realMonth : realMonth);
        String dayStr = "-" + (day < 10 ? "0" + day : day);

        StringBuilder builder = new StringBuilder();
        builder.append(yearStr).append(monthStr).append(dayStr);
        view.setTag(builder.toString());
    }
}
