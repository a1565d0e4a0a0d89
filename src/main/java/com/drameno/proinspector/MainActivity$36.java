/*
 * Listener for the task list's adapter that forwards each click to a static helper on
 * MainActivity, passing the captured activity first and the adapter's values unchanged. Most
 * events pass only the position and, for the report actions, the project, schedule, appointment
 * and definition ids. editInspection and reInspection also pass the val$myTaskArrayList reference
 * captured at construction, so those two depend on the list given when the listener was created.
 */
package com.drameno.proinspector;

import com.drameno.proinspector.Task.MyTaskRecyclerAdapter;

import java.util.List;

class MainActivity$36 implements MyTaskRecyclerAdapter.MyTaskListener {
    public final MainActivity this$0;
    public final List val$myTaskArrayList;

    public MainActivity$36(MainActivity mainActivity, List myTaskArrayList) {
        this.this$0 = mainActivity;
        this.val$myTaskArrayList = myTaskArrayList;
    }

    @Override
    public void onClickItem(int position) {
        MainActivity.onTaskItemClick(this.this$0, position);
    }

    @Override
    public void onClickReport(int position, long projectId, long scheduleId, boolean isFieldAppointment, long bpmDefId) {
        // The view and generate report actions take identical arguments and differ only in which
        // MainActivity helper receives them.
        MainActivity.openReport(this.this$0, position, projectId, scheduleId, isFieldAppointment, bpmDefId);
    }

    @Override
    public void onClickGenerateReport(int position, long projectId, long scheduleId, boolean isFieldAppointment, long bpmDefId) {
        MainActivity.generateReport(this.this$0, position, projectId, scheduleId, isFieldAppointment, bpmDefId);
    }

    @Override
    public void editInspection(int position, int status) {
        // Passes the captured list along with position and status, so the position must index into
        // that list.
        MainActivity.editInspection(this.this$0, position, status, this.val$myTaskArrayList);
    }

    @Override
    public void inspectionProjectDocuments(int position) {
        MainActivity.inspectionProjectDocuments(this.this$0, position);
    }

    @Override
    public void gotoFinalizationScreen(int position) {
        MainActivity.gotoFinalizationScreen(this.this$0, position);
    }

    @Override
    public void reInspection(int position, boolean isReInspection) {
        // The isReInspection flag from the adapter is forwarded as-is, together with the captured
        // list.
        MainActivity.reInspection(this.this$0, position, isReInspection, this.val$myTaskArrayList);
    }

    @Override
    public void gotoCompleteScreen(int position) {
        MainActivity.gotoCompleteScreen(this.this$0, position);
    }
}
