package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenInfo;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.Report.ReportWebService;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.lookup.model.Lookup;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

// This file shows one section of the EditInspectionFragment class: some static accessors,
// checklist, gas type and EMIE loading, and the configuration and complete screen setup.
// Members used here and declared in other sections:
//   public static LinearLayout getAssertNumberLL(EditInspectionFragment fragment)
//   public static LinearLayout getCUIIdLL(EditInspectionFragment fragment)
//   public static List getGasTypeList(EditInspectionFragment fragment)
//   public static Spinner getGasTypeSP(EditInspectionFragment fragment)
//   public static LinearLayout getGasTypeLL(EditInspectionFragment fragment)
//   public static List getEMIEList(EditInspectionFragment fragment)
//   public static LinearLayout getTradingCompanyLL(EditInspectionFragment fragment)
//   public static TextView getEMIEDateTV(EditInspectionFragment fragment)
//   public static TextView getEMIETimeTV(EditInspectionFragment fragment)
//   public static RadioButton getDistributorNotRequiredRB(EditInspectionFragment fragment)
//   public static Spinner getEMIESP(EditInspectionFragment fragment)
//   public static void triggerSetDistributor(EditInspectionFragment fragment)
//   public static LinearLayout getVendorLL(EditInspectionFragment fragment)
//   public static TextView getVendorTV(EditInspectionFragment fragment)
//   public static Context getFragmentContext(EditInspectionFragment fragment)
//   public static void invokeLoadSpinnerListener(EditInspectionFragment fragment, Spinner spinner)
//   public static void invokeLoadVendor(EditInspectionFragment fragment)
//   public static void invokeLoadEditTextOnChange(EditInspectionFragment fragment, EditText text)
//   public static void invokeSaveContactDetails(EditText text, EditInspectionFragment fragment, String s)
//   public static void saveCheckListLocal(EditInspectionFragment fragment, long l, List list)
//   public static void applyCheckListSpinner(EditInspectionFragment fragment, List list)
//   public static void invokeLoadTradingCompany(EditInspectionFragment fragment)
//   public static void persistLookupDetailsLocal(EditInspectionFragment fragment, long l, List list, int i)
//   public static void applySpinnerDetails(EditInspectionFragment fragment, List list, int i, List list1, Spinner spinner, int i1)
//   public static EditText getVatET(EditInspectionFragment fragment)
//   public static String invokeDoubleConvert(EditInspectionFragment fragment, String s)
//   public static boolean isCreateInspection(EditInspectionFragment fragment)
//   public static EditText getWithVATET(EditInspectionFragment fragment)
//   public static EditText getWithoutVATET(EditInspectionFragment fragment)
//   public static double getInspectionPrice(EditInspectionFragment fragment)
//   public static void setInspectionPrice(EditInspectionFragment fragment, double inspectionPrice)
//   public static ProgressDialog getProgressDialog(EditInspectionFragment fragment)
//   public static void setDbDefaultNIF(EditInspectionFragment fragment, String dbDefaultNIF)
//   public static ConfigurationParameter getConfigurationParameter(EditInspectionFragment fragment)
//   public static RadioButton getDistributorRequiredRB(EditInspectionFragment fragment)
//   public static EditInspection getEditInspection(EditInspectionFragment fragment)
//   public static TextView getEmieTextView(EditInspectionFragment fragment)
//   public static Button getBtnCertificate(EditInspectionFragment fragment)
//   public static void setDistributorRequired(EditInspectionFragment fragment, boolean distributorRequired)
//   public static void setDbNIFRequired(EditInspectionFragment fragment, boolean dbNIFRequired)
//   isAssetNumberRequired, setAssetNumberRequired, getVendorSP, invokeLoadEMIE, setCheckListSpinner,
//   loadTradingCompany, setSpinnerDetails, setEntityNameWithvalueCancat, setEdittextMandatoryColor,
//   getEntityDetailsBasedOnId
public class EditInspectionFragment extends Fragment implements View.OnClickListener {

