/*
 * Opens a date picker for the inspection date field. On first use it seeds the picker from the
 * stored inspection date, or from now. The one-element arrays are shared with DateSetListener,
 * which writes the picked values back and sets the flag, so later clicks reopen on the last pick
 * instead of recomputing it.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.*;

import android.app.DatePickerDialog;
import android.view.View;

import com.drameno.proinspector.BaseFunction;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

class DateClickListener implements View.OnClickListener {
    final InspectionCompleteResultFragment owner;
    /**
     * Single-element arrays act as mutable cells shared with DateSetListener, and index 0 holds
     * the value.
     */
    final int[] dateSetFlag, yearHolder, monthHolder, dayHolder;

    DateClickListener(InspectionCompleteResultFragment owner, int[] dateSetFlag, int[] yearHolder, int[] monthHolder, int[] dayHolder) {
        this.owner = owner;
        this.dateSetFlag = dateSetFlag;
        this.yearHolder = yearHolder;
        this.monthHolder = monthHolder;
        this.dayHolder = dayHolder;
    }

    @Override
    public void onClick(View view) {
        if (getInspDateTimeET(owner).getText().toString() != null) {
            // Flag 0 means no date has been picked through this listener yet, so the seed is
            // derived from stored data.
            if (dateSetFlag[0] == 0) {
                int day, month, year;
                Date today=new Date();
                if (getObjInspectionCompleteInfo(owner)!= null && getObjInspectionCompleteInfo(owner).getInspectionDate()!= null)
                    today = BaseFunction.dateFromJsonString(getObjInspectionCompleteInfo(owner).getInspectionDate());
                DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                // Formatting in GMT makes the seeded day the UTC calendar day of the stored
                // instant, which can differ from the local day near midnight.
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                // If the conversion yields null, the current time is used instead.
                String str_date=dateFormat.format(today != null ? today : new Date());
                if (str_date != null) {
                    String str[] = str_date.split("/");
                    day = Integer.parseInt(str[0]);
                    month = Integer.parseInt(str[1]);
                    year = Integer.parseInt(str[2]);
                    yearHolder[0] = year;
                    // DatePickerDialog months are zero-based, so month text "03" becomes index 2,
                    // while day and year are kept as parsed.
                    monthHolder[0] = month - 1;
                    dayHolder[0] = day;
                }
            }
            DatePickerDialog dialog = new DatePickerDialog(getFragmentContext(owner), new DateSetListener(this), yearHolder[0], monthHolder[0], dayHolder[0]);
            dialog.show();
        }
    }
}
