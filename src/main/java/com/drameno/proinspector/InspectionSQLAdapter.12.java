package com.drameno.proinspector;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import java.util.ArrayList;
import java.util.List;

/**
 * Thin read-only helper over PI_ChecklistExecutionDetails. Both public fields must be assigned
 * before any call. Every query method catches its own exceptions and shows the message as a toast,
 * so callers get a null or partial result rather than an exception.
 */
@SuppressWarnings("ConstantConditions")
public class InspectionSQLAdapter {

    public SQLiteDatabase database;
    public Context context;

    /**
     * Returns the observation text for the given answer, or null when no row matches or the query
     * fails. If several rows share the answer id, the last row the cursor returns wins.
     */
    public String getChecklistExecutionDetailsDescription(final long answerId) {
        String answerDescription = null;
        Cursor cursor = null;
        try {
            String []columns = {
                    "LocalId",
                    "ExecutionId",
                    "ExecutionDetailsID",
                    "AnswerId",
                    "ParentID",
                    "Observation",
                    "IsSlider",
                    "ScaleValue"
            };

            cursor = database.query("PI_ChecklistExecutionDetails", columns,
                    "AnswerId = "+answerId,null,null,null,null);
            while (cursor.moveToNext()) {
                // Only a stored value of exactly 1 marks a slider; any other integer takes the
                // plain observation path.
                boolean isSlider = cursor.getInt(cursor.getColumnIndex("IsSlider")) == 1;
                if (isSlider) {
                    answerDescription = cursor.getString(cursor.getColumnIndex("Observation"));
                    // A slider row falls back to its scale value only when the observation is an
                    // empty string. A null observation stays null and skips the fallback.
                    if (answerDescription != null && answerDescription.isEmpty()) {
                        answerDescription = cursor.getString(cursor.getColumnIndex("ScaleValue"));
                    }
                } else {
                    answerDescription = cursor.getString(cursor.getColumnIndex("Observation"));
                }
            }
        } catch (Exception e) {
            // Reached when the query fails, or when the result lacks a requested column. A null
            // database also ends up here, so context must still be valid to show the message.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            // The cursor stays null when the query itself threw, so it is closed only if one was
            // opened.
            if (cursor != null) {
                cursor.close();
            }
        }
        return answerDescription;
    }

