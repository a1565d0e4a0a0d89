package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;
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
import com.drameno.proinspector.Enterprise.Inspection.NewInspectionAdapter;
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
import java.util.Objects;

/**
 * Screen that creates an inspection for a checklist, either through the web service or in the
 * local database. In the local case it also builds the workflow executions and sub-inspections.
 */
public class NewInspectionActivityOld extends AppCompatActivity implements NewInspectionAdapter.NeInspectionInterface, CreateInspectionAdapter.CreateInspectionInterface {
    /**
     * Maps the 1-based activity position to the list of user ids chosen as its approvers.
     */
    public final HashMap approverLists = new HashMap();
    private Intent intent;
    private boolean isOnline;
    private int requestCode1;
    private List<Integer> approver;
    private List<Integer> actId;
    private List<String> dates;
    private StringConstants stringConstants;
    private long productId;
    private String productName;
    private int tabId;
    private Context context;
    private TextView wbsTV;
    private InspectionSQLAdapter inspectionSQLAdapter;
    private SharedPreferences appPreferences;
    private int mYear, mMonth, mDay;
    private List<com.drameno.proinspector.Enterprise.Object.Object> selectedWBSList = new ArrayList<>();
    private int checklistId = 0;
    private int parentId = 0;
    private int objectId = 0;
    private int entityId;
    private List<Activity> activities = new ArrayList<>();
    private List<PhaseActivity> phaseActivities = new ArrayList<>();
    private String scheduleDate = "";
    private String scheduleTime = "";
    private String checklistName;
    private InspectionWebServices inspectionWebServices;
    private  List<WorkflowExecutionDetails> tempworkflowExecutionDetails;

