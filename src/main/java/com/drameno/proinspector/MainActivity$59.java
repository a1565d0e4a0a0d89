/*
 * Dialog button listener that opens the settings through MainActivity.onSettings and ignores which
 * button was pressed.
 */
package com.drameno.proinspector;

import android.content.DialogInterface;

class MainActivity$59
implements DialogInterface.OnClickListener {
    public final MainActivity this$0;

    public MainActivity$59(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        this.this$0.onSettings();
    }
}
