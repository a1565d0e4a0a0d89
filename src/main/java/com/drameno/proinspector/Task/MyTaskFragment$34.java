/*
 * Forwards each row event from a MyTaskRecyclerAdapter to the matching static invoke method of
 * MyTaskFragment, passing every argument through unchanged. It holds no state besides the fragment
 * reference, so each call acts on the fragment given at construction.
 */
package com.drameno.proinspector.Task;

class MyTaskFragment$34 implements MyTaskRecyclerAdapter.MyTaskListener {
    public final MyTaskFragment this$0;

    public MyTaskFragment$34(MyTaskFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void editInspection(int position, int activityPosition) {
        MyTaskFragment.invokeEditInspectionDetail(this.this$0, position, activityPosition);
    }

    /**
     * Report and generate-report clicks carry the same five arguments but reach different fragment
     * methods: invokeOpenReportPage here and invokeGenerateReport below.
     */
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

    @Override
    public void onClickGenerateReport(int position, long reportId, long templateId, boolean isNewReport, long selectedObjectId) {
        MyTaskFragment.invokeGenerateReport(this.this$0, position, reportId, templateId, isNewReport, selectedObjectId);
    }

    /**
     * generateActivityReport is handed on as received, so the adapter decides its value.
     */
    @Override
    public void reInspection(int position, boolean generateActivityReport) {
        MyTaskFragment.invokeOpenReInspection(this.this$0, position, generateActivityReport);
    }

    @Override
    public void inspectionProjectDocuments(int position) {
        MyTaskFragment.invokeOpenProjectDocuments(this.this$0, position);
    }
}
