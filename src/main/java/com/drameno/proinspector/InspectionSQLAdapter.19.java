package com.drameno.proinspector;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads PI_InspectionDetails rows into Inspection objects. Both methods use the public context and
 * database fields, which must be set before calling.
 */
public class InspectionSQLAdapter {

    /**
     * Used only to show a toast when a query or column read fails.
     */
    public Context context;
    /**
     * Must be open before either method is called. A null value ends up in the catch block, not as
     * a thrown exception.
     */
    public SQLiteDatabase database;

    /**
     * Any exception, including one from a column read, is caught below, so the caller gets the
     * rows mapped before the failure and never sees the error. An empty list means either no
     * matching rows or a failure on the first row.
     */
    public List<Inspection> getInspectionDetailList_WithLocalProjectId(long localProjectId) {

        List<Inspection> inspectionsList = new ArrayList<Inspection>();
        Cursor inspectionCursor = null;
        try {
            // The column names must match the PI_InspectionDetails schema exactly, including case
            // and spelling. For example, "ShowRecomendation", "AssertNumber" and
            // "isShowAlternateText" are read by these exact names below.
            String[] columns = new String[]{"ScheduleID", "ExecutionId",
                    "ProductID", "ChecklistID",
                    "ScheduleCode", "StatusID",
                    "ObjectID", "IsOffline",
                    "IsOfflineModified",
                    "Insp_Label1", "Insp_Label2",
                    "Insp_Label3", "Insp_Label4",
                    "Latitude",
                    "Longitude",
                    "Insp_Score",
                    "ActivityId", "IsOfflineCreated",
                    "LocalScheduleID", "LocalProjectId",
                    "Insp_Label5", "Insp_Label6",
                    "Insp_Label7", "Insp_Label8", "EntityId",
                    "ProjectObjectId",
                    "ActivityProgress",
                    "ActivityStatus",
                    "ActivityStatusID",
                    "ParallelExecution",
                    "LocalScheduleID",
                    "LocalProjectId",
                    "ProjectId",
                    "BpmDefId",
                    "IsMyTask",
                    "IsForceDownload",
                    "EntityId",
                    "IsSiteWalk",
                    "Label1SI",
                    "IsSubInsp",
                    "StatusDescriptionSI",
                    "GroupCodeSI",
                    "GroupDescriptionSI",
                    "StatusIdSI",
                    "isShowAlternateText",
                    "SelectedWBSParentString",
                    "SelectedWBSString",
                    "ImageUrl",
                    "ImageBitmap",
                    "IsBulk",
                    "IsParentClone",
                    "CheckListName",
                    "AssertNumber",
                    "ObjectAddress",
                    "ShowTimeSummary",
                    "ShowInspectionSummary",
                    "ShowRecomendation",
                    "isAllowShareReport",
                    "ShowResult",
                    "ShowInspectionDetails",
                    "IsCloneInspection",
                    "IsReInspection",
                    "IsShowActivityComments"};
            // The id is a long and is written directly into the clause, so it needs no quoting.
            // For example, 42 gives "LocalProjectId = 42".
            String where = "LocalProjectId" + " = " + localProjectId;
            inspectionCursor = database.query("PI_InspectionDetails", columns, where, null, null, null, null);
            while (inspectionCursor.moveToNext()) {

                Inspection inNew = new Inspection();
                // Every column read here must appear in the projection array above. A name missing
                // from it gives getColumnIndex -1, the typed getter then throws, and the catch
                // ends the whole loop, dropping this row and all later ones.
                inNew.setInspectionID(inspectionCursor.getString(inspectionCursor.getColumnIndex("ScheduleID")));
                inNew.setExecutionID(inspectionCursor.getString(inspectionCursor.getColumnIndex("ExecutionId")));
                // ProductID is read as an int, unlike the other ids, which are strings or longs.
                inNew.setProductID(inspectionCursor.getInt(inspectionCursor.getColumnIndex("ProductID")));
                inNew.setEntityId(inspectionCursor.getString(inspectionCursor.getColumnIndex("EntityId")));
                inNew.setChecklistID(inspectionCursor.getString(inspectionCursor.getColumnIndex("ChecklistID")));
                inNew.setInspectionCode(inspectionCursor.getString(inspectionCursor.getColumnIndex("ScheduleCode")));
                inNew.setStatusId(inspectionCursor.getString(inspectionCursor.getColumnIndex("StatusID")));
                inNew.setObjectID(inspectionCursor.getString(inspectionCursor.getColumnIndex("ObjectID")));

                // Flags are stored as integers and only the value 1 maps to true. Any other stored
                // value maps to false, including 2 or -1.
                inNew.setOffline(inspectionCursor.getInt(inspectionCursor.getColumnIndex("IsOffline")) == 1);
                inNew.setOfflineModified(inspectionCursor.getInt(inspectionCursor.getColumnIndex("IsOfflineModified")) == 1);
                inNew.setForceDownload(inspectionCursor.getInt(inspectionCursor.getColumnIndex("IsForceDownload")) == 1);

                inNew.setInspLabel1(inspectionCursor.getString(inspectionCursor.getColumnIndex("Insp_Label1")));
                inNew.setInspLabel2(inspectionCursor.getString(inspectionCursor.getColumnIndex("Insp_Label2")));
                inNew.setInspLabel3(inspectionCursor.getString(inspectionCursor.getColumnIndex("Insp_Label3")));
                inNew.setInspLabel4(inspectionCursor.getString(inspectionCursor.getColumnIndex("Insp_Label4")));

                // Latitude and longitude are kept as the stored text, not parsed, so formatting
                // and empty values pass through unchanged.
                inNew.setLatitude(inspectionCursor.getString(inspectionCursor.getColumnIndex("Latitude")));
                inNew.setLongitude(inspectionCursor.getString(inspectionCursor.getColumnIndex("Longitude")));
                inNew.setInspectionScore(inspectionCursor.getString(inspectionCursor.getColumnIndex("Insp_Score")));

                // ActivityId and the other id columns are read as long to match the long fields on
                // Inspection. Reading them with getInt would cut off values above the int range.
                inNew.setActivityId(inspectionCursor.getLong(inspectionCursor.getColumnIndex("ActivityId")));
                inNew.setInspLabel5(inspectionCursor.getString(inspectionCursor.getColumnIndex("Insp_Label5")));
                inNew.setInspLabel6(inspectionCursor.getString(inspectionCursor.getColumnIndex("Insp_Label6")));
                inNew.setInspLabel7(inspectionCursor.getString(inspectionCursor.getColumnIndex("Insp_Label7")));
                inNew.setInspLabel8(inspectionCursor.getString(inspectionCursor.getColumnIndex("Insp_Label8")));
                inNew.setActivityProgress(inspectionCursor.getString(inspectionCursor.getColumnIndex("ActivityProgress")));
                inNew.setActivityStatus(inspectionCursor.getString(inspectionCursor.getColumnIndex("ActivityStatus")));
                inNew.setActivityStatusId(inspectionCursor.getLong(inspectionCursor.getColumnIndex("ActivityStatusID")));
                inNew.setParallelExecution(inspectionCursor.getInt(inspectionCursor.getColumnIndex("ParallelExecution")) == 1);
                inNew.setProjectId(inspectionCursor.getLong(inspectionCursor.getColumnIndex("ProjectId")));
                inNew.setProjectObjectId(inspectionCursor.getLong(inspectionCursor.getColumnIndex("ProjectObjectId")));
                inNew.setBpmDefId(inspectionCursor.getLong(inspectionCursor.getColumnIndex("BpmDefId")));
                inNew.setMyTask(inspectionCursor.getInt(inspectionCursor.getColumnIndex("IsMyTask")) == 1);
                inNew.setEntityId(inspectionCursor.getString(inspectionCursor.getColumnIndex("EntityId")));

				// IsOfflineCreated is passed through as the raw integer, unlike the flags around
				// it, so values other than 0 and 1 reach the model unchanged.
				inNew.setIsOfflineCreated(inspectionCursor.getInt(inspectionCursor.getColumnIndex("IsOfflineCreated")));
				inNew.setLocalProjectId(inspectionCursor.getLong(inspectionCursor.getColumnIndex("LocalProjectId")));
				inNew.setLocalScheduleId(inspectionCursor.getLong(inspectionCursor.getColumnIndex("LocalScheduleID")));
				inNew.setSiteWalk(inspectionCursor.getInt(inspectionCursor.getColumnIndex("IsSiteWalk")) == 1);

				inNew.setLabel1SI(inspectionCursor.getString(inspectionCursor.getColumnIndex("Label1SI")));
				inNew.setStatusDescriptionSI(inspectionCursor.getString(inspectionCursor.getColumnIndex("StatusDescriptionSI")));
				inNew.setGroupCodeSI(inspectionCursor.getString(inspectionCursor.getColumnIndex("GroupCodeSI")));
				inNew.setGroupDescriptionSI(inspectionCursor.getString(inspectionCursor.getColumnIndex("GroupDescriptionSI")));
				inNew.setStatusIdSI(inspectionCursor.getInt(inspectionCursor.getColumnIndex("StatusIdSI")));
				inNew.setShowAlternateText(inspectionCursor.getInt(inspectionCursor.getColumnIndex("isShowAlternateText")) == 1);
				inNew.setSubInsp(inspectionCursor.getInt(inspectionCursor.getColumnIndex("IsSubInsp")) == 1);

                 inNew.setWbsSelectedParentString(inspectionCursor.getString(inspectionCursor.getColumnIndex("SelectedWBSParentString")));
                inNew.setWbsSelectedString(inspectionCursor.getString(inspectionCursor.getColumnIndex("SelectedWBSString")));
                inNew.setImageUrl(inspectionCursor.getString(inspectionCursor.getColumnIndex("ImageUrl")));
                // ImageBitmap is read as a string, so the column holds a text form of the image,
                // not a blob.
                inNew.setBitmapImage(inspectionCursor.getString(inspectionCursor.getColumnIndex("ImageBitmap")));
                inNew.setBulk(inspectionCursor.getInt(inspectionCursor.getColumnIndex("IsBulk")) == 1);
                inNew.setParentClone(inspectionCursor.getInt(inspectionCursor.getColumnIndex("IsParentClone")) == 1);
                inNew.setIsShowInspectionSummary(inspectionCursor.getInt(inspectionCursor.getColumnIndex("ShowInspectionSummary")) == 1);

                inNew.setIsShowRecomendation(inspectionCursor.getInt(inspectionCursor.getColumnIndex("ShowRecomendation")) == 1);
                inNew.setIsShowTimeSummary(inspectionCursor.getInt(inspectionCursor.getColumnIndex("ShowTimeSummary")) == 1);
                inNew.setShowResult(inspectionCursor.getInt(inspectionCursor.getColumnIndex("ShowResult")) == 1);
                inNew.setIsAllowShareReport(inspectionCursor.getInt(inspectionCursor.getColumnIndex("isAllowShareReport")) == 1);

                inNew.setAssertNumber(inspectionCursor.getString(inspectionCursor.getColumnIndex("AssertNumber")));

                inNew.setChecklistName(inspectionCursor.getString(inspectionCursor.getColumnIndex("CheckListName")));
                inNew.setObjectAddress(inspectionCursor.getString(inspectionCursor.getColumnIndex("ObjectAddress")));
                // ShowInspectionDetails is also passed as a raw integer, not compared with 1, so
                // it follows a different rule from the other Show flags.
                inNew.setShowInspectionDetails(inspectionCursor.getInt(inspectionCursor.getColumnIndex("ShowInspectionDetails")));
                inNew.setCloneInspection(inspectionCursor.getInt(inspectionCursor.getColumnIndex("IsCloneInspection")) == 1);
                inNew.setReInspection(inspectionCursor.getInt(inspectionCursor.getColumnIndex("IsReInspection")) == 1);
                inNew.setShowActivityComments(inspectionCursor.getInt(inspectionCursor.getColumnIndex("IsShowActivityComments")) == 1);
                inspectionsList.add(inNew);
            }
        } catch (Exception ex) {
            // Reports the failure to the user instead of rethrowing, so callers must treat an
            // empty or short list as a possible error. This needs a non-null context.
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            // The cursor stays null if the query call itself threw, for example when the database
            // field is unset, so the null check keeps the finally block from throwing.
            if (inspectionCursor != null) {
                inspectionCursor.close();
            }
        }
        // Never null. At worst this returns an empty list.
        return inspectionsList;

    }