    /**
     * Matches on both answer id and local id. Free text takes priority over the answer
     * description, and the last matching row decides the result.
     */
    public String getChecklistExecutionDetailsDescriptionWithLocalId(final long answerId, final String localId) {
        String answerDesc = null;
        Cursor cursor = null;
        try {
            String []columns = {
                    "FreeText",
                    "AnswerDesc"
            };

            cursor = database.query("PI_ChecklistExecutionDetails", columns,
                    "AnswerId = "+answerId+" AND LocalId = ?",new String[]{String.valueOf(localId)},null,null,null);
            while (cursor.moveToNext()) {
                answerDesc = cursor.getString(cursor.getColumnIndex("FreeText"));
                // Fall back to the answer description when no free text was entered
                if (answerDesc == null || answerDesc.equals("")) {
                    answerDesc = cursor.getString(cursor.getColumnIndex("AnswerDesc"));
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return answerDesc;
    }

    /**
     * Returns the free text of the last row with this local id. Returns null when nothing matches,
     * when the stored value is NULL, or on error.
     */
    public String getChecklistExecutionDetailsFreeText(final String localId) {
        String freeText = null;
        Cursor cursor = null;
        try {
            String []columns = {
                    "FreeText"
            };

            // Same rule as above: a null localId is bound as the text "null".
            cursor = database.query("PI_ChecklistExecutionDetails", columns,
                    "LocalId = ?",new String[]{String.valueOf(localId)},null,null,null);
            while (cursor.moveToNext()) {
                freeText = cursor.getString(cursor.getColumnIndex("FreeText"));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return freeText;
    }

    /**
     * Lists the children of a parent within a schedule that are flagged both deleted and disagree
     * responses. The returned list is never null. It is empty when nothing matches, and partial if
     * a row fails to convert.
     */
    public List<ExecutionDetails> getChecklistExecutionDetailsDisagreeResponse(final long scheduleId, final long parentId) {
        List<ExecutionDetails> executionDetailsList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String []columns = {
                    "_id",
                    "ScheduleID",
                    "LocalId",
                    "ExecutionId",
                    "ExecutionDetailsID",
                    "AnswerId",
                    "ParentID",
                    "Observation",
                    "IsDeleted",
                    "HasImages",
                    "IsChanged",
                    "HasBOM",
                    "AnswerDesc",
                    "IsDisagreeResponse",
                    "TaskCount",
                    "ShowAttachment",
                    "IsRepeatQuestion",
                    "RepeatOrder",
                    "RepeatQuestionId",
                    "FreeText",
                    "IsObservationChanged",
                    "Latitude",
                    "Longitude",
                    "RepeatLevelId",
                    "RepeatLevelOrder",
                    "FormulaResultValue",
                    "FormulaResultHeader"
            };

            // Both flags must equal 1, so rows holding any other value in either column are
            // excluded.
            cursor = database.query("PI_ChecklistExecutionDetails", columns,
                    "ScheduleID = "+scheduleId+" AND ParentID = "+parentId
                    +" AND IsDeleted = 1 AND IsDisagreeResponse = 1",
                    null,null,null,null);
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
                // Integer flag columns map to true only for 1; 0, 2 or NULL all read as false.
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
                // Coordinates are stored as text and parsed here. A NULL or non-numeric value
                // throws. The catch below then stops the loop, and rows already added are still
                // returned.
                executionDetails.setLatitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Latitude"))));
                executionDetails.setLongitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Longitude"))));
                executionDetails.setRepeatLevelId(cursor.getString(cursor.getColumnIndex("RepeatLevelId")));
                executionDetails.setRepeatLevelOrder(cursor.getInt(cursor.getColumnIndex("RepeatLevelOrder")));
                executionDetails.setFormulaResultValue(cursor.getString(cursor.getColumnIndex("FormulaResultValue")));
                executionDetails.setFormulaResultHeader(cursor.getInt(cursor.getColumnIndex("FormulaResultHeader")));
                executionDetailsList.add(executionDetails);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return executionDetailsList;
    }

    /**
     * Lists the repeat-question rows under a parent within a schedule. An empty list means no
     * matches or an error before the first row.
     */
    public List<ExecutionDetails> getChecklistExecutionDetailsOfRepeatQuestion(final long scheduleId, final long parentId) {
        List<ExecutionDetails> executionDetailsList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String []columns = {
                    "_id",
                    "ScheduleID",
                    "LocalId",
                    "ExecutionId",
                    "ExecutionDetailsID",
                    "AnswerId",
                    "ParentID",
                    "Observation",
                    "IsDeleted",
                    "HasImages",
                    "IsChanged",
                    "HasBOM",
                    "AnswerDesc",
                    "IsDisagreeResponse",
                    "TaskCount",
                    "ShowAttachment",
                    "IsRepeatQuestion",
                    "RepeatOrder",
                    "RepeatQuestionId",
                    "FreeText",
                    "IsObservationChanged",
                    "Latitude",
                    "Longitude",
                    "RepeatLevelId",
                    "RepeatLevelOrder",
                    "FormulaResultValue",
                    "FormulaResultHeader"
            };

            // Every selected row has IsRepeatQuestion = 1, so this sort key gives all rows the
            // same rank. Their relative order is whatever SQLite returns.
            cursor = database.query("PI_ChecklistExecutionDetails", columns,
                    "ScheduleID = "+scheduleId+" AND ParentID = "+parentId+" AND IsRepeatQuestion = 1",
                    null,null,null, "IsRepeatQuestion ASC");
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
                executionDetailsList.add(executionDetails);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return executionDetailsList;
    }

    /**
     * One parameter, repeatOrder, is compared against two different columns. When isRepeatQuestion
     * is true it matches RepeatOrder among repeat-question rows. Otherwise it matches
     * RepeatLevelOrder across all rows of the parent, whatever their repeat flag. For example,
     * repeatOrder 2 with false returns rows whose RepeatLevelOrder is 2, even if their RepeatOrder
     * differs.
     */
    public List<ExecutionDetails> getChecklistExecutionDetailsOfRepeatByQuestionId(final long scheduleId, final long parentId, final int repeatOrder, final boolean isRepeatQuestion ) {
        List<ExecutionDetails> executionDetailsList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // This projection alone includes ScaleValue. Any change here must keep it, or the
            // scale-value read further down fails.
            String []columns = {
                    "_id",
                    "ScheduleID",
                    "LocalId",
                    "ExecutionId",
                    "ExecutionDetailsID",
                    "AnswerId",
                    "ParentID",
                    "HasBOM",
                    "Observation",
                    "IsDeleted",
                    "HasImages",
                    "IsChanged",
                    "ScaleValue",
                    "AnswerDesc",
                    "IsDisagreeResponse",
                    "TaskCount",
                    "ShowAttachment",
                    "IsRepeatQuestion",
                    "RepeatOrder",
                    "RepeatQuestionId",
                    "FreeText",
                    "IsObservationChanged",
                    "Latitude",
                    "Longitude",
                    "RepeatLevelId",
                    "RepeatLevelOrder",
                    "FormulaResultValue",
                    "FormulaResultHeader"
            };


            if (isRepeatQuestion) {
                cursor = database.query("PI_ChecklistExecutionDetails", columns,
                        "ScheduleID = "+scheduleId+" AND ParentID = "+parentId+" AND IsRepeatQuestion = 1 AND RepeatOrder = "+repeatOrder,
                        null,null,null, "IsRepeatQuestion ASC");
            } else {
                // This branch passes no sort order, so row order is whatever SQLite returns.
                cursor = database.query("PI_ChecklistExecutionDetails", columns,
                        "ScheduleID = "+scheduleId+" AND ParentID = "+parentId+" AND RepeatLevelOrder = "+repeatOrder,
                        null,null,null, null);
            }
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
                // This read uses getColumnIndexOrThrow, so a missing ScaleValue column throws
                // here. The catch below then ends the loop and keeps only the rows already built.
                executionDetails.setScaleValue(cursor.getDouble(cursor.getColumnIndexOrThrow("ScaleValue")));
                executionDetailsList.add(executionDetails);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return executionDetailsList;
    }

}
