package com.drameno.proinspector;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import c.a.a.a.a;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the inspection lookups against the database and context set by the caller. Both fields are
 * public and must be assigned before any call. Failures are not thrown. Most methods show them as
 * a toast and return a default instead: null, 0, "" or an empty list.
 */
public class InspectionSQLAdapter {
    public Context context;
    public SQLiteDatabase database;

    public Long getProjectId(long scheduleId) {
        Long projectId = null;
        Cursor cursor = null;
        try {
            String[] field = new String[]{
                "ProjectId"
            };
            cursor = database.query("PI_InspectionDetails",
                    field, "ScheduleID = " + scheduleId, null, null, null, null);
            // When several rows share the schedule, each pass overwrites projectId, so the last
            // row wins. It stays null when no row matches or the query fails.
            while (cursor.moveToNext()) {
                projectId = cursor.getLong(cursor.getColumnIndex("ProjectId"));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) cursor.close();
        }
        return projectId;
    }


    public List<ExecutionImages> getPreAttachedImages(String localId) {
        List<ExecutionImages> exp = new ArrayList<ExecutionImages>();
        ExecutionImages getInspDet = null;
        try {
            String[] field = new String[]{
                "_id",
                "ScheduleID",
                "ID_PI_ChecklistExecutionDetails",
                "ImageName",
                "ImageBase64String",
                "IsSync",
                "IsDeleted",
                "LocalId",
                "IsResponseImage",
                "Latitude",
                "Longitude",
                "VideoPath",
            };
            Cursor cursor = database.query("PI_ChecklistExecutionImages", field,
                    "LocalId = ? AND IsResponseImage = 1 AND IsDeleted = 0", new String[]{String.valueOf(localId)}, null, null, null);
            while (cursor.moveToNext()) {
                getInspDet = setExecImgValues(cursor);
                exp.add(getInspDet);
            }
        } catch (Exception e) {
            // Errors here go to a.Q0 instead of a toast. Whatever rows were read before the
            // failure are still returned in the list.
            a.Q0(e, context, 0);
        }
        return exp;
    }

    public RefreshTables getRefreshTables(int checklistId) {
        RefreshTables refreshTables = new RefreshTables();
        Cursor cursor = null;
        try {
            String[] field = new String[]{
                "TableName",
                "TableCode",
                "ChecklistID",
                "LookUpTypeId",
                "UpdatedDate",
                "RefreshValue",
                "RecordCount",
            };
            cursor = database.query("PI_RefreshTables", field, "ChecklistID = '" + checklistId + "'", null, null, null, null);
            // All matching rows are written into the same object, so the last row returned wins.
            // If there is no match, the object comes back with only its default field values. This
            // is unlike the String overload, which builds one object per row.
            while (cursor.moveToNext()) {
                refreshTables.setTableName(cursor.getString(cursor.getColumnIndex("TableName")));
                refreshTables.setTableCode(cursor.getString(cursor.getColumnIndex("TableCode")));
                refreshTables.setChecklistId(cursor.getInt(cursor.getColumnIndex("ChecklistID")));
                refreshTables.setLookUpTypeId(cursor.getInt(cursor.getColumnIndex("LookUpTypeId")));
                refreshTables.setUpdatedDate(cursor.getString(cursor.getColumnIndex("UpdatedDate")));
                refreshTables.setRefreshValue(cursor.getString(cursor.getColumnIndex("RefreshValue")));
                refreshTables.setRecordCount(cursor.getInt(cursor.getColumnIndex("RecordCount")));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) cursor.close();
        }
        return refreshTables;
    }

