/*
 * Drives a screen where the user picks an entity, a checklist and an object or WBS location,
 * reviews the checklist's workflow phases and activities with their start dates, approvers and
 * cancel flags, and then creates an inspection. Activities come from the web service when a
 * network is available and from the local database otherwise. setAdapter flattens them into the
 * parallel lists activities, actId, dates and approver, which share one index per activity and are
 * later read by createInspection. An online screen creates the inspection on the server, while
 * offline createInspection writes the inspection, its workflow execution rows and any
 * sub-inspections to the local database itself. Afterwards the screen either returns ProductID and
 * TabPos to its caller with requestCode1 as the result code, or opens the workflow, execution or
 * sub-inspection screen under request code 101, whose result in turn finishes this screen.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCommonHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.NewInspectionAdapter;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.TransactionHistory;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionScreenActivity;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RiskManagement.SubInspectionsActivity;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.Task.WorkFlowActivity;
import com.drameno.proinspector.WorkFlow;
import android.os.Parcelable;
import com.drameno.proinspector.PageSizeConstants;
import android.widget.Toast;
import com.drameno.proinspector.RiskManagement.SubInspection;
import java.util.Objects;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Object.ObjectWebServices;
import com.drameno.proinspector.SyncActivity;
import com.drameno.proinspector.Enterprise.Inspection.SelectObjectDialog;
import com.drameno.proinspector.RefreshTables;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.app.TimePickerDialog;
import android.widget.TimePicker;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Inspection.InspectionInterface;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.utils.InspectionHelper;

/**
 * Acts as the listener for both adapters it implements. onApproverChange, onCheckedChange and
 * onDateChange arrive from the activity rows those adapters draw. Each one edits this screen's
 * parallel lists or phaseActivities before the list is redrawn.
 */
public class NewInspectionActivityOld extends AppCompatActivity implements NewInspectionAdapter.NeInspectionInterface, CreateInspectionAdapter.CreateInspectionInterface {

    /**
     * Preferences file opened in onCreate. EntityId, EntityPos and productID are written here.
     * EmployeeName, dbSendforSA and the nested-object switch are read when a new inspection is
     * labelled or routed.
     */
    private SharedPreferences appPreferences;
    /**
     * Supplies the checklist configuration levels. Every screen launch in this class first asks it
     * for levels, and starts nothing or shows a message when that list is empty.
     */
    private InspectionCommonHelper inspectionCommonHelper;

    /**
     * Multi-user approver picks per activity, keyed by the activity's 1-based position in the flat
     * activities list, so the first activity is key 1. onApproverChange is the only writer, and
     * each value is a List of employee ids. createInspection reads key i + 1 offline and sends the
     * whole map to the server online.
     */
    public final HashMap approverLists = new HashMap();
    private Context context;
    private Intent intent;
    /**
     * Both stay empty until the static setters store a value. Offline creation writes scheduleDate
     * as the inspection start date and falls back to the first activity date while it is still
     * empty.
     */
    private String scheduleDate = "";
    private String scheduleTime = "";

    /**
     * Inspection handed to getInspection. getInspectionDetails reads its offline and
     * force-download flags and its project ids to decide which local rows to load and update.
     */
    private Inspection inspections;

    private Spinner toolbarSpinner;
    private LinearLayout dateTimeTvLL, dateTimeEtLL, wbsLL, createInspLiteLL, objectLiteLL;
    private TextView wbsTV, objectTV,  entityCollapET, signUpTV, toolBarSubTitle;
    private AutoCompleteTextView checklistATV,objectATV;
    private EditText checklistET, objectET, dateET, timeET;
    private Button bSave, bScheduleInsp, bStartInsp;

    /**
     * Single spinner dialog built in onCreate and reused for loading, checklist retrieval and WBS
     * paging. onDestroy cancels it and sets the field to null.
     */
    private ProgressDialog progressDialog;

    private RecyclerView activityListRV;
    private NewInspectionAdapter newInspectionAdapter;
    private CreateInspectionAdapter createInspectionAdapter;
    /**
     * parentId comes from the WBS dialog and objectId from the object picker; createInspection
     * uses parentId when it is above zero and objectId otherwise. checklistId 0 means no checklist
     * is chosen: setChecklist does nothing then, and clearing the checklist text sets it back to
     * 0.
     */
    private int parentId = 0, checklistId = 0, objectId=0;
    /**
     * tool stays false until the first entity is chosen in the toolbar spinner. listDetail is only
     * passed on to the WBS dialog.
     */
    private boolean tool = false, listDetail = false;
    /**
     * Set to false once a checklist or object dropdown has been filled.
     */
    private boolean asFirst = true;
    private String objectName,checklistName;
    private String productName;

    private List<WorkflowExecutionDetails> workflowExecutionDetails,tempworkflowExecutionDetails;
    /**
     * TransactionHistory copies of execution rows, rebuilt from scratch by each openDetailDialog
     * call.
     */
    private List<TransactionHistory> activitiesList;

    private List<com.drameno.proinspector.Enterprise.Object.Object> selectedWBSList = new ArrayList<>();
    private List<com.drameno.proinspector.Enterprise.Object.Object> objectsList = new ArrayList<>();
    private List<Checklist> checklists = new ArrayList<>();
    private List<Lookup> objects = new ArrayList<>();
    /**
     * Flat list of every non-phase activity in phase order, rebuilt by setAdapter. actId, dates
     * and approver are built in the same loop, so index k in all four lists describes the same
     * activity. onApproverChange and getDateList find an activity by id in this list to get k.
     */
    private List<Activity> activities = new ArrayList<>();
    /**
     * Position of the last row toggled through onCheckedChange; the list scrolls back to it after
     * the adapter is set again.
     */
    private int selectedPosition;
    private long productId;
    /**
     * phasesList holds the phases last loaded, each with its activities. phaseActivities is the
     * flat row list that CreateInspectionAdapter draws: one row per phase, followed by rows for
     * its activities. A row whose getActivity() is null is a phase row, which is how
     * onCheckedChange and onApproverChange tell the two kinds apart.
     */
    private List<Phase> phasesList = new ArrayList<>();
    private List<PhaseActivity> phaseActivities = new ArrayList<>();
    private StringConstants stringConstants;
    /**
     * Toggled by menuTitle before selectUnSelectAll reads it. onCreateOptionsMenu also calls
     * menuTitle, so the flag is already false when the menu first appears. The first tap flips it
     * to true, and that tap marks rows cancelled.
     */
    private boolean selectAll = true;
    /**
     * isCancelEnable is true only when the CancelActivity access level has view permission 1. It
     * shows the select menu item and is passed to setAdapter as phaseMode, which picks
     * CreateInspectionAdapter over NewInspectionAdapter.
     */
    private boolean asFirstChkLst=true,isCancelEnable = false;
    private boolean isChkOpened = false,isObjectOpened = false;
    /**
     * isOnline comes from the IsOnline intent extra and picks server or local creation and
     * opening; many other calls test the live network instead. isEnableNestedObject, read from
     * preferences, switches the layout to the WBS section and makes getWbs return at once.
     */
    private boolean isOnline, isEnableNestedObject = false;
    private InspectionWebServices inspectionWebServices;
    private EntityWebServices entityWebServices;
    private InspectionSQLAdapter inspectionSQLAdapter;

    /**
     * Recreated empty by setChecklist and filled by setAdapter. dates holds day/month/year text
     * with two-digit day and month, and its placeholder "null" lasts only until setAdapter
     * computes the entry. approver holds 0 for an activity with no approver chosen yet.
     */
    private List<Integer> actId;
    private List<Integer> approver;
    private List<String> dates;
    private Map<Integer, String> imageMap = new HashMap<>();
    /**
     * entityId is parsed from the EntityId preference and replaced whenever the toolbar spinner
     * changes. tabId and requestCode1 come from the launching intent and are only echoed back when
     * the screen finishes, with requestCode1 used as the result code.
     */
    private int entityId;
    private int tabId;
    private int requestCode1;

    /**
     * currentYear, currentMonth and currentDay are set to today once in onCreate. They are the
     * start date for the first activity and for non-parallel row pickers. year, month and day are
     * scratch values overwritten by each date calculation. mYear, mMonth and mDay seed the pickers
     * and the On label of offline inspections. Months here are 0-based as Calendar returns them,
     * except just after a day/month/year string has been split.
     */
    private Calendar calendar;
    private int currentDay, currentMonth, currentYear;
    private int day, month, year;
    private int mDay, mMonth, mYear;

    // Static accessors that give callbacks access to the activity's private state.
    public static List getChecklists(NewInspectionActivityOld v) {
        return v.checklists;
    }

    public static void setChecklistName(NewInspectionActivityOld v, String str)

{
        v.checklistName = str;
    }

    public static void setEntityId(NewInspectionActivityOld ws, int v)

{
        ws.entityId = v;
    }

    public static List getObjectsList(NewInspectionActivityOld obj)

{
        return obj.objectsList;
    }

    public static String getObjectName(NewInspectionActivityOld n)
{
        return n.objectName;
    }

    public static void setObjectName(NewInspectionActivityOld obj, String re)
{
        obj.objectName = re;
    }

    /**
     * Reloads the activities for the current checklistId; nothing happens while it is 0.
     */
    public static void refreshChecklist(NewInspectionActivityOld d)
    {
        d.setChecklist();
    }

    /**
     * Fetches one page of WBS objects; page 0 also clears objectsList first.
     */
    public static void loadWbs(NewInspectionActivityOld d, int a)
    {
        d.getWbs(a);
    }

    public static String getChecklistName(NewInspectionActivityOld name) {
        return name.checklistName;
    }

