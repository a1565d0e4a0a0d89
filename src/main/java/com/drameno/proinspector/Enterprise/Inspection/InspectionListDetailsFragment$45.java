/*
 * Completion listener that cancels the captured progress dialog only when the message equals the
 * localized success string, ignoring case. It reloads the inspection list for every message.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;

import com.drameno.proinspector.CommonCompletionListener;
import com.drameno.proinspector.R;

class InspectionListDetailsFragment$45 implements CommonCompletionListener {
    public final ProgressDialog val$progress;
    public final InspectionListDetailsFragment this$0;

    public InspectionListDetailsFragment$45(InspectionListDetailsFragment this$0, ProgressDialog progressDialog) {
        this.this$0 = this$0;
        this.val$progress = progressDialog;
    }

    @Override
    public void onComplete(String completeMessage) {
        // Any other message leaves the dialog open, while the list still reloads below.
        if (completeMessage.equalsIgnoreCase(this.this$0.getString(R.string.SC012_lbl_Success))) {
            this.val$progress.cancel();
        }
        this.this$0.refreshInspectionList(InspectionListDetailsFragment.isHideClosedInspection(this.this$0), true);
    }
}
