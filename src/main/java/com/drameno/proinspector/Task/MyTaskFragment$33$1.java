/*
 * Forwards each list action from the task recycler adapter to the matching static invoke helper on
 * MyTaskFragment, reaching the fragment through the enclosing MyTaskFragment$33 instance.
 */
package com.drameno.proinspector.Task;

class MyTaskFragment$33$1 implements MyTaskRecyclerAdapter.MyTaskListener {
   /**
    * Enclosing object whose this$0 field is the fragment every call is routed to; if it is null,
    * each callback throws NullPointerException.
    */
   public final MyTaskFragment$33 this$1;

   public MyTaskFragment$33$1(MyTaskFragment$33 this$1) {
      this.this$1 = this$1;
   }

   @Override
   public void onClickItem(int position) {
      MyTaskFragment.invokeOnClickLayout(this.this$1.this$0, position);
   }

   @Override
   public void gotoCompleteScreen(int position) {
      MyTaskFragment.invokeOpenCompleteScreen(this.this$1.this$0, position);
   }

   @Override
   public void gotoFinalizationScreen(int position) {
      MyTaskFragment.invokeOpenFinalizationScreen(this.this$1.this$0, position);
   }

   /**
    * Both report callbacks pass all five arguments through unchanged, including the offline flag
    * and the local schedule id.
    */
   @Override
   public void onClickReport(int position, long inspectionId, long executionId, boolean isOffline,
                             long scheduleId) {
      MyTaskFragment.invokeOpenReportPage(this.this$1.this$0, position, inspectionId, executionId, isOffline, scheduleId);
   }

   @Override
   public void onClickGenerateReport(int position, long inspectionId, long executionId, boolean isOffline,
                                     long scheduleId) {
      MyTaskFragment.invokeGenerateReport(this.this$1.this$0, position, inspectionId, executionId, isOffline, scheduleId);
   }

   @Override
   public void inspectionProjectDocuments(int position) {
      MyTaskFragment.invokeOpenProjectDocuments(this.this$1.this$0, position);
   }

   @Override
   public void reInspection(int position, boolean isReInspection) {
      MyTaskFragment.invokeOpenReInspection(this.this$1.this$0, position, isReInspection);
   }

   /**
    * The inspection id arrives here as an int, unlike the long ids of the report callbacks.
    */
   @Override
   public void editInspection(int position, int inspectionId) {
      MyTaskFragment.invokeEditInspectionDetail(this.this$1.this$0, position, inspectionId);
   }
}
