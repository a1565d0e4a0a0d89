package com.drameno.proinspector;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Task.Task;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes inspection tables through the public database field. The caller must set
 * database and context before any call. Every method catches its own exceptions, shows the message
 * as a toast and returns a default value instead of throwing.
 */
public class InspectionSQLAdapter {

    public Context context;
    public SQLiteDatabase database;

    /**
     * Fills the given ContentValues in place and returns the same instance. A key the caller has
     * already put is overwritten by the task's value.
     */
    private ContentValues taskTableCommonCV(ContentValues cv, Task task) {
        cv.put("LocalId", task.getLocalDetailsId());
        cv.put("ScheduleID", task.getInspectionId());
        cv.put("ExecutionDetailsID", task.getExecutionDetailsId());
        cv.put("TaskID", task.getTaskId());
        cv.put("TaskTitle", task.getTaskTitle());
        cv.put("DueDate", task.getDueDate());
        cv.put("InternalUserID", task.getInternalUserId());
        cv.put("ExternalUserID", task.getExternalUserId());
        cv.put("IsShowContactUsers", task.isShowContactUsers());
        cv.put("Priority", task.getPriority());
        cv.put("Severity", task.getSeverity());
        cv.put("Status", task.getStatus());
        cv.put("TaskType", task.getTaskType());
        cv.put("ClosedDate", task.getClosedDate());
        cv.put("IsDeleted", task.isDeleted());
        cv.put("ScaleValue", task.getScaleValue());
        cv.put("AssignedTo", task.getAssignedTo());
        cv.put("NotificationMessage", task.getNotificationMessage());
        cv.put("IsChanged", task.getIsChanged());
        cv.put("TaskData", task.getTaskData());
        cv.put("IsAllowToEdit", task.getIsAllowToEdit());
        cv.put("IsAllowToChangeDueDate", task.getIsAllowToChangeDueDate());
        cv.put("IsAllowToChangeUser", task.getIsAllowToChangeUser());
        cv.put("StatusType", task.getStatusType());
        cv.put("ParentTaskOnlineId", task.getParentTaskOnlineId());
        cv.put("ParentTaskLocalId", task.getParentTaskLocalId());
        cv.put("EntityId", task.getEntityID());
        cv.put("ProductID", task.getProductID());
        cv.put("IsAllUser", task.getIsAllUser());
        cv.put("IsInspectionInitiator", task.getIsInspectionInitiator());
        cv.put("IsEnable", task.getIsEnable());
        cv.put("IsAllowToAddSubTask", task.isAllowToAddSubTask());
        cv.put("IsAllowToEditSubTask", task.isAllowToEditSubTask());
        cv.put("IsAllowToViewSubTask", task.isAllowToViewSubTask());
        cv.put("IsAllowToEditHorizontalDeployment", task.isAllowToEditHorizontalDeployment());
        cv.put("Latitude", task.getLatitude());
        cv.put("Longitude", task.getLongitude());
        cv.put("TaskReferenceNumber", task.getTaskReferenceNumber());
        cv.put("CreatedUser", task.getCreatedUser());
        cv.put("TaskTypes", task.getTaskTypes());
        return cv;
    }

    /**
     * Moves every row under parentScheduleId from currentPinRowNo to PinRowNo and rewrites its
     * label to match. For example, PinRowNo 3 gives the label "INSPECTION 3". Returns the number
     * of rows updated, or 0 when none match or the update throws.
     */
    private int updatePinRowNumber(long parentScheduleId, long currentPinRowNo, long PinRowNo) {
        String strLabel = "INSPECTION " + PinRowNo;
        int value = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put("PinRowNo", PinRowNo);
            cv.put("Label1SI", strLabel);
            // Both values are bound as arguments, so the row numbers and parent id are compared as
            // given.
            String where = "PinRowNo =? AND ParentScheduleId =? ";
            String whereArgs[] = {String.valueOf(currentPinRowNo), String.valueOf(parentScheduleId)};
            value = database.update("PI_InspectionDetails", cv, where, whereArgs);
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return value;
    }

