package com.drameno.proinspector;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import java.util.ArrayList;
import java.util.List;

/*
Inspection SQLite adapter
*/
public class InspectionSQLAdapter {


    /**
     * Used only to show a Toast when a query fails, so it must be set before any query method
     * runs.
     */
    public Context context;
    /**
     * Must be open and assigned before any query method is called. A null database throws inside
     * each try, so the caller sees only a Toast and a default result.
     */
    public SQLiteDatabase database;


    public ExecutionDetails getChecklistExecutionDetailsOnlyByAnswerID(long scheduleId, String answerId, int repeatOrder, int repeatLevelOrder) {
        ExecutionDetails executionDetails = new ExecutionDetails();
        Cursor cursor = null;

        try {

            String[] columns = {"_id", "ScheduleID", "LocalId",
                    "ExecutionId", "ExecutionDetailsID", "AnswerId",
                    "ParentID", "HasBOM", "Observation",
                    "IsDeleted", "HasImages", "IsSlider",
                    "IsChanged", "AnswerDesc", "IsDisagreeResponse",
                    "TaskCount", "ShowAttachment", "IsRepeatQuestion",
                    "RepeatOrder", "RepeatQuestionId",
                    "FreeText", "AlternateText",
                    "isAlternateTextChanged", "IsObservationChanged",
                    "Latitude", "Longitude", "RepeatLevelId", "RepeatLevelOrder", "FormulaResultValue", "FormulaResultHeader"};

            // The answer id is bound as an argument rather than spliced into the SQL
            String[] selectionArgs = {String.valueOf(answerId)};

            // A repeat order or repeat level order of zero or less selects rows whose stored value
            // is 0. This makes "not repeated" an exact match rather than a wildcard. For example,
            // repeatOrder 2 with repeatLevelOrder 0 matches RepeatOrder = 2 AND RepeatLevelOrder =
            // 0.
            if (repeatLevelOrder > 0 && repeatOrder > 0)
            {
                cursor = database.query("PI_ChecklistExecutionDetails", columns, "AnswerId = ? AND "
                        + "ScheduleID = " + scheduleId + " AND " + "RepeatOrder = " + repeatOrder + " AND " +
                        "RepeatLevelOrder = " + repeatLevelOrder, selectionArgs, null, null, null);
            }
            else if(repeatLevelOrder > 0)
            {
                cursor = database.query("PI_ChecklistExecutionDetails", columns, "AnswerId = ? AND "
                        + "ScheduleID = " + scheduleId + " AND " + "RepeatOrder = 0 "+
                        " AND " + "RepeatLevelOrder = " + repeatLevelOrder, selectionArgs, null, null, null);
            }
            else if(repeatOrder > 0)
            {
                cursor = database.query("PI_ChecklistExecutionDetails", columns, "AnswerId = ? AND "
                        + "ScheduleID = " + scheduleId + " AND " + "RepeatOrder = " + repeatOrder +  " AND " +
                        "RepeatLevelOrder = 0" , selectionArgs, null, null, null);
            }
            else {
                cursor = database.query("PI_ChecklistExecutionDetails", columns, "AnswerId = ? AND "
                        + "ScheduleID = " + scheduleId + " AND " + "RepeatOrder = 0" +
                        " AND " + "RepeatLevelOrder = 0", selectionArgs, null, null, null);
            }
            while (cursor.moveToNext()) {

                executionDetails = new ExecutionDetails();
                // getColumnIndex returns -1 for a column missing from the projection, so every
                // column read here must stay in the columns array.
                executionDetails.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                executionDetails.setScheduleId(cursor.getLong(cursor.getColumnIndex("ScheduleID")));
                executionDetails.setExecutionId(cursor.getLong(cursor.getColumnIndex("ExecutionId")));
                executionDetails.setLocalDetailsId(cursor.getString(cursor.getColumnIndex("LocalId")));
                executionDetails.setExecutionDetailsId(cursor.getLong(cursor.getColumnIndex("ExecutionDetailsID")));
                executionDetails.setAnswerId(cursor.getInt(cursor.getColumnIndex("AnswerId")));
                executionDetails.setParentId(cursor.getInt(cursor.getColumnIndex("ParentID")));
                executionDetails.setObservation(cursor.getString(cursor.getColumnIndex("Observation")));
                executionDetails.setDeleted(cursor.getInt(cursor.getColumnIndex("IsDeleted")) == 1);
                executionDetails.setHasImages(cursor.getInt(cursor.getColumnIndex("HasImages")) == 1);
                executionDetails.setHasBOM(cursor.getInt(cursor.getColumnIndex("HasBOM")) == 1);
                executionDetails.setChanged(cursor.getInt(cursor.getColumnIndex("IsChanged")) == 1);
                executionDetails.setIsDisagreeResponse(cursor.getInt(cursor.getColumnIndex("IsDisagreeResponse")) == 1);
                executionDetails.setTaskCount(cursor.getInt(cursor.getColumnIndex("TaskCount")));
                executionDetails.setShowAttached(cursor.getInt(cursor.getColumnIndex("ShowAttachment")) == 1);
                executionDetails.setIsSlider(cursor.getInt(cursor.getColumnIndex("IsSlider")));
                executionDetails.setRepeatQuestion(cursor.getInt(cursor.getColumnIndex("IsRepeatQuestion")) == 1);
                executionDetails.setRepeatOrder(cursor.getInt(cursor.getColumnIndex("RepeatOrder")));
                executionDetails.setRepeatQuestionId(cursor.getString(cursor.getColumnIndex("RepeatQuestionId")));
                executionDetails.setDbFreeText(cursor.getString(cursor.getColumnIndex("FreeText")));
                executionDetails.setAlternateText(cursor.getString(cursor.getColumnIndex("AlternateText")));
                executionDetails.setAlternateTextChanged(cursor.getInt(cursor.getColumnIndex("isAlternateTextChanged")) == 1);
                executionDetails.setObservationChanged(cursor.getInt(cursor.getColumnIndex("IsObservationChanged")) == 1);
                // A null or non-numeric Latitude or Longitude throws here. The catch then returns
                // this partly filled object, not the empty default.
                executionDetails.setLatitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Latitude"))));
                executionDetails.setLongitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Longitude"))));
                executionDetails.setRepeatLevelId(cursor.getString(cursor.getColumnIndex("RepeatLevelId")));
                executionDetails.setRepeatLevelOrder(cursor.getInt(cursor.getColumnIndex("RepeatLevelOrder")));
                executionDetails.setFormulaResultValue(cursor.getString(cursor.getColumnIndex("FormulaResultValue")));
                executionDetails.setFormulaResultHeader(cursor.getInt(cursor.getColumnIndex("FormulaResultHeader")));

            }
        } catch (Exception e) {
            // Failures are not rethrown. The caller always gets an object back and must not read
            // success from its contents.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        finally {
            // The cursor is closed on every path, including after an exception, so no cursor
            // leaks.
            if(cursor != null)
            {cursor.close();}
        }
        return executionDetails;
    }

