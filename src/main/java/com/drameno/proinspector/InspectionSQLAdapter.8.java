package com.drameno.proinspector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads checklist configuration rows from the PI_ChecklistConfiguration table into
 * ChecklistConfiguration objects. Both fields must be set before any method is called: database
 * runs every query, and context is used only to show error toasts.
 */
public class InspectionSQLAdapter {

    public Context context;
    /**
     * If database is null, each query throws inside its try block, so the caller sees a toast and
     * gets null or an empty list rather than an exception.
     */
    public SQLiteDatabase database;

    // Returns the last row matching the config id, or null when there is none
    public ChecklistConfiguration getChecklistConfigurationDetails(long nChecklistConfigID) {
        // Stays null when no row matches or when the query fails before the first row is read.
        ChecklistConfiguration checklistConfiguration = null;
        Cursor c = null;
        try {
            String[] columns = {"ChecklistID", "ChecklistConfigID", "Type", "DefaultDescription",
                    "Description", "ParentID", "MultipleAnswers", "IsFreeText", "IsMandatory",
                    "IsCritical", "IsForceAttachment", "IsForceComments", "IsForceTask",
                    "IsTerminate", "AlertText", "AlertText_URL", "FreeTextType", "FreeTextList",
                    "SortOrder", "UniqueCode", "MoveTo", "ColorCode", "TaskType",
                    "PreAttachedImageName", "PreAttachedImage", "IsHiddenQuestion",
                    "IsRepeatQuestion", "RepeatLevelTranslation", "AlternateText", "isRepeatLevel",
                    "IsCopyRepeatResponse", "AllowVideoAttachment", "IsExeCopyResponse",
                    "InternalTableId", "IsDynamicResponse", "FormulaHeaderId", "FormulaExpressions",
                    "FormulaOutputType", "CompareValueFrom", "CompareValueTo", "FormulaPositive",
                    "FormulaNegative", "ID_DefaultAnswer", "ScaleColourCode"};
            // The id is a long, so concatenating it puts only digits and an optional minus sign
            // into the where clause. Every column read below must be listed in columns, because
            // getColumnIndex returns -1 for an unlisted name and the read then throws.
            c = database.query("PI_ChecklistConfiguration", columns, "ChecklistConfigID = " + nChecklistConfigID, null, null, null, "SortOrder ASC");
            while (c.moveToNext()) {
                // Each row replaces the previous object. With SortOrder ascending, the result is
                // the matching row with the highest SortOrder.
                checklistConfiguration = new ChecklistConfiguration();
                checklistConfiguration.setChecklistId(c.getLong(c.getColumnIndex("ChecklistID")));
                checklistConfiguration.setChecklistConfigId(c.getInt(c.getColumnIndex("ChecklistConfigID")));
                checklistConfiguration.setType(c.getString(c.getColumnIndex("Type")));
                checklistConfiguration.setDefaultDesc(c.getString(c.getColumnIndex("DefaultDescription")));
                checklistConfiguration.setDescription(c.getString(c.getColumnIndex("Description")));
                // Only a stored value of exactly 1 counts as true; 0 and any other value read as
                // false.
                checklistConfiguration.setFreeText(c.getInt(c.getColumnIndex("IsFreeText")) ==1);
                checklistConfiguration.setMultipleAnswers(c.getInt(c.getColumnIndex("MultipleAnswers")) ==1);
                checklistConfiguration.setMandatory(c.getInt(c.getColumnIndex("IsMandatory")) ==1);
                checklistConfiguration.setCritical(c.getInt(c.getColumnIndex("IsCritical")) ==1);
                checklistConfiguration.setForceAttachment(c.getInt(c.getColumnIndex("IsForceAttachment")) ==1);
                checklistConfiguration.setForcedComments(c.getInt(c.getColumnIndex("IsForceComments")) ==1);
                checklistConfiguration.setForceTask(c.getInt(c.getColumnIndex("IsForceTask")) ==1);
                checklistConfiguration.setTerminate(c.getInt(c.getColumnIndex("IsTerminate")) ==1);
                checklistConfiguration.setAlertText(c.getString(c.getColumnIndex("AlertText")));
                checklistConfiguration.setAlertTextImage(c.getString(c.getColumnIndex("AlertText_URL")));
                checklistConfiguration.setFreeTextType(c.getString(c.getColumnIndex("FreeTextType")));
                checklistConfiguration.setFreeTextList(c.getString(c.getColumnIndex("FreeTextList")));
                checklistConfiguration.setUniqueCode(c.getLong(c.getColumnIndex("UniqueCode")));
                checklistConfiguration.setMoveTo(c.getLong(c.getColumnIndex("MoveTo")));
                checklistConfiguration.setSortOrder(c.getInt(c.getColumnIndex("SortOrder")));
                checklistConfiguration.setParentId(c.getLong(c.getColumnIndex("ParentID")));
                checklistConfiguration.setColorType(c.getString(c.getColumnIndex("ColorCode")));
                checklistConfiguration.setPreAttachedImage(c.getString(c.getColumnIndex("PreAttachedImage")));
                checklistConfiguration.setPreAttachedImageName(c.getString(c.getColumnIndex("PreAttachedImageName")));
                checklistConfiguration.setTaskType(c.getString(c.getColumnIndex("TaskType")));
                checklistConfiguration.setRepeatQuestion(c.getInt(c.getColumnIndex("IsRepeatQuestion")) ==1);
                checklistConfiguration.setCopyRepeatLastResponse(c.getInt(c.getColumnIndex("IsCopyRepeatResponse")) ==1);
                checklistConfiguration.setRepeatLevelTranslation(c.getString(c.getColumnIndex("RepeatLevelTranslation")));
                checklistConfiguration.setAlternateTextDefault(c.getString(c.getColumnIndex("AlternateText")));
                checklistConfiguration.setRepeatLevel(c.getInt(c.getColumnIndex("isRepeatLevel")) ==1);
                checklistConfiguration.setHiddenQuestion(c.getInt(c.getColumnIndex("IsHiddenQuestion")) ==1);
                checklistConfiguration.setExeCopyResponse(c.getInt(c.getColumnIndex("IsExeCopyResponse")) ==1);
                checklistConfiguration.setInternalTableId(c.getInt(c.getColumnIndex("InternalTableId")));
                checklistConfiguration.setDynamicResponse(c.getInt(c.getColumnIndex("IsDynamicResponse")) ==1);
                checklistConfiguration.setFormulaHeaderId(c.getInt(c.getColumnIndex("FormulaHeaderId")));
                checklistConfiguration.setExpression(c.getString(c.getColumnIndex("FormulaExpressions")));
                checklistConfiguration.setFormulaOutPutType(c.getString(c.getColumnIndex("FormulaOutputType")));
                checklistConfiguration.setCompareValueFrom(c.getInt(c.getColumnIndex("CompareValueFrom")));
                checklistConfiguration.setCompareValueTo(c.getInt(c.getColumnIndex("CompareValueTo")));
                checklistConfiguration.setFormulaPositive(c.getInt(c.getColumnIndex("FormulaPositive")));
                checklistConfiguration.setFormulaNegative(c.getInt(c.getColumnIndex("FormulaNegative")));
                checklistConfiguration.setID_DefaultAnswer(c.getLong(c.getColumnIndex("ID_DefaultAnswer")));
                checklistConfiguration.setScaleColorCode(c.getString(c.getColumnIndex("ScaleColourCode")));
                checklistConfiguration.setAllowVideoAttachment(c.getInt(c.getColumnIndex("AllowVideoAttachment")) ==1);
            }
        } catch (Exception e) {
            // Errors are shown as a toast instead of being thrown. The method then returns
            // whatever object was assigned before the failure, which can be only partly filled.
            // Toast.makeText needs a thread with a Looper; without one it throws, and that
            // exception leaves the method after the finally block has closed the cursor.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            // The cursor stays null if the query itself threw, so it is closed only when it was
            // actually opened.
            if (c != null)
                c.close();
        }
        return checklistConfiguration;
    }

