package com.drameno.proinspector;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Formula.ExecutionFormulaDetails;
import com.drameno.proinspector.Task.Task;
import java.util.List;

/**
 * Writes inspection workflow, checklist, BOM, formula and image data into local SQLite tables.
 * database and context must be set before any call. context is used to show exception messages as
 * toasts.
 */
public class InspectionSQLAdapter {
    public SQLiteDatabase database;
    public Context context;

    public long saveWorkFlowActivities(WorkFlow objWorkFlow) {

        ContentValues cv = new ContentValues();
        cv.put("BpmDefId", objWorkFlow.getBpmDefId());
        cv.put("BPMActivitiesId", objWorkFlow.getBpmActivitiesId());
        cv.put("ActivityName", objWorkFlow.getActivityName());
        cv.put("DurationType", objWorkFlow.getDurationType());

        cv.put("DurationInterval", objWorkFlow.getDurationInterval());
        cv.put("ParentID", objWorkFlow.getParentId());
        cv.put("PhaseId", objWorkFlow.getPhaseId());
        cv.put("ActivityType", objWorkFlow.getActivityType());
        cv.put("ChecklistId", objWorkFlow.getChecklistId());
        cv.put("PHASE_TYPE", objWorkFlow.getType());
        cv.put("PI_UserGroupId", objWorkFlow.getUserGroup());
        cv.put("SortOrder", objWorkFlow.getSortOrder());
        cv.put("ReInspectionRequired", objWorkFlow.isReInspectionRequired());
        cv.put("BaseChecklistId", objWorkFlow.getBaseChecklist());
        cv.put("isShowAlternateText", objWorkFlow.isShowAlternateText());
        cv.put("IsTaskRequired", objWorkFlow.isTaskRequired());
        cv.put("IsSignNotRequired", objWorkFlow.isSignNotRequired());
        cv.put("IsCommentMandatory", objWorkFlow.isCommentMandatory());

        // These three flags are written explicitly as integer 1 or 0.
        if (objWorkFlow.isAllowParallel() == true) {
            cv.put("AllowParallel", 1);
        } else {
            cv.put("AllowParallel", 0);
        }
        if (objWorkFlow.isAllowClone() == true) {
            cv.put("IsAllowClone", 1);
        } else {
            cv.put("IsAllowClone", 0);
        }
        if (objWorkFlow.isAllowMultipleUsers() == true) {
            cv.put("IsAllowMultipleUsers", 1);
        } else {
            cv.put("IsAllowMultipleUsers", 0);
        }
        cv.put("AcceptLevelDescription", objWorkFlow.getAcceptLabelDescription());
        cv.put("RejectLevelDescription", objWorkFlow.getRejectLabelDescription());

        // Returns the new row id, or -1 if the insert failed.
        return database.insert("PI_WorkflowActivities", null, cv);


    }

