/*
 * OK-button listener of the plain message dialog in ActivityFragment$21; it only dismisses that
 * dialog.
 */
package com.drameno.proinspector.Task;

import android.content.DialogInterface;

class ActivityFragment$21$5 implements android.content.DialogInterface.OnClickListener {

    public ActivityFragment$21$5() {
    }

    public void onClick(final DialogInterface dialog, final int id) {
        dialog.dismiss();
    }
}
