/*
 * Receives the date picked in the dialog, formats it into the field with the click listener's
 * format and marks the fragment edited.
 */
package com.drameno.proinspector.Task;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    private final DateFieldClickListener parent;
    private final Calendar calendar;

    DateSetListener(DateFieldClickListener parent, Calendar calendar) {
        this.parent = parent;
        this.calendar = calendar;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Hour and minute are set to zero, but seconds and milliseconds keep their earlier values;
        // month is zero-based, as Calendar expects.
        calendar.set(year, month, dayOfMonth, 0, 0);
        parent.text.setText(parent.format.format(calendar.getTime()));
        TaskFragment.setEdited(parent.fragment,true);
    }
}
