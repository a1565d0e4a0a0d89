package com.drameno.proinspector;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads checklist configuration and execution detail rows from SQLite into model objects. Callers
 * must set both public fields before any call: every query goes through database, and every read
 * error is shown through context. No method throws for a failed query or read. Each one returns
 * what it built before the failure, so the returned list can be empty or partial.
 */
public class InspectionSQLAdapter {

    public SQLiteDatabase database;
    public Context context;

    /**
     * Returns the configurations of one checklist and one type that have IsExeCopyResponse set to
     * 1, in ascending SortOrder. The list is empty when nothing matches.
     */
    public List<ChecklistConfiguration> getChecklistConfigurations(int checklistId, String type) {
        ChecklistConfiguration checklistConfiguration;
        String WHERE = "";
        List<ChecklistConfiguration> checklistConfigurations = new ArrayList<ChecklistConfiguration>();
        Cursor c = null;

        try {
            String[] cols = new String[]{"ChecklistID", "ChecklistConfigID",
                    "Type", "DefaultDescription", "Description",
                    "ParentID", "ScaleValue", "MultipleAnswers",
                    "IsFreeText", "IsMandatory", "IsCritical",
                    "IsForceAttachment", "IsForceComments", "IsForceTask",
                    "IsTerminate", "AlertText", "AlertText_URL",
                    "FreeTextType", "FreeTextList", "SortOrder",
                    "UniqueCode", "MoveTo", "ColorCode",
                    "MinValue", "MaxValue",
                    "Interval", "PreAttachedImageName",
                    "MinValue", "MaxValue", "Interval",
                    "IsHiddenQuestion", "PreAttachedImage",
                    "TaskType", "IsRepeatQuestion",
                    "RepeatLevelTranslation", "isRepeatLevel",
                    "IsExeCopyResponse", "IsDynamicResponse",
                    "FormulaHeaderId", "FormulaExpressions",
                    "FormulaOutputType", "CompareValueFrom",
                    "CompareValueTo", "FormulaPositive",
                    "FormulaNegative", "ID_DefaultAnswer",
                    "ScaleColourCode", "IsCopyRepeatResponse",
                    "AllowVideoAttachment" };

            // The numeric id goes straight into the clause, so only an exact id matches. The type,
            // in contrast, is bound as an argument in the next line.
            WHERE += "ChecklistID = " + checklistId + " AND ";
            WHERE += "Type = ? AND ";

            // This condition ends the clause, so any new condition must be inserted before it with
            // its own trailing AND.
            WHERE += "IsExeCopyResponse = 1 ";

            // the type is bound as an argument; a null type matches the text 'null'
            c = database.query("PI_ChecklistConfiguration", cols, WHERE, new String[]{String.valueOf(type)}, null, null, "SortOrder ASC");

            // Rows are added one at a time. If a read fails partway, the rows already added are
            // still returned after the message is shown.
            while (c.moveToNext()) {
                checklistConfiguration = new ChecklistConfiguration();
                // The filter compares an int id, but the column is read back as a long.
                checklistConfiguration.setChecklistId(c.getLong(c.getColumnIndex("ChecklistID")));
                checklistConfiguration.setChecklistConfigId(c.getInt(c.getColumnIndex("ChecklistConfigID")));
                checklistConfiguration.setType(c.getString(c.getColumnIndex("Type")));
                checklistConfiguration.setDefaultDesc(c.getString(c.getColumnIndex("DefaultDescription")));
                checklistConfiguration.setDescription(c.getString(c.getColumnIndex("Description")));
                // Flags are stored as integers, and only exactly 1 reads as true. A stored 2 or -1
                // reads as false.
                checklistConfiguration.setFreeText(c.getInt(c.getColumnIndex("IsFreeText")) == 1);
                checklistConfiguration.setMultipleAnswers(c.getInt(c.getColumnIndex("MultipleAnswers")) == 1);
                checklistConfiguration.setMandatory(c.getInt(c.getColumnIndex("IsMandatory")) == 1);
                checklistConfiguration.setCritical(c.getInt(c.getColumnIndex("IsCritical")) == 1);
                checklistConfiguration.setForceAttachment(c.getInt(c.getColumnIndex("IsForceAttachment")) == 1);
                checklistConfiguration.setForcedComments(c.getInt(c.getColumnIndex("IsForceComments")) == 1);

                checklistConfiguration.setForceTask(c.getInt(c.getColumnIndex("IsForceTask")) == 1);
                checklistConfiguration.setTerminate(c.getInt(c.getColumnIndex("IsTerminate")) == 1);
                checklistConfiguration.setAlertText(c.getString(c.getColumnIndex("AlertText")));
                checklistConfiguration.setAlertTextImage(c.getString(c.getColumnIndex("AlertText_URL")));

                checklistConfiguration.setFreeTextType(c.getString(c.getColumnIndex("FreeTextType")));
                checklistConfiguration.setFreeTextList(c.getString(c.getColumnIndex("FreeTextList")));
                checklistConfiguration.setUniqueCode(c.getLong(c.getColumnIndex("UniqueCode")));

                checklistConfiguration.setMoveTo(c.getLong(c.getColumnIndex("MoveTo")));
                checklistConfiguration.setSortOrder(c.getInt(c.getColumnIndex("SortOrder")));
                checklistConfiguration.setParentId(c.getLong(c.getColumnIndex("ParentID")));
                checklistConfiguration.setColorType(c.getString(c.getColumnIndex("ColorCode")));

                // These four reads use getColumnIndexOrThrow, so a column missing from the result
                // throws here. The catch then ends the loop, and earlier rows are kept.
                checklistConfiguration.setMinValue(c.getDouble(c.getColumnIndexOrThrow("MinValue")));
                checklistConfiguration.setMaxValue(c.getDouble(c.getColumnIndexOrThrow("MaxValue")));
                checklistConfiguration.setInterval(c.getDouble(c.getColumnIndexOrThrow("Interval")));
                checklistConfiguration.setScaleValue(c.getDouble(c.getColumnIndexOrThrow("ScaleValue")));

                checklistConfiguration.setPreAttachedImage(c.getString(c.getColumnIndex("PreAttachedImage")));
                checklistConfiguration.setPreAttachedImageName(c.getString(c.getColumnIndex("PreAttachedImageName")));

                checklistConfiguration.setTaskType(c.getString(c.getColumnIndexOrThrow("TaskType")));

                checklistConfiguration.setRepeatQuestion(c.getInt(c.getColumnIndex("IsRepeatQuestion")) == 1);
                checklistConfiguration.setRepeatLevelTranslation(c.getString(c.getColumnIndex("RepeatLevelTranslation")));
                checklistConfiguration.setRepeatLevel(c.getInt(c.getColumnIndex("isRepeatLevel")) == 1);
                checklistConfiguration.setCopyRepeatLastResponse(c.getInt(c.getColumnIndex("IsCopyRepeatResponse")) == 1);
                checklistConfiguration.setHiddenQuestion(c.getInt(c.getColumnIndex("IsHiddenQuestion")) == 1);

                checklistConfiguration.setExeCopyResponse(c.getInt(c.getColumnIndex("IsExeCopyResponse")) == 1);
                checklistConfiguration.setDynamicResponse(c.getInt(c.getColumnIndex("IsDynamicResponse")) == 1);
                checklistConfiguration.setFormulaHeaderId(c.getInt(c.getColumnIndex("FormulaHeaderId")));
                checklistConfiguration.setExpression(c.getString(c.getColumnIndex("FormulaExpressions")));
                checklistConfiguration.setFormulaOutPutType(c.getString(c.getColumnIndex("FormulaOutputType")));
                checklistConfiguration.setCompareValueFrom(c.getInt(c.getColumnIndex("CompareValueFrom")));
                checklistConfiguration.setCompareValueTo(c.getInt(c.getColumnIndex("CompareValueTo")));
                checklistConfiguration.setFormulaPositive(c.getInt(c.getColumnIndex("FormulaPositive")));
                checklistConfiguration.setFormulaNegative(c.getInt(c.getColumnIndex("FormulaNegative")));

                checklistConfiguration.setID_DefaultAnswer(c.getLong(c.getColumnIndex("ID_DefaultAnswer")));
                checklistConfiguration.setScaleColorCode(c.getString(c.getColumnIndex("ScaleColourCode")));
                checklistConfiguration.setAllowVideoAttachment(c.getInt(c.getColumnIndex("AllowVideoAttachment")) == 1);

                // The list keeps the cursor's SortOrder order, and callers receive it unchanged.
                checklistConfigurations.add(checklistConfiguration);
            }
        } catch (Exception e) {
            // This shows the message only; the exception is not passed on, so the caller cannot
            // tell a failed query from an empty one.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            // The cursor is closed on both the normal and the failing path. It stays null if the
            // query itself threw.
            if (c != null) {
                c.close();
            }
        }

        return checklistConfigurations;
    }

