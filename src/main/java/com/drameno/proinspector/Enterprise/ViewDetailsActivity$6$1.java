/*
 * Date-picker callback that writes the chosen day back into the date field of the listener that
 * opened the dialog, using that listener's date format.
 */
package com.drameno.proinspector.Enterprise;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class ViewDetailsActivity$6$1 implements DatePickerDialog.OnDateSetListener
    {
        public final ViewDetailsActivity$6 dateClickListener;
        public final Calendar val$calendar;

        public ViewDetailsActivity$6$1(ViewDetailsActivity$6 dateClickListener, Calendar calendar)
        {
            this.dateClickListener = dateClickListener;
            this.val$calendar = calendar;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            // Hour and minute are reset to zero; seconds and milliseconds keep the calendar's
            // earlier values.
            val$calendar.set(year, monthOfYear, dayOfMonth,0,0);
            dateClickListener.text.setText(dateClickListener.format.format(val$calendar.getTime()));
        }
    }
