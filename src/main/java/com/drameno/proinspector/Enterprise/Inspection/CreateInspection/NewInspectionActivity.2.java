package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import androidx.appcompat.app.AppCompatActivity;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionScreenActivity;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCommonHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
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
 * Screen for creating or opening an inspection. It receives row actions from
 * CreateInspectionAdapter and routes each inspection to the workflow, sub-inspection or checklist
 * execution screen.
 */
public class NewInspectionActivity extends AppCompatActivity implements CreateInspectionAdapter.CreateInspectionInterface {

    private StringConstants stringConstants;
    private InspectionSQLAdapter inspectionSQLAdapter;
    private InspectionCommonHelper inspectionCommonHelper;
    private InspectionWebServices inspectionWebServices;
    private Intent intent;
    private int requestCode1, tabId;
    private int entityId;
    private long productId;
    /**
     * Receives workflow rows copied from local storage in GetInspection.
     */
    private List<WorkflowExecutionDetails> workflowExecutionDetails;
    private List<WorkflowExecutionDetails> tempworkflowExecutionDetails;
    private boolean isOnline;
    /**
     * Used for connectivity checks, translations and explicit intents.
     */
    private Context context;


    // Opens an inspection: fetched from the server when online, from local storage otherwise,
    // then starts the matching workflow, sub-inspection or checklist execution screen.
    private void GetInspection(final long inspectionId, final Inspection inspection) {
        // The online and offline paths are chosen from the isOnline field, not from a fresh
        // connectivity check.
        if (isOnline) {
            inspectionWebServices.getInspectionsDetailById(MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, MainActivity.ACTIVE_USER_ID, inspectionId, 0, "", new InspectionWebServices.InspectionWebServiceCommunicator() {
                @Override
                public void onInspectionListReturned(List<Inspection> inspections, List<InspectionActivityLists> inspectionActivityLists, int listSize) {
                    // If the server returns no inspection, nothing happens and this screen stays
                    // as it is.
                    if (inspections != null && inspections.size() > 0) {
                        Inspection inspection = inspections.get(0);
                        // The entity id is overwritten with this screen's entity id, as a string,
                        // before the inspection is passed on.
                        inspection.setEntityId(String.valueOf(entityId));

                        long bpmDefId = inspection.getBpmDefId();
                        long projectId = inspection.getProjectId();

                        // If the connection is gone by the time the response arrives, nothing is
                        // started or finished.
                        if (BaseFunction.checkNetworkConnection(context)) {
                            // A positive BPM definition id means the inspection runs through a
                            // workflow. A negative id matches neither branch and leaves the screen
                            // open.
                            if (bpmDefId > 0) {
                                if (BaseFunction.checkNetworkConnection(context)) {

                                    String msg = BaseFunction.translateMessages(context, "SC000_msg_Loading");
                                    // Falls back to the bundled loading label when no translation
                                    // is available.
                                    String message =  (msg.isEmpty()) ? context.getResources().getString(R.string.SC010_lbl_Loading) : msg;

                                    ProgressDialog pDialog = new ProgressDialog(NewInspectionActivity.this);
                                    pDialog.setMessage(message);
                                    // Not cancellable, so the user cannot dismiss it while the
                                    // workflow screen is starting.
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
                                    // The cast works only if the service returned an ArrayList of
                                    // Parcelable items. Any other List type throws
                                    // ClassCastException here.
                                    intent.putParcelableArrayListExtra("InspectionList", (ArrayList<? extends Parcelable>) inspections);
                                    intent.putExtra("RequestCode", 101);
                                    intent.putExtra("TabPos", tabId);
                                    intent.putExtra("ParentWbsName",inspection.getParentWBSName());
                                    intent.putExtra("checklistName",inspection.getChecklistName());
                                    intent.putExtra("objectAddress",inspection.getObjectAddress());
                                    intent.putExtra("assertNumber",inspection.getAssertNumber());
                                    // The request code 101 matches the "RequestCode" extra, so the
                                    // result is delivered back to this activity under 101.
                                    startActivityForResult(intent, 101);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                }
                            } else if (bpmDefId == 0) {

                                // With no workflow there is nothing to open. The caller gets the
                                // product and tab back so it can show the right list.
                                Intent intent = new Intent();
                                intent.putExtra("ProductID", productId);
                                intent.putExtra("TabPos", tabId);
                                // requestCode1 is passed as the result code, not as a request
                                // code.
                                setResult(requestCode1, intent);
                                finish();
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                            }
                        }
                    }
                }

                // Only onInspectionListReturned acts on this request. If the service reports
                // through any other callback, nothing happens.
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
            // A null result means this schedule has no local row yet. It then gets the next id
            // after the current maximum (max 41 gives 42) and is saved, so later lookups by local
            // schedule id find it.
            Inspection inspections = inspectionSQLAdapter.getInspectionDetails(inspection.getLocalScheduleId());
            if (inspections == null) {
                // Ids come from the current maximum, so two saves without a re-read in between
                // would get the same id.
                localScheduleId = inspectionSQLAdapter.getMaxScheduleIdValue();
                inspection.setLocalScheduleId(localScheduleId + 1);
                inspectionSQLAdapter.saveInspectionDetails(inspection, false);
            }

            List<WorkflowExecutionDetails> workflowExecutionDetailsList = new ArrayList<>();
            // Both branches look rows up by the inspection's local project id.
            if (inspection.getIsOfflineCreated() == 1) {
                long localProjectId = inspection.getLocalProjectId();
                workflowExecutionDetailsList = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(localProjectId);
            } else {
                long localScheduleIds = inspection.getLocalProjectId();
                workflowExecutionDetailsList = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(localScheduleIds);
            }

            // An empty list means there are no workflow rows to drive, so the checklist of the
            // passed inspection is opened directly below.
            if (workflowExecutionDetailsList.size() > 0) {
                List<WorkflowExecutionDetails> inspectionDetailsList = new ArrayList<>();
                List<WorkflowExecutionDetails> phaseDetilsList = new ArrayList<>();
                // Rows are split into phases ("P") and the rest only when getIsOfflineCreated() is
                // nonzero. For any other inspection inspectionDetailsList stays empty and the loop
                // below copies nothing.
                if (inspection.getIsOfflineCreated() != 0) {
                    for (int k = 0; k < workflowExecutionDetailsList.size(); k++) {
                        if (workflowExecutionDetailsList.get(k).getPhaseType().equalsIgnoreCase("P")) {
                            phaseDetilsList.add(workflowExecutionDetailsList.get(k));
                        } else {
                            inspectionDetailsList.add(workflowExecutionDetailsList.get(k));// filtered only inspection
                        }
                    }
                }
                for (int l = 0; l < inspectionDetailsList.size(); l++) {
                    // The type test reads the first row on every pass, not row l, so either every
                    // row is copied into workflowExecutionDetails or none is. add(l, ...) inserts
                    // at position l and shifts any entries already there.
                    if (inspectionDetailsList.get(0).getActivityType().trim().equals("I")) {
                        workflowExecutionDetails.add(l, inspectionDetailsList.get(l));
                    }
                }
                Inspection inspections1 = new Inspection();
                // The branch depends on tempworkflowExecutionDetails, not on the rows just
                // gathered. When it is empty the screen closes and returns product and tab to the
                // caller.
                if (tempworkflowExecutionDetails.size() > 0) {
                    // The local schedule id is looked up by the first row's local project id and
                    // activity id. That id replaces the inspection used for the extras below.
                    localScheduleId = inspectionSQLAdapter.getLocalScheduleId(tempworkflowExecutionDetails.get(0).getLocalProjectId(), tempworkflowExecutionDetails.get(0).getActivityId(), 0, 0);
                    inspections = inspectionSQLAdapter.getInspectionDetails(localScheduleId);
                    // Activities that allow cloning open the sub-inspection list. All other
                    // activities open the execution screen.
                    if (tempworkflowExecutionDetails.get(0).isAllowClone() && tempworkflowExecutionDetails.size() > 0) {
                        List<Levels> levelLists = inspectionCommonHelper.getChecklistConfigByType(tempworkflowExecutionDetails.get(0).getCheckListId());
                        Intent intent = new Intent(context, SubInspectionsActivity.class);
                        // If the checklist has no configured levels, no screen is started and this
                        // activity stays open.
                        if (levelLists.size() > 0) {
                            intent.putExtra("ScheduleId", tempworkflowExecutionDetails.get(0).getScheduleId());
                            intent.putExtra("ActivityId", tempworkflowExecutionDetails.get(0).getActivityId());
                            intent.putExtra("InspectionID", inspections.getInspectionID());
                            intent.putExtra("EntityId", String.valueOf(entityId));
                            intent.putExtra("ExecutionId", String.valueOf(tempworkflowExecutionDetails.get(0).getExecutionId()));
                            // The object id here comes from the filtered inspection rows. The
                            // execution-screen path takes it from tempworkflowExecutionDetails
                            // instead.
                            intent.putExtra("ObjectID", String.valueOf(inspectionDetailsList.get(0).getObjectId()));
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
                            // The cast requires the helper to return an ArrayList of Parcelable
                            // levels. Otherwise ClassCastException is thrown.
                            intent.putParcelableArrayListExtra("LevelsList", (ArrayList<? extends Parcelable>) levelLists);
                            intent.putExtra("WbsSelectedParentString", inspections.getWbsSelectedParentString());
                            intent.putExtra("WbsSelectedString", inspections.getWbsSelectedString());
                            intent.putExtra("IsTaskRequired", tempworkflowExecutionDetails.get(0).isTaskRequired());
                            intent.putExtra("IsSignRequired", tempworkflowExecutionDetails.get(0).isSignNotRequired());
                            intent.putExtra("IsCommentRequired", tempworkflowExecutionDetails.get(0).isCommentmandatory());
                            intent.putExtra("ParentWbsName", inspections.getParentWBSName());
                            intent.putExtra("NewSum", true);
                            intent.putExtra("RequestCode", 101);
                            // Label 6 is preferred as the object name. Label 5 is used only when
                            // label 6 is null.
                            if (inspections.getInspLabel6() != null) {
                                intent.putExtra("ObjectNameInspectioon", inspections.getInspLabel6());
                            } else {
                                intent.putExtra("ObjectNameInspectioon", inspections.getInspLabel5());
                            }
                            // isEnable 1 opens as new for inspection activities ("I") and as
                            // approval for approval activities ("A"). isEnable 2 opens view-only.
                            // Any other value sets none of the three flags.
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
                        // Integer.parseInt throws NumberFormatException if the checklist id is
                        // null or not a plain integer.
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
                            // Only the execution screen receives the result, recommendation and
                            // summary display flags. The sub-inspection path does not send them.
                            intent.putExtra("IsShowResult", tempworkflowExecutionDetails.get(0).isShowResult());
                            intent.putExtra("IsShowRecommendation", inspections.isShowRecommendation());
                            intent.putExtra("IsShowTimeSummary", inspections.isShowTimeSummary());
                            intent.putExtra("IsShowInspectionSummary", inspections.isShowInspectionSummary());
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
                            // Reached when the checklist has no configured levels.
                            com.google.android.gms.location.places.ui.a_2.q(context, context, 0);
                        }
                    }
                } else {
                    // The caller receives product and tab so it can refresh the matching tab.
                    Intent intent = new Intent();
                    intent.putExtra("ProductID", productId);
                    intent.putExtra("TabPos", tabId);
                    setResult(requestCode1, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            } else {
                // Integer.parseInt throws NumberFormatException if the checklist id is null or not
                // a plain integer.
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

                    intent.putExtra("IsShowInspResult", inspection.isShowInspResult());
                    intent.putExtra("RequestCode", 101);
                    intent.putExtra("IsShowRecommendation", inspection.isShowRecommendation());
                    intent.putExtra("IsShowTimeSummary", inspection.isShowTimeSummary());
                    intent.putExtra("IsShowInspectionSummary", inspection.isShowInspectionSummary());
                    intent.putExtra(stringConstants.ShowInspectionDetails, inspection.getShowInspectionDetails());
                    startActivityForResult(intent, 101);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    com.google.android.gms.location.places.ui.a_2.q(context, context, 0);
                }
            }
        }

    }

}
