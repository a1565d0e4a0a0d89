package com.drameno.proinspector.Enterprise.Inspection;

import android.content.DialogInterface;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Handles No on the confirm-delete dialog of SliderAnswerClickListener by moving the slider it was
 * given back to the outer listener's restoreProgress.
 */
class RestoreSliderNegativeListener implements DialogInterface.OnClickListener {
    public final SliderAnswerClickListener outer;
    public final DiscreteSeekBar seekBar;

    public RestoreSliderNegativeListener(SliderAnswerClickListener outer, DiscreteSeekBar seekBar) {
        this.outer = outer;
        this.seekBar = seekBar;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        DiscreteSeekBar discreteSeekBar = this.seekBar;
        // The outer listener passes null when it met no slider, for example for a button or image
        // answer; No then changes nothing.
        if (discreteSeekBar != null) {
            discreteSeekBar.setProgress(this.outer.restoreProgress);
        }
    }
}
