/*
 * Calling run() turns the View held since construction back to enabled.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.view.View;

class ReEnableViewRunnable63 implements Runnable {
    public final View view;

    public ReEnableViewRunnable63(View view2) {
        this.view = view2;
    }

    @Override
    public void run() {
        this.view.setEnabled(true);
    }
}
