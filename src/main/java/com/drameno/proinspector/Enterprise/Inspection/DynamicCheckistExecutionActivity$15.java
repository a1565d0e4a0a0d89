/*
 * Handles a dialog button by deleting a stored answer through the activity's static deleteAnswer,
 * passing value, answer id, view, activity and key in the same order the constructor receives
 * them.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.DialogInterface;
import android.view.View;

class ClearAnswerClickListener implements DialogInterface.OnClickListener {
    public final DynamicCheckistExecutionActivity activity;
    public final int value;
    public final int answerId;
    public final String key;
    public final View view;

    public ClearAnswerClickListener(int value, int answerId, View view, DynamicCheckistExecutionActivity activity, String key) {
        this.activity = activity;
        this.value = value;
        this.answerId = answerId;
        // Key under which the answer is stored; handed to deleteAnswer unchanged.
        this.key = key;
        this.view = view;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        DynamicCheckistExecutionActivity.deleteAnswer(this.value, this.answerId, this.view, this.activity, this.key);
    }
}
