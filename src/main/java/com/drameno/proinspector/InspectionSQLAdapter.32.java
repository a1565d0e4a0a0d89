package com.drameno.proinspector;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.drameno.proinspector.Task.Task;
import com.drameno.proinspector.Task.TaskDetails;
import com.drameno.proinspector.Task.TaskImages;
import com.drameno.proinspector.Task.Tasks;
import java.util.ArrayList;
import java.util.List;

/**
 * Read-only queries over the task tables. Both fields must be set by the caller before any method
 * runs: queries go through database, and several methods show errors as a Toast using context.
 */
public class InspectionSQLAdapter {

    public SQLiteDatabase database;
    public Context context;

    public List<Tasks> getSubTaskListByExecutionDetailsId(String searchText, String executionDetailsID) {
        Tasks tasks = new Tasks();
        List<Tasks> taskses = new ArrayList<Tasks>();

        try {
            // The join links each sub-task row to its parent task through STL.LocalTaskId =
            // TM._Id. The method's executionDetailsID argument is compared against TM.LocalId, and
            // only tasks that are not deleted are returned. Label 5 is read but not searched.
            String query = "SELECT STL.*, TM.TaskTitle, TM.ExecutionDetailsID, TM.TaskReferenceNumber FROM PI_TASK TM INNER JOIN SubTaskListTable STL ON STL. LocalTaskId = TM._Id where TM.IsDeleted = 0 AND TM.LocalId = ? AND (STL.TaskLable1 LIKE ? OR STL.TaskLable2 LIKE ? OR STL.TaskLable3 LIKE ? OR STL.TaskLable4 LIKE ?)";
            // Search text matches anywhere in any of the first four labels
            String pattern = "%" + searchText + "%";
            // Any % or _ inside searchText also acts as a LIKE wildcard. For example, "a_c"
            // matches "abc".
            Cursor c = database.rawQuery(query, new String[]{String.valueOf(executionDetailsID), pattern, pattern, pattern, pattern});
            if (c != null) {
                while (c.moveToNext()) {
                    Tasks task = new Tasks();
                    task.setTaskId(c.getLong(c.getColumnIndex("TaskID")));
                    task.setLocalTaskId(c.getLong(c.getColumnIndex("LocalTaskId")));
                    task.setParentTaskOnlineId(c.getLong(c.getColumnIndex("ParentTaskOnlineId")));
                    task.setParentTaskLocalId(c.getLong(c.getColumnIndex("ParentTaskLocalId")));
                    task.setScheduleId(c.getLong(c.getColumnIndex("ScheduleID")));
                    task.setEntityId(c.getLong(c.getColumnIndex("EntityId")));
                    task.setProductId(c.getLong(c.getColumnIndex("ProductID")));
                    // Flag columns are stored as integers, and only the value 1 maps to true.
                    task.setOfflineCreated((c.getInt(c.getColumnIndex("IsOfflineCreated")) == 1));
                    task.setForceDownloaded((c.getInt(c.getColumnIndex("IsForceDownload")) == 1));
                    task.setIsChanged((c.getInt(c.getColumnIndex("IsChanged")) == 1));
                    task.setChecklistExecutionDetailId(c.getLong(c.getColumnIndex("ExecutionDetailsID")));
                    task.setStatus(c.getString(c.getColumnIndex("Status")));
                    task.setColour(c.getString(c.getColumnIndex("ColorCode")));
                    task.setStatusType(c.getString(c.getColumnIndex("StatusType")));
                    task.setTaskLabel1(c.getString(c.getColumnIndex("TaskLable1")));
                    task.setTaskLabel2(c.getString(c.getColumnIndex("TaskLable2")));
                    task.setTaskLabel3(c.getString(c.getColumnIndex("TaskLable3")));
                    task.setTaskLabel4(c.getString(c.getColumnIndex("TaskLable4")));
                    task.setTaskLabel5(c.getString(c.getColumnIndex("TaskLable5")));

                    task.setTaskTitle(c.getString(c.getColumnIndex("TaskTitle")));
                    task.setChecklistExecutionDetailId(c.getLong(c.getColumnIndex("ExecutionDetailsID")));
                    task.setTaskReferenceNumber(c.getLong(c.getColumnIndex("TaskReferenceNumber")));
                    taskses.add(task);
                }
                return taskses;
            } else {
                return new ArrayList<Tasks>();
            }
        }
        catch (Exception e)
        {
            // Any failure gives an empty list, which callers cannot tell apart from a search with
            // no matches.
            return new ArrayList<Tasks>();
        }
    }

