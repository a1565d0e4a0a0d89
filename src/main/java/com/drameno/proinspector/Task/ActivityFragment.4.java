package com.drameno.proinspector.Task;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenGetResult;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionScreenActivity;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCommonHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.ReviewAll.ReviewAllActivity;
import com.drameno.proinspector.RiskManagement.SubInspectionsActivity;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.WebServicesCallBack;

import java.util.ArrayList;
import java.util.List;

//This is a Fragment Class
public class ActivityFragment extends Fragment {

    private Context context;
    private String tabDisId = "";
    private int pos;
    private InspectionWebServices inspectionWebServices;

    /**
     * Rows shown by this fragment. The tapped position indexes straight into this list.
     */
    private List<Inspection> myActivityList = new ArrayList<>();
    /**
     * Only used to hide the progress bar when the online details request fails.
     */
    private Inspection inspection;
    private InspectionCommonHelper inspectionCommonHelper;
    /**
     * Chooses the caller code sent to opened screens: 900 when true, 600 otherwise.
     */
    private boolean isFromScreen;
    /**
     * Non-null while multi-select action mode is active, which turns taps into selection.
     */
    private ActionMode mActionMode;
    private String entityId;
    /**
     * Reads workflow execution records by schedule id for downloaded rows.
     */
    private InspectionSQLAdapter sqlAdapter;
    /**
     * Reads workflow execution records for offline-created rows and for project-wide lookups.
     */
    private InspectionSQLAdapter inspectionSQLAdapter;
    private StringConstants stringConstants;

