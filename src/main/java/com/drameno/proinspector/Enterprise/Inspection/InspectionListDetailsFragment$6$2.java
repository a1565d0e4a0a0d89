package com.drameno.proinspector.Enterprise.Inspection;

  /**
   * Listener for the online inspection list. It forwards every adapter callback unchanged to the
   * outer fragment's static helpers, so the real behaviour lives in the fragment.
   */
  class InspectionListDetailsFragment$6$2 implements InspectionRecyclerAdapter.InspectionListListener
  {
    /**
     * This is the outer click listener. Its this$0 is the fragment that receives every forwarded
     * call.
     */
    public final InspectionListDetailsFragment$6 this$1;

    public InspectionListDetailsFragment$6$2(InspectionListDetailsFragment$6 this$1)
    {
      this.this$1 = this$1;
    }

    public void onClickItem(int paramInt)
    {
      InspectionListDetailsFragment.callOnClickLayout(this$1.this$0, paramInt);
    }

    public void editInspection(int paramInt1, int paramInt2)
    {
      InspectionListDetailsFragment.callEditInspectionDetail(this$1.this$0, paramInt1, paramInt2);
    }

    /**
     * The int, the three longs and the flag are passed on in the same order. The fragment decides
     * what each one means.
     */
    public void onClickReport(int paramInt, long paramLong1, long paramLong2, boolean paramBoolean, long paramLong3)
    {
      InspectionListDetailsFragment.callOpenReportPage(this$1.this$0, paramInt, paramLong1, paramLong2, paramBoolean, paramLong3);
    }

    public void onClickGenerateReport(int paramInt, long paramLong1, long paramLong2, boolean paramBoolean, long paramLong3)
    {
      InspectionListDetailsFragment.callGenerateReport(this$1.this$0, paramInt, paramLong1, paramLong2, paramBoolean, paramLong3);
    }

    public void inspectionProjectDocuments(int paramInt)
    {
      InspectionListDetailsFragment.callOpenProjectDocuments(this$1.this$0, paramInt);
    }

    public void reInspection(int paramInt, boolean paramBoolean)
    {
      InspectionListDetailsFragment.callOpenReInspection(this$1.this$0, paramInt, paramBoolean);
    }

    public void gotoCompleteScreen(int paramInt)
    {
      InspectionListDetailsFragment.callOpenCompleteScreen(this$1.this$0, paramInt);
    }

    public void gotoFinalizationScreen(int paramInt)
    {
      InspectionListDetailsFragment.callOpenFinalizationScreen(this$1.this$0, paramInt);
    }
  }
