/*
 * Handles No on the delete-answer dialog opened by AnswerSliderProgressListener: it moves the
 * slider back to the saved position and shows the stored scale value again in the outer listener's
 * value view, undoing the drag to zero.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.DialogInterface;
import android.view.View;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

class ResetSliderNegativeListener implements DialogInterface.OnClickListener {
    public final AnswerSliderProgressListener outer;
    public final DiscreteSeekBar seekBar;
    /**
     * Slider position the outer listener worked out from the stored answer, not the progress the
     * user released at.
     */
    public final int progress;
    public final ExecutionDetails details;

    public ResetSliderNegativeListener(AnswerSliderProgressListener outer, DiscreteSeekBar seekBar, int progress, ExecutionDetails details) {
        this.outer = outer;
        this.seekBar = seekBar;
        this.progress = progress;
        this.details = details;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.seekBar.setProgress(this.progress);
        this.outer.valueView.setText(String.valueOf(this.details.getScaleValue()));
        this.outer.valueView.setVisibility(View.VISIBLE);
    }
}
