/*
 * Does the same forwarding as the edit-enabled listener: each adapter row event goes to the
 * fragment's matching call* method with its arguments unchanged. The one difference is that edit
 * requests are dropped, so with this listener an edit tap has no effect.
 */
package com.drameno.proinspector.Enterprise.Inspection;

class InspectionListListenerWithoutEdit implements InspectionRecyclerAdapter.InspectionListListener {
    /**
     * Set once in the constructor and used by every forwarding callback.
     */
    public final InspectionListDetailsFragment fragment;

    public InspectionListListenerWithoutEdit(InspectionListDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickItem(int position) {
        fragment.callOnClickLayout(position);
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

    @Override
    public void editInspection(int position, int status) {
    }
}
