package com.drameno.proinspector;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import c.a.a.a.a;
import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Task.Task;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InspectionSQLAdapter {

    public InspectionDataBaseHelper dbHelper;
    public Context context;
    public SQLiteDatabase database;

    public long UpdateExecutionDetailsDeleted(String localDetailsId) {
        ExecutionDetails executionDetails = getChecklistExecutionDetailsByID(localDetailsId);
        ContentValues localContentValues = new ContentValues();
        Log.i("ChecklistExec Details:", String.valueOf(executionDetails.getExecutionDetailsId()));
        localContentValues.put("ScheduleID", executionDetails.getScheduleId());
        localContentValues.put("ExecutionId", executionDetails.getExecutionId());
        localContentValues.put("LocalId", executionDetails.getLocalDetailsId());
        localContentValues.put("ExecutionDetailsID", executionDetails.getExecutionDetailsId());
        localContentValues.put("AnswerId", executionDetails.getAnswerId());
        localContentValues.put("ParentID", executionDetails.getParentId());
        localContentValues.put("Observation", executionDetails.getObservation());
        localContentValues.put("IsDeleted", true);
        localContentValues.put("HasImages", executionDetails.isHasImages());
        localContentValues.put("IsChanged", true);
        localContentValues.put("IsDisagreeResponse", executionDetails.getIsDisagreeResponse());
        localContentValues.put("TaskCount", executionDetails.getTaskCount());
        localContentValues.put("ShowAttachment", executionDetails.isShowAttached());
        localContentValues.put("IsSlider", executionDetails.getIsSlider());
        localContentValues.put("IsRepeatQuestion", executionDetails.isRepeatQuestion());
        localContentValues.put("RepeatOrder", executionDetails.getRepeatOrder());
        localContentValues.put("RepeatQuestionId", executionDetails.getRepeatQuestionId());
        localContentValues.put("Latitude", executionDetails.getLatitude());
        localContentValues.put("Longitude", executionDetails.getLongitude());
        localContentValues.put("RepeatLevelId", executionDetails.getRepeatLevelId());
        localContentValues.put("RepeatLevelOrder", executionDetails.getRepeatLevelOrder());
        localContentValues.put("FormulaResultValue", executionDetails.getFormulaResultValue());
        localContentValues.put("FormulaResultHeader", executionDetails.getFormulaResultHeader());

        long count = this.database.update("PI_ChecklistExecutionDetails", localContentValues, "LocalId =? AND ScheduleID =? ", new String[]{String.valueOf(localDetailsId), String.valueOf(executionDetails.getScheduleId())});
        updateOfflineModified(executionDetails.getScheduleId());
        return count;
    }

    public long UpdateTaskDetailsDeleted(String localDetailsId) {
        Task task = getTaskByLocalDetailsID(localDetailsId);
        long count;
        if (task != null) {
            ContentValues localContentValues = new ContentValues();
            Log.i("Task GetData:", String.valueOf(task.getExecutionDetailsId()));
            localContentValues.put("LocalId", task.getLocalDetailsId());
            localContentValues.put("ScheduleID", task.getInspectionId());
            localContentValues.put("ExecutionDetailsID", task.getExecutionDetailsId());
            localContentValues.put("TaskID", task.getTaskId());
            localContentValues.put("TaskTitle", task.getTaskTitle());
            localContentValues.put("DueDate", task.getDueDate());
            localContentValues.put("InternalUserID", task.getInternalUserId());
            localContentValues.put("ExternalUserID", task.getExternalUserId());
            localContentValues.put("IsShowContactUsers", task.isShowContactUsers());
            localContentValues.put("Priority", task.getPriority());
            localContentValues.put("Severity", task.getSeverity());
            localContentValues.put("Status", task.getStatus());
            localContentValues.put("TaskType", task.getTaskType());
            localContentValues.put("ClosedDate", task.getClosedDate());
            localContentValues.put("IsDeleted", true);
            localContentValues.put("ScaleValue", task.getScaleValue());
            localContentValues.put("AssignedTo", task.getAssignedTo());
            localContentValues.put("NotificationMessage", task.getNotificationMessage());
            localContentValues.put("IsChanged", task.getIsChanged());
            count = this.database.update("PI_Task", localContentValues, "LocalId =? AND ExecutionDetailsID =? ", new String[]{String.valueOf(localDetailsId), String.valueOf(task.getExecutionDetailsId())});
        } else {
            count = 0L;
        }
        return count;
    }

    public long bomNewlyAdded(String local_ScheduleID) {
        long count = 0;
        try {
            count = DatabaseUtils.queryNumEntries(this.database, "PI_BOM_ChecklistExecutionDetails", "LocalId = ? AND (IsDeleted = 0 AND IsOfflineModified = 1)", new String[]{String.valueOf(local_ScheduleID)});
        } catch (Exception localException) {
            a.Q0(localException, this.context, 0);
        }
        return count;
    }

    public String calculateFormula(String query) {
        String total = null;
        Cursor localCursor = this.database.rawQuery("Select " + query, null);
        if (localCursor != null) {
            for (; localCursor.moveToNext(); ) {
                if (!localCursor.getString(0).contains(".")) {
                    total = String.format("%s", new Object[]{localCursor.getString(0)});
                } else {
                    total = String.format("%s", new Object[]{Float.valueOf(localCursor.getFloat(0))});
                }
            }
            localCursor.close();
        }
        return total;
    }

    public String calculateFormulaResult(String paramString) {

        String total = null;
        Cursor localCursor = this.database.rawQuery("Select " + paramString, null);
        if (localCursor != null) {
            for (; localCursor.moveToNext(); ) {
                if (!localCursor.getString(0).contains(".")) {
                    total = String.format("%s", new Object[]{localCursor.getString(0)});
                } else {
                    total = String.format("%s", new Object[]{Float.valueOf(localCursor.getFloat(0))});
                }
            }
            localCursor.close();
        }
        return total;
    }

    public boolean checkBOMExecutionDetailsExist(boolean paramBoolean, long paramLong, String paramString, BillOfMaterials billOfMaterials) {
        boolean result = false;
        Cursor localCursor = null;

        try {
            if (!paramBoolean && billOfMaterials.isImportData()) {
                localCursor = this.database.query("PI_BOM_ChecklistExecutionDetails", new String[]{"_id", "UNSPSCCode"}, "LocalScheduleID =? AND IsDeleted =? AND LocalId =? AND UNSPSCCode =? ", new String[]{String.valueOf(paramLong), "0", paramString, billOfMaterials.getUNSPSCCode()}, null, null, null);
            } else {
                localCursor = this.database.query("PI_BOM_ChecklistExecutionDetails", new String[]{"_id", "ComponentDescription", "Length", "Section", "ShortDescription"}, "LocalScheduleID =? AND IsDeleted =? AND LocalId =? AND ShortDescription =? AND ComponentDescription =? AND Length =? AND Section =? ", new String[]{String.valueOf(paramLong), "0", paramString, billOfMaterials.getShortDescription(), billOfMaterials.getComponentDescription(), billOfMaterials.getLength(), billOfMaterials.getSection()}, null, null, null);
            }
            if (localCursor != null) {
                if (localCursor.moveToNext()) {
                    result = true;
                }
            }
        } catch (Exception localException1) {
            Toast.makeText(this.context, localException1.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
        }
        return result;
    }


    public boolean checkBOMExist(long paramLong, int paramInt, String paramString) {
        boolean result = false;
        Cursor localCursor = null;
        StringBuilder localStringBuilder = new StringBuilder();

        localStringBuilder.append("SELECT MAX(CreationDate), * FROM PI_BOM_BPM_MasterDetails WHERE ID_PI_BPMActivitiesExecution = ");
        localStringBuilder.append(paramLong);
        localStringBuilder.append(" ");
        try {
            localCursor = this.database.rawQuery(localStringBuilder.toString(), null);
            if (localCursor != null) {
                if (localCursor.moveToFirst()) {
                    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                    if (localCursor.getString(localCursor.getColumnIndex("CreationDate")) != null) {
                        result = localSimpleDateFormat.parse(paramString).equals((localSimpleDateFormat.parse(localCursor.getString(localCursor.getColumnIndex("CreationDate")))));
                    }
                }
            }
            // The stored master rows are stale when their latest creation date differs
            if (!result) {
              deleteBOMExecution(paramLong);
            }
            return result;
        } catch (Exception localException) {
            Toast.makeText(this.context, localException.getMessage(), 0).show();
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }

        }
        return false;
    }

    public boolean checkBOMExistInMaster(long paramLong, BillOfMaterials paramBillOfMaterials) {
        boolean result = false;
        Cursor localCursor = null;

        try {
            localCursor = this.database.query("PI_BOM_BPM_MasterDetails", new String[]{"_id", "ComponentDescription", "Length", "Section", "ShortDescription"}, "ID_PI_BPMActivitiesExecution =? AND ShortDescription =? AND ComponentDescription =? AND Length =? AND Section =? ", new String[]{String.valueOf(paramLong), paramBillOfMaterials.getShortDescription(), paramBillOfMaterials.getComponentDescription(), paramBillOfMaterials.getLength(), paramBillOfMaterials.getSection()}, null, null, null);
            if (localCursor != null) {
                if (localCursor.moveToNext()) {
                    result = true;
                }
            }
            return result;
        } catch (Exception localException) {
            Toast.makeText(this.context, localException.getMessage(), 0).show();
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
        }
        return false;
    }

    public boolean checkBOMExistInOtherInspection(BillOfMaterials paramBillOfMaterials) {
        boolean result = false;
        Cursor localCursor = null;

        try {
            localCursor = this.database.query("PI_BOM_ChecklistExecutionDetails", new String[]{"_id", "ComponentDescription", "Length", "Section", "ShortDescription"}, "IsDeleted =? AND ID_PI_BPMActivitiesExecution =? AND ShortDescription =? AND ComponentDescription =? AND Length =? AND Section =? ", new String[]{"0", String.valueOf(paramBillOfMaterials.getID_PI_BPMActivitiesExecution()), paramBillOfMaterials.getShortDescription(), paramBillOfMaterials.getComponentDescription(), paramBillOfMaterials.getLength(), paramBillOfMaterials.getSection()}, null, null, null);
            if (localCursor != null) {
                if (localCursor.moveToNext()) {
                    result = true;
                }
            }
            return result;
        } catch (Exception localException) {
            Toast.makeText(this.context, localException.getMessage(), 0).show();
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
        }
        return false;
    }

    public boolean checkBOMExistInOtherResponse(long paramLong, BillOfMaterials paramBillOfMaterials) {
        boolean result = false;
        Cursor localCursor = null;
        try {
            localCursor = this.database.query("PI_BOM_ChecklistExecutionDetails", new String[]{"_id", "ComponentDescription", "Length", "Section", "ShortDescription"}, "LocalScheduleID =? AND IsDeleted =? AND ShortDescription =? AND ComponentDescription =? AND Length =? AND Section =? ", new String[]{String.valueOf(paramLong), "0", paramBillOfMaterials.getShortDescription(), paramBillOfMaterials.getComponentDescription(), paramBillOfMaterials.getLength(), paramBillOfMaterials.getSection()}, null, null, null);
            if (localCursor != null) {
                if (localCursor.moveToNext()) {
                    result = true;
                }
            }
            return result;
        } catch (Exception localException) {
            Toast.makeText(this.context, localException.getMessage(), 0).show();
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
        }
        return false;
    }

    public boolean checkRepeatQuestion(long paramLong1, long paramLong2) {
        boolean result = false;
        Cursor localCursor = null;

        try {
            localCursor = this.database.query("PI_ChecklistConfiguration", new String[]{"ChecklistID", "ParentID", "IsRepeatQuestion"}, "ChecklistID = " + paramLong1 + " AND ChecklistConfigID = " + paramLong2, null, null, null, "SortOrder ASC");
            // The last matching row decides the result
            while (localCursor.moveToNext()) {
                result = false;
                if (localCursor.getInt(localCursor.getColumnIndex("IsRepeatQuestion")) > 0) {
                    result = true;
                }
            }
        } catch (Exception localException) {
            Toast.makeText(this.context, localException.getMessage(), 0).show();
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }

        }
        return result;
    }

    public boolean checkVideoSavedInLocal(String paramString) {
        try {
            String[] columns = new String[]{"_id", "ScheduleID", "ID_PI_ChecklistExecutionDetails", "ImageName", "ImageBase64String", "IsSync", "IsDeleted", "LocalId", "IsResponseImage", "Latitude", "Longitude", "VideoPath"};
            Cursor cursor = this.database
                    .query("PI_ChecklistExecutionImages", columns, "ImageName = ? AND IsResponseImage = 0 AND IsDeleted = 0", new String[]{String.valueOf(paramString)}, null, null,
                            null);
            return cursor.moveToNext();

        } catch (Exception e) {
            a.Q0(e, this.context, 0);
        }
        return false;
    }


    public long checklistConfigurationcount(long paramLong) {
        return DatabaseUtils.queryNumEntries(this.database, "PI_ChecklistConfiguration", "ChecklistID=" + paramLong);
    }

    public void clearDB() {
        this.dbHelper.clearData(this.database);
    }


    public long deleteAllExecutionImages(long paramLong) {
        try {
            int count = this.database.delete("PI_ChecklistExecutionImages", "ScheduleID =? ", new String[]{String.valueOf(paramLong)});
            return count;
        } catch (Exception localException) {
            a.Q0(localException, this.context, 0);
        }
        return 0L;
    }

    public void deleteAllTaskByInspectionID(long paramLong) {
        try {
            List<Task> taskList = getTasksByInspectionId(paramLong);
            if (taskList != null) {
                for (Task task : taskList) {
                    if (!task.getIsChanged()) {
                        deleteTaskByLocalTaskId(task.getId(), task.getTaskId());
                    }
                }
            }
        } catch (Exception localException) {
            a.Q0(localException, this.context, 0);
        }
    }

    public void deleteAllTasksByLocalScheduleId(long paramLong) {
        List<Task> localArrayList = getTasksByLocalScheduleId(paramLong);
        int size = localArrayList.size();
        for (int i = 0; i < size; i++) {
            Task localTask = localArrayList.get(i);
            deleteTaskByLocalTaskId(localTask.getId(), localTask.getTaskId());
        }

        this.database.delete("SubTaskListTable", "ScheduleID = " + paramLong, null);
    }

    public void deleteAnswersByID(long paramLong, int parentID, int paramInt, String localDetailsId) {
        ExecutionDetails executionDetails = getChecklistExecutionDetailsByAnswerID(paramInt, localDetailsId);
        if (executionDetails != null && executionDetails.getExecutionDetailsId() > 0) {
            UpdateExecutionDetailsDeleted(localDetailsId);
            UpdateTaskDetailsDeleted(localDetailsId);
        } else {
            this.database.delete("PI_ChecklistExecutionDetails", "ScheduleID = " + paramLong + " AND " + "LocalId" + " = ? AND " + "ParentID" + " = " + parentID, new String[]{String.valueOf(localDetailsId)});
            deleteTaskByLocalDetailsID(localDetailsId);
        }
    }

    public long deleteBOMExecution(long paramLong) {
        try {
            int count = this.database.delete("PI_BOM_BPM_MasterDetails", "ID_PI_BPMActivitiesExecution = " + paramLong + " AND " + "IsOffline" + " = '0'", null);
            return count;
        } catch (Exception localException) {
            a.Q0(localException, this.context, 0);
        }
        return 0L;
    }

    public int deleteBOMExecutionDetails(String paramString) {
        try {
            int count = this.database.delete("PI_BOM_ChecklistExecutionDetails", "LocalScheduleID =? ", new String[]{String.valueOf(paramString)});
            return count;
        } catch (Exception localException) {
            Toast.makeText(this.context, localException.getMessage(), 0).show();
        }
        return 0;
    }

    public void deleteBOMExecutionList(long paramLong, String paramString, BillOfMaterials paramBillOfMaterials) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("IsDeleted", 1);
        this.database.update("PI_BOM_ChecklistExecutionDetails", contentValues, "LocalScheduleID =? AND _id =? AND LocalId =? ", new String[]{String.valueOf(paramLong), String.valueOf(paramBillOfMaterials.getId()), paramString});
    }

    public long deleteBPMExecutionByLocalDetailID(String paramString) {
        List<BillOfMaterials> localArrayList = new ArrayList<>();
        localArrayList = getBOMExecutionListByLocalDetailsID(paramString);
        int count = 0;
        try {
            count = this.database.delete("PI_BOM_ChecklistExecutionDetails", "LocalId = ?", new String[]{String.valueOf(paramString)});
            if (localArrayList.size() > 0) {
                Iterator<BillOfMaterials> localIterator = localArrayList.iterator();
                while (localIterator.hasNext()) {
                    BillOfMaterials localBillOfMaterials = localIterator.next();
                    if (localBillOfMaterials.getBOM_ID() == 0) {
                        if (!checkBOMExistInOtherResponse(localBillOfMaterials.getLocalScheduleId(), localBillOfMaterials)
                                && !checkBOMExistInOtherInspection(localBillOfMaterials)) {
                            deleteLocalBOMInMaster(localBillOfMaterials.getID_PI_BPMActivitiesExecution(), localBillOfMaterials);
                        }
                    }
                }
            }
        } catch (Exception localException) {
            a.Q0(localException, this.context, 0);
            return count;
        }


        return count;
    }

    public long deleteChecklist() {
        try {
            long count = this.database.delete("PI_Checklist", null, null);
            return count;
        } catch (Exception localException) {
            Toast.makeText(this.context, localException.getMessage(), 0).show();
        }
        return 0L;
    }

    public int deleteChecklistConfigListItem(String paramString) {
        try {
            int count = this.database.delete("PI_ChecklistConfiguration", "ChecklistID =? ", new String[]{paramString});
            return count;
        } catch (Exception localException) {
            Toast.makeText(this.context, localException.getMessage(), 0).show();
        }
        return 0;
    }

    public int deleteChecklistExecutionDetailByLocalDetailsId(String paramString) {
        try {
            int count = this.database.delete("PI_ChecklistExecutionDetails", "LocalId =? ", new String[]{String.valueOf(paramString)});
            return count;
        } catch (Exception localException) {
            Toast.makeText(this.context, localException.getMessage(), 0).show();
        }
        return 0;
    }

    public int deleteChecklistExecutionDetails(long paramLong) {
        try {
            int count = this.database.delete("PI_ChecklistExecutionDetails", "ScheduleID =? ", new String[]{String.valueOf(paramLong)});
            return count;
        } catch (Exception localException) {
            Toast.makeText(this.context, localException.getMessage(), 0).show();
        }
        return 0;
    }

    public void deleteCommentsTable(long projectId) {
        try {
            this.database.delete("PI_Comments", "ProjectId = " + projectId, null);
        } catch (Exception localException) {
            Toast.makeText(this.context, localException.getMessage(), 0).show();
        }
    }

    public long deleteContactAndUsers(long paramLong) {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("ContactRefId");
        localStringBuilder.append(" = ");
        localStringBuilder.append(paramLong);
        String str = localStringBuilder.toString();
        return this.database.delete("PI_ObjectContacts", str, null);
    }

    public void deleteEnterpriseTable() {
        try {
            this.database.delete("PI_Enterprise", null, null);
        } catch (Exception localException) {
            Toast.makeText(this.context, localException.getMessage(), 0).show();
        }
    }

    public int deleteExecutionFormula(String paramString, String paramString2) {
        return this.database.delete("PI_ExecutionformulaTable", "ScheduleID =? AND formulaAnsConfigId =? ", new String[]{String.valueOf(paramString), paramString2});
    }

    public long deleteExecutionImages(String paramString) {
        try {
            int count = this.database.delete("PI_ChecklistExecutionImages", "LocalId = ?", new String[]{String.valueOf(paramString)});
            return count;
        } catch (Exception localException) {
            a.Q0(localException, this.context, 0);
        }
        return 0L;
    }

    public long deleteExecutionImagesById(long paramLong) {
        try {
            int count = this.database.delete("PI_ChecklistExecutionImages", "_id =? ", new String[]{String.valueOf(paramLong)});
            return count;
        } catch (Exception localException) {
            a.Q0(localException, this.context, 0);
        }
        return 0L;
    }

    public int deleteFilterRetain() {
        try {
            int count = this.database.delete("PI_FilterData", null, null);
            return count;
        } catch (Exception localException) {
            Toast.makeText(this.context, localException.getMessage(), 0).show();
        }
        return 0;
    }

    public int deleteFormulaExecutionDetails(String paramString) {
        try {
            int count = this.database.delete("PI_ExecutionformulaTable", "ScheduleID =? ", new String[]{String.valueOf(paramString)});
            return count;
        } catch (Exception localException) {
            Toast.makeText(this.context, localException.getMessage(), 0).show();
        }
        return 0;
    }

    public void deleteHiddenResponsesByActivityId(long paramLong1, long paramLong2) {
    }
}
