/*
 * Forwards every row action of the task list to the matching static helper on MyTaskFragment,
 * passing the fragment and the arguments unchanged. MyTaskFragment$14$2 and MyTaskFragment$15$1
 * forward in the same way.
 */
package com.drameno.proinspector.Task;

class MyTaskFragment$11 implements MyTaskRecyclerAdapter.MyTaskListener {
    public final MyTaskFragment myTaskFragment;

    public MyTaskFragment$11(MyTaskFragment myTaskFragment) {
        this.myTaskFragment = myTaskFragment;
    }

    @Override
    public void onClickItem(int position) {
        MyTaskFragment.onClickItem(this.myTaskFragment, position);
    }

    @Override
    public void gotoFinalizationScreen(int position) {
        MyTaskFragment.gotoFinalizationScreen(this.myTaskFragment, position);
    }

    @Override
    public void gotoCompleteScreen(int position) {
        MyTaskFragment.gotoCompleteScreen(this.myTaskFragment, position);
    }

    @Override
    public void inspectionProjectDocuments(int position) {
        MyTaskFragment.inspectionProjectDocuments(this.myTaskFragment, position);
    }

    /**
     * isOfflineCreated is forwarded as the int received and is not converted to a boolean here.
     */
    @Override
    public void editInspection(int position, int isOfflineCreated) {
        MyTaskFragment.editInspection(this.myTaskFragment, position, isOfflineCreated);
    }

    @Override
    public void reInspection(int position, boolean isAllowCopy) {
        MyTaskFragment.reInspection(this.myTaskFragment, position, isAllowCopy);
    }

    /**
     * Template, workflow and offline-template ids travel with the offline flag, so the helper can
     * choose which template to use without looking up the row again.
     */
    @Override
    public void onClickReport(int position, long templId, long workflowId, boolean isOffline, long offlineTemplId) {
        MyTaskFragment.onClickReport(this.myTaskFragment, position, templId, workflowId, isOffline, offlineTemplId);
    }

    /**
     * Takes the same argument set as onClickReport but routes it to the report-generation helper.
     */
    @Override
    public void onClickGenerateReport(int position, long templId, long workflowId, boolean isOffline, long offlineTemplId) {
        MyTaskFragment.onClickGenerateReport(this.myTaskFragment, position, templId, workflowId, isOffline, offlineTemplId);
    }
}
