package com.drameno.proinspector;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.RiskManagement.SubInspection;
import com.drameno.proinspector.Task.Task;
import com.drameno.proinspector.Task.TaskDetails;
import com.drameno.proinspector.Task.TaskImages;
import com.drameno.proinspector.Task.TaskNotifications;
import com.drameno.proinspector.Task.Tasks;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.lookup.model.Lookup;
import java.util.List;

/**
 * Writes inspection, checklist, lookup, contact, access-level and task data into local SQLite
 * tables. Both public fields must be set before any method runs: database for every write, and
 * context for the error toasts some methods show.
 */
public class InspectionSQLAdapter {
    public Context context;
    public SQLiteDatabase database;

    /**
     * Upserts one PI_InspectionDetails row keyed by LocalScheduleID. The result means different
     * things per branch: rows changed on update, new row id (or -1) on insert.
     */
    public long saveInspectionDetails(Inspection inspection, boolean isOffline) {
        // The lookup uses the local schedule id, not the server ScheduleID, so rows created
        // offline are matched as well.
        Inspection existingInspection = getInspectionDetails(inspection.getLocalScheduleId());
        ContentValues cv = new ContentValues();
        Log.i("Checklist Config : ", String.valueOf(inspection.getExecutionID()));
        cv.put("ScheduleID", inspection.getInspectionID());
        cv.put("ExecutionId", inspection.getExecutionID());
        cv.put("ProductID", inspection.getProductID());
        cv.put("ChecklistID", inspection.getChecklistID());
        cv.put("ScheduleCode", inspection.getInspectionCode());
        cv.put("StatusID", inspection.getStatusId());
        cv.put("ObjectID", inspection.getObjectID());
        cv.put("IsOffline", isOffline);
        cv.put("IsOfflineModified", inspection.isOfflineModified());
        cv.put("IsForceDownload", inspection.isForceDownload());
        cv.put("Insp_Label1", inspection.getInspLabel1());
        cv.put("Insp_Label2", inspection.getInspLabel2());
        cv.put("Insp_Label3", inspection.getInspLabel3());
        cv.put("Insp_Label4", inspection.getInspLabel4());
        cv.put("Latitude", inspection.getLatitude());
        cv.put("Longitude", inspection.getLongitude());
        cv.put("Address", inspection.getAddress());
        cv.put("Insp_Score", inspection.getInspectionScore());
        cv.put("ActivityId", inspection.getActivityId());
        cv.put("Insp_Label5", inspection.getInspLabel5());
        cv.put("Insp_Label6", inspection.getInspLabel6());
        cv.put("Insp_Label7", inspection.getInspLabel7());
        cv.put("Insp_Label8", inspection.getInspLabel8());
        cv.put("ActivityProgress", inspection.getActivityProgress());
        cv.put("ActivityStatus", inspection.getActivityStatus());
        cv.put("ActivityStatusID", inspection.getActivityStatusId());
        cv.put("ParallelExecution", inspection.isParallelExecution());
        cv.put("ProjectId", inspection.getProjectId());
        cv.put("ProjectObjectId", inspection.getProjectObjectId());
        cv.put("BpmDefId", inspection.getBpmDefId());
        cv.put("EntityId", inspection.getEntityId());
        cv.put("IsOfflineCreated", inspection.getIsOfflineCreated());
        cv.put("ParallelExecution", inspection.isParallelExecution());
        cv.put("LocalProjectId", inspection.getLocalProjectId());
        cv.put("LocalScheduleID", inspection.getLocalScheduleId());
        cv.put("BaseChecklistId", inspection.getBaseChecklistId());
        cv.put("ParentScheduleId", inspection.getParentScheduleId());
        cv.put("IsSiteWalk", inspection.isSiteWalk());
        cv.put("ParentWbsName", inspection.getParentWBSName());
        cv.put("Label1SI", inspection.getLabel1SI());
        cv.put("Label2SI", inspection.getLabel2SI());
        cv.put("StatusDescriptionSI", inspection.getStatusDescriptionSI());
        cv.put("GroupCodeSI", inspection.getGroupCodeSI());
        cv.put("GroupDescriptionSI", inspection.getGroupDescriptionSI());
        cv.put("StatusIdSI", inspection.getStatusIdSI());
        cv.put("isShowAlternateText", inspection.isShowAlternateText());
        cv.put("IsSubInsp", inspection.isSubInsp());
        cv.put("StartDate", inspection.getInspectionStartDate());
        cv.put("SelectedWBSParentString", inspection.getWbsSelectedParentString());
        cv.put("SelectedWBSString", inspection.getWbsSelectedString());
        cv.put("ImageUrl", inspection.getImageUrl());
        cv.put("ImageBitmap", inspection.getBitmapImage());
        // Every save clears IsDelete, so re-saving an inspection that was flagged deleted brings
        // it back.
        cv.put("IsDelete", 0);
        cv.put("CheckListName", inspection.getChecklistName());
        cv.put("ObjectAddress", inspection.getObjectAddress());
        cv.put("AssertNumber", inspection.getAssertNumber());
        // Option settings
        cv.put("ShowInspectionSummary", inspection.getIsShowInspectionSummary());
        cv.put("ShowResult", inspection.isShowResult());
        cv.put("ShowRecomendation", inspection.getIsShowRecomendation());
        cv.put("ShowTimeSummary", inspection.getIsShowTimeSummary());
        cv.put("isAllowShareReport", inspection.getIsAllowShareReport());
        cv.put("StatusColorCode", inspection.getStatusColor());
        cv.put("ShowInspectionDetails", inspection.getShowInspectionDetails());
        cv.put("IsCloneInspection", inspection.isCloneInspection());
        cv.put("IsReInspection", inspection.isReInspection());
        cv.put("IsShowActivityComments", inspection.isShowActivityComments());

        long schuduleId = 0;
        // Update the stored row when it already has a checklist, else insert a new one
        if (existingInspection != null && existingInspection.getChecklistID() != null && Integer.parseInt(existingInspection.getChecklistID()) > 0) {
            // Integer.parseInt above throws NumberFormatException for a non-numeric stored
            // checklist id. A stored row whose checklist id is null or not above 0 is not updated;
            // a new row is inserted beside it.
            long localSchudleid = inspection.getLocalScheduleId();
            String queryClause = "LocalScheduleID =?";
            String[] whereInspectionId = {String.valueOf(localSchudleid)};
            // update() returns the number of matching rows, for example 1, not a row id.
            schuduleId = database.update("PI_InspectionDetails", cv, queryClause, whereInspectionId);
        } else {
            // insert() reports a constraint failure by returning -1 instead of throwing.
            schuduleId = database.insert("PI_InspectionDetails", null, cv);
        }

        return schuduleId;
    }

