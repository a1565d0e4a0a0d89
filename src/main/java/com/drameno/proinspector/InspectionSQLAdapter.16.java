package com.drameno.proinspector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import c.a.a.a.a;
import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Formula.ExecutionFormulaDetails;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads inspection, task, execution, image, employee, enterprise and formula data from the SQLite
 * database. Both database and context must be set before any method is called. Failures are caught
 * inside each method rather than thrown, and the cursor is always closed in finally.
 */
public class InspectionSQLAdapter {

	public SQLiteDatabase database;
	public Context context;

	/**
	 * Get the list of deleted tasks list
	 * @param inspectionId : Inspection Id
	 */
	public List<Long> getDeletedTasksList(long inspectionId) {
		ArrayList<Long> mLstDeletedTasks = new ArrayList<>();
		Cursor c = null;
		try {
			String[] cols = new String[] {"_id", "TaskID"};
			// Returns TaskID values, not the row _id, for tasks under this schedule flagged
			// IsDeleted = 1. The list is empty when none match.
			c = database.query("PI_Task", cols, "ScheduleID = "+ inspectionId +" AND IsDeleted = 1 ", null, null, null, null);
			while (c.moveToNext()) {

				mLstDeletedTasks.add(c.getLong(c.getColumnIndex("TaskID")));
			}
		} catch (Exception e) {
			// Any failure is passed to a.Q0, and the task ids read so far are still returned.
			a.Q0(e, context, 0);
		} finally {
			if(c != null) {
				c.close();
			}
		}
		return mLstDeletedTasks;
	}
	
