/*
 * Dialog click listener that sets a DiscreteSeekBar to the progress value fixed at construction;
 * the stored view must be a DiscreteSeekBar or the cast throws ClassCastException.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.DialogInterface;
import android.view.View;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

class SeekBarProgressListener implements DialogInterface.OnClickListener {
    private final int progress;
    private final View view;

    SeekBarProgressListener(int progress, View view){
        this.view = view;
        this.progress = progress;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DiscreteSeekBar seekBar = (DiscreteSeekBar) view;
        seekBar.setProgress(progress);
    }
}
