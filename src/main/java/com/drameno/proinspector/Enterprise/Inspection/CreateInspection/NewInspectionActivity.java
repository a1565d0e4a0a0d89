/*
 * Builds a new inspection for one object and checklist. It loads the checklist's workflow phases
 * and activities, from the web service when the network is up and from the local database
 * otherwise, and shows them in a list where the user sets dates, assignees and cancelled
 * activities. It then creates the inspection either through the server (when isOnline is set) or
 * by writing the inspection, its workflow execution rows and its sub-inspections straight into the
 * local database. Afterwards it either returns ProductID and TabPos to the caller, or opens the
 * workflow, sub-inspection or checklist execution screen with request code 101. The parallel lists
 * activities, actId, dates and approver share one index per activity in flat phase order, and
 * activityAssignees uses that index plus one as its key. setAdapter must rebuild these lists
 * before any create, date or approver handler reads them, and static accessors expose the private
 * state to the listener classes wired up in onCreate.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCommonHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.TransactionHistory;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.StringConstants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.os.Parcelable;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionScreenActivity;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RiskManagement.SubInspectionsActivity;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.Task.WorkFlowActivity;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionExtras;
import android.widget.Toast;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.RiskManagement.SubInspection;
import android.util.Log;
import com.drameno.proinspector.PageSizeConstants;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.RefreshTables;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import com.drameno.proinspector.Enterprise.Inspection.InspectionInterface;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ArrayAdapter;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.lookup.model.Lookup;
import com.drameno.proinspector.utils.InspectionHelper;

public class NewInspectionActivity extends AppCompatActivity implements CreateInspectionAdapter.CreateInspectionInterface {

    /**
     * Local database adapter, taken from InspectionSQLAdapter.getInstance in onCreate. Every
     * offline read and write on this screen goes through it: inspections, workflow execution rows,
     * sub-inspections, lookups and the highest local ids used to number new rows.
     */
    private InspectionSQLAdapter inspectionSQLAdapter;
    private InspectionWebServices inspectionWebServices;
    /**
     * Used only by downloadLookupData, to fetch internal lookup values that a downloaded checklist
     * configuration refers to.
     */
    private EntityWebServices entityWebServices;

    /**
     * Shared preferences that hold EntityId and EntityPos (written by the entity spinner),
     * productID (written in onCreate), EmployeeName (read for labels and initiator text) and the
     * dbSendforSA flag that decides what happens after an online create.
     */
    private SharedPreferences appPreferences;

    /**
     * Layout shown together with the start and schedule buttons when the checklist has no phases;
     * setAdapter hides it as soon as phases exist.
     */
    private LinearLayout createInspLiteLL;
    private CardView scheduleCV;
    /**
     * setAdapter shows bSave alone when phases exist and shows bScheduleInsp and bStartInsp when
     * the phase list is empty, so exactly one of the two button sets is visible. The adapter also
     * receives all three buttons and may change them.
     */
    private Button bSave, bScheduleInsp, bStartInsp;

    /**
     * Shown in checklistTV. Offline creates also store it as InspLabel1 of the new inspection row.
     */
    private String checklistName;
    /**
     * Read from the ProductID extra. It is echoed back to the caller in every result intent and
     * passed along to every screen this activity opens.
     */
    private long productId;
    private String productName;

    /**
     * Both ids stay 0 until code assigns a real one, as setObjectId does for objectId.
     */
    private int objectId = 0;
    /**
     * setChecklist loads activities only when this id is above 0, so a screen opened without a
     * ChecklistId extra shows no activities until the id is set through setChecklistId and
     * invokeSetChecklist runs.
     */
    private int checklistId = 0;

    /**
     * Rows rebuilt by openDetailDialog from the workflow execution rows it is given. The list is
     * cleared at the start of each call, so it only ever holds the latest set.
     */
    private List<TransactionHistory> activitiesList;

    private RecyclerView activityListRV;
    private CreateInspectionAdapter createInspectionAdapter;
    /**
     * Assignee lists for activities that accept multiple users. The raw map uses the key activity
     * index plus one (an Integer) and holds a List of employee ids for each key. setAdapter fills
     * it with empty lists, onApproverChange edits it, the offline create reads it, and the online
     * create passes it to the web service. Example: the third activity in flat order keeps its
     * assignees under key 3.
     */
    public final HashMap activityAssignees = new HashMap<>();

    /**
     * One approver employee id per activity, in the same order as activities; 0 means nobody has
     * been chosen yet. For a multi-user activity, onApproverChange keeps the first assignee here.
     */
    private List<Integer> approver;
    /**
     * Activity ids in flat phase order. The offline create uses its size as the activity count in
     * the "0/N" progress text.
     */
    private List<Integer> actId;

    /**
     * Lists every entity from the local database. Picking one changes entityId and saves the
     * choice to preferences.
     */
    private Spinner toolbarSpinner;
    /**
     * Tab position from the TabPos extra. It is returned unchanged in every result intent so the
     * caller can reopen the same tab.
     */
    private int tabId;

    private TextView toolBarSubTitle;

    private StringConstants stringConstants;
    /**
     * Set to true on the first onItemSelected call (or by setTool). Both branches of the listener
     * apply the selection the same way, so the flag only records that a selection has happened.
     */
    private boolean tool = false;
    /**
     * True only when the CancelActivity access level has permissionView equal to 1. It controls
     * whether the select-all menu item is visible and is passed to the adapter on every rebuild.
     */
    private boolean isCancelEnable = false;

    /**
     * menuTitle flips this flag before selectUnSelectAll reads it. onCreateOptionsMenu already
     * flips it once to false, so the first menu press sees true and cancels every phase and
     * activity except the first ones.
     */
    private boolean selectAll = true;

    /**
     * workflowExecutionDetails collects inspection-type rows assigned to the active user, and
     * index 0 is the row that gets opened. tempworkflowExecutionDetails collects the rows built by
     * an offline create whose type is "I" and that are allocated to the active user; the offline
     * open paths read it.
     */
    private List<WorkflowExecutionDetails> workflowExecutionDetails, tempworkflowExecutionDetails;

    private TextView checklistTV, objectTV, entityCollapET;
    /**
     * Read from the RequestCode extra. Every exit path passes it to setResult as the result code,
     * not as a request code.
     */
    private int requestCode1;

    /**
     * Created in onCreate with a spinner style and the loading text. Several callbacks show and
     * cancel it; onDestroy cancels it if it is showing and then sets it to null.
     */
    private ProgressDialog progressDialog;
    /**
     * Starts from the EntityId preference in onCreate and changes whenever the toolbar spinner
     * selection changes. It is sent as text in the EntityId extra of every screen opened here.
     */
    private int entityId;

    /**
     * Comes from the selectedWbsList extra. When more than one activity is ready offline, its last
     * element gives the WbsSelectedString "id/name", and all its ids joined with ">" give the
     * parent string.
     */
    private List<com.drameno.proinspector.Enterprise.Object.Object> selectedWBSList = new ArrayList<>();

    /**
     * activities is the flat list of non-phase activities in phase order, and its index lines up
     * with actId, dates, approver and activityAssignees key minus one. phasesList holds the
     * phases, each with its own activities. phaseActivities holds the adapter rows: each phase row
     * followed by its activity rows.
     */
    private List<Activity> activities = new ArrayList<>();
    private List<Phase> phasesList = new ArrayList<>();
    private List<PhaseActivity> phaseActivities = new ArrayList<>();
    private Context context;
    /**
     * Gives the stored checklist configuration levels for a checklist id. An empty result stops
     * the execution screen from opening and shows the no-internet toast instead.
     */
    private InspectionCommonHelper inspectionCommonHelper;

    /**
     * Chosen schedule date and time, set through setScheduleDate and setScheduleTime. An empty
     * string means nothing was chosen; the offline create then uses the first computed activity
     * date as the start date.
     */
    private String scheduleDate = "";
    private String scheduleTime = "";

    /**
     * Starts as an empty Inspection in onCreate and is replaced by getInspection.
     * getInspectionDetails reads it to decide which stored row and which project id to use.
     */
    private Inspection inspections;
    /**
     * One "dd/MM/yyyy" string per activity, in the same order as activities. setAdapter first adds
     * the placeholder "null" and then replaces it with the computed date.
     */
    private List<String> dates;
    private Calendar calendar;
    private Intent intent;
    private String objectName;
    /**
     * day, month and year are scratch values that the date calculations overwrite, and whether
     * month is zero-based depends on which method last set it. mDay, mMonth and mYear hold the
     * date captured at setup or by a picker and are used for the "on" label of offline rows.
     * currentDay, currentMonth and currentYear are captured once in onCreate and are the start
     * date for first and parallel activities.
     */
    private int day, month, year;
    private int mDay, mMonth, mYear;
    private int currentDay, currentMonth, currentYear;
    /**
     * Read from the IsOnline extra. It decides whether creating and opening go through the server
     * or the local database; a live network check is done separately at several points below.
     */
    private boolean isOnline;

    /**
     * Filled by downloadUserImageByPhase with images keyed by an integer id. The same map is also
     * passed to getActivities.
     */
    private Map<Integer, String> imageMap = new HashMap<>();

    // Static accessors that let the activity's callbacks reach its private state
    public static int getRequestCode1(NewInspectionActivity newInspection) {
        return newInspection.requestCode1;
    }

    public static StringConstants getStringConstants(NewInspectionActivity newInspection) {
        return newInspection.stringConstants;
    }

    /**
     * Lets the object picker store the chosen object id, which the next create sends as the
     * inspection's object.
     */
    public static void setObjectId(NewInspectionActivity newInspection, int id) {
        newInspection.objectId = id;

    }

    /**
     * Calls GetInspection with no Inspection object, so only the id reaches the online request.
     */
    public static void loadInspection(NewInspectionActivity newInspection, long inspId) {
        newInspection.GetInspection(inspId, null);
    }

    public static int getTabId(NewInspectionActivity newInspection) {
        return newInspection.tabId;
    }

    public static int getEntityId(NewInspectionActivity newInspection) {
        return newInspection.entityId;
    }

    public static void setEntityId(NewInspectionActivity newInspection, int id) {
        newInspection.entityId = id;
    }

    /**
     * Asks the web service for user images of the phases currently in phasesList and stores them
     * in imageMap. The outcome is reported to the callback passed as the last argument.
     */
    private void DownloadUserImageFromPhase() {
        inspectionWebServices.downloadUserImageByPhase(
                phasesList,
                imageMap,
                new NewInspectionActivity$9(this)
        );
    }


    // Opens an inspection: fetched from the server when online, from local storage otherwise,
    // then starts the matching workflow, sub-inspection or checklist execution screen.
    private void GetInspection(final long inspectionId, final Inspection inspection) {
        // isOnline comes from the launching intent, not from a live check. The online branch asks
        // the server for the inspection; the offline branch works only from local rows.
        if (isOnline) {
            // Requests the inspection by id for the active enterprise, vertical, language and
            // user, with 0 and an empty string as the last two filters. Only
            // onInspectionListReturned acts on the answer.
            inspectionWebServices.getInspectionsDetailById(MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, MainActivity.ACTIVE_USER_ID, inspectionId, 0, "", new InspectionWebServices.InspectionWebServiceCommunicator() {
                @Override
                public void onInspectionListReturned(List<Inspection> inspections, List<InspectionActivityLists> inspectionActivityLists, int listSize) {
                    // Only the first returned inspection is used. Its entity id is replaced with
                    // the entity chosen on this screen before it is passed on.
                    if (inspections != null && inspections.size() > 0) {
                        Inspection inspection = inspections.get(0);
                        inspection.setEntityId(String.valueOf(entityId));

                        long bpmDefId = inspection.getBpmDefId();
                        long projectId = inspection.getProjectId();

                        // The network is checked again when the answer arrives; if the connection
                        // has dropped by then, the callback does nothing and the screen stays
                        // open.
                        if (BaseFunction.checkNetworkConnection(context)) {
                            // A positive BPM definition id means a workflow is attached, so the
                            // workflow screen opens. An id of exactly 0 returns to the caller
                            // instead, and a negative id does neither.
                            if (bpmDefId > 0) {
                                if (BaseFunction.checkNetworkConnection(context)) {

                                    // translateMessages returns an empty string when no
                                    // translation exists for the key, so the bundled string
                                    // resource is used instead. The same fallback pattern appears
                                    // for every translated text in this class.
                                    String msg = BaseFunction.translateMessages(context, "SC000_msg_Loading");
                                    String message =  (msg.isEmpty()) ? context.getResources().getString(R.string.SC010_lbl_Loading) : msg;

                                    // The shared dialog is shown and made non-cancellable before
                                    // the workflow screen starts. onDestroy cancels it when this
                                    // activity is finished.
                                    ProgressDialog pDialog = progressDialog;
                                    pDialog.setMessage(message);
                                    pDialog.setCancelable(false);
                                    pDialog.show();
                                    Intent intent = new Intent(getApplicationContext(), WorkFlowActivity.class);
                                    intent.putExtra("SFA",inspection.getSendforScheduleAcceptance());
                                    intent.putExtra("RBufferDays", inspection.getReScheduleBufferDays());
                                    intent.putExtra("InsDate", inspection.getInsDate());
                                    intent.putExtra("ScreenName", "InspectionList");
                                    intent.putExtra("ProjectId", projectId);
                                    intent.putExtra("INSPECTION", inspection);
                                    intent.putExtra("InspectionID", inspection.getInspectionID());
                                    intent.putExtra("InspectionCode", inspection.getInspectionCode());
                                    intent.putExtra("EntityId", String.valueOf(entityId));
                                    intent.putExtra("ProductID", productId);
                                    // The returned list is cast to ArrayList, so the service has
                                    // to hand back an ArrayList whose items are Parcelable; any
                                    // other List type throws ClassCastException at this cast.
                                    intent.putParcelableArrayListExtra("InspectionList", (ArrayList<? extends Parcelable>) inspections);
                                    intent.putExtra("RequestCode", 101);
                                    intent.putExtra("TabPos", tabId);
                                    intent.putExtra("ParentWbsName",inspection.getParentWBSName());
                                    intent.putExtra("checklistName",inspection.getChecklistName());
                                    intent.putExtra("objectAddress",inspection.getObjectAddress());
                                    intent.putExtra("assertNumber",inspection.getAssertNumber());
                                    // Request code 101 makes onActivityResult finish this screen
                                    // when the workflow screen returns.
                                    startActivityForResult(intent, 101);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                }
                            } else if (bpmDefId == 0) {

                                // With no workflow there is nothing more to open, so the result
                                // carries ProductID and TabPos with requestCode1 as the result
                                // code. The slide-left animation marks the return.
                                Intent intent = new Intent();
                                intent.putExtra("ProductID", productId);
                                intent.putExtra("TabPos", tabId);
                                setResult(requestCode1, intent);
                                finish();
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                            }
                        }
                    }
                }

                // None of the other communicator callbacks is used by this request, so they are
                // left empty.
                @Override
                public void onChecklistConfigurationListReturned(List<Levels> levelLists, int listSize) {

                }

                @Override
                public void onChecklistConfigurationListReturned(List<Levels> levels, int listSize, int page) {

                }

                @Override
                public void onChecklistRetrieved(List<Checklist> checkLists) {

                }

                @Override
                public void onCheckList(List<Checklist> checkList) {

                }

                @Override
                public void onCreateInspectionSucess(String inspectionID) {

                }

  
                @Override
                public void onActivityRetrieved(List<Phase> phasList) {

                }

                @Override
                public void onCommentsRetrieved(List<Comments> comments) {

                }

                @Override
                public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspections, String choice) {

                }

                @Override
                public void onContactRetrieve() {

                }

                @Override
                public void onMyTaskListReturned(List<MyTask> myTasks, int page) {

                }

                @Override
                public void onWorkFlowRetrieved(List<WorkFlow> workFlows) {

                }

                @Override
                public void onGetChecklistSyncTableValueReturned(String syncTable) {

                }

                @Override
                public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workFlowDetails) {

                }
            });
        } else {

            long localScheduleId;
            // Looks up the stored row by its local schedule id. When none exists, the inspection
            // gets the next free id and is saved first. Example: a highest local schedule id of 41
            // makes this inspection 42.
            Inspection inspections = inspectionSQLAdapter.getInspectionDetails(inspection.getLocalScheduleId());
            if (inspections == null) {
                localScheduleId = inspectionSQLAdapter.getMaxScheduleIdValue();
                inspection.setLocalScheduleId(localScheduleId + 1);
                inspectionSQLAdapter.saveInspectionDetails(inspection, false);
            }

            List<WorkflowExecutionDetails> workflowExecutionDetailsList = new ArrayList<>();
            // Both branches load the execution rows by the inspection's local project id; the
            // offline-created flag does not change the query.
            if (inspection.getIsOfflineCreated() == 1) {
                long localProjectId = inspection.getLocalProjectId();
                workflowExecutionDetailsList = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(localProjectId);
            } else {
                long localScheduleIds = inspection.getLocalProjectId();
                workflowExecutionDetailsList = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(localScheduleIds);
            }

            // When stored workflow rows exist, the flow goes through the user's activities.
            // Otherwise the checklist execution screen opens directly for the inspection.
            if (workflowExecutionDetailsList.size() > 0) {
                List<WorkflowExecutionDetails> inspectionDetailsList = new ArrayList<>();
                List<WorkflowExecutionDetails> phaseDetilsList = new ArrayList<>();
                // Rows are split only for inspections created offline. For others both lists stay
                // empty, so nothing reaches workflowExecutionDetails from here.
                if (inspection.getIsOfflineCreated() != 0) {
                    for (int k = 0; k < workflowExecutionDetailsList.size(); k++) {
                        // Rows with phase type "P" are phase headers. Every other row is an
                        // activity and goes to the list used to pick the inspection activity.
                        if (workflowExecutionDetailsList.get(k).getPhaseType().equalsIgnoreCase("P")) {
                            phaseDetilsList.add(workflowExecutionDetailsList.get(k));
                        } else {
                            inspectionDetailsList.add(workflowExecutionDetailsList.get(k));// filtered only inspection
                        }
                    }
                }
                for (int l = 0; l < inspectionDetailsList.size(); l++) {
                    if (inspectionDetailsList.get(0).getActivityType().trim().equals("I")) {
                        workflowExecutionDetails.add(l, inspectionDetailsList.get(l));
                    }
                }
                Inspection inspections1 = new Inspection();
                // tempworkflowExecutionDetails holds the rows the offline create marked ready for
                // the active user. When it is empty, the screen returns to the caller below.
                if (tempworkflowExecutionDetails.size() > 0) {
                    // Finds the local schedule id for the first ready row by its local project id
                    // and activity id (both remaining filters 0), then loads that inspection row.
                    localScheduleId = inspectionSQLAdapter.getLocalScheduleId(tempworkflowExecutionDetails.get(0).getLocalProjectId(), tempworkflowExecutionDetails.get(0).getActivityId(), 0, 0);
                    inspections = inspectionSQLAdapter.getInspectionDetails(localScheduleId);
                    // Activities that allow cloning open the sub-inspection list. All others open
                    // the checklist execution screen.
                    if (tempworkflowExecutionDetails.get(0).isAllowClone() && tempworkflowExecutionDetails.size() > 0) {
                        List<Levels> levelLists = inspectionCommonHelper.getChecklistConfigByType(tempworkflowExecutionDetails.get(0).getCheckListId());
                        Intent intent = new Intent(context, SubInspectionsActivity.class);
                        // When no configuration levels are stored for the checklist, this clone
                        // path opens nothing and shows no message.
                        if (levelLists.size() > 0) {
                            intent.putExtra("ScheduleId", tempworkflowExecutionDetails.get(0).getScheduleId());
                            intent.putExtra("ActivityId", tempworkflowExecutionDetails.get(0).getActivityId());
                            intent.putExtra("InspectionID", inspections.getInspectionID());
                            intent.putExtra("EntityId", String.valueOf(entityId));
                            intent.putExtra("ExecutionId", String.valueOf(tempworkflowExecutionDetails.get(0).getExecutionId()));
                            intent.putExtra("ObjectID", String.valueOf(inspectionDetailsList.get(0).getObjectId()));
                            intent.putExtra("InspectionCode", inspections.getInspectionCode());
                            intent.putExtra("ProductID", productId);
                            intent.putExtra("NewSum", true);
                            intent.putExtra("ActType", tempworkflowExecutionDetails.get(0).getActivityType().trim());
                            // Intent extras are keyed by name, so this second ActivityId value,
                            // the BPM execution id, replaces the activity id put a few lines
                            // above. The receiver sees only the later value; the same happens
                            // wherever ActivityId is put twice below.
                            intent.putExtra("ActivityId", tempworkflowExecutionDetails.get(0).getBpmExecutionId());
                            intent.putExtra("ActId", tempworkflowExecutionDetails.get(0).getActivityId());
                            intent.putExtra("ChecklistId", tempworkflowExecutionDetails.get(0).getCheckListId());
                            intent.putExtra("ProjectId", inspections.getProjectId());
                            intent.putExtra("InitiatorDetails", tempworkflowExecutionDetails.get(0).getInitiatorDetails());
                            intent.putExtra("HasBPMId", true);
                            intent.putExtra("INSPECTION", inspections);
                            intent.putExtra("ParentInspectionId", tempworkflowExecutionDetails.get(0).getScheduleId());
                            intent.putParcelableArrayListExtra("LevelsList", (ArrayList<? extends Parcelable>) levelLists);
                            intent.putExtra("WbsSelectedParentString", inspections.getWbsSelectedParentString());
                            intent.putExtra("WbsSelectedString", inspections.getWbsSelectedString());
                            intent.putExtra("IsTaskRequired", tempworkflowExecutionDetails.get(0).isTaskRequired());
                            intent.putExtra("IsSignRequired", tempworkflowExecutionDetails.get(0).isSignNotRequired());
                            intent.putExtra("IsCommentRequired", tempworkflowExecutionDetails.get(0).isCommentmandatory());
                            intent.putExtra("ParentWbsName", inspections.getParentWBSName());
                            intent.putExtra("NewSum", true);
                            intent.putExtra("RequestCode", 101);
                            // InspLabel6 holds the object name on rows built offline. When it is
                            // missing, InspLabel5 is sent under the same key instead.
                            if (inspections.getInspLabel6() != null) {
                                intent.putExtra("ObjectNameInspectioon", inspections.getInspLabel6());
                            } else {
                                intent.putExtra("ObjectNameInspectioon", inspections.getInspLabel5());
                            }
                            // IsEnable 1 opens a new entry for type "I" and an approval for type
                            // "A". IsEnable 2 opens read-only. Any other value adds none of the
                            // View, Approve or New flags.
                            if (inspectionDetailsList.get(0).getIsEnable() == 1) {
                                if (inspectionDetailsList.get(0).getActivityType().trim().equals("I")) {
                                    intent.putExtra("View", false);
                                    intent.putExtra("Approve", false);
                                    intent.putExtra("New", true);
                                } else if (inspectionDetailsList.get(0).getActivityType().trim().equals("A")) {
                                    intent.putExtra("View", false);
                                    intent.putExtra("Approve", true);
                                    intent.putExtra("New", false);
                                }
                            } else {
                                if (inspectionDetailsList.get(0).getIsEnable() == 2) {
                                    intent.putExtra("View", true);
                                    intent.putExtra("Approve", false);
                                    intent.putExtra("New", false);
                                }
                            }

                            startActivityForResult(intent, 101);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    } else {
                        // The inspection stores its checklist id as text. parseInt throws
                        // NumberFormatException if that text is not a whole number.
                        List<Levels> levelLists = inspectionCommonHelper.getChecklistConfigByType(Integer.parseInt(inspections.getChecklistID()));
                        if (levelLists.size() > 0) {
                            Intent intent = new Intent(context, ExecutionScreenActivity.class);
                            intent.putExtra("ScheduleId", tempworkflowExecutionDetails.get(0).getScheduleId());
                            intent.putExtra("ActivityId", tempworkflowExecutionDetails.get(0).getActivityId());
                            intent.putExtra("InspectionID", inspections.getInspectionID());
                            intent.putExtra("EntityId", String.valueOf(entityId));
                            intent.putExtra("ExecutionId", String.valueOf(tempworkflowExecutionDetails.get(0).getExecutionId()));
                            intent.putExtra("ObjectID", String.valueOf(tempworkflowExecutionDetails.get(0).getObjectId()));
                            intent.putExtra("InspectionCode", inspections.getInspectionCode());
                            intent.putExtra("ProductID", productId);
                            intent.putExtra("NewSum", true);
                            intent.putExtra("ActType", tempworkflowExecutionDetails.get(0).getActivityType().trim());
                            intent.putExtra("ActivityId", tempworkflowExecutionDetails.get(0).getBpmExecutionId());
                            intent.putExtra("ActId", tempworkflowExecutionDetails.get(0).getActivityId());
                            intent.putExtra("ChecklistId", tempworkflowExecutionDetails.get(0).getCheckListId());
                            intent.putExtra("ProjectId", inspections.getProjectId());
                            intent.putExtra("InitiatorDetails", tempworkflowExecutionDetails.get(0).getInitiatorDetails());
                            intent.putExtra("HasBPMId", true);
                            intent.putExtra("INSPECTION", inspections);
                            intent.putExtra("ParentInspectionId", tempworkflowExecutionDetails.get(0).getScheduleId());
                            intent.putParcelableArrayListExtra("LevelsList", (ArrayList<? extends Parcelable>) levelLists);
                            intent.putExtra("WbsSelectedParentString", inspections.getWbsSelectedParentString());
                            intent.putExtra("WbsSelectedString", inspections.getWbsSelectedString());
                            intent.putExtra("IsTaskRequired", tempworkflowExecutionDetails.get(0).isTaskRequired());
                            intent.putExtra("IsSignRequired", tempworkflowExecutionDetails.get(0).isSignNotRequired());
                            intent.putExtra("IsCommentRequired", tempworkflowExecutionDetails.get(0).isCommentmandatory());
                            intent.putExtra("ParentWbsName", inspections.getParentWBSName());
                            intent.putExtra("NewSum", true);
                            intent.putExtra("IsShowResult", tempworkflowExecutionDetails.get(0).isShowResult());
                            intent.putExtra("IsShowRecommendation", inspections.getIsShowRecomendation());
                            intent.putExtra("IsShowTimeSummary", inspections.getIsShowTimeSummary());
                            intent.putExtra("IsShowInspectionSummary", inspections.getIsShowInspectionSummary());
                            intent.putExtra(stringConstants.ShowInspectionDetails, inspections.getShowInspectionDetails());
                            if (inspections.getInspLabel6() == null) {
                                intent.putExtra("ObjectNameInspectioon", inspections.getInspLabel5());
                            } else {
                                intent.putExtra("ObjectNameInspectioon", inspections.getInspLabel6());
                            }
                            intent.putExtra("RequestCode", 101);
                            startActivityForResult(intent, 101);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            // A checklist with no stored configuration cannot be executed offline,
                            // so the no-connection toast is shown instead.
                            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    // No ready row was collected, so the screen returns to the caller with
                    // ProductID and TabPos.
                    Intent intent = new Intent();
                    intent.putExtra("ProductID", productId);
                    intent.putExtra("TabPos", tabId);
                    setResult(requestCode1, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            } else {
                // With no stored workflow rows, the execution screen opens directly with the
                // inspection's own ids and display flags.
                List<Levels> levelList = inspectionCommonHelper.getChecklistConfigByType(Integer.parseInt(inspection.getChecklistID()));
                if (levelList.size() > 0) {
                    Intent intent = new Intent(context, ExecutionScreenActivity.class);
                    intent.putExtra("InspectionID", inspection.getInspectionID());
                    intent.putExtra("ExecutionId", inspection.getExecutionID());
                    intent.putExtra("InspectionCode", inspection.getInspectionCode());
                    intent.putExtra("ObjectID", inspection.getObjectID());
                    intent.putExtra("EntityId", String.valueOf(entityId));
                    intent.putExtra("ProductID", productId);
                    intent.putExtra("ChecklistId", Integer.valueOf(inspection.getChecklistID()));
                    intent.putExtra("ProjectId", inspection.getProjectId());
                    intent.putExtra("IsShowAlternateText", inspection.isShowAlternateText());
                    intent.putParcelableArrayListExtra("LevelsList", (ArrayList<? extends Parcelable>) levelList);
                    intent.putExtra("INSPECTION", inspection);

                    intent.putExtra("IsShowInspResult", inspection.isShowResult());
                    intent.putExtra("RequestCode", 101);
                    intent.putExtra("IsShowRecommendation", inspection.getIsShowRecomendation());
                    intent.putExtra("IsShowTimeSummary", inspection.getIsShowTimeSummary());
                    intent.putExtra("IsShowInspectionSummary", inspection.getIsShowInspectionSummary());
                    intent.putExtra(stringConstants.ShowInspectionDetails, inspection.getShowInspectionDetails());
                    startActivityForResult(intent, 101);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_SHORT);
                }
            }
        }

    }


    /**
     * Opens an inspection after it has been created. It follows the same online and offline paths
     * as GetInspection, but builds its extras with keys from StringConstants and with the helper
     * put methods. The online answer goes to the callback passed as the last argument.
     */
    private void GetInspectionDetails(long id, Inspection inspection) {
        if (isOnline) {
            inspectionWebServices.getInspectionsDetailById(MainActivity.ENTERPRISE_ID,
                    MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, MainActivity.ACTIVE_USER_ID,
                    id, 0, "", new NewInspectionActivity$6(this));
        } else {
            //Offline mode

            if (inspectionSQLAdapter.getInspectionDetails(inspection.getLocalScheduleId()) == null) {
                // Offline rows not stored yet get the next local schedule id before they are
                // saved. Example: a highest id of 17 gives 18.
                long maxSchedule = inspectionSQLAdapter.getMaxScheduleIdValue();
                inspection.setLocalScheduleId(maxSchedule + 1);
                inspectionSQLAdapter.saveInspectionDetails(inspection, false);
            }

            // Both branches read the rows by local project id, so the offline-created flag does
            // not change the result.
            List<WorkflowExecutionDetails> activitiesFromLocal = new ArrayList<>();
            if (inspection.getIsOfflineCreated() == 1) {
                activitiesFromLocal = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(inspection.getLocalProjectId());
            } else {
                activitiesFromLocal = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(inspection.getLocalProjectId());
            }

            // When rows exist, the user's ready activity is opened. When there are none, the
            // checklist execution screen opens for the inspection itself.
            if (activitiesFromLocal.size() > 0) {
                List<WorkflowExecutionDetails> draftworkflowExecutionDetails = new ArrayList<>();
                List<WorkflowExecutionDetails> pendingworkflowExecutionDetails = new ArrayList<>();

                // Rows are split into phase rows ("P") and activity rows only for inspections
                // created offline. Otherwise the pending list stays empty.
                if (inspection.getIsOfflineCreated() != 0) {
                    for (int x = 0; x < activitiesFromLocal.size(); x++) {
                        if (activitiesFromLocal.get(x).getPhaseType().equalsIgnoreCase("P"))
                            draftworkflowExecutionDetails.add(activitiesFromLocal.get(x));
                        else
                            pendingworkflowExecutionDetails.add(activitiesFromLocal.get(x));
                    }
                }

                for (int y = 0; y < pendingworkflowExecutionDetails.size(); y++) {
                    if (pendingworkflowExecutionDetails.get(0).getActivityType().trim().equals("I")) {
                        workflowExecutionDetails.add(y, pendingworkflowExecutionDetails.get(y));
                    }
                }

                // Placeholder that is replaced with the stored row found below whenever ready rows
                // exist.
                Inspection projectIdSchedule = new Inspection();

                if (tempworkflowExecutionDetails.size() > 0) {
                    // The ready row's local project id and activity id locate its own inspection
                    // row, which supplies the code, ids and display labels for the next screen.
                    long localScheduleId = inspectionSQLAdapter.getLocalScheduleId(tempworkflowExecutionDetails.get(0).getLocalProjectId(),
                            tempworkflowExecutionDetails.get(0).getActivityId(), 0, 0);
                    projectIdSchedule = inspectionSQLAdapter.getInspectionDetails(localScheduleId);

                    // Activities that allow cloning go to the sub-inspection list. Others go
                    // straight to checklist execution.
                    if (tempworkflowExecutionDetails.get(0).isAllowClone()) {

                        if (tempworkflowExecutionDetails.size() > 0) {
                            List<Levels> levels = inspectionCommonHelper.getChecklistConfigByType(tempworkflowExecutionDetails.get(0).getCheckListId());

                            Intent intent = new Intent(context, SubInspectionsActivity.class);
                            // The sub-inspection screen opens only when configuration levels are
                            // stored for the row's checklist. With none, nothing happens.
                            if (levels.size() > 0) {
                                intent.putExtra(stringConstants.ScheduleId, tempworkflowExecutionDetails.get(0).getScheduleId());
                                intent.putExtra(stringConstants.ActivityId, tempworkflowExecutionDetails.get(0).getActivityId());
                                InspectionHelper.putInspectionIdExtra(stringConstants, projectIdSchedule, intent, stringConstants.InspectionID);
                                intent.putExtra(stringConstants.EntityId, String.valueOf(entityId));
                                intent.putExtra(stringConstants.ExecutionId, String.valueOf(tempworkflowExecutionDetails.get(0).getExecutionId()));
                                intent.putExtra(stringConstants.ObjectID, String.valueOf(pendingworkflowExecutionDetails.get(0).getObjectId()));
                                intent.putExtra(stringConstants.InspectionCode, projectIdSchedule.getInspectionCode());
                                intent.putExtra(stringConstants.ProductID, productId);
                                intent.putExtra(stringConstants.NewSum, true);
                                intent.putExtra(stringConstants.ActType, tempworkflowExecutionDetails.get(0).getActivityType().trim());
                                // Replaces the ActivityId extra put above with the BPM execution
                                // id, because extras with the same key overwrite each other.
                                intent.putExtra(stringConstants.ActivityId, tempworkflowExecutionDetails.get(0).getBpmExecutionId());
                                intent.putExtra(stringConstants.ActId, tempworkflowExecutionDetails.get(0).getActivityId());
                                intent.putExtra(stringConstants.ChecklistId, tempworkflowExecutionDetails.get(0).getCheckListId());
                                InspectionExtras.putProjectId(stringConstants, projectIdSchedule, intent, stringConstants.ProjectId);
                                intent.putExtra(stringConstants.InitiatorDetails, tempworkflowExecutionDetails.get(0).getInitiatorDetails());

                                intent.putExtra(stringConstants.HasBPMId, true);
                                intent.putExtra(stringConstants.INSPECTION, projectIdSchedule);

                                intent.putExtra(stringConstants.ParentInspectionId, tempworkflowExecutionDetails.get(0).getScheduleId());
                                intent.putParcelableArrayListExtra(stringConstants.LevelsList, (ArrayList<? extends Parcelable>) levels);
                                InspectionExtras.putWbsSelectedParent(stringConstants, projectIdSchedule, intent, stringConstants.WbsSelectedParentString);
                                InspectionHelper.putWbsSelectedExtra(stringConstants, projectIdSchedule, intent, stringConstants.WbsSelectedString);
                                intent.putExtra(stringConstants.IsTaskRequired, tempworkflowExecutionDetails.get(0).isTaskRequired());
                                intent.putExtra(stringConstants.IsSignRequired, tempworkflowExecutionDetails.get(0).isSignNotRequired());
                                intent.putExtra(stringConstants.IsCommentRequired, tempworkflowExecutionDetails.get(0).isCommentmandatory());
                                CompleteScreenHelper.putWbsSelectedParentExtra(stringConstants, projectIdSchedule, intent, stringConstants.ParentWbsName);
                                intent.putExtra(stringConstants.NewSum, true);
                                intent.putExtra(stringConstants.RequestCode, 101);

                                // A non-null InspLabel6 selects the object-name helper. When it is
                                // null, the fallback helper fills the same key.
                                if (projectIdSchedule.getInspLabel6() != null) {
                                    InspectionExtras.putObjectName(stringConstants, projectIdSchedule, intent, stringConstants.ObjectNameInspectioon);
                                } else {
                                    InspectionExtras.putFallbackObjectName(stringConstants, projectIdSchedule, intent, stringConstants.ObjectNameInspectioon);
                                }

                                // Mode flags depend on IsEnable and the activity type: 1 with "I"
                                // means new, 1 with "A" means approve, 2 means view only. Other
                                // combinations leave the flags unset.
                                if (pendingworkflowExecutionDetails.get(0).getIsEnable() == 1) {
                                    if (InspectionExtras.isWorkflowActivityType(pendingworkflowExecutionDetails.get(0), "I")) {
                                        intent.putExtra(stringConstants.View, false);
                                        intent.putExtra(stringConstants.Approve, false);
                                        intent.putExtra(stringConstants.New, true);

                                    } else if (InspectionExtras.isWorkflowActivityType(pendingworkflowExecutionDetails.get(0), "A")) {
                                        intent.putExtra(stringConstants.View, false);
                                        intent.putExtra(stringConstants.Approve, true);
                                        intent.putExtra(stringConstants.New, false);
                                    }
                                } else if (pendingworkflowExecutionDetails.get(0).getIsEnable() == 2) {
                                    intent.putExtra(stringConstants.View, true);
                                    intent.putExtra(stringConstants.Approve, false);
                                    intent.putExtra(stringConstants.New, false);
                                }

                                startActivityForResult(intent, 101);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        }
                    } else {

                        // Checklist execution needs the stored configuration levels of the
                        // inspection's checklist. The id is parsed from text and throws if it is
                        // not a number.
                        List<Levels> levels = inspectionCommonHelper.getChecklistConfigByType(Integer.parseInt(projectIdSchedule.getChecklistID()));

                        if (levels.size() > 0) {
                            Intent intent = new Intent(context, ExecutionScreenActivity.class);

                            intent.putExtra(stringConstants.ScheduleId, tempworkflowExecutionDetails.get(0).getScheduleId());
                            intent.putExtra(stringConstants.ActivityId, tempworkflowExecutionDetails.get(0).getActivityId());
                            InspectionHelper.putInspectionIdExtra(stringConstants, projectIdSchedule, intent, stringConstants.InspectionID);
                            intent.putExtra(stringConstants.EntityId, String.valueOf(entityId));
                            intent.putExtra(stringConstants.ExecutionId, String.valueOf(tempworkflowExecutionDetails.get(0).getExecutionId()));
                            intent.putExtra(stringConstants.ObjectID, String.valueOf(tempworkflowExecutionDetails.get(0).getObjectId()));
                            intent.putExtra(stringConstants.InspectionCode, projectIdSchedule.getInspectionCode());
                            intent.putExtra(stringConstants.ProductID, productId);
                            intent.putExtra(stringConstants.NewSum, true);
                            intent.putExtra(stringConstants.ActType, tempworkflowExecutionDetails.get(0).getActivityType().trim());
                            intent.putExtra(stringConstants.ActivityId, tempworkflowExecutionDetails.get(0).getBpmExecutionId());
                            intent.putExtra(stringConstants.ActId, tempworkflowExecutionDetails.get(0).getActivityId());
                            intent.putExtra(stringConstants.ChecklistId, tempworkflowExecutionDetails.get(0).getCheckListId());
                            InspectionExtras.putProjectId(stringConstants, projectIdSchedule, intent, stringConstants.ProjectId);
                            intent.putExtra(stringConstants.InitiatorDetails, tempworkflowExecutionDetails.get(0).getInitiatorDetails());

                            intent.putExtra(stringConstants.HasBPMId, true);
                            intent.putExtra(stringConstants.INSPECTION, projectIdSchedule);

                            intent.putExtra(stringConstants.ParentInspectionId, tempworkflowExecutionDetails.get(0).getScheduleId());
                            intent.putParcelableArrayListExtra(stringConstants.LevelsList, (ArrayList<? extends Parcelable>) levels);
                            InspectionExtras.putWbsSelectedParent(stringConstants, projectIdSchedule, intent, stringConstants.WbsSelectedParentString);
                            InspectionHelper.putWbsSelectedExtra(stringConstants, projectIdSchedule, intent, stringConstants.WbsSelectedString);
                            intent.putExtra(stringConstants.IsTaskRequired, tempworkflowExecutionDetails.get(0).isTaskRequired());
                            intent.putExtra(stringConstants.IsSignRequired, tempworkflowExecutionDetails.get(0).isSignNotRequired());
                            intent.putExtra(stringConstants.IsCommentRequired, tempworkflowExecutionDetails.get(0).isCommentmandatory());
                            CompleteScreenHelper.putWbsSelectedParentExtra(stringConstants, projectIdSchedule, intent, stringConstants.ParentWbsName);
                            intent.putExtra(stringConstants.NewSum, true);
                            // Result and summary display flags come partly from the workflow row
                            // and partly from the stored inspection.
                            intent.putExtra(stringConstants.IsShowResult, tempworkflowExecutionDetails.get(0).isShowResult());
                            InspectionExtras.putShowRecommendation(stringConstants, projectIdSchedule, intent, stringConstants.IsShowRecommendation);
                            InspectionHelper.putShowTimeSummaryExtra(stringConstants, projectIdSchedule, intent, stringConstants.IsShowTimeSummary);
                            InspectionExtras.putShowInspectionSummary(stringConstants, projectIdSchedule, intent, stringConstants.IsShowInspectionSummary);
                            intent.putExtra(stringConstants.ShowInspectionDetails, projectIdSchedule.getShowInspectionDetails());

                            if (projectIdSchedule.getInspLabel6() == null) {
                                InspectionExtras.putFallbackObjectName(stringConstants, projectIdSchedule, intent, stringConstants.ObjectNameInspectioon);
                            } else {
                                InspectionExtras.putObjectName(stringConstants, projectIdSchedule, intent, stringConstants.ObjectNameInspectioon);
                            }

                            intent.putExtra(stringConstants.RequestCode, 101);
                            startActivityForResult(intent, 101);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                        } else {
                            // The activity's own context field is handed to the toast helper as
                            // both context arguments.
                            Context context = this.context;
                            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_SHORT);
                        }

                    }

                } else {
                    // No ready activity was collected, so the screen returns to the caller with
                    // ProductID and TabPos.
                    Intent intent = new Intent();
                    intent.putExtra(stringConstants.ProductID, productId);
                    intent.putExtra(stringConstants.TabPos, tabId);
                    setResult(requestCode1, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }

            } else {
                //in case no activity found in offline mode

                List<Levels> levels = inspectionCommonHelper.getChecklistConfigByType(Integer.parseInt(inspection.getChecklistID()));
                // Without workflow rows, the inspection itself is executed, which needs stored
                // configuration levels for its checklist.
                if (levels.size() > 0) {
                    Intent intent = new Intent(context, ExecutionScreenActivity.class);
                    InspectionHelper.putInspectionIdExtra(stringConstants, inspection, intent, stringConstants.InspectionID);
                    intent.putExtra(stringConstants.ExecutionId, inspection.getExecutionID());
                    intent.putExtra(stringConstants.InspectionCode, inspection.getInspectionCode());
                    intent.putExtra(stringConstants.ObjectID, inspection.getObjectID());
                    intent.putExtra(stringConstants.EntityId, String.valueOf(entityId));
                    intent.putExtra(stringConstants.ProductID, productId);
                    intent.putExtra(stringConstants.ChecklistId, Integer.valueOf(inspection.getChecklistID()));
                    InspectionExtras.putProjectId(stringConstants, inspection, intent, stringConstants.ProjectId);
                    intent.putExtra(stringConstants.IsShowAlternateText, inspection.isShowAlternateText());
                    intent.putParcelableArrayListExtra(stringConstants.LevelsList, (ArrayList<? extends Parcelable>) levels);

                    intent.putExtra(stringConstants.INSPECTION, inspection);
                    InspectionExtras.putShowInspResult(stringConstants, inspection, intent, stringConstants.IsShowInspResult);
                    intent.putExtra(stringConstants.RequestCode, 101);
                    InspectionExtras.putShowRecommendation(stringConstants, inspection, intent, stringConstants.IsShowRecommendation);
                    InspectionHelper.putShowTimeSummaryExtra(stringConstants, inspection, intent, stringConstants.IsShowTimeSummary);
                    InspectionExtras.putShowInspectionSummary(stringConstants, inspection, intent, stringConstants.IsShowInspectionSummary);
                    intent.putExtra(stringConstants.ShowInspectionDetails, inspection.getShowInspectionDetails());

                    startActivityForResult(intent, 101);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    Context context = this.context;
                    InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_SHORT);
                }
            }


        }

    }

    /**
     * Creates the inspection from the current selections. When isOnline is set, it posts to the
     * server and reacts to the new execution id. Otherwise it writes the inspection, one workflow
     * execution row per phase and activity, and any sub-inspections to the local database.
     * openDetail decides whether the new inspection opens right away or the screen returns to the
     * caller.
     */
    private void createInspection(boolean openDetail) {
        // Request payload for the online create. Project id 0 and an empty entity name are always
        // sent; the ids come from this screen and from the MainActivity session values.
        InspectionDetail inspectionDetail = new InspectionDetail();
        inspectionDetail.setCheckListId(checklistId);
        inspectionDetail.setClientId(MainActivity.ENTERPRISE_ID);
        inspectionDetail.setEntityId(entityId);
        inspectionDetail.setEntityName("");
        inspectionDetail.setLanguageId(MainActivity.LANGUAGE_ID);
        inspectionDetail.setProjectId(0);
        inspectionDetail.setObjectId(objectId);
        inspectionDetail.setUserId(MainActivity.ACTIVE_USER_ID);
        inspectionDetail.setVerticalId(MainActivity.VERTICAL_ID);
        inspectionDetail.setProductId(productId);
        // The BPM definition of the first activity stands for the whole workflow; with no
        // activities the definition id is 0.
        if (activities.size() > 0) {
            inspectionDetail.setDefId(activities.get(0).getBpmDefId());
        } else {
            inspectionDetail.setDefId(0);
        }
        String msgCreatingInspection = BaseFunction.translateMessages(context, "SC012_msg_CreatingInspection");
        if (msgCreatingInspection.isEmpty()) {
            msgCreatingInspection = getResources().getString(R.string.SC012_msg_CreatingInspection);
        }
        if (isOnline) {
            if (BaseFunction.checkNetworkConnection(context)) {
                // The parallel date, approver and activity-id lists, the phase rows, and the
                // assignee map all go to the server together. Schedule date and time may be empty
                // strings.
                inspectionWebServices.createInspection(dates, approver, actId, phaseActivities, msgCreatingInspection, scheduleDate, scheduleTime, inspectionDetail, activityAssignees, new InspectionWebServices.InspectionWebServiceCommunicator() {
                    @Override
                    public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> metaDataList, int searchCount) {

                    }

                    @Override
                    public void onChecklistConfigurationListReturned(List<Levels> inspectionList, int status) {

                    }

                    @Override
                    public void onChecklistConfigurationListReturned(List<Levels> inspectionList, int currentActivityPosition, int currentChecklistPosition) {

                    }

                    @Override
                    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetails) {


                    }

                    @Override
                    public void onWorkFlowRetrieved(List<WorkFlow> workFlowList) {

                    }

                    @Override
                    public void onActivityRetrieved(List<Phase> phaseList) {

                    }

                    @Override
                    public void onCreateInspectionSucess(String executionID) {
                        // If the connection dropped before the answer arrived, a toast is shown,
                        // but the answer is still processed below.
                        if (!BaseFunction.checkNetworkConnection(getContext(NewInspectionActivity.this))) {
                            Toast.makeText(getContext(NewInspectionActivity.this), BaseFunction.noInternetMsg(getContext(NewInspectionActivity.this)), Toast.LENGTH_SHORT).show();
                        }
                        if (executionID != null) {
                            // Text made only of digits is the new execution id. Any other text is
                            // a server message that is shown as is before the screen returns.
                            if (executionID.matches("[0-9]+")) {
                                if (openDetail){
                                    // Opens the new inspection through GetInspectionDetails, which
                                    // takes the online path because it is given no Inspection
                                    // object.
                                    invokeGetInspectionDetails(NewInspectionActivity.this,Long.valueOf(executionID));


                                }else {
                                    String inspectionCreatedMsg= BaseFunction.translateMessages(getContext(NewInspectionActivity.this),"SC007_msg_InspectionCreated");
                                    if(inspectionCreatedMsg.equals("")) {
                                        inspectionCreatedMsg = getString(R.string.SC008_msg_InspectionCreated);
                                    }
                                    Toast.makeText(getApplicationContext(), inspectionCreatedMsg, Toast.LENGTH_LONG).show();
                                    // When the dbSendforSA preference is set, the inspection is
                                    // loaded again so that GetInspection can route it to the
                                    // workflow screen. Otherwise the screen returns to the caller.
                                    if (getAppPreferences(NewInspectionActivity.this).getBoolean("dbSendforSA", false)) {
                                        loadInspection(NewInspectionActivity.this,Long.valueOf(executionID));
                                    } else {
                                        Intent intent = new Intent();
                                        intent.putExtra("ProductID", getProductId(NewInspectionActivity.this));
                                        intent.putExtra("TabPos", getTabId(NewInspectionActivity.this));
                                        setResult(getRequestCode1(NewInspectionActivity.this), intent);
                                        finish();
                                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                    }
                                }
                            } else {
                                // Example: a reply such as an error sentence does not match the
                                // digits pattern, so it is shown as a long toast and the screen
                                // still returns to the caller.
                                Toast.makeText(getApplicationContext(), executionID, Toast.LENGTH_LONG).show();
                                Intent intent = new Intent();
                                intent.putExtra("ProductID", getProductId(NewInspectionActivity.this));
                                intent.putExtra("TabPos", getTabId(NewInspectionActivity.this));
                                setResult(getRequestCode1(NewInspectionActivity.this), intent);
                                finish();
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

                            }
                        } else {
                            // A null reply means nothing was created. The screen stays open and
                            // only the not-created message is shown.
                            String msgActionNotCreated= BaseFunction.translateMessages(getContext(NewInspectionActivity.this),"SC007_msg_NotCreated");
                            if(msgActionNotCreated.isEmpty()) {
                                msgActionNotCreated = getResources().getString(R.string.SC008_msg_NotCreated);
                            }
                            CompleteScreenHelper.showActivityToast(NewInspectionActivity.this,msgActionNotCreated,Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onCommentsRetrieved(List<Comments> comments) {

                    }

                    @Override
                    public void onGetChecklistSyncTableValueReturned(String tableValue) {

                    }

                    @Override
                    public void onChecklistRetrieved(List<Checklist> checklistList) {

                    }

                    @Override
                    public void onContactRetrieve() {

                    }

                    @Override
                    public void onCheckList(List<Checklist> checklistList) {

                    }

                    @Override
                    public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionLists, String total_distance) {

                    }

                    @Override
                    public void onMyTaskListReturned(List<MyTask> myTaskList, int count) {

                    }
                });
            } else {
                // isOnline was requested but there is no connection, so only a toast is shown and
                // nothing is created or stored.
                InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
            }
        } else {
            // Offline: the inspection and its workflow activities are stored locally
            String msgSaving= BaseFunction.translateMessages(context,"SC007_lbl_SavingInspectionOffline");
            // From here the whole inspection is built on the device. The progress dialog stays up
            // until every local write below has finished.
            if(msgSaving.isEmpty()) {
                msgSaving = getResources().getString(R.string.SC008_lbl_SavingInspectionOffline);
            }
            ProgressDialog mProgress = new ProgressDialog(NewInspectionActivity.this);
            mProgress.setMessage(msgSaving);
            mProgress.show();

            String msg_new= BaseFunction.translateMessages(context,"SC000_lbl_New");
            if(msg_new.isEmpty()) {
                msg_new = getResources().getString(R.string.SC008_lbl_New);
            }
            String requestedBy= BaseFunction.translateMessages(context,"SC007_lbl_RequestedBy");
            if(requestedBy.isEmpty()) {
                requestedBy = getResources().getString(R.string.SC008_lbl_RequestedBy);
            }
            String on= BaseFunction.translateMessages(context,"SC007_lbl_On");
            if(on.isEmpty()) {
                on = getResources().getString(R.string.SC008_lbl_On);
            }


            // The employee name defaults to an empty string when it is not stored, which leaves
            // the requested-by label as just the prefix and a colon.
            String empName=appPreferences.getString("EmployeeName","");
            StringBuilder date= new StringBuilder();
            // Calendar months are zero-based, so one is added. No padding is applied: mDay 5 and
            // mMonth 2 give "5/3/" followed by the year.
            date.append(mDay).append("/").append(mMonth + 1).append("/").append(mYear);
            // The new local project id is the highest stored one plus one. The inspection and
            // every execution row built below share it.
            int maxLocalProjectIdValue = inspectionSQLAdapter.getMaxProjectIdValue();

            Inspection inspection = new Inspection();
            inspection.setLocalProjectId(maxLocalProjectIdValue + 1);
            // The long product id is turned into an int through its text form. Values outside the
            // int range throw NumberFormatException.
            inspection.setProductID(Integer.parseInt(String.valueOf(productId)));
            inspection.setObjectID(String.valueOf(objectId));
            inspection.setExecutionID("0");
            inspection.setInspectionCode("");
            inspection.setInspectionID("0");
            inspection.setStatusId("NEW");
            inspection.setActivityStatus(msg_new);
            // The first activity's id marks the inspection's current activity; with no activities
            // it is 0.
            if (actId.size() > 0) {
                inspection.setActivityId(actId.get(0));
            } else {
                inspection.setActivityId(0);
            }
            if (actId.size() > 0) {
                // Progress text is "completed/total". Example: four activities give "0/4", and
                // each cancelled activity later lowers the total by one.
                inspection.setActivityProgress(("0/" + actId.size()));
            }
            if (activities.size() > 0) {
                inspection.setBpmDefId(activities.get(0).getBpmDefId());
            } else {
                inspection.setBpmDefId(0);
            }
            // The chosen checklist is stored both as the current checklist id (text) and as the
            // base checklist id (number).
            inspection.setChecklistID(String.valueOf(checklistId));
            inspection.setBaseChecklistId(checklistId);
            inspection.setCreateUserId(MainActivity.ACTIVE_USER_ID);
            inspection.setInspLabel1(checklistName);
            inspection.setInspLabel2("");
            inspection.setInspLabel3(requestedBy+": "+empName);
            inspection.setInspLabel4(on+" "+date);
            if (actId.size() > 0) {
                inspection.setActivityProgress(("0/" + actId.size()));
                // The first computed activity date is the default start date. It is replaced
                // further down when a schedule date was chosen.
                if (dates.size() > 0) {
                    inspection.setInspectionStartDate(dates.get(0));
                }

            }
            // On this first row InspLabel6 holds the object name and InspLabel5 the product name;
            // the open paths read InspLabel6 first.
            inspection.setInspLabel6(objectName);
            inspection.setInspLabel5(productName);
            inspection.setOffline(true);
            inspection.setOfflineModified(false);
            inspection.setEntityId(String.valueOf(entityId));


            // These lists grow together, one entry per activity that becomes ready for the active
            // user. uniqueScheduleIDOffline counts those entries and decides below whether one or
            // several inspection rows are saved.
            List<Long> inspectionScheduleID = new ArrayList<>();
            List<Long> inspectionActivityID = new ArrayList<>();
            List<Integer> inspectionChecklistID = new ArrayList<>();
            List<Integer> defaultWBSSelectionList = new ArrayList<>();

            int uniqueScheduleIDOffline = 0;
            long localActivityId = 0;
            // Execution rows are built only when at least one activity has a date, that is, when
            // the checklist has activities.
            if (dates.size() > 0) {
                // Reads the stored workflow definition for this checklist, entity and product. The
                // rows come in the same order the adapter shows them, so index i here lines up
                // with actId, dates and approver.
                List<Activity> workFlowActivityList = inspectionSQLAdapter.getOfflineCreateWorkFlowActivities(checklistId, entityId, productId);
                List<Phase> phasePHSList = new ArrayList<>();
                List<Activity> activitiesPHSList = new ArrayList<>();
                List<Activity> phaseSourcePHSList = new ArrayList<>();
                // Copy of the adapter rows with the phase rows removed, so that index i below
                // points at the same activity in this copy as in activitiesPHSList. The j-- step
                // makes the loop look at the row that moved into the removed slot.
                List<PhaseActivity> tempPhaseActivities = new ArrayList<>(phaseActivities);
                if (phaseActivities.size() > 0) {
                    for (int j = 0; j < tempPhaseActivities.size(); j++) {
                        if (tempPhaseActivities.get(j).getPhase() != null) {
                            tempPhaseActivities.remove(j);
                            j--;
                        }
                    }
                }

                // Splits the definition into phases (type "P") and activities. The source row of
                // each phase is kept so its display settings can be copied onto the execution row.
                for (int l = 0; l < workFlowActivityList.size(); l++) {
                    if (workFlowActivityList.get(l).getPhaseType().equalsIgnoreCase("P")) {
                        Phase phase = new Phase();
                        phase.setSortOrder(workFlowActivityList.get(l).getSortOrder());
                        phase.setActivityName(workFlowActivityList.get(l).getActivityName());
                        phase.setPhaseId(workFlowActivityList.get(l).getId());
                        phase.setIdPiBpmDefinition(workFlowActivityList.get(l).getBpmDefId());
                        phase.setAllowParallel(workFlowActivityList.get(l).getAllowParallel());
                        phasePHSList.add(phase);
                        phaseSourcePHSList.add(workFlowActivityList.get(l));
                    } else {
                        activitiesPHSList.add(workFlowActivityList.get(l));
                    }
                }
                
                // The highest local schedule id is read once. Every non-parallel activity below
                // gets this value plus one, so they all share one schedule id.
                long finalScheduleIDPHS = inspectionSQLAdapter.getMaxScheduleIdValue();
                for (int i = 0; i < phasePHSList.size(); i++) {
                    // The highest BPM execution id is read again on each pass, after the previous
                    // row was saved. Example: with 10 stored, the first phase row gets 11.
                    long finalBPMExecutionID = inspectionSQLAdapter.getMaxBPMExecutionIdValue();
                    WorkflowExecutionDetails workflowExecutionDetail = new WorkflowExecutionDetails();


                    workflowExecutionDetail.setBpmExecutionId(finalBPMExecutionID + 1);
                    workflowExecutionDetail.setPhaseType("P");

                    workflowExecutionDetail.setLocalProjectId(maxLocalProjectIdValue + 1);
                    workflowExecutionDetail.setCheckListId(checklistId);
                    workflowExecutionDetail.setScheduleId(0);
                    workflowExecutionDetail.setPhaseId(phasePHSList.get(i).getPhaseId());
                    workflowExecutionDetail.setLabel1(phasePHSList.get(i).getActivityName());

                    // Overwrites the 0 set a few lines above: phase rows carry the shared schedule
                    // id too.
                    workflowExecutionDetail.setScheduleId(finalScheduleIDPHS + 1);
                    workflowExecutionDetail.setSortOrder(Integer.parseInt(String.valueOf(phasePHSList.get(i).getSortOrder())));
                    workflowExecutionDetail.setObjectId(objectId);

                    workflowExecutionDetail.setShowAlternateText(phaseSourcePHSList.get(i).isShowAlternateText());
                    workflowExecutionDetail.setAcceptLabelDescription(phaseSourcePHSList.get(i).getAcceptLevelDescription());
                    workflowExecutionDetail.setRejectLabelDescription(phaseSourcePHSList.get(i).getRejectLevelDescription());
                    // Phase rows are saved as ready to start and need no layout, unlike activity
                    // rows, which start as new.
                    workflowExecutionDetail.setActivityStatusId(WorkFlowActivity.COLOR_READY_TO_START);
                    workflowExecutionDetail.setLayoutNotRequired(true);
                    inspectionSQLAdapter.saveWorkFlowActivitiesExecution(workflowExecutionDetail);
                }
                for (int i = 0; i < activitiesPHSList.size(); i++) {
                    long finalBPMExecutionID = inspectionSQLAdapter.getMaxBPMExecutionIdValue();
                    WorkflowExecutionDetails workflowExecutionDetail = new WorkflowExecutionDetails();
                    workflowExecutionDetail.setBpmExecutionId(finalBPMExecutionID + 1);
                    workflowExecutionDetail.setBpmDefId(activitiesPHSList.get(i).getBpmDefId());
                    workflowExecutionDetail.setPhaseType("T");
                    workflowExecutionDetail.setPhaseId(activitiesPHSList.get(i).getPhaseId());
                    workflowExecutionDetail.setLocalProjectId(maxLocalProjectIdValue + 1);

                    workflowExecutionDetail.setScheduleId(0);
                    workflowExecutionDetail.setCheckListId(activitiesPHSList.get(i).getChecklistId());

                    // The date for activity i comes from the dates list built by setAdapter, which
                    // must have at least as many entries as there are activities.
                    workflowExecutionDetail.setStartDate(dates.get(i));
                    workflowExecutionDetail.setSortOrder(Integer.parseInt(String.valueOf(activitiesPHSList.get(i).getSortOrder())));
                    workflowExecutionDetail.setObjectId(objectId);
                    workflowExecutionDetail.setActivityType(activitiesPHSList.get(i).getActivityType());
                    // Initiator text is the active user id, a slash, and the stored employee name.
                    workflowExecutionDetail.setInitiatorDetails(MainActivity.ACTIVE_USER_ID + "/" + appPreferences.getString("EmployeeName", ""));

                    workflowExecutionDetail.setAcceptLabelDescription(activitiesPHSList.get(i).getAcceptLevelDescription());
                    workflowExecutionDetail.setRejectLabelDescription(activitiesPHSList.get(i).getRejectLevelDescription());
                    workflowExecutionDetail.setLayoutNotRequired(true);


                    String msg_New= BaseFunction.translateMessages(context,"SC000_lbl_New");
                    if(msg_New.isEmpty()) {
                        msg_New = getResources().getString(R.string.SC008_lbl_New);
                    }
                    workflowExecutionDetail.setActivityStatus(msg_New);

                    workflowExecutionDetail.setActivityStatusCode("NEW");
                    workflowExecutionDetail.setActivityStatusId(WorkFlowActivity.COLOR_NEW);
                    // Schedule id shared by every non-parallel activity of this inspection.
                    long finalScheduleID = finalScheduleIDPHS + 1;
                    workflowExecutionDetail.setScheduleId(finalScheduleID);
                    workflowExecutionDetail.setAllowClone(activitiesPHSList.get(i).isAllowClone());
                    // The first activity becomes ready when the active user is one of its
                    // assignees, or is its approver when only one user is allowed.
                    if (i == 0) {
                        workflowExecutionDetail.setActivityType(activitiesPHSList.get(i).getActivityType());
                        if (activitiesPHSList.get(i).isAllowMultipleUsers() == true) {
                            // assignees of the activity at position i are kept under key i + 1
                            if (((List) activityAssignees.get(i + 1)).size() > 0) {
                                // The list's text form is turned into ids. Example: "[3, 7]" loses
                                // its brackets, becomes "3, 7", splits at commas, and each part is
                                // trimmed and parsed, giving 3 and 7.
                                String emp_ids = (activityAssignees.get(i + 1)).toString();
                                emp_ids = (emp_ids.replace("[", "")).replace("]", "");
                                String[] empIDs = emp_ids.split(",");
                                for (int j = 0; j < empIDs.length; j++) {
                                    if (MainActivity.ACTIVE_USER_ID == (Integer.parseInt(empIDs[j].trim()))) {
                                        workflowExecutionDetail.setIsEnable(1);
                                        localActivityId = actId.get(i);
                                        inspectionActivityID.add(Long.valueOf(String.valueOf(actId.get(i))));
                                        inspectionChecklistID.add(activitiesPHSList.get(i).getChecklistId());

                                        String msg_Ready_To_Start= BaseFunction.translateMessages(context,"SC000_lbl_ReadyToStart");
                                        if(msg_Ready_To_Start.isEmpty()) {
                                            msg_Ready_To_Start = getResources().getString(R.string.SC008_lbl_ReadyToStart);
                                        }
                                        workflowExecutionDetail.setActivityStatus(msg_Ready_To_Start);
                                        workflowExecutionDetail.setActivityStatusCode("RS");
                                        workflowExecutionDetail.setActivityStatusId(WorkFlowActivity.COLOR_READY_TO_START);
                                        uniqueScheduleIDOffline = uniqueScheduleIDOffline + 1;
                                        inspectionScheduleID.add(Long.valueOf(finalScheduleID));
                                        workflowExecutionDetail.setScheduleId(finalScheduleID);
                                        // Stops at the first matching assignee, so the activity is
                                        // counted once however often the user appears in the list.
                                        break;
                                    }
                                }
                            }
                        } else if (MainActivity.ACTIVE_USER_ID == (approver.get(i))) {
                            workflowExecutionDetail.setIsEnable(1);
                            localActivityId = actId.get(i);
                            inspectionActivityID.add(Long.valueOf(String.valueOf(actId.get(i))));
                            inspectionChecklistID.add(activitiesPHSList.get(i).getChecklistId());
                            String msg_Ready_To_Start= BaseFunction.translateMessages(context,"SC000_lbl_ReadyToStart");
                            if(msg_Ready_To_Start.isEmpty()) {
                                msg_Ready_To_Start = getResources().getString(R.string.SC008_lbl_ReadyToStart);
                            }
                            workflowExecutionDetail.setActivityStatus(msg_Ready_To_Start);
                            workflowExecutionDetail.setActivityStatusCode("RS");
                            workflowExecutionDetail.setActivityStatusId(WorkFlowActivity.COLOR_READY_TO_START);
                            uniqueScheduleIDOffline = uniqueScheduleIDOffline + 1;
                            defaultWBSSelectionList.add(activitiesPHSList.get(i).getIsDefaultWBSSelection());
                            inspectionScheduleID.add(Long.valueOf(finalScheduleID));
                            workflowExecutionDetail.setScheduleId(finalScheduleID);

                        } else {
                            workflowExecutionDetail.setIsEnable(0);
                        }
                    } else {
                        // A later activity is considered only when it starts a new phase and that
                        // phase allows parallel work; activities continuing the same phase stay
                        // disabled.
                        if (activitiesPHSList.get(i).getPhaseId() != (activitiesPHSList.get(i - 1).getPhaseId())) {
                            /* Phase Id is not same*/
                            if (activitiesPHSList.get(i).getAllowParallel() == 1) {
                                workflowExecutionDetail.setActivityType(activitiesPHSList.get(i).getActivityType());
                                if (activitiesPHSList.get(i).isAllowMultipleUsers() == true) {
                                    if (((List) activityAssignees.get(i + 1)).size() > 0) {
                                        String emp_ids = (activityAssignees.get(i + 1)).toString();
                                        emp_ids = (emp_ids.replace("[", "")).replace("]", "");
                                        String[] empIDs = emp_ids.split(",");
                                        for (int j = 0; j < empIDs.length; j++) {
                                            if (MainActivity.ACTIVE_USER_ID == (Integer.parseInt(empIDs[j].trim()))) {
                                                workflowExecutionDetail.setIsEnable(1);
                                                localActivityId = actId.get(i);
                                                inspectionActivityID.add(Long.valueOf(String.valueOf(actId.get(i))));
                                                inspectionChecklistID.add(activitiesPHSList.get(i).getChecklistId());
                                                String msg_Ready_To_Start= BaseFunction.translateMessages(context,"SC000_lbl_ReadyToStart");
                                                if(msg_Ready_To_Start.isEmpty()) {
                                                    msg_Ready_To_Start = getResources().getString(R.string.SC008_lbl_ReadyToStart);
                                                }
                                                workflowExecutionDetail.setActivityStatus(msg_Ready_To_Start);
                                                workflowExecutionDetail.setActivityStatusCode("RS");
                                                workflowExecutionDetail.setActivityStatusId(WorkFlowActivity.COLOR_READY_TO_START);
                                                uniqueScheduleIDOffline = uniqueScheduleIDOffline + 1;
                                                inspectionScheduleID.add(Long.valueOf(finalScheduleID));
                                                workflowExecutionDetail.setScheduleId(finalScheduleID);
                                                break;
                                            }
                                        }
                                    }
                                } else if (MainActivity.ACTIVE_USER_ID == (approver.get(i))) {
                                    // A parallel activity gets its own schedule id: the current
                                    // highest id plus the count of ready activities. Example:
                                    // highest 42 and second ready activity gives 44.
                                    uniqueScheduleIDOffline = uniqueScheduleIDOffline + 1;
                                    defaultWBSSelectionList.add(activitiesPHSList.get(i).getIsDefaultWBSSelection());
                                    long parallelScheduleID = inspectionSQLAdapter.getMaxScheduleIdValue() + uniqueScheduleIDOffline;
                                    inspectionScheduleID.add(Long.valueOf(parallelScheduleID));
                                    workflowExecutionDetail.setScheduleId(parallelScheduleID);
                                    workflowExecutionDetail.setIsEnable(1);
                                    inspectionActivityID.add(Long.valueOf(String.valueOf(actId.get(i))));
                                    inspectionChecklistID.add(activitiesPHSList.get(i).getChecklistId());

                                    String msg_Ready_To_Start= BaseFunction.translateMessages(context,"SC000_lbl_ReadyToStart");
                                    if(msg_Ready_To_Start.isEmpty()) {
                                        msg_Ready_To_Start = getResources().getString(R.string.SC008_lbl_ReadyToStart);
                                    }
                                    workflowExecutionDetail.setActivityStatus(msg_Ready_To_Start);
                                    workflowExecutionDetail.setActivityStatusCode("RS");
                                    workflowExecutionDetail.setActivityStatusId(WorkFlowActivity.COLOR_READY_TO_START);
                                } else {
                                    workflowExecutionDetail.setIsEnable(0);
                                }
                            } else {
                                workflowExecutionDetail.setIsEnable(0);
                            }

                        } else {
                            workflowExecutionDetail.setIsEnable(0);
                        }

                    }

                    // These fields apply to every activity row, whether or not it became ready
                    // above.
                    workflowExecutionDetail.setActivityId(actId.get(i));
                    workflowExecutionDetail.setAllocatedTo(approver.get(i));
                    workflowExecutionDetail.setLabel1(activitiesPHSList.get(i).getActivityName());
                    workflowExecutionDetail.setIsCancelEnable(0);
                    workflowExecutionDetail.setShowAlternateText(activitiesPHSList.get(i).isShowAlternateText());
                    if (activitiesPHSList.get(i).isAllowMultipleUsers() == true) {
                        if (((List) activityAssignees.get(i + 1)).size() > 0) {
                            // Assignee ids are stored as comma-separated text, for example "3, 7".
                            workflowExecutionDetail.setEmpIds((activityAssignees.get(i + 1)).toString().replace("[", "").replace("]", ""));
                        }
                    }
                    if (tempPhaseActivities.size() > 0) {
                        // A cancelled activity is still stored, but flagged, and the progress
                        // total drops by one. Example: "0/4" becomes "0/3".
                        if (tempPhaseActivities.get(i).getActivity().isCancel()) {
                            workflowExecutionDetail.setCancelActivityCreation(true);
                            inspection.setActivityProgress(("0/" + ((Integer.valueOf(inspection.getActivityProgress().split("/")[1])) - 1)));
                        } else {
                            workflowExecutionDetail.setCancelActivityCreation(false);
                        }
                    } else {
                        workflowExecutionDetail.setCancelActivityCreation(false);
                    }
                    // The activity's checklist name is shown as the row's second label when one is
                    // stored.
                    if (inspectionSQLAdapter.getChecklistName(activitiesPHSList.get(i).getChecklistId()) != null) {
                        workflowExecutionDetail.setLabel2(inspectionSQLAdapter.getChecklistName(activitiesPHSList.get(i).getChecklistId()));
                    }
                    if (activitiesPHSList.get(i).isAllowMultipleUsers() == true) {
                        if (((List) activityAssignees.get(i + 1)).size() > 0) {
                            String assigneeNName = null;
                            // Names are looked up for each assignee and joined with ", ", starting
                            // from the first name.
                            for (int k = 0; k < ((List) activityAssignees.get(i + 1)).size(); k++) {
                                if (k == 0) {
                                    assigneeNName = inspectionSQLAdapter.getEmployeeName((int) (((List) activityAssignees.get(i + 1)).get(k)));
                                } else {
                                    assigneeNName = assigneeNName + ", " + inspectionSQLAdapter.getEmployeeName((int) (((List) activityAssignees.get(i + 1)).get(k)));
                                }
                            }
                            workflowExecutionDetail.setLabel4(assigneeNName);
                        }
                    } else {
                        if (inspectionSQLAdapter.getEmployeeName(approver.get(i)) != null) {
                            workflowExecutionDetail.setLabel4(inspectionSQLAdapter.getEmployeeName(approver.get(i)));
                        }
                    }
                    // This final test decides IsEnable for every row: 1 only for an inspection
                    // activity allocated to the active user, 0 otherwise. Any IsEnable value set
                    // above is replaced here, and the activity name also becomes the inspection's
                    // InspLabel8.
                    if ((workflowExecutionDetail.getActivityType().trim()).equals("I") && workflowExecutionDetail.getAllocatedTo() == MainActivity.ACTIVE_USER_ID) {
                        workflowExecutionDetail.setIsEnable(1);
                        inspection.setInspLabel8(workflowExecutionDetail.getLabel1());
                    } else {
                        workflowExecutionDetail.setIsEnable(0);
                    }
                    // The same condition marks the row ready to start, so a row is enabled exactly
                    // when its status is ready to start.
                    if ((workflowExecutionDetail.getActivityType().trim()).equals("I") && workflowExecutionDetail.getAllocatedTo() == MainActivity.ACTIVE_USER_ID) {

                        String msg_Ready_To_Start= BaseFunction.translateMessages(context,"SC000_lbl_ReadyToStart");
                        if(msg_Ready_To_Start.isEmpty()) {
                            msg_Ready_To_Start = getResources().getString(R.string.SC008_lbl_ReadyToStart);
                        }
                        workflowExecutionDetail.setActivityStatus(msg_Ready_To_Start);
                        workflowExecutionDetail.setActivityStatusCode("RS");
                        workflowExecutionDetail.setActivityStatusId(WorkFlowActivity.COLOR_READY_TO_START);
                    }
                    inspectionSQLAdapter.saveWorkFlowActivitiesExecution(workflowExecutionDetail);
                    // Rows that the active user can start are kept for choosing the inspection and
                    // sub-inspection rows after the loop.
                    if ((workflowExecutionDetail.getActivityType().trim()).equals("I") && workflowExecutionDetail.getAllocatedTo() == MainActivity.ACTIVE_USER_ID) {
                        tempworkflowExecutionDetails.add(workflowExecutionDetail);

                    }
                }
            }

            // More than one ready activity: one inspection row is saved per ready schedule id,
            // reusing the same Inspection object with changed fields on each pass.
            if (uniqueScheduleIDOffline > 1) {
                boolean isClone = false;
                for (int i = 0; i < uniqueScheduleIDOffline; i++) {
                    inspection.setLocalScheduleId(inspectionScheduleID.get(i));
                    inspection.setIsOfflineCreated(1);
                    inspection.setParallelExecution(true);
                    inspection.setActivityId(inspectionActivityID.get(i));
                    inspection.setEntityId(String.valueOf(entityId));
                    inspection.setChecklistID(String.valueOf(inspectionChecklistID.get(i)));
                    inspection.setInspectionStartDate(scheduleDate);
                    inspection.setEntityId(String.valueOf(entityId));
                    inspection.setInitiatorDetails(MainActivity.ACTIVE_USER_ID + " / " + appPreferences.getString("EmployeeName", ""));

                    // Takes the last selected WBS level as "objectId/objectName". It needs a
                    // non-empty selectedWBSList; an empty list throws here.
                    inspection.setWbsSelectedString(((selectedWBSList.get(selectedWBSList.size() - 1).getObjectId())) + "/" + ((selectedWBSList.get(selectedWBSList.size() - 1).getObjectName())));
                    String selectedObjectId = null;
                    // All selected WBS object ids are joined from the top level down. Example: ids
                    // 4, 9 and 12 give "4>9>12".
                    for (int j = 0; j < selectedWBSList.size(); j++) {
                        if (j == 0) {
                            selectedObjectId = selectedWBSList.get(j).getObjectId();
                        } else {
                            selectedObjectId = selectedObjectId + ">" + selectedWBSList.get(j).getObjectId();
                        }
                    }
                    inspection.setWbsSelectedParentString(selectedObjectId);
                    // The second argument of saveInspectionDetails is true only when the device
                    // has no connection at save time.
                    if (BaseFunction.checkNetworkConnection(context)) {
                        inspectionSQLAdapter.saveInspectionDetails(inspection, false);
                    } else
                        inspectionSQLAdapter.saveInspectionDetails(inspection, true);

                    // isClone limits sub-inspection creation to the first pass, so the
                    // sub-inspections hang off the first ready schedule id.
                    if (tempworkflowExecutionDetails.size() > 0 && isClone == false) {
                        isClone = true;
                        for (int k = 0; k < tempworkflowExecutionDetails.size(); k++) {
                            if (tempworkflowExecutionDetails.get(k).isAllowClone() ) {
                                // Each sub-inspection takes the next local schedule id, starts in
                                // group NEW with status id 7, and is labelled with the chosen
                                // checklist's name.
                                long maxLocalSubprojectIdValue = inspectionSQLAdapter.getMaxScheduleIdValue();
                                SubInspection subInspection = new SubInspection();
                                subInspection.setExecutionId("0");
                                subInspection.setLocalProjectId(tempworkflowExecutionDetails.get(k).getLocalProjectId());
                                subInspection.setEntityId(entityId);
                                subInspection.setLocalScheduleId((maxLocalSubprojectIdValue + 1));
                                subInspection.setProductId(productId);
                                subInspection.setParentScheduleId(inspectionScheduleID.get(i));
                                subInspection.setGroupCode("NEW");
                                subInspection.setGroupDescription("New");
                                subInspection.setScheduleId(0);
                                subInspection.setSheduleStatusId(7);
                                subInspection.setStatusDescription("");
                                subInspection.setLabel1(inspectionSQLAdapter.getChecklistName(checklistId));
                                subInspection.setIsOfflineCreated(0);
                                subInspection.setActivityId(tempworkflowExecutionDetails.get(k).getActivityId());
                                subInspection.setCreatedUserId(MainActivity.ACTIVE_USER_ID);
                                inspectionSQLAdapter.saveSubInspection(subInspection, inspection);
                            }
                        }
                    }

                }
            } else {
                // At most one ready activity: a single inspection row is saved with the next local
                // schedule id, pointing at the ready activity or at 0.
                inspection.setLocalScheduleId(inspectionSQLAdapter.getMaxScheduleIdValue()+1);
                inspection.setIsOfflineCreated(1);
                // More than one collected row still marks the inspection as parallel, even though
                // only one row was saved.
                if (tempworkflowExecutionDetails.size() > 1) {
                    inspection.setParallelExecution(true);
                } else {
                    inspection.setParallelExecution(false);
                }
                inspection.setActivityId(localActivityId);
                inspection.setEntityId(String.valueOf(entityId));
                inspection.setChecklistID(String.valueOf(checklistId));
                inspection.setInspectionStartDate(scheduleDate);
                // Without a chosen schedule date, the first activity's computed date is the start
                // date.
                if ((scheduleDate.equals("")) && (dates.size()>0)){
                    inspection.setInspectionStartDate(dates.get(0));
                }

                if (BaseFunction.checkNetworkConnection(context)) {
                    inspectionSQLAdapter.saveInspectionDetails(inspection, false);
                } else
                    inspectionSQLAdapter.saveInspectionDetails(inspection, true);
                // When rows were collected, inspection from here on holds the last row looked up
                // or built below; otherwise it keeps the row saved above. That row is the one
                // later used to open details.
                if (tempworkflowExecutionDetails.size() > 0) {
                    inspection=new Inspection();
                }
                // Starts as a copy of the collected rows. Rows whose inspection row is found below
                // are removed, and each row left over gets its own new inspection row afterwards.
                List<WorkflowExecutionDetails> unsavedWorkflowDetail=new ArrayList<>();
                if (tempworkflowExecutionDetails.size() > 0) {
                    unsavedWorkflowDetail.addAll(tempworkflowExecutionDetails);
                }
                for (int k = 0; k < tempworkflowExecutionDetails.size(); k++) {
                    // Finds the inspection row saved for this activity by local project id and
                    // activity id; a match is confirmed by comparing activity ids.
                    long localScheduleID = inspectionSQLAdapter.getLocalScheduleId(tempworkflowExecutionDetails.get(k).getLocalProjectId(),tempworkflowExecutionDetails.get(k).getActivityId(),0, 0);
                    inspection = inspectionSQLAdapter.getInspectionDetails(localScheduleID);
                    if (inspection != null){
                        if (inspection.getActivityId() == tempworkflowExecutionDetails.get(k).getActivityId()){
                            if (tempworkflowExecutionDetails.get(k).isAllowClone()) {
                                long maxLocalSubprojectIdValue = inspectionSQLAdapter.getMaxScheduleIdValue();
                                SubInspection subInspection = new SubInspection();
                                subInspection.setExecutionId("0");
                                subInspection.setLocalProjectId(tempworkflowExecutionDetails.get(k).getLocalProjectId());
                                subInspection.setEntityId(entityId);
                                subInspection.setLocalScheduleId((maxLocalSubprojectIdValue+1));
                                subInspection.setProductId(productId);
                                subInspection.setParentScheduleId(tempworkflowExecutionDetails.get(k).getScheduleId());
                                subInspection.setGroupCode("NEW");
                                subInspection.setGroupDescription("New");
                                subInspection.setScheduleId(0);
                                subInspection.setSheduleStatusId(7);
                                subInspection.setStatusDescription("");
                                subInspection.setLabel1(inspectionSQLAdapter.getChecklistName(checklistId));
                                subInspection.setIsOfflineCreated(0);
                                subInspection.setActivityId(tempworkflowExecutionDetails.get(k).getActivityId());
                                subInspection.setCreatedUserId(MainActivity.ACTIVE_USER_ID);
                                // Sub-inspections from this path are flagged as parent clones and
                                // show the translated execution-scheduled text as their status.
                                subInspection.setParentClone(true);

                                String msg_ExecutionScheduled= BaseFunction.translateMessages(context,"lbl_ExecutionScheduled");
                                if(msg_ExecutionScheduled.isEmpty()) {
                                    msg_ExecutionScheduled = getString(R.string.lbl_ExecutionScheduled);
                                }
                                subInspection.setStatusDescription(msg_ExecutionScheduled);
                                // The offline-created flag is set to 1 only when there is no
                                // connection at save time.
                                if(!BaseFunction.checkNetworkConnection(context)){
                                    subInspection.setIsOfflineCreated(1);
                                }
                                inspectionSQLAdapter.saveSubInspection(subInspection, inspection);
                            }
                            // Removes the row by object equality, so the same row object taken
                            // from the collected list is dropped.
                            unsavedWorkflowDetail.remove(tempworkflowExecutionDetails.get(k));
                        }
                    }
                }

                // Each row without a matching inspection row gets a new Inspection, built like the
                // first one but tied to that row's local project id and activity id.
                if (dates.size()>0 && unsavedWorkflowDetail.size()>0){
                    for (int p=0; p< unsavedWorkflowDetail.size();p++){
                        if (unsavedWorkflowDetail.size()>0){
                            String msg_New= BaseFunction.translateMessages(context,"SC000_lbl_New");
                            if(msg_New.isEmpty()) {
                                msg_New = getResources().getString(R.string.SC008_lbl_New);
                            }
                            requestedBy= BaseFunction.translateMessages(context,"SC007_lbl_RequestedBy");
                            if(requestedBy.isEmpty()) {
                                requestedBy = getResources().getString(R.string.SC008_lbl_RequestedBy);
                            }
                            on= BaseFunction.translateMessages(context,"SC007_lbl_On");
                            if(on.isEmpty()) {
                                on = getResources().getString(R.string.SC008_lbl_On);
                            }


                            empName=appPreferences.getString("EmployeeName","");
                            date= new StringBuilder();
                            date.append(mDay).append("/").append(mMonth + 1).append("/").append(mYear);
                            inspectionSQLAdapter.getMaxProjectIdValue();
                            inspection= new Inspection();
                            inspection.setLocalProjectId(unsavedWorkflowDetail.get(p).getLocalProjectId());
                            inspection.setProductID(Integer.parseInt(String.valueOf(productId)));
                            inspection.setObjectID(String.valueOf(objectId));
                            inspection.setExecutionID("0");
                            inspection.setInspectionCode("");
                            inspection.setStatusId("NEW");
                            inspection.setActivityStatus(msg_New);
                            if (actId.size() > 0) {
                                inspection.setActivityId(unsavedWorkflowDetail.get(p).getActivityId());
                            } else {
                                inspection.setActivityId(0);
                            }
                            if (actId.size() > 0) {
                                inspection.setActivityProgress(("0/" + actId.size()));
                            }
                            if (activities.size() > 0) {
                                inspection.setBpmDefId(activities.get(0).getBpmDefId());
                            } else {
                                inspection.setBpmDefId(0);
                            }
                            inspection.setChecklistID(String.valueOf(checklistId));
                            inspection.setBaseChecklistId(checklistId);
                            inspection.setCreateUserId(MainActivity.ACTIVE_USER_ID);
                            inspection.setInspLabel1(checklistName);
                            inspection.setInspLabel2("");
                            inspection.setInspLabel3(requestedBy+": "+empName);
                            inspection.setInspLabel4(on+" "+date);
                            if (actId.size() > 0) {
                                inspection.setActivityProgress(("0/" + actId.size()));
                                if (dates.size() > 0) {
                                    inspection.setInspectionStartDate(dates.get(0));
                                }
                            }
                            // On these extra rows InspLabel5 holds the object name, and InspLabel6
                            // stays unset, so the open paths fall back to label 5.
                            inspection.setInspLabel5(objectName);
                            inspection.setOffline(true);
                            inspection.setOfflineModified(false);

                            // Each extra row takes the next free local schedule id at the moment
                            // it is saved.
                            inspection.setLocalScheduleId(inspectionSQLAdapter.getMaxScheduleIdValue()+1);
                            inspection.setIsOfflineCreated(1);
                            if (tempworkflowExecutionDetails.size() > 1) {
                                inspection.setParallelExecution(true);
                            } else {
                                inspection.setParallelExecution(false);
                            }
                            inspection.setChecklistID(String.valueOf(checklistId));
                            inspection.setInspectionStartDate(scheduleDate);
                            inspection.setEntityId(String.valueOf(entityId));
                            if ((scheduleDate.equals("")) && (dates.size()>0)){
                                inspection.setInspectionStartDate(dates.get(0));
                            }
                            if (BaseFunction.checkNetworkConnection(context)) {
                                inspectionSQLAdapter.saveInspectionDetails(inspection, false);
                            } else
                                inspectionSQLAdapter.saveInspectionDetails(inspection, true);

                        }
                        // A cloneable row also gets a sub-inspection whose parent is the row's own
                        // schedule id.
                        if (unsavedWorkflowDetail.get(p).isAllowClone()) {
                            long maxLocalSubprojectIdValue = inspectionSQLAdapter.getMaxScheduleIdValue();
                            SubInspection subInspection = new SubInspection();
                            subInspection.setExecutionId("0");
                            subInspection.setLocalProjectId(unsavedWorkflowDetail.get(p).getLocalProjectId());
                            subInspection.setEntityId(entityId);
                            subInspection.setLocalScheduleId((maxLocalSubprojectIdValue+1));
                            subInspection.setProductId(productId);
                            subInspection.setParentScheduleId(unsavedWorkflowDetail.get(p).getScheduleId());
                            subInspection.setGroupCode("NEW");
                            subInspection.setGroupDescription("New");
                            subInspection.setScheduleId(0);
                            subInspection.setSheduleStatusId(7);
                            subInspection.setStatusDescription("");
                            subInspection.setLabel1(inspectionSQLAdapter.getChecklistName(checklistId));
                            subInspection.setIsOfflineCreated(0);
                            subInspection.setActivityId(unsavedWorkflowDetail.get(p).getActivityId());
                            subInspection.setCreatedUserId(MainActivity.ACTIVE_USER_ID);
                            subInspection.setParentClone(true);

                            String msg_ExecutionScheduled= BaseFunction.translateMessages(context,"lbl_ExecutionScheduled");
                            if(msg_ExecutionScheduled.isEmpty()) {
                                msg_ExecutionScheduled = getString(R.string.lbl_ExecutionScheduled);
                            }
                            subInspection.setStatusDescription(msg_ExecutionScheduled);
                            if(!BaseFunction.checkNetworkConnection(context)){
                                subInspection.setIsOfflineCreated(1);
                            }
                            inspectionSQLAdapter.saveSubInspection(subInspection, inspection);
                        }
                    }
                }

            }
            // The dialog closes only after every local write above has run.
            mProgress.cancel();

            List<WorkflowExecutionDetails> offlineActivityList = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(inspection.getProjectId());
            WorkflowExecutionDetails activity = new WorkflowExecutionDetails();
            if (offlineActivityList.size() > 0) {
                for (int i = 0; i < offlineActivityList.size(); i++) {
                    if (MainActivity.ACTIVE_USER_ID == offlineActivityList.get(i).getAllocatedTo()) {
                        activity.setAllowClone(offlineActivityList.get(i).isAllowClone());
                        break;
                    }
                }
            }

            String msg_InspectionCreated = BaseFunction.translateMessages(context, "SC007_msg_InspectionCreated");
            if (msg_InspectionCreated.equals("")) {
                msg_InspectionCreated = getString(R.string.SC008_msg_InspectionCreated);
            }
            // Success is reported for every offline create, even one that stored no execution
            // rows.
            CompleteScreenHelper.showActivityToast(NewInspectionActivity.this, msg_InspectionCreated, Toast.LENGTH_LONG);
            if (openDetail) {
                // Opens the inspection that was saved last, through the offline path of
                // GetInspectionDetails; the id 0 is not used offline.
                GetInspectionDetails(0,inspection);
            }else {
                // Without openDetail the screen returns ProductID and TabPos to the caller, with
                // requestCode1 as the result code.
                Intent intent = new Intent();
                intent.putExtra("ProductID", productId);
                intent.putExtra("TabPos", tabId);
                setResult(requestCode1, intent);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }



    /**
     * Marks the entity spinner as already used by this screen.
     */
    public static void setTool(NewInspectionActivity instance) {
        instance.tool = true;
    }

    public static TextView getToolBarSubTitle(NewInspectionActivity instance) {
        return instance.toolBarSubTitle;
    }

    public static List getWorkflowExecutionDetails(NewInspectionActivity instance) {
        return instance.workflowExecutionDetails;
    }

    /**
     * Builds the detail rows for the given workflow rows and opens the stored or downloaded
     * checklist for the first of them.
     */
    public static void openDetailDialogForInspection(NewInspectionActivity instance,List workflowExecutionDetails,Inspection inspection ) {
        instance.openDetailDialog(1,workflowExecutionDetails,inspection);
    }

    /**
     * Builds phases from the locally stored workflow definition when there is no network. Each "P"
     * row becomes a Phase, and every other row is attached to the phase whose id equals its phase
     * id. Example: rows P(5), T(phase 5), T(phase 5), P(8), T(phase 8) give two phases with two
     * and one activities. An activity whose phase id matches no phase is dropped.
     */
    private void getActivitiesFromLocal() {
        List<Activity> activityList = inspectionSQLAdapter.getWorkFlowActivities(checklistId, entityId, productId);
        List<Phase> phases = new ArrayList<>();
        List<Activity> Activities = new ArrayList<>();
        for (int i = 0; i < activityList.size(); i++) {
            if (activityList.get(i).getPhaseType().equalsIgnoreCase("P")) {
                Phase phases1 = new Phase();
                phases1.setSortOrder(activityList.get(i).getSortOrder());
                phases1.setActivityName(activityList.get(i).getActivityName());
                phases1.setPhaseId(activityList.get(i).getId());
                phases1.setIdPiBpmDefinition(activityList.get(i).getBpmDefId());
                phases.add(phases1);
            } else {
                Activities.add(activityList.get(i));
            }
        }
        for (int i = 0; i < phases.size(); i++) {
            List<Activity> activities1 = new ArrayList<>();
            for (int k = 0; k < Activities.size(); k++) {
                if (phases.get(i).getPhaseId() == Activities.get(k).getPhaseId()) {
                    activities1.add(Activities.get(k));
                }
            }
            phases.get(i).setActivities(activities1);
        }

        // The phases replace phasesList, and the adapter is rebuilt with fresh parallel lists and
        // a new adapter instance.
        this.phasesList = phases;
        setAdapter(phases,true,isCancelEnable,true);
    }

    /**
     * Fetches the checklist's phases and activities from the server for the active user and
     * entity; the three zero arguments add no filter. Only onActivityRetrieved acts on the answer.
     */
    private void getActivitiesFromService() {
        inspectionWebServices.getActivities(MainActivity.ACTIVE_USER_ID, checklistId, entityId, 0L, 0L, 0,imageMap,new InspectionWebServices.InspectionWebServiceCommunicator() {
            @Override
            public void onInspectionListReturned(List<Inspection> inspections, List<InspectionActivityLists> list, int i) {

            }

            @Override
            public void onMyTaskListReturned(List<MyTask> myTaskList, int i) {

            }

            @Override
            public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspections, String str) {

            }

            @Override
            public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetails) {

            }

            @Override
            public void onWorkFlowRetrieved(List<WorkFlow> myTaskWorkFlowList) {

            }

            @Override
            public void onContactRetrieve() {

            }

            @Override
            public void onChecklistRetrieved(List<Checklist> inspectionList) {

            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> checklistConfigurations, int inspItemResultId) {
            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> checklistConfigurations, int inspItemResultId, int i) {
            }

            @Override
            public void onCommentsRetrieved(List<Comments> comments) {

            }

            @Override
            public void onGetChecklistSyncTableValueReturned(String result) {
            }

            @Override
            public void onCreateInspectionSucess(String inspectionId) {
            }

            @Override
            public void onCheckList(List<Checklist> checklistList) {
            }

            @Override
            public void onActivityRetrieved(List<Phase> activityList) {
                // Resets the picker and scratch date fields to today before the default dates are
                // computed. The current date fields set in onCreate are not changed here.
                Calendar instance = Calendar.getInstance();
                NewInspectionActivity activity = NewInspectionActivity.this;
                setCalendar(activity, instance);
                setMYear(activity, getCalendar(activity).get(Calendar.YEAR));
                setMMonth(activity, getCalendar(activity).get(Calendar.MONTH));
                setMDay(activity, getCalendar(activity).get(Calendar.DAY_OF_MONTH));
                setYear(activity, getCalendar(activity).get(Calendar.YEAR));
                setMonth(activity, getCalendar(activity).get(Calendar.MONTH));
                setDay(activity, getCalendar(activity).get(Calendar.DAY_OF_MONTH));
                // Stores the phases, starts the image download for them, then builds a new adapter
                // with fresh parallel lists.
                setPhasesList(activity, activityList);
                downloadUserImageFromPhase(activity);
                invokeSetAdapter(activity, activityList, true, isCancelEnabled(activity), true);

            }


        });


    }


    /**
     * Expects a one-based month and pads day and month to two digits. Example: day 7 of month 3
     * gives "07/03/" plus the year; day 12 of month 11 gives "12/11/" plus the year.
     */
    private String getDate(int year, int month, int day) {
        return (month <= 9 && day <= 9) ? "0" + day + "/0" + month + "/" + year : (month <= 9) ? day + "/0" + month + "/" + year : (day <= 9) ? "0" + day + "/" + month + "/" + year : day + "/" + month + "/" + year;
    }

    /**
     * Applies a date picked for one activity and recomputes the activities after it. monthOfYear
     * is zero-based, so one is added before formatting.
     */
    private void getDateList(Activity selectedActivity, int year, int month, int day) {
        int pos = 0;
        for (int i = 0; i < activities.size(); i++) {
            // The selected activity is found by id, and its position becomes the starting point
            // for recomputing.
            if (selectedActivity.getId() == activities.get(i).getId()) {
                dates.remove(i);
                dates.add(i, getDate(year, month + 1, day));
                pos = i;
                break;
            }
        }

        String[] d;
        // Only later activities with duration type "D" change; other activities keep the dates
        // they already have.
        for (int i = pos + 1; i < activities.size(); i++) {
            if (activities.get(i).getDurationType().trim().equalsIgnoreCase("D")) {
                if (i == 0) {
                    Calendar cal = Calendar.getInstance();
                    cal.set(currentYear, currentMonth, currentDay);
                    cal.add(Calendar.DAY_OF_YEAR, activities.get(i).getDurationInterval());
                    this.month = cal.get(Calendar.MONTH);
                    this.day = cal.get(Calendar.DAY_OF_MONTH);
                    this.year = cal.get(Calendar.YEAR);
                    String _date1 = (this.month <= 9 && this.day <= 9) ? "0" + this.day + "/0" + this.month + "/" + this.year : (this.month <= 9) ? this.day + "/0" + this.month + "/" + this.year : (this.day <= 9) ? "0" + this.day + "/" + this.month + "/" + this.year : this.day + "/" + this.month + "/" + this.year;
                    dates.remove(i);
                    dates.add(i, _date1);
                } else {
                    // A parallel activity takes the date of the first activity in the list.
                    if (activities.get(i).getAllowParallel() == 1) {
                        dates.remove(i);
                        dates.add(i, dates.get(0));

                    } else {

                        // Otherwise the new date is the previous activity's date plus that
                        // activity's duration interval in days. Example: "28/02" plus 3 in a year
                        // without 29 February gives "03/03".
                        d = dates.get(i - 1).split("/");
                        this.year = Integer.parseInt(d[2]);
                        this.month = Integer.parseInt(d[1]);
                        this.day = Integer.parseInt(d[0]);

                        Calendar cal = Calendar.getInstance();
                        cal.set(this.year, this.month - 1, this.day);
                        cal.add(Calendar.DAY_OF_YEAR, activities.get(i - 1).getDurationInterval());
                        this.month = cal.get(Calendar.MONTH);
                        this.day = cal.get(Calendar.DAY_OF_MONTH);
                        this.year = cal.get(Calendar.YEAR);

                        // The month from the Calendar is zero-based, so the month < 9 test pads
                        // one-based months 1 to 9. Example: month index 8 gives "09" and index 9
                        // gives "10".
                        String _date1 = (this.month < 9 && this.day <= 9) ? "0" + this.day + "/0" + (this.month + 1) + "/" + this.year :
                                (this.month < 9)
                                        ? this.day + "/0" + (this.month + 1) + "/" + this.year :
                                        (this.day <= 9)
                                                ? "0" + this.day + "/" + (this.month + 1) + "/" + this.year : this.day + "/" + (this.month + 1) + "/" + this.year;
                        dates.remove(i);
                        dates.add(i, _date1);
                    }

                }
            }
        }
    }

    /**
     * Records a completed activity offline. It updates the progress of the stored inspection,
     * marks the activity's execution row ready to upload, and refreshes the details through
     * getInspectionDetails.
     */
    private void getInspection(long selectedActivityId, long bpmSchduleId, boolean isTeamCordintor, boolean isAssignedToMe, Inspection inspections) {

        this.inspections = inspections;
        Inspection inspectionDetails = null;
        // The stored row is looked up only when an Inspection was passed in; with null nothing is
        // updated.
        if (inspections != null)
            inspectionDetails = inspectionSQLAdapter.getInspectionDetails(bpmSchduleId);
        if (inspectionDetails != null) {
            // Raises the completed count in the progress text, for example "1/3" to "2/3".
            setInspectionDetailsOffline(inspectionDetails, isAssignedToMe);
            WorkflowExecutionDetails executionDetails = null;
            // Inspections already known to the server are matched by project id; others are
            // matched by local project id.
            if (this.inspections.getProjectId() != 0) {
                executionDetails = inspectionSQLAdapter.getWorkFlowActivitiesExecutionActivityIdWithProjectId(selectedActivityId, inspectionDetails.getProjectId(), inspectionDetails.getInspectionID());
            } else {
                executionDetails = inspectionSQLAdapter.getWorkFlowActivitiesExecutionActivityIdWithLocalProjectId(selectedActivityId, inspectionDetails.getLocalProjectId(), inspectionDetails.getInspectionID());
            }
            //Change ACtivity Status to READY

            String languageSpecificTextReadyToUpload = BaseFunction.translateMessages(context, "SC023_lbl_Ready");
            if (languageSpecificTextReadyToUpload.isEmpty()) {
                languageSpecificTextReadyToUpload = getResources().getString(R.string.lbl_Ready);
            }
            if (executionDetails != null) {
                executionDetails.setActivityStatus(languageSpecificTextReadyToUpload);
                executionDetails.setActivityStatusCode(WorkFlowActivity.READYTOUPLOAD);
                inspectionSQLAdapter.updateWorkFlowActivitiesExecution(executionDetails);
                // A team coordinator passes the activity id, so getInspectionDetails marks that
                // row again; for others 0 skips that step.
                if (isTeamCordintor) {
                    getInspectionDetails(true, bpmSchduleId, selectedActivityId);
                } else {
                    getInspectionDetails(true, bpmSchduleId, 0L);

                }

            }

        } else {
            // When no stored row is found, the no-internet message is shown only if the device is
            // offline.
            if (!BaseFunction.checkNetworkConnection(getApplicationContext()))
                Toast.makeText(getApplicationContext(), BaseFunction.noInternetMsg(getApplicationContext()), Toast.LENGTH_LONG).show();

        }

    }


    /**
     * Downloads the checklist configuration for the first collected workflow row, using the lite
     * page size from PageSizeConstants. When the configuration arrives, the inspection is stored
     * as a new local row and the matching screen opens.
     */
    private void getChecklist(final Inspection inspectionDetails, String inspectionId, final String isDownloadAttachment) {

        inspectionWebServices.getChecklist(String.valueOf(workflowExecutionDetails.get(0).getCheckListId()),
                inspectionDetails.getInspectionID(), isDownloadAttachment, PageSizeConstants.CHECKLIST_CONFIG_LITE_SIZE, 0, inspectionId, 0, 0, null, new InspectionWebServices.InspectionWebServiceCommunicator() {
            @Override
            public void onInspectionListReturned(List<Inspection> inspections, List<InspectionActivityLists> list, int i) {

            }

            @Override
            public void onMyTaskListReturned(List<MyTask> myTaskList, int i) {

            }

            @Override
            public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspections, String str) {

            }

            @Override
            public void onWorkFlowRetrieved(List<WorkFlow> myTaskWorkFlowList) {

            }

            @Override
            public void onContactRetrieve() {

            }

            @Override
            public void onChecklistRetrieved(List<Checklist> inspectionList) {

            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> checklistConfigurations, int inspItemResultId) {
                // This callback only closes the progress dialog; nothing else happens on it.
                NewInspectionActivity activity = NewInspectionActivity.this;
                if (getProgressDialog(activity) != null) {
                    getProgressDialog(activity).cancel();
                }
            }

            @Override
            public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetails) {

            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> checklistConfigurationsList, int showOptions, int localTableID) {

                NewInspectionActivity activity = NewInspectionActivity.this;
                List<Integer> localTables = new ArrayList<>();
                Log.i("InspDetails Screen", "After Retrieve");
                // Asks the local database which internal lookup tables the checklist uses, and
                // downloads their values when there are any.
                localTables = getInspectionSQLAdapter(activity).getInternalTable(NewInspectionActivity.this.workflowExecutionDetails.get(0).getCheckListId());
                if (localTables.size() > 0) {
                    downloadLookupData(localTables);
                }
                // The two branches store the inspection the same way except for the offline flag,
                // which is true only for activities that allow cloning.
                if(NewInspectionActivity.this.workflowExecutionDetails.get(0).isAllowClone()){
                    // Every download stores the inspection under a new local schedule id, one
                    // above the highest stored.
                    inspectionDetails.setLocalScheduleId(getInspectionSQLAdapter(activity).getMaxScheduleIdValue() + 1L);
                    inspectionDetails.setActivityId(NewInspectionActivity.this.workflowExecutionDetails.get(0).getActivityId());
                    inspectionDetails.setForceDownload(false);
                    inspectionDetails.setOffline(true);
                    inspectionDetails.setOfflineModified(false);
                    inspectionDetails.setIsOfflineCreated(0);
                    inspectionDetails.setActivityStatus(NewInspectionActivity.this.workflowExecutionDetails.get(0).getActivityStatus());
                    inspectionDetails.setCommentMandatory(NewInspectionActivity.this.workflowExecutionDetails.get(0).isCommentmandatory());
                    inspectionDetails.setSignMandatory(NewInspectionActivity.this.workflowExecutionDetails.get(0).isSignNotRequired());
                    inspectionDetails.setInspectionID(String.valueOf(NewInspectionActivity.this.workflowExecutionDetails.get(0).getScheduleId()));
                    inspectionDetails.setChecklistID(String.valueOf(NewInspectionActivity.this.workflowExecutionDetails.get(0).getCheckListId()));
                    // The entity is taken from the stored preference, defaulting to "0", rather
                    // than from the entityId field.
                    inspectionDetails.setEntityId(getAppPreferences(activity).getString("EntityId", "0"));
                    inspectionDetails.setShowAlternateText(NewInspectionActivity.this.workflowExecutionDetails.get(0).isShowAlternateText());
                    inspectionDetails.setWbsSelectedParentString(NewInspectionActivity.this.workflowExecutionDetails.get(0).getWbsSelectedParentString());
                    inspectionDetails.setWbsSelectedString(NewInspectionActivity.this.workflowExecutionDetails.get(0).getWbsSelectedString());
                    inspectionDetails.setLatitude(inspectionDetails.getLatitude());
                    inspectionDetails.setLongitude(inspectionDetails.getLongitude());
                    inspectionDetails.setInspLabel8(NewInspectionActivity.this.workflowExecutionDetails.get(0).getLabel1());
                    getInspectionSQLAdapter(activity).saveInspectionDetails(inspectionDetails, false);
                }else{
                    inspectionDetails.setLocalScheduleId(getInspectionSQLAdapter(activity).getMaxScheduleIdValue() + 1L);
                    inspectionDetails.setActivityId(NewInspectionActivity.this.workflowExecutionDetails.get(0).getActivityId());
                    inspectionDetails.setForceDownload(false);
                    inspectionDetails.setOffline(false);
                    inspectionDetails.setOfflineModified(false);
                    inspectionDetails.setIsOfflineCreated(0);
                    inspectionDetails.setActivityStatus(NewInspectionActivity.this.workflowExecutionDetails.get(0).getActivityStatus());
                    inspectionDetails.setCommentMandatory(NewInspectionActivity.this.workflowExecutionDetails.get(0).isCommentmandatory());
                    inspectionDetails.setSignMandatory(NewInspectionActivity.this.workflowExecutionDetails.get(0).isSignNotRequired());
                    inspectionDetails.setInspectionID(String.valueOf(NewInspectionActivity.this.workflowExecutionDetails.get(0).getScheduleId()));
                    inspectionDetails.setChecklistID(String.valueOf(NewInspectionActivity.this.workflowExecutionDetails.get(0).getCheckListId()));
                    inspectionDetails.setEntityId(getAppPreferences(activity).getString("EntityId", "0"));
                    inspectionDetails.setShowAlternateText(NewInspectionActivity.this.workflowExecutionDetails.get(0).isShowAlternateText());
                    inspectionDetails.setWbsSelectedParentString(NewInspectionActivity.this.workflowExecutionDetails.get(0).getWbsSelectedParentString());
                    inspectionDetails.setWbsSelectedString(NewInspectionActivity.this.workflowExecutionDetails.get(0).getWbsSelectedString());
                    inspectionDetails.setLatitude(inspectionDetails.getLatitude());
                    inspectionDetails.setLongitude(inspectionDetails.getLongitude());
                    inspectionDetails.setInspLabel8(NewInspectionActivity.this.workflowExecutionDetails.get(0).getLabel1());
                    getInspectionSQLAdapter(activity).saveInspectionDetails(inspectionDetails, false);
                }
                // Cloneable activities open the sub-inspection list; others open checklist
                // execution with the new local schedule id.
                if(NewInspectionActivity.this.workflowExecutionDetails.get(0).isAllowClone()){
                    openSubInspectionScreen(NewInspectionActivity.this.workflowExecutionDetails.get(0), inspectionDetails);
                }else {
                    launchExecutionScreen(activity, NewInspectionActivity.this.workflowExecutionDetails.get(0), inspectionDetails, inspectionDetails.getLocalScheduleId());
                }

            }

            @Override
            public void onCommentsRetrieved(List<Comments> comments) {

            }

            @Override
            public void onGetChecklistSyncTableValueReturned(String result) {

            }

            @Override
            public void onCreateInspectionSucess(String inspectionId) {

            }

            @Override
            public void onCheckList(List<Checklist> checklistList) {
            }

            @Override
            public void onActivityRetrieved(List<Phase> activityList) {

            }

        }


        );
    }

    /**
     * Fetches the workflow execution rows of an inspection's project from the server, with the
     * page size for inspection details and the given source text. They replace the stored rows,
     * the active user's inspection activities are picked out, and the detail step starts.
     */
    private void getInspectionDetail(Inspection mInspection, String sourcefrom) {
        inspectionWebServices.getInspectionsDetails(Long.parseLong(String.valueOf(MainActivity.ENTERPRISE_ID)), Long.parseLong(String.valueOf(MainActivity.VERTICAL_ID)),
                Long.parseLong(String.valueOf(MainActivity.LANGUAGE_ID)), mInspection.getProjectId(), MainActivity.ACTIVE_USER_ID, PageSizeConstants.INSPECTION_DETAILS_SIZE, 0, 0,
                sourcefrom, new InspectionWebServices.InspectionWebServiceCommunicator() {
                    @Override
                    public void onInspectionListReturned(List<Inspection> mInspectionList, List<InspectionActivityLists> mInspectionActivityLists, int count) {

                    }

                    @Override
                    public void onActivityRetrieved(List<Phase> listActivity) {

                    }

                    @Override
                    public void onChecklistConfigurationListReturned(List<Levels> mLevelList, int mtotalCount) {

                    }

                    @Override
                    public void onChecklistConfigurationListReturned(List<Levels> mLevelList, int mtotalCount, int checklistVersion) {

                    }

                    @Override
                    public void onCheckList(List<Checklist> listCheckList) {

                    }

                    @Override
                    public void onGetChecklistSyncTableValueReturned(String id) {

                    }

                    @Override
                    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> arrWorkflowExecutionDetails) {
                        // Old rows are deleted by server project id when one exists, otherwise by
                        // local project id, so that the fresh list does not duplicate them.
                        if (mInspection.getProjectId() != 0) {
                            inspectionSQLAdapter.deleteWorkFlowActivitiesExecutionTable_ProjectId(mInspection.getProjectId());
                        } else {
                            inspectionSQLAdapter.deleteWorkFlowActivitiesExecutionTable(mInspection.getLocalProjectId());
                        }
                        inspectionSQLAdapter.saveWorkFlowActivitiesExecutionList(arrWorkflowExecutionDetails);
                        // Keep the inspection activities allocated to the active user, directly or through the employee list
                        if (arrWorkflowExecutionDetails.size() > 0) {
                            for (int i = 0; i < arrWorkflowExecutionDetails.size(); i++) {
                                // A row counts when it is an inspection activity allocated
                                // directly to the active user.
                                if (arrWorkflowExecutionDetails.get(i).getActivityType().trim().equals("I") && arrWorkflowExecutionDetails.get(i).getAllocatedTo() == MainActivity.ACTIVE_USER_ID) {
                                    workflowExecutionDetails.add(arrWorkflowExecutionDetails.get(i));
                                } else {
                                    // Otherwise the employee id list is split at commas and each
                                    // part is compared with the active user id as text.
                                    String EMPID_LIST = arrWorkflowExecutionDetails.get(i).getEmpIds();
                                    if (EMPID_LIST.contains(",")) {
                                        String[] empId = EMPID_LIST.split(",");
                                        for (String value : empId) {
                                            if (arrWorkflowExecutionDetails.get(i).getActivityType().trim().equals("I") && value.equalsIgnoreCase(String.valueOf(MainActivity.ACTIVE_USER_ID))) {
                                                workflowExecutionDetails.add(arrWorkflowExecutionDetails.get(i));
                                                break;
                                            }
                                        }
                                    }
                                }

                            }
                        }
                        // The detail step starts only when at least one matching row was found.
                        if (!workflowExecutionDetails.isEmpty()) {
                            openDetailDialogForInspection(workflowExecutionDetails, mInspection);
                        }
                    }

                    @Override
                    public void onCommentsRetrieved(List<Comments> listComments) {

                    }

                    @Override
                    public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String address) {

                    }

                    @Override
                    public void onCreateInspectionSucess(String msg) {

                    }

                    @Override
                    public void onChecklistRetrieved(List<Checklist> listCheckList) {

                    }

                    @Override
                    public void onMyTaskListReturned(List<MyTask> mytaskList, int totalcount) {

                    }

                    @Override
                    public void onContactRetrieve() {

                    }

                    @Override
                    public void onWorkFlowRetrieved(List<WorkFlow> workFlow) {

                    }
                });
    }

    /**
     * Marks a finished activity ready to upload in the local database and reads the inspection's
     * workflow rows.
     */
    private void getInspectionDetails(boolean isEdit, long localScheduleID,
                                     long workFlowActivityID) {
        // The progress text differs for editing and for fetching, and a translation is used when
        // one exists.
        String message = "";
        List<WorkflowExecutionDetails> arrworkFlowActivitiesExecutiondetails = new ArrayList<>();
        if (isEdit) {
            message = BaseFunction.translateMessages(context, "SC023_msg_progressUpdatingInspection");

            if (message.isEmpty()) {
                message = context.getResources().getString(R.string.progress_UpdatingInspection);
            }

        } else {
            message = BaseFunction.translateMessages(context, "SC023_progress_GettingInspection");

            if (message.isEmpty()) {
                message = context.getResources().getString(R.string.progress_GettingInspection);
            }
        }

        Inspection mInspection = null;
        if (this.inspections != null) {
            // A force-downloaded or offline-created inspection is found by its own local schedule
            // id; others by the id passed in.
            if (inspections.isForceDownload() || inspections.getIsOfflineCreated() == 1) {
                mInspection = inspectionSQLAdapter
                        .getInspectionDetails(inspections
                                .getLocalScheduleId());
            } else {
                mInspection = inspectionSQLAdapter.getInspectionDetails(localScheduleID);
            }
        }
        if (mInspection != null) {
            if (mInspection.isForceDownload() || mInspection.getIsOfflineCreated() == 1) {
                // Status is changed only when an activity id was given; 0 leaves every row as it
                // is.
                if (workFlowActivityID != 0) {
                    WorkflowExecutionDetails mItem;
                    // The row is found by the activity id together with the project id (server or
                    // local) and the parent schedule id as text.
                    if (inspections.getProjectId() != 0) {
                        mItem = inspectionSQLAdapter
                                .getWorkFlowActivitiesExecutionActivityIdWithProjectId(
                                        workFlowActivityID,
                                        inspections.getProjectId(),
                                        String.valueOf(inspections
                                                .getParentScheduleId()));
                    } else {
                        mItem = inspectionSQLAdapter
                                .getWorkFlowActivitiesExecutionActivityIdWithLocalProjectId(
                                        workFlowActivityID,
                                        inspections.getLocalProjectId(),
                                        String.valueOf(inspections
                                                .getParentScheduleId()));
                    }
                    if (mItem != null) {
                        String message1 = BaseFunction.translateMessages(context, "SC023_lbl_Ready");

                        if (message1.isEmpty()) {
                            message1 = getResources().getString(R.string.lbl_Ready);
                        }
                        mItem.setActivityStatus(message1);
                        mItem.setActivityStatusCode(WorkFlowActivity.READYTOUPLOAD);
                        // The row gets the ready-to-upload status code, the matching status colour
                        // id, and the translated "Ready" text.
                        mItem.setActivityStatusId(WorkFlowActivity.COLOR_READY_TO_UPLOAD);
                        inspectionSQLAdapter.updateWorkFlowActivitiesExecution(mItem);
                    }
                }
            } else {
                if (workFlowActivityID != 0) {
                    WorkflowExecutionDetails mItem;
                    if (inspections.getProjectId() != 0) {
                        mItem = inspectionSQLAdapter
                                .getWorkFlowActivitiesExecutionActivityIdWithProjectId(
                                        workFlowActivityID,
                                        inspections.getProjectId(),
                                        String.valueOf(inspections
                                                .getParentScheduleId()));
                    } else {
                        mItem = inspectionSQLAdapter
                                .getWorkFlowActivitiesExecutionActivityIdWithLocalProjectId(
                                        workFlowActivityID,
                                        inspections.getLocalProjectId(),
                                        String.valueOf(inspections
                                                .getParentScheduleId()));
                    }
                    if (mItem != null) {
                        String message1 = BaseFunction.translateMessages(context, "SC023_lbl_Ready");

                        if (message1.isEmpty()) {
                            message1 = getResources().getString(R.string.lbl_Ready);
                        }
                        mItem.setActivityStatus(message1);
                        mItem.setActivityStatusCode(WorkFlowActivity.READYTOUPLOAD);
                        mItem.setActivityStatusId(WorkFlowActivity.COLOR_READY_TO_UPLOAD);
                        inspectionSQLAdapter.updateWorkFlowActivitiesExecution(mItem);
                    }
                }
            }


            List<WorkflowExecutionDetails> arrworkFlowActivitiesExecutiondetailsTemp = new ArrayList<>();

            // Both branches read the rows by the stored inspection's local project id.
            if (inspections.getIsOfflineCreated() == 1) {
                arrworkFlowActivitiesExecutiondetailsTemp = inspectionSQLAdapter
                        .getWorkFlowActivitiesExecutionFromLocal(mInspection
                                .getLocalProjectId());
            } else {
                arrworkFlowActivitiesExecutiondetailsTemp = inspectionSQLAdapter
                        .getWorkFlowActivitiesExecutionFromLocal(mInspection
                                .getLocalProjectId());
            }

            // Order the activities as each phase followed by its child activities
            if (inspections.getIsOfflineCreated() != 0) {
                List<WorkflowExecutionDetails> mWorkflowExecutionDetailsParentList = new ArrayList<>();
                List<WorkflowExecutionDetails> mWorkflowExecutionDetailsChildList = new ArrayList<>();
                for (int I = 0; I < arrworkFlowActivitiesExecutiondetailsTemp
                        .size(); I++) {
                    if (arrworkFlowActivitiesExecutiondetailsTemp.get(I)
                            .getPhaseType().equalsIgnoreCase("P")) {
                        mWorkflowExecutionDetailsParentList
                                .add(arrworkFlowActivitiesExecutiondetailsTemp
                                        .get(I));
                    } else {
                        mWorkflowExecutionDetailsChildList
                                .add(arrworkFlowActivitiesExecutiondetailsTemp
                                        .get(I));
                    }
                }

                // Each phase row is followed by the child rows that share its phase id. Example:
                // phases A and B with children a1, b1 and a2 give A, a1, a2, B, b1.
                for (int j = 0; j < mWorkflowExecutionDetailsParentList.size(); j++) {
                    WorkflowExecutionDetails mworkFlowActivitiesExecutiondetails = mWorkflowExecutionDetailsParentList
                            .get(j);
                    arrworkFlowActivitiesExecutiondetails
                            .add(mWorkflowExecutionDetailsParentList.get(j));
                    for (int k = 0; k < mWorkflowExecutionDetailsChildList
                            .size(); k++) {
                        if (mworkFlowActivitiesExecutiondetails.getPhaseId() == (mWorkflowExecutionDetailsChildList
                                .get(k).getPhaseId())) {
                            arrworkFlowActivitiesExecutiondetails
                                    .add(mWorkflowExecutionDetailsChildList
                                            .get(k));
                        }
                    }
                }
            }

        } else {
            // No stored inspection: only a no-internet toast when offline.
            if (!BaseFunction.checkNetworkConnection(getApplicationContext())) {
                Toast.makeText(getApplicationContext(),
                        BaseFunction.noInternetMsg(getApplicationContext()), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Toggles selectAll and shows the opposite action as the menu title. The title reads
     * "UnSelectAll" after the flag turns false and "SelectAll" after it turns true.
     */
    private void menuTitle(MenuItem menuItem) {
        String title = "";
        if (selectAll) {
            selectAll = false;

            title = BaseFunction.translateMessages(context, "SC007_lbl_UnSelectAll");

            if (title.isEmpty()) {
                title = getString(R.string.SC008_lbl_UnSelectAll);
            }

            menuItem.setTitle(title);
        } else {
            selectAll = true;

            title = BaseFunction.translateMessages(context, "SC007_lbl_SelectAll");

            if (title.isEmpty()) {
                title = getString(R.string.SC008_lbl_SelectAll);
            }

            menuItem.setTitle(title);
        }
    }

    /**
     * Connects the entity spinner. Picking an entity updates entityId, the subtitle, and the
     * stored EntityId and EntityPos preferences.
     */
    private void onToolbarDropClicked(List<Entity> entities) {
        // The listener applies the position passed to onItemSelected and saves it in preferences.
        toolbarSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both branches apply the selection in the same way; the second branch also
                // records that a first selection has happened.
                if(tool) {
                    String item = parent.getItemAtPosition(position).toString();
                    toolBarSubTitle.setText(item);
                    // The position picks the entity from the same list that built the spinner
                    // names. A non-numeric entity id throws here.
                    entityId = Integer.parseInt(entities.get(position).getEntityId());
                    appPreferences.edit().putString("EntityId", String.valueOf(entityId)).apply();
                    appPreferences.edit().putInt("EntityPos", position).apply();
                }
                if(!tool) {
                    tool = true;
                    entityId = Integer.parseInt(entities.get(position).getEntityId());
                    String item = parent.getItemAtPosition(position).toString();
                    toolBarSubTitle.setText(item);
                    appPreferences.edit().putString("EntityId", String.valueOf(entityId)).apply();
                    appPreferences.edit().putInt("EntityPos", position).apply();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Turns the given workflow rows into history rows, then, when online, checks whether the
     * stored checklist configuration of the first row is current. If it is current, the inspection
     * is stored and opened at once; otherwise the configuration is downloaded first.
     */
    private void openDetailDialog(int position, List<WorkflowExecutionDetails> workflowExecutionDetails,
                                  final Inspection inspection) {
        activitiesList.clear();

        for (int i = 0; i < workflowExecutionDetails.size(); i++) {
            WorkflowExecutionDetails workflowExecutionDetails1 = workflowExecutionDetails.get(i);
            TransactionHistory transactionHistory = new TransactionHistory();
            transactionHistory.setScheduleId(workflowExecutionDetails1.getScheduleId());
            transactionHistory.setExecutionId(workflowExecutionDetails1.getExecutionId());
            transactionHistory.setActivityType(workflowExecutionDetails1.getActivityType());
            transactionHistory.setActivityStatusId(workflowExecutionDetails1.getActivityStatusId());
            transactionHistory.setActivityStatus(workflowExecutionDetails1.getActivityStatus());
            transactionHistory.setActive(workflowExecutionDetails1.isActive());
            transactionHistory.setAllocatedTo(workflowExecutionDetails1.getAllocatedTo());
            transactionHistory.setSortOrder(workflowExecutionDetails1.getSortOrder());
            transactionHistory.setObjectId(workflowExecutionDetails1.getObjectId());
            transactionHistory.setLabel1(workflowExecutionDetails1.getLabel1());
            transactionHistory.setLabel2(workflowExecutionDetails1.getLabel2());
            transactionHistory.setLabel3(workflowExecutionDetails1.getLabel3());
            transactionHistory.setLabel4(workflowExecutionDetails1.getLabel4());
            transactionHistory.setCheckListId(workflowExecutionDetails1.getCheckListId());
            transactionHistory.setActivityId(workflowExecutionDetails1.getActivityId());
            transactionHistory.setBpmExecutionId(workflowExecutionDetails1.getBpmExecutionId());
            transactionHistory.setObservation(workflowExecutionDetails1.getComments());
            // A missing start date is kept as an empty string, so the history row never holds
            // null.
            if (workflowExecutionDetails1.getStartDate() == null) {
                transactionHistory.setStartDate("");
            }
            else {
                transactionHistory.setStartDate(workflowExecutionDetails1.getStartDate());
            }
            activitiesList.add(transactionHistory);
        }
        if(BaseFunction.checkNetworkConnection(context)) {

            String loadingMsg1 = BaseFunction.translateMessages(context, "SC019_msg_RetrieveChecklist");
            String loadingMsg = "";
            if (loadingMsg1.isEmpty()) {
                loadingMsg = getResources().getString(R.string.msg_RetrieveChecklist);
            } else {
                loadingMsg = loadingMsg1;
            }
            progressDialog.setMessage(loadingMsg);
           // The dialog is shown only if it is not already visible.
           if (!progressDialog.isShowing())   progressDialog.show();
            // Asks for the current sync value of the first row's checklist configuration
            // ("CC_CONFIG"), for the active user and session.
            inspectionWebServices.GetChecklistSyncTableValue(MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, workflowExecutionDetails.get(0).getCheckListId(), false, "CC_CONFIG", new InspectionWebServices.InspectionWebServiceCommunicator() {
                @Override
                public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetails) {
                }

                @Override
                public void onInspectionretrieveDistanceAndDuration(List<Inspection> list, String distanceType) {

                }

                @Override
                public void onMyTaskListReturned(List<MyTask> taskList, int taskCount) {
                }

                @Override
                public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> activityLists, int transactionCount) {
                }

                @Override
                public void onContactRetrieve() {
                }

                @Override
                public void onCheckList(List<Checklist> checklists) {
                }

                @Override
                public void onCreateInspectionSucess(String inspectionCode) {

                }


                @Override
                public void onChecklistConfigurationListReturned(List<Levels> levelsList, int count) {
                }

                @Override
                public void onChecklistConfigurationListReturned(List<Levels> levelsList, int count, int levelCount) {
                }

                @Override
                public void onChecklistRetrieved(List<Checklist> checklistList) {
                }

                @Override
                public void onWorkFlowRetrieved(List<WorkFlow> workFlowList) {
                }

                @Override
                public void onCommentsRetrieved(List<Comments> commentsList) {
                }

                @Override
                public void onGetChecklistSyncTableValueReturned(String syncValue) {
                    String msgLoading = BaseFunction.translateMessages(getContext(NewInspectionActivity.this),"SC000_msg_Loading");
                    if(msgLoading.isEmpty()){
                        msgLoading = NewInspectionActivity.this.getString(R.string.SC010_lbl_Loading);
                    }
                    String messageToShow = msgLoading;
                    // The stored sync record for the same checklist and "CC_CONFIG" table is
                    // compared with the value the server returned.
                    RefreshTables refreshTables = getInspectionSQLAdapter(NewInspectionActivity.this).getRefreshTables(((WorkflowExecutionDetails) getWorkflowExecutionDetails(NewInspectionActivity.this).get(0)).getCheckListId(),
                            "CC_CONFIG");

                    // An unchanged sync value means the stored checklist configuration is current and can be used directly
                    if (refreshTables != null) {
                        // A stored value equal to the server value means the configuration is
                        // current. A null stored value counts as changed.
                        if (refreshTables.getRefreshValue() != null && refreshTables.getRefreshValue().equals(syncValue)) {
                            getProgressDialog(NewInspectionActivity.this).cancel();
                            if (((WorkflowExecutionDetails) getWorkflowExecutionDetails(NewInspectionActivity.this).get(0)).isAllowClone()) {
                                // The inspection is stored under a new local schedule id, one
                                // above the highest, and takes its activity, status and required
                                // flags from the first workflow row.
                                inspection.setLocalScheduleId(getInspectionSQLAdapter(NewInspectionActivity.this).getMaxScheduleIdValue() + 1);
                                inspection.setActivityId(((WorkflowExecutionDetails) getWorkflowExecutionDetails(NewInspectionActivity.this).get(0)).getActivityId());
                                inspection.setForceDownload(false);
                                inspection.setOffline(true);
                                inspection.setOfflineModified(false);
                                inspection.setIsOfflineCreated(0);
                                inspection.setActivityStatus(((WorkflowExecutionDetails) getWorkflowExecutionDetails(NewInspectionActivity.this).get(0)).getActivityStatus());
                                inspection.setCommentMandatory(((WorkflowExecutionDetails) getWorkflowExecutionDetails(NewInspectionActivity.this).get(0)).isCommentmandatory());
                                inspection.setSignMandatory(((WorkflowExecutionDetails) getWorkflowExecutionDetails(NewInspectionActivity.this).get(0)).isSignNotRequired());
                                inspection.setInspectionID(String.valueOf(((WorkflowExecutionDetails) getWorkflowExecutionDetails(NewInspectionActivity.this).get(0)).getScheduleId()));
                                inspection.setChecklistID(String.valueOf(((WorkflowExecutionDetails) getWorkflowExecutionDetails(NewInspectionActivity.this).get(0)).getCheckListId()));
                                inspection.setEntityId(getAppPreferences(NewInspectionActivity.this).getString("EntityId", "0"));
                                inspection.setShowAlternateText(((WorkflowExecutionDetails) getWorkflowExecutionDetails(NewInspectionActivity.this).get(0)).isShowAlternateText());
                                inspection.setLatitude(inspection.getLatitude());
                                inspection.setLongitude(inspection.getLongitude());
                                inspection.setInspLabel8(((WorkflowExecutionDetails) getWorkflowExecutionDetails(NewInspectionActivity.this).get(0)).getLabel1());
                                inspection.setParentWBSName(inspection.getParentWBSName());
                                inspection.setChecklistName(inspection.getChecklistName());
                                inspection.setObjectAddress(inspection.getObjectAddress());
                                inspection.setAssertNumber(inspection.getAssertNumber());
                                inspection.setEntityName(inspection.getEntityName());
                                getInspectionSQLAdapter(NewInspectionActivity.this).saveInspectionDetails(inspection, false);
                            } else {
                                inspection.setLocalScheduleId(getInspectionSQLAdapter(NewInspectionActivity.this).getMaxScheduleIdValue() + 1);
                                inspection.setActivityId(((WorkflowExecutionDetails) getWorkflowExecutionDetails(NewInspectionActivity.this).get(0)).getActivityId());
                                inspection.setForceDownload(false);
                                inspection.setOffline(false);
                                inspection.setOfflineModified(false);
                                inspection.setIsOfflineCreated(0);
                                inspection.setActivityStatus(((WorkflowExecutionDetails) getWorkflowExecutionDetails(NewInspectionActivity.this).get(0)).getActivityStatus());
                                inspection.setCommentMandatory(((WorkflowExecutionDetails) getWorkflowExecutionDetails(NewInspectionActivity.this).get(0)).isCommentmandatory());
                                inspection.setSignMandatory(((WorkflowExecutionDetails) getWorkflowExecutionDetails(NewInspectionActivity.this).get(0)).isSignNotRequired());
                                inspection.setInspectionID(String.valueOf(((WorkflowExecutionDetails) getWorkflowExecutionDetails(NewInspectionActivity.this).get(0)).getScheduleId()));
                                inspection.setChecklistID(String.valueOf(((WorkflowExecutionDetails) getWorkflowExecutionDetails(NewInspectionActivity.this).get(0)).getCheckListId()));
                                inspection.setEntityId(getAppPreferences(NewInspectionActivity.this).getString("EntityId", "0"));
                                inspection.setShowAlternateText(((WorkflowExecutionDetails) getWorkflowExecutionDetails(NewInspectionActivity.this).get(0)).isShowAlternateText());
                                inspection.setLatitude(inspection.getLatitude());
                                inspection.setLongitude(inspection.getLongitude());
                                inspection.setInspLabel8(((WorkflowExecutionDetails) getWorkflowExecutionDetails(NewInspectionActivity.this).get(0)).getLabel1());
                                inspection.setParentWBSName(inspection.getParentWBSName());
                                inspection.setChecklistName(inspection.getChecklistName());
                                inspection.setObjectAddress(inspection.getObjectAddress());
                                inspection.setAssertNumber(inspection.getAssertNumber());
                                inspection.setEntityName(inspection.getEntityName());
                                getInspectionSQLAdapter(NewInspectionActivity.this).saveInspectionDetails(inspection, false);
                            }
                            // Cloneable activities open the sub-inspection list; others open
                            // checklist execution with the new local schedule id.
                            if (((WorkflowExecutionDetails) getWorkflowExecutionDetails(NewInspectionActivity.this).get(0)).isAllowClone()) {
                                openSubInspectionScreen((WorkflowExecutionDetails) getWorkflowExecutionDetails(NewInspectionActivity.this).get(0), inspection);
                            } else {
                                launchExecutionScreen(NewInspectionActivity.this,(WorkflowExecutionDetails) getWorkflowExecutionDetails(NewInspectionActivity.this).get(0), inspection, inspection.getLocalScheduleId());

                            }
                        } else {
                            // The configuration changed, so it is downloaded. The dialog closes as
                            // soon as the request starts, not when it finishes.
                            loadChecklist(NewInspectionActivity.this, inspection, syncValue, messageToShow);
                            getProgressDialog(NewInspectionActivity.this).cancel();
                        }

                    } else {
                        // Whether the server sent the text "null" or a real value, the
                        // configuration is downloaded the same way.
                        if (syncValue.trim().equalsIgnoreCase("null")) {
                            loadChecklist(NewInspectionActivity.this, inspection, syncValue, messageToShow);

                        } else {
                            loadChecklist(NewInspectionActivity.this, inspection, syncValue, messageToShow);
                        }
                        getProgressDialog(NewInspectionActivity.this).cancel();
                    }

                }

                @Override
                public void onActivityRetrieved(List<Phase> phaseList) {
                }
            });
        }else {
            // The whole step needs the network; offline only the toast is shown.
            InspectionHelper.showNoInternetToast(context,context,Toast.LENGTH_LONG);
        }
    }
    /**
     * Opens checklist execution for one workflow row. The InspectionID extra is the given local
     * schedule id, and the remaining extras come from the row and the stored inspection.
     */
    private void openExecutionScreen(WorkflowExecutionDetails workflowExecutionDetails, Inspection inspection,
                                     long scheduleId) {
        Intent executionIntent = new Intent(NewInspectionActivity.this, ExecutionScreenActivity.class);
        executionIntent.putExtra("InspectionID",scheduleId);
        executionIntent.putExtra("EntityId",String.valueOf(entityId));
        executionIntent.putExtra("ExecutionId",String.valueOf(workflowExecutionDetails.getExecutionId()));
        executionIntent.putExtra("ObjectID",String.valueOf(workflowExecutionDetails.getObjectId()));
        executionIntent.putExtra("InspectionCode",inspection.getInspectionCode());
        executionIntent.putExtra("ProductID",productId);
        executionIntent.putExtra("NewSum",true);
        executionIntent.putExtra("ActType",workflowExecutionDetails.getActivityType().trim());
        executionIntent.putExtra("ActivityId",workflowExecutionDetails.getBpmExecutionId());
        executionIntent.putExtra("ActId",workflowExecutionDetails.getActivityId());
        executionIntent.putExtra("ChecklistId",workflowExecutionDetails.getCheckListId());
        CompleteScreenHelper.putProjectIdExtra(stringConstants, inspection,executionIntent, "ProjectId");
        executionIntent.putExtra("InitiatorDetails",workflowExecutionDetails.getInitiatorDetails());
        executionIntent.putExtra("IsShowAlternateText",workflowExecutionDetails.isShowAlternateText());
        executionIntent.putExtra("HasBPMId", true);
        executionIntent.putExtra("INSPECTION",inspection);
        executionIntent.putExtra("IsShowResult",workflowExecutionDetails.isShowResult());
        executionIntent.putExtra("IsTaskRequired",workflowExecutionDetails.isTaskRequired());
        executionIntent.putExtra("IsSignRequired", workflowExecutionDetails.isSignNotRequired());
        executionIntent.putExtra("IsCommentRequired", workflowExecutionDetails.isCommentmandatory());
        CompleteScreenHelper.putWbsSelectedParentExtra(stringConstants, inspection,executionIntent, "WbsSelectedParentString");
        InspectionHelper.putWbsSelectedExtra(stringConstants, inspection,executionIntent, "WbsSelectedString");
        CompleteScreenHelper.putWbsSelectedParentExtra(stringConstants, inspection,executionIntent, "ParentWbsName");
        executionIntent.putExtra("RequestCode", 101);
        CompleteScreenHelper.putChecklistNameExtra(stringConstants, inspection,executionIntent, "checklistName");
        InspectionHelper.putObjectAddressExtra(stringConstants, inspection,executionIntent, "objectAddress");
        InspectionHelper.putAssertNumberExtra(stringConstants, inspection,executionIntent, "assertNumber");
        executionIntent.putExtra("EntityName", inspection.getEntityName());
        CompleteScreenHelper.putShowRecommendationExtra(stringConstants, inspection,executionIntent, "IsShowRecommendation");
        InspectionHelper.putShowTimeSummaryExtra(stringConstants, inspection,executionIntent, "IsShowTimeSummary");
        CompleteScreenHelper.putShowInspectionSummaryExtra(stringConstants, inspection,executionIntent, "IsShowInspectionSummary");
        executionIntent.putExtra(stringConstants.ShowInspectionDetails,inspection.getShowInspectionDetails());

        if(inspection.getInspLabel6()!=null){
            CompleteScreenHelper.putInspLabel6Extra(stringConstants, inspection,executionIntent, "ObjectNameInspectioon");

        }
        else {
            executionIntent.putExtra("ObjectNameInspectioon", inspection.getInspLabel5());

        }
        // Offline-created inspections take the default WBS selection from the workflow row; others
        // take it from the inspection.
        if(inspection.getIsOfflineCreated()==1) {
            executionIntent.putExtra("IsDefaultWBSSelection", workflowExecutionDetails.getIsDefaultWBSSelection());
        }else{
            executionIntent.putExtra("IsDefaultWBSSelection", inspection.getIsDefaultWBSSelection());
        }
        // IsEnable 1 with "I" means a new entry; 1 with "A" means approve; 2 means read-only.
        // Other combinations set no mode flags.
        if (workflowExecutionDetails.getIsEnable() == 1) {
            if (CompleteScreenHelper.isWorkflowActivityType(workflowExecutionDetails, "I")) {
                executionIntent.putExtra("View", false);
                executionIntent.putExtra("Approve", false);
                executionIntent.putExtra("New", true);

            } else if (CompleteScreenHelper.isWorkflowActivityType(workflowExecutionDetails, "A")) {
                executionIntent.putExtra("View", false);
                executionIntent.putExtra("Approve", true);
                executionIntent.putExtra("New", false);
                // An approver allowed to change responses also gets New set to true.
                if (workflowExecutionDetails.isAllowToChangeResponse()) {
                    executionIntent.putExtra("New",
                            workflowExecutionDetails.isAllowToChangeResponse());
                }
            }

        } else if (workflowExecutionDetails.getIsEnable() == 2) {
            executionIntent.putExtra("View", true);
            executionIntent.putExtra("Approve", false);
            executionIntent.putExtra("New", false);
        }
        // Audit activities that show alternate text are opened as report submissions.
        if (workflowExecutionDetails.getIsAudit() != 0) {
            if(workflowExecutionDetails.isShowAlternateText())
                executionIntent.putExtra("IsReportSubmission",true);
        }
        executionIntent.putExtra("AcceptLevelDescription", workflowExecutionDetails.getAcceptLabelDescription());
        executionIntent.putExtra("RejectLevelDescription", workflowExecutionDetails.getRejectLabelDescription());
        // Request code 101 makes onActivityResult finish this screen when execution returns.
        startActivityForResult(executionIntent, 101);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static List getSelectedWBSList(NewInspectionActivity activity) {
        return activity.selectedWBSList;
    }

    /**
     * Replaces the WBS selection used by the offline create.
     */
    public static void setSelectedWBSList(NewInspectionActivity activity, List list) {
        activity.selectedWBSList = list;
    }

    public static void setChecklistName(NewInspectionActivity activity, String string) {
        activity.checklistName = string;
    }

    /**
     * Refreshes the object and checklist labels after a new choice.
     */
    public static void triggerObjectCheckListUpdate(NewInspectionActivity activity) {
        activity.updateObjectCheckListDetails();
    }

    /**
     * Rebuilds the adapter rows for the select-all menu. With selectAll true, every phase and
     * activity except the first phase and its first activity is cancelled. With false, nothing is
     * cancelled.
     */
    private void selectUnSelectAll() {
        if (selectAll) {
            phaseActivities = new ArrayList<>();
            PhaseActivity phaseActivity;
            for (int i = 0; i < phasesList.size(); i++) {
                phaseActivity = new PhaseActivity();
                phaseActivity.setPhase(phasesList.get(i));
                // The first phase and the first activity are parent rows and are never cancelled.
                if (i == 0) {
                    phaseActivity.setParentPhase(true);
                    phaseActivity.getPhase().setCancel(false);
                }
                else {
                    phaseActivity.setParentPhase(false);
                    phaseActivity.getPhase().setCancel(true);
                }
                phaseActivities.add(phaseActivity);
                for (int j = 0; j < phasesList.get(i).getActivities().size(); j++) {
                    PhaseActivity phaseActivity1 = new PhaseActivity();
                    phaseActivity1.setActivity(phasesList.get(i).getActivities().get(j));
                    if(i==0 && j==0) {
                        phaseActivity1.setParentActivity(true);
                        phaseActivity1.getActivity().setCancel(false);
                    } else {
                        if (CompleteScreenHelper.isActivityType(phasesList.get(i).getActivities().get(j), "I")) {
                            phaseActivity1.setParentActivity(false);
                            phaseActivity1.getActivity().setCancel(true);
                        } else {
                            phaseActivity1.setParentActivity(false);
                            phaseActivity1.getActivity().setCancel(true);
                        }
                    }
                    phaseActivities.add(phaseActivity1);
                }
            }
            // The adapter gets the new rows and buttons and is set again, so the list redraws from
            // the start.
            createInspectionAdapter.setPhaseActivities(phaseActivities, bStartInsp, bScheduleInsp, bSave, createInspLiteLL, isCancelEnable);
            createInspectionAdapter.setListener(this);
            activityListRV.setAdapter(createInspectionAdapter);

        } else {
            phaseActivities = new ArrayList<>();
            PhaseActivity phaseActivity;
            for (int i = 0; i < phasesList.size(); i++) {
                phaseActivity = new PhaseActivity();
                phaseActivity.setPhase(phasesList.get(i));
                if (i == 0){
                    phaseActivity.setParentPhase(true);
                    phaseActivity.getPhase().setCancel(false);
                }
                else {
                    phaseActivity.setParentPhase(false);
                    phaseActivity.getPhase().setCancel(false);
                }
                phaseActivities.add(phaseActivity);
                for (int j = 0; j < phasesList.get(i).getActivities().size(); j++) {
                    PhaseActivity phaseActivity1 = new PhaseActivity();
                    phaseActivity1.setActivity(phasesList.get(i).getActivities().get(j));
                    if(i==0 && j==0) {
                        phaseActivity1.setParentActivity(true);
                        phaseActivity1.getActivity().setCancel(false);
                    } else {
                        phaseActivity1.setParentActivity(false);
                        phaseActivity1.getActivity().setCancel(false);
                    }
                    phaseActivities.add(phaseActivity1);
                }
            }
            createInspectionAdapter.setPhaseActivities(phaseActivities, bStartInsp, bScheduleInsp, bSave, createInspLiteLL, isCancelEnable);
            createInspectionAdapter.setListener(this);
            activityListRV.setAdapter(createInspectionAdapter);
        }
    }

    /**
     * Rebuilds the activity list. nullNotSet true resets the parallel lists and computes default
     * dates; false copies the stored dates and approvers back onto the Activity objects.
     * createAdapter true replaces the adapter instance. The buttons shown also depend on whether
     * there are phases.
     */
    private void setAdapter(List<Phase> phasesList, boolean nullNotSet, boolean isCancelEnable, boolean createAdapter) {
        // With phases only Save is offered. Without phases the start and schedule buttons and the
        // lite layout appear.
        if (!phasesList.isEmpty()) {
            bSave.setVisibility(View.VISIBLE);
            bScheduleInsp.setVisibility(View.GONE);
            bStartInsp.setVisibility(View.GONE);
            createInspLiteLL.setVisibility(View.GONE);
        } else {
            bScheduleInsp.setVisibility(View.VISIBLE);
            bStartInsp.setVisibility(View.VISIBLE);
            bSave.setVisibility(View.GONE);
            createInspLiteLL.setVisibility(View.VISIBLE);
        }
        if (nullNotSet) {
            approver = new ArrayList<>();
            dates = new ArrayList<>();
            activities = new ArrayList<>();
            actId = new ArrayList<>();
            phaseActivities.clear();


            // count is the flat index of an activity across all phases, and it is the index used
            // by the parallel lists.
            for (int i = 0, phasesListSize = phasesList.size(), count = 0; i < phasesListSize; i++) {
                // The map is cleared before the first phase only, so its keys run from 1 across
                // all phases, one per activity in the flat list.
                if (i == 0) {
                    activityAssignees.clear();
                }
                for (int j = 0, activitiesSize = phasesList.get(i).getActivities().size(); j < activitiesSize; j++) {
                    // Keys are assigned as the current size plus one, so they run 1, 2, 3 and so
                    // on, one per activity.
                    activityAssignees.put(activityAssignees.size() + 1, new ArrayList<>());

                    activities.add(phasesList.get(i).getActivities().get(j));
                    actId.add(phasesList.get(i).getActivities().get(j).getId());

                    // Each activity starts with the placeholder date "null" and approver 0, and
                    // the placeholder is replaced below.
                    dates.add("null");
                    approver.add(0);

                    // The first activity and activities of duration type "D" get computed dates.
                    // Other activities copy the previous activity's date.
                    if (count == 0 || activities.get(count).getDurationType().equalsIgnoreCase("D")) {
                        String fDate;
                        // The first and parallel activities start on the current date, the others after the previous one's duration
                        if (count == 0 || activities.get(count).getAllowParallel() == 1) {
                            Calendar calendar = Calendar.getInstance();
                            // Today's date is taken from the values captured in onCreate. Example:
                            // month index 2 and day 5 give "05/03/" plus the year.
                            calendar.set(currentYear, currentMonth, currentDay);
                            month = calendar.get(Calendar.MONTH);
                            day = calendar.get(Calendar.DAY_OF_MONTH);
                            year = calendar.get(Calendar.YEAR);
                            if (month < 9 && day <= 9)
                                fDate = "0" + day + "/0" + (1 + month) + "/" + year;
                            else if (month < 9)
                                fDate = day + "/0" + (1 + month) + "/" + year;
                            else if (day <= 9)
                                fDate = "0" + day + "/" + (1 + month) + "/" + year;
                            else fDate = day + "/" + (1 + month) + "/" + year;
                        } else {
                            // The previous activity's date plus its duration interval. Example:
                            // "30/01" plus 5 gives "04/02".
                            String[] spliDate = dates.get(count - 1).split("/");
                            year = Integer.parseInt(spliDate[2]);
                            month = Integer.parseInt(spliDate[1]);
                            day = Integer.parseInt(spliDate[0]);
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(year, month - 1, day);
                            calendar.add(Calendar.DAY_OF_YEAR, activities.get(count - 1).getDurationInterval());
                            month = calendar.get(Calendar.MONTH);
                            day = calendar.get(Calendar.DAY_OF_MONTH);
                            year = calendar.get(Calendar.YEAR);
                            if (month < 9 && day <= 9)
                                fDate = "0" + day + "/0" + (1 + month) + "/" + year;
                            else if (month < 9)
                                fDate = day + "/0" + (1 + month) + "/" + year;
                            else if (day <= 9)
                                fDate = "0" + day + "/" + (1 + month) + "/" + year;
                            else fDate = day + "/" + (1 + month) + "/" + year;
                        }
                        dates.remove(count);
                        dates.add(count, fDate);
                        phasesList.get(i).getActivities().get(j).setDate(fDate);
                    } else {
                        // Takes the previous activity's date and adds zero days, which only
                        // normalises its format.
                        String[] spliDate = dates.get(count - 1).split("/");
                        year = Integer.parseInt(spliDate[2]);
                        month = Integer.parseInt(spliDate[1]);
                        day = Integer.parseInt(spliDate[0]);
                        Calendar calendar = Calendar.getInstance();
                        // The month parsed from the string is one-based, so it is lowered by one
                        // for set and raised by one when read back; the padding test below is
                        // therefore month <= 9 rather than month < 9.
                        calendar.set(year, month - 1, day);
                        calendar.add(Calendar.DAY_OF_YEAR, 0);
                        month = calendar.get(Calendar.MONTH) + 1;
                        day = calendar.get(Calendar.DAY_OF_MONTH);
                        year = calendar.get(Calendar.YEAR);
                        String date;
                        if (month <= 9 && day <= 9)
                            date = "0" + day + "/0" + month + "/" + year;
                        else if (month <= 9)
                            date = day + "/0" + month + "/" + year;
                        else if (day <= 9)
                            date = "0" + day + "/" + month + "/" + year;
                        else date = day + "/" + month + "/" + year;
                        dates.remove(count);
                        dates.add(count, date);
                        phasesList.get(i).getActivities().get(j).setDate(date);
                    }
                    count++;
                }
            }

            // The rows were cleared above, so they are built afresh here with nothing cancelled
            // and only the first phase and first activity as parents.
            if (phaseActivities.isEmpty()) {
                phaseActivities = new ArrayList<>();
                PhaseActivity phaseActivity;
                for (int i = 0; i < phasesList.size(); i++) {
                    phaseActivity = new PhaseActivity();
                    phaseActivity.setPhase(phasesList.get(i));
                    phaseActivity.getPhase().setCancel(false);
                    if (i == 0)
                        phaseActivity.setParentPhase(true);
                    else
                        phaseActivity.setParentPhase(false);
                    phaseActivities.add(phaseActivity);
                    for (int j = 0; j < phasesList.get(i).getActivities().size(); j++) {
                        PhaseActivity phaseActivity1 = new PhaseActivity();
                        phaseActivity1.setActivity(phasesList.get(i).getActivities().get(j));
                        phaseActivity1.getActivity().setCancel(false);
                        phaseActivity1.setPhaseCancel(false);
                        if (i == 0 && j == 0)
                            phaseActivity1.setParentActivity(true);
                        else
                            phaseActivity1.setParentActivity(false);
                        phaseActivities.add(phaseActivity1);
                    }
                }
                // createAdapter false keeps the adapter instance made in onCreate or on an earlier
                // rebuild.
                if (createAdapter) {
                    createInspectionAdapter = new CreateInspectionAdapter();
                }
                createInspectionAdapter.setPhaseActivities(phaseActivities, bStartInsp, bScheduleInsp, bSave, createInspLiteLL, isCancelEnable);
                createInspectionAdapter.setListener(this);
                activityListRV.setAdapter(createInspectionAdapter);
            } else {
                phaseActivities = new ArrayList<>();
                PhaseActivity phaseActivity;
                for (int i = 0; i < phasesList.size(); i++) {
                    phaseActivity = new PhaseActivity();
                    phaseActivity.setPhase(phasesList.get(i));
                    if (i == 0)
                        phaseActivity.setParentPhase(true);
                    else
                        phaseActivity.setParentPhase(false);
                    phaseActivities.add(phaseActivity);
                    for (int j = 0; j < phasesList.get(i).getActivities().size(); j++) {
                        PhaseActivity phaseActivity1 = new PhaseActivity();
                        phaseActivity1.setActivity(phasesList.get(i).getActivities().get(j));
                        if (i == 0 && j == 0)
                            phaseActivity1.setParentActivity(true);
                        else
                            phaseActivity1.setParentActivity(false);
                        phaseActivities.add(phaseActivity1);
                    }
                }
                if (createAdapter) {
                    createInspectionAdapter = new CreateInspectionAdapter();
                    createInspectionAdapter.setPhaseActivities(phaseActivities, bStartInsp, bScheduleInsp, bSave, createInspLiteLL, isCancelEnable);
                    createInspectionAdapter.setListener(this);
                    activityListRV.setAdapter(createInspectionAdapter);
                } else {
                    createInspectionAdapter.refresh(phaseActivities, false);
                }
            }
        } else {
            // Copies dates and approvers back onto each Activity by matching ids, so the rebuilt
            // rows show the values already chosen.
            for (int i = 0; i < phasesList.size(); i++) {
                for (int j = 0; j < phasesList.get(i).getActivities().size(); j++) {
                    for (int k = 0; k < activities.size(); k++) {
                        if (activities.get(k).getId() == phasesList.get(i).getActivities().get(j).getId()) {
                            phasesList.get(i).getActivities().get(j).setDate(dates.get(k));
                            phasesList.get(i).getActivities().get(j).setEmpId(approver.get(k));
                        }
                    }

                }
            }
            phaseActivities = new ArrayList<>();
            PhaseActivity phaseActivity;
            for (int i = 0; i < phasesList.size(); i++) {
                phaseActivity = new PhaseActivity();
                phaseActivity.setPhase(phasesList.get(i));
                if (i == 0)
                    phaseActivity.setParentPhase(true);
                else
                    phaseActivity.setParentPhase(false);
                phaseActivities.add(phaseActivity);
                // One new empty entry is added per phase and per activity, with keys continuing
                // after the entries already in the map.
                activityAssignees.put(activityAssignees.size() + 1, new ArrayList<>());

                for (int j = 0; j < phasesList.get(i).getActivities().size(); j++) {
                    PhaseActivity phaseActivity1 = new PhaseActivity();
                    phaseActivity1.setActivity(phasesList.get(i).getActivities().get(j));
                    if (i == 0 && j == 0) {

                        phaseActivity1.setParentActivity(true);
                    } else {
                        phaseActivity1.setParentActivity(false);
                    }
                    phaseActivities.add(phaseActivity1);
                    activityAssignees.put(activityAssignees.size() + 1, new ArrayList<>());
                }
            }
            // The existing adapter is refreshed in place instead of being replaced.
            createInspectionAdapter.refresh(phaseActivities, false);
        }

    }

    /**
     * Starts loading activities for the chosen checklist. The parallel lists and the picker and
     * scratch date fields are reset to today, and the live network state, not isOnline, decides
     * between the server and the local database.
     */
    private void setChecklist() {
        if (checklistId > 0) {
            dates = new ArrayList<>();
            approver = new ArrayList<>();
            actId = new ArrayList<>();

            calendar = Calendar.getInstance();
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH);
            mDay = calendar.get(Calendar.DAY_OF_MONTH);

            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            if (BaseFunction.checkNetworkConnection(context)) {
                getActivitiesFromService();
            } else {
                getActivitiesFromLocal();
            }
        }
    }

    /**
     * The Calendar month is zero-based, so it is raised by one and padded when below 9. Example:
     * month index 8 and day 3 give "03/09/" plus the year.
     */
    private void setDate(EditText mDate, int year, int month, int day) {
        String format;
        if (month < 9 && day <= 9)
            format = "0" + day + "/0" + (1 + month) + "/" + year;
        else if (month < 9)
            format = day + "/0" + (1 + month) + "/" + year;
        else if (day <= 9)
            format = "0" + day + "/" + (1 + month) + "/" + year;
        else format = day + "/" + (1 + month) + "/" + year;
        mDate.setText(format);
    }

    /**
     * Updates the "completed/total" progress of an inspection, or of its parent when one is found,
     * and saves it. incrementInspection adds one completed activity unless the status is "Ready to
     * Upload".
     */
    private void setInspectionDetailsOffline(Inspection inspection, boolean incrementInspection){
        Inspection parentInspection = null;
        if(inspection != null) {
            String actProgress = inspection.getActivityProgress();
            // Without progress text, the parent is found by local id when the inspection id is
            // "0", otherwise by online id.
            if (actProgress == null) {
                if (inspection.getInspectionID().equals("0")) {
                    parentInspection = inspectionSQLAdapter.getInspectionDetailsByLocalInspectionId(inspection.getParentScheduleId(), 0L);
                } else {
                    parentInspection = inspectionSQLAdapter.getInspectionDetailsByOnlineInspectionId(inspection.getParentScheduleId(), 0L);
                }
                if (parentInspection != null) {
                    actProgress = parentInspection.getActivityProgress();
                    inspection = parentInspection;
                } else {
                    parentInspection = inspectionSQLAdapter.getInspectionDetailsByOnlineInspectionId(inspection.getParentScheduleId(), 0L);
                }
            } else {
                parentInspection = inspectionSQLAdapter.getInspectionDetailsByOnlineInspectionId(inspection.getParentScheduleId(), 0L);
            }
            // A parent that was found replaces the inspection, so the parent's progress is the one
            // updated.
            if(parentInspection != null){
                actProgress = parentInspection.getActivityProgress();
                inspection = parentInspection;
            }
            if (actProgress != null) {

                String[] actProgressArray = actProgress.split("/");
                int completed = Integer.parseInt(actProgressArray[0]);
                int total = Integer.parseInt(actProgressArray[1]);

                if (incrementInspection && inspection.getStatusId() !=null && !inspection.getStatusId().equals("Ready to Upload"))
                    completed = completed + 1;

                String completionPercentage;
                // The count never goes past the total. Example: "2/3" becomes "3/3", but "3/3"
                // stays "3/3".
                if(total>=completed)
                    completionPercentage = completed+"/"+ total;
                else
                    completionPercentage = Integer.parseInt(actProgressArray[0])+"/"+ total;

                inspection.setActivityProgress(completionPercentage);

                // The progress is written for the whole project, then the inspection row itself is
                // updated.
                inspectionSQLAdapter.updateActivityProgress(completionPercentage, inspection.getProjectId());
                inspectionSQLAdapter.updateInspection(inspection, inspection.isSubInsp(), false);
            }
        }
    }


    /**
     * Writes the hour and minute from the calendar field as "HH:mm". Example: 9 hours and 5
     * minutes give "09:05".
     */
    private void setTime(EditText mDate) {
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinutes = calendar.get(Calendar.MINUTE);
        String format;
        if (mHour <= 9 && mMinutes <= 9)
            format = "0" + mHour + ":0" + mMinutes;
        else if (mHour <= 9)
            format = "0" + mHour + ":" + mMinutes;
        else if (mMinutes <= 9)
            format = mHour + ":0" + mMinutes;
        else format = mHour + ":" + mMinutes;
        mDate.setText(format);
    }

    /**
     * Opens a date picker starting at today, with today as the earliest date allowed. The chosen
     * date is stored in the scratch fields and written to the field.
     */
    private void showDatePicker(EditText mDate) {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.PickerTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                NewInspectionActivity.setYear(NewInspectionActivity.this, year);
                NewInspectionActivity.setMonth(NewInspectionActivity.this, monthOfYear);
                NewInspectionActivity.setDay(NewInspectionActivity.this, dayOfMonth);
                NewInspectionActivity.applyDate(NewInspectionActivity.this, mDate, year, monthOfYear, dayOfMonth);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Opens a date picker for one activity row. A parallel activity starts at its own date; others
     * start at today's date from onCreate. The starting date is also the earliest date the picker
     * allows.
     */
    private void showDatePickerForRV(com.drameno.proinspector.Enterprise.Inspection.Activity activity, int position,
                                     InspectionInterface inspectionInterface) {
        final Calendar c = Calendar.getInstance();
        String[] temp = activity.getDate().split("/");
        if (activity.getAllowParallel() == 1) {
            c.set(Integer.valueOf(temp[2]), Integer.valueOf(temp[1]) - 1, Integer.valueOf(temp[0]));
        } else {
            c.set(currentYear, currentMonth, currentDay);
        }
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.PickerTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                NewInspectionActivity.setYear(NewInspectionActivity.this, year);
                NewInspectionActivity.setMonth(NewInspectionActivity.this, monthOfYear);
                NewInspectionActivity.setDay(NewInspectionActivity.this, dayOfMonth);

                if (inspectionInterface != null) {
                    // The picker month is zero-based, so it is raised by one before formatting for
                    // the adapter row.
                    String date = NewInspectionActivity.getDateFor(NewInspectionActivity.this, year, monthOfYear + 1, dayOfMonth);
                    inspectionInterface.onChanges(position, date);
                }
                // The later dates are recomputed from the pick, then the existing adapter is
                // refreshed without resetting the lists.
                NewInspectionActivity.loadDateList(NewInspectionActivity.this, activity, year, monthOfYear, dayOfMonth);
                NewInspectionActivity.invokeSetAdapter(NewInspectionActivity.this,
                        NewInspectionActivity.getPhasesList(NewInspectionActivity.this), false,
                        NewInspectionActivity.isCancelEnable(NewInspectionActivity.this), false);

            }
        }, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        datePickerDialog.updateDate(mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Opens a 24-hour time picker starting at the current time. The chosen time is written as
     * "HH:mm:00". Example: 7 and 30 give "07:30:00".
     */
    private void showTimePicker(EditText mTime) {
        calendar = Calendar.getInstance();
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, R.style.PickerTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String format;
                if (hourOfDay <= 9 && minute <= 9)
                    format = "0" + hourOfDay + ":0" + minute + ":00";
                else if (hourOfDay <= 9)
                    format = "0" + hourOfDay + ":" + minute + ":00";
                else if (minute <= 9)
                    format = hourOfDay + ":0" + minute + ":00";
                else format = hourOfDay + ":" + minute + ":00";
                mTime.setText(format);
            }
        }, mHour, mMinute, true);
        String selectTime = BaseFunction.translateMessages(context, "SC007_lbl_SelectTime");
        timePickerDialog.setTitle(selectTime.isEmpty() ? getResources().getString(R.string.SC008_lbl_SelectTime) : selectTime);
        timePickerDialog.show();
    }

    /**
     * Gives listener classes the phases that the adapter was built from.
     */
    public static List<Phase> getPhasesList(NewInspectionActivity newInspectionActivity){
        return newInspectionActivity.phasesList;
    }

    public static void setPhasesList(NewInspectionActivity newInspectionActivity, List<Phase> phasesList){
        newInspectionActivity.phasesList = phasesList;
    }

    /**
     * Shows the current object and checklist names; onCreate and triggerObjectCheckListUpdate call
     * it.
     */
    private void updateObjectCheckListDetails() {
        objectTV.setText(objectName);
        checklistTV.setText(checklistName);
    }

    /**
     * Downloads each internal lookup table in turn. A non-empty answer replaces the stored values
     * of that table; an empty answer leaves them as they were.
     */
    public void downloadLookupData(List<Integer> lookUpIds) {
        for (int lookupId : lookUpIds) {
            entityWebServices.GetInternalLookUpByID(lookupId, new EntityWebServices.EntityWebServiceCommunicator() {
                @Override
                public void onEntityListReturned(List<Entity> entityList, int request_code) {

                }

                @Override
                public void onGetEntityByIdReturned(Map<String, String> entityMap, Map<String, String> childEntityMap) {

                }

                @Override
                public void onGetAllLookUpItemsReturned(List<Lookup> lookupList, int lookUpId) {
                    if (!lookupList.isEmpty()) {
                        // Deletes using the id of the current loop item captured by this callback,
                        // not the id the callback reports.
                        inspectionSQLAdapter.deleteLookUpvalues(lookupId);
                        inspectionSQLAdapter.saveLookUpValuesBulk(lookupList);
                    }
                }

                @Override
                public void onGetContactResultReturned(ObjectContacts objectContacts) {

                }

                @Override
                public void onSaveEntityReturned(boolean isUpdated, List<CustomDictionary> customDictionary, int eid, int requestCode) {

                }

                @Override
                public void onDynamicAttributesValuesReturned(Map<String, String> map) {

                }

                @Override
                public void onSyncTableRetrieved(List<RefreshTables> refreshTablesList) {

                }

                @Override
                public void onSaveAttributesValuesReturned(int isUpdated) {
                }

                @Override
                public void onGetAttributeListReturned(List<Attributes> attributesList) {
                }

                @Override
                public void onSaveContactsResultReturned(long id) {

                }
            });
        }
    }

    /**
     * Before handling request 101, the offline case marks progress: it takes the inspection with
     * the highest local schedule id, finds its first inspection activity allocated to the active
     * user, and passes it to getInspection.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // This step runs only when the device has no connection, whatever the request code.
        if (!BaseFunction.checkNetworkConnection(context)) {
            long scheduleId = inspectionSQLAdapter.getMaxScheduleIdValue();
            Inspection inspectionBean = inspectionSQLAdapter.getInspectionDetails(scheduleId);

            List<WorkflowExecutionDetails> workflowExecutionDetails;
            if (inspectionBean != null) {
                workflowExecutionDetails = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(inspectionBean.getLocalProjectId());
            } else {
                workflowExecutionDetails = new ArrayList<>();
            }
            if (workflowExecutionDetails.size() > 0) {
                for (int i = 0; i < workflowExecutionDetails.size(); i++) {

                    if (workflowExecutionDetails.get(i).getAllocatedTo() == MainActivity.ACTIVE_USER_ID && workflowExecutionDetails.get(i).getActivityType().trim().equals("I")) {
                        this.workflowExecutionDetails.add(workflowExecutionDetails.get(i));
                        // The found row is appended to the collected list, and the activity id of
                        // the list's first entry is passed on.
                        getInspection(this.workflowExecutionDetails.get(0).getActivityId(), scheduleId, false, true, inspectionBean);
                        break;
                    }
                }
            }
        }
        // Any screen started with 101 ends here, and this screen returns ProductID and TabPos to
        // its caller.
        if (requestCode == 101) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("ProductID", productId);
            returnIntent.putExtra("TabPos", tabId);
            this.setResult(requestCode1, returnIntent);
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * Back returns the same result as a finished flow, with requestCode1 as the result code and
     * the slide-left animation.
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("ProductID", productId);
        returnIntent.putExtra("TabPos", tabId);
        this.setResult(requestCode1, returnIntent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Adapter callback for a row's checkbox, where unchecked means cancelled. Nothing changes
     * while the list is still computing its layout.
     */
    @Override
    public void onCheckedChange(final int position, boolean isChecked) {
        boolean isCancelAble = !isChecked;
        if (!activityListRV.isComputingLayout()) {
            if (phaseActivities.get(position).getActivity() != null) {
                if (phaseActivities.get(position).getActivity().getActivityType().trim().equals("I")) {
                    // Stops at the first row that is not an approval activity
                    for (int i = position + 1; i < phaseActivities.size() && phaseActivities.get(i).getActivity() != null
                            && phaseActivities.get(i).getActivity().getActivityType().trim().equals("A"); i++) {
                        phaseActivities.get(i).getActivity().setCancel(isCancelAble);
                        phaseActivities.get(i).setPhaseCancel(isCancelAble);
                    }
                }
                createInspectionAdapter.setPhaseActivities(phaseActivities, bStartInsp, bScheduleInsp, bSave, createInspLiteLL, isCancelEnable);
                createInspectionAdapter.setListener(this);
                activityListRV.setAdapter(createInspectionAdapter);
                activityListRV.scrollToPosition(position);
            } else {
                // A phase row passes its cancel state to every activity row after it, up to the
                // next phase row.
                phaseActivities.get(position).getPhase().setCancel(isCancelAble);
                for (int i = position + 1; i < phaseActivities.size() && phaseActivities.get(i).getActivity() != null; i++) {
                    phaseActivities.get(i).getActivity().setCancel(isCancelAble);
                    phaseActivities.get(i).setPhaseCancel(isCancelAble);
                }
                createInspectionAdapter.setPhaseActivities(phaseActivities, bStartInsp, bScheduleInsp, bSave, createInspLiteLL, isCancelEnable);
                createInspectionAdapter.setListener(this);
                activityListRV.setAdapter(createInspectionAdapter);
                activityListRV.scrollToPosition(position);
            }
        }


    }

    /**
     * Adapter callback for choosing an employee. Multi-user activities keep a list under key index
     * plus one, and its first entry becomes the approver. Single-user activities store the id
     * directly in approver.
     */
    @Override
    public void onApproverChange(long id, Activity activity, int position, boolean isChecked, boolean isForMultiSelect) {

        if (activity.isAllowMultipleUsers()) {
            List<Integer> integerList1 = new ArrayList<Integer>();
            for (int i = 0; i < activities.size(); i++) {
                if (activity.getId() == activities.get(i).getId()) {
                    integerList1 = (List<Integer>) activityAssignees.get(i + 1);
                    if (integerList1 == null || (integerList1 != null && integerList1.size() == 0)) {
                        integerList1 = new ArrayList<>();
                    }
                    // Checking removes any copy of the id first and then appends it. Unchecking
                    // removes it.
                    if (isChecked) {
                        for (int j = 0; j < integerList1.size(); j++) {
                            if (integerList1.get(j) == id) {
                                integerList1.remove(j);
                            }
                        }
                        // The long id becomes an Integer through its text, which throws for ids
                        // outside the int range.
                        integerList1.add(Integer.valueOf(String.valueOf(id)));
                    } else {
                        for (int j = 0; j < integerList1.size(); j++) {
                            if (integerList1.get(j) == id) {
                                integerList1.remove(j);
                            }
                        }
                    }

                    activityAssignees.put(i + 1, integerList1);
                    if (integerList1.size() > 0) {
                        // With more than one approver entry, the value at i is replaced, or
                        // appended when the list is shorter. With one entry or none, the entry at
                        // i is removed and the value appended.
                        if (approver.size() > 1) {
                            if (approver.size() > i) {
                                approver.remove(i);
                                approver.add(i, integerList1.get(0));
                            } else {
                                approver.add(integerList1.get(0));
                            }
                        } else {
                            approver.remove(i);
                            approver.add(integerList1.get(0));
                        }
                    } else {
                        if (approver.size() > 1) {
                            if (approver.size() > i) {
                                approver.remove(i);
                                approver.add(i, 0);
                            } else {
                                approver.add(0);
                            }
                        } else {
                            approver.remove(i);
                            approver.add(0);
                        }
                    }
                }
            }
            // The adapter row of the same activity gets the first assignee and the whole list, so
            // the list shows the choice.
            for (int i = 0; i < phaseActivities.size(); i++) {
                if (phaseActivities.get(i).getActivity() != null) {
                    if (phaseActivities.get(i).getActivity().getId() == activity.getId()) {

                        if (integerList1.size() > 0) {
                            phaseActivities.get(i).getActivity().setEmpId(integerList1.get(0));
                        }
                        phaseActivities.get(i).getActivity().setEmpIds(integerList1);
                        break;
                    }
                }
            }
        } else {
            // For single-user activities the approver at the activity's index is replaced with the
            // chosen id, using the same size rules as above.
            for (int i = 0; i < activities.size(); i++) {
                if (activity.getId() == activities.get(i).getId()) {
                    if (approver.size() > 1) {
                        if (approver.size() > i) {
                            approver.remove(i);
                            approver.add(i, Integer.valueOf(String.valueOf(id)));
                        } else {
                            approver.add(Integer.valueOf(String.valueOf(id)));
                        }
                    } else {
                        approver.remove(i);
                        approver.add(Integer.valueOf(String.valueOf(id)));
                    }
                }
            }


            for (int i = 0; i < phaseActivities.size(); i++) {
                if (phaseActivities.get(i).getActivity() != null) {
                    if (phaseActivities.get(i).getActivity().getId() == activity.getId()) {
                        phaseActivities.get(i).getActivity().setEmpId(id);
                        break;
                    }
                }
            }
        }

        // Closes the soft keyboard after the choice.
        BaseFunction.hideKeyboard(this);
    }

    /**
     * Adapter callback for a row's date; it opens the row date picker.
     */
    @Override
    public void onDateChange(Activity activity, int position, InspectionInterface inspectionInterface) {
        showDatePickerForRV(activity, position, inspectionInterface);
    }

    /**
     * Reads the views, services and launch extras, captures today's date, checks the cancel
     * permission, and translates the labels. It then fills the entity spinner, attaches the button
     * listeners, and finally loads the checklist's activities.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_inspection);

        createInspLiteLL = findViewById(R.id.createInspLiteLL);
        bSave = findViewById(R.id.bSave);
        final TextView toolBarTitle = findViewById(R.id.tvToolbarTitle);
        final Toolbar toolBar = findViewById(R.id.appToolBar);
        bStartInsp = findViewById(R.id.bStartInsp);
        bScheduleInsp = findViewById(R.id.bScheduleInsp);
        toolBarSubTitle = findViewById(R.id.tvToolbarSubTitle);
        toolbarSpinner = findViewById(R.id.toolbarSpinner);
        activityListRV = findViewById(R.id.activityListRV);
        scheduleCV = findViewById(R.id.scheduleCV);
        checklistTV = findViewById(R.id.checklistTV);
        objectTV = findViewById(R.id.objectTV);
        context = getApplicationContext();
        stringConstants = new StringConstants();
        intent = getIntent();
        CommonSQLAdapter commonSQLAdapter = CommonSQLAdapter.getInstance(this);
        inspectionWebServices = new InspectionWebServices(this);
        entityWebServices = new EntityWebServices(this);
        inspectionCommonHelper = InspectionCommonHelper.getInstance(context);
        appPreferences = getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(this);
        createInspectionAdapter = new CreateInspectionAdapter();
        String entityIdStr = appPreferences.getString("EntityId", "0");
        // The entity starts from the stored preference, defaulting to "0". Non-numeric text throws
        // here.
        entityId = Integer.parseInt(entityIdStr);
        workflowExecutionDetails = new ArrayList<>();
        tempworkflowExecutionDetails = new ArrayList<>();
        activitiesList = new ArrayList<>();
        inspections = new Inspection();
        String loading = BaseFunction.translateMessages(context, "SC000_msg_Loading");

        if (loading.isEmpty()) {
            loading = context.getResources().getString(R.string.SC010_lbl_Loading);
        }

        progressDialog = new ProgressDialog(NewInspectionActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(loading);

        Intent myIntent = getIntent();
        // The launch intent must carry extras; the reads below fail on a missing bundle.
        Bundle myBundle = myIntent.getExtras();
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        entityCollapET = toolBar.findViewById(R.id.entityNameTV);
        entityCollapET.setVisibility(View.GONE);
        String title = BaseFunction.translateMessages(context, "SC007_lbl_Inspection");

        if (title.isEmpty()) {
            title = context.getResources().getString(R.string.SC008_lbl_Inspection);
        }
        toolBarTitle.setText(title);
        productId = myBundle.getLong("ProductID", 0);
        checklistId = myBundle.getInt("ChecklistId", 0);
        objectId = myBundle.getInt("ObjectID", 0);
        checklistName = myBundle.getString("checklistName", "");
        objectName = myBundle.getString("ObjectName", "");
        // The WBS list is null when the extra is missing; the offline create with several ready
        // activities reads it.
        selectedWBSList = myBundle.getParcelableArrayList("selectedWbsList");
        isOnline = myBundle.getBoolean("IsOnline", false);
        requestCode1 = myBundle.getInt("RequestCode", 0);
        tabId = myBundle.getInt("TabPos", 0);
        productName = intent.getStringExtra("ProductName");
        updateObjectCheckListDetails();
        calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Cancelling activities is allowed only when the CancelActivity level has permissionView
        // equal to 1.
        PiAccessLevel userAccess = inspectionSQLAdapter.getPiAccessLevel("CancelActivity");
        if (userAccess != null) {
            int userAccessType = userAccess.getPermissionView();
            if (userAccessType == 1) {
                isCancelEnable = true;
            }
        }
        BaseFunction.translateTextView(context, toolBarTitle, "SC007_lbl_Inspection");
        BaseFunction.translateButton(context, bScheduleInsp, "SC007_btn_ScheduleInspection");
        BaseFunction.translateButton(context, bStartInsp, "SC007_btn_StartInspection");
        // Save uses the same translated label as the schedule button.
        BaseFunction.translateButton(context, bSave, "SC007_btn_ScheduleInspection");

        // The product id is stored as text for other screens.
        appPreferences.edit().putString("productID", String.valueOf(productId)).apply();

        // A stored menu for the product and entity gives the toolbar title in place of the
        // default.
        MenuList objMenu = commonSQLAdapter.getMenu(productId, String.valueOf(entityId));

        if (objMenu != null) {
            BaseFunction.translateTextView(context, toolBarTitle, objMenu.getDisplayName());
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        activityListRV.setLayoutManager(layoutManager);
        activityListRV.setNestedScrollingEnabled(false);
        List<Lookup> lookup = new ArrayList<>();
        List<Entity> entities = commonSQLAdapter.getEntity();
        List<String> name = new ArrayList<>();
        toolbarSpinner.setVisibility(View.VISIBLE);
        for (int i = 0; i < entities.size(); i++) {
            name.add(entities.get(i).getEntityName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(NewInspectionActivity.this, R.layout.spinner_textview, name);
        adapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
        toolbarSpinner.setAdapter(adapter);
        // Preselects the spinner entry matching the stored entity and stores its position.
        for (int j = 0; j < entities.size(); j++) {
            if (entities.get(j).getEntityId().equalsIgnoreCase(String.valueOf(entityId))) {
                toolbarSpinner.setSelection(j);
                appPreferences.edit().putInt("EntityPos", j).apply();
                break;
            }
        }
        onToolbarDropClicked(entities);
        // Start now, schedule and save each check the object and checklist first and then create
        // the inspection; the object/checklist card opens the picker.
        bStartInsp.setOnClickListener(new NewInspectionActivity$1(this));
        bScheduleInsp.setOnClickListener(new NewInspectionActivity$2(this));
        bSave.setOnClickListener(new NewInspectionActivity$3(this));
        scheduleCV.setOnClickListener(new NewInspectionActivity$4(this));
        // Runs last, because setAdapter needs the buttons, the recycler view and today's date set
        // above.
        setChecklist();
    }

    /**
     * menuTitle runs once here, which turns selectAll false and sets the title to "UnSelectAll".
     * The item is visible only with the cancel permission.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_inspection, menu);
        MenuItem selectItem = menu.findItem(R.id.menuSelect);
        menuTitle(selectItem);
        selectItem.setVisible(isCancelEnable);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is closed before the reference is cleared, so no visible dialog is left
        // behind.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        progressDialog = null;
        // Resets the static userSelected flag on ActivityHolder1.
        ActivityHolder1.userSelected = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.menuSelect) {
            menuTitle(item);
            selectUnSelectAll();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Payload for the online create, built in createInspection from this screen's ids and the
     * session's client, language, vertical and user ids.
     */
    public static class InspectionDetail {
        private long userId, objectId, languageId, verticalId, clientId, entityId, checkListId, projectId, productId;
        /**
         * BPM definition id of the first activity, or 0 when there are none.
         */
        private int defId;
        private String entityName;


        public long getUserId() {
            return userId;
        }

        public long getObjectId() {
            return objectId;
        }

        public int getDefId() {
            return defId;
        }

        public long getLanguageId() {
            return languageId;
        }

        public long getVerticalId() {
            return verticalId;
        }

        public long getClientId() {
            return clientId;
        }

        public long getEntityId() {
            return entityId;
        }

        public long getCheckListId() {
            return checkListId;
        }

        public long getProjectId() {
            return projectId;
        }

        public String getEntityName() {
            return entityName;
        }

        public void setEntityName(String entityName) {
            this.entityName = entityName;
        }

        public void setProjectId(long projectId) {
            this.projectId = projectId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setObjectId(long objectId) {
            this.objectId = objectId;
        }

        public void setDefId(int defId) {
            this.defId = defId;
        }

        public void setLanguageId(long languageId) {
            this.languageId = languageId;
        }

        public void setVerticalId(long verticalId) {
            this.verticalId = verticalId;
        }

        public void setClientId(long clientId) {
            this.clientId = clientId;
        }

        public void setEntityId(long entityId) {
            this.entityId = entityId;
        }

        public void setCheckListId(long checkListId) {
            this.checkListId = checkListId;
        }

        public long getProductId() {
            return productId;
        }

        public void setProductId(long productId) {
            this.productId = productId;
        }

    }

    /**
     * Opens the sub-inspection list for one workflow row, but only when configuration levels are
     * stored for the row's checklist; otherwise nothing happens. The later ActivityId extra, the
     * BPM execution id, replaces the activity id put first.
     */
    public void openSubInspectionScreen(WorkflowExecutionDetails workflowExecutionDetails, Inspection inspection) {
        List<Levels> categoryLevelsList = inspectionCommonHelper.getChecklistConfigByType(workflowExecutionDetails.getCheckListId());
        Intent intent = new Intent(context, SubInspectionsActivity.class);
        if (categoryLevelsList.size() > 0) {
            intent.putExtra("ScheduleId", workflowExecutionDetails.getScheduleId());
            intent.putExtra("ActivityId", workflowExecutionDetails.getActivityId());
            intent.putExtra("InspectionID", inspection.getInspectionID());
            intent.putExtra("EntityId", String.valueOf(entityId));
            intent.putExtra("ExecutionId", String.valueOf(workflowExecutionDetails.getExecutionId()));
            intent.putExtra("ObjectID", String.valueOf(workflowExecutionDetails.getObjectId()));
            intent.putExtra("InspectionCode", inspection.getInspectionCode());
            intent.putExtra("ProductID", productId);
            intent.putExtra("NewSum", true);
            intent.putExtra("ActType", workflowExecutionDetails.getActivityType().trim());
            intent.putExtra("ActivityId", workflowExecutionDetails.getBpmExecutionId());
            intent.putExtra("ActId", workflowExecutionDetails.getActivityId());
            intent.putExtra("ChecklistId", workflowExecutionDetails.getCheckListId());

            intent.putExtra("ProjectId", inspection.getProjectId());
            intent.putExtra("InitiatorDetails", workflowExecutionDetails.getInitiatorDetails());
            intent.putExtra("HasBPMId", true);
            intent.putExtra("INSPECTION", inspection);
            intent.putExtra("ParentInspectionId", workflowExecutionDetails.getScheduleId());
            intent.putParcelableArrayListExtra("LevelsList", (ArrayList<? extends Parcelable>) categoryLevelsList);
            intent.putExtra("WbsSelectedParentString", inspection.getWbsSelectedParentString());
            intent.putExtra("WbsSelectedString", inspection.getWbsSelectedString());
            intent.putExtra("IsTaskRequired", workflowExecutionDetails.isTaskRequired());
            intent.putExtra("IsSignRequired", workflowExecutionDetails.isSignNotRequired());
            intent.putExtra("IsCommentRequired", workflowExecutionDetails.isCommentmandatory());
            intent.putExtra("ParentWbsName", inspection.getParentWBSName());
            intent.putExtra("checklistName", inspection.getChecklistName());

            intent.putExtra("objectAddress", inspection.getObjectAddress());
            intent.putExtra("assertNumber", inspection.getAssertNumber());
            intent.putExtra("NewSum", true);
            intent.putExtra("RequestCode", 101);


            // InspLabel6 holds the object name when set, and InspLabel5 is used otherwise.
            if (inspection.getInspLabel6()!=null) {
                intent.putExtra("ObjectNameInspectioon", inspection.getInspLabel6());

            } else {
                intent.putExtra("ObjectNameInspectioon", inspection.getInspLabel5());
            }

            // IsEnable 1 with "I" means new, 1 with "A" means approve, and 2 means view only.
            if (workflowExecutionDetails.getIsEnable() == 1) {
                if (workflowExecutionDetails.getActivityType().trim().equals("I")) {
                    intent.putExtra("View", false);
                    intent.putExtra("Approve", false);
                    intent.putExtra("New", true);


                } else if (workflowExecutionDetails.getActivityType().trim().equals("A")) {
                    intent.putExtra("View", false);
                    intent.putExtra("Approve", true);
                    intent.putExtra("New", false);


                }
            } else if (workflowExecutionDetails.getIsEnable() == 2) {
                intent.putExtra("View", true);
                intent.putExtra("Approve", false);
                intent.putExtra("New", false);
            }
            startActivityForResult(intent, 101);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

    }

    /**
     * Each static accessor takes the activity and reads or writes one private field for listener
     * classes.
     */
    public static Context getContext(NewInspectionActivity fragment) {
        return fragment.context;
    }

    public static SharedPreferences getAppPreferences(NewInspectionActivity fragment) {
        return fragment.appPreferences;
    }

    public static void setCalendar(NewInspectionActivity fragment, Calendar value) {
        fragment.calendar = value;
    }

    public static Calendar getCalendar(NewInspectionActivity fragment) {
        return fragment.calendar;
    }

    public static ProgressDialog getProgressDialog(NewInspectionActivity fragment) {
        return fragment.progressDialog;
    }

    public static InspectionSQLAdapter getInspectionSQLAdapter(NewInspectionActivity fragment) {
        return fragment.inspectionSQLAdapter;
    }

    public static void setYear(NewInspectionActivity fragment, int value) {
        fragment.year = value;
    }

    public static void setMonth(NewInspectionActivity fragment, int value) {
        fragment.month = value;
    }

    public static void setDay(NewInspectionActivity fragment, int value) {
        fragment.day = value;
    }

    public static boolean isCancelEnable(NewInspectionActivity fragment) {
        return fragment.isCancelEnable;
    }

    public static List<PhaseActivity> getPhaseActivities(NewInspectionActivity fragment) {
        return fragment.phaseActivities;
    }

    public static List<Integer> getApprover(NewInspectionActivity fragment) {
        return fragment.approver;
    }

    public static List<String> getDates(NewInspectionActivity fragment) {
        return fragment.dates;
    }

    public static Map<Integer, String> getImageMap(NewInspectionActivity fragment) {
        return fragment.imageMap;
    }

    public static CreateInspectionAdapter getCreateInspectionAdapter(NewInspectionActivity fragment) {
        return fragment.createInspectionAdapter;
    }

    public static InspectionWebServices getInspectionWebServices(NewInspectionActivity fragment) {
        return fragment.inspectionWebServices;
    }

    public static String getProductName(NewInspectionActivity fragment) {
        return fragment.productName;
    }

    public static InspectionCommonHelper getInspectionCommonHelper(NewInspectionActivity fragment) {
        return fragment.inspectionCommonHelper;
    }

    public static String getChecklistName(NewInspectionActivity fragment) {
        return fragment.checklistName;
    }

    public static void setChecklistId(NewInspectionActivity fragment, int value) {
        fragment.checklistId = value;
    }

    public static void setObjectName(NewInspectionActivity fragment, String value) {
        fragment.objectName = value;
    }

    public static void setScheduleDate(NewInspectionActivity fragment, String value) {
        fragment.scheduleDate = value;
    }

    public static void setScheduleTime(NewInspectionActivity fragment, String value) {
        fragment.scheduleTime = value;
    }

    /**
     * The id goes to GetInspectionDetails with no Inspection object, so only the online request
     * can use it.
     */
    public static void invokeGetInspectionDetails(NewInspectionActivity activity, Long id) {
        activity.GetInspectionDetails(id, null);
    }

    public static long getProductId(NewInspectionActivity activity) {
        return activity.productId;
    }

    public static void downloadUserImageFromPhase(NewInspectionActivity activity) {
        activity.DownloadUserImageFromPhase();
    }

    public static boolean isCancelEnabled(NewInspectionActivity activity) {
        return activity.isCancelEnable;
    }

    /**
     * Forwards the raw list and the three flags, in order, as phases, nullNotSet, isCancelEnable
     * and createAdapter.
     */
    public static void invokeSetAdapter(NewInspectionActivity activity, List activityList, boolean a, boolean b, boolean c) {
        activity.setAdapter(activityList, a, b, c);
    }

    public static void launchExecutionScreen(NewInspectionActivity activity, WorkflowExecutionDetails workflowExecutionDetails, Inspection inspection, long id) {
        activity.openExecutionScreen(workflowExecutionDetails, inspection, id);
    }

    /**
     * Forwards the inspection, sync value and message to getChecklist in that order.
     */
    public static void loadChecklist(NewInspectionActivity activity, Inspection inspection, String syncValue, String message) {
        activity.getChecklist(inspection, syncValue, message);
    }

    public static void applyDate(NewInspectionActivity activity, EditText editText, int year, int monthOfYear, int dayOfMonth) {
        activity.setDate(editText, year, monthOfYear, dayOfMonth);
    }

    /**
     * Expects a one-based month, as getDate does.
     */
    public static String getDateFor(NewInspectionActivity activity, int year, int month, int day) {
        return activity.getDate(year, month, day);
    }

    /**
     * Expects a zero-based month, as delivered by the date picker.
     */
    public static void loadDateList(NewInspectionActivity activity, Activity selectedActivity, int year, int monthOfYear, int dayOfMonth) {
        activity.getDateList(selectedActivity, year, monthOfYear, dayOfMonth);
    }

    public static int getChecklistId(NewInspectionActivity activity) {
        return activity.checklistId;
    }

    public static int getObjectId(NewInspectionActivity activity) {
        return activity.objectId;
    }

    /**
     * The flag becomes createInspection's openDetail argument.
     */
    public static void startCreateInspection(NewInspectionActivity activity, boolean isCancel) {
        activity.createInspection(isCancel);
    }

    /**
     * Forwards to getInspectionDetail, with the message used as the source argument of the
     * request.
     */
    public static void loadInspectionDetail(NewInspectionActivity activity, Inspection inspection, String message) {
        activity.getInspectionDetail(inspection, message);
    }

    public static String getObjectName(NewInspectionActivity activity) {
        return activity.objectName;
    }

    public static void invokeSetChecklist(NewInspectionActivity activity) {
        activity.setChecklist();
    }

    public static List<Activity> getActivities(NewInspectionActivity activity) {
        return activity.activities;
    }

    public static void setMYear(NewInspectionActivity activity, int mYear) {
        activity.mYear = mYear;
    }

    public static void setMMonth(NewInspectionActivity activity, int mMonth) {
        activity.mMonth = mMonth;
    }

    public static void setMDay(NewInspectionActivity activity, int mDay) {
        activity.mDay = mDay;
    }

    /**
     * Goes through the static method, which uses position 1 for the detail step.
     */
    private void openDetailDialogForInspection(List workflowExecutionDetails, Inspection inspection) {
        openDetailDialogForInspection(this, workflowExecutionDetails, inspection);
    }
}
