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
}
