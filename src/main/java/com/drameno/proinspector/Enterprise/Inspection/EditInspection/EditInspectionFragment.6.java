package com.drameno.proinspector.Enterprise.Inspection.EditInspection;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.lookup.model.Lookup;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This fragment is used for creating or editing an inspection. Spinners are filled from local
 * lookup tables. When a table is empty, the lookup is fetched from the web service, saved locally
 * and then applied.
 */
public class EditInspectionFragment extends Fragment implements View.OnClickListener {

    public InspectionSQLAdapter inspectionSQLAdapter;
    private EditInspection editInspection;
    private Context context;

    private View objectDetailsView;
    private View invoiceEntityDetailsView;
    private View invoiceObjectDetailsView;
    private TextView entityTV;
    private TextView invoiceEntityTV;
    private TextView invoiceObjectTV;
    private TextView objectTV;
    private Spinner inspectionTypeSP;
    private Spinner technicianAssignedSP;
    private Spinner tradingCompanySP;
    private Spinner vendorSP;
    private Spinner inspectionEnvironmentSP;


    private EntityWebServices entityWebServices;
    private EditInspectionService editInspectionService;

    /**
     * These maps start empty rather than null. The load methods replace them by reference with
     * maps supplied by the caller.
     */
    private Map<String, String> objectHashMap = new HashMap<String, String>();
    private Map<String, String> invoiceEntityHashMap = new HashMap<String, String>();
    private Map<String, String> invoiceObjectHashMap = new HashMap<String, String>();
    private Map<String, String> filterEntityHashMap = new HashMap<String, String>();
    private Map<String, String> filterInvoiceEntityHashMap = new HashMap<String, String>();
    private List<Lookup> inspectionTypeList = new ArrayList<>();
    private List<Lookup> inspectionEnvList = new ArrayList<>();
    private List<Lookup> tradingList = new ArrayList<>();
    private List<Lookup> technicianList = new ArrayList<>();
    private List<Lookup> vendorList = new ArrayList<>();

    public Long inspectionId;
    private long productId;
    private boolean createInspection;
    private boolean copyData = false;

    private int accessLevel;
    private int isGroupUsersScheduledList;

    private void loadObjectMarkQueue(final Map<String, String> objectAttributesMap,
                                     final Map<String, String> entityAttributesMap) {
        // Both maps must be non-null and non-empty. Otherwise the label reverts to its default
        // text and the details view is hidden. Only objectAttributesMap is kept, and it is stored
        // by reference, not copied.
        if (objectAttributesMap != null && objectAttributesMap.size() > 0 && entityAttributesMap != null && entityAttributesMap.size() > 0) {
            this.objectHashMap = objectAttributesMap;
            checkCUIid(objectAttributesMap);
            checkAssetNumber(objectAttributesMap);
            // The label is built from filterEntityHashMap, not from the map stored just above.
            setEntityNameWithvalueCancat(filterEntityHashMap, false, "OBJ");
        } else {
            // An empty translation falls back to the bundled string resource. Every label text in
            // this class follows the same pattern.
            String message = BaseFunction.translateMessages(context, "SC030_lbl_ObjectTV");
            if (message.isEmpty()) {
                message = context.getResources().getString(R.string.SC030_lbl_ObjectTV);
            }
            objectTV.setText(message);
            objectDetailsView.setVisibility(View.GONE);
        }
    }

    private void loadInvoiceEntityMarkQueue(final Map<String, String> entityAttributesMap,
                                            final Map<String, String> objectAttributesMap) {
        // Both maps are required. If either is missing, the invoice entity and the invoice object
        // labels are both reset and both details views hidden.
        if (entityAttributesMap != null && entityAttributesMap.size() > 0 && objectAttributesMap != null && objectAttributesMap.size() > 0) {
            this.invoiceEntityHashMap = entityAttributesMap;
            // The second map becomes the filter map that the label updates below read, and that
            // loadInvoiceObjectMarkQueue reads later.
            this.filterInvoiceEntityHashMap = objectAttributesMap;
            setEntityNameWithvalueCancat(filterInvoiceEntityHashMap, true, "ENTITY");
            setEntityNameWithvalueCancat(filterInvoiceEntityHashMap, true, "OBJ");

        } else {
            String message1 = BaseFunction.translateMessages(context, "SC030_lbl_InvoiceEntityTV");
            if (message1.isEmpty()) {
                message1 = context.getResources().getString(R.string.SC030_lbl_InvoiceEntityTV);
            }
            String message2 = BaseFunction.translateMessages(context, "SC030_lbl_InvoiceObjectTV");
            if (message2.isEmpty()) {
                message2 = context.getResources().getString(R.string.SC030_lbl_InvoiceObjectTV);
            }
            invoiceEntityTV.setText(message1);
            invoiceObjectTV.setText(message2);
            invoiceEntityDetailsView.setVisibility(View.GONE);
            invoiceObjectDetailsView.setVisibility(View.GONE);
        }
    }