    private Spinner EMIE_SP;
    private Spinner GasTypeSP;
    private EditText contactTelephoneET;
    private Context context;
    private InspectionWebServices inspectionWebServices;
    private long activityId;
    private long productId;
    public Long inspectionId;
    public Long entityId;
    private EntityWebServices entityWebServices;
    public InspectionSQLAdapter inspectionSQLAdapter;
    private boolean createInspection;
    private EditInspection editInspection;
    private Map<String, String> entityHashMap = new HashMap<>();
    private Map<String, String> filterEntityHashMap = new HashMap<>();
    private List<Lookup> gasTypeList = new ArrayList<>();
    private List<Lookup> EMIEList = new ArrayList<>();
    private List<Lookup> technicianList = new ArrayList<>();
    /**
     * Kept as a string. loadCompleteScreenParameter compares it with the literal "null" before
     * parsing it.
     */
    private String scheduleId = "0";
    private EditInspectionService editInspectionService;
    private ConfigurationParameter configurationParameter;
    private ProgressDialog dialog;
    private ReportWebService reportWebService;
    private View entityDetailsView;
    private TextView entityTV;
    private View objectDetailsView;
    private TextView objectTV;

    /**
     * These static accessors give code outside the instance, including anonymous callbacks, access
     * to private state. They return the fields themselves, so callers see and change the live
     * objects.
     */
    public static EditText getContactTelephoneET(EditInspectionFragment fragment) {
        return fragment.contactTelephoneET;
    }

    public static List getTechnicianList(EditInspectionFragment fragment) {
        return fragment.technicianList;
    }

    public static void setConfigurationParameter(EditInspectionFragment fragment, ConfigurationParameter configurationParameter) {
        fragment.configurationParameter = configurationParameter;
    }

    public static EntityWebServices getEntityWebServices(EditInspectionFragment fragment) {
        return fragment.entityWebServices;
    }

    public static Map getEntityHashMap(EditInspectionFragment fragment) {
        return fragment.entityHashMap;
    }

    /**
     * Maps a checklist lookup. The value becomes the checklist id, the description its name and
     * attribute1 its carga value.
     */
    private static Checklist toChecklist(Lookup e) {
        Checklist checklist = new Checklist();
        checklist.setChecklistId(e.getValue());
        checklist.setChecklistName(e.getDescription());
        checklist.setCargaValue(e.getAttribute1());
        return checklist;
    }

    private void loadEntityMarkQueue(Map<String, String> entityHashMap, Map<String, String> filterEntityHashMap) {
        // Both maps must be non-null and non-empty. If either is missing, the labels are reset and
        // both detail views are hidden. The entity and the object names are both built from the
        // filter map.
        if (entityHashMap != null && entityHashMap.size() > 0 && filterEntityHashMap != null && filterEntityHashMap.size() > 0) {
            this.entityHashMap = entityHashMap;
            this.filterEntityHashMap = filterEntityHashMap;
            setEntityNameWithvalueCancat(filterEntityHashMap, false, "ENTITY");
            setEntityNameWithvalueCancat(this.filterEntityHashMap, false, "OBJ");
        } else {
            // An empty translation falls back to the bundled string resource, here and for the
            // object label.
            String entityLbl = BaseFunction.translateMessages(context, "SC030_lbl_EntityTV");
            if (entityLbl.isEmpty())
                entityLbl = context.getResources().getString(R.string.SC030_lbl_EntityTV);
            String objectLbl = BaseFunction.translateMessages(context, "SC030_lbl_ObjectTV");
            if (objectLbl.isEmpty())
                objectLbl = context.getResources().getString(R.string.SC030_lbl_ObjectTV);
            entityTV.setText(entityLbl);
            objectTV.setText(objectLbl);
            entityDetailsView.setVisibility(View.GONE);
            objectDetailsView.setVisibility(View.GONE);
        }
    }

    private void loadEntitySp(EntityObjects entityObjects, List<Entity> list, Spinner spinner) {
        for (int i = 0; i < list.size(); i++) {

            // The first matching id wins and is selected with animation.
            if (list.get(i).getEntityId().equals(entityObjects.getEntityId())) {
                spinner.setSelection(i, true);
                return;
            }
        }
        // No entity in the list has the requested id, so the details are looked up by id instead.
        // The spinner's adapter must be an ArrayAdapter for this cast.
        getEntityDetailsBasedOnId(entityObjects, list, (ArrayAdapter) spinner.getAdapter(), spinner);
    }

