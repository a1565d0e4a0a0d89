package com.drameno.proinspector.Enterprise.Inspection;

/**
 * Same forwarding as RecyclerActionListener. Keep the two in step if both lists must react to row
 * actions alike.
 */
class SecondaryRecyclerListener implements InspectionRecyclerAdapter.InspectionListListener {

    private final InspectionListDetailsFragment mFragment;

    SecondaryRecyclerListener(InspectionListDetailsFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onClickItem(int position) {
        mFragment.callOnClickLayout(position);
    }

    @Override
    public void editInspection(int requestCode, int position) {
        mFragment.callEditInspectionDetail(requestCode, position);
    }

    @Override
    public void onClickGenerateReport(int position, long inspectionID, long projectID, boolean isSingleInspection, long shareID) {
        mFragment.callGenerateReport(position, inspectionID, projectID, isSingleInspection, shareID);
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
    public void reInspection(int position, boolean isReInspect) {
        mFragment.callOpenReInspection(position, isReInspect);
    }

    @Override
    public void onClickReport(int position, long inspectionID, long projectID, boolean isSingleInspection, long shareID) {
        mFragment.callOpenReportPage(position, inspectionID, projectID, isSingleInspection, shareID);
    }
}
