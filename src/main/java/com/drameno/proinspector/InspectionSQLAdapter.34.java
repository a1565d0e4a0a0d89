package com.drameno.proinspector;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Inspection.TransactionHistoryImages;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.Task.Task;
import com.drameno.proinspector.Task.TaskNotifications;
import com.drameno.proinspector.Task.Tasks;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both public fields must be assigned before any method runs. database serves every query, and
 * context is used to show error messages.
 */
public class InspectionSQLAdapter {
    public Context context;
    public SQLiteDatabase database;

    /**
     * Returns the task title for the local details id derived from the chosen execution, or ""
     * when none is chosen or an error occurs.
     */
    public String getTaskTitleForForcedComments(long checklistId,int executionId,
                                                int answerId,int executionDetailsId){
        String taskTitle="";
        try {

            // The final 0 is passed through unchanged to the execution lookup.
            List<ExecutionDetails> executionDetailsList=getChecklistExecutionDetails(checklistId,(long) executionId,executionDetailsId,0);
            for (ExecutionDetails execution: executionDetailsList
                 ) {
                // Only the first execution whose answer differs from answerId is used. If every
                // execution has that answer, the title stays "".
                if (execution.getAnswerId() !=answerId) {
                    String localDetailsId = "";
                    // A positive executionDetailsId on the execution means it already carries its
                    // stored local id. Otherwise the id is rebuilt from checklist and answer, with
                    // the details id appended only when it is positive.
                    if (execution.getExecutionDetailsId() > 0)
                        localDetailsId = execution.getLocalDetailsId();
                    else if (executionDetailsId > 0)
                        localDetailsId = checklistId + "" + execution.getAnswerId() + "_" + executionDetailsId;
                    else
                        localDetailsId = checklistId + "" + execution.getAnswerId();
                    taskTitle=getTaskTitle(localDetailsId);
                    break;
                }
            }

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return taskTitle;
    }

    /**
     * Lists only notifications for this task that have been sent neither by mail nor by SMS. It
     * returns an empty list when none match or when the query fails.
     */
    public List<TaskNotifications> getTaskNotificationByTaskID(long taskID) {
        List<TaskNotifications> mNotifications = new ArrayList<TaskNotifications>();

        Cursor cr = null;
        try {

            String[] projection = {"_id", "TaskID", "EmailID", "CCEmailID", "Subject",
                    "MessageBody", "IsMailSync", "TelephoneNumber", "Message", "IsSMSSync"};

            // Only notifications that are not yet sent by mail or SMS
            cr = database.query("PI_TaskNotifications", projection,
                    "TaskID = " + taskID + " AND IsMailSync = 0 AND IsSMSSync = 0", null, null,
                    null, null);

            while (cr.moveToNext()) {

                TaskNotifications tasknote = new TaskNotifications();

                tasknote.setId(cr.getLong(cr.getColumnIndex("_id")));
                tasknote.setTaskId(cr.getLong(cr.getColumnIndex("TaskID")));
                tasknote.setEmailId(cr.getString(cr.getColumnIndex("EmailID")));
                tasknote.setMailCcId(cr.getString(cr.getColumnIndex("CCEmailID")));
                tasknote.setSubject(cr.getString(cr.getColumnIndex("Subject")));
                tasknote.setBodyContent(cr.getString(cr.getColumnIndex("MessageBody")));
                // The flag columns are stored as integers; only 1 counts as true.
                tasknote.setMailSync(cr.getInt(cr.getColumnIndex("IsMailSync")) == 1 ? true : false);
                tasknote.setTelephoneNo(cr.getString(cr.getColumnIndex("TelephoneNumber")));
                tasknote.setMessage(cr.getString(cr.getColumnIndex("Message")));
                tasknote.setSMSSync(cr.getInt(cr.getColumnIndex("IsSMSSync")) == 1 ? true : false);

                mNotifications.add(tasknote);

            }

        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cr != null)
                cr.close();
        }
        return mNotifications;
    }

