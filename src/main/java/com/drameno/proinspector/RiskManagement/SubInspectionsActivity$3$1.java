/*
 * Re-enables the captured view when run, making a control disabled earlier usable again.
 */
package com.drameno.proinspector.RiskManagement;

import android.view.View;

class SubInspectionsActivity$3$1 implements Runnable {
    public final View val$view;

    public SubInspectionsActivity$3$1(final View val$view) {
        this.val$view = val$view;
    }

    @Override
    public void run() {
        val$view.setEnabled(true);
    }
}
