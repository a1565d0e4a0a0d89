package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;

import androidx.appcompat.app.AppCompatActivity;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionScreenActivity;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCommonHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.NewInspectionAdapter;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RiskManagement.SubInspectionsActivity;
import com.drameno.proinspector.StringConstants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Screen for starting or opening an inspection; it also receives callbacks from the new-inspection
 * and create-inspection lists.
 */
public class NewInspectionActivityOld extends AppCompatActivity implements NewInspectionAdapter.NeInspectionInterface, CreateInspectionAdapter.CreateInspectionInterface {

    private Context context;
    private Intent intent;

    private boolean isOnline, asFirst = true;
    private long productId;
    private Calendar calendar;
    private List<Phase> phasesList = new ArrayList<>();
    private List<com.drameno.proinspector.Enterprise.Object.Object> selectedWBSList = new ArrayList<>();
    private String productName;
    private int entityId, tabId, requestCode1, mYear;
    private StringConstants stringConstants;

    private EntityWebServices entityWebServices;
    private InspectionWebServices inspectionWebServices;
    private InspectionSQLAdapter inspectionSQLAdapter;
    private InspectionCommonHelper inspectionCommonHelper;
    private List<WorkflowExecutionDetails> workflowExecutionDetails, tempworkflowExecutionDetails;
    private SharedPreferences appPreferences;

