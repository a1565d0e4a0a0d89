package com.drameno.proinspector;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;

/**
 * Maps one row of the PI_InspectionDetails table into an Inspection. The caller must assign
 * context and database before calling either method. A null database surfaces only as a caught
 * exception, which then needs context to show its message.
 */
public class InspectionSQLAdapter {

    public Context context;

    public SQLiteDatabase database;

    /**
     * Looks up a row by the server-side ScheduleID, not LocalScheduleID. It returns null when no
     * row matches or when the query itself fails. It fills fewer fields than getInspectionDetails;
     * fields such as ParentScheduleId, BaseChecklistId and the pin columns are never set here.
     */
    public Inspection getInspectionDetailWithParentInspectionId(long inspectionId) {
        Inspection inspection = null;
        Cursor cursor = null;
        try {
            // Every column read below must appear in this projection. getColumnIndex returns -1
            // for a column that is not projected, and the typed getter then throws. That exception
            // lands in the catch block, so the remaining fields of that row are never filled.
            String[] alertArg = new String[] { "ScheduleID", "ExecutionId", "ProductID",
                    "ChecklistID", "ScheduleCode", "EntityId", "StatusID", "ObjectID",
                    "IsOffline", "IsOfflineModified","Insp_Label1","Insp_Label2","Insp_Label3","Insp_Label4",
                    "Latitude","Longitude","Insp_Score","ActivityId","LocalScheduleID","LocalProjectId",
                    "Insp_Label5", "Insp_Label6","Insp_Label7","Insp_Label8","ActivityProgress", "ActivityStatus","ActivityStatusID","ParallelExecution"
                    ,"ProjectId","BpmDefId","IsMyTask"
                    ,"IsForceDownload","EntityId","IsSiteWalk","Label1SI","ProjectObjectId","StatusDescriptionSI","GroupCodeSI",
                    "GroupDescriptionSI","StatusIdSI","isShowAlternateText","IsSubInsp", "IsOfflineCreated",
                    "ShowTimeSummary","ShowInspectionSummary","ShowRecomendation","CheckListName","AssertNumber","ObjectAddress",
                    "isAllowShareReport","ShowResult", "IsCloneInspection" ,"IsReInspection", "IsShowActivityComments"
            };
            // The id is a long, so the concatenated selection is always a plain number, for
            // example "ScheduleID = 1042".
            cursor = database.query(
                    "PI_InspectionDetails", alertArg,
                    "ScheduleID" + " = " + inspectionId, null, null, null, null);
            // If more than one row matches, each pass replaces the previous object, so the last
            // row returned wins.
            while (cursor.moveToNext()) {
                // The object is assigned before its setters run. If a getter throws partway
                // through the row, the caller receives a partly filled Inspection rather than
                // null.
                inspection = new Inspection();
                inspection.setInspectionID(cursor.getString(cursor.getColumnIndex("ScheduleID")));
                inspection.setLocalScheduleId(cursor.getLong(cursor.getColumnIndex("LocalScheduleID")));
                inspection.setExecutionID(cursor.getString(cursor.getColumnIndex("ExecutionId")));
                inspection.setProductID(cursor.getInt(cursor.getColumnIndex("ProductID")));
                inspection.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
                inspection.setLocalProjectId(cursor.getLong(cursor.getColumnIndex("LocalProjectId")));
                inspection.setChecklistID(cursor.getString(cursor.getColumnIndex("ChecklistID")));
                inspection.setInspectionCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));
                inspection.setStatusId(cursor.getString(cursor.getColumnIndex("StatusID")));
                inspection.setObjectID(cursor.getString(cursor.getColumnIndex("ObjectID")));
                // Flags are stored as integers, and only the value 1 reads as true. NULL reads as
                // 0 through getInt, so NULL and any other value become false.
                inspection.setOffline(cursor.getInt(cursor.getColumnIndex("IsOffline")) == 1 ? true : false);
                inspection.setOfflineModified(cursor.getInt(cursor.getColumnIndex("IsOfflineModified")) == 1 ? true : false);
                inspection.setForceDownload(cursor.getInt(cursor.getColumnIndex("IsForceDownload")) == 1 ? true : false);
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
                inspection.setParallelExecution(cursor.getInt(cursor.getColumnIndex("ParallelExecution")) == 1 ? true : false);
                // Unlike the other flags, this one is passed through as the raw integer, not
                // collapsed to a boolean.
                inspection.setIsOfflineCreated(cursor.getInt(cursor.getColumnIndex("IsOfflineCreated")));
                inspection.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
                inspection.setProjectObjectId(cursor.getLong(cursor.getColumnIndex("ProjectObjectId")));
                inspection.setBpmDefId(cursor.getLong(cursor.getColumnIndex("BpmDefId")));
                inspection.setMyTask(cursor.getInt(cursor.getColumnIndex("IsMyTask")) == 1 ? true : false);
                inspection.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
                inspection.setSiteWalk(cursor.getInt(cursor.getColumnIndex("IsSiteWalk")) == 1 ? true : false);
                inspection.setLabel1SI(cursor.getString(cursor.getColumnIndex("Label1SI")));
                inspection.setStatusDescriptionSI(cursor.getString(cursor.getColumnIndex("StatusDescriptionSI")));
                inspection.setGroupCodeSI(cursor.getString(cursor.getColumnIndex("GroupCodeSI")));
                inspection.setGroupDescriptionSI(cursor.getString(cursor.getColumnIndex("GroupDescriptionSI")));
                inspection.setStatusIdSI(cursor.getInt(cursor.getColumnIndex("StatusIdSI")));
                inspection.setShowAlternateText(cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1 ? true : false);
                inspection.setSubInsp(cursor.getInt(cursor.getColumnIndex("IsSubInsp")) == 1 ? true : false);
                inspection.setIsShowInspectionSummary(cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary")) == 1 ? true : false);
                inspection.setIsShowRecomendation(cursor.getInt(cursor.getColumnIndex("ShowRecomendation")) == 1 ? true : false);
                inspection.setIsShowTimeSummary(cursor.getInt(cursor.getColumnIndex("ShowTimeSummary")) == 1 ? true : false);
                inspection.setShowResult(cursor.getInt(cursor.getColumnIndex("ShowResult")) == 1 ? true : false);
                inspection.setIsAllowShareReport(cursor.getInt(cursor.getColumnIndex("isAllowShareReport")) == 1 ? true : false);
                inspection.setAssertNumber(cursor.getString(cursor.getColumnIndex("AssertNumber")));
                inspection.setChecklistName(cursor.getString(cursor.getColumnIndex("CheckListName")));
                inspection.setObjectAddress(cursor.getString(cursor.getColumnIndex("ObjectAddress")));
                inspection.setCloneInspection(cursor.getInt(cursor.getColumnIndex("IsCloneInspection")) == 1);
                inspection.setReInspection(cursor.getInt(cursor.getColumnIndex("IsReInspection")) == 1);
                inspection.setShowActivityComments(cursor.getInt(cursor.getColumnIndex("IsShowActivityComments")) == 1);
            }
        } catch (Exception e) {
            // Failures are shown to the user and not rethrown, so the caller cannot tell an error
            // from a missing row. Toast needs a Looper thread, so calling this from a bare
            // background thread makes the handler itself throw.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            // The cursor is closed on every path, including after a caught exception. It stays
            // null only when the query call itself failed.
            if (cursor != null) {
                cursor.close();
            }
        }
        // This is null when nothing matched or the query failed. Otherwise it holds the object
        // built from the last row.
        return inspection;
    }

    /**
     * Looks up a row by LocalScheduleID, the device-side key, and reads the full column set. This
     * includes WBS selections, image data, signature and map pin fields. The null, multiple-row
     * and failure behaviour match the ScheduleID lookup above.
     */
    public Inspection getInspectionDetails(long scheduleID) {
        Inspection inspection = null;
        Cursor cursor = null;
        try {
            // This projection is wider than the one in the ScheduleID lookup. A column added here
            // is only returned by this method unless it is also added there.
            String[] alertArg = new String[] { "ScheduleID", "ExecutionId", "ProductID",
                    "ChecklistID", "ScheduleCode", "EntityId", "StatusID", "ObjectID",
                    "IsOffline", "IsOfflineModified","Insp_Label1","Insp_Label2","Insp_Label3","Insp_Label4",
                    "Latitude","Longitude","Insp_Score","ActivityId","IsOfflineCreated","LocalScheduleID",
                    "Insp_Label5", "Insp_Label6","Insp_Label7","Insp_Label8","ActivityProgress", "ActivityStatus","ActivityStatusID"
                    ,"ParallelExecution","LocalProjectId","BaseChecklistId","ProjectId","BpmDefId" ,"IsMyTask"
                    ,"IsForceDownload","EntityId","IsSiteWalk","ParentScheduleId","Label1SI","Label2SI","IsSubInsp" ,"ProjectObjectId","StatusDescriptionSI","GroupCodeSI",
                    "GroupDescriptionSI","StatusIdSI" ,"isShowAlternateText","LabelChanged","SelectedWBSParentString","SelectedWBSString","ImageUrl","ImageBitmap",
                    "IsDelete","IsSubInspSave","IsBulk","IsHoldInspection","ParentWbsName","ObjectAddress","AssertNumber", "CheckListName","StatusColorCode",
                    "ShowTimeSummary","ShowInspectionSummary","ShowRecomendation", "isAllowShareReport" , "ShowInspectionDetails", "ShowResult",
                    "Signature", "Xaxis","Yaxis","PinColour","PinRowNo" ,"IsCloneInspection", "IsReInspection", "IsShowActivityComments"
            };
            // The concatenated selection is always numeric because the id is a long, for example
            // "LocalScheduleID = 7".
            cursor = database.query(
                    "PI_InspectionDetails", alertArg,
                    "LocalScheduleID" + " = " + scheduleID, null, null, null, null);
            // Each matching row creates a fresh Inspection, and the last one is returned.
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
                inspection.setOffline(cursor.getInt(cursor.getColumnIndex("IsOffline")) == 1 ? true : false);
                inspection.setOfflineModified(cursor.getInt(cursor.getColumnIndex("IsOfflineModified")) == 1 ? true : false);
                // The raw integer is passed through, not a boolean. A NULL column yields 0.
                inspection.setIsOfflineCreated(cursor.getInt(cursor.getColumnIndex("IsOfflineCreated")));
                inspection.setForceDownload(cursor.getInt(cursor.getColumnIndex("IsForceDownload")) == 1 ? true : false);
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
                inspection.setParallelExecution(cursor.getInt(cursor.getColumnIndex("ParallelExecution")) == 1 ? true : false);
                inspection.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
                inspection.setProjectObjectId(cursor.getLong(cursor.getColumnIndex("ProjectObjectId")));
                inspection.setBpmDefId(cursor.getLong(cursor.getColumnIndex("BpmDefId")));
                inspection.setMyTask(cursor.getInt(cursor.getColumnIndex("IsMyTask")) == 1 ? true : false);
                inspection.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
                inspection.setIsOfflineCreated(cursor.getInt(cursor.getColumnIndex("IsOfflineCreated")));
                inspection.setLocalProjectId(cursor.getLong(cursor.getColumnIndex("LocalProjectId")));
                inspection.setLocalScheduleId(cursor.getLong(cursor.getColumnIndex("LocalScheduleID")));
                // getLong returns 0 for NULL, so a row without a base checklist or parent schedule
                // reads as id 0.
                inspection.setBaseChecklistId(cursor.getLong(cursor.getColumnIndex("BaseChecklistId")));
                inspection.setSiteWalk(cursor.getInt(cursor.getColumnIndex("IsSiteWalk")) == 1 ? true : false);
                inspection.setParentScheduleId(cursor.getLong(cursor.getColumnIndex("ParentScheduleId")));
                inspection.setLabel1SI(cursor.getString(cursor.getColumnIndex("Label1SI")));
                inspection.setLabel2SI(cursor.getString(cursor.getColumnIndex("Label2SI")));
                inspection.setStatusDescriptionSI(cursor.getString(cursor.getColumnIndex("StatusDescriptionSI")));
                inspection.setGroupCodeSI(cursor.getString(cursor.getColumnIndex("GroupCodeSI")));
                inspection.setGroupDescriptionSI(cursor.getString(cursor.getColumnIndex("GroupDescriptionSI")));
                inspection.setStatusIdSI(cursor.getInt(cursor.getColumnIndex("StatusIdSI")));
                inspection.setShowAlternateText(cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1 ? true : false);
                inspection.setSubInsp(cursor.getInt(cursor.getColumnIndex("IsSubInsp")) == 1 ? true : false);
                inspection.setLabelChanged(cursor.getInt(cursor.getColumnIndex("LabelChanged")) == 1 ? true : false);
                inspection.setWbsSelectedParentString(cursor.getString(cursor.getColumnIndex("SelectedWBSParentString")));
                inspection.setWbsSelectedString(cursor.getString(cursor.getColumnIndex("SelectedWBSString")));
                inspection.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                // The ImageBitmap column is read as a string and handed over unchanged; no
                // decoding happens here.
                inspection.setBitmapImage(cursor.getString(cursor.getColumnIndex("ImageBitmap")));
                inspection.setDelete(cursor.getInt(cursor.getColumnIndex("IsDelete")) == 1 ? true : false);
                inspection.setSubInspSubmit(cursor.getInt(cursor.getColumnIndex("IsSubInspSave")) == 1 ? true : false);
                inspection.setBulk(cursor.getInt(cursor.getColumnIndex("IsBulk")) == 1 ? true : false);
                inspection.setHoldInspection(cursor.getInt(cursor.getColumnIndex("IsHoldInspection")) == 1 ? true : false);
                // A NULL column comes back from getString as null, so string fields may be null
                // while numeric ones default to 0.
                inspection.setParentWBSName((cursor.getString(cursor.getColumnIndex("ParentWbsName"))));
                inspection.setIsShowInspectionSummary(cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary")) == 1 ? true : false);
                inspection.setIsShowRecomendation(cursor.getInt(cursor.getColumnIndex("ShowRecomendation")) == 1 ? true : false);
                inspection.setIsShowTimeSummary(cursor.getInt(cursor.getColumnIndex("ShowTimeSummary")) == 1 ? true : false);
                inspection.setShowResult(cursor.getInt(cursor.getColumnIndex("ShowResult")) == 1 ? true : false);
                inspection.setIsAllowShareReport(cursor.getInt(cursor.getColumnIndex("isAllowShareReport")) == 1 ? true : false);
                inspection.setAssertNumber(cursor.getString(cursor.getColumnIndex("AssertNumber")));
                inspection.setChecklistName(cursor.getString(cursor.getColumnIndex("CheckListName")));
                inspection.setObjectAddress(cursor.getString(cursor.getColumnIndex("ObjectAddress")));
                inspection.setStatusColor(cursor.getString(cursor.getColumnIndex("StatusColorCode")));
                // This is stored as a raw integer, unlike the neighbouring Show flags, which are
                // collapsed to booleans.
                inspection.setShowInspectionDetails(cursor.getInt(cursor.getColumnIndex("ShowInspectionDetails")));
                inspection.setSignature(cursor.getString(cursor.getColumnIndex("Signature")));
                // Pin coordinates, row number and colour are read as strings, in the same way as
                // Latitude and Longitude. Any numeric parsing is left to the consumer.
                inspection.setxAxis(cursor.getString(cursor.getColumnIndex("Xaxis")));
                inspection.setyAxis(cursor.getString(cursor.getColumnIndex("Yaxis")));
                inspection.setPinColour(cursor.getString(cursor.getColumnIndex("PinColour")));
                inspection.setPinRowNo(cursor.getString(cursor.getColumnIndex("PinRowNo")));
                inspection.setCloneInspection(cursor.getInt(cursor.getColumnIndex("IsCloneInspection")) == 1);
                inspection.setReInspection(cursor.getInt(cursor.getColumnIndex("IsReInspection")) == 1);
                inspection.setShowActivityComments(cursor.getInt(cursor.getColumnIndex("IsShowActivityComments")) == 1);
            }
        } catch (Exception e) {
            // The error only appears as a toast. The method still returns whatever was built
            // before the failure, which may be null.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // This is null for an unknown LocalScheduleID, a failed query or an empty table.
        return inspection;
    }

}
