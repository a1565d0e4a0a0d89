package com.drameno.proinspector;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads inspection rows and checklist refresh values from the local SQLite store. Both public
 * fields must be assigned before any method is called; the error path also needs the context to
 * show a toast.
 */
public class InspectionSQLAdapter {
    public Context context;
    public SQLiteDatabase database;

    /**
     * Returns top-level inspections (ParentScheduleId = 0) for the entity whose activity and BPM
     * definition ids are non-zero and whose labels 1 to 6 contain searchText. A non-zero productId
     * also limits results to that product and to rows flagged offline or offline-modified. An
     * empty searchText becomes "%%", which matches any non-null label. The result is never null:
     * on error it holds the rows read before the failure.
     */
    public List<Inspection> getLocalActivityList(long productId, String entityId, String searchText) {
        String sQuery;
        Inspection newGridItems;
        List<Inspection> localInspectionList = new ArrayList();
        Cursor cursor = null;
        try {
            // Every column read through getColumnIndex below must be listed here. A missing one
            // gives index -1, the getter throws, and the loop stops in the catch.
            String[] columns = new String[]{"_id", "ScheduleID", "LocalScheduleID", "ExecutionId", "ProductID", "EntityId", "ChecklistID", "ScheduleCode", "StatusID", "ObjectID", "IsOffline", "IsOfflineModified", "Insp_Label1", "Insp_Label2", "Insp_Label3", "Insp_Label4", "Latitude", "Longitude", "Insp_Score", "ActivityId", "LocalScheduleID", "Insp_Label5", "Insp_Label6", "Insp_Label7", "Insp_Label8", "ActivityProgress", "ActivityStatus", "ActivityStatusID", "ParallelExecution", "IsOfflineCreated", "ProjectId", "BpmDefId", "IsMyTask", "LocalProjectId", "IsForceDownload", "IsSiteWalk", "Label1SI", "ProjectObjectId", "StatusDescriptionSI", "GroupCodeSI", "GroupDescriptionSI", "StatusIdSI", "isShowAlternateText", "IsSubInsp", "SelectedWBSParentString", "SelectedWBSString", "ImageUrl", "ImageBitmap", "IsSubInspSave", "IsReInspection", "IsBulk", "ParentWbsName", "CheckListName", "IsCloneInspection", "ObjectAddress", "StatusColorCode", "AssertNumber", "IsShowActivityComments"};
            // The entity id and the search text (once for each of the six label columns) are bound as arguments
            String likeArg = "%" + searchText + "%";
            // The order must match the placeholders: EntityId comes first in both WHERE clauses,
            // followed by the six LIKE tests.
            String[] searchArgs = new String[]{entityId, likeArg, likeArg, likeArg, likeArg, likeArg, likeArg};
            if (productId != 0) {
                // productId is a long, so concatenating it adds only digits to the SQL.
                sQuery = "ProductID = " + productId + " AND (ParentScheduleId = 0 ) " + " AND (" + "BpmDefId" + " != 0 ) " + " AND (" + "ActivityId" + " != 0 ) " + " AND (" + "IsOffline" + " = 1 OR " + "IsOfflineModified" + " = 1" + ") " + " AND " + "EntityId" + " = ?" + " AND (" + "Insp_Label1" + " LIKE ? OR " + "Insp_Label2" + " LIKE ? OR " + "Insp_Label3" + " LIKE ? OR " + "Insp_Label4" + " LIKE ? OR " + "Insp_Label5" + " LIKE ? OR " + "Insp_Label6" + " LIKE ?)";
                // Sorted by local schedule id so offline rows come back in the order they were
                // created locally.
                cursor = this.database.query("PI_InspectionDetails", columns, sQuery, searchArgs, null, null, "LocalScheduleID ASC");
            } else {
                sQuery = "EntityId = ?" + " AND (" + "ParentScheduleId" + " = 0 ) " + " AND (" + "ActivityId" + " != 0 ) " + " AND (" + "BpmDefId" + " != 0 ) " + " AND (" + "Insp_Label1" + " LIKE ? OR " + "Insp_Label2" + " LIKE ? OR " + "Insp_Label3" + " LIKE ? OR " + "Insp_Label4" + " LIKE ? OR " + "Insp_Label5" + " LIKE ? OR " + "Insp_Label6" + " LIKE ?)";
                // No ORDER BY here, so row order is whatever SQLite returns.
                cursor = this.database.query("PI_InspectionDetails", columns, sQuery, searchArgs, null, null, null);
            }
            while (cursor.moveToNext()) {
                newGridItems = new Inspection();
                newGridItems.setInspectionID(cursor.getString(cursor.getColumnIndex("ScheduleID")));
                newGridItems.setLocalScheduleId(cursor.getLong(cursor.getColumnIndex("LocalScheduleID")));
                newGridItems.setExecutionID(cursor.getString(cursor.getColumnIndex("ExecutionId")));
                newGridItems.setProductID(cursor.getInt(cursor.getColumnIndex("ProductID")));
                newGridItems.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
                newGridItems.setChecklistID(cursor.getString(cursor.getColumnIndex("ChecklistID")));
                newGridItems.setInspectionCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));
                newGridItems.setStatusId(cursor.getString(cursor.getColumnIndex("StatusID")));
                newGridItems.setObjectID(cursor.getString(cursor.getColumnIndex("ObjectID")));
                // Flags are stored as integers; only the value 1 counts as true.
                newGridItems.setOffline(cursor.getInt(cursor.getColumnIndex("IsOffline")) == 1);
                newGridItems.setOfflineModified(cursor.getInt(cursor.getColumnIndex("IsOfflineModified")) == 1);
                newGridItems.setInspLabel1(cursor.getString(cursor.getColumnIndex("Insp_Label1")));
                newGridItems.setInspLabel2(cursor.getString(cursor.getColumnIndex("Insp_Label2")));
                newGridItems.setInspLabel3(cursor.getString(cursor.getColumnIndex("Insp_Label3")));
                newGridItems.setInspLabel4(cursor.getString(cursor.getColumnIndex("Insp_Label4")));
                newGridItems.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
                newGridItems.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
                newGridItems.setInspectionScore(cursor.getString(cursor.getColumnIndex("Insp_Score")));
                newGridItems.setActivityId(cursor.getLong(cursor.getColumnIndex("ActivityId")));
                newGridItems.setInspLabel5(cursor.getString(cursor.getColumnIndex("Insp_Label5")));
                newGridItems.setInspLabel6(cursor.getString(cursor.getColumnIndex("Insp_Label6")));
                newGridItems.setInspLabel7(cursor.getString(cursor.getColumnIndex("Insp_Label7")));
                newGridItems.setInspLabel8(cursor.getString(cursor.getColumnIndex("Insp_Label8")));
                newGridItems.setActivityProgress(cursor.getString(cursor.getColumnIndex("ActivityProgress")));
                newGridItems.setActivityStatus(cursor.getString(cursor.getColumnIndex("ActivityStatus")));
                newGridItems.setActivityStatusId(cursor.getLong(cursor.getColumnIndex("ActivityStatusID")));
                newGridItems.setParallelExecution(cursor.getInt(cursor.getColumnIndex("ParallelExecution")) == 1);
                newGridItems.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
                newGridItems.setProjectObjectId(cursor.getLong(cursor.getColumnIndex("ProjectObjectId")));
                newGridItems.setBpmDefId(cursor.getLong(cursor.getColumnIndex("BpmDefId")));
                newGridItems.setMyTask(cursor.getInt(cursor.getColumnIndex("IsMyTask")) == 1);
                newGridItems.setIsOfflineCreated(cursor.getInt(cursor.getColumnIndex("IsOfflineCreated")));
                newGridItems.setLocalScheduleId(cursor.getLong(cursor.getColumnIndex("LocalScheduleID")));
                newGridItems.setLocalProjectId(cursor.getLong(cursor.getColumnIndex("LocalProjectId")));
                newGridItems.setForceDownload(cursor.getInt(cursor.getColumnIndex("IsForceDownload")) == 1);
                newGridItems.setSiteWalk(cursor.getInt(cursor.getColumnIndex("IsSiteWalk")) == 1);
                newGridItems.setLabel1SI(cursor.getString(cursor.getColumnIndex("Label1SI")));
                newGridItems.setStatusDescriptionSI(cursor.getString(cursor.getColumnIndex("StatusDescriptionSI")));
                newGridItems.setGroupCodeSI(cursor.getString(cursor.getColumnIndex("GroupCodeSI")));
                newGridItems.setGroupDescriptionSI(cursor.getString(cursor.getColumnIndex("GroupDescriptionSI")));
                newGridItems.setStatusIdSI(cursor.getInt(cursor.getColumnIndex("StatusIdSI")));
                newGridItems.setShowAlternateText(cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1);
                newGridItems.setSubInsp(cursor.getInt(cursor.getColumnIndex("IsSubInsp")) == 1);
                newGridItems.setWbsSelectedParentString(cursor.getString(cursor.getColumnIndex("SelectedWBSParentString")));
                newGridItems.setWbsSelectedString(cursor.getString(cursor.getColumnIndex("SelectedWBSString")));
                newGridItems.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                newGridItems.setBitmapImage(cursor.getString(cursor.getColumnIndex("ImageBitmap")));
                newGridItems.setSubInspSubmit(cursor.getInt(cursor.getColumnIndex("IsSubInspSave")) == 1);
                newGridItems.setBulk(cursor.getInt(cursor.getColumnIndex("IsBulk")) == 1);
                newGridItems.setParentWBSName(cursor.getString(cursor.getColumnIndex("ParentWbsName")));
                newGridItems.setChecklistName(cursor.getString(cursor.getColumnIndex("CheckListName")));
                newGridItems.setObjectAddress(cursor.getString(cursor.getColumnIndex("ObjectAddress")));
                newGridItems.setAssertNumber(cursor.getString(cursor.getColumnIndex("AssertNumber")));
                newGridItems.setStatusColor(cursor.getString(cursor.getColumnIndex("StatusColorCode")));
                newGridItems.setCloneInspection(cursor.getInt(cursor.getColumnIndex("IsCloneInspection")) == 1);
                newGridItems.setReInspection(cursor.getInt(cursor.getColumnIndex("IsReInspection")) == 1);
                newGridItems.setShowActivityComments(cursor.getInt(cursor.getColumnIndex("IsShowActivityComments")) == 1);
                String sActivityId = String.valueOf(newGridItems.getActivityId());
                // Offline-created inspections are keyed by their local schedule id
                String sScheduleId = newGridItems.getIsOfflineCreated() == 1 ? String.valueOf(newGridItems.getLocalScheduleId()) : String.valueOf(newGridItems.getInspectionID());
                if (!(sActivityId == null || sScheduleId == null)) {
                    // Long.parseLong needs a numeric schedule id. A non-numeric value throws, and
                    // the scan ends with the rows gathered so far.
                    WorkflowExecutionDetails workFlowActivitiesStatus = getWorkFlowActivitiesExecutionActivityIdWithScheduleId(newGridItems.getActivityId(), Long.parseLong(sScheduleId));
                    // With no matching workflow row, the enable state keeps the Inspection
                    // default.
                    if (workFlowActivitiesStatus != null) {
                        newGridItems.setIsEnable(workFlowActivitiesStatus.getIsEnable());
                    }
                }
                localInspectionList.add(newGridItems);
            }
        } catch (Exception exception) {
            // 0 is Toast.LENGTH_SHORT. The message is the only trace of the failure, and the
            // caller still receives the partial list.
            Toast.makeText(this.context, exception.getMessage(), 0).show();
        } finally {
            // The cursor is null here only if the query itself threw.
            if (cursor != null) {
                cursor.close();
            }
        }
        return localInspectionList;
    }

    /**
     * Returns the RefreshValue for the checklist, or "" when there is no row or the query fails.
     */
    public String getLocalChecklistSyncValue(int itemChecklistID) {
        RefreshTables newRefreshTables = new RefreshTables();
        String refreshValue = "";
        Cursor cursor = null;
        try {
            String[] columns = new String[]{"RefreshValue"};
            // itemChecklistID is an int, so the quoted literal contains only digits.
            cursor = this.database.query("PI_RefreshTables", columns, "ChecklistID = '" + itemChecklistID + "'", null, null, null, null);
            // Each row overwrites the previous one, so with duplicate checklist rows the last row
            // returned wins.
            while (cursor.moveToNext()) {
                refreshValue = cursor.getString(cursor.getColumnIndex("RefreshValue"));
            }
        } catch (Exception e) {
            Toast.makeText(this.context, e.getMessage(), 0).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return refreshValue;
    }
}
