/*
 * Shows a date picker for a text field. The picker starts at the date already in the field if it
 * parses with the shared format, otherwise at today. Dates before the current moment cannot be
 * picked. DateSetListener writes the chosen date back and reads this listener's fragment, format
 * and text fields to do so.
 */
package com.drameno.proinspector.Task;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.drameno.proinspector.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class DateFieldClickListener implements View.OnClickListener {
    final TaskFragment fragment;
    @SuppressLint("SimpleDateFormat")
    final SimpleDateFormat format;
    final TextInputEditText text;

    DateFieldClickListener(TaskFragment fragment, @SuppressLint("SimpleDateFormat") SimpleDateFormat format, TextInputEditText text) {
        this.fragment = fragment;
        this.format = format;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        final Calendar calendar = Calendar.getInstance();
        // Kept at the current time because calendar may be moved to the field's date; it supplies
        // the earliest selectable date.
        final Calendar filterCalendar = Calendar.getInstance();

        try {
            /*Parse the date currently shown in the field*/
            final String date = text.getText().toString();
            final Date parse = format.parse(date);
            calendar.setTime(parse);

        } catch (ParseException ignored) {
        }

        final DatePickerDialog dateDialog = new DatePickerDialog(TaskFragment.getFragmentContext(fragment),
                R.style.PickerTheme, new DateSetListener(this, calendar),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dateDialog.getDatePicker().setMinDate(filterCalendar.getTimeInMillis());
        dateDialog.show();
    }
}