    //This method is used for redirection based on WorkFlow Execution and we have many conditions to handle this activity
    private void onClickLayout(int position) {
        // Stored before anything else so the WorkFlowActivity launch further down can hand the
        // tapped row index back through the Pos extra.
        pos = position;
            // While a contextual action mode is open, a tap toggles the row's selection and never
            // opens an inspection.
            if (mActionMode != null) {
                selectActivities(position);
            } else {
                // With an empty list nothing happens. Otherwise position must be a valid index
                // into myActivityList.
                if (myActivityList.size() > 0) {
                    Inspection inspectionItem = myActivityList.get(position);
                    Inspection newinspection = new Inspection();
                    // IsEnable decides whether the tap opens anything at all. 1 and 2 open a
                    // screen, and any other value leaves the tap without effect.
                    int IsEnable = 0;
                    // A row with no BPM execution (id 0) is not tied to a workflow step, so it is
                    // always treated as enabled.
                    if ((inspectionItem.getBpmExeId() == 0))
                        IsEnable = 1;
                    else {
                        // Offline-created rows have no server schedule yet. They are looked up by
                        // activity id, local project id and parent schedule id instead.
                        if (inspectionItem.getIsOfflineCreated() == 1) {
                            WorkflowExecutionDetails executionDetails = inspectionSQLAdapter.getWorkFlowActivitiesExecutionActivityIdWithLocalProjectId(inspectionItem.getActivityId(), inspectionItem.getLocalProjectId(), String.valueOf(inspectionItem.getParentScheduleId()));
                            IsEnable = executionDetails.getIsEnable();
                        } else if (inspectionItem.isForceDownload() || inspectionItem.isOffline() || inspectionItem.isOfflineModified()) {
                            // Downloaded or locally changed rows take their enable state from the
                            // local workflow table, keyed by activity id and the numeric schedule
                            // id. Long.parseLong throws if the inspection id is null or not a
                            // whole number.
                            WorkflowExecutionDetails executionDetails = sqlAdapter.getWorkFlowActivitiesExecutionActivityIdWithScheduleId(inspectionItem.getActivityId(), Long.parseLong(inspectionItem.getInspectionID()));
                            IsEnable = executionDetails.getIsEnable();
                        } else {
                            // Purely online rows trust the enable state that came with the list
                            // item.
                            IsEnable = inspectionItem.getIsEnable();
                        }
                    }
                    // From here on, newinspection is a field-by-field copy of the row. It is what
                    // the next screens receive, so the row object in the list is not passed on
                    // except in the WorkFlowActivity branch.
                    if (IsEnable == 1 || IsEnable == 2) {
                        newinspection.setInspLabel1(inspectionItem.getInspLabel1());
                        newinspection.setInspLabel2(inspectionItem.getInspLabel2());
                        newinspection.setInspLabel3(inspectionItem.getInspLabel3());
                        newinspection.setInspLabel4(inspectionItem.getInspLabel4());
                        newinspection.setInspLabel5(inspectionItem.getInspLabel5());
                        newinspection.setInspLabel6(inspectionItem.getInspLabel6());
                        newinspection.setInspLabel7(inspectionItem.getInspLabel7());
                        newinspection.setInspLabel8(inspectionItem.getInspLabel8());
                        newinspection.setStatusId(inspectionItem.getStatusId());
                        newinspection.setProjectId(inspectionItem.getProjectId());
                        newinspection.setObjectID(String.valueOf(inspectionItem.getObjectID()));
                        newinspection.setActivityProgress(inspectionItem.getActivityProgress());
                        // Both branches set the same activity id. The string check does not change
                        // what is stored.
                        if (!String.valueOf(inspectionItem.getActivityId()).equals("null")) {
                            newinspection.setActivityId(inspectionItem.getActivityId());
                        } else {
                            newinspection.setActivityId(inspectionItem.getActivityId());
                        }
                        newinspection.setChecklistID(inspectionItem.getChecklistID());
                        // A missing inspection id becomes "0" rather than null, so later String
                        // extras are never null here.
                        newinspection.setInspectionID(inspectionItem.getInspectionID() != null ? String.valueOf(inspectionItem.getInspectionID()) : "0");
                        newinspection.setExecutionID(String.valueOf(inspectionItem.getExecutionID()));
                        newinspection.setInspectionCode(inspectionItem.getInspLabel2());
                        newinspection.setActivityStatusId(inspectionItem.getActivityStatusId());
                        newinspection.setActivityStatusCode(inspectionItem.getActivityStatusCode());
                        newinspection.setActivityStatus(inspectionItem.getActivityStatusCode());
                        newinspection.setActivityType(inspectionItem.getActivityType());
                        newinspection.setCreateUserId(inspectionItem.getCreateUserId());
                        newinspection.setBpmDefId(inspectionItem.getBpmDefId());
                        newinspection.setBpmExeId(inspectionItem.getBpmExeId());
                        newinspection.setProductID(inspectionItem.getProductID());
                        newinspection.setEntityId(inspectionItem.getEntityId());
                        newinspection.setForceDownload(inspectionItem.isForceDownload());
                        newinspection.setIsOfflineCreated(inspectionItem.getIsOfflineCreated());
                        newinspection.setShowAlternateText(inspectionItem.isShowAlternateText());
                        newinspection.setOffline(inspectionItem.isOffline());
                        newinspection.setOfflineModified(inspectionItem.isOfflineModified());
                        newinspection.setSiteWalk(inspectionItem.isSiteWalk());
                        newinspection.setApproval(inspectionItem.isApproval());
                        newinspection.setInspectionStartDate(inspectionItem.getInspectionStartDate());
                        newinspection.setDateDuration(inspectionItem.getDateDuration());
                        newinspection.setParentScheduleId(inspectionItem.getParentScheduleId());
                        newinspection.setShowResult(inspectionItem.isShowResult());
                        newinspection.setParentWBSName(inspectionItem.getParentWBSName());
                        newinspection.setLatitude(inspectionItem.getLatitude());
                        newinspection.setLongitude(inspectionItem.getLongitude());
                        newinspection.setWbsSelectedParentString(inspectionItem.getWbsSelectedParentString());
                        newinspection.setWbsSelectedString(inspectionItem.getWbsSelectedString());
                        newinspection.setParentWBSName(inspectionItem.getParentWBSName());
                        newinspection.setSiteWalk(inspectionItem.isSiteWalk());
                        newinspection.setChecklistName(inspectionItem.getChecklistName());
                        newinspection.setObjectAddress(inspectionItem.getObjectAddress());
                        newinspection.setAssertNumber(inspectionItem.getAssertNumber());
                        newinspection.setEntityName(inspectionItem.getEntityName());
                        newinspection.setStatusColor(inspectionItem.getStatusColor());
                        newinspection.setShowActivityComments(inspectionItem.isShowActivityComments());
                        // Local schedule and project ids only have meaning for offline-created
                        // rows, so they are copied only for those.
                        if (inspectionItem.getIsOfflineCreated() == 1) {
                            newinspection.setLocalScheduleId(inspectionItem.getLocalScheduleId());
                            newinspection.setLocalProjectId(inspectionItem.getLocalProjectId());
                        }

                        // Translated loading text, with the bundled resource string as fallback
                        // when no translation is stored.
                        String str2 = BaseFunction.translateMessages(context, "SC000_msg_Loading");
                        if (str2.isEmpty()) {
                            str2 = context.getResources().getString(R.string.SC010_lbl_Loading);
                        }


                        // Online: this method navigates nowhere itself. The details request runs
                        // asynchronously, and the callback hands the filled copy to setKeyNotes.
                        // Offline: the screen is chosen here from local workflow data.
                        if (BaseFunction.checkNetworkConnection(context)) {
                            // The IDs are turned into text and parsed back to long. This throws
                            // NumberFormatException if any of them has no numeric text form.
                            inspectionWebServices.getInspectionsDetails(Long.parseLong(String.valueOf(MainActivity.ENTERPRISE_ID)), Long.parseLong(String.valueOf(MainActivity.VERTICAL_ID)), Long.parseLong(String.valueOf(MainActivity.LANGUAGE_ID)), inspectionItem.getProjectId(),
                                    MainActivity.ACTIVE_USER_ID, PageSizeConstants.INSPECTION_DETAILS_SIZE,
                                    0, 0, str2, new WebServicesCallBack.APICallBackListener() {
                                        @Override
                                        public void onSuccess(Object objectResponse) {
                                            // The checklist configuration must be set first,
                                            // because the next line reads its labels back from
                                            // newinspection.
                                            newinspection.setChecklistConfiguration(((CompleteScreenGetResult) objectResponse).getCheckListConfigureResult());
                                            newinspection.setLableConfiguration(newinspection.getChecklistConfiguration().getLabels());
                                            newinspection.setObjectName(((CompleteScreenGetResult) objectResponse).getObjectName());
                                            newinspection.setAssertNumber(((CompleteScreenGetResult) objectResponse).getAssertNumber());
                                            newinspection.setEntityName(((CompleteScreenGetResult) objectResponse).getEntityName());
                                            // Identity fields are written again after the response
                                            // so the copy keeps the row's ids whatever the server
                                            // returned.
                                            newinspection.setInspectionID(inspectionItem.getInspectionID() != null ? String.valueOf(inspectionItem.getInspectionID()) : "0");
                                            newinspection.setAcceptLabelDesc(((CompleteScreenGetResult) objectResponse).getAcceptLabelDes());
                                            newinspection.setRejectLabelDes(((CompleteScreenGetResult) objectResponse).getRejectLabelDes());
                                            newinspection.setStatusId(inspectionItem.getStatusId());
                                            newinspection.setObjectID(String.valueOf(inspectionItem.getObjectID()));
                                            newinspection.setExecutionID(String.valueOf(inspectionItem.getExecutionID()));
                                            // A null address from the server keeps the address
                                            // copied from the row.
                                            if (((CompleteScreenGetResult) objectResponse).getObjectAddress() != null)
                                                newinspection.setObjectAddress(((CompleteScreenGetResult) objectResponse).getObjectAddress());
                                            // HasSubmission follows whether
                                            // BaseFunction.StringNullCheck accepts the section's
                                            // submission property.
                                            if (BaseFunction.StringNullCheck(((CompleteScreenGetResult) objectResponse).getSectionConfiguration().getHasSubmissionProperty()))
                                                newinspection.setHasSubmission(true);
                                            else
                                                newinspection.setHasSubmission(false);
                                            if (inspectionItem.getProjectId() != null) {
                                                newinspection.setProjectId(inspectionItem.getProjectId());
                                            }
                                            // On the online path, task, signature and comment
                                            // requirements always start as not required before
                                            // setKeyNotes runs.
                                            newinspection.setIsTaskRequired(false);
                                            newinspection.setIsSignRequired(false);
                                            newinspection.setIsCommentsRequired(false);
                                            // position and newinspection were captured when the
                                            // tap happened. If the list changed meanwhile,
                                            // position may point at a different row.
                                            setKeyNotes(newinspection, position, stringConstants.CompleteScreenKey);
                                        }

                                        @Override
                                        public void onFailure(String failureReason) {
                                            // Only the fragment-level inspection field has its
                                            // progress bar cleared. When that field is null, only
                                            // the alert is shown.
                                            if (inspection != null) {
                                                inspection.setShowProgressBar(false);
                                                updateAdapter(inspection, position);
                                            }
                                            showAlertDialogOK("", failureReason, null);
                                        }
                                    });
                        } else {
                            // Offline: the workflow execution record decides which screen opens.
                            // If none is found, executionDetails stays null.
                            WorkflowExecutionDetails executionDetails = null;
                            if (inspectionItem.getIsOfflineCreated() == 1) {
                                executionDetails = inspectionSQLAdapter.getWorkFlowActivitiesExecutionActivityIdWithLocalProjectId(inspectionItem.getActivityId(), inspectionItem.getLocalProjectId(), String.valueOf(inspectionItem.getParentScheduleId()));
                            } else {
                                // Every execution for the project is scanned without stopping
                                // early. If several match the activity id and schedule id, the
                                // last match wins.
                                List<WorkflowExecutionDetails> getworkflowexecutiondetails = inspectionSQLAdapter.getWorkFlowActivitiesExecution(inspectionItem.getProjectId());
                                if (getworkflowexecutiondetails != null && getworkflowexecutiondetails.size() > 0) {
                                    for (int i = 0; i < getworkflowexecutiondetails.size(); i++) {
                                        if (inspectionItem.getActivityId() == getworkflowexecutiondetails.get(i).getActivityId() &&
                                                Long.parseLong(inspectionItem.getInspectionID()) == (getworkflowexecutiondetails.get(i).getScheduleId())) {
                                            executionDetails = getworkflowexecutiondetails.get(i);
                                        }
                                    }
                                }
                            }
                            // A found record with checklist id 0 goes to the review-all screen.
                            // The same request code, 605, is sent both as an extra and as the
                            // startActivityForResult code.
                            if (executionDetails != null && String.valueOf(executionDetails.isReviewAll()) != null && executionDetails.getCheckListId() == 0) {
                                Intent intent = new Intent(context, ReviewAllActivity.class);
                                intent.putExtra(stringConstants.InspectionID, newinspection.getInspectionID());
                                intent.putExtra("EntityId", String.valueOf(entityId));
                                intent.putExtra("ProductID", inspectionItem.getProductID());
                                intent.putExtra(stringConstants.ProjectId, newinspection.getProjectId());
                                intent.putExtra(stringConstants.INSPECTION, newinspection);
                                intent.putExtra(stringConstants.ActivityId, inspectionItem.getBpmExeId());
                                intent.putExtra(stringConstants.ActId, inspectionItem.getActivityId());
                                // Status, sign and comment flags come from the local execution
                                // record, not from the list item.
                                intent.putExtra(stringConstants.StatusId, executionDetails.getActivityStatusId());
                                intent.putExtra(stringConstants.IsSignRequired, executionDetails.isSignNotRequired());
                                intent.putExtra(stringConstants.IsCommentRequired, executionDetails.isCommentmandatory());
                                intent.putExtra(stringConstants.ReviewActivityId, executionDetails.getBpmExecutionId());
                                intent.putExtra(stringConstants.ParentWbsName, inspectionItem.getParentWBSName());
                                intent.putExtra(stringConstants.RequestCode, 605);
                                intent.putExtra(stringConstants.TabDisplayPositions, tabDisId);
                                startActivityForResult(intent, 605);
                            } else if (executionDetails != null && executionDetails.getActivityStatusCode() != null && executionDetails.getActivityStatusCode() != null && executionDetails.getActivityStatusCode().trim().equals("NEW")
                                    || executionDetails.getActivityStatusCode().trim().equals("CL")) {
                                // Activities in status NEW or CL open the workflow screen with the
                                // original list item, not the copy.
                                Intent intent = new Intent(getActivity(), WorkFlowActivity.class);
                                intent.putExtra(stringConstants.ScreenName, "InspectionList");
                                intent.putExtra(stringConstants.INSPECTION, inspectionItem);
                                intent.putExtra(stringConstants.ProjectId, inspectionItem.getProjectId());
                                intent.putExtra(stringConstants.InspectionID, inspectionItem.getInspectionID());
                                intent.putExtra("EntityId", inspectionItem.getEntityId());
                                intent.putExtra("ProductID", inspectionItem.getProductID());
                                intent.putExtra(stringConstants.Pos, pos);
                                intent.putExtra(stringConstants.TabDisplayPositions, tabDisId);
                                intent.putExtra(stringConstants.ParentWbsName, inspectionItem.getParentWBSName());
                                // The RequestCode extra only tells the opened screen who called it
                                // (900 or 600). The result always comes back under request code
                                // 101.
                                if (isFromScreen) {
                                    intent.putExtra(stringConstants.RequestCode, 900);
                                    startActivityForResult(intent, 101);
                                } else {
                                    intent.putExtra(stringConstants.RequestCode, 600);
                                    startActivityForResult(intent, 101);
                                }
                                // The slide transition must be applied right after
                                // startActivityForResult to affect this launch.
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            } else if (executionDetails.isAllowClone()) {
                                List<Levels> list = inspectionCommonHelper.getChecklistConfigByType(executionDetails.getCheckListId());
                                Intent intent = new Intent(context, SubInspectionsActivity.class);
                                // Without any configured levels nothing is launched, and the tap
                                // has no visible effect.
                                if (list.size() > 0) {
                                    intent.putExtra(stringConstants.ScheduleId, executionDetails.getScheduleId());
                                    // The ActivityId key is written again further down with the
                                    // BPM execution id. Intent extras keep the last value per key,
                                    // so the receiving screen sees the BPM execution id.
                                    intent.putExtra(stringConstants.ActivityId, executionDetails.getActivityId());
                                    intent.putExtra(stringConstants.InspectionID, inspectionItem.getInspectionID());
                                    intent.putExtra("EntityId", String.valueOf(entityId));
                                    // String.valueOf never returns null, so this always sends the
                                    // execution id in text form.
                                    intent.putExtra(stringConstants.ExecutionId, String.valueOf(executionDetails.getExecutionId()) != null ? String.valueOf(executionDetails.getExecutionId()) : "");
                                    intent.putExtra("ObjectID", String.valueOf(executionDetails.getObjectId()));
                                    intent.putExtra(stringConstants.InspectionCode, newinspection.getInspectionCode());
                                    intent.putExtra("ProductID", newinspection.getProductID());
                                    intent.putExtra(stringConstants.NewSum, true);
                                    intent.putExtra(stringConstants.ActType, executionDetails.getActivityType().trim());
                                    intent.putExtra(stringConstants.ActivityId, executionDetails.getBpmExecutionId());
                                    intent.putExtra(stringConstants.ActId, executionDetails.getActivityId());
                                    intent.putExtra("ChecklistId", executionDetails.getCheckListId());
                                    // The project id is boxed as Long here. The
                                    // ExecutionScreenActivity launch below passes it unboxed.
                                    intent.putExtra(stringConstants.ProjectId, Long.valueOf(executionDetails.getProjectId()));
                                    intent.putExtra(stringConstants.InitiatorDetails, newinspection.getInitiatorDetails());
                                    intent.putExtra(stringConstants.HasBPMId, true);
                                    intent.putExtra(stringConstants.INSPECTION, newinspection);
                                    intent.putExtra(stringConstants.ParentInspectionId, Long.valueOf(executionDetails.getScheduleId()));
                                    // The cast succeeds only if the helper returned an ArrayList
                                    // whose elements are Parcelable. Otherwise putting the extra
                                    // fails at runtime.
                                    intent.putParcelableArrayListExtra("LevelsList", (ArrayList<? extends Parcelable>) list);
                                    intent.putExtra(stringConstants.WbsSelectedParentString, newinspection.getWbsSelectedParentString());
                                    intent.putExtra(stringConstants.WbsSelectedString, newinspection.getWbsSelectedString());
                                    intent.putExtra(stringConstants.IsTaskRequired, executionDetails.isTaskRequired());
                                    intent.putExtra(stringConstants.IsSignRequired, executionDetails.isSignNotRequired());
                                    intent.putExtra(stringConstants.IsCommentRequired, executionDetails.isCommentmandatory());
                                    intent.putExtra(stringConstants.ParentWbsName, newinspection.getParentWBSName());
                                    intent.putExtra(stringConstants.TabDisplayPositions, tabDisId);
                                    intent.putExtra(stringConstants.checklistName, newinspection.getChecklistName());
                                    intent.putExtra(stringConstants.objectAddress, newinspection.getObjectAddress());
                                    intent.putExtra(stringConstants.assertNumber, newinspection.getAssertNumber());
                                    // Label 6 is the preferred object name, and label 5 is used
                                    // when it is absent.
                                    if (newinspection.getInspLabel6() != null) {
                                        intent.putExtra(stringConstants.ObjectNameInspectioon, newinspection.getInspLabel6());
                                    } else {
                                        intent.putExtra(stringConstants.ObjectNameInspectioon, newinspection.getInspLabel5());
                                    }
                                    if (executionDetails.getIsEnable() == 1) {
                                        if (executionDetails.getActivityType().trim().equals("I")) {
                                            intent.putExtra(stringConstants.View, false);
                                            intent.putExtra(stringConstants.Approve, false);
                                            intent.putExtra(stringConstants.New, true);
                                        } else if (executionDetails.getActivityType().trim().equals("A")) {
                                            intent.putExtra(stringConstants.View, false);
                                            intent.putExtra(stringConstants.Approve, true);
                                            intent.putExtra(stringConstants.New, false);
                                        }
                                    } else if (executionDetails.getIsEnable() == 2) {
                                        intent.putExtra(stringConstants.View, true);
                                        intent.putExtra(stringConstants.Approve, false);
                                        intent.putExtra(stringConstants.New, false);
                                    }
                                    if (isFromScreen) {
                                        intent.putExtra(stringConstants.RequestCode, 900);
                                        startActivityForResult(intent, 101);
                                    } else {
                                        intent.putExtra(stringConstants.RequestCode, 600);
                                        startActivityForResult(intent, 101);
                                    }
                                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                }
                            } else {
                                // Every other offline case opens the execution screen.
                                Intent intent = new Intent(getActivity(), ExecutionScreenActivity.class);
                                // Connectivity is checked again because it may have returned since
                                // the first check. Both branches send the same inspection id as
                                // both InspectionID and ScheduleId, except that the copy carries
                                // "0" where the row's id is null.
                                if (BaseFunction.checkNetworkConnection(context)) {
                                    intent.putExtra(stringConstants.InspectionID, newinspection.getInspectionID());
                                    intent.putExtra(stringConstants.ScheduleId, newinspection.getInspectionID());
                                } else {
                                    intent.putExtra(stringConstants.InspectionID, inspectionItem.getInspectionID());
                                    intent.putExtra(stringConstants.ScheduleId, inspectionItem.getInspectionID());
                                }
                                intent.putExtra("EntityId", (newinspection.getEntityId()));
                                // As above, String.valueOf never yields null, so the "" fallback
                                // is not reached.
                                intent.putExtra(stringConstants.ExecutionId, String.valueOf(executionDetails.getExecutionId()) != null ? String.valueOf(executionDetails.getExecutionId()) : "");
                                intent.putExtra("ObjectID", String.valueOf(executionDetails.getObjectId()));
                                intent.putExtra(stringConstants.InspectionCode, newinspection.getInspectionCode());
                                intent.putExtra("ProductID", newinspection.getProductID());
                                intent.putExtra(stringConstants.NewSum, true);
                                // The activity type is trimmed because padded values are compared
                                // as "I" and "A" further down.
                                intent.putExtra(stringConstants.ActType, executionDetails.getActivityType().trim());
                                intent.putExtra(stringConstants.ActivityId, executionDetails.getBpmExecutionId());
                                intent.putExtra(stringConstants.ActId, executionDetails.getActivityId());
                                intent.putExtra("ChecklistId", executionDetails.getCheckListId());
                                intent.putExtra(stringConstants.ProjectId, executionDetails.getProjectId());
                                intent.putExtra(stringConstants.InitiatorDetails, newinspection.getInitiatorDetails());
                                intent.putExtra(stringConstants.IsShowAlternateText, newinspection.isShowAlternateText());
                                intent.putExtra(stringConstants.HasBPMId, true);
                                intent.putExtra(stringConstants.INSPECTION, newinspection);
                                intent.putExtra(stringConstants.IsShowResult, newinspection.isShowResult());
                                intent.putExtra(stringConstants.IsTaskRequired, executionDetails.isTaskRequired());
                                intent.putExtra(stringConstants.IsSignRequired, executionDetails.isSignNotRequired());
                                intent.putExtra(stringConstants.IsCommentRequired, executionDetails.isCommentmandatory());
                                // This key receives the parent WBS name, whereas the
                                // sub-inspection launch sends the selected parent string under the
                                // same key.
                                intent.putExtra(stringConstants.WbsSelectedParentString, newinspection.getParentWBSName());
                                intent.putExtra(stringConstants.WbsSelectedString, newinspection.getWbsSelectedString());
                                intent.putExtra(stringConstants.ParentWbsName, newinspection.getParentWBSName());
                                intent.putExtra(stringConstants.TabDisplayPositions, tabDisId);
                                intent.putExtra(stringConstants.checklistName, newinspection.getChecklistName());
                                intent.putExtra(stringConstants.objectAddress, newinspection.getObjectAddress());
                                intent.putExtra(stringConstants.assertNumber, newinspection.getAssertNumber());
                                intent.putExtra(stringConstants.IsShowRecommendation, newinspection.isShowRecommendation());
                                intent.putExtra(stringConstants.IsShowTimeSummary, newinspection.isShowTimeSummary());
                                intent.putExtra(stringConstants.IsShowInspectionSummary, newinspection.isShowInspectionSummary());
                                intent.putExtra(stringConstants.ShowInspectionDetails, newinspection.getShowInspectionDetails());
                                if (newinspection.getInspLabel6() != null) {
                                    intent.putExtra(stringConstants.ObjectNameInspectioon, newinspection.getInspLabel6());
                                } else {
                                    intent.putExtra(stringConstants.ObjectNameInspectioon, newinspection.getInspLabel5());
                                }
                                // Both branches send the same value. Being offline-created does
                                // not change this extra.
                                if (newinspection.getIsOfflineCreated() == 1) {
                                    intent.putExtra(stringConstants.IsDefaultWBSSelection, newinspection.getIsDefaultWBSSelection());
                                } else {
                                    intent.putExtra(stringConstants.IsDefaultWBSSelection, newinspection.getIsDefaultWBSSelection());
                                }
                                if (executionDetails.getIsEnable() == 1) {
                                    if (executionDetails.getActivityType().trim().equals("I")) {
                                        intent.putExtra(stringConstants.View, false);
                                        intent.putExtra(stringConstants.Approve, false);
                                        intent.putExtra(stringConstants.New, true);
                                    } else if (executionDetails.getActivityType().trim().equals("A")) {
                                        intent.putExtra(stringConstants.View, false);
                                        intent.putExtra(stringConstants.Approve, true);
                                        intent.putExtra(stringConstants.New, false);
                                    }
                                } else if (executionDetails.getIsEnable() == 2) {
                                    intent.putExtra(stringConstants.View, true);
                                    intent.putExtra(stringConstants.Approve, false);
                                    intent.putExtra(stringConstants.New, false);
                                }
                                // The execution screen is opened for report submission only for
                                // audit inspections that also show alternate text.
                                if (newinspection.getIsAudit() != 0 && newinspection.isShowAlternateText()) {
                                    intent.putExtra("IsReportSubmission", true);
                                }
                                // On this offline path the copy never received accept or reject
                                // descriptions from the server. These extras carry whatever a
                                // fresh Inspection holds for them.
                                intent.putExtra(stringConstants.AcceptLevelDescription, newinspection.getAcceptLabelDesc());
                                intent.putExtra(stringConstants.RejectLevelDescription, newinspection.getRejectLabelDes());
                                if (isFromScreen) {
                                    intent.putExtra(stringConstants.RequestCode, 900);
                                    startActivityForResult(intent, 101);
                                } else {
                                    intent.putExtra(stringConstants.RequestCode, 600);
                                    startActivityForResult(intent, 101);
                                }
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        }
                    }
                }
            }
    }

}