    private void loadGasType() {
        List<Lookup> res = inspectionSQLAdapter.getLookupValuesByLookUpIDAndParentId(StringConstants.GASTYPE_LOOKUP, 0);
        // Same local-first pattern as the checklist. Both paths fill the gas type spinner and then
        // load EMIE, so EMIE always follows gas type.
        if (!res.isEmpty()) {
            setSpinnerDetails(res, res.size(), this.gasTypeList, this.GasTypeSP, editInspection.getGasTypeId());
            loadEMIE();
        } else
            entityWebServices.GetAllLookUpItems(0, StringConstants.GASTYPE_LOOKUP, PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, 0, "", new EntityWebServices.EntityWebServiceCommunicator() {
                @Override
                public void onGetEntityByIdReturned(Map<String, String> entityHashMap, Map<String, String> objectHashMap) {

                }


                @Override
                public void onGetContactResultReturned(ObjectContacts objectContacts) {

                }

                @Override
                public void onDynamicAttributesValuesReturned(Map<String, String> attribute) {

                }

                @Override
                public void onEntityListReturned(List<Entity> entities, int hasMore) {

                }

                @Override
                public void onGetAllLookUpItemsReturned(List<Lookup> lookUpItemsList, int hasMore) {
                    // Stored with parent id 0, so the local query in loadGasType finds these items
                    // on the next load.
                    persistLookupDetailsLocal(EditInspectionFragment.this, 0L, lookUpItemsList, StringConstants.GASTYPE_LOOKUP);
                    applySpinnerDetails(EditInspectionFragment.this, lookUpItemsList, hasMore, getGasTypeList(EditInspectionFragment.this), getGasTypeSP(EditInspectionFragment.this), getEditInspection(EditInspectionFragment.this).getGasTypeId());
                    invokeLoadEMIE(EditInspectionFragment.this);
                }

                @Override
                public void onSaveContactsResultReturned(long companyInformationId) {

                }

                @Override
                public void onSaveEntityReturned(boolean isSuccess, List<CustomDictionary> errorList, int Entityid, int object_id) {

                }

                @Override
                public void onSyncTableRetrieved(List<RefreshTables> tableVersion) {

                }

                @Override
                public void onSaveAttributesValuesReturned(int entity_id) {

                }

                @Override
                public void onGetAttributeListReturned(List<Attributes> attribute) {

                }
            });
    }

    private void loadEMIE() {
        List<Lookup> res = inspectionSQLAdapter.getLookupValuesByLookUpIDAndParentId(StringConstants.EMIE_LOOKUP, 0);
        if (!res.isEmpty()) {
            setSpinnerDetails(res, res.size(), this.EMIEList, this.EMIE_SP, editInspection.getID_PI_Entity_Distributor());
            // loadEMIE is the last step of the gas type chain, so the progress dialog is closed
            // here on both paths. The isShowing check skips cancel when the dialog is already
            // gone.
            if (dialog.isShowing())
                dialog.cancel();
        } else
            entityWebServices.GetAllLookUpItems(0, StringConstants.EMIE_LOOKUP, PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, 0, "", new EntityWebServices.EntityWebServiceCommunicator() {
                @Override
                public void onGetEntityByIdReturned(Map<String, String> entityHashMap, Map<String, String> objectHashMap) {

                }


                @Override
                public void onGetContactResultReturned(ObjectContacts objectContacts) {

                }

                @Override
                public void onDynamicAttributesValuesReturned(Map<String, String> attribute) {

                }

                @Override
                public void onEntityListReturned(List<Entity> entities, int hasMore) {

                }

                @Override
                public void onGetAllLookUpItemsReturned(List<Lookup> lookUpItemsList, int hasMore) {
                    // Stored with parent id 0, so the local query in loadEMIE finds these items on
                    // the next load.
                    persistLookupDetailsLocal(EditInspectionFragment.this, 0L, lookUpItemsList, StringConstants.EMIE_LOOKUP);
                    applySpinnerDetails(EditInspectionFragment.this, lookUpItemsList, hasMore, getEMIEList(EditInspectionFragment.this), getEMIESP(EditInspectionFragment.this), getEditInspection(EditInspectionFragment.this).getID_PI_Entity_Distributor());
                    if (getProgressDialog(EditInspectionFragment.this).isShowing())
                        getProgressDialog(EditInspectionFragment.this).cancel();
                }

                @Override
                public void onSaveContactsResultReturned(long companyInformationId) {

                }

                @Override
                public void onSaveEntityReturned(boolean isSuccess, List<CustomDictionary> errorList, int Entityid, int object_id) {

                }

                @Override
                public void onSyncTableRetrieved(List<RefreshTables> tableVersion) {

                }

                @Override
                public void onSaveAttributesValuesReturned(int entity_id) {

                }

                @Override
                public void onGetAttributeListReturned(List<Attributes> attribute) {

                }
            });

    }

