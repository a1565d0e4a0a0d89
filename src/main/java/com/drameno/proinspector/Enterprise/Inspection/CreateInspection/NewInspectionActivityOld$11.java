/*
 * Item-click handler for the checklist suggestion list that hides the keyboard, matches the
 * field's text against the loaded checklists and records the first match as the chosen checklist.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.view.View;
import android.widget.AdapterView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.checklist.model.Checklist;

class NewInspectionActivityOld$11 implements AdapterView.OnItemClickListener {
    public final NewInspectionActivityOld this$0;

    public NewInspectionActivityOld$11(NewInspectionActivityOld this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        BaseFunction.hideSoftKeyboard(this.this$0, view);
        NewInspectionActivityOld.getChecklistNameView(this.this$0).clearFocus();
        // The field's text is matched instead of the click position, so a filtered suggestion list
        // does not have to line up with the full checklist list.
        String currentValue = NewInspectionActivityOld.getChecklistNameView(this.this$0).getText().toString();
        // Linear scan by name: with duplicate names the first one wins, and if nothing matches,
        // the stored id and name stay unchanged.
        for (int i = 0; i < NewInspectionActivityOld.getChecklists(this.this$0).size(); i++) {
            if (currentValue.equals(((Checklist) NewInspectionActivityOld.getChecklists(this.this$0).get(i)).getChecklistName())) {
                NewInspectionActivityOld.setChecklistId(this.this$0, ((Checklist) NewInspectionActivityOld.getChecklists(this.this$0).get(i)).getChecklistId());
                NewInspectionActivityOld.setChecklistName(this.this$0, ((Checklist) NewInspectionActivityOld.getChecklists(this.this$0).get(i)).getChecklistName());
                NewInspectionActivityOld.getChecklistNameView(this.this$0).setText(NewInspectionActivityOld.getChecklistName(this.this$0));
                NewInspectionActivityOld.onChecklistSelected(this.this$0);
                // Stopping at the first match means onChecklistSelected runs at most once per
                // click.
                return;
            }
        }
    }
}
