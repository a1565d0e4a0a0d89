package com.drameno.proinspector;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows of the PI_ChecklistExecutionDetails table into ExecutionDetails objects. Every reader
 * catches its own exceptions, shows the message as a short toast and returns whatever it had built
 * so far, so callers never see a query or parse failure.
 */
public class InspectionSQLAdapter {
	/**
	 * Used only to show the error toast when a query or row read fails.
	 */
	public Context context;
	/**
	 * Must be open before any reader runs; the readers neither open nor close it.
	 */
	public SQLiteDatabase database;

	//Returns the execution details of a sub question for the given repeat question order and repeat level order
	public List<ExecutionDetails> getChecklistExecutionDetails(long checkId, long subquestionId, int repeatQuestionOrder,int repeatLevelOrder)
	{
		// Stays empty and is still returned when no row matches or the query fails before the
		// first row.
		List<ExecutionDetails> lstExecutionDetails = new ArrayList<ExecutionDetails>();
		
		Cursor cursor = null;
		
		try {
			// Every name read through getColumnIndex below must stay in this projection, because
			// getColumnIndex returns -1 for an absent column and the read then fails.
			String[] columns = new String[] {"_id","ScheduleID","LocalId", "ExecutionId",
					"ExecutionDetailsID", "AnswerId","ParentID",
					"Observation","IsDeleted","HasImages",
					"IsChanged","HasBOM","AnswerDesc",
					"IsDisagreeResponse","TaskCount","ShowAttachment",
					"IsRepeatQuestion","RepeatOrder","RepeatQuestionId",
					"FreeText","IsObservationChanged","Latitude","Longitude","RepeatLevelId","RepeatLevelOrder","FormulaResultValue","FormulaResultHeader"};
			
			String selection = "";
			
			// An order of zero or less matches only rows that store 0 in that column, not every
			// order. For example, repeatQuestionOrder 2 with repeatLevelOrder 0 gives "RepeatOrder
			// = 2 AND RepeatLevelOrder = 0", and repeatLevelOrder -1 behaves the same as 0.
			if(repeatLevelOrder > 0 && repeatQuestionOrder > 0)
			{	
				selection = "ScheduleID = " + checkId + " AND ParentID = " + subquestionId + " AND IsDeleted = " + 0 + " AND RepeatOrder = " + repeatQuestionOrder + " AND RepeatLevelOrder = "+repeatLevelOrder;
			}
			else if(repeatLevelOrder > 0)
			{
				selection = "ScheduleID = " + checkId + " AND ParentID = " + subquestionId + " AND IsDeleted = " + 0 + " AND RepeatOrder = " + 0 + " AND RepeatLevelOrder = "+repeatLevelOrder;
			} 
			else if(repeatQuestionOrder > 0)
			{	
				selection = "ScheduleID = " + checkId + " AND ParentID = " + subquestionId + " AND IsDeleted = " + 0 + " AND RepeatOrder = " + repeatQuestionOrder + " AND RepeatLevelOrder = "+0;
			}
			else
			{
				selection = "ScheduleID = " + checkId + " AND ParentID = " + subquestionId + " AND IsDeleted = " + 0 + " AND RepeatOrder = " + 0 + " AND RepeatLevelOrder = "+ 0;
			}
			
			 
			//Run the SQL Query to get data from execution details.
			cursor = database.query("PI_ChecklistExecutionDetails", columns, selection, null, null, null, null);
			
			// A row that throws while being read stops the loop, so the list keeps only the rows
			// before it, in query order.
			while (cursor.moveToNext()) {
				ExecutionDetails exec = new ExecutionDetails();
				long id = cursor.getLong(cursor.getColumnIndex("_id"));
				long scheduleId = cursor.getLong(cursor.getColumnIndex("ScheduleID"));
				long execId     = cursor.getLong(cursor.getColumnIndex("ExecutionId"));
				String localId = cursor.getString(cursor.getColumnIndex("LocalId"));
				long execDetailId = cursor.getLong(cursor.getColumnIndex("ExecutionDetailsID"));
				int answerId = cursor.getInt(cursor.getColumnIndex("AnswerId"));
				int ParentId = cursor.getInt(cursor.getColumnIndex("ParentID"));
				String observation = cursor.getString(cursor.getColumnIndex("Observation"));
				boolean isDeleted = cursor.getInt(cursor.getColumnIndex("IsDeleted")) == 1;
				boolean hasImages = cursor.getInt(cursor.getColumnIndex("HasImages")) == 1;
				boolean isChanged = cursor.getInt(cursor.getColumnIndex("IsChanged")) == 1;
				boolean hasBOM = cursor.getInt(cursor.getColumnIndex("HasBOM")) == 1;
				String answerDesc = cursor.getString(cursor.getColumnIndex("AnswerDesc"));
				boolean isDisagreeResponse = cursor.getInt(cursor.getColumnIndex("IsDisagreeResponse")) == 1;
				int taskCount = cursor.getInt(cursor.getColumnIndex("TaskCount"));
				boolean isShowAttached = cursor.getInt(cursor.getColumnIndex("ShowAttachment")) == 1;
				boolean isRepeatQuestion = cursor.getInt(cursor.getColumnIndex("IsRepeatQuestion")) == 1;
				int rOrder = cursor.getInt(cursor.getColumnIndex("RepeatOrder"));
				String rQuestionId = cursor.getString(cursor.getColumnIndex("RepeatQuestionId"));
				String freetext = cursor.getString(cursor.getColumnIndex("FreeText"));
				boolean isObservationChanged = cursor.getInt(cursor.getColumnIndex("IsObservationChanged")) == 1;
				// Coordinates are stored as text. A null or non-numeric value throws here, which
				// ends the whole read through the catch below.
				Double latitude= Double.parseDouble(cursor.getString(cursor.getColumnIndex("Latitude")));
				Double longitude = Double.parseDouble(cursor.getString(cursor.getColumnIndex("Longitude")));
				String repeatLevelID = cursor.getString(cursor.getColumnIndex("RepeatLevelId"));
				int iRepeatLevelOrder = cursor.getInt(cursor.getColumnIndex("RepeatLevelOrder"));
				String formulaResultValue = cursor.getString(cursor.getColumnIndex("FormulaResultValue"));
				int formulaResultHeader = cursor.getInt(cursor.getColumnIndex("FormulaResultHeader"));
				
				exec.setId(id);
				exec.setScheduleId(scheduleId);
				exec.setExecutionId(execId);
				exec.setLocalDetailsId(localId);
				exec.setExecutionDetailsId(execDetailId);
				exec.setAnswerId(answerId);
				exec.setParentId(ParentId);
				exec.setObservation(observation);
				exec.setDeleted(isDeleted);
				exec.setHasImages(hasImages);
				exec.setChanged(isChanged);
				exec.setHasBOM(hasBOM);
				exec.setAnswerDescription(answerDesc);
				exec.setIsDisagreeResponse(isDisagreeResponse);
				exec.setTaskCount(taskCount);
				exec.setShowAttached(isShowAttached);
				exec.setRepeatQuestion(isRepeatQuestion);
				exec.setRepeatOrder(rOrder);
				exec.setRepeatQuestionId(rQuestionId);
				exec.setDbFreeText(freetext);
				exec.setObservationChanged(isObservationChanged);
				
				exec.setLatitude(latitude);
				exec.setLongitude(longitude);
				
				exec.setRepeatLevelId(repeatLevelID);
				exec.setRepeatLevelOrder(iRepeatLevelOrder);
				
				exec.setFormulaResultValue(formulaResultValue);
				exec.setFormulaResultHeader(formulaResultHeader);
				
				lstExecutionDetails.add(exec);
			}
		} 
		catch (Exception e) {
			// The exception is swallowed after the toast, so an empty or short list is the only
			// sign of failure the caller gets.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		} 
		finally{
			// Runs on success and on failure alike. Cursor stays null only if query itself threw.
			if(cursor != null)
				cursor.close();
		}
		
		return lstExecutionDetails;
	}
	
	public ExecutionDetails getChecklistExecutionDetailsByAnswerID(long checkId,String answerId)
	{
		// The LocalId column is compared with answerId and the AnswerId column with checkId. Only
		// answerId is quoted and escaped; checkId is a long and goes in as a number. A null
		// answerId becomes the text 'null'.
		String selection = "LocalId = " + DatabaseUtils.sqlEscapeString(String.valueOf(answerId)) + " AND AnswerId = " + checkId + " AND IsDeleted = " + 0 ;
		
		// RepeatOrder ASC is passed on as the ordering for getExecutionDetails.
		return getExecutionDetails(selection,"RepeatOrder ASC");
	}
	
	public ExecutionDetails getChecklistExecutionDetailsByAnswerID(long checkId,String answerId,int repeatLevelOrder)
	{
		// Same match as the two-argument overload, narrowed to one RepeatLevelOrder. A value of 0
		// matches only rows storing 0.
		String selection = "LocalId = " + DatabaseUtils.sqlEscapeString(String.valueOf(answerId)) + " AND AnswerId = " + checkId + " AND RepeatLevelOrder = " + repeatLevelOrder + " AND IsDeleted = " + 0 ;
		
		return getExecutionDetails(selection, "RepeatOrder ASC");
	}
	
	public ExecutionDetails getChecklistExecutionDetailsByAnswerIDRepeatLevelOrder(long checkId,String answerId,int repeatLevelOrder)
	{
		// Selection is identical to the three-argument getChecklistExecutionDetailsByAnswerID.
		// Only the ordering passed on differs.
		String selection = "LocalId = " + DatabaseUtils.sqlEscapeString(String.valueOf(answerId)) + " AND AnswerId = " + checkId + " AND RepeatLevelOrder = " + repeatLevelOrder + " AND IsDeleted = " + 0 ;
		
		return getExecutionDetails(selection,"RepeatLevelOrder ASC");
	}
	
	//Returns the execution details with the given local id; the last matching row wins
	public ExecutionDetails getChecklistExecutionDetailsByID(String answerId)
	{
		// With no matching row, or a failure before the first row, the caller gets this blank
		// object rather than null.
		ExecutionDetails exec = new ExecutionDetails();
		Cursor cursor = null;
		
		try {
			// Unlike the list readers, this projection also carries IsSlider, AlternateText and
			// isAlternateTextChanged.
			String[] columns = new String[] {"_id","ScheduleID","LocalId", "ExecutionId",
					"ExecutionDetailsID", "AnswerId","ParentID","IsSlider",
					"Observation","IsDeleted","HasImages",
					"IsChanged","HasBOM","AnswerDesc",
					"IsDisagreeResponse","TaskCount","ShowAttachment",
					"IsRepeatQuestion","RepeatOrder","RepeatQuestionId",
					"FreeText","AlternateText","isAlternateTextChanged","IsObservationChanged","Latitude","Longitude","RepeatLevelId","RepeatLevelOrder","FormulaResultValue","FormulaResultHeader"};
					
			// Deleted rows are not filtered out here, unlike the other readers, so the returned
			// object may have isDeleted set.
			String selection = "LocalId = ?";				
			 
			//Run the SQL Query to get data from execution details.
			cursor = database.query("PI_ChecklistExecutionDetails", columns, selection, new String[] {String.valueOf(answerId)}, null, null, null);
			
			while (cursor.moveToNext()) {
				// Each row replaces the previous object, so fields never mix across rows.
				exec = new ExecutionDetails();
				long id = cursor.getLong(cursor.getColumnIndex("_id"));
				long scheduleId = cursor.getLong(cursor.getColumnIndex("ScheduleID"));
				long execId = cursor.getLong(cursor.getColumnIndex("ExecutionId"));
				String localId = cursor.getString(cursor.getColumnIndex("LocalId"));
				long execDetailId = cursor.getLong(cursor.getColumnIndex("ExecutionDetailsID"));
				int answerID = cursor.getInt(cursor.getColumnIndex("AnswerId"));
				int ParentId = cursor.getInt(cursor.getColumnIndex("ParentID"));
				String observation = cursor.getString(cursor.getColumnIndex("Observation"));
				boolean isDeleted = cursor.getInt(cursor.getColumnIndex("IsDeleted")) == 1;
				boolean hasImages = cursor.getInt(cursor.getColumnIndex("HasImages")) == 1;
				boolean isChanged = cursor.getInt(cursor.getColumnIndex("IsChanged")) == 1;
				boolean hasBOM = cursor.getInt(cursor.getColumnIndex("HasBOM")) == 1;
				boolean isDisagreeResponse = cursor.getInt(cursor.getColumnIndex("IsDisagreeResponse")) == 1;
				int taskCount = cursor.getInt(cursor.getColumnIndex("TaskCount"));
				boolean isShowAttached = cursor.getInt(cursor.getColumnIndex("ShowAttachment")) == 1;
				// IsSlider is kept as the raw int, not turned into a boolean like the flags around
				// it.
				int isSlider = cursor.getInt(cursor.getColumnIndex("IsSlider"));
				boolean isRepeatQuestion = cursor.getInt(cursor.getColumnIndex("IsRepeatQuestion")) == 1;
				int rOrder = cursor.getInt(cursor.getColumnIndex("RepeatOrder"));
				String rQuestionId = cursor.getString(cursor.getColumnIndex("RepeatQuestionId"));
				String strFreeText = cursor.getString(cursor.getColumnIndex("FreeText"));
				String strAlternateText = cursor.getString(cursor.getColumnIndex("AlternateText"));
				boolean isAlternateTextChanged = cursor.getInt(cursor.getColumnIndex("isAlternateTextChanged")) == 1;
				boolean isObservationChanged = cursor.getInt(cursor.getColumnIndex("IsObservationChanged")) == 1;
				String repeatLevelID = cursor.getString(cursor.getColumnIndex("RepeatLevelId"));
				int iRepeatLevelOrder = cursor.getInt(cursor.getColumnIndex("RepeatLevelOrder"));
				String formulaResultValue = cursor.getString(cursor.getColumnIndex("FormulaResultValue"));
				int formulaResultHeader = cursor.getInt(cursor.getColumnIndex("FormulaResultHeader"));
				exec.setId(id);
				exec.setScheduleId(scheduleId);
				exec.setExecutionId(execId);
				exec.setLocalDetailsId(localId);
				exec.setExecutionDetailsId(execDetailId);
				exec.setAnswerId(answerID);
				exec.setParentId(ParentId);
				exec.setObservation(observation);
				exec.setDeleted(isDeleted);
				exec.setHasImages(hasImages);
				exec.setChanged(isChanged);
				exec.setHasBOM(hasBOM);
				exec.setIsDisagreeResponse(isDisagreeResponse);
				exec.setTaskCount(taskCount);
				exec.setShowAttached(isShowAttached);
				exec.setIsSlider(isSlider);
				exec.setRepeatQuestion(isRepeatQuestion);
				exec.setRepeatOrder(rOrder);
				exec.setRepeatQuestionId(rQuestionId);
				exec.setDbFreeText(strFreeText);
				exec.setAlternateText(strAlternateText);
				exec.setAlternateTextChanged(isAlternateTextChanged);
				exec.setObservationChanged(isObservationChanged);
				// Parsed here so that a bad coordinate still leaves the fields above set on the returned object
				exec.setLatitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Latitude"))));
				exec.setLongitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Longitude"))));
				
				exec.setRepeatLevelId(repeatLevelID);
				exec.setRepeatLevelOrder(iRepeatLevelOrder);
				
				exec.setFormulaResultValue(formulaResultValue);
				exec.setFormulaResultHeader(formulaResultHeader);
			}
		} 
		catch (Exception e) {
			// A failure part-way through a row leaves the object returned below holding that row's
			// fields set so far.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		} 
		finally{
			if(cursor != null)
				cursor.close();
		}
		
		// Whatever object was assigned last is returned, even if an exception ended the loop.
		return exec;
	}
		
	public List<ExecutionDetails> getChecklistExecutionDetailsByLocalDetailsId(long scheduleId,String LocalId)
	{
		// Stays empty when nothing matches or the query fails early.
		List<ExecutionDetails> lstExecutionDetails = new ArrayList<ExecutionDetails>();
		
		Cursor cursor = null;
		
		try {
			// IsSlider is not projected here and is not read below, so it is left at its default
			// on these objects.
			String[] columns = new String[] {"_id","ScheduleID","LocalId", "ExecutionId",
					"ExecutionDetailsID", "AnswerId","ParentID",
					"Observation","IsDeleted","HasImages",
					"IsChanged","HasBOM","AnswerDesc",
					"IsDisagreeResponse","TaskCount","ShowAttachment",
					"IsRepeatQuestion","RepeatOrder","RepeatQuestionId",
					"FreeText","IsObservationChanged","Latitude","Longitude","RepeatLevelId","RepeatLevelOrder","FormulaResultValue","FormulaResultHeader"};
					
			// ScheduleID goes into the SQL as a number and LocalId is bound through the "?"
			// argument below. Only non-deleted rows are returned.
			String selection = "ScheduleID = " + scheduleId + " AND LocalId = ? AND IsDeleted = " + 0;				
			 
			//Run the SQL Query to get data from execution details.
			cursor = database.query("PI_ChecklistExecutionDetails", columns, selection, new String[] {String.valueOf(LocalId)}, null, null, null);
			
			while (cursor.moveToNext()) {
				ExecutionDetails exec = new ExecutionDetails();
				long id = cursor.getLong(cursor.getColumnIndex("_id"));
				long schId = cursor.getLong(cursor.getColumnIndex("ScheduleID"));
				long execId     = cursor.getLong(cursor.getColumnIndex("ExecutionId"));
				String localId = cursor.getString(cursor.getColumnIndex("LocalId"));
				long execDetailId = cursor.getLong(cursor.getColumnIndex("ExecutionDetailsID"));
				int answerId = cursor.getInt(cursor.getColumnIndex("AnswerId"));
				int ParentId = cursor.getInt(cursor.getColumnIndex("ParentID"));
				String observation = cursor.getString(cursor.getColumnIndex("Observation"));
				boolean isDeleted = cursor.getInt(cursor.getColumnIndex("IsDeleted")) == 1;
				boolean hasImages = cursor.getInt(cursor.getColumnIndex("HasImages")) == 1;
				boolean isChanged = cursor.getInt(cursor.getColumnIndex("IsChanged")) == 1;
				boolean hasBOM = cursor.getInt(cursor.getColumnIndex("HasBOM")) == 1;
				String answerDesc   = cursor.getString(cursor.getColumnIndex("AnswerDesc"));
				boolean isDisagreeResponse = cursor.getInt(cursor.getColumnIndex("IsDisagreeResponse")) == 1;
				int taskCount = cursor.getInt(cursor.getColumnIndex("TaskCount"));
				boolean isShowAttached = cursor.getInt(cursor.getColumnIndex("ShowAttachment")) == 1;
				boolean isRepeatQuestion = cursor.getInt(cursor.getColumnIndex("IsRepeatQuestion")) == 1;
				int rOrder = cursor.getInt(cursor.getColumnIndex("RepeatOrder"));
				String rQuestionId = cursor.getString(cursor.getColumnIndex("RepeatQuestionId"));
				String freetext = cursor.getString(cursor.getColumnIndex("FreeText"));
				boolean isObservationChanged = cursor.getInt(cursor.getColumnIndex("IsObservationChanged")) == 1;
				// A null or non-numeric coordinate throws and ends the read, so the list keeps
				// only earlier rows.
				Double latitude= Double.parseDouble(cursor.getString(cursor.getColumnIndex("Latitude")));
				Double longitude = Double.parseDouble(cursor.getString(cursor.getColumnIndex("Longitude")));
				String repeatLevelID = cursor.getString(cursor.getColumnIndex("RepeatLevelId"));
				int iRepeatLevelOrder = cursor.getInt(cursor.getColumnIndex("RepeatLevelOrder"));
				String formulaResultValue = cursor.getString(cursor.getColumnIndex("FormulaResultValue"));
				int formulaResultHeader = cursor.getInt(cursor.getColumnIndex("FormulaResultHeader"));
				
				exec.setId(id);
				exec.setScheduleId(schId);
				exec.setExecutionId(execId);
				exec.setLocalDetailsId(localId);
				exec.setExecutionDetailsId(execDetailId);
				exec.setAnswerId(answerId);
				exec.setParentId(ParentId);
				exec.setObservation(observation);
				exec.setDeleted(isDeleted);
				exec.setHasImages(hasImages);
				exec.setChanged(isChanged);
				exec.setHasBOM(hasBOM);
				exec.setAnswerDescription(answerDesc);
				exec.setIsDisagreeResponse(isDisagreeResponse);
				exec.setTaskCount(taskCount);
				exec.setShowAttached(isShowAttached);
				exec.setRepeatQuestion(isRepeatQuestion);
				exec.setRepeatOrder(rOrder);
				exec.setRepeatQuestionId(rQuestionId);
				exec.setDbFreeText(freetext);
				exec.setObservationChanged(isObservationChanged);
				
				exec.setLatitude(latitude);
				exec.setLongitude(longitude);
				
				exec.setRepeatLevelId(repeatLevelID);
				exec.setRepeatLevelOrder(iRepeatLevelOrder);
				
				exec.setFormulaResultValue(formulaResultValue);
				exec.setFormulaResultHeader(formulaResultHeader);
				
				lstExecutionDetails.add(exec);
			}
		} 
		catch (Exception e) {
			// The caller gets the partial list with no sign of the failure other than the toast.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		} 
		finally{
			if(cursor != null)
				cursor.close();
		}
		
		return lstExecutionDetails;
	}	
	
	//Returns all non-deleted execution details of a question in a schedule
	public List<ExecutionDetails> getChecklistExecutionDetailsByQuestionID(long scheduleid,long parentId)
	{
		// Stays empty when nothing matches or the query fails early.
		List<ExecutionDetails> lstExecutionDetails = new ArrayList<ExecutionDetails>();
		Cursor cursor = null;
		
		try {
			// IsSlider is projected here because it is read below; removing it from this array
			// makes the read fail.
			String[] columns = new String[] {"_id","ScheduleID","LocalId", "ExecutionId",
					"ExecutionDetailsID", "AnswerId","ParentID","IsSlider",
					"Observation","IsDeleted","HasImages",
					"IsChanged","HasBOM","AnswerDesc",
					"IsDisagreeResponse","TaskCount","ShowAttachment",
					"IsRepeatQuestion","RepeatOrder","RepeatQuestionId",
					"FreeText","IsObservationChanged","Latitude","Longitude","RepeatLevelId","RepeatLevelOrder","FormulaResultValue","FormulaResultHeader"};
					
			// Both ids are joined in as numbers. The rows of every RepeatOrder and
			// RepeatLevelOrder of the question come back together.
			String selection = "ScheduleID = " + scheduleid + " AND ParentID = " + parentId + " AND IsDeleted = " + 0;				
			 
			//Run the SQL Query to get data from execution details.
			cursor = database.query("PI_ChecklistExecutionDetails", columns, selection, null, null, null, null);
			
			while (cursor.moveToNext()) {
				
				ExecutionDetails exec = new ExecutionDetails();
				long id = cursor.getLong(cursor.getColumnIndex("_id"));
				long scheduleId = cursor.getLong(cursor.getColumnIndex("ScheduleID"));
				long execId     = cursor.getLong(cursor.getColumnIndex("ExecutionId"));
				String localId = cursor.getString(cursor.getColumnIndex("LocalId"));
				long execDetailId = cursor.getLong(cursor.getColumnIndex("ExecutionDetailsID"));
				int answerId = cursor.getInt(cursor.getColumnIndex("AnswerId"));
				int ParentId = cursor.getInt(cursor.getColumnIndex("ParentID"));
				String observation = cursor.getString(cursor.getColumnIndex("Observation"));
				boolean isDeleted = cursor.getInt(cursor.getColumnIndex("IsDeleted")) == 1;
				boolean hasImages = cursor.getInt(cursor.getColumnIndex("HasImages")) == 1;
				boolean isChanged = cursor.getInt(cursor.getColumnIndex("IsChanged")) == 1;
				boolean hasBOM = cursor.getInt(cursor.getColumnIndex("HasBOM")) == 1;
				String answerDesc   = cursor.getString(cursor.getColumnIndex("AnswerDesc"));
				boolean isDisagreeResponse = cursor.getInt(cursor.getColumnIndex("IsDisagreeResponse")) == 1;
				int taskCount = cursor.getInt(cursor.getColumnIndex("TaskCount"));
				boolean isShowAttached = cursor.getInt(cursor.getColumnIndex("ShowAttachment")) == 1;
				boolean isRepeatQuestion = cursor.getInt(cursor.getColumnIndex("IsRepeatQuestion")) == 1;
				int rOrder = cursor.getInt(cursor.getColumnIndex("RepeatOrder"));
				String rQuestionId = cursor.getString(cursor.getColumnIndex("RepeatQuestionId"));
				int isSlider = cursor.getInt(cursor.getColumnIndex("IsSlider"));
				String freetext = cursor.getString(cursor.getColumnIndex("FreeText"));
				boolean isObservationChanged = cursor.getInt(cursor.getColumnIndex("IsObservationChanged")) == 1;
				// A null or non-numeric coordinate throws here and ends the loop with only the
				// earlier rows in the list.
				Double latitude= Double.parseDouble(cursor.getString(cursor.getColumnIndex("Latitude")));
				Double longitude = Double.parseDouble(cursor.getString(cursor.getColumnIndex("Longitude")));
				String repeatLevelID = cursor.getString(cursor.getColumnIndex("RepeatLevelId"));
				int iRepeatLevelOrder = cursor.getInt(cursor.getColumnIndex("RepeatLevelOrder"));
				String formulaResultValue = cursor.getString(cursor.getColumnIndex("FormulaResultValue"));
				int formulaResultHeader = cursor.getInt(cursor.getColumnIndex("FormulaResultHeader"));
				
				exec.setId(id);
				exec.setScheduleId(scheduleId);
				exec.setExecutionId(execId);
				exec.setLocalDetailsId(localId);
				exec.setExecutionDetailsId(execDetailId);
				exec.setAnswerId(answerId);
				exec.setParentId(ParentId);
				exec.setObservation(observation);
				exec.setDeleted(isDeleted);
				exec.setHasImages(hasImages);
				exec.setChanged(isChanged);
				exec.setHasBOM(hasBOM);
				exec.setAnswerDescription(answerDesc);
				exec.setIsDisagreeResponse(isDisagreeResponse);
				exec.setTaskCount(taskCount);
				exec.setShowAttached(isShowAttached);
				exec.setRepeatQuestion(isRepeatQuestion);
				exec.setRepeatOrder(rOrder);
				exec.setRepeatQuestionId(rQuestionId);
				exec.setIsSlider(isSlider);
				exec.setDbFreeText(freetext);
				exec.setObservationChanged(isObservationChanged);
				exec.setLatitude(latitude);
				exec.setLongitude(longitude);
				
				exec.setRepeatLevelId(repeatLevelID);
				exec.setRepeatLevelOrder(iRepeatLevelOrder);
				
				exec.setFormulaResultValue(formulaResultValue);
				exec.setFormulaResultHeader(formulaResultHeader);
				
				lstExecutionDetails.add(exec);
			}
		} 
		catch (Exception e) {
			// The caller gets the partial list; only the toast reports the failure.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		} 
		finally{
			if(cursor != null)
				cursor.close();
		}
		
		return lstExecutionDetails;
	}
	
}