    private void loadCheckList() {
        // A new inspection uses the fragment's product, and an existing one uses the product
        // stored on the inspection. The id is passed to the lookup query as an int parent id.
        long productId = this.productId;
        if (!this.createInspection)
            productId = this.editInspection.getProductId();
        List<Lookup> res = inspectionSQLAdapter.getLookupValuesByLookUpIDAndParentId(StringConstants.CHECKLIST_LOOKUP, (int) productId);
        // Local lookups are used first, and only an empty local result goes to the server. The
        // server reply is stored locally so the next load needs no request. Both paths fill the
        // checklist spinner before loading the trading company.
        if (res.size() > 0) {

            List<Checklist> checklists = new ArrayList<>();

            // Streams need API level 24 (N). Older devices use the loop, which fills the same
            // Checklist fields as toChecklist.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                checklists = res.stream().
                        map(EditInspectionFragment::toChecklist).
                        collect(Collectors.toList());
            } else {
                for (int i = 0; i < res.size(); i++) {
                    Checklist checklist = new Checklist();
                    Lookup lookups = res.get(i);
                    checklist.setChecklistId(lookups.getValue());
                    checklist.setChecklistName(lookups.getDescription());
                    checklist.setCargaValue(lookups.getAttribute1());
                    checklists.add(checklist);
                }
            }
            setCheckListSpinner(checklists);
            loadTradingCompany();
        } else {
            // productId is reassigned above, so it is not effectively final and cannot be captured
            // by the callback. This copy also makes the reply be saved under the same product id
            // that was queried.
            long finalProductId = productId;
            inspectionWebServices.getItems(finalProductId, StringConstants.CHECKLIST_LOOKUP, true, 0, "", new InspectionWebServices.InspectionWebServiceCommunicator() {
                @Override
                public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetails) {

                }

                @Override
                public void onActivityRetrieved(List<Phase> Phases) {

                }

                @Override
                public void onMyTaskListReturned(List<MyTask> myTask, int hasMore) {

                }

                @Override
                public void onInspectionListReturned(List<Inspection> inspections, List<InspectionActivityLists> activityLists, int hasMore) {

                }

                @Override
                public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionsList, String origins) {

                }

                @Override
                public void onChecklistRetrieved(List<Checklist> checklists) {

                }

                @Override
                public void onWorkFlowRetrieved(List<WorkFlow> workFlows) {

                }

                @Override
                public void onCommentsRetrieved(List<Comments> Comments) {

                }

                @Override
                public void onGetChecklistSyncTableValueReturned(String value) {

                }

                @Override
                public void onCreateInspectionSucess(String msg) {

                }

                @Override
                public void onContactRetrieve() {

                }

                @Override
                public void onChecklistConfigurationListReturned(List<Levels> Levels, int inspectionId) {

                }

                @Override
                public void onChecklistConfigurationListReturned(List<Levels> Levels, int isChecked, int inspectionId) {

                }

                @Override
                public void onCheckList(List<Checklist> checklists) {
                    // Stored under the queried product id, so the local query in loadCheckList
                    // finds these checklists on the next load.
                    saveCheckListLocal(EditInspectionFragment.this, finalProductId, checklists);
                    applyCheckListSpinner(EditInspectionFragment.this, checklists);
                    invokeLoadTradingCompany(EditInspectionFragment.this);
                }


            });
        }
    }

    private void loadConfigurationParameter() {
        long inspectionProductId = !createInspection ? editInspection.getProductId() : this.productId;
        // An empty translation falls back to the bundled loading string.
        String loadingLbl = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (loadingLbl.isEmpty())
            loadingLbl = context.getResources().getString(R.string.SC010_lbl_Loading);

        editInspectionService.GetConfigurationParameters(inspectionProductId, 0, loadingLbl, new EditInspectionService.ConfigurationParameters() {
            // Formats the VAT percentage and derives the missing price (with or without VAT) from the other.
            private void calWithVat() {
                EditInspectionFragment fragment = EditInspectionFragment.this;
                String vatStr = invokeDoubleConvert(fragment, getVatET(fragment).getText().toString().trim());
                String withVatStr = invokeDoubleConvert(fragment, getWithVATET(fragment).getText().toString().trim());
                String withoutVatStr = invokeDoubleConvert(fragment, getWithoutVATET(fragment).getText().toString().trim());
                // Nothing is recalculated without a VAT rate. When both prices are filled in, the
                // price without VAT wins and the price with VAT is overwritten from it. Example:
                // VAT 21 and 100 without VAT give a VAT amount of 21 and 121.00 with VAT.
                if (!vatStr.isEmpty()) {
                    getVatET(fragment).setText(String.format("%.2f", Double.parseDouble(vatStr)));
                    if (!withoutVatStr.isEmpty()) {
                        setInspectionPrice(fragment, Double.parseDouble(withoutVatStr));
                        double vatAmount = Double.parseDouble(vatStr) * getInspectionPrice(fragment) / 100.0;
                        double priceWithVat = getInspectionPrice(fragment) + vatAmount;
                        getWithVATET(fragment).setText(String.format("%.2f", priceWithVat));
                    } else if (!withVatStr.isEmpty()) {
                        double priceWithVat = Double.parseDouble(withVatStr);
                        setInspectionPrice(fragment, 100.0 / (Double.parseDouble(vatStr) + 100.0) * priceWithVat);
                        getWithoutVATET(fragment).setText(String.format("%.3f", getInspectionPrice(fragment)));
                    }
                }
            }

            @Override
            public void GetConfigurationParameters(ConfigurationParameter configurationParameter) {
                // A null configuration changes nothing on screen.
                if (configurationParameter != null) {
                    setConfigurationParameter(EditInspectionFragment.this, configurationParameter);
                    setDbDefaultNIF(EditInspectionFragment.this, configurationParameter.getDbDefaultNIF());
                    setAssetNumberRequired(EditInspectionFragment.this, configurationParameter.isAssetNumberRequired());
                    setDbNIFRequired(EditInspectionFragment.this, configurationParameter.isDbNIFRequired());

                    // The asset number row and the CUI, gas type and trading company rows are
                    // mutually exclusive. Exactly one of the two groups is visible.
                    if (isAssetNumberRequired(EditInspectionFragment.this)) {
                        getAssertNumberLL(EditInspectionFragment.this).setVisibility(View.VISIBLE);
                        getCUIIdLL(EditInspectionFragment.this).setVisibility(View.GONE);
                        getGasTypeLL(EditInspectionFragment.this).setVisibility(View.GONE);
                        getTradingCompanyLL(EditInspectionFragment.this).setVisibility(View.GONE);
                    } else {
                        getAssertNumberLL(EditInspectionFragment.this).setVisibility(View.GONE);
                        getCUIIdLL(EditInspectionFragment.this).setVisibility(View.VISIBLE);
                        getGasTypeLL(EditInspectionFragment.this).setVisibility(View.VISIBLE);
                        getTradingCompanyLL(EditInspectionFragment.this).setVisibility(View.VISIBLE);
                    }
                    if (configurationParameter.isDistributorMandatory())
                        getEmieTextView(EditInspectionFragment.this).setText(BaseFunction.buildMandatoryString(configurationParameter.getDistributorLabel()));
                    else
                        getEmieTextView(EditInspectionFragment.this).setText(configurationParameter.getDistributorLabel());

                    // Defaults are filled in only for a new inspection, and only when both the
                    // configured VAT rate and net price are non-empty, so an existing inspection
                    // keeps its own prices. The net field is set just before calWithVat, so
                    // calWithVat always takes its net-to-gross branch here.
                    if (isCreateInspection(EditInspectionFragment.this) && !configurationParameter.getVATPrice().isEmpty() && !configurationParameter.getVATwithoutPrice().isEmpty()) {
                        getVatET(EditInspectionFragment.this).setText(String.format("%.2f", Double.parseDouble(configurationParameter.getVATPrice())));
                        getWithoutVATET(EditInspectionFragment.this).setText(String.format("%.3f", Double.parseDouble(configurationParameter.getVATwithoutPrice())));
                        calWithVat();
                    }
                    getEMIEDateTV(EditInspectionFragment.this).setText(configurationParameter.getDistributorLabel() + " " + BaseFunction.translateMessages(getFragmentContext(EditInspectionFragment.this), "lbl_Date"));
                    getEMIETimeTV(EditInspectionFragment.this).setText(configurationParameter.getDistributorLabel() + " " + BaseFunction.translateMessages(getFragmentContext(EditInspectionFragment.this), "lbl_Time"));

                    if (isCreateInspection(EditInspectionFragment.this)) {
                        // setChecked alone does not fire an OnClickListener. callOnClick runs the
                        // chosen button's click handler, so whatever depends on the distributor
                        // choice follows the configured default.
                        if (configurationParameter.isDistributorMandatory()) {
                            setDistributorRequired(EditInspectionFragment.this, true);
                            getDistributorRequiredRB(EditInspectionFragment.this).setChecked(true);
                            getDistributorNotRequiredRB(EditInspectionFragment.this).setChecked(false);
                            getDistributorRequiredRB(EditInspectionFragment.this).callOnClick();
                        } else {
                            setDistributorRequired(EditInspectionFragment.this, false);
                            getDistributorRequiredRB(EditInspectionFragment.this).setChecked(false);
                            getDistributorNotRequiredRB(EditInspectionFragment.this).setChecked(true);
                            getDistributorNotRequiredRB(EditInspectionFragment.this).callOnClick();
                        }
                    } else {
                        // An existing inspection takes its distributor choice from
                        // triggerSetDistributor instead of from the configured default.
                        triggerSetDistributor(EditInspectionFragment.this);
                    }
                    if (getConfigurationParameter(EditInspectionFragment.this) != null) {
                        // With certificate access, the button shows only when editing an existing
                        // inspection. Without access it is always hidden.
                        if (getConfigurationParameter(EditInspectionFragment.this).isViewCertificateAccess())
                            getBtnCertificate(EditInspectionFragment.this).setVisibility(isCreateInspection(EditInspectionFragment.this) ? View.GONE : View.VISIBLE);
                        else
                            getBtnCertificate(EditInspectionFragment.this).setVisibility(View.GONE);

                        // When a salesman is required, the vendor row is shown with a mandatory
                        // label. The spinner listener is attached before the vendors are loaded.
                        if (getConfigurationParameter(EditInspectionFragment.this).isDbRequiredSalesman()) {
                            getVendorLL(EditInspectionFragment.this).setVisibility(View.VISIBLE);
                            BaseFunction.translateTextView(getFragmentContext(EditInspectionFragment.this), getVendorTV(EditInspectionFragment.this), "SC030_lbl_Vendor");
                            getVendorTV(EditInspectionFragment.this).setText(BaseFunction.buildMandatoryString(getVendorTV(EditInspectionFragment.this).getText().toString()));
                            invokeLoadSpinnerListener(EditInspectionFragment.this, getVendorSP(EditInspectionFragment.this));
                            invokeLoadVendor(EditInspectionFragment.this);
                        } else
                            getVendorLL(EditInspectionFragment.this).setVisibility(View.GONE);

                        // The with-VAT price field gets a text watcher only when an invoice price
                        // is required.
                        if (getConfigurationParameter(EditInspectionFragment.this).isInvoicePriceRequired()) {
                            invokeLoadEditTextOnChange(EditInspectionFragment.this, getWithVATET(EditInspectionFragment.this));

                        }
                    }
                }
            }

            @Override
            public void GetGetObjectAddressNIFParameters(ConfigurationParameter configurationParameter) {

            }

            @Override
            public void GetVatPercent(String VATPrice) {

            }
        });
    }

    private void loadEditTextOnChange(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed text is passed on at every change, including deletions down to an
                // empty string.
                String doubleValueStr = s.toString().trim();
                invokeSaveContactDetails(editText, EditInspectionFragment.this, doubleValueStr);

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the mandatory highlight on this field.
                setEdittextMandatoryColor(editText, false);
            }
        });
    }

    private void loadCompleteScreenParameter() {
        // Complete screen parameters are fetched only while online and only for an existing
        // inspection. scheduleId is parsed as a long, so any value other than the literal "null"
        // must be numeric; the default "0" passes.
        if (BaseFunction.checkNetworkConnection(context) && !createInspection && !scheduleId.equals("null"))
            reportWebService.getCompleteScreenParameters(activityId, Long.parseLong(scheduleId), new ReportWebService.CompleteScreenCommunicator() {
                @Override
                public void GetCompleteScreenParameters(CompleteScreenInfo completeScreenList) {
                    if (completeScreenList != null) {
                        // The certificate button shows only when a certificate is required and the
                        // configured result matches the inspection result, ignoring case. Every
                        // other non-null reply hides it. A null reply leaves the button as the
                        // configuration set it.
                        if (completeScreenList.getRequiredCertificate() && !completeScreenList.getGenerateCertificate().isEmpty())
                            if (completeScreenList.getGenerateCertificate().equalsIgnoreCase(getEditInspection(EditInspectionFragment.this).getInspectionResult()))
                                getBtnCertificate(EditInspectionFragment.this).setVisibility(View.VISIBLE);
                            else
                                getBtnCertificate(EditInspectionFragment.this).setVisibility(View.GONE);
                        else
                            getBtnCertificate(EditInspectionFragment.this).setVisibility(View.GONE);
                    }
                }
            });
    }

}
