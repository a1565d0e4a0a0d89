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
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.CustomSpinnerView.onViewClickableListener;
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
import android.app.DatePickerDialog;
import android.content.res.ColorStateList;
import android.widget.DatePicker;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Attributes;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;
import androidx.annotation.NonNull;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.RefreshTables;
import android.os.Build;
import androidx.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenInfo;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.WorkFlow;
import java.util.stream.Collectors;
import android.widget.AdapterView;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PiAccessLevel;
import java.text.DateFormat;
import android.view.MotionEvent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TimePicker;
import com.drameno.proinspector.Enterprise.Inspection.Report.ViewReportActivity;
import java.text.DecimalFormatSymbols;
import java.util.regex.Matcher;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.widget.CompoundButton;
import com.drameno.proinspector.utils.CustomSharedPreference;
import com.drameno.proinspector.utils.InspectionHelper;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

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
                            entityObjects2.setObjectName(row_formatFamily.get("NameofEstablishment"));
                            // The address joins Address and DoorNo with ", ". For example, "Main
                            // St" and "4" give "Main St, 4". A missing key is concatenated as the
                            // text "null", e.g. "null, 4".
                            entityObjects2.setObjectAddress(row_formatFamily.get("Address") + ", " + row_formatFamily.get("DoorNo"));
                            entityObjects2.setObjectLabel1(row_formatFamily.get("NameofEstablishment"));
                            entityObjects2.setObjectLabel3(row_formatFamily.get("NIF"));
                            entityObjects2.setObjectLabel4(row_formatFamily.get("NameofEstablishment"));
                            // Label2 and Label5 fall back to "" when absent. The other labels are
                            // copied as-is and can be null.
                            if (row_formatFamily.get("Label2") != null) {
                                entityObjects2.setObjectLabel2(row_formatFamily.get("Label2"));
                            } else {
                                entityObjects2.setObjectLabel2("");
                            }
                            if (row_formatFamily.get("Label5") != null) {
                                entityObjects2.setObjectLabel5(row_formatFamily.get("Label5"));
                            } else {
                                entityObjects2.setObjectLabel5("");
                            }
                            entityObjects2.setObjectLabel6(row_formatFamily.get("Address") + ", " + row_formatFamily.get("DoorNo"));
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
                                if (EditInspectionFragment.getInvoiceObjectsList(EditInspectionFragment.this).get(i).getObjectId().equalsIgnoreCase(EditInspectionFragment.getInspInvoiceObject(EditInspectionFragment.this))) {
                                    adapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                                    EditInspectionFragment.getInvoiceObjectSP(EditInspectionFragment.this).setAdapter(adapter);
                                    // The index i refers to the sorted list that the adapter
                                    // displays.
                                    EditInspectionFragment.getInvoiceObjectSP(EditInspectionFragment.this).setSelection(i, true);
                                    // invoiceObjectId changes only when a matching row is found.
                                    EditInspectionFragment.setInvoiceObjectId(EditInspectionFragment.this, EditInspectionFragment.getInvoiceObjectsList(EditInspectionFragment.this).get(i).getObjectId());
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
     * "2024-03-05 14:30:00" before parsing. Returns null when both are empty or the date cannot be read.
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
            if (convertedDate == null) {
                return null;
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
                value = attributeHashMap.get(key);
                if (value != null && !value.isEmpty() && !value.equals("null")) {
                    value = "[" + value + "]";
                }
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

    /**
     * Fills the object spinner. When inspObject is "0" or "-1", the list is built locally with no
     * request. Any other value is fetched from the server, and the spinner is only filled once the
     * callback runs. inspObject must be non-null here.
     */
    private void entityObjectInitialLoading(int cursorCount) {
        // A modified object is requested without its schedule
        String requestScheduleId = isModifiedObject ? "0" : scheduleId;

        // Only the two sentinels take the local path. Every other value must parse as a long
        // further down.
        if (inspObject.equals("0") || inspObject.equals("-1")) {
            objectsList.clear();
            objectsList.add(newEntityObjects());
            finalentityRecordCountForObject = 1;

            // This branch has just added an entry, so the size check always passes here.
            if (objectsList.size() > 0) {
                Collections.sort(objectsList, new Comparator<EntityObjects>() {

                    @Override
                    public int compare(EntityObjects _values1, EntityObjects _values2) {
                        // Names are uppercased and also compared ignoring case, so "abc" and "ABC"
                        // sort as equal. A null name throws inside the sort.
                        return (_values1.getObjectName().toUpperCase().compareToIgnoreCase(_values2.getObjectName().toUpperCase()));
                    }

                });

                // The raw cast relies on objectsList still being an ArrayList. The adapter is
                // typed Lookup but holds EntityObjects, and ArrayAdapter shows each item through
                // its toString().
                ArrayList listEntityObjectSpinner = (ArrayList) objectsList;
                ArrayAdapter<Lookup> entityObjectsAdapter = new ArrayAdapter<Lookup>(context, R.layout.edit_spinner_layout, listEntityObjectSpinner) {
                    @Override
                    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                        View v = super.getView(position, convertView, parent);
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The tapped view is disabled for 2000 ms, so repeated taps within
                                // that time do not call fillObjectSpinner again. The Handler posts
                                // to the thread that created it, which is the one calling getView.
                                view.setEnabled(false);
                                EditInspectionFragment.fillObjectSpinner(EditInspectionFragment.this,objectsList);
                                final Handler handler = new Handler();
                                final View finalView = view;
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finalView.setEnabled(true);
                                    }
                                }, 2000);
                            }
                        });
                        return v;
                    }
                };
                // The adapter is attached before setSelection, because the index refers to the
                // adapter's items. On a match the method returns early; otherwise the adapter is
                // attached with no explicit selection.
                for (int j = 0; j < objectsList.size(); j++) {
                    if (objectsList.get(j).getObjectId().equalsIgnoreCase(inspObject)) {
                        entityObjectsAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                        objectSP.setAdapter(entityObjectsAdapter);
                        objectSP.setSelection(j, true);
                        objectId = objectsList.get(j).getObjectId();
                        // The match ignores case, so inspObject takes the stored spelling of the
                        // id.
                        inspObject = objectsList.get(j).getObjectId();
                        entityObjectsAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                entityObjectsAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                objectSP.setAdapter(entityObjectsAdapter);
            }
        } else {

            // A non-numeric inspObject throws NumberFormatException here, before any request is
            // sent.
            objectWebServices.GetObjectByID(1,Long.parseLong(inspObject),true,
                    requestScheduleId,new ObjectWebServices.ObjectWebServiceCommunicator() {
                        @Override
                        public void onSaveObjectReturned(List<CustomDictionary> customDictionaries, int objectId) {

                        }

                        @Override
                        public void onProductListReturned(List<Product> productList) {

                        }

                        @Override
                        public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> objects, int totalCount) {

                        }

                        @Override
                        public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> objects) {

                        }

                        @Override
                        public void onGetObjectByIdReturned(Map<String, String> metadata, Map<String, String> data) {

                            // A null response leaves both the list and the spinner as they were.
                            // An empty map still clears the list and adds only the created entry.
                            if(data != null){

                                objectsList.clear();
                                EntityObjects myEntityObject = new EntityObjects();
                                if(data.size() > 0){
                                    EntityObjects entityObject = new EntityObjects();
                                    entityObject.setObjectId(getInspObject(EditInspectionFragment.this));
                                    entityObject.setObjectName(data.get("NameofEstablishment") != null ? data.get("NameofEstablishment") : "");
                                    // String concatenation turns a missing key into the text
                                    // "null". For example, Address "Rua A" with no DoorNo gives
                                    // "Rua A, null".
                                    entityObject.setObjectAddress(data.get("Address")+", "+data.get("DoorNo"));
                                    entityObject.setObjectLabel1(data.get("NameofEstablishment"));
                                    entityObject.setObjectLabel3(data.get("NIF"));
                                    entityObject.setObjectLabel4(data.get("NameofEstablishment"));
                                    // Label2 and Label5 fall back to "" when missing. The other
                                    // labels take the map value as it is, which may be null.
                                    if(data.get("Label2") != null)
                                        entityObject.setObjectLabel2(data.get("Label2"));
                                    else
                                        entityObject.setObjectLabel2("");
                                    if(data.get("Label5") != null)
                                        entityObject.setObjectLabel5(data.get("Label5"));
                                    else
                                        entityObject.setObjectLabel5("");
                                    entityObject.setObjectLabel6(data.get("Address")+", "+data.get("DoorNo"));
                                    objectsList.add(entityObject);
                                }
                                // This entry is always appended, so after this step the list holds
                                // one or two items before sorting.
                                myEntityObject = createNewEntityObjects(EditInspectionFragment.this);
                                objectsList.add(myEntityObject);
                                finalentityRecordCountForObject = 1;

                                if (objectsList.size() > 0) {
                                    Collections.sort(objectsList, new Comparator<EntityObjects>() {

                                        @Override
                                        public int compare(EntityObjects _values1, EntityObjects _values2) {
                                            return (_values1.getObjectName().toUpperCase().compareToIgnoreCase(_values2.getObjectName().toUpperCase()));
                                        }

                                    });

                                    ArrayList listEntityObjectSpinner = (ArrayList) objectsList;
                                    ArrayAdapter<Lookup> entityObjectsAdapter = new ArrayAdapter<Lookup>(context, R.layout.edit_spinner_layout, listEntityObjectSpinner) {
                                        @Override
                                        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                                            View v = super.getView(position, convertView, parent);
                                            v.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    view.setEnabled(false);
                                                    EditInspectionFragment.fillObjectSpinner(EditInspectionFragment.this,objectsList);
                                                    final Handler handler = new Handler();
                                                    final View finalView = view;
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            finalView.setEnabled(true);
                                                        }
                                                    }, 2000);
                                                }
                                            });
                                            return v;
                                        }

                                    };
                                    // Sorting can move the fetched entry, so it is found again by
                                    // id instead of by its old position. The entry built from the
                                    // response was given this same id.
                                    for (int j = 0; j < objectsList.size(); j++) {
                                        if (objectsList.get(j).getObjectId().equalsIgnoreCase(getInspObject(EditInspectionFragment.this))) {
                                            entityObjectsAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                                            objectSP.setAdapter(entityObjectsAdapter);
                                            objectSP.setSelection(j, true);
                                            objectId = objectsList.get(j).getObjectId();
                                            setInspObject(EditInspectionFragment.this, getObjectId(EditInspectionFragment.this));
                                            entityObjectsAdapter.notifyDataSetChanged();
                                            return;
                                        }
                                    }
                                    entityObjectsAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                                    objectSP.setAdapter(entityObjectsAdapter);
                                }

                            }

                        }

                        @Override
                        public void onQuickInspectionCreated(int entityId, String name) {

                        }

                        @Override
                        public void onProductsChecklistReturned(List<Product> productList) {

                        }

                    });

        }
    }

    /**
     * Static accessors that let code outside the class reach private fields and methods of a given
     * fragment instance.
     */
    public static EditText getSupplyIdET(EditInspectionFragment fragment) {
        return fragment.supplyId_ET;
    }

    public static Entity createNewEntity(EditInspectionFragment fragment) {
        return fragment.newEntity();
    }

    public static StringConstants getStringConstants(EditInspectionFragment fragment) {
        return fragment.stringConstants;
    }

    public static void setInspectionPrice(EditInspectionFragment fragment, double inspectionPrice) {
        fragment.inspectionPrice = inspectionPrice;
    }

    public static EditText getNoOfCustomerET(EditInspectionFragment fragment) {
        return fragment.noOfCustomerET;
    }

    public static void performEntityClick(EditInspectionFragment fragment, ArrayList list) {
        fragment.performEntityClickEvent(list, null);
    }

    public static void invokeLoadEntityMarkQueue(EditInspectionFragment fragment, Map map, Map filterMap) {
        fragment.loadEntityMarkQueue(map, filterMap);
    }

    public static EditText getObjectCUIIdET(EditInspectionFragment fragment) {
        return fragment.objectCUIIdET;
    }

    /**
     * Returns 0.0 instead of throwing on null or unparseable input. For example, "12.5" gives
     * 12.5, "1e3" gives 1000.0, and "12,5" gives 0.0 because a comma is not accepted as a decimal
     * point.
     */
    private Double getDouble(String number){
        Double value = 0.0;
        try{
            value = Double.parseDouble(number);
        }catch(Exception ignore){

        }
        return value;
    }

    /**
     * The order of the adds is the order of the returned list. With bNonDFField set, the region
     * entry is left out, giving 14 entries instead of 15.
     */
    private List<Attributes> getEntityAttributesList(boolean bNonDFField) {

        List<Attributes> attributesList = new ArrayList<>();
        attributesList.add(setAttrValue("ID_PI_EntityType", "Tipo de entidade", 13, "SC033_lbl_EntityTypeTV", true, "L"));
        attributesList.add(setAttrValue("ID_PI_Title", "Título", 10, "SC033_lbl_TitleEntityTV", true, "L"));
        attributesList.add(setAttrValue("NIF", "Contribuinte (NIF)", 0,"SC033_lbl_EntityNIFTV", dbNIFRequired, "T"));
        attributesList.add(setAttrValue("Name", "Nome", 0,"SC033_lbl_EntityNameTV", true, "T"));
        attributesList.add(setAttrValue("CountryId_CH_tblMastCountry", "Tipo de Componente", 15, "SC033_lbl_EntityCountryTV", true, "L"));
        attributesList.add(setAttrValue("ID_PI_PostalCode", "Código Postal", 16, "SC033_lbl_EntityPostalCodeTV", true, "L"));
        attributesList.add(setAttrValue("_Address", "Morada", 0, "SC033_lbl_EntityAddressesTV", true, "T"));
        attributesList.add(setAttrValue("DoorNo", "Nº", 0, "SC033_lbl_EntityDoorNoTV", true, "T"));
        attributesList.add(setAttrValue("Floor", "Andar", 0, "SC033_lbl_EntityFloorTV", false, "T"));
        attributesList.add(setAttrValue("Block", "Fracção", 0, "SC033_lbl_EntityBlockTV", false, "T"));
        attributesList.add(setAttrValue("_Location", "Localidade", 0, "SC033_lbl_EntityLocationTV", true, "T"));
        if (!bNonDFField) {
            attributesList.add(setAttrValue("RegionId_CH_tblMastRegions", "Regiões", 9, "SC033_lbl_EntityRegionTV", true, "L"));
        }
        attributesList.add(setAttrValue("Telephone", "Telefone(s)", 0, "SC033_lbl_EntityTelephoneTV", false, "T"));
        attributesList.add(setAttrValue("Email", "Email", 0, "SC033_lbl_EntityEmailTV", false, "T"));
        attributesList.add(setAttrValue("AllowCredit", "allowcrEditar", 0, "SC033_lbl_AllowCredit", false, "B"));
        return attributesList;
    }

    // Get Entity by entity ID
    private void getEntityDetailsBasedOnId(EntityObjects entityObjects, List<Entity> entityList, ArrayAdapter entityAdapter, Spinner dummySpinner) {

        // The callback reads inspectionId when the response arrives, not when the request is made.
        // Setting this field again before then changes the id that gets stored. A null or blank
        // entity id requests id 0.
        inspectionId = Long.parseLong("0");
        if(entityObjects != null && entityObjects.getEntityId() != null && !entityObjects.getEntityId().trim().isEmpty()){
            inspectionId = Long.parseLong(entityObjects.getEntityId());
        }

        entityWebServices.GetEntityByID(0, inspectionId,true, new EntityWebServices.EntityWebServiceCommunicator() {
            @Override
            public void onSaveEntityReturned(boolean status, List<CustomDictionary> customDictionaries, int entityID, int insCount) {

            }

            @Override
            public void onSaveAttributesValuesReturned(int ID) {

            }

            @Override
            public void onGetContactResultReturned(ObjectContacts contacts) {

            }

            @Override
            public void onSaveContactsResultReturned(long noOfRowsAffected) {

            }


            @Override
            public void onGetEntityByIdReturned(Map<String, String> metaDataHashMap, Map<String, String> entityHashMap) {

                if(entityHashMap != null && entityHashMap.size() > 0){

                    Entity myEntity = new Entity();
                    if(entityHashMap.get("NameofEstablishment") != null && !entityHashMap.get("NameofEstablishment").trim().isEmpty()){
                        myEntity.setEntityName(entityHashMap.get("NameofEstablishment"));
                    } else {
                        myEntity.setEntityName("");
                    }

                    // The stored id comes from the requested id, not from the response map.
                    myEntity.setEntityId(String.valueOf(inspectionId));
                    myEntity.setSEN_NIF(entityHashMap.get("NIF"));

                    myEntity.setEntityAddress(entityHashMap.get("Addresses"));
                    // The entity is appended without looking for an existing one, so two responses
                    // for the same id add two entries.
                    getEntityList(EditInspectionFragment.this).add(myEntity);

                    Collections.sort(getEntityList(EditInspectionFragment.this), new Comparator<Entity>() {
                        @Override
                        public int compare(Entity _values1, Entity _values2) {
                            return (_values1.getEntityName().toUpperCase().compareToIgnoreCase(_values2.getEntityName().toUpperCase()));
                        }
                    });

                    // Notifying after the sort makes the spinner show the new order.
                    entityAdapter.notifyDataSetChanged();
                    setInspEntity(EditInspectionFragment.this, String.valueOf(inspectionId));

                    // Selection is done by id after sorting, since the sort changes positions.
                    // Nothing is selected when the name is blank.
                    if (entityHashMap.get("NameofEstablishment") != null && !entityHashMap.get("NameofEstablishment").trim().isEmpty() && !getInspEntity(EditInspectionFragment.this).trim().isEmpty()) {
                        for (int i = 0; i < getEntityList(EditInspectionFragment.this).size(); i++) {
                            if (getEntityList(EditInspectionFragment.this).get(i).getEntityId().equals(getInspEntity(EditInspectionFragment.this))) {
                                getEntitySP(EditInspectionFragment.this).setSelection(i, true);
                                break;
                            }

                        }
                    }
                }

            }

            @Override
            public void onEntityListReturned(List<Entity> entitiesList, int totalCount) {

            }

            @Override
            public void onGetAttributeListReturned(List<Attributes> AllAttributeList) {

            }

            @Override
            public void onDynamicAttributesValuesReturned(Map<String, String> attributeHashMap) {

            }

            @Override
            public void onGetAllLookUpItemsReturned(List<Lookup> lookupList, int totalCount) {

            }

            @Override
            public void onSyncTableRetrieved(List<RefreshTables> refreshTableList) {

            }

        });

    }

    // Get Entity details based on EntityID
    private void getEntityIdDetails(ArrayAdapter<Lookup> entityAdapter) {

        // Uses the entityId field, which stays "0" until it is set elsewhere.
        entityWebServices.GetEntityByID(0,Long.parseLong(entityId),true,
                new EntityWebServices.EntityWebServiceCommunicator() {
            @Override
            public void onSaveEntityReturned(boolean status, List<CustomDictionary> customDictionaries, int entityID, int insCount) {

            }

            @Override
            public void onSaveAttributesValuesReturned(int ID) {

            }

            @Override
            public void onGetContactResultReturned(ObjectContacts contacts) {

            }

            @Override
            public void onSaveContactsResultReturned(long noOfRowsAffected) {

            }

            @Override
            public void onGetEntityByIdReturned(Map<String, String> metaDataHashMap, Map<String, String> entityHashMap) {

                if(entityHashMap != null && entityHashMap.size() > 0){

                    // An entry whose id matches the inspection entity is updated in place.
                    // Otherwise a new entry is appended, so a repeated response does not duplicate
                    // the entry.
                    int bExists = 0;
                    int entityIndex = 0;
                    for(int i=0; i < getEntityList(EditInspectionFragment.this).size(); i++){
                        if(getEntityList(EditInspectionFragment.this).get(i).getEntityId().equalsIgnoreCase(getInspEntity(EditInspectionFragment.this))){
                            bExists = 1;
                            entityIndex = i;
                            break;
                        }
                    }
                    if (bExists != 0) {

                        if(entityHashMap.get("NameofEstablishment") != null && !entityHashMap.get("NameofEstablishment").trim().isEmpty())
                            getEntityList(EditInspectionFragment.this).get(entityIndex).setEntityName(entityHashMap.get("NameofEstablishment"));
                        else
                            getEntityList(EditInspectionFragment.this).get(entityIndex).setEntityName("");

                        getEntityList(EditInspectionFragment.this).get(entityIndex).setEntityId(String.valueOf(getEntityId(EditInspectionFragment.this)));
                        getEntityList(EditInspectionFragment.this).get(entityIndex).setSEN_NIF(entityHashMap.get("NIF"));
                        getEntityList(EditInspectionFragment.this).get(entityIndex).setEntityAddress(entityHashMap.get("Addresses"));

                    } else {
                        Entity myEntity = new Entity();

                        if(entityHashMap.get("NameofEstablishment") != null && !entityHashMap.get("NameofEstablishment").trim().isEmpty())
                            myEntity.setEntityName(entityHashMap.get("NameofEstablishment"));
                        else
                            myEntity.setEntityName("");

                        myEntity.setEntityId(getEntityId(EditInspectionFragment.this));
                        myEntity.setSEN_NIF(entityHashMap.get("NIF"));
                        myEntity.setEntityAddress(entityHashMap.get("Addresses"));
                        getEntityList(EditInspectionFragment.this).add(myEntity);
                    }
                    // The sort comes before the index search below, because it reorders the list.
                    Collections.sort(getEntityList(EditInspectionFragment.this), new Comparator<Entity>() {
                        @Override
                        public int compare(Entity _values1, Entity _values2) {
                            return (_values1.getEntityName().toUpperCase().compareToIgnoreCase(_values2.getEntityName().toUpperCase()));
                        }
                    });

                    // setLoadObject is called before setSelection, so the flag is already set when
                    // the selection changes.
                    if (entityHashMap.get("NameofEstablishment") != null && !entityHashMap.get("NameofEstablishment").trim().isEmpty() && !getEntityId(EditInspectionFragment.this).trim().isEmpty()) {
                        for (int j = 0; j < getEntityList(EditInspectionFragment.this).size(); j++) {
                            if (getEntityList(EditInspectionFragment.this).get(j).getEntityId().equalsIgnoreCase(getInspEntity(EditInspectionFragment.this))) {
                                entityAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                                getEntitySP(EditInspectionFragment.this).setAdapter(entityAdapter);
                                setLoadObject(EditInspectionFragment.this, true);
                                getEntitySP(EditInspectionFragment.this).setSelection(j, true);
                                setEntityId(EditInspectionFragment.this, getEntityList(EditInspectionFragment.this).get(j).getEntityId());
                                setInspEntity(EditInspectionFragment.this, getEntityId(EditInspectionFragment.this));
                                break;
                            }
                        }
                    } else {
                        Collections.sort(getEntityList(EditInspectionFragment.this), new Comparator<Entity>() {
                            @Override
                            public int compare(Entity _values1, Entity _values2) {
                                return (_values1.getEntityName().toUpperCase().compareToIgnoreCase(_values2.getEntityName().toUpperCase()));
                            }
                        });
                        entityAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                        getEntitySP(EditInspectionFragment.this).setAdapter(entityAdapter);
                    }

                } else {
                    // A null or empty response still attaches the adapter, so the spinner shows
                    // the list as it stands.
                    entityAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                    getEntitySP(EditInspectionFragment.this).setAdapter(entityAdapter);
                }
            }

            @Override
            public void onEntityListReturned(List<Entity> entitiesList, int listCount) {

            }

            @Override
            public void onGetAttributeListReturned(List<Attributes> AllAttributeList) {

            }

            @Override
            public void onDynamicAttributesValuesReturned(Map<String, String> attributeHashMap) {

            }

            @Override
            public void onGetAllLookUpItemsReturned(List<Lookup> lookupList, int totalCount) {

            }

            @Override
            public void onSyncTableRetrieved(List<RefreshTables> refreshTableList) {

            }
        });
    }

    /**
     * Looks up the object's entity through the web service, adds it to the invoice entity list,
     * and selects it in the invoice spinner. A non-numeric entity id throws NumberFormatException
     * before any request is made.
     */
    private void getInvoiceEntityDetailsBasedOnId(final EntityObjects entityObjects,
                                                  final List<Entity> entityArrayList,
                                                  final ArrayAdapter spinnerEntityArrayAdapter, final Spinner entitySpinner) {
        // The entityId field is reset to 0 on every call, so a blank or missing id asks for entity
        // 0. The callback reads the field when the response arrives, not when the request was
        // made.
        entityIdValue = Long.parseLong("0");

        if (entityObjects != null && entityObjects.getEntityId() != null && !entityObjects.getEntityId().trim().isEmpty()) {
            entityIdValue = Long.parseLong(entityObjects.getEntityId());
        }

        // The communicator interface requires every callback. Only onGetEntityByIdReturned acts
        // here; the others are empty.
        entityWebServices.GetEntityByID(12, entityIdValue, true,
                new EntityWebServices.EntityWebServiceCommunicator() {
                    @Override
                    public void onSyncTableRetrieved(List<RefreshTables> refreshTablesList) {

                    }

                    @Override
                    public void onSaveAttributesValuesReturned(int returnAttributeValue) {

                    }

                    @Override
                    public void onGetAttributeListReturned(List<Attributes> attributeList) {

                    }

                    @Override
                    public void onDynamicAttributesValuesReturned(Map<String, String> attributeMap) {

                    }

                    @Override
                    public void onGetAllLookUpItemsReturned(List<Lookup> lookups, int attributeId) {

                    }

                    @Override
                    public void onEntityListReturned(List<Entity> entityList, int returnEntityVersion) {

                    }

                    @Override
                    public void onSaveEntityReturned(boolean isSavedEntity, List<CustomDictionary> customDictionaryList, int returnEntityVersion, int isDuplicateNIF) {

                    }

                    @Override
                    public void onSaveContactsResultReturned(long returnAttributeValue) {

                    }

                    @Override
                    public void onGetContactResultReturned(ObjectContacts objectContacts) {

                    }

                    @Override
                    public void onGetEntityByIdReturned(Map<String, String> attributeMap, Map<String, String> attributesValuesMap) {
                        // A null or empty response leaves the list and the spinner untouched.
                        if (null != attributesValuesMap && attributesValuesMap.size() > 0) {

                            Entity entity = new Entity();

                            // A blank or missing name is stored as "" rather than null, which
                            // keeps the name comparator below from failing on this entity.
                            if (attributesValuesMap.get("NameofEstablishment") != null && !attributesValuesMap.get("NameofEstablishment").trim().isEmpty()) {
                                entity.setEntityName(attributesValuesMap.get("NameofEstablishment"));
                            } else {
                                entity.setEntityName("");
                            }

                            entity.setEntityId(String.valueOf(entityIdValue));
                            entity.setSEN_NIF(attributesValuesMap.get("NIF"));
                            entity.setEntityAddress(attributesValuesMap.get("Addresses"));

                            // The entity is appended without checking for an existing entry with
                            // the same id. Repeated responses for one id therefore give repeated
                            // rows.
                            getInvoiceEntityList(EditInspectionFragment.this).add(entity);

                            // Sorting runs after the add, so the new entity takes its alphabetical
                            // place and its index must be searched for again. It is never the
                            // append position. Every entry needs a non-null name here, or
                            // compareToIgnoreCase throws.
                            Collections.sort(getInvoiceEntityList(EditInspectionFragment.this), new Comparator<Entity>() {
                                @Override
                                public int compare(Entity o1, Entity o2) {
                                    return o1.getEntityName().compareToIgnoreCase(o2.getEntityName());
                                }
                            });

                            // The adapter is notified after sorting, so the spinner rows match the
                            // new order before a selection index is used.
                            spinnerEntityArrayAdapter.notifyDataSetChanged();
                            setInspInvoiceEntity(EditInspectionFragment.this, String.valueOf(entityIdValue));

                            // The entity is selected only when it has a non-blank name. A nameless
                            // entity is listed but not selected. The loop stops at the first id
                            // match in sorted order.
                            if (attributesValuesMap.get("NameofEstablishment") != null && !attributesValuesMap.get("NameofEstablishment").trim().isEmpty() && !getInspInvoiceEntity(EditInspectionFragment.this).trim().isEmpty()) {
                                for (int i = 0; i < getInvoiceEntityList(EditInspectionFragment.this).size(); i++) {
                                    if (getInvoiceEntityList(EditInspectionFragment.this).get(i).getEntityId().equals(getInspInvoiceEntity(EditInspectionFragment.this))) {
                                        getInvoiceEntitySP(EditInspectionFragment.this).setSelection(i, true);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Refreshes the entity whose id is in invoiceEntityId. It updates the matching list entry in
     * place, or appends a new one, then re-sorts and rebinds the invoice spinner. invoiceEntityId
     * must parse as a long, or the request is never sent.
     */
    private void getInvoiceEntityIdDetails(final ArrayAdapter<Lookup> spinnerEntityArrayAdapter) {

        entityWebServices.GetEntityByID(12, Long.parseLong(invoiceEntityId), true,
                new EntityWebServices.EntityWebServiceCommunicator() {
                    @Override
                    public void onSyncTableRetrieved(List<RefreshTables> refreshTablesList) {

                    }

                    @Override
                    public void onSaveAttributesValuesReturned(int intValue) {

                    }

                    @Override
                    public void onGetAttributeListReturned(List<Attributes> attributeList) {

                    }

                    @Override
                    public void onDynamicAttributesValuesReturned(Map<String, String> attributeMap) {

                    }

                    @Override
                    public void onGetAllLookUpItemsReturned(List<Lookup> lookups, int attributeId) {

                    }

                    @Override
                    public void onEntityListReturned(List<Entity> entities, int intValue) {

                    }

                    @Override
                    public void onSaveEntityReturned(boolean isSuccessfullySaved, List<CustomDictionary> customDictionaryList, int intValue, int isDuplicateNIF) {

                    }

                    @Override
                    public void onSaveContactsResultReturned(long longValue) {

                    }

                    @Override
                    public void onGetContactResultReturned(ObjectContacts objectContacts) {

                    }

                    @Override
                    public void onGetEntityByIdReturned(Map<String, String> attributeMap, Map<String, String> attributesValuesMap) {

                        if (null != attributesValuesMap && attributesValuesMap.size() > 0) {

                            boolean isEntityIdFound = false;
                            int entityIndex = 0;

                            // Ids are compared as strings, ignoring case, so "07" and "7" are
                            // different entities. A miss falls through to appending a new entry.
                            for (int i = 0; i < getInvoiceEntityList(EditInspectionFragment.this).size(); i++) {
                                if (getInvoiceEntityList(EditInspectionFragment.this).get(i).getEntityId().equalsIgnoreCase(getInvoiceEntityId(EditInspectionFragment.this))) {
                                    entityIndex = i;
                                    isEntityIdFound = true;
                                    break;
                                }
                            }

                            if (isEntityIdFound) {

                                if (attributesValuesMap.get("NameofEstablishment") != null && !attributesValuesMap.get("NameofEstablishment").trim().isEmpty()) {
                                    getInvoiceEntityList(EditInspectionFragment.this).get(entityIndex).setEntityName(attributesValuesMap.get("NameofEstablishment"));
                                } else {
                                    getInvoiceEntityList(EditInspectionFragment.this).get(entityIndex).setEntityName("");
                                }

                                getInvoiceEntityList(EditInspectionFragment.this).get(entityIndex).setEntityId(String.valueOf(getInvoiceEntityId(EditInspectionFragment.this)));
                                getInvoiceEntityList(EditInspectionFragment.this).get(entityIndex).setSEN_NIF(attributesValuesMap.get("NIF"));
                                getInvoiceEntityList(EditInspectionFragment.this).get(entityIndex).setEntityAddress(attributesValuesMap.get("Addresses"));
                            } else {

                                Entity entity = new Entity();

                                if (attributesValuesMap.get("NameofEstablishment") != null && !attributesValuesMap.get("NameofEstablishment").trim().isEmpty()) {
                                    entity.setEntityName(attributesValuesMap.get("NameofEstablishment"));
                                } else {
                                    entity.setEntityName("");
                                }

                                entity.setEntityId(getInvoiceEntityId(EditInspectionFragment.this));
                                entity.setSEN_NIF(attributesValuesMap.get("NIF"));
                                entity.setEntityAddress(attributesValuesMap.get("Addresses"));

                                getInvoiceEntityList(EditInspectionFragment.this).add(entity);
                            }

                            // The list is sorted again because the update above may have renamed
                            // an existing entry.
                            Collections.sort(getInvoiceEntityList(EditInspectionFragment.this), new Comparator<Entity>() {
                                @Override
                                public int compare(Entity o1, Entity o2) {
                                    return o1.getEntityName().compareToIgnoreCase(o2.getEntityName());
                                }
                            });

                            // A new selection needs both a non-blank name and a non-blank value
                            // from getEntityId. Otherwise the adapter is only rebound, further
                            // down.
                            if (attributesValuesMap.get("NameofEstablishment") != null && !attributesValuesMap.get("NameofEstablishment").trim().isEmpty() && !getEntityId(EditInspectionFragment.this).trim().isEmpty()) {
                                for (int i = 0; i < getInvoiceEntityList(EditInspectionFragment.this).size(); i++) {
                                    if (getInvoiceEntityList(EditInspectionFragment.this).get(i).getEntityId().equalsIgnoreCase(getInvoiceEntityId(EditInspectionFragment.this))) {
                                        // The adapter is attached before setSelection, because the
                                        // selection index refers to the sorted list that adapter
                                        // shows.
                                        spinnerEntityArrayAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                                        getInvoiceEntitySP(EditInspectionFragment.this).setAdapter(spinnerEntityArrayAdapter);

                                        // The flag is set before the selection so it is already
                                        // true when the spinner's selection changes.
                                        setLoadInvoiceObject(EditInspectionFragment.this, true);
                                        getInvoiceEntitySP(EditInspectionFragment.this).setSelection(i, true);

                                        // The id is copied from the selected list entry into both
                                        // the invoice id and the inspection's invoice entity, so
                                        // the two stay equal.
                                        setInvoiceEntityId(EditInspectionFragment.this, getInvoiceEntityList(EditInspectionFragment.this).get(i).getEntityId());
                                        setInspInvoiceEntity(EditInspectionFragment.this, getInvoiceEntityId(EditInspectionFragment.this));
                                        spinnerEntityArrayAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            } else {
                                Collections.sort(getInvoiceEntityList(EditInspectionFragment.this), new Comparator<Entity>() {
                                    @Override
                                    public int compare(Entity o1, Entity o2) {
                                        return o1.getEntityName().compareToIgnoreCase(o2.getEntityName());
                                    }
                                });

                                spinnerEntityArrayAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                                getInvoiceEntitySP(EditInspectionFragment.this).setAdapter(spinnerEntityArrayAdapter);
                            }
                        } else {
                            // An empty or missing response still binds the adapter, so the spinner
                            // shows the current list unchanged.
                            spinnerEntityArrayAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                            getInvoiceEntitySP(EditInspectionFragment.this).setAdapter(spinnerEntityArrayAdapter);
                        }
                    }
                });
    }

    /**
     * Requests the description of a lookup value from the web service. lookupValue must be an
     * integer string, or parseInt throws before the request. The response is handled in
     * onGetAllLookUpItemsReturned.
     */
    private void getLookupDiscription(final String lookupValue, final Attributes attributes,
                                      final List<Map.Entry<String, String>> attributesValueSet,
                                      final String propDisplayText, final boolean isPrintDocument, final String currentEntityId) {
        entityWebServices.GetLookUpItemDescription(Integer.parseInt(lookupValue), attributes.getLookupId(),
                new EntityWebServices.EntityWebServiceCommunicator() {
                    @Override
                    public void onSyncTableRetrieved(List<RefreshTables> refreshTablesList) {

                    }

                    @Override
                    public void onSaveAttributesValuesReturned(int returnAttributeValue) {

                    }

                    @Override
                    public void onGetAttributeListReturned(List<Attributes> attributeList) {

                    }

                    @Override
                    public void onDynamicAttributesValuesReturned(Map<String, String> attributeMap) {

                    }

                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onGetAllLookUpItemsReturned(List<Lookup> getAllLookupItemReturnList, int getAllLookupIdReturned) {
                        // A value of "0" or an empty result list is ignored.
                        if (getAllLookupItemReturnList != null && getAllLookupItemReturnList.size() > 0 && !lookupValue.equals("0")) {
                            List<Lookup> lookupList = new ArrayList<>();

                            lookupList.addAll(getAllLookupItemReturnList);

                            if (attributesValueSet.size() > 0) {
                                for (int i = 0; i < attributesValueSet.size(); i++) {
                                    if (attributesValueSet.get(i).getKey().contains(attributes.getControlName()) &&
                                            !attributesValueSet.get(i).getValue().equals("null")) {
                                        for (int j = 0; j < lookupList.size(); j++) {
                                            // Matching stored values are parsed as int. Any text
                                            // other than "null" that is not numeric throws here.
                                            if (lookupList.get(j).getValue() == Integer.parseInt(attributesValueSet.get(i).getValue())) {
                                                String lookupDesc = lookupList.get(j).getDescription();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onEntityListReturned(List<Entity> entities, int intValue) {

                    }

                    @Override
                    public void onSaveEntityReturned(boolean isSuccessfullySaved, List<CustomDictionary> customDictionaryList, int intValue, int isDuplicateNIF) {

                    }

                    @Override
                    public void onSaveContactsResultReturned(long longValue) {

                    }

                    @Override
                    public void onGetContactResultReturned(ObjectContacts objectContacts) {

                    }

                    @Override
                    public void onGetEntityByIdReturned(Map<String, String> attributeMap, Map<String, String> attributesValuesMap) {

                    }
                });
    }

    /**
     * Builds the object fields in a fixed order. With isPrintDocument the list leaves out Region,
     * CUIId, Latitude, Longitude, PhaseTypeId and TotalInstalled_KVA. Entries of type "L" are
     * resolved through lookups in getValue; the rest are shown as stored text.
     */
    private List<Attributes> getObjectAttributesList(boolean isPrintDocument) {

        List<Attributes> attributesList = new ArrayList<>();

        attributesList.add(setAttrValue("NameofEstablishment", "Nome", 0,
                "SC033_lbl_ObjectNameTV", true, "T"));
        attributesList.add(setAttrValue("NaturezaId_CH_tblMastNatureza", "Tipo de Objecto",
                8, "SC033_lbl_ObjectTypeTV", true, "L"));
        attributesList.add(setAttrValue("CountryId_CH_tblMastCountry", "Tipo de Componente",
                15, "SC033_lbl_ObjectCountryTV", true, "L"));
        attributesList.add(setAttrValue("ID_PI_PostalCode", "Código Postal",
                16, "SC033_lbl_ObjectPostalCodeTV", true, "L"));
        attributesList.add(setAttrValue("Addresses", "Morada", 0,
                "SC033_lbl_ObjectAddressesTV", true, "T"));
        attributesList.add(setAttrValue("DoorNo", "Nº", 0,
                "SC033_lbl_ObjectDoorNoTV", true, "T"));
        attributesList.add(setAttrValue("_Location", "Localidade",
                0, "SC033_lbl_ObjectLocationTV", true, "T"));
        if (!isPrintDocument) {
            attributesList.add(setAttrValue("RegionId_CH_tblMastRegions", "Regiões", 9,
                    "SC033_lbl_ObjectRegionTV", true, "L"));
        }
        attributesList.add(setAttrValue("Observation", "Comentários",
                0, "SC033_lbl_ObjectObservationTV", false, "T"));

        // AssetNumber replaces CUIId when assetNumberRequired is set, and it is added even when
        // printing. CUIId is mandatory only for schedule type "A2".
        if (assetNumberRequired) {
            attributesList.add(setAttrValue("AssetNumber", "Processo Nº", 0,
                    "SC033_lbl_ObjectAssetNumberTV", true, "T"));
        } else {
            if (!isPrintDocument) {
                if (scheduleType != null && scheduleType.equals("A2")) {
                    attributesList.add(setAttrValue("CUIId", "SC033_lbl_ObjectCUIIdTV", 0,
                            "SC033_lbl_ObjectCUIIdTV", true, "T"));
                } else {
                    attributesList.add(setAttrValue("CUIId", "SC033_lbl_ObjectCUIIdTV", 0,
                            "SC033_lbl_ObjectCUIIdTV", false, "T"));
                }
            }
        }

        // For "A2", Latitude, Longitude, PhaseTypeId and TotalInstalled_KVA are mandatory. Other
        // types add Telephone, ID_PI_Title and EMail instead, and make Floor and Block optional.
        // NIF is mandatory in both cases exactly when dbNIFRequired is set.
        if (scheduleType != null && scheduleType.equals("A2")) {
            if (!isPrintDocument) {
                attributesList.add(setAttrValue("Latitude", "SC030_lbl_Latitude",
                        0, "SC030_lbl_Latitude", true, "T"));
                attributesList.add(setAttrValue("Longitude", "SC030_lbl_Longitude",
                        0, "SC030_lbl_Longitude", true, "T"));
                attributesList.add(setAttrValue("PhaseTypeId", "Entrada", 152,
                        "SC030_lbl_PhaseTypeId", true, "T"));
                attributesList.add(setAttrValue("TotalInstalled_KVA", "Total Instalado (KVA)",
                        0, "SC030_lbl_TotalInstalled_KVA", true, "T"));
            }
            // Floor and Block are mandatory on screen but not in the printed document.
            attributesList.add(setAttrValue("Floor", "Andar", 0,
                    "SC033_lbl_ObjectFloorTV", !isPrintDocument, "T"));
            attributesList.add(setAttrValue("Block", "Fracção", 0,
                    "SC033_lbl_ObjectBlockTV", !isPrintDocument, "T"));
            attributesList.add(setAttrValue("NIF", "Contribuinte (NIF)", 0,
                    "SC033_lbl_ObjectNIFTV", dbNIFRequired, "T"));
        } else {
            if (!isPrintDocument) {
                attributesList.add(setAttrValue("Latitude", "SC030_lbl_Latitude",
                        0, "SC030_lbl_Latitude", false, "T"));
                attributesList.add(setAttrValue("Longitude", "SC030_lbl_Longitude",
                        0, "SC030_lbl_Longitude", false, "T"));
            }
            attributesList.add(setAttrValue("Floor", "Andar", 0,
                    "SC033_lbl_ObjectFloorTV", false, "T"));
            attributesList.add(setAttrValue("Block", "Fracção",
                    0, "SC033_lbl_ObjectBlockTV", false, "T"));
            attributesList.add(setAttrValue("NIF", "Contribuinte (NIF)",
                    0, "SC033_lbl_ObjectNIFTV", dbNIFRequired, "T"));
            attributesList.add(setAttrValue("Telephone", "Telefone(s)", 0,
                    "SC033_lbl_ObjectTelephoneTV", false, "T"));
            attributesList.add(setAttrValue("ID_PI_Title", "Título", 10,
                    "SC033_lbl_ObjectTitleTV", true, "L"));
            attributesList.add(setAttrValue("EMail", "Email", 0,
                    "SC033_lbl_ObjectEMailTV", false, "T"));
        }
        return attributesList;
    }

    // Builds the "label: value" text of an attribute; lookup values are shown by their description.
    private String getValue(Attributes attributes, List<Map.Entry<String, String>> attributesValueSet,
                            boolean isPrintDocument, String currentEntityId) {
        String displayValue = "";
        if (attributesValueSet.size() > 0) {
            for (int i = 0; i < attributesValueSet.size(); i++) {
                // Keys are matched with contains, so a control name that is part of a longer key
                // also matches. The first matching entry decides the result, even when its value
                // is empty.
                if (attributes.getControlName() != null && attributesValueSet.get(i).getKey().contains(attributes.getControlName())) {
                    String translatedText = BaseFunction.translateMessages(context, attributes.getTranslationKey());
                    // The translated label is used unless it comes back empty. In that case the
                    // attribute's display text is used instead.
                    String propDisplayText = translatedText.isEmpty() ? attributes.getDisplayText() : translatedText;
                    // A null, empty or "null" value shows as "label: " with nothing after it.
                    if (attributesValueSet.get(i).getValue() != null && !attributesValueSet.get(i).getValue().equals("")
                            && !attributesValueSet.get(i).getValue().equalsIgnoreCase("null")) {
                        // Once a value is present, the attribute must have a data type, or this
                        // check throws. "L" values must be numeric for parseInt.
                        if (attributes.getDataType().equalsIgnoreCase("L")) {
                            List<Lookup> lookupValues = inspectionSQLAdapter.getLookupValuesByLookUpIDValues(attributes.getLookupId(),
                                    Integer.parseInt(attributesValueSet.get(i).getValue()));
                            if (!lookupValues.isEmpty()
                                    && lookupValues.get(0).getDescription() != null
                                    && !lookupValues.get(0).getDescription().equalsIgnoreCase("null")) {
                                return propDisplayText + ": " + lookupValues.get(0).getDescription();
                            }
                            // The local lookup gave no description, so "label: " is returned at
                            // once. The web request fired next cannot change this returned string.
                            displayValue = propDisplayText + ": ";
                            getLookupDiscription(attributesValueSet.get(i).getValue(), attributes, attributesValueSet,
                                    propDisplayText, isPrintDocument, currentEntityId);
                            return displayValue;
                        }
                        return propDisplayText + ": " + attributesValueSet.get(i).getValue();
                    }
                    return propDisplayText + ": ";
                }
            }
            // A null control name, or no matching key, yields an empty string rather than a label.
            return displayValue;
        }
        return displayValue;
    }

    public static String getDbDefaultNIF(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.dbDefaultNIF;
    }

    public static void requestObjectSpRefresh(EditInspectionFragment editInspectionFragment) {
        editInspectionFragment.objectSpRefresh = true;
    }

    public static View getEntityDetailsView(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.entityDetailsView;
    }

    public static ProgressDialog getProgressDialog(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.dialog;
    }

    /**
     * This clears all four compound drawables, not only the right one.
     */
    private void hideDrawableRight(EditText edittext) {
        edittext.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    public static void setDbDefaultNIF(EditInspectionFragment editInspectionFragment, String dbDefaultNIF) {
        editInspectionFragment.dbDefaultNIF = dbDefaultNIF;
    }

    public static void bindEntityCard(EditInspectionFragment editInspectionFragment, SpinnerListAdapter.SpinnerListHolder spinnerListHolder, Object object) {
        editInspectionFragment.setEntityCard(spinnerListHolder, object);
    }

    public static boolean isLoadObject(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.loadObject;
    }

    public static boolean isMandatoryFieldsValid(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.ValidateMandatoryFields();
    }

    /**
     * Whitespace-only text counts as filled. The field is recoloured on every check as a side
     * effect.
     */
    private boolean isEdittextEmpty(EditText editText) {
        boolean isEdittextEmpty;
        if (editText.getText().length() == 0) {
            isEdittextEmpty = true;
        } else {
            isEdittextEmpty = editText.getText().toString().length() == 0;
        }

        setEdittextMandatoryColor(editText, isEdittextEmpty);

        return isEdittextEmpty;
    }

    /**
     * Empty means nothing is selected, the item is of an unlisted type, or it is the placeholder
     * of its type: lookup value 0, checklist id 0, or entity or object id "0". The spinner is
     * recoloured on every check.
     */
    private boolean isSpinnerEmpty(Spinner selectSpinner) {
        boolean isSpinnerEmpty = true;

        if (selectSpinner.getSelectedItem() instanceof Lookup) {
            Lookup lookup = (Lookup) selectSpinner.getSelectedItem();
            if (lookup != null && lookup.getValue() != 0) {
                isSpinnerEmpty = false;
            }
        } else if (selectSpinner.getSelectedItem() instanceof Checklist) {
            Checklist checklist = (Checklist) selectSpinner.getSelectedItem();
            if (checklist != null && checklist.getChecklistId() != 0) {
                isSpinnerEmpty = false;
            }
        } else if (selectSpinner.getSelectedItem() instanceof Entity) {
            Entity entity = (Entity) selectSpinner.getSelectedItem();
            // The selected entity must have a non-null id, or equals throws.
            if (entity != null && !entity.getEntityId().equals("0")) {
                isSpinnerEmpty = false;
            }
        } else if (selectSpinner.getSelectedItem() instanceof EntityObjects) {
            EntityObjects entityObjects = (EntityObjects) selectSpinner.getSelectedItem();
            if (entityObjects != null && !entityObjects.getObjectId().equals("0")) {
                isSpinnerEmpty = false;
            }
        }

        setSpinnerMandatoryColor(selectSpinner, isSpinnerEmpty);

        return isSpinnerEmpty;
    }

    /**
     * Returns the fragment's own list, so callers' changes alter inspectionEnvList directly.
     */
    public static List getInspectionEnvList(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.inspectionEnvList;
    }

    public static ConfigurationParameter getConfigurationParameter(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.configurationParameter;
    }

    public static void setLoadObject(EditInspectionFragment editInspectionFragment, boolean loadObject) {
        editInspectionFragment.loadObject = loadObject;
    }

    public static Double getDoubleValue(EditInspectionFragment editInspectionFragment, String s) {
        return editInspectionFragment.getDouble(s);
    }

    public static Spinner getInspectionEnvironmentSpinner(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.inspectionEnvironmentSP;
    }

    public static SharedPreferences getAppPreferences(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.appPreferences;
    }

    public static void loadEntityObjectsInitially(EditInspectionFragment editInspectionFragment) {
        editInspectionFragment.entityObjectInitialLoading(0);
    }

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

    private void performEntityClickEvent(final ArrayList items, ArrayAdapter<Lookup> objectadapter) {
        String dialogTitle = BaseFunction.translateMessages(context, "SC004_msg_SelectEntity");
        if (dialogTitle.isEmpty())
            dialogTitle = context.getResources().getString(R.string.SC004_msg_SelectEntity);
        String message = BaseFunction.translateMessages(context, "SC004_msg_SearchEntity");
        if (message.isEmpty())
            message = context.getResources().getString(R.string.SC004_msg_SearchEntity);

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
        String dialogTitle = BaseFunction.translateMessages(context, "SC004_msg_SelectEntity");
        if (dialogTitle.isEmpty())
            dialogTitle = context.getResources().getString(R.string.SC004_msg_SelectEntity);
        String message = BaseFunction.translateMessages(context, "SC004_msg_SearchEntity");
        if (message.isEmpty())
            message = context.getResources().getString(R.string.SC004_msg_SearchEntity);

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
        String dialogTitle = BaseFunction.translateMessages(context, "SC004_msg_SelectObject");
        if (dialogTitle.isEmpty())
            dialogTitle = context.getResources().getString(R.string.SC004_msg_SelectObject);
        String message = BaseFunction.translateMessages(context, "SC004_msg_SearchObject");
        if (message.isEmpty())
            message = context.getResources().getString(R.string.SC004_msg_SearchObject);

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
        String dialogTitle = BaseFunction.translateMessages(context, "SC004_msg_SelectObject");
        if (dialogTitle.isEmpty())
            dialogTitle = context.getResources().getString(R.string.SC004_msg_SelectObject);
        String message = BaseFunction.translateMessages(context, "SC004_msg_SearchObject");
        if (message.isEmpty())
            message = context.getResources().getString(R.string.SC004_msg_SearchObject);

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
        if (!CompleteScreenHelper.isTextBlank(startTime)) {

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

    private void setEntitySP(List<Entity> mThisEntityList) {
        // Paging restarts at index 0 every time the spinner is filled.
        entityPageIndex = 0;


        entityList = mThisEntityList;

        // SERVICE_URL holds the service address loaded at screen creation. The result arrives in
        // onEntityListReturned; the other callbacks are not used here.
        entityWebServices.getEntityList(SERVICE_URL, false, MainActivity.ACTIVE_USER_ID,
                MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, PageSizeConstants.ALL_ENTITY_NEW_SIZE,
                entityPageIndex, "", new EditInspectionFragment$66(this));
    }

    /**
     * Rebuilds the entity spinner. If inspEntity holds a real id, it fetches that single entity
     * remotely and lists it with one extra entry from createEntity. Otherwise it lists only
     * newEntity() and starts object loading at 0. Callers must ensure inspEntity is non-null.
     */
    private void setEntitySpBasedOnID() {
        if(!inspEntity.equals("0")&&!inspEntity.equals("-1")) {
            // Long.parseLong throws on any non-numeric inspEntity, so only numeric ids may reach
            // this point.
            entityWebServices.GetEntityByID(0, Long.parseLong(inspEntity),true, new EntityWebServices.EntityWebServiceCommunicator() {
                @Override
                public void onGetEntityByIdReturned(Map<String, String> attributesList, Map<String, String> entities) {
                    if (entities != null) {
                        entityList.clear();
                        Entity entLookup = new Entity();
                        // An empty map still yields a list holding only the createEntity entry.
                        if (entities.size() > 0) {
                            // A missing or blank name becomes "" rather than null. The comparator
                            // therefore treats this entry as named and parses its id.
                            if (entities.get("NameofEstablishment") != null && !entities.get("NameofEstablishment").trim().isEmpty()) {
                                entLookup.setEntityName(entities.get("NameofEstablishment"));
                            } else {
                                entLookup.setEntityName("");
                            }
                            // The id comes from getEntityId, not from the fetched map.
                            entLookup.setEntityId(getEntityId(EditInspectionFragment.this));
                            entLookup.setSEN_NIF(entities.get("NIF"));
                            entLookup.setEntityAddress(entities.get("Addresses"));
                            entityList.add(entLookup);
                        }
                        entityList.add(createEntity(EditInspectionFragment.this));
                        // The record count is pinned to 1 because this branch only ever lists the
                        // single fetched entity.
                        EditInspectionFragment.setFinalEntityRecordCount(EditInspectionFragment.this, 1);
                        if (entityList.size() > 0) {

                            // Entries with a null name rank as 0, and all others rank by their id
                            // parsed as int. A named entry whose id is not numeric makes
                            // Integer.parseInt throw during the sort.
                            Collections.sort(entityList, new Comparator<Entity>() {
                                @Override
                                public int compare(final Entity object1, final Entity object2) {
                                    int id1;
                                    int id2;
                                    if (object1.getEntityName() == null) {
                                        id1 = 0;
                                    } else {
                                        id1 = Integer.parseInt(object1.getEntityId());
                                    }
                                    if (object2.getEntityName() == null) {
                                        id2 = 0;
                                    } else {
                                        id2 = Integer.parseInt(object2.getEntityId());
                                    }
                                    return id1 - id2;
                                }


                            });


                            // The double cast goes through a wildcard so the Entity list can be
                            // passed where Lookup is expected. Generics are erased, so this only
                            // works while the list really is an ArrayList at runtime. ArrayAdapter
                            // keeps the same list, so later clear() or add() calls on entityList
                            // change what the spinner shows.
                            ArrayAdapter la = new ArrayAdapter<Lookup>(EditInspectionFragment.getFragmentContext(EditInspectionFragment.this), R.layout.edit_spinner_layout, (ArrayList<Lookup>) (ArrayList<?>) entityList) {

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    View viewlayout = super.getView(position, convertView, parent);

                                    // A fresh click listener is attached every time a row view is
                                    // built or recycled, replacing the previous one on that view.
                                    viewlayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Disabling the view for 2000 ms swallows repeated
                                            // taps, so applyEntitySP runs once per burst of
                                            // clicks.
                                            v.setEnabled(false);
                                            EditInspectionFragment.applyEntitySP(EditInspectionFragment.this, entityList);
                                            // A Handler created without arguments binds to the
                                            // current thread's Looper. Here that is the UI thread
                                            // running getView, which is why re-enabling the view
                                            // from run() is allowed.
                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                public void run() {
                                                    //Set enable to true
                                                    v.setEnabled(true);
                                                }
                                            }, 2000);


                                        }
                                    });

                                    return viewlayout;
                                }


                            };

                            // Matching is case-insensitive on the id string, and the first match
                            // wins.
                            for (int i = 0; i < entityList.size(); i++) {
                                if (entityList.get(i).getEntityId().equalsIgnoreCase(EditInspectionFragment.getInspEntity(EditInspectionFragment.this))) {

                                    la.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);

                                    entitySP.setAdapter(la);

                                    loadObject = true;

                                    // The second argument animates the change. The selection
                                    // happens after setAdapter, because selecting on a spinner
                                    // with no adapter has nothing to select.
                                    entitySP.setSelection(i, true);
                                    entityId = entityList.get(i).getEntityId();
                                    inspEntity = entityId;
                                    // Returning here skips the fallback setAdapter below, so the
                                    // adapter is attached exactly once on either path.
                                    return;

                                }
                            }
                            // No entry matched, so the adapter is attached without an explicit
                            // selection. The spinner shows position 0, and entityId and inspEntity
                            // keep their previous values.
                            la.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);

                            entitySP.setAdapter(la);

                        }
                    }
                }


                @Override
                public void onEntityListReturned(List<Entity> entityList, int pageCount) {

                }

                @Override
                public void onDynamicAttributesValuesReturned(Map<String, String> attributesList) {

                }

                @Override
                public void onSaveAttributesValuesReturned(int status) {

                }

                @Override
                public void onGetAttributeListReturned(List<Attributes> attributesList) {

                }

                @Override
                public void onGetAllLookUpItemsReturned(List<Lookup> lookupItemsList, int totalRecordCount) {

                }

                @Override
                public void onSaveEntityReturned(boolean saveEntityReturnedStatus, List<CustomDictionary> customDictionaryList, int finalEntitySaveStatus, int entityId) {

                }

                @Override
                public void onGetContactResultReturned(ObjectContacts objectContacts) {

                }

                @Override
                public void onSaveContactsResultReturned(long status) {

                }
                @Override
                public void onSyncTableRetrieved(List<RefreshTables> syncTables) {

                }
            });
        }else{
            // Object loading starts before the entity list is rebuilt, and the placeholder branch
            // never issues a network call.
            entityObjectInitialLoading(0);
            entityList.clear();
            entityList.add(newEntity());
            setFinalEntityRecordCount(this, 1);
            if (entityList.size() > 0) {

                Collections.sort(entityList, new Comparator<Entity>() {
                    @Override
                    public int compare(final Entity object1, final Entity object2) {
                        int id1;
                        int id2;
                        if (object1.getEntityName() == null) {
                            id1 = 0;
                        } else {
                            id1 = Integer.parseInt(object1.getEntityId());
                        }
                        if (object2.getEntityName() == null) {
                            id2 = 0;
                        } else {
                            id2 = Integer.parseInt(object2.getEntityId());
                        }
                        return id1 - id2;
                    }


                });


                // This branch uses the context field directly, while the remote callback goes
                // through getFragmentContext.
                ArrayAdapter la = new ArrayAdapter<Lookup>(context, R.layout.edit_spinner_layout, (ArrayList<Lookup>) (ArrayList<?>) entityList) {

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View viewlayout = super.getView(position, convertView, parent);

                        viewlayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                v.setEnabled(false);
                                applyEntitySP(EditInspectionFragment.this, entityList);
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        //Set enable to true
                                        v.setEnabled(true);
                                    }
                                }, 2000);

                            }
                        });

                        return viewlayout;
                    }


                };

                for (int i = 0; i < entityList.size(); i++) {
                    if (entityList.get(i).getEntityId().equalsIgnoreCase(getInspEntity(EditInspectionFragment.this))) {

                        la.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);

                        entitySP.setAdapter(la);

                        loadObject = true;

                        entitySP.setSelection(i, true);
                        entityId = entityList.get(i).getEntityId();
                        inspEntity = entityList.get(i).getEntityId();
                        return;

                    }
                }
                la.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);

                entitySP.setAdapter(la);

            }
        }
    }
        /**
         * A null inspEntity leaves the entity spinner untouched.
         */
        private void setEntitySpInitialLoading() {
        if (inspEntity != null){
            setEntitySpBasedOnID();
        }
    }
    /**
     * The invoiceEntityList parameter shadows the field inside the callback. Both refer to the
     * same list object because of the assignment below, so clearing it also empties the caller's
     * list.
     */
    private void setInvoiceEntitySp(List<Entity> invoiceEntityList){
        invoiceEntityPageIndex = 0;
        this.invoiceEntityList =  invoiceEntityList;
        // SERVICE_URL holds the service address loaded at screen creation. The request asks for
        // page 0 using PageSizeConstants.ALL_ENTITY_NEW_SIZE.
        entityWebServices.getEntityList(SERVICE_URL, false, MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, PageSizeConstants.ALL_ENTITY_NEW_SIZE, 0, ""
                , new EntityWebServices.EntityWebServiceCommunicator() {
                    @Override
                    public void onEntityListReturned(List<Entity> entityList, int totalRecordCount) {

                        // Inside this callback the entityList parameter shadows the field of the
                        // same name, so the sort and addAll below touch only the returned page.
                        if (entityList != null ) {
                            // A null, empty or zero-count result leaves the invoice spinner and
                            // its list exactly as they were.
                            if (totalRecordCount != 0 && entityList.size() != 0) {
                                invoiceEntityList.clear();
                                // The createEntity entry is inserted at index 0 before the
                                // returned page is sorted and appended. It therefore always stays
                                // first, whatever its id.
                                invoiceEntityList.add(0, createEntity(EditInspectionFragment.this));
                                Collections.sort(entityList, new Comparator<Entity>() {
                                    @Override
                                    public int compare(final Entity object1, final Entity object2) {
                                        int id1;
                                        int id2;
                                        if (object1.getEntityName() == null) {
                                            id1 = 0;
                                        } else {
                                            id1 = Integer.parseInt(object1.getEntityId());
                                        }
                                        if (object2.getEntityName() == null) {
                                            id2 = 0;
                                        } else {
                                            id2 = Integer.parseInt(object2.getEntityId());
                                        }
                                        return id1 - id2;
                                    }


                                });
                                invoiceEntityList.addAll(entityList);
                                // Unlike the single-entity paths, this stores the server's total
                                // count rather than 1.
                                finalInvoieRecordCount = totalRecordCount;

                                // The unchecked cast requires invoiceEntityList to be an ArrayList
                                // at runtime. A caller passing any other List type gets a
                                // ClassCastException here.
                                ArrayAdapter la = new ArrayAdapter<Lookup>(EditInspectionFragment.getFragmentContext(EditInspectionFragment.this), R.layout.edit_spinner_layout, (ArrayList<Lookup>) (ArrayList<?>) invoiceEntityList) {

                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        View viewlayout = super.getView(position, convertView, parent);

                                        viewlayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                v.setEnabled(false);
                                                applyInvoiceEntitySp(EditInspectionFragment.this, invoiceEntityList);
                                                Handler handler = new Handler();
                                                handler.postDelayed(new Runnable() {
                                                    public void run() {
                                                        //Set enable to true
                                                        v.setEnabled(true);
                                                    }
                                                }, 2000);


                                            }
                                        });
                                        return viewlayout;
                                    }


                                };

                                for (int i = 0; i < invoiceEntityList.size(); i++) {
                                    // inspInvoiceEntity may be null. equalsIgnoreCase(null)
                                    // returns false, so a null value simply falls through to the
                                    // fallback adapter below.
                                    if (invoiceEntityList.get(i).getEntityId().equalsIgnoreCase(inspInvoiceEntity)) {

                                        la.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);

                                        invoiceEntitySP.setAdapter(la);

                                        loadInvoiceObject = true;

                                        invoiceEntitySP.setSelection(i, true);
                                        // This reads the field explicitly rather than the
                                        // shadowing parameter. The two only differ if the field is
                                        // reassigned before this callback runs.
                                        invoiceEntityId = EditInspectionFragment.this.invoiceEntityList.get(i).getEntityId();
                                        inspInvoiceEntity = EditInspectionFragment.this.invoiceEntityList.get(i).getEntityId();
                                        // This is a refresh after the selection. The adapter is
                                        // already attached, and its list is not changed afterward.
                                        la.notifyDataSetChanged();
                                        return;

                                    }
                                }
                                la.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);

                                invoiceEntitySP.setAdapter(la);

                            }


                        }

                    }

                    @Override
                    public void onDynamicAttributesValuesReturned(Map<String, String> attributesResultMap) {


                    }

                    @Override
                    public void onSaveAttributesValuesReturned(int savedCount) {

                    }

                    @Override
                    public void onGetEntityByIdReturned(Map<String, String> attributesResultMap, Map<String, String> entitValues) {

                    }

                    @Override
                    public void onGetAttributeListReturned(List<Attributes> attributesList) {


                    }

                    @Override
                    public void onGetAllLookUpItemsReturned(List<Lookup> lookupItemsList, int totalRecordCount) {


                    }

                    @Override
                    public void onSaveContactsResultReturned(long contactListResultNew) {

                    }

                    @Override
                    public void onGetContactResultReturned(ObjectContacts objectContacts) {
                    }

                    @Override
                    public void onSaveEntityReturned(boolean saveEntityResult, List<CustomDictionary> customDictionaryList, int savedEntityCount, int savedEntityId) {


                    }
            @Override
            public void onSyncTableRetrieved(List<RefreshTables> syncTables) {

            }

        });
    }

    /**
     * This is the invoice counterpart of setEntitySpBasedOnID. The differences are that it keys
     * off invoiceEntityId, passes 12 as the first request argument, and starts invoice object
     * loading when no real id is set.
     */
    private void setInvoiceEntitySpBasedOnID() {
        // invoiceEntityId starts as "0", so without an earlier assignment the placeholder branch
        // runs.
        if(!invoiceEntityId.equals("0")&&!invoiceEntityId.equals("-1")) {
            entityWebServices.GetEntityByID(12, Long.parseLong(invoiceEntityId),true, new EntityWebServices.EntityWebServiceCommunicator() {
                @Override
                public void onGetEntityByIdReturned(Map<String, String> attributesList, Map<String, String> entities) {
                    if (entities != null) {
                        invoiceEntityList.clear();
                        Entity entLookup = new Entity();
                        if (entities.size() > 0) {
                            if (entities.get("NameofEstablishment") != null && !entities.get("NameofEstablishment").trim().isEmpty()) {
                                entLookup.setEntityName(entities.get("NameofEstablishment"));
                            } else {
                                entLookup.setEntityName("");
                            }
                            // The id comes from invoiceEntityId, not from the fetched map, so the
                            // match loop below always finds this entry.
                            entLookup.setEntityId(EditInspectionFragment.getInvoiceEntityId(EditInspectionFragment.this));
                            entLookup.setSEN_NIF(entities.get("NIF"));
                            entLookup.setEntityAddress(entities.get("Addresses"));
                            invoiceEntityList.add(entLookup);
                        }
                        invoiceEntityList.add(createEntity(EditInspectionFragment.this));
                        finalInvoieRecordCount = 1;
                        if (invoiceEntityList.size() > 0) {

                            Collections.sort(invoiceEntityList, new Comparator<Entity>() {
                                @Override
                                public int compare(final Entity object1, final Entity object2) {
                                    int id1;
                                    int id2;
                                    if (object1.getEntityName() == null) {
                                        id1 = 0;
                                    } else {
                                        id1 = Integer.parseInt(object1.getEntityId());
                                    }
                                    if (object2.getEntityName() == null) {
                                        id2 = 0;
                                    } else {
                                        id2 = Integer.parseInt(object2.getEntityId());
                                    }
                                    return id1 - id2;
                                }


                            });


                            ArrayAdapter la = new ArrayAdapter<Lookup>(EditInspectionFragment.getFragmentContext(EditInspectionFragment.this), R.layout.edit_spinner_layout, (ArrayList<Lookup>) (ArrayList<?>) invoiceEntityList) {

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    View viewlayout = super.getView(position, convertView, parent);

                                    viewlayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            v.setEnabled(false);
                                            applyInvoiceEntitySp(EditInspectionFragment.this, invoiceEntityList);
                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                public void run() {
                                                    //Set enable to true
                                                    v.setEnabled(true);
                                                }
                                            }, 2000);


                                        }
                                    });

                                    return viewlayout;
                                }


                            };

                            for (int i = 0; i < invoiceEntityList.size(); i++) {
                                if (invoiceEntityList.get(i).getEntityId().equalsIgnoreCase(EditInspectionFragment.getInvoiceEntityId(EditInspectionFragment.this))) {

                                    la.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);

                                    invoiceEntitySP.setAdapter(la);

                                    loadInvoiceObject = true;

                                    invoiceEntitySP.setSelection(i, true);
                                    invoiceEntityId = invoiceEntityList.get(i).getEntityId();
                                    inspInvoiceEntity = invoiceEntityId;
                                    la.notifyDataSetChanged();
                                    return;

                                }
                            }
                            la.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);

                            invoiceEntitySP.setAdapter(la);

                        }
                    }
                }


                @Override
                public void onEntityListReturned(List<Entity> entityList, int pageCount) {

                }

                @Override
                public void onDynamicAttributesValuesReturned(Map<String, String> attributesList) {

                }

                @Override
                public void onSaveAttributesValuesReturned(int status) {

                }

                @Override
                public void onGetAttributeListReturned(List<Attributes> attributesList) {

                }

                @Override
                public void onGetAllLookUpItemsReturned(List<Lookup> lookupItemsList, int totalRecordCount) {

                }

                @Override
                public void onSaveEntityReturned(boolean saveEntityReturnedStatus, List<CustomDictionary> customDictionaryList, int finalEntitySaveStatus, int entityId) {

                }

                @Override
                public void onGetContactResultReturned(ObjectContacts objectContacts) {

                }

                @Override
                public void onSaveContactsResultReturned(long status) {

                }
                @Override
                public void onSyncTableRetrieved(List<RefreshTables> syncTables) {

                }
            });
        }else{
            // Invoice object loading starts at 0 before the placeholder list is built.
            InvoiceObjectInitialLoading(0);
            invoiceEntityList.clear();
            invoiceEntityList.add(newEntity());
            finalInvoieRecordCount = 1;
            if (invoiceEntityList.size() > 0) {

                Collections.sort(invoiceEntityList, new Comparator<Entity>() {
                    @Override
                    public int compare(final Entity object1, final Entity object2) {
                        int id1;
                        int id2;
                        if (object1.getEntityName() == null) {
                            id1 = 0;
                        } else {
                            id1 = Integer.parseInt(object1.getEntityId());
                        }
                        if (object2.getEntityName() == null) {
                            id2 = 0;
                        } else {
                            id2 = Integer.parseInt(object2.getEntityId());
                        }
                        return id1 - id2;
                    }


                });


                ArrayAdapter la = new ArrayAdapter<Lookup>(context, R.layout.edit_spinner_layout, (ArrayList<Lookup>) (ArrayList<?>) invoiceEntityList) {

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View viewlayout = super.getView(position, convertView, parent);
                        viewlayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                //Disable clicks
                                v.setEnabled(false);
                                applyInvoiceEntitySp(EditInspectionFragment.this, invoiceEntityList);
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        //Set enable to true
                                        v.setEnabled(true);
                                    }
                                }, 2000);

                            }
                        });
                        return viewlayout;
                    }


                };

                for (int i = 0; i < invoiceEntityList.size(); i++) {
                    // The match is against invoiceEntityId, which is "0" or "-1" on this path. A
                    // selection only happens if the newEntity() entry carries that same id.
                    if (invoiceEntityList.get(i).getEntityId().equalsIgnoreCase(invoiceEntityId)) {

                        la.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);

                        invoiceEntitySP.setAdapter(la);

                        loadInvoiceObject = true;

                        invoiceEntitySP.setSelection(i, true);
                        invoiceEntityId = invoiceEntityList.get(i).getEntityId();
                        inspInvoiceEntity = invoiceEntityList.get(i).getEntityId();
                        la.notifyDataSetChanged();
                        return;

                    }
                }
                la.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                invoiceEntitySP.setAdapter(la);
            }
        }
    }
    /**
     * A null invoiceEntityId leaves the invoice spinner untouched.
     */
    private void setInvoiceInitialLoading() {
        if (invoiceEntityId != null){
            setInvoiceEntitySpBasedOnID();
        }
    }
    /**
     * Loads up to 100 objects, page 0, for the current invoice entity. The list handed to
     * runInvoiceObjectClickEvent always starts with a createNewEntityObjects entry and is never
     * empty.
     */
    private void setInvoiceObjectSP(List<EntityObjects> objectList) {
        // This stores the caller's list itself, so the clear() below also empties the list the
        // caller passed in.
        this.invoiceObjectsList = objectList;
        // Long.parseLong throws when the invoice entity id is not numeric.
        entityWebServices.GetEntityObjectsList(Long.parseLong(getInvoiceEntityId(EditInspectionFragment.this)), false, 100, 0, "",
                new EntityWebServices.EntityObjectCommunicator() {
                    @Override
                    public void EntityObjectListReturned(List<EntityObjects> entityObjectsList, int pageNo) {
                        // A non-empty result replaces the whole list. An empty result keeps
                        // whatever was loaded before.
                        if (entityObjectsList.size() > 0) {
                            invoiceObjectsList.clear();
                            // pageNo from the callback is what gets stored as the invoice object
                            // record count.
                            setFinalEntityRecordCountForInvoiceObject(EditInspectionFragment.this, pageNo);
                            invoiceObjectsList.add(createNewEntityObjects(EditInspectionFragment.this));
                            invoiceObjectsList.addAll(entityObjectsList);
                            runInvoiceObjectClickEvent(EditInspectionFragment.this, (ArrayList) invoiceObjectsList);
                        } else {
                            // The leading entry is added only when the list is empty, so an empty
                            // reply never duplicates it.
                            if (invoiceObjectsList.size() == 0){
                               invoiceObjectsList.add(createNewEntityObjects(EditInspectionFragment.this));
                            }
                            runInvoiceObjectClickEvent(EditInspectionFragment.this, (ArrayList) invoiceObjectsList);
                        }

                    }
                });
    }

    /**
     * Binds one object into a recycled holder. Every label is written on every call, either with
     * text or with "", so no text from a previous row can remain. Label 1 always stays visible,
     * while labels 2 to 6 are hidden whenever their value is null or empty. The cast throws if the
     * item is not an EntityObjects.
     */
    private void setObjectCard(SpinnerListAdapter.SpinnerListHolder h, Object inspection) {
        EntityObjects entityObjects = (EntityObjects) inspection;
        // Set obj label 1
        if (entityObjects.getObjectLabel1() != null) {
            if (!entityObjects.getObjectLabel1().isEmpty()) {
                h.label1TV.setText(entityObjects.getObjectLabel1());
            } else {
                h.label1TV.setText("");
            }
        } else {
            h.label1TV.setText("");
        }
        if (entityObjects.getObjectLabel2() != null) {
            if (!entityObjects.getObjectLabel2().isEmpty()) {
                h.label2TV.setVisibility(View.VISIBLE);
                h.label2TV.setText(entityObjects.getObjectLabel2());
            } else {
                h.label2TV.setVisibility(View.GONE);
                h.label2TV.setText("");
            }
        } else {
            h.label2TV.setVisibility(View.GONE);
            h.label2TV.setText("");
        }
        if (entityObjects.getObjectLabel3() != null) {
            if (!entityObjects.getObjectLabel3().isEmpty()) {
                h.label3TV.setVisibility(View.VISIBLE);
                h.label3TV.setText(entityObjects.getObjectLabel3());
            } else {
                h.label3TV.setVisibility(View.GONE);
                h.label3TV.setText("");
            }
        } else {
            h.label3TV.setVisibility(View.GONE);
            h.label3TV.setText("");
        }
        if (entityObjects.getObjectLabel4() != null) {
            if (!entityObjects.getObjectLabel4().isEmpty()) {
                // Labels 4 and 5 have icons that are shown and hidden together with their text.
                // Each icon is only set when its label is shown.
                h.label4IV.setVisibility(View.VISIBLE);
                h.label4TV.setVisibility(View.VISIBLE);
                h.label4TV.setText(entityObjects.getObjectLabel4());
                h.label4IV.setImageDrawable(context.getDrawable(R.drawable.ic_location_red));
            } else {
                h.label4IV.setVisibility(View.GONE);
                h.label4TV.setVisibility(View.GONE);
                h.label4TV.setText("");
            }
        } else {
            h.label4IV.setVisibility(View.GONE);
            h.label4TV.setVisibility(View.GONE);
            h.label4TV.setText("");
        }
        if (entityObjects.getObjectLabel5() != null) {
            if (!entityObjects.getObjectLabel5().isEmpty()) {
                h.label5IV.setVisibility(View.VISIBLE);
                h.label5TV.setVisibility(View.VISIBLE);
                h.label5TV.setText(entityObjects.getObjectLabel5());
                h.label5IV.setImageDrawable(context.getDrawable(R.drawable.phone));
            } else {
                h.label5IV.setVisibility(View.GONE);
                h.label5TV.setVisibility(View.GONE);
                h.label5TV.setText("");
            }
        } else {
            h.label5IV.setVisibility(View.GONE);
            h.label5TV.setVisibility(View.GONE);
            h.label5TV.setText("");
        }
        if (entityObjects.getObjectLabel6() != null) {
            if (!entityObjects.getObjectLabel6().isEmpty()) {
                h.label6TV.setVisibility(View.VISIBLE);
                h.label6TV.setText(entityObjects.getObjectLabel6());
            } else {
                h.label6TV.setVisibility(View.GONE);
                h.label6TV.setText("");
            }
        } else {
            h.label6TV.setVisibility(View.GONE);
            h.label6TV.setText("");
        }

    }




    /**
     * Builds a bracketed summary, starting with the id followed by one getValue result per
     * attribute, each followed by ", ". The final substring drops only the trailing space. For
     * example, objectId "7" with values A and B gives "[ID: 7, A, B,]", and with no attributes it
     * gives "[ID: 7,]".
     */
    private String setObjectDetails(Map<String, String> entitValues, boolean hideCUIID, String objectId) {
        String lookupDialogResult="";

        // The literal text "null", in any case, is shown as ID 0. A real null objectId throws here
        // instead.
        if (!objectId.equalsIgnoreCase("null")) {
            lookupDialogResult = "[" + "ID: " + objectId + ", ";
        } else {
            lookupDialogResult = "[" + "ID: " + "0" + ", ";
        }

        //  convert Map to List
        Set<Map.Entry<String, String>> set = entitValues.entrySet();
        // The entries are copied into a list so getValue can be passed a List of the attribute
        // values.
        List<Map.Entry<String, String>> listMapAttributeValues = new ArrayList<Map.Entry<String, String>>(set);




        List<Attributes> entityAttributes = getObjectAttributesList(hideCUIID);
        int max =  entityAttributes.size();
        for (int i = 0; i < max ; i++) {
            Attributes a = entityAttributes.get(i);
            if (a != null) {
                // When hideCUIID is set, controls whose name contains "CUIId", or equals
                // "AssetNumber" ignoring case, are left out of the summary. Null attributes are
                // skipped in all cases.
                if (hideCUIID && a.getControlName().contains("CUIId")) {
                    continue;
                }
                if (hideCUIID && a.getControlName().equalsIgnoreCase("AssetNumber")) {
                    continue;
                }

                // The ", " is appended before the emptiness check, so the trimmed string always
                // ends in a comma.
                String s = getValue(a, listMapAttributeValues, hideCUIID, "OBJ") + ", ";
                if (!s.trim().isEmpty()) {
                    lookupDialogResult = lookupDialogResult + s;
                }

            }
        }
        return lookupDialogResult.substring(0, lookupDialogResult.length() - 1) + "]";
    }


    /**
     * This is the entity-side counterpart of setInvoiceObjectSP. It uses the same page size of 100
     * from page 0 and the same leading createNewEntityObjects entry, and it feeds
     * runObjectClickEvent.
     */
    private void setObjectSP(List<EntityObjects> objectList) {
        // The caller's list is stored itself, so clearing objectsList in the callback also clears
        // that list.
        this.objectsList = objectList;
        // The entity id comes from getEntityId, and Long.parseLong throws if that value is not
        // numeric.
        entityWebServices.GetEntityObjectsList(Long.parseLong(getEntityId(EditInspectionFragment.this)), false, 100, 0, "",
                new EntityWebServices.EntityObjectCommunicator() {
                    @Override
                    public void EntityObjectListReturned(List<EntityObjects> entityObjectsList, int pageNo) {
                        if (entityObjectsList.size() > 0) {
                            objectsList.clear();
                            setFinalEntityRecordCountForObject(EditInspectionFragment.this, pageNo);
                            objectsList.add(createNewEntityObjects(EditInspectionFragment.this));
                            objectsList.addAll(entityObjectsList);
                            runObjectClickEvent(EditInspectionFragment.this, (ArrayList) objectsList);

                        } else {
                            // An empty reply keeps the earlier objects and only adds the leading
                            // entry when nothing is loaded yet.
                            if (objectsList.size() == 0){
                                objectsList.add(createNewEntityObjects(EditInspectionFragment.this));
                            }
                            runObjectClickEvent(EditInspectionFragment.this, (ArrayList) objectsList);
                        }


                    }
                });
    }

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


        if (CompleteScreenHelper.isTextBlank(et)) {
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
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_SHORT);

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
            entityWebServices.getEntityListPaging(SERVICE_URL,
                    MainActivity.ACTIVE_USER_ID,MainActivity.ENTERPRISE_ID,MainActivity.VERTICAL_ID,
                    MainActivity.LANGUAGE_ID,"0", PageSizeConstants.ENTITY_LIST_PAGING_SIZE,"", entityPI,
                    new EntityWebServices.EntityWebServiceCommunicator() {
                        @Override
                        public void onEntityListReturned(List<Entity> entityList, int totalCount) {
                            if (entityList != null) {
                                EditInspectionFragment fragment = EditInspectionFragment.this;
                                getEntities(fragment).addAll(entityList);
                                // Entities go to the local database once the accumulated count
                                // equals totalCount, or once a page comes back empty. Until then,
                                // nothing from the later pages is stored.
                                if (getEntities(fragment).size() == totalCount || entityList.isEmpty()) {
                                    for (int i = 0; i < getEntities(fragment).size(); i++) {
                                        // Each entity is deleted before it is inserted, so an
                                        // existing row for the same id is replaced rather than
                                        // duplicated.
                                        getCommonSQLAdapter(fragment).deleteEntity(((Entity) getEntities(fragment).get(i)).getEntityId());
                                        getCommonSQLAdapter(fragment).insertEntity((Entity) getEntities(fragment).get(i));
                                    }
                                }
                                // Keeps paging until the accumulated list reaches totalCount or a
                                // page comes back empty. Each non-empty page triggers the next
                                // request.
                                if (!entityList.isEmpty() && getEntities(fragment).size() < totalCount) {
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
            entityWebServices.getEntityListPaging(SERVICE_URL,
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

    /**
     * Runs after the view exists, because every lookup below goes through getView(). Order matters
     * here: the arguments are read, views are bound and translated, stored values are written, and
     * only then are change listeners attached.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        Bundle bundle = getArguments();
        entityWebServices = new EntityWebServices(getContext());
        objectWebServices = new ObjectWebServices(getContext());
        editInspectionService = new EditInspectionService(context);
        inspectionWebServices = new InspectionWebServices(context);
        reportWebService = new ReportWebService(getContext());
        loginWebServices = new LoginWebServices(context, "");
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);
        stringConstants = new StringConstants();
        commonSQLAdapter = CommonSQLAdapter.getInstance(context);
        appPreferences = getActivity().getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        // The static SERVICE_URL is reloaded from preferences each time this screen is created.
        SERVICE_URL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // An empty translation falls back to the bundled string resource. The same pattern is used
        // for every message on this screen.
        String progressMessage = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (progressMessage.isEmpty())
            progressMessage = context.getResources().getString(R.string.SC010_lbl_Loading);
        dialog.setCancelable(false);
        dialog.setMessage(progressMessage);
        // Shown before the lookups start. It cannot be dismissed by the user.
        dialog.show();
        // The current field value is the fallback, so a missing key gives the int default of 0.
        accessLevel = bundle.getInt("EditAccessLevel", accessLevel);
        createInspection = bundle.getBoolean("CreateInspection", false);
        editInspection = bundle.getParcelable("EditInspection");
        // The main entity, the invoice entity and inspEntity all start from the same "ENTITY"
        // argument. The invoice address therefore defaults to the main one. "0" means nothing was
        // passed.
        entityId = bundle.getString("ENTITY", "0");
        invoiceEntityId = bundle.getString("ENTITY", "0");
        inspEntity = bundle.getString("ENTITY", "0");
        // The object id is also kept in the static finalObject, which outlives this instance. "0"
        // when absent.
        inspObject = bundle.getString("OBJECT", "0");
        finalObject = bundle.getString("OBJECT", "0");
        // The invoice entity and object start equal to the main ones until a stored invoice
        // address replaces them.
        inspInvoiceEntity = (inspEntity);
        inspInvoiceObject = inspObject;
        projectId = bundle.getString("ProjectId", "0");
        projectShortName = bundle.getString("ProductName");
        productId = bundle.getLong("ProductID", 0);
        activityId = bundle.getLong("ActivityId", 0);
        // Read without a default, so this is null when the key is absent.
        scheduleId = bundle.getString("ScheduleId");
        entityName = bundle.getString("EntityName");
        objectName = bundle.getString("ObjectName");
        scheduleCode = bundle.getString("ScheduleCode");
        executionID = bundle.getString("ExecutionId");
        scheduleType = bundle.getString("ScheduleType");
        isGroupUsersScheduledList = bundle.getInt("isGroupUsersScheduledList");
        entitySP = (Spinner) getView().findViewById(R.id.entitySP);
        entitySPTV = (TextView) getView().findViewById(R.id.entitySPTV);
        objectSP = (Spinner) getView().findViewById(R.id.objectSP);
        addEntity = (ImageView) getView().findViewById(R.id.addEntityIV);
        addObject = (ImageView) getView().findViewById(R.id.addObjectIV);
        changeInvoiceAddress = (CheckBox) getView().findViewById(R.id.changeInvoiceCB);
        changeInvoiceAddress.setPadding(16,8,0,24);
        invoiceEntityLL = (LinearLayout) getView().findViewById(R.id.invoiceEntityLL);
        invoiceObjectLL = (LinearLayout) getView().findViewById(R.id.invoiceObjectLL);
        invoiceEntitySP = (Spinner) getView().findViewById(R.id.invoiceEntitySP);
        invoiceObjectSP = (Spinner) getView().findViewById(R.id.invoiceObjectSP);
        addInvoiceEntityIV = (ImageView) getView().findViewById(R.id.addInvoiceEntityIV);
        addInvoiceObjectIV = (ImageView) getView().findViewById(R.id.addInvoiceObjectIV);
        contactNameET = (EditText) getView().findViewById(R.id.nameET);
        contactEmailET = (EditText) getView().findViewById(R.id.emailET);
        contactTelephoneET = (EditText) getView().findViewById(R.id.telephoneET);
        contactRemarksET = (EditText) getView().findViewById(R.id.remarkET);
        btnSave = (Button) getView().findViewById(R.id.btnSave);
        btnCertificate = (Button) getView().findViewById(R.id.btnCertificate);
        btnReport = (Button) getView().findViewById(R.id.btnReport);
        btnCopyData = (Button) getView().findViewById(R.id.btnCopyData);
        changeInvoiceTV = (TextView) getView().findViewById(R.id.changeInvoiceTV);
        EMIE_TV = (TextView) getView().findViewById(R.id.EMIE_TV);
        EMIEDate_TV = (TextView) getView().findViewById(R.id.EMIEDate);
        EMIETime_TV = (TextView) getView().findViewById(R.id.EMIETime);
        scheduleDateTV = (TextView) getView().findViewById(R.id.scheduleDate);
        startTime_TV = (TextView) getView().findViewById(R.id.startTimeTV);
        endTime_TV = (TextView) getView().findViewById(R.id.endTimeTV);
        entityTV = (TextView) getView().findViewById(R.id.entityTV);
        objectTV = (TextView) getView().findViewById(R.id.objectTV);
        invoiceEntityTV = (TextView) getView().findViewById(R.id.invoiceEntityTV);
        invoiceObjectTV = (TextView) getView().findViewById(R.id.invoiceObjectTV);
        entityDetailsView = getView().findViewById(R.id.entityDetailsView);
        objectDetailsView = getView().findViewById(R.id.objectDetailsView);
        invoiceEntityDetailsView = getView().findViewById(R.id.invoiceEntityDetailsView);
        invoiceObjectDetailsView = getView().findViewById(R.id.invoiceObjectDetailsView);
        cardView = (CardView) getView().findViewById(R.id.saveCardLL);
        context.getResources().getConfiguration().locale.getCountry();
        // The separator comes from the default locale, and String.format below also uses the
        // default locale. So hints, typed input and reformatted prices all use the same character.
        // With a comma locale the hint reads "0,000".
        char decimal = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        downloadEntityObjectLookup();
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.nameTV), "SC030_lbl_nameTV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.telephoneTV), "SC030_lbl_telephoneTV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.emailTV), "SC030_lbl_emailTV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.remarkTV), "SC030_lbl_remarkTV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.entityTV), "SC030_lbl_EntityTV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.objectTV), "SC030_lbl_ObjectTV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.changeInvoiceTV), "SC030_lbl_ChangeInvoice");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.invoiceEntityTV), "SC030_lbl_InvoiceEntityTV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.invoiceObjectTV), "SC030_lbl_InvoiceObjectTV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.inspectionDetailHeading), "SC030_lbl_InspectionDetails");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.checkListTV), "SC030_lbl_ChecklistTV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.inspectionTypeTV), "SC030_lbl_InspectionTypeTV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.inspectionEnvironmentTV), "SC030_lbl_InspectionEnvironmentTV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.inspectionPriceTV), "SC030_lbl_InspectionPriceTV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.withoutVAT_TV), "SC030_lbl_WithoutVAT_TV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.VAT_TV), "SC030_lbl_VAT_TV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.withVAT_TV), "SC030_lbl_WithVAT_TV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.GasTypeTV), "SC030_lbl_GasTypeTV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.objectCUIIdTV), "SC033_lbl_ObjectCUIIdTV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.scheduleDetailHeading), "SC030_lbl_ScheduleDetails");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.scheduleDate), "SC030_lbl_ScheduleDateTV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.startTimeTV), "SC030_lbl_StartTimeTV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.endTimeTV), "SC030_lbl_EndTimeTV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.TechnicianAssignedTV), "SC030_lbl_TechnicianAssignedTV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.tradingCompanyTV), "SC030_lbl_TradingCompanyTV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.EMIE_TV), "SC030_lbl_EMIE_TV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.noOfCustomerTV), "SC030_lbl_NoOfCustomerTV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.supplyId_TV), "SC030_lbl_SupplyId_TV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.EMIEDate), "SC030_lbl_EMIEDateTV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.EMIETime), "SC030_lbl_EMIETimeTV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.serviceOrderTV), "SC030_lbl_ServiceOrderTV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.preferenceDateTV), "SC030_lbl_PreferenceDateTV");
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.preferenceTimeTV), "SC030_lbl_PreferenceTimeTV");
        BaseFunction.translateButton(context, (Button) getView().findViewById(R.id.btnCopyData), "SC030_lbl_btnCopyData");
        BaseFunction.translateButton(context, btnSave, "SC030_btn_Save");
        BaseFunction.translateButton(context, btnReport, "SC030_btn_Report");
        BaseFunction.translateButton(context, btnCertificate, "SC030_btn_Certificate");
        // The mandatory marker is appended to the already translated label. Translation must run
        // first, or the translation would replace the text and drop the marker.
        scheduleDateTV.setText(BaseFunction.buildMandatoryString(scheduleDateTV.getText().toString()));
        startTime_TV.setText(BaseFunction.buildMandatoryString(startTime_TV.getText().toString()));
        endTime_TV.setText(BaseFunction.buildMandatoryString(endTime_TV.getText().toString()));
        inspDetails = getView().findViewById(R.id.inspDetailLL);
        checklistSP = (Spinner) inspDetails.findViewById(R.id.checklistSP);
        inspectionTypeSP = (Spinner) inspDetails.findViewById(R.id.inspectionTypeSP);
        GasTypeSP = (Spinner) inspDetails.findViewById(R.id.GasTypeSP);
        objectCUIdTV = (TextView) getView().findViewById(R.id.objectCUIIdTV);
        objectCUIIdET = (EditText) inspDetails.findViewById(R.id.objectCUIIdET);
        inspectionEnvironmentSP = (Spinner) inspDetails.findViewById(R.id.inspectionEnvironmentSP);
        withoutVAT_ET = (EditText) inspDetails.findViewById(R.id.withoutVAT_ET);
        withVAT_ET = (EditText) inspDetails.findViewById(R.id.withVAT_ET);
        vat_ET = (EditText) inspDetails.findViewById(R.id.vat_ET);
        inspDetailLL = inspDetails.findViewById(R.id.inspDetail);
        inspection_IV = inspDetails.findViewById(R.id.inspection_IV);
        CUIIdLL = getView().findViewById(R.id.CUIIdLL);
        GasTypeLL = getView().findViewById(R.id.GasTypeLL);
        AssertNumberLL = getView().findViewById(R.id.AssertNumberLL);
        objectAssetNumberTV = (TextView) getView().findViewById(R.id.objectAssetNumberTV);
        objectAssetNumberET = (EditText) getView().findViewById(R.id.objectAssetNumberET);
        scheduleDetails = getView().findViewById(R.id.scheduleDetail_ll);
        scheduleDateET = (EditText) scheduleDetails.findViewById(R.id.scheduleDateET);
        startTimeET = (EditText) scheduleDetails.findViewById(R.id.startTimeET);
        endTimeET = (EditText) scheduleDetails.findViewById(R.id.endTimeET);
        technicianAssignedSP = (Spinner) scheduleDetails.findViewById(R.id.TechnicianAssignedSP);
        tradingCompanySP = (Spinner) scheduleDetails.findViewById(R.id.tradingCompanySP);
        distributorNotRequiredRB = (RadioButton) scheduleDetails.findViewById(R.id.distributorNotRequiredRB);
        distributorRequiredRB = (RadioButton) scheduleDetails.findViewById(R.id.distributorRequiredRB);
        EMIE_SP = (Spinner) scheduleDetails.findViewById(R.id.EMIE_SP);
        noOfCustomerET = (EditText) scheduleDetails.findViewById(R.id.noOfCustomerET);
        supplyId_ET = (EditText) scheduleDetails.findViewById(R.id.supplyId_ET);
        EMIEDateET = (EditText) scheduleDetails.findViewById(R.id.EMIEDateET);
        EMIETimeET = (EditText) scheduleDetails.findViewById(R.id.EMIETimeET);
        serviceOrderET = (EditText) scheduleDetails.findViewById(R.id.serviceOrderET);
        preferenceDateET = (EditText) scheduleDetails.findViewById(R.id.preferenceDateET);
        preferenceTimeET = (EditText) scheduleDetails.findViewById(R.id.preferenceTimeET);
        scheduleDetailLL = scheduleDetails.findViewById(R.id.scheduleDetail);
        schedule_IV = scheduleDetails.findViewById(R.id.schedule_IV);
        preferenceDateTV = (TextView) scheduleDetails.findViewById(R.id.preferenceDateTV);
        preferenceTimeTV = (TextView) scheduleDetails.findViewById(R.id.preferenceTimeTV);
        TradingCompanyLL = getView().findViewById(R.id.TradingCompanyLL);
        vendorLL = scheduleDetails.findViewById(R.id.vendorLL);
        vendorTV = (TextView) scheduleDetails.findViewById(R.id.vendorTV);
        vendorSP = (Spinner) scheduleDetails.findViewById(R.id.vendorSP);
        BaseFunction.translateTextView(context, (TextView) getView().findViewById(R.id.distributorNotRequiredRB), "SC030_lbl_DistributorNotRequiredTV");
        BaseFunction.translateButton(context, (Button) getView().findViewById(R.id.distributorRequiredRB), "SC030_lbl_DistributorRequiredTV");
        BaseFunction.translateTextView(context, objectAssetNumberTV, "SC033_lbl_ObjectAssetNumberTV");
        // The asset number label is translated first and then marked mandatory, in that order, for
        // the same reason.
        objectAssetNumberTV.setText(BaseFunction.buildMandatoryString(objectAssetNumberTV.getText().toString()));
        PiAccessLevel piAccessLevel = inspectionSQLAdapter.getPiAccessLevel("ANDRO_V3_HOME_DYNAMICMENU_Edit_Invoice");
        // Invoice details are editable only when the permission row exists and its view flag is 1.
        // A missing row means no access.
        isEditInvoiceDetails = piAccessLevel != null && piAccessLevel.getPermissionView() == 1;
        // Schedule type "A2" makes the CUI id label mandatory and hides the distributor and
        // preference date and time fields. Any other type shows them. scheduleType must be present
        // in the arguments, because equals is called on it here.
        if (scheduleType.equals("A2")) {
            BaseFunction.translateTextView(context, objectCUIdTV, "SC033_lbl_ObjectCUIIdTV");
            objectCUIdTV.setText(BaseFunction.buildMandatoryString(objectCUIdTV.getText().toString()));
            EMIEDateET.setVisibility(View.GONE);
            EMIEDate_TV.setVisibility(View.GONE);
            EMIETime_TV.setVisibility(View.GONE);
            EMIETimeET.setVisibility(View.GONE);
            preferenceDateET.setVisibility(View.GONE);
            preferenceDateTV.setVisibility(View.GONE);
            preferenceTimeTV.setVisibility(View.GONE);
            preferenceTimeET.setVisibility(View.GONE);
        }
        else {
            BaseFunction.translateTextView(context, objectCUIdTV, "SC033_lbl_ObjectCUIIdTV");
            EMIEDateET.setVisibility(View.VISIBLE);
            EMIEDate_TV.setVisibility(View.VISIBLE);
            EMIETime_TV.setVisibility(View.VISIBLE);
            EMIETimeET.setVisibility(View.VISIBLE);
            preferenceDateET.setVisibility(View.VISIBLE);
            preferenceDateTV.setVisibility(View.VISIBLE);
            preferenceTimeTV.setVisibility(View.VISIBLE);
            preferenceTimeET.setVisibility(View.VISIBLE);
        }
        userDetails = inspectionSQLAdapter.getUserDetails(MainActivity.ACTIVE_USER_ID);
        // A new inspection with a known active user is prefilled from that user's profile. Remarks
        // are left empty in that case. Every other case, including a new inspection with no stored
        // user, reads the contact from editInspection.
        if (createInspection && userDetails!=null) {
            contactNameET.setText(userDetails.getEmployeeName());
            contactTelephoneET.setText(userDetails.getMobile());
            contactEmailET.setText(userDetails.getEmail());
        } else {
            contactNameET.setText(editInspection.getContactName());
            contactTelephoneET.setText(editInspection.getContactTelephone());
            contactEmailET.setText(editInspection.getContactEmail());
            contactRemarksET.setText(editInspection.getContactRemarks());
        }
        // The hints show the expected precision: three decimals without VAT, two for the
        // VAT-inclusive price and for the percent.
        withoutVAT_ET.setHint("0" + decimal + "000");
        withVAT_ET.setHint("0" + decimal + "00");
        vat_ET.setHint("0" + decimal + "00");
        // The keyboard accepts only digits and the locale separator. There is no minus sign, so
        // prices and VAT cannot be typed as negative.
        withoutVAT_ET.setKeyListener(DigitsKeyListener.getInstance(("0123456789" + decimal)));
        withVAT_ET.setKeyListener(DigitsKeyListener.getInstance(("0123456789" + decimal)));
        vat_ET.setKeyListener(DigitsKeyListener.getInstance(("0123456789" + decimal)));
        if (!createInspection) {
            // Stored prices are shown at fixed precision: three decimals without VAT, two with VAT
            // and for the percent. For example, 12.5 shows as 12.500 and 21 as 21.00.
            withoutVAT_ET.setText(String.format("%.3f", Double.parseDouble(String.valueOf(editInspection.getPriceWithoutVAT()))));
            withVAT_ET.setText(String.format("%.2f", Double.parseDouble(String.valueOf(editInspection.getPriceWithVAT()))));
            vat_ET.setText(String.format("%.2f", Double.parseDouble((String.valueOf(editInspection.getVATPercent())))));
            scheduleDateET.setText(dateFunction(editInspection.getScheduleDate()));
            startTimeET.setText(timeFunction(editInspection.getStartTime()));
            endTimeET.setText(timeFunction(editInspection.getEndTime()));
            EMIEDateET.setText(dateFunction(editInspection.getDistributorVisitDate()));
            // Both the date field and the time field are filled from the single distributor visit
            // value.
            EMIETimeET.setText(timeFunction(editInspection.getDistributorVisitDate()));
            preferenceDateET.setText(dateFunction(editInspection.getPrefernceDate()));
            preferenceTimeET.setText(timeFunction(editInspection.getPrefernceDate()));
            // A missing preference date falls back to the schedule date and start time. This
            // replaces whatever the null value produced just above.
            if(editInspection.getPrefernceDate() == null){
                preferenceDateET.setText(dateFunction(editInspection.getScheduleDate()));
                preferenceTimeET.setText(timeFunction(editInspection.getStartTime()));
            }
            // A missing distributor visit date falls back to the schedule date and start time, in
            // the same way as the preference date.
            if(editInspection.getDistributorVisitDate() == null){
                EMIEDateET.setText(dateFunction(editInspection.getScheduleDate()));
                EMIETimeET.setText(timeFunction(editInspection.getStartTime()));
            }
            // In edit mode, a stored invoice address fills the invoice ids from the inspection.
            // The checkbox is then ticked and disabled at half opacity, so the separate invoice
            // address cannot be switched off here. The change listener is only registered further
            // down, so this setChecked does not run its reset or default logic.
            if(editInspection.isChangeInvoiceAddress()){
                String invoiceEntityIdInspection, invoiceObjectIdInspection;
                    invoiceEntityIdInspection = String.valueOf(editInspection.getInvoiceEntityId());
                    invoiceEntityId = invoiceEntityIdInspection;
                    invoiceObjectIdInspection = String.valueOf(editInspection.getInvoiceObjectId());
                    invoiceObjectId = invoiceObjectIdInspection;
                    inspInvoiceEntity = invoiceEntityIdInspection;
                    inspInvoiceObject = invoiceObjectIdInspection;
                    changeInvoiceAddress.setChecked(true);
                    if(changeInvoiceAddress.isChecked()){
                        changeInvoiceAddress.setEnabled(false);
                        changeInvoiceAddress.setAlpha(0.5f);
                        setInvoiceInitialLoading();
                        invoiceEntityLL.setVisibility(View.VISIBLE);
                        invoiceObjectLL.setVisibility(View.VISIBLE);
                    }
                    else {
                        changeInvoiceAddress.setEnabled(true);
                        changeInvoiceAddress.setAlpha(1f);
                        invoiceEntityLL.setVisibility(View.GONE);
                        invoiceObjectLL.setVisibility(View.GONE);
                    }
            }
        }
        // These three fields are read from editInspection even when creating, so a create call
        // must still pass an EditInspection.
        noOfCustomerET.setText(editInspection.getConsumerNo());
        supplyId_ET.setText(editInspection.getSupplierNo());
        serviceOrderET.setText(editInspection.getServiceNo());
        setDistributor();
        // Copy data is offered only when editing and only with the view permission. It is always
        // hidden when creating.
        if(!createInspection) {
            PiAccessLevel piAccessLevelCopyData = inspectionSQLAdapter.getPiAccessLevel("ANDRO_V3_ADVANCESCHEDULE_COPYDATA");
            if (piAccessLevelCopyData != null && piAccessLevelCopyData.getPermissionView() == 1) {
                btnCopyData.setVisibility(View.VISIBLE);
            } else {
                btnCopyData.setVisibility(View.GONE);
            }
        }
        else {
            btnCopyData.setVisibility(View.GONE);
        }
        updateCopyDataButton();
        PiAccessLevel piAccessLevelReport = inspectionSQLAdapter.getPiAccessLevel("ANDRO_V3_HOME_STATICMENU_VIEWREPORT");
        // With no report permission row at all, the button keeps the visibility set in the layout.
        if (piAccessLevelReport != null) {
            if (piAccessLevelReport.getPermissionView() == 1) {
                // Even with permission, there is no report for an inspection that is still being
                // created.
                btnReport.setVisibility(createInspection ? View.GONE : View.VISIBLE);
            } else {
                btnReport.setVisibility(View.GONE);
            }
        }
        // The certificate button is always hidden, so its click handler below cannot be reached
        // from the screen.
        btnCertificate.setVisibility(View.GONE);
        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Creating mode has no report yet, so a translated notice is shown instead.
                if (!isCreateInspection(EditInspectionFragment.this)) {
                    invokeViewReport(EditInspectionFragment.this);
                } else {
                    String msg = BaseFunction.translateMessages(getFragmentContext(EditInspectionFragment.this), "SC030_msg_ExecutionNotDone");
                    if (msg.isEmpty())
                        msg = getResources().getString(R.string.SC030_msg_ExecutionNotDone);
                    Toast.makeText(getFragmentContext(EditInspectionFragment.this), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isCreateInspection(EditInspectionFragment.this)) {
                    invokeViewCertificate(EditInspectionFragment.this);
                } else {
                    String msg = BaseFunction.translateMessages(getFragmentContext(EditInspectionFragment.this), "SC030_msg_ExecutionNotDone");
                    if (msg.isEmpty())
                        msg = getResources().getString(R.string.SC030_msg_ExecutionNotDone);
                    Toast.makeText(getFragmentContext(EditInspectionFragment.this), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Stores a copy mark, then pushes the trimmed contact fields into the contact details when
        // they exist. The button state is refreshed afterwards.
        btnCopyData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                markCopyData(EditInspectionFragment.this);
                if(getContactDetails(EditInspectionFragment.this) != null){
                    getContactDetails(EditInspectionFragment.this).setName(getContactNameET(EditInspectionFragment.this).getText().toString().trim());
                    getContactDetails(EditInspectionFragment.this).setEmail(getContactEmailET(EditInspectionFragment.this).getText().toString().trim());
                    getContactDetails(EditInspectionFragment.this).setTelephone(getContactTelephoneET(EditInspectionFragment.this).getText().toString().trim());
                    getContactDetails(EditInspectionFragment.this).setObservation(getContactRemarksET(EditInspectionFragment.this).getText().toString().trim());
                }
                invokeUpdateCopyDataButton(EditInspectionFragment.this);
            }

        });
        contactNameET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                isCreateInspection(EditInspectionFragment.this);
            }
        });
        inspection_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only VISIBLE and GONE are toggled, and the arrow icon follows the state. A
                // section set to INVISIBLE would not respond.
                if (getInspDetailLL(EditInspectionFragment.this).getVisibility() == View.VISIBLE) {
                    getInspDetailLL(EditInspectionFragment.this).setVisibility(View.GONE);
                    getInspectionIV(EditInspectionFragment.this).setBackground(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_white_24dp));
                } else if (getInspDetailLL(EditInspectionFragment.this).getVisibility() == View.GONE) {
                    getInspDetailLL(EditInspectionFragment.this).setVisibility(View.VISIBLE);
                    getInspectionIV(EditInspectionFragment.this).setBackground(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_white_24dp));
                }
            }
        });
        // Same collapse toggle as the inspection section, applied to the schedule section.
        schedule_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getScheduleDetailLL(EditInspectionFragment.this).getVisibility() == View.VISIBLE) {
                    getScheduleDetailLL(EditInspectionFragment.this).setVisibility(View.GONE);
                    getSchedule_IV(EditInspectionFragment.this).setBackground(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_white_24dp));
                } else if (getScheduleDetailLL(EditInspectionFragment.this).getVisibility() == View.GONE) {
                    getScheduleDetailLL(EditInspectionFragment.this).setVisibility(View.VISIBLE);
                    getSchedule_IV(EditInspectionFragment.this).setBackground(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_white_24dp));
                }
            }
        });
        // Distributor not required: the label loses its mandatory marker and the EMIE spinner
        // loses its mandatory colouring.
        distributorNotRequiredRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEmieTextView(EditInspectionFragment.this).setText(getConfigurationParameter(EditInspectionFragment.this).getDistributorLabel());
                setSpinnerMandatoryColor(getEMIESP(EditInspectionFragment.this), false);
            }
        });
        // Distributor required: the label gets the marker, and the EMIE spinner is checked for an
        // empty selection.
        distributorRequiredRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEmieTextView(EditInspectionFragment.this).setText(BaseFunction.buildMandatoryString(getConfigurationParameter(EditInspectionFragment.this).getDistributorLabel()));
                checkSpinnerEmpty(EditInspectionFragment.this, getEMIESP(EditInspectionFragment.this));
            }
        });
        setAccessLevel();
        loadConfigurationParameter();
        loadCompleteScreenParameter();
        setEntitySpInitialLoading();
        scheduleDateET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invokeDatePicker(EditInspectionFragment.this, getScheduleDateET(EditInspectionFragment.this));
            }
        });
        EMIEDateET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invokeDatePicker(EditInspectionFragment.this, getEMIEDateET(EditInspectionFragment.this));
            }
        });

        preferenceDateET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invokeDatePicker(EditInspectionFragment.this, getPreferenceDateET(EditInspectionFragment.this));
            }
        });
        startTimeET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invokeTimePicker(EditInspectionFragment.this, getStartTimeET(EditInspectionFragment.this));
            }
        });
        endTimeET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invokeTimePicker(EditInspectionFragment.this, getEndTimeET(EditInspectionFragment.this));
            }
        });
        EMIETimeET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invokeTimePicker(EditInspectionFragment.this, getEMIETimeET(EditInspectionFragment.this));
            }
        });

        preferenceTimeET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invokeTimePicker(EditInspectionFragment.this, getPreferenceTimeET(EditInspectionFragment.this));
            }
        });
        // The email is checked only when focus leaves the field. An empty value is allowed, and an
        // invalid one only raises a toast; the text is kept.
        contactEmailET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (!getContactEmailET(EditInspectionFragment.this).getText().toString().isEmpty()){
                        if (!validate(getContactEmailET(EditInspectionFragment.this).getText().toString())){
                            String msg = BaseFunction.translateMessages(getFragmentContext(EditInspectionFragment.this), "msg_invalideEmail");
                            if (msg.isEmpty())
                                msg = getResources().getString(R.string.msg_invalideEmail);
                            Toast.makeText(getFragmentContext(EditInspectionFragment.this), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        // The distributor (EMIE) date always follows the schedule date, but the preference date is
        // only filled while it is still empty. A date the user chose on purpose is kept. This
        // watcher is added after the stored dates are set above, so the first load does not
        // overwrite a stored distributor date.
        scheduleDateET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                getEMIEDateET(EditInspectionFragment.this).setText(getScheduleDateET(EditInspectionFragment.this).getText());
                if (getPreferenceDateET(EditInspectionFragment.this).getText().toString().isEmpty())
                    getPreferenceDateET(EditInspectionFragment.this).setText(getScheduleDateET(EditInspectionFragment.this).getText());
            }
        });
        // Same rule as the schedule date: the EMIE time always follows the start time, and the
        // preference time is only filled when empty. applyCargaTime then gets the checklist
        // currently selected, together with the start and end fields.
        startTimeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                getEMIETimeET(EditInspectionFragment.this).setText(getStartTimeET(EditInspectionFragment.this).getText());
                if (getPreferenceTimeET(EditInspectionFragment.this).getText().toString().isEmpty())
                    getPreferenceTimeET(EditInspectionFragment.this).setText(getStartTimeET(EditInspectionFragment.this).getText());
                Checklist checklist = (Checklist) getChecklistSP(EditInspectionFragment.this).getSelectedItem();
                applyCargaTime(EditInspectionFragment.this, checklist, getStartTimeET(EditInspectionFragment.this), getEndTimeET(EditInspectionFragment.this));
            }
        });
        entitySP.setOnItemSelectedListener(new EditInspectionFragment$19(this));
        objectSP.setOnItemSelectedListener(new EditInspectionFragment$20(this));
        addEntity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg = BaseFunction.translateMessages(getFragmentContext(EditInspectionFragment.this), "SC030_lbl_EntityObjectTitle");
                if (msg.isEmpty())
                    msg = getFragmentContext(EditInspectionFragment.this).getResources().
                            getString(R.string.SC030_lbl_EntityObjectTitle);
                // "0", "0" asks for a new entity and object. The attribute pair 0 and 1 selects
                // the main address.
                openView(EntityAttr, ObjectAttr, "0", "0", msg, 1, 0, false);
            }
        });
        addObject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg = BaseFunction.translateMessages(getFragmentContext(EditInspectionFragment.this), "SC030_lbl_ObjectTV");
                if (msg.isEmpty())
                    msg = getFragmentContext(EditInspectionFragment.this).getResources().
                            getString(R.string.SC030_lbl_ObjectTV);
               // A new object is attached to the currently selected main entity.
               openView(EntityAttr, ObjectAttr, getEntityId(EditInspectionFragment.this), "0", msg, 1, 0, false);
            }
        });
        // Ticking copies the main entity and object into the invoice ids when those ids are null,
        // "0" or "-1". An invoice id that is already real is kept. Unticking resets both invoice
        // ids to "0" and hides the invoice rows.
        changeInvoiceAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                EditInspectionFragment fragment = EditInspectionFragment.this;
                if (b) {
                    if (getInvoiceEntityId(fragment) != null) {
                        if(getInvoiceEntityId(fragment).equals("0") || getInvoiceEntityId(fragment).equals("-1")) {
                            setInvoiceEntityId(fragment, getEntityId(fragment));
                            setInspInvoiceEntity(fragment, getInvoiceEntityId(fragment));
                        }
                    }
                    else {
                        setInvoiceEntityId(fragment, getEntityId(fragment));
                        setInspInvoiceEntity(fragment, getInvoiceEntityId(fragment));
                    }
                    if (getInvoiceObjectId(fragment) != null) {
                        if(getInvoiceObjectId(fragment).equals("0") || getInvoiceObjectId(fragment).equals("-1")) {
                            setInvoiceObjectId(fragment, getObjectId(fragment));
                            setInspInvoiceObject(fragment, getInvoiceObjectId(fragment));
                        }
                    }
                    else {
                        setInvoiceObjectId(fragment, getObjectId(fragment));
                        setInspInvoiceObject(fragment, getInvoiceObjectId(fragment));
                    }
                    triggerInvoiceInitialLoading(fragment);
                    getInvoiceEntityLL(fragment).setVisibility(View.VISIBLE);
                    getInvoiceObjectLL(fragment).setVisibility(View.VISIBLE);
                } else {
                    setInvoiceEntityId(fragment, "0");
                    setInspInvoiceEntity(fragment, getInvoiceEntityId(fragment));
                    setInvoiceObjectId(fragment, "0");
                    setInspInvoiceObject(fragment, getInvoiceObjectId(fragment));
                    getInvoiceEntityLL(fragment).setVisibility(View.GONE);
                    getInvoiceObjectLL(fragment).setVisibility(View.GONE);
                }
            }
        });
        invoiceEntitySP.setOnItemSelectedListener(new EditInspectionFragment$24(this));
        invoiceObjectSP.setOnItemSelectedListener(new EditInspectionFragment$25(this));
        addInvoiceEntityIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg = BaseFunction.translateMessages(getFragmentContext(EditInspectionFragment.this), "SC030_lbl_InvoiceEntityObjectTitle");
                if (msg.isEmpty())
                    msg = getFragmentContext(EditInspectionFragment.this).getResources().
                            getString(R.string.SC030_lbl_InvoiceEntityObjectTitle);
                // Attribute pair 12 and 13 targets the invoice address, with no existing entity.
                openView(InvoiceEntityAttr, InvoiceObjectAttr, "0", "0", msg, 11, 1, false);
            }
        });
        addInvoiceObjectIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg = BaseFunction.translateMessages(getFragmentContext(EditInspectionFragment.this), "SC030_lbl_ObjectTV");
                if (msg.isEmpty())
                    msg = getFragmentContext(EditInspectionFragment.this).getResources().
                            getString(R.string.SC030_lbl_ObjectTV);
                // A new invoice object is attached to the current invoice entity.
                openView(InvoiceEntityAttr, InvoiceObjectAttr, getInvoiceEntityId(EditInspectionFragment.this), "0", msg, 11, 1, false);
            }
        });
        // Leaving the without-VAT field reformats it to three decimals. The with-VAT price is
        // recomputed only when a VAT percent is present: 50 at 21 % gives 60.50. Empty strings
        // from invokeDoubleConvert skip each step, so parseDouble never sees an empty value.
        withoutVAT_ET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    EditInspectionFragment fragment = EditInspectionFragment.this;
                    String vatValue = invokeDoubleConvert(fragment, getVatET(fragment).getText().toString().trim());
                    invokeDoubleConvert(fragment, getWithVATET(fragment).getText().toString().trim());
                    String withoutVatValue = invokeDoubleConvert(fragment, getWithoutVATET(fragment).getText().toString().trim());
                    if (!withoutVatValue.isEmpty()) {
                        getWithoutVATET(fragment).setText(String.format("%.3f", Double.parseDouble(withoutVatValue)));
                        if (!vatValue.isEmpty()) {
                            setInspectionPrice(fragment, Double.parseDouble(withoutVatValue));
                            double vat = Double.parseDouble(vatValue);
                            double withVAT = ((getInspectionPrice(fragment) * vat)/ 100)+ getInspectionPrice(fragment);
                            getWithVATET(fragment).setText(String.format("%.2f", withVAT));
                        }
                    }
                }
            }
        });
        // When the VAT field loses focus, the without-VAT price is the preferred base. With 100
        // and 21 %, with-VAT becomes 100 * 21 / 100 + 100 = 121.00. Only when without-VAT is empty
        // is it worked back from with-VAT: 100 / (100 + 21) * 121 = 100.000. An empty VAT leaves
        // both prices untouched.
        vat_ET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    EditInspectionFragment fragment = EditInspectionFragment.this;
                    String vatValue = invokeDoubleConvert(fragment, getVatET(fragment).getText().toString().trim());
                    String withVatValue = invokeDoubleConvert(fragment, getWithVATET(fragment).getText().toString().trim());
                    String withoutValue = invokeDoubleConvert(fragment, getWithoutVATET(fragment).getText().toString().trim());
                    if (!vatValue.isEmpty()) {
                        getVatET(fragment).setText(String.format("%.2f", Double.parseDouble(vatValue)));
                        if (!withoutValue.isEmpty()) {
                            setInspectionPrice(fragment, Double.parseDouble(withoutValue));
                            double vat = Double.parseDouble(vatValue);
                            double withVAT = ((getInspectionPrice(fragment) * vat)/ 100)+ getInspectionPrice(fragment);
                            getWithVATET(fragment).setText(String.format("%.2f", withVAT));
                        } else if (!withVatValue.isEmpty()) {
                            Double withVAT = Double.parseDouble(withVatValue);
                            Double vat = Double.parseDouble(vatValue);
                            setInspectionPrice(fragment, (100 / (100 + vat))* withVAT);
                            getWithoutVATET(fragment).setText(String.format("%.3f", getInspectionPrice(fragment)));
                        }
                    }
                }
            }
        });
        // Leaving the with-VAT field reformats it to two decimals and recomputes the net price,
        // but only when a VAT percent is present. For example, 60.50 at 21 % gives 100 / 121 *
        // 60.50 = 50.000.
        withVAT_ET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    EditInspectionFragment fragment = EditInspectionFragment.this;
                    String vatValue = invokeDoubleConvert(fragment, getVatET(fragment).getText().toString().trim());
                    String withVatValue = invokeDoubleConvert(fragment, getWithVATET(fragment).getText().toString().trim());
                    invokeDoubleConvert(fragment, getWithoutVATET(fragment).getText().toString().trim());
                    if (!withVatValue.isEmpty()) {
                        getWithVATET(fragment).setText(String.format("%.2f", Double.parseDouble(withVatValue)));
                        if (!vatValue.isEmpty()) {
                            Double withVAT = Double.parseDouble(withVatValue);
                            Double vat = Double.parseDouble(vatValue);
                            setInspectionPrice(fragment, (100 / (100 + vat))* withVAT);
                            getWithoutVATET(fragment).setText(String.format("%.3f", getInspectionPrice(fragment)));
                        }
                    }
                }
            }
        });
        // Special characters are stripped from the CUI id when the field loses focus. An empty
        // field is left unchanged.
        objectCUIIdET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    String objectCUId = getObjectCUIIdET(EditInspectionFragment.this).getText().toString();
                    String cuiID="";
                    if(!objectCUId.equals("")){
                        cuiID = BaseFunction.removeSpecialCharacters(objectCUId);
                        getObjectCUIIdET(EditInspectionFragment.this).setText(cuiID);
                    }
                }
            }
        });
        // Invoice editability is applied after the invoice checkbox and rows have been set up
        // above.
        checkEditInvoiceDetails();
        loadSpinnerListener(checklistSP);
        loadSpinnerListener(inspectionTypeSP);
        loadSpinnerListener(inspectionEnvironmentSP);
        loadSpinnerListener(technicianAssignedSP);
        loadSpinnerListener(EMIE_SP);
        // Change listeners are attached after the stored values were written above, so the initial
        // fill does not count as a user edit.
        loadEditTextOnChange(contactNameET);
        loadEditTextOnChange(scheduleDateET);
        loadEditTextOnChange(startTimeET);
        loadEditTextOnChange(endTimeET);
        loadEditTextOnChange(objectCUIIdET);
        loadEditTextOnChange(objectAssetNumberET);
        loadEditTextOnChange(contactEmailET);
        loadEditTextOnChange(contactTelephoneET);
        loadEditTextOnChange(contactRemarksET);
        setDrawableRightClickListener(contactNameET);
        setDrawableRightClickListener(contactEmailET);
        setDrawableRightClickListener(contactTelephoneET);
        loadCheckList();
        // Save is wired last, once every field and listener is in place.
        btnSave.setOnClickListener(new EditInspectionFragment$32(this));
}

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            if (data != null) {
                entityId = data.getExtras().getString(stringConstants.ENTITY, "0");
                inspEntity = entityId;

                String oId = data.getExtras().getString(stringConstants.OBJECT, "0");
                // Integer.parseInt throws on a blank or non-numeric extra. Only a positive id
                // replaces the current object, so a result without an object ("0") keeps the
                // previous one. The entity id, by contrast, is always overwritten, falling back to
                // "0".
                int id = Integer.parseInt(oId.trim());
                if (id > 0) {
                    objectId = oId;
                    inspObject = oId;
                }
                isModifiedObject = data.getExtras().getBoolean("isModifiedObject", false);
                int lastselectedObjectType = data.getExtras().getInt(stringConstants.objectTypeId, 0);
                // A type id of 0 means none was chosen. Only a positive id updates the inspection
                // and reloads the environment spinner.
                if (lastselectedObjectType > 0) {
                    editInspection.setObjectTypeId(lastselectedObjectType);
                    loadInspectionEnvironment();
                }
                String objectCUIid = data.getExtras().getString(stringConstants.objectCUIid, "");
                // The field is rewritten only when the returned value differs, compared
                // case-insensitively against the trimmed text. An unchanged value leaves the field
                // and its cursor as they are.
                if (!objectCUIIdET.getText().toString().trim().equalsIgnoreCase(objectCUIid)) {
                    objectCUIIdET.setText(objectCUIid);
                }
                String assetNumber = data.getExtras().getString(stringConstants.assertNumber, "");
                if (!objectAssetNumberET.getText().toString().trim().equalsIgnoreCase(assetNumber)) {
                    objectAssetNumberET.setText(assetNumber);
                }
            }
            // Both detail panels are reloaded after a result, even when no data came back.
            setEntitySpInitialLoading();
            setInvoiceInitialLoading();

        }
        else if (resultCode == 11) {
            if (data != null) {
                invoiceEntityId = data.getExtras().getString(stringConstants.ENTITY, "0");
                inspInvoiceEntity = invoiceEntityId;

                String oId = data.getExtras().getString(stringConstants.OBJECT, "0");
                int id = Integer.parseInt(oId.trim());
                if (id > 0) {
                    invoiceObjectId = oId;
                    inspInvoiceObject = oId;
                }
            }
            setEntitySpInitialLoading();
            setInvoiceInitialLoading();

        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.edit_insp_fragment, container, false);
    }

    @Override
    public void onClick(View v) {


    }

    public void openView(int entityAttributeFamily, int objectAttributeFamily, String entityId, String objectId, String toolbar, final int requestCode, int typeofEdit, boolean AllowValidate) {

        // With no network nothing is launched and the other branch runs instead.
        if (BaseFunction.checkNetworkConnection(context)) {
            // The dialog is shown only if it exists and is not already showing, then dismissed
            // after 1500 ms whether or not the activity has opened.
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getProgressDialog(EditInspectionFragment.this).dismiss();
                        }
                    }, 1500);
                }
            }

            Intent intent = new Intent(context, EntityObjectActivity.class);
            intent.putExtra("EntityId", entityId);
            intent.putExtra("ObjectID", objectId);

            // A modified object keeps the schedule only for typeofEdit 1; any other edit type
            // sends schedule id 0. An unmodified object always sends the current schedule id.
            if(isModifiedObject){
                if(typeofEdit == 1) {
                    intent.putExtra(stringConstants.ScheduleId, scheduleId);
                }else {
                    intent.putExtra(stringConstants.ScheduleId, 0);
                }
            }else {
                intent.putExtra(stringConstants.ScheduleId, scheduleId);
            }

            // The spinner items are Lookup objects; with no selection, type id 0 is sent.
            Lookup selectedObjectType = (Lookup) inspectionEnvironmentSP.getSelectedItem();
            if (selectedObjectType != null) {
                intent.putExtra(stringConstants.objectTypeId, selectedObjectType.getValue());
            } else {
                intent.putExtra(stringConstants.objectTypeId, 0);
            }
            intent.putExtra(stringConstants.objectCUIid, objectCUIIdET.getText().toString().trim());
            intent.putExtra(stringConstants.assertNumber, objectAssetNumberET.getText().toString().trim());

            // The field objectId is meant here, not the parameter of the same name: the activity
            // gets both the id it should open and the object currently held by this fragment.
            intent.putExtra("InitialObjectID", this.objectId);
            intent.putExtra("TypeOfEdit", typeofEdit);
            // Always sent as false, whatever isModifiedObject holds; the activity reports the real
            // value back through the result extras.
            intent.putExtra("isModifiedObject", false);
            intent.putExtra("ProductID", productId);
            intent.putExtra("EntityAttributeFamily", entityAttributeFamily);
            intent.putExtra("ObjectAttributeFamily", objectAttributeFamily);
            intent.putExtra("ToolbarTitle", toolbar);
            intent.putExtra(stringConstants.ScheduleCode, scheduleCode);
            intent.putExtra(stringConstants.RequestCode, requestCode);

            // Contact details are attached once only. The flag is cleared and the button
            // refreshed, so the next openView call sends no copied data unless copy is armed
            // again.
            if (copyData) {
                intent.putExtra(stringConstants.ContactDetails, contactDetails);
                copyData = false;
                updateCopyDataButton();
            }
            // Precedence of the edit-invoice flag: a closed inspection always sends false.
            // Otherwise the invoice pair of attribute families (12 and 13 together) sends
            // isEditInvoiceDetails. Every other combination sends true.
            if (accessLevel == EditInspectionActivity.IS_CLOSED) {
                intent.putExtra(stringConstants.ANDRO_V3_HOME_DYNAMICMENU_Edit_Invoice, false);
            }else if(entityAttributeFamily == InvoiceEntityAttr && objectAttributeFamily == InvoiceObjectAttr){
                intent.putExtra(stringConstants.ANDRO_V3_HOME_DYNAMICMENU_Edit_Invoice, isEditInvoiceDetails);
            }else{
                intent.putExtra(stringConstants.ANDRO_V3_HOME_DYNAMICMENU_Edit_Invoice, true);
            }

            // changeInvoiceAddress and configurationParameter are dereferenced here, so both must
            // be set before openView is called.
            intent.putExtra(stringConstants.changeInvoiceAddressCB, changeInvoiceAddress.isChecked());

            intent.putExtra(stringConstants.DefaultEntityTypeID, configurationParameter.getDefaultEntityTypeID());
            intent.putExtra(stringConstants.DB_NIF_REQUIRED, configurationParameter.isDbNIFRequired());
            intent.putExtra(stringConstants.DB_NIF_VALIDATION, configurationParameter.isDbNIFValidation());
            intent.putExtra(stringConstants.DB_DEFAULT_NIF, configurationParameter.getDbDefaultNIF());
            intent.putExtra(stringConstants.NIF_COUNTRY_CODE, configurationParameter.getNIFCountryCode());
            intent.putExtra(stringConstants.AssetNumberRequired, assetNumberRequired);

            intent.putExtra(stringConstants.ScheduleType, scheduleType);
            intent.putExtra(stringConstants.AllowValidate, AllowValidate);
            // The result comes back to onActivityResult, which handles result codes 1 and 11.
            startActivityForResult(intent, requestCode);
        } else {
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_SHORT);
        }

    }

    // For Setting the Mandatory dark Red Color for the Entity/Object Details
    public void setEdittextMandatoryColor(EditText editText, boolean isMandatory) {
        int colorId;
        if (isMandatory) {
            colorId = R.color.statusRed;
        } else
            colorId = R.color.grayDiabled;

        Drawable drawable = editText.getBackground().getConstantState().newDrawable();
        Drawable mutableDrawable = drawable.getConstantState().newDrawable().mutate();

        if (mutableDrawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) mutableDrawable;
            Drawable gradientDrawable = layerDrawable.getDrawable(0);

            if (gradientDrawable instanceof GradientDrawable) {
                GradientDrawable gradientDrawableNew = (GradientDrawable) gradientDrawable;
                int color = androidx.core.content.ContextCompat.getColor(context, colorId);
                int strokeWidth = (int) BaseFunction.convertDpToPixels(context, 1.5f);
                gradientDrawableNew.setStroke(strokeWidth, color);
                editText.setBackground(layerDrawable);
            }
        }
    }

    /**
     * Same stroke rule as for EditText, but applied to the layer the StateListDrawable shows for
     * the pressed state. A background that is not a StateListDrawable is left unchanged.
     */
    public void setSpinnerMandatoryColor(Spinner spinner, boolean isMandatory) {
        int colorId;
        if (isMandatory) {
            colorId = R.color.statusRed;
        } else
            colorId = R.color.grayDiabled;

        Drawable drawable = spinner.getBackground();

        if (drawable instanceof StateListDrawable) {
            StateListDrawable stateListDrawable = (StateListDrawable) drawable;

            // Get the drawable for the desired state (e.g., {android.R.attr.state_pressed})
            stateListDrawable.setState(new int[]{android.R.attr.state_pressed});
            drawable = stateListDrawable.getCurrent();

            if (drawable instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) drawable;
                Drawable gradientDrawable = layerDrawable.getDrawable(0);

                if (gradientDrawable instanceof GradientDrawable) {
                    GradientDrawable gradientDrawableNew = (GradientDrawable) gradientDrawable;
                    int color = androidx.core.content.ContextCompat.getColor(context, colorId);
                    int strokeWidth = (int) BaseFunction.convertDpToPixels(context, 1.5f);
                    gradientDrawableNew.setStroke(strokeWidth, color);
                    spinner.setBackground(stateListDrawable);

                    // Reset the state to default state
                    stateListDrawable.setState(new int[]{});
                }
            }
        }
    }

    /**
     * A null or empty map hides the panel with GONE; any data makes it visible. Clicking the panel
     * opens one of four editors, chosen by isInvoiceEnvironment and isEntityView.
     */
    public void updateViews(View entityLayout, Map<String, String> sqLiteDetails, boolean isInvoiceEnvironment, boolean isEntityView) {
        if (entityLayout != null) {
            if (sqLiteDetails != null &&!sqLiteDetails.isEmpty()) {
                entityLayout.setVisibility(View.VISIBLE);
                int colorId= androidx.core.content.ContextCompat.getColor(requireContext(), R.color.colorPrimary);
                // The alpha runs from 0 to 255, so 40 is about 16% opacity for the body and 80
                // about 31% for the title bar. Both use the same brightened primary colour.
                int alpha = 40;
                int light= ColorUtils.setAlphaComponent(BaseFunction.adjustColorBrightness(colorId, true), alpha);

                alpha = 80;
                int dark=      ColorUtils.setAlphaComponent(BaseFunction.adjustColorBrightness(colorId, true), alpha);

                LinearLayout titleLayout=entityLayout.findViewById(R.id.titleLayout);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(light);
                // 8 dp converted by screen density; at density 3.0 this is a 24 px radius.
                gradientDrawable.setCornerRadius(8 * getResources().getDisplayMetrics().density); // Convert dp to pixels

                GradientDrawable titleBackgroundDrawable = new GradientDrawable();
                titleBackgroundDrawable.setColor(dark);
                titleBackgroundDrawable.setCornerRadius(8 * getResources().getDisplayMetrics().density); // Convert dp to pixels

                // Set the modified drawable as the background
                entityLayout.setBackground(gradientDrawable);
                titleLayout.setBackground(titleBackgroundDrawable);
                // The title id is looked up in lookup list 10 and must be numeric, or parseInt
                // throws. Only the first match is used, and a description of null or the text
                // "null" leaves the title as it was.
                String titleId =sqLiteDetails.get("ID_PI_Title");
                if (titleId != null && !titleId.isEmpty()) {
                    List<Lookup> titles = inspectionSQLAdapter.getLookupValuesByLookUpIDValues(StringConstants.TITTLE_ENTITY, Integer.parseInt(titleId));
                    if(!titles.isEmpty()) {
                        if (titles.get(0).getDescription() != null && !titles.get(0).getDescription().equalsIgnoreCase("null")) {
                            String titleDescription = titles.get(0).getDescription();
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("description", titleDescription);
                            updateTextView((TextView) entityLayout.findViewById(R.id.titleTV), hashMap, "description");
                        }
                    }
                }

                if (titleId != null && !titleId.isEmpty()) {
                    List<Lookup> titles = inspectionSQLAdapter.getLookupValuesByLookUpIDValues(StringConstants.TITTLE_ENTITY, Integer.parseInt(titleId));
                    if(!titles.isEmpty()) {
                        if (titles.get(0).getDescription() != null && !titles.get(0).getDescription().equalsIgnoreCase("null")) {
                            String titleDescription = titles.get(0).getDescription();
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("description", titleDescription);
                            updateTextView((TextView) entityLayout.findViewById(R.id.titleTV), hashMap, "description");
                        }
                    }
                }


                TextView lbl_Type= entityLayout.findViewById(R.id.lbl_Type);
                TextView lbl_Title= entityLayout.findViewById(R.id.lbl_Title);
                TextView lbl_NIF= entityLayout.findViewById(R.id.lbl_NIF)    ;
                TextView lbl_Telefone=  entityLayout.findViewById(R.id.lbl_Telefone)    ;
                TextView lbl_Eamil = entityLayout.findViewById(R.id.lblEmail);

                // The entity and object views share the same label views; only the translated
                // texts differ. Each label gets ": " appended.
                if(isEntityView){

                    String i033_lbl_TitleEntityTV = BaseFunction.translateMessages(context, "SC033_lbl_TitleEntityTV");
                    String i033_lbl_EntityTypeTV = BaseFunction.translateMessages(context, "SC033_lbl_EntityTypeTV");
                    String i033_lbl_EntityNIFTV = BaseFunction.translateMessages(context, "SC033_lbl_EntityNIFTV");
                    String i033_lbl_EntityTelephoneTV = BaseFunction.translateMessages(context, "SC033_lbl_EntityTelephoneTV");
                    String i033_lbl_EntityEmailTV = BaseFunction.translateMessages(context, "SC033_lbl_EntityEmailTV");

                    lbl_Eamil.setText(i033_lbl_EntityEmailTV+": ");
                    lbl_Telefone.setText(i033_lbl_EntityTelephoneTV+": ");
                    lbl_Title.setText(i033_lbl_TitleEntityTV+": ");
                    lbl_Type.setText(i033_lbl_EntityTypeTV+": ");
                    lbl_NIF.setText(i033_lbl_EntityNIFTV+": ");

                    // The entity type is read from lookup list 13. A blank id or the text "null"
                    // skips the lookup and leaves the type field unchanged.
                    String EntityType= sqLiteDetails.get("ID_PI_EntityType");
                    if (EntityType != null && !EntityType.isEmpty() && !EntityType.equalsIgnoreCase("null")) {
                        List<Lookup> entityTypes = inspectionSQLAdapter.getLookupValuesByLookUpIDValues(StringConstants.ENTITY_TYPE, Integer.parseInt(EntityType));
                        if(!entityTypes.isEmpty()) {
                            if (entityTypes.get(0).getDescription() != null && !entityTypes.get(0).getDescription().equalsIgnoreCase("null")) {
                                String entityTypeDescription = entityTypes.get(0).getDescription();
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("description", entityTypeDescription);
                                updateTextView((TextView) entityLayout.findViewById(R.id.typeTV), hashMap, "description");
                            }
                        }
                    }
                }else {
                    String i033_lbl_ObjectTitleTV = BaseFunction.translateMessages(context, "SC033_lbl_ObjectTitleTV");
                    String i033_lbl_ObjectNIFTV = BaseFunction.translateMessages(context, "SC033_lbl_ObjectNIFTV");

                    lbl_Title.setText(i033_lbl_ObjectTitleTV+": ");
                    lbl_NIF.setText(i033_lbl_ObjectNIFTV+": ");

                    lbl_Type.setText(BaseFunction.translateMessages(context, "SC033_lbl_ObjectTypeTV")+": ");
                    String i033_lbl_ObjectTelephoneTV = BaseFunction.translateMessages(context, "SC033_lbl_ObjectTelephoneTV");
                    String i033_lbl_ObjectEMailTV = BaseFunction.translateMessages(context, "SC033_lbl_ObjectEMailTV");

                    lbl_Eamil.setText(i033_lbl_ObjectEMailTV+": ");
                    lbl_Telefone.setText(i033_lbl_ObjectTelephoneTV+": ");

                    // The object type comes from lookup list 8, with the same blank and "null"
                    // rules as the entity type.
                    String NaturezaId_CH_tblMastNatureza= sqLiteDetails.get("NaturezaId_CH_tblMastNatureza");
                    if (NaturezaId_CH_tblMastNatureza != null && !NaturezaId_CH_tblMastNatureza.isEmpty() && !NaturezaId_CH_tblMastNatureza.equalsIgnoreCase("null")) {
                        List<Lookup> objectTypes = inspectionSQLAdapter.getLookupValuesByLookUpIDValues(StringConstants.OBJECT_TYPE, Integer.parseInt(NaturezaId_CH_tblMastNatureza));
                        if(!objectTypes.isEmpty()) {
                            if (objectTypes.get(0).getDescription() != null && !objectTypes.get(0).getDescription().equalsIgnoreCase("null")) {
                                String objectTypeDescription = objectTypes.get(0).getDescription();
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("description", objectTypeDescription);
                                updateTextView((TextView) entityLayout.findViewById(R.id.typeTV), hashMap, "description");
                            }
                        }
                    }
                }

                updateTextView((TextView) entityLayout.findViewById(R.id.NIF_TV), sqLiteDetails, "NIF");
                updateTextView((TextView) entityLayout.findViewById(R.id.lbl_User),sqLiteDetails, "NameofEstablishment","ID");
                updateTextView((TextView) entityLayout.findViewById(R.id.lbl_Location), sqLiteDetails, "Address","DoorNo","Location","Country","PostalCode");
                updateTextView((TextView) entityLayout.findViewById(R.id.telefoneTV),sqLiteDetails, "Telephone");
                updateTextView((TextView) entityLayout.findViewById(R.id.emailTV), sqLiteDetails, "EMail");





                // The listener reads the two flags when clicked. Calling updateViews again
                // replaces the listener, so the most recent flags always apply.
                entityLayout.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(isInvoiceEnvironment){
                                    if(isEntityView){
                                        triggerEditInvoiceEntityDetails(EditInspectionFragment.this);

                                    }else {
                                        triggerEditInvoiceObjectDetails(EditInspectionFragment.this);
                                    }
                                }else {

                                    if (isEntityView) {

                                        triggerEditEntityDetails(EditInspectionFragment.this);
                                    } else {

                                        triggerEditObjectDetails(EditInspectionFragment.this);

                                    }
                                }
                            }
                        }
                );
            } else
                entityLayout.setVisibility(View.GONE);
        }
    }

    public static String getEntityId(EditInspectionFragment fragment) {
        return fragment.entityId;
    }

    public static List<EntityObjects> getInvoiceObjectsList(EditInspectionFragment fragment) {
        return fragment.invoiceObjectsList;
    }

    public static Spinner getInvoiceObjectSP(EditInspectionFragment fragment) {
        return fragment.invoiceObjectSP;
    }

    public static String getInspEntity(EditInspectionFragment fragment) {
        return fragment.inspEntity;
    }

    public static TextView getInvoiceObjectTV(EditInspectionFragment fragment) {
        return fragment.invoiceObjectTV;
    }

    public static View getInvoiceObjectDetailsView(EditInspectionFragment fragment) {
        return fragment.invoiceObjectDetailsView;
    }

    public static void setObjectId(EditInspectionFragment fragment, String value) {
        fragment.objectId = value;
    }

    public static Spinner getObjectSP(EditInspectionFragment fragment) {
        return fragment.objectSP;
    }

    public static List<EntityObjects> getObjectsList(EditInspectionFragment fragment) {
        return fragment.objectsList;
    }

    public static List<Entity> getEntityList(EditInspectionFragment fragment) {
        return fragment.entityList;
    }

    public static Spinner getEntitySP(EditInspectionFragment fragment) {
        return fragment.entitySP;
    }

    public static TextView getObjectTV(EditInspectionFragment fragment) {
        return fragment.objectTV;
    }

    public static View getObjectDetailsView(EditInspectionFragment fragment) {
        return fragment.objectDetailsView;
    }

    public static List<Entity> getInvoiceEntityList(EditInspectionFragment fragment) {
        return fragment.invoiceEntityList;
    }

    public static void setInspObject(EditInspectionFragment fragment, String value) {
        fragment.inspObject = value;
    }

    public static String getObjectId(EditInspectionFragment fragment) {
        return fragment.objectId;
    }

    public static void setInvoiceEntityList(EditInspectionFragment fragment, List<Entity> value) {
        fragment.invoiceEntityList = value;
    }

    public static EntityObjects createNewEntityObjects(EditInspectionFragment fragment) {
        return fragment.newEntityObjects();
    }

    public static void setFinalEntityRecordCount(EditInspectionFragment fragment, int finalentityRecordCount) {
        fragment.finalentityRecordCount = finalentityRecordCount;
    }

    public static void applyEntitySP(EditInspectionFragment fragment, List<Entity> entityList) {
        fragment.performEntityClickEvent((ArrayList) entityList, null);
    }

    public static void setEntityId(EditInspectionFragment fragment, String entityId) {
        fragment.entityId = entityId;
    }

    public static void runLoadEntityMarkQueue(EditInspectionFragment fragment, Map<String, String> entityHashMap, Map<String, String> filterEntityHashMap) {
        fragment.loadEntityMarkQueue(entityHashMap, filterEntityHashMap);
    }

    public static void invokeLoadInvoiceObjectMarkQueue(EditInspectionFragment fragment, Map<String, String> entityAttributesMap, Map<String, String> filterMap) {
        fragment.loadInvoiceObjectMarkQueue(entityAttributesMap, filterMap);
    }

    public static Spinner getChecklistSpinner(EditInspectionFragment fragment) {
        return fragment.checklistSP;
    }

    public static EditText getStartTimeText(EditInspectionFragment fragment) {
        return fragment.startTimeET;
    }

    public static EditText getEndTimeText(EditInspectionFragment fragment) {
        return fragment.endTimeET;
    }

    public static void updateChecklistTimes(EditInspectionFragment fragment, Checklist checklist, EditText startTime, EditText endTime) {
        fragment.setCargaTime(checklist, startTime, endTime);
    }

    public static EditText getContactEmailEdit(EditInspectionFragment fragment) {
        return fragment.contactEmailET;
    }

    public static EditText getContactNameEdit(EditInspectionFragment fragment) {
        return fragment.contactNameET;
    }

    public static EditText getContactRemarksEdit(EditInspectionFragment fragment) {
        return fragment.contactRemarksET;
    }

    public static EditText getContactTelephoneEdit(EditInspectionFragment fragment) {
        return fragment.contactTelephoneET;
    }

    public static boolean areMandatoryFieldsFilled(EditInspectionFragment fragment) {
        return fragment.ValidateMandatoryFields();
    }

    public static ConfigurationParameter getEnterpriseSettings(EditInspectionFragment fragment) {
        return fragment.configurationParameter;
    }

    public static EditText getPriceWithVatEdit(EditInspectionFragment fragment) {
        return fragment.withVAT_ET;
    }

    public static EditText getPriceWithoutVatEdit(EditInspectionFragment fragment) {
        return fragment.withoutVAT_ET;
    }

    public static EditText getVatPercentEdit(EditInspectionFragment fragment) {
        return fragment.vat_ET;
    }

    public static String normalizeAmount(EditInspectionFragment fragment, String value) {
        return fragment.doubleConvert(value);
    }

    public static Double parseAmount(EditInspectionFragment fragment, String value) {
        return fragment.getDouble(value);
    }

    public static boolean hasRequiredDetails(EditInspectionFragment fragment, Map<String, String> attributesMap, List<Attributes> attributeLables) {
        return fragment.checkMandatoryAttributes(attributesMap, attributeLables);
    }

    public static List<Attributes> getEntityAttributes(EditInspectionFragment fragment, boolean isInvoice) {
        return fragment.getEntityAttributesList(isInvoice);
    }

    public static List<Attributes> getObjectAttributes(EditInspectionFragment fragment, boolean isInvoice) {
        return fragment.getObjectAttributesList(isInvoice);
    }

    public static Map<String, String> getEntityDetails(EditInspectionFragment fragment) {
        return fragment.entityHashMap;
    }

    public static Map<String, String> getObjectDetails(EditInspectionFragment fragment) {
        return fragment.objectHashMap;
    }

    public static Map<String, String> getInvoiceEntityDetails(EditInspectionFragment fragment) {
        return fragment.invoiceEntityHashMap;
    }

    public static Map<String, String> getInvoiceObjectDetails(EditInspectionFragment fragment) {
        return fragment.invoiceObjectHashMap;
    }

    public static CheckBox getChangeInvoiceAddressCheckBox(EditInspectionFragment fragment) {
        return fragment.changeInvoiceAddress;
    }

    public static RadioButton getDistributorRequiredCheckBox(EditInspectionFragment fragment) {
        return fragment.distributorRequiredRB;
    }

    public static String combineDateTime(EditInspectionFragment fragment, String date, String time) {
        return fragment.dateTime(date, time);
    }

    public static EditText getScheduleDateText(EditInspectionFragment fragment) {
        return fragment.scheduleDateET;
    }

    public static EditText getPreferenceDateText(EditInspectionFragment fragment) {
        return fragment.preferenceDateET;
    }

    public static EditText getPreferenceTimeText(EditInspectionFragment fragment) {
        return fragment.preferenceTimeET;
    }

    public static EditText getDistributorVisitDateText(EditInspectionFragment fragment) {
        return fragment.EMIEDateET;
    }

    public static EditText getDistributorVisitTimeText(EditInspectionFragment fragment) {
        return fragment.EMIETimeET;
    }

    public static List<EntityObjects> getEntityObjects(EditInspectionFragment fragment) {
        return fragment.objectsList;
    }

    public static Spinner getObjectSpinner(EditInspectionFragment fragment) {
        return fragment.objectSP;
    }

    public static List<Lookup> getGasTypes(EditInspectionFragment fragment) {
        return fragment.gasTypeList;
    }

    public static Spinner getGasTypeSpinner(EditInspectionFragment fragment) {
        return fragment.GasTypeSP;
    }

    public static List<Lookup> getDistributors(EditInspectionFragment fragment) {
        return fragment.EMIEList;
    }

    public static Spinner getDistributorSpinner(EditInspectionFragment fragment) {
        return fragment.EMIE_SP;
    }

    public static List<Lookup> getInspectionTypes(EditInspectionFragment fragment) {
        return fragment.inspectionTypeList;
    }

    public static Spinner getInspectionTypeSpinner(EditInspectionFragment fragment) {
        return fragment.inspectionTypeSP;
    }

    public static List<Lookup> getObjectTypes(EditInspectionFragment fragment) {
        return fragment.inspectionEnvList;
    }

    public static Spinner getObjectTypeSpinner(EditInspectionFragment fragment) {
        return fragment.inspectionEnvironmentSP;
    }

    public static List<Lookup> getTechnicians(EditInspectionFragment fragment) {
        return fragment.technicianList;
    }

    public static Spinner getTechnicianSpinner(EditInspectionFragment fragment) {
        return fragment.technicianAssignedSP;
    }

    public static List<Lookup> getTradingCompanies(EditInspectionFragment fragment) {
        return fragment.tradingList;
    }

    public static Spinner getTradingCompanySpinner(EditInspectionFragment fragment) {
        return fragment.tradingCompanySP;
    }

    public static List<Lookup> getSalesmen(EditInspectionFragment fragment) {
        return fragment.vendorList;
    }

    public static Spinner getSalesmanSpinner(EditInspectionFragment fragment) {
        return fragment.vendorSP;
    }

    public static EditText getServiceNoEdit(EditInspectionFragment fragment) {
        return fragment.serviceOrderET;
    }

    public static EditText getSupplierNoEdit(EditInspectionFragment fragment) {
        return fragment.supplyId_ET;
    }

    public static EditText getConsumerNoEdit(EditInspectionFragment fragment) {
        return fragment.noOfCustomerET;
    }

    public static String getDefaultNif(EditInspectionFragment fragment) {
        return fragment.dbDefaultNIF;
    }

    public static EditText getCuiIdEdit(EditInspectionFragment fragment) {
        return fragment.objectCUIIdET;
    }

    public static EditText getAssetNumberEdit(EditInspectionFragment fragment) {
        return fragment.objectAssetNumberET;
    }

    public static String getInspObject(EditInspectionFragment fragment) {
        return fragment.inspObject;
    }

    public static void setInspEntity(EditInspectionFragment fragment, String value) {
        fragment.inspEntity = value;
    }

    public static double getInspectionPrice(EditInspectionFragment fragment) {
        return fragment.inspectionPrice;
    }

    public static boolean isCreateInspection(EditInspectionFragment fragment) {
        return fragment.createInspection;
    }

    public static Spinner getVendorSP(EditInspectionFragment fragment) {
        return fragment.vendorSP;
    }

    public static int getAccessLevel(EditInspectionFragment fragment) {
        return fragment.accessLevel;
    }

    public static int getIsGroupUsersScheduledList(EditInspectionFragment fragment) {
        return fragment.isGroupUsersScheduledList;
    }

    public static Spinner getTradingCompanySP(EditInspectionFragment fragment) {
        return fragment.tradingCompanySP;
    }

    public static List<Lookup> getVendorList(EditInspectionFragment fragment) {
        return fragment.vendorList;
    }

    public static EditText getContactEmailET(EditInspectionFragment fragment) {
        return fragment.contactEmailET;
    }

    public static LinearLayout getInspDetailLL(EditInspectionFragment fragment) {
        return fragment.inspDetailLL;
    }

    public static ImageView getSchedule_IV(EditInspectionFragment fragment) {
        return fragment.schedule_IV;
    }

    public static EditText getEMIETimeET(EditInspectionFragment fragment) {
        return fragment.EMIETimeET;
    }

    public static EditText getPreferenceTimeET(EditInspectionFragment fragment) {
        return fragment.preferenceTimeET;
    }

    public static Spinner getChecklistSP(EditInspectionFragment fragment) {
        return fragment.checklistSP;
    }

    public static void persistLookupDetailsLocal(EditInspectionFragment fragment, long parentId, List<Lookup> lookupList, int lookUpId) {
        fragment.saveLookupDetailsLocal(parentId, lookupList, lookUpId);
    }

    public static void applySpinnerDetails(EditInspectionFragment fragment, List<Lookup> modelList, int columnCount, List<Lookup> lookupList, Spinner spinner, int bindValue) {
        fragment.setSpinnerDetails(modelList, columnCount, lookupList, spinner, bindValue);
    }

    public static void invokeLoadEMIE(EditInspectionFragment fragment) {
        fragment.loadEMIE();
    }

    public static void invokeLoadTradingCompany(EditInspectionFragment fragment) {
        fragment.loadTradingCompany();
    }

    public static void invokeLoadGasType(EditInspectionFragment fragment) {
        fragment.loadGasType();
    }

    public static void invokeLoadTechnicoId(EditInspectionFragment fragment) {
        fragment.loadTechnicoId();
    }

    public static void invokeLoadInspectionEnvironment(EditInspectionFragment fragment) {
        fragment.loadInspectionEnvironment();
    }

    public static void invokeLoadInspectionType(EditInspectionFragment fragment) {
        fragment.loadInspectionType();
    }

    public static void saveCheckListLocal(EditInspectionFragment fragment, long productId, List<Checklist> checklists) {
        fragment.updateCheckListLookup(productId, checklists);
    }

    public static void applyCheckListSpinner(EditInspectionFragment fragment, List<Checklist> checklists) {
        fragment.setCheckListSpinner(checklists);
    }

    public static EditText getVatET(EditInspectionFragment fragment) {
        return fragment.vat_ET;
    }

    public static EditText getWithVATET(EditInspectionFragment fragment) {
        return fragment.withVAT_ET;
    }

    public static EditText getWithoutVATET(EditInspectionFragment fragment) {
        return fragment.withoutVAT_ET;
    }

    public static Entity createEntity(EditInspectionFragment fragment) {
        return fragment.newEntity();
    }

    public static void applyInvoiceEntitySp(EditInspectionFragment fragment, List<Entity> invoiceEntityList) {
        fragment.performInvoiceEntityClickEvent((ArrayList) invoiceEntityList, null);
    }

    public static void setFinalEntityRecordCountForObject(EditInspectionFragment fragment, int finalentityRecordCountForObject) {
        fragment.finalentityRecordCountForObject = finalentityRecordCountForObject;
    }

    public static void invokeViewReport(EditInspectionFragment fragment) {
        fragment.view_Report();
    }

    public static void invokeViewCertificate(EditInspectionFragment fragment) {
        fragment.view_certificate();
    }

    public static void invokeUpdateCopyDataButton(EditInspectionFragment fragment) {
        fragment.updateCopyDataButton();
    }

    public static void applyCargaTime(EditInspectionFragment fragment, Checklist checklist, EditText startTime, EditText endTime) {
        fragment.setCargaTime(checklist, startTime, endTime);
    }

    public static void invokeLoadInvoiceEntitySp(EditInspectionFragment fragment, EntityObjects objects, List<Entity> list, Spinner spinner) {
        fragment.loadInvoiceEntitySp(objects, list, spinner);
    }

    public static String invokeDoubleConvert(EditInspectionFragment fragment, String value) {
        return fragment.doubleConvert(value);
    }

    public static long getDefaultProductId(EditInspectionFragment fragment) {
        return fragment.productId;
    }

    public static String getDefaultProjectShortName(EditInspectionFragment fragment) {
        return fragment.projectShortName;
    }

    /** After the invoice entity picker's choice; the spinner's own listener loads the rest. */
    private void invokeObjectChangeEvent(Entity entity) {
        updateCopyDataButton();
    }

    /** After the invoice object picker's choice; the spinner's own listener loads the rest. */
    private void invokeInvoiceObjectChangeEvent(EntityObjects entityObjects) {
        updateCopyDataButton();
    }

    // Accessors for the EditInspectionFragment$N files, in the names they call.

    /** A new inspection, or one without a project, carries project id 0. */
    static boolean isWithoutProject(EditInspectionFragment f) { return f.editInspection.getProjectId() == 0; }
    static List<Entity> getEntityItems(EditInspectionFragment f) { return f.entityList; }
    static void setTotalEntityRecordCount(EditInspectionFragment f, int count) { f.finalentityRecordCount = count; }
    static Entity getDefaultEntity(EditInspectionFragment f) { return createEntity(f); }
    static void bindEntitySpinner(EditInspectionFragment f, ArrayList list) { performEntityClick(f, list); }
    static Spinner getEntitySpinner(EditInspectionFragment f) { return f.entitySP; }
    static Spinner getEntityObjectSpinner(EditInspectionFragment f) { return f.objectSP; }
    static Spinner getSecondaryEntityObjectSpinner(EditInspectionFragment f) { return f.invoiceObjectSP; }
    static List<EntityObjects> getEntityObjectList(EditInspectionFragment f) { return f.objectsList; }
    static List<EntityObjects> getSecondaryEntityObjectList(EditInspectionFragment f) { return f.invoiceObjectsList; }
    static String getSecondaryEntityId(EditInspectionFragment f) { return f.invoiceEntityId; }
    static SharedPreferences getPreferences(EditInspectionFragment f) { return f.appPreferences; }
    static void setEntitySpinnerName(EditInspectionFragment f, SpinnerListAdapter.SpinnerListHolder holder, Object entity) { f.setEntityCard(holder, entity); }
    static void setEntityObjectSpinnerName(EditInspectionFragment f, SpinnerListAdapter.SpinnerListHolder holder, Object object) { f.setObjectCard(holder, object); }
    static void setEntitySelectionChanged(EditInspectionFragment f, boolean changed) { f.isModifiedObject = changed; }

    /** A picked entity: the asset number mark and the copy-data button follow it. */
    static void handleEntitySelection(EditInspectionFragment f) {
        f.hideDrawableRight(f.objectAssetNumberET);
        f.updateCopyDataButton();
    }
}
