/*
 * Receives one page of bills of materials and adds it to a list that is shared across requests. If
 * more records remain it asks PhotoViewActivity.loadBomMaster for page index + 1, reusing the same
 * list, inspection and flags. Once the list size equals the server's total, it closes the progress
 * dialog and opens the execution screen. A null or empty page also stops paging and opens the
 * execution with whatever has been gathered so far.
 */
package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import android.app.ProgressDialog;
import android.os.Handler;

import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.RiskManagement.SubInspection;

import java.util.List;

/**
 * Handles and processes bills of materials list callback
 */
class BomLoadCallback implements InspectionWebServices.BOMCommunicator {
//<editor-fold  defaultstate="collapsed" desc="Private Variables">
    public final PhotoViewActivity activity;
    /**
     * Raw list that collects BillOfMaterials from every page; the same instance is passed to each
     * next request.
     */
    public final List accumulated;
    public final SubInspection inspection;
    public final boolean signFlag;
    public final boolean commentFlag;
    public final long bpmExecutionId;
    /**
     * Index of the page this callback answers; the follow-up request uses index + 1.
     */
    public final int index;

//</editor-fold>

//<editor-fold  defaultstate="collapsed" desc="Constructor">
    public BomLoadCallback(int index, long bpmExecutionId, PhotoViewActivity activity, SubInspection inspection, List accumulated, boolean signFlag, boolean commentFlag) {
        this.activity = activity;
        this.accumulated = accumulated;
        this.inspection = inspection;
        this.signFlag = signFlag;
        this.commentFlag = commentFlag;
        this.bpmExecutionId = bpmExecutionId;
        this.index = index;
    }

//</editor-fold>

//<editor-fold  defaultstate="collapsed" desc="Overriden Methods">
    @Override
    public void getBOMBPMActivitiesExecution(List<BillOfMaterials> billOfMaterialsList, int totalRecords) {
        // The dialog maximum is reset to the server's total on every page, so the bar always
        // measures against the latest count.
        if (PhotoViewActivity.getProgressDialog(activity) != null && PhotoViewActivity.getProgressDialog(activity).isShowing())
            PhotoViewActivity.getProgressDialog(activity).setMax(totalRecords);

        if (billOfMaterialsList != null && billOfMaterialsList.size() > 0) {
            accumulated.addAll(billOfMaterialsList);

            // Finished only when the accumulated count exactly equals totalRecords; e.g. with
            // pages of 100 and a total of 250, the sizes 100 and 200 request more, and 250
            // finishes.
            if (totalRecords == accumulated.size()) {
                if (PhotoViewActivity.getProgressDialog(activity) != null && PhotoViewActivity.getProgressDialog(activity).isShowing())
                    PhotoViewActivity.getProgressDialog(activity).setProgress(accumulated.size());

                // Closing and navigating are posted 300 ms later on a Handler for the current
                // thread's looper, so the final progress value is on screen for that time first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PhotoViewActivity.getProgressDialog(activity) != null && PhotoViewActivity.getProgressDialog(activity).isShowing()) {
                            PhotoViewActivity.getProgressDialog(activity).dismiss();
                        }
                        // A fresh ProgressDialog replaces the dismissed one, so later code that
                        // reads the activity's dialog gets a new instance instead of the closed
                        // one.
                        PhotoViewActivity.setProgressDialog(activity, new ProgressDialog(activity));
                        PhotoViewActivity.openExecution(activity, inspection, signFlag, commentFlag);
                    }
                }, 300);
            } else {
                if (PhotoViewActivity.getProgressDialog(activity) != null && PhotoViewActivity.getProgressDialog(activity).isShowing())
                    PhotoViewActivity.getProgressDialog(activity).setProgress(accumulated.size());
                // Records remain, so fetch the next page with the same accumulated state.
                PhotoViewActivity.loadBomMaster(index + 1, bpmExecutionId, activity, inspection, accumulated, signFlag, commentFlag);
            }
        } else {
            // For a null or empty page the dialog is replaced only when it was showing; the
            // execution screen opens in either case.
            if (PhotoViewActivity.getProgressDialog(activity) != null && PhotoViewActivity.getProgressDialog(activity).isShowing()) {
                PhotoViewActivity.getProgressDialog(activity).dismiss();
                PhotoViewActivity.setProgressDialog(activity, new ProgressDialog(activity));
            }
            PhotoViewActivity.openExecution(activity, inspection, signFlag, commentFlag);
        }
    }
//</editor-fold>
}
