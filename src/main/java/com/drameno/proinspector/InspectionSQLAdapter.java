package com.drameno.proinspector;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import c.a.a.a.a;

import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.Task.Task;
import com.drameno.proinspector.Task.Tasks;
import java.util.ArrayList;
import java.util.List;
import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import android.database.DatabaseUtils;
import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import android.database.SQLException;
import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.TransactionHistory;
import com.drameno.proinspector.Enterprise.Inspection.TransactionHistoryImages;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import android.annotation.SuppressLint;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Formula.ExecutionFormulaDetails;
import com.drameno.proinspector.Formula.FormulaHeader;
import com.drameno.proinspector.lookup.model.Lookup;
import com.drameno.proinspector.Enterprise.Object.ObjectMapping;
import com.drameno.proinspector.Enterprise.Inspection.ActivityUsers;
import java.util.Collections;
import java.util.Comparator;
import com.drameno.proinspector.RiskManagement.SubInspection;
import com.drameno.proinspector.Task.TaskDetails;
import com.drameno.proinspector.Task.TaskImages;
import com.drameno.proinspector.Task.MyTask;
import java.util.Calendar;
import com.drameno.proinspector.Task.TaskNotifications;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the open inspection database and maps model objects to and from its tables, one adapter
 * per process through getInstance.
 */
public class InspectionSQLAdapter {
    public SQLiteDatabase database;
    public Context context;
    public InspectionDataBaseHelper dbHelper;
    public static InspectionSQLAdapter mInstance;
    public StringConstants stringConstants = new StringConstants();
    public static final int ONLINE_PROJECT_ID = 1;
    public static final int LOCAL_PROJECT_ID = 0;
    public Context b;
    public SQLiteDatabase c_2;

    public Context ctx;
    public SQLiteDatabase ourDatabase;

    // Variable to hold the database instance
    public SQLiteDatabase db;

    /**
     * Lazily creates one shared adapter. It is synchronized so two threads cannot both build an
     * instance and open the database twice. The Context from the creating call is kept, and later
     * calls' Context is ignored while the instance exists.
     */
    public static synchronized InspectionSQLAdapter getInstance(Context context) {
        if (mInstance == null) {
            Log.i("mInstance", "null");
            mInstance = new InspectionSQLAdapter(context);
        }
        // This is logged on every call, including the one that just created the instance.
        Log.i("mInstance", "not null");
        return mInstance;
    }

    public InspectionSQLAdapter(Context context) {
        this.context = context;
        this.dbHelper = new InspectionDataBaseHelper(context);
        // The writable database is opened once here and held by the adapter for all of its
        // queries.
        this.database = this.dbHelper.getWritableDatabase();
        // Parts of this class reach the same database and context under other field names.
        this.db = this.database;
        this.ourDatabase = this.database;
        this.c_2 = this.database;
        this.ctx = context;
        this.b = context;
    }

    /**
     * Maps a comment onto its columns, with the comment's date written to ModifiedDate.
     */
    private ContentValues commentsCommonCV(ContentValues iniVal, Comments comments) {
        ContentValues commentValues = new ContentValues();
        commentValues.put("ActivityName", comments.getActivityName());
        commentValues.put("EmployeeName", comments.getEmployeeName());
        commentValues.put("EmployeeId", Long.valueOf(comments.getEmployeeId()));
        commentValues.put("Observation", comments.getObservation());
        commentValues.put("ModifiedDate", comments.getDate());
        commentValues.put("ProjectId", Long.valueOf(comments.getProjectId()));
        return commentValues;
    }

    /**
     * Fills and returns the caller's ContentValues, so the caller's object changes in place and
     * any keys it already had under these names are overwritten. The int ids are widened to long.
     */
    private ContentValues subTaskCommonCV(ContentValues iniVal, Tasks subTask) {
        iniVal.put("TaskID", Long.valueOf((long) subTask.getTaskId()));
        iniVal.put("ParentTaskOnlineId", Long.valueOf((long) subTask.getParentTaskOnlineId()));
        iniVal.put("ParentTaskLocalId", Long.valueOf((long) subTask.getParentTaskLocalId()));
        iniVal.put("LocalTaskId", Long.valueOf(subTask.getLocalId()));
        iniVal.put("ScheduleID", Long.valueOf(subTask.getScheduleId()));
        // Booleans are stored as 1 or 0, which is what the readers in this class test with == 1.
        iniVal.put("IsChanged", Boolean.valueOf(subTask.getIsChanged()));
        iniVal.put("ExecutionDetailsID", Long.valueOf(subTask.getChecklistExecutionDetailId()));
        iniVal.put("Status", subTask.getStatus());
        iniVal.put("ColorCode", subTask.getColour());
        iniVal.put("StatusType", subTask.getStatusType());
        iniVal.put("TaskLable1", subTask.getTaskLabel1());
        iniVal.put("TaskLable2", subTask.getTaskLabel2());
        iniVal.put("TaskLable3", subTask.getTaskLabel3());
        iniVal.put("TaskLable4", subTask.getTaskLabel4());
        iniVal.put("TaskLable5", subTask.getTaskLabel5());
        iniVal.put("EntityId", Long.valueOf(subTask.getEntityId()));
        iniVal.put("ProductID", Long.valueOf(subTask.getProductId()));
        iniVal.put("LocalDetailsID", subTask.getLocalDetailsId());
        return iniVal;
    }

    /**
     * InspectionID is stored under ScheduleID, and setExecImgValues reads it back from there, so
     * both mappings must change together.
     */
    private ContentValues getExeImgContentValues(ExecutionImages execImgValue) {
        ContentValues iniVal = new ContentValues();
        Log.i("ChecklistExec Details:", String.valueOf(execImgValue.getID_ExecutionDetails()));
        iniVal.put("ScheduleID", Long.valueOf(execImgValue.getInspectionID()));
        iniVal.put("ID_PI_ChecklistExecutionDetails", Long.valueOf(execImgValue.getID_ExecutionDetails()));
        iniVal.put("ImageName", execImgValue.getImageName());
        iniVal.put("ImageBase64String", execImgValue.getImageBase64String());
        iniVal.put("IsSync", Boolean.valueOf(execImgValue.isSync()));
        iniVal.put("IsDeleted", Boolean.valueOf(execImgValue.isDeleted()));
        iniVal.put("LocalId", execImgValue.getLocalDetailsId());
        iniVal.put("IsResponseImage", Boolean.valueOf(execImgValue.isResponseImage()));
        iniVal.put("Latitude", Double.valueOf(execImgValue.getLatitude()));
        iniVal.put("Longitude", Double.valueOf(execImgValue.getLongitude()));
        iniVal.put("VideoPath", execImgValue.getVideoPath());
        return iniVal;
    }

    /**
     * Copies the current cursor row into tasks and returns the same object. The cursor must carry
     * every column named here, because an absent column makes its getter throw.
     */
    private Tasks taskCommonValue(Tasks tasks, Cursor cursor) {
        tasks.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        tasks.setLocalDetailsId(cursor.getString(cursor.getColumnIndex("LocalId")));
        tasks.setInspectionId(cursor.getLong(cursor.getColumnIndex("ScheduleID")));
        tasks.setTaskId(cursor.getInt(cursor.getColumnIndex("TaskID")));
        tasks.setTaskTitle(cursor.getString(cursor.getColumnIndex("TaskTitle")));
        tasks.setClosedDate(cursor.getString(cursor.getColumnIndex("ClosedDate")));
        tasks.setDueDate(cursor.getString(cursor.getColumnIndex("DueDate")));
        tasks.setShowContactUsers(cursor.getInt(cursor.getColumnIndex("IsShowContactUsers")) == 1);
        tasks.setPriority(cursor.getInt(cursor.getColumnIndex("Priority")));
        tasks.setSeverity(cursor.getInt(cursor.getColumnIndex("Severity")));
        tasks.setExecutionDetailsId(cursor.getLong(cursor.getColumnIndex("ExecutionDetailsID")));
        tasks.setExternalUserId(cursor.getInt(cursor.getColumnIndex("ExternalUserID")));
        tasks.setInternalUserId(cursor.getInt(cursor.getColumnIndex("InternalUserID")));
        tasks.setTaskType(cursor.getInt(cursor.getColumnIndex("TaskType")));
        tasks.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
        tasks.setDeleted(cursor.getInt(cursor.getColumnIndex("IsDeleted")) == 1);
        tasks.setScaleValue(cursor.getString(cursor.getColumnIndex("ScaleValue")));
        // Runs a further query for each task row, so reading N rows costs N extra queries.
        tasks.setTaskDetailsList(getTaskDetailsByTaskID(cursor.getLong(cursor.getColumnIndex("_id"))));
        tasks.setAssignedTo(cursor.getString(cursor.getColumnIndex("AssignedTo")));
        tasks.setIsChanged(cursor.getInt(cursor.getColumnIndex("IsChanged")) == 1);
        tasks.setStatusType(cursor.getString(cursor.getColumnIndex("StatusType")));
        tasks.setParentTaskOnlineId(cursor.getLong(cursor.getColumnIndex("ParentTaskOnlineId")));
        tasks.setParentTaskLocalId(cursor.getLong(cursor.getColumnIndex("ParentTaskLocalId")));
        tasks.setTaskLabel1(cursor.getString(cursor.getColumnIndex("TaskLable1")));
        tasks.setTaskLabel2(cursor.getString(cursor.getColumnIndex("TaskLable2")));
        tasks.setTaskLabel3(cursor.getString(cursor.getColumnIndex("TaskLable3")));
        tasks.setTaskLabel4(cursor.getString(cursor.getColumnIndex("TaskLable4")));
        tasks.setTaskLabel5(cursor.getString(cursor.getColumnIndex("TaskLable5")));
        return tasks;
    }

    /**
     * Copies the current row into task and returns the same object. It needs the full projection
     * used by getTaskCommon.
     */
    private Task taskCommonSetValues(Task task, Cursor cursor) {
        task.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        task.setLocalDetailsId(cursor.getString(cursor.getColumnIndex("LocalId")));
        task.setInspectionId(cursor.getLong(cursor.getColumnIndex("ScheduleID")));
        task.setTaskId(cursor.getInt(cursor.getColumnIndex("TaskID")));
        task.setTaskTitle(cursor.getString(cursor.getColumnIndex("TaskTitle")));
        task.setClosedDate(cursor.getString(cursor.getColumnIndex("ClosedDate")));
        task.setDueDate(cursor.getString(cursor.getColumnIndex("DueDate")));
        task.setShowContactUsers(cursor.getInt(cursor.getColumnIndex("IsShowContactUsers")) == 1);
        task.setPriority(cursor.getInt(cursor.getColumnIndex("Priority")));
        task.setSeverity(cursor.getInt(cursor.getColumnIndex("Severity")));
        task.setExecutionDetailsId(cursor.getLong(cursor.getColumnIndex("ExecutionDetailsID")));
        task.setExternalUserId(cursor.getInt(cursor.getColumnIndex("ExternalUserID")));
        task.setInternalUserId(cursor.getInt(cursor.getColumnIndex("InternalUserID")));
        task.setTaskType(cursor.getInt(cursor.getColumnIndex("TaskType")));
        task.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
        task.setDeleted(cursor.getInt(cursor.getColumnIndex("IsDeleted")) == 1);
        task.setScaleValue(cursor.getString(cursor.getColumnIndex("ScaleValue")));
        // As in taskCommonValue, each task row costs one extra query for its details.
        task.setTaskDetailsList(getTaskDetailsByTaskID(cursor.getLong(cursor.getColumnIndex("_id"))));
        task.setAssignedTo(cursor.getString(cursor.getColumnIndex("AssignedTo")));
        task.setNotificationMessage(cursor.getString(cursor.getColumnIndex("NotificationMessage")));
        task.setIsChanged(cursor.getInt(cursor.getColumnIndex("IsChanged")) == 1);
        task.setTaskData(cursor.getString(cursor.getColumnIndex("TaskData")));
        task.setIsAllowToEdit(cursor.getInt(cursor.getColumnIndex("IsAllowToEdit")) == 1);
        task.setIsAllowToChangeDueDate(cursor.getInt(cursor.getColumnIndex("IsAllowToChangeDueDate")) == 1);
        task.setIsAllowToChangeUser(cursor.getInt(cursor.getColumnIndex("IsAllowToChangeUser")) == 1);
        task.setStatusType(cursor.getString(cursor.getColumnIndex("StatusType")));
        task.setParentTaskOnlineId(cursor.getLong(cursor.getColumnIndex("ParentTaskOnlineId")));
        task.setParentTaskLocalId(cursor.getLong(cursor.getColumnIndex("ParentTaskLocalId")));
        task.setEntityID(cursor.getLong(cursor.getColumnIndex("EntityId")));
        task.setProductID(cursor.getLong(cursor.getColumnIndex("ProductID")));
        task.setIsAllUser(cursor.getInt(cursor.getColumnIndex("IsAllUser")) == 1);
        task.setIsInspectionInitiator(cursor.getInt(cursor.getColumnIndex("IsInspectionInitiator")) == 1);
        task.setIsEnable(cursor.getInt(cursor.getColumnIndex("IsEnable")) == 1);
        task.setAllowToAddSubTask(cursor.getInt(cursor.getColumnIndex("IsAllowToAddSubTask")) == 1);
        task.setAllowToEditSubTask(cursor.getInt(cursor.getColumnIndex("IsAllowToEditSubTask")) == 1);
        task.setAllowToViewSubTask(cursor.getInt(cursor.getColumnIndex("IsAllowToViewSubTask")) == 1);
        task.setAllowToEditHorizontalDeployment(cursor.getInt(cursor.getColumnIndex("IsAllowToEditHorizontalDeployment")) == 1);
        // Latitude and Longitude are read as text and parsed, so a null or non-numeric value
        // throws here and the rest of the row is not read.
        task.setLatitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Latitude"))));
        task.setLongitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Longitude"))));
        task.setTaskReferenceNumber(cursor.getLong(cursor.getColumnIndex("TaskReferenceNumber")));
        return task;
    }

    // Returns the last matching row; on error, the task being read when it happened.
    private Task getTaskCommon(String selectQuery) {
        Task task = null;
        Cursor cursor = null;
        try {
            // Every column that taskCommonSetValues reads must be listed here. If one is missing,
            // getColumnIndex returns -1, the getter throws, and the catch below takes over.
            String[] strArr = new String[]{"_id", "LocalId", "ScheduleID", "ExecutionDetailsID", "TaskID", "TaskTitle", "DueDate", "InternalUserID", "ExternalUserID", "IsShowContactUsers", "Priority", "Severity", "Status", "TaskType", "ClosedDate", "AssignedTo", "IsDeleted", "ScaleValue", "NotificationMessage", "IsChanged", "TaskData", "IsAllowToEdit", "IsAllowToChangeDueDate", "IsAllowToChangeUser", "StatusType", "ParentTaskOnlineId", "ParentTaskLocalId", "EntityId", "ProductID", "IsAllUser", "IsInspectionInitiator", "IsEnable", "IsAllowToAddSubTask", "IsAllowToEditSubTask", "IsAllowToViewSubTask", "IsAllowToEditHorizontalDeployment", "Latitude" , "Longitude", "TaskReferenceNumber"};
            // selectQuery is passed as a raw WHERE clause with no bound arguments, and null
            // selects every row.
            cursor = this.database.query("PI_Task", strArr, selectQuery, null, null, null, null);
            // Each row replaces the previous task, so when several rows match only the last is
            // kept. When none match, null is returned.
            while (cursor.moveToNext()) {
                task = new Task();
                task = taskCommonSetValues(task, cursor);
            }
        } catch (Exception e) {
            // Duration 0 is Toast.LENGTH_SHORT. The error is shown to the user and not rethrown,
            // so callers cannot tell it apart from a normal result.
            Toast.makeText(this.context, e.getMessage(), 0).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return task;
    }

    /**
     * Builds a new image object from the current row. Flags stored as 1 read as true, and any
     * other value reads as false.
     */
    private ExecutionImages setExecImgValues(Cursor cursorIdCheck) {
        ExecutionImages execImgeValue = new ExecutionImages();
        execImgeValue.setId(cursorIdCheck.getLong(cursorIdCheck.getColumnIndex("_id")));
        execImgeValue.setInspectionID(cursorIdCheck.getLong(cursorIdCheck.getColumnIndex("ScheduleID")));
        execImgeValue.setID_ExecutionDetails(cursorIdCheck.getLong(cursorIdCheck.getColumnIndex("ID_PI_ChecklistExecutionDetails")));
        execImgeValue.setImageName(cursorIdCheck.getString(cursorIdCheck.getColumnIndex("ImageName")));
        execImgeValue.setImageBase64String(cursorIdCheck.getString(cursorIdCheck.getColumnIndex("ImageBase64String")));
        execImgeValue.setSync((cursorIdCheck.getInt(cursorIdCheck.getColumnIndex("IsSync")) == 1));
        execImgeValue.setDeleted((cursorIdCheck.getInt(cursorIdCheck.getColumnIndex("IsDeleted")) == 1));
        execImgeValue.setLocalDetailsId(cursorIdCheck.getString(cursorIdCheck.getColumnIndex("LocalId")));
        execImgeValue.setResponseImage((cursorIdCheck.getInt(cursorIdCheck.getColumnIndex("IsResponseImage")) == 1));
        // This uses the same text-to-double parse as the task readers. A null or non-numeric
        // Latitude or Longitude throws, and no image object is returned.
        execImgeValue.setLatitude(Double.parseDouble(cursorIdCheck.getString(cursorIdCheck.getColumnIndex("Latitude"))));
        execImgeValue.setLongitude(Double.parseDouble(cursorIdCheck.getString(cursorIdCheck.getColumnIndex("Longitude"))));
        execImgeValue.setVideoPath(cursorIdCheck.getString(cursorIdCheck.getColumnIndex("VideoPath")));
        return execImgeValue;
    }

    /**
     * Inserts one attribute row linked to its parent through ParentID, which is set to
     * primaryKeyID. It returns the new row id, -1 if insert reports a failure, or 0 if an
     * exception is thrown.
     */
    private long saveAttributesValues(Attributes attribute, long primaryKeyID) {
        long provider = 0;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("AttributeFamily", Integer.valueOf(attribute.getAttributeFamily()));
            initialValues.put("ControlName", attribute.getControlName());
            initialValues.put("AttributeType", attribute.getAttributeType());
            initialValues.put("ColumnType", attribute.getColumnType());
            initialValues.put("DataType", attribute.getDataType());
            initialValues.put("DisplayText", attribute.getDisplayText());
            initialValues.put("Attribute_ID", Integer.valueOf(attribute.getAttributeId()));
            initialValues.put("ParentID", Long.valueOf(primaryKeyID));
            initialValues.put("InternalTable_ID", Integer.valueOf(attribute.getInternalTableId()));
            initialValues.put("LookUp_ID", Integer.valueOf(attribute.getLookupId()));
            initialValues.put("IsMandatory", Boolean.valueOf(attribute.IsMandatory()));
            initialValues.put("MaxLength", Integer.valueOf(attribute.getMaxLength()));
            initialValues.put("AttrOrder", Integer.valueOf(attribute.getAttrOrder()));
            return this.database.insert("ATTRIBUTES", null, initialValues);
        } catch (Exception e) {
            a.Q0(e, this.context, 0);
            return provider;
        }
    }

    private ObjectContacts objectContactsCommonSetValues(ObjectContacts contacts, Cursor cur) {
        // A new object is built for every row, so each list entry is distinct. The contacts
        // argument is not read.
        ObjectContacts objectContact = new ObjectContacts();
        objectContact.setValue(cur.getInt(cur.getColumnIndex("Value")));
        objectContact.setContactName(cur.getString(cur.getColumnIndex("ContactName")));
        objectContact.setTelephone(cur.getString(cur.getColumnIndex("Telephone")));
        objectContact.setEmail(cur.getString(cur.getColumnIndex("EmailID")));
        objectContact.setContactRefId(cur.getLong(cur.getColumnIndex("ContactRefId")));
        objectContact.setType(cur.getString(cur.getColumnIndex("Type")));
        objectContact.setMainContact(cur.getInt(cur.getColumnIndex("isMainContact")) == 1);
        objectContact.setSendReportMail(cur.getString(cur.getColumnIndex("SendReportMail")));
        objectContact.setObjectContact(cur.getInt(cur.getColumnIndex("isObjectContact")) == 1);
        objectContact.setRoleId(cur.getLong(cur.getColumnIndex("RoleId")));
        objectContact.setRoleName(cur.getString(cur.getColumnIndex("RoleName")));
        return objectContact;
    }

    /**
     * selectQuery is a raw WHERE clause with no bound arguments, and null returns every row. The
     * result is empty when nothing matches. If an error occurs, the rows read before it stay in
     * the list.
     */
    private List<ObjectContacts> objectContactCommonQuery(String selectQuery) {
        List<ObjectContacts> objectContactsList = new ArrayList<>();
        Cursor cursor = null;
        ObjectContacts objectContact = null;
        try {
            String[] strArr = new String[]{"_id", "Value", "ContactName", "Telephone", "EmailID", "ContactRefId", "Type", "isMainContact", "SendReportMail", "isObjectContact", "RoleId", "RoleName"};
            cursor = this.database.query("PI_ObjectContacts", strArr, selectQuery, null, null, null, null);
            while (cursor.moveToNext()) {
                objectContact = objectContactsCommonSetValues(objectContact, cursor);
                objectContactsList.add(objectContact);
            }
        } catch (Exception e) {
            // The error is shown and swallowed, and whatever was collected so far is still
            // returned.
            Toast.makeText(this.context, e.getMessage(), 0).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return objectContactsList;
    }

    private void deleteAdditionalSignature() {
        try {
            // A null where clause removes every row in the table.
            this.database.delete("PI_GetAdditionalSignature", null, null);
        } catch (Exception e) {
            a.Q0(e, this.context, 0);
        }
    }

    /**
     * Fills the given ContentValues in place and returns the same instance. A key the caller has
     * already put is overwritten by the task's value.
     */
    private ContentValues taskTableCommonCV(ContentValues cv, Task task) {
        cv.put("LocalId", task.getLocalDetailsId());
        cv.put("ScheduleID", task.getInspectionId());
        cv.put("ExecutionDetailsID", task.getExecutionDetailsId());
        cv.put("TaskID", task.getTaskId());
        cv.put("TaskTitle", task.getTaskTitle());
        cv.put("DueDate", task.getDueDate());
        cv.put("InternalUserID", task.getInternalUserId());
        cv.put("ExternalUserID", task.getExternalUserId());
        cv.put("IsShowContactUsers", task.isShowContactUsers());
        cv.put("Priority", task.getPriority());
        cv.put("Severity", task.getSeverity());
        cv.put("Status", task.getStatus());
        cv.put("TaskType", task.getTaskType());
        cv.put("ClosedDate", task.getClosedDate());
        cv.put("IsDeleted", task.isDeleted());
        cv.put("ScaleValue", task.getScaleValue());
        cv.put("AssignedTo", task.getAssignedTo());
        cv.put("NotificationMessage", task.getNotificationMessage());
        cv.put("IsChanged", task.getIsChanged());
        cv.put("TaskData", task.getTaskData());
        cv.put("IsAllowToEdit", task.getIsAllowToEdit());
        cv.put("IsAllowToChangeDueDate", task.getIsAllowToChangeDueDate());
        cv.put("IsAllowToChangeUser", task.getIsAllowToChangeUser());
        cv.put("StatusType", task.getStatusType());
        cv.put("ParentTaskOnlineId", task.getParentTaskOnlineId());
        cv.put("ParentTaskLocalId", task.getParentTaskLocalId());
        cv.put("EntityId", task.getEntityID());
        cv.put("ProductID", task.getProductID());
        cv.put("IsAllUser", task.getIsAllUser());
        cv.put("IsInspectionInitiator", task.getIsInspectionInitiator());
        cv.put("IsEnable", task.getIsEnable());
        cv.put("IsAllowToAddSubTask", task.isAllowToAddSubTask());
        cv.put("IsAllowToEditSubTask", task.isAllowToEditSubTask());
        cv.put("IsAllowToViewSubTask", task.isAllowToViewSubTask());
        cv.put("IsAllowToEditHorizontalDeployment", task.isAllowToEditHorizontalDeployment());
        cv.put("Latitude", task.getLatitude());
        cv.put("Longitude", task.getLongitude());
        cv.put("TaskReferenceNumber", task.getTaskReferenceNumber());
        cv.put("CreatedUser", task.getCreatedUser());
        cv.put("TaskTypes", task.getTaskTypes());
        return cv;
    }

    /**
     * Moves every row under parentScheduleId from currentPinRowNo to PinRowNo and rewrites its
     * label to match. For example, PinRowNo 3 gives the label "INSPECTION 3". Returns the number
     * of rows updated, or 0 when none match or the update throws.
     */
    private int updatePinRowNumber(long parentScheduleId, long currentPinRowNo, long PinRowNo) {
        String strLabel = "INSPECTION " + PinRowNo;
        int value = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put("PinRowNo", PinRowNo);
            cv.put("Label1SI", strLabel);
            // Both values are bound as arguments, so the row numbers and parent id are compared as
            // given.
            String where = "PinRowNo =? AND ParentScheduleId =? ";
            String whereArgs[] = {String.valueOf(currentPinRowNo), String.valueOf(parentScheduleId)};
            value = database.update("PI_InspectionDetails", cv, where, whereArgs);
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return value;
    }

     /**
      * The details argument is never read. Each call builds and returns a new object from the
      * cursor's current row. Callers that collect rows depend on this, so each list element is a
      * separate instance.
      */
     private WorkflowExecutionDetails workflowExecutionCommonSetValues(WorkflowExecutionDetails details, Cursor cursor) {
        WorkflowExecutionDetails tempDetails = new WorkflowExecutionDetails();
        tempDetails.setLocalExecutionId(cursor.getString(cursor.getColumnIndex("LocalExecutionID")));
        tempDetails.setBpmExecutionId(cursor.getLong(cursor.getColumnIndex("BPMExecutionID")));
        tempDetails.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
        tempDetails.setLocalProjectId(cursor.getLong(cursor.getColumnIndex("LocalProjectId")));
        tempDetails.setScheduleId(cursor.getLong(cursor.getColumnIndex("ScheduleID")));
        tempDetails.setExecutionId(cursor.getLong(cursor.getColumnIndex("ExecutionId")));
        tempDetails.setObjectId(cursor.getLong(cursor.getColumnIndex("ObjectID")));
        tempDetails.setCheckListId(cursor.getInt(cursor.getColumnIndex("ChecklistId")));
        tempDetails.setStartDate(cursor.getString(cursor.getColumnIndex("StartDate")));
        tempDetails.setIsEnable(cursor.getInt(cursor.getColumnIndex("IsEnable")));
        // Flag columns are stored as integers. Only 1 maps to true, and any other value, including
        // 0, maps to false.
        tempDetails.setActive(cursor.getInt(cursor.getColumnIndex("Active")) == 1);
        tempDetails.setActivityId(cursor.getLong(cursor.getColumnIndex("ActivityId")));
        tempDetails.setActivityType(cursor.getString(cursor.getColumnIndex("ActivityType")));
        tempDetails.setActivityStatusId(cursor.getInt(cursor.getColumnIndex("ActivityStatusID")));
        tempDetails.setActivityStatusDesc(cursor.getString(cursor.getColumnIndex("ActivityStatusDesc")));
        tempDetails.setActivityStatusCode(cursor.getString(cursor.getColumnIndex("ActivityStatusCode")));
        tempDetails.setActivityStatus(cursor.getString(cursor.getColumnIndex("ActivityStatus")));
        tempDetails.setAllocatedTo(cursor.getLong(cursor.getColumnIndex("AllocatedTo")));
        tempDetails.setReinspectionRequired(cursor.getLong(cursor.getColumnIndex("ReInspectionRequired")) == 1);
        tempDetails.setLabel1(cursor.getString(cursor.getColumnIndex("Label1")));
        tempDetails.setLabel2(cursor.getString(cursor.getColumnIndex("Label2")));
        tempDetails.setLabel3(cursor.getString(cursor.getColumnIndex("Label3")));
        tempDetails.setLabel4(cursor.getString(cursor.getColumnIndex("Label4")));
        tempDetails.setLabel5(cursor.getString(cursor.getColumnIndex("Label5")));
        tempDetails.setLabel6(cursor.getString(cursor.getColumnIndex("Label6")));
        tempDetails.setLabel7(cursor.getString(cursor.getColumnIndex("Label7")));
        tempDetails.setLabel8(cursor.getString(cursor.getColumnIndex("Label8")));
        tempDetails.setInitiatorDetails(cursor.getString(cursor.getColumnIndex("InitiatorDetails")));
        tempDetails.setComments(cursor.getString(cursor.getColumnIndex("Observation")));
        tempDetails.setSortOrder(cursor.getInt(cursor.getColumnIndex("SortOrder")));
        tempDetails.setCreatedUserId(cursor.getInt(cursor.getColumnIndex("CreatedUserID")));
        tempDetails.setCreationDate(cursor.getString(cursor.getColumnIndex("CreationDate")));
        tempDetails.setSignatureData(cursor.getString(cursor.getColumnIndex("SignatureData")));
        tempDetails.setPhaseType(cursor.getString(cursor.getColumnIndex("PHASE_TYPE")));
        tempDetails.setAcceptRejectCode(cursor.getString(cursor.getColumnIndex("AcceptReject_code")));
        tempDetails.setPhaseId(cursor.getLong(cursor.getColumnIndex("PhaseId")));
        tempDetails.setIsCancelEnable(cursor.getInt(cursor.getColumnIndex("IsCancelEnable")));
        tempDetails.setBpmDefId(cursor.getInt(cursor.getColumnIndex("BpmDefId")));
        tempDetails.setAllowClone(cursor.getInt(cursor.getColumnIndex("IsAllowClone")) == 1);
        tempDetails.setCancelActivityCreation(cursor.getInt(cursor.getColumnIndex("CancelActivityCreate")) == 1);
        tempDetails.setReviewAll(cursor.getInt(cursor.getColumnIndex("IsReviewAll")) == 1);
        tempDetails.setShowAlternateText(cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1);
        tempDetails.setEmpIds(cursor.getString(cursor.getColumnIndex("EmpIds")));
        tempDetails.setLocked(cursor.getInt(cursor.getColumnIndex("Locked")));
        tempDetails.setAllowToChangeResponse(cursor.getInt(cursor.getColumnIndex("IsAllowToChangeResponse")) == 1);
        tempDetails.setAcceptLabelDescription(cursor.getString(cursor.getColumnIndex("AcceptLevelDescription")));
        tempDetails.setRejectLabelDescription(cursor.getString(cursor.getColumnIndex("RejectLevelDescription")));
        tempDetails.setTaskRequired(cursor.getInt(cursor.getColumnIndex("IsTaskRequired")) == 1);
        tempDetails.setSignNotRequired(cursor.getInt(cursor.getColumnIndex("IsSignNotRequired")) == 1);
        tempDetails.setCommentmandatory(cursor.getInt(cursor.getColumnIndex("IsCommentMandatory")) == 1);
        tempDetails.setIsDefaultWBSSelection(cursor.getInt(cursor.getColumnIndex("isDefaultWBSSelection")));
        tempDetails.setOffline(cursor.getInt(cursor.getColumnIndex("IsOffline")) == 1);
        tempDetails.setOfflineModified(cursor.getInt(cursor.getColumnIndex("IsOfflineModified")) == 1);
        tempDetails.setForceDownload(cursor.getInt(cursor.getColumnIndex("IsForceDownload")) == 1);
        tempDetails.setLocalScheduleId(cursor.getInt(cursor.getColumnIndex("LocalScheduleID")));
        tempDetails.setBomFileName(cursor.getString(cursor.getColumnIndex("BOMFileName")));
        tempDetails.setLayout(cursor.getString(cursor.getColumnIndex("Layout")));
        tempDetails.setLayoutBase64String(cursor.getString(cursor.getColumnIndex("LayoutBase64string")));
        tempDetails.setOutputLayout(cursor.getString(cursor.getColumnIndex("OutputLayout")));
        tempDetails.setLayoutNotRequired(cursor.getInt(cursor.getColumnIndex("LayoutNotRequired")) == 1);
        tempDetails.setBomNotRequired(cursor.getInt(cursor.getColumnIndex("BOMNotRequired")) == 1);
        return tempDetails;
    }

    /**
     * The where and orderBy strings go into the query as written, with no bound arguments. They
     * must already be complete SQL fragments. Returns the details of the last row in orderBy
     * order, or null when no row matches or the query throws.
     */
    private WorkflowExecutionDetails workflowExecutionDetailsCommonQuery(String where, String orderBy) {
        WorkflowExecutionDetails execution = null;
        Cursor cursor = null;
        try {
            // This column list must contain every column read in workflowExecutionCommonSetValues.
            // A column left out here gives an index of -1 there and fails the read.
            String[] columns = {
                    "LocalExecutionID", "BPMExecutionID", "ProjectId",
                    "ScheduleID", "ExecutionId", "LocalProjectId",
                    "LocalScheduleID", "ObjectID", "ChecklistID",
                    "StartDate", "IsEnable", "Active",
                    "ActivityId", "ActivityType", "ActivityStatus",
                    "ActivityStatusID", "ActivityStatusDesc", "BpmDefId",
                    "ActivityStatusCode", "AllocatedTo", "ReInspectionRequired",
                    "Label1", "Label2", "Label3", "Label4",
                    "Label5", "Label6", "Label7", "Label8",
                    "InitiatorDetails", "Observation", "SortOrder",
                    "CreatedUserID", "CreationDate", "SignatureData",
                    "PHASE_TYPE", "AcceptReject_code", "IsCancelEnable",
                    "PhaseId", "isShowAlternateText", "IsAllowClone",
                    "CancelActivityCreate", "IsReviewAll",
                    "EmpIds", "Locked", "IsAllowToChangeResponse",
                    "IsOffline", "IsOfflineModified", "IsForceDownload",
                    "AcceptLevelDescription", "RejectLevelDescription", "IsTaskRequired",
                    "IsSignNotRequired", "IsCommentMandatory", "isDefaultWBSSelection",
                    "BOMNotRequired", "LayoutNotRequired", "Layout", "BOMFileName",
                    "OutputLayout", "LayoutBase64string"};
            cursor = database.query("PI_WorkflowActivitiesExecution", columns, where, null, null, null, orderBy);
            // Each pass replaces the previous result, so only the final row is kept.
            while (cursor.moveToNext()) {
                execution = workflowExecutionCommonSetValues(execution, cursor);
            }
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return execution;
    }

    /**
     * Same query as workflowExecutionDetailsCommonQuery, but keeps every row in cursor order.
     * Returns an empty list on no match. If a row fails to read, the rows already added are still
     * returned.
     */
    private List<WorkflowExecutionDetails> workflowExecutionDetailsListCommonQuery(String where, String orderBy) {
        List<WorkflowExecutionDetails> execution = new ArrayList<>();
        WorkflowExecutionDetails details = null;
        Cursor cursor = null;
        try {
            String[] columns = {
                    "LocalExecutionID", "BPMExecutionID", "ProjectId",
                    "ScheduleID", "ExecutionId", "LocalProjectId",
                    "LocalScheduleID", "ObjectID", "ChecklistID",
                    "StartDate", "IsEnable", "Active",
                    "ActivityId", "ActivityType", "ActivityStatus",
                    "ActivityStatusID", "ActivityStatusDesc", "BpmDefId",
                    "ActivityStatusCode", "AllocatedTo", "ReInspectionRequired",
                    "Label1", "Label2", "Label3", "Label4",
                    "Label5", "Label6", "Label7", "Label8",
                    "InitiatorDetails", "Observation", "SortOrder",
                    "CreatedUserID", "CreationDate", "SignatureData",
                    "PHASE_TYPE", "AcceptReject_code", "IsCancelEnable",
                    "PhaseId", "isShowAlternateText", "IsAllowClone",
                    "CancelActivityCreate", "IsReviewAll",
                    "EmpIds", "Locked", "IsAllowToChangeResponse",
                    "IsOffline", "IsOfflineModified", "IsForceDownload",
                    "AcceptLevelDescription", "RejectLevelDescription", "IsTaskRequired",
                    "IsSignNotRequired", "IsCommentMandatory", "isDefaultWBSSelection",
                    "BOMNotRequired", "LayoutNotRequired", "Layout", "BOMFileName",
                    "OutputLayout", "LayoutBase64string"};
            // The columns array has to stay the same as the one in
            // workflowExecutionDetailsCommonQuery, because both feed the same row reader.
            cursor = database.query("PI_WorkflowActivitiesExecution", columns, where, null, null, null, orderBy);
            while (cursor.moveToNext()) {
                details = workflowExecutionCommonSetValues(details, cursor);
                execution.add(details);
            }
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return execution;
    }

    /**
     * Returns true only when the configuration row for AnswerCC has MultipleAnswers equal to 1.
     * Returns false when no row matches or the query throws.
     */
    public boolean CheckIsMultipleAnswerQuestion(long AnswerCC) {
        boolean multipleAnswer = false;
        String[] columns = {"ChecklistID", "ChecklistConfigID", "Type",
                "DefaultDescription", "Description", "ParentID",
                "MultipleAnswers", "IsFreeText", "IsMandatory",
                "IsCritical", "IsForceAttachment", "IsForceTask",
                "IsForceComments", "IsHiddenQuestion", "IsTerminate",
                "AlertText", "AlertText_URL", "FreeTextType",
                "FreeTextList", "SortOrder", "UniqueCode",
                "MoveTo", "IsDynamicResponse", "FormulaHeaderId",
                "FormulaExpressions", "FormulaOutputType", "CompareValueFrom",
                "CompareValueTo", "FormulaPositive", "FormulaNegative",
                "ID_DefaultAnswer", "ScaleColourCode"};
        Cursor cursor = null;
        try {
            // AnswerCC is a long, so the concatenated clause is always a plain numeric comparison.
            String where = "ChecklistConfigID = " + AnswerCC;
            cursor = database.query("PI_ChecklistConfiguration", columns, where, null, null, null, null);
            // the last row read decides the result
            while (cursor.moveToNext()) {
                int MultipleAnswer = cursor.getInt(cursor.getColumnIndex("MultipleAnswers"));
                multipleAnswer = MultipleAnswer == 1;
            }
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return multipleAnswer;
    }

    /**
     * Returns the colour code of the answer with the highest ScaleValue recorded for the schedule.
     * Returns "" when there are no answers, when the stored colour is null, or when the query
     * throws.
     */
    public String InspectionPinColour(long localScheduleId) {
        String colourCode = "";
        Cursor cursor = null;
        try {
            // Descending ScaleValue puts the highest-scoring answer first, and only that first row
            // is used.
            String InspRawQuery = "Select CC.ScaleColourCode from PI_ChecklistExecutionDetails CED INNER JOIN " +
                    "PI_ChecklistConfiguration CC " +
                    "ON CC.ChecklistConfigID = CED.AnswerId" +
                    " WHERE CED.ScheduleId  = " + localScheduleId + " ORDER BY CED.ScaleValue DESC";
            cursor = database.rawQuery(InspRawQuery, null);
            if (cursor != null) {
                cursor.moveToFirst();
                // The counter lets only the first row set colourCode. Later rows are stepped over
                // without changing it.
                int i = 1;
                while (!cursor.isAfterLast()) {
                    if (i == 1) {
                        colourCode = cursor.getString(0);
                    }
                    i++;
                    cursor.moveToNext();
                }
                cursor.close();
            }
            // A NULL ScaleColourCode comes back as null and is turned into "" here, so callers
            // never receive null.
            if (colourCode == null)
                return "";
            else
                return colourCode;
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return "";
    }

    /**
     * Inserts all enterprises in one transaction. Returns the row id of the last insert, or 0 for
     * an empty list. insert returns -1 rather than throwing when a row is rejected, so a rejected
     * row does not roll back the others.
     */
    public long SaveEnterpriseTables(List<Enterprise> enterpriseTables) {
        long postId = 0;
        database.beginTransaction();
        try {
            for (Enterprise enterprisedata : enterpriseTables) {
                ContentValues cv = new ContentValues();
                cv.put("EnterpriseId", enterprisedata.getEnterpriseId());
                cv.put("EnterpriseDesc", enterprisedata.getDescription());
                postId = database.insert("PI_Enterprise", null, cv);
            }
            // This is reached only if the whole loop finishes. An exception skips it, so
            // endTransaction rolls back every insert made so far.
            database.setTransactionSuccessful();
        }
        catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        finally {
            // This must run on every path to end the transaction. Leaving it open would keep the
            // database locked for other callers.
            database.endTransaction();
        }
        // After a rollback this can still hold the id of a row that no longer exists.
        return postId;
    }

    /**
     * Inserts a single row without a transaction. Returns the new row id, -1 if the insert is
     * rejected, or 0 if an exception is thrown before the insert runs.
     */
    public long SaveRefreshTables(RefreshTables refreshTables) {
        long id = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put("TableName", refreshTables.getTableName());
            cv.put("TableCode", refreshTables.getTableCode());
            cv.put("ChecklistID", refreshTables.getChecklistId());
            cv.put("LookUpTypeId", refreshTables.getLookUpTypeId());
            cv.put("UpdatedDate", refreshTables.getUpdatedDate());
            cv.put("RefreshValue", refreshTables.getRefreshValue());
            cv.put("RecordCount", refreshTables.getRecordCount());
            id = database.insert("PI_RefreshTables", null, cv);
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return id;
    }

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
	
	/**
	 * Each delete commits on its own; if one throws, tables already cleared stay empty and false
	 * is returned. PI_ObjectMappingTable is not cleared here.
	 */
	public boolean deleteInternalTablesValues(){
		try{
			database.delete("PI_ChecklistConfiguration", null, null);
			database.delete("PI_ChecklistExecutionImages", null, null);
			database.delete("PI_ChecklistExecutionDetails", null, null);
			database.delete("PI_InspectionDetails", null, null);
			database.delete("PI_RefreshTables", null, null);
			database.delete("LookupTable", null, null);
			database.delete("PI_Task", null, null);
			database.delete("PI_TaskDetails", null, null);
			database.delete("PI_TaskImages", null, null);
			database.delete("PI_TaskNotifications", null, null);
			database.delete("PI_WorkflowActivities", null, null);
			database.delete("PI_Object", null, null);
			database.delete("PI_UserGroupUser", null, null);
			database.delete("PI_WorkflowActivitiesExecution", null, null);
			database.delete("ATTRIBUTES", null, null);
			database.delete("PI_Comments", null, null);
			database.delete("PI_TransactionHistory", null, null);
			database.delete("PI_TransactionHistoryImages", null, null);
			database.delete("SubTaskListTable", null, null);
			database.delete("PI_ObjectContacts", null, null);
			database.delete("PI_AccessLevelTable", null,null);
			database.delete("PI_FormulaHeaderTable", null,null);
			database.delete("PI_ExecutionformulaTable", null,null);
			database.delete("PI_FilterData", null,null);
			return true;
		}catch(Exception ex){
			a.Q0(ex, context, 0);
			return false;
		}
		
	}
	
	
	public void deleteObjectMappingTable(){
		database.delete("PI_ObjectMappingTable", null, null);
	}
	
	/**
	 * Returns the number of rows removed, or 0 when the delete throws, so an error and an empty
	 * table look the same.
	 */
	public long deleteUserGroup(){
 		try{
 			return database.delete("PI_UserGroupUser", null, null);
 		}
 		catch(Exception ex){
 			a.Q0(ex, context, 0);
			return 0;
 		}
    }
	
	public long deleteOfflineBOMMaster(BillOfMaterials bOMDetails){
 		try{
 			// String.valueOf turns a null field into the text "null", so such a field only matches
 			// rows holding that text, never a SQL NULL.
 			return database.delete("PI_BOM_BPM_MasterDetails", "ID_PI_BPMActivitiesExecution = "+bOMDetails.getID_PI_BPMActivitiesExecution()+" AND ShortDescription = ?"
 					+" AND ComponentDescription = ?"
 					+" AND Section = ?"
 					+" AND UNSPSCCode = ?"
 					+" AND Length = ?", new String[]{String.valueOf(bOMDetails.getShortDescription()),
 					String.valueOf(bOMDetails.getComponentDescription()),
 					String.valueOf(bOMDetails.getSection()),
 					String.valueOf(bOMDetails.getUNSPSCCode()),
 					String.valueOf(bOMDetails.getLength())});
 		}
 		catch(Exception ex){
 			a.Q0(ex, context, 0);
			return 0;
 		}
    }
	
	/**
	 * Only rows with IsOffline = 1 are removed, and unlike deleteOfflineBOMMaster the UNSPSC code
	 * is not part of the match.
	 */
	public long deleteLocalBOMInMaster(long ID_PI_BPMActivitiesExecution , BillOfMaterials bOMDetails){
 		try{
 			return database.delete("PI_BOM_BPM_MasterDetails", "ID_PI_BPMActivitiesExecution = "+ID_PI_BPMActivitiesExecution+" AND IsOffline = 1 AND ShortDescription = ?"
 					+" AND ComponentDescription = ?"
 					+" AND Section = ?"
 					+" AND Length = ?", new String[]{String.valueOf(bOMDetails.getShortDescription()),
 					String.valueOf(bOMDetails.getComponentDescription()),
 					String.valueOf(bOMDetails.getSection()),
 					String.valueOf(bOMDetails.getLength())});
 		}
 		catch(Exception ex){
 			a.Q0(ex, context, 0);
			return 0;
 		}
    }
	 
	public long deleteObjectWBS(String entityId){
 		try{
 			return database.delete("PI_Object", "EntityId = "+entityId, null);
 		}
 		catch(Exception ex){
 			a.Q0(ex, context, 0);
			return 0;
 		}
        
    }

	public int deleteInspectionByProjectId(long projectId) {
		String where = "ProjectId =? ";
		String[] whereargs = new String[1];
		whereargs[0] = String.valueOf(projectId);
		return database.delete("PI_InspectionDetails",
				where, whereargs);
    }
	
	public int deleteInspectionByLocalProjectId(long localProjectId) {
	    	String where = "LocalProjectId =? ";
			String[] whereargs = new String[1];
			whereargs[0] = String.valueOf(localProjectId);
			return database.delete("PI_InspectionDetails",
					where, whereargs);
	    }
	
	/**
	 * Returns 0 both when nothing was removed and when the delete failed.
	 */
	public int deleteTransactionHistory() {
		try {
			return database.delete("PI_TransactionHistory",
					null, null);
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(),
					Toast.LENGTH_SHORT).show();
		}

		return 0;
    }
	
	public int deleteTransactionHistoryImages() {
			try {
				return database.delete("PI_TransactionHistoryImages", null,
						null);
			} catch (Exception e) {
				Toast.makeText(context, e.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
			
			return 0;
		
    }
	
	
	
	public int deleteTransactionHistory(long localProjectId) {
 		try {
 			return database.delete("PI_TransactionHistory",
 					"ProjectId = " + localProjectId ,
 					null);
 		} catch (Exception e) {
 			Toast.makeText(context, e.getMessage(),
 					Toast.LENGTH_SHORT).show();
 		}

 		return 0;
    }
	
	
	public int deleteTransactionHistoryImageswithParameter( long projectId,long questionId,long answerId) {

		try {
			return database.delete("PI_TransactionHistoryImages", "ProjectId = "+projectId+" AND "+
					"QuestionId = "+questionId+" AND "+"AnswerId = "+answerId, null);
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(),
					Toast.LENGTH_SHORT).show();
		}

		return 0;
	}
	
	// Removes the answers of a question other than the selected one, together with their tasks;
	// returns the answer id of the last removed answer.
	public int deleteOtherAnswers(long scheduleId, int parentId, int answerId, int repeatOrder,int repeatLevelOrder) {
		int nextSelectedId = 0;
		try{
			List<ExecutionDetails> detailsList = getChecklistExecutionDetails(scheduleId, parentId,repeatOrder , repeatLevelOrder);
			Iterator<ExecutionDetails> iterator = detailsList.iterator();
			while (iterator.hasNext()){
				ExecutionDetails details = iterator.next();
				if (details.getAnswerId() != answerId){
					// Rows that already have a server id are only flagged as deleted and lose
					// their tasks; rows without one are removed outright.
					if(details.getExecutionDetailsId()>0){
						UpdateExecutionDetailsDeleted(details.getLocalDetailsId());
						deleteTaskByLocalDetailsID(details.getLocalDetailsId());
						nextSelectedId = details.getAnswerId();
					}else 
					{
						if(repeatLevelOrder >0 && repeatOrder>0){
							// One statement removes every unselected answer under the parent, so
							// running it again on later iterations removes nothing more.
							database.delete("PI_ChecklistExecutionDetails", "ScheduleID = " + scheduleId +
									" AND AnswerId <> " + answerId +
									" AND ParentID = " + parentId +" AND RepeatLevelOrder = "+repeatLevelOrder+" AND RepeatOrder"+
									" = "+repeatOrder, null);
						}else if(repeatLevelOrder >0){
							database.delete("PI_ChecklistExecutionDetails", "ScheduleID = " + scheduleId +
									" AND AnswerId <> " + answerId +
									" AND ParentID = " + parentId +" AND RepeatLevelOrder"+
									" = "+repeatLevelOrder, null);
						}else if(repeatOrder>0){
							database.delete("PI_ChecklistExecutionDetails", "ScheduleID = " + scheduleId +
									" AND AnswerId <> " + answerId +
									" AND ParentID = " + parentId +" AND RepeatOrder"+
									" = "+repeatOrder, null);
						}else{
							database.delete("PI_ChecklistExecutionDetails", "ScheduleID = " + scheduleId +
									" AND AnswerId <> " + answerId +
									" AND ParentID = " + parentId, null);
						}
						
						String localId = "";
						if(repeatLevelOrder >0 && repeatOrder>0){
							// Local task ids are the schedule id and answer id joined with no
							// separator, then "_repeatOrder" and "_repeatLevelOrder" where they
							// apply; scheduleId 12, answerId 34, repeatOrder 2, repeatLevelOrder 1
							// gives "1234_2_1". With repeatOrder 0 the next branch still yields
							// "1234_0_1".
							localId = scheduleId+""+details.getAnswerId()+"_"+repeatOrder+"_"+repeatLevelOrder;
						}
						else if(repeatLevelOrder >0 ){
							localId = scheduleId+""+details.getAnswerId()+"_"+repeatOrder+"_"+repeatLevelOrder;
						}
						else if(repeatOrder>0){
							localId = scheduleId+""+details.getAnswerId()+"_"+repeatOrder;
						}else{
							localId = scheduleId+""+details.getAnswerId();
						}
						
						deleteTaskByLocalDetailsID(localId);
						nextSelectedId = details.getAnswerId();
						
					}
				}
			}
			
		}catch(Exception ex){
			Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
		return nextSelectedId;
	}
	
	
	public int deleteOtherAnswers(long scheduleId , int parentId, int answerId, int repeatOrder,boolean isOfflineIssue,
			long taskId,long taskReferenceNumber,boolean isOffline , int repeatLevelOrder) {
		int nextSelectedId = 0;
		try{
			// repeatLevelOrder only narrows this lookup; the delete condition and the local ids
			// below use repeatOrder alone.
			List<ExecutionDetails> detailsList = getChecklistExecutionDetails(scheduleId, parentId,repeatOrder,repeatLevelOrder);
			Iterator<ExecutionDetails> iterator = detailsList.iterator();
			while (iterator.hasNext()){
				ExecutionDetails details = iterator.next();
				if (details.getAnswerId() != answerId){
					
					if(details.getExecutionDetailsId()>0){
						if(!isOffline){
						if(isOfflineIssue){
							// The id is built from the selected answerId, not the removed one, so
							// the removed answer's tasks and images are moved onto the selected
							// answer; scheduleId 12, answerId 34, repeatOrder 2 gives "342"-style
							// joining as "1234_2".
							String issueLocalId = ""+scheduleId+""+answerId;
							if(repeatOrder>0){
								issueLocalId = issueLocalId+"_"+repeatOrder;
							}
							// Tasks and images are moved to the new local id before the old detail
							// row and its formula rows are removed.
							updateTaskByLocalDetailsID(details.getLocalDetailsId(), issueLocalId, taskId, taskReferenceNumber);
							UpdateExecutionDetailsDeleted(details.getLocalDetailsId());
							updateExecutionImages(details.getLocalDetailsId(), issueLocalId);
							deleteChecklistExecutionDetailByLocalDetailsId(details.getLocalDetailsId());
							deleteFormulaExecutionDetails(details.getLocalDetailsId());
							
						}else{
							UpdateExecutionDetailsDeleted(details.getLocalDetailsId());
						}
						}else{
							UpdateExecutionDetailsDeleted(details.getLocalDetailsId());
						}
							nextSelectedId = details.getAnswerId();
					}else 
					{
						String contition = "";
						if(repeatOrder>0){
							contition = "ScheduleID = " + scheduleId +" AND AnswerId <> " + answerId +
							" AND ParentID = " + parentId+" AND RepeatOrder = "+repeatOrder;
						}else{
							contition = "ScheduleID = " + scheduleId +" AND AnswerId <> " + answerId +
							" AND ParentID = " + parentId;
						}
						
						database.delete("PI_ChecklistExecutionDetails", contition, null);
						
						String localId = "";
						if(!isOffline){
						if(isOfflineIssue){
							String issueLocalId = ""+scheduleId+""+answerId;
							if(repeatOrder>0){
								issueLocalId = issueLocalId+"_"+repeatOrder;
							}
							// For an offline issue the tasks are kept and re-pointed instead of
							// deleted, and the schedule is marked as modified offline.
							updateTaskByLocalDetailsID(details.getLocalDetailsId(), issueLocalId, taskId, taskReferenceNumber);
							updateOfflineModified(scheduleId);
						}else{
							localId = ""+scheduleId+""+details.getAnswerId();
							if(repeatOrder>0){
								 localId = localId+"_"+repeatOrder;
							}
							deleteTaskByLocalDetailsID(localId);
						}
						}else{
							localId = ""+scheduleId+""+details.getAnswerId();
							if(repeatOrder>0){
								 localId = localId+"_"+repeatOrder;
							}
							deleteTaskByLocalDetailsID(localId);
						}
					}
					// Set on every unselected answer, so the result is the answer id of the last
					// one visited, or 0 when none differ or an exception is caught.
					nextSelectedId = details.getAnswerId();
				}
			}
			
		}catch(Exception ex){
			Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
		return nextSelectedId;
	}
	
	public long deleteSingleChecklist(int checklistId) {
 		try {
 			return database.delete("PI_Checklist",
 					"ChecklistId = " + checklistId ,
 					null);
 		} catch (Exception e) {
 			Toast.makeText(context, e.getMessage(),
 					Toast.LENGTH_SHORT).show();
 		}

 		return 0;
    }
	
	
	
	public long deleteRetainFilterScreen(Long productId , String   screenCode) {
 		try {
 			return database.delete("PI_FilterData",
 					"ProductId = " + productId + " AND ScreenCode = ?" ,
 					new String[]{String.valueOf(screenCode)});
 		} catch (Exception e) {
 			Toast.makeText(context, e.getMessage(),
 					Toast.LENGTH_SHORT).show();
 		}

 		return 0;
    }
	
	
	
	/**
	 * Only images not yet synced (IsSync = 0) are removed.
	 */
	public long deleteUnsavedExecutionImages(String localId) {
		try {

			return database.delete("PI_ChecklistExecutionImages",
					"LocalId = ? AND IsSync = 0", new String[]{String.valueOf(localId)});
		} catch (Exception ex) {
			a.Q0(ex, context, 0);
		}

		return 0;
	}
	
	/**
	 * Also keeps response images, so only unsynced attachment images go.
	 */
	public long deleteUnsavedExecutionImagesForImageAttachment(String localId) {
		try {

			return database.delete("PI_ChecklistExecutionImages",
					"LocalId = ? AND IsSync = 0 AND IsResponseImage = 0", new String[]{String.valueOf(localId)});
		} catch (Exception ex) {
			a.Q0(ex, context, 0);
		}

		return 0;
	}
	 
	public int deleteInspectionDetails(long scheduleId) {

		String where = "ScheduleID =? ";
		String[] whereargs = new String[1];
		whereargs[0] = String.valueOf(scheduleId);
		return database.delete("PI_InspectionDetails",
				where, whereargs);
	}
	
	/**
	 * Only the task row and its images are removed; details, notifications and subtasks stay.
	 */
	public void deleteTaskByTaskReferenceNumber(long taskReferenceNumber){
		database.delete("PI_Task", "TaskReferenceNumber = "+taskReferenceNumber, null);
		database.delete("PI_TaskImages", "TaskReferenceNumber = "+taskReferenceNumber, null);
	}
	
	public void deleteTaskByLocalTaskId(long taskId,long taskTaskId){
		database.delete("PI_Task", "_id = "+taskId, null);
		database.delete("PI_TaskDetails", "TaskID = "+taskId, null);
		database.delete("PI_TaskImages", "TaskID = "+taskId, null);
		database.delete("PI_TaskNotifications", "TaskID = "+taskId, null);
		database.delete("SubTaskListTable", "TaskID = "+taskTaskId
				+" AND LocalTaskId = "+taskId, null);
	}
	
	/**
	 * Marks the task as deleted instead of removing it; both TaskID and TaskReferenceNumber must
	 * match or nothing changes.
	 */
	public void deleteOnlineTaskId(long taskID,long taskReferenceNumber){
		ContentValues values = new ContentValues();
		values.put("IsDeleted", 1);
		String where = "TaskID =? AND TaskReferenceNumber =?";
		String[] whereArgs = new String[2];
		whereArgs[0] = String.valueOf(taskID);
		whereArgs[1] = String.valueOf(taskReferenceNumber);
		database.update("PI_Task", values, where, whereArgs);
	}
	
	public void deleteTaskByLocalDetailsID(String localDetailsID){
		List<Task> taskList = getTaskListByLocalDetailsID(localDetailsID);
		
		Iterator<Task> iterator = taskList.iterator();
		while(iterator.hasNext()){
			Task task = iterator.next();
			// Null entries in the list are skipped.
			if(task!=null){
				// A task is removed with its details, images and notifications by its local _id;
				// subtasks need both the online TaskId and the local id to match.
				database.delete("PI_Task", "_id = "+task.getId(), null);
				database.delete("PI_TaskDetails", "TaskID = "+task.getId(), null);
				database.delete("PI_TaskImages", "TaskID = "+task.getId(), null);
				database.delete("PI_TaskNotifications", "TaskID = "+task.getId(), null);
				database.delete("SubTaskListTable", "TaskID = "+task.getTaskId()
						+" AND LocalTaskId = "+task.getId(), null);
				// Each removed task marks its inspection as modified offline, once per task.
				updateOfflineModified(task.getInspectionId());
			}
		}
		
	}
	
	public void deleteTaskByInspectionID(long inspectionId){
		try{
			List<Task> taskList = getOfflineDownloadedTasks(inspectionId);
			if(taskList!=null){
				for(Task task :taskList){
					// Tasks with local changes are kept so edits not yet sent are not lost; only
					// unchanged subtasks of the schedule are removed after.
					if(!task.getIsChanged()){
						deleteTaskByLocalTaskId(task.getId(),task.getTaskId());
					}
				}
			}
			
			database.delete("SubTaskListTable", "ScheduleID = "+inspectionId+" AND "
					+ "IsChanged = 0", null);
		}
		catch(Exception ex){
			a.Q0(ex, context, 0);
		}
	}
	
	public void deleteSubTaskListByScheduleId(long scheduleId){
		try{
			database.delete("SubTaskListTable", "ScheduleID = "+scheduleId, null);
		}catch(Exception ex){
			a.Q0(ex, context, 0);
		}
	}
	
	/**
	 * Rows must match both the BPM definition and the base checklist.
	 */
	public void deleteWorkFlowExecutionTable(int BPMDefId,long parentCLID){
		try{
			database.delete("PI_WorkflowActivities", "BpmDefId = "+BPMDefId
					+" AND BaseChecklistId = "+parentCLID, null);
		}catch(Exception ex){
			Toast.makeText(context,
					ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
	}
	
	public void deleteWorkFlowActivitiesExecutionTable(long localProjectId){
		try{
			database.delete("PI_WorkflowActivitiesExecution", "LocalProjectId = "+localProjectId, null);
		}catch(Exception ex){
			Toast.makeText(context,
					ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
	}
	
	public void deleteWorkFlowActivitiesExecutionTable_ProjectId(long projectid){
		try{
			database.delete("PI_WorkflowActivitiesExecution", "ProjectId = "+projectid, null);
		}catch(Exception ex){
			Toast.makeText(context,
					ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
	}
	
	public long executionDetailsTablecount(long scheduleId)
    {
        String where= "ScheduleID =? ";
        String[] whereArgs = new String[1];
        whereArgs[0] = String.valueOf(scheduleId);
        return DatabaseUtils.queryNumEntries(database, "PI_ChecklistExecutionDetails", where, whereArgs);

    }
	
	/**
	 * Counts only rows flagged as disagree responses for the schedule; 0 is also returned on
	 * failure.
	 */
	public long disAgreeResponseCount(long scheduleId){
		
		try{
			return DatabaseUtils.queryNumEntries(database, "PI_ChecklistExecutionDetails", "ScheduleID= "+scheduleId+
					" AND IsDisagreeResponse= 1");
			
		}catch (Exception ex) {
			Toast.makeText(context,
					ex.getMessage(), Toast.LENGTH_SHORT).show();
			return 0;
		}
		
	}
	
	/**
	 * Both the table code and the checklist id must match; returns 0 if the delete throws.
	 */
	public int deleteRefreshTablesListItem(String lookUpTableCode,int checklistId){
		
		int count = 0;
		try {
			count = database.delete("PI_RefreshTables", "TableCode = ? AND ChecklistID = "+checklistId,
					new String[]{String.valueOf(lookUpTableCode)});
			
		} catch (Exception ex) {
			Toast.makeText(context,
					ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
		return count;
	}
	
	/**
	 * Subtasks with local changes (IsChanged other than 0) are kept.
	 */
	public void deleteSubTaskList(long onlineTaskId,long localTaskId){
		try{
			database.delete("SubTaskListTable", "ParentTaskOnlineId = "+onlineTaskId+" AND ParentTaskLocalId"+
					" = "+localTaskId+" AND IsChanged = "+0, null);
		}catch(Exception ex){
			a.Q0(ex, context, 0);
		}
		
	}
	
	public void deleteLookUpvalues(int lookUpTableCode){
		try{
			database.delete("LookupTable", "LookupId = "+lookUpTableCode, null);
		}catch(Exception ex){
			a.Q0(ex, this.context, 0);
		}
		
	}
	
	/**
	 * Removes the child inspections of a parent schedule; the parent row itself is matched by its
	 * own ScheduleID, not here.
	 */
	public int deleteSubInspectionDetails(long parentScheduleId) {
		
		String where = "ParentScheduleId =? ";
		String[] whereargs = new String[1];
		whereargs[0] = String.valueOf(parentScheduleId);
		return database.delete("PI_InspectionDetails",
				where, whereargs);
	}
	
	public int deleteInspectionDetailsByLocalId(long ny_oid) {

		String where = "LocalScheduleID =? ";
		String[] whereargs = new String[1];
		whereargs[0] = String.valueOf(ny_oid);
		return database.delete("PI_InspectionDetails",
				where, whereargs);
	}

    public List<Activity> getActivities(int checklistId) {
        ArrayList<Activity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] columns = {"_id", "ActivityId", "BpmDefId", "ActivityName", "ActivityType", "DurationType",
                    "DurationInterval", "ChecklistId", "PHASE_TYPE"};
            // checklistId is concatenated into the selection. As an int it can only contribute
            // digits and a minus sign.
            cursor = database.query("PI_ActivityDetails", columns, "ChecklistId = " + checklistId, null, null, null,
                    null);
            while (cursor.moveToNext()) {
                Activity activity = new Activity();
                // getColumnIndex returns -1 for a column name that is not in the projection, and
                // reading index -1 throws. A renamed column therefore ends the loop early and goes
                // to the catch.
                activity.setId(cursor.getInt(cursor.getColumnIndex("ActivityId")));
                activity.setBpmDefId(cursor.getInt(cursor.getColumnIndex("BpmDefId")));
                activity.setActivityName(cursor.getString(cursor.getColumnIndex("ActivityName")));
                activity.setActivityType(cursor.getString(cursor.getColumnIndex("ActivityType")));
                activity.setDurationInterval(cursor.getInt(cursor.getColumnIndex("DurationInterval")));
                activity.setDurationType(cursor.getString(cursor.getColumnIndex("DurationType")));
                activity.setPhaseType(cursor.getString(cursor.getColumnIndex("PHASE_TYPE")));
                list.add(activity);
            }
        } catch (Exception e) {
            // On any failure the message is shown as a short toast, and the rows added before it
            // are still returned. No matches and an early failure both give an empty list. The
            // toast is built from this thread, so the thread needs a Looper.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public List<AdditionalSignatureDetails> getAdditionalSignatureDetails(long inspectionId) {
        ArrayList<AdditionalSignatureDetails> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] columns = {"ChecklistId", "InspectionId", "Id", "Description", "DisplayText", "Code",
                    "IsMandatory", "CreatedUserID", "CreationDate", "ModifiedUserId", "ModifiedDate",
                    "ImageBase64String"};
            cursor = database.query("PI_GetAdditionalSignature", columns, "InspectionId = " + inspectionId, null,
                    null, null, "Id");
            while (cursor.moveToNext()) {
                AdditionalSignatureDetails details = new AdditionalSignatureDetails();
                details.setServiceTypeId(cursor.getInt(cursor.getColumnIndex("ChecklistId")));
                details.setInspectionId(cursor.getString(cursor.getColumnIndex("InspectionId")));
                details.setID(cursor.getInt(cursor.getColumnIndex("Id")));
                details.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                details.setDisplayText(cursor.getString(cursor.getColumnIndex("DisplayText")));
                details.setCode(cursor.getString(cursor.getColumnIndex("Code")));
                details.setCreateUserId(cursor.getString(cursor.getColumnIndex("CreatedUserID")));
                details.setCreationDate(cursor.getString(cursor.getColumnIndex("CreationDate")));
                details.setModifiedDate(cursor.getString(cursor.getColumnIndex("ModifiedDate")));
                details.setModifiedUserId(cursor.getString(cursor.getColumnIndex("ModifiedUserId")));
                // Only a stored value of exactly 1 marks the signature mandatory; every other
                // value gives false.
                if (cursor.getInt(cursor.getColumnIndex("IsMandatory")) == 1) {
                    details.setMandatory(true);
                } else {
                    details.setMandatory(false);
                }
                details.setImageBase64String(cursor.getString(cursor.getColumnIndex("ImageBase64String")));
                list.add(details);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public List<ExecutionImages> getAllExecutionImages(String localId) {
        ArrayList<ExecutionImages> list = new ArrayList<>();
        try {
            String[] columns = {"_id", "ScheduleID", "ID_PI_ChecklistExecutionDetails", "ImageName",
                    "ImageBase64String", "IsSync", "IsDeleted", "LocalId", "IsResponseImage", "Latitude",
                    "Longitude", "VideoPath"};
            Cursor cursor = database.query("PI_ChecklistExecutionImages", columns,
                    "LocalId = ? AND IsResponseImage = 0 AND IsDeleted = 0", new String[]{String.valueOf(localId)},
                    null, null, null);
            while (cursor.moveToNext()) {
                list.add(setExecImgValues(cursor));
            }
            return list;
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            // Holds whatever rows were added before the failure, or none.
            return list;
        }
    }

    public List<ExecutionImages> getAllExecutionImages1(String localId) {
        ArrayList<ExecutionImages> list = new ArrayList<>();
        try {
            // ImageBase64String is left out of the column list, so these objects carry no encoded
            // image data, unlike the ones from getAllExecutionImages and getAttachedImages.
            String[] columns = {"_id", "ScheduleID", "ID_PI_ChecklistExecutionDetails", "ImageName", "IsSync",
                    "IsDeleted", "LocalId", "IsResponseImage", "Latitude", "Longitude", "VideoPath"};
            Cursor cursor = database.query("PI_ChecklistExecutionImages", columns,
                    "LocalId = ? AND IsResponseImage = 0 AND IsDeleted = 0", new String[]{String.valueOf(localId)},
                    null, null, null);
            while (cursor.moveToNext()) {
                ExecutionImages images = new ExecutionImages();
                images.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                images.setInspectionID(cursor.getLong(cursor.getColumnIndex("ScheduleID")));
                images.setID_ExecutionDetails(cursor.getLong(cursor.getColumnIndex("ID_PI_ChecklistExecutionDetails")));
                images.setImageName(cursor.getString(cursor.getColumnIndex("ImageName")));
                images.setSync(cursor.getInt(cursor.getColumnIndex("IsSync")) == 1);
                images.setDeleted(cursor.getInt(cursor.getColumnIndex("IsDeleted")) == 1);
                images.setLocalDetailsId(cursor.getString(cursor.getColumnIndex("LocalId")));
                images.setResponseImage(cursor.getInt(cursor.getColumnIndex("IsResponseImage")) == 1);
                // Double.parseDouble throws NullPointerException on a NULL column and
                // NumberFormatException on non-numeric text. The catch below then returns only the
                // rows added before the bad one.
                images.setLatitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Latitude"))));
                images.setLongitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Longitude"))));
                images.setVideoPath(cursor.getString(cursor.getColumnIndex("VideoPath")));
                list.add(images);
            }
            return list;
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            // A bad coordinate on one row ends reading here, so the list may hold fewer rows than
            // matched.
            return list;
        }
    }

    public List<TransactionHistory> getAllTransactionHistory() {
        Cursor cursor = null;
        try {
            ArrayList<TransactionHistory> list = new ArrayList<>();
            String[] columns = {"_id", "ActionType", "CreatedUser", "CreatedUserId", "CreationDate", "AnswerId",
                    "QuestionId", "ExecutionId", "ExecutionDetailsID", "ProjectId", "QuestionDescription",
                    "AnswerDescription", "Observation", "ServiceTableId"};
            // There is no selection, so every history row is read. The row _id is not copied here;
            // only getAllTransactionHistoryForQuestionId sets it on the objects.
            cursor = database.query("PI_TransactionHistory", columns, null, null, null, null, null);
            while (cursor.moveToNext()) {
                TransactionHistory history = new TransactionHistory();
                history.setActionType(cursor.getString(cursor.getColumnIndex("ActionType")));
                history.setCreatedUser(cursor.getString(cursor.getColumnIndex("CreatedUser")));
                history.setCreatedUserID(cursor.getInt(cursor.getColumnIndex("CreatedUserId")));
                history.setCreationDate(cursor.getString(cursor.getColumnIndex("CreationDate")));
                history.setAnswerId(cursor.getInt(cursor.getColumnIndex("AnswerId")));
                history.setQuestionId(cursor.getInt(cursor.getColumnIndex("QuestionId")));
                history.setExecutionId(cursor.getInt(cursor.getColumnIndex("ExecutionId")));
                history.setExecutionDetailsId(cursor.getInt(cursor.getColumnIndex("ExecutionDetailsID")));
                history.setProjectId(cursor.getInt(cursor.getColumnIndex("ProjectId")));
                history.setObservation(cursor.getString(cursor.getColumnIndex("Observation")));
                history.setQuestionDescription(cursor.getString(cursor.getColumnIndex("QuestionDescription")));
                history.setAnswerDescription(cursor.getString(cursor.getColumnIndex("AnswerDescription")));
                history.setServiceId(cursor.getLong(cursor.getColumnIndex("ServiceTableId")));
                list.add(history);
            }
            return list;
        } catch (SQLException e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            // Only SQLException is caught here, and it returns null rather than an empty list, so
            // callers must check for null. Any other exception thrown while reading propagates to
            // the caller, and the finally block still closes the cursor.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public List<TransactionHistory> getAllTransactionHistoryForQuestionId(int questionId) {
        ArrayList<TransactionHistory> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] columns = {"_id", "ActionType", "CreatedUser", "CreatedUserId", "CreationDate", "AnswerId",
                    "QuestionId", "ExecutionId", "ExecutionDetailsID", "ProjectId", "QuestionDescription",
                    "AnswerDescription", "Observation", "ServiceTableId"};
            cursor = database.query("PI_TransactionHistory", columns, "QuestionId = " + questionId, null, null,
                    null, null);
            while (cursor.moveToNext()) {
                TransactionHistory history = new TransactionHistory();
                history.setID(cursor.getInt(cursor.getColumnIndex("_id")));
                history.setActionType(cursor.getString(cursor.getColumnIndex("ActionType")));
                history.setCreatedUser(cursor.getString(cursor.getColumnIndex("CreatedUser")));
                history.setCreatedUserID(cursor.getInt(cursor.getColumnIndex("CreatedUserId")));
                history.setCreationDate(cursor.getString(cursor.getColumnIndex("CreationDate")));
                history.setAnswerId(cursor.getInt(cursor.getColumnIndex("AnswerId")));
                history.setQuestionId(cursor.getInt(cursor.getColumnIndex("QuestionId")));
                history.setExecutionId(cursor.getInt(cursor.getColumnIndex("ExecutionId")));
                history.setExecutionDetailsId(cursor.getInt(cursor.getColumnIndex("ExecutionDetailsID")));
                history.setProjectId(cursor.getInt(cursor.getColumnIndex("ProjectId")));
                history.setObservation(cursor.getString(cursor.getColumnIndex("Observation")));
                history.setQuestionDescription(cursor.getString(cursor.getColumnIndex("QuestionDescription")));
                history.setAnswerDescription(cursor.getString(cursor.getColumnIndex("AnswerDescription")));
                history.setServiceId(cursor.getLong(cursor.getColumnIndex("ServiceTableId")));
                list.add(history);
            }
        } catch (Exception e) {
            // Unlike getAllTransactionHistory, every exception is caught here. The caller gets the
            // rows read before the failure, possibly none, and never null.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /** Returns the last image row stored for the given service, or null when there is none. */
    public TransactionHistoryImages getAllTransactionHistoryImages(long serviceId) {
        Cursor cursor = null;
        try {
            ArrayList<TransactionHistoryImages> list = new ArrayList<>();
            String[] columns = {"_id", "AnswerId", "QuestionId", "ExecutionId", "ExecutionDetailsID",
                    "ImageBase64String", "FileType", "ServiceTableId", "ProjectId"};
            cursor = database.query("PI_TransactionHistoryImages", columns, "ServiceTableId = " + serviceId, null,
                    null, null, null);
            TransactionHistoryImages images = null;
            // Each row replaces the previous object, so the method returns the last row the cursor
            // yields. With no ORDER BY, that order is up to SQLite.
            while (cursor.moveToNext()) {
                images = new TransactionHistoryImages();
                images.setAnswerId(cursor.getInt(cursor.getColumnIndex("AnswerId")));
                images.setQuestionId(cursor.getInt(cursor.getColumnIndex("QuestionId")));
                images.setExecutionId(cursor.getInt(cursor.getColumnIndex("ExecutionId")));
                images.setExecutionDetailsId(cursor.getInt(cursor.getColumnIndex("ExecutionDetailsID")));
                images.setBase64String(cursor.getString(cursor.getColumnIndex("ImageBase64String")));
                images.setFileType(cursor.getString(cursor.getColumnIndex("FileType")));
                images.setServiceId(cursor.getLong(cursor.getColumnIndex("ServiceTableId")));
                images.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
                list.add(images);
            }
            return images;
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public List<TransactionHistory> getAllTransactionHistoryProjectId(long projectId) {
        Cursor cursor = null;
        try {
            ArrayList<TransactionHistory> list = new ArrayList<>();
            String[] columns = {"_id", "ActionType", "CreatedUser", "CreatedUserId", "CreationDate", "AnswerId",
                    "QuestionId", "ExecutionId", "ExecutionDetailsID", "ProjectId", "QuestionDescription",
                    "AnswerDescription", "Observation", "ServiceTableId"};
            cursor = database.query("PI_TransactionHistory", columns, "ProjectId = " + projectId, null, null, null,
                    null);
            while (cursor.moveToNext()) {
                TransactionHistory history = new TransactionHistory();
                history.setActionType(cursor.getString(cursor.getColumnIndex("ActionType")));
                history.setCreatedUser(cursor.getString(cursor.getColumnIndex("CreatedUser")));
                history.setCreatedUserID(cursor.getInt(cursor.getColumnIndex("CreatedUserId")));
                history.setCreationDate(cursor.getString(cursor.getColumnIndex("CreationDate")));
                history.setAnswerId(cursor.getInt(cursor.getColumnIndex("AnswerId")));
                history.setQuestionId(cursor.getInt(cursor.getColumnIndex("QuestionId")));
                history.setExecutionId(cursor.getInt(cursor.getColumnIndex("ExecutionId")));
                history.setExecutionDetailsId(cursor.getInt(cursor.getColumnIndex("ExecutionDetailsID")));
                history.setProjectId(cursor.getInt(cursor.getColumnIndex("ProjectId")));
                history.setObservation(cursor.getString(cursor.getColumnIndex("Observation")));
                history.setQuestionDescription(cursor.getString(cursor.getColumnIndex("QuestionDescription")));
                history.setAnswerDescription(cursor.getString(cursor.getColumnIndex("AnswerDescription")));
                history.setServiceId(cursor.getLong(cursor.getColumnIndex("ServiceTableId")));
                list.add(history);
            }
            return list;
        } catch (SQLException e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            // As in getAllTransactionHistory, a SQLException returns null and other exceptions
            // propagate. A query with no matching rows returns an empty list, not null.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Returns the last stored answer id that differs from the given one, or 0. */
    public int getAlreadyAnswered(long inspectionId, int checklistId, int answerId, int questionId) {
        long checklist = checklistId;
        int answered = 0;
        try {
            for (ExecutionDetails details : getChecklistExecutionDetails(inspectionId, checklist, questionId, 0)) {
                // Each differing answer overwrites the one before it, so the last differing row
                // wins. With answerId 5 and stored answers 3, 5, 7 the result is 7. With stored
                // answers 5, 5 or no rows at all the result stays 0.
                if (details.getAnswerId() != answerId) {
                    answered = details.getAnswerId();
                }
            }
            return answered;
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return answered;
        }
    }

    public ExecutionImages getAttachedImages(String localId) {
        ExecutionImages images = null;
        try {
            String[] columns = {"_id", "ScheduleID", "ID_PI_ChecklistExecutionDetails", "ImageName",
                    "ImageBase64String", "IsSync", "IsDeleted", "LocalId", "IsResponseImage", "Latitude",
                    "Longitude", "VideoPath"};
            Cursor cursor = database.query("PI_ChecklistExecutionImages", columns,
                    "LocalId = ? AND IsResponseImage = 0 AND IsDeleted = 0", new String[]{String.valueOf(localId)},
                    null, null, null);
            // Each match replaces the previous one, so this returns the last matching row in
            // SQLite's unspecified order, or null when nothing matches.
            while (cursor.moveToNext()) {
                images = setExecImgValues(cursor);
            }
            return images;
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            // This is the last image read before the failure, or null if none was read.
            return images;
        }
    }

    public List<Attributes> getAttributesList(int attributeFamily, String attributeType, long parentId) {
        ArrayList<Attributes> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] columns = {"_id", "AttributeFamily", "ControlName", "AttributeType", "ColumnType", "DataType",
                    "DisplayText", "Attribute_ID", "ParentID", "InternalTable_ID", "LookUp_ID", "IsMandatory",
                    "MaxLength", "AttrOrder"};
            // Rows come back by AttrOrder ascending. Equal AttrOrder values keep SQLite's
            // unspecified order.
            cursor = database.query("ATTRIBUTES", columns,
                    "AttributeFamily = " + attributeFamily + " AND AttributeType = ? AND ParentID = " + parentId,
                    new String[]{String.valueOf(attributeType)}, null, null, "AttrOrder ASC");
            while (cursor.moveToNext()) {
                Attributes attributes = new Attributes();
                attributes.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                attributes.setAttributeFamily(cursor.getInt(cursor.getColumnIndex("AttributeFamily")));
                attributes.setControlName(cursor.getString(cursor.getColumnIndex("ControlName")));
                attributes.setAttributeType(cursor.getString(cursor.getColumnIndex("AttributeType")));
                attributes.setColumnType(cursor.getString(cursor.getColumnIndex("ColumnType")));
                attributes.setDataType(cursor.getString(cursor.getColumnIndex("DataType")));
                attributes.setDisplayText(cursor.getString(cursor.getColumnIndex("DisplayText")));
                attributes.setAttributeId(cursor.getInt(cursor.getColumnIndex("Attribute_ID")));
                attributes.setParentId(cursor.getInt(cursor.getColumnIndex("ParentID")));
                attributes.setInternalTableId(cursor.getInt(cursor.getColumnIndex("InternalTable_ID")));
                attributes.setLookupId(cursor.getInt(cursor.getColumnIndex("LookUp_ID")));
                attributes.setMandatory(cursor.getInt(cursor.getColumnIndex("IsMandatory")) == 1);
                attributes.setMaxLength(cursor.getInt(cursor.getColumnIndex("MaxLength")));
                attributes.setAttrOrder(cursor.getInt(cursor.getColumnIndex("AttrOrder")));
                list.add(attributes);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

	/**
	 * Reads every row of the master BOM table, with no filter and no ordering.
	 */
	public List<BillOfMaterials> getBOMExecutionDetails() {
		List<BillOfMaterials> billOfMaterialsList = new ArrayList<BillOfMaterials>();
		Cursor c = null;
		// On an exception a toast is shown and the rows read so far are still returned.
		try {
			// define the query's TABLE
			String Table = "PI_BOM_BPM_MasterDetails";

			// define the query's COLUMN
			String[] Column = new String[] { "_id", "BOMID", "UNSPSCCode",
					"ShortDescription", "ComponentDescription", "Price",
					"Section", "Length", "Usage",
					"ID_PI_BPMActivitiesExecution" };

			// define the query's ROWS SELECTION
			String Selection = null;

			// define the rows selection ARGUMENT
			String[] SelectionArgs = null;

			// define the query's GROUP BY
			String GroupBy = null;

			// define the query's HAVING
			String Having = null;

			// define the query's ORDER BY
			String OrderBy = null;

			// prepare the query's result
			c = this.database.query(Table, Column, Selection, SelectionArgs,
					GroupBy, Having, OrderBy);

			// get the data and add it to the list
			while (c.moveToNext()) {
				// A name that is not in Column gives index -1 and the read throws, so every column
				// read below must stay in the projection.
				BillOfMaterials billOfMaterials = new BillOfMaterials();
				billOfMaterials.setBOM_ID(c.getInt(c.getColumnIndex("BOMID")));
				billOfMaterials.setID_PI_BPMActivitiesExecution(c.getInt(c
						.getColumnIndex("ID_PI_BPMActivitiesExecution")));
				billOfMaterials.setUNSPSCCode(c.getString(c
						.getColumnIndex("UNSPSCCode")));
				billOfMaterials.setShortDescription(c.getString(c
						.getColumnIndex("ShortDescription")));
				billOfMaterials.setComponentDescription(c.getString(c
						.getColumnIndex("ComponentDescription")));
				billOfMaterials.setPrice(c.getString(c
						.getColumnIndex("Price")));
				billOfMaterials.setSection(c.getString(c
						.getColumnIndex("Section")));
				billOfMaterials.setLength(c.getString(c
						.getColumnIndex("Length")));
				billOfMaterials.setUsage(c.getString(c
						.getColumnIndex("Usage")));
				billOfMaterialsList.add(billOfMaterials);
			}

		} catch (Exception e) {
			// show a message in case of error
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT)
					.show();

		} finally {
			// close the cursor in case of having one
			if (c != null)
				c.close();
		}
		// Never null. An empty list means no rows matched or the first read failed.
		return billOfMaterialsList;
	}

	/**
	 * get all the BOMs for particular inspection
	 * 
	 * @return list of billofmaterial object
	 */
	public List<BillOfMaterials> getBOMExecutionList(String localDetailsID) {
		List<BillOfMaterials> billOfMaterialsList = new ArrayList<BillOfMaterials>();
		String unspcCodeLabel;

		// The translated label is preferred. The bundled string resource is used only when the
		// translation comes back empty.
		unspcCodeLabel = BaseFunction.translateMessages(this.context,
				"SC035_lbl_UNSPC_Label");
		if (unspcCodeLabel.isEmpty()) {
			unspcCodeLabel = this.context.getResources().getString(
					R.string.SC035_lbl_UNSPC_Label);
		}

		Cursor c = null;
		// Any exception is shown as a toast and swallowed. The returned list then holds only the
		// rows added before the failure, so callers cannot tell an empty result from an error.
		try {
			// define the query's TABLE
			String Table = "PI_BOM_ChecklistExecutionDetails";

			// define the query's COLUMN
			String[] Column = new String[] { "_id", "BOMID",
					"ID_PI_CheckListExecutionDetails", "UNSPSCCode",
					"ShortDescription", "ID_PI_BPMActivitiesExecution", "Price",
					"ComponentDescription", "Section", "Length", "Usage",
					"LocalScheduleID", "IsDeleted", "BookingQty",
					"ID_PI_BPMActivitiesExecutionBOM" };

			// define the query's ROWS SELECTION
			String Selection = "LocalId =? AND IsDeleted =? ";

			// define the rows selection ARGUMENT
			String[] SelectionArgs = { localDetailsID, "0" };

			// define the query's GROUP BY
			String GroupBy = null;

			// define the query's HAVING
			String Having = null;

			// define the query's ORDER BY
			String OrderBy = null;
			// Rows come back in ascending _id order. The local id and IsDeleted 0 are passed as
			// bound arguments, so rows marked deleted never appear, and the IsDeleted value read
			// below is always 0.
			OrderBy = "_id ASC";

			// prepare the query's result
			c = this.database.query(Table, Column, Selection, SelectionArgs,
					GroupBy, Having, OrderBy);

			// get the data and add it to the list
			while (c.moveToNext()) {
				// The local row id and BOMID are kept separately, and BOMID also decides the new
				// flag below.
				BillOfMaterials billOfMaterials = new BillOfMaterials();
				billOfMaterials.setId(c.getInt(c.getColumnIndex("_id")));
				billOfMaterials.setBOM_ID(c.getInt(c.getColumnIndex("BOMID")));

				// A BOMID of 0 flags the item as new. Any other value flags it as existing.
				if (c.getInt(c.getColumnIndex("BOMID")) == 0)
					billOfMaterials.setNew(true);
				else
					billOfMaterials.setNew(false);

				billOfMaterials
						.setID_PI_BPMActivitiesExecutionBOM(c.getLong(c
								.getColumnIndex("ID_PI_BPMActivitiesExecutionBOM")));
				billOfMaterials.setID_PI_CheckListExecutionDetails(c.getLong(c
						.getColumnIndex("ID_PI_CheckListExecutionDetails")));
				billOfMaterials.setUNSPSCCode(c.getString(c
						.getColumnIndex("UNSPSCCode")));
				billOfMaterials.setShortDescription(c.getString(c
						.getColumnIndex("ShortDescription")));
				billOfMaterials.setID_PI_BPMActivitiesExecution(c.getInt(c
						.getColumnIndex("ID_PI_BPMActivitiesExecution")));
				billOfMaterials.setPrice(c.getString(c
						.getColumnIndex("Price")));
				billOfMaterials.setComponentDescription(c.getString(c
						.getColumnIndex("ComponentDescription")));
				billOfMaterials.setSection(c.getString(c
						.getColumnIndex("Section")));
				billOfMaterials.setLength(c.getString(c
						.getColumnIndex("Length")));
				billOfMaterials.setUsage(c.getString(c
						.getColumnIndex("Usage")));
				// BookingQty is read as a double so fractional quantities are kept.
				billOfMaterials.setBookingQty(c.getDouble(c
						.getColumnIndex("BookingQty")));
				billOfMaterials
						.setIsDeleted(c.getInt(c.getColumnIndex("IsDeleted")));

				// The description is set only when ShortDescription is non-empty. Code "X1" with
				// text "Pump" gives "X1 - Pump", and an empty code gives the translated label
				// followed by " - Pump". An empty ShortDescription leaves the description unset. A
				// NULL in either column returns null from getString, so isEmpty throws and the
				// catch below ends the loop.
				if (!c.getString(c.getColumnIndex("UNSPSCCode")).isEmpty()
						&& !c.getString(c.getColumnIndex("ShortDescription"))
								.isEmpty()) {
					billOfMaterials
							.setDescription(c.getString(c.getColumnIndex("UNSPSCCode"))
									+ " - "
									+ c.getString(c.getColumnIndex("ShortDescription")));
				} else if (c.getString(c.getColumnIndex("UNSPSCCode")).isEmpty()
						&& !c.getString(c.getColumnIndex("ShortDescription"))
								.isEmpty()) {
					billOfMaterials
							.setDescription(unspcCodeLabel
									+ " - "
									+ c.getString(c.getColumnIndex("ShortDescription")));
				}
				billOfMaterialsList.add(billOfMaterials);
			}

		} catch (Exception e) {
			// show a message in case of error
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT)
					.show();

		} finally {
			// close the cursor in case of having one
			if (c != null)
				c.close();
		}
		return billOfMaterialsList;
	}

	public List<BillOfMaterials> getBOMExecutionListByLocalDetailsID(
			String localDetailsID) {
		List<BillOfMaterials> billOfMaterialsList = new ArrayList<BillOfMaterials>();
		String unspcCodeLabel;

		unspcCodeLabel = BaseFunction.translateMessages(this.context,
				"SC035_lbl_UNSPC_Label");
		if (unspcCodeLabel.isEmpty()) {
			unspcCodeLabel = this.context.getResources().getString(
					R.string.SC035_lbl_UNSPC_Label);
		}

		Cursor c = null;
		try {
			// define the query's TABLE
			String Table = "PI_BOM_ChecklistExecutionDetails";

			// define the query's COLUMN
			String[] Column = new String[] { "_id", "BOMID",
					"ID_PI_CheckListExecutionDetails", "UNSPSCCode",
					"ShortDescription", "ID_PI_BPMActivitiesExecution", "Price",
					"ComponentDescription", "Section", "Length", "Usage",
					"LocalScheduleID", "IsDeleted", "BookingQty",
					"ID_PI_BPMActivitiesExecutionBOM" };

			// define the query's ROWS SELECTION
			String Selection = "LocalId =? AND IsDeleted =? AND IsOfflineModified =? ";

			// define the rows selection ARGUMENT
			String[] SelectionArgs = { localDetailsID, "0", "1" };

			// define the query's GROUP BY
			String GroupBy = null;

			// define the query's HAVING
			String Having = null;

			// define the query's ORDER BY
			String OrderBy = null;
			// Same query as getBOMExecutionList, narrowed to rows with IsOfflineModified = 1, in
			// ascending _id order.
			OrderBy = "_id ASC";

			// prepare the query's result
			c = this.database.query(Table, Column, Selection, SelectionArgs,
					GroupBy, Having, OrderBy);

			// get the data and add it to the list
			while (c.moveToNext()) {
				BillOfMaterials billOfMaterials = new BillOfMaterials();
				billOfMaterials.setId(c.getInt(c.getColumnIndex("_id")));
				billOfMaterials.setBOM_ID(c.getInt(c.getColumnIndex("BOMID")));

				if (c.getInt(c.getColumnIndex("BOMID")) == 0)
					billOfMaterials.setNew(true);
				else
					billOfMaterials.setNew(false);
				// Unlike getBOMExecutionList, this list also reads LocalScheduleID into each
				// object.
				billOfMaterials.setLocalScheduleId(c.getLong(c
						.getColumnIndex("LocalScheduleID")));
				billOfMaterials
						.setID_PI_BPMActivitiesExecutionBOM(c.getLong(c
								.getColumnIndex("ID_PI_BPMActivitiesExecutionBOM")));
				billOfMaterials.setID_PI_CheckListExecutionDetails(c.getLong(c
						.getColumnIndex("ID_PI_CheckListExecutionDetails")));
				billOfMaterials.setUNSPSCCode(c.getString(c
						.getColumnIndex("UNSPSCCode")));
				billOfMaterials.setShortDescription(c.getString(c
						.getColumnIndex("ShortDescription")));
				billOfMaterials.setID_PI_BPMActivitiesExecution(c.getInt(c
						.getColumnIndex("ID_PI_BPMActivitiesExecution")));
				billOfMaterials.setPrice(c.getString(c
						.getColumnIndex("Price")));
				billOfMaterials.setComponentDescription(c.getString(c
						.getColumnIndex("ComponentDescription")));
				billOfMaterials.setSection(c.getString(c
						.getColumnIndex("Section")));
				billOfMaterials.setLength(c.getString(c
						.getColumnIndex("Length")));
				billOfMaterials.setUsage(c.getString(c
						.getColumnIndex("Usage")));
				billOfMaterials.setBookingQty(c.getDouble(c
						.getColumnIndex("BookingQty")));
				billOfMaterials
						.setIsDeleted(c.getInt(c.getColumnIndex("IsDeleted")));

				// Same description rule as in getBOMExecutionList. A NULL code or text stops the
				// loop through the catch.
				if (!c.getString(c.getColumnIndex("UNSPSCCode")).isEmpty()
						&& !c.getString(c.getColumnIndex("ShortDescription"))
								.isEmpty()) {
					billOfMaterials
							.setDescription(c.getString(c.getColumnIndex("UNSPSCCode"))
									+ " - "
									+ c.getString(c.getColumnIndex("ShortDescription")));
				} else if (c.getString(c.getColumnIndex("UNSPSCCode")).isEmpty()
						&& !c.getString(c.getColumnIndex("ShortDescription"))
								.isEmpty()) {
					billOfMaterials
							.setDescription(unspcCodeLabel
									+ " - "
									+ c.getString(c.getColumnIndex("ShortDescription")));
				}

				billOfMaterialsList.add(billOfMaterials);
			}

		} catch (Exception e) {
			// show a message in case of error
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT)
					.show();

		} finally {
			// close the cursor in case of having one
			if (c != null)
				c.close();
		}
		return billOfMaterialsList;
	}

	/**
	 * Lists the master BOM rows of one activity execution. The id is a long joined straight into
	 * the selection, so it needs no quoting. There is no ORDER BY, so the row order is whatever
	 * SQLite returns.
	 */
	public List<BillOfMaterials> getBOMUNSPSCCodeList(long id) {
		List<BillOfMaterials> billOfMaterialsList = new ArrayList<BillOfMaterials>();
		String unspcCodeLabel;

		unspcCodeLabel = BaseFunction.translateMessages(this.context,
				"SC035_lbl_UNSPC_Label");
		if (unspcCodeLabel.isEmpty()) {
			unspcCodeLabel = this.context.getResources().getString(
					R.string.SC035_lbl_UNSPC_Label);
		}

		Cursor c = null;
		try {
			// define the query's TABLE
			String Table = "PI_BOM_BPM_MasterDetails";

			// define the query's COLUMN
			String[] Column = new String[] { "BOMID", "UNSPSCCode",
					"ShortDescription", "ID_PI_BPMActivitiesExecution", "Price",
					"ComponentDescription", "Section", "Length", "Usage",
					"IsImportData" };

			// define the query's ROWS SELECTION
			String Selection = "ID_PI_BPMActivitiesExecution = " + id;

			// define the rows selection ARGUMENT
			String[] SelectionArgs = null;

			// define the query's GROUP BY
			String GroupBy = null;

			// define the query's HAVING
			String Having = null;

			// define the query's ORDER BY
			String OrderBy = null;

			// prepare the query's result
			c = this.database.query(Table, Column, Selection, SelectionArgs,
					GroupBy, Having, OrderBy);

			// get the data and add it to the list
			while (c.moveToNext()) {
				BillOfMaterials billOfMaterials = new BillOfMaterials();
				billOfMaterials.setBOM_ID(c.getInt(c.getColumnIndex("BOMID")));
				// As in the single-row lookup, the BOM execution id is filled from BOMID, so both
				// fields hold the same value.
				billOfMaterials.setID_PI_BPMActivitiesExecutionBOM(c.getInt(c
						.getColumnIndex("BOMID")));
				billOfMaterials.setUNSPSCCode(c.getString(c
						.getColumnIndex("UNSPSCCode")));
				billOfMaterials.setShortDescription(c.getString(c
						.getColumnIndex("ShortDescription")));
				billOfMaterials.setID_PI_BPMActivitiesExecution(c.getInt(c
						.getColumnIndex("ID_PI_BPMActivitiesExecution")));
				billOfMaterials.setPrice(c.getString(c
						.getColumnIndex("Price")));
				billOfMaterials.setComponentDescription(c.getString(c
						.getColumnIndex("ComponentDescription")));
				billOfMaterials.setSection(c.getString(c
						.getColumnIndex("Section")));
				billOfMaterials.setLength(c.getString(c
						.getColumnIndex("Length")));
				billOfMaterials.setUsage(c.getString(c
						.getColumnIndex("Usage")));
				// IsImportData counts as true only when it equals 1. Any other stored value reads
				// as false.
				billOfMaterials.setImportData((c.getInt(c
						.getColumnIndex("IsImportData")) == 1));

				// Same description rule. Rows whose ShortDescription is empty keep no description.
				if (!c.getString(c.getColumnIndex("UNSPSCCode")).isEmpty()
						&& !c.getString(c.getColumnIndex("ShortDescription"))
								.isEmpty()) {
					billOfMaterials
							.setDescription(c.getString(c.getColumnIndex("UNSPSCCode"))
									+ " - "
									+ c.getString(c.getColumnIndex("ShortDescription")));
				} else if (c.getString(c.getColumnIndex("UNSPSCCode")).isEmpty()
						&& !c.getString(c.getColumnIndex("ShortDescription"))
								.isEmpty()) {
					billOfMaterials
							.setDescription(unspcCodeLabel
									+ " - "
									+ c.getString(c.getColumnIndex("ShortDescription")));
				}
				billOfMaterialsList.add(billOfMaterials);
			}

		} catch (Exception e) {
			// show a message in case of error
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT)
					.show();

		} finally {
			// close the cursor in case of having one
			if (c != null)
				c.close();
		}
		return billOfMaterialsList;
	}

	/**
	 * get bom details using bom id
	 * 
	 * @return billofmaterial object of the last matching row, or null
	 */
	public BillOfMaterials getBillOfMaterialBybomID(long bomID) {
		BillOfMaterials billOfMaterials = null;
		String unspcCodeLabel = "";
		unspcCodeLabel = BaseFunction.translateMessages(this.context,
				"SC035_lbl_UNSPC_Label");
		if (unspcCodeLabel.isEmpty()) {
			unspcCodeLabel = this.context.getResources().getString(
					R.string.SC035_lbl_UNSPC_Label);
		} 
		Cursor c = null;
		try {
			// define the query's TABLE
			String Table = "PI_BOM_BPM_MasterDetails";

			// define the query's COLUMN
			String[] Column = new String[] { "BOMID", "UNSPSCCode",
					"ShortDescription", "ID_PI_BPMActivitiesExecution", "Price",
					"ComponentDescription", "Section", "Length", "Usage",
					"IsImportData" };

			// define the query's ROWS SELECTION
			String Selection = "BOMID = " + bomID;

			// define the rows selection ARGUMENT
			String[] SelectionArgs = null;

			// define the query's GROUP BY
			String GroupBy = null;

			// define the query's HAVING
			String Having = null;

			// define the query's ORDER BY
			String OrderBy = null;

			// prepare the query's result
			c = this.database.query(Table, Column, Selection, SelectionArgs,
					GroupBy, Having, OrderBy);

			// read the data of each matching row
			while (c.moveToNext()) {
				// Each matching row replaces the object built from the previous one, so if several
				// rows share this BOMID the last one read is returned. With no match the method
				// returns null.
				billOfMaterials = new BillOfMaterials();
				billOfMaterials.setBOM_ID(c.getInt(c.getColumnIndex("BOMID")));
				// The BOM execution id is filled from the BOMID column as well, so both fields
				// carry the same value for master rows.
				billOfMaterials.setID_PI_BPMActivitiesExecutionBOM(c.getInt(c
						.getColumnIndex("BOMID")));
				billOfMaterials.setUNSPSCCode(c.getString(c
						.getColumnIndex("UNSPSCCode")));
				billOfMaterials.setShortDescription(c.getString(c
						.getColumnIndex("ShortDescription")));
				billOfMaterials.setID_PI_BPMActivitiesExecution(c.getInt(c
						.getColumnIndex("ID_PI_BPMActivitiesExecution")));
				billOfMaterials.setPrice(c.getString(c
						.getColumnIndex("Price")));
				billOfMaterials.setComponentDescription(c.getString(c
						.getColumnIndex("ComponentDescription")));
				billOfMaterials.setSection(c.getString(c
						.getColumnIndex("Section")));
				billOfMaterials.setLength(c.getString(c
						.getColumnIndex("Length")));
				billOfMaterials.setUsage(c.getString(c
						.getColumnIndex("Usage")));
				billOfMaterials.setImportData((c.getInt(c
						.getColumnIndex("IsImportData")) == 1));

				// Same description rule, applied to each matching row in turn, so only the last
				// row's description survives.
				if (!c.getString(c.getColumnIndex("UNSPSCCode")).isEmpty()
						&& !c.getString(c.getColumnIndex("ShortDescription"))
								.isEmpty()) {
					billOfMaterials
							.setDescription(c.getString(c.getColumnIndex("UNSPSCCode"))
									+ " - "
									+ c.getString(c.getColumnIndex("ShortDescription")));
				} else if (c.getString(c.getColumnIndex("UNSPSCCode")).isEmpty()
						&& !c.getString(c.getColumnIndex("ShortDescription"))
								.isEmpty()) {
					billOfMaterials
							.setDescription(unspcCodeLabel
									+ " - "
									+ c.getString(c.getColumnIndex("ShortDescription")));
				}
			}

		} catch (Exception e) {
			// show a message in case of error
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT)
					.show();

		} finally {
			// close the cursor in case of having one
			if (c != null)
				c.close();
		}
		return billOfMaterials;
	}

	/**
	 * Single quotes in localID are doubled so the value stays inside the SQL string literal.
	 * String.valueOf turns a null localID into the text "null". Only rows with both parent task
	 * ids 0 and IsChanged = 1 match, and the query itself runs in getTaskCommon.
	 */
	public Task getChangedTaskByLocalDetailsID(String localID) {
		// define the query's ROWS SELECTION
		String Selection = "LocalId = '"
				+ String.valueOf(localID).replace("'", "''")
				+ "' AND ParentTaskOnlineId = 0"
				+ " AND ParentTaskLocalId = 0"
				+ " AND IsChanged = " + 1;
		return getTaskCommon(Selection);
	}
	
	/**
	 * Returns every checklist without reading ProductId. On an exception the rows read so far are
	 * returned after a toast.
	 */
	public List<Checklist> getChecklist() {
		List<Checklist> checklists = new ArrayList<Checklist>();
		Cursor c = null;
		try {
			// define the query's TABLE
			String Table = "PI_Checklist";
			// define the query's COLUMN
			String[] Column = new String[] { "_id", "ChecklistId",
					"ChecklistName", "CreatorName" };
			// define the query's ROWS SELECTION
			String Selection = null;
			// define the rows selection ARGUMENT
			String[] SelectionArgs = null;
			// define the query's GROUP BY
			String GroupBy = null;
			// define the query's HAVING
			String Having = null;
			// define the query's ORDER BY
			String OrderBy = null;
			// prepare the query's result
			c = this.database.query(Table, Column, Selection, SelectionArgs,
					GroupBy, Having, OrderBy);
			// get the data and add it to the list
			while (c.moveToNext()) {
				Checklist checklist = new Checklist();
				checklist.setChecklistId(c.getInt(c
						.getColumnIndex("ChecklistId")));
				checklist.setChecklistName(c.getString(c
						.getColumnIndex("ChecklistName")));
				checklist.setCreatedUserName(c.getString(c
						.getColumnIndex("CreatorName")));
				checklists.add(checklist);
			}
		} catch (Exception e) {
			// show a message in case of error
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT)
					.show();
		} finally {
			// close the cursor in case of having one
			if (c != null) {
				c.close();
			}
		}
		// return the checklist list
		return checklists;
	}

	/**
	 * A productId of 0 returns every checklist in no set order. Any other value returns only that
	 * product's checklists, sorted by ChecklistName. On an exception the rows read so far are
	 * returned after a toast.
	 */
	public List<Checklist> getChecklist(long productId) {
		List<Checklist> checklists = new ArrayList<Checklist>();
		Cursor c = null;
		try {
			// define the query's TABLE
			String Table = "PI_Checklist";
			// define the query's COLUMN
			String[] Column = new String[] { "_id", "ChecklistId",
					"ChecklistName", "ProductId", "CreatorName" };
			// prepare the query's result; a product id of 0 selects all checklists
			if (productId == 0)

				c = this.database.query(Table, Column, null, null, null, null,
						null);

			else
				c = this.database.query(Table, Column, "ProductId = "
						+ productId, null, null, null, "ChecklistName");
			// get the data and add it to the list
			while (c.moveToNext()) {
				Checklist checklist = new Checklist();
				checklist.setChecklistId(c.getInt(c
						.getColumnIndex("ChecklistId")));
				checklist.setChecklistName(c.getString(c
						.getColumnIndex("ChecklistName")));
				checklist
						.setProductId(c.getInt(c.getColumnIndex("ProductId")));
				checklist.setCreatedUserName(c.getString(c
						.getColumnIndex("CreatorName")));
				checklists.add(checklist);
			}
		} catch (Exception e) {
			// show a message in case of error
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT)
					.show();
		} finally {
			// close the cursor in case of having one
			if (c != null) {
				c.close();
			}
		}
		// return the checklist list
		return checklists;
	}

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

	//Returns the execution details of a sub question for the given repeat question order and repeat level order
	public List<ExecutionDetails> getChecklistExecutionDetails(long checkId, long subquestionId, int repeatQuestionOrder,int repeatLevelOrder)
	{
		// Stays empty and is still returned when no row matches or the query fails before the
		// first row.
		List<ExecutionDetails> lstExecutionDetails = new ArrayList<ExecutionDetails>();
		
		Cursor cursor = null;
		
		try {
			// Every name read through getColumnIndex below must stay in this projection, because
			// getColumnIndex returns -1 for an absent column and the read then fails.
			String[] columns = new String[] {"_id","ScheduleID","LocalId", "ExecutionId",
					"ExecutionDetailsID", "AnswerId","ParentID",
					"Observation","IsDeleted","HasImages",
					"IsChanged","HasBOM","AnswerDesc",
					"IsDisagreeResponse","TaskCount","ShowAttachment",
					"IsRepeatQuestion","RepeatOrder","RepeatQuestionId",
					"FreeText","IsObservationChanged","Latitude","Longitude","RepeatLevelId","RepeatLevelOrder","FormulaResultValue","FormulaResultHeader"};
			
			String selection = "";
			
			// An order of zero or less matches only rows that store 0 in that column, not every
			// order. For example, repeatQuestionOrder 2 with repeatLevelOrder 0 gives "RepeatOrder
			// = 2 AND RepeatLevelOrder = 0", and repeatLevelOrder -1 behaves the same as 0.
			if(repeatLevelOrder > 0 && repeatQuestionOrder > 0)
			{	
				selection = "ScheduleID = " + checkId + " AND ParentID = " + subquestionId + " AND IsDeleted = " + 0 + " AND RepeatOrder = " + repeatQuestionOrder + " AND RepeatLevelOrder = "+repeatLevelOrder;
			}
			else if(repeatLevelOrder > 0)
			{
				selection = "ScheduleID = " + checkId + " AND ParentID = " + subquestionId + " AND IsDeleted = " + 0 + " AND RepeatOrder = " + 0 + " AND RepeatLevelOrder = "+repeatLevelOrder;
			} 
			else if(repeatQuestionOrder > 0)
			{	
				selection = "ScheduleID = " + checkId + " AND ParentID = " + subquestionId + " AND IsDeleted = " + 0 + " AND RepeatOrder = " + repeatQuestionOrder + " AND RepeatLevelOrder = "+0;
			}
			else
			{
				selection = "ScheduleID = " + checkId + " AND ParentID = " + subquestionId + " AND IsDeleted = " + 0 + " AND RepeatOrder = " + 0 + " AND RepeatLevelOrder = "+ 0;
			}
			
			 
			//Run the SQL Query to get data from execution details.
			cursor = database.query("PI_ChecklistExecutionDetails", columns, selection, null, null, null, null);
			
			// A row that throws while being read stops the loop, so the list keeps only the rows
			// before it, in query order.
			while (cursor.moveToNext()) {
				ExecutionDetails exec = new ExecutionDetails();
				long id = cursor.getLong(cursor.getColumnIndex("_id"));
				long scheduleId = cursor.getLong(cursor.getColumnIndex("ScheduleID"));
				long execId     = cursor.getLong(cursor.getColumnIndex("ExecutionId"));
				String localId = cursor.getString(cursor.getColumnIndex("LocalId"));
				long execDetailId = cursor.getLong(cursor.getColumnIndex("ExecutionDetailsID"));
				int answerId = cursor.getInt(cursor.getColumnIndex("AnswerId"));
				int ParentId = cursor.getInt(cursor.getColumnIndex("ParentID"));
				String observation = cursor.getString(cursor.getColumnIndex("Observation"));
				boolean isDeleted = cursor.getInt(cursor.getColumnIndex("IsDeleted")) == 1;
				boolean hasImages = cursor.getInt(cursor.getColumnIndex("HasImages")) == 1;
				boolean isChanged = cursor.getInt(cursor.getColumnIndex("IsChanged")) == 1;
				boolean hasBOM = cursor.getInt(cursor.getColumnIndex("HasBOM")) == 1;
				String answerDesc = cursor.getString(cursor.getColumnIndex("AnswerDesc"));
				boolean isDisagreeResponse = cursor.getInt(cursor.getColumnIndex("IsDisagreeResponse")) == 1;
				int taskCount = cursor.getInt(cursor.getColumnIndex("TaskCount"));
				boolean isShowAttached = cursor.getInt(cursor.getColumnIndex("ShowAttachment")) == 1;
				boolean isRepeatQuestion = cursor.getInt(cursor.getColumnIndex("IsRepeatQuestion")) == 1;
				int rOrder = cursor.getInt(cursor.getColumnIndex("RepeatOrder"));
				String rQuestionId = cursor.getString(cursor.getColumnIndex("RepeatQuestionId"));
				String freetext = cursor.getString(cursor.getColumnIndex("FreeText"));
				boolean isObservationChanged = cursor.getInt(cursor.getColumnIndex("IsObservationChanged")) == 1;
				// Coordinates are stored as text. A null or non-numeric value throws here, which
				// ends the whole read through the catch below.
				Double latitude= Double.parseDouble(cursor.getString(cursor.getColumnIndex("Latitude")));
				Double longitude = Double.parseDouble(cursor.getString(cursor.getColumnIndex("Longitude")));
				String repeatLevelID = cursor.getString(cursor.getColumnIndex("RepeatLevelId"));
				int iRepeatLevelOrder = cursor.getInt(cursor.getColumnIndex("RepeatLevelOrder"));
				String formulaResultValue = cursor.getString(cursor.getColumnIndex("FormulaResultValue"));
				int formulaResultHeader = cursor.getInt(cursor.getColumnIndex("FormulaResultHeader"));
				
				exec.setId(id);
				exec.setScheduleId(scheduleId);
				exec.setExecutionId(execId);
				exec.setLocalDetailsId(localId);
				exec.setExecutionDetailsId(execDetailId);
				exec.setAnswerId(answerId);
				exec.setParentId(ParentId);
				exec.setObservation(observation);
				exec.setDeleted(isDeleted);
				exec.setHasImages(hasImages);
				exec.setChanged(isChanged);
				exec.setHasBOM(hasBOM);
				exec.setAnswerDescription(answerDesc);
				exec.setIsDisagreeResponse(isDisagreeResponse);
				exec.setTaskCount(taskCount);
				exec.setShowAttached(isShowAttached);
				exec.setRepeatQuestion(isRepeatQuestion);
				exec.setRepeatOrder(rOrder);
				exec.setRepeatQuestionId(rQuestionId);
				exec.setDbFreeText(freetext);
				exec.setObservationChanged(isObservationChanged);
				
				exec.setLatitude(latitude);
				exec.setLongitude(longitude);
				
				exec.setRepeatLevelId(repeatLevelID);
				exec.setRepeatLevelOrder(iRepeatLevelOrder);
				
				exec.setFormulaResultValue(formulaResultValue);
				exec.setFormulaResultHeader(formulaResultHeader);
				
				lstExecutionDetails.add(exec);
			}
		} 
		catch (Exception e) {
			// The exception is swallowed after the toast, so an empty or short list is the only
			// sign of failure the caller gets.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		} 
		finally{
			// Runs on success and on failure alike. Cursor stays null only if query itself threw.
			if(cursor != null)
				cursor.close();
		}
		
		return lstExecutionDetails;
	}
	
	public ExecutionDetails getChecklistExecutionDetailsByAnswerID(long checkId,String answerId)
	{
		// The LocalId column is compared with answerId and the AnswerId column with checkId. Only
		// answerId is quoted and escaped; checkId is a long and goes in as a number. A null
		// answerId becomes the text 'null'.
		String selection = "LocalId = " + DatabaseUtils.sqlEscapeString(String.valueOf(answerId)) + " AND AnswerId = " + checkId + " AND IsDeleted = " + 0 ;
		
		// RepeatOrder ASC is passed on as the ordering for getExecutionDetails.
		return getExecutionDetails(selection,"RepeatOrder ASC");
	}
	
	public ExecutionDetails getChecklistExecutionDetailsByAnswerID(long checkId,String answerId,int repeatLevelOrder)
	{
		// Same match as the two-argument overload, narrowed to one RepeatLevelOrder. A value of 0
		// matches only rows storing 0.
		String selection = "LocalId = " + DatabaseUtils.sqlEscapeString(String.valueOf(answerId)) + " AND AnswerId = " + checkId + " AND RepeatLevelOrder = " + repeatLevelOrder + " AND IsDeleted = " + 0 ;
		
		return getExecutionDetails(selection, "RepeatOrder ASC");
	}
	
	public ExecutionDetails getChecklistExecutionDetailsByAnswerIDRepeatLevelOrder(long checkId,String answerId,int repeatLevelOrder)
	{
		// Selection is identical to the three-argument getChecklistExecutionDetailsByAnswerID.
		// Only the ordering passed on differs.
		String selection = "LocalId = " + DatabaseUtils.sqlEscapeString(String.valueOf(answerId)) + " AND AnswerId = " + checkId + " AND RepeatLevelOrder = " + repeatLevelOrder + " AND IsDeleted = " + 0 ;
		
		return getExecutionDetails(selection,"RepeatLevelOrder ASC");
	}
	
	//Returns the execution details with the given local id; the last matching row wins
	public ExecutionDetails getChecklistExecutionDetailsByID(String answerId)
	{
		// With no matching row, or a failure before the first row, the caller gets this blank
		// object rather than null.
		ExecutionDetails exec = new ExecutionDetails();
		Cursor cursor = null;
		
		try {
			// Unlike the list readers, this projection also carries IsSlider, AlternateText and
			// isAlternateTextChanged.
			String[] columns = new String[] {"_id","ScheduleID","LocalId", "ExecutionId",
					"ExecutionDetailsID", "AnswerId","ParentID","IsSlider",
					"Observation","IsDeleted","HasImages",
					"IsChanged","HasBOM","AnswerDesc",
					"IsDisagreeResponse","TaskCount","ShowAttachment",
					"IsRepeatQuestion","RepeatOrder","RepeatQuestionId",
					"FreeText","AlternateText","isAlternateTextChanged","IsObservationChanged","Latitude","Longitude","RepeatLevelId","RepeatLevelOrder","FormulaResultValue","FormulaResultHeader"};
					
			// Deleted rows are not filtered out here, unlike the other readers, so the returned
			// object may have isDeleted set.
			String selection = "LocalId = ?";				
			 
			//Run the SQL Query to get data from execution details.
			cursor = database.query("PI_ChecklistExecutionDetails", columns, selection, new String[] {String.valueOf(answerId)}, null, null, null);
			
			while (cursor.moveToNext()) {
				// Each row replaces the previous object, so fields never mix across rows.
				exec = new ExecutionDetails();
				long id = cursor.getLong(cursor.getColumnIndex("_id"));
				long scheduleId = cursor.getLong(cursor.getColumnIndex("ScheduleID"));
				long execId = cursor.getLong(cursor.getColumnIndex("ExecutionId"));
				String localId = cursor.getString(cursor.getColumnIndex("LocalId"));
				long execDetailId = cursor.getLong(cursor.getColumnIndex("ExecutionDetailsID"));
				int answerID = cursor.getInt(cursor.getColumnIndex("AnswerId"));
				int ParentId = cursor.getInt(cursor.getColumnIndex("ParentID"));
				String observation = cursor.getString(cursor.getColumnIndex("Observation"));
				boolean isDeleted = cursor.getInt(cursor.getColumnIndex("IsDeleted")) == 1;
				boolean hasImages = cursor.getInt(cursor.getColumnIndex("HasImages")) == 1;
				boolean isChanged = cursor.getInt(cursor.getColumnIndex("IsChanged")) == 1;
				boolean hasBOM = cursor.getInt(cursor.getColumnIndex("HasBOM")) == 1;
				boolean isDisagreeResponse = cursor.getInt(cursor.getColumnIndex("IsDisagreeResponse")) == 1;
				int taskCount = cursor.getInt(cursor.getColumnIndex("TaskCount"));
				boolean isShowAttached = cursor.getInt(cursor.getColumnIndex("ShowAttachment")) == 1;
				// IsSlider is kept as the raw int, not turned into a boolean like the flags around
				// it.
				int isSlider = cursor.getInt(cursor.getColumnIndex("IsSlider"));
				boolean isRepeatQuestion = cursor.getInt(cursor.getColumnIndex("IsRepeatQuestion")) == 1;
				int rOrder = cursor.getInt(cursor.getColumnIndex("RepeatOrder"));
				String rQuestionId = cursor.getString(cursor.getColumnIndex("RepeatQuestionId"));
				String strFreeText = cursor.getString(cursor.getColumnIndex("FreeText"));
				String strAlternateText = cursor.getString(cursor.getColumnIndex("AlternateText"));
				boolean isAlternateTextChanged = cursor.getInt(cursor.getColumnIndex("isAlternateTextChanged")) == 1;
				boolean isObservationChanged = cursor.getInt(cursor.getColumnIndex("IsObservationChanged")) == 1;
				String repeatLevelID = cursor.getString(cursor.getColumnIndex("RepeatLevelId"));
				int iRepeatLevelOrder = cursor.getInt(cursor.getColumnIndex("RepeatLevelOrder"));
				String formulaResultValue = cursor.getString(cursor.getColumnIndex("FormulaResultValue"));
				int formulaResultHeader = cursor.getInt(cursor.getColumnIndex("FormulaResultHeader"));
				exec.setId(id);
				exec.setScheduleId(scheduleId);
				exec.setExecutionId(execId);
				exec.setLocalDetailsId(localId);
				exec.setExecutionDetailsId(execDetailId);
				exec.setAnswerId(answerID);
				exec.setParentId(ParentId);
				exec.setObservation(observation);
				exec.setDeleted(isDeleted);
				exec.setHasImages(hasImages);
				exec.setChanged(isChanged);
				exec.setHasBOM(hasBOM);
				exec.setIsDisagreeResponse(isDisagreeResponse);
				exec.setTaskCount(taskCount);
				exec.setShowAttached(isShowAttached);
				exec.setIsSlider(isSlider);
				exec.setRepeatQuestion(isRepeatQuestion);
				exec.setRepeatOrder(rOrder);
				exec.setRepeatQuestionId(rQuestionId);
				exec.setDbFreeText(strFreeText);
				exec.setAlternateText(strAlternateText);
				exec.setAlternateTextChanged(isAlternateTextChanged);
				exec.setObservationChanged(isObservationChanged);
				// Parsed here so that a bad coordinate still leaves the fields above set on the returned object
				exec.setLatitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Latitude"))));
				exec.setLongitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Longitude"))));
				
				exec.setRepeatLevelId(repeatLevelID);
				exec.setRepeatLevelOrder(iRepeatLevelOrder);
				
				exec.setFormulaResultValue(formulaResultValue);
				exec.setFormulaResultHeader(formulaResultHeader);
			}
		} 
		catch (Exception e) {
			// A failure part-way through a row leaves the object returned below holding that row's
			// fields set so far.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		} 
		finally{
			if(cursor != null)
				cursor.close();
		}
		
		// Whatever object was assigned last is returned, even if an exception ended the loop.
		return exec;
	}
		
	public List<ExecutionDetails> getChecklistExecutionDetailsByLocalDetailsId(long scheduleId,String LocalId)
	{
		// Stays empty when nothing matches or the query fails early.
		List<ExecutionDetails> lstExecutionDetails = new ArrayList<ExecutionDetails>();
		
		Cursor cursor = null;
		
		try {
			// IsSlider is not projected here and is not read below, so it is left at its default
			// on these objects.
			String[] columns = new String[] {"_id","ScheduleID","LocalId", "ExecutionId",
					"ExecutionDetailsID", "AnswerId","ParentID",
					"Observation","IsDeleted","HasImages",
					"IsChanged","HasBOM","AnswerDesc",
					"IsDisagreeResponse","TaskCount","ShowAttachment",
					"IsRepeatQuestion","RepeatOrder","RepeatQuestionId",
					"FreeText","IsObservationChanged","Latitude","Longitude","RepeatLevelId","RepeatLevelOrder","FormulaResultValue","FormulaResultHeader"};
					
			// ScheduleID goes into the SQL as a number and LocalId is bound through the "?"
			// argument below. Only non-deleted rows are returned.
			String selection = "ScheduleID = " + scheduleId + " AND LocalId = ? AND IsDeleted = " + 0;				
			 
			//Run the SQL Query to get data from execution details.
			cursor = database.query("PI_ChecklistExecutionDetails", columns, selection, new String[] {String.valueOf(LocalId)}, null, null, null);
			
			while (cursor.moveToNext()) {
				ExecutionDetails exec = new ExecutionDetails();
				long id = cursor.getLong(cursor.getColumnIndex("_id"));
				long schId = cursor.getLong(cursor.getColumnIndex("ScheduleID"));
				long execId     = cursor.getLong(cursor.getColumnIndex("ExecutionId"));
				String localId = cursor.getString(cursor.getColumnIndex("LocalId"));
				long execDetailId = cursor.getLong(cursor.getColumnIndex("ExecutionDetailsID"));
				int answerId = cursor.getInt(cursor.getColumnIndex("AnswerId"));
				int ParentId = cursor.getInt(cursor.getColumnIndex("ParentID"));
				String observation = cursor.getString(cursor.getColumnIndex("Observation"));
				boolean isDeleted = cursor.getInt(cursor.getColumnIndex("IsDeleted")) == 1;
				boolean hasImages = cursor.getInt(cursor.getColumnIndex("HasImages")) == 1;
				boolean isChanged = cursor.getInt(cursor.getColumnIndex("IsChanged")) == 1;
				boolean hasBOM = cursor.getInt(cursor.getColumnIndex("HasBOM")) == 1;
				String answerDesc   = cursor.getString(cursor.getColumnIndex("AnswerDesc"));
				boolean isDisagreeResponse = cursor.getInt(cursor.getColumnIndex("IsDisagreeResponse")) == 1;
				int taskCount = cursor.getInt(cursor.getColumnIndex("TaskCount"));
				boolean isShowAttached = cursor.getInt(cursor.getColumnIndex("ShowAttachment")) == 1;
				boolean isRepeatQuestion = cursor.getInt(cursor.getColumnIndex("IsRepeatQuestion")) == 1;
				int rOrder = cursor.getInt(cursor.getColumnIndex("RepeatOrder"));
				String rQuestionId = cursor.getString(cursor.getColumnIndex("RepeatQuestionId"));
				String freetext = cursor.getString(cursor.getColumnIndex("FreeText"));
				boolean isObservationChanged = cursor.getInt(cursor.getColumnIndex("IsObservationChanged")) == 1;
				// A null or non-numeric coordinate throws and ends the read, so the list keeps
				// only earlier rows.
				Double latitude= Double.parseDouble(cursor.getString(cursor.getColumnIndex("Latitude")));
				Double longitude = Double.parseDouble(cursor.getString(cursor.getColumnIndex("Longitude")));
				String repeatLevelID = cursor.getString(cursor.getColumnIndex("RepeatLevelId"));
				int iRepeatLevelOrder = cursor.getInt(cursor.getColumnIndex("RepeatLevelOrder"));
				String formulaResultValue = cursor.getString(cursor.getColumnIndex("FormulaResultValue"));
				int formulaResultHeader = cursor.getInt(cursor.getColumnIndex("FormulaResultHeader"));
				
				exec.setId(id);
				exec.setScheduleId(schId);
				exec.setExecutionId(execId);
				exec.setLocalDetailsId(localId);
				exec.setExecutionDetailsId(execDetailId);
				exec.setAnswerId(answerId);
				exec.setParentId(ParentId);
				exec.setObservation(observation);
				exec.setDeleted(isDeleted);
				exec.setHasImages(hasImages);
				exec.setChanged(isChanged);
				exec.setHasBOM(hasBOM);
				exec.setAnswerDescription(answerDesc);
				exec.setIsDisagreeResponse(isDisagreeResponse);
				exec.setTaskCount(taskCount);
				exec.setShowAttached(isShowAttached);
				exec.setRepeatQuestion(isRepeatQuestion);
				exec.setRepeatOrder(rOrder);
				exec.setRepeatQuestionId(rQuestionId);
				exec.setDbFreeText(freetext);
				exec.setObservationChanged(isObservationChanged);
				
				exec.setLatitude(latitude);
				exec.setLongitude(longitude);
				
				exec.setRepeatLevelId(repeatLevelID);
				exec.setRepeatLevelOrder(iRepeatLevelOrder);
				
				exec.setFormulaResultValue(formulaResultValue);
				exec.setFormulaResultHeader(formulaResultHeader);
				
				lstExecutionDetails.add(exec);
			}
		} 
		catch (Exception e) {
			// The caller gets the partial list with no sign of the failure other than the toast.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		} 
		finally{
			if(cursor != null)
				cursor.close();
		}
		
		return lstExecutionDetails;
	}	
	
	//Returns all non-deleted execution details of a question in a schedule
	public List<ExecutionDetails> getChecklistExecutionDetailsByQuestionID(long scheduleid,long parentId)
	{
		// Stays empty when nothing matches or the query fails early.
		List<ExecutionDetails> lstExecutionDetails = new ArrayList<ExecutionDetails>();
		Cursor cursor = null;
		
		try {
			// IsSlider is projected here because it is read below; removing it from this array
			// makes the read fail.
			String[] columns = new String[] {"_id","ScheduleID","LocalId", "ExecutionId",
					"ExecutionDetailsID", "AnswerId","ParentID","IsSlider",
					"Observation","IsDeleted","HasImages",
					"IsChanged","HasBOM","AnswerDesc",
					"IsDisagreeResponse","TaskCount","ShowAttachment",
					"IsRepeatQuestion","RepeatOrder","RepeatQuestionId",
					"FreeText","IsObservationChanged","Latitude","Longitude","RepeatLevelId","RepeatLevelOrder","FormulaResultValue","FormulaResultHeader"};
					
			// Both ids are joined in as numbers. The rows of every RepeatOrder and
			// RepeatLevelOrder of the question come back together.
			String selection = "ScheduleID = " + scheduleid + " AND ParentID = " + parentId + " AND IsDeleted = " + 0;				
			 
			//Run the SQL Query to get data from execution details.
			cursor = database.query("PI_ChecklistExecutionDetails", columns, selection, null, null, null, null);
			
			while (cursor.moveToNext()) {
				
				ExecutionDetails exec = new ExecutionDetails();
				long id = cursor.getLong(cursor.getColumnIndex("_id"));
				long scheduleId = cursor.getLong(cursor.getColumnIndex("ScheduleID"));
				long execId     = cursor.getLong(cursor.getColumnIndex("ExecutionId"));
				String localId = cursor.getString(cursor.getColumnIndex("LocalId"));
				long execDetailId = cursor.getLong(cursor.getColumnIndex("ExecutionDetailsID"));
				int answerId = cursor.getInt(cursor.getColumnIndex("AnswerId"));
				int ParentId = cursor.getInt(cursor.getColumnIndex("ParentID"));
				String observation = cursor.getString(cursor.getColumnIndex("Observation"));
				boolean isDeleted = cursor.getInt(cursor.getColumnIndex("IsDeleted")) == 1;
				boolean hasImages = cursor.getInt(cursor.getColumnIndex("HasImages")) == 1;
				boolean isChanged = cursor.getInt(cursor.getColumnIndex("IsChanged")) == 1;
				boolean hasBOM = cursor.getInt(cursor.getColumnIndex("HasBOM")) == 1;
				String answerDesc   = cursor.getString(cursor.getColumnIndex("AnswerDesc"));
				boolean isDisagreeResponse = cursor.getInt(cursor.getColumnIndex("IsDisagreeResponse")) == 1;
				int taskCount = cursor.getInt(cursor.getColumnIndex("TaskCount"));
				boolean isShowAttached = cursor.getInt(cursor.getColumnIndex("ShowAttachment")) == 1;
				boolean isRepeatQuestion = cursor.getInt(cursor.getColumnIndex("IsRepeatQuestion")) == 1;
				int rOrder = cursor.getInt(cursor.getColumnIndex("RepeatOrder"));
				String rQuestionId = cursor.getString(cursor.getColumnIndex("RepeatQuestionId"));
				int isSlider = cursor.getInt(cursor.getColumnIndex("IsSlider"));
				String freetext = cursor.getString(cursor.getColumnIndex("FreeText"));
				boolean isObservationChanged = cursor.getInt(cursor.getColumnIndex("IsObservationChanged")) == 1;
				// A null or non-numeric coordinate throws here and ends the loop with only the
				// earlier rows in the list.
				Double latitude= Double.parseDouble(cursor.getString(cursor.getColumnIndex("Latitude")));
				Double longitude = Double.parseDouble(cursor.getString(cursor.getColumnIndex("Longitude")));
				String repeatLevelID = cursor.getString(cursor.getColumnIndex("RepeatLevelId"));
				int iRepeatLevelOrder = cursor.getInt(cursor.getColumnIndex("RepeatLevelOrder"));
				String formulaResultValue = cursor.getString(cursor.getColumnIndex("FormulaResultValue"));
				int formulaResultHeader = cursor.getInt(cursor.getColumnIndex("FormulaResultHeader"));
				
				exec.setId(id);
				exec.setScheduleId(scheduleId);
				exec.setExecutionId(execId);
				exec.setLocalDetailsId(localId);
				exec.setExecutionDetailsId(execDetailId);
				exec.setAnswerId(answerId);
				exec.setParentId(ParentId);
				exec.setObservation(observation);
				exec.setDeleted(isDeleted);
				exec.setHasImages(hasImages);
				exec.setChanged(isChanged);
				exec.setHasBOM(hasBOM);
				exec.setAnswerDescription(answerDesc);
				exec.setIsDisagreeResponse(isDisagreeResponse);
				exec.setTaskCount(taskCount);
				exec.setShowAttached(isShowAttached);
				exec.setRepeatQuestion(isRepeatQuestion);
				exec.setRepeatOrder(rOrder);
				exec.setRepeatQuestionId(rQuestionId);
				exec.setIsSlider(isSlider);
				exec.setDbFreeText(freetext);
				exec.setObservationChanged(isObservationChanged);
				exec.setLatitude(latitude);
				exec.setLongitude(longitude);
				
				exec.setRepeatLevelId(repeatLevelID);
				exec.setRepeatLevelOrder(iRepeatLevelOrder);
				
				exec.setFormulaResultValue(formulaResultValue);
				exec.setFormulaResultHeader(formulaResultHeader);
				
				lstExecutionDetails.add(exec);
			}
		} 
		catch (Exception e) {
			// The caller gets the partial list; only the toast reports the failure.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		} 
		finally{
			if(cursor != null)
				cursor.close();
		}
		
		return lstExecutionDetails;
	}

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


    public ExecutionDetails getChecklistExecutionDetailsOnlyByAnswerID(long scheduleId, String answerId, int repeatOrder, int repeatLevelOrder) {
        ExecutionDetails executionDetails = new ExecutionDetails();
        Cursor cursor = null;

        try {

            String[] columns = {"_id", "ScheduleID", "LocalId",
                    "ExecutionId", "ExecutionDetailsID", "AnswerId",
                    "ParentID", "HasBOM", "Observation",
                    "IsDeleted", "HasImages", "IsSlider",
                    "IsChanged", "AnswerDesc", "IsDisagreeResponse",
                    "TaskCount", "ShowAttachment", "IsRepeatQuestion",
                    "RepeatOrder", "RepeatQuestionId",
                    "FreeText", "AlternateText",
                    "isAlternateTextChanged", "IsObservationChanged",
                    "Latitude", "Longitude", "RepeatLevelId", "RepeatLevelOrder", "FormulaResultValue", "FormulaResultHeader"};

            // The answer id is bound as an argument rather than spliced into the SQL
            String[] selectionArgs = {String.valueOf(answerId)};

            // A repeat order or repeat level order of zero or less selects rows whose stored value
            // is 0. This makes "not repeated" an exact match rather than a wildcard. For example,
            // repeatOrder 2 with repeatLevelOrder 0 matches RepeatOrder = 2 AND RepeatLevelOrder =
            // 0.
            if (repeatLevelOrder > 0 && repeatOrder > 0)
            {
                cursor = database.query("PI_ChecklistExecutionDetails", columns, "AnswerId = ? AND "
                        + "ScheduleID = " + scheduleId + " AND " + "RepeatOrder = " + repeatOrder + " AND " +
                        "RepeatLevelOrder = " + repeatLevelOrder, selectionArgs, null, null, null);
            }
            else if(repeatLevelOrder > 0)
            {
                cursor = database.query("PI_ChecklistExecutionDetails", columns, "AnswerId = ? AND "
                        + "ScheduleID = " + scheduleId + " AND " + "RepeatOrder = 0 "+
                        " AND " + "RepeatLevelOrder = " + repeatLevelOrder, selectionArgs, null, null, null);
            }
            else if(repeatOrder > 0)
            {
                cursor = database.query("PI_ChecklistExecutionDetails", columns, "AnswerId = ? AND "
                        + "ScheduleID = " + scheduleId + " AND " + "RepeatOrder = " + repeatOrder +  " AND " +
                        "RepeatLevelOrder = 0" , selectionArgs, null, null, null);
            }
            else {
                cursor = database.query("PI_ChecklistExecutionDetails", columns, "AnswerId = ? AND "
                        + "ScheduleID = " + scheduleId + " AND " + "RepeatOrder = 0" +
                        " AND " + "RepeatLevelOrder = 0", selectionArgs, null, null, null);
            }
            while (cursor.moveToNext()) {

                executionDetails = new ExecutionDetails();
                // getColumnIndex returns -1 for a column missing from the projection, so every
                // column read here must stay in the columns array.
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
                executionDetails.setHasBOM(cursor.getInt(cursor.getColumnIndex("HasBOM")) == 1);
                executionDetails.setChanged(cursor.getInt(cursor.getColumnIndex("IsChanged")) == 1);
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
                // A null or non-numeric Latitude or Longitude throws here. The catch then returns
                // this partly filled object, not the empty default.
                executionDetails.setLatitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Latitude"))));
                executionDetails.setLongitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Longitude"))));
                executionDetails.setRepeatLevelId(cursor.getString(cursor.getColumnIndex("RepeatLevelId")));
                executionDetails.setRepeatLevelOrder(cursor.getInt(cursor.getColumnIndex("RepeatLevelOrder")));
                executionDetails.setFormulaResultValue(cursor.getString(cursor.getColumnIndex("FormulaResultValue")));
                executionDetails.setFormulaResultHeader(cursor.getInt(cursor.getColumnIndex("FormulaResultHeader")));

            }
        } catch (Exception e) {
            // Failures are not rethrown. The caller always gets an object back and must not read
            // success from its contents.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        finally {
            // The cursor is closed on every path, including after an exception, so no cursor
            // leaks.
            if(cursor != null)
            {cursor.close();}
        }
        return executionDetails;
    }

    /**
     * Returns every non-deleted row for this schedule, parent and answer, or an empty list when
     * none match.
     */
    public List<ExecutionDetails> getChecklistExecutionDetailsWithAnswerId(long scheduleId, long parentId, int answerId, int repeatOrder) {

        Cursor cursor = null;
        ArrayList<ExecutionDetails> record = new ArrayList<>();

        try {

            String[] columns = {"_id", "ScheduleID", "LocalId",
                    "ExecutionId", "ExecutionDetailsID", "AnswerId",
                    "ParentID", "Observation", "IsDeleted",
                    "HasImages", "IsChanged", "HasBOM", "AnswerDesc",
                    "IsDisagreeResponse", "TaskCount", "ShowAttachment",
                    "IsRepeatQuestion", "RepeatOrder", "RepeatQuestionId",
                    "FreeText", "IsObservationChanged",
                    "Latitude", "Longitude", "RepeatLevelId",
                    "RepeatLevelOrder", "FormulaResultValue", "FormulaResultHeader"};

            // Unlike getChecklistExecutionDetailsOnlyByAnswerID, a repeatOrder of zero or less
            // drops the RepeatOrder filter entirely. Rows of every repeat order are then returned,
            // not only those stored as 0.
            if (repeatOrder > 0) {
                cursor = database.query("PI_ChecklistExecutionDetails", columns, "ScheduleID = " + scheduleId + " AND " + "ParentID = " + parentId + " AND " +
                        "IsDeleted = 0 AND " + "RepeatOrder = " + repeatOrder + " AND " +
                        "AnswerId = " + answerId, null, null, null, null);
            }
            else
            {
                cursor = database.query("PI_ChecklistExecutionDetails", columns, "ScheduleID = " + scheduleId + " AND " + "ParentID = " + parentId + " AND " +
                        "IsDeleted = 0 AND " +
                        "AnswerId = " + answerId, null, null, null, null);
            }


            // If a row fails to map, the catch returns the rows added before it. The list can
            // therefore be shorter than the match count.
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
                record.add(executionDetails);
            }
        } catch (Exception e) {
            // Errors are shown as a Toast and swallowed, so an empty list can mean "no rows" or
            // "query failed".
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        finally {
            if(cursor != null)
            {cursor.close();}
        }
        return record;
    }

    /**
     * Returns 0 when no activity matches or the query fails. If several rows match, the last one
     * read wins.
     */
    public long getChecklistId(long bpmActivityId) {
        Cursor cursor = null;
        long checklistId = 0;
        try {

            String[] columns = {"BPMActivitiesId", "ActivityName", "ActivityType", "DurationType", "SortOrder",
                    "AllowParallel", "BaseChecklistId", "DurationInterval", "ParentID", "PhaseId",
                    "PI_UserGroupId", "ChecklistId", "BpmDefId", "ReInspectionRequired", "isShowAlternateText", "IsAllowClone", "IsAllowMultipleUsers" };
            cursor = database.query("PI_WorkflowActivities", columns, "BPMActivitiesId = " + bpmActivityId, null, null, null, null);

            while (cursor.moveToNext()) {

                // ChecklistId is read as an int and widened to the long result.
                checklistId = cursor.getInt(cursor.getColumnIndex("ChecklistId"));

            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        finally {
            if(cursor != null)
            {cursor.close();}
        }
        return checklistId;
    }


    /**
     * Returns null when the checklist is missing or the query fails.
     */
    public String getChecklistName(int checklistId) {

        Cursor cursor = null;
        String checklistName = null;
        try {

            String[] columns = {"_id", "ChecklistName", "ChecklistId"};

            // The id is compared as a quoted literal, not a bare number as in the other queries
            // here.
            cursor = database.query("PI_Checklist", columns, "ChecklistId = \'" + checklistId + "\'", null, null, null, null);

            while (cursor.moveToNext()) {

                checklistName = cursor.getString(cursor.getColumnIndex("ChecklistName"));
            }

        } catch (Exception e) {
            checklistName = null;
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        finally {
            if(cursor != null)
            {cursor.close();}
        }

        return checklistName;
    }


    /**
     * Returns null when no configuration row matches or the query fails.
     */
    public String getColorType(long configId) {

        Cursor cursor = null;
        String colorCode = null;
        try {

            String[] columns = {"ChecklistID", "ChecklistConfigID", "ColorCode"};

            cursor = database.query("PI_ChecklistConfiguration", columns, "ChecklistConfigID = " + configId, null, null, null, "SortOrder ASC");

            // Rows come back by ascending SortOrder and each one overwrites colorCode. The row
            // with the highest SortOrder therefore decides the result. For example, SortOrder 1
            // gives red and 3 gives blue, so the result is blue.
            while (cursor.moveToNext()) {

                colorCode = cursor.getString(cursor.getColumnIndex("ColorCode"));
            }

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        finally {
            if(cursor != null)
            {cursor.close();}
        }

        return colorCode;
    }

    /**
     * Returns one Comments entry per PI_Comments row for the project, or an empty list when there
     * are none or the query fails.
     */
    public List<Comments> getComments(long projectId) {

        ArrayList<Comments> record = new ArrayList<>();
        Cursor cursor = null;

        try {

            String[] columns = {"ProjectId", "ActivityName", "EmployeeId",
                    "EmployeeName", "Observation"};
            cursor = database.query("PI_Comments", columns, "ProjectId = " + projectId, null, null, null, null);

            while (cursor.moveToNext()) {

                Comments comments = new Comments();
                comments.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
                comments.setActivityName(cursor.getString(cursor.getColumnIndex("ActivityName")));
                comments.setEmployeeName(cursor.getString(cursor.getColumnIndex("EmployeeName")));
                comments.setEmployeeId(cursor.getLong(cursor.getColumnIndex("EmployeeId")));
                comments.setObservation(cursor.getString(cursor.getColumnIndex("Observation")));
                record.add(comments);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        finally {
            if(cursor != null)
            {cursor.close();}
        }
        return record;
    }

    public List<ObjectContacts> getContactsByObjectID(long objectId) {

        String query;

        // Restricts contacts to those referring to this object that are also flagged
        // isObjectContact = 1.
        query = "ContactRefId = "+objectId +
                " AND " + "isObjectContact" + " = 1";

        return objectContactCommonQuery(query);
    }

    /**
     * Returns null when no contact has this Value or the query fails.
     */
    public ObjectContacts getContactsByValue(long value) {

        Cursor cursor = null;
        ObjectContacts objectContacts = null;

        try {

            String[] columns = {"_id", "Value", "ContactName", "Telephone",
                    "EmailID", "ContactRefId", "Type", "isMainContact",
                    "SendReportMail", "isObjectContact", "RoleId", "RoleName"};
            cursor = database.query("PI_ObjectContacts", columns, "Value = " + value, null, null, null, null);

            while (cursor.moveToNext()) {

                // The object from the previous row is passed back in, with null on the first row.
                // The value left after the loop comes from the last row read.
                objectContacts = objectContactsCommonSetValues(objectContacts, cursor);

            }

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        finally {
            if(cursor != null)
            {cursor.close();}
        }

        return objectContacts;
    }

	//Will return the Schedules Activity lists
    public List<InspectionActivityLists> getCreateInspectionsActivityLists(long productId, String entityId,
                                                                           String searchText){

		List<InspectionActivityLists> inspectionsActivityList = new ArrayList<>();

		String[] columns = {"_id", "ScheduleID", "LocalScheduleID", "ExecutionId", "ProductID", "EntityId",
                "ChecklistID", "ScheduleCode", "StatusID", "ObjectID", "IsOffline", "IsOfflineModified",
                "Insp_Label1", "Insp_Label2", "Insp_Label3", "Insp_Label4", "Latitude", "Longitude", "Insp_Score",
                "ActivityId", "LocalScheduleID", "Insp_Label5", "Insp_Label6", "Insp_Label7", "Insp_Label8",
                "ActivityProgress", "ActivityStatus", "ActivityStatusID", "ParallelExecution", "IsOfflineCreated",
                "ProjectId", "BpmDefId", "IsMyTask", "LocalProjectId", "IsForceDownload", "IsSiteWalk", "Label1SI",
                "StatusDescriptionSI", "GroupCodeSI", "GroupDescriptionSI", "StatusIdSI", "isShowAlternateText",
                "IsSubInsp", "SelectedWBSParentString", "SelectedWBSString", "ImageUrl", "ImageBitmap",
                "IsSubInspSave", "IsBulk", "ParentWbsName", "ShowTimeSummary", "ShowInspectionSummary",
                "ShowRecomendation", "isAllowShareReport", "ShowResult"};

		// String.valueOf turns a null entityId into the text "null", so such a call matches no
		// stored NULL.
		String[] entityArgs = {String.valueOf(entityId)};

		Cursor cursor = null;

		try {

			// A productId of zero or less drops the product filter. Both branches keep only
			// top-level rows (ParentScheduleId = 0) that are offline or offline-modified.
			if (productId > 0) {

				cursor = database.query("PI_InspectionDetails", columns,
						"ProductID = " + productId
								+ " AND (IsOffline = 1 OR IsOfflineModified = 1) AND ParentScheduleId = 0  AND EntityId = ?",
						entityArgs, null, null, "LocalScheduleID ASC");

			} else {

				cursor = database.query("PI_InspectionDetails", columns,
						"(IsOffline = 1 OR IsOfflineModified = 1)  AND EntityId = ?"
								+ " AND ParentScheduleId = 0 ",
						entityArgs, null, null, "LocalScheduleID ASC");

			}


					// Each schedule row expands into one item per workflow activity, so a schedule
					// with three activities yields three items that share the schedule's columns.
					// Items follow LocalScheduleID order, then the order in which the activities
					// are returned.
					while (cursor.moveToNext()) {

						long projectId = cursor.getLong(cursor.getColumnIndex("ProjectId"));

						long localScheduleId = cursor.getLong(cursor.getColumnIndex("LocalScheduleID"));

						List<WorkflowExecutionDetails> workFlowActivities = gettingWorkFlowActivities(projectId, localScheduleId, "RS");

						// A schedule with no activities contributes nothing. A null list would
						// throw here, and the catch below would end the whole read.
						if (workFlowActivities.size() > 0) {

							for (WorkflowExecutionDetails workflowActivity : workFlowActivities) {

								InspectionActivityLists actLists = new InspectionActivityLists();

								actLists.setInspectionID(cursor.getString(cursor.getColumnIndex("ScheduleID")));
								actLists.setLocalScheduleId(cursor.getLong(cursor.getColumnIndex("LocalScheduleID")));
								actLists.setExecutionID(cursor.getString(cursor.getColumnIndex("ExecutionId")));
								actLists.setProductID(cursor.getInt(cursor.getColumnIndex("ProductID")));
								actLists.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
								actLists.setChecklistID(cursor.getString(cursor.getColumnIndex("ChecklistID")));
								actLists.setInspectionCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));
								actLists.setStatusId(cursor.getString(cursor.getColumnIndex("StatusID")));
								actLists.setObjectID(cursor.getString(cursor.getColumnIndex("ObjectID")));
								// Offline flags, activity, status, project and BpmDefId values
								// come from the activity rather than the row, so items of one
								// schedule differ only in these fields.
								actLists.setOffline(workflowActivity.isOffline());
								actLists.setOfflineModified(workflowActivity.isOfflineModified());
								actLists.setInspLabel1(cursor.getString(cursor.getColumnIndex("Insp_Label1")));
								actLists.setInspLabel2(workflowActivity.getLabel2());
								actLists.setInspLabel3(cursor.getString(cursor.getColumnIndex("Insp_Label4")));
								actLists.setInspLabel4(workflowActivity.getLabel3());
								actLists.setInspLabel5(workflowActivity.getLabel4());
								actLists.setInspLabel6(workflowActivity.getLabel6());
								actLists.setInspLabel7(workflowActivity.getLabel7());
								actLists.setInspLabel8(workflowActivity.getLabel8());
								actLists.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
								actLists.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
								actLists.setInspectionScore((cursor.getString(cursor.getColumnIndex("Insp_Score"))));
								actLists.setActivityId(workflowActivity.getActivityId());
								actLists.setActivityType(workflowActivity.getActivityType());
								actLists.setBpmExeId(workflowActivity.getBpmExecutionId());
								actLists.setActivityProgress(cursor.getString(cursor.getColumnIndex("ActivityProgress")));
								actLists.setActivityStatus(workflowActivity.getActivityStatus());
								actLists.setActivityStatusId(workflowActivity.getActivityStatusId());
								actLists.setActivityStatusCode(workflowActivity.getActivityStatusCode());
								actLists.setParallelExecution((cursor.getInt(cursor.getColumnIndex("ParallelExecution")) == 1));
								actLists.setIsEnable(workflowActivity.getIsEnable());
								actLists.setProjectId(workflowActivity.getProjectId());
								actLists.setBpmDefId(workflowActivity.getBpmDefId());
								actLists.setMyTask(cursor.getInt(cursor.getColumnIndex("IsMyTask")) == 1);
								// Stored as 1 or 0 from the activity's offline flag instead of the
								// row's IsOfflineCreated column.
								actLists.setIsOfflineCreated(workflowActivity.isOffline() ? 1 : 0);
								actLists.setLocalScheduleId(cursor.getLong(cursor.getColumnIndex("LocalScheduleID")));
								actLists.setLocalProjectId(cursor.getLong(cursor.getColumnIndex("LocalProjectId")));
								actLists.setForceDownload(workflowActivity.isForceDownload());
								actLists.setSiteWalk(cursor.getInt(cursor.getColumnIndex("IsSiteWalk")) == 1);
								actLists.setStatusDescriptionSI(workflowActivity.getActivityStatusDesc());
								actLists.setShowAlternateText(cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1);
								actLists.setSubInsp(cursor.getInt(cursor.getColumnIndex("IsSubInsp")) == 1);
								actLists.setWbsSelectedParentString(cursor.getString(cursor.getColumnIndex("SelectedWBSParentString")));
								actLists.setWbsSelectedString(cursor.getString(cursor.getColumnIndex("SelectedWBSString")));
								actLists.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
								actLists.setBitmapImage(cursor.getString(cursor.getColumnIndex("ImageBitmap")));
								actLists.setSubInspSave(cursor.getInt(cursor.getColumnIndex("IsSubInspSave")) == 1);
								actLists.setBulk(cursor.getInt(cursor.getColumnIndex("IsBulk")) == 1);
								actLists.setParentWBSName(cursor.getString(cursor.getColumnIndex("ParentWbsName")));
								actLists.setIsShowInspectionSummary(cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary")) == 1);
								actLists.setIsShowRecomendation(cursor.getInt(cursor.getColumnIndex("ShowRecomendation")) == 1);
								actLists.setIsShowTimeSummary(cursor.getInt(cursor.getColumnIndex("ShowTimeSummary")) == 1);
								actLists.setShowResult(cursor.getInt(cursor.getColumnIndex("ShowResult")) == 1);
								inspectionsActivityList.add(actLists);

							}
						}
					}

		} catch (Exception e) {

			// Any exception ends the loop early; items already added are still returned. A column
			// missing from the selection makes getColumnIndex return -1, and the getter then
			// throws. Toast needs a thread with a Looper, so this path fails when the method is
			// called from a plain worker thread.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();

		} finally {

			// The cursor is still null when the query itself threw.
			if (cursor != null) {

				cursor.close();

			}

		}

        // Never null. The list is empty when nothing matched or the query failed.
        return inspectionsActivityList;

    }

	//Will return the offline created inspections matching the search text
	public List<Inspection> getCreateInspectionsList(long productId, String entityId, String searchText) {

		List<Inspection> inspectionsList = new ArrayList<>();

		// A null entityId maps to "-1" so that the check below takes the branch without an entity
		// filter.
		String entity = entityId == null ? "-1" : entityId;

		String[] columns = {"_id", "ScheduleID", "LocalScheduleID", "ExecutionId", "ProductID", "EntityId",
				"ChecklistID", "ScheduleCode", "StatusID", "ObjectID", "IsOffline", "IsOfflineModified",
				"Insp_Label1", "Insp_Label2", "Insp_Label3", "Insp_Label4", "Latitude", "Longitude", "Insp_Score",
				"ActivityId", "LocalScheduleID", "Insp_Label5", "Insp_Label6", "Insp_Label7", "Insp_Label8",
				"ActivityProgress", "ActivityStatus", "ActivityStatusID", "ParallelExecution", "IsOfflineCreated",
				"ProjectId", "BpmDefId", "IsMyTask", "LocalProjectId", "IsForceDownload", "IsSiteWalk", "Label1SI",
				"ProjectObjectId", "StatusDescriptionSI", "GroupCodeSI", "GroupDescriptionSI", "StatusIdSI",
				"isShowAlternateText", "IsSubInsp", "SelectedWBSParentString", "SelectedWBSString", "ImageUrl",
				"ImageBitmap", "IsSubInspSave", "IsBulk", "ParentWbsName", "CheckListName", "ObjectAddress",
				"AssertNumber", "StatusColorCode", "ShowTimeSummary", "ShowInspectionSummary", "ShowRecomendation",
				"isAllowShareReport", "ShowResult", "Signature", "ShowInspectionDetails", "IsCloneInspection",
				"IsReInspection", "IsShowActivityComments"};

		// The search text is bound as an argument for each of the six label filters
		String likeArg = "%" + searchText + "%";
		// Each ? is bound in order, so this array must hold exactly as many entries as the LIKE
		// clauses below. For example, "pump" becomes "%pump%" and matches "Main pump 2". A null
		// searchText becomes "%null%".
		String[] searchArgs = {likeArg, likeArg, likeArg, likeArg, likeArg, likeArg};

		Cursor cursor = null;

		try {

			// A non-numeric entity throws NumberFormatException, which the catch turns into a
			// toast and an empty list. Zero or negative values, including the "-1" set for null,
			// drop the entity filter.
			if (Long.parseLong(entity) <= 0) {

				// Grouping by LocalProjectId and ProjectId keeps one row per pair. The remaining
				// columns come from whichever row of that group SQLite picks.
				cursor = database.query("PI_InspectionDetails", columns,
						"ProductID = " + productId
								+ " AND (IsOffline = 1 OR IsOfflineModified = 1)  AND (Insp_Label1 LIKE ?"
								+ " OR Insp_Label2 LIKE ? OR Insp_Label3 LIKE ? OR Insp_Label4 LIKE ?"
								+ " OR Insp_Label5 LIKE ? OR Insp_Label6 LIKE ?)",
						searchArgs, "LocalProjectId , ProjectId", null, "LocalScheduleID ASC");

			} else {

				// This branch is reached only when entity parsed as a positive long, which is why
				// it is written into the selection text instead of being bound.
				cursor = database.query("PI_InspectionDetails", columns,
						"ProductID = " + productId
								+ " AND (IsOffline = 1 OR IsOfflineModified = 1)  AND EntityId = " + entity
								+ " AND (Insp_Label1 LIKE ? OR Insp_Label2 LIKE ? OR Insp_Label3 LIKE ?"
								+ " OR Insp_Label4 LIKE ? OR Insp_Label5 LIKE ? OR Insp_Label6 LIKE ?)",
						searchArgs, "LocalProjectId , ProjectId", null, "LocalScheduleID ASC");

			}

			while (cursor.moveToNext()) {

				Inspection inspection = new Inspection();

				inspection.setInspectionID(cursor.getString(cursor.getColumnIndex("ScheduleID")));
				inspection.setLocalScheduleId(cursor.getLong(cursor.getColumnIndex("LocalScheduleID")));
				inspection.setExecutionID(cursor.getString(cursor.getColumnIndex("ExecutionId")));
				inspection.setProductID(cursor.getInt(cursor.getColumnIndex("ProductID")));
				inspection.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
				inspection.setChecklistID(cursor.getString(cursor.getColumnIndex("ChecklistID")));
				inspection.setInspectionCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));
				inspection.setStatusId(cursor.getString(cursor.getColumnIndex("StatusID")));
				inspection.setObjectID(cursor.getString(cursor.getColumnIndex("ObjectID")));
				// Flags are integer columns where only 1 means true; any other value reads as
				// false.
				inspection.setOffline(cursor.getInt(cursor.getColumnIndex("IsOffline")) == 1);
				inspection.setOfflineModified(cursor.getInt(cursor.getColumnIndex("IsOfflineModified")) == 1);
				inspection.setInspLabel1(cursor.getString(cursor.getColumnIndex("Insp_Label1")));
				inspection.setInspLabel2(cursor.getString(cursor.getColumnIndex("Insp_Label2")));
				inspection.setInspLabel3(cursor.getString(cursor.getColumnIndex("Insp_Label3")));
				inspection.setInspLabel4(cursor.getString(cursor.getColumnIndex("Insp_Label4")));
				inspection.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
				inspection.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
				inspection.setInspectionScore(cursor.getString(cursor.getColumnIndex("Insp_Score")));
				inspection.setActivityId(cursor.getLong(cursor.getColumnIndex("ActivityId")));
				inspection.setInspLabel5(cursor.getString(cursor.getColumnIndex("Insp_Label5")));
				inspection.setInspLabel6(cursor.getString(cursor.getColumnIndex("Insp_Label6")));
				inspection.setInspLabel7(cursor.getString(cursor.getColumnIndex("Insp_Label7")));
				inspection.setInspLabel8(cursor.getString(cursor.getColumnIndex("Insp_Label8")));
				inspection.setActivityProgress(cursor.getString(cursor.getColumnIndex("ActivityProgress")));
				inspection.setActivityStatus(cursor.getString(cursor.getColumnIndex("ActivityStatus")));
				inspection.setActivityStatusId(cursor.getLong(cursor.getColumnIndex("ActivityStatusID")));
				inspection.setParallelExecution((cursor.getInt(cursor.getColumnIndex("ParallelExecution")) == 1));
				inspection.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
				inspection.setProjectObjectId(cursor.getLong(cursor.getColumnIndex("ProjectObjectId")));
				inspection.setBpmDefId(cursor.getLong(cursor.getColumnIndex("BpmDefId")));
				inspection.setMyTask(cursor.getInt(cursor.getColumnIndex("IsMyTask")) == 1);
				// Kept as the raw integer, unlike the flags around it.
				inspection.setIsOfflineCreated(cursor.getInt(cursor.getColumnIndex("IsOfflineCreated")));
				inspection.setLocalScheduleId(cursor.getLong(cursor.getColumnIndex("LocalScheduleID")));
				inspection.setLocalProjectId(cursor.getLong(cursor.getColumnIndex("LocalProjectId")));
				inspection.setForceDownload(cursor.getInt(cursor.getColumnIndex("IsForceDownload")) == 1);
				inspection.setSiteWalk(cursor.getInt(cursor.getColumnIndex("IsSiteWalk")) == 1);
				inspection.setLabel1SI(cursor.getString(cursor.getColumnIndex("Label1SI")));
				inspection.setStatusDescriptionSI(cursor.getString(cursor.getColumnIndex("StatusDescriptionSI")));
				inspection.setGroupCodeSI(cursor.getString(cursor.getColumnIndex("GroupCodeSI")));
				inspection.setGroupDescriptionSI(cursor.getString(cursor.getColumnIndex("GroupDescriptionSI")));
				inspection.setStatusIdSI(cursor.getInt(cursor.getColumnIndex("StatusIdSI")));
				inspection.setShowAlternateText(cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1);
				inspection.setSubInsp(cursor.getInt(cursor.getColumnIndex("IsSubInsp")) == 1);
				inspection.setWbsSelectedParentString(cursor.getString(cursor.getColumnIndex("SelectedWBSParentString")));
				inspection.setWbsSelectedString(cursor.getString(cursor.getColumnIndex("SelectedWBSString")));
				inspection.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
				inspection.setBitmapImage(cursor.getString(cursor.getColumnIndex("ImageBitmap")));
				inspection.setSubInspSubmit(cursor.getInt(cursor.getColumnIndex("IsSubInspSave")) == 1);
				inspection.setBulk(cursor.getInt(cursor.getColumnIndex("IsBulk")) == 1);
				inspection.setParentWBSName(cursor.getString(cursor.getColumnIndex("ParentWbsName")));
				inspection.setChecklistName(cursor.getString(cursor.getColumnIndex("CheckListName")));
				inspection.setObjectAddress(cursor.getString(cursor.getColumnIndex("ObjectAddress")));
				inspection.setAssertNumber(cursor.getString(cursor.getColumnIndex("AssertNumber")));
				inspection.setIsShowInspectionSummary(cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary")) == 1);
				inspection.setIsShowRecomendation(cursor.getInt(cursor.getColumnIndex("ShowRecomendation")) == 1);
				inspection.setIsShowTimeSummary(cursor.getInt(cursor.getColumnIndex("ShowTimeSummary")) == 1);
				inspection.setShowResult(cursor.getInt(cursor.getColumnIndex("ShowResult")) == 1);
				inspection.setIsAllowShareReport(cursor.getInt(cursor.getColumnIndex("isAllowShareReport")) == 1);
				inspection.setStatusColor(cursor.getString(cursor.getColumnIndex("StatusColorCode")));
				inspection.setSignature(cursor.getString(cursor.getColumnIndex("Signature")));
				// Passed through as the raw integer, not reduced to a boolean.
				inspection.setShowInspectionDetails(cursor.getInt(cursor.getColumnIndex("ShowInspectionDetails")));
				inspection.setCloneInspection(cursor.getInt(cursor.getColumnIndex("IsCloneInspection"))==1);
				inspection.setReInspection(cursor.getInt(cursor.getColumnIndex("IsReInspection"))==1);
				inspection.setShowActivityComments(cursor.getInt(cursor.getColumnIndex("IsShowActivityComments"))==1);

				inspectionsList.add(inspection);

			}

		} catch (Exception e) {

			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();

		} finally {

			if (cursor != null) {

				cursor.close();

			}

		}

		// Never null. The list is empty when nothing matched or the query failed.
		return inspectionsList;

	}


    /**
     * Returns one entry per workflow activity of the entity's inspections that were created or
     * modified offline, not one per inspection. If anything fails, a toast shows the message and
     * the list returned holds whatever was built before the failure.
     */
    public List<InspectionActivityLists> getCreateInspectionsListActivity(long productID, String entityId, String time)
    {
        ArrayList<InspectionActivityLists> offlineInspectionLists = new ArrayList<>();
        Cursor c = null;
        try {

            String [] columns = {"_id","ScheduleID", "LocalScheduleID",  "ExecutionId", "ProductID", "EntityId", "ChecklistID", "ScheduleCode",
                    "StatusID", "ObjectID", "IsOffline", "IsOfflineModified", "Insp_Label1", "Insp_Label2", "Insp_Label3","Insp_Label4", "Latitude",
                    "Longitude", "Insp_Score","ActivityId","LocalScheduleID","Insp_Label5", "Insp_Label6", "Insp_Label7","Insp_Label8", "ActivityProgress",
                    "ActivityStatus", "ActivityStatusID", "ParallelExecution", "IsOfflineCreated", "ProjectId","BpmDefId","IsMyTask","LocalProjectId",
                    "IsForceDownload", "IsSiteWalk","Label1SI","ProjectObjectId","StatusDescriptionSI","GroupCodeSI","GroupDescriptionSI","StatusIdSI","isShowAlternateText",
                    "IsSubInsp","SelectedWBSParentString", "SelectedWBSString","ImageUrl","ImageBitmap", "IsSubInspSave", "IsBulk", "ParentWbsName", "ShowTimeSummary", "ShowInspectionSummary", "ShowRecomendation", "isAllowShareReport", "ShowResult", "StatusColorCode", "IsReInspection"};
            // A productID of 0 or below drops the product filter and lists inspections of every
            // product for the entity.
            if (productID > 0) {
                // Ordering by LocalScheduleID keeps rows of the same local schedule next to each
                // other. The duplicate check below compares only with the previous row, so it
                // depends on this.
                c = database.query("PI_InspectionDetails",columns,"ProductID = " + productID + " AND (IsOffline = 1 OR IsOfflineModified = 1)"+" AND EntityId = ?",new String[]{entityId},null,null,"LocalScheduleID ASC");
            } else {

                c = database.query("PI_InspectionDetails",columns,"(IsOffline = 1 OR IsOfflineModified = 1) "+" AND EntityId = ?",new String[]{entityId},null,null,"LocalScheduleID ASC");

            }

            List<Inspection> inspectionlist = new ArrayList<>();
            while (c.moveToNext())
            {

                Inspection inspection = new Inspection();
                inspection.setInspectionID(c.getString(c.getColumnIndex("ScheduleID")));
                inspection.setLocalScheduleId(c.getLong(c.getColumnIndex("LocalScheduleID")));
                inspection.setExecutionID(c.getString(c.getColumnIndex("ExecutionId")));
                inspection.setProductID(c.getInt(c.getColumnIndex("ProductID")));
                inspection.setEntityId(c.getString(c.getColumnIndex("EntityId")));
                inspection.setChecklistID(c.getString(c.getColumnIndex("ChecklistID")));
                inspection.setInspectionCode(c.getString(c.getColumnIndex("ScheduleCode")));
                inspection.setStatusId(c.getString(c.getColumnIndex("StatusID")));
                inspection.setObjectID(c.getString(c.getColumnIndex("ObjectID")));
                // Flags are stored as integers; only 1 reads as true, and any other value, NULL
                // included, reads as false.
                inspection.setOffline((c.getInt(c.getColumnIndex("IsOffline")) == 1));
                inspection.setOfflineModified((c.getInt(c.getColumnIndex("IsOfflineModified")) == 1));
                inspection.setInspLabel1(c.getString(c.getColumnIndex("Insp_Label1")));
                inspection.setInspLabel2(c.getString(c.getColumnIndex("Insp_Label2")));
                inspection.setInspLabel3(c.getString(c.getColumnIndex("Insp_Label3")));
                inspection.setInspLabel4(c.getString(c.getColumnIndex("Insp_Label4")));
                inspection.setLatitude(c.getString(c.getColumnIndex("Latitude")));
                inspection.setLongitude(c.getString(c.getColumnIndex("Longitude")));
                inspection.setInspectionScore(c.getString(c.getColumnIndex("Insp_Score")));
                inspection.setActivityId(c.getLong(c.getColumnIndex("ActivityId")));
                inspection.setInspLabel5(c.getString(c.getColumnIndex("Insp_Label5")));
                inspection.setInspLabel6(c.getString(c.getColumnIndex("Insp_Label6")));
                inspection.setInspLabel7(c.getString(c.getColumnIndex("Insp_Label7")));
                inspection.setInspLabel8(c.getString(c.getColumnIndex("Insp_Label8")));
                inspection.setActivityProgress(c.getString(c.getColumnIndex("ActivityProgress")));
                inspection.setActivityStatus(c.getString(c.getColumnIndex("ActivityStatus")));
                inspection.setActivityStatusId(c.getLong(c.getColumnIndex("ActivityStatusID")));
                inspection.setParallelExecution((c.getInt(c.getColumnIndex("ParallelExecution")) ==1));
                inspection.setProjectId(c.getLong(c.getColumnIndex("ProjectId")));
                inspection.setProjectObjectId(c.getLong(c.getColumnIndex("ProjectObjectId")));
                inspection.setBpmDefId(c.getLong(c.getColumnIndex("BpmDefId")));
                inspection.setMyTask(c.getInt(c.getColumnIndex("IsMyTask"))==1);
                inspection.setIsOfflineCreated(c.getInt(c.getColumnIndex("IsOfflineCreated")));
                inspection.setLocalScheduleId(c.getLong(c.getColumnIndex("LocalScheduleID")));
                inspection.setLocalProjectId(c.getLong(c.getColumnIndex("LocalProjectId")));
                inspection.setForceDownload(c.getInt(c.getColumnIndex("IsForceDownload")) == 1);
                inspection.setSiteWalk(c.getInt(c.getColumnIndex("IsSiteWalk")) == 1);
                inspection.setLabel1SI(c.getString(c.getColumnIndex("Label1SI")));
                inspection.setStatusDescriptionSI(c.getString(c.getColumnIndex("StatusDescriptionSI")));
                inspection.setGroupCodeSI(c.getString(c.getColumnIndex("GroupCodeSI")));
                inspection.setGroupDescriptionSI(c.getString(c.getColumnIndex("GroupDescriptionSI")));
                inspection.setStatusIdSI(c.getInt(c.getColumnIndex("StatusIdSI")));
                inspection.setShowAlternateText(c.getInt(c.getColumnIndex("isShowAlternateText")) ==1);
                inspection.setSubInsp((c.getInt(c.getColumnIndex("IsSubInsp")) == 1));
                inspection.setWbsSelectedParentString(c.getString(c.getColumnIndex("SelectedWBSParentString")));
                inspection.setWbsSelectedString(c.getString(c.getColumnIndex("SelectedWBSString")));
                inspection.setImageUrl(c.getString(c.getColumnIndex("ImageUrl")));
                inspection.setBitmapImage(c.getString(c.getColumnIndex("ImageBitmap")));
                inspection.setSubInspSubmit((c.getInt(c.getColumnIndex("IsSubInspSave")) == 1));
                inspection.setBulk((c.getInt(c.getColumnIndex("IsBulk")) == 1));
                inspection.setParentWBSName(c.getString(c.getColumnIndex("ParentWbsName")));
                inspection.setChecklistName(c.getString(c.getColumnIndex("CheckListName")));
                inspection.setObjectAddress(c.getString(c.getColumnIndex("ObjectAddress")));
                inspection.setAssertNumber(c.getString(c.getColumnIndex("AssertNumber")));
                inspection.setIsShowInspectionSummary(c.getInt(c.getColumnIndex("ShowInspectionSummary")) ==1);
                inspection.setIsShowRecomendation(c.getInt(c.getColumnIndex("ShowRecomendation")) ==1);
                inspection.setIsShowTimeSummary(c.getInt(c.getColumnIndex("ShowTimeSummary")) ==1);
                inspection.setShowResult(c.getInt(c.getColumnIndex("ShowResult")) ==1);
                inspection.setIsAllowShareReport(c.getInt(c.getColumnIndex("isAllowShareReport")) ==1);
                inspection.setStatusColor(c.getString(c.getColumnIndex("StatusColorCode")));
                inspection.setCloneInspection(c.getInt(c.getColumnIndex("IsCloneInspection")) ==1);
                inspection.setReInspection(c.getInt(c.getColumnIndex("IsReInspection")) ==1);
                inspectionlist.add(inspection);

            }

            // consecutive inspections of the same local schedule add its workflow activities only once
            long prelocalSchId = 0L;
            for (int i = 0; i < inspectionlist.size(); i++) {
                // A null or non-numeric ScheduleID throws here. The catch below then stops the
                // loop and returns only the activities added so far.
                Inspection inspections = getInspectionDetailsByOnlineInspectionId(Long.parseLong(
                        inspectionlist.get(i).getInspectionID()),0L);

                // prelocalSchId starts at 0, so an inspection whose local schedule id is 0 is
                // never expanded into activities.
                if (inspections !=null && inspections.getLocalScheduleId() != prelocalSchId) {
                    long localScheduleId2 = inspections.getLocalScheduleId();
                    List<WorkflowExecutionDetails> workflowExecutionDetails = gettingWorkFlowActivities(inspections.getProjectId(), localScheduleId2, "RS");

                    if (workflowExecutionDetails.size() > 0) {
                        for (int j = 0; j < workflowExecutionDetails.size(); j++) {
                            InspectionActivityLists activityLists = new InspectionActivityLists();
                            activityLists.setInspectionID(String.valueOf(workflowExecutionDetails.get(j).getScheduleId()));
                            activityLists.setLocalScheduleId(workflowExecutionDetails.get(j).getLocalScheduleId());
                            activityLists.setExecutionID(String.valueOf(workflowExecutionDetails.get(j).getExecutionId()));
                            activityLists.setChecklistID(String.valueOf(workflowExecutionDetails.get(j).getCheckListId()));
                            activityLists.setStatusId(String.valueOf(workflowExecutionDetails.get(j).getActivityStatusId()));
                            activityLists.setObjectID(String.valueOf(workflowExecutionDetails.get(j).getObjectId()));
                            activityLists.setOffline(workflowExecutionDetails.get(j).isOffline());
                            activityLists.setOfflineModified(workflowExecutionDetails.get(j).isOfflineModified());
                            activityLists.setInspLabel1(workflowExecutionDetails.get(j).getLabel1());
                            activityLists.setInspLabel2(workflowExecutionDetails.get(j).getLabel2());
                            activityLists.setInspLabel3(workflowExecutionDetails.get(j).getLabel4());
                            activityLists.setInspLabel4(workflowExecutionDetails.get(j).getLabel3());
                            activityLists.setInspLabel5(workflowExecutionDetails.get(j).getLabel4());
                            activityLists.setInspLabel6(workflowExecutionDetails.get(j).getLabel6());
                            activityLists.setInspLabel7(workflowExecutionDetails.get(j).getLabel7());
                            activityLists.setInspLabel8(workflowExecutionDetails.get(j).getLabel8());
                            activityLists.setActivityId(workflowExecutionDetails.get(j).getActivityId());
                            activityLists.setActivityType(workflowExecutionDetails.get(j).getActivityType());
                            activityLists.setBpmExeId(workflowExecutionDetails.get(j).getBpmExecutionId());
                            activityLists.setActivityStatus(workflowExecutionDetails.get(j).getActivityStatus());
                            activityLists.setActivityStatusId(workflowExecutionDetails.get(j).getActivityStatusId());
                            activityLists.setActivityStatusCode(workflowExecutionDetails.get(j).getActivityStatusCode());
                            activityLists.setIsEnable(workflowExecutionDetails.get(j).getIsEnable());
                            activityLists.setProjectId(workflowExecutionDetails.get(j).getProjectId());
                            activityLists.setBpmDefId(workflowExecutionDetails.get(j).getBpmDefId());
                            activityLists.setLocalScheduleId(workflowExecutionDetails.get(j).getLocalScheduleId());
                            activityLists.setLocalProjectId(workflowExecutionDetails.get(j).getLocalProjectId());
                            activityLists.setShowAlternateText(workflowExecutionDetails.get(j).isShowAlternateText());
                            // The sub-inspection flag comes from the inspection row, not from the
                            // workflow activity.
                            activityLists.setSubInsp(inspectionlist.get(i).isSubInsp());
                            activityLists.setWbsSelectedParentString(workflowExecutionDetails.get(j).getWbsSelectedParentString());
                            activityLists.setWbsSelectedString(workflowExecutionDetails.get(j).getWbsSelectedString());
                            activityLists.setParentWBSName(workflowExecutionDetails.get(j).getWbsSelectedParentString());
                            activityLists.setForceDownload(workflowExecutionDetails.get(j).isForceDownload());

                            offlineInspectionLists.add(activityLists);


                        }
                    }
                // This is updated only after a schedule is expanded. A null lookup leaves the
                // previous id in place for the next comparison.
                prelocalSchId = inspections.getLocalScheduleId();
                }
            }

        }
        catch(Exception e){
            // Every exception ends here, and the message is shown instead of thrown. Toast needs a
            // thread with a Looper, so these methods are meant to be called from the UI thread.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        finally {
        // The cursor is closed on both the success and failure paths.
        if(c!=null)
        c.close();
                }
        return offlineInspectionLists;
    }


    /**
     * Returns the key/value pairs stored for one attribute family and reference id. The list is
     * empty when no rows match or when the query fails.
     */
    public List<CustomDictionary> getCustomDictionaryValues(int attributeFamily, long refreshValue) {

        List<CustomDictionary> cust_values = new ArrayList<>();
        Cursor c = null;

        try {
            String [] columns = {"_id","AttributeFamily", "ReferenceId",  "CustomKey", "CustomValue"};
            // No order is given, so callers should not rely on the order of the pairs.
            c = database.query("CUSTOM_TABLE",columns,"AttributeFamily = " + attributeFamily + " AND ReferenceId = " + refreshValue,null,null,null,null);

            while(c.moveToNext()) {
                CustomDictionary customDictionary = new CustomDictionary();
                customDictionary.setAttributeFamily(c.getInt(c.getColumnIndex("AttributeFamily")));
                customDictionary.setReferenceId(c.getLong(c.getColumnIndex("ReferenceId")));
                customDictionary.setKey(c.getString(c.getColumnIndex("CustomKey")));
                customDictionary.setValue(c.getString(c.getColumnIndex("CustomValue")));
                cust_values.add(customDictionary);
            }
        }
        catch(Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

        finally{
        if (c!=null)
            c.close();
        }

        return cust_values;
    }

    // get deleted BOM entries by localScheduleId
    public List<BillOfMaterials> getDeletedBOMExecutionList(long localScheduleId) {

        // Returns bill-of-materials entries for one local schedule that are marked deleted and are
        // not flagged as modified offline, in _id order.
        List<BillOfMaterials> listBOM = new ArrayList<>();
        // An empty translation falls back to the bundled string resource, so the label used below
        // is never the empty translation.
        String unspscLabel = BaseFunction.translateMessages(context,"SC035_lbl_UNSPC_Label");
        if(unspscLabel.isEmpty()) {
            unspscLabel = context.getResources().getString(R.string.SC035_lbl_UNSPC_Label);
        }
        Cursor c = null;

        try
        {

            String [] columns = {"_id","BOMID", "ID_PI_CheckListExecutionDetails",  "UNSPSCCode", "ShortDescription","ID_PI_BPMActivitiesExecution","Price",
                    "ComponentDescription","Section","Length","Usage","LocalScheduleID","IsDeleted","BookingQty","ID_PI_BPMActivitiesExecutionBOM"};
            // Arguments are bound in placeholder order: the local schedule id, IsDeleted = 1,
            // IsOfflineModified = 0.
            String [] selectionArgs = {String.valueOf(localScheduleId),"1","0"};
            c = database.query("PI_BOM_ChecklistExecutionDetails",columns,"LocalScheduleID =? AND IsDeleted =?" +" AND IsOfflineModified =? ",selectionArgs,null,null,"_id ASC");

            while (c.moveToNext()) {
                BillOfMaterials billOfMaterials = new BillOfMaterials();
                billOfMaterials.setId(c.getInt(c.getColumnIndex("_id")));
                billOfMaterials.setBOM_ID(c.getInt(c.getColumnIndex("BOMID")));
                // A BOMID of 0 flags the entry as new.
                billOfMaterials.setNew((c.getInt(c.getColumnIndex("BOMID")) == 0));
                billOfMaterials.setID_PI_BPMActivitiesExecutionBOM(c.getLong(c.getColumnIndex("ID_PI_BPMActivitiesExecutionBOM")));
                billOfMaterials.setID_PI_CheckListExecutionDetails(c.getLong(c.getColumnIndex("ID_PI_CheckListExecutionDetails")));
                billOfMaterials.setUNSPSCCode(c.getString(c.getColumnIndex("UNSPSCCode")));
                billOfMaterials.setShortDescription(c.getString(c.getColumnIndex("ShortDescription")));
                billOfMaterials.setID_PI_BPMActivitiesExecution(c.getInt(c.getColumnIndex("ID_PI_BPMActivitiesExecution")));
                billOfMaterials.setPrice(c.getString(c.getColumnIndex("Price")));
                billOfMaterials.setComponentDescription(c.getString(c.getColumnIndex("ComponentDescription")));
                billOfMaterials.setSection(c.getString(c.getColumnIndex("Section")));
                billOfMaterials.setLength(c.getString(c.getColumnIndex("Length")));
                billOfMaterials.setUsage(c.getString(c.getColumnIndex("Usage")));
                billOfMaterials.setBookingQty(c.getDouble(c.getColumnIndex("BookingQty")));
                billOfMaterials.setIsDeleted(c.getInt(c.getColumnIndex("IsDeleted")));

                // Both parts present gives "code - description", for example "12345 - Pipe clamp".
                // An empty code swaps in the translated label. An empty short description leaves
                // the description unset. A NULL in either column throws here, and the catch below
                // then ends the list early.
                if (!c.getString(c.getColumnIndex("UNSPSCCode")).isEmpty() && !c.getString(c.getColumnIndex("ShortDescription")).isEmpty())
                {
                    billOfMaterials.setDescription(c.getString(c.getColumnIndex("UNSPSCCode"))+" - "+c.getString(c.getColumnIndex("ShortDescription")));
                }
                else if (c.getString(c.getColumnIndex("UNSPSCCode")).isEmpty() && !c.getString(c.getColumnIndex("ShortDescription")).isEmpty()) {
                    billOfMaterials.setDescription(unspscLabel + " - " + c.getString(c.getColumnIndex("ShortDescription")));
                }
                listBOM.add(billOfMaterials);
            }
        }
        catch(Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        finally
        {
            if(c!=null)
            c.close();
        }

        return listBOM;
    }

	/**
	 * Get the list of deleted tasks list
	 * @param inspectionId : Inspection Id
	 */
	public List<Long> getDeletedTasksList(long inspectionId) {
		ArrayList<Long> mLstDeletedTasks = new ArrayList<>();
		Cursor c = null;
		try {
			String[] cols = new String[] {"_id", "TaskID"};
			// Returns TaskID values, not the row _id, for tasks under this schedule flagged
			// IsDeleted = 1. The list is empty when none match.
			c = database.query("PI_Task", cols, "ScheduleID = "+ inspectionId +" AND IsDeleted = 1 ", null, null, null, null);
			while (c.moveToNext()) {

				mLstDeletedTasks.add(c.getLong(c.getColumnIndex("TaskID")));
			}
		} catch (Exception e) {
			// Any failure is passed to a.Q0, and the task ids read so far are still returned.
			a.Q0(e, context, 0);
		} finally {
			if(c != null) {
				c.close();
			}
		}
		return mLstDeletedTasks;
	}
	
	/**
	 * Get the list of downloaded inspections that were modified offline
	 * @return : Inspections list
	 */
	public List<Inspection> getDownloadedInspectionsList() {
		// The list keeps the cursor's row order, and it is empty when no inspection was modified
		// offline.
		List<Inspection> mLstDownloadedInspection = new ArrayList<>();
		Cursor c = null;
		try {

			String[] cols = new String[] {
					"_id",
					"ScheduleID",
					"LocalScheduleID",
					"ExecutionId",
					"ProductID",
					"EntityId",
					"ChecklistID",
					"ScheduleCode",
					"StatusID", "ObjectID",
					"IsOffline", "IsOfflineModified", 
					"Insp_Label1", "Insp_Label2", 
					"Insp_Label3", "Insp_Label4", 
					"Latitude", "Longitude", 
					"Insp_Score", "ActivityId", 
					"Insp_Label5", "Insp_Label6",
					"Insp_Label7", "Insp_Label8", 
					"Insp_Label7", "Insp_Label8",
					"ActivityProgress", "ActivityStatus", 
					"ActivityStatusID",
					"ParallelExecution","ProjectId","ProjectObjectId","LocalProjectId","BpmDefId", "IsMyTask", "IsForceDownload", "IsSiteWalk",
					"Label1SI", "StatusDescriptionSI", "GroupCodeSI", "GroupDescriptionSI", "StatusIdSI",
					"isShowAlternateText","IsSubInsp", "IsOfflineCreated", "SelectedWBSParentString","SelectedWBSString","ImageUrl","ImageBitmap","IsBulk", "ParentWbsName",
					"CheckListName", "AssertNumber", "ObjectAddress", "StatusColorCode", "ShowTimeSummary", "ShowInspectionSummary", "ShowRecomendation",
					"isAllowShareReport", "ShowResult", "IsCloneInspection", "IsReInspection", "IsShowActivityComments" } ;

			// Only rows with IsOfflineModified = 1 are read, so every returned inspection has
			// offlineModified set to true. Every column read below must also appear in cols.
			// Otherwise getColumnIndex returns -1, the read throws, and the loop stops at that
			// row.
			c = database.query("PI_InspectionDetails", cols, "IsOfflineModified = 1", null, null, null, null);
			while (c.moveToNext()) {

				Inspection inspDetails = new Inspection();
				inspDetails.setInspectionID(c.getString(c.getColumnIndex("ScheduleID")));
				inspDetails.setLocalScheduleId(c.getLong(c.getColumnIndex("LocalScheduleID")));
				inspDetails.setExecutionID(c.getString(c.getColumnIndex("ExecutionId")));
				inspDetails.setProductID(c.getInt(c.getColumnIndex("ProductID")));
				inspDetails.setEntityId(c.getString(c.getColumnIndex("EntityId")));
				inspDetails.setChecklistID(c.getString(c.getColumnIndex("ChecklistID")));
				inspDetails.setInspectionCode(c.getString(c.getColumnIndex("ScheduleCode")));
				inspDetails.setStatusId(c.getString(c.getColumnIndex("StatusID")));
				inspDetails.setObjectID(c.getString(c.getColumnIndex("ObjectID")));
				// Flags are stored as integers, and only exactly 1 reads as true. Zero, any other
				// number and NULL all read as false.
				inspDetails.setOffline(c.getInt(c.getColumnIndex("IsOffline")) == 1);
				inspDetails.setOfflineModified(c.getInt(c.getColumnIndex("IsOfflineModified")) == 1);
				inspDetails.setForceDownload(c.getInt(c.getColumnIndex("IsForceDownload")) == 1);
				inspDetails.setInspLabel1(c.getString(c.getColumnIndex("Insp_Label1")));
				inspDetails.setInspLabel2(c.getString(c.getColumnIndex("Insp_Label2")));
				inspDetails.setInspLabel3(c.getString(c.getColumnIndex("Insp_Label3")));
				inspDetails.setInspLabel4(c.getString(c.getColumnIndex("Insp_Label4")));
				inspDetails.setLatitude(c.getString(c.getColumnIndex("Latitude")));
				inspDetails.setLongitude(c.getString(c.getColumnIndex("Longitude")));
				inspDetails.setInspectionScore(c.getString(c.getColumnIndex("Insp_Score")));
				inspDetails.setActivityId(c.getLong(c.getColumnIndex("ActivityId")));
				inspDetails.setInspLabel5(c.getString(c.getColumnIndex("Insp_Label5")));
				inspDetails.setInspLabel6(c.getString(c.getColumnIndex("Insp_Label6")));
				inspDetails.setInspLabel7(c.getString(c.getColumnIndex("Insp_Label7")));
				inspDetails.setInspLabel8(c.getString(c.getColumnIndex("Insp_Label8")));
				inspDetails.setActivityProgress(c.getString(c.getColumnIndex("ActivityProgress")));
				inspDetails.setActivityStatus(c.getString(c.getColumnIndex("ActivityStatus")));
				inspDetails.setActivityStatusId(c.getLong(c.getColumnIndex("ActivityStatusID")));
				inspDetails.setParallelExecution(c.getInt(c.getColumnIndex("ParallelExecution")) == 1);
				// IsOfflineCreated is passed on as the raw integer rather than turned into a
				// boolean like the other flags.
				inspDetails.setIsOfflineCreated(c.getInt(c.getColumnIndex("IsOfflineCreated")));
				inspDetails.setProjectId(c.getLong(c.getColumnIndex("ProjectId")));
				inspDetails.setProjectObjectId(c.getLong(c.getColumnIndex("ProjectObjectId")));
				inspDetails.setLocalProjectId(c.getLong(c.getColumnIndex("LocalProjectId")));
				inspDetails.setBpmDefId(c.getLong(c.getColumnIndex("BpmDefId")));
				inspDetails.setMyTask(c.getInt(c.getColumnIndex("IsMyTask")) == 1);
				inspDetails.setSiteWalk(c.getInt(c.getColumnIndex("IsSiteWalk")) == 1);
				inspDetails.setLabel1SI(c.getString(c.getColumnIndex("Label1SI")));
				inspDetails.setStatusDescriptionSI(c.getString(c.getColumnIndex("StatusDescriptionSI")));
				inspDetails.setGroupCodeSI(c.getString(c.getColumnIndex("GroupCodeSI")));
				inspDetails.setGroupDescriptionSI(c.getString(c.getColumnIndex("GroupDescriptionSI")));
				inspDetails.setStatusIdSI(c.getInt(c.getColumnIndex("StatusIdSI")));

				inspDetails.setShowAlternateText(c.getInt(c.getColumnIndex("isShowAlternateText")) == 1);
				inspDetails.setSubInsp(c.getInt(c.getColumnIndex("IsSubInsp")) == 1);
				inspDetails.setWbsSelectedParentString(c.getString(c.getColumnIndex("SelectedWBSParentString")));
				inspDetails.setWbsSelectedString(c.getString(c.getColumnIndex("SelectedWBSString")));
				inspDetails.setImageUrl(c.getString(c.getColumnIndex("ImageUrl")));
				inspDetails.setBitmapImage(c.getString(c.getColumnIndex("ImageBitmap")));
				inspDetails.setParentWBSName(c.getString(c.getColumnIndex("ParentWbsName")));
				// The item is added to the list before its remaining setters run. The list holds
				// the same reference, so those later values still appear in the returned item.
				mLstDownloadedInspection.add(inspDetails);
				inspDetails.setBulk(c.getInt(c.getColumnIndex("IsBulk")) == 1);

				inspDetails.setIsShowInspectionSummary(c.getInt(c.getColumnIndex("ShowInspectionSummary")) == 1);
				inspDetails.setIsShowRecomendation(c.getInt(c.getColumnIndex("ShowRecomendation")) == 1);
				inspDetails.setIsShowTimeSummary(c.getInt(c.getColumnIndex("ShowTimeSummary")) == 1);
				inspDetails.setShowResult(c.getInt(c.getColumnIndex("ShowResult")) == 1);
				inspDetails.setIsAllowShareReport(c.getInt(c.getColumnIndex("isAllowShareReport")) == 1);

				inspDetails.setChecklistName(c.getString(c.getColumnIndex("CheckListName")));
				inspDetails.setObjectAddress(c.getString(c.getColumnIndex("ObjectAddress")));
				inspDetails.setAssertNumber(c.getString(c.getColumnIndex("AssertNumber")));
				inspDetails.setStatusColor(c.getString(c.getColumnIndex("StatusColorCode")));
				inspDetails.setCloneInspection(c.getInt(c.getColumnIndex("IsCloneInspection")) == 1);

				inspDetails.setReInspection(c.getInt(c.getColumnIndex("IsReInspection")) == 1);
				inspDetails.setShowActivityComments(c.getInt(c.getColumnIndex("IsShowActivityComments")) == 1);
			}
		} catch (Exception e) {
			// The exception message is shown as a short toast, so this must run on a thread that
			// can show a Toast. Rows read before the failure are still returned, so a partial list
			// is possible.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		} finally {
			if(c != null) {
				c.close();
			}
		}
		return mLstDownloadedInspection;
	}


	/**
	 * Get the deleted execution details list
	 * @param scheduleId : Schedule Id
	 * @return : Execution detail List
	 */
	public List<ExecutionDetails> getDeletedExecutionDetailsList(long scheduleId,long localScheduleId) {
		List<ExecutionDetails> mLstExeDetails = new ArrayList<>();
		Cursor c = null;
		try {

			String[] cols = new String[] {	"_id",
					"ScheduleID",
					"LocalId",
					"ExecutionId", "ExecutionDetailsID",
					"AnswerId", "ParentID", "Observation", "IsDeleted",
					"HasImages", "HasBOM", "IsChanged",
					"AnswerDesc", "IsDisagreeResponse", "TaskCount",
					"ShowAttachment", "ScaleValue", "IsSlider", "IsRepeatQuestion", "RepeatOrder", "RepeatQuestionId",
					"FreeText", "AlternateText", "isAlternateTextChanged", "IsObservationChanged", "Latitude", "Longitude", "RepeatLevelId", "RepeatLevelOrder","FormulaResultValue", "FormulaResultHeader" };
			c = database.query("PI_ChecklistExecutionDetails", cols, "ScheduleID = " + scheduleId +" AND IsDeleted = 1", null, null, null, null);
			while (c.moveToNext()) {

				// One object is built per deleted row. IsDeleted is still read from the row, so it
				// is always true here.
				ExecutionDetails exeDetails = new ExecutionDetails();
				exeDetails.setId(c.getLong(c.getColumnIndex("_id")));
				// The result carries the localScheduleId passed in, not the ScheduleID column used
				// in the filter. Callers get local ids back even though the rows were selected by
				// server id.
				exeDetails.setScheduleId(localScheduleId);
				exeDetails.setExecutionId(c.getLong(c.getColumnIndex("ExecutionId")));
				exeDetails.setLocalDetailsId(c.getString(c.getColumnIndex("LocalId")));
				exeDetails.setExecutionDetailsId(c.getLong(c.getColumnIndex("ExecutionDetailsID")));
				exeDetails.setAnswerId(c.getInt(c.getColumnIndex("AnswerId")));
				exeDetails.setParentId(c.getInt(c.getColumnIndex("ParentID")));
				exeDetails.setObservation(c.getString(c.getColumnIndex("Observation")));
				exeDetails.setDeleted(c.getInt(c.getColumnIndex("IsDeleted")) == 1);
				exeDetails.setHasImages(c.getInt(c.getColumnIndex("HasImages")) == 1);
				exeDetails.setChanged(c.getInt(c.getColumnIndex("IsChanged")) == 1);
				exeDetails.setHasBOM(c.getInt(c.getColumnIndex("HasBOM")) == 1);
				exeDetails.setIsDisagreeResponse(c.getInt(c.getColumnIndex("IsDisagreeResponse")) == 1);
				exeDetails.setTaskCount(c.getInt(c.getColumnIndex("TaskCount")));
				exeDetails.setShowAttached(c.getInt(c.getColumnIndex("ShowAttachment")) == 1);
				// Unlike the other reads, getColumnIndexOrThrow fails with
				// IllegalArgumentException when the column is absent, rather than returning -1.
				exeDetails.setScaleValue(c.getDouble(c.getColumnIndexOrThrow("ScaleValue")));
				exeDetails.setIsSlider(c.getInt(c.getColumnIndex("IsSlider")));
				exeDetails.setRepeatQuestion(c.getInt(c.getColumnIndex("IsRepeatQuestion")) == 1); //Repeat question
				exeDetails.setRepeatOrder(c.getInt(c.getColumnIndex("RepeatOrder"))); // Repeat order
				exeDetails.setRepeatQuestionId(c.getString(c.getColumnIndex("RepeatQuestionId"))); // Repeat question Id
				exeDetails.setDbFreeText(c.getString(c.getColumnIndex("FreeText")));
				exeDetails.setObservationChanged(c.getInt(c.getColumnIndex("IsObservationChanged")) == 1);
				exeDetails.setAlternateText(c.getString(c.getColumnIndex("AlternateText")));
				exeDetails.setAlternateTextChanged(c.getInt(c.getColumnIndex("isAlternateTextChanged")) == 1);
				// Latitude and Longitude are stored as text and parsed here. A null or non-numeric
				// value throws, which ends the loop at that row and goes to the toast. Rows read
				// before it are still returned.
				exeDetails.setLatitude(Double.parseDouble(c.getString(c.getColumnIndex("Latitude"))));
				exeDetails.setLongitude(Double.parseDouble(c.getString(c.getColumnIndex("Longitude"))));
				exeDetails.setRepeatLevelId(c.getString(c.getColumnIndex("RepeatLevelId")));
				exeDetails.setRepeatLevelOrder(c.getInt(c.getColumnIndex("RepeatLevelOrder")));
				exeDetails.setFormulaResultValue(c.getString(c.getColumnIndex("FormulaResultValue")));
				exeDetails.setFormulaResultHeader(c.getInt(c.getColumnIndex("FormulaResultHeader")));

				mLstExeDetails.add(exeDetails);
			}
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		} finally {
			if(c != null) {
				c.close();
			}
		}
		return mLstExeDetails;
	}

	/**
	 * Returns the list of synced and deleted execution images based on schedule Id
	 * @param scheduleId
	 * @return
	 */
	public List<ExecutionImages> getDeletedExecutionImages(long scheduleId) {
	// The list is empty when nothing matches or the query fails before the first row.
	List<ExecutionImages> lstExecImages = new ArrayList<>();
		Cursor c = null;
		try {
			
			String[] cols = new String[] {
					"_id",
					"ScheduleID",
					"ID_PI_ChecklistExecutionDetails",
					"ImageName",
					"ImageBase64String", "IsSync",
					"IsDeleted", "LocalId",
					"IsResponseImage", "Latitude",
					"Longitude" , "VideoPath"} ;
			// Only images that are both synced and deleted are returned. Deleted images with
			// IsSync = 0 are left out.
			c = database.query("PI_ChecklistExecutionImages", cols, "ScheduleID = " + scheduleId + " AND IsSync = 1 AND IsDeleted = 1 ", null, null, null, null);
			
		 while (c.moveToNext()) {

		lstExecImages.add(setExecImgValues(c));
		 }
		}
		catch(Exception e) {
			a.Q0(e, context, 0);
		} finally {
			if(c != null) {
				c.close();
			}
		}
		return lstExecImages;
	}

	/**
	 * Gets employee
	 * @param employeeId
	 * @return
	 */
	public String getEmployeeName(long employeeId) {
		// This stays null unless at least one row is read.
		String mEmployee = null;
		Cursor c = null;
	try {
			String[] cols = new String[] {
					"_id",
					"UserGroupId",
					"Description",
					"EmployeeId",
					"EmployeeName"};
			// EmployeeId is compared against a quoted value. If several rows match, the name from
			// the last row wins. The method returns null when nothing matches or the query fails.
			c = database.query("PI_UserGroupUser", cols, "EmployeeId = '"+employeeId+"'", null, null, null, null);
			while (c.moveToNext()) {
				mEmployee = c.getString(c.getColumnIndex("EmployeeName"));
			}
		}
		catch(Exception e) {
			Toast.makeText(context, e.getMessage(),Toast.LENGTH_SHORT).show();
		} finally {
			if(c != null) {
				c.close();
			}
		}
		return mEmployee;
	}

	/**
	 * Gets Enterprise details
	 * @return : List of Enterprise
	 */
	@SuppressLint("Range")
	public List<Enterprise> getEnterpriseList() {
		// EnterpriseId is read as an int, so values beyond the int range do not fit.
		List<Enterprise> mLstEnt = new ArrayList<>();
		Cursor c = null;
		try {

			String[] cols = new String[] {
					"EnterpriseId",
					"EnterpriseDesc"};

			// There is no selection, so every enterprise row is returned. The result is an empty
			// list when the table is empty.
			c = database.query("PI_Enterprise", cols, null, null, null, null, null);
			while (c.moveToNext()) {
				Enterprise enterprise = new Enterprise();
				enterprise.setEnterpriseId(c.getInt(c.getColumnIndex("EnterpriseId")));
				enterprise.setDescription(c.getString(c.getColumnIndex("EnterpriseDesc")));
				mLstEnt.add(enterprise);
			}
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		} finally {
			if(c != null) {
				c.close();
			}
		}

		return mLstEnt;
	}

	/**
	 * Looks up one formula result by schedule, checklist config, formula config, repeat order and
	 * repeat level order. It returns null when no row matches or the query fails.
	 */
	public ExecutionFormulaDetails getExeFormulaByFormula(String scheduleID, int formulaConfigId, int checklistConfigId, int repeatOrder, int repeatLevelOrder) {
		ExecutionFormulaDetails executionFormulaDetails = null;
		Cursor c = null;
		try {

			String[] cols = new String[] {
					"_id",
					"formulaResultHeader",
					"formulaConfigID",
					"FormulaValues",
					"RepeatOrder","RepeatLevelOrder","RepeatLevelId",
					"formulaAnsConfigId","ChecklistConfigID","TempFormulaValues"};
			// The schedule id is bound as an argument; String.valueOf keeps the "null" text a concatenation would give
			c = database.query("PI_ExecutionformulaTable", cols, "ScheduleID = ? AND ChecklistConfigID = '"+checklistConfigId+
					"' AND formulaConfigID = '"+formulaConfigId+"' AND "+
					"RepeatOrder = '"+repeatOrder+"' AND RepeatLevelOrder"+
					" = '"+repeatLevelOrder+"'", new String[] {String.valueOf(scheduleID)}, null, null, null);



			// The loop body runs at most once because of the break at its end.
			if(c != null)
				while (c.moveToNext()) {
					executionFormulaDetails = new ExecutionFormulaDetails();
					executionFormulaDetails.setFormulaResultHeaderId(c.getInt(c.getColumnIndex("formulaResultHeader")));
					executionFormulaDetails.setFormulaConfigId(c.getInt(c.getColumnIndex("formulaConfigID")));
					executionFormulaDetails.setFormulaValue(c.getString(c.getColumnIndex("FormulaValues")));
					executionFormulaDetails.setTempFormulaValue(c.getString(c.getColumnIndex("TempFormulaValues")));
					executionFormulaDetails.setFormulaAnswerConfigId(c.getString(c.getColumnIndex("formulaAnsConfigId")));
					executionFormulaDetails.setRepeatOrder(c.getInt(c.getColumnIndex("RepeatOrder")));
					executionFormulaDetails.setRepeatLevelOrder(c.getInt(c.getColumnIndex("RepeatLevelOrder")));
					executionFormulaDetails.setRepeatLevelOrder(c.getInt(c.getColumnIndex("RepeatLevelOrder")));
					executionFormulaDetails.setChecklistConfigId(c.getInt(c.getColumnIndex("ChecklistConfigID")));

					// Only the first matching row is used. Any further rows for the same five keys
					// are ignored, and the order between them is whatever SQLite returns.
					break;
				}
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		} finally {
			if(c != null) {
				c.close();
			}
		}
		return executionFormulaDetails;
	}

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

    public ExecutionImages getExecutionImage(long checkListID, String scheduleId) {
        ExecutionImages executionImage = null;
        Cursor cursor = null;
        try {
            final String SELECT_COLUMNS[] = new String[]{"_id", "ScheduleID", "ID_PI_ChecklistExecutionDetails", "ImageName", "ImageBase64String", "IsSync", "IsDeleted", "VideoPath", "LocalId", "IsResponseImage", "Latitude", "Longitude"};
            // The checkListID argument is matched against the ScheduleID column, and scheduleId
            // against LocalId. Only images flagged as response images are read.
            final String WHERE = "ScheduleID = " + checkListID + " AND LocalId = ? AND IsResponseImage = 1";
            // String.valueOf turns a null scheduleId into the text "null". That binds without
            // error and matches only rows whose LocalId holds that text. The same applies to the
            // other queries that bind through String.valueOf.
            cursor = database.query("PI_ChecklistExecutionImages", SELECT_COLUMNS, WHERE, new String[]{String.valueOf(scheduleId)}, null, null, null);
            // Each matching row replaces the previous object, so the last row returned wins. With
            // no match the method returns null.
            while (cursor.moveToNext()) {
                executionImage = new ExecutionImages();
                executionImage.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                executionImage.setInspectionID(cursor.getLong(cursor.getColumnIndex("ScheduleID")));
                executionImage.setID_ExecutionDetails(cursor.getLong(cursor.getColumnIndex("ID_PI_ChecklistExecutionDetails")));
                executionImage.setImageName(cursor.getString(cursor.getColumnIndex("ImageName")));
                executionImage.setImageBase64String(cursor.getString(cursor.getColumnIndex("ImageBase64String")));
                // Only the stored value 1 reads as true; 0, NULL or any other number reads as
                // false.
                executionImage.setSync(cursor.getInt(cursor.getColumnIndex("IsSync")) == 1);
                executionImage.setDeleted(cursor.getInt(cursor.getColumnIndex("IsDeleted")) == 1);
                executionImage.setLocalDetailsId(cursor.getString(cursor.getColumnIndex("LocalId")));
                executionImage.setResponseImage(cursor.getInt(cursor.getColumnIndex("IsResponseImage")) == 1);
                // A null or non-numeric Latitude or Longitude throws here. The catch then returns
                // the object built so far, with the fields after this line left unset.
                executionImage.setLatitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Latitude"))));
                executionImage.setLongitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Longitude"))));
                executionImage.setVideoPath(cursor.getString(cursor.getColumnIndex("VideoPath")));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return executionImage;
    }

    /**
     * Returns every stored image row with no filter: deleted, synced and non-response images are
     * all included. The list is empty when the table has no rows. On error it holds the rows read
     * before the failure.
     */
    public List<ExecutionImages> getExecutionImageAll() {
        List<ExecutionImages> executionImagesList = new ArrayList<>();
        Cursor cursor = null;
        try {
            final String SELECT_COLUMNS[] = new String[]{"_id", "ScheduleID", "ID_PI_ChecklistExecutionDetails", "ImageName", "ImageBase64String", "IsSync", "IsDeleted", "LocalId", "IsResponseImage", "Latitude", "Longitude", "VideoPath"};
            cursor = database.query("PI_ChecklistExecutionImages", SELECT_COLUMNS, null, null, null, null, null);
            while (cursor.moveToNext()) {
                executionImagesList.add(setExecImgValues(cursor));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return executionImagesList;
    }

    /**
     * Like getExecutionImage but without the ScheduleID condition. Deleted images still match. The
     * last matching row is returned, or null when none match.
     */
    public ExecutionImages getExecutionImages(String scheduleId) {
        ExecutionImages executionImage = null;
        Cursor cursor = null;
        try {
            final String SELECT_COLUMNS[] = new String[]{"_id", "ScheduleID", "ID_PI_ChecklistExecutionDetails", "ImageName", "ImageBase64String", "IsSync", "IsDeleted", "LocalId", "IsResponseImage", "Latitude", "Longitude", "VideoPath"};
            final String WHERE = "LocalId = ? AND IsResponseImage = 1";
            cursor = database.query("PI_ChecklistExecutionImages", SELECT_COLUMNS, WHERE, new String[]{String.valueOf(scheduleId)}, null, null, null);
            while (cursor.moveToNext()) {
                executionImage = setExecImgValues(cursor);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return executionImage;
    }

    /**
     * Unlike getExecutionImages, this excludes deleted images and keeps every match in cursor
     * order. It never returns null; the list is empty when nothing matches.
     */
    public List<ExecutionImages> getExecutionImagesList(String scheduleId) {
        List<ExecutionImages> executionImagesList = new ArrayList<>();
        Cursor cursor = null;
        try {
            final String SELECT_COLUMNS[] = new String[]{"_id", "ScheduleID", "ID_PI_ChecklistExecutionDetails", "ImageName", "ImageBase64String", "IsSync", "IsDeleted", "LocalId", "IsResponseImage", "Latitude", "Longitude", "VideoPath"};
            final String WHERE = "LocalId = ? AND IsResponseImage = 1 AND IsDeleted = 0";
            cursor = database.query("PI_ChecklistExecutionImages", SELECT_COLUMNS, WHERE, new String[]{String.valueOf(scheduleId)}, null, null, null);
            while (cursor.moveToNext()) {
                executionImagesList.add(setExecImgValues(cursor));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return executionImagesList;
    }

    /**
     * Returns one Inspection per local schedule in the given local project. The list is empty when
     * nothing matches. On error it holds the inspections read before the failure.
     */
    public List<Inspection> getInspectionDetailListWithLocalProjectId(long projectId) {

        List<Inspection> listChecklist = new ArrayList<>();
        Cursor cursor = null;
        try {
            final String SELECT_COLUMNS[] = new String[]{
                    "ScheduleID",
                    "ExecutionId",
                    "ProductID",
                    "ChecklistID",
                    "ScheduleCode",
                    "EntityId",
                    "StatusID",
                    "ObjectID",
                    "IsOffline",
                    "IsOfflineModified",
                    "Insp_Label1",
                    "Insp_Label2",
                    "Insp_Label3",
                    "Insp_Label4",
                    "Latitude",
                    "Longitude",
                    "Insp_Score",
                    "ActivityId",
                    "IsOfflineCreated",
                    "LocalScheduleID",
                    "LocalProjectId",
                    "Insp_Label5",
                    "Insp_Label6",
                    "Insp_Label7",
                    "Insp_Label8",
                    "ActivityProgress",
                    "ActivityStatus",
                    "ActivityStatusID",
                    "ParallelExecution",
                    "LocalScheduleID",
                    "LocalProjectId",
                    "ProjectId",
                    "BpmDefId",
                    "IsMyTask",
                    "IsForceDownload",
                    "EntityId",
                    "IsSiteWalk",
                    "Label1SI",
                    "ProjectObjectId",
                    "StatusDescriptionSI",
                    "GroupCodeSI",
                    "GroupDescriptionSI",
                    "StatusIdSI",
                    "isShowAlternateText",
                    "CheckListName",
                    "AssertNumber",
                    "ObjectAddress",
                    "IsSubInsp",
                    "SelectedWBSParentString",
                    "SelectedWBSString",
                    "ImageUrl",
                    "ImageBitmap",
                    "IsBulk",
                    "ParentWbsName",
                    "ShowTimeSummary",
                    "ShowInspectionSummary",
                    "ShowRecomendation",
                    "isAllowShareReport",
                    "ShowResult",
                    "ShowInspectionDetails",
                    "IsCloneInspection",
                    "IsReInspection",
                    "IsShowActivityComments"
            };

            // projectId is a long, so concatenating it yields plain digits with no quoting needed.
            final String WHERE = "LocalProjectId = " + projectId;
            // Grouping on LocalScheduleID returns one row per local schedule. Every other selected
            // column is not aggregated, so SQLite takes its value from an arbitrary row of that
            // group. Where several rows share a LocalScheduleID, the fields read below need not
            // come from the same stored row.
            final String GROUP_BY = "LocalScheduleID";
            cursor = database.query("PI_InspectionDetails", SELECT_COLUMNS, WHERE, null, GROUP_BY, null, null);
            while (cursor.moveToNext()) {
                Inspection checklist = new Inspection();
                checklist.setInspectionID(cursor.getString(cursor.getColumnIndex("ScheduleID")));
                checklist.setExecutionID(cursor.getString(cursor.getColumnIndex("ExecutionId")));
                checklist.setProductID(cursor.getInt(cursor.getColumnIndex("ProductID")));
                checklist.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
                checklist.setChecklistID(cursor.getString(cursor.getColumnIndex("ChecklistID")));
                checklist.setInspectionCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));
                checklist.setStatusId(cursor.getString(cursor.getColumnIndex("StatusID")));
                checklist.setObjectID(cursor.getString(cursor.getColumnIndex("ObjectID")));
                checklist.setOffline(cursor.getInt(cursor.getColumnIndex("IsOffline")) == 1);
                checklist.setOfflineModified(cursor.getInt(cursor.getColumnIndex("IsOfflineModified")) == 1);
                checklist.setForceDownload(cursor.getInt(cursor.getColumnIndex("IsForceDownload")) == 1);
                checklist.setInspLabel1(cursor.getString(cursor.getColumnIndex("Insp_Label1")));
                checklist.setInspLabel2(cursor.getString(cursor.getColumnIndex("Insp_Label2")));
                checklist.setInspLabel3(cursor.getString(cursor.getColumnIndex("Insp_Label3")));
                checklist.setInspLabel4(cursor.getString(cursor.getColumnIndex("Insp_Label4")));
                checklist.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
                checklist.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
                checklist.setInspectionScore(cursor.getString(cursor.getColumnIndex("Insp_Score")));
                checklist.setActivityId(cursor.getLong(cursor.getColumnIndex("ActivityId")));
                checklist.setInspLabel5(cursor.getString(cursor.getColumnIndex("Insp_Label5")));
                checklist.setInspLabel6(cursor.getString(cursor.getColumnIndex("Insp_Label6")));
                checklist.setInspLabel7(cursor.getString(cursor.getColumnIndex("Insp_Label7")));
                checklist.setInspLabel8(cursor.getString(cursor.getColumnIndex("Insp_Label8")));
                checklist.setActivityProgress(cursor.getString(cursor.getColumnIndex("ActivityProgress")));
                checklist.setActivityStatus(cursor.getString(cursor.getColumnIndex("ActivityStatus")));
                checklist.setActivityStatusId(cursor.getLong(cursor.getColumnIndex("ActivityStatusID")));
                checklist.setParallelExecution(cursor.getInt(cursor.getColumnIndex("ParallelExecution")) == 1);
                checklist.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
                checklist.setProjectObjectId(cursor.getLong(cursor.getColumnIndex("ProjectObjectId")));
                checklist.setBpmDefId(cursor.getLong(cursor.getColumnIndex("BpmDefId")));
                checklist.setMyTask(cursor.getInt(cursor.getColumnIndex("IsMyTask")) == 1);
                // EntityId is read again here with the same value as above; the later call leaves
                // the field unchanged.
                checklist.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
                checklist.setIsOfflineCreated(cursor.getInt(cursor.getColumnIndex("IsOfflineCreated")));
                checklist.setLocalProjectId(cursor.getLong(cursor.getColumnIndex("LocalProjectId")));
                checklist.setLocalScheduleId(cursor.getLong(cursor.getColumnIndex("LocalScheduleID")));
                checklist.setSiteWalk(cursor.getInt(cursor.getColumnIndex("IsSiteWalk")) == 1);
                checklist.setLabel1SI(cursor.getString(cursor.getColumnIndex("Label1SI")));
                checklist.setStatusDescriptionSI(cursor.getString(cursor.getColumnIndex("StatusDescriptionSI")));
                checklist.setGroupCodeSI(cursor.getString(cursor.getColumnIndex("GroupCodeSI")));
                checklist.setGroupDescriptionSI(cursor.getString(cursor.getColumnIndex("GroupDescriptionSI")));
                checklist.setStatusIdSI(cursor.getInt(cursor.getColumnIndex("StatusIdSI")));
                checklist.setShowAlternateText(cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1);
                checklist.setSubInsp(cursor.getInt(cursor.getColumnIndex("IsSubInsp")) == 1);
                checklist.setWbsSelectedParentString(cursor.getString(cursor.getColumnIndex("SelectedWBSParentString")));
                checklist.setWbsSelectedString(cursor.getString(cursor.getColumnIndex("SelectedWBSString")));
                checklist.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                checklist.setBitmapImage(cursor.getString(cursor.getColumnIndex("ImageBitmap")));
                checklist.setBulk(cursor.getInt(cursor.getColumnIndex("IsBulk")) == 1);
                checklist.setParentWBSName(cursor.getString(cursor.getColumnIndex("ParentWbsName")));
                checklist.setIsShowInspectionSummary(cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary")) == 1);
                checklist.setIsShowRecomendation(cursor.getInt(cursor.getColumnIndex("ShowRecomendation")) == 1);
                checklist.setIsShowTimeSummary(cursor.getInt(cursor.getColumnIndex("ShowTimeSummary")) == 1);
                checklist.setShowResult(cursor.getInt(cursor.getColumnIndex("ShowResult")) == 1);
                checklist.setIsAllowShareReport(cursor.getInt(cursor.getColumnIndex("isAllowShareReport")) == 1);
                checklist.setAssertNumber(cursor.getString(cursor.getColumnIndex("AssertNumber")));
                checklist.setChecklistName(cursor.getString(cursor.getColumnIndex("CheckListName")));
                checklist.setObjectAddress(cursor.getString(cursor.getColumnIndex("ObjectAddress")));
                // This flag is passed as the raw int rather than compared to 1 like the other
                // Show* columns.
                checklist.setShowInspectionDetails(cursor.getInt(cursor.getColumnIndex("ShowInspectionDetails")));
                checklist.setCloneInspection(cursor.getInt(cursor.getColumnIndex("IsCloneInspection")) == 1);
                checklist.setReInspection(cursor.getInt(cursor.getColumnIndex("IsReInspection")) == 1);
                checklist.setShowActivityComments(cursor.getInt(cursor.getColumnIndex("IsShowActivityComments")) == 1);
                listChecklist.add(checklist);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return listChecklist;
    }

    /**
     * Returns the number of deleted-and-synced images stored under localId.
     */
    public long getExecutionImagesLocalAvailable(String localId) {
        try {
            // Counts only images that are both deleted and synced for this LocalId. The
            // parentheses do not change the meaning of the AND chain. On error the count is 0,
            // which reads the same as "none".
            final String WHERE = "LocalId = ? AND (IsDeleted = 1 AND IsSync = 1)";
            return DatabaseUtils.queryNumEntries(database, "PI_ChecklistExecutionImages", WHERE, new String[]{String.valueOf(localId)});
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return 0;
    }


    /**
     * Returns the Base64 text of one non-response image, or null when none matches.
     */
    public String getExecutionImagesString(String localId, long imageId) {
        String imgBase64String = null;

        try {
            final String SELECT_COLUMNS[] = new String[]{"_id", "IsSync", "IsDeleted", "LocalId", "IsResponseImage", "ImageBase64String"};
            // Unlike the other image queries, this one reads non-response images (IsResponseImage
            // = 0). It is also narrowed to a single _id, so it returns that image's Base64 text,
            // or null when the image is absent or deleted.
            final String WHERE = "LocalId = ? AND IsResponseImage = 0 AND IsDeleted = 0 AND _id = " + imageId;
            Cursor cursor = database.query("PI_ChecklistExecutionImages", SELECT_COLUMNS, WHERE, new String[]{String.valueOf(localId)}, null, null, null);
            while (cursor.moveToNext()) {
                imgBase64String = cursor.getString(cursor.getColumnIndex("ImageBase64String"));
            }
            cursor.close();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return imgBase64String;
    }

    /**
     * Returns formula headers for one checklist whose formulaHeaderId equals fieldInputType. The
     * list is empty when none match or on error.
     */
    public List<FormulaHeader> getFormulaheaderList(int fieldInputType, long checklistId) {

        List<FormulaHeader> formulaHeaderList = new ArrayList<>();
        Cursor cursor = null;

        try {
            final String SELECT_COLUMNS[] = new String[]{"_id",
                    "ChecklistId",
                    "formulaHeaderId",
                    "formulaConfigId",
                    "expressionValue",
                    "expressionTypes",
                    "FormulaValues"};

            // SQLite compares column names without regard to case, so "ChecklistID" here and
            // "ChecklistId" in the column list name the same column. The fieldInputType argument
            // is matched against formulaHeaderId.
            final String WHERE = "ChecklistID = " + checklistId + " AND formulaHeaderId = " + fieldInputType;
            cursor = database.query("PI_FormulaHeaderTable", SELECT_COLUMNS, WHERE, null, null, null, null);
            // The null check also stops the loop if the query yields no cursor.
            while (cursor != null && cursor.moveToNext()) {
                FormulaHeader formulaHeader = new FormulaHeader();
                // The ids are read with getInt, so stored values are taken as 32-bit ints.
                formulaHeader.setChecklistId(cursor.getInt(cursor.getColumnIndex("ChecklistId")));
                formulaHeader.setFormulaHeadertId(cursor.getInt(cursor.getColumnIndex("formulaHeaderId")));
                formulaHeader.setFormulaConfigId(cursor.getInt(cursor.getColumnIndex("formulaConfigId")));
                formulaHeader.setExpressionValue(cursor.getString(cursor.getColumnIndex("expressionValue")));
                formulaHeader.setExpressionType(cursor.getString(cursor.getColumnIndex("expressionTypes")));
                formulaHeader.setFormulaValue(cursor.getString(cursor.getColumnIndex("FormulaValues")));
                formulaHeaderList.add(formulaHeader);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return formulaHeaderList;
    }

    /**
     * Returns whether the configuration row with the given ChecklistConfigID is marked free text;
     * see the ordering note on the query below.
     */
    public boolean getFreeTextType(long checkListConfigId) {
        boolean isfreeText = false;
        Cursor cursor = null;
        try {
            final String SELECT_COLUMNS[] = new String[]{"ChecklistID",
                    "ChecklistConfigID",
                    "IsFreeText"};
            final String WHERE = "ChecklistConfigID = " + checkListConfigId;
            // With ascending SortOrder, the row with the highest SortOrder is read last. With no
            // matching configuration the result stays false.
            cursor = database.query("PI_ChecklistConfiguration", SELECT_COLUMNS, WHERE, null, null, null, "SortOrder ASC");
            // the last row decides the result
            while (cursor.moveToNext()) {
                // Any positive IsFreeText counts as true here, while the other readers treat only
                // exactly 1 as true.
                isfreeText = cursor.getInt(cursor.getColumnIndex("IsFreeText")) > 0;
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isfreeText;
    }

    /**
     * Any exception, including one from a column read, is caught below, so the caller gets the
     * rows mapped before the failure and never sees the error. An empty list means either no
     * matching rows or a failure on the first row.
     */
    public List<Inspection> getInspectionDetailList_WithLocalProjectId(long localProjectId) {

        List<Inspection> inspectionsList = new ArrayList<Inspection>();
        Cursor inspectionCursor = null;
        try {
            // The column names must match the PI_InspectionDetails schema exactly, including case
            // and spelling. For example, "ShowRecomendation", "AssertNumber" and
            // "isShowAlternateText" are read by these exact names below.
            String[] columns = new String[]{"ScheduleID", "ExecutionId",
                    "ProductID", "ChecklistID",
                    "ScheduleCode", "StatusID",
                    "ObjectID", "IsOffline",
                    "IsOfflineModified",
                    "Insp_Label1", "Insp_Label2",
                    "Insp_Label3", "Insp_Label4",
                    "Latitude",
                    "Longitude",
                    "Insp_Score",
                    "ActivityId", "IsOfflineCreated",
                    "LocalScheduleID", "LocalProjectId",
                    "Insp_Label5", "Insp_Label6",
                    "Insp_Label7", "Insp_Label8", "EntityId",
                    "ProjectObjectId",
                    "ActivityProgress",
                    "ActivityStatus",
                    "ActivityStatusID",
                    "ParallelExecution",
                    "LocalScheduleID",
                    "LocalProjectId",
                    "ProjectId",
                    "BpmDefId",
                    "IsMyTask",
                    "IsForceDownload",
                    "EntityId",
                    "IsSiteWalk",
                    "Label1SI",
                    "IsSubInsp",
                    "StatusDescriptionSI",
                    "GroupCodeSI",
                    "GroupDescriptionSI",
                    "StatusIdSI",
                    "isShowAlternateText",
                    "SelectedWBSParentString",
                    "SelectedWBSString",
                    "ImageUrl",
                    "ImageBitmap",
                    "IsBulk",
                    "IsParentClone",
                    "CheckListName",
                    "AssertNumber",
                    "ObjectAddress",
                    "ShowTimeSummary",
                    "ShowInspectionSummary",
                    "ShowRecomendation",
                    "isAllowShareReport",
                    "ShowResult",
                    "ShowInspectionDetails",
                    "IsCloneInspection",
                    "IsReInspection",
                    "IsShowActivityComments"};
            // The id is a long and is written directly into the clause, so it needs no quoting.
            // For example, 42 gives "LocalProjectId = 42".
            String where = "LocalProjectId" + " = " + localProjectId;
            inspectionCursor = database.query("PI_InspectionDetails", columns, where, null, null, null, null);
            while (inspectionCursor.moveToNext()) {

                Inspection inNew = new Inspection();
                // Every column read here must appear in the projection array above. A name missing
                // from it gives getColumnIndex -1, the typed getter then throws, and the catch
                // ends the whole loop, dropping this row and all later ones.
                inNew.setInspectionID(inspectionCursor.getString(inspectionCursor.getColumnIndex("ScheduleID")));
                inNew.setExecutionID(inspectionCursor.getString(inspectionCursor.getColumnIndex("ExecutionId")));
                // ProductID is read as an int, unlike the other ids, which are strings or longs.
                inNew.setProductID(inspectionCursor.getInt(inspectionCursor.getColumnIndex("ProductID")));
                inNew.setEntityId(inspectionCursor.getString(inspectionCursor.getColumnIndex("EntityId")));
                inNew.setChecklistID(inspectionCursor.getString(inspectionCursor.getColumnIndex("ChecklistID")));
                inNew.setInspectionCode(inspectionCursor.getString(inspectionCursor.getColumnIndex("ScheduleCode")));
                inNew.setStatusId(inspectionCursor.getString(inspectionCursor.getColumnIndex("StatusID")));
                inNew.setObjectID(inspectionCursor.getString(inspectionCursor.getColumnIndex("ObjectID")));

                // Flags are stored as integers and only the value 1 maps to true. Any other stored
                // value maps to false, including 2 or -1.
                inNew.setOffline(inspectionCursor.getInt(inspectionCursor.getColumnIndex("IsOffline")) == 1);
                inNew.setOfflineModified(inspectionCursor.getInt(inspectionCursor.getColumnIndex("IsOfflineModified")) == 1);
                inNew.setForceDownload(inspectionCursor.getInt(inspectionCursor.getColumnIndex("IsForceDownload")) == 1);

                inNew.setInspLabel1(inspectionCursor.getString(inspectionCursor.getColumnIndex("Insp_Label1")));
                inNew.setInspLabel2(inspectionCursor.getString(inspectionCursor.getColumnIndex("Insp_Label2")));
                inNew.setInspLabel3(inspectionCursor.getString(inspectionCursor.getColumnIndex("Insp_Label3")));
                inNew.setInspLabel4(inspectionCursor.getString(inspectionCursor.getColumnIndex("Insp_Label4")));

                // Latitude and longitude are kept as the stored text, not parsed, so formatting
                // and empty values pass through unchanged.
                inNew.setLatitude(inspectionCursor.getString(inspectionCursor.getColumnIndex("Latitude")));
                inNew.setLongitude(inspectionCursor.getString(inspectionCursor.getColumnIndex("Longitude")));
                inNew.setInspectionScore(inspectionCursor.getString(inspectionCursor.getColumnIndex("Insp_Score")));

                // ActivityId and the other id columns are read as long to match the long fields on
                // Inspection. Reading them with getInt would cut off values above the int range.
                inNew.setActivityId(inspectionCursor.getLong(inspectionCursor.getColumnIndex("ActivityId")));
                inNew.setInspLabel5(inspectionCursor.getString(inspectionCursor.getColumnIndex("Insp_Label5")));
                inNew.setInspLabel6(inspectionCursor.getString(inspectionCursor.getColumnIndex("Insp_Label6")));
                inNew.setInspLabel7(inspectionCursor.getString(inspectionCursor.getColumnIndex("Insp_Label7")));
                inNew.setInspLabel8(inspectionCursor.getString(inspectionCursor.getColumnIndex("Insp_Label8")));
                inNew.setActivityProgress(inspectionCursor.getString(inspectionCursor.getColumnIndex("ActivityProgress")));
                inNew.setActivityStatus(inspectionCursor.getString(inspectionCursor.getColumnIndex("ActivityStatus")));
                inNew.setActivityStatusId(inspectionCursor.getLong(inspectionCursor.getColumnIndex("ActivityStatusID")));
                inNew.setParallelExecution(inspectionCursor.getInt(inspectionCursor.getColumnIndex("ParallelExecution")) == 1);
                inNew.setProjectId(inspectionCursor.getLong(inspectionCursor.getColumnIndex("ProjectId")));
                inNew.setProjectObjectId(inspectionCursor.getLong(inspectionCursor.getColumnIndex("ProjectObjectId")));
                inNew.setBpmDefId(inspectionCursor.getLong(inspectionCursor.getColumnIndex("BpmDefId")));
                inNew.setMyTask(inspectionCursor.getInt(inspectionCursor.getColumnIndex("IsMyTask")) == 1);
                inNew.setEntityId(inspectionCursor.getString(inspectionCursor.getColumnIndex("EntityId")));

				// IsOfflineCreated is passed through as the raw integer, unlike the flags around
				// it, so values other than 0 and 1 reach the model unchanged.
				inNew.setIsOfflineCreated(inspectionCursor.getInt(inspectionCursor.getColumnIndex("IsOfflineCreated")));
				inNew.setLocalProjectId(inspectionCursor.getLong(inspectionCursor.getColumnIndex("LocalProjectId")));
				inNew.setLocalScheduleId(inspectionCursor.getLong(inspectionCursor.getColumnIndex("LocalScheduleID")));
				inNew.setSiteWalk(inspectionCursor.getInt(inspectionCursor.getColumnIndex("IsSiteWalk")) == 1);

				inNew.setLabel1SI(inspectionCursor.getString(inspectionCursor.getColumnIndex("Label1SI")));
				inNew.setStatusDescriptionSI(inspectionCursor.getString(inspectionCursor.getColumnIndex("StatusDescriptionSI")));
				inNew.setGroupCodeSI(inspectionCursor.getString(inspectionCursor.getColumnIndex("GroupCodeSI")));
				inNew.setGroupDescriptionSI(inspectionCursor.getString(inspectionCursor.getColumnIndex("GroupDescriptionSI")));
				inNew.setStatusIdSI(inspectionCursor.getInt(inspectionCursor.getColumnIndex("StatusIdSI")));
				inNew.setShowAlternateText(inspectionCursor.getInt(inspectionCursor.getColumnIndex("isShowAlternateText")) == 1);
				inNew.setSubInsp(inspectionCursor.getInt(inspectionCursor.getColumnIndex("IsSubInsp")) == 1);

                 inNew.setWbsSelectedParentString(inspectionCursor.getString(inspectionCursor.getColumnIndex("SelectedWBSParentString")));
                inNew.setWbsSelectedString(inspectionCursor.getString(inspectionCursor.getColumnIndex("SelectedWBSString")));
                inNew.setImageUrl(inspectionCursor.getString(inspectionCursor.getColumnIndex("ImageUrl")));
                // ImageBitmap is read as a string, so the column holds a text form of the image,
                // not a blob.
                inNew.setBitmapImage(inspectionCursor.getString(inspectionCursor.getColumnIndex("ImageBitmap")));
                inNew.setBulk(inspectionCursor.getInt(inspectionCursor.getColumnIndex("IsBulk")) == 1);
                inNew.setParentClone(inspectionCursor.getInt(inspectionCursor.getColumnIndex("IsParentClone")) == 1);
                inNew.setIsShowInspectionSummary(inspectionCursor.getInt(inspectionCursor.getColumnIndex("ShowInspectionSummary")) == 1);

                inNew.setIsShowRecomendation(inspectionCursor.getInt(inspectionCursor.getColumnIndex("ShowRecomendation")) == 1);
                inNew.setIsShowTimeSummary(inspectionCursor.getInt(inspectionCursor.getColumnIndex("ShowTimeSummary")) == 1);
                inNew.setShowResult(inspectionCursor.getInt(inspectionCursor.getColumnIndex("ShowResult")) == 1);
                inNew.setIsAllowShareReport(inspectionCursor.getInt(inspectionCursor.getColumnIndex("isAllowShareReport")) == 1);

                inNew.setAssertNumber(inspectionCursor.getString(inspectionCursor.getColumnIndex("AssertNumber")));

                inNew.setChecklistName(inspectionCursor.getString(inspectionCursor.getColumnIndex("CheckListName")));
                inNew.setObjectAddress(inspectionCursor.getString(inspectionCursor.getColumnIndex("ObjectAddress")));
                // ShowInspectionDetails is also passed as a raw integer, not compared with 1, so
                // it follows a different rule from the other Show flags.
                inNew.setShowInspectionDetails(inspectionCursor.getInt(inspectionCursor.getColumnIndex("ShowInspectionDetails")));
                inNew.setCloneInspection(inspectionCursor.getInt(inspectionCursor.getColumnIndex("IsCloneInspection")) == 1);
                inNew.setReInspection(inspectionCursor.getInt(inspectionCursor.getColumnIndex("IsReInspection")) == 1);
                inNew.setShowActivityComments(inspectionCursor.getInt(inspectionCursor.getColumnIndex("IsShowActivityComments")) == 1);
                inspectionsList.add(inNew);
            }
        } catch (Exception ex) {
            // Reports the failure to the user instead of rethrowing, so callers must treat an
            // empty or short list as a possible error. This needs a non-null context.
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            // The cursor stays null if the query call itself threw, for example when the database
            // field is unset, so the null check keeps the finally block from throwing.
            if (inspectionCursor != null) {
                inspectionCursor.close();
            }
        }
        // Never null. At worst this returns an empty list.
        return inspectionsList;

    }

	 /**
	  * Returns null when no row has this LocalScheduleID, and also when the query itself fails. If
	  * several rows match, the loop overwrites the result each time, so the last row read is the
	  * one returned.
	  */
	 public Inspection getInspectionDetailWithInspectionId(long localScheduleId) {
	        Cursor riCursor = null;
	        Inspection resultInspection = null;
	        try {
	            // This list is kept separately from the one in the list method, so a column added
	            // to the table has to be added to both lists and both mapping blocks.
	            String[] columns = new String[]{"ScheduleID", "ExecutionId",
	                    "ProductID", "ChecklistID",
	                    "ScheduleCode", "EntityId",
	                    "StatusID",
	                    "ObjectID",
	                    "IsOffline", "IsOfflineModified",
	                    "Insp_Label1", "Insp_Label2",
	                    "Insp_Label3", "Insp_Label4",
	                    "Latitude", "Longitude", "Insp_Score",
	                    "ActivityId",
	                    "LocalScheduleID", "LocalProjectId",
	                    "Insp_Label5", "Insp_Label6",
	                    "Insp_Label7",
	                    "Insp_Label8",
	                    "ActivityProgress",
	                    "ActivityStatus",
	                    "ActivityStatusID",
	                    "ParallelExecution",
	                    "ProjectId",
	                    "BpmDefId",
	                    "IsMyTask",
	                    "IsForceDownload",
	                    "EntityId",
	                    "IsSiteWalk",
	                    "Label1SI",
	                    "ProjectObjectId",
	                    "StatusDescriptionSI",
	                    "GroupCodeSI",
	                    "GroupDescriptionSI",
	                    "StatusIdSI",
	                    "isShowAlternateText",
	                    "IsSubInsp",
	                    "IsOfflineCreated",
	                    "SelectedWBSParentString",
	                    "SelectedWBSString",
	                    "ImageUrl",
	                    "ImageBitmap",
	                    "IsBulk",
	                    "CheckListName",
	                    "AssertNumber",
	                    "ObjectAddress",
	                    "ShowTimeSummary",
	                    "ShowInspectionSummary",
	                    "ShowRecomendation",
	                    "isAllowShareReport",
	                    "ShowResult",
	                    "IsCloneInspection",
	                    "IsReInspection",
	                    "IsShowActivityComments"};
	            // The id is written directly into the clause. For example, 7 gives
	            // "LocalScheduleID = 7", and the query matches that local row only.
	            String where = "LocalScheduleID" + " = " + localScheduleId;
	            riCursor = database.query("PI_InspectionDetails", columns, where, null, null, null, null);
	            while (riCursor.moveToNext()) {
	            	// The object is assigned before its fields are filled, so if a read later in
	            	// this row throws, the caller gets a partly filled Inspection rather than
	            	// null.
	            	resultInspection = new Inspection();
	            	// Every column read here must be in this method's projection array. It omits
	            	// IsParentClone and ShowInspectionDetails, so copying those reads over from
	            	// the list method would throw and hit the catch.
	            	resultInspection.setInspectionID(riCursor.getString(riCursor.getColumnIndex("ScheduleID")));
	            	resultInspection.setLocalScheduleId(riCursor.getLong(riCursor.getColumnIndex("LocalScheduleID")));
	            	resultInspection.setExecutionID(riCursor.getString(riCursor.getColumnIndex("ExecutionId")));
	            	resultInspection.setProductID(riCursor.getInt(riCursor.getColumnIndex("ProductID")));
	            	resultInspection.setEntityId(riCursor.getString(riCursor.getColumnIndex("EntityId")));
	            	resultInspection.setLocalProjectId(riCursor.getLong(riCursor.getColumnIndex("LocalProjectId")));
	            	resultInspection.setChecklistID(riCursor.getString(riCursor.getColumnIndex("ChecklistID")));
	            	resultInspection.setInspectionCode(riCursor.getString(riCursor.getColumnIndex("ScheduleCode")));
	            	resultInspection.setStatusId(riCursor.getString(riCursor.getColumnIndex("StatusID")));
	            	resultInspection.setObjectID(riCursor.getString(riCursor.getColumnIndex("ObjectID")));

                    resultInspection.setOffline(riCursor.getInt(riCursor.getColumnIndex("IsOffline")) == 1);
                    resultInspection.setOfflineModified(riCursor.getInt(riCursor.getColumnIndex("IsOfflineModified")) == 1);
                    resultInspection.setForceDownload(riCursor.getInt(riCursor.getColumnIndex("IsForceDownload")) == 1);

                    resultInspection.setInspLabel1(riCursor.getString(riCursor.getColumnIndex("Insp_Label1")));
                    resultInspection.setInspLabel2(riCursor.getString(riCursor.getColumnIndex("Insp_Label2")));
                    resultInspection.setInspLabel3(riCursor.getString(riCursor.getColumnIndex("Insp_Label3")));
                    resultInspection.setInspLabel4(riCursor.getString(riCursor.getColumnIndex("Insp_Label4")));

                    resultInspection.setLatitude(riCursor.getString(riCursor.getColumnIndex("Latitude")));
                    resultInspection.setLongitude(riCursor.getString(riCursor.getColumnIndex("Longitude")));
                    resultInspection.setInspectionScore(riCursor.getString(riCursor.getColumnIndex("Insp_Score")));

                    resultInspection.setActivityId(riCursor.getLong(riCursor.getColumnIndex("ActivityId")));

                    resultInspection.setInspLabel5(riCursor.getString(riCursor.getColumnIndex("Insp_Label5")));
                    resultInspection.setInspLabel6(riCursor.getString(riCursor.getColumnIndex("Insp_Label6")));
                    resultInspection.setInspLabel7(riCursor.getString(riCursor.getColumnIndex("Insp_Label7")));
                    resultInspection.setInspLabel8(riCursor.getString(riCursor.getColumnIndex("Insp_Label8")));

                    resultInspection.setActivityProgress(riCursor.getString(riCursor.getColumnIndex("ActivityProgress")));
                    resultInspection.setActivityStatus(riCursor.getString(riCursor.getColumnIndex("ActivityStatus")));
                    resultInspection.setActivityStatusId(riCursor.getLong(riCursor.getColumnIndex("ActivityStatusID")));
                    resultInspection.setParallelExecution(riCursor.getInt(riCursor.getColumnIndex("ParallelExecution")) == 1);
                    resultInspection.setIsOfflineCreated(riCursor.getInt(riCursor.getColumnIndex("IsOfflineCreated")));

                    resultInspection.setProjectId(riCursor.getLong(riCursor.getColumnIndex("ProjectId")));
                    resultInspection.setProjectObjectId(riCursor.getLong(riCursor.getColumnIndex("ProjectObjectId")));
                    resultInspection.setBpmDefId(riCursor.getLong(riCursor.getColumnIndex("BpmDefId")));
                    resultInspection.setMyTask(riCursor.getInt(riCursor.getColumnIndex("IsMyTask")) == 1);
                    resultInspection.setEntityId(riCursor.getString(riCursor.getColumnIndex("EntityId")));

                    resultInspection.setSiteWalk(riCursor.getInt(riCursor.getColumnIndex("IsSiteWalk")) == 1);
                    resultInspection.setLabel1SI(riCursor.getString(riCursor.getColumnIndex("Label1SI")));

                    resultInspection.setStatusDescriptionSI(riCursor.getString(riCursor.getColumnIndex("StatusDescriptionSI")));
                       resultInspection.setGroupCodeSI(riCursor.getString(riCursor.getColumnIndex("GroupCodeSI")));
                       resultInspection.setGroupDescriptionSI(riCursor.getString(riCursor.getColumnIndex("GroupDescriptionSI")));
                       resultInspection.setStatusIdSI(riCursor.getInt(riCursor.getColumnIndex("StatusIdSI")));

                       resultInspection.setShowAlternateText(riCursor.getInt(riCursor.getColumnIndex("isShowAlternateText"))==1);
                       resultInspection.setSubInsp(riCursor.getInt(riCursor.getColumnIndex("IsSubInsp"))==1);

                       resultInspection.setWbsSelectedParentString(riCursor.getString(riCursor.getColumnIndex("SelectedWBSParentString")));
                       resultInspection.setWbsSelectedString(riCursor.getString(riCursor.getColumnIndex("SelectedWBSString")));
                       resultInspection.setImageUrl(riCursor.getString(riCursor.getColumnIndex("ImageUrl")));
                       resultInspection.setBitmapImage(riCursor.getString(riCursor.getColumnIndex("ImageBitmap")));
                       resultInspection.setBulk(riCursor.getInt(riCursor.getColumnIndex("IsBulk")) == 1);

                       resultInspection.setIsShowInspectionSummary(riCursor.getInt(riCursor.getColumnIndex("ShowInspectionSummary")) == 1);
                       resultInspection.setIsShowRecomendation(riCursor.getInt(riCursor.getColumnIndex("ShowRecomendation")) == 1);
                       resultInspection.setIsShowTimeSummary(riCursor.getInt(riCursor.getColumnIndex("ShowTimeSummary")) == 1);
                       resultInspection.setShowResult(riCursor.getInt(riCursor.getColumnIndex("ShowResult")) == 1);
                       resultInspection.setIsAllowShareReport(riCursor.getInt(riCursor.getColumnIndex("isAllowShareReport")) == 1);

                       resultInspection.setAssertNumber(riCursor.getString(riCursor.getColumnIndex("AssertNumber")));

                       resultInspection.setChecklistName(riCursor.getString(riCursor.getColumnIndex("CheckListName")));
                       resultInspection.setObjectAddress(riCursor.getString(riCursor.getColumnIndex("ObjectAddress")));
                       resultInspection.setCloneInspection(riCursor.getInt(riCursor.getColumnIndex("IsCloneInspection")) == 1);
                       resultInspection.setReInspection(riCursor.getInt(riCursor.getColumnIndex("IsReInspection")) == 1);
                       resultInspection.setShowActivityComments(riCursor.getInt(riCursor.getColumnIndex("IsShowActivityComments")) == 1);

	            }
	        } catch (Exception ex) {
	            // The failure is shown to the user and not rethrown, so a null return does not by
	            // itself tell the caller whether the row was missing or the read failed.
	            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
	        } finally {
	            // Runs on success and on failure. The cursor is null only if the query never
	            // returned one.
	            if (riCursor != null) {
	                riCursor.close();
	            }
	        }
	        return resultInspection;

	    }

    /**
     * Looks up a row by the server-side ScheduleID, not LocalScheduleID. It returns null when no
     * row matches or when the query itself fails. It fills fewer fields than getInspectionDetails;
     * fields such as ParentScheduleId, BaseChecklistId and the pin columns are never set here.
     */
    public Inspection getInspectionDetailWithParentInspectionId(long inspectionId) {
        Inspection inspection = null;
        Cursor cursor = null;
        try {
            // Every column read below must appear in this projection. getColumnIndex returns -1
            // for a column that is not projected, and the typed getter then throws. That exception
            // lands in the catch block, so the remaining fields of that row are never filled.
            String[] alertArg = new String[] { "ScheduleID", "ExecutionId", "ProductID",
                    "ChecklistID", "ScheduleCode", "EntityId", "StatusID", "ObjectID",
                    "IsOffline", "IsOfflineModified","Insp_Label1","Insp_Label2","Insp_Label3","Insp_Label4",
                    "Latitude","Longitude","Insp_Score","ActivityId","LocalScheduleID","LocalProjectId",
                    "Insp_Label5", "Insp_Label6","Insp_Label7","Insp_Label8","ActivityProgress", "ActivityStatus","ActivityStatusID","ParallelExecution"
                    ,"ProjectId","BpmDefId","IsMyTask"
                    ,"IsForceDownload","EntityId","IsSiteWalk","Label1SI","ProjectObjectId","StatusDescriptionSI","GroupCodeSI",
                    "GroupDescriptionSI","StatusIdSI","isShowAlternateText","IsSubInsp", "IsOfflineCreated",
                    "ShowTimeSummary","ShowInspectionSummary","ShowRecomendation","CheckListName","AssertNumber","ObjectAddress",
                    "isAllowShareReport","ShowResult", "IsCloneInspection" ,"IsReInspection", "IsShowActivityComments"
            };
            // The id is a long, so the concatenated selection is always a plain number, for
            // example "ScheduleID = 1042".
            cursor = database.query(
                    "PI_InspectionDetails", alertArg,
                    "ScheduleID" + " = " + inspectionId, null, null, null, null);
            // If more than one row matches, each pass replaces the previous object, so the last
            // row returned wins.
            while (cursor.moveToNext()) {
                // The object is assigned before its setters run. If a getter throws partway
                // through the row, the caller receives a partly filled Inspection rather than
                // null.
                inspection = new Inspection();
                inspection.setInspectionID(cursor.getString(cursor.getColumnIndex("ScheduleID")));
                inspection.setLocalScheduleId(cursor.getLong(cursor.getColumnIndex("LocalScheduleID")));
                inspection.setExecutionID(cursor.getString(cursor.getColumnIndex("ExecutionId")));
                inspection.setProductID(cursor.getInt(cursor.getColumnIndex("ProductID")));
                inspection.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
                inspection.setLocalProjectId(cursor.getLong(cursor.getColumnIndex("LocalProjectId")));
                inspection.setChecklistID(cursor.getString(cursor.getColumnIndex("ChecklistID")));
                inspection.setInspectionCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));
                inspection.setStatusId(cursor.getString(cursor.getColumnIndex("StatusID")));
                inspection.setObjectID(cursor.getString(cursor.getColumnIndex("ObjectID")));
                // Flags are stored as integers, and only the value 1 reads as true. NULL reads as
                // 0 through getInt, so NULL and any other value become false.
                inspection.setOffline(cursor.getInt(cursor.getColumnIndex("IsOffline")) == 1 ? true : false);
                inspection.setOfflineModified(cursor.getInt(cursor.getColumnIndex("IsOfflineModified")) == 1 ? true : false);
                inspection.setForceDownload(cursor.getInt(cursor.getColumnIndex("IsForceDownload")) == 1 ? true : false);
                inspection.setInspLabel1(cursor.getString(cursor.getColumnIndex("Insp_Label1")));
                inspection.setInspLabel2(cursor.getString(cursor.getColumnIndex("Insp_Label2")));
                inspection.setInspLabel3(cursor.getString(cursor.getColumnIndex("Insp_Label3")));
                inspection.setInspLabel4(cursor.getString(cursor.getColumnIndex("Insp_Label4")));
                inspection.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
                inspection.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
                inspection.setInspectionScore(cursor.getString(cursor.getColumnIndex("Insp_Score")));
                inspection.setActivityId(cursor.getLong(cursor.getColumnIndex("ActivityId")));
                inspection.setInspLabel5(cursor.getString(cursor.getColumnIndex("Insp_Label5")));
                inspection.setInspLabel6(cursor.getString(cursor.getColumnIndex("Insp_Label6")));
                inspection.setInspLabel7(cursor.getString(cursor.getColumnIndex("Insp_Label7")));
                inspection.setInspLabel8(cursor.getString(cursor.getColumnIndex("Insp_Label8")));
                inspection.setActivityProgress(cursor.getString(cursor.getColumnIndex("ActivityProgress")));
                inspection.setActivityStatus(cursor.getString(cursor.getColumnIndex("ActivityStatus")));
                inspection.setActivityStatusId(cursor.getLong(cursor.getColumnIndex("ActivityStatusID")));
                inspection.setParallelExecution(cursor.getInt(cursor.getColumnIndex("ParallelExecution")) == 1 ? true : false);
                // Unlike the other flags, this one is passed through as the raw integer, not
                // collapsed to a boolean.
                inspection.setIsOfflineCreated(cursor.getInt(cursor.getColumnIndex("IsOfflineCreated")));
                inspection.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
                inspection.setProjectObjectId(cursor.getLong(cursor.getColumnIndex("ProjectObjectId")));
                inspection.setBpmDefId(cursor.getLong(cursor.getColumnIndex("BpmDefId")));
                inspection.setMyTask(cursor.getInt(cursor.getColumnIndex("IsMyTask")) == 1 ? true : false);
                inspection.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
                inspection.setSiteWalk(cursor.getInt(cursor.getColumnIndex("IsSiteWalk")) == 1 ? true : false);
                inspection.setLabel1SI(cursor.getString(cursor.getColumnIndex("Label1SI")));
                inspection.setStatusDescriptionSI(cursor.getString(cursor.getColumnIndex("StatusDescriptionSI")));
                inspection.setGroupCodeSI(cursor.getString(cursor.getColumnIndex("GroupCodeSI")));
                inspection.setGroupDescriptionSI(cursor.getString(cursor.getColumnIndex("GroupDescriptionSI")));
                inspection.setStatusIdSI(cursor.getInt(cursor.getColumnIndex("StatusIdSI")));
                inspection.setShowAlternateText(cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1 ? true : false);
                inspection.setSubInsp(cursor.getInt(cursor.getColumnIndex("IsSubInsp")) == 1 ? true : false);
                inspection.setIsShowInspectionSummary(cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary")) == 1 ? true : false);
                inspection.setIsShowRecomendation(cursor.getInt(cursor.getColumnIndex("ShowRecomendation")) == 1 ? true : false);
                inspection.setIsShowTimeSummary(cursor.getInt(cursor.getColumnIndex("ShowTimeSummary")) == 1 ? true : false);
                inspection.setShowResult(cursor.getInt(cursor.getColumnIndex("ShowResult")) == 1 ? true : false);
                inspection.setIsAllowShareReport(cursor.getInt(cursor.getColumnIndex("isAllowShareReport")) == 1 ? true : false);
                inspection.setAssertNumber(cursor.getString(cursor.getColumnIndex("AssertNumber")));
                inspection.setChecklistName(cursor.getString(cursor.getColumnIndex("CheckListName")));
                inspection.setObjectAddress(cursor.getString(cursor.getColumnIndex("ObjectAddress")));
                inspection.setCloneInspection(cursor.getInt(cursor.getColumnIndex("IsCloneInspection")) == 1);
                inspection.setReInspection(cursor.getInt(cursor.getColumnIndex("IsReInspection")) == 1);
                inspection.setShowActivityComments(cursor.getInt(cursor.getColumnIndex("IsShowActivityComments")) == 1);
            }
        } catch (Exception e) {
            // Failures are shown to the user and not rethrown, so the caller cannot tell an error
            // from a missing row. Toast needs a Looper thread, so calling this from a bare
            // background thread makes the handler itself throw.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            // The cursor is closed on every path, including after a caught exception. It stays
            // null only when the query call itself failed.
            if (cursor != null) {
                cursor.close();
            }
        }
        // This is null when nothing matched or the query failed. Otherwise it holds the object
        // built from the last row.
        return inspection;
    }

    /**
     * Looks up a row by LocalScheduleID, the device-side key, and reads the full column set. This
     * includes WBS selections, image data, signature and map pin fields. The null, multiple-row
     * and failure behaviour match the ScheduleID lookup above.
     */
    public Inspection getInspectionDetails(long scheduleID) {
        Inspection inspection = null;
        Cursor cursor = null;
        try {
            // This projection is wider than the one in the ScheduleID lookup. A column added here
            // is only returned by this method unless it is also added there.
            String[] alertArg = new String[] { "ScheduleID", "ExecutionId", "ProductID",
                    "ChecklistID", "ScheduleCode", "EntityId", "StatusID", "ObjectID",
                    "IsOffline", "IsOfflineModified","Insp_Label1","Insp_Label2","Insp_Label3","Insp_Label4",
                    "Latitude","Longitude","Insp_Score","ActivityId","IsOfflineCreated","LocalScheduleID",
                    "Insp_Label5", "Insp_Label6","Insp_Label7","Insp_Label8","ActivityProgress", "ActivityStatus","ActivityStatusID"
                    ,"ParallelExecution","LocalProjectId","BaseChecklistId","ProjectId","BpmDefId" ,"IsMyTask"
                    ,"IsForceDownload","EntityId","IsSiteWalk","ParentScheduleId","Label1SI","Label2SI","IsSubInsp" ,"ProjectObjectId","StatusDescriptionSI","GroupCodeSI",
                    "GroupDescriptionSI","StatusIdSI" ,"isShowAlternateText","LabelChanged","SelectedWBSParentString","SelectedWBSString","ImageUrl","ImageBitmap",
                    "IsDelete","IsSubInspSave","IsBulk","IsHoldInspection","ParentWbsName","ObjectAddress","AssertNumber", "CheckListName","StatusColorCode",
                    "ShowTimeSummary","ShowInspectionSummary","ShowRecomendation", "isAllowShareReport" , "ShowInspectionDetails", "ShowResult",
                    "Signature", "Xaxis","Yaxis","PinColour","PinRowNo" ,"IsCloneInspection", "IsReInspection", "IsShowActivityComments"
            };
            // The concatenated selection is always numeric because the id is a long, for example
            // "LocalScheduleID = 7".
            cursor = database.query(
                    "PI_InspectionDetails", alertArg,
                    "LocalScheduleID" + " = " + scheduleID, null, null, null, null);
            // Each matching row creates a fresh Inspection, and the last one is returned.
            while (cursor.moveToNext()) {
                inspection = new Inspection();
                inspection.setInspectionID(cursor.getString(cursor.getColumnIndex("ScheduleID")));
                inspection.setExecutionID(cursor.getString(cursor.getColumnIndex("ExecutionId")));
                inspection.setProductID(cursor.getInt(cursor.getColumnIndex("ProductID")));
                inspection.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
                inspection.setChecklistID(cursor.getString(cursor.getColumnIndex("ChecklistID")));
                inspection.setInspectionCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));
                inspection.setStatusId(cursor.getString(cursor.getColumnIndex("StatusID")));
                inspection.setObjectID(cursor.getString(cursor.getColumnIndex("ObjectID")));
                inspection.setOffline(cursor.getInt(cursor.getColumnIndex("IsOffline")) == 1 ? true : false);
                inspection.setOfflineModified(cursor.getInt(cursor.getColumnIndex("IsOfflineModified")) == 1 ? true : false);
                // The raw integer is passed through, not a boolean. A NULL column yields 0.
                inspection.setIsOfflineCreated(cursor.getInt(cursor.getColumnIndex("IsOfflineCreated")));
                inspection.setForceDownload(cursor.getInt(cursor.getColumnIndex("IsForceDownload")) == 1 ? true : false);
                inspection.setInspLabel1(cursor.getString(cursor.getColumnIndex("Insp_Label1")));
                inspection.setInspLabel2(cursor.getString(cursor.getColumnIndex("Insp_Label2")));
                inspection.setInspLabel3(cursor.getString(cursor.getColumnIndex("Insp_Label3")));
                inspection.setInspLabel4(cursor.getString(cursor.getColumnIndex("Insp_Label4")));
                inspection.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
                inspection.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
                inspection.setInspectionScore(cursor.getString(cursor.getColumnIndex("Insp_Score")));
                inspection.setActivityId(cursor.getLong(cursor.getColumnIndex("ActivityId")));
                inspection.setInspLabel5(cursor.getString(cursor.getColumnIndex("Insp_Label5")));
                inspection.setInspLabel6(cursor.getString(cursor.getColumnIndex("Insp_Label6")));
                inspection.setInspLabel7(cursor.getString(cursor.getColumnIndex("Insp_Label7")));
                inspection.setInspLabel8(cursor.getString(cursor.getColumnIndex("Insp_Label8")));
                inspection.setActivityProgress(cursor.getString(cursor.getColumnIndex("ActivityProgress")));
                inspection.setActivityStatus(cursor.getString(cursor.getColumnIndex("ActivityStatus")));
                inspection.setActivityStatusId(cursor.getLong(cursor.getColumnIndex("ActivityStatusID")));
                inspection.setParallelExecution(cursor.getInt(cursor.getColumnIndex("ParallelExecution")) == 1 ? true : false);
                inspection.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
                inspection.setProjectObjectId(cursor.getLong(cursor.getColumnIndex("ProjectObjectId")));
                inspection.setBpmDefId(cursor.getLong(cursor.getColumnIndex("BpmDefId")));
                inspection.setMyTask(cursor.getInt(cursor.getColumnIndex("IsMyTask")) == 1 ? true : false);
                inspection.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
                inspection.setIsOfflineCreated(cursor.getInt(cursor.getColumnIndex("IsOfflineCreated")));
                inspection.setLocalProjectId(cursor.getLong(cursor.getColumnIndex("LocalProjectId")));
                inspection.setLocalScheduleId(cursor.getLong(cursor.getColumnIndex("LocalScheduleID")));
                // getLong returns 0 for NULL, so a row without a base checklist or parent schedule
                // reads as id 0.
                inspection.setBaseChecklistId(cursor.getLong(cursor.getColumnIndex("BaseChecklistId")));
                inspection.setSiteWalk(cursor.getInt(cursor.getColumnIndex("IsSiteWalk")) == 1 ? true : false);
                inspection.setParentScheduleId(cursor.getLong(cursor.getColumnIndex("ParentScheduleId")));
                inspection.setLabel1SI(cursor.getString(cursor.getColumnIndex("Label1SI")));
                inspection.setLabel2SI(cursor.getString(cursor.getColumnIndex("Label2SI")));
                inspection.setStatusDescriptionSI(cursor.getString(cursor.getColumnIndex("StatusDescriptionSI")));
                inspection.setGroupCodeSI(cursor.getString(cursor.getColumnIndex("GroupCodeSI")));
                inspection.setGroupDescriptionSI(cursor.getString(cursor.getColumnIndex("GroupDescriptionSI")));
                inspection.setStatusIdSI(cursor.getInt(cursor.getColumnIndex("StatusIdSI")));
                inspection.setShowAlternateText(cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1 ? true : false);
                inspection.setSubInsp(cursor.getInt(cursor.getColumnIndex("IsSubInsp")) == 1 ? true : false);
                inspection.setLabelChanged(cursor.getInt(cursor.getColumnIndex("LabelChanged")) == 1 ? true : false);
                inspection.setWbsSelectedParentString(cursor.getString(cursor.getColumnIndex("SelectedWBSParentString")));
                inspection.setWbsSelectedString(cursor.getString(cursor.getColumnIndex("SelectedWBSString")));
                inspection.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                // The ImageBitmap column is read as a string and handed over unchanged; no
                // decoding happens here.
                inspection.setBitmapImage(cursor.getString(cursor.getColumnIndex("ImageBitmap")));
                inspection.setDelete(cursor.getInt(cursor.getColumnIndex("IsDelete")) == 1 ? true : false);
                inspection.setSubInspSubmit(cursor.getInt(cursor.getColumnIndex("IsSubInspSave")) == 1 ? true : false);
                inspection.setBulk(cursor.getInt(cursor.getColumnIndex("IsBulk")) == 1 ? true : false);
                inspection.setHoldInspection(cursor.getInt(cursor.getColumnIndex("IsHoldInspection")) == 1 ? true : false);
                // A NULL column comes back from getString as null, so string fields may be null
                // while numeric ones default to 0.
                inspection.setParentWBSName((cursor.getString(cursor.getColumnIndex("ParentWbsName"))));
                inspection.setIsShowInspectionSummary(cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary")) == 1 ? true : false);
                inspection.setIsShowRecomendation(cursor.getInt(cursor.getColumnIndex("ShowRecomendation")) == 1 ? true : false);
                inspection.setIsShowTimeSummary(cursor.getInt(cursor.getColumnIndex("ShowTimeSummary")) == 1 ? true : false);
                inspection.setShowResult(cursor.getInt(cursor.getColumnIndex("ShowResult")) == 1 ? true : false);
                inspection.setIsAllowShareReport(cursor.getInt(cursor.getColumnIndex("isAllowShareReport")) == 1 ? true : false);
                inspection.setAssertNumber(cursor.getString(cursor.getColumnIndex("AssertNumber")));
                inspection.setChecklistName(cursor.getString(cursor.getColumnIndex("CheckListName")));
                inspection.setObjectAddress(cursor.getString(cursor.getColumnIndex("ObjectAddress")));
                inspection.setStatusColor(cursor.getString(cursor.getColumnIndex("StatusColorCode")));
                // This is stored as a raw integer, unlike the neighbouring Show flags, which are
                // collapsed to booleans.
                inspection.setShowInspectionDetails(cursor.getInt(cursor.getColumnIndex("ShowInspectionDetails")));
                inspection.setSignature(cursor.getString(cursor.getColumnIndex("Signature")));
                // Pin coordinates, row number and colour are read as strings, in the same way as
                // Latitude and Longitude. Any numeric parsing is left to the consumer.
                inspection.setxAxis(cursor.getString(cursor.getColumnIndex("Xaxis")));
                inspection.setyAxis(cursor.getString(cursor.getColumnIndex("Yaxis")));
                inspection.setPinColour(cursor.getString(cursor.getColumnIndex("PinColour")));
                inspection.setPinRowNo(cursor.getString(cursor.getColumnIndex("PinRowNo")));
                inspection.setCloneInspection(cursor.getInt(cursor.getColumnIndex("IsCloneInspection")) == 1);
                inspection.setReInspection(cursor.getInt(cursor.getColumnIndex("IsReInspection")) == 1);
                inspection.setShowActivityComments(cursor.getInt(cursor.getColumnIndex("IsShowActivityComments")) == 1);
            }
        } catch (Exception e) {
            // The error only appears as a toast. The method still returns whatever was built
            // before the failure, which may be null.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // This is null for an unknown LocalScheduleID, a failed query or an empty table.
        return inspection;
    }

	/**
	 *	Getting Inspection Details By Local Scheduled Id
	 *
	 * @param localScheduleID
	 * @param parentScheduleId
	 */
	public Inspection getInspectionDetailsByLocalInspectionId(long localScheduleID, long parentScheduleId) {

		// Stays null when no row matches or when the query itself throws, so callers must handle a
		// null result.
		Inspection inspection = null;
		Cursor cursor = null;
		try {

			// Every name later passed to getColumnIndex must appear in this projection. An absent
			// name gives index -1, the getter throws, and the error only surfaces as a Toast.
			String[] columns = new String[] { "ScheduleID", "ExecutionId", "ProductID", "ChecklistID",
					"ScheduleCode", "EntityId", "StatusID",
					"ObjectID", "IsOffline", "IsOfflineModified", "Insp_Label1", "Insp_Label2", "Insp_Label3",
					"Insp_Label4", "Latitude", "Longitude", "Insp_Score", "ActivityId", "IsOfflineCreated",
					"LocalScheduleID", "Insp_Label5", "Insp_Label6", "Insp_Label7", "Insp_Label8", "ActivityProgress",
					"ActivityStatus", "ActivityStatusID", "ParallelExecution", "LocalProjectId", "BaseChecklistId",
					"ProjectId", "BpmDefId", "IsMyTask", "IsForceDownload", "EntityId", "IsSiteWalk",
					"Label1SI", "IsSubInsp", "StatusDescriptionSI", "ProjectObjectId", "CheckListName", "AssertNumber",
					"ObjectAddress", "StatusColorCode", "GroupCodeSI", "GroupDescriptionSI", "StatusIdSI", "isShowAlternateText",
					"SelectedWBSParentString", "SelectedWBSString", "ImageUrl", "ImageBitmap", "IsBulk",
					"ShowTimeSummary", "ShowInspectionSummary", "ShowRecomendation", "isAllowShareReport", "ShowInspectionDetails",
					"ShowResult", "Xaxis", "Yaxis", "PinColour", "PinRowNo", "IsShowActivityComments" };

			// Both ids are long values written into the selection as numbers. For example, 12 and
			// 3 give "LocalScheduleID = 12 AND ParentScheduleId = 3".
			cursor = database.query("PI_InspectionDetails", columns, "LocalScheduleID = " + localScheduleID
					+ " AND ParentScheduleId = " + parentScheduleId, null, null, null, null);
			// Each row replaces the object built from the previous one, so with several matches
			// the last row returned wins.
			while (cursor.moveToNext()) {
				// The object is assigned before its fields are filled. If a getter throws partway
				// through a row, the caller gets this partly filled object rather than null.
				inspection = new Inspection();
				inspection.setInspectionID(cursor.getString(cursor.getColumnIndex("ScheduleID")));
				inspection.setExecutionID(cursor.getString(cursor.getColumnIndex("ExecutionId")));
				inspection.setProductID(cursor.getInt(cursor.getColumnIndex("ProductID")));
				inspection.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
				inspection.setChecklistID(cursor.getString(cursor.getColumnIndex("ChecklistID")));
				inspection.setInspectionCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));
				inspection.setStatusId(cursor.getString(cursor.getColumnIndex("StatusID")));
				inspection.setObjectID(cursor.getString(cursor.getColumnIndex("ObjectID")));
				// Only the stored value 1 maps to true; 0 or any other number maps to false.
				inspection.setOffline(cursor.getInt(cursor.getColumnIndex("IsOffline")) == 1);
				inspection.setOfflineModified(cursor.getInt(cursor.getColumnIndex("IsOfflineModified")) == 1);
				inspection.setForceDownload(cursor.getInt(cursor.getColumnIndex("IsForceDownload")) == 1);
				inspection.setInspLabel1(cursor.getString(cursor.getColumnIndex("Insp_Label1")));
				inspection.setInspLabel2(cursor.getString(cursor.getColumnIndex("Insp_Label2")));
				inspection.setInspLabel3(cursor.getString(cursor.getColumnIndex("Insp_Label3")));
				inspection.setInspLabel4(cursor.getString(cursor.getColumnIndex("Insp_Label4")));
				inspection.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
				inspection.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
				inspection.setInspectionScore(cursor.getString(cursor.getColumnIndex("Insp_Score")));
				inspection.setActivityId(cursor.getLong(cursor.getColumnIndex("ActivityId")));
				inspection.setInspLabel5(cursor.getString(cursor.getColumnIndex("Insp_Label5")));
				inspection.setInspLabel6(cursor.getString(cursor.getColumnIndex("Insp_Label6")));
				inspection.setInspLabel7(cursor.getString(cursor.getColumnIndex("Insp_Label7")));
				inspection.setInspLabel8(cursor.getString(cursor.getColumnIndex("Insp_Label8")));
				inspection.setActivityProgress(cursor.getString(cursor.getColumnIndex("ActivityProgress")));
				inspection.setActivityStatus(cursor.getString(cursor.getColumnIndex("ActivityStatus")));
				inspection.setActivityStatusId(cursor.getLong(cursor.getColumnIndex("ActivityStatusID")));
				inspection.setParallelExecution(cursor.getInt(cursor.getColumnIndex("ParallelExecution")) == 1);
				inspection.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
				inspection.setProjectObjectId(cursor.getLong(cursor.getColumnIndex("ProjectObjectId")));
				inspection.setBpmDefId(cursor.getLong(cursor.getColumnIndex("BpmDefId")));
				inspection.setMyTask(cursor.getInt(cursor.getColumnIndex("IsMyTask")) == 1);
				inspection.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
				// Passed through as the raw int, not turned into a boolean like the other flags.
				inspection.setIsOfflineCreated(cursor.getInt(cursor.getColumnIndex("IsOfflineCreated")));
				inspection.setLocalProjectId(cursor.getLong(cursor.getColumnIndex("LocalProjectId")));
				inspection.setLocalScheduleId(cursor.getLong(cursor.getColumnIndex("LocalScheduleID")));
				inspection.setBaseChecklistId(cursor.getLong(cursor.getColumnIndex("BaseChecklistId")));
				inspection.setSiteWalk(cursor.getInt(cursor.getColumnIndex("IsSiteWalk")) == 1);
				inspection.setLabel1SI(cursor.getString(cursor.getColumnIndex("Label1SI")));
				inspection.setStatusDescriptionSI(cursor.getString(cursor.getColumnIndex("StatusDescriptionSI")));
				inspection.setGroupCodeSI(cursor.getString(cursor.getColumnIndex("GroupCodeSI")));
				inspection.setGroupDescriptionSI(cursor.getString(cursor.getColumnIndex("GroupDescriptionSI")));
				inspection.setStatusIdSI(cursor.getInt(cursor.getColumnIndex("StatusIdSI")));
				inspection.setShowAlternateText(cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1);
				inspection.setSubInsp(cursor.getInt(cursor.getColumnIndex("IsSubInsp")) == 1);
				inspection.setWbsSelectedParentString(cursor.getString(cursor.getColumnIndex("SelectedWBSParentString")));
				inspection.setWbsSelectedString(cursor.getString(cursor.getColumnIndex("SelectedWBSString")));
				inspection.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
				inspection.setBitmapImage(cursor.getString(cursor.getColumnIndex("ImageBitmap")));
				inspection.setBulk(cursor.getInt(cursor.getColumnIndex("IsBulk")) == 1);
				inspection.setIsShowInspectionSummary(cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary")) == 1);
				inspection.setIsShowRecomendation(cursor.getInt(cursor.getColumnIndex("ShowRecomendation")) == 1);
				inspection.setIsShowTimeSummary(cursor.getInt(cursor.getColumnIndex("ShowTimeSummary")) == 1);
				inspection.setShowResult(cursor.getInt(cursor.getColumnIndex("ShowResult")) == 1);
				inspection.setIsAllowShareReport(cursor.getInt(cursor.getColumnIndex("isAllowShareReport")) == 1);
				inspection.setAssertNumber(cursor.getString(cursor.getColumnIndex("AssertNumber")));
				inspection.setChecklistName(cursor.getString(cursor.getColumnIndex("CheckListName")));
				inspection.setObjectAddress(cursor.getString(cursor.getColumnIndex("ObjectAddress")));
				inspection.setStatusColor(cursor.getString(cursor.getColumnIndex("StatusColorCode")));
				// Passed through as the raw int, unlike the other Show* columns, which are
				// compared to 1.
				inspection.setShowInspectionDetails(cursor.getInt(cursor.getColumnIndex("ShowInspectionDetails")));
				inspection.setxAxis(cursor.getString(cursor.getColumnIndex("Xaxis")));
				inspection.setyAxis(cursor.getString(cursor.getColumnIndex("Yaxis")));
				inspection.setPinColour(cursor.getString(cursor.getColumnIndex("PinColour")));
				inspection.setPinRowNo(cursor.getString(cursor.getColumnIndex("PinRowNo")));
				inspection.setShowActivityComments(cursor.getInt(cursor.getColumnIndex("IsShowActivityComments")) == 1);

			}

		} catch (Exception e) {
			// Any failure, including a null database, is reported only as a short Toast and
			// swallowed, so the method still returns. Toast.makeText needs a thread with a Looper,
			// normally the main thread.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		} finally {
			// Runs on every path, including after a caught exception, so the cursor is always
			// released once the query has returned it.
			if (cursor != null) {
				cursor.close();
			}
		}
		// Null when nothing matched; otherwise the last matching row, possibly partly filled if
		// reading failed midway.
		return inspection;
	}


	/**
	 *	Getting Inspection Details By Online Scheduled Id
	 *
	 * @param onlineScheduleId
	 */
	public Inspection getInspectionDetailsByOnlineInspectionId(long onlineScheduleId) {

		// Same contract as the local lookup: null when no row matches or when the query fails
		// before any row is read.
		Inspection inspection = null;
		Cursor cursor = null;
		try {

			// This projection also includes ParentWbsName, IsCloneInspection and IsReInspection.
			// The lookup by local ids does not read them, so those fields are only set on objects
			// returned here.
			String[] columns = new String[] { "ScheduleID", "ExecutionId", "ProductID", "ChecklistID",
					"ScheduleCode", "EntityId", "StatusID",
					"ObjectID", "IsOffline", "IsOfflineModified", "Insp_Label1", "Insp_Label2", "Insp_Label3",
					"Insp_Label4", "Latitude", "Longitude", "Insp_Score", "ActivityId", "IsOfflineCreated",
					"LocalScheduleID", "Insp_Label5", "Insp_Label6", "Insp_Label7", "Insp_Label8", "ActivityProgress",
					"ActivityStatus", "ActivityStatusID", "ParallelExecution", "LocalProjectId", "BaseChecklistId",
					"ProjectId", "BpmDefId", "IsMyTask", "IsForceDownload", "EntityId", "IsSiteWalk",
					"Label1SI", "IsSubInsp", "StatusDescriptionSI", "ProjectObjectId", "CheckListName", "AssertNumber",
					"ObjectAddress", "StatusColorCode", "GroupCodeSI", "GroupDescriptionSI", "StatusIdSI", "isShowAlternateText",
					"SelectedWBSParentString", "SelectedWBSString", "ImageUrl", "ImageBitmap", "IsBulk",
                    "ParentWbsName", "ShowTimeSummary", "ShowInspectionSummary", "ShowRecomendation", "isAllowShareReport",
                    "ShowInspectionDetails", "ShowResult", "Xaxis", "Yaxis", "IsShowActivityComments", "PinColour",
                    "PinRowNo", "IsCloneInspection", "IsReInspection"};

			// The long id is written into the selection as a number. For example, 845 gives
			// "ScheduleID = 845". If more than one row shares that ScheduleID, the loop below
			// keeps the last one.
			cursor = database.query("PI_InspectionDetails", columns, "ScheduleID = " + onlineScheduleId, null, null, null, null);
			// As in the local lookup, each row overwrites the previous result.
			while (cursor.moveToNext()) {
				inspection = new Inspection();
				inspection.setInspectionID(cursor.getString(cursor.getColumnIndex("ScheduleID")));
				inspection.setExecutionID(cursor.getString(cursor.getColumnIndex("ExecutionId")));
				inspection.setProductID(cursor.getInt(cursor.getColumnIndex("ProductID")));
				inspection.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
				inspection.setChecklistID(cursor.getString(cursor.getColumnIndex("ChecklistID")));
				inspection.setInspectionCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));
				inspection.setStatusId(cursor.getString(cursor.getColumnIndex("StatusID")));
				inspection.setObjectID(cursor.getString(cursor.getColumnIndex("ObjectID")));
				inspection.setOffline(cursor.getInt(cursor.getColumnIndex("IsOffline")) == 1);
				inspection.setOfflineModified(cursor.getInt(cursor.getColumnIndex("IsOfflineModified")) == 1);
				inspection.setForceDownload(cursor.getInt(cursor.getColumnIndex("IsForceDownload")) == 1);
				inspection.setInspLabel1(cursor.getString(cursor.getColumnIndex("Insp_Label1")));
				inspection.setInspLabel2(cursor.getString(cursor.getColumnIndex("Insp_Label2")));
				inspection.setInspLabel3(cursor.getString(cursor.getColumnIndex("Insp_Label3")));
				inspection.setInspLabel4(cursor.getString(cursor.getColumnIndex("Insp_Label4")));
				inspection.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
				inspection.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
				inspection.setInspectionScore(cursor.getString(cursor.getColumnIndex("Insp_Score")));
				inspection.setActivityId(cursor.getLong(cursor.getColumnIndex("ActivityId")));
				inspection.setInspLabel5(cursor.getString(cursor.getColumnIndex("Insp_Label5")));
				inspection.setInspLabel6(cursor.getString(cursor.getColumnIndex("Insp_Label6")));
				inspection.setInspLabel7(cursor.getString(cursor.getColumnIndex("Insp_Label7")));
				inspection.setInspLabel8(cursor.getString(cursor.getColumnIndex("Insp_Label8")));
				inspection.setActivityProgress(cursor.getString(cursor.getColumnIndex("ActivityProgress")));
				inspection.setActivityStatus(cursor.getString(cursor.getColumnIndex("ActivityStatus")));
				inspection.setActivityStatusId(cursor.getLong(cursor.getColumnIndex("ActivityStatusID")));
				inspection.setParallelExecution(cursor.getInt(cursor.getColumnIndex("ParallelExecution")) == 1);
				inspection.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
				inspection.setProjectObjectId(cursor.getLong(cursor.getColumnIndex("ProjectObjectId")));
				inspection.setBpmDefId(cursor.getLong(cursor.getColumnIndex("BpmDefId")));
				inspection.setMyTask(cursor.getInt(cursor.getColumnIndex("IsMyTask")) == 1);
				inspection.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
				inspection.setIsOfflineCreated(cursor.getInt(cursor.getColumnIndex("IsOfflineCreated")));
				inspection.setLocalProjectId(cursor.getLong(cursor.getColumnIndex("LocalProjectId")));
				inspection.setLocalScheduleId(cursor.getLong(cursor.getColumnIndex("LocalScheduleID")));
				inspection.setBaseChecklistId(cursor.getLong(cursor.getColumnIndex("BaseChecklistId")));
				inspection.setSiteWalk(cursor.getInt(cursor.getColumnIndex("IsSiteWalk")) == 1);
				inspection.setLabel1SI(cursor.getString(cursor.getColumnIndex("Label1SI")));
				inspection.setStatusDescriptionSI(cursor.getString(cursor.getColumnIndex("StatusDescriptionSI")));
				inspection.setGroupCodeSI(cursor.getString(cursor.getColumnIndex("GroupCodeSI")));
				inspection.setGroupDescriptionSI(cursor.getString(cursor.getColumnIndex("GroupDescriptionSI")));
				inspection.setStatusIdSI(cursor.getInt(cursor.getColumnIndex("StatusIdSI")));
				inspection.setShowAlternateText(cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1);
				inspection.setSubInsp(cursor.getInt(cursor.getColumnIndex("IsSubInsp")) == 1);
				inspection.setWbsSelectedParentString(cursor.getString(cursor.getColumnIndex("SelectedWBSParentString")));
				inspection.setWbsSelectedString(cursor.getString(cursor.getColumnIndex("SelectedWBSString")));
				inspection.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
				inspection.setBitmapImage(cursor.getString(cursor.getColumnIndex("ImageBitmap")));
				inspection.setBulk(cursor.getInt(cursor.getColumnIndex("IsBulk")) == 1);
				// The name is read as a string; it is left unset when the stored value is NULL.
				inspection.setParentWBSName(cursor.getString(cursor.getColumnIndex("ParentWbsName")));
				inspection.setIsShowInspectionSummary(cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary")) == 1);
				inspection.setIsShowRecomendation(cursor.getInt(cursor.getColumnIndex("ShowRecomendation")) == 1);
				inspection.setIsShowTimeSummary(cursor.getInt(cursor.getColumnIndex("ShowTimeSummary")) == 1);
				inspection.setShowResult(cursor.getInt(cursor.getColumnIndex("ShowResult")) == 1);
				inspection.setIsAllowShareReport(cursor.getInt(cursor.getColumnIndex("isAllowShareReport")) == 1);
				inspection.setAssertNumber(cursor.getString(cursor.getColumnIndex("AssertNumber")));
				inspection.setChecklistName(cursor.getString(cursor.getColumnIndex("CheckListName")));
				inspection.setObjectAddress(cursor.getString(cursor.getColumnIndex("ObjectAddress")));
				inspection.setStatusColor(cursor.getString(cursor.getColumnIndex("StatusColorCode")));
				inspection.setShowInspectionDetails(cursor.getInt(cursor.getColumnIndex("ShowInspectionDetails")));
				inspection.setxAxis(cursor.getString(cursor.getColumnIndex("Xaxis")));
				inspection.setyAxis(cursor.getString(cursor.getColumnIndex("Yaxis")));
				inspection.setPinColour(cursor.getString(cursor.getColumnIndex("PinColour")));
				inspection.setPinRowNo(cursor.getString(cursor.getColumnIndex("PinRowNo")));
				// The clone and re-inspection flags follow the same rule as the other flags: only
				// 1 maps to true.
				inspection.setCloneInspection(cursor.getInt(cursor.getColumnIndex("IsCloneInspection")) == 1);
				inspection.setReInspection(cursor.getInt(cursor.getColumnIndex("IsReInspection")) == 1);
				inspection.setShowActivityComments(cursor.getInt(cursor.getColumnIndex("IsShowActivityComments")) == 1);
			}

		} catch (Exception e) {
			// Failures are only shown as a Toast. The method then returns null, or a partly filled
			// object if reading a row had already started.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Null when no row has this ScheduleID.
		return inspection;
	}

    /**
     * Returns the inspection whose ScheduleID and ParentScheduleId both match. It returns null
     * when no row matches or when the query itself fails.
     */
    public Inspection getInspectionDetailsByOnlineInspectionId(long _ScheduleID, long parentScheduleId) {
        Cursor c = null;
        Inspection inspDetails = null;
        try {
            String[] allColumns = new String[] { "ScheduleID", "ExecutionId", "ProductID", "ChecklistID",
                    "ScheduleCode", "EntityId", "StatusID", "ObjectID", "IsOffline",
                    "IsOfflineModified", "Insp_Label1", "Insp_Label2", "Insp_Label3",
                    "Insp_Label4", "Latitude", "Longitude", "Insp_Score", "ActivityId",
                    "IsOfflineCreated","LocalScheduleID", "Insp_Label5",
                    "Insp_Label6", "Insp_Label7", "Insp_Label8", "ActivityProgress",
                    "ActivityStatus", "ActivityStatusID", "ParallelExecution", "LocalProjectId",
                    "BaseChecklistId", "ProjectId", "BpmDefId", "IsMyTask", "IsForceDownload", "EntityId", "IsSiteWalk",
                    "Label1SI", "IsSubInsp", "StatusDescriptionSI", "ProjectObjectId", "GroupCodeSI", "GroupDescriptionSI", "StatusIdSI", "isShowAlternateText", "SelectedWBSParentString",
                    "SelectedWBSString","ImageUrl","ImageBitmap","IsSubInspSave","IsBulk","ParentWbsName", "CheckListName", "AssertNumber", "ObjectAddress","StatusColorCode",
                    "ShowTimeSummary","ShowInspectionSummary","ShowRecomendation","isAllowShareReport","ShowInspectionDetails","ShowResult","Xaxis","Yaxis", "IsShowActivityComments","PinColour","PinRowNo",
                    "IsCloneInspection", "IsReInspection"};

            // Both ids are written straight into the selection as numbers, so 42 and 0 give
            // "ScheduleID = 42 AND ParentScheduleId = 0". Each matching row rebuilds inspDetails,
            // so the last row wins. With no match the method returns null.
            c= db.query("PI_InspectionDetails", allColumns, "ScheduleID" + " = " + _ScheduleID +" " + "AND" + " " + "ParentScheduleId" + " = " + parentScheduleId,null,null,null,null);
            while (c.moveToNext()) {
                inspDetails = new Inspection();

                // Every column read here has to be listed in allColumns. getColumnIndex returns -1
                // for a column outside the projection, and the read then throws. The partly filled
                // object built so far is what gets returned.
                inspDetails.setInspectionID(c.getString(c.getColumnIndex("ScheduleID")));
                inspDetails.setExecutionID(c.getString(c.getColumnIndex("ExecutionId")));
                inspDetails.setProductID(c.getInt(c.getColumnIndex("ProductID")));
                inspDetails.setEntityId(c.getString(c.getColumnIndex("EntityId")));
                inspDetails.setChecklistID(c.getString(c.getColumnIndex("ChecklistID")));
                inspDetails.setInspectionCode(c.getString(c.getColumnIndex("ScheduleCode")));
                inspDetails.setStatusId(c.getString(c.getColumnIndex("StatusID")));
                inspDetails.setObjectID(c.getString(c.getColumnIndex("ObjectID")));
                // Flags are stored as integers, and only exactly 1 becomes true; 0 and any other
                // value give false.
                inspDetails.setOffline((c.getInt(c.getColumnIndex("IsOffline"))==1 ? true : false));
                inspDetails.setOfflineModified((c.getInt(c.getColumnIndex("IsOfflineModified"))==1 ? true : false));
                inspDetails.setForceDownload(c.getInt(c.getColumnIndex("IsForceDownload"))==1 ? true : false);
                inspDetails.setInspLabel1(c.getString(c.getColumnIndex("Insp_Label1")));
                inspDetails.setInspLabel2(c.getString(c.getColumnIndex("Insp_Label2")));
                inspDetails.setInspLabel3(c.getString(c.getColumnIndex("Insp_Label3")));
                inspDetails.setInspLabel4(c.getString(c.getColumnIndex("Insp_Label4")));
                inspDetails.setLatitude(c.getString(c.getColumnIndex("Latitude")));
                inspDetails.setLongitude(c.getString(c.getColumnIndex("Longitude")));
                inspDetails.setInspectionScore(c.getString(c.getColumnIndex("Insp_Score")));
                inspDetails.setActivityId(c.getLong(c.getColumnIndex("ActivityId")));
                inspDetails.setInspLabel5(c.getString(c.getColumnIndex("Insp_Label5")));
                inspDetails.setInspLabel6(c.getString(c.getColumnIndex("Insp_Label6")));
                inspDetails.setInspLabel7(c.getString(c.getColumnIndex("Insp_Label7")));
                inspDetails.setInspLabel8(c.getString(c.getColumnIndex("Insp_Label8")));
                inspDetails.setActivityProgress(c.getString(c.getColumnIndex("ActivityProgress")));
                inspDetails.setActivityStatus(c.getString(c.getColumnIndex("ActivityStatus")));
                inspDetails.setActivityStatusId(c.getLong(c.getColumnIndex("ActivityStatusID")));
                inspDetails.setParallelExecution(c.getInt(c.getColumnIndex("ParallelExecution"))==1 ? true : false );
                inspDetails.setProjectId(c.getLong(c.getColumnIndex("ProjectId")));
                inspDetails.setProjectObjectId(c.getLong(c.getColumnIndex("ProjectObjectId")));
                inspDetails.setBpmDefId(c.getLong(c.getColumnIndex("BpmDefId")));
                inspDetails.setMyTask((c.getInt(c.getColumnIndex("IsMyTask"))==1 ? true : false));
                inspDetails.setEntityId(c.getString(c.getColumnIndex("EntityId")));
                // IsOfflineCreated is passed on as the raw integer, unlike the other flags, so
                // values other than 0 and 1 reach the object unchanged.
                inspDetails.setIsOfflineCreated(c.getInt(c.getColumnIndex("IsOfflineCreated")));
                inspDetails.setLocalProjectId(c.getLong(c.getColumnIndex("LocalProjectId")));
                inspDetails.setLocalScheduleId(c.getLong(c.getColumnIndex("LocalScheduleID")));
                inspDetails.setBaseChecklistId(c.getLong(c.getColumnIndex("BaseChecklistId")));
                inspDetails.setSiteWalk(c.getInt(c.getColumnIndex("IsSiteWalk"))==1 ? true : false);
                inspDetails.setLabel1SI(c.getString(c.getColumnIndex("Label1SI")));
                inspDetails.setStatusDescriptionSI(c.getString(c.getColumnIndex("StatusDescriptionSI")));
                inspDetails.setGroupCodeSI(c.getString(c.getColumnIndex("GroupCodeSI")));
                inspDetails.setGroupDescriptionSI(c.getString(c.getColumnIndex("GroupDescriptionSI")));
                inspDetails.setStatusIdSI(c.getInt(c.getColumnIndex("StatusIdSI")));
                inspDetails.setShowAlternateText(c.getInt(c.getColumnIndex("isShowAlternateText"))==1 ? true : false);
                inspDetails.setSubInsp(c.getInt(c.getColumnIndex("IsSubInsp"))==1 ? true : false);
                inspDetails.setWbsSelectedParentString(c.getString(c.getColumnIndex("SelectedWBSParentString")));
                inspDetails.setWbsSelectedString(c.getString(c.getColumnIndex("SelectedWBSString")));
                inspDetails.setImageUrl(c.getString(c.getColumnIndex("ImageUrl")));
                inspDetails.setBitmapImage(c.getString(c.getColumnIndex("ImageBitmap")));
                inspDetails.setSubInspSubmit(c.getInt(c.getColumnIndex("IsSubInspSave"))==1 ? true : false);
                inspDetails.setBulk(c.getInt(c.getColumnIndex("IsBulk"))==1 ? true : false);
                inspDetails.setParentWBSName(c.getString(c.getColumnIndex("ParentWbsName")));
                inspDetails.setIsShowInspectionSummary((c.getInt(c.getColumnIndex("ShowInspectionSummary"))==1 ? true : false));
                inspDetails.setIsShowRecomendation((c.getInt(c.getColumnIndex("ShowRecomendation"))==1 ? true : false));
                inspDetails.setIsShowTimeSummary((c.getInt(c.getColumnIndex("ShowTimeSummary"))==1 ? true : false));
                inspDetails.setShowResult((c.getInt(c.getColumnIndex("ShowResult"))==1 ? true : false));
                inspDetails.setIsAllowShareReport((c.getInt(c.getColumnIndex("isAllowShareReport"))==1 ? true : false));
                inspDetails.setAssertNumber(c.getString(c.getColumnIndex("AssertNumber")));
                inspDetails.setChecklistName(c.getString(c.getColumnIndex("CheckListName")));
                inspDetails.setObjectAddress(c.getString(c.getColumnIndex("ObjectAddress")));
                inspDetails.setStatusColor(c.getString(c.getColumnIndex("StatusColorCode")));
                // ShowInspectionDetails is likewise passed as the raw integer rather than turned
                // into a boolean.
                inspDetails.setShowInspectionDetails(c.getInt(c.getColumnIndex("ShowInspectionDetails")));
                inspDetails.setxAxis(c.getString(c.getColumnIndex("Xaxis")));
                inspDetails.setyAxis(c.getString(c.getColumnIndex("Yaxis")));
                inspDetails.setPinColour(c.getString(c.getColumnIndex("PinColour")));

                inspDetails.setPinRowNo(c.getString(c.getColumnIndex("PinRowNo")));
                inspDetails.setCloneInspection((c.getInt(c.getColumnIndex("IsCloneInspection"))==1 ? true : false));
                inspDetails.setReInspection((c.getInt(c.getColumnIndex("IsReInspection"))==1 ? true : false));

                inspDetails.setShowActivityComments((c.getInt(c.getColumnIndex("IsShowActivityComments"))==1 ? true : false));
            }
        }
        catch (Exception e) {
            // A failure is shown as a short toast instead of being thrown. For that, context must
            // be non-null and the call must come from a thread with a Looper, or Toast itself
            // throws here.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return inspDetails;
    }

    /**
     * Returns every inspection of the project, never null. An empty list means no rows, or a
     * failure before the first row was read.
     */
    public List<Inspection> getInspectionDetailsWithProjectId(long _ProjectId) {
        Cursor c = null;
        Inspection inspDetails;
        List<Inspection> inspectionList = new ArrayList<Inspection>();
        try {
            String[] allColumns = new String[] { "ScheduleID", "ExecutionId", "ProductID", "ChecklistID",
                    "ScheduleCode", "EntityId", "StatusID", "ObjectID", "IsOffline",
                    "IsOfflineModified", "Insp_Label1", "Insp_Label2", "Insp_Label3",
                    "Insp_Label4", "Latitude", "Longitude", "Insp_Score", "ActivityId","LocalScheduleID","LocalProjectId", "Insp_Label5",
                    "Insp_Label6", "Insp_Label7", "Insp_Label8", "ActivityProgress",
                    "ActivityStatus", "ActivityStatusID", "ParallelExecution",
                    "ProjectId", "BpmDefId", "IsMyTask", "IsForceDownload", "EntityId", "IsSiteWalk",
                    "Label1SI", "ProjectObjectId", "StatusDescriptionSI", "GroupCodeSI", "GroupDescriptionSI", "StatusIdSI", "isShowAlternateText", "IsSubInsp", "IsOfflineCreated","SelectedWBSParentString",
                    "SelectedWBSString","ImageUrl","ImageBitmap","IsDelete","IsEnableMultipleAccess","IsSubInspSave","IsBulk","IsHoldInspection", "CheckListName",
                    "AssertNumber", "ObjectAddress", "IsCloneInspection","ShowTimeSummary","ShowInspectionSummary","ShowRecomendation","isAllowShareReport","ShowResult","IsReInspection", "IsShowActivityComments" };

            // Rows come back ordered by ParentScheduleId, highest first, so ProjectId 7 gives
            // "ProjectId = 7" sorted descending. Rows that share a parent keep no defined order
            // among themselves. IsDelete and IsHoldInspection rows are not filtered out, only
            // copied into their flags.
            c = db.query("PI_InspectionDetails", allColumns, "ProjectId" + " = " + _ProjectId + "", null, null, null, "ParentScheduleId" + " DESC");
            while (c.moveToNext()) {
                inspDetails = new Inspection();
                inspDetails.setInspectionID(c.getString(c.getColumnIndex("ScheduleID")));
                inspDetails.setLocalScheduleId(c.getLong(c.getColumnIndex("LocalScheduleID")));
                inspDetails.setExecutionID(c.getString(c.getColumnIndex("ExecutionId")));
                inspDetails.setProductID(c.getInt(c.getColumnIndex("ProductID")));
                inspDetails.setEntityId(c.getString(c.getColumnIndex("EntityId")));
                inspDetails.setLocalProjectId(c.getLong(c.getColumnIndex("LocalProjectId")));
                inspDetails.setChecklistID(c.getString(c.getColumnIndex("ChecklistID")));
                inspDetails.setInspectionCode(c.getString(c.getColumnIndex("ScheduleCode")));
                inspDetails.setStatusId(c.getString(c.getColumnIndex("StatusID")));
                inspDetails.setObjectID(c.getString(c.getColumnIndex("ObjectID")));
                inspDetails.setOffline((c.getInt(c.getColumnIndex("IsOffline")) == 1 ? true : false));
                inspDetails.setOfflineModified((c.getInt(c.getColumnIndex("IsOfflineModified")) == 1 ? true : false));
                inspDetails.setForceDownload(c.getInt(c.getColumnIndex("IsForceDownload")) == 1 ? true : false);
                inspDetails.setInspLabel1(c.getString(c.getColumnIndex("Insp_Label1")));
                inspDetails.setInspLabel2(c.getString(c.getColumnIndex("Insp_Label2")));
                inspDetails.setInspLabel3(c.getString(c.getColumnIndex("Insp_Label3")));
                inspDetails.setInspLabel4(c.getString(c.getColumnIndex("Insp_Label4")));
                inspDetails.setLatitude(c.getString(c.getColumnIndex("Latitude")));
                inspDetails.setLongitude(c.getString(c.getColumnIndex("Longitude")));
                inspDetails.setInspectionScore(c.getString(c.getColumnIndex("Insp_Score")));
                inspDetails.setActivityId(c.getLong(c.getColumnIndex("ActivityId")));
                inspDetails.setInspLabel5(c.getString(c.getColumnIndex("Insp_Label5")));
                inspDetails.setInspLabel6(c.getString(c.getColumnIndex("Insp_Label6")));
                inspDetails.setInspLabel7(c.getString(c.getColumnIndex("Insp_Label7")));
                inspDetails.setInspLabel8(c.getString(c.getColumnIndex("Insp_Label8")));
                inspDetails.setActivityProgress(c.getString(c.getColumnIndex("ActivityProgress")));
                inspDetails.setActivityStatus(c.getString(c.getColumnIndex("ActivityStatus")));
                inspDetails.setActivityStatusId(c.getLong(c.getColumnIndex("ActivityStatusID")));
                inspDetails.setParallelExecution(c.getInt(c.getColumnIndex("ParallelExecution")) == 1 ? true : false);
                inspDetails.setIsOfflineCreated(c.getInt(c.getColumnIndex("IsOfflineCreated")));
                inspDetails.setProjectId(c.getLong(c.getColumnIndex("ProjectId")));
                inspDetails.setProjectObjectId(c.getLong(c.getColumnIndex("ProjectObjectId")));
                inspDetails.setBpmDefId(c.getLong(c.getColumnIndex("BpmDefId")));
                inspDetails.setMyTask((c.getInt(c.getColumnIndex("IsMyTask")) == 1 ? true : false));
                inspDetails.setEntityId(c.getString(c.getColumnIndex("EntityId")));
                inspDetails.setSiteWalk(c.getInt(c.getColumnIndex("IsSiteWalk")) == 1 ? true : false);
                inspDetails.setLabel1SI(c.getString(c.getColumnIndex("Label1SI")));
                inspDetails.setStatusDescriptionSI(c.getString(c.getColumnIndex("StatusDescriptionSI")));
                inspDetails.setGroupCodeSI(c.getString(c.getColumnIndex("GroupCodeSI")));
                inspDetails.setGroupDescriptionSI(c.getString(c.getColumnIndex("GroupDescriptionSI")));
                inspDetails.setStatusIdSI(c.getInt(c.getColumnIndex("StatusIdSI")));
                inspDetails.setShowAlternateText(c.getInt(c.getColumnIndex("isShowAlternateText")) == 1 ? true : false);
                inspDetails.setSubInsp(c.getInt(c.getColumnIndex("IsSubInsp")) == 1 ? true : false);
                inspDetails.setWbsSelectedParentString(c.getString(c.getColumnIndex("SelectedWBSParentString")));
                inspDetails.setWbsSelectedString(c.getString(c.getColumnIndex("SelectedWBSString")));
                inspDetails.setImageUrl(c.getString(c.getColumnIndex("ImageUrl")));
                inspDetails.setBitmapImage(c.getString(c.getColumnIndex("ImageBitmap")));
                inspDetails.setSubInspSubmit(c.getInt(c.getColumnIndex("IsSubInspSave")) == 1 ? true : false);
                inspDetails.setBulk(c.getInt(c.getColumnIndex("IsBulk")) == 1 ? true : false);
                inspDetails.setHoldInspection(c.getInt(c.getColumnIndex("IsHoldInspection")) == 1 ? true : false);
                inspDetails.setDelete(c.getInt(c.getColumnIndex("IsDelete")) == 1 ? true : false);
                inspDetails.setIsShowInspectionSummary((c.getInt(c.getColumnIndex("ShowInspectionSummary"))==1 ? true : false));
                inspDetails.setIsShowRecomendation((c.getInt(c.getColumnIndex("ShowRecomendation"))==1 ? true : false));
                inspDetails.setIsShowTimeSummary((c.getInt(c.getColumnIndex("ShowTimeSummary"))==1 ? true : false));
                inspDetails.setShowResult((c.getInt(c.getColumnIndex("ShowResult"))==1 ? true : false));
                inspDetails.setIsAllowShareReport((c.getInt(c.getColumnIndex("isAllowShareReport"))==1 ? true : false));
                inspDetails.setAssertNumber(c.getString(c.getColumnIndex("AssertNumber")));
                inspDetails.setChecklistName(c.getString(c.getColumnIndex("CheckListName")));
                inspDetails.setObjectAddress(c.getString(c.getColumnIndex("ObjectAddress")));
                inspDetails.setCloneInspection(c.getInt(c.getColumnIndex("IsCloneInspection")) == 1 ? true : false);
                inspDetails.setReInspection(c.getInt(c.getColumnIndex("IsReInspection")) == 1 ? true : false);
                inspDetails.setShowActivityComments(c.getInt(c.getColumnIndex("IsShowActivityComments"))==1 ? true : false);
                // The object is added only after every column has been read. A failing read
                // therefore leaves that row out and ends the loop, and the list keeps the rows
                // read before it.
                inspectionList.add(inspDetails);
            }
        }
        catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return inspectionList;
    }

    /**
     * Returns the ScheduleID stored for a local schedule id, or 0 when no row matches or the read
     * fails. If several rows match, the last one read wins.
     */
    public long getInspectionId(long localScheduleId) {
        Cursor c = null;
        long insId=0;
        try {
            String[] allColumns = new String[] { "_id","ScheduleID", "ExecutionId", "ProductID", "ChecklistID",
                    "ScheduleCode", "StatusID", "ObjectID", "IsOffline",
                    "IsOfflineModified", "Insp_Label1", "Insp_Label2", "Insp_Label3",
                    "Insp_Label4", "Latitude", "Longitude", "Insp_Score", "ActivityId", "Insp_Label5",
                    "Insp_Label6", "Insp_Label7", "Insp_Label8", "ActivityProgress",
                    "ActivityStatus", "ActivityStatusID", "ParallelExecution",
                    "ProjectId", "BpmDefId", "IsMyTask", "IsForceDownload", "isShowAlternateText", "ShowTimeSummary","ShowInspectionSummary","ShowRecomendation","isAllowShareReport","ShowResult" };

            c= db.query("PI_InspectionDetails", allColumns, "LocalScheduleID" + " = " + localScheduleId +"",null,null,null,null);
            while (c.moveToNext()) {
                // ScheduleID is read as text and parsed. A NULL or non-numeric value throws
                // NumberFormatException, which the catch turns into a toast. The method then
                // returns whatever an earlier row set, or 0.
                insId=Long.parseLong(c.getString(c.getColumnIndex("ScheduleID")));
            }
        }
        catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return insId;
    }

    /**
     * Returns the pin colour for a local schedule id. It falls back to
     * MainActivity.default_PinColour when there are no answers, and to "" when the read fails.
     */
    public String getInspectionPinColour(long localScheduleId) {
        Cursor c = null;
        String pinColour="";
        try {
            // The default is set before the query so that a schedule with no matching execution
            // rows keeps it.
            pinColour = MainActivity.default_PinColour;
            // localScheduleId is matched against CED.ScheduleId. The colour comes from the
            // checklist configuration row whose ChecklistConfigID equals each execution row's
            // AnswerId. The descending order puts the highest ScaleValue first, so for values 5, 3
            // and 1 the colour paired with 5 is used.
            c= db.rawQuery("Select CC.ScaleColourCode from PI_ChecklistExecutionDetails CED INNER JOIN PI_ChecklistConfiguration CC ON CC.ChecklistConfigID = CED.AnswerId WHERE CED.ScheduleId  = " + localScheduleId + " ORDER BY CED.ScaleValue DESC",null);
            if (c != null) {

                // Only the first row (highest scale value) supplies the colour
                int i = 1;
                for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {

                    if (i == 1) {
                        // A NULL ScaleColourCode comes back as null here. It is replaced by ""
                        // below, not by the default pin colour.
                        pinColour = c.getString(0);
                    }
                    i++;
                }

                // This covers the normal path; the finally block closes the cursor on the
                // exception path.
                c.close();
            }
        }
        catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            // The finally block still runs before this value is returned.
            return "";
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // Only null is replaced; an empty ScaleColourCode or an empty default is returned as it
        // is.
        if (pinColour == null) {
            pinColour = "";
        }
        return pinColour;
    }

    /**
     * Returns the child inspections whose ParentScheduleId equals the given id. If nothing
     * matches, the list is empty. After an exception it holds only the rows mapped before the
     * failure.
     */
    public List<Inspection> getInspectionSubListWithParentScheduleId(long parentScheduleId){

        List<Inspection> inspectionList = new ArrayList<Inspection>();
        Cursor cursor = null;

        try {
            String[] columns = {"ScheduleID",
                    "ParentScheduleId",
                    "Label1SI",
                    "StatusDescriptionSI",
                    "GroupCodeSI",
                    "GroupDescriptionSI",
                    "StatusIdSI",
                    "IsSubInsp",
                    "EntityId",
                    "ProductID",
                    "ProjectId",
                    "ExecutionId",
                    "ProjectObjectId",
                    "ActivityId",
                    "IsOfflineCreated",
                    "ScheduleCode"};

            // The id is a long, so concatenating it into the clause yields only digits and a
            // possible minus sign.
            String whereClause = "ParentScheduleId" +
                    " = " + parentScheduleId;
            cursor = database.query("PI_InspectionDetails", columns, whereClause, null, null, null, null);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Inspection inspection = new Inspection();
                    // ScheduleID is read as a number and turned into text, so a NULL column
                    // becomes "0" here. The other method reads the same column as a string
                    // instead.
                    inspection.setInspectionID(String.valueOf(cursor.getLong(cursor
                            .getColumnIndex("ScheduleID"))));
                    inspection.setParentScheduleId(cursor.getLong(cursor
                            .getColumnIndex("ParentScheduleId")));

                    inspection.setSubInsp((cursor.getInt(cursor.getColumnIndex("IsSubInsp")) == 1));
                    inspection.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
                    inspection.setProductID(cursor.getLong(cursor.getColumnIndex("ProductID")));
                    inspection.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
                    inspection.setProjectObjectId(cursor.getLong(cursor.getColumnIndex("ProjectObjectId")));
                    inspection.setExecutionID(cursor.getString(cursor.getColumnIndex("ExecutionId")));
                    inspection.setActivityId(cursor.getLong(cursor.getColumnIndex("ActivityId")));
                    // This query does not select ChecklistID, so every child gets an empty
                    // checklist id rather than null.
                    inspection.setChecklistID("");
                    inspection.setIsOfflineCreated(cursor.getInt(cursor.getColumnIndex("IsOfflineCreated")));
                    inspection.setInspectionCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));
                    inspectionList.add(inspection);
                }
            }
        }catch (Exception e){
            // Toast.makeText needs a thread with a Looper, so these methods are meant to be called
            // from the UI thread. On other threads the toast itself can throw out of this catch
            // block.
            Toast.makeText(context, e.getMessage(),Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return inspectionList;

    }

    /**
     * Lists inspections for a product that are offline or modified offline, have the given status,
     * and match searchText in one of the first six labels. An entityId of zero or less drops the
     * entity filter. Rows come back in ascending LocalScheduleID order.
     */
    public List<Inspection> getInspectionsListByStatus(long productID, String entityId, String searchText
    	, String filterStatusId) {
        List<Inspection> inspectionList = new ArrayList<Inspection>();
        Cursor cursor = null;

        try {
            String[] columns = {"_id",
                    "ScheduleID",
                    "LocalScheduleID",
                    "ExecutionId",
                    "ProductID",
                    "EntityId",
                    "ChecklistID",
                    "ScheduleCode",
                    "StatusID",
                    "ObjectID",
                    "IsOffline",
                    "IsOfflineModified",
                    "Insp_Label1",
                    "Insp_Label2",
                    "Insp_Label3",
                    "Insp_Label4",
                    "Latitude",
                    "Longitude",
                    "Insp_Score",
                    "ActivityId",
                    "LocalScheduleID",
                    "Insp_Label5",
                    "Insp_Label6",
                    "Insp_Label7",
                    "Insp_Label8",
                    "ActivityProgress",
                    "ActivityStatus",
                    "ActivityStatusID",
                    "ParallelExecution",
                    "IsOfflineCreated",
                    "ProjectId",
                    "BpmDefId",
                    "IsMyTask",
                    "LocalProjectId",
                    "IsForceDownload",
                    "IsSiteWalk",
                    "Label1SI",
                    "ProjectObjectId",
                    "StatusDescriptionSI",
                    "GroupCodeSI",
                    "GroupDescriptionSI",
                    "StatusIdSI",
                    "isShowAlternateText",
                    "IsSubInsp",
                    "SelectedWBSParentString",
                    "SelectedWBSString",
                    "ImageUrl",
                    "ImageBitmap",
                    "IsSubInspSave",
                    "IsBulk",
                    "ParentWbsName",
                    "CheckListName",
                    "ObjectAddress",
                    "AssertNumber",
                    "StatusColorCode",
                    "ShowTimeSummary",
                    "ShowInspectionSummary",
                    "ShowRecomendation",
                    "isAllowShareReport",
                    "IsShowActivityComments",
                    "ShowResult",
                    "Signature",
                    "StatusID",
                    "ShowInspectionDetails",
                    "IsCloneInspection",
                    "IsReInspection"};

            // Status id and search text are bound as arguments: the status once, the search text once per label
            String searchPattern = "%" + searchText + "%";
            // String.valueOf turns a null status into the text "null". A null searchText likewise
            // gives the pattern "%null%". An empty searchText gives "%%", which matches any
            // non-NULL label. Rows whose six labels are all NULL never match, because LIKE on NULL
            // is not true.
            String[] whereArgs = {String.valueOf(filterStatusId),
                    searchPattern, searchPattern, searchPattern,
                    searchPattern, searchPattern, searchPattern};

            String whereClause;
            // A null or non-numeric entityId throws NumberFormatException here. That ends in the
            // toast and an empty list.
            if (Long.parseLong(entityId) <= 0) {
                // The clause has seven placeholders, status first and then six labels. They must
                // stay in the same order as whereArgs.
                whereClause = "ProductID = " + productID
                        + " AND (IsOffline = 1 OR IsOfflineModified = 1) "
                        + " AND StatusID = ?"
                        + " AND (Insp_Label1 LIKE ? OR Insp_Label2 LIKE ? OR Insp_Label3 LIKE ?"
                        + " OR Insp_Label4 LIKE ? OR Insp_Label5 LIKE ? OR Insp_Label6 LIKE ?)";
            } else {
                // entityId is concatenated as text. It has only passed a numeric parse, so a value
                // like "+5" still passes through as written.
                whereClause = "ProductID = " + productID
                        + " AND (IsOffline = 1 OR IsOfflineModified = 1) "
                        + " AND EntityId = " + entityId
                        + " AND StatusID = ?"
                        + " AND (Insp_Label1 LIKE ? OR Insp_Label2 LIKE ? OR Insp_Label3 LIKE ?"
                        + " OR Insp_Label4 LIKE ? OR Insp_Label5 LIKE ? OR Insp_Label6 LIKE ?)";
            }
            // This is passed as the group-by argument, so the result has one row per
            // LocalProjectId and ProjectId pair.
            String sprdOrderBy = "LocalProjectId , ProjectId";
            String sortBy =" ASC";
            String orderBy="LocalScheduleID"+ sortBy ;
            // The arguments run in this order: table, columns, where, whereArgs, groupBy, having,
            // orderBy.
            cursor = database.query("PI_InspectionDetails", columns, whereClause, whereArgs, sprdOrderBy, null, orderBy);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Inspection inspection = new Inspection();
                    inspection.setInspectionID(cursor.getString(cursor
                            .getColumnIndex("ScheduleID")));
                    // LocalScheduleID is also set again further down with the same value.
                    inspection.setLocalScheduleId(cursor.getLong(cursor
                            .getColumnIndex("LocalScheduleID")));
                    inspection.setExecutionID(cursor.getString(cursor
                            .getColumnIndex("ExecutionId")));
                    inspection.setProductID(cursor.getInt(cursor
                            .getColumnIndex("ProductID")));
                    inspection.setEntityId(cursor.getString(cursor
                            .getColumnIndex("EntityId")));
                    inspection.setChecklistID(cursor.getString(cursor
                            .getColumnIndex("ChecklistID")));
                    inspection.setInspectionCode(cursor.getString(cursor
                            .getColumnIndex("ScheduleCode")));
                    inspection.setStatusId(cursor.getString(cursor
                            .getColumnIndex("StatusID")));
                    inspection.setObjectID(cursor.getString(cursor
                            .getColumnIndex("ObjectID")));
                    // Flag columns count as true only for exactly 1. Any other value, including
                    // NULL read as 0, gives false.
                    inspection.setOffline(cursor.getInt(cursor.getColumnIndex("IsOffline")) == 1);
                    inspection.setOfflineModified(cursor.getInt(cursor.getColumnIndex("IsOfflineModified")) == 1);
                    inspection.setInspLabel1(cursor.getString(cursor
                            .getColumnIndex("Insp_Label1")));
                    inspection.setInspLabel2(cursor.getString(cursor
                            .getColumnIndex("Insp_Label2")));
                    inspection.setInspLabel3(cursor.getString(cursor
                            .getColumnIndex("Insp_Label3")));
                    inspection.setInspLabel4(cursor.getString(cursor
                            .getColumnIndex("Insp_Label4")));
                    inspection.setLatitude(cursor.getString(cursor
                            .getColumnIndex("Latitude")));
                    inspection.setLongitude(cursor.getString(cursor
                            .getColumnIndex("Longitude")));
                    inspection.setInspectionScore(cursor.getString(cursor
                            .getColumnIndex("Insp_Score")));
                    inspection.setActivityId(cursor.getLong(cursor
                            .getColumnIndex("ActivityId")));
                    inspection.setInspLabel5(cursor.getString(cursor
                            .getColumnIndex("Insp_Label5")));
                    inspection.setInspLabel6(cursor.getString(cursor
                            .getColumnIndex("Insp_Label6")));
                    inspection.setInspLabel7(cursor.getString(cursor
                            .getColumnIndex("Insp_Label7")));
                    inspection.setInspLabel8(cursor.getString(cursor
                            .getColumnIndex("Insp_Label8")));
                    inspection.setActivityProgress(cursor.getString(cursor
                            .getColumnIndex("ActivityProgress")));
                    inspection.setActivityStatus(cursor.getString(cursor
                            .getColumnIndex("ActivityStatus")));
                    inspection.setActivityStatusId(cursor.getLong(cursor
                            .getColumnIndex("ActivityStatusID")));
                    inspection.setParallelExecution(cursor.getInt(cursor
                            .getColumnIndex("ParallelExecution")) == 1);
                    inspection.setProjectId(cursor.getLong(cursor
                            .getColumnIndex("ProjectId")));
                    inspection.setProjectObjectId(cursor.getLong(cursor
                            .getColumnIndex("ProjectObjectId")));
                    inspection.setBpmDefId(cursor.getLong(cursor
                            .getColumnIndex("BpmDefId")));
                    inspection.setMyTask(cursor.getInt(cursor
                            .getColumnIndex("IsMyTask")) == 1);
                    inspection.setIsOfflineCreated(cursor.getInt(cursor
                            .getColumnIndex("IsOfflineCreated")));
                    inspection.setLocalScheduleId(cursor.getLong(cursor
                            .getColumnIndex("LocalScheduleID")));
                    inspection.setLocalProjectId(cursor.getLong(cursor
                            .getColumnIndex("LocalProjectId")));
                    inspection.setForceDownload(cursor.getInt(cursor
                            .getColumnIndex("IsForceDownload")) == 1);
                    inspection.setSiteWalk((cursor.getInt(cursor.getColumnIndex("IsSiteWalk")) == 1));
                    inspection.setLabel1SI(cursor.getString(cursor
                            .getColumnIndex("Label1SI")));
                    inspection.setStatusDescriptionSI(cursor.getString(cursor
                            .getColumnIndex("StatusDescriptionSI")));
                    inspection.setGroupCodeSI(cursor.getString(cursor
                            .getColumnIndex("GroupCodeSI")));
                    inspection.setGroupDescriptionSI(cursor.getString(cursor
                            .getColumnIndex("GroupDescriptionSI")));
                    inspection.setStatusIdSI(cursor.getInt(cursor
                            .getColumnIndex("StatusIdSI")));
                    inspection.setShowAlternateText((cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1));
                    inspection.setSubInsp((cursor.getInt(cursor.getColumnIndex("IsSubInsp")) == 1));
                    inspection.setWbsSelectedParentString(cursor.getString(cursor.getColumnIndex("SelectedWBSParentString")));
                    inspection.setWbsSelectedString(cursor.getString(cursor.getColumnIndex("SelectedWBSString")));
                    inspection.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                    inspection.setBitmapImage(cursor.getString(cursor.getColumnIndex("ImageBitmap")));
                    inspection.setSubInspSubmit((cursor.getInt(cursor.getColumnIndex("IsSubInspSave")) == 1));
                    inspection.setBulk((cursor.getInt(cursor.getColumnIndex("IsBulk")) == 1));
                    inspection.setParentWBSName(cursor.getString(cursor.getColumnIndex("ParentWbsName")));
                    inspection.setChecklistName(cursor.getString(cursor.getColumnIndex("CheckListName")));
                    inspection.setObjectAddress(cursor.getString(cursor.getColumnIndex("ObjectAddress")));
                    inspection.setAssertNumber(cursor.getString(cursor.getColumnIndex("AssertNumber")));

                    inspection.setIsShowInspectionSummary((cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary")) == 1));
                    inspection.setIsShowRecomendation((cursor.getInt(cursor.getColumnIndex("ShowRecomendation")) == 1));
                    inspection.setIsShowTimeSummary((cursor.getInt(cursor.getColumnIndex("ShowTimeSummary")) == 1));

                    inspection.setShowResult((cursor.getInt(cursor.getColumnIndex("ShowResult")) == 1));

                    inspection.setIsAllowShareReport((cursor.getInt(cursor.getColumnIndex("isAllowShareReport")) == 1));

                    inspection.setStatusColor(cursor.getString(cursor.getColumnIndex("StatusColorCode")));

                    inspection.setSignature(cursor.getString(cursor.getColumnIndex("Signature")));
                    // This flag is handed over as the raw int, not compared to 1 like the others.
                    inspection.setShowInspectionDetails((cursor.getInt(cursor.getColumnIndex("ShowInspectionDetails"))));
                    inspection.setCloneInspection((cursor.getInt(cursor.getColumnIndex("IsCloneInspection")) == 1));
                    inspection.setReInspection((cursor.getInt(cursor.getColumnIndex("IsReInspection")) == 1));
                    inspection.setShowActivityComments((cursor.getInt(cursor.getColumnIndex("IsShowActivityComments")) == 1));
                    inspectionList.add(inspection);
                }
            }

        }
        catch (Exception e){
            	Toast.makeText(context, e.getMessage(),Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return inspectionList;
    }

    /**
     * Returns each InternalTableId of a checklist once, for configuration rows with FreeTextType
     * 'IN' and a non-zero id. The ids are ordered by SortOrder ascending. The result is empty when
     * nothing matches or after an exception.
     */
    public List<Integer> getInternalTable(long checklistID){
        List<Integer> internalTableIdsList = new ArrayList<Integer>();
        Cursor cursor = null;

        try {
            String[] columns = {"InternalTableId",
                    "FreeTextType",
                    "ChecklistID"};

            // checklistID is a long, so concatenation cannot inject text. 'IN' is quoted because
            // FreeTextType is compared as a string literal.
            String whereClause = "ChecklistID" + " = " + checklistID
                    + " AND "
                    + "FreeTextType" + " = '" + "IN" + "'"
                    + " AND "
                    + "InternalTableId" + " !=" + "0 ";

            // Grouping by InternalTableId is what collapses duplicate ids to a single entry.
            cursor = database.query("PI_ChecklistConfiguration", columns, whereClause, null,
                    "InternalTableId", null,
                    "SortOrder" + " ASC");

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    internalTableIdsList.add(cursor.getInt(cursor
                            .getColumnIndex("InternalTableId")));
                }
            }
        }
        catch (Exception e){
            Toast.makeText(context, e.getMessage(),Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return internalTableIdsList;
    }

    /**
     * Returns whether the checklist shows alternate text. The Boolean has three results: true,
     * false when there are no rows or the last row is not 1, and null only when an exception
     * occurred. Callers that unbox it directly will throw on null.
     */
    public Boolean getIsShowAlternateText(long checklistId) {
        Cursor cursor =null;
        try {
            String[] columns = {"_id",
                    "ChecklistName",
                    "ChecklistId",
                    "isShowAlternateText"};

            // The id is written inside quotes, so the comparison is made against a text literal.
            String whereClause = "ChecklistId" +
                    " = '" + checklistId + "'";

            cursor = database.query("PI_Checklist", columns, whereClause,
                    null, null, null, null);

            // The last row decides; no rows means false
            boolean isShowAlternateText = false;
            while (cursor.moveToNext()) {
                if((cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1)){
                    isShowAlternateText = true;
                }
                else{
                    isShowAlternateText = false;
                }
            }
            return isShowAlternateText;

        }catch (Exception e){
            Toast.makeText(context, e.getMessage(),Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only through the catch block, because the try block always returns.
        return null;
    }

    /**
     * Returns top-level inspections (ParentScheduleId = 0) for the entity whose activity and BPM
     * definition ids are non-zero and whose labels 1 to 6 contain searchText. A non-zero productId
     * also limits results to that product and to rows flagged offline or offline-modified. An
     * empty searchText becomes "%%", which matches any non-null label. The result is never null:
     * on error it holds the rows read before the failure.
     */
    public List<Inspection> getLocalActivityList(long productId, String entityId, String searchText) {
        String sQuery;
        Inspection newGridItems;
        List<Inspection> localInspectionList = new ArrayList();
        Cursor cursor = null;
        try {
            // Every column read through getColumnIndex below must be listed here. A missing one
            // gives index -1, the getter throws, and the loop stops in the catch.
            String[] columns = new String[]{"_id", "ScheduleID", "LocalScheduleID", "ExecutionId", "ProductID", "EntityId", "ChecklistID", "ScheduleCode", "StatusID", "ObjectID", "IsOffline", "IsOfflineModified", "Insp_Label1", "Insp_Label2", "Insp_Label3", "Insp_Label4", "Latitude", "Longitude", "Insp_Score", "ActivityId", "LocalScheduleID", "Insp_Label5", "Insp_Label6", "Insp_Label7", "Insp_Label8", "ActivityProgress", "ActivityStatus", "ActivityStatusID", "ParallelExecution", "IsOfflineCreated", "ProjectId", "BpmDefId", "IsMyTask", "LocalProjectId", "IsForceDownload", "IsSiteWalk", "Label1SI", "ProjectObjectId", "StatusDescriptionSI", "GroupCodeSI", "GroupDescriptionSI", "StatusIdSI", "isShowAlternateText", "IsSubInsp", "SelectedWBSParentString", "SelectedWBSString", "ImageUrl", "ImageBitmap", "IsSubInspSave", "IsReInspection", "IsBulk", "ParentWbsName", "CheckListName", "IsCloneInspection", "ObjectAddress", "StatusColorCode", "AssertNumber", "IsShowActivityComments"};
            // The entity id and the search text (once for each of the six label columns) are bound as arguments
            String likeArg = "%" + searchText + "%";
            // The order must match the placeholders: EntityId comes first in both WHERE clauses,
            // followed by the six LIKE tests.
            String[] searchArgs = new String[]{entityId, likeArg, likeArg, likeArg, likeArg, likeArg, likeArg};
            if (productId != 0) {
                // productId is a long, so concatenating it adds only digits to the SQL.
                sQuery = "ProductID = " + productId + " AND (ParentScheduleId = 0 ) " + " AND (" + "BpmDefId" + " != 0 ) " + " AND (" + "ActivityId" + " != 0 ) " + " AND (" + "IsOffline" + " = 1 OR " + "IsOfflineModified" + " = 1" + ") " + " AND " + "EntityId" + " = ?" + " AND (" + "Insp_Label1" + " LIKE ? OR " + "Insp_Label2" + " LIKE ? OR " + "Insp_Label3" + " LIKE ? OR " + "Insp_Label4" + " LIKE ? OR " + "Insp_Label5" + " LIKE ? OR " + "Insp_Label6" + " LIKE ?)";
                // Sorted by local schedule id so offline rows come back in the order they were
                // created locally.
                cursor = this.database.query("PI_InspectionDetails", columns, sQuery, searchArgs, null, null, "LocalScheduleID ASC");
            } else {
                sQuery = "EntityId = ?" + " AND (" + "ParentScheduleId" + " = 0 ) " + " AND (" + "ActivityId" + " != 0 ) " + " AND (" + "BpmDefId" + " != 0 ) " + " AND (" + "Insp_Label1" + " LIKE ? OR " + "Insp_Label2" + " LIKE ? OR " + "Insp_Label3" + " LIKE ? OR " + "Insp_Label4" + " LIKE ? OR " + "Insp_Label5" + " LIKE ? OR " + "Insp_Label6" + " LIKE ?)";
                // No ORDER BY here, so row order is whatever SQLite returns.
                cursor = this.database.query("PI_InspectionDetails", columns, sQuery, searchArgs, null, null, null);
            }
            while (cursor.moveToNext()) {
                newGridItems = new Inspection();
                newGridItems.setInspectionID(cursor.getString(cursor.getColumnIndex("ScheduleID")));
                newGridItems.setLocalScheduleId(cursor.getLong(cursor.getColumnIndex("LocalScheduleID")));
                newGridItems.setExecutionID(cursor.getString(cursor.getColumnIndex("ExecutionId")));
                newGridItems.setProductID(cursor.getInt(cursor.getColumnIndex("ProductID")));
                newGridItems.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
                newGridItems.setChecklistID(cursor.getString(cursor.getColumnIndex("ChecklistID")));
                newGridItems.setInspectionCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));
                newGridItems.setStatusId(cursor.getString(cursor.getColumnIndex("StatusID")));
                newGridItems.setObjectID(cursor.getString(cursor.getColumnIndex("ObjectID")));
                // Flags are stored as integers; only the value 1 counts as true.
                newGridItems.setOffline(cursor.getInt(cursor.getColumnIndex("IsOffline")) == 1);
                newGridItems.setOfflineModified(cursor.getInt(cursor.getColumnIndex("IsOfflineModified")) == 1);
                newGridItems.setInspLabel1(cursor.getString(cursor.getColumnIndex("Insp_Label1")));
                newGridItems.setInspLabel2(cursor.getString(cursor.getColumnIndex("Insp_Label2")));
                newGridItems.setInspLabel3(cursor.getString(cursor.getColumnIndex("Insp_Label3")));
                newGridItems.setInspLabel4(cursor.getString(cursor.getColumnIndex("Insp_Label4")));
                newGridItems.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
                newGridItems.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
                newGridItems.setInspectionScore(cursor.getString(cursor.getColumnIndex("Insp_Score")));
                newGridItems.setActivityId(cursor.getLong(cursor.getColumnIndex("ActivityId")));
                newGridItems.setInspLabel5(cursor.getString(cursor.getColumnIndex("Insp_Label5")));
                newGridItems.setInspLabel6(cursor.getString(cursor.getColumnIndex("Insp_Label6")));
                newGridItems.setInspLabel7(cursor.getString(cursor.getColumnIndex("Insp_Label7")));
                newGridItems.setInspLabel8(cursor.getString(cursor.getColumnIndex("Insp_Label8")));
                newGridItems.setActivityProgress(cursor.getString(cursor.getColumnIndex("ActivityProgress")));
                newGridItems.setActivityStatus(cursor.getString(cursor.getColumnIndex("ActivityStatus")));
                newGridItems.setActivityStatusId(cursor.getLong(cursor.getColumnIndex("ActivityStatusID")));
                newGridItems.setParallelExecution(cursor.getInt(cursor.getColumnIndex("ParallelExecution")) == 1);
                newGridItems.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
                newGridItems.setProjectObjectId(cursor.getLong(cursor.getColumnIndex("ProjectObjectId")));
                newGridItems.setBpmDefId(cursor.getLong(cursor.getColumnIndex("BpmDefId")));
                newGridItems.setMyTask(cursor.getInt(cursor.getColumnIndex("IsMyTask")) == 1);
                newGridItems.setIsOfflineCreated(cursor.getInt(cursor.getColumnIndex("IsOfflineCreated")));
                newGridItems.setLocalScheduleId(cursor.getLong(cursor.getColumnIndex("LocalScheduleID")));
                newGridItems.setLocalProjectId(cursor.getLong(cursor.getColumnIndex("LocalProjectId")));
                newGridItems.setForceDownload(cursor.getInt(cursor.getColumnIndex("IsForceDownload")) == 1);
                newGridItems.setSiteWalk(cursor.getInt(cursor.getColumnIndex("IsSiteWalk")) == 1);
                newGridItems.setLabel1SI(cursor.getString(cursor.getColumnIndex("Label1SI")));
                newGridItems.setStatusDescriptionSI(cursor.getString(cursor.getColumnIndex("StatusDescriptionSI")));
                newGridItems.setGroupCodeSI(cursor.getString(cursor.getColumnIndex("GroupCodeSI")));
                newGridItems.setGroupDescriptionSI(cursor.getString(cursor.getColumnIndex("GroupDescriptionSI")));
                newGridItems.setStatusIdSI(cursor.getInt(cursor.getColumnIndex("StatusIdSI")));
                newGridItems.setShowAlternateText(cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1);
                newGridItems.setSubInsp(cursor.getInt(cursor.getColumnIndex("IsSubInsp")) == 1);
                newGridItems.setWbsSelectedParentString(cursor.getString(cursor.getColumnIndex("SelectedWBSParentString")));
                newGridItems.setWbsSelectedString(cursor.getString(cursor.getColumnIndex("SelectedWBSString")));
                newGridItems.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                newGridItems.setBitmapImage(cursor.getString(cursor.getColumnIndex("ImageBitmap")));
                newGridItems.setSubInspSubmit(cursor.getInt(cursor.getColumnIndex("IsSubInspSave")) == 1);
                newGridItems.setBulk(cursor.getInt(cursor.getColumnIndex("IsBulk")) == 1);
                newGridItems.setParentWBSName(cursor.getString(cursor.getColumnIndex("ParentWbsName")));
                newGridItems.setChecklistName(cursor.getString(cursor.getColumnIndex("CheckListName")));
                newGridItems.setObjectAddress(cursor.getString(cursor.getColumnIndex("ObjectAddress")));
                newGridItems.setAssertNumber(cursor.getString(cursor.getColumnIndex("AssertNumber")));
                newGridItems.setStatusColor(cursor.getString(cursor.getColumnIndex("StatusColorCode")));
                newGridItems.setCloneInspection(cursor.getInt(cursor.getColumnIndex("IsCloneInspection")) == 1);
                newGridItems.setReInspection(cursor.getInt(cursor.getColumnIndex("IsReInspection")) == 1);
                newGridItems.setShowActivityComments(cursor.getInt(cursor.getColumnIndex("IsShowActivityComments")) == 1);
                String sActivityId = String.valueOf(newGridItems.getActivityId());
                // Offline-created inspections are keyed by their local schedule id
                String sScheduleId = newGridItems.getIsOfflineCreated() == 1 ? String.valueOf(newGridItems.getLocalScheduleId()) : String.valueOf(newGridItems.getInspectionID());
                if (!(sActivityId == null || sScheduleId == null)) {
                    // Long.parseLong needs a numeric schedule id. A non-numeric value throws, and
                    // the scan ends with the rows gathered so far.
                    WorkflowExecutionDetails workFlowActivitiesStatus = getWorkFlowActivitiesExecutionActivityIdWithScheduleId(newGridItems.getActivityId(), Long.parseLong(sScheduleId));
                    // With no matching workflow row, the enable state keeps the Inspection
                    // default.
                    if (workFlowActivitiesStatus != null) {
                        newGridItems.setIsEnable(workFlowActivitiesStatus.getIsEnable());
                    }
                }
                localInspectionList.add(newGridItems);
            }
        } catch (Exception exception) {
            // 0 is Toast.LENGTH_SHORT. The message is the only trace of the failure, and the
            // caller still receives the partial list.
            Toast.makeText(this.context, exception.getMessage(), 0).show();
        } finally {
            // The cursor is null here only if the query itself threw.
            if (cursor != null) {
                cursor.close();
            }
        }
        return localInspectionList;
    }

    /**
     * Returns the RefreshValue for the checklist, or "" when there is no row or the query fails.
     */
    public String getLocalChecklistSyncValue(int itemChecklistID) {
        RefreshTables newRefreshTables = new RefreshTables();
        String refreshValue = "";
        Cursor cursor = null;
        try {
            String[] columns = new String[]{"RefreshValue"};
            // itemChecklistID is an int, so the quoted literal contains only digits.
            cursor = this.database.query("PI_RefreshTables", columns, "ChecklistID = '" + itemChecklistID + "'", null, null, null, null);
            // Each row overwrites the previous one, so with duplicate checklist rows the last row
            // returned wins.
            while (cursor.moveToNext()) {
                refreshValue = cursor.getString(cursor.getColumnIndex("RefreshValue"));
            }
        } catch (Exception e) {
            Toast.makeText(this.context, e.getMessage(), 0).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return refreshValue;
    }
	
	public List<Inspection> getLocalInspectionsList()
	{
		List<Inspection> listInspection = new ArrayList<Inspection>();
		Cursor cursor = null;		
		try 
		{		
			 // Every column read below must be listed here. A name that is missing gives
			 // getColumnIndex -1, the read throws, and the catch ends the loop.
			 String[] columns = new String[] { "_id", "ScheduleID", "LocalScheduleID", "ExecutionId", "ProductID", 
						"EntityId", "ChecklistID", "ScheduleCode", "StatusID", "ObjectID", "IsOffline", "IsOfflineModified", "Insp_Label1", "Insp_Label2", "Insp_Label3", 
						"Insp_Label4", "Latitude", "Longitude", "Insp_Score", "ActivityId", "Insp_Label5", "Insp_Label6", 
						"Insp_Label7", "Insp_Label8", "Insp_Label7", "Insp_Label8", "ActivityProgress", "ActivityStatus", "ActivityStatusID", "ParallelExecution",
						"ProjectId", "LocalProjectId", "ProjectObjectId", "BpmDefId", "IsMyTask", "IsForceDownload",
						"IsSiteWalk",
						"Label1SI", "StatusDescriptionSI", "GroupCodeSI", "GroupDescriptionSI", "StatusIdSI",
						"isShowAlternateText", "IsSubInsp", "IsOfflineCreated", "SelectedWBSParentString", "SelectedWBSString", 
						"ImageUrl", "ImageBitmap", "IsBulk", "ParentWbsName", "CheckListName", 
						"AssertNumber", "ObjectAddress", "StatusColorCode", "ShowTimeSummary", "ShowInspectionSummary",
						"ShowRecomendation", "isAllowShareReport", "ShowResult", "ShowInspectionDetails", "IsCloneInspection",
						"IsReInspection", "IsShowActivityComments"};
			 
			 // Only rows created or changed while offline are returned.
			 String selection = "IsOffline = 1 OR IsOfflineModified = 1";
			 cursor = this.database.query("PI_InspectionDetails", columns, selection,
					 								null, null, null, null);
			 while (cursor.moveToNext()) 
			 {
				 Inspection inspection = new Inspection();
				 inspection.setInspectionID(cursor.getString(cursor.getColumnIndex("ScheduleID")));
				 inspection.setLocalScheduleId(cursor.getLong(cursor.getColumnIndex("LocalScheduleID")));
				 inspection.setExecutionID(cursor.getString(cursor.getColumnIndex("ExecutionId")));
				 inspection.setProductID(cursor.getInt(cursor.getColumnIndex("ProductID")));
				 inspection.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
				 inspection.setChecklistID(cursor.getString(cursor.getColumnIndex("ChecklistID")));
					 
					 
				 inspection.setInspectionCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));
				 inspection.setStatusId(cursor.getString(cursor.getColumnIndex("StatusID")));
				 inspection.setObjectID(cursor.getString(cursor.getColumnIndex("ObjectID")));
				 int offline = cursor.getInt(cursor.getColumnIndex("IsOffline"));
				 // Only a stored 1 counts as true. Any other integer, for example 2, maps to
				 // false. The same rule holds for every flag below.
				 inspection.setOffline(offline == 1 ? true:false);
				 int offlineModified = cursor.getInt(cursor.getColumnIndex("IsOfflineModified"));
				 inspection.setOfflineModified(offlineModified == 1 ? true:false);					 
				 int isForceDownload = cursor.getInt(cursor.getColumnIndex("IsForceDownload"));
				 inspection.setForceDownload(isForceDownload == 1 ? true:false);
				 inspection.setInspLabel1(cursor.getString(cursor.getColumnIndex("Insp_Label1")));
				 inspection.setInspLabel2(cursor.getString(cursor.getColumnIndex("Insp_Label2")));
				 inspection.setInspLabel3(cursor.getString(cursor.getColumnIndex("Insp_Label3")));
				 inspection.setInspLabel4(cursor.getString(cursor.getColumnIndex("Insp_Label4")));
				 inspection.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
				 inspection.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
				 inspection.setInspectionScore(cursor.getString(cursor.getColumnIndex("Insp_Score")));
				 inspection.setActivityId(cursor.getLong(cursor.getColumnIndex("ActivityId")));
				 inspection.setInspLabel5(cursor.getString(cursor.getColumnIndex("Insp_Label5")));
				 inspection.setInspLabel6(cursor.getString(cursor.getColumnIndex("Insp_Label6")));
				 inspection.setInspLabel7(cursor.getString(cursor.getColumnIndex("Insp_Label7")));
				 inspection.setInspLabel8(cursor.getString(cursor.getColumnIndex("Insp_Label8")));					 
				 inspection.setActivityProgress(cursor.getString(cursor.getColumnIndex("ActivityProgress")));
				 inspection.setActivityStatus(cursor.getString(cursor.getColumnIndex("ActivityStatus")));
				 inspection.setActivityStatusId(cursor.getLong(cursor.getColumnIndex("ActivityStatusID")));
				 int parallelExecution = cursor.getInt(cursor.getColumnIndex("ParallelExecution"));
				 inspection.setParallelExecution(parallelExecution == 1 ? true:false);
				 inspection.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
				 inspection.setProjectObjectId(cursor.getLong(cursor.getColumnIndex("ProjectObjectId")));
				 inspection.setLocalProjectId(cursor.getLong(cursor.getColumnIndex("LocalProjectId")));
				 inspection.setBpmDefId(cursor.getLong(cursor.getColumnIndex("BpmDefId")));
				 
				 int ismytask = cursor.getInt(cursor.getColumnIndex("IsMyTask"));
				 inspection.setMyTask(ismytask ==1 ?  true : false);
				 
				 int isSiteWalk = cursor.getInt(cursor.getColumnIndex("IsSiteWalk"));
				 inspection.setSiteWalk(isSiteWalk == 1 ? true : false);
				 
				 inspection.setLabel1SI(cursor.getString(cursor.getColumnIndex("Label1SI")));
				 inspection.setStatusDescriptionSI(cursor.getString(cursor.getColumnIndex("StatusDescriptionSI")));
				 inspection.setGroupCodeSI(cursor.getString(cursor.getColumnIndex("GroupCodeSI")));	
				 inspection.setGroupDescriptionSI(cursor.getString(cursor.getColumnIndex("GroupDescriptionSI")));	
				 inspection.setStatusIdSI(cursor.getInt(cursor.getColumnIndex("StatusIdSI")));
				 
				 int isShowAltText = cursor.getInt(cursor.getColumnIndex("isShowAlternateText"));
				 inspection.setShowAlternateText(isShowAltText == 1 ? true : false);
				 
				 int isSubInsp = cursor.getInt(cursor.getColumnIndex("IsSubInsp"));
				 inspection.setSubInsp(isSubInsp == 1 ? true : false);
				 
				 // Kept as the raw integer rather than mapped to a boolean.
				 inspection.setIsOfflineCreated(cursor.getInt(cursor.getColumnIndex("IsOfflineCreated")));
				 
				 inspection.setWbsSelectedParentString(cursor.getString(cursor.getColumnIndex("SelectedWBSParentString")));
				 inspection.setWbsSelectedString(cursor.getString(cursor.getColumnIndex("SelectedWBSString")));
				 
				 inspection.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
				 inspection.setBitmapImage(cursor.getString(cursor.getColumnIndex("ImageBitmap")));
				 
				 int isBulk = cursor.getInt(cursor.getColumnIndex("IsBulk"));
				 inspection.setBulk(isBulk == 1 ? true : false);
				 
				 inspection.setParentWBSName(cursor.getString(cursor.getColumnIndex("ParentWbsName")));
				 int isShowInspSumm = cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary"));
				 inspection.setIsShowInspectionSummary(isShowInspSumm == 1 ? true : false);
				 int isShowRecom = cursor.getInt(cursor.getColumnIndex("ShowRecomendation"));
				 inspection.setIsShowRecomendation(isShowRecom == 1 ? true : false);
				 int isShowTimeSum = cursor.getInt(cursor.getColumnIndex("ShowTimeSummary"));
				 inspection.setIsShowTimeSummary(isShowTimeSum == 1 ? true : false);
				 int isShowresult = cursor.getInt(cursor.getColumnIndex("ShowResult"));
				 inspection.setShowResult(isShowresult == 1 ? true : false);
				 int isAllowShare = cursor.getInt(cursor.getColumnIndex("isAllowShareReport"));
				 inspection.setIsAllowShareReport(isAllowShare == 1 ? true : false);
				 inspection.setChecklistName(cursor.getString(cursor.getColumnIndex("CheckListName")));
				 inspection.setObjectAddress(cursor.getString(cursor.getColumnIndex("ObjectAddress")));
				 inspection.setAssertNumber(cursor.getString(cursor.getColumnIndex("AssertNumber")));
				 inspection.setStatusColor(cursor.getString(cursor.getColumnIndex("StatusColorCode")));
				 // Also passed through as the raw integer.
				 inspection.setShowInspectionDetails(cursor.getInt(cursor.getColumnIndex("ShowInspectionDetails")));
				 
				 int isCloneInsp = cursor.getInt(cursor.getColumnIndex("IsCloneInspection"));
				 inspection.setCloneInspection(isCloneInsp == 1 ? true : false);
				 
				 int isReinspection = cursor.getInt(cursor.getColumnIndex("IsReInspection"));
				 inspection.setReInspection(isReinspection == 1 ? true : false);
				 
				 int isShowActivityComments = cursor.getInt(cursor.getColumnIndex("IsShowActivityComments"));
				 inspection.setShowActivityComments(isShowActivityComments == 1 ? true : false);
				 
				 listInspection.add(inspection);
			}
			 
		} catch (Exception e) 
		{			
			// Rows mapped before the failure stay in the list, so the caller can receive a partial
			// result with only a Toast to show it.
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();;
		}
		finally
		{
			// Runs on every path, including the exception path, so the cursor is always released.
			if(cursor != null)
				cursor.close();
		}
		return listInspection;
	}
	
	
	/**
	 * Fetches all columns (null) but uses only LocalScheduleID from the first matching row.
	 * Returns 0 when nothing matches or the query fails.
	 */
	public long getLocalScheduleId(long currentInspectionId)
	{
		long _result = 0;
		Cursor cursor = null;		
		try 
		{		
			 String[] columns = null;
			 cursor = this.database.query("PI_InspectionDetails", columns, "ScheduleID = " + currentInspectionId,
		  					null, null, null, null);
			 if(cursor != null && cursor.moveToFirst())
				_result = cursor.getLong(cursor.getColumnIndex("LocalScheduleID"));
			 
		} catch (Exception e) 
		{			
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();;
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}
		
		return _result;
	}
	
	/**
	 * With parentFlag 0, projectObjectId is matched against LocalProjectId and
	 * parentInspScheduleId against ParentScheduleId. With any other value, they are matched
	 * against ProjectId and ScheduleID. Returns 0 when no row matches or on error.
	 */
	public long getLocalScheduleId(long projectObjectId, long activityId, int parentFlag, long parentInspScheduleId)
	{
		long _result = 0;
		Cursor cursor = null;		
		try 
		{		
			 String[] columns = new String[] { "LocalScheduleID"};
			  				 
			 if(parentFlag == 0){
				  cursor = this.database.query("PI_InspectionDetails", columns, "LocalProjectId = " + projectObjectId + " AND " + 
							"ActivityId = " + activityId + " AND " + "ParentScheduleId = " + parentInspScheduleId,
			  					null, null, null, null);
			 }
			 else{
				 cursor = this.database.query("PI_InspectionDetails", columns, "ProjectId = " + projectObjectId + " AND " + 
							"ActivityId = " + activityId + " AND " + "ScheduleID = " + parentInspScheduleId,
			  					null, null, null, null);			  
			 }
			
			  // If several rows match, the last one read wins.
			  while (cursor.moveToNext()) 
			 {					
				 _result = cursor.getLong(cursor.getColumnIndex("LocalScheduleID"));
			 }		 
			 
		} catch (Exception e) 
		{			
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();;
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}	
		return _result;
	}
	
	/**
	 * Same filter as getLocalScheduleId(long), but if several rows share the ScheduleID, the last
	 * row's value is returned rather than the first.
	 */
	public long getLocalScheduleIdByOnlineSchduleId(long currentInspectionId)
	{
		long _result = 0;
		Cursor cursor = null;		
		try 
		{		
			 String[]  columns = new String[] { "LocalScheduleID"};
			 cursor = this.database.query("PI_InspectionDetails", columns, "ScheduleID = " + currentInspectionId,
		  					null, null, null, null);
			 while (cursor.moveToNext()) 
			 {
				 _result = cursor.getLong(cursor.getColumnIndex("LocalScheduleID"));
			 }
			 
		} catch (Exception e) 
		{			
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();;
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}		
		return _result;
	}
	
	/**
	 * Finds the child row in the given lookup whose Description equals item, takes its ParentID,
	 * then returns the Description of the row in lookup 132 whose Value equals that ParentID. If
	 * no child row matches, lookup stays null, the dereference throws, the catch shows a Toast and
	 * "" is returned. If several children match, the last row's ParentID is used.
	 */
	public String getLookUpDescriptionByChild(long lookUpID, String item)
	{
		 List<Lookup> listLookup = new ArrayList<Lookup>();
		 Cursor cursor = null;
		 try 
		 {			
			 Lookup lookup = null;
			
			 String[]  columns = new String[] { "_id", "LookupId", "Value", "Description", "SubDescription",
					 "Type", "ParentID", "IsDefault", "Attribute1"};
			 // The description text is bound through the ? placeholder, so quotes in it need no
			 // escaping. The numeric ids are concatenated into the SQL text.
			 cursor = this.database.query("LookupTable", columns, "LookupId = " + lookUpID + " AND " + "Description" + 
					 						" = ?"  , new String[] { item }, null, null, null);
			 
			 while (cursor.moveToNext()) 
			 {
				
					 lookup = new Lookup();
					 lookup.setLookupId(cursor.getInt(cursor.getColumnIndex("LookupId")));
					 lookup.setValue(cursor.getInt(cursor.getColumnIndex("Value")));
					 lookup.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
					 lookup.setSubDescription(cursor.getString(cursor.getColumnIndex("SubDescription")));
					 int isDefault = cursor.getInt(cursor.getColumnIndex("IsDefault"));
					 lookup.setIsDefault( isDefault == 1 ? true : false);
					 lookup.setAttribute1(cursor.getString(cursor.getColumnIndex("Attribute1")));
					 lookup.setParentId(cursor.getInt(cursor.getColumnIndex("ParentID")));
					 lookup.setType(cursor.getString(cursor.getColumnIndex("Type")));
				
			 }
			 
			 // The first cursor is closed here because the variable is reused below, and the
			 // finally block only closes whichever cursor it holds last.
			 cursor.close();
			 // Look up the parent entry (lookup 132) of the matched child
			 cursor = this.database.query("LookupTable", columns, "LookupId = " + 132 + " AND " + "Value" + 
					 " = " + lookup.getParentId() + ""  , null, null, null, null);
			 
			 // When no parent row matches, lookup still holds the child, so the child's own
			 // Description is returned instead of the parent's.
			 while (cursor.moveToNext()) 
			 {					
					 lookup = new Lookup();
					 lookup.setLookupId(cursor.getInt(cursor.getColumnIndex("LookupId")));
					 lookup.setValue(cursor.getInt(cursor.getColumnIndex("Value")));
					 lookup.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
					 lookup.setSubDescription(cursor.getString(cursor.getColumnIndex("SubDescription")));
					 int isDefault = cursor.getInt(cursor.getColumnIndex("IsDefault"));
					 lookup.setIsDefault( isDefault == 1 ? true : false);
					 lookup.setAttribute1(cursor.getString(cursor.getColumnIndex("Attribute1")));
					 lookup.setParentId(cursor.getInt(cursor.getColumnIndex("ParentID")));
					 lookup.setType(cursor.getString(cursor.getColumnIndex("Type")));
				
			 }
			 
			 // Returning from inside try still runs the finally block, which closes the second
			 // cursor.
			 return lookup.getDescription();
				 
		} catch (Exception e) 
		{
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();;
		}		
		finally
		{
			if(cursor != null)
				cursor.close();
		}
		
		return "";
	}
	
	/**
	 * Never returns null. When no row matches, or the query fails, the caller gets a freshly
	 * constructed Lookup with no fields set. If several rows match, the last one wins.
	 */
	public Lookup getLookupValueByLookUpID(int lookUpID, long value)
	{
		 Lookup lookup = null;
		 Cursor cursor = null;
		 lookup = new Lookup();
		 try 
		 {
			 String[]  columns = new String[] { "_id", "LookupId", "Value", "Description", "SubDescription",
					 "Type", "ParentID", "IsDefault", "Attribute1"};
			 cursor = this.database.query("LookupTable", columns, "LookupId = " + lookUpID + " AND " + "Value" + 
					 						" = " + value  , null, null, null, null);
			 
			 while (cursor.moveToNext()) 
			 {				 
					 lookup = new Lookup();
					 lookup.setLookupId(cursor.getInt(cursor.getColumnIndex("LookupId")));
					 // Value is read as an int even though it is filtered by a long, so stored
					 // values beyond the int range would not read back unchanged.
					 lookup.setValue(cursor.getInt(cursor.getColumnIndex("Value")));
					 lookup.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
					 lookup.setSubDescription(cursor.getString(cursor.getColumnIndex("SubDescription")));
					 int isDefault = cursor.getInt(cursor.getColumnIndex("IsDefault"));
					 lookup.setIsDefault( isDefault == 1 ? true : false);
					 lookup.setAttribute1(cursor.getString(cursor.getColumnIndex("Attribute1")));
					 lookup.setParentId(cursor.getInt(cursor.getColumnIndex("ParentID")));
					 lookup.setType(cursor.getString(cursor.getColumnIndex("Type")));
			 }
			
		} catch (Exception e) 
		{
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();;
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}
		return lookup;
	}
	
	public List<Lookup> getLookupValuesByLookUpID(int lookUpID, String type)
	{
		 Lookup lookup = null;
		 List<Lookup> listLookup = new ArrayList<Lookup>();
		 Cursor cursor = null;		
		 try 
		 {			
			 String[]  columns = new String[] { "_id", "LookupId", "Value", "Description", "SubDescription",
					 "Type", "ParentID", "IsDefault", "Attribute1"};
			 // An empty type means no Type filter. A null type throws here, and the caller gets an
			 // empty list after the Toast.
			 if(type.equals(""))
			 {
				 cursor = this.database.query("LookupTable", columns, "LookupId = " + lookUpID, 
						 						null, null, null, null);
			 }
			 else
				 cursor = this.database.query("LookupTable", columns, "LookupId = " + lookUpID + " AND " + 
						 						"Type = ?", 
						 							new String[] { type }, null, null, null);
			 
			 while (cursor.moveToNext()) 
			 {
				 lookup = new Lookup();
				 lookup.setLookupId(cursor.getInt(cursor.getColumnIndex("LookupId")));
				 lookup.setValue(cursor.getInt(cursor.getColumnIndex("Value")));
				 lookup.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
				 lookup.setSubDescription(cursor.getString(cursor.getColumnIndex("SubDescription")));
				 int isDefault = cursor.getInt(cursor.getColumnIndex("IsDefault"));
				 lookup.setIsDefault( isDefault == 1 ? true : false);
				 lookup.setAttribute1(cursor.getString(cursor.getColumnIndex("Attribute1")));
				 lookup.setParentId(cursor.getInt(cursor.getColumnIndex("ParentID")));
				 lookup.setType(cursor.getString(cursor.getColumnIndex("Type")));
				 listLookup.add(lookup);
			 }
			 
		} catch (Exception e) 
		{
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();;
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}
		return listLookup;
	}

	
	public List<Lookup> getLookupValuesByLookUpIDAndParentId(int lookUpID, int parentId)
	{
		 Lookup lookup = null;
		 List<Lookup> listLookup = new ArrayList<Lookup>();
		 Cursor cursor = null;		
		 try 
		 {			
			 String[]  columns = new String[] { "_id", "LookupId", "Value", "Description", "SubDescription",
					 "Type", "ParentID", "IsDefault", "Attribute1"};
			 // A parentId of 0 means no ParentID filter, so every row of the lookup is returned.
			 if(parentId == 0)
			 {
				 cursor = this.database.query("LookupTable", columns, "LookupId = " + lookUpID, 
						 						null, null, null, null);
			 }
			 else
				 cursor = this.database.query("LookupTable", columns, "LookupId = " + lookUpID + " AND " + 
						 						"ParentID = " + parentId, 
						 							null, null, null, null);
			 
			 while (cursor.moveToNext()) 
			 {
				 lookup = new Lookup();
				 lookup.setLookupId(cursor.getInt(cursor.getColumnIndex("LookupId")));
				 lookup.setValue(cursor.getInt(cursor.getColumnIndex("Value")));
				 lookup.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
				 lookup.setSubDescription(cursor.getString(cursor.getColumnIndex("SubDescription")));
				 int isDefault = cursor.getInt(cursor.getColumnIndex("IsDefault"));
				 lookup.setIsDefault( isDefault == 1 ? true : false);
				 lookup.setAttribute1(cursor.getString(cursor.getColumnIndex("Attribute1")));
				 lookup.setParentId(cursor.getInt(cursor.getColumnIndex("ParentID")));
				 lookup.setType(cursor.getString(cursor.getColumnIndex("Type")));
				 listLookup.add(lookup);
			 }
			 
		} catch (Exception e) 
		{
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();;
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}
		return listLookup;
	}

    /**
     * Returns rows matching both LookupId and Value. Both are numbers, so concatenating them keeps
     * the clause a plain numeric comparison.
     */
    public List<Lookup> getLookupValuesByLookUpIDValues(int intLookupID, long longValue){
        Lookup lookup;
        List<Lookup> lookupList = new ArrayList<>();
        Cursor cursor = null;
        try{

            String[] columns = {"_id", "LookupId", "Value", "Description",
                    "SubDescription", "Type", "ParentID",
                    "IsDefault", "Attribute1"};
            cursor=database.query("LookupTable", columns, "LookupId = " + intLookupID + " AND "+
                            "Value = " + longValue,
                            null, null, null, null);
            while (cursor.moveToNext()) {

                lookup=new Lookup();
                lookup.setLookupId(cursor.getInt(cursor.getColumnIndex("LookupId")));
                lookup.setValue(cursor.getInt(cursor.getColumnIndex("Value")));
                lookup.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                lookup.setSubDescription(cursor.getString(cursor.getColumnIndex("SubDescription")));
                // Only a stored 1 counts as default. A 0 or any other integer maps to false.
                int temp = cursor.getInt(cursor.getColumnIndex("IsDefault"));
                boolean isDefault = (temp == 1);
                lookup.setIsDefault(isDefault);
                lookup.setAttribute1(cursor.getString(cursor.getColumnIndex("Attribute1")));
                lookup.setParentId(cursor.getInt(cursor.getColumnIndex("ParentID")));
                lookup.setType(cursor.getString(cursor.getColumnIndex("Type")));

                lookupList.add(lookup);
            }
        }catch (Exception e){
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return lookupList;
    }

    public List<Lookup> getLookupValuesByParentId(long parentId, String type) {
        String whereClause = "";
        // type is tested outside any try, so a null type throws NullPointerException to the caller
        // instead of showing a Toast. An empty type drops the Type filter and returns every child
        // of the parent.
        if(type.isEmpty()){
            whereClause = "LookupId = 0 AND "+
                    "ParentID = " + parentId ;
        }else{
            // sqlEscapeString wraps type in single quotes and doubles any embedded quote, so it's
            // becomes 'it''s' in the clause.
            whereClause = "LookupId = 0 AND "+
                    "ParentID = " + parentId +
                    " AND Type = " + DatabaseUtils.sqlEscapeString(type);
        }

        return  getLookupValuesCommon(whereClause);
    }


    /**
     * statusId is split on commas and each part is trimmed. String.valueOf turns a null statusId
     * or type into the text "null". An inner empty part, as in "3,,5", stays as an empty-string
     * argument, while trailing empty parts such as in "3,5," are dropped by split.
     */
    public List<Lookup> getLookupValuesByStatusID(String statusId ,int intLookupID, String type){
        Lookup lookup;
        List<Lookup> lookupList = new ArrayList<>();

        try{

            String[] columns = {"_id", "LookupId", "Value", "Description",
                    "SubDescription", "Type", "ParentID",
                    "IsDefault", "Attribute1"};
            // statusId is a comma separated list of values for the IN clause
            String[] statusValues = String.valueOf(statusId).split(",");
            // Slot 0 holds type because "Type = ?" comes before the IN placeholders in the clause,
            // and the arguments must follow placeholder order. For statusId "3, 5,7" the clause
            // gets "Value IN (?,?,?)" and the arguments are [type, "3", "5", "7"].
            String[] selectionArgs = new String[statusValues.length + 1];
            selectionArgs[0] = String.valueOf(type);
            StringBuilder placeholders = new StringBuilder();
            for (int i = 0; i < statusValues.length; i++) {
                if (i > 0) {
                    placeholders.append(",");
                }
                placeholders.append("?");
                selectionArgs[i + 1] = statusValues[i].trim();
            }
            Cursor cursor=database.query("LookupTable", columns, "LookupId = " + intLookupID + " AND "+
                            "Type = ? AND "+
                            "Value IN ("+ placeholders +")",
                    selectionArgs, null, null, null);
            while (cursor.moveToNext()) {

                lookup=new Lookup();
                lookup.setLookupId(cursor.getInt(cursor.getColumnIndex("LookupId")));
                lookup.setValue(cursor.getInt(cursor.getColumnIndex("Value")));
                lookup.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                lookup.setSubDescription(cursor.getString(cursor.getColumnIndex("SubDescription")));
                int temp = cursor.getInt(cursor.getColumnIndex("IsDefault"));
                boolean isDefault = (temp == 1);
                lookup.setIsDefault(isDefault);
                lookup.setAttribute1(cursor.getString(cursor.getColumnIndex("Attribute1")));
                lookup.setParentId(cursor.getInt(cursor.getColumnIndex("ParentID")));
                lookup.setType(cursor.getString(cursor.getColumnIndex("Type")));

                lookupList.add(lookup);
            }
        }catch (Exception e){
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return lookupList;
    }

    /**
     * whereClause is passed verbatim with no bound arguments, so callers must put already escaped
     * text and numeric literals into it. A null clause returns every row of LookupTable.
     */
    public List<Lookup> getLookupValuesCommon(String whereClause) {


        Lookup lookup;
        List<Lookup> lookupList = new ArrayList<>();
        Cursor cursor = null;
        try{

            String[] columns = {"_id", "LookupId", "Value", "Description",
                    "SubDescription", "Type", "ParentID",
                    "IsDefault", "Attribute1"};
            cursor=database.query("LookupTable", columns, whereClause, null, null, null, null);
            while (cursor.moveToNext()) {

                lookup=new Lookup();
                lookup.setLookupId(cursor.getInt(cursor.getColumnIndex("LookupId")));
                lookup.setValue(cursor.getInt(cursor.getColumnIndex("Value")));
                lookup.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                lookup.setSubDescription(cursor.getString(cursor.getColumnIndex("SubDescription")));
                int temp = cursor.getInt(cursor.getColumnIndex("IsDefault"));
                boolean isDefault = (temp == 1);
                lookup.setIsDefault(isDefault);
                lookup.setAttribute1(cursor.getString(cursor.getColumnIndex("Attribute1")));
                lookup.setParentId(cursor.getInt(cursor.getColumnIndex("ParentID")));
                lookup.setType(cursor.getString(cursor.getColumnIndex("Type")));

                lookupList.add(lookup);

            }
        }catch (Exception e){
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return lookupList;
    }

    /**
     * Fills only Value and Description. The other Lookup fields keep whatever the Lookup
     * constructor leaves in them.
     */
    public List<Lookup> getLookupValuesForInternalTable(int intLookupID) {

        Lookup lookup;
        List<Lookup> lookupList = new ArrayList<>();
        Cursor cursor = null;
        try{

            String[] columns = {"_id", "LookupId", "Value", "Description",
                    "SubDescription", "Type", "ParentID",
                    "IsDefault", "Attribute1"};
            cursor=database.query("LookupTable", columns, "LookupId = " + intLookupID,
                    null, null, null, null);
            while (cursor.moveToNext()) {

                lookup=new Lookup();
                lookup.setValue(cursor.getInt(cursor.getColumnIndex("Value")));
                lookup.setDescription(cursor.getString(cursor.getColumnIndex("Description")));

                lookupList.add(lookup);
            }
        }catch (Exception e){
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return lookupList;
    }


    /**
     * Uses the same filter and the same mapping as getLookupValuesByLookUpIDValues.
     */
    public List<Lookup> getLookupValuesParentDetailsByLookUpID(int intLookupID, long longValue){
        Lookup lookup;
        List<Lookup> lookupList = new ArrayList<>();
        Cursor cursor = null;
        try{

            String[] columns = {"_id", "LookupId", "Value", "Description",
                    "SubDescription", "Type", "ParentID",
                    "IsDefault", "Attribute1"};
            cursor=database.query("LookupTable", columns, "LookupId = " + intLookupID +
                    " AND Value = " + longValue, null, null, null, null);
            while (cursor.moveToNext()) {

                lookup=new Lookup();
                lookup.setLookupId(cursor.getInt(cursor.getColumnIndex("LookupId")));
                lookup.setValue(cursor.getInt(cursor.getColumnIndex("Value")));
                lookup.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                lookup.setSubDescription(cursor.getString(cursor.getColumnIndex("SubDescription")));
                int temp = cursor.getInt(cursor.getColumnIndex("IsDefault"));
                boolean isDefault = (temp == 1);
                lookup.setIsDefault(isDefault);
                lookup.setAttribute1(cursor.getString(cursor.getColumnIndex("Attribute1")));
                lookup.setParentId(cursor.getInt(cursor.getColumnIndex("ParentID")));
                lookup.setType(cursor.getString(cursor.getColumnIndex("Type")));

                lookupList.add(lookup);
            }
        }catch (Exception e){
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return lookupList;
    }

    /**
     * Reads the whole rows that hold the largest BPMExecutionID and takes the first. On an empty
     * table the subquery gives NULL, nothing matches, and 0 is returned.
     */
    public long getMaxBPMExecutionIdValue() {
        long maxId = 0;
        Cursor cursor = null;
        try {
            cursor = database.query("PI_WorkflowActivitiesExecution", null,
                    "BPMExecutionID = (SELECT MAX(BPMExecutionID) " +
                            "FROM PI_WorkflowActivitiesExecution)" ,                    null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                maxId = cursor.getLong(cursor.getColumnIndex("BPMExecutionID"));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return maxId;
    }

    /**
     * Returns the highest PinRowNo among the inspection details of one schedule. The aggregate
     * always yields exactly one row, even when the schedule has no details.
     */
    public long getMaxPinNumber(long scheduleId) {
        long maxPinId = 0;
        Cursor cursor = null;
        try {
            String queryStatement = "Select MAX(PinRowNo) from " +
                    "PI_InspectionDetails where ParentScheduleId ="+scheduleId;
            cursor = database.rawQuery(queryStatement, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The query has no alias, so the result column is named by the expression text
                // itself. This lookup must match "MAX(PinRowNo)" exactly, and any change to the
                // spacing or an added alias in the query must change this name too.
                maxPinId = cursor.getLong(cursor.getColumnIndex("MAX(PinRowNo)"));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return maxPinId;
    }


    /**
     * Follows the same pattern for LocalProjectId, read as an int. An empty table returns 0.
     */
    public int getMaxProjectIdValue() {
        int maxId = 0;
        Cursor cursor = null;
        try {
            cursor = database.query("PI_InspectionDetails", null,
                    "LocalProjectId = (SELECT MAX(LocalProjectId) " +
                            "FROM PI_InspectionDetails)" ,
                    null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                maxId = cursor.getInt(cursor.getColumnIndex("LocalProjectId"));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return maxId;
    }

    /**
     * Follows the same pattern for LocalScheduleID. An empty table returns 0.
     */
    public long getMaxScheduleIdValue() {
        long inspectionScheduleId = 0;
        Cursor cursor = null;
        try {
            cursor = database.query("PI_InspectionDetails", null,
                        "LocalScheduleID" +
                                " = (SELECT MAX(LocalScheduleID" +
                                ") FROM PI_InspectionDetails)",
                        null, null, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    inspectionScheduleId = cursor.getLong
                            (cursor.getColumnIndex("LocalScheduleID"));
                }

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return inspectionScheduleId;
    }
    /**
     * Follows the same pattern for TaskReferenceNumber in PI_Task. An empty table returns 0.
     */
    public long getMaxTaskReferenceValue(){
        long taskRefNumber = 0;
        Cursor cursor = null;
        try {
            cursor = database.query("PI_Task", null,
                    "TaskReferenceNumber" +
                            " = (SELECT MAX(TaskReferenceNumber" +
                            ") FROM PI_Task)" ,
                    null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                taskRefNumber = cursor.getLong(cursor.getColumnIndex("TaskReferenceNumber"));
            }

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return taskRefNumber;
    }


    /**
     * Finds the smallest RepeatLevelOrder above mParentRepeatLevelExecutionOrderNo among this
     * schedule's execution rows. Only rows whose ParentID is a configuration sharing a parent with
     * mParentCheckListDetailId count, and that configuration itself is included. For example, with
     * orders 2, 3 and 5 present and a parent order of 2, the result is 3.
     */
    public int getNextRepeatLevelExecutionOrderNo(long mInspectionScheduleId,long mParentCheckListDetailId,
                                                   int mParentRepeatLevelExecutionOrderNo) {
        int repeatLevelExecutionOrderNo = 0;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT RepeatLevelOrder from PI_ChecklistExecutionDetails where "+
              "ScheduleID = "+ mInspectionScheduleId +" AND "+
              " RepeatLevelOrder > " + mParentRepeatLevelExecutionOrderNo + " AND "+
              "ParentID  IN (SELECT ChecklistConfigID "+
              "From PI_ChecklistConfiguration where ParentID in ( " +
              "SELECT ParentID from PI_ChecklistConfiguration WHERE ChecklistConfigID = " +
              mParentCheckListDetailId + " )) ORDER BY RepeatLevelOrder " +
              "ASC LIMIT 1 ", null);

            if (cursor != null) {
                // On an empty cursor isAfterLast is already true, so the loop is skipped and 0 is
                // returned when no later order exists. Because of LIMIT 1, the loop reads at most
                // one row.
                cursor.moveToFirst();
                repeatLevelExecutionOrderNo = 0;
                // Keeps the value of the last row read
                while (!cursor.isAfterLast()) {
                    repeatLevelExecutionOrderNo = cursor.getInt(0);
                    cursor.moveToNext();
                }
                cursor.close();
            }

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return repeatLevelExecutionOrderNo;
    }



    /**
     * The null in this string becomes the text "null", so the clause reads "VideoPath IS null". An
     * empty or NULL VideoPath both count as no video. This filter is the exact complement of the
     * one in getNewExecutionVideo, so every unsynced, undeleted row of a schedule lands in exactly
     * one of the two lists.
     */
    public List<ExecutionImages> getNewExecutionImages(long inspectionScheduleID) {
        List<ExecutionImages> mExecutionImagesList = new ArrayList<>();
        ExecutionImages executionImages;
        try {
            String[] imagesColumns = new String[] {
                    "_id", "ScheduleID",
                    "ID_PI_ChecklistExecutionDetails", "ImageName",
                    "ImageBase64String", "IsSync",
                    "IsDeleted", "LocalId",
                    "IsResponseImage", "Latitude",
                    "Longitude", "VideoPath"};

            // Only images pending sync that have no video
            Cursor cursor = database.query("PI_ChecklistExecutionImages", imagesColumns ,
                    "ScheduleID = " + inspectionScheduleID +
                            " AND IsSync = 0" +
                            " AND IsDeleted = 0" +
                            " AND ( VideoPath = ''" +
                            " OR VideoPath IS " + null + " )",
                    null, null, null, null);

            while (cursor.moveToNext()) {
                executionImages = setExecImgValues(cursor);
                mExecutionImagesList.add(executionImages);
            }

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return mExecutionImagesList;
    }

    /**
     * The local id is bound as an argument, so its text is matched literally, and a null id
     * becomes the text "null". Unlike the overload by schedule, this query has no VideoPath
     * filter, so rows with a video are included.
     */
    public List<ExecutionImages> getNewExecutionImages(String mLocalID) {
        List<ExecutionImages> mExecutionImagesList = new ArrayList<>();
        ExecutionImages executionImages;
        try {
            String[] imagesColumns = new String[] {
                    "_id", "ScheduleID",
                    "ID_PI_ChecklistExecutionDetails", "ImageName",
                    "ImageBase64String", "IsSync",
                    "IsDeleted", "LocalId",
                    "IsResponseImage", "Latitude",
                    "Longitude", "VideoPath"};

            Cursor cursor = database.query("PI_ChecklistExecutionImages", imagesColumns ,
                    "LocalId = ?" +
                            " AND IsSync = 0" +
                            " AND IsDeleted = 0 ", new String[]{String.valueOf(mLocalID)}, null, null, null);

            while (cursor.moveToNext()) {

                executionImages = setExecImgValues(cursor);

                mExecutionImagesList.add(executionImages);
            }

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return mExecutionImagesList;
    }

    /**
     * Returns entries with a non-empty, non-NULL VideoPath. The null in the string becomes the
     * text "null", giving "IS NOT null".
     */
    public List<ExecutionImages> getNewExecutionVideo(long inspectionScheduleID) {
        List<ExecutionImages> mExecutionImagesList = new ArrayList<>();
        ExecutionImages executionImages;
        try {
            String[] imagesColumns = new String[] {
                    "_id", "ScheduleID",
                    "ID_PI_ChecklistExecutionDetails", "ImageName",
                    "ImageBase64String", "IsSync",
                    "IsDeleted", "LocalId",
                    "IsResponseImage", "Latitude",
                    "Longitude", "VideoPath"};

            // Only entries pending sync that have a video
            Cursor cursor = database.query("PI_ChecklistExecutionImages", imagesColumns ,
                    "ScheduleID = " + inspectionScheduleID +
                            " AND IsSync = 0" +
                            " AND IsDeleted = 0" +
                            " AND ( VideoPath <> ''" +
                            " AND VideoPath IS NOT " + null + " )",
                    null, null, null, null);

            while (cursor.moveToNext()) {
                executionImages = setExecImgValues(cursor);
                mExecutionImagesList.add(executionImages);
            }

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return mExecutionImagesList;
    }

    /**
     * Returns null when no object has this id. If several rows match, the last one read wins.
     * ParentObjectTypeId and ObjectType each appear twice in columns, and getColumnIndex reads the
     * first copy, which holds the same value as the second.
     */
    public com.drameno.proinspector.Enterprise.Object.Object getObjectDetails(long objectId) {

        com.drameno.proinspector.Enterprise.Object.Object object = null;
        Cursor cursor = null;

        try {
            String[] columns = {"ObjectID", "ObjectName", "ObjectLatitude",
                    "Objectlongitude", "EntityId", "ObjectType",
                    "EntityName", "ParentObjectId", "ParentObjectTypeId",
                    "Label1","ParentObjectTypeId", "Label2",
                    "Label3", "Label4", "ObjectType"};

            cursor = database.query("PI_Object", columns, "ObjectID = " + objectId, null, null, null, null);

            while (cursor.moveToNext()) {
                object = new com.drameno.proinspector.Enterprise.Object.Object();
                object.setObjectId(cursor.getString(cursor.getColumnIndex("ObjectID")));
                object.setObjectName(cursor.getString(cursor.getColumnIndex("ObjectName")));
                object.setLatitude(cursor.getString(cursor.getColumnIndex("ObjectLatitude")));
                object.setLongitude(cursor.getString(cursor.getColumnIndex("Objectlongitude")));
                object.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
                object.setObjectType(cursor.getInt(cursor.getColumnIndex("ObjectType")));
                object.setParentObjectId(cursor.getString(cursor.getColumnIndex("ParentObjectId")));
                object.setParentObjectTypeId(cursor.getString(cursor.getColumnIndex("ParentObjectTypeId")));
                object.setObjLabel1(cursor.getString(cursor.getColumnIndex("Label1")));
                object.setObjLabel2(cursor.getString(cursor.getColumnIndex("Label2")));
                object.setObjLabel3(cursor.getString(cursor.getColumnIndex("Label3")));
                object.setObjLabel4(cursor.getString(cursor.getColumnIndex("Label4")));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return object;
    }

    /**
     * A productId of 0 drops the filter and returns every mapping.
     */
    public List<ObjectMapping> getObjectMapping(long productId) {

        ObjectMapping objectMapping;
        List<ObjectMapping> objectMappingList = new ArrayList<>();

        Cursor cursor = null;

        try {
            String[] columns = {"_id", "ProductID", "ObjectTypeIds"};

            if(productId == 0){
                cursor = database.query("PI_ObjectMappingTable", columns, null, null, null, null, null);
            }else{
                cursor = database.query("PI_ObjectMappingTable", columns, "ProductID = " +
                        productId, null, null, null, null);
            }

            while (cursor.moveToNext()) {
                objectMapping = new ObjectMapping();
                objectMapping.setProductId(cursor.getLong(cursor.getColumnIndex("ProductID")));
                objectMapping.setObjectTypeIds(cursor.getString(cursor.getColumnIndex("ObjectTypeIds")));
                objectMappingList.add(objectMapping);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return objectMappingList;
    }

    /**
     * Returns every PI_Object row, mapped without labels or parent fields.
     */
    public List<com.drameno.proinspector.Enterprise.Object.Object> getObjectWBS() {

        com.drameno.proinspector.Enterprise.Object.Object object;
        List<com.drameno.proinspector.Enterprise.Object.Object> objectList = new ArrayList<>();
        Cursor cursor = null;

        try {
            String[] columns = {"_id", "ObjectID", "ObjectName", "ObjectLatitude",
                    "Objectlongitude", "EntityId", "ObjectType"};

            cursor = database.query("PI_Object", columns, null, null, null, null, null);

            while (cursor.moveToNext()) {
                object = new com.drameno.proinspector.Enterprise.Object.Object();
                object.setObjectId(cursor.getString(cursor.getColumnIndex("ObjectID")));
                object.setObjectName(cursor.getString(cursor.getColumnIndex("ObjectName")));
                object.setLatitude(cursor.getString(cursor.getColumnIndex("ObjectLatitude")));
                object.setLongitude(cursor.getString(cursor.getColumnIndex("Objectlongitude")));
                object.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
                object.setObjectType(cursor.getInt(cursor.getColumnIndex("ObjectType")));
                objectList.add(object);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return objectList;
    }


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

    public Long getProjectId(long scheduleId) {
        Long projectId = null;
        Cursor cursor = null;
        try {
            String[] field = new String[]{
                "ProjectId"
            };
            cursor = database.query("PI_InspectionDetails",
                    field, "ScheduleID = " + scheduleId, null, null, null, null);
            // When several rows share the schedule, each pass overwrites projectId, so the last
            // row wins. It stays null when no row matches or the query fails.
            while (cursor.moveToNext()) {
                projectId = cursor.getLong(cursor.getColumnIndex("ProjectId"));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) cursor.close();
        }
        return projectId;
    }


    public List<ExecutionImages> getPreAttachedImages(String localId) {
        List<ExecutionImages> exp = new ArrayList<ExecutionImages>();
        ExecutionImages getInspDet = null;
        try {
            String[] field = new String[]{
                "_id",
                "ScheduleID",
                "ID_PI_ChecklistExecutionDetails",
                "ImageName",
                "ImageBase64String",
                "IsSync",
                "IsDeleted",
                "LocalId",
                "IsResponseImage",
                "Latitude",
                "Longitude",
                "VideoPath",
            };
            Cursor cursor = database.query("PI_ChecklistExecutionImages", field,
                    "LocalId = ? AND IsResponseImage = 1 AND IsDeleted = 0", new String[]{String.valueOf(localId)}, null, null, null);
            while (cursor.moveToNext()) {
                getInspDet = setExecImgValues(cursor);
                exp.add(getInspDet);
            }
        } catch (Exception e) {
            // Errors here go to a.Q0 instead of a toast. Whatever rows were read before the
            // failure are still returned in the list.
            a.Q0(e, context, 0);
        }
        return exp;
    }

    public RefreshTables getRefreshTables(int checklistId) {
        RefreshTables refreshTables = new RefreshTables();
        Cursor cursor = null;
        try {
            String[] field = new String[]{
                "TableName",
                "TableCode",
                "ChecklistID",
                "LookUpTypeId",
                "UpdatedDate",
                "RefreshValue",
                "RecordCount",
            };
            cursor = database.query("PI_RefreshTables", field, "ChecklistID = '" + checklistId + "'", null, null, null, null);
            // All matching rows are written into the same object, so the last row returned wins.
            // If there is no match, the object comes back with only its default field values. This
            // is unlike the String overload, which builds one object per row.
            while (cursor.moveToNext()) {
                refreshTables.setTableName(cursor.getString(cursor.getColumnIndex("TableName")));
                refreshTables.setTableCode(cursor.getString(cursor.getColumnIndex("TableCode")));
                refreshTables.setChecklistId(cursor.getInt(cursor.getColumnIndex("ChecklistID")));
                refreshTables.setLookUpTypeId(cursor.getInt(cursor.getColumnIndex("LookUpTypeId")));
                refreshTables.setUpdatedDate(cursor.getString(cursor.getColumnIndex("UpdatedDate")));
                refreshTables.setRefreshValue(cursor.getString(cursor.getColumnIndex("RefreshValue")));
                refreshTables.setRecordCount(cursor.getInt(cursor.getColumnIndex("RecordCount")));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) cursor.close();
        }
        return refreshTables;
    }

    /**
     * One RefreshTables object is built per row with this table name, so the list is empty when
     * there is no match or the query fails.
     */
    public List<RefreshTables> getRefreshTables(String tableName) {
        List<RefreshTables> exp = new ArrayList<RefreshTables>();
        Cursor cursor = null;
        try {
            String[] field = new String[]{
                "TableName",
                "TableCode",
                "ChecklistID",
                "LookUpTypeId",
                "UpdatedDate",
                "RefreshValue",
                "RecordCount",
            };
            cursor = database.query("PI_RefreshTables", field, "TableName = ?", new String[]{String.valueOf(tableName)}, null, null, null);
            while (cursor.moveToNext()) {
                RefreshTables refreshTables = new RefreshTables();
                refreshTables.setTableName(cursor.getString(cursor.getColumnIndex("TableName")));
                refreshTables.setTableCode(cursor.getString(cursor.getColumnIndex("TableCode")));
                refreshTables.setChecklistId(cursor.getInt(cursor.getColumnIndex("ChecklistID")));
                refreshTables.setLookUpTypeId(cursor.getInt(cursor.getColumnIndex("LookUpTypeId")));
                refreshTables.setUpdatedDate(cursor.getString(cursor.getColumnIndex("UpdatedDate")));
                refreshTables.setRefreshValue(cursor.getString(cursor.getColumnIndex("RefreshValue")));
                refreshTables.setRecordCount(cursor.getInt(cursor.getColumnIndex("RecordCount")));
                exp.add(refreshTables);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) cursor.close();
        }
        return exp;
    }

    public int getRepeatLevelExecutionCount(long scheduleId, long parentId) {
        int repeatLevelExecutionCount = 0;
        Cursor cursor = null;
        try {
            String RepeatLevels;
            // Counts the distinct RepeatLevelOrder values among execution rows of this schedule
            // whose ParentID is a child configuration of parentId. For example, rows with orders
            // 1, 1, 2 and 3 give 3, not 4.
            RepeatLevels = "Select Count(T.RepeatLevelOrder) from (SELECT DISTINCT RepeatLevelOrder from PI_ChecklistExecutionDetails where ScheduleID = " + scheduleId + " AND ParentID IN (SELECT ChecklistConfigID From PI_ChecklistConfiguration where ParentID = " + parentId + " )) T ";
            cursor = database.rawQuery(RepeatLevels, null);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    repeatLevelExecutionCount = cursor.getInt(0);
                    cursor.moveToNext();
                }
                // The cursor is closed here and again in finally. The catch path depends on the
                // finally close, because it leaves before reaching this line.
                cursor.close();
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            // Returns 0 on any error, which matches the result for a schedule with no repeat
            // levels. Callers cannot tell the two apart. The finally block still runs before the
            // return.
            return 0;
        } finally {
            if (cursor != null) cursor.close();
        }
        return repeatLevelExecutionCount;
    }

    // =====================================================================
    // ACCESS LEVEL
    // =====================================================================
    public PiAccessLevel getPiAccessLevel(String uiName) {
        PiAccessLevel piAccessLevel = null;
        Cursor cursor = null;
        try {
            String[] field = new String[]{
                "_id",
                "IsActive",
                "IdShlokUI",
                "PermissionAdd",
                "PermissionDelete",
                "PermissionEdit",
                "PermissionView",
                "UIName",
                "DisplayName"
            };
            // If several rows share the UI name, each pass replaces the object, so the last row
            // wins. The result is null when none match, so callers must check for null before
            // reading permissions.
            cursor = database.query("PI_AccessLevelTable", field, "UIName = ?", new String[]{String.valueOf(uiName)}, null, null, null);
            while (cursor.moveToNext()) {
                piAccessLevel = new PiAccessLevel();
                piAccessLevel.setIsActive(cursor.getInt(cursor.getColumnIndex("IsActive")));
                piAccessLevel.setIdShlokUi(cursor.getInt(cursor.getColumnIndex("IdShlokUI")));
                piAccessLevel.setPermissionAdd(cursor.getInt(cursor.getColumnIndex("PermissionAdd")));
                piAccessLevel.setPermissionDelete(cursor.getInt(cursor.getColumnIndex("PermissionDelete")));
                piAccessLevel.setPermissionEdit(cursor.getInt(cursor.getColumnIndex("PermissionEdit")));
                piAccessLevel.setPermissionView(cursor.getInt(cursor.getColumnIndex("PermissionView")));
                piAccessLevel.setuIName(cursor.getString(cursor.getColumnIndex("UIName")));
                piAccessLevel.setDisplayName(cursor.getString(cursor.getColumnIndex("DisplayName")));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) cursor.close();
        }
        return piAccessLevel;
    }

    /**
     * Only the number of access-level rows is returned. The objects built in the loop are
     * discarded once the size is taken.
     */
    public int getPiAccessLevelList() {
        List<PiAccessLevel> exp = new ArrayList<PiAccessLevel>();
        PiAccessLevel piAccessLevel = null;
        try {
            String[] field = new String[]{
                "_id",
                "IsActive",
                "IdShlokUI",
                "PermissionAdd",
                "PermissionDelete",
                "PermissionEdit",
                "PermissionView",
                "UIName",
                "DisplayName"
            };
            Cursor cursor = database.query("PI_AccessLevelTable", field, null, null, null, null, null);
            while (cursor.moveToNext()) {
                piAccessLevel = new PiAccessLevel();
                piAccessLevel.setIsActive(cursor.getInt(cursor.getColumnIndex("IsActive")));
                piAccessLevel.setIdShlokUi(cursor.getInt(cursor.getColumnIndex("IdShlokUI")));
                piAccessLevel.setPermissionAdd(cursor.getInt(cursor.getColumnIndex("PermissionAdd")));
                piAccessLevel.setPermissionDelete(cursor.getInt(cursor.getColumnIndex("PermissionDelete")));
                piAccessLevel.setPermissionEdit(cursor.getInt(cursor.getColumnIndex("PermissionEdit")));
                piAccessLevel.setPermissionView(cursor.getInt(cursor.getColumnIndex("PermissionView")));
                piAccessLevel.setuIName(cursor.getString(cursor.getColumnIndex("UIName")));
                piAccessLevel.setDisplayName(cursor.getString(cursor.getColumnIndex("DisplayName")));
                exp.add(piAccessLevel);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return exp.size();
    }

    public PiAccessLevel getPiAccessLevelOnDisplayName(String displayName) {
        PiAccessLevel piAccessLevel = null;
        Cursor cursor = null;
        try {
            String[] field = new String[]{
                "_id",
                "IsActive",
                "IdShlokUI",
                "PermissionAdd",
                "PermissionDelete",
                "PermissionEdit",
                "PermissionView",
                "UIName",
                "DisplayName"
            };
            // Like the lookup by UI name, the last matching row wins, and null means no row has
            // this display name.
            cursor = database.query("PI_AccessLevelTable", field, "DisplayName = ?", new String[]{String.valueOf(displayName)}, null, null, null);
            while (cursor.moveToNext()) {
                piAccessLevel = new PiAccessLevel();
                piAccessLevel.setIsActive(cursor.getInt(cursor.getColumnIndex("IsActive")));
                piAccessLevel.setIdShlokUi(cursor.getInt(cursor.getColumnIndex("IdShlokUI")));
                piAccessLevel.setPermissionAdd(cursor.getInt(cursor.getColumnIndex("PermissionAdd")));
                piAccessLevel.setPermissionDelete(cursor.getInt(cursor.getColumnIndex("PermissionDelete")));
                piAccessLevel.setPermissionEdit(cursor.getInt(cursor.getColumnIndex("PermissionEdit")));
                piAccessLevel.setPermissionView(cursor.getInt(cursor.getColumnIndex("PermissionView")));
                piAccessLevel.setuIName(cursor.getString(cursor.getColumnIndex("UIName")));
                piAccessLevel.setDisplayName(cursor.getString(cursor.getColumnIndex("DisplayName")));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) cursor.close();
        }
        return piAccessLevel;
    }

    public String getRepeatLevelId(long scheduleId, long parentId, int repeatLevelOrder) {
        // Stays "" when no row matches. It can also become null if the matching row's
        // RepeatLevelId column is NULL, because getString returns null for NULL values.
        String repeatLevelId = "";
        Cursor cursor = null;
        try {
            String[] field = new String[]{
                "RepeatLevelId",
                "ScheduleID",
                "ParentID"
            };
            cursor = database.query("PI_ChecklistExecutionDetails",
                    field, "ScheduleID = " + scheduleId + " AND ParentID = " + parentId + " AND RepeatLevelOrder = " + repeatLevelOrder, null, null, null, null);
            while (cursor.moveToNext()) {
                repeatLevelId = cursor.getString(cursor.getColumnIndex("RepeatLevelId"));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) cursor.close();
        }
        return repeatLevelId;
    }

    public String getRepeatLevelIdFormula(long scheduleId, long chkConfigID, int repeatLevelOrder) {
        String repeatLevelId = "";
        Cursor cursor = null;
        try {
            String[] field = new String[]{
                "RepeatLevelId",
                "ScheduleID",
                "ParentID"
            };
            // This looks in the formula table, keyed by ChecklistConfigID instead of ParentID. The
            // last matching row wins, and "" means no match.
            cursor = database.query("PI_ExecutionformulaTable",
                    field, "ScheduleID = " + scheduleId + " AND ChecklistConfigID = " + chkConfigID + " AND RepeatLevelOrder = " + repeatLevelOrder, null, null, null, null);
            while (cursor.moveToNext()) {
                repeatLevelId = cursor.getString(cursor.getColumnIndex("RepeatLevelId"));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) cursor.close();
        }
        return repeatLevelId;
    }

    public List<Integer> getRepeatLevelOrdersByInpectionId(long scheduleId, long parentId) {
        List<Integer> repeatLevelOrderList = new ArrayList<Integer>();
        Cursor cursor = null;
        try {
            String RepeatLevels;
            // Each level appears once, in ascending order. The inner select limits the result to
            // children of parentId, the same set that getRepeatLevelExecutionCount counts. So this
            // list's size should equal that count for the same arguments.
            RepeatLevels = "SELECT DISTINCT RepeatLevelOrder from PI_ChecklistExecutionDetails where ScheduleID = " + scheduleId + " AND ParentID IN (SELECT ChecklistConfigID From PI_ChecklistConfiguration where ParentID = " + parentId + " ) ORDER BY RepeatLevelOrder ASC";
            cursor = database.rawQuery(RepeatLevels, null);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    repeatLevelOrderList.add(cursor.getInt(0));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            // On error this returns a fresh empty list, not the partly filled one, so a half-read
            // result never reaches the caller.
            return new ArrayList<Integer>();
        } finally {
            if (cursor != null) cursor.close();
        }
        return repeatLevelOrderList;
    }

    public int getRepeatOrder(long scheduleId, long executionDetailsId) {
        int repeatOrder = 0;
        try {
            String[] field = new String[]{
                "RepeatOrder"
            };
            Cursor cursor = database.query("PI_ChecklistExecutionDetails",
                    field, "ScheduleID = " + scheduleId + " AND ExecutionDetailsID = " + executionDetailsId, null, null, null, null);
            while (cursor.moveToNext()) {
                repeatOrder = cursor.getInt(cursor.getColumnIndex("RepeatOrder"));
            }
        } catch (Exception e) {
            // On failure repeatOrder keeps the last value read, or 0 if none was read. A result of
            // 0 therefore cannot be told apart from a missing row.
            a.Q0(e, context, 0);
        }
        return repeatOrder;
    }

    public String getRepeatQuestionId(long scheduledId, long parentId, int repeatOrder, int repeatLevelOrder) {
        // Only rows flagged IsRepeatQuestion = 1 are considered. If several match, the last one's
        // id is returned, and "" means none matched.
        String id = "";
        Cursor cursor = null;
        try {
            String[] field = new String[]{
                "RepeatQuestionId"
            };
            // A repeatLevelOrder of zero or less drops the RepeatLevelOrder filter, so a row from
            // any level can match. Only RepeatOrder then narrows the result.
            if (repeatLevelOrder > 0) {
                cursor = database.query("PI_ChecklistExecutionDetails",
                        field, "ScheduleID = " + scheduledId + " AND ParentID = " + parentId + " AND IsRepeatQuestion = 1 AND RepeatOrder = " + repeatOrder + " AND RepeatLevelOrder = " + repeatLevelOrder, null, null, null, null);
            } else {
                cursor = database.query("PI_ChecklistExecutionDetails",
                        field, "ScheduleID = " + scheduledId + " AND ParentID = " + parentId + " AND IsRepeatQuestion = 1 AND RepeatOrder = " + repeatOrder, null, null, null, null);
            }
            while (cursor.moveToNext()) {
                id = cursor.getString(cursor.getColumnIndex("RepeatQuestionId"));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) cursor.close();
        }
        return id;
    }

    /**
     * Builds a Filter from every row saved for this screen and project. Returns null when no row
     * matches, and also when any read fails.
     */
    public Filter getRetailFilter(String screenName, long projectId) {
        Cursor cursor = null;
        List<FilterRetain> list = new ArrayList<FilterRetain>();
        boolean isDataRecived;
        Filter filter = new Filter();
        try {
            String[] columns = {"ScreenCode", "FilterName", "FilterValue", "ProductId"};
            // projectId is a long, so concatenating it always yields a numeric literal. screenName
            // is passed as a bound argument.
            cursor = database.query("PI_FilterData", columns, "ProductId = " + projectId + " "
                    + "AND ScreenCode = ?", new String[]{String.valueOf(screenName)}, null, null, null);

            // When several rows share a FilterName, the last row read overwrites the earlier ones
            // in the Filter.
            while (cursor != null && cursor.moveToNext()) {
                FilterRetain filter1 = new FilterRetain();
                filter1.setScreenName(cursor.getString(cursor.getColumnIndex("ScreenCode")));
                filter1.setFilterName(cursor.getString(cursor.getColumnIndex("FilterName")));
                filter1.setFilterValue(cursor.getString(cursor.getColumnIndex("FilterValue")));
                filter1.setProductId(cursor.getLong(cursor.getColumnIndex("ProductId")));

                // Each branch matches FilterName exactly and case-sensitively. A row whose name
                // matches no branch still counts toward the row total.
                if (cursor.getString(cursor.getColumnIndex("FilterName")) != null && !cursor.getString(cursor.
                        getColumnIndex("FilterName")).equals("") && cursor.getString(cursor.getColumnIndex("FilterName")).
                        equals("StartDate")) {
                    filter.setStartDate(cursor.getString(cursor.getColumnIndex("FilterValue")));
                } else if (cursor.getString(cursor.getColumnIndex("FilterName")) != null && !cursor.getString(cursor.
                        getColumnIndex("FilterName")).equals("") && cursor.getString(cursor.getColumnIndex("FilterName")).
                        equals("EndDate")) {
                    filter.setEndDate(cursor.getString(cursor.getColumnIndex("FilterValue")));
                } else if (cursor.getString(cursor.getColumnIndex("FilterName")) != null && !cursor.getString(cursor.
                        getColumnIndex("FilterName")).equals("") && cursor.getString(cursor.getColumnIndex("FilterName")).
                        equals("objectIds")) {
                    filter.setObjectsIds(cursor.getString(cursor.getColumnIndex("FilterValue")));
                } else if (cursor.getString(cursor.getColumnIndex("FilterName")) != null && !cursor.getString(cursor.
                        getColumnIndex("FilterName")).equals("") && cursor.getString(cursor.getColumnIndex("FilterName")).
                        equals("SearchRetainFilter")) {
                    filter.setCommonFilter(cursor.getString(cursor.getColumnIndex("FilterValue")));
                } else if (cursor.getString(cursor.getColumnIndex("FilterName")) != null && !cursor.getString(cursor.
                        getColumnIndex("FilterName")).equals("") && cursor.getString(cursor.getColumnIndex("FilterName")).
                        equals("inspectionStatus")) {
                    String ListStatus = cursor.getString(cursor.getColumnIndex("FilterValue"));

                    List<String> filterStatus = new ArrayList<String>();
                    // A value such as "Open,Closed" becomes ["Open", "Closed"]. String.split drops
                    // trailing empty pieces, and "" gives [""], so get(0) below always has an
                    // element. A null value throws here, which sends the whole call to the catch
                    // block.
                    String[] status = ListStatus.split(",");
                    for (int i = 0; i < status.length; i++) {
                        filterStatus.add(status[i]);
                    }
                    System.out.println("ListStatus" + filterStatus.get(0));
                    filter.setInspectionStatus(filterStatus);
                } else if (cursor.getString(cursor.getColumnIndex("FilterName")) != null && !cursor.
                        getString(cursor.getColumnIndex("FilterName")).equals("") && cursor.getString(cursor.
                        getColumnIndex("FilterName")).equals("DashboardStatus")) {

                    String listStatus = cursor.getString(cursor.getColumnIndex("FilterValue"));

                    List<String> filterStatus = new ArrayList<String>();
                    String[] status = listStatus.split(",");
                    for (int i = 0; i < status.length; i++) {
                        filterStatus.add(status[i]);
                    }
                    System.out.println("ListStatus" + filterStatus.get(0));
                    filter.setDashboadStatus(filterStatus);
                } else if (cursor.getString(cursor.getColumnIndex("FilterName")) != null && !cursor.getString(cursor.
                        getColumnIndex("FilterName")).equals("") && cursor.getString(cursor.getColumnIndex("FilterName")).
                        equals("checklistID")) {

                    String listCheckList = cursor.getString(cursor.getColumnIndex("FilterValue"));

                    List<String> filterCheckList = new ArrayList<String>();
                    String[] status = listCheckList.split(",");
                    for (int i = 0; i < status.length; i++) {
                        filterCheckList.add(status[i]);
                    }
                    System.out.println("ListCheckList" + filterCheckList.get(0));
                    filter.setChecklistsId(filterCheckList);
                } else if (cursor.getString(cursor.getColumnIndex("FilterName")) != null && !cursor.getString(cursor.
                        getColumnIndex("FilterName")).equals("") && cursor.getString(cursor.getColumnIndex("FilterName")).
                        equals("productID")) {

                    String listProductID = cursor.getString(cursor.getColumnIndex("FilterValue"));

                    List<String> filterProductID = new ArrayList<String>();
                    // A null productID value leaves an empty list rather than a null one.
                    if (listProductID != null) {
                        String[] status = listProductID.split(",");

                        for (int i = 0; i < status.length; i++) {
                            filterProductID.add(status[i]);
                        }
                        System.out.println("ListCheckList" + filterProductID.get(0));
                    }
                    filter.setProductList(filterProductID);


                } else if (cursor.getString(cursor.getColumnIndex("FilterName")) != null && !cursor.getString(cursor.
                        getColumnIndex("FilterName")).equals("") && cursor.getString(cursor.getColumnIndex("FilterName")).
                        equals("isShowClosedInspection")) {
                    // SQLite converts a stored text value such as "1" to the int 1. Non-numeric
                    // text reads as 0.
                    filter.setIsShowClosedInspection(cursor.getInt(cursor.getColumnIndex("FilterValue")));
                }else if (cursor.getString(cursor.getColumnIndex("FilterName")) != null && !cursor.getString(cursor.
                        getColumnIndex("FilterName")).equals("") && cursor.getString(cursor.getColumnIndex("FilterName")).
                        equals("isShowHold")) {
                    // Only "1" turns hold on. Any other value, including "true", turns it off, and
                    // a null value throws.
                    if (cursor.getString(cursor.getColumnIndex("FilterValue")).equalsIgnoreCase("1"))
                        filter.setShowHold(true);
                    else
                        filter.setShowHold(false);
                }else if (cursor.getString(cursor.getColumnIndex("FilterName")) != null && !cursor.getString(cursor.
                        getColumnIndex("FilterName")).equals("") && cursor.getString(cursor.getColumnIndex("FilterName")).
                        equals("selectedWbsName")) {
                    filter.setSelectedWBSName(cursor.getString(cursor.getColumnIndex("FilterValue")));
                }else if (cursor.getString(cursor.getColumnIndex("FilterName")) != null && !cursor.getString(cursor.
                        getColumnIndex("FilterName")).equals("") && cursor.getString(cursor.getColumnIndex("FilterName")).
                        equals("taskStatus")) {
                    String ListStatus = cursor.getString(cursor.getColumnIndex("FilterValue"));

                    List<String> filterStatus = new ArrayList<String>();
                    String[] status = ListStatus.split(",");
                    for (int i = 0; i < status.length; i++) {
                        filterStatus.add(status[i]);
                    }
                    System.out.println("ListStatus" + filterStatus.get(0));
                    filter.setTaskStatus(filterStatus);
                }
                else if (cursor.getString(cursor.getColumnIndex("FilterName")) != null && !cursor.getString(cursor.
                        getColumnIndex("FilterName")).equals("") && cursor.getString(cursor.getColumnIndex("FilterName")).
                        equals("taskType")) {
                    String ListStatus = cursor.getString(cursor.getColumnIndex("FilterValue"));

                    List<String> filterStatus = new ArrayList<String>();
                    String[] status = ListStatus.split(",");
                    for (int i = 0; i < status.length; i++) {
                        filterStatus.add(status[i]);
                    }
                    System.out.println("ListTaskType" + filterStatus.get(0));
                    filter.setTaskType(filterStatus);

                }
                // The list is only used to count matched rows.
                list.add(filter1);
            }
            int size = list.size();
            if (size == 0) {
                isDataRecived = true;
            } else {
                isDataRecived = false;
            }
            // A non-null Filter means at least one row matched, even if none of the matched names
            // set a field.
            if (isDataRecived)
                filter = null;
        } catch (Exception e) {
            // Failures are shown to the user and turned into a null result instead of being
            // rethrown. This needs a usable context.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }

        finally {
            // This runs on every exit, including the early return from the catch block, so the
            // cursor is never left open.
            if (cursor != null)
                cursor.close();
        }
        return filter;
    }

    /**
     * Returns the saved value of one filter on one screen, or null when none is stored. The screen
     * code and filter name together select the row.
     */
    public FilterRetain getRetainFilterDetails(String screenName, String fileterName) {
        Cursor cursor = null;
        FilterRetain filter = null;
        try {
            String[] columns = {"ScreenCode", "FilterName", "FilterValue"};
            cursor = database.query("PI_FilterData", columns, "ScreenCode = ? AND FilterName = ?",
                    new String[]{String.valueOf(screenName), String.valueOf(fileterName)}, null, null, null);

            // If more than one row matches, only the last one is kept.
            while (cursor.moveToNext()) {
                filter = new FilterRetain();
                filter.setScreenName(cursor.getString(cursor.getColumnIndex("ScreenCode")));
                filter.setFilterName(cursor.getString(cursor.getColumnIndex("FilterName")));
                filter.setFilterValue(cursor.getString(cursor.getColumnIndex("FilterValue")));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            // After a failure, this returns the last row fully read before the failure, or null if
            // no row was read.
            return filter;
        }

        finally {
            if (cursor != null)
                cursor.close();
        }
        return filter;
    }

    /**
     * Looks up one sub-inspection under parentScheduleId, matching subInspectionId against
     * LocalScheduleID when withLocalId is true and against ScheduleID otherwise.
     */
    public Inspection getSubInspectionDetails(long subInspectionId, long parentScheduleId, boolean withLocalId) {
        Cursor cursor = null;
        Inspection inspection = null;
        try {
            // Every column read in the loop below must be listed here. getColumnIndex returns -1
            // for a column outside the projection, the read then throws, and the exception ends up
            // in the catch as a toast.
            String[] columns = {
                    "ScheduleID", "ExecutionId",
                    "ProductID", "ChecklistID",
                    "ScheduleCode", "EntityId",
                    "StatusID", "ObjectID",
                    "IsOffline", "IsOfflineModified",
                    "Insp_Label1", "Insp_Label2",
                    "Insp_Label3", "Insp_Label4",
                    "Latitude", "Longitude",
                    "Insp_Score", "ActivityId",
                    "IsOfflineCreated", "LocalScheduleID",
                    "Insp_Label5", "Insp_Label6",
                    "Insp_Label7", "Insp_Label8",
                    "ActivityProgress", "ActivityStatus",
                    "ActivityStatusID", "ParallelExecution",
                    "LocalProjectId", "BaseChecklistId",
                    "ProjectId", "BpmDefId",
                    "IsMyTask", "IsForceDownload",
                    "EntityId", "IsSiteWalk",
                    "ParentScheduleId", "Label1SI",
                    "Label2SI", "IsSubInsp",
                    "ProjectObjectId", "StatusDescriptionSI",
                    "GroupCodeSI", "GroupDescriptionSI",
                    "StatusIdSI", "isShowAlternateText",
                    "SelectedWBSParentString", "SelectedWBSString",
                    "ImageUrl", "ImageBitmap",
                    "IsSubInspSave", "CheckListName",
                    "AssertNumber", "ObjectAddress",
                    "StatusColorCode", "ShowTimeSummary",
                    "ShowInspectionSummary", "ShowRecomendation",
                    "isAllowShareReport", "ShowInspectionDetails",
                    "ShowResult", "Xaxis",
                    "Yaxis", "PinColour",
                    "PinRowNo", "IsCloneInspection",
                    "IsReInspection"
            };
            if (withLocalId) {
                // Both ids are long values, so they go into the clause as bare numbers without
                // quoting. withLocalId picks the LocalScheduleID column over ScheduleID, and in
                // both cases the parent id must match as well.
                String where = "LocalScheduleID" + " = "
                        + subInspectionId + " AND "
                        + "ParentScheduleId" + " = "
                        + parentScheduleId;
                cursor = c_2.query("PI_InspectionDetails", columns,
                        where, null, null, null, null);
            } else {
                String where = "ScheduleID" + " = "
                        + subInspectionId + " AND "
                        + "ParentScheduleId" + " = "
                        + parentScheduleId;
                cursor = c_2.query("PI_InspectionDetails", columns,
                        where, null, null, null, null);
            }
            // When several rows match, each new object replaces the previous one, so the last row
            // read is returned. When no row matches, the method returns null.
            while (cursor.moveToNext()) {
                inspection = new Inspection();
                inspection.setInspectionID(cursor.getString(cursor.getColumnIndex("ScheduleID")));
                inspection.setExecutionID(cursor.getString(cursor.getColumnIndex("ExecutionId")));
                inspection.setProductID(cursor.getInt(cursor.getColumnIndex("ProductID")));
                inspection.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
                inspection.setChecklistID(cursor.getString(cursor.getColumnIndex("ChecklistID")));
                inspection.setInspectionCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));
                inspection.setStatusId(cursor.getString(cursor.getColumnIndex("StatusID")));
                inspection.setObjectID(cursor.getString(cursor.getColumnIndex("ObjectID")));
                // Flags are stored as integers and only the value 1 counts as true. A stored 0, 2
                // or any other number gives false.
                inspection.setOffline(cursor.getInt(cursor.getColumnIndex("IsOffline")) == 1);
                inspection.setOfflineModified(cursor.getInt(cursor.getColumnIndex("IsOfflineModified")) == 1);
                inspection.setForceDownload(cursor.getInt(cursor.getColumnIndex("IsForceDownload")) == 1);
                inspection.setInspLabel1(cursor.getString(cursor.getColumnIndex("Insp_Label1")));
                inspection.setInspLabel2(cursor.getString(cursor.getColumnIndex("Insp_Label2")));
                inspection.setInspLabel3(cursor.getString(cursor.getColumnIndex("Insp_Label3")));
                inspection.setInspLabel4(cursor.getString(cursor.getColumnIndex("Insp_Label4")));
                inspection.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
                inspection.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
                inspection.setInspectionScore(cursor.getString(cursor.getColumnIndex("Insp_Score")));
                inspection.setActivityId(cursor.getLong(cursor.getColumnIndex("ActivityId")));
                inspection.setInspLabel5(cursor.getString(cursor.getColumnIndex("Insp_Label5")));
                inspection.setInspLabel6(cursor.getString(cursor.getColumnIndex("Insp_Label6")));
                inspection.setInspLabel7(cursor.getString(cursor.getColumnIndex("Insp_Label7")));
                inspection.setInspLabel8(cursor.getString(cursor.getColumnIndex("Insp_Label8")));
                inspection.setActivityProgress(cursor.getString(cursor.getColumnIndex("ActivityProgress")));
                inspection.setActivityStatus(cursor.getString(cursor.getColumnIndex("ActivityStatus")));
                inspection.setActivityStatusId(cursor.getLong(cursor.getColumnIndex("ActivityStatusID")));
                inspection.setParallelExecution(cursor.getInt(cursor.getColumnIndex("ParallelExecution")) == 1);
                inspection.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
                inspection.setProjectObjectId(cursor.getLong(cursor.getColumnIndex("ProjectObjectId")));
                inspection.setBpmDefId(cursor.getLong(cursor.getColumnIndex("BpmDefId")));
                inspection.setMyTask(cursor.getInt(cursor.getColumnIndex("IsMyTask")) == 1);
                inspection.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
                inspection.setIsOfflineCreated(cursor.getInt(cursor.getColumnIndex("IsOfflineCreated")));
                inspection.setLocalProjectId(cursor.getLong(cursor.getColumnIndex("LocalProjectId")));
                inspection.setLocalScheduleId(cursor.getLong(cursor.getColumnIndex("LocalScheduleID")));
                inspection.setBaseChecklistId(cursor.getLong(cursor.getColumnIndex("BaseChecklistId")));
                inspection.setSiteWalk(cursor.getInt(cursor.getColumnIndex("IsSiteWalk")) == 1);
                inspection.setParentScheduleId(cursor.getLong(cursor.getColumnIndex("ParentScheduleId")));
                inspection.setLabel1SI(cursor.getString(cursor.getColumnIndex("Label1SI")));
                inspection.setLabel2SI(cursor.getString(cursor.getColumnIndex("Label2SI")));
                inspection.setStatusDescriptionSI(cursor.getString(cursor.getColumnIndex("StatusDescriptionSI")));
                inspection.setGroupCodeSI(cursor.getString(cursor.getColumnIndex("GroupCodeSI")));
                inspection.setGroupDescriptionSI(cursor.getString(cursor.getColumnIndex("GroupDescriptionSI")));
                inspection.setStatusIdSI(cursor.getInt(cursor.getColumnIndex("StatusIdSI")));
                inspection.setShowAlternateText(cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1);
                inspection.setSubInsp(cursor.getInt(cursor.getColumnIndex("IsSubInsp")) == 1);
                inspection.setWbsSelectedParentString(cursor.getString(cursor.getColumnIndex("SelectedWBSParentString")));
                inspection.setWbsSelectedString(cursor.getString(cursor.getColumnIndex("SelectedWBSString")));
                inspection.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                inspection.setBitmapImage(cursor.getString(cursor.getColumnIndex("ImageBitmap")));
                inspection.setSubInspSubmit(cursor.getInt(cursor.getColumnIndex("IsSubInspSave")) == 1);
                inspection.setIsShowInspectionSummary(cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary")) == 1);
                inspection.setIsShowRecomendation(cursor.getInt(cursor.getColumnIndex("ShowRecomendation")) == 1);
                inspection.setIsShowTimeSummary(cursor.getInt(cursor.getColumnIndex("ShowTimeSummary")) == 1);
                inspection.setShowResult(cursor.getInt(cursor.getColumnIndex("ShowResult")) == 1);
                inspection.setIsAllowShareReport(cursor.getInt(cursor.getColumnIndex("isAllowShareReport")) == 1);
                inspection.setAssertNumber(cursor.getString(cursor.getColumnIndex("AssertNumber")));
                inspection.setChecklistName(cursor.getString(cursor.getColumnIndex("CheckListName")));
                inspection.setObjectAddress(cursor.getString(cursor.getColumnIndex("ObjectAddress")));
                inspection.setStatusColor(cursor.getString(cursor.getColumnIndex("StatusColorCode")));
                // This column is passed on as the raw integer, not turned into a flag like its
                // neighbours.
                inspection.setShowInspectionDetails(cursor.getInt(cursor.getColumnIndex("ShowInspectionDetails")));
                inspection.setxAxis(cursor.getString(cursor.getColumnIndex("Xaxis")));
                inspection.setyAxis(cursor.getString(cursor.getColumnIndex("Yaxis")));
                inspection.setPinColour(cursor.getString(cursor.getColumnIndex("PinColour")));
                inspection.setPinRowNo(cursor.getString(cursor.getColumnIndex("PinRowNo")));
                inspection.setCloneInspection(cursor.getInt(cursor.getColumnIndex("IsCloneInspection")) == 1);
                inspection.setReInspection(cursor.getInt(cursor.getColumnIndex("IsReInspection")) == 1);
            }
        } catch (Exception ex) {
            // Errors are shown as a short toast and are not rethrown, so the method still returns
            // normally.
            Toast.makeText(b, ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            // The cursor is closed in finally so it is released even when a read throws. It stays
            // null if the query call itself threw.
            if (cursor != null)
                cursor.close();
        }
        return inspection;
    }

    /**
     * Returns the non-deleted sub-inspections of parentScheduleId. No orderBy is given, so the row
     * order is whatever SQLite yields. Nothing found gives an empty list, never null.
     */
    public List<SubInspection> getSubInspectionListWithParentScheduleId(long parentScheduleId) {
        List<SubInspection> subInspections = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] subInspColumns = {
                    "ScheduleID", "ParentScheduleId",
                    "Label1SI", "Label2SI",
                    "StatusDescriptionSI", "GroupCodeSI",
                    "GroupDescriptionSI", "StatusIdSI",
                    "LocalScheduleID", "EntityId",
                    "ProjectId", "ExecutionId",
                    "ActivityId", "IsOfflineCreated",
                    "ScheduleCode", "Locked",
                    "IsOffline", "IsForceDownload",
                    "IsOfflineModified", "CreatedUserID",
                    "IsDelete", "IsEnableMultipleAccess",
                    "IsHoldInspection", "ShowTimeSummary",
                    "ShowInspectionSummary", "ShowRecomendation",
                    "isAllowShareReport", "ShowResult",
                    "ShowInspectionDetails", "PinRowNo",
                    "Xaxis", "Yaxis",
                    "PinColour"

            };

            cursor = c_2.query("PI_InspectionDetails", subInspColumns,
                    "ParentScheduleId" + " = " + parentScheduleId + " AND " + "IsDelete" + " = 0",
                    null, null, null, null);
            SubInspection subInspection;
            while (cursor.moveToNext()) {
                subInspection = new SubInspection();
                subInspection.setScheduleId(cursor.getLong(cursor.getColumnIndex("ScheduleID")));
                subInspection.setLabel1(cursor.getString(cursor.getColumnIndex("Label1SI")));
                subInspection.setLabel2(cursor.getString(cursor.getColumnIndex("Label2SI")));
                subInspection.setStatusDescription(cursor.getString(cursor.getColumnIndex("StatusDescriptionSI")));
                subInspection.setGroupCode(cursor.getString(cursor.getColumnIndex("GroupCodeSI")));
                subInspection.setGroupDescription(cursor.getString(cursor.getColumnIndex("GroupDescriptionSI")));
                subInspection.setSheduleStatusId(cursor.getInt(cursor.getColumnIndex("StatusIdSI")));
                subInspection.setLocalScheduleId(cursor.getLong(cursor.getColumnIndex("LocalScheduleID")));
                subInspection.setEntityId(cursor.getLong(cursor.getColumnIndex("EntityId")));
                subInspection.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
                // ExecutionId is read as a number and passed on as its decimal text, so 1205
                // becomes "1205".
                subInspection.setExecutionId(String.valueOf(cursor.getLong(cursor.getColumnIndex("ExecutionId"))));
                subInspection.setActivityId(cursor.getLong(cursor.getColumnIndex("ActivityId")));
                subInspection.setIsOfflineCreated(cursor.getInt(cursor.getColumnIndex("IsOfflineCreated")));
                subInspection.setInspectionCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));
                subInspection.setLocked(cursor.getInt(cursor.getColumnIndex("Locked")));
                subInspection.setOffline(cursor.getInt(cursor.getColumnIndex("IsOffline")) == 1);
                subInspection.setForceDownload(cursor.getInt(cursor.getColumnIndex("IsForceDownload")) == 1);
                subInspection.setOfflineModified(cursor.getInt(cursor.getColumnIndex("IsOfflineModified")) == 1);
                subInspection.setCreatedUserId(cursor.getLong(cursor.getColumnIndex("CreatedUserID")));
                subInspection.setDelete(cursor.getInt(cursor.getColumnIndex("IsDelete")) == 1);
                subInspection.setEnableFlag(cursor.getInt(cursor.getColumnIndex("IsEnableMultipleAccess")) == 1);
                subInspection.setHoldInspection(cursor.getInt(cursor.getColumnIndex("IsHoldInspection")) == 1);
                subInspection.setIsShowInspectionSummary(cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary")) == 1);
                subInspection.setIsShowRecomendation(cursor.getInt(cursor.getColumnIndex("ShowRecomendation")) == 1);
                subInspection.setIsShowTimeSummary(cursor.getInt(cursor.getColumnIndex("ShowTimeSummary")) == 1);
                subInspection.setShowResult(cursor.getInt(cursor.getColumnIndex("ShowResult")) == 1);
                subInspection.setShowInspectionDetails(cursor.getInt(cursor.getColumnIndex("ShowInspectionDetails")));
                subInspection.setPinRowNo(cursor.getString(cursor.getColumnIndex("PinRowNo")));
                subInspection.setxAxis(cursor.getString(cursor.getColumnIndex("Xaxis")));
                subInspection.setyAxis(cursor.getString(cursor.getColumnIndex("Yaxis")));
                // A NULL PinColour falls back to black, "#000000". The column is read twice, once
                // for the test and once for the value.
                subInspection.setPinColour(cursor.getString(cursor.getColumnIndex("PinColour")) == null ? "#000000" : cursor.getString(cursor.getColumnIndex("PinColour")));
                subInspection.setParentScheduleId(cursor.getLong(cursor.getColumnIndex("ParentScheduleId")));
                subInspections.add(subInspection);
            }
        } catch (Exception ex) {
            // Errors are shown as a toast and not rethrown. The list collected up to that point is
            // returned, and it is empty if the query itself failed.
            Toast.makeText(b, ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return subInspections;
    }

    /**
     * All four conditions must hold at once. This variant matches the row on its _id column.
     */
    public Task getSubTaskByLocalId(String localId, long posTaskId, long negTaskId, long taskId) {
        // String.valueOf turns a null localId into the text "null", and sqlEscapeString quotes it
        // as 'null', so a null id matches only a row whose LocalId is that literal text. The
        // escaping keeps a quote inside localId from ending the literal early.
        String selection = "LocalId = " + DatabaseUtils.sqlEscapeString(String.valueOf(localId)) + " AND "
                + "ParentTaskOnlineId" + " = " + posTaskId + " AND "
                + "ParentTaskLocalId" + " = " + negTaskId + " AND " + "_id" + " = " + taskId;

        Task subTask = getTaskCommon(selection);
        return subTask;
    }

    /**
     * Same conditions as getSubTaskByLocalId, except that taskId is matched against the TaskID
     * column instead of _id.
     */
    public Task getSubTaskByTaskId(String localId, long posTaskId, long negTaskId, long taskId) {
        String selection = "LocalId = " + DatabaseUtils.sqlEscapeString(String.valueOf(localId)) + " AND "
                + "ParentTaskOnlineId" + " = " + posTaskId + " AND "
                + "ParentTaskLocalId" + " = " + negTaskId + " AND " + "TaskID" + " = " + taskId;

        Task subTask = getTaskCommon(selection);
        return subTask;
    }

    /**
     * Sub-tasks of scheduleId that have both parent ids set and are marked IsChanged = 1.
     */
    public List<Task> getSubTaskDetailsList(long scheduleId) {
        // In SQL "<> 0" is false for NULL, so rows with a missing parent id are excluded along
        // with rows whose parent id is 0.
        String selection = "ScheduleID" + " = " + scheduleId + " AND " + "ParentTaskOnlineId" + " <> 0 AND "
                + "ParentTaskLocalId" + " <> 0 AND " + "IsChanged" + " = 1";
        List<Task> tasks = getTaskListCommon(selection);
        return tasks;
    }

    /**
     * Lists sub-tasks whose ParentTaskOnlineId and ParentTaskLocalId both equal the given values.
     */
    public List<Tasks> getSubTaskList(long posTaskId, long negTaskId) {
        List<Tasks> tasks;
        // When neither id is positive, for example (0, 0) or (-3, 0), no query runs and an empty
        // list is returned.
        if (posTaskId > 0 || negTaskId > 0) {
            String selection = "ParentTaskOnlineId" + " = " + posTaskId + " AND "
                    + "ParentTaskLocalId" + " = " + negTaskId;
            // Rows with IsChanged = 1 come first. Within each group, the higher _id comes first.
            String sort = "IsChanged" + " DESC, " + "_id" + " DESC";
            tasks = getTaskListItemsCommon(selection, sort);
        } else {
            tasks = new ArrayList<>();
        }
        return tasks;
    }

    public List<Tasks> getSubTaskListByExecutionDetailsId(String searchText, String executionDetailsID) {
        Tasks tasks = new Tasks();
        List<Tasks> taskses = new ArrayList<Tasks>();

        try {
            // The join links each sub-task row to its parent task through STL.LocalTaskId =
            // TM._Id. The method's executionDetailsID argument is compared against TM.LocalId, and
            // only tasks that are not deleted are returned. Label 5 is read but not searched.
            String query = "SELECT STL.*, TM.TaskTitle, TM.ExecutionDetailsID, TM.TaskReferenceNumber FROM PI_TASK TM INNER JOIN SubTaskListTable STL ON STL. LocalTaskId = TM._Id where TM.IsDeleted = 0 AND TM.LocalId = ? AND (STL.TaskLable1 LIKE ? OR STL.TaskLable2 LIKE ? OR STL.TaskLable3 LIKE ? OR STL.TaskLable4 LIKE ?)";
            // Search text matches anywhere in any of the first four labels
            String pattern = "%" + searchText + "%";
            // Any % or _ inside searchText also acts as a LIKE wildcard. For example, "a_c"
            // matches "abc".
            Cursor c = database.rawQuery(query, new String[]{String.valueOf(executionDetailsID), pattern, pattern, pattern, pattern});
            if (c != null) {
                while (c.moveToNext()) {
                    Tasks task = new Tasks();
                    task.setTaskId(c.getLong(c.getColumnIndex("TaskID")));
                    task.setLocalTaskId(c.getLong(c.getColumnIndex("LocalTaskId")));
                    task.setParentTaskOnlineId(c.getLong(c.getColumnIndex("ParentTaskOnlineId")));
                    task.setParentTaskLocalId(c.getLong(c.getColumnIndex("ParentTaskLocalId")));
                    task.setScheduleId(c.getLong(c.getColumnIndex("ScheduleID")));
                    task.setEntityId(c.getLong(c.getColumnIndex("EntityId")));
                    task.setProductId(c.getLong(c.getColumnIndex("ProductID")));
                    // Flag columns are stored as integers, and only the value 1 maps to true.
                    task.setOfflineCreated((c.getInt(c.getColumnIndex("IsOfflineCreated")) == 1));
                    task.setForceDownloaded((c.getInt(c.getColumnIndex("IsForceDownload")) == 1));
                    task.setIsChanged((c.getInt(c.getColumnIndex("IsChanged")) == 1));
                    task.setChecklistExecutionDetailId(c.getLong(c.getColumnIndex("ExecutionDetailsID")));
                    task.setStatus(c.getString(c.getColumnIndex("Status")));
                    task.setColour(c.getString(c.getColumnIndex("ColorCode")));
                    task.setStatusType(c.getString(c.getColumnIndex("StatusType")));
                    task.setTaskLabel1(c.getString(c.getColumnIndex("TaskLable1")));
                    task.setTaskLabel2(c.getString(c.getColumnIndex("TaskLable2")));
                    task.setTaskLabel3(c.getString(c.getColumnIndex("TaskLable3")));
                    task.setTaskLabel4(c.getString(c.getColumnIndex("TaskLable4")));
                    task.setTaskLabel5(c.getString(c.getColumnIndex("TaskLable5")));

                    task.setTaskTitle(c.getString(c.getColumnIndex("TaskTitle")));
                    task.setChecklistExecutionDetailId(c.getLong(c.getColumnIndex("ExecutionDetailsID")));
                    task.setTaskReferenceNumber(c.getLong(c.getColumnIndex("TaskReferenceNumber")));
                    taskses.add(task);
                }
                return taskses;
            } else {
                return new ArrayList<Tasks>();
            }
        }
        catch (Exception e)
        {
            // Any failure gives an empty list, which callers cannot tell apart from a search with
            // no matches.
            return new ArrayList<Tasks>();
        }
    }

    public List<Task> getSubTaskListByParentId(long parentTaskOnlineId, long parentTaskLocalId) {
        // Both parent ids must match. Passing 0 for both selects the top-level tasks rather than
        // the children of one task.
        String whereClause = "ParentTaskOnlineId = " + parentTaskOnlineId + " AND ParentTaskLocalId = " + parentTaskLocalId;
        return getTaskListCommon(whereClause);
    }

    /**
     * Matches the TaskID column, not the local _id row key. getTaskByLocalId is the lookup by row
     * key.
     */
    public Task getTaskById(long taskId) {
        String whereClause = "TaskID = " + taskId;
        return getTaskCommon(whereClause);
    }

    public Task getTaskByLocalDetailsID(String localId) {
        // sqlEscapeString quotes the id, so it is compared as a text literal. Zero parent ids
        // restrict the result to top-level tasks.
        String whereClause = "LocalId = " + DatabaseUtils.sqlEscapeString(String.valueOf(localId)) + " AND ParentTaskOnlineId = 0 AND ParentTaskLocalId = 0 AND IsDeleted = 0";
        return getTaskCommon(whereClause);
    }

    public Task getTaskByLocalDetailsID(String localId, long taskReferenceNumber) {
        // Same as the one-argument overload, but also requires the reference number to match.
        String whereClause = "LocalId = " + DatabaseUtils.sqlEscapeString(String.valueOf(localId)) + " AND ParentTaskOnlineId = 0 AND ParentTaskLocalId = 0 AND IsDeleted = 0 AND TaskReferenceNumber = " + taskReferenceNumber;
        return getTaskCommon(whereClause);
    }

    public Task getTaskByLocalId(long taskId) {
        String whereClause = "_id = " + taskId;
        return getTaskCommon(whereClause);
    }

    public Task getTaskByTaskId(long taskId) {
        String whereClause = "TaskID = " + taskId;
        return getTaskCommon(whereClause);
    }

    /**
     * Counts the tasks in the schedule that are flagged as changed. SQLite table names are
     * case-insensitive, so PI_Task and PI_TASK name the same table.
     */
    public long getTaskCount(long scheduleId) {
        String whereClause = "ScheduleID = " + scheduleId + " AND IsChanged = 1";
        return DatabaseUtils.queryNumEntries(database, "PI_Task", whereClause);
    }

    /**
     * Details come back in _id order. Each row triggers one more query to load its images.
     */
    public List<TaskDetails> getTaskDetailsByTaskID(long taskId) {
        Cursor cursor = null;
        List<TaskDetails> taskDetailsList = new ArrayList<TaskDetails>();
        try {
            String[] columns = {"_id", "TaskID", "CreatedUser", "Description", "CreatedUserID", "CreationDate", "IsChanged", "Latitude", "Longitude"};
            String whereClause = "TaskID = " + taskId;
            cursor = database.query("PI_TaskDetails", columns, whereClause, null, null, null, "_id ASC");
            while (cursor.moveToNext()) {
                TaskDetails taskDetails = new TaskDetails();
                taskDetails.setId((int) cursor.getInt(cursor.getColumnIndex("_id")));
                taskDetails.setTaskId(cursor.getLong(cursor.getColumnIndex("TaskID")));
                taskDetails.setCreatedUser(cursor.getString(cursor.getColumnIndex("CreatedUser")));
                taskDetails.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                taskDetails.setCreatedUserId((int) cursor.getInt(cursor.getColumnIndex("CreatedUserID")));
                taskDetails.setCreationDate(cursor.getString(cursor.getColumnIndex("CreationDate")));
                taskDetails.setTaskImagesList(getTaskImagesByTaskDetailsID(cursor.getLong(cursor.getColumnIndex("_id"))));
                taskDetails.setChanged((cursor.getInt(cursor.getColumnIndex("IsChanged")) == 1));
                // A null or non-numeric coordinate throws here. The loop then stops, a Toast shows
                // the message, and only the rows read so far are returned.
                taskDetails.setLatitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Latitude"))));
                taskDetails.setLongitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Longitude"))));
                taskDetailsList.add(taskDetails);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return taskDetailsList;
    }

    /**
     * Returns null when no row has this _id or when the query fails. If several rows matched, the
     * last one read would win.
     */
    public TaskImages getTaskImagesByID(long imageID) {
        Cursor cursor = null;
        TaskImages taskImages = null;
        try {
            String[] columns = {"_id", "TaskID", "TaskDetailsID", "ImageName", "ImageID", "ImageBase64String", "ImagePath"};
            String whereClause = "_id = " + imageID;
            cursor = database.query("PI_TaskImages", columns, whereClause, null, null, null, null);
            while (cursor.moveToNext()) {
                taskImages = new TaskImages();
                taskImages.setId((int) cursor.getInt(cursor.getColumnIndex("_id")));
                taskImages.setTaskId(cursor.getLong(cursor.getColumnIndex("TaskID")));
                taskImages.setTaskDetailsId(cursor.getLong(cursor.getColumnIndex("TaskDetailsID")));
                taskImages.setImageId(cursor.getString(cursor.getColumnIndex("ImageID")));
                taskImages.setImageName(cursor.getString(cursor.getColumnIndex("ImageName")));
                taskImages.setBase64String(cursor.getString(cursor.getColumnIndex("ImageBase64String")));
                taskImages.setImagePath(cursor.getString(cursor.getColumnIndex("ImagePath")));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return taskImages;
    }

    /**
     * Returns an empty list when there are no images or the query fails.
     */
    public List<TaskImages> getTaskImagesByTaskDetailsID(long taskDetailsID) {
        Cursor cursor = null;
        List<TaskImages> taskImagesList = new ArrayList<TaskImages>();
        try {
            String[] columns = {"_id", "TaskID", "TaskDetailsID", "ImageName", "ImageID", "ImageBase64String", "ImagePath"};
            String whereClause = "TaskDetailsID = " + taskDetailsID;
            cursor = database.query("PI_TaskImages", columns, whereClause, null, null, null, null);
            while (cursor.moveToNext()) {
                TaskImages taskImages = new TaskImages();
                taskImages.setId((int) cursor.getInt(cursor.getColumnIndex("_id")));
                taskImages.setTaskId(cursor.getLong(cursor.getColumnIndex("TaskID")));
                taskImages.setTaskDetailsId(cursor.getLong(cursor.getColumnIndex("TaskDetailsID")));
                taskImages.setImageId(cursor.getString(cursor.getColumnIndex("ImageID")));
                taskImages.setImageName(cursor.getString(cursor.getColumnIndex("ImageName")));
                taskImages.setBase64String(cursor.getString(cursor.getColumnIndex("ImageBase64String")));
                taskImages.setImagePath(cursor.getString(cursor.getColumnIndex("ImagePath")));
                taskImagesList.add(taskImages);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return taskImagesList;
    }

    /**
     * No parent filter is applied here, so both top-level tasks and sub-tasks for this id are
     * returned, excluding deleted ones.
     */
    public List<Task> getTaskListByLocalDetailsID(String localId) {
        String whereClause = "LocalId = " + DatabaseUtils.sqlEscapeString(String.valueOf(localId)) + " AND IsDeleted = 0";
        return getTaskListCommon(whereClause);
    }

    /**
     * Loads inspections from PI_InspectionDetails for the task list. It always returns a list,
     * which is empty when nothing matches or the query fails.
     */
    public List<MyTask> getTaskListByStatus(long entityId, boolean isTodayFilter, String searchText, String statusSearchText) {

        List<MyTask> taskList = new ArrayList<MyTask>();
        Cursor cursor = null;
        String whereClause = null;
        String[] whereArgs = null;
        // Rows are grouped by the project pair, so at most one inspection per ProjectId and
        // LocalProjectId is returned. SQLite fills the remaining columns from one row of each
        // group, with no ordering applied to pick it.
        String groupBy = "ProjectId , LocalProjectId";

        try {
            String[] returnColumns = new String[]{
                    "_id",
                    "ScheduleID",
                    "ExecutionId",
                    "ProductID",
                    "ChecklistID",
                    "EntityId",
                    "ScheduleCode",
                    "BaseChecklistId",
                    "StatusID",
                    "ObjectID",
                    "IsOffline",
                    "IsOfflineModified",
                    "Insp_Label1",
                    "Insp_Label2",
                    "Insp_Label3",
                    "Insp_Label4",
                    "Latitude",
                    "Longitude",
                    "Insp_Score",
                    "ActivityId",
                    "EntityId",
                    "Insp_Label5",
                    "Insp_Label6",
                    "Insp_Label7",
                    "Insp_Label8",
                    "ActivityProgress",
                    "ActivityStatus",
                    "ActivityStatusID",
                    "ParallelExecution",
                    "IsForceDownload",
                    "ProjectId",
                    "BpmDefId",
                    "IsMyTask",
                    "IsOfflineCreated",
                    "LocalProjectId",
                    "LocalScheduleID",
                    "IsSiteWalk",
                    "Label1SI",
                    "ProjectObjectId",
                    "StatusDescriptionSI",
                    "GroupCodeSI",
                    "GroupDescriptionSI",
                    "StatusIdSI",
                    "isShowAlternateText",
                    "IsSubInsp",
                    "ParentScheduleId",
                    "StartDate",
                    "SelectedWBSParentString",
                    "SelectedWBSString",
                    "ImageUrl",
                    "ImageBitmap",
                    "IsBulk",
                    "ParentWbsName",
                    "StatusColorCode",
                    "ShowRecomendation",
                    "isAllowShareReport",
                    "ShowTimeSummary",
                    "ShowInspectionSummary",
                    "IsShowActivityComments",
                    "ShowResult",
                    "StatusID",
                    "ShowInspectionDetails",
                    "IsCloneInspection",
                    "IsReInspection"
            };

            // Search text and status are bound as arguments, not concatenated into the SQL
            String likeText = "%" + searchText + "%";
            // With an empty searchText the pattern is "%%", which matches any non-NULL label. A
            // row whose six labels are all NULL never matches. A null searchText becomes "%null%".
            // Only labels 1 to 6 take part in the search.
            String labelFilter = "(Insp_Label1 LIKE ? OR "
                    + "Insp_Label2 LIKE ? OR "
                    + "Insp_Label3 LIKE ? OR "
                    + "Insp_Label4 LIKE ? OR "
                    + "Insp_Label5 LIKE ? OR "
                    + "Insp_Label6 LIKE ?)";
            // The status comes first because it fills the "StatusID = ?" placeholder ahead of the
            // six LIKE placeholders. Any change to the clause order must reorder this array to
            // match. String.valueOf binds a null status as the text "null".
            String[] searchArgs = new String[]{String.valueOf(statusSearchText),
                    likeText, likeText, likeText, likeText, likeText, likeText};

            // The today filter applies only with a positive entityId. With entityId of 0 or less,
            // isTodayFilter is ignored and the next branch filters by status and search text
            // across all entities.
            if (isTodayFilter && entityId > 0) {
                String todaysDate;
                Calendar c = Calendar.getInstance();
                int yearValue = c.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so 1 is added when formatting. An index below 9
                // (months 1 to 9) needs a leading zero, and so does a day of 9 or less. For
                // example, day 5 with month index 2 gives "05/03/" followed by the year.
                int monthValue = c.get(Calendar.MONTH);
                int dayValue = c.get(Calendar.DAY_OF_MONTH);

                // dd/MM/yyyy
                if (monthValue < 9 && dayValue <= 9) {
                    todaysDate = "0" + dayValue + "/0" + (monthValue + 1) + "/" + yearValue;
                } else if (monthValue < 9) {
                    todaysDate = "" + dayValue + "/0" + (monthValue + 1) + "/" + yearValue;
                } else if (dayValue <= 9) {
                    todaysDate = "0" + dayValue + "/" + (monthValue + 1) + "/" + yearValue;
                } else {
                    todaysDate = "" + dayValue + "/" + (monthValue + 1) + "/" + yearValue;
                }
                // This branch ignores searchText and statusSearchText and binds no arguments.
                // StartDate is compared as text, so only rows stored in the same dd/MM/yyyy form
                // match.
                whereClause = "EntityId" + " = " + entityId + " AND " + "StartDate" + " = '" + todaysDate + "'";
            } else if (entityId <= 0) {
                whereClause = "StatusID" + " = ?" + " AND " + labelFilter;
                whereArgs = searchArgs;
            } else {
                whereClause = "EntityId" + " = " + entityId + " AND " + "StatusID" + " = ?" + " AND " + labelFilter;
                whereArgs = searchArgs;
            }
            cursor = database.query("PI_InspectionDetails", returnColumns, whereClause, whereArgs, groupBy, null, null);

            // getColumnIndex returns -1 for a column absent from the result, and the getter then
            // throws. The catch ends the loop, so the list keeps only the rows read before that
            // point.
            while (cursor.moveToNext()) {

                MyTask i = new MyTask();
                i.setScheduleId(cursor.getLong(cursor.getColumnIndex("ScheduleID")));
                i.setExecutionId(cursor.getLong(cursor.getColumnIndex("ExecutionId")));
                i.setProductId(cursor.getInt(cursor.getColumnIndex("ProductID")));
                i.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
                i.setChecklistId(cursor.getLong(cursor.getColumnIndex("ChecklistID")));
                i.setScheduleCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));

                i.setStatusId(cursor.getString(cursor.getColumnIndex("StatusID"))); // StatusID
                i.setObjectId(cursor.getLong(cursor.getColumnIndex("ObjectID"))); // ObjectID

                // Flags are stored as integers, and only 1 means true. A NULL column reads as 0
                // and so gives false.
                i.setOffline(cursor.getInt(cursor.getColumnIndex("IsOffline")) == 1); // IsOffline
                i.setOfflineModified(cursor.getInt(cursor.getColumnIndex("IsOfflineModified")) == 1); // IsOfflineModified
                i.setForceDownload(cursor.getInt(cursor.getColumnIndex("IsForceDownload")) == 1); // IsForceDownload

                i.setLabel1(cursor.getString(cursor.getColumnIndex("Insp_Label1"))); // Label1
                i.setLabel2(cursor.getString(cursor.getColumnIndex("Insp_Label2"))); // Label2
                i.setLabel3(cursor.getString(cursor.getColumnIndex("Insp_Label3"))); // Label3
                i.setLabel4(cursor.getString(cursor.getColumnIndex("Insp_Label4"))); // Label4

                i.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
                i.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));

                i.setLabel5(cursor.getString(cursor.getColumnIndex("Insp_Label5"))); // Label5
                i.setLabel6(cursor.getString(cursor.getColumnIndex("Insp_Label6"))); // Label6
                i.setLabel7(cursor.getString(cursor.getColumnIndex("Insp_Label7"))); // Label7
                i.setLabel8(cursor.getString(cursor.getColumnIndex("Insp_Label8"))); // Label8

                i.setActivityProgress(cursor.getString(cursor.getColumnIndex("ActivityProgress"))); // ActivityProgress
                i.setActivityStatus(cursor.getString(cursor.getColumnIndex("ActivityStatus"))); // ActivityStatus
                i.setActivityStatusId(cursor.getLong(cursor.getColumnIndex("ActivityStatusID"))); // ActivityStatusID

                i.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId"))); // ProjectID
                i.setProjectObjectId(cursor.getLong(cursor.getColumnIndex("ProjectObjectId"))); // ProjectObjectID
                i.setBpmDefId(cursor.getLong(cursor.getColumnIndex("BpmDefId")));
                i.setMyTask(cursor.getInt(cursor.getColumnIndex("IsMyTask")) == 1); // IsMyTask

                i.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));

                i.setIsOfflineCreated(cursor.getInt(cursor.getColumnIndex("IsOfflineCreated"))); // IsOfflineCreated
                i.setLocalProjectId(cursor.getString(cursor.getColumnIndex("LocalProjectId"))); // LocalProjectID
                i.setLocalScheduleId(cursor.getString(cursor.getColumnIndex("LocalScheduleID"))); // LocalScheduleID
                i.setBaseChecklistId(cursor.getLong(cursor.getColumnIndex("BaseChecklistId"))); // BaseChecklistID
                i.setSiteWalk(cursor.getInt(cursor.getColumnIndex("IsSiteWalk")) == 1); // IsSiteWalk

                i.setLabel1SI(cursor.getString(cursor.getColumnIndex("Label1SI")));
                i.setStatusDescriptionSI(cursor.getString(cursor.getColumnIndex("StatusDescriptionSI")));
                i.setGroupCodeSI(cursor.getString(cursor.getColumnIndex("GroupCodeSI")));
                i.setGroupDescriptionSI(cursor.getString(cursor.getColumnIndex("GroupDescriptionSI")));
                i.setStatusIdSI(cursor.getInt(cursor.getColumnIndex("StatusIdSI")));

                i.setShowAlternateText(cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1);
                i.setSubInsp(cursor.getInt(cursor.getColumnIndex("IsSubInsp")) == 1);
                i.setParentScheduleId(cursor.getLong(cursor.getColumnIndex("ParentScheduleId")));
                i.setInspectionStartDate(cursor.getString(cursor.getColumnIndex("StartDate")));
                i.setWbsSelectedParentString(cursor.getString(cursor.getColumnIndex("SelectedWBSParentString")));
                i.setWbsSelectedString(cursor.getString(cursor.getColumnIndex("SelectedWBSString")));
                i.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                i.setBitmapImage(cursor.getString(cursor.getColumnIndex("ImageBitmap")));
                i.setBulk(cursor.getInt(cursor.getColumnIndex("IsBulk")) == 1);
                i.setParentWBSName(cursor.getString(cursor.getColumnIndex("ParentWbsName")));
                i.setIsShowInspectionSummary(cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary")) == 1);
                i.setIsShowRecomendation(cursor.getInt(cursor.getColumnIndex("ShowRecomendation")) == 1);
                i.setIsShowTimeSummary(cursor.getInt(cursor.getColumnIndex("ShowTimeSummary")) == 1);
                i.setShowResult(cursor.getInt(cursor.getColumnIndex("ShowResult")) == 1);
                i.setIsAllowShareReport(cursor.getInt(cursor.getColumnIndex("isAllowShareReport")) == 1);
                i.setStatusColor(cursor.getString(cursor.getColumnIndex("StatusColorCode")));
                // Unlike the other Show flags, this one is passed on as the raw integer.
                i.setShowInspectionDetails(cursor.getInt(cursor.getColumnIndex("ShowInspectionDetails")));
                i.setCloneInspection(cursor.getInt(cursor.getColumnIndex("IsCloneInspection")) == 1);
                i.setReInspection(cursor.getInt(cursor.getColumnIndex("IsReInspection")) == 1);
                i.setShowActivityComments(cursor.getInt(cursor.getColumnIndex("IsShowActivityComments")) == 1);
                taskList.add(i);
            }
        } catch (Exception e) {
            // The message is shown through context, so context must be set before any query runs.
            // The cursor is still closed in finally, and the caller gets whatever rows were
            // collected, possibly none.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return taskList;
    }

    /**
     * where is raw SQL passed with no bound arguments, so any text values in it must already be
     * quoted. A null where returns every row of PI_Task.
     */
    public List<Task> getTaskListCommon(String where) {
        List<Task> taskList = new ArrayList<Task>();
        Cursor cursor = null;
        try {
            String[] returnColumns = new String[]{"_id", "LocalId",
                    "ScheduleID", "ExecutionDetailsID", "TaskID",
                    "TaskTitle", "DueDate",
                    "InternalUserID", "ExternalUserID",
                    "IsShowContactUsers", "Priority", "Severity",
                    "Status", "TaskType",
                    "ClosedDate", "AssignedTo",
                    "IsDeleted", "ScaleValue",
                    "NotificationMessage", "IsChanged",
                    "TaskData", "IsAllowToEdit",
                    "IsAllowToChangeDueDate", "IsAllowToChangeUser",
                    "StatusType", "ParentTaskOnlineId",
                    "ParentTaskLocalId", "EntityId",
                    "ProductID", "IsAllUser", "IsInspectionInitiator",
                    "IsEnable", "IsAllowToAddSubTask", "IsAllowToEditSubTask",
                    "IsAllowToViewSubTask", "IsAllowToEditHorizontalDeployment",
                    "Latitude", "Longitude", "TaskReferenceNumber"};
            cursor = database.query("PI_Task", returnColumns, where, null, null, null, null);
            while (cursor.moveToNext()) {
                Task i = new Task();
                i = taskCommonSetValues(i, cursor);
                taskList.add(i);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return taskList;
    }

    /**
     * Same query as getTaskListCommon but without TaskReferenceNumber, and each row is mapped into
     * Tasks rather than Task.
     */
    public List<Tasks> getTaskListCommons(String where) {
        List<Tasks> taskList = new ArrayList<Tasks>();
        Cursor cursor = null;
        try {
            String[] returnColumns = new String[]{"_id", "LocalId",
                    "ScheduleID", "ExecutionDetailsID", "TaskID",
                    "TaskTitle", "DueDate",
                    "InternalUserID", "ExternalUserID",
                    "IsShowContactUsers", "Priority", "Severity",
                    "Status", "TaskType",
                    "ClosedDate", "AssignedTo",
                    "IsDeleted", "ScaleValue",
                    "NotificationMessage", "IsChanged",
                    "TaskData", "IsAllowToEdit",
                    "IsAllowToChangeDueDate", "IsAllowToChangeUser",
                    "StatusType", "ParentTaskOnlineId",
                    "ParentTaskLocalId", "EntityId",
                    "ProductID", "IsAllUser", "IsInspectionInitiator",
                    "IsEnable", "IsAllowToAddSubTask", "IsAllowToEditSubTask",
                    "IsAllowToViewSubTask", "IsAllowToEditHorizontalDeployment",
                    "Latitude", "Longitude"};
            cursor = database.query("PI_Task", returnColumns, where, null, null, null, null);
            while (cursor.moveToNext()) {
                Tasks i = new Tasks();
                i = taskCommonValue(i, cursor);
                taskList.add(i);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return taskList;
    }

    /**
     * localTaskId is inserted unquoted, so it must be numeric text. Rows with IsDeleted set are
     * excluded. This reads PI_Task, not SubTaskListTable.
     */
    public List<Tasks> getTaskListItem(String localTaskId) {
        String whereCondition = "LocalId" + " = " + localTaskId + " AND " + "IsDeleted" + " = 0";
        return getTaskListItemsCommons(whereCondition, null);
    }

    /**
     * Reads SubTaskListTable for every row with this ScheduleID, including child rows and rows
     * with IsChanged set.
     */
    public List<Tasks> getTaskListItems(long onlineCheckListId) {
        String whereCondition = "ScheduleID" + " = " + onlineCheckListId;
        return getTaskListItemsCommon(whereCondition, null);
    }

    public List<Tasks> getTaskListItems(long scheduleId, long productId) {
        String whereCondition;
        // A productId of 0 drops the product filter. Either way only top-level rows (both parent
        // ids 0) with IsChanged = 0 are returned. scheduleId is matched against the EntityId
        // column.
        if (productId == 0) {
            whereCondition = "EntityId" + " = " + scheduleId + " AND " + "ParentTaskOnlineId" + " = 0 AND " +
                    "ParentTaskLocalId" + " = 0 AND " + "IsChanged" + " = 0";
        } else {
            whereCondition = "EntityId" + " = " + scheduleId + " And " + "ProductID" + " = " + productId + " AND " +
                    "ParentTaskOnlineId" + " = 0 AND " + "ParentTaskLocalId" + " = 0 AND " + "IsChanged" + " = 0";
        }
        return getTaskListItemsCommon(whereCondition, null);
    }

    /**
     * Maps SubTaskListTable rows into Tasks. It returns an empty list when nothing matches or the
     * query fails.
     */
    public List<Tasks> getTaskListItemsCommon(String whereClause, String orderby) {
        Cursor cursor = null;
        List<Tasks> taskList = new ArrayList<Tasks>();

        try {
            String[] returnColumns = new String[]{
                    "_id", "TaskID", "ParentTaskOnlineId",
                    "IsChanged", "ExecutionDetailsID", "Status",
                    "ColorCode", "StatusType", "TaskLable1",
                    "LocalTaskId", "TaskLable2", "TaskLable3", "TaskLable4",
                    "TaskLable5", "ScheduleID", "EntityId", "ProductID",
                    "IsOfflineCreated", "IsForceDownload", "ParentTaskLocalId"
            };

            // A null orderby leaves the row order to SQLite. A null whereClause returns every row.
            cursor = database.query("SubTaskListTable", returnColumns, whereClause, null, null, null, orderby);
            while (cursor.moveToNext()) {
                Tasks i = new Tasks();
                i.setTaskId(cursor.getLong(cursor.getColumnIndex("TaskID")));
                i.setLocalTaskId(cursor.getLong(cursor.getColumnIndex("LocalTaskId")));
                i.setParentTaskOnlineId(cursor.getLong(cursor.getColumnIndex("ParentTaskOnlineId")));
                i.setParentTaskLocalId(cursor.getLong(cursor.getColumnIndex("ParentTaskLocalId")));
                i.setScheduleId(cursor.getLong(cursor.getColumnIndex("ScheduleID")));
                i.setEntityId(cursor.getLong(cursor.getColumnIndex("EntityId")));
                i.setProductId(cursor.getLong(cursor.getColumnIndex("ProductID")));
                i.setOfflineCreated(cursor.getInt(cursor.getColumnIndex("IsOfflineCreated")) == 1);
                i.setForceDownloaded(cursor.getInt(cursor.getColumnIndex("IsForceDownload")) == 1);
                i.setIsChanged(cursor.getInt(cursor.getColumnIndex("IsChanged")) == 1);

                i.setChecklistExecutionDetailId(cursor.getLong(cursor.getColumnIndex("ExecutionDetailsID")));
                i.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
                i.setColour(cursor.getString(cursor.getColumnIndex("ColorCode")));
                i.setStatusType(cursor.getString(cursor.getColumnIndex("StatusType")));

                i.setTaskLabel1(cursor.getString(cursor.getColumnIndex("TaskLable1")));
                i.setTaskLabel2(cursor.getString(cursor.getColumnIndex("TaskLable2")));
                i.setTaskLabel3(cursor.getString(cursor.getColumnIndex("TaskLable3")));
                i.setTaskLabel4(cursor.getString(cursor.getColumnIndex("TaskLable4")));
                i.setTaskLabel5(cursor.getString(cursor.getColumnIndex("TaskLable5")));

                taskList.add(i);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return taskList;
    }

    public List<Tasks> getTaskListItemsCommons(String whereClause, String orderby) {
        Cursor cursor = null;
        List<Tasks> taskList = new ArrayList<Tasks>();

        try {
            String[] returnColumns = new String[]{
                    "_id", "TaskID", "ParentTaskOnlineId",
                    "IsChanged", "ExecutionDetailsID", "Status",
                    "StatusType", "ScheduleID", "EntityId", "ProductID",
                    "ParentTaskLocalId", "CreatedUser",
                    "DueDate", "AssignedTo", "TaskTypes", "TaskReferenceNumber"
            };

            cursor = database.query("PI_Task", returnColumns, whereClause, null, null, null, orderby);

            while (cursor.moveToNext()) {
                Tasks i = new Tasks();
                i.setTaskId(cursor.getLong(cursor.getColumnIndex("TaskID")));
                i.setParentTaskOnlineId(cursor.getLong(cursor.getColumnIndex("ParentTaskOnlineId")));
                i.setParentTaskLocalId(cursor.getLong(cursor.getColumnIndex("ParentTaskLocalId")));
                i.setScheduleId(cursor.getLong(cursor.getColumnIndex("ScheduleID")));
                i.setEntityId(cursor.getLong(cursor.getColumnIndex("EntityId")));
                i.setProductId(cursor.getLong(cursor.getColumnIndex("ProductID")));
                i.setIsChanged(cursor.getInt(cursor.getColumnIndex("IsChanged")) == 1);
                i.setChecklistExecutionDetailId(cursor.getLong(cursor.getColumnIndex("ExecutionDetailsID")));
                i.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
                i.setStatusType(cursor.getString(cursor.getColumnIndex("StatusType")));
                // PI_Task has no TaskLable columns, so other columns fill the label slots:
                // TaskTypes goes into label 1, CreatedUser into 3, DueDate into 4 and AssignedTo
                // into 5. Label 2 stays unset.
                i.setTaskLabel1(cursor.getString(cursor.getColumnIndex("TaskTypes")));
                i.setTaskLabel3(cursor.getString(cursor.getColumnIndex("CreatedUser")));
                i.setTaskLabel4(cursor.getString(cursor.getColumnIndex("DueDate")));
                i.setTaskLabel5(cursor.getString(cursor.getColumnIndex("AssignedTo")));
                i.setTaskReferenceNumber(cursor.getLong(cursor.getColumnIndex("TaskReferenceNumber")));
                taskList.add(i);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return taskList;
    }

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

    public List<ObjectContacts> getUsersByObjectID(long ID){

        // Only rows with isObjectContact = 0 are selected.
        String strCondition= "ContactRefId = "+ID+" AND "+"isObjectContact" + " = 0";
        return objectContactCommonQuery(strCondition);

    }

    public List<ObjectContacts> getUserRole(long id){

        List<ObjectContacts> objectContacts = new ArrayList<>();
        Cursor c=null;
        String [] columns=new String []{
                "ContactRefId",
                "RoleId",
                "RoleName",
        };
        // This uses the same filter as getUsersByObjectID, returning only rows with
        // isObjectContact = 0.
        String strCondition="ContactRefId" + " = " + id + " AND " + "isObjectContact" + " = " + 0;
        try{
            // The distinct flag collapses rows that share the same ContactRefId, RoleId and
            // RoleName.
            c =database.query(true,"PI_ObjectContacts",columns,strCondition,null,null,null,null,null );
            while(c.moveToNext()){//Loop till data is available in the database
                ObjectContacts contact = new ObjectContacts();
                contact.setContactRefId(c.getLong(c.getColumnIndex(("ContactRefId"))));
                contact.setRoleId(c.getLong(c.getColumnIndex(("RoleId"))));
                contact.setRoleName((c.getString(c.getColumnIndex(("RoleName")))));
                objectContacts.add(contact);//Add data to list

            }
        }catch (Exception e){
            // Errors are shown as a toast and the rows read so far are returned. Toast.makeText
            // needs a Looper on the calling thread.
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
        finally {
            if(c!=null)
                c.close();
        }

        return objectContacts;
    }

    public List<ActivityUsers> getUserGroup(){
        List<ActivityUsers> activityUsers = new ArrayList<>();//List to store many user data
        Cursor c=null;
        String [] columns=new String []{
                "_id",
                "UserGroupId",
                "Description",
                "EmployeeId",
                "EmployeeName",

        };
        try{
            // Every row is read with no filter, and only EmployeeId and EmployeeName are copied.
            c =database.query("PI_UserGroupUser",columns,null,null,null,null,null );
            while(c.moveToNext()){//Loop till data is available in the database
                ActivityUsers user = new ActivityUsers();
                user.setEmployeeId(c.getLong(c.getColumnIndex("EmployeeId")));
                user.setEmployeeName(c.getString(c.getColumnIndex("EmployeeName")));
                activityUsers.add(user);//Add data to list

            }
        }catch (Exception e){
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
        finally {
            if(c!=null)
                c.close();
        }

        return activityUsers;
    }

    public List<ActivityUsers> getUserGroup(String userGroupID, int EntityId,long ProductId){
        List<ActivityUsers> activityUsers = new ArrayList<>();//List to store many user data
        Cursor c=null;
        String [] columns=new String []{
                "_id",
                "UserGroupId",
                "Description",
                "EmployeeId",
                "EmployeeName",
                "EntityId",
                "ProductID",
        };
        try{
            // userGroupID is placed inside IN ( ) as raw SQL, so callers must pass a
            // comma-separated list of numeric ids. Grouping by EmployeeId keeps one cursor row per
            // employee.
            c =database.query("PI_UserGroupUser",columns,"UserGroupId" + " IN ( " + userGroupID + ")",null,"EmployeeId",null,null );
            while(c.moveToNext()){//Loop till data is available in the database
                String  strPIEntityTypeId = c.getString(c.getColumnIndex("EntityId"));
                String strProductId = c.getString(c.getColumnIndex("ProductID"));

                // Each column holds a comma-separated list, for example EntityId "3,5" and
                // ProductID "10,12". A row matches when any listed entity equals EntityId and any
                // listed product equals ProductId, so EntityId 5 with ProductId 12 selects that
                // employee.
                String [] arrPIEntityTypeId = strPIEntityTypeId.split(",");
                String[] arrProductId = strProductId.split(",");

                // A blank list in either column skips the row, so an employee with no entity or no
                // product is never offered.
                if(strPIEntityTypeId.trim().isEmpty() || strProductId.trim().isEmpty()){
                    continue;
                }

                // The user is added once per matching pair, so a value repeated in either list
                // adds the same employee more than once. A non-numeric entry throws in valueOf,
                // which ends the loop. The users collected up to that point are still returned.
                for(int i = 0; i < arrPIEntityTypeId.length; i ++){
                    for(int j = 0; j < arrProductId.length; j++){
                        // Both sides are unboxed before comparing, so this compares values and not
                        // references.
                        if (Integer.valueOf(arrPIEntityTypeId[i]) == EntityId
                                && Long.valueOf(arrProductId[j]) == ProductId){
                            ActivityUsers user = new ActivityUsers();
                            user.setEmployeeId(c.getLong(c.getColumnIndex("EmployeeId")));
                            user.setEmployeeName(c.getString(c.getColumnIndex("EmployeeName")));
                            activityUsers.add(user);//Add data to list
                        }
                    }
                }
            }
        }catch (Exception e){
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
        finally {
            if(c!=null)
                c.close();
        }

        return activityUsers;
    }

    public List<Activity> getWorkFlowActivities(int checklistID,int PIEntityTypeID,long ProductID){

        List<Activity> activityList= new ArrayList<>();
        Cursor c=null;
        String [] columns=new String []{
                "BPMActivitiesId",
                "ActivityName",
                "ActivityType",
                "DurationType",
                "SortOrder",
                "AllowParallel",
                "BaseChecklistId",
                "DurationInterval",
                "ParentID",
                "PhaseId",
                "PI_UserGroupId",
                "ChecklistId",
                "BpmDefId",
                "ReInspectionRequired",
                "isShowAlternateText",
                "IsAllowClone",
                "IsAllowMultipleUsers",
                "AcceptLevelDescription",
                "RejectLevelDescription",
                "IsSignNotRequired",
                "IsCommentMandatory",
                "IsTaskRequired",
                "PHASE_TYPE"
        };
        String Selection = "BaseChecklistId" + " = "+ checklistID ;
        try{
            // Activities come back in ascending SortOrder, which keeps the workflow sequence.
            c=database.query("PI_WorkflowActivities",columns,Selection,null,null,null,"SortOrder ASC");
            while(c.moveToNext()){
                Activity activity=new Activity();
                activity.setBpmDefId(c.getInt(c.getColumnIndex(("BpmDefId"))));
                activity.setId(c.getInt(c.getColumnIndex(("BPMActivitiesId"))));
                activity.setActivityName(c.getString(c.getColumnIndex(("ActivityName"))));
                activity.setPhaseType(c.getString(c.getColumnIndex(("PHASE_TYPE"))));
                activity.setDurationType(c.getString(c.getColumnIndex("DurationType")));
                activity.setDurationInterval(c.getInt(c.getColumnIndex("DurationInterval")));
                activity.setSortOrder(c.getLong(c.getColumnIndex("SortOrder")));
                activity.setPhaseId(c.getLong(c.getColumnIndex(("PhaseId"))));
                // Flag columns are stored as integers, and only the value 1 counts as true.
                activity.setReInspectionRequired(c.getInt(c.getColumnIndex("ReInspectionRequired")) == 1);
                activity.setChecklistId(c.getInt(c.getColumnIndex("ChecklistId")));
                activity.setAllowParallel(c.getInt(c.getColumnIndex(("AllowParallel"))));
                activity.setActivityType(c.getString(c.getColumnIndex("ActivityType")));
                activity.setShowAlternateText(c.getInt(c.getColumnIndex("isShowAlternateText")) == 1);
                activity.setAllowClone(c.getInt(c.getColumnIndex("IsAllowClone")) ==1);
                activity.setAllowMultipleUsers(c.getInt(c.getColumnIndex("IsAllowMultipleUsers")) == 1);
                activity.setAcceptLevelDescription(c.getString(c.getColumnIndex("AcceptLevelDescription")));
                activity.setRejectLevelDescription(c.getString(c.getColumnIndex("RejectLevelDescription")));
                activity.setTaskRequired(c.getInt(c.getColumnIndex("IsTaskRequired")) == 1);
                activity.setSignNotRequire(c.getInt(c.getColumnIndex("IsSignNotRequired")) == 1);
                activity.setCommentMandatory(c.getInt(c.getColumnIndex("IsCommentMandatory")) == 1);

                // Only activities with phase type "T" get their user list loaded. Every other
                // activity is added without users.
                if(activity.getPhaseType().equals("T")) {
                    List<ActivityUsers> activityUsersList;

                    List<String> listUserGroups = new ArrayList<>();
                    // PI_UserGroupId is passed straight into the IN clause of getUserGroup, so it
                    // must be a comma-separated id list.
                    String userGroups = c.getString(c.getColumnIndex("PI_UserGroupId"));
                    userGroups.split(",");
                    activityUsersList = new ArrayList<>();
                    activityUsersList = getUserGroup(userGroups, PIEntityTypeID, ProductID);
                    activity.setActivityUsers(activityUsersList);

                    // users are listed by name, ignoring case
                    Collections.sort(activityUsersList, new Comparator<ActivityUsers>() {
                        @Override
                        public int compare(ActivityUsers lhs, ActivityUsers rhs) {
                            return lhs.getEmployeeName().toLowerCase().compareTo(rhs.getEmployeeName().toLowerCase());
                        }
                    });
                }
                activityList.add(activity);

            }
        }catch(Exception e){
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
        }finally{
            if(c!=null)
                c.close();
        }

        return activityList;
    }


    public void insertActivities(Activity activity, int checklistId){

        try{
            final ContentValues values = new ContentValues();
            values.put("ActivityId", activity.getId());
            values.put("BpmDefId", activity.getBpmDefId());
            values.put("ActivityName", activity.getActivityName());
            values.put("ActivityType", activity.getActivityType());
            values.put("DurationType", activity.getDurationType());
            values.put("DurationInterval", activity.getDurationInterval());
            // The checklistId argument is stored instead of the activity's own ChecklistId.
            values.put("ChecklistId", checklistId);
            values.put("PHASE_TYPE", activity.getPhaseType());

            database.insert("PI_ActivityDetails", null, values);
        }catch (Exception e){
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public List<WorkflowExecutionDetails> getWorkFlowActivitiesExecution (long scheduleId){
        return workflowExecutionDetailsListCommonQuery("ProjectId" + " = "+ scheduleId,"SortOrder ASC");
    }


    public List<WorkflowExecutionDetails> getWorkFlowActivitiesExecution (long scheduleId, long localScheduleID){
        // Both conditions must hold, and the result is ordered by SortOrder.
        String whereClause = "ProjectId" +" = "+scheduleId + " AND (" + "LocalScheduleID" + " = " + localScheduleID + " )";
        return workflowExecutionDetailsListCommonQuery(whereClause,"SortOrder ASC");
    }

    public List<WorkflowExecutionDetails> getWorkFlowActivitiesExecutions(long projectId,int LocalScheduleId){
        return workflowExecutionDetailsListCommonQuery("ProjectId" +" = "+projectId + " AND "+ "LocalScheduleID" + " = " + LocalScheduleId,"SortOrder ASC");
    }

    public List<WorkflowExecutionDetails> getWorkFlowActivitiesExecutionFromLocal(long localProjectId){
        return workflowExecutionDetailsListCommonQuery("LocalProjectId" + " = "+ localProjectId,"SortOrder ASC");
    }

    public List<WorkflowExecutionDetails> getWorkFlowActivitiesExecutionFromLocal(long localProjectId, boolean PhaseTypeT){
        // When PhaseTypeT is true every phase of the project is returned. When it is false only
        // rows whose PHASE_TYPE is 'T' are returned.
        String whereClause = PhaseTypeT ? "LocalProjectId" + " = "+ localProjectId :
                "LocalProjectId" + " = "+ localProjectId + " AND " + "PHASE_TYPE" + " = 'T'";
        return workflowExecutionDetailsListCommonQuery(whereClause,"SortOrder ASC");
    }

    public WorkflowExecutionDetails getWorkFlowActivitiesExecutionWithActivityId(long activityID){
        return workflowExecutionDetailsCommonQuery("BPMExecutionID" +" = "+ activityID,"SortOrder ASC");
    }

    public WorkflowExecutionDetails getWorkFlowActivitiesExecutionFilter
            (long localSchedID,long activityId,long localProjectId){
        // localSchedID is compared with the ScheduleID column, and all three conditions must hold.
        String whereClause = "ScheduleID"  + " = "+ localSchedID + " AND "+
                "ActivityId" + " = "+ activityId + " AND "+
                "LocalProjectId" + " = "+ localProjectId;

        return workflowExecutionDetailsCommonQuery(whereClause,"SortOrder ASC");
    }

    /**
     * scheduleId is placed into the SQL unquoted, so it must hold numeric text.
     */
    public WorkflowExecutionDetails getWorkFlowActivitiesExecutionActivityIdWithProjectId
            (long activityId,long projectId,String scheduleId){

        String whereClause = "ActivityId" +" = "+ activityId + " AND "+
                "ProjectId" + " = " + projectId + " AND "+
                "ScheduleID" + " = " + scheduleId;

        return workflowExecutionDetailsCommonQuery(whereClause,"SortOrder ASC");
    }


    /**
     * scheduleId is placed into the SQL unquoted, so it must hold numeric text.
     */
    public WorkflowExecutionDetails getWorkFlowActivitiesExecutionActivityIdWithLocalProjectId
            (long activityId,long localProjectId,String scheduleId){
        String whereClause = "ActivityId" +" = "+ activityId + " AND "+
                "LocalProjectId" + " = " + localProjectId + " AND "+
                "ScheduleID" + " = " + scheduleId;
        return workflowExecutionDetailsCommonQuery(whereClause,"SortOrder ASC");
    }

    public WorkflowExecutionDetails getWorkFlowActivitiesExecutionActivityIdWithScheduleId
            (long activityId,long localSchedID){
        String whereClause = "ActivityId" +" = "+ activityId + " AND "+
                "ScheduleID" + " = " + localSchedID;
        return workflowExecutionDetailsCommonQuery(whereClause,"SortOrder ASC");
    }

    /**
     * The id is compared with the ProjectId column, and only rows with IsReviewAll = 1 are kept.
     */
    public List<WorkflowExecutionDetails> getWorkFlowActivitiesReviewAllExecution(long localProjectId){
        String whereClause = "ProjectId" + " = "+ localProjectId + " AND ("+
                "IsReviewAll" + " = 1 )";
        return workflowExecutionDetailsListCommonQuery(whereClause,"SortOrder ASC");
    }

    public List<WorkflowExecutionDetails> gettingWorkFlowActivities(long projectId,long localScheduleID,String Status){
        // Only activities with status code RS, INP or RO in the given local schedule are returned,
        // ordered by SortOrder.
        String whereClause = "ProjectId" + " = "+ projectId + " AND (" +
                "ActivityStatusCode" + " ='" + "RS" + "' OR "+
                "ActivityStatusCode" + " ='" + "INP" + "'OR "+
                "ActivityStatusCode" + " ='" + "RO" + "' ) AND "+
                "LocalScheduleID" + " = " + localScheduleID;
        return workflowExecutionDetailsListCommonQuery(whereClause,"SortOrder ASC");
    }



    /**
     * The count covers images for this local id that are neither deleted nor synced yet. It is 0
     * when the query fails.
     */
    public long imageNewlyAdded(String local_id){
        long count=0;

        try {

            count = DatabaseUtils.queryNumEntries(database,
                    "PI_ChecklistExecutionImages",
                    "LocalId = ? AND (" + "IsDeleted" + " = 0 AND " + "IsSync" + " = 0)",
                    new String[]{String.valueOf(local_id)});
        }catch (Exception e){
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
        return count;
    }

    public long insertBOMExecutionDetails(BillOfMaterials billOfMaterialsPIPI, long checkListExecutionDetailId, String LocalId, long scheduleId){

        try{
            ContentValues cv=new ContentValues();

            cv.put("BOMID", billOfMaterialsPIPI.getBOM_ID());
            cv.put("ID_PI_CheckListExecutionDetails", billOfMaterialsPIPI.getID_PI_CheckListExecutionDetails());
            cv.put("ID_PI_BPMActivitiesExecutionBOM",billOfMaterialsPIPI.getID_PI_BPMActivitiesExecutionBOM());
            cv.put("ID_PI_BPMActivitiesExecution", billOfMaterialsPIPI.getID_PI_BPMActivitiesExecution());
            cv.put("UNSPSCCode", billOfMaterialsPIPI.getUNSPSCCode());
            cv.put("ShortDescription", billOfMaterialsPIPI.getShortDescription());
            cv.put("ComponentDescription", billOfMaterialsPIPI.getComponentDescription());
            cv.put("Price", billOfMaterialsPIPI.getPrice());
            cv.put("Section", billOfMaterialsPIPI.getSection());
            cv.put("Usage", billOfMaterialsPIPI.getUsage());
            cv.put("Length", billOfMaterialsPIPI.getLength());
            cv.put("BookingQty", billOfMaterialsPIPI.getBookingQty());
            // The LocalScheduleID column receives checkListExecutionDetailId, and the row is later
            // looked up by that value.
            cv.put("LocalScheduleID", checkListExecutionDetailId);
            cv.put("IsDeleted", billOfMaterialsPIPI.getIsDeleted());
            cv.put("LocalId", LocalId);
            cv.put("ScheduleID",scheduleId);

            // getUploadBOMExecutionListByLocalID reads back only rows where this flag is 1. For
            // example, a scheduleId of 0 or a negative value gives 1.
            cv.put("IsOfflineModified", scheduleId > 0 ? 0 :1);// rows without a server schedule are marked for upload
            // insert returns the new row id, or -1 when SQLite rejects the row. The catch below
            // returns 0.
            return database.insert("PI_BOM_ChecklistExecutionDetails", null, cv);
        }
        catch (Exception e){
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
            return 0;
        }
    }


    public List<BillOfMaterials> getUploadBOMExecutionListByLocalID(long localScheduleId){
        List<BillOfMaterials> lstBillOfMaterials = new ArrayList<>();
        Cursor c = null;
        // The translated label is used first, and the bundled string resource is the fallback when
        // the translation is empty.
        String strUNSPC = BaseFunction.translateMessages(context, "SC035_lbl_UNSPC_Label");
        if(strUNSPC.isEmpty()){
            strUNSPC = context.getResources().getString(R.string.SC035_lbl_UNSPC_Label);
        }
        try {
            String[] columns = new String[]{
                    "_id",
                    "BOMID",
                    "ID_PI_CheckListExecutionDetails",
                    "UNSPSCCode",
                    "ShortDescription",
                    "ID_PI_BPMActivitiesExecution",
                    "Price",
                    "ComponentDescription",
                    "Section",
                    "Length",
                    "Usage",
                    "LocalScheduleID",
                    "IsDeleted",
                    "BookingQty",
                    "ID_PI_BPMActivitiesExecutionBOM"
            };
            String strWhereClause = "LocalScheduleID" + " =? AND " + "IsDeleted" +
                    " =? AND "+ "IsOfflineModified" + " =?";

            // The argument order must follow the placeholders: LocalScheduleID, then IsDeleted 0,
            // then IsOfflineModified 1. Only undeleted rows flagged for upload are returned.
            String[] selectionArgs = {String.valueOf(localScheduleId), "0","1"};
            c = database.query("PI_BOM_ChecklistExecutionDetails", columns, strWhereClause, selectionArgs,null, null, "_id ASC");
            while (c.moveToNext()) {
                BillOfMaterials objbillOfMaterialsPIPI = new BillOfMaterials();
                objbillOfMaterialsPIPI.setId(c.getInt(c.getColumnIndex("_id")));
                objbillOfMaterialsPIPI.setBOM_ID(c.getInt(c.getColumnIndex("BOMID")));
                // A BOMID of 0 marks the item as new.
                objbillOfMaterialsPIPI.setNew(c.getInt(c.getColumnIndex("BOMID")) == 0 ? true : false);
                objbillOfMaterialsPIPI.setID_PI_BPMActivitiesExecutionBOM(c.getLong(c.getColumnIndex("ID_PI_BPMActivitiesExecutionBOM")));
                objbillOfMaterialsPIPI.setID_PI_CheckListExecutionDetails(c.getLong(c.getColumnIndex("ID_PI_CheckListExecutionDetails")));
                objbillOfMaterialsPIPI.setUNSPSCCode(c.getString(c.getColumnIndex("UNSPSCCode")));
                objbillOfMaterialsPIPI.setShortDescription(c.getString(c.getColumnIndex("ShortDescription")));
                objbillOfMaterialsPIPI.setID_PI_BPMActivitiesExecution(c.getInt(c.getColumnIndex("ID_PI_BPMActivitiesExecution")));
                objbillOfMaterialsPIPI.setPrice(c.getString(c.getColumnIndex("Price")));
                objbillOfMaterialsPIPI.setComponentDescription(c.getString(c.getColumnIndex("ComponentDescription")));
                objbillOfMaterialsPIPI.setSection(c.getString(c.getColumnIndex("Section")));
                objbillOfMaterialsPIPI.setLength(c.getString(c.getColumnIndex("Length")));
                objbillOfMaterialsPIPI.setUsage(c.getString(c.getColumnIndex("Usage")));
                objbillOfMaterialsPIPI.setBookingQty(c.getDouble(c.getColumnIndex("BookingQty")));
                objbillOfMaterialsPIPI.setIsDeleted(c.getInt(c.getColumnIndex("IsDeleted")));
                // If both code and short description are present, the description is "code - short
                // description". If only the code is missing, the localized UNSPC label takes its
                // place. If the short description is empty, no description is set.
                if(!c.getString(c.getColumnIndex("UNSPSCCode")).isEmpty() &&
                        !c.getString(c.getColumnIndex("ShortDescription")).isEmpty()){
                    String strValue = c.getString(c.getColumnIndex("UNSPSCCode")) + " - " + c.getString(c.getColumnIndex("ShortDescription"));
                    objbillOfMaterialsPIPI.setDescription(strValue);
                }else if(c.getString(c.getColumnIndex("UNSPSCCode")).isEmpty() &&
                        !c.getString(c.getColumnIndex("ShortDescription")).isEmpty()){
                    String strValue = strUNSPC + " - " + c.getString(c.getColumnIndex("ShortDescription"));
                    objbillOfMaterialsPIPI.setDescription(strValue);
                }
                lstBillOfMaterials.add(objbillOfMaterialsPIPI);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (c != null)
                c.close();
        }
        return lstBillOfMaterials;
    }

    /**
     * deleteAdditionalSignature runs before the transaction begins, so it is not undone if an
     * insert below fails.
     */
    public long insertAdditionalSignature(String strInspectionId, List<AdditionalSignatureDetails> additionalSignatureDetailList){
        deleteAdditionalSignature();
        long status = 0;
        database.beginTransaction();
        try{
            for(AdditionalSignatureDetails addSignDetail : additionalSignatureDetailList) {

                final ContentValues values = new ContentValues();
                values.put("ChecklistId", addSignDetail.getServiceTypeId());
                values.put("InspectionId", strInspectionId);
                values.put("Id", addSignDetail.getID());
                values.put("Description", addSignDetail.getDescription());
                values.put("DisplayText", addSignDetail.getDisplayText());
                values.put("Code", addSignDetail.getCode());
                values.put("IsMandatory", addSignDetail.isMandatory());
                values.put("CreatedUserID", addSignDetail.getCreateUserId());
                values.put("CreationDate", addSignDetail.getCreationDate());
                values.put("ModifiedUserId", addSignDetail.getModifiedUserId());
                values.put("ModifiedDate", addSignDetail.getModifiedDate());

                // status keeps only the row id of the last insert. It stays 0 when the list is
                // empty or an exception occurs before any insert.
                status = database.insert("PI_GetAdditionalSignature", null, values);

            }
            // This is reached only when the loop finishes without an exception. Otherwise
            // endTransaction rolls back every row inserted above. insert reports a constraint
            // failure by returning -1 rather than throwing, so such a row does not cancel the
            // others.
            database.setTransactionSuccessful();

        }catch (Exception e){
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }finally {
            database.endTransaction();
        }
        return status;
    }

    public void insertBOMMasterBulkList(List<BillOfMaterials> lstBillOfMaterials){
        // An empty list skips the transaction entirely.
        if(lstBillOfMaterials.size() > 0){
            database.beginTransaction();
            try{
                for(BillOfMaterials billOfMaterials : lstBillOfMaterials) {

                    final ContentValues values = new ContentValues();
                    values.put("BOMID", billOfMaterials.getBOM_ID());
                    values.put("ID_PI_BPMActivitiesExecution", billOfMaterials.getID_PI_BPMActivitiesExecution());
                    values.put("UNSPSCCode", billOfMaterials.getUNSPSCCode());
                    values.put("ShortDescription", billOfMaterials.getShortDescription());
                    values.put("ComponentDescription", billOfMaterials.getComponentDescription());
                    values.put("Price", billOfMaterials.getPrice());
                    values.put("Section", billOfMaterials.getSection());
                    values.put("Usage", billOfMaterials.getUsage());
                    values.put("Length", billOfMaterials.getLength());
                    values.put("IsImportData", billOfMaterials.isImportData());
                    values.put("IsOffline",billOfMaterials.isOffline());
                    values.put("RecordCount", billOfMaterials.getRecordCount());
                    values.put("CreationDate", billOfMaterials.getCreationDate());

                    database.insert("PI_BOM_BPM_MasterDetails", null, values);

                }
                // This is reached only if every insert ran without throwing. Otherwise
                // endTransaction discards the whole batch.
                database.setTransactionSuccessful();

            }catch (Exception e){
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }finally {
                database.endTransaction();
            }
        }
    }

    // Function to insert BillOfMaterials into PI_BOM_BPM_MasterDetails
    public long insertBOM_Master(BillOfMaterials bom) {
        // Stays 0 if an exception is caught. insert itself returns -1 when SQLite rejects the row,
        // so callers see three outcomes: an id, -1 or 0.
        long mId = 0;
        try {
            // Creates ContentValues to store BOM's Table records
            ContentValues newTaskValues = new ContentValues();
            newTaskValues.put("BOMID", bom.getBOM_ID());
            newTaskValues.put("ID_PI_BPMActivitiesExecution", bom.getID_PI_BPMActivitiesExecution());
            newTaskValues.put("UNSPSCCode", bom.getUNSPSCCode());
            newTaskValues.put("ShortDescription", bom.getShortDescription());
            newTaskValues.put("ComponentDescription", bom.getComponentDescription());
            newTaskValues.put("Price", bom.getPrice());
            newTaskValues.put("Section", bom.getSection());
            newTaskValues.put("Usage", bom.getUsage());
            newTaskValues.put("Length", bom.getLength());
            // Booleans are stored as 1 or 0, the encoding the readers in this class compare
            // against 1.
            newTaskValues.put("IsImportData", bom.isImportData());
            newTaskValues.put("IsOffline", bom.isOffline());
            newTaskValues.put("RecordCount", bom.getRecordCount());
            newTaskValues.put("CreationDate", bom.getCreationDate());

            // Inserts into BOM_Master table in DB and return ID of Inserted record
            mId = database.insert("PI_BOM_BPM_MasterDetails", null, newTaskValues);
        } catch (Exception e) {
            // Errors are shown to the user and not rethrown, so the caller sees only the return
            // value.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return mId;
    }

    // This function used to insert checklist details into DB
    public void insertChecklist(Checklist mChecklist) {
        try {
            // Creates ContentValues to store Checklist's Table records
            ContentValues newChecklistValues = new ContentValues();
            newChecklistValues.put("ProductId", mChecklist.getProductId());
            newChecklistValues.put("ProductName", mChecklist.getProductName());
            newChecklistValues.put("ChecklistId", mChecklist.getChecklistId());
            newChecklistValues.put("ChecklistName", mChecklist.getChecklistName());
            newChecklistValues.put("BpmDefId", mChecklist.getBpmId());
            newChecklistValues.put("ActivityChecklistId", mChecklist.getActivityChecklistId());
            newChecklistValues.put("isShowAlternateText", mChecklist.isShowAlternateText());
            newChecklistValues.put("CreatorName", mChecklist.getCreatedUserName());
            newChecklistValues.put("AdditionalSignature", mChecklist.getAdditionalSignature());

            // The insert result is not returned, so callers cannot learn the new row id.
            database.insert("PI_Checklist",null, newChecklistValues);
        }catch (Exception ce) {
            Toast.makeText(context, ce.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // This function used to insert ExecutionFormula into DB
    public void insertExecutionFormulaTable(ExecutionFormulaDetails mExecutionFormulaDetails)
    {
        // Creates ContentValues to store FormulaDetails's Table records
        ContentValues newExecutionFormulaValues = new ContentValues();
        newExecutionFormulaValues.put("formulaResultHeader", mExecutionFormulaDetails.getFormulaResultHeaderId());
        newExecutionFormulaValues.put("formulaConfigID", mExecutionFormulaDetails.getFormulaConfigId());
        newExecutionFormulaValues.put("formulaAnsConfigId", mExecutionFormulaDetails.getFormulaAnswerConfigId());
        newExecutionFormulaValues.put("FormulaValues", mExecutionFormulaDetails.getFormulaValue());
        newExecutionFormulaValues.put("ScheduleID", mExecutionFormulaDetails.getScheduleID());
        newExecutionFormulaValues.put("RepeatOrder", mExecutionFormulaDetails.getRepeatOrder());
        newExecutionFormulaValues.put("RepeatLevelOrder", mExecutionFormulaDetails.getRepeatLevelOrder());
        newExecutionFormulaValues.put("RepeatLevelId", mExecutionFormulaDetails.getRepeatlevelId());
        newExecutionFormulaValues.put("ChecklistConfigID", mExecutionFormulaDetails.getChecklistConfigId());
        newExecutionFormulaValues.put("TempFormulaValues", mExecutionFormulaDetails.getTempFormulaValue());

        // This method has no try block, so exceptions from the getters reach the caller. An insert
        // rejected by SQLite returns -1, which is not returned from here.
        database.insert("PI_ExecutionformulaTable", null, newExecutionFormulaValues);
    }

    // This function used to insert Execution Images into DB
    public long insertExecutionImages(ExecutionImages mExeImages) {

        long excutionIid = 0;
        boolean  isInsert = false;
        // Duplicates are found by scanning every stored image row in memory, so the cost grows
        // with the table. An exception from this call is not caught by this method.
        List<ExecutionImages> mExecutionList =getExecutionImageAll();
        if((mExecutionList.size()>0) && (mExecutionList.size() != 0)){
            for (int j = 0 ; j < mExecutionList.size(); j++){
                // A stored row blocks the insert only when its name is non-null and equal to the
                // new name. A new image with a null name never matches, so it is always inserted.
                if((mExecutionList.get(j).getImageName() != null) && (mExecutionList.get(j).getImageName().equals(mExeImages.getImageName()))){
                    //Duplicate image so no need to insert to db
                    isInsert = false;
                    break;
                }
                else isInsert = true;
            }
        }else isInsert = true;

        if(isInsert){
            try {
                ContentValues newExecutionImages = getExeImgContentValues(mExeImages);
                excutionIid = database.insert("PI_ChecklistExecutionImages", null, newExecutionImages);
            } catch (Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Returns the new row id, -1 if SQLite rejected the row, or 0 when the image was skipped
        // as a duplicate or an exception was shown.
        return excutionIid;
    }

    // This function used to insert Formula Table details into DB
    public void insertFormulaTable(FormulaHeader mFormulaHeader) {

        try {
            // Creates ContentValues to store FormulaHeader's Table records
            ContentValues newFormulaHeaderValues = new ContentValues();
            newFormulaHeaderValues.put("ChecklistId", mFormulaHeader.getChecklistId());
            newFormulaHeaderValues.put("FormulaHeaderId", mFormulaHeader.getFormulaHeadertId());
            newFormulaHeaderValues.put("formulaConfigId", mFormulaHeader.getFormulaConfigId());
            newFormulaHeaderValues.put("expressionValue", mFormulaHeader.getExpressionValue());
            newFormulaHeaderValues.put("expressionTypes", mFormulaHeader.getExpressionType());
            newFormulaHeaderValues.put("FormulaValues", mFormulaHeader.getFormulaValue());
            database.insert("PI_FormulaHeaderTable", null, newFormulaHeaderValues);
        } catch (Exception fe) {

            Toast.makeText(context, fe.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }

    // This function used to insert Object details into DB
    public long insertObjectWBS(List<com.drameno.proinspector.Enterprise.Object.Object> objectlist, String ProjectId) {

        long objectWBSId = 0;
        // All object rows go in one transaction. An exception part way through skips
        // setTransactionSuccessful, so endTransaction rolls back every row inserted so far.
        database.beginTransaction();
        try {
            for (int i = 0; i < objectlist.size(); i++) {
                ContentValues newobjectWBSValues = new ContentValues();
                newobjectWBSValues.put("ObjectID",objectlist.get(i).getObjectId());
                newobjectWBSValues.put("ObjectName",objectlist.get(i).getObjectName());
                newobjectWBSValues.put("ObjectLatitude", objectlist.get(i).getLatitude());
                newobjectWBSValues.put("Objectlongitude", objectlist.get(i).getLongitude());
                newobjectWBSValues.put("ParentObjectId", objectlist.get(i).getParentObjectId());
                // Every object in the list gets the same ProjectId as its EntityId.
                newobjectWBSValues.put("EntityId", ProjectId);
                newobjectWBSValues.put("ObjectType", objectlist.get(i).getObjectType());
                // insert reports a rejected row by returning -1 rather than throwing, so such a
                // row does not roll back the others. The returned id is that of the last row
                // attempted.
                objectWBSId = database.insert("PI_Object", null, newobjectWBSValues);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            database.endTransaction();
        }
        // An empty list commits nothing and returns 0.
        return objectWBSId;
    }


    // This function used to insert Transaction History into DB
    public long insertTransactionHistory(TransactionHistory transactionHistory){

        long inspId = 0;

        try{

            ContentValues newTransactionHistory = new ContentValues();
            newTransactionHistory.put("ActionType", transactionHistory.getActionType());
            newTransactionHistory.put("CreatedUser", transactionHistory.getCreatedUser());
            newTransactionHistory.put("CreatedUserId", transactionHistory.getCreatedUserID());
            newTransactionHistory.put("CreationDate", transactionHistory.getCreationDate());
            newTransactionHistory.put("AnswerId", transactionHistory.getAnswerId());
            newTransactionHistory.put("QuestionId", transactionHistory.getQuestionId());
            newTransactionHistory.put("ExecutionId", transactionHistory.getExecutionId());
            newTransactionHistory.put("ExecutionDetailsID", transactionHistory.getExecutionDetailsId());
            newTransactionHistory.put("ProjectId", transactionHistory.getProjectId());
            newTransactionHistory.put("Observation", transactionHistory.getObservation());
            newTransactionHistory.put("AnswerDescription", transactionHistory.getAnswerDescription());
            newTransactionHistory.put("QuestionDescription", transactionHistory.getQuestionDescription());

            newTransactionHistory.put("ServiceTableId", transactionHistory.getServiceId());
            inspId = database.insert("PI_TransactionHistory",null, newTransactionHistory);
        } catch (Exception e){
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return inspId;
    }

    // This function used to insert TransactionHistory Images into DB
    public long insertTransactionHistoryImages(TransactionHistoryImages mTxnHisImages){
        long imageId = 0;

        try{
            ContentValues newTxnHistoryImage = new ContentValues();
            newTxnHistoryImage.put("AnswerId", mTxnHisImages.getAnswerId());
            newTxnHistoryImage.put("QuestionId", mTxnHisImages.getQuestionId());
            newTxnHistoryImage.put("ExecutionId", mTxnHisImages.getExecutionId());
            newTxnHistoryImage.put("ExecutionDetailsID", mTxnHisImages.getExecutionDetailsId());
            newTxnHistoryImage.put("ImageBase64String", mTxnHisImages.getBase64String());
            newTxnHistoryImage.put("FileType", mTxnHisImages.getFileType());
            newTxnHistoryImage.put("ServiceTableId", mTxnHisImages.getServiceId());
            // The cast selects the Long overload of put, so ProjectId is stored as an integer.
            newTxnHistoryImage.put("ProjectId", (long) mTxnHisImages.getProjectId());

            imageId = database.insert("PI_TransactionHistoryImages", null, newTxnHistoryImage);
        } catch (Exception e){
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return imageId;
    }

    // This function used to insert UserGroup details into DB
    public long insertUserGroup(ActivityUsers activityUsers){
        long userId = 0;

        try{
            ContentValues newUserValues = new ContentValues();

            newUserValues.put("UserGroupId", activityUsers.getUserGroup());
            newUserValues.put("EmployeeId", activityUsers.getEmployeeId());
            newUserValues.put("EmployeeName", activityUsers.getEmployeeName());
            newUserValues.put("EntityId", activityUsers.getEntityList());
            newUserValues.put("ProductID", activityUsers.getProductList());

            userId = database.insert("PI_UserGroupUser", null, newUserValues);
        } catch (Exception e){
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return userId;
    }

    // This function used to insert Retain value into DB
    public void insertRetainFilter(List<FilterRetain> list) {
        List<FilterRetain> retainfilterlist = list;
        // Rows are inserted one by one outside a transaction, so an exception leaves the earlier
        // rows stored and reaches the caller. An empty list inserts nothing.
        for(int s=0; s<retainfilterlist.size(); s++)
        {
            FilterRetain filterRetain = retainfilterlist.get(s);
            ContentValues newRetainFilterValues = new ContentValues();
            newRetainFilterValues.put("ScreenCode", filterRetain.getScreenName());
            newRetainFilterValues.put("FilterName", filterRetain.getFilterName());
            newRetainFilterValues.put("FilterValue", filterRetain.getFilterValue());
            newRetainFilterValues.put("ProductId", filterRetain.getProductId());
            database.insert("PI_FilterData",null, newRetainFilterValues);
        }
    }

    // This function used to check whether checklist available in DB
    public boolean isChecklistAvailable(long checklistId) {
        boolean isAvailable = false;
        Cursor cursor = null;
        // checklistId is a long, so concatenating it puts only a number literal into the clause.
        String where = "ChecklistId" + " = " + checklistId;
        String[] columns = new String[]{
                "_id",
                "ChecklistId",
                "ChecklistName"
        };
        try {
            cursor = database.query("PI_Checklist", columns, where, null, null, null, null);
            if (cursor != null) {
                // Any matching row makes the result true. A failed query is shown as a Toast and
                // returns false.
                while (cursor.moveToNext()) {
                    isAvailable = true;
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isAvailable;
    }
    // Counts changed top-level tasks with the given local id
    public long isTaskChanged(String taskLocalId)
    {
        // Returns a row count, not a flag. 0 means no match and is also returned after a failed
        // query.
        long noOfRows = 0;
        try
        {

            // Top-level means both parent ids are exactly 0. A row with a NULL or negative parent
            // id matches neither this query nor the one in isSubTaskChanged.
            String where="LocalId"+" = ? AND "+"IsChanged" +" = 1 AND "+ "ParentTaskOnlineId" +" = 0 AND " + "ParentTaskLocalId" +" = 0";
            // String.valueOf on a null id yields the text "null", and that text is bound as the
            // argument rather than SQL NULL.
            noOfRows = DatabaseUtils.queryNumEntries(database, "PI_Task",where,new String[]{String.valueOf(taskLocalId)});
        }
        catch (Exception e)
        {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return noOfRows;
    }
    // Counts changed sub tasks (with a parent task) with the given local id
    public long isSubTaskChanged(String taskLocalId)
    {
        long noOfRows = 0;
        try
        {
            // A task counts as a sub task when either parent id, online or local, is positive.
            String where="LocalId"+" = ? AND "+"IsChanged" +" = 1 AND ("+ "ParentTaskOnlineId" +" > 0 OR " + "ParentTaskLocalId" +" > 0)";
            noOfRows = DatabaseUtils.queryNumEntries(database, "PI_Task",where,new String[]{String.valueOf(taskLocalId)});
        }
        catch (Exception e)
        {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return noOfRows;
    }


    // This function used to Inspection records Available in Inspection Table based on Sch_ID
    public boolean isInspectionInDB(long Sch_ID) {
        Cursor cursor = null;
        boolean inspFlag = false;

        Inspection mInspection = null;
        try {

            // Sch_ID is a long, so the concatenated clause contains only a number.
            String Where = "ScheduleID" + " = " + Sch_ID;
            String[] columns = new String[]{
                    "ScheduleID",
                    "ExecutionId",
                    "ProductID",
                    "ChecklistID",
                    "ScheduleCode",
                    "StatusID",
                    "ObjectID",
                    "IsOffline",
                    "IsOfflineModified",
                    "Insp_Label1",
                    "Insp_Label2",
                    "Insp_Label3",
                    "Insp_Label4",
                    "Latitude",
                    "Longitude",
                    "Insp_Score",
                    "ActivityId",
                    "Insp_Label5",
                    "Insp_Label6",
                    "Insp_Label7",
                    "Insp_Label8",
                    "ActivityProgress",
                    "ActivityStatus",
                    "ActivityStatusID",
                    "ParallelExecution",
                    "IsSubInsp",
                    "CheckListName",
                    "AssertNumber",
                    "ObjectAddress",
                    "ProjectId",
                    "BpmDefId",
                    "IsMyTask",
                    "IsForceDownload",
                    "IsSiteWalk",
                    "isShowAlternateText",
                    "SelectedWBSParentString",
                    "SelectedWBSString",
                    "ImageUrl",
                    "ImageBitmap",
                    "ShowTimeSummary",
                    "ShowInspectionSummary",
                    "ShowRecomendation",
                    "isAllowShareReport",
                    "ShowResult"

            };
            // Every column is read only to decide whether a row exists. If a listed column is
            // absent, getColumnIndex returns -1, the read throws, and the result is false.
            cursor = database.query("PI_InspectionDetails", columns, Where, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext())
                {
                    // Each matching row replaces the previous object; only whether one was built
                    // matters.
                    mInspection = new Inspection();

                    mInspection.setInspectionID(cursor.getString(cursor.getColumnIndex("ScheduleID")));
                    mInspection.setExecutionID(cursor.getString(cursor.getColumnIndex("ExecutionId")));
                    mInspection.setProductID(cursor.getInt(cursor.getColumnIndex("ProductID")));
                    mInspection.setChecklistID(cursor.getString(cursor.getColumnIndex("ChecklistID")));
                    mInspection.setInspectionCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));
                    mInspection.setStatusId(cursor.getString(cursor.getColumnIndex("StatusID")));
                    mInspection.setObjectID(cursor.getString(cursor.getColumnIndex("ObjectID")));
                    // Flag columns are true only when the stored value is exactly 1; any other
                    // value reads as false.
                    mInspection.setOffline(cursor.getInt(cursor.getColumnIndex("IsOffline")) == 1);
                    mInspection.setOfflineModified(cursor.getInt(cursor.getColumnIndex("IsOfflineModified")) == 1);
                    mInspection.setForceDownload(cursor.getInt(cursor.getColumnIndex("IsForceDownload")) == 1);
                    mInspection.setInspLabel1(cursor.getString(cursor.getColumnIndex("Insp_Label1")));
                    mInspection.setInspLabel2(cursor.getString(cursor.getColumnIndex("Insp_Label2")));
                    mInspection.setInspLabel3(cursor.getString(cursor.getColumnIndex("Insp_Label3")));
                    mInspection.setInspLabel4(cursor.getString(cursor.getColumnIndex("Insp_Label4")));

                    mInspection.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
                    mInspection.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));

                    mInspection.setInspectionScore(cursor.getString(cursor.getColumnIndex("Insp_Score")));
                    mInspection.setActivityId(cursor.getLong(cursor.getColumnIndex("ActivityId")));
                    mInspection.setInspLabel5(cursor.getString(cursor.getColumnIndex("Insp_Label5")));
                    mInspection.setInspLabel6(cursor.getString(cursor.getColumnIndex("Insp_Label6")));
                    mInspection.setInspLabel7(cursor.getString(cursor.getColumnIndex("Insp_Label7")));
                    mInspection.setInspLabel8(cursor.getString(cursor.getColumnIndex("Insp_Label8")));
                    mInspection.setActivityProgress(cursor.getString(cursor.getColumnIndex("ActivityProgress")));
                    mInspection.setActivityStatus(cursor.getString(cursor.getColumnIndex("ActivityStatus")));
                    mInspection.setActivityStatusId(cursor.getLong(cursor.getColumnIndex("ActivityStatusID")));
                    mInspection.setParallelExecution(cursor.getInt(cursor.getColumnIndex("ParallelExecution")) == 1);
                    mInspection.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
                    mInspection.setBpmDefId(cursor.getLong(cursor.getColumnIndex("BpmDefId")));
                    mInspection.setMyTask(cursor.getInt(cursor.getColumnIndex("IsMyTask")) == 1);
                    mInspection.setSiteWalk(cursor.getInt(cursor.getColumnIndex("IsSiteWalk")) == 1);
                    mInspection.setShowAlternateText(cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1);
                    mInspection.setSubInsp(cursor.getInt(cursor.getColumnIndex("IsSubInsp")) == 1);
                    mInspection.setWbsSelectedParentString(cursor.getString(cursor.getColumnIndex("SelectedWBSParentString")));
                    mInspection.setWbsSelectedString(cursor.getString(cursor.getColumnIndex("SelectedWBSString")));
                    mInspection.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                    mInspection.setBitmapImage(cursor.getString(cursor.getColumnIndex("ImageBitmap")));
                    mInspection.setIsShowInspectionSummary(cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary")) == 1);
                    mInspection.setIsShowRecomendation(cursor.getInt(cursor.getColumnIndex("ShowRecomendation")) == 1);
                    mInspection.setIsShowTimeSummary(cursor.getInt(cursor.getColumnIndex("ShowTimeSummary")) == 1);
                    mInspection.setShowResult(cursor.getInt(cursor.getColumnIndex("ShowResult")) == 1);
                    mInspection.setIsAllowShareReport(cursor.getInt(cursor.getColumnIndex("isAllowShareReport"))==1);
                    mInspection.setAssertNumber(cursor.getString(cursor.getColumnIndex("AssertNumber")));
                    mInspection.setChecklistName(cursor.getString(cursor.getColumnIndex("CheckListName")));
                    mInspection.setObjectAddress(cursor.getString(cursor.getColumnIndex("ObjectAddress")));

                }
            }
        } catch (Exception e) {
            // Any read failure counts as not found
            mInspection = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // True only if at least one row matched and every matching row was read without an
        // exception.
        if (mInspection != null) {
            inspFlag = true;
        } else {
            inspFlag = false;
        }

        return inspFlag;// Returns the boolean flag whether inspection schedule available in DB
    }

    /**
     * Tells whether any inspection row is stored for this project.
     */
    public boolean isTaskInDB(long projectId) {


        Inspection inspection = null;

        try {
            String[] inspectionColumns = {"ScheduleID", "ExecutionId", "ProductID", "ChecklistID", "ScheduleCode", "ProjectObjectId",
                    "StatusID", "ObjectID", "IsOffline", "IsOfflineModified", "Insp_Label1", "Insp_Label2", "Insp_Label3", "Insp_Label4", "Latitude", "Longitude",
                    "Insp_Score", "ActivityId", "Insp_Label5", "Insp_Label6", "Insp_Label7", "Insp_Label8", "ActivityProgress", "ActivityStatus", "ActivityStatusID", "ParallelExecution",
                    "ProjectId", "BpmDefId", "IsMyTask", "IsForceDownload", "IsShowActivityComments", "IsSiteWalk", "Label1SI", "IsSubInsp", "CheckListName", "AssertNumber", "ObjectAddress","StatusDescriptionSI","GroupCodeSI","GroupDescriptionSI","StatusIdSI"
                    ,"isShowAlternateText","SelectedWBSParentString","SelectedWBSString","ImageUrl","ImageBitmap","ShowTimeSummary","ShowInspectionSummary","ShowRecomendation","isAllowShareReport"
                    ,"ShowResult","ShowInspectionDetails", "IsCloneInspection", "IsReInspection"};
            // projectId is a long, so the clause is always a plain number comparison, e.g.
            // "ProjectId = 42".
            String whereClause = "ProjectId = " + projectId;
            Cursor cursor = database.query("PI_InspectionDetails", inspectionColumns, whereClause, null, null, null, null);

            while (cursor.moveToNext()) {
                inspection = new Inspection();

                inspection.setInspectionID(cursor.getString(cursor.getColumnIndex("ScheduleID")));
                inspection.setExecutionID(cursor.getString(cursor.getColumnIndex("ExecutionId")));
                inspection.setProductID(cursor.getInt(cursor.getColumnIndex("ProductID")));
                inspection.setChecklistID(cursor.getString(cursor.getColumnIndex("ChecklistID")));
                inspection.setInspectionCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));
                inspection.setStatusId(cursor.getString(cursor.getColumnIndex("StatusID")));
                inspection.setObjectID(cursor.getString(cursor.getColumnIndex("ObjectID")));
                // Flags are stored as 1 or 0, so any other value reads as false.
                inspection.setOffline(cursor.getInt(cursor.getColumnIndex("IsOffline")) == 1);
                inspection.setOfflineModified(cursor.getInt(cursor.getColumnIndex("IsOfflineModified")) == 1);
                inspection.setForceDownload(cursor.getInt(cursor.getColumnIndex("IsForceDownload")) == 1);
                inspection.setInspLabel1(cursor.getString(cursor.getColumnIndex("Insp_Label1")));
                inspection.setInspLabel2(cursor.getString(cursor.getColumnIndex("Insp_Label2")));
                inspection.setInspLabel3(cursor.getString(cursor.getColumnIndex("Insp_Label3")));
                inspection.setInspLabel4(cursor.getString(cursor.getColumnIndex("Insp_Label4")));
                inspection.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
                inspection.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
                inspection.setInspectionScore(cursor.getString(cursor.getColumnIndex("Insp_Score")));
                inspection.setActivityId(cursor.getLong(cursor.getColumnIndex("ActivityId")));
                inspection.setInspLabel5(cursor.getString(cursor.getColumnIndex("Insp_Label5")));
                inspection.setInspLabel6(cursor.getString(cursor.getColumnIndex("Insp_Label6")));
                inspection.setInspLabel7(cursor.getString(cursor.getColumnIndex("Insp_Label7")));
                inspection.setInspLabel8(cursor.getString(cursor.getColumnIndex("Insp_Label8")));
                inspection.setActivityProgress(cursor.getString(cursor.getColumnIndex("ActivityProgress")));
                inspection.setActivityStatus(cursor.getString(cursor.getColumnIndex("ActivityStatus")));
                inspection.setActivityStatusId(cursor.getLong(cursor.getColumnIndex("ActivityStatusID")));
                inspection.setParallelExecution(cursor.getInt(cursor.getColumnIndex("ParallelExecution")) == 1);
                inspection.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
                inspection.setProjectObjectId(cursor.getLong(cursor.getColumnIndex("ProjectObjectId")));
                inspection.setBpmDefId(cursor.getLong(cursor.getColumnIndex("BpmDefId")));
                inspection.setMyTask(cursor.getInt(cursor.getColumnIndex("IsMyTask")) == 1);
                inspection.setSiteWalk(cursor.getInt(cursor.getColumnIndex("IsSiteWalk")) == 1);
                inspection.setLabel1SI(cursor.getString(cursor.getColumnIndex("Label1SI")));
                inspection.setStatusDescriptionSI(cursor.getString(cursor.getColumnIndex("StatusDescriptionSI")));
                inspection.setGroupCodeSI(cursor.getString(cursor.getColumnIndex("GroupCodeSI")));
                inspection.setGroupDescriptionSI(cursor.getString(cursor.getColumnIndex("GroupDescriptionSI")));
                inspection.setStatusIdSI(cursor.getInt(cursor.getColumnIndex("StatusIdSI")));
                inspection.setShowAlternateText(cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1);

                inspection.setSubInsp(cursor.getInt(cursor.getColumnIndex("IsSubInsp")) == 1);
                inspection.setWbsSelectedParentString(cursor.getString(cursor.getColumnIndex("SelectedWBSParentString")));
                inspection.setWbsSelectedString(cursor.getString(cursor.getColumnIndex("SelectedWBSString")));
                inspection.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                inspection.setBitmapImage(cursor.getString(cursor.getColumnIndex("ImageBitmap")));
                inspection.setIsShowInspectionSummary(cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary")) == 1);
                inspection.setIsShowRecomendation(cursor.getInt(cursor.getColumnIndex("ShowRecomendation")) == 1);
                inspection.setIsShowTimeSummary(cursor.getInt(cursor.getColumnIndex("ShowTimeSummary")) == 1);
                inspection.setShowResult(cursor.getInt(cursor.getColumnIndex("ShowResult")) == 1);
                inspection.setIsAllowShareReport(cursor.getInt(cursor.getColumnIndex("isAllowShareReport")) == 1);

                inspection.setAssertNumber(cursor.getString(cursor.getColumnIndex("AssertNumber")));
                inspection.setChecklistName(cursor.getString(cursor.getColumnIndex("CheckListName")));
                inspection.setObjectAddress(cursor.getString(cursor.getColumnIndex("ObjectAddress")));
                inspection.setShowInspectionDetails(cursor.getInt(cursor.getColumnIndex("ShowInspectionDetails")));
                inspection.setCloneInspection(cursor.getInt(cursor.getColumnIndex("IsCloneInspection")) == 1);
                inspection.setReInspection(cursor.getInt(cursor.getColumnIndex("IsReInspection")) == 1);
                inspection.setShowActivityComments(cursor.getInt(cursor.getColumnIndex("IsShowActivityComments")) == 1);


            }

        } catch (Exception exception) {
            Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // The answer depends only on whether at least one row was read. The Inspection built from
        // the columns is not returned. If a read throws on the first row, for example because
        // getColumnIndex gives -1 for a missing column, the result is false. If it throws on a
        // later row, the result is still true.
        if (inspection != null) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Returns 1 when every row was written and 0 after any exception.
     */
    public long saveAttributes(List<Attributes> attributesList, int attributeFamily) {

        //Delete all the values of this attribute family before saving it
        try {
            // Every row of this family is removed before the list is written again, and no
            // transaction surrounds the work. If an insert throws, the deleted rows stay deleted
            // and only the attributes written so far remain. A call with an empty list clears the
            // family.
            String whereClause = "AttributeFamily = " + attributeFamily;
            database.delete("ATTRIBUTES", whereClause, null);

            for (Attributes attributes : attributesList) {

                // A top-level attribute is stored with parent 0, and its children take the row id
                // it returned as their parent. Only one level of nesting is written; children of
                // children are not saved.
                long parentRowId = saveAttributesValues(attributes, 0l);


                if (attributes.getAttributesList().size() > 0) {
                    for (Attributes attributes1 : attributes.getAttributesList()) {
                        saveAttributesValues(attributes1, parentRowId);
                    }
                }
            }

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return 0;
        }

        return 1;
    }


    public long saveChecklistConfiguration(List<ChecklistConfiguration> configurationList) {
        // Holds the id from the last insert only, and stays 0 for an empty list. A failed insert
        // returns -1 without throwing, so the transaction can still commit.
        long rowId = 0;

        try {
            // All rows commit together. An exception skips setTransactionSuccessful, so
            // endTransaction rolls every insert back, and the Toast is the only sign of it.
            database.beginTransaction();
            for (ChecklistConfiguration checklistConfiguration : configurationList) {
                ContentValues contentValues = new ContentValues();
                Log.i("Checklist Config : ", checklistConfiguration.getDescription());
                contentValues.put("ChecklistID", checklistConfiguration.getChecklistId());
                contentValues.put("ChecklistConfigID", checklistConfiguration.getChecklistConfigId());
                contentValues.put("Type", checklistConfiguration.getType());
                contentValues.put("DefaultDescription", checklistConfiguration.getDefaultDesc());
                contentValues.put("Description", checklistConfiguration.getDescription());
                contentValues.put("ParentID", checklistConfiguration.getParentId());
                contentValues.put("MultipleAnswers", checklistConfiguration.isMultipleAnswers());
                contentValues.put("IsFreeText", checklistConfiguration.isFreeText());
                contentValues.put("IsMandatory", checklistConfiguration.isMandatory());
                contentValues.put("IsCritical", checklistConfiguration.isCritical());
                contentValues.put("IsForceAttachment", checklistConfiguration.isForceAttachment());
                contentValues.put("IsForceComments", checklistConfiguration.isForcedComments());
                contentValues.put("IsForceTask", checklistConfiguration.isForceTask());
                contentValues.put("IsTerminate", checklistConfiguration.isTerminate());
                contentValues.put("AlertText", checklistConfiguration.getAlertText());
                contentValues.put("AlertText_URL", checklistConfiguration.getAlertTextImage());
                contentValues.put("FreeTextType", checklistConfiguration.getFreeTextType());
                contentValues.put("FreeTextList", checklistConfiguration.getFreeTextList());
                contentValues.put("SortOrder", checklistConfiguration.getSortOrder());
                contentValues.put("UniqueCode", checklistConfiguration.getUniqueCode());
                contentValues.put("MoveTo", checklistConfiguration.getMoveTo());
                contentValues.put("ColorCode", checklistConfiguration.getColorType());
                contentValues.put("MinValue", checklistConfiguration.getMinValue());
                contentValues.put("MaxValue", checklistConfiguration.getMaxValue());
                contentValues.put("Interval", checklistConfiguration.getInterval());
                contentValues.put("ScaleValue", checklistConfiguration.getScaleValue());
                contentValues.put("PreAttachedImage", checklistConfiguration.getPreAttachedImage());
                contentValues.put("PreAttachedImageName", checklistConfiguration.getPreAttachedImageName());
                contentValues.put("TaskType", checklistConfiguration.getTaskType());
                contentValues.put("IsRepeatQuestion", checklistConfiguration.isRepeatQuestion());
                contentValues.put("AlternateText", checklistConfiguration.getAlternateTextDefault());
                contentValues.put("RepeatLevelTranslation", checklistConfiguration.getRepeatLevelTranslation());
                contentValues.put("isRepeatLevel", checklistConfiguration.isRepeatLevel());

                contentValues.put("IsExeCopyResponse", checklistConfiguration.isExeCopyResponse());


                contentValues.put("InternalTableId", checklistConfiguration.getInternalTableId());
                contentValues.put("IsHiddenQuestion", checklistConfiguration.isHiddenQuestion());
                contentValues.put("IsDynamicResponse", checklistConfiguration.isDynamicResponse());
                contentValues.put("FormulaHeaderId", checklistConfiguration.getFormulaHeaderId());
                contentValues.put("CompareValueFrom", checklistConfiguration.getCompareValueFrom());
                contentValues.put("CompareValueTo", checklistConfiguration.getCompareValueTo());
                contentValues.put("FormulaExpressions", checklistConfiguration.getExpression());
                contentValues.put("FormulaOutputType", checklistConfiguration.getFormulaOutPutType());
                contentValues.put("FormulaPositive", checklistConfiguration.getFormulaPositive());
                contentValues.put("FormulaNegative", checklistConfiguration.getFormulaNegative());
                contentValues.put("ID_DefaultAnswer", checklistConfiguration.getID_DefaultAnswer());
                contentValues.put("ScaleColourCode", checklistConfiguration.getScaleColorCode());

                contentValues.put("IsCopyRepeatResponse", checklistConfiguration.isCopyRepeatLastResponse());

                contentValues.put("AllowVideoAttachment", checklistConfiguration.isAllowVideoAttachment());

                rowId = database.insert("PI_ChecklistConfiguration", null, contentValues);
            }

            // Reached only when every put and insert returned without throwing.
            database.setTransactionSuccessful();


        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            database.endTransaction();
        }
        return rowId;
    }

    /**
     * Inserts one answer detail and returns its row id, or -1 if the insert failed.
     */
    public long saveChecklistExecutionDetails(ExecutionDetails executionDetails) {
        ContentValues contentValues = new ContentValues();
        Log.i("ChecklistExec Details:", String.valueOf(executionDetails.getExecutionDetailsId()));
        contentValues.put("ScheduleID", executionDetails.getScheduleId());
        contentValues.put("ExecutionId", executionDetails.getExecutionId());
        contentValues.put("LocalId", executionDetails.getLocalDetailsId());
        contentValues.put("ExecutionDetailsID", executionDetails.getExecutionDetailsId());
        contentValues.put("AnswerId", executionDetails.getAnswerId());
        contentValues.put("ParentID", executionDetails.getParentId());
        contentValues.put("Observation", executionDetails.getObservation());
        contentValues.put("IsDeleted", executionDetails.isDeleted());
        contentValues.put("HasImages", executionDetails.isHasImages());
        contentValues.put("IsChanged", executionDetails.isChanged());
        contentValues.put("HasBOM", executionDetails.isHasBOM());
        contentValues.put("AnswerDesc", executionDetails.getAnswerDescription());
        contentValues.put("IsDisagreeResponse", executionDetails.getIsDisagreeResponse());
        contentValues.put("TaskCount", executionDetails.getTaskCount());
        contentValues.put("ShowAttachment", executionDetails.isShowAttached());
        contentValues.put("ScaleValue", executionDetails.getScaleValue());
        contentValues.put("IsSlider", executionDetails.getIsSlider());
        contentValues.put("IsRepeatQuestion", executionDetails.isRepeatQuestion());
        contentValues.put("RepeatOrder", executionDetails.getRepeatOrder());
        contentValues.put("RepeatQuestionId", executionDetails.getRepeatQuestionId());
        contentValues.put("FreeText", executionDetails.getDbFreeText());
        contentValues.put("IsObservationChanged", executionDetails.isObservationChanged());
        contentValues.put("AlternateText", executionDetails.getAlternateText());

        contentValues.put("isAlternateTextChanged", executionDetails.isAlternateTextChanged());
        contentValues.put("Latitude", executionDetails.getLatitude());
        contentValues.put("Longitude", executionDetails.getLongitude());

        contentValues.put("RepeatLevelId", executionDetails.getRepeatLevelId());
        contentValues.put("RepeatLevelOrder", executionDetails.getRepeatLevelOrder());

        contentValues.put("IsExeCopyResponse", executionDetails.isExeCopyResponse());

        contentValues.put("FormulaResultValue", executionDetails.getFormulaResultValue());
        contentValues.put("FormulaResultHeader", executionDetails.getFormulaResultHeader());

        long rowId = database.insert("PI_ChecklistExecutionDetails", null, contentValues);

        // Update the Inspection Details table as a result of new answer detail has been added.
        updateOfflineModified(executionDetails.getScheduleId());


        return rowId;
    }

    /**
     * Inserts every detail in one transaction and returns the last row id, or 0 for an empty list.
     */
    public long saveChecklistExecutionDetailsList(List<ExecutionDetails> executionDetailsList) {
        long rowId = 0;

        // This variant has no catch: any exception rolls the whole batch back in endTransaction
        // and then reaches the caller. Unlike saveChecklistExecutionDetails, it never calls
        // updateOfflineModified, so the caller must flag the schedule if that is needed.
        database.beginTransaction();
        try {
            for (ExecutionDetails executionDetails : executionDetailsList) {
                ContentValues contentValues = new ContentValues();
                Log.i("ChecklistExec Details:", String.valueOf(executionDetails.getExecutionDetailsId()));
                contentValues.put("ScheduleID", executionDetails.getScheduleId());
                contentValues.put("LocalId", executionDetails.getLocalDetailsId());
                contentValues.put("ExecutionId", executionDetails.getExecutionId());
                contentValues.put("ExecutionDetailsID", executionDetails.getExecutionDetailsId());
                contentValues.put("AnswerId", executionDetails.getAnswerId());
                contentValues.put("ParentID", executionDetails.getParentId());
                contentValues.put("Observation", executionDetails.getObservation());
                contentValues.put("IsDeleted", executionDetails.isDeleted());
                contentValues.put("HasImages", executionDetails.isHasImages());
                contentValues.put("IsChanged", executionDetails.isChanged());
                contentValues.put("HasBOM", executionDetails.isHasBOM());
                contentValues.put("AnswerDesc", executionDetails.getAnswerDescription());
                contentValues.put("IsDisagreeResponse", executionDetails.getIsDisagreeResponse());
                contentValues.put("TaskCount", executionDetails.getTaskCount());
                contentValues.put("ShowAttachment", executionDetails.isShowAttached());
                contentValues.put("ScaleValue", executionDetails.getScaleValue());
                contentValues.put("IsSlider", executionDetails.getIsSlider());
                contentValues.put("IsRepeatQuestion", executionDetails.isRepeatQuestion());
                contentValues.put("RepeatOrder", executionDetails.getRepeatOrder());
                contentValues.put("RepeatQuestionId", executionDetails.getRepeatQuestionId());
                contentValues.put("FreeText", executionDetails.getDbFreeText());
                contentValues.put("AlternateText", executionDetails.getAlternateText());

                contentValues.put("isAlternateTextChanged", executionDetails.isAlternateTextChanged());

                contentValues.put("IsObservationChanged", executionDetails.isObservationChanged());
                contentValues.put("Latitude", executionDetails.getLatitude());
                contentValues.put("Longitude", executionDetails.getLongitude());

                contentValues.put("RepeatLevelId", executionDetails.getRepeatLevelId());
                contentValues.put("RepeatLevelOrder", executionDetails.getRepeatLevelOrder());

                contentValues.put("IsExeCopyResponse", executionDetails.isExeCopyResponse());

                contentValues.put("FormulaResultValue", executionDetails.getFormulaResultValue());
                contentValues.put("FormulaResultHeader", executionDetails.getFormulaResultHeader());

                rowId = database.insert("PI_ChecklistExecutionDetails", null, contentValues);
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return rowId;
    }

    /**
     * Decides between updating and inserting from the image's sync flag.
     */
    public long saveChecklistExecutionImages(ExecutionImages executionImages) {

        long rowId = 0;
        try {
            // A synced image updates its existing row and reports 1, not a row id. Otherwise the
            // inserted row id is returned, or -1 if the insert failed. Any exception gives 0.
            if (executionImages.isSync()) {
                updateExecutionImageDetails(executionImages);
                rowId = 1;
            } else {
                rowId = insertExecutionImages(executionImages);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return 0;
        }

        return rowId;
    }

    /**
     * Saves a batch of images one at a time, using the same sync rule as the single-image form.
     */
    public long saveChecklistExecutionImages(List<ExecutionImages> executionImages) {
        // The result reflects only the last image handled: 1 for an update, or a row id for an
        // insert. It stays 0 for an empty list or when every image is a response image. No
        // transaction is used, so an exception leaves earlier images written and stops the rest.
        long rowId = 0;
        try {
            for (ExecutionImages executionImage : executionImages) {
                //Do not insert response image
                if (!executionImage.isResponseImage()) {
                    if (executionImage.isSync()) {
                        updateExecutionImageDetails(executionImage);
                        rowId = 1;
                    } else {
                        rowId = insertExecutionImages(executionImage);
                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return rowId;
    }

    /**
     * Returns the new row id, -1 if the insert failed, or 0 after an exception.
     */
    public long saveComments(Comments comments) {
        long rowId = 0;
        try {
            ContentValues contentValues = null;

            // Both comment save methods build their values through commentsCommonCV, so they write
            // the same PI_Comments columns.
            contentValues = commentsCommonCV(contentValues, comments);

            rowId = database.insert("PI_Comments", null, contentValues);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return rowId;
    }

    /**
     * Inserts all comments in one transaction and returns the last row id, or 0 for an empty list.
     */
    public long saveCommentsList(List<Comments> commentsList) {
        long rowId = 0;

        // Same all-or-nothing rule as saveChecklistConfiguration. After a rollback, the returned
        // value may be the id of a row that was undone.
        database.beginTransaction();
        try {

            for (Comments comments : commentsList) {
                ContentValues contentValues = null;

                contentValues = commentsCommonCV(contentValues, comments);

                rowId = database.insert("PI_Comments", null, contentValues);
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            database.endTransaction();
        }

        return rowId;
    }

    /**
     * Stores a free-text answer by updating the detail that already exists for this answer, or
     * creating a new detail when none is found.
     */
    public void saveFreeTextResponse(long scheduleId, int answerId, int parentId, String responseText,
                                     String localId, int repeatOrder, String repeatQuestionId) {
        ExecutionDetails executionDetails = getChecklistExecutionDetailsByAnswerID(answerId, localId);

        // Only the free text is rewritten for an existing detail; scheduleId, parentId,
        // repeatOrder and repeatQuestionId are then ignored. The lookup matches on both answerId
        // and localId, but the update is keyed by localId alone.
        if (executionDetails != null) {
            //Update the free text of the existing execution detail with this local id, otherwise insert a new one
            updateFreeTextResponse(localId, responseText);

        } else {
            executionDetails = new ExecutionDetails();
            executionDetails.setScheduleId(scheduleId);
            executionDetails.setDbFreeText(responseText);
            executionDetails.setScaleValue(0);
            // A detail created here starts with ExecutionDetailsId 0, scale value 0, not deleted
            // and marked changed.
            executionDetails.setExecutionDetailsId(0);
            executionDetails.setAnswerId(answerId);
            executionDetails.setParentId(parentId);
            executionDetails.setDeleted(false);
            executionDetails.setChanged(true);
            executionDetails.setLocalDetailsId(localId);

            executionDetails.setRepeatOrder(repeatOrder);
            // A positive repeatOrder marks the answer as a repeated question. Zero or a negative
            // value marks it as not repeated.
            if (repeatOrder > 0) {
                executionDetails.setRepeatQuestion(true);
            } else {
                executionDetails.setRepeatQuestion(false);
            }
            executionDetails.setRepeatQuestionId(repeatQuestionId);
            // The answer description is copied from the checklist configuration so the stored
            // detail carries its own text.
            String answerDescription = getChecklistConfigurationDescription(answerId);
            executionDetails.setAnswerDescription(answerDescription);
            executionDetails.setIsSlider(0);
            // The insert also calls updateOfflineModified for this schedule.
            saveChecklistExecutionDetails(executionDetails);

        }


    }

    /**
     * Upserts one PI_InspectionDetails row keyed by LocalScheduleID. The result means different
     * things per branch: rows changed on update, new row id (or -1) on insert.
     */
    public long saveInspectionDetails(Inspection inspection, boolean isOffline) {
        // The lookup uses the local schedule id, not the server ScheduleID, so rows created
        // offline are matched as well.
        Inspection existingInspection = getInspectionDetails(inspection.getLocalScheduleId());
        ContentValues cv = new ContentValues();
        Log.i("Checklist Config : ", String.valueOf(inspection.getExecutionID()));
        cv.put("ScheduleID", inspection.getInspectionID());
        cv.put("ExecutionId", inspection.getExecutionID());
        cv.put("ProductID", inspection.getProductID());
        cv.put("ChecklistID", inspection.getChecklistID());
        cv.put("ScheduleCode", inspection.getInspectionCode());
        cv.put("StatusID", inspection.getStatusId());
        cv.put("ObjectID", inspection.getObjectID());
        cv.put("IsOffline", isOffline);
        cv.put("IsOfflineModified", inspection.isOfflineModified());
        cv.put("IsForceDownload", inspection.isForceDownload());
        cv.put("Insp_Label1", inspection.getInspLabel1());
        cv.put("Insp_Label2", inspection.getInspLabel2());
        cv.put("Insp_Label3", inspection.getInspLabel3());
        cv.put("Insp_Label4", inspection.getInspLabel4());
        cv.put("Latitude", inspection.getLatitude());
        cv.put("Longitude", inspection.getLongitude());
        cv.put("Address", inspection.getAddress());
        cv.put("Insp_Score", inspection.getInspectionScore());
        cv.put("ActivityId", inspection.getActivityId());
        cv.put("Insp_Label5", inspection.getInspLabel5());
        cv.put("Insp_Label6", inspection.getInspLabel6());
        cv.put("Insp_Label7", inspection.getInspLabel7());
        cv.put("Insp_Label8", inspection.getInspLabel8());
        cv.put("ActivityProgress", inspection.getActivityProgress());
        cv.put("ActivityStatus", inspection.getActivityStatus());
        cv.put("ActivityStatusID", inspection.getActivityStatusId());
        cv.put("ParallelExecution", inspection.isParallelExecution());
        cv.put("ProjectId", inspection.getProjectId());
        cv.put("ProjectObjectId", inspection.getProjectObjectId());
        cv.put("BpmDefId", inspection.getBpmDefId());
        cv.put("EntityId", inspection.getEntityId());
        cv.put("IsOfflineCreated", inspection.getIsOfflineCreated());
        cv.put("ParallelExecution", inspection.isParallelExecution());
        cv.put("LocalProjectId", inspection.getLocalProjectId());
        cv.put("LocalScheduleID", inspection.getLocalScheduleId());
        cv.put("BaseChecklistId", inspection.getBaseChecklistId());
        cv.put("ParentScheduleId", inspection.getParentScheduleId());
        cv.put("IsSiteWalk", inspection.isSiteWalk());
        cv.put("ParentWbsName", inspection.getParentWBSName());
        cv.put("Label1SI", inspection.getLabel1SI());
        cv.put("Label2SI", inspection.getLabel2SI());
        cv.put("StatusDescriptionSI", inspection.getStatusDescriptionSI());
        cv.put("GroupCodeSI", inspection.getGroupCodeSI());
        cv.put("GroupDescriptionSI", inspection.getGroupDescriptionSI());
        cv.put("StatusIdSI", inspection.getStatusIdSI());
        cv.put("isShowAlternateText", inspection.isShowAlternateText());
        cv.put("IsSubInsp", inspection.isSubInsp());
        cv.put("StartDate", inspection.getInspectionStartDate());
        cv.put("SelectedWBSParentString", inspection.getWbsSelectedParentString());
        cv.put("SelectedWBSString", inspection.getWbsSelectedString());
        cv.put("ImageUrl", inspection.getImageUrl());
        cv.put("ImageBitmap", inspection.getBitmapImage());
        // Every save clears IsDelete, so re-saving an inspection that was flagged deleted brings
        // it back.
        cv.put("IsDelete", 0);
        cv.put("CheckListName", inspection.getChecklistName());
        cv.put("ObjectAddress", inspection.getObjectAddress());
        cv.put("AssertNumber", inspection.getAssertNumber());
        // Option settings
        cv.put("ShowInspectionSummary", inspection.getIsShowInspectionSummary());
        cv.put("ShowResult", inspection.isShowResult());
        cv.put("ShowRecomendation", inspection.getIsShowRecomendation());
        cv.put("ShowTimeSummary", inspection.getIsShowTimeSummary());
        cv.put("isAllowShareReport", inspection.getIsAllowShareReport());
        cv.put("StatusColorCode", inspection.getStatusColor());
        cv.put("ShowInspectionDetails", inspection.getShowInspectionDetails());
        cv.put("IsCloneInspection", inspection.isCloneInspection());
        cv.put("IsReInspection", inspection.isReInspection());
        cv.put("IsShowActivityComments", inspection.isShowActivityComments());

        long schuduleId = 0;
        // Update the stored row when it already has a checklist, else insert a new one
        if (existingInspection != null && existingInspection.getChecklistID() != null && Integer.parseInt(existingInspection.getChecklistID()) > 0) {
            // Integer.parseInt above throws NumberFormatException for a non-numeric stored
            // checklist id. A stored row whose checklist id is null or not above 0 is not updated;
            // a new row is inserted beside it.
            long localSchudleid = inspection.getLocalScheduleId();
            String queryClause = "LocalScheduleID =?";
            String[] whereInspectionId = {String.valueOf(localSchudleid)};
            // update() returns the number of matching rows, for example 1, not a row id.
            schuduleId = database.update("PI_InspectionDetails", cv, queryClause, whereInspectionId);
        } else {
            // insert() reports a constraint failure by returning -1 instead of throwing.
            schuduleId = database.insert("PI_InspectionDetails", null, cv);
        }

        return schuduleId;
    }

    /**
     * Inserts each checklist outside a transaction and returns only the last row id. An empty list
     * returns 0. If an exception stops the loop, rows already inserted stay and a toast shows the
     * message.
     */
    public long saveListOfChecklist(List<Checklist> listChecklist) {

        ContentValues cv;
        long rowId = 0;
        try {
            for (Checklist checklist : listChecklist) {
                cv = new ContentValues();
                cv.put("ProductId", checklist.getProductId());
                cv.put("ProductName", checklist.getProductName());
                cv.put("ChecklistId", checklist.getChecklistId());
                cv.put("ChecklistName", checklist.getChecklistName());
                cv.put("BpmDefId", checklist.getBpmId());
                cv.put("ActivityChecklistId", checklist.getActivityChecklistId());
                cv.put("isShowAlternateText", checklist.isShowAlternateText());
                cv.put("AdditionalSignature", checklist.getAdditionalSignature());
                rowId = this.database.insert("PI_Checklist", null, cv);
            }

        } catch (Exception e) {
            Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return rowId;
    }


    /**
     * Returns the new row id, 0 if an exception was caught, or -1 if insert() itself failed.
     */
    public long saveLookUpValues(Lookup lookup) {
        long rowId = 0;
        try {
            ContentValues cv = new ContentValues();
            Log.i("LookUp Details:", String.valueOf(lookup.getLookupId()));
            cv.put("LookupId", lookup.getLookupId());
            cv.put("Value", lookup.getValue());
            cv.put("Description", lookup.getDescription());
            cv.put("SubDescription", lookup.getSubDescription());
            // Type is stored trimmed, so "A " and "A" match the same lookups; a null type stays
            // null.
            cv.put("Type", lookup.getType() != null ? lookup.getType().trim() : null);
            cv.put("ParentID", lookup.getParentId());
            cv.put("IsDefault", lookup.getIsDefault());
            cv.put("Attribute1",lookup.getAttribute1());
            rowId = database.insert("LookupTable", null, cv);
        } catch (Exception e) {
            Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return rowId;
    }

    /**
     * All lookups go in one transaction, so the batch is stored fully or not at all. No exception
     * is caught here: a failure rolls back in finally and reaches the caller.
     */
    public void saveLookUpValuesBulk(List<Lookup> lookupList) {

        // An empty list opens no transaction; a null list throws.
        if(lookupList.size() > 0){
            database.beginTransaction();
            try{
                for (Lookup lookup:lookupList) {

                    ContentValues cv = new ContentValues();

                    cv.put("LookupId", lookup.getLookupId());
                    cv.put("Value", lookup.getValue());
                    cv.put("Description", lookup.getDescription());
                    cv.put("SubDescription", lookup.getSubDescription());
                    cv.put("Type", lookup.getType() != null ? lookup.getType().trim() : null);
                    cv.put("ParentID", lookup.getParentId());
                    cv.put("IsDefault", lookup.getIsDefault());
                    cv.put("Attribute1",lookup.getAttribute1());

                    this.database.insert("LookupTable", null, cv);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }

    }

    /**
     * One transaction with no catch, so an exception rolls back every contact and reaches the
     * caller. Returns the last inserted row id, or 0 for an empty list.
     */
    public long saveObjectContactsAndUsers(List<ObjectContacts> objectContactsList) {
        long rowId = 0;
        database.beginTransaction();
        try {
            for (ObjectContacts objectContact : objectContactsList) {
                ContentValues cv = new ContentValues();
                Log.i("ObjectContact Details:", String.valueOf(objectContact.getContactName()));
                cv.put("Value", objectContact.getValue());
                cv.put("ContactName", objectContact.getContactName());
                cv.put("Telephone", objectContact.getTelephone());
                cv.put("EmailID", objectContact.getEmail());
                cv.put("ContactRefId", objectContact.getContactRefId());
                cv.put("Type", objectContact.getType());
                cv.put("isMainContact", objectContact.isMainContact());
                cv.put("SendReportMail", objectContact.getSendReportMail());
                cv.put("isObjectContact", objectContact.isObjectContact());
                cv.put("RoleId", objectContact.getRoleId());
                cv.put("RoleName", objectContact.getRoleName());
                rowId = database.insert("PI_ObjectContacts", null, cv);
            }

            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }
        return rowId;
    }


    /**
     * On an exception setTransactionSuccessful is skipped, so endTransaction rolls back the whole
     * list and only a toast reports it.
     */
    public void saveObjectMapping(List<com.drameno.proinspector.Enterprise.Object.ObjectMapping> objectMappingList) {
        database.beginTransaction();
        try {

            for (com.drameno.proinspector.Enterprise.Object.ObjectMapping objectMapping : objectMappingList) {
                ContentValues cv = new ContentValues();
                cv.put("ProductID", objectMapping.getProductId());
                cv.put("ObjectTypeIds", objectMapping.getObjectTypeIds());
                database.insert("PI_ObjectMappingTable", null, cv);
            }
            database.setTransactionSuccessful();

        } catch (Exception e) {
            Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            database.endTransaction();
        }
    }


    /**
     * Returns the last inserted row id, or 0 when an exception rolled back the batch.
     */
    public long savePiAccessLevel(List<PiAccessLevel> piAccessLevels) {
        long rowId = 0;
        database.beginTransaction();
        try {
            for (PiAccessLevel piAccessLevel : piAccessLevels) {
                ContentValues cv = new ContentValues();
                cv.put("IsActive", piAccessLevel.getIsActive());
                cv.put("IdShlokUI", piAccessLevel.getIdShlokUi());
                cv.put("PermissionAdd", piAccessLevel.getPermissionAdd());
                cv.put("PermissionDelete", piAccessLevel.getPermissionDelete());
                cv.put("PermissionEdit", piAccessLevel.getPermissionEdit());
                cv.put("PermissionView", piAccessLevel.getPermissionView());
                cv.put("UIName", piAccessLevel.getuIName());
                cv.put("DisplayName", piAccessLevel.getDisplayName());
                rowId = database.insert("PI_AccessLevelTable", null, cv);
            }
            database.setTransactionSuccessful();

        } catch (Exception e) {
            Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            // finally still runs after this return, so endTransaction rolls back the uncommitted
            // inserts.
            return 0;
        } finally {
            database.endTransaction();
        }
        return rowId;

    }

    /**
     * Upsert for a slider answer. An existing row is found by answer id plus local details id and
     * gets only its scale value changed; otherwise a new execution row is built and saved.
     */
    public void saveSliderResponse(long scheduleId, int answerId, int parentId, double scaleValue, String localDetailsId, int repeatOrder, String repeatQuestionId) {
        ExecutionDetails executionDetails =  getChecklistExecutionDetailsByAnswerID(answerId, localDetailsId);

        if (executionDetails != null) {
            // Update
            updateSliderResponse(localDetailsId, scaleValue, "");
        } else {
            // Add

            ExecutionDetails execution = new ExecutionDetails();
            execution.setScheduleId(scheduleId);
            execution.setScaleValue(scaleValue);
            // Execution details id 0 together with changed = true marks a row that exists only
            // locally.
            execution.setExecutionDetailsId(0L);
            execution.setAnswerId(answerId);
            execution.setParentId(parentId);
            execution.setDeleted(false);
            execution.setChanged(true);
            execution.setLocalDetailsId(localDetailsId);
            execution.setRepeatOrder(repeatOrder);
            // Any repeat order above 0 marks the answer as belonging to a repeated question; 0 or
            // less does not.
            if (repeatOrder > 0) {
                execution.setRepeatQuestion(true);
            } else {
                execution.setRepeatQuestion(false);
            }
            execution.setRepeatQuestionId(repeatQuestionId);
            execution.setAnswerDescription(getChecklistConfigurationDescription(answerId));
            execution.setIsSlider(1);
            execution.setObservation("");

            saveChecklistExecutionDetails(execution);
        }

    }
    /**
     * Always inserts a new PI_InspectionDetails row with IsSubInsp set; no existing row is
     * checked, so saving the same sub-inspection twice stores two rows.
     */
    public long saveSubInspection(SubInspection subInspection, Inspection inspection) {

        ContentValues values = new ContentValues();
        values.put("ScheduleID", subInspection.getScheduleId());
        values.put("ParentScheduleId", subInspection.getParentScheduleId());
        values.put("Label1SI", subInspection.getLabel1());
        values.put("Label2SI", subInspection.getLabel2());
        values.put("StatusDescriptionSI", subInspection.getStatusDescription());
        values.put("GroupCodeSI", subInspection.getGroupCode());
        values.put("GroupDescriptionSI", subInspection.getGroupDescription());
        values.put("StatusIdSI", subInspection.getSheduleStatusId());
        values.put("EntityId", subInspection.getEntityId());
        values.put("ProductID", subInspection.getProductId());
        values.put("ProjectId", subInspection.getProjectId());
        values.put("IsSubInsp", true);
        values.put("ExecutionId", subInspection.getExecutionId());
        values.put("IsOfflineCreated", subInspection.getIsOfflineCreated());
        values.put("LocalScheduleID", subInspection.getLocalScheduleId());
        values.put("ActivityId", subInspection.getActivityId());
        values.put("LocalProjectId", subInspection.getLocalProjectId());
        values.put("ScheduleCode", subInspection.getInspectionCode());
        values.put("Locked", subInspection.getLocked());
        values.put("IsOffline", subInspection.isOffline());
        values.put("IsForceDownload", subInspection.isForceDownload());
        values.put("CreatedUserID", subInspection.getCreatedUserId());
        values.put("IsDelete", 0);
        values.put("IsEnableMultipleAccess", subInspection.isEnableFlag());
        values.put("IsHoldInspection", subInspection.IsHoldInspection());
        values.put("IsParentClone", subInspection.isParentClone());
        // Option settings
        values.put("ShowInspectionSummary", subInspection.getIsShowInspectionSummary());
        values.put("ShowResult", subInspection.isShowResult());
        values.put("ShowRecomendation", subInspection.getIsShowRecomendation());
        values.put("ShowTimeSummary", subInspection.getIsShowTimeSummary());
        // Site walk fields
        values.put("Xaxis", subInspection.getxAxis());
        values.put("Yaxis", subInspection.getyAxis());
        values.put("PinColour", subInspection.getPinColour());
        values.put("PinRowNo", subInspection.getPinRowNo());

        // With a null parent inspection, StatusID, ChecklistId and ObjectID are left out and take
        // the column defaults. SQLite column names ignore case, so "ChecklistId" is the same
        // column as "ChecklistID" in saveInspectionDetails.
        if(inspection != null){
            values.put("StatusID", inspection.getStatusId());
            values.put("ChecklistId", inspection.getChecklistID());
            values.put("ObjectID", inspection.getObjectID());
        }

        long rowId = database.insert("PI_InspectionDetails", null, values);
        return rowId;
    }

    /**
     * Returns the new row id, 0 if an exception was caught, or -1 if insert() failed.
     */
    public long saveSubTaskListData(Tasks subTaskList) {
        long rowId = 0;
        try {
            ContentValues cv = new ContentValues();
            cv = subTaskCommonCV(cv, subTaskList);
            rowId = database.insert("SubTaskListTable", null, cv);
        } catch (Exception e) {
            Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return rowId;
    }

    /**
     * One transaction for the whole list: any exception rolls back every row, shows a toast and
     * returns the last id set before the failure.
     */
    public long saveSubTaskListData(List<Tasks> subTaskListList) {
        long rowId = 0;
        database.beginTransaction();
        try {
            for (Tasks subTaskList : subTaskListList) {
                ContentValues cv = new ContentValues();

                cv = subTaskCommonCV(cv, subTaskList);
                rowId = database.insert("SubTaskListTable", null, cv);
            }
            database.setTransactionSuccessful();

        } catch (Exception e) {
            Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            database.endTransaction();
        }

        return rowId;
    }

    /**
     * Replaces a downloaded task and its details and images. Returns the new local row id, or 0
     * when the task was skipped.
     */
    public long saveTask(Task task) {
        long rowId = 0;
        Task existingTask = null;
        // Only tasks with a positive server id are matched. A task id of 0 or less is always
        // inserted as a new row.
        if (task.getTaskId() > 0) {
            existingTask = getTaskByTaskId(task.getTaskId());
        }

        if (existingTask != null) {
            // A stored copy with local changes is kept as is, so unsynced edits are not
            // overwritten by the incoming task.
            if(existingTask.getIsChanged())
            return 0;
            else
            {
            // The old rows are deleted before the insert and outside any transaction, so if a
            // later step throws, the old task is already gone.
            deleteTaskByLocalTaskId(existingTask.getId(),existingTask.getTaskId());
            }
        }
        try {

            ContentValues cv = new ContentValues();


            Log.i("Task Details:", String.valueOf(task.getTaskId()));

            cv = taskTableCommonCV(cv, task);
                rowId = database.insert("PI_Task", null, cv);


            // Insert Task details

            if (task.getTaskDetailsList() != null) {
                for (TaskDetails  details : task.getTaskDetailsList()) {

                    // Child rows reference the new local PI_Task row id, not the server task id.
                    details.setTaskId(rowId);
                    long taskDetailsId = saveTaskDetails(details);

                    // Insert Task Images
                    if (details.getTaskImagesList() != null) {
                        for (TaskImages images : details.getTaskImagesList()) {
                            images.setTaskId(rowId);
                            // Images point to both the local task row and the details row just
                            // inserted.
                            images.setTaskDetailsId(taskDetailsId);
                            saveTaskImages(images);
                        }
                    }
                }
            }

        } catch (Exception e) {
            Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return rowId;
    }


    /**
     * No exception is caught here; a failure reaches the caller. In saveTask that aborts the
     * remaining details and images, while rows already written stay.
     */
    public long saveTaskDetails(TaskDetails taskDetails) {
        ContentValues cv = new ContentValues();
        Log.i("TaskDetails Details:", String.valueOf(taskDetails.getTaskId()));
        cv.put("TaskID", taskDetails.getTaskId());
        cv.put("CreatedUser", taskDetails.getCreatedUser());
        cv.put("Description", taskDetails.getDescription());
        cv.put("CreatedUserID", taskDetails.getCreatedUserId());
        cv.put("CreationDate", taskDetails.getCreationDate());
        cv.put("IsChanged", taskDetails.isChanged());
        cv.put("Latitude", taskDetails.getLatitude());
        cv.put("Longitude", taskDetails.getLongitude());
        long rowId = database.insert("PI_TaskDetails", null, cv);
        return rowId;
    }



    public long saveTaskImages(TaskImages taskImages) {
        ContentValues cv = new ContentValues();
        Log.i("TaskImages Details:", String.valueOf(taskImages.getTaskDetailsId()));
        cv.put("TaskID", taskImages.getTaskId());
        cv.put("TaskDetailsID", taskImages.getTaskDetailsId());
        cv.put("ImageName", taskImages.getImageName());
        cv.put("ImageID", taskImages.getImageId());
        cv.put("ImageBase64String", taskImages.getBase64String());
        cv.put("ImagePath", taskImages.getImagePath());
        long rowId = database.insert("PI_TaskImages", null, cv);
        return rowId;
    }

    /**
     * Same replace rules as saveTask, applied per task without a transaction. Returns the row id
     * of the last task inserted, or 0 if every task was skipped or the list is empty.
     */
    public long saveTaskList(List<Task> taskList) {
        long rowId = 0;
        try {

            for (Task task : taskList) {
                Task existingTask = null;
                if (task.getTaskId() > 0) {
                    existingTask = getTaskByTaskId(task.getTaskId());
                }
                if (existingTask != null) {
                    // Locally changed tasks are skipped so their unsynced edits stay; the rest of
                    // the list still runs.
                    if(existingTask.getIsChanged())
                        continue;
                    else
                        {
                            deleteTaskByLocalTaskId(existingTask.getId(),existingTask.getTaskId());
                        }
                }

                ContentValues cv = new ContentValues();

                Log.i("Task Details:", String.valueOf(task.getTaskId()));
                cv = taskTableCommonCV(cv, task);
                    rowId = database.insert("PI_Task", null, cv);

                // Insert Task details
                if (task.getTaskDetailsList() != null) {
                    for (TaskDetails details : task.getTaskDetailsList()) {

                        details.setTaskId(rowId);

                        long taskDetailsId = saveTaskDetails(details);

                        // Insert Task Images
                        if (details.getTaskImagesList() != null) {
                            for (TaskImages images : details.getTaskImagesList()) {
                                images.setTaskDetailsId(taskDetailsId);
                                images.setTaskId(rowId);

                                saveTaskImages(images);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return rowId;
    }


    /**
     * Returns the new row id, 0 if an exception was caught, or -1 if insert() failed.
     */
    public long saveTaskNotification(TaskNotifications notification) {
        long rowId = 0;
        try {
            ContentValues cv = new ContentValues();

            Log.i("Notifications Details:", String.valueOf(notification.getTaskId()));
            cv.put("TaskID", notification.getTaskId());
            cv.put("EmailID", notification.getEmailId());
            cv.put("CCEmailID", notification.getMailCcId());
            cv.put("Subject", notification.getSubject());
            cv.put("MessageBody", notification.getBodyContent());
            cv.put("IsMailSync", notification.isMailSync());
            cv.put("TelephoneNumber", notification.getTelephoneNo());
            cv.put("Message", notification.getMessage());
            cv.put("IsSMSSync", notification.isSMSSync());

            rowId = database.insert("PI_TaskNotifications", null, cv);

        } catch (Exception e) {
            Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }


        return rowId;
    }

    public long saveWorkFlowActivities(WorkFlow objWorkFlow) {

        ContentValues cv = new ContentValues();
        cv.put("BpmDefId", objWorkFlow.getBpmDefId());
        cv.put("BPMActivitiesId", objWorkFlow.getBpmActivitiesId());
        cv.put("ActivityName", objWorkFlow.getActivityName());
        cv.put("DurationType", objWorkFlow.getDurationType());

        cv.put("DurationInterval", objWorkFlow.getDurationInterval());
        cv.put("ParentID", objWorkFlow.getParentId());
        cv.put("PhaseId", objWorkFlow.getPhaseId());
        cv.put("ActivityType", objWorkFlow.getActivityType());
        cv.put("ChecklistId", objWorkFlow.getChecklistId());
        cv.put("PHASE_TYPE", objWorkFlow.getType());
        cv.put("PI_UserGroupId", objWorkFlow.getUserGroup());
        cv.put("SortOrder", objWorkFlow.getSortOrder());
        cv.put("ReInspectionRequired", objWorkFlow.isReInspectionRequired());
        cv.put("BaseChecklistId", objWorkFlow.getBaseChecklist());
        cv.put("isShowAlternateText", objWorkFlow.isShowAlternateText());
        cv.put("IsTaskRequired", objWorkFlow.isTaskRequired());
        cv.put("IsSignNotRequired", objWorkFlow.isSignNotRequired());
        cv.put("IsCommentMandatory", objWorkFlow.isCommentMandatory());

        // These three flags are written explicitly as integer 1 or 0.
        if (objWorkFlow.isAllowParallel() == true) {
            cv.put("AllowParallel", 1);
        } else {
            cv.put("AllowParallel", 0);
        }
        if (objWorkFlow.isAllowClone() == true) {
            cv.put("IsAllowClone", 1);
        } else {
            cv.put("IsAllowClone", 0);
        }
        if (objWorkFlow.isAllowMultipleUsers() == true) {
            cv.put("IsAllowMultipleUsers", 1);
        } else {
            cv.put("IsAllowMultipleUsers", 0);
        }
        cv.put("AcceptLevelDescription", objWorkFlow.getAcceptLabelDescription());
        cv.put("RejectLevelDescription", objWorkFlow.getRejectLabelDescription());

        // Returns the new row id, or -1 if the insert failed.
        return database.insert("PI_WorkflowActivities", null, cv);


    }

    public long saveWorkFlowActivitiesExecution(
            WorkflowExecutionDetails objWorkflowExecutionDetails) {

        ContentValues cv = new ContentValues();

        cv.put("BPMExecutionID",
                objWorkflowExecutionDetails.getBpmExecutionId());
        cv.put("BpmDefId",
                objWorkflowExecutionDetails.getBpmDefId());
        // ProjectId and ExecutionId are left out when 0, so the column keeps its table default
        // instead of storing 0.
        if (objWorkflowExecutionDetails.getProjectId() != 0) {
            cv.put("ProjectId",
                    objWorkflowExecutionDetails.getProjectId());
        }
        cv.put("ScheduleID",
                objWorkflowExecutionDetails.getScheduleId());
        if (objWorkflowExecutionDetails.getExecutionId() != 0) {
            cv.put("ExecutionId",
                    objWorkflowExecutionDetails.getExecutionId());
        }

        cv.put("ObjectID",
                objWorkflowExecutionDetails.getObjectId());
        cv.put("ChecklistID",
                objWorkflowExecutionDetails.getCheckListId());
        // StartDate is left out when null, so the column keeps its default.
        if (objWorkflowExecutionDetails.getStartDate() != null) {
            cv.put("StartDate",
                    objWorkflowExecutionDetails.getStartDate());
        }
        cv.put("IsEnable",
                objWorkflowExecutionDetails.getIsEnable());
        cv.put("Active",
                objWorkflowExecutionDetails.isActive());
        cv.put("ActivityId",
                objWorkflowExecutionDetails.getActivityId());
        cv.put("ActivityType",
                objWorkflowExecutionDetails.getActivityType());
        cv.put("ActivityStatusID",
                objWorkflowExecutionDetails.getActivityStatusId());
        cv.put("ActivityStatus",
                objWorkflowExecutionDetails.getActivityStatus());
        cv.put("ActivityStatusDesc",
                objWorkflowExecutionDetails.getActivityStatusDesc());
        cv.put("ActivityStatusCode",
                objWorkflowExecutionDetails.getActivityStatusCode());
        cv.put("AllocatedTo",
                objWorkflowExecutionDetails.getAllocatedTo());
        cv.put("ReInspectionRequired",
                objWorkflowExecutionDetails.isReinspectionRequired());
        cv.put("Label1",
                objWorkflowExecutionDetails.getLabel1());
        cv.put("Label2",
                objWorkflowExecutionDetails.getLabel2());
        cv.put("Label3",
                objWorkflowExecutionDetails.getLabel3());
        cv.put("Label4",
                objWorkflowExecutionDetails.getLabel4());
        cv.put("Label5",
                objWorkflowExecutionDetails.getLabel5());
        cv.put("Label6",
                objWorkflowExecutionDetails.getLabel6());
        cv.put("Label7",
                objWorkflowExecutionDetails.getLabel7());
        cv.put("Label8",
                objWorkflowExecutionDetails.getLabel8());
        cv.put("InitiatorDetails",
                objWorkflowExecutionDetails.getInitiatorDetails());
        cv.put("Observation",
                objWorkflowExecutionDetails.getComments());
        cv.put("SortOrder",
                objWorkflowExecutionDetails.getSortOrder());
        cv.put("CreatedUserID",
                objWorkflowExecutionDetails.getCreatedUserId());
        cv.put("CreationDate",
                objWorkflowExecutionDetails.getCreationDate());

        cv.put("IsTaskRequired",
                objWorkflowExecutionDetails.isTaskRequired());
        cv.put("isDefaultWBSSelection", objWorkflowExecutionDetails.getIsDefaultWBSSelection());
        // SignatureData and AcceptReject_code are stored as an empty string rather than NULL when
        // absent. The list insert below stores them as given, so NULL can also appear.
        if (objWorkflowExecutionDetails.getSignatureData() != null) {
            cv.put("SignatureData",
                    objWorkflowExecutionDetails.getSignatureData());
        } else {
            cv.put("SignatureData", "");
        }
        cv.put("PHASE_TYPE",
                objWorkflowExecutionDetails.getPhaseType());
        if (objWorkflowExecutionDetails.getAcceptRejectCode() != null) {
            cv.put("AcceptReject_code",
                    objWorkflowExecutionDetails.getAcceptRejectCode());
        } else {
            cv.put("AcceptReject_code", "");
        }
        cv.put("PhaseId",
                objWorkflowExecutionDetails.getPhaseId());
        cv.put("LocalProjectId", objWorkflowExecutionDetails.getLocalProjectId());
        cv.put("IsCancelEnable", objWorkflowExecutionDetails.getIsCancelEnable());
        cv.put("IsAllowClone", objWorkflowExecutionDetails.isAllowClone());
        cv.put("CancelActivityCreate", objWorkflowExecutionDetails.isCancelActivityCreation());
        cv.put("isShowAlternateText", objWorkflowExecutionDetails.isShowAlternateText());
        cv.put("EmpIds", objWorkflowExecutionDetails.getEmpIds());
        cv.put("Locked", objWorkflowExecutionDetails.getLocked());
        cv.put("AcceptLevelDescription", objWorkflowExecutionDetails.getAcceptLabelDescription());
        cv.put("RejectLevelDescription", objWorkflowExecutionDetails.getRejectLabelDescription());
        cv.put("IsOffline", objWorkflowExecutionDetails.isOffline());
        cv.put("IsOfflineModified", objWorkflowExecutionDetails.isOfflineModified());
        cv.put("IsForceDownload", objWorkflowExecutionDetails.isForceDownload());
        cv.put("LocalScheduleID", objWorkflowExecutionDetails.getLocalScheduleId());
        cv.put("BOMNotRequired", objWorkflowExecutionDetails.isBomNotRequired());
        cv.put("LayoutNotRequired", objWorkflowExecutionDetails.isLayoutNotRequired());
        cv.put("BOMFileName", objWorkflowExecutionDetails.getBomFileName());
        cv.put("Layout", objWorkflowExecutionDetails.getLayout());
        cv.put("OutputLayout", objWorkflowExecutionDetails.getOutputLayout());
        cv.put("LayoutBase64string", objWorkflowExecutionDetails.getLayoutBase64String());

        // Returns the new row id, or -1 if the insert failed.
        return database.insert("PI_WorkflowActivitiesExecution",
                null, cv);

    }

    public long saveWorkFlowActivitiesExecutionList(
            List<WorkflowExecutionDetails> workflowExecutionDetailsList) {
        // All rows are inserted inside one transaction, so an exception on any row rolls back
        // every row of this call. SQLiteDatabase.insert reports a failed row by returning -1
        // rather than throwing, so such a row is skipped and the loop goes on.
        database.beginTransaction();
        long id = 0;
        try {
            for (WorkflowExecutionDetails obj : workflowExecutionDetailsList) {
                ContentValues cv = new ContentValues();
                cv.put("LocalExecutionID",
                        obj.getLocalExecutionId());
                cv.put("BPMExecutionID",
                        obj.getBpmExecutionId());
                cv.put("ProjectId", obj.getProjectId());
                cv.put("LocalProjectId",
                        obj.getLocalProjectId());
                cv.put("ScheduleID", obj.getScheduleId());
                cv.put("ExecutionId", obj.getExecutionId());
                cv.put("ObjectID", obj.getObjectId());
                cv.put("ChecklistID", obj.getCheckListId());
                cv.put("StartDate", obj.getStartDate());
                cv.put("IsEnable", obj.getIsEnable());
                cv.put("Active", obj.isActive());
                cv.put("ActivityId", obj.getActivityId());
                cv.put("ActivityType", obj.getActivityType());
                cv.put("ActivityStatusID",
                        obj.getActivityStatusId());
                cv.put("ActivityStatusDesc",
                        obj.getActivityStatusDesc());
                cv.put("ActivityStatusCode",
                        obj.getActivityStatusCode());
                cv.put("ActivityStatus", obj.getActivityStatus());
                cv.put("AllocatedTo", obj.getAllocatedTo());
                cv.put("ReInspectionRequired",
                        obj.isReinspectionRequired());
                cv.put("Label1", obj.getLabel1());
                cv.put("Label2", obj.getLabel2());
                cv.put("Label3", obj.getLabel3());
                cv.put("Label4", obj.getLabel4());
                cv.put("Label5", obj.getLabel5());
                cv.put("Label6", obj.getLabel6());
                cv.put("Label7", obj.getLabel7());
                cv.put("Label8", obj.getLabel8());
                cv.put("InitiatorDetails",
                        obj.getInitiatorDetails());
                cv.put("Observation", obj.getComments());
                cv.put("SortOrder", obj.getSortOrder());
                cv.put("CreatedUserID",
                        obj.getCreatedUserId());
                cv.put("CreationDate", obj.getCreationDate());
                cv.put("SignatureData",
                        obj.getSignatureData());
                cv.put("PHASE_TYPE", obj.getPhaseType());
                cv.put("AcceptReject_code",
                        obj.getAcceptRejectCode());
                cv.put("PhaseId", obj.getPhaseId());
                cv.put("IsCancelEnable", obj.getIsCancelEnable());

                cv.put("IsAllowClone", obj.isAllowClone());
                cv.put("IsReviewAll", obj.isReviewAll());
                cv.put("isShowAlternateText", obj.isShowAlternateText());
                cv.put("EmpIds", obj.getEmpIds());
                cv.put("Locked", obj.getLocked());
                cv.put("IsAllowToChangeResponse", obj.isAllowToChangeResponse());
                cv.put("AcceptLevelDescription", obj.getAcceptLabelDescription());
                cv.put("RejectLevelDescription", obj.getRejectLabelDescription());

                cv.put("IsTaskRequired", obj.isTaskRequired());
                cv.put("IsSignNotRequired", obj.isSignNotRequired());
                cv.put("IsCommentMandatory", obj.isCommentmandatory());
                cv.put("isDefaultWBSSelection", obj.getIsDefaultWBSSelection());
                cv.put("IsOffline", obj.isOffline());
                cv.put("IsOfflineModified", obj.isOfflineModified());
                cv.put("IsForceDownload", obj.isForceDownload());
                cv.put("LocalScheduleID", obj.getLocalScheduleId());
                cv.put("BOMNotRequired", obj.isBomNotRequired());
                cv.put("LayoutNotRequired", obj.isLayoutNotRequired());
                cv.put("BOMFileName", obj.getBomFileName());
                cv.put("Layout", obj.getLayout());
                cv.put("OutputLayout", obj.getOutputLayout());
                cv.put("LayoutBase64string", obj.getLayoutBase64String());
                id = database.insert(
                        "PI_WorkflowActivitiesExecution", null, cv);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // The exception is shown and not rethrown, so the caller only sees the returned id.
            // Toast needs a thread with a Looper, usually the main thread.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            database.endTransaction();
        }


        // Holds the row id of the last insert: 0 for an empty list, and -1 if the last insert
        // failed.
        return id;
    }

    public long save_Task(Task objTask) {
        long id = 0;
        try {
            ContentValues cv = new ContentValues();
            Log.i("Task Details:", String.valueOf(objTask.getTaskId()));

            // The shared helper fills the columns, and its result replaces the empty
            // ContentValues.
            cv = taskTableCommonCV(cv, objTask);
            id = database.insert("PI_Task", null, cv);
            // Marking the inspection modified and flagging the execution detail row run after the
            // insert. They also run when the insert returns -1, since insert does not throw.
            updateOfflineModified(objTask.getInspectionId());
            // The inspection id is passed as the schedule id that updateExecutionDetails matches
            // on.
            updateExecutionDetails(objTask.getInspectionId(), objTask.getExecutionDetailsId());
            return id;
        } catch (Exception ex) {
            // If a follow-up step throws after the insert, the row stays in the table and the
            // returned id is the inserted one.
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return id;
    }

    public long transactionHistoryTablecount() {
        // Counts every row in the table, with no filter.
        long id = DatabaseUtils.queryNumEntries(database, "PI_TransactionHistory");
        return id;
    }

    public long updateActivityProgress(String activityProgress,long projectId) {
        long affectedrows = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put("ActivityProgress", activityProgress);
            String whereClause = "ProjectId =? ";
            String[] whereArgs = new String[]{String.valueOf(projectId)};
            // Updates every inspection row with this ProjectId.
            affectedrows = database.update(
                    "PI_InspectionDetails", cv, whereClause,
                    whereArgs);
            return affectedrows;

        } catch (Exception ex) {
            return affectedrows;
        }
    }

    public int updateAttachment(long scheduleId) {
        int affectedRows = 0;
        try {
            ContentValues cv = new ContentValues();
            // Clears ShowAttachment on every checklist execution row of the schedule. The boolean
            // is stored as 0.
            cv.put("ShowAttachment", false);
            String whereClause = "ScheduleID =? ";
            String[] whereArgs = new String[]{String.valueOf(scheduleId)};
            affectedRows = database.update(
                    "PI_ChecklistExecutionDetails", cv, whereClause,
                    whereArgs);
            return affectedRows;

        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return affectedRows;
    }

    /**
     * Has no transaction and no try block. An exception stops the loop, leaving the earlier rows
     * already updated.
     */
    public void updateBOMChecklistExecutionId(List<BillOfMaterials> lstBom, String localId) {
        for (BillOfMaterials bom : lstBom) {

            ContentValues cv = new ContentValues();
            cv.put("ID_PI_ChecklistExecutionDetails", bom.getID_PI_CheckListExecutionDetails());
            // Each BOM row must match both the shared LocalId and its own _id.
            String whereClause = "LocalId =? AND _id =? ";
            String[] whereArgs = new String[]{String.valueOf(localId), String.valueOf(bom.getId())};
            database.update(
                    "PI_BOM_ChecklistExecutionDetails", cv, whereClause,
                    whereArgs);
        }
    }

    public void updateBOMExecutionDetailsAddOnline(BillOfMaterials objBOM) {
        try {
            ContentValues cv = new ContentValues();
            // Clears the offline-modified flag on the one BOM row with this _id.
            cv.put("IsOfflineModified", 0);
            database.update("PI_BOM_ChecklistExecutionDetails", cv, "_id = " + objBOM.getId(), null);
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void updateBOMMasterLocal(BillOfMaterials objBillOfMaterials) {

        try {

            ContentValues cv = new ContentValues();
            // Clears IsOffline on the BOM master rows matched below.
            cv.put("IsOffline", 0);
            // Text values are bound as arguments so quotes in them cannot break the query
            database.update("PI_BOM_BPM_MasterDetails", cv, "ID_PI_BPMActivitiesExecution = " + objBillOfMaterials.getID_PI_BPMActivitiesExecution() + " AND ShortDescription = ? AND ComponentDescription = ?"
                    + " AND Section = ? AND Length = ?",
                    new String[]{String.valueOf(objBillOfMaterials.getShortDescription()), String.valueOf(objBillOfMaterials.getComponentDescription()),
                            String.valueOf(objBillOfMaterials.getSection()), String.valueOf(objBillOfMaterials.getLength())});

        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public int updateBPMExecutionDetails(long scheduleId, String localId, boolean hasBOM) {
        // Same order as above: the schedule is marked modified first, outside the try block,
        // before the rows matching both the schedule and the LocalId are flagged as changed.
        updateOfflineModified(scheduleId);
        int affectedRows = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put("IsChanged", true);
            cv.put("HasBOM", hasBOM);
            String whereClause = "ScheduleID =? AND LocalId =? ";
            String[] whereArgs = new String[]{String.valueOf(scheduleId), localId};
            affectedRows = database.update(
                    "PI_ChecklistExecutionDetails", cv, whereClause,
                    whereArgs);
            return affectedRows;

        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return affectedRows;
    }

    public long updateChecklistExecutionDetails(ExecutionDetails objExcDtl) {
        long affectedRows = 0;
        try {
            ContentValues cv = new ContentValues();
            Log.i("ChecklistExec Details:",
                    String.valueOf(objExcDtl.getExecutionDetailsId()));

            cv.put("ScheduleID",
                    objExcDtl.getScheduleId());
            cv.put("ExecutionId",
                    objExcDtl.getExecutionId());
            cv.put("LocalId",
                    objExcDtl.getLocalDetailsId());
            cv.put("ExecutionDetailsID",
                    objExcDtl.getExecutionDetailsId());
            cv.put("AnswerId",
                    objExcDtl.getAnswerId());
            cv.put("ParentID",
                    objExcDtl.getParentId());
            cv.put("Observation",
                    objExcDtl.getObservation());
            cv.put("IsDeleted",
                    objExcDtl.isDeleted());

            cv.put("HasImages",
                    objExcDtl.isHasImages());
            cv.put("IsChanged",
                    objExcDtl.isChanged());
            cv.put("HasBOM",
                    objExcDtl.isHasBOM());
            cv.put("AnswerDesc",
                    objExcDtl.getAnswerDescription());
            cv.put("IsDisagreeResponse",
                    objExcDtl.getIsDisagreeResponse());
            cv.put("TaskCount",
                    objExcDtl.getTaskCount());
            cv.put("ShowAttachment",
                    objExcDtl.isShowAttached());
            cv.put("ScaleValue",
                    objExcDtl.getScaleValue());
            cv.put("IsSlider",
                    objExcDtl.getIsSlider());
            cv.put("IsRepeatQuestion",
                    objExcDtl.isRepeatQuestion());
            cv.put("RepeatOrder",
                    objExcDtl.getRepeatOrder());
            cv.put("RepeatQuestionId",
                    objExcDtl.getRepeatQuestionId());
            cv.put("FreeText",
                    objExcDtl.getDbFreeText());
            cv.put("IsObservationChanged",
                    objExcDtl.isObservationChanged());
            cv.put("AlternateText",
                    objExcDtl.getAlternateText());
            cv.put("isAlternateTextChanged",
                    objExcDtl.isAlternateTextChanged());
            cv.put("Latitude", objExcDtl.getLatitude());
            cv.put("Longitude", objExcDtl.getLongitude());
            cv.put("RepeatLevelId", objExcDtl.getRepeatLevelId());
            cv.put("RepeatLevelOrder", objExcDtl.getRepeatLevelOrder());
            cv.put("IsExeCopyResponse", objExcDtl.isExeCopyResponse());
            cv.put("FormulaResultValue", objExcDtl.getFormulaResultValue());
            cv.put("FormulaResultHeader", objExcDtl.getFormulaResultHeader());
            // The row is found by LocalId, which is also written above, so that column keeps the
            // same value.
            String whereClause = "LocalId =? ";
            String[] whereArgs = new String[]{String.valueOf(objExcDtl.getLocalDetailsId())};
            affectedRows = database.update(
                    "PI_ChecklistExecutionDetails", cv,
                    whereClause, whereArgs);
            // Runs only if the update did not throw, even when no row matched the LocalId.
            updateOfflineModified(objExcDtl.getScheduleId());
            return affectedRows;
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return affectedRows;
    }

    public long updateDeletedPinRowNumber(long localScheduleId) {
        long affectedrows = 0;
        try {
            ContentValues cv = null;
            cv = new ContentValues();

            String whereClause = "LocalScheduleID =? ";
            String[] whereArgs = new String[]{String.valueOf(localScheduleId)};
            // Resets the pin row number to 0 on every inspection row of this local schedule.
            cv.put("PinRowNo", 0);
            affectedrows = database.update("PI_InspectionDetails", cv,
                    whereClause, whereArgs);
            return affectedrows;

        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return affectedrows;
    }

    public int updateExecutionDetails(long scheduleId, long executionDetailsId) {
        int affectedRows = 0;
        try {
            ContentValues cv = new ContentValues();
            // Only flags the matching row as changed. No other column is touched.
            cv.put("IsChanged", true);
            String whereClause = "ScheduleID =?"
                    + "AND ExecutionDetailsID=?";
            String[] whereArgs = new String[]{String.valueOf(scheduleId), String.valueOf(executionDetailsId)};
            affectedRows = database.update(
                    "PI_ChecklistExecutionDetails", cv, whereClause,
                    whereArgs);
            return affectedRows;

        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return affectedRows;
    }

    public int updateExecutionDetailsOnAgree(long scheduleId, long parentId, boolean isDisagreeResponse, boolean isRepeatQue, String repeatQId) {
        // The schedule is marked as offline-modified before the update and outside the try block.
        // Any exception from that call reaches the caller, and the mark stays even if the update
        // below fails.
        updateOfflineModified(scheduleId);
        int affectedRows = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put("IsDisagreeResponse", isDisagreeResponse);
            cv.put("IsChanged", true);
            String whereClause;
            // For a repeated question the update is limited to one RepeatQuestionId. Otherwise it
            // covers every row under the parent in the schedule, including all repeats.
            if (isRepeatQue) {
                whereClause = "ParentID =? AND ScheduleID"
                        + " =? AND RepeatQuestionId =? ";
                String[] whereArgs = new String[]{String.valueOf(parentId), String.valueOf(scheduleId), String.valueOf(repeatQId)};
                affectedRows = database.update("PI_ChecklistExecutionDetails", cv, whereClause,
                        whereArgs);
            } else {
                whereClause = "ParentID =? AND ScheduleID"
                        + " =? ";
                String[] whereArgs = new String[]{String.valueOf(parentId), String.valueOf(scheduleId)};
                affectedRows = database.update("PI_ChecklistExecutionDetails", cv, whereClause,
                        whereArgs);
            }

            return affectedRows;

        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return affectedRows;
    }

    /**
     * Has no try block, so a database exception reaches the caller instead of being shown as a
     * toast.
     */
    public void updateExecutionFormulaTable(ExecutionFormulaDetails detail) {
        ContentValues cv = null;
        cv = new ContentValues();

        cv.put("formulaResultHeader", detail.getFormulaResultHeaderId());
        cv.put("formulaConfigID", detail.getFormulaConfigId());
        cv.put("formulaAnsConfigId", detail.getFormulaAnswerConfigId());
        cv.put("FormulaValues", detail.getFormulaValue());
        cv.put("RepeatOrder", detail.getRepeatOrder());
        cv.put("RepeatLevelOrder", detail.getRepeatLevelOrder());
        cv.put("RepeatLevelId", detail.getRepeatlevelId());
        cv.put("ChecklistConfigID", detail.getChecklistConfigId());
        cv.put("TempFormulaValues", detail.getTempFormulaValue());

        // Rows are matched only on the answer and formula config pair, not on the repeat columns.
        // Every row sharing that pair gets the same RepeatOrder, RepeatLevelOrder and
        // RepeatLevelId. If nothing matches, no row is inserted.
        String whereClause = "formulaAnsConfigId =? AND formulaConfigID =? ";

        String[] whereArgs = new String[]{String.valueOf(detail.getFormulaAnswerConfigId()), String.valueOf(detail.getFormulaConfigId())};
        database.update("PI_ExecutionformulaTable", cv, whereClause,
                whereArgs);


    }

    public void updateExecutionImageDetailList(ExecutionImages execution) {
        try {

            // Both image update methods write the same columns, keyed only by _id.
            ContentValues cv = getExeImgContentValues(execution);

            String whereClause = "_id =?";
            String[] whereArgs = new String[]{String.valueOf(execution.getId())};
            database.update("PI_ChecklistExecutionImages", cv,
                    whereClause, whereArgs);
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void updateExecutionImageDetails(ExecutionImages execution) {
        try {

            ContentValues cv = getExeImgContentValues(execution);

            String whereClause = "_id =?";
            String[] whereArgs = new String[]{String.valueOf(execution.getId())};
            database.update("PI_ChecklistExecutionImages", cv,
                    whereClause, whereArgs);
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns 1 once any item has been processed and 0 for an empty list; it does not reflect
     * whether any update hit a row.
     */
    public long updateExecutionImageDetailsList(List<ExecutionImages> executionImagesList)
    {
        long retval = 0;
        for(ExecutionImages executionImages : executionImagesList)
        {
            updateExecutionImageDetailList(executionImages);
            retval = 1;
        }
        return retval;
    }

    public void updateExecutionImages(String oldLocalId, String newLocalId) {
        try {

            ContentValues values = new ContentValues();
            values.put("LocalId", newLocalId);
            // Only non-deleted rows move to the new LocalId; rows with IsDeleted set keep the old
            // one.
            String whereClause = "LocalId =? AND IsDeleted =?";

            // String.valueOf on a null oldLocalId yields the text "null", which is then matched
            // literally.
            String[] whereArgs = new String[] {String.valueOf(oldLocalId),
                    String.valueOf(0)};

            database.update("PI_ChecklistExecutionImages", values, whereClause, whereArgs);

        } catch (Exception e) {
            // Failures are handed to a.Q0 and not rethrown, so the caller cannot tell whether any
            // row changed.
            a.Q0(e, context, 0);

        }
    }

    /**
     * Stores an image for a checklist detail, looked up by its local details id. Exceptions on the
     * existing-row path go to a.Q0, but the insert in the else branch runs outside the try.
     */
    public void updateExecutionResponseImageDetails(ExecutionImages executionImages)
    {
        ExecutionImages dbExeImages = getExecutionImages(executionImages.getLocalDetailsId());
        if(dbExeImages!=null)
        {
            try {
                if(dbExeImages.isSync())
                {
                    // A synced image is kept as a deleted row and the new one is inserted.
                    dbExeImages.setDeleted(true);
                    // setDeleted must run before the content values are built, or the stored row
                    // would not get IsDeleted set.
                    ContentValues oldValues = getExeImgContentValues(dbExeImages);
                    String whereClause = "_id =?";
                    String[] whereArgs = new String[]{String.valueOf(dbExeImages.getId())};
                    database.update("PI_ChecklistExecutionImages", oldValues, whereClause, whereArgs);
                    insertExecutionImages(executionImages);
                }
                else
                {
                    // An unsynced row is overwritten in place, and reusing its _id keeps a single
                    // row for this detail.
                    executionImages.setId(dbExeImages.getId());
                    ContentValues values = getExeImgContentValues(executionImages);
                    String whereClause = "_id =?";
                    String[] whereArgs = new String[]{String.valueOf(executionImages.getId())};
                    database.update("PI_ChecklistExecutionImages", values, whereClause, whereArgs);
                }
            }
            catch (Exception ex)
            {
                a.Q0(ex, context, 0);
            }
        }
        else
        {
            // No stored image exists for this detail yet, so the new one is inserted.
            insertExecutionImages(executionImages);
        }
    }

    /**
     * Every column except Observation and IsChanged is written back with the value just read for
     * this LocalId.
     */
    public long updateFreeTextResponse(String localDetailsId, String freeTextTxt)
    {
        ExecutionDetails executionDetails = getChecklistExecutionDetailsByID(localDetailsId);
        ContentValues values = new ContentValues();
        // If the lookup returned null, this first getter throws, and with no try here the
        // exception reaches the caller.
        Log.i("ChecklistExec Details:", String.valueOf(executionDetails.getExecutionDetailsId()));
        values.put("ScheduleID", executionDetails.getScheduleId());
        values.put("ExecutionId", executionDetails.getExecutionId());
        values.put("LocalId", executionDetails.getLocalDetailsId());
        values.put("ExecutionDetailsID", executionDetails.getExecutionDetailsId());
        values.put("AnswerId", executionDetails.getAnswerId());
        values.put("ParentID", executionDetails.getParentId());
        values.put("Observation", freeTextTxt);
        values.put("IsDeleted", executionDetails.isDeleted());
        values.put("HasImages", executionDetails.isHasImages());
        values.put("IsChanged", true);
        values.put("HasBOM", executionDetails.isHasBOM());
        values.put("IsDisagreeResponse",executionDetails.getIsDisagreeResponse());
        values.put("TaskCount", executionDetails.getTaskCount());
        values.put("ShowAttachment", executionDetails.isShowAttached());
        values.put("IsSlider", executionDetails.getIsSlider());
        values.put("IsRepeatQuestion", executionDetails.isRepeatQuestion());
        values.put("RepeatOrder", executionDetails.getRepeatOrder());
        values.put("RepeatQuestionId", executionDetails.getRepeatQuestionId());
        values.put("FreeText", executionDetails.getDbFreeText());
        values.put("IsObservationChanged", executionDetails.isObservationChanged());
        values.put("Latitude", executionDetails.getLatitude());
        values.put("Longitude", executionDetails.getLongitude());
        values.put("RepeatLevelId", executionDetails.getRepeatLevelId());
        values.put("RepeatLevelOrder", executionDetails.getRepeatLevelOrder());
        values.put("FormulaResultValue", executionDetails.getFormulaResultValue());
        values.put("FormulaResultHeader", executionDetails.getFormulaResultHeader());


        String whereClause = "LocalId =? ";
        String[] whereArgs = new String[] {String.valueOf(localDetailsId)};
        // update returns the count of rows changed, not a row id.
        long rowId =  database.update("PI_ChecklistExecutionDetails", values, whereClause, whereArgs);
        // Runs after the row update whether or not it matched any rows.
        updateOfflineModified(executionDetails.getScheduleId());
        return rowId;
    }

    /**
     * Returns the number of rows changed, or 0 after the error message has been shown as a toast.
     */
    public int updateHasImagesExecutionDetails(String localExecutionId)
    {
        try {

            ContentValues values = new ContentValues();
            values.put("HasImages", true);
            String whereClause = "LocalId =? ";
            String whereArgs[] = new String[]{localExecutionId};
            int rowAffected = database.update("PI_ChecklistExecutionDetails", values, whereClause, whereArgs);
            return rowAffected;
        }
        catch (Exception exception)
        {
            Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return 0;
    }

    public void updateHoldSubInspectionStatus(List<SubInspection> supInspectionList,boolean holdstatus)
    {
        try {
            ContentValues values = new ContentValues();
            // An empty list returns before any write.
            if(supInspectionList.size()==0)
                return;
            for (int i = 0; i < supInspectionList.size(); i++) {
                // The same ContentValues is reused. put overwrites the two keys, so every listed
                // row gets the same hold status and is flagged offline-modified.
                values.put("IsHoldInspection",holdstatus);
                values.put("IsOfflineModified", true);
                String whereClause = "LocalScheduleID =? ";
                String[] whereArgs = new String[]{String.valueOf(supInspectionList.get(i).getLocalScheduleId())};
                database.update("PI_InspectionDetails", values, whereClause, whereArgs);
            }
        }catch(Exception e){
            a.Q0(e, context, 0);
        }
    }
    /**
     * Writes the inspection's fields onto existing PI_InspectionDetails rows and never inserts.
     * Returns the number of rows changed, which is 0 when nothing matched or after an exception
     * has been shown as a toast.
     */
    public long updateInspection(Inspection inspection, boolean isLocalId, boolean isSubInspection) {
        try {
            long retValue = 0;
            ContentValues values = new ContentValues();
            values.put("ScheduleID", inspection.getInspectionID());
            values.put("ExecutionId", inspection.getExecutionID());
            values.put("ProductID", inspection.getProductID());
            values.put("ChecklistID", inspection.getChecklistID());
            values.put("ScheduleCode", inspection.getInspectionCode());
            values.put("StatusID", inspection.getStatusId());
            values.put("ObjectID", inspection.getObjectID());
            values.put("IsOffline", inspection.isOffline());
            values.put("IsOfflineModified", inspection.isOfflineModified());
            values.put("IsForceDownload", inspection.isForceDownload());
            values.put("Insp_Label1", inspection.getInspLabel1());
            values.put("Insp_Label2", inspection.getInspLabel2());
            values.put("Insp_Label3", inspection.getInspLabel3());
            values.put("Insp_Label4", inspection.getInspLabel4());
            values.put("Latitude", inspection.getLatitude());
            values.put("Longitude", inspection.getLongitude());
            values.put("Address", inspection.getAddress());
            values.put("Insp_Score", inspection.getInspectionScore());
            values.put("ActivityId", inspection.getActivityId());
            values.put("Insp_Label5", inspection.getInspLabel5());
            values.put("Insp_Label6", inspection.getInspLabel6());
            values.put("Insp_Label7", inspection.getInspLabel7());
            values.put("Insp_Label8", inspection.getInspLabel8());
            values.put("ActivityProgress",inspection.getActivityProgress());
            values.put("ActivityStatus",inspection.getActivityStatus());
            values.put("ActivityStatusID",inspection.getActivityStatusId());
            values.put("ParallelExecution",inspection.isParallelExecution());
            values.put("ProjectId",inspection.getProjectId());
            values.put("ProjectObjectId",inspection.getProjectObjectId());
            values.put("BpmDefId",inspection.getBpmDefId());
            values.put("EntityId", inspection.getEntityId());
            values.put("IsOfflineCreated", inspection.getIsOfflineCreated());
            values.put("IsSiteWalk",inspection.isSiteWalk());
            values.put("isShowAlternateText",inspection.isShowAlternateText());
            values.put("IsSubInsp",inspection.isSubInsp());
            values.put("LocalScheduleID",inspection.getLocalScheduleId());
            values.put("ParentScheduleId",inspection.getParentScheduleId());
            values.put("SelectedWBSParentString",inspection.getWbsSelectedParentString());
            values.put("SelectedWBSString",inspection.getWbsSelectedString());
            values.put("ImageUrl", inspection.getImageUrl());
            values.put("ImageBitmap", inspection.getBitmapImage());
            values.put("IsSubInspSave", inspection.isSubInspSubmit());
            values.put("IsBulk", inspection.isBulk());
            values.put("ObjectAddress",inspection.getObjectAddress());
            values.put("AssertNumber", inspection.getAssertNumber());
            values.put("CheckListName", inspection.getChecklistName());
            values.put("StatusColorCode", inspection.getStatusColor());
            values.put("ShowInspectionDetails", inspection.getShowInspectionDetails());
            // A null pin colour leaves the stored PinColour as it is instead of clearing it.
            if(inspection.getPinColour()!=null){
                values.put("PinColour", inspection.getPinColour());}
            // There are three match modes. isSubInspection only counts together with isLocalId; on
            // its own it falls through to the top-level match below.
            if(isSubInspection && isLocalId)
            {
                // A sub-inspection row is matched by ScheduleID together with ParentScheduleId, so
                // rows with the same ScheduleID under another parent are left alone.
                String whereClause = "ScheduleID =? AND ParentScheduleId =? ";
                String whereArgs[] = new String[]{String.valueOf(inspection.getInspectionID()), String.valueOf(inspection.getParentScheduleId())};
                long insertId = database.update("PI_InspectionDetails", values, whereClause, whereArgs);
                retValue = insertId;
            }
            else if(isLocalId) {
                String whereClause = "LocalScheduleID =? ";
                String[] whereArgs = new String[]{String.valueOf(inspection.getLocalScheduleId())};
                long insertId = database.update("PI_InspectionDetails", values, whereClause, whereArgs);
                retValue = insertId;
            }
            else
            {
                // Without a local id only a top-level row is matched; ParentScheduleId = 0 keeps
                // sub-inspection rows that share this ScheduleID untouched.
                String whereClause = "ScheduleID =? AND ParentScheduleId =0 ";
                String whereArgs[] = new String[]{String.valueOf(inspection.getInspectionID())};
                long insertId = database.update("PI_InspectionDetails", values, whereClause, whereArgs);
                retValue = insertId;
            }
            return retValue;


        } catch (Exception exception) {
            Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();

        }
        return 0;
    }

    /**
     * Unlike updateInspection, this has no try, so exceptions reach the caller. It matches only by
     * LocalScheduleID. It writes columns updateInspection leaves alone, such as Signature,
     * BaseChecklistId, LocalProjectId and the summary flags. It does not touch PinColour,
     * IsSubInsp or ParentScheduleId.
     */
    public long updateInspectionDetails(Inspection inspection) {

        ContentValues values = new ContentValues();
        Log.i("Checklist Config : ", String.valueOf(inspection.getExecutionID()));
        values.put("ScheduleID", inspection.getInspectionID());
        values.put("LocalScheduleID", inspection.getLocalScheduleId());
        values.put("ExecutionId", inspection.getExecutionID());
        values.put("ProductID", inspection.getProductID());
        values.put("ProjectObjectId",inspection.getProjectObjectId());
        values.put("LocalProjectId", inspection.getLocalProjectId());
        values.put("ChecklistID", inspection.getChecklistID());
        values.put("ScheduleCode", inspection.getInspectionCode());
        values.put("StatusID", inspection.getStatusId());
        values.put("ObjectID", inspection.getObjectID());
        values.put("IsOffline", inspection.isOffline());
        values.put("IsOfflineModified", inspection.isOfflineModified());
        values.put("IsForceDownload", inspection.isForceDownload());
        values.put("Insp_Label1", inspection.getInspLabel1());
        values.put("Insp_Label2", inspection.getInspLabel2());
        values.put("Insp_Label3", inspection.getInspLabel3());
        values.put("Insp_Label4", inspection.getInspLabel4());
        values.put("Latitude", inspection.getLatitude());
        values.put("Longitude", inspection.getLongitude());
        values.put("Address", inspection.getAddress());
        values.put("Insp_Score", inspection.getInspectionScore());
        values.put("ActivityId", inspection.getActivityId());
        values.put("Insp_Label5", inspection.getInspLabel5());
        values.put("Insp_Label6", inspection.getInspLabel6());
        values.put("Insp_Label7", inspection.getInspLabel7());
        values.put("Insp_Label8", inspection.getInspLabel8());
        values.put("ActivityProgress",inspection.getActivityProgress());
        values.put("ActivityStatus",inspection.getActivityStatus());
        values.put("ActivityStatusID",inspection.getActivityStatusId());
        values.put("ParallelExecution",inspection.isParallelExecution());
        values.put("ProjectId",inspection.getProjectId());
        values.put("BpmDefId",inspection.getBpmDefId());
        values.put("EntityId", inspection.getEntityId());
        values.put("IsOfflineCreated", inspection.getIsOfflineCreated());
        values.put("BaseChecklistId", inspection.getBaseChecklistId());
        values.put("isShowAlternateText",inspection.isShowAlternateText());
        values.put("SelectedWBSParentString",inspection.getWbsSelectedParentString());
        values.put("SelectedWBSString",inspection.getWbsSelectedString());
        values.put("ImageUrl", inspection.getImageUrl());
        values.put("ImageBitmap", inspection.getBitmapImage());
        values.put("IsSubInspSave", inspection.isSubInspSubmit());
        values.put("IsBulk", inspection.isBulk());
        values.put("ShowInspectionSummary",inspection.getIsShowInspectionSummary());
        values.put("ShowResult",inspection.isShowResult());
        values.put("ShowRecomendation",inspection.getIsShowRecomendation());
        values.put("ShowTimeSummary",inspection.getIsShowTimeSummary());
        values.put("isAllowShareReport",inspection.getIsAllowShareReport());
        values.put("CheckListName", inspection.getChecklistName());
        values.put("ObjectAddress", inspection.getObjectAddress());
        values.put("AssertNumber", inspection.getAssertNumber());
        values.put("StatusColorCode", inspection.getStatusColor());
        values.put("Signature", inspection.getSignature());
        long rowId = 0;

        String whereClause = "LocalScheduleID =?";
        String[] whereArgs = new String[] { String.valueOf(inspection.getLocalScheduleId()) };
        rowId = database.update("PI_InspectionDetails", values, whereClause, whereArgs);

        return rowId;
    }


    /**
     * Returns the number of rows changed, or 0 after the exception has been passed to a.Q0.
     */
    public long updateInspectionOfflineModified(long inspectionLocalScheduleId,boolean isOfflineModified) {

        try {
            ContentValues values = new ContentValues();
            String whereClause = "LocalScheduleID =? ";
            String whereArgs[] =  new String[]{String.valueOf(inspectionLocalScheduleId)};
            values.put("IsOfflineModified", isOfflineModified);
            long insertId = 0;
            insertId =  database.update("PI_InspectionDetails", values, whereClause, whereArgs);
            return insertId;
        } catch (Exception exception) {
            a.Q0(exception, context, 0);

        }
        return 0;
    }

    /**
     * Matches by ScheduleID alone, so every row with that ScheduleID is updated, sub-inspection
     * rows included.
     */
    public long updateInspectionProgress(Inspection inspection) {

        ContentValues values = new ContentValues();
        values.put("ActivityProgress", inspection.getActivityProgress());
        values.put("ScheduleCode",inspection.getInspectionCode());
        String whereClause = "ScheduleID =?";
        String[] whereArgs = new String[] { String.valueOf(inspection.getInspectionID()) };
        long rowId =  database.update("PI_InspectionDetails", values, whereClause, whereArgs);
        return rowId;
    }

    /**
     * Returns the number of rows changed, or 0 after the error has been shown as a toast.
     */
    public long updateNotification(TaskNotifications notifications){
        try {
            ContentValues values = new ContentValues();
            Log.i("updateNotification ID:", String.valueOf(notifications.getId()));
            // _id is written with the same value it is matched on, so it stays unchanged.
            values.put("_id", notifications.getId());
            values.put("TaskID", notifications.getTaskId());
            values.put("EmailID", notifications.getEmailId());
            values.put("CCEmailID", notifications.getMailCcId());
            values.put("Subject", notifications.getSubject());
            values.put("MessageBody", notifications.getBodyContent());
            values.put("IsMailSync", notifications.isMailSync());
            values.put("TelephoneNumber", notifications.getTelephoneNo());
            values.put("Message", notifications.getMessage());
            values.put("IsSMSSync", notifications.isSMSSync());
            String INTERMEDIATE_TABLE_WHERE_CLAUSE = "_id =?";
            String whereArgs[] = new String[]{String.valueOf(notifications.getId())};
            long insertId =  database.update("PI_TaskNotifications", values, INTERMEDIATE_TABLE_WHERE_CLAUSE, whereArgs);
            return  insertId;
        }
        catch (Exception exception)
        {
            Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return  0;
    }
    /**
     * Sets IsOfflineModified on the inspection with this local schedule id and returns how many
     * rows that changed. Exceptions go to a.Q0 and 0 is returned.
     */
    public long updateOfflineModified(long localScheduleId)
    {
        try {
            ContentValues values = new ContentValues();
            String whereClause = "LocalScheduleID =? ";
            String[] whereArgs = new String[]{String.valueOf(localScheduleId)};

            values.put("IsOfflineModified", true);
            Inspection inspection = getInspectionDetails(localScheduleId);
            if(inspection!=null) {
                if (inspection.isSubInsp()) {
                    // Mark the parent inspection as modified as well.
                    Inspection parentInspection = getInspectionDetailsByOnlineInspectionId(inspection.getParentScheduleId(), 0);
                    ContentValues values1 = new ContentValues();
                    // If no parent row is stored locally, nothing extra is written.
                    if (parentInspection != null) {
                        String subInspWhereClause = "LocalScheduleID =? ";
                        String[] subInspWhereArgs = new String[]{String.valueOf(parentInspection.getLocalScheduleId())};
                        values1.put("IsOfflineModified", true);
                        // The parent is flagged IsOffline as well as modified.
                        values1.put("IsOffline", true);
                        database.update("PI_InspectionDetails", values1, subInspWhereClause, subInspWhereArgs);
                    }
                }
                 if(inspection.getBpmDefId() > 0){
                    ContentValues bpmvalues = new ContentValues();
                    String bpmWhereClause = "ProjectId =? ";
                    String[] bpmWhereArgs = new String[]{String.valueOf(inspection.getProjectId())};
                    bpmvalues.put("IsOfflineModified", true);
                    bpmvalues.put("IsOffline",true);
                    database.update("PI_WorkflowActivitiesExecution", values, bpmWhereClause, bpmWhereArgs);
                }
            }
            long insertId = 0;
            // The inspection's own row is written last. Only its count is returned; the parent and
            // workflow updates are not counted.
            insertId =  database.update("PI_InspectionDetails", values, whereClause, whereArgs);
            return insertId;
        } catch (Exception exception) {
            a.Q0(exception, context, 0);

        }
        return 0;
    }

    /**
     * Every row under parentScheduleID whose PinRowNo is above pinnumber is passed to
     * updatePinRowNumber with one less. For example, with pins 1 to 5 and pinnumber 3, pins 4 and
     * 5 are requested as 3 and 4. Errors are shown as a toast, and the cursor is closed in finally
     * either way.
     */
    public void updatePinNumbers(long scheduleID,long parentScheduleID,long pinnumber)
    {
        Cursor cursor = null;
        try {

            // Shift down every pin number above the given one under the same parent.
            String[] columns = new String[]{"PinRowNo"};
            String selection = "ParentScheduleId = " + parentScheduleID + " AND IsDelete = 0";
            cursor = database.query("PI_InspectionDetails", columns, selection, null, null, null, null);
            while (cursor.moveToNext()) {
                long pinnum = cursor.getLong(cursor.getColumnIndex("PinRowNo"));
                if(pinnum>pinnumber)
                    updatePinRowNumber(parentScheduleID,pinnum,pinnum-1);
            }
        }
        catch (Exception exception)
        {
            Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
        finally {
            if(cursor!=null)
                cursor.close();
        }
    }

    /**
     * Hides the attachment on the detail row with this LocalId.
     */
    public int updateRepeatQuestionAttachment(String localDetailsId){
        try {

            ContentValues values = new ContentValues();
            values.put("ShowAttachment", false);
            String  whereClause = "LocalId =? ";
            String[] whereArgs = new String[] {String.valueOf(localDetailsId)};
            int rowAffected = database.update("PI_ChecklistExecutionDetails",values,whereClause,whereArgs);
            return rowAffected;
        }
        catch (Exception exception)
        {
            Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return 0;
    }
    /**
     * Applies to every row whose ParentID equals id.
     */
    public int updateShowAttachment(long scheduleId, long id, boolean showAttachment) {
        try {

            ContentValues values = new ContentValues();
            values.put("ShowAttachment", showAttachment);
            String whereClause = "ParentID =? ";
            String whereArgs[] = new String[]{String.valueOf(id)};


            int rowAffected = database.update("PI_ChecklistExecutionDetails", values, whereClause, whereArgs);
            return rowAffected;
        }
        catch (Exception exception)
        {
            Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return 0;
    }
    /**
     * Matches PI_GetAdditionalSignature rows by Code and returns the number of rows changed. It
     * also returns 0 when the update throws, with nothing reported.
     */
    public long updateSignaturelocal(String base64,String localid) {
        long insertId=0;
        try {
            ContentValues values = new ContentValues();
            values.put("ImageBase64String",base64);

            String  whereClause = "Code =? ";
            String[] whereArgs = new String[] {String.valueOf(localid)};
            insertId  = database.update("PI_GetAdditionalSignature", values, whereClause, whereArgs);

        } catch (Exception e) {
        }
        return insertId;
    }

    /**
     * Rebuilds the whole row from the stored checklist execution detail, changing only the slider
     * fields, the observation and the change flag. A null observation throws NullPointerException
     * before anything is written. The result is the number of rows updated, not a row id.
     */
    public long updateSliderResponse(String LocalId, double sliderValue, String observation) {
        ExecutionDetails ch = getChecklistExecutionDetailsByID(LocalId);
        long id = 0;
        ContentValues values = new ContentValues();
        Log.i("ChecklistExec Details:", String.valueOf(ch.getExecutionDetailsId()));
        values.put("ScheduleID", ch.getScheduleId());
        values.put("ExecutionId", ch.getExecutionId());
        values.put("LocalId", ch.getLocalDetailsId());
        values.put("ExecutionDetailsID", ch.getExecutionDetailsId());
        values.put("AnswerId", ch.getAnswerId());
        values.put("ParentID", ch.getParentId());
        values.put("ScaleValue", sliderValue);
        // A blank or whitespace-only observation keeps the stored one, so a slider change never
        // clears an earlier observation.
        values.put("Observation", (observation.trim().isEmpty() ? ch.getObservation() : observation));
        values.put("IsDeleted", ch.isDeleted());
        values.put("HasImages", ch.isHasImages());
        // Always set to true, so the row counts as changed whatever the stored flag was.
        values.put("IsChanged", true);
        values.put("HasBOM", ch.isHasBOM());
        values.put("IsDisagreeResponse", ch.getIsDisagreeResponse());
        values.put("TaskCount", ch.getTaskCount());
        values.put("ShowAttachment", ch.isShowAttached());
        values.put("ScaleValue", sliderValue);
        values.put("IsSlider", 1);
        values.put("IsRepeatQuestion", ch.isRepeatQuestion());
        values.put("RepeatOrder", ch.getRepeatOrder());
        values.put("RepeatQuestionId", ch.getRepeatQuestionId());
        values.put("IsObservationChanged", ch.isObservationChanged());
        values.put("Latitude", ch.getLatitude());
        values.put("Longitude", ch.getLongitude());
        values.put("RepeatLevelId", ch.getRepeatLevelId());
        values.put("RepeatLevelOrder", ch.getRepeatLevelOrder());
        values.put("FormulaResultValue", ch.getFormulaResultValue());
        values.put("FormulaResultHeader", ch.getFormulaResultHeader());

        String[] whereIdso = {String.valueOf(LocalId)};
        id = database.update("PI_ChecklistExecutionDetails", values,
                "LocalId =? ", whereIdso);
        // Runs only after the row update, so the schedule is flagged as modified offline even if
        // no row matched LocalId.
        updateOfflineModified(ch.getScheduleId());
        return id;
    }

    /**
     * Closes one sub-inspection. Matching on both the local schedule id and the parent schedule id
     * keeps a reused local id under another parent from being touched.
     */
    public long updateSubInspection(Inspection inspection) {
        try {
            long id = 0;
            ContentValues values = new ContentValues();
            values.put("StatusIdSI", 10);
            values.put("GroupCodeSI", "CL");
            values.put("GroupDescriptionSI", "Closed");
            values.put("StatusDescriptionSI", inspection.getStatusDescriptionSI());
            values.put("ScheduleID", inspection.getInspectionID());
//            for Pin colour for Sub Inspection
            values.put("PinColour", inspection.getPinColour());

            String[] whereArgs = {String.valueOf(inspection.getLocalScheduleId()), String.valueOf(inspection.getParentScheduleId())};
            id = database.update("PI_InspectionDetails", values,
                    "LocalScheduleID =? AND ParentScheduleId =? ", whereArgs);
            return id;
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return 0;
    }


    /**
     * A soft delete: the row stays in PI_InspectionDetails with IsDelete set to 1.
     */
    public long updateSubInspectionDeletedStatus(long subInspectionLSId) {
        try {
            long id = 0;
            ContentValues values = new ContentValues();
            String[] whereIds = {String.valueOf(subInspectionLSId)};
            values.put("IsDelete", 1);
            id = database.update("PI_InspectionDetails", values,
                    "LocalScheduleID =? ", whereIds);
            return id;
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return 0;
    }

    /**
     * Uses the same StatusIdSI as updateSubInspection, so only GroupCodeSI and its description
     * tell "Ready to Upload" apart from "Closed".
     */
    public long updateSubInspectionStatus(Inspection inspection) {
        try {
            long id = 0;
            ContentValues values = new ContentValues();
            values.put("StatusIdSI", 10);
            values.put("GroupCodeSI", "RU");
            values.put("GroupDescriptionSI", "Ready to Upload");
            values.put("StatusDescriptionSI", inspection.getStatusDescriptionSI());
            values.put("ScheduleID", inspection.getInspectionID());
            String[] whereArgs = {String.valueOf(inspection.getLocalScheduleId()), String.valueOf(inspection.getParentScheduleId())};
            id = database.update("PI_InspectionDetails", values,
                    "LocalScheduleID =? AND ParentScheduleId =? ", whereArgs);
            return id;
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return 0;
    }

    /**
     * Matches on LocalTaskId in the same way as updateSubTaskListByLocalTaskId. Returns 0 when an
     * exception is caught.
     */
    public long updateSubTaskListByLocalId(Tasks tasks) {
        long id = 0;
        try {
            ContentValues contentValues = new ContentValues();
            id = database.update("SubTaskListTable", subTaskCommonCV(contentValues, tasks), "LocalTaskId = " + tasks.getLocalId(), null);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return id;
    }

    public long updateSubTaskListByLocalTaskId(Tasks tasks) {
        long id = 0;
        try {
            ContentValues contentValues = new ContentValues();
            id = database.update("SubTaskListTable", subTaskCommonCV(contentValues, tasks), "LocalTaskId = " + tasks.getLocalId(), null);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return id;
    }

    /**
     * Matches on the online TaskID. Rows that have no online id yet are not reached.
     */
    public long updateSubTaskListByTaskId(Tasks tasks) {
        long id = 0;
        try {
            ContentValues contentValues = new ContentValues();
            id = database.update("SubTaskListTable", subTaskCommonCV(contentValues, tasks), "TaskID = " + tasks.getTaskId(), null);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return id;
    }

    /**
     * Only positive online ids are used. Rows matched on TaskID receive the local id.
     */
    public void updateSubTaskListLocalId(long taskOnlineId, long taskLocalId) {
        try {
            if (taskOnlineId > 0) {
                ContentValues values = new ContentValues();
                String[] whereArgs = {String.valueOf(taskOnlineId)};
                values.put("LocalTaskId", taskLocalId);
                database.update("SubTaskListTable", values, "TaskID =? ", whereArgs);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rows are matched on LocalTaskId against the second argument, and TaskID receives the first.
     * Nothing is written unless both are positive.
     */
    public void updateSubTaskListOnlineId(long localId, long onlineId) {
        try {
            if (localId > 0 && onlineId > 0) {
                ContentValues values = new ContentValues();
                String[] whereArgs = {String.valueOf(onlineId)};
                values.put("TaskID", localId);
                database.update("SubTaskListTable", values, "LocalTaskId =? ", whereArgs);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Copies the parent's online id onto every sub-task row that points at the parent's local id.
     * Both ids must be positive.
     */
    public void updateSubTaskListOnlineParentId(long Id, long parentId) {
        try {
            if (Id > 0 && parentId > 0) {
                ContentValues values = new ContentValues();
                String[] whereArgs = {String.valueOf(parentId)};
                values.put("ParentTaskOnlineId", Id);
                database.update("SubTaskListTable", values, "ParentTaskLocalId =? ", whereArgs);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public long updateSubInspectionLabelOffline(long subInspectionId, String value) {
        try {
            long id = 0;
            ContentValues values = new ContentValues();
            values.put("Label1SI", value);
            // Marks the label as edited offline alongside the new value.
            values.put("LabelChanged", true);
            String[] whereIds = {String.valueOf(subInspectionId)};
            id = database.update("PI_InspectionDetails", values,
                    "LocalScheduleID =? ", whereIds);
            return id;
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return 0;
    }

    /**
     * Changes only the group code and description, and leaves StatusIdSI as it was.
     */
    public long updateSubInspectionDisagree(long subInspectionLocalScheduleId) {
        try {
            long id = 0;
            ContentValues values = new ContentValues();
            String[] whereIds = {String.valueOf(subInspectionLocalScheduleId)};
            values.put("GroupCodeSI", "DA");
            values.put("GroupDescriptionSI", "DisAgree");
            id = database.update("PI_InspectionDetails", values,
                    "LocalScheduleID =? ", whereIds);
            return id;
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return 0;
    }

    /**
     * The task row is written first, then the schedule is marked offline-modified and its
     * execution detail is refreshed. update_Task does only the first step.
     */
    public long updateTask(Task task) {
        long id = 0;
        try {
            ContentValues values = new ContentValues();
            Log.i("Task UpdateTable:", String.valueOf(task.getTaskId()));
            String[] whereArgs = {String.valueOf(task.getId())};
            id = database.update("PI_Task", taskTableCommonCV(values, task), "_id =?", whereArgs);
            updateOfflineModified(task.getInspectionId());
            updateExecutionDetails(task.getInspectionId(), task.getExecutionDetailsId());

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return id;
    }

    /**
     * Writes just the PI_Task row and leaves the offline-modified flag and execution details
     * unchanged.
     */
    public long update_Task(Task task) {
        long id = 0;
        try {
            ContentValues values = new ContentValues();
            Log.i("Task UpdateTable:", String.valueOf(task.getTaskId()));
            String[] whereArgs = {String.valueOf(task.getId())};
            id = database.update("PI_Task", taskTableCommonCV(values, task), "_id =?", whereArgs);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return id;
    }

    /**
     * Only rows with IsDeleted 0 are moved to the new LocalId, so deleted task rows keep the old
     * link. There is no catch here, so database errors reach the caller.
     */
    public void updateTaskByLocalDetailsID(String LocalId, String taskLocalId, long inspectionID, long distributionId) {
        ContentValues values = new ContentValues();
        values.put("LocalId", taskLocalId);
        values.put("EntityId", inspectionID);
        values.put("ProductID", distributionId);
        String[] whereIds = {String.valueOf(LocalId), String.valueOf(0)};
        database.update("PI_Task", values,
                "LocalId =? AND IsDeleted =?", whereIds);

    }

    //   Updating Task details in TaskDetails Table
    public long updateTaskDetails(TaskDetails taskDetails) {
        // Rows are matched on _id. The result is the number of rows updated, and 0 after an
        // exception.
        int rows = 0;
        try {
            ContentValues values = new ContentValues();
            Log.i("TaskDetails Details:", String.valueOf(taskDetails.getTaskId()));
            values.put("TaskID", taskDetails.getTaskId());
            values.put("CreatedUser", taskDetails.getCreatedUser());
            values.put("Description", taskDetails.getDescription());
            values.put("CreatedUserID", taskDetails.getCreatedUserId());
            values.put("CreationDate", taskDetails.getCreationDate());
            values.put("IsChanged", taskDetails.isChanged());
            values.put("Latitude", taskDetails.getLatitude());
            values.put("Longitude", taskDetails.getLongitude());

            String[] whereArgs = {String.valueOf(taskDetails.getId())};
            rows = database.update("PI_TaskDetails",
                    values, "_id =?",
                    whereArgs);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return rows;
    }

    // Marks the checklist execution detail as having a task
    public long updateTaskCount(long ExecutionDetailsId) {
        // Writes 1, not a count, so the column acts as a has-task flag. Rows are matched on _id,
        // not on ExecutionDetailsID.
        int rows = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("TaskCount", 1);
            rows = database.update("PI_ChecklistExecutionDetails",
                    values, "_id = " + ExecutionDetailsId, null);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return rows;
    }

    //   Updating Task images in TaskImages Table
    public long updateTaskImages(TaskImages taskImages) {
        // Images are matched by their own _id. The Base64 text is stored alongside the path, so
        // both must be kept consistent by the caller.
        int rows = 0;
        try {
            ContentValues values = new ContentValues();
            Log.i("TaskImages Details:", String.valueOf(taskImages.getTaskDetailsId()));
            values.put("TaskID", taskImages.getTaskId());
            values.put("TaskDetailsID", taskImages.getTaskDetailsId());
            values.put("ImageName", taskImages.getImageName());
            values.put("ImageID", taskImages.getImageId());
            values.put("ImageBase64String", taskImages.getBase64String());
            values.put("ImagePath", taskImages.getImagePath());

            String[] whereArgs = {String.valueOf(taskImages.getId())};
            rows = database.update("PI_TaskImages",
                    values, "_id =?",
                    whereArgs);

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return 0;
        }
        return rows;
    }

    /**
     * Both tables carry the parent link and are updated together so sub-task lists stay in step
     * with PI_Task. A zero online id skips the update, while negative ids still run. There is no
     * transaction, so if the first update throws, the second never runs.
     */
    public void updateTaskParentLocalId(long onlineId, long localId) {
        try {
            if (onlineId != 0) {
                ContentValues values = new ContentValues();
                String[] whereArgs = {String.valueOf(onlineId)};
                values.put("ParentTaskLocalId", localId);
                database.update("PI_Task", values, "ParentTaskOnlineId =? ", whereArgs);
                database.update("SubTaskListTable", values, "ParentTaskOnlineId =? ", whereArgs);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rows are matched on ParentTaskLocalId against the second argument, and ParentTaskOnlineId
     * receives the first. A zero second argument skips both tables.
     */
    public void updateTaskParentOnlineId(long localId, long OnlineId) {
        try {
            if (OnlineId != 0) {
                ContentValues values = new ContentValues();
                String[] whereArgs = {String.valueOf(OnlineId)};
                values.put("ParentTaskOnlineId", localId);
                database.update("PI_Task", values, "ParentTaskLocalId =? ", whereArgs);
                database.update("SubTaskListTable", values, "ParentTaskLocalId =? ", whereArgs);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    //    Update WorkflowActivitiesExecution
    public long updateWorkFlowActivitiesExecution(WorkflowExecutionDetails wEx) {
        // Every column is rewritten from wEx, so any field left unset on wEx overwrites the stored
        // value. The result is the number of rows matched, and 0 if nothing matched or an
        // exception was caught.
        int rows = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("LocalExecutionID", wEx.getLocalExecutionId());
            values.put("BPMExecutionID", wEx.getBpmExecutionId());
            values.put("ProjectId", wEx.getProjectId());
            values.put("LocalProjectId", wEx.getLocalProjectId());
            values.put("ScheduleID", wEx.getScheduleId());
            values.put("ExecutionId", wEx.getExecutionId());
            values.put("ObjectID", wEx.getObjectId());
            values.put("ChecklistID", wEx.getCheckListId());
            values.put("StartDate", wEx.getStartDate());
            values.put("IsEnable", wEx.getIsEnable());
            values.put("Active", wEx.isActive());
            values.put(InspectionDataBaseHelper.ACTIVITYID, wEx.getActivityId());
            values.put("ActivityType", wEx.getActivityType());
            values.put(InspectionDataBaseHelper.ACTIVITY_STATUSID, wEx.getActivityStatusId());

            values.put(InspectionDataBaseHelper.ACTIVITY_STATUS_DESCRIPTION, wEx.getActivityStatusDesc());
            values.put(InspectionDataBaseHelper.ACTIVITY_STATUSCODE, wEx.getActivityStatusCode());
            values.put(InspectionDataBaseHelper.ACTIVITY_STATUS, wEx.getActivityStatus());
            values.put(InspectionDataBaseHelper.ALLOCATED_TO, wEx.getAllocatedTo());
            values.put("ReInspectionRequired", wEx.isReinspectionRequired());
            values.put("Label1", wEx.getLabel1());
            values.put("Label2", wEx.getLabel2());
            values.put("Label3", wEx.getLabel3());
            values.put("Label4", wEx.getLabel4());
            values.put("Label5", wEx.getLabel5());
            values.put("Label6", wEx.getLabel6());
            values.put("Label7", wEx.getLabel7());
            values.put("Label8", wEx.getLabel8());
            values.put("InitiatorDetails", wEx.getInitiatorDetails());
            values.put("Observation", wEx.getComments());
            values.put("SortOrder", wEx.getSortOrder());
            values.put("CreatedUserID", wEx.getCreatedUserId());
            values.put("CreationDate", wEx.getCreationDate());
            values.put("SignatureData", wEx.getSignatureData());
            values.put("PHASE_TYPE", wEx.getPhaseType());
            values.put(InspectionDataBaseHelper.ACCEPT_REJECT_CODE, wEx.getAcceptRejectCode());
            values.put("IsSignNotRequired", wEx.isSignNotRequired());
            values.put("IsCommentMandatory", wEx.isCommentmandatory());
            values.put("IsTaskRequired", wEx.isTaskRequired());
            values.put("IsCancelEnable", wEx.getIsCancelEnable());
            values.put("isShowAlternateText", wEx.isShowAlternateText());
            values.put("isDefaultWBSSelection", wEx.getIsDefaultWBSSelection());
            values.put("IsOffline", wEx.isOffline());
            values.put("IsOfflineModified", wEx.isOfflineModified());
            values.put("IsForceDownload", wEx.isForceDownload());
            //For update local scheduleID for Subinspection
            values.put("LocalScheduleID", wEx.getLocalScheduleId());

//             Bom Layout
            values.put("BOMNotRequired", wEx.isBomNotRequired());
            values.put("LayoutNotRequired", wEx.isLayoutNotRequired());
            values.put("BOMFileName", wEx.getBomFileName());
            values.put("Layout", wEx.getLayout());
            values.put("OutputLayout", wEx.getOutputLayout());
            values.put("LayoutBase64string", wEx.getLayoutBase64String());

            String[] whereIdwe = {String.valueOf(wEx.getActivityId()),
                    String.valueOf(wEx.getProjectId()),
                    String.valueOf(wEx.getScheduleId())};

            String[] whereById = {String.valueOf(wEx.getActivityId()),
                    String.valueOf(wEx.getLocalProjectId()),
                    String.valueOf(wEx.getScheduleId())};

            // A nonzero LocalProjectId means the row is keyed by its local project, so ProjectId
            // is left out of the match. Otherwise ProjectId is matched instead. ActivityId and
            // ScheduleID are always part of the match.
            if (wEx.getLocalProjectId() != 0) {
                rows = database.update("PI_WorkflowActivitiesExecution", values,
                        InspectionDataBaseHelper.ACTIVITYID + " =? AND LocalProjectId =? AND ScheduleID =? ",
                        whereById);
            } else {
                rows = database.update("PI_WorkflowActivitiesExecution", values,
                        InspectionDataBaseHelper.ACTIVITYID + " =? AND ProjectId =? AND ScheduleID =? ",
                        whereIdwe);
            }

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return rows;
    }

    /**
     * The type parameter is erased, so any Throwable, checked ones included, is thrown without
     * being declared. The return type lets a caller write "throw rethrow$(e)" to satisfy flow
     * analysis, but the method never actually returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(final Throwable throwable) throws T {
        //noinspection unchecked
        throw (T) throwable;
    }

    public class InspectionDataBaseHelper extends SQLiteOpenHelper {
        /**
         * SQLite rejects ADD COLUMN for a column that already exists, so each of these statements
         * may run only once per database. Rows that already exist take the DEFAULT value, which is
         * 0 where one is given and NULL otherwise.
         */
        public static final String ALTER_EXECUTION_DETAILS_TABLE = "ALTER TABLE PI_ChecklistExecutionDetails ADD COLUMN IsExeCopyResponse INTEGER DEFAULT 0";
        public static final String ALTER_CONFIGURATION_TABLE7 = "ALTER TABLE PI_ChecklistConfiguration ADD COLUMN CompareValueFromDOUBLE ";
        public static final String ALTER_CONFIGURATION_TABLE8 = "ALTER TABLE PI_ChecklistConfiguration ADD COLUMN CompareValueTo DOUBLE ";
        public static final String ALTER_CONFIGURATION_TABLE9 = "ALTER TABLE PI_ChecklistConfiguration ADD COLUMN FormulaExpressions TEXT ";
        public static final String ALTER_CONFIGURATION_TABLE10 = "ALTER TABLE PI_ChecklistConfiguration ADD COLUMN FormulaOutputType TEXT ";
        public static final String ALTER_CONFIGURATION_TABLE11 = "ALTER TABLE PI_ChecklistConfiguration ADD COLUMN FormulaPositive INTEGER DEFAULT 0";
        public static final String ALTER_CONFIGURATION_TABLE12 = "ALTER TABLE PI_ChecklistConfiguration ADD COLUMN FormulaNegative INTEGER DEFAULT 0";
        public static final String ALTER_CONFIGURATION_TABLE13 = "ALTER TABLE PI_ChecklistConfiguration ADD COLUMN DefaultDescription TEXT ";

        public static final String ALTER_CONFIGURATION_TABLE14 = "ALTER TABLE PI_ChecklistConfiguration ADD COLUMN IsCopyRepeatResponse INTEGER DEFAULT 0";
        public static final String ALTER_CONFIGURATION_TABLE15 = "ALTER TABLE PI_ChecklistConfiguration ADD COLUMN AllowVideoAttachment INTEGER DEFAULT 0";
        public static final String ALTER_CONFIGURATION_TABLE3 = "ALTER TABLE PI_ChecklistConfiguration ADD COLUMN IsHiddenQuestion INTEGER DEFAULT 0";
        public static final String ALTER_CONFIGURATION_TABLE4 = "ALTER TABLE PI_ChecklistConfiguration ADD COLUMN InternalTableId INTEGER DEFAULT 0";
        public static final String ALTER_CONFIGURATION_TABLE5 = "ALTER TABLE PI_ChecklistConfiguration ADD COLUMN IsDynamicResponse INTEGER DEFAULT 0";
        public static final String ALTER_CONFIGURATION_TABLE6 = "ALTER TABLE PI_ChecklistConfiguration ADD COLUMN FormulaHeaderId INTEGER DEFAULT 0";
        public static final String ALTER_BOM_MASTER_TABLE1 = "ALTER TABLE PI_BOM_BPM_MasterDetails ADD COLUMN CreationDate TEXT";
        public static final String ALTER_BOM_MASTER_TABLE2 = "ALTER TABLE PI_BOM_BPM_MasterDetails ADD COLUMN RecordCount INTEGER";

        public static final String ACTIVITY_NAME = "ActivityName";
        public static final String ADDITIONAL_SIGNATURE = "AdditionalSignature";
        public static final String ACTIONTYPE = "ActionType";
        /**
         * Activities Execution Table
         */
        public static final String ACTIVITYID = "ActivityId";
        /**
         * These constants are real column names used in the update queries above. Renaming one
         * changes the SQL as well as the Java.
         */
        public static final String ACTIVITY_STATUSID = "ActivityStatusID";
        public static final String ACTIVITY_STATUS_DESCRIPTION = "ActivityStatusDesc";
        public static final String ACTIVITY_STATUSCODE = "ActivityStatusCode";
        public static final String ACTIVITY_STATUS = "ActivityStatus";

        public static final String ALLOCATED_TO = "AllocatedTo";

        public static final String ACCEPT_REJECT_CODE = "AcceptReject_code";

        public static final String ACTIVITIES_DETAILS_TABLE = "PI_ActivityDetails";
        public static final String ACTIVITYCHECKLIST_ID = "ActivityChecklistId";
        public static final String ACTIVITY_PROGRESS = "ActivityProgress";
        public static final String ACCESS_LEVEL_TABLE = "PI_AccessLevelTable";

        public static final String ANSWER_ID = "AnswerId";
        public static final String ANSWER_DESCRIPTION = "AnswerDescription";

        // Inspection Details Table
        public static final String ALTER_INSPECTION_TABLE1 = "ALTER TABLE PI_InspectionDetails ADD COLUMN CreatedUserID BIGINT DEFAULT 0";
        /**
         * Each ADD COLUMN here can succeed only once per database, because a second run fails on
         * the duplicate column. SQLite appends the new column after the existing ones, so an
         * upgraded table's column order differs from a freshly created one and columns must be
         * read by name, not position. Existing rows get the DEFAULT, 0 for the flags, while TEXT
         * columns without a DEFAULT, such as ParentWbsName, read as NULL.
         */
        public static final String ALTER_INSPECTION_TABLE2 = "ALTER TABLE PI_InspectionDetails ADD COLUMN IsBulk INTEGER DEFAULT 0";
        public static final String ALTER_INSPECTION_TABLE3 = "ALTER TABLE PI_InspectionDetails ADD COLUMN IsHoldInspection INTEGER DEFAULT 0";
        public static final String ALTER_INSPECTION_TABLE4 = "ALTER TABLE PI_InspectionDetails ADD COLUMN IsSubInspSave INTEGER DEFAULT 0";
        public static final String ALTER_INSPECTION_TABLE_5 = "ALTER TABLE PI_InspectionDetails ADD COLUMN ParentWbsName TEXT";
        public static final String ALTER_INSPECTION_TABLE_8 = "ALTER TABLE PI_InspectionDetails ADD COLUMN Insp_Label7 TEXT";
        public static final String ALTER_INSPECTION_TABLE_9 = "ALTER TABLE PI_InspectionDetails ADD COLUMN Insp_Label8 TEXT";
        public static final String ALTER_INSPECTION_TABLE_10 = "ALTER TABLE PI_InspectionDetails ADD COLUMN IsParentClone INTEGER DEFAULT 0";
        public static final String ALTER_INSPECTION_TABLE_11 = "ALTER TABLE PI_InspectionDetails ADD COLUMN CheckListName TEXT";
        public static final String ALTER_INSPECTION_TABLE_12 = "ALTER TABLE PI_InspectionDetails ADD COLUMN ObjectAddress TEXT";
        public static final String ALTER_INSPECTION_TABLE_13 = "ALTER TABLE PI_InspectionDetails ADD COLUMN ShowInspectionDetails INTEGER DEFAULT 0";
        public static final String ALTER_INSPECTION_TABLE_14 = "ALTER TABLE PI_InspectionDetails ADD COLUMN Xaxis TEXT";
        public static final String ALTER_INSPECTION_TABLE_15 = "ALTER TABLE PI_InspectionDetails ADD COLUMN Yaxis TEXT";
        public static final String ALTER_INSPECTION_TABLE_16 = "ALTER TABLE PI_InspectionDetails ADD COLUMN PinColour TEXT";
        public static final String ALTER_INSPECTION_TABLE_17 = "ALTER TABLE PI_InspectionDetails ADD COLUMN PinRowNo INTEGER DEFAULT 0";
        public static final String ALTER_INSPECTION_TABLE_18 = "ALTER TABLE PI_InspectionDetails ADD COLUMN Label2SI TEXT";
        public static final String ALTER_INSPECTION_TABLE_19 = "ALTER TABLE PI_InspectionDetails ADD COLUMN IsCloneInspection INTEGER DEFAULT 0";
        public static final String ALTER_INSPECTION_TABLE_20 = "ALTER TABLE PI_InspectionDetails ADD COLUMN IsReInspection INTEGER DEFAULT 0";
        public static final String ALTER_INSPECTION_TABLE_21 = "ALTER TABLE PI_InspectionDetails ADD COLUMN IsShowActivityComments INTEGER DEFAULT 0";
        public static final String ALTER_INSPECTION_TABLE_22 = "ALTER TABLE PI_InspectionDetails ADD COLUMN ProjectObjectId BIGINT DEFAULT 0";


        public static final String ALTER_INSPECTION_TABLE = "ALTER TABLE PI_InspectionDetails ADD COLUMN Locked INTEGER DEFAULT 0";

        // Object Table
        public static final String ALTER_OBJECT_TABLE1 = "ALTER TABLE PI_Object ADD COLUMN ObjectLatitude TEXT";
        /**
         * This column is Objectlongitude with a lower-case l, unlike ObjectLatitude. SQLite
         * matches column names without regard to case in SQL text.
         */
        public static final String ALTER_OBJECT_TABLE2 = "ALTER TABLE PI_Object ADD COLUMN Objectlongitude TEXT";

        // Execution Details
        public static final String ALTER_EXECUTION_DETAILS_TABLE1 = "ALTER TABLE PI_ChecklistExecutionDetails ADD COLUMN FormulaResultHeader INTEGER DEFAULT 0";
        /**
         * CREATE_EXECUTION_DETAILS_TABLE already defines FormulaResultHeader, FormulaResultValue
         * and HasBOM, and CREATE_EXECUTION_IMAGES_TABLE already defines VideoPath. SQLite rejects
         * ADD COLUMN for a column that exists with a duplicate column name error, so these
         * statements only succeed on tables that were created without those columns.
         */
        public static final String ALTER_EXECUTION_DETAILS_TABLE2 = "ALTER TABLE PI_ChecklistExecutionDetails ADD COLUMN FormulaResultValue TEXT ";
        public static final String ALTER_EXECUTION_DETAILS_TABLE3 = "ALTER TABLE PI_ChecklistExecutionDetails ADD COLUMN HasBOM INTEGER DEFAULT 0";

        // Execution Images
        public static final String ALTER_EXECUTION_IMAGES_TABLE1 = "ALTER TABLE PI_ChecklistExecutionImages ADD COLUMN VideoPath TEXT ";


        // Workflow Activities Execution Table
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE2 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN Locked INTEGER DEFAULT 0";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE3 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN IsAllowToChangeResponse INTEGER DEFAULT 0";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE4 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN AcceptLevelDescription TEXT";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE5 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN RejectLevelDescription TEXT";
        /**
         * This column has no DEFAULT, so rows that existed before it was added read NULL, not 0.
         */
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE6 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN LocalScheduleID BIGINT ";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE7 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN Label5 TEXT";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE8 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN Label6 TEXT";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE9 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN Label7 TEXT";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE10 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN Label8 TEXT";

        /**
         * The numeric suffixes on these constants do not order anything. Columns land in the order
         * the statements are executed.
         */
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE1 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN EmpIds TEXT";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE11 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN IsOffline INTEGER DEFAULT 0";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE12 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN IsOfflineModified INTEGER DEFAULT 0";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE13 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN IsForceDownload INTEGER DEFAULT 0";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE14 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN BOMNotRequired INTEGER DEFAULT 0";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE15 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN LayoutNotRequired INTEGER DEFAULT 0";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE16 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN BOMFileName TEXT";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE17 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN Layout TEXT";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE18 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN OutputLayout TEXT";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE19 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN LayoutBase64string TEXT";

        // Workflow Activities Table
        public static final String ALTER_WORKFLOW_ACTIVITIES_TABLE = "ALTER TABLE PI_WorkflowActivities ADD COLUMN IsAllowMultipleUsers INTEGER DEFAULT 0";

        public static final String ALTER_WORKFLOW_ACTIVITIES_TABLE1 = "ALTER TABLE PI_WorkflowActivities ADD COLUMN AcceptLevelDescription TEXT";
        public static final String ALTER_WORKFLOW_ACTIVITIES_TABLE2 = "ALTER TABLE PI_WorkflowActivities ADD COLUMN RejectLevelDescription TEXT";
        public static final String ALTER_WORKFLOW_ACTIVITIES_TABLE3 = "ALTER TABLE PI_WorkflowActivities ADD COLUMN PHASE_TYPE TEXT";

        // Table and column names
        public static final String ATTRIBUTES_TABLE = "ATTRIBUTES";
        public static final String AcceptLevelDescription = "AcceptLevelDescription";
        public static final String ActivityName = "ActivityName";
        public static final String ActivityType = "ActivityType";
        public static final String Address = "Address";
        public static final String AlertText = "AlertText";
        public static final String AlertText_URL = "AlertText_URL";
        public static final String AllowParallel = "AllowParallel";
        public static final String AllowVideoAttachment = "AllowVideoAttachment";
        public static final String AlternateText = "AlternateText";
        /**
         * The value is AnswerDesc, the column name in PI_ChecklistExecutionDetails.
         * ANSWER_DESCRIPTION above holds "AnswerDescription", so the two constants differ in both
         * case and value and cannot stand in for each other.
         */
        public static final String AnswerDescription = "AnswerDesc";
        public static final String AssertNumber = "AssertNumber";
        public static final String AssignedTo = "AssignedTo";
        public static final String AttrOrder = "AttrOrder";
        public static final String Attribute1 = "Attribute1";
        public static final String AttributeFamily = "AttributeFamily";
        public static final String AttributeType = "AttributeType";
        public static final String Attribute_ID = "Attribute_ID";
        public static final String BOMFileName = "BOMFileName";
        public static final String BOMNotRequired = "BOMNotRequired";
        public static final String BOM_CHECKLIST_EXECUTION_TABLE = "PI_BOM_ChecklistExecutionDetails";
        public static final String BOM_ID = "BOMID";
        public static final String BOM_MASTER_TABLE = "PI_BOM_BPM_MasterDetails";
        public static final String BPM_ACTIVITIES_ID = "BPMActivitiesId";
        public static final String BPM_DEF_ID = "BpmDefId";
        public static final String BPM_EXECUTIONID = "BPMExecutionID";
        public static final String BaseCheckListId = "BaseChecklistId";
        public static final String BookingQty = "BookingQty";
        public static final String CANCEL_ACTIVITY_CREATE = "CancelActivityCreate";
        public static final String CCEmailID = "CCEmailID";
        public static final String CHECKLIST_ID = "ChecklistId";
        public static final String CHECKLIST_NAME = "ChecklistName";
        public static final String CHECKLIST_TABLE = "PI_Checklist";
        public static final String COMMENTS_TABLE = "PI_Comments";
        public static final String CONFIGURATION_TABLE = "PI_ChecklistConfiguration";
        public static final String CREATEDUSER = "CreatedUser";
        public static final String CREATEDUSERID = "CreatedUserId";



        /**
         * String is not a SQLite type keyword, so FormulaValues gets NUMERIC affinity, as
         * ColorCode does in PI_ChecklistConfiguration. Text that parses as a number is converted
         * on insert: "12.50" comes back as 12.5 and "007" as 7.
         */
        public static final String CREATE_FORMULA_HEADER_TABLE = "CREATE TABLE PI_FormulaHeaderTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, ChecklistId INTEGER, formulaHeaderId INTEGER, formulaConfigId INTEGER, expressionValue TEXT, FormulaValues String, expressionTypes TEXT);";

        /**
         * AUTOINCREMENT keeps _id values from being reused after deletes by tracking the highest
         * value in sqlite_sequence. This holds for every CREATE statement here.
         */
        public static final String CREATE_EXECUTION_FORMULA_TABLE = "CREATE TABLE PI_ExecutionformulaTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, formulaResultHeader INTEGER, ScheduleID BIGINT, formulaConfigID INTEGER, ChecklistConfigID BIGINT, FormulaValues TEXT, TempFormulaValues TEXT, formulaAnsConfigId TEXT, RepeatOrder INTEGER, RepeatLevelOrder INTEGER, RepeatLevelId TEXT);";

        public static final String CREATE_ENTERPRISE_TABLE = "CREATE TABLE PI_Enterprise (_id INTEGER PRIMARY KEY AUTOINCREMENT, EnterpriseId INTEGER, EnterpriseDesc TEXT);";

        /**
         * BIGINT gets INTEGER affinity, the same as INTEGER, so isShowAlternateText behaves
         * identically here and in PI_ChecklistConfiguration.
         */
        public static final String CREATE_CHECKLIST_TABLE = "CREATE TABLE PI_Checklist (_id INTEGER PRIMARY KEY AUTOINCREMENT, ProductId BIGINT, ProductName TEXT, ChecklistId INTEGER, ChecklistName TEXT, BpmDefId INTEGER, ActivityChecklistId TEXT, CreatorName TEXT, isShowAlternateText BIGINT, AdditionalSignature TEXT);";

        /**
         * IsMandatory, CreatedUserID and ModifiedUserId are TEXT here, unlike the INTEGER flags
         * and IDs in other tables. With TEXT affinity, IsMandatory = 1 compares against the text
         * '1', so only that exact text matches.
         */
        public static final String CREATE_GET_ADDITIONAL_SIGNATURE_TABLE = "CREATE TABLE PI_GetAdditionalSignature (_id INTEGER PRIMARY KEY AUTOINCREMENT, ChecklistId INTEGER, InspectionId TEXT, Id INTEGER, Description TEXT, DisplayText TEXT,Code TEXT, IsMandatory TEXT, CreatedUserID TEXT, CreationDate TEXT, ModifiedUserId TEXT, ModifiedDate TEXT, ImageBase64String TEXT);";

        // Uses _id as the autoincrement key instead of ChecklistConfigID
        public static final String CREATE_CONFIGURATION_TABLE = "CREATE TABLE PI_ChecklistConfiguration (_id INTEGER PRIMARY KEY AUTOINCREMENT, ChecklistID INTEGER, ChecklistConfigID BIGINT, Type TEXT, Description TEXT, DefaultDescription TEXT, ParentID BIGINT, MultipleAnswers INTEGER, IsFreeText INTEGER, IsMandatory INTEGER, IsCritical INTEGER, IsForceAttachment INTEGER, TaskType TEXT, IsForceComments INTEGER, IsForceTask INTEGER, IsTerminate INTEGER, AlertText TEXT, AlertText_URL TEXT, MinValue DOUBLE, MaxValue DOUBLE, Interval DOUBLE, ScaleValue DOUBLE, ScaleColourCode TEXT, PreAttachedImage TEXT, PreAttachedImageName TEXT, FreeTextType TEXT, FreeTextList TEXT, SortOrder BIGINT, UniqueCode INTEGER, MoveTo INTEGER,ColorCode String, IsRepeatQuestion INTEGER, isShowAlternateText INTEGER, IsCopyRepeatResponse INTEGER, AlternateText TEXT, RepeatLevelTranslation TEXT, isRepeatLevel INTEGER, IsExeCopyResponse INTEGER, IsHiddenQuestion INTEGER, InternalTableId INTEGER, IsDynamicResponse INTEGER, FormulaHeaderId INTEGER,CompareValueFrom DOUBLE, CompareValueTo DOUBLE, FormulaExpressions TEXT, FormulaOutputType TEXT, FormulaPositive INTEGER, FormulaNegative INTEGER, ID_DefaultAnswer INTEGER, AllowVideoAttachment INTEGER);";

        // Checklist Execution Details Table
        public static final String CREATE_EXECUTION_DETAILS_TABLE = "CREATE TABLE PI_ChecklistExecutionDetails (_id INTEGER PRIMARY KEY AUTOINCREMENT, ScheduleID BIGINT, ExecutionId BIGINT, LocalId TEXT, ExecutionDetailsID BIGINT, ParentID BIGINT, AnswerId BIGINT, Observation TEXT, ScaleValue DOUBLE, IsDeleted INTEGER, HasImages INTEGER, HasBOM INTEGER, IsChanged INTEGER, AnswerDesc TEXT, IsDisagreeResponse INTEGER,TaskCount INTEGER, ShowAttachment INTEGER, IsRepeatQuestion INTEGER, IsSlider INTEGER, RepeatOrder INTEGER, RepeatQuestionId TEXT, FreeText TEXT, AlternateText TEXT, isAlternateTextChanged BIGINT, IsObservationChanged INTEGER, Latitude TEXT, Longitude TEXT, RepeatLevelId TEXT, RepeatLevelOrder INTEGER, IsExeCopyResponse INTEGER, FormulaResultHeader INTEGER, FormulaResultValue TEXT);";

        // Checklist Execution Images Table; IsSync is updated from the response result
        public static final String CREATE_EXECUTION_IMAGES_TABLE = "CREATE TABLE PI_ChecklistExecutionImages (_id INTEGER PRIMARY KEY AUTOINCREMENT, ScheduleID BIGINT, ID_PI_ChecklistExecutionDetails BIGINT, ImageName TEXT, ImageBase64String TEXT, IsSync INTEGER, IsDeleted INTEGER, LocalId TEXT, IsResponseImage INTEGER, Latitude TEXT, Longitude TEXT, VideoPath TEXT);";

        // Comments Table
        public static final String CREATE_COMMENTS_TABLE = "CREATE TABLE PI_Comments (_id INTEGER PRIMARY KEY AUTOINCREMENT, ActivityName TEXT, EmployeeName TEXT, EmployeeId INTEGER, Observation TEXT, ModifiedDate DATETIME, ProjectId BIGINT);";

        public static final String CREATE_ACCESS_LEVEL_TABLE = "CREATE TABLE PI_AccessLevelTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, IdShlokUI INTEGER, IsActive INTEGER, UIName TEXT, PermissionAdd INTEGER, PermissionDelete INTEGER, PermissionEdit INTEGER, PermissionView INTEGER, DisplayName TEXT);";


        public static final String CREATE_ATTRIBUTES_TABLE = "CREATE TABLE ATTRIBUTES (_id INTEGER PRIMARY KEY AUTOINCREMENT, AttributeFamily INTEGER, ControlName TEXT, AttributeType TEXT, ColumnType TEXT, DataType INTEGER, DisplayText TEXT, Attribute_ID INTEGER, ParentID INTEGER, InternalTable_ID INTEGER, LookUp_ID INTEGER, IsMandatory INTEGER, MaxLength INTEGER, AttrOrder INTEGER);";

        /**
         * There is no UNIQUE constraint, so the same AttributeFamily, ReferenceId and CustomKey
         * can appear in several rows. Any one-value-per-key rule has to be kept by whoever
         * inserts.
         */
        public static final String CREATE_CUSTOM_TABLE = "CREATE TABLE CUSTOM_TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT, AttributeFamily INTEGER, ReferenceId INTEGER, CustomKey TEXT, CustomValue TEXT);";

        /**
         * ChecklistId is TEXT here but INTEGER in PI_Checklist. When the two are compared, SQLite
         * applies numeric affinity to the text side, so the stored text "12" equals 12.
         */
        public static final String CREATE_ACTIVITIES_DETAILS_TABLE = "CREATE TABLE PI_ActivityDetails (_id INTEGER PRIMARY KEY AUTOINCREMENT, ActivityId INTEGER, BpmDefId INTEGER, ActivityName TEXT, ActivityType TEXT, DurationType TEXT, DurationInterval INTEGER, ChecklistId TEXT, PHASE_TYPE TEXT);";

        public static final String CREATE_FILTER_TABLE = "CREATE TABLE PI_FilterData (_id INTEGER PRIMARY KEY AUTOINCREMENT, ProductId BIGINT, ScreenCode TEXT, FilterName TEXT, FilterValue TEXT);";

        /**
         * LONG contains no INT, so ID_PI_BPMActivitiesExecution and RecordCount get NUMERIC
         * affinity rather than INTEGER. Whole numbers are still stored as integers, but numeric
         * text is converted as well. Price, Length and the other measures are TEXT and are kept
         * exactly as given.
         */
        public static final String CREATE_BOM_MASTER_TABLE = "CREATE TABLE PI_BOM_BPM_MasterDetails (_id INTEGER PRIMARY KEY AUTOINCREMENT, BOMID INTEGER, ID_PI_BPMActivitiesExecution LONG, UNSPSCCode TEXT, ShortDescription TEXT, Price TEXT, ComponentDescription TEXT, Section TEXT, Length TEXT, Usage TEXT, IsImportData INTEGER, IsOffline INTEGER, RecordCount LONG, CreationDate TEXT);";

        /**
         * LocalScheduleID, IsDeleted and the ID_ columns declared LONG have NUMERIC affinity,
         * while ScheduleID BIGINT has INTEGER affinity. Both store whole numbers the same way.
         */
        public static final String CREATE_BOM_CHECKLIST_EXECUTION_TABLE = "CREATE TABLE PI_BOM_ChecklistExecutionDetails (_id INTEGER PRIMARY KEY AUTOINCREMENT, BOMID INTEGER, LocalScheduleID LONG, IsDeleted LONG, ScheduleID BIGINT, LocalId TEXT, IsOfflineModified INTEGER, ID_PI_CheckListExecutionDetails LONG, ID_PI_BPMActivitiesExecutionBOM LONG, ID_PI_BPMActivitiesExecution LONG, UNSPSCCode TEXT, ShortDescription TEXT, Price TEXT, ComponentDescription TEXT, Section TEXT, Length TEXT, Usage TEXT, BookingQty TEXT);";

		/**
		 * Android's CursorAdapter and related list adapters require a column named "_id", so this
		 * name should not change.
		 */
		public static final String UID = "_id";

		/**
		 * Inspection_ID ("InspectionId") and REINSPECTION_REQUIRED ("ReInspectionRequired") keep
		 * the exact casing that queries and cursor lookups use.
		 */
		public static final String Inspection_ID = "InspectionId";
		public static final String PROJECT_OBJECT_ID = "ProjectObjectId";
		public static final String LOOKUP_ID = "LookupId";
		public static final String LookUp_ID = "LookUp_ID";
		public static final String LookUpTypeId = "LookUpTypeId";
		public static final String LOOKUP_TABLE = "LookupTable";
		public static final String PROJECTID = "ProjectId";
		public static final String Value = "Value";
		public static final String ObjectID = "ObjectID";
		public static final String InternalTable_ID = "InternalTable_ID";
		public static final String QUESTIONID = "QuestionId";
		public static final String Label1 = "Label1";
		public static final String Label2 = "Label2";
		public static final String Label3 = "Label3";
		public static final String Label4 = "Label4";
		public static final String Label5 = "Label5";
		public static final String Label6 = "Label6";
		public static final String Label7 = "Label7";
		public static final String Label8 = "Label8";
		public static final String Label1_SI = "Label1SI";
		public static final String Label2_SI = "Label2SI";
		public static final String UniqueCode = "UniqueCode";
		public static final String RoleId = "RoleId";
		public static final String RoleName = "RoleName";
		public static final String ShowAttachment = "ShowAttachment";
		public static final String ShowResult = "ShowResult";
		public static final String ShowRecomendation = "ShowRecomendation";
		public static final String Section = "Section";
		public static final String Signature = "Signature";
		public static final String InternalUserID = "InternalUserID";
        public static final String ReferenceId = "ReferenceId";
		public static final String ScheduleID = "ScheduleID";
		public static final String PermissionView = "PermissionView";
		public static final String PermissionAdd = "PermissionAdd";
		public static final String PermissionEdit = "PermissionEdit";
		public static final String PermissionDelete = "PermissionDelete";
		public static final String Status = "Status";
		public static final String SubDescription = "SubDescription";
		public static final String MultipleAnswers = "MultipleAnswers";
		public static final String STARTDATE = "StartDate";
		public static final String PHASE_TYPE = "PHASE_TYPE";
		/**
		 * PHASE_TYPE and PHASETYPE hold the same string, so both refer to one column.
		 */
		public static final String PHASETYPE = "PHASE_TYPE";
		/**
		 * SQLite treats identifiers as case-insensitive, so ProductID here and PRODUCT_ID
		 * ("ProductId") name the same column. LOOKUP_ID ("LookupId") and LookUp_ID ("LookUp_ID")
		 * differ by the underscore and are two columns.
		 */
		public static final String ProductID = "ProductID";
        public static final String UserGroupId = "UserGroupId";
		public static final String Severity = "Severity";
        public static final String ModifiedUserId = "ModifiedUserId";
		public static final String ShowInspectionSummary = "ShowInspectionSummary";
		public static final String ShowInspectionDetails = "ShowInspectionDetails";
		public static final String ShowTimeSummary = "ShowTimeSummary";
		public static final String IsTaskRequired = "IsTaskRequired";
		public static final String REFRESH_TABLES = "PI_RefreshTables";
		public static final String RefreshValue = "RefreshValue";
		public static final String RecordCount = "RecordCount";
		public static final String TableName = "TableName";
		public static final String TableCode = "TableCode";
		// ObjectContacts
		public static final String OBJECT_CONTACTS = "PI_ObjectContacts";
		/**
		 * The column is "TelephoneNumber". Telephone below is a separate column named "Telephone".
		 */
		public static final String TelephoneNo = "TelephoneNumber";
		// Task Table
		public static final String TASK_TABLE = "PI_Task";
		public static final String TaskID = "TaskID";
		public static final String TaskTitle = "TaskTitle";
		public static final String TaskReferenceNumber="TaskReferenceNumber";
		public static final String TaskDetailsID = "TaskDetailsID";
		public static final String TaskType = "TaskType";
		public static final String Priority = "Priority";
		public static final String StatusType = "StatusType";
		public static final String StatusID = "StatusID";
		public static final String StatusDescription_SI = "StatusDescriptionSI";
		public static final String StatusId_SI = "StatusIdSI";

		public static final String Locked = "Locked";
		// Task Details Table
		public static final String TASK_DETAILS_TABLE = "PI_TaskDetails";
		public static final String Observation = "Observation";
		public static final String LOCAL_PROJECTID = "LocalProjectId";
		public static final String MODIFIED_DATE = "ModifiedDate";
		/**
		 * The column is named "CreatedUser", not "TaskCreatedUser".
		 */
		public static final String TaskCreatedUser = "CreatedUser";

		public static final String LocalTaskId = "LocalTaskId";
		/**
		 * Only the string value reaches SQL, not the constant name. LocalDetailsID is the column
		 * "LocalId", while LocalDetasilsID is the column "LocalDetailsID".
		 */
		public static final String LocalDetailsID = "LocalId";
		public static final String LocalDetasilsID = "LocalDetailsID";
		public static final String IsImportData = "IsImportData";
		public static final String ParentTaskId = "ParentTaskId";
		public static final String ParentID = "ParentID";
		public static final String ParentWBSName = "ParentWbsName";

		public static final String TaskTypes = "TaskTypes";
		/**
		 * The column strings are spelled "TaskLable1" to "TaskLable5". Changing them would stop
		 * matching columns already stored in existing databases.
		 */
		public static final String TaskLabel1 = "TaskLable1";
		public static final String TaskLabel2 = "TaskLable2";
		public static final String TaskLabel3 = "TaskLable3";
		public static final String TaskLabel4 = "TaskLable4";
		public static final String TaskLabel5 = "TaskLable5";
		public static final String TaskWorkFlowId = "TaskWorkFlowId";
		public static final String TaskWorkFlowDetailsId = "TaskWorkFlowDetailsId";
		public static final String WbsSelectedParentString = "wbsSelectedParentString";
		/**
		 * WbsSelectedString and WBS_SELECTED_STRING hold the same value, as do
		 * WbsSelectedParentString and WBS_SELECTED_PARENT_STRING. The lowercase first letter is
		 * part of the column name.
		 */
		public static final String WbsSelectedString = "wbsSelectedString";

		public static final String Local_ScheduleID = "LocalScheduleID";
		public static final String IsSiteWalk = "IsSiteWalk";
		public static final String IsCloneInspection = "IsCloneInspection";

		/**
		 * The column string starts with a lowercase "is" ("isRepeatLevel"), unlike most flag
		 * columns here.
		 */
		public static final String IsRepeatLevel = "isRepeatLevel";
		public static final String RepeatLevelId = "RepeatLevelId";
		public static final String IsAllUser = "IsAllUser";
		public static final String REINSPECTION_REQUIRED = "ReInspectionRequired";
		public static final String IsInspectionInitiator = "IsInspectionInitiator";
		public static final String IsSignNotRequire = "IsSignNotRequired";
		public static final String IsParentClone = "IsParentClone";


		// PI_TaskImages Table
		public static final String TASK_IMAGES_TABLE = "PI_TaskImages";
		public static final String IsSync = "IsSync";
		public static final String ParentTaskLocalId = "ParentTaskLocalId";
		public static final String ParentTaskOnlineId = "ParentTaskOnlineId";
		public static final String ImagePath = "ImagePath";

		// TRANSACTION_HISTORY
		public static final String TRANSACTION_HISTORY = "PI_TransactionHistory";
		public static final String SCREEN_CODE = "ScreenCode";
		public static final String ObjectType = "ObjectType";
		public static final String MessageBody = "MessageBody";

		// PI_TransactionHistoryImages
		public static final String TRANSACTION_HISTORY_IMAGES = "PI_TransactionHistoryImages";

		// PI_UserGroupUser
		public static final String USER_GROUP_USERS_TABLE = "PI_UserGroupUser";

		// PI_UserGroupId
		public static final String USER_GROUP_ID = "PI_UserGroupId";
		public static final String Type = "Type";

		// PI_ObjectMappingTable
		public static final String OBJECT_MAPPING_TABLE = "PI_ObjectMappingTable";
		public static final String ObjectTypeIds = "ObjectTypeIds";

		// TASK_NOTIFICATION_TABLE
		public static final String TASK_NOTIFICATION_TABLE = "PI_TaskNotifications";
		public static final String TaskData = "TaskData";
		public static final String VIDEO_PATH = "VideoPath";

		// WORKFLOW_ACTIVITIES_TABLE
		public static final String WORKFLOW_ACTIVITIES_TABLE = "PI_WorkflowActivities";

		public static final String Usage = "Usage";
		public static final String UIName = "UIName";
		public static final String Length = "Length";
		public static final String Interval = "Interval";

		public static final String RepeatLevelOrder = "RepeatLevelOrder";
		public static final String RepeatLevel_Translation = "RepeatLevelTranslation";
		public static final String UpdatedDate = "UpdatedDate";
		public static final String IsActive = "IsActive";

		public static final String WBS_SELECTED_STRING = "wbsSelectedString";
		public static final String WBS_SELECTED_PARENT_STRING = "wbsSelectedParentString";

		public static final String REPEAT_ORDER = "RepeatOrder";
		public static final String Layout = "Layout";
		public static final String SortOrder = "SortOrder";
		public static final String LOCAL_EXECUTIONID = "LocalExecutionID";

		public static final String NotificationMessage = "NotificationMessage";

		public static final String OutputLayout = "OutputLayout";
		public static final String LayoutBase64string = "LayoutBase64string";
		public static final String LayoutNotRequired = "LayoutNotRequired";
		public static final String IsEnableMultipleAccess = "IsEnableMultipleAccess";
		public static final String IsForceComments = "IsForceComments";
		public static final String IsReInspection = "IsReInspection";
		public static final String IsShowActivityComments = "IsShowActivityComments";
		public static final String IsOffline = "IsOffline";
		public static final String IsOfflineModified = "IsOfflineModified";
		public static final String IsCommentMandatory = "IsCommentMandatory";
		public static final String IsHoldInspection = "IsHoldInspection";
		public static final String IsChanged = "IsChanged";
		public static final String ObjectName = "ObjectName";

		public static final String IsSMSSync = "IsSMSSync";
		public static final String IsMailSync = "IsMailSync";

		public static final String ImageName = "ImageName";
		public static final String ImageID = "ImageID";

		// PI_SubTaskListTable
		public static final String SUB_TASK_LIST_TABLE = "SubTaskListTable";
		public static final String IsEnable = "IsEnable";
		public static final String IsDefault = "IsDefault";

		public static final String IsAllowToViewSubTask = "IsAllowToViewSubTask";
		public static final String IsAllowToEditSubTask = "IsAllowToEditSubTask";
		public static final String IsAllowToAddSubTask = "IsAllowToAddSubTask";
		public static final String IsAllowToEdit = "IsAllowToEdit";
		public static final String IsAllowToEditHorizontalDeployment = "IsAllowToEditHorizontalDeployment";
		public static final String IsAllowToChangeResponse = "IsAllowToChangeResponse";
		public static final String IsAllowToChangeDueDate = "IsAllowToChangeDueDate";
		public static final String IsAllowToChangeUser = "IsAllowToChangeUser";

		public static final String IsMandatory = "IsMandatory";
		public static final String IsForceAttachment = "IsForceAttachment";
		public static final String IsForceTask = "IsForceTask";
		
		
		public static final String ParentObjectId = "ParentObjectId";
		public static final String ParentObjectTypeId = "ParentObjectTypeId";
		public static final String PRODUCT_NAME = "ProductName";
		public static final String ShortDescription = "ShortDescription";
		public static final String UNSPSCCode = "UNSPSCCode";
		
		
		public static final String RejectLevelDescription = "RejectLevelDescription";
		public static final String SendReportMail = "SendReportMail";
		
		// Object Table
		public static final String OBJECT_TABLE = "PI_Object";
		public static final String ObjectAddress = "ObjectAddress";
		public static final String Latitude = "Latitude";
		public static final String Longitude = "Longitude";
		public static final String Telephone = "Telephone";
		/**
		 * ObjectLatitude and Objectlongitude differ in the case of their second word. Cursor
		 * getColumnIndex lookups should use these constants rather than retyped names.
		 */
		public static final String Objectlongitude = "Objectlongitude";
		public static final String ObjectLatitude = "ObjectLatitude";
		public static final String PinRowNo = "PinRowNo";
		public static final String Price = "Price";
		
		
		public static final String PinColour = "PinColour";
		
		
		public static final String WORKFLOW_ACTIVITIES_EXECUTION_TABLE = "PI_WorkflowActivitiesExecution";
		
		public static final String isAlternateTextChanged = "isAlternateTextChanged";
		public static final String isShowAlternateText = "isShowAlternateText";
		public static final String TaskCount = "TaskCount";
		public static final String isMainContact = "isMainContact";
		public static final String isObjectContact = "isObjectContact";
		
		/**
		 * The column string is plural ("TempFormulaValues") even though the constant name is
		 * singular. The same applies to expressionType and "expressionTypes".
		 */
		public static final String TempFormulaValue = "TempFormulaValues";

		
		
		public static final String IsTerminate = "IsTerminate";
		public static final String IsHiddenQuestion = "IsHiddenQuestion";
		public static final String isAllowShareReport = "isAllowShareReport";
		public static final String IsObservationChanged = "IsObservationChanged";

		public static final String IsCopyRepeatResponse = "IsCopyRepeatResponse";
		public static final String IsExeCopyResponse = "IsExeCopyResponse";

		public static final String ImageUrl = "ImageUrl";
		public static final String IsBulk = "IsBulk";
		public static final String IsCritical = "IsCritical";
		/**
		 * The constant starts with "Is", but the column string starts with a lowercase "is"
		 * ("isDefaultWBSSelection").
		 */
		public static final String IsDefaultWBSSelection = "isDefaultWBSSelection";
		/**
		 * IsDelete and IsDeleted are two distinct columns.
		 */
		public static final String IsDelete = "IsDelete";
		public static final String IsDeleted = "IsDeleted";
		public static final String IsDisagreeResponse = "IsDisagreeResponse";
		public static final String IsDynamicResponse = "IsDynamicResponse";
		public static final String IsFreeText = "IsFreeText";
		/**
		 * The stored column is "LabelChanged", without the "Is" prefix the constant name carries.
		 */
		public static final String IsLabelChanged = "LabelChanged";
		public static final String IsShowContactUsers = "IsShowContactUsers";
		public static final String IsSlider = "IsSlider";
		public static final String IsSubInsp = "IsSubInsp";
		/**
		 * The constant is named Submit, but the column string is "IsSubInspSave".
		 */
		public static final String IsSubInspSubmit = "IsSubInspSave";
		public static final String MaxLength = "MaxLength";
		public static final String MaxValue = "MaxValue";
		public static final String Message = "Message";
		public static final String MinValue = "MinValue";
		public static final String MoveTo = "MoveTo";
		public static final String PARENT_SCHEDULEID = "ParentScheduleId";
		public static final String PHASE_ID = "PhaseId";
		public static final String PRODUCT_ID = "ProductId";
		public static final String PreAttachedImage = "PreAttachedImage";
		public static final String PreAttachedImageName = "PreAttachedImageName";
		public static final String QUESTION_DESCRIPTION = "QuestionDescription";
		public static final String REPEAT_QUESTION_ID = "RepeatQuestionId";
		public static final String SIGNATURE_DATA = "SignatureData";
		public static final String ScaleColorCode = "ScaleColourCode";
		public static final String ScaleValue = "ScaleValue";
		public static final String ScheduleCode = "ScheduleCode";
		public static final String SelectedWBSParentString = "SelectedWBSParentString";
		/**
		 * These strings differ from WbsSelectedString and WbsSelectedParentString only by letter
		 * case and word order ("SelectedWBS..." versus "wbsSelected..."), so they are separate
		 * columns.
		 */
		public static final String SelectedWBSString = "SelectedWBSString";
		public static final String StatusColorCode = "StatusColorCode";
		public static final String Subject = "Subject";
		public static final String Xaxis = "Xaxis";
		public static final String Yaxis = "Yaxis";
		public static final String expressionType = "expressionTypes";
		public static final String expressionValue = "expressionValue";

		
		/**
		 * SQLite gives BIGINT integer affinity, so ProductID stores 64-bit integers. AUTOINCREMENT
		 * keeps _id values from being reused after rows are deleted. This is an instance field, so
		 * building the statement requires a helper instance.
		 */
		public final String CREATE_OBJECT_MAPPING_TABLE = "CREATE TABLE " + OBJECT_MAPPING_TABLE + " (" + UID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + ProductID + " BIGINT, " + ObjectTypeIds + " TEXT);";
		/**
		 * IF EXISTS makes this statement safe to run whether or not the table has been created
		 * yet.
		 */
		public final String DROP_OBJECT_MAPPING_TABLE = "DROP TABLE IF EXISTS " +  OBJECT_MAPPING_TABLE;

		public InspectionDataBaseHelper(Context context) {
			// The file name fixes which database is opened, so renaming it starts from an empty
			// file. The fourth argument is stored as the schema version: it must be at least 1, a
			// higher value than the stored one makes SQLiteOpenHelper call onUpgrade, and a lower
			// one calls onDowngrade, which by default throws.
			super(context, "ProInspectorLite.db", null, R.style.AlertDialog_AppCompat_Light);
		}

        // Drops every local table and recreates the schema
        public void clearData(SQLiteDatabase _db) {
        	// The drops run outside a transaction, so each one commits on its own. If any
        	// statement throws SQLException, the remaining drops and onCreate are skipped, the
        	// database is left half cleared, and the caller sees no error.
        	try
        	{
				_db.execSQL("DROP TABLE IF EXISTS PI_Enterprise");
				_db.execSQL("DROP TABLE IF EXISTS " + REFRESH_TABLES);
				_db.execSQL("DROP TABLE IF EXISTS " + OBJECT_CONTACTS);
				_db.execSQL("DROP TABLE IF EXISTS PI_ChecklistConfiguration");
				_db.execSQL("DROP TABLE IF EXISTS PI_InspectionDetails");
                _db.execSQL("DROP TABLE IF EXISTS PI_ChecklistExecutionDetails");
                _db.execSQL("DROP TABLE IF EXISTS PI_ChecklistExecutionImages");
				_db.execSQL("DROP TABLE IF EXISTS " + LOOKUP_TABLE);
				_db.execSQL("DROP TABLE IF EXISTS " + TASK_TABLE);
				_db.execSQL("DROP TABLE IF EXISTS " + TASK_DETAILS_TABLE);
				_db.execSQL("DROP TABLE IF EXISTS " + TASK_IMAGES_TABLE);
				_db.execSQL("DROP TABLE IF EXISTS " + TASK_NOTIFICATION_TABLE);
				_db.execSQL("DROP TABLE IF EXISTS " + TRANSACTION_HISTORY);
				_db.execSQL("DROP TABLE IF EXISTS " + TRANSACTION_HISTORY_IMAGES);
				_db.execSQL("DROP TABLE IF EXISTS PI_Checklist");			
				_db.execSQL("DROP TABLE IF EXISTS PI_ActivityDetails");
				_db.execSQL("DROP TABLE IF EXISTS " + USER_GROUP_USERS_TABLE);
				_db.execSQL("DROP TABLE IF EXISTS " + OBJECT_TABLE);
				_db.execSQL("DROP TABLE IF EXISTS " + WORKFLOW_ACTIVITIES_TABLE);
				_db.execSQL("DROP TABLE IF EXISTS ATTRIBUTES");			
				_db.execSQL("DROP TABLE IF EXISTS " + WORKFLOW_ACTIVITIES_EXECUTION_TABLE);
				_db.execSQL("DROP TABLE IF EXISTS CUSTOM_TABLE");	
				_db.execSQL("DROP TABLE IF EXISTS PI_Comments");
				_db.execSQL("DROP TABLE IF EXISTS " + SUB_TASK_LIST_TABLE);
				_db.execSQL("DROP TABLE IF EXISTS PI_AccessLevelTable");
				_db.execSQL("DROP TABLE IF EXISTS PI_FormulaHeaderTable");
				_db.execSQL("DROP TABLE IF EXISTS PI_ExecutionformulaTable");
				_db.execSQL("DROP TABLE IF EXISTS " + OBJECT_MAPPING_TABLE);
				_db.execSQL("DROP TABLE IF EXISTS PI_FilterData");
				// OBJECT_MAPPING_TABLE is already dropped above. IF EXISTS makes this second drop
				// a no-op rather than an error.
				_db.execSQL("DROP TABLE IF EXISTS " + OBJECT_MAPPING_TABLE);
				_db.execSQL("DROP TABLE IF EXISTS PI_GetAdditionalSignature");
				_db.execSQL("DROP TABLE IF EXISTS PI_BOM_BPM_MasterDetails");
				_db.execSQL("DROP TABLE IF EXISTS PI_BOM_ChecklistExecutionDetails");
				
				// onCreate must run only after every drop has finished. CREATE TABLE statements
				// without IF NOT EXISTS, such as CREATE_OBJECT_MAPPING_TABLE, throw if their table
				// is still present.
				onCreate(_db);
			}
        	catch(SQLException se)
        	{
        	}
        }

        /**
         * SQLiteOpenHelper calls this once, when the database file does not exist yet. Editing
         * these statements changes only newly created files. An installed database keeps its old
         * tables until the version number rises and the upgrade path alters them.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // One try covers every statement, so a failing CREATE ends the sequence there and the
            // tables after it are not created. The error is only logged and onCreate returns
            // normally. SQLiteOpenHelper then commits its transaction and records the version, so
            // onCreate is not run again for that file.
            try {
                // AUTOINCREMENT makes SQLite keep each table's highest _id in sqlite_sequence, so
                // ids of deleted rows are not handed out again. With rows 1 to 5, deleting row 5
                // and inserting gives _id 6, not 5.
                db.execSQL("CREATE TABLE ATTRIBUTES (_id INTEGER PRIMARY KEY AUTOINCREMENT, AttributeFamily INTEGER, ControlName TEXT, AttributeType TEXT, ColumnType TEXT, DataType INTEGER, DisplayText TEXT, Attribute_ID INTEGER, ParentID INTEGER, InternalTable_ID INTEGER, LookUp_ID INTEGER, IsMandatory INTEGER, MaxLength INTEGER, AttrOrder INTEGER);");
                db.execSQL("CREATE TABLE PI_Enterprise (_id INTEGER PRIMARY KEY AUTOINCREMENT, EnterpriseId INTEGER, EnterpriseDesc TEXT);");
                // SQLite maps declared types by keyword. BIGINT gets INTEGER affinity, DOUBLE gets
                // REAL, and DATETIME and LONG match no keyword and get NUMERIC. Under INTEGER,
                // REAL and NUMERIC affinity, text that reads as a number is stored as a number, so
                // "42" is kept as 42.
                db.execSQL("CREATE TABLE PI_RefreshTables (_id INTEGER PRIMARY KEY AUTOINCREMENT, TableName TEXT, TableCode TEXT, ChecklistID INTEGER, LookUpTypeId INTEGER, UpdatedDate DATETIME, RefreshValue TEXT, RecordCount INTEGER);");
                db.execSQL("CREATE TABLE PI_ObjectContacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, Value INTEGER, ContactName TEXT, Telephone TEXT, EmailID TEXT, ContactRefId LONG, Type TEXT, isMainContact INTEGER, SendReportMail TEXT, isObjectContact INTEGER, RoleId LONG, RoleName TEXT);");

                // The pieces are joined with no separator, so each must end in a comma or a space.
                // "MoveTo INTEGER," + "ColorCode" parses only because of that trailing comma.
                // ColorCode is declared String, which matches no affinity keyword and so gets
                // NUMERIC affinity. "00FF00" stays text, but "000000" is stored as the integer 0.
                db.execSQL("CREATE TABLE PI_ChecklistConfiguration (_id INTEGER PRIMARY KEY AUTOINCREMENT, ChecklistID INTEGER, ChecklistConfigID BIGINT, Type TEXT, Description TEXT, DefaultDescription TEXT, ParentID BIGINT, MultipleAnswers INTEGER, IsFreeText INTEGER, IsMandatory INTEGER, IsCritical INTEGER, IsForceAttachment INTEGER, TaskType TEXT, IsForceComments INTEGER, IsForceTask INTEGER, IsTerminate INTEGER, AlertText TEXT, AlertText_URL TEXT, MinValue DOUBLE, MaxValue DOUBLE, Interval DOUBLE, ScaleValue DOUBLE, ScaleColourCode TEXT, PreAttachedImage TEXT, PreAttachedImageName TEXT, FreeTextType TEXT, FreeTextList TEXT, " +
                        "SortOrder BIGINT, UniqueCode INTEGER, MoveTo INTEGER," +
                        "ColorCode String, IsRepeatQuestion INTEGER, isShowAlternateText INTEGER, IsCopyRepeatResponse INTEGER, " +
                        "AlternateText TEXT, RepeatLevelTranslation TEXT, isRepeatLevel INTEGER, IsExeCopyResponse INTEGER, IsHiddenQuestion INTEGER, InternalTableId INTEGER, IsDynamicResponse INTEGER, FormulaHeaderId INTEGER," +
                        "CompareValueFrom DOUBLE, CompareValueTo DOUBLE, FormulaExpressions TEXT, FormulaOutputType TEXT, FormulaPositive INTEGER, FormulaNegative INTEGER, ID_DefaultAnswer INTEGER, AllowVideoAttachment INTEGER);");
                // The same joining rule applies here: every joint ends with a comma or a space.
                // isShowAlternateText is BIGINT in this table and INTEGER in
                // PI_ChecklistConfiguration. Both give INTEGER affinity, so the values store and
                // compare alike.
                db.execSQL("CREATE TABLE PI_InspectionDetails (_id INTEGER PRIMARY KEY AUTOINCREMENT, ScheduleID BIGINT, LocalScheduleID BIGINT, ExecutionId BIGINT, ProductID INTEGER, ChecklistID INTEGER, ScheduleCode TEXT, StatusID INTEGER, ObjectID INTEGER, Insp_Label1 TEXT, Insp_Label2 TEXT, Insp_Label3 TEXT, IsOfflineCreated INTEGER, Insp_Label4 TEXT, Insp_Label5 TEXT, Insp_Label6 TEXT, Insp_Label7 TEXT, Insp_Label8 TEXT, ActivityProgress TEXT, ActivityStatus TEXT, ActivityStatusID INTEGER, ParallelExecution INTEGER, Insp_Score TEXT, EntityId TEXT, Latitude TEXT, Longitude TEXT, Address TEXT, IsOffline INTEGER, IsOfflineModified INTEGER, IsForceDownload INTEGER, ActivityId BIGINT, ProjectId BIGINT, ProjectObjectId BIGINT, LocalProjectId BIGINT, BpmDefId BIGINT, BaseChecklistId INTEGER, IsMyTask INTEGER, IsSiteWalk INTEGER, ParentScheduleId BIGINT, Label1SI TEXT, Label2SI TEXT, StatusDescriptionSI TEXT, GroupCodeSI TEXT, GroupDescriptionSI TEXT, StatusIdSI INTEGER," +
                        "isShowAlternateText BIGINT, IsSubInsp INTEGER, StartDate TEXT, Locked INTEGER, CreatedUserID BIGINT, LabelChanged BIGINT, ImageUrl TEXT, ImageBitmap TEXT," +
                        " SelectedWBSParentString TEXT, SelectedWBSString TEXT, " +
                        "IsDelete INTEGER, IsEnableMultipleAccess INTEGER, IsSubInspSave INTEGER, IsBulk INTEGER, " +
                        "IsHoldInspection INTEGER, ParentWbsName TEXT, IsParentClone INTEGER, " +
                        "ShowTimeSummary INTEGER, ShowResult INTEGER, ShowInspectionSummary INTEGER, ShowRecomendation INTEGER, isAllowShareReport INTEGER, " +
                        "CheckListName TEXT, ObjectAddress TEXT, AssertNumber TEXT, StatusColorCode TEXT, " +
                        "ShowInspectionDetails INTEGER, Signature TEXT, Xaxis TEXT, Yaxis TEXT, PinColour TEXT, PinRowNo INTEGER, IsCloneInspection INTEGER, IsReInspection INTEGER, IsShowActivityComments INTEGER);");
                db.execSQL("CREATE TABLE PI_ChecklistExecutionDetails (_id INTEGER PRIMARY KEY AUTOINCREMENT, ScheduleID BIGINT, ExecutionId BIGINT, LocalId TEXT, ExecutionDetailsID BIGINT, ParentID BIGINT, AnswerId BIGINT, Observation TEXT, ScaleValue DOUBLE, IsDeleted INTEGER, HasImages INTEGER, HasBOM INTEGER, IsChanged INTEGER, AnswerDesc TEXT, IsDisagreeResponse INTEGER,TaskCount INTEGER, ShowAttachment INTEGER, IsRepeatQuestion INTEGER, IsSlider INTEGER, RepeatOrder INTEGER, RepeatQuestionId TEXT, FreeText TEXT, AlternateText TEXT, isAlternateTextChanged BIGINT, IsObservationChanged INTEGER, Latitude TEXT, Longitude TEXT, RepeatLevelId TEXT, RepeatLevelOrder INTEGER, IsExeCopyResponse INTEGER, FormulaResultHeader INTEGER, FormulaResultValue TEXT);");
                db.execSQL("CREATE TABLE PI_ChecklistExecutionImages (_id INTEGER PRIMARY KEY AUTOINCREMENT, ScheduleID BIGINT, ID_PI_ChecklistExecutionDetails BIGINT, ImageName TEXT, ImageBase64String TEXT, IsSync INTEGER, IsDeleted INTEGER, LocalId TEXT, IsResponseImage INTEGER, Latitude TEXT, Longitude TEXT, VideoPath TEXT);");
                db.execSQL("CREATE TABLE LookupTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, LookupId BIGINT, Value TEXT, Description TEXT, SubDescription TEXT, Type TEXT, ParentID INTEGER, IsDefault INTEGER, Attribute1 TEXT);");
                db.execSQL("CREATE TABLE PI_Task (_id INTEGER PRIMARY KEY AUTOINCREMENT, LocalId TEXT, ScheduleID INTEGER, ExecutionDetailsID BIGINT, TaskID INTEGER, TaskTitle TEXT, ScaleValue TEXT, DueDate DATETIME, InternalUserID INTEGER, ExternalUserID INTEGER, IsShowContactUsers INTEGER, Priority TEXT, Severity TEXT, Status TEXT, TaskType INTEGER, ClosedDate DATETIME, IsDeleted INTEGER, AssignedTo TEXT, NotificationMessage TEXT, IsChanged INTEGER, TaskData TEXT, IsAllowToEdit INTEGER, IsAllowToChangeDueDate INTEGER, IsAllowToChangeUser INTEGER, StatusType TEXT, ParentTaskOnlineId INTEGER, ParentTaskLocalId INTEGER, EntityId INTEGER, ProductID INTEGER, IsAllUser INTEGER, IsInspectionInitiator INTEGER, IsEnable INTEGER, IsAllowToAddSubTask INTEGER, IsAllowToEditSubTask INTEGER, IsAllowToViewSubTask INTEGER, IsAllowToEditHorizontalDeployment INTEGER, TaskWorkFlowId LONG, TaskWorkFlowDetailsId LONG, Latitude TEXT, Longitude TEXT, TaskReferenceNumber BIGINT, CreatedUser TEXT, TaskTypes TEXT);");
                db.execSQL("CREATE TABLE PI_TaskDetails (_id INTEGER PRIMARY KEY AUTOINCREMENT, TaskID INTEGER, Description TEXT, CreatedUser TEXT, CreatedUserID INTEGER, CreationDate DATETIME, IsChanged INTEGER, Latitude TEXT, Longitude TEXT);");
                db.execSQL("CREATE TABLE PI_TaskImages (_id INTEGER PRIMARY KEY AUTOINCREMENT, TaskID INTEGER, TaskDetailsID INTEGER, ImageName TEXT, ImageID TEXT, ImageBase64String TEXT, ImagePath TEXT, TaskReferenceNumber BIGINT);");
                db.execSQL("CREATE TABLE PI_TaskNotifications (_id INTEGER PRIMARY KEY AUTOINCREMENT, TaskID BIGINT, EmailID TEXT, CCEmailID TEXT, Subject TEXT, MessageBody TEXT, IsMailSync INTEGER, TelephoneNumber TEXT, Message TEXT, IsSMSSync INTEGER);");
                db.execSQL("CREATE TABLE PI_TransactionHistory (_id INTEGER PRIMARY KEY AUTOINCREMENT, ActionType TEXT, CreatedUser TEXT, CreatedUserId INTEGER, CreationDate TEXT, AnswerId INTEGER, QuestionId INTEGER, ExecutionId INTEGER, ExecutionDetailsID INTEGER, ProjectId INTEGER, Observation TEXT, QuestionDescription TEXT, AnswerDescription TEXT, ServiceTableId BIGINT);");
                db.execSQL("CREATE TABLE PI_TransactionHistoryImages (_id INTEGER PRIMARY KEY AUTOINCREMENT, AnswerId INTEGER, QuestionId INTEGER, ExecutionId INTEGER, ExecutionDetailsID INTEGER, ImageBase64String TEXT, FileType TEXT, ServiceTableId BIGINT, ProjectId BIGINT);");
                db.execSQL("CREATE TABLE PI_Checklist (_id INTEGER PRIMARY KEY AUTOINCREMENT, ProductId BIGINT, ProductName TEXT, ChecklistId INTEGER, ChecklistName TEXT, BpmDefId INTEGER, ActivityChecklistId TEXT, CreatorName TEXT, isShowAlternateText BIGINT, AdditionalSignature TEXT);");
                db.execSQL("CREATE TABLE PI_ActivityDetails (_id INTEGER PRIMARY KEY AUTOINCREMENT, ActivityId INTEGER, BpmDefId INTEGER, ActivityName TEXT, ActivityType TEXT, DurationType TEXT, DurationInterval INTEGER, ChecklistId TEXT, PHASE_TYPE TEXT);");
                db.execSQL("CREATE TABLE PI_UserGroupUser (_id INTEGER PRIMARY KEY AUTOINCREMENT, UserGroupId TEXT, Description TEXT, EmployeeId LONG, EmployeeName TEXT, EntityId TEXT, ProductID TEXT);");
                db.execSQL("CREATE TABLE PI_Object (_id INTEGER PRIMARY KEY AUTOINCREMENT, ObjectID TEXT, ObjectName TEXT, ObjectLatitude TEXT, Objectlongitude TEXT, ObjectType INTEGER, EntityId BIGINT, EntityName TEXT, ParentObjectId BIGINT, ParentObjectTypeId INTEGER, Label1 TEXT, Label2 TEXT, Label3 TEXT, Label4 TEXT);");
                db.execSQL("CREATE TABLE PI_WorkflowActivities (_id INTEGER PRIMARY KEY AUTOINCREMENT, BpmDefId BIGINT, BPMActivitiesId BIGINT, ActivityName TEXT, DurationType TEXT, DurationInterval INTEGER, ParentID BIGINT, PhaseId BIGINT, ActivityType TEXT, ChecklistId INTEGER, PI_UserGroupId TEXT, SortOrder INTEGER, AllowParallel INTEGER, BaseChecklistId INTEGER, ReInspectionRequired INTEGER, isShowAlternateText BIGINT, IsAllowClone INTEGER, IsAllowMultipleUsers INTEGER, AcceptLevelDescription TEXT, RejectLevelDescription TEXT, IsTaskRequired INTEGER, IsSignNotRequired INTEGER, IsCommentMandatory INTEGER, isDefaultWBSSelection INTEGER, PHASE_TYPE TEXT);");
                db.execSQL("CREATE TABLE PI_WorkflowActivitiesExecution (_id INTEGER PRIMARY KEY AUTOINCREMENT, LocalExecutionID TEXT, LocalScheduleID BIGINT, BPMExecutionID BIGINT, ProjectId BIGINT, ScheduleID BIGINT, ExecutionId BIGINT, ObjectID BIGINT, ChecklistId INTEGER, StartDate TEXT, IsEnable INTEGER, PHASE_TYPE TEXT, Active INTEGER, ActivityId INTEGER, ActivityType TEXT, ActivityStatusID INTEGER , ActivityStatus TEXT, ActivityStatusDesc TEXT, ActivityStatusCode TEXT, AllocatedTo INTEGER, ReInspectionRequired INTEGER ,Label1 TEXT, Label2 TEXT, Label3 TEXT, Label4 TEXT, Label5 TEXT, Label6 TEXT, Label7 TEXT, Label8 TEXT, InitiatorDetails TEXT, LocalProjectId BIGINT, Observation TEXT, SortOrder INTEGER, CreatedUserID INTEGER, CreationDate DATETIME, SignatureData TEXT, AcceptReject_code TEXT, BpmDefId INTEGER, PhaseId INTEGER, IsCancelEnable INTEGER, IsAllowClone INTEGER, CancelActivityCreate INTEGER, IsReviewAll INTEGER, isShowAlternateText BIGINT, EmpIds TEXT, Locked INTEGER, IsAllowToChangeResponse INTEGER, IsOffline INTEGER, IsOfflineModified INTEGER, IsForceDownload INTEGER, AcceptLevelDescription TEXT, RejectLevelDescription TEXT, IsTaskRequired INTEGER, IsSignNotRequired INTEGER, IsCommentMandatory INTEGER, isDefaultWBSSelection INTEGER, LayoutBase64string TEXT, BOMNotRequired INTEGER, LayoutNotRequired INTEGER, BOMFileName TEXT, Layout TEXT, OutputLayout TEXT);");
                db.execSQL("CREATE TABLE CUSTOM_TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT, AttributeFamily INTEGER, ReferenceId INTEGER, CustomKey TEXT, CustomValue TEXT);");
                db.execSQL("CREATE TABLE PI_Comments (_id INTEGER PRIMARY KEY AUTOINCREMENT, ActivityName TEXT, EmployeeName TEXT, EmployeeId INTEGER, Observation TEXT, ModifiedDate DATETIME, ProjectId BIGINT);");
                db.execSQL("CREATE TABLE SubTaskListTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, TaskID INTEGER, LocalTaskId INTEGER, ParentTaskOnlineId INTEGER, ParentTaskLocalId INTEGER, EntityId INTEGER, ProductID INTEGER, IsOfflineCreated INTEGER, IsForceDownload INTEGER, IsChanged INTEGER, ScheduleID INTEGER, ExecutionDetailsID INTEGER, Status TEXT, ColorCode TEXT, StatusType TEXT, TaskLable1 TEXT, TaskLable2 TEXT, TaskLable3 TEXT, TaskLable4 TEXT, TaskLable5 TEXT, LocalDetailsID TEXT);");
                db.execSQL("CREATE TABLE PI_AccessLevelTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, IdShlokUI INTEGER, IsActive INTEGER, UIName TEXT, PermissionAdd INTEGER, PermissionDelete INTEGER, PermissionEdit INTEGER, PermissionView INTEGER, DisplayName TEXT);");
                // FormulaValues is declared String here, giving NUMERIC affinity, but TEXT in
                // PI_ExecutionformulaTable. The same value can therefore differ by table: "5"
                // becomes the number 5 here and stays the text "5" there.
                db.execSQL("CREATE TABLE PI_FormulaHeaderTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, ChecklistId INTEGER, formulaHeaderId INTEGER, formulaConfigId INTEGER, expressionValue TEXT, FormulaValues String, expressionTypes TEXT);");
                db.execSQL("CREATE TABLE PI_ExecutionformulaTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, formulaResultHeader INTEGER, ScheduleID BIGINT, formulaConfigID INTEGER, ChecklistConfigID BIGINT, FormulaValues TEXT, TempFormulaValues TEXT, formulaAnsConfigId TEXT, RepeatOrder INTEGER, RepeatLevelOrder INTEGER, RepeatLevelId TEXT);");
                db.execSQL("CREATE TABLE PI_ObjectMappingTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, ProductID BIGINT, ObjectTypeIds TEXT);");
                db.execSQL("CREATE TABLE PI_FilterData (_id INTEGER PRIMARY KEY AUTOINCREMENT, ProductId BIGINT, ScreenCode TEXT, FilterName TEXT, FilterValue TEXT);");
                db.execSQL("CREATE TABLE PI_GetAdditionalSignature (_id INTEGER PRIMARY KEY AUTOINCREMENT, ChecklistId INTEGER, InspectionId TEXT, Id INTEGER, Description TEXT, DisplayText TEXT,Code TEXT, IsMandatory TEXT, CreatedUserID TEXT, CreationDate TEXT, ModifiedUserId TEXT, ModifiedDate TEXT, ImageBase64String TEXT);");
                db.execSQL("CREATE TABLE PI_BOM_BPM_MasterDetails (_id INTEGER PRIMARY KEY AUTOINCREMENT, BOMID INTEGER, ID_PI_BPMActivitiesExecution LONG, UNSPSCCode TEXT, ShortDescription TEXT, Price TEXT, ComponentDescription TEXT, Section TEXT, Length TEXT, Usage TEXT, IsImportData INTEGER, IsOffline INTEGER, RecordCount LONG, CreationDate TEXT);");
                db.execSQL("CREATE TABLE PI_BOM_ChecklistExecutionDetails (_id INTEGER PRIMARY KEY AUTOINCREMENT, BOMID INTEGER, LocalScheduleID LONG, IsDeleted LONG, ScheduleID BIGINT, LocalId TEXT, IsOfflineModified INTEGER, ID_PI_CheckListExecutionDetails LONG, ID_PI_BPMActivitiesExecutionBOM LONG, ID_PI_BPMActivitiesExecution LONG, UNSPSCCode TEXT, ShortDescription TEXT, Price TEXT, ComponentDescription TEXT, Section TEXT, Length TEXT, Usage TEXT, BookingQty TEXT);");
            } catch (SQLException e) {
                // The exception stops here and is not rethrown. Callers opening the database get
                // no sign that some tables may be missing.
                Log.e("DB Error", e.toString());
            }
        }

        /**
         * This only delegates to the SQLiteOpenHelper default. That default throws SQLiteException
         * when the stored version is higher than the requested one, so opening with an older
         * version fails and no tables are dropped or rewritten.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            super.onDowngrade(db, oldVersion, newVersion);
        }

        /**
         * Adds every column and table in one pass; SQLiteOpenHelper runs onUpgrade inside a
         * transaction, so if any statement throws, all of them roll back and the stored version
         * stays at oldVersion.
         */
        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
                              final int newVersion) {
            // The whole block runs for any rise in version, whatever oldVersion was. SQLite
            // rejects ADD COLUMN for a name that already exists and CREATE TABLE for a table that
            // already exists, and execSQL then throws.
            if (newVersion > oldVersion) {
                // With DEFAULT 0, rows already in the table read 0 for these flags instead of
                // NULL, so they count as false without a backfill.
                db.execSQL("ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN BOMNotRequired INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN LayoutNotRequired INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN BOMFileName TEXT");
                db.execSQL("ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN Layout TEXT");
                db.execSQL("ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN OutputLayout TEXT");
                db.execSQL("ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN LayoutBase64string TEXT");

                // Columns added with no DEFAULT read NULL on every row that existed before the
                // upgrade.
                db.execSQL("ALTER TABLE PI_InspectionDetails ADD COLUMN ObjectAddress TEXT");
                db.execSQL("ALTER TABLE PI_InspectionDetails ADD COLUMN CheckListName TEXT");
                db.execSQL("ALTER TABLE PI_InspectionDetails ADD COLUMN ShowInspectionDetails INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PI_InspectionDetails ADD COLUMN Xaxis TEXT");
                db.execSQL("ALTER TABLE PI_InspectionDetails ADD COLUMN Yaxis TEXT");

                db.execSQL("ALTER TABLE PI_InspectionDetails ADD COLUMN PinColour TEXT");
                db.execSQL("ALTER TABLE PI_InspectionDetails ADD COLUMN PinRowNo INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PI_InspectionDetails ADD COLUMN Label2SI TEXT");


                db.execSQL("ALTER TABLE PI_InspectionDetails ADD COLUMN IsCloneInspection INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PI_InspectionDetails ADD COLUMN IsReInspection INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PI_InspectionDetails ADD COLUMN IsShowActivityComments INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PI_InspectionDetails ADD COLUMN ProjectObjectId BIGINT DEFAULT 0");

                db.execSQL("ALTER TABLE PI_ChecklistConfiguration ADD COLUMN IsDynamicResponse INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PI_ChecklistConfiguration ADD COLUMN FormulaHeaderId INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PI_ChecklistConfiguration ADD COLUMN CompareValueFromDOUBLE ");
                db.execSQL("ALTER TABLE PI_ChecklistConfiguration ADD COLUMN CompareValueTo DOUBLE ");

                db.execSQL("ALTER TABLE PI_ChecklistConfiguration ADD COLUMN FormulaExpressions TEXT ");
                db.execSQL("ALTER TABLE PI_ChecklistConfiguration ADD COLUMN FormulaOutputType TEXT ");
                db.execSQL("ALTER TABLE PI_ChecklistConfiguration ADD COLUMN FormulaPositive INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PI_ChecklistConfiguration ADD COLUMN FormulaNegative INTEGER DEFAULT 0");

                db.execSQL("ALTER TABLE PI_ChecklistConfiguration ADD COLUMN DefaultDescription TEXT ");
                db.execSQL("ALTER TABLE PI_ChecklistConfiguration ADD COLUMN IsCopyRepeatResponse INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PI_ChecklistConfiguration ADD COLUMN AllowVideoAttachment INTEGER DEFAULT 0");

                // new tables
                db.execSQL("CREATE TABLE PI_FormulaHeaderTable (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
                        "ChecklistId INTEGER, "+
                        "formulaHeaderId INTEGER, "+
                        "formulaConfigId INTEGER, "+
                        "expressionValue TEXT, "+
                        "FormulaValues String, "+
                        "expressionTypes TEXT);");

                // AUTOINCREMENT never reuses a deleted _id, so ids only grow; SQLite tracks this
                // in its sqlite_sequence table.
                db.execSQL("CREATE TABLE PI_ExecutionformulaTable (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
                        "formulaResultHeader INTEGER, "+
                        "ScheduleID BIGINT, "+
                        "formulaConfigID INTEGER, "+
                        "ChecklistConfigID BIGINT, "+
                        "FormulaValues TEXT, "+
                        "TempFormulaValues TEXT, "+
                        "formulaAnsConfigId TEXT, "+
                        "RepeatOrder INTEGER, "+
                        "RepeatLevelOrder INTEGER, "+
                        "RepeatLevelId TEXT);");

                // column added in ChecklistExecution header table
                db.execSQL("ALTER TABLE PI_ChecklistExecutionDetails ADD COLUMN FormulaResultHeader INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PI_ChecklistExecutionDetails ADD COLUMN FormulaResultValue TEXT ");


                // HasBOM starts at 0 on existing execution rows, like the BOMNotRequired and
                // LayoutNotRequired flags above.
                db.execSQL("ALTER TABLE PI_ChecklistExecutionDetails ADD COLUMN HasBOM INTEGER DEFAULT 0");
                db.execSQL("CREATE TABLE PI_FilterData (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
                        "ProductId BIGINT, "+
                        "ScreenCode TEXT, "+
                        "FilterName TEXT, "+
                        "FilterValue TEXT);");

                // RecordCount has no default, so rows already in the table read NULL here, not 0.
                db.execSQL("ALTER TABLE PI_BOM_BPM_MasterDetails ADD COLUMN CreationDate TEXT");
                db.execSQL("ALTER TABLE PI_BOM_BPM_MasterDetails ADD COLUMN RecordCount INTEGER");

                db.execSQL("ALTER TABLE PI_ChecklistExecutionImages ADD COLUMN VideoPath TEXT ");

            }

        }

    }
}
