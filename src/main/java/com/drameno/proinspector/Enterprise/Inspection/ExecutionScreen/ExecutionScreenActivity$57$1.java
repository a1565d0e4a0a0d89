/*
 * Dialog button listener whose onClick does nothing, for a button that needs no action of its own.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.DialogInterface;

class ExecutionScreenActivity$57$1 implements DialogInterface.OnClickListener {
    public ExecutionScreenActivity$57$1() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
