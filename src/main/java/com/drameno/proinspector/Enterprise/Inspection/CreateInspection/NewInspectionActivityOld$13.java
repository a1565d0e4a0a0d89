/*
 * Text watcher for the checklist field that clears the chosen checklist and its phase list when
 * the user empties the field.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

class NewInspectionActivityOld$13 implements TextWatcher {
    public final NewInspectionActivityOld this$0;

    public NewInspectionActivityOld$13(NewInspectionActivityOld this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the checklist field by hand resets the selected checklist and its phases
        if (!NewInspectionActivityOld.isPopulatingFields(this.this$0) && s.toString().trim().isEmpty()) {
            // Because of the isPopulatingFields guard, text set by the activity itself never wipes
            // the selection. Whitespace-only text counts as empty after trim, and id 0 stands for
            // no checklist.
            NewInspectionActivityOld.setChecklistId(this.this$0, 0);
            NewInspectionActivityOld.setChecklistName(this.this$0, "");
            NewInspectionActivityOld.setPhaseList(this.this$0, new ArrayList<>());
            // Passes the new empty list so the phase view is redrawn without the previous
            // checklist's phases.
            NewInspectionActivityOld.updatePhaseView(this.this$0, NewInspectionActivityOld.getPhaseList(this.this$0), true, NewInspectionActivityOld.getSelectedPhase(this.this$0), true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
