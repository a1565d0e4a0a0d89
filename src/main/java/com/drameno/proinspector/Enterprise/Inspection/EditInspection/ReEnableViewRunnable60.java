/*
 * When run, sets the View given to its constructor back to enabled.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.view.View;

class ReEnableViewRunnable60 implements Runnable {
    public final View view;

    public ReEnableViewRunnable60(View view2) {
        this.view = view2;
    }

    @Override
    public void run() {
        this.view.setEnabled(true);
    }
}
