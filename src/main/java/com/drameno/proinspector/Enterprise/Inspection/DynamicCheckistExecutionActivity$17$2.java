package com.drameno.proinspector.Enterprise.Inspection;

import android.content.DialogInterface;

/**
 * Confirm handler for the delete dialog. It deletes the answer under the prepared key, passing the
 * outer value first and the view id second.
 */
class DeleteSliderPositiveListener implements DialogInterface.OnClickListener {
    public final SliderAnswerClickListener outer;
    public final String key;

    public DeleteSliderPositiveListener(SliderAnswerClickListener outer, String key) {
        this.outer = outer;
        this.key = key;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        SliderAnswerClickListener listener = this.outer;
        final DynamicCheckistExecutionActivity activity = listener.activity;
        int viewId = listener.viewId;
        int value = this.outer.value;
        DynamicCheckistExecutionActivity.deleteAnswer(value, viewId, this.outer.view, activity, this.key);
    }
}
