/*
 * Dialog button listener that only dismisses the dialog.
 */
package com.drameno.proinspector.Task;

import android.content.DialogInterface;

class WorkFlowActivity$14 implements DialogInterface.OnClickListener {
    public WorkFlowActivity$14() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
