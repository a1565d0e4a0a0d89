/*
 * Opens a 24-hour time picker for the inspection time field. On first use it seeds the picker from
 * the stored inspection date, or from now. It shares one-element cells with TimeSetListener, which
 * writes the pick back and sets the flag, so later clicks reopen on the last chosen time.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.*;

import android.app.TimePickerDialog;
import android.view.View;

import com.drameno.proinspector.BaseFunction;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

class TimeClickListener implements View.OnClickListener {
    final InspectionCompleteResultFragment owner;
    /**
     * Single-element arrays act as mutable cells shared with TimeSetListener, using index 0.
     */
    final int[] timeSetFlag, hourHolder, minuteHolder;

    TimeClickListener(InspectionCompleteResultFragment owner, int[] timeSetFlag, int[] hourHolder, int[] minuteHolder) {
        this.owner = owner;
        this.timeSetFlag = timeSetFlag;
        this.hourHolder = hourHolder;
        this.minuteHolder = minuteHolder;
    }

    @Override
    public void onClick(View view) {

        if (getInspTimeET(owner).getText().toString() != null) {
            // Flag 0 means no time has been picked yet, so the seed is derived from stored data.
            if (timeSetFlag[0] == 0) {
                int min, hour;
                Date today=new Date();
                if (getObjInspectionCompleteInfo(owner) != null && getObjInspectionCompleteInfo(owner).getInspectionDate()!= null)
                    today = BaseFunction.dateFromJsonString(getObjInspectionCompleteInfo(owner).getInspectionDate());
                DateFormat dateFormat = new SimpleDateFormat("HH:mm");
                // The hour is taken in the device's local zone, matching the time shown in the field.
                dateFormat.setTimeZone(TimeZone.getDefault());
                // A null conversion result falls back to the current time.
                String str_time= dateFormat.format(today != null ? today : new Date());
                if (str_time != null) {
                    String str[] = str_time.split(":");
                    // For example, "14:05" splits into hour 14 and minute 5.
                    hour = Integer.parseInt(str[0]);
                    min = Integer.parseInt(str[1]);
                    hourHolder[0] = hour;
                    minuteHolder[0] = min;
                }
            }
            // The final true selects 24-hour mode, matching the HH values stored in the cells.
            TimePickerDialog tpd = new TimePickerDialog(getFragmentContext(owner), new TimeSetListener(this), hourHolder[0], minuteHolder[0], true);
            tpd.show();
        }
    }
}
