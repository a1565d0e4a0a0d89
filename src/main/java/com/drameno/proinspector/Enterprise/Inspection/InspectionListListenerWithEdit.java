package com.drameno.proinspector.Enterprise.Inspection;

/**
 * Forwards every row action of the inspection list, including edit, to the fragment unchanged, so
 * the fragment handles all of them.
 */
class InspectionListListenerWithEdit implements InspectionRecyclerAdapter.InspectionListListener {
    public final InspectionListDetailsFragment fragment;

    public InspectionListListenerWithEdit(InspectionListDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickItem(int pos) {
        fragment.callOnClickLayout(pos);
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
     * Edit requests reach the fragment together with their visibility value.
     */
    @Override
    public void editInspection(int position, int visibility) {
        fragment.callEditInspectionDetail(position, visibility);
    }
}
