/*
 * Forwards each row action from the inspection list adapter to the matching static handler on the
 * fragment. It reaches the fragment through the load callback that built the adapter. Every method
 * passes its arguments on unchanged, so row positions refer to the list that adapter was built
 * with.
 */
package com.drameno.proinspector.Enterprise.Inspection;

class InspectionItemListener implements InspectionRecyclerAdapter.InspectionListListener {
    /**
     * Only the callback's fragment field is read; each listener belongs to the load that created
     * its adapter.
     */
    private final InspectionListLoadCallback callback;

    InspectionItemListener(InspectionListLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void editInspection(int position, int status) {
        // status is handed on as given; the fragment decides what it means.
        InspectionListDetailsFragment.editInspection(callback.fragment, position, status);
    }

    @Override
    public void onClickItem(int position) {
        InspectionListDetailsFragment.openInspection(callback.fragment, position);
    }

    @Override
    public void onClickGenerateReport(int position, long projectId, long executionId, boolean isAllowShareReport, long bpmDefId) {
        InspectionListDetailsFragment.generateReport(callback.fragment, position, projectId, executionId, isAllowShareReport, bpmDefId);
    }

    @Override
    public void onClickReport(int position, long projectId, long executionId, boolean isAllowShareReport, long bpmDefId) {
        InspectionListDetailsFragment.openReport(callback.fragment, position, projectId, executionId, isAllowShareReport, bpmDefId);
    }

    @Override
    public void reInspection(int position, boolean isReInspection) {
        InspectionListDetailsFragment.startReInspection(callback.fragment, position, isReInspection);
    }

    @Override
    public void gotoCompleteScreen(int position) {
        InspectionListDetailsFragment.gotoCompleteScreen(callback.fragment, position);
    }

    @Override
    public void gotoFinalizationScreen(int position) {
        InspectionListDetailsFragment.gotoFinalizationScreen(callback.fragment, position);
    }

    @Override
    public void inspectionProjectDocuments(int position) {
        InspectionListDetailsFragment.openProjectDocuments(callback.fragment, position);
    }
}
