/*
 * Routes adapter row events to MyTaskFragment exactly as MyTaskFragment$34 does, each method
 * calling one static invoke method with its arguments unchanged. The only state is the fragment
 * captured at construction.
 */
package com.drameno.proinspector.Task;

class MyTaskFragment$35 implements MyTaskRecyclerAdapter.MyTaskListener {
    public final MyTaskFragment this$0;

    public MyTaskFragment$35(MyTaskFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void editInspection(int position, int activityPosition) {
        MyTaskFragment.invokeEditInspectionDetail(this.this$0, position, activityPosition);
    }

    @Override
    public void onClickReport(int position, long reportId, long templateId, boolean isNewReport, long selectedObjectId) {
        MyTaskFragment.invokeOpenReportPage(this.this$0, position, reportId, templateId, isNewReport, selectedObjectId);
    }

    @Override
    public void onClickItem(int position) {
        MyTaskFragment.invokeOnClickLayout(this.this$0, position);
    }

    @Override
    public void gotoCompleteScreen(int position) {
        MyTaskFragment.invokeOpenCompleteScreen(this.this$0, position);
    }

    @Override
    public void gotoFinalizationScreen(int position) {
        MyTaskFragment.invokeOpenFinalizationScreen(this.this$0, position);
    }

    /**
     * This takes the same arguments as onClickReport but goes to invokeGenerateReport rather than
     * invokeOpenReportPage.
     */
    @Override
    public void onClickGenerateReport(int position, long reportId, long templateId, boolean isNewReport, long selectedObjectId) {
        MyTaskFragment.invokeGenerateReport(this.this$0, position, reportId, templateId, isNewReport, selectedObjectId);
    }

    @Override
    public void reInspection(int position, boolean generateActivityReport) {
        MyTaskFragment.invokeOpenReInspection(this.this$0, position, generateActivityReport);
    }

    /**
     * Only the row position is passed, so the fragment looks up the inspection itself.
     */
    @Override
    public void inspectionProjectDocuments(int position) {
        MyTaskFragment.invokeOpenProjectDocuments(this.this$0, position);
    }
}
