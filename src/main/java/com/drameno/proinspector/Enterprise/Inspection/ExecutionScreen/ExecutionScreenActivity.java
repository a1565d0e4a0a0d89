/*
 * Runs one checklist execution on screen: onCreate reads the ids and flags from the intent, then
 * loadChecklist reads the checklist rows through InspectionSQLAdapter and draws them with a
 * QuestionAdapter. configurationList1 is the displayed list, which grows and shrinks as level rows
 * open and close, and executionDetailsList holds the stored responses, reloaded before each
 * redraw. Each answer reported through LevelAdapter.ExecutionScreenInterface is written to the
 * local execution table at once, under a key built from the inspection, the answer and its repeat
 * orders. The numbered listener classes read and change this state through the static accessors at
 * the end.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CarouselSlide.CarouselSlideDialog;
import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.Add_Attachment_Activity;
import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCommonHelper;
import com.drameno.proinspector.Enterprise.Inspection.RepeatQuestionDialog;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Formula.ExecutionFormulaDetails;
import com.drameno.proinspector.Formula.FormulaHeader;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.Tasks;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;

/**
 * Executes the checklist of one inspection: levels open into their questions and answers, the
 * answers are kept in the local execution tables, and "submit" uploads them through
 * InspectionSyncHelper (ExecutionUploadCommunicator then opens the completion screen).
 * Started by the inspection list, tasks, workflow, new inspection and review screens with the
 * inspection's ids as extras ("InspectionID" is the local schedule id).
 */
public class ExecutionScreenActivity extends AppCompatActivity implements LevelAdapter.ExecutionScreenInterface {

    /**
     * Page size of the BOM download: a further page is fetched while (pageIndex + 1) * 50 is below
     * the total, so a total of 120 takes pages 0, 1 and 2 (150 is not below 120).
     */
    private static final int BOM_PAGE_SIZE = 50;

    /** Called back by triggerCheckConfiguration with the position to show. */
    public interface SearchQuestionInterface {
        void onCheckChecklist(int position);
    }

    /**
     * Set to this activity in onCreate; getTranslations and getActivityContext hand it to the
     * listener classes, and translated passes it to the translation lookup.
     */
    private Context context;
    private StringConstants stringConstants;
    private InspectionSQLAdapter sqlAdapter;
    private InspectionWebServices inspectionWebServices;
    private InspectionEquipmentInfoWebService equipmentInfoWebService;
    private ExecutionWebServices executionWebServices;
    private InspectionSyncHelper inspectionSyncHelper;
    private SharedPreferences preferences;

    /**
     * Taken from the "INSPECTION" parcel extra or, failing that, read from the local tables by
     * inspectionId; it can stay null, so every use in this class checks for null first.
     */
    private Inspection inspectionData;
    /** Local schedule id; the execution rows of this inspection are stored under it. */
    private long inspectionId;
    /**
     * Starts equal to inspectionId and can be replaced through setExecutionId; it keys the repeat
     * question id lookups, the equipment list request and the BOM sheet.
     */
    private long executionId;
    /**
     * From the "ChecklistId" extra (0 when absent); every configuration query of this screen is
     * limited to this checklist.
     */
    private int checklistId;
    private long projectId;
    private long productId;
    private long entityID;
    private long activityId;
    private long reviewActivityId;
    private long parentInspId;
    private String inspectionCode = "";
    private String objectId = "";
    private String productName = "";
    private String actType = "";
    private String resultType = "";
    private String acceptLevelDescription = "";
    private String rejectLevelDescription = "";
    private String tabDisId = "";
    private int position;
    /**
     * A copy of the "Pos" extra, kept so the original list position can still be read even if
     * position changes.
     */
    private int clickablePositionFromList;

    private boolean isViewMode;
    private boolean isApproverMode;
    private boolean isNewInspectionMode = true;
    /**
     * The three temp fields keep the modes as they came from the intent, while setViewMode,
     * setApproverMode and setNewInspectionMode change the live ones.
     */
    private boolean tempisViewMode;
    private boolean tempisApproverMode;
    private boolean tempisNewInspectionMode;
    private boolean isNewSum;
    private boolean allowClone;
    private boolean disagreeResponse;
    private boolean fromBackPressed;
    private boolean showInspectionSummary;
    private boolean showTimeSummary;
    private boolean showRecomendation;
    private boolean showInspResult;
    private boolean showResult;
    private boolean enableResult;
    private boolean reportSubmission;
    private boolean signNotRequired;
    private boolean commentMandatory;
    private boolean snagFlow;
    private boolean taskNotRequired;
    private boolean bomRequired;

    /**
     * terminateMode comes from the "Terminate" extra; enableTerminateInspExecution sets all three
     * flags, while clearTerminateMode resets only terminateMode and terminateInspExecution and
     * leaves terminated as it was.
     */
    private boolean terminateMode;
    private boolean terminated;
    private boolean terminatePending;
    /**
     * When false, onChangesAnswer ignores every answer; only setEditable changes it.
     */
    private boolean editable = true;
    private boolean terminateInspExecution;
    /**
     * Chooses executionJmpRV over executionRV wherever the list is drawn or scrolled; it starts
     * false here.
     */
    private boolean jumpQuestion;
    /**
     * geoEnabled, geoRadius and the previous coordinates are read here and kept through the static
     * accessors, which lets the location listeners compare positions against the enterprise
     * radius.
     */
    private boolean geoEnabled;
    private long geoRadius;
    private double previousLatitude;
    private double previousLongitude;
    private boolean gps;

    /**
     * configurationList keeps only the top-level levels as loaded. configurationList1 starts as a
     * copy of it and is the list actually displayed, with the rows of each opened level inserted
     * after that level.
     */
    private List<ChecklistConfiguration> configurationList = new ArrayList<>();
    private List<ChecklistConfiguration> configurationList1 = new ArrayList<>();
    private List<ChecklistConfiguration> jmpConfigurationList = new ArrayList<>();
    /**
     * Replaced by refreshExecutionView on every redraw and by setExecutionDetailsList, so a
     * reference taken from getExecutionDetailsList may be stale after the next answer.
     */
    private List<ExecutionDetails> executionDetailsList = new ArrayList<>();

    /**
     * Created anew by every triggerSetAdapter call; the other methods only call
     * notifyDataSetChanged or notifyItemChanged on it, so null checks guard the time before the
     * first draw.
     */
    private QuestionAdapter adapter;
    private RecyclerView executionRV;
    private RecyclerView executionJmpRV;
    private View executionRL;
    private FrameLayout dynamicContent;
    private View questionContainer;
    private Button saveExecutionBT;
    private Button submitExecutionBT;
    private ProgressDialog progressDialog;

    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Kept so that onDestroy can remove the same callback that triggerLocationPermission
     * registered.
     */
    private ExecutionScreenActivity$2 locationCallback;
    private LocationProvidersReceiver locationProvidersReceiver;

