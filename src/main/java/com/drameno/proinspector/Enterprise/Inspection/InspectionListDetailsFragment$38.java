package com.drameno.proinspector.Enterprise.Inspection;

/**
 * Forwards each adapter action to the fragment's matching static call. It passes this$0 first and
 * every other argument unchanged and in the same order.
 */
class InspectionListDetailsFragment$38 implements InspectionRecyclerAdapter.InspectionListListener {
    public final InspectionListDetailsFragment this$0;

    public InspectionListDetailsFragment$38(InspectionListDetailsFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClickItem(int position) {
        InspectionListDetailsFragment.callOnClickLayout(this.this$0, position);
    }

    /**
     * The projectId, inspectionId, companyId, isQMS and eventId values are not checked here.
     */
    @Override
    public void onClickGenerateReport(int projectId, long inspectionId, long companyId, boolean isQMS, long eventId) {
        InspectionListDetailsFragment.callGenerateReport(this.this$0, projectId, inspectionId, companyId, isQMS, eventId);
    }

    @Override
    public void onClickReport(int projectId, long inspectionId, long companyId, boolean isGenerateReportClick, long eventId) {
        InspectionListDetailsFragment.callOpenReportPage(this.this$0, projectId, inspectionId, companyId, isGenerateReportClick, eventId);
    }

    @Override
    public void gotoCompleteScreen(int position) {
        InspectionListDetailsFragment.callOpenCompleteScreen(this.this$0, position);
    }

    @Override
    public void gotoFinalizationScreen(int position) {
        InspectionListDetailsFragment.callOpenFinalizationScreen(this.this$0, position);
    }

    @Override
    public void reInspection(int postion, boolean isReInspected) {
        InspectionListDetailsFragment.callOpenReInspection(this.this$0, postion, isReInspected);
    }

    @Override
    public void inspectionProjectDocuments(int position) {
        InspectionListDetailsFragment.callOpenProjectDocuments(this.this$0, position);
    }

    @Override
    public void editInspection(int position, int proponentId) {
        InspectionListDetailsFragment.callEditInspectionDetail(this.this$0, position, proponentId);
    }
}
