package com.drameno.proinspector;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads inspection rows from the local SQLite tables into Inspection objects. Callers must set
 * context and db before any method is used. This class closes only the cursors it opens, never db.
 */
public class InspectionSQLAdapter {

    public Context context;

    // Variable to hold the database instance
    public SQLiteDatabase db;

    /**
     * Returns the inspection whose ScheduleID and ParentScheduleId both match. It returns null
     * when no row matches or when the query itself fails.
     */
    public Inspection getInspectionDetailsByOnlineInspectionId(long _ScheduleID, long parentScheduleId) {
        Cursor c = null;
        Inspection inspDetails = null;
        try {
            String[] allColumns = new String[] { "ScheduleID", "ExecutionId", "ProductID", "ChecklistID",
                    "ScheduleCode", "EntityId", "StatusID", "ObjectID", "IsOffline",
                    "IsOfflineModified", "Insp_Label1", "Insp_Label2", "Insp_Label3",
                    "Insp_Label4", "Latitude", "Longitude", "Insp_Score", "ActivityId",
                    "IsOfflineCreated","LocalScheduleID", "Insp_Label5",
                    "Insp_Label6", "Insp_Label7", "Insp_Label8", "ActivityProgress",
                    "ActivityStatus", "ActivityStatusID", "ParallelExecution", "LocalProjectId",
                    "BaseChecklistId", "ProjectId", "BpmDefId", "IsMyTask", "IsForceDownload", "EntityId", "IsSiteWalk",
                    "Label1SI", "IsSubInsp", "StatusDescriptionSI", "ProjectObjectId", "GroupCodeSI", "GroupDescriptionSI", "StatusIdSI", "isShowAlternateText", "SelectedWBSParentString",
                    "SelectedWBSString","ImageUrl","ImageBitmap","IsSubInspSave","IsBulk","ParentWbsName", "CheckListName", "AssertNumber", "ObjectAddress","StatusColorCode",
                    "ShowTimeSummary","ShowInspectionSummary","ShowRecomendation","isAllowShareReport","ShowInspectionDetails","ShowResult","Xaxis","Yaxis", "IsShowActivityComments","PinColour","PinRowNo",
                    "IsCloneInspection", "IsReInspection"};

            // Both ids are written straight into the selection as numbers, so 42 and 0 give
            // "ScheduleID = 42 AND ParentScheduleId = 0". Each matching row rebuilds inspDetails,
            // so the last row wins. With no match the method returns null.
            c= db.query("PI_InspectionDetails", allColumns, "ScheduleID" + " = " + _ScheduleID +" " + "AND" + " " + "ParentScheduleId" + " = " + parentScheduleId,null,null,null,null);
            while (c.moveToNext()) {
                inspDetails = new Inspection();

                // Every column read here has to be listed in allColumns. getColumnIndex returns -1
                // for a column outside the projection, and the read then throws. The partly filled
                // object built so far is what gets returned.
                inspDetails.setInspectionID(c.getString(c.getColumnIndex("ScheduleID")));
                inspDetails.setExecutionID(c.getString(c.getColumnIndex("ExecutionId")));
                inspDetails.setProductID(c.getInt(c.getColumnIndex("ProductID")));
                inspDetails.setEntityId(c.getString(c.getColumnIndex("EntityId")));
                inspDetails.setChecklistID(c.getString(c.getColumnIndex("ChecklistID")));
                inspDetails.setInspectionCode(c.getString(c.getColumnIndex("ScheduleCode")));
                inspDetails.setStatusId(c.getString(c.getColumnIndex("StatusID")));
                inspDetails.setObjectID(c.getString(c.getColumnIndex("ObjectID")));
                // Flags are stored as integers, and only exactly 1 becomes true; 0 and any other
                // value give false.
                inspDetails.setOffline((c.getInt(c.getColumnIndex("IsOffline"))==1 ? true : false));
                inspDetails.setOfflineModified((c.getInt(c.getColumnIndex("IsOfflineModified"))==1 ? true : false));
                inspDetails.setForceDownload(c.getInt(c.getColumnIndex("IsForceDownload"))==1 ? true : false);
                inspDetails.setInspLabel1(c.getString(c.getColumnIndex("Insp_Label1")));
                inspDetails.setInspLabel2(c.getString(c.getColumnIndex("Insp_Label2")));
                inspDetails.setInspLabel3(c.getString(c.getColumnIndex("Insp_Label3")));
                inspDetails.setInspLabel4(c.getString(c.getColumnIndex("Insp_Label4")));
                inspDetails.setLatitude(c.getString(c.getColumnIndex("Latitude")));
                inspDetails.setLongitude(c.getString(c.getColumnIndex("Longitude")));
                inspDetails.setInspectionScore(c.getString(c.getColumnIndex("Insp_Score")));
                inspDetails.setActivityId(c.getLong(c.getColumnIndex("ActivityId")));
                inspDetails.setInspLabel5(c.getString(c.getColumnIndex("Insp_Label5")));
                inspDetails.setInspLabel6(c.getString(c.getColumnIndex("Insp_Label6")));
                inspDetails.setInspLabel7(c.getString(c.getColumnIndex("Insp_Label7")));
                inspDetails.setInspLabel8(c.getString(c.getColumnIndex("Insp_Label8")));
                inspDetails.setActivityProgress(c.getString(c.getColumnIndex("ActivityProgress")));
                inspDetails.setActivityStatus(c.getString(c.getColumnIndex("ActivityStatus")));
                inspDetails.setActivityStatusId(c.getLong(c.getColumnIndex("ActivityStatusID")));
                inspDetails.setParallelExecution(c.getInt(c.getColumnIndex("ParallelExecution"))==1 ? true : false );
                inspDetails.setProjectId(c.getLong(c.getColumnIndex("ProjectId")));
                inspDetails.setProjectObjectId(c.getLong(c.getColumnIndex("ProjectObjectId")));
                inspDetails.setBpmDefId(c.getLong(c.getColumnIndex("BpmDefId")));
                inspDetails.setMyTask((c.getInt(c.getColumnIndex("IsMyTask"))==1 ? true : false));
                inspDetails.setEntityId(c.getString(c.getColumnIndex("EntityId")));
                // IsOfflineCreated is passed on as the raw integer, unlike the other flags, so
                // values other than 0 and 1 reach the object unchanged.
                inspDetails.setIsOfflineCreated(c.getInt(c.getColumnIndex("IsOfflineCreated")));
                inspDetails.setLocalProjectId(c.getLong(c.getColumnIndex("LocalProjectId")));
                inspDetails.setLocalScheduleId(c.getLong(c.getColumnIndex("LocalScheduleID")));
                inspDetails.setBaseChecklistId(c.getLong(c.getColumnIndex("BaseChecklistId")));
                inspDetails.setSiteWalk(c.getInt(c.getColumnIndex("IsSiteWalk"))==1 ? true : false);
                inspDetails.setLabel1SI(c.getString(c.getColumnIndex("Label1SI")));
                inspDetails.setStatusDescriptionSI(c.getString(c.getColumnIndex("StatusDescriptionSI")));
                inspDetails.setGroupCodeSI(c.getString(c.getColumnIndex("GroupCodeSI")));
                inspDetails.setGroupDescriptionSI(c.getString(c.getColumnIndex("GroupDescriptionSI")));
                inspDetails.setStatusIdSI(c.getInt(c.getColumnIndex("StatusIdSI")));
                inspDetails.setShowAlternateText(c.getInt(c.getColumnIndex("isShowAlternateText"))==1 ? true : false);
                inspDetails.setSubInsp(c.getInt(c.getColumnIndex("IsSubInsp"))==1 ? true : false);
                inspDetails.setWbsSelectedParentString(c.getString(c.getColumnIndex("SelectedWBSParentString")));
                inspDetails.setWbsSelectedString(c.getString(c.getColumnIndex("SelectedWBSString")));
                inspDetails.setImageUrl(c.getString(c.getColumnIndex("ImageUrl")));
                inspDetails.setBitmapImage(c.getString(c.getColumnIndex("ImageBitmap")));
                inspDetails.setSubInspSubmit(c.getInt(c.getColumnIndex("IsSubInspSave"))==1 ? true : false);
                inspDetails.setBulk(c.getInt(c.getColumnIndex("IsBulk"))==1 ? true : false);
                inspDetails.setParentWBSName(c.getString(c.getColumnIndex("ParentWbsName")));
                inspDetails.setIsShowInspectionSummary((c.getInt(c.getColumnIndex("ShowInspectionSummary"))==1 ? true : false));
                inspDetails.setIsShowRecomendation((c.getInt(c.getColumnIndex("ShowRecomendation"))==1 ? true : false));
                inspDetails.setIsShowTimeSummary((c.getInt(c.getColumnIndex("ShowTimeSummary"))==1 ? true : false));
                inspDetails.setShowResult((c.getInt(c.getColumnIndex("ShowResult"))==1 ? true : false));
                inspDetails.setIsAllowShareReport((c.getInt(c.getColumnIndex("isAllowShareReport"))==1 ? true : false));
                inspDetails.setAssertNumber(c.getString(c.getColumnIndex("AssertNumber")));
                inspDetails.setChecklistName(c.getString(c.getColumnIndex("CheckListName")));
                inspDetails.setObjectAddress(c.getString(c.getColumnIndex("ObjectAddress")));
                inspDetails.setStatusColor(c.getString(c.getColumnIndex("StatusColorCode")));
                // ShowInspectionDetails is likewise passed as the raw integer rather than turned
                // into a boolean.
                inspDetails.setShowInspectionDetails(c.getInt(c.getColumnIndex("ShowInspectionDetails")));
                inspDetails.setxAxis(c.getString(c.getColumnIndex("Xaxis")));
                inspDetails.setyAxis(c.getString(c.getColumnIndex("Yaxis")));
                inspDetails.setPinColour(c.getString(c.getColumnIndex("PinColour")));

                inspDetails.setPinRowNo(c.getString(c.getColumnIndex("PinRowNo")));
                inspDetails.setCloneInspection((c.getInt(c.getColumnIndex("IsCloneInspection"))==1 ? true : false));
                inspDetails.setReInspection((c.getInt(c.getColumnIndex("IsReInspection"))==1 ? true : false));

                inspDetails.setShowActivityComments((c.getInt(c.getColumnIndex("IsShowActivityComments"))==1 ? true : false));
            }
        }
        catch (Exception e) {
            // A failure is shown as a short toast instead of being thrown. For that, context must
            // be non-null and the call must come from a thread with a Looper, or Toast itself
            // throws here.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return inspDetails;
    }

    /**
     * Returns every inspection of the project, never null. An empty list means no rows, or a
     * failure before the first row was read.
     */
    public List<Inspection> getInspectionDetailsWithProjectId(long _ProjectId) {
        Cursor c = null;
        Inspection inspDetails;
        List<Inspection> inspectionList = new ArrayList<Inspection>();
        try {
            String[] allColumns = new String[] { "ScheduleID", "ExecutionId", "ProductID", "ChecklistID",
                    "ScheduleCode", "EntityId", "StatusID", "ObjectID", "IsOffline",
                    "IsOfflineModified", "Insp_Label1", "Insp_Label2", "Insp_Label3",
                    "Insp_Label4", "Latitude", "Longitude", "Insp_Score", "ActivityId","LocalScheduleID","LocalProjectId", "Insp_Label5",
                    "Insp_Label6", "Insp_Label7", "Insp_Label8", "ActivityProgress",
                    "ActivityStatus", "ActivityStatusID", "ParallelExecution",
                    "ProjectId", "BpmDefId", "IsMyTask", "IsForceDownload", "EntityId", "IsSiteWalk",
                    "Label1SI", "ProjectObjectId", "StatusDescriptionSI", "GroupCodeSI", "GroupDescriptionSI", "StatusIdSI", "isShowAlternateText", "IsSubInsp", "IsOfflineCreated","SelectedWBSParentString",
                    "SelectedWBSString","ImageUrl","ImageBitmap","IsDelete","IsEnableMultipleAccess","IsSubInspSave","IsBulk","IsHoldInspection", "CheckListName",
                    "AssertNumber", "ObjectAddress", "IsCloneInspection","ShowTimeSummary","ShowInspectionSummary","ShowRecomendation","isAllowShareReport","ShowResult","IsReInspection", "IsShowActivityComments" };

            // Rows come back ordered by ParentScheduleId, highest first, so ProjectId 7 gives
            // "ProjectId = 7" sorted descending. Rows that share a parent keep no defined order
            // among themselves. IsDelete and IsHoldInspection rows are not filtered out, only
            // copied into their flags.
            c = db.query("PI_InspectionDetails", allColumns, "ProjectId" + " = " + _ProjectId + "", null, null, null, "ParentScheduleId" + " DESC");
            while (c.moveToNext()) {
                inspDetails = new Inspection();
                inspDetails.setInspectionID(c.getString(c.getColumnIndex("ScheduleID")));
                inspDetails.setLocalScheduleId(c.getLong(c.getColumnIndex("LocalScheduleID")));
                inspDetails.setExecutionID(c.getString(c.getColumnIndex("ExecutionId")));
                inspDetails.setProductID(c.getInt(c.getColumnIndex("ProductID")));
                inspDetails.setEntityId(c.getString(c.getColumnIndex("EntityId")));
                inspDetails.setLocalProjectId(c.getLong(c.getColumnIndex("LocalProjectId")));
                inspDetails.setChecklistID(c.getString(c.getColumnIndex("ChecklistID")));
                inspDetails.setInspectionCode(c.getString(c.getColumnIndex("ScheduleCode")));
                inspDetails.setStatusId(c.getString(c.getColumnIndex("StatusID")));
                inspDetails.setObjectID(c.getString(c.getColumnIndex("ObjectID")));
                inspDetails.setOffline((c.getInt(c.getColumnIndex("IsOffline")) == 1 ? true : false));
                inspDetails.setOfflineModified((c.getInt(c.getColumnIndex("IsOfflineModified")) == 1 ? true : false));
                inspDetails.setForceDownload(c.getInt(c.getColumnIndex("IsForceDownload")) == 1 ? true : false);
                inspDetails.setInspLabel1(c.getString(c.getColumnIndex("Insp_Label1")));
                inspDetails.setInspLabel2(c.getString(c.getColumnIndex("Insp_Label2")));
                inspDetails.setInspLabel3(c.getString(c.getColumnIndex("Insp_Label3")));
                inspDetails.setInspLabel4(c.getString(c.getColumnIndex("Insp_Label4")));
                inspDetails.setLatitude(c.getString(c.getColumnIndex("Latitude")));
                inspDetails.setLongitude(c.getString(c.getColumnIndex("Longitude")));
                inspDetails.setInspectionScore(c.getString(c.getColumnIndex("Insp_Score")));
                inspDetails.setActivityId(c.getLong(c.getColumnIndex("ActivityId")));
                inspDetails.setInspLabel5(c.getString(c.getColumnIndex("Insp_Label5")));
                inspDetails.setInspLabel6(c.getString(c.getColumnIndex("Insp_Label6")));
                inspDetails.setInspLabel7(c.getString(c.getColumnIndex("Insp_Label7")));
                inspDetails.setInspLabel8(c.getString(c.getColumnIndex("Insp_Label8")));
                inspDetails.setActivityProgress(c.getString(c.getColumnIndex("ActivityProgress")));
                inspDetails.setActivityStatus(c.getString(c.getColumnIndex("ActivityStatus")));
                inspDetails.setActivityStatusId(c.getLong(c.getColumnIndex("ActivityStatusID")));
                inspDetails.setParallelExecution(c.getInt(c.getColumnIndex("ParallelExecution")) == 1 ? true : false);
                inspDetails.setIsOfflineCreated(c.getInt(c.getColumnIndex("IsOfflineCreated")));
                inspDetails.setProjectId(c.getLong(c.getColumnIndex("ProjectId")));
                inspDetails.setProjectObjectId(c.getLong(c.getColumnIndex("ProjectObjectId")));
                inspDetails.setBpmDefId(c.getLong(c.getColumnIndex("BpmDefId")));
                inspDetails.setMyTask((c.getInt(c.getColumnIndex("IsMyTask")) == 1 ? true : false));
                inspDetails.setEntityId(c.getString(c.getColumnIndex("EntityId")));
                inspDetails.setSiteWalk(c.getInt(c.getColumnIndex("IsSiteWalk")) == 1 ? true : false);
                inspDetails.setLabel1SI(c.getString(c.getColumnIndex("Label1SI")));
                inspDetails.setStatusDescriptionSI(c.getString(c.getColumnIndex("StatusDescriptionSI")));
                inspDetails.setGroupCodeSI(c.getString(c.getColumnIndex("GroupCodeSI")));
                inspDetails.setGroupDescriptionSI(c.getString(c.getColumnIndex("GroupDescriptionSI")));
                inspDetails.setStatusIdSI(c.getInt(c.getColumnIndex("StatusIdSI")));
                inspDetails.setShowAlternateText(c.getInt(c.getColumnIndex("isShowAlternateText")) == 1 ? true : false);
                inspDetails.setSubInsp(c.getInt(c.getColumnIndex("IsSubInsp")) == 1 ? true : false);
                inspDetails.setWbsSelectedParentString(c.getString(c.getColumnIndex("SelectedWBSParentString")));
                inspDetails.setWbsSelectedString(c.getString(c.getColumnIndex("SelectedWBSString")));
                inspDetails.setImageUrl(c.getString(c.getColumnIndex("ImageUrl")));
                inspDetails.setBitmapImage(c.getString(c.getColumnIndex("ImageBitmap")));
                inspDetails.setSubInspSubmit(c.getInt(c.getColumnIndex("IsSubInspSave")) == 1 ? true : false);
                inspDetails.setBulk(c.getInt(c.getColumnIndex("IsBulk")) == 1 ? true : false);
                inspDetails.setHoldInspection(c.getInt(c.getColumnIndex("IsHoldInspection")) == 1 ? true : false);
                inspDetails.setDelete(c.getInt(c.getColumnIndex("IsDelete")) == 1 ? true : false);
                inspDetails.setIsShowInspectionSummary((c.getInt(c.getColumnIndex("ShowInspectionSummary"))==1 ? true : false));
                inspDetails.setIsShowRecomendation((c.getInt(c.getColumnIndex("ShowRecomendation"))==1 ? true : false));
                inspDetails.setIsShowTimeSummary((c.getInt(c.getColumnIndex("ShowTimeSummary"))==1 ? true : false));
                inspDetails.setShowResult((c.getInt(c.getColumnIndex("ShowResult"))==1 ? true : false));
                inspDetails.setIsAllowShareReport((c.getInt(c.getColumnIndex("isAllowShareReport"))==1 ? true : false));
                inspDetails.setAssertNumber(c.getString(c.getColumnIndex("AssertNumber")));
                inspDetails.setChecklistName(c.getString(c.getColumnIndex("CheckListName")));
                inspDetails.setObjectAddress(c.getString(c.getColumnIndex("ObjectAddress")));
                inspDetails.setCloneInspection(c.getInt(c.getColumnIndex("IsCloneInspection")) == 1 ? true : false);
                inspDetails.setReInspection(c.getInt(c.getColumnIndex("IsReInspection")) == 1 ? true : false);
                inspDetails.setShowActivityComments(c.getInt(c.getColumnIndex("IsShowActivityComments"))==1 ? true : false);
                // The object is added only after every column has been read. A failing read
                // therefore leaves that row out and ends the loop, and the list keeps the rows
                // read before it.
                inspectionList.add(inspDetails);
            }
        }
        catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return inspectionList;
    }

    /**
     * Returns the ScheduleID stored for a local schedule id, or 0 when no row matches or the read
     * fails. If several rows match, the last one read wins.
     */
    public long getInspectionId(long localScheduleId) {
        Cursor c = null;
        long insId=0;
        try {
            String[] allColumns = new String[] { "_id","ScheduleID", "ExecutionId", "ProductID", "ChecklistID",
                    "ScheduleCode", "StatusID", "ObjectID", "IsOffline",
                    "IsOfflineModified", "Insp_Label1", "Insp_Label2", "Insp_Label3",
                    "Insp_Label4", "Latitude", "Longitude", "Insp_Score", "ActivityId", "Insp_Label5",
                    "Insp_Label6", "Insp_Label7", "Insp_Label8", "ActivityProgress",
                    "ActivityStatus", "ActivityStatusID", "ParallelExecution",
                    "ProjectId", "BpmDefId", "IsMyTask", "IsForceDownload", "isShowAlternateText", "ShowTimeSummary","ShowInspectionSummary","ShowRecomendation","isAllowShareReport","ShowResult" };

            c= db.query("PI_InspectionDetails", allColumns, "LocalScheduleID" + " = " + localScheduleId +"",null,null,null,null);
            while (c.moveToNext()) {
                // ScheduleID is read as text and parsed. A NULL or non-numeric value throws
                // NumberFormatException, which the catch turns into a toast. The method then
                // returns whatever an earlier row set, or 0.
                insId=Long.parseLong(c.getString(c.getColumnIndex("ScheduleID")));
            }
        }
        catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return insId;
    }

    /**
     * Returns the pin colour for a local schedule id. It falls back to
     * MainActivity.default_PinColour when there are no answers, and to "" when the read fails.
     */
    public String getInspectionPinColour(long localScheduleId) {
        Cursor c = null;
        String pinColour="";
        try {
            // The default is set before the query so that a schedule with no matching execution
            // rows keeps it.
            pinColour = MainActivity.default_PinColour;
            // localScheduleId is matched against CED.ScheduleId. The colour comes from the
            // checklist configuration row whose ChecklistConfigID equals each execution row's
            // AnswerId. The descending order puts the highest ScaleValue first, so for values 5, 3
            // and 1 the colour paired with 5 is used.
            c= db.rawQuery("Select CC.ScaleColourCode from PI_ChecklistExecutionDetails CED INNER JOIN PI_ChecklistConfiguration CC ON CC.ChecklistConfigID = CED.AnswerId WHERE CED.ScheduleId  = " + localScheduleId + " ORDER BY CED.ScaleValue DESC",null);
            if (c != null) {

                // Only the first row (highest scale value) supplies the colour
                int i = 1;
                for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {

                    if (i == 1) {
                        // A NULL ScaleColourCode comes back as null here. It is replaced by ""
                        // below, not by the default pin colour.
                        pinColour = c.getString(0);
                    }
                    i++;
                }

                // This covers the normal path; the finally block closes the cursor on the
                // exception path.
                c.close();
            }
        }
        catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            // The finally block still runs before this value is returned.
            return "";
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // Only null is replaced; an empty ScaleColourCode or an empty default is returned as it
        // is.
        if (pinColour == null) {
            pinColour = "";
        }
        return pinColour;
    }
}
