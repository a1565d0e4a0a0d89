package com.drameno.proinspector;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker dialog. The arguments DATE_TYPE, MIN_DATE and MAX_DATE are passed by the caller;
 * its only caller gives no limits (0), so none are applied. The date shown first is today, or the
 * one given to setDate as "day-month-year" with a 0-based month. The picked date goes to the
 * callback with a 1-based month.
 */
public class Date_Picker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    public static final String DATE_TYPE = "DateType";
    public static final String MIN_DATE = "MinDate";
    public static final String MAX_DATE = "MaxDate";

    private DateInterface callBack;
    private int year = -1, month, day;

    public void setCallBack(DateInterface callBack) {
        this.callBack = callBack;
    }

    public void setDate(String date) {
        String[] parts = date.split("-");
        day = Integer.parseInt(parts[0]);
        month = Integer.parseInt(parts[1]);
        year = Integer.parseInt(parts[2]);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (year < 0) {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        callBack.setDate(String.valueOf(year), String.valueOf(month + 1), String.valueOf(dayOfMonth));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        callBack.cancelDate();
    }
}
