package com.drameno.proinspector;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Task.Task;
import com.drameno.proinspector.Task.TaskDetails;
import com.drameno.proinspector.Task.TaskImages;
import com.drameno.proinspector.Task.Tasks;

/**
 * Errors in most methods are shown as a Toast and swallowed. Those calls need a thread with a
 * Looper, because otherwise creating the Toast itself throws.
 */
public class InspectionSQLAdapter {
    public Context context;
    public SQLiteDatabase database;

    /**
     * Rebuilds the whole row from the stored checklist execution detail, changing only the slider
     * fields, the observation and the change flag. A null observation throws NullPointerException
     * before anything is written. The result is the number of rows updated, not a row id.
     */
    public long updateSliderResponse(String LocalId, double sliderValue, String observation) {
        ExecutionDetails ch = getChecklistExecutionDetailsByID(LocalId);
        long id = 0;
        ContentValues values = new ContentValues();
        Log.i("ChecklistExec Details:", String.valueOf(ch.getExecutionDetailsId()));
        values.put("ScheduleID", ch.getScheduleId());
        values.put("ExecutionId", ch.getExecutionId());
        values.put("LocalId", ch.getLocalDetailsId());
        values.put("ExecutionDetailsID", ch.getExecutionDetailsId());
        values.put("AnswerId", ch.getAnswerId());
        values.put("ParentID", ch.getParentId());
        values.put("ScaleValue", sliderValue);
        // A blank or whitespace-only observation keeps the stored one, so a slider change never
        // clears an earlier observation.
        values.put("Observation", (observation.trim().isEmpty() ? ch.getObservation() : observation));
        values.put("IsDeleted", ch.isDeleted());
        values.put("HasImages", ch.isHasImages());
        // Always set to true, so the row counts as changed whatever the stored flag was.
        values.put("IsChanged", true);
        values.put("HasBOM", ch.isHasBOM());
        values.put("IsDisagreeResponse", ch.getIsDisagreeResponse());
        values.put("TaskCount", ch.getTaskCount());
        values.put("ShowAttachment", ch.isShowAttached());
        values.put("ScaleValue", sliderValue);
        values.put("IsSlider", 1);
        values.put("IsRepeatQuestion", ch.isRepeatQuestion());
        values.put("RepeatOrder", ch.getRepeatOrder());
        values.put("RepeatQuestionId", ch.getRepeatQuestionId());
        values.put("IsObservationChanged", ch.isObservationChanged());
        values.put("Latitude", ch.getLatitude());
        values.put("Longitude", ch.getLongitude());
        values.put("RepeatLevelId", ch.getRepeatLevelId());
        values.put("RepeatLevelOrder", ch.getRepeatLevelOrder());
        values.put("FormulaResultValue", ch.getFormulaResultValue());
        values.put("FormulaResultHeader", ch.getFormulaResultHeader());

        String[] whereIdso = {String.valueOf(LocalId)};
        id = database.update("PI_ChecklistExecutionDetails", values,
                "LocalId =? ", whereIdso);
        // Runs only after the row update, so the schedule is flagged as modified offline even if
        // no row matched LocalId.
        updateOfflineModified(ch.getScheduleId());
        return id;
    }

