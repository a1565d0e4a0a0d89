package com.drameno.proinspector;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Object.ObjectMapping;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads inspection objects and checklist execution details from the local SQLite tables. Both
 * public fields must be assigned before any call: queries run against database, and any error is
 * shown as a Toast through context.
 */
public class InspectionSQLAdapter
{

    public Context context;
    public SQLiteDatabase database;


    /**
     * Returns every PI_Object row whose EntityId equals entityId, with no parent or type
     * filtering. On any error it returns the rows read so far, possibly none, and never null.
     */
    public List<com.drameno.proinspector.Enterprise.Object.Object> getObjectWBS(String entityId)
    {
        List<com.drameno.proinspector.Enterprise.Object.Object> object_mappingList = new ArrayList<>();
        Cursor cursor = null;
        try
        {
            String whereClause = "";
            whereClause += "EntityId = ?";

            String[] columns = new String[]{
                    "_id",
                    "ObjectID",
                    "ObjectName",
                    "ObjectLatitude",
                    "Objectlongitude",
                    "EntityId",
                    "ObjectType"};

            // entityId is passed as a bound argument rather than concatenated. Android rejects a
            // null bind value with an exception, which the catch below turns into a Toast and an
            // empty list.
            cursor = this.database.query("PI_Object", columns, whereClause, new String[]{entityId}, null, null, null);

            // Each lookup below names a column from the projection above. getColumnIndex returns
            // -1 for a name that is absent, and reading index -1 throws, so a column renamed in
            // one place must be renamed in both.
            while (cursor.moveToNext()) {
                com.drameno.proinspector.Enterprise.Object.Object object_mapping = new com.drameno.proinspector.Enterprise.Object.Object();
                object_mapping.setObjectId(cursor.getString(cursor.getColumnIndex("ObjectID")));
                object_mapping.setObjectName(cursor.getString(cursor.getColumnIndex("ObjectName")));
                object_mapping.setLatitude(cursor.getString(cursor.getColumnIndex("ObjectLatitude")));
                object_mapping.setLongitude(cursor.getString(cursor.getColumnIndex("Objectlongitude")));
                object_mapping.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
                object_mapping.setObjectType(cursor.getInt(cursor.getColumnIndex("ObjectType")));
                object_mappingList.add(object_mapping);
            }
        }
        catch(Exception ex)
        {
            // Any failure, including one partway through the rows, ends the loop here. The caller
            // gets the objects added before it and cannot tell this apart from a short result.
            // Toast needs a thread with a Looper, so this path is meant for the UI thread.
            Toast.makeText(this.context,ex.getMessage(),Toast.LENGTH_SHORT).show();
        }
        finally
        {
            // The cursor is closed on both the normal and the error path. Without this, an early
            // exception would leave the query cursor open.
            if (cursor != null) {
                cursor.close();
            }
        }

        return object_mappingList;
    }

