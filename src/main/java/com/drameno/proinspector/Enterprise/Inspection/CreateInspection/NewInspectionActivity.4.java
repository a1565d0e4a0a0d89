package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RiskManagement.SubInspection;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.Task.WorkFlowActivity;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen that creates an inspection. Online, it sends the inspection to the server through
 * InspectionWebServices. Offline, it writes the inspection, its workflow rows and any clone
 * sub-inspections to the local database through InspectionSQLAdapter.
 */
public class NewInspectionActivity extends AppCompatActivity implements CreateInspectionAdapter.CreateInspectionInterface {
    private InspectionWebServices inspectionWebServices;
    private Context context;
    private boolean isOnline;
    private StringConstants stringConstants;
    private SharedPreferences appPreferences;
    private InspectionSQLAdapter inspectionSQLAdapter;
    private List<WorkflowExecutionDetails> tempworkflowExecutionDetails;
    private String checklistName;
    private long productId;

    private int entityId;

    private String productName;
    private String objectName;
    private List<Activity> activities = new ArrayList<>();
    private List<Integer> actId;
    private List<Integer> approver;
    private List<String> dates;
    /**
     * Raw map from a 1-based activity position to a List of employee ids. The activity at list
     * index i is read under the Integer key i + 1, so a key stored as another numeric type, such
     * as Long, would not be found. Whenever an activity allows multiple users, a list must be
     * present for its key, because the value is cast to List and sized without a null check.
     */
    public final HashMap activityAssignees = new HashMap();
    private int tabId;
    private int requestCode1;
    private int objectId = 0;
    private int checklistId = 0;
    private List<com.drameno.proinspector.Enterprise.Object.Object> selectedWBSList = new ArrayList<>();
    private Intent intent;


    private List<PhaseActivity> phaseActivities = new ArrayList<>();
    private String scheduleDate = "";
    private String scheduleTime = "";
    private int mDay;
    private int mMonth;
    private int mYear;

