/*
 * Dialog click listener that saves one answer. It keeps the position, view id, answer view,
 * activity and key given at construction, and passes them unchanged to the activity's static
 * saveAnswer when clicked.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.DialogInterface;
import android.view.View;

class SaveAnswerAltListener implements DialogInterface.OnClickListener {
    private final View view;
    private final DynamicCheckistExecutionActivity activity;
    private final int position;
    private final int viewId;
    private final String key;

    SaveAnswerAltListener(int position, int viewId, View view, DynamicCheckistExecutionActivity activity, String key){
        this.activity = activity;
        this.position = position;
        this.viewId = viewId;
        this.key = key;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DynamicCheckistExecutionActivity.saveAnswer(position, viewId, view, activity, key);
    }
}
