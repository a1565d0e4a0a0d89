package com.drameno.proinspector;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.Task.Task;
import com.drameno.proinspector.Task.Tasks;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InspectionSQLAdapter {

    /**
     * Both fields are public and have no initialiser here. Callers must assign a context and an
     * open database before calling any method.
     */
    public Context context;
    public SQLiteDatabase database;

    /**
     * Loads inspections from PI_InspectionDetails for the task list. It always returns a list,
     * which is empty when nothing matches or the query fails.
     */
    public List<MyTask> getTaskListByStatus(long entityId, boolean isTodayFilter, String searchText, String statusSearchText) {

        List<MyTask> taskList = new ArrayList<MyTask>();
        Cursor cursor = null;
        String whereClause = null;
        String[] whereArgs = null;
        // Rows are grouped by the project pair, so at most one inspection per ProjectId and
        // LocalProjectId is returned. SQLite fills the remaining columns from one row of each
        // group, with no ordering applied to pick it.
        String groupBy = "ProjectId , LocalProjectId";

        try {
            String[] returnColumns = new String[]{
                    "_id",
                    "ScheduleID",
                    "ExecutionId",
                    "ProductID",
                    "ChecklistID",
                    "EntityId",
                    "ScheduleCode",
                    "BaseChecklistId",
                    "StatusID",
                    "ObjectID",
                    "IsOffline",
                    "IsOfflineModified",
                    "Insp_Label1",
                    "Insp_Label2",
                    "Insp_Label3",
                    "Insp_Label4",
                    "Latitude",
                    "Longitude",
                    "Insp_Score",
                    "ActivityId",
                    "EntityId",
                    "Insp_Label5",
                    "Insp_Label6",
                    "Insp_Label7",
                    "Insp_Label8",
                    "ActivityProgress",
                    "ActivityStatus",
                    "ActivityStatusID",
                    "ParallelExecution",
                    "IsForceDownload",
                    "ProjectId",
                    "BpmDefId",
                    "IsMyTask",
                    "IsOfflineCreated",
                    "LocalProjectId",
                    "LocalScheduleID",
                    "IsSiteWalk",
                    "Label1SI",
                    "ProjectObjectId",
                    "StatusDescriptionSI",
                    "GroupCodeSI",
                    "GroupDescriptionSI",
                    "StatusIdSI",
                    "isShowAlternateText",
                    "IsSubInsp",
                    "ParentScheduleId",
                    "StartDate",
                    "SelectedWBSParentString",
                    "SelectedWBSString",
                    "ImageUrl",
                    "ImageBitmap",
                    "IsBulk",
                    "ParentWbsName",
                    "StatusColorCode",
                    "ShowRecomendation",
                    "isAllowShareReport",
                    "ShowTimeSummary",
                    "ShowInspectionSummary",
                    "IsShowActivityComments",
                    "ShowResult",
                    "StatusID",
                    "ShowInspectionDetails",
                    "IsCloneInspection",
                    "IsReInspection"
            };

            // Search text and status are bound as arguments, not concatenated into the SQL
            String likeText = "%" + searchText + "%";
            // With an empty searchText the pattern is "%%", which matches any non-NULL label. A
            // row whose six labels are all NULL never matches. A null searchText becomes "%null%".
            // Only labels 1 to 6 take part in the search.
            String labelFilter = "(Insp_Label1 LIKE ? OR "
                    + "Insp_Label2 LIKE ? OR "
                    + "Insp_Label3 LIKE ? OR "
                    + "Insp_Label4 LIKE ? OR "
                    + "Insp_Label5 LIKE ? OR "
                    + "Insp_Label6 LIKE ?)";
            // The status comes first because it fills the "StatusID = ?" placeholder ahead of the
            // six LIKE placeholders. Any change to the clause order must reorder this array to
            // match. String.valueOf binds a null status as the text "null".
            String[] searchArgs = new String[]{String.valueOf(statusSearchText),
                    likeText, likeText, likeText, likeText, likeText, likeText};

            // The today filter applies only with a positive entityId. With entityId of 0 or less,
            // isTodayFilter is ignored and the next branch filters by status and search text
            // across all entities.
            if (isTodayFilter && entityId > 0) {
                String todaysDate;
                Calendar c = Calendar.getInstance();
                int yearValue = c.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so 1 is added when formatting. An index below 9
                // (months 1 to 9) needs a leading zero, and so does a day of 9 or less. For
                // example, day 5 with month index 2 gives "05/03/" followed by the year.
                int monthValue = c.get(Calendar.MONTH);
                int dayValue = c.get(Calendar.DAY_OF_MONTH);

                // dd/MM/yyyy
                if (monthValue < 9 && dayValue <= 9) {
                    todaysDate = "0" + dayValue + "/0" + (monthValue + 1) + "/" + yearValue;
                } else if (monthValue < 9) {
                    todaysDate = "" + dayValue + "/0" + (monthValue + 1) + "/" + yearValue;
                } else if (dayValue <= 9) {
                    todaysDate = "0" + dayValue + "/" + (monthValue + 1) + "/" + yearValue;
                } else {
                    todaysDate = "" + dayValue + "/" + (monthValue + 1) + "/" + yearValue;
                }
                // This branch ignores searchText and statusSearchText and binds no arguments.
                // StartDate is compared as text, so only rows stored in the same dd/MM/yyyy form
                // match.
                whereClause = "EntityId" + " = " + entityId + " AND " + "StartDate" + " = '" + todaysDate + "'";
            } else if (entityId <= 0) {
                whereClause = "StatusID" + " = ?" + " AND " + labelFilter;
                whereArgs = searchArgs;
            } else {
                whereClause = "EntityId" + " = " + entityId + " AND " + "StatusID" + " = ?" + " AND " + labelFilter;
                whereArgs = searchArgs;
            }
            cursor = database.query("PI_InspectionDetails", returnColumns, whereClause, whereArgs, groupBy, null, null);

            // getColumnIndex returns -1 for a column absent from the result, and the getter then
            // throws. The catch ends the loop, so the list keeps only the rows read before that
            // point.
            while (cursor.moveToNext()) {

                MyTask i = new MyTask();
                i.setScheduleId(cursor.getLong(cursor.getColumnIndex("ScheduleID")));
                i.setExecutionId(cursor.getLong(cursor.getColumnIndex("ExecutionId")));
                i.setProductId(cursor.getInt(cursor.getColumnIndex("ProductID")));
                i.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
                i.setChecklistId(cursor.getLong(cursor.getColumnIndex("ChecklistID")));
                i.setScheduleCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));

                i.setStatusId(cursor.getString(cursor.getColumnIndex("StatusID"))); // StatusID
                i.setObjectId(cursor.getLong(cursor.getColumnIndex("ObjectID"))); // ObjectID

                // Flags are stored as integers, and only 1 means true. A NULL column reads as 0
                // and so gives false.
                i.setOffline(cursor.getInt(cursor.getColumnIndex("IsOffline")) == 1); // IsOffline
                i.setOfflineModified(cursor.getInt(cursor.getColumnIndex("IsOfflineModified")) == 1); // IsOfflineModified
                i.setForceDownload(cursor.getInt(cursor.getColumnIndex("IsForceDownload")) == 1); // IsForceDownload

                i.setLabel1(cursor.getString(cursor.getColumnIndex("Insp_Label1"))); // Label1
                i.setLabel2(cursor.getString(cursor.getColumnIndex("Insp_Label2"))); // Label2
                i.setLabel3(cursor.getString(cursor.getColumnIndex("Insp_Label3"))); // Label3
                i.setLabel4(cursor.getString(cursor.getColumnIndex("Insp_Label4"))); // Label4

                i.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
                i.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));

                i.setLabel5(cursor.getString(cursor.getColumnIndex("Insp_Label5"))); // Label5
                i.setLabel6(cursor.getString(cursor.getColumnIndex("Insp_Label6"))); // Label6
                i.setLabel7(cursor.getString(cursor.getColumnIndex("Insp_Label7"))); // Label7
                i.setLabel8(cursor.getString(cursor.getColumnIndex("Insp_Label8"))); // Label8

                i.setActivityProgress(cursor.getString(cursor.getColumnIndex("ActivityProgress"))); // ActivityProgress
                i.setActivityStatus(cursor.getString(cursor.getColumnIndex("ActivityStatus"))); // ActivityStatus
                i.setActivityStatusId(cursor.getLong(cursor.getColumnIndex("ActivityStatusID"))); // ActivityStatusID

                i.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId"))); // ProjectID
                i.setProjectObjectId(cursor.getLong(cursor.getColumnIndex("ProjectObjectId"))); // ProjectObjectID
                i.setBpmDefId(cursor.getLong(cursor.getColumnIndex("BpmDefId")));
                i.setMyTask(cursor.getInt(cursor.getColumnIndex("IsMyTask")) == 1); // IsMyTask

                i.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));

                i.setIsOfflineCreated(cursor.getInt(cursor.getColumnIndex("IsOfflineCreated"))); // IsOfflineCreated
                i.setLocalProjectId(cursor.getString(cursor.getColumnIndex("LocalProjectId"))); // LocalProjectID
                i.setLocalScheduleId(cursor.getString(cursor.getColumnIndex("LocalScheduleID"))); // LocalScheduleID
                i.setBaseChecklistId(cursor.getLong(cursor.getColumnIndex("BaseChecklistId"))); // BaseChecklistID
                i.setSiteWalk(cursor.getInt(cursor.getColumnIndex("IsSiteWalk")) == 1); // IsSiteWalk

                i.setLabel1SI(cursor.getString(cursor.getColumnIndex("Label1SI")));
                i.setStatusDescriptionSI(cursor.getString(cursor.getColumnIndex("StatusDescriptionSI")));
                i.setGroupCodeSI(cursor.getString(cursor.getColumnIndex("GroupCodeSI")));
                i.setGroupDescriptionSI(cursor.getString(cursor.getColumnIndex("GroupDescriptionSI")));
                i.setStatusIdSI(cursor.getInt(cursor.getColumnIndex("StatusIdSI")));

                i.setShowAlternateText(cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1);
                i.setSubInsp(cursor.getInt(cursor.getColumnIndex("IsSubInsp")) == 1);
                i.setParentScheduleId(cursor.getLong(cursor.getColumnIndex("ParentScheduleId")));
                i.setInspectionStartDate(cursor.getString(cursor.getColumnIndex("StartDate")));
                i.setWbsSelectedParentString(cursor.getString(cursor.getColumnIndex("SelectedWBSParentString")));
                i.setWbsSelectedString(cursor.getString(cursor.getColumnIndex("SelectedWBSString")));
                i.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                i.setBitmapImage(cursor.getString(cursor.getColumnIndex("ImageBitmap")));
                i.setBulk(cursor.getInt(cursor.getColumnIndex("IsBulk")) == 1);
                i.setParentWBSName(cursor.getString(cursor.getColumnIndex("ParentWbsName")));
                i.setIsShowInspectionSummary(cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary")) == 1);
                i.setIsShowRecomendation(cursor.getInt(cursor.getColumnIndex("ShowRecomendation")) == 1);
                i.setIsShowTimeSummary(cursor.getInt(cursor.getColumnIndex("ShowTimeSummary")) == 1);
                i.setShowResult(cursor.getInt(cursor.getColumnIndex("ShowResult")) == 1);
                i.setIsAllowShareReport(cursor.getInt(cursor.getColumnIndex("isAllowShareReport")) == 1);
                i.setStatusColor(cursor.getString(cursor.getColumnIndex("StatusColorCode")));
                // Unlike the other Show flags, this one is passed on as the raw integer.
                i.setShowInspectionDetails(cursor.getInt(cursor.getColumnIndex("ShowInspectionDetails")));
                i.setCloneInspection(cursor.getInt(cursor.getColumnIndex("IsCloneInspection")) == 1);
                i.setReInspection(cursor.getInt(cursor.getColumnIndex("IsReInspection")) == 1);
                i.setShowActivityComments(cursor.getInt(cursor.getColumnIndex("IsShowActivityComments")) == 1);
                taskList.add(i);
            }
        } catch (Exception e) {
            // The message is shown through context, so context must be set before any query runs.
            // The cursor is still closed in finally, and the caller gets whatever rows were
            // collected, possibly none.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return taskList;
    }

    /**
     * where is raw SQL passed with no bound arguments, so any text values in it must already be
     * quoted. A null where returns every row of PI_Task.
     */
    public List<Task> getTaskListCommon(String where) {
        List<Task> taskList = new ArrayList<Task>();
        Cursor cursor = null;
        try {
            String[] returnColumns = new String[]{"_id", "LocalId",
                    "ScheduleID", "ExecutionDetailsID", "TaskID",
                    "TaskTitle", "DueDate",
                    "InternalUserID", "ExternalUserID",
                    "IsShowContactUsers", "Priority", "Severity",
                    "Status", "TaskType",
                    "ClosedDate", "AssignedTo",
                    "IsDeleted", "ScaleValue",
                    "NotificationMessage", "IsChanged",
                    "TaskData", "IsAllowToEdit",
                    "IsAllowToChangeDueDate", "IsAllowToChangeUser",
                    "StatusType", "ParentTaskOnlineId",
                    "ParentTaskLocalId", "EntityId",
                    "ProductID", "IsAllUser", "IsInspectionInitiator",
                    "IsEnable", "IsAllowToAddSubTask", "IsAllowToEditSubTask",
                    "IsAllowToViewSubTask", "IsAllowToEditHorizontalDeployment",
                    "Latitude", "Longitude", "TaskReferenceNumber"};
            cursor = database.query("PI_Task", returnColumns, where, null, null, null, null);
            while (cursor.moveToNext()) {
                Task i = new Task();
                i = taskCommonSetValues(i, cursor);
                taskList.add(i);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return taskList;
    }

    /**
     * Same query as getTaskListCommon but without TaskReferenceNumber, and each row is mapped into
     * Tasks rather than Task.
     */
    public List<Tasks> getTaskListCommons(String where) {
        List<Tasks> taskList = new ArrayList<Tasks>();
        Cursor cursor = null;
        try {
            String[] returnColumns = new String[]{"_id", "LocalId",
                    "ScheduleID", "ExecutionDetailsID", "TaskID",
                    "TaskTitle", "DueDate",
                    "InternalUserID", "ExternalUserID",
                    "IsShowContactUsers", "Priority", "Severity",
                    "Status", "TaskType",
                    "ClosedDate", "AssignedTo",
                    "IsDeleted", "ScaleValue",
                    "NotificationMessage", "IsChanged",
                    "TaskData", "IsAllowToEdit",
                    "IsAllowToChangeDueDate", "IsAllowToChangeUser",
                    "StatusType", "ParentTaskOnlineId",
                    "ParentTaskLocalId", "EntityId",
                    "ProductID", "IsAllUser", "IsInspectionInitiator",
                    "IsEnable", "IsAllowToAddSubTask", "IsAllowToEditSubTask",
                    "IsAllowToViewSubTask", "IsAllowToEditHorizontalDeployment",
                    "Latitude", "Longitude"};
            cursor = database.query("PI_Task", returnColumns, where, null, null, null, null);
            while (cursor.moveToNext()) {
                Tasks i = new Tasks();
                i = taskCommonValue(i, cursor);
                taskList.add(i);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return taskList;
    }

    /**
     * localTaskId is inserted unquoted, so it must be numeric text. Rows with IsDeleted set are
     * excluded. This reads PI_Task, not SubTaskListTable.
     */
    public List<Tasks> getTaskListItem(String localTaskId) {
        String whereCondition = "LocalId" + " = " + localTaskId + " AND " + "IsDeleted" + " = 0";
        return getTaskListItemsCommons(whereCondition, null);
    }

    /**
     * Reads SubTaskListTable for every row with this ScheduleID, including child rows and rows
     * with IsChanged set.
     */
    public List<Tasks> getTaskListItems(long onlineCheckListId) {
        String whereCondition = "ScheduleID" + " = " + onlineCheckListId;
        return getTaskListItemsCommon(whereCondition, null);
    }

    public List<Tasks> getTaskListItems(long scheduleId, long productId) {
        String whereCondition;
        // A productId of 0 drops the product filter. Either way only top-level rows (both parent
        // ids 0) with IsChanged = 0 are returned. scheduleId is matched against the EntityId
        // column.
        if (productId == 0) {
            whereCondition = "EntityId" + " = " + scheduleId + " AND " + "ParentTaskOnlineId" + " = 0 AND " +
                    "ParentTaskLocalId" + " = 0 AND " + "IsChanged" + " = 0";
        } else {
            whereCondition = "EntityId" + " = " + scheduleId + " And " + "ProductID" + " = " + productId + " AND " +
                    "ParentTaskOnlineId" + " = 0 AND " + "ParentTaskLocalId" + " = 0 AND " + "IsChanged" + " = 0";
        }
        return getTaskListItemsCommon(whereCondition, null);
    }

    /**
     * Maps SubTaskListTable rows into Tasks. It returns an empty list when nothing matches or the
     * query fails.
     */
    public List<Tasks> getTaskListItemsCommon(String whereClause, String orderby) {
        Cursor cursor = null;
        List<Tasks> taskList = new ArrayList<Tasks>();

        try {
            String[] returnColumns = new String[]{
                    "_id", "TaskID", "ParentTaskOnlineId",
                    "IsChanged", "ExecutionDetailsID", "Status",
                    "ColorCode", "StatusType", "TaskLable1",
                    "LocalTaskId", "TaskLable2", "TaskLable3", "TaskLable4",
                    "TaskLable5", "ScheduleID", "EntityId", "ProductID",
                    "IsOfflineCreated", "IsForceDownload", "ParentTaskLocalId"
            };

            // A null orderby leaves the row order to SQLite. A null whereClause returns every row.
            cursor = database.query("SubTaskListTable", returnColumns, whereClause, null, null, null, orderby);
            while (cursor.moveToNext()) {
                Tasks i = new Tasks();
                i.setTaskId(cursor.getLong(cursor.getColumnIndex("TaskID")));
                i.setLocalTaskId(cursor.getLong(cursor.getColumnIndex("LocalTaskId")));
                i.setParentTaskOnlineId(cursor.getLong(cursor.getColumnIndex("ParentTaskOnlineId")));
                i.setParentTaskLocalId(cursor.getLong(cursor.getColumnIndex("ParentTaskLocalId")));
                i.setScheduleId(cursor.getLong(cursor.getColumnIndex("ScheduleID")));
                i.setEntityId(cursor.getLong(cursor.getColumnIndex("EntityId")));
                i.setProductId(cursor.getLong(cursor.getColumnIndex("ProductID")));
                i.setOfflineCreated(cursor.getInt(cursor.getColumnIndex("IsOfflineCreated")) == 1);
                i.setForceDownloaded(cursor.getInt(cursor.getColumnIndex("IsForceDownload")) == 1);
                i.setIsChanged(cursor.getInt(cursor.getColumnIndex("IsChanged")) == 1);

                i.setChecklistExecutionDetailId(cursor.getLong(cursor.getColumnIndex("ExecutionDetailsID")));
                i.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
                i.setColour(cursor.getString(cursor.getColumnIndex("ColorCode")));
                i.setStatusType(cursor.getString(cursor.getColumnIndex("StatusType")));

                i.setTaskLabel1(cursor.getString(cursor.getColumnIndex("TaskLable1")));
                i.setTaskLabel2(cursor.getString(cursor.getColumnIndex("TaskLable2")));
                i.setTaskLabel3(cursor.getString(cursor.getColumnIndex("TaskLable3")));
                i.setTaskLabel4(cursor.getString(cursor.getColumnIndex("TaskLable4")));
                i.setTaskLabel5(cursor.getString(cursor.getColumnIndex("TaskLable5")));

                taskList.add(i);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return taskList;
    }

    public List<Tasks> getTaskListItemsCommons(String whereClause, String orderby) {
        Cursor cursor = null;
        List<Tasks> taskList = new ArrayList<Tasks>();

        try {
            String[] returnColumns = new String[]{
                    "_id", "TaskID", "ParentTaskOnlineId",
                    "IsChanged", "ExecutionDetailsID", "Status",
                    "StatusType", "ScheduleID", "EntityId", "ProductID",
                    "ParentTaskLocalId", "CreatedUser",
                    "DueDate", "AssignedTo", "TaskTypes", "TaskReferenceNumber"
            };

            cursor = database.query("PI_Task", returnColumns, whereClause, null, null, null, orderby);

            while (cursor.moveToNext()) {
                Tasks i = new Tasks();
                i.setTaskId(cursor.getLong(cursor.getColumnIndex("TaskID")));
                i.setParentTaskOnlineId(cursor.getLong(cursor.getColumnIndex("ParentTaskOnlineId")));
                i.setParentTaskLocalId(cursor.getLong(cursor.getColumnIndex("ParentTaskLocalId")));
                i.setScheduleId(cursor.getLong(cursor.getColumnIndex("ScheduleID")));
                i.setEntityId(cursor.getLong(cursor.getColumnIndex("EntityId")));
                i.setProductId(cursor.getLong(cursor.getColumnIndex("ProductID")));
                i.setIsChanged(cursor.getInt(cursor.getColumnIndex("IsChanged")) == 1);
                i.setChecklistExecutionDetailId(cursor.getLong(cursor.getColumnIndex("ExecutionDetailsID")));
                i.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
                i.setStatusType(cursor.getString(cursor.getColumnIndex("StatusType")));
                // PI_Task has no TaskLable columns, so other columns fill the label slots:
                // TaskTypes goes into label 1, CreatedUser into 3, DueDate into 4 and AssignedTo
                // into 5. Label 2 stays unset.
                i.setTaskLabel1(cursor.getString(cursor.getColumnIndex("TaskTypes")));
                i.setTaskLabel3(cursor.getString(cursor.getColumnIndex("CreatedUser")));
                i.setTaskLabel4(cursor.getString(cursor.getColumnIndex("DueDate")));
                i.setTaskLabel5(cursor.getString(cursor.getColumnIndex("AssignedTo")));
                i.setTaskReferenceNumber(cursor.getLong(cursor.getColumnIndex("TaskReferenceNumber")));
                taskList.add(i);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return taskList;
    }

}
