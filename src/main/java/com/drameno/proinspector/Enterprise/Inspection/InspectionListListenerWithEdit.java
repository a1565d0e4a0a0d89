/*
 * Forwards every row event from the inspection recycler adapter to the fragment given at
 * construction, one-to-one, passing positions and IDs through unchanged. No state is kept beyond
 * that fragment reference. Unlike the no-edit variant, edit requests are passed on as well, so
 * callEditInspectionDetail is reached.
 */
package com.drameno.proinspector.Enterprise.Inspection;

class InspectionListListenerWithEdit implements InspectionRecyclerAdapter.InspectionListListener {
    /**
     * Set once in the constructor. Every callback dereferences it without a null check, so a null
     * fragment fails at the first event.
     */
    public final InspectionListDetailsFragment fragment;

    public InspectionListListenerWithEdit(InspectionListDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickItem(int pos) {
        // The position is the adapter row index as received. It is not checked against any list
        // size here.
        fragment.callOnClickLayout(pos);
    }

    @Override
    public void onClickReport(int position, long projectId, long executionId, boolean isAllowShareReport, long bpmDefId) {
        fragment.callOpenReportPage(position, projectId, executionId, isAllowShareReport, bpmDefId);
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
    public void reInspection(int position, boolean isReInspection) {
        fragment.callOpenReInspection(position, isReInspection);
    }

    @Override
    public void onClickGenerateReport(int position, long projectId, long executionId, boolean isAllowShareReport, long bpmDefId) {
        fragment.callGenerateReport(position, projectId, executionId, isAllowShareReport, bpmDefId);
    }

    /**
     * Edit requests reach the fragment together with their status.
     */
    @Override
    public void editInspection(int position, int status) {
        fragment.callEditInspectionDetail(position, status);
    }
}
