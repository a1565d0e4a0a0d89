/*
 * Dialog button handler that cancels the dialog and then runs the fragment's callOnClickLayout for
 * the list position captured at construction, so the dialog is gone before that handling begins.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.DialogInterface;

class InspectionListDetailsFragment$30 implements DialogInterface.OnClickListener {
    public final InspectionListDetailsFragment this$0;
    public final int val$position;

    public InspectionListDetailsFragment$30(InspectionListDetailsFragment this$0, int position) {
        this.this$0 = this$0;
        this.val$position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        InspectionListDetailsFragment.callOnClickLayout(this.this$0, this.val$position);
    }
}
