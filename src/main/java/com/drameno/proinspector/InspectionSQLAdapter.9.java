package com.drameno.proinspector;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads question rows from PI_ChecklistConfiguration through c_2 and maps each row onto a
 * ChecklistConfiguration. No method throws to its caller. A failure is shown as a short Toast
 * built with b, and the method returns whatever it had collected before the failure.
 */
public class InspectionSQLAdapter {
    public Context b;
    public SQLiteDatabase c_2;

    // Checklist Configuration Details
    public ChecklistConfiguration getChecklistConfigurationDetailsParentId(long parentId) {
        Cursor cursor = null;
        ChecklistConfiguration configuration = null;


        // Every column read below must also be listed here. MinValue, MaxValue, Interval,
        // ScaleValue and IsExeCopyResponse are neither selected nor read, so this method never
        // calls their setters.
        String[] columns = {"ChecklistID", "ChecklistConfigID", "Type", "DefaultDescription",
                "Description", "ParentID", "MultipleAnswers", "IsFreeText", "IsMandatory",
                "IsCritical", "IsForceAttachment", "IsForceComments", "IsForceTask",
                "IsTerminate", "AlertText", "AlertText_URL", "FreeTextType", "FreeTextList",
                "SortOrder", "UniqueCode", "MoveTo", "ColorCode", "TaskType",
                "PreAttachedImageName", "PreAttachedImage", "IsHiddenQuestion",
                "IsRepeatQuestion", "RepeatLevelTranslation", "AlternateText", "isRepeatLevel",
                "IsCopyRepeatResponse", "AllowVideoAttachment", "IsDynamicResponse",
                "FormulaHeaderId", "FormulaExpressions", "FormulaOutputType",
                "CompareValueFrom", "CompareValueTo", "FormulaPositive", "FormulaNegative",
                "ID_DefaultAnswer", "ScaleColourCode"};

        try {
            // The id is concatenated into the selection. As a long it renders only as digits with
            // an optional minus sign, so 42 gives "ChecklistConfigID = 42".
            cursor = this.c_2.query(
                    "PI_ChecklistConfiguration",
                    columns,
                    "ChecklistConfigID" + " = " + parentId,
                    null,
                    null,
                    null,
                    "SortOrder ASC");
            // The return inside the loop still runs the finally block, so the cursor is closed on
            // the normal path as well.
            while (true) {
                if (!cursor.moveToNext()) {
                    return configuration;
                }
                // A new object is made before any field is read, so if a read throws partway
                // through a row, the method returns this partly filled object rather than null.
                configuration = new ChecklistConfiguration();

                configuration.setChecklistId(cursor.getLong(cursor.getColumnIndex("ChecklistID")));
                configuration.setChecklistConfigId(cursor.getInt(cursor.getColumnIndex("ChecklistConfigID")));
                configuration.setType(cursor.getString(cursor.getColumnIndex("Type")));
                configuration.setDefaultDesc(cursor.getString(cursor.getColumnIndex("DefaultDescription")));
                configuration.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                // A flag is true only when the stored value is exactly 1. A value of 0, a value of
                // 2, or a NULL column (which getInt reads as 0) all give false. The same rule
                // holds for every Is... column and for AllowVideoAttachment.
                configuration.setFreeText(1 == cursor.getInt(cursor.getColumnIndex("IsFreeText")));
                configuration.setMultipleAnswers(1 == cursor.getInt(cursor.getColumnIndex("MultipleAnswers")));
                configuration.setMandatory(1 == cursor.getInt(cursor.getColumnIndex("IsMandatory")));
                configuration.setCritical(1 == cursor.getInt(cursor.getColumnIndex("IsCritical")));
                configuration.setForceAttachment(1 == cursor.getInt(cursor.getColumnIndex("IsForceAttachment")));
                configuration.setForcedComments(1 == cursor.getInt(cursor.getColumnIndex("IsForceComments")));
                configuration.setForceTask(1 == cursor.getInt(cursor.getColumnIndex("IsForceTask")));
                configuration.setTerminate(cursor.getInt(cursor.getColumnIndex("IsTerminate")) == 1);
                configuration.setAlertText(cursor.getString(cursor.getColumnIndex("AlertText")));
                configuration.setAlertTextImage(cursor.getString(cursor.getColumnIndex("AlertText_URL")));
                configuration.setFreeTextType(cursor.getString(cursor.getColumnIndex("FreeTextType")));
                configuration.setFreeTextList(cursor.getString(cursor.getColumnIndex("FreeTextList")));
                configuration.setUniqueCode(cursor.getLong(cursor.getColumnIndex("UniqueCode")));
                configuration.setMoveTo(cursor.getLong(cursor.getColumnIndex("MoveTo")));
                configuration.setSortOrder(cursor.getInt(cursor.getColumnIndex("SortOrder")));
                configuration.setParentId(cursor.getLong(cursor.getColumnIndex("ParentID")));
                configuration.setColorType(cursor.getString(cursor.getColumnIndex("ColorCode")));
                configuration.setPreAttachedImage(cursor.getString(cursor.getColumnIndex("PreAttachedImage")));
                configuration.setPreAttachedImageName(cursor.getString(cursor.getColumnIndex("PreAttachedImageName")));
                configuration.setTaskType(cursor.getString(cursor.getColumnIndex("TaskType")));
                configuration.setRepeatQuestion(cursor.getInt(cursor.getColumnIndex("IsRepeatQuestion")) == 1);
                int hidden = cursor.getInt(cursor.getColumnIndex("IsHiddenQuestion"));
                configuration.setHiddenQuestion(hidden == 1);
                configuration.setRepeatLevelTranslation(cursor.getString(cursor.getColumnIndex("RepeatLevelTranslation")));
                configuration.setAlternateTextDefault(cursor.getString(cursor.getColumnIndex("AlternateText")));
                configuration.setRepeatLevel(cursor.getInt(cursor.getColumnIndex("isRepeatLevel")) == 1);
                configuration.setCopyRepeatLastResponse(1 == cursor.getInt(cursor.getColumnIndex("IsCopyRepeatResponse")));
                configuration.setDynamicResponse(1 == cursor.getInt(cursor.getColumnIndex("IsDynamicResponse")));
                configuration.setFormulaHeaderId(cursor.getInt(cursor.getColumnIndex("FormulaHeaderId")));
                configuration.setExpression(cursor.getString(cursor.getColumnIndex("FormulaExpressions")));
                configuration.setFormulaOutPutType(cursor.getString(cursor.getColumnIndex("FormulaOutputType")));
                configuration.setCompareValueFrom(cursor.getInt(cursor.getColumnIndex("CompareValueFrom")));
                configuration.setCompareValueTo(cursor.getInt(cursor.getColumnIndex("CompareValueTo")));
                configuration.setFormulaPositive(cursor.getInt(cursor.getColumnIndex("FormulaPositive")));
                configuration.setFormulaNegative(cursor.getInt(cursor.getColumnIndex("FormulaNegative")));
                configuration.setID_DefaultAnswer(cursor.getLong(cursor.getColumnIndex("ID_DefaultAnswer")));
                configuration.setScaleColorCode(cursor.getString(cursor.getColumnIndex("ScaleColourCode")));

                boolean allowVideoAttachment = cursor.getInt(cursor.getColumnIndex("AllowVideoAttachment")) == 1;
                configuration.setAllowVideoAttachment(allowVideoAttachment);
            }
        } catch (Exception e) {
            // The exception is neither rethrown nor returned, so the Toast built with b is the
            // only sign of the failure.
            Toast.makeText(this.b, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Reached only after an exception, because the loop returns by itself once the cursor is
        // exhausted.
        return configuration;
    }

    // Get All Checklist Configuration For Formula
    public List<ChecklistConfiguration> getChecklistConfigurationForFormula(int checklistId) {

        // The list starts empty. A query with no matches, or one that fails before the first row,
        // returns an empty list and never null.
        List<ChecklistConfiguration> list = new ArrayList<>();
        // Unlike the single-row lookup, this projection includes ScaleValue, MinValue, MaxValue,
        // Interval and IsExeCopyResponse. Any column read below must also appear here.
        String[] columns = {"ChecklistID", "ChecklistConfigID", "Type", "DefaultDescription", "Description",
                "ParentID", "ScaleValue", "MultipleAnswers", "IsFreeText", "IsMandatory", "IsCritical",
                "IsForceAttachment", "IsForceComments", "IsForceTask", "IsTerminate", "AlertText",
                "AlertText_URL", "FreeTextType", "FreeTextList", "SortOrder", "UniqueCode", "MoveTo",
                "PreAttachedImageName", "ColorCode", "MinValue", "MaxValue", "Interval", "PreAttachedImage",
                "TaskType", "IsHiddenQuestion", "IsRepeatQuestion", "RepeatLevelTranslation",
                "isRepeatLevel", "IsExeCopyResponse", "IsCopyRepeatResponse", "IsDynamicResponse",
                "FormulaHeaderId", "FormulaExpressions", "FormulaOutputType", "AllowVideoAttachment",
                "CompareValueFrom", "CompareValueTo", "FormulaPositive", "FormulaNegative",
                "ID_DefaultAnswer", "ScaleColourCode"};
        // Only rows with a positive FormulaHeaderId are returned. A NULL FormulaHeaderId fails the
        // comparison in SQL and is left out, as is 0.
        String selection = "ChecklistID" + " = " + checklistId + " AND " +
                "FormulaHeaderId" + " > 0";

        ChecklistConfiguration configuration;
        Cursor cursor = null;
        try {
            cursor = this.c_2.query(
                    "PI_ChecklistConfiguration",
                    columns,
                    selection,
                    null,
                    null,
                    null,
                    "SortOrder ASC");
            while (cursor.moveToNext()) {
                configuration = new ChecklistConfiguration();
                configuration.setChecklistId(cursor.getLong(cursor.getColumnIndex("ChecklistID")));
                configuration.setChecklistConfigId(cursor.getInt(cursor.getColumnIndex("ChecklistConfigID")));
                configuration.setType(cursor.getString(cursor.getColumnIndex("Type")));
                configuration.setDefaultDesc(cursor.getString(cursor.getColumnIndex("DefaultDescription")));
                configuration.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                configuration.setFreeText(cursor.getInt(cursor.getColumnIndex("IsFreeText")) == 1);
                configuration.setMultipleAnswers(cursor.getInt(cursor.getColumnIndex("MultipleAnswers")) == 1);
                configuration.setMandatory(cursor.getInt(cursor.getColumnIndex("IsMandatory")) == 1);
                configuration.setCritical(cursor.getInt(cursor.getColumnIndex("IsCritical")) == 1);
                configuration.setForceAttachment(cursor.getInt(cursor.getColumnIndex("IsForceAttachment")) == 1);
                configuration.setForcedComments(cursor.getInt(cursor.getColumnIndex("IsForceComments")) == 1);
                configuration.setForceTask(cursor.getInt(cursor.getColumnIndex("IsForceTask")) == 1);
                configuration.setTerminate(cursor.getInt(cursor.getColumnIndex("IsTerminate")) == 1);
                configuration.setAlertText(cursor.getString(cursor.getColumnIndex("AlertText")));
                configuration.setAlertTextImage(cursor.getString(cursor.getColumnIndex("AlertText_URL")));
                configuration.setFreeTextType(cursor.getString(cursor.getColumnIndex("FreeTextType")));
                configuration.setFreeTextList(cursor.getString(cursor.getColumnIndex("FreeTextList")));
                configuration.setUniqueCode(cursor.getLong(cursor.getColumnIndex("UniqueCode")));
                configuration.setMoveTo(cursor.getLong(cursor.getColumnIndex("MoveTo")));
                configuration.setSortOrder(cursor.getInt(cursor.getColumnIndex("SortOrder")));
                configuration.setParentId(cursor.getLong(cursor.getColumnIndex("ParentID")));
                configuration.setColorType(cursor.getString(cursor.getColumnIndex("ColorCode")));
                // getColumnIndexOrThrow throws IllegalArgumentException if this column is dropped
                // from the projection. The catch then ends the loop with a Toast, and the caller
                // gets only the rows added so far.
                configuration.setMinValue(cursor.getDouble(cursor.getColumnIndexOrThrow("MinValue")));
                configuration.setMaxValue(cursor.getDouble(cursor.getColumnIndexOrThrow("MaxValue")));
                configuration.setInterval(cursor.getDouble(cursor.getColumnIndexOrThrow("Interval")));
                configuration.setScaleValue(cursor.getDouble(cursor.getColumnIndexOrThrow("ScaleValue")));
                configuration.setPreAttachedImage(cursor.getString(cursor.getColumnIndex("PreAttachedImage")));
                configuration.setPreAttachedImageName(cursor.getString(cursor.getColumnIndex("PreAttachedImageName")));
                configuration.setTaskType(cursor.getString(cursor.getColumnIndexOrThrow("TaskType")));
                configuration.setRepeatQuestion(cursor.getInt(cursor.getColumnIndex("IsRepeatQuestion")) == 1);
                configuration.setHiddenQuestion(cursor.getInt(cursor.getColumnIndex("IsHiddenQuestion")) == 1);
                configuration.setRepeatLevelTranslation(cursor.getString(cursor.getColumnIndex("RepeatLevelTranslation")));
                configuration.setRepeatLevel(cursor.getInt(cursor.getColumnIndex("isRepeatLevel")) == 1);
                configuration.setCopyRepeatLastResponse(cursor.getInt(cursor.getColumnIndex("IsCopyRepeatResponse")) == 1);
                configuration.setExeCopyResponse(cursor.getInt(cursor.getColumnIndex("IsExeCopyResponse")) == 1);
                configuration.setDynamicResponse(cursor.getInt(cursor.getColumnIndex("IsDynamicResponse")) == 1);
                configuration.setFormulaHeaderId(cursor.getInt(cursor.getColumnIndex("FormulaHeaderId")));
                configuration.setExpression(cursor.getString(cursor.getColumnIndex("FormulaExpressions")));
                configuration.setFormulaOutPutType(cursor.getString(cursor.getColumnIndex("FormulaOutputType")));
                configuration.setCompareValueFrom(cursor.getInt(cursor.getColumnIndex("CompareValueFrom")));
                configuration.setCompareValueTo(cursor.getInt(cursor.getColumnIndex("CompareValueTo")));
                configuration.setFormulaPositive(cursor.getInt(cursor.getColumnIndex("FormulaPositive")));
                configuration.setFormulaNegative(cursor.getInt(cursor.getColumnIndex("FormulaNegative")));
                configuration.setID_DefaultAnswer(cursor.getLong(cursor.getColumnIndex("ID_DefaultAnswer")));
                configuration.setScaleColorCode(cursor.getString(cursor.getColumnIndex("ScaleColourCode")));
                boolean allowVideoAttachment = cursor.getInt(cursor.getColumnIndex("AllowVideoAttachment")) == 1;
                configuration.setAllowVideoAttachment(allowVideoAttachment);
                // A row is added only after all of its fields have been read. A failure partway
                // through a row leaves that row out of the list.
                list.add(configuration);
            }
        } catch (Exception e) {
            Toast.makeText(this.b, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    // Get Scale Value
    public double getChecklistConfigurationScaleValue(long configId) {
        // Returns the ScaleValue of the matching row, or 0.0 when nothing matches or the query
        // fails. With several matches the last one in ascending SortOrder wins. A NULL ScaleValue
        // also reads as 0.0, so a caller cannot tell it apart from a missing row.
        Cursor cursor = null;
        double value = 0.0D;

        String[] columns = {"ChecklistID", "ChecklistConfigID", "ScaleValue"};

        try {
            cursor = this.c_2.query("PI_ChecklistConfiguration",
                    columns,
                    "ChecklistConfigID" + " = " + configId,
                    null,
                    null,
                    null,
                    "SortOrder ASC");
            while (true) {
                if (!cursor.moveToNext()) {
                    // As above, the finally block still closes the cursor after this return.
                    return value;
                }
                // Each matching row overwrites value, so only the last row in SortOrder is kept.
                value = cursor.getDouble(cursor.getColumnIndex("ScaleValue"));

            }
        } catch (Exception e) {
            Toast.makeText(this.b, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Reached only after an exception, and it returns the value read before the failure, which
        // is 0.0 if no row was read.
        return value;
    }

    //Get Checklistconfigurations - WithConfigID
    public List<ChecklistConfiguration> getChecklistConfigurationWithConfigId(
            int checklistId, String type, long configId) {

        // The list starts empty, so a failed query or one with no match returns an empty list and
        // never null.
        List<ChecklistConfiguration> list = new ArrayList<>();
        String[] columns = {"ChecklistID", "ChecklistConfigID", "Type", "DefaultDescription", "Description",
                "ParentID", "ScaleValue", "MultipleAnswers", "IsFreeText", "IsMandatory", "IsCritical",
                "IsForceAttachment", "IsForceComments", "IsForceTask", "IsTerminate", "AlertText",
                "AlertText_URL", "FreeTextType", "FreeTextList", "SortOrder", "UniqueCode", "MoveTo",
                "PreAttachedImageName", "ColorCode", "MinValue", "MaxValue", "Interval", "PreAttachedImage",
                "TaskType", "IsHiddenQuestion", "IsRepeatQuestion", "RepeatLevelTranslation",
                "isRepeatLevel", "IsExeCopyResponse", "IsCopyRepeatResponse", "IsDynamicResponse",
                "FormulaHeaderId", "FormulaExpressions", "FormulaOutputType", "AllowVideoAttachment",
                "CompareValueFrom", "CompareValueTo", "FormulaPositive", "FormulaNegative",
                "ID_DefaultAnswer", "ScaleColourCode"};


        // The numeric ids are concatenated into the selection, but type is bound through the ?
        // placeholder. Its text is compared as a value and never parsed as SQL.
        String selection = "ChecklistID" + " = " + checklistId + " AND " +
                "Type" + " = ?" + " AND " +
                "ChecklistConfigID" + " = " + configId;
        // String.valueOf turns a null type into the text "null", so a null argument matches only
        // rows whose Type is that literal text.
        String[] selectionArgs = {String.valueOf(type)};
        Cursor cursor = null;
        ChecklistConfiguration configuration;
        try {
            cursor = this.c_2.query("PI_ChecklistConfiguration",
                    columns, selection, selectionArgs, null, null,
                    "SortOrder ASC");
            // The list holds every row that matches all three conditions, in ascending SortOrder.
            // It is empty when any one condition matches nothing.
            while (cursor.moveToNext()) {
                configuration = new ChecklistConfiguration();
                configuration.setChecklistId(cursor
                        .getLong(cursor
                                .getColumnIndex("ChecklistID")));

                configuration.setChecklistConfigId(cursor
                        .getInt(cursor
                                .getColumnIndex("ChecklistConfigID")));
                configuration.setType(cursor
                        .getString(cursor
                                .getColumnIndex("Type")));
                configuration.setDefaultDesc(cursor
                        .getString(cursor
                                .getColumnIndex("DefaultDescription")));
                configuration.setDescription(cursor
                        .getString(cursor
                                .getColumnIndex("Description")));
                configuration.setFreeText(1 == cursor
                        .getInt(cursor
                                .getColumnIndex("IsFreeText")));
                configuration.setMultipleAnswers(1 == cursor
                        .getInt(cursor
                                .getColumnIndex("MultipleAnswers")));
                configuration.setMandatory(1 == cursor
                        .getInt(cursor
                                .getColumnIndex("IsMandatory")));
                configuration.setCritical(1 == cursor
                        .getInt(cursor
                                .getColumnIndex("IsCritical")));
                configuration.setForceAttachment(1 == cursor
                        .getInt(cursor
                                .getColumnIndex("IsForceAttachment")));
                configuration.setForcedComments(1 == cursor
                        .getInt(cursor
                                .getColumnIndex("IsForceComments")));
                configuration.setForceTask(1 == cursor
                        .getInt(cursor
                                .getColumnIndex("IsForceTask")));
                configuration.setTerminate(1 == cursor
                        .getInt(cursor
                                .getColumnIndex("IsTerminate")));
                configuration.setAlertText(cursor
                        .getString(cursor
                                .getColumnIndex("AlertText")));
                configuration.setAlertTextImage(cursor
                        .getString(cursor
                                .getColumnIndex("AlertText_URL")));
                configuration.setFreeTextType(cursor
                        .getString(cursor
                                .getColumnIndex("FreeTextType")));
                configuration.setFreeTextList(cursor
                        .getString(cursor
                                .getColumnIndex("FreeTextList")));
                configuration.setUniqueCode(cursor
                        .getLong(cursor
                                .getColumnIndex("UniqueCode")));
                configuration.setMoveTo(cursor
                        .getLong(cursor
                                .getColumnIndex("MoveTo")));
                configuration.setSortOrder(cursor
                        .getInt(cursor
                                .getColumnIndex("SortOrder")));
                configuration.setParentId(cursor
                        .getLong(cursor
                                .getColumnIndex("ParentID")));
                configuration.setColorType(cursor
                        .getString(cursor
                                .getColumnIndex("ColorCode")));
                // getColumnIndexOrThrow throws if MinValue, MaxValue, Interval, ScaleValue or
                // TaskType leaves the projection. The row being read is then dropped, and the loop
                // stops.
                configuration.setMinValue(cursor
                        .getDouble(cursor
                                .getColumnIndexOrThrow("MinValue")));
                configuration.setMaxValue(cursor
                        .getDouble(cursor
                                .getColumnIndexOrThrow("MaxValue")));
                configuration.setInterval(cursor
                        .getDouble(cursor
                                .getColumnIndexOrThrow("Interval")));
                configuration.setScaleValue(cursor
                        .getDouble(cursor
                                .getColumnIndexOrThrow("ScaleValue")));
                configuration.setPreAttachedImage(cursor
                        .getString(cursor
                                .getColumnIndex("PreAttachedImage")));
                configuration.setPreAttachedImageName(cursor
                        .getString(cursor
                                .getColumnIndex("PreAttachedImageName")));
                configuration.setTaskType(cursor
                        .getString(cursor
                                .getColumnIndexOrThrow("TaskType")));
                configuration.setRepeatQuestion(cursor.getInt(cursor.getColumnIndex("IsRepeatQuestion")) == 1);
                configuration.setHiddenQuestion(cursor.getInt(cursor.getColumnIndex("IsHiddenQuestion")) == 1);
                configuration.setRepeatLevelTranslation(cursor.getString(cursor.getColumnIndex("RepeatLevelTranslation")));
                configuration.setRepeatLevel(cursor.getInt(cursor.getColumnIndex("isRepeatLevel")) == 1);
                configuration.setCopyRepeatLastResponse(cursor.getInt(cursor.getColumnIndex("IsCopyRepeatResponse")) == 1);
                configuration.setExeCopyResponse(cursor.getInt(cursor.getColumnIndex("IsExeCopyResponse")) == 1);
                configuration.setDynamicResponse(cursor.getInt(cursor.getColumnIndex("IsDynamicResponse")) == 1);
                configuration.setFormulaHeaderId(cursor.getInt(cursor.getColumnIndex("FormulaHeaderId")));
                configuration.setExpression(cursor.getString(cursor.getColumnIndex("FormulaExpressions")));
                configuration.setFormulaOutPutType(cursor.getString(cursor.getColumnIndex("FormulaOutputType")));
                configuration.setCompareValueFrom(cursor.getInt(cursor.getColumnIndex("CompareValueFrom")));
                configuration.setCompareValueTo(cursor.getInt(cursor.getColumnIndex("CompareValueTo")));
                configuration.setFormulaPositive(cursor.getInt(cursor.getColumnIndex("FormulaPositive")));
                configuration.setFormulaNegative(cursor.getInt(cursor.getColumnIndex("FormulaNegative")));
                configuration.setID_DefaultAnswer(cursor.getLong(cursor.getColumnIndex("ID_DefaultAnswer")));
                configuration.setScaleColorCode(cursor.getString(cursor.getColumnIndex("ScaleColourCode")));

                boolean allowVideoAttachment = 1 == cursor.getInt(cursor.getColumnIndex("AllowVideoAttachment"));
                configuration.setAllowVideoAttachment(allowVideoAttachment);
                list.add(configuration);
            }

        } catch (Exception e) {
            // The caller still receives the list, which holds only the rows that were completed
            // before the failure.
            Toast.makeText(this.b, e.getMessage(),
                    Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }
}