    /**
     * The order matters: services and the progress dialog must exist before the extras are read,
     * and loadChecklist runs last because it needs the ids, inspectionData and both recycler
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_execution_screen);
        Toolbar toolbar = findViewById(R.id.appToolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView titleText = toolbar.findViewById(R.id.appToolBar_title1TV);

        context = this;
        stringConstants = new StringConstants();
        sqlAdapter = InspectionSQLAdapter.getInstance(getApplicationContext());
        inspectionWebServices = new InspectionWebServices(this);
        equipmentInfoWebService = new InspectionEquipmentInfoWebService(this);
        executionWebServices = new ExecutionWebServices(this);
        inspectionSyncHelper = InspectionSyncHelper.getInstance(getApplicationContext());
        // Preferences of the app; the enterprise geo settings are read from them below.
        preferences = getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        progressDialog = new ProgressDialog(this);
        // The one non-cancelable progress dialog is shared by the execution download in
        // loadChecklist and the upload in triggerSaveExecution.
        progressDialog.setCancelable(false);

        Intent intent = getIntent();
        Object inspectionIdExtra = intent.getExtras() == null ? null : intent.getExtras().get("InspectionID");
        // The extra arrives either as a String or as a long. A String is parsed as the server id
        // (Long.parseLong throws NumberFormatException on non-digits) and mapped to its local
        // copy; with no local copy stored, inspectionId becomes 0.
        if (inspectionIdExtra instanceof String) {
            // The inspection list sends the server's id: the answers stand under its local copy.
            Inspection stored = sqlAdapter.getInspectionDetailsByOnlineInspectionId(Long.parseLong((String) inspectionIdExtra));
            inspectionId = stored == null ? 0 : stored.getLocalScheduleId();
        } else {
            inspectionId = intent.getLongExtra("InspectionID", 0);
        }
        // Both ids start equal; executionId only differs after setExecutionId.
        executionId = inspectionId;
        checklistId = intent.getIntExtra("ChecklistId", 0);
        projectId = intent.getLongExtra("ProjectId", 0);
        productId = intent.getLongExtra("ProductID", 0);
        activityId = intent.getLongExtra("ActivityId", 0);
        reviewActivityId = intent.getLongExtra("ReviewActivityId", 0);
        parentInspId = intent.getLongExtra("ParentInspectionId", 0);
        inspectionCode = intent.getStringExtra("InspectionCode");
        objectId = intent.getStringExtra("ObjectID");
        String entity = intent.getStringExtra("EntityId");
        // A missing or empty "EntityId" gives 0; any other text must be a number or Long.parseLong
        // throws.
        entityID = entity == null || entity.isEmpty() ? 0 : Long.parseLong(entity);
        productName = intent.getStringExtra("ProductName");
        actType = intent.getStringExtra("ActType");
        resultType = intent.getStringExtra("ResultType");
        acceptLevelDescription = intent.getStringExtra("AcceptLevelDescription");
        rejectLevelDescription = intent.getStringExtra("RejectLevelDescription");
        tabDisId = intent.getStringExtra("TabDisplayPositions");
        position = intent.getIntExtra("Pos", 0);
        clickablePositionFromList = position;
        isViewMode = intent.getBooleanExtra("View", false);
        isApproverMode = intent.getBooleanExtra("Approve", false);
        // The new-inspection mode defaults to true when the extra is absent, unlike the other mode
        // flags, which default to false.
        isNewInspectionMode = intent.getBooleanExtra("New", true);
        isNewSum = intent.getBooleanExtra("NewSum", false);
        showInspectionSummary = intent.getBooleanExtra("IsShowInspectionSummary", false);
        showTimeSummary = intent.getBooleanExtra("IsShowTimeSummary", false);
        showRecomendation = intent.getBooleanExtra("IsShowRecommendation", false);
        showInspResult = intent.getBooleanExtra("IsShowInspResult", false);
        showResult = intent.getBooleanExtra("IsShowResult", false);
        reportSubmission = intent.getBooleanExtra("IsReportSubmission", false);
        signNotRequired = intent.getBooleanExtra("IsSignRequired", false);
        commentMandatory = intent.getBooleanExtra("IsCommentRequired", false);
        // Inverted: when the "IsTaskRequired" extra is absent its default true makes
        // taskNotRequired false.
        taskNotRequired = !intent.getBooleanExtra("IsTaskRequired", true);
        bomRequired = intent.getBooleanExtra("IsBOMRequired", false);
        terminateMode = intent.getBooleanExtra("Terminate", false);
        inspectionData = intent.getParcelableExtra("INSPECTION");
        // The parcel is preferred; only when it is missing is the inspection read from the local
        // tables by the local id.
        if (inspectionData == null) {
            inspectionData = sqlAdapter.getInspectionDetails(inspectionId);
        }
        if (inspectionData != null) {
            allowClone = inspectionData.isCloneInspection();
            // The product name falls back to the inspection's first label only when the extra was
            // null or empty.
            if (productName == null || productName.isEmpty()) {
                productName = inspectionData.getInspLabel1();
            }
        }
        // The toolbar title is set only for a non-empty code; otherwise it keeps the layout's
        // text.
        if (inspectionCode != null && !inspectionCode.isEmpty()) {
            titleText.setText(inspectionCode);
        }
        tempisViewMode = isViewMode;
        tempisApproverMode = isApproverMode;
        tempisNewInspectionMode = isNewInspectionMode;

        executionRL = findViewById(R.id.executionRL);
        dynamicContent = findViewById(R.id.dynamicContent);
        questionContainer = findViewById(R.id.questionContainer);
        executionRV = findViewById(R.id.executionRV);
        executionJmpRV = findViewById(R.id.executionJmpRV);
        // Both lists get a layout manager up front because triggerSetAdapter may draw into either
        // one.
        executionRV.setLayoutManager(new LinearLayoutManager(this));
        executionJmpRV.setLayoutManager(new LinearLayoutManager(this));
        saveExecutionBT = findViewById(R.id.saveExecutionBT);
        submitExecutionBT = findViewById(R.id.submitExecutionBT);
        ImageButton searchIB = findViewById(R.id.searchQuestionIB);
        ImageButton previousInspectionIB = findViewById(R.id.previousInspectionIB);
        ImageButton equipmentIB = findViewById(R.id.inspectionEquipmentIB);

        saveExecutionBT.setOnClickListener(v -> saveAndClose());
        // Submit calls triggerSaveExecution with true, which uploads; save goes through
        // saveAndClose with false.
        submitExecutionBT.setOnClickListener(v -> triggerSaveExecution(this, true));
        // The searchable list is rebuilt from the database on every tap, so it always reflects the
        // current checklist rows rather than only the opened levels.
        searchIB.setOnClickListener(v -> new CustomAutoCompleteView<ChecklistConfiguration>(this, "", "", searchableConfigurations(0),
                false, false, false, null, true, 0, 0, false, new ExecutionScreenActivity$23(this)));
        previousInspectionIB.setOnClickListener(v -> showPreviousInspections());
        equipmentIB.setOnClickListener(new ExecutionScreenActivity$19(this));
        // Hides save and submit when the screen was opened in view mode.
        showSubmitButton(this);

        // Enterprise settings: answers may only be given within GeoRadius of the inspection.
        geoEnabled = inspectionData != null && preferences.getBoolean(StringConstants.ENABLE_GEO, false);
        geoRadius = preferences.getLong(StringConstants.GEO_RADIUS, 0);
        if (geoEnabled) {
            // The receiver is registered only when geo is enabled, and onDestroy unregisters it
            // only when it is non-null, so the two always match.
            locationProvidersReceiver = new LocationProvidersReceiver(this);
            registerReceiver(locationProvidersReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
            // Location updates start only if the permission is already granted; otherwise a
            // permission request is made and nothing more happens in this call.
            triggerLocationPermission(this);
        }

        // Called last in onCreate because it draws into the views and uses the ids set above.
        loadChecklist();
    }

    /**
     * Top-level levels of the checklist, then the responses already stored; the list is drawn by
     * triggerSetAdapter. Online inspections without local responses fetch them first.
     */
    private void loadChecklist() {
        // Type "L" under parent 0 gives the top-level rows; each starts closed so that the first
        // tap in onClickLevelLayout opens it.
        configurationList = sqlAdapter.getChecklistConfiguration(checklistId, "L", 0);
        for (ChecklistConfiguration level : configurationList) {
            level.setHided(true);
        }
        // A separate copy, so inserting and removing rows in the displayed list never changes
        // configurationList.
        configurationList1 = new ArrayList<>(configurationList);
        executionDetailsList = sqlAdapter.getOfflineChecklistExecutionDetails(inspectionId);
        // Responses are downloaded only when none are stored locally, an inspection is known, it
        // was not created offline (flag 1), its execution id is neither empty nor "0", and the
        // network is up.
        if (executionDetailsList.isEmpty() && inspectionData != null && inspectionData.getIsOfflineCreated() != 1
                && inspectionData.getExecutionID() != null && !inspectionData.getExecutionID().isEmpty()
                && !inspectionData.getExecutionID().equals("0") && BaseFunction.checkNetworkConnection(context)) {
            String message = translated("SC008_msg_DownloadingExecutionDetails", R.string.SC008_msg_DownloadingExecutionDetails);
            progressDialog.setMessage(message);
            // The downloaded responses are stored locally first: the rows read them from there.
            executionWebServices.getExecutionDetails(Long.parseLong(inspectionData.getInspectionID()), message, "", inspectionId, progressDialog,
                    new ExecutedListsCommunicator(this, inspectionId) {
                        @Override
                        public void onExecutedListsRetrieved(List<Inspection> inspection, List<WorkflowExecutionDetails> wfstages,
                                                             List<ExecutionDetails> executionDetails) {
                            // A null result becomes an empty list, so the superclass call always
                            // receives a list.
                            List<ExecutionDetails> list = executionDetails != null ? executionDetails : new ArrayList<>();
                            if (!list.isEmpty()) {
                                sqlAdapter.saveChecklistExecutionDetailsList(list);
                            }
                            super.onExecutedListsRetrieved(inspection, wfstages, list);
                        }
                    });
        } else if (isNewInspectionMode && executionDetailsList.isEmpty() && !isViewMode) {
            List<ChecklistConfiguration> defaults = sqlAdapter.getChecklistConfigurationDetailsIsDefault(checklistId, inspectionId);
            if (!defaults.isEmpty()) {
                DefaultAnswerSelection defaultAnswerSelection = new DefaultAnswerSelection();
                defaultAnswerSelection.setDefaultAnswerSettings(defaults, inspectionId);
                defaultAnswerSelection.setCallBack(new DefaultAnswerCallback(this, false));
                defaultAnswerSelection.show(getSupportFragmentManager(), "DefaultAnswerSelection");
            }
            triggerSetAdapter(this, configurationList1, false);
        } else {
            triggerSetAdapter(this, configurationList1, false);
        }
    }

    /**
     * Uses its own progress dialog rather than the shared one. The online inspection id is parsed
     * with Integer.parseInt, and the local id is cast to int only when no inspection is known; the
     * first page of MY_INSPECTIONS_LIST_SIZE rows is requested.
     */
    private void showPreviousInspections() {
        ProgressDialog progressDialg = new ProgressDialog(this);
        String message = translated("SC000_msg_Loading", R.string.SC010_lbl_Loading);
        progressDialg.setMessage(message);
        progressDialg.show();
        // The container is made visible before the request returns, so it is already on screen
        // while the report loads.
        dynamicContent.setVisibility(View.VISIBLE);
        inspectionWebServices.GetAllPreviousInspectionsReport(MainActivity.ACTIVE_USER_ID, (int) productId,
                inspectionData != null ? Integer.parseInt(inspectionData.getInspectionID()) : (int) inspectionId, checklistId, false, false, 0,
                PageSizeConstants.MY_INSPECTIONS_LIST_SIZE, 0, new ExecutionScreenActivity$24(this, progressDialg, checklistId));
    }

