package com.drameno.proinspector.Enterprise.Inspection;

/**
 * Row listener. Each event goes to the matching fragment method with the same position and
 * arguments.
 */
class InspectionListDetailsFragment$2 implements InspectionRecyclerAdapter.InspectionListListener {
    public final InspectionListDetailsFragment this$0;

    public InspectionListDetailsFragment$2(InspectionListDetailsFragment inspectionListDetailsFragment) {
        this.this$0 = inspectionListDetailsFragment;
    }

    @Override
    public void onClickItem(int pos) {
        InspectionListDetailsFragment.accessOnClickItem(this.this$0, pos);
    }

    @Override
    public void gotoFinalizationScreen(int pos) {
        InspectionListDetailsFragment.accessGotoFinalizationScreen(this.this$0, pos);
    }

    @Override
    public void reInspection(int pos, boolean showOnly) {
        InspectionListDetailsFragment.accessReInspection(this.this$0, pos, showOnly);
    }

    /**
     * The fourth argument here is multitierFinalization. In onClickGenerateReport, the same slot
     * carries isUserFreeTrial.
     */
    @Override
    public void onClickReport(int pos, long selectedChecklistId, long selectedProductId, boolean multitierFinalization, long selectedAssetId) {
        InspectionListDetailsFragment.accessOnClickReport(this.this$0, pos, selectedChecklistId, selectedProductId, multitierFinalization, selectedAssetId);
    }

    @Override
    public void onClickGenerateReport(int position, long selectedChecklistId, long selectedProductId, boolean isUserFreeTrial, long selectedAssetId) {
        InspectionListDetailsFragment.accessOnClickGenerateReport(this.this$0, position, selectedChecklistId, selectedProductId, isUserFreeTrial, selectedAssetId);
    }

    @Override
    public void gotoCompleteScreen(int pos) {
        InspectionListDetailsFragment.accessGotoCompleteScreen(this.this$0, pos);
    }

    @Override
    public void inspectionProjectDocuments(int pos) {
        InspectionListDetailsFragment.accessInspectionProjectDocuments(this.this$0, pos);
    }

    /**
     * The checklist id is passed as an int here, while the report callbacks take long ids.
     */
    @Override
    public void editInspection(int position, int checklistID) {
        InspectionListDetailsFragment.accessEditInspection(this.this$0, position, checklistID);
    }
}
