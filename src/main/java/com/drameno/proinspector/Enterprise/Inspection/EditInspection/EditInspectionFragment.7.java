package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.login.model.UserDetails;
import com.drameno.proinspector.lookup.model.Lookup;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen section for creating or editing an inspection. It holds the contact, entity/object,
 * invoice, checklist, scheduling and vendor fields, and enables or disables them by access level
 * and inspection state.
 */
public class EditInspectionFragment extends Fragment implements View.OnClickListener {

    public InspectionSQLAdapter inspectionSQLAdapter;
    private EditInspection editInspection;
    public CardView cardView;

    private LinearLayout inspDetailLL;
    public boolean isEditInvoiceDetails = false;
    private View objectDetailsView;
    private Map<String, String> objectHashMap = new HashMap<>();
    private Map<String, String> invoiceEntityHashMap = new HashMap<>();
    private Map<String, String> invoiceObjectHashMap = new HashMap<>();
    private ImageView addEntity, addObject, addInvoiceEntityIV, addInvoiceObjectIV;
    private StringConstants stringConstants;
    private Context context;
    private Button btnSave;
    private TextView objectTV;

    private boolean createInspection;
    private int isGroupUsersScheduledList;
    private UserDetails userDetails;

    private EditText contactNameET, contactTelephoneET, contactRemarksET, withoutVAT_ET, withVAT_ET, vat_ET,
            noOfCustomerET, supplyId_ET, serviceOrderET, preferenceDateET, preferenceTimeET, contactEmailET,
            objectAssetNumberET, scheduleDateET, startTimeET, endTimeET, EMIEDateET, EMIETimeET;

    private Spinner entitySP, objectSP, checklistSP, GasTypeSP, technicianAssignedSP, EMIE_SP,
            invoiceEntitySP, invoiceObjectSP, inspectionTypeSP, inspectionEnvironmentSP, vendorSP, tradingCompanySP;
    private CheckBox changeInvoiceAddress;
    private RadioButton distributorRequiredRB, distributorNotRequiredRB;

    private int accessLevel;
    private boolean invoiceobjectSpRefresh = false;

    private List<Lookup> vendorList = new ArrayList<>();

    private String entityId = "0", objectId = "0";
    private int finalentityRecordCountForInvoiceObject, finalInvoieRecordCount,
            finalentityRecordCountForObject, finalentityRecordCount;
    private List<Entity> entityList = new ArrayList<>();
    private boolean copyData = false;

    private List<EntityObjects> objectsList = new ArrayList<>();

