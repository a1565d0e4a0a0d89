package com.drameno.proinspector;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.ActivityUsers;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Task.Task;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Reads offline inspection, workflow and task data from the local SQLite database. Both public
 * fields must be set before any call: database is queried directly, and context is used to show a
 * toast when a query fails. No method throws to its caller. On failure each one returns whatever
 * it had built so far, or its default value.
 */
public class InspectionSQLAdapter {

    public Context context;
    public SQLiteDatabase database;

    /**
     * Counts the non-deleted execution-detail rows for one schedule and parent. Each row is fully
     * mapped to an ExecutionDetails, but only the size of the list is returned. If an exception
     * occurs partway through, the count covers only the rows mapped before it.
     */
    public int getOfflineChecklistExecutionDetailsForAnswerId(long scheduleId, long parentId) {
        Inspection inspection = getInspectionDetails(scheduleId);
        List<ExecutionDetails> executionDetailsList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The offline-modified flag is read but does not restrict the query
            if (inspection != null && inspection.getInspectionID() != null) {
                inspection.isOfflineModified();
            }
            String tableName = "PI_ChecklistExecutionDetails";

            String[] columns = {
                    "_id", "ScheduleID", "LocalId", "ExecutionId", "ExecutionDetailsID", "AnswerId", "ParentID",
                    "IsSlider", "Observation", "IsDeleted",
                    "HasImages", "HasBOM", "IsChanged", "AnswerDesc",
                    "IsDisagreeResponse",
                    "TaskCount", "ShowAttachment","IsRepeatQuestion","RepeatOrder","RepeatQuestionId",
                    "FreeText","AlternateText", "isAlternateTextChanged", "IsObservationChanged",
                    "Latitude","Longitude","RepeatLevelId","RepeatLevelOrder", "FormulaResultValue", "FormulaResultHeader"
            };
            // Both ids are numeric, so they are concatenated without quotes. IsDeleted = 0 leaves
            // out soft-deleted rows.
            String whereClause = "ScheduleID" + " = " + scheduleId + " AND " + "IsDeleted" + " = 0 " + " AND ParentID = " + parentId ;
            cursor = database.query(tableName, columns, whereClause, null, null, null, null);
            ExecutionDetails executionDetails = null;
            while (cursor.moveToNext()) {
                executionDetails = new ExecutionDetails();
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
                executionDetails.setIsSlider(cursor.getInt(cursor.getColumnIndex("IsSlider")));

                executionDetails.setRepeatQuestion(cursor.getInt(cursor.getColumnIndex("IsRepeatQuestion")) == 1);
                executionDetails.setRepeatOrder(cursor.getInt(cursor.getColumnIndex("RepeatOrder")));
                executionDetails.setRepeatQuestionId(cursor.getString(cursor.getColumnIndex("RepeatQuestionId")));
                executionDetails.setDbFreeText(cursor.getString(cursor.getColumnIndex("FreeText")));
                executionDetails.setAlternateText(cursor.getString(cursor.getColumnIndex("AlternateText")));
                executionDetails.setAlternateTextChanged(cursor.getInt(cursor.getColumnIndex("isAlternateTextChanged")) == 1);
                executionDetails.setObservationChanged(cursor.getInt(cursor.getColumnIndex("IsObservationChanged")) == 1);
                // Latitude and Longitude are stored as text and parsed here. A null or non-numeric
                // value throws, the catch below ends the loop, and the returned count stops at the
                // rows already read.
                executionDetails.setLatitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Latitude"))));
                executionDetails.setLongitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Longitude"))));
                executionDetails.setRepeatLevelId(cursor.getString(cursor.getColumnIndex("RepeatLevelId")));
                executionDetails.setRepeatLevelOrder(cursor.getInt(cursor.getColumnIndex("RepeatLevelOrder")));
                executionDetails.setFormulaResultValue(cursor.getString(cursor.getColumnIndex("FormulaResultValue")));
                executionDetails.setFormulaResultHeader(cursor.getInt(cursor.getColumnIndex("FormulaResultHeader")));

                executionDetailsList.add(executionDetails);
            }
        } catch (Exception ex) {
            // The exception message is only shown to the user. The method still returns the
            // partial count.
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Returns the number of rows, not the list. An empty result or an early failure returns 0.
        return executionDetailsList.size();
    }


