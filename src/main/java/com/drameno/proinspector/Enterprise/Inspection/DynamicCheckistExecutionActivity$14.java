/*
 * Handles a dialog button by moving a slider back to a given progress; the stored view is cast to
 * DiscreteSeekBar on click, so it must be one or a ClassCastException is thrown.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.DialogInterface;
import android.view.View;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

class ResetSliderClickListener implements DialogInterface.OnClickListener {
    public final View view;
    public final int progress;

    public ResetSliderClickListener(int progress, View view) {
        this.view = view;
        this.progress = progress;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        ((DiscreteSeekBar) this.view).setProgress(this.progress);
    }
}