    /**
     * Returns the children of parentObjectId under entityId. When the schedule has at least one
     * object mapping, only objects whose ObjectType appears in that first mapping's list are kept.
     */
    public List<com.drameno.proinspector.Enterprise.Object.Object> getObjectWBS(String entityId,int parentObjectId,long scheduleId)
    {
        List<com.drameno.proinspector.Enterprise.Object.Object> object_mappingList = new ArrayList<>();
        Cursor cursor = null;
        try
        {


            String[] columns = new String[]{
                    "_id",
                    "ObjectID",
                    "ObjectName",
                    "ObjectLatitude",
                    "Objectlongitude",
                    "EntityId",
                    "ParentObjectId",
                    "ObjectType"};

            // Mappings are loaded once per call, before the query, and the same list is applied to
            // every row.
            List<ObjectMapping> objectMappingsList = getObjectMapping(scheduleId);
            String whereClause = "";
            // parentObjectId is an int, so it always renders as plain digits. For example, 7 gives
            // "EntityId = ? AND ParentObjectId = 7".
            whereClause += "EntityId = ? AND ParentObjectId = " + parentObjectId;
            cursor = this.database.query("PI_Object", columns, whereClause, new String[]{entityId}, null, null, null);

            while (cursor.moveToNext()) {
                com.drameno.proinspector.Enterprise.Object.Object object_mapping = new com.drameno.proinspector.Enterprise.Object.Object();
                object_mapping.setObjectId(cursor.getString(cursor.getColumnIndex("ObjectID")));
                object_mapping.setObjectName(cursor.getString(cursor.getColumnIndex("ObjectName")));
                object_mapping.setLatitude(cursor.getString(cursor.getColumnIndex("ObjectLatitude")));
                object_mapping.setLongitude(cursor.getString(cursor.getColumnIndex("Objectlongitude")));
                object_mapping.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
                object_mapping.setObjectType(cursor.getInt(cursor.getColumnIndex("ObjectType")));

                // With a mapping present, keep only objects whose type is listed in the first mapping
                if(objectMappingsList.size()>0) {
                    // The list is comma-separated integers. For example, "3,5" keeps objects of
                    // type 3 or 5 and drops all others.
                    String objectTypeIds = objectMappingsList.get(0).getObjectTypeIds();
                    String[] objectTypeIdsArry = objectTypeIds.split(",");

                    for(int i=0;i<objectTypeIdsArry.length;i++)
                    {
                        // Integer.valueOf does not trim, so a token such as " 5" throws
                        // NumberFormatException. That exception ends the whole method through the
                        // catch below, returning only the objects already added.
                        int val = Integer.valueOf(objectTypeIdsArry[i]);
                        // Every matching token adds the object again, so a type listed twice in
                        // the string yields the same object twice in the result.
                        if(val == object_mapping.getObjectType())
                        {
                            object_mappingList.add(object_mapping);
                        }

                    }
                }
                else
                    object_mappingList.add(object_mapping);
            }
        }
        catch(Exception ex)
        {
            Toast.makeText(this.context,ex.getMessage(),Toast.LENGTH_SHORT).show();
        }
        finally
        {
            if (cursor != null) {
                cursor.close();
            }
        }

        return object_mappingList;
    }


