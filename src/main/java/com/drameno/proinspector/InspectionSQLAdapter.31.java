package com.drameno.proinspector;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.RiskManagement.SubInspection;
import com.drameno.proinspector.Task.Task;
import com.drameno.proinspector.Task.Tasks;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads inspection, sub-inspection and sub-task rows from the local SQLite database and maps them
 * onto model objects. Inspection rows come from PI_InspectionDetails.
 */
public class InspectionSQLAdapter {
    public Context b;
    public SQLiteDatabase c_2;

    /**
     * Looks up one sub-inspection under parentScheduleId, matching subInspectionId against
     * LocalScheduleID when withLocalId is true and against ScheduleID otherwise.
     */
    public Inspection getSubInspectionDetails(long subInspectionId, long parentScheduleId, boolean withLocalId) {
        Cursor cursor = null;
        Inspection inspection = null;
        try {
            // Every column read in the loop below must be listed here. getColumnIndex returns -1
            // for a column outside the projection, the read then throws, and the exception ends up
            // in the catch as a toast.
            String[] columns = {
                    "ScheduleID", "ExecutionId",
                    "ProductID", "ChecklistID",
                    "ScheduleCode", "EntityId",
                    "StatusID", "ObjectID",
                    "IsOffline", "IsOfflineModified",
                    "Insp_Label1", "Insp_Label2",
                    "Insp_Label3", "Insp_Label4",
                    "Latitude", "Longitude",
                    "Insp_Score", "ActivityId",
                    "IsOfflineCreated", "LocalScheduleID",
                    "Insp_Label5", "Insp_Label6",
                    "Insp_Label7", "Insp_Label8",
                    "ActivityProgress", "ActivityStatus",
                    "ActivityStatusID", "ParallelExecution",
                    "LocalProjectId", "BaseChecklistId",
                    "ProjectId", "BpmDefId",
                    "IsMyTask", "IsForceDownload",
                    "EntityId", "IsSiteWalk",
                    "ParentScheduleId", "Label1SI",
                    "Label2SI", "IsSubInsp",
                    "ProjectObjectId", "StatusDescriptionSI",
                    "GroupCodeSI", "GroupDescriptionSI",
                    "StatusIdSI", "isShowAlternateText",
                    "SelectedWBSParentString", "SelectedWBSString",
                    "ImageUrl", "ImageBitmap",
                    "IsSubInspSave", "CheckListName",
                    "AssertNumber", "ObjectAddress",
                    "StatusColorCode", "ShowTimeSummary",
                    "ShowInspectionSummary", "ShowRecomendation",
                    "isAllowShareReport", "ShowInspectionDetails",
                    "ShowResult", "Xaxis",
                    "Yaxis", "PinColour",
                    "PinRowNo", "IsCloneInspection",
                    "IsReInspection"
            };
            if (withLocalId) {
                // Both ids are long values, so they go into the clause as bare numbers without
                // quoting. withLocalId picks the LocalScheduleID column over ScheduleID, and in
                // both cases the parent id must match as well.
                String where = "LocalScheduleID" + " = "
                        + subInspectionId + " AND "
                        + "ParentScheduleId" + " = "
                        + parentScheduleId;
                cursor = c_2.query("PI_InspectionDetails", columns,
                        where, null, null, null, null);
            } else {
                String where = "ScheduleID" + " = "
                        + subInspectionId + " AND "
                        + "ParentScheduleId" + " = "
                        + parentScheduleId;
                cursor = c_2.query("PI_InspectionDetails", columns,
                        where, null, null, null, null);
            }
            // When several rows match, each new object replaces the previous one, so the last row
            // read is returned. When no row matches, the method returns null.
            while (cursor.moveToNext()) {
                inspection = new Inspection();
                inspection.setInspectionID(cursor.getString(cursor.getColumnIndex("ScheduleID")));
                inspection.setExecutionID(cursor.getString(cursor.getColumnIndex("ExecutionId")));
                inspection.setProductID(cursor.getInt(cursor.getColumnIndex("ProductID")));
                inspection.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
                inspection.setChecklistID(cursor.getString(cursor.getColumnIndex("ChecklistID")));
                inspection.setInspectionCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));
                inspection.setStatusId(cursor.getString(cursor.getColumnIndex("StatusID")));
                inspection.setObjectID(cursor.getString(cursor.getColumnIndex("ObjectID")));
                // Flags are stored as integers and only the value 1 counts as true. A stored 0, 2
                // or any other number gives false.
                inspection.setOffline(cursor.getInt(cursor.getColumnIndex("IsOffline")) == 1);
                inspection.setOfflineModified(cursor.getInt(cursor.getColumnIndex("IsOfflineModified")) == 1);
                inspection.setForceDownload(cursor.getInt(cursor.getColumnIndex("IsForceDownload")) == 1);
                inspection.setInspLabel1(cursor.getString(cursor.getColumnIndex("Insp_Label1")));
                inspection.setInspLabel2(cursor.getString(cursor.getColumnIndex("Insp_Label2")));
                inspection.setInspLabel3(cursor.getString(cursor.getColumnIndex("Insp_Label3")));
                inspection.setInspLabel4(cursor.getString(cursor.getColumnIndex("Insp_Label4")));
                inspection.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
                inspection.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
                inspection.setInspectionScore(cursor.getString(cursor.getColumnIndex("Insp_Score")));
                inspection.setActivityId(cursor.getLong(cursor.getColumnIndex("ActivityId")));
                inspection.setInspLabel5(cursor.getString(cursor.getColumnIndex("Insp_Label5")));
                inspection.setInspLabel6(cursor.getString(cursor.getColumnIndex("Insp_Label6")));
                inspection.setInspLabel7(cursor.getString(cursor.getColumnIndex("Insp_Label7")));
                inspection.setInspLabel8(cursor.getString(cursor.getColumnIndex("Insp_Label8")));
                inspection.setActivityProgress(cursor.getString(cursor.getColumnIndex("ActivityProgress")));
                inspection.setActivityStatus(cursor.getString(cursor.getColumnIndex("ActivityStatus")));
                inspection.setActivityStatusId(cursor.getLong(cursor.getColumnIndex("ActivityStatusID")));
                inspection.setParallelExecution(cursor.getInt(cursor.getColumnIndex("ParallelExecution")) == 1);
                inspection.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
                inspection.setProjectObjectId(cursor.getLong(cursor.getColumnIndex("ProjectObjectId")));
                inspection.setBpmDefId(cursor.getLong(cursor.getColumnIndex("BpmDefId")));
                inspection.setMyTask(cursor.getInt(cursor.getColumnIndex("IsMyTask")) == 1);
                inspection.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
                inspection.setIsOfflineCreated(cursor.getInt(cursor.getColumnIndex("IsOfflineCreated")));
                inspection.setLocalProjectId(cursor.getLong(cursor.getColumnIndex("LocalProjectId")));
                inspection.setLocalScheduleId(cursor.getLong(cursor.getColumnIndex("LocalScheduleID")));
                inspection.setBaseChecklistId(cursor.getLong(cursor.getColumnIndex("BaseChecklistId")));
                inspection.setSiteWalk(cursor.getInt(cursor.getColumnIndex("IsSiteWalk")) == 1);
                inspection.setParentScheduleId(cursor.getLong(cursor.getColumnIndex("ParentScheduleId")));
                inspection.setLabel1SI(cursor.getString(cursor.getColumnIndex("Label1SI")));
                inspection.setLabel2SI(cursor.getString(cursor.getColumnIndex("Label2SI")));
                inspection.setStatusDescriptionSI(cursor.getString(cursor.getColumnIndex("StatusDescriptionSI")));
                inspection.setGroupCodeSI(cursor.getString(cursor.getColumnIndex("GroupCodeSI")));
                inspection.setGroupDescriptionSI(cursor.getString(cursor.getColumnIndex("GroupDescriptionSI")));
                inspection.setStatusIdSI(cursor.getInt(cursor.getColumnIndex("StatusIdSI")));
                inspection.setShowAlternateText(cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1);
                inspection.setSubInsp(cursor.getInt(cursor.getColumnIndex("IsSubInsp")) == 1);
                inspection.setWbsSelectedParentString(cursor.getString(cursor.getColumnIndex("SelectedWBSParentString")));
                inspection.setWbsSelectedString(cursor.getString(cursor.getColumnIndex("SelectedWBSString")));
                inspection.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                inspection.setBitmapImage(cursor.getString(cursor.getColumnIndex("ImageBitmap")));
                inspection.setSubInspSubmit(cursor.getInt(cursor.getColumnIndex("IsSubInspSave")) == 1);
                inspection.setIsShowInspectionSummary(cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary")) == 1);
                inspection.setIsShowRecomendation(cursor.getInt(cursor.getColumnIndex("ShowRecomendation")) == 1);
                inspection.setIsShowTimeSummary(cursor.getInt(cursor.getColumnIndex("ShowTimeSummary")) == 1);
                inspection.setShowResult(cursor.getInt(cursor.getColumnIndex("ShowResult")) == 1);
                inspection.setIsAllowShareReport(cursor.getInt(cursor.getColumnIndex("isAllowShareReport")) == 1);
                inspection.setAssertNumber(cursor.getString(cursor.getColumnIndex("AssertNumber")));
                inspection.setChecklistName(cursor.getString(cursor.getColumnIndex("CheckListName")));
                inspection.setObjectAddress(cursor.getString(cursor.getColumnIndex("ObjectAddress")));
                inspection.setStatusColor(cursor.getString(cursor.getColumnIndex("StatusColorCode")));
                // This column is passed on as the raw integer, not turned into a flag like its
                // neighbours.
                inspection.setShowInspectionDetails(cursor.getInt(cursor.getColumnIndex("ShowInspectionDetails")));
                inspection.setxAxis(cursor.getString(cursor.getColumnIndex("Xaxis")));
                inspection.setyAxis(cursor.getString(cursor.getColumnIndex("Yaxis")));
                inspection.setPinColour(cursor.getString(cursor.getColumnIndex("PinColour")));
                inspection.setPinRowNo(cursor.getString(cursor.getColumnIndex("PinRowNo")));
                inspection.setCloneInspection(cursor.getInt(cursor.getColumnIndex("IsCloneInspection")) == 1);
                inspection.setReInspection(cursor.getInt(cursor.getColumnIndex("IsReInspection")) == 1);
            }
        } catch (Exception ex) {
            // Errors are shown as a short toast and are not rethrown, so the method still returns
            // normally.
            Toast.makeText(b, ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            // The cursor is closed in finally so it is released even when a read throws. It stays
            // null if the query call itself threw.
            if (cursor != null)
                cursor.close();
        }
        return inspection;
    }

