/*
 * Collects bill-of-materials records for a sub inspection page by page. Each page passed to
 * getBOMBPMActivitiesExecution is appended to a shared list while the progress dialog tracks the
 * total. The code then either asks SubInspectionsActivity.getBOMBPMMasterFor for the next page or
 * resets the dialog and launches the execution screen. The fields hold the arguments of the
 * current request so the next request can repeat them with the page index advanced by one.
 */
package com.drameno.proinspector.RiskManagement;

import android.app.ProgressDialog;
import android.os.Handler;

import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;

import java.util.List;

class SubInspectionsActivity$8 implements InspectionWebServices.BOMCommunicator {
    public final SubInspectionsActivity val$activity;
    /**
     * The same list instance is passed on to each next request, so it accumulates records across
     * every page fetched for this launch.
     */
    public final List val$fullsyncList;
    public final SubInspection val$obInspection;
    public final boolean val$iscallTask;
    public final boolean val$tabVisibility2;
    public final long val$offsetVal;
    /**
     * Page index of this request. The next request uses iterator + 1 with the same offsetVal.
     */
    public final int val$iterator;

    public SubInspectionsActivity$8(int iterator, long offsetVal, SubInspection obInspection, SubInspectionsActivity activity, List fullsyncList, boolean iscallTask, boolean tabVisibility2) {
        this.val$activity = activity;
        this.val$fullsyncList = fullsyncList;
        this.val$obInspection = obInspection;
        this.val$iscallTask = iscallTask;
        this.val$tabVisibility2 = tabVisibility2;
        this.val$offsetVal = offsetVal;
        this.val$iterator = iterator;
    }

    @Override
    public void getBOMBPMActivitiesExecution(List<BillOfMaterials> objArrData, int count) {
        if (SubInspectionsActivity.getProgressDialog(this.val$activity) != null && SubInspectionsActivity.getProgressDialog(this.val$activity).isShowing()) {
            // The bar's maximum is set to the total count reported with each page.
            SubInspectionsActivity.getProgressDialog(this.val$activity).setMax(count);
        }
        // A null or empty page ends the paging at once, even if fewer than count records have
        // arrived. The execution screen is still launched, and the dialog is replaced with a fresh
        // ProgressDialog only if it was showing.
        if (objArrData == null || objArrData.size() <= 0) {
            if (SubInspectionsActivity.getProgressDialog(this.val$activity).isShowing()) {
                SubInspectionsActivity.getProgressDialog(this.val$activity).cancel();
                SubInspectionsActivity.setProgressDialog(this.val$activity, new ProgressDialog(this.val$activity));
            }
            SubInspectionsActivity.launchExecutionScreen(this.val$activity, this.val$obInspection, this.val$iscallTask, this.val$tabVisibility2);
            return;
        }
        this.val$fullsyncList.addAll(objArrData);
        // Completion requires the list size to equal count exactly. With count 120 and pages of
        // 50, sizes 50 and 100 request another page, and size 120 finishes.
        if (count == this.val$fullsyncList.size()) {
            if (SubInspectionsActivity.getProgressDialog(this.val$activity) != null && SubInspectionsActivity.getProgressDialog(this.val$activity).isShowing()) {
                SubInspectionsActivity.getProgressDialog(this.val$activity).setProgress(this.val$fullsyncList.size());
            }
            // The 300 ms delay keeps the dialog visible at full progress before it is cancelled.
            // The Handler posts to the looper of the thread that delivered this callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Cancelled without an isShowing check, unlike the empty-page path, then
                    // replaced with a new dialog so the activity holds a fresh one.
                    SubInspectionsActivity.getProgressDialog(SubInspectionsActivity$8.this.val$activity).cancel();
                    SubInspectionsActivity.setProgressDialog(SubInspectionsActivity$8.this.val$activity, new ProgressDialog(SubInspectionsActivity$8.this.val$activity));
                    SubInspectionsActivity.launchExecutionScreen(SubInspectionsActivity$8.this.val$activity, SubInspectionsActivity$8.this.val$obInspection, SubInspectionsActivity$8.this.val$iscallTask, SubInspectionsActivity$8.this.val$tabVisibility2);
                }
            }, 300L);
            return;
        }
        if (SubInspectionsActivity.getProgressDialog(this.val$activity) != null && SubInspectionsActivity.getProgressDialog(this.val$activity).isShowing()) {
            SubInspectionsActivity.getProgressDialog(this.val$activity).setProgress(this.val$fullsyncList.size());
        }
        // More records remain, so the next page is requested with the same accumulated list and
        // flags.
        SubInspectionsActivity.getBOMBPMMasterFor(this.val$iterator + 1, this.val$offsetVal, this.val$obInspection, this.val$activity, this.val$fullsyncList, this.val$iscallTask, this.val$tabVisibility2);
    }
}