    /**
     * Reads the changed execution details and stamps each one with targetScheduleId. The
     * IsExeCopyResponse column is selected but not copied into the result.
     */
    public List<ExecutionDetails> getOfflineChangedExecutionDetails(long scheduleId,long targetScheduleId)
    {
        List<ExecutionDetails> objExecution = new ArrayList<>();
        Cursor cursor = null;
        try
        {
            String[] columns = new String[]{"_id",
                    "ScheduleID",
                    "LocalId",
                    "ExecutionId",
                    "ExecutionDetailsID",
                    "AnswerId",
                    "ParentID",
                    "ScaleValue",
                    "HasBOM",
                    "Observation",
                    "IsDeleted",
                    "HasImages",
                    "IsChanged",
                    "IsSlider",
                    "AnswerDesc",
                    "IsDisagreeResponse",
                    "TaskCount","ShowAttachment","IsRepeatQuestion","RepeatOrder","RepeatQuestionId","FreeText","AlternateText","isAlternateTextChanged","IsObservationChanged","Latitude","Longitude","RepeatLevelId","RepeatLevelOrder","IsExeCopyResponse","FormulaResultValue","FormulaResultHeader"};

            String whereClause = "";
            whereClause += "ScheduleID = " + scheduleId + " AND IsDeleted = " + 0 + "  AND IsChanged = " + 1 + " OR IsExeCopyResponse = "+1+" ";

            cursor = this.database.query("PI_ChecklistExecutionDetails", columns, whereClause, null, null, null, null);

            while (cursor.moveToNext())
            {
                ExecutionDetails executionDetails = new ExecutionDetails();
                executionDetails.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                // The stored ScheduleID is ignored. Every returned detail carries
                // targetScheduleId, while _id, LocalId and ExecutionDetailsID remain those of the
                // source row.
                executionDetails.setScheduleId(targetScheduleId);
                executionDetails.setExecutionId(cursor.getLong(cursor.getColumnIndex("ExecutionId")));

                executionDetails.setLocalDetailsId(cursor.getString(cursor.getColumnIndex("LocalId")));
                executionDetails.setExecutionDetailsId(cursor.getLong(cursor.getColumnIndex("ExecutionDetailsID")));
                executionDetails.setAnswerId(cursor.getInt(cursor.getColumnIndex("AnswerId")));
                executionDetails.setParentId(cursor.getInt(cursor.getColumnIndex("ParentID")));
                executionDetails.setObservation(cursor.getString(cursor.getColumnIndex("Observation")));

                int isDeletedVal = cursor.getInt(cursor.getColumnIndex("IsDeleted"));
                // Flags are stored as integers, and only the value 1 maps to true. Any other
                // value, such as 2 or -1, reads as false. The same rule applies to every flag
                // below.
                executionDetails.setDeleted(isDeletedVal == 1);

                int hasImageVal = cursor.getInt(cursor.getColumnIndex("HasImages"));
                executionDetails.setHasImages(hasImageVal == 1);

                int isChangedVal = cursor.getInt(cursor.getColumnIndex("IsChanged"));
                executionDetails.setChanged(isChangedVal == 1);

                int hasBOMVal = cursor.getInt(cursor.getColumnIndex("HasBOM"));
                executionDetails.setHasBOM(hasBOMVal == 1);

                executionDetails.setAnswerDescription(cursor.getString(cursor.getColumnIndex("AnswerDesc")));

                int isDisagreeResponseVal = cursor.getInt(cursor.getColumnIndex("IsDisagreeResponse"));
                executionDetails.setIsDisagreeResponse(isDisagreeResponseVal==1);

                int taskCount = cursor.getInt(cursor.getColumnIndex("TaskCount"));
                executionDetails.setTaskCount(taskCount);

                int showAttachment = cursor.getInt(cursor.getColumnIndex("ShowAttachment"));
                executionDetails.setShowAttached(showAttachment==1);
                // Unlike the other lookups, this one throws IllegalArgumentException when the
                // column is missing instead of returning -1. Either way, the exception lands in
                // the catch.
                double scalerValue = cursor.getDouble(cursor.getColumnIndexOrThrow("ScaleValue"));
                executionDetails.setScaleValue(scalerValue);
                int isSlider = cursor.getInt(cursor.getColumnIndex("IsSlider"));
                // IsSlider is passed through as the raw integer rather than reduced to a boolean,
                // so values other than 0 and 1 survive.
                executionDetails.setIsSlider(isSlider);

                int IsRepeatQuestion = cursor.getInt(cursor.getColumnIndex("IsRepeatQuestion"));
                executionDetails.setRepeatQuestion(IsRepeatQuestion==1);

                int RepeatOrder = cursor.getInt(cursor.getColumnIndex("RepeatOrder"));
                executionDetails.setRepeatOrder(RepeatOrder);

                String RepeatQuestionId = cursor.getString(cursor.getColumnIndex("RepeatQuestionId"));
                executionDetails.setRepeatQuestionId(RepeatQuestionId);

                String freeText = cursor.getString(cursor.getColumnIndex("FreeText"));
                executionDetails.setDbFreeText(freeText);

                String alternateText = cursor.getString(cursor.getColumnIndex("AlternateText"));
                executionDetails.setAlternateText(alternateText);

                int isAlternateTextChanged = cursor.getInt(cursor.getColumnIndex("isAlternateTextChanged"));
                executionDetails.setAlternateTextChanged(isAlternateTextChanged==1);

                int IsObservationChanged = cursor.getInt(cursor.getColumnIndex("IsObservationChanged"));
                executionDetails.setObservationChanged(IsObservationChanged==1);

                String latitude = cursor.getString(cursor.getColumnIndex("Latitude"));
                // Coordinates are stored as text and parsed here. A NULL or non-numeric value
                // throws, which stops the loop, so every later row in the cursor is left out of
                // the result.
                executionDetails.setLatitude(Double.parseDouble(latitude));

                String longitude = cursor.getString(cursor.getColumnIndex("Longitude"));
                executionDetails.setLongitude(Double.parseDouble(longitude));

                String repeatLevelId = cursor.getString(cursor.getColumnIndex("RepeatLevelId"));
                executionDetails.setRepeatLevelId(repeatLevelId);

                int RepeatLevelOrder = cursor.getInt(cursor.getColumnIndex("RepeatLevelOrder"));
                executionDetails.setRepeatLevelOrder(RepeatLevelOrder);

                String formulaResultValue = cursor.getString(cursor.getColumnIndex("FormulaResultValue"));
                executionDetails.setFormulaResultValue(formulaResultValue);

                int formulaResultHeader = cursor.getInt(cursor.getColumnIndex("FormulaResultHeader"));
                executionDetails.setFormulaResultHeader(formulaResultHeader);

                objExecution.add(executionDetails);
            }
        }
        catch (Exception ex)
        {
            // On error the caller receives the details read so far, not null.
            Toast.makeText(this.context,ex.getMessage(),Toast.LENGTH_SHORT).show();
        }
        finally
        {
            if (cursor != null) {
                cursor.close();
            }
        }

        return objExecution;
    }


