package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Report.ReportWebService;
import com.drameno.proinspector.Enterprise.Object.ObjectWebServices;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.login.model.UserDetails;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.text.DecimalFormatSymbols;

/**
 * Screen for creating or editing one inspection. The createInspection flag picks the mode: it
 * decides where contact data comes from, whether stored prices and dates are loaded, and whether
 * the copy-data and report buttons can appear. editInspection is read in both modes, so the
 * arguments must always carry it.
 */
public class EditInspectionFragment extends Fragment implements View.OnClickListener{

    private TextView entityTV, objectTV, changeInvoiceTV, entitySPTV, scheduleDateTV, startTime_TV, endTime_TV, EMIE_TV, EMIEDate_TV,
            EMIETime_TV, preferenceDateTV, preferenceTimeTV, vendorTV;
    private TextView invoiceEntityTV,invoiceObjectTV;
    public InspectionSQLAdapter inspectionSQLAdapter;
    private CommonSQLAdapter commonSQLAdapter;
    private UserDetails userDetails;
    private ReportWebService reportWebService;
    private EntityWebServices entityWebServices;
    private ObjectWebServices objectWebServices;
    private EditInspectionService editInspectionService;
    public CardView cardView;
    private Button btnCertificate;
    private Button btnReport;
    private EditText vat_ET, contactNameET, contactEmailET, contactTelephoneET, contactRemarksET;
    private Spinner checklistSP, inspectionTypeSP,entitySP, objectSP,  GasTypeSP,  inspectionEnvironmentSP, invoiceEntitySP, invoiceObjectSP, technicianAssignedSP, tradingCompanySP, vendorSP;
    private CheckBox changeInvoiceAddress;
    private LinearLayout inspDetails, inspDetailLL, invoiceEntityLL, invoiceObjectLL, CUIIdLL, GasTypeLL, AssertNumberLL, TradingCompanyLL, vendorLL;
    private View entityDetailsView, objectDetailsView, invoiceEntityDetailsView, invoiceObjectDetailsView;
    private ImageView addEntity, addObject, addInvoiceEntityIV, addInvoiceObjectIV;
    private StringConstants stringConstants;
    private String entityName;
    private String objectName;
    private ProgressDialog dialog;
    private EditInspection editInspection;
    private LoginWebServices loginWebServices;
    private String executionID;
    private InspectionWebServices inspectionWebServices;
    private Context context;
    /**
     * Attribute codes passed to openView. 0 and 1 select the main entity and object, and 12 and 13
     * select the invoice pair.
     */
    public static int EntityAttr = 0;
    public static int ObjectAttr = 1;
    public static String finalObject;
    public static int InvoiceEntityAttr = 12;
    public static int InvoiceObjectAttr = 13;
    private boolean createInspection;
    private SharedPreferences appPreferences;
    private Button btnSave, btnCopyData;
    private LinearLayout scheduleDetails, scheduleDetailLL;
    private String projectId, projectShortName, scheduleCode;
    private long productId, activityId;
    private ImageView inspection_IV, schedule_IV;
    /**
     * "0" marks "no selection" for these ids. The invoice ids also treat "-1" that way when the
     * checkbox is ticked.
     */
    private String entityId = "0";
    private String scheduleId = "0";
    private String invoiceEntityId = "0";
    private String invoiceObjectId = "0";
    private String inspEntity;
    private String inspObject;
    private String inspInvoiceEntity;
    private String inspInvoiceObject;
    private EditText noOfCustomerET, supplyId_ET, EMIEDateET,EMIETimeET, serviceOrderET, preferenceDateET, preferenceTimeET;
    private int accessLevel;
    public Long inspectionId, entityIdValue;
    private String scheduleType;
    public static String SERVICE_URL = "";
    private Spinner EMIE_SP;
    private int isGroupUsersScheduledList;
    private EditText withVAT_ET, withoutVAT_ET, scheduleDateET, startTimeET, endTimeET, objectCUIIdET, objectAssetNumberET;
    private TextView objectAssetNumberTV, objectCUIdTV;
    private RadioButton distributorRequiredRB, distributorNotRequiredRB;
    /**
     * True only when the edit-invoice permission row exists with view flag 1.
     */
    public boolean isEditInvoiceDetails = false;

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
        entityDetailsView = (View) getView().findViewById(R.id.entityDetailsView);
        objectDetailsView = (View) getView().findViewById(R.id.objectDetailsView);
        invoiceEntityDetailsView = (View) getView().findViewById(R.id.invoiceEntityDetailsView);
        invoiceObjectDetailsView = (View) getView().findViewById(R.id.invoiceObjectDetailsView);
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
        entitySP.setOnItemSelectedListener(new EntitySelectedListener(this));
        objectSP.setOnItemSelectedListener(new ObjectSelectedListener(this));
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
               openView(EntityAttr, ObjectAttr, getEntityId4(EditInspectionFragment.this), "0", msg, 1, 0, false);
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
                            setInvoiceEntityId(fragment, getEntityId4(fragment));
                            setInspInvoiceEntity(fragment, getInvoiceEntityId(fragment));
                        }
                    }
                    else {
                        setInvoiceEntityId(fragment, getEntityId4(fragment));
                        setInspInvoiceEntity(fragment, getInvoiceEntityId(fragment));
                    }
                    if (getInvoiceObjectId(fragment) != null) {
                        if(getInvoiceObjectId(fragment).equals("0") || getInvoiceObjectId(fragment).equals("-1")) {
                            setInvoiceObjectId(fragment, getObjectId4(fragment));
                            setInspInvoiceObject(fragment, getInvoiceObjectId(fragment));
                        }
                    }
                    else {
                        setInvoiceObjectId(fragment, getObjectId4(fragment));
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
        invoiceEntitySP.setOnItemSelectedListener(new InvoiceEntitySelectedListener(this));
        invoiceObjectSP.setOnItemSelectedListener(new InvoiceObjectSelectedListener(this));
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
        btnSave.setOnClickListener(new SaveClickListener(this));
}
}
