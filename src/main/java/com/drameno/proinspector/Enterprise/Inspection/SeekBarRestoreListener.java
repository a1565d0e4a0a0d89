/*
 * When its dialog button is clicked, sets the stored view's progress to the value given at
 * construction; that view must be a DiscreteSeekBar, or the cast fails.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.DialogInterface;
import android.view.View;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

class SeekBarRestoreListener implements DialogInterface.OnClickListener {
    private final int progress;
    private final View view;

    SeekBarRestoreListener(int progress, View view){
        this.view = view;
        this.progress = progress;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DiscreteSeekBar seekBar = (DiscreteSeekBar) view;
        seekBar.setProgress(progress);
    }
}