    /**
     * Returns all non-deleted execution details of scheduleId, each keeping its stored ScheduleID.
     * ScaleValue is neither selected nor set here, unlike in the two targetScheduleId variants.
     */
    public List<ExecutionDetails> getOfflineChecklistExecutionDetails(long scheduleId)
    {
        getInspectionDetails(scheduleId);
        List<ExecutionDetails> objExecution = new ArrayList<>();
        Cursor cursor = null;
        try
        {
            String[] columns = new String[]{"_id",
                    "ScheduleID",
                    "LocalId",
                    "ExecutionId",
                    "ExecutionDetailsID",
                    "AnswerId",
                    "ParentID",
                    "IsSlider",
                    "Observation",
                    "IsDeleted",
                    "HasImages",
                    "HasBOM",
                    "IsChanged",
                    "AnswerDesc",
                    "IsDisagreeResponse",
                    "TaskCount","ShowAttachment","IsRepeatQuestion","RepeatOrder","RepeatQuestionId","FreeText",
                    "AlternateText","isAlternateTextChanged","IsObservationChanged","Latitude","Longitude","RepeatLevelId","RepeatLevelOrder",
                    "FormulaResultValue","FormulaResultHeader"};

            String whereClause = "";
            // scheduleId is a long concatenated directly into the clause. For example, 42 gives
            // "ScheduleID = 42 AND IsDeleted = 0". Rows with IsChanged set or unset are both
            // returned.
            whereClause += "ScheduleID = " + scheduleId + " AND IsDeleted = " + 0;
            cursor = this.database.query("PI_ChecklistExecutionDetails", columns, whereClause, null, null, null, null);

            while (cursor.moveToNext())
            {
                ExecutionDetails executionDetails = new ExecutionDetails();
                executionDetails.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                // This overload keeps the ScheduleID read from the row, so every result equals the
                // scheduleId argument.
                executionDetails.setScheduleId(cursor.getLong(cursor.getColumnIndex("ScheduleID")));
                executionDetails.setExecutionId(cursor.getLong(cursor.getColumnIndex("ExecutionId")));
                executionDetails.setLocalDetailsId(cursor.getString(cursor.getColumnIndex("LocalId")));
                executionDetails.setExecutionDetailsId(cursor.getLong(cursor.getColumnIndex("ExecutionDetailsID")));
                executionDetails.setAnswerId(cursor.getInt(cursor.getColumnIndex("AnswerId")));
                executionDetails.setParentId(cursor.getInt(cursor.getColumnIndex("ParentID")));
                executionDetails.setObservation(cursor.getString(cursor.getColumnIndex("Observation")));

                int isDeletedVal = cursor.getInt(cursor.getColumnIndex("IsDeleted"));
                executionDetails.setDeleted(isDeletedVal == 1);

                int hasImageVal = cursor.getInt(cursor.getColumnIndex("HasImages"));
                executionDetails.setHasImages(hasImageVal == 1);

                int isChangedVal = cursor.getInt(cursor.getColumnIndex("IsChanged"));
                executionDetails.setChanged(isChangedVal == 1);

                int hasBOMVal = cursor.getInt(cursor.getColumnIndex("HasBOM"));
                executionDetails.setHasBOM(hasBOMVal == 1);

                executionDetails.setAnswerDescription(cursor.getString(cursor.getColumnIndex("AnswerDesc")));

                int isDisagreeResponseVal = cursor.getInt(cursor.getColumnIndex("IsDisagreeResponse"));
                executionDetails.setIsDisagreeResponse(isDisagreeResponseVal==1);

                int taskCount = cursor.getInt(cursor.getColumnIndex("TaskCount"));
                executionDetails.setTaskCount(taskCount);

                int showAttachment = cursor.getInt(cursor.getColumnIndex("ShowAttachment"));
                executionDetails.setShowAttached(showAttachment==1);

                int isSlider = cursor.getInt(cursor.getColumnIndex("IsSlider"));
                executionDetails.setIsSlider(isSlider);

                int IsRepeatQuestion = cursor.getInt(cursor.getColumnIndex("IsRepeatQuestion"));
                executionDetails.setRepeatQuestion(IsRepeatQuestion==1);

                int RepeatOrder = cursor.getInt(cursor.getColumnIndex("RepeatOrder"));
                executionDetails.setRepeatOrder(RepeatOrder);

                String RepeatQuestionId = cursor.getString(cursor.getColumnIndex("RepeatQuestionId"));
                executionDetails.setRepeatQuestionId(RepeatQuestionId);

                String freeText = cursor.getString(cursor.getColumnIndex("FreeText"));
                executionDetails.setDbFreeText(freeText);

                String alternateText = cursor.getString(cursor.getColumnIndex("AlternateText"));
                executionDetails.setAlternateText(alternateText);

                int isAlternateTextChanged = cursor.getInt(cursor.getColumnIndex("isAlternateTextChanged"));
                executionDetails.setAlternateTextChanged(isAlternateTextChanged==1);

                int IsObservationChanged = cursor.getInt(cursor.getColumnIndex("IsObservationChanged"));
                executionDetails.setObservationChanged(IsObservationChanged==1);

                String latitude = cursor.getString(cursor.getColumnIndex("Latitude"));
                executionDetails.setLatitude(Double.parseDouble(latitude));

                String longitude = cursor.getString(cursor.getColumnIndex("Longitude"));
                executionDetails.setLongitude(Double.parseDouble(longitude));

                String repeatLevelId = cursor.getString(cursor.getColumnIndex("RepeatLevelId"));
                executionDetails.setRepeatLevelId(repeatLevelId);

                int RepeatLevelOrder = cursor.getInt(cursor.getColumnIndex("RepeatLevelOrder"));
                executionDetails.setRepeatLevelOrder(RepeatLevelOrder);

                String formulaResultValue = cursor.getString(cursor.getColumnIndex("FormulaResultValue"));
                executionDetails.setFormulaResultValue(formulaResultValue);

                int formulaResultHeader = cursor.getInt(cursor.getColumnIndex("FormulaResultHeader"));
                executionDetails.setFormulaResultHeader(formulaResultHeader);

                objExecution.add(executionDetails);
            }
        }
        catch (Exception ex)
        {
            Toast.makeText(this.context,ex.getMessage(),Toast.LENGTH_SHORT).show();
        }
        finally
        {
            if (cursor != null) {
                cursor.close();
            }
        }

        return objExecution;
    }


