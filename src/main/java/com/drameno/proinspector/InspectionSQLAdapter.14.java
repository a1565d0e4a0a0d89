package com.drameno.proinspector;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads offline inspection rows from PI_InspectionDetails into model objects. Both fields must be
 * set before any call. Errors are shown as a toast and never rethrown.
 */
public class InspectionSQLAdapter{

    /**
     * Used only to show error toasts.
     */
    public Context context;

	/**
	 * Must be open when a method is called. Only the cursors opened here are closed.
	 */
	public SQLiteDatabase database;

	//Will return the Schedules Activity lists
    public List<InspectionActivityLists> getCreateInspectionsActivityLists(long productId, String entityId,
                                                                           String searchText){

		List<InspectionActivityLists> inspectionsActivityList = new ArrayList<>();

		String[] columns = {"_id", "ScheduleID", "LocalScheduleID", "ExecutionId", "ProductID", "EntityId",
                "ChecklistID", "ScheduleCode", "StatusID", "ObjectID", "IsOffline", "IsOfflineModified",
                "Insp_Label1", "Insp_Label2", "Insp_Label3", "Insp_Label4", "Latitude", "Longitude", "Insp_Score",
                "ActivityId", "LocalScheduleID", "Insp_Label5", "Insp_Label6", "Insp_Label7", "Insp_Label8",
                "ActivityProgress", "ActivityStatus", "ActivityStatusID", "ParallelExecution", "IsOfflineCreated",
                "ProjectId", "BpmDefId", "IsMyTask", "LocalProjectId", "IsForceDownload", "IsSiteWalk", "Label1SI",
                "StatusDescriptionSI", "GroupCodeSI", "GroupDescriptionSI", "StatusIdSI", "isShowAlternateText",
                "IsSubInsp", "SelectedWBSParentString", "SelectedWBSString", "ImageUrl", "ImageBitmap",
                "IsSubInspSave", "IsBulk", "ParentWbsName", "ShowTimeSummary", "ShowInspectionSummary",
                "ShowRecomendation", "isAllowShareReport", "ShowResult"};

		// String.valueOf turns a null entityId into the text "null", so such a call matches no
		// stored NULL.
		String[] entityArgs = {String.valueOf(entityId)};

		Cursor cursor = null;

		try {

			// A productId of zero or less drops the product filter. Both branches keep only
			// top-level rows (ParentScheduleId = 0) that are offline or offline-modified.
			if (productId > 0) {

				cursor = database.query("PI_InspectionDetails", columns,
						"ProductID = " + productId
								+ " AND (IsOffline = 1 OR IsOfflineModified = 1) AND ParentScheduleId = 0  AND EntityId = ?",
						entityArgs, null, null, "LocalScheduleID ASC");

			} else {

				cursor = database.query("PI_InspectionDetails", columns,
						"(IsOffline = 1 OR IsOfflineModified = 1)  AND EntityId = ?"
								+ " AND ParentScheduleId = 0 ",
						entityArgs, null, null, "LocalScheduleID ASC");

			}


					// Each schedule row expands into one item per workflow activity, so a schedule
					// with three activities yields three items that share the schedule's columns.
					// Items follow LocalScheduleID order, then the order in which the activities
					// are returned.
					while (cursor.moveToNext()) {

						long projectId = cursor.getLong(cursor.getColumnIndex("ProjectId"));

						long localScheduleId = cursor.getLong(cursor.getColumnIndex("LocalScheduleID"));

						List<WorkflowExecutionDetails> workFlowActivities = gettingWorkFlowActivities(projectId, localScheduleId, "RS");

						// A schedule with no activities contributes nothing. A null list would
						// throw here, and the catch below would end the whole read.
						if (workFlowActivities.size() > 0) {

							for (WorkflowExecutionDetails workflowActivity : workFlowActivities) {

								InspectionActivityLists actLists = new InspectionActivityLists();

								actLists.setInspectionID(cursor.getString(cursor.getColumnIndex("ScheduleID")));
								actLists.setLocalScheduleId(cursor.getLong(cursor.getColumnIndex("LocalScheduleID")));
								actLists.setExecutionID(cursor.getString(cursor.getColumnIndex("ExecutionId")));
								actLists.setProductID(cursor.getInt(cursor.getColumnIndex("ProductID")));
								actLists.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
								actLists.setChecklistID(cursor.getString(cursor.getColumnIndex("ChecklistID")));
								actLists.setInspectionCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));
								actLists.setStatusId(cursor.getString(cursor.getColumnIndex("StatusID")));
								actLists.setObjectID(cursor.getString(cursor.getColumnIndex("ObjectID")));
								// Offline flags, activity, status, project and BpmDefId values
								// come from the activity rather than the row, so items of one
								// schedule differ only in these fields.
								actLists.setOffline(workflowActivity.isOffline());
								actLists.setOfflineModified(workflowActivity.isOfflineModified());
								actLists.setInspLabel1(cursor.getString(cursor.getColumnIndex("Insp_Label1")));
								actLists.setInspLabel2(workflowActivity.getLabel2());
								actLists.setInspLabel3(cursor.getString(cursor.getColumnIndex("Insp_Label4")));
								actLists.setInspLabel4(workflowActivity.getLabel3());
								actLists.setInspLabel5(workflowActivity.getLabel4());
								actLists.setInspLabel6(workflowActivity.getLabel6());
								actLists.setInspLabel7(workflowActivity.getLabel7());
								actLists.setInspLabel8(workflowActivity.getLabel8());
								actLists.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
								actLists.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
								actLists.setInspectionScore((cursor.getString(cursor.getColumnIndex("Insp_Score"))));
								actLists.setActivityId(workflowActivity.getActivityId());
								actLists.setActivityType(workflowActivity.getActivityType());
								actLists.setBpmExeId(workflowActivity.getBpmExecutionId());
								actLists.setActivityProgress(cursor.getString(cursor.getColumnIndex("ActivityProgress")));
								actLists.setActivityStatus(workflowActivity.getActivityStatus());
								actLists.setActivityStatusId(workflowActivity.getActivityStatusId());
								actLists.setActivityStatusCode(workflowActivity.getActivityStatusCode());
								actLists.setParallelExecution((cursor.getInt(cursor.getColumnIndex("ParallelExecution")) == 1));
								actLists.setIsEnable(workflowActivity.getIsEnable());
								actLists.setProjectId(workflowActivity.getProjectId());
								actLists.setBpmDefId(workflowActivity.getBpmDefId());
								actLists.setMyTask(cursor.getInt(cursor.getColumnIndex("IsMyTask")) == 1);
								// Stored as 1 or 0 from the activity's offline flag instead of the
								// row's IsOfflineCreated column.
								actLists.setIsOfflineCreated(workflowActivity.isOffline() ? 1 : 0);
								actLists.setLocalScheduleId(cursor.getLong(cursor.getColumnIndex("LocalScheduleID")));
								actLists.setLocalProjectId(cursor.getLong(cursor.getColumnIndex("LocalProjectId")));
								actLists.setForceDownload(workflowActivity.isForceDownload());
								actLists.setSiteWalk(cursor.getInt(cursor.getColumnIndex("IsSiteWalk")) == 1);
								actLists.setStatusDescriptionSI(workflowActivity.getActivityStatusDesc());
								actLists.setShowAlternateText(cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1);
								actLists.setSubInsp(cursor.getInt(cursor.getColumnIndex("IsSubInsp")) == 1);
								actLists.setWbsSelectedParentString(cursor.getString(cursor.getColumnIndex("SelectedWBSParentString")));
								actLists.setWbsSelectedString(cursor.getString(cursor.getColumnIndex("SelectedWBSString")));
								actLists.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
								actLists.setBitmapImage(cursor.getString(cursor.getColumnIndex("ImageBitmap")));
								actLists.setSubInspSave(cursor.getInt(cursor.getColumnIndex("IsSubInspSave")) == 1);
								actLists.setBulk(cursor.getInt(cursor.getColumnIndex("IsBulk")) == 1);
								actLists.setParentWBSName(cursor.getString(cursor.getColumnIndex("ParentWbsName")));
								actLists.setIsShowInspectionSummary(cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary")) == 1);
								actLists.setIsShowRecomendation(cursor.getInt(cursor.getColumnIndex("ShowRecomendation")) == 1);
								actLists.setIsShowTimeSummary(cursor.getInt(cursor.getColumnIndex("ShowTimeSummary")) == 1);
								actLists.setShowResult(cursor.getInt(cursor.getColumnIndex("ShowResult")) == 1);
								inspectionsActivityList.add(actLists);

							}
						}
					}

		} catch (Exception e) {

			// Any exception ends the loop early; items already added are still returned. A column
			// missing from the selection makes getColumnIndex return -1, and the getter then
			// throws. Toast needs a thread with a Looper, so this path fails when the method is
			// called from a plain worker thread.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();

		} finally {

			// The cursor is still null when the query itself threw.
			if (cursor != null) {

				cursor.close();

			}

		}