    /**
     * Online, the inspection is fetched by id and handed to GetInspection. Offline, it is first
     * made sure to exist in local storage, then its local workflow activities decide which screen
     * opens.
     */
    private void GetInspectionDetails(long pInspectionId, Inspection inspectionDB) {
        if (isOnline) {
            inspectionWebServices.getInspectionsDetailById(MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, MainActivity.ACTIVE_USER_ID, pInspectionId, 0L, "",
                    new resultListener<CommonList<Inspection>>() {
                        @Override
                        public void onAPIError(String message, int errorCode) {
                            // API errors are only shown as a toast; no screen is opened.
                            super.onAPIError(message, errorCode);
                            BaseFunction.showToast(context, message);
                        }

                        @Override
                        public void onComplete(ResponseContainer<CommonList<Inspection>> response) {
                            super.onComplete(response);
                            // A null response is ignored; an empty data list also opens nothing
                            // and shows no message.
                            if (response != null) {
                                List<Inspection> inspectionList = response.getResult().getResponseData().getDataList();

                                if (inspectionList.size() > 0) {
                                    // Only the first returned inspection is used, with the local
                                    // schedule id it carries.
                                    GetInspection(inspectionList.get(0).getLocalScheduleId(), inspectionList.get(0));
                                }
                            }
                        }
                    });
        } else {
            // Make sure the inspection is stored locally before opening it offline
            if (inspectionSQLAdapter.getInspectionDetails(inspectionDB.getLocalScheduleId()) == null) {
                // A new local schedule id is one above the current maximum, e.g. a maximum of 41
                // gives 42.
                long localScheduleId = inspectionSQLAdapter.getMaxScheduleIdValue();
                localScheduleId++;
                inspectionDB.setLocalScheduleId(localScheduleId);
                inspectionSQLAdapter.saveInspectionDetails(inspectionDB, false);
            }

            // The list starts empty so that the size check below falls through to opening the
            // inspection directly.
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

                // Activities are split only for offline-created inspections; otherwise both lists
                // stay empty and nothing is inserted below.
                if (inspectionDB.getIsOfflineCreated() != 0) {
                    for (int i = 0; i < lst.size(); i++) {
                        if (lst.get(i).getPhaseType().equalsIgnoreCase("P")){
                            actCompleteTypeP.add(lst.get(i));
                        }else {
                            actCompleteTypeI.add(lst.get(i));
                        }
                    }
                }

                // The test reads the first I-group entry, so either every entry is inserted or
                // none. Inserting at index i keeps their order and places them ahead of entries
                // already in the list.
                for (int i = 0; i < actCompleteTypeI.size(); i++) {
                    if (actCompleteTypeI.get(0).getActivityType().trim().equals("I")) {
                        workflowExecutionDetails.add(i,actCompleteTypeI.get(i));
                    }
                }


                // The inspection is reloaded from local storage using the project and activity of
                // the first pending workflow entry.
                inspectionDB = new Inspection();
                if (tempworkflowExecutionDetails.size() > 0) {
                    inspectionDB = inspectionSQLAdapter.getInspectionDetails(inspectionSQLAdapter.getLocalScheduleId(tempworkflowExecutionDetails.get(0).getLocalProjectId(), tempworkflowExecutionDetails.get(0).getActivityId(), 0, 0));
                    // Activities that allow cloning open the sub-inspection list; all others open
                    // the execution screen directly.
                    if (tempworkflowExecutionDetails.get(0).isAllowClone() && tempworkflowExecutionDetails.size() > 0) {
                        List<Levels> levelsList = inspectionCommonHelper.getChecklistConfigByType(tempworkflowExecutionDetails.get(0).getCheckListId());
                        Intent i = new Intent(context, SubInspectionsActivity.class);
                        // Unlike the execution-screen branch, nothing is shown when the checklist
                        // has no levels.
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
                            // The cast holds only when the helper returns an ArrayList. Levels
                            // must be Parcelable to travel in the intent.
                            i.putParcelableArrayListExtra("LevelsList", (ArrayList<? extends Parcelable>) levelsList);
                            i.putExtra("WbsSelectedParentString", inspectionDB.getWbSelectedParent());
                            i.putExtra("WbsSelectedString", inspectionDB.getWbSelected());
                            i.putExtra("ParentWbsName", inspectionDB.getWBSName());
                            i.putExtra("IsTaskRequired", tempworkflowExecutionDetails.get(0).isTaskRequired());
                            i.putExtra("IsSignRequired", tempworkflowExecutionDetails.get(0).isSignNotRequired());
                            i.putExtra("IsCommentRequired", tempworkflowExecutionDetails.get(0).isCommentmandatory());
                            i.putExtra("NewSum", true);
                            i.putExtra("RequestCode", 101);

                           // Label 6 is preferred as the object name; label 5 is used only when
                           // label 6 is null.
                           if (inspectionDB.getInspLabel6() != null) {
                                i.putExtra("ObjectNameInspectioon", inspectionDB.getInspLabel6());
                            }
                            else {
                                i.putExtra("ObjectNameInspectioon", inspectionDB.getInspLabel5());
                            }
                            // An IsEnable value of 1 means editable, and the activity type picks
                            // the mode: "I" opens a new entry and "A" opens approval. A value of 2
                            // is view only. Any other value puts no mode flags.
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
                            // Request code 101 matches the RequestCode extra so the result can be
                            // matched when it returns.
                            startActivityForResult(i, 101);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    } else {
                            // parseInt throws NumberFormatException if the stored checklist id is
                            // not numeric.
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
                    // With no pending workflow entry, the product and tab go back to the caller
                    // and this screen closes.
                    Intent intent = new Intent();
                    intent.putExtra("ProductID", productId);
                    intent.putExtra("TabPos", tabId);
                    // requestCode1 is passed as the result code.
                    setResult(requestCode1, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            } else {
                // With no local workflow activities, the execution screen opens using only the
                // inspection's own ids and settings.
                List<Levels> levelsList = inspectionCommonHelper.getChecklistConfigByType(Integer.parseInt(inspectionDB.getChecklistID()));
                if (levelsList.size() > 0) {
                    Intent i = new Intent(context, ExecutionScreenActivity.class);
                    i.putExtra("InspectionID", inspectionDB.getInspectionID());
                    i.putExtra("ExecutionId", inspectionDB.getExecutionID());
                    i.putExtra("InspectionCode", inspectionDB.getInspectionCode());
                    i.putExtra("ObjectID", inspectionDB.getObjectID());
                    i.putExtra("EntityId", String.valueOf(entityId));
                    i.putExtra("ProductID", productId);
                    // The checklist id is passed here as an Integer, whereas the workflow branches
                    // pass the value from the workflow entry.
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
                    // An empty checklist configuration means the inspection cannot be opened.
                    BaseFunction.showUnableToOpenAppMessage(context);
                }
            }
        }
    }

    private void LoadObjects() {
        // Lookup items are requested only with a network connection; offline, nothing is loaded.
        if (BaseFunction.checkNetworkConnection(context)) {
            entityWebServices.GetAllLookUpItems(entityId, 43, PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, 0, "", new resultListener<CommonList<Object>>() {
            });
        }
    }

}
