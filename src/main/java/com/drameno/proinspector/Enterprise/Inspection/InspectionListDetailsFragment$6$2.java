/*
 * Forwards each list-row callback from the adapter that $6 builds for the online inspection list
 * to the matching static call on the fragment. The fragment is reached through this$1.this$0, and
 * every method passes its arguments on unchanged, so all the work happens in the fragment.
 */
package com.drameno.proinspector.Enterprise.Inspection;

  class InspectionListDetailsFragment$6$2 implements InspectionRecyclerAdapter.InspectionListListener
  {
    /**
     * The $6 long-press handler that created this listener; it is kept only to reach its fragment
     * through this$0.
     */
    public final InspectionListDetailsFragment$6 this$1;

    public InspectionListDetailsFragment$6$2(InspectionListDetailsFragment$6 this$1)
    {
      this.this$1 = this$1;
    }

    /**
     * Row taps go to the fragment's layout click handling with the adapter position, which indexes
     * the list the adapter was built with.
     */
    public void onClickItem(int position)
    {
      InspectionListDetailsFragment.callOnClickLayout(this$1.this$0, position);
    }

    public void editInspection(int position, int status)
    {
      InspectionListDetailsFragment.callEditInspectionDetail(this$1.this$0, position, status);
    }

    /**
     * Both report callbacks pass the same five values, so any change to what a row reports has to
     * match in both the open and the generate paths.
     */
    public void onClickReport(int position, long projectId, long executionId, boolean isAllowShareReport, long bpmDefId)
    {
      InspectionListDetailsFragment.callOpenReportPage(this$1.this$0, position, projectId, executionId, isAllowShareReport, bpmDefId);
    }

    public void onClickGenerateReport(int position, long projectId, long executionId, boolean isAllowShareReport, long bpmDefId)
    {
      InspectionListDetailsFragment.callGenerateReport(this$1.this$0, position, projectId, executionId, isAllowShareReport, bpmDefId);
    }

    public void inspectionProjectDocuments(int position)
    {
      InspectionListDetailsFragment.callOpenProjectDocuments(this$1.this$0, position);
    }

    public void reInspection(int position, boolean isReInspection)
    {
      InspectionListDetailsFragment.callOpenReInspection(this$1.this$0, position, isReInspection);
    }

    public void gotoCompleteScreen(int position)
    {
      InspectionListDetailsFragment.callOpenCompleteScreen(this$1.this$0, position);
    }

    public void gotoFinalizationScreen(int position)
    {
      InspectionListDetailsFragment.callOpenFinalizationScreen(this$1.this$0, position);
    }
  }
