/*
 * Routes every inspection row action to the same static calls on the fragment in this$0 as
 * InspectionListDetailsFragment$38 does, with the arguments unchanged. It keeps no state except
 * the fragment reference.
 */
package com.drameno.proinspector.Enterprise.Inspection;

class InspectionListDetailsFragment$40 implements InspectionRecyclerAdapter.InspectionListListener {
    public final InspectionListDetailsFragment this$0;

    public InspectionListDetailsFragment$40(InspectionListDetailsFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClickItem(int position) {
        // Row taps resolve through callOnClickLayout using the adapter position.
        InspectionListDetailsFragment.callOnClickLayout(this.this$0, position);
    }

    @Override
    public void onClickGenerateReport(int position, long projectId, long executionId, boolean isAllowShareReport, long bpmDefId) {
        // The project id, execution id, share flag and bpmDefId arrive from the row and are passed
        // on exactly as received.
        InspectionListDetailsFragment.callGenerateReport(this.this$0, position, projectId, executionId, isAllowShareReport, bpmDefId);
    }

    @Override
    public void onClickReport(int position, long projectId, long executionId, boolean isAllowShareReport, long bpmDefId) {
        InspectionListDetailsFragment.callOpenReportPage(this.this$0, position, projectId, executionId, isAllowShareReport, bpmDefId);
    }

    @Override
    public void gotoCompleteScreen(int position) {
        // The complete and finalization actions each pass only the position; the fragment looks up
        // the row itself.
        InspectionListDetailsFragment.callOpenCompleteScreen(this.this$0, position);
    }

    @Override
    public void gotoFinalizationScreen(int position) {
        InspectionListDetailsFragment.callOpenFinalizationScreen(this.this$0, position);
    }

    @Override
    public void reInspection(int position, boolean isReInspection) {
        // Re-inspection passes the row's flag through unchanged.
        InspectionListDetailsFragment.callOpenReInspection(this.this$0, position, isReInspection);
    }

    @Override
    public void inspectionProjectDocuments(int position) {
        InspectionListDetailsFragment.callOpenProjectDocuments(this.this$0, position);
    }

    @Override
    public void editInspection(int position, int status) {
        InspectionListDetailsFragment.callEditInspectionDetail(this.this$0, position, status);
    }
}