    private void loadInvoiceObjectMarkQueue(final Map<String, String> entityAttributesMap,
                                            final Map<String, String> objectAttributesMap) {
        if (entityAttributesMap != null && entityAttributesMap.size() > 0 && objectAttributesMap != null && objectAttributesMap.size() > 0) {
            // The first argument, entityAttributesMap, is the one kept as invoiceObjectHashMap, so
            // callers must pass the maps in this order.
            this.invoiceObjectHashMap = entityAttributesMap;
            // This reads filterInvoiceEntityHashMap as loadInvoiceEntityMarkQueue last set it. If
            // that method has not run yet, it gets the empty map from the field initialiser.
            setEntityNameWithvalueCancat(filterInvoiceEntityHashMap, true, "OBJ");
        } else {
            String message = BaseFunction.translateMessages(context, "SC030_lbl_InvoiceObjectTV");
            if (message.isEmpty()) {
                message = context.getResources().getString(R.string.SC030_lbl_InvoiceObjectTV);
            }
            invoiceObjectTV.setText(message);
            invoiceObjectDetailsView.setVisibility(View.GONE);
        }
    }

    private void loadInspectionEnvironment() {
        List<Lookup> inspectionEnvironmentList = inspectionSQLAdapter.getLookupValuesByLookUpIDAndParentId(StringConstants.INSPECTION_ENV_LOOKUP, 0);
        if (!inspectionEnvironmentList.isEmpty()) {
            // The preselected item is keyed on the inspection's object type id.
            setSpinnerDetails(inspectionEnvironmentList, inspectionEnvironmentList.size(),
                    inspectionEnvList, inspectionEnvironmentSP, editInspection.getObjectTypeId());
            loadGasType();
        } else {
            entityWebServices.GetAllLookUpItems(0, StringConstants.INSPECTION_ENV_LOOKUP, PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, 0, "",
                    new EntityWebServices.EntityWebServiceCommunicator() {
                        @Override
                        public void onGetAttributeListReturned(List<Attributes> arraylistAttributes) {
                        }

                        @Override
                        public void onEntityListReturned(List<Entity> entityArrayList, int noofreults) {
                        }

                        @Override
                        public void onGetEntityByIdReturned(Map<String, String> attributes, Map<String, String> otherattributes) {
                        }

                        @Override
                        public void onDynamicAttributesValuesReturned(Map<String, String> AttributeValuesTypes__) {
                        }

                        @Override
                        public void onSaveAttributesValuesReturned(int Return__) {
                        }

                        @Override
                        public void onSaveEntityReturned(boolean success, List<CustomDictionary> customDictionaryList, int intEntityId, int intContactId) {
                        }

                        // This is the only callback that acts on a lookup request. The other
                        // interface methods are deliberately left empty.
                        @Override
                        public void onGetAllLookUpItemsReturned(List<Lookup> lookupArrayList, int noofresults) {
                            // The list is persisted with parent 0, the same parent the local query
                            // above uses, so the next load can be served from the table.
                            persistLookupDetailsLocal(EditInspectionFragment.this, 0L, lookupArrayList, StringConstants.INSPECTION_ENV_LOOKUP);
                            // The count passed here is the server-reported noofresults, not
                            // lookupArrayList.size() as in the local branch.
                            applySpinnerDetails(EditInspectionFragment.this,
                                    lookupArrayList, noofresults, getInspectionEnvList(EditInspectionFragment.this),
                                    getInspectionEnvironmentSpinner(EditInspectionFragment.this), getEditInspection(EditInspectionFragment.this).getObjectTypeId());
                            invokeLoadGasType(EditInspectionFragment.this);
                        }

                        @Override
                        public void onGetContactResultReturned(ObjectContacts objectContacts) {
                        }

                        @Override
                        public void onSaveContactsResultReturned(long response) {
                        }

                        @Override
                        public void onSyncTableRetrieved(List<RefreshTables> refreshTablesArrayList) {
                        }
                    });
        }
    }

