package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import androidx.appcompat.app.AppCompatActivity;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCommonHelper;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RiskManagement.SubInspectionsActivity;
import com.drameno.proinspector.StringConstants;

import java.util.ArrayList;
import java.util.List;

public class NewInspectionActivity extends AppCompatActivity implements CreateInspectionAdapter.CreateInspectionInterface {

    private StringConstants stringConstants;
    private Context context;
    private long productId;
    private InspectionCommonHelper inspectionCommonHelper;

    private int objectId = 0;

    private int entityId;
    /**
     * Plain holder of the ids and entity name for one inspection; it does no checks of its own.
     */
    public static class InspectionDetail {
        private long userId, objectId, languageId, verticalId, clientId, entityId, checkListId, projectId, productId;
        private int defId;
        private String entityName;


        public long getUserId() {
            return userId;
        }

        public long getObjectId() {
            return objectId;
        }

        public int getDefId() {
            return defId;
        }

        public long getLanguageId() {
            return languageId;
        }

        public long getVerticalId() {
            return verticalId;
        }

        public long getClientId() {
            return clientId;
        }

        public long getEntityId() {
            return entityId;
        }

        public long getCheckListId() {
            return checkListId;
        }

        public long getProjectId() {
            return projectId;
        }

        public String getEntityName() {
            return entityName;
        }

        public void setEntityName(String entityName) {
            this.entityName = entityName;
        }

        public void setProjectId(long projectId) {
            this.projectId = projectId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setObjectId(long objectId) {
            this.objectId = objectId;
        }

        public void setDefId(int defId) {
            this.defId = defId;
        }

        public void setLanguageId(long languageId) {
            this.languageId = languageId;
        }

        public void setVerticalId(long verticalId) {
            this.verticalId = verticalId;
        }

        public void setClientId(long clientId) {
            this.clientId = clientId;
        }

        public void setEntityId(long entityId) {
            this.entityId = entityId;
        }

        public void setCheckListId(long checkListId) {
            this.checkListId = checkListId;
        }

        public long getProductId() {
            return productId;
        }

        public void setProductId(long productId) {
            this.productId = productId;
        }

    }

    public void openSubInspectionScreen(WorkflowExecutionDetails workflowExecutionDetails, Inspection inspection) {
        List<Levels> categoryLevelsList = inspectionCommonHelper.getChecklistConfigByType(workflowExecutionDetails.getCheckListId());
        Intent intent = new Intent(context, SubInspectionsActivity.class);
        // An empty level list launches nothing and gives no feedback; the helper must not return
        // null, or this call throws.
        if (categoryLevelsList.size() > 0) {
            intent.putExtra("ScheduleId", workflowExecutionDetails.getScheduleId());
            intent.putExtra("ActivityId", workflowExecutionDetails.getActivityId());
            intent.putExtra("InspectionID", inspection.getID());
            // Ids in this block are sent as strings here, unlike ProductID and ChecklistId, so the
            // receiver must read each with the matching type.
            intent.putExtra("EntityId", String.valueOf(entityId));
            intent.putExtra("ExecutionId", String.valueOf(workflowExecutionDetails.getExecutionId()));
            intent.putExtra("ObjectID", String.valueOf(workflowExecutionDetails.getObjectId()));
            intent.putExtra("InspectionCode", inspection.getInspectionCode());
            intent.putExtra("ProductID", productId);
            intent.putExtra("NewSum", true);
            intent.putExtra("ActType", workflowExecutionDetails.getActivityType().trim());
            // Intent extras are keyed, so this replaces the value stored under "ActivityId" above;
            // the receiver sees the BPM execution id there and gets the plain activity id only as
            // "ActId".
            intent.putExtra("ActivityId", workflowExecutionDetails.getBpmExecutionId());
            intent.putExtra("ActId", workflowExecutionDetails.getActivityId());
            intent.putExtra("ChecklistId", workflowExecutionDetails.getCheckListId());

            intent.putExtra("ProjectId", inspection.getProjectId());
            intent.putExtra("InitiatorDetails", workflowExecutionDetails.getInitiatorDetails());
            intent.putExtra("HasBPMId", true);
            intent.putExtra("INSPECTION", inspection);
            intent.putExtra("ParentInspectionId", workflowExecutionDetails.getScheduleId());
            // This cast only works if the helper returns an ArrayList, and every Levels entry must
            // be Parcelable to be stored.
            intent.putParcelableArrayListExtra("LevelsList", (ArrayList<? extends Parcelable>) categoryLevelsList);
            intent.putExtra("WbsSelectedParentString", inspection.getWbsSelectedParentString());
            intent.putExtra("WbsSelectedString", inspection.getWbsSelected());
            intent.putExtra("IsTaskRequired", workflowExecutionDetails.isTaskRequired());
            intent.putExtra("IsSignRequired", workflowExecutionDetails.isSignNotRequired());
            intent.putExtra("IsCommentRequired", workflowExecutionDetails.isCommentmandatory());
            intent.putExtra("ParentWbsName", inspection.getParentWbsName());
            intent.putExtra("checklistName", inspection.getChecklistName());

            intent.putExtra("objectAddress", inspection.getObjectAddress());
            intent.putExtra("assertNumber", inspection.getAssetNo());
            intent.putExtra("NewSum", true);
            // Keep this in step with the request code passed to startActivityForResult below.
            intent.putExtra("RequestCode", 101);


            // Label 6 takes precedence as the object name; label 5 is used only when label 6 is
            // null.
            if (inspection.getInspLabel6()!=null) {
                intent.putExtra("ObjectNameInspectioon", inspection.getInspLabel6());

            } else {
                intent.putExtra("ObjectNameInspectioon", inspection.getInspLabel5());
            }

            // Only isEnable 1 (with activity type "I" or "A") and isEnable 2 set the
            // View/Approve/New flags; any other value or type leaves them unset, so the receiver
            // falls back to its own defaults.
            if (workflowExecutionDetails.getIsEnable() == 1) {
                // The activity type is trimmed before comparing, so padded values such as "I "
                // still match; a null type would already have thrown at the "ActType" extra.
                if (workflowExecutionDetails.getActivityType().trim().equals("I")) {
                    intent.putExtra("View", false);
                    intent.putExtra("Approve", false);
                    intent.putExtra("New", true);


                } else if (workflowExecutionDetails.getActivityType().trim().equals("A")) {
                    intent.putExtra("View", false);
                    intent.putExtra("Approve", true);
                    intent.putExtra("New", false);


                }
            } else if (workflowExecutionDetails.getIsEnable() == 2) {
                intent.putExtra("View", true);
                intent.putExtra("Approve", false);
                intent.putExtra("New", false);
            }
            startActivityForResult(intent, 101);
            // The slide transition must be set right after starting the activity to apply to this
            // launch.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

    }

}
