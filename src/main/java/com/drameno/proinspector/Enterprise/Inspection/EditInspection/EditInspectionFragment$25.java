/*
 * Reacts to a choice in the invoice object spinner by storing the id as both invoiceObjectId and
 * inspInvoiceObject. It reloads the invoice entity spinner when the object's entity differs from
 * the current invoice entity. It then either fetches the object's details or resets the invoice
 * object label and hides its panel. The load-invoice-object flag, set at the start and cleared
 * only on that reload, tells the invoice entity callback whether to load invoice objects.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.view.View;
import android.widget.AdapterView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

class EditInspectionFragment$25 implements AdapterView.OnItemSelectedListener {
    public final EditInspectionFragment this$0;

    public EditInspectionFragment$25(EditInspectionFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Set first so that the invoice entity callback loads invoice objects unless the flag is
        // cleared below.
        EditInspectionFragment.setLoadInvoiceObject(this.this$0, true);
        EditInspectionFragment.setInvoiceObjectId(this.this$0, ((EntityObjects) parent.getSelectedItem()).getObjectId());
        EditInspectionFragment.setInspInvoiceObject(this.this$0, EditInspectionFragment.getInvoiceObjectId(this.this$0));
        if (!EditInspectionFragment.getInvoiceObjectId(this.this$0).equals("0")) {
            this.this$0.setSpinnerMandatoryColor(EditInspectionFragment.getInvoiceObjectSP(this.this$0), false);
        }
        // The object's entity is read from invoiceObjectsList at the spinner position, so that
        // list must match the spinner's item order. For example, invoice entity "0" always leads
        // to invokeLoadInvoiceEntitySp with the chosen object.
        if (EditInspectionFragment.getInvoiceEntityId(this.this$0).equals("0") || EditInspectionFragment.getInvoiceObjectId(this.this$0).equals("0") || !EditInspectionFragment.getInvoiceEntityId(this.this$0).equals(EditInspectionFragment.getInvoiceObjectsList(this.this$0).get(position).getEntityId())) {
            EditInspectionFragment.setLoadInvoiceObject(this.this$0, false);
            EditInspectionFragment.invokeLoadInvoiceEntitySp(this.this$0, EditInspectionFragment.getInvoiceObjectsList(this.this$0).get(position), EditInspectionFragment.getInvoiceEntityList(this.this$0), EditInspectionFragment.getInvoiceEntitySP(this.this$0));
        }
        if (EditInspectionFragment.getInvoiceObjectId(this.this$0).equals("0") || EditInspectionFragment.getInvoiceObjectId(this.this$0).isEmpty()) {
            // Here objectLbl holds the translation and translatedObjectLbl holds the resource
            // string. The translation is shown when it is non-empty.
            String objectLbl = BaseFunction.translateMessages(EditInspectionFragment.getFragmentContext(this.this$0), "SC030_lbl_InvoiceObjectTV");
            String translatedObjectLbl = EditInspectionFragment.getFragmentContext(this.this$0).getResources().getString(R.string.SC030_lbl_InvoiceObjectTV);
            if (!objectLbl.isEmpty()) {
                translatedObjectLbl = objectLbl;
            }
            EditInspectionFragment.getInvoiceObjectTV(this.this$0).setText(translatedObjectLbl);
            EditInspectionFragment.getInvoiceObjectDetailsView(this.this$0).setVisibility(View.GONE);
            return;
        }
        // Request code 13. The schedule id is always "0" on this path, unlike the object listener,
        // which may pass the fragment's schedule id. The result is delivered to
        // EditInspectionFragment$25$1.
        EditInspectionFragment.getObjectWebServices(this.this$0).GetObjectByID(13, Long.parseLong(EditInspectionFragment.getInvoiceObjectId(this.this$0)), true, "0", new EditInspectionFragment$25$1(this));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
