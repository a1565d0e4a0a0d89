/*
 * Handles the date chosen in the picker. It writes the date to the date field as dd/MM/yyyy and
 * combines it with the time field into a "/Date(millis+offset)/" string stored as the inspection
 * date. It then records the picked values in DateClickListener's shared cells and sets its flag,
 * so the next click reopens on this pick.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.*;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    private final DateClickListener dateClickListener;

    DateSetListener(DateClickListener dateClickListener) {
        this.dateClickListener = dateClickListener;
    }

    // Builds a "/Date(millis+offset)/" string from dd/MM/yyyy and HH:mm
    public String dateTime(String date, String time) {
        String dateTimeStr = "";
        // Both fields empty yields null, and an empty time alone is treated as midnight.
        if (date.equals("") && time.equals("")) {
            return null;
        } else if (time.equals("")) {
            time = "00:00";
        }
        try {
            String dates[] = date.split("/");
            // Reorders dd/MM/yyyy into yyyy-MM-dd HH:mm:ss, so a time of 09:30 becomes "09:30:00"
            // after the reordered date. A date without two slashes leaves the string empty,
            // because the index error is caught.
            dateTimeStr = dates[2] + "-" + dates[1] + "-" + dates[0] + " " + time + ":00";
        } catch (Exception e) {
        }

        // Parsing uses the device's default zone, so getTime gives the UTC millis of that local
        // wall-clock time.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1 = null;
        try {
            date1 = df.parse(dateTimeStr);
        } catch (ParseException ignored) {
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date1);
        Date date2 = new Date(date1.getTime());
        // The offset suffix comes from Date.toString's zone text after a '+'. For example, a zone
        // shown as "GMT+05:30" gives "+05:30"; zone text without '+' adds no suffix.
        if (date2.toString().contains("+"))
            dateTimeStr = "/Date(" + date2.getTime() + "+" + date2.toString().split("\\+")[1].split(" ")[0] + ")/";
        else
            dateTimeStr = "/Date(" + date2.getTime() + ")/";

        return dateTimeStr;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker month is zero-based, hence the +1, and day and month are zero-padded, so day
        // 5 with month index 2 gives "05/03/" followed by the year.
        String date = String.format("%02d", day) + "/" + String.format("%02d", (month + 1)) + "/" + year;
        getInspDateTimeET(dateClickListener.owner).setText(date);
        if (date != null) {
            DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            try {
                df.parse(date);
            } catch (ParseException e) {
            }
            // The current time field is reused, so changing the date keeps the time already
            // chosen.
            String time = getInspTimeET(dateClickListener.owner).getText().toString();
            getObjInspectionCompleteInfo(dateClickListener.owner).setInspectionDate(dateTime(date, time));
        }
        // Raw picker values are stored with the month still zero-based, which is the form
        // DatePickerDialog expects when DateClickListener reopens it.
        dateClickListener.yearHolder[0] = year;
        dateClickListener.monthHolder[0] = month;
        dateClickListener.dayHolder[0] = day;
        // Setting the flag stops DateClickListener from reseeding from stored data on later
        // clicks.
        dateClickListener.dateSetFlag[0] = 1;
    }
}
