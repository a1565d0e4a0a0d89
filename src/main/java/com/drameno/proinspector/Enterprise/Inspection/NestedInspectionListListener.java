/*
 * Forwards every row event from the inspection recycler adapter, edits included, to the same-named
 * call* method on outer.this$0, passing the arguments unchanged. It does the same forwarding as
 * the edit-enabled listener, but reaches its target through the wrapping object instead of holding
 * a direct fragment reference.
 */
package com.drameno.proinspector.Enterprise.Inspection;

class NestedInspectionListListener implements InspectionRecyclerAdapter.InspectionListListener {
    /**
     * Only its this$0 field is used, and every callback reads it at call time.
     */
    public final InspectionListDetailsFragment$37 outer;

    public NestedInspectionListListener(InspectionListDetailsFragment$37 outer) {
        this.outer = outer;
    }

    @Override
    public void onClickItem(int pos) {
        outer.this$0.callOnClickLayout(pos);
    }

    @Override
    public void onClickReport(int position, long projectId, long executionId, boolean isAllowShareReport, long bpmDefId) {
        outer.this$0.callOpenReportPage(position, projectId, executionId, isAllowShareReport, bpmDefId);
    }

    @Override
    public void gotoCompleteScreen(int pos) {
        outer.this$0.callOpenCompleteScreen(pos);
    }

    @Override
    public void gotoFinalizationScreen(int pos) {
        outer.this$0.callOpenFinalizationScreen(pos);
    }

    @Override
    public void inspectionProjectDocuments(int pos) {
        outer.this$0.callOpenProjectDocuments(pos);
    }

    @Override
    public void reInspection(int position, boolean isReInspection) {
        outer.this$0.callOpenReInspection(position, isReInspection);
    }

    @Override
    public void onClickGenerateReport(int position, long projectId, long executionId, boolean isAllowShareReport, long bpmDefId) {
        outer.this$0.callGenerateReport(position, projectId, executionId, isAllowShareReport, bpmDefId);
    }

    @Override
    public void editInspection(int position, int status) {
        // Edit requests are forwarded with their status, as in the edit-enabled listener.
        outer.this$0.callEditInspectionDetail(position, status);
    }
}