    /**
     * Inserts each checklist outside a transaction and returns only the last row id. An empty list
     * returns 0. If an exception stops the loop, rows already inserted stay and a toast shows the
     * message.
     */
    public long saveListOfChecklist(List<Checklist> listChecklist) {

        ContentValues cv;
        long rowId = 0;
        try {
            for (Checklist checklist : listChecklist) {
                cv = new ContentValues();
                cv.put("ProductId", checklist.getProductId());
                cv.put("ProductName", checklist.getProductName());
                cv.put("ChecklistId", checklist.getChecklistId());
                cv.put("ChecklistName", checklist.getChecklistName());
                cv.put("BpmDefId", checklist.getBpmId());
                cv.put("ActivityChecklistId", checklist.getActivityChecklistId());
                cv.put("isShowAlternateText", checklist.isShowAlternateText());
                cv.put("AdditionalSignature", checklist.getAdditionalSignature());
                rowId = this.database.insert("PI_Checklist", null, cv);
            }

        } catch (Exception e) {
            Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return rowId;
    }


    /**
     * Returns the new row id, 0 if an exception was caught, or -1 if insert() itself failed.
     */
    public long saveLookUpValues(Lookup lookup) {
        long rowId = 0;
        try {
            ContentValues cv = new ContentValues();
            Log.i("LookUp Details:", String.valueOf(lookup.getLookupId()));
            cv.put("LookupId", lookup.getLookupId());
            cv.put("Value", lookup.getValue());
            cv.put("Description", lookup.getDescription());
            cv.put("SubDescription", lookup.getSubDescription());
            // Type is stored trimmed, so "A " and "A" match the same lookups; a null type stays
            // null.
            cv.put("Type", lookup.getType() != null ? lookup.getType().trim() : null);
            cv.put("ParentID", lookup.getParentId());
            cv.put("IsDefault", lookup.getIsDefault());
            cv.put("Attribute1",lookup.getAttribute1());
            rowId = database.insert("LookupTable", null, cv);
        } catch (Exception e) {
            Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return rowId;
    }

    /**
     * All lookups go in one transaction, so the batch is stored fully or not at all. No exception
     * is caught here: a failure rolls back in finally and reaches the caller.
     */
    public void saveLookUpValuesBulk(List<Lookup> lookupList) {

        // An empty list opens no transaction; a null list throws.
        if(lookupList.size() > 0){
            database.beginTransaction();
            try{
                for (Lookup lookup:lookupList) {

                    ContentValues cv = new ContentValues();

                    cv.put("LookupId", lookup.getLookupId());
                    cv.put("Value", lookup.getValue());
                    cv.put("Description", lookup.getDescription());
                    cv.put("SubDescription", lookup.getSubDescription());
                    cv.put("Type", lookup.getType() != null ? lookup.getType().trim() : null);
                    cv.put("ParentID", lookup.getParentId());
                    cv.put("IsDefault", lookup.getIsDefault());
                    cv.put("Attribute1",lookup.getAttribute1());

                    this.database.insert("LookupTable", null, cv);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }

    }

    /**
     * One transaction with no catch, so an exception rolls back every contact and reaches the
     * caller. Returns the last inserted row id, or 0 for an empty list.
     */
    public long saveObjectContactsAndUsers(List<ObjectContacts> objectContactsList) {
        long rowId = 0;
        database.beginTransaction();
        try {
            for (ObjectContacts objectContact : objectContactsList) {
                ContentValues cv = new ContentValues();
                Log.i("ObjectContact Details:", String.valueOf(objectContact.getContactName()));
                cv.put("Value", objectContact.getValue());
                cv.put("ContactName", objectContact.getContactName());
                cv.put("Telephone", objectContact.getTelephone());
                cv.put("EmailID", objectContact.getEmail());
                cv.put("ContactRefId", objectContact.getContactRefId());
                cv.put("Type", objectContact.getType());
                cv.put("isMainContact", objectContact.isMainContact());
                cv.put("SendReportMail", objectContact.getSendReportMail());
                cv.put("isObjectContact", objectContact.isObjectContact());
                cv.put("RoleId", objectContact.getRoleId());
                cv.put("RoleName", objectContact.getRoleName());
                rowId = database.insert("PI_ObjectContacts", null, cv);
            }

            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }
        return rowId;
    }


    /**
     * On an exception setTransactionSuccessful is skipped, so endTransaction rolls back the whole
     * list and only a toast reports it.
     */
    public void saveObjectMapping(List<com.drameno.proinspector.Enterprise.Object.ObjectMapping> objectMappingList) {
        database.beginTransaction();
        try {

            for (com.drameno.proinspector.Enterprise.Object.ObjectMapping objectMapping : objectMappingList) {
                ContentValues cv = new ContentValues();
                cv.put("ProductID", objectMapping.getProductId());
                cv.put("ObjectTypeIds", objectMapping.getObjectTypeIds());
                database.insert("PI_ObjectMappingTable", null, cv);
            }
            database.setTransactionSuccessful();

        } catch (Exception e) {
            Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            database.endTransaction();
        }
    }


    /**
     * Returns the last inserted row id, or 0 when an exception rolled back the batch.
     */
    public long savePiAccessLevel(List<PiAccessLevel> piAccessLevels) {
        long rowId = 0;
        database.beginTransaction();
        try {
            for (PiAccessLevel piAccessLevel : piAccessLevels) {
                ContentValues cv = new ContentValues();
                cv.put("IsActive", piAccessLevel.getIsActive());
                cv.put("IdShlokUI", piAccessLevel.getIdShlokUi());
                cv.put("PermissionAdd", piAccessLevel.getPermissionAdd());
                cv.put("PermissionDelete", piAccessLevel.getPermissionDelete());
                cv.put("PermissionEdit", piAccessLevel.getPermissionEdit());
                cv.put("PermissionView", piAccessLevel.getPermissionView());
                cv.put("UIName", piAccessLevel.getuIName());
                cv.put("DisplayName", piAccessLevel.getDisplayName());
                rowId = database.insert("PI_AccessLevelTable", null, cv);
            }
            database.setTransactionSuccessful();

        } catch (Exception e) {
            Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            // finally still runs after this return, so endTransaction rolls back the uncommitted
            // inserts.
            return 0;
        } finally {
            database.endTransaction();
        }
        return rowId;

    }

    /**
     * Upsert for a slider answer. An existing row is found by answer id plus local details id and
     * gets only its scale value changed; otherwise a new execution row is built and saved.
     */
    public void saveSliderResponse(long scheduleId, int answerId, int parentId, double scaleValue, String localDetailsId, int repeatOrder, String repeatQuestionId) {
        ExecutionDetails executionDetails =  getChecklistExecutionDetailsByAnswerID(answerId, localDetailsId);

        if (executionDetails != null) {
            // Update
            updateSliderResponse(localDetailsId, scaleValue, "");
        } else {
            // Add

            ExecutionDetails execution = new ExecutionDetails();
            execution.setScheduleId(scheduleId);
            execution.setScaleValue(scaleValue);
            // Execution details id 0 together with changed = true marks a row that exists only
            // locally.
            execution.setExecutionDetailsId(0L);
            execution.setAnswerId(answerId);
            execution.setParentId(parentId);
            execution.setDeleted(false);
            execution.setChanged(true);
            execution.setLocalDetailsId(localDetailsId);
            execution.setRepeatOrder(repeatOrder);
            // Any repeat order above 0 marks the answer as belonging to a repeated question; 0 or
            // less does not.
            if (repeatOrder > 0) {
                execution.setRepeatQuestion(true);
            } else {
                execution.setRepeatQuestion(false);
            }
            execution.setRepeatQuestionId(repeatQuestionId);
            execution.setAnswerDescription(getChecklistConfigurationDescription(answerId));
            execution.setIsSlider(1);
            execution.setObservation("");

            saveChecklistExecutionDetails(execution);
        }

    }
    /**
     * Always inserts a new PI_InspectionDetails row with IsSubInsp set; no existing row is
     * checked, so saving the same sub-inspection twice stores two rows.
     */
    public long saveSubInspection(SubInspection subInspection, Inspection inspection) {

        ContentValues values = new ContentValues();
        values.put("ScheduleID", subInspection.getScheduleId());
        values.put("ParentScheduleId", subInspection.getParentScheduleId());
        values.put("Label1SI", subInspection.getLabel1());
        values.put("Label2SI", subInspection.getLabel2());
        values.put("StatusDescriptionSI", subInspection.getStatusDescription());
        values.put("GroupCodeSI", subInspection.getGroupCode());
        values.put("GroupDescriptionSI", subInspection.getGroupDescription());
        values.put("StatusIdSI", subInspection.getSheduleStatusId());
        values.put("EntityId", subInspection.getEntityId());
        values.put("ProductID", subInspection.getProductId());
        values.put("ProjectId", subInspection.getProjectId());
        values.put("IsSubInsp", true);
        values.put("ExecutionId", subInspection.getExecutionId());
        values.put("IsOfflineCreated", subInspection.getIsOfflineCreated());
        values.put("LocalScheduleID", subInspection.getLocalScheduleId());
        values.put("ActivityId", subInspection.getActivityId());
        values.put("LocalProjectId", subInspection.getLocalProjectId());
        values.put("ScheduleCode", subInspection.getInspectionCode());
        values.put("Locked", subInspection.getLocked());
        values.put("IsOffline", subInspection.isOffline());
        values.put("IsForceDownload", subInspection.isForceDownload());
        values.put("CreatedUserID", subInspection.getCreatedUserId());
        values.put("IsDelete", 0);
        values.put("IsEnableMultipleAccess", subInspection.isEnableFlag());
        values.put("IsHoldInspection", subInspection.IsHoldInspection());
        values.put("IsParentClone", subInspection.isParentClone());
        // Option settings
        values.put("ShowInspectionSummary", subInspection.getIsShowInspectionSummary());
        values.put("ShowResult", subInspection.isShowResult());
        values.put("ShowRecomendation", subInspection.getIsShowRecomendation());
        values.put("ShowTimeSummary", subInspection.getIsShowTimeSummary());
        // Site walk fields
        values.put("Xaxis", subInspection.getxAxis());
        values.put("Yaxis", subInspection.getyAxis());
        values.put("PinColour", subInspection.getPinColour());
        values.put("PinRowNo", subInspection.getPinRowNo());

        // With a null parent inspection, StatusID, ChecklistId and ObjectID are left out and take
        // the column defaults. SQLite column names ignore case, so "ChecklistId" is the same
        // column as "ChecklistID" in saveInspectionDetails.
        if(inspection != null){
            values.put("StatusID", inspection.getStatusId());
            values.put("ChecklistId", inspection.getChecklistID());
            values.put("ObjectID", inspection.getObjectID());
        }

        long rowId = database.insert("PI_InspectionDetails", null, values);
        return rowId;
    }

    /**
     * Returns the new row id, 0 if an exception was caught, or -1 if insert() failed.
     */
    public long saveSubTaskListData(Tasks subTaskList) {
        long rowId = 0;
        try {
            ContentValues cv = new ContentValues();
            cv = subTaskCommonCV(cv, subTaskList);
            rowId = database.insert("SubTaskListTable", null, cv);
        } catch (Exception e) {
            Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return rowId;
    }

    /**
     * One transaction for the whole list: any exception rolls back every row, shows a toast and
     * returns the last id set before the failure.
     */
    public long saveSubTaskListData(List<Tasks> subTaskListList) {
        long rowId = 0;
        database.beginTransaction();
        try {
            for (Tasks subTaskList : subTaskListList) {
                ContentValues cv = new ContentValues();

                cv = subTaskCommonCV(cv, subTaskList);
                rowId = database.insert("SubTaskListTable", null, cv);
            }
            database.setTransactionSuccessful();

        } catch (Exception e) {
            Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            database.endTransaction();
        }

        return rowId;
    }

    /**
     * Replaces a downloaded task and its details and images. Returns the new local row id, or 0
     * when the task was skipped.
     */
    public long saveTask(Task task) {
        long rowId = 0;
        Task existingTask = null;
        // Only tasks with a positive server id are matched. A task id of 0 or less is always
        // inserted as a new row.
        if (task.getTaskId() > 0) {
            existingTask = getTaskByTaskId(task.getTaskId());
        }

        if (existingTask != null) {
            // A stored copy with local changes is kept as is, so unsynced edits are not
            // overwritten by the incoming task.
            if(existingTask.getIsChanged())
            return 0;
            else
            {
            // The old rows are deleted before the insert and outside any transaction, so if a
            // later step throws, the old task is already gone.
            deleteTaskByLocalTaskId(existingTask.getId(),existingTask.getTaskId());
            }
        }
        try {

            ContentValues cv = new ContentValues();


            Log.i("Task Details:", String.valueOf(task.getTaskId()));

            cv = taskTableCommonCV(cv, task);
                rowId = database.insert("PI_Task", null, cv);


            // Insert Task details

            if (task.getTaskDetailsList() != null) {
                for (TaskDetails  details : task.getTaskDetailsList()) {

                    // Child rows reference the new local PI_Task row id, not the server task id.
                    details.setTaskId(rowId);
                    long taskDetailsId = saveTaskDetails(details);

                    // Insert Task Images
                    if (details.getTaskImagesList() != null) {
                        for (TaskImages images : details.getTaskImagesList()) {
                            images.setTaskId(rowId);
                            // Images point to both the local task row and the details row just
                            // inserted.
                            images.setTaskDetailsId(taskDetailsId);
                            saveTaskImages(images);
                        }
                    }
                }
            }

        } catch (Exception e) {
            Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return rowId;
    }


    /**
     * No exception is caught here; a failure reaches the caller. In saveTask that aborts the
     * remaining details and images, while rows already written stay.
     */
    public long saveTaskDetails(TaskDetails taskDetails) {
        ContentValues cv = new ContentValues();
        Log.i("TaskDetails Details:", String.valueOf(taskDetails.getTaskId()));
        cv.put("TaskID", taskDetails.getTaskId());
        cv.put("CreatedUser", taskDetails.getCreatedUser());
        cv.put("Description", taskDetails.getDescription());
        cv.put("CreatedUserID", taskDetails.getCreatedUserId());
        cv.put("CreationDate", taskDetails.getCreationDate());
        cv.put("IsChanged", taskDetails.isChanged());
        cv.put("Latitude", taskDetails.getLatitude());
        cv.put("Longitude", taskDetails.getLongitude());
        long rowId = database.insert("PI_TaskDetails", null, cv);
        return rowId;
    }



    public long saveTaskImages(TaskImages taskImages) {
        ContentValues cv = new ContentValues();
        Log.i("TaskImages Details:", String.valueOf(taskImages.getTaskDetailsId()));
        cv.put("TaskID", taskImages.getTaskId());
        cv.put("TaskDetailsID", taskImages.getTaskDetailsId());
        cv.put("ImageName", taskImages.getImageName());
        cv.put("ImageID", taskImages.getImageId());
        cv.put("ImageBase64String", taskImages.getBase64String());
        cv.put("ImagePath", taskImages.getImagePath());
        long rowId = database.insert("PI_TaskImages", null, cv);
        return rowId;
    }

    /**
     * Same replace rules as saveTask, applied per task without a transaction. Returns the row id
     * of the last task inserted, or 0 if every task was skipped or the list is empty.
     */
    public long saveTaskList(List<Task> taskList) {
        long rowId = 0;
        try {

            for (Task task : taskList) {
                Task existingTask = null;
                if (task.getTaskId() > 0) {
                    existingTask = getTaskByTaskId(task.getTaskId());
                }
                if (existingTask != null) {
                    // Locally changed tasks are skipped so their unsynced edits stay; the rest of
                    // the list still runs.
                    if(existingTask.getIsChanged())
                        continue;
                    else
                        {
                            deleteTaskByLocalTaskId(existingTask.getId(),existingTask.getTaskId());
                        }
                }

                ContentValues cv = new ContentValues();

                Log.i("Task Details:", String.valueOf(task.getTaskId()));
                cv = taskTableCommonCV(cv, task);
                    rowId = database.insert("PI_Task", null, cv);

                // Insert Task details
                if (task.getTaskDetailsList() != null) {
                    for (TaskDetails details : task.getTaskDetailsList()) {

                        details.setTaskId(rowId);

                        long taskDetailsId = saveTaskDetails(details);

                        // Insert Task Images
                        if (details.getTaskImagesList() != null) {
                            for (TaskImages images : details.getTaskImagesList()) {
                                images.setTaskDetailsId(taskDetailsId);
                                images.setTaskId(rowId);

                                saveTaskImages(images);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return rowId;
    }


    /**
     * Returns the new row id, 0 if an exception was caught, or -1 if insert() failed.
     */
    public long saveTaskNotification(TaskNotifications notification) {
        long rowId = 0;
        try {
            ContentValues cv = new ContentValues();

            Log.i("Notifications Details:", String.valueOf(notification.getTaskId()));
            cv.put("TaskID", notification.getTaskId());
            cv.put("EmailID", notification.getEmailId());
            cv.put("CCEmailID", notification.getMailCcId());
            cv.put("Subject", notification.getSubject());
            cv.put("MessageBody", notification.getBodyContent());
            cv.put("IsMailSync", notification.isMailSync());
            cv.put("TelephoneNumber", notification.getTelephoneNo());
            cv.put("Message", notification.getMessage());
            cv.put("IsSMSSync", notification.isSMSSync());

            rowId = database.insert("PI_TaskNotifications", null, cv);

        } catch (Exception e) {
            Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }


        return rowId;
    }
}
