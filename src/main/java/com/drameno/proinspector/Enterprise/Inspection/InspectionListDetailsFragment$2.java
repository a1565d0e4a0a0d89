/*
 * Passes each action from the inspection recycler adapter's rows to the matching fragment handler,
 * with the row position and any ids or flags unchanged. It keeps no state besides the fragment
 * reference and makes no checks, so any validation of positions or ids is left to the fragment's
 * handlers.
 */
package com.drameno.proinspector.Enterprise.Inspection;

class InspectionListDetailsFragment$2 implements InspectionRecyclerAdapter.InspectionListListener {
    public final InspectionListDetailsFragment this$0;

    public InspectionListDetailsFragment$2(InspectionListDetailsFragment inspectionListDetailsFragment) {
        this.this$0 = inspectionListDetailsFragment;
    }

    /**
     * A tap on a row; only the adapter position is passed on.
     */
    @Override
    public void onClickItem(int pos) {
        InspectionListDetailsFragment.accessOnClickItem(this.this$0, pos);
    }

    @Override
    public void gotoFinalizationScreen(int pos) {
        InspectionListDetailsFragment.accessGotoFinalizationScreen(this.this$0, pos);
    }

    @Override
    public void reInspection(int pos, boolean isReInspection) {
        // The flag is passed as received, so one fragment handler serves both re-inspection and
        // the opposite case.
        InspectionListDetailsFragment.accessReInspection(this.this$0, pos, isReInspection);
    }

    /**
     * The fourth argument is the share-report flag, as in onClickGenerateReport.
     */
    @Override
    public void onClickReport(int pos, long projectId, long executionId, boolean isAllowShareReport, long bpmDefId) {
        InspectionListDetailsFragment.accessOnClickReport(this.this$0, pos, projectId, executionId, isAllowShareReport, bpmDefId);
    }

    @Override
    public void onClickGenerateReport(int position, long projectId, long executionId, boolean isAllowShareReport, long bpmDefId) {
        // Takes the same arguments as onClickReport but goes to the fragment's report-generation
        // handler, not its report-opening handler.
        InspectionListDetailsFragment.accessOnClickGenerateReport(this.this$0, position, projectId, executionId, isAllowShareReport, bpmDefId);
    }

    @Override
    public void gotoCompleteScreen(int pos) {
        InspectionListDetailsFragment.accessGotoCompleteScreen(this.this$0, pos);
    }

    @Override
    public void inspectionProjectDocuments(int pos) {
        // Opens the project documents for the inspection at this position through the fragment.
        InspectionListDetailsFragment.accessInspectionProjectDocuments(this.this$0, pos);
    }

    /**
     * The status is one of EditInspectionActivity's NEW_INSPECTION, IS_CLOSED and NOT_CLOSED.
     */
    @Override
    public void editInspection(int position, int status) {
        InspectionListDetailsFragment.accessEditInspection(this.this$0, position, status);
    }
}
