/*
 * Receives complete-screen parameters for a task row and opens the completion result fragment for
 * it; a null result does nothing. Otherwise the parameters are stored in the static
 * InspectionCompleteActivityNew.completeScreenInfo. The task at val$rowPosition supplies the
 * inspection, schedule id and execution id for the fragment's arguments. The fragment's task list
 * is then cleared and refreshed.
 */
package com.drameno.proinspector.Task;

import android.os.Bundle;

import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenInfo;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteActivityNew;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment;
import com.drameno.proinspector.Enterprise.Inspection.Report.ReportWebService;

class MyTaskFragment$19 implements ReportWebService.CompleteScreenCommunicator {
    public final MyTaskFragment this$0;
    public final int val$rowPosition;

    public MyTaskFragment$19(MyTaskFragment this$0, int rowPosition) {
        this.this$0 = this$0;
        this.val$rowPosition = rowPosition;
    }

    @Override
    public void GetCompleteScreenParameters(CompleteScreenInfo completeScreenInfo) {
        if (completeScreenInfo != null) {
            InspectionCompleteActivityNew.completeScreenInfo = completeScreenInfo;
            InspectionCompleteResultFragment inspectionCompleteResultFragment = new InspectionCompleteResultFragment();
            InspectionCompleteResultFragment inspectionCompleteResultFragment2 = new InspectionCompleteResultFragment();
            Bundle bundle = new Bundle();
            // Every read of the row happens before the list is cleared below, since clearing would
            // make val$rowPosition invalid.
            bundle.putParcelable("INSPECTION", MyTaskFragment.toInspection(this.this$0, (MyTask) MyTaskFragment.getMyTasks(this.this$0).get(this.val$rowPosition)));
            bundle.putLong("InspectionID", ((MyTask) MyTaskFragment.getMyTasks(this.this$0).get(this.val$rowPosition)).getScheduleId());
            bundle.putParcelable("INVOICE_DATA", completeScreenInfo);
            // The execution id goes in as a string, not a long.
            bundle.putString("ExecutionId", String.valueOf(((MyTask) MyTaskFragment.getMyTasks(this.this$0).get(this.val$rowPosition)).getExecutionId()));
            bundle.putBoolean("IS_FROM_LISTING", true);
            inspectionCompleteResultFragment2.setArguments(bundle);
            this.this$0.openFragment(inspectionCompleteResultFragment2);
            // Clearing before refreshing drops the old rows, so the refresh starts from an empty
            // list.
            MyTaskFragment.getMyTasks(this.this$0).clear();
            MyTaskFragment.refreshTaskList(this.this$0);
        }
    }
}