    /**
     * One RefreshTables object is built per row with this table name, so the list is empty when
     * there is no match or the query fails.
     */
    public List<RefreshTables> getRefreshTables(String tableName) {
        List<RefreshTables> exp = new ArrayList<RefreshTables>();
        Cursor cursor = null;
        try {
            String[] field = new String[]{
                "TableName",
                "TableCode",
                "ChecklistID",
                "LookUpTypeId",
                "UpdatedDate",
                "RefreshValue",
                "RecordCount",
            };
            cursor = database.query("PI_RefreshTables", field, "TableName = ?", new String[]{String.valueOf(tableName)}, null, null, null);
            while (cursor.moveToNext()) {
                RefreshTables refreshTables = new RefreshTables();
                refreshTables.setTableName(cursor.getString(cursor.getColumnIndex("TableName")));
                refreshTables.setTableCode(cursor.getString(cursor.getColumnIndex("TableCode")));
                refreshTables.setChecklistId(cursor.getInt(cursor.getColumnIndex("ChecklistID")));
                refreshTables.setLookUpTypeId(cursor.getInt(cursor.getColumnIndex("LookUpTypeId")));
                refreshTables.setUpdatedDate(cursor.getString(cursor.getColumnIndex("UpdatedDate")));
                refreshTables.setRefreshValue(cursor.getString(cursor.getColumnIndex("RefreshValue")));
                refreshTables.setRecordCount(cursor.getInt(cursor.getColumnIndex("RecordCount")));
                exp.add(refreshTables);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) cursor.close();
        }
        return exp;
    }

