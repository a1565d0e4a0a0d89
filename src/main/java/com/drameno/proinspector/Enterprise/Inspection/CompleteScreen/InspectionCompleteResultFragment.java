/*
 * Holds the state of the result tab and exposes it through static package-level accessors, which
 * the numbered listener classes and the helper listeners call with the fragment as first argument.
 * onCreate reads the arguments and builds the services. onCreateView binds the views, attaches the
 * listeners and loads the invoice block. Commit, invoice, print and publish steps are static
 * trigger methods, and commits end in CommitUploadResult, which finishes the host activity with
 * result 1 on success. icCostTV, invoiceComplete, isFromListing and the changed-address ids are
 * static, so every instance of this fragment shares them.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drameno.proinspector.AdditionalSignatureDetails;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CallbackListener;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.BluetoothPrinter.InvoicePrinterDialogFragment;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.ConfigurationParameter;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EditInspectionService;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCompleteInfo;
import com.drameno.proinspector.Enterprise.Inspection.Report.ReportWebService;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Task.Task;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.lookup.model.Lookup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Result tab of the completion screen: shows the system result, lets the user override it, enter
 * comments, date, cost and invoice details, and accept or reject (complete) the inspection with or
 * without signatures. Its listeners live in the InspectionCompleteResultFragment$N files and the
 * named listener classes of this package, which reach its state through the static accessors below.
 */
public class InspectionCompleteResultFragment extends Fragment implements FragmentInterface {

    /** Lookup type of the payment methods offered on the invoice. */
    private static final int PAYMENT_METHOD_LOOKUP = 27;

    // Shared with the hosting activity, which reads the cost and invoice state on leaving.
    public static TextView icCostTV;
    /**
     * Set to true by the invoice-generation result listener once an invoice is generated. Being
     * static and never reset in onCreate, it keeps its value across instances of this fragment.
     */
    public static Boolean invoiceComplete = false;
    /**
     * Static and overwritten by every onCreate that has arguments, from IS_FROM_LISTING with false
     * as the default, so the last fragment created decides the value for all.
     */
    public static boolean isFromListing;
    static String invoiceChangedAddressEntityId = "";
    static String invoiceChangedAddressObjectId = "";

    /**
     * The cost sheet. Each click on the price opens a new one and replaces this reference, and
     * triggerHandleSaveResult dismisses it after a successful save.
     */
    public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog;
    /**
     * The print-invoice sheet, which triggerGetPrintInvoiceData shows; it must be assigned before
     * that call.
     */
    public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog2;
    /**
     * Built in loadInvoiceData before the invoice check, so it exists even when invoices are
     * disabled for this inspection.
     */
    public com.google.android.material.bottomsheet.BottomSheetDialog changeAddressDialog;
    public RadioButton cashInvoiceRB;
    public RadioButton creditRadio;
    /**
     * Null until the payment-method lookup succeeds. It then holds a single list with the lookups
     * in the order the spinner shows them after its blank first row.
     */
    public List<List<com.drameno.proinspector.lookup.model.Lookup>> additionalSignatures;
    /**
     * Stored by triggerRFGenerateInvoice and by the long triggerPublishInspection overload; the
     * invoice result listener passes it on to printing.
     */
    public List<TicketPrintingSignature> ticketSignatures;
    public long lastUpdateTime;
    /**
     * Loading dialog of the payment-method lookup; every callback of that lookup dismisses it.
     */
    public ProgressDialog progressDialog;

    /**
     * The host activity as captured in onCreate, used for services, translations, toasts and
     * dialogs.
     */
    private Context context;
    /**
     * Private application preferences; getAppPreferences and getUserPreferences both return this
     * same object.
     */
    private SharedPreferences appPreferences;
    private InspectionSQLAdapter sqlAdapter;
    private StringConstants stringConstants;
    private ExecutionWebServices executionWebServices;
    private ReportWebService reportWebService;
    private EditInspectionService editInspectionService;

    // Arguments
    private InspectionCompleteInfo objInspectionCompleteInfo;
    private long inspectionId;
    private long projectId;
    /**
     * "0" when the argument is absent.
     */
    private String executionId;
    private String objectName;
    private String productName;
    private boolean isShowInspResult;
    private String inspectionCode;
    private String actType;
    private boolean isSignNotMandatory;
    private boolean isCommentMandatory;
    private boolean isAllowClone;
    private long activityId;
    /**
     * Sent with every commit together with activityId; getReferenceId returns this value too.
     */
    private long reviewActivityId;
    private Inspection inspectionData;
    /**
     * Handed back to the caller in the result intent when a commit succeeds.
     */
    private String tabDisId;
    private int checklistID;
    private String objectId;

    // State
    private InspectionCompleteInfo currentInspection;
    private ConfigurationParameter configurationParameter;
    /**
     * Comes from the arguments when the screen is opened from the listing, otherwise from the
     * completion screen's shared info. It may still be null, in which case loadInvoiceData and
     * triggerGetPrintInvoiceData do nothing.
     */
    private CompleteScreenInfo invoiceData;
    /**
     * Starts at 0 and changes only through its setter; getInspectionStatus and getResultCode
     * return the same value.
     */
    private int finalInspectionResult;
    private String finalComments = "";
    /**
     * Resolved once in onCreate, so the text stays the same for the fragment's lifetime.
     */
    private String fillMandatory;
    private boolean isAccept = true;
    private boolean completeClicked;
    /**
     * Decided in onCreate from the completion info's validity interval.
     */
    private boolean mandatoryValiditySubmission;
    /**
     * Set only by setCompletionDateTime: true for any non-empty string.
     */
    private boolean validitySelected;
    private boolean assetNumberRequired;
    private boolean allowCredit;
    private boolean invalidEmailId;
    private boolean vatfocus = true;
    private boolean generateReport;
    private boolean showViewCertificate;
    private boolean showInspectionEquipment;
    /**
     * Starts as the creation timestamp taken in onCreateView and is replaced through
     * setCompletionDateTime.
     */
    private String completionDateTime = "";
    private boolean completionValue;
    private long completionOptionValue;
    private int validityScheduleId;
    /**
     * Null until getSignedImageBasedonCode decodes a file, and null again if a later decode fails.
     */
    private Bitmap signImageBm;
    /**
     * Takes lprice only after the server confirms a price save, so a failed save keeps the
     * previous price.
     */
    private double inspectionPrice;
    /**
     * Sent as they stand, in this order, by triggerSaveInspectionCost; inspectionPrice copies
     * lprice after a successful save.
     */
    private double lprice;
    private double lper;
    private double lvatprice;
    /**
     * Shown on the result tab only after a successful save. They are written through the
     * two-argument getIcb...final overloads.
     */
    private String icbCostETTextfinal = "";
    private String icbVatPercentagefinal = "";
    private String icbWithVatfinal = "";
    /**
     * Passed to PublishInspectionResult as they stand; each stays 0 until its setter is called.
     */
    private int sendPdfReporCBCOR;
    private int emailDistribuidorCBCOR;
    private int distributorVisiterCBCOR;
    private int emailInvoiceCBCOR;

