package com.drameno.proinspector.Task;
import android.content.Context;
import android.content.Intent;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionScreenActivity;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCommonHelper;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RiskManagement.SubInspectionsActivity;
import com.drameno.proinspector.StringConstants;

import java.util.ArrayList;
import java.util.List;

public class ActivityFragment extends Fragment {
	
	private Context                context;
    private WorkflowExecutionDetails       workFlowDetailsList;
    private String                 entityId;
    private String                 objectName;
	private InspectionCommonHelper inspectionCommonHelper;
	private StringConstants stringConstants;
	private ItemTouchHelper itemTouchHelper;
	private boolean isUpload;
	private SearchView searchView;
    private String tabDisId = "";
	private boolean isFromScreen;

	/*To get search view*/
	public static SearchView getSearchView(ActivityFragment activityFragment) {
		return activityFragment.searchView;
	}

	/*To get item touch helper*/
	public static ItemTouchHelper getItemTouchHelper(ActivityFragment activityFragment) {
		return activityFragment.itemTouchHelper;
	}

	/**
	 * Opens the next screen for a workflow activity. The branch is chosen by the field
	 * workFlowDetailsList's clone flag, but the extras are read from the workFlowDetails argument.
	 */
	private void navigateNextScreen(int position, Inspection inspection, Inspection currentInspection, long inspectionId, WorkflowExecutionDetails workFlowDetails) {
        if(workFlowDetailsList.isAllowClone()){
            //Open the sub inspections screen when cloning is allowed
			List<Levels> levelsList = inspectionCommonHelper.getChecklistConfigByType(workFlowDetailsList.getCheckListId());
			Intent subInspectionsIntent = new Intent(context, SubInspectionsActivity.class);
			// If the checklist has no level configuration, nothing is launched and no transition
			// runs, so the tap does nothing.
			if(levelsList.size() > 0) {
				//Based on the configuration, open the sub inspections screen
				subInspectionsIntent.putExtra("ScheduleId", workFlowDetails.getScheduleId());
				subInspectionsIntent.putExtra("ActivityId", workFlowDetails.getActivityId());
				subInspectionsIntent.putExtra("InspectionID", inspectionId);
				subInspectionsIntent.putExtra("EntityId", String.valueOf(entityId));
				subInspectionsIntent.putExtra("ExecutionId", String.valueOf(workFlowDetails.getExecutionId()) != null ? String.valueOf(workFlowDetails.getExecutionId()) : "");
				subInspectionsIntent.putExtra("ObjectID", String.valueOf(workFlowDetails.getObjectId()));
				subInspectionsIntent.putExtra("InspectionCode", inspection.getInspectionCode());
				subInspectionsIntent.putExtra("ProductID", inspection.getProductID());
				subInspectionsIntent.putExtra("NewSum", true);
				// getActivityType() must not be null here, because trim() is called on it.
				subInspectionsIntent.putExtra("ActType", workFlowDetails.getActivityType().trim());
				subInspectionsIntent.putExtra("ActivityId", workFlowDetails.getBpmExecutionId());
				subInspectionsIntent.putExtra("ActId", workFlowDetails.getActivityId());
				subInspectionsIntent.putExtra("ChecklistId", workFlowDetails.getCheckListId());
				subInspectionsIntent.putExtra("ProjectId", Long.valueOf(workFlowDetails.getProjectId()));
				subInspectionsIntent.putExtra("InitiatorDetails", workFlowDetails.getInitiatorDetails());
				subInspectionsIntent.putExtra("HasBPMId", true);
				subInspectionsIntent.putExtra("INSPECTION", inspection);
				subInspectionsIntent.putExtra("ParentInspectionId", workFlowDetails.getScheduleId());
				// This cast needs getChecklistConfigByType to return an ArrayList. Any other List
				// type throws ClassCastException here.
				subInspectionsIntent.putParcelableArrayListExtra("LevelsList", (ArrayList<Levels>) levelsList);
				CompleteScreenHelper.putWbsSelectedParentExtra(stringConstants, inspection, subInspectionsIntent, "WbsSelectedParentString");
				com.google.android.gms.location.places.ui.a_2.D(stringConstants, inspection, subInspectionsIntent, "WbsSelectedString");
				subInspectionsIntent.putExtra("IsTaskRequired", workFlowDetails.isTaskRequired());
				subInspectionsIntent.putExtra("IsSignRequired", workFlowDetails.isSignNotRequired());
				subInspectionsIntent.putExtra("IsCommentRequired", workFlowDetails.isCommentmandatory());
				com.google.android.gms.location.places.ui.a_2.C(stringConstants, inspection, subInspectionsIntent, "ParentWbsName");
				subInspectionsIntent.putExtra("TabDisplayPositions", tabDisId);
				CompleteScreenHelper.putChecklistNameExtra(stringConstants, inspection, subInspectionsIntent, "checklistName");
				com.google.android.gms.location.places.ui.a_2.B(stringConstants, inspection, subInspectionsIntent, "objectAddress");
				subInspectionsIntent.putExtra("assertNumber", inspection.getAssertNumber());
				// Both branches write the same key, so the receiver sees label 6 when it is set
				// and falls back to label 5 otherwise.
				if (inspection.getInspLabel6() != null) {
					CompleteScreenHelper.putInspLabel6Extra(stringConstants, inspection, subInspectionsIntent, "ObjectNameInspectioon");
				} else {
					CompleteScreenHelper.putInspLabel5Extra(stringConstants, inspection, subInspectionsIntent, "ObjectNameInspectioon");
				}

				// An isEnable of 1 opens in edit mode, with New for type "I" and Approve for type
				// "A". An isEnable of 2 opens read-only. Any other isEnable value, or a type other
				// than "I" or "A", adds no View, Approve or New extras, so the receiver's defaults
				// apply.
				if (workFlowDetails.getIsEnable() == 1) {
					if (CompleteScreenHelper.isWorkflowActivityType(workFlowDetails, "I")) {
						subInspectionsIntent.putExtra("View", false);
						subInspectionsIntent.putExtra("Approve", false);
						subInspectionsIntent.putExtra("New", true);
					} else if (CompleteScreenHelper.isWorkflowActivityType(workFlowDetails, "A")) {
						subInspectionsIntent.putExtra("View", false);
						subInspectionsIntent.putExtra("Approve", true);
						subInspectionsIntent.putExtra("New", false);
					}
				} else if (workFlowDetails.getIsEnable() == 2) {
					subInspectionsIntent.putExtra("View", true);
					subInspectionsIntent.putExtra("Approve", false);
					subInspectionsIntent.putExtra("New", false);
				}

				// The result request code is always 101. The receiving screen tells callers apart
				// by this RequestCode extra instead.
				subInspectionsIntent.putExtra("RequestCode", 600);
				startActivityForResult(subInspectionsIntent, 101);
				// The transition must be overridden right after starting the activity for the
				// slide to apply. getActivity() must be non-null, so the fragment has to be
				// attached.
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
        } else {
			// Unlike the clone branch, this intent is built from getActivity() rather than the
			// stored context.
			Intent intent = new Intent(getActivity(), ExecutionScreenActivity.class);
			intent.putExtra("InspectionID", inspectionId);
			// Here ScheduleId is the inspection id, while the sub-inspections branch takes it from
			// workFlowDetails.getScheduleId().
			intent.putExtra("ScheduleId", inspectionId);
			// EntityId comes from the inspection here, not from the fragment's entityId field used
			// in the other branch.
			intent.putExtra("EntityId", inspection.getEntityId());
			intent.putExtra("ExecutionId", String.valueOf(workFlowDetails.getExecutionId()) != null ? String.valueOf(workFlowDetails.getExecutionId()) : "");
			intent.putExtra("ObjectID", String.valueOf(workFlowDetails.getObjectId()));
			intent.putExtra("InspectionCode", inspection.getInspectionCode());
			intent.putExtra("ProductID", inspection.getProductID());
			intent.putExtra("NewSum", true);
			intent.putExtra("ActType", workFlowDetails.getActivityType().trim());
			intent.putExtra("ActivityId", workFlowDetails.getBpmExecutionId());
			intent.putExtra("ActId", workFlowDetails.getActivityId());
			intent.putExtra("ChecklistId", workFlowDetails.getCheckListId());
			intent.putExtra("ProjectId", workFlowDetails.getProjectId());
			intent.putExtra("InitiatorDetails", inspection.getInitiatorDetails());
			intent.putExtra("IsShowAlternateText", inspection.isShowAlternateText());
			intent.putExtra("HasBPMId", true);
			intent.putExtra("INSPECTION", inspection);
			CompleteScreenHelper.putShowResultExtra(stringConstants, inspection, intent, "IsShowResult");
			intent.putExtra("IsTaskRequired", workFlowDetails.isTaskRequired());
			intent.putExtra("IsSignRequired", workFlowDetails.isSignNotRequired());
			intent.putExtra("IsCommentRequired", workFlowDetails.isCommentmandatory());
			com.google.android.gms.location.places.ui.a_2.C(stringConstants, inspection, intent, "WbsSelectedParentString");
			com.google.android.gms.location.places.ui.a_2.D(stringConstants, inspection, intent, "WbsSelectedString");
			com.google.android.gms.location.places.ui.a_2.C(stringConstants, inspection, intent, "ParentWbsName");
			intent.putExtra("TabDisplayPositions", tabDisId);
			CompleteScreenHelper.putChecklistNameExtra(stringConstants, inspection, intent, "checklistName");
			com.google.android.gms.location.places.ui.a_2.B(stringConstants, inspection, intent, "objectAddress");
			com.google.android.gms.location.places.ui.a_2.s(stringConstants, inspection, intent, "assertNumber");
			CompleteScreenHelper.putShowRecommendationExtra(stringConstants, inspection, intent, "IsShowRecommendation");
			com.google.android.gms.location.places.ui.a_2.z(stringConstants, inspection, intent, "IsShowTimeSummary");
			CompleteScreenHelper.putShowInspectionSummaryExtra(stringConstants, inspection, intent, "IsShowInspectionSummary");
			// This key comes from stringConstants rather than a literal, so the receiver must read
			// it through the same constant.
			intent.putExtra(stringConstants.ShowInspectionDetails, inspection.getShowInspectionDetails());
			if (inspection.getInspLabel6() != null) {
				CompleteScreenHelper.putInspLabel6Extra(stringConstants, inspection, intent, "ObjectNameInspectioon");
			} else {
				CompleteScreenHelper.putInspLabel5Extra(stringConstants, inspection, intent, "ObjectNameInspectioon");
			}
			if (inspection.getIsOfflineCreated() == 1) {
				intent.putExtra("IsDefaultWBSSelection", inspection.getIsDefaultWBSSelection());
			} else {
				intent.putExtra("IsDefaultWBSSelection", inspection.getIsDefaultWBSSelection());
			}

			if (workFlowDetails.getIsEnable() == 1) {
				if (CompleteScreenHelper.isWorkflowActivityType(workFlowDetails, "I")) {
					intent.putExtra("View", false);
					intent.putExtra("Approve", false);
					intent.putExtra("New", true);
				} else if (CompleteScreenHelper.isWorkflowActivityType(workFlowDetails, "A")) {
					intent.putExtra("View", false);
					intent.putExtra("Approve", true);
					intent.putExtra("New", false);
				}
			} else if (workFlowDetails.getIsEnable() == 2) {
				intent.putExtra("View", true);
				intent.putExtra("Approve", false);
				intent.putExtra("New", false);
			}
			// IsReportSubmission is only added for audit inspections that also show alternate
			// text. When it is absent, the receiver's default is used.
			if (inspection.getIsAudit() != 0 && inspection.isShowAlternateText()) {
				intent.putExtra("IsReportSubmission", true);
			}
			intent.putExtra("AcceptLevelDescription", inspection.getAcceptLabelDesc());
			intent.putExtra("RejectLevelDescription", inspection.getRejectLabelDes());

			// Screens opened from here get 900 and all others get 600, while the result request
			// code stays 101 in both cases.
			if (isFromScreen) {
				intent.putExtra("RequestCode", 900);
				startActivityForResult(intent, 101);
			} else {
				intent.putExtra("RequestCode", 600);
				startActivityForResult(intent, 101);
			}

			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
    }

	/*To get the object name*/
	public static String getObjectName(ActivityFragment activityFragment) {
		return activityFragment.objectName;
	}

	/*To set is upload*/
	public static void setIsUpload(ActivityFragment activityFragment, boolean isUpload) {
		activityFragment.isUpload = isUpload;
	}
}
