package com.drameno.proinspector.Enterprise.Inspection;

/**
 * Forwards every row action, including edit, to the fragment reached through the outer object,
 * using the same calls as the edit-enabled listener.
 */
class NestedInspectionListListener implements InspectionRecyclerAdapter.InspectionListListener {
    public final InspectionListDetailsFragment$37 outer;

    public NestedInspectionListListener(InspectionListDetailsFragment$37 outer) {
        this.outer = outer;
    }

    @Override
    public void onClickItem(int pos) {
        outer.fragment.callOnClickLayout(pos);
    }

    @Override
    public void onClickReport(int position, long inspectionId, long localId, boolean approve, long localFormInstanceId) {
        outer.fragment.callOpenReportPage(position, inspectionId, localId, approve, localFormInstanceId);
    }

    @Override
    public void gotoCompleteScreen(int pos) {
        outer.fragment.callOpenCompleteScreen(pos);
    }

    @Override
    public void gotoFinalizationScreen(int pos) {
        outer.fragment.callOpenFinalizationScreen(pos);
    }

    @Override
    public void inspectionProjectDocuments(int pos) {
        outer.fragment.callOpenProjectDocuments(pos);
    }

    @Override
    public void reInspection(int position, boolean isSubInspection) {
        outer.fragment.callOpenReInspection(position, isSubInspection);
    }

    @Override
    public void onClickGenerateReport(int position, long executionID, long inspectionID, boolean isEditable, long inspID) {
        outer.fragment.callGenerateReport(position, executionID, inspectionID, isEditable, inspID);
    }

    @Override
    public void editInspection(int position, int visibility) {
        // Edit requests go through to the fragment here, unlike in the listener without edit.
        outer.fragment.callEditInspectionDetail(position, visibility);
    }
}
