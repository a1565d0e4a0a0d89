/*
 * Forwards every row action of the task list to the matching static helper on MyTaskFragment,
 * passing the arguments unchanged. The fragment is reached through owner.this$0.
 */
package com.drameno.proinspector.Task;

class MyTaskFragment$15$1 implements MyTaskRecyclerAdapter.MyTaskListener {
    public final MyTaskFragment$15 owner;

    public MyTaskFragment$15$1(MyTaskFragment$15 owner) {
        this.owner = owner;
    }

    @Override
    public void onClickItem(int position) {
        MyTaskFragment.onClickItem(this.owner.this$0, position);
    }

    @Override
    public void gotoFinalizationScreen(int position) {
        MyTaskFragment.gotoFinalizationScreen(this.owner.this$0, position);
    }

    @Override
    public void gotoCompleteScreen(int position) {
        MyTaskFragment.gotoCompleteScreen(this.owner.this$0, position);
    }

    @Override
    public void inspectionProjectDocuments(int position) {
        MyTaskFragment.inspectionProjectDocuments(this.owner.this$0, position);
    }

    /**
     * The offline-creation marker is forwarded as the int received.
     */
    @Override
    public void editInspection(int position, int isOfflineCreated) {
        MyTaskFragment.editInspection(this.owner.this$0, position, isOfflineCreated);
    }

    @Override
    public void reInspection(int position, boolean isAllowCopy) {
        MyTaskFragment.reInspection(this.owner.this$0, position, isAllowCopy);
    }

    /**
     * Template, workflow and offline-template ids, with the offline flag, go unchanged to the
     * report helper.
     */
    @Override
    public void onClickReport(int position, long templId, long workflowId, boolean isOffline, long offlineTemplId) {
        MyTaskFragment.onClickReport(this.owner.this$0, position, templId, workflowId, isOffline, offlineTemplId);
    }

    /**
     * Takes the same arguments as onClickReport but calls the report-generation helper.
     */
    @Override
    public void onClickGenerateReport(int position, long templId, long workflowId, boolean isOffline, long offlineTemplId) {
        MyTaskFragment.onClickGenerateReport(this.owner.this$0, position, templId, workflowId, isOffline, offlineTemplId);
    }
}
