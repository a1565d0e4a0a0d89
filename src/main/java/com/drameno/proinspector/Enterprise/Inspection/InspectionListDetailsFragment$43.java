/*
 * Dialog button handler that sets MainActivity.isDownloadExecutionDetails to true and then starts
 * downloading the captured inspections with the captured progress dialog. The static flag is
 * written before downloadInspection runs, so any read of it during that call sees true. The dialog
 * is dismissed after the download has been started.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.drameno.proinspector.MainActivity;

import java.util.ArrayList;
import java.util.List;

class InspectionListDetailsFragment$43 implements DialogInterface.OnClickListener {
    public final List val$inspectionListClosed;
    public final ProgressDialog val$progressDialog;
    public final InspectionListDetailsFragment this$0;

    public InspectionListDetailsFragment$43(InspectionListDetailsFragment this$0, ArrayList arrayList, ProgressDialog progressDialog) {
        this.this$0 = this$0;
        this.val$inspectionListClosed = arrayList;
        this.val$progressDialog = progressDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.isDownloadExecutionDetails = true;
        this.this$0.downloadInspection(this.val$inspectionListClosed, this.val$progressDialog);
        dialog.dismiss();
    }
}
