/*
 * Reacts to a choice in the entity spinner by storing the chosen entity id on the fragment and
 * turning the placeholder "-1" into "0". It clears the chosen object when there is no entity or
 * when the entity changed. It then either resets the entity and object labels and hides their
 * detail panels, or asks the entity web services for the entity's details, which come back through
 * EditInspectionFragment$19$1. The order of steps matters: inspEntity is compared with the new id
 * before it is overwritten, and that comparison is what detects a changed entity.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.view.View;
import android.widget.AdapterView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.R;

class EditInspectionFragment$19 implements AdapterView.OnItemSelectedListener {
    public final EditInspectionFragment this$0;

    public EditInspectionFragment$19(EditInspectionFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires the spinner's items to be Entity objects. The id is kept as text, and
        // "-1" and "0" are the values treated below as no entity.
        EditInspectionFragment.setEntityId(this.this$0, ((Entity) parent.getSelectedItem()).getEntityId());
        // The mandatory highlight is cleared only for a real entity. For "-1" or "0" the spinner's
        // colour is left unchanged.
        if (!(EditInspectionFragment.getEntityId(this.this$0).equals("-1") || EditInspectionFragment.getEntityId(this.this$0).equals("0"))) {
            this.this$0.setSpinnerMandatoryColor(EditInspectionFragment.getEntitySP(this.this$0), false);
        }
        // Maps "-1" to "0" so that later checks see a single no-entity value. For example, picking
        // an item with id "-1" ends with entityId, objectId and inspObject all set to "0".
        if (EditInspectionFragment.getEntityId(this.this$0).equals("-1")) {
            EditInspectionFragment.setEntityId(this.this$0, "0");
        }
        if (EditInspectionFragment.getEntityId(this.this$0).equals("0")) {
            EditInspectionFragment.setObjectId(this.this$0, "0");
            EditInspectionFragment.setInspObject(this.this$0, "0");
        }
        // Compares, ignoring case, with the entity stored on the previous selection. Picking "12"
        // after "7" resets the object to "0", because that object belonged to the old entity.
        if (!EditInspectionFragment.getInspEntity(this.this$0).equalsIgnoreCase(EditInspectionFragment.getEntityId(this.this$0))) {
            EditInspectionFragment.setObjectId(this.this$0, "0");
            EditInspectionFragment.setInspObject(this.this$0, "0");
        }
        // Stored only after the comparison above, so the next selection is compared against this
        // one.
        EditInspectionFragment.setInspEntity(this.this$0, EditInspectionFragment.getEntityId(this.this$0));
        // An empty id is handled the same way as "0", so Long.parseLong below never receives an
        // empty or zero id.
        if (EditInspectionFragment.getEntityId(this.this$0).equals("0") || EditInspectionFragment.getEntityId(this.this$0).isEmpty()) {
            // Each label uses the translated message when it is non-empty and otherwise falls back
            // to the bundled string resource.
            String translatedEntityLbl = BaseFunction.translateMessages(EditInspectionFragment.getFragmentContext(this.this$0), "SC030_lbl_EntityTV");
            String entityLbl = EditInspectionFragment.getFragmentContext(this.this$0).getResources().getString(R.string.SC030_lbl_EntityTV);
            if (!translatedEntityLbl.isEmpty()) {
                entityLbl = translatedEntityLbl;
            }
            String translatedObjectLbl = BaseFunction.translateMessages(EditInspectionFragment.getFragmentContext(this.this$0), "SC030_lbl_ObjectTV");
            String objectLbl = EditInspectionFragment.getFragmentContext(this.this$0).getResources().getString(R.string.SC030_lbl_ObjectTV);
            if (!translatedObjectLbl.isEmpty()) {
                objectLbl = translatedObjectLbl;
            }
            EditInspectionFragment.getEntityTV(this.this$0).setText(entityLbl);
            EditInspectionFragment.getObjectTV(this.this$0).setText(objectLbl);
            // Both detail panels are hidden because neither an entity nor an object is selected
            // now.
            EditInspectionFragment.getEntityDetailsView(this.this$0).setVisibility(View.GONE);
            EditInspectionFragment.getObjectDetailsView(this.this$0).setVisibility(View.GONE);
            // Both branches return here. Entity objects are reloaded only when the load-object
            // flag is set.
            if (EditInspectionFragment.isLoadObject(this.this$0)) {
                EditInspectionFragment.loadEntityObjectsInitially(this.this$0);
                return;
            }
            return;
        }
        // Request code 0. The id here is neither "0" nor empty and must parse as a long, and the
        // result is delivered to EditInspectionFragment$19$1.
        EditInspectionFragment.getEntityWebServices(this.this$0).GetEntityByID(0, Long.parseLong(EditInspectionFragment.getEntityId(this.this$0)), true, new EditInspectionFragment$19$1(this));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
