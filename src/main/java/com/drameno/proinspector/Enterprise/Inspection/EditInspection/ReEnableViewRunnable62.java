/*
 * Runs to re-enable the stored View. It never disables it.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.view.View;

class ReEnableViewRunnable62 implements Runnable {
    public final View view;

    public ReEnableViewRunnable62(View view2) {
        this.view = view2;
    }

    @Override
    public void run() {
        this.view.setEnabled(true);
    }
}
