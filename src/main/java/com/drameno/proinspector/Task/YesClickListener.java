/*
 * Confirms a task status change. It flags the fragment to update the status attribute values,
 * clears the edited flag, then moves the spinner.
 */
package com.drameno.proinspector.Task;

import android.content.DialogInterface;

class YesClickListener implements DialogInterface.OnClickListener {

    private final LookupSelectionCallback selectionCallback;
    private final int index;
    public YesClickListener(LookupSelectionCallback callback, int index) {
        this.selectionCallback = callback;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        TaskFragment.setUpdateStatusAttributesValues(selectionCallback.clickListener.adapter.taskFragment,true);
        TaskFragment.setEdited(selectionCallback.clickListener.adapter.taskFragment,false);
        // index is the adapter position LookupSelectionCallback found before showing the dialog.
        selectionCallback.clickListener.adapter.spinner.setSelection(index);
    }
}
