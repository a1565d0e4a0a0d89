package com.drameno.proinspector.Enterprise.Inspection.EditInspection;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.lookup.model.Lookup;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EditInspectionFragment extends Fragment implements View.OnClickListener {

    private Context context;

    private TextView invoiceEntityTV, objectTV, invoiceObjectTV, entityTV;

    private Spinner checklistSP;

    private List<Checklist> checklists = new ArrayList<>();

    private SharedPreferences appPreferences;

    private EditInspection editInspection;

    public static String SERVICE_URL = "";

    /**
     * Mirrors the selected distributor radio button; set by setDistributor.
     */
    private boolean distributorRequired;

    private RadioButton distributorRequiredRB, distributorNotRequiredRB;

    private void setCheckListSpinner(List<Checklist> checklistList) {
        // checklists is the same list the adapter holds, so it is cleared and refilled in place.
        checklists.clear();
        // Index 0 is always a blank entry with id 0, ahead of the server checklists. An inspection
        // with checklist id 0 therefore selects the blank row.
        Checklist checklistDefault = new Checklist();
        checklistDefault.setChecklistId(0);
        checklistDefault.setChecklistName("");
        checklistDefault.setCargaValue("0");
        checklists.add(checklistDefault);
        checklists.addAll(checklistList);
        List<String> checklistNames = new ArrayList<>();
        for (int index = 0; index < checklistList.size(); index++) {
            checklistNames.add(checklistList.get(index).getChecklistName());
        }
        ChecklistSpinnerAdapter checklistSpinnerAdapter = new ChecklistSpinnerAdapter(this, context, (ArrayList<Checklist>) checklists, (ArrayList<Checklist>) checklists);
        checklistSpinnerAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
        checklistSP.setAdapter(checklistSpinnerAdapter);
        // Selects the first checklist whose id matches the inspection. If none matches, the
        // spinner keeps the adapter's default position.
        for (int index = 0; index < checklists.size(); index++) {
            if (checklists.get(index).getChecklistId() == editInspection.getCheckListId()) {
                checklistSP.setSelection(index, true);
                break;
            }
        }
    }

    // Writes the date as dd/MM/yyyy; month is zero-based
    private void setDate(EditText editText, int year, int month, int date) {
        // month is zero-based, so month < 9 means months 1 to 9, which need a leading zero. For
        // example, month 2 and date 5 give "05/03/" followed by the year.
        if (month < 9 && date <= 9) {
            editText.setText("0" + date + "/0" + (month + 1) + "/" + year);
        } else if (month < 9) {
            editText.setText(date + "/0" + (month + 1) + "/" + year);
        } else if (date <= 9) {
            editText.setText("0" + date + "/" + (month + 1) + "/" + year);
        } else {
            editText.setText(date + "/" + (month + 1) + "/" + year);
        }

    }

    private String setDetails2(Map<String, String> entityDetails) {
        String details = "[";
        // A null map returns just "[" with no closing bracket.
        if (entityDetails != null) {
            details = "[ID: 0, ";
            // The server can send the text "null", which is treated as missing. A missing ID keeps
            // ID 0.
            if (entityDetails.containsKey("ID") && !entityDetails.get("ID").equalsIgnoreCase("null"))
                details = "[" + "ID: " + entityDetails.get("ID") + ", ";

            // Each label uses the translated message and falls back to the bundled string resource
            // when the translation is empty.
            String entityTypeLabel = BaseFunction.translateMessages(context, "SC033_lbl_EntityTypeTV");
            if (entityTypeLabel.equals(""))
                entityTypeLabel = context.getResources().getString(R.string.SC033_lbl_EntityTypeTV);
            if (entityDetails.containsKey("ID_PI_EntityType")
                    && !entityDetails.get("ID_PI_EntityType").trim().isEmpty()
                    && !entityDetails.get("ID_PI_EntityType").equalsIgnoreCase("null"))
                details = details + entityTypeLabel + ": " + entityDetails.get("ID_PI_EntityType") + ", ";
            else
                details = details + entityTypeLabel + ":  , ";

            String titleLabel = BaseFunction.translateMessages(context, "SC033_lbl_TitleEntityTV");
            if (titleLabel.equals(""))
                titleLabel = context.getResources().getString(R.string.SC033_lbl_TitleEntityTV);
            if (entityDetails.containsKey("ID_PI_Title")
                    && !entityDetails.get("ID_PI_Title").trim().isEmpty()
                    && !entityDetails.get("ID_PI_Title").equalsIgnoreCase("null"))
                details = details + titleLabel + ": " + entityDetails.get("ID_PI_Title") + ", ";
            else
                details = details + titleLabel + ":  , ";

            String nifLabel = BaseFunction.translateMessages(context, "SC033_lbl_EntityNIFTV");
            if (nifLabel.equals(""))
                nifLabel = context.getResources().getString(R.string.SC033_lbl_EntityNIFTV);
            if (entityDetails.containsKey("NIF")
                    && !entityDetails.get("NIF").trim().isEmpty()
                    && !entityDetails.get("NIF").equalsIgnoreCase("null"))
                details = details + nifLabel + ": " + entityDetails.get("NIF") + ", ";
            else
                details = details + nifLabel + ":  , ";

            String nameLabel = BaseFunction.translateMessages(context, "SC033_lbl_EntityNameTV");
            if (nameLabel.equals(""))
                nameLabel = context.getResources().getString(R.string.SC033_lbl_EntityNameTV);
            if (entityDetails.containsKey("Name")
                    && !entityDetails.get("Name").trim().isEmpty()
                    && !entityDetails.get("Name").equalsIgnoreCase("null"))
                details = details + nameLabel + ": " + entityDetails.get("Name") + ", ";
            else
                details = details + nameLabel + ":  , ";

            String allowCreditLabel = BaseFunction.translateMessages(context, "SC033_lbl_AllowCredit");
            if (allowCreditLabel.equals(""))
                allowCreditLabel = context.getResources().getString(R.string.SC033_lbl_AllowCredit);
            if (entityDetails.containsKey("AllowCredit")
                    && !entityDetails.get("AllowCredit").trim().isEmpty()
                    && !entityDetails.get("AllowCredit").equalsIgnoreCase("null"))
                details = details + allowCreditLabel + ": " + entityDetails.get("AllowCredit") + "] ";
            else
                details = details + allowCreditLabel + ":  ] ";
        }
        return details;
    }


    private void setDistributor() {
        // Does nothing until an inspection is loaded.
        if (editInspection != null) {
            if (editInspection.isDistributorRequired()) {
                distributorRequired = true;
                distributorRequiredRB.setChecked(true);
                distributorNotRequiredRB.setChecked(false);
                // callOnClick runs the button's click handler, so UI that depends on the choice
                // follows the restored state. Both buttons are set explicitly so neither keeps a
                // stale check.
                distributorRequiredRB.callOnClick();
            } else {
                distributorRequired = false;
                distributorRequiredRB.setChecked(false);
                distributorNotRequiredRB.setChecked(true);
                distributorNotRequiredRB.callOnClick();
            }
        }
    }

    private void setDrawableRightClickListener(final EditText editText) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touch on the right compound drawable updates the matching contact detail
                if (editText.getCompoundDrawables()[2] != null) {
                    // Compound drawables are ordered left, top, right, bottom, so index 2 is the
                    // right icon. The touch counts only when it falls within that icon's width
                    // from the right edge.
                    if (event.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width())) {
                        if (editText == getContactNameET(EditInspectionFragment.this))
                            invokeUpdateContactDetails(editText, EditInspectionFragment.this, "ContactName");
                        else if (editText == getContactEmailET(EditInspectionFragment.this))
                            invokeUpdateContactDetails(editText, EditInspectionFragment.this, "ContactEmail");
                        else if (editText == getContactTelephoneET(EditInspectionFragment.this))
                            invokeUpdateContactDetails(editText, EditInspectionFragment.this, "ContactTelephone");
                        // Consumes the touch even when the field is not one of the three contact
                        // fields. Returning false for other touches keeps normal text editing.
                        return true;
                    }
                }

                return false;
            }
        });
    }

    private void setEntityCard(SpinnerListAdapter.SpinnerListHolder holder, Object listObject) {

        // listObject must be an Entity; any other type throws ClassCastException.
        Entity entity = (Entity) listObject;

        // label1 always stays visible. A null or empty value only clears its text.
        if (entity.getEntityLabel1() != null) {
            if (!entity.getEntityLabel1().isEmpty()) {
                holder.label1TV.setText(entity.getEntityLabel1());
            } else {
                holder.label1TV.setText("");
            }
        } else {
            holder.label1TV.setText("");
        }

        if (entity.getEntityLabel2() != null) {
            if (!entity.getEntityLabel2().isEmpty()) {
                holder.label2TV.setVisibility(View.VISIBLE);
                holder.label2TV.setText(entity.getEntityLabel2());
            } else {
                // Text is cleared as well as hidden, so a reused holder never shows the previous
                // entity's value.
                holder.label2TV.setVisibility(View.GONE);
                holder.label2TV.setText("");
            }
        } else {
            holder.label2TV.setVisibility(View.GONE);
            holder.label2TV.setText("");
        }


        if (entity.getEntityLabel3() != null) {
            if (!entity.getEntityLabel3().isEmpty()) {
                // Label 3 carries the location icon and label 4 the phone icon. Each icon is
                // hidden together with its text.
                holder.label3IV.setVisibility(View.VISIBLE);
                holder.label3TV.setVisibility(View.VISIBLE);
                holder.label3TV.setText(entity.getEntityLabel3());
                holder.label3IV.setImageDrawable(context.getDrawable(R.drawable.ic_location_red));
            } else {
                holder.label3IV.setVisibility(View.GONE);
                holder.label3TV.setVisibility(View.GONE);
                holder.label3TV.setText("");
            }
        } else {
            holder.label3IV.setVisibility(View.GONE);
            holder.label3TV.setVisibility(View.GONE);
            holder.label3TV.setText("");
        }

        if (entity.getEntityLabel4() != null) {
            if (!entity.getEntityLabel4().isEmpty()) {
                holder.label4IV.setVisibility(View.VISIBLE);
                holder.label4TV.setVisibility(View.VISIBLE);
                holder.label4TV.setText(entity.getEntityLabel4());
                holder.label4IV.setImageDrawable(context.getDrawable(R.drawable.phone));
            } else {
                holder.label4IV.setVisibility(View.GONE);
                holder.label4TV.setVisibility(View.GONE);
                holder.label4TV.setText("");
            }
        } else {
            holder.label4IV.setVisibility(View.GONE);
            holder.label4TV.setVisibility(View.GONE);
            holder.label4TV.setText("");
        }

        if (entity.getEntityLabel5() != null) {
            if (!entity.getEntityLabel5().isEmpty()) {
                holder.label5TV.setVisibility(View.VISIBLE);
                holder.label5TV.setText(entity.getEntityLabel5());
            } else {
                holder.label5TV.setVisibility(View.GONE);
                holder.label5TV.setText("");
            }
        } else {
            holder.label5TV.setVisibility(View.GONE);
            holder.label5TV.setText("");
        }

        // Label 6 is never shown on entity cards.
        holder.label6TV.setVisibility(View.GONE);


    }

    private String setEntityDetails(Map<String, String> entityDetails, boolean isInvoiceEntity, String idPiEntity) {

        String details;

        // idPiEntity must not be null; the literal text "null" is shown as ID 0.
        if (!idPiEntity.equalsIgnoreCase("null"))
            details = "[" + "ID: ".concat(idPiEntity) + ", ";
        else
            details = "[ID: 0, ";
        if (entityDetails != null) {

            Set<Map.Entry<String, String>> set = entityDetails.entrySet();

            List<Map.Entry<String, String>> detailsList = new ArrayList<>(set);

            List<Attributes> attributesList = getEntityAttributesList(isInvoiceEntity);

            for (int i = 0; i < attributesList.size(); i++) {

                Attributes attribute = attributesList.get(i);

                if (attribute != null) {

                    // Each attribute value is appended with ", ", so the trimmed text is never
                    // empty and every attribute adds a segment.
                    String entityValue = getValue(attribute, detailsList, isInvoiceEntity, "ENTITY") + ", ";

                    if (!entityValue.trim().isEmpty())
                        details = details + entityValue;
                }
            }
        }
        // Drops only the last character, the trailing space, so the final comma stays: with no
        // attributes, "[ID: 5, " becomes "[ID: 5,]".
        details = details.substring(0, details.length() - 1) + "]";
        return details;
    }

    private void setEntityNameWithvalueCancat(Map<String, String> entityObject, boolean isInvoiceEntity, String type) {
        if (entityObject != null) {
            Set<Map.Entry<String, String>> set = entityObject.entrySet();

            List<Map.Entry<String, String>> richDetailsList = new ArrayList<>(set);

            for (int i = 0; i < richDetailsList.size(); i++) {
                // Keys are matched by substring, so any key containing "NIF" or "Name" counts, and
                // a later match overwrites an earlier one. Types other than "ENTITY" and "OBJ"
                // change nothing.
                if (richDetailsList.get(i).getKey().contains("NIF") && type.equals("ENTITY")) {
                    // isInvoiceEntity picks the invoice views instead of the regular entity and
                    // object views.
                    if (isInvoiceEntity) {
                        invoiceEntityTV.setText(getControlValue("SC030_lbl_InvoiceEntityTV", richDetailsList.get(i).getValue()));
                    } else {
                        entityTV.setText(getControlValue("SC030_lbl_EntityTV", richDetailsList.get(i).getValue()));
                    }

                } else if (richDetailsList.get(i).getKey().contains("Name") && type.equals("OBJ")) {
                    if (isInvoiceEntity) {
                        invoiceObjectTV.setText(getControlValue("SC030_lbl_InvoiceObjectTV", richDetailsList.get(i).getValue()));
                    } else {
                        objectTV.setText(getControlValue("SC030_lbl_ObjectTV", richDetailsList.get(i).getValue()));
                    }
                }
            }

        }
    }


    private EntityWebServices entityWebServices;

    private List<Entity> entityList = new ArrayList<>();

    private int entityPageIndex = 0;

    private void setEntitySP(List<Entity> mThisEntityList) {
        // Paging restarts at index 0 every time the spinner is filled.
        entityPageIndex = 0;


        entityList = mThisEntityList;

        // SERVICE_URL is the preferences key that holds the service address. The result arrives in
        // onEntityListReturned; the other callbacks are not used here.
        entityWebServices.getEntityList(appPreferences.getString(SERVICE_URL, ""), false, MainActivity.ACTIVE_USER_ID,
                MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, PageSizeConstants.ALL_ENTITY_NEW_SIZE,
                entityPageIndex, "", new EntityWebServices.EntityWebServiceCommunicator() {
            @Override
            public void onGetAttributeListReturned(List<Attributes> sector) {

            }

            @Override
            public void onEntityListReturned(List<Entity> entityList, int total) {


                // The entityList parameter hides the field of the same name. A non-empty page
                // replaces the list: it is cleared, the total is recorded, and a placeholder from
                // createEntity goes in front of the results.
                if (entityList.size() > 0) {
                    getEntityList(EditInspectionFragment.this).clear();
                    setFinalEntityRecordCount(EditInspectionFragment.this, total);
                    getEntityList(EditInspectionFragment.this).add(createEntity(EditInspectionFragment.this));
                    getEntityList(EditInspectionFragment.this).addAll(entityList);
                    performEntityClick(EditInspectionFragment.this, (ArrayList<Entity>) getEntityList(EditInspectionFragment.this));
                } else {
                    // An empty page keeps the existing entries and only adds the placeholder when
                    // the list is empty, so performEntityClick always gets at least one item.
                    if (getEntityList(EditInspectionFragment.this).size() == 0)
                        getEntityList(EditInspectionFragment.this).add(createEntity(EditInspectionFragment.this));
                    performEntityClick(EditInspectionFragment.this, (ArrayList<Entity>) getEntityList(EditInspectionFragment.this));
                }


            }

            @Override
            public void onGetEntityByIdReturned(Map<String, String> entityObject, Map<String, String> richObject) {

            }

            @Override
            public void onGetAllLookUpItemsReturned(List<Lookup> lookupItems, int total) {
            }

            @Override
            public void onSyncTableRetrieved(List<RefreshTables> refreshTables) {
            }

            @Override
            public void onSaveEntityReturned(boolean isSync, List<CustomDictionary> customDictionaryList, int attachmentId, int attributeId) {
            }

            @Override
            public void onDynamicAttributesValuesReturned(Map<String, String> attributeValues) {
            }

            @Override
            public void onSaveAttributesValuesReturned(int resultCode) {

            }

            @Override
            public void onGetContactResultReturned(ObjectContacts contact) {
            }

            @Override
            public void onSaveContactsResultReturned(long contactId) {

            }

        });
    }

}