    /**
     * Same selection as the single-argument overload, but every result carries targetScheduleId
     * instead of scheduleId. Rows are read from the source schedule, and no rows are read from the
     * target.
     */
    public List<ExecutionDetails> getOfflineChecklistExecutionDetails(long scheduleId,long targetScheduleId)
    {
        getInspectionDetails(scheduleId);
        List<ExecutionDetails> objExecution = new ArrayList<>();
        Cursor cursor = null;
        try
        {
            String[] columns = new String[]{"_id",
                    "ScheduleID",
                    "LocalId",
                    "ExecutionId",
                    "ExecutionDetailsID",
                    "AnswerId",
                    "ParentID",
                    "IsSlider",
                    "Observation",
                    "IsDeleted",
                    "HasImages",
                    "HasBOM",
                    "IsChanged",
                    "AnswerDesc",
                    "IsDisagreeResponse",
                    "TaskCount","ShowAttachment","IsRepeatQuestion","RepeatOrder","RepeatQuestionId","FreeText",
                    "AlternateText","isAlternateTextChanged","IsObservationChanged","Latitude","Longitude","RepeatLevelId","RepeatLevelOrder",
                    "FormulaResultValue","FormulaResultHeader"};

            String whereClause = "";
            whereClause += "ScheduleID = " + scheduleId + " AND IsDeleted = " + 0;
            cursor = this.database.query("PI_ChecklistExecutionDetails", columns, whereClause, null, null, null, null);

            while (cursor.moveToNext())
            {
                ExecutionDetails executionDetails = new ExecutionDetails();
                executionDetails.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                // Only the schedule id is replaced. The row ids, LocalId and answer data are
                // copied unchanged from the source schedule.
                executionDetails.setScheduleId(targetScheduleId);
                executionDetails.setExecutionId(cursor.getLong(cursor.getColumnIndex("ExecutionId")));
                executionDetails.setLocalDetailsId(cursor.getString(cursor.getColumnIndex("LocalId")));
                executionDetails.setExecutionDetailsId(cursor.getLong(cursor.getColumnIndex("ExecutionDetailsID")));
                executionDetails.setAnswerId(cursor.getInt(cursor.getColumnIndex("AnswerId")));
                executionDetails.setParentId(cursor.getInt(cursor.getColumnIndex("ParentID")));
                executionDetails.setObservation(cursor.getString(cursor.getColumnIndex("Observation")));

                int isDeletedVal = cursor.getInt(cursor.getColumnIndex("IsDeleted"));
                executionDetails.setDeleted(isDeletedVal == 1);

                int hasImageVal = cursor.getInt(cursor.getColumnIndex("HasImages"));
                executionDetails.setHasImages(hasImageVal == 1);

                int isChangedVal = cursor.getInt(cursor.getColumnIndex("IsChanged"));
                executionDetails.setChanged(isChangedVal == 1);

                int hasBOMVal = cursor.getInt(cursor.getColumnIndex("HasBOM"));
                executionDetails.setHasBOM(hasBOMVal == 1);

                executionDetails.setAnswerDescription(cursor.getString(cursor.getColumnIndex("AnswerDesc")));

                int isDisagreeResponseVal = cursor.getInt(cursor.getColumnIndex("IsDisagreeResponse"));
                executionDetails.setIsDisagreeResponse(isDisagreeResponseVal==1);

                int taskCount = cursor.getInt(cursor.getColumnIndex("TaskCount"));
                executionDetails.setTaskCount(taskCount);

                int showAttachment = cursor.getInt(cursor.getColumnIndex("ShowAttachment"));
                executionDetails.setShowAttached(showAttachment==1);

                int isSlider = cursor.getInt(cursor.getColumnIndex("IsSlider"));
                executionDetails.setIsSlider(isSlider);

                int IsRepeatQuestion = cursor.getInt(cursor.getColumnIndex("IsRepeatQuestion"));
                executionDetails.setRepeatQuestion(IsRepeatQuestion==1);

                int RepeatOrder = cursor.getInt(cursor.getColumnIndex("RepeatOrder"));
                executionDetails.setRepeatOrder(RepeatOrder);

                String RepeatQuestionId = cursor.getString(cursor.getColumnIndex("RepeatQuestionId"));
                executionDetails.setRepeatQuestionId(RepeatQuestionId);

                String freeText = cursor.getString(cursor.getColumnIndex("FreeText"));
                executionDetails.setDbFreeText(freeText);

                String alternateText = cursor.getString(cursor.getColumnIndex("AlternateText"));
                executionDetails.setAlternateText(alternateText);

                int isAlternateTextChanged = cursor.getInt(cursor.getColumnIndex("isAlternateTextChanged"));
                executionDetails.setAlternateTextChanged(isAlternateTextChanged==1);

                int IsObservationChanged = cursor.getInt(cursor.getColumnIndex("IsObservationChanged"));
                executionDetails.setObservationChanged(IsObservationChanged==1);

                String latitude = cursor.getString(cursor.getColumnIndex("Latitude"));
                executionDetails.setLatitude(Double.parseDouble(latitude));

                String longitude = cursor.getString(cursor.getColumnIndex("Longitude"));
                executionDetails.setLongitude(Double.parseDouble(longitude));

                String repeatLevelId = cursor.getString(cursor.getColumnIndex("RepeatLevelId"));
                executionDetails.setRepeatLevelId(repeatLevelId);

                int RepeatLevelOrder = cursor.getInt(cursor.getColumnIndex("RepeatLevelOrder"));
                executionDetails.setRepeatLevelOrder(RepeatLevelOrder);

                String formulaResultValue = cursor.getString(cursor.getColumnIndex("FormulaResultValue"));
                executionDetails.setFormulaResultValue(formulaResultValue);

                int formulaResultHeader = cursor.getInt(cursor.getColumnIndex("FormulaResultHeader"));
                executionDetails.setFormulaResultHeader(formulaResultHeader);

                objExecution.add(executionDetails);
            }
        }
        catch (Exception ex)
        {
            Toast.makeText(this.context,ex.getMessage(),Toast.LENGTH_SHORT).show();
        }
        finally
        {
            if (cursor != null) {
                cursor.close();
            }
        }

        return objExecution;
    }

}
