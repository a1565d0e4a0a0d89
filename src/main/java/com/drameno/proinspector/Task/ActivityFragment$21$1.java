/*
 * Negative-button listener of the re-inspection confirmation dialog; it only cancels that dialog.
 */
package com.drameno.proinspector.Task;

import android.content.DialogInterface;

class ActivityFragment$21$1 implements android.content.DialogInterface.OnClickListener {

    public ActivityFragment$21$1() {
    }

    public void onClick(final DialogInterface dialog, final int id) {
        dialog.cancel();
    }
}