     /**
      * The details argument is never read. Each call builds and returns a new object from the
      * cursor's current row. Callers that collect rows depend on this, so each list element is a
      * separate instance.
      */
     private WorkflowExecutionDetails workflowExecutionCommonSetValues(WorkflowExecutionDetails details, Cursor cursor) {
        WorkflowExecutionDetails tempDetails = new WorkflowExecutionDetails();
        tempDetails.setLocalExecutionId(cursor.getString(cursor.getColumnIndex("LocalExecutionID")));
        tempDetails.setBpmExecutionId(cursor.getLong(cursor.getColumnIndex("BPMExecutionID")));
        tempDetails.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
        tempDetails.setLocalProjectId(cursor.getLong(cursor.getColumnIndex("LocalProjectId")));
        tempDetails.setScheduleId(cursor.getLong(cursor.getColumnIndex("ScheduleID")));
        tempDetails.setExecutionId(cursor.getLong(cursor.getColumnIndex("ExecutionId")));
        tempDetails.setObjectId(cursor.getLong(cursor.getColumnIndex("ObjectID")));
        tempDetails.setCheckListId(cursor.getInt(cursor.getColumnIndex("ChecklistId")));
        tempDetails.setStartDate(cursor.getString(cursor.getColumnIndex("StartDate")));
        tempDetails.setIsEnable(cursor.getInt(cursor.getColumnIndex("IsEnable")));
        // Flag columns are stored as integers. Only 1 maps to true, and any other value, including
        // 0, maps to false.
        tempDetails.setActive(cursor.getInt(cursor.getColumnIndex("Active")) == 1);
        tempDetails.setActivityId(cursor.getLong(cursor.getColumnIndex("ActivityId")));
        tempDetails.setActivityType(cursor.getString(cursor.getColumnIndex("ActivityType")));
        tempDetails.setActivityStatusId(cursor.getInt(cursor.getColumnIndex("ActivityStatusID")));
        tempDetails.setActivityStatusDesc(cursor.getString(cursor.getColumnIndex("ActivityStatusDesc")));
        tempDetails.setActivityStatusCode(cursor.getString(cursor.getColumnIndex("ActivityStatusCode")));
        tempDetails.setActivityStatus(cursor.getString(cursor.getColumnIndex("ActivityStatus")));
        tempDetails.setAllocatedTo(cursor.getLong(cursor.getColumnIndex("AllocatedTo")));
        tempDetails.setReinspectionRequired(cursor.getLong(cursor.getColumnIndex("ReInspectionRequired")) == 1);
        tempDetails.setLabel1(cursor.getString(cursor.getColumnIndex("Label1")));
        tempDetails.setLabel2(cursor.getString(cursor.getColumnIndex("Label2")));
        tempDetails.setLabel3(cursor.getString(cursor.getColumnIndex("Label3")));
        tempDetails.setLabel4(cursor.getString(cursor.getColumnIndex("Label4")));
        tempDetails.setLabel5(cursor.getString(cursor.getColumnIndex("Label5")));
        tempDetails.setLabel6(cursor.getString(cursor.getColumnIndex("Label6")));
        tempDetails.setLabel7(cursor.getString(cursor.getColumnIndex("Label7")));
        tempDetails.setLabel8(cursor.getString(cursor.getColumnIndex("Label8")));
        tempDetails.setInitiatorDetails(cursor.getString(cursor.getColumnIndex("InitiatorDetails")));
        tempDetails.setComments(cursor.getString(cursor.getColumnIndex("Observation")));
        tempDetails.setSortOrder(cursor.getInt(cursor.getColumnIndex("SortOrder")));
        tempDetails.setCreatedUserId(cursor.getInt(cursor.getColumnIndex("CreatedUserID")));
        tempDetails.setCreationDate(cursor.getString(cursor.getColumnIndex("CreationDate")));
        tempDetails.setSignatureData(cursor.getString(cursor.getColumnIndex("SignatureData")));
        tempDetails.setPhaseType(cursor.getString(cursor.getColumnIndex("PHASE_TYPE")));
        tempDetails.setAcceptRejectCode(cursor.getString(cursor.getColumnIndex("AcceptReject_code")));
        tempDetails.setPhaseId(cursor.getLong(cursor.getColumnIndex("PhaseId")));
        tempDetails.setIsCancelEnable(cursor.getInt(cursor.getColumnIndex("IsCancelEnable")));
        tempDetails.setBpmDefId(cursor.getInt(cursor.getColumnIndex("BpmDefId")));
        tempDetails.setAllowClone(cursor.getInt(cursor.getColumnIndex("IsAllowClone")) == 1);
        tempDetails.setCancelActivityCreation(cursor.getInt(cursor.getColumnIndex("CancelActivityCreate")) == 1);
        tempDetails.setReviewAll(cursor.getInt(cursor.getColumnIndex("IsReviewAll")) == 1);
        tempDetails.setShowAlternateText(cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1);
        tempDetails.setEmpIds(cursor.getString(cursor.getColumnIndex("EmpIds")));
        tempDetails.setLocked(cursor.getInt(cursor.getColumnIndex("Locked")));
        tempDetails.setAllowToChangeResponse(cursor.getInt(cursor.getColumnIndex("IsAllowToChangeResponse")) == 1);
        tempDetails.setAcceptLabelDescription(cursor.getString(cursor.getColumnIndex("AcceptLevelDescription")));
        tempDetails.setRejectLabelDescription(cursor.getString(cursor.getColumnIndex("RejectLevelDescription")));
        tempDetails.setTaskRequired(cursor.getInt(cursor.getColumnIndex("IsTaskRequired")) == 1);
        tempDetails.setSignNotRequired(cursor.getInt(cursor.getColumnIndex("IsSignNotRequired")) == 1);
        tempDetails.setCommentmandatory(cursor.getInt(cursor.getColumnIndex("IsCommentMandatory")) == 1);
        tempDetails.setIsDefaultWBSSelection(cursor.getInt(cursor.getColumnIndex("isDefaultWBSSelection")));
        tempDetails.setOffline(cursor.getInt(cursor.getColumnIndex("IsOffline")) == 1);
        tempDetails.setOfflineModified(cursor.getInt(cursor.getColumnIndex("IsOfflineModified")) == 1);
        tempDetails.setForceDownload(cursor.getInt(cursor.getColumnIndex("IsForceDownload")) == 1);
        tempDetails.setLocalScheduleId(cursor.getInt(cursor.getColumnIndex("LocalScheduleID")));
        tempDetails.setBomFileName(cursor.getString(cursor.getColumnIndex("BOMFileName")));
        tempDetails.setLayout(cursor.getString(cursor.getColumnIndex("Layout")));
        tempDetails.setLayoutBase64String(cursor.getString(cursor.getColumnIndex("LayoutBase64string")));
        tempDetails.setOutputLayout(cursor.getString(cursor.getColumnIndex("OutputLayout")));
        tempDetails.setLayoutNotRequired(cursor.getInt(cursor.getColumnIndex("LayoutNotRequired")) == 1);
        tempDetails.setBomNotRequired(cursor.getInt(cursor.getColumnIndex("BOMNotRequired")) == 1);
        return tempDetails;
    }