    /**
     * Returns every non-deleted row for this schedule, parent and answer, or an empty list when
     * none match.
     */
    public List<ExecutionDetails> getChecklistExecutionDetailsWithAnswerId(long scheduleId, long parentId, int answerId, int repeatOrder) {

        Cursor cursor = null;
        ArrayList<ExecutionDetails> record = new ArrayList<>();

        try {

            String[] columns = {"_id", "ScheduleID", "LocalId",
                    "ExecutionId", "ExecutionDetailsID", "AnswerId",
                    "ParentID", "Observation", "IsDeleted",
                    "HasImages", "IsChanged", "HasBOM", "AnswerDesc",
                    "IsDisagreeResponse", "TaskCount", "ShowAttachment",
                    "IsRepeatQuestion", "RepeatOrder", "RepeatQuestionId",
                    "FreeText", "IsObservationChanged",
                    "Latitude", "Longitude", "RepeatLevelId",
                    "RepeatLevelOrder", "FormulaResultValue", "FormulaResultHeader"};

            // Unlike getChecklistExecutionDetailsOnlyByAnswerID, a repeatOrder of zero or less
            // drops the RepeatOrder filter entirely. Rows of every repeat order are then returned,
            // not only those stored as 0.
            if (repeatOrder > 0) {
                cursor = database.query("PI_ChecklistExecutionDetails", columns, "ScheduleID = " + scheduleId + " AND " + "ParentID = " + parentId + " AND " +
                        "IsDeleted = 0 AND " + "RepeatOrder = " + repeatOrder + " AND " +
                        "AnswerId = " + answerId, null, null, null, null);
            }
            else
            {
                cursor = database.query("PI_ChecklistExecutionDetails", columns, "ScheduleID = " + scheduleId + " AND " + "ParentID = " + parentId + " AND " +
                        "IsDeleted = 0 AND " +
                        "AnswerId = " + answerId, null, null, null, null);
            }


            // If a row fails to map, the catch returns the rows added before it. The list can
            // therefore be shorter than the match count.
            while (cursor.moveToNext()) {

                ExecutionDetails executionDetails = new ExecutionDetails();
                executionDetails.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                executionDetails.setScheduleId(cursor.getLong(cursor.getColumnIndex("ScheduleID")));
                executionDetails.setExecutionId(cursor.getLong(cursor.getColumnIndex("ExecutionId")));
                executionDetails.setLocalDetailsId(cursor.getString(cursor.getColumnIndex("LocalId")));
                executionDetails.setExecutionDetailsId(cursor.getLong(cursor.getColumnIndex("ExecutionDetailsID")));
                executionDetails.setAnswerId(cursor.getInt(cursor.getColumnIndex("AnswerId")));
                executionDetails.setParentId(cursor.getInt(cursor.getColumnIndex("ParentID")));
                executionDetails.setObservation(cursor.getString(cursor.getColumnIndex("Observation")));
                executionDetails.setDeleted(cursor.getInt(cursor.getColumnIndex("IsDeleted")) == 1);
                executionDetails.setHasImages(cursor.getInt(cursor.getColumnIndex("HasImages")) == 1);
                executionDetails.setChanged(cursor.getInt(cursor.getColumnIndex("IsChanged")) == 1);
                executionDetails.setHasBOM(cursor.getInt(cursor.getColumnIndex("HasBOM")) == 1);
                executionDetails.setAnswerDescription(cursor.getString(cursor.getColumnIndex("AnswerDesc")));
                executionDetails.setIsDisagreeResponse(cursor.getInt(cursor.getColumnIndex("IsDisagreeResponse")) == 1);
                executionDetails.setTaskCount(cursor.getInt(cursor.getColumnIndex("TaskCount")));
                executionDetails.setShowAttached(cursor.getInt(cursor.getColumnIndex("ShowAttachment")) == 1);
                executionDetails.setRepeatQuestion(cursor.getInt(cursor.getColumnIndex("IsRepeatQuestion")) == 1);
                executionDetails.setRepeatOrder(cursor.getInt(cursor.getColumnIndex("RepeatOrder")));
                executionDetails.setRepeatQuestionId(cursor.getString(cursor.getColumnIndex("RepeatQuestionId")));
                executionDetails.setDbFreeText(cursor.getString(cursor.getColumnIndex("FreeText")));
                executionDetails.setObservationChanged(cursor.getInt(cursor.getColumnIndex("IsObservationChanged")) == 1);
                executionDetails.setLatitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Latitude"))));
                executionDetails.setLongitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Longitude"))));
                executionDetails.setRepeatLevelId(cursor.getString(cursor.getColumnIndex("RepeatLevelId")));
                executionDetails.setRepeatLevelOrder(cursor.getInt(cursor.getColumnIndex("RepeatLevelOrder")));
                executionDetails.setFormulaResultValue(cursor.getString(cursor.getColumnIndex("FormulaResultValue")));
                executionDetails.setFormulaResultHeader(cursor.getInt(cursor.getColumnIndex("FormulaResultHeader")));
                record.add(executionDetails);
            }
        } catch (Exception e) {
            // Errors are shown as a Toast and swallowed, so an empty list can mean "no rows" or
            // "query failed".
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        finally {
            if(cursor != null)
            {cursor.close();}
        }
        return record;
    }

    /**
     * Returns 0 when no activity matches or the query fails. If several rows match, the last one
     * read wins.
     */
    public long getChecklistId(long bpmActivityId) {
        Cursor cursor = null;
        long checklistId = 0;
        try {

            String[] columns = {"BPMActivitiesId", "ActivityName", "ActivityType", "DurationType", "SortOrder",
                    "AllowParallel", "BaseChecklistId", "DurationInterval", "ParentID", "PhaseId",
                    "PI_UserGroupId", "ChecklistId", "BpmDefId", "ReInspectionRequired", "isShowAlternateText", "IsAllowClone", "IsAllowMultipleUsers" };
            cursor = database.query("PI_WorkflowActivities", columns, "BPMActivitiesId = " + bpmActivityId, null, null, null, null);

            while (cursor.moveToNext()) {

                // ChecklistId is read as an int and widened to the long result.
                checklistId = cursor.getInt(cursor.getColumnIndex("ChecklistId"));

            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        finally {
            if(cursor != null)
            {cursor.close();}
        }
        return checklistId;
    }


    /**
     * Returns null when the checklist is missing or the query fails.
     */
    public String getChecklistName(int checklistId) {

        Cursor cursor = null;
        String checklistName = null;
        try {

            String[] columns = {"_id", "ChecklistName", "ChecklistId"};

            // The id is compared as a quoted literal, not a bare number as in the other queries
            // here.
            cursor = database.query("PI_Checklist", columns, "ChecklistId = \'" + checklistId + "\'", null, null, null, null);

            while (cursor.moveToNext()) {

                checklistName = cursor.getString(cursor.getColumnIndex("ChecklistName"));
            }

        } catch (Exception e) {
            checklistName = null;
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        finally {
            if(cursor != null)
            {cursor.close();}
        }

        return checklistName;
    }


    /**
     * Returns null when no configuration row matches or the query fails.
     */
    public String getColorType(long configId) {

        Cursor cursor = null;
        String colorCode = null;
        try {

            String[] columns = {"ChecklistID", "ChecklistConfigID", "ColorCode"};

            cursor = database.query("PI_ChecklistConfiguration", columns, "ChecklistConfigID = " + configId, null, null, null, "SortOrder ASC");

            // Rows come back by ascending SortOrder and each one overwrites colorCode. The row
            // with the highest SortOrder therefore decides the result. For example, SortOrder 1
            // gives red and 3 gives blue, so the result is blue.
            while (cursor.moveToNext()) {

                colorCode = cursor.getString(cursor.getColumnIndex("ColorCode"));
            }

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        finally {
            if(cursor != null)
            {cursor.close();}
        }

        return colorCode;
    }

    /**
     * Returns one Comments entry per PI_Comments row for the project, or an empty list when there
     * are none or the query fails.
     */
    public List<Comments> getComments(long projectId) {

        ArrayList<Comments> record = new ArrayList<>();
        Cursor cursor = null;

        try {

            String[] columns = {"ProjectId", "ActivityName", "EmployeeId",
                    "EmployeeName", "Observation"};
            cursor = database.query("PI_Comments", columns, "ProjectId = " + projectId, null, null, null, null);

            while (cursor.moveToNext()) {

                Comments comments = new Comments();
                comments.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
                comments.setActivityName(cursor.getString(cursor.getColumnIndex("ActivityName")));
                comments.setEmployeeName(cursor.getString(cursor.getColumnIndex("EmployeeName")));
                comments.setEmployeeId(cursor.getLong(cursor.getColumnIndex("EmployeeId")));
                comments.setObservation(cursor.getString(cursor.getColumnIndex("Observation")));
                record.add(comments);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        finally {
            if(cursor != null)
            {cursor.close();}
        }
        return record;
    }

    public List<ObjectContacts> getContactsByObjectID(long objectId) {

        String query;

        // Restricts contacts to those referring to this object that are also flagged
        // isObjectContact = 1.
        query = "ContactRefId = "+objectId +
                " AND " + "isObjectContact" + " = 1";

        return objectContactCommonQuery(query);
    }

    /**
     * Returns null when no contact has this Value or the query fails.
     */
    public ObjectContacts getContactsByValue(long value) {

        Cursor cursor = null;
        ObjectContacts objectContacts = null;

        try {

            String[] columns = {"_id", "Value", "ContactName", "Telephone",
                    "EmailID", "ContactRefId", "Type", "isMainContact",
                    "SendReportMail", "isObjectContact", "RoleId", "RoleName"};
            cursor = database.query("PI_ObjectContacts", columns, "Value = " + value, null, null, null, null);

            while (cursor.moveToNext()) {

                // The object from the previous row is passed back in, with null on the first row.
                // The value left after the loop comes from the last row read.
                objectContacts = objectContactsCommonSetValues(objectContacts, cursor);

            }

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        finally {
            if(cursor != null)
            {cursor.close();}
        }

        return objectContacts;
    }


}
