/*
 * Dialog button listener that calls MainActivity.onSettings on click, whatever the button index
 * passed in.
 */
package com.drameno.proinspector;

import android.content.DialogInterface;

class MainActivity$60
implements DialogInterface.OnClickListener {
    public final MainActivity this$0;

    public MainActivity$60(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        this.this$0.onSettings();
    }
}