    // Opens the given inspection, online through the web service or offline from the local
    // database, and starts the matching screen with its intent extras.
    private void GetInspection(final long scheduleId, final Inspection iSelectedInpection) {
        // Online: asks the server for this schedule's details and uses only the first inspection
        // returned. An empty or null list leaves the screen as it is.
        if (isOnline) {
            inspectionWebServices.getInspectionsDetailById(MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, MainActivity.ACTIVE_USER_ID, scheduleId, 0, "", new InspectionWebServices.InspectionWebServiceCommunicator() {
                @Override
                public void onInspectionListReturned(List<Inspection> inspections, List<InspectionActivityLists> templist, int tabPostion) {
                    if (inspections != null && inspections.size() > 0) {

                        Inspection inspection = inspections.get(0);
                        NewInspectionActivityOld old = NewInspectionActivityOld.this;
                        // The returned inspection is tagged with the entity currently chosen on
                        // this screen before it is handed on.
                        inspection.setEntityId(String.valueOf(getEntityId3(old)));
                        long bpmId = inspection.getBpmDefId();
                        long projectId = inspection.getProjectId();
                        // Without a network nothing further happens. A workflow definition id
                        // above zero opens the workflow screen, exactly zero returns to the
                        // caller, and a negative id does neither. The inner network test repeats
                        // the outer one.
                        if (BaseFunction.checkNetworkConnection(getActivityContext(old))) {
                            if (bpmId > 0) {
                                if (BaseFunction.checkNetworkConnection(getActivityContext(old))) {
                                    String message= BaseFunction.translateMessages(getActivityContext(old),"SC000_msg_Loading");
                                    if(message.isEmpty()) {
                                        message = getActivityContext(old).getResources().getString(R.string.SC010_lbl_Loading);}
                                    // The loading dialog is shown before the workflow screen
                                    // starts and is not dismissed on this path.
                                    progressDialog.setMessage(message);
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                    Intent intent = new Intent(old.getApplicationContext(), WorkFlowActivity.class);
                                    intent.putExtra("SFA", inspection.getSendforScheduleAcceptance());
                                    intent.putExtra("RBufferDays", inspection.getReScheduleBufferDays());
                                    intent.putExtra("InsDate", inspection.getInsDate());
                                    intent.putExtra("ScreenName", "InspectionList");
                                    intent.putExtra("ProjectId", projectId);
                                    intent.putExtra("INSPECTION", inspection);
                                    intent.putExtra("InspectionID", inspection.getInspectionID());
                                    intent.putExtra("InspectionCode", inspection.getInspectionCode());
                                    intent.putExtra("EntityId", String.valueOf(getEntityId3(old)));
                                    intent.putExtra("ProductID", getProductId(old));
                                    // The whole returned list travels as InspectionList, alongside
                                    // the single chosen inspection under INSPECTION.
                                    intent.putParcelableArrayListExtra("InspectionList", (ArrayList) inspections);
                                    intent.putExtra("RequestCode", 101);
                                    intent.putExtra("TabPos", getTabId(old));
                                    intent.putExtra("ParentWbsName", inspection.getParentWBSName());
                                    intent.putExtra("checklistName", inspection.getChecklistName());
                                    intent.putExtra("objectAddress", inspection.getObjectAddress());
                                    intent.putExtra("assertNumber", inspection.getAssertNumber());
                                    // onActivityResult answers request code 101 by finishing this
                                    // screen too, so returning from the workflow screen also
                                    // closes this one.
                                    old.startActivityForResult(intent, 101);
                                    old.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                                }
                            } else if (bpmId == 0) {
                                Intent intent = new Intent();
                                intent.putExtra("ProductID", getProductId(old));
                                intent.putExtra("TabPos", getTabId(old));
                                // The result code is requestCode1 from the launching intent rather
                                // than a standard result constant. The caller gets ProductID and
                                // TabPos back.
                                old.setResult(getRequestCode1(old), intent);
                                old.finish();
                                old.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                            }
                        }


                    }

                }

                @Override
                public void onCommentsRetrieved(List<Comments> commentsList) {

                }

                @Override
                public void onChecklistRetrieved(List<Checklist> checklists) {

                }

                @Override
                public void onContactRetrieve() {

                }

                @Override
                public void onCreateInspectionSucess(String message) {

                }

                @Override
                public void onGetChecklistSyncTableValueReturned(String checklistUpdatedDateTime) {

                }

                @Override
                public void onChecklistConfigurationListReturned(List<Levels> levelsList, int level) {

                }

                @Override
                public void onWorkFlowRetrieved(List<WorkFlow> workFlows) {

                }

                @Override
                public void onMyTaskListReturned(List<MyTask> templist, int tabPostion) {

                }

                @Override
                public void onCheckList(List<Checklist> checklist) {

                }

                @Override
                public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetails) {

                }

                @Override
                public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String elements) {

                }

                @Override
                public void onActivityRetrieved(List<Phase> Activitylist) {

                }

                @Override
                public void onChecklistConfigurationListReturned(List<Levels> levelsList, int level, int groupPosition) {

                }
            });
        } else {
            // Offline: if no local row exists under the inspection's local schedule id, it is
            // saved under one more than the largest local schedule id, so 41 becomes 42.
            if (inspectionSQLAdapter.getInspectionDetails(iSelectedInpection.getLocalScheduleId()) == null) {
                long localScheduleId = inspectionSQLAdapter.getMaxScheduleIdValue();
                localScheduleId++;
                iSelectedInpection.setLocalScheduleId(localScheduleId);
                inspectionSQLAdapter.saveInspectionDetails(iSelectedInpection, false);
            }

            List<WorkflowExecutionDetails> executionDetailsFromLocal = new ArrayList<>();
            // Both branches load the execution rows by local project id, whatever the
            // offline-created flag says.
            if (iSelectedInpection.getIsOfflineCreated() == 1) {
                executionDetailsFromLocal = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(iSelectedInpection.getLocalProjectId());
            } else {
                executionDetailsFromLocal = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(iSelectedInpection.getLocalProjectId());
            }



            // With no local execution rows, the execution screen opens straight from the
            // inspection row further down. With rows, the workflow path below is used.
            if (executionDetailsFromLocal.size() > 0) {
                List<WorkflowExecutionDetails> phaseList = new ArrayList<>();
                List<WorkflowExecutionDetails> nonPhaseList = new ArrayList<>();
                List<WorkflowExecutionDetails> WorkflowExecutionDetails2 = new ArrayList<>();

                // Rows are sorted into phase rows (type P) and the rest only for offline-created
                // inspections. For other inspections nonPhaseList stays empty and the insert below
                // adds nothing.
                if (iSelectedInpection.getIsOfflineCreated() != 0) {
                    for (int i = 0; i < executionDetailsFromLocal.size(); i++) {

                        if (executionDetailsFromLocal.get(i).getPhaseType().equalsIgnoreCase("P")) {
                            phaseList.add(executionDetailsFromLocal.get(i));
                        } else {
                            nonPhaseList.add(executionDetailsFromLocal.get(i));
                        }
                    }

                }


                for (int i = 0; i < nonPhaseList.size(); i++) {
                    if (nonPhaseList.get(0).getActivityType().trim().equals("I")) {
                        workflowExecutionDetails.add(i, nonPhaseList.get(i));
                    }
                }


                // The next step depends on tempworkflowExecutionDetails, which only offline
                // createInspection fills. The inspection is reloaded from the local schedule found
                // for its first entry's local project and activity.
                Inspection iSelectInpection = new Inspection();
                if (tempworkflowExecutionDetails.size() > 0) {
                    long localScheduleId = inspectionSQLAdapter.getLocalScheduleId(tempworkflowExecutionDetails.get(0).getLocalProjectId(), tempworkflowExecutionDetails.get(0).getActivityId(), 0, 0);
                    iSelectInpection = inspectionSQLAdapter.getInspectionDetails(localScheduleId);
                    // Clone-enabled activities open the sub-inspection screen, and only when the
                    // checklist has configuration levels. With no levels the intent is built but
                    // never started.
                    if (tempworkflowExecutionDetails.get(0).isAllowClone() && tempworkflowExecutionDetails.size() > 0) {
                        List<Levels> levels = inspectionCommonHelper.getChecklistConfigByType(tempworkflowExecutionDetails.get(0).getCheckListId());
                        Intent intent = new Intent(context, SubInspectionsActivity.class);
                        if (levels.size() > 0) {
                            intent.putExtra("ScheduleId", tempworkflowExecutionDetails.get(0).getScheduleId());
                            intent.putExtra("ActivityId", tempworkflowExecutionDetails.get(0).getActivityId());
                            InspectionHelper.putInspectionIdExtra(stringConstants, iSelectInpection, intent, "InspectionID");
                            intent.putExtra("EntityId", String.valueOf(entityId));
                            intent.putExtra("ExecutionId", String.valueOf(tempworkflowExecutionDetails.get(0).getExecutionId()));
                            intent.putExtra("ObjectID", String.valueOf(nonPhaseList.get(0).getObjectId()));
                            intent.putExtra("InspectionCode", iSelectInpection.getInspectionCode());
                            intent.putExtra("ProductID", productId);
                            intent.putExtra("NewSum", true);
                            intent.putExtra("ActType", tempworkflowExecutionDetails.get(0).getActivityType().trim());
                            // This second ActivityId put replaces the first, because Intent extras
                            // keep one value per key. The receiver therefore gets the BPM
                            // execution id, and ActId carries the activity id.
                            intent.putExtra("ActivityId", tempworkflowExecutionDetails.get(0).getBpmExecutionId());
                            intent.putExtra("ActId", tempworkflowExecutionDetails.get(0).getActivityId());
                            intent.putExtra("ChecklistId", tempworkflowExecutionDetails.get(0).getCheckListId());
                            CompleteScreenHelper.putProjectIdExtra(stringConstants,iSelectInpection,intent,"ProjectId");
                            intent.putExtra("InitiatorDetails", tempworkflowExecutionDetails.get(0).getInitiatorDetails());
                            intent.putExtra("HasBPMId", true);
                            intent.putExtra("INSPECTION", iSelectInpection);
                            intent.putExtra("ParentInspectionId", tempworkflowExecutionDetails.get(0).getScheduleId());
                            intent.putParcelableArrayListExtra("LevelsList", (ArrayList) levels);
                            CompleteScreenHelper.putWbsSelectedParentExtra(stringConstants,iSelectInpection,intent,"WbsSelectedParentString");
                            InspectionHelper.putWbsSelectedExtra(stringConstants, iSelectInpection, intent, "WbsSelectedString");
                            intent.putExtra("IsTaskRequired", tempworkflowExecutionDetails.get(0).isTaskRequired());
                            intent.putExtra("IsSignRequired", tempworkflowExecutionDetails.get(0).isSignNotRequired());
                            intent.putExtra("IsCommentRequired", tempworkflowExecutionDetails.get(0).isCommentmandatory());
                            CompleteScreenHelper.putWbsSelectedParentExtra(stringConstants, iSelectInpection, intent, "ParentWbsName");
                            intent.putExtra("NewSum", true);
                            intent.putExtra("RequestCode", 101);
                            // The object name sent under ObjectNameInspectioon is label 6 when it
                            // is set, else label 5.
                            if(iSelectInpection.getInspLabel6()!=null) {
                                CompleteScreenHelper.putInspLabel6Extra(stringConstants,iSelectInpection,intent,"ObjectNameInspectioon");
                            } else{
                                CompleteScreenHelper.putInspLabel5Extra(stringConstants,iSelectInpection,intent,"ObjectNameInspectioon");
                            }

                            if (nonPhaseList.get(0).getIsEnable() == 1) {
                                if (CompleteScreenHelper.isWorkflowActivityType(nonPhaseList.get(0),"I")) {
                                    intent.putExtra("View", false);
                                    intent.putExtra("Approve", false);
                                    intent.putExtra("New", true);
                                } else if (CompleteScreenHelper.isWorkflowActivityType(nonPhaseList.get(0),"A")) {
                                    intent.putExtra("View", false);
                                    intent.putExtra("Approve", true);
                                    intent.putExtra("New", false);
                                }
                            } else if (nonPhaseList.get(0).getIsEnable() == 2) {
                                intent.putExtra("View", true);
                                intent.putExtra("Approve", false);
                                intent.putExtra("New", false);
                            }
                            startActivityForResult(intent, 101);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    } else {
                        // Non-clone activities open the execution screen after the checklist id,
                        // stored as text, is parsed. Without configuration levels a no-internet
                        // toast is shown instead.
                        List<Levels> levels = inspectionCommonHelper.getChecklistConfigByType(Integer.parseInt(iSelectInpection.getChecklistID()));
                        if (levels.size() > 0) {
                            Intent intent = new Intent(context, ExecutionScreenActivity.class);
                            intent.putExtra("ScheduleId", tempworkflowExecutionDetails.get(0).getScheduleId());
                            intent.putExtra("ActivityId", tempworkflowExecutionDetails.get(0).getActivityId());
                            InspectionHelper.putInspectionIdExtra(stringConstants, iSelectInpection, intent, "InspectionID");
                            intent.putExtra("EntityId", String.valueOf(entityId));
                            intent.putExtra("ExecutionId", String.valueOf(tempworkflowExecutionDetails.get(0).getExecutionId()));
                            intent.putExtra("ObjectID", String.valueOf(tempworkflowExecutionDetails.get(0).getObjectId()));
                            intent.putExtra("InspectionCode", iSelectInpection.getInspectionCode());
                            intent.putExtra("ProductID", productId);
                            intent.putExtra("NewSum", true);
                            intent.putExtra("ActType", tempworkflowExecutionDetails.get(0).getActivityType().trim());
                            intent.putExtra("ActivityId", tempworkflowExecutionDetails.get(0).getBpmExecutionId());
                            intent.putExtra("ActId", tempworkflowExecutionDetails.get(0).getActivityId());
                            intent.putExtra("ChecklistId", tempworkflowExecutionDetails.get(0).getCheckListId());
                            CompleteScreenHelper.putProjectIdExtra(stringConstants,iSelectInpection,intent,"ProjectId");
                            intent.putExtra("InitiatorDetails", tempworkflowExecutionDetails.get(0).getInitiatorDetails());
                            intent.putExtra("HasBPMId", true);
                            intent.putExtra("INSPECTION", iSelectInpection);
                            intent.putExtra("ParentInspectionId", tempworkflowExecutionDetails.get(0).getScheduleId());
                            intent.putParcelableArrayListExtra("LevelsList", (ArrayList) levels);
                            CompleteScreenHelper.putWbsSelectedParentExtra(stringConstants,iSelectInpection,intent,"WbsSelectedParentString");
                            InspectionHelper.putWbsSelectedExtra(stringConstants, iSelectInpection, intent, "WbsSelectedString");
                            intent.putExtra("IsTaskRequired", tempworkflowExecutionDetails.get(0).isTaskRequired());
                            intent.putExtra("IsSignRequired", tempworkflowExecutionDetails.get(0).isSignNotRequired());
                            intent.putExtra("IsCommentRequired", tempworkflowExecutionDetails.get(0).isCommentmandatory());
                            CompleteScreenHelper.putWbsSelectedParentExtra(stringConstants, iSelectInpection, intent, "ParentWbsName");
                            intent.putExtra("NewSum", true);
                            intent.putExtra("IsShowResult", tempworkflowExecutionDetails.get(0).isShowResult());
                            CompleteScreenHelper.putShowRecommendationExtra(stringConstants,iSelectInpection,intent,"IsShowRecommendation");
                            InspectionHelper.putShowTimeSummaryExtra(stringConstants, iSelectInpection, intent, "IsShowTimeSummary");
                            CompleteScreenHelper.putShowInspectionSummaryExtra(stringConstants,iSelectInpection,intent,"IsShowInspectionSummary");
                            intent.putExtra(stringConstants.ShowInspectionDetails, iSelectInpection.getShowInspectionDetails());
                            if(iSelectInpection.getInspLabel6()==null) {
                                CompleteScreenHelper.putInspLabel5Extra(stringConstants,iSelectInpection,intent,"ObjectNameInspectioon");
                            } else{
                                CompleteScreenHelper.putInspLabel6Extra(stringConstants,iSelectInpection,intent,"ObjectNameInspectioon");
                            }
                            intent.putExtra("RequestCode", 101);
                            startActivityForResult(intent, 101);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_SHORT);
                        }

                    }
                } else {
                    // No active-user execution was recorded, so the screen returns ProductID and
                    // TabPos and finishes.
                    Intent intent = new Intent();
                    intent.putExtra("ProductID", productId);
                    intent.putExtra("TabPos", tabId);
                    setResult(requestCode1, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            } else {
                // No local execution rows: the execution screen opens from the inspection row
                // alone, again only when its checklist has configuration levels.
                List<Levels> levels = inspectionCommonHelper.getChecklistConfigByType(Integer.parseInt(iSelectedInpection.getChecklistID()));

                if (levels.size() > 0) {
                    Intent intent = new Intent(context, ExecutionScreenActivity.class);
                    InspectionHelper.putInspectionIdExtra(stringConstants, iSelectedInpection, intent, "InspectionID");
                    intent.putExtra("ExecutionId", iSelectedInpection.getExecutionID());
                    intent.putExtra("InspectionCode", iSelectedInpection.getInspectionCode());
                    intent.putExtra("ObjectID", iSelectedInpection.getObjectID());
                    intent.putExtra("EntityId", String.valueOf(entityId));
                    intent.putExtra("ProductID", productId);
                    intent.putExtra("ChecklistId", Integer.valueOf(iSelectedInpection.getChecklistID()));
                    CompleteScreenHelper.putProjectIdExtra(stringConstants,iSelectedInpection,intent,"ProjectId");
                    intent.putExtra("IsShowAlternateText", iSelectedInpection.isShowAlternateText());
                    intent.putParcelableArrayListExtra("LevelsList", (ArrayList) levels);
                    intent.putExtra("INSPECTION", iSelectedInpection);
                    CompleteScreenHelper.putShowResultExtra(stringConstants,iSelectedInpection,intent,"IsShowInspResult");
                    intent.putExtra("RequestCode", 101);
                    CompleteScreenHelper.putShowRecommendationExtra(stringConstants,iSelectedInpection,intent,"IsShowRecommendation");
                    InspectionHelper.putShowTimeSummaryExtra(stringConstants, iSelectedInpection, intent, "IsShowTimeSummary");
                    CompleteScreenHelper.putShowInspectionSummaryExtra(stringConstants,iSelectedInpection,intent,"IsShowInspectionSummary");
                    intent.putExtra(stringConstants.ShowInspectionDetails, iSelectedInpection.getShowInspectionDetails());
                    startActivityForResult(intent, 101);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_SHORT);
                }

            }

        }
    }

    /**
     * Same open flow as GetInspection. Online it first fetches the inspection through a result
     * listener, then calls GetInspection with the first item's local schedule id. Offline it
     * repeats GetInspection's local steps, using stringConstants keys, and shows the
     * unable-to-open message instead of the no-internet toast.
     */
    private void GetInspectionDetails(long pInspectionId, Inspection inspectionDB) {
        if (isOnline) {
            inspectionWebServices.getInspectionsDetailById(MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, MainActivity.ACTIVE_USER_ID, pInspectionId, 0L, "",
                    new resultListener<CommonList<Inspection>>() {
                        @Override
                        public void onAPIError(String message, int errorCode) {
                            super.onAPIError(message, errorCode);
                            BaseFunction.showToast(context, message);
                        }

                        @Override
                        public void onComplete(ResponseContainer<CommonList<Inspection>> response) {
                            super.onComplete(response);
                            // A null response or an empty list does nothing; onAPIError only shows
                            // the server message.
                            if (response != null) {
                                List<Inspection> inspectionList = response.getResult().getResponseData().getDataList();

                                if (inspectionList.size() > 0) {
                                    GetInspection(inspectionList.get(0).getLocalScheduleId(), inspectionList.get(0));
                                }
                            }
                        }
                    });
        } else {
            // Make sure the inspection is stored locally before opening it offline
            if (inspectionSQLAdapter.getInspectionDetails(inspectionDB.getLocalScheduleId()) == null) {
                long localScheduleId = inspectionSQLAdapter.getMaxScheduleIdValue();
                localScheduleId++;
                inspectionDB.setLocalScheduleId(localScheduleId);
                inspectionSQLAdapter.saveInspectionDetails(inspectionDB, false);
            }

            // Both branches read the execution rows by local project id.
            List<WorkflowExecutionDetails> lst = new ArrayList<>();
            if (inspectionDB.getIsOfflineCreated() == 1) {
                long localProjectId = inspectionDB.getLocalProjectId();
                lst = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(localProjectId);
            } else {
                long localProjectId = inspectionDB.getLocalProjectId();
                lst = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(localProjectId);
            }
            if (lst.size() > 0) {
                List<WorkflowExecutionDetails> actCompleteTypeI = new ArrayList<>();
                List<WorkflowExecutionDetails> actCompleteTypeP = new ArrayList<>();

                // As in GetInspection, rows are split only for offline-created inspections, so
                // actCompleteTypeI stays empty otherwise.
                if (inspectionDB.getIsOfflineCreated() != 0) {
                    for (int i = 0; i < lst.size(); i++) {
                        if (lst.get(i).getPhaseType().equalsIgnoreCase("P")){
                            actCompleteTypeP.add(lst.get(i));
                        }else {
                            actCompleteTypeI.add(lst.get(i));
                        }
                    }
                }

                // Element 0 is read on each pass: all rows go to the front of
                // workflowExecutionDetails when the first is type I, else none do.
                for (int i = 0; i < actCompleteTypeI.size(); i++) {
                    if (actCompleteTypeI.get(0).getActivityType().trim().equals("I")) {
                        workflowExecutionDetails.add(i,actCompleteTypeI.get(i));
                    }
                }


                // From here inspectionDB is a fresh object reloaded from the local schedule of the
                // first saved execution, so the argument passed in is no longer used.
                inspectionDB = new Inspection();
                if (tempworkflowExecutionDetails.size() > 0) {
                    inspectionDB = inspectionSQLAdapter.getInspectionDetails(inspectionSQLAdapter.getLocalScheduleId(tempworkflowExecutionDetails.get(0).getLocalProjectId(), tempworkflowExecutionDetails.get(0).getActivityId(), 0, 0));
                    // A clone-enabled first execution goes to the sub-inspection screen when its
                    // checklist has levels. Nothing starts when it has none.
                    if (tempworkflowExecutionDetails.get(0).isAllowClone() && tempworkflowExecutionDetails.size() > 0) {
                        List<Levels> levelsList = inspectionCommonHelper.getChecklistConfigByType(tempworkflowExecutionDetails.get(0).getCheckListId());
                        Intent i = new Intent(context, SubInspectionsActivity.class);
                        if (levelsList.size() > 0) {
                            i.putExtra(stringConstants.ScheduleId, tempworkflowExecutionDetails.get(0).getScheduleId());
                            i.putExtra(stringConstants.ActivityId, tempworkflowExecutionDetails.get(0).getActivityId());
                            i.putExtra(stringConstants.InspectionID, inspectionDB.getInspectionID());
                            i.putExtra("EntityId", String.valueOf(entityId));
                            i.putExtra(stringConstants.ExecutionId, String.valueOf(tempworkflowExecutionDetails.get(0).getExecutionId()));
                            i.putExtra("ObjectID", String.valueOf(actCompleteTypeI.get(0).getObjectId()));
                            i.putExtra(stringConstants.InspectionCode, inspectionDB.getInspectionCode());
                            i.putExtra("ProductID", productId);
                            i.putExtra("NewSum", true);
                            i.putExtra("ActType", tempworkflowExecutionDetails.get(0).getActivityType().trim());
                            i.putExtra("ActivityId", tempworkflowExecutionDetails.get(0).getBpmExecutionId());
                            i.putExtra("ActId", tempworkflowExecutionDetails.get(0).getActivityId());
                            i.putExtra("ChecklistId", tempworkflowExecutionDetails.get(0).getCheckListId());
                            i.putExtra("ProjectId", inspectionDB.getLocalProjectId());
                            i.putExtra("InitiatorDetails", tempworkflowExecutionDetails.get(0).getInitiatorDetails());
                            i.putExtra("HasBPMId", true);
                            i.putExtra("INSPECTION", inspectionDB);
                            i.putExtra("ParentInspectionId", tempworkflowExecutionDetails.get(0).getScheduleId());
                            i.putParcelableArrayListExtra("LevelsList", (ArrayList<? extends Parcelable>) levelsList);
                            i.putExtra("WbsSelectedParentString", inspectionDB.getWbSelectedParent());
                            i.putExtra("WbsSelectedString", inspectionDB.getWbSelected());
                            i.putExtra("ParentWbsName", inspectionDB.getWBSName());
                            i.putExtra("IsTaskRequired", tempworkflowExecutionDetails.get(0).isTaskRequired());
                            i.putExtra("IsSignRequired", tempworkflowExecutionDetails.get(0).isSignNotRequired());
                            i.putExtra("IsCommentRequired", tempworkflowExecutionDetails.get(0).isCommentmandatory());
                            i.putExtra("NewSum", true);
                            i.putExtra("RequestCode", 101);

                           if (inspectionDB.getInspLabel6() != null) {
                                i.putExtra("ObjectNameInspectioon", inspectionDB.getInspLabel6());
                            }
                            else {
                                i.putExtra("ObjectNameInspectioon", inspectionDB.getInspLabel5());
                            }
                            if (actCompleteTypeI.get(0).getIsEnable() == 1) {
                                if (actCompleteTypeI.get(0).getActivityType().trim().equals("I")) {
                                    i.putExtra("View", false);
                                    i.putExtra("Approve", false);
                                    i.putExtra("New", true);
                                } else if (actCompleteTypeI.get(0).getActivityType().trim().equals("A")) {
                                    i.putExtra("View", false);
                                    i.putExtra("Approve", true);
                                    i.putExtra("New", false);
                                }
                            } else if (actCompleteTypeI.get(0).getIsEnable() == 2) {
                                i.putExtra("View", true);
                                i.putExtra("Approve", false);
                                i.putExtra("New", false);
                            }
                            startActivityForResult(i, 101);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    } else {
                            // Otherwise the execution screen opens, provided the reloaded
                            // inspection's checklist has configuration levels.
                            List<Levels> levelsList = inspectionCommonHelper.getChecklistConfigByType(Integer.parseInt(inspectionDB.getChecklistID()));
                            if (levelsList.size() > 0) {
                                Intent i = new Intent(context, ExecutionScreenActivity.class);
                                i.putExtra(stringConstants.ScheduleId, tempworkflowExecutionDetails.get(0).getScheduleId());
                                i.putExtra(stringConstants.ActivityId, tempworkflowExecutionDetails.get(0).getActivityId());
                                i.putExtra(stringConstants.InspectionID, inspectionDB.getInspectionID());
                                i.putExtra("EntityId", String.valueOf(entityId));
                                i.putExtra(stringConstants.ExecutionId, String.valueOf(tempworkflowExecutionDetails.get(0).getExecutionId()));
                                i.putExtra("ObjectID", String.valueOf(tempworkflowExecutionDetails.get(0).getObjectId()));
                                i.putExtra(stringConstants.InspectionCode, inspectionDB.getInspectionCode());
                                i.putExtra("ProductID", productId);
                                i.putExtra("NewSum", true);
                                i.putExtra("ActType", tempworkflowExecutionDetails.get(0).getActivityType().trim());
                                i.putExtra("ActivityId", tempworkflowExecutionDetails.get(0).getBpmExecutionId());
                                i.putExtra("ActId", tempworkflowExecutionDetails.get(0).getActivityId());
                                i.putExtra("ChecklistId", tempworkflowExecutionDetails.get(0).getCheckListId());
                                i.putExtra("ProjectId", inspectionDB.getLocalProjectId());
                                i.putExtra("InitiatorDetails", tempworkflowExecutionDetails.get(0).getInitiatorDetails());
                                i.putExtra("HasBPMId", true);
                                i.putExtra("INSPECTION", inspectionDB);
                                i.putExtra("ParentInspectionId", tempworkflowExecutionDetails.get(0).getScheduleId());
                                i.putParcelableArrayListExtra("LevelsList", (ArrayList<? extends Parcelable>) levelsList);
                                i.putExtra("WbsSelectedParentString", inspectionDB.getWbSelectedParent());
                                i.putExtra("WbsSelectedString", inspectionDB.getWbSelected());
                                i.putExtra("ParentWbsName", inspectionDB.getWBSName());
                                i.putExtra("IsTaskRequired", tempworkflowExecutionDetails.get(0).isTaskRequired());
                                i.putExtra("IsSignRequired", tempworkflowExecutionDetails.get(0).isSignNotRequired());
                                i.putExtra("IsCommentRequired", tempworkflowExecutionDetails.get(0).isCommentmandatory());
                                i.putExtra("NewSum", true);
                                i.putExtra("IsShowResult", tempworkflowExecutionDetails.get(0).isShowResult());
                                i.putExtra("IsShowRecommendation", inspectionDB.getShowRecommendation());
                                i.putExtra("IsShowTimeSummary", inspectionDB.getShowTimeSummary());
                                i.putExtra("IsShowInspectionSummary", inspectionDB.getShowInspectionSummary());
                                i.putExtra(stringConstants.ShowInspectionDetails, inspectionDB.getShowInspectionDetails());
                                if (inspectionDB.getInspLabel6() == null) {
                                    i.putExtra("ObjectNameInspectioon", inspectionDB.getInspLabel5());
                                } else {
                                    i.putExtra("ObjectNameInspectioon", inspectionDB.getInspLabel6());
                                }
                                i.putExtra("RequestCode", 101);
                                startActivityForResult(i, 101);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            } else {
                                BaseFunction.showUnableToOpenAppMessage(context);
                            }
                    }
                } else {
                    // No execution was recorded for the active user, so the screen returns to its
                    // caller.
                    Intent intent = new Intent();
                    intent.putExtra("ProductID", productId);
                    intent.putExtra("TabPos", tabId);
                    setResult(requestCode1, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            } else {
                // No local execution rows: the execution screen opens from the row alone, or the
                // unable-to-open message appears when the checklist has no levels.
                List<Levels> levelsList = inspectionCommonHelper.getChecklistConfigByType(Integer.parseInt(inspectionDB.getChecklistID()));
                if (levelsList.size() > 0) {
                    Intent i = new Intent(context, ExecutionScreenActivity.class);
                    i.putExtra("InspectionID", inspectionDB.getInspectionID());
                    i.putExtra("ExecutionId", inspectionDB.getExecutionID());
                    i.putExtra("InspectionCode", inspectionDB.getInspectionCode());
                    i.putExtra("ObjectID", inspectionDB.getObjectID());
                    i.putExtra("EntityId", String.valueOf(entityId));
                    i.putExtra("ProductID", productId);
                    i.putExtra("ChecklistId", Integer.valueOf(inspectionDB.getChecklistID()));
                    i.putExtra("ProjectId", inspectionDB.getLocalProjectId());
                    i.putExtra("IsShowAlternateText",inspectionDB.isShowAlternateText());
                    i.putParcelableArrayListExtra("LevelsList", (ArrayList<? extends Parcelable>) levelsList);
                    i.putExtra("INSPECTION", inspectionDB);
                    i.putExtra("IsShowInspResult", inspectionDB.getShowInspectionResult());
                    i.putExtra("RequestCode", 101);
                    i.putExtra("IsShowRecommendation", inspectionDB.getShowRecommendation());
                    i.putExtra("IsShowTimeSummary", inspectionDB.getShowTimeSummary());
                    i.putExtra("IsShowInspectionSummary", inspectionDB.getShowInspectionSummary());
                    i.putExtra(stringConstants.ShowInspectionDetails, inspectionDB.getShowInspectionDetails());

                    startActivityForResult(i, 101);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                } else {
                    BaseFunction.showUnableToOpenAppMessage(context);
                }
            }
        }
    }

    /**
     * Requests lookup items for the current entity, and only when a network is present.
     */
    private void LoadObjects() {
        if (BaseFunction.checkNetworkConnection(context)) {
            entityWebServices.GetAllLookUpItems(entityId, 43, PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, 0, "", new resultListener<CommonList<Object>>() {
            });
        }
    }

    // Creates the inspection on the server when online, otherwise stores it and its workflow activities locally.
    private void createInspection(boolean isCreateDetailScreen) {
        // One-element arrays hold counters that the offline loops update. parallel[0] counts
        // activities the active user may start now, and activityId[0] keeps the id of the last one
        // counted.
        final int[] parallel = {0};
        final long[] activityId = new long[1];
        NewInspectionActivity.InspectionDetail inspectionDetail = new NewInspectionActivity.InspectionDetail();
        inspectionDetail.setCheckListId(checklistId);
        inspectionDetail.setClientId(MainActivity.ENTERPRISE_ID);
        inspectionDetail.setEntityId(entityId);
        inspectionDetail.setEntityName("");
        inspectionDetail.setLanguageId(MainActivity.LANGUAGE_ID);
        inspectionDetail.setProjectId(0);
        // The inspection's object is the WBS selection when one was made, else the object picked
        // from the list.
        if (parentId > 0) {
            inspectionDetail.setObjectId(parentId);
        }
        else {
            inspectionDetail.setObjectId(objectId);
        }
        inspectionDetail.setUserId(MainActivity.ACTIVE_USER_ID);
        inspectionDetail.setVerticalId(MainActivity.VERTICAL_ID);
        inspectionDetail.setProductId(productId);
        // The workflow definition comes from the first activity, or 0 when the checklist has no
        // activities.
        if (activities.size() > 0) {
            inspectionDetail.setDefId(activities.get(0).getBpmDefId());
        } else {
            inspectionDetail.setDefId(0);
        }

        // Every user-facing text in this method is looked up as a translated message first and
        // falls back to the string resource when the translation is empty.
        final String[] loading_CreatingInspection = {BaseFunction.translateMessages(context, "SC012_msg_CreatingInspection")};
        if (loading_CreatingInspection[0].isEmpty()) {
            loading_CreatingInspection[0] = getResources().getString(R.string.SC012_msg_CreatingInspection);
        }
        // isOnline, not the live network, picks the route. An online screen with no network only
        // shows a toast.
        if (isOnline) {

            if (BaseFunction.checkNetworkConnection(context)) {
                // The server receives the parallel lists dates, approver and actId, the phase rows
                // with their cancel flags and the multi-user approver map. It also gets the chosen
                // schedule date and time.
                inspectionWebServices.createInspection(dates, approver, actId, phaseActivities,
                        loading_CreatingInspection[0], scheduleDate, scheduleTime, inspectionDetail,
                        approverLists, new InspectionWebServices.InspectionWebServiceCommunicator() {

                            @Override
                            public void onInspectionListReturned(List<Inspection> inspection, List<InspectionActivityLists> inspectionActivityLists, int locId) {

                            }

                            @Override
                            public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspection, String Ids) {

                            }

                            @Override
                            public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workFlowActivitiesExecution) {


                            }

                            @Override
                            public void onWorkFlowRetrieved(List<WorkFlow> workFlow) {

                            }


                            @Override
                            public void onCreateInspectionSucess(String response) {
                                // A lost network only triggers a toast here; the reply is still
                                // processed.
                                if (!BaseFunction.checkNetworkConnection(getActivityContext(NewInspectionActivityOld.this))) {
                                    String noInternet = BaseFunction.noInternetMsg(getActivityContext(NewInspectionActivityOld.this));
                                    Toast.makeText(getActivityContext(NewInspectionActivityOld.this), noInternet, Toast.LENGTH_SHORT).show();
                                }
                                if (response != null) {
                                    // The whole reply must be digits: "1532" opens or reports
                                    // inspection 1532, while any reply containing letters is
                                    // treated as an error message.
                                    if (response.matches("[0-9]+")) {
                                        // With isCreateDetailScreen the new inspection is opened
                                        // through callGetInspectionDetails. Otherwise a created
                                        // message is shown; the inspection is then opened through
                                        // callGetInspection when the dbSendforSA preference is
                                        // true, and the screen returns to its caller when it is
                                        // false.
                                        if (isCreateDetailScreen) {
                                            callGetInspectionDetails(NewInspectionActivityOld.this, Long.valueOf(response));
                                        } else {
                                            String message_InspectionCreated = BaseFunction.translateMessages(getActivityContext(NewInspectionActivityOld.this), "SC007_msg_InspectionCreated");
                                            if (message_InspectionCreated.equals("")) {
                                                message_InspectionCreated = NewInspectionActivityOld.this.getString(R.string.SC008_msg_InspectionCreated);
                                            }
                                            Toast.makeText(getApplicationContext(), message_InspectionCreated, Toast.LENGTH_LONG).show();

                                            if (getAppPreferences(NewInspectionActivityOld.this).getBoolean("dbSendforSA", false)) {
                                                callGetInspection(NewInspectionActivityOld.this, Long.valueOf(response));
                                            } else {
                                                Intent resultIntent = new Intent();
                                                resultIntent.putExtra("ProductID", getProductId(NewInspectionActivityOld.this));
                                                Objects.requireNonNull(getStringConstants(NewInspectionActivityOld.this));
                                                resultIntent.putExtra("TabPos", getTabId(NewInspectionActivityOld.this));
                                                setResult(getRequestCode1(NewInspectionActivityOld.this), resultIntent);
                                                finish();
                                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                            }
                                        }
                                    } else {


                                        Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();


                                        Intent resultIntent = new Intent();
                                        resultIntent.putExtra("ProductID", getProductId(NewInspectionActivityOld.this));
                                        Objects.requireNonNull(getStringConstants(NewInspectionActivityOld.this));
                                        resultIntent.putExtra("TabPos", getTabId(NewInspectionActivityOld.this));
                                        setResult(getRequestCode1(NewInspectionActivityOld.this), resultIntent);
                                        finish();
                                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                    }

                                } else {
                                    String message_InspectionCreated = BaseFunction.translateMessages(getActivityContext(NewInspectionActivityOld.this), "SC007_msg_NotCreated");
                                    if (message_InspectionCreated.isEmpty())
                                        message_InspectionCreated = NewInspectionActivityOld.this.getResources().getString(R.string.SC008_msg_NotCreated);
                                    CompleteScreenHelper.showOldActivityToast(NewInspectionActivityOld.this, message_InspectionCreated, Toast.LENGTH_LONG);
                                }
                            }

                            @Override

                            public void onChecklistConfigurationListReturned(List<Levels> levels, int key) {

                            }

                            @Override
                            public void onCommentsRetrieved(List<Comments> key) {

                            }

                            @Override
                            public void onGetChecklistSyncTableValueReturned(String key) {

                            }

                            @Override
                            public void onMyTaskListReturned(List<MyTask> myTemplateLists, int value) {

                            }


                            @Override
                            public void onChecklistConfigurationListReturned(List<Levels> levels, int key, int locId) {

                            }

                            @Override
                            public void onChecklistRetrieved(List<Checklist> checkListObjectList) {

                            }

                            @Override
                            public void onCheckList(List<Checklist> checkListObjectList) {

                            }

                            @Override
                            public void onActivityRetrieved(List<Phase> templateActivity) {

                            }

                            @Override
                            public void onContactRetrieve() {

                            }
                        });
            } else {
                InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
            }
        } else {
            // Offline path: the inspection, one execution row per phase and per activity, and any
            // sub-inspections are all written to the local database here.
            String message_InspectionCreatedoffline = BaseFunction.translateMessages(context, "SC007_lbl_SavingInspectionOffline");

            if (message_InspectionCreatedoffline.isEmpty()) {
                message_InspectionCreatedoffline = getResources().getString(R.string.SC008_lbl_SavingInspectionOffline);
            }

            // This local dialog stays up through all the saves and is cancelled once they finish.
            ProgressDialog pd = null;
            pd = new ProgressDialog(NewInspectionActivityOld.this);
            pd.setMessage(message_InspectionCreatedoffline);
            pd.show();

            String message_New_InLocal = BaseFunction.translateMessages(NewInspectionActivityOld.this.context, "SC000_lbl_New");
            if (message_New_InLocal.isEmpty())
                message_New_InLocal = getResources().getString(R.string.SC008_lbl_New);

            String message_RequsstedBy_InLocal = BaseFunction.translateMessages(NewInspectionActivityOld.this.context, "SC007_lbl_RequestedBy");
            if (message_RequsstedBy_InLocal.isEmpty())
                message_RequsstedBy_InLocal = getResources().getString(R.string.SC008_lbl_RequestedBy);

            String message_On_InLocal = BaseFunction.translateMessages(NewInspectionActivityOld.this.context, "SC007_lbl_On");
            if (message_On_InLocal.isEmpty())
                message_On_InLocal = getResources().getString(R.string.SC008_lbl_On);


            String employeename = appPreferences.getString("EmployeeName", "");
            // Calendar's month is 0-based, hence the + 1. Day and month are not zero padded, so
            // mDay 5 with mMonth 2 gives 5/3/ followed by the year.
            String date_create = mDay + "/" + (mMonth + 1) + "/" + mYear;
            // The new local project id is the largest one plus one. maxprojectId is bumped to
            // match, so every execution row saved below carries the same id.
            int maxprojectId = inspectionSQLAdapter.getMaxProjectIdValue();
            Inspection inspection = new Inspection();
            inspection.setLocalProjectId(maxprojectId + 1);
            maxprojectId = maxprojectId + 1;
            // productId is a long and is narrowed to an int through its text form.
            inspection.setProductID(Integer.parseInt(String.valueOf(productId)));
            inspection.setObjectID(String.valueOf(parentId));
            inspection.setExecutionID("0");
            inspection.setInspectionCode("");
            inspection.setStatusId("NEW");
            inspection.setActivityStatus(message_New_InLocal);
            // The activity id is the first activity's id, or 0 when the list is empty.
            if (actId.size() > 0)
                inspection.setActivityId(actId.get(0));
            else
                inspection.setActivityId(0);
            if (actId.size() > 0) {
                // Progress starts as done/total, with total equal to the activity count, so four
                // activities give "0/4". Cancelled activities lower the total below.
                inspection.setActivityProgress("0" + "/" + actId.size());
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
            // Label 3 is the translated Requested By text with the employee name. Label 4 is the
            // translated On text with the creation date.
            inspection.setInspLabel3(message_RequsstedBy_InLocal + ": " + employeename);
            inspection.setInspLabel4(message_On_InLocal + " " + date_create);

            if (actId.size() > 0) {
                inspection.setActivityProgress("0" + "/" + actId.size());
                if (dates.size() > 0) {
                    inspection.setInspectionStartDate(dates.get(0));
                }
            }
            // Label 6 takes the WBS text shown on screen, and label 5 the product name passed in
            // the intent.
            inspection.setInspLabel6(wbsTV.getText().toString());
            inspection.setInspLabel5(productName);
            inspection.setOffline(true);
            inspection.setOfflineModified(false);
            inspection.setEntityId(String.valueOf(entityId));
            List<Long> templocalSchedules = new ArrayList<>();
            List<Long> tempActivityIds = new ArrayList<>();
            List<Integer> tempchecklistId = new ArrayList<>();
            List<Integer> tempWBSid = new ArrayList<>();
            // Execution rows are built only when setAdapter produced dates, which happens once the
            // checklist's activities were loaded.
            if (dates.size() > 0) {
                // The activities are re-read from the local database. This local list hides the
                // field of the same name inside this block, and its index i is used below together
                // with dates, actId and approver.
                List<Activity> activities = inspectionSQLAdapter.getOfflineCreateWorkFlowActivities(checklistId, entityId, productId);
                List<Phase> phases = new ArrayList<>();
                List<Activity> activity = new ArrayList<>();
                List<Activity> phaseSource = new ArrayList<>();
                // Copy of phaseActivities with every phase row removed. j-- keeps the loop on the
                // element that slid into the removed slot. Row i of what remains is read together
                // with activity i at the cancel check.
                List<PhaseActivity> tempActivity = new ArrayList<>(phaseActivities);
                if (phaseActivities.size() > 0) {
                    for (int j = 0; j < tempActivity.size(); j++) {
                        if (tempActivity.get(j).getPhase() != null)
                            tempActivity.remove(j--);
                    }

                }

                // Type P rows become Phase objects, and phaseSource keeps each source row at the
                // same index so phase i can read its own source row. Every other row goes to
                // activity.
                for (int i = 0; i < activities.size(); i++) {
                    if (activities.get(i).getPhaseType().equalsIgnoreCase("P")) {
                        Phase phase = new Phase();
                        phase.setSortOrder(activities.get(i).getSortOrder());
                        phase.setActivityName(activities.get(i).getActivityName());
                        phase.setPhaseId(activities.get(i).getId());
                        phase.setIdPiBpmDefinition(activities.get(i).getBpmDefId());
                        phase.setAllowParallel(activities.get(i).getAllowParallel());
                        phases.add(phase);
                        phaseSource.add(activities.get(i));
                    } else {
                        activity.add(activities.get(i));
                    }
                }
                // Read once before both loops, so every execution row here is stamped with
                // schedule id maxScheduleId + 1.
                long maxScheduleId = inspectionSQLAdapter.getMaxScheduleIdValue();
                for (int i = 0; i < phases.size(); i++) {
                    // Read again for each row, so each saved row takes one more than the largest
                    // BPM execution id at that moment.
                    long maxBPMExecutionId = inspectionSQLAdapter.getMaxBPMExecutionIdValue();
                    WorkflowExecutionDetails activityExecution = new WorkflowExecutionDetails();
                    activityExecution.setBpmExecutionId(maxBPMExecutionId + 1);
                    activityExecution.setPhaseType("P");
                    activityExecution.setLocalProjectId(maxprojectId);
                    activityExecution.setCheckListId(checklistId);
                    activityExecution.setPhaseId(phases.get(i).getPhaseId());
                    activityExecution.setLabel1(phases.get(i).getActivityName());
                    activityExecution.setScheduleId(maxScheduleId + 1);
                    activityExecution.setSortOrder(Integer.parseInt(String.valueOf(phases.get(i).getSortOrder())));

                    // Alternate-text and accept or reject descriptions come from the phase's own
                    // source row at the same index.
                    activityExecution.setShowAlternateText(phaseSource.get(i).isShowAlternateText());
                    activityExecution.setAcceptLabelDescription(phaseSource.get(i).getAcceptLevelDescription());
                    activityExecution.setRejectLabelDescription(phaseSource.get(i).getRejectLevelDescription());
                    // Phase rows are saved as ready to start, with no allocation or enable value
                    // set here.
                    activityExecution.setActivityStatusId(WorkFlowActivity.COLOR_READY_TO_START);

                    activityExecution.setObjectId(parentId);
                    inspectionSQLAdapter.saveWorkFlowActivitiesExecution(activityExecution);
                }

                for (int i = 0; i < activity.size(); i++) {
                    long maxBPMExecutionId = inspectionSQLAdapter.getMaxBPMExecutionIdValue();
                    WorkflowExecutionDetails activityExecution = new WorkflowExecutionDetails();
                    activityExecution.setBpmExecutionId(maxBPMExecutionId + 1);
                    activityExecution.setBpmDefId(activity.get(i).getBpmDefId());
                    // Non-phase rows carry phase type T; the phase rows above carry P.
                    activityExecution.setPhaseType("T");
                    activityExecution.setPhaseId(activity.get(i).getPhaseId());
                    activityExecution.setLocalProjectId(maxprojectId);
                    activityExecution.setCheckListId(activity.get(i).getChecklistId());
                    // The start date, and below that actId and approver, come from the screen's
                    // lists at the same index i as this activity.
                    activityExecution.setStartDate(dates.get(i));
                    activityExecution.setSortOrder(Integer.parseInt(String.valueOf(activity.get(i).getSortOrder())));
                    activityExecution.setObjectId(parentId);
                    activityExecution.setActivityType(activity.get(i).getActivityType());
                    activityExecution.setInitiatorDetails(MainActivity.ACTIVE_USER_ID + "/" + appPreferences.getString("EmployeeName", ""));
                    activityExecution.setAcceptLabelDescription(activity.get(i).getAcceptLevelDescription());
                    activityExecution.setRejectLabelDescription(activity.get(i).getRejectLevelDescription());
                    String message_New = BaseFunction.translateMessages(context, "SC000_lbl_New");
                    String message_ReadyToStart = BaseFunction.translateMessages(context, "SC000_lbl_ReadyToStart");
                    if (message_New.isEmpty())
                        message_New = getResources().getString(R.string.SC008_lbl_New);
                    if (message_ReadyToStart.isEmpty())
                        message_ReadyToStart = getResources().getString(R.string.SC008_lbl_ReadyToStart);

                    // The default status is NEW; the branches below raise it to RS for rows the
                    // active user can start.
                    activityExecution.setActivityStatus(message_New);
                    activityExecution.setActivityStatusCode("NEW");
                    activityExecution.setActivityStatusId(WorkFlowActivity.COLOR_NEW);
                    activityExecution.setScheduleId(maxScheduleId + 1);
                    activityExecution.setAllowClone(activity.get(i).isAllowClone());
                    // A row can be started now in two cases: it is the first activity, or it
                    // begins a new phase and has allowParallel 1. Later activities of the same
                    // phase are disabled. In either case the active user must be among the row's
                    // multi-user picks or be its single approver.
                    if (i == 0) {
                        activityExecution.setActivityType(activity.get(i).getActivityType());
                        if (activity.get(i).isAllowMultipleUsers()) {
                            // Multi-user picks are read from key i + 1 of approverLists, matching
                            // the 1-based keys written by onApproverChange.
                            List<Integer> itemSelected = (List<Integer>) approverLists.get(i + 1);
                            if (itemSelected.size() > 0) {
                                // The id list is turned into text and split. For example, [3, 7]
                                // becomes "3, 7", then "3" and " 7", and each part is trimmed
                                // before parsing.
                                String usersName = itemSelected.toString().replace("[", "");
                                usersName = usersName.replace("]", "");
                                String[] usersId = usersName.split(",");

                                for (int e = 0; e < usersId.length; e++) {
                                    // The first matching user enables the row, counts it in
                                    // parallel[0] and records its activity, checklist and schedule
                                    // id in the temp lists. The search then stops.
                                    if (MainActivity.ACTIVE_USER_ID == Integer.parseInt(usersId[e].trim())) {
                                        activityExecution.setIsEnable(1);
                                        parallel[0] = parallel[0] + 1;
                                        activityId[0] = actId.get(i);
                                        tempActivityIds.add(Long.valueOf(String.valueOf(actId.get(i))));
                                        tempchecklistId.add(activity.get(i).getChecklistId());
                                        activityExecution.setActivityStatus(message_ReadyToStart);
                                        activityExecution.setActivityStatusCode("RS");
                                        activityExecution.setActivityStatusId(WorkFlowActivity.COLOR_READY_TO_START);

                                        templocalSchedules.add(maxScheduleId + 1);
                                        activityExecution.setScheduleId(maxScheduleId + 1);
                                        break;
                                    }
                                }
                            }
                        } else if (MainActivity.ACTIVE_USER_ID == approver.get(i)) {
                            activityExecution.setIsEnable(1);
                            parallel[0] = parallel[0] + 1;
                            activityId[0] = actId.get(i);
                            tempActivityIds.add(Long.valueOf(String.valueOf(actId.get(i))));
                            tempchecklistId.add(activity.get(i).getChecklistId());
                            activityExecution.setActivityStatus(message_ReadyToStart);
                            activityExecution.setActivityStatusCode("RS");
                            activityExecution.setActivityStatusId(WorkFlowActivity.COLOR_READY_TO_START);
                            tempWBSid.add(activity.get(i).getIsDefaultWBSSelection());
                            templocalSchedules.add(maxScheduleId + 1);
                            activityExecution.setScheduleId(maxScheduleId + 1);
                        } else {
                            activityExecution.setIsEnable(0);
                        }
                    } else if (activity.get(i).getPhaseId() != activity.get(i - 1).getPhaseId()) {
                        if (activity.get(i).getAllowParallel() == 1) {
                            activityExecution.setActivityType(activity.get(i).getActivityType());
                            if (activity.get(i).isAllowMultipleUsers()) {
                                List<Integer> itemSelected = (List<Integer>) approverLists.get(i + 1);
                                if (itemSelected.size() > 0) {
                                    String usersName = itemSelected.toString().replace("[", "");
                                    usersName = usersName.replace("]", "");
                                    String[] usersId = usersName.split(",");

                                    for (int e = 0; e < usersId.length; e++) {
                                        if (MainActivity.ACTIVE_USER_ID == Integer.parseInt(usersId[e].trim())) {
                                            activityExecution.setIsEnable(1);
                                            parallel[0] = parallel[0] + 1;
                                            activityId[0] = actId.get(i);
                                            tempActivityIds.add(Long.valueOf(String.valueOf(actId.get(i))));
                                            tempchecklistId.add(activity.get(i).getChecklistId());
                                            activityExecution.setActivityStatus(message_ReadyToStart);
                                            activityExecution.setActivityStatusCode("RS");
                                            activityExecution.setActivityStatusId(WorkFlowActivity.COLOR_READY_TO_START);

                                            templocalSchedules.add(maxScheduleId + 1);
                                            activityExecution.setScheduleId(maxScheduleId + 1);
                                            break;
                                        }
                                    }
                                }
                            } else if (MainActivity.ACTIVE_USER_ID == approver.get(i)) {
                                parallel[0] = parallel[0] + 1;
                                tempWBSid.add(activity.get(i).getIsDefaultWBSSelection());
                                // A second starter in the same inspection gets its own schedule
                                // id: the current largest plus the running count. With a largest
                                // id of 20 and parallel[0] of 2, it gets 22.
                                long parallelScheduleId = inspectionSQLAdapter.getMaxScheduleIdValue() + parallel[0];
                                templocalSchedules.add(parallelScheduleId);
                                activityExecution.setScheduleId(parallelScheduleId);
                                activityExecution.setIsEnable(1);
                                tempActivityIds.add(Long.valueOf(String.valueOf(actId.get(i))));
                                tempchecklistId.add(activity.get(i).getChecklistId());
                                activityExecution.setActivityStatus(message_ReadyToStart);
                                activityExecution.setActivityStatusCode("RS");
                                activityExecution.setActivityStatusId(WorkFlowActivity.COLOR_READY_TO_START);
                            } else {
                                activityExecution.setIsEnable(0);
                            }
                        } else {
                            activityExecution.setIsEnable(0);
                        }
                    } else {
                        activityExecution.setIsEnable(0);
                    }
                    // actId and approver are read at index i, the same index as the locally read
                    // activity, so both lists must follow that activity order.
                    activityExecution.setActivityId(actId.get(i));
                    activityExecution.setAllocatedTo(approver.get(i));
                    activityExecution.setLabel1(activity.get(i).getActivityName());
                    activityExecution.setIsCancelEnable(0);
                    activityExecution.setShowAlternateText(activity.get(i).isShowAlternateText());

                    // Multi-user ids are stored as text without brackets, such as "3, 7".
                    if (activity.get(i).isAllowMultipleUsers()) {
                        List<Integer> itemSelected = (List<Integer>) approverLists.get(i + 1);
                        if (itemSelected.size() > 0) {
                            String usersName = itemSelected.toString().replace("[", "");
                            usersName = usersName.replace("]", "");
                            activityExecution.setEmpIds(usersName);
                        }
                    }

                    // When cancel rows exist, a cancelled activity is flagged and the progress
                    // total drops by one, so "0/4" becomes "0/3".
                    if (tempActivity.size() > 0) {
                        if (tempActivity.get(i).getActivity().isCancel()) {
                            activityExecution.setCancelActivityCreation(true);
                            inspection.setActivityProgress("0" + "/" + (Integer.valueOf(inspection.getActivityProgress().split("/")[1]) - 1));
                        } else {
                            activityExecution.setCancelActivityCreation(false);
                        }
                    } else {
                        activityExecution.setCancelActivityCreation(false);
                    }

                    // Label 2 is the activity's checklist name when the local database knows it.
                    if (inspectionSQLAdapter.getChecklistName(activity.get(i).getChecklistId()) != null) {
                        activityExecution.setLabel2(inspectionSQLAdapter.getChecklistName(activity.get(i).getChecklistId()));
                    }

                    // Label 4 holds the approver names: joined with ", " for multi-user
                    // activities, or the single approver's name otherwise.
                    if (activity.get(i).isAllowMultipleUsers()) {
                        List<Integer> itemSelected = (List<Integer>) approverLists.get(i + 1);
                        if (itemSelected.size() > 0) {
                            String usersName = null;
                            for (int e = 0; e < itemSelected.size(); e++) {
                                if (e == 0) {
                                    usersName = inspectionSQLAdapter.getEmployeeName(itemSelected.get(e));
                                } else {
                                    usersName = usersName + ", " + inspectionSQLAdapter.getEmployeeName(itemSelected.get(e));
                                }
                            }
                            activityExecution.setLabel4(usersName);
                        }
                    } else {

                        if (inspectionSQLAdapter.getEmployeeName(approver.get(i)) != null) {
                            activityExecution.setLabel4(inspectionSQLAdapter.getEmployeeName(approver.get(i)));
                        }
                    }

                    if (activityExecution.getActivityType().trim().equals("I") && activityExecution.getAllocatedTo() == MainActivity.ACTIVE_USER_ID) {
                        activityExecution.setIsEnable(1);
                        inspection.setInspLabel8(activityExecution.getLabel1());
                    } else {
                        activityExecution.setIsEnable(0);
                    }

                    // Those same rows get Ready to Start status before saving.
                    if (activityExecution.getActivityType().trim().equals("I") && activityExecution.getAllocatedTo() == MainActivity.ACTIVE_USER_ID) {
                        activityExecution.setActivityStatus(message_ReadyToStart);
                        activityExecution.setActivityStatusCode("RS");
                        activityExecution.setActivityStatusId(WorkFlowActivity.COLOR_READY_TO_START);
                    }
                    inspectionSQLAdapter.saveWorkFlowActivitiesExecution(activityExecution);
                    if (activityExecution.getActivityType().trim().equals("I") && activityExecution.getAllocatedTo() == MainActivity.ACTIVE_USER_ID) {
                        tempworkflowExecutionDetails.add(activityExecution);
                    }
                }
            }

            // More than one startable activity: the same Inspection object is saved once per
            // starter, each time with that starter's schedule id, activity and checklist.
            if (parallel[0] > 1) {
                boolean isCloneCreated = false;
                for (int i = 0; i < parallel[0]; i++) {
                    inspection.setLocalScheduleId(templocalSchedules.get(i));
                    inspection.setIsOfflineCreated(1);
                    inspection.setParallelExecution(true);
                    inspection.setActivityId(tempActivityIds.get(i));
                    inspection.setEntityId(String.valueOf(entityId));
                    inspection.setChecklistID(String.valueOf(tempchecklistId.get(i)));
                    inspection.setInspectionStartDate(scheduleDate);
                    inspection.setEntityId(String.valueOf(entityId));
                    inspection.setInitiatorDetails(MainActivity.ACTIVE_USER_ID + " / " +appPreferences.getString("EmployeeName", ""));

                    // The WBS string is "id/name" of the last selected level. The parent string
                    // joins all selected ids with ">", so ids 4, 9 and 15 give "4>9>15".
                    inspection.setWbsSelectedString(selectedWBSList.get(selectedWBSList.size()-1 ).getObjectId() + "/" + selectedWBSList.get(selectedWBSList.size()-1).getObjectName());
                    String parentwbsId = null;
                    for (int j = 0; j < selectedWBSList.size(); j++) {

                        if (j == 0){
                            parentwbsId = selectedWBSList.get(j).getObjectId();

                        }else {

                            parentwbsId = parentwbsId + ">" + selectedWBSList.get(j).getObjectId();
                        }

                    }
                    inspection.setWbsSelectedParentString(parentwbsId);

                    // The second save argument is true when no network is present and false
                    // otherwise; the same rule applies to every save below.
                    if (BaseFunction.checkNetworkConnection(context)) {
                        inspectionSQLAdapter.saveInspectionDetails(inspection, false);
                    }else {
                        inspectionSQLAdapter.saveInspectionDetails(inspection, true);
                    }

                    // isCloneCreated limits clone sub-inspections to the first pass. Each one is
                    // parented to the first starter's schedule id.
                    if (tempworkflowExecutionDetails.size()>0 && !isCloneCreated) {
                        // Create the SubInspection List After Creating Execution

                        for (int m = 0; m < tempworkflowExecutionDetails.size(); m++) {
                            if (tempworkflowExecutionDetails.get(m).isAllowClone()) {
                                // Each sub-inspection takes one more than the largest local
                                // schedule id at that moment.
                                long maxScheduleIdValue = inspectionSQLAdapter.getMaxScheduleIdValue();
                                SubInspection subInspection = new SubInspection();
                                subInspection.setExecutionId("0");
                                subInspection.setLocalProjectId(tempworkflowExecutionDetails.get(m).getLocalProjectId());
                                subInspection.setEntityId(entityId);
                                subInspection.setLocalScheduleId(maxScheduleIdValue + 1);
                                subInspection.setProductId(productId);
                                subInspection.setParentScheduleId(templocalSchedules.get(i));
                                subInspection.setGroupCode("NEW");
                                subInspection.setGroupDescription("New");
                                subInspection.setScheduleId(0);
                                subInspection.setSheduleStatusId(7);
                                subInspection.setStatusDescription("");
                                subInspection.setLabel1(inspectionSQLAdapter.getChecklistName(checklistId));
                                subInspection.setIsOfflineCreated(0);
                                subInspection.setActivityId(tempworkflowExecutionDetails.get(m).getActivityId());
                                subInspection.setCreatedUserId(MainActivity.ACTIVE_USER_ID);
                                inspectionSQLAdapter.saveSubInspection(subInspection, inspection);
                            }
                        }
                        isCloneCreated = true;
                    }
                }

            } else {
                // Zero or one starter: a single inspection row is saved under the next local
                // schedule id.
                long maxScheduleIdValue = inspectionSQLAdapter.getMaxScheduleIdValue();
                inspection.setLocalScheduleId(maxScheduleIdValue + 1);
                inspection.setIsOfflineCreated(1);


                if (tempworkflowExecutionDetails.size()>1) {
                    inspection.setParallelExecution(true);
                } else {
                    inspection.setParallelExecution(false);
                }
                inspection.setActivityId(activityId[0]);
                inspection.setEntityId(String.valueOf(entityId));
                inspection.setChecklistID(String.valueOf(checklistId));
                inspection.setInspectionStartDate(scheduleDate);
                // Without a chosen schedule date, the first activity's date is used.
                if (scheduleDate.equals("") && dates.size() > 0) {
                    inspection.setInspectionStartDate(dates.get(0));
                }
                if (BaseFunction.checkNetworkConnection(context)) {
                    inspectionSQLAdapter.saveInspectionDetails(inspection, false);
                }else {
                    inspectionSQLAdapter.saveInspectionDetails(inspection, true);
                }

                // When executions were collected, this variable no longer refers to the main row
                // after the save. It is reassigned by the lookups below, and the read-back after the
                // dialog uses the last value assigned. Otherwise it keeps the main row.
                if (tempworkflowExecutionDetails.size() > 0)
                    inspection = new Inspection();

                // Working copy: executions whose inspection row is found below are removed from
                // it, and whatever remains gets its own inspection row afterwards.
                List<WorkflowExecutionDetails> tempworkflowExecutionDetails1 = new ArrayList<WorkflowExecutionDetails>();
                if (tempworkflowExecutionDetails.size() > 0)
                    tempworkflowExecutionDetails1.addAll(tempworkflowExecutionDetails);

               for (int j = 0; j < tempworkflowExecutionDetails.size(); j++) {

                    // Finds the local schedule for this execution's local project and activity,
                    // and the row stored under it.
                    long localScheduleIdValue=  inspectionSQLAdapter.getLocalScheduleId(tempworkflowExecutionDetails.get(j).getLocalProjectId(), tempworkflowExecutionDetails.get(j).getActivityId(), 0, 0);

                    inspection = inspectionSQLAdapter.getInspectionDetails(localScheduleIdValue);
                    if (inspection != null) {
                        // A matching row with clone enabled gets a sub-inspection parented to the
                        // execution's schedule id. The sub-inspection is marked offline-created
                        // when there is no network.
                        if (inspection.getActivityId() == tempworkflowExecutionDetails.get(j).getActivityId()){

                            if (tempworkflowExecutionDetails.get(j).isAllowClone()) {
                                long maxScheduleIdValue2 = inspectionSQLAdapter.getMaxScheduleIdValue();
                                SubInspection subInspection = new SubInspection();
                                subInspection.setExecutionId("0");
                                subInspection.setLocalProjectId(tempworkflowExecutionDetails.get(j).getLocalProjectId());
                                subInspection.setEntityId(entityId);
                                subInspection.setLocalScheduleId(maxScheduleIdValue2 + 1);
                                subInspection.setProductId(productId);
                                subInspection.setParentScheduleId(tempworkflowExecutionDetails.get(j).getScheduleId());
                                subInspection.setGroupCode("NEW");
                                subInspection.setGroupDescription("New");
                                subInspection.setScheduleId(0);
                                subInspection.setSheduleStatusId(7);
                                subInspection.setStatusDescription("");
                                subInspection.setLabel1(inspectionSQLAdapter.getChecklistName(checklistId));
                                subInspection.setIsOfflineCreated(0);
                                subInspection.setActivityId(tempworkflowExecutionDetails.get(j).getActivityId());
                                subInspection.setCreatedUserId(MainActivity.ACTIVE_USER_ID);

                                subInspection.setParentClone(true);
                                String message_Scheduled = BaseFunction.translateMessages(context, "lbl_ExecutionScheduled");
                                if (message_Scheduled.isEmpty())
                                    message_Scheduled = getString(R.string.lbl_ExecutionScheduled);
                                subInspection.setStatusDescription(message_Scheduled);
                                if (!BaseFunction.checkNetworkConnection(context)) {

                                    subInspection.setIsOfflineCreated(1);
                                }
                                inspectionSQLAdapter.saveSubInspection(subInspection, inspection);
                            }

                            // Handled, so it is dropped from the copy.
                            tempworkflowExecutionDetails1.remove(tempworkflowExecutionDetails.get(j));
                        }
                    }
                }



                // Each execution left in the copy gets a new inspection row of its own, with label
                // 5 holding the WBS text. A sub-inspection follows when clone is allowed.
                if (dates.size() > 0 && tempworkflowExecutionDetails1.size() > 0) {

                    for (int i = 0; i < tempworkflowExecutionDetails1.size(); i++) {
                        if (tempworkflowExecutionDetails1.size() > 0) {
                            String message_New_InLocal1 = BaseFunction.translateMessages(NewInspectionActivityOld.this.context, "SC000_lbl_New");
                            if (message_New_InLocal1.isEmpty())
                                message_New_InLocal1 = getResources().getString(R.string.SC008_lbl_New);

                            String message_RequsstedBy_InLocal1 = BaseFunction.translateMessages(NewInspectionActivityOld.this.context, "SC007_lbl_RequestedBy");
                            if (message_RequsstedBy_InLocal1.isEmpty())
                                message_RequsstedBy_InLocal1 = getResources().getString(R.string.SC008_lbl_RequestedBy);

                            String message_On_InLocal1 = BaseFunction.translateMessages(NewInspectionActivityOld.this.context, "SC007_lbl_On");
                            if (message_On_InLocal1.isEmpty())
                                message_On_InLocal1 = getResources().getString(R.string.SC008_lbl_On);

                            String employeename1 = appPreferences.getString("EmployeeName", "");
                            String date_create1 = mDay + "/" + (mMonth + 1) + "/" + mYear;
                            inspectionSQLAdapter.getMaxProjectIdValue();
                            inspection = new Inspection();
                            // The new row shares the execution's local project id and takes its
                            // activity id when activities exist.
                            inspection.setLocalProjectId(tempworkflowExecutionDetails1.get(i).getLocalProjectId());
                            inspection.setProductID(Integer.parseInt(String.valueOf(productId)));
                            inspection.setObjectID(String.valueOf(parentId));
                            inspection.setExecutionID("0");
                            inspection.setInspectionCode("");
                            inspection.setStatusId("NEW");
                            inspection.setActivityStatus(message_New_InLocal1);
                            if (actId.size() > 0)
                                inspection.setActivityId(tempworkflowExecutionDetails1.get(i).getActivityId());
                            else
                                inspection.setActivityId(0);
                            if (actId.size() > 0) {
                                inspection.setActivityProgress("0" + "/" + actId.size());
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
                            inspection.setInspLabel3(message_RequsstedBy_InLocal1 + ": " + employeename1);
                            inspection.setInspLabel4(message_On_InLocal1 + " " + date_create1);

                            if (actId.size() > 0) {
                                inspection.setActivityProgress("0" + "/" + actId.size());
                                if (dates.size() > 0) {
                                    inspection.setInspectionStartDate(dates.get(0));
                                }
                            }
                            inspection.setInspLabel5(wbsTV.getText().toString());
                            inspection.setOffline(true);
                            inspection.setOfflineModified(false);
                            // The new row takes the next local schedule id at this point.
                            maxScheduleIdValue = inspectionSQLAdapter.getMaxScheduleIdValue();
                            inspection.setLocalScheduleId(maxScheduleIdValue + 1);
                            inspection.setIsOfflineCreated(1);


                            if (tempworkflowExecutionDetails.size()>1) {
                                inspection.setParallelExecution(true);
                            } else {
                                inspection.setParallelExecution(false);
                            }

                            inspection.setChecklistID(String.valueOf(checklistId));
                            // The start date is the chosen schedule date, or the first activity
                            // date when none was chosen.
                            inspection.setInspectionStartDate(scheduleDate);
                            inspection.setEntityId(String.valueOf(entityId));
                            if (scheduleDate.equals("") && dates.size() > 0) {
                                inspection.setInspectionStartDate(dates.get(0));
                            }
                            if (BaseFunction.checkNetworkConnection(context)) {
                                inspectionSQLAdapter.saveInspectionDetails(inspection, false);
                            }else {
                                inspectionSQLAdapter.saveInspectionDetails(inspection, true);
                            }


                        }

                        // This sub-inspection is saved against the inspection row just created
                        // above.
                        if (tempworkflowExecutionDetails1.get(i).isAllowClone()) {
                            long maxScheduleIdValue2 = inspectionSQLAdapter.getMaxScheduleIdValue();
                            SubInspection subInspection = new SubInspection();
                            subInspection.setExecutionId("0");
                            subInspection.setLocalProjectId(tempworkflowExecutionDetails1.get(i).getLocalProjectId());
                            subInspection.setEntityId(entityId);
                            subInspection.setLocalScheduleId(maxScheduleIdValue2 + 1);
                            subInspection.setProductId(productId);
                            subInspection.setParentScheduleId(tempworkflowExecutionDetails1.get(i).getScheduleId());
                            subInspection.setGroupCode("NEW");
                            subInspection.setGroupDescription("New");
                            subInspection.setScheduleId(0);
                            subInspection.setSheduleStatusId(7);
                            subInspection.setStatusDescription("");
                            subInspection.setLabel1(inspectionSQLAdapter.getChecklistName(checklistId));
                            subInspection.setIsOfflineCreated(0);
                            subInspection.setActivityId(tempworkflowExecutionDetails1.get(i).getActivityId());
                            subInspection.setCreatedUserId(MainActivity.ACTIVE_USER_ID);
                            subInspection.setParentClone(true);
                            String message_Scheduled = BaseFunction.translateMessages(context, "lbl_ExecutionScheduled");
                            if (message_Scheduled.isEmpty())
                                message_Scheduled = getString(R.string.lbl_ExecutionScheduled);
                            subInspection.setStatusDescription(message_Scheduled);
                            if (!BaseFunction.checkNetworkConnection(context)) {

                                subInspection.setIsOfflineCreated(1);
                            }
                            inspectionSQLAdapter.saveSubInspection(subInspection, inspection);
                        }

                    }

                }
            }
            // All local writes are done, so the saving dialog closes.
            pd.cancel();

            List<WorkflowExecutionDetails> activityExecution = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(inspection.getProjectId());
            WorkflowExecutionDetails workflowDetails = new WorkflowExecutionDetails();
            if(activityExecution.size() > 0) {
                for (int i = 0; i < activityExecution.size(); i++) {
                    if (MainActivity.ACTIVE_USER_ID == activityExecution.get(i).getAllocatedTo()) {
                        workflowDetails.setAllowClone(activityExecution.get(i).isAllowClone());
                        break;
                    }
                }
            }
            String message_InspectionCreated = BaseFunction.translateMessages(context, "SC007_msg_InspectionCreated");
            if (message_InspectionCreated.equals(""))
                message_InspectionCreated = getString(R.string.SC008_msg_InspectionCreated);
            CompleteScreenHelper.showOldActivityToast(NewInspectionActivityOld.this,message_InspectionCreated, Toast.LENGTH_LONG);
            // With isCreateDetailScreen the just-saved inspection is opened through
            // GetInspectionDetails with id 0. Otherwise the screen returns ProductID and TabPos to
            // its caller.
            if (isCreateDetailScreen) {

                GetInspectionDetails(0,inspection);

            } else {

                Intent intent = new Intent();
                intent.putExtra("ProductID", productId);
                Objects.requireNonNull(stringConstants);
                intent.putExtra("TabPos", tabId);
                setResult(requestCode1, intent);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);


            }
        }


    }

    /**
     * Loads the checklist's workflow from the local database. Each type P row becomes a Phase, and
     * each other row is attached to the phase whose id equals its phase id. The phases go to
     * setAdapter as a fresh population, and a row whose phase id matches no phase is not shown.
     */
    private void getActivitiesFromLocal() {
        List<Activity> availableActivities = inspectionSQLAdapter.getWorkFlowActivities(checklistId, entityId, productId);
        //Seperate Phases
        List<Phase> phaseList = new ArrayList<>();
        List<Activity> activitiesList = new ArrayList<>();
        for (int i = 0; i < availableActivities.size(); i++) {
            if (availableActivities.get(i).getPhaseType().equalsIgnoreCase("P")) {
                Phase p = new Phase();
                p.setSortOrder(availableActivities.get(i).getSortOrder());
                p.setActivityName(availableActivities.get(i).getActivityName());
                // The phase's id is the P row's own id, which activity rows refer to through
                // getPhaseId.
                p.setPhaseId(availableActivities.get(i).getId());
                p.setIdPiBpmDefinition(availableActivities.get(i).getBpmDefId());
                phaseList.add(p);
            } else {
                activitiesList.add(availableActivities.get(i));
            }
        }
        //Group Activities according to phases
        for (int i = 0; i < phaseList.size(); i++) {
            List<Activity> list = new ArrayList<>();
            for (int j = 0; j < activitiesList.size(); j++) {
                if (phaseList.get(i).getPhaseId() == activitiesList.get(j).getPhaseId())
                    list.add(activitiesList.get(j));
            }
            phaseList.get(i).setActivities(list);
        }
        phasesList = phaseList;
        setAdapter(phasesList, true, isCancelEnable, true);
    }

    /**
     * Fetches the checklist's phases with their activities from the web service. Only
     * onActivityRetrieved does work: it resets the picker and scratch date fields to today, stores
     * the phases and hands them to setAdapter as a fresh population.
     */
    private void getActivitiesFromService() {

        inspectionWebServices.getActivities(MainActivity.ACTIVE_USER_ID, checklistId, entityId, 0, 0, 0, imageMap, new InspectionWebServices.InspectionWebServiceCommunicator() {
            @Override
            public void onActivityRetrieved(List<Phase> List) {
                c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                phasesList = List;
                setAdapter(List, true, isCancelEnable, true);
            }

            @Override
            public void onContactRetrieve() {

            }

            @Override
            public void onCreateInspectionSucess(String response) {

            }

            @Override
            public void onInspectionListReturned(List<Inspection> List, List<InspectionActivityLists> listRefrehedListObject, int count) {

            }


            @Override
            public void onInspectionretrieveDistanceAndDuration(List<Inspection> List, String Type) {

            }

            @Override
            public void onCheckList(List<Checklist> List) {

            }

            @Override
            public void onWorkFlowRetrieved(List<WorkFlow> List) {

            }

            @Override
            public void onMyTaskListReturned(List<MyTask> workFlowsList, int taskCount) {

            }

            @Override
            public void onGetChecklistSyncTableValueReturned(String syncValue) {

            }

            @Override
            public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetails) {

            }

            @Override
            public void onCommentsRetrieved(List<Comments> commentsList) {

            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> levelsList, int syncValue, int Label4Length) {

            }

            @Override
            public void onChecklistRetrieved(List<Checklist> List) {

            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> levelsList, int syncValue) {

            }
        });
    }

    /**
     * Downloads the configuration for the checklist of workflowExecutionDetails element 0. When
     * the levels arrive through the three-argument callback, it refreshes any internal lookup
     * tables and saves the inspection locally under the next local schedule id. It then opens the
     * sub-inspection screen for clone activities or the execution screen otherwise. The
     * two-argument callback only closes the dialog.
     */
    private void getChecklist(Inspection obj, String type, String syncValue) {
        inspectionWebServices.getChecklist(String.valueOf(workflowExecutionDetails.get(0).getCheckListId()), obj.getInspectionID(), syncValue, PageSizeConstants.CHECKLIST_CONFIG_LITE_SIZE, 0, type, 0, 0, null, new InspectionWebServices.InspectionWebServiceCommunicator() {
            @Override
            public void onContactRetrieve() {

            }

            @Override
            public void onCreateInspectionSucess(String response) {

            }

            @Override
            public void onInspectionListReturned(List<Inspection> List, List<InspectionActivityLists> listRefrehedListObject, int count) {

            }

            @Override
            public void onInspectionretrieveDistanceAndDuration(List<Inspection> List, String Type) {

            }

            @Override
            public void onCheckList(List<Checklist> List) {

            }

            @Override
            public void onWorkFlowRetrieved(List<WorkFlow> List) {

            }

            @Override
            public void onMyTaskListReturned(List<MyTask> workFlowsList, int taskCount) {

            }

            @Override
            public void onGetChecklistSyncTableValueReturned(String syncValue) {

            }

            @Override
            public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetails) {

            }

            @Override
            public void onCommentsRetrieved(List<Comments> commentsList) {

            }

            @Override
            public void onActivityRetrieved(List<Phase> List) {

            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> levelsList, int syncValue, int Label4Length) {
                List<Map<Integer, String>> slaves = new ArrayList<>();
                Log.i("InspDetails Screen", "After Retrieve");
                List<Integer> downloadList = inspectionSQLAdapter.getInternalTable(workflowExecutionDetails.get(0).getCheckListId());
                // Lookup tables the checklist depends on are requested first; those requests run
                // on their own and are not awaited.
                if (downloadList.size() > 0) {
                    downloadLookupData(downloadList);
                }
                // Both branches save the same fields, except the offline flag, which is true only
                // for clone activities.
                if (workflowExecutionDetails.get(0).isAllowClone()) {
                    obj.setLocalScheduleId(inspectionSQLAdapter.getMaxScheduleIdValue() + 1);
                    obj.setActivityId(workflowExecutionDetails.get(0).getActivityId());
                    obj.setForceDownload(false);
                    obj.setOffline(true);
                    obj.setOfflineModified(false);
                    obj.setIsOfflineCreated(0);
                    obj.setActivityStatus(workflowExecutionDetails.get(0).getActivityStatus());
                    obj.setCommentMandatory(workflowExecutionDetails.get(0).isCommentmandatory());
                    obj.setSignMandatory(workflowExecutionDetails.get(0).isSignNotRequired());
                    obj.setInspectionID(String.valueOf(workflowExecutionDetails.get(0).getScheduleId()));
                    obj.setChecklistID(String.valueOf(workflowExecutionDetails.get(0).getCheckListId()));
                    // The entity id is taken from the EntityId preference, or "0" when it is
                    // unset.
                    obj.setEntityId(appPreferences.getString("EntityId", "0"));
                    obj.setShowAlternateText(workflowExecutionDetails.get(0).isShowAlternateText());
                    obj.setWbsSelectedParentString(workflowExecutionDetails.get(0).getWbsSelectedParentString());
                    obj.setWbsSelectedString(workflowExecutionDetails.get(0).getWbsSelectedString());
                    obj.setLatitude(obj.getLatitude());
                    obj.setLongitude(obj.getLongitude());
                    obj.setInspLabel8(workflowExecutionDetails.get(0).getLabel1());
                    inspectionSQLAdapter.saveInspectionDetails(obj, false);
                } else {
                    obj.setLocalScheduleId(inspectionSQLAdapter.getMaxScheduleIdValue() + 1);
                    obj.setActivityId(workflowExecutionDetails.get(0).getActivityId());
                    obj.setForceDownload(false);
                    obj.setOffline(false);
                    obj.setOfflineModified(false);
                    obj.setIsOfflineCreated(0);
                    obj.setActivityStatus(workflowExecutionDetails.get(0).getActivityStatus());
                    obj.setCommentMandatory(workflowExecutionDetails.get(0).isCommentmandatory());
                    obj.setSignMandatory(workflowExecutionDetails.get(0).isSignNotRequired());
                    obj.setInspectionID(String.valueOf(workflowExecutionDetails.get(0).getScheduleId()));
                    obj.setChecklistID(String.valueOf(workflowExecutionDetails.get(0).getCheckListId()));
                    obj.setEntityId(appPreferences.getString("EntityId", "0"));
                    obj.setShowAlternateText(workflowExecutionDetails.get(0).isShowAlternateText());
                    obj.setWbsSelectedParentString(workflowExecutionDetails.get(0).getWbsSelectedParentString());
                    obj.setWbsSelectedString(workflowExecutionDetails.get(0).getWbsSelectedString());
                    obj.setLatitude(obj.getLatitude());
                    obj.setLongitude(obj.getLongitude());
                    obj.setInspLabel8(workflowExecutionDetails.get(0).getLabel1());
                    inspectionSQLAdapter.saveInspectionDetails(obj, false);
                }
                // Clone activities open the sub-inspection screen, and all others open the
                // execution screen under the saved local schedule id.
                if (workflowExecutionDetails.get(0).isAllowClone()) {
                    openSubInspectionScreen(workflowExecutionDetails.get(0), obj);
                } else {
                    launchExecutionScreen(NewInspectionActivityOld.this, workflowExecutionDetails.get(0), obj, obj.getLocalScheduleId());
                }
            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> levelsList, int syncValue) {
                if (progressDialog != null) progressDialog.cancel();
            }

            @Override
            public void onChecklistRetrieved(List<Checklist> List) {

            }
        });
    }

    /**
     * Formats day/month/year, padding a one-digit day or month to two digits. cMonth is expected
     * 1-based, so callers add 1 to Calendar months: getDate(y, 3, 5) gives "05/03/" followed by y,
     * and months 10 to 12 stay unpadded.
     */
    private String getDate(int cYear, int cMonth, int cDay) {
        if (cMonth <= 9 && cDay <= 9) {
            return "0" + cDay + "/0" + cMonth + "/" + cYear;
        } else if (cMonth <= 9) {
            return cDay + "/0" + cMonth + "/" + cYear;
        } else if (cDay <= 9) {
            return "0" + cDay + "/" + cMonth + "/" + cYear;
        } else {
            return cDay + "/" + cMonth + "/" + cYear;
        }
    }

    // Sets the date of the given activity and recomputes the dates of the activities after it.
    private void getDateList(Activity obj, int cYear, int cMonth, int cDay) {
        // The picked date replaces the chosen activity's entry, with Calendar's 0-based month
        // raised by 1 for getDate. pos stays 0 when the id is not found.
        int pos = 0;
        for (int i = 0; i < activities.size(); i++) {
            if (obj.getId() == activities.get(i).getId()) {
                dates.remove(i);
                dates.add(i, getDate(cYear, cMonth + 1, cDay));
                pos = i;
                break;
            }
        }
        // Only later activities of duration type D are recomputed; others keep their date.
        for (int i = pos + 1; i < activities.size(); i++) {
            String date;
            if (activities.get(i).getDurationType().trim().equalsIgnoreCase("D")) {
                if (i == 0) {
                    Calendar c = Calendar.getInstance();
                    c.set(currentYear, currentMonth, currentDay);
                    c.add(Calendar.DAY_OF_YEAR, activities.get(i).getDurationInterval());
                    month = c.get(Calendar.MONTH);
                    day = c.get(Calendar.DAY_OF_MONTH);
                    year = c.get(Calendar.YEAR);
                    if (month <= 9 && day <= 9) {
                        date = "0" + day + "/0" + month + "/" + year;
                    } else if (month <= 9) {
                        date = day + "/0" + month + "/" + year;
                    } else if (day <= 9) {
                        date = "0" + day + "/" + month + "/" + year;
                    } else {
                        date = day + "/" + month + "/" + year;
                    }
                    dates.remove(i);
                    dates.add(i, date);
                } else {

                    // Parallel task Handling
                    if (activities.get(i).getAllowParallel() == 1) {
                        // A parallel activity takes the first activity's date.
                        dates.remove(i);
                        dates.add(i, dates.get(0));
                    } else {
                        // A sequential activity starts after the previous activity's duration. Day
                        // 30 of month 1 plus an interval of 3 gives day 2 of month 2, stored as
                        // "02/02/" with the year.
                        String[] array = dates.get(i - 1).split("/");
                        year = Integer.parseInt(array[2]);
                        month = Integer.parseInt(array[1]);
                        day = Integer.parseInt(array[0]);
                        Calendar c = Calendar.getInstance();
                        c.set(year, month - 1, day);
                        c.add(Calendar.DAY_OF_YEAR, activities.get(i - 1).getDurationInterval());
                        month = c.get(Calendar.MONTH);
                        day = c.get(Calendar.DAY_OF_MONTH);
                        year = c.get(Calendar.YEAR);
                        // month is 0-based again here, so < 9 pads months 1 to 9 after the + 1.
                        if (month < 9 && day <= 9) {
                            date = "0" + day + "/0" + (month + 1) + "/" + year;
                        } else if (month < 9) {
                            date = day + "/0" + (month + 1) + "/" + year;
                        } else if (day <= 9) {
                            date = "0" + day + "/" + (month + 1) + "/" + year;
                        } else {
                            date = day + "/" + (month + 1) + "/" + year;
                        }
                        dates.remove(i);
                        dates.add(i, date);
                    }
                }
            }
        }
    }

    /**
     * Marks the active user's execution of an offline inspection as ready to upload. It reloads
     * the local row for scheduleId and updates its progress through setInspectionDetailsOffline.
     * It then finds the execution by activity id, within the server project or within the local
     * project when that id is 0, and gives it the translated Ready text with code READYTOUPLOAD.
     * Finally it calls getInspectionDetails.
     */
    private void getInspection(final long activityId, final long scheduleId, boolean isFromSubActivity, boolean couldNotConnect, Inspection inspections) {

        this.inspections = inspections;
        Inspection obj = null;
        // Nothing is read when no inspection was passed; offline that leads to the toast at the
        // end.
        if (inspections != null) {
            obj = inspectionSQLAdapter.getInspectionDetails(scheduleId);
        }
        if (obj != null) {
            setInspectionDetailsOffline(obj, couldNotConnect);
            WorkflowExecutionDetails userDetails;
            if (this.inspections.getProjectId() != 0) {
                userDetails = inspectionSQLAdapter.getWorkFlowActivitiesExecutionActivityIdWithProjectId(activityId, obj.getProjectId(), obj.getInspectionID());
            } else {
                userDetails = inspectionSQLAdapter.getWorkFlowActivitiesExecutionActivityIdWithLocalProjectId(activityId, obj.getLocalProjectId(), obj.getInspectionID());
            }
            String status = BaseFunction.translateMessages(context, "SC023_lbl_Ready");
            if (status.isEmpty()) {
                status = getResources().getString(R.string.lbl_Ready);
            }
            if (userDetails != null) {
                userDetails.setActivityStatus(status);
                userDetails.setActivityStatusCode(WorkFlowActivity.READYTOUPLOAD);
                inspectionSQLAdapter.updateWorkFlowActivitiesExecution(userDetails);

                // From a sub-activity, the activity id is passed on as nextId so that row is
                // marked too; otherwise 0 skips that step.
                if (isFromSubActivity) {
                    getInspectionDetails(true, scheduleId, activityId);
                } else {
                    getInspectionDetails(true, scheduleId, 0);
                }
            }
        } else if (!BaseFunction.checkNetworkConnection(getApplicationContext()))
            Toast.makeText(getApplicationContext(), BaseFunction.noInternetMsg(getApplicationContext()), Toast.LENGTH_LONG).show();
    }


    private void getInspectionDetail(Inspection inspections, String userType) {
        inspectionWebServices.getInspectionsDetails(Long.parseLong(String.valueOf(MainActivity.ENTERPRISE_ID)), Long.parseLong(String.valueOf(MainActivity.VERTICAL_ID)), Long.parseLong(String.valueOf(MainActivity.LANGUAGE_ID)), inspections.getProjectId(), MainActivity.ACTIVE_USER_ID, PageSizeConstants.INSPECTION_DETAILS_SIZE, 0, 0, userType, new InspectionWebServices.InspectionWebServiceCommunicator() {
            @Override
            public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> list) {
                if (inspections.getProjectId() != 0) {
                    getInspectionSQLAdapter(NewInspectionActivityOld.this).deleteWorkFlowActivitiesExecutionTable_ProjectId(inspections.getProjectId());
                } else {
                    getInspectionSQLAdapter(NewInspectionActivityOld.this).deleteWorkFlowActivitiesExecutionTable(inspections.getLocalProjectId());
                }
                getInspectionSQLAdapter(NewInspectionActivityOld.this).saveWorkFlowActivitiesExecutionList(list);
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getActivityType().trim().equals("I")) {
                            if (list.get(i).getAllocatedTo() == MainActivity.ACTIVE_USER_ID) {
                                getWorkflowExecutionDetails(NewInspectionActivityOld.this).add(list.get(i));
                            }
                        }
                    }
                }
                showDetailDialog(NewInspectionActivityOld.this, getWorkflowExecutionDetails(NewInspectionActivityOld.this), inspections);
            }

            @Override
            public void onInspectionretrieveDistanceAndDuration(List<Inspection> list, String message) {

            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> levelsList, int downloadFlag) {

            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> levelsList, int activityId, int downloadFlag) {

            }

            @Override
            public void onActivityRetrieved(List<Phase> phaseList) {

            }

            @Override
            public void onCheckList(List<Checklist> itemsList) {
            }

            @Override
            public void onCreateInspectionSucess(String message) {

            }


            @Override
            public void onMyTaskListReturned(List<MyTask> list, int mode) {

            }

            @Override
            public void onContactRetrieve() {

            }

            @Override
            public void onChecklistRetrieved(List<Checklist> list) {

            }

            @Override
            public void onCommentsRetrieved(List<Comments> list) {

            }


            @Override
            public void onWorkFlowRetrieved(List<WorkFlow> list) {

            }

            @Override
            public void onGetChecklistSyncTableValueReturned(String values) {

            }

            @Override
            public void onInspectionListReturned(List<Inspection> list, List<InspectionActivityLists> inspectionActivityLists, int inspectionCount) {

            }
        });
    }

    /**
     * Re-reads the local inspection and its execution rows. Force-download or offline-created
     * inspections are read by local schedule id, others by inspectionIds. When nextId is non-zero,
     * that activity's execution is set to Ready with the ready-to-upload code and colour. The rows
     * are then grouped so each phase row is followed by its children. A missing row while offline
     * leads to a no-internet toast.
     */
    private void getInspectionDetails(boolean serverFetch, long inspectionIds, long nextId) {
        List<WorkflowExecutionDetails> list = new ArrayList<>();
        Inspection inspection = null;
        if (serverFetch) {
            String toastMsg = BaseFunction.translateMessages(context, "SC023_msg_progressUpdatingInspection");
            String msg = "";
            if (toastMsg.isEmpty()) {
                msg = context.getResources().getString(R.string.progress_UpdatingInspection);
            }

        } else {
            String toastMsg = BaseFunction.translateMessages(context, "SC023_progress_GettingInspection");
            String msg = "";
            if (toastMsg.isEmpty())
                msg = context.getResources().getString(R.string.progress_GettingInspection);

        }

        // inspections is the object stored by getInspection; when it is null, no row is read.
        if (inspections != null) {
            if (inspections.isForceDownload() || inspections.getIsOfflineCreated() == 1) {

                inspection = inspectionSQLAdapter.getInspectionDetails(inspections.getLocalScheduleId());

            } else {

                inspection = inspectionSQLAdapter.getInspectionDetails(inspectionIds);
            }
        }

        if (inspection != null) {
            if (inspection.isForceDownload() || inspection.getIsOfflineCreated() == 1) {
                if (nextId != 0) {
                    WorkflowExecutionDetails workflowExecutionDetails = null;

                    // The execution is looked up under the parent schedule id, within the server
                    // project when its id is non-zero, else within the local project.
                    if (inspections.getProjectId() != 0) {
                        workflowExecutionDetails = inspectionSQLAdapter.getWorkFlowActivitiesExecutionActivityIdWithProjectId(nextId, inspections.getProjectId(), String.valueOf(inspections.getParentScheduleId()));
                    } else {
                        workflowExecutionDetails = inspectionSQLAdapter.getWorkFlowActivitiesExecutionActivityIdWithLocalProjectId(nextId, inspections.getLocalProjectId(), String.valueOf(inspections.getParentScheduleId()));
                    }

                    if (workflowExecutionDetails != null) {

                        String i = BaseFunction.translateMessages(context, "SC023_lbl_Ready");
                        if (i.isEmpty())
                            i = getResources().getString(R.string.lbl_Ready);
                        workflowExecutionDetails.setActivityStatus(i);
                        workflowExecutionDetails.setActivityStatusCode(WorkFlowActivity.READYTOUPLOAD);
                        workflowExecutionDetails.setActivityStatusId(WorkFlowActivity.COLOR_READY_TO_UPLOAD);
                        inspectionSQLAdapter.updateWorkFlowActivitiesExecution(workflowExecutionDetails);
                    }
                }


                List<WorkflowExecutionDetails> workflowExecutionDetailsList = new ArrayList<>();
                if (inspections.getIsOfflineCreated() == 1) {


                    workflowExecutionDetailsList = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(inspection.getLocalProjectId());
                } else {
                    workflowExecutionDetailsList = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(inspection.getLocalProjectId());
                }
                /**
                 * Segregation of Node and child node
                 */

                List<WorkflowExecutionDetails> nodeList = new ArrayList<>();
                if (inspections.getIsOfflineCreated() != 0) {

                    List<WorkflowExecutionDetails> workflowExecutionDetailsLists = new ArrayList<>();

                    List<WorkflowExecutionDetails> workflowExecutionDetailsListNode = new ArrayList<>();
                    for (int i = 0; i < workflowExecutionDetailsList.size(); i++) {
                        if (workflowExecutionDetailsList.get(i).getPhaseType().equalsIgnoreCase("P")) {
                            workflowExecutionDetailsLists.add(workflowExecutionDetailsList.get(i));
                        } else {
                            workflowExecutionDetailsListNode.add(workflowExecutionDetailsList.get(i));
                        }
                    }


                    // Phase rows are listed in order, each followed by the child rows that share
                    // its phase id.
                    for (int j = 0; j < workflowExecutionDetailsLists.size(); j++) {

                        nodeList.add(workflowExecutionDetailsLists.get(j));

                        for (int k = 0; k < workflowExecutionDetailsListNode.size(); k++) {
                            if (workflowExecutionDetailsLists.get(j).getPhaseId() == workflowExecutionDetailsListNode.get(k).getPhaseId()) {
                                nodeList.add(workflowExecutionDetailsListNode.get(k));
                            }
                        }
                    }
                }
            } else {

                if (nextId != 0) {

                    WorkflowExecutionDetails workflowExecutionDetails = null;
                    if (inspections.getProjectId() != 0) {
                        workflowExecutionDetails = inspectionSQLAdapter.getWorkFlowActivitiesExecutionActivityIdWithProjectId(nextId, inspections.getProjectId(), String.valueOf(inspections.getParentScheduleId()));
                    } else {
                        workflowExecutionDetails = inspectionSQLAdapter.getWorkFlowActivitiesExecutionActivityIdWithLocalProjectId(nextId, inspections.getLocalProjectId(), String.valueOf(inspections.getParentScheduleId()));
                    }

                    if (workflowExecutionDetails != null) {

                        String i = BaseFunction.translateMessages(context, "SC023_lbl_Ready");
                        if (i.isEmpty())
                            i = getResources().getString(R.string.lbl_Ready);
                        workflowExecutionDetails.setActivityStatus(i);
                        workflowExecutionDetails.setActivityStatusCode(WorkFlowActivity.READYTOUPLOAD);
                        workflowExecutionDetails.setActivityStatusId(WorkFlowActivity.COLOR_READY_TO_UPLOAD);
                        inspectionSQLAdapter.updateWorkFlowActivitiesExecution(workflowExecutionDetails);
                    }

                }

                List<WorkflowExecutionDetails> workflowExecutionDetailsList = new ArrayList<>();
                if (inspection.getIsOfflineCreated() == 1) {
                    workflowExecutionDetailsList = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(inspection.getLocalProjectId());
                } else {
                    workflowExecutionDetailsList = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(inspection.getLocalProjectId());
                }
                /**
                 * Segregation of Node and child node
                 */

                List<WorkflowExecutionDetails> nodeList = new ArrayList<>();
                if (inspections.getIsOfflineCreated() != 0) {

                    List<WorkflowExecutionDetails> workflowExecutionDetailsLists = new ArrayList<>();

                    List<WorkflowExecutionDetails> workflowExecutionDetailsListNode = new ArrayList<>();
                    for (int i = 0; i < workflowExecutionDetailsList.size(); i++) {
                        if (workflowExecutionDetailsList.get(i).getPhaseType().equalsIgnoreCase("P")) {
                            workflowExecutionDetailsLists.add(workflowExecutionDetailsList.get(i));
                        } else {
                            workflowExecutionDetailsListNode.add(workflowExecutionDetailsList.get(i));
                        }

                    }


                    for (int j = 0; j < workflowExecutionDetailsLists.size(); j++) {

                        nodeList.add(workflowExecutionDetailsLists.get(j));
                        for (int k = 0; k < workflowExecutionDetailsListNode.size(); k++) {

                            if (workflowExecutionDetailsLists.get(j).getPhaseId() == workflowExecutionDetailsListNode.get(k).getPhaseId()) {
                                nodeList.add(workflowExecutionDetailsListNode.get(k));
                            }
                        }
                    }
                }
            }
        } else if (!BaseFunction.checkNetworkConnection(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), BaseFunction.noInternetMsg(getApplicationContext()), Toast.LENGTH_LONG).show();
        }
    }

    // Loads WBS objects page by page until the total count is reached or a page comes back empty
    private void getWbs(int pageNumber) {
        // With nested objects enabled, WBS selection goes through the WBS layout instead and
        // nothing is loaded here.
        if (isEnableNestedObject) {
            return;
        } else {
            if (isOnline) {
                // Page 0 starts a fresh list, so later pages only append.
                if (pageNumber == 0)
                    objectsList = new ArrayList<>();
                if (!progressDialog.isShowing())
                    progressDialog.show();

                if (BaseFunction.checkNetworkConnection(getApplicationContext())) {
                    ObjectWebServices objectWebServices = new ObjectWebServices(context);
                    // Pages hold 100 objects. Each reply is appended, and the list is shown once
                    // its size equals the reported total, a page comes back empty or the reply is
                    // null; otherwise the next page is requested. A total of 250 takes pages 0, 1
                    // and 2 with 100, 100 and 50 objects.
                    objectWebServices.getWBSObjectSync(String.valueOf(entityId), 100, pageNumber, true, new SyncActivity.SyncCommunicator() {
                        @Override
                        public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> objectList, int total) {
                            if (objectList != null) {
                                getObjectsList(NewInspectionActivityOld.this).addAll(objectList);

                                if (getObjectsList(NewInspectionActivityOld.this).size() == total) {
                                    getProgressDialog(NewInspectionActivityOld.this).cancel();
                                    callShowObjects(NewInspectionActivityOld.this, getObjectsList(NewInspectionActivityOld.this));
                                } else {
                                    if (objectList.size() == 0) {
                                        getProgressDialog(NewInspectionActivityOld.this).cancel();
                                        callShowObjects(NewInspectionActivityOld.this, getObjectsList(NewInspectionActivityOld.this));
                                    } else
                                        loadWbs(NewInspectionActivityOld.this, pageNumber + 1);
                                }
                            } else {
                                getProgressDialog(NewInspectionActivityOld.this).cancel();
                                callShowObjects(NewInspectionActivityOld.this, getObjectsList(NewInspectionActivityOld.this));
                            }
                        }
                    });
                } else {
                    InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_SHORT);
                }
            } else {
                // Offline, the whole local WBS list for the entity is shown at once.
                objectsList = inspectionSQLAdapter.getObjectWBS(String.valueOf(entityId));
                showObjects(objectsList);
            }
        }
    }

    public static EditText getDateET(NewInspectionActivityOld newInspectionActivityOld) {
        return newInspectionActivityOld.dateET;
    }

    public static void setDay(NewInspectionActivityOld newInspectionActivityOld, int i) {
        newInspectionActivityOld.day = i;
    }

    /**
     * Lets callbacks open the plain date picker for a field.
     */
    public static void invokeShowDatePicker(NewInspectionActivityOld newInspectionActivityOld, EditText editText) {
        newInspectionActivityOld.showDatePicker(editText);
    }

    public static void invokeSetDate(NewInspectionActivityOld newInspectionActivityOld, EditText editText, int year, int monthOfYear, int dayOfMonth) {
        newInspectionActivityOld.setDate(editText, year, monthOfYear, dayOfMonth);
    }

    public static int getParentId(NewInspectionActivityOld newInspectionActivityOld) {
        return newInspectionActivityOld.parentId;
    }

    public static void enableListDetail(NewInspectionActivityOld newInspectionActivityOld) {
        newInspectionActivityOld.listDetail = true;
    }

    public static void setParentId(NewInspectionActivityOld newInspectionActivityOld, int i) {
        newInspectionActivityOld.parentId = i;
    }

    /**
     * Forwards to getDate, whose month argument is 1-based.
     */
    public static String invokeGetDate(NewInspectionActivityOld newInspectionActivityOld, int year, int monthOfYear, int d) {
        return newInspectionActivityOld.getDate(year, monthOfYear, d);
    }

    public static int getObjectId3(NewInspectionActivityOld newInspectionActivityOld) {
        return newInspectionActivityOld.objectId;
    }

    /**
     * Passes the activity and the three numbers in order to getDateList, which reads them as year,
     * 0-based month and day.
     */
    public static void invokeGetDateList(NewInspectionActivityOld newInspectionActivityOld, Activity context, int currentMonth, int month, int select_date_msg) {
        newInspectionActivityOld.getDateList(context, currentMonth, month, select_date_msg);
    }

    public static void setObjectId(NewInspectionActivityOld newInspectionActivityOld, int objectId) {
        newInspectionActivityOld.objectId = objectId;
    }

    public static EditText getTimeET(NewInspectionActivityOld newInspectionActivityOld) {
        return newInspectionActivityOld.timeET;
    }

    /**
     * Flips selectAll and retitles the item. true becomes false with the UnSelectAll label, and
     * false becomes true with the SelectAll label.
     */
    private void menuTitle(MenuItem checkable) {
        if (selectAll) {
            selectAll = false;
            String string = BaseFunction.translateMessages(context, "SC007_lbl_UnSelectAll");
            if (string.isEmpty())
                string = getString(R.string.SC008_lbl_UnSelectAll);

            checkable.setTitle(string);
        } else {
            selectAll = true;

            String string = BaseFunction.translateMessages(context, "SC007_lbl_SelectAll");
            if (string.isEmpty())
                string = getString(R.string.SC008_lbl_SelectAll);
            checkable.setTitle(string);
        }
    }

    public static int getChecklistId3(NewInspectionActivityOld newInspectionActivityOld) {
        return newInspectionActivityOld.checklistId;
    }

    public static boolean isTool(NewInspectionActivityOld newInspectionActivityOld) {
        return newInspectionActivityOld.tool;
    }

    public static void setChecklistId(NewInspectionActivityOld newInspectionActivityOld, int checklistId) {
        newInspectionActivityOld.checklistId = checklistId;
    }

    public static void enableTool(NewInspectionActivityOld newInspectionActivityOld) {
        newInspectionActivityOld.tool = true;
    }

    private void onToolbarDropClicked(List<Entity> entities) {
        // The listener applies the position passed to onItemSelected.
        toolbarSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selection uses the position the user picked.
                // Both branches set the subtitle and entity id and persist EntityId and EntityPos.
                // The first selection also sets tool to true.
                if (tool) {
                    String spinner1SelectedString = parent.getItemAtPosition(position).toString();
                    getToolBarSubTitle(NewInspectionActivityOld.this).setText(spinner1SelectedString);
                    setEntityId(NewInspectionActivityOld.this, Integer.parseInt(entities.get(position).getEntityId()));
                    getAppPreferences(NewInspectionActivityOld.this).edit().putString("EntityId", String.valueOf(getEntityId3(NewInspectionActivityOld.this))).apply();
                    getAppPreferences(NewInspectionActivityOld.this).edit().putInt("EntityPos", position).apply();
                }
                if (!tool) {
                    enableTool(NewInspectionActivityOld.this);
                    setEntityId(NewInspectionActivityOld.this, Integer.parseInt(entities.get(position).getEntityId()));
                    String spinnerSelectedString = parent.getItemAtPosition(position).toString();
                    getToolBarSubTitle(NewInspectionActivityOld.this).setText(spinnerSelectedString);
                    getAppPreferences(NewInspectionActivityOld.this).edit().putString("EntityId", String.valueOf(getEntityId3(NewInspectionActivityOld.this))).apply();
                    getAppPreferences(NewInspectionActivityOld.this).edit().putInt("EntityPos", position).apply();
                }
                // After the entity changes, the product's checklists are reloaded: from the server
                // when a network is present, or from the local database when it holds any. The WBS
                // list is then reloaded from page 0.
                if (BaseFunction.checkNetworkConnection(getActivityContext(NewInspectionActivityOld.this))) {
                    getInspectionWebServices(NewInspectionActivityOld.this).getItems(getProductId(NewInspectionActivityOld.this), 81, true, 0, "", new InspectionWebServices.InspectionWebServiceCommunicator() {
                        @Override
                        public void onCheckList(List<Checklist> itemsList) {
                            // The reply goes to showCheckLists, which selects a lone checklist at
                            // once.
                            callShowCheckLists(NewInspectionActivityOld.this, itemsList);
                        }


                        @Override
                        public void onChecklistConfigurationListReturned(List<Levels> levelsList, int downloadFlag) {

                        }

                        @Override
                        public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetailsList) {

                        }

                        @Override
                        public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspections, String inspectionIds) {

                        }

                        @Override
                        public void onChecklistConfigurationListReturned(List<Levels> levelsList, int activityId, int downloadFlag) {

                        }

                        @Override
                        public void onActivityRetrieved(List<Phase> phaseList) {

                        }

                        @Override
                        public void onCreateInspectionSucess(String localProjectId) {

                        }

                        @Override
                        public void onMyTaskListReturned(List<MyTask> myTasks, int total) {

                        }

                        @Override
                        public void onContactRetrieve() {

                        }

                        @Override
                        public void onChecklistRetrieved(List<Checklist> checklistList) {

                        }

                        @Override
                        public void onCommentsRetrieved(List<Comments> commentsList) {

                        }


                        @Override
                        public void onWorkFlowRetrieved(List<WorkFlow> workFlowList) {

                        }

                        @Override
                        public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> inspectionActivityLists, int inspectionCount) {

                        }

                        @Override
                        public void onGetChecklistSyncTableValueReturned(String checklistSyncTableValues) {

                        }
                    });
                } else {
                    if (getInspectionSQLAdapter(NewInspectionActivityOld.this).getChecklist(getProductId(NewInspectionActivityOld.this)).size() > 0)
                        callShowCheckLists(NewInspectionActivityOld.this, getInspectionSQLAdapter(NewInspectionActivityOld.this).getChecklist(getProductId(NewInspectionActivityOld.this)));
                }
                loadWbs(NewInspectionActivityOld.this, 0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Same value as the literal 101 used elsewhere, so onActivityResult finishes this screen after
     * the execution screen returns.
     */
    private static final int REQUEST_CODE_EXECUTIONSCREEN =101;

    /**
     * Copies detailsList into activitiesList, then, when online, asks the server for the
     * checklist's current CC_CONFIG sync value. If that value equals the locally stored refresh
     * value, the configuration is current: the inspection is saved under the next local schedule
     * id and opened at once. Otherwise the configuration is downloaded through loadChecklist,
     * which opens the screen afterwards. detailsList must hold at least one row.
     */
    private void openDetailDialog(int inspectionData , List<WorkflowExecutionDetails> detailsList, final Inspection inspection) {

        activitiesList.clear();
	//list of activity details as List<TransactionHistory>
        for (int i = 0; i < detailsList.size(); i++) {
            WorkflowExecutionDetails workflowExecutionDetails = detailsList.get(i);
            TransactionHistory transactionHistory = new TransactionHistory();
            transactionHistory.setScheduleId(workflowExecutionDetails.getScheduleId());
            transactionHistory.setExecutionId(workflowExecutionDetails.getExecutionId());
            transactionHistory.setActivityType(workflowExecutionDetails.getActivityType());
            transactionHistory.setActivityStatusId(workflowExecutionDetails.getActivityStatusId());
            transactionHistory.setActivityStatus(workflowExecutionDetails.getActivityStatus());
            transactionHistory.setActive(workflowExecutionDetails.isActive());
            transactionHistory.setAllocatedTo(workflowExecutionDetails.getAllocatedTo());
            transactionHistory.setSortOrder(workflowExecutionDetails.getSortOrder());
            transactionHistory.setObjectId(workflowExecutionDetails.getObjectId());
            transactionHistory.setLabel1(workflowExecutionDetails.getLabel1());
            transactionHistory.setLabel2(workflowExecutionDetails.getLabel2());
            transactionHistory.setLabel3(workflowExecutionDetails.getLabel3());
            transactionHistory.setLabel4(workflowExecutionDetails.getLabel4());
            transactionHistory.setCheckListId(workflowExecutionDetails.getCheckListId());
            transactionHistory.setActivityId(workflowExecutionDetails.getActivityId());
            transactionHistory.setBpmExecutionId(workflowExecutionDetails.getBpmExecutionId());
            transactionHistory.setObservation(workflowExecutionDetails.getComments());
            // A missing start date becomes an empty string.
            if(workflowExecutionDetails.getStartDate() == null){
                transactionHistory.setStartDate("");
            } else {
                transactionHistory.setStartDate(workflowExecutionDetails.getStartDate());
            }
            activitiesList.add(transactionHistory);
        }
        // The server round trip only happens when online; otherwise showNoInternetToast is called with the
        // context instead.
        if (BaseFunction.checkNetworkConnection(context)) {
            String infoMsg = BaseFunction.translateMessages(context,"SC019_msg_RetrieveChecklist");
            if (infoMsg.isEmpty()) {
                infoMsg = getResources().getString(R.string.msg_RetrieveChecklist);
            }
            // Shows the retrieve-checklist message, reusing the dialog if it is already up.
            progressDialog.setMessage(infoMsg);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            inspectionWebServices.GetChecklistSyncTableValue(MainActivity.ACTIVE_USER_ID,
                    MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID,
                    detailsList.get(0).getCheckListId(), false, "CC_CONFIG", new InspectionWebServices.InspectionWebServiceCommunicator() {
                        @Override
                        public void onWorkFlowRetrieved(List<WorkFlow> workFlowList) {
                        }
                        @Override
                        public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> activityList, int inspectionCount) {
                        }
                        @Override
                        public void onMyTaskListReturned(List<MyTask> myTasksList, int myTaskStatus) {
                        }
                        @Override
                        public void onCheckList(List<Checklist> checklists) {
                        }
                        @Override
                        public void onChecklistConfigurationListReturned(List<Levels> levelsList, int levels) {
                        }
                        @Override
                        public void onChecklistConfigurationListReturned(List<Levels> levelsList, int levels, int version) {
                        }
                        @Override
                        public void onActivityRetrieved(List<Phase> phases) {
                        }
                        @Override
                        public void onGetChecklistSyncTableValueReturned(String responseStr) {
                            String infoMsg = BaseFunction.translateMessages(NewInspectionActivityOld.getActivityContext(NewInspectionActivityOld.this),"SC000_msg_Loading");
                            if (infoMsg.isEmpty()) {
                                infoMsg = getString(R.string.SC010_lbl_Loading);
                            }
                            // The local refresh record is read for the checklist of
                            // workflowExecutionDetails element 0, while the request above used
                            // detailsList's first row.
                            RefreshTables refreshTable = NewInspectionActivityOld.getInspectionSQLAdapter(NewInspectionActivityOld.this).getRefreshTables(((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0)).getCheckListId(), "CC_CONFIG");
                            if (refreshTable != null) {
                                // Equal sync values mean no download is needed, so the dialog
                                // closes and the screen opens directly.
                                if (refreshTable.getRefreshValue() != null && refreshTable.getRefreshValue().equals(responseStr)) {
                                    NewInspectionActivityOld.getProgressDialog(NewInspectionActivityOld.this).cancel();
                                    // Both branches save the same fields, except the offline flag,
                                    // which is true for clone activities.
                                    if (((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0)).isAllowClone()) {
                                        inspection.setLocalScheduleId(NewInspectionActivityOld.getInspectionSQLAdapter(NewInspectionActivityOld.this).getMaxScheduleIdValue() + 1L);
                                        inspection.setActivityId(((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0)).getActivityId());
                                        inspection.setForceDownload(false);
                                        inspection.setOffline(true);
                                        inspection.setOfflineModified(false);
                                        inspection.setIsOfflineCreated(0);
                                        inspection.setActivityStatus(((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0)).getActivityStatus());
                                        inspection.setCommentMandatory(((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0)).isCommentmandatory());
                                        inspection.setSignMandatory(((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0)).isSignNotRequired());
                                        inspection.setInspectionID(String.valueOf(((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0)).getScheduleId()));
                                        inspection.setChecklistID(String.valueOf(((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0)).getCheckListId()));
                                        inspection.setEntityId(NewInspectionActivityOld.getAppPreferences(NewInspectionActivityOld.this).getString("EntityId", "0"));
                                        inspection.setShowAlternateText(((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0)).isShowAlternateText());
                                        inspection.setLatitude(inspection.getLatitude());
                                        inspection.setLongitude(inspection.getLongitude());
                                        inspection.setInspLabel8(((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0)).getLabel1());
                                        inspection.setParentWBSName(inspection.getParentWBSName());
                                        inspection.setChecklistName(inspection.getChecklistName());
                                        inspection.setObjectAddress(inspection.getObjectAddress());
                                        inspection.setAssertNumber(inspection.getAssertNumber());
                                        inspection.setEntityName(inspection.getEntityName());

                                        NewInspectionActivityOld.getInspectionSQLAdapter(NewInspectionActivityOld.this).saveInspectionDetails(inspection,false);
                                    } else {
                                        inspection.setLocalScheduleId(NewInspectionActivityOld.getInspectionSQLAdapter(NewInspectionActivityOld.this).getMaxScheduleIdValue() + 1L);
                                        inspection.setActivityId(((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0)).getActivityId());
                                        inspection.setForceDownload(false);
                                        inspection.setOffline(false);
                                        inspection.setOfflineModified(false);
                                        inspection.setIsOfflineCreated(0);
                                        inspection.setActivityStatus(((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0)).getActivityStatus());
                                        inspection.setCommentMandatory(((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0)).isCommentmandatory());
                                        inspection.setSignMandatory(((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0)).isSignNotRequired());
                                        inspection.setInspectionID(String.valueOf(((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0)).getScheduleId()));
                                        inspection.setChecklistID(String.valueOf(((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0)).getCheckListId()));
                                        inspection.setEntityId(NewInspectionActivityOld.getAppPreferences(NewInspectionActivityOld.this).getString("EntityId", "0"));
                                        inspection.setShowAlternateText(((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0)).isShowAlternateText());
                                        inspection.setLatitude(inspection.getLatitude());
                                        inspection.setLongitude(inspection.getLongitude());
                                        inspection.setInspLabel8(((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0)).getLabel1());
                                        inspection.setParentWBSName(inspection.getParentWBSName());
                                        inspection.setChecklistName(inspection.getChecklistName());
                                        inspection.setObjectAddress(inspection.getObjectAddress());
                                        inspection.setAssertNumber(inspection.getAssertNumber());
                                        inspection.setEntityName(inspection.getEntityName());

                                        NewInspectionActivityOld.getInspectionSQLAdapter(NewInspectionActivityOld.this).saveInspectionDetails(inspection,false);
                                    }
                                    if (((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0)).isAllowClone()) {
                                        openSubInspectionScreen((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0), inspection);
                                    } else {
                                        NewInspectionActivityOld.launchExecutionScreen(NewInspectionActivityOld.this, (WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0), inspection, inspection.getLocalScheduleId());
                                    }
                                } else {
                                    // The sync value differs, so the configuration is fetched
                                    // again before opening.
                                    NewInspectionActivityOld.loadChecklist(NewInspectionActivityOld.this, inspection, responseStr, infoMsg);
                                    NewInspectionActivityOld.getProgressDialog(NewInspectionActivityOld.this).cancel();
                                }
                            } else {
                                // No local refresh record exists, so the configuration is
                                // downloaded in either case.
                                if (responseStr.trim().equalsIgnoreCase("null")){
                                    NewInspectionActivityOld.loadChecklist(NewInspectionActivityOld.this, inspection, responseStr, infoMsg);
                                } else {
                                    NewInspectionActivityOld.loadChecklist(NewInspectionActivityOld.this, inspection, responseStr, infoMsg);
                                }
                                NewInspectionActivityOld.getProgressDialog(NewInspectionActivityOld.this).cancel();
                            }
                        }
                        @Override
                        public void onContactRetrieve() {
                        }
                        @Override
                        public void onCreateInspectionSucess(String scheduleId) {
                        }
                        @Override
                        public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> detailsList) {
                        }
                        @Override
                        public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String responseStr) {

                        }
                        @Override
                        public void onChecklistRetrieved(List<Checklist> checklists) {
                        }
                        @Override
                        public void onCommentsRetrieved(List<Comments> comments) {
                        }
                    });
        }  else {
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        }
    }

    /**
     * Starts the execution screen for one execution row under REQUEST_CODE_EXECUTIONSCREEN.
     * inspectionId is passed as InspectionID, and the mode flags are derived from the row.
     */
    private void openExecutionScreen(WorkflowExecutionDetails workflowExecutionDetails, Inspection inspection, long inspectionId) {
        Intent i = new Intent(NewInspectionActivityOld.this, ExecutionScreenActivity.class);
        i.putExtra("InspectionID", inspectionId);
        i.putExtra("EntityId", String.valueOf(entityId));
        i.putExtra("ExecutionId", String.valueOf(workflowExecutionDetails.getExecutionId()));
        i.putExtra("ObjectID", String.valueOf(workflowExecutionDetails.getObjectId()));
        i.putExtra("InspectionCode", inspection.getInspectionCode());
        i.putExtra("ProductID", productId);
        i.putExtra("NewSum", true);
        i.putExtra("ActType", workflowExecutionDetails.getActivityType().trim());
        i.putExtra("ActivityId", workflowExecutionDetails.getBpmExecutionId());
        i.putExtra("ActId", workflowExecutionDetails.getActivityId());
        i.putExtra("ChecklistId", workflowExecutionDetails.getCheckListId());
        CompleteScreenHelper.putProjectIdExtra(stringConstants, inspection, i,"ProjectId");
        i.putExtra("InitiatorDetails", workflowExecutionDetails.getInitiatorDetails());
        i.putExtra("IsShowAlternateText",workflowExecutionDetails.isShowAlternateText());
        i.putExtra("HasBPMId", true);
        i.putExtra("INSPECTION", inspection);
        i.putExtra("IsShowResult", workflowExecutionDetails.isShowResult());
        i.putExtra("IsTaskRequired", workflowExecutionDetails.isTaskRequired());
        i.putExtra("IsSignRequired", workflowExecutionDetails.isSignNotRequired());
        i.putExtra("IsCommentRequired", workflowExecutionDetails.isCommentmandatory());
        CompleteScreenHelper.putWbsSelectedParentExtra(stringConstants, inspection, i,"WbsSelectedParentString");
        InspectionHelper.putWbsSelectedExtra(stringConstants, inspection, i,"WbsSelectedString");
        CompleteScreenHelper.putWbsSelectedParentExtra(stringConstants, inspection, i,"ParentWbsName");
        i.putExtra("RequestCode", REQUEST_CODE_EXECUTIONSCREEN);
        CompleteScreenHelper.putChecklistNameExtra(stringConstants, inspection, i,"checklistName");
        InspectionHelper.putObjectAddressExtra(stringConstants, inspection, i,"objectAddress");
        InspectionHelper.putAssertNumberExtra(stringConstants, inspection, i,"assertNumber");
        i.putExtra("EntityName",inspection.getEntityName());
        CompleteScreenHelper.putShowRecommendationExtra(stringConstants, inspection, i,"IsShowRecommendation");
        InspectionHelper.putShowTimeSummaryExtra(stringConstants, inspection, i,"IsShowTimeSummary");
        CompleteScreenHelper.putShowInspectionSummaryExtra(stringConstants, inspection, i,"IsShowInspectionSummary");
        i.putExtra(stringConstants.ShowInspectionDetails, inspection.getShowInspectionDetails());
        if (inspection.getInspLabel6() != null) {
            CompleteScreenHelper.putInspLabel6Extra(stringConstants, inspection, i,"ObjectNameInspectioon");
        } else {
            CompleteScreenHelper.putInspLabel5Extra(stringConstants, inspection, i,"ObjectNameInspectioon");
        }
        // Offline-created inspections take the default WBS choice from the execution row, others
        // from the inspection.
        if (inspection.getIsOfflineCreated() == 1) {
            i.putExtra("IsDefaultWBSSelection", workflowExecutionDetails.getIsDefaultWBSSelection());
        } else {
            i.putExtra("IsDefaultWBSSelection", inspection.getIsDefaultWBSSelection());
        }
        if (workflowExecutionDetails.getIsEnable() == 1) {
            if (CompleteScreenHelper.isWorkflowActivityType(workflowExecutionDetails,"I")) {
                i.putExtra("View", false);
                i.putExtra("Approve", false);
                i.putExtra("New", true);
            } else if (CompleteScreenHelper.isWorkflowActivityType(workflowExecutionDetails,"A")) {
                i.putExtra("View", false);
                i.putExtra("Approve", true);
                i.putExtra("New", false);
                if (workflowExecutionDetails.isAllowToChangeResponse()) {
                    i.putExtra("New", workflowExecutionDetails.isAllowToChangeResponse());
                }
            }
        } else if (workflowExecutionDetails.getIsEnable() == 2) {
            i.putExtra("View", true);
            i.putExtra("Approve", false);
            i.putExtra("New", false);
        }

        // Report submission is flagged only for audit rows that show alternate text.
        if (workflowExecutionDetails.getIsAudit() != 0 ) {
            if (workflowExecutionDetails.isShowAlternateText()) {
                i.putExtra("IsReportSubmission", true);
            }
        }

        i.putExtra("AcceptLevelDescription",workflowExecutionDetails.getAcceptLabelDescription());
        i.putExtra("RejectLevelDescription",workflowExecutionDetails.getRejectLabelDescription());

        startActivityForResult(i, REQUEST_CODE_EXECUTIONSCREEN);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shows the WBS selection dialog. The chosen name fills wbsTV, and the chosen path and parent
     * id are stored for createInspection. The view is disabled while the dialog is set up and
     * enabled again as soon as show returns, which does not wait for the user.
     */
    private void openWBSDialog(final View v) {
        v.setEnabled(false);
        SelectObjectDialog selectObjectDialog = new SelectObjectDialog();
        selectObjectDialog.setDetails(entityId, parentId, listDetail, selectedWBSList, false, NewInspectionActivityOld.this, null, Integer.parseInt(String.valueOf(productId)));
        selectObjectDialog.setListener(new SelectObjectDialog.SelectObjectListener() {

            @Override
            public void onSelectObject(int parentId, String wbsName, List<com.drameno.proinspector.Enterprise.Object.Object> objectList,String isDefaultWBSSelection) {
                NewInspectionActivityOld.getWbsTV(NewInspectionActivityOld.this).setText(wbsName);
                NewInspectionActivityOld.setSelectedWBSList(NewInspectionActivityOld.this, objectList);
                NewInspectionActivityOld.setParentId(NewInspectionActivityOld.this,parentId);
            }
        });
        selectObjectDialog.show(getFragmentManager(), "SelectObjectDialog");
        v.setEnabled(true);
    }

    public static List getPhaseActivities(NewInspectionActivityOld NewInspection) {
        return NewInspection.phaseActivities;
    }

    public static TextView getToolBarSubTitle(NewInspectionActivityOld NewInspection) {
        return NewInspection.toolBarSubTitle;
    }

    public static List getApprover(NewInspectionActivityOld NewInspection) {
        return NewInspection.approver;
    }

    public static void callShowCheckLists(NewInspectionActivityOld NI, List checklists) {
        NI.showCheckLists(checklists);
    }

    public static boolean isCancelEnable(NewInspectionActivityOld NewInspection) {
        return NewInspection.isCancelEnable;
    }

    public static ProgressDialog getProgressDialog(NewInspectionActivityOld NewInspection) {
        return NewInspection.progressDialog;
    }

    /**
     * Lets callbacks run createInspection; the flag decides whether the new inspection is opened
     * afterwards.
     */
    public static void callCreateInspection(NewInspectionActivityOld NI, boolean checkLevelDetailMandortory) {
        NI.createInspection(checkLevelDetailMandortory);
    }

    public static void callShowObjects(NewInspectionActivityOld NI, List objects) {
        NI.showObjects(objects);
    }
    /**
     * Filled by setAdapter with an empty list per activity key. The populate pass clears it and
     * numbers keys from 1, while each phase-mode refresh adds further keys after the existing
     * ones.
     */
    public final HashMap slots = new HashMap();

    /**
     * Rebuilds phaseActivities from phasesList and sets the adapter again. With selectAll true,
     * every phase after the first and every activity except the very first is marked cancelled;
     * with false, every row is uncancelled. In both cases the first phase and the first activity
     * stay uncancelled.
     */
    private void selectUnSelectAll(){
        if (selectAll){
            phaseActivities = new ArrayList<>();

            for (int i = 0; i < phasesList.size(); i++) {
                PhaseActivity pA = new PhaseActivity();

                pA.setPhase(phasesList.get(i));
                if (i == 0) {
                    pA.setParentPhase(true);
                    pA.getPhase().setCancel(false);
                } else {
                    pA.setParentPhase(false);
                    pA.getPhase().setCancel(true);
                }
                phaseActivities.add(pA);

                for (int j = 0; j < phasesList.get(i).getActivities().size(); j++) {
                    PhaseActivity phaseActivity = new PhaseActivity();

                    phaseActivity.setActivity(phasesList.get(i).getActivities().get(j));

                    if (i == 0 && j == 0) {
                        phaseActivity.setParentActivity(true);
                        phaseActivity.getActivity().setCancel(false);
                    }
                    else if (CompleteScreenHelper.isActivityType(phasesList.get(i).getActivities().get(j), "I")){
                        phaseActivity.setParentActivity(false);
                        phaseActivity.getActivity().setCancel(true);

                    } else {
                        phaseActivity.setParentActivity(false);
                        phaseActivity.getActivity().setCancel(true);
                    }

                    phaseActivities.add(phaseActivity);
                }
            }
            createInspectionAdapter.setPhaseActivities(phaseActivities, bStartInsp, bScheduleInsp, bSave, createInspLiteLL, isCancelEnable);
            createInspectionAdapter.setListener(this);
            activityListRV.setAdapter(createInspectionAdapter);
        }else {
            phaseActivities = new ArrayList<>();

            for (int i = 0; i < phasesList.size(); i++) {
                PhaseActivity pA = new PhaseActivity();

                pA.setPhase(phasesList.get(i));
                if (i == 0) {
                    pA.setParentPhase(true);
                    pA.getPhase().setCancel(false);
                } else {
                    pA.setParentPhase(false);
                    pA.getPhase().setCancel(false);
                }
                phaseActivities.add(pA);

                for (int j = 0; j < phasesList.get(i).getActivities().size(); j++) {
                    PhaseActivity phaseActivity = new PhaseActivity();

                    phaseActivity.setActivity(phasesList.get(i).getActivities().get(j));

                    if (i == 0 && j == 0) {
                        phaseActivity.setParentActivity(true);
                        phaseActivity.getActivity().setCancel(false);
                    } else {
                        phaseActivity.setParentActivity(false);
                        phaseActivity.getActivity().setCancel(false);
                    }
                    phaseActivities.add(phaseActivity);
                }
            }
            createInspectionAdapter.setPhaseActivities(phaseActivities, bStartInsp, bScheduleInsp, bSave, createInspLiteLL, isCancelEnable);
            createInspectionAdapter.setListener(this);
            activityListRV.setAdapter(createInspectionAdapter);
        }
    }

    /**
     * Shows the checklist's phases and keeps the parallel lists in step. With populate it rebuilds
     * activities, actId, dates and approver and computes each start date; without it, the lists'
     * dates and approvers are copied back onto the matching activities. phaseMode picks
     * CreateInspectionAdapter, with phase and activity rows, over NewInspectionAdapter. newRequest
     * decides whether a new CreateInspectionAdapter replaces the current one.
     */
    private void setAdapter(List<Phase> phaseList,
                            boolean populate, boolean phaseMode, boolean newRequest) {
        // With phases, only Save shows and the date and time rows are hidden. With none, the
        // Schedule and Start buttons and the lite section appear instead.
        if (phaseList.size() > 0) {

            bSave.setVisibility(View.VISIBLE);
            bScheduleInsp.setVisibility(View.GONE);
            bStartInsp.setVisibility(View.GONE);
            dateTimeEtLL.setVisibility(View.GONE);
            dateTimeTvLL.setVisibility(View.GONE);
            createInspLiteLL.setVisibility(View.GONE);

        } else {
            bScheduleInsp.setVisibility(View.VISIBLE);
            bStartInsp.setVisibility(View.VISIBLE);
            bSave.setVisibility(View.GONE);
            createInspLiteLL.setVisibility(View.VISIBLE);
        }

        HashMap map = slots;

        if (populate) {

            // Each activity adds one entry to all four lists in the same pass. Approver 0 means no
            // approver chosen, and "null" is a placeholder that the date code below replaces.
            approver = new ArrayList<>();
            dates = new ArrayList<>();
            activities = new ArrayList<>();
            actId = new ArrayList<>();
            phaseActivities.clear();

            // index of the current activity across all phases
            int lastActivityIndex = 0;

            for (int i = 0; i < phaseList.size(); i++) {

                // The map is cleared before the first phase only, so its keys run from 1 across all
                // phases, one per activity in the flat list.
                if (i == 0)
                    map.clear();
                for (int j = 0; j < phaseList.get(i).getActivities().size(); j++) {

                    map.put(map.size() + 1, new ArrayList<>());
                    activities.add(phaseList.get(i).getActivities().get(j));
                    actId.add(phaseList.get(i).getActivities().get(j).getId());
                    dates.add("null");
                    approver.add(0);


                    // "D" activities get a computed start date. Any other type copies the
                    // preceding activity's date, so the very first activity across all phases,
                    // which has none, gets a computed date too.
                    if (lastActivityIndex == 0 || activities.get(lastActivityIndex).getDurationType().equalsIgnoreCase("D")) {

                        String date;

                        // The first activity and any parallel activity start today, from the
                        // current fields set in onCreate: currentDay 7 and currentMonth 2 give
                        // "07/03/" and the year. Any other D activity starts after the previous
                        // activity's duration, so "30/01/" plus an interval of 3 gives "02/02/".
                        if (lastActivityIndex == 0 || activities.get(lastActivityIndex).getAllowParallel() == 1) {

                            Calendar calendar = Calendar.getInstance();

                            calendar.set(currentYear, currentMonth, currentDay);

                            month = calendar.get(Calendar.MONTH);
                            day = calendar.get(Calendar.DAY_OF_MONTH);
                            year = calendar.get(Calendar.YEAR);

                            if (month < 9 && day <= 9) {
                                date = "0" + day + "/" + "0" + (month + 1) + "/" + year;
                            } else if (month < 9) {
                                date = day + "/" + "0" + (month + 1) + "/" + year;
                            } else if (day <= 9) {
                                date = "0" + day + "/" + (month + 1) + "/" + year;
                            } else {
                                date = day + "/" + (month + 1) + "/" + year;
                            }

                        } else {

                            String selectedDate = dates.get(lastActivityIndex - 1);

                            String[] split = selectedDate.split("/");

                            year = Integer.parseInt(split[2]);
                            month = Integer.parseInt(split[1]);
                            day = Integer.parseInt(split[0]);

                            Calendar calendar = Calendar.getInstance();
                            calendar.set(year, (month - 1), day);

                            calendar.add(Calendar.DAY_OF_YEAR, activities.get(lastActivityIndex - 1).getDurationInterval());

                            month = calendar.get(Calendar.MONTH);
                            day = calendar.get(Calendar.DAY_OF_MONTH);
                            year = calendar.get(Calendar.YEAR);

                            if (month < 9 && day <= 9) {
                                date = "0" + day + "/" + "0" + (month + 1) + "/" + year;
                            } else if (month < 9) {
                                date = day + "/" + "0" + (month + 1) + "/" + year;
                            } else if (day <= 9) {
                                date = "0" + day + "/" + (month + 1) + "/" + year;

                            } else {
                                date = day + "/" + (month + 1) + "/" + year;
                            }
                        }

                        dates.remove(lastActivityIndex);
                        dates.add(lastActivityIndex, date);

                        // The computed date is also set on the activity so the adapter shows it.
                        phaseList.get(i).getActivities().get(j).setDate(date);

                    }else {
                        String date;
                        String selectedDate = dates.get(lastActivityIndex - 1);

                        String[] split = selectedDate.split("/");

                        year = Integer.parseInt(split[2]);
                        month = Integer.parseInt(split[1]);
                        day = Integer.parseInt(split[0]);

                        Calendar calendar = Calendar.getInstance();
                        // The stored month is 1-based, so it is shifted back for Calendar and
                        // forward again when read, then printed without + 1, so the text reads
                        // back as the same day/month that was stored.
                        calendar.set(year, month - 1, day);

                        calendar.add(Calendar.DAY_OF_YEAR, 0);

                        month = calendar.get(Calendar.MONTH) + 1;
                        day = calendar.get(Calendar.DAY_OF_MONTH);
                        year = calendar.get(Calendar.YEAR);

                        if (month <= 9 && day <= 9) {
                            date = "0" + day + "/" + "0" + (month) + "/" + year;
                        } else if (month <= 9) {
                            date = day + "/" + "0" + (month) + "/" + year;
                        } else if (day <= 9) {
                            date = "0" + day + "/" + (month) + "/" + year;

                        } else {
                            date = day + "/" + (month) + "/" + year;
                        }

                        dates.remove(lastActivityIndex);
                        dates.add(lastActivityIndex, date);

                        phaseList.get(i).getActivities().get(j).setDate(date);
                    }

                    lastActivityIndex++;
                }
            }

            // Without phase mode, NewInspectionAdapter gets the phases directly.
            if (!phaseMode) {
                newInspectionAdapter = new NewInspectionAdapter();
                newInspectionAdapter.setPhaseList(phaseList, bStartInsp, bScheduleInsp, bSave, createInspLiteLL);
                newInspectionAdapter.setListener(this);
                activityListRV.setAdapter(newInspectionAdapter);
            } else {
                // phaseActivities was cleared at the start of this pass, so this branch builds the
                // rows with every phase and activity uncancelled and the first of each marked as
                // parent.
                if(phaseActivities.size() == 0) {
                    phaseActivities = new ArrayList<>();

                    for (int i = 0; i < phaseList.size(); i++) {
                        PhaseActivity pA = new PhaseActivity();

                        pA.setPhase(phaseList.get(i));

                        pA.getPhase().setCancel(false);

                        if (i == 0) {
                            pA.setParentPhase(true);
                        } else {
                            pA.setParentPhase(false);
                        }
                        phaseActivities.add(pA);

                        for (int j = 0; j < phaseList.get(i).getActivities().size(); j++) {
                            PhaseActivity phaseActivity = new PhaseActivity();

                            phaseActivity.setActivity(phaseList.get(i).getActivities().get(j));
                            phaseActivity.getActivity().setCancel(false);

                            phaseActivity.setPhaseCancel(false);
                            if (i == 0 && j == 0) {
                                phaseActivity.setParentActivity(true);
                            } else {
                                phaseActivity.setParentActivity(false);
                            }
                            phaseActivities.add(phaseActivity);
                        }
                    }

                    // A new adapter is made only for a new request; otherwise the existing one is
                    // reloaded with the rows.
                    if (newRequest) createInspectionAdapter = new CreateInspectionAdapter();
                    createInspectionAdapter.setPhaseActivities(phaseActivities, bStartInsp, bScheduleInsp, bSave, createInspLiteLL, phaseMode);
                    createInspectionAdapter.setListener(this);
                    activityListRV.setAdapter(createInspectionAdapter);
                }else {
                    phaseActivities = new ArrayList<>();

                    for (int i = 0; i < phaseList.size(); i++) {
                        PhaseActivity pA = new PhaseActivity();

                        pA.setPhase(phaseList.get(i));
                        if (i == 0) {
                            pA.setParentPhase(true);
                        } else {
                            pA.setParentPhase(false);
                        }
                        phaseActivities.add(pA);

                        for (int j = 0; j < phaseList.get(i).getActivities().size(); j++) {
                            PhaseActivity phaseActivity = new PhaseActivity();

                            phaseActivity.setActivity(phaseList.get(i).getActivities().get(j));

                            if (i == 0 && j == 0) {
                                phaseActivity.setParentActivity(true);
                            } else {
                                phaseActivity.setParentActivity(false);
                            }
                            phaseActivities.add(phaseActivity);
                        }
                    }

                    if (newRequest) {
                        createInspectionAdapter = new CreateInspectionAdapter();
                        createInspectionAdapter.setPhaseActivities(phaseActivities, bStartInsp, bScheduleInsp, bSave, createInspLiteLL, phaseMode);
                        createInspectionAdapter.setListener(this);
                        activityListRV.setAdapter(createInspectionAdapter);
                    }else {
                        createInspectionAdapter.refresh(phaseActivities, false);
                    }
                }
            }

        } else {

            // Refresh: each activity shown takes the date and approver stored at its index in the
            // parallel lists, matched by id.
            for (int i = 0; i < phaseList.size(); i++) {
                for (int j = 0; j < phaseList.get(i).getActivities().size(); j++) {
                    for (int k = 0; k < activities.size(); k++) {
                        if (activities.get(k).getId() == phaseList.get(i).getActivities().get(j).getId()) {
                            phaseList.get(i).getActivities().get(j).setDate(dates.get(k));
                            phaseList.get(i).getActivities().get(j).setEmpId(approver.get(k));
                        }
                    }
                }
            }

            // Both refresh paths reuse the existing adapter instance rather than creating one.
            if (!phaseMode) {
                newInspectionAdapter.refresh(phaseList);
            }else {
                phaseActivities = new ArrayList<>();

                for (int i = 0; i < phaseList.size(); i++) {
                    PhaseActivity pA = new PhaseActivity();

                    pA.setPhase(phaseList.get(i));
                    if (i == 0) {
                        pA.setParentPhase(true);
                    } else {
                        pA.setParentPhase(false);
                    }
                    phaseActivities.add(pA);

                    map.put(map.size() + 1, new ArrayList<>());
                    for (int j = 0; j < phaseList.get(i).getActivities().size(); j++) {
                        PhaseActivity phaseActivity = new PhaseActivity();

                        phaseActivity.setActivity(phaseList.get(i).getActivities().get(j));

                        if (i == 0 && j == 0) {
                            phaseActivity.setParentActivity(true);
                        } else {
                            phaseActivity.setParentActivity(false);
                        }

                        phaseActivities.add(phaseActivity);
                        map.put(map.size() + 1, new ArrayList<>());
                    }
                }

                createInspectionAdapter.refresh(phaseActivities, false);
            }

        }
    }

    /**
     * Starts loading the chosen checklist's activities, from the server with a network and from
     * the local database without one. It clears dates, approver and actId and resets the picker
     * fields to now, while the current fields set in onCreate stay as they were. A checklistId of
     * 0 or less does nothing.
     */
    private void setChecklist() {

        if (checklistId <= 0) {
            return;
        }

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

    /**
     * Writes a day/month/year date into the field. month is 0-based, so < 9 pads months 1 to 9
     * after the + 1: month 2, day 5 gives "05/03/" and the year.
     */
    private void setDate(EditText editText, int year, int month, int dayOfMonth) {

        if (month < 9 && dayOfMonth <= 9) {

            editText.setText("0" + dayOfMonth + "/" + "0" + (month + 1) + "/" + year);
        } else if (month < 9) {

            editText.setText(dayOfMonth + "/" + "0" + (month + 1) + "/" + year);
        } else if (dayOfMonth <= 9) {

            editText.setText("0" + dayOfMonth + "/" + (month + 1) + "/" + year);
        } else {

            editText.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
        }
    }

    /**
     * Advances an inspection's done/total progress by one and saves it. When its own progress is
     * missing, the parent is looked up by local id if InspectionID is "0", else by online id. A
     * parent found by online id replaces the passed row whenever it exists.
     */
    private void setInspectionDetailsOffline(Inspection inspection, boolean isReadyToUpLoad) {

        if (inspection == null) {
            return;
        }

        String activityProgress = inspection.getActivityProgress();

        Inspection inspectionFromDB;
        if (activityProgress == null) {

            if (inspection.getInspectionID().equals("0")) {   //Local Inspections
                inspectionFromDB = inspectionSQLAdapter.getInspectionDetailsByLocalInspectionId(inspection.getParentScheduleId(), 0);
            } else {
                inspectionFromDB = inspectionSQLAdapter.getInspectionDetailsByOnlineInspectionId(inspection.getParentScheduleId(), 0);
            }

            if (inspectionFromDB != null) {

                activityProgress = inspectionFromDB.getActivityProgress();
                inspection = inspectionFromDB;
            } else {
                inspectionFromDB = inspectionSQLAdapter.getInspectionDetailsByOnlineInspectionId(inspection.getParentScheduleId(), 0);
            }
        } else {
            inspectionFromDB = inspectionSQLAdapter.getInspectionDetailsByOnlineInspectionId(inspection.getParentScheduleId(), 0);
        }

        if (inspectionFromDB != null) {
            activityProgress = inspectionFromDB.getActivityProgress();
            inspection = inspectionFromDB;
        }

        if (activityProgress != null) {

            String[] split = activityProgress.split("/");

            int done = Integer.parseInt(split[0]);
            int activities = Integer.parseInt(split[1]);

            // done is raised only for ready-to-upload calls whose status is not already "Ready to
            // Upload", so "2/4" becomes "3/4".
            if (isReadyToUpLoad && inspection.getStatusId() != null && !inspection.getStatusId().equals("Ready to Upload")) {

                done = done + 1;
            }

            String newProgress;

            // done is never allowed past the total: "4/4" would give 5, so the original "4/4" is
            // kept.
            if (activities >= done) {
                newProgress = done + "/" + activities;
            } else {
                newProgress = Integer.parseInt(split[0]) + "/" + activities;
            }

            inspection.setActivityProgress(newProgress);

            // Progress is written both by project id and as part of the full inspection update.
            inspectionSQLAdapter.updateActivityProgress(newProgress, inspection.getProjectId());
            inspectionSQLAdapter.updateInspection(inspection, inspection.isSubInsp(), false);
        }
    }

    /**
     * Fills the time field with the hour and minute of calendar, as set in onCreate, each padded
     * to two digits: 9 and 5 give "09:05".
     */
    private void setTime() {

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        if (hour <= 9 && minute <= 9) {
            timeET.setText("0" + hour + ":" + "0" + minute);
        } else if (hour <= 9) {
            timeET.setText("0" + hour + ":" + minute);
        } else if (minute <= 9) {
            timeET.setText(hour + ":" + "0" + minute);
        } else {
            timeET.setText(hour + ":" + minute);
        }
    }
    /**
     * Stores the checklists and fills the checklist dropdown with their names. A single checklist
     * is selected and its activities loaded straight away. A null or empty list is stored but
     * changes nothing else. A checklistId that is already set fills checklistET with the matching
     * name.
     */
    private void showCheckLists(List<Checklist> checklists) {
        this.checklists = checklists;

        if (checklists == null || checklists.size() <= 0) {
            return;
        }

        if (checklists.size() == 1) {

            checklistId = checklists.get(0).getChecklistId();
            checklistName = checklists.get(0).getChecklistName();

            checklistATV.setText(checklistName);

            setChecklist();
        }

        ArrayList<String> list = new ArrayList<>();

        for (int i = 0; i < checklists.size(); i++) {
            list.add(checklists.get(i).getChecklistName());
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.task_spinner_dropdown_layout, list);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);

        checklistATV.setThreshold(1);//will start working from first character
        checklistATV.setAdapter(arrayAdapter);
        checklistATV.setTextColor(Color.BLACK);

        asFirst = false;

        if (checklistId > 0) {

            for (Checklist checklist : checklists) {

                if (checklist.getChecklistId() == checklistId) {
                    checklistET.setText(checklist.getChecklistName());
                    checklistName = checklist.getChecklistName();
                    checklistET.setClickable(false);
                }
            }
        }
    }

    /**
     * Opens a date picker starting today, with earlier days blocked. The choice is stored into
     * year, month and day and written into the field.
     */
    private void showDatePicker(EditText editText) {

        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        /* date picker dialog */
        DatePickerDialog datePickerDialog = new DatePickerDialog(NewInspectionActivityOld.this, R.style.PickerTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        setYear(NewInspectionActivityOld.this, year);
                        setMonth(NewInspectionActivityOld.this, month);
                        setDay(NewInspectionActivityOld.this, dayOfMonth);

                        invokeSetDate(NewInspectionActivityOld.this, editText, year, month, dayOfMonth);
                    }
                }, mYear, mMonth, mDay);

        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Date picker for one activity row. A parallel activity starts from its own date, split from
     * day/month/year text with the month shifted to 0-based; any other activity starts from today.
     * That start is also the earliest date allowed.
     */
    private void showDatePickerForRV(final Activity activity, final int positionRV, final InspectionInterface listener) {
        Calendar c = Calendar.getInstance();
        String[] date = activity.getDate().split("/");
        if (activity.getAllowParallel() == 1) {
            c.set(Integer.valueOf(date[2]), (Integer.valueOf(date[1]) - 1), Integer.valueOf(date[0]));
        } else {
            c.set(currentYear, currentMonth, currentDay);
        }
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // Launch Date Picker Dialog
        DatePickerDialog dpd = new DatePickerDialog(this, R.style.PickerTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                setYear(NewInspectionActivityOld.this, year);
                setMonth(NewInspectionActivityOld.this, monthOfYear);
                setDay(NewInspectionActivityOld.this, dayOfMonth);

                // The picked date goes to the row listener with a 1-based month. It is then
                // written into dates with the following D activities recomputed, and the list is
                // refreshed without repopulating.
                if (listener != null) {
                    listener.onChanges(positionRV,
                            invokeGetDate(NewInspectionActivityOld.this, year, (monthOfYear + 1), dayOfMonth));
                }

                invokeGetDateList(NewInspectionActivityOld.this, activity, year, monthOfYear, dayOfMonth);

                callSetAdapter(NewInspectionActivityOld.this, getPhasesList(NewInspectionActivityOld.this), false, isCancelEnabled(NewInspectionActivityOld.this), false);
            }
        }, mYear, mMonth, mDay);
        dpd.getDatePicker().setMinDate(c.getTimeInMillis());
        dpd.updateDate(mYear, mMonth, mDay);
        dpd.show();
    }

    /**
     * Keeps the objects and, when there are any, fills the object dropdown with their names.
     */
    private void showObjects(List<com.drameno.proinspector.Enterprise.Object.Object> objects) {
        objectsList = objects;
        if (objectsList != null && objectsList.size() > 0) {
            List<String> objectsName = new ArrayList<>();
            for (int i = 0; i < objects.size(); i++) {
                objectsName.add(objects.get(i).getObjectName());
            }
            ArrayAdapter<String> autoCompleteADTask = new ArrayAdapter<String>(this, R.layout.task_spinner_dropdown_layout, objectsName);
            autoCompleteADTask.setDropDownViewResource(R.layout.spinner_dropdown_layout);
            objectATV.setThreshold(1);//will start working from first character
            objectATV.setAdapter(autoCompleteADTask);
            objectATV.setTextColor(Color.BLACK);
            asFirst = false;
        }
    }

    /**
     * 24-hour time picker starting at now. The choice is written as a two-digit hour and minute: 7
     * and 30 give "07:30".
     */
    private void showTimePicker() {
        // Get Current Time
        calendar = Calendar.getInstance();
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = calendar.get(Calendar.MINUTE);

        // Launch Time Picker Dialog
        TimePickerDialog tpd = new TimePickerDialog(this, R.style.PickerTheme, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (hourOfDay <= 9 && minute <= 9) {
                    getTimeET(NewInspectionActivityOld.this).setText("0" + hourOfDay + ":0" + minute);
                } else if (hourOfDay <= 9) {
                    getTimeET(NewInspectionActivityOld.this).setText("0" + hourOfDay + ":" + minute);
                } else if (minute <= 9) {
                    getTimeET(NewInspectionActivityOld.this).setText(hourOfDay + ":0" + minute);
                } else {
                    getTimeET(NewInspectionActivityOld.this).setText(hourOfDay + ":" + minute);
                }
            }
        }, mHour, mMinute, true);
        String message =  BaseFunction.translateMessages(context, "SC007_lbl_SelectTime");
        if(message.isEmpty()) {
            message = getResources().getString(R.string.SC008_lbl_SelectTime);
        }
        tpd.setTitle(message);
        tpd.show();
    }

    public static List getDates(NewInspectionActivityOld newInspectionActivityOld) {
        return newInspectionActivityOld.dates;
    }

    public static List getWorkflowExecutionDetails(NewInspectionActivityOld newInspectionActivityOld) {
        return newInspectionActivityOld.workflowExecutionDetails;
    }

    public static List getActivities(NewInspectionActivityOld newInspectionActivityOld) {
        return newInspectionActivityOld.activities;
    }

    public static TextView getWbsTV(NewInspectionActivityOld newInspectionActivityOld) {
        return newInspectionActivityOld.wbsTV;
    }

    public static void setScheduleDate(NewInspectionActivityOld newInspectionActivityOld, String scheduleDate) {
        newInspectionActivityOld.scheduleDate = scheduleDate;
    }

    public static void showDetailDialog(NewInspectionActivityOld newInspectionActivityOld, List list, Inspection i) {
        newInspectionActivityOld.openDetailDialog(1, list, i);
    }

    public static void launchTimePicker(NewInspectionActivityOld newInspectionActivityOld) {
        newInspectionActivityOld.showTimePicker();
    }

    public static void launchExecutionScreen(NewInspectionActivityOld newInspectionActivityOld, WorkflowExecutionDetails details, Inspection i, long id) {
        newInspectionActivityOld.openExecutionScreen(details, i, id);
    }

    public static void setScheduleTime(NewInspectionActivityOld newInspectionActivityOld, String scheduleTime) {
        newInspectionActivityOld.scheduleTime = scheduleTime;
    }

    public static void loadChecklist(NewInspectionActivityOld newInspectionActivityOld, Inspection i, String issueCat, String refDoc) {
        newInspectionActivityOld.getChecklist(i, issueCat, refDoc);
    }

    public static AutoCompleteTextView getChecklistATV(NewInspectionActivityOld newInspectionActivityOld) {
        return newInspectionActivityOld.checklistATV;
    }

    public static Context getActivityContext(NewInspectionActivityOld newInspectionActivityOld) {
        return newInspectionActivityOld.context;
    }

    public static AutoCompleteTextView getObjectATV(NewInspectionActivityOld newInspectionActivityOld) {
        return newInspectionActivityOld.objectATV;
    }

    public static int getEntityId(NewInspectionActivityOld newInspectionActivityOld) {
        return newInspectionActivityOld.entityId;
    }

    /**
     * Downloads each internal lookup table and replaces its local values: each reply deletes that
     * id's stored values before saving the new ones in bulk. Each callback keeps its own lookupId,
     * so replies arriving in any order touch only their own table.
     */
    public void downloadLookupData(final List<Integer> lookupIdList) {
        for (int i = 0; i < lookupIdList.size(); i++) {
            final int lookupId = lookupIdList.get(i);
            entityWebServices.GetInternalLookUpByID(lookupId, new EntityWebServices.EntityWebServiceCommunicator() {
                @Override
                public void onDynamicAttributesValuesReturned(Map<String, String> attributes) {

                }

                @Override
                public void onGetAllLookUpItemsReturned(final List<Lookup> lookUps, int entityID) {
                    getInspectionSQLAdapter(NewInspectionActivityOld.this).deleteLookUpvalues(lookupId);
                    getInspectionSQLAdapter(NewInspectionActivityOld.this).saveLookUpValuesBulk(lookUps);
                }

                @Override
                public void onGetAttributeListReturned(List<Attributes> list) {

                }

                @Override
                public void onEntityListReturned(List<Entity> list, int attributeId) {

                }

                @Override
                public void onGetEntityByIdReturned(Map<String, String> entity, Map<String, String> errors) {

                }

                @Override
                public void onSaveEntityReturned(boolean status, List<CustomDictionary> entity, int entityID, int entityId) {

                }

                @Override
                public void onSaveAttributesValuesReturned(int value) {

                }

                @Override
                public void onGetContactResultReturned(ObjectContacts oc) {
                }

                @Override
                public void onSaveContactsResultReturned(long id) {

                }

                @Override
                public void onSyncTableRetrieved(List<RefreshTables> refreshTables) {

                }
            });
        }
    }

    /**
     * Request code 101, used for every workflow, execution and sub-inspection launch here, returns
     * ProductID and TabPos to the caller and finishes this screen. Other codes, such as 201 from
     * the tree screen, leave it open.
     */
    @Override
    public final void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);

        // When offline, resume the active user's pending inspection from local data
        if (!BaseFunction.checkNetworkConnection(context)) {
            List<WorkflowExecutionDetails> newList = new ArrayList<>();
            // The row under the largest local schedule id is the one resumed.
            long maxScheduleId = inspectionSQLAdapter.getMaxScheduleIdValue();
            Inspection inspection = inspectionSQLAdapter.getInspectionDetails(maxScheduleId);
            if (inspection != null) {
                newList = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(inspection.getLocalProjectId());
            }
            if (newList.size() > 0) {
                for (int j = 0; j < newList.size(); j++) {
                    if (newList.get(j).getAllocatedTo() == MainActivity.ACTIVE_USER_ID) {
                        if (newList.get(j).getActivityType().trim().equals("I")) {
                            workflowExecutionDetails.add(newList.get(j));
                            getInspection(workflowExecutionDetails.get(0).getActivityId(), maxScheduleId, false, true, inspection);
                            break;
                        }
                    }
                }
            }
        }

        if (i == 101) {
            Intent intent1 = new Intent();
            intent1.putExtra("ProductID", productId);
            intent1.putExtra("TabPos", tabId);
            setResult(requestCode1, intent1);
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * Records an approver choice for one activity. For multi-user activities, the id is added
     * (adapterMode true, after any earlier copy is removed) or removed (adapterMode false) in the
     * list under the activity's 1-based key. approver at that index then takes the list's first
     * id, or 0 once the list is empty: [3] plus 7 gives [3, 7] with approver 3. Single-user
     * activities just set approver at that index.
     */
    @Override
    public void onApproverChange(long id, Activity activity, int position, boolean adapterMode, boolean isMultiple) {
        if (activity.isAllowMultipleUsers()) {
            List<Integer> approverList = new ArrayList<>();
            for (int i = 0; i < activities.size(); i++) {
                if (activity.getId() == activities.get(i).getId()) {

                    int insNo = i + 1;
                    // The key is the activity's index plus one, matching the key createInspection
                    // reads.
                    approverList = (List<Integer>) approverLists.get(insNo);

                    if (approverList == null || approverList.size() == 0) {
                        approverList = new ArrayList<>();
                    }
                    if (adapterMode) {
                        for (int j = 0; j < approverList.size(); j++) {
                            if (approverList.get(j) == id) {
                                approverList.remove(j);
                            }
                        }
                        approverList.add(Integer.valueOf(String.valueOf(id)));
                    } else {
                        for (int j = 0; j < approverList.size(); j++) {
                            if (approverList.get(j) == id) {
                                approverList.remove(j);
                            }
                        }
                    }

                    approverLists.put(insNo, approverList);

                    if (approverList.size() > 0) {
                        // Entry i is replaced in place. When approver holds a single entry, it is
                        // removed and the new value appended, which lands at index 0.
                        if (approver.size() > 1) {
                            if (approver.size() > i) {
                                approver.remove(i);
                                approver.add(i, approverList.get(0));
                            } else {
                                approver.add(approverList.get(0));
                            }
                        } else {
                            approver.remove(i);
                            approver.add(approverList.get(0));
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

            // The matching activity row takes the first id as its main approver and the whole list
            // as its ids, so the adapter shows the choice.
            for (int i = 0; i < phaseActivities.size(); i++) {
                if (phaseActivities.get(i).getActivity() != null) {
                    if (phaseActivities.get(i).getActivity().getId() == activity.getId()) {
                        if (approverList.size() > 0) {
                            phaseActivities.get(i).getActivity().setEmpId(approverList.get(0));
                        }
                        phaseActivities.get(i).getActivity().setEmpIds(approverList);
                        break;
                    }
                }
            }
        } else {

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

            // The matching activity row shows the new single approver.
            for (int a = 0; a < phaseActivities.size(); a++) {
                if (phaseActivities.get(a).getActivity() != null) {
                    if (phaseActivities.get(a).getActivity().getId() == activity.getId()) {
                        phaseActivities.get(a).getActivity().setEmpId(id);
                        break;
                    }
                }
            }
        }
        // The keyboard is hidden after every change.
        BaseFunction.hideKeyboard(NewInspectionActivityOld.this);
    }

    /**
     * Returns ProductID and TabPos with requestCode1 as the result code, like the other finishing
     * paths.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("ProductID", productId);
        intent.putExtra("TabPos", tabId);
        setResult(requestCode1, intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onCheckedChange(int position, boolean cancel) {
        selectedPosition = position;
        cancel = !cancel;
        if (!activityListRV.isComputingLayout()) {
            if (phaseActivities.get(selectedPosition).getActivity() != null) {
                if (phaseActivities.get(selectedPosition).getActivity().getActivityType().trim().equals("I")) {
                    for (int j = selectedPosition + 1; j < phaseActivities.size(); j++) {
                        if (phaseActivities.get(j).getActivity() != null) {
                            if (phaseActivities.get(j).getActivity().getActivityType().trim().equals("A")) {
                                phaseActivities.get(j).getActivity().setCancel(cancel);
                                phaseActivities.get(j).setPhaseCancel(cancel);
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }

                createInspectionAdapter.setPhaseActivities(phaseActivities, bStartInsp, bScheduleInsp, bSave, createInspLiteLL, isCancelEnable);
                createInspectionAdapter.setListener(NewInspectionActivityOld.this);
                activityListRV.setAdapter(createInspectionAdapter);
                activityListRV.scrollToPosition(selectedPosition);
            } else {
                // A phase row passes the flag to its activities, stopping at the next phase row.
                phaseActivities.get(selectedPosition).getPhase().setCancel(cancel);
                for (int i = selectedPosition + 1; i < phaseActivities.size(); i++) {
                    if (phaseActivities.get(i).getActivity() == null) {
                        break;
                    }
                    phaseActivities.get(i).getActivity().setCancel(cancel);
                    phaseActivities.get(i).setPhaseCancel(cancel);
                }

                createInspectionAdapter.setPhaseActivities(phaseActivities, bStartInsp, bScheduleInsp, bSave, createInspLiteLL, isCancelEnable);
                createInspectionAdapter.setListener(NewInspectionActivityOld.this);
                activityListRV.setAdapter(createInspectionAdapter);
                // The adapter is set again rather than refreshed, so the list is scrolled back to
                // the toggled row.
                activityListRV.scrollToPosition(selectedPosition);
            }
        }
    }

    /**
     * Binds the views, reads the launch extras and preferences and fills the entity spinner. It
     * then wires the pickers and dropdowns and finally loads the activities for the checklist id
     * passed in.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_inspection);

        createInspLiteLL = findViewById(R.id.createInspLiteLL);
        objectLiteLL = findViewById(R.id.objectLiteLL);

        wbsLL = findViewById(R.id.wbsLL);
        signUpTV = findViewById(R.id.signUpTV);
        objectTV = findViewById(R.id.objectTV);

        bSave = findViewById(R.id.bSave);

        RelativeLayout wbsLayout = findViewById(R.id.rlWbs);
        TextView toolbarTitleTV = findViewById(R.id.tvToolbarTitle);
        Toolbar toolbar = findViewById(R.id.appToolBar);
        bStartInsp = findViewById(R.id.bStartInsp);
        bScheduleInsp = findViewById(R.id.bScheduleInsp);

        TextView checklistTV = findViewById(R.id.checklistTV);
        TextView dateTV = findViewById(R.id.dateTV);
        TextView timeTV = findViewById(R.id.timeTV);
        TextView wbsHeadTV = findViewById(R.id.wbsHeadTV);

        /*
         * Text view for subheading
         * */
        toolBarSubTitle = findViewById(R.id.tvToolbarSubTitle);
        dateET = findViewById(R.id.etDate);
        timeET = findViewById(R.id.etTime);
        wbsTV = findViewById(R.id.tvWbs);
        toolbarSpinner = findViewById(R.id.toolbarSpinner);
        activityListRV = findViewById(R.id.activityListRV);

        dateTimeTvLL = findViewById(R.id.dateTimeTvLL);
        dateTimeEtLL = findViewById(R.id.dateTimeEtLL);
        checklistATV = findViewById(R.id.checklistATV);
        checklistET = findViewById(R.id.checklistET);
        objectATV = findViewById(R.id.objectATV);
        objectET = findViewById(R.id.objectET);

        // The application context is kept for translations, resources and network checks.
        context = getApplicationContext();
        stringConstants = new StringConstants();
        intent = getIntent();
        CommonSQLAdapter commonSqlAdapter = CommonSQLAdapter.getInstance(this);
        inspectionWebServices = new InspectionWebServices(this);
        entityWebServices = new EntityWebServices(this);
        inspectionCommonHelper = InspectionCommonHelper.getInstance(context);
        appPreferences = getSharedPreferences("com.drameno.pro_inspector", MODE_PRIVATE);
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(this);

            createInspectionAdapter = new CreateInspectionAdapter();



        // Entity id from preferences, 0 when unset; the toolbar spinner is preselected to it
        // below.
        entityId = Integer.parseInt(appPreferences.getString("EntityId", "0"));

        // The preference key is the enableNestedObject string resource.
        isEnableNestedObject = appPreferences.getBoolean(context.getResources().getString(R.string.enableNestedObject), false);

        workflowExecutionDetails = new ArrayList<>();
        tempworkflowExecutionDetails = new ArrayList<>();
        activitiesList = new ArrayList<>();
        inspections = new Inspection();

        String message = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        message = message.isEmpty() ? context.getResources().getString(R.string.SC010_lbl_Loading) : message;
        // The loading dialog gets the translated loading text, or the resource text when no
        // translation exists.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);

        /*
         * Requirement to get parameters from intent
         * */
        Bundle bundle = getIntent().getExtras();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        entityCollapET = toolbar.findViewById(R.id.entityNameTV);
        entityCollapET.setVisibility(View.GONE);

        String title = BaseFunction.translateMessages(context, "SC007_lbl_Inspection");
        title = title.isEmpty() ? context.getResources().getString(R.string.SC008_lbl_Inspection) : title;
        toolbarTitleTV.setText(title);
        // The launch intent must carry extras, because the bundle is read without a null check.
        // Missing keys fall back to 0 or false, and ProductName to null.
        productId = bundle.getLong("ProductID", 0);
        checklistId = bundle.getInt("ChecklistId", 0);
        isOnline = bundle.getBoolean("IsOnline", false);
        requestCode1 = bundle.getInt("RequestCode", 0);
        tabId = bundle.getInt("TabPos", 0);
        productName = intent.getStringExtra("ProductName");

        // Nested objects show the WBS section; otherwise the plain object section appears.
        if (isEnableNestedObject){
            wbsLL.setVisibility(View.VISIBLE);
            objectLiteLL.setVisibility(View.GONE);
            wbsLayout.setVisibility(View.VISIBLE);
        }else{
            wbsLL.setVisibility(View.GONE);
            objectLiteLL.setVisibility(View.VISIBLE);
            wbsLayout.setVisibility(View.GONE);
        }

        // Current Date


        calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);


        // Calendar Date while date selected from calendar
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);


        // after date compared
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);


        // TYPE_NULL keeps the keyboard away, so these fields are set only through the pickers.
        timeET.setInputType(InputType.TYPE_NULL);
        dateET.setInputType(InputType.TYPE_NULL);

        // The cancel feature needs the CancelActivity access level with view permission 1.
        PiAccessLevel accessLevelItem = inspectionSQLAdapter.getPiAccessLevel("CancelActivity");
        if (accessLevelItem != null)
            isCancelEnable = accessLevelItem.getPermissionView() == 1;
        else
            isCancelEnable = false;

        BaseFunction.translateTextView(context, toolbarTitleTV, "SC007_lbl_Inspection");
        BaseFunction.translateTextView(context, wbsHeadTV, "SC007_lbl_location");
        BaseFunction.translateTextView(context, dateTV, "SC007_lbl_Date");
        BaseFunction.translateTextView(context, timeTV, "SC007_lbl_Time");
        BaseFunction.translateTextView(context, objectTV, "SC007_lbl_location");
        BaseFunction.translateTextView(context, signUpTV, "SC007_lbl_ObjectInsCre");
        BaseFunction.translateTextView(context, wbsTV, "SC007_lbl_Object");
        BaseFunction.translateButton(context, bScheduleInsp, "SC007_btn_ScheduleInspection");
        BaseFunction.translateButton(context, bStartInsp, "SC007_btn_StartInspection");
        BaseFunction.translateButton(context, bSave, "SC007_btn_ScheduleInspection");
        /*
         * Method to get product name and set to title
         * */
        appPreferences.edit().putString("productID", String.valueOf(productId)).apply();


        // A menu entry for this product and entity supplies the title when one exists.
        MenuList menuList = commonSqlAdapter.getMenu(productId,String.valueOf(entityId));
        if(menuList != null)
            BaseFunction.translateTextView(context, toolbarTitleTV, menuList.getDisplayName());

        String checklist = BaseFunction.translateMessages(context, "SC008_lbl_Checklist");
        checklist = checklist.isEmpty() ? getResources().getString(R.string.SC008_lbl_Checklist) : checklist;
        // The checklist label gets a red first character, the asterisk.
        SpannableString checklistString = new SpannableString(InspectionStatusHelper.concat("* ", checklist));
        checklistString.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        checklistTV.setText(checklistString);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        activityListRV.setLayoutManager(linearLayoutManager);
        activityListRV.setNestedScrollingEnabled(false);

        // The date and time fields start at now.
        setDate(dateET, mYear, mMonth, mDay);

        setTime();

        dateET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the m fields, which hold today unless a later pick moved
                // them.
                DatePickerDialog dpd = new DatePickerDialog(NewInspectionActivityOld.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                        setDate(dateET, selectedYear, selectedMonth, selectedDay);
                    }
                }, mYear, mMonth, mDay);
                dpd.show();
            }
        });

        timeET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launch Time Picker Dialog

                TimePickerDialog tpd = new TimePickerDialog(NewInspectionActivityOld.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                        timeET.setText(hourOfDay + ":" + minute
                                + ":" + "00");
                    }
                }, mDay, mMonth, false);

                tpd.updateTime(mDay,mMonth);
                tpd.show();

            }
        });

        // Tapping the WBS layout hides it and reveals the WBS section.
        wbsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wbsLayout.setVisibility(View.GONE);
                wbsLL.setVisibility(View.VISIBLE);
                wbsTV.setFocusable(true);

            }
        });

        wbsTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the tree screen under request 201, whose result does not close this
                // screen.
                Intent intent = new Intent(NewInspectionActivityOld.this, ShowTreeActivity.class);
                intent.putExtra("ProductID", productId);
                intent.putExtra(stringConstants.IS_TAB, true);
                intent.putExtra(stringConstants.RESOURCE_TYPE, "MasterObject");
                startActivityForResult(intent,201);
            }
        });
        /*
         * Populate Entities into spinner and set selection
         * */
        List<Entity> entities = new ArrayList<>();
        // Entities from the local database fill the toolbar spinner. The one matching entityId is
        // selected and its position stored as EntityPos.
        entities = commonSqlAdapter.getEntity();
        List<String> entityList = new ArrayList<>();

        for (int i = 0; i < entities.size(); i++) {
            entityList.add(entities.get(i).getEntityName());
        }

        ArrayAdapter<String> entityAdapter = new ArrayAdapter<>(this, R.layout.spinner_textview, entityList);
        entityAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
        toolbarSpinner.setVisibility(View.VISIBLE);
        toolbarSpinner.setAdapter(entityAdapter);

        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).getEntityId().equalsIgnoreCase(String.valueOf(entityId))) {
                toolbarSpinner.setSelection(i);
                appPreferences.edit().putInt("EntityPos", i).apply();
                break;
            }
        }

        // The selection listener is attached after the preselection above.
        onToolbarDropClicked(entities);

        /*
         * Listener to take user to sign up the object.
         * */
        signUpTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                redirectToObjectSignup();
            }
        });

        bStartInsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createInspection("activity");
            }
        });
        bScheduleInsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createInspection("schedule");
            }
        });
        bSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createInspection("save");
            }
        });


        // Touching a dropdown field opens its list, and returning false lets the normal touch
        // handling continue.
        checklistATV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                checklistATV.showDropDown();
                checklistATV.requestFocus();
                return false;
            }
        });

        objectATV.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                objectATV.showDropDown();
                objectATV.requestFocus();
                return false;
            }
        });

        // Picking a checklist copies the text, then sets checklistId and checklistName from the
        // first checklist whose name matches, ignoring case.
        checklistATV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                checklistET.setText(checklistATV.getText().toString());
                checklistET.requestFocus();
                for (int i = 0; i < checklists.size(); i++) {
                    if (checklists.get(i).getCheckListName().equalsIgnoreCase(checklistATV.getText().toString())) {
                        checklistId = checklists.get(i).getCheckListId();
                        checklistName = checklists.get(i).getCheckListName();
                        break;
                    }
                }
            }
        });

        objectATV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                objectET.setText(objectATV.getText().toString());
                objectET.requestFocus();
                for (int i = 0; i < objectList.size(); i++) {
                    if (objectList.get(i).getWbsName().equalsIgnoreCase(objectATV.getText().toString())) {
                        objectId = objectList.get(i).getObjectId();
                        objectName = objectList.get(i).getWbsName();
                        objectNumber = objectList.get(i).getObjectNumber();
                        assertNumber = objectList.get(i).getAssertNumber();
                        objectAddress = objectList.get(i).getObjectAddress();
                        cityName = objectList.get(i).getCity();
                        stateName = objectList.get(i).getState();
                        objectFunctionalLocation = objectList.get(i).getObjectFunctionalLocation();
                        categoryTypeName = objectList.get(i).getObjectCategoryTypeTxt();
                        objectType = objectList.get(i).getObjectType();
                        String subText = "";
                        String s = "";
                        if (objectAddress != null) {
                            if (!objectAddress.isEmpty())
                                subText = objectList.get(i).getObjectAddress();
                        } else
                            s = "";

                        if (stateName != null){
                            if (!stateName.isEmpty()) {
                                if (subText.isEmpty())
                                    s = "";
                                else
                                    s = ", ";
                            }
                        }


                        if (cityName != null){
                            if (!cityName.isEmpty())
                                subText += s + cityName;
                        }

                        if (assertNumber != null){
                            if (!assertNumber.isEmpty())
                                subText += "\n" + str_asset_number + ": " + assertNumber;
                        }

                        toolBarSubTitle.setText(subText);
                        break;
                    }
                }
            }
        });

        checklistATV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Clearing the text drops the selected checklist id back to 0.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty())
                    checklistId = 0;
            }
        });

        objectATV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the object text drops objectId back to 0.
                if (s.toString().isEmpty())
                    objectId = 0;
            }
        });

        wbsTV.setFocusable(true);
        // Loads the activities when the intent supplied a checklist id above 0.
        setChecklist();

    }

    /**
     * Also flips selectAll through menuTitle, so it reads false when the menu first appears. The
     * item is visible only with the cancel permission.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_inspection, menu);
        MenuItem menuItem = menu.findItem(R.id.menuSelect);
        menuTitle(menuItem);
        menuItem.setVisible(isCancelEnable);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Closes the dialog if it is up, drops it and resets ActivityHolder1.userSelected.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.cancel();
        }
        progressDialog = null;
        ActivityHolder1.userSelected = false;
    }

    /**
     * Home acts as back. The select item flips its title and selectAll before selectUnSelectAll
     * applies the new state.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menuSelect) {
            menuTitle(item);
            selectUnSelectAll();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Forwards a row's date tap to showDatePickerForRV with the row position and its listener.
     */
    @Override
    public void onDateChange(Activity activity, int position, InspectionInterface activitiesList) {
        showDatePickerForRV(activity,position,activitiesList);
    }



    public void openSubInspectionScreen(WorkflowExecutionDetails workflowExecutionDetail, Inspection inspection) {
        List<Levels> levels = inspectionCommonHelper.getChecklistConfigByType(workflowExecutionDetail.getCheckListId());
        Intent intent = new Intent(context, SubInspectionsActivity.class);
        if (levels.size() > 0) {
            intent.putExtra("ScheduleId", workflowExecutionDetail.getScheduleId());
            intent.putExtra("ActivityId", workflowExecutionDetail.getActivityId());
            InspectionHelper.putInspectionIdExtra(stringConstants, inspection, intent, "InspectionID");
            intent.putExtra("EntityId", String.valueOf(entityId));
            intent.putExtra("ExecutionId", String.valueOf(workflowExecutionDetail.getExecutionId()));
            intent.putExtra("ObjectID", String.valueOf(workflowExecutionDetail.getObjectId()));
            intent.putExtra("InspectionCode", inspection.getInspectionCode());
            intent.putExtra("ProductID", productId);
            intent.putExtra("NewSum", true);
            intent.putExtra("ActType", workflowExecutionDetail.getActivityType().trim());
            intent.putExtra("ActivityId", workflowExecutionDetail.getBpmExecutionId());
            intent.putExtra("ActId", workflowExecutionDetail.getActivityId());
            intent.putExtra("ChecklistId", workflowExecutionDetail.getCheckListId());
            CompleteScreenHelper.putProjectIdExtra(stringConstants, inspection, intent, "ProjectId");
            intent.putExtra("InitiatorDetails", workflowExecutionDetail.getInitiatorDetails());
            intent.putExtra("HasBPMId", true);
            intent.putExtra("INSPECTION", inspection);
            intent.putExtra("ParentInspectionId", workflowExecutionDetail.getScheduleId());
            intent.putParcelableArrayListExtra("LevelsList", (ArrayList<? extends Parcelable>) levels);
            CompleteScreenHelper.putWbsSelectedParentExtra(stringConstants, inspection, intent, "WbsSelectedParentString");
            InspectionHelper.putWbsSelectedExtra(stringConstants, inspection, intent, "WbsSelectedString");
            intent.putExtra("IsTaskRequired", workflowExecutionDetail.isTaskRequired());
            intent.putExtra("IsSignRequired", workflowExecutionDetail.isSignNotRequired());
            intent.putExtra("IsCommentRequired", workflowExecutionDetail.isCommentmandatory());
            CompleteScreenHelper.putWbsSelectedParentExtra(stringConstants, inspection, intent, "ParentWbsName");
            CompleteScreenHelper.putChecklistNameExtra(stringConstants, inspection, intent, "checklistName");
            InspectionHelper.putObjectAddressExtra(stringConstants, inspection, intent, "objectAddress");
            InspectionHelper.putAssertNumberExtra(stringConstants, inspection, intent, "assertNumber");
            intent.putExtra("NewSum", true);
            intent.putExtra("RequestCode", 101);

            // The object name is label 6 when it is set, else label 5.
            if (inspection.getInspLabel6() != null){
                CompleteScreenHelper.putInspLabel6Extra(stringConstants, inspection, intent, "ObjectNameInspectioon");
            }else{
                CompleteScreenHelper.putInspLabel5Extra(stringConstants, inspection, intent, "ObjectNameInspectioon");
            }

            if (workflowExecutionDetail.getIsEnable() == 1) {
                if (CompleteScreenHelper.isWorkflowActivityType(workflowExecutionDetail, "I")) {
                    intent.putExtra("View", false);
                    intent.putExtra("Approve", false);
                    intent.putExtra("New", true);
                } else if (CompleteScreenHelper.isWorkflowActivityType(workflowExecutionDetail, "A")) {
                    intent.putExtra("View", false);
                    intent.putExtra("Approve", true);
                    intent.putExtra("New", false);
                }
            } else if (workflowExecutionDetail.getIsEnable() == 2) {
                intent.putExtra("View", true);
                intent.putExtra("Approve", false);
                intent.putExtra("New", false);
            }
            startActivityForResult(intent, 101);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

}
