/*
 * Completes the $11 upload flow: when the activity-tracker totals come back, it stores the
 * execution, travel and break times on the outer listener's info and then passes that info to the
 * upload communicator.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.ActivityTracker.ActivityTracker;

import java.util.List;

class ExecutionWebServices$11$1 implements InspectionSyncHelper.GetActivityTrackerCommunicator {
    public final ExecutionWebServices$11 this$1;

    public ExecutionWebServices$11$1(ExecutionWebServices$11 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void GetActivityTrackerList(List<ActivityTracker> list) {
    }

    @Override
    public void onGetActivityTrackerListReturned(String executionTime, String travelTime, String breakTime) {
        this.this$1.val$info.setExecutionTime(executionTime);
        this.this$1.val$info.setTravelTime(travelTime);
        this.this$1.val$info.setBreakTime(breakTime);
        this.this$1.val$communicator.onUploadExecutionDetailsReturned(this.this$1.val$info);
    }
}