    public List<Task> getSubTaskListByParentId(long parentTaskOnlineId, long parentTaskLocalId) {
        // Both parent ids must match. Passing 0 for both selects the top-level tasks rather than
        // the children of one task.
        String whereClause = "ParentTaskOnlineId = " + parentTaskOnlineId + " AND ParentTaskLocalId = " + parentTaskLocalId;
        return getTaskListCommon(whereClause);
    }

    /**
     * Matches the TaskID column, not the local _id row key. getTaskByLocalId is the lookup by row
     * key.
     */
    public Task getTaskById(long taskId) {
        String whereClause = "TaskID = " + taskId;
        return getTaskCommon(whereClause);
    }

    public Task getTaskByLocalDetailsID(String localId) {
        // sqlEscapeString quotes the id, so it is compared as a text literal. Zero parent ids
        // restrict the result to top-level tasks.
        String whereClause = "LocalId = " + DatabaseUtils.sqlEscapeString(String.valueOf(localId)) + " AND ParentTaskOnlineId = 0 AND ParentTaskLocalId = 0 AND IsDeleted = 0";
        return getTaskCommon(whereClause);
    }

    public Task getTaskByLocalDetailsID(String localId, long taskReferenceNumber) {
        // Same as the one-argument overload, but also requires the reference number to match.
        String whereClause = "LocalId = " + DatabaseUtils.sqlEscapeString(String.valueOf(localId)) + " AND ParentTaskOnlineId = 0 AND ParentTaskLocalId = 0 AND IsDeleted = 0 AND TaskReferenceNumber = " + taskReferenceNumber;
        return getTaskCommon(whereClause);
    }

    public Task getTaskByLocalId(long taskId) {
        String whereClause = "_id = " + taskId;
        return getTaskCommon(whereClause);
    }

    public Task getTaskByTaskId(long taskId) {
        String whereClause = "TaskID = " + taskId;
        return getTaskCommon(whereClause);
    }

    /**
     * Counts the tasks in the schedule that are flagged as changed. SQLite table names are
     * case-insensitive, so PI_Task and PI_TASK name the same table.
     */
    public long getTaskCount(long scheduleId) {
        String whereClause = "ScheduleID = " + scheduleId + " AND IsChanged = 1";
        return DatabaseUtils.queryNumEntries(database, "PI_Task", whereClause);
    }

