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

    public DateSetListener(Calendar calendar2, EditText editText, SimpleDateFormat simpleDateFormat) {
        this.calendar = calendar2;
        this.dateField = editText;
        this.dateFormat = simpleDateFormat;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        // The zero-based month goes straight to Calendar. Hour and minute reset to 00:00, but
        // seconds and milliseconds keep their old values.
        this.calendar.set(i, i2, i3, 0, 0);
        // Mutates the shared calendar, then shows it in the supplied format.
        this.dateField.setText(this.dateFormat.format(this.calendar.getTime()));
    }
}