    /**
     * Returns the non-deleted sub-inspections of parentScheduleId. No orderBy is given, so the row
     * order is whatever SQLite yields. Nothing found gives an empty list, never null.
     */
    public List<SubInspection> getSubInspectionListWithParentScheduleId(long parentScheduleId) {
        List<SubInspection> subInspections = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] subInspColumns = {
                    "ScheduleID", "ParentScheduleId",
                    "Label1SI", "Label2SI",
                    "StatusDescriptionSI", "GroupCodeSI",
                    "GroupDescriptionSI", "StatusIdSI",
                    "LocalScheduleID", "EntityId",
                    "ProjectId", "ExecutionId",
                    "ActivityId", "IsOfflineCreated",
                    "ScheduleCode", "Locked",
                    "IsOffline", "IsForceDownload",
                    "IsOfflineModified", "CreatedUserID",
                    "IsDelete", "IsEnableMultipleAccess",
                    "IsHoldInspection", "ShowTimeSummary",
                    "ShowInspectionSummary", "ShowRecomendation",
                    "isAllowShareReport", "ShowResult",
                    "ShowInspectionDetails", "PinRowNo",
                    "Xaxis", "Yaxis",
                    "PinColour"

            };

            cursor = c_2.query("PI_InspectionDetails", subInspColumns,
                    "ParentScheduleId" + " = " + parentScheduleId + " AND " + "IsDelete" + " = 0",
                    null, null, null, null);
            SubInspection subInspection;
            while (cursor.moveToNext()) {
                subInspection = new SubInspection();
                subInspection.setScheduleId(cursor.getLong(cursor.getColumnIndex("ScheduleID")));
                subInspection.setLabel1(cursor.getString(cursor.getColumnIndex("Label1SI")));
                subInspection.setLabel2(cursor.getString(cursor.getColumnIndex("Label2SI")));
                subInspection.setStatusDescription(cursor.getString(cursor.getColumnIndex("StatusDescriptionSI")));
                subInspection.setGroupCode(cursor.getString(cursor.getColumnIndex("GroupCodeSI")));
                subInspection.setGroupDescription(cursor.getString(cursor.getColumnIndex("GroupDescriptionSI")));
                subInspection.setSheduleStatusId(cursor.getInt(cursor.getColumnIndex("StatusIdSI")));
                subInspection.setLocalScheduleId(cursor.getLong(cursor.getColumnIndex("LocalScheduleID")));
                subInspection.setEntityId(cursor.getLong(cursor.getColumnIndex("EntityId")));
                subInspection.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
                // ExecutionId is read as a number and passed on as its decimal text, so 1205
                // becomes "1205".
                subInspection.setExecutionId(String.valueOf(cursor.getLong(cursor.getColumnIndex("ExecutionId"))));
                subInspection.setActivityId(cursor.getLong(cursor.getColumnIndex("ActivityId")));
                subInspection.setIsOfflineCreated(cursor.getInt(cursor.getColumnIndex("IsOfflineCreated")));
                subInspection.setInspectionCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));
                subInspection.setLocked(cursor.getInt(cursor.getColumnIndex("Locked")));
                subInspection.setOffline(cursor.getInt(cursor.getColumnIndex("IsOffline")) == 1);
                subInspection.setForceDownload(cursor.getInt(cursor.getColumnIndex("IsForceDownload")) == 1);
                subInspection.setOfflineModified(cursor.getInt(cursor.getColumnIndex("IsOfflineModified")) == 1);
                subInspection.setCreatedUserId(cursor.getLong(cursor.getColumnIndex("CreatedUserID")));
                subInspection.setDelete(cursor.getInt(cursor.getColumnIndex("IsDelete")) == 1);
                subInspection.setEnableFlag(cursor.getInt(cursor.getColumnIndex("IsEnableMultipleAccess")) == 1);
                subInspection.setHoldInspection(cursor.getInt(cursor.getColumnIndex("IsHoldInspection")) == 1);
                subInspection.setIsShowInspectionSummary(cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary")) == 1);
                subInspection.setIsShowRecomendation(cursor.getInt(cursor.getColumnIndex("ShowRecomendation")) == 1);
                subInspection.setIsShowTimeSummary(cursor.getInt(cursor.getColumnIndex("ShowTimeSummary")) == 1);
                subInspection.setShowResult(cursor.getInt(cursor.getColumnIndex("ShowResult")) == 1);
                subInspection.setShowInspectionDetails(cursor.getInt(cursor.getColumnIndex("ShowInspectionDetails")));
                subInspection.setPinRowNo(cursor.getString(cursor.getColumnIndex("PinRowNo")));
                subInspection.setxAxis(cursor.getString(cursor.getColumnIndex("Xaxis")));
                subInspection.setyAxis(cursor.getString(cursor.getColumnIndex("Yaxis")));
                // A NULL PinColour falls back to black, "#000000". The column is read twice, once
                // for the test and once for the value.
                subInspection.setPinColour(cursor.getString(cursor.getColumnIndex("PinColour")) == null ? "#000000" : cursor.getString(cursor.getColumnIndex("PinColour")));
                subInspection.setParentScheduleId(cursor.getLong(cursor.getColumnIndex("ParentScheduleId")));
                subInspections.add(subInspection);
            }
        } catch (Exception ex) {
            // Errors are shown as a toast and not rethrown. The list collected up to that point is
            // returned, and it is empty if the query itself failed.
            Toast.makeText(b, ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return subInspections;
    }

    /**
     * All four conditions must hold at once. This variant matches the row on its _id column.
     */
    public Task getSubTaskByLocalId(String localId, long posTaskId, long negTaskId, long taskId) {
        // String.valueOf turns a null localId into the text "null", and sqlEscapeString quotes it
        // as 'null', so a null id matches only a row whose LocalId is that literal text. The
        // escaping keeps a quote inside localId from ending the literal early.
        String selection = "LocalId = " + DatabaseUtils.sqlEscapeString(String.valueOf(localId)) + " AND "
                + "ParentTaskOnlineId" + " = " + posTaskId + " AND "
                + "ParentTaskLocalId" + " = " + negTaskId + " AND " + "_id" + " = " + taskId;

        Task subTask = getTaskCommon(selection);
        return subTask;
    }

    /**
     * Same conditions as getSubTaskByLocalId, except that taskId is matched against the TaskID
     * column instead of _id.
     */
    public Task getSubTaskByTaskId(String localId, long posTaskId, long negTaskId, long taskId) {
        String selection = "LocalId = " + DatabaseUtils.sqlEscapeString(String.valueOf(localId)) + " AND "
                + "ParentTaskOnlineId" + " = " + posTaskId + " AND "
                + "ParentTaskLocalId" + " = " + negTaskId + " AND " + "TaskID" + " = " + taskId;

        Task subTask = getTaskCommon(selection);
        return subTask;
    }

    /**
     * Sub-tasks of scheduleId that have both parent ids set and are marked IsChanged = 1.
     */
    public List<Task> getSubTaskDetailsList(long scheduleId) {
        // In SQL "<> 0" is false for NULL, so rows with a missing parent id are excluded along
        // with rows whose parent id is 0.
        String selection = "ScheduleID" + " = " + scheduleId + " AND " + "ParentTaskOnlineId" + " <> 0 AND "
                + "ParentTaskLocalId" + " <> 0 AND " + "IsChanged" + " = 1";
        List<Task> tasks = getTaskListCommon(selection);
        return tasks;
    }

    /**
     * Lists sub-tasks whose ParentTaskOnlineId and ParentTaskLocalId both equal the given values.
     */
    public List<Tasks> getSubTaskList(long posTaskId, long negTaskId) {
        List<Tasks> tasks;
        // When neither id is positive, for example (0, 0) or (-3, 0), no query runs and an empty
        // list is returned.
        if (posTaskId > 0 || negTaskId > 0) {
            String selection = "ParentTaskOnlineId" + " = " + posTaskId + " AND "
                    + "ParentTaskLocalId" + " = " + negTaskId;
            // Rows with IsChanged = 1 come first. Within each group, the higher _id comes first.
            String sort = "IsChanged" + " DESC, " + "_id" + " DESC";
            tasks = getTaskListItemsCommon(selection, sort);
        } else {
            tasks = new ArrayList<>();
        }
        return tasks;
    }
}
