package com.drameno.proinspector;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.Formula.ExecutionFormulaDetails;
import java.util.ArrayList;
import java.util.List;

/**
 * Callers must assign ctx and ourDatabase before any query. This class never opens or closes the
 * database. Every cursor it opens is closed in a finally block.
 */
public class InspectionSQLAdapter {

    public Context ctx;
    public SQLiteDatabase ourDatabase;

    public ExecutionFormulaDetails getExeFormulaByFormulaAnsConfigId(String formulaAnswerConfigID, int formulaConfigID,
                                                                      int checkListConfigID) {
        ExecutionFormulaDetails formulaDetails = null;
        Cursor c = null;
        try {
            String[] columns = new String[]{
                    "_id",
                    "formulaResultHeader",
                    "formulaConfigID",
                    "FormulaValues",
                    "RepeatOrder",
                    "RepeatLevelOrder",
                    "RepeatLevelId",
                    "formulaAnsConfigId",
                    "ChecklistConfigID",
                    "TempFormulaValues"
            };
            // ScheduleID is not part of this filter, so a row from any schedule can match. With no
            // ORDER BY, which of several matches comes first is not fixed.
            c = ourDatabase.query("PI_ExecutionformulaTable", columns, "formulaAnsConfigId = ? " +
                    "AND ChecklistConfigID = ? AND formulaConfigID = ?",
                    new String[]{String.valueOf(formulaAnswerConfigID), String.valueOf(checkListConfigID),
                            String.valueOf(formulaConfigID)}, null, null, null);
            // only the first matching row is read
            if (c != null && c.moveToNext()) {
                formulaDetails = new ExecutionFormulaDetails();
                formulaDetails.setFormulaResultHeaderId(c.getInt(c.getColumnIndex("formulaResultHeader")));
                formulaDetails.setFormulaConfigId(c.getInt(c.getColumnIndex("formulaConfigID")));
                formulaDetails.setFormulaValue(c.getString(c.getColumnIndex("FormulaValues")));
                formulaDetails.setTempFormulaValue(c.getString(c.getColumnIndex("TempFormulaValues")));
                formulaDetails.setFormulaAnswerConfigId(c.getString(c.getColumnIndex("formulaAnsConfigId")));
                formulaDetails.setRepeatOrder(c.getInt(c.getColumnIndex("RepeatOrder")));
                formulaDetails.setRepeatLevelOrder(c.getInt(c.getColumnIndex("RepeatLevelOrder")));
                formulaDetails.setRepeatlevelId(c.getString(c.getColumnIndex("RepeatLevelId")));
                formulaDetails.setChecklistConfigId(c.getInt(c.getColumnIndex("ChecklistConfigID")));
            }
        } catch (Exception e) {
            // Toast.makeText needs a thread with a Looper. Every error is shown only as a short
            // toast, so callers see just the default return value.
            Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            // Closing in finally releases the cursor on the error path as well.
            if (c != null) c.close();
        }
        // The result is null when no row matches or the query fails.
        return formulaDetails;
    }

    public ExecutionFormulaDetails getExeFormulaDetails(String localID_Earliertime, String formulaAnswerConfigId, int formulaConfigId) {
        ExecutionFormulaDetails formulaDetails = null;
        Cursor c = null;
        try {
            String[] columns = new String[]{
                    "_id",
                    "ScheduleID",
                    "formulaResultHeader",
                    "formulaConfigID",
                    "FormulaValues",
                    "RepeatOrder",
                    "RepeatLevelOrder",
                    "RepeatLevelId",
                    "formulaAnsConfigId",
                    "ChecklistConfigID",
                    "TempFormulaValues"
            };
            // Matches on schedule, answer config and formula config together. Only the first row
            // is mapped.
            c = ourDatabase.query("PI_ExecutionformulaTable", columns, "ScheduleID = ?" +
                    " AND formulaAnsConfigId = ?" +
                    " AND formulaConfigID = ?",
                    new String[]{String.valueOf(localID_Earliertime), String.valueOf(formulaAnswerConfigId),
                            String.valueOf(formulaConfigId)}, null, null, null);
            // only the first matching row is read
            if (c != null && c.moveToNext()) {
                formulaDetails = new ExecutionFormulaDetails();
                formulaDetails.setFormulaResultHeaderId(c.getInt(c.getColumnIndex("formulaResultHeader")));
                formulaDetails.setFormulaConfigId(c.getInt(c.getColumnIndex("formulaConfigID")));
                formulaDetails.setFormulaValue(c.getString(c.getColumnIndex("FormulaValues")));
                formulaDetails.setTempFormulaValue(c.getString(c.getColumnIndex("TempFormulaValues")));
                formulaDetails.setFormulaAnswerConfigId(c.getString(c.getColumnIndex("formulaAnsConfigId")));
                formulaDetails.setRepeatOrder(c.getInt(c.getColumnIndex("RepeatOrder")));
                formulaDetails.setRepeatLevelOrder(c.getInt(c.getColumnIndex("RepeatLevelOrder")));
                formulaDetails.setRepeatlevelId(c.getString(c.getColumnIndex("RepeatLevelId")));
                formulaDetails.setScheduleID(c.getString(c.getColumnIndex("ScheduleID")));
                formulaDetails.setChecklistConfigId(c.getInt(c.getColumnIndex("ChecklistConfigID")));
            }
        } catch (Exception e) {
            Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (c != null) c.close();
        }
        return formulaDetails;
    }