    /**
     * Only checklistId filters the activities. entityId and scheduleId are used only to look up
     * users for phase type "T".
     */
    public List<Activity> getOfflineCreateWorkFlowActivities(int checklistId, int entityId, long scheduleId) {

        List<Activity> workFlowActivities = new ArrayList<>();
        Cursor cursor = null;
        try {
            String tableName = "PI_WorkflowActivities";
            String[] columns = {
                    "BPMActivitiesId", "ActivityName", "ActivityType", "DurationType",
                    "SortOrder", "AllowParallel", "BaseChecklistId", "DurationInterval",
                    "ParentID", "PhaseId", "PI_UserGroupId",
                    "ChecklistId", "BpmDefId","ReInspectionRequired", "isShowAlternateText",
                    "IsAllowClone", "IsAllowMultipleUsers", "AcceptLevelDescription", "RejectLevelDescription","PHASE_TYPE"
            };
            String whereClause = "BaseChecklistId = " + checklistId;
            cursor = database.query(tableName, columns, whereClause, null, null, null, null);
            while (cursor.moveToNext()) {
                Activity activity = new Activity();
                activity.setBpmDefId(cursor.getInt(cursor.getColumnIndex("BpmDefId")));
                activity.setId(cursor.getInt(cursor.getColumnIndex("BPMActivitiesId")));
                activity.setActivityName(cursor.getString(cursor.getColumnIndex("ActivityName")));
                activity.setPhaseType(cursor.getString(cursor.getColumnIndex("PHASE_TYPE")));
                activity.setDurationType(cursor.getString(cursor.getColumnIndex("DurationType")));
                activity.setDurationInterval(cursor.getInt(cursor.getColumnIndex("DurationInterval")));
                activity.setSortOrder(cursor.getLong(cursor.getColumnIndex("SortOrder")));
                activity.setPhaseId(cursor.getLong(cursor.getColumnIndex("PhaseId")));
                activity.setReInspectionRequired(cursor.getInt(cursor.getColumnIndex("ReInspectionRequired"))==1);
                activity.setChecklistId(cursor.getInt(cursor.getColumnIndex("ChecklistId")));
                activity.setAllowParallel(cursor.getInt(cursor.getColumnIndex("AllowParallel")));
                activity.setActivityType(cursor.getString(cursor.getColumnIndex("ActivityType")));
                activity.setShowAlternateText(cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1);
                activity.setAllowClone(cursor.getInt(cursor.getColumnIndex("IsAllowClone")) == 1);
                activity.setAllowMultipleUsers(cursor.getInt(cursor.getColumnIndex("IsAllowMultipleUsers")) == 1);
                activity.setAcceptLevelDescription(cursor.getString(cursor.getColumnIndex("AcceptLevelDescription")));
                activity.setRejectLevelDescription(cursor.getString(cursor.getColumnIndex("RejectLevelDescription")));
                // A null PHASE_TYPE throws here. The catch then ends the loop, so the result holds
                // only the activities before that row.
                if (activity.getPhaseType().equals("T")) {
                    List<ActivityUsers> activityUsers = new ArrayList<>();
                    // The raw comma-separated group id string is what gets passed to getUserGroup.
                    String userGroupIds = cursor.getString(cursor.getColumnIndex("PI_UserGroupId"));
                    String[] ids = userGroupIds.split(",");
                    List<ActivityUsers> userList = new ArrayList<>();
                    userList = getUserGroup(userGroupIds, entityId, scheduleId);
                    activity.setActivityUsers(userList);
                    // Sorts in place by employee name, ignoring case. A null name throws, and the
                    // catch ends the whole activity loop.
                    Collections.sort(userList, new Comparator<ActivityUsers>() {
                        @Override
                        public int compare(ActivityUsers lhs, ActivityUsers rhs) {
                            return lhs.getEmployeeName().toLowerCase().compareTo(
                                    rhs.getEmployeeName().toLowerCase());
                        }
                    });
                }

                workFlowActivities.add(activity);
            }
        } catch (Exception ex) {
            // Failures are reported by toast. The caller gets the activities added before the
            // failure.
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return workFlowActivities;
    }


    /**
     * Returns only inspections that were modified offline or flagged for forced download. All
     * other local inspections are left out.
     */
    public List<Inspection> getOfflineInspectionsList() {
        List<Inspection> inspectionsList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String tableName = "PI_InspectionDetails";
            String[] columns = {
                    "_id", "ScheduleID", "LocalScheduleID", "ExecutionId", "ProductID", "EntityId",
                    "ChecklistID", "ScheduleCode", "StatusID",
                    "ObjectID", "IsOffline", "IsOfflineModified",
                    "Insp_Label1", "Insp_Label2", "Insp_Label3", "Insp_Label4", "Latitude", "Longitude", "Insp_Score", "ActivityId", "Insp_Label5", "Insp_Label6", "Insp_Label7", "Insp_Label8", "Insp_Label7", "Insp_Label8",
                    "ActivityProgress", "ActivityStatus", "ActivityStatusID", "ParallelExecution",
                    "ProjectId", "LocalProjectId", "ProjectObjectId", "BpmDefId", "IsMyTask",
                    "IsForceDownload", "IsSiteWalk", "Label1SI", "StatusDescriptionSI", "GroupCodeSI",
                    "GroupDescriptionSI", "StatusIdSI", "isShowAlternateText", "IsSubInsp", "IsOfflineCreated",
                    "SelectedWBSParentString", "SelectedWBSString", "ImageUrl", "ImageBitmap", "ParentWbsName",
                    "CheckListName", "AssertNumber", "ObjectAddress", "StatusColorCode", "ShowTimeSummary",
                    "ShowInspectionSummary", "ShowRecomendation", "isAllowShareReport", "ShowResult",
                    "isAllowShareReport", "ShowInspectionDetails", "IsCloneInspection","IsReInspection",
                    "IsShowActivityComments"
            };
            // With only two OR conditions, no parentheses are needed. A row matches if either flag
            // is 1.
            String whereClause = "" + "IsOfflineModified" + " = 1" + " OR " + "IsForceDownload" + " = 1 ";
            cursor = database.query(tableName, columns, whereClause, null, null, null, null);
            while (cursor.moveToNext()) {
                Inspection inspectionDetailsInfo = new Inspection();
                // ScheduleID is read as a string here, even though other queries compare it as a
                // number.
                inspectionDetailsInfo.setInspectionID(cursor.getString(cursor.getColumnIndex("ScheduleID")));
                inspectionDetailsInfo.setLocalScheduleId(cursor.getLong(cursor.getColumnIndex("LocalScheduleID")));
                inspectionDetailsInfo.setExecutionID(cursor.getString(cursor.getColumnIndex("ExecutionId")));
                inspectionDetailsInfo.setProductID(cursor.getInt(cursor.getColumnIndex("ProductID")));
                inspectionDetailsInfo.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
                inspectionDetailsInfo.setChecklistID(cursor.getString(cursor.getColumnIndex("ChecklistID")));
                inspectionDetailsInfo.setInspectionCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));
                inspectionDetailsInfo.setStatusId(cursor.getString(cursor.getColumnIndex("StatusID")));
                inspectionDetailsInfo.setObjectID(cursor.getString(cursor.getColumnIndex("ObjectID")));
                inspectionDetailsInfo.setOffline((cursor.getInt(cursor.getColumnIndex("IsOffline"))) == 1);
                inspectionDetailsInfo.setOfflineModified((cursor.getInt(cursor.getColumnIndex("IsOfflineModified"))) == 1);
                inspectionDetailsInfo.setForceDownload((cursor.getInt(cursor.getColumnIndex("IsForceDownload"))) == 1);
                inspectionDetailsInfo.setInspLabel1(cursor.getString(cursor.getColumnIndex("Insp_Label1")));
                inspectionDetailsInfo.setInspLabel2(cursor.getString(cursor.getColumnIndex("Insp_Label2")));
                inspectionDetailsInfo.setInspLabel3(cursor.getString(cursor.getColumnIndex("Insp_Label3")));
                inspectionDetailsInfo.setInspLabel4(cursor.getString(cursor.getColumnIndex("Insp_Label4")));
                inspectionDetailsInfo.setLatitude((cursor.getString(cursor.getColumnIndex("Latitude"))));
                inspectionDetailsInfo.setLongitude((cursor.getString(cursor.getColumnIndex("Longitude"))));
                inspectionDetailsInfo.setInspectionScore(cursor.getString(cursor.getColumnIndex("Insp_Score")));
                inspectionDetailsInfo.setActivityId(cursor.getLong(cursor.getColumnIndex("ActivityId")));

                inspectionDetailsInfo.setInspLabel5(cursor.getString(cursor.getColumnIndex("Insp_Label5")));
                inspectionDetailsInfo.setInspLabel6(cursor.getString(cursor.getColumnIndex("Insp_Label6")));
                inspectionDetailsInfo.setInspLabel7(cursor.getString(cursor.getColumnIndex("Insp_Label7")));
                inspectionDetailsInfo.setInspLabel8(cursor.getString(cursor.getColumnIndex("Insp_Label8")));


                inspectionDetailsInfo.setActivityProgress(cursor.getString(cursor.getColumnIndex("ActivityProgress")));
                inspectionDetailsInfo.setActivityStatus(cursor.getString(cursor.getColumnIndex("ActivityStatus")));
                inspectionDetailsInfo.setActivityStatusId(cursor.getLong(cursor.getColumnIndex("ActivityStatusID")));
                inspectionDetailsInfo.setParallelExecution(cursor.getInt(cursor.getColumnIndex("ParallelExecution")) == 1);
                inspectionDetailsInfo.setIsOfflineCreated(cursor.getInt(cursor.getColumnIndex("IsOfflineCreated")));
                inspectionDetailsInfo.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
                inspectionDetailsInfo.setProjectObjectId(cursor.getLong(cursor.getColumnIndex("ProjectObjectId")));
                inspectionDetailsInfo.setLocalProjectId(cursor.getLong(cursor.getColumnIndex("LocalProjectId")));
                inspectionDetailsInfo.setBpmDefId(cursor.getLong(cursor.getColumnIndex("BpmDefId")));
                inspectionDetailsInfo.setMyTask(cursor.getInt(cursor.getColumnIndex("IsMyTask")) == 1);
                inspectionDetailsInfo.setSiteWalk((cursor.getInt(cursor.getColumnIndex("IsSiteWalk"))) == 1);
                inspectionDetailsInfo.setLabel1SI(cursor.getString(cursor.getColumnIndex("Label1SI")));
                inspectionDetailsInfo.setStatusDescriptionSI(cursor.getString(cursor.getColumnIndex("StatusDescriptionSI")));
                inspectionDetailsInfo.setGroupCodeSI(cursor.getString(cursor.getColumnIndex("GroupCodeSI")));
                inspectionDetailsInfo.setGroupDescriptionSI(cursor.getString(cursor.getColumnIndex("GroupDescriptionSI")));
                inspectionDetailsInfo.setStatusIdSI(cursor.getInt(cursor.getColumnIndex("StatusIdSI")));
                inspectionDetailsInfo.setShowAlternateText(cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1);
                inspectionDetailsInfo.setSubInsp((cursor.getInt(cursor.getColumnIndex("IsSubInsp")) == 1));
                inspectionDetailsInfo.setWbsSelectedParentString(cursor.getString(cursor.getColumnIndex("SelectedWBSParentString")));
                inspectionDetailsInfo.setWbsSelectedString(cursor.getString(cursor.getColumnIndex("SelectedWBSString")));
                inspectionDetailsInfo.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                inspectionDetailsInfo.setBitmapImage(cursor.getString(cursor.getColumnIndex("ImageBitmap")));
                inspectionDetailsInfo.setParentWBSName(cursor.getString(cursor.getColumnIndex("ParentWbsName")));
                inspectionDetailsInfo.setIsShowInspectionSummary(cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary")) == 1);
                inspectionDetailsInfo.setIsShowRecomendation(cursor.getInt(cursor.getColumnIndex("ShowRecomendation")) == 1);
                inspectionDetailsInfo.setIsShowTimeSummary(cursor.getInt(cursor.getColumnIndex("ShowTimeSummary")) == 1);
                inspectionDetailsInfo.setShowResult(cursor.getInt(cursor.getColumnIndex("ShowResult")) == 1);
                inspectionDetailsInfo.setIsAllowShareReport(cursor.getInt(cursor.getColumnIndex("isAllowShareReport")) == 1);
                inspectionDetailsInfo.setChecklistName(cursor.getString(cursor.getColumnIndex("CheckListName")));
                inspectionDetailsInfo.setObjectAddress(cursor.getString(cursor.getColumnIndex("ObjectAddress")));
                inspectionDetailsInfo.setAssertNumber(cursor.getString(cursor.getColumnIndex("AssertNumber")));
                inspectionDetailsInfo.setStatusColor(cursor.getString(cursor.getColumnIndex("StatusColorCode")));
                inspectionDetailsInfo.setShowInspectionDetails(cursor.getInt(cursor.getColumnIndex("ShowInspectionDetails")));
                inspectionDetailsInfo.setCloneInspection((cursor.getInt(cursor.getColumnIndex("IsCloneInspection")) == 1));
                inspectionDetailsInfo.setReInspection((cursor.getInt(cursor.getColumnIndex("IsReInspection")) == 1));


                inspectionsList.add(inspectionDetailsInfo);
            }
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return inspectionsList;
    }