	/**
	 * Get the list of downloaded inspections that were modified offline
	 * @return : Inspections list
	 */
	public List<Inspection> getDownloadedInspectionsList() {
		// The list keeps the cursor's row order, and it is empty when no inspection was modified
		// offline.
		List<Inspection> mLstDownloadedInspection = new ArrayList<>();
		Cursor c = null;
		try {

			String[] cols = new String[] {
					"_id",
					"ScheduleID",
					"LocalScheduleID",
					"ExecutionId",
					"ProductID",
					"EntityId",
					"ChecklistID",
					"ScheduleCode",
					"StatusID", "ObjectID",
					"IsOffline", "IsOfflineModified", 
					"Insp_Label1", "Insp_Label2", 
					"Insp_Label3", "Insp_Label4", 
					"Latitude", "Longitude", 
					"Insp_Score", "ActivityId", 
					"Insp_Label5", "Insp_Label6",
					"Insp_Label7", "Insp_Label8", 
					"Insp_Label7", "Insp_Label8",
					"ActivityProgress", "ActivityStatus", 
					"ActivityStatusID",
					"ParallelExecution","ProjectId","ProjectObjectId","LocalProjectId","BpmDefId", "IsMyTask", "IsForceDownload", "IsSiteWalk",
					"Label1SI", "StatusDescriptionSI", "GroupCodeSI", "GroupDescriptionSI", "StatusIdSI",
					"isShowAlternateText","IsSubInsp", "IsOfflineCreated", "SelectedWBSParentString","SelectedWBSString","ImageUrl","ImageBitmap","IsBulk", "ParentWbsName",
					"CheckListName", "AssertNumber", "ObjectAddress", "StatusColorCode", "ShowTimeSummary", "ShowInspectionSummary", "ShowRecomendation",
					"isAllowShareReport", "ShowResult", "IsCloneInspection", "IsReInspection", "IsShowActivityComments" } ;

			// Only rows with IsOfflineModified = 1 are read, so every returned inspection has
			// offlineModified set to true. Every column read below must also appear in cols.
			// Otherwise getColumnIndex returns -1, the read throws, and the loop stops at that
			// row.
			c = database.query("PI_InspectionDetails", cols, "IsOfflineModified = 1", null, null, null, null);
			while (c.moveToNext()) {

				Inspection inspDetails = new Inspection();
				inspDetails.setInspectionID(c.getString(c.getColumnIndex("ScheduleID")));
				inspDetails.setLocalScheduleId(c.getLong(c.getColumnIndex("LocalScheduleID")));
				inspDetails.setExecutionID(c.getString(c.getColumnIndex("ExecutionId")));
				inspDetails.setProductID(c.getInt(c.getColumnIndex("ProductID")));
				inspDetails.setEntityId(c.getString(c.getColumnIndex("EntityId")));
				inspDetails.setChecklistID(c.getString(c.getColumnIndex("ChecklistID")));
				inspDetails.setInspectionCode(c.getString(c.getColumnIndex("ScheduleCode")));
				inspDetails.setStatusId(c.getString(c.getColumnIndex("StatusID")));
				inspDetails.setObjectID(c.getString(c.getColumnIndex("ObjectID")));
				// Flags are stored as integers, and only exactly 1 reads as true. Zero, any other
				// number and NULL all read as false.
				inspDetails.setOffline(c.getInt(c.getColumnIndex("IsOffline")) == 1);
				inspDetails.setOfflineModified(c.getInt(c.getColumnIndex("IsOfflineModified")) == 1);
				inspDetails.setForceDownload(c.getInt(c.getColumnIndex("IsForceDownload")) == 1);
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
				inspDetails.setParallelExecution(c.getInt(c.getColumnIndex("ParallelExecution")) == 1);
				// IsOfflineCreated is passed on as the raw integer rather than turned into a
				// boolean like the other flags.
				inspDetails.setIsOfflineCreated(c.getInt(c.getColumnIndex("IsOfflineCreated")));
				inspDetails.setProjectId(c.getLong(c.getColumnIndex("ProjectId")));
				inspDetails.setProjectObjectId(c.getLong(c.getColumnIndex("ProjectObjectId")));
				inspDetails.setLocalProjectId(c.getLong(c.getColumnIndex("LocalProjectId")));
				inspDetails.setBpmDefId(c.getLong(c.getColumnIndex("BpmDefId")));
				inspDetails.setMyTask(c.getInt(c.getColumnIndex("IsMyTask")) == 1);
				inspDetails.setSiteWalk(c.getInt(c.getColumnIndex("IsSiteWalk")) == 1);
				inspDetails.setLabel1SI(c.getString(c.getColumnIndex("Label1SI")));
				inspDetails.setStatusDescriptionSI(c.getString(c.getColumnIndex("StatusDescriptionSI")));
				inspDetails.setGroupCodeSI(c.getString(c.getColumnIndex("GroupCodeSI")));
				inspDetails.setGroupDescriptionSI(c.getString(c.getColumnIndex("GroupDescriptionSI")));
				inspDetails.setStatusIdSI(c.getInt(c.getColumnIndex("StatusIdSI")));

				inspDetails.setShowAlternateText(c.getInt(c.getColumnIndex("isShowAlternateText")) == 1);
				inspDetails.setSubInsp(c.getInt(c.getColumnIndex("IsSubInsp")) == 1);
				inspDetails.setWbsSelectedParentString(c.getString(c.getColumnIndex("SelectedWBSParentString")));
				inspDetails.setWbsSelectedString(c.getString(c.getColumnIndex("SelectedWBSString")));
				inspDetails.setImageUrl(c.getString(c.getColumnIndex("ImageUrl")));
				inspDetails.setBitmapImage(c.getString(c.getColumnIndex("ImageBitmap")));
				inspDetails.setParentWBSName(c.getString(c.getColumnIndex("ParentWbsName")));
				// The item is added to the list before its remaining setters run. The list holds
				// the same reference, so those later values still appear in the returned item.
				mLstDownloadedInspection.add(inspDetails);
				inspDetails.setBulk(c.getInt(c.getColumnIndex("IsBulk")) == 1);

				inspDetails.setIsShowInspectionSummary(c.getInt(c.getColumnIndex("ShowInspectionSummary")) == 1);
				inspDetails.setIsShowRecomendation(c.getInt(c.getColumnIndex("ShowRecomendation")) == 1);
				inspDetails.setIsShowTimeSummary(c.getInt(c.getColumnIndex("ShowTimeSummary")) == 1);
				inspDetails.setShowResult(c.getInt(c.getColumnIndex("ShowResult")) == 1);
				inspDetails.setIsAllowShareReport(c.getInt(c.getColumnIndex("isAllowShareReport")) == 1);

				inspDetails.setChecklistName(c.getString(c.getColumnIndex("CheckListName")));
				inspDetails.setObjectAddress(c.getString(c.getColumnIndex("ObjectAddress")));
				inspDetails.setAssertNumber(c.getString(c.getColumnIndex("AssertNumber")));
				inspDetails.setStatusColor(c.getString(c.getColumnIndex("StatusColorCode")));
				inspDetails.setCloneInspection(c.getInt(c.getColumnIndex("IsCloneInspection")) == 1);

				inspDetails.setReInspection(c.getInt(c.getColumnIndex("IsReInspection")) == 1);
				inspDetails.setShowActivityComments(c.getInt(c.getColumnIndex("IsShowActivityComments")) == 1);
			}
		} catch (Exception e) {
			// The exception message is shown as a short toast, so this must run on a thread that
			// can show a Toast. Rows read before the failure are still returned, so a partial list
			// is possible.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		} finally {
			if(c != null) {
				c.close();
			}
		}
		return mLstDownloadedInspection;
	}


