/*
 * Dialog button handler that clears the shared MainActivity.isDownloadExecutionDetails flag,
 * downloads the captured inspections with the captured progress dialog, then dismisses the dialog.
 */
package com.drameno.proinspector.Task;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.drameno.proinspector.MainActivity;

import java.util.ArrayList;
import java.util.List;

class MyTaskFragment$38 implements android.content.DialogInterface.OnClickListener {
    public final MyTaskFragment this$0;
    public final List inspections;
    public final ProgressDialog progressDialog;

    public MyTaskFragment$38(MyTaskFragment this$0, ArrayList list, ProgressDialog progressDialog) {
        this.this$0 = this$0;
        this.inspections = list;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is written before the download call, so the download starts with it already
        // false.
        MainActivity.isDownloadExecutionDetails = false;
        MyTaskFragment.invokeDownloadInspection(this.this$0, (ArrayList) this.inspections, this.progressDialog);
        dialog.dismiss();
    }
}
