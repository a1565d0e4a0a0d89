package com.drameno.proinspector;

import com.drameno.proinspector.Task.MyTaskRecyclerAdapter;

import java.util.List;

/**
 * Forwards task list clicks to MainActivity's static helpers and passes positions and ids through
 * unchanged.
 */
class MainActivity$36 implements MyTaskRecyclerAdapter.MyTaskListener {
    public final MainActivity this$0;
    public final List val$myTaskArrayList;

    public MainActivity$36(MainActivity mainActivity, List list) {
        this.this$0 = mainActivity;
        this.val$myTaskArrayList = list;
    }

    @Override
    public void onClickItem(int i) {
        MainActivity.onTaskItemClick(this.this$0, i);
    }

    @Override
    public void onClickReport(int i, long j, long j2, boolean z, long j3) {
        MainActivity.openReport(this.this$0, i, j, j2, z, j3);
    }

    @Override
    public void onClickGenerateReport(int i, long j, long j2, boolean z, long j3) {
        MainActivity.generateReport(this.this$0, i, j, j2, z, j3);
    }

    @Override
    public void editInspection(int i, int i2) {
        // editInspection and reInspection also receive the list given at construction, not any
        // list MainActivity holds at click time.
        MainActivity.editInspection(this.this$0, i, i2, this.val$myTaskArrayList);
    }

    @Override
    public void inspectionProjectDocuments(int i) {
        MainActivity.inspectionProjectDocuments(this.this$0, i);
    }

    @Override
    public void gotoFinalizationScreen(int i) {
        MainActivity.gotoFinalizationScreen(this.this$0, i);
    }

    @Override
    public void reInspection(int i, boolean z) {
        MainActivity.reInspection(this.this$0, i, z, this.val$myTaskArrayList);
    }

    @Override
    public void gotoCompleteScreen(int i) {
        MainActivity.gotoCompleteScreen(this.this$0, i);
    }
}