    public long saveWorkFlowActivitiesExecution(
            WorkflowExecutionDetails objWorkflowExecutionDetails) {

        ContentValues cv = new ContentValues();

        cv.put("BPMExecutionID",
                objWorkflowExecutionDetails.getBpmExecutionId());
        cv.put("BpmDefId",
                objWorkflowExecutionDetails.getBpmDefId());
        // ProjectId and ExecutionId are left out when 0, so the column keeps its table default
        // instead of storing 0.
        if (objWorkflowExecutionDetails.getProjectId() != 0) {
            cv.put("ProjectId",
                    objWorkflowExecutionDetails.getProjectId());
        }
        cv.put("ScheduleID",
                objWorkflowExecutionDetails.getScheduleId());
        if (objWorkflowExecutionDetails.getExecutionId() != 0) {
            cv.put("ExecutionId",
                    objWorkflowExecutionDetails.getExecutionId());
        }

        cv.put("ObjectID",
                objWorkflowExecutionDetails.getObjectId());
        cv.put("ChecklistID",
                objWorkflowExecutionDetails.getCheckListId());
        // StartDate is left out when null, so the column keeps its default.
        if (objWorkflowExecutionDetails.getStartDate() != null) {
            cv.put("StartDate",
                    objWorkflowExecutionDetails.getStartDate());
        }
        cv.put("IsEnable",
                objWorkflowExecutionDetails.getIsEnable());
        cv.put("Active",
                objWorkflowExecutionDetails.isActive());
        cv.put("ActivityId",
                objWorkflowExecutionDetails.getActivityId());
        cv.put("ActivityType",
                objWorkflowExecutionDetails.getActivityType());
        cv.put("ActivityStatusID",
                objWorkflowExecutionDetails.getActivityStatusId());
        cv.put("ActivityStatus",
                objWorkflowExecutionDetails.getActivityStatus());
        cv.put("ActivityStatusDesc",
                objWorkflowExecutionDetails.getActivityStatusDesc());
        cv.put("ActivityStatusCode",
                objWorkflowExecutionDetails.getActivityStatusCode());
        cv.put("AllocatedTo",
                objWorkflowExecutionDetails.getAllocatedTo());
        cv.put("ReInspectionRequired",
                objWorkflowExecutionDetails.isReinspectionRequired());
        cv.put("Label1",
                objWorkflowExecutionDetails.getLabel1());
        cv.put("Label2",
                objWorkflowExecutionDetails.getLabel2());
        cv.put("Label3",
                objWorkflowExecutionDetails.getLabel3());
        cv.put("Label4",
                objWorkflowExecutionDetails.getLabel4());
        cv.put("Label5",
                objWorkflowExecutionDetails.getLabel5());
        cv.put("Label6",
                objWorkflowExecutionDetails.getLabel6());
        cv.put("Label7",
                objWorkflowExecutionDetails.getLabel7());
        cv.put("Label8",
                objWorkflowExecutionDetails.getLabel8());
        cv.put("InitiatorDetails",
                objWorkflowExecutionDetails.getInitiatorDetails());
        cv.put("Observation",
                objWorkflowExecutionDetails.getComments());
        cv.put("SortOrder",
                objWorkflowExecutionDetails.getSortOrder());
        cv.put("CreatedUserID",
                objWorkflowExecutionDetails.getCreatedUserId());
        cv.put("CreationDate",
                objWorkflowExecutionDetails.getCreationDate());

        cv.put("IsTaskRequired",
                objWorkflowExecutionDetails.isTaskRequired());
        cv.put("isDefaultWBSSelection", objWorkflowExecutionDetails.getIsDefaultWBSSelection());
        // SignatureData and AcceptReject_code are stored as an empty string rather than NULL when
        // absent. The list insert below stores them as given, so NULL can also appear.
        if (objWorkflowExecutionDetails.getSignatureData() != null) {
            cv.put("SignatureData",
                    objWorkflowExecutionDetails.getSignatureData());
        } else {
            cv.put("SignatureData", "");
        }
        cv.put("PHASE_TYPE",
                objWorkflowExecutionDetails.getPhaseType());
        if (objWorkflowExecutionDetails.getAcceptRejectCode() != null) {
            cv.put("AcceptReject_code",
                    objWorkflowExecutionDetails.getAcceptRejectCode());
        } else {
            cv.put("AcceptReject_code", "");
        }
        cv.put("PhaseId",
                objWorkflowExecutionDetails.getPhaseId());
        cv.put("LocalProjectId", objWorkflowExecutionDetails.getLocalProjectId());
        cv.put("IsCancelEnable", objWorkflowExecutionDetails.getIsCancelEnable());
        cv.put("IsAllowClone", objWorkflowExecutionDetails.isAllowClone());
        cv.put("CancelActivityCreate", objWorkflowExecutionDetails.isCancelActivityCreation());
        cv.put("isShowAlternateText", objWorkflowExecutionDetails.isShowAlternateText());
        cv.put("EmpIds", objWorkflowExecutionDetails.getEmpIds());
        cv.put("Locked", objWorkflowExecutionDetails.getLocked());
        cv.put("AcceptLevelDescription", objWorkflowExecutionDetails.getAcceptLabelDescription());
        cv.put("RejectLevelDescription", objWorkflowExecutionDetails.getRejectLabelDescription());
        cv.put("IsOffline", objWorkflowExecutionDetails.isOffline());
        cv.put("IsOfflineModified", objWorkflowExecutionDetails.isOfflineModified());
        cv.put("IsForceDownload", objWorkflowExecutionDetails.isForceDownload());
        cv.put("LocalScheduleID", objWorkflowExecutionDetails.getLocalScheduleId());
        cv.put("BOMNotRequired", objWorkflowExecutionDetails.isBomNotRequired());
        cv.put("LayoutNotRequired", objWorkflowExecutionDetails.isLayoutNotRequired());
        cv.put("BOMFileName", objWorkflowExecutionDetails.getBomFileName());
        cv.put("Layout", objWorkflowExecutionDetails.getLayout());
        cv.put("OutputLayout", objWorkflowExecutionDetails.getOutputLayout());
        cv.put("LayoutBase64string", objWorkflowExecutionDetails.getLayoutBase64String());

        // Returns the new row id, or -1 if the insert failed.
        return database.insert("PI_WorkflowActivitiesExecution",
                null, cv);

    }

