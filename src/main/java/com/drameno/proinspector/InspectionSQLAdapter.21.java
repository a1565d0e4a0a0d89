package com.drameno.proinspector;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;

/**
 * Reads one PI_InspectionDetails row into an Inspection, matched either by local schedule and
 * parent schedule ids or by the online ScheduleID. Set both public fields before calling: database
 * is queried and context is used to show errors.
 */
public class InspectionSQLAdapter {
	public Context context;
	public SQLiteDatabase database;

	/**
	 *	Getting Inspection Details By Local Scheduled Id
	 *
	 * @param localScheduleID
	 * @param parentScheduleId
	 */
	public Inspection getInspectionDetailsByLocalInspectionId(long localScheduleID, long parentScheduleId) {

		// Stays null when no row matches or when the query itself throws, so callers must handle a
		// null result.
		Inspection inspection = null;
		Cursor cursor = null;
		try {

			// Every name later passed to getColumnIndex must appear in this projection. An absent
			// name gives index -1, the getter throws, and the error only surfaces as a Toast.
			String[] columns = new String[] { "ScheduleID", "ExecutionId", "ProductID", "ChecklistID",
					"ScheduleCode", "EntityId", "StatusID",
					"ObjectID", "IsOffline", "IsOfflineModified", "Insp_Label1", "Insp_Label2", "Insp_Label3",
					"Insp_Label4", "Latitude", "Longitude", "Insp_Score", "ActivityId", "IsOfflineCreated",
					"LocalScheduleID", "Insp_Label5", "Insp_Label6", "Insp_Label7", "Insp_Label8", "ActivityProgress",
					"ActivityStatus", "ActivityStatusID", "ParallelExecution", "LocalProjectId", "BaseChecklistId",
					"ProjectId", "BpmDefId", "IsMyTask", "IsForceDownload", "EntityId", "IsSiteWalk",
					"Label1SI", "IsSubInsp", "StatusDescriptionSI", "ProjectObjectId", "CheckListName", "AssertNumber",
					"ObjectAddress", "StatusColorCode", "GroupCodeSI", "GroupDescriptionSI", "StatusIdSI", "isShowAlternateText",
					"SelectedWBSParentString", "SelectedWBSString", "ImageUrl", "ImageBitmap", "IsBulk",
					"ShowTimeSummary", "ShowInspectionSummary", "ShowRecomendation", "isAllowShareReport", "ShowInspectionDetails",
					"ShowResult", "Xaxis", "Yaxis", "PinColour", "PinRowNo", "IsShowActivityComments" };

			// Both ids are long values written into the selection as numbers. For example, 12 and
			// 3 give "LocalScheduleID = 12 AND ParentScheduleId = 3".
			cursor = database.query("PI_InspectionDetails", columns, "LocalScheduleID = " + localScheduleID
					+ " AND ParentScheduleId = " + parentScheduleId, null, null, null, null);
			// Each row replaces the object built from the previous one, so with several matches
			// the last row returned wins.
			while (cursor.moveToNext()) {
				// The object is assigned before its fields are filled. If a getter throws partway
				// through a row, the caller gets this partly filled object rather than null.
				inspection = new Inspection();
				inspection.setInspectionID(cursor.getString(cursor.getColumnIndex("ScheduleID")));
				inspection.setExecutionID(cursor.getString(cursor.getColumnIndex("ExecutionId")));
				inspection.setProductID(cursor.getInt(cursor.getColumnIndex("ProductID")));
				inspection.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
				inspection.setChecklistID(cursor.getString(cursor.getColumnIndex("ChecklistID")));
				inspection.setInspectionCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));
				inspection.setStatusId(cursor.getString(cursor.getColumnIndex("StatusID")));
				inspection.setObjectID(cursor.getString(cursor.getColumnIndex("ObjectID")));
				// Only the stored value 1 maps to true; 0 or any other number maps to false.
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
				// Passed through as the raw int, not turned into a boolean like the other flags.
				inspection.setIsOfflineCreated(cursor.getInt(cursor.getColumnIndex("IsOfflineCreated")));
				inspection.setLocalProjectId(cursor.getLong(cursor.getColumnIndex("LocalProjectId")));
				inspection.setLocalScheduleId(cursor.getLong(cursor.getColumnIndex("LocalScheduleID")));
				inspection.setBaseChecklistId(cursor.getLong(cursor.getColumnIndex("BaseChecklistId")));
				inspection.setSiteWalk(cursor.getInt(cursor.getColumnIndex("IsSiteWalk")) == 1);
				inspection.setLabel1SI(cursor.getString(cursor.getColumnIndex("Label1SI")));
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
				inspection.setBulk(cursor.getInt(cursor.getColumnIndex("IsBulk")) == 1);
				inspection.setIsShowInspectionSummary(cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary")) == 1);
				inspection.setIsShowRecomendation(cursor.getInt(cursor.getColumnIndex("ShowRecomendation")) == 1);
				inspection.setIsShowTimeSummary(cursor.getInt(cursor.getColumnIndex("ShowTimeSummary")) == 1);
				inspection.setShowResult(cursor.getInt(cursor.getColumnIndex("ShowResult")) == 1);
				inspection.setIsAllowShareReport(cursor.getInt(cursor.getColumnIndex("isAllowShareReport")) == 1);
				inspection.setAssertNumber(cursor.getString(cursor.getColumnIndex("AssertNumber")));
				inspection.setChecklistName(cursor.getString(cursor.getColumnIndex("CheckListName")));
				inspection.setObjectAddress(cursor.getString(cursor.getColumnIndex("ObjectAddress")));
				inspection.setStatusColor(cursor.getString(cursor.getColumnIndex("StatusColorCode")));
				// Passed through as the raw int, unlike the other Show* columns, which are
				// compared to 1.
				inspection.setShowInspectionDetails(cursor.getInt(cursor.getColumnIndex("ShowInspectionDetails")));
				inspection.setxAxis(cursor.getString(cursor.getColumnIndex("Xaxis")));
				inspection.setyAxis(cursor.getString(cursor.getColumnIndex("Yaxis")));
				inspection.setPinColour(cursor.getString(cursor.getColumnIndex("PinColour")));
				inspection.setPinRowNo(cursor.getString(cursor.getColumnIndex("PinRowNo")));
				inspection.setShowActivityComments(cursor.getInt(cursor.getColumnIndex("IsShowActivityComments")) == 1);

			}

		} catch (Exception e) {
			// Any failure, including a null database, is reported only as a short Toast and
			// swallowed, so the method still returns. Toast.makeText needs a thread with a Looper,
			// normally the main thread.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		} finally {
			// Runs on every path, including after a caught exception, so the cursor is always
			// released once the query has returned it.
			if (cursor != null) {
				cursor.close();
			}
		}
		// Null when nothing matched; otherwise the last matching row, possibly partly filled if
		// reading failed midway.
		return inspection;
	}


	/**
	 *	Getting Inspection Details By Online Scheduled Id
	 *
	 * @param onlineScheduleId
	 */
	public Inspection getInspectionDetailsByOnlineInspectionId(long onlineScheduleId) {

		// Same contract as the local lookup: null when no row matches or when the query fails
		// before any row is read.
		Inspection inspection = null;
		Cursor cursor = null;
		try {

			// This projection also includes ParentWbsName, IsCloneInspection and IsReInspection.
			// The lookup by local ids does not read them, so those fields are only set on objects
			// returned here.
			String[] columns = new String[] { "ScheduleID", "ExecutionId", "ProductID", "ChecklistID",
					"ScheduleCode", "EntityId", "StatusID",
					"ObjectID", "IsOffline", "IsOfflineModified", "Insp_Label1", "Insp_Label2", "Insp_Label3",
					"Insp_Label4", "Latitude", "Longitude", "Insp_Score", "ActivityId", "IsOfflineCreated",
					"LocalScheduleID", "Insp_Label5", "Insp_Label6", "Insp_Label7", "Insp_Label8", "ActivityProgress",
					"ActivityStatus", "ActivityStatusID", "ParallelExecution", "LocalProjectId", "BaseChecklistId",
					"ProjectId", "BpmDefId", "IsMyTask", "IsForceDownload", "EntityId", "IsSiteWalk",
					"Label1SI", "IsSubInsp", "StatusDescriptionSI", "ProjectObjectId", "CheckListName", "AssertNumber",
					"ObjectAddress", "StatusColorCode", "GroupCodeSI", "GroupDescriptionSI", "StatusIdSI", "isShowAlternateText",
					"SelectedWBSParentString", "SelectedWBSString", "ImageUrl", "ImageBitmap", "IsBulk",
                    "ParentWbsName", "ShowTimeSummary", "ShowInspectionSummary", "ShowRecomendation", "isAllowShareReport",
                    "ShowInspectionDetails", "ShowResult", "Xaxis", "Yaxis", "IsShowActivityComments", "PinColour",
                    "PinRowNo", "IsCloneInspection", "IsReInspection"};

			// The long id is written into the selection as a number. For example, 845 gives
			// "ScheduleID = 845". If more than one row shares that ScheduleID, the loop below
			// keeps the last one.
			cursor = database.query("PI_InspectionDetails", columns, "ScheduleID = " + onlineScheduleId, null, null, null, null);
			// As in the local lookup, each row overwrites the previous result.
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
				inspection.setLabel1SI(cursor.getString(cursor.getColumnIndex("Label1SI")));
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
				inspection.setBulk(cursor.getInt(cursor.getColumnIndex("IsBulk")) == 1);
				// The name is read as a string; it is left unset when the stored value is NULL.
				inspection.setParentWBSName(cursor.getString(cursor.getColumnIndex("ParentWbsName")));
				inspection.setIsShowInspectionSummary(cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary")) == 1);
				inspection.setIsShowRecomendation(cursor.getInt(cursor.getColumnIndex("ShowRecomendation")) == 1);
				inspection.setIsShowTimeSummary(cursor.getInt(cursor.getColumnIndex("ShowTimeSummary")) == 1);
				inspection.setShowResult(cursor.getInt(cursor.getColumnIndex("ShowResult")) == 1);
				inspection.setIsAllowShareReport(cursor.getInt(cursor.getColumnIndex("isAllowShareReport")) == 1);
				inspection.setAssertNumber(cursor.getString(cursor.getColumnIndex("AssertNumber")));
				inspection.setChecklistName(cursor.getString(cursor.getColumnIndex("CheckListName")));
				inspection.setObjectAddress(cursor.getString(cursor.getColumnIndex("ObjectAddress")));
				inspection.setStatusColor(cursor.getString(cursor.getColumnIndex("StatusColorCode")));
				inspection.setShowInspectionDetails(cursor.getInt(cursor.getColumnIndex("ShowInspectionDetails")));
				inspection.setxAxis(cursor.getString(cursor.getColumnIndex("Xaxis")));
				inspection.setyAxis(cursor.getString(cursor.getColumnIndex("Yaxis")));
				inspection.setPinColour(cursor.getString(cursor.getColumnIndex("PinColour")));
				inspection.setPinRowNo(cursor.getString(cursor.getColumnIndex("PinRowNo")));
				// The clone and re-inspection flags follow the same rule as the other flags: only
				// 1 maps to true.
				inspection.setCloneInspection(cursor.getInt(cursor.getColumnIndex("IsCloneInspection")) == 1);
				inspection.setReInspection(cursor.getInt(cursor.getColumnIndex("IsReInspection")) == 1);
				inspection.setShowActivityComments(cursor.getInt(cursor.getColumnIndex("IsShowActivityComments")) == 1);
			}

		} catch (Exception e) {
			// Failures are only shown as a Toast. The method then returns null, or a partly filled
			// object if reading a row had already started.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Null when no row has this ScheduleID.
		return inspection;
	}

}
