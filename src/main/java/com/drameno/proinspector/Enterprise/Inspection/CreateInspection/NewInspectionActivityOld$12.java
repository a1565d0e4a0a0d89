/*
 * Item-click handler for the object suggestion list that hides the keyboard and stores the clicked
 * object's id and name on the activity.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.view.View;
import android.widget.AdapterView;

import com.drameno.proinspector.BaseFunction;

class NewInspectionActivityOld$12 implements AdapterView.OnItemClickListener {
    public final NewInspectionActivityOld this$0;

    public NewInspectionActivityOld$12(NewInspectionActivityOld this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        BaseFunction.hideSoftKeyboard(this.this$0, view);
        NewInspectionActivityOld.getObjectNameView(this.this$0).clearFocus();
        String objectName = NewInspectionActivityOld.getObjectNameView(this.this$0).getText().toString();
        // The click position is used directly as an index into the object list. The id arrives as
        // a string, so Integer.parseInt throws NumberFormatException if it is not numeric.
        NewInspectionActivityOld.setObjectId(this.this$0, Integer.parseInt(((com.drameno.proinspector.Enterprise.Object.Object) NewInspectionActivityOld.getObjects(this.this$0).get(position)).getObjectId()));
        // The selected object id is copied from the object id that was just set, so both hold the
        // same value.
        NewInspectionActivityOld.setSelectedObjectId(this.this$0, NewInspectionActivityOld.getObjectId(this.this$0));
        NewInspectionActivityOld.setObjectName(this.this$0, ((com.drameno.proinspector.Enterprise.Object.Object) NewInspectionActivityOld.getObjects(this.this$0).get(position)).getObjectName());
        // Replaces whatever was typed with the stored object name.
        NewInspectionActivityOld.getObjectNameView(this.this$0).setText(NewInspectionActivityOld.getObjectName(this.this$0));
    }
}