    private void loadInspectionType() {
        long productid = 0;
        // A new inspection takes the fragment's productId, while an existing one takes the product
        // stored on the inspection. loadTechnicoId and loadVatPercent repeat this rule and must
        // stay in step with it.
        if (createInspection) {
            productid = productId;
        } else {
            productid = editInspection.getProductId();
        }
        // Lookup parent ids are int, so the long product id is narrowed here. A value outside the
        // int range keeps only its low 32 bits.
        List<Lookup> inspectionTypeLists = inspectionSQLAdapter.getLookupValuesByLookUpIDAndParentId(StringConstants.INSPECTION_TYPE_LOOKUP, (int) productid);
        if (!inspectionTypeLists.isEmpty()) {
            setSpinnerDetails(inspectionTypeLists, inspectionTypeLists.size(), inspectionTypeList, inspectionTypeSP, editInspection.getInspectionTypeId());
            loadTechnicoId();
        } else {
            // The callback cannot capture productid because it is reassigned above, so it uses
            // this final copy instead.
            final long productID = productid;
            entityWebServices.GetAllLookUpItems((int) productid, StringConstants.INSPECTION_TYPE_LOOKUP, PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, 0, "",
                    new EntityWebServices.EntityWebServiceCommunicator() {
                        @Override
                        public void onGetAttributeListReturned(List<Attributes> arraylistAttributes) {
                        }

                        @Override
                        public void onEntityListReturned(List<Entity> entityArrayList, int noofreults) {
                        }

                        @Override
                        public void onGetEntityByIdReturned(Map<String, String> attributes, Map<String, String> otherattributes) {
                        }

                        @Override
                        public void onDynamicAttributesValuesReturned(Map<String, String> AttributeValuesTypes__) {
                        }

                        @Override
                        public void onSaveAttributesValuesReturned(int Return__) {
                        }

                        @Override
                        public void onSaveEntityReturned(boolean success, List<CustomDictionary> customDictionaryList, int intEntityId, int intContactId) {
                        }

                        @Override
                        public void onGetAllLookUpItemsReturned(List<Lookup> lookupArrayList, int noofresults) {
                            persistLookupDetailsLocal(EditInspectionFragment.this, productID, lookupArrayList, StringConstants.INSPECTION_TYPE_LOOKUP);
                            applySpinnerDetails(EditInspectionFragment.this,
                                    lookupArrayList, noofresults, getInspectionTypeList(EditInspectionFragment.this),
                                    getInspectionTypeSP(EditInspectionFragment.this), getEditInspection(EditInspectionFragment.this).getInspectionTypeId());
                            invokeLoadTechnicoId(EditInspectionFragment.this);
                        }

                        @Override
                        public void onGetContactResultReturned(ObjectContacts objectContacts) {
                        }

                        @Override
                        public void onSaveContactsResultReturned(long response) {
                        }

                        @Override
                        public void onSyncTableRetrieved(List<RefreshTables> refreshTablesArrayList) {
                        }
                    });
        }
    }

