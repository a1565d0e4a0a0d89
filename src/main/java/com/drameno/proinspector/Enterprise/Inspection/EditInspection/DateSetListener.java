/*
 * Handles the date picked in a date picker dialog. It writes the year, month and day into a shared
 * Calendar and resets hour and minute to zero, then shows the result in the EditText using the
 * SimpleDateFormat it was given.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final Calendar calendar;
    public final EditText dateField;
    public final SimpleDateFormat dateFormat;

    public DateSetListener(Calendar calendar, EditText editText, SimpleDateFormat simpleDateFormat) {
        this.calendar = calendar;
        this.dateField = editText;
        this.dateFormat = simpleDateFormat;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePicker reports months zero-based, as Calendar expects, so month passes through
        // unchanged. Seconds and milliseconds keep whatever values the shared Calendar already
        // held.
        this.calendar.set(year, month, dayOfMonth, 0, 0);
        this.dateField.setText(this.dateFormat.format(this.calendar.getTime()));
    }
}