    private void performEntityClickEvent(final ArrayList items, ArrayAdapter<Lookup> objectadapter) {
        BaseFunction.translateMessages(context, "SC004_msg_SelectEntity");
        String dialogTitle = context.getResources().getString(R.string.SC004_msg_SelectEntity);
        BaseFunction.translateMessages(context, "SC004_msg_SearchEntity");
        String message = context.getResources().getString(R.string.SC004_msg_SearchEntity);

        if (items != null && items.size() > 0) {
            // The list is sorted in place and in reverse name order (Z to A), so the caller's list
            // is reordered too. Every item must be an Entity.
            Collections.sort(items, new Comparator<Entity>() {
                @Override
                public int compare(Entity entity1, Entity entity2) {
                    return entity2.getEntityName().compareTo(entity1.getEntityName());

                }
            });
        }

        new CustomSpinnerView(context, dialogTitle, message, items, true, true, false, null, false, finalentityRecordCount, entitySP, new CustomSpinnerView.SpinnerOnItemSelectListener<Object>() {
            @Override
            public void onItemSelected(Object object, View view) {

                // entityId starts as "0" and takes the id of the entity picked in the dialog.
                entityId = ((Entity) object).getEntityId();
                selectSpinnerItemByValue(entitySP, object);
                hideDrawableRight(objectAssetNumberET);
                updateCopyDataButton();
                // The vendor and distributor controls are enabled only when vendors were loaded.
                // The black tint undoes the gray tint that setAccessLevel gives them when it
                // disables them.
                if (vendorList != null && vendorList.size() > 0) {
                    vendorSP.setEnabled(true);
                    tradingCompanySP.setEnabled(true);
                    distributorRequiredRB.setEnabled(true);
                    distributorNotRequiredRB.setEnabled(true);

                    distributorRequiredRB.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.BlackTextColor)));
                    distributorNotRequiredRB.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.BlackTextColor)));
                }
            }

            @Override
            public void onCustomViewClicked(View view, Object object, View itemView, final onViewClickableListener viewClickableListener) {

            }

        });
    }

    private void performInvoiceEntityClickEvent(final ArrayList items, Object objectadapter) {
        BaseFunction.translateMessages(context, "SC004_msg_SelectEntity");
        String dialogTitle = context.getResources().getString(R.string.SC004_msg_SelectEntity);
        BaseFunction.translateMessages(context, "SC004_msg_SearchEntity");
        String message = context.getResources().getString(R.string.SC004_msg_SearchEntity);

        if (items != null && items.size() > 0) {
            // Same reverse name order as the entity picker. Sorting reorders the caller's list.
            Collections.sort(items, new Comparator<Entity>() {
                @Override
                public int compare(Entity entity1, Entity entity2) {
                    return entity2.getEntityName().compareTo(entity1.getEntityName());

                }
            });
        }

        new CustomSpinnerView(context, dialogTitle, message, items, true, true, false, null, false, finalInvoieRecordCount, invoiceEntitySP, new CustomSpinnerView.SpinnerOnItemSelectListener<Object>() {
            @Override
            public void onItemSelected(Object object, View view) {
                selectSpinnerItemByValue(invoiceEntitySP, object);
                // Choosing an invoice entity passes that Entity on, so the dependent object list
                // can follow it.
                invokeObjectChangeEvent((Entity) object);
            }

            @Override
            public void onCustomViewClicked(View view, Object object, View itemView, final onViewClickableListener viewClickableListener) {

            }

        });
    }

    private void performInvoiceObjectClickEvent(final ArrayList items, Object objectadapter) {
        BaseFunction.translateMessages(context, "SC004_msg_SelectObject");
        String dialogTitle = context.getResources().getString(R.string.SC004_msg_SelectObject);
        BaseFunction.translateMessages(context, "SC004_msg_SearchObject");
        String message = context.getResources().getString(R.string.SC004_msg_SearchObject);

        if (items != null && items.size() > 0) {
            // Objects are ordered in reverse by their toString text. Every item must be an
            // EntityObjects.
            Collections.sort(items, new Comparator<EntityObjects>() {
                @Override
                public int compare(EntityObjects object1, EntityObjects object2) {
                    return object2.toString().compareTo(object1.toString());

                }
            });
        }

        new CustomSpinnerView(context, dialogTitle, message, items, true, true, false, null, false, finalentityRecordCountForInvoiceObject, invoiceObjectSP, new CustomSpinnerView.SpinnerOnItemSelectListener<Object>() {
            @Override
            public void onItemSelected(Object object, View view) {
                selectSpinnerItemByValue(invoiceObjectSP, object);
                // Selecting the row comes first, so the change handler sees the spinner already
                // pointing at the chosen object.
                invokeInvoiceObjectChangeEvent((EntityObjects) object);

            }

            @Override
            public void onCustomViewClicked(View view, Object object, View itemView, final onViewClickableListener viewClickableListener) {

            }

        });
    }

    private void performObjectClickEvent(final ArrayList items, Object object) {
        BaseFunction.translateMessages(context, "SC004_msg_SelectObject");
        String dialogTitle = context.getResources().getString(R.string.SC004_msg_SelectObject);
        BaseFunction.translateMessages(context, "SC004_msg_SearchObject");
        String message = context.getResources().getString(R.string.SC004_msg_SearchObject);

        if (items != null && items.size() > 0) {
            // Reverse order by toString, matching the invoice object picker.
            Collections.sort(items, new Comparator<EntityObjects>() {
                @Override
                public int compare(EntityObjects object1, EntityObjects object2) {
                    return object2.toString().compareTo(object1.toString());

                }
            });
        }

        new CustomSpinnerView(context, dialogTitle, message, items, true, true, false, null, false, finalentityRecordCountForObject, objectSP, new CustomSpinnerView.SpinnerOnItemSelectListener<Object>() {
            @Override
            public void onItemSelected(Object object, View view) {
                selectSpinnerItemByValue(objectSP, object);

                // Object selection passes null, unlike invoice entity selection, which passes the
                // chosen Entity.
                invokeObjectChangeEvent(null);

            }

            @Override
            public void onCustomViewClicked(View view, Object object, View itemView, final onViewClickableListener viewClickableListener) {

            }

        });
    }


    /**
     * elementKey is the text now in the field, and it is compared with the logged-in user's own
     * details. The right-hand drawable appears only while the text differs from the profile,
     * ignoring case. Any edit to a contact field clears copyData. When userDetails is null,
     * nothing changes, not even copyData.
     */
    private void saveContactDetails(EditText contactText, String elementKey) {

        if (userDetails != null) {

            // Fields are told apart by reference, so only these exact EditText instances are
            // handled.
            if (contactText == contactNameET) {
                copyData = false;
                updateCopyDataButton();
                String isSelected = elementKey;
                if (!userDetails.getEmployeeName().equalsIgnoreCase(isSelected)) {
                    showDrawableRight(contactText);
                } else {
                    hideDrawableRight(contactText);
                }
            } else if (contactText == contactEmailET) {
                copyData = false;
                updateCopyDataButton();
                String isSelected = elementKey;
                if (!userDetails.getEmail().equalsIgnoreCase(isSelected)) {
                    showDrawableRight(contactText);
                } else {
                    hideDrawableRight(contactText);
                }
            } else if (contactText == contactTelephoneET) {
                copyData = false;
                updateCopyDataButton();
                String isSelected = elementKey;
                if (!userDetails.getMobile().equalsIgnoreCase(isSelected)) {
                    showDrawableRight(contactText);
                } else {
                    hideDrawableRight(contactText);
                }
            } else if (contactText == contactRemarksET) {
                copyData = false;
                updateCopyDataButton();
            }
        }
    }

    /**
     * An empty list leaves the stored lookups untouched, so an empty result never wipes the local
     * copy. A parentId of 0 replaces every value of the lookup. Any other parentId replaces only
     * the values under that parent, and it is narrowed to int for the delete. Old rows are deleted
     * before the bulk insert, so the same rows are not stored twice.
     */
    private void saveLookupDetailsLocal(long parentId, List<Lookup> lookupList, int lookUpId) {
        if (!lookupList.isEmpty()) {
            if (parentId == 0) {
                inspectionSQLAdapter.deleteLookUpvalues(lookUpId);
            } else {
                inspectionSQLAdapter.deleteLookupWithParentId(lookUpId, (int) parentId);
            }

            inspectionSQLAdapter.saveLookUpValuesBulk(lookupList);
        }
    }

    /**
     * Finds the adapter row whose id matches the given value and selects it. It matches by id, not
     * by object identity, and the first match wins. If nothing matches, the current selection
     * stays as it is. Each branch casts every adapter item to the value's own type, so the spinner
     * must hold items of that type only.
     */
    public static void selectSpinnerItemByValue(Spinner spnr, Object value) {

        if (value instanceof Entity) {
            String eintityFilterValue = ((Entity) value).getEntityId();
            ArrayAdapter adapter = (ArrayAdapter) spnr.getAdapter();
            for (int position = 0; position < adapter.getCount(); position++) {
                String entityId = ((Entity) spnr.getItemAtPosition(position)).getEntityId();
                if (entityId.equals(eintityFilterValue)) {
                    adapter.notifyDataSetChanged();
                    spnr.setSelection(position, true);
                    return;
                }
            }
        } else if (value instanceof EntityObjects) {
            String objectFilterValue = ((EntityObjects) value).getObjectId();
            ArrayAdapter adapter = (ArrayAdapter) spnr.getAdapter();
            for (int position = 0; position < adapter.getCount(); position++) {
                String objectFilter = ((EntityObjects) spnr.getItemAtPosition(position)).getObjectId();
                if (objectFilter.equals(objectFilterValue)) {
                    // This branch selects before notifying the adapter, while the other branches
                    // notify first. Either way, the spinner ends on the matched row.
                    spnr.setSelection(position, true);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        } else if (value instanceof Checklist) {
            // Checklists are matched on their integer id.
            int checkListPosition = ((Checklist) value).getChecklistId();
            ArrayAdapter adapter = (ArrayAdapter) spnr.getAdapter();
            for (int position = 0; position < adapter.getCount(); position++) {
                int abc = ((Checklist) spnr.getItemAtPosition(position)).getChecklistId();
                if (abc == checkListPosition) {
                    adapter.notifyDataSetChanged();
                    spnr.setSelection(position, true);
                    return;
                }
            }
        } else if (value instanceof Lookup) {
            // Lookup rows are matched on their integer value, not on their text.
            int lookupFilterValue = ((Lookup) value).getValue();
            ArrayAdapter adapter = (ArrayAdapter) spnr.getAdapter();
            for (int position = 0; position < adapter.getCount(); position++) {
                int lookupPosition = ((Lookup) spnr.getItemAtPosition(position)).getValue();
                if (lookupPosition == lookupFilterValue) {
                    adapter.notifyDataSetChanged();
                    spnr.setSelection(position, true);
                    return;
                }
            }
        } else if (value instanceof com.drameno.proinspector.Enterprise.Object.Object) {
            String objectFilterValue = ((com.drameno.proinspector.Enterprise.Object.Object) value).getObjectId();
            ArrayAdapter adapter = (ArrayAdapter) spnr.getAdapter();
            for (int position = 0; position < adapter.getCount(); position++) {
                String objectFilter = ((com.drameno.proinspector.Enterprise.Object.Object) spnr.getItemAtPosition(position)).getObjectId();
                if (objectFilter.equals(objectFilterValue)) {
                    adapter.notifyDataSetChanged();
                    spnr.setSelection(position, true);
                    return;
                }
            }
        }
    }

    /**
     * The blocks run in order and each can only narrow what an earlier one left enabled. The
     * exceptions are the technician spinner, which the new-inspection block can enable again, and
     * the group-schedule check at the end, which disables it once more. The literal string "null"
     * in the status code is treated the same as an empty status.
     */
    private void setAccessLevel() {
        // A closed inspection is read-only. Every input is disabled and grayed, the add buttons
        // stop working, and Save and the card are hidden.
        if (accessLevel == EditInspectionActivity.IS_CLOSED) {

            contactNameET.setEnabled(false);
            contactNameET.setTextColor(ContextCompat.getColor(context, R.color.grayTextColor));
            contactRemarksET.setEnabled(false);
            contactRemarksET.setTextColor(ContextCompat.getColor(context, R.color.grayTextColor));
            contactEmailET.setEnabled(false);
            contactEmailET.setTextColor(ContextCompat.getColor(context, R.color.grayTextColor));
            contactTelephoneET.setEnabled(false);
            contactTelephoneET.setTextColor(ContextCompat.getColor(context, R.color.grayTextColor));

            entitySP.setEnabled(false);
            entitySP.setBackgroundColor(ContextCompat.getColor(context, R.color.Container_backgroundColor));
            objectSP.setEnabled(false);
            objectSP.setBackgroundColor(ContextCompat.getColor(context, R.color.Container_backgroundColor));

            invoiceEntitySP.setEnabled(false);
            invoiceEntitySP.setBackgroundColor(ContextCompat.getColor(context, R.color.Container_backgroundColor));
            invoiceObjectSP.setEnabled(false);
            invoiceObjectSP.setBackgroundColor(ContextCompat.getColor(context, R.color.Container_backgroundColor));
            changeInvoiceAddress.setEnabled(false);
            changeInvoiceAddress.setAlpha(0.5f);

            checklistSP.setEnabled(false);
            inspectionTypeSP.setEnabled(false);
            inspectionEnvironmentSP.setEnabled(false);

            withVAT_ET.setEnabled(false);
            withVAT_ET.setTextColor(ContextCompat.getColor(context, R.color.grayTextColor));
            withoutVAT_ET.setEnabled(false);
            withoutVAT_ET.setTextColor(ContextCompat.getColor(context, R.color.grayTextColor));
            vat_ET.setEnabled(false);
            vat_ET.setTextColor(ContextCompat.getColor(context, R.color.grayTextColor));

            GasTypeSP.setEnabled(false);

            scheduleDateET.setEnabled(false);
            scheduleDateET.setTextColor(ContextCompat.getColor(context, R.color.grayTextColor));
            startTimeET.setEnabled(false);
            startTimeET.setTextColor(ContextCompat.getColor(context, R.color.grayTextColor));
            endTimeET.setEnabled(false);
            endTimeET.setTextColor(ContextCompat.getColor(context, R.color.grayTextColor));

            technicianAssignedSP.setEnabled(false);

            vendorSP.setEnabled(false);
            tradingCompanySP.setEnabled(false);
            distributorRequiredRB.setEnabled(false);
            distributorNotRequiredRB.setEnabled(false);

            distributorRequiredRB.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.grayTextColor)));
            distributorNotRequiredRB.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.grayTextColor)));


            EMIE_SP.setEnabled(false);

            EMIEDateET.setEnabled(false);
            EMIEDateET.setTextColor(ContextCompat.getColor(context, R.color.grayTextColor));
            EMIETimeET.setEnabled(false);
            EMIETimeET.setTextColor(ContextCompat.getColor(context, R.color.grayTextColor));

            noOfCustomerET.setEnabled(false);
            noOfCustomerET.setTextColor(ContextCompat.getColor(context, R.color.grayTextColor));
            supplyId_ET.setEnabled(false);
            supplyId_ET.setTextColor(ContextCompat.getColor(context, R.color.grayTextColor));
            serviceOrderET.setEnabled(false);
            serviceOrderET.setTextColor(ContextCompat.getColor(context, R.color.grayTextColor));
            preferenceDateET.setEnabled(false);
            preferenceDateET.setTextColor(ContextCompat.getColor(context, R.color.grayTextColor));
            preferenceTimeET.setEnabled(false);
            preferenceTimeET.setTextColor(ContextCompat.getColor(context, R.color.grayTextColor));

            addEntity.setEnabled(false);
            addObject.setEnabled(false);
            addInvoiceEntityIV.setEnabled(false);
            addInvoiceObjectIV.setEnabled(false);

            btnSave.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
        }

        // Scheduling fields are locked once the inspection is open or has moved past the NEW status.
        if ((accessLevel == EditInspectionActivity.NOT_CLOSED) || (editInspection != null && !editInspection.getInspectionStatusCode().isEmpty() && !editInspection.getInspectionStatusCode().equalsIgnoreCase("null") && !editInspection.getInspectionStatusCode().equalsIgnoreCase("NEW") && !createInspection)) {

            checklistSP.setEnabled(false);

            scheduleDateET.setEnabled(false);
            scheduleDateET.setTextColor(ContextCompat.getColor(context, R.color.grayTextColor));
            startTimeET.setEnabled(false);
            startTimeET.setTextColor(ContextCompat.getColor(context, R.color.grayTextColor));
            endTimeET.setEnabled(false);
            endTimeET.setTextColor(ContextCompat.getColor(context, R.color.grayTextColor));
            technicianAssignedSP.setEnabled(false);

        }


        // Once an invoice exists on an existing inspection, the invoice address and amounts are
        // frozen. isEditInvoiceDetails is cleared so no invoice edit flag outlives this state.
        if (!createInspection && editInspection != null && editInspection.isInvoiceGenerated()) {
            addInvoiceEntityIV.setEnabled(false);
            addInvoiceObjectIV.setEnabled(false);

            invoiceEntitySP.setEnabled(false);
            invoiceEntitySP.setBackgroundColor(ContextCompat.getColor(context, R.color.Container_backgroundColor));
            invoiceObjectSP.setEnabled(false);
            invoiceObjectSP.setBackgroundColor(ContextCompat.getColor(context, R.color.Container_backgroundColor));
            changeInvoiceAddress.setEnabled(false);
            changeInvoiceAddress.setAlpha(0.5f);

            isEditInvoiceDetails =false;
            withVAT_ET.setEnabled(false);
            withVAT_ET.setTextColor(ContextCompat.getColor(context, R.color.grayTextColor));
            withoutVAT_ET.setEnabled(false);
            withoutVAT_ET.setTextColor(ContextCompat.getColor(context, R.color.grayTextColor));
            vat_ET.setEnabled(false);
            vat_ET.setTextColor(ContextCompat.getColor(context, R.color.grayTextColor));
        }

        if ((accessLevel == EditInspectionActivity.NEW_INSPECTION) || (createInspection)) {

            // Reassigning the technician needs a stored permission row with view set to 1. A
            // missing row counts as no permission.
            PiAccessLevel accessLevelForChangeSchedule = inspectionSQLAdapter.getPiAccessLevel("ANDRO_V3_HOME_DYNAMICMENU_Change_Schedule_Inspector");

            if (accessLevelForChangeSchedule != null && accessLevelForChangeSchedule.getPermissionView() == 1) {
                technicianAssignedSP.setEnabled(true);
            } else {
                technicianAssignedSP.setEnabled(false);
            }
        }

        // A schedule taken from a group users' list keeps its technician even when the permission
        // above would allow a change. New inspections are exempt.
        if ((!createInspection && isGroupUsersScheduledList == 1)) {
            technicianAssignedSP.setEnabled(false);
        }

    }


    /**
     * Builds one Attributes entry from the given control settings. Nothing here is checked or
     * translated.
     */
    private Attributes setAttrValue(String controlName, String displayText, int lookupId, String translationKey, boolean mandatory, String dataType) {

        Attributes attr2 = new Attributes();
        attr2.setControlName(controlName);
        attr2.setDisplayText(displayText);
        attr2.setLookupId(lookupId);
        attr2.setMandatory(mandatory);
        attr2.setDataType(dataType);
        attr2.setTranslationKey(translationKey);

        return attr2;
    }

    // Sets the end time to the start time plus the checklist's carga value in minutes.
    private void setCargaTime(Checklist checklist, EditText startTime, EditText endTime) {
        // Only an end time is written here: an unreadable start time leaves the end time as it
        // was. A start of 09:30 with a carga of 45 gives 10:15. Only HH:mm is written back, so
        // 23:30 plus 60 gives 00:30 with no day carried.
        if (!com.google.android.gms.location.places.ui.a_2.v(startTime)) {

            String stime = startTime.getText().toString();
            DateFormat formatter = new SimpleDateFormat("HH:mm");

            Date time = null;
            try {
                time = formatter.parse(stime);
            } catch (ParseException e) {

            }

            Calendar calendar = Calendar.getInstance();

            if (time != null) {
                calendar.setTime(time);

                // An empty or missing carga value copies the start time into the end time.
                // Integer.parseInt accepts only a whole number of minutes.
                if (checklist.getCargaValue() != null && !checklist.getCargaValue().isEmpty()) {
                    calendar.add(Calendar.MINUTE, Integer.parseInt(checklist.getCargaValue()));
                }
                endTime.setText(formatter.format(calendar.getTime()));
            }

        }
    }
}