    public List<ExecutionFormulaDetails> getExeFormulaDetailsList(String localID, String formulaAnswerConfigId) {
        List<ExecutionFormulaDetails> lstExeFormula = new ArrayList<ExecutionFormulaDetails>();
        Cursor c = null;
        try {
            String[] columns = new String[]{
                    "_id",
                    "ScheduleID",
                    "formulaResultHeader",
                    "formulaConfigID",
                    "FormulaValues",
                    "RepeatOrder",
                    "RepeatLevelOrder",
                    "RepeatLevelId",
                    "formulaAnsConfigId",
                    "ChecklistConfigID",
                    "TempFormulaValues"
            };
            // With no ORDER BY, list order is whatever SQLite returns. The list is empty when
            // nothing matches or the query fails early. It is partial if a later row fails.
            c = ourDatabase.query("PI_ExecutionformulaTable", columns, "ScheduleID = ? AND " +
                    "formulaAnsConfigId = ?",
                    new String[]{String.valueOf(localID), String.valueOf(formulaAnswerConfigId)}, null, null, null);
            if (c != null) {
                while (c.moveToNext()) {
                    ExecutionFormulaDetails formulaDetails = new ExecutionFormulaDetails();
                    // The columns array must list every name read here, otherwise getColumnIndex
                    // returns -1 and the read throws.
                    formulaDetails.setFormulaResultHeaderId(c.getInt(c.getColumnIndex("formulaResultHeader")));
                    formulaDetails.setFormulaConfigId(c.getInt(c.getColumnIndex("formulaConfigID")));
                    formulaDetails.setFormulaValue(c.getString(c.getColumnIndex("FormulaValues")));
                    formulaDetails.setTempFormulaValue(c.getString(c.getColumnIndex("TempFormulaValues")));
                    formulaDetails.setFormulaAnswerConfigId(c.getString(c.getColumnIndex("formulaAnsConfigId")));
                    formulaDetails.setRepeatOrder(c.getInt(c.getColumnIndex("RepeatOrder")));
                    formulaDetails.setRepeatLevelOrder(c.getInt(c.getColumnIndex("RepeatLevelOrder")));
                    formulaDetails.setRepeatlevelId(c.getString(c.getColumnIndex("RepeatLevelId")));
                    formulaDetails.setScheduleID(c.getString(c.getColumnIndex("ScheduleID")));
                    formulaDetails.setChecklistConfigId(c.getInt(c.getColumnIndex("ChecklistConfigID")));
                    lstExeFormula.add(formulaDetails);
                }
            }
        } catch (Exception e) {
            Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (c != null) c.close();
        }
        return lstExeFormula;
    }

    public List<ExecutionImages> getExecutionAttachmentImagesList(String local_id_details) {
        List<ExecutionImages> lstExecImg = new ArrayList<ExecutionImages>();
        Cursor c = null;
        try {
            String[] columns = new String[]{
                    "_id",
                    "ScheduleID",
                    "ID_PI_ChecklistExecutionDetails",
                    "ImageName",
                    "ImageBase64String",
                    "IsSync",
                    "IsDeleted",
                    "LocalId", "IsResponseImage",
                    "Latitude", "Longitude", "VideoPath"};
            // Response images and deleted images are excluded. Only images attached to this
            // LocalId are returned.
            c = ourDatabase.query("PI_ChecklistExecutionImages", columns, "LocalId = ? AND " +
                    "IsResponseImage = 0 AND IsDeleted = 0",
                    new String[]{String.valueOf(local_id_details)}, null, null, null);
            // There is no null check here, because SQLiteDatabase.query returns a cursor even for
            // zero rows.
            while (c.moveToNext()) {
                lstExecImg.add(setExecImgValues(c));
            }
        } catch (Exception e) {
            Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (c != null) c.close();
        }
        return lstExecImg;
    }

