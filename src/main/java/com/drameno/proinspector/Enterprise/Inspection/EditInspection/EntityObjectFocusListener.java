/*
 * Checks the entity name 250 ms after its field loses focus: if the trimmed text is non-empty and
 * differs from the last recorded name, it flags the name as changed. Unless isEntityNameExist is
 * set, it then hides the keyboard, looks the entity up by that name and clears
 * isSaveEntityClicked.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.os.Handler;
import android.view.View;

import com.drameno.proinspector.BaseFunction;

class EntityObjectFocusListener implements View.OnFocusChangeListener {
    private final EntityObjectFragment outer;

    EntityObjectFocusListener(EntityObjectFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {

        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                if (!hasFocus) {
                    if (!outer.nameET.getText().toString().trim().isEmpty()) {
                        if (outer.originalEntityName == null || (!outer.nameET.getText().toString().equals(outer.originalEntityName))) {
                            outer.entityNameChanged = true;

                            if (!outer.isEntityNameExist) {
                                BaseFunction.hideSoftKeyboard(outer.getActivity(),outer.getView());
                                outer.getEntityByName(outer.nameET.getText().toString(), true);
                                outer.isSaveEntityClicked = Boolean.FALSE;
                            }
                            // The untrimmed text becomes the new baseline, so leaving the field
                            // again without edits starts no second lookup.
                            outer.originalEntityName = outer.nameET.getText().toString();
                        }
                    }
                }
            }
        };
        handler.postDelayed(runnable, 250L);

    }
}