    /**
     * Returns question rows of this checklist that have a default answer and no live execution
     * detail yet in this schedule. The list is empty, never null, when nothing matches.
     */
    @SuppressLint("Range")
    public List<ChecklistConfiguration> getChecklistConfigurationDetailsIsDefault(int nChecklistId, long nScheduleId) {
        List<ChecklistConfiguration> checklistConfigurationArray = new ArrayList<>();
        Cursor cursor = null;
        // A row is kept only when all four conditions hold: its Type is 'Q', its ID_DefaultAnswer
        // is above 0, its ChecklistID matches, and no PI_ChecklistExecutionDetails row with
        // IsDeleted = 0 for this schedule has it as ParentId. Detail rows marked deleted do not
        // count, so those questions are returned again. There is no ORDER BY here, so the list
        // does not follow SortOrder.
        String strStatement1 = "Select CC.* from PI_ChecklistConfiguration CC WHERE CC.ID_DefaultAnswer > 0 AND CC.ChecklistConfigId NOT IN (SELECT ParentId FROM PI_ChecklistExecutionDetails WHERE IsDeleted = 0 AND ScheduleID = " + nScheduleId + ") AND CC.Type ='Q' AND CC.ChecklistID = " + nChecklistId;
        try {
            // CC.* returns every column of the table, so any column read below is available
            // without a separate column list.
            cursor = database.rawQuery(strStatement1, null);
            while (cursor.moveToNext()) {
                // AlternateText, IsCopyRepeatResponse, IsExeCopyResponse, InternalTableId and
                // AllowVideoAttachment are not set here. These objects keep whatever a new
                // ChecklistConfiguration holds for those values.
                ChecklistConfiguration checklistConfiguration = new ChecklistConfiguration();
                checklistConfiguration.setChecklistId(cursor.getLong(cursor.getColumnIndex("ChecklistID")));
                checklistConfiguration.setChecklistConfigId(cursor.getInt(cursor.getColumnIndex("ChecklistConfigID")));
                checklistConfiguration.setType(cursor.getString(cursor.getColumnIndex("Type")));
                checklistConfiguration.setDefaultDesc(cursor.getString(cursor.getColumnIndex("DefaultDescription")));
                checklistConfiguration.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                checklistConfiguration.setFreeText(cursor.getInt(cursor.getColumnIndex("IsFreeText")) ==1);
                checklistConfiguration.setMultipleAnswers(cursor.getInt(cursor.getColumnIndex("MultipleAnswers")) ==1);
                checklistConfiguration.setMandatory(cursor.getInt(cursor.getColumnIndex("IsMandatory")) ==1);
                checklistConfiguration.setCritical(cursor.getInt(cursor.getColumnIndex("IsCritical")) ==1);
                checklistConfiguration.setForceAttachment(cursor.getInt(cursor.getColumnIndex("IsForceAttachment")) ==1);
                checklistConfiguration.setForcedComments(cursor.getInt(cursor.getColumnIndex("IsForceComments")) ==1);
                checklistConfiguration.setForceTask(cursor.getInt(cursor.getColumnIndex("IsForceTask")) ==1);
                checklistConfiguration.setTerminate(cursor.getInt(cursor.getColumnIndex("IsTerminate")) ==1);
                checklistConfiguration.setAlertText(cursor.getString(cursor.getColumnIndex("AlertText")));
                checklistConfiguration.setAlertTextImage(cursor.getString(cursor.getColumnIndex("AlertText_URL")));
                checklistConfiguration.setFreeTextType(cursor.getString(cursor.getColumnIndex("FreeTextType")));
                checklistConfiguration.setFreeTextList(cursor.getString(cursor.getColumnIndex("FreeTextList")));
                checklistConfiguration.setUniqueCode(cursor.getLong(cursor.getColumnIndex("UniqueCode")));
                checklistConfiguration.setMoveTo(cursor.getLong(cursor.getColumnIndex("MoveTo")));
                checklistConfiguration.setSortOrder(cursor.getInt(cursor.getColumnIndex("SortOrder")));
                checklistConfiguration.setParentId(cursor.getLong(cursor.getColumnIndex("ParentID")));
                checklistConfiguration.setColorType(cursor.getString(cursor.getColumnIndex("ColorCode")));
                checklistConfiguration.setPreAttachedImage(cursor.getString(cursor.getColumnIndex("PreAttachedImage")));
                checklistConfiguration.setPreAttachedImageName(cursor.getString(cursor.getColumnIndex("PreAttachedImageName")));
                checklistConfiguration.setTaskType(cursor.getString(cursor.getColumnIndex("TaskType")));
                checklistConfiguration.setRepeatQuestion(cursor.getInt(cursor.getColumnIndex("IsRepeatQuestion")) ==1);
                checklistConfiguration.setHiddenQuestion(cursor.getInt(cursor.getColumnIndex("IsHiddenQuestion")) ==1);
                checklistConfiguration.setRepeatLevelTranslation(cursor.getString(cursor.getColumnIndex("RepeatLevelTranslation")));
                checklistConfiguration.setRepeatLevel(cursor.getInt(cursor.getColumnIndex("isRepeatLevel")) ==1);
                checklistConfiguration.setDynamicResponse(cursor.getInt(cursor.getColumnIndex("IsDynamicResponse")) ==1);
                checklistConfiguration.setFormulaHeaderId(cursor.getInt(cursor.getColumnIndex("FormulaHeaderId")));
                checklistConfiguration.setExpression(cursor.getString(cursor.getColumnIndex("FormulaExpressions")));
                checklistConfiguration.setFormulaOutPutType(cursor.getString(cursor.getColumnIndex("FormulaOutputType")));
                checklistConfiguration.setCompareValueFrom(cursor.getInt(cursor.getColumnIndex("CompareValueFrom")));
                checklistConfiguration.setCompareValueTo(cursor.getInt(cursor.getColumnIndex("CompareValueTo")));
                checklistConfiguration.setFormulaPositive(cursor.getInt(cursor.getColumnIndex("FormulaPositive")));
                checklistConfiguration.setFormulaNegative(cursor.getInt(cursor.getColumnIndex("FormulaNegative")));
                checklistConfiguration.setID_DefaultAnswer(cursor.getLong(cursor.getColumnIndex("ID_DefaultAnswer")));
                checklistConfiguration.setScaleColorCode(cursor.getString(cursor.getColumnIndex("ScaleColourCode")));
                // Rows are appended in cursor order. If an exception occurs, the rows already
                // added are still returned.
                checklistConfigurationArray.add(checklistConfiguration);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return checklistConfigurationArray;
    }

    /**
     * Returns the mandatory rows of one checklist in ascending SortOrder. The list is empty, never
     * null, when the checklist has no mandatory rows or the query fails.
     */
    @SuppressLint("Range")
    public List<ChecklistConfiguration> getChecklistConfigurationDetailsMandatory(int nChecklistID) {
        List<ChecklistConfiguration> checklistConfigurationArray = new ArrayList<>();
        Cursor c = null;
        try {
            // This list omits AlternateText, IsExeCopyResponse and InternalTableId. Reading any of
            // them below would require adding it here first; otherwise getColumnIndex returns -1.
            String[] columns = {"ChecklistID", "ChecklistConfigID", "Type",
                    "DefaultDescription", "Description", "ParentID",
                    "MultipleAnswers", "IsFreeText", "IsMandatory",
                    "IsCritical", "IsForceAttachment", "IsForceComments",
                    "IsForceTask", "IsTerminate", "AlertText",
                    "AlertText_URL", "FreeTextType", "FreeTextList",
                    "SortOrder", "UniqueCode", "MoveTo",
                    "ColorCode", "TaskType", "PreAttachedImageName",
                    "PreAttachedImage", "IsHiddenQuestion", "IsRepeatQuestion",
                    "RepeatLevelTranslation", "isRepeatLevel", "IsCopyRepeatResponse",
                    "AllowVideoAttachment", "IsDynamicResponse", "FormulaHeaderId",
                    "FormulaExpressions", "FormulaOutputType", "CompareValueFrom",
                    "CompareValueTo", "FormulaPositive", "FormulaNegative",
                    "ID_DefaultAnswer", "ScaleColourCode"};
            // Only rows stored with IsMandatory exactly 1 are selected, which matches the == 1
            // test used for setMandatory below.
            String whereClause = "ChecklistID = " + nChecklistID + " AND IsMandatory = 1";
            String orderByClause = "SortOrder ASC";
            c = database.query("PI_ChecklistConfiguration", columns, whereClause, null, null, null, orderByClause);
            while (c.moveToNext()) {
                // A fresh object per row keeps the list entries independent. Unlike the first
                // method, nothing is overwritten.
                ChecklistConfiguration checklistConfiguration = new ChecklistConfiguration();
                checklistConfiguration.setChecklistId(c.getLong(c.getColumnIndex("ChecklistID")));
                checklistConfiguration.setChecklistConfigId(c.getInt(c.getColumnIndex("ChecklistConfigID")));
                checklistConfiguration.setType(c.getString(c.getColumnIndex("Type")));
                checklistConfiguration.setDefaultDesc(c.getString(c.getColumnIndex("DefaultDescription")));
                checklistConfiguration.setDescription(c.getString(c.getColumnIndex("Description")));
                checklistConfiguration.setFreeText(c.getInt(c.getColumnIndex("IsFreeText")) ==1);
                checklistConfiguration.setMultipleAnswers(c.getInt(c.getColumnIndex("MultipleAnswers")) ==1);
                checklistConfiguration.setMandatory(c.getInt(c.getColumnIndex("IsMandatory")) ==1);
                checklistConfiguration.setCritical(c.getInt(c.getColumnIndex("IsCritical")) ==1);
                checklistConfiguration.setForceAttachment(c.getInt(c.getColumnIndex("IsForceAttachment")) ==1);
                checklistConfiguration.setForcedComments(c.getInt(c.getColumnIndex("IsForceComments")) ==1);
                checklistConfiguration.setForceTask(c.getInt(c.getColumnIndex("IsForceTask")) ==1);
                checklistConfiguration.setTerminate(c.getInt(c.getColumnIndex("IsTerminate")) ==1);
                checklistConfiguration.setAlertText(c.getString(c.getColumnIndex("AlertText")));
                checklistConfiguration.setAlertTextImage(c.getString(c.getColumnIndex("AlertText_URL")));
                checklistConfiguration.setFreeTextType(c.getString(c.getColumnIndex("FreeTextType")));
                checklistConfiguration.setFreeTextList(c.getString(c.getColumnIndex("FreeTextList")));
                checklistConfiguration.setUniqueCode(c.getLong(c.getColumnIndex("UniqueCode")));
                checklistConfiguration.setMoveTo(c.getLong(c.getColumnIndex("MoveTo")));
                checklistConfiguration.setSortOrder(c.getInt(c.getColumnIndex("SortOrder")));
                checklistConfiguration.setParentId(c.getLong(c.getColumnIndex("ParentID")));
                checklistConfiguration.setColorType(c.getString(c.getColumnIndex("ColorCode")));
                checklistConfiguration.setPreAttachedImage(c.getString(c.getColumnIndex("PreAttachedImage")));
                checklistConfiguration.setPreAttachedImageName(c.getString(c.getColumnIndex("PreAttachedImageName")));
                checklistConfiguration.setTaskType(c.getString(c.getColumnIndex("TaskType")));
                checklistConfiguration.setRepeatQuestion(c.getInt(c.getColumnIndex("IsRepeatQuestion")) ==1);
                checklistConfiguration.setHiddenQuestion(c.getInt(c.getColumnIndex("IsHiddenQuestion")) ==1);
                checklistConfiguration.setRepeatLevelTranslation(c.getString(c.getColumnIndex("RepeatLevelTranslation")));
                checklistConfiguration.setRepeatLevel(c.getInt(c.getColumnIndex("isRepeatLevel")) ==1);
                // This reads IsCopyRepeatResponse, while IsExeCopyResponse is never read here.
                // Objects from this method keep the default of a new ChecklistConfiguration for
                // that value.
                checklistConfiguration.setCopyRepeatLastResponse(c.getInt(c.getColumnIndex("IsCopyRepeatResponse")) ==1);
                checklistConfiguration.setDynamicResponse(c.getInt(c.getColumnIndex("IsDynamicResponse")) ==1);
                checklistConfiguration.setFormulaHeaderId(c.getInt(c.getColumnIndex("FormulaHeaderId")));
                checklistConfiguration.setExpression(c.getString(c.getColumnIndex("FormulaExpressions")));
                checklistConfiguration.setFormulaOutPutType(c.getString(c.getColumnIndex("FormulaOutputType")));
                checklistConfiguration.setCompareValueFrom(c.getInt(c.getColumnIndex("CompareValueFrom")));
                checklistConfiguration.setCompareValueTo(c.getInt(c.getColumnIndex("CompareValueTo")));
                checklistConfiguration.setFormulaPositive(c.getInt(c.getColumnIndex("FormulaPositive")));
                checklistConfiguration.setFormulaNegative(c.getInt(c.getColumnIndex("FormulaNegative")));
                checklistConfiguration.setID_DefaultAnswer(c.getLong(c.getColumnIndex("ID_DefaultAnswer")));
                checklistConfiguration.setScaleColorCode(c.getString(c.getColumnIndex("ScaleColourCode")));
                checklistConfiguration.setAllowVideoAttachment(c.getInt(c.getColumnIndex("AllowVideoAttachment")) ==1);
                checklistConfigurationArray.add(checklistConfiguration);
            }
        } catch (Exception e) {
            // As in the other methods, the failure is only toasted. Rows added before the error
            // stay in the returned list.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (c != null)
                c.close();
        }
        return checklistConfigurationArray;
    }
}
