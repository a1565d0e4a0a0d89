/*
 * Dialog button listener that logs out through MainActivity.logout and passes the clicked dialog
 * on to it.
 */
package com.drameno.proinspector;

import android.content.DialogInterface;

class MainActivity$64
implements DialogInterface.OnClickListener {
    public final MainActivity this$0;

    public MainActivity$64(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        MainActivity.logout(this.this$0, dialogInterface);
    }
}
