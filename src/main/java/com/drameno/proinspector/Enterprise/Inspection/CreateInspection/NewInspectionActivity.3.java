package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.appcompat.app.AppCompatActivity;

import com.drameno.proinspector.BaseService;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionExtras;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionScreenActivity;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCommonHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RiskManagement.SubInspectionsActivity;
import com.drameno.proinspector.StringConstants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewInspectionActivity extends AppCompatActivity implements CreateInspectionAdapter.CreateInspectionInterface {


    private Context context;
    private InspectionSQLAdapter inspectionSQLAdapter;

    private long productId;
    private String productName;

    private int requestCode1;
    private int tabId;

    private boolean tool = false;

    private StringConstants stringConstants;
    private InspectionWebServices inspectionWebServices;
    private InspectionCommonHelper inspectionCommonHelper;


    private boolean isOnline;

    private List<PhaseActivity> phaseActivities = new ArrayList<>();
    private Calendar calendar;
    private int mYear, mDay, mMonth;
    private int year, month, day;

    private Map<Integer, String> imageMap = new HashMap<>();

    private List<Integer> approver;


    private CreateInspectionAdapter createInspectionAdapter;
    private Intent intent;
    private List<WorkflowExecutionDetails> tempworkflowExecutionDetails;


    private int entityId;


    private List<WorkflowExecutionDetails> workflowExecutionDetails;


    /**
     * Loads an inspection and opens the screen for its next workflow step. Online, the server copy
     * is fetched by id, and the inspection argument is not read. Offline, everything comes from
     * the local database, and the inspection argument is stored first if no local record exists.
     */
    private void GetInspectionDetails(long id, Inspection inspection) {
        if (isOnline) {
            inspectionWebServices.getInspectionsDetailById(MainActivity.ENTERPRISE_ID,
                    MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, MainActivity.ACTIVE_USER_ID,
                    id, 0, "", new BaseService.GetResponse() {
                        @Override
                        public void onSuccessResponse(Object response) {
                            // A null response and any error response leave the screen as it is.
                            // Nothing is saved and nothing is opened.
                            if (response != null) {
                                Inspection i = (Inspection) response;
                                // The fetched inspection is stored locally before
                                // getInspectionDetail runs, so later offline lookups see the
                                // server copy.
                                inspectionSQLAdapter.saveInspectionDetails(i, false);
                                getInspectionDetail(i, "");
                            }
                        }

                        @Override
                        public void onErrorResponse(String error) {
                        }
                    });
        } else {
            //Offline mode

            if (inspectionSQLAdapter.getInspectionDetails(inspection.getLocalScheduleId()) == null) {
                // No local record exists for this schedule id, so a new local id is taken one past
                // the current maximum (max 41 gives 42). It is saved at once so the lookups below
                // can find it.
                long maxSchedule = inspectionSQLAdapter.getMaxScheduleIdValue();
                inspection.setLocalScheduleId(maxSchedule + 1);
                inspectionSQLAdapter.saveInspectionDetails(inspection, false);
            }

            List<WorkflowExecutionDetails> activitiesFromLocal = new ArrayList<>();
            if (inspection.getIsOfflineCreated() == 1) {
                activitiesFromLocal = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(inspection.getLocalProjectId());
            } else {
                activitiesFromLocal = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(inspection.getLocalProjectId());
            }

            if (activitiesFromLocal.size() > 0) {
                List<WorkflowExecutionDetails> draftworkflowExecutionDetails = new ArrayList<>();
                List<WorkflowExecutionDetails> pendingworkflowExecutionDetails = new ArrayList<>();

                // The activities are split only when the offline-created flag is nonzero. Phase
                // type "P" goes to the draft list and every other type to the pending list. When
                // the flag is zero, both lists stay empty.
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

                Inspection projectIdSchedule = new Inspection();

                // The first entry of tempworkflowExecutionDetails drives everything below, and its
                // ids fill the extras. If the list is empty, nothing is opened, and the result
                // goes back to the caller.
                if (tempworkflowExecutionDetails.size() > 0) {
                    long localScheduleId = inspectionSQLAdapter.getLocalScheduleId(tempworkflowExecutionDetails.get(0).getLocalProjectId(),
                            tempworkflowExecutionDetails.get(0).getActivityId(), 0, 0);
                    // Later steps dereference this record, so the lookup by local project id and
                    // activity id must find a stored inspection.
                    projectIdSchedule = inspectionSQLAdapter.getInspectionDetails(localScheduleId);

                    // Activities that allow cloning open SubInspectionsActivity. All others go
                    // straight to ExecutionScreenActivity.
                    if (tempworkflowExecutionDetails.get(0).isAllowClone()) {

                        if (tempworkflowExecutionDetails.size() > 0) {
                            List<Levels> levels = inspectionCommonHelper.getChecklistConfigByType(tempworkflowExecutionDetails.get(0).getCheckListId());

                            Intent intent = new Intent(context, SubInspectionsActivity.class);
                            // In the clone branch, a checklist with no level configuration starts
                            // nothing and gives no message.
                            if (levels.size() > 0) {
                                intent.putExtra(stringConstants.ScheduleId, tempworkflowExecutionDetails.get(0).getScheduleId());
                                intent.putExtra(stringConstants.ActivityId, tempworkflowExecutionDetails.get(0).getActivityId());
                                com.google.android.gms.location.places.ui.a_2.A(stringConstants, projectIdSchedule, intent, stringConstants.InspectionID);
                                intent.putExtra(stringConstants.EntityId, String.valueOf(entityId));
                                intent.putExtra(stringConstants.ExecutionId, String.valueOf(tempworkflowExecutionDetails.get(0).getExecutionId()));
                                // This reads the first pending entry, not
                                // tempworkflowExecutionDetails. The branch therefore needs at
                                // least one non-"P" activity from an offline-created inspection.
                                intent.putExtra(stringConstants.ObjectID, String.valueOf(pendingworkflowExecutionDetails.get(0).getObjectId()));
                                intent.putExtra(stringConstants.InspectionCode, projectIdSchedule.getInspectionCode());
                                intent.putExtra(stringConstants.ProductID, productId);
                                intent.putExtra(stringConstants.NewSum, true);
                                intent.putExtra(stringConstants.ActType, tempworkflowExecutionDetails.get(0).getActivityType().trim());
                                // Intent extras are keyed, so this BPM execution id replaces the
                                // activity id put under the same key above.
                                intent.putExtra(stringConstants.ActivityId, tempworkflowExecutionDetails.get(0).getBpmExecutionId());
                                intent.putExtra(stringConstants.ActId, tempworkflowExecutionDetails.get(0).getActivityId());
                                intent.putExtra(stringConstants.ChecklistId, tempworkflowExecutionDetails.get(0).getCheckListId());
                                InspectionExtras.putProjectId(stringConstants, projectIdSchedule, intent, stringConstants.ProjectId);
                                intent.putExtra(stringConstants.InitiatorDetails, tempworkflowExecutionDetails.get(0).getInitiatorDetails());

                                intent.putExtra(stringConstants.HasBPMId, true);
                                intent.putExtra(stringConstants.INSPECTION, projectIdSchedule);

                                intent.putExtra(stringConstants.ParentInspectionId, tempworkflowExecutionDetails.get(0).getScheduleId());
                                // The cast succeeds only if getChecklistConfigByType returns an
                                // ArrayList. Any other List type throws ClassCastException here.
                                intent.putParcelableArrayListExtra(stringConstants.LevelsList, (ArrayList<? extends Parcelable>) levels);
                                InspectionExtras.putWbsSelectedParent(stringConstants, projectIdSchedule, intent, stringConstants.WbsSelectedParentString);
                                com.google.android.gms.location.places.ui.a_2.D(stringConstants, projectIdSchedule, intent, stringConstants.WbsSelectedString);
                                intent.putExtra(stringConstants.IsTaskRequired, tempworkflowExecutionDetails.get(0).isTaskRequired());
                                intent.putExtra(stringConstants.IsSignRequired, tempworkflowExecutionDetails.get(0).isSignNotRequired());
                                intent.putExtra(stringConstants.IsCommentRequired, tempworkflowExecutionDetails.get(0).isCommentmandatory());
                                com.google.android.gms.location.places.ui.a_2.C(stringConstants, projectIdSchedule, intent, stringConstants.ParentWbsName);
                                intent.putExtra(stringConstants.NewSum, true);
                                // The same code, 101, is passed as an extra and as the request
                                // code. The result handler must check for 101.
                                intent.putExtra(stringConstants.RequestCode, 101);

                                // When label 6 is null, the object name extra is filled by the
                                // fallback helper instead.
                                if (projectIdSchedule.getInspLabel6() != null) {
                                    InspectionExtras.putObjectName(stringConstants, projectIdSchedule, intent, stringConstants.ObjectNameInspectioon);
                                } else {
                                    InspectionExtras.putFallbackObjectName(stringConstants, projectIdSchedule, intent, stringConstants.ObjectNameInspectioon);
                                }

                                // An enable value of 1 opens the step as new for activity type
                                // "I", or for approval for type "A". A value of 2 opens it
                                // read-only. Any other value leaves View, Approve and New unset.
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

                        // parseInt throws NumberFormatException if the checklist id is null or not
                        // numeric.
                        List<Levels> levels = inspectionCommonHelper.getChecklistConfigByType(Integer.parseInt(projectIdSchedule.getChecklistID()));

                        if (levels.size() > 0) {
                            Intent intent = new Intent(context, ExecutionScreenActivity.class);

                            intent.putExtra(stringConstants.ScheduleId, tempworkflowExecutionDetails.get(0).getScheduleId());
                            intent.putExtra(stringConstants.ActivityId, tempworkflowExecutionDetails.get(0).getActivityId());
                            com.google.android.gms.location.places.ui.a_2.A(stringConstants, projectIdSchedule, intent, stringConstants.InspectionID);
                            intent.putExtra(stringConstants.EntityId, String.valueOf(entityId));
                            intent.putExtra(stringConstants.ExecutionId, String.valueOf(tempworkflowExecutionDetails.get(0).getExecutionId()));
                            intent.putExtra(stringConstants.ObjectID, String.valueOf(tempworkflowExecutionDetails.get(0).getObjectId()));
                            intent.putExtra(stringConstants.InspectionCode, projectIdSchedule.getInspectionCode());
                            intent.putExtra(stringConstants.ProductID, productId);
                            intent.putExtra(stringConstants.NewSum, true);
                            intent.putExtra(stringConstants.ActType, tempworkflowExecutionDetails.get(0).getActivityType().trim());
                            // This value replaces the ActivityId put a few lines above, because
                            // the key is the same.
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
                            com.google.android.gms.location.places.ui.a_2.D(stringConstants, projectIdSchedule, intent, stringConstants.WbsSelectedString);
                            intent.putExtra(stringConstants.IsTaskRequired, tempworkflowExecutionDetails.get(0).isTaskRequired());
                            intent.putExtra(stringConstants.IsSignRequired, tempworkflowExecutionDetails.get(0).isSignNotRequired());
                            intent.putExtra(stringConstants.IsCommentRequired, tempworkflowExecutionDetails.get(0).isCommentmandatory());
                            com.google.android.gms.location.places.ui.a_2.C(stringConstants, projectIdSchedule, intent, stringConstants.ParentWbsName);
                            intent.putExtra(stringConstants.NewSum, true);
                            // Only this non-clone path passes the result, recommendation, time
                            // summary and inspection summary flags to the execution screen.
                            intent.putExtra(stringConstants.IsShowResult, tempworkflowExecutionDetails.get(0).isShowResult());
                            InspectionExtras.putShowRecommendation(stringConstants, projectIdSchedule, intent, stringConstants.IsShowRecommendation);
                            com.google.android.gms.location.places.ui.a_2.z(stringConstants, projectIdSchedule, intent, stringConstants.IsShowTimeSummary);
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
                            // This local variable hides the field of the same name and holds the
                            // same reference.
                            Context context = this.context;
                            com.google.android.gms.location.places.ui.a_2.q(context, context, 0);
                        }

                    }

                } else {
                    // This empty Intent carries no target. It only returns the product id and tab
                    // position to the caller so the caller can restore its view.
                    Intent intent = new Intent();
                    intent.putExtra(stringConstants.ProductID, productId);
                    intent.putExtra(stringConstants.TabPos, tabId);
                    // requestCode1 is passed as the result code, so the caller must compare
                    // against the value it was started with.
                    setResult(requestCode1, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }

            } else {
                //in case no activity found in offline mode

                List<Levels> levels = inspectionCommonHelper.getChecklistConfigByType(Integer.parseInt(inspection.getChecklistID()));
                // No workflow activities are stored for this project, so the inspection opens
                // directly with its own checklist. This happens only when that checklist has at
                // least one level.
                if (levels.size() > 0) {
                    Intent intent = new Intent(context, ExecutionScreenActivity.class);
                    com.google.android.gms.location.places.ui.a_2.A(stringConstants, inspection, intent, stringConstants.InspectionID);
                    intent.putExtra(stringConstants.ExecutionId, inspection.getExecutionID());
                    intent.putExtra(stringConstants.InspectionCode, inspection.getInspectionCode());
                    intent.putExtra(stringConstants.ObjectID, inspection.getObjectID());
                    intent.putExtra(stringConstants.EntityId, String.valueOf(entityId));
                    intent.putExtra(stringConstants.ProductID, productId);
                    // Integer.valueOf throws NumberFormatException on a non-numeric checklist id,
                    // and so does the parseInt above.
                    intent.putExtra(stringConstants.ChecklistId, Integer.valueOf(inspection.getChecklistID()));
                    InspectionExtras.putProjectId(stringConstants, inspection, intent, stringConstants.ProjectId);
                    intent.putExtra(stringConstants.IsShowAlternateText, inspection.isShowAlternateText());
                    intent.putParcelableArrayListExtra(stringConstants.LevelsList, (ArrayList<? extends Parcelable>) levels);

                    intent.putExtra(stringConstants.INSPECTION, inspection);
                    InspectionExtras.putShowInspResult(stringConstants, inspection, intent, stringConstants.IsShowInspResult);
                    // The same 101 request code is used as on the workflow paths, so one result
                    // handler serves all three launches.
                    intent.putExtra(stringConstants.RequestCode, 101);
                    InspectionExtras.putShowRecommendation(stringConstants, inspection, intent, stringConstants.IsShowRecommendation);
                    com.google.android.gms.location.places.ui.a_2.z(stringConstants, inspection, intent, stringConstants.IsShowTimeSummary);
                    InspectionExtras.putShowInspectionSummary(stringConstants, inspection, intent, stringConstants.IsShowInspectionSummary);
                    intent.putExtra(stringConstants.ShowInspectionDetails, inspection.getShowInspectionDetails());

                    startActivityForResult(intent, 101);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    Context context = this.context;
                    com.google.android.gms.location.places.ui.a_2.q(context, context, 0);
                }
            }


        }

    }

}
