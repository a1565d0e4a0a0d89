/*
 * Forwards every row action to the matching MyTaskFragment helper, using the fragment held by the
 * owning MyTaskFragment$14. It is installed with the adapter that MyTaskFragment$14.onCancel
 * rebuilds, so row taps keep working after a swipe is abandoned.
 */
package com.drameno.proinspector.Task;

class MyTaskFragment$14$2 implements MyTaskRecyclerAdapter.MyTaskListener {
    public final MyTaskFragment$14 owner;

    public MyTaskFragment$14$2(MyTaskFragment$14 owner) {
        this.owner = owner;
    }

    @Override
    public void onClickItem(int position) {
        MyTaskFragment.onClickItem(this.owner.myTaskFragment, position);
    }

    @Override
    public void gotoFinalizationScreen(int position) {
        MyTaskFragment.gotoFinalizationScreen(this.owner.myTaskFragment, position);
    }

    @Override
    public void gotoCompleteScreen(int position) {
        MyTaskFragment.gotoCompleteScreen(this.owner.myTaskFragment, position);
    }

    @Override
    public void inspectionProjectDocuments(int position) {
        MyTaskFragment.inspectionProjectDocuments(this.owner.myTaskFragment, position);
    }

    /**
     * The int offline-creation marker is forwarded unchanged.
     */
    @Override
    public void editInspection(int position, int isOfflineCreated) {
        MyTaskFragment.editInspection(this.owner.myTaskFragment, position, isOfflineCreated);
    }

    @Override
    public void reInspection(int position, boolean isAllowCopy) {
        MyTaskFragment.reInspection(this.owner.myTaskFragment, position, isAllowCopy);
    }

    /**
     * All report ids and the offline flag are passed straight through, and nothing is read from
     * the row here.
     */
    @Override
    public void onClickReport(int position, long templId, long workflowId, boolean isOffline, long offlineTemplId) {
        MyTaskFragment.onClickReport(this.owner.myTaskFragment, position, templId, workflowId, isOffline, offlineTemplId);
    }

    @Override
    public void onClickGenerateReport(int position, long templId, long workflowId, boolean isOffline, long offlineTemplId) {
        MyTaskFragment.onClickGenerateReport(this.owner.myTaskFragment, position, templId, workflowId, isOffline, offlineTemplId);
    }
}
