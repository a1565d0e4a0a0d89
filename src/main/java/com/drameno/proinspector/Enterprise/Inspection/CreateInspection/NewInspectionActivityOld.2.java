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
import com.drameno.proinspector.Enterprise.Inspection.InspectionCommonHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.NewInspectionAdapter;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RiskManagement.SubInspectionsActivity;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.Task.WorkFlowActivity;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that opens a selected inspection and routes it to the workflow, sub-inspection or
 * execution screen. It acts both as a new-inspection adapter callback and as a create-inspection
 * adapter callback.
 */
public class NewInspectionActivityOld extends AppCompatActivity implements NewInspectionAdapter.NeInspectionInterface, CreateInspectionAdapter.CreateInspectionInterface {

    private InspectionCommonHelper inspectionCommonHelper;
    private InspectionWebServices inspectionWebServices;
    private boolean isOnline;
    private InspectionSQLAdapter inspectionSQLAdapter;
    /**
     * workflowExecutionDetails collects non-phase "I" rows during offline opening.
     * tempworkflowExecutionDetails supplies the first row used to pick the target screen.
     */
    private List<WorkflowExecutionDetails> workflowExecutionDetails, tempworkflowExecutionDetails;
    private StringConstants stringConstants;
    private Intent intent;
    private Context context;
    private int requestCode1, entityId, tabId;
    private long productId;