    // Views of the result tab
    private LinearLayout passLL, failLL, pendingLL, validityLayout;
    private TextView executionResultLine4TV, executionOverrideResultTV, executionOverriddenResultTV;
    private TextView moreTV, icWithVatTV, ifbPriceTV, ifbChangeAddressTV, dateTimeView, completionTimeView;
    private ImageView icCostIV;
    private EditText etComments, inspDateTimeET, inspTimeET, ifbPaymentRefET, edDistributiorET;
    private Button btnAccept, btnReject, btnValidate;
    private View fabViewReport;
    private Spinner paymentTypeSpinner;
    private CheckBox sendPdfReporCB, emailDistribuidorCB, emailInvoiceCB;

    // Views of the cost sheet
    private Button icSaveBT, icCancelBT;
    private EditText icbCostET, icbVatET, icbWithVatET;
    private ImageView icbCloseIV, icbVatCloseIV, icbWithVatCloseIV;

    // Views of the print-invoice sheet
    private TextView lblPibPrintInvoice, msgIpbInvoiceChange, lblIpbNameTV, lblIpbAddressTV, lblIpbLocationTV,
            lblIpbNifTV, lblIpbEmailTV, lblIpbTelephoneTV, printInvoiceNameTV, printInvoiceAddressTV,
            printInvoiceLocationNameTV, printInvoiceNIFeTV, printInvoiceEmailTV, printInvoiceTelephoneTV,
            printInvoiceStatus, dialogTitleTV;
    private Button printInvoiceChangeBT, pIConfirmBT;
    private Switch changeAddressSwitch;

    /**
     * Sets up the services before any view exists, so the listeners created in onCreateView can
     * rely on them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached by the time onCreate runs, so getActivity() returns the host
        // here. Later uses of context do not check it for null.
        context = getActivity();
        appPreferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        sqlAdapter = new InspectionSQLAdapter(context);
        stringConstants = new StringConstants();
        executionWebServices = new ExecutionWebServices(context);
        reportWebService = new ReportWebService(context);
        editInspectionService = new EditInspectionService(context);
        Bundle args = getArguments();
        // Without arguments every argument field keeps its Java default (0, false or null), and
        // the invoice data comes from the shared info below.
        if (args != null) {
            objInspectionCompleteInfo = args.getParcelable("ObjInspectionCompleteInfo");
            inspectionId = args.getLong("InspectionID");
            projectId = args.getLong("ProjectId");
            executionId = args.getString("ExecutionId", "0");
            objectName = args.getString("ObjectName");
            productName = args.getString("ProductName");
            isShowInspResult = args.getBoolean("IsShowInspResult");
            inspectionCode = args.getString("InspectionCode");
            actType = args.getString("ActType");
            isSignNotMandatory = args.getBoolean("IsSignRequired");
            isCommentMandatory = args.getBoolean("IsCommentRequired");
            isAllowClone = args.getBoolean("IsAllowClone");
            activityId = args.getLong("ActivityId");
            reviewActivityId = args.getLong("ReviewActivityId");
            inspectionData = args.getParcelable("INSPECTION");
            tabDisId = args.getString("TabDisplayPositions");
            checklistID = args.getInt("ChecklistId");
            objectId = args.getString("ObjectID");
            isFromListing = args.getBoolean("IS_FROM_LISTING", false);
            // From the listing the invoice data comes with the arguments (InspectionListDetailsFragment$13).
            invoiceData = args.getParcelable("INVOICE_DATA");
        }
        // Otherwise it is what the completion screen loaded (GetCompleteScreenParameters).
        if (invoiceData == null) {
            // Also the path taken when there were no arguments at all.
            invoiceData = InspectionCompleteActivityNew.completeScreenInfo;
        }
        // Both fields start as the same object. setObjInspectionCompleteInfo later replaces only
        // objInspectionCompleteInfo, so currentInspection keeps the info the screen was opened
        // with.
        currentInspection = objInspectionCompleteInfo;
        if (objInspectionCompleteInfo != null) {
            // A validity interval of -1 means none: -1 gives false, and any other value, such as
            // 12, gives true. Without completion info the flag stays false.
            mandatoryValiditySubmission = objInspectionCompleteInfo.getValidityInterval() != -1;
        }
        String msg = BaseFunction.translateMessages(context, "SC009_msg_CommentsMandatoryFields");
        // A non-empty translation wins; otherwise the bundled string is used.
        fillMandatory = msg.isEmpty() ? getResources().getString(R.string.SC009_msg_CommentsMandatoryFields) : msg;
    }

    /** Back on the Result tab: what was entered there stays as it is. */
    @Override
    public void onRefresh(Context context) {
    }

