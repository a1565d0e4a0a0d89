package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionScreenActivity;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.NewInspectionAdapter;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.SelectObjectDialog;
import com.drameno.proinspector.Enterprise.Inspection.TransactionHistory;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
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
 * Screen for starting an inspection from workflow execution details. It caches the checklist
 * configuration locally, saves the inspection and then opens the execution screen, or the
 * sub-inspection screen for cloneable activities.
 */
public class NewInspectionActivityOld  extends AppCompatActivity
        implements NewInspectionAdapter.NeInspectionInterface, CreateInspectionAdapter.CreateInspectionInterface {

    /**
     * Passed both as the startActivityForResult request code and as the "RequestCode" extra, so
     * the two always carry the same value (101).
     */
    private static final int REQUEST_CODE_EXECUTIONSCREEN =101;
    private int parentId = 0;
    private boolean listDetail = false;
    private ProgressDialog progressDialog;
    private InspectionWebServices inspectionWebServices;
    private TextView toolBarSubTitle;

    private List<com.drameno.proinspector.Enterprise.Object.Object> selectedWBSList = new ArrayList<>();
    private int entityId;
    private long productId;
    private boolean isCancelEnable = false;
    private List<Integer> approver;
    private List<PhaseActivity> phaseActivities = new ArrayList<>();
    private Context context;

    private StringConstants stringConstants;
    private List<TransactionHistory> activitiesList;

    /**
     * Rebuilds activitiesList from detailsList, then asks the server for the checklist's
     * "CC_CONFIG" refresh value to decide whether the stored checklist can be reused. detailsList
     * must hold at least one entry, because its first element supplies the checklist id.
     */
    private void openDetailDialog(int inspectionData , List<WorkflowExecutionDetails> detailsList, final Inspection inspection) {

        // activitiesList must already be created; clearing first keeps a repeated call from
        // stacking the previous entries on top of the new ones.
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
            // A missing start date is stored as an empty string, so readers of TransactionHistory
            // never get null here.
            if(workflowExecutionDetails.getStartDate() == null){
                transactionHistory.setStartDate("");
            } else {
                transactionHistory.setStartDate(workflowExecutionDetails.getStartDate());
            }
            activitiesList.add(transactionHistory);
        }
        // The server round trip only happens when online; otherwise a_2.q is called with the
        // context instead.
        if (BaseFunction.checkNetworkConnection(context)) {
            String infoMsg = BaseFunction.translateMessages(context,"SC019_msg_RetrieveChecklist");
            // An empty translation falls back to the bundled string resource.
            if (infoMsg.isEmpty()) {
                infoMsg = getResources().getString(R.string.msg_RetrieveChecklist);
            }
            progressDialog.setMessage(infoMsg);
            // Guarded so that a dialog already on screen is reused rather than shown a second
            // time.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            // An empty detailsList gets through the loop above but throws
            // IndexOutOfBoundsException on get(0) here.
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
                            // Only this callback does work; every other method of the communicator
                            // is left empty for this request.
                            String infoMsg = BaseFunction.translateMessages(NewInspectionActivityOld.getActivityContext(NewInspectionActivityOld.this),"SC000_msg_Loading");
                            if (infoMsg.isEmpty()) {
                                infoMsg = getString(R.string.SC010_lbl_Loading);
                            }
                            // The checklist id comes from the first stored workflow execution
                            // detail; its "CC_CONFIG" row holds the last refresh value saved for
                            // that checklist.
                            RefreshTables refreshTable = NewInspectionActivityOld.getInspectionSQLAdapter(NewInspectionActivityOld.this).getRefreshTables(((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0)).getCheckListId(), "CC_CONFIG");
                            if (refreshTable != null) {
                                // A stored value equal to the server response means the local
                                // checklist configuration is current. The inspection is then saved
                                // and opened directly, without reloading the checklist.
                                if (refreshTable.getRefreshValue() != null && refreshTable.getRefreshValue().equals(responseStr)) {
                                    NewInspectionActivityOld.getProgressDialog(NewInspectionActivityOld.this).cancel();
                                    if (((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0)).isAllowClone()) {
                                        // The new local schedule id is one past the highest stored
                                        // one. For example, with a maximum of 41 the inspection
                                        // gets 42. It has to be set before saveInspectionDetails
                                        // so the saved row carries it.
                                        inspection.setLocalScheduleId(NewInspectionActivityOld.getInspectionSQLAdapter(NewInspectionActivityOld.this).getMaxScheduleIdValue() + 1L);
                                        inspection.setActivityId(((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0)).getActivityId());
                                        inspection.setForceDownload(false);
                                        // This branch differs from the non-clone branch only here:
                                        // cloneable activities are saved with offline set to true,
                                        // others with false.
                                        inspection.setOffline(true);
                                        inspection.setOfflineModified(false);
                                        inspection.setIsOfflineCreated(0);
                                        inspection.setActivityStatus(((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0)).getActivityStatus());
                                        inspection.setCommentMandatory(((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0)).isCommentmandatory());
                                        inspection.setSignMandatory(((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0)).isSignNotRequired());
                                        inspection.setInspectionID(String.valueOf(((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0)).getScheduleId()));
                                        inspection.setChecklistID(String.valueOf(((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0)).getCheckListId()));
                                        // Falls back to "0" when no EntityId is stored in
                                        // preferences.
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
                                    // Cloneable activities go to the sub-inspection screen. All
                                    // others open the execution screen under the local schedule id
                                    // assigned above.
                                    if (((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0)).isAllowClone()) {
                                        openSubInspectionScreen((WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0), inspection);
                                    } else {
                                        NewInspectionActivityOld.launchExecutionScreen(NewInspectionActivityOld.this, (WorkflowExecutionDetails) NewInspectionActivityOld.getWorkflowExecutionDetails(NewInspectionActivityOld.this).get(0), inspection, inspection.getLocalScheduleId());
                                    }
                                } else {
                                    // The refresh value changed, so the checklist is reloaded from
                                    // the response. The progress dialog is cancelled only
                                    // afterwards.
                                    NewInspectionActivityOld.loadChecklist(NewInspectionActivityOld.this, inspection, responseStr, infoMsg);
                                    NewInspectionActivityOld.getProgressDialog(NewInspectionActivityOld.this).cancel();
                                }
                            } else {
                                // With no stored refresh row, the checklist is loaded from the
                                // response in every case, including a literal "null" string.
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
            com.google.android.gms.location.places.ui.a_2.q(context, context, 1);
        }
    }

    /**
     * Builds the execution screen intent from the workflow detail and the inspection. The
     * inspection id goes in as a long, while the entity, execution and object ids go in as
     * strings.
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
        // getActivityType() must be non-null, since it is trimmed before being stored.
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
        com.google.android.gms.location.places.ui.a_2.D(stringConstants, inspection, i,"WbsSelectedString");
        com.google.android.gms.location.places.ui.a_2.C(stringConstants, inspection, i,"ParentWbsName");
        i.putExtra("RequestCode", REQUEST_CODE_EXECUTIONSCREEN);
        CompleteScreenHelper.putChecklistNameExtra(stringConstants, inspection, i,"checklistName");
        com.google.android.gms.location.places.ui.a_2.B(stringConstants, inspection, i,"objectAddress");
        com.google.android.gms.location.places.ui.a_2.s(stringConstants, inspection, i,"assertNumber");
        i.putExtra("EntityName",inspection.getEntityName());
        CompleteScreenHelper.putShowRecommendationExtra(stringConstants, inspection, i,"IsShowRecommendation");
        com.google.android.gms.location.places.ui.a_2.z(stringConstants, inspection, i,"IsShowTimeSummary");
        CompleteScreenHelper.putShowInspectionSummaryExtra(stringConstants, inspection, i,"IsShowInspectionSummary");
        i.putExtra(stringConstants.ShowInspectionDetails, inspection.getShowInspectionDetails());
        // The object name extra uses InspLabel6 when present and InspLabel5 otherwise, under the
        // same key.
        if (inspection.getInspLabel6() != null) {
            CompleteScreenHelper.putInspLabel6Extra(stringConstants, inspection, i,"ObjectNameInspectioon");
        } else {
            CompleteScreenHelper.putInspLabel5Extra(stringConstants, inspection, i,"ObjectNameInspectioon");
        }
        // For inspections created offline (flag 1), the default WBS selection comes from the
        // workflow detail; otherwise it comes from the inspection.
        if (inspection.getIsOfflineCreated() == 1) {
            i.putExtra("IsDefaultWBSSelection", workflowExecutionDetails.getIsDefaultWBSSelection());
        } else {
            i.putExtra("IsDefaultWBSSelection", inspection.getIsDefaultWBSSelection());
        }
        // IsEnable 1 opens an editable screen. Type "I" starts a new response, and type "A" opens
        // approval, with "New" also true when the response may be changed. Other types under 1 get
        // no View/Approve/New extras.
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

        // IsReportSubmission is added only when the activity is an audit (non-zero) and shows
        // alternate text; otherwise the extra is absent.
        if (workflowExecutionDetails.getIsAudit() != 0 ) {
            if (workflowExecutionDetails.isShowAlternateText()) {
                i.putExtra("IsReportSubmission", true);
            }
        }

        i.putExtra("AcceptLevelDescription",workflowExecutionDetails.getAcceptLabelDescription());
        i.putExtra("RejectLevelDescription",workflowExecutionDetails.getRejectLabelDescription());

        startActivityForResult(i, REQUEST_CODE_EXECUTIONSCREEN);
        // The transition must follow startActivityForResult to apply to this launch.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The view is disabled while the dialog is built, so a second tap during setup cannot open
     * another one. It is re-enabled right after show() is called.
     */
    private void openWBSDialog(final View v) {
        v.setEnabled(false);
        SelectObjectDialog selectObjectDialog = new SelectObjectDialog();
        // productId is narrowed through its string form, so a value outside the int range makes
        // Integer.parseInt throw NumberFormatException.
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

    /**
     * These static accessors give outside code access to private state. They return the fields
     * themselves, so changes made by callers affect this activity.
     */
    public static List getPhaseActivities(NewInspectionActivityOld NewInspection) {
        return NewInspection.phaseActivities;
    }

    public static TextView getToolBarSubTitle(NewInspectionActivityOld NewInspection) {
        return NewInspection.toolBarSubTitle;
    }

    public static List getApprover(NewInspectionActivityOld NewInspection) {
        return NewInspection.approver;
    }

    /**
     * Forwards to the private showCheckLists so the checklist list can be shown from outside the
     * instance.
     */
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
     * Forwards the mandatory level-detail flag unchanged to createInspection.
     */
    public static void callCreateInspection(NewInspectionActivityOld NI, boolean checkLevelDetailMandortory) {
        NI.createInspection(checkLevelDetailMandortory);
    }

    public static void callShowObjects(NewInspectionActivityOld NI, List objects) {
        NI.showObjects(objects);
    }

}