        // Never null. The list is empty when nothing matched or the query failed.
        return inspectionsActivityList;

    }

	//Will return the offline created inspections matching the search text
	public List<Inspection> getCreateInspectionsList(long productId, String entityId, String searchText) {

		List<Inspection> inspectionsList = new ArrayList<>();

		// A null entityId maps to "-1" so that the check below takes the branch without an entity
		// filter.
		String entity = entityId == null ? "-1" : entityId;

		String[] columns = {"_id", "ScheduleID", "LocalScheduleID", "ExecutionId", "ProductID", "EntityId",
				"ChecklistID", "ScheduleCode", "StatusID", "ObjectID", "IsOffline", "IsOfflineModified",
				"Insp_Label1", "Insp_Label2", "Insp_Label3", "Insp_Label4", "Latitude", "Longitude", "Insp_Score",
				"ActivityId", "LocalScheduleID", "Insp_Label5", "Insp_Label6", "Insp_Label7", "Insp_Label8",
				"ActivityProgress", "ActivityStatus", "ActivityStatusID", "ParallelExecution", "IsOfflineCreated",
				"ProjectId", "BpmDefId", "IsMyTask", "LocalProjectId", "IsForceDownload", "IsSiteWalk", "Label1SI",
				"ProjectObjectId", "StatusDescriptionSI", "GroupCodeSI", "GroupDescriptionSI", "StatusIdSI",
				"isShowAlternateText", "IsSubInsp", "SelectedWBSParentString", "SelectedWBSString", "ImageUrl",
				"ImageBitmap", "IsSubInspSave", "IsBulk", "ParentWbsName", "CheckListName", "ObjectAddress",
				"AssertNumber", "StatusColorCode", "ShowTimeSummary", "ShowInspectionSummary", "ShowRecomendation",
				"isAllowShareReport", "ShowResult", "Signature", "ShowInspectionDetails", "IsCloneInspection",
				"IsReInspection", "IsShowActivityComments"};

		// The search text is bound as an argument for each of the six label filters
		String likeArg = "%" + searchText + "%";
		// Each ? is bound in order, so this array must hold exactly as many entries as the LIKE
		// clauses below. For example, "pump" becomes "%pump%" and matches "Main pump 2". A null
		// searchText becomes "%null%".
		String[] searchArgs = {likeArg, likeArg, likeArg, likeArg, likeArg, likeArg};

		Cursor cursor = null;

		try {

			// A non-numeric entity throws NumberFormatException, which the catch turns into a
			// toast and an empty list. Zero or negative values, including the "-1" set for null,
			// drop the entity filter.
			if (Long.parseLong(entity) <= 0) {

				// Grouping by LocalProjectId and ProjectId keeps one row per pair. The remaining
				// columns come from whichever row of that group SQLite picks.
				cursor = database.query("PI_InspectionDetails", columns,
						"ProductID = " + productId
								+ " AND (IsOffline = 1 OR IsOfflineModified = 1)  AND (Insp_Label1 LIKE ?"
								+ " OR Insp_Label2 LIKE ? OR Insp_Label3 LIKE ? OR Insp_Label4 LIKE ?"
								+ " OR Insp_Label5 LIKE ? OR Insp_Label6 LIKE ?)",
						searchArgs, "LocalProjectId , ProjectId", null, "LocalScheduleID ASC");

			} else {

				// This branch is reached only when entity parsed as a positive long, which is why
				// it is written into the selection text instead of being bound.
				cursor = database.query("PI_InspectionDetails", columns,
						"ProductID = " + productId
								+ " AND (IsOffline = 1 OR IsOfflineModified = 1)  AND EntityId = " + entity
								+ " AND (Insp_Label1 LIKE ? OR Insp_Label2 LIKE ? OR Insp_Label3 LIKE ?"
								+ " OR Insp_Label4 LIKE ? OR Insp_Label5 LIKE ? OR Insp_Label6 LIKE ?)",
						searchArgs, "LocalProjectId , ProjectId", null, "LocalScheduleID ASC");

			}

			while (cursor.moveToNext()) {

				Inspection inspection = new Inspection();

				inspection.setInspectionID(cursor.getString(cursor.getColumnIndex("ScheduleID")));
				inspection.setLocalScheduleId(cursor.getLong(cursor.getColumnIndex("LocalScheduleID")));
				inspection.setExecutionID(cursor.getString(cursor.getColumnIndex("ExecutionId")));
				inspection.setProductID(cursor.getInt(cursor.getColumnIndex("ProductID")));
				inspection.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
				inspection.setChecklistID(cursor.getString(cursor.getColumnIndex("ChecklistID")));
				inspection.setInspectionCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));
				inspection.setStatusId(cursor.getString(cursor.getColumnIndex("StatusID")));
				inspection.setObjectID(cursor.getString(cursor.getColumnIndex("ObjectID")));
				// Flags are integer columns where only 1 means true; any other value reads as
				// false.
				inspection.setOffline(cursor.getInt(cursor.getColumnIndex("IsOffline")) == 1);
				inspection.setOfflineModified(cursor.getInt(cursor.getColumnIndex("IsOfflineModified")) == 1);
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
				inspection.setParallelExecution((cursor.getInt(cursor.getColumnIndex("ParallelExecution")) == 1));
				inspection.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
				inspection.setProjectObjectId(cursor.getLong(cursor.getColumnIndex("ProjectObjectId")));
				inspection.setBpmDefId(cursor.getLong(cursor.getColumnIndex("BpmDefId")));
				inspection.setMyTask(cursor.getInt(cursor.getColumnIndex("IsMyTask")) == 1);
				// Kept as the raw integer, unlike the flags around it.
				inspection.setIsOfflineCreated(cursor.getInt(cursor.getColumnIndex("IsOfflineCreated")));
				inspection.setLocalScheduleId(cursor.getLong(cursor.getColumnIndex("LocalScheduleID")));
				inspection.setLocalProjectId(cursor.getLong(cursor.getColumnIndex("LocalProjectId")));
				inspection.setForceDownload(cursor.getInt(cursor.getColumnIndex("IsForceDownload")) == 1);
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
				inspection.setSubInspSubmit(cursor.getInt(cursor.getColumnIndex("IsSubInspSave")) == 1);
				inspection.setBulk(cursor.getInt(cursor.getColumnIndex("IsBulk")) == 1);
				inspection.setParentWBSName(cursor.getString(cursor.getColumnIndex("ParentWbsName")));
				inspection.setChecklistName(cursor.getString(cursor.getColumnIndex("CheckListName")));
				inspection.setObjectAddress(cursor.getString(cursor.getColumnIndex("ObjectAddress")));
				inspection.setAssertNumber(cursor.getString(cursor.getColumnIndex("AssertNumber")));
				inspection.setIsShowInspectionSummary(cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary")) == 1);
				inspection.setIsShowRecomendation(cursor.getInt(cursor.getColumnIndex("ShowRecomendation")) == 1);
				inspection.setIsShowTimeSummary(cursor.getInt(cursor.getColumnIndex("ShowTimeSummary")) == 1);
				inspection.setShowResult(cursor.getInt(cursor.getColumnIndex("ShowResult")) == 1);
				inspection.setIsAllowShareReport(cursor.getInt(cursor.getColumnIndex("isAllowShareReport")) == 1);
				inspection.setStatusColor(cursor.getString(cursor.getColumnIndex("StatusColorCode")));
				inspection.setSignature(cursor.getString(cursor.getColumnIndex("Signature")));
				// Passed through as the raw integer, not reduced to a boolean.
				inspection.setShowInspectionDetails(cursor.getInt(cursor.getColumnIndex("ShowInspectionDetails")));
				inspection.setCloneInspection(cursor.getInt(cursor.getColumnIndex("IsCloneInspection"))==1);
				inspection.setReInspection(cursor.getInt(cursor.getColumnIndex("IsReInspection"))==1);
				inspection.setShowActivityComments(cursor.getInt(cursor.getColumnIndex("IsShowActivityComments"))==1);

				inspectionsList.add(inspection);

			}

		} catch (Exception e) {

			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();

		} finally {

			if (cursor != null) {

				cursor.close();

			}

		}

		// Never null. The list is empty when nothing matched or the query failed.
		return inspectionsList;

	}
}