    // Opens the given inspection, online through the web service or offline from the local
    // database, and starts the matching screen with its intent extras.
    private void GetInspection(final long scheduleId, final Inspection iSelectedInpection) {
        // The online path is asynchronous. The target screen is chosen only when the web service
        // answers, and the inner code refers back through NewInspectionActivityOld.this.
        if (isOnline) {
            inspectionWebServices.getInspectionsDetailById(MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, MainActivity.ACTIVE_USER_ID, scheduleId, 0, "", new InspectionWebServices.InspectionWebServiceCommunicator() {
                @Override
                public void onInspectionListReturned(List<Inspection> inspections, List<InspectionActivityLists> templist, int tabPostion) {
                    // A null or empty result leaves the screen as it is. No dialog is shown and no
                    // result is returned.
                    if (inspections != null && inspections.size() > 0) {

                        // Only the first returned inspection drives the extras, but the whole list
                        // is still passed on as "InspectionList".
                        Inspection inspection = inspections.get(0);
                        NewInspectionActivityOld old = NewInspectionActivityOld.this;
                        // The entity id is written onto the inspection before it is parcelled, so
                        // the workflow screen gets it both inside "INSPECTION" and as the separate
                        // "EntityId" extra.
                        inspection.setEntityId(String.valueOf(getEntityId3(old)));
                        long bpmId = inspection.getBpmDefId();
                        long projectId = inspection.getProjectId();
                        if (BaseFunction.checkNetworkConnection(getActivityContext(old))) {
                            // A positive BPM definition id opens the workflow screen. Zero hands
                            // control back to the caller. A negative id falls through, and nothing
                            // happens.
                            if (bpmId > 0) {
                                if (BaseFunction.checkNetworkConnection(getActivityContext(old))) {
                                    String message= BaseFunction.translateMessages(getActivityContext(old),"SC000_msg_Loading");
                                    // When no translation is found for the key, the bundled
                                    // loading string is used instead.
                                    if(message.isEmpty()) {
                                        message = getActivityContext(old).getResources().getString(R.string.SC010_lbl_Loading);}
                                    ProgressDialog progressDialog = new ProgressDialog(old);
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
                                    intent.putParcelableArrayListExtra("InspectionList", (ArrayList) inspections);
                                    intent.putExtra("RequestCode", 101);
                                    intent.putExtra("TabPos", getTabId(old));
                                    intent.putExtra("ParentWbsName", inspection.getParentWBSName());
                                    intent.putExtra("checklistName", inspection.getChecklistName());
                                    intent.putExtra("objectAddress", inspection.getObjectAddress());
                                    intent.putExtra("assertNumber", inspection.getAssertNumber());
                                    // Request code 101 matches the "RequestCode" extra, so the
                                    // result handler and the started screen agree on which flow
                                    // returned.
                                    old.startActivityForResult(intent, 101);
                                    old.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                                }
                            } else if (bpmId == 0) {
                                Intent intent = new Intent();
                                intent.putExtra("ProductID", getProductId(old));
                                intent.putExtra("TabPos", getTabId(old));
                                old.setResult(getRequestCode1(old), intent);
                                old.finish();
                                old.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                            }
                        }


                    }

                }

                // Only the inspection-list callback acts here. The remaining callbacks of the
                // communicator are left empty because this request does not use them.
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
            // When the local table has no row for this inspection, it is given the next free local
            // schedule id and saved before anything else reads it. For example, a stored maximum
            // of 41 makes this inspection 42. Later lookups use that id.
            if (inspectionSQLAdapter.getInspectionDetails(iSelectedInpection.getLocalScheduleId()) == null) {
                long localScheduleId = inspectionSQLAdapter.getMaxScheduleIdValue();
                localScheduleId++;
                iSelectedInpection.setLocalScheduleId(localScheduleId);
                inspectionSQLAdapter.saveInspectionDetails(iSelectedInpection, false);
            }

            List<WorkflowExecutionDetails> executionDetailsFromLocal = new ArrayList<>();
            if (iSelectedInpection.getIsOfflineCreated() == 1) {
                executionDetailsFromLocal = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(iSelectedInpection.getLocalProjectId());
            } else {
                executionDetailsFromLocal = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(iSelectedInpection.getLocalProjectId());
            }



            // When the project has no local workflow activities, the inspection is opened straight
            // on its own checklist. Otherwise the workflow activities decide which screen opens.
            if (executionDetailsFromLocal.size() > 0) {
                List<WorkflowExecutionDetails> phaseList = new ArrayList<>();
                List<WorkflowExecutionDetails> nonPhaseList = new ArrayList<>();
                List<WorkflowExecutionDetails> WorkflowExecutionDetails2 = new ArrayList<>();

                // Only offline-created inspections are split by phase type. For any other
                // inspection both lists stay empty, so the loop below adds nothing and
                // nonPhaseList has no first element.
                if (iSelectedInpection.getIsOfflineCreated() != 0) {
                    for (int i = 0; i < executionDetailsFromLocal.size(); i++) {

                        // Phase rows are matched on "P" ignoring case, and every other type counts
                        // as a non-phase row. A null phase type would throw here.
                        if (executionDetailsFromLocal.get(i).getPhaseType().equalsIgnoreCase("P")) {
                            phaseList.add(executionDetailsFromLocal.get(i));
                        } else {
                            nonPhaseList.add(executionDetailsFromLocal.get(i));
                        }
                    }

                }


                for (int i = 0; i < nonPhaseList.size(); i++) {
                    if (nonPhaseList.get(0).getActivityType().trim().equals("I")) {
                        // This inserts at index i into the shared list rather than appending. The
                        // list must already hold at least i entries, or add throws
                        // IndexOutOfBoundsException.
                        workflowExecutionDetails.add(i, nonPhaseList.get(i));
                    }
                }


                // This placeholder is replaced by the stored inspection when a temporary execution
                // detail exists.
                Inspection iSelectInpection = new Inspection();
                // The first temporary execution detail selects the local inspection and decides
                // between the sub-inspection screen and the execution screen. When there is none,
                // the caller gets a result and this screen closes.
                if (tempworkflowExecutionDetails.size() > 0) {
                    long localScheduleId = inspectionSQLAdapter.getLocalScheduleId(tempworkflowExecutionDetails.get(0).getLocalProjectId(), tempworkflowExecutionDetails.get(0).getActivityId(), 0, 0);
                    iSelectInpection = inspectionSQLAdapter.getInspectionDetails(localScheduleId);
                    // Activities that allow cloning open the sub-inspection list. All others go to
                    // the execution screen.
                    if (tempworkflowExecutionDetails.get(0).isAllowClone() && tempworkflowExecutionDetails.size() > 0) {
                        List<Levels> levels = inspectionCommonHelper.getChecklistConfigByType(tempworkflowExecutionDetails.get(0).getCheckListId());
                        Intent intent = new Intent(context, SubInspectionsActivity.class);
                        // The sub-inspection screen is started only when the checklist has
                        // configuration levels. With no levels, nothing is started on this path.
                        if (levels.size() > 0) {
                            intent.putExtra("ScheduleId", tempworkflowExecutionDetails.get(0).getScheduleId());
                            intent.putExtra("ActivityId", tempworkflowExecutionDetails.get(0).getActivityId());
                            com.google.android.gms.location.places.ui.a_2.A(stringConstants, iSelectInpection, intent, "InspectionID");
                            intent.putExtra("EntityId", String.valueOf(entityId));
                            intent.putExtra("ExecutionId", String.valueOf(tempworkflowExecutionDetails.get(0).getExecutionId()));
                            // The object id comes from the first non-phase row here, while the
                            // execution-screen branch takes it from the temporary detail.
                            intent.putExtra("ObjectID", String.valueOf(nonPhaseList.get(0).getObjectId()));
                            intent.putExtra("InspectionCode", iSelectInpection.getInspectionCode());
                            intent.putExtra("ProductID", productId);
                            intent.putExtra("NewSum", true);
                            intent.putExtra("ActType", tempworkflowExecutionDetails.get(0).getActivityType().trim());
                            // The second "ActivityId" put replaces the one above, because intent
                            // extras are keyed by name. The receiver therefore gets the BPM
                            // execution id, not the activity id.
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
                            com.google.android.gms.location.places.ui.a_2.D(stringConstants, iSelectInpection, intent, "WbsSelectedString");
                            intent.putExtra("IsTaskRequired", tempworkflowExecutionDetails.get(0).isTaskRequired());
                            intent.putExtra("IsSignRequired", tempworkflowExecutionDetails.get(0).isSignNotRequired());
                            intent.putExtra("IsCommentRequired", tempworkflowExecutionDetails.get(0).isCommentmandatory());
                            com.google.android.gms.location.places.ui.a_2.C(stringConstants, iSelectInpection, intent, "ParentWbsName");
                            intent.putExtra("NewSum", true);
                            intent.putExtra("RequestCode", 101);
                            // The object name prefers label 6 and falls back to label 5 only when
                            // label 6 is null. The same preference is used for the execution
                            // screen below.
                            if(iSelectInpection.getInspLabel6()!=null) {
                                CompleteScreenHelper.putInspLabel6Extra(stringConstants,iSelectInpection,intent,"ObjectNameInspectioon");
                            } else{
                                CompleteScreenHelper.putInspLabel5Extra(stringConstants,iSelectInpection,intent,"ObjectNameInspectioon");
                            }

                            // An enabled activity of type "I" opens as a new entry, and type "A"
                            // opens for approval. An isEnable of 2 opens read-only. Any other
                            // value sets none of the three mode extras.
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
                        // Integer.parseInt throws NumberFormatException if the stored checklist id
                        // is not a plain integer.
                        List<Levels> levels = inspectionCommonHelper.getChecklistConfigByType(Integer.parseInt(iSelectInpection.getChecklistID()));
                        if (levels.size() > 0) {
                            Intent intent = new Intent(context, ExecutionScreenActivity.class);
                            intent.putExtra("ScheduleId", tempworkflowExecutionDetails.get(0).getScheduleId());
                            intent.putExtra("ActivityId", tempworkflowExecutionDetails.get(0).getActivityId());
                            com.google.android.gms.location.places.ui.a_2.A(stringConstants, iSelectInpection, intent, "InspectionID");
                            intent.putExtra("EntityId", String.valueOf(entityId));
                            intent.putExtra("ExecutionId", String.valueOf(tempworkflowExecutionDetails.get(0).getExecutionId()));
                            intent.putExtra("ObjectID", String.valueOf(tempworkflowExecutionDetails.get(0).getObjectId()));
                            intent.putExtra("InspectionCode", iSelectInpection.getInspectionCode());
                            intent.putExtra("ProductID", productId);
                            intent.putExtra("NewSum", true);
                            intent.putExtra("ActType", tempworkflowExecutionDetails.get(0).getActivityType().trim());
                            // As in the clone branch, this later "ActivityId" replaces the earlier
                            // one, so the execution screen receives the BPM execution id.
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
                            com.google.android.gms.location.places.ui.a_2.D(stringConstants, iSelectInpection, intent, "WbsSelectedString");
                            intent.putExtra("IsTaskRequired", tempworkflowExecutionDetails.get(0).isTaskRequired());
                            intent.putExtra("IsSignRequired", tempworkflowExecutionDetails.get(0).isSignNotRequired());
                            intent.putExtra("IsCommentRequired", tempworkflowExecutionDetails.get(0).isCommentmandatory());
                            com.google.android.gms.location.places.ui.a_2.C(stringConstants, iSelectInpection, intent, "ParentWbsName");
                            intent.putExtra("NewSum", true);
                            intent.putExtra("IsShowResult", tempworkflowExecutionDetails.get(0).isShowResult());
                            CompleteScreenHelper.putShowRecommendationExtra(stringConstants,iSelectInpection,intent,"IsShowRecommendation");
                            com.google.android.gms.location.places.ui.a_2.z(stringConstants, iSelectInpection, intent, "IsShowTimeSummary");
                            CompleteScreenHelper.putShowInspectionSummaryExtra(stringConstants,iSelectInpection,intent,"IsShowInspectionSummary");
                            intent.putExtra(stringConstants.ShowInspectionDetails, iSelectInpection.getShowInspectionDetails());
                            // This checks for null first, but it keeps the same
                            // label-6-over-label-5 preference as the clone branch.
                            if(iSelectInpection.getInspLabel6()==null) {
                                CompleteScreenHelper.putInspLabel5Extra(stringConstants,iSelectInpection,intent,"ObjectNameInspectioon");
                            } else{
                                CompleteScreenHelper.putInspLabel6Extra(stringConstants,iSelectInpection,intent,"ObjectNameInspectioon");
                            }
                            intent.putExtra("RequestCode", 101);
                            startActivityForResult(intent, 101);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            com.google.android.gms.location.places.ui.a_2.q(context, context, 0);
                        }

                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("ProductID", productId);
                    intent.putExtra("TabPos", tabId);
                    setResult(requestCode1, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            } else {
                // The inspection's own checklist id is used because there are no workflow rows to
                // take it from. A non-numeric id throws NumberFormatException here as well.
                List<Levels> levels = inspectionCommonHelper.getChecklistConfigByType(Integer.parseInt(iSelectedInpection.getChecklistID()));

                if (levels.size() > 0) {
                    Intent intent = new Intent(context, ExecutionScreenActivity.class);
                    com.google.android.gms.location.places.ui.a_2.A(stringConstants, iSelectedInpection, intent, "InspectionID");
                    intent.putExtra("ExecutionId", iSelectedInpection.getExecutionID());
                    intent.putExtra("InspectionCode", iSelectedInpection.getInspectionCode());
                    intent.putExtra("ObjectID", iSelectedInpection.getObjectID());
                    intent.putExtra("EntityId", String.valueOf(entityId));
                    intent.putExtra("ProductID", productId);
                    // Here the checklist id is sent as an Integer, while the workflow branches
                    // send the value from the execution detail.
                    intent.putExtra("ChecklistId", Integer.valueOf(iSelectedInpection.getChecklistID()));
                    CompleteScreenHelper.putProjectIdExtra(stringConstants,iSelectedInpection,intent,"ProjectId");
                    intent.putExtra("IsShowAlternateText", iSelectedInpection.isShowAlternateText());
                    intent.putParcelableArrayListExtra("LevelsList", (ArrayList) levels);
                    intent.putExtra("INSPECTION", iSelectedInpection);
                    CompleteScreenHelper.putShowResultExtra(stringConstants,iSelectedInpection,intent,"IsShowInspResult");
                    intent.putExtra("RequestCode", 101);
                    CompleteScreenHelper.putShowRecommendationExtra(stringConstants,iSelectedInpection,intent,"IsShowRecommendation");
                    com.google.android.gms.location.places.ui.a_2.z(stringConstants, iSelectedInpection, intent, "IsShowTimeSummary");
                    CompleteScreenHelper.putShowInspectionSummaryExtra(stringConstants,iSelectedInpection,intent,"IsShowInspectionSummary");
                    intent.putExtra(stringConstants.ShowInspectionDetails, iSelectedInpection.getShowInspectionDetails());
                    startActivityForResult(intent, 101);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    com.google.android.gms.location.places.ui.a_2.q(context, context, 0);
                }

            }

        }
    }

}
