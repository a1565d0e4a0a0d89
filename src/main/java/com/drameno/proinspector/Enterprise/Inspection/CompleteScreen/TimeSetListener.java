/*
 * Handles the time picked in the dialog. It writes HH:mm to the time field, combines it with the
 * current date field text into the stored "/Date(millis+offset)/" inspection date, and records the
 * values in TimeClickListener's shared cells. The conversion follows DateSetListener.dateTime,
 * except that it returns null when the text cannot be parsed.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.*;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    private final TimeClickListener timeClickListener;

    TimeSetListener(TimeClickListener timeClickListener) {
        this.timeClickListener = timeClickListener;
    }

    // Builds a "/Date(millis+offset)/" string from dd/MM/yyyy and HH:mm
    public String dateTimeC(String date, String time) {
        String dateTimeStr = "";
        // Both fields empty yields null, and an empty time alone is treated as midnight.
        if (date.equals("") && time.equals("")) {
            return null;
        } else if (time.equals("")) {
            time = "00:00";
        }
        try {
            String dates[] = date.split("/");
            // Date text without two slashes leaves the string empty, which then fails to parse.
            dateTimeStr = dates[2] + "-" + dates[1] + "-" + dates[0] + " " + time + ":00";
        } catch (Exception e) {
        }

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1 = null;
        try {
            date1 = df.parse(dateTimeStr);
        } catch (ParseException ignored) {
        }
        // An unparseable combination returns null, so with an empty date field and a picked time
        // the stored inspection date becomes null.
        if (date1 == null) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date1);
        Date date2 = new Date(date1.getTime());
        // The offset suffix comes from the zone text after '+' in Date.toString, so "GMT+05:30"
        // gives "+05:30", and zone text without '+' adds none.
        if (date2.toString().contains("+"))
            dateTimeStr = "/Date(" + date2.getTime() + "+" + date2.toString().split("\\+")[1].split(" ")[0] + ")/";
        else
            dateTimeStr = "/Date(" + date2.getTime() + ")/";

        return dateTimeStr;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int min) {

        // Both parts are zero-padded, so hour 9 and minute 5 give "09:05".
        String time = String.format("%02d:%02d", hour, min);
        getInspTimeET(timeClickListener.owner).setText(time);
        // The current date field is reused, so changing the time keeps the date already chosen.
        String date = getInspDateTimeET(timeClickListener.owner).getText().toString();
        getObjInspectionCompleteInfo(timeClickListener.owner).setInspectionDate(dateTimeC(date, time));
        timeClickListener.hourHolder[0] = hour;
        timeClickListener.minuteHolder[0] = min;
        // Setting the flag stops TimeClickListener from reseeding from stored data on later
        // clicks.
        timeClickListener.timeSetFlag[0] = 1;
    }
}