    private void loadTechnicoId() {
        long productid = 0;
        if (createInspection) {
            productid = productId;
        } else {
            productid = editInspection.getProductId();
        }
        List<Lookup> technicoList = inspectionSQLAdapter.getLookupValuesByLookUpIDAndParentId
                (StringConstants.TECHNICIAN_LOOKUP, (int) productid);
        if (!technicoList.isEmpty()) {
            // For a new inspection scheduled from a group users list, preselect the active user
            if (!createInspection && accessLevel == EditInspectionActivity.NEW_INSPECTION) {
                if (isGroupUsersScheduledList == 1) {
                    setSpinnerDetails(technicoList, technicoList.size(), technicianList, technicianAssignedSP, MainActivity.ACTIVE_USER_ID);
                } else {
                    setSpinnerDetails(technicoList, technicoList.size(), technicianList, technicianAssignedSP, editInspection.getTechnicoId());
                }
            } else {
                setSpinnerDetails(technicoList, technicoList.size(), technicianList, technicianAssignedSP, editInspection.getTechnicoId());
            }
            loadInspectionEnvironment();
        } else {
            // The callback can only capture an effectively final local, and productid is
            // reassigned above, so this copy is required. It also shadows the productId field, so
            // inside the callback productId means this value, not the field.
            final long productId = productid;
            entityWebServices.GetAllLookUpItems((int) productid, StringConstants.TECHNICIAN_LOOKUP,
                    PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, 0, "", new EntityWebServices.EntityWebServiceCommunicator() {
                        @Override
                        public void onGetAttributeListReturned(List<Attributes> arraylistAttributes) {
                        }

                        @Override
                        public void onEntityListReturned(List<Entity> entityArrayList, int noofreults) {
                        }

                        @Override
                        public void onGetEntityByIdReturned(Map<String, String> attributes, Map<String, String> otherattributes) {
                        }

                        @Override
                        public void onDynamicAttributesValuesReturned(Map<String, String> AttributeValuesTypes__) {
                        }

                        @Override
                        public void onSaveAttributesValuesReturned(int Return__) {
                        }

                        @Override
                        public void onSaveEntityReturned(boolean success, List<CustomDictionary> customDictionaryList, int intEntityId, int intContactId) {
                        }

                        @Override
                        public void onGetAllLookUpItemsReturned(List<Lookup> lookupArrayList, int noofresults) {
                            persistLookupDetailsLocal(EditInspectionFragment.this, productId, lookupArrayList, StringConstants.TECHNICIAN_LOOKUP);
                             // This condition must stay the exact negation of the two checks in
                             // the local branch. The active user is preselected only when editing
                             // rather than creating, the access level is NEW_INSPECTION and
                             // isGroupUsersScheduledList is 1. Every other case preselects the
                             // inspection's own technician.
                             if(isCreateInspection(EditInspectionFragment.this)|| getAccessLevel(EditInspectionFragment.this)!=EditInspectionActivity.NEW_INSPECTION || getIsGroupUsersScheduledList(EditInspectionFragment.this)!=1) {
                                applySpinnerDetails(EditInspectionFragment.this,
                                        lookupArrayList, noofresults, getTechnicianList(EditInspectionFragment.this),
                                        getTechnicianAssignedSP(EditInspectionFragment.this), getEditInspection(EditInspectionFragment.this).getTechnicoId());
                            }else{
                                 applySpinnerDetails(EditInspectionFragment.this,
                                         lookupArrayList, noofresults, getTechnicianList(EditInspectionFragment.this),
                                         getTechnicianAssignedSP(EditInspectionFragment.this), MainActivity.ACTIVE_USER_ID);
                             }
                                invokeLoadInspectionEnvironment(EditInspectionFragment.this);
                        }

                        @Override
                        public void onGetContactResultReturned(ObjectContacts objectContacts) {
                        }

                        @Override
                        public void onSaveContactsResultReturned(long response) {
                        }

                        @Override
                        public void onSyncTableRetrieved(List<RefreshTables> refreshTablesArrayList) {
                        }
                    });
        }
    }

