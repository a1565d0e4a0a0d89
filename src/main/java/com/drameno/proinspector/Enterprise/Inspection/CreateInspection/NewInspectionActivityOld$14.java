/*
 * Text watcher for the object field that resets the stored object id to 0 and the name to empty
 * when the user clears the field.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.text.Editable;
import android.text.TextWatcher;

class NewInspectionActivityOld$14 implements TextWatcher {
    public final NewInspectionActivityOld this$0;

    public NewInspectionActivityOld$14(NewInspectionActivityOld this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Skipped while the activity fills fields itself. Whitespace-only input is treated as
        // empty, and unlike the checklist watcher nothing else is reset.
        if (!NewInspectionActivityOld.isPopulatingFields(this.this$0) && s.toString().trim().isEmpty()) {
            NewInspectionActivityOld.setObjectId(this.this$0, 0);
            NewInspectionActivityOld.setObjectName(this.this$0, "");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
