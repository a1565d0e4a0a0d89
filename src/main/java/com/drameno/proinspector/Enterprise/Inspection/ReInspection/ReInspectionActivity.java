/*
 * Shows a form that schedules a re-inspection or a clone of an existing inspection, prefilled from
 * the ReInspection passed in the launching Intent, and posts the result to the inspection web
 * service. onCreate reads the extras, binds and translates the views, defaults the date and times
 * to now, and starts the lookup, entity and checklist loads and the configuration load. The
 * configuration reply decides whether the distributor row and the price section are shown.
 * Focus-loss handlers keep the net price, VAT percentage and gross price consistent through the
 * shared inspectionPrice field. Save first clears focus, then validates every mandatory field and
 * builds the scheduling JSON; on a reported success the activity sets its result and finishes. The
 * static accessors at the end take the activity as an argument and expose its private state to the
 * handler objects handed to the loaders.
 */
package com.drameno.proinspector.Enterprise.Inspection.ReInspection;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.utils.InspectionHelper;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.ConfigurationParameter;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EditInspectionService;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EntityObjects;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.SelectObjectDialog;
import com.drameno.proinspector.Enterprise.Object.ObjectWebServices;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.lookup.model.Lookup;
import com.drameno.proinspector.utils.CustomSharedPreference;
import com.drameno.proinspector.utils.StringHelper;