    public long getExecutionBOMLocalAvailable(String localId) {
        long value = 0;
        try {
            // Only rows that are both deleted and synced are counted. Zero comes back both when
            // none match and when the query fails, and the caller cannot tell which.
            value = DatabaseUtils.queryNumEntries(ourDatabase, "PI_BOM_ChecklistExecutionDetails", "LocalId = ?"
                    + " AND " + "(" + "IsDeleted = 1" +
                    " AND " + "IsSync = 1" + ")", new String[]{String.valueOf(localId)});
        } catch (Exception e) {
            Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return value;
    }

    public ExecutionDetails getExecutionDetails(String selectionQuery, String localIdDetails) {
        ExecutionDetails details = null;
        Cursor c = null;
        try {
            String[] columns = new String[]{
                    "_id",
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
                    "TaskCount",
                    "ShowAttachment",
                    "IsRepeatQuestion",
                    "RepeatOrder",
                    "RepeatQuestionId",
                    "FreeText",
                    "AlternateText",
                    "isAlternateTextChanged",
                    "IsObservationChanged",
                    "Latitude",
                    "Longitude",
                    "RepeatLevelId",
                    "RepeatLevelOrder",
                    "FormulaResultValue",
                    "FormulaResultHeader"
            };
            // selectionQuery is raw SQL with no bound arguments. localIdDetails is passed as the
            // ORDER BY clause, not as a filter value. It decides which matching row is read last.
            c = ourDatabase.query("PI_ChecklistExecutionDetails", columns, selectionQuery, null, null, null, localIdDetails);
            // Each row replaces details, so only the last row in the chosen order is returned. The
            // result is null when nothing matches. If mapping a row throws, the catch returns that
            // row's partly filled object.
            while (c.moveToNext()) {
                details = new ExecutionDetails();
                details.setId(c.getLong(c.getColumnIndex("_id")));
                details.setScheduleId(c.getLong(c.getColumnIndex("ScheduleID")));
                details.setExecutionId(c.getLong(c.getColumnIndex("ExecutionId")));
                details.setLocalDetailsId(c.getString(c.getColumnIndex("LocalId")));
                details.setExecutionDetailsId(c.getLong(c.getColumnIndex("ExecutionDetailsID")));
                details.setAnswerId(c.getInt(c.getColumnIndex("AnswerId")));
                details.setParentId(c.getInt(c.getColumnIndex("ParentID")));
                details.setObservation(c.getString(c.getColumnIndex("Observation")));
                // A flag is true only for exactly 1. getInt reads NULL as 0, so a NULL flag
                // becomes false.
                details.setDeleted(c.getInt(c.getColumnIndex("IsDeleted")) == 1);
                details.setHasImages(c.getInt(c.getColumnIndex("HasImages")) == 1);
                details.setChanged(c.getInt(c.getColumnIndex("IsChanged")) == 1);
                details.setHasBOM(c.getInt(c.getColumnIndex("HasBOM")) == 1);
                details.setAnswerDescription(c.getString(c.getColumnIndex("AnswerDesc")));
                details.setIsDisagreeResponse(c.getInt(c.getColumnIndex("IsDisagreeResponse")) == 1);
                details.setTaskCount(c.getInt(c.getColumnIndex("TaskCount")));
                details.setShowAttached(c.getInt(c.getColumnIndex("ShowAttachment")) == 1);
                // getColumnIndexOrThrow throws IllegalArgumentException if ScaleValue is missing
                // from the columns. The plain getColumnIndex calls return -1 instead.
                details.setScaleValue(c.getDouble(c.getColumnIndexOrThrow("ScaleValue")));
                details.setIsSlider(c.getInt(c.getColumnIndex("IsSlider")));
                details.setRepeatQuestion(c.getInt(c.getColumnIndex("IsRepeatQuestion")) == 1);
                details.setRepeatOrder(c.getInt(c.getColumnIndex("RepeatOrder")));
                details.setRepeatQuestionId(c.getString(c.getColumnIndex("RepeatQuestionId")));
                details.setDbFreeText(c.getString(c.getColumnIndex("FreeText")));
                details.setAlternateText(c.getString(c.getColumnIndex("AlternateText")));
                details.setAlternateTextChanged(c.getInt(c.getColumnIndex("isAlternateTextChanged")) == 1);
                details.setObservationChanged(c.getInt(c.getColumnIndex("IsObservationChanged")) == 1);
                // parseDouble throws NullPointerException on a NULL column and
                // NumberFormatException on non-numeric text. Either one ends the loop through the
                // catch below.
                details.setLatitude(Double.parseDouble(c.getString(c.getColumnIndex("Latitude"))));
                details.setLongitude(Double.parseDouble(c.getString(c.getColumnIndex("Longitude"))));
                details.setRepeatLevelId(c.getString(c.getColumnIndex("RepeatLevelId")));
                details.setRepeatLevelOrder(c.getInt(c.getColumnIndex("RepeatLevelOrder")));
                details.setFormulaResultValue(c.getString(c.getColumnIndex("FormulaResultValue")));
                details.setFormulaResultHeader(c.getInt(c.getColumnIndex("FormulaResultHeader")));
            }
        } catch (Exception e) {
            Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (c != null) c.close();
        }
        return details;
    }

    public List<ExecutionDetails> getExecutionDetailsForRepeatQuestion(long scheduleId, long localId, int repeatOrder) {
        List<ExecutionDetails> executionDetailsList = new ArrayList<ExecutionDetails>();
        Cursor c = null;
        try {
            // ScaleValue, IsSlider, AlternateText and isAlternateTextChanged are not selected, so
            // those fields keep their defaults here. getColumnIndex returns -1 for a name missing
            // from this array, so any new read needs its column added first.
            String[] columns = new String[]{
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
            // A repeatOrder of zero or less drops the RepeatLevelOrder filter, so every level is
            // returned.
            if (repeatOrder > 0) {
                // GROUP BY RepeatOrder keeps one row per RepeatOrder value. Which row of a group
                // SQLite supplies for the other columns is not fixed. The values are long and int
                // and are concatenated into the SQL, so no quoting is involved.
                c = ourDatabase.query("PI_ChecklistExecutionDetails", columns, "ScheduleID = " + scheduleId + " AND " +
                        "ParentID = " + localId + " AND " + "IsDeleted = 0" +
                        " AND " + "RepeatLevelOrder = " + repeatOrder, null, "RepeatOrder",
                        null, "RepeatOrder ASC");
            } else {
                c = ourDatabase.query("PI_ChecklistExecutionDetails", columns, "ScheduleID = " + scheduleId + " AND " +
                        "ParentID = " + localId + " AND " + "IsDeleted = 0", null,
                        "RepeatOrder", null, "RepeatOrder ASC");
            }
            ExecutionDetails details;
            while (c.moveToNext()) {
                details = new ExecutionDetails();
                details.setId(c.getLong(c.getColumnIndex("_id")));
                details.setScheduleId(c.getLong(c.getColumnIndex("ScheduleID")));
                details.setExecutionId(c.getLong(c.getColumnIndex("ExecutionId")));
                details.setLocalDetailsId(c.getString(c.getColumnIndex("LocalId")));
                details.setExecutionDetailsId(c.getLong(c.getColumnIndex("ExecutionDetailsID")));
                details.setAnswerId(c.getInt(c.getColumnIndex("AnswerId")));
                details.setParentId(c.getInt(c.getColumnIndex("ParentID")));
                details.setObservation(c.getString(c.getColumnIndex("Observation")));
                details.setDeleted(c.getInt(c.getColumnIndex("IsDeleted")) == 1);
                details.setHasImages(c.getInt(c.getColumnIndex("HasImages")) == 1);
                details.setChanged(c.getInt(c.getColumnIndex("IsChanged")) == 1);
                details.setHasBOM(c.getInt(c.getColumnIndex("HasBOM")) == 1);
                details.setAnswerDescription(c.getString(c.getColumnIndex("AnswerDesc")));
                details.setIsDisagreeResponse(c.getInt(c.getColumnIndex("IsDisagreeResponse")) == 1);
                details.setTaskCount(c.getInt(c.getColumnIndex("TaskCount")));
                details.setShowAttached(c.getInt(c.getColumnIndex("ShowAttachment")) == 1);
                details.setRepeatQuestion(c.getInt(c.getColumnIndex("IsRepeatQuestion")) == 1);
                details.setRepeatOrder(c.getInt(c.getColumnIndex("RepeatOrder")));
                details.setRepeatQuestionId(c.getString(c.getColumnIndex("RepeatQuestionId")));
                details.setDbFreeText(c.getString(c.getColumnIndex("FreeText")));
                details.setObservationChanged(c.getInt(c.getColumnIndex("IsObservationChanged")) == 1);
                // A parse failure here stops the loop, and the returned list keeps only the rows
                // added before the failing one.
                details.setLatitude(Double.parseDouble(c.getString(c.getColumnIndex("Latitude"))));
                details.setLongitude(Double.parseDouble(c.getString(c.getColumnIndex("Longitude"))));
                details.setRepeatLevelId(c.getString(c.getColumnIndex("RepeatLevelId")));
                details.setRepeatLevelOrder(c.getInt(c.getColumnIndex("RepeatLevelOrder")));
                details.setFormulaResultValue(c.getString(c.getColumnIndex("FormulaResultValue")));
                details.setFormulaResultHeader(c.getInt(c.getColumnIndex("FormulaResultHeader")));
                executionDetailsList.add(details);
            }
        } catch (Exception e) {
            Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (c != null) c.close();
        }
        return executionDetailsList;
    }

}
