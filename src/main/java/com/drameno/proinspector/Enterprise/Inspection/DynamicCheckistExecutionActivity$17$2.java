package com.drameno.proinspector.Enterprise.Inspection;

import android.content.DialogInterface;
import android.widget.ImageView;

/**
 * Confirm handler for the delete dialog. It removes an image answer's image held back until Yes,
 * then deletes the answer under the prepared key, passing the outer value first and the view id
 * second.
 */
class DeleteSliderPositiveListener implements DialogInterface.OnClickListener {
    public final SliderAnswerClickListener outer;
    public final String key;
    public final ExecutionImages image;
    public final String imageKey;

    public DeleteSliderPositiveListener(SliderAnswerClickListener outer, String key, ExecutionImages image, String imageKey) {
        this.outer = outer;
        this.key = key;
        this.image = image;
        this.imageKey = imageKey;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        SliderAnswerClickListener listener = this.outer;
        final DynamicCheckistExecutionActivity activity = listener.activity;
        int viewId = listener.viewId;
        int value = this.outer.value;
        // As the outer listener does without confirmation: a synced image is only flagged
        // deleted, an unsynced one is removed together with its detail row.
        if (this.image != null) {
            if (this.image.isSync()) {
                this.image.setDeleted(true);
                activity.sqlAdapter.updateExecutionImageDetails(this.image);
            } else {
                activity.sqlAdapter.deleteChecklistExecutionDetailByLocalDetailsId(this.imageKey);
                activity.sqlAdapter.deleteUnsavedExecutionImages(this.imageKey);
            }
            ((ImageView) this.outer.view).setImageBitmap(null);
        }
        DynamicCheckistExecutionActivity.deleteAnswer(value, viewId, this.outer.view, activity, this.key);
    }
}