import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ReInspectionActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Lookup type ids passed to GetAllLookUpItems; together with CHECKLIST_LOOKUP they select
     * which list the service returns.
     */
    public static int INSPECTION_TYPE_LOOKUP = 5;
    public static int EMIE_LOOKUP = 7;
    public static int InvoiceObjectAttr = 13;
    public static int TECHNICIAN_LOOKUP = 40;
    public static int CHECKLIST_LOOKUP = 81;
    /**
     * Parcelable read from the "ReInspectionDetails" extra. onCreate checks it for null before
     * copying the product, entity and object, but the technician load and saveInspection read it
     * directly.
     */
    private ReInspection reInspectionDetails;
    /**
     * Read from the "RequestCode" extra and passed as the result code to setResult in
     * refreshActivity, so the caller receives it in place of a standard result constant.
     */
    private int requestCode;
    private TextView objectNameTV;
    private RelativeLayout inspectionPriceRL;
    private LinearLayout EMIE_LL;
    private TextView checkListTV,inspectionTypeTV,inspectionPriceTV,entityTV,objectTV;
    private TextView EMIE_TV;
    private TextView TechnicianAssignedTV;
    private TextView copyExecutionDetailsTV;
    private CheckBox copyExecutionDetailsCB;
    private TextInputEditText withVAT_ET, withoutVAT_ET, vat_ET;
    private TextInputEditText startTimeET,endTimeET;
    private EditText scheduleDateET;
    private List<Checklist> checklists = new ArrayList<>();
    /**
     * Object hierarchy handed to SelectObjectDialog. It is replaced only when the dialog returns a
     * non-empty object name.
     */
    private List<com.drameno.proinspector.Enterprise.Object.Object> selectedWBSList = new ArrayList<>();
    private List<Lookup> inspectionTypeList = new ArrayList<>();
    private List<Lookup> EMIEList = new ArrayList<>();
    private List<Lookup> technicianList = new ArrayList<>();
    private List<Entity> entityList = new ArrayList<>();
    private List<com.drameno.proinspector.Enterprise.Object.Object> objectsList = new ArrayList<>();
    private Spinner checklistSP, inspectionTypeSP,entitySP,EMIE_SP,technicianAssignedSP;
    private Button btnSave,btnCancel;
    private EntityWebServices entityWebServices;
    private ObjectWebServices objectWebServices;
    private EditInspectionService editInspectionService;
    private InspectionWebServices inspectionWebServices;
    private ProgressDialog progressDialog;
    private Context context;
    private StringConstants stringConstants;
    /**
     * Object id sent as "ObjectID". It starts at the id in reInspectionDetails and changes through
     * the object dialog or setSelectedObjectId.
     */
    private long selectedObjectId = 0;
    /**
     * Passed to SelectObjectDialog.setDetails. The click handler sets it to true only after
     * openWBSDialog returns, so the first dialog opened receives false.
     */
    private boolean listDetail = false;
    private long productId = 0;
    private long entityId = 0;
    /**
     * Copied from the "ScheduleId" extra. The schedule id that is actually sent comes from
     * reInspectionDetails.
     */
    private String scheduleId = "0";
    /**
     * ISO 3-letter country of the default locale, fixed when the class is first loaded.
     */
    public static final String cCode = Locale.getDefault().getISO3Country();
    public InspectionSQLAdapter inspectionSQLAdapter;
    private SharedPreferences appPreferences;
    public boolean isModifiedObject = false;
    /**
     * From the "ReInspection" extra. It picks the toolbar title, locks the object picker when
     * true, and is sent as "IsReInspection" 1 or 0.
     */
    private boolean isReInspection;
    /**
     * From the "CopyInspectionData" extra. It only sets the checkbox's starting state, and the
     * checkbox is what gets saved.
     */
    private boolean copyInspectionData = false;
    /**
     * Null until the GetConfigurationParameters callback arrives, so validation and save treat a
     * null value as "no invoice section".
     */
    private ConfigurationParameter configurationParameter;
    /**
     * Net price shared by the three price focus handlers and calWithVat. The VAT handler uses this
     * stored value as its base, not the current text of the net field.
     */
    private double inspectionPrice,inspectionPriceWithVAT;
    private TextInputLayout scheduleDateTV,withVAT_TV,withoutVAT_TV,VAT_TV;
    private TextInputLayout startTime_TV,endTime_TV;
    private double vatPercentage;
    /**
     * Lets only the first empty text field of a validation pass request focus. It is reset before
     * each validation.
     */
    private boolean initialTextInputFocus = false;
    private CommonSQLAdapter commonSQLAdapter;

    public static String invoiceNewID = "";

    /**
     * Static, so it holds the value written by the last onCreate of any instance. It is loaded
     * from CustomSharedPreference, and loadEntity passes it as the key to
     * appPreferences.getString.
     */
    public static String SERVICE_URL = "";


    /**
     * Maps an empty string to "0" and returns any other string unchanged. For example, "" gives
     * "0" and "12" gives "12". doubleConvert uses it so both halves of a split decimal hold
     * digits. A null argument throws.
     */
    private String checkValue(String str1) {
        String ret = "0";
        if (!(str1.equals("")) && !(str1.isEmpty())) ret = str1;

        return ret;
    }

    /**
     * Required by View.OnClickListener and does nothing. Each clickable view gets its own
     * anonymous listener in onCreate.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Walks the view tree depth-first. Each EditText is given focus and then has it cleared, so
     * its focus-loss listener runs. This makes the price fields reformat and recompute before
     * validation reads them.
     */
    private void clearEditTextFocus(ViewGroup rootView) {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View child = rootView.getChildAt(i);

            if (child instanceof EditText) {
                child.requestFocus();
                child.clearFocus();
            } else if (child instanceof ViewGroup) {
                // Nested layouts are searched recursively, so EditTexts at any depth are reached.
                clearEditTextFocus((ViewGroup) child);
            }
        }
    }

    /**
     * Passes the value through BaseFunction.dateFormatSplit, reads the result as epoch
     * milliseconds and formats it as dd/MM/yyyy. It returns "" for null input or an empty split
     * result, and throws if the split result is not numeric.
     */
    private String dateFunction(String dateValue) {

        String date = "";

        if (dateValue != null) {
            String currentDateVal = BaseFunction.dateFormatSplit(dateValue);

            Date formatedCDTime = null;

            if(!currentDateVal.isEmpty())
                formatedCDTime = new Date(Long.parseLong(currentDateVal));

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

            if(formatedCDTime != null)
                date = dateFormat.format(formatedCDTime);

            dateFormat = new SimpleDateFormat("HH:mm");

        }
        return date;
    }

    /**
     * Same conversion as dateFunction, but the result is the HH:mm time of day. It returns "" when
     * the input is null or the split result is empty.
     */
    private String timeFunction(String dateValue) {
        String time = "";

        if (dateValue != null) {
            String currentDateVal = BaseFunction.dateFormatSplit(dateValue);

            Date formatedCDTime = null;

            if(!currentDateVal.isEmpty())
                formatedCDTime = new Date(Long.parseLong(currentDateVal));

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

            if(formatedCDTime != null)
                dateFormat.format(formatedCDTime);

            dateFormat = new SimpleDateFormat("HH:mm");

            if(formatedCDTime != null)
                time = dateFormat.format(formatedCDTime);

        }
        return time;
    }
    /**
     * Opens a date picker on the date already in the field. If the text does not parse as
     * dd/MM/yyyy, the ParseException is ignored and the picker starts at today.
     */
    private void datePicker(final EditText dateET) {

        Calendar calendar,currentDate;
        DatePickerDialog datePickerDialog;
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
        calendar = Calendar.getInstance();
        currentDate = Calendar.getInstance();

        try {
            calendar.setTime(dateFormatter.parse(dateET.getText().toString()));
        } catch (ParseException pe) {
        }

        datePickerDialog = new DatePickerDialog(this, R.style.PickerTheme, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {

                // monthOfYear is 0-based, so monthOfYear < 9 means a displayed month of 1 to 9,
                // which needs a leading zero. For example, dayOfMonth 5 and monthOfYear 2 give
                // "05/03/" followed by the year.
                if(monthOfYear < 9 && dayOfMonth <= 9) dateET.setText("0" + dayOfMonth + "/0" + (monthOfYear + 1) + "/" + year);

                else if(monthOfYear < 9) dateET.setText( dayOfMonth  + "/0" + (monthOfYear + 1) + "/" + year);
                else if(dayOfMonth <= 9) dateET.setText("0" + dayOfMonth  + "/" + (monthOfYear + 1) + "/" + year);

                else dateET.setText( dayOfMonth  + "/" + (monthOfYear + 1) + "/" + year);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // The earliest selectable day is the moment the dialog opens, so a schedule date in the
        // past cannot be picked.
        datePickerDialog.getDatePicker().setMinDate(currentDate.getTimeInMillis());

        datePickerDialog.show();

    }


    /**
     * When the isTextBlank check holds, the picker starts at the current time. Otherwise the field must
     * hold "H:mm" with a colon, and it is split on that colon.
     */
    private void timePicker(final EditText timeET) {

        Calendar calendar;
        TimePickerDialog startTimePicker = null;

        calendar = Calendar.getInstance();

        int fHour = 0;
        int fMinute = 0;

        // A blank field starts the picker at the current hour and minute.
        if(CompleteScreenHelper.isTextBlank(timeET)) {

            fHour = calendar.get(Calendar.HOUR_OF_DAY);
            fMinute = calendar.get(Calendar.MINUTE);

        } else {

            // Text without a colon, or with non-numeric parts, makes the index or parseInt call
            // throw.
            String[] timeValue = timeET.getText().toString().split(":");

            fHour = Integer.parseInt(timeValue[0]);
            fMinute = Integer.parseInt(timeValue[1]);

        }

        startTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                // Only the minute is zero-padded, so 9 h 5 min is written "9:05". The picker runs
                // in 24-hour mode because of the true argument below.
                if(minute < 10) {

                    timeET.setText(hourOfDay + ":0" + minute);

                } else {
                    timeET.setText(hourOfDay + ":" + minute);
                }

            }

        }, fHour, fMinute, true);

        // The translated title is used when present. An empty translation falls back to the
        // bundled string resource.
        String selectTime= BaseFunction.translateMessages(context,"SC008_lbl_SelectTime");
        if(selectTime.isEmpty()){
            selectTime=context.getResources().getString(R.string.SC008_lbl_SelectTime);
        }

        startTimePicker.setTitle(selectTime);
        startTimePicker.show();
    }


    /**
     * Turns a dd/MM/yyyy date and an H:mm time into the "/Date(millis)/" string that the service
     * expects. It returns null only when both inputs are empty, and a missing time becomes
     * midnight.
     */
    private String dateTime(String date, String time) {
        String convertedDateTime = "";

        if (date.equals("") && time.equals("")) {
            return null;
        }
        if (time.equals("")) {
            time = "00:00";
        }


        try {
            String[] strArray = date.split("/");

            // Reorders the parts into yyyy-MM-dd and appends seconds. For example, "05/03/Y" with
            // "9:05" becomes "Y-03-05 9:05:00", which the HH pattern still parses.
            convertedDateTime = strArray[2] + "-" + strArray[1] + "-" + strArray[0] + " " + time + ":00";
        } catch (Exception e) {

        }


        DateFormat DF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date newTime = null;
        try {
            newTime = DF.parse(convertedDateTime);
        } catch (ParseException pe) {

        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(newTime);

        TimeZone curTimeZone = TimeZone.getDefault();
        // Adds the default zone's offset at that instant, so the millisecond value, read as UTC,
        // shows the local wall-clock time. At UTC+1 the value grows by 3,600,000 ms.
        Date currentLocalTime = new Date(newTime.getTime() + curTimeZone.getOffset(newTime.getTime()));

        return "/Date(" + (currentLocalTime).getTime() + ")/";
    }

    /**
     * Runs every check instead of stopping at the first failure, so every empty field is outlined
     * in red in one pass. The price fields count only when the configuration says the invoice
     * price is required.
     */
    private boolean validateMandatoryField() {

        boolean valid = true;

        if(isTextViewEmpty(objectNameTV)) valid = false;

        if(isEdittextEmpty(scheduleDateET,scheduleDateTV)) valid = false;

        if(isEdittextEmpty(startTimeET,startTime_TV)) valid = false;

        if(isEdittextEmpty(endTimeET,endTime_TV)) valid = false;

        if(configurationParameter != null && configurationParameter.isInvoicePriceRequired()) {
            if (isEdittextEmpty(withoutVAT_ET, withoutVAT_TV)) valid = false;

            if (isEdittextEmpty(vat_ET, VAT_TV)) valid = false;

            if (isEdittextEmpty(withVAT_ET, withVAT_TV)) valid = false;
        }

        if(isSpinnerEmpty(checklistSP)) valid = false;

        if(isSpinnerEmpty(inspectionTypeSP)) valid = false;

        if(isSpinnerEmpty(entitySP)) valid = false;

        if(isSpinnerEmpty(technicianAssignedSP)) valid = false;

        return valid;
    }

    /**
     * Returns whether the field is blank and, as a side effect, colours the layout's outline red
     * or back to the primary colour.
     */
    private boolean isEdittextEmpty(EditText editText, TextInputLayout textInputLayout) {

        boolean isEmpty = CompleteScreenHelper.isTextBlank(editText);

        setTextInputLayoutMandatoryColor(textInputLayout,isEmpty);

        return isEmpty;

    }

    /**
     * An empty object name means no object has been chosen. The outline colour is updated to
     * match.
     */
    private boolean isTextViewEmpty(TextView textView) {
        String string = textView.getText().toString();

        boolean isEmpty = string.isEmpty();

        setTextviewMandatoryColor(textView,isEmpty);

        return isEmpty;

    }

    /**
     * A selection counts as empty when its id is the placeholder value 0 or "0". A null selection,
     * or an item of any type not listed here, also counts as empty.
     */
    private boolean isSpinnerEmpty(Spinner spinner) {

        boolean isEmpty = true;

        if (spinner.getSelectedItem() instanceof Lookup) {
            Lookup selectedLookup = (Lookup) spinner.getSelectedItem();

            if (selectedLookup != null) {
                if(selectedLookup.getValue() != 0) isEmpty = false;
            }

        } else if (spinner.getSelectedItem() instanceof Checklist) {
            Checklist selectedChecklist = (Checklist) spinner.getSelectedItem();
            if (selectedChecklist != null) {
                if(selectedChecklist.getChecklistId() != 0) isEmpty = false;
            }
        } else if (spinner.getSelectedItem() instanceof Entity) {
            Entity selectedEntity = (Entity) spinner.getSelectedItem();
            if (selectedEntity != null) {
                if(!selectedEntity.getEntityId().equals("0")) isEmpty = false;
            }
        }  else if (spinner.getSelectedItem() instanceof EntityObjects) {
            EntityObjects selectedEntity = (EntityObjects) spinner.getSelectedItem();
            if (selectedEntity != null) {
                if(!selectedEntity.getObjectId().equals("0")) isEmpty = false;
            }
        }

        setSpinnerMandatoryColor(spinner,isEmpty);

        return isEmpty;
    }

    /**
     * Opens the object picker with the current entity, object, product and hierarchy.
     */
    private void openWBSDialog() {
        SelectObjectDialog selectObjectDialog = new SelectObjectDialog();

        // setDetails is called only on API 24 (N) and above. Below that, the dialog is shown
        // without these details.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            selectObjectDialog.setDetails(entityId,(int)selectedObjectId, listDetail, selectedWBSList, false,this,null,(int)productId);
        }

        selectObjectDialog.setListener(new SelectObjectDialog.SelectObjectListener() {
            @Override
            public void onSelectObject(int objectId, String objectName, List<com.drameno.proinspector.Enterprise.Object.Object> wbsList, String objectNameHierarchy) {

                // An empty or null name restores the object from reInspectionDetails and leaves
                // selectedWBSList unchanged. Otherwise the chosen object and its hierarchy replace
                // the current ones.
                if(objectName == null || objectName.isEmpty()) {
                    objectNameTV.setText(reInspectionDetails.getObjectName());
                    selectedObjectId = reInspectionDetails.getObjectId();
                } else {
                    objectNameTV.setText(objectName);
                    selectedWBSList = wbsList;
                    selectedObjectId = objectId;
                }

            }
        });
        selectObjectDialog.show(getFragmentManager(),"SelectObjectDialog");
        // Re-enables the object view, which the click handler disabled, as soon as the dialog show
        // has been requested.
        objectNameTV.setEnabled(true);
    }

    private void loadInspectionType() {
        // Requests every inspection-type lookup item with product id 0. The result goes to the
        // handler object created with this activity.
        entityWebServices.GetAllLookUpItems(0, INSPECTION_TYPE_LOOKUP, PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, 0, "", new ReInspectionActivity$18(this));
    }

    private void loadEMIE() {
        // Distributor lookups are requested only from the configuration callback, when the
        // distributor is mandatory, or from onCreate if the configuration has already arrived.
        entityWebServices.GetAllLookUpItems(0, EMIE_LOOKUP, PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, 0, "", new ReInspectionActivity$20(this));
    }

    private void loadTechnicoId() {
        // Technicians are requested for the product in reInspectionDetails, narrowed to int for
        // the service call.
        long productId = reInspectionDetails.getProductId();
        entityWebServices.GetAllLookUpItems((int) productId, TECHNICIAN_LOOKUP, PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, 0, "", new ReInspectionActivity$19(this));
    }

    /**
     * Removes the entries whose id is 0 or -1. The counter is decremented after each removal so
     * the element that shifts into that slot is checked too. For example, ids [0, -1, 7] become
     * [7]. A non-numeric id makes parseInt throw.
     */
    private void removeEntityAllFromList() {

        for (int counter = 0;counter<entityList.size();counter++) {
            int entityId = Integer.parseInt(entityList.get(counter).getEntityId());

            if(entityId == 0 || entityId == -1) {
                entityList.remove(counter);
                counter--;
            }

        }
    }

    private void loadEntity() {
        // Nothing is requested without a network connection, so the entity list keeps whatever it
        // held before.
        if (BaseFunction.checkNetworkConnection(context)) {
            entityWebServices.getEntityListPaging(appPreferences.getString(SERVICE_URL, ""),
                    MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, "0", PageSizeConstants.ENTITY_LIST_PAGING_SIZE, "", 0, new ReInspectionActivity$21(this));
        }
    }

    private void loadCheckList() {
        // Uses the productId field, which onCreate sets from reInspectionDetails and which stays 0
        // if no details were passed.
        long productId = this.productId;
        inspectionWebServices.getItems(productId, CHECKLIST_LOOKUP, true, 0, "", new ReInspectionActivity$17(this));
    }

    /**
     * Selects the first adapter item whose id matches the given object's id and returns at once.
     * When nothing matches, the selection is left as it was. Every adapter item is cast to the
     * same type as the object, so an adapter holding another type throws ClassCastException.
     */
    public static void selectSpinnerItemByValue(Spinner spnr, Object object) {
        if (object instanceof Entity) {
            final String findObjectId = ((Entity) object).getEntityId();

            for (int i = 0; i < ((ArrayAdapter) spnr.getAdapter()).getCount(); i++) {
                if (((Entity) spnr.getItemAtPosition(i)).getEntityId().equals(findObjectId)) {
                    ((ArrayAdapter) spnr.getAdapter()).notifyDataSetChanged();
                    spnr.setSelection(i, true);
                    return;
                }
            }
        } else if (object instanceof EntityObjects) {
            final String findObjectId = ((EntityObjects) object).getObjectId();

            for (int i = 0; i < ((ArrayAdapter) spnr.getAdapter()).getCount(); i++) {
                if (((EntityObjects) spnr.getItemAtPosition(i)).getObjectId().equals(findObjectId)) {
                    spnr.setSelection(i, true);
                    ((ArrayAdapter) spnr.getAdapter()).notifyDataSetChanged();
                    return;
                }
            }
        } else if (object instanceof Checklist) {
            final int findChecklistId = ((Checklist) object).getChecklistId();
            for (int i = 0; i < ((ArrayAdapter) spnr.getAdapter()).getCount(); i++) {
                if (((Checklist) spnr.getItemAtPosition(i)).getChecklistId() == findChecklistId) {
                    ((ArrayAdapter) spnr.getAdapter()).notifyDataSetChanged();
                    spnr.setSelection(i, true);
                    return;
                }
            }
        } else if (object instanceof Lookup) {
            int findTechnicianId = ((Lookup) object).getValue();
            for (int i = 0; i < ((ArrayAdapter) spnr.getAdapter()).getCount(); i++) {
                if (((Lookup) spnr.getItemAtPosition(i)).getValue() == findTechnicianId) {
                    ((ArrayAdapter) spnr.getAdapter()).notifyDataSetChanged();
                    spnr.setSelection(i, true);
                    return;
                }
            }
        }

    }

    /**
     * Asks for the product's configuration and applies it when the callback arrives. The screen
     * may already be shown by then, so the sections it controls appear or hide after the first
     * layout.
     */
    private void loadConfigurationParameter() {
        String loadingMsg = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (loadingMsg.isEmpty()) {
            loadingMsg = context.getResources().getString(R.string.SC010_lbl_Loading);
        }

        editInspectionService.GetConfigurationParameters(productId, 0, loadingMsg, new EditInspectionService.ConfigurationParameters() {
            @Override
            public void GetVatPercent(String vatPercentage) {
            }

            @Override
            public void GetConfigurationParameters(ConfigurationParameter configurationParameter) {

                if(configurationParameter != null) {

                    try {

                        // Stored before the UI changes so that validation and save see it even if
                        // a later step in this block throws.
                        ReInspectionActivity.this.configurationParameter = configurationParameter;

                        if (configurationParameter.isDistributorMandatory()) {
                            loadEMIE();
                            EMIE_LL.setVisibility(View.VISIBLE);
                        } else {
                            EMIE_LL.setVisibility(View.GONE);
                        }

                        // With invoicing enabled, the price section is shown and its three hints
                        // get the mandatory marker.
                        if (configurationParameter.isDbEnableInvoice()) {
                            inspectionPriceRL.setVisibility(View.VISIBLE);

                            withoutVAT_TV.setHint(BaseFunction.buildMandatoryString(withoutVAT_TV.getHint().toString()));
                            VAT_TV.setHint(BaseFunction.buildMandatoryString(VAT_TV.getHint().toString()));
                            withVAT_TV.setHint(BaseFunction.buildMandatoryString(withVAT_TV.getHint().toString()));

                            // When both the VAT percentage and the price are positive, the net and
                            // VAT fields are filled and the gross is derived. When only VAT is
                            // positive, just the VAT field is filled.
                            if (reInspectionDetails.getVATPercent() > 0 && reInspectionDetails.getPrice() > 0) {
                                vat_ET.setText(String.format("%.2f", reInspectionDetails.getVATPercent()));
                                withoutVAT_ET.setText(String.format("%.3f", reInspectionDetails.getPrice()));
                                calWithVat();
                            } else if (reInspectionDetails.getVATPercent() > 0)
                                vat_ET.setText(String.format("%.2f", reInspectionDetails.getVATPercent()));
                        } else {
                            inspectionPriceRL.setVisibility(View.GONE);
                        }
                    } catch(Exception e) {
                    }

                }
            }

            @Override
            public void GetGetObjectAddressNIFParameters(ConfigurationParameter configurationParameter) {

            }

            // Normalises the VAT field to two decimals, then derives one price from the other. If
            // the net field has a value, the gross is computed from it. Otherwise the net is
            // computed from the gross. Since onCreate fills the net field with zero, the net
            // branch wins whenever that text remains.
            private void calWithVat() {
                String vATValue =doubleConvert(vat_ET.getText().toString().trim());

                String withVATValue =doubleConvert(withVAT_ET.getText().toString().trim());

                String withoutVATValue=doubleConvert(withoutVAT_ET.getText().toString().trim());

                if(!vATValue.isEmpty()) {
                    vat_ET.setText(String.format("%.2f", Double.parseDouble(vATValue)));

                    if(!withoutVATValue.isEmpty()) {

                        inspectionPrice = Double.parseDouble(withoutVATValue);

                        // Worked example: a net of 100 at 23 % gives a VAT of 23 and a gross of
                        // 123, written as "123.00" in the default locale's format.
                        double vat = inspectionPrice * Double.parseDouble(vATValue) / 100;
                        double withVat = inspectionPrice + vat;

                        withVAT_ET.setText(String.format("%.2f", withVat));


                    } else if(!withVATValue.isEmpty()) {

                        double withVat = Double.parseDouble(withVATValue);

                        // Removes VAT from the gross. For example, 123 at 23 % gives 100 / 123 ×
                        // 123 = 100, written with three decimals.
                        inspectionPrice = (100 / (100+Double.parseDouble(vATValue))) *withVat;

                        withoutVAT_ET.setText(String.format("%.3f", inspectionPrice));
                    }

                }
            }
        });
    }

    /**
     * Parses leniently. Unparsable or null input gives 0, because every exception is caught.
     */
    private Double getDouble(String val)
    {
        double result = 0;
        try{
            result = Double.parseDouble(val);
        }
        catch(Exception e){}

        return result;
    }

    /**
     * Normalises locale-formatted number text to a '.'-decimal string that Double.parseDouble
     * accepts. Null or empty input is returned unchanged, and text that NumberFormat cannot parse
     * becomes "".
     */
    private String doubleConvert(String str1)
    {
        if(str1 != null && !str1.isEmpty()) {
            String dblString = str1;

            // Swaps the other separator for the locale's decimal separator first. For example, in
            // a comma locale "12.5" becomes "12,5", which NumberFormat then reads as 12.5.
            String regionBasedDouble = setRegion(dblString);

            try {
                // Number.toString always writes '.' as the decimal point, and a whole number such
                // as 100 comes back as "100" with no separator at all.
                dblString = NumberFormat.getNumberInstance(Locale.getDefault()).parse(regionBasedDouble).toString();
            } catch (ParseException pe) {
                dblString = "";
            }

            // Only strings with a separator are split and rebuilt, with checkValue filling an
            // empty side with "0".
            if (dblString.contains(",") || dblString.contains(".")) {
                try {

                    dblString = dblString.replace(',', '.');

                    String[] splitValues = dblString.split("\\.");

                    String left = checkValue(splitValues[0]);

                    String right = checkValue(splitValues[1]);

                    dblString = left + "." + right;

                    // Validates that the normalized value is a number
                    double dblNum = Double.parseDouble(dblString);

                } catch (NumberFormatException roe) {

                    // A rebuilt value that still does not parse shows the parser's message in a
                    // toast. The rebuilt string is returned regardless.
                    Toast.makeText(context, roe.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            return dblString;
        } else return str1;
    }

    /**
     * Replaces '.' with ',' in a comma locale, or ',' with '.' in a dot locale. For example, "3.5"
     * becomes "3,5" under a comma separator. Any other separator leaves the text unchanged.
     */
    private String setRegion(String val) {
        char separator = DecimalFormatSymbols.getInstance().getDecimalSeparator();

        if (separator == ',') {
            val = val.replace(".", ",");
        } else if (separator == '.') {
            val = val.replace(",", ".");
        }

        return val;
    }

    /**
     * Adds a reset listener to exactly the fields that validateMandatoryField checks, so a red
     * outline clears as soon as the user changes that field.
     */
    private void loadChangeListener() {

        loadTextViewListener(objectNameTV);

        loadEditTextOnChange(scheduleDateET,scheduleDateTV);

        loadEditTextOnChange(startTimeET,startTime_TV);

        loadEditTextOnChange(endTimeET,endTime_TV);

        loadEditTextOnChange(withoutVAT_ET,withoutVAT_TV);

        loadEditTextOnChange(vat_ET,VAT_TV);

        loadEditTextOnChange(withVAT_ET,withVAT_TV);

        loadSpinnerListener(checklistSP);

        loadSpinnerListener(inspectionTypeSP);

        loadSpinnerListener(entitySP);

        loadSpinnerListener(technicianAssignedSP);


    }

    /**
     * Every text change resets the outline, including programmatic setText calls such as the price
     * reformatting.
     */
    private void loadEditTextOnChange(EditText editText,TextInputLayout textInputLayout) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                setTextInputLayoutMandatoryColor(textInputLayout,false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void loadTextViewListener(TextView textView) {
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                setTextviewMandatoryColor(textView,false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * onItemSelected also runs for programmatic selections, so selectSpinnerItemByValue clears the
     * red outline as well.
     */
    private void loadSpinnerListener(Spinner spinner) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                setSpinnerMandatoryColor(spinner,false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling setResult, so the caller gets no ProductID or TabPos extras.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only delegates. This screen starts no activities for a result in the code here.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_insp_fragment_new);
        context = ReInspectionActivity.this;
        stringConstants = new StringConstants();
        Intent intent = getIntent();
        entityWebServices = new EntityWebServices(this);
        objectWebServices = new ObjectWebServices(this);
        editInspectionService = new EditInspectionService(this);
        inspectionWebServices = new InspectionWebServices(this);
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(this);
        stringConstants = new StringConstants();
        commonSQLAdapter = CommonSQLAdapter.getInstance(this);
        // App-private preferences. loadEntity reads its service address from here.
        appPreferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        SERVICE_URL = CustomSharedPreference.getStringData(this, CustomSharedPreference.SPKey.SERVICE_URL);
        isReInspection = intent.getBooleanExtra("ReInspection",false);
        reInspectionDetails = intent.getParcelableExtra("ReInspectionDetails");
        scheduleId = intent.getStringExtra("ScheduleId");
        requestCode = intent.getIntExtra("RequestCode",0);

        copyInspectionData = intent.getBooleanExtra("CopyInspectionData",false);

        Toolbar toolbar = findViewById(R.id.appToolBar);
        String reInspection;

        TextView titleTV = toolbar.findViewById(R.id.appToolBar_title1TV);

        // The title reads "re-inspection" or "clone inspection" depending on the extra, using the
        // translated text or the bundled string when the translation is empty.
        if(isReInspection) {

            reInspection = BaseFunction.translateMessages(context, "SC039_lbl_ReInspection");

            if (reInspection.isEmpty()) reInspection = this.getString(R.string.SC039_lbl_ReInspection);

        } else {

            reInspection = BaseFunction.translateMessages(context, "SC039_lbl_CloneInspection");

            if (reInspection.isEmpty()) reInspection = this.getString(R.string.SC039_lbl_CloneInspection);
        }

        titleTV.setText(reInspection);

        setSupportActionBar(toolbar);
        // get a support ActionBar corresponding to this toolbar
        ActionBar actionBar = getSupportActionBar();
        // enable the Up button
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden because the toolbar's own TextView shows it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        String loadingMsg= BaseFunction.translateMessages(context,"SC000_msg_Loading");

        if(loadingMsg.isEmpty()) loadingMsg = context.getResources().getString(R.string.SC010_lbl_Loading);

        progressDialog = new ProgressDialog(this);
        // The loading dialog cannot be dismissed by the user.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(loadingMsg);

        objectNameTV = findViewById(R.id.objectDetailsTV);
        copyExecutionDetailsTV = findViewById(R.id.copyExecutionDetailsTV);
        copyExecutionDetailsCB = findViewById(R.id.copyExecutionDetailsCB);
        copyExecutionDetailsCB.setPadding(16, 8, 0, 24);
        btnSave = findViewById(R.id.btnSave);
        btnCancel = findViewById(R.id.btnCancel);
        EMIE_TV = findViewById(R.id.EMIE_TV);
        EMIE_SP = findViewById(R.id.EMIE_SP);
        entityTV = findViewById(R.id.entityTV);
        objectTV = findViewById(R.id.objectTV);
        checkListTV = findViewById(R.id.checkListTV);
        inspectionTypeTV = findViewById(R.id.inspectionTypeTV);
        inspectionPriceTV = findViewById(R.id.inspectionPriceTV);
        withoutVAT_TV = findViewById(R.id.withoutVAT_TV);
        VAT_TV = findViewById(R.id.VAT_TV);
        withVAT_TV = findViewById(R.id.withVAT_TV);
        scheduleDateTV = findViewById(R.id.scheduleDateTV);
        TechnicianAssignedTV = findViewById(R.id.TechnicianAssignedTV);
        startTime_TV = findViewById(R.id.startTimeTV);
        endTime_TV = findViewById(R.id.endTimeTV);
        checklistSP = findViewById(R.id.checklistSP);
        inspectionTypeSP = findViewById(R.id.inspectionTypeSP);
        entitySP = findViewById(R.id.entitySP);
        withoutVAT_ET = findViewById(R.id.withoutVAT_ET);
        withVAT_ET = findViewById(R.id.withVAT_ET);
        vat_ET = findViewById(R.id.vat_ET);
        scheduleDateET = findViewById(R.id.scheduleDateET);
        startTimeET = findViewById(R.id.startTimeET);
        endTimeET = findViewById(R.id.endTimeET);
        technicianAssignedSP = findViewById(R.id.TechnicianAssignedSP);
        inspectionPriceRL = findViewById(R.id.inspectionPriceRL);
        EMIE_LL = findViewById(R.id.EMIE_LL);

        String currentCountry = context.getResources().getConfiguration().locale.getCountry();

        // The locale's decimal separator is used both for the default price texts and for the
        // characters that the price fields accept.
        char separator = DecimalFormatSymbols.getInstance().getDecimalSeparator();

        BaseFunction.translateTextView(context, findViewById(R.id.entityTV), "SC039_lbl_EntityTV");
        BaseFunction.translateTextView(context, findViewById(R.id.objectTV), "SC039_lbl_ObjectTV");
        BaseFunction.translateTextView(context, findViewById(R.id.checkListTV), "SC039_lbl_ChecklistTV");
        BaseFunction.translateTextView(context, findViewById(R.id.inspectionTypeTV), "SC039_lbl_InspectionTypeTV");
        BaseFunction.translateTextView(context, findViewById(R.id.inspectionPriceTV), "SC039_lbl_InspectionPriceTV");

        BaseFunction.translateTextInputLayoutHint(context, findViewById(R.id.withoutVAT_TV), "SC039_lbl_WithoutVAT_TV");
        BaseFunction.translateTextInputLayoutHint(context, findViewById(R.id.VAT_TV), "SC039_lbl_VAT_TV");
        BaseFunction.translateTextInputLayoutHint(context, findViewById(R.id.withVAT_TV), "SC039_lbl_WithVAT_TV");

        BaseFunction.translateTextInputLayoutHint(context, findViewById(R.id.scheduleDateTV), "SC039_lbl_ScheduleDateTV");
        BaseFunction.translateTextInputLayoutHint(context, startTime_TV, "SC039_lbl_StartTimeTV");
        BaseFunction.translateTextInputLayoutHint(context, endTime_TV, "SC039_lbl_EndTimeTV");

        BaseFunction.translateTextView(context, findViewById(R.id.TechnicianAssignedTV), "SC039_lbl_TechnicianAssignedTV");

        BaseFunction.translateTextView(context, EMIE_TV, "SC039_lbl_EMIE_TV");
        BaseFunction.translateTextView(context, copyExecutionDetailsTV, "SC039_lbl_CopyExecutionDetails");

        BaseFunction.translateButton(context, btnSave, "SC039_btn_Save");
        BaseFunction.translateButton(context, btnCancel, "SC039_btn_Cancel");

        // Appends the mandatory marker to the labels and hints of the fields that validation
        // requires.
        entityTV.setText(BaseFunction.buildMandatoryString(entityTV.getText().toString()));
        objectTV.setText(BaseFunction.buildMandatoryString(objectTV.getText().toString()));
        checkListTV.setText(BaseFunction.buildMandatoryString(checkListTV.getText().toString()));
        inspectionTypeTV.setText(BaseFunction.buildMandatoryString(inspectionTypeTV.getText().toString()));
        scheduleDateTV.setHint(BaseFunction.buildMandatoryString(scheduleDateTV.getHint().toString()));
        startTime_TV.setHint(BaseFunction.buildMandatoryString(startTime_TV.getHint().toString()));
        endTime_TV.setHint(BaseFunction.buildMandatoryString(endTime_TV.getHint().toString()));
        TechnicianAssignedTV.setText(BaseFunction.buildMandatoryString(TechnicianAssignedTV.getText().toString()));

        // Default texts are zero in the locale's format, for example "0,000" under a comma
        // separator. This keeps the fields non-blank for validation.
        withoutVAT_ET.setText("0" + separator + "000");
        withVAT_ET.setText("0" + separator + "00");
        vat_ET.setText("0" + separator + "00");
        // Only digits and the locale's separator can be typed. Minus signs and the other separator
        // are refused at input.
        withoutVAT_ET.setKeyListener(DigitsKeyListener.getInstance("0123456789" + separator));
        withVAT_ET.setKeyListener(DigitsKeyListener.getInstance("0123456789" + separator));
        vat_ET.setKeyListener(DigitsKeyListener.getInstance("0123456789" + separator));

        // Without details, productId, entityId and the object stay at 0 and the object field stays
        // empty.
        if (reInspectionDetails != null) {
            this.productId = reInspectionDetails.getProductId();
            this.entityId = reInspectionDetails.getEntityId();

            objectNameTV.setText(reInspectionDetails.getObjectName());
            selectedObjectId = reInspectionDetails.getObjectId();
        }

        Calendar now = Calendar.getInstance();

        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);

        // Default the schedule date to today
        setDate(scheduleDateET, year, month, day);

        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);

        // Both times start at the current time, zero-padded, so the schedule begins and ends now
        // until a checklist duration or the user changes the end time.
        startTimeET.setText(String.format("%02d:%02d", hour, minute));
        endTimeET.setText(String.format("%02d:%02d", hour, minute));
        copyExecutionDetailsCB.setChecked(copyInspectionData);

        // Runs asynchronously. The configurationParameter check further down therefore only sees a
        // value if the callback has already run.
        loadConfigurationParameter();

        objectNameTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so repeated taps do not open more dialogs before the show request
                // is made.
                objectNameTV.setEnabled(false);
                openWBSDialog();
                listDetail = true;
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        scheduleDateET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker(scheduleDateET);
            }
        });

        startTimeET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker(startTimeET);
            }
        });

        endTimeET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker(endTimeET);
            }
        });

        // Each change to the start time recomputes the end time from the selected checklist's
        // duration. Nothing happens while no checklist is selected.
        startTimeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                Checklist checklist = (Checklist) checklistSP.getSelectedItem();

                if (checklist != null) {
                    setCargaTime(checklist,startTimeET,endTimeET);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // On focus loss the net price is reformatted to three decimals and stored in
        // inspectionPrice. If a VAT percentage is present, the gross is recomputed. For example,
        // 80 at 10 % gives "88.00".
        withoutVAT_ET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String str1 = doubleConvert(withoutVAT_ET.getText().toString().trim());
                    if (!str1.isEmpty()) {
                        withoutVAT_ET.setText(String.format("%.3f", Double.parseDouble(str1)));
                        inspectionPrice = Double.parseDouble(str1);

                        String vATValue = doubleConvert(vat_ET.getText().toString().trim());
                        if (!vATValue.isEmpty()) {
                            double withVat = inspectionPrice + inspectionPrice * Double.parseDouble(vATValue) / 100;
                            withVAT_ET.setText(String.format("%.2f", withVat));
                        }
                    }

                }
            }
        });

        // Recomputes the gross from the stored inspectionPrice. That value is 0 until the net
        // field loses focus or calWithVat runs, and in that case the gross becomes "0.00".
        vat_ET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String str1 = doubleConvert(vat_ET.getText().toString().trim());
                    if (!str1.isEmpty()) {
                        vat_ET.setText(String.format("%.2f", Double.parseDouble(str1)));

                        double withVat = inspectionPrice + inspectionPrice * Double.parseDouble(str1) / 100;
                        withVAT_ET.setText(String.format("%.2f", withVat));
                    }
                }
            }
        });

        // Works back from the gross to the net. For example, 110 at 10 % gives 100 / 110 × 110 =
        // 100, written as "100.000". inspectionPrice is updated to match.
        withVAT_ET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String str1 = doubleConvert(withVAT_ET.getText().toString().trim());
                    if (!str1.isEmpty()) {
                        withVAT_ET.setText(String.format("%.2f", Double.parseDouble(str1)));

                        String vATValue = doubleConvert(vat_ET.getText().toString().trim());
                        if (!vATValue.isEmpty()) {
                            inspectionPrice = 100 / (100 + Double.parseDouble(vATValue)) * Double.parseDouble(str1);
                            withoutVAT_ET.setText(String.format("%.3f", inspectionPrice));
                        }
                    }
                }
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing focus first runs the price focus handlers, so the fields are formatted
                // and consistent before validation and save read them.
                clearEditTextFocus((ViewGroup) findViewById(android.R.id.content));
                // Reset so that the first empty field found in this pass takes focus.
                initialTextInputFocus = false;

                boolean isValid = validateMandatoryField();

                if (isValid) {
                    saveInspection();
                }

            }
        });

        // The loads are asynchronous. The spinners are filled by their handler objects whenever
        // each reply arrives.
        loadEntity();
        loadCheckList();
        loadTechnicoId();
        loadInspectionType();
        loadChangeListener();
        if (configurationParameter != null) {
            if (configurationParameter.isDistributorMandatory()) {
                loadEMIE();
            }
        }
        // Checklist, technician and entity come from the original inspection, so these spinners
        // are shown disabled.
        checklistSP.setBackground(getResources().getDrawable(R.drawable.editinspection_spinner_background_border_disable));
        checklistSP.setEnabled(false);
        technicianAssignedSP.setBackground(getResources().getDrawable(R.drawable.editinspection_spinner_background_border_disable));
        technicianAssignedSP.setEnabled(false);
        entitySP.setBackground(getResources().getDrawable(R.drawable.editinspection_spinner_background_border_disable));
        entitySP.setEnabled(false);

        // A re-inspection keeps the original object. A clone keeps the object picker enabled, and
        // the entity spinner is enabled only when the "ChangeEntityandObjectCloneInspection"
        // access level has PermissionView 1.
        if(isReInspection) {
            objectNameTV.setBackground(getResources().getDrawable(R.drawable.editinspection_spinner_background_border_disable));
            objectNameTV.setEnabled(false);
        } else {
            PiAccessLevel piAccessLevel = inspectionSQLAdapter.getPiAccessLevel("ChangeEntityandObjectCloneInspection");

            if(piAccessLevel != null) {
                if(piAccessLevel.getPermissionView() == 1) {
                    entitySP.setBackground(getResources().getDrawable(R.drawable.editinspection_spinner_background_border));
                    entitySP.setEnabled(true);
                }
            }

        }

    }

    // Writes the date as dd/MM/yyyy, zero-padding day and month
    private void setDate(EditText editText, int year, int month, int day) {

        // The four branches use the same month < 9 and day <= 9 tests as the date picker listener,
        // where month is the 0-based Calendar month, to choose the day prefix and separator passed
        // to the shared date builder.
        if (month < 9 && day <= 9)
            editText.setText(InspectionHelper.buildDateText(month,1,StringHelper.intBetween(day,"0","/0"),
                    "/",year));
        else if (month < 9)
            editText.setText(InspectionHelper.buildDateText(month,1,StringHelper.intWithSuffix(day,"/0"),
                    "/",year));
        else if (day <= 9)
            editText.setText(InspectionHelper.buildDateText(month,1,StringHelper.intBetween(day,"0","/"),
                    "/",year));
        else
            editText.setText(InspectionHelper.buildDateText(month,1,StringHelper.intWithSuffix(day,"/"),
                    "/",year));
    }

    /**
     * Outlines the spinner in red when isMandatory is true, and in the disabled grey otherwise.
     */
    private void setSpinnerMandatoryColor(Spinner spinner, boolean isMandatory) {
        int textColor = isMandatory ? R.color.statusRed :  R.color.grayDiabled;

        @ColorInt final int color = ContextCompat.getColor(spinner.getContext(), textColor);

        // The background is copied through its constant state and mutated, so the stroke change
        // does not alter other views that share the same drawable resource.
        Drawable drawable = spinner.getBackground().getConstantState().newDrawable().getConstantState().newDrawable();

        // Only GradientDrawable backgrounds are restyled. Any other background is left unchanged.
        if (drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable.mutate();
            gradientDrawable.setStroke((int) (BaseFunction.convertDpToPixels(context,1) * spinner.getResources().getDisplayMetrics().density), color);
            spinner.setBackground(gradientDrawable);
        }
    }

    /**
     * Same red-or-grey outline logic as the spinner version, applied to the object name view's
     * background.
     */
    private void setTextviewMandatoryColor(TextView textView, boolean isMandatory) {
        int textColor = isMandatory ? R.color.statusRed :  R.color.grayDiabled;

        @ColorInt final int color = ContextCompat.getColor(textView.getContext(), textColor);

        Drawable drawable = textView.getBackground().getConstantState().newDrawable().getConstantState().newDrawable();

        if (drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable.mutate();
            gradientDrawable.setStroke((int) (BaseFunction.convertDpToPixels(context,1) * textView.getResources().getDisplayMetrics().density), color);
            textView.setBackground(gradientDrawable);
        }
    }

    /**
     * Text inputs use the primary colour, not grey, when they are not flagged.
     */
    private void setTextInputLayoutMandatoryColor(TextInputLayout textInputLayout,boolean isMandatory) {


        if(isMandatory) {
            textInputLayout.setBoxStrokeColor(ContextCompat.getColor(this,R.color.statusRed));

            // Focus moves only to the first flagged field of a validation pass, so the user lands
            // on the topmost missing value in the order checked.
            if(!initialTextInputFocus) {
                textInputLayout.getEditText().requestFocus();
                initialTextInputFocus = true;
            }
        } else {
            textInputLayout.setBoxStrokeColor(ContextCompat.getColor(this,R.color.colorPrimary));
        }
    }

    /**
     * Sets the end time to the start time plus the checklist's duration in minutes, parsed from
     * getCargaValue. The result wraps past midnight, so "23:30" plus 45 gives "00:15". A blank
     * start time leaves the end time untouched.
     */
    private void setCargaTime(Checklist checklist,EditText hoursET,EditText endTimeET) {
        if(!CompleteScreenHelper.isTextBlank(hoursET)) {
            String inputTime = hoursET.getText().toString();
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            Date d = null;
            try {
                d = df.parse(inputTime);
            } catch (
                    ParseException pe) {
            }

            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            cal.add(Calendar.MINUTE, Integer.parseInt(checklist.getCargaValue()));
            String endTime = df.format(cal.getTime());
            endTimeET.setText(endTime);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Treats the toolbar Up button like Back, so the activity finishes without a
                // result. The call to super still runs afterwards.
                onBackPressed();

                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Builds the scheduling payload, with the project nested under "projectList", and sends it
     * once. A JSONException leaves the request unsent without any message.
     */
    private void saveInspection() {

        JSONObject project = new JSONObject();
        JSONObject scheduling = new JSONObject();

        try {
               project.put("ObjectID", selectedObjectId);
               project.put("ProjectID", reInspectionDetails.getProjectId());
               project.put("ProductID", reInspectionDetails.getProductId());
               // The checklist id comes from the original inspection, not from the spinner, which
               // onCreate keeps disabled.
               project.put("ChecklistId", reInspectionDetails.getCheckListId());
               project.put("UserId", MainActivity.ACTIVE_USER_ID);
               project.put("ClientID", MainActivity.ENTERPRISE_ID);
               // The entityId field may differ from the original when the clone permission let the
               // entity be changed through setSelectedEntityId.
               project.put("EntityID", entityId);
               project.put("EntityName", reInspectionDetails.getEntityName());
               project.put("VerticalID", MainActivity.VERTICAL_ID);
               project.put("LanguageID", MainActivity.LANGUAGE_ID);
               project.put("BPMDefinitionId", 0);
               // Date and time fields are all built from the schedule date with the start time.
               // Only scheduleEndTime uses the end time.
               project.put("ScheduleDate", dateTime(scheduleDateET.getText().toString(), startTimeET.getText().toString()));
               project.put("ScheduleTime", dateTime(scheduleDateET.getText().toString(), startTimeET.getText().toString()));

                scheduling.put("userId", MainActivity.ACTIVE_USER_ID);
                scheduling.put("ScheduleID", reInspectionDetails.getAgendamentorId());
                scheduling.put("inspectorId", MainActivity.ACTIVE_USER_ID);
                scheduling.put("scheduleDate", dateTime(scheduleDateET.getText().toString(), startTimeET.getText().toString()));
                scheduling.put("scheduleStartTime", dateTime(scheduleDateET.getText().toString(), startTimeET.getText().toString()));
                scheduling.put("scheduleEndTime", dateTime(scheduleDateET.getText().toString(), endTimeET.getText().toString()));

                // When invoicing is enabled, the net price and VAT percentage are taken from the
                // fields, with unparsable text becoming 0. Otherwise both are sent as 0.
                if (configurationParameter != null && configurationParameter.isDbEnableInvoice()) {
                    scheduling.put("price", getDouble(doubleConvert(withoutVAT_ET.getText().toString().trim())));
                    scheduling.put("vatPercentage", getDouble(doubleConvert(vat_ET.getText().toString().trim())));
                } else {
                    scheduling.put("price", 0);
                    scheduling.put("vatPercentage", 0);
                }

                scheduling.put("copyInspectionData", copyExecutionDetailsCB.isChecked() ? 1 : 0);


                // Position 0 is treated as the placeholder entry. With org.json, putting a null
                // value removes the key, so an unselected type is left out of the payload.
                if (inspectionTypeList.size() > 0 && inspectionTypeSP.getSelectedItemPosition() > 0) {
                    scheduling.put("requestTypeId", ((Lookup) inspectionTypeSP.getSelectedItem()).getValue());

                } else {
                    scheduling.put("requestTypeId", null);
                }


                // The distributor follows the same rule: position 0 or an empty list leaves
                // "distributorId" out.
                if (EMIEList.size() > 0 && EMIE_SP.getSelectedItemPosition() > 0) {
                    scheduling.put("distributorId", ((Lookup) EMIE_SP.getSelectedItem()).getValue());
                } else {
                    scheduling.put("distributorId", null);
                }

               scheduling.put("IsReInspection",  isReInspection ? 1 : 0);

               scheduling.put("projectList",project);

                   inspectionWebServices.cloneInspectionDetailsForSchedule(scheduling, "Loading", new InspectionWebServices.ReInspectionCommunicator() {
                       @Override
                       public void onCloneInspectionDetailsForSchedule(String isCloneSuccess) {
                           // A non-empty reply is shown as a toast and ends the screen with a
                           // result. An empty reply leaves the form open with no message.
                           if (!isCloneSuccess.equals("")) {
                               Toast.makeText(context, isCloneSuccess, Toast.LENGTH_SHORT).show();
                               refreshActivity();
                           }

                       }

                       @Override
                       public void onGetScheduleDetailsForReInspection(ReInspection inspectionModel) {

                       }

                       @Override
                       public void onValidNewScheduleCreation(boolean valid, String invoiceNo, String error) {

                       }



                   });
               } catch (JSONException e) {
               }

            }

    /**
     * Returns ProductID and tab position 0 to the caller, using the launch request code as the
     * result code, and finishes with a slide-out animation.
     */
    private void refreshActivity() {
        Intent intent=new Intent();
        intent.putExtra("ProductID",productId);
        intent.putExtra("TabPos",0);
        setResult(requestCode,intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    // ---- accessors of the lookup, entity and button handlers ($N) ----

    static Context getContext(ReInspectionActivity a) { return a.context; }
    /**
     * Returns the same field as getContext.
     */
    static Context getActivityContext(ReInspectionActivity a) { return a.context; }
    static SharedPreferences getSharedPrefs(ReInspectionActivity a) { return a.appPreferences; }
    static ProgressDialog getProgressDialog(ReInspectionActivity a) { return a.progressDialog; }
    static EntityWebServices getEntityWebServices(ReInspectionActivity a) { return a.entityWebServices; }
    static ReInspection getInspection(ReInspectionActivity a) { return a.reInspectionDetails; }
    /**
     * Returns the same object as getInspection.
     */
    static ReInspection getInspectionDetails(ReInspectionActivity a) { return a.reInspectionDetails; }
    static List<Checklist> getChecklistItems(ReInspectionActivity a) { return a.checklists; }
    static Spinner getChecklistSpinner(ReInspectionActivity a) { return a.checklistSP; }
    /**
     * The checklist handler's primary and secondary targets are the start and end time fields that
     * setCargaTime reads and writes.
     */
    static EditText getChecklistPrimaryTarget(ReInspectionActivity a) { return a.startTimeET; }
    static EditText getChecklistSecondaryTarget(ReInspectionActivity a) { return a.endTimeET; }
    /** Fills the end time from the checklist's duration, as choosing a checklist does. */
    static void loadChecklist(ReInspectionActivity a, Checklist checklist, EditText startET, EditText endET) { a.setCargaTime(checklist, startET, endET); }
    static List<Lookup> getRequestTypeItems(ReInspectionActivity a) { return a.inspectionTypeList; }
    static Spinner getRequestTypeSpinner(ReInspectionActivity a) { return a.inspectionTypeSP; }
    static List<Lookup> getUserLookups(ReInspectionActivity a) { return a.technicianList; }
    static Spinner getUserSpinner(ReInspectionActivity a) { return a.technicianAssignedSP; }
    /**
     * Returns the same technician spinner as getUserSpinner.
     */
    static Spinner getLookupSpinner(ReInspectionActivity a) { return a.technicianAssignedSP; }
    static List<Lookup> getDistributorLookups(ReInspectionActivity a) { return a.EMIEList; }
    static Spinner getDistributorSpinner(ReInspectionActivity a) { return a.EMIE_SP; }
    static List<Entity> getEntities(ReInspectionActivity a) { return a.entityList; }
    /** Drops the "all" entries (ids 0 and -1) once a page of entities has been added. */
    static void onEntitiesMerged(ReInspectionActivity a) { a.removeEntityAllFromList(); }
    static Spinner getEntitySpinner(ReInspectionActivity a) { return a.entitySP; }
    static long getSelectedEntityId(ReInspectionActivity a) { return a.entityId; }
    /**
     * Changes the entity id that saveInspection sends as "EntityID" and that openWBSDialog passes
     * to the object picker.
     */
    static void setSelectedEntityId(ReInspectionActivity a, long id) { a.entityId = id; }
    static TextView getObjectTextView(ReInspectionActivity a) { return a.objectNameTV; }
    static List<com.drameno.proinspector.Enterprise.Object.Object> getObjectItems(ReInspectionActivity a) { return a.objectsList; }
    /**
     * Changes the object id sent as "ObjectID", bypassing the object dialog.
     */
    static void setSelectedObjectId(ReInspectionActivity a, long id) { a.selectedObjectId = id; }
    /**
     * Runs the focus-clearing walk, so the price focus handlers fire before the fields are read.
     */
    static void scanViewGroup(ReInspectionActivity a, ViewGroup rootView) { a.clearEditTextFocus(rootView); }
    /** Lets the first empty field of this validation pass take focus again. */
    static void readFormValues(ReInspectionActivity a) { a.initialTextInputFocus = false; }
    /**
     * Outlines the empty mandatory fields as it checks them. The save button runs scanViewGroup,
     * readFormValues, this and then saveReInspection, in that order.
     */
    static boolean validateMandatoryFields(ReInspectionActivity a) { return a.validateMandatoryField(); }
    static CheckBox getCopyExecutionCheckBox(ReInspectionActivity a) { return a.copyExecutionDetailsCB; }
    /**
     * Sends the payload without validating first. Callers should check validateMandatoryFields
     * before calling it.
     */
    static void saveReInspection(ReInspectionActivity a) { a.saveInspection(); }
}