    /**
     * Details come back in _id order. Each row triggers one more query to load its images.
     */
    public List<TaskDetails> getTaskDetailsByTaskID(long taskId) {
        Cursor cursor = null;
        List<TaskDetails> taskDetailsList = new ArrayList<TaskDetails>();
        try {
            String[] columns = {"_id", "TaskID", "CreatedUser", "Description", "CreatedUserID", "CreationDate", "IsChanged", "Latitude", "Longitude"};
            String whereClause = "TaskID = " + taskId;
            cursor = database.query("PI_TaskDetails", columns, whereClause, null, null, null, "_id ASC");
            while (cursor.moveToNext()) {
                TaskDetails taskDetails = new TaskDetails();
                taskDetails.setId((int) cursor.getInt(cursor.getColumnIndex("_id")));
                taskDetails.setTaskId(cursor.getLong(cursor.getColumnIndex("TaskID")));
                taskDetails.setCreatedUser(cursor.getString(cursor.getColumnIndex("CreatedUser")));
                taskDetails.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                taskDetails.setCreatedUserId((int) cursor.getInt(cursor.getColumnIndex("CreatedUserID")));
                taskDetails.setCreationDate(cursor.getString(cursor.getColumnIndex("CreationDate")));
                taskDetails.setTaskImagesList(getTaskImagesByTaskDetailsID(cursor.getLong(cursor.getColumnIndex("_id"))));
                taskDetails.setChanged((cursor.getInt(cursor.getColumnIndex("IsChanged")) == 1));
                // A null or non-numeric coordinate throws here. The loop then stops, a Toast shows
                // the message, and only the rows read so far are returned.
                taskDetails.setLatitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Latitude"))));
                taskDetails.setLongitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Longitude"))));
                taskDetailsList.add(taskDetails);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return taskDetailsList;
    }

    /**
     * Returns null when no row has this _id or when the query fails. If several rows matched, the
     * last one read would win.
     */
    public TaskImages getTaskImagesByID(long imageID) {
        Cursor cursor = null;
        TaskImages taskImages = null;
        try {
            String[] columns = {"_id", "TaskID", "TaskDetailsID", "ImageName", "ImageID", "ImageBase64String", "ImagePath"};
            String whereClause = "_id = " + imageID;
            cursor = database.query("PI_TaskImages", columns, whereClause, null, null, null, null);
            while (cursor.moveToNext()) {
                taskImages = new TaskImages();
                taskImages.setId((int) cursor.getInt(cursor.getColumnIndex("_id")));
                taskImages.setTaskId(cursor.getLong(cursor.getColumnIndex("TaskID")));
                taskImages.setTaskDetailsId(cursor.getLong(cursor.getColumnIndex("TaskDetailsID")));
                taskImages.setImageId(cursor.getString(cursor.getColumnIndex("ImageID")));
                taskImages.setImageName(cursor.getString(cursor.getColumnIndex("ImageName")));
                taskImages.setBase64String(cursor.getString(cursor.getColumnIndex("ImageBase64String")));
                taskImages.setImagePath(cursor.getString(cursor.getColumnIndex("ImagePath")));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return taskImages;
    }

    /**
     * Returns an empty list when there are no images or the query fails.
     */
    public List<TaskImages> getTaskImagesByTaskDetailsID(long taskDetailsID) {
        Cursor cursor = null;
        List<TaskImages> taskImagesList = new ArrayList<TaskImages>();
        try {
            String[] columns = {"_id", "TaskID", "TaskDetailsID", "ImageName", "ImageID", "ImageBase64String", "ImagePath"};
            String whereClause = "TaskDetailsID = " + taskDetailsID;
            cursor = database.query("PI_TaskImages", columns, whereClause, null, null, null, null);
            while (cursor.moveToNext()) {
                TaskImages taskImages = new TaskImages();
                taskImages.setId((int) cursor.getInt(cursor.getColumnIndex("_id")));
                taskImages.setTaskId(cursor.getLong(cursor.getColumnIndex("TaskID")));
                taskImages.setTaskDetailsId(cursor.getLong(cursor.getColumnIndex("TaskDetailsID")));
                taskImages.setImageId(cursor.getString(cursor.getColumnIndex("ImageID")));
                taskImages.setImageName(cursor.getString(cursor.getColumnIndex("ImageName")));
                taskImages.setBase64String(cursor.getString(cursor.getColumnIndex("ImageBase64String")));
                taskImages.setImagePath(cursor.getString(cursor.getColumnIndex("ImagePath")));
                taskImagesList.add(taskImages);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return taskImagesList;
    }

    /**
     * No parent filter is applied here, so both top-level tasks and sub-tasks for this id are
     * returned, excluding deleted ones.
     */
    public List<Task> getTaskListByLocalDetailsID(String localId) {
        String whereClause = "LocalId = " + DatabaseUtils.sqlEscapeString(String.valueOf(localId)) + " AND IsDeleted = 0";
        return getTaskListCommon(whereClause);
    }
}
