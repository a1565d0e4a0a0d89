/*
 * Reacts to a choice in the object spinner by recording the chosen object id as both objectId and
 * inspObject. If the object's entity differs from the current one, it brings the entity spinner
 * into line. It then either fetches the object's details or resets the object label and hides its
 * panel. It works with the entity spinner callback through the load-object flag, which is set at
 * the start and cleared only when the entity spinner is reloaded here.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.view.View;
import android.widget.AdapterView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

class EditInspectionFragment$20 implements AdapterView.OnItemSelectedListener {
    public final EditInspectionFragment this$0;

    public EditInspectionFragment$20(EditInspectionFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Set first so that by default the entity callback goes on to load entity objects. It is
        // cleared below when the entity spinner has to be reloaded.
        EditInspectionFragment.setLoadObject(this.this$0, true);
        EditInspectionFragment.setObjectId(this.this$0, ((EntityObjects) parent.getSelectedItem()).getObjectId());
        EditInspectionFragment.setInspObject(this.this$0, EditInspectionFragment.getObjectId(this.this$0));
        // Only a real object id, one other than "0", clears the mandatory highlight on the object
        // spinner.
        if (!EditInspectionFragment.getObjectId(this.this$0).equals("0")) {
            this.this$0.setSpinnerMandatoryColor(EditInspectionFragment.getObjectSP(this.this$0), false);
        }
        // The object's own entity is read from objectsList at the spinner position, so that list
        // must stay in the same order as the spinner's items. For example, with entity "7"
        // selected and an object whose entity is "9", loadEntitySpinner is called with that
        // object.
        if (EditInspectionFragment.getEntityId(this.this$0).equals("0") || EditInspectionFragment.getObjectId(this.this$0).equals("0") || !EditInspectionFragment.getEntityId(this.this$0).equals(EditInspectionFragment.getObjectsList(this.this$0).get(position).getEntityId())) {
            EditInspectionFragment.setLoadObject(this.this$0, false);
            EditInspectionFragment.loadEntitySpinner(this.this$0, EditInspectionFragment.getObjectsList(this.this$0).get(position), EditInspectionFragment.getEntityList(this.this$0), EditInspectionFragment.getEntitySP(this.this$0));
        }
        if (!(EditInspectionFragment.getObjectId(this.this$0).equals("0") || EditInspectionFragment.getObjectId(this.this$0).isEmpty())) {
            // finalObject is a static field on the fragment. Any object id that differs from it
            // marks the object as modified, and this listener never clears that flag.
            if (!EditInspectionFragment.finalObject.equals(EditInspectionFragment.getObjectId(this.this$0))) {
                this.this$0.isModifiedObject = true;
            }
            String scheduleId = EditInspectionFragment.getScheduleId(this.this$0);
            // A modified object is fetched with schedule id "0" instead of the fragment's schedule
            // id.
            if (this.this$0.isModifiedObject) {
                scheduleId = "0";
            }
            // Request code 1. The result is delivered to EditInspectionFragment$20$1.
            EditInspectionFragment.getObjectWebServices(this.this$0).GetObjectByID(1, Long.parseLong(EditInspectionFragment.getObjectId(this.this$0)), true, scheduleId, new EditInspectionFragment$20$1(this));
        } else {
            // No object is chosen (the id is "0" or empty), so the label uses the translation with
            // a resource fallback and the object details panel is hidden.
            String translatedObjectLbl = BaseFunction.translateMessages(EditInspectionFragment.getFragmentContext(this.this$0), "SC030_lbl_ObjectTV");
            String objectLbl = EditInspectionFragment.getFragmentContext(this.this$0).getResources().getString(R.string.SC030_lbl_ObjectTV);
            if (!translatedObjectLbl.isEmpty()) {
                objectLbl = translatedObjectLbl;
            }
            EditInspectionFragment.getObjectTV(this.this$0).setText(objectLbl);
            EditInspectionFragment.getObjectDetailsView(this.this$0).setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
