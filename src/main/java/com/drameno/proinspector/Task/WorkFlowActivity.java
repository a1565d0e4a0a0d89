/*
 * Shows the workflow rows of one inspection and sends a tap on a row to the execution, photo-view
 * or sub-inspection screen; it also offers the schedule acceptance actions and the report buttons.
 * onCreate reads the launch intent, falling back to the parcelled Inspection for each missing
 * extra. It then builds the views in code, hands the buttons to the WorkFlowActivity$N listeners
 * and posts WorkFlowActivity$1 to the main looper. Rows come from loadInspectionDetails, either
 * online through getWorkFlowExecution (answered in onInspectionDetailSuccess) or from the local
 * tables. Every screen opened through open() comes back with request code 101, which reloads the
 * rows. The static accessors give the WorkFlowActivity$N classes the same fields and dialogs.
 */
package com.drameno.proinspector.Task;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.ActivityEditFragment;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionScreenActivity;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.PhotoView.PhotoViewActivity;
import com.drameno.proinspector.Enterprise.Inspection.Report.ViewReportActivity;
import com.drameno.proinspector.Enterprise.Inspection.TransactionHistoryDialog;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RiskManagement.SubInspectionsActivity;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The workflow screen of one inspection: its activities (phases and activities as rows), the
 * schedule acceptance actions (send for acceptance, reschedule, accept, reject), the report button
 * and the non-conformities button. The anonymous parts are the WorkFlowActivity$N files; they reach
 * this class through the static accessors at the end. No anonymous class may be declared here,
 * because javac would give it a name that one of those files already has.
 */
