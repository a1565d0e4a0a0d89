package com.drameno.proinspector.Enterprise.Inspection.EditInspection;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.fragment.app.Fragment;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Report.ReportWebService;
import com.drameno.proinspector.Enterprise.Object.ObjectWebServices;
import com.drameno.proinspector.Enterprise.Product;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.login.model.UserDetails;
import com.drameno.proinspector.lookup.model.Lookup;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Fragment for editing an inspection. The static get, set, trigger and invoke helpers let the
 * anonymous classes here, and other classes, reach private fields and methods.
 */
public class EditInspectionFragment extends Fragment implements View.OnClickListener {

    public static final Pattern VALID_EMAIL_ADDRESS_REGEX = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);
    /**
     * These attribute codes are static and not final. Any class can change them, and every
     * instance of this fragment sees the change.
     */
    public static int EntityAttr = 0;
    public static int ObjectAttr = 1;
    public static String SERVICE_URL = "";
    public static int InvoiceEntityAttr = 12;
    public static int InvoiceObjectAttr = 13;
    /**
     * Static and mutable, so the value is shared by every instance of this fragment and survives
     * the fragment's lifecycle.
     */
    public static String invoiceNewID = "";
    public static String finalObject;
    /**
     * Starts at -1 and is shared across all instances.
     */
    public static int isInvoiceModifying = -1;
    /**
     * Computed once, when the class loads, from the default locale. A later locale change is not
     * reflected. getISO3Country returns "" when the locale has no country, and throws
     * MissingResourceException when no three-letter code exists.
     */
    public static final String cCode = Locale.getDefault().getISO3Country();
    public CardView cardView;
    public InspectionSQLAdapter inspectionSQLAdapter;
    public Long inspectionId;
    public Long entityIdValue;
    public boolean isModifiedObject = false;
    public boolean isEditInvoiceDetails = false;
    private String executionID;

    private View entityDetailsView;
    private EditText contactNameET, contactEmailET, contactTelephoneET, contactRemarksET, noOfCustomerET;
    private Spinner entitySP, objectSP;
    private TextView entityTV, objectTV, entitySPTV, objectCUIdTV, objectAssetNumberTV;
    private EditText objectCUIIdET, objectAssetNumberET;
    private LinearLayout CUIIdLL, AssertNumberLL;
    private int entityPageIndex, entityPI, accessLevel, attrFamily, finalentityRecordCount, finalentityRecordCountForInvoiceObject, finalInvoieRecordCount, invoiceEntityPageIndex, finalentityRecordCountForObject, inspectionEnvironmentSpValue = 0, isGroupUsersScheduledList;
    private Button btnSave, btnReport, btnCopyData, btnCertificate;
    private EditInspectionService editInspectionService;
    private EntityWebServices entityWebServices;
    private ObjectWebServices objectWebServices;
    private CommonSQLAdapter commonSQLAdapter;
    private InspectionWebServices inspectionWebServices;
    private LoginWebServices loginWebServices;
    private UserDetails userDetails;
    private ImageView inspection_IV, schedule_IV, addEntity, addObject, addInvoiceEntityIV, addInvoiceObjectIV;
    private CheckBox changeInvoiceAddress;
    /**
     * The ids start at "0", which InvoiceObjectInitialLoading treats as having no stored object.
     * inspInvoiceObject itself starts as null and must be set before that method runs.
     */
    private String entityId = "0", objectId = "0", scheduleId = "0", invoiceEntityId = "0", invoiceObjectId = "0", entityName, objectName, inspEntity, inspObject, inspInvoiceEntity, inspInvoiceObject;
    private Map<String, String> entityHashMap = new HashMap<>();
    private Map<String, String> objectHashMap = new HashMap<>();
    private Map<String, String> invoiceEntityHashMap = new HashMap<>();
    private Map<String, String> invoiceObjectHashMap = new HashMap<>();
    private Map<String, String> filterEntityHashMap = new HashMap<>();
    private Map<String, String> filterInvoiceEntityHashMap = new HashMap<>();
    private List<Checklist> checklists = new ArrayList<>();
    private long activityId, productId;
    private String projectShortName, projectId;
    private Spinner checklistSP;
    private List<Lookup> inspectionTypeList = new ArrayList<>();
    private List<Lookup> inspectionEnvList = new ArrayList<>();
    private List<Lookup> gasTypeList = new ArrayList<>();
    private List<Lookup> EMIEList = new ArrayList<>();
    private List<Lookup> tradingList = new ArrayList<>();
    private List<Lookup> technicianList = new ArrayList<>();
    private List<Lookup> vendorList = new ArrayList<>();
    private List<Entity> entityList = new ArrayList<>();
    private List<EntityObjects> objectsList = new ArrayList<>();
    private List<Entity> invoiceEntityList = new ArrayList<>();
    private List<EntityObjects> invoiceObjectsList = new ArrayList<>();
    private LinearLayout scheduleDetails, inspDetails, scheduleDetailLL, invoiceEntityLL, invoiceObjectLL, inspDetailLL;
    private LinearLayout GasTypeLL, TradingCompanyLL, vendorLL;
    private EditText preferenceDateET, preferenceTimeET, startTimeET, endTimeET, scheduleDateET, EMIEDateET, EMIETimeET;
    private TextView EMIE_TV, EMIEDate_TV, EMIETime_TV, changeInvoiceTV, preferenceDateTV, preferenceTimeTV, startTime_TV, endTime_TV, invoiceEntityTV, invoiceObjectTV, vendorTV, scheduleDateTV;
    private RadioButton distributorRequiredRB, distributorNotRequiredRB;
    private Spinner inspectionTypeSP, inspectionEnvironmentSP, vendorSP, technicianAssignedSP, GasTypeSP, EMIE_SP, tradingCompanySP, invoiceEntitySP, invoiceObjectSP;
    private Context context;
    private EditText serviceOrderET, supplyId_ET, withoutVAT_ET, vat_ET, withVAT_ET;
    private View objectDetailsView, invoiceEntityDetailsView, invoiceObjectDetailsView;
    private ProgressDialog dialog;
    private ConfigurationParameter configurationParameter;
    private StringConstants stringConstants;
    private boolean distributorRequired, loadObject = true, objectSpRefresh = false, invoiceobjectSpRefresh = false, loadInvoiceObject = true, copyData = false, assetNumberRequired = false, dbNIFRequired = false, createInspection;
    private String scheduleType, dbDefaultNIF = "", scheduleCode;
    private double inspectionPriceWithVAT, inspectionPrice, vatPercentage;
    private List<Entity> entities = new ArrayList<>();
    private ReportWebService reportWebService;
    private EditInspection editInspection;
    private SharedPreferences appPreferences;
    private ContactDetails contactDetails = new ContactDetails();

    public static LinearLayout getAssertNumberLL(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.AssertNumberLL;
    }

    /**
     * Returns the live list through a raw type, so callers can modify the fragment's own list.
     */
    public static List getEntities(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.entities;
    }

    public static String getInspInvoiceEntity(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.inspInvoiceEntity;
    }

    public static String getScheduleType(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.scheduleType;
    }

    public static LinearLayout getCUIIdLL(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.CUIIdLL;
    }

    /**
     * Replaces the reference rather than copying the contents. Later changes to the passed list
     * show up here.
     */
    public static void setEntities(EditInspectionFragment editInspectionFragment, List list) {
        editInspectionFragment.entities = list;
    }

    public static void setInspInvoiceEntity(EditInspectionFragment editInspectionFragment, String inspInvoiceEntity) {
        editInspectionFragment.inspInvoiceEntity = inspInvoiceEntity;
    }

    public static List getGasTypeList(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.gasTypeList;
    }

    public static ImageView getInspectionIV(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.inspection_IV;
    }

    public static CommonSQLAdapter getCommonSQLAdapter(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.commonSQLAdapter;
    }

    public static String getInvoiceObjectId(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.invoiceObjectId;
    }

    public static Spinner getGasTypeSP(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.GasTypeSP;
    }

    public static LinearLayout getGasTypeLL(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.GasTypeLL;
    }

    public static void triggerEditInvoiceEntityDetails(EditInspectionFragment editInspectionFragment) {
        editInspectionFragment.editInvoiceEntitydetails();
    }

    /**
     * Only changes the stored id. The spinner selection is not updated.
     */
    public static void setInvoiceObjectId(EditInspectionFragment editInspectionFragment, String id) {
        editInspectionFragment.invoiceObjectId = id;
    }

    public static List getEMIEList(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.EMIEList;
    }

    public static LinearLayout getTradingCompanyLL(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.TradingCompanyLL;
    }

    public static void triggerEditInvoiceObjectDetails(EditInspectionFragment editInspectionFragment) {
        editInspectionFragment.editInvoiceObjectDetails();
    }

    public static String getInspInvoiceObject(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.inspInvoiceObject;
    }

    public static List getInspectionTypeList(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.inspectionTypeList;
    }

    public static TextView getEMIEDateTV(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.EMIEDate_TV;
    }

    public static void triggerEditEntityDetails(EditInspectionFragment editInspectionFragment) {
        editInspectionFragment.editEntityDetails();
    }

    /**
     * Must be given a non-null value before InvoiceObjectInitialLoading runs.
     */
    public static void setInspInvoiceObject(EditInspectionFragment editInspectionFragment, String id) {
        editInspectionFragment.inspInvoiceObject = id;
    }

    public static Spinner getInspectionTypeSP(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.inspectionTypeSP;
    }

    public static TextView getEMIETimeTV(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.EMIETime_TV;
    }

    public static void triggerEditObjectDetails(EditInspectionFragment editInspectionFragment) {
        editInspectionFragment.editObjectDetails();
    }

    public static void triggerInvoiceInitialLoading(EditInspectionFragment editInspectionFragment) {
        editInspectionFragment.setInvoiceInitialLoading();
    }

    public static EditText getServiceOrderET(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.serviceOrderET;
    }

    public static RadioButton getDistributorNotRequiredRB(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.distributorNotRequiredRB;
    }

    public static Spinner getEMIESP(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.EMIE_SP;
    }

    public static LinearLayout getInvoiceEntityLL(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.invoiceEntityLL;
    }

    public static void triggerSetDistributor(EditInspectionFragment editInspectionFragment) {
        editInspectionFragment.setDistributor();
    }

    public static void checkSpinnerEmpty(EditInspectionFragment editInspectionFragment, Spinner spinner) {
        editInspectionFragment.isSpinnerEmpty(spinner);
    }

    public static LinearLayout getInvoiceObjectLL(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.invoiceObjectLL;
    }

    /**
     * Fills the invoice object spinner for the stored invoice object id. When the id is real, the
     * list is rebuilt asynchronously in the web service callback. When the id is "0" or "-1", the
     * list is rebuilt at once with only the placeholder row. The entityPageIndex argument is not
     * read in this body.
     */
    private void InvoiceObjectInitialLoading(final int entityPageIndex) {
        // inspInvoiceObject must be non-null here, since equals is called on it. "0" and "-1" are
        // both treated as no stored invoice object, so no lookup is sent.
        if (!this.inspInvoiceObject.equals("0") && !this.inspInvoiceObject.equals("-1")) {
            ObjectWebServices objectWebServices = this.objectWebServices;
            // Throws NullPointerException before the request is made if stringConstants has not
            // been set.
            Objects.requireNonNull(this.stringConstants);
            // parseLong throws NumberFormatException for a non-numeric id, so only numeric ids
            // other than "0" and "-1" may reach this call. The literal 13 is the same value as
            // InvoiceObjectAttr.
            objectWebServices.GetObjectByID(13, Long.parseLong(this.inspInvoiceObject), true, "0", new ObjectWebServices.ObjectWebServiceCommunicator() {
                public void onSaveObjectReturned(List<CustomDictionary> list, int i) {
                }

                public void onProductListReturned(List<Product> list) {
                }

                public void onProductsChecklistReturned(List<Product> list) {
                }

                public void onQuickInspectionCreated(int i, String str) {
                }

                public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> list) {
                }

                public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> list, int i) {
                }

                public void onGetObjectByIdReturned(Map<String, String> row_formatEntityDetails, Map<String, String> row_formatFamily) {
                    // A null family map leaves the list, the record count and the spinner exactly
                    // as they were before the call.
                    if (row_formatFamily != null) {
                        // The list is cleared first so that a repeated callback does not stack
                        // duplicate rows.
                        EditInspectionFragment.getInvoiceObjectsList(EditInspectionFragment.this).clear();
                        EntityObjects entityObjects2 = new EntityObjects();
                        // An empty family map adds no object row, so the list ends up holding only
                        // the placeholder.
                        if (row_formatFamily.size() > 0) {
                            entityObjects2.setObjectId(EditInspectionFragment.getInspInvoiceObject(EditInspectionFragment.this));
                            entityObjects2.setObjectName((String) row_formatFamily.get("NameofEstablishment"));
                            // The address joins Address and DoorNo with ", ". For example, "Main
                            // St" and "4" give "Main St, 4". A missing key is concatenated as the
                            // text "null", e.g. "null, 4".
                            entityObjects2.setObjectAddress((String) row_formatFamily.get("Address") + ", " + ((String) row_formatFamily.get("DoorNo")));
                            entityObjects2.setObjectLabel1((String) row_formatFamily.get("NameofEstablishment"));
                            entityObjects2.setObjectLabel3((String) row_formatFamily.get("NIF"));
                            entityObjects2.setObjectLabel4((String) row_formatFamily.get("NameofEstablishment"));
                            // Label2 and Label5 fall back to "" when absent. The other labels are
                            // copied as-is and can be null.
                            if (row_formatFamily.get("Label2") != null) {
                                entityObjects2.setObjectLabel2((String) row_formatFamily.get("Label2"));
                            } else {
                                entityObjects2.setObjectLabel2("");
                            }
                            if (row_formatFamily.get("Label5") != null) {
                                entityObjects2.setObjectLabel5((String) row_formatFamily.get("Label5"));
                            } else {
                                entityObjects2.setObjectLabel5("");
                            }
                            entityObjects2.setObjectLabel6((String) row_formatFamily.get("Address") + ", " + ((String) row_formatFamily.get("DoorNo")));
                            EditInspectionFragment.getInvoiceObjectsList(EditInspectionFragment.this).add(entityObjects2);
                        }
                        // The placeholder row is always appended, whatever the family map held.
                        EditInspectionFragment.getInvoiceObjectsList(EditInspectionFragment.this).add(EditInspectionFragment.createNewEntityObjects(EditInspectionFragment.this));
                        // The count is set to 1 on every successful callback, whether or not an
                        // object row was added.
                        EditInspectionFragment.setFinalEntityRecordCountForInvoiceObject(EditInspectionFragment.this, 1);
                        // The adapter is typed as Lookup but is given the EntityObjects list
                        // through a raw cast. Rows are drawn from each item's toString. The
                        // adapter keeps this list reference, so the sort below changes the
                        // displayed order.
                        ArrayAdapter<Lookup> adapter = new ArrayAdapter<Lookup>(EditInspectionFragment.getFragmentContext(EditInspectionFragment.this), R.layout.edit_spinner_layout, (ArrayList) EditInspectionFragment.getInvoiceObjectsList(EditInspectionFragment.this)) {
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View v = super.getView(position, convertView, parent);
                                // Each row click rebuilds the spinner and disables the row for
                                // 2000 ms. Handler() binds to the looper of the thread running
                                // getView.
                                v.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {
                                        view.setEnabled(false);
                                        EditInspectionFragment.fillInvoiceObjectSpinner(EditInspectionFragment.this, EditInspectionFragment.getInvoiceObjectsList(EditInspectionFragment.this));
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                view.setEnabled(true);
                                            }
                                        }, 2000);
                                    }
                                });
                                return v;
                            }
                        };
                        // Always true here, because the placeholder row was just added.
                        if (EditInspectionFragment.getInvoiceObjectsList(EditInspectionFragment.this).size() > 0) {
                            // Sorts by object id in descending string order, not numeric order.
                            // For example, "9" sorts before "10", because '9' > '1'. This must
                            // happen before the index search below, or setSelection would point at
                            // the wrong row.
                            Collections.sort(EditInspectionFragment.getInvoiceObjectsList(EditInspectionFragment.this), new Comparator<EntityObjects>() {
                                public int compare(EntityObjects s1, EntityObjects s2) {
                                    return s2.getObjectId().compareTo(s1.getObjectId());
                                }
                            });
                            for (int i = 0; i < EditInspectionFragment.getInvoiceObjectsList(EditInspectionFragment.this).size(); i++) {
                                // The id match ignores case. It uses the same stored id that was
                                // parsed for the request.
                                if (((EntityObjects) EditInspectionFragment.getInvoiceObjectsList(EditInspectionFragment.this).get(i)).getObjectId().equalsIgnoreCase(EditInspectionFragment.getInspInvoiceObject(EditInspectionFragment.this))) {
                                    adapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                                    EditInspectionFragment.getInvoiceObjectSP(EditInspectionFragment.this).setAdapter(adapter);
                                    // The index i refers to the sorted list that the adapter
                                    // displays.
                                    EditInspectionFragment.getInvoiceObjectSP(EditInspectionFragment.this).setSelection(i, true);
                                    // invoiceObjectId changes only when a matching row is found.
                                    EditInspectionFragment.setInvoiceObjectId(EditInspectionFragment.this, ((EntityObjects) EditInspectionFragment.getInvoiceObjectsList(EditInspectionFragment.this).get(i)).getObjectId());
                                    adapter.notifyDataSetChanged();
                                    // Returns early so the fallback below does not reattach the
                                    // adapter without a selection.
                                    return;
                                }
                            }
                            // With no matching id, the spinner shows its first row by default, and
                            // invoiceObjectId keeps its previous value.
                            adapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                            EditInspectionFragment.getInvoiceObjectSP(EditInspectionFragment.this).setAdapter(adapter);
                        }
                    }
                }
            });
            // Returns right after issuing the request. The list and spinner are filled later in
            // the callback, so callers cannot rely on them being ready when this method returns.
            return;
        }
        // Sentinel branch: the list holds only the placeholder row and the count is 1.
        this.invoiceObjectsList.clear();
        this.invoiceObjectsList.add(newEntityObjects());
        this.finalentityRecordCountForInvoiceObject = 1;
        if (invoiceObjectsList.size() > 0) {
            // Sorting a single-element list leaves it unchanged. The comparator is kept the same
            // as in the callback branch.
            Collections.sort(invoiceObjectsList, new Comparator<EntityObjects>() {
                @Override
                public int compare(EntityObjects s1, EntityObjects s2) {
                    return s2.getObjectId().compareTo(s1.getObjectId());
                }
            });
            ArrayAdapter<Lookup> adapter = new ArrayAdapter<Lookup>(context, R.layout.edit_spinner_layout,
                    (ArrayList) invoiceObjectsList) {

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    // Disable the row briefly after a click to avoid repeated taps
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            view.setEnabled(false);
                            EditInspectionFragment.fillInvoiceObjectSpinner(EditInspectionFragment.this, EditInspectionFragment.getInvoiceObjectsList(EditInspectionFragment.this));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    view.setEnabled(true);
                                }
                            }, 2000);
                        }
                    });
                    return v;
                }
            };
            // A selection is made only if the placeholder's id equals inspInvoiceObject. Otherwise
            // the spinner falls back to its first row.
            for (int i = 0; i < invoiceObjectsList.size(); i++) {
                if (invoiceObjectsList.get(i).getObjectId().equalsIgnoreCase(inspInvoiceObject)) {
                    adapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                    invoiceObjectSP.setAdapter(adapter);
                    invoiceObjectSP.setSelection(i, true);
                    invoiceObjectId = invoiceObjectsList.get(i).getObjectId();
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
            adapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
            invoiceObjectSP.setAdapter(adapter);
        }
    }

    public static LinearLayout getVendorLL(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.vendorLL;
    }

    public static EditText getScheduleDateET(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.scheduleDateET;
    }

    public static Spinner getInvoiceEntitySP(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.invoiceEntitySP;
    }

    public static TextView getVendorTV(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.vendorTV;
    }

    public static Context getFragmentContext(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.context;
    }

    public static void invokeLoadInvoiceEntityMarkQueue(EditInspectionFragment editInspectionFragment, Map map, Map map2) {
        editInspectionFragment.loadInvoiceEntityMarkQueue(map, map2);
    }

    public static void invokeLoadSpinnerListener(EditInspectionFragment editInspectionFragment, Spinner spinner) {
        editInspectionFragment.loadSpinnerListener(spinner);
    }

    public static void invokeDatePicker(EditInspectionFragment editInspectionFragment, EditText editText) {
        editInspectionFragment.datePicker(editText);
    }

    public static EditText getContactNameET(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.contactNameET;
    }

    public static void invokeLoadVendor(EditInspectionFragment editInspectionFragment) {
        editInspectionFragment.loadVendor();
    }

    public static EditText getEMIEDateET(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.EMIEDateET;
    }

    public static View getInvoiceEntityDetailsView(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.invoiceEntityDetailsView;
    }

    public static LinearLayout getScheduleDetailLL(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.scheduleDetailLL;
    }

    public static EditText getPreferenceDateET(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.preferenceDateET;
    }

    public static boolean isLoadInvoiceObject(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.loadInvoiceObject;
    }

    public static void invokeLoadEditTextOnChange(EditInspectionFragment editInspectionFragment, EditText editText) {
        editInspectionFragment.loadEditTextOnChange(editText);
    }

    public static EditText getStartTimeET(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.startTimeET;
    }

    /**
     * Only sets the flag. No loading is started here.
     */
    public static void setLoadInvoiceObject(EditInspectionFragment editInspectionFragment, boolean loadInvoiceObject) {
        editInspectionFragment.loadInvoiceObject = loadInvoiceObject;
    }

    public static void invokeSaveContactDetails(EditText editText, EditInspectionFragment editInspectionFragment, String mode) {
        editInspectionFragment.saveContactDetails(editText, mode);
    }

    public static void invokeTimePicker(EditInspectionFragment editInspectionFragment, EditText editText) {
        editInspectionFragment.timePicker(editText);
    }

    /**
     * Always passes 0 as the page index.
     */
    public static void invokeInvoiceObjectInitialLoading(EditInspectionFragment editInspectionFragment) {
        editInspectionFragment.InvoiceObjectInitialLoading(0);
    }

    public static void invokeUpdateContactDetails(EditText editText, EditInspectionFragment editInspectionFragment, String mode) {
        editInspectionFragment.updateContactDetails(mode, editText);
    }

    public static EditText getEndTimeET(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.endTimeET;
    }

    public static TextView getInvoiceEntityTV(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.invoiceEntityTV;
    }
}