    // Creates the inspection on the server when online, otherwise stores it and its workflow activities locally.
    private void createInspection(boolean isCreateDetailScreen) {
        // One-element arrays let the values change while the variables stay final.
        final int[] parallel = {0};
        final long[] activityId = new long[1];
        NewInspectionActivity.InspectionDetail inspectionDetail = new NewInspectionActivity.InspectionDetail();
        inspectionDetail.setCheckListId(checklistId);
        inspectionDetail.setClientId(MainActivity.ENTERPRISE_ID);
        inspectionDetail.setEntityId(entityId);
        inspectionDetail.setEntityName("");
        inspectionDetail.setLanguageId(MainActivity.LANGUAGE_ID);
        inspectionDetail.setProjectId(0);
        // A positive parentId takes precedence over objectId for the server request.
        if (parentId > 0) {
            inspectionDetail.setObjectId(parentId);
        }
        else {
            inspectionDetail.setObjectId(objectId);
        }
        inspectionDetail.setUserId(MainActivity.ACTIVE_USER_ID);
        inspectionDetail.setVerticalId(MainActivity.VERTICAL_ID);
        inspectionDetail.setProductId(productId);
        // The definition id comes from the first activity's BPM definition, or 0 when there are no
        // activities.
        if (activities.size() > 0) {
            inspectionDetail.setDefId(activities.get(0).getBpmDefId());
        } else {
            inspectionDetail.setDefId(0);
        }

        // Uses the translated text when one exists and otherwise the bundled string resource. The
        // same fallback is used for every message below.
        final String[] loading_CreatingInspection = {BaseFunction.translateMessages(context, "SC012_msg_CreatingInspection")};
        if (loading_CreatingInspection[0].isEmpty()) {
            loading_CreatingInspection[0] = getResources().getString(R.string.SC012_msg_CreatingInspection);
        }
        // isOnline picks the server path. The connection is still checked before calling the web
        // service.
        if (isOnline) {

            if (BaseFunction.checkNetworkConnection(context)) {
                // Passes dates, approver and actId as parallel lists, together with the
                // per-activity approver map.
                inspectionWebServices.createInspection(dates, approver, actId, phaseActivities,
                        loading_CreatingInspection[0], scheduleDate, scheduleTime, inspectionDetail,
                        approverLists, new InspectionWebServices.InspectionWebServiceCommunicator() {

                            // Only onCreateInspectionSucess acts on this request; the other
                            // callbacks are left empty.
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
                                // The network is checked again when the reply arrives. The
                                // no-internet toast does not stop the response from being handled.
                                if (!BaseFunction.checkNetworkConnection(getActivityContext(NewInspectionActivityOld.this))) {
                                    String noInternet = BaseFunction.noInternetMsg(getActivityContext(NewInspectionActivityOld.this));
                                    Toast.makeText(getActivityContext(NewInspectionActivityOld.this), noInternet, Toast.LENGTH_SHORT).show();
                                }
                                if (response != null) {
                                    // Only a string made entirely of digits counts as the new
                                    // inspection id. For example, "1234" becomes 1234, while "" or
                                    // "-5" are shown as a message instead. A digit string beyond
                                    // the long range would make Long.valueOf throw.
                                    if (response.matches("[0-9]+")) {
                                        if (isCreateDetailScreen) {
                                            callGetInspectionDetails(NewInspectionActivityOld.this, Long.valueOf(response));
                                        } else {
                                            String message_InspectionCreated = BaseFunction.translateMessages(getActivityContext(NewInspectionActivityOld.this), "SC007_msg_InspectionCreated");
                                            if (message_InspectionCreated.equals("")) {
                                                message_InspectionCreated = NewInspectionActivityOld.this.getString(R.string.SC008_msg_InspectionCreated);
                                            }
                                            Toast.makeText(getApplicationContext(), message_InspectionCreated, Toast.LENGTH_LONG).show();

                                            // The "dbSendforSA" preference decides between
                                            // fetching the created inspection and returning to the
                                            // caller right away.
                                            if (getAppPreferences(NewInspectionActivityOld.this).getBoolean("dbSendforSA", false)) {
                                                callGetInspection(NewInspectionActivityOld.this, Long.valueOf(response));
                                            } else {
                                                Intent resultIntent = new Intent();
                                                resultIntent.putExtra("ProductID", getProductId(NewInspectionActivityOld.this));
                                                // Throws NullPointerException before the result is
                                                // set if the string constants are missing.
                                                Objects.requireNonNull(getStringConstants(NewInspectionActivityOld.this));
                                                resultIntent.putExtra("TabPos", getTabId(NewInspectionActivityOld.this));
                                                // requestCode1 is passed as the result code, so the
                                                // caller receives that value as resultCode.
                                                setResult(getRequestCode1(NewInspectionActivityOld.this), resultIntent);
                                                finish();
                                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                            }
                                        }
                                    } else {


                                        // Any other reply is shown to the user as it stands, and
                                        // the screen still closes with a result.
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
                                    // A null response leaves the screen open and only shows the
                                    // "not created" message.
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
                com.google.android.gms.location.places.ui.a_2.q(context, context, 1);
            }
        } else {
            String message_InspectionCreatedoffline = BaseFunction.translateMessages(context, "SC007_lbl_SavingInspectionOffline");

            if (message_InspectionCreatedoffline.isEmpty()) {
                message_InspectionCreatedoffline = getResources().getString(R.string.SC008_lbl_SavingInspectionOffline);
            }

            // The dialog stays up until every local write below is done and is cancelled
            // afterwards.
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
            // The month is stored zero-based, so 1 is added; there is no zero padding. For
            // example, mDay 5 and mMonth 0 give "5/1/" followed by the year.
            String date_create = mDay + "/" + (mMonth + 1) + "/" + mYear;
            int maxprojectId = inspectionSQLAdapter.getMaxProjectIdValue();
            Inspection inspection = new Inspection();
            // The new local project id is the current maximum plus one, for example 41 becomes 42.
            // maxprojectId is advanced so every execution saved below carries the same id.
            inspection.setLocalProjectId(maxprojectId + 1);
            maxprojectId = maxprojectId + 1;
            // The long product id is narrowed through its string form; a value outside the int
            // range throws NumberFormatException.
            inspection.setProductID(Integer.parseInt(String.valueOf(productId)));
            // The local record always stores parentId as the object id, even when it is 0.
            inspection.setObjectID(String.valueOf(parentId));
            inspection.setExecutionID("0");
            inspection.setInspectionCode("");
            inspection.setStatusId("NEW");
            inspection.setActivityStatus(message_New_InLocal);
            if (actId.size() > 0)
                inspection.setActivityId(actId.get(0));
            else
                inspection.setActivityId(0);
            if (actId.size() > 0) {
                // Progress starts at zero out of the number of activity ids. For example, three
                // ids give "0/3".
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
            inspection.setInspLabel3(message_RequsstedBy_InLocal + ": " + employeename);
            inspection.setInspLabel4(message_On_InLocal + " " + date_create);

            if (actId.size() > 0) {
                inspection.setActivityProgress("0" + "/" + actId.size());
                if (dates.size() > 0) {
                    inspection.setInspectionStartDate(dates.get(0));
                }
            }
            inspection.setInspLabel6(wbsTV.getText().toString());
            inspection.setInspLabel5(productName);
            inspection.setOffline(true);
            inspection.setOfflineModified(false);
            inspection.setEntityId(String.valueOf(entityId));
            List<Long> templocalSchedules = new ArrayList<>();
            List<Long> tempActivityIds = new ArrayList<>();
            List<Integer> tempchecklistId = new ArrayList<>();
            List<Integer> tempWBSid = new ArrayList<>();
            // Workflow executions are built only when dates were chosen. Without dates, only the
            // inspection row is saved.
            if (dates.size() > 0) {
                // This local list shadows the activities field inside this block only. Uses after
                // the block, such as the BPM definition lookup further down, read the field again.
                List<Activity> activities = inspectionSQLAdapter.getOfflineCreateWorkFlowActivities(checklistId, entityId, productId);
                List<Phase> phases = new ArrayList<>();
                List<Activity> activity = new ArrayList<>();
                // Work on a copy so the phaseActivities field keeps all its entries.
                List<PhaseActivity> tempActivity = new ArrayList<>(phaseActivities);
                if (phaseActivities.size() > 0) {
                    for (int j = 0; j < tempActivity.size(); j++) {
                        if (tempActivity.get(j).getPhase() != null)
                            tempActivity.remove(j);
                    }

                }

                // Rows of phase type "P" become phases; every other row is treated as a task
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
                    } else {
                        activity.add(activities.get(i));
                    }
                }
                // Read once here: every execution below uses this maximum plus one as its schedule
                // id, except the parallel branch.
                long maxScheduleId = inspectionSQLAdapter.getMaxScheduleIdValue();
                for (int i = 0; i < phases.size(); i++) {
                    // The BPM execution id is re-read before every save. Ids therefore stay
                    // consecutive only while each save is written before the next read.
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

                    activityExecution.setShowAlternateText(activity.get(i).isShowAlternateText());
                    activityExecution.setAcceptLabelDescription(activity.get(i).getAcceptLevelDescription());
                    activityExecution.setRejectLabelDescription(activity.get(i).getRejectLevelDescription());
                    // Phase rows are always saved as ready to start.
                    activityExecution.setActivityStatusId(WorkFlowActivity.COLOR_READY_TO_START);

                    activityExecution.setObjectId(parentId);
                    inspectionSQLAdapter.saveWorkFlowActivitiesExecution(activityExecution);
                }

                for (int i = 0; i < activity.size(); i++) {
                    long maxBPMExecutionId = inspectionSQLAdapter.getMaxBPMExecutionIdValue();
                    WorkflowExecutionDetails activityExecution = new WorkflowExecutionDetails();
                    activityExecution.setBpmExecutionId(maxBPMExecutionId + 1);
                    activityExecution.setBpmDefId(activity.get(i).getBpmDefId());
                    activityExecution.setPhaseType("T");
                    activityExecution.setPhaseId(activity.get(i).getPhaseId());
                    activityExecution.setLocalProjectId(maxprojectId);
                    activityExecution.setCheckListId(activity.get(i).getChecklistId());
                    // dates, actId and approver are read at the same index as the task activity
                    // list. Each must have one entry per task activity, in the same order.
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

                    activityExecution.setActivityStatus(message_New);
                    activityExecution.setActivityStatusCode("NEW");
                    activityExecution.setActivityStatusId(WorkFlowActivity.COLOR_NEW);
                    activityExecution.setScheduleId(maxScheduleId + 1);
                    activityExecution.setAllowClone(activity.get(i).isAllowClone());
                    // The first task activity is enabled when the current user is one of its
                    // approvers, or its single approver.
                    if (i == 0) {
                        activityExecution.setActivityType(activity.get(i).getActivityType());
                        if (activity.get(i).isAllowMultipleUsers()) {
                            // approverLists is keyed by the 1-based position of the activity, so
                            // activity i reads key i + 1. The value is cast to a list of user ids.
                            List<Integer> itemSelected = (List<Integer>) approverLists.get(i + 1);
                            if (itemSelected.size() > 0) {
                                // The list's toString is stripped of brackets and split on commas.
                                // For example, [3, 7] becomes "3, 7" and then "3" and " 7", and
                                // each piece is trimmed before parsing.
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
                                        // Stop at the first match so the current user is counted
                                        // only once for this activity, even if listed twice.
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
                                // A parallel activity gets a schedule id one step past the current
                                // maximum for each enabled activity so far. For example, with the
                                // maximum at 20, the first activity took 21 and the second
                                // parallel one takes 20 + 2 = 22.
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
                        // An activity in the same phase as the one before it starts disabled.
                        activityExecution.setIsEnable(0);
                    }
                    activityExecution.setActivityId(actId.get(i));
                    activityExecution.setAllocatedTo(approver.get(i));
                    activityExecution.setLabel1(activity.get(i).getActivityName());
                    activityExecution.setIsCancelEnable(0);
                    activityExecution.setShowAlternateText(activity.get(i).isShowAlternateText());

                    if (activity.get(i).isAllowMultipleUsers()) {
                        List<Integer> itemSelected = (List<Integer>) approverLists.get(i + 1);
                        if (itemSelected.size() > 0) {
                            String usersName = itemSelected.toString().replace("[", "");
                            usersName = usersName.replace("]", "");
                            // Employee ids are stored as a comma-and-space list, for example "3,
                            // 7".
                            activityExecution.setEmpIds(usersName);
                        }
                    }

                    if (tempActivity.size() > 0) {
                        if (tempActivity.get(i).getActivity().isCancel()) {
                            activityExecution.setCancelActivityCreation(true);
                            // A cancelled activity reduces the total in the progress text. For
                            // example, "0/3" becomes "0/2".
                            inspection.setActivityProgress("0" + "/" + (Integer.valueOf(inspection.getActivityProgress().split("/")[1]) - 1));
                        } else {
                            activityExecution.setCancelActivityCreation(false);
                        }
                    } else {
                        activityExecution.setCancelActivityCreation(false);
                    }

                    if (inspectionSQLAdapter.getChecklistName(activity.get(i).getChecklistId()) != null) {
                        activityExecution.setLabel2(inspectionSQLAdapter.getChecklistName(activity.get(i).getChecklistId()));
                    }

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
                            // Names of all selected approvers are joined with ", " for display.
                            activityExecution.setLabel4(usersName);
                        }
                    } else {

                        if (inspectionSQLAdapter.getEmployeeName(approver.get(i)) != null) {
                            activityExecution.setLabel4(inspectionSQLAdapter.getEmployeeName(approver.get(i)));
                        }
                    }

                    // This overrides every isEnable value chosen above. An execution ends up
                    // enabled only when its type is "I" and it is allocated to the current user.
                    // The status set next and the collection into tempworkflowExecutionDetails use
                    // the same test.
                    if (activityExecution.getActivityType().trim().equals("I") && activityExecution.getAllocatedTo() == MainActivity.ACTIVE_USER_ID) {
                        activityExecution.setIsEnable(1);
                        inspection.setInspLabel8(activityExecution.getLabel1());
                    } else {
                        activityExecution.setIsEnable(0);
                    }

                    if (activityExecution.getActivityType().trim().equals("I") && activityExecution.getAllocatedTo() == MainActivity.ACTIVE_USER_ID) {
                        activityExecution.setActivityStatus(message_ReadyToStart);
                        activityExecution.setActivityStatusCode("RS");
                        activityExecution.setActivityStatusId(WorkFlowActivity.COLOR_READY_TO_START);
                    }
                    inspectionSQLAdapter.saveWorkFlowActivitiesExecution(activityExecution);
                    // Collected into the field list, which this method never clears, so entries
                    // from earlier runs remain.
                    if (activityExecution.getActivityType().trim().equals("I") && activityExecution.getAllocatedTo() == MainActivity.ACTIVE_USER_ID) {
                        tempworkflowExecutionDetails.add(activityExecution);
                    }
                }
            }

            // When the current user holds more than one enabled activity, one Inspection object is
            // reused and saved once per parallel activity. Each save carries that activity's own
            // schedule, activity and checklist ids.
            if (parallel[0] > 1) {
                boolean isCloneCreated = false;
                for (int i = 0; i < parallel[0]; i++) {
                    // templocalSchedules, tempActivityIds and tempchecklistId each gain one entry
                    // every time parallel[0] is incremented, so index i from 0 to parallel[0]-1 is
                    // valid in all three.
                    inspection.setLocalScheduleId(templocalSchedules.get(i));
                    inspection.setIsOfflineCreated(1);
                    inspection.setParallelExecution(true);
                    inspection.setActivityId(tempActivityIds.get(i));
                    inspection.setEntityId(String.valueOf(entityId));
                    inspection.setChecklistID(String.valueOf(tempchecklistId.get(i)));
                    inspection.setInspectionStartDate(scheduleDate);
                    inspection.setEntityId(String.valueOf(entityId));
                    inspection.setInitiatorDetails(MainActivity.ACTIVE_USER_ID + " / " +appPreferences.getString("EmployeeName", ""));

                    // The selected WBS string is "objectId/objectName" of the last selected level.
                    // The parent string joins every level's id with ">", for example "10>11>12".
                    // Both need at least one selected level.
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

                    // The second argument is true only when there is no network at save time.
                    if (BaseFunction.checkNetworkConnection(context)) {
                        inspectionSQLAdapter.saveInspectionDetails(inspection, false);
                    }else {
                        inspectionSQLAdapter.saveInspectionDetails(inspection, true);
                    }

                    // Sub-inspections are created only on the first pass, so their parent schedule
                    // is always templocalSchedules.get(0).
                    if (tempworkflowExecutionDetails.size()>0 && !isCloneCreated) {
                        // Create the SubInspection List After Creating Execution

                        for (int m = 0; m < tempworkflowExecutionDetails.size(); m++) {
                            if (tempworkflowExecutionDetails.get(m).isAllowClone()) {
                                long maxScheduleIdValue = inspectionSQLAdapter.getMaxScheduleIdValue();
                                SubInspection subInspection = new SubInspection();
                                subInspection.setExecutionId("0");
                                subInspection.setLocalProjectId(tempworkflowExecutionDetails.get(m).getLocalProjectId());
                                subInspection.setEntityId(entityId);
                                // The maximum schedule id is re-read for each sub-inspection, so
                                // each one gets the next free local id.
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
                long maxScheduleIdValue = inspectionSQLAdapter.getMaxScheduleIdValue();
                inspection.setLocalScheduleId(maxScheduleIdValue + 1);
                inspection.setIsOfflineCreated(1);


                // The parallel flag here depends on how many executions were collected for the
                // current user, not on the parallel counter.
                if (tempworkflowExecutionDetails.size()>1) {
                    inspection.setParallelExecution(true);
                } else {
                    inspection.setParallelExecution(false);
                }
                // This stays 0 unless an activity was enabled for the current user in the
                // assignment loop.
                inspection.setActivityId(activityId[0]);
                inspection.setEntityId(String.valueOf(entityId));
                inspection.setChecklistID(String.valueOf(checklistId));
                inspection.setInspectionStartDate(scheduleDate);
                // An empty scheduleDate falls back to the first chosen date.
                if (scheduleDate.equals("") && dates.size() > 0) {
                    inspection.setInspectionStartDate(dates.get(0));
                }
                if (BaseFunction.checkNetworkConnection(context)) {
                    inspectionSQLAdapter.saveInspectionDetails(inspection, false);
                }else {
                    inspectionSQLAdapter.saveInspectionDetails(inspection, true);
                }

                // After the save, this variable no longer refers to the main row. It is reassigned
                // by the lookups below, and the read-back after the dialog uses the last value
                // assigned.
                inspection = new Inspection();

                // Iterate over the original list and remove matches from this copy, so removals do
                // not shift the loop's indexes.
                List<WorkflowExecutionDetails> tempworkflowExecutionDetails1 = new ArrayList<WorkflowExecutionDetails>();
                if (tempworkflowExecutionDetails.size() > 0)
                    tempworkflowExecutionDetails1.addAll(tempworkflowExecutionDetails);

               for (int j = 0; j < tempworkflowExecutionDetails.size(); j++) {

                    // Executions whose saved schedule matches by activity id get their
                    // sub-inspection here and are dropped from the copy. Those left over get their
                    // own inspection row below.
                    long localScheduleIdValue=  inspectionSQLAdapter.getLocalScheduleId(tempworkflowExecutionDetails.get(j).getLocalProjectId(), tempworkflowExecutionDetails.get(j).getActivityId(), 0, 0);

                    inspection = inspectionSQLAdapter.getInspectionDetails(localScheduleIdValue);
                    if (inspection != null) {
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

                            tempworkflowExecutionDetails1.remove(tempworkflowExecutionDetails.get(j));
                        }
                    }
                }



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
                            // Leftover rows reuse the execution's local project id, so they belong
                            // to the same local project as the main row.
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
                            maxScheduleIdValue = inspectionSQLAdapter.getMaxScheduleIdValue();
                            inspection.setLocalScheduleId(maxScheduleIdValue + 1);
                            inspection.setIsOfflineCreated(1);


                            if (tempworkflowExecutionDetails.size()>1) {
                                inspection.setParallelExecution(true);
                            } else {
                                inspection.setParallelExecution(false);
                            }

                            inspection.setChecklistID(String.valueOf(checklistId));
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
            pd.cancel();

            // Reads executions back using the project id of the last Inspection object assigned
            // above.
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
            if (isCreateDetailScreen) {

                // Opens the detail screen for the last inspection assigned in the offline path.
                GetInspectionDetails(0,inspection);

            } else {

                // This local Intent shadows the intent field.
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


}
