/*
 * Dialog button listener whose onClick does nothing, for buttons needing no action.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.DialogInterface;

class NoOpClickListenerB implements DialogInterface.OnClickListener {
    public NoOpClickListenerB() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
