/*
 * Callback for the complete-screen request of one task. When parameters arrive, it stores them in
 * the static InspectionCompleteActivityNew.completeScreenInfo field. It then opens
 * InspectionCompleteResultFragment for the task at index val$validInspect in the activity's task
 * list. A null result does nothing.
 */
package com.drameno.proinspector;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenInfo;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteActivityNew;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment;
import com.drameno.proinspector.Enterprise.Inspection.Report.ReportWebService;
import com.drameno.proinspector.Task.MyTask;

class MainActivity$37 implements ReportWebService.CompleteScreenCommunicator {
    public final MainActivity this$0;
    public final int val$validInspect;

    public MainActivity$37(MainActivity mainActivity, int validInspect) {
        this.this$0 = mainActivity;
        this.val$validInspect = validInspect;
    }

    @Override
    public void GetCompleteScreenParameters(CompleteScreenInfo completeScreenInfo) {
        if (completeScreenInfo != null) {
            // This static field is shared with anything that reads it, and each later non-null
            // response overwrites it.
            InspectionCompleteActivityNew.completeScreenInfo = completeScreenInfo;
            new InspectionCompleteResultFragment();
            Fragment inspectionCompleteResultFragment = new InspectionCompleteResultFragment();
            Bundle bundle = new Bundle();
            // The task is read from getMyTaskList again at callback time using the captured index.
            // The list must still hold the intended task at that index, or the lookup will pick
            // another task or throw an out-of-bounds exception.
            bundle.putParcelable("INSPECTION", MainActivity.toInspection(this.this$0, (MyTask) MainActivity.getMyTaskList(this.this$0).get(this.val$validInspect)));
            bundle.putParcelable("INVOICE_DATA", completeScreenInfo);
            bundle.putLong("InspectionID", ((MyTask) MainActivity.getMyTaskList(this.this$0).get(this.val$validInspect)).getScheduleId());
            // ExecutionId goes in as a String while InspectionID stays a long, so the fragment
            // must read each with the matching getter.
            bundle.putString("ExecutionId", String.valueOf(((MyTask) MainActivity.getMyTaskList(this.this$0).get(this.val$validInspect)).getExecutionId()));
            bundle.putBoolean("IS_FROM_LISTING", true);
            inspectionCompleteResultFragment.setArguments(bundle);
            this.this$0.openFragment(inspectionCompleteResultFragment);
        }
    }
}
