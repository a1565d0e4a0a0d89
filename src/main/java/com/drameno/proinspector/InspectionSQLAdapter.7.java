package com.drameno.proinspector;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows of PI_ChecklistConfiguration into ChecklistConfiguration objects. Both public fields
 * must be set before any call: database for the queries, and context, which is used only for the
 * error Toast.
 */
public class InspectionSQLAdapter {

    public SQLiteDatabase database;
    public Context context;

    /**
     * Returns the questions of one checklist, type and parent, each marked visible or not for one
     * activity. With isHiddenView true, only questions that have a PI_HiddenResponses row for this
     * activity count as visible. Otherwise the same questions count as not visible, so the two
     * views are exact complements.
     */
    public List<ChecklistConfiguration> getChecklistConfig(final int checklistID, final long activityId, final String type, final boolean isHiddenView, final long parentId) {
        final List<ChecklistConfiguration> categories = new ArrayList<>();
        Cursor cursor;
        if (isHiddenView) {
            // The ActivityID test sits in the ON clause, not in WHERE. That way hidden rows from
            // other activities only turn into a NULL match, and no question is dropped. Moved into
            // WHERE, the test would keep only the questions that have a hidden row. A question
            // with several matching hidden rows for this activity comes back once per row.
            cursor = database.rawQuery("Select (CASE WHEN HR.QuestionID IS NULL THEN '0' "+
                    "WHEN HR.QuestionID IS NOT NULL THEN '1' ELSE '1' END) AS IsVisible ,CC.* from PI_ChecklistConfiguration CC " +
                    "LEFT JOIN PI_HiddenResponses HR ON CC.ChecklistConfigID = HR.QuestionID AND HR.ActivityID = " + activityId + " WHERE CC.ChecklistID = " + checklistID + " AND CC.Type = ? AND CC.ParentId = " + parentId, new String[]{String.valueOf(type)});
        } else {
            // Same query as the hidden view with the 1 and 0 swapped: a question without a hidden
            // row for this activity is visible.
            cursor = database.rawQuery("Select (CASE WHEN HR.QuestionID IS NULL THEN '1' "+
                    "WHEN HR.QuestionID IS NOT NULL THEN '0' ELSE '0' END) AS IsVisible, CC.* from PI_ChecklistConfiguration CC " +
                    "LEFT JOIN PI_HiddenResponses HR ON CC.ChecklistConfigID = HR.QuestionID AND HR.ActivityID = " + activityId + " WHERE CC.ChecklistID = " + checklistID + " AND CC.Type = ? AND CC.ParentId = " + parentId, new String[]{String.valueOf(type)});
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
            	ChecklistConfiguration category = new ChecklistConfiguration();
                category.setChecklistId(cursor.getLong(cursor.getColumnIndex("ChecklistID")));
                category.setChecklistConfigId(cursor.getInt(cursor.getColumnIndex("ChecklistConfigID")));
                category.setType(cursor.getString(cursor.getColumnIndex("Type")));
                category.setDefaultDesc(cursor.getString(cursor.getColumnIndex("DefaultDescription")));
                category.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                // Flag columns count as true only when they hold exactly 1. NULL reads as 0 and
                // becomes false, and so does any other number.
                category.setFreeText(cursor.getInt(cursor.getColumnIndex("IsFreeText")) == 1);
                category.setMultipleAnswers(cursor.getInt(cursor.getColumnIndex("MultipleAnswers")) == 1);
                category.setMandatory(cursor.getInt(cursor.getColumnIndex("IsMandatory")) == 1);
                category.setCritical(cursor.getInt(cursor.getColumnIndex("IsCritical")) == 1);
                category.setForceAttachment(cursor.getInt(cursor.getColumnIndex("IsForceAttachment")) == 1);
                category.setForcedComments(cursor.getInt(cursor.getColumnIndex("IsForceComments")) == 1);
                category.setForceTask(cursor.getInt(cursor.getColumnIndex("IsForceTask")) == 1);
                category.setTerminate(cursor.getInt(cursor.getColumnIndex("IsTerminate")) == 1);
                category.setAlertText(cursor.getString(cursor.getColumnIndex("AlertText")));
                category.setAlertTextImage(cursor.getString(cursor.getColumnIndex("AlertText_URL")));
                category.setFreeTextType(cursor.getString(cursor.getColumnIndex("FreeTextType")));
                category.setFreeTextList(cursor.getString(cursor.getColumnIndex("FreeTextList")));
                category.setUniqueCode(cursor.getLong(cursor.getColumnIndex("UniqueCode")));
                category.setMoveTo(cursor.getLong(cursor.getColumnIndex("MoveTo")));
                category.setSortOrder(cursor.getInt(cursor.getColumnIndex("SortOrder")));
                category.setParentId(cursor.getLong(cursor.getColumnIndex("ParentID")));
                category.setColorType(cursor.getString(cursor.getColumnIndex("ColorCode")));
                // getColumnIndexOrThrow throws IllegalArgumentException if the column is absent.
                // The CC.* projection includes every column of the table.
                category.setMinValue(cursor.getDouble(cursor.getColumnIndexOrThrow("MinValue")));
                category.setMaxValue(cursor.getDouble(cursor.getColumnIndexOrThrow("MaxValue")));
                category.setInterval(cursor.getDouble(cursor.getColumnIndexOrThrow("Interval")));
                category.setScaleValue(cursor.getDouble(cursor.getColumnIndexOrThrow("ScaleValue")));
                category.setPreAttachedImage(cursor.getString(cursor.getColumnIndex("PreAttachedImage")));
                category.setPreAttachedImageName(cursor.getString(cursor.getColumnIndex("PreAttachedImageName")));
                category.setTaskType(cursor.getString(cursor.getColumnIndexOrThrow("TaskType")));
                category.setRepeatQuestion(cursor.getInt(cursor.getColumnIndex("IsRepeatQuestion")) == 1);
                category.setRepeatLevelTranslation(cursor.getString(cursor.getColumnIndex("RepeatLevelTranslation")));
                category.setRepeatLevel(cursor.getInt(cursor.getColumnIndex("isRepeatLevel")) == 1);
                category.setHiddenQuestion(cursor.getInt(cursor.getColumnIndex("IsHiddenQuestion")) == 1);
                // IsVisible comes back as the text '0' or '1'. SQLite converts it, so getInt sees
                // 0 or 1.
                category.setVisible(cursor.getInt(cursor.getColumnIndex("IsVisible")) == 1);
                categories.add(category);
            }
        }
        cursor.close();
        return categories;
    }

    /**
     * Returns every row whose ParentID is pParentID, sorted by SortOrder, whatever its checklist
     * or type. MinValue, MaxValue, Interval and ScaleValue are not read here, so those fields stay
     * unset on the returned objects.
     */
    public List<ChecklistConfiguration> getChecklistConfigAnswerDetails(long pParentID) {
        final List<ChecklistConfiguration> categories = new ArrayList<>();
        final String[] columns = new String[]{"ChecklistID", "ChecklistConfigID", "Type", "DefaultDescription",
                "DefaultDescription", "Description", "ParentID", "MultipleAnswers", "IsFreeText", "IsMandatory", "IsCritical",
                "IsForceAttachment", "IsForceComments", "IsForceTask", "IsTerminate", "AlertText", "AlertText_URL", "FreeTextType",
                "FreeTextList", "SortOrder", "UniqueCode", "MoveTo", "ColorCode", "TaskType", "PreAttachedImageName",
                "PreAttachedImage", "IsHiddenQuestion", "IsRepeatQuestion", "RepeatLevelTranslation", "AlternateText", "isRepeatLevel",
                "IsCopyRepeatResponse", "AllowVideoAttachment", "IsExeCopyResponse", "InternalTableId", "IsDynamicResponse",
                "FormulaHeaderId", "FormulaExpressions", "FormulaOutputType", "CompareValueFrom", "CompareValueTo", "FormulaPositive",
                "FormulaNegative", "ID_DefaultAnswer", "ScaleColourCode"};
        Cursor cursor = database.query("PI_ChecklistConfiguration", columns, "ParentID = " + pParentID, null, null, null, "SortOrder ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
            	ChecklistConfiguration category = new ChecklistConfiguration();
                category.setChecklistId(cursor.getLong(cursor.getColumnIndex("ChecklistID")));
                category.setChecklistConfigId(cursor.getInt(cursor.getColumnIndex("ChecklistConfigID")));
                category.setType(cursor.getString(cursor.getColumnIndex("Type")));
                category.setDefaultDesc(cursor.getString(cursor.getColumnIndex("DefaultDescription")));
                category.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                category.setFreeText(cursor.getInt(cursor.getColumnIndex("IsFreeText")) == 1);
                category.setMultipleAnswers(cursor.getInt(cursor.getColumnIndex("MultipleAnswers")) == 1);
                category.setMandatory(cursor.getInt(cursor.getColumnIndex("IsMandatory")) == 1);
                category.setCritical(cursor.getInt(cursor.getColumnIndex("IsCritical")) == 1);
                category.setForceAttachment(cursor.getInt(cursor.getColumnIndex("IsForceAttachment")) == 1);
                category.setForcedComments(cursor.getInt(cursor.getColumnIndex("IsForceComments")) == 1);
                category.setForceTask(cursor.getInt(cursor.getColumnIndex("IsForceTask")) == 1);
                category.setTerminate(cursor.getInt(cursor.getColumnIndex("IsTerminate")) == 1);
                category.setAlertText(cursor.getString(cursor.getColumnIndex("AlertText")));
                category.setAlertTextImage(cursor.getString(cursor.getColumnIndex("AlertText_URL")));
                category.setFreeTextType(cursor.getString(cursor.getColumnIndex("FreeTextType")));
                category.setFreeTextList(cursor.getString(cursor.getColumnIndex("FreeTextList")));
                category.setUniqueCode(cursor.getLong(cursor.getColumnIndex("UniqueCode")));
                category.setMoveTo(cursor.getLong(cursor.getColumnIndex("MoveTo")));
                category.setSortOrder(cursor.getInt(cursor.getColumnIndex("SortOrder")));
                category.setParentId(cursor.getLong(cursor.getColumnIndex("ParentID")));
                category.setColorType(cursor.getString(cursor.getColumnIndex("ColorCode")));
                category.setPreAttachedImage(cursor.getString(cursor.getColumnIndex("PreAttachedImage")));
                category.setPreAttachedImageName(cursor.getString(cursor.getColumnIndex("PreAttachedImageName")));
                category.setTaskType(cursor.getString(cursor.getColumnIndex("TaskType")));
                category.setRepeatQuestion(cursor.getInt(cursor.getColumnIndex("IsRepeatQuestion")) == 1);
                category.setHiddenQuestion(cursor.getInt(cursor.getColumnIndex("IsHiddenQuestion")) == 1);
                category.setRepeatLevelTranslation(cursor.getString(cursor.getColumnIndex("RepeatLevelTranslation")));
                category.setAlternateTextDefault(cursor.getString(cursor.getColumnIndex("AlternateText")));
                category.setRepeatLevel(cursor.getInt(cursor.getColumnIndex("isRepeatLevel")) == 1);
                category.setCopyRepeatLastResponse(cursor.getInt(cursor.getColumnIndex("IsCopyRepeatResponse")) == 1);
                category.setDynamicResponse(cursor.getInt(cursor.getColumnIndex("IsDynamicResponse")) == 1);
                category.setFormulaHeaderId(cursor.getInt(cursor.getColumnIndex("FormulaHeaderId")));
                category.setExpression(cursor.getString(cursor.getColumnIndex("FormulaExpressions")));
                category.setFormulaOutPutType(cursor.getString(cursor.getColumnIndex("FormulaOutputType")));
                category.setCompareValueFrom(cursor.getInt(cursor.getColumnIndex("CompareValueFrom")));
                category.setCompareValueTo(cursor.getInt(cursor.getColumnIndex("CompareValueTo")));
                category.setFormulaPositive(cursor.getInt(cursor.getColumnIndex("FormulaPositive")));
                category.setFormulaNegative(cursor.getInt(cursor.getColumnIndex("FormulaNegative")));
                category.setID_DefaultAnswer(cursor.getLong(cursor.getColumnIndex("ID_DefaultAnswer")));
                category.setScaleColorCode(cursor.getString(cursor.getColumnIndex("ScaleColourCode")));
                category.setAllowVideoAttachment(cursor.getInt(cursor.getColumnIndex("AllowVideoAttachment")) == 1);
                categories.add(category);
            }
        }
        cursor.close();
        return categories;
    }
    /**
     * Returns the questions of one checklist under one parent, sorted by SortOrder. An empty type
     * means every type. A null type throws at type.equals; the catch handles it and an empty list
     * comes back.
     */
    public List<ChecklistConfiguration> getChecklistConfiguration(final long checklistId, final String type, final long parentId) {

        final List<ChecklistConfiguration> categories = new ArrayList<>();
        Cursor cursor = null;
        try {
            final String[] columns = new String[]{"ChecklistID", "ChecklistConfigID", "Type", "DefaultDescription", "Description", "ParentID",
                    "ScaleValue", "MultipleAnswers", "IsFreeText", "IsMandatory", "IsCritical", "IsForceAttachment", "IsForceComments", "IsForceTask", "IsTerminate",
                    "AlertText", "AlertText_URL", "FreeTextType", "FreeTextList", "SortOrder", "UniqueCode", "MoveTo", "ColorCode", "MinValue",
                    "MaxValue", "Interval", "PreAttachedImageName", "MinValue", "MaxValue", "Interval",
                    "IsHiddenQuestion", "PreAttachedImage", "TaskType", "IsRepeatQuestion", "RepeatLevelTranslation", "isRepeatLevel",
                    "InternalTableId", "IsDynamicResponse", "FormulaHeaderId", "FormulaExpressions", "FormulaOutputType",
                    "CompareValueFrom", "CompareValueTo", "FormulaPositive", "FormulaNegative", "ID_DefaultAnswer", "ScaleColourCode",
                    "IsCopyRepeatResponse", "AllowVideoAttachment"};
            // With an empty type the Type condition is left out entirely. An empty type therefore
            // matches every type, not only rows whose Type is empty.
            if (type.equals("")) {
                cursor = database.query("PI_ChecklistConfiguration", columns, "ChecklistID = " + checklistId + " AND ParentID = " + parentId, null, null, null, "SortOrder ASC");
            } else {
                // Only type goes in as a bound argument. The numeric ids are concatenated into the
                // WHERE text.
                cursor = database.query("PI_ChecklistConfiguration", columns, "ChecklistID = " + checklistId + " AND Type = ? AND ParentID = " + parentId, new String[]{type}, null, null, "SortOrder ASC");
            }
            while (cursor.moveToNext()) {
            	ChecklistConfiguration category = new ChecklistConfiguration();
                category.setChecklistId(cursor.getLong(cursor.getColumnIndex("ChecklistID")));
                category.setChecklistConfigId(cursor.getInt(cursor.getColumnIndex("ChecklistConfigID")));
                category.setType(cursor.getString(cursor.getColumnIndex("Type")));
                category.setDefaultDesc(cursor.getString(cursor.getColumnIndex("DefaultDescription")));
                category.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                category.setFreeText(cursor.getInt(cursor.getColumnIndex("IsFreeText")) == 1);
                category.setMultipleAnswers(cursor.getInt(cursor.getColumnIndex("MultipleAnswers")) == 1);
                category.setMandatory(cursor.getInt(cursor.getColumnIndex("IsMandatory")) == 1);
                category.setCritical(cursor.getInt(cursor.getColumnIndex("IsCritical")) == 1);
                category.setForceAttachment(cursor.getInt(cursor.getColumnIndex("IsForceAttachment")) == 1);
                category.setForcedComments(cursor.getInt(cursor.getColumnIndex("IsForceComments")) == 1);
                category.setForceTask(cursor.getInt(cursor.getColumnIndex("IsForceTask")) == 1);
                category.setTerminate(cursor.getInt(cursor.getColumnIndex("IsTerminate")) == 1);
                category.setAlertText(cursor.getString(cursor.getColumnIndex("AlertText")));
                category.setAlertTextImage(cursor.getString(cursor.getColumnIndex("AlertText_URL")));
                category.setFreeTextType(cursor.getString(cursor.getColumnIndex("FreeTextType")));
                category.setFreeTextList(cursor.getString(cursor.getColumnIndex("FreeTextList")));
                category.setUniqueCode(cursor.getLong(cursor.getColumnIndex("UniqueCode")));
                category.setMoveTo(cursor.getLong(cursor.getColumnIndex("MoveTo")));
                category.setSortOrder(cursor.getInt(cursor.getColumnIndex("SortOrder")));
                category.setParentId(cursor.getLong(cursor.getColumnIndex("ParentID")));
                category.setColorType(cursor.getString(cursor.getColumnIndex("ColorCode")));
                // These four use getColumnIndexOrThrow, so a missing column throws here. The catch
                // below then returns only the rows read before the failure.
                category.setMinValue(cursor.getDouble(cursor.getColumnIndexOrThrow("MinValue")));
                category.setMaxValue(cursor.getDouble(cursor.getColumnIndexOrThrow("MaxValue")));
                category.setInterval(cursor.getDouble(cursor.getColumnIndexOrThrow("Interval")));
                category.setScaleValue(cursor.getDouble(cursor.getColumnIndexOrThrow("ScaleValue")));
                category.setPreAttachedImage(cursor.getString(cursor.getColumnIndex("PreAttachedImage")));
                category.setPreAttachedImageName(cursor.getString(cursor.getColumnIndex("PreAttachedImageName")));
                category.setTaskType(cursor.getString(cursor.getColumnIndexOrThrow("TaskType")));
                category.setRepeatQuestion(cursor.getInt(cursor.getColumnIndex("IsRepeatQuestion")) == 1);
                category.setRepeatLevelTranslation(cursor.getString(cursor.getColumnIndex("RepeatLevelTranslation")));
                category.setRepeatLevel(cursor.getInt(cursor.getColumnIndex("isRepeatLevel")) == 1);
                category.setCopyRepeatLastResponse(cursor.getInt(cursor.getColumnIndex("IsCopyRepeatResponse")) == 1);
                category.setHiddenQuestion(cursor.getInt(cursor.getColumnIndex("IsHiddenQuestion")) == 1);
                category.setInternalTableId(cursor.getInt(cursor.getColumnIndex("InternalTableId")));
                category.setDynamicResponse(cursor.getInt(cursor.getColumnIndex("IsDynamicResponse")) == 1);
                category.setFormulaHeaderId(cursor.getInt(cursor.getColumnIndex("FormulaHeaderId")));
                category.setExpression(cursor.getString(cursor.getColumnIndex("FormulaExpressions")));
                category.setFormulaOutPutType(cursor.getString(cursor.getColumnIndex("FormulaOutputType")));
                category.setCompareValueFrom(cursor.getInt(cursor.getColumnIndex("CompareValueFrom")));
                category.setCompareValueTo(cursor.getInt(cursor.getColumnIndex("CompareValueTo")));
                category.setFormulaPositive(cursor.getInt(cursor.getColumnIndex("FormulaPositive")));
                category.setFormulaNegative(cursor.getInt(cursor.getColumnIndex("FormulaNegative")));
                category.setID_DefaultAnswer(cursor.getLong(cursor.getColumnIndex("ID_DefaultAnswer")));
                category.setScaleColorCode(cursor.getString(cursor.getColumnIndex("ScaleColourCode")));
                category.setAllowVideoAttachment(cursor.getInt(cursor.getColumnIndex("AllowVideoAttachment")) == 1);
                categories.add(category);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return categories;
    }

    /**
     * Returns the AlternateText of one configuration row. It returns "" when no row matches or the
     * query fails, and null when the stored value is NULL.
     */
    public String getChecklistConfigurationAlternateText(final long checkListConfigID) {
        Cursor cursor = null;
        String checkListConfigAlterNateText = "";
        try {
            final String[] columns = new String[]{"ChecklistID", "ChecklistConfigID", "AlternateText"};
            cursor = database.query("PI_ChecklistConfiguration", columns, "ChecklistConfigID = " + checkListConfigID, null, null, null, "SortOrder ASC");
            // If several rows share the id, each one overwrites the last. The value kept is from
            // the row with the highest SortOrder.
            while (cursor.moveToNext()) {
                checkListConfigAlterNateText = cursor.getString(cursor.getColumnIndex("AlternateText"));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return checkListConfigAlterNateText;
    }

    /**
     * Returns the Description of one configuration row, under the same rules as
     * getChecklistConfigurationAlternateText. It returns "" when no row matches or on failure,
     * null for a stored NULL, and the last row by SortOrder wins.
     */
    public String getChecklistConfigurationDescription(final long checkListConfigID) {
        Cursor cursor = null;
        String checkListConfigAlterNateText = "";
        try {
            final String[] columns = new String[]{"ChecklistID", "ChecklistConfigID", "Description"};
            cursor = database.query("PI_ChecklistConfiguration", columns, "ChecklistConfigID = " + checkListConfigID, null, null, null, "SortOrder ASC");
            while (cursor.moveToNext()) {
                checkListConfigAlterNateText = cursor.getString(cursor.getColumnIndex("Description"));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return checkListConfigAlterNateText;
    }

}