    /**
     * A newer fragment may already have stored its own view in the static icCostTV in
     * onCreateView. The context check leaves alone a view that belongs to a different activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only drop the shared view if it still belongs to this fragment's activity.
        if (icCostTV != null && icCostTV.getContext() == context) {
            icCostTV = null;
        }
    }

    /**
     * Binds the views, records the creation time, attaches every listener and then fills the
     * invoice block. It runs again whenever the view is recreated, replacing the listeners and the
     * static icCostTV.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inspection_complete_result_fragment, container, false);
        passLL = view.findViewById(R.id.passLL);
        failLL = view.findViewById(R.id.failLL);
        pendingLL = view.findViewById(R.id.pendingLL);
        validityLayout = view.findViewById(R.id.validityLL);
        executionResultLine4TV = view.findViewById(R.id.executionResultLine4TV);
        executionOverrideResultTV = view.findViewById(R.id.executionOverrideResultTV);
        executionOverriddenResultTV = view.findViewById(R.id.executionOverriddenResultTV);
        moreTV = view.findViewById(R.id.moreTV);
        etComments = view.findViewById(R.id.etComments);
        inspDateTimeET = view.findViewById(R.id.inspDateTimeET);
        inspTimeET = view.findViewById(R.id.inspTimeET);
        dateTimeView = view.findViewById(R.id.validityDateTV);
        // Alias: getCompletionTimeView and getInspTimeET return the same EditText.
        completionTimeView = inspTimeET;
        btnAccept = view.findViewById(R.id.btnAccept);
        btnReject = view.findViewById(R.id.btnReject);
        btnValidate = view.findViewById(R.id.btnValidate);
        fabViewReport = view.findViewById(R.id.fabViewReport);
        // Static assignment, so the view most recently created by any instance is what the host
        // activity and the static helpers see.
        icCostTV = view.findViewById(R.id.icCostTV);
        icCostIV = view.findViewById(R.id.icCostIV);
        icWithVatTV = view.findViewById(R.id.icWithVatTV);
        ifbPriceTV = view.findViewById(R.id.ifbPriceTV);
        ifbChangeAddressTV = view.findViewById(R.id.ifbChangeAddressTV);
        ifbPaymentRefET = view.findViewById(R.id.ifbPaymentRefET);
        paymentTypeSpinner = view.findViewById(R.id.paymentTypeSpinner);
        cashInvoiceRB = view.findViewById(R.id.cashInvoiceRB);
        creditRadio = view.findViewById(R.id.creditRadio);
        sendPdfReporCB = view.findViewById(R.id.sendPdfReporCB);
        emailDistribuidorCB = view.findViewById(R.id.emailDistribuidorCB);
        emailInvoiceCB = view.findViewById(R.id.emailInvoiceCB);
        edDistributiorET = view.findViewById(R.id.edDistributiorET);
        ImageButton addMoreButtonEmail = view.findViewById(R.id.addMoreButton_email);
        RadioGroup printTypeRG = view.findViewById(R.id.printTypeRG);
        CheckBox distributeCb = view.findViewById(R.id.distributeCb);
        LinearLayout edUpperBox = view.findViewById(R.id.edUpperBox);
        Button printInvoiceBT = view.findViewById(R.id.printInvoiceBT);

        // Year-month-day, a slash, then 24-hour time, formatted with the English locale so digits
        // and separators do not follow the device language. It is taken once here and passed to
        // the accept and reject listeners, so their commits carry the time the view was created,
        // not the time of the click.
        String creationDate = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss", Locale.ENGLISH).format(new Date());
        completionDateTime = creationDate;
        // Single-element arrays act as mutable boxes: the date and time listeners keep their own
        // references and can update the values across clicks. Each onCreateView starts them again
        // at 0.
        int[] dateSetFlag = {0}, year = {0}, month = {0}, day = {0};
        int[] timeSetFlag = {0}, hour = {0}, minute = {0};

        // Result override: pass, fail, pending.
        passLL.setOnClickListener(new InspectionCompleteResultFragment$10(this));
        failLL.setOnClickListener(new InspectionCompleteResultFragment$11(this));
        pendingLL.setOnClickListener(new InspectionCompleteResultFragment$12(this));
        // Accept (close) and reject.
        btnAccept.setOnClickListener(new InspectionCompleteResultFragment$14(this, creationDate));
        // Receives the same creationDate string as the accept listener.
        btnReject.setOnClickListener(new InspectionCompleteResultFragment$15(this, creationDate));
        btnValidate.setOnClickListener(new SignButtonClickListener(this));
        fabViewReport.setOnClickListener(new InspectionCompleteResultFragment$16(this));
        moreTV.setOnClickListener(new InspectionCompleteResultFragment$18(this));
        inspDateTimeET.setOnClickListener(new DateClickListener(this, dateSetFlag, year, month, day));
        inspTimeET.setOnClickListener(new TimeClickListener(this, timeSetFlag, hour, minute));
        dateTimeView.setOnClickListener(new ValidityDateClickListener(this));
        // Cost and invoice.
        icCostTV.setOnClickListener(new CostClickListener(this));
        // Unlike its neighbours, this listener gets no reference to the fragment.
        icCostIV.setOnClickListener(new InspectionCompleteResultFragment$6());
        ifbPriceTV.setOnClickListener(new InspectionCompleteResultFragment$7(this));
        ifbChangeAddressTV.setOnClickListener(new ConfigurationClickListener(this));
        printInvoiceBT.setOnClickListener(new InspectionCompleteResultFragment$46(this, addMoreButtonEmail, printTypeRG, distributeCb, edUpperBox));
        // Called after the listeners are attached. It may start the asynchronous payment-method
        // lookup, which finishes after this method has returned the view.
        loadInvoiceData();
        return view;
    }

    /**
     * Fills the invoice block from the invoice data: the price with VAT, and the payment methods
     * (spinner row p is item p - 1 of the first list of additionalSignatures, row 0 chooses none).
     * The change-address sheet, whose context the print checks use, is prepared here too.
     */
    private void loadInvoiceData() {
        // Created unconditionally, before the early return, so code using changeAddressDialog
        // works whether or not invoices are enabled.
        changeAddressDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(context);
        // Boolean.TRUE.equals treats a null flag as false, so a missing setting disables the
        // invoice block without a NullPointerException.
        if (invoiceData == null || !Boolean.TRUE.equals(invoiceData.getEnableInvoice())) {
            return;
        }
        // Two decimals in the device locale: 12.5 becomes "12.50", or "12,50" in a locale with a
        // decimal comma.
        ifbPriceTV.setText(String.format(Locale.getDefault(), "%.2f", invoiceData.getWithVATValue()));
        String loading = BaseFunction.translateMessages(context, "SC010_lbl_Loading");
        // Shown before the request starts. Each of the three callbacks dismisses it, so it does
        // not stay up after the lookup ends.
        progressDialog = ProgressDialog.show(context, "", loading.isEmpty() ? getResources().getString(R.string.SC010_lbl_Loading) : loading);
        // Lookup type 27 with the all-items page size; the zeros and the empty string are passed
        // as they stand.
        new EntityWebServices(context).GetAllLookUpItems(0, PAYMENT_METHOD_LOOKUP, PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, 0, "", new CallbackListener<List<Lookup>>() {
            @Override
            public void onSuccess(List<Lookup> paymentMethods) {
                progressDialog.dismiss();
                // Replaced on each success rather than appended to, so index 0 always holds the
                // latest list.
                additionalSignatures = new ArrayList<>();
                additionalSignatures.add(paymentMethods);
                List<String> names = new ArrayList<>();
                // Blank first row: with three methods the spinner has four rows, and row 2 maps to
                // item 1 of the list.
                names.add("");
                for (Lookup method : paymentMethods) {
                    names.add(method.getDescription());
                }
                // The spinner is only filled here; after an error or a failure its adapter is not
                // set by this method.
                paymentTypeSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, names));
            }

            @Override
            public void onError(Throwable throwable) {
                progressDialog.dismiss();
            }

            @Override
            public void onFailure() {
                progressDialog.dismiss();
            }
        });
    }

    // ---- helpers called from the listeners ----

    /** Date and time as the inspection date field stores them. */
    public String dateTime(String date, String time) {
        // Joins the two parts with a single space and performs no checks, so empty parts still
        // produce the space.
        return date + " " + time;
    }

    /** Mandatory fields get a red border, others the grey one (as on the edit-inspection screen). */
    public void setEdittextMandatoryColor(EditText editText, boolean isMandatory) {
        // Works on a mutated copy of the background, so changing its stroke does not alter other
        // views that share the same drawable state.
        int colorId = isMandatory ? R.color.statusRed : R.color.grayDiabled;
        android.graphics.drawable.Drawable drawable = editText.getBackground().getConstantState().newDrawable();
        android.graphics.drawable.Drawable mutableDrawable = drawable.getConstantState().newDrawable().mutate();
        // Only a LayerDrawable whose first layer is a GradientDrawable is recoloured; any other
        // background leaves the field unchanged.
        if (mutableDrawable instanceof android.graphics.drawable.LayerDrawable) {
            android.graphics.drawable.LayerDrawable layerDrawable = (android.graphics.drawable.LayerDrawable) mutableDrawable;
            android.graphics.drawable.Drawable gradientDrawable = layerDrawable.getDrawable(0);
            if (gradientDrawable instanceof android.graphics.drawable.GradientDrawable) {
                int color = androidx.core.content.ContextCompat.getColor(context, colorId);
                // 1.5 dp is converted to pixels, so the border has the same apparent thickness
                // across screen densities.
                int strokeWidth = (int) BaseFunction.convertDpToPixels(context, 1.5f);
                ((android.graphics.drawable.GradientDrawable) gradientDrawable).setStroke(strokeWidth, color);
                editText.setBackground(layerDrawable);
            }
        }
    }

    /** True when all three cost fields are filled. */
    public boolean validateCostMandatoryFields() {
        // Whitespace-only text counts as empty. The fields are only assigned once the cost sheet
        // has been opened, so calling this earlier fails.
        return !(icbCostET.getText().toString().trim().isEmpty() || icbVatET.getText().toString().trim().isEmpty()
                || icbWithVatET.getText().toString().trim().isEmpty());
    }

    public void getSignedImageBasedonCode(String selectedCode, String signaturePath) {
        // Decodes the file at signaturePath; a missing or unreadable file leaves signImageBm null.
        signImageBm = android.graphics.BitmapFactory.decodeFile(signaturePath);
    }

    /**
     * Checks only the payment reference, and only while it is visible. An empty value gets the red
     * border and makes the result false, while a filled value leaves its border as it was.
     */
    static boolean checkMandatoryFields(InspectionCompleteResultFragment f) {
        boolean ok = true;
        if (f.ifbPaymentRefET != null && f.ifbPaymentRefET.getVisibility() == View.VISIBLE && f.ifbPaymentRefET.getText().toString().trim().isEmpty()) {
            f.setEdittextMandatoryColor(f.ifbPaymentRefET, true);
            ok = false;
        }
        return ok;
    }

    /**
     * findFocus returns the focused view inside the group, or null when nothing there has focus,
     * in which case nothing changes.
     */
    static void clearFocusInGroup(InspectionCompleteResultFragment f, ViewGroup group) {
        View focused = group.findFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }

    /** False when a mandatory ticket signature has no image. */
    static boolean triggerCheckMandatorySignatures(InspectionCompleteResultFragment f, List<TicketPrintingSignature> signatures) {
        // An empty list gives true. Non-mandatory entries are never checked, so only a mandatory
        // signature without a bitmap makes the result false.
        for (TicketPrintingSignature signature : signatures) {
            if (signature.isMandatory() && signature.getImageBitmap() == null) {
                return false;
            }
        }
        return true;
    }

    /** Commits the result online; on success the screen closes with result 1. */
    static void invokeCommitInspectionResultNew(InspectionCompleteResultFragment f, long inspectionId, int result, String creationDate, String comments, String statusCode, long signatureId) {
        // The loading text is resolved like the other messages and passed to the service to show
        // while it works.
        String loading = BaseFunction.translateMessages(f.context, "SC010_lbl_Loading");
        if (loading.isEmpty()) {
            loading = f.getResources().getString(R.string.SC010_lbl_Loading);
        }
        // The two false flags and the ids are passed as they stand; the outcome arrives in
        // CommitUploadResult.
        f.executionWebServices.CommitInspectionResultsNew(inspectionId, result, creationDate, comments, loading, statusCode,
                f.activityId, false, false, f.reviewActivityId, signatureId, new CommitUploadResult(f));
    }

    /**
     * commitInspectionResultNew, submitInspection and commitInspection all forward the same
     * arguments unchanged to invokeCommitInspectionResultNew.
     */
    static void commitInspectionResultNew(InspectionCompleteResultFragment f, long inspectionId, int result, String creationDate, String comments, String statusCode, long signatureId) {
        invokeCommitInspectionResultNew(f, inspectionId, result, creationDate, comments, statusCode, signatureId);
    }

    static void submitInspection(InspectionCompleteResultFragment f, long inspectionId, int result, String creationDate, String comments, String statusCode, long signatureId) {
        invokeCommitInspectionResultNew(f, inspectionId, result, creationDate, comments, statusCode, signatureId);
    }

    static void commitInspection(InspectionCompleteResultFragment f, long inspectionId, int result, String creationDate, String comments, String statusCode, long signatureId) {
        invokeCommitInspectionResultNew(f, inspectionId, result, creationDate, comments, statusCode, signatureId);
    }

    static void triggerGenerateReport(InspectionCompleteResultFragment f) {
        // Requests a PDF for this project and inspection; the result goes to $16$1 wrapped around
        // a new $16 for this fragment.
        f.reportWebService.generateReport(f.projectId, f.inspectionId, 0, "PDF", new InspectionCompleteResultFragment$16$1(new InspectionCompleteResultFragment$16(f)));
    }

    static void triggerOpenInspectionEquipment(InspectionCompleteResultFragment f) {
        // Shown as a dialog in the child fragment manager, so it is tied to this fragment, and it
        // receives the inspection id as its only argument.
        com.drameno.proinspector.Enterprise.Inspection.InspectionEquipmentsFragment equipmentsFragment = new com.drameno.proinspector.Enterprise.Inspection.InspectionEquipmentsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("InspectionID", f.inspectionId);
        equipmentsFragment.setArguments(bundle);
        equipmentsFragment.show(f.getChildFragmentManager(), "InspectionEquipmentsFragment");
    }

    /**
     * Static helpers cannot call super on another object, so this goes through the private
     * instance bridge below to reach Fragment.onOptionsItemSelected.
     */
    static boolean triggerSuperOnOptionsItemSelected(InspectionCompleteResultFragment f, MenuItem item) {
        return f.superOnOptionsItemSelected(item);
    }

    private boolean superOnOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    static void triggerGetPrintInvoiceData(InspectionCompleteResultFragment f) {
        // Without invoice data the sheet is neither filled nor shown.
        if (f.invoiceData == null) {
            return;
        }
        // The five value views written here must have been assigned through their setters before
        // this runs.
        f.printInvoiceNameTV.setText(f.invoiceData.getInvoiceObjectName());
        f.printInvoiceAddressTV.setText(f.invoiceData.getInvoiceObjectAddress());
        f.printInvoiceLocationNameTV.setText(f.invoiceData.getInvoiceObjectLocation());
        f.printInvoiceNIFeTV.setText(f.invoiceData.getInvoiceObjectNIF());
        f.printInvoiceEmailTV.setText(f.invoiceData.getInvoiceTOEMail());
        // Shown only after its fields are filled, so the user never sees stale values from an
        // earlier fill.
        f.bottomSheetDialog2.show();
    }

    static void triggerSaveInspectionCost(InspectionCompleteResultFragment f) {
        // The ids and the three stored price values are sent as they stand. The answer comes
        // through an InvoiceResultCommunicator that wraps a new $8 for this fragment.
        f.executionWebServices.SaveInspectionPrice(MainActivity.ACTIVE_USER_ID, (int) f.inspectionId, f.lprice, f.lper, f.lvatprice,
                new InvoiceResultCommunicator(new InspectionCompleteResultFragment$8(f)));
    }

    static void triggerShowInvoicePriceConfirmation(InspectionCompleteResultFragment f) {
        // Builds and shows the confirmation at once, so it must be called on the main thread like
        // any dialog.
        new InspectionCompleteResultFragment$8(f).run();
    }

    static void triggerHandleSaveResult(InspectionCompleteResultFragment f, boolean result) {
        // Only a successful save copies the stored texts to the result tab, takes lprice as the
        // inspection price and closes the cost sheet. A failure leaves the sheet open for another
        // try.
        if (result) {
            // icCostTV is static and onDestroy may have cleared it, hence the null check.
            if (icCostTV != null) {
                icCostTV.setText(f.icbCostETTextfinal);
            }
            f.icWithVatTV.setText(f.icbWithVatfinal);
            f.inspectionPrice = f.lprice;
            if (f.bottomSheetDialog != null) {
                f.bottomSheetDialog.dismiss();
            }
        }
        // Both outcomes end in a short toast, using the translated message when one exists.
        String key = result ? "SC009_msg_UpdatedSuccessfully" : "SC009_msg_CommitInspectionFailed";
        String msg = BaseFunction.translateMessages(f.context, key);
        if (msg.isEmpty()) {
            msg = f.getResources().getString(result ? R.string.SC009_msg_UpdatedSuccessfully : R.string.SC009_msg_CommitInspectionFailed);
        }
        Toast.makeText(f.context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Generates the invoice on a worker thread; printing and publishing follow in its listener. */
    static void triggerRFGenerateInvoice(InspectionCompleteResultFragment f, boolean fromPrint, boolean saveAfterPrint, InvoicePrinterDialogFragment.PrintingCall printingCall, int vType, ProgressDialog progress, List<TicketPrintingSignature> signatures, boolean fromListing) {
        // Stored before the thread starts, so the invoice listener can read them when printing
        // follows.
        f.ticketSignatures = signatures;
        // The new thread carries the choices that later decide whether the invoice is printed
        // after generation.
        new Thread(new InspectionCompleteResultFragment$51(f, vType, progress, fromPrint, printingCall, saveAfterPrint)).start();
    }

    /** Publishes the result after a (re)print; vType 1 when the ticket was printed. */
    static void triggerPublishInspection(InspectionCompleteResultFragment f, int vType, InvoicePrinterDialogFragment.PrintingCall printingCall, ProgressDialog progress, List<TicketPrintingSignature> signatures, String messageKey, int errorCode) {
        // Only the signatures are stored; publishing then takes the same path as the short
        // overload.
        f.ticketSignatures = signatures;
        triggerPublishInspection(f);
    }

    static void triggerPublishInspection(InspectionCompleteResultFragment f) {
        // Publishes with fixed zeros and empty strings for the other arguments, plus the four
        // stored flags and the trimmed distributor text. The result reaches an
        // InvoiceResultCommunicator wrapping a new $8, and edDistributiorET must already be bound
        // by onCreateView.
        f.executionWebServices.PublishInspectionResult(MainActivity.ACTIVE_USER_ID, f.inspectionId, 0, 0, f.sendPdfReporCBCOR,
                f.emailDistribuidorCBCOR, "", "", "", f.distributorVisiterCBCOR, f.edDistributiorET.getText().toString().trim(),
                f.emailInvoiceCBCOR, "", "", "", "", new InvoiceResultCommunicator(new InspectionCompleteResultFragment$8(f)));
    }

    /** Result of committing the inspection: success closes the screen with result 1. */
    private static class CommitUploadResult implements InspectionSyncHelper.InspectionUploadSyncCommunicator {
        private final InspectionCompleteResultFragment f;

        CommitUploadResult(InspectionCompleteResultFragment f) {
            this.f = f;
        }

        /**
         * Success shows a long toast and closes the screen; failure shows a short toast and leaves
         * the screen open so the user can try again.
         */
        @Override
        public void onUploadOnlineSyncResult(boolean status) {
            String key = status ? "msg_InspectionCommitSuccess" : "SC009_msg_CommitInspectionFailed";
            String message = BaseFunction.translateMessages(f.context, key);
            if (message.isEmpty()) {
                message = f.getResources().getString(status ? R.string.msg_InspectionCommitSuccess : R.string.SC009_msg_CommitInspectionFailed);
            }
            CompleteScreenHelper.showFragmentToast(f, message, status ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            if (status) {
                android.content.Intent intent = new android.content.Intent();
                // The tab display positions travel back to the caller with result code 1.
                intent.putExtra("TabDisplayPositions", f.tabDisId);
                f.getActivity().setResult(1, intent);
                f.getActivity().finish();
                // The exit animation is set right after finish so it applies to this close.
                f.getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
            }
        }

        /**
         * The remaining callbacks of the interface do nothing for a commit.
         */
        @Override
        public void onInspectionDetailResult(List<Inspection> inspectionList) {
        }

        @Override
        public void onCreateInspectionResult(String info) {
        }

        @Override
        public void onDeletedExecutionDetailsList(boolean info) {
        }

        @Override
        public void onUploadExecutionDetailsReturned(InspectionCompleteInfo inspectionCompleteInfo) {
        }

        @Override
        public void onUploadExecutionTasks(List<Task> tasks, long inspectionId, long inspDate, String CompletionDt, ProgressDialog dialog, boolean isOnlineMode, long workContextId, boolean isEMXIntegrationEnabled, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
        }

        @Override
        public void onDeleteExecutionTasks(List<Long> inspectionIdList, long onLineInspId, long createdTime, String execUserName, ProgressDialog dialog, boolean isOnlineMode, long workContextId, boolean isEMXIntegrationEnabled, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
        }

        @Override
        public void onUploadExecutionImages(List<ExecutionImages> executionImages, long inspectionId, long inspCreationDate, String completionDate, ProgressDialog dialog, boolean isOnlineMode, long workContextId, boolean isEMXIntegrationEnabled, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
        }

        @Override
        public void onDeleteExecutionImages(List<ExecutionImages> executionImage, long inspectionId, long inspCreationDate, String completionDate, ProgressDialog dialog, boolean isOnlineMode, long workContextId, boolean isEMXIntegrationEnabled, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
        }

        @Override
        public void onUploadExecutionVideo(List<ExecutionImages> executionOfflineVideos, long inspectionId, long inspCreationDate, String completionDate, ProgressDialog dialog, boolean isOnlineMode, long workContextId, boolean isEMXIntegrationEnabled, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
        }

        @Override
        public void onUploadBOMExecutionList(long inspectionId, long inspCreationDate, List<BillOfMaterials> billOfMaterialsExecutionList, String completionDate, ProgressDialog dialog, boolean isOnlineMode, long workContextId, boolean isEMXIntegrationEnabled, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
        }

        @Override
        public void onDeleteBOMExecutionList(long inspectionId, long inspCreationDate, List<BillOfMaterials> billOfMaterialsExecutionList, String completionDate, ProgressDialog dialog, boolean isOnlineMode, long workContextId, boolean isEMXIntegrationEnabled, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
        }

        @Override
        public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> workflowExecutionDetails) {
        }
    }

    // ---- accessors ----

    static Context getFragmentContext(InspectionCompleteResultFragment f) { return f.context; }
    /**
     * Null when the fragment is not attached.
     */
    static FragmentActivity getHostActivity(InspectionCompleteResultFragment f) { return f.getActivity(); }
    static SharedPreferences getAppPreferences(InspectionCompleteResultFragment f) { return f.appPreferences; }
    /**
     * Same preferences object as getAppPreferences.
     */
    static SharedPreferences getUserPreferences(InspectionCompleteResultFragment f) { return f.appPreferences; }
    static InspectionSQLAdapter getSqlAdapter(InspectionCompleteResultFragment f) { return f.sqlAdapter; }
    /**
     * getSqlAdapter, getDatabaseHelper and getDatabaseHandler all return the one adapter created
     * in onCreate.
     */
    static InspectionSQLAdapter getDatabaseHelper(InspectionCompleteResultFragment f) { return f.sqlAdapter; }
    static InspectionSQLAdapter getDatabaseHandler(InspectionCompleteResultFragment f) { return f.sqlAdapter; }
    static StringConstants getStringConstants(InspectionCompleteResultFragment f) { return f.stringConstants; }
    static ExecutionWebServices getExecutionWebServices(InspectionCompleteResultFragment f) { return f.executionWebServices; }
    /**
     * Same object as getExecutionWebServices.
     */
    static ExecutionWebServices getSyncHelper(InspectionCompleteResultFragment f) { return f.executionWebServices; }
    static ReportWebService getReportWebService(InspectionCompleteResultFragment f) { return f.reportWebService; }
    static EditInspectionService getEditInspectionService(InspectionCompleteResultFragment f) { return f.editInspectionService; }

    static InspectionCompleteInfo getObjInspectionCompleteInfo(InspectionCompleteResultFragment f) { return f.objInspectionCompleteInfo; }
    static void setObjInspectionCompleteInfo(InspectionCompleteResultFragment f, InspectionCompleteInfo info) { f.objInspectionCompleteInfo = info; }
    /**
     * Same object as getObjInspectionCompleteInfo.
     */
    static InspectionCompleteInfo getJudgmentInspection(InspectionCompleteResultFragment f) { return f.objInspectionCompleteInfo; }
    static long getInspectionId(InspectionCompleteResultFragment f) { return f.inspectionId; }
    /**
     * Same value as getInspectionId.
     */
    static long getOnlineInspectionId(InspectionCompleteResultFragment f) { return f.inspectionId; }
    /**
     * Returns reviewActivityId.
     */
    static long getReferenceId(InspectionCompleteResultFragment f) { return f.reviewActivityId; }
    static long getProjectId(InspectionCompleteResultFragment f) { return f.projectId; }
    static String getExecutionId(InspectionCompleteResultFragment f) { return f.executionId; }
    static int getChecklistID(InspectionCompleteResultFragment f) { return f.checklistID; }
    static long getActivityId(InspectionCompleteResultFragment f) { return f.activityId; }
    /**
     * Same value as getActivityId.
     */
    static long getWorkflowActivityId(InspectionCompleteResultFragment f) { return f.activityId; }
    static long getReviewActivityId(InspectionCompleteResultFragment f) { return f.reviewActivityId; }
    static String getTabDisId(InspectionCompleteResultFragment f) { return f.tabDisId; }
    static String getTabDisplayPositions(InspectionCompleteResultFragment f) { return f.tabDisId; }
    static Inspection getInspectionData(InspectionCompleteResultFragment f) { return f.inspectionData; }
    static InspectionCompleteInfo getCurrentInspection(InspectionCompleteResultFragment f) { return f.currentInspection; }
    /**
     * Reads the database on every call instead of returning a stored object.
     */
    static Inspection getCurrentInspectionData(InspectionCompleteResultFragment f) { return f.sqlAdapter.getInspectionDetailsByOnlineInspectionId(f.inspectionId, 0L); }
    static Inspection getSubmitAllInspections(InspectionCompleteResultFragment f) { return f.inspectionData; }
    /**
     * True without current info, or when its id equals this screen's id. For example, info id 40
     * with screen id 40 gives true, and info id 41 gives false.
     */
    static boolean isOnlineInspection(InspectionCompleteResultFragment f) { return f.currentInspection == null || f.currentInspection.getInspectionID() == f.inspectionId; }
    /**
     * Checked on every call: true when there is no network connection.
     */
    static boolean isOfflineEnabled(InspectionCompleteResultFragment f) { return !BaseFunction.checkNetworkConnection(f.context); }
    static boolean isAllowClone(InspectionCompleteResultFragment f) { return f.isAllowClone; }
    /** The id a commit goes under: this screen's id when cloning or without completion info, else the info's. */
    static long getCommitInspectionId(InspectionCompleteResultFragment f) {
        // Example: with cloning off, info id 40 and screen id 55, the commit uses 40; with cloning
        // on it uses 55, and so does a missing info.
        return f.isAllowClone || f.objInspectionCompleteInfo == null ? f.inspectionId : f.objInspectionCompleteInfo.getInspectionID();
    }
    static boolean isCommentMandatory(InspectionCompleteResultFragment f) { return f.isCommentMandatory; }
    static boolean isSignNotMandatory(InspectionCompleteResultFragment f) { return f.isSignNotMandatory; }
    static boolean isSignatureNotRequired(InspectionCompleteResultFragment f) { return f.isSignNotMandatory; }
    /** One signature or none is taken in the signature dialog; more go through the signature list. */
    static boolean isSingleSignature(InspectionCompleteResultFragment f) {
        // Queries the database on each call. Null or one entry gives true, and two entries give
        // false.
        List<AdditionalSignatureDetails> signatures = f.sqlAdapter.getAdditionalSignatureDetails(f.inspectionId);
        return signatures == null || signatures.size() <= 1;
    }
    /** Service type of the additional signatures: the checklist id. */
    static int getSignatureExtras(InspectionCompleteResultFragment f) { return f.checklistID; }
    /** Execution id the signature list is read for. */
    static String getStartDate(InspectionCompleteResultFragment f) { return f.executionId; }
    /**
     * Alias of getSignImageBm.
     */
    static Bitmap getSignatureDetails(InspectionCompleteResultFragment f) { return f.signImageBm; }
    static Bitmap getSignImageBm(InspectionCompleteResultFragment f) { return f.signImageBm; }
    static String getCommentMandatoryMessage(InspectionCompleteResultFragment f) { return f.fillMandatory; }
    static String getFillMandatory(InspectionCompleteResultFragment f) { return f.fillMandatory; }
    /**
     * getEtComments, getCommentEditText and getCommentsView return the same field.
     */
    static EditText getEtComments(InspectionCompleteResultFragment f) { return f.etComments; }
    static EditText getCommentEditText(InspectionCompleteResultFragment f) { return f.etComments; }
    static EditText getCommentsView(InspectionCompleteResultFragment f) { return f.etComments; }
    /**
     * getFinalComments and getComment, with their setters, share the single finalComments field.
     */
    static String getFinalComments(InspectionCompleteResultFragment f) { return f.finalComments; }
    static void setFinalComments(InspectionCompleteResultFragment f, String s) { f.finalComments = s; }
    static String getComment(InspectionCompleteResultFragment f) { return f.finalComments; }
    static void setComment(InspectionCompleteResultFragment f, String s) { f.finalComments = s; }
    static int getFinalInspectionResult(InspectionCompleteResultFragment f) { return f.finalInspectionResult; }
    static void setFinalInspectionResult(InspectionCompleteResultFragment f, int r) { f.finalInspectionResult = r; }
    static int getInspectionStatus(InspectionCompleteResultFragment f) { return f.finalInspectionResult; }
    static int getResultCode(InspectionCompleteResultFragment f) { return f.finalInspectionResult; }
    static void setIsAccept(InspectionCompleteResultFragment f, boolean b) { f.isAccept = b; }
    static void setCompleteClicked(InspectionCompleteResultFragment f, boolean b) { f.completeClicked = b; }
    static boolean isMandatoryValiditySubmission(InspectionCompleteResultFragment f) { return f.mandatoryValiditySubmission; }
    static void setMandatoryValiditySubmission(InspectionCompleteResultFragment f, boolean b) { f.mandatoryValiditySubmission = b; }
    static boolean isValiditySelected(InspectionCompleteResultFragment f) { return f.validitySelected; }
    static LinearLayout getValidityLayout(InspectionCompleteResultFragment f) { return f.validityLayout; }
    static int getValidityScheduleId(InspectionCompleteResultFragment f) { return f.validityScheduleId; }
    /**
     * False when the view is not bound yet.
     */
    static boolean isDateTimeViewEnabled(InspectionCompleteResultFragment f) { return f.dateTimeView != null && f.dateTimeView.isEnabled(); }
    static TextView getDateTimeView(InspectionCompleteResultFragment f) { return f.dateTimeView; }
    static TextView getCompletionTimeView(InspectionCompleteResultFragment f) { return f.completionTimeView; }
    /**
     * Reads the date field's current text, not completionDateTime.
     */
    static String getCompletionDate(InspectionCompleteResultFragment f) { return f.inspDateTimeET.getText().toString(); }
    /**
     * Also sets validitySelected: "" gives false, and any other text gives true.
     */
    static void setCompletionDateTime(InspectionCompleteResultFragment f, String s) { f.completionDateTime = s; f.validitySelected = !s.isEmpty(); }
    static boolean getCompletionValue(InspectionCompleteResultFragment f) { return f.completionValue; }
    static long getCompletionOptionValue(InspectionCompleteResultFragment f) { return f.completionOptionValue; }
    static EditText getInspDateTimeET(InspectionCompleteResultFragment f) { return f.inspDateTimeET; }
    static EditText getInspTimeET(InspectionCompleteResultFragment f) { return f.inspTimeET; }
    static boolean isGenerateReport(InspectionCompleteResultFragment f) { return f.generateReport; }
    static boolean isShowViewCertificate(InspectionCompleteResultFragment f) { return f.showViewCertificate; }
    static boolean isShowInspectionEquipment(InspectionCompleteResultFragment f) { return f.showInspectionEquipment; }

    /**
     * These views are bound in onCreateView, so they are null before it runs.
     */
    static LinearLayout getPassLL(InspectionCompleteResultFragment f) { return f.passLL; }
    static LinearLayout getFailLL(InspectionCompleteResultFragment f) { return f.failLL; }
    static LinearLayout getPendingLL(InspectionCompleteResultFragment f) { return f.pendingLL; }
    static Button getBtnAccept(InspectionCompleteResultFragment f) { return f.btnAccept; }
    static Button getBtnValidate(InspectionCompleteResultFragment f) { return f.btnValidate; }
    static TextView getExecutionResultLine4TV(InspectionCompleteResultFragment f) { return f.executionResultLine4TV; }
    static TextView getExecutionOverrideResultTV(InspectionCompleteResultFragment f) { return f.executionOverrideResultTV; }
    static TextView getExecutionOverriddenResultTV(InspectionCompleteResultFragment f) { return f.executionOverriddenResultTV; }
    static View getFabViewReport(InspectionCompleteResultFragment f) { return f.fabViewReport; }
    static TextView getMoreTV(InspectionCompleteResultFragment f) { return f.moreTV; }

    /**
     * Null until setConfigurationParameter is called.
     */
    static ConfigurationParameter getConfigurationParameter(InspectionCompleteResultFragment f) { return f.configurationParameter; }
    static void setConfigurationParameter(InspectionCompleteResultFragment f, ConfigurationParameter p) { f.configurationParameter = p; }
    static void setAssetNumberRequired(InspectionCompleteResultFragment f, boolean b) { f.assetNumberRequired = b; }
    static boolean isAssetNumberRequired(InspectionCompleteResultFragment f) { return f.assetNumberRequired; }
    static boolean isAllowCredit(InspectionCompleteResultFragment f) { return f.allowCredit; }
    static CompleteScreenInfo getInvoiceData(InspectionCompleteResultFragment f) { return f.invoiceData; }
    static double getInspectionPrice(InspectionCompleteResultFragment f) { return f.inspectionPrice; }
    static void setInspectionPrice(InspectionCompleteResultFragment f, double d) { f.inspectionPrice = d; }
    static boolean isVatfocus(InspectionCompleteResultFragment f) { return f.vatfocus; }
    static void setVatfocus(InspectionCompleteResultFragment f, boolean b) { f.vatfocus = b; }
    static double getLprice(InspectionCompleteResultFragment f) { return f.lprice; }
    static double getLper(InspectionCompleteResultFragment f) { return f.lper; }
    static double getLvatprice(InspectionCompleteResultFragment f) { return f.lvatprice; }
    static TextView getIcWithVatTV(InspectionCompleteResultFragment f) { return f.icWithVatTV; }
    static ImageView getIcCostIV(InspectionCompleteResultFragment f) { return f.icCostIV; }
    static TextView getIfbPriceTV(InspectionCompleteResultFragment f) { return f.ifbPriceTV; }
    static TextView getIfbChangeAddressTV(InspectionCompleteResultFragment f) { return f.ifbChangeAddressTV; }
    static EditText getIfbPaymentRefET(InspectionCompleteResultFragment f) { return f.ifbPaymentRefET; }
    static Spinner getPaymentTypeSpinner(InspectionCompleteResultFragment f) { return f.paymentTypeSpinner; }
    static CheckBox getSendPdfReporCB(InspectionCompleteResultFragment f) { return f.sendPdfReporCB; }
    static CheckBox getEmailDistribuidorCB(InspectionCompleteResultFragment f) { return f.emailDistribuidorCB; }
    static CheckBox getEmailInvoiceCB(InspectionCompleteResultFragment f) { return f.emailInvoiceCB; }
    static EditText getEdDistributiorET(InspectionCompleteResultFragment f) { return f.edDistributiorET; }
    static boolean getInvalidEmailId(InspectionCompleteResultFragment f) { return f.invalidEmailId; }
    static void setInvalidEmailId(InspectionCompleteResultFragment f, boolean b) { f.invalidEmailId = b; }
    static void setSendPdfReporCBCOR(InspectionCompleteResultFragment f, int i) { f.sendPdfReporCBCOR = i; }
    static void setEmailDistribuidorCBCOR(InspectionCompleteResultFragment f, int i) { f.emailDistribuidorCBCOR = i; }
    static void setDistributorVisiterCBCOR(InspectionCompleteResultFragment f, int i) { f.distributorVisiterCBCOR = i; }
    static void setEmailInvoiceCBCOR(InspectionCompleteResultFragment f, int i) { f.emailInvoiceCBCOR = i; }

    // Cost sheet
    static Button getIcSaveBT(InspectionCompleteResultFragment f) { return f.icSaveBT; }
    /**
     * Set by the cost-sheet click handler right after it looks the views up in the sheet.
     */
    static void setIcSaveBT(InspectionCompleteResultFragment f, Button b) { f.icSaveBT = b; }
    static Button getIcCancelBT(InspectionCompleteResultFragment f) { return f.icCancelBT; }
    static void setIcCancelBT(InspectionCompleteResultFragment f, Button b) { f.icCancelBT = b; }
    static EditText getIcbCostET(InspectionCompleteResultFragment f) { return f.icbCostET; }
    static void setIcbCostET(InspectionCompleteResultFragment f, EditText e) { f.icbCostET = e; }
    static EditText getIcbVatET(InspectionCompleteResultFragment f) { return f.icbVatET; }
    static void setIcbVatET(InspectionCompleteResultFragment f, EditText e) { f.icbVatET = e; }
    static EditText getIcbWithVatET(InspectionCompleteResultFragment f) { return f.icbWithVatET; }
    static void setIcbWithVatET(InspectionCompleteResultFragment f, EditText e) { f.icbWithVatET = e; }
    static ImageView getIcbCloseIV(InspectionCompleteResultFragment f) { return f.icbCloseIV; }
    static void setIcbCloseIV(InspectionCompleteResultFragment f, ImageView i) { f.icbCloseIV = i; }
    static ImageView getIcbVatCloseIV(InspectionCompleteResultFragment f) { return f.icbVatCloseIV; }
    static void setIcbVatCloseIV(InspectionCompleteResultFragment f, ImageView i) { f.icbVatCloseIV = i; }
    static ImageView getIcbWithVatCloseIV(InspectionCompleteResultFragment f) { return f.icbWithVatCloseIV; }
    static void setIcbWithVatCloseIV(InspectionCompleteResultFragment f, ImageView i) { f.icbWithVatCloseIV = i; }
    /**
     * These read the sheet's current text, trimmed. They need the sheet to have been opened once,
     * since its fields are assigned there.
     */
    static String getVatValue(InspectionCompleteResultFragment f) { return f.icbVatET.getText().toString().trim(); }
    static String getWithVatValue(InspectionCompleteResultFragment f) { return f.icbWithVatET.getText().toString().trim(); }
    static String getWithoutVatValue(InspectionCompleteResultFragment f) { return f.icbCostET.getText().toString().trim(); }
    static String getIcbCostETTextfinal(InspectionCompleteResultFragment f) { return f.icbCostETTextfinal; }
    static String getIcbVatPercentagefinal(InspectionCompleteResultFragment f) { return f.icbVatPercentagefinal; }
    static String getIcbWithVatfinal(InspectionCompleteResultFragment f) { return f.icbWithVatfinal; }
    /**
     * Despite the get prefix, these two-argument overloads store the value.
     */
    static void getIcbCostETTextfinal(InspectionCompleteResultFragment f, String s) { f.icbCostETTextfinal = s; }
    static void getIcbVatPercentagefinal(InspectionCompleteResultFragment f, String s) { f.icbVatPercentagefinal = s; }
    static void getIcbWithVatfinal(InspectionCompleteResultFragment f, String s) { f.icbWithVatfinal = s; }

    // Print-invoice sheet
    static TextView getLblPibPrintInvoice(InspectionCompleteResultFragment f) { return f.lblPibPrintInvoice; }
    static void setLblPibPrintInvoice(InspectionCompleteResultFragment f, TextView v) { f.lblPibPrintInvoice = v; }
    static TextView getMsgIpbInvoiceChange(InspectionCompleteResultFragment f) { return f.msgIpbInvoiceChange; }
    static void setMsgIpbInvoiceChange(InspectionCompleteResultFragment f, TextView v) { f.msgIpbInvoiceChange = v; }
    static TextView getLblIpbNameTV(InspectionCompleteResultFragment f) { return f.lblIpbNameTV; }
    static void setLblIpbNameTV(InspectionCompleteResultFragment f, TextView v) { f.lblIpbNameTV = v; }
    static TextView getLblIpbAddressTV(InspectionCompleteResultFragment f) { return f.lblIpbAddressTV; }
    static void setLblIpbAddressTV(InspectionCompleteResultFragment f, TextView v) { f.lblIpbAddressTV = v; }
    static TextView getLblIpbLocationTV(InspectionCompleteResultFragment f) { return f.lblIpbLocationTV; }
    static void setLblIpbLocationTV(InspectionCompleteResultFragment f, TextView v) { f.lblIpbLocationTV = v; }
    static TextView getLblIpbNifTV(InspectionCompleteResultFragment f) { return f.lblIpbNifTV; }
    static void setLblIpbNifTV(InspectionCompleteResultFragment f, TextView v) { f.lblIpbNifTV = v; }
    static TextView getLblIpbEmailTV(InspectionCompleteResultFragment f) { return f.lblIpbEmailTV; }
    static void setLblIpbEmailTV(InspectionCompleteResultFragment f, TextView v) { f.lblIpbEmailTV = v; }
    static TextView getLblIpbTelephoneTV(InspectionCompleteResultFragment f) { return f.lblIpbTelephoneTV; }
    static void setLblIpbTelephoneTV(InspectionCompleteResultFragment f, TextView v) { f.lblIpbTelephoneTV = v; }
    /**
     * triggerGetPrintInvoiceData fills five of these views, so they must be set before it runs.
     */
    static void setPrintInvoiceNameTV(InspectionCompleteResultFragment f, TextView v) { f.printInvoiceNameTV = v; }
    static void setPrintInvoiceAddressTV(InspectionCompleteResultFragment f, TextView v) { f.printInvoiceAddressTV = v; }
    static void setPrintInvoiceLocationNameTV(InspectionCompleteResultFragment f, TextView v) { f.printInvoiceLocationNameTV = v; }
    static void setPrintInvoiceNIFeTV(InspectionCompleteResultFragment f, TextView v) { f.printInvoiceNIFeTV = v; }
    static void setPrintInvoiceEmailTV(InspectionCompleteResultFragment f, TextView v) { f.printInvoiceEmailTV = v; }
    static void setPrintInvoiceTelephoneTV(InspectionCompleteResultFragment f, TextView v) { f.printInvoiceTelephoneTV = v; }
    static void setPrintInvoiceStatus(InspectionCompleteResultFragment f, TextView v) { f.printInvoiceStatus = v; }
    static Button getPrintInvoiceChangeBT(InspectionCompleteResultFragment f) { return f.printInvoiceChangeBT; }
    static void setPrintInvoiceChangeBT(InspectionCompleteResultFragment f, Button b) { f.printInvoiceChangeBT = b; }
    static Button getPIConfirmBT(InspectionCompleteResultFragment f) { return f.pIConfirmBT; }
    static void setPIConfirmBT(InspectionCompleteResultFragment f, Button b) { f.pIConfirmBT = b; }
    static void setChangeAddressSwitch(InspectionCompleteResultFragment f, Switch s) { f.changeAddressSwitch = s; }
    static TextView getDialogTitleTV(InspectionCompleteResultFragment f) { return f.dialogTitleTV; }
    static void setDialogTitleTV(InspectionCompleteResultFragment f, TextView v) { f.dialogTitleTV = v; }
}