	 /**
	  * Returns null when no row has this LocalScheduleID, and also when the query itself fails. If
	  * several rows match, the loop overwrites the result each time, so the last row read is the
	  * one returned.
	  */
	 public Inspection getInspectionDetailWithInspectionId(long localScheduleId) {
	        Cursor riCursor = null;
	        Inspection resultInspection = null;
	        try {
	            // This list is kept separately from the one in the list method, so a column added
	            // to the table has to be added to both lists and both mapping blocks.
	            String[] columns = new String[]{"ScheduleID", "ExecutionId",
	                    "ProductID", "ChecklistID",
	                    "ScheduleCode", "EntityId",
	                    "StatusID",
	                    "ObjectID",
	                    "IsOffline", "IsOfflineModified",
	                    "Insp_Label1", "Insp_Label2",
	                    "Insp_Label3", "Insp_Label4",
	                    "Latitude", "Longitude", "Insp_Score",
	                    "ActivityId",
	                    "LocalScheduleID", "LocalProjectId",
	                    "Insp_Label5", "Insp_Label6",
	                    "Insp_Label7",
	                    "Insp_Label8",
	                    "ActivityProgress",
	                    "ActivityStatus",
	                    "ActivityStatusID",
	                    "ParallelExecution",
	                    "ProjectId",
	                    "BpmDefId",
	                    "IsMyTask",
	                    "IsForceDownload",
	                    "EntityId",
	                    "IsSiteWalk",
	                    "Label1SI",
	                    "ProjectObjectId",
	                    "StatusDescriptionSI",
	                    "GroupCodeSI",
	                    "GroupDescriptionSI",
	                    "StatusIdSI",
	                    "isShowAlternateText",
	                    "IsSubInsp",
	                    "IsOfflineCreated",
	                    "SelectedWBSParentString",
	                    "SelectedWBSString",
	                    "ImageUrl",
	                    "ImageBitmap",
	                    "IsBulk",
	                    "CheckListName",
	                    "AssertNumber",
	                    "ObjectAddress",
	                    "ShowTimeSummary",
	                    "ShowInspectionSummary",
	                    "ShowRecomendation",
	                    "isAllowShareReport",
	                    "ShowResult",
	                    "IsCloneInspection",
	                    "IsReInspection",
	                    "IsShowActivityComments"};
	            // The id is written directly into the clause. For example, 7 gives
	            // "LocalScheduleID = 7", and the query matches that local row only.
	            String where = "LocalScheduleID" + " = " + localScheduleId;
	            riCursor = database.query("PI_InspectionDetails", columns, where, null, null, null, null);
	            while (riCursor.moveToNext()) {
	            	// The object is assigned before its fields are filled, so if a read later in
	            	// this row throws, the caller gets a partly filled Inspection rather than
	            	// null.
	            	resultInspection = new Inspection();
	            	// Every column read here must be in this method's projection array. It omits
	            	// IsParentClone and ShowInspectionDetails, so copying those reads over from
	            	// the list method would throw and hit the catch.
	            	resultInspection.setInspectionID(riCursor.getString(riCursor.getColumnIndex("ScheduleID")));
	            	resultInspection.setLocalScheduleId(riCursor.getLong(riCursor.getColumnIndex("LocalScheduleID")));
	            	resultInspection.setExecutionID(riCursor.getString(riCursor.getColumnIndex("ExecutionId")));
	            	resultInspection.setProductID(riCursor.getInt(riCursor.getColumnIndex("ProductID")));
	            	resultInspection.setEntityId(riCursor.getString(riCursor.getColumnIndex("EntityId")));
	            	resultInspection.setLocalProjectId(riCursor.getLong(riCursor.getColumnIndex("LocalProjectId")));
	            	resultInspection.setChecklistID(riCursor.getString(riCursor.getColumnIndex("ChecklistID")));
	            	resultInspection.setInspectionCode(riCursor.getString(riCursor.getColumnIndex("ScheduleCode")));
	            	resultInspection.setStatusId(riCursor.getString(riCursor.getColumnIndex("StatusID")));
	            	resultInspection.setObjectID(riCursor.getString(riCursor.getColumnIndex("ObjectID")));

                    resultInspection.setOffline(riCursor.getInt(riCursor.getColumnIndex("IsOffline")) == 1);
                    resultInspection.setOfflineModified(riCursor.getInt(riCursor.getColumnIndex("IsOfflineModified")) == 1);
                    resultInspection.setForceDownload(riCursor.getInt(riCursor.getColumnIndex("IsForceDownload")) == 1);

                    resultInspection.setInspLabel1(riCursor.getString(riCursor.getColumnIndex("Insp_Label1")));
                    resultInspection.setInspLabel2(riCursor.getString(riCursor.getColumnIndex("Insp_Label2")));
                    resultInspection.setInspLabel3(riCursor.getString(riCursor.getColumnIndex("Insp_Label3")));
                    resultInspection.setInspLabel4(riCursor.getString(riCursor.getColumnIndex("Insp_Label4")));

                    resultInspection.setLatitude(riCursor.getString(riCursor.getColumnIndex("Latitude")));
                    resultInspection.setLongitude(riCursor.getString(riCursor.getColumnIndex("Longitude")));
                    resultInspection.setInspectionScore(riCursor.getString(riCursor.getColumnIndex("Insp_Score")));

                    resultInspection.setActivityId(riCursor.getLong(riCursor.getColumnIndex("ActivityId")));

                    resultInspection.setInspLabel5(riCursor.getString(riCursor.getColumnIndex("Insp_Label5")));
                    resultInspection.setInspLabel6(riCursor.getString(riCursor.getColumnIndex("Insp_Label6")));
                    resultInspection.setInspLabel7(riCursor.getString(riCursor.getColumnIndex("Insp_Label7")));
                    resultInspection.setInspLabel8(riCursor.getString(riCursor.getColumnIndex("Insp_Label8")));

                    resultInspection.setActivityProgress(riCursor.getString(riCursor.getColumnIndex("ActivityProgress")));
                    resultInspection.setActivityStatus(riCursor.getString(riCursor.getColumnIndex("ActivityStatus")));
                    resultInspection.setActivityStatusId(riCursor.getLong(riCursor.getColumnIndex("ActivityStatusID")));
                    resultInspection.setParallelExecution(riCursor.getInt(riCursor.getColumnIndex("ParallelExecution")) == 1);
                    resultInspection.setIsOfflineCreated(riCursor.getInt(riCursor.getColumnIndex("IsOfflineCreated")));

                    resultInspection.setProjectId(riCursor.getLong(riCursor.getColumnIndex("ProjectId")));
                    resultInspection.setProjectObjectId(riCursor.getLong(riCursor.getColumnIndex("ProjectObjectId")));
                    resultInspection.setBpmDefId(riCursor.getLong(riCursor.getColumnIndex("BpmDefId")));
                    resultInspection.setMyTask(riCursor.getInt(riCursor.getColumnIndex("IsMyTask")) == 1);
                    resultInspection.setEntityId(riCursor.getString(riCursor.getColumnIndex("EntityId")));

                    resultInspection.setSiteWalk(riCursor.getInt(riCursor.getColumnIndex("IsSiteWalk")) == 1);
                    resultInspection.setLabel1SI(riCursor.getString(riCursor.getColumnIndex("Label1SI")));

                    resultInspection.setStatusDescriptionSI(riCursor.getString(riCursor.getColumnIndex("StatusDescriptionSI")));
                       resultInspection.setGroupCodeSI(riCursor.getString(riCursor.getColumnIndex("GroupCodeSI")));
                       resultInspection.setGroupDescriptionSI(riCursor.getString(riCursor.getColumnIndex("GroupDescriptionSI")));
                       resultInspection.setStatusIdSI(riCursor.getInt(riCursor.getColumnIndex("StatusIdSI")));

                       resultInspection.setShowAlternateText(riCursor.getInt(riCursor.getColumnIndex("isShowAlternateText"))==1);
                       resultInspection.setSubInsp(riCursor.getInt(riCursor.getColumnIndex("IsSubInsp"))==1);

                       resultInspection.setWbsSelectedParentString(riCursor.getString(riCursor.getColumnIndex("SelectedWBSParentString")));
                       resultInspection.setWbsSelectedString(riCursor.getString(riCursor.getColumnIndex("SelectedWBSString")));
                       resultInspection.setImageUrl(riCursor.getString(riCursor.getColumnIndex("ImageUrl")));
                       resultInspection.setBitmapImage(riCursor.getString(riCursor.getColumnIndex("ImageBitmap")));
                       resultInspection.setBulk(riCursor.getInt(riCursor.getColumnIndex("IsBulk")) == 1);

                       resultInspection.setIsShowInspectionSummary(riCursor.getInt(riCursor.getColumnIndex("ShowInspectionSummary")) == 1);
                       resultInspection.setIsShowRecomendation(riCursor.getInt(riCursor.getColumnIndex("ShowRecomendation")) == 1);
                       resultInspection.setIsShowTimeSummary(riCursor.getInt(riCursor.getColumnIndex("ShowTimeSummary")) == 1);
                       resultInspection.setShowResult(riCursor.getInt(riCursor.getColumnIndex("ShowResult")) == 1);
                       resultInspection.setIsAllowShareReport(riCursor.getInt(riCursor.getColumnIndex("isAllowShareReport")) == 1);

                       resultInspection.setAssertNumber(riCursor.getString(riCursor.getColumnIndex("AssertNumber")));

                       resultInspection.setChecklistName(riCursor.getString(riCursor.getColumnIndex("CheckListName")));
                       resultInspection.setObjectAddress(riCursor.getString(riCursor.getColumnIndex("ObjectAddress")));
                       resultInspection.setCloneInspection(riCursor.getInt(riCursor.getColumnIndex("IsCloneInspection")) == 1);
                       resultInspection.setReInspection(riCursor.getInt(riCursor.getColumnIndex("IsReInspection")) == 1);
                       resultInspection.setShowActivityComments(riCursor.getInt(riCursor.getColumnIndex("IsShowActivityComments")) == 1);

	            }
	        } catch (Exception ex) {
	            // The failure is shown to the user and not rethrown, so a null return does not by
	            // itself tell the caller whether the row was missing or the read failed.
	            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
	        } finally {
	            // Runs on success and on failure. The cursor is null only if the query never
	            // returned one.
	            if (riCursor != null) {
	                riCursor.close();
	            }
	        }
	        return resultInspection;

	    }

}
