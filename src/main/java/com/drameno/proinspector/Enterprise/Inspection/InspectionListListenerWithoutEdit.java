package com.drameno.proinspector.Enterprise.Inspection;

/**
 * Forwards row actions to the fragment like the edit-enabled listener, except that edit requests
 * are dropped.
 */
class InspectionListListenerWithoutEdit implements InspectionRecyclerAdapter.InspectionListListener {
    public final InspectionListDetailsFragment fragment;

    public InspectionListListenerWithoutEdit(InspectionListDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickItem(int position) {
        fragment.callOnClickLayout(position);
    }

    @Override
    public void onClickReport(int position, long inspectionId, long localId, boolean approve, long localFormInstanceId) {
        fragment.callOpenReportPage(position, inspectionId, localId, approve, localFormInstanceId);
    }

    @Override
    public void gotoCompleteScreen(int pos) {
        fragment.callOpenCompleteScreen(pos);
    }

    @Override
    public void gotoFinalizationScreen(int pos) {
        fragment.callOpenFinalizationScreen(pos);
    }

    @Override
    public void inspectionProjectDocuments(int pos) {
        fragment.callOpenProjectDocuments(pos);
    }

    @Override
    public void reInspection(int position, boolean isSubInspection) {
        fragment.callOpenReInspection(position, isSubInspection);
    }

    @Override
    public void onClickGenerateReport(int position, long executionID, long inspectionID, boolean isEditable, long inspID) {
        fragment.callGenerateReport(position, executionID, inspectionID, isEditable, inspID);
    }

    /**
     * Intentionally does nothing, so the edit action has no effect for lists that use this
     * listener.
     */
    @Override
    public void editInspection(int position, int visibility) {
    }
}
