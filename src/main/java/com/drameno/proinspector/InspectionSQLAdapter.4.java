package com.drameno.proinspector;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import c.a.a.a.a;
import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Task.Task;
import java.util.Iterator;
import java.util.List;

public class InspectionSQLAdapter {
	public SQLiteDatabase database;
	public Context context;
	
	/**
	 * Each delete commits on its own; if one throws, tables already cleared stay empty and false
	 * is returned. PI_ObjectMappingTable is not cleared here.
	 */
	public boolean deleteInternalTablesValues(){
		try{
			database.delete("PI_ChecklistConfiguration", null, null);
			database.delete("PI_ChecklistExecutionImages", null, null);
			database.delete("PI_ChecklistExecutionDetails", null, null);
			database.delete("PI_InspectionDetails", null, null);
			database.delete("PI_RefreshTables", null, null);
			database.delete("LookupTable", null, null);
			database.delete("PI_Task", null, null);
			database.delete("PI_TaskDetails", null, null);
			database.delete("PI_TaskImages", null, null);
			database.delete("PI_TaskNotifications", null, null);
			database.delete("PI_WorkflowActivities", null, null);
			database.delete("PI_Object", null, null);
			database.delete("PI_UserGroupUser", null, null);
			database.delete("PI_WorkflowActivitiesExecution", null, null);
			database.delete("ATTRIBUTES", null, null);
			database.delete("PI_Comments", null, null);
			database.delete("PI_TransactionHistory", null, null);
			database.delete("PI_TransactionHistoryImages", null, null);
			database.delete("SubTaskListTable", null, null);
			database.delete("PI_ObjectContacts", null, null);
			database.delete("PI_AccessLevelTable", null,null);
			database.delete("PI_FormulaHeaderTable", null,null);
			database.delete("PI_ExecutionformulaTable", null,null);
			database.delete("PI_FilterData", null,null);
			return true;
		}catch(Exception ex){
			a.Q0(ex, context, 0);
			return false;
		}
		
	}
	
	
	public void deleteObjectMappingTable(){
		database.delete("PI_ObjectMappingTable", null, null);
	}
	
	/**
	 * Returns the number of rows removed, or 0 when the delete throws, so an error and an empty
	 * table look the same.
	 */
	public long deleteUserGroup(){
 		try{
 			return database.delete("PI_UserGroupUser", null, null);
 		}
 		catch(Exception ex){
 			a.Q0(ex, context, 0);
			return 0;
 		}
    }
	
	public long deleteOfflineBOMMaster(BillOfMaterials bOMDetails){
 		try{
 			// String.valueOf turns a null field into the text "null", so such a field only matches
 			// rows holding that text, never a SQL NULL.
 			return database.delete("PI_BOM_BPM_MasterDetails", "ID_PI_BPMActivitiesExecution = "+bOMDetails.getID_PI_BPMActivitiesExecution()+" AND ShortDescription = ?"
 					+" AND ComponentDescription = ?"
 					+" AND Section = ?"
 					+" AND UNSPSCCode = ?"
 					+" AND Length = ?", new String[]{String.valueOf(bOMDetails.getShortDescription()),
 					String.valueOf(bOMDetails.getComponentDescription()),
 					String.valueOf(bOMDetails.getSection()),
 					String.valueOf(bOMDetails.getUNSPSCCode()),
 					String.valueOf(bOMDetails.getLength())});
 		}
 		catch(Exception ex){
 			a.Q0(ex, context, 0);
			return 0;
 		}
    }
	
	/**
	 * Only rows with IsOffline = 1 are removed, and unlike deleteOfflineBOMMaster the UNSPSC code
	 * is not part of the match.
	 */
	public long deleteLocalBOMInMaster(long ID_PI_BPMActivitiesExecution , BillOfMaterials bOMDetails){
 		try{
 			return database.delete("PI_BOM_BPM_MasterDetails", "ID_PI_BPMActivitiesExecution = "+ID_PI_BPMActivitiesExecution+" AND IsOffline = 1 AND ShortDescription = ?"
 					+" AND ComponentDescription = ?"
 					+" AND Section = ?"
 					+" AND Length = ?", new String[]{String.valueOf(bOMDetails.getShortDescription()),
 					String.valueOf(bOMDetails.getComponentDescription()),
 					String.valueOf(bOMDetails.getSection()),
 					String.valueOf(bOMDetails.getLength())});
 		}
 		catch(Exception ex){
 			a.Q0(ex, context, 0);
			return 0;
 		}
    }
	 