	/**
	 * Get the deleted execution details list
	 * @param scheduleId : Schedule Id
	 * @return : Execution detail List
	 */
	public List<ExecutionDetails> getDeletedExecutionDetailsList(long scheduleId,long localScheduleId) {
		List<ExecutionDetails> mLstExeDetails = new ArrayList<>();
		Cursor c = null;
		try {

			String[] cols = new String[] {	"_id",
					"ScheduleID",
					"LocalId",
					"ExecutionId", "ExecutionDetailsID",
					"AnswerId", "ParentID", "Observation", "IsDeleted",
					"HasImages", "HasBOM", "IsChanged",
					"AnswerDesc", "IsDisagreeResponse", "TaskCount",
					"ShowAttachment", "ScaleValue", "IsSlider", "IsRepeatQuestion", "RepeatOrder", "RepeatQuestionId",
					"FreeText", "AlternateText", "isAlternateTextChanged", "IsObservationChanged", "Latitude", "Longitude", "RepeatLevelId", "RepeatLevelOrder","FormulaResultValue", "FormulaResultHeader" };
			c = database.query("PI_ChecklistExecutionDetails", cols, "ScheduleID = " + scheduleId +" AND IsDeleted = 1", null, null, null, null);
			while (c.moveToNext()) {

				// One object is built per deleted row. IsDeleted is still read from the row, so it
				// is always true here.
				ExecutionDetails exeDetails = new ExecutionDetails();
				exeDetails.setId(c.getLong(c.getColumnIndex("_id")));
				// The result carries the localScheduleId passed in, not the ScheduleID column used
				// in the filter. Callers get local ids back even though the rows were selected by
				// server id.
				exeDetails.setScheduleId(localScheduleId);
				exeDetails.setExecutionId(c.getLong(c.getColumnIndex("ExecutionId")));
				exeDetails.setLocalDetailsId(c.getString(c.getColumnIndex("LocalId")));
				exeDetails.setExecutionDetailsId(c.getLong(c.getColumnIndex("ExecutionDetailsID")));
				exeDetails.setAnswerId(c.getInt(c.getColumnIndex("AnswerId")));
				exeDetails.setParentId(c.getInt(c.getColumnIndex("ParentID")));
				exeDetails.setObservation(c.getString(c.getColumnIndex("Observation")));
				exeDetails.setDeleted(c.getInt(c.getColumnIndex("IsDeleted")) == 1);
				exeDetails.setHasImages(c.getInt(c.getColumnIndex("HasImages")) == 1);
				exeDetails.setChanged(c.getInt(c.getColumnIndex("IsChanged")) == 1);
				exeDetails.setHasBOM(c.getInt(c.getColumnIndex("HasBOM")) == 1);
				exeDetails.setIsDisagreeResponse(c.getInt(c.getColumnIndex("IsDisagreeResponse")) == 1);
				exeDetails.setTaskCount(c.getInt(c.getColumnIndex("TaskCount")));
				exeDetails.setShowAttached(c.getInt(c.getColumnIndex("ShowAttachment")) == 1);
				// Unlike the other reads, getColumnIndexOrThrow fails with
				// IllegalArgumentException when the column is absent, rather than returning -1.
				exeDetails.setScaleValue(c.getDouble(c.getColumnIndexOrThrow("ScaleValue")));
				exeDetails.setIsSlider(c.getInt(c.getColumnIndex("IsSlider")));
				exeDetails.setRepeatQuestion(c.getInt(c.getColumnIndex("IsRepeatQuestion")) == 1); //Repeat question
				exeDetails.setRepeatOrder(c.getInt(c.getColumnIndex("RepeatOrder"))); // Repeat order
				exeDetails.setRepeatQuestionId(c.getString(c.getColumnIndex("RepeatQuestionId"))); // Repeat question Id
				exeDetails.setDbFreeText(c.getString(c.getColumnIndex("FreeText")));
				exeDetails.setObservationChanged(c.getInt(c.getColumnIndex("IsObservationChanged")) == 1);
				exeDetails.setAlternateText(c.getString(c.getColumnIndex("AlternateText")));
				exeDetails.setAlternateTextChanged(c.getInt(c.getColumnIndex("isAlternateTextChanged")) == 1);
				// Latitude and Longitude are stored as text and parsed here. A null or non-numeric
				// value throws, which ends the loop at that row and goes to the toast. Rows read
				// before it are still returned.
				exeDetails.setLatitude(Double.parseDouble(c.getString(c.getColumnIndex("Latitude"))));
				exeDetails.setLongitude(Double.parseDouble(c.getString(c.getColumnIndex("Longitude"))));
				exeDetails.setRepeatLevelId(c.getString(c.getColumnIndex("RepeatLevelId")));
				exeDetails.setRepeatLevelOrder(c.getInt(c.getColumnIndex("RepeatLevelOrder")));
				exeDetails.setFormulaResultValue(c.getString(c.getColumnIndex("FormulaResultValue")));
				exeDetails.setFormulaResultHeader(c.getInt(c.getColumnIndex("FormulaResultHeader")));

				mLstExeDetails.add(exeDetails);
			}
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		} finally {
			if(c != null) {
				c.close();
			}
		}
		return mLstExeDetails;
	}

