package com.drameno.proinspector.Enterprise.Inspection;

/**
 * Forwards each adapter action to callback.fragment. The position and the other arguments pass
 * through unchanged.
 */
class InspectionItemListener implements InspectionRecyclerAdapter.InspectionListListener {
    private final InspectionListLoadCallback callback;

    InspectionItemListener(InspectionListLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void editInspection(int position, int ItemViewType) {
        // ItemViewType is handed on as given; the fragment decides what it means.
        InspectionListDetailsFragment.editInspection(callback.fragment, position, ItemViewType);
    }

    @Override
    public void onClickItem(int position) {
        InspectionListDetailsFragment.openInspection(callback.fragment, position);
    }

    @Override
    public void onClickGenerateReport(int position, long entityId, long objectId, boolean isComplete, long executionId) {
        InspectionListDetailsFragment.generateReport(callback.fragment, position, entityId, objectId, isComplete, executionId);
    }

    @Override
    public void onClickReport(int position, long entityId, long objectId, boolean isComplete, long executionId) {
        InspectionListDetailsFragment.openReport(callback.fragment, position, entityId, objectId, isComplete, executionId);
    }

    @Override
    public void reInspection(int position, boolean isOnline) {
        InspectionListDetailsFragment.startReInspection(callback.fragment, position, isOnline);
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