    public long saveWorkFlowActivitiesExecutionList(
            List<WorkflowExecutionDetails> workflowExecutionDetailsList) {
        // All rows are inserted inside one transaction, so an exception on any row rolls back
        // every row of this call. SQLiteDatabase.insert reports a failed row by returning -1
        // rather than throwing, so such a row is skipped and the loop goes on.
        database.beginTransaction();
        long id = 0;
        try {
            for (WorkflowExecutionDetails obj : workflowExecutionDetailsList) {
                ContentValues cv = new ContentValues();
                cv.put("LocalExecutionID",
                        obj.getLocalExecutionId());
                cv.put("BPMExecutionID",
                        obj.getBpmExecutionId());
                cv.put("ProjectId", obj.getProjectId());
                cv.put("LocalProjectId",
                        obj.getLocalProjectId());
                cv.put("ScheduleID", obj.getScheduleId());
                cv.put("ExecutionId", obj.getExecutionId());
                cv.put("ObjectID", obj.getObjectId());
                cv.put("ChecklistID", obj.getCheckListId());
                cv.put("StartDate", obj.getStartDate());
                cv.put("IsEnable", obj.getIsEnable());
                cv.put("Active", obj.isActive());
                cv.put("ActivityId", obj.getActivityId());
                cv.put("ActivityType", obj.getActivityType());
                cv.put("ActivityStatusID",
                        obj.getActivityStatusId());
                cv.put("ActivityStatusDesc",
                        obj.getActivityStatusDesc());
                cv.put("ActivityStatusCode",
                        obj.getActivityStatusCode());
                cv.put("ActivityStatus", obj.getActivityStatus());
                cv.put("AllocatedTo", obj.getAllocatedTo());
                cv.put("ReInspectionRequired",
                        obj.isReinspectionRequired());
                cv.put("Label1", obj.getLabel1());
                cv.put("Label2", obj.getLabel2());
                cv.put("Label3", obj.getLabel3());
                cv.put("Label4", obj.getLabel4());
                cv.put("Label5", obj.getLabel5());
                cv.put("Label6", obj.getLabel6());
                cv.put("Label7", obj.getLabel7());
                cv.put("Label8", obj.getLabel8());
                cv.put("InitiatorDetails",
                        obj.getInitiatorDetails());
                cv.put("Observation", obj.getComments());
                cv.put("SortOrder", obj.getSortOrder());
                cv.put("CreatedUserID",
                        obj.getCreatedUserId());
                cv.put("CreationDate", obj.getCreationDate());
                cv.put("SignatureData",
                        obj.getSignatureData());
                cv.put("PHASE_TYPE", obj.getPhaseType());
                cv.put("AcceptReject_code",
                        obj.getAcceptRejectCode());
                cv.put("PhaseId", obj.getPhaseId());
                cv.put("IsCancelEnable", obj.getIsCancelEnable());

                cv.put("IsAllowClone", obj.isAllowClone());
                cv.put("IsReviewAll", obj.isReviewAll());
                cv.put("isShowAlternateText", obj.isShowAlternateText());
                cv.put("EmpIds", obj.getEmpIds());
                cv.put("Locked", obj.getLocked());
                cv.put("IsAllowToChangeResponse", obj.isAllowToChangeResponse());
                cv.put("AcceptLevelDescription", obj.getAcceptLabelDescription());
                cv.put("RejectLevelDescription", obj.getRejectLabelDescription());

                cv.put("IsTaskRequired", obj.isTaskRequired());
                cv.put("IsSignNotRequired", obj.isSignNotRequired());
                cv.put("IsCommentMandatory", obj.isCommentmandatory());
                cv.put("isDefaultWBSSelection", obj.getIsDefaultWBSSelection());
                cv.put("IsOffline", obj.isOffline());
                cv.put("IsOfflineModified", obj.isOfflineModified());
                cv.put("IsForceDownload", obj.isForceDownload());
                cv.put("LocalScheduleID", obj.getLocalScheduleId());
                cv.put("BOMNotRequired", obj.isBomNotRequired());
                cv.put("LayoutNotRequired", obj.isLayoutNotRequired());
                cv.put("BOMFileName", obj.getBomFileName());
                cv.put("Layout", obj.getLayout());
                cv.put("OutputLayout", obj.getOutputLayout());
                cv.put("LayoutBase64string", obj.getLayoutBase64String());
                id = database.insert(
                        "PI_WorkflowActivitiesExecution", null, cv);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // The exception is shown and not rethrown, so the caller only sees the returned id.
            // Toast needs a thread with a Looper, usually the main thread.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            database.endTransaction();
        }


        // Holds the row id of the last insert: 0 for an empty list, and -1 if the last insert
        // failed.
        return id;
    }

    public long save_Task(Task objTask) {
        long id = 0;
        try {
            ContentValues cv = new ContentValues();
            Log.i("Task Details:", String.valueOf(objTask.getTaskId()));

            // The shared helper fills the columns, and its result replaces the empty
            // ContentValues.
            cv = taskTableCommonCV(cv, objTask);
            id = database.insert("PI_Task", null, cv);
            // Marking the inspection modified and flagging the execution detail row run after the
            // insert. They also run when the insert returns -1, since insert does not throw.
            updateOfflineModified(objTask.getInspectionId());
            // The inspection id is passed as the schedule id that updateExecutionDetails matches
            // on.
            updateExecutionDetails(objTask.getInspectionId(), objTask.getExecutionDetailsId());
            return id;
        } catch (Exception ex) {
            // If a follow-up step throws after the insert, the row stays in the table and the
            // returned id is the inserted one.
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return id;
    }

    public long transactionHistoryTablecount() {
        // Counts every row in the table, with no filter.
        long id = DatabaseUtils.queryNumEntries(database, "PI_TransactionHistory");
        return id;
    }

    public long updateActivityProgress(String activityProgress,long projectId) {
        long affectedrows = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put("ActivityProgress", activityProgress);
            String whereClause = "ProjectId =? ";
            String[] whereArgs = new String[]{String.valueOf(projectId)};
            // Updates every inspection row with this ProjectId.
            affectedrows = database.update(
                    "PI_InspectionDetails", cv, whereClause,
                    whereArgs);
            return affectedrows;

        } catch (Exception ex) {
            return affectedrows;
        }
    }

    public int updateAttachment(long scheduleId) {
        int affectedRows = 0;
        try {
            ContentValues cv = new ContentValues();
            // Clears ShowAttachment on every checklist execution row of the schedule. The boolean
            // is stored as 0.
            cv.put("ShowAttachment", false);
            String whereClause = "ScheduleID =? ";
            String[] whereArgs = new String[]{String.valueOf(scheduleId)};
            affectedRows = database.update(
                    "PI_ChecklistExecutionDetails", cv, whereClause,
                    whereArgs);
            return affectedRows;

        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return affectedRows;
    }

    /**
     * Has no transaction and no try block. An exception stops the loop, leaving the earlier rows
     * already updated.
     */
    public void updateBOMChecklistExecutionId(List<BillOfMaterials> lstBom, String localId) {
        for (BillOfMaterials bom : lstBom) {

            ContentValues cv = new ContentValues();
            cv.put("ID_PI_ChecklistExecutionDetails", bom.getID_PI_CheckListExecutionDetails());
            // Each BOM row must match both the shared LocalId and its own _id.
            String whereClause = "LocalId =? AND _id =? ";
            String[] whereArgs = new String[]{String.valueOf(localId), String.valueOf(bom.getId())};
            database.update(
                    "PI_BOM_ChecklistExecutionDetails", cv, whereClause,
                    whereArgs);
        }
    }

    public void updateBOMExecutionDetailsAddOnline(BillOfMaterials objBOM) {
        try {
            ContentValues cv = new ContentValues();
            // Clears the offline-modified flag on the one BOM row with this _id.
            cv.put("IsOfflineModified", 0);
            database.update("PI_BOM_ChecklistExecutionDetails", cv, "_id = " + objBOM.getId(), null);
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void updateBOMMasterLocal(BillOfMaterials objBillOfMaterials) {

        try {

            ContentValues cv = new ContentValues();
            // Clears IsOffline on the BOM master rows matched below.
            cv.put("IsOffline", 0);
            // Text values are bound as arguments so quotes in them cannot break the query
            database.update("PI_BOM_BPM_MasterDetails", cv, "ID_PI_BPMActivitiesExecution = " + objBillOfMaterials.getID_PI_BPMActivitiesExecution() + " AND ShortDescription = ? AND ComponentDescription = ?"
                    + " AND Section = ? AND Length = ?",
                    new String[]{String.valueOf(objBillOfMaterials.getShortDescription()), String.valueOf(objBillOfMaterials.getComponentDescription()),
                            String.valueOf(objBillOfMaterials.getSection()), String.valueOf(objBillOfMaterials.getLength())});

        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public int updateBPMExecutionDetails(long scheduleId, String localId, boolean hasBOM) {
        // Same order as above: the schedule is marked modified first, outside the try block,
        // before the rows matching both the schedule and the LocalId are flagged as changed.
        updateOfflineModified(scheduleId);
        int affectedRows = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put("IsChanged", true);
            cv.put("HasBOM", hasBOM);
            String whereClause = "ScheduleID =? AND LocalId =? ";
            String[] whereArgs = new String[]{String.valueOf(scheduleId), localId};
            affectedRows = database.update(
                    "PI_ChecklistExecutionDetails", cv, whereClause,
                    whereArgs);
            return affectedRows;

        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return affectedRows;
    }

    public long updateChecklistExecutionDetails(ExecutionDetails objExcDtl) {
        long affectedRows = 0;
        try {
            ContentValues cv = new ContentValues();
            Log.i("ChecklistExec Details:",
                    String.valueOf(objExcDtl.getExecutionDetailsId()));

            cv.put("ScheduleID",
                    objExcDtl.getScheduleId());
            cv.put("ExecutionId",
                    objExcDtl.getExecutionId());
            cv.put("LocalId",
                    objExcDtl.getLocalDetailsId());
            cv.put("ExecutionDetailsID",
                    objExcDtl.getExecutionDetailsId());
            cv.put("AnswerId",
                    objExcDtl.getAnswerId());
            cv.put("ParentID",
                    objExcDtl.getParentId());
            cv.put("Observation",
                    objExcDtl.getObservation());
            cv.put("IsDeleted",
                    objExcDtl.isDeleted());

            cv.put("HasImages",
                    objExcDtl.isHasImages());
            cv.put("IsChanged",
                    objExcDtl.isChanged());
            cv.put("HasBOM",
                    objExcDtl.isHasBOM());
            cv.put("AnswerDesc",
                    objExcDtl.getAnswerDescription());
            cv.put("IsDisagreeResponse",
                    objExcDtl.getIsDisagreeResponse());
            cv.put("TaskCount",
                    objExcDtl.getTaskCount());
            cv.put("ShowAttachment",
                    objExcDtl.isShowAttached());
            cv.put("ScaleValue",
                    objExcDtl.getScaleValue());
            cv.put("IsSlider",
                    objExcDtl.getIsSlider());
            cv.put("IsRepeatQuestion",
                    objExcDtl.isRepeatQuestion());
            cv.put("RepeatOrder",
                    objExcDtl.getRepeatOrder());
            cv.put("RepeatQuestionId",
                    objExcDtl.getRepeatQuestionId());
            cv.put("FreeText",
                    objExcDtl.getDbFreeText());
            cv.put("IsObservationChanged",
                    objExcDtl.isObservationChanged());
            cv.put("AlternateText",
                    objExcDtl.getAlternateText());
            cv.put("isAlternateTextChanged",
                    objExcDtl.isAlternateTextChanged());
            cv.put("Latitude", objExcDtl.getLatitude());
            cv.put("Longitude", objExcDtl.getLongitude());
            cv.put("RepeatLevelId", objExcDtl.getRepeatLevelId());
            cv.put("RepeatLevelOrder", objExcDtl.getRepeatLevelOrder());
            cv.put("IsExeCopyResponse", objExcDtl.isExeCopyResponse());
            cv.put("FormulaResultValue", objExcDtl.getFormulaResultValue());
            cv.put("FormulaResultHeader", objExcDtl.getFormulaResultHeader());
            // The row is found by LocalId, which is also written above, so that column keeps the
            // same value.
            String whereClause = "LocalId =? ";
            String[] whereArgs = new String[]{String.valueOf(objExcDtl.getLocalDetailsId())};
            affectedRows = database.update(
                    "PI_ChecklistExecutionDetails", cv,
                    whereClause, whereArgs);
            // Runs only if the update did not throw, even when no row matched the LocalId.
            updateOfflineModified(objExcDtl.getScheduleId());
            return affectedRows;
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return affectedRows;
    }

    public long updateDeletedPinRowNumber(long localScheduleId) {
        long affectedrows = 0;
        try {
            ContentValues cv = null;
            cv = new ContentValues();

            String whereClause = "LocalScheduleID =? ";
            String[] whereArgs = new String[]{String.valueOf(localScheduleId)};
            // Resets the pin row number to 0 on every inspection row of this local schedule.
            cv.put("PinRowNo", 0);
            affectedrows = database.update("PI_InspectionDetails", cv,
                    whereClause, whereArgs);
            return affectedrows;

        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return affectedrows;
    }

    public int updateExecutionDetails(long scheduleId, long executionDetailsId) {
        int affectedRows = 0;
        try {
            ContentValues cv = new ContentValues();
            // Only flags the matching row as changed. No other column is touched.
            cv.put("IsChanged", true);
            String whereClause = "ScheduleID =?"
                    + "AND ExecutionDetailsID=?";
            String[] whereArgs = new String[]{String.valueOf(scheduleId), String.valueOf(executionDetailsId)};
            affectedRows = database.update(
                    "PI_ChecklistExecutionDetails", cv, whereClause,
                    whereArgs);
            return affectedRows;

        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return affectedRows;
    }

    public int updateExecutionDetailsOnAgree(long scheduleId, long parentId, boolean isDisagreeResponse, boolean isRepeatQue, String repeatQId) {
        // The schedule is marked as offline-modified before the update and outside the try block.
        // Any exception from that call reaches the caller, and the mark stays even if the update
        // below fails.
        updateOfflineModified(scheduleId);
        int affectedRows = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put("IsDisagreeResponse", isDisagreeResponse);
            cv.put("IsChanged", true);
            String whereClause;
            // For a repeated question the update is limited to one RepeatQuestionId. Otherwise it
            // covers every row under the parent in the schedule, including all repeats.
            if (isRepeatQue) {
                whereClause = "ParentID =? AND ScheduleID"
                        + " =? AND RepeatQuestionId =? ";
                String[] whereArgs = new String[]{String.valueOf(parentId), String.valueOf(scheduleId), String.valueOf(repeatQId)};
                affectedRows = database.update("PI_ChecklistExecutionDetails", cv, whereClause,
                        whereArgs);
            } else {
                whereClause = "ParentID =? AND ScheduleID"
                        + " =? ";
                String[] whereArgs = new String[]{String.valueOf(parentId), String.valueOf(scheduleId)};
                affectedRows = database.update("PI_ChecklistExecutionDetails", cv, whereClause,
                        whereArgs);
            }

            return affectedRows;

        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return affectedRows;
    }

    /**
     * Has no try block, so a database exception reaches the caller instead of being shown as a
     * toast.
     */
    public void updateExecutionFormulaTable(ExecutionFormulaDetails detail) {
        ContentValues cv = null;
        cv = new ContentValues();

        cv.put("formulaResultHeader", detail.getFormulaResultHeaderId());
        cv.put("formulaConfigID", detail.getFormulaConfigId());
        cv.put("formulaAnsConfigId", detail.getFormulaAnswerConfigId());
        cv.put("FormulaValues", detail.getFormulaValue());
        cv.put("RepeatOrder", detail.getRepeatOrder());
        cv.put("RepeatLevelOrder", detail.getRepeatLevelOrder());
        cv.put("RepeatLevelId", detail.getRepeatlevelId());
        cv.put("ChecklistConfigID", detail.getChecklistConfigId());
        cv.put("TempFormulaValues", detail.getTempFormulaValue());

        // Rows are matched only on the answer and formula config pair, not on the repeat columns.
        // Every row sharing that pair gets the same RepeatOrder, RepeatLevelOrder and
        // RepeatLevelId. If nothing matches, no row is inserted.
        String whereClause = "formulaAnsConfigId =? AND formulaConfigID =? ";

        String[] whereArgs = new String[]{String.valueOf(detail.getFormulaAnswerConfigId()), String.valueOf(detail.getFormulaConfigId())};
        database.update("PI_ExecutionformulaTable", cv, whereClause,
                whereArgs);


    }

    public void updateExecutionImageDetailList(ExecutionImages execution) {
        try {

            // Both image update methods write the same columns, keyed only by _id.
            ContentValues cv = getExeImgContentValues(execution);

            String whereClause = "_id =?";
            String[] whereArgs = new String[]{String.valueOf(execution.getId())};
            database.update("PI_ChecklistExecutionImages", cv,
                    whereClause, whereArgs);
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void updateExecutionImageDetails(ExecutionImages execution) {
        try {

            ContentValues cv = getExeImgContentValues(execution);

            String whereClause = "_id =?";
            String[] whereArgs = new String[]{String.valueOf(execution.getId())};
            database.update("PI_ChecklistExecutionImages", cv,
                    whereClause, whereArgs);
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