    /**
     * Returns the image row for this project, question and answer, or null when none exists or the
     * query fails.
     */
    public TransactionHistoryImages getTransactionHistoryImages(long ProjectId,
                                                                int QuestionId, int AnswerId) {
        TransactionHistoryImages TransactionHis = null;
        Cursor cr = null;
        try {

            String[] projection = {"_id", "AnswerId", "QuestionId", "ExecutionId",
                    "ExecutionDetailsID", "ImageBase64String", "FileType", "ServiceTableId",
                    "ProjectId"};

            cr = database.query("PI_TransactionHistoryImages", projection,
                    "ProjectId = " + ProjectId + " AND QuestionId = "
                            + QuestionId + " AND AnswerId = " + AnswerId,
                    null, null, null, null);

            // The last matching row wins
            while (cr.moveToNext()) {

                TransactionHis = new TransactionHistoryImages();
                TransactionHis.setAnswerId(cr.getInt(cr.getColumnIndex("AnswerId")));
                TransactionHis.setQuestionId(cr.getInt(cr.getColumnIndex("QuestionId")));
                TransactionHis.setExecutionId(cr.getInt(cr.getColumnIndex("ExecutionId")));
                TransactionHis.setExecutionDetailsId(cr.getInt(cr.getColumnIndex("ExecutionDetailsID")));
                TransactionHis.setBase64String(cr.getString(cr.getColumnIndex("ImageBase64String")));
                TransactionHis.setFileType(cr.getString(cr.getColumnIndex("FileType")));
                TransactionHis.setServiceId(cr.getLong(cr.getColumnIndex("ServiceTableId")));
                TransactionHis.setProjectId(cr.getLong(cr.getColumnIndex("ProjectId")));

            }

        } catch (Exception ex) {
            // After a failure the result is reset, so a partly filled object is never returned.
            TransactionHis = null;
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {

            if (cr != null)
                cr.close();

        }
        return TransactionHis;
    }

    public List<Task> getTasksByInspectionId(long inspectionId) {
        // The id is compared unquoted here and as a quoted string in getTasksByLocalScheduleId.
        return getTaskListCommon("ScheduleID = " + inspectionId);
    }

    public List<Tasks> getTasksByLocalDetailsId(String localDetailsId) {
        return getTaskListCommons("LocalId = " + localDetailsId);
    }

    public List<Task> getTasksByLocalScheduleId(long localScheduleId) {
        return getTaskListCommon("ScheduleID = '" + localScheduleId + "'");
    }

    /**
     * Returns one task per project group, taken either for today's date or by label search. On
     * failure, the list holds whatever rows were read before the error.
     */
    public List<MyTask> getTaskListOffline(long entityId, boolean IsDateWise, String searchStr) {
        List<MyTask> mTasks = new ArrayList<MyTask>();

        Cursor cr = null;
        try {

            String[] projection = {"_id", "ScheduleID", "ExecutionId", "ProductID",
                    "ChecklistID", "EntityId", "ScheduleCode", "BaseChecklistId",
                    "StatusID", "ObjectID", "IsOffline", "IsOfflineModified", "Insp_Label1",
                    "Insp_Label2", "Insp_Label3", "Insp_Label4", "Latitude", "Longitude",
                    "Insp_Score", "ActivityId", "EntityId",
                    "Insp_Label5", "Insp_Label6", "Insp_Label7", "Insp_Label8",
                    "ActivityProgress", "ActivityStatus",
                    "ActivityStatusID", "ParallelExecution", "IsForceDownload",
                    "ProjectId", "BpmDefId", "IsMyTask", "IsOfflineCreated",
                    "LocalProjectId", "LocalScheduleID", "IsSiteWalk", "Label1SI",
                    "ProjectObjectId", "StatusDescriptionSI", "GroupCodeSI",
                    "GroupDescriptionSI", "StatusIdSI", "isShowAlternateText", "IsSubInsp",
                    "ParentScheduleId", "StartDate", "SelectedWBSParentString",
                    "SelectedWBSString", "ImageUrl", "ImageBitmap", "IsBulk",
                    "ParentWbsName", "StatusColorCode", "ShowRecomendation",
                    "isAllowShareReport", "ShowTimeSummary", "ShowInspectionSummary",
                    "ShowResult", "ShowInspectionDetails", "IsCloneInspection",
                    "IsReInspection"
                    ,
            "IsShowActivityComments"
            };

            String query = "Insp_Label1 LIKE ? OR "
                    + "Insp_Label2 LIKE ? OR "
                    + "Insp_Label3 LIKE ? OR "
                    + "Insp_Label4 LIKE ? OR "
                    + "Insp_Label5 LIKE ? OR "
                    + "Insp_Label6 LIKE ?";
            // Wildcards on both sides make this a substring match. An empty searchStr matches
            // every row whose labels are not all null.
            String searchArg = "%" + searchStr + "%";
            // There is one argument per LIKE placeholder; the count must stay equal to the six "?"
            // in the query.
            String[] queryArgs = {searchArg, searchArg, searchArg, searchArg, searchArg, searchArg};

            // The date-wise lookup ignores searchStr and binds no arguments. It applies only when
            // an entity is given; with no entity, the search branch below runs even if IsDateWise
            // is true.
            if (IsDateWise && entityId > 0) {
                // Today's date as dd/MM/yyyy
                Calendar mCalendar = Calendar.getInstance();
                int mYear = mCalendar.get(Calendar.YEAR);
                int mMonth = mCalendar.get(Calendar.MONTH);
                int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);

                String month = "";
                String day = "";
                // Calendar.MONTH counts from 0, hence the +1. Months before index 9 and days up to
                // 9 get a leading zero, so month index 2 becomes "03" and day 7 becomes "07".
                if (mMonth < 9 && mDay <= 9) {
                    month = "0";
                    day = "0";
                    month += (mMonth + 1);
                    day += mDay;
                } else if (mMonth < 9) {
                    day += mDay;
                    month += ("0" + (mMonth + 1));
                } else {
                    if (mDay <= 9) {
                        month += (mMonth + 1);
                        day += ("0" + mDay);
                    } else {
                        month += (mMonth + 1);
                        day += mDay;
                    }
                }

                // StartDate is compared as text, so stored values must use this exact dd/MM/yyyy
                // form to match.
                String startDate = day + "/" + month + "/" + mYear;
                // Grouping by ProjectId and LocalProjectId returns one row per project pair rather
                // than one per inspection.
                cr = database.query("PI_InspectionDetails", projection, "EntityId = " + entityId + " AND "
                        + "StartDate = '" + startDate + "'", null, "ProjectId , LocalProjectId", null,
                        null);
            } else if (entityId <= 0)
                cr = database.query("PI_InspectionDetails", projection,
                        "(" + query + ")", queryArgs, "ProjectId , LocalProjectId", null, null);
            else
                cr = database.query("PI_InspectionDetails", projection, "EntityId = " + entityId + " AND "
                        + "(" + query + ")", queryArgs, "ProjectId , LocalProjectId", null,
                        null);

            // Cursor columns are looked up by name, so each one read here must appear in the
            // projection above.
            while (cr.moveToNext()) {

                MyTask mTask = new MyTask();

                mTask
                        .setScheduleId(cr.getLong(cr.getColumnIndex("ScheduleID")));
                mTask.setExecutionId(cr.getLong(cr.getColumnIndex("ExecutionId")));
                mTask.setProductId(cr.getInt(cr.getColumnIndex("ProductID")));
                mTask.setEntityId(cr.getString(cr.getColumnIndex("EntityId")));
                mTask.setChecklistId(cr.getLong(cr.getColumnIndex("ChecklistID")));
                mTask.setScheduleCode(cr.getString(cr.getColumnIndex("ScheduleCode")));
                mTask.setStatusId(cr.getString(cr.getColumnIndex("StatusID")));
                mTask.setObjectId(cr.getLong(cr.getColumnIndex("ObjectID")));
                mTask.setOffline(cr.getInt(cr.getColumnIndex("IsOffline")) == 1 ? true : false);
                mTask.setOfflineModified(cr.getInt(cr.getColumnIndex("IsOfflineModified")) == 1 ? true
                        : false);
                mTask
                        .setForceDownload(cr.getInt(cr.getColumnIndex("IsForceDownload")) == 1 ? true
                                : false);
                mTask.setLabel1(cr.getString(cr.getColumnIndex("Insp_Label1")));
                mTask.setLabel2(cr.getString(cr.getColumnIndex("Insp_Label2")));
                mTask.setLabel3(cr.getString(cr.getColumnIndex("Insp_Label3")));
                mTask.setLabel4(cr.getString(cr.getColumnIndex("Insp_Label4")));
                mTask.setLatitude(cr.getString(cr.getColumnIndex("Latitude")));
                mTask.setLongitude(cr.getString(cr.getColumnIndex("Longitude")));
                mTask.setLabel5(cr.getString(cr.getColumnIndex("Insp_Label5")));
                mTask.setLabel6(cr.getString(cr.getColumnIndex("Insp_Label6")));
                mTask.setLabel7(cr.getString(cr.getColumnIndex("Insp_Label7")));
                mTask.setLabel8(cr.getString(cr.getColumnIndex("Insp_Label8")));
                mTask
                        .setActivityProgress(cr
                                .getString(cr.getColumnIndex("ActivityProgress")));
                mTask.setActivityStatus(cr.getString(cr.getColumnIndex("ActivityStatus")));
                mTask.setActivityStatusId(cr.getLong(cr.getColumnIndex("ActivityStatusID")));
                mTask.setProjectId(cr.getLong(cr.getColumnIndex("ProjectId")));
                mTask.setProjectObjectId(cr.getLong(cr.getColumnIndex("ProjectObjectId")));
                mTask.setBpmDefId(cr.getLong(cr.getColumnIndex("BpmDefId")));
                mTask.setMyTask(cr.getInt(cr.getColumnIndex("IsMyTask")) == 1 ? true : false);
                mTask.setEntityId(cr.getString(cr.getColumnIndex("EntityId")));
                mTask.setIsOfflineCreated(cr.getInt(cr.getColumnIndex("IsOfflineCreated")));
                mTask.setLocalProjectId(cr.getString(cr.getColumnIndex("LocalProjectId")));
                mTask.setLocalScheduleId(cr.getString(cr.getColumnIndex("LocalScheduleID")));
                mTask.setBaseChecklistId(cr.getLong(cr.getColumnIndex("BaseChecklistId")));
                mTask.setSiteWalk(cr.getInt(cr.getColumnIndex("IsSiteWalk")) == 1 ? true : false);
                mTask.setLabel1SI(cr.getString(cr.getColumnIndex("Label1SI")));
                mTask.setStatusDescriptionSI(cr.getString(cr.getColumnIndex("StatusDescriptionSI")));
                mTask.setGroupCodeSI(cr.getString(cr.getColumnIndex("GroupCodeSI")));
                mTask.setGroupDescriptionSI(cr.getString(cr.getColumnIndex("GroupDescriptionSI")));
                mTask.setStatusIdSI(cr.getInt(cr.getColumnIndex("StatusIdSI")));
                mTask
                        .setShowAlternateText(cr
                                .getInt(cr.getColumnIndex("isShowAlternateText")) == 1 ? true : false);
                mTask.setSubInsp(cr.getInt(cr.getColumnIndex("IsSubInsp")) == 1 ? true : false);
                mTask.setParentScheduleId(cr.getLong(cr.getColumnIndex("ParentScheduleId")));
                mTask.setInspectionStartDate(cr.getString(cr.getColumnIndex("StartDate")));
                mTask.setWbsSelectedParentString(cr.getString(cr
                        .getColumnIndex("SelectedWBSParentString")));
                mTask.setWbsSelectedString(cr.getString(cr.getColumnIndex("SelectedWBSString")));
                mTask.setImageUrl(cr.getString(cr.getColumnIndex("ImageUrl")));
                mTask.setBitmapImage(cr.getString(cr.getColumnIndex("ImageBitmap")));
                mTask.setBulk(cr.getInt(cr.getColumnIndex("IsBulk")) == 1 ? true : false);
                mTask.setParentWBSName(cr.getString(cr.getColumnIndex("ParentWbsName")));
                mTask
                        .setIsShowInspectionSummary(cr
                                .getInt(cr.getColumnIndex("ShowInspectionSummary")) == 1 ? true : false);
                mTask
                        .setIsShowRecomendation(cr.getInt(cr.getColumnIndex("ShowRecomendation")) == 1 ? true
                                : false);
                mTask
                        .setIsShowTimeSummary(cr.getInt(cr.getColumnIndex("ShowTimeSummary")) == 1 ? true
                                : false);
                mTask.setShowResult(cr.getInt(cr.getColumnIndex("ShowResult")) == 1 ? true
                        : false);
                mTask
                        .setIsAllowShareReport(cr.getInt(cr.getColumnIndex("isAllowShareReport")) == 1 ? true
                                : false);
                mTask.setStatusColor(cr.getString(cr.getColumnIndex("StatusColorCode")));
                mTask
                        .setShowInspectionDetails(cr.getInt(cr.getColumnIndex("ShowInspectionDetails")));
                mTask.setCloneInspection(cr.getInt(cr.getColumnIndex("IsCloneInspection")) == 1 ? true
                        : false);
                mTask.setReInspection(cr.getInt(cr.getColumnIndex("IsReInspection")) == 1 ? true
                        : false);
                mTask.setShowActivityComments(cr.getInt(cr.getColumnIndex("IsShowActivityComments")) == 1 ? true
                        : false);

                mTasks.add(mTask);

            }

        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cr != null)
                cr.close();
        }
        return mTasks;
    }

    /**
     * Reads the task's JSON array data and returns the value of its title key, or "" when there is
     * no task or no title key.
     */
    public String getTaskTitle(String ExecutionDetailsLocalId) {
        Task mTask = getTaskByLocalDetailsID(ExecutionDetailsLocalId);
        String TaskTitle = "";
        if (mTask != null) {
            String str = mTask.getTaskData();
            JSONArray taskArry = null;
            try {
                taskArry = new JSONArray(str);
            } catch (JSONException e) {

            }
            // Remembers the last "tasktitle" key found, with the index of its object
            String selectedValue = "";
            JSONObject jobj = null;
            for (int j = 0; j < taskArry.length(); j++) {
                try {
                    jobj = (JSONObject) taskArry.get(j);
                } catch (JSONException e) {

                }
                Iterator<String> it = jobj.keys();

                while (it.hasNext()) {
                    String key = it.next();
                    // The match is case-insensitive and partial, so keys such as "TaskTitle" or
                    // "taskTitle1" both count.
                    if (key.toLowerCase().contains("tasktitle")) {
                        // The key and its array index are packed into one string joined by "-" and
                        // split apart again below. Each later match overwrites the earlier one, so
                        // the last object holding a matching key wins. For example, key
                        // "TaskTitle" in object 2 becomes "TaskTitle-2".
                        selectedValue = key + "-" + j;
                    }
                }
            }

            if (!selectedValue.equals("")) {
                String[] parts = selectedValue.split("-");
                try {
                    // parts[0] is the key and parts[1] the object index recorded above. The title
                    // is read from that object by that exact key.
                    TaskTitle = taskArry.getJSONObject(Integer.parseInt(parts[1])).getString(parts[0]);
                } catch (JSONException e) {

                }
            }
        }
        return TaskTitle;
    }

}
