package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.content.DialogInterface;

/**
 * Dialog button listener that closes the dialog and does nothing else. It suits any button that
 * should back out without side effects.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * Invoked when the dialog button is clicked.
     * <p>
     * This method simply dismisses the currently displayed {@link android.app.Dialog},
     * closing the dialog without performing any further actions.
     *
     * @param dialogInterface the dialog interface instance from which this callback is invoked
     * @param i               the ID of the button that was clicked
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
