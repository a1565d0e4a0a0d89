/*
 * Each run enables the captured View again. Disabling happens elsewhere.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.view.View;

class ReEnableViewRunnable65 implements Runnable {
    public final View view;

    public ReEnableViewRunnable65(View view2) {
        this.view = view2;
    }

    @Override
    public void run() {
        this.view.setEnabled(true);
    }
}