    /**
     * openDetail decides what happens after a successful create. When true, the created inspection
     * is opened. When false, the screen returns ProductID and TabPos to its caller and finishes.
     * The offline branch does every database write on the calling thread, and the progress dialog
     * only closes after all of them are done.
     */
    private void createInspection(boolean openDetail) {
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
        // The definition id comes from the first activity, or 0 when there are no activities.
        if (activities.size() > 0) {
            inspectionDetail.setDefId(activities.get(0).getBpmDefId());
        } else {
            inspectionDetail.setDefId(0);
        }
        // Every user-facing text first tries the translated message and falls back to the bundled
        // string resource when the translation is empty. Later messages in this method follow the
        // same pattern.
        String msgCreatingInspection = BaseFunction.translateMessages(context, "SC012_msg_CreatingInspection");
        if (msgCreatingInspection.isEmpty()) {
            msgCreatingInspection = getResources().getString(R.string.SC012_msg_CreatingInspection);
        }
        // isOnline chooses between server creation and local storage. The live network check only
        // applies in online mode.
        if (isOnline) {
            if (BaseFunction.checkNetworkConnection(context)) {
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
                        // A lost connection at this point only shows a toast. The reply is still
                        // processed below.
                        if (!BaseFunction.checkNetworkConnection(getContext(NewInspectionActivity.this))) {
                            Toast.makeText(getContext(NewInspectionActivity.this), BaseFunction.noInternetMsg(getContext(NewInspectionActivity.this)), Toast.LENGTH_SHORT).show();
                        }
                        if (executionID != null) {
                            // Only a string made entirely of digits counts as an execution id.
                            // Anything else, including an empty string, is shown to the user as
                            // the server's message, and the screen still returns its result. A
                            // digit string beyond the long range passes this check, but
                            // Long.valueOf then throws NumberFormatException.
                            if (executionID.matches("[0-9]+")) {
                                if (openDetail){
                                    invokeGetInspectionDetails(NewInspectionActivity.this,Long.valueOf(executionID));


                                }else {
                                    String inspectionCreatedMsg= BaseFunction.translateMessages(getContext(NewInspectionActivity.this),"SC007_msg_InspectionCreated");
                                    if(inspectionCreatedMsg.equals("")) {
                                        inspectionCreatedMsg = getString(R.string.SC008_msg_InspectionCreated);
                                    }
                                    Toast.makeText(getApplicationContext(), inspectionCreatedMsg, Toast.LENGTH_LONG).show();
                                    // When the dbSendforSA preference is set, the new inspection
                                    // is loaded. Otherwise, the screen returns to the caller.
                                    if (getAppPreferences(NewInspectionActivity.this).getBoolean("dbSendforSA", false)) {
                                        loadInspection(NewInspectionActivity.this,Long.valueOf(executionID));
                                    } else {
                                        Intent intent = new Intent();
                                        intent.putExtra("ProductID", getProductId3(NewInspectionActivity.this));
                                        intent.putExtra("TabPos", getTabId(NewInspectionActivity.this));
                                        // requestCode1 is passed to setResult as the result code,
                                        // not as a request code.
                                        setResult(getRequestCode1(NewInspectionActivity.this), intent);
                                        finish();
                                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                    }
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), executionID, Toast.LENGTH_LONG).show();
                                Intent intent = new Intent();
                                intent.putExtra("ProductID", getProductId3(NewInspectionActivity.this));
                                intent.putExtra("TabPos", getTabId(NewInspectionActivity.this));
                                setResult(getRequestCode1(NewInspectionActivity.this), intent);
                                finish();
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

                            }
                        } else {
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
                com.google.android.gms.location.places.ui.a_2.q(context, context, 1);
            }
        } else {
            // Offline: the inspection and its workflow activities are stored locally
            String msgSaving= BaseFunction.translateMessages(context,"SC007_lbl_SavingInspectionOffline");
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


            String empName=appPreferences.getString("EmployeeName","");
            StringBuilder date= new StringBuilder();
            // mMonth is kept zero-based, so one is added for display. The text is day/month/year
            // without zero padding.
            date.append(mDay).append("/").append(mMonth + 1).append("/").append(mYear);
            // Every row written below for this inspection shares maxLocalProjectIdValue + 1 as its
            // local project id. The id is read once, so two creations running together would read
            // the same maximum.
            int maxLocalProjectIdValue = inspectionSQLAdapter.getMaxProjectIdValue();

            Inspection inspection = new Inspection();
            inspection.setLocalProjectId(maxLocalProjectIdValue + 1);
            // productId is a long, but it is stored through an int parse. A value outside the int
            // range throws NumberFormatException.
            inspection.setProductID(Integer.parseInt(String.valueOf(productId)));
            inspection.setObjectID(String.valueOf(objectId));
            inspection.setExecutionID("0");
            inspection.setInspectionCode("");
            inspection.setInspectionID("0");
            inspection.setStatusId("NEW");
            inspection.setActivityStatus(msg_new);
            // The inspection starts on the first activity id, or 0 when no activities are
            // selected.
            if (actId.size() > 0) {
                inspection.setActivityId(actId.get(0));
            } else {
                inspection.setActivityId(0);
            }
            if (actId.size() > 0) {
                // Progress starts at "0/N", where N is the number of selected activity ids. For
                // example, three ids give "0/3".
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
            inspection.setInspLabel6(objectName);
            inspection.setInspLabel5(productName);
            inspection.setOffline(true);
            inspection.setOfflineModified(false);
            inspection.setEntityId(String.valueOf(entityId));


            List<Long> inspectionScheduleID = new ArrayList<>();
            List<Long> inspectionActivityID = new ArrayList<>();
            List<Integer> inspectionChecklistID = new ArrayList<>();
            List<Integer> defaultWBSSelectionList = new ArrayList<>();

            int uniqueScheduleIDOffline = 0;
            long localActivityId = 0;
            // Workflow rows are only built when start dates were chosen. With no dates, only the
            // inspection row is saved.
            if (dates.size() > 0) {
                List<Activity> workFlowActivityList = inspectionSQLAdapter.getOfflineCreateWorkFlowActivities(checklistId, entityId, productId);
                List<Phase> phasePHSList = new ArrayList<>();
                List<Activity> activitiesPHSList = new ArrayList<>();
                // This works on a copy, so phaseActivities itself is not changed. Entries with a
                // phase are removed from the copy.
                List<PhaseActivity> tempPhaseActivities = new ArrayList<>(phaseActivities);
                if (phaseActivities.size() > 0) {
                    for (int j = 0; j < tempPhaseActivities.size(); j++) {
                        if (tempPhaseActivities.get(j).getPhase() != null) {
                            tempPhaseActivities.remove(j);
                        }
                    }
                }

                // Rows with phase type "P", in any letter case, become phases. Every other type is
                // treated as an activity. A null phase type throws NullPointerException.
                for (int l = 0; l < workFlowActivityList.size(); l++) {
                    if (workFlowActivityList.get(l).getPhaseType().equalsIgnoreCase("P")) {
                        Phase phase = new Phase();
                        phase.setSortOrder(workFlowActivityList.get(l).getSortOrder());
                        phase.setActivityName(workFlowActivityList.get(l).getActivityName());
                        phase.setPhaseId(workFlowActivityList.get(l).getId());
                        phase.setIdPiBpmDefinition(workFlowActivityList.get(l).getBpmDefId());
                        phase.setAllowParallel(workFlowActivityList.get(l).getAllowParallel());
                        phasePHSList.add(phase);
                    } else {
                        activitiesPHSList.add(workFlowActivityList.get(l));
                    }
                }
                
                // The schedule id is read once, before both loops. Every phase row, and every
                // activity row that does not get a parallel id, shares the value
                // finalScheduleIDPHS + 1.
                long finalScheduleIDPHS = inspectionSQLAdapter.getMaxScheduleIdValue();
                for (int i = 0; i < phasePHSList.size(); i++) {
                    // The execution id is read again for each row, and each row is saved before
                    // the next read. Every row gets the maximum plus one as it stands at the
                    // moment of the read.
                    long finalBPMExecutionID = inspectionSQLAdapter.getMaxBPMExecutionIdValue();
                    WorkflowExecutionDetails workflowExecutionDetail = new WorkflowExecutionDetails();


                    workflowExecutionDetail.setBpmExecutionId(finalBPMExecutionID + 1);
                    workflowExecutionDetail.setPhaseType("P");

                    workflowExecutionDetail.setLocalProjectId(maxLocalProjectIdValue + 1);
                    workflowExecutionDetail.setCheckListId(checklistId);
                    workflowExecutionDetail.setScheduleId(0);
                    workflowExecutionDetail.setPhaseId(phasePHSList.get(i).getPhaseId());
                    workflowExecutionDetail.setLabel1(phasePHSList.get(i).getActivityName());

                    workflowExecutionDetail.setScheduleId(finalScheduleIDPHS + 1);
                    // The sort order is converted to int by parsing its string form. A value
                    // outside the int range throws NumberFormatException.
                    workflowExecutionDetail.setSortOrder(Integer.parseInt(String.valueOf(phasePHSList.get(i).getSortOrder())));
                    workflowExecutionDetail.setObjectId(objectId);

                    workflowExecutionDetail.setShowAlternateText(activitiesPHSList.get(i).isShowAlternateText());
                    workflowExecutionDetail.setAcceptLabelDescription(activitiesPHSList.get(i).getAcceptLevelDescription());
                    workflowExecutionDetail.setRejectLabelDescription(activitiesPHSList.get(i).getRejectLevelDescription());
                    // Phase rows are always saved as ready to start, with no layout.
                    workflowExecutionDetail.setActivityStatusId(WorkFlowActivity.COLOR_READY_TO_START);
                    workflowExecutionDetail.setLayoutNotRequired(true);
                    inspectionSQLAdapter.saveWorkFlowActivitiesExecution(workflowExecutionDetail);
                }
                // Index i is used for activitiesPHSList, dates, actId, approver and the assignee
                // key i + 1. These lists must be in the same order, and each must be at least as
                // long as activitiesPHSList, or get(i) throws IndexOutOfBoundsException.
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

                    workflowExecutionDetail.setStartDate(dates.get(i));
                    workflowExecutionDetail.setSortOrder(Integer.parseInt(String.valueOf(activitiesPHSList.get(i).getSortOrder())));
                    workflowExecutionDetail.setObjectId(objectId);
                    workflowExecutionDetail.setActivityType(activitiesPHSList.get(i).getActivityType());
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
                    long finalScheduleID = finalScheduleIDPHS + 1;
                    workflowExecutionDetail.setScheduleId(finalScheduleID);
                    workflowExecutionDetail.setAllowClone(activitiesPHSList.get(i).isAllowClone());
                    // The first activity is the only one that can be enabled without a parallel
                    // phase. It is enabled when the current user is among its assignees or is its
                    // approver.
                    if (i == 0) {
                        workflowExecutionDetail.setActivityType(activitiesPHSList.get(i).getActivityType());
                        if (activitiesPHSList.get(i).isAllowMultipleUsers() == true) {
                            // assignees of the activity at position i are kept under key i + 1
                            if (((List) activityAssignees.get(i + 1)).size() > 0) {
                                // The assignee list's toString() form, such as "[12, 34]", is
                                // stripped of its brackets and split on commas. Each part is
                                // trimmed before parsing, so "12, 34" gives 12 and 34. Any part
                                // that is not an integer throws NumberFormatException.
                                String emp_ids = (activityAssignees.get(i + 1)).toString();
                                emp_ids = (emp_ids.replace("[", "")).replace("]", "");
                                String[] empIDs = emp_ids.split(",");
                                for (int j = 0; j < empIDs.length; j++) {
                                    // The loop stops at the first match, so a repeated id in the
                                    // list has no further effect.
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
                                        // This counts the activities the current user can start. A
                                        // count above 1 later sends creation down the
                                        // parallel-execution path.
                                        uniqueScheduleIDOffline = uniqueScheduleIDOffline + 1;
                                        inspectionScheduleID.add(Long.valueOf(finalScheduleID));
                                        workflowExecutionDetail.setScheduleId(finalScheduleID);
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
                            // Only the approver branches record the default WBS selection flag.
                            // The multi-user branches do not add to this list.
                            defaultWBSSelectionList.add(activitiesPHSList.get(i).getIsDefaultWBSSelection());
                            inspectionScheduleID.add(Long.valueOf(finalScheduleID));
                            workflowExecutionDetail.setScheduleId(finalScheduleID);

                        } else {
                            workflowExecutionDetail.setIsEnable(0);
                        }
                    } else {
                        // After the first activity, a row can only become startable when it begins
                        // a new phase and that phase has allowParallel equal to 1. Every other row
                        // is stored disabled.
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
                                    uniqueScheduleIDOffline = uniqueScheduleIDOffline + 1;
                                    defaultWBSSelectionList.add(activitiesPHSList.get(i).getIsDefaultWBSSelection());
                                    // A parallel activity gets its own schedule id: the current
                                    // maximum plus the running counter. For example, with a
                                    // maximum of 40 and a counter of 2, the id is 42. The counter
                                    // is incremented first, so the first parallel id is never the
                                    // bare maximum.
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

                    workflowExecutionDetail.setActivityId(actId.get(i));
                    workflowExecutionDetail.setAllocatedTo(approver.get(i));
                    workflowExecutionDetail.setLabel1(activitiesPHSList.get(i).getActivityName());
                    workflowExecutionDetail.setIsCancelEnable(0);
                    workflowExecutionDetail.setShowAlternateText(activitiesPHSList.get(i).isShowAlternateText());
                    if (activitiesPHSList.get(i).isAllowMultipleUsers() == true) {
                        if (((List) activityAssignees.get(i + 1)).size() > 0) {
                            // Assignee ids are stored as a comma-separated string without
                            // brackets, such as "12, 34".
                            workflowExecutionDetail.setEmpIds((activityAssignees.get(i + 1)).toString().replace("[", "").replace("]", ""));
                        }
                    }
                    if (tempPhaseActivities.size() > 0) {
                        // tempPhaseActivities is read at the same index i as the activity row.
                        if (tempPhaseActivities.get(i).getActivity().isCancel()) {
                            workflowExecutionDetail.setCancelActivityCreation(true);
                            // Every cancelled activity takes one off the total in the progress
                            // text. For example, "0/3" becomes "0/2". The text must already be in
                            // "0/N" form, which is only set when actId is not empty.
                            inspection.setActivityProgress(("0/" + ((Integer.valueOf(inspection.getActivityProgress().split("/")[1])) - 1)));
                        } else {
                            workflowExecutionDetail.setCancelActivityCreation(false);
                        }
                    } else {
                        workflowExecutionDetail.setCancelActivityCreation(false);
                    }
                    // The second label is only set when the checklist name is found locally.
                    if (inspectionSQLAdapter.getChecklistName(activitiesPHSList.get(i).getChecklistId()) != null) {
                        workflowExecutionDetail.setLabel2(inspectionSQLAdapter.getChecklistName(activitiesPHSList.get(i).getChecklistId()));
                    }
                    if (activitiesPHSList.get(i).isAllowMultipleUsers() == true) {
                        if (((List) activityAssignees.get(i + 1)).size() > 0) {
                            String assigneeNName = null;
                            // Assignee names are joined with ", " in list order. A name lookup
                            // that returns null is added as the text "null".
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
                        // For a single user, the label holds the approver's name and is only set
                        // when the name is found.
                        if (inspectionSQLAdapter.getEmployeeName(approver.get(i)) != null) {
                            workflowExecutionDetail.setLabel4(inspectionSQLAdapter.getEmployeeName(approver.get(i)));
                        }
                    }
                    // This check has the final say over isEnable for every activity row. Any value
                    // set in the branches above is overwritten: only activity type "I" allocated
                    // to the current user stays enabled. The type comes from the source activity
                    // and must not be null, because trim() is called on it.
                    if ((workflowExecutionDetail.getActivityType().trim()).equals("I") && workflowExecutionDetail.getAllocatedTo() == MainActivity.ACTIVE_USER_ID) {
                        workflowExecutionDetail.setIsEnable(1);
                        inspection.setInspLabel8(workflowExecutionDetail.getLabel1());
                    } else {
                        workflowExecutionDetail.setIsEnable(0);
                    }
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
                    // Only the rows enabled above are collected here. The size of this list later
                    // decides the parallel-execution flag and which rows get clone sub-inspections
                    // or their own inspection rows.
                    if ((workflowExecutionDetail.getActivityType().trim()).equals("I") && workflowExecutionDetail.getAllocatedTo() == MainActivity.ACTIVE_USER_ID) {
                        tempworkflowExecutionDetails.add(workflowExecutionDetail);

                    }
                }
            }

            // A count above 1 means the current user can start more than one activity at once. In
            // that case, one inspection row is saved for each collected schedule id. The same
            // Inspection object is updated and saved on each pass, so each save must copy its
            // values before the next pass changes them.
            if (uniqueScheduleIDOffline > 1) {
                boolean isClone = false;
                // inspectionScheduleID, inspectionActivityID and inspectionChecklistID are filled
                // together every time the counter is incremented. Index i refers to the same
                // activity in all three lists.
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

                    // selectedWBSList must not be empty on this path. The last entry is stored as
                    // "objectId/objectName", and the loop below joins every id in list order with
                    // ">". For example, ids 4, 9 and 15 give "4>9>15".
                    inspection.setWbsSelectedString(((selectedWBSList.get(selectedWBSList.size() - 1).getObjectId())) + "/" + ((selectedWBSList.get(selectedWBSList.size() - 1).getObjectName())));
                    String selectedObjectId = null;
                    for (int j = 0; j < selectedWBSList.size(); j++) {
                        if (j == 0) {
                            selectedObjectId = selectedWBSList.get(j).getObjectId();
                        } else {
                            selectedObjectId = selectedObjectId + ">" + selectedWBSList.get(j).getObjectId();
                        }
                    }
                    inspection.setWbsSelectedParentString(selectedObjectId);
                    // The second argument to saveInspectionDetails is true exactly when there is
                    // no connection at the moment of saving.
                    if (BaseFunction.checkNetworkConnection(context)) {
                        inspectionSQLAdapter.saveInspectionDetails(inspection, false);
                    } else
                        inspectionSQLAdapter.saveInspectionDetails(inspection, true);

                    // isClone limits clone sub-inspections to the first pass. They are attached
                    // only to the first schedule id, not to every parallel row.
                    if (tempworkflowExecutionDetails.size() > 0 && isClone == false) {
                        isClone = true;
                        for (int k = 0; k < tempworkflowExecutionDetails.size(); k++) {
                            if (tempworkflowExecutionDetails.get(k).isAllowClone() ) {
                                // The maximum is read again before each save, so each
                                // sub-inspection gets the next free local schedule id.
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
                // With one startable activity or none, a single inspection row is saved under the
                // next free schedule id.
                inspection.setLocalScheduleId(inspectionSQLAdapter.getMaxScheduleIdValue()+1);
                inspection.setIsOfflineCreated(1);
                // More than one collected row still marks this single inspection for parallel
                // execution.
                if (tempworkflowExecutionDetails.size() > 1) {
                    inspection.setParallelExecution(true);
                } else {
                    inspection.setParallelExecution(false);
                }
                inspection.setActivityId(localActivityId);
                inspection.setEntityId(String.valueOf(entityId));
                inspection.setChecklistID(String.valueOf(checklistId));
                inspection.setInspectionStartDate(scheduleDate);
                // When no schedule date was chosen, the first activity start date is used instead,
                // if there is one.
                if ((scheduleDate.equals("")) && (dates.size()>0)){
                    inspection.setInspectionStartDate(dates.get(0));
                }

                if (BaseFunction.checkNetworkConnection(context)) {
                    inspectionSQLAdapter.saveInspectionDetails(inspection, false);
                } else
                    inspectionSQLAdapter.saveInspectionDetails(inspection, true);
                // From here on, inspection holds the last row looked up or built below. That row
                // is the one later used to open details.
                inspection=new Inspection();
                List<WorkflowExecutionDetails> unsavedWorkflowDetail=new ArrayList<>();
                if (tempworkflowExecutionDetails.size() > 0) {
                    unsavedWorkflowDetail.addAll(tempworkflowExecutionDetails);
                }
                for (int k = 0; k < tempworkflowExecutionDetails.size(); k++) {
                    // For each collected row, this looks for the inspection saved under its
                    // project and activity. When the activity ids match, the row is treated as
                    // covered and removed from unsavedWorkflowDetail. A clone sub-inspection is
                    // also created if the row allows cloning.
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
                                subInspection.setParentClone(true);

                                String msg_ExecutionScheduled= BaseFunction.translateMessages(context,"lbl_ExecutionScheduled");
                                if(msg_ExecutionScheduled.isEmpty()) {
                                    msg_ExecutionScheduled = getString(R.string.lbl_ExecutionScheduled);
                                }
                                subInspection.setStatusDescription(msg_ExecutionScheduled);
                                // Without a connection, the sub-inspection is marked as created
                                // offline. Its flag otherwise stays at 0.
                                if(!BaseFunction.checkNetworkConnection(context)){
                                    subInspection.setIsOfflineCreated(1);
                                }
                                inspectionSQLAdapter.saveSubInspection(subInspection, inspection);
                            }
                            unsavedWorkflowDetail.remove(tempworkflowExecutionDetails.get(k));
                        }
                    }
                }

                // Rows that matched no saved inspection get an inspection row of their own here.
                // That row reuses the row's local project id and activity id and takes a new
                // schedule id equal to the current maximum plus one.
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
                            inspection.setInspLabel5(objectName);
                            inspection.setOffline(true);
                            inspection.setOfflineModified(false);

                            // Each extra inspection row takes the maximum schedule id plus one.
                            // Rows saved earlier in this loop raise that maximum for the next one.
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
                        // This runs for every remaining row, whether or not an inspection row was
                        // just built for it. The sub-inspection points back to that row's schedule
                        // id.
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
            // The dialog closes only after every local write above has finished.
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
            CompleteScreenHelper.showActivityToast(NewInspectionActivity.this, msg_InspectionCreated, Toast.LENGTH_LONG);
            // On the offline path, details open from the last inspection held in the variable, not
            // necessarily the first one saved.
            if (openDetail) {
                GetInspectionDetails(0,inspection);
            }else {
                Intent intent = new Intent();
                // The offline path returns the same ProductID and TabPos extras as the online
                // path.
                intent.putExtra("ProductID", productId);
                intent.putExtra("TabPos", tabId);
                setResult(requestCode1, intent);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }
}
