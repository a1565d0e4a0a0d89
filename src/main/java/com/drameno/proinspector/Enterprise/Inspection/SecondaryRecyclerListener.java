/*
 * Forwards every row callback of the inspection list adapter straight to the fragment, with the
 * same targets as RecyclerActionListener. It keeps only the fragment reference and adds no checks
 * of its own, so either listener drives the same fragment actions.
 */
package com.drameno.proinspector.Enterprise.Inspection;

class SecondaryRecyclerListener implements InspectionRecyclerAdapter.InspectionListListener {

    private final InspectionListDetailsFragment mFragment;

    SecondaryRecyclerListener(InspectionListDetailsFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onClickItem(int position) {
        // A plain tap on a row goes to the fragment's layout click handler with the row position.
        mFragment.callOnClickLayout(position);
    }

    @Override
    public void editInspection(int position, int status) {
        mFragment.callEditInspectionDetail(position, status);
    }

    @Override
    public void onClickGenerateReport(int position, long projectId, long executionId, boolean isAllowShareReport, long bpmDefId) {
        // Report generation and opening a report get identical arguments and differ only in the
        // fragment method they call.
        mFragment.callGenerateReport(position, projectId, executionId, isAllowShareReport, bpmDefId);
    }

    @Override
    public void inspectionProjectDocuments(int position) {
        mFragment.callOpenProjectDocuments(position);
    }

    @Override
    public void gotoCompleteScreen(int position) {
        mFragment.callOpenCompleteScreen(position);
    }

    @Override
    public void gotoFinalizationScreen(int position) {
        mFragment.callOpenFinalizationScreen(position);
    }

    @Override
    public void reInspection(int position, boolean isReInspection) {
        mFragment.callOpenReInspection(position, isReInspection);
    }

    @Override
    public void onClickReport(int position, long projectId, long executionId, boolean isAllowShareReport, long bpmDefId) {
        mFragment.callOpenReportPage(position, projectId, executionId, isAllowShareReport, bpmDefId);
    }
}