    public int getRepeatLevelExecutionCount(long scheduleId, long parentId) {
        int repeatLevelExecutionCount = 0;
        Cursor cursor = null;
        try {
            String RepeatLevels;
            // Counts the distinct RepeatLevelOrder values among execution rows of this schedule
            // whose ParentID is a child configuration of parentId. For example, rows with orders
            // 1, 1, 2 and 3 give 3, not 4.
            RepeatLevels = "Select Count(T.RepeatLevelOrder) from (SELECT DISTINCT RepeatLevelOrder from PI_ChecklistExecutionDetails where ScheduleID = " + scheduleId + " AND ParentID IN (SELECT ChecklistConfigID From PI_ChecklistConfiguration where ParentID = " + parentId + " )) T ";
            cursor = database.rawQuery(RepeatLevels, null);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    repeatLevelExecutionCount = cursor.getInt(0);
                    cursor.moveToNext();
                }
                // The cursor is closed here and again in finally. The catch path depends on the
                // finally close, because it leaves before reaching this line.
                cursor.close();
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            // Returns 0 on any error, which matches the result for a schedule with no repeat
            // levels. Callers cannot tell the two apart. The finally block still runs before the
            // return.
            return 0;
        } finally {
            if (cursor != null) cursor.close();
        }
        return repeatLevelExecutionCount;
    }

    // =====================================================================
    // ACCESS LEVEL
    // =====================================================================
    public PiAccessLevel getPiAccessLevel(String uiName) {
        PiAccessLevel piAccessLevel = null;
        Cursor cursor = null;
        try {
            String[] field = new String[]{
                "_id",
                "IsActive",
                "IdShlokUI",
                "PermissionAdd",
                "PermissionDelete",
                "PermissionEdit",
                "PermissionView",
                "UIName",
                "DisplayName"
            };
            // If several rows share the UI name, each pass replaces the object, so the last row
            // wins. The result is null when none match, so callers must check for null before
            // reading permissions.
            cursor = database.query("PI_AccessLevelTable", field, "UIName = ?", new String[]{String.valueOf(uiName)}, null, null, null);
            while (cursor.moveToNext()) {
                piAccessLevel = new PiAccessLevel();
                piAccessLevel.setIsActive(cursor.getInt(cursor.getColumnIndex("IsActive")));
                piAccessLevel.setIdShlokUi(cursor.getInt(cursor.getColumnIndex("IdShlokUI")));
                piAccessLevel.setPermissionAdd(cursor.getInt(cursor.getColumnIndex("PermissionAdd")));
                piAccessLevel.setPermissionDelete(cursor.getInt(cursor.getColumnIndex("PermissionDelete")));
                piAccessLevel.setPermissionEdit(cursor.getInt(cursor.getColumnIndex("PermissionEdit")));
                piAccessLevel.setPermissionView(cursor.getInt(cursor.getColumnIndex("PermissionView")));
                piAccessLevel.setuIName(cursor.getString(cursor.getColumnIndex("UIName")));
                piAccessLevel.setDisplayName(cursor.getString(cursor.getColumnIndex("DisplayName")));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) cursor.close();
        }
        return piAccessLevel;
    }

    /**
     * Only the number of access-level rows is returned. The objects built in the loop are
     * discarded once the size is taken.
     */
    public int getPiAccessLevelList() {
        List<PiAccessLevel> exp = new ArrayList<PiAccessLevel>();
        PiAccessLevel piAccessLevel = null;
        try {
            String[] field = new String[]{
                "_id",
                "IsActive",
                "IdShlokUI",
                "PermissionAdd",
                "PermissionDelete",
                "PermissionEdit",
                "PermissionView",
                "UIName",
                "DisplayName"
            };
            Cursor cursor = database.query("PI_AccessLevelTable", field, null, null, null, null, null);
            while (cursor.moveToNext()) {
                piAccessLevel = new PiAccessLevel();
                piAccessLevel.setIsActive(cursor.getInt(cursor.getColumnIndex("IsActive")));
                piAccessLevel.setIdShlokUi(cursor.getInt(cursor.getColumnIndex("IdShlokUI")));
                piAccessLevel.setPermissionAdd(cursor.getInt(cursor.getColumnIndex("PermissionAdd")));
                piAccessLevel.setPermissionDelete(cursor.getInt(cursor.getColumnIndex("PermissionDelete")));
                piAccessLevel.setPermissionEdit(cursor.getInt(cursor.getColumnIndex("PermissionEdit")));
                piAccessLevel.setPermissionView(cursor.getInt(cursor.getColumnIndex("PermissionView")));
                piAccessLevel.setuIName(cursor.getString(cursor.getColumnIndex("UIName")));
                piAccessLevel.setDisplayName(cursor.getString(cursor.getColumnIndex("DisplayName")));
                exp.add(piAccessLevel);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return exp.size();
    }

    public PiAccessLevel getPiAccessLevelOnDisplayName(String displayName) {
        PiAccessLevel piAccessLevel = null;
        Cursor cursor = null;
        try {
            String[] field = new String[]{
                "_id",
                "IsActive",
                "IdShlokUI",
                "PermissionAdd",
                "PermissionDelete",
                "PermissionEdit",
                "PermissionView",
                "UIName",
                "DisplayName"
            };
            // Like the lookup by UI name, the last matching row wins, and null means no row has
            // this display name.
            cursor = database.query("PI_AccessLevelTable", field, "DisplayName = ?", new String[]{String.valueOf(displayName)}, null, null, null);
            while (cursor.moveToNext()) {
                piAccessLevel = new PiAccessLevel();
                piAccessLevel.setIsActive(cursor.getInt(cursor.getColumnIndex("IsActive")));
                piAccessLevel.setIdShlokUi(cursor.getInt(cursor.getColumnIndex("IdShlokUI")));
                piAccessLevel.setPermissionAdd(cursor.getInt(cursor.getColumnIndex("PermissionAdd")));
                piAccessLevel.setPermissionDelete(cursor.getInt(cursor.getColumnIndex("PermissionDelete")));
                piAccessLevel.setPermissionEdit(cursor.getInt(cursor.getColumnIndex("PermissionEdit")));
                piAccessLevel.setPermissionView(cursor.getInt(cursor.getColumnIndex("PermissionView")));
                piAccessLevel.setuIName(cursor.getString(cursor.getColumnIndex("UIName")));
                piAccessLevel.setDisplayName(cursor.getString(cursor.getColumnIndex("DisplayName")));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) cursor.close();
        }
        return piAccessLevel;
    }

    public String getRepeatLevelId(long scheduleId, long parentId, int repeatLevelOrder) {
        // Stays "" when no row matches. It can also become null if the matching row's
        // RepeatLevelId column is NULL, because getString returns null for NULL values.
        String repeatLevelId = "";
        Cursor cursor = null;
        try {
            String[] field = new String[]{
                "RepeatLevelId",
                "ScheduleID",
                "ParentID"
            };
            cursor = database.query("PI_ChecklistExecutionDetails",
                    field, "ScheduleID = " + scheduleId + " AND ParentID = " + parentId + " AND RepeatLevelOrder = " + repeatLevelOrder, null, null, null, null);
            while (cursor.moveToNext()) {
                repeatLevelId = cursor.getString(cursor.getColumnIndex("RepeatLevelId"));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) cursor.close();
        }
        return repeatLevelId;
    }

    public String getRepeatLevelIdFormula(long scheduleId, long chkConfigID, int repeatLevelOrder) {
        String repeatLevelId = "";
        Cursor cursor = null;
        try {
            String[] field = new String[]{
                "RepeatLevelId",
                "ScheduleID",
                "ParentID"
            };
            // This looks in the formula table, keyed by ChecklistConfigID instead of ParentID. The
            // last matching row wins, and "" means no match.
            cursor = database.query("PI_ExecutionformulaTable",
                    field, "ScheduleID = " + scheduleId + " AND ChecklistConfigID = " + chkConfigID + " AND RepeatLevelOrder = " + repeatLevelOrder, null, null, null, null);
            while (cursor.moveToNext()) {
                repeatLevelId = cursor.getString(cursor.getColumnIndex("RepeatLevelId"));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) cursor.close();
        }
        return repeatLevelId;
    }

    public List<Integer> getRepeatLevelOrdersByInpectionId(long scheduleId, long parentId) {
        List<Integer> repeatLevelOrderList = new ArrayList<Integer>();
        Cursor cursor = null;
        try {
            String RepeatLevels;
            // Each level appears once, in ascending order. The inner select limits the result to
            // children of parentId, the same set that getRepeatLevelExecutionCount counts. So this
            // list's size should equal that count for the same arguments.
            RepeatLevels = "SELECT DISTINCT RepeatLevelOrder from PI_ChecklistExecutionDetails where ScheduleID = " + scheduleId + " AND ParentID IN (SELECT ChecklistConfigID From PI_ChecklistConfiguration where ParentID = " + parentId + " ) ORDER BY RepeatLevelOrder ASC";
            cursor = database.rawQuery(RepeatLevels, null);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    repeatLevelOrderList.add(cursor.getInt(0));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            // On error this returns a fresh empty list, not the partly filled one, so a half-read
            // result never reaches the caller.
            return new ArrayList<Integer>();
        } finally {
            if (cursor != null) cursor.close();
        }
        return repeatLevelOrderList;
    }

    public int getRepeatOrder(long scheduleId, long executionDetailsId) {
        int repeatOrder = 0;
        try {
            String[] field = new String[]{
                "RepeatOrder"
            };
            Cursor cursor = database.query("PI_ChecklistExecutionDetails",
                    field, "ScheduleID = " + scheduleId + " AND ExecutionDetailsID = " + executionDetailsId, null, null, null, null);
            while (cursor.moveToNext()) {
                repeatOrder = cursor.getInt(cursor.getColumnIndex("RepeatOrder"));
            }
        } catch (Exception e) {
            // On failure repeatOrder keeps the last value read, or 0 if none was read. A result of
            // 0 therefore cannot be told apart from a missing row.
            a.Q0(e, context, 0);
        }
        return repeatOrder;
    }

    public String getRepeatQuestionId(long scheduledId, long parentId, int repeatOrder, int repeatLevelOrder) {
        // Only rows flagged IsRepeatQuestion = 1 are considered. If several match, the last one's
        // id is returned, and "" means none matched.
        String id = "";
        Cursor cursor = null;
        try {
            String[] field = new String[]{
                "RepeatQuestionId"
            };
            // A repeatLevelOrder of zero or less drops the RepeatLevelOrder filter, so a row from
            // any level can match. Only RepeatOrder then narrows the result.
            if (repeatLevelOrder > 0) {
                cursor = database.query("PI_ChecklistExecutionDetails",
                        field, "ScheduleID = " + scheduledId + " AND ParentID = " + parentId + " AND IsRepeatQuestion = 1 AND RepeatOrder = " + repeatOrder + " AND RepeatLevelOrder = " + repeatLevelOrder, null, null, null, null);
            } else {
                cursor = database.query("PI_ChecklistExecutionDetails",
                        field, "ScheduleID = " + scheduledId + " AND ParentID = " + parentId + " AND IsRepeatQuestion = 1 AND RepeatOrder = " + repeatOrder, null, null, null, null);
            }
            while (cursor.moveToNext()) {
                id = cursor.getString(cursor.getColumnIndex("RepeatQuestionId"));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) cursor.close();
        }
        return id;
    }

}
