package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionScreenActivity;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.TransactionHistory;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for starting an inspection from workflow execution details. It prepares the Inspection,
 * stores it locally, and opens either the sub-inspection flow or the execution screen. It also
 * exposes static accessors for its WBS selection and checklist name.
 */
public class NewInspectionActivity extends AppCompatActivity implements CreateInspectionAdapter.CreateInspectionInterface{

    private int entityId;

    private long productId;

    private Context context;

    private StringConstants stringConstants;

    private InspectionWebServices inspectionWebServices;

    private List<TransactionHistory> activitiesList;

    private ProgressDialog progressDialog;

    private String checklistName;



    private List<com.drameno.proinspector.Enterprise.Object.Object> selectedWBSList = new ArrayList<>();

    /**
     * Rebuilds activitiesList from the given details. When online, it then asks the server for the
     * checklist sync value and either reuses the stored configuration or reloads the checklist.
     * When online, workflowExecutionDetails must hold at least one entry, because the first
     * entry's checklist id is sent with the request.
     */
    private void openDetailDialog(int position, List<WorkflowExecutionDetails> workflowExecutionDetails,
                                  final Inspection inspection) {
        // activitiesList is a shared field, so it is cleared first. Otherwise it would keep
        // entries from an earlier call.
        activitiesList.clear();

        // Each execution detail becomes one TransactionHistory in the same order. The detail's
        // comments are stored as the observation.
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
            // A null start date is stored as an empty string, so entries built here never carry a
            // null start date.
            if (workflowExecutionDetails1.getStartDate() == null) {
                transactionHistory.setStartDate("");
            }
            else {
                transactionHistory.setStartDate(workflowExecutionDetails1.getStartDate());
            }
            activitiesList.add(transactionHistory);
        }
        // With no connection, no request is sent and the progress dialog is not shown.
        // activitiesList has still been rebuilt above.
        if(BaseFunction.checkNetworkConnection(context)) {

            String loadingMsg1 = BaseFunction.translateMessages(context, "SC019_msg_RetrieveChecklist");
            String loadingMsg = "";
            // An empty translation falls back to the bundled string resource.
            if (loadingMsg1.isEmpty()) {
                loadingMsg = getResources().getString(R.string.msg_RetrieveChecklist);
            } else {
                loadingMsg = loadingMsg1;
            }
            progressDialog.setMessage(loadingMsg);
           // The dialog is shown only when not already visible. A repeated call just updates the
           // message on the same dialog.
           if (!progressDialog.isShowing())   progressDialog.show();
            // "CC_CONFIG" must match the table name used in the refresh-table lookup inside the
            // callback. Otherwise the stored sync value would never be found.
            inspectionWebServices.GetChecklistSyncTableValue(MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, workflowExecutionDetails.get(0).getCheckListId(), false, "CC_CONFIG", new InspectionWebServices.InspectionWebServiceCommunicator() {
                // Only onGetChecklistSyncTableValueReturned acts on this request. The other
                // callbacks are left empty on purpose for this call.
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
                    // The same fallback as above: an empty translated loading text is replaced by
                    // the bundled label.
                    String msgLoading = BaseFunction.translateMessages(getContext(NewInspectionActivity.this),"SC000_msg_Loading");
                    if(msgLoading.isEmpty()){
                        msgLoading = NewInspectionActivity.this.getString(R.string.SC010_lbl_Loading);
                    }
                    String messageToShow = msgLoading;
                    // The stored refresh record for this checklist and "CC_CONFIG" holds the sync
                    // value from the last download.
                    RefreshTables refreshTables = getInspectionSQLAdapter(NewInspectionActivity.this).getRefreshTables(((WorkflowExecutionDetails) getWorkflowExecutionDetails(NewInspectionActivity.this).get(0)).getCheckListId(),
                            "CC_CONFIG");

                    // An unchanged sync value means the stored checklist configuration is current and can be used directly
                    if (refreshTables != null) {
                        if (refreshTables.getRefreshValue() != null && refreshTables.getRefreshValue().equals(syncValue)) {
                            // The dialog is dismissed before saving and navigating, so it does not
                            // stay over the next screen.
                            getProgressDialog(NewInspectionActivity.this).cancel();
                            // The two branches set the same fields except the offline flag: it is
                            // true when cloning is allowed and false otherwise.
                            if (((WorkflowExecutionDetails) getWorkflowExecutionDetails(NewInspectionActivity.this).get(0)).isAllowClone()) {
                                // The new local schedule id is one above the current maximum. For
                                // example, a maximum of 41 gives 42. It is saved with the
                                // inspection and passed on to the next screen.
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
                                // Falls back to "0" when no EntityId preference is stored.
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
                                // The inspection is saved before navigation so the next screen can
                                // find it by its local schedule id.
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
                            // Cloneable activities go to the sub-inspection screen; all others go
                            // straight to execution.
                            if (((WorkflowExecutionDetails) getWorkflowExecutionDetails(NewInspectionActivity.this).get(0)).isAllowClone()) {
                                openSubInspectionScreen((WorkflowExecutionDetails) getWorkflowExecutionDetails(NewInspectionActivity.this).get(0), inspection);
                            } else {
                                launchExecutionScreen(NewInspectionActivity.this,(WorkflowExecutionDetails) getWorkflowExecutionDetails(NewInspectionActivity.this).get(0), inspection, inspection.getLocalScheduleId());

                            }
                        } else {
                            loadChecklist(NewInspectionActivity.this, inspection, syncValue, messageToShow);
                            getProgressDialog(NewInspectionActivity.this).cancel();
                        }

                    } else {
                        // With no stored refresh record for this checklist, the checklist is
                        // loaded whatever the sync value is.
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
            com.google.android.gms.location.places.ui.a_2.q(context,context,1);
        }
    }
    /**
     * Builds the extras the execution screen reads and starts it for a result with request code
     * 101. Every key string must match what ExecutionScreenActivity reads.
     */
    private void openExecutionScreen(WorkflowExecutionDetails workflowExecutionDetails, Inspection inspection,
                                     long scheduleId) {
        Intent executionIntent = new Intent(NewInspectionActivity.this, ExecutionScreenActivity.class);
        // scheduleId is passed as a long, while EntityId, ExecutionId and ObjectID are passed as
        // strings. The receiver has to read each with the matching type.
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
        com.google.android.gms.location.places.ui.a_2.D(stringConstants, inspection,executionIntent, "WbsSelectedString");
        com.google.android.gms.location.places.ui.a_2.C(stringConstants, inspection,executionIntent, "ParentWbsName");
        // The "RequestCode" extra mirrors the request code given to startActivityForResult below.
        // Both must stay 101 for the result to be matched.
        executionIntent.putExtra("RequestCode", 101);
        CompleteScreenHelper.putChecklistNameExtra(stringConstants, inspection,executionIntent, "checklistName");
        com.google.android.gms.location.places.ui.a_2.B(stringConstants, inspection,executionIntent, "objectAddress");
        com.google.android.gms.location.places.ui.a_2.s(stringConstants, inspection,executionIntent, "assertNumber");
        executionIntent.putExtra("EntityName", inspection.getEntityName());
        CompleteScreenHelper.putShowRecommendationExtra(stringConstants, inspection,executionIntent, "IsShowRecommendation");
        com.google.android.gms.location.places.ui.a_2.z(stringConstants, inspection,executionIntent, "IsShowTimeSummary");
        CompleteScreenHelper.putShowInspectionSummaryExtra(stringConstants, inspection,executionIntent, "IsShowInspectionSummary");
        executionIntent.putExtra(stringConstants.ShowInspectionDetails,inspection.getShowInspectionDetails());

        // The object-name extra uses a different helper depending on whether label 6 is present.
        // Both write under the same key.
        if(inspection.getInspLabel6()!=null){
            CompleteScreenHelper.putObjectNameExtra(stringConstants, inspection,executionIntent, "ObjectNameInspectioon");

        }
        else {
            CompleteScreenHelper.putDefaultObjectNameExtra(stringConstants, inspection,executionIntent, "ObjectNameInspectioon");

        }
        // Offline-created inspections take the default WBS selection from the workflow details;
        // all others take it from the inspection itself.
        if(inspection.getIsOfflineCreated()==1) {
            executionIntent.putExtra("IsDefaultWBSSelection", workflowExecutionDetails.getIsDefaultWBSSelection());
        }else{
            executionIntent.putExtra("IsDefaultWBSSelection", inspection.getIsDefaultWBSSelection());
        }
        // isEnable 1 opens the screen by activity type: "I" for a new entry, "A" for approval.
        // isEnable 2 opens it view-only. Any other value sets none of View, Approve or New, so the
        // receiver's defaults apply.
        if (workflowExecutionDetails.getIsEnable() == 1) {
            if (CompleteScreenHelper.isWorkflowActivityType(workflowExecutionDetails, "I")) {
                executionIntent.putExtra("View", false);
                executionIntent.putExtra("Approve", false);
                executionIntent.putExtra("New", true);

            } else if (CompleteScreenHelper.isWorkflowActivityType(workflowExecutionDetails, "A")) {
                executionIntent.putExtra("View", false);
                executionIntent.putExtra("Approve", true);
                executionIntent.putExtra("New", false);
                // For approvals, New is switched to true only when changing the response is
                // allowed. The second putExtra overwrites the false set above.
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
        // IsReportSubmission is added only for audit activities that also show alternate text.
        // Otherwise the extra is absent, not false.
        if (workflowExecutionDetails.getIsAudit() != 0) {
            if(workflowExecutionDetails.isShowAlternateText())
                executionIntent.putExtra("IsReportSubmission",true);
        }
        executionIntent.putExtra("AcceptLevelDescription", workflowExecutionDetails.getAcceptLabelDescription());
        executionIntent.putExtra("RejectLevelDescription", workflowExecutionDetails.getRejectLabelDescription());
        startActivityForResult(executionIntent, 101);
        // The slide transition must follow startActivityForResult to apply to this launch.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Static accessors let code outside the activity read and replace its private WBS selection.
     */
    public static List getSelectedWBSList(NewInspectionActivity activity) {
        return activity.selectedWBSList;
    }

    /**
     * Replaces the list reference held by the activity. Later changes made through the caller's
     * list are seen by the activity.
     */
    public static void setSelectedWBSList(NewInspectionActivity activity, List list) {
        activity.selectedWBSList = list;
    }

    public static void setChecklistName(NewInspectionActivity activity, String string) {
        activity.checklistName = string;
    }

    /**
     * Runs the activity's own object-checklist update on behalf of outside callers.
     */
    public static void triggerObjectCheckListUpdate(NewInspectionActivity activity) {
        activity.updateObjectCheckListDetails();
    }
}
