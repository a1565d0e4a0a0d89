/*
 * Reacts to a choice in the invoice entity spinner in the same way the entity listener does, but
 * works on the invoice fields. It stores the id, turns "-1" into "0", and clears the invoice
 * object when there is no entity or the entity changed. It then either resets the invoice labels
 * and hides both invoice panels, or requests the entity's details with request code 12. Those
 * details come back through EditInspectionFragment$24$1. inspInvoiceEntity is compared with the
 * new id before it is overwritten, and that comparison is what detects a changed invoice entity.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.view.View;
import android.widget.AdapterView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.R;

class EditInspectionFragment$24 implements AdapterView.OnItemSelectedListener {
    public final EditInspectionFragment this$0;

    public EditInspectionFragment$24(EditInspectionFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires the invoice entity spinner to hold Entity items.
        EditInspectionFragment.setInvoiceEntityId(this.this$0, ((Entity) parent.getSelectedItem()).getEntityId());
        // The mandatory highlight is cleared only for a real invoice entity, one that is neither
        // "0" nor "-1".
        if (!(EditInspectionFragment.getInvoiceEntityId(this.this$0).equals("0") || EditInspectionFragment.getInvoiceEntityId(this.this$0).equals("-1"))) {
            this.this$0.setSpinnerMandatoryColor(EditInspectionFragment.getInvoiceEntitySP(this.this$0), false);
        }
        // Maps "-1" to "0" so that later checks see one no-entity value. An id of "-1" ends with
        // the invoice entity, the invoice object and inspInvoiceObject all set to "0".
        if (EditInspectionFragment.getInvoiceEntityId(this.this$0).equals("-1")) {
            EditInspectionFragment.setInvoiceEntityId(this.this$0, "0");
        }
        if (EditInspectionFragment.getInvoiceEntityId(this.this$0).equals("0")) {
            EditInspectionFragment.setInvoiceObjectId(this.this$0, "0");
            EditInspectionFragment.setInspInvoiceObject(this.this$0, "0");
        }
        // Compares, ignoring case, with the invoice entity stored on the previous selection. A
        // different id, such as "5" after "3", resets the invoice object to "0".
        if (!EditInspectionFragment.getInspInvoiceEntity(this.this$0).equalsIgnoreCase(EditInspectionFragment.getInvoiceEntityId(this.this$0))) {
            EditInspectionFragment.setInvoiceObjectId(this.this$0, "0");
            EditInspectionFragment.setInspInvoiceObject(this.this$0, "0");
        }
        // Stored after the comparison so that the next selection is compared against this value.
        EditInspectionFragment.setInspInvoiceEntity(this.this$0, EditInspectionFragment.getInvoiceEntityId(this.this$0));
        // An empty id is handled like "0", so Long.parseLong below only receives a non-empty id
        // that is not "0".
        if (EditInspectionFragment.getInvoiceEntityId(this.this$0).equals("0") || EditInspectionFragment.getInvoiceEntityId(this.this$0).isEmpty()) {
            // Both invoice labels use the translated message when it is non-empty and otherwise
            // fall back to the bundled resource string.
            String translatedEntityLbl = BaseFunction.translateMessages(EditInspectionFragment.getFragmentContext(this.this$0), "SC030_lbl_InvoiceEntityTV");
            String entityLbl = EditInspectionFragment.getFragmentContext(this.this$0).getResources().getString(R.string.SC030_lbl_InvoiceEntityTV);
            if (!translatedEntityLbl.isEmpty()) {
                entityLbl = translatedEntityLbl;
            }
            String translatedObjectLbl = BaseFunction.translateMessages(EditInspectionFragment.getFragmentContext(this.this$0), "SC030_lbl_InvoiceObjectTV");
            String objectLbl = EditInspectionFragment.getFragmentContext(this.this$0).getResources().getString(R.string.SC030_lbl_InvoiceObjectTV);
            if (!translatedObjectLbl.isEmpty()) {
                objectLbl = translatedObjectLbl;
            }
            EditInspectionFragment.getInvoiceEntityTV(this.this$0).setText(entityLbl);
            EditInspectionFragment.getInvoiceObjectTV(this.this$0).setText(objectLbl);
            EditInspectionFragment.getInvoiceEntityDetailsView(this.this$0).setVisibility(View.GONE);
            EditInspectionFragment.getInvoiceObjectDetailsView(this.this$0).setVisibility(View.GONE);
            // Both branches return. Invoice objects are loaded only when the load-invoice-object
            // flag is set.
            if (EditInspectionFragment.isLoadInvoiceObject(this.this$0)) {
                EditInspectionFragment.invokeInvoiceObjectInitialLoading(this.this$0);
                return;
            }
            return;
        }
        // Request code 12 separates this invoice lookup from the plain entity lookup, which uses
        // code 0. The result is delivered to EditInspectionFragment$24$1.
        EditInspectionFragment.getEntityWebServices(this.this$0).GetEntityByID(12, Long.parseLong(EditInspectionFragment.getInvoiceEntityId(this.this$0)), true, new EditInspectionFragment$24$1(this));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
