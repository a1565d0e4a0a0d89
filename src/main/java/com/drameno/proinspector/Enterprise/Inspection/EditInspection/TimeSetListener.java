/*
 * Writes the time chosen in a time picker into an EditText as hours and minutes.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.app.TimePickerDialog;
import android.widget.EditText;
import android.widget.TimePicker;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final EditText timeField;

    public TimeSetListener(EditText editText) {
        this.timeField = editText;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        // %02d pads each part to two digits, so 9 and 5 become "09:05". Hours stay in the picker's
        // 0–23 range.
        this.timeField.setText(String.format("%02d:%02d", hourOfDay, minute));
    }
}