public class WorkFlowActivity extends AppCompatActivity implements
        InspectionWebServices.InspectionWebServiceCommunicator,
        WorkflowActivityListAdaptor.WorkflowActivityListener,
        AcceptCommentDialog.AcceptCommentDialogCommunicator {

    /** Status code of a row that is ready to upload; ReviewAllActivity replaces it with its label. */
    public static String READYTOUPLOAD = "RU";
    /** Activity status ids, as WorkflowActivityListAdaptor colours them. */
    public static final long COLOR_NEW = 1;
    /**
     * Ready-to-start and ready-to-upload ids, on the same id scale as COLOR_NEW.
     */
    public static final long COLOR_READY_TO_START = 7;
    public static final long COLOR_READY_TO_UPLOAD = 8;
    /** Group codes of sub-inspections. */
    public static final String SUBMIT = "SU";
    public static final String DISAGREE = "DA";

    /** SendForScheduleAcceptance states: 2 sends, 3 accepts, 4 rejects, 5 reschedules. */
    private static final int ACCEPTANCE_SEND = 2;
    private static final int ACCEPTANCE_ACCEPT = 3;
    private static final int ACCEPTANCE_REJECT = 4;
    private static final int ACCEPTANCE_RESCHEDULE = 5;

    /**
     * Set once in onCreate to this activity, so the accessors can hand the $N classes a Context
     * without a cast.
     */
    private Context context;
    private Inspection inspection;
    private String inspectionId;
    /**
     * The schedule that rows, comments and opened screens work on. It starts as the numeric
     * inspection id, and a push notification can replace it in openNotifiedActivity.
     */
    private long scheduleId;
    private long projectId;
    private String entityId;
    private long productId;
    private String tabDisplayPositions;
    /**
     * Decides only whether the four acceptance actions show at start; a successful acceptance call
     * hides them again whatever this holds.
     */
    private boolean sendForScheduleAcceptance;
    /**
     * Read here only by getRBufferDays, for the $N classes.
     */
    private int rBufferDays;
    /**
     * Read here only by getInsDate.
     */
    private String insDate;
    private boolean fromPushNotification;
    private boolean generateReport;
    private boolean enableGeo;
    private boolean gpsStatus;
    /**
     * Filled lazily by getCurrentFilter; the empty string marks "not filled yet".
     */
    private String currentFilter = "";
    /**
     * Message that asks for the layout to be downloaded again; activityEntity starts with the same
     * text.
     */
    private String layoutNotfound;
    private String activityEntity;

    private StringConstants stringConstants;
    private InspectionSQLAdapter inspectionSQLAdapter;
    private InspectionWebServices inspectionWebServices;
    private TaskWebServices taskWebServices;
    private ProgressDialog progressDialog;
    private ProgressDialog commentsProgressDialog;
    private ProgressDialog layoutDialog;

    /**
     * The rows on screen. Each load replaces the list object rather than adding to it, so
     * showActivities must run again to show the new list.
     */
    private List<WorkflowExecutionDetails> details = new ArrayList<>();
    /**
     * The list a row was tapped in, kept for the transaction history dialog and the $N callbacks.
     */
    private List<WorkflowExecutionDetails> activityListPopup = new ArrayList<>();
    private List<Checklist> checklists = new ArrayList<>();
    /**
     * Final, so each getActivities call and the $N classes share this one map object.
     */
    private final Map<Integer, String> imageMap = new HashMap<>();

    /**
     * Holder whose only child, after showActivities, is the RecyclerView of rows.
     */
    private LinearLayout workFlowLayout;
    private TextView sendForAcceptance;
    private TextView reschedule;
    private Button acceptBT;
    private Button rejectBT;
    private Button viewReportBT;
    private Button nonConformitiesBT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        stringConstants = new StringConstants();
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);
        inspectionWebServices = new InspectionWebServices(context);
        taskWebServices = new TaskWebServices(context, false);

        Intent intent = getIntent();
        fromPushNotification = intent.getBooleanExtra(getString(R.string.isFromPushNotification), false);
        // A missing parcel falls back to an empty Inspection, so the fallbacks below still have an
        // object to call.
        inspection = intent.getParcelableExtra("INSPECTION");
        if (inspection == null) {
            inspection = new Inspection();
        }
        // An explicit InspectionID extra takes precedence over the inspection's own id.
        inspectionId = intent.getStringExtra("InspectionID");
        if (inspectionId == null) {
            inspectionId = inspection.getInspectionID();
        }
        // The second argument of getLongExtra is the default, so the inspection's value is used
        // only when the extra is absent.
        projectId = intent.getLongExtra("ProjectId", inspection.getProjectId());
        // A non-blank id must be a decimal number, because Long.parseLong throws otherwise. For
        // example, " 1042 " trims to 1042. A null or blank id uses the local schedule id instead.
        scheduleId = inspectionId != null && !inspectionId.trim().isEmpty() ? Long.parseLong(inspectionId.trim()) : inspection.getLocalScheduleId();
        entityId = intent.getStringExtra("EntityId");
        productId = intent.getLongExtra("ProductID", 0);
        tabDisplayPositions = intent.getStringExtra("TabDisplayPositions");
        sendForScheduleAcceptance = intent.getBooleanExtra("SFA", inspection.getSendforScheduleAcceptance());
        rBufferDays = intent.getIntExtra("RBufferDays", inspection.getReScheduleBufferDays());
        // hasExtra is checked because getStringExtra has no default. A present extra wins even
        // when it holds null.
        insDate = intent.hasExtra("InsDate") ? intent.getStringExtra("InsDate") : inspection.getInsDate();
        checklists = new ArrayList<>();

        layoutNotfound = translated("SC034_msg_downloadLayoutAgain", R.string.SC034_msg_downloadLayoutAgain);
        activityEntity = layoutNotfound;

        // All three dialogs are non-cancelable, so the back key cannot close them; each one must
        // be dismissed by code.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        commentsProgressDialog = new ProgressDialog(context);
        commentsProgressDialog.setCancelable(false);
        layoutDialog = new ProgressDialog(context);
        layoutDialog.setCancelable(false);
        layoutDialog.setMessage(translated("SC000_msg_Loading", R.string.SC000_msg_Loading));

        // Must come before the listeners are set: buildContentView is what creates the button
        // fields, which are null until then.
        setContentView(buildContentView());

        sendForAcceptance.setOnClickListener(new WorkFlowActivity$8(this, inspection));
        reschedule.setOnClickListener(new WorkFlowActivity$9(this, inspection));
        acceptBT.setOnClickListener(new WorkFlowActivity$4(this));
        rejectBT.setOnClickListener(new WorkFlowActivity$5(this));
        viewReportBT.setOnClickListener(new WorkFlowActivity$2(this));
        nonConformitiesBT.setOnClickListener(new WorkFlowActivity$3(this));
        // The four acceptance actions start shown or hidden together, according to the SFA extra
        // or the inspection.
        showAcceptanceActions(sendForScheduleAcceptance);

        // post queues WorkFlowActivity$1 on the main thread, so it runs after onCreate returns. It
        // also runs after openNotifiedActivity below has started its request.
        new Handler().post(new WorkFlowActivity$1(this));
        if (fromPushNotification) {
            openNotifiedActivity(intent);
        }
    }

    /**
     * Opened from a push notification about one workflow activity: that activity (known locally
     * by its execution id) opens through its comments, as a tap on its row does.
     */
    private void openNotifiedActivity(Intent intent) {
        // Both ids come as strings under keys taken from string resources.
        String activityId = intent.getStringExtra(getString(R.string.activityId));
        String notifiedScheduleId = intent.getStringExtra(getString(R.string.scheduleId));
        // Both extras must be present and non-blank; otherwise the screen opens normally with
        // nothing extra.
        if (activityId == null || notifiedScheduleId == null || activityId.trim().isEmpty() || notifiedScheduleId.trim().isEmpty()) {
            return;
        }
        // The activity id must be numeric. The row is looked up in the local execution table, so a
        // row never stored locally opens nothing.
        WorkflowExecutionDetails notified = inspectionSQLAdapter.getWorkFlowActivitiesExecutionWithActivityId(Long.parseLong(activityId.trim()));
        if (notified != null) {
            // From here on the notified schedule replaces the one taken from the launch intent for
            // every later call on this screen.
            scheduleId = Long.parseLong(notifiedScheduleId.trim());
            progressDialog.setMessage(translated("SC000_msg_Loading", R.string.SC000_msg_Loading));
            progressDialog.show();
            // The comments callback receives request code 600, the schedule and the row, as a
            // tapped row's callback does.
            inspectionWebServices.getAllComments(scheduleId, "", new WorkFlowActivity$17(600, scheduleId, notified, this));
        }
    }

    /**
     * The screen is built here rather than from a layout: a row of schedule acceptance actions,
     * a row with the report and non-conformities buttons, and the list of workflow activities.
     */
    private View buildContentView() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout acceptanceRow = new LinearLayout(context);
        acceptanceRow.setOrientation(LinearLayout.HORIZONTAL);
        sendForAcceptance = new TextView(context);
        // Unlike the other labels, this one has no resource fallback, so an empty translation
        // leaves the label blank.
        sendForAcceptance.setText(BaseFunction.translateMessages(context, "lbl_SendForAcceptance"));
        reschedule = new TextView(context);
        reschedule.setText(translated("lbl_RescheduleInspection", R.string.lbl_RescheduleInspection));
        acceptBT = new Button(context);
        acceptBT.setId(R.id.acceptBT);
        acceptBT.setText(translated("SC009_btn_Accept", R.string.SC009_btn_Accept));
        rejectBT = new Button(context);
        rejectBT.setId(R.id.rejectBT);
        rejectBT.setText(translated("SC009_btn_Reject", R.string.SC009_btn_Reject));
        acceptanceRow.addView(sendForAcceptance);
        acceptanceRow.addView(reschedule);
        acceptanceRow.addView(acceptBT);
        acceptanceRow.addView(rejectBT);

        LinearLayout actionRow = new LinearLayout(context);
        actionRow.setOrientation(LinearLayout.HORIZONTAL);
        viewReportBT = new Button(context);
        viewReportBT.setId(R.id.bViewReport);
        viewReportBT.setText(translated("lbl_view_report", R.string.lbl_view_report));
        nonConformitiesBT = new Button(context);
        nonConformitiesBT.setText(translated("lbl_NC", R.string.lbl_NC));
        actionRow.addView(viewReportBT);
        actionRow.addView(nonConformitiesBT);

        workFlowLayout = new LinearLayout(context);
        workFlowLayout.setId(R.id.workflowActivityLL);
        workFlowLayout.setOrientation(LinearLayout.VERTICAL);

        root.addView(acceptanceRow);
        root.addView(actionRow);
        // MATCH_PARENT lets the activity list take the space left below the two button rows.
        root.addView(workFlowLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    /**
     * Returns the translation for key. When the lookup returns an empty string it uses the bundled
     * resource instead; for example, an untranslated key shows the resource text. The lookup must
     * not return null, since isEmpty is called on it.
     */
    private String translated(String key, int fallback) {
        String text = BaseFunction.translateMessages(context, key);
        return text.isEmpty() ? getResources().getString(fallback) : text;
    }

    private void showAcceptanceActions(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden actions take no room in the row.
        int visibility = visible ? View.VISIBLE : View.GONE;
        sendForAcceptance.setVisibility(visibility);
        reschedule.setVisibility(visibility);
        acceptBT.setVisibility(visibility);
        rejectBT.setVisibility(visibility);
    }

    /** Shows the workflow rows in a fresh list. */
    private void showActivities() {
        // Each call drops the old list view and builds a new one, so the scroll position is not
        // kept across reloads.
        workFlowLayout.removeAllViews();
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setId(R.id.workflowListRV);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter holds the current details list object; this activity is its listener for
        // row, edit and cancel taps.
        recyclerView.setAdapter(new WorkflowActivityListAdaptor(context, details, true, inspection, true, "", this));
        workFlowLayout.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /* ---------------- loading ---------------- */

    /** Loads the workflow rows from the server (online) or from the local tables. */
    private void loadInspectionDetails(boolean online, long id, long activityId) {
        // A request to load online without a network connection falls through to the local tables,
        // so an offline reload still shows rows.
        if (online && BaseFunction.checkNetworkConnection(context)) {
            loadInspectionDetailsFromService(translated("SC023_progress_GettingInspection", R.string.progress_GettingInspection));
            return;
        }
        List<WorkflowExecutionDetails> local;
        // A nonzero local project id selects the rows stored under it; otherwise rows are looked
        // up by server project id and the given id.
        if (inspection.getLocalProjectId() != 0) {
            local = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(inspection.getLocalProjectId());
        } else {
            // The cast keeps only the low 32 bits of id, so an id above Integer.MAX_VALUE does not
            // reach the query as given.
            local = inspectionSQLAdapter.getWorkFlowActivitiesExecutions(projectId, (int) id);
        }
        // Null becomes an empty list, so the adapter always gets a list to show.
        details = local != null ? local : new ArrayList<>();
        showActivities();
    }

    private void loadInspectionDetailsFromService(String message) {
        // The dialog and message go along with the request, and the answer comes back through this
        // activity as communicator. The zeros and false are passed as they stand.
        inspectionWebServices.getWorkFlowExecution(MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, projectId,
                MainActivity.ACTIVE_USER_ID, PageSizeConstants.INSPECTIONS_SIZE, 0, 0, false, progressDialog, message, inspection, this);
    }

    @Override
    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> list) {
        // The dialog may already be closed, so it is dismissed only while showing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        details = list != null ? list : new ArrayList<>();
        // An empty or null answer leaves the stored rows alone. A non-empty one first deletes the
        // project's stored rows, so the table then holds only this answer and not old rows mixed
        // with new.
        if (!details.isEmpty()) {
            inspectionSQLAdapter.deleteWorkFlowActivitiesExecutionTable_ProjectId(projectId);
            inspectionSQLAdapter.saveWorkFlowActivitiesExecutionList(details);
        }
        showActivities();
    }

    /**
     * These communicator callbacks have no work on this screen and stay empty.
     */
    @Override
    public void onWorkFlowRetrieved(List<WorkFlow> list) {
    }

    @Override
    public void onMyTaskListReturned(List<MyTask> list, int i) {
    }

    @Override
    public void onInspectionListReturned(List<Inspection> list, List<InspectionActivityLists> list2, int i) {
    }

    @Override
    public void onInspectionretrieveDistanceAndDuration(List<Inspection> list, String str) {
    }

    @Override
    public void onActivityRetrieved(List<Phase> list) {
    }

    @Override
    public void onContactRetrieve() {
    }

    @Override
    public void onCreateInspectionSucess(String str) {
    }

    @Override
    public void onGetChecklistSyncTableValueReturned(String str) {
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> list, int i) {
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> list, int i, int i2) {
    }

    @Override
    public void onChecklistRetrieved(List<Checklist> list) {
    }

    @Override
    public void onCheckList(List<Checklist> list) {
    }

    @Override
    public void onCommentsRetrieved(List<Comments> list) {
    }

    /* ---------------- rows of the list ---------------- */

    /**
     * A row opens through its comments: online they are fetched, offline the stored ones are used.
     * With comments the transaction history comes first.
     */
    @Override
    public void onClickActivity(int adapterPosition, List<WorkflowExecutionDetails> executionDetails) {
        // Kept so that later callbacks and the history dialog see the same list the row came from.
        activityListPopup = executionDetails;
        WorkflowExecutionDetails selected = executionDetails.get(adapterPosition);
        if (BaseFunction.checkNetworkConnection(context)) {
            commentsProgressDialog.setMessage(translated("SC000_msg_Loading", R.string.SC000_msg_Loading));
            commentsProgressDialog.show();
            // Online, comments are fetched for the whole schedule; the $23 callback receives the
            // position twice along with the tapped row.
            inspectionWebServices.getAllComments(scheduleId, "", new WorkFlowActivity$23(this, adapterPosition, adapterPosition, selected));
            return;
        }
        // Offline, comments are read by project id, not by schedule id as the online call does.
        List<Comments> stored = inspectionSQLAdapter.getComments(projectId);
        if (stored != null && !stored.isEmpty()) {
            TransactionHistoryDialog transactionHistoryDialog = new TransactionHistoryDialog();
            transactionHistoryDialog.setpos(adapterPosition);
            Bundle bundle = new Bundle();
            // The raw casts need the lists to be ArrayList instances at run time; any other List
            // type would throw a ClassCastException here.
            bundle.putParcelableArrayList("ActivitiesList", (ArrayList) activityListPopup);
            bundle.putParcelableArrayList("CommentsLists", (ArrayList) stored);
            bundle.putString("TransactionHistoryKey", "WorkFlowActivity");
            bundle.putParcelable("INSPECTION", inspection);
            bundle.putInt("Position", adapterPosition);
            transactionHistoryDialog.setArguments(bundle);
            transactionHistoryDialog.setCallBack(new WorkFlowActivity$25(adapterPosition, selected, this));
            transactionHistoryDialog.show(getFragmentManager(), "WorkFlowActivity");
        } else if (!selected.isLayoutNotRequired()) {
            progressDialog.show();
            // The progress dialog is shown first, and WorkFlowActivity$24 runs 100 ms later on the
            // main thread.
            new Handler().postDelayed(new WorkFlowActivity$24(adapterPosition, selected, this), 100);
        } else if (selected.isAllowClone()) {
            cloneActivity(this, selected, selected, adapterPosition);
        } else {
            // Set before opening, so the INSPECTION extra carries this row's execution id.
            inspection.setActivityId(selected.getBpmExecutionId());
            onlineServiceGPSoffCall(adapterPosition, scheduleId, selected, this);
        }
    }

    /** The edit button and the others label: the activities are loaded, then the edit fragment opens. */
    @Override
    public void onClickChangeUser(int adapterPosition, List<WorkflowExecutionDetails> executionDetails, boolean changeUserFlag) {
        // Editing needs the server, so without a connection only a toast appears.
        if (!BaseFunction.checkNetworkConnection(context)) {
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            return;
        }
        WorkflowExecutionDetails selected = executionDetails.get(adapterPosition);
        // A present entityId must be numeric; null sends 0. The callback receives the inverse of
        // changeUserFlag and opens the edit fragment once the activities arrive.
        inspectionWebServices.getActivities(MainActivity.ACTIVE_USER_ID, selected.getCheckListId(), entityId != null ? Long.parseLong(entityId) : 0,
                selected.getActivityId(), projectId, 0, imageMap, new WorkFlowActivity$13(adapterPosition, this, executionDetails, !changeUserFlag));
    }

    @Override
    public void onClickCancelActivity(int adapterPosition, List<WorkflowExecutionDetails> executionDetails) {
        // Not cancelable, so the user must answer: Yes runs WorkFlowActivity$15 with the row and
        // its list, and No runs WorkFlowActivity$14.
        new AlertDialog.Builder(context)
                .setMessage(translated("msg_AreYouSureToCancelActivity", R.string.msg_AreYouSureToCancelActivity))
                .setCancelable(false)
                .setPositiveButton(translated("SC000_btn_Yes", R.string.SC000_btn_Yes), new WorkFlowActivity$15(adapterPosition, this, executionDetails))
                .setNegativeButton(translated("SC000_btn_No", R.string.SC000_btn_No), new WorkFlowActivity$14())
                .show();
    }

    /* ---------------- schedule acceptance ---------------- */

    @Override
    public void onAccepted(String comments) {
        // Each answer from AcceptCommentDialog maps to its state code. Only a reschedule carries a
        // date; accept and reject send null.
        sendAcceptance(ACCEPTANCE_ACCEPT, comments, null);
    }

    @Override
    public void onRejected(String comments) {
        sendAcceptance(ACCEPTANCE_REJECT, comments, null);
    }

    @Override
    public void onRescheduled(String date, String comments) {
        sendAcceptance(ACCEPTANCE_RESCHEDULE, comments, date);
    }

    private void sendAcceptance(int state, String comments, String date) {
        // Uses the inspection's own project id, which can differ from projectId when a ProjectId
        // extra was given. When the status is false, nothing on screen changes.
        inspectionWebServices.ScheduleForAcceptance(translated("SC000_msg_Loading", R.string.SC000_msg_Loading), inspection.getProjectId(), state, comments, date, "",
                status -> {
                    if (status) {
                        // After a successful call the actions disappear for the rest of this
                        // screen's life, and the rows are reloaded online.
                        showAcceptanceActions(false);
                        reloadInspection(this, inspection.getActivityId(), scheduleId);
                    }
                });
    }

    /* ---------------- opening an activity ---------------- */

    /** The extras that the execution, photo-view and sub-inspection screens read. */
    private Intent activityIntent(Class<?> target, WorkflowExecutionDetails workFlowDetails, long id, int requestCode) {
        // The one id is sent both as InspectionID and as ScheduleId.
        Intent intent = new Intent(context, target);
        intent.putExtra("InspectionID", id);
        intent.putExtra("ScheduleId", id);
        intent.putExtra("EntityId", String.valueOf(inspection.getEntityId()));
        intent.putExtra("ExecutionId", String.valueOf(workFlowDetails.getExecutionId()));
        intent.putExtra("ObjectID", String.valueOf(workFlowDetails.getObjectId()));
        intent.putExtra("InspectionCode", inspection.getInspectionCode());
        intent.putExtra("ProductID", inspection.getProductID());
        intent.putExtra("NewSum", true);
        // The activity type must be non-null, since it is trimmed here and again below.
        intent.putExtra("ActType", workFlowDetails.getActivityType().trim());
        intent.putExtra("ActivityId", workFlowDetails.getBpmExecutionId());
        intent.putExtra("ActId", workFlowDetails.getActivityId());
        intent.putExtra("ChecklistId", workFlowDetails.getCheckListId());
        intent.putExtra("ProjectId", workFlowDetails.getProjectId());
        intent.putExtra("HasBPMId", true);
        intent.putExtra("INSPECTION", inspection);
        intent.putExtra("IsTaskRequired", workFlowDetails.isTaskRequired());
        intent.putExtra("IsSignRequired", workFlowDetails.isSignNotRequired());
        intent.putExtra("IsCommentRequired", workFlowDetails.isCommentmandatory());
        intent.putExtra("TabDisplayPositions", tabDisplayPositions);
        // isEnable 1 opens for editing, and 2 opens read-only. For example, isEnable 1 with type "
        // a " trims and matches "A" ignoring case, giving Approve true and New false. Any other
        // value puts none of the three flags, leaving the target screen's defaults.
        if (workFlowDetails.getIsEnable() == 1) {
            boolean approve = workFlowDetails.getActivityType().trim().equalsIgnoreCase("A");
            intent.putExtra("View", false);
            intent.putExtra("Approve", approve);
            intent.putExtra("New", !approve);
        } else if (workFlowDetails.getIsEnable() == 2) {
            intent.putExtra("View", true);
            intent.putExtra("Approve", false);
            intent.putExtra("New", false);
        }
        // The caller's code travels only as an extra; the result always comes back under 101 from
        // open().
        intent.putExtra("RequestCode", requestCode);
        return intent;
    }

    private void open(Intent intent) {
        // A fixed 101 makes onActivityResult reload the rows after any screen opened here.
        startActivityForResult(intent, 101);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /** A layout is there when the row needs none or carries one (a path or its image data). */
    private static boolean hasLayout(WorkflowExecutionDetails executionDetails) {
        // A row that needs no layout counts as having one before its fields are looked at.
        if (executionDetails.isLayoutNotRequired()) {
            return true;
        }
        // Either a non-blank path or non-blank image data is enough. For example, a blank path
        // with image data "abc" still returns true.
        return (executionDetails.getLayout() != null && !executionDetails.getLayout().trim().isEmpty())
                || (executionDetails.getLayoutBase64String() != null && !executionDetails.getLayoutBase64String().trim().isEmpty());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, cancel included, reloads; offline the reload falls back to the local
        // tables.
        if (requestCode == 101) {
            loadInspectionDetails(true, scheduleId, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super, so the caller always receives RESULT_OK when the user leaves with
        // back.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /* ---------------- accessors and entry points for the WorkFlowActivity$N files ---------------- */

    static Context getContext(WorkFlowActivity activity) {
        // Each accessor returns the live field, so object fields come back as the same instances
        // that this activity uses.
        return activity.context;
    }

    static Inspection getInspection(WorkFlowActivity activity) {
        return activity.inspection;
    }

    static String getInspectionId(WorkFlowActivity activity) {
        return activity.inspectionId;
    }

    static long getScheduleId(WorkFlowActivity activity) {
        return activity.scheduleId;
    }

    /** The schedule id that an execution started from the list runs on. */
    static long getChecklistExecution(WorkFlowActivity activity) {
        // Returns the same schedule id as getScheduleId.
        return activity.scheduleId;
    }

    static ProgressDialog getProgressDialog(WorkFlowActivity activity) {
        return activity.progressDialog;
    }

    static ProgressDialog getCommentsProgressDialog(WorkFlowActivity activity) {
        return activity.commentsProgressDialog;
    }

    static ProgressDialog getLayoutDialog(WorkFlowActivity activity) {
        return activity.layoutDialog;
    }

    static List<WorkflowExecutionDetails> getDetails(WorkFlowActivity activity) {
        return activity.details;
    }

    /**
     * This and getActivityList return the same list.
     */
    static List<WorkflowExecutionDetails> getActivityListPopup(WorkFlowActivity activity) {
        return activity.activityListPopup;
    }

    static List<WorkflowExecutionDetails> getActivityList(WorkFlowActivity activity) {
        return activity.activityListPopup;
    }

    /**
     * This and getDetails return the same list.
     */
    static List<WorkflowExecutionDetails> getActivitiesList(WorkFlowActivity activity) {
        return activity.details;
    }

    static List<Checklist> getChecklists(WorkFlowActivity activity) {
        return activity.checklists;
    }

    static Map<Integer, String> getImageMap(WorkFlowActivity activity) {
        return activity.imageMap;
    }

    static StringConstants getStringConstants(WorkFlowActivity activity) {
        return activity.stringConstants;
    }

    static InspectionSQLAdapter getInspectionSQLAdapter(WorkFlowActivity activity) {
        return activity.inspectionSQLAdapter;
    }

    /**
     * Returns the same adapter as getInspectionSQLAdapter.
     */
    static InspectionSQLAdapter getDatabaseHelper(WorkFlowActivity activity) {
        return activity.inspectionSQLAdapter;
    }

    static InspectionWebServices getInspectionWebServices(WorkFlowActivity activity) {
        return activity.inspectionWebServices;
    }

    /**
     * Returns the same service object as getInspectionWebServices.
     */
    static InspectionWebServices getWorkFlowImplService(WorkFlowActivity activity) {
        return activity.inspectionWebServices;
    }

    static TaskWebServices getTaskWebServices(WorkFlowActivity activity) {
        return activity.taskWebServices;
    }

    /** The text shown while the project's non-conformities are fetched. */
    static String getCurrentFilter(WorkFlowActivity activity) {
        // Translated on first use and kept in the field, so later calls return the stored text.
        if (activity.currentFilter.isEmpty()) {
            activity.currentFilter = activity.translated("SC000_msg_Loading", R.string.SC000_msg_Loading);
        }
        return activity.currentFilter;
    }

    static String getLayoutNotfound(WorkFlowActivity activity) {
        return activity.layoutNotfound;
    }

    static String getActivityEntity(WorkFlowActivity activity) {
        return activity.activityEntity;
    }

    static String getInsDate(WorkFlowActivity activity) {
        return activity.insDate;
    }

    static int getRBufferDays(WorkFlowActivity activity) {
        return activity.rBufferDays;
    }

    static boolean isFromPushNotification(WorkFlowActivity activity) {
        return activity.fromPushNotification;
    }

    static boolean isGenerateReport(WorkFlowActivity activity) {
        return activity.generateReport;
    }

    static boolean isEnableGeo(WorkFlowActivity activity) {
        return activity.enableGeo;
    }

    static boolean getGPSStatus(WorkFlowActivity activity) {
        return activity.gpsStatus;
    }

    static LinearLayout getWorkFlowLayout(WorkFlowActivity activity) {
        return activity.workFlowLayout;
    }

    static TextView getSendForAcceptance(WorkFlowActivity activity) {
        return activity.sendForAcceptance;
    }

    static TextView getReschedule(WorkFlowActivity activity) {
        return activity.reschedule;
    }

    static Button getAcceptBT(WorkFlowActivity activity) {
        return activity.acceptBT;
    }

    static Button getRejectBT(WorkFlowActivity activity) {
        return activity.rejectBT;
    }

    static Button getViewReportBT(WorkFlowActivity activity) {
        return activity.viewReportBT;
    }

    static void getInspectionDetailsFor(WorkFlowActivity activity, boolean online, long id, long activityId) {
        // getInspectionDetailsFor and userAccessForInspection both pass their arguments on
        // unchanged.
        activity.loadInspectionDetails(online, id, activityId);
    }

    static void getInspectionDetailsServiceFor(WorkFlowActivity activity, String message) {
        activity.loadInspectionDetailsFromService(message);
    }

    static void reloadInspection(WorkFlowActivity activity, long activityId, long id) {
        // Always loads online. Note the argument order: this method takes activityId before id,
        // and the two are passed on in the other order.
        activity.loadInspectionDetails(true, id, activityId);
    }

    static void userAccessForInspection(WorkFlowActivity activity, boolean online, long id, long activityId) {
        activity.loadInspectionDetails(online, id, activityId);
    }

    static void triggerViewReport(WorkFlowActivity activity) {
        // Started without a result, so coming back from the report does not reload the rows.
        Intent intent = new Intent(activity.context, ViewReportActivity.class);
        intent.putExtra("INSPECTION", activity.inspection);
        intent.putExtra("InspectionID", activity.inspectionId);
        intent.putExtra("ProjectId", activity.projectId);
        activity.startActivity(intent);
    }

    static void triggerGenerateReport(WorkFlowActivity activity) {
        Intent intent = new Intent(activity.context, ViewReportActivity.class);
        intent.putExtra("INSPECTION", activity.inspection);
        intent.putExtra("InspectionID", activity.inspectionId);
        intent.putExtra("ProjectId", activity.projectId);
        // The GenerateReport flag is the only difference from triggerViewReport.
        intent.putExtra("GenerateReport", true);
        activity.startActivity(intent);
    }

    static boolean onOptionsItemSelectedBase(WorkFlowActivity activity, MenuItem item) {
        // This class does not override onOptionsItemSelected, so the AppCompatActivity handling
        // applies.
        return activity.onOptionsItemSelected(item);
    }

    /** True when the row at position has the layout it needs. */
    static boolean activityLayoutExeccution(int position, WorkFlowActivity activity, List<WorkflowExecutionDetails> list) {
        // Position must be within the list, or get throws IndexOutOfBoundsException; the result
        // comes from hasLayout.
        return hasLayout(list.get(position));
    }

    static boolean downloadImageFileFor(int position, WorkFlowActivity activity, List<WorkflowExecutionDetails> list) {
        // Gives the same answer as activityLayoutExeccution for the same row.
        return hasLayout(list.get(position));
    }

    /** A row that needs a layout opens on the photo view, where the layout is shown. */
    static void openActivity(WorkFlowActivity activity, WorkflowExecutionDetails selectedDetails, WorkflowExecutionDetails workFlowDetails, int position) {
        openPhotoViewActivityFor(activity, selectedDetails, workFlowDetails, position);
    }

    static void openPhotoViewActivityFor(WorkFlowActivity activity, WorkflowExecutionDetails selectedDetails, WorkflowExecutionDetails workFlowDetails, int position) {
        // Set before the intent is built, so the INSPECTION extra carries the row's execution id.
        activity.inspection.setActivityId(workFlowDetails.getBpmExecutionId());
        activity.open(activity.activityIntent(PhotoViewActivity.class, workFlowDetails, activity.scheduleId, 600));
    }

    static void cloneActivity(WorkFlowActivity activity, WorkflowExecutionDetails selectedDetails, WorkflowExecutionDetails workFlowDetails, int position) {
        // Cloning opens the sub-inspection screen.
        openSubInspectionScreenFor(activity, selectedDetails, workFlowDetails, position);
    }

    static void openSubInspectionScreenFor(WorkFlowActivity activity, WorkflowExecutionDetails selectedDetails, WorkflowExecutionDetails workFlowDetails, int position) {
        Intent intent = activity.activityIntent(SubInspectionsActivity.class, workFlowDetails, activity.scheduleId, 600);
        // The parent id is the row's own schedule id, while the ScheduleId extra holds the
        // screen's schedule.
        intent.putExtra("ParentInspectionId", workFlowDetails.getScheduleId());
        activity.open(intent);
    }

    static void openExecution(int requestCode, long id, WorkflowExecutionDetails workFlowDetails, WorkFlowActivity activity) {
        // The requestCode argument is not passed on; the intent always carries 600, and the id
        // given is used as the schedule.
        activity.open(activity.activityIntent(ExecutionScreenActivity.class, workFlowDetails, id, 600));
    }

    static void startService(int requestCode, long id, WorkflowExecutionDetails workFlowDetails, WorkFlowActivity activity) {
        // startService, trackLocationValidation and onlineServiceGPSoffCall all end in
        // openExecution with their arguments unchanged.
        trackLocationValidation(requestCode, id, workFlowDetails, activity);
    }

    static void onlineServiceGPSoffCall(int requestCode, long id, WorkflowExecutionDetails workFlowDetails, WorkFlowActivity activity) {
        openExecution(requestCode, id, workFlowDetails, activity);
    }

    static void trackLocationValidation(int requestCode, long id, WorkflowExecutionDetails workFlowDetails, WorkFlowActivity activity) {
        openExecution(requestCode, id, workFlowDetails, activity);
    }

    static void proceedWithExecution(WorkFlowActivity activity, WorkflowExecutionDetails workFlowDetails, long id) {
        // Unlike a bare openExecution, this sets the row's execution id on the inspection first.
        activity.inspection.setActivityId(workFlowDetails.getBpmExecutionId());
        openExecution(600, id, workFlowDetails, activity);
    }

    static void requestLocationPermission(WorkFlowActivity activity) {
        // 44 identifies this request in the permission result.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 44);
    }

    /** GPS is off: the user is sent to the location settings or declines. */
    static void showSettingsAlert(WorkFlowActivity activity) {
        // Not cancelable. The positive button opens the system location settings, and the negative
        // button runs WorkFlowActivity$14, the same handler as No in the cancel-activity dialog.
        new AlertDialog.Builder(activity.context)
                .setMessage(activity.translated("msg_LocationPermissionMode", R.string.msg_LocationPermissionMode))
                .setCancelable(false)
                .setPositiveButton(activity.translated("btn_RedirectSettings", R.string.btn_RedirectSettings),
                        (DialogInterface dialog, int which) -> activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(activity.translated("SC000_btn_NoThanks", R.string.SC000_btn_NoThanks), new WorkFlowActivity$14())
                .show();
    }

    static void openActivityEditFragmentFor(WorkFlowActivity activity, List<Activity> activityList, List<WorkflowExecutionDetails> executions, int position, List<Integer> empIdList, boolean isViewMode) {
        // setChkId must come before show, so the fragment has its lists, position and view mode.
        // The $32 communicator receives the fragment itself, and the fragment uses the support
        // fragment manager.
        ActivityEditFragment activityEditFragment = ActivityEditFragment.newInstance(activity.context);
        activityEditFragment.setChkId(activityList, executions, position, empIdList, isViewMode);
        activityEditFragment.setActivityEditCommunicator(new WorkFlowActivity$32(activity, activityList, executions, activityEditFragment));
        activityEditFragment.show(activity.getSupportFragmentManager(), "ActivityEditFragment");
    }
}