    /**
     * The where and orderBy strings go into the query as written, with no bound arguments. They
     * must already be complete SQL fragments. Returns the details of the last row in orderBy
     * order, or null when no row matches or the query throws.
     */
    private WorkflowExecutionDetails workflowExecutionDetailsCommonQuery(String where, String orderBy) {
        WorkflowExecutionDetails execution = null;
        Cursor cursor = null;
        try {
            // This column list must contain every column read in workflowExecutionCommonSetValues.
            // A column left out here gives an index of -1 there and fails the read.
            String[] columns = {
                    "LocalExecutionID", "BPMExecutionID", "ProjectId",
                    "ScheduleID", "ExecutionId", "LocalProjectId",
                    "LocalScheduleID", "ObjectID", "ChecklistID",
                    "StartDate", "IsEnable", "Active",
                    "ActivityId", "ActivityType", "ActivityStatus",
                    "ActivityStatusID", "ActivityStatusDesc", "BpmDefId",
                    "ActivityStatusCode", "AllocatedTo", "ReInspectionRequired",
                    "Label1", "Label2", "Label3", "Label4",
                    "Label5", "Label6", "Label7", "Label8",
                    "InitiatorDetails", "Observation", "SortOrder",
                    "CreatedUserID", "CreationDate", "SignatureData",
                    "PHASE_TYPE", "AcceptReject_code", "IsCancelEnable",
                    "PhaseId", "isShowAlternateText", "IsAllowClone",
                    "CancelActivityCreate", "IsReviewAll",
                    "EmpIds", "Locked", "IsAllowToChangeResponse",
                    "IsOffline", "IsOfflineModified", "IsForceDownload",
                    "AcceptLevelDescription", "RejectLevelDescription", "IsTaskRequired",
                    "IsSignNotRequired", "IsCommentMandatory", "isDefaultWBSSelection",
                    "BOMNotRequired", "LayoutNotRequired", "Layout", "BOMFileName",
                    "OutputLayout", "LayoutBase64string"};
            cursor = database.query("PI_WorkflowActivitiesExecution", columns, where, null, null, null, orderBy);
            // Each pass replaces the previous result, so only the final row is kept.
            while (cursor.moveToNext()) {
                execution = workflowExecutionCommonSetValues(execution, cursor);
            }
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return execution;
    }

    /**
     * Same query as workflowExecutionDetailsCommonQuery, but keeps every row in cursor order.
     * Returns an empty list on no match. If a row fails to read, the rows already added are still
     * returned.
     */
    private List<WorkflowExecutionDetails> workflowExecutionDetailsListCommonQuery(String where, String orderBy) {
        List<WorkflowExecutionDetails> execution = new ArrayList<>();
        WorkflowExecutionDetails details = null;
        Cursor cursor = null;
        try {
            String[] columns = {
                    "LocalExecutionID", "BPMExecutionID", "ProjectId",
                    "ScheduleID", "ExecutionId", "LocalProjectId",
                    "LocalScheduleID", "ObjectID", "ChecklistID",
                    "StartDate", "IsEnable", "Active",
                    "ActivityId", "ActivityType", "ActivityStatus",
                    "ActivityStatusID", "ActivityStatusDesc", "BpmDefId",
                    "ActivityStatusCode", "AllocatedTo", "ReInspectionRequired",
                    "Label1", "Label2", "Label3", "Label4",
                    "Label5", "Label6", "Label7", "Label8",
                    "InitiatorDetails", "Observation", "SortOrder",
                    "CreatedUserID", "CreationDate", "SignatureData",
                    "PHASE_TYPE", "AcceptReject_code", "IsCancelEnable",
                    "PhaseId", "isShowAlternateText", "IsAllowClone",
                    "CancelActivityCreate", "IsReviewAll",
                    "EmpIds", "Locked", "IsAllowToChangeResponse",
                    "IsOffline", "IsOfflineModified", "IsForceDownload",
                    "AcceptLevelDescription", "RejectLevelDescription", "IsTaskRequired",
                    "IsSignNotRequired", "IsCommentMandatory", "isDefaultWBSSelection",
                    "BOMNotRequired", "LayoutNotRequired", "Layout", "BOMFileName",
                    "OutputLayout", "LayoutBase64string"};
            // The columns array has to stay the same as the one in
            // workflowExecutionDetailsCommonQuery, because both feed the same row reader.
            cursor = database.query("PI_WorkflowActivitiesExecution", columns, where, null, null, null, orderBy);
            while (cursor.moveToNext()) {
                details = workflowExecutionCommonSetValues(details, cursor);
                execution.add(details);
            }
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return execution;
    }

    /**
     * Returns true only when the configuration row for AnswerCC has MultipleAnswers equal to 1.
     * Returns false when no row matches or the query throws.
     */
    public boolean CheckIsMultipleAnswerQuestion(long AnswerCC) {
        boolean multipleAnswer = false;
        String[] columns = {"ChecklistID", "ChecklistConfigID", "Type",
                "DefaultDescription", "Description", "ParentID",
                "MultipleAnswers", "IsFreeText", "IsMandatory",
                "IsCritical", "IsForceAttachment", "IsForceTask",
                "IsForceComments", "IsHiddenQuestion", "IsTerminate",
                "AlertText", "AlertText_URL", "FreeTextType",
                "FreeTextList", "SortOrder", "UniqueCode",
                "MoveTo", "IsDynamicResponse", "FormulaHeaderId",
                "FormulaExpressions", "FormulaOutputType", "CompareValueFrom",
                "CompareValueTo", "FormulaPositive", "FormulaNegative",
                "ID_DefaultAnswer", "ScaleColourCode"};
        Cursor cursor = null;
        try {
            // AnswerCC is a long, so the concatenated clause is always a plain numeric comparison.
            String where = "ChecklistConfigID = " + AnswerCC;
            cursor = database.query("PI_ChecklistConfiguration", columns, where, null, null, null, null);
            // the last row read decides the result
            while (cursor.moveToNext()) {
                int MultipleAnswer = cursor.getInt(cursor.getColumnIndex("MultipleAnswers"));
                multipleAnswer = MultipleAnswer == 1;
            }
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return multipleAnswer;
    }

    /**
     * Returns the colour code of the answer with the highest ScaleValue recorded for the schedule.
     * Returns "" when there are no answers, when the stored colour is null, or when the query
     * throws.
     */
    public String InspectionPinColour(long localScheduleId) {
        String colourCode = "";
        Cursor cursor = null;
        try {
            // Descending ScaleValue puts the highest-scoring answer first, and only that first row
            // is used.
            String InspRawQuery = "Select CC.ScaleColourCode from PI_ChecklistExecutionDetails CED INNER JOIN " +
                    "PI_ChecklistConfiguration CC " +
                    "ON CC.ChecklistConfigID = CED.AnswerId" +
                    " WHERE CED.ScheduleId  = " + localScheduleId + " ORDER BY CED.ScaleValue DESC";
            cursor = database.rawQuery(InspRawQuery, null);
            if (cursor != null) {
                cursor.moveToFirst();
                // The counter lets only the first row set colourCode. Later rows are stepped over
                // without changing it.
                int i = 1;
                while (!cursor.isAfterLast()) {
                    if (i == 1) {
                        colourCode = cursor.getString(0);
                    }
                    i++;
                    cursor.moveToNext();
                }
                cursor.close();
            }
            // A NULL ScaleColourCode comes back as null and is turned into "" here, so callers
            // never receive null.
            if (colourCode == null)
                return "";
            else
                return colourCode;
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return "";
    }

    /**
     * Inserts all enterprises in one transaction. Returns the row id of the last insert, or 0 for
     * an empty list. insert returns -1 rather than throwing when a row is rejected, so a rejected
     * row does not roll back the others.
     */
    public long SaveEnterpriseTables(List<Enterprise> enterpriseTables) {
        long postId = 0;
        database.beginTransaction();
        try {
            for (Enterprise enterprisedata : enterpriseTables) {
                ContentValues cv = new ContentValues();
                cv.put("EnterpriseId", enterprisedata.getEnterpriseId());
                cv.put("EnterpriseDesc", enterprisedata.getDescription());
                postId = database.insert("PI_Enterprise", null, cv);
            }
            // This is reached only if the whole loop finishes. An exception skips it, so
            // endTransaction rolls back every insert made so far.
            database.setTransactionSuccessful();
        }
        catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        finally {
            // This must run on every path to end the transaction. Leaving it open would keep the
            // database locked for other callers.
            database.endTransaction();
        }
        // After a rollback this can still hold the id of a row that no longer exists.
        return postId;
    }

    /**
     * Inserts a single row without a transaction. Returns the new row id, -1 if the insert is
     * rejected, or 0 if an exception is thrown before the insert runs.
     */
    public long SaveRefreshTables(RefreshTables refreshTables) {
        long id = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put("TableName", refreshTables.getTableName());
            cv.put("TableCode", refreshTables.getTableCode());
            cv.put("ChecklistID", refreshTables.getChecklistId());
            cv.put("LookUpTypeId", refreshTables.getLookUpTypeId());
            cv.put("UpdatedDate", refreshTables.getUpdatedDate());
            cv.put("RefreshValue", refreshTables.getRefreshValue());
            cv.put("RecordCount", refreshTables.getRecordCount());
            id = database.insert("PI_RefreshTables", null, cv);
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return id;
    }

}
