/*
 * A dialog click handler that cancels the dialog and then runs the fragment's layout-click action
 * for the list position fixed when the listener was made.
 */
package com.drameno.proinspector.Task;

import android.content.DialogInterface;

class InvokeLayoutClickListener implements DialogInterface.OnClickListener {
    private final MyTaskFragment fragment;
    private final int position;

    InvokeLayoutClickListener(MyTaskFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is cancelled first, so it is gone before the layout action opens anything
        // new.
        dialog.cancel();
        MyTaskFragment.invokeOnClickLayout(fragment, position);
    }
}