	/**
	 * Returns the list of synced and deleted execution images based on schedule Id
	 * @param scheduleId
	 * @return
	 */
	public List<ExecutionImages> getDeletedExecutionImages(long scheduleId) {
	// The list is empty when nothing matches or the query fails before the first row.
	List<ExecutionImages> lstExecImages = new ArrayList<>();
		Cursor c = null;
		try {
			
			String[] cols = new String[] {
					"_id",
					"ScheduleID",
					"ID_PI_ChecklistExecutionDetails",
					"ImageName",
					"ImageBase64String", "IsSync",
					"IsDeleted", "LocalId",
					"IsResponseImage", "Latitude",
					"Longitude" , "VideoPath"} ;
			// Only images that are both synced and deleted are returned. Deleted images with
			// IsSync = 0 are left out.
			c = database.query("PI_ChecklistExecutionImages", cols, "ScheduleID = " + scheduleId + " AND IsSync = 1 AND IsDeleted = 1 ", null, null, null, null);
			
		 while (c.moveToNext()) {

		lstExecImages.add(setExecImgValues(c));
		 }
		}
		catch(Exception e) {
			a.Q0(e, context, 0);
		} finally {
			if(c != null) {
				c.close();
			}
		}
		return lstExecImages;
	}

	/**
	 * Gets employee
	 * @param employeeId
	 * @return
	 */
	public String getEmployeeName(long employeeId) {
		// This stays null unless at least one row is read.
		String mEmployee = null;
		Cursor c = null;
	try {
			String[] cols = new String[] {
					"_id",
					"UserGroupId",
					"Description",
					"EmployeeId",
					"EmployeeName"};
			// EmployeeId is compared against a quoted value. If several rows match, the name from
			// the last row wins. The method returns null when nothing matches or the query fails.
			c = database.query("PI_UserGroupUser", cols, "EmployeeId = '"+employeeId+"'", null, null, null, null);
			while (c.moveToNext()) {
				mEmployee = c.getString(c.getColumnIndex("EmployeeName"));
			}
		}
		catch(Exception e) {
			Toast.makeText(context, e.getMessage(),Toast.LENGTH_SHORT).show();
		} finally {
			if(c != null) {
				c.close();
			}
		}
		return mEmployee;
	}