    /**
     * Closes one sub-inspection. Matching on both the local schedule id and the parent schedule id
     * keeps a reused local id under another parent from being touched.
     */
    public long updateSubInspection(Inspection inspection) {
        try {
            long id = 0;
            ContentValues values = new ContentValues();
            values.put("StatusIdSI", 10);
            values.put("GroupCodeSI", "CL");
            values.put("GroupDescriptionSI", "Closed");
            values.put("StatusDescriptionSI", inspection.getStatusDescriptionSI());
            values.put("ScheduleID", inspection.getInspectionID());
//            for Pin colour for Sub Inspection
            values.put("PinColour", inspection.getPinColour());

            String[] whereArgs = {String.valueOf(inspection.getLocalScheduleId()), String.valueOf(inspection.getParentScheduleId())};
            id = database.update("PI_InspectionDetails", values,
                    "LocalScheduleID =? AND ParentScheduleId =? ", whereArgs);
            return id;
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return 0;
    }


    /**
     * A soft delete: the row stays in PI_InspectionDetails with IsDelete set to 1.
     */
    public long updateSubInspectionDeletedStatus(long subInspectionLSId) {
        try {
            long id = 0;
            ContentValues values = new ContentValues();
            String[] whereIds = {String.valueOf(subInspectionLSId)};
            values.put("IsDelete", 1);
            id = database.update("PI_InspectionDetails", values,
                    "LocalScheduleID =? ", whereIds);
            return id;
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return 0;
    }

    /**
     * Uses the same StatusIdSI as updateSubInspection, so only GroupCodeSI and its description
     * tell "Ready to Upload" apart from "Closed".
     */
    public long updateSubInspectionStatus(Inspection inspection) {
        try {
            long id = 0;
            ContentValues values = new ContentValues();
            values.put("StatusIdSI", 10);
            values.put("GroupCodeSI", "RU");
            values.put("GroupDescriptionSI", "Ready to Upload");
            values.put("StatusDescriptionSI", inspection.getStatusDescriptionSI());
            values.put("ScheduleID", inspection.getInspectionID());
            String[] whereArgs = {String.valueOf(inspection.getLocalScheduleId()), String.valueOf(inspection.getParentScheduleId())};
            id = database.update("PI_InspectionDetails", values,
                    "LocalScheduleID =? AND ParentScheduleId =? ", whereArgs);
            return id;
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return 0;
    }

    /**
     * Matches on LocalTaskId in the same way as updateSubTaskListByLocalTaskId. Returns 0 when an
     * exception is caught.
     */
    public long updateSubTaskListByLocalId(Tasks tasks) {
        long id = 0;
        try {
            ContentValues contentValues = new ContentValues();
            id = database.update("SubTaskListTable", subTaskCommonCV(contentValues, tasks), "LocalTaskId = " + tasks.getLocalId(), null);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return id;
    }

    public long updateSubTaskListByLocalTaskId(Tasks tasks) {
        long id = 0;
        try {
            ContentValues contentValues = new ContentValues();
            id = database.update("SubTaskListTable", subTaskCommonCV(contentValues, tasks), "LocalTaskId = " + tasks.getLocalId(), null);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return id;
    }

    /**
     * Matches on the online TaskID. Rows that have no online id yet are not reached.
     */
    public long updateSubTaskListByTaskId(Tasks tasks) {
        long id = 0;
        try {
            ContentValues contentValues = new ContentValues();
            id = database.update("SubTaskListTable", subTaskCommonCV(contentValues, tasks), "TaskID = " + tasks.getTaskId(), null);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return id;
    }

    /**
     * Only positive online ids are used. Rows matched on TaskID receive the local id.
     */
    public void updateSubTaskListLocalId(long taskOnlineId, long taskLocalId) {
        try {
            if (taskOnlineId > 0) {
                ContentValues values = new ContentValues();
                String[] whereArgs = {String.valueOf(taskOnlineId)};
                values.put("LocalTaskId", taskLocalId);
                database.update("SubTaskListTable", values, "TaskID =? ", whereArgs);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rows are matched on LocalTaskId against the second argument, and TaskID receives the first.
     * Nothing is written unless both are positive.
     */
    public void updateSubTaskListOnlineId(long localId, long onlineId) {
        try {
            if (localId > 0 && onlineId > 0) {
                ContentValues values = new ContentValues();
                String[] whereArgs = {String.valueOf(onlineId)};
                values.put("TaskID", localId);
                database.update("SubTaskListTable", values, "LocalTaskId =? ", whereArgs);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Copies the parent's online id onto every sub-task row that points at the parent's local id.
     * Both ids must be positive.
     */
    public void updateSubTaskListOnlineParentId(long Id, long parentId) {
        try {
            if (Id > 0 && parentId > 0) {
                ContentValues values = new ContentValues();
                String[] whereArgs = {String.valueOf(parentId)};
                values.put("ParentTaskOnlineId", Id);
                database.update("SubTaskListTable", values, "ParentTaskLocalId =? ", whereArgs);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public long updateSubInspectionLabelOffline(long subInspectionId, String value) {
        try {
            long id = 0;
            ContentValues values = new ContentValues();
            values.put("Label1SI", value);
            // Marks the label as edited offline alongside the new value.
            values.put("LabelChanged", true);
            String[] whereIds = {String.valueOf(subInspectionId)};
            id = database.update("PI_InspectionDetails", values,
                    "LocalScheduleID =? ", whereIds);
            return id;
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return 0;
    }

    /**
     * Changes only the group code and description, and leaves StatusIdSI as it was.
     */
    public long updateSubInspectionDisagree(long subInspectionLocalScheduleId) {
        try {
            long id = 0;
            ContentValues values = new ContentValues();
            String[] whereIds = {String.valueOf(subInspectionLocalScheduleId)};
            values.put("GroupCodeSI", "DA");
            values.put("GroupDescriptionSI", "DisAgree");
            id = database.update("PI_InspectionDetails", values,
                    "LocalScheduleID =? ", whereIds);
            return id;
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return 0;
    }

    /**
     * The task row is written first, then the schedule is marked offline-modified and its
     * execution detail is refreshed. update_Task does only the first step.
     */
    public long updateTask(Task task) {
        long id = 0;
        try {
            ContentValues values = new ContentValues();
            Log.i("Task UpdateTable:", String.valueOf(task.getTaskId()));
            String[] whereArgs = {String.valueOf(task.getId())};
            id = database.update("PI_Task", taskTableCommonCV(values, task), "_id =?", whereArgs);
            updateOfflineModified(task.getInspectionId());
            updateExecutionDetails(task.getInspectionId(), task.getExecutionDetailsId());

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return id;
    }

    /**
     * Writes just the PI_Task row and leaves the offline-modified flag and execution details
     * unchanged.
     */
    public long update_Task(Task task) {
        long id = 0;
        try {
            ContentValues values = new ContentValues();
            Log.i("Task UpdateTable:", String.valueOf(task.getTaskId()));
            String[] whereArgs = {String.valueOf(task.getId())};
            id = database.update("PI_Task", taskTableCommonCV(values, task), "_id =?", whereArgs);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return id;
    }

    /**
     * Only rows with IsDeleted 0 are moved to the new LocalId, so deleted task rows keep the old
     * link. There is no catch here, so database errors reach the caller.
     */
    public void updateTaskByLocalDetailsID(String LocalId, String taskLocalId, long inspectionID, long distributionId) {
        ContentValues values = new ContentValues();
        values.put("LocalId", taskLocalId);
        values.put("EntityId", inspectionID);
        values.put("ProductID", distributionId);
        String[] whereIds = {String.valueOf(LocalId), String.valueOf(0)};
        database.update("PI_Task", values,
                "LocalId =? AND IsDeleted =?", whereIds);

    }

    //   Updating Task details in TaskDetails Table
    public long updateTaskDetails(TaskDetails taskDetails) {
        // Rows are matched on _id. The result is the number of rows updated, and 0 after an
        // exception.
        int rows = 0;
        try {
            ContentValues values = new ContentValues();
            Log.i("TaskDetails Details:", String.valueOf(taskDetails.getTaskId()));
            values.put("TaskID", taskDetails.getTaskId());
            values.put("CreatedUser", taskDetails.getCreatedUser());
            values.put("Description", taskDetails.getDescription());
            values.put("CreatedUserID", taskDetails.getCreatedUserId());
            values.put("CreationDate", taskDetails.getCreationDate());
            values.put("IsChanged", taskDetails.isChanged());
            values.put("Latitude", taskDetails.getLatitude());
            values.put("Longitude", taskDetails.getLongitude());

            String[] whereArgs = {String.valueOf(taskDetails.getId())};
            rows = database.update("PI_TaskDetails",
                    values, "_id =?",
                    whereArgs);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return rows;
    }

    // Marks the checklist execution detail as having a task
    public long updateTaskCount(long ExecutionDetailsId) {
        // Writes 1, not a count, so the column acts as a has-task flag. Rows are matched on _id,
        // not on ExecutionDetailsID.
        int rows = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("TaskCount", 1);
            rows = database.update("PI_ChecklistExecutionDetails",
                    values, "_id = " + ExecutionDetailsId, null);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return rows;
    }

    //   Updating Task images in TaskImages Table
    public long updateTaskImages(TaskImages taskImages) {
        // Images are matched by their own _id. The Base64 text is stored alongside the path, so
        // both must be kept consistent by the caller.
        int rows = 0;
        try {
            ContentValues values = new ContentValues();
            Log.i("TaskImages Details:", String.valueOf(taskImages.getTaskDetailsId()));
            values.put("TaskID", taskImages.getTaskId());
            values.put("TaskDetailsID", taskImages.getTaskDetailsId());
            values.put("ImageName", taskImages.getImageName());
            values.put("ImageID", taskImages.getImageId());
            values.put("ImageBase64String", taskImages.getBase64String());
            values.put("ImagePath", taskImages.getImagePath());

            String[] whereArgs = {String.valueOf(taskImages.getId())};
            rows = database.update("PI_TaskImages",
                    values, "_id =?",
                    whereArgs);

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return 0;
        }
        return rows;
    }

    /**
     * Both tables carry the parent link and are updated together so sub-task lists stay in step
     * with PI_Task. A zero online id skips the update, while negative ids still run. There is no
     * transaction, so if the first update throws, the second never runs.
     */
    public void updateTaskParentLocalId(long onlineId, long localId) {
        try {
            if (onlineId != 0) {
                ContentValues values = new ContentValues();
                String[] whereArgs = {String.valueOf(onlineId)};
                values.put("ParentTaskLocalId", localId);
                database.update("PI_Task", values, "ParentTaskOnlineId =? ", whereArgs);
                database.update("SubTaskListTable", values, "ParentTaskOnlineId =? ", whereArgs);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rows are matched on ParentTaskLocalId against the second argument, and ParentTaskOnlineId
     * receives the first. A zero second argument skips both tables.
     */
    public void updateTaskParentOnlineId(long localId, long OnlineId) {
        try {
            if (OnlineId != 0) {
                ContentValues values = new ContentValues();
                String[] whereArgs = {String.valueOf(OnlineId)};
                values.put("ParentTaskOnlineId", localId);
                database.update("PI_Task", values, "ParentTaskLocalId =? ", whereArgs);
                database.update("SubTaskListTable", values, "ParentTaskLocalId =? ", whereArgs);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    //    Update WorkflowActivitiesExecution
    public long updateWorkFlowActivitiesExecution(WorkflowExecutionDetails wEx) {
        // Every column is rewritten from wEx, so any field left unset on wEx overwrites the stored
        // value. The result is the number of rows matched, and 0 if nothing matched or an
        // exception was caught.
        int rows = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("LocalExecutionID", wEx.getLocalExecutionId());
            values.put("BPMExecutionID", wEx.getBpmExecutionId());
            values.put("ProjectId", wEx.getProjectId());
            values.put("LocalProjectId", wEx.getLocalProjectId());
            values.put("ScheduleID", wEx.getScheduleId());
            values.put("ExecutionId", wEx.getExecutionId());
            values.put("ObjectID", wEx.getObjectId());
            values.put("ChecklistID", wEx.getCheckListId());
            values.put("StartDate", wEx.getStartDate());
            values.put("IsEnable", wEx.getIsEnable());
            values.put("Active", wEx.isActive());
            values.put(InspectionDataBaseHelper.ACTIVITYID, wEx.getActivityId());
            values.put("ActivityType", wEx.getActivityType());
            values.put(InspectionDataBaseHelper.ACTIVITY_STATUSID, wEx.getActivityStatusId());

            values.put(InspectionDataBaseHelper.ACTIVITY_STATUS_DESCRIPTION, wEx.getActivityStatusDesc());
            values.put(InspectionDataBaseHelper.ACTIVITY_STATUSCODE, wEx.getActivityStatusCode());
            values.put(InspectionDataBaseHelper.ACTIVITY_STATUS, wEx.getActivityStatus());
            values.put(InspectionDataBaseHelper.ALLOCATED_TO, wEx.getAllocatedTo());
            values.put("ReInspectionRequired", wEx.isReinspectionRequired());
            values.put("Label1", wEx.getLabel1());
            values.put("Label2", wEx.getLabel2());
            values.put("Label3", wEx.getLabel3());
            values.put("Label4", wEx.getLabel4());
            values.put("Label5", wEx.getLabel5());
            values.put("Label6", wEx.getLabel6());
            values.put("Label7", wEx.getLabel7());
            values.put("Label8", wEx.getLabel8());
            values.put("InitiatorDetails", wEx.getInitiatorDetails());
            values.put("Observation", wEx.getComments());
            values.put("SortOrder", wEx.getSortOrder());
            values.put("CreatedUserID", wEx.getCreatedUserId());
            values.put("CreationDate", wEx.getCreationDate());
            values.put("SignatureData", wEx.getSignatureData());
            values.put("PHASE_TYPE", wEx.getPhaseType());
            values.put(InspectionDataBaseHelper.ACCEPT_REJECT_CODE, wEx.getAcceptRejectCode());
            values.put("IsSignNotRequired", wEx.isSignNotRequired());
            values.put("IsCommentMandatory", wEx.isCommentmandatory());
            values.put("IsTaskRequired", wEx.isTaskRequired());
            values.put("IsCancelEnable", wEx.getIsCancelEnable());
            values.put("isShowAlternateText", wEx.isShowAlternateText());
            values.put("isDefaultWBSSelection", wEx.getIsDefaultWBSSelection());
            values.put("IsOffline", wEx.isOffline());
            values.put("IsOfflineModified", wEx.isOfflineModified());
            values.put("IsForceDownload", wEx.isForceDownload());
            //For update local scheduleID for Subinspection
            values.put("LocalScheduleID", wEx.getLocalScheduleId());

//             Bom Layout
            values.put("BOMNotRequired", wEx.isBomNotRequired());
            values.put("LayoutNotRequired", wEx.isLayoutNotRequired());
            values.put("BOMFileName", wEx.getBomFileName());
            values.put("Layout", wEx.getLayout());
            values.put("OutputLayout", wEx.getOutputLayout());
            values.put("LayoutBase64string", wEx.getLayoutBase64String());

            String[] whereIdwe = {String.valueOf(wEx.getActivityId()),
                    String.valueOf(wEx.getProjectId()),
                    String.valueOf(wEx.getScheduleId())};

            String[] whereById = {String.valueOf(wEx.getActivityId()),
                    String.valueOf(wEx.getLocalProjectId()),
                    String.valueOf(wEx.getScheduleId())};

            // A nonzero LocalProjectId means the row is keyed by its local project, so ProjectId
            // is left out of the match. Otherwise ProjectId is matched instead. ActivityId and
            // ScheduleID are always part of the match.
            if (wEx.getLocalProjectId() != 0) {
                rows = database.update("PI_WorkflowActivitiesExecution", values,
                        InspectionDataBaseHelper.ACTIVITYID + " =? AND LocalProjectId =? AND ScheduleID =? ",
                        whereById);
            } else {
                rows = database.update("PI_WorkflowActivitiesExecution", values,
                        InspectionDataBaseHelper.ACTIVITYID + " =? AND ProjectId =? AND ScheduleID =? ",
                        whereIdwe);
            }

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return rows;
    }

    /**
     * The type parameter is erased, so any Throwable, checked ones included, is thrown without
     * being declared. The return type lets a caller write "throw rethrow$(e)" to satisfy flow
     * analysis, but the method never actually returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(final Throwable throwable) throws T {
        //noinspection unchecked
        throw (T) throwable;
    }

    public class InspectionDataBaseHelper extends SQLiteOpenHelper {
        /**
         * SQLite rejects ADD COLUMN for a column that already exists, so each of these statements
         * may run only once per database. Rows that already exist take the DEFAULT value, which is
         * 0 where one is given and NULL otherwise.
         */
        public static final String ALTER_EXECUTION_DETAILS_TABLE = "ALTER TABLE PI_ChecklistExecutionDetails ADD COLUMN IsExeCopyResponse INTEGER DEFAULT 0";
        public static final String ALTER_CONFIGURATION_TABLE7 = "ALTER TABLE PI_ChecklistConfiguration ADD COLUMN CompareValueFromDOUBLE ";
        public static final String ALTER_CONFIGURATION_TABLE8 = "ALTER TABLE PI_ChecklistConfiguration ADD COLUMN CompareValueTo DOUBLE ";
        public static final String ALTER_CONFIGURATION_TABLE9 = "ALTER TABLE PI_ChecklistConfiguration ADD COLUMN FormulaExpressions TEXT ";
        public static final String ALTER_CONFIGURATION_TABLE10 = "ALTER TABLE PI_ChecklistConfiguration ADD COLUMN FormulaOutputType TEXT ";
        public static final String ALTER_CONFIGURATION_TABLE11 = "ALTER TABLE PI_ChecklistConfiguration ADD COLUMN FormulaPositive INTEGER DEFAULT 0";
        public static final String ALTER_CONFIGURATION_TABLE12 = "ALTER TABLE PI_ChecklistConfiguration ADD COLUMN FormulaNegative INTEGER DEFAULT 0";
        public static final String ALTER_CONFIGURATION_TABLE13 = "ALTER TABLE PI_ChecklistConfiguration ADD COLUMN DefaultDescription TEXT ";

        public static final String ALTER_CONFIGURATION_TABLE14 = "ALTER TABLE PI_ChecklistConfiguration ADD COLUMN IsCopyRepeatResponse INTEGER DEFAULT 0";
        public static final String ALTER_CONFIGURATION_TABLE15 = "ALTER TABLE PI_ChecklistConfiguration ADD COLUMN AllowVideoAttachment INTEGER DEFAULT 0";
        public static final String ALTER_CONFIGURATION_TABLE3 = "ALTER TABLE PI_ChecklistConfiguration ADD COLUMN IsHiddenQuestion INTEGER DEFAULT 0";
        public static final String ALTER_CONFIGURATION_TABLE4 = "ALTER TABLE PI_ChecklistConfiguration ADD COLUMN InternalTableId INTEGER DEFAULT 0";
        public static final String ALTER_CONFIGURATION_TABLE5 = "ALTER TABLE PI_ChecklistConfiguration ADD COLUMN IsDynamicResponse INTEGER DEFAULT 0";
        public static final String ALTER_CONFIGURATION_TABLE6 = "ALTER TABLE PI_ChecklistConfiguration ADD COLUMN FormulaHeaderId INTEGER DEFAULT 0";
        public static final String ALTER_BOM_MASTER_TABLE1 = "ALTER TABLE PI_BOM_BPM_MasterDetails ADD COLUMN CreationDate TEXT";
        public static final String ALTER_BOM_MASTER_TABLE2 = "ALTER TABLE PI_BOM_BPM_MasterDetails ADD COLUMN RecordCount INTEGER";

        public static final String ACTIVITY_NAME = "ActivityName";
        public static final String ADDITIONAL_SIGNATURE = "AdditionalSignature";
        public static final String ACTIONTYPE = "ActionType";
        /**
         * Activities Execution Table
         */
        public static final String ACTIVITYID = "ActivityId";
        /**
         * These constants are real column names used in the update queries above. Renaming one
         * changes the SQL as well as the Java.
         */
        public static final String ACTIVITY_STATUSID = "ActivityStatusID";
        public static final String ACTIVITY_STATUS_DESCRIPTION = "ActivityStatusDesc";
        public static final String ACTIVITY_STATUSCODE = "ActivityStatusCode";
        public static final String ACTIVITY_STATUS = "ActivityStatus";

        public static final String ALLOCATED_TO = "AllocatedTo";

        public static final String ACCEPT_REJECT_CODE = "AcceptReject_code";

        public static final String ACTIVITIES_DETAILS_TABLE = "PI_ActivityDetails";
        public static final String ACTIVITYCHECKLIST_ID = "ActivityChecklistId";
        public static final String ACTIVITY_PROGRESS = "ActivityProgress";
        public static final String ACCESS_LEVEL_TABLE = "PI_AccessLevelTable";

    }
}
