package com.drameno.proinspector;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads inspection and checklist rows from the local SQLite tables. Both public fields must be set
 * before any query. Each query method catches every exception, shows its message as a toast and
 * returns its fallback value.
 */
public class InspectionSQLAdapter {

    public Context context;

    public SQLiteDatabase database;

    /**
     * Returns the child inspections whose ParentScheduleId equals the given id. If nothing
     * matches, the list is empty. After an exception it holds only the rows mapped before the
     * failure.
     */
    public List<Inspection> getInspectionSubListWithParentScheduleId(long parentScheduleId){

        List<Inspection> inspectionList = new ArrayList<Inspection>();
        Cursor cursor = null;

        try {
            String[] columns = {"ScheduleID",
                    "ParentScheduleId",
                    "Label1SI",
                    "StatusDescriptionSI",
                    "GroupCodeSI",
                    "GroupDescriptionSI",
                    "StatusIdSI",
                    "IsSubInsp",
                    "EntityId",
                    "ProductID",
                    "ProjectId",
                    "ExecutionId",
                    "ProjectObjectId",
                    "ActivityId",
                    "IsOfflineCreated",
                    "ScheduleCode"};

            // The id is a long, so concatenating it into the clause yields only digits and a
            // possible minus sign.
            String whereClause = "ParentScheduleId" +
                    " = " + parentScheduleId;
            cursor = database.query("PI_InspectionDetails", columns, whereClause, null, null, null, null);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Inspection inspection = new Inspection();
                    // ScheduleID is read as a number and turned into text, so a NULL column
                    // becomes "0" here. The other method reads the same column as a string
                    // instead.
                    inspection.setInspectionID(String.valueOf(cursor.getLong(cursor
                            .getColumnIndex("ScheduleID"))));
                    inspection.setParentScheduleId(cursor.getLong(cursor
                            .getColumnIndex("ParentScheduleId")));

                    inspection.setSubInsp((cursor.getInt(cursor.getColumnIndex("IsSubInsp")) == 1));
                    inspection.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
                    inspection.setProductID(cursor.getLong(cursor.getColumnIndex("ProductID")));
                    inspection.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
                    inspection.setProjectObjectId(cursor.getLong(cursor.getColumnIndex("ProjectObjectId")));
                    inspection.setExecutionID(cursor.getString(cursor.getColumnIndex("ExecutionId")));
                    inspection.setActivityId(cursor.getLong(cursor.getColumnIndex("ActivityId")));
                    // This query does not select ChecklistID, so every child gets an empty
                    // checklist id rather than null.
                    inspection.setChecklistID("");
                    inspection.setIsOfflineCreated(cursor.getInt(cursor.getColumnIndex("IsOfflineCreated")));
                    inspection.setInspectionCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));
                    inspectionList.add(inspection);
                }
            }
        }catch (Exception e){
            // Toast.makeText needs a thread with a Looper, so these methods are meant to be called
            // from the UI thread. On other threads the toast itself can throw out of this catch
            // block.
            Toast.makeText(context, e.getMessage(),Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return inspectionList;

    }

    /**
     * Lists inspections for a product that are offline or modified offline, have the given status,
     * and match searchText in one of the first six labels. An entityId of zero or less drops the
     * entity filter. Rows come back in ascending LocalScheduleID order.
     */
    public List<Inspection> getInspectionsListByStatus(long productID, String entityId, String searchText
    	, String filterStatusId) {
        List<Inspection> inspectionList = new ArrayList<Inspection>();
        Cursor cursor = null;

        try {
            String[] columns = {"_id",
                    "ScheduleID",
                    "LocalScheduleID",
                    "ExecutionId",
                    "ProductID",
                    "EntityId",
                    "ChecklistID",
                    "ScheduleCode",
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
                    "LocalScheduleID",
                    "Insp_Label5",
                    "Insp_Label6",
                    "Insp_Label7",
                    "Insp_Label8",
                    "ActivityProgress",
                    "ActivityStatus",
                    "ActivityStatusID",
                    "ParallelExecution",
                    "IsOfflineCreated",
                    "ProjectId",
                    "BpmDefId",
                    "IsMyTask",
                    "LocalProjectId",
                    "IsForceDownload",
                    "IsSiteWalk",
                    "Label1SI",
                    "ProjectObjectId",
                    "StatusDescriptionSI",
                    "GroupCodeSI",
                    "GroupDescriptionSI",
                    "StatusIdSI",
                    "isShowAlternateText",
                    "IsSubInsp",
                    "SelectedWBSParentString",
                    "SelectedWBSString",
                    "ImageUrl",
                    "ImageBitmap",
                    "IsSubInspSave",
                    "IsBulk",
                    "ParentWbsName",
                    "CheckListName",
                    "ObjectAddress",
                    "AssertNumber",
                    "StatusColorCode",
                    "ShowTimeSummary",
                    "ShowInspectionSummary",
                    "ShowRecomendation",
                    "isAllowShareReport",
                    "IsShowActivityComments",
                    "ShowResult",
                    "Signature",
                    "StatusID",
                    "ShowInspectionDetails",
                    "IsCloneInspection",
                    "IsReInspection"};

            // Status id and search text are bound as arguments: the status once, the search text once per label
            String searchPattern = "%" + searchText + "%";
            // String.valueOf turns a null status into the text "null". A null searchText likewise
            // gives the pattern "%null%". An empty searchText gives "%%", which matches any
            // non-NULL label. Rows whose six labels are all NULL never match, because LIKE on NULL
            // is not true.
            String[] whereArgs = {String.valueOf(filterStatusId),
                    searchPattern, searchPattern, searchPattern,
                    searchPattern, searchPattern, searchPattern};

            String whereClause;
            // A null or non-numeric entityId throws NumberFormatException here. That ends in the
            // toast and an empty list.
            if (Long.parseLong(entityId) <= 0) {
                // The clause has seven placeholders, status first and then six labels. They must
                // stay in the same order as whereArgs.
                whereClause = "ProductID = " + productID
                        + " AND (IsOffline = 1 OR IsOfflineModified = 1) "
                        + " AND StatusID = ?"
                        + " AND (Insp_Label1 LIKE ? OR Insp_Label2 LIKE ? OR Insp_Label3 LIKE ?"
                        + " OR Insp_Label4 LIKE ? OR Insp_Label5 LIKE ? OR Insp_Label6 LIKE ?)";
            } else {
                // entityId is concatenated as text. It has only passed a numeric parse, so a value
                // like "+5" still passes through as written.
                whereClause = "ProductID = " + productID
                        + " AND (IsOffline = 1 OR IsOfflineModified = 1) "
                        + " AND EntityId = " + entityId
                        + " AND StatusID = ?"
                        + " AND (Insp_Label1 LIKE ? OR Insp_Label2 LIKE ? OR Insp_Label3 LIKE ?"
                        + " OR Insp_Label4 LIKE ? OR Insp_Label5 LIKE ? OR Insp_Label6 LIKE ?)";
            }
            // This is passed as the group-by argument, so the result has one row per
            // LocalProjectId and ProjectId pair.
            String sprdOrderBy = "LocalProjectId , ProjectId";
            String sortBy =" ASC";
            String orderBy="LocalScheduleID"+ sortBy ;
            // The arguments run in this order: table, columns, where, whereArgs, groupBy, having,
            // orderBy.
            cursor = database.query("PI_InspectionDetails", columns, whereClause, whereArgs, sprdOrderBy, null, orderBy);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Inspection inspection = new Inspection();
                    inspection.setInspectionID(cursor.getString(cursor
                            .getColumnIndex("ScheduleID")));
                    // LocalScheduleID is also set again further down with the same value.
                    inspection.setLocalScheduleId(cursor.getLong(cursor
                            .getColumnIndex("LocalScheduleID")));
                    inspection.setExecutionID(cursor.getString(cursor
                            .getColumnIndex("ExecutionId")));
                    inspection.setProductID(cursor.getInt(cursor
                            .getColumnIndex("ProductID")));
                    inspection.setEntityId(cursor.getString(cursor
                            .getColumnIndex("EntityId")));
                    inspection.setChecklistID(cursor.getString(cursor
                            .getColumnIndex("ChecklistID")));
                    inspection.setInspectionCode(cursor.getString(cursor
                            .getColumnIndex("ScheduleCode")));
                    inspection.setStatusId(cursor.getString(cursor
                            .getColumnIndex("StatusID")));
                    inspection.setObjectID(cursor.getString(cursor
                            .getColumnIndex("ObjectID")));
                    // Flag columns count as true only for exactly 1. Any other value, including
                    // NULL read as 0, gives false.
                    inspection.setOffline(cursor.getInt(cursor.getColumnIndex("IsOffline")) == 1);
                    inspection.setOfflineModified(cursor.getInt(cursor.getColumnIndex("IsOfflineModified")) == 1);
                    inspection.setInspLabel1(cursor.getString(cursor
                            .getColumnIndex("Insp_Label1")));
                    inspection.setInspLabel2(cursor.getString(cursor
                            .getColumnIndex("Insp_Label2")));
                    inspection.setInspLabel3(cursor.getString(cursor
                            .getColumnIndex("Insp_Label3")));
                    inspection.setInspLabel4(cursor.getString(cursor
                            .getColumnIndex("Insp_Label4")));
                    inspection.setLatitude(cursor.getString(cursor
                            .getColumnIndex("Latitude")));
                    inspection.setLongitude(cursor.getString(cursor
                            .getColumnIndex("Longitude")));
                    inspection.setInspectionScore(cursor.getString(cursor
                            .getColumnIndex("Insp_Score")));
                    inspection.setActivityId(cursor.getLong(cursor
                            .getColumnIndex("ActivityId")));
                    inspection.setInspLabel5(cursor.getString(cursor
                            .getColumnIndex("Insp_Label5")));
                    inspection.setInspLabel6(cursor.getString(cursor
                            .getColumnIndex("Insp_Label6")));
                    inspection.setInspLabel7(cursor.getString(cursor
                            .getColumnIndex("Insp_Label7")));
                    inspection.setInspLabel8(cursor.getString(cursor
                            .getColumnIndex("Insp_Label8")));
                    inspection.setActivityProgress(cursor.getString(cursor
                            .getColumnIndex("ActivityProgress")));
                    inspection.setActivityStatus(cursor.getString(cursor
                            .getColumnIndex("ActivityStatus")));
                    inspection.setActivityStatusId(cursor.getLong(cursor
                            .getColumnIndex("ActivityStatusID")));
                    inspection.setParallelExecution(cursor.getInt(cursor
                            .getColumnIndex("ParallelExecution")) == 1);
                    inspection.setProjectId(cursor.getLong(cursor
                            .getColumnIndex("ProjectId")));
                    inspection.setProjectObjectId(cursor.getLong(cursor
                            .getColumnIndex("ProjectObjectId")));
                    inspection.setBpmDefId(cursor.getLong(cursor
                            .getColumnIndex("BpmDefId")));
                    inspection.setMyTask(cursor.getInt(cursor
                            .getColumnIndex("IsMyTask")) == 1);
                    inspection.setIsOfflineCreated(cursor.getInt(cursor
                            .getColumnIndex("IsOfflineCreated")));
                    inspection.setLocalScheduleId(cursor.getLong(cursor
                            .getColumnIndex("LocalScheduleID")));
                    inspection.setLocalProjectId(cursor.getLong(cursor
                            .getColumnIndex("LocalProjectId")));
                    inspection.setForceDownload(cursor.getInt(cursor
                            .getColumnIndex("IsForceDownload")) == 1);
                    inspection.setSiteWalk((cursor.getInt(cursor.getColumnIndex("IsSiteWalk")) == 1));
                    inspection.setLabel1SI(cursor.getString(cursor
                            .getColumnIndex("Label1SI")));
                    inspection.setStatusDescriptionSI(cursor.getString(cursor
                            .getColumnIndex("StatusDescriptionSI")));
                    inspection.setGroupCodeSI(cursor.getString(cursor
                            .getColumnIndex("GroupCodeSI")));
                    inspection.setGroupDescriptionSI(cursor.getString(cursor
                            .getColumnIndex("GroupDescriptionSI")));
                    inspection.setStatusIdSI(cursor.getInt(cursor
                            .getColumnIndex("StatusIdSI")));
                    inspection.setShowAlternateText((cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1));
                    inspection.setSubInsp((cursor.getInt(cursor.getColumnIndex("IsSubInsp")) == 1));
                    inspection.setWbsSelectedParentString(cursor.getString(cursor.getColumnIndex("SelectedWBSParentString")));
                    inspection.setWbsSelectedString(cursor.getString(cursor.getColumnIndex("SelectedWBSString")));
                    inspection.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                    inspection.setBitmapImage(cursor.getString(cursor.getColumnIndex("ImageBitmap")));
                    inspection.setSubInspSubmit((cursor.getInt(cursor.getColumnIndex("IsSubInspSave")) == 1));
                    inspection.setBulk((cursor.getInt(cursor.getColumnIndex("IsBulk")) == 1));
                    inspection.setParentWBSName(cursor.getString(cursor.getColumnIndex("ParentWbsName")));
                    inspection.setChecklistName(cursor.getString(cursor.getColumnIndex("CheckListName")));
                    inspection.setObjectAddress(cursor.getString(cursor.getColumnIndex("ObjectAddress")));
                    inspection.setAssertNumber(cursor.getString(cursor.getColumnIndex("AssertNumber")));

                    inspection.setIsShowInspectionSummary((cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary")) == 1));
                    inspection.setIsShowRecomendation((cursor.getInt(cursor.getColumnIndex("ShowRecomendation")) == 1));
                    inspection.setIsShowTimeSummary((cursor.getInt(cursor.getColumnIndex("ShowTimeSummary")) == 1));

                    inspection.setShowResult((cursor.getInt(cursor.getColumnIndex("ShowResult")) == 1));

                    inspection.setIsAllowShareReport((cursor.getInt(cursor.getColumnIndex("isAllowShareReport")) == 1));

                    inspection.setStatusColor(cursor.getString(cursor.getColumnIndex("StatusColorCode")));

                    inspection.setSignature(cursor.getString(cursor.getColumnIndex("Signature")));
                    // This flag is handed over as the raw int, not compared to 1 like the others.
                    inspection.setShowInspectionDetails((cursor.getInt(cursor.getColumnIndex("ShowInspectionDetails"))));
                    inspection.setCloneInspection((cursor.getInt(cursor.getColumnIndex("IsCloneInspection")) == 1));
                    inspection.setReInspection((cursor.getInt(cursor.getColumnIndex("IsReInspection")) == 1));
                    inspection.setShowActivityComments((cursor.getInt(cursor.getColumnIndex("IsShowActivityComments")) == 1));
                    inspectionList.add(inspection);
                }
            }

        }
        catch (Exception e){
            	Toast.makeText(context, e.getMessage(),Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return inspectionList;
    }

    /**
     * Returns each InternalTableId of a checklist once, for configuration rows with FreeTextType
     * 'IN' and a non-zero id. The ids are ordered by SortOrder ascending. The result is empty when
     * nothing matches or after an exception.
     */
    public List<Integer> getInternalTable(long checklistID){
        List<Integer> internalTableIdsList = new ArrayList<Integer>();
        Cursor cursor = null;

        try {
            String[] columns = {"InternalTableId",
                    "FreeTextType",
                    "ChecklistID"};

            // checklistID is a long, so concatenation cannot inject text. 'IN' is quoted because
            // FreeTextType is compared as a string literal.
            String whereClause = "ChecklistID" + " = " + checklistID
                    + " AND "
                    + "FreeTextType" + " = '" + "IN" + "'"
                    + " AND "
                    + "InternalTableId" + " !=" + "0 ";

            // Grouping by InternalTableId is what collapses duplicate ids to a single entry.
            cursor = database.query("PI_ChecklistConfiguration", columns, whereClause, null,
                    "InternalTableId", null,
                    "SortOrder" + " ASC");

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    internalTableIdsList.add(cursor.getInt(cursor
                            .getColumnIndex("InternalTableId")));
                }
            }
        }
        catch (Exception e){
            Toast.makeText(context, e.getMessage(),Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return internalTableIdsList;
    }

    /**
     * Returns whether the checklist shows alternate text. The Boolean has three results: true,
     * false when there are no rows or the last row is not 1, and null only when an exception
     * occurred. Callers that unbox it directly will throw on null.
     */
    public Boolean getIsShowAlternateText(long checklistId) {
        Cursor cursor =null;
        try {
            String[] columns = {"_id",
                    "ChecklistName",
                    "ChecklistId",
                    "isShowAlternateText"};

            // The id is written inside quotes, so the comparison is made against a text literal.
            String whereClause = "ChecklistId" +
                    " = '" + checklistId + "'";

            cursor = database.query("PI_Checklist", columns, whereClause,
                    null, null, null, null);

            // The last row decides; no rows means false
            boolean isShowAlternateText = false;
            while (cursor.moveToNext()) {
                if((cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1)){
                    isShowAlternateText = true;
                }
                else{
                    isShowAlternateText = false;
                }
            }
            return isShowAlternateText;

        }catch (Exception e){
            Toast.makeText(context, e.getMessage(),Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only through the catch block, because the try block always returns.
        return null;
    }

}