    /**
     * Returns one ScheduleID for a project. It returns null when no row matches or when the query
     * fails.
     */
    public String getParentInspectionIdFromProjectId(long projectId) {
        Cursor cursor = null;
        String scheduleId = null;
        try {
            String tableName = "PI_InspectionDetails";
            String[] columns = {
                    "_id", "ScheduleID", "ProjectId", "LocalProjectId"
            };
            String whereClause = "ProjectId = " + projectId;
            // Grouping by ScheduleID gives one row per distinct schedule. There is no ORDER BY, so
            // SQLite decides which schedule comes first.
            cursor = database.query(tableName, columns, whereClause, null, "ScheduleID", null, null);
            boolean isNeeded = false;
            // Only the first row is kept. The loop still walks the rest of the cursor without
            // using it.
            while (cursor.moveToNext()) {
                if (!isNeeded) {
                    scheduleId = cursor.getString(cursor.getColumnIndex("ScheduleID"));
                    isNeeded = true;
                }
            }
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return scheduleId;
    }


    /**
     * Matches tasks of the schedule that are not deleted and are marked changed. This differs from
     * getOfflineDownloadedTasks, which ignores IsChanged.
     */
    public List<Task> getOfflineTasks(long scheduleID) {
        String whereClause = "ScheduleID = " + scheduleID + " AND " + "IsDeleted" + " = 0 AND " + "IsChanged" + " = 1 ";
        return getTaskListCommon(whereClause);
    }

    public List<Task> getOfflineTasks(String localId) {
        // Quotes are doubled so the id stays inside the SQL string literal
        String escapedLocalId = localId == null ? null : localId.replace("'", "''");
        // Matches by local id regardless of IsChanged.
        String whereClause = "LocalId = '" + escapedLocalId +"' AND " +  "IsDeleted" + " = 0 ";
        return getTaskListCommon(whereClause);
    }

    public List<Task> getOfflineDownloadedTasks(long scheduleId) {
        // Matches every non-deleted task of the schedule, whether or not it was changed.
        String whereClause = "ScheduleID = " + scheduleId + " AND " + "IsDeleted" + " = 0 ";
        return getTaskListCommon(whereClause);
    }

    /**
     * Returns the local _id of a task whose ParentTaskOnlineId matches. The result is 0 when
     * nothing matches or the query fails.
     */
    public long getParentTaskLocalId(long onlineTaskId) {
        Cursor cursor = null;
        long taskLocalId = 0;
        try {
            String tableName = "PI_Task";

            String[] columns = {
                    "_id"};
            String whereClause = "ParentTaskOnlineId = " + onlineTaskId;
            cursor = database.query(tableName, columns, whereClause, null, null, null, null);
            // If several rows match, the last one returned wins, since each pass overwrites the
            // value.
            while (cursor.moveToNext()) {
                taskLocalId = (cursor.getLong(cursor.getColumnIndex("_id")));
            }
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return taskLocalId;
    }




    // Follows the ParentID chain up to the top-level checklist configuration id
    public int getParentLevelId(int childConfigCheckListId) {
        Cursor cursor = null;
        int child = 0;
        int parentId = 0;
        try {
            String tableName = "PI_ChecklistConfiguration";

            String[] columns = {
                    "ChecklistID", "ChecklistConfigID", "ParentID"
            };
            String whereClause = "ChecklistConfigID = " + childConfigCheckListId;
            // The loop keeps the last row. If an id appears more than once, the row with the
            // highest SortOrder decides the parent.
            cursor = database.query(tableName, columns, whereClause, null, null, null, "SortOrder ASC");
            while (cursor.moveToNext()) {
                parentId = cursor.getInt(cursor.getColumnIndex("ParentID"));
                child = cursor.getInt(cursor.getColumnIndex("ChecklistConfigID"));
            }

            // The chain must end at a ParentID of 0. A cycle would recurse until the stack
            // overflows, and that error is not an Exception, so this catch does not handle it.
            // Example: 12 has parent 5, 5 has parent 0, so the call returns 5.
            if (parentId != 0) {
                // The recursive call is evaluated before finally runs. Each level's cursor
                // therefore stays open until the deeper calls return.
                return getParentLevelId(parentId);
            } else {
                // If no row matches, child and parentId both stay 0. An unknown id therefore
                // returns 0.
                return child;
            }
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only after an exception, because both branches above return.
        return 0;
    }

}
