/*
 * Receives re-inspection schedule details that were requested without confirmation and opens
 * ReInspectionActivity with them. Before the intent is built, the details' product id is filled in
 * from the task when the server left it unset. The intent then carries the details, the callback's
 * re-inspection flag, the task's copy-data setting and the schedule id, and is started for a
 * result with request code 600.
 */
package com.drameno.proinspector.Task;

import android.content.Intent;

import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.ReInspection.ReInspection;
import com.drameno.proinspector.Enterprise.Inspection.ReInspection.ReInspectionActivity;

import java.util.Objects;

class ReInspectionDetailsHandler implements InspectionWebServices.ReInspectionCommunicator {
    private final ReInspectionCallback callback;

    ReInspectionDetailsHandler(ReInspectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCloneInspectionDetailsForSchedule(String newScheduleId) {

    }

    @Override
    public void onGetScheduleDetailsForReInspection(ReInspection args) {
        // Called before the null check, so the filter is dismissed even when no details arrive.
        MyTaskFragment.invokeFilterDismiss(callback.fragment);
        if (args != null) {
            long productId = args.getProductId();
            // A product id of zero or less is treated as missing. For example, a reply with
            // productId 0 is given the task's product id before launch.
            if (productId <= 0) {
                args.setProductId(callback.task.getProductId());
            }
            Intent i = new Intent(callback.fragment.getActivity(), ReInspectionActivity.class);
            // Throws NullPointerException if the string constants are null, which stops the
            // launch.
            Objects.requireNonNull(MyTaskFragment.getStringConstants(callback.fragment));
            i.putExtra("ReInspectionDetails", args);
            Objects.requireNonNull(MyTaskFragment.getStringConstants(callback.fragment));
            i.putExtra("ReInspection", callback.reInspectionFlag);
            Objects.requireNonNull(MyTaskFragment.getStringConstants(callback.fragment));
            i.putExtra("CopyInspectionData", callback.task.isCopyInspectionData());
            Objects.requireNonNull(MyTaskFragment.getStringConstants(callback.fragment));
            i.putExtra("ScheduleId", callback.task.getScheduleId());
            Objects.requireNonNull(MyTaskFragment.getStringConstants(callback.fragment));
            // Code 600 is the same one EditInspectionLauncher uses, so both screens come back to
            // the fragment under one request code.
            i.putExtra("RequestCode", 600);
            callback.fragment.startActivityForResult(i, 600);
        }
    }

    @Override
    public void onValidNewScheduleCreation(boolean getReinspection, String error, String confrimMessage) {

    }
}