    /**
     * Returns the rows of one schedule and parent, sorted by RepeatLevelOrder. Unlike the two
     * queries below, it does not filter on IsDeleted, so deleted rows are included. With
     * eliminateDuplicate set, only the first row of each repeat level is kept, so the size of the
     * list is the number of distinct levels.
     */
    public List<ExecutionDetails> getChecklistExecutionCountOfRepeatLevel(long scheduleId, long parentId, boolean eliminateDuplicate) {
        try {
            List<ExecutionDetails> items = new ArrayList<ExecutionDetails>();
            Cursor cursor = null;
            ExecutionDetails item;
            ExecutionDetails lastItem = null;

            String whereClause;
            try {
                String[] columns = {"_id", "ScheduleID",
                        "LocalId", "ExecutionId",
                        "ExecutionDetailsID", "AnswerId",
                        "ParentID", "Observation",
                        "IsDeleted", "HasImages",
                        "IsChanged", "HasBOM",
                        "AnswerDesc", "IsDisagreeResponse",
                        "TaskCount", "ShowAttachment",
                        "IsRepeatQuestion", "RepeatOrder",
                        "RepeatQuestionId",
                        "FreeText", "IsObservationChanged",
                        "Latitude", "Longitude",
                        "RepeatLevelId", "RepeatLevelOrder",
                        "FormulaResultValue", "FormulaResultHeader" };

                // Both ids are concatenated as numbers, so the match is exact and needs no bound
                // arguments.
                whereClause = "ScheduleID = " + scheduleId
                        + " AND " + "ParentID = " + parentId;

                // The duplicate filter below depends on this ordering. Without it, rows of the
                // same level would not be adjacent, and a level could be counted more than once.
                cursor = database.query("PI_ChecklistExecutionDetails", columns, whereClause, null, null, null, "RepeatLevelOrder");
                while (cursor.moveToNext()) {
                    item = new ExecutionDetails();
                    item.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                    item.setScheduleId(cursor.getLong(cursor.getColumnIndex("ScheduleID")));
                    item.setExecutionId(cursor.getLong(cursor.getColumnIndex("ExecutionId")));
                    item.setLocalDetailsId(cursor.getString(cursor.getColumnIndex("LocalId")));
                    item.setExecutionDetailsId(cursor.getLong(cursor.getColumnIndex("ExecutionDetailsID")));
                    item.setAnswerId(cursor.getInt(cursor.getColumnIndex("AnswerId")));
                    item.setParentId(cursor.getInt(cursor.getColumnIndex("ParentID")));
                    item.setObservation(cursor.getString(cursor.getColumnIndex("Observation")));
                    item.setDeleted(cursor.getInt(cursor.getColumnIndex("IsDeleted")) == 1);
                    item.setHasImages(cursor.getInt(cursor.getColumnIndex("HasImages")) == 1);
                    item.setChanged(cursor.getInt(cursor.getColumnIndex("IsChanged")) == 1);

                    item.setHasBOM(cursor.getInt(cursor.getColumnIndex("HasBOM")) == 1);
                    item.setAnswerDescription(cursor.getString(cursor.getColumnIndex("AnswerDesc")));
                    item.setIsDisagreeResponse(cursor.getInt(cursor.getColumnIndex("IsDisagreeResponse")) == 1);
                    item.setTaskCount(cursor.getInt(cursor.getColumnIndex("TaskCount")));
                    item.setShowAttached(cursor.getInt(cursor.getColumnIndex("ShowAttachment")) == 1);
                    item.setRepeatQuestion(cursor.getInt(cursor.getColumnIndex("IsRepeatQuestion")) == 1);
                    item.setRepeatOrder(cursor.getInt(cursor.getColumnIndex("RepeatOrder")));
                    item.setRepeatQuestionId(cursor.getString(cursor.getColumnIndex("RepeatQuestionId")));

                    item.setDbFreeText(cursor.getString(cursor.getColumnIndex("FreeText")));
                    item.setObservationChanged(cursor.getInt(cursor.getColumnIndex("IsObservationChanged")) == 1);
                    // Coordinates are stored as text and parsed here. A null or non-numeric value
                    // throws, which stops the loop, so only the rows before it are returned.
                    item.setLatitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Latitude"))));
                    item.setLongitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Longitude"))));

                    item.setRepeatLevelId(cursor.getString(cursor.getColumnIndex("RepeatLevelId")));
                    item.setRepeatLevelOrder(cursor.getInt(cursor.getColumnIndex("RepeatLevelOrder")));

                    item.setFormulaResultValue(cursor.getString(cursor.getColumnIndex("FormulaResultValue")));
                    item.setFormulaResultHeader(cursor.getInt(cursor.getColumnIndex("FormulaResultHeader")));
                    // rows come sorted by repeat level order; keep only the first row of each level
                    if (eliminateDuplicate) {
                        // The first row always starts the list. For example, levels 1, 1, 2, 3, 3
                        // give three items, one for each of levels 1, 2 and 3.
                        if (lastItem == null) {
                            items.add(item);
                            lastItem = new ExecutionDetails();
                        } else {
                            // Among rows that share a level, the one kept is whichever SQLite
                            // returns first. The sort covers only RepeatLevelOrder, so that choice
                            // is not fixed.
                            if (lastItem.getRepeatLevelOrder() != item.getRepeatLevelOrder()) {
                                items.add(item);
                            } else {
                                // Skipping the assignment below is harmless, because lastItem
                                // already has the same level as this row.
                                continue;
                            }
                        }

                        // Only the level of lastItem is compared, so holding the last kept row is
                        // enough.
                        lastItem = item;
                    } else {
                        items.add(item);
                    }
                }
            } catch (Exception e) {
                // This inner catch handles query and read errors. They are shown and not rethrown,
                // so the method returns the items collected up to that point.
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return items;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Returns the non-deleted rows for one answer within one schedule. No sort order is given, so
     * the order is whatever SQLite returns.
     */
    public List<ExecutionDetails> getChecklistExecutionDetail(long answerId, long scheduleId) {
        List<ExecutionDetails> items = new ArrayList<ExecutionDetails>();
        Cursor cursor = null;
        ExecutionDetails item;

        try {
            String[] columns = {"_id", "ScheduleID",
                    "LocalId", "ExecutionId",
                    "ExecutionDetailsID", "AnswerId",
                    "ParentID", "Observation",
                    "IsDeleted", "HasImages",
                    "IsChanged", "HasBOM",
                    "AnswerDesc", "IsDisagreeResponse",
                    "TaskCount", "ShowAttachment",
                    "IsRepeatQuestion", "RepeatOrder",
                    "RepeatQuestionId",
                    "FreeText", "IsObservationChanged",
                    "Latitude", "Longitude",
                    "RepeatLevelId", "RepeatLevelOrder",
                    "FormulaResultValue", "FormulaResultHeader" };

            // IsDeleted = 0 excludes rows marked deleted. A NULL in that column also fails this
            // test, so such rows are excluded too.
            String whereClause = "AnswerId = " + answerId
                    + " AND " + "ScheduleID = " + scheduleId + " AND " + "IsDeleted = 0";

            cursor = database.query("PI_ChecklistExecutionDetails", columns, whereClause, null, null, null, null);

            while (cursor.moveToNext()) {
                item = new ExecutionDetails();
                item.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                item.setScheduleId(cursor.getLong(cursor.getColumnIndex("ScheduleID")));
                item.setExecutionId(cursor.getLong(cursor.getColumnIndex("ExecutionId")));
                item.setLocalDetailsId(cursor.getString(cursor.getColumnIndex("LocalId")));
                item.setExecutionDetailsId(cursor.getLong(cursor.getColumnIndex("ExecutionDetailsID")));
                // The query compares a long answer id, but the value is read back with getInt.
                item.setAnswerId(cursor.getInt(cursor.getColumnIndex("AnswerId")));
                item.setParentId(cursor.getInt(cursor.getColumnIndex("ParentID")));
                item.setObservation(cursor.getString(cursor.getColumnIndex("Observation")));
                item.setDeleted(cursor.getInt(cursor.getColumnIndex("IsDeleted")) == 1);
                item.setHasImages(cursor.getInt(cursor.getColumnIndex("HasImages")) == 1);
                item.setChanged(cursor.getInt(cursor.getColumnIndex("IsChanged")) == 1);

                item.setHasBOM(cursor.getInt(cursor.getColumnIndex("HasBOM")) == 1);
                item.setAnswerDescription(cursor.getString(cursor.getColumnIndex("AnswerDesc")));
                item.setIsDisagreeResponse(cursor.getInt(cursor.getColumnIndex("IsDisagreeResponse")) == 1);
                item.setTaskCount(cursor.getInt(cursor.getColumnIndex("TaskCount")));
                item.setShowAttached(cursor.getInt(cursor.getColumnIndex("ShowAttachment")) == 1);
                item.setRepeatQuestion(cursor.getInt(cursor.getColumnIndex("IsRepeatQuestion")) == 1);
                item.setRepeatOrder(cursor.getInt(cursor.getColumnIndex("RepeatOrder")));
                item.setRepeatQuestionId(cursor.getString(cursor.getColumnIndex("RepeatQuestionId")));

                item.setDbFreeText(cursor.getString(cursor.getColumnIndex("FreeText")));
                item.setObservationChanged(cursor.getInt(cursor.getColumnIndex("IsObservationChanged")) == 1);
                // A null or non-numeric coordinate throws while parsing. That ends the loop, and
                // only the rows read so far are returned.
                item.setLatitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Latitude"))));
                item.setLongitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Longitude"))));
                item.setRepeatLevelId(cursor.getString(cursor.getColumnIndex("RepeatLevelId")));
                item.setRepeatLevelOrder(cursor.getInt(cursor.getColumnIndex("RepeatLevelOrder")));

                item.setFormulaResultValue(cursor.getString(cursor.getColumnIndex("FormulaResultValue")));
                item.setFormulaResultHeader(cursor.getInt(cursor.getColumnIndex("FormulaResultHeader")));

                items.add(item);
            }
        } catch (Exception e) {
            // This shows the message and keeps the partial list. The caller gets no exception.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return items;
    }

    /**
     * Returns the non-deleted children of one parent within one schedule, in no defined order. It
     * is the same as the repeat-level query, except that it filters on IsDeleted and applies no
     * ordering or duplicate removal.
     */
    public List<ExecutionDetails> getChecklistExecutionDetails(long scheduleId, long parentId) {
        List<ExecutionDetails> items = new ArrayList<ExecutionDetails>();
        Cursor cursor = null;
        ExecutionDetails item;

        try {
            String[] columns = {"_id", "ScheduleID",
                    "LocalId", "ExecutionId",
                    "ExecutionDetailsID", "AnswerId",
                    "ParentID", "Observation",
                    "IsDeleted", "HasImages",
                    "IsChanged", "HasBOM",
                    "AnswerDesc", "IsDisagreeResponse",
                    "TaskCount", "ShowAttachment",
                    "IsRepeatQuestion", "RepeatOrder",
                    "RepeatQuestionId",
                    "FreeText", "IsObservationChanged",
                    "Latitude", "Longitude",
                    "RepeatLevelId", "RepeatLevelOrder",
                    "FormulaResultValue", "FormulaResultHeader" };

            // All three conditions must hold. A row stored with a NULL IsDeleted is left out.
            String whereClause = "ScheduleID = " + scheduleId + " AND "
                    + "ParentID = " + parentId
                    + " AND " + "IsDeleted = 0";

            cursor = database.query("PI_ChecklistExecutionDetails", columns, whereClause, null, null, null, null);

            while (cursor.moveToNext()) {
                item = new ExecutionDetails();
                item.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                item.setScheduleId(cursor.getLong(cursor.getColumnIndex("ScheduleID")));
                item.setExecutionId(cursor.getLong(cursor.getColumnIndex("ExecutionId")));
                item.setLocalDetailsId(cursor.getString(cursor.getColumnIndex("LocalId")));
                item.setExecutionDetailsId(cursor.getLong(cursor.getColumnIndex("ExecutionDetailsID")));
                item.setAnswerId(cursor.getInt(cursor.getColumnIndex("AnswerId")));
                item.setParentId(cursor.getInt(cursor.getColumnIndex("ParentID")));
                item.setObservation(cursor.getString(cursor.getColumnIndex("Observation")));
                item.setDeleted(cursor.getInt(cursor.getColumnIndex("IsDeleted")) == 1);
                item.setHasImages(cursor.getInt(cursor.getColumnIndex("HasImages")) == 1);
                item.setChanged(cursor.getInt(cursor.getColumnIndex("IsChanged")) == 1);

                item.setHasBOM(cursor.getInt(cursor.getColumnIndex("HasBOM")) == 1);
                item.setAnswerDescription(cursor.getString(cursor.getColumnIndex("AnswerDesc")));
                item.setIsDisagreeResponse(cursor.getInt(cursor.getColumnIndex("IsDisagreeResponse")) == 1);
                item.setTaskCount(cursor.getInt(cursor.getColumnIndex("TaskCount")));
                item.setShowAttached(cursor.getInt(cursor.getColumnIndex("ShowAttachment")) == 1);
                item.setRepeatQuestion(cursor.getInt(cursor.getColumnIndex("IsRepeatQuestion")) == 1);
                item.setRepeatOrder(cursor.getInt(cursor.getColumnIndex("RepeatOrder")));
                item.setRepeatQuestionId(cursor.getString(cursor.getColumnIndex("RepeatQuestionId")));

                item.setDbFreeText(cursor.getString(cursor.getColumnIndex("FreeText")));
                item.setObservationChanged(cursor.getInt(cursor.getColumnIndex("IsObservationChanged")) == 1);
                // Coordinates are text columns parsed as doubles. A null or unparsable value stops
                // the loop here.
                item.setLatitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Latitude"))));
                item.setLongitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Longitude"))));

                item.setRepeatLevelId(cursor.getString(cursor.getColumnIndex("RepeatLevelId")));
                item.setRepeatLevelOrder(cursor.getInt(cursor.getColumnIndex("RepeatLevelOrder")));

                item.setFormulaResultValue(cursor.getString(cursor.getColumnIndex("FormulaResultValue")));
                item.setFormulaResultHeader(cursor.getInt(cursor.getColumnIndex("FormulaResultHeader")));

                items.add(item);
            }
        } catch (Exception e) {
            // Read and query errors end up here. The message is shown, and whatever rows were
            // collected are returned.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return items;
    }
}
