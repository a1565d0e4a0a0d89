/*
 * Completion handler that cancels the progress dialog on a success status, then reloads the task
 * list using the fragment's entity id, closed value and filter.
 */
package com.drameno.proinspector.Task;

import android.app.ProgressDialog;

import com.drameno.proinspector.CommonCompletionListener;
import com.drameno.proinspector.R;

class MyTaskFragment$39 implements CommonCompletionListener {
    public final MyTaskFragment this$0;
    public final ProgressDialog progressDialog;

    public MyTaskFragment$39(MyTaskFragment this$0, ProgressDialog progressDialog) {
        this.this$0 = this$0;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onComplete(String responceStatus) {
        // responceStatus must be non-null. Any status other than the Success string, compared
        // ignoring case, leaves the dialog showing while the reload still runs.
        if (responceStatus.equalsIgnoreCase(this.this$0.getString(R.string.SC012_lbl_Success))) {
            this.progressDialog.cancel();
        }
        this.this$0.updateServiceWithEntityId(MyTaskFragment.getEntityId(this.this$0), MyTaskFragment.getClosed(this.this$0), MyTaskFragment.getFilter(this.this$0));
    }
}
