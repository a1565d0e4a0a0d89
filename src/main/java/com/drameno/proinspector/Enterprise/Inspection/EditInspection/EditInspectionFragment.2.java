package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.lookup.model.Lookup;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class EditInspectionFragment extends Fragment implements View.OnClickListener {
    private Spinner checklistSP;
    private Spinner entitySP;
    private Spinner objectSP;
    private Spinner invoiceEntitySP,invoiceObjectSP;
    private Spinner inspectionTypeSP;
    private Spinner inspectionEnvironmentSP;
    private Spinner EMIE_SP,vendorSP;
    private Spinner technicianAssignedSP;
    private EditText contactNameET,contactEmailET;
    private EditText scheduleDateET;
    private EditText startTimeET;
    private EditText endTimeET;
    private EditText preferenceTimeET;
    private EditText objectCUIIdET;
    private EditText EMIETimeET;
    private EditText objectAssetNumberET;
    private EditText withVAT_ET,withoutVAT_ET,vat_ET;
    private TextView changeInvoiceTV,invoiceObjectTV;
    private CheckBox changeInvoiceAddress;
    private RadioButton distributorRequiredRB;
    private LoginWebServices loginWebServices;
    private double inspectionPrice;
    public CardView cardView;
    private View invoiceObjectDetailsView;
    private ConfigurationParameter configurationParameter;
    private boolean createInspection;
    private Context context;
    private ImageView schedule_IV,addInvoiceEntityIV,addInvoiceObjectIV;
    public InspectionSQLAdapter inspectionSQLAdapter;
    /**
     * "0" is the no-selection value that the edit methods test for.
     */
    private String entityId="0",objectId="0", invoiceEntityId="0",  invoiceObjectId="0";

    private String inspEntity;
    private String inspObject;
    public Long inspectionId,entityIdValue;

    private String scheduleType;
    private boolean assetNumberRequired = false;
    private int finalentityRecordCount;
    private int accessLevel;
    private List<Entity> invoiceEntityList = new ArrayList<>();
    private List<EntityObjects> invoiceObjectsList = new ArrayList<>();
    public static int ObjectAttr = 1;
    public static int EntityAttr;
    public static int InvoiceEntityAttr=12,InvoiceObjectAttr=13;
    public boolean isEditInvoiceDetails = false;
    private int  isGroupUsersScheduledList;

    /**
     * Normalises a locale-formatted number to a dot-decimal string. A whole number parses to a
     * Long and comes back with no separator, e.g. "12"; a fraction comes back from
     * Double.toString, e.g. 12.5 gives "12" + "." + "5". A null input is returned as null, and an
     * unparseable one as "".
     */
    private String doubleConvert(String service){
        if(service != null) {
            String str = setRegion(service);
            try {
                service = NumberFormat.getNumberInstance(Locale.getDefault()).parse(str).toString();
            } catch (ParseException e) {
                service = "";
            }

            if (service.contains(",") || service.contains(".")) {
                try {
                    str = service.replace(',', '.');
                    // checkValue turns an empty integer or fraction part into "0", so ".5" becomes
                    // "0.5".
                    service = checkValue(str.split("\\.")[0]) + "." + checkValue(str.split("\\.")[1]);
                    // Validates the normalised number
                    Double.parseDouble(service);
                } catch (NumberFormatException e) {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
        return service;
    }

    /**
     * Requests only lookup types with no local rows, and makes no request when all of them are
     * already stored.
     */
    private void downloadEntityObjectLookup() {
        // Downloads the entity/object lookups that are not stored locally yet
        ArrayList<Integer> lookupIds = new ArrayList<>();
        int[] lookupTypes = {StringConstants.ENTITY_TYPE, StringConstants.TITTLE_ENTITY, StringConstants.COUNTY,
                StringConstants.REGION, StringConstants.PHASE_TYPE};
        for (int lookupType : lookupTypes) {
            if (inspectionSQLAdapter.lookupListCount(lookupType) == 0L) {
                lookupIds.add(lookupType);
            }
        }
        if (!lookupIds.isEmpty()) {
            loginWebServices.DownloadLookupData(lookupIds);
        }
    }

    /**
     * Every check runs, with no early return, and the result is false if any mandatory field is
     * empty.
     */
    private boolean ValidateMandatoryFields() {
        boolean flag = true;
        //Contact Name
        if (isEdittextEmpty(contactNameET)) {
            flag = false;
        }

        //Schedule Date
        if (isEdittextEmpty(scheduleDateET)) {
            flag = false;
        }

        //Start Time
        if (isEdittextEmpty(startTimeET)) {
            flag = false;
        }

        //End Time
        if (isEdittextEmpty(endTimeET)) {
            flag = false;
        }

        //CheckList Type
        if (isSpinnerEmpty(checklistSP)) {
            flag = false;
        }

        //Entity Name
        if (isSpinnerEmpty(entitySP)) {
            flag = false;
        }

        //Object Name
        if (isSpinnerEmpty(objectSP)) {
            flag = false;
        }

        //Inspection Type
        if (isSpinnerEmpty(inspectionTypeSP)) {
            flag = false;
        }

        //Inspection Environment
        if (isSpinnerEmpty(inspectionEnvironmentSP)) {
            flag = false;
        }

        //technician Assigned
        if (isSpinnerEmpty(technicianAssignedSP)) {
            flag = false;
        }

        // The invoice entity and invoice object are required only when the invoice address is
        // being changed.
        if(changeInvoiceAddress.isChecked() && isSpinnerEmpty(invoiceEntitySP)){
            flag = false;
        }

        if(changeInvoiceAddress.isChecked() && isSpinnerEmpty(invoiceObjectSP)){
            flag = false;
        }

        if(configurationParameter.isDbRequiredSalesman() && isSpinnerEmpty(vendorSP)){
            flag = false;
        }
        // The distributor is required only when the configuration demands it and the radio button
        // is checked.
        if(configurationParameter.isDistributorMandatory() && distributorRequiredRB.isChecked()){
            if(isSpinnerEmpty(EMIE_SP)){
                flag = false;
            }
        }

        // An asset number requirement takes precedence over the A2 CUI ID check. In the else
        // branch scheduleType must not be null.
        if(assetNumberRequired){
            if (isEdittextEmpty(objectAssetNumberET)) {
                flag = false;
            }
        }else if(scheduleType.equals("A2")){
            if (isEdittextEmpty(objectCUIIdET)) {
                flag = false;
            }
        }

        return flag;
    }

    private void datePicker(EditText scheduleDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Calendar calendar = Calendar.getInstance();
        Calendar newDate = Calendar.getInstance();
        try {
            // If the field holds no valid dd/MM/yyyy date, the picker opens on today.
            calendar.setTime(sdf.parse(scheduleDate.getText().toString()));
        } catch (ParseException e) {

        }
        DatePickerDialog datePickerDialog;
        datePickerDialog = new DatePickerDialog(context,R.style.PickerTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        calendar.set(year, month, dayOfMonth);
                        scheduleDate.setText(sdf.format(calendar.getTime()));
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // newDate holds the current time, so dates before today cannot be picked.
        datePickerDialog.getDatePicker().setMinDate(newDate.getTimeInMillis());
        datePickerDialog.show();
    }

    private String checkValue(String value) {
        if(!value.equals("") && !value.isEmpty()){
            return value;
        } else {
            return "0";
        }
    }

    /**
     * Expects date as dd/MM/yyyy and time as HH:mm, e.g. "05/03/2024" and "14:30" become
     * "2024-03-05 14:30:00" before parsing. Returns null only when both are empty.
     */
    private String dateTime(String date, String time) {
        Date convertedDate = null;
        String getDate = "";
        if (!date.equals("") || !time.equals("")){
            // A date with no time is taken as midnight.
            if(time.equals("")){
                time = "00:00";
            }
            try{
                String[] splitTempDate = date.split("/");
                getDate = splitTempDate[2] + "-" + splitTempDate[1] + '-' + splitTempDate[0] + " " + time + ":00";
            }catch (Exception e){}

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                convertedDate = sdf.parse(getDate);
            } catch (ParseException e) {
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(convertedDate);

            //added change time Zone
            long offset = new Date(convertedDate.getTime() + TimeZone.getDefault().getOffset(convertedDate.getTime())).getTime();

            //Service Input format
            String scheduledDate = "/Date(" + offset + ")/";
            return scheduledDate;
        }
        return null;
    }

    /**
     * Joins the values of the given keys in argument order. Values that are null, empty or the
     * text "null" are skipped. The ID is bracketed and joined with a space, so Name "A" and ID "7"
     * give "A [7]". Returns a single space when nothing is added.
     */
    private String concatenateValues(Map<String, String> attributeHashMap,String... args) {
        StringBuilder result = new StringBuilder();
        for (String key : args) {
            String value=null;
            if(key.equalsIgnoreCase("MastCountry")){
                String countryID = attributeHashMap.get("MastCountry");
                if(countryID!=null && !countryID.isEmpty() && !countryID.equalsIgnoreCase("null")) {
                    // The country ID must be numeric, or parseInt throws. Only the first row's
                    // description is used.
                    List<Lookup> lookupList = inspectionSQLAdapter.getLookupValuesByLookUpIDValues(15, Integer.parseInt(countryID));
                    if (!lookupList.isEmpty() && lookupList.get(0).getDescription() != null && !lookupList.get(0).getDescription().equalsIgnoreCase("null")) {
                        value = lookupList.get(0).getDescription();
                    } else {
                        value = "";
                    }
                } else{
                    value = "";
                }
            } else if(key.equalsIgnoreCase("ID")){
                value = "[" + attributeHashMap.get(key) + "]";
            } else{
                value = attributeHashMap.get(key);
            }
            if (value != null && !value.isEmpty() && !value.equals("null")) {
                if (result.length() > 0) {
                    if (key.equalsIgnoreCase("ID")) {
                        result.append(" ");
                    } else {
                        result.append(", ");
                    }
                }
                result.append(value);
            }
        }
            return result.length() > 0 ? result.toString() : " ";
        }

    private void checkEditInvoiceDetails() {
        // When invoice details are not editable, the invoice controls are disabled and greyed out.
        // A checked box is tinted in the disabled grey.
        if(!isEditInvoiceDetails ){
            ColorStateList colorStates = new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_checked}, // unchecked
                            new int[]{android.R.attr.state_checked}  // checked
                    },
                    new int[]{
                            ContextCompat.getColor(context, R.color.invoice_radio_background),  // unchecked color
                            ContextCompat.getColor(context,R.color.exec_grayDiabled)   // checked color
                    }
            );
            changeInvoiceAddress.setEnabled(false);
            addInvoiceEntityIV.setEnabled(false);
            addInvoiceObjectIV.setEnabled(false);
            invoiceEntitySP.setEnabled(false);
            invoiceObjectSP.setEnabled(false);
            invoiceEntitySP.setBackgroundColor(ContextCompat.getColor(context,R.color.Container_backgroundColor));
            invoiceObjectSP.setBackgroundColor(ContextCompat.getColor(context,R.color.Container_backgroundColor));
            changeInvoiceAddress.setButtonTintList(colorStates);
            changeInvoiceTV.setTextColor(getResources().getColor(R.color.exec_grayDiabled));
            changeInvoiceAddress.setTextColor(getResources().getColor(R.color.exec_grayDiabled));
        }
    }

    private boolean checkMandatoryAttributes(Map<String, String> attributesMap, List<Attributes> attributeLables) {

        // Works on a copy so that matched keys can be removed without changing the caller's map.
        // Each key can then satisfy only one mandatory attribute.
        HashMap<String, String> tempAttributeMap = new HashMap<>(attributesMap);

        for (Attributes attr : attributeLables) {
            if (attr.IsMandatory()) {  // Use IsMandatory() method from Attributes class
                String controlName = attr.getControlName();

                // Iterate through tempAttributeMap's keys
                for (String key : tempAttributeMap.keySet()) {
                    // The contains() test also covers both matches() tests, and matches() reads
                    // controlName as a regular expression.
                    if (key.matches("_" + controlName) || key.matches(controlName) || key.contains(controlName)) {
                        String value = tempAttributeMap.get(key);
                        if (value == null || value.equalsIgnoreCase("null") || value.isEmpty()) {
                            return false;  // Early exit on failure
                        }
                        // For data type "L", a value of "0" counts as nothing chosen.
                        if (attr.getDataType().equals("L")) {
                            if (value.trim().equals("0")) {
                                return false;  // Early exit on failure
                            }
                        }
                        // Remove the key directly since it's being used
                        tempAttributeMap.remove(key);
                        // Must leave the loop straight after remove(), since continuing to iterate
                        // the key set after changing the map would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
            }
        }
        // A mandatory attribute that matches no key does not fail the check.
        return true;
    }

    private void checkCUIid(Map<String, String> attributeMap) {
        Set<Map.Entry<String, String>> entries = attributeMap.entrySet();

        // Iterating over a copy of the entries
        for (Object entry : new ArrayList<>(entries)) {
            String key = ((Map.Entry<String, String>) entry).getKey();

            // Takes the first key in the map's iteration order that contains "CUIId". A null or
            // "null" value clears the field.
            if (key.contains("CUIId")) {
                if (((Map.Entry<String, String>) entry).getValue() != null && !((Map.Entry<String, String>) entry).getValue().trim().equals("null")) {
                    objectCUIIdET.setText(((Map.Entry<String, String>) entry).getValue().trim());
                } else {
                    objectCUIIdET.setText("");
                }
                objectCUIIdET.clearFocus();
                break; // Exit the loop once the condition is met
            }
        }
    }

    private void checkAssetNumber(Map<String, String> attributeMap) {
        Set<Map.Entry<String, String>> entries = attributeMap.entrySet();

        // Iterating over a copy of the entries
        for (Object entry : new ArrayList<>(entries)) {
            String key = ((Map.Entry<String, String>) entry).getKey();

            // Takes the first key in the map's iteration order that contains "AssetNumber". A null
            // or "null" value clears the field.
            if (key.contains("AssetNumber")) {
                if (((Map.Entry<String, String>) entry).getValue() != null && !((Map.Entry<String, String>) entry).getValue().trim().equals("null")) {
                    objectAssetNumberET.setText(((Map.Entry<String, String>) entry).getValue().trim());
                } else {
                    objectAssetNumberET.setText("");
                }
                objectAssetNumberET.clearFocus();
                break; // Exit the loop once the condition is met
            }
        }
    }

    private void editEntityDetails() {
        // "0", "-1" and "" all mean no entity is selected, and nothing opens.
        if(!entityId.equals("0") && !entityId.equals("-1") && !entityId.equals("")){
            String getAccessMsg = BaseFunction.translateMessages(context, "SC030_lbl_EntityObjectTitle");
            // Falls back to the bundled string resource when no translation is returned.
            if (getAccessMsg.isEmpty()) {
                getAccessMsg = context.getResources().getString(R.string.SC030_lbl_EntityObjectTitle);
            }
            openView(EntityAttr, ObjectAttr, entityId, objectId, getAccessMsg, 1,0,false);
        }
    }

    private void editObjectDetails() {
        // "0", "-1" and "" all mean no object is selected.
        if (!objectId.equals("0") && !objectId.equals("-1") && !objectId.equals("")) {
            String getAccessMsg = BaseFunction.translateMessages(context, "SC030_lbl_ObjectTV");
            if (getAccessMsg.isEmpty()) {
                getAccessMsg = context.getResources().getString(R.string.SC030_lbl_ObjectTV);
            }
            openView(EntityAttr, ObjectAttr, entityId, objectId, getAccessMsg, 1,0, false);
        }
    }

    private void editInvoiceEntitydetails() {
        // Same no-selection values as the entity ids, and the view opens with the invoice
        // attribute types.
        if(!invoiceEntityId.equals("0") && !invoiceEntityId.equals("-1") && !invoiceEntityId.equals("")){
            String getAccessMsg = BaseFunction.translateMessages(context, "SC030_lbl_InvoiceEntityObjectTitle");
            if (getAccessMsg.isEmpty()) {
                getAccessMsg = context.getResources().getString(R.string.SC030_lbl_InvoiceEntityObjectTitle);
            }
            openView(InvoiceEntityAttr, InvoiceObjectAttr, invoiceEntityId, invoiceObjectId, getAccessMsg, 11,1,false);
        }
    }

    private void editInvoiceObjectDetails() {
        if (!invoiceObjectId.equals("0") && !invoiceObjectId.equals("-1") && !invoiceObjectId.equals("")) {
            String getAccessMsg = BaseFunction.translateMessages(context, "SC030_lbl_ObjectTV");
            if (getAccessMsg.isEmpty()) {
                getAccessMsg = context.getResources().getString(R.string.SC030_lbl_ObjectTV);
            }
            openView(InvoiceEntityAttr, InvoiceObjectAttr, invoiceEntityId, invoiceObjectId, getAccessMsg, 11,1, false);
        }
    }

    private String dateFunction(String dateString) {
        if(dateString != null) {
            Date parseDate = BaseFunction.dateFromJsonString(dateString);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            // Formatted in GMT rather than the device zone. A null input gives an empty string.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            String currentDate = sdf.format(parseDate);
            return currentDate;
        }
        return "";
    }
}
