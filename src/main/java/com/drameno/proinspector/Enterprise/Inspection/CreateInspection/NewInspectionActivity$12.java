/*
 * Time-picker listener that writes the chosen time into the given text field as HH:mm, adding a
 * leading zero to any hour or minute below 10.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.app.TimePickerDialog;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

class NewInspectionActivity$12 implements TimePickerDialog.OnTimeSetListener {
	public final EditText timeText;

	public NewInspectionActivity$12(EditText editText) {
		this.timeText = editText;
	}

	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {
		TextView textView = this.timeText;
		// Each branch pads only the single-digit parts, e.g. 9:05 gives 09:05 and 14:07 gives
		// 14:07.
		if (hour <= 9 && minute <= 9) {
			textView.setText("0" + hour + ":0" + minute);
		} else if (hour <= 9) {
			textView.setText("0" + hour + ":" + minute);
		} else if (minute <= 9) {
			textView.setText(hour + ":0" + minute);
		} else {
			textView.setText(hour + ":" + minute);
		}
	}
}
