/*
 * Handles Yes on the delete-answer dialog opened by AnswerSliderProgressListener, deleting the
 * stored answer through the activity's static deleteAnswer with the outer listener's ids and this
 * answer key.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.DialogInterface;
import android.view.View;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

class DeleteAnswerPositiveListener implements DialogInterface.OnClickListener {
    public final AnswerSliderProgressListener outer;
    public final String answerKey;
    public final DiscreteSeekBar seekBar;

    public DeleteAnswerPositiveListener(AnswerSliderProgressListener outer, String answerKey, DiscreteSeekBar seekBar) {
        this.outer = outer;
        this.answerKey = answerKey;
        this.seekBar = seekBar;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        AnswerSliderProgressListener listener = this.outer;
        final DynamicCheckistExecutionActivity activity = listener.activity;
        // The long local id is narrowed to int through its text form; Integer.parseInt throws
        // NumberFormatException if it lies outside the int range, e.g. 3000000000.
        int checklistID = Integer.parseInt(String.valueOf(listener.localId));
        int answerID = listener.answer.getAnswerId();
        DynamicCheckistExecutionActivity.deleteAnswer(checklistID, answerID, this.seekBar, activity, this.answerKey);
        // The answer's container is hidden once the answer is deleted.
        this.outer.container.setVisibility(View.GONE);
    }
}