	/**
	 * Gets Enterprise details
	 * @return : List of Enterprise
	 */
	@SuppressLint("Range")
	public List<Enterprise> getEnterpriseList() {
		// EnterpriseId is read as an int, so values beyond the int range do not fit.
		List<Enterprise> mLstEnt = new ArrayList<>();
		Cursor c = null;
		try {

			String[] cols = new String[] {
					"EnterpriseId",
					"EnterpriseDesc"};

			// There is no selection, so every enterprise row is returned. The result is an empty
			// list when the table is empty.
			c = database.query("PI_Enterprise", cols, null, null, null, null, null);
			while (c.moveToNext()) {
				Enterprise enterprise = new Enterprise();
				enterprise.setEnterpriseId(c.getInt(c.getColumnIndex("EnterpriseId")));
				enterprise.setDescription(c.getString(c.getColumnIndex("EnterpriseDesc")));
				mLstEnt.add(enterprise);
			}
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		} finally {
			if(c != null) {
				c.close();
			}
		}

		return mLstEnt;
	}

	/**
	 * Looks up one formula result by schedule, checklist config, formula config, repeat order and
	 * repeat level order. It returns null when no row matches or the query fails.
	 */
	public ExecutionFormulaDetails getExeFormulaByFormula(String scheduleID, int formulaConfigId, int checklistConfigId, int repeatOrder, int repeatLevelOrder) {
		ExecutionFormulaDetails executionFormulaDetails = null;
		Cursor c = null;
		try {

			String[] cols = new String[] {
					"_id",
					"formulaResultHeader",
					"formulaConfigID",
					"FormulaValues",
					"RepeatOrder","RepeatLevelOrder","RepeatLevelId",
					"formulaAnsConfigId","ChecklistConfigID","TempFormulaValues"};
			// The schedule id is bound as an argument; String.valueOf keeps the "null" text a concatenation would give
			c = database.query("PI_ExecutionformulaTable", cols, "ScheduleID = ? AND ChecklistConfigID = '"+checklistConfigId+
					"' AND formulaConfigID = '"+formulaConfigId+"' AND "+
					"RepeatOrder = '"+repeatOrder+"' AND RepeatLevelOrder"+
					" = '"+repeatLevelOrder+"'", new String[] {String.valueOf(scheduleID)}, null, null, null);



			// The loop body runs at most once because of the break at its end.
			if(c != null)
				while (c.moveToNext()) {
					executionFormulaDetails = new ExecutionFormulaDetails();
					executionFormulaDetails.setFormulaResultHeaderId(c.getInt(c.getColumnIndex("formulaResultHeader")));
					executionFormulaDetails.setFormulaConfigId(c.getInt(c.getColumnIndex("formulaConfigID")));
					executionFormulaDetails.setFormulaValue(c.getString(c.getColumnIndex("FormulaValues")));
					executionFormulaDetails.setTempFormulaValue(c.getString(c.getColumnIndex("TempFormulaValues")));
					executionFormulaDetails.setFormulaAnswerConfigId(c.getString(c.getColumnIndex("formulaAnsConfigId")));
					executionFormulaDetails.setRepeatOrder(c.getInt(c.getColumnIndex("RepeatOrder")));
					executionFormulaDetails.setRepeatLevelOrder(c.getInt(c.getColumnIndex("RepeatLevelOrder")));
					executionFormulaDetails.setRepeatLevelOrder(c.getInt(c.getColumnIndex("RepeatLevelOrder")));
					executionFormulaDetails.setChecklistConfigId(c.getInt(c.getColumnIndex("ChecklistConfigID")));

					// Only the first matching row is used. Any further rows for the same five keys
					// are ignored, and the order between them is whatever SQLite returns.
					break;
				}
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		} finally {
			if(c != null) {
				c.close();
			}
		}
		return executionFormulaDetails;
	}

}
