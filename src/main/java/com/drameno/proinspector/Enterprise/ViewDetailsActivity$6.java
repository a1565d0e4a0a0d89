/*
 * Opens a themed date picker for one date field, starting from the date already in the field, and
 * hands a shared Calendar to the callback that writes the choice back.
 */
package com.drameno.proinspector.Enterprise;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;

import com.drameno.proinspector.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

class ViewDetailsActivity$6 implements View.OnClickListener
        {
            public final ViewDetailsActivity activity;
            public final SimpleDateFormat format ;
            public final EditText text ;
            public ViewDetailsActivity$6(ViewDetailsActivity mailContext, SimpleDateFormat format, EditText text)
            {
                this.activity= mailContext;
                this.format= format;
                this.text= text;
            }
            @Override
            public void onClick(View v) {
                final Calendar calendar = Calendar.getInstance();
                try {
                    // If the field is empty or its text doesn't match the format, the
                    // ParseException is ignored and the picker opens on the current date.
                    calendar.setTime( format.parse(text.getText().toString()));
                } catch (ParseException e) {
                }
                DatePickerDialog.OnDateSetListener dpd = new ViewDetailsActivity$6$1(this, calendar);

                int year = calendar.get(Calendar.YEAR);
                // Calendar's month is zero-based, matching what DatePickerDialog expects.
                int monthOfYear = calendar.get(Calendar.MONTH);
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

                new DatePickerDialog(activity, R.style.PickerTheme,dpd, year, monthOfYear, dayOfMonth).show();

            }
        }
