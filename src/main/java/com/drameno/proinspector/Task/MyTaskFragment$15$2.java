/*
 * Forwards each row action from the task list adapter to a static MyTaskFragment method. It passes
 * the fragment reached through this$1.this$0, along with the row position and any ids, unchanged.
 * MyTaskFragment$15 attaches this listener when it rebuilds the adapter over the online task list,
 * so every action resolves rows against that list.
 */
package com.drameno.proinspector.Task;

class MyTaskFragment$15$2 implements MyTaskRecyclerAdapter.MyTaskListener {
    /**
     * The enclosing click listener; its this$0 field is the fragment that every forwarded call
     * works on.
     */
    public final MyTaskFragment$15 this$1;

    public MyTaskFragment$15$2(MyTaskFragment$15 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClickItem(int rowPosition) {
        MyTaskFragment.onItemClicked(this.this$1.this$0, rowPosition);
    }

    @Override
    public void onClickGenerateReport(int rowPosition, long scheduleId, long executionId, boolean flag, long erpDefaultTemplateId) {
        // The five arguments pass through in the same order, so scheduleId and executionId must
        // keep their places here.
        MyTaskFragment.onGenerateReportClicked(this.this$1.this$0, rowPosition, scheduleId, executionId, flag, erpDefaultTemplateId);
    }

    @Override
    public void inspectionProjectDocuments(int rowPosition) {
        MyTaskFragment.openProjectDocuments(this.this$1.this$0, rowPosition);
    }

    @Override
    public void onClickReport(int rowPosition, long scheduleId, long document_id, boolean flag, long erpDefaultTemplateId) {
        MyTaskFragment.onReportClicked(this.this$1.this$0, rowPosition, scheduleId, document_id, flag, erpDefaultTemplateId);
    }

    @Override
    public void reInspection(int rowPosition, boolean modify) {
        MyTaskFragment.startReInspection(this.this$1.this$0, rowPosition, modify);
    }

    @Override
    public void editInspection(int rowPosition, int pos) {
        MyTaskFragment.startEditInspection(this.this$1.this$0, rowPosition, pos);
    }

    @Override
    public void gotoFinalizationScreen(int rowPosition) {
        MyTaskFragment.openFinalizationScreen(this.this$1.this$0, rowPosition);
    }

    @Override
    public void gotoCompleteScreen(int rowPosition) {
        MyTaskFragment.openCompleteScreen(this.this$1.this$0, rowPosition);
    }
}