	public long deleteObjectWBS(String entityId){
 		try{
 			return database.delete("PI_Object", "EntityId = "+entityId, null);
 		}
 		catch(Exception ex){
 			a.Q0(ex, context, 0);
			return 0;
 		}
        
    }

	public int deleteInspectionByProjectId(long projectId) {
		String where = "ProjectId =? ";
		String[] whereargs = new String[1];
		whereargs[0] = String.valueOf(projectId);
		return database.delete("PI_InspectionDetails",
				where, whereargs);
    }
	
	public int deleteInspectionByLocalProjectId(long localProjectId) {
	    	String where = "LocalProjectId =? ";
			String[] whereargs = new String[1];
			whereargs[0] = String.valueOf(localProjectId);
			return database.delete("PI_InspectionDetails",
					where, whereargs);
	    }
	
	/**
	 * Returns 0 both when nothing was removed and when the delete failed.
	 */
	public int deleteTransactionHistory() {
		try {
			return database.delete("PI_TransactionHistory",
					null, null);
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(),
					Toast.LENGTH_SHORT).show();
		}

		return 0;
    }
	
	public int deleteTransactionHistoryImages() {
			try {
				return database.delete("PI_TransactionHistoryImages", null,
						null);
			} catch (Exception e) {
				Toast.makeText(context, e.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
			
			return 0;
		
    }
	
	
	
	public int deleteTransactionHistory(long localProjectId) {
 		try {
 			return database.delete("PI_TransactionHistory",
 					"ProjectId = " + localProjectId ,
 					null);
 		} catch (Exception e) {
 			Toast.makeText(context, e.getMessage(),
 					Toast.LENGTH_SHORT).show();
 		}

 		return 0;
    }
	
	
	public int deleteTransactionHistoryImageswithParameter( long projectId,long questionId,long answerId) {

		try {
			return database.delete("PI_TransactionHistoryImages", "ProjectId = "+projectId+" AND "+
					"QuestionId = "+questionId+" AND "+"AnswerId = "+answerId, null);
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(),
					Toast.LENGTH_SHORT).show();
		}

		return 0;
	}
	
	// Removes the answers of a question other than the selected one, together with their tasks;
	// returns the answer id of the last removed answer.
	public int deleteOtherAnswers(long scheduleId, int parentId, int answerId, int repeatOrder,int repeatLevelOrder) {
		int nextSelectedId = 0;
		try{
			List<ExecutionDetails> detailsList = getChecklistExecutionDetails(scheduleId, parentId,repeatOrder , repeatLevelOrder);
			Iterator<ExecutionDetails> iterator = detailsList.iterator();
			while (iterator.hasNext()){
				ExecutionDetails details = iterator.next();
				if (details.getAnswerId() != answerId){
					// Rows that already have a server id are only flagged as deleted and lose
					// their tasks; rows without one are removed outright.
					if(details.getExecutionDetailsId()>0){
						UpdateExecutionDetailsDeleted(details.getLocalDetailsId());
						deleteTaskByLocalDetailsID(details.getLocalDetailsId());
						nextSelectedId = details.getAnswerId();
					}else 
					{
						if(repeatLevelOrder >0 && repeatOrder>0){
							// One statement removes every unselected answer under the parent, so
							// running it again on later iterations removes nothing more.
							database.delete("PI_ChecklistExecutionDetails", "ScheduleID = " + scheduleId +
									" AND AnswerId <> " + answerId +
									" AND ParentID = " + parentId +" AND RepeatLevelOrder = "+repeatLevelOrder+" AND RepeatOrder"+
									" = "+repeatOrder, null);
						}else if(repeatLevelOrder >0){
							database.delete("PI_ChecklistExecutionDetails", "ScheduleID = " + scheduleId +
									" AND AnswerId <> " + answerId +
									" AND ParentID = " + parentId +" AND RepeatLevelOrder"+
									" = "+repeatLevelOrder, null);
						}else if(repeatOrder>0){
							database.delete("PI_ChecklistExecutionDetails", "ScheduleID = " + scheduleId +
									" AND AnswerId <> " + answerId +
									" AND ParentID = " + parentId +" AND RepeatOrder"+
									" = "+repeatOrder, null);
						}else{
							database.delete("PI_ChecklistExecutionDetails", "ScheduleID = " + scheduleId +
									" AND AnswerId <> " + answerId +
									" AND ParentID = " + parentId, null);
						}
						
						String localId = "";
						if(repeatLevelOrder >0 && repeatOrder>0){
							// Local task ids are the schedule id and answer id joined with no
							// separator, then "_repeatOrder" and "_repeatLevelOrder" where they
							// apply; scheduleId 12, answerId 34, repeatOrder 2, repeatLevelOrder 1
							// gives "1234_2_1". With repeatOrder 0 the next branch still yields
							// "1234_0_1".
							localId = scheduleId+""+details.getAnswerId()+"_"+repeatOrder+"_"+repeatLevelOrder;
						}
						else if(repeatLevelOrder >0 ){
							localId = scheduleId+""+details.getAnswerId()+"_"+repeatOrder+"_"+repeatLevelOrder;
						}
						else if(repeatOrder>0){
							localId = scheduleId+""+details.getAnswerId()+"_"+repeatOrder;
						}else{
							localId = scheduleId+""+details.getAnswerId();
						}
						
						deleteTaskByLocalDetailsID(localId);
						nextSelectedId = details.getAnswerId();
						
					}
				}
			}
			
		}catch(Exception ex){
			Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
		return nextSelectedId;
	}
	
	
	public int deleteOtherAnswers(long scheduleId , int parentId, int answerId, int repeatOrder,boolean isOfflineIssue,
			long taskId,long taskReferenceNumber,boolean isOffline , int repeatLevelOrder) {
		int nextSelectedId = 0;
		try{
			// repeatLevelOrder only narrows this lookup; the delete condition and the local ids
			// below use repeatOrder alone.
			List<ExecutionDetails> detailsList = getChecklistExecutionDetails(scheduleId, parentId,repeatOrder,repeatLevelOrder);
			Iterator<ExecutionDetails> iterator = detailsList.iterator();
			while (iterator.hasNext()){
				ExecutionDetails details = iterator.next();
				if (details.getAnswerId() != answerId){
					
					if(details.getExecutionDetailsId()>0){
						if(!isOffline){
						if(isOfflineIssue){
							// The id is built from the selected answerId, not the removed one, so
							// the removed answer's tasks and images are moved onto the selected
							// answer; scheduleId 12, answerId 34, repeatOrder 2 gives "342"-style
							// joining as "1234_2".
							String issueLocalId = ""+scheduleId+""+answerId;
							if(repeatOrder>0){
								issueLocalId = issueLocalId+"_"+repeatOrder;
							}
							// Tasks and images are moved to the new local id before the old detail
							// row and its formula rows are removed.
							updateTaskByLocalDetailsID(details.getLocalDetailsId(), issueLocalId, taskId, taskReferenceNumber);
							UpdateExecutionDetailsDeleted(details.getLocalDetailsId());
							updateExecutionImages(details.getLocalDetailsId(), issueLocalId);
							deleteChecklistExecutionDetailByLocalDetailsId(details.getLocalDetailsId());
							deleteFormulaExecutionDetails(details.getLocalDetailsId());
							
						}else{
							UpdateExecutionDetailsDeleted(details.getLocalDetailsId());
						}
						}else{
							UpdateExecutionDetailsDeleted(details.getLocalDetailsId());
						}
							nextSelectedId = details.getAnswerId();
					}else 
					{
						String contition = "";
						if(repeatOrder>0){
							contition = "ScheduleID = " + scheduleId +" AND AnswerId <> " + answerId +
							" AND ParentID = " + parentId+" AND RepeatOrder = "+repeatOrder;
						}else{
							contition = "ScheduleID = " + scheduleId +" AND AnswerId <> " + answerId +
							" AND ParentID = " + parentId;
						}
						
						database.delete("PI_ChecklistExecutionDetails", contition, null);
						
						String localId = "";
						if(!isOffline){
						if(isOfflineIssue){
							String issueLocalId = ""+scheduleId+""+answerId;
							if(repeatOrder>0){
								issueLocalId = issueLocalId+"_"+repeatOrder;
							}
							// For an offline issue the tasks are kept and re-pointed instead of
							// deleted, and the schedule is marked as modified offline.
							updateTaskByLocalDetailsID(details.getLocalDetailsId(), issueLocalId, taskId, taskReferenceNumber);
							updateOfflineModified(scheduleId);
						}else{
							localId = ""+scheduleId+""+details.getAnswerId();
							if(repeatOrder>0){
								 localId = localId+"_"+repeatOrder;
							}
							deleteTaskByLocalDetailsID(localId);
						}
						}else{
							localId = ""+scheduleId+""+details.getAnswerId();
							if(repeatOrder>0){
								 localId = localId+"_"+repeatOrder;
							}
							deleteTaskByLocalDetailsID(localId);
						}
					}
					// Set on every unselected answer, so the result is the answer id of the last
					// one visited, or 0 when none differ or an exception is caught.
					nextSelectedId = details.getAnswerId();
				}
			}
			
		}catch(Exception ex){
			Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
		return nextSelectedId;
	}
	
	public long deleteSingleChecklist(int checklistId) {
 		try {
 			return database.delete("PI_Checklist",
 					"ChecklistId = " + checklistId ,
 					null);
 		} catch (Exception e) {
 			Toast.makeText(context, e.getMessage(),
 					Toast.LENGTH_SHORT).show();
 		}

 		return 0;
    }
	
	
	
	public long deleteRetainFilterScreen(Long productId , String   screenCode) {
 		try {
 			return database.delete("PI_FilterData",
 					"ProductId = " + productId + " AND ScreenCode = ?" ,
 					new String[]{String.valueOf(screenCode)});
 		} catch (Exception e) {
 			Toast.makeText(context, e.getMessage(),
 					Toast.LENGTH_SHORT).show();
 		}

 		return 0;
    }
	
	
	
	/**
	 * Only images not yet synced (IsSync = 0) are removed.
	 */
	public long deleteUnsavedExecutionImages(String localId) {
		try {

			return database.delete("PI_ChecklistExecutionImages",
					"LocalId = ? AND IsSync = 0", new String[]{String.valueOf(localId)});
		} catch (Exception ex) {
			a.Q0(ex, context, 0);
		}

		return 0;
	}
	
	/**
	 * Also keeps response images, so only unsynced attachment images go.
	 */
	public long deleteUnsavedExecutionImagesForImageAttachment(String localId) {
		try {

			return database.delete("PI_ChecklistExecutionImages",
					"LocalId = ? AND IsSync = 0 AND IsResponseImage = 0", new String[]{String.valueOf(localId)});
		} catch (Exception ex) {
			a.Q0(ex, context, 0);
		}

		return 0;
	}
	 
	public int deleteInspectionDetails(long scheduleId) {

		String where = "ScheduleID =? ";
		String[] whereargs = new String[1];
		whereargs[0] = String.valueOf(scheduleId);
		return database.delete("PI_InspectionDetails",
				where, whereargs);
	}
	
	/**
	 * Only the task row and its images are removed; details, notifications and subtasks stay.
	 */
	public void deleteTaskByTaskReferenceNumber(long taskReferenceNumber){
		database.delete("PI_Task", "TaskReferenceNumber = "+taskReferenceNumber, null);
		database.delete("PI_TaskImages", "TaskReferenceNumber = "+taskReferenceNumber, null);
	}
	
	public void deleteTaskByLocalTaskId(long taskId,long taskTaskId){
		database.delete("PI_Task", "_id = "+taskId, null);
		database.delete("PI_TaskDetails", "TaskID = "+taskId, null);
		database.delete("PI_TaskImages", "TaskID = "+taskId, null);
		database.delete("PI_TaskNotifications", "TaskID = "+taskId, null);
		database.delete("SubTaskListTable", "TaskID = "+taskTaskId
				+" AND LocalTaskId = "+taskId, null);
	}
	
	/**
	 * Marks the task as deleted instead of removing it; both TaskID and TaskReferenceNumber must
	 * match or nothing changes.
	 */
	public void deleteOnlineTaskId(long taskID,long taskReferenceNumber){
		ContentValues values = new ContentValues();
		values.put("IsDeleted", 1);
		String where = "TaskID =? AND TaskReferenceNumber =?";
		String[] whereArgs = new String[2];
		whereArgs[0] = String.valueOf(taskID);
		whereArgs[1] = String.valueOf(taskReferenceNumber);
		database.update("PI_Task", values, where, whereArgs);
	}
	
	public void deleteTaskByLocalDetailsID(String localDetailsID){
		List<Task> taskList = getTaskListByLocalDetailsID(localDetailsID);
		
		Iterator<Task> iterator = taskList.iterator();
		while(iterator.hasNext()){
			Task task = iterator.next();
			// Null entries in the list are skipped.
			if(task!=null){
				// A task is removed with its details, images and notifications by its local _id;
				// subtasks need both the online TaskId and the local id to match.
				database.delete("PI_Task", "_id = "+task.getId(), null);
				database.delete("PI_TaskDetails", "TaskID = "+task.getId(), null);
				database.delete("PI_TaskImages", "TaskID = "+task.getId(), null);
				database.delete("PI_TaskNotifications", "TaskID = "+task.getId(), null);
				database.delete("SubTaskListTable", "TaskID = "+task.getTaskId()
						+" AND LocalTaskId = "+task.getId(), null);
				// Each removed task marks its inspection as modified offline, once per task.
				updateOfflineModified(task.getInspectionId());
			}
		}
		
	}
	
	public void deleteTaskByInspectionID(long inspectionId){
		try{
			List<Task> taskList = getOfflineDownloadedTasks(inspectionId);
			if(taskList!=null){
				for(Task task :taskList){
					// Tasks with local changes are kept so edits not yet sent are not lost; only
					// unchanged subtasks of the schedule are removed after.
					if(!task.getIsChanged()){
						deleteTaskByLocalTaskId(task.getId(),task.getTaskId());
					}
				}
			}
			
			database.delete("SubTaskListTable", "ScheduleID = "+inspectionId+" AND "
					+ "IsChanged = 0", null);
		}
		catch(Exception ex){
			a.Q0(ex, context, 0);
		}
	}
	
	public void deleteSubTaskListByScheduleId(long scheduleId){
		try{
			database.delete("SubTaskListTable", "ScheduleID = "+scheduleId, null);
		}catch(Exception ex){
			a.Q0(ex, context, 0);
		}
	}
	
	/**
	 * Rows must match both the BPM definition and the base checklist.
	 */
	public void deleteWorkFlowExecutionTable(int BPMDefId,long parentCLID){
		try{
			database.delete("PI_WorkflowActivities", "BpmDefId = "+BPMDefId
					+" AND BaseChecklistId = "+parentCLID, null);
		}catch(Exception ex){
			Toast.makeText(context,
					ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
	}
	
	public void deleteWorkFlowActivitiesExecutionTable(long localProjectId){
		try{
			database.delete("PI_WorkflowActivitiesExecution", "LocalProjectId = "+localProjectId, null);
		}catch(Exception ex){
			Toast.makeText(context,
					ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
	}
	
	public void deleteWorkFlowActivitiesExecutionTable_ProjectId(long projectid){
		try{
			database.delete("PI_WorkflowActivitiesExecution", "ProjectId = "+projectid, null);
		}catch(Exception ex){
			Toast.makeText(context,
					ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
	}
	
	public long executionDetailsTablecount(long scheduleId)
    {
        String where= "ScheduleID =? ";
        String[] whereArgs = new String[1];
        whereArgs[0] = String.valueOf(scheduleId);
        return DatabaseUtils.queryNumEntries(database, "PI_ChecklistExecutionDetails", where, whereArgs);

    }
	
	/**
	 * Counts only rows flagged as disagree responses for the schedule; 0 is also returned on
	 * failure.
	 */
	public long disAgreeResponseCount(long scheduleId){
		
		try{
			return DatabaseUtils.queryNumEntries(database, "PI_ChecklistExecutionDetails", "ScheduleID= "+scheduleId+
					" AND IsDisagreeResponse= 1");
			
		}catch (Exception ex) {
			Toast.makeText(context,
					ex.getMessage(), Toast.LENGTH_SHORT).show();
			return 0;
		}
		
	}
	
	/**
	 * Both the table code and the checklist id must match; returns 0 if the delete throws.
	 */
	public int deleteRefreshTablesListItem(String lookUpTableCode,int checklistId){
		
		int count = 0;
		try {
			count = database.delete("PI_RefreshTables", "TableCode = ? AND ChecklistID = "+checklistId,
					new String[]{String.valueOf(lookUpTableCode)});
			
		} catch (Exception ex) {
			Toast.makeText(context,
					ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
		return count;
	}
	
	/**
	 * Subtasks with local changes (IsChanged other than 0) are kept.
	 */
	public void deleteSubTaskList(long onlineTaskId,long localTaskId){
		try{
			database.delete("SubTaskListTable", "ParentTaskOnlineId = "+onlineTaskId+" AND ParentTaskLocalId"+
					" = "+localTaskId+" AND IsChanged = "+0, null);
		}catch(Exception ex){
			a.Q0(ex, context, 0);
		}
		
	}
	
	public void deleteLookUpvalues(int lookUpTableCode){
		try{
			database.delete("LookupTable", "LookupId = "+lookUpTableCode, null);
		}catch(Exception ex){
			a.Q0(ex, this.context, 0);
		}
		
	}
	
	/**
	 * Removes the child inspections of a parent schedule; the parent row itself is matched by its
	 * own ScheduleID, not here.
	 */
	public int deleteSubInspectionDetails(long parentScheduleId) {
		
		String where = "ParentScheduleId =? ";
		String[] whereargs = new String[1];
		whereargs[0] = String.valueOf(parentScheduleId);
		return database.delete("PI_InspectionDetails",
				where, whereargs);
	}
	
	public int deleteInspectionDetailsByLocalId(long ny_oid) {

		String where = "LocalScheduleID =? ";
		String[] whereargs = new String[1];
		whereargs[0] = String.valueOf(ny_oid);
		return database.delete("PI_InspectionDetails",
				where, whereargs);
	}
}