    /**
     * This is the first link of the loading chain: trading company, then inspection type,
     * technician, environment and finally gas type. Each step starts the next only after its own
     * list has been applied, either from the local table or inside the web callback. Moving a call
     * out of either branch breaks the chain for that path.
     */
    private void loadTradingCompany() {
        List<Lookup> TradingCompanyLists = inspectionSQLAdapter.getLookupValuesByLookUpIDAndParentId
                (StringConstants.TRADING_LOOKUP, 0);
        if (!TradingCompanyLists.isEmpty()) {
            setSpinnerDetails(TradingCompanyLists, TradingCompanyLists.size(), tradingList, tradingCompanySP, editInspection.getTradingComapnyId());
            loadInspectionType();
        } else {
            entityWebServices.GetAllLookUpItems(0, StringConstants.TRADING_LOOKUP,
                    PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, 0, "", new EntityWebServices.EntityWebServiceCommunicator() {
                        @Override
                        public void onGetAttributeListReturned(List<Attributes> arraylistAttributes) {
                        }

                        @Override
                        public void onEntityListReturned(List<Entity> entityArrayList, int noofreults) {
                        }

                        @Override
                        public void onGetEntityByIdReturned(Map<String, String> attributes, Map<String, String> otherattributes) {
                        }
                        @Override
                        public void onDynamicAttributesValuesReturned(Map<String, String> AttributeValuesTypes__) {
                        }

                        @Override
                        public void onSaveAttributesValuesReturned(int Return__) {
                        }

                        @Override
                        public void onSaveEntityReturned(boolean success, List<CustomDictionary> customDictionaryList, int intEntityId, int intContactId) {
                        }

                        @Override
                        public void onGetAllLookUpItemsReturned(List<Lookup> lookupArrayList, int noofresults) {
                            persistLookupDetailsLocal(EditInspectionFragment.this, 0L, lookupArrayList, StringConstants.TRADING_LOOKUP);
                            applySpinnerDetails(EditInspectionFragment.this,
                                    lookupArrayList, noofresults, getTradingList(EditInspectionFragment.this),
                                    getTradingCompanySP(EditInspectionFragment.this), getEditInspection(EditInspectionFragment.this).getTradingComapnyId());
                            invokeLoadInspectionType(EditInspectionFragment.this);
                        }

                        @Override
                        public void onGetContactResultReturned(ObjectContacts objectContacts) {
                        }

                        @Override
                        public void onSaveContactsResultReturned(long response) {
                        }

                        @Override
                        public void onSyncTableRetrieved(List<RefreshTables> refreshTablesArrayList) {
                        }

                    });
        }
    }

    private void loadVendor() {
        List<Lookup> vendorLists = inspectionSQLAdapter.getLookupValuesByLookUpIDAndParentId
                (StringConstants.VENDOR_LOOKUP, 0);
        // Vendor loading is not part of the chain, so nothing is loaded after it in either branch.
        if (!vendorLists.isEmpty()) {
            setSpinnerDetails(vendorLists, vendorLists.size(), vendorList, vendorSP, editInspection.getIdEmployeeBasicSalesman());

        } else {
            // The request is keyed on the active user id, while the local query and the persist
            // call below both use 0.
            entityWebServices.GetAllLookUpItems(MainActivity.ACTIVE_USER_ID, StringConstants.VENDOR_LOOKUP, PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, 0, "",
                    new EntityWebServices.EntityWebServiceCommunicator() {
                        @Override
                        public void onGetAttributeListReturned(List<Attributes> arraylistAttributes) {
                        }

                        @Override
                        public void onEntityListReturned(List<Entity> entityArrayList, int noofreults) {
                        }

                        @Override
                        public void onGetEntityByIdReturned(Map<String, String> attributes, Map<String, String> otherattributes) {
                        }
                        @Override
                        public void onDynamicAttributesValuesReturned(Map<String, String> AttributeValuesTypes__) {
                        }

                        @Override
                        public void onSaveAttributesValuesReturned(int Return__) {
                        }

                        @Override
                        public void onSaveEntityReturned(boolean success, List<CustomDictionary> customDictionaryList, int intEntityId, int intContactId) {
                        }

                        @Override
                        public void onGetAllLookUpItemsReturned(List<Lookup> lookupArrayList, int noofresults) {
                            persistLookupDetailsLocal(EditInspectionFragment.this, 0L, lookupArrayList, StringConstants.VENDOR_LOOKUP);
                            applySpinnerDetails(EditInspectionFragment.this,
                                    lookupArrayList, noofresults, getVendorList(EditInspectionFragment.this),
                                    getVendorSP(EditInspectionFragment.this), getEditInspection(EditInspectionFragment.this).getIdEmployeeBasicSalesman());
                        }

                        @Override
                        public void onGetContactResultReturned(ObjectContacts objectContacts) {
                        }

                        @Override
                        public void onSaveContactsResultReturned(long response) {
                        }

                        @Override
                        public void onSyncTableRetrieved(List<RefreshTables> refreshTablesArrayList) {
                        }
                    });
        }
    }