    @Override
    protected void onDestroy() {
        // Both objects are set together in triggerLocationPermission only after the permission was
        // granted, so updates are removed only if they were requested.
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        if (locationProvidersReceiver != null) {
            unregisterReceiver(locationProvidersReceiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Does not call the superclass: closeScreen sets result 100 with the inspection parcel and
     * finishes, and fromBackPressed records how the screen was left.
     */
    @Override
    public void onBackPressed() {
        fromBackPressed = true;
        closeScreen();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshExecutionView(this);
    }

    // ---- the list ----------------------------------------------------------------------------

    /** Shows the given rows in the normal list, or in the jump list when jump mode is on. */
    public static void triggerSetAdapter(ExecutionScreenActivity activity, List<ChecklistConfiguration> list, boolean moveTop) {
        // Builds a fresh adapter from the current modes and flags, so a change made through
        // setViewMode or the other setters reaches the rows only on the next call. With no
        // inspection, the status is "" and the technician id 0.
        activity.adapter = new QuestionAdapter();
        activity.adapter.setAdapterDetails(0, activity.inspectionId, list, activity.isNewInspectionMode, activity.isApproverMode,
                activity.isViewMode, false, false, false, false, activity.jumpQuestion, activity.taskNotRequired, activity.bomRequired,
                0, activity, true, activity.sqlAdapter, false, false, false, 0,
                activity.inspectionData != null ? activity.inspectionData.getStatusId() : "",
                activity.inspectionData != null ? activity.inspectionData.getTechnicianId() : 0);
        // Exactly one of the two lists is visible, and the adapter goes into that one.
        RecyclerView recyclerView = activity.jumpQuestion ? activity.executionJmpRV : activity.executionRV;
        activity.executionRV.setVisibility(activity.jumpQuestion ? View.GONE : View.VISIBLE);
        activity.executionJmpRV.setVisibility(activity.jumpQuestion ? View.VISIBLE : View.GONE);
        recyclerView.setAdapter(activity.adapter);
        // Only the visible list is scrolled, and only when moveTop is set.
        if (moveTop) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Draws the given list with a new adapter and keeps the scroll position as it is.
     */
    public void triggerJumpChecklistConfig(ExecutionScreenActivity activity, List<ChecklistConfiguration> list) {
        triggerSetAdapter(activity, list, false);
    }

    /** Reloads the stored responses and redraws the rows. */
    public void refreshExecutionView(ExecutionScreenActivity activity) {
        // The stored responses are reloaded before the redraw; the adapter itself is kept, so only
        // the rows' data is refreshed, not the modes it was built with.
        activity.executionDetailsList = activity.sqlAdapter.getOfflineChecklistExecutionDetails(activity.inspectionId);
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the given repeat of a question (of the question's level, for a repeat level): its rows
     * take the repeat order, so the responses read and stored are those of that repeat.
     */
    public static void refreshQuestions(ExecutionScreenActivity activity, int repeatOrder, int repeatLevelOrder, ChecklistConfiguration question,
                                        ChecklistConfiguration answer, boolean isRepeatLevel, boolean isSlider, boolean moveTop) {
        // For a repeat level, every displayed row under the question's parent level, at any depth,
        // takes repeatLevelOrder. For a repeat question, the question row (id 40, say) and every
        // row whose parent is 40 take repeatOrder. A non-repeat question outside a repeat level
        // changes no row and is only redrawn.
        ChecklistConfiguration level = isRepeatLevel ? activity.sqlAdapter.getChecklistConfigurationDetails(question.getParentId()) : null;
        for (ChecklistConfiguration row : activity.configurationList1) {
            // isDescendant reads the parent chain from the database, once for every displayed row;
            // when the level is not found, no row changes.
            if (isRepeatLevel && level != null && activity.isDescendant(row, level)) {
                row.setRepeatLevelOrder(repeatLevelOrder);
            } else if (!isRepeatLevel && question.isRepeatQuestion()
                    && (row.getParentId() == question.getChecklistConfigId() || row.getChecklistConfigId() == question.getChecklistConfigId())) {
                row.setRepeatOrder(repeatOrder);
            }
        }
        // Redraws after the orders are set, so the rows show the responses stored for the new
        // repeat.
        activity.refreshExecutionView(activity);
        activity.showSubmitButton(activity);
    }

    /**
     * Only reloads the responses and redraws; the rows keep the repeat orders they already had.
     */
    public static void triggerRefreshingViews(ExecutionScreenActivity activity, int position, int repeatOrder, ChecklistConfiguration question,
                                              ChecklistConfiguration answer, boolean isRepeatLevel, boolean isSlider, boolean moveTop) {
        activity.refreshExecutionView(activity);
    }

    /**
     * Redraws the displayed list with a new adapter; opened levels stay open because
     * configurationList1 still holds their rows.
     */
    public static void restoreQuestions(ExecutionScreenActivity activity) {
        triggerSetAdapter(activity, activity.configurationList1, false);
    }

    /** Every child view follows the enabled state, so a terminated inspection cannot be edited. */
    public static void setViewEnabled(ExecutionScreenActivity activity, View view, boolean enabled) {
        view.setEnabled(enabled);
        // Recurses through the whole view tree, so nested layouts are disabled as well as their
        // direct children.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setViewEnabled(activity, group.getChildAt(i), enabled);
            }
        }
    }

    /** Opens or closes a level row: its questions (and their answer rows) follow it in the list. */
    @Override
    public void onClickLevelLayout(ChecklistConfiguration levelConfiguration, int levelPosition, boolean moveQuestionPageTop, boolean isSearch) {
        // Falls back to the adapter's position when the level object is not found in the displayed
        // list.
        int index = configurationList1.indexOf(levelConfiguration);
        if (index < 0) {
            index = levelPosition;
        }
        // Opening inserts the level's direct children right after it: a level at index 2 with five
        // child rows fills indexes 3 to 7, and the row that was at 3 moves to 8.
        if (levelConfiguration.isHided()) {
            List<ChecklistConfiguration> children = new ArrayList<>();
            addChildren(levelConfiguration, children);
            configurationList1.addAll(index + 1, children);
            levelConfiguration.setHided(false);
        } else {
            // Closing removes every following row that descends from the level, nested open levels
            // and their rows included, and stops at the first row that does not.
            int end = index + 1;
            while (end < configurationList1.size() && isDescendant(configurationList1.get(end), levelConfiguration)) {
                end++;
            }
            // Clears the range from index + 1 up to, but not including, end, straight in the
            // displayed list.
            configurationList1.subList(index + 1, end).clear();
            levelConfiguration.setHided(true);
        }
        // The whole list is redrawn, because inserting or removing a block shifts every position
        // after it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Scrolls to the level row itself, not to its first child.
        if (moveQuestionPageTop) {
            (jumpQuestion ? executionJmpRV : executionRV).scrollToPosition(index);
        }
    }

    /** Levels and questions of the checklist, depth first, for the question search. */
    private List<ChecklistConfiguration> searchableConfigurations(long parentId) {
        // Depth first from parentId (0 for the top): each level is followed at once by its own
        // subtree, so L1, Q1, L2, Q2 comes out with Q2 inside L2. Rows other than levels and
        // questions are left out.
        List<ChecklistConfiguration> list = new ArrayList<>();
        for (ChecklistConfiguration child : sqlAdapter.getChecklistConfiguration(checklistId, "", parentId)) {
            if (InspectionStatusHelper.isConfigType(child, "L") || InspectionStatusHelper.isConfigType(child, "Q")) {
                list.add(child);
                if (InspectionStatusHelper.isConfigType(child, "L")) {
                    list.addAll(searchableConfigurations(child.getChecklistConfigId()));
                }
            }
        }
        return list;
    }

    /**
     * Adds only the direct children of parent; nested levels go in closed and without their rows,
     * which are added when they are opened in turn.
     */
    private void addChildren(ChecklistConfiguration parent, List<ChecklistConfiguration> out) {
        for (ChecklistConfiguration child : sqlAdapter.getChecklistConfiguration(checklistId, "", parent.getChecklistConfigId())) {
            if (InspectionStatusHelper.isConfigType(child, "L")) {
                child.setHided(true);
                out.add(child);
            } else if (InspectionStatusHelper.isConfigType(child, "Q")) {
                // The question, its formula rows (FX, FA, FC) and its answers; a repeat question
                // (and the questions of a repeat level) show their first repeat.
                for (ChecklistConfiguration row : InspectionCommonHelper.getInstance(this).addQuestionsNew(checklistId,
                        parent.getChecklistConfigId(), child.getChecklistConfigId())) {
                    row.setRepeatOrder(child.isRepeatQuestion() ? 1 : 0);
                    row.setRepeatLevelOrder(parent.isRepeatLevel() ? 1 : 0);
                    out.add(row);
                }
            } else {
                // Rows of any other type are added unchanged, with no repeat orders set.
                out.add(child);
            }
        }
    }

    /**
     * Walks up through parent ids read from the database until it finds the level's id; it returns
     * false when the chain reaches 0 or a parent cannot be read, so top-level rows and the level
     * itself are never descendants.
     */
    private boolean isDescendant(ChecklistConfiguration configuration, ChecklistConfiguration level) {
        long parentId = configuration.getParentId();
        while (parentId > 0) {
            if (parentId == level.getChecklistConfigId()) {
                return true;
            }
            ChecklistConfiguration parent = sqlAdapter.getChecklistConfigurationDetails(parentId);
            if (parent == null) {
                return false;
            }
            parentId = parent.getParentId();
        }
        return false;
    }

    /** Finds the parent of the item before position and hands the position back to the caller. */
    public static void triggerCheckConfiguration(ExecutionScreenActivity activity, int position, SearchQuestionInterface listener) {
        // Passes position + 1 to the listener only when that index lies inside configurationList,
        // the top-level levels: with three levels, position 0 gives 1 and position 2 gives
        // nothing, and position -1 gives 0.
        int index = position + 1;
        if (index >= 0 && index < activity.configurationList.size()) {
            listener.onCheckChecklist(index);
        }
    }

    /**
     * Scrolls to the first displayed row whose id is the answer's move-to id.
     */
    public static void moveToQuestion(ExecutionScreenActivity activity, ChecklistConfiguration question, ChecklistConfiguration answer, boolean isSearch) {
        long moveTo = answer.getMoveTo();
        for (int i = 0; i < activity.configurationList1.size(); i++) {
            if (activity.configurationList1.get(i).getChecklistConfigId() == moveTo) {
                (activity.jumpQuestion ? activity.executionJmpRV : activity.executionRV).scrollToPosition(i);
                return;
            }
        }
        // When the target is not displayed, its parent level is opened only if that level is
        // itself displayed and closed; the scroll then lands on the level, not on the target. A
        // target deeper in nested levels, or under an open level, is not reached.
        ChecklistConfiguration target = activity.sqlAdapter.getChecklistConfigurationDetails(moveTo);
        if (target != null) {
            ChecklistConfiguration level = activity.sqlAdapter.getChecklistConfigurationDetails(target.getParentId());
            if (level != null && activity.configurationList1.contains(level) && level.isHided()) {
                activity.onClickLevelLayout(level, activity.configurationList1.indexOf(level), true, isSearch);
            }
        }
    }

    public static void triggerNavigateToMoveToQuestion(ExecutionScreenActivity activity, ChecklistConfiguration question, ChecklistConfiguration answer, boolean isSearch) {
        moveToQuestion(activity, question, answer, isSearch);
    }

    /**
     * The instance form skips the jump when no answer is given; the static form always reads the
     * answer's move-to id.
     */
    public void triggerNavigateToMoveToQuestion(ChecklistConfiguration question, ChecklistConfiguration answer, boolean isSearch) {
        if (answer != null) {
            moveToQuestion(this, question, answer, isSearch);
        }
    }

    // ---- responses ---------------------------------------------------------------------------

    /** The translated text of key, or the bundled string when there is no translation. */
    private String translated(String key, int fallbackRes) {
        // The translation is read with the activity context; an empty result means no translation,
        // so the bundled string resource is returned.
        String text = BaseFunction.translateMessages(context, key);
        return text.isEmpty() ? getString(fallbackRes) : text;
    }

    /** Answers that are not free text may have no free-text type at all. */
    private static boolean isFreeTextType(ChecklistConfiguration configuration, String type) {
        // A configuration with no free-text type is never of any type, so the helper is called
        // only when a type exists.
        return configuration.getFreeTextType() != null && CompleteScreenHelper.isFreeTextType(configuration, type);
    }

    /** Local details id of a response, as the answer holders build it. */
    private String buildLocalDetailsId(ChecklistConfiguration answer, ChecklistConfiguration question, int repeatOrder, int repeatLevelOrder) {
        // The base key comes from CompleteScreenHelper.appendConfigId. A repeat level order above
        // 0 appends both orders, even for a non-repeat question; a repeat question alone appends
        // only its repeat order; otherwise there is no suffix. With base B, repeat order 2 and
        // level order 3 this gives B_2_3, and a repeat question at order 2 gives B_2.
        StringBuilder builder = new StringBuilder();
        CompleteScreenHelper.appendConfigId(builder, inspectionId, "", answer);
        // Stored rows are found again by this exact key, so changing the format would leave
        // responses already saved unreachable.
        if (repeatLevelOrder > 0) {
            builder.append("_").append(repeatOrder).append("_").append(repeatLevelOrder);
        } else if (question != null && question.isRepeatQuestion()) {
            builder.append("_").append(repeatOrder);
        }
        return builder.toString();
    }

    /**
     * Stores one response. localDetailsId keys the row: an answer's earlier response with the same
     * key is replaced.
     */
    public void saveExecutionDetailsLocal(int answerId, int parentId, String response, boolean isDisagree, int repeatOrder,
                                          String repeatQuestionId, boolean isRepeatQuestion, long levelParentId, int repeatLevelOrder, String freeComment) {
        // Forwards with no formula result, so no formula fields are written on the row.
        saveResponse(answerId, parentId, response, isDisagree, repeatOrder, repeatQuestionId, isRepeatQuestion, repeatLevelOrder, freeComment, null);
    }

    private void saveResponse(int answerId, int parentId, String response, boolean isDisagree, int repeatOrder, String repeatQuestionId,
                              boolean isRepeatQuestion, int repeatLevelOrder, String freeComment, String formulaResult) {
        // Both configurations are read again from the database by id; the question may come back
        // null, in which case no other answers are removed and no repeat suffix is added for a
        // repeat question.
        ChecklistConfiguration answer = sqlAdapter.getChecklistConfigurationDetails(answerId);
        ChecklistConfiguration question = sqlAdapter.getChecklistConfigurationDetails(parentId);
        String localDetailsId = buildLocalDetailsId(answer, question, repeatOrder, repeatLevelOrder);
        // A question without multiple answers keeps one answer per repeat: every response of the
        // same question, repeat order and level order with a different answer id is deleted first.
        // Questions with multiple answers keep the others.
        if (question != null && !question.isMultipleAnswers()) {
            for (ExecutionDetails other : sqlAdapter.getChecklistExecutionDetails(inspectionId, parentId, repeatOrder, repeatLevelOrder)) {
                if (other.getAnswerId() != answerId) {
                    sqlAdapter.deleteChecklistExecutionDetailByLocalDetailsId(other.getLocalDetailsId());
                }
            }
        }
        // Delete then insert under the same key, so saving the same answer twice leaves one row,
        // holding the newer text.
        sqlAdapter.deleteChecklistExecutionDetailByLocalDetailsId(localDetailsId);
        ExecutionDetails executionDetails = new ExecutionDetails();
        executionDetails.setScheduleId(inspectionId);
        // The saved row always gets details id 0, even when it replaces a row that had an id.
        executionDetails.setExecutionDetailsId(0L);
        executionDetails.setAnswerId(answerId);
        executionDetails.setParentId(parentId);
        executionDetails.setDbFreeText(response);
        executionDetails.setObservation(freeComment);
        executionDetails.setIsDisagreeResponse(isDisagree);
        executionDetails.setRepeatOrder(repeatOrder);
        executionDetails.setRepeatQuestion(isRepeatQuestion);
        executionDetails.setRepeatQuestionId(repeatQuestionId);
        executionDetails.setRepeatLevelOrder(repeatLevelOrder);
        executionDetails.setLocalDetailsId(localDetailsId);
        // The answer's description is copied onto the row together with the response.
        executionDetails.setAnswerDescription(sqlAdapter.getChecklistConfigurationDescription(answerId));
        // Formula fields are written only when calculateFormula supplies a result.
        if (formulaResult != null && question != null) {
            executionDetails.setFormulaHeaderId(question.getFormulaHeaderId());
            executionDetails.setFormulaResultValue(formulaResult);
        }
        executionDetails.setDeleted(false);
        // The row and the inspection are both marked as changed.
        executionDetails.setChanged(true);
        sqlAdapter.saveChecklistExecutionDetails(executionDetails);
        sqlAdapter.updateInspectionOfflineModified(inspectionId, true);
        // The first response moves a "NEW" inspection to "INP" in the local tables; any other
        // status is left as it is.
        if (inspectionData != null && CompleteScreenHelper.isInspectionStatus(inspectionData, "NEW")) {
            sqlAdapter.updateInspectionStatus(inspectionData.getLocalScheduleId(), "INP");
        }
    }

    // ---- formulas ----------------------------------------------------------------------------

    /** Key of a question's formula inputs, as FormulaEditTextHolder builds it. */
    private String formulaKey(ChecklistConfiguration question, int repeatOrder, int repeatLevelOrder) {
        // The key is "<inspectionId>_<questionId>" with the same suffix rules as
        // buildLocalDetailsId: inspection 12, question 40, repeat order 2 gives "12_40_2", and
        // with repeat level order 3 it gives "12_40_2_3".
        String key = inspectionId + "_" + question.getChecklistConfigId();
        if (repeatLevelOrder > 0) {
            key += "_" + repeatOrder + "_" + repeatLevelOrder;
        } else if (question.isRepeatQuestion()) {
            key += "_" + repeatOrder;
        }
        return key;
    }

    /** Stores one formula input ("FA" row) of a question. */
    private void saveFormulaValue(ChecklistConfiguration input, ChecklistConfiguration question, String value, int repeatOrder, int repeatLevelOrder) {
        // One row per input, question and key; it is updated when found and inserted otherwise,
        // and the temporary value is always cleared.
        String key = formulaKey(question, repeatOrder, repeatLevelOrder);
        ExecutionFormulaDetails details = sqlAdapter.getExeFormulaByFormulaAnsConfigId(key, input.getChecklistConfigId(), question.getChecklistConfigId());
        boolean isNew = details == null;
        // Storing an input does not calculate anything; the result is computed only when
        // onClickFormulaCalculate calls calculateFormula.
        if (isNew) {
            details = new ExecutionFormulaDetails();
        }
        details.setFormulaResultHeaderId(question.getFormulaHeaderId());
        details.setFormulaConfigId(input.getChecklistConfigId());
        details.setFormulaAnswerConfigId(key);
        details.setFormulaValue(value);
        details.setTempFormulaValue("");
        details.setScheduleID(String.valueOf(inspectionId));
        details.setRepeatOrder(repeatOrder);
        details.setRepeatLevelOrder(repeatLevelOrder);
        details.setChecklistConfigId(question.getChecklistConfigId());
        if (isNew) {
            sqlAdapter.insertExecutionFormulaTable(details);
        } else {
            sqlAdapter.updateExecutionFormulaTable(details);
        }
        sqlAdapter.updateInspectionOfflineModified(inspectionId, true);
    }

    /**
     * Evaluates the question's formula: its header rows joined in order, each data row ("D")
     * replaced by the value entered for it. The answer whose compare range holds the result is
     * selected and shows the result.
     */
    private void calculateFormula(ChecklistConfiguration question, int repeatOrder, int repeatLevelOrder) {
        // No headers means nothing happens: no message is shown and no response is stored.
        List<FormulaHeader> headers = sqlAdapter.getFormulaheaderList(question.getFormulaHeaderId(), question.getChecklistId());
        if (headers == null || headers.isEmpty()) {
            return;
        }
        String key = formulaKey(question, repeatOrder, repeatLevelOrder);
        StringBuilder expression = new StringBuilder();
        for (FormulaHeader header : headers) {
            // Data rows are matched after trimming the type. An input that is missing or blank
            // stops the calculation with a toast, before any response is stored.
            if (header.getExpressionType().trim().equals("D")) {
                ExecutionFormulaDetails value = sqlAdapter.getExeFormulaByFormulaAnsConfigId(key, header.getFormulaConfigId(), question.getChecklistConfigId());
                if (value == null || value.getFormulaValue() == null || value.getFormulaValue().trim().isEmpty()) {
                    String msg = translated("msg_ResponseNotAnswered", R.string.msg_ResponseNotAnswered);
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                    return;
                }
                // Decimal commas become points: "2,5" is read as 2.5. With headers D(a), "*", D(b)
                // and inputs "2,5" and "4", the text is "2.5*4" and the result is 10.0.
                expression.append(value.getFormulaValue().trim().replace(',', '.'));
            } else {
                expression.append(header.getFormulaValue());
            }
        }
        double result;
        try {
            // Every parse error, including a NumberFormatException for "1.2.3", is a
            // RuntimeException, so it is caught here and its message is shown as a toast.
            result = new FormulaParser(expression.toString()).parse();
        } catch (RuntimeException e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        // Held in String.valueOf form, so 10 is stored as "10.0", both as the response text and as
        // the formula result.
        String resultText = String.valueOf(result);
        // A result within the question's compare range selects its positive answer, any other its negative one.
        int answerId = result >= question.getCompareValueFrom() && result <= question.getCompareValueTo()
                ? question.getFormulaPositive() : question.getFormulaNegative();
        // Both bounds of the range are inclusive: from 5 to 15, a result of 10 takes the positive
        // answer. 1/0 gives Infinity, which fails the upper bound and takes the negative answer,
        // and NaN fails both comparisons. An id of 0 or below stores nothing, but the view is
        // still redrawn.
        if (answerId > 0) {
            // The repeat question id is looked up by executionId, not by inspectionId.
            String questionId = sqlAdapter.getRepeatQuestionId(executionId, question.getChecklistConfigId(), repeatOrder, repeatLevelOrder);
            saveResponse(answerId, question.getChecklistConfigId(), resultText, false, repeatOrder, questionId,
                    question.isRepeatQuestion(), repeatLevelOrder, "", resultText);
        }
        refreshExecutionView(this);
    }

    /** + - * / and brackets over decimal numbers. */
    private static class FormulaParser {
        private final String text;
        private int pos;

        FormulaParser(String text) {
            // Spaces are removed up front, so "2 * 3" parses as "2*3".
            this.text = text.replace(" ", "");
        }

        double parse() {
            double value = expression();
            // Any text left after a full expression is an error: "2)" throws "Unexpected ')'", and
            // "1e5" stops at 'e'.
            if (pos < text.length()) {
                throw new IllegalArgumentException("Unexpected '" + text.charAt(pos) + "' in " + text);
            }
            return value;
        }

        private double expression() {
            double value = term();
            while (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) {
                // The operator is consumed before the next operand is parsed, so each loop step
                // reads the next term.
                char op = text.charAt(pos++);
                value = op == '+' ? value + term() : value - term();
            }
            return value;
        }

        private double term() {
            double value = factor();
            while (pos < text.length() && (text.charAt(pos) == '*' || text.charAt(pos) == '/')) {
                char op = text.charAt(pos++);
                value = op == '*' ? value * factor() : value / factor();
            }
            return value;
        }

        private double factor() {
            // A leading minus negates the factor that follows it, recursively: "--3" gives 3 and
            // "2*-3" gives -6.
            if (pos < text.length() && text.charAt(pos) == '-') {
                pos++;
                return -factor();
            }
            if (pos < text.length() && text.charAt(pos) == '(') {
                pos++;
                double value = expression();
                // A bracket that is opened but never closed throws instead of ending at the end of
                // the text.
                if (pos >= text.length() || text.charAt(pos) != ')') {
                    throw new IllegalArgumentException("Missing ')' in " + text);
                }
                pos++;
                return value;
            }
            // A number is a run of digits and points; an empty run throws "Number expected", and
            // several points are left for Double.parseDouble to reject.
            int start = pos;
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                pos++;
            }
            if (start == pos) {
                throw new IllegalArgumentException("Number expected in " + text);
            }
            return Double.parseDouble(text.substring(start, pos));
        }
    }

    /** "Yes" on a terminating answer: the inspection ends here and the answer is stored. */
    public void saveExecutionResponses(ChecklistConfiguration conf, ChecklistConfiguration parentConf, String localDetailsId, String responseVal,
                                       List executionList, int rowPos, int firstPos, double sliderVal, String freeComment) {
        // rowPos is used as the repeat order and firstPos as the repeat level order, both for the
        // repeat question id and for the saved row.
        String questionId = sqlAdapter.getRepeatQuestionId(executionId, conf.getParentId(), rowPos, firstPos);
        // The disagree flag is copied from the first item of the list when there is one; otherwise
        // it is false.
        boolean disagree = executionList != null && !executionList.isEmpty() && ((ExecutionDetails) executionList.get(0)).getIsDisagreeResponse();
        saveExecutionDetailsLocal(conf.getChecklistConfigId(), CompleteScreenHelper.parseParentId(conf), responseVal == null ? "" : responseVal,
                disagree, rowPos, questionId, parentConf.isRepeatQuestion(), parentConf.getParentId(), firstPos, freeComment);
        // Terminated and terminateMode are set only after the answer has been stored; the rows are
        // then redrawn for the same repeat.
        terminated = true;
        terminateMode = true;
        refreshQuestions(this, rowPos, firstPos, parentConf, conf, false, false, false);
    }

    public static void deleteResponse(ExecutionScreenActivity activity, int parentId, int answerId, String localDetailsId) {
        // Deletes only the row with that key and marks the inspection as changed; it does not
        // redraw, so callers refresh the view themselves.
        activity.sqlAdapter.deleteChecklistExecutionDetailByLocalDetailsId(localDetailsId);
        activity.sqlAdapter.updateInspectionOfflineModified(activity.inspectionId, true);
    }

    public static void invokeDeleteSameResponse(ExecutionScreenActivity activity, int parentId, int answerId, String localDetailsId) {
        deleteResponse(activity, parentId, answerId, localDetailsId);
    }

    public static void onResponseSelected(ExecutionScreenActivity activity, int parentId, int answerId, int repeatOrder, int repeatLevelOrder) {
        // Only updates the visibility of the save and submit buttons.
        activity.showSubmitButton(activity);
    }

    public static void completeResponse(ExecutionScreenActivity activity, int parentId, int answerId, int repeatOrder, int repeatLevelOrder) {
        activity.refreshExecutionView(activity);
    }

    public static void completeSliderResponse(ExecutionScreenActivity activity, int parentId, int answerId, int repeatOrder, int repeatLevelOrder) {
        activity.refreshExecutionView(activity);
    }

    public static void onTextResponseSaved(ExecutionScreenActivity activity) {
        activity.refreshExecutionView(activity);
    }

    /** Follow-up: the answer has a linked task type to be recorded. */
    public static boolean hasFollowUp(ExecutionScreenActivity activity, int answerId) {
        // True only when the answer can be read and it requires a task.
        ChecklistConfiguration answer = activity.sqlAdapter.getChecklistConfigurationDetails(answerId);
        return answer != null && answer.isForceTask();
    }

    public static void showFollowUp(ExecutionScreenActivity activity, int answerId, int repeatOrder, int repeatLevelOrder) {
        ChecklistConfiguration answer = activity.sqlAdapter.getChecklistConfigurationDetails(answerId);
        // Opens the task screen with adapter position 0 for the answer's response in the given
        // repeat.
        activity.onClickNC(answer, 0, repeatOrder, repeatLevelOrder);
    }

    public static void openImageInput(ExecutionScreenActivity activity, ChecklistConfiguration answer, String localDetailsId, int repeatOrder, int repeatLevelOrder) {
        activity.onClickImage(answer, 0, repeatOrder, repeatLevelOrder);
    }

    /**
     * Date-time and HTML answers both open the same text dialog.
     */
    public static void openDateTimeInput(ExecutionScreenActivity activity, int answerId, int parentId, int repeatOrder, String questionId,
                                         ChecklistConfiguration answer, boolean isRepeatQuestion, long levelParentId, int repeatLevelOrder) {
        activity.openTextInput(answer, repeatOrder, repeatLevelOrder, questionId, isRepeatQuestion, levelParentId);
    }

    public static void openHtmlInput(ExecutionScreenActivity activity, int answerId, int parentId, int repeatOrder, String questionId,
                                     ChecklistConfiguration answer, boolean isRepeatQuestion, long levelParentId, int repeatLevelOrder) {
        activity.openTextInput(answer, repeatOrder, repeatLevelOrder, questionId, isRepeatQuestion, levelParentId);
    }

    private void openTextInput(ChecklistConfiguration answer, int repeatOrder, int repeatLevelOrder, String questionId, boolean isRepeatQuestion, long levelParentId) {
        DialogBar dialogBar = new DialogBar();
        // No position values are passed, and the text is entered without number input; the
        // callback saves the text under the answer's parent id and redraws.
        dialogBar.attachTo(new int[0], 0, answer.getDescription(), "", false, false, answer.getFreeTextType(), answerValue -> {
            saveExecutionDetailsLocal(answer.getChecklistConfigId(), CompleteScreenHelper.parseParentId(answer), answerValue, false, repeatOrder,
                    questionId, isRepeatQuestion, levelParentId, repeatLevelOrder, "");
            refreshExecutionView(this);
        });
        dialogBar.show(getSupportFragmentManager(), "DialogBar");
    }

    // ---- terminate and view modes ------------------------------------------------------------

    public static void enableTerminateInspExecution(ExecutionScreenActivity activity) {
        // Sets all three terminate flags at once.
        activity.terminateInspExecution = true;
        activity.terminateMode = true;
        activity.terminated = true;
    }

    public static void clearTerminateMode(ExecutionScreenActivity activity) {
        // Leaves terminated set, so isTerminated still reports the ending after the mode is
        // cleared.
        activity.terminateMode = false;
        activity.terminateInspExecution = false;
    }

    public static void showSubmitButton(ExecutionScreenActivity activity) {
        // Both buttons follow view mode alone; terminate and editable do not affect them.
        int visibility = activity.isViewMode ? View.GONE : View.VISIBLE;
        activity.saveExecutionBT.setVisibility(visibility);
        activity.submitExecutionBT.setVisibility(visibility);
    }

    // ---- saving and submitting ---------------------------------------------------------------

    /**
     * Without submit the responses, which are stored as they are given, are only marked as
     * changed for the next upload (default answers end here too). Submit uploads them and
     * ExecutionUploadCommunicator carries on to the completion screen.
     */
    public void triggerSaveExecution(ExecutionScreenActivity activity, boolean submit) {
        // Without submit, the inspection is only marked as changed; responses are already in the
        // table, since each one is saved as it is given.
        if (!submit) {
            sqlAdapter.updateInspectionOfflineModified(inspectionId, true);
            return;
        }
        // Without network, a toast is shown and the shared dialog is never opened.
        if (!BaseFunction.checkNetworkConnection(context)) {
            Toast.makeText(getApplicationContext(), BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            return;
        }
        String msgUploading = translated("SC008_lbl_UploadingInspection", R.string.SC008_lbl_UploadingInspection);
        progressDialog.setMessage(msgUploading);
        progressDialog.show();
        // The upload is addressed by the online id that the local tables hold for this local id;
        // the disagree flag passed on is the last value set by onChangeQuestionAgreeDisagree.
        long onlineId = sqlAdapter.getInspectionId(inspectionId);
        inspectionSyncHelper.UploadExecutionDetailsNew(onlineId, inspectionId, executionId, inspectionCode, msgUploading, progressDialog, false,
                activityId, inspectionData != null && inspectionData.isSubInsp(), false, activityId, true, this,
                new ExecutionUploadCommunicator(this, progressDialog, true, String.valueOf(checklistId), onlineId, disagreeResponse));
    }

    /** "Save": the responses stay in the local tables for a later submit or sync. */
    private void saveAndClose() {
        // Marks the inspection as changed, shows the success toast and closes with result 100, the
        // same way the back key does.
        triggerSaveExecution(this, false);
        String msg = translated("SC008_msg_SaveSuccess", R.string.SC008_msg_SaveSuccess);
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        fromBackPressed = true;
        closeScreen();
    }

    public void closeExecution(int result) {
        // Finishes with the given result code and no data, unlike closeScreen, which returns 100
        // with the inspection parcel.
        setResult(result);
        finish();
    }

    public void closeScreen() {
        Intent intent = new Intent();
        intent.putExtra("INSPECTION", inspectionData);
        setResult(100, intent);
        finish();
    }

    /**
     * Downloads the BOM rows recorded against this inspection's responses, page by page, into the
     * local BOM execution table.
     */
    public void triggerChecklistExecutionDetailsBOM(ExecutionScreenActivity activity, long inspectionId, int pageIndex) {
        // The online id is parsed from the inspection when there is one; otherwise the local id is
        // used.
        long onlineScheduleId = inspectionData != null ? Long.parseLong(inspectionData.getInspectionID()) : inspectionId;
        executionWebServices.getChecklistExecutionDetailsBOM(onlineScheduleId, activityId, "", BOM_PAGE_SIZE, pageIndex, 0,
                new ExecutionWebServices.BOMCheckListExecutionCommunicator() {
                    @Override
                    public void getBPMActivityExecutionBOMCount(int idBPM, String serializedArray) {
                    }

                    @Override
                    public void getBOMCheckListExecutionDetails(List<BillOfMaterials> billOfMaterialsList, int totalCount) {
                        // A null page ends the download; earlier pages stay stored.
                        if (billOfMaterialsList == null) {
                            return;
                        }
                        for (BillOfMaterials billOfMaterials : billOfMaterialsList) {
                            // Each row is stored under its execution details id and its local id,
                            // for the given local inspection.
                            sqlAdapter.insertBOMExecutionDetails(billOfMaterials, billOfMaterials.getID_PI_CheckListExecutionDetails(),
                                    String.valueOf(billOfMaterials.getLocalId()), inspectionId);
                        }
                        // The next page is requested from inside this callback, so the pages
                        // arrive one after another, never at the same time.
                        if ((pageIndex + 1) * BOM_PAGE_SIZE < totalCount) {
                            triggerChecklistExecutionDetailsBOM(activity, inspectionId, pageIndex + 1);
                        }
                    }

                    @Override
                    public void onUploadBOMLayoutImage(boolean success) {
                    }
                });
    }

    /**
     * Downloads the tasks (non-conformities) recorded online against one response into the local
     * task list that ExecutionTasks shows.
     */
    public void getTask(ExecutionDetails executionDetails) {
        executionWebServices.GetTaskByListingByExecutionDetailsID(MainActivity.ACTIVE_USER_ID, MainActivity.VERTICAL_ID,
                executionDetails.getExecutionDetailsId(), MainActivity.VERTICAL_ID, "", 0, executionDetails.getTaskCount(), 0,
                executionDetails.getLocalDetailsId(), new ExecutedListsCommunicator(this, inspectionId) {
                    @Override
                    public void TaskListReturned(List<Tasks> taskList) {
                        // Only a non-empty list is stored, and nothing is redrawn here.
                        if (taskList != null && !taskList.isEmpty()) {
                            sqlAdapter.saveSubTaskListData(taskList);
                        }
                    }
                });
    }

    public void getExecutionProgress() {
        // Only updates the visibility of the save and submit buttons.
        showSubmitButton(this);
    }

    // ---- location ----------------------------------------------------------------------------

    public void triggerLocationPermission(ExecutionScreenActivity activity) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Asks for fine location with request code 1 and returns; this call does not start the
            // updates.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            return;
        }
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        locationCallback = new ExecutionScreenActivity$2(this);
        // Updates every 10 seconds at high accuracy, delivered on the main looper, so the callback
        // runs on the UI thread.
        LocationRequest request = LocationRequest.create().setInterval(10000).setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        fusedLocationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
    }

    public int getLocationMode(Context context) {
        // Returns LOCATION_MODE_OFF when the setting cannot be read.
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
    }

    public void onSettings() {
        // Opens the system location settings screen.
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    // ---- ExecutionScreenInterface ------------------------------------------------------------

    @Override
    public void onClickQuestionOptions(ChecklistConfiguration levelConfiguration, int questionPosition, boolean canAddConfiguration, int responseType, View mediaView) {
        // Does nothing in view mode, or when the question has no stored response.
        if (isViewMode) {
            return;
        }
        List<ExecutionDetails> responses = sqlAdapter.getChecklistExecutionDetailsByQuestionID(inspectionId, levelConfiguration.getChecklistConfigId());
        if (responses.isEmpty()) {
            return;
        }
        // Only the first stored response of the question is considered, whatever repeat it belongs
        // to, and its key, orders and answer go to the Yes listener.
        ExecutionDetails response = responses.get(0);
        ChecklistConfiguration answer = sqlAdapter.getChecklistConfigurationDetails(response.getAnswerId());
        String msg = translated("SC008_msg_AreyousuretoDeleteAnswer", R.string.SC008_msg_AreyousuretoDeleteAnswer);
        String yes = translated("SC000_btn_Yes", R.string.SC000_btn_Yes);
        String no = translated("SC000_btn_No", R.string.SC000_btn_No);
        AlertDialog.Builder builder = InspectionStatusHelper.createDialogBuilder(this, false).setMessage(msg);
        int repeatOrder = response.getRepeatOrder();
        int repeatLevelOrder = response.getRepeatLevelOrder();
        String key = response.getLocalDetailsId();
        // The checks run in order: a terminating answer wins over a move-to answer, which wins
        // over canAddConfiguration, and everything else gets the default listener.
        if (answer.isTerminate()) {
            builder.setPositiveButton(yes, new ExecutionScreenActivity$59(repeatOrder, repeatLevelOrder, answer, levelConfiguration, this, key))
                    .setNegativeButton(no, new ExecutionScreenActivity$60());
        } else if (answer.getMoveTo() > 0L) {
            builder.setPositiveButton(yes, new ExecutionScreenActivity$69(repeatOrder, repeatLevelOrder, answer, levelConfiguration, this, key))
                    .setNegativeButton(no, new ExecutionScreenActivity$64());
        } else if (canAddConfiguration) {
            builder.setPositiveButton(yes, new ExecutionScreenActivity$63(repeatOrder, repeatLevelOrder, answer, levelConfiguration, this, key))
                    .setNegativeButton(no, new ExecutionScreenActivity$64());
        } else {
            builder.setPositiveButton(yes, new ExecutionScreenActivity$67(repeatOrder, repeatLevelOrder, answer, levelConfiguration, this, key))
                    .setNegativeButton(no, new ExecutionScreenActivity$60());
        }
        builder.show();
    }

    @Override
    public void onClickRepeat(ChecklistConfiguration configurationQuestion, ChecklistConfiguration configuration, int questionPosition,
                              boolean isRepeat, int repeatOrder, int levelOrder) {
        // Repeat: the highest repeat order stored for the question is found (0 if none), the
        // responses of the repeat on screen are copied into the next order, and that order is
        // shown. With orders 1 and 2 stored and repeat 1 on screen, repeat 1's answers are copied
        // into 3 and 3 is shown; an empty repeat copies nothing, but 3 is still shown.
        if (!isRepeat) {
            // "Repeat": a new repeat after the last one stored starts with the responses of the
            // repeat shown (as the answer rows show an empty repeat) and is shown in its place.
            int lastOrder = 0;
            for (ExecutionDetails details : sqlAdapter.getChecklistExecutionDetailsOfRepeatQuestion(inspectionId, configuration.getChecklistConfigId())) {
                lastOrder = Math.max(lastOrder, details.getRepeatOrder());
            }
            for (ExecutionDetails details : sqlAdapter.getChecklistExecutionDetails(inspectionId, configuration.getChecklistConfigId(), repeatOrder, levelOrder)) {
                saveExecutionDetailsLocal(details.getAnswerId(), details.getParentId(), details.getDbFreeText(), details.getIsDisagreeResponse(), lastOrder + 1,
                        details.getRepeatQuestionId(), true, configuration.getParentId(), levelOrder, details.getObservation());
            }
            refreshQuestions(this, lastOrder + 1, levelOrder, configuration, configurationQuestion, false, false, false);
            return;
        }
        // Shows the stored repeats of the question; picking one shows its order at the same level
        // order, and the images of a repeat open in a carousel.
        RepeatQuestionDialog repeatQuestionDialog = RepeatQuestionDialog.newInstance();
        repeatQuestionDialog.setDetails(checklistId, configuration.getChecklistConfigId(), inspectionId,
                sqlAdapter.getChecklistExecutionDetailsOfRepeatQuestion(inspectionId, configuration.getChecklistConfigId()),
                new RepeatQuestionDialog.RepeatDialogCommunicator() {
                    @Override
                    public void onClickAnswerLayout(int id, int order, long questionId) {
                        refreshQuestions(ExecutionScreenActivity.this, order, levelOrder, configuration, configurationQuestion, false, false, false);
                    }

                    @Override
                    public void onClickImageResponse(List<String> imageList) {
                        CarouselSlideDialog carouselSlideDialog = CarouselSlideDialog.newInstance();
                        carouselSlideDialog.setImage(imageList);
                        carouselSlideDialog.setListener(ExecutionScreenActivity.this, true, isApproverMode, new ExecutionScreenActivity$70$1());
                        carouselSlideDialog.show(getFragmentManager(), "CarouselSlideDialog");
                    }
                });
        repeatQuestionDialog.show(getSupportFragmentManager(), "RepeatQuestionDialog");
    }

    @Override
    public void onClickRepeatLevel(ChecklistConfiguration configuration, int adapterPosition, boolean isRepeatLevel, int repeatLevelOrder, int levelOrder) {
        // The level is the parent of the given configuration; when it cannot be read, nothing
        // happens.
        ChecklistConfiguration level = sqlAdapter.getChecklistConfigurationDetails(configuration.getParentId());
        if (level == null) {
            return;
        }
        List<ChecklistConfiguration> children = sqlAdapter.getChecklistConfiguration(checklistId, "", level.getChecklistConfigId());
        int lastLevelOrder = 0;
        // The highest repeat level order is taken over the stored rows of the level's direct
        // children.
        for (ChecklistConfiguration child : children) {
            for (ExecutionDetails details : sqlAdapter.getChecklistExecutionCountOfRepeatLevel(inspectionId, child.getChecklistConfigId(), true)) {
                lastLevelOrder = Math.max(lastLevelOrder, details.getRepeatLevelOrder());
            }
        }
        if (!isRepeatLevel) {
            // "Repeat level": the level's rows show a new repeat, after the last one stored.
            refreshQuestions(this, repeatLevelOrder, lastLevelOrder + 1, configuration, null, true, false, false);
            return;
        }
        RepeatLevelDialog repeatLevelDialog = RepeatLevelDialog.newInstance();
        // The dialog lists at least one repeat even when none is stored, and it allows changes
        // only outside view mode.
        repeatLevelDialog.setDetails(Math.max(lastLevelOrder, 1), level.getDescription(), !isViewMode, this,
                new ExecutionScreenActivity$75(this, children, repeatLevelOrder, configuration, repeatLevelDialog, adapterPosition));
        repeatLevelDialog.show(getSupportFragmentManager(), "RepeatLevelDialog");
    }

    /** Photos, video and comments of one response are kept by Add_Attachment_Activity. */
    @Override
    public void onClickImage(ChecklistConfiguration configuration, int adapterPosition, int repeatOrder, int levelOrder) {
        // The question is read so the attachment screen knows whether it repeats; the screen
        // returns with request code 1, and onActivityResult then reloads the responses.
        ChecklistConfiguration question = sqlAdapter.getChecklistConfigurationDetails(configuration.getParentId());
        Intent intent = new Intent(this, Add_Attachment_Activity.class);
        intent.putExtra("InspectionID", inspectionId);
        intent.putExtra("AnswerID", configuration.getChecklistConfigId());
        intent.putExtra("QuestionID", (int) configuration.getParentId());
        intent.putExtra("IsForceAttachment", configuration.isForceAttachment());
        intent.putExtra("ForceComments", configuration.isForcedComments());
        intent.putExtra("View", isViewMode);
        intent.putExtra("IsImage", true);
        intent.putExtra("TaskTitle", "");
        intent.putExtra("AllowVideoAttachment", configuration.isAllowVideoAttachment());
        intent.putExtra("IsRepeatQuestion", question != null && question.isRepeatQuestion());
        intent.putExtra("RepeatOrder", repeatOrder);
        intent.putExtra("RepeatLevelOrder", levelOrder);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onClickTransaction(ChecklistConfiguration configuration, int adapterPosition) {
        // Redraws only the given row.
        if (adapter != null) {
            adapter.notifyItemChanged(adapterPosition);
        }
    }

    @Override
    public void onClickNC(ChecklistConfiguration configuration, int adapterPosition, int repeatOrder, int levelOrder) {
        // The key is built exactly as saveResponse builds it, so when a response exists its
        // details id goes to the task screen; request code 2 then reloads the responses in
        // onActivityResult.
        ChecklistConfiguration question = sqlAdapter.getChecklistConfigurationDetails(configuration.getParentId());
        Intent intent = new Intent(this, ExecutionTasks.class);
        intent.putExtra("INSPECTION", inspectionData);
        intent.putExtra("InspectionID", inspectionId);
        intent.putExtra("EntityId", entityID);
        intent.putExtra("ProductID", productId);
        intent.putExtra("QuestionID", configuration.getParentId());
        intent.putExtra("AnswerID", configuration.getChecklistConfigId());
        intent.putExtra("IsForceTask", configuration.isForceTask());
        intent.putExtra("AttachmentScreenName", "TASK");
        String localDetailsId = buildLocalDetailsId(configuration, question, repeatOrder, levelOrder);
        intent.putExtra("LocalDetailsId", localDetailsId);
        ExecutionDetails details = sqlAdapter.getChecklistExecutionDetailsByAnswerID(configuration.getChecklistConfigId(), localDetailsId);
        if (details != null) {
            intent.putExtra("ExecutionDetailsId", details.getExecutionDetailsId());
        }
        intent.putExtra("ViewMode", isViewMode);
        intent.putExtra("IsRepeatQuestion", question != null && question.isRepeatQuestion());
        intent.putExtra("RepeatOrder", repeatOrder);
        intent.putExtra("RepeatLevelOrder", levelOrder);
        startActivityForResult(intent, 2);
    }

    @Override
    public void onClickComments(ChecklistConfiguration configuration, int adapterPosition, int repeatOrder, int levelOrder) {
        // Comments belong to a stored response; without one for this key, no dialog opens.
        ChecklistConfiguration question = sqlAdapter.getChecklistConfigurationDetails(configuration.getParentId());
        String key = buildLocalDetailsId(configuration, question, repeatOrder, levelOrder);
        ExecutionDetails details = sqlAdapter.getChecklistExecutionDetailsByAnswerID(configuration.getChecklistConfigId(), key);
        if (details == null) {
            return;
        }
        final EditText commentET = new EditText(this);
        commentET.setText(details.getObservation());
        // The field is disabled in view mode, so the text can be read but not changed.
        commentET.setEnabled(!isViewMode);
        String title = translated("lbl_Comments", R.string.lbl_Comments);
        InspectionStatusHelper.createDialogBuilder(this, true).setTitle(title).setView(commentET)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    details.setObservation(commentET.getText().toString());
                    details.setObservationChanged(true);
                    details.setChanged(true);
                    sqlAdapter.deleteChecklistExecutionDetailByLocalDetailsId(key);
                    sqlAdapter.saveChecklistExecutionDetails(details);
                    refreshExecutionView(this);
                })
                .setNegativeButton(android.R.string.cancel, new NoOpClickListener())
                .show();
    }

    @Override
    public void onClickBOM(ChecklistConfiguration configuration, int adapterPosition, int repeatOrder, int levelOrder) {
        // Both callbacks redraw, whether materials were added or the sheet was cancelled.
        ChecklistConfiguration question = sqlAdapter.getChecklistConfigurationDetails(configuration.getParentId());
        AddBOMBottomFragment bomFragment = AddBOMBottomFragment.newInstance(this);
        bomFragment.setDetails(executionId, activityId, isViewMode, (int) configuration.getParentId(),
                buildLocalDetailsId(configuration, question, repeatOrder, levelOrder), configuration.getChecklistConfigId(), inspectionId, this);
        bomFragment.setCallBack(new AddBOMBottomFragment.AddBOMCommunicator() {
            @Override
            public void onAddBOMReturned() {
                refreshExecutionView(ExecutionScreenActivity.this);
            }

            @Override
            public void onCancelBOMClicked() {
                refreshExecutionView(ExecutionScreenActivity.this);
            }
        });
        // Online, the materials are downloaded before the sheet opens; offline, the sheet opens at
        // once with what the local table already holds.
        if (BaseFunction.checkNetworkConnection(context)) {
            showBOMSheet(bomFragment, 0);
        } else {
            bomFragment.show(getSupportFragmentManager(), "AddBOMBottomFragment");
        }
    }

    /**
     * Downloads the activity's materials master page by page into the local table (replacing the
     * downloaded rows, as SubInspectionsActivity's download does), then shows the sheet that offers it.
     */
    private void showBOMSheet(AddBOMBottomFragment bomFragment, int pageIndex) {
        // The first page deletes the activity's stored materials, so opening the sheet again does
        // not store the rows twice.
        if (pageIndex == 0) {
            sqlAdapter.deleteBOMExecution(activityId);
        }
        inspectionWebServices.getBOMBPMActivitiesExecution(activityId, "", PageSizeConstants.BOM_MASTER_LIST_SIZE, pageIndex, 0,
                (InspectionWebServices.BOMCommunicator) (materials, totalCount) -> {
            // Paging goes on while a page is non-empty and (pageIndex + 1) times the page size is
            // below the total; a null or empty page ends it early. The sheet is shown once, after
            // the last page.
            if (materials != null && !materials.isEmpty() && (pageIndex + 1) * PageSizeConstants.BOM_MASTER_LIST_SIZE < totalCount) {
                showBOMSheet(bomFragment, pageIndex + 1);
            } else {
                bomFragment.show(getSupportFragmentManager(), "AddBOMBottomFragment");
            }
        });
    }

    /**
     * The radio buttons of a question row pick its answer at that index (0 to 4); the last
     * argument is the row's repeat order.
     */
    @Override
    public void onRadioButtonClicked(ChecklistConfiguration configurationQuestion, int questionPosition, int answerIndex, int repeatOrder) {
        // The question's own answer list is used when it is filled; otherwise its "A" rows are
        // read from the database.
        List answers = configurationQuestion.getConfigurationList();
        if (answers == null || answers.isEmpty()) {
            answers = sqlAdapter.getChecklistConfiguration(checklistId, "A", configurationQuestion.getChecklistConfigId());
        }
        // An index outside the list is ignored. The answer goes first and the question second,
        // with no response text, so tapping the stored answer again leads to the delete question;
        // the question's repeat level order goes in the responseType slot.
        if (answerIndex >= 0 && answerIndex < answers.size()) {
            onChangesAnswer((ChecklistConfiguration) answers.get(answerIndex), configurationQuestion, questionPosition, repeatOrder, null, 0.0d, 0,
                    false, configurationQuestion.getRepeatLevelOrder(), false, "");
        }
    }

    /**
     * An answer was picked or typed. Picking the answer already stored asks whether to remove it;
     * an answer with an alert text shows it first (ExecutionScreenActivity$57 then saves).
     */
    @Override
    public void onChangesAnswer(ChecklistConfiguration questionConfiguration, ChecklistConfiguration freeTextConfiguration, int questionPosition,
                                int repeatOrder, String responseText, double slideValue, int levelOrder, boolean hasResponse, int responseType,
                                boolean isDirectSave, String date) {
        // Nothing happens in view mode or when the screen is not editable.
        if (isViewMode || !editable) {
            return;
        }
        // The parameters are read by position: the first is the answer, the second its question,
        // and responseType carries the repeat level order.
        ChecklistConfiguration answer = questionConfiguration;
        ChecklistConfiguration question = freeTextConfiguration;
        int repeatLevelOrder = responseType;
        // A formula input only stores its value and redraws; no response row is written.
        if (InspectionStatusHelper.isConfigType(answer, "FA")) {
            saveFormulaValue(answer, question, responseText == null ? "" : responseText, repeatOrder, repeatLevelOrder);
            refreshExecutionView(this);
            return;
        }
        // The key and the lookup use the answer's own id, so the stored row found is the one for
        // this answer in this repeat.
        String key = buildLocalDetailsId(answer, question, repeatOrder, repeatLevelOrder);
        ExecutionDetails existing = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answer.getChecklistConfigId(), key);
        String yes = translated("SC000_btn_Yes", R.string.SC000_btn_Yes);
        String no = translated("SC000_btn_No", R.string.SC000_btn_No);
        // A slider answer is handed straight to SliderResponseClickListener with the delete flag
        // set when a stored response exists and the value is 0 or below; the other checks are
        // skipped.
        if (isFreeTextType(answer, "NS")) {
            // Slider answers: moving a stored slider back to zero asks to delete it.
            new SliderResponseClickListener(this, answer, repeatOrder, repeatLevelOrder, existing != null && slideValue <= 0, key, question, slideValue)
                    .onClick(null, 0);
            refreshExecutionView(this);
            return;
        }
        // A stored answer reported again with no text, when it is not free text, asks whether to
        // remove it; questions with multiple answers get a different Yes listener from
        // single-answer ones.
        if (existing != null && responseText == null && !answer.isFreeText()) {
            String msg = translated("SC008_msg_AreyousuretoDeleteAnswer", R.string.SC008_msg_AreyousuretoDeleteAnswer);
            InspectionStatusHelper.createDialogBuilder(this, false).setMessage(msg)
                    .setPositiveButton(yes, question.isMultipleAnswers()
                            ? new ExecutionScreenActivity$34(questionPosition, repeatOrder, answer, question, this, key)
                            : new ExecutionScreenActivity$32(questionPosition, repeatOrder, answer, question, this, key))
                    .setNegativeButton(no, new NoOpClickListenerB())
                    .show();
            return;
        }
        // Whitespace-only text counts as empty; No redraws, so the row shows the stored text
        // again.
        if (existing != null && answer.isFreeText() && responseText != null && responseText.trim().isEmpty()) {
            // An emptied free-text answer asks whether its stored response is to be cleared.
            String msg = translated("SC008_msg_AreyousuretoDeleteAnswer", R.string.SC008_msg_AreyousuretoDeleteAnswer);
            InspectionStatusHelper.createDialogBuilder(this, false).setMessage(msg)
                    .setPositiveButton(yes, clearResponseListener(answer, question, questionPosition, repeatOrder, key))
                    .setNegativeButton(no, (dialog, which) -> refreshExecutionView(this))
                    .show();
            return;
        }
        String response = responseText == null ? "" : responseText;
        List<ExecutionDetails> executionList = new ArrayList<>();
        // The listener gets a one-item list holding the stored row, or a blank one, and the stored
        // comment is carried over to the new response.
        executionList.add(existing != null ? existing : new ExecutionDetails());
        ExecutionScreenActivity$57 saveListener = new ExecutionScreenActivity$57(this, answer, repeatOrder, repeatLevelOrder, question, key,
                response, false, slideValue, existing != null ? existing.getObservation() : "", executionList);
        String alert = answer.getAlertText();
        // The alert text "null" counts as no alert, as do empty or blank texts.
        if (alert != null && !alert.trim().isEmpty() && !alert.equals("null")) {
            InspectionStatusHelper.createDialogBuilder(this, false).setMessage(alert)
                    .setPositiveButton(yes, saveListener)
                    .setNegativeButton(no, new NoOpClickListener())
                    .show();
        } else {
            // Without an alert, the save runs at once with no dialog.
            saveListener.onClick(null, 0);
        }
    }

    /** The "clear" confirmation of an emptied free-text answer, by the kind of answer. */
    private DialogInterface.OnClickListener clearResponseListener(ChecklistConfiguration answer, ChecklistConfiguration question,
                                                                  int position, int repeatOrder, String key) {
        // The checks run in order: a question with a formula and dynamic responses takes the
        // formula reset whatever the answer's type; then come the paired free-text types, and any
        // other answer gets the default listener.
        if (question.getFormulaHeaderId() > 0 && question.isDynamicResponse()) {
            return new FormulaResetClickListener(repeatOrder, position, question, answer, this, key);
        } else if (isFreeTextType(answer, "L") || isFreeTextType(answer, "IN")) {
            return new ClearResponseAltListener(position, repeatOrder, answer, question, this, key);
        } else if (isFreeTextType(answer, "S") || isFreeTextType(answer, "I")) {
            return new ClearResponseBatchListener(position, repeatOrder, answer, question, this, key);
        } else if (isFreeTextType(answer, "D") || isFreeTextType(answer, "H")) {
            return new ClearResponseFlagListener(position, repeatOrder, answer, question, this, key);
        } else if (isFreeTextType(answer, "ADD")) {
            return new ClearResponseKeepListener(position, repeatOrder, answer, question, this, key);
        }
        return new ClearResponseListener(position, repeatOrder, answer, question, this, key);
    }

    @Override
    public void onClickFormulaFreeText(ChecklistConfiguration questionConfiguration, ChecklistConfiguration freeTextConfiguration, TextView formulaTV,
                                       String textEntered, int questionPosition, int repeatOrder, int levelOrder, int responseType,
                                       LevelAdapter.ExecutionScreenInterface listener) {
        // Does nothing in view mode. The dialog is placed by the level order and the view's Y
        // position, with number and decimal input both on.
        if (isViewMode) {
            return;
        }
        DialogBar resultBar = new DialogBar();
        resultBar.attachTo(new int[]{levelOrder, (int) formulaTV.getY()}, 0, questionConfiguration.getDescription(), textEntered, true, true,
                questionConfiguration.getFreeTextType(),
                new ExecutionScreenActivity$27(listener, questionConfiguration, freeTextConfiguration, questionPosition, repeatOrder, responseType, resultBar));
        resultBar.show(getSupportFragmentManager(), "DialogBar");
    }

    @Override
    public void onClickFreeText(ChecklistConfiguration questionConfiguration, ChecklistConfiguration freeTextConfiguration, TextView responseTV,
                                String textEntered, int questionPosition, int repeatOrder, int levelOrder, int responseType,
                                LevelAdapter.ExecutionScreenInterface listener) {
        if (isViewMode) {
            return;
        }
        // Number input is used for "N" and "DE" answers, and decimals only for "DE".
        boolean isNumber = isFreeTextType(questionConfiguration, "N") || isFreeTextType(questionConfiguration, "DE");
        DialogBar resultBar = new DialogBar();
        resultBar.attachTo(new int[]{levelOrder, (int) responseTV.getY()}, 0, questionConfiguration.getDescription(), textEntered, isNumber,
                isFreeTextType(questionConfiguration, "DE"), questionConfiguration.getFreeTextType(),
                new ExecutionScreenActivity$28(listener, questionConfiguration, freeTextConfiguration, questionPosition, repeatOrder, responseType, resultBar));
        resultBar.show(getSupportFragmentManager(), "DialogBar");
    }

    @Override
    public void onChangeQuestionAgreeDisagree(ChecklistConfiguration configuration, int position, boolean agreeDisagree) {
        // The flag keeps only the last toggle, and triggerSaveExecution passes that value on at
        // submit; the stored rows of the question are updated to match.
        disagreeResponse = !agreeDisagree;
        sqlAdapter.updateExecutionDetailsOnAgree(inspectionId, configuration.getChecklistConfigId(), !agreeDisagree, configuration.isRepeatQuestion(), "");
        refreshExecutionView(this);
    }

    @Override
    public void onClickFormulaCalculate(ChecklistConfiguration questionConfiguration, ChecklistConfiguration freeTextConfiguration, String formulaExpression,
                                        int questionPosition, int repeatOrder, int levelOrder) {
        // The calculation runs for the second configuration, the question, and rebuilds the
        // formula from the stored inputs rather than from the text shown.
        calculateFormula(freeTextConfiguration, repeatOrder, levelOrder);
    }

    @Override
    public void onClickLocationMap(ChecklistConfiguration questionConfiguration, ChecklistConfiguration freeTextConfiguration, EditText responseET,
                                   String textEntered, int questionPosition, int repeatOrder, int levelOrder, int responseType, ImageButton locationIB,
                                   LevelAdapter.ExecutionScreenInterface listener) {
        // Location answers open the same text dialog as free text, anchored at the EditText.
        onClickFreeText(questionConfiguration, freeTextConfiguration, responseET, textEntered, questionPosition, repeatOrder, levelOrder, responseType, listener);
    }

    @Override
    public void onClickAddImage(ChecklistConfiguration configuration, int adapterPosition, boolean canEdit, int repeatOrder, int levelOrder,
                                int responseType, boolean isCapture, int technicianId) {
        // Adding an image opens the attachment screen, the same one onClickImage opens.
        onClickImage(configuration, adapterPosition, repeatOrder, levelOrder);
    }

    @Override
    public void onClickAddTemplate(ChecklistConfiguration questionConfiguration, ChecklistConfiguration freeTextConfiguration, int questionPosition,
                                   int repeatOrder, String signaturePath, double slideValue, int levelOrder, boolean hasImage, int responseType,
                                   boolean isDirectSave, String date) {
        // The signature path is passed on as the response text, so it is stored like any typed
        // answer.
        onChangesAnswer(questionConfiguration, freeTextConfiguration, questionPosition, repeatOrder, signaturePath, slideValue, levelOrder, hasImage,
                responseType, isDirectSave, date);
    }

    // ---- accessors used by the listener classes ----------------------------------------------

    public static Inspection getInspectionData(ExecutionScreenActivity a) { return a.inspectionData; }
    /**
     * Several accessors return the same field under different names: getSchedule and
     * getInspectionData return the inspection, and the four adapter getters return sqlAdapter.
     */
    public Inspection getInspectionData() { return inspectionData; }
    public static Inspection getSchedule(ExecutionScreenActivity a) { return a.inspectionData; }
    public static InspectionSQLAdapter getInspectionSQLAdapter(ExecutionScreenActivity a) { return a.sqlAdapter; }
    public InspectionSQLAdapter getInspectionSQLAdapter() { return sqlAdapter; }
    public static InspectionSQLAdapter getSqlAdapter(ExecutionScreenActivity a) { return a.sqlAdapter; }
    public InspectionSQLAdapter getSqlAdapter() { return sqlAdapter; }
    public static InspectionSQLAdapter getScheduleAdapter(ExecutionScreenActivity a) { return a.sqlAdapter; }
    public static InspectionWebServices getInspectionWebServices(ExecutionScreenActivity a) { return a.inspectionWebServices; }
    /**
     * Same name as the static getter but a different object: the instance form returns the
     * equipment info service, while the static form returns InspectionWebServices.
     */
    public InspectionEquipmentInfoWebService getInspectionWebServices() { return equipmentInfoWebService; }
    public static InspectionSyncHelper getInspectionSyncHelper(ExecutionScreenActivity a) { return a.inspectionSyncHelper; }
    public InspectionSyncHelper getInspectionSyncHelper() { return inspectionSyncHelper; }
    public static StringConstants getStringConstants(ExecutionScreenActivity a) { return a.stringConstants; }
    /**
     * Returns the activity context; callers pass it to the translation lookup.
     */
    public static Context getTranslations(ExecutionScreenActivity a) { return a.context; }
    public static Context getActivityContext(ExecutionScreenActivity a) { return a.context; }
    public Context getActivityContext() { return context; }
    public static QuestionAdapter getAdapter(ExecutionScreenActivity a) { return a.adapter; }
    public static List<ChecklistConfiguration> getConfigurationList(ExecutionScreenActivity a) { return a.configurationList; }
    public static List<ChecklistConfiguration> getConfigurationList1(ExecutionScreenActivity a) { return a.configurationList1; }
    public static List<ChecklistConfiguration> getJmpConfigurationList(ExecutionScreenActivity a) { return a.jmpConfigurationList; }
    public static List<ExecutionDetails> getExecutionDetailsList(ExecutionScreenActivity a) { return a.executionDetailsList; }
    /**
     * The list set here stays until the next refreshExecutionView replaces it.
     */
    public static void setExecutionDetailsList(ExecutionScreenActivity a, List<ExecutionDetails> list) { a.executionDetailsList = list; }
    public static RecyclerView getExecutionRV(ExecutionScreenActivity a) { return a.executionRV; }
    public static RecyclerView getExecutionJmpRV(ExecutionScreenActivity a) { return a.executionJmpRV; }
    public static View getExecutionRL(ExecutionScreenActivity a) { return a.executionRL; }
    public static FrameLayout getDynamicContent(ExecutionScreenActivity a) { return a.dynamicContent; }
    public static View getQuestionContainer(ExecutionScreenActivity a) { return a.questionContainer; }
    public static Button getSaveExecutionBT(ExecutionScreenActivity a) { return a.saveExecutionBT; }
    public static Button getSubmitExecutionBT(ExecutionScreenActivity a) { return a.submitExecutionBT; }
    public static boolean getJumpQuestion(ExecutionScreenActivity a) { return a.jumpQuestion; }
    public static long getExecutionId(ExecutionScreenActivity a) { return a.executionId; }
    public long getExecutionId() { return executionId; }
    /**
     * A new id changes the later repeat question id lookups, the equipment list request and the
     * BOM sheet, but not the upload's online id.
     */
    public void setExecutionId(long executionId) { this.executionId = executionId; }
    public static long getInspectionId(ExecutionScreenActivity a) { return a.inspectionId; }
    public long getInspectionId() { return inspectionId; }
    public static long getEntityID(ExecutionScreenActivity a) { return a.entityID; }
    public static boolean getViewMode(ExecutionScreenActivity a) { return a.isViewMode; }
    /**
     * Takes effect at once for answers and buttons, but the rows see it only after
     * triggerSetAdapter builds a new adapter.
     */
    public static void setViewMode(ExecutionScreenActivity a, boolean v) { a.isViewMode = v; }
    public static void setApproverMode(ExecutionScreenActivity a, boolean v) { a.isApproverMode = v; }
    public static void setNewInspectionMode(ExecutionScreenActivity a, boolean v) { a.isNewInspectionMode = v; }
    /**
     * These return the modes as they came from the intent, whatever the setters have changed
     * since.
     */
    public static boolean getTempisViewMode(ExecutionScreenActivity a) { return a.tempisViewMode; }
    public static boolean getTempisApproverMode(ExecutionScreenActivity a) { return a.tempisApproverMode; }
    public static boolean getTempisNewInspectionMode(ExecutionScreenActivity a) { return a.tempisNewInspectionMode; }
    public boolean isApproverMode() { return isApproverMode; }
    public static boolean getTerminateMode(ExecutionScreenActivity a) { return a.terminateMode; }
    public boolean getTerminateInspExecution() { return terminateInspExecution; }
    public static boolean isTerminated(ExecutionScreenActivity a) { return a.terminated; }
    public static void setTerminated(ExecutionScreenActivity a, boolean v) { a.terminated = v; }
    public static void setTerminatePending(ExecutionScreenActivity a, boolean v) { a.terminatePending = v; }
    public static void setEditable(ExecutionScreenActivity a, boolean v) { a.editable = v; }
    public static boolean isGeoEnabled(ExecutionScreenActivity a) { return a.geoEnabled; }
    public static long getGeoRadius(ExecutionScreenActivity a) { return a.geoRadius; }
    public static double getPreviousLatitude(ExecutionScreenActivity a) { return a.previousLatitude; }
    public static double getPreviousLongitude(ExecutionScreenActivity a) { return a.previousLongitude; }
    public static void setPreviousLatitude(ExecutionScreenActivity a, double v) { a.previousLatitude = v; }
    public static void setPreviousLongitude(ExecutionScreenActivity a, double v) { a.previousLongitude = v; }
    public static boolean isGps(ExecutionScreenActivity a) { return a.gps; }
    public static void setGps(ExecutionScreenActivity a, boolean v) { a.gps = v; }
    public boolean getNewSum() { return isNewSum; }
    public boolean getAllowClone() { return allowClone; }
    public boolean getDisagreeResponse() { return disagreeResponse; }
    public boolean getFromBackPressed() { return fromBackPressed; }
    public long getParentInspId() { return parentInspId; }
    public String getActType() { return actType; }
    public long getProjectId() { return projectId; }
    public String getInspectionCode() { return inspectionCode; }
    public long getActivityId() { return activityId; }
    public long getReviewActivityId() { return reviewActivityId; }
    public String getResultType() { return resultType; }
    public int getChecklistId() { return checklistId; }
    public String getAcceptLevelDescription() { return acceptLevelDescription; }
    public String getRejectLevelDescription() { return rejectLevelDescription; }
    public String getTabDisId() { return tabDisId; }
    public boolean getShowInspectionSummary() { return showInspectionSummary; }
    public boolean getShowTimeSummary() { return showTimeSummary; }
    public boolean isShowRecomendation() { return showRecomendation; }
    public int getClickablePositionFromList() { return clickablePositionFromList; }
    public int getPosition() { return position; }
    public boolean isShowInspResult() { return showInspResult; }
    public boolean isShowResult() { return showResult; }
    public boolean isEnableResult() { return enableResult; }
    public boolean isReportSubmission() { return reportSubmission; }
    public boolean isSignNotRequired() { return signNotRequired; }
    public boolean isCommentMandatory() { return commentMandatory; }
    public boolean isSnagFlow() { return snagFlow; }
    public String getProductName() { return productName; }
}
