/*
 * Checks the edit-inspection form and, if it passes, serialises the form into the JSON body for
 * CreateAdvanceSchedule. The checks run in a fixed order: e-mail format, mandatory fields, invoice
 * price when the settings demand it, entity and object details, and then, only when the
 * change-invoice-address box is ticked, the invoice entity and object details. Each failing check
 * dismisses the progress dialog, shows a toast or opens the attribute view, and sends nothing. For
 * spinner fields, only a non-empty list with a selection above position 0 is sent; anything else
 * is written as null. Project fields come either from the loaded inspection or, without a project,
 * from the fragment's defaults.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.drameno.proinspector.utils.InspectionHelper;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Save step of the edit-inspection screen, run 500 ms after the Save tap
 * (EditInspectionFragment$32). It checks the form step by step, builds the JSON request and sends it
 * through EditInspectionService.CreateAdvanceSchedule; the result goes to
 * EditInspectionFragment$32$1$3. The first check that fails stops the save.
 */
class EditInspectionFragment$32$1 implements Runnable {
    public final EditInspectionFragment$32 this$1;

    EditInspectionFragment$32$1(EditInspectionFragment$32 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        final EditInspectionFragment fragment = this.this$1.this$0;
        // Only an invalid non-empty e-mail sets this to false. When it is false, the whole rest of
        // run is skipped by the check below, without any return.
        boolean emailData = true;
        if (EditInspectionFragment.getContactEmailEdit(fragment).getText().toString().isEmpty()) {
            // an empty e-mail is accepted
        } else if (!EditInspectionFragment.validate(EditInspectionFragment.getContactEmailEdit(fragment).getText().toString())) {
            emailData = false;
            String erremail = BaseFunction.translateMessages(EditInspectionFragment.getFragmentContext(fragment), "msg_invalideEmail");
            if (erremail.isEmpty()) {
                erremail = fragment.getResources().getString(R.string.msg_invalideEmail);
            }
            Toast.makeText(EditInspectionFragment.getFragmentContext(fragment), erremail, Toast.LENGTH_SHORT).show();
            EditInspectionFragment.getContactEmailEdit(fragment).requestFocus();
            EditInspectionFragment.getProgressDialog(fragment).dismiss();
        }
        if (emailData == true) {
            // When this is false, control goes straight to the generic mandatory-fields toast at
            // the end of run.
            boolean isAllMatch = EditInspectionFragment.areMandatoryFieldsFilled(fragment);
            if (isAllMatch) {
                // The price check runs only when enterprise settings are loaded and they mark the
                // invoice price as required.
                if (EditInspectionFragment.getEnterpriseSettings(fragment) != null) {
                    if (EditInspectionFragment.getEnterpriseSettings(fragment).isInvoicePriceRequired()) {
                        // The text is trimmed, normalised and parsed in the same way as the
                        // PriceWithVAT value sent later. Any parsed value of 0 or below fails the
                        // check.
                        if (EditInspectionFragment.parseAmount(fragment, EditInspectionFragment.normalizeAmount(fragment, EditInspectionFragment.getPriceWithVatEdit(fragment).getText().toString().trim())) > 0) {

                        } else {
                            String errorinnonreq = BaseFunction.translateMessages(EditInspectionFragment.getFragmentContext(fragment), "SC030_msg_InspectionPriceRequired");
                            if (errorinnonreq.isEmpty()) {
                                errorinnonreq = fragment.getResources().getString(R.string.SC030_msg_InspectionPriceRequired);
                            }
                            Toast.makeText(EditInspectionFragment.getFragmentContext(fragment), errorinnonreq, Toast.LENGTH_SHORT).show();
                            EditInspectionFragment.getPriceWithVatEdit(fragment).requestFocus();
                            // The true argument marks the price field with the mandatory colour,
                            // so the user can see which field is missing.
                            fragment.setEdittextMandatoryColor(EditInspectionFragment.getPriceWithVatEdit(fragment), true);
                            EditInspectionFragment.getProgressDialog(fragment).dismiss();
                            return;
                        }
                    }
                }
                // Both the entity and the object detail maps must pass hasRequiredDetails. The
                // attribute lists are fetched with false here and with true in the invoice-address
                // check below.
                if (!EditInspectionFragment.hasRequiredDetails(fragment, EditInspectionFragment.getEntityDetails(fragment), EditInspectionFragment.getEntityAttributes(fragment, false)) || !EditInspectionFragment.hasRequiredDetails(fragment, EditInspectionFragment.getObjectDetails(fragment), EditInspectionFragment.getObjectAttributes(fragment, false))) {
                    String title = BaseFunction.translateMessages(EditInspectionFragment.getFragmentContext(fragment), "SC030_lbl_EntityObjectTitle");
                    if (title.isEmpty()) {
                        title = EditInspectionFragment.getFragmentContext(fragment).getResources().getString(R.string.SC030_lbl_EntityObjectTitle);
                    }
                    // The Handler posts $32$1$1 to the looper of the calling thread after 2000 ms.
                    // openView then shows the attribute screen, and the return stops the save so
                    // that the user can fill in the missing details.
                    new Handler().postDelayed(new EditInspectionFragment$32$1$1(this), 2000);
                    fragment.openView(EditInspectionFragment.EntityAttr, EditInspectionFragment.ObjectAttr, EditInspectionFragment.getEntityId(fragment), EditInspectionFragment.getObjectId(fragment), title, 1, 0, true);

                    return;
                }
                if (EditInspectionFragment.getChangeInvoiceAddressCheckBox(fragment).isChecked()) {
                    // hasRequiredDetails is given new ArrayList copies of the invoice attribute
                    // lists rather than the lists the fragment returns.
                    ArrayList lstInvoiceEntityDetailstemp = new ArrayList<>(EditInspectionFragment.getEntityAttributes(fragment, true));
                    ArrayList lstInVoiceObjectDetailstemp = new ArrayList<>(EditInspectionFragment.getObjectAttributes(fragment, true));
                    if (!EditInspectionFragment.hasRequiredDetails(fragment, EditInspectionFragment.getInvoiceEntityDetails(fragment), lstInvoiceEntityDetailstemp) || !EditInspectionFragment.hasRequiredDetails(fragment, EditInspectionFragment.getInvoiceObjectDetails(fragment), lstInVoiceObjectDetailstemp)) {
                        String title = BaseFunction.translateMessages(EditInspectionFragment.getFragmentContext(fragment), "SC030_lbl_InvoiceEntityObjectTitle");
                        if (title.isEmpty()) {
                            title = EditInspectionFragment.getFragmentContext(fragment).getResources().getString(R.string.SC030_lbl_InvoiceEntityObjectTitle);
                        }
                        // Same pattern as the entity/object check above, but with $32$1$2 and the
                        // invoice entity and object ids.
                        new Handler().postDelayed(new EditInspectionFragment$32$1$2(this), 2000);
                        fragment.openView(EditInspectionFragment.InvoiceEntityAttr, EditInspectionFragment.InvoiceObjectAttr, EditInspectionFragment.getInvoiceEntityId(fragment), EditInspectionFragment.getInvoiceObjectId(fragment), title, 11, 1, true);

                        return;
                    }
                }
                JSONObject requestObj = new JSONObject();
                // Any exception thrown while building the request, including a failed
                // Long.parseLong or Integer.parseInt on an id, is handled in the catch. It
                // dismisses the dialog, shows the exception as a toast and returns without
                // sending.
                try {
                    requestObj.put("AgendamentorId", EditInspectionFragment.getEditInspection(fragment).getAgendamentorId());
                    // The flag is stored on the fragment first, and the stored value is what gets
                    // sent, so the fragment's state and the request agree.
                    if (EditInspectionFragment.getDistributorRequiredCheckBox(fragment).isChecked()) {
                        EditInspectionFragment.setDistributorRequired(fragment, true);
                    } else {
                        EditInspectionFragment.setDistributorRequired(fragment, false);
                    }
                    requestObj.put("DistributorRequired", EditInspectionFragment.isDistributorRequired(fragment));
                    // A selection counts only when the list is non-empty and the selected position
                    // is above 0. The other spinner fields below follow the same rule.
                    if (EditInspectionFragment.getChecklists(fragment).size() > 0 && EditInspectionFragment.getChecklistSpinner(fragment).getSelectedItemPosition() > 0) {
                        Checklist checkList = (Checklist) EditInspectionFragment.getChecklistSpinner(fragment).getSelectedItem();
                        requestObj.put("CheckListId", checkList.getChecklistId());
                    } else {
                        // With org.json, put with a null value removes the key, so CheckListId is
                        // left out of the request rather than sent as JSON null. The same holds
                        // for every null put in this method.
                        requestObj.put("CheckListId", null);
                    }
                    requestObj.put("ContactName", EditInspectionFragment.getContactNameEdit(fragment).getText().toString());
                    requestObj.put("ContactEmail", EditInspectionFragment.getContactEmailEdit(fragment).getText().toString());
                    requestObj.put("ContactRemarks", EditInspectionFragment.getContactRemarksEdit(fragment).getText().toString());
                    requestObj.put("ContactTelephone", EditInspectionFragment.getContactTelephoneEdit(fragment).getText().toString());
                    // EndTime joins the schedule date with the end time text. ScheduleDate and
                    // StartTime below both join the schedule date with the start time, so they
                    // carry the same value.
                    requestObj.put("EndTime", EditInspectionFragment.combineDateTime(fragment, EditInspectionFragment.getScheduleDateText(fragment).getText().toString(), EditInspectionFragment.getEndTimeText(fragment).getText().toString()));
                    // Distributor visit and preference dates are sent only when the schedule type
                    // is not "A2".
                    if (!EditInspectionFragment.getScheduleType(fragment).equals("A2")) {
                        requestObj.put("DistributorVisitDate", EditInspectionFragment.combineDateTime(fragment, EditInspectionFragment.getDistributorVisitDateText(fragment).getText().toString(), EditInspectionFragment.getDistributorVisitTimeText(fragment).getText().toString()));
                        requestObj.put("PreferenceDate", EditInspectionFragment.combineDateTime(fragment, EditInspectionFragment.getPreferenceDateText(fragment).getText().toString(), EditInspectionFragment.getPreferenceTimeText(fragment).getText().toString()));
                    }
                    // An entity id of "0" or "-1" means no entity, and the key is omitted. Any
                    // other value is parsed as a long, so non-numeric text ends in the catch.
                    if (!EditInspectionFragment.getEntityId(fragment).equals("0") && !EditInspectionFragment.getEntityId(fragment).equals("-1")) {
                        requestObj.put("EntityId", Long.parseLong(EditInspectionFragment.getEntityId(fragment)));
                    } else {
                        requestObj.put("EntityId", null);
                    }
                    if (EditInspectionFragment.getEntityObjects(fragment).size() > 0 && EditInspectionFragment.getObjectSpinner(fragment).getSelectedItemPosition() > 0) {
                        EntityObjects entityobj = (EntityObjects) EditInspectionFragment.getObjectSpinner(fragment).getSelectedItem();
                        // The object's id is held as a string and is sent as an int.
                        requestObj.put("ObjectId", Integer.parseInt(entityobj.getObjectId()));
                    } else {
                        requestObj.put("ObjectId", null);
                    }
                    if (EditInspectionFragment.getGasTypes(fragment).size() > 0 && EditInspectionFragment.getGasTypeSpinner(fragment).getSelectedItemPosition() > 0) {
                        Lookup gastypeobj = (Lookup) EditInspectionFragment.getGasTypeSpinner(fragment).getSelectedItem();
                        requestObj.put("GasTypeId", gastypeobj.getValue());
                    } else {
                        requestObj.put("GasTypeId", null);
                    }
                    if (EditInspectionFragment.getDistributors(fragment).size() > 0 && EditInspectionFragment.getDistributorSpinner(fragment).getSelectedItemPosition() > 0) {
                        Lookup distributorobj = (Lookup) EditInspectionFragment.getDistributorSpinner(fragment).getSelectedItem();
                        requestObj.put("ID_PI_Entity_Distributor", distributorobj.getValue());

                    } else {
                        requestObj.put("ID_PI_Entity_Distributor", null);
                    }
                    if (EditInspectionFragment.getInspectionTypes(fragment).size() > 0 && EditInspectionFragment.getInspectionTypeSpinner(fragment).getSelectedItemPosition() > 0) {
                        Lookup inspectiontypeobj = (Lookup) EditInspectionFragment.getInspectionTypeSpinner(fragment).getSelectedItem();
                        requestObj.put("InspectionTypeId", inspectiontypeobj.getValue());

                    } else {
                        requestObj.put("InspectionTypeId", null);
                    }
                    // The two prices and the VAT percent go through the same trim, normalise and
                    // parse chain as the price check above.
                    requestObj.put("PriceWithVAT", EditInspectionFragment.parseAmount(fragment, EditInspectionFragment.normalizeAmount(fragment, EditInspectionFragment.getPriceWithVatEdit(fragment).getText().toString().trim())));
                    requestObj.put("PriceWithoutVAT", EditInspectionFragment.parseAmount(fragment, EditInspectionFragment.normalizeAmount(fragment, EditInspectionFragment.getPriceWithoutVatEdit(fragment).getText().toString().trim())));
                    requestObj.put("VATPercent", EditInspectionFragment.parseAmount(fragment, EditInspectionFragment.normalizeAmount(fragment, EditInspectionFragment.getVatPercentEdit(fragment).getText().toString().trim())));
                    requestObj.put("ScheduleDate", EditInspectionFragment.combineDateTime(fragment, EditInspectionFragment.getScheduleDateText(fragment).getText().toString(), EditInspectionFragment.getStartTimeText(fragment).getText().toString()));
                    requestObj.put("StartTime", EditInspectionFragment.combineDateTime(fragment, EditInspectionFragment.getScheduleDateText(fragment).getText().toString(), EditInspectionFragment.getStartTimeText(fragment).getText().toString()));


                    requestObj.put("ServiceNo", EditInspectionFragment.getServiceNoEdit(fragment).getText().toString());
                    requestObj.put("SupplierNo", EditInspectionFragment.getSupplierNoEdit(fragment).getText().toString());
                    requestObj.put("ConsumerNo", EditInspectionFragment.getConsumerNoEdit(fragment).getText().toString());
                    requestObj.put("ScheduleType", EditInspectionFragment.getScheduleType(fragment));
                    requestObj.put("DefaultNIF", EditInspectionFragment.getDefaultNif(fragment));
                    if (EditInspectionFragment.getObjectTypes(fragment).size() > 0 && EditInspectionFragment.getObjectTypeSpinner(fragment).getSelectedItemPosition() > 0) {
                        Lookup obj = (Lookup) EditInspectionFragment.getObjectTypeSpinner(fragment).getSelectedItem();
                        requestObj.put("ObjectTypeId", obj.getValue());
                    } else {
                        requestObj.put("ObjectTypeId", null);
                    }
                    if (EditInspectionFragment.getTechnicians(fragment).size() > 0 && EditInspectionFragment.getTechnicianSpinner(fragment).getSelectedItemPosition() > 0) {
                        Lookup obj = (Lookup) EditInspectionFragment.getTechnicianSpinner(fragment).getSelectedItem();
                        requestObj.put("TechnicoId", obj.getValue());
                    } else {
                        requestObj.put("TechnicoId", null);
                    }
                    if (EditInspectionFragment.getTradingCompanies(fragment).size() > 0 && EditInspectionFragment.getTradingCompanySpinner(fragment).getSelectedItemPosition() > 0) {
                        Lookup obj = (Lookup) EditInspectionFragment.getTradingCompanySpinner(fragment).getSelectedItem();
                        requestObj.put("TradingComapnyId", obj.getValue());
                    } else {
                        requestObj.put("TradingComapnyId", null);
                    }
                    // The salesman is sent only when settings are loaded, their
                    // isDbRequiredSalesman flag is on, and a real selection exists; otherwise the
                    // key is omitted.
                    if (EditInspectionFragment.getEnterpriseSettings(fragment) != null && EditInspectionFragment.getEnterpriseSettings(fragment).isDbRequiredSalesman() && EditInspectionFragment.getSalesmen(fragment).size() > 0 && EditInspectionFragment.getSalesmanSpinner(fragment).getSelectedItemPosition() > 0) {
                        Lookup arrayAdapter_Salesman = (Lookup) EditInspectionFragment.getSalesmanSpinner(fragment).getSelectedItem();
                        requestObj.put("ID_EmployeeBasic_Salesman", arrayAdapter_Salesman.getValue());
                    } else {
                        requestObj.put("ID_EmployeeBasic_Salesman", null);
                    }

                    // Each details map becomes an array of {"Key","Value"} objects, in the map's
                    // iteration order.
                    JSONArray lstEntityDetailsjArr = new JSONArray();
                    for (Map.Entry e : EditInspectionFragment.getEntityDetails(fragment).entrySet()) {
                        JSONObject entityWiseJsonobj = new JSONObject();
                        entityWiseJsonobj.put("Key", e.getKey());
                        entityWiseJsonobj.put("Value", e.getValue());
                        lstEntityDetailsjArr.put(entityWiseJsonobj);
                    }
                    requestObj.put("lstEntityDetails", lstEntityDetailsjArr);
                    JSONArray lstObjectDetailsjArr = new JSONArray();
                    for (Map.Entry e : EditInspectionFragment.getObjectDetails(fragment).entrySet()) {

                        JSONObject objectWiseJsonobj = new JSONObject();
                        // Keys containing "CUIId" or "AssetNumber" take the current trimmed text
                        // of the matching field instead of the stored map value. CUIId is tested
                        // first, so a key containing both names uses the CUI field.
                        if (e.getKey().toString().contains("CUIId")) {
                            objectWiseJsonobj.put("Key", e.getKey());
                            objectWiseJsonobj.put("Value", EditInspectionFragment.getCuiIdEdit(fragment).getText().toString().trim());

                        } else if (e.getKey().toString().contains("AssetNumber")) {
                            objectWiseJsonobj.put("Key", e.getKey());
                            objectWiseJsonobj.put("Value", EditInspectionFragment.getAssetNumberEdit(fragment).getText().toString().trim());

                        } else {
                            objectWiseJsonobj.put("Key", e.getKey());
                            objectWiseJsonobj.put("Value", e.getValue());
                        }

                        lstObjectDetailsjArr.put(objectWiseJsonobj);
                    }
                    requestObj.put("lstObjectDetails", lstObjectDetailsjArr);
                    // ChangeInvoiceAddress is always sent. The invoice lists and ids below depend
                    // on its value.
                    requestObj.put("ChangeInvoiceAddress", EditInspectionFragment.getChangeInvoiceAddressCheckBox(fragment).isChecked());
                    if (EditInspectionFragment.getChangeInvoiceAddressCheckBox(fragment).isChecked()) {
                        JSONArray lstInvoiceEntityDetailsjArr = new JSONArray();
                        for (Map.Entry e : EditInspectionFragment.getInvoiceEntityDetails(fragment).entrySet()) {
                            JSONObject entityWiseJsonobj = new JSONObject();
                            entityWiseJsonobj.put("Key", e.getKey());
                            entityWiseJsonobj.put("Value", e.getValue());
                            lstInvoiceEntityDetailsjArr.put(entityWiseJsonobj);
                        }
                        requestObj.put("lstInvoiceEntityDetails", lstInvoiceEntityDetailsjArr);
                        JSONArray lstInVoiceObjectDetailsjArr = new JSONArray();
                        for (Map.Entry e : EditInspectionFragment.getInvoiceObjectDetails(fragment).entrySet()) {
                            JSONObject objectWiseJsonobj = new JSONObject();
                            // An "ID" entry whose value equals the main object id is sent as 0.
                            // Every other entry is sent as stored. For example, with object id
                            // "57", an ID entry "57" goes out as 0 and "60" goes out as "60".
                            if (e.getKey().equals("ID")) {
                                if (EditInspectionFragment.getChangeInvoiceAddressCheckBox(fragment).isChecked()) {
                                    if (e.getValue().equals(EditInspectionFragment.getObjectId(fragment))) {
                                        objectWiseJsonobj.put("Key", e.getKey());
                                        objectWiseJsonobj.put("Value", 0);
                                    } else {
                                        objectWiseJsonobj.put("Key", e.getKey());
                                        objectWiseJsonobj.put("Value", e.getValue());
                                    }
                                } else {
                                    objectWiseJsonobj.put("Key", e.getKey());
                                    objectWiseJsonobj.put("Value", e.getValue());
                                }
                            } else {
                                objectWiseJsonobj.put("Key", e.getKey());
                                objectWiseJsonobj.put("Value", e.getValue());
                            }

                            lstInVoiceObjectDetailsjArr.put(objectWiseJsonobj);
                        }
                        requestObj.put("lstInVoiceObjectDetails", lstInVoiceObjectDetailsjArr);


                        // The same "0"/"-1" rule as EntityId applies: a real invoice entity id is
                        // parsed as a long.
                        if (!EditInspectionFragment.getInvoiceEntityId(fragment).equals("0") && !EditInspectionFragment.getInvoiceEntityId(fragment).equals("-1")) {
                            requestObj.put("InvoiceEntityId", Long.parseLong(EditInspectionFragment.getInvoiceEntityId(fragment)));
                        } else {
                            requestObj.put("InvoiceEntityId", null);
                        }
                        if (!EditInspectionFragment.getInvoiceObjectId(fragment).equals("0") && !EditInspectionFragment.getInvoiceObjectId(fragment).equals("-1")) {
                            if (EditInspectionFragment.getChangeInvoiceAddressCheckBox(fragment).isChecked()) {
                                // When the invoice object is the main object, InvoiceObjectId is
                                // 0. Otherwise the id string is sent unparsed.
                                if (EditInspectionFragment.getObjectId(fragment).equals(EditInspectionFragment.getInvoiceObjectId(fragment))) {
                                    requestObj.put("InvoiceObjectId", 0);
                                } else {
                                    requestObj.put("InvoiceObjectId", EditInspectionFragment.getInvoiceObjectId(fragment));
                                }
                            } else {
                                requestObj.put("InvoiceObjectId", Integer.parseInt(EditInspectionFragment.getInvoiceObjectId(fragment)));
                            }

                        } else {
                            requestObj.put("InvoiceObjectId", null);
                        }
                    } else {
                        // Without the change-invoice-address box, both invoice detail keys get an
                        // empty JSON object, since putOpt stores any non-null value. The two
                        // invoice ids are omitted by the null puts.
                        requestObj.putOpt("lstInvoiceEntityDetails", new JSONObject());
                        requestObj.putOpt("lstInVoiceObjectDetails", new JSONObject());
                        requestObj.put("InvoiceEntityId", null);
                        requestObj.put("InvoiceObjectId", null);
                    }
                    // When there is no project, the project ids are 0, ClientName and ProjectCode
                    // are omitted, ClientId is the enterprise id, and the product and short name
                    // come from the fragment's defaults.
                    if (!EditInspectionFragment.isWithoutProject(fragment)) {
                        requestObj.put("ClientName", EditInspectionFragment.getEditInspection(fragment).getClientName());
                        requestObj.put("ProjectCode", EditInspectionFragment.getEditInspection(fragment).getProjectCode());
                        requestObj.put("ProjectId", EditInspectionFragment.getEditInspection(fragment).getProjectId());
                        requestObj.put("ProjectObjectId", EditInspectionFragment.getEditInspection(fragment).getProjectObjectId());
                        requestObj.put("ProjectServiceId", EditInspectionFragment.getEditInspection(fragment).getProjectServiceId());
                        requestObj.put("ProductId", EditInspectionFragment.getEditInspection(fragment).getProductId());
                        requestObj.put("ClientId", EditInspectionFragment.getEditInspection(fragment).getClientId());
                        requestObj.put("ProjectShortName", EditInspectionFragment.getEditInspection(fragment).getProjectShortName());
                    } else {

                        requestObj.put("ClientName", null);
                        requestObj.put("ProjectCode", null);
                        requestObj.put("ProjectId", 0);
                        requestObj.put("ProjectObjectId", 0);
                        requestObj.put("ProjectServiceId", 0);
                        requestObj.put("ProductId", EditInspectionFragment.getDefaultProductId(fragment));
                        requestObj.put("ClientId", MainActivity.ENTERPRISE_ID);
                        requestObj.put("ProjectShortName", EditInspectionFragment.getDefaultProjectShortName(fragment));
                    }
                } catch (Exception e) {
                    EditInspectionFragment.getProgressDialog(fragment).dismiss();
                    InspectionHelper.showExceptionToast(e, EditInspectionFragment.getFragmentContext(fragment), Toast.LENGTH_LONG);
                    return;
                }
                // The progress dialog is dismissed before the request is sent. The service is then
                // given its own loading text: the translated "SC000_msg_Loading", or the
                // SC010_lbl_Loading resource when that translation is empty.
                EditInspectionFragment.getProgressDialog(fragment).dismiss();
                final String missingfields = BaseFunction.translateMessages(EditInspectionFragment.getFragmentContext(fragment), "SC000_msg_Loading");
                String updateMsg = missingfields.isEmpty() ? EditInspectionFragment.getFragmentContext(fragment).getResources().getString(R.string.SC010_lbl_Loading) : missingfields;
                EditInspectionFragment.getEditInspectionService(fragment).CreateAdvanceSchedule(requestObj, updateMsg, new EditInspectionFragment$32$1$3(this));
            } else {
                // Reached when areMandatoryFieldsFilled is false, even when the e-mail is valid.
                EditInspectionFragment.getProgressDialog(fragment).dismiss();
                String errorinnonreq = BaseFunction.translateMessages(EditInspectionFragment.getFragmentContext(fragment), "SC030_msg_MandatoryFields");
                if (errorinnonreq.isEmpty()) {
                    errorinnonreq = fragment.getResources().getString(R.string.SC030_msg_MandatoryFields);
                }
                Toast.makeText(EditInspectionFragment.getFragmentContext(fragment), errorinnonreq, Toast.LENGTH_LONG).show();
            }
        }
    }
}