    private void loadVatPercent() {
        long productid = 0;
        if (createInspection) {
            productid = productId;
        } else {
            productid = editInspection.getProductId();
        }
        String load = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if(load.isEmpty()){
            load=context.getResources().getString(R.string.SC010_lbl_Loading);
        }
        // The product id follows the same create/edit rule as the lookups. The result is applied
        // only through the GetVatPercent callback.
        editInspectionService.GetVatPercent(productid, 0, load, new EditInspectionService.ConfigurationParameters() {
            @Override
            public void GetConfigurationParameters(ConfigurationParameter g) {

            }

            @Override
            public void GetVatPercent(String s) {
                if (s != null) {
                    // A null value leaves the field unchanged, and a non-numeric string makes
                    // parseDouble throw. The format uses the default locale, so "23" shows as
                    // "23.00", or as "23,00" where the comma is the decimal separator.
                    getVatET(EditInspectionFragment.this).setText(String.format("%.2f", Double.parseDouble(s)));
                }
            }

            @Override
            public void GetGetObjectAddressNIFParameters(ConfigurationParameter getvatPercent) {

            }

        });
    }


    private void loadSpinnerListener(final Spinner spinner) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any selection clears the mandatory-field highlight, and nothing in this listener
                // applies it again.
                setSpinnerMandatoryColor(spinner, false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void loadInvoiceEntitySp(EntityObjects objects, List<Entity> list, Spinner spinner) {
        for (int i = 0; i < list.size(); i++) {
            // Ids are compared as strings and the first match wins, so with duplicate ids only the
            // earliest is selected. A null id in the list makes equals throw.
            if (list.get(i).getEntityId().equals(objects.getEntityId())) {
                spinner.setSelection(i, true);
                return;
            }
        }
        // Entity not in the spinner yet: fetch its details
        getInvoiceEntityDetailsBasedOnId(objects, list, (ArrayAdapter) spinner.getAdapter(), spinner);
    }

    /**
     * These static accessors let the anonymous callbacks and other classes reach private state.
     * Callbacks read fields through them when the response arrives, so they see the values current
     * at that time.
     */
    public static Spinner getTechnicianAssignedSP(EditInspectionFragment fragment) {
        return fragment.technicianAssignedSP;
    }

    public static void invokeSetEntitySP(EditInspectionFragment fragment, List list) {
        fragment.setEntitySP(list);
    }

    public static void markCopyData(EditInspectionFragment fragment) {
        // The flag is only ever set here, and nothing in this class clears it.
        fragment.copyData = true;
    }

    public static List invokeGetEntityAttributesList(EditInspectionFragment fragment, boolean z) {
        return fragment.getEntityAttributesList(z);
    }

    public static List getTradingList(EditInspectionFragment fragment) {
        return fragment.tradingList;
    }

    public static void invokeSetInvoiceEntitySp(EditInspectionFragment fragment, List list) {
        fragment.setInvoiceEntitySp(list);
    }

    public static TextView getEntityTV(EditInspectionFragment fragment) {
        return fragment.entityTV;
    }

    public static boolean invokeCheckMandatoryAttributes(EditInspectionFragment fragment, Map map, List list) {
        return fragment.checkMandatoryAttributes(map, list);
    }

    /**
     * This is a placeholder entity whose id is "0" and whose text fields are empty strings rather
     * than null, so none of its fields are null.
     */
    private Entity newEntity() {
        Entity entity = new Entity();
        entity.setEntityId("0");
        entity.setEntityName("");
        entity.setSEN_NIF("");
        entity.setEntityAddress("");
        return entity;
    }

    /**
     * This is a placeholder object whose id is "0" and whose address, name and all six labels are
     * empty strings rather than null.
     */
    private EntityObjects newEntityObjects() {
        EntityObjects objects = new EntityObjects();
        objects.setObjectAddress("");
        objects.setObjectId("0");
        objects.setObjectName("");
        objects.setObjectLabel1("");
        objects.setObjectLabel2("");
        objects.setObjectLabel3("");
        objects.setObjectLabel4("");
        objects.setObjectLabel5("");
        objects.setObjectLabel6("");
        return objects;
    }

}
