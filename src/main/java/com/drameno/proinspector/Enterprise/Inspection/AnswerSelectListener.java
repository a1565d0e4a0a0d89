/*
 * Applies the answer picked in a dialog to one checklist question. It builds the answer's map key
 * from the activity's inspection id and the question position, has the activity store that key,
 * and then applies the answer to the view.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.DialogInterface;
import android.view.View;

class AnswerSelectListener implements DialogInterface.OnClickListener {

    private final int position;
    private final String[] parts;
    private final int viewId;
    private final View view;
    public final DynamicCheckistExecutionActivity activity;

    AnswerSelectListener(int position, int viewId, View view, DynamicCheckistExecutionActivity activity, String[] parts){
        this.activity = activity;
        this.position = position;
        this.parts = parts;
        this.viewId = viewId;
        this.view = view;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This is string concatenation, not addition: inspection id 12 and position 3 give "123",
        // and with parts {"x","7"} the key becomes "123_7".
        String mapKey = activity.inspectionId + "" + position;
        if (parts.length > 1)
            mapKey = activity.inspectionId + "" + position + "_" + parts[1];

        DynamicCheckistExecutionActivity.storeAnswerKey(activity, viewId, position, mapKey);
        DynamicCheckistExecutionActivity.applyAnswer(activity, view, viewId, position, mapKey, parts);
    }
}
