package com.drameno.proinspector.Enterprise.Inspection.EditInspection;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Report.ReportWebService;
import com.drameno.proinspector.Enterprise.Inspection.Report.ViewReportActivity;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.Enterprise.Object.ObjectWebServices;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.login.model.UserDetails;
import com.drameno.proinspector.lookup.model.Lookup;

import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditInspectionFragment extends Fragment implements View.OnClickListener {

    public static final Pattern VALID_EMAIL_ADDRESS_REGEX =
            Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);

    public InspectionSQLAdapter inspectionSQLAdapter;
    /**
     * Used as the SharedPreferences key under which the service address is stored, not as the
     * address itself.
     */
    public static String SERVICE_URL = "";

    private boolean createInspection;

    private SharedPreferences appPreferences;

    private Context context;
    private EntityWebServices entityWebServices;
    /**
     * Zero-based page index for entity paging. It is reset by getEntity and advanced by
     * entityPaging.
     */
    private int entityPI;

    private TextView EMIE_TV;

    private EditText contactRemarksET;

    private ObjectWebServices objectWebServices;

    private EditInspectionService editInspectionService;

    private Spinner technicianAssignedSP;

    private Button btnCertificate;
    private Button btnCopyData;
    private long productId;
    private String projectId;
    private String projectShortName;
    private String executionID;
    private int finalentityRecordCountForInvoiceObject;
    /**
     * Parsed with Long.parseLong when reports are requested, so it must always hold numeric text.
     */
    private String scheduleId = "0";
    private ReportWebService reportWebService;
    private String invoiceEntityId = "0";
    private UserDetails userDetails;
    private List<Checklist> checklists = new ArrayList<>();
    private boolean distributorRequired;
    private boolean copyData = false;
    private boolean assetNumberRequired = false;
    private boolean dbNIFRequired = false;
    private RadioButton distributorRequiredRB;
    private ContactDetails contactDetails = new ContactDetails();

    private EditInspection editInspection;

    /**
     * Rewrites the number's separator to match the default locale's decimal separator. For
     * example, "3.5" becomes "3,5" where the separator is ',', and "3,5" becomes "3.5" where it is
     * '.'. Every occurrence is replaced, and locales with any other separator get the value back
     * unchanged.
     */
    private String setRegion(String value) {
        String regionVal = value;
        DecimalFormatSymbols custom = DecimalFormatSymbols.getInstance();

        char decSeperator = custom.getDecimalSeparator();

        if (decSeperator == ',') {
            regionVal = regionVal.replace(".", ",");
        } else if (decSeperator == '.') {
            regionVal = regionVal.replace(",", ".");
        }
        return regionVal;
    }

    /**
     * Refills lookupList in place, so callers keep the same list object. Index 0 is always a blank
     * placeholder with value 0, and modelList follows it. lookupList must be an ArrayList because
     * the adapter casts it to one.
     */
    private void setSpinnerDetails(List<Lookup> modelList, int column_count, List<Lookup> lookupList, Spinner spinner, int bindValue) {

        lookupList.clear();
        Lookup lookup = new Lookup();
        lookup.setDescription("");
        lookup.setValue(0);
        lookupList.add(lookup);
        lookupList.addAll(modelList);
        List<String> stringList = new ArrayList<>();

        for (int i = 0; i < modelList.size(); i++) {
            stringList.add(modelList.get(i).getDescription());
        }

        // The adapter holds lookupList itself, not a copy, so later changes to that list show up
        // in this spinner.
        ArrayAdapter<Lookup> adapter = new ArrayAdapter<Lookup>(context, R.layout.mytasks_spinner_row_layout, (ArrayList<Lookup>) lookupList) {

            @Override
            public boolean isEnabled(int position) {
                Lookup lookup = ((ArrayList<Lookup>) lookupList).get(position);
                if (spinner.getId() == technicianAssignedSP.getId()) {
                    return !lookup.getDescription().isEmpty();
                }
                return true;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;

                Lookup lookup = ((ArrayList<Lookup>) lookupList).get(position);
                if (spinner.getId() == technicianAssignedSP.getId()) {
                    // Set the disable item text color
                    if (lookup.getDescription().isEmpty()) {
                        // An empty translation falls back to the bundled string resource. The same
                        // pattern is used for every translated label in this class.
                        String translated = BaseFunction.translateMessages(context,
                                "SC003_lbl_UnderstandSelectedLanguage");
                        String remainingTime = translated.isEmpty() ?
                                getResources().getString(R.string.SC003_lbl_UnderstandSelectedLanguage) : translated;
                        tv.setHint(remainingTime);
                        tv.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_myInspection));
                        tv.setTextColor(Color.WHITE);
                    } else {
                        //Set the enabled item text color
                        tv.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary));
                    }
                }
                return view;
            }
        };

        adapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
        spinner.setAdapter(adapter);

        // technicianAssignedSP is dereferenced for every spinner, so it must be assigned before
        // this method is first called.
        if (spinner.getId() == technicianAssignedSP.getId()) {
            for (int i = 0; i < lookupList.size(); i++) {
                // && binds tighter than ||, so this reads as (value == bindValue and editing) or
                // (creating and value == active user). When creating, bindValue is ignored. If
                // nothing matches, the spinner keeps position 0, the placeholder.
                if (lookupList.get(i).getValue() == bindValue && !createInspection || (createInspection && lookupList.get(i).getValue() == MainActivity.ACTIVE_USER_ID)) {
                    spinner.setSelection(i);
                    break;
                }
            }
        } else {
            for (int i = 0; i < lookupList.size(); i++) {
                // A bindValue of 0 selects the placeholder at index 0.
                if (lookupList.get(i).getValue() == bindValue) {
                    spinner.setSelection(i, true);
                    break;
                }
            }
        }
    }


    private void showDrawableRight(EditText et) {
        Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_save_white_24dp);
        if (icon != null) {
            icon.setTint(ContextCompat.getColor(context, R.color.colorAccent));
            et.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    icon, null);
        }
    }

    /**
     * These static helpers expose private fields and methods of the fragment instance passed to
     * them.
     */
    public static long getProductId(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.productId;
    }

    public static void fillObjectSpinner(EditInspectionFragment editInspectionFragment, List entityObjectsList) {
        editInspectionFragment.setObjectSP(entityObjectsList);
    }

    public static void loadEntitySpinner(EditInspectionFragment editInspectionFragment, EntityObjects entityObjects, List entityList, Spinner entitySP) {
        editInspectionFragment.loadEntitySp(entityObjects, entityList, entitySP);
    }

    public static EditInspection getEditInspection(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.editInspection;
    }

    /**
     * Formats in GMT, so the instant's UTC hour and minute are shown, not the device's local time.
     * For example, a time of 14:30Z shows as "14:30" on any device. A null time gives "".
     */
    private String timeFunction(String time) {

        if (time != null) {
            Date myDate = BaseFunction.dateFromJsonString(time);
            DateFormat timeFormat = new SimpleDateFormat("HH:mm");
            timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

            return timeFormat.format(myDate);
        } else
            return "";
    }

    /**
     * Opens a 24-hour picker and writes the choice back as zero-padded "HH:mm:00".
     */
    private void timePicker(final EditText et) {

        final Calendar c = Calendar.getInstance();
        int hour;
        int minute;


        if (com.google.android.gms.location.places.ui.a_2.v(et)) {
            hour = c.get(Calendar.HOUR_OF_DAY);
            minute = c.get(Calendar.MINUTE);
        } else {
            // The text must start with "H:m" numeric parts. "09:05:00" splits into three parts,
            // and only the first two are read. Text with no ':' or with non-digits throws here.
            String string = et.getText().toString();
            String[] parts = string.split(":");
            hour = Integer.parseInt(parts[0]);
            minute = Integer.parseInt(parts[1]);
        }
        // time picker dialog
        TimePickerDialog tpd = new TimePickerDialog(context,
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        String dispminute;
                        String disphour;
                        // Pads single digits, so 9:05 becomes "09:05:00".
                        if (hourOfDay < 10) {
                            disphour = "0" + hourOfDay;
                        } else
                            disphour = "" + hourOfDay;
                        if (minute < 10) {
                            dispminute = "0" + minute;
                        } else
                            dispminute = "" + minute;

                        et.setText(disphour + ":" + dispminute + ":00");

                    }
                }, hour, minute, true);
        String translated = BaseFunction.translateMessages(context, "SC008_lbl_SelectTime");
        String msg = translated.isEmpty() ? context.getResources().getString(R.string.SC008_lbl_SelectTime) : translated;
        tpd.setTitle(msg);
        tpd.show();
    }

    public static String getProjectShortName(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.projectShortName;
    }

    public static void setFinalEntityRecordCountForInvoiceObject(EditInspectionFragment editInspectionFragment, int id) {
        editInspectionFragment.finalentityRecordCountForInvoiceObject = id;
    }

    public static String getScheduleId(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.scheduleId;
    }

    public static RadioButton getDistributorRequiredRB(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.distributorRequiredRB;
    }

    /**
     * Caches the checklists as lookups under checklistId. Old entries for that parent are deleted
     * only when there is at least one new entry, so an empty list leaves the cached checklists
     * untouched.
     */
    private void updateCheckListLookup(long checklistId, List<Checklist> checklists) {
        ArrayList<Lookup> checklistLookupList = new ArrayList<>();
        for (Checklist checklist : checklists) {
            Lookup lookup = new Lookup();
            lookup.setValue(checklist.getChecklistId());
            lookup.setDescription(checklist.getChecklistName());
            lookup.setAttribute1(checklist.getCargaValue());
            lookup.setParentId(checklistId);
            lookup.setLookupId(StringConstants.CHECKLIST_LOOKUP);
            checklistLookupList.add(lookup);
        }
        if (!checklistLookupList.isEmpty()) {
            inspectionSQLAdapter.deleteLookupWithParentId(StringConstants.CHECKLIST_LOOKUP, (int) checklistId);
            inspectionSQLAdapter.saveLookUpValuesBulk(checklistLookupList);
        }
    }

    /**
     * Saves the trimmed text for the active user. On success the save icon is hidden and
     * userDetails is reloaded so it reflects the stored value. On failure the icon stays visible
     * to mark the field as unsaved.
     */
    private void updateContactDetails(String contactDetailsKey, EditText et) {
        boolean isUpdated = inspectionSQLAdapter.updateContactDetailsByType(MainActivity.ACTIVE_USER_ID, contactDetailsKey, et.getText().toString().trim());
        if (isUpdated) {
            hideDrawableRight(et);
            userDetails = inspectionSQLAdapter.getUserDetails(MainActivity.ACTIVE_USER_ID);
        } else {
            showDrawableRight(et);
        }
    }

    /**
     * Once data has been copied, the button is dimmed to half opacity and disabled.
     */
    private void updateCopyDataButton() {
        if (copyData) {
            String translated = BaseFunction.translateMessages(context,
                    "SC030_lbl_btnCopied");
            String btnCopied = translated.isEmpty() ?
                    getResources().getString(R.string.SC030_lbl_btnCopied) : translated;
            btnCopyData.setText(btnCopied);
            btnCopyData.setAlpha(0.5f);
            btnCopyData.setEnabled(false);
        } else {
            String translated = BaseFunction.translateMessages(context,
                    "SC030_lbl_btnCopyData");
            String btnCopyData = translated.isEmpty() ?
                    getResources().getString(R.string.SC030_lbl_btnCopyData) : translated;
            this.btnCopyData.setText(btnCopyData);
            this.btnCopyData.setAlpha(1f);
            this.btnCopyData.setEnabled(true);
        }
    }

    /**
     * keys must hold at least one key because keys[0] is read. With two or more keys, the values
     * are combined by concatenateValues.
     */
    private void updateTextView(TextView tv, Map<String, String> nameDetailsMap, String... keys) {
        if (tv != null) {
            String dataValue;
            if (keys.length > 1) {
                dataValue = concatenateValues(nameDetailsMap, keys);
            } else {
                dataValue = nameDetailsMap.get(keys[0]);
            }
            // A null value or the literal text "null" is shown as blank.
            if (dataValue == null || dataValue.equals("null")) {
                dataValue = "";
            }
            // Empty values are set as a single space rather than empty text.
            tv.setText(dataValue.isEmpty() ? " " : dataValue);
        }
    }

    public static EditInspectionService getEditInspectionService(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.editInspectionService;
    }

    public static TextView getEmieTextView(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.EMIE_TV;
    }

    public static void queueObjectMarks(EditInspectionFragment editInspectionFragment, Map objectHashMap, Map buttonMarkHashMap) {
        editInspectionFragment.loadObjectMarkQueue(objectHashMap, buttonMarkHashMap);
    }

    public static EditText getContactRemarksET(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.contactRemarksET;
    }

    public static boolean validate(final String n) {

        Matcher matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(n);
        return matcher.find();
    }

    /**
     * projectId and scheduleId must hold numeric text, or Long.parseLong throws before any request
     * is made.
     */
    private void view_Report () {
        if (BaseFunction.checkNetworkConnection(context))
            reportWebService.viewWorkFlowReport(Long.parseLong(projectId), Long.parseLong(scheduleId),0,
                    "PDF", new ReportWebService.ReportWebServicesCommunicator() {
                        @Override
                        public void getURL(String message, String reportUrl, String warningMsg) {
                            // An empty reportUrl together with a non-empty message means the
                            // message holds the report address. Any other combination shows
                            // reportUrl as an error toast. Only reportUrl is trimmed.
                            if (reportUrl.trim().matches("") && !message.matches("")) {

                                Intent intent = new Intent(getFragmentContext(EditInspectionFragment.this),
                                        ViewReportActivity.class);

                                intent.putExtra("URL", message);
                                intent.putExtra("WarningMsg", warningMsg);
                                intent.putExtra("IsViewReport", true);
                                intent.putExtra("ExecutionId", "0");
                                // Request code 101 is shared with the certificate view, so results
                                // from both arrive under the same code.
                                startActivityForResult(intent, 101);
                                getActivity().overridePendingTransition(R.anim.slide_in_right,
                                        R.anim.slide_out_left);
                            } else {
                                Toast.makeText(getFragmentContext(EditInspectionFragment.this),
                                        reportUrl, Toast.LENGTH_LONG)
                                        .show();
                            }
                        }

                        @Override
                        public void mailContent(String reportUrl, String message, String warningMsg, String receipents, String mailCC) {

                        }

                        @Override
                        public void mailSendReponse(boolean result) {

                        }
                    });
        else
            com.google.android.gms.location.places.ui.a_2.q(context, context, 0);

    }

    /**
     * Does nothing when there is no network connection.
     */
    private void view_certificate () {

        if (BaseFunction.checkNetworkConnection(context)) {

            String execId = executionID;
            // A null, blank or negative execution id is sent as 0. Non-numeric text still throws
            // in parseInt.
            if(execId == null ||execId.trim().isEmpty() || Integer.parseInt(execId) < 0){
                execId="0";
            }


            reportWebService.viewCertifcateReport(Integer.parseInt(execId), Long.parseLong(scheduleId), 0,
                    "PDF", new ReportWebService.ReportWebServicesCommunicator() {
                        @Override
                        public void getURL(String message, String reportUrl, String warningMsg) {
                            if (reportUrl.trim().matches("") && !message.matches("")) {

                                Intent intent = new Intent(getFragmentContext(EditInspectionFragment.this),
                                        ViewReportActivity.class);

                                intent.putExtra("URL", message);
                                intent.putExtra("WarningMsg", warningMsg);
                                intent.putExtra("IsViewReport", true);
                                // This extra is the only one that differs from the report intent.
                                // It tells ViewReportActivity that a certificate is being shown.
                                intent.putExtra("view_certificate_key", true);
                                intent.putExtra("ExecutionId", "0");
                                startActivityForResult(intent, 101);
                                getActivity().overridePendingTransition(R.anim.slide_in_right,
                                        R.anim.slide_out_left);
                            } else {
                                Toast.makeText(getFragmentContext(EditInspectionFragment.this),
                                        reportUrl, Toast.LENGTH_LONG)
                                        .show();
                            }
                        }

                        @Override
                        public void mailContent(String reportUrl, String message, String warningMsg, String receipents, String mailCC) {

                        }

                        @Override
                        public void mailSendReponse(boolean result) {

                        }
                    });
        }

    }
    public static Button getBtnCertificate(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.btnCertificate;
    }

    public static void fillInvoiceObjectSpinner(EditInspectionFragment editInspectionFragment, List entityObjectsList) {
        editInspectionFragment.setInvoiceObjectSP(entityObjectsList);
    }

    public static ContactDetails getContactDetails(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.contactDetails;
    }

    public static boolean isDistributorRequired(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.distributorRequired;
    }

    public static boolean isAssetNumberRequired(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.assetNumberRequired;
    }

    public static void runObjectClickEvent(EditInspectionFragment editInspectionFragment, ArrayList mList) {
        editInspectionFragment.performObjectClickEvent(mList, null);
    }

    public static ObjectWebServices getObjectWebServices(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.objectWebServices;
    }

    public static void setDistributorRequired(EditInspectionFragment editInspectionFragment, boolean distributorRequired) {
        editInspectionFragment.distributorRequired = distributorRequired;
    }

    public static void setAssetNumberRequired(EditInspectionFragment editInspectionFragment, boolean assetNumberRequired) {
        editInspectionFragment.assetNumberRequired = assetNumberRequired;
    }

    public static void runInvoiceObjectClickEvent(EditInspectionFragment editInspectionFragment, ArrayList mList) {
        editInspectionFragment.performInvoiceObjectClickEvent(mList, null);
    }

    public static String getInvoiceEntityId(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.invoiceEntityId;
    }

    public static List getChecklists(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.checklists;
    }

    public static void setDbNIFRequired(EditInspectionFragment editInspectionFragment, boolean dbNIFRequired) {
        editInspectionFragment.dbNIFRequired = dbNIFRequired;
    }

    public static void applyObjectCard(EditInspectionFragment editInspectionFragment, SpinnerListAdapter.SpinnerListHolder spinnerListHolder, Object viewObject) {
        editInspectionFragment.setObjectCard(spinnerListHolder, viewObject);
    }

    public static void setInvoiceEntityId(EditInspectionFragment editInspectionFragment, String invoiceEntityId) {
        editInspectionFragment.invoiceEntityId = invoiceEntityId;
    }

    public static String formatDateTime(EditInspectionFragment editInspectionFragment, String date, String time) {
        return editInspectionFragment.dateTime(date, time);
    }

    /**
     * Requests the next page of entities and adds it to the list started by getEntity. The page
     * index is advanced even when offline, so the following call asks for the page after it.
     */
    public void entityPaging() {
        entityPI = entityPI + 1;

        if (BaseFunction.checkNetworkConnection(context)) {
            entityWebServices.getEntityListPaging(appPreferences.getString(SERVICE_URL, ""),
                    MainActivity.ACTIVE_USER_ID,MainActivity.ENTERPRISE_ID,MainActivity.VERTICAL_ID,
                    MainActivity.LANGUAGE_ID,"0", PageSizeConstants.ENTITY_LIST_PAGING_SIZE,"", entityPI,
                    new EntityWebServices.EntityWebServiceCommunicator() {
                        @Override
                        public void onEntityListReturned(List<Entity> entityList, int totalCount) {
                            if (entityList != null) {
                                EditInspectionFragment fragment = EditInspectionFragment.this;
                                getEntities(fragment).addAll(entityList);
                                // Entities go to the local database only once the accumulated
                                // count equals totalCount. Until then, nothing from the later
                                // pages is stored.
                                if (getEntities(fragment).size() == totalCount) {
                                    for (int i = 0; i < getEntities(fragment).size(); i++) {
                                        // Each entity is deleted before it is inserted, so an
                                        // existing row for the same id is replaced rather than
                                        // duplicated.
                                        getCommonSQLAdapter(fragment).deleteEntity(((Entity) getEntities(fragment).get(i)).getEntityId());
                                        getCommonSQLAdapter(fragment).insertEntity((Entity) getEntities(fragment).get(i));
                                    }
                                }
                                // Keeps paging until the accumulated list reaches totalCount. Each
                                // returned page triggers the next request.
                                if (getEntities(fragment).size() < totalCount) {
                                    entityPaging();
                                }
                            }
                        }

                        @Override
                        public void onDynamicAttributesValuesReturned(Map<String, String> attributeValueList) {

                        }

                        @Override
                        public void onGetAllLookUpItemsReturned(List<Lookup> lookupList, int parentId) {

                        }

                        @Override
                        public void onGetAttributeListReturned(List<Attributes> attributesList) {

                        }

                        @Override
                        public void onGetContactResultReturned(ObjectContacts objectContacts) {

                        }

                        @Override
                        public void onGetEntityByIdReturned(Map<String, String> basicDetailsList, Map<String, String> otherDetailsList) {

                        }

                        @Override
                        public void onSaveAttributesValuesReturned(int entityId) {

                        }

                        @Override
                        public void onSaveContactsResultReturned(long objectMasterId) {

                        }

                        @Override
                        public void onSaveEntityReturned(boolean isSaved, List<CustomDictionary> customDictionaryList, int tempId, int objectMasterId) {

                        }

                        @Override
                        public void onSyncTableRetrieved(List<RefreshTables> list) {

                        }
                    });
        }
    }

    /**
     * Builds "Label: value". The label comes from the translation, or else from the string
     * resource named labelKey, or else it is "". The value is appended only when it is non-empty
     * and not the text "null". For example, a label "Name" with valueKey "42" gives "Name: 42".
     */
    public String getControlValue (String labelKey, String valueKey) {
        String labelValue = BaseFunction.translateMessages(context, labelKey);
        try {
            if (labelValue.equals("")) {
                int id = context.getResources().getIdentifier(labelKey, "string",
                        context.getPackageName());
                if (id != 0)
                    labelValue = context.getResources().getString(id);
            }

            if (valueKey != null && !valueKey.equals("") && !valueKey.equalsIgnoreCase("null")) {
                labelValue = labelValue + ": " + valueKey;
            }
        } catch (Exception e) {

        }
        return labelValue;
    }

    /**
     * Starts a fresh entity load from page 0 and replaces the entity list with the first page.
     * Unlike entityPaging, the first page is written to the database straight away. Later pages
     * are fetched by entityPaging.
     */
    public void getEntity() {

        entityPI = 0;
        if (BaseFunction.checkNetworkConnection(context)) {
            entityWebServices.getEntityListPaging(appPreferences.getString(SERVICE_URL, ""),
                    MainActivity.ACTIVE_USER_ID,MainActivity.ENTERPRISE_ID,MainActivity.VERTICAL_ID,
                    MainActivity.LANGUAGE_ID,"0", PageSizeConstants.ENTITY_LIST_PAGING_SIZE,"", 0,
                    new EntityWebServices.EntityWebServiceCommunicator() {
                        @Override
                        public void onEntityListReturned(List<Entity> entityList, int totalCount) {
                            if (entityList != null) {
                                EditInspectionFragment fragment = EditInspectionFragment.this;
                                setEntities(fragment, entityList);
                                if (entityList.size() > 0) {
                                    for (int i = 0; i < getEntities(fragment).size(); i++) {
                                        getCommonSQLAdapter(fragment).deleteEntity(((Entity) getEntities(fragment).get(i)).getEntityId());
                                        getCommonSQLAdapter(fragment).insertEntity((Entity) getEntities(fragment).get(i));
                                    }
                                }
                                if (getEntities(fragment).size() < totalCount) {
                                    entityPaging();
                                }
                            }
                        }

                        @Override
                        public void onDynamicAttributesValuesReturned(Map<String, String> attributeValueList) {

                        }

                        @Override
                        public void onGetAllLookUpItemsReturned(List<Lookup> attributesList, int parentId) {

                        }

                        @Override
                        public void onGetAttributeListReturned(List<Attributes> attributesList) {

                        }

                        @Override
                        public void onGetContactResultReturned(ObjectContacts objectContacts) {

                        }

                        @Override
                        public void onGetEntityByIdReturned(Map<String, String> basicDetailsList, Map<String, String> otherDetailsList) {

                        }

                        @Override
                        public void onSaveAttributesValuesReturned(int entityId) {

                        }

                        @Override
                        public void onSaveContactsResultReturned(long objectMasterId) {

                        }

                        @Override
                        public void onSaveEntityReturned(boolean isSaved, List<CustomDictionary> customDictionaryList, int tempId, int objectMasterId) {

                        }

                        @Override
                        public void onSyncTableRetrieved(List<RefreshTables> list) {

                        }
                    });
        }
    }
}
