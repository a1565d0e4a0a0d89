/*
 * Wraps the task-manager web service calls: each public method builds a URL, and for POSTs a JSON
 * body, adds a Volley request carrying the stored "Token" as its Authorization header, parses the
 * JSON reply into Tasks, Task, Attributes or workflow objects, and reports through a callback
 * interface. The base URL lives in the mutable serviceUrl field, and calls rewrite its service
 * segment between ProInspectorJson, ProInspectorJsonV1 and TaskManager, so the form one call
 * leaves behind is where the next call on the same instance starts. One non-cancelable
 * ProgressDialog, reachable under three field names, is shown and cancelled by many calls. The
 * task and sub-task upload paths chain requests through their callbacks, so each upload waits for
 * the previous reply. Some downloads are also written to the local SQL adapters for offline use.
 */
package com.drameno.proinspector.Task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.VolleySingleton;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.VolleyErrorHelper;
import com.drameno.proinspector.Filter;
import java.util.Calendar;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import java.text.DateFormat;
import java.util.TimeZone;
import android.os.StrictMode;
import android.util.Base64;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import org.apache.commons.io.IOUtils;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import java.io.IOException;
import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.utils.InspectionHelper;

/**
 * An instance keeps per-call state in mutable fields: serviceUrl is rewritten by nearly every
 * call, and communicator and showProgress are overwritten by the calls that set them. On a shared
 * instance each call therefore starts from what the previous call left behind. The ProgressDialog
 * is likewise a single object, so a reply to one call can cancel a spinner another call has shown.
 */
public class TaskWebServices {

    /**
     * Used for toasts, resource strings, translated messages, network checks, preferences and the
     * local adapters.
     */
    public final Context context;


    /**
     * Base URL that each call appends a method name to. It begins as MainActivity.SERVICE_URL, or
     * its TaskManager form when the constructor flag is set, is refilled from
     * CustomSharedPreference when found empty, and has its service segment rewritten in place, so
     * the segment a call leaves is the starting point of the next call.
     */
    public String serviceUrl;
    /**
     * Set by many public calls to the listener they were given. The response handlers shown call
     * their own captured listener parameter, so replacing this field does not redirect a reply
     * already in flight.
     */
    public TaskWebServiceCommunicator communicator;
    /**
     * Queue every request of this class is added to; taken from VolleySingleton in the
     * constructor.
     */
    public RequestQueue requestQueue;

    /**
     * Single spinner for the instance, also reachable as dialog and progresDailog. It is built
     * non-cancelable, so the user cannot dismiss it; each success, error and offline path has to
     * cancel it in code or it stays on screen.
     */
    public final ProgressDialog progressDialog;
    public final InspectionSQLAdapter inspectionSQLAdapter;
    public final SharedPreferences sharedPreferences;
    public final InspectionWebServices inspectionWebServices;
    public final CommonSQLAdapter commonSQLAdapter;
    public final StringConstants stringConstants;

    /**
     * Written only by DeleteTask from its skipProgressDialog argument and read by
     * DeleteExecutionTasks: true means that task neither shows nor cancels the dialog.
     */
    public boolean showProgress;
    public final Context mContext;
    public final ProgressDialog dialog;
    public final CommonSQLAdapter helper;
    public final SharedPreferences loginSharedPreferences;

    public final ProgressDialog progresDailog;

    /**
     * The flag picks the starting service: false keeps MainActivity.SERVICE_URL as it is, true
     * swaps its "/ProInspectorJson.svc/" segment for "/TaskManager.svc/". A URL without that
     * segment is kept unchanged either way.
     */
    public TaskWebServices(Context context, boolean ISTASKMANAGER_SERVICE_URL) {
        this.context = context;
        serviceUrl = MainActivity.SERVICE_URL;

        if (ISTASKMANAGER_SERVICE_URL) {
            String serviceUrl = MainActivity.SERVICE_URL.replace("/ProInspectorJson.svc/", "/TaskManager.svc/");
            this.serviceUrl = serviceUrl;
        }

        if (requestQueue == null) {
            requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        }

        // Built once here and shared by every call on this instance that shows a loading message.
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Local storage used to read changed tasks and sub-tasks before upload, to look up local
        // schedule ids and to save downloaded tasks and attributes.
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);
        inspectionWebServices = new InspectionWebServices(context);
        // Private preferences holding the "Token" sent as the Authorization header and the
        // DateFilterInterval, DateFilterStartvalue and DateFilterEndvalue settings that seed
        // default date ranges in the list calls.
        sharedPreferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        // Local storage for the workflow rows written by saveTaskWorkFlow and
        // saveTaskWorkFlowStatusAttributes.
        commonSQLAdapter = CommonSQLAdapter.getInstance(context);
        stringConstants = new StringConstants();
        // Parts of this class reach the same objects under other field names.
        mContext = context;
        dialog = progressDialog;
        progresDailog = progressDialog;
        helper = commonSQLAdapter;
        loginSharedPreferences = sharedPreferences;

    }

    /**
     * Returns fresh copies of the child controls under one level: the adapter is queried with "C"
     * and parentId, and only rows with a non-zero parent id are copied, fifteen fields each. No
     * match yields an empty list, never null. Because the copies are new objects, changing them
     * leaves the adapter's own list untouched.
     */
    private List<Attributes> AddAttributesControls(int type, long parentId) {
        List<Attributes> attributesList = inspectionSQLAdapter.getAttributesList(type, "C", parentId);
        List<Attributes> controlsList = new ArrayList<>();
        for (Attributes attributes : attributesList) {
            // Rows with parent id 0 are skipped here; GetChecklistConfigByType keeps exactly those
            // as level roots.
            if (attributes.getParentId() != 0) {
                Attributes control = new Attributes();
                control.setAttributeFamily(attributes.getAttributeFamily());
                control.setControlName(attributes.getControlName());
                control.setAttributeType(attributes.getAttributeType());
                control.setColumnType(attributes.getColumnType());
                control.setDataType(attributes.getDataType());
                control.setSubDataType(attributes.getSubDataType());
                control.setDisplayText(attributes.getDisplayText());
                control.setIconName(attributes.getIconName());
                control.setAttributeId(attributes.getAttributeId());
                control.setParentId(attributes.getParentId());
                control.setInternalTableId(attributes.getInternalTableId());
                control.setLookupId(attributes.getLookupId());
                control.setMandatory(attributes.IsMandatory());
                control.setMaxLength(attributes.getMaxLength());
                control.setAttrOrder(attributes.getAttrOrder());
                controlsList.add(control);
            }
        }
        return controlsList;
    }

    /**
     * Builds the level tree from local storage: each row read with "L" whose own attribute type is
     * "L" and whose parent id is 0 is copied and given its children from AddAttributesControls.
     * Results are appended to configList and the same list object is returned, so a caller passing
     * a non-empty list gets the new levels after its existing entries.
     */
    private List<Attributes> GetChecklistConfigByType(List<Attributes> configList, int type, long id) {
        for (Attributes attributes : inspectionSQLAdapter.getAttributesList(type, "L", id)) {
            if (attributes.getAttributeType().equals("L") && attributes.getParentId() == 0) {
                Attributes config = new Attributes();
                config.setAttributeFamily(attributes.getAttributeFamily());
                config.setControlName(attributes.getControlName());
                config.setAttributeType(attributes.getAttributeType());
                config.setColumnType(attributes.getColumnType());
                config.setDataType(attributes.getDataType());
                config.setSubDataType(attributes.getSubDataType());
                config.setDisplayText(attributes.getDisplayText());
                config.setIconName(attributes.getIconName());
                config.setAttributeId(attributes.getAttributeId());
                config.setParentId(attributes.getParentId());
                config.setInternalTableId(attributes.getInternalTableId());
                config.setLookupId(attributes.getLookupId());
                config.setMandatory(attributes.IsMandatory());
                config.setMaxLength(attributes.getMaxLength());
                config.setAttrOrder(attributes.getAttrOrder());
                // Children are looked up by the level's local row id (getId), not its attribute
                // id, with the same type; n kept levels cost n + 1 adapter queries in all.
                config.setAttributesList(AddAttributesControls(type, attributes.getId()));
                configList.add(config);
            }
        }
        return configList;
    }

    /**
     * Sends the stored notifications of one local task once it has a server id. Each
     * notification's subject is replaced with the translated reference-number label followed by
     * referenceNo, so a label L and referenceNo 12 give "L 12". An email goes out when an email id
     * is present and an SMS when a telephone number is present, so one notification can produce
     * both, one or neither.
     */
    private void UploadTaskNotifications(long serverId, long taskId, long referenceNo) throws UnsupportedEncodingException {
        for (TaskNotifications notifications : inspectionSQLAdapter.getTaskNotificationByTaskID(taskId)) {
            // Looked up again for every notification; an empty translation falls back to the
            // bundled SC008_lbl_ReferenceNo string.
            String referenceLabel = BaseFunction.translateMessages(context, "SC008_lbl_ReferenceNo");
            if (referenceLabel.isEmpty()) {
                referenceLabel = context.getResources().getString(R.string.SC008_lbl_ReferenceNo);
            }
            notifications.setSubject(referenceLabel + " " + referenceNo);
            // Null and empty email ids both skip the email; the new subject has been set on the
            // notification either way.
            if (notifications.getEmailId() != null && !notifications.getEmailId().equals("")) {
                String emailId = notifications.getEmailId();
                String mailCcId = notifications.getMailCcId();
                String subject = notifications.getSubject();
                String message = notifications.getMessage();
                // The callback is empty, so the outcome of each email is neither retried nor
                // passed back to the caller.
                inspectionWebServices.SendOfflineEmailNotifications(notifications, serverId, emailId, mailCcId, subject, message,
                        new InspectionWebServices.NotificationSentCommunicator() {
                            @Override
                            public void onNotificationSent(boolean isSent) {
                            }
                        });
            }
            // The SMS uses the stored body content, not the subject set above.
            if (notifications.getTelephoneNo() != null && !notifications.getTelephoneNo().equals("")) {
                String telephoneNo = notifications.getTelephoneNo();
                String bodyContent = notifications.getBodyContent();
                inspectionWebServices.SendOfflineSMSNotifications(notifications, telephoneNo, bodyContent,
                        new InspectionWebServices.NotificationSentCommunicator() {
                            @Override
                            public void onNotificationSent(boolean isSent) {
                            }
                        });
            }
        }
    }

    // Formats a date as dd/MM/yyyy; the month is zero-based
    private String setDate(int year, int month, int day) {
        // Pads day and month to two digits. Month 0 with day 5 gives "05/01/" and the year; month
        // 10 with day 12 gives "12/11/" and the year. The test month < 9 is on the zero-based
        // value, so month 8 (shown as 09) still gets its zero and month 9 (shown as 10) does not.
        return month < 9 && day <= 9 ? "0" + day + "/0" + (month + 1) + "/" + year
                : month < 9 ? day + "/0" + (month + 1) + "/" + year
                : day <= 9 ? "0" + day + "/" + (month + 1) + "/" + year
                : day + "/" + (month + 1) + "/" + year;
    }

    /**
     * Static entry that runs uploadSubTaskList on the given instance; uploadTaskObject calls it
     * with TaskWebServices.this from inside its nested callback.
     */
    public static void uploadSubTaskListOf(TaskWebServices services, long scheduleId, ProgressDialog dialog,
            InspectionSyncHelper.InspectionSyncHelperCommunicator communicator) {
        services.uploadSubTaskList(scheduleId, dialog, communicator);
    }

    /**
     * Uploads the sub-tasks stored under a schedule. The online scheduleId is first mapped to its
     * local schedule id, because the sub-tasks are read by that local id, and both ids are passed
     * on to the per-task upload. With no sub-tasks the caller hears true at once and no request is
     * made.
     */
    private void uploadSubTaskList(long scheduleId, ProgressDialog dialog,
            final InspectionSyncHelper.InspectionSyncHelperCommunicator communicator) {
        long localScheduleId = inspectionSQLAdapter.getLocalScheduleId(scheduleId);
        List<Task> subTaskDetailsList = inspectionSQLAdapter.getSubTaskDetailsList(localScheduleId);
        if (subTaskDetailsList.size() > 0) {
            if (dialog != null) {
                // The dialog maximum is the sub-task count, while uploadSubTasks sets progress to
                // the zero-based index, so the bar stands at max - 1 when the last sub-task
                // starts.
                dialog.setMax(subTaskDetailsList.size());
            }
            // Only onTaskUploadSync is forwarded to the caller; the upload chain shown never
            // raises the other two callbacks, so they stay empty.
            uploadSubTasks(0, subTaskDetailsList, scheduleId, localScheduleId, dialog,
                    new InspectionSyncHelper.InspectionSyncHelperCommunicator() {
                        @Override
                        public void onTaskUploadSync(boolean isSynced) {
                            communicator.onTaskUploadSync(isSynced);
                        }

                        @Override
                        public void onTaskDownloaded(boolean taskList) {
                        }

                        @Override
                        public void onImageDownloaded(List<ExecutionImages> executionImages, InspectionSyncHelper.InspectionSyncHelperCommunicator communicator, int position) {
                        }
                    });
        } else {
            communicator.onTaskUploadSync(true);
        }
    }

    /**
     * Uploads sub-tasks one at a time: the next index starts only from the previous upload's
     * callback, so requests never overlap. Only the last index reports to the caller, so the
     * outcome passed on is the last task's; a sub-task that throws ends the chain with false. The
     * index must be within taskList, and the empty case is handled by the caller.
     */
    private void uploadSubTasks(final int index, final List<Task> taskList, final long scheduleId, final long localScheduleId,
            final ProgressDialog dialog, final InspectionSyncHelper.InspectionSyncHelperCommunicator communicator) {
        try {
            Task task = taskList.get(index);
            // A changed-task entry for this sub-task's local details id means it is not uploaded
            // here; the chain just moves on, and if this was the last index the caller hears
            // false.
            Task changedTask = inspectionSQLAdapter.getChangedTaskByLocalDetailsID(task.getLocalDetailsId());
            if (dialog != null) {
                dialog.setProgress(index);
            }
            if (changedTask == null) {
                // Sub-tasks upload with parent updates off, with the local schedule id as
                // executionId and the online scheduleId as agendamentorId, so a positive
                // scheduleId replaces any AgendamentorId value in the sub-task's data.
                uploadTaskListNew(task, false, localScheduleId, scheduleId,
                        new InspectionSyncHelper.InspectionSyncHelperCommunicator() {
                            @Override
                            public void onTaskUploadSync(boolean isSynced) {
                                // For three sub-tasks the flags of indexes 0 and 1 are dropped and
                                // only index 2's flag reaches the caller, whether or not the
                                // earlier uploads succeeded.
                                if (index == taskList.size() - 1) {
                                    communicator.onTaskUploadSync(isSynced);
                                } else {
                                    uploadSubTasks(index + 1, taskList, scheduleId, localScheduleId, dialog, communicator);
                                }
                            }

                            @Override
                            public void onTaskDownloaded(boolean taskList) {
                            }

                            @Override
                            public void onImageDownloaded(List<ExecutionImages> executionImages, InspectionSyncHelper.InspectionSyncHelperCommunicator communicator, int position) {
                            }
                        });
            } else if (index == taskList.size() - 1) {
                communicator.onTaskUploadSync(false);
            } else {
                uploadSubTasks(index + 1, taskList, scheduleId, localScheduleId, dialog, communicator);
            }
        } catch (Exception e) {
            // This catch only covers the synchronous part: the list read, the local lookup and the
            // start of the upload. Work done later inside a reply callback runs on a different
            // call stack and does not reach it.
            communicator.onTaskUploadSync(false);
        }
    }

    /**
     * Posts one task, with its changed details and their images, to SaveTaskManagerList. On
     * success the listener gets the server's task id; a body that cannot be built, a parse error
     * in the reply, a network error and an offline device all report 0 instead. The dialog is
     * shown only when skipProgressDialog is false.
     */
    public void UploadTaskList(final Task taskDetails, String message, final boolean skipProgressDialog, final TaskWebServiceCommunicator communicator) {

        this.communicator = communicator;

        if (!skipProgressDialog) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }

        // An empty URL is refilled from the stored SERVICE_URL preference before the rewrite.
        if (serviceUrl.isEmpty()) {
            String URL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
            serviceUrl = URL;
        }
        // Rewritten in the field itself, so later calls on this instance also start from the
        // TaskManager form; a URL already in that form, or without the segment, is left unchanged.
        serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/TaskManager.svc/");
        String url = serviceUrl + "SaveTaskManagerList";

        Log.i("Task Manager URL", url);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("technicianId", MainActivity.ACTIVE_USER_ID);
            // The task's inspection id is sent under the AgendamentorId_CH_tblAgendamentor key,
            // next to its execution details id and position.
            jsonObject.put("AgendamentorId_CH_tblAgendamentor", taskDetails.getInspectionId());
            jsonObject.put("ID_PI_ChecklistExecutionDetails", taskDetails.getExecutionDetailsId());
            jsonObject.put("latitude", taskDetails.getLatitude());
            jsonObject.put("longitude", taskDetails.getLongitude());

            // Task data is stored as a JSON array of objects; every key of every object, except
            // AssignedTo and TaskObject, becomes one Key/Value entry in a single flat lstTask
            // array. For example [{"Title":"A","AssignedTo":"x"},{"Due":"b"}] becomes
            // [{"Key":"Title","Value":"A"},{"Key":"Due","Value":"b"}]. Task data that is not a
            // JSON array throws JSONException and the upload reports 0.
            JSONArray taskDataArray = new JSONArray();
            JSONArray jsonArray_firstLevel = new JSONArray(taskDetails.getTaskData());
            for (int i = 0; i < jsonArray_firstLevel.length(); i++) {
                JSONObject jsonObject_tmp = jsonArray_firstLevel.getJSONObject(i);
                Iterator<String> keys = jsonObject_tmp.keys();
                String keyName = "";
                while (keys.hasNext()) {
                    JSONObject keyObject = new JSONObject();
                    keyName = keys.next();
                    if (keyName.equals("AssignedTo") || keyName.equals("TaskObject")) {
                        continue;
                    }
                    keyObject.put("Key", keyName);
                    // getString turns numbers and booleans into text, so a stored 5 is sent as
                    // "5".
                    keyObject.put("Value", jsonObject_tmp.getString(keyName));

                    taskDataArray.put(keyObject);
                }
            }
            jsonObject.put("lstTask", taskDataArray);

            JSONArray itemDetailsArray = new JSONArray();
            List<TaskDetails> taskDetailsList = taskDetails.getTaskDetailsList();
            // Only details flagged as changed are sent. Each goes out with ID_TM_Task 0 and the
            // active user as both creator and modifier, internal ids set and external ids 0.
            for (TaskDetails taskDetails_child : taskDetailsList) {
                if (taskDetails_child.isChanged()) {
                    if (taskDetails_child.getTaskImagesList() != null && taskDetails_child.getTaskImagesList().size() > 0) {
                        JSONObject detailsObject = new JSONObject();
                        JSONObject VObject = new JSONObject();
                        JSONArray lstImagesobject = new JSONArray();
                        detailsObject.put("ID", taskDetails_child.getId());
                        detailsObject.put("ID_TM_Task", 0);
                        detailsObject.put("Description", taskDetails_child.getDescription());
                        detailsObject.put("Latitude", taskDetails_child.getLatitude());
                        detailsObject.put("Longitude", taskDetails_child.getLongitude());
                        // The literal text "null" marks a missing date. Otherwise the text is
                        // parsed as dd/MM/yyyy in the device time zone and sent as "/Date(ms)/",
                        // the epoch milliseconds of local midnight of that day.
                        // DateFormat.parse(String) may stop before the end of the text, so a
                        // stored "dd/MM/yyyy hh:mm:ss" value gives that day's midnight and its
                        // time is dropped; text that does not start with a date throws
                        // ParseException and the upload reports 0.
                        if (!taskDetails_child.getCreationDate().equals("null")) {
                            Date fromDate = new SimpleDateFormat("dd/MM/yyyy").parse(taskDetails_child.getCreationDate());
                            long epoch = fromDate.getTime();
                            detailsObject.put("CreationDate", "/Date(" + epoch + ")/");
                        }
                        detailsObject.put("CreateUserId_Internal", MainActivity.ACTIVE_USER_ID);
                        detailsObject.put("CreateUserId_External", 0);
                        detailsObject.put("ModifiedUserId_Internal", MainActivity.ACTIVE_USER_ID);
                        detailsObject.put("ModifiedUserId_External", 0);
                        for (int j = 0; j < taskDetails_child.getTaskImagesList().size(); j++) {
                            VObject = new JSONObject();
                            // Image names are rebuilt from the task's execution details id and the
                            // image's position within its detail, so with id 42 the first image is
                            // "TM_42_0.png"; the name stored with the image is not sent.
                            VObject.put("ImageId", "TM_" + taskDetails.getExecutionDetailsId() + "_" + j + ".png");
                            VObject.put("ImageName", "TM_" + taskDetails.getExecutionDetailsId() + "_" + j + ".png");
                            // The Base64 text kept with each image is sent as imageData; the cast
                            // expects the list to hold TaskImages.
                            VObject.put("imageData", ((TaskImages) taskDetails_child.getTaskImagesList().get(j)).getBase64String());
                            lstImagesobject.put(VObject);
                        }
                        detailsObject.put("lstImages", lstImagesobject);
                        itemDetailsArray.put(detailsObject);
                    } else {
                        // Same fields as the branch above without lstImages; a detail whose image
                        // list is null or empty takes this branch.
                        JSONObject detailsObject = new JSONObject();
                        detailsObject.put("ID", taskDetails_child.getId());
                        detailsObject.put("ID_TM_Task", 0);
                        detailsObject.put("Description", taskDetails_child.getDescription());
                        detailsObject.put("Latitude", taskDetails_child.getLatitude());
                        detailsObject.put("Longitude", taskDetails_child.getLongitude());
                        if (!taskDetails_child.getCreationDate().equals("null")) {
                            Date fromDate = new SimpleDateFormat("dd/MM/yyyy").parse(taskDetails_child.getCreationDate());
                            long epoch = fromDate.getTime();
                            detailsObject.put("CreationDate", "/Date(" + epoch + ")/");
                        }
                        detailsObject.put("CreateUserId_Internal", MainActivity.ACTIVE_USER_ID);
                        detailsObject.put("CreateUserId_External", 0);
                        detailsObject.put("ModifiedUserId_Internal", MainActivity.ACTIVE_USER_ID);
                        detailsObject.put("ModifiedUserId_External", 0);
                        itemDetailsArray.put(detailsObject);
                    }
                }
            }
            jsonObject.put("taskDetails", itemDetailsArray);
            // Client, language and vertical ids come from MainActivity statics, entity and product
            // ids from the task itself.
            jsonObject.put("clientId", MainActivity.ENTERPRISE_ID);
            jsonObject.put("languageId", MainActivity.LANGUAGE_ID);
            jsonObject.put("verticalId", MainActivity.VERTICAL_ID);
            jsonObject.put("EntityId", taskDetails.getEntityID());
            jsonObject.put("ProductId", taskDetails.getProductID());
        } catch (JSONException | ParseException e) {
            // A body that could not be built whole is not posted; the upload fails as a failed
            // request does.
            if (!skipProgressDialog)
                progressDialog.cancel();
            communicator.onTaskUploaded(0);
            return;
        }

        Log.i("TaskDetails", jsonObject.toString());

        // Volley sends jsonObject as the POST body; the anonymous subclass below adds the content
        // type and the Authorization header.
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!skipProgressDialog)
                    progressDialog.cancel();
                if (response != null) {
                    try {
                        // A reply with ErrorCode is a server-side failure, reported by a toast of
                        // its Message.
                        if (response.has("ErrorCode")) {
                            Toast.makeText(context, response.get("Message").toString(), Toast.LENGTH_SHORT).show();
                        } else {
                            long savedTaskId = 0;
                            // The result is the saved task id as text: "0" means nothing was saved
                            // and shows the SyncError toast, any other value is parsed as a long
                            // and handed to the listener.
                            String resultString = response.get("SaveTaskManagerListResult").toString();
                            if (!resultString.equals("0")) {
                                savedTaskId = Long.parseLong(resultString);
                                communicator.onTaskUploaded(savedTaskId);
                            } else {
                                Toast.makeText(context, "" + context.getResources().getString(R.string.SyncError) + "", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        // The exception text is appended to the contact-administrator message, and
                        // the listener gets 0 as on the other failure paths.
                        Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_SHORT).show();
                        communicator.onTaskUploaded(0);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!skipProgressDialog)
                    progressDialog.cancel();
                // Reached once Volley gives up, including after every retry has timed out; the
                // listener gets 0.
                communicator.onTaskUploaded(0);
            }
        }) {
            // One map per request; getHeaders puts the current token each time it is asked, so the
            // value sent is the one stored at that moment. A missing token sends an empty
            // Authorization value.
            Map<String, String> headers = new HashMap<>();

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                headers.put("Authorization", sharedPreferences.getString("Token", ""));
                return headers;
            }
        };

        // DefaultRetryPolicy adds timeout times the multiplier on each retry; with 80000 ms, 2
        // retries and DEFAULT_BACKOFF_MULT of 1 the attempts wait 80 s, 160 s and 320 s, three
        // tries at most.
        int socketTimeout = 80000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        mJsonObjectRequest.setRetryPolicy(policy);
        // Network state is checked only after the body is built; offline, the request is never
        // queued, the dialog is cancelled even when it was skipped, and the listener gets 0.
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, "" + context.getString(R.string.InternetConnection) + "", Toast.LENGTH_LONG).show();
            communicator.onTaskUploaded(0);
        } else {
            requestQueue.add(mJsonObjectRequest);
        }

    }

    /**
     * Fetches one page of tasks for a schedule from GetAllTaskManagerListByScheduleId. Parsed
     * Tasks and the server's total record count go to onInspectionsTaskReturned; when offline the
     * listener gets onTaskItemReturned(null) instead, so a caller has to handle both callbacks. An
     * empty message hides the dialog rather than showing one.
     */
    public void GetInspectionTaskLists(String scheduleId, final int pageSize, int pageIndex, final TaskWebServiceCommunicator communicator, String message) {

        this.communicator = communicator;

        // With an empty message any spinner already showing on this instance is cancelled, even
        // one shown by another call.
        if (message.equals("")) {
            progressDialog.cancel();
        } else {
            progressDialog.setMessage(message);
            progressDialog.show();
        }

        if (BaseFunction.checkNetworkConnection(context)) {
            if (serviceUrl.isEmpty()) {
                serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);

            }
            // Both the plain and the V1 service segments are mapped to TaskManager, so this call
            // also works after saveTaskWorkFlow has left the URL in V1 form.
            serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/TaskManager.svc/");

            serviceUrl = serviceUrl.replace("/ProInspectorJsonV1.svc/", "/TaskManager.svc/");

            // scheduleId is inserted as given; filterCondition and sortingOrder go out empty and
            // recordCount as 0.
            String url = serviceUrl + "GetAllTaskManagerListByScheduleId?ClientId=" + MainActivity.ENTERPRISE_ID + "&VerticalId="
                    + MainActivity.VERTICAL_ID + "&scheduleId=" + scheduleId + "&filterCondition=&pageIndex=" + pageIndex +
                    "&pageSize=" + pageSize + "&sortingOrder=&recordCount=0&userId=" + MainActivity.ACTIVE_USER_ID;


            Log.i("URL check", url);

            StringRequest mStringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {

                        // To convert json string to json objects
                        JSONObject jsonObject = new JSONObject(response);

                        List<Tasks> taskListIterator = new ArrayList<>();

                        // A reply carrying ErrorCode is shown as a toast of its Message.
                        if (jsonObject.has("ErrorCode")) {
                            progressDialog.cancel();
                            Toast.makeText(context, jsonObject.get("Message").toString(), Toast.LENGTH_SHORT).show();
                        } else {

                            String taskListString = jsonObject.get("GetAllTaskManagerListByScheduleIdResult").toString();
                            // An empty array "[]" is answered with an empty list and a count of 0
                            // without reading recordCount.
                            if (!jsonObject.get("GetAllTaskManagerListByScheduleIdResult").toString().equals("[]")) {

                                // recordCount is the server's total over all pages, so it can be
                                // larger than the number of tasks in this page; a missing key
                                // throws and ends in the catch.
                                int recordCount = jsonObject.getInt("recordCount");

                                // JSONObject.NULL equals null in org.json, so this test fails only
                                // when the result is a JSON null; its text form "null" is not
                                // "[]", so that case does reach this test.
                                if (!jsonObject.get("GetAllTaskManagerListByScheduleIdResult").equals(null)) {

                                    // The result is read back from its text form, which works
                                    // whether the server sent an array or a string holding one.
                                    JSONArray jsonArray = new JSONArray(taskListString);

                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject object = jsonArray.getJSONObject(i);
                                        Tasks tasks = new Tasks();

                                        tasks.setTaskId(object.getLong("ID"));
                                        // org.json's getString gives the text "null" for a JSON
                                        // null, so that text marks a missing execution details id,
                                        // stored as 0; getLong on the same value would throw.
                                        if (!object.getString("ID_PI_ChecklistExecutionDetails").equals("null")) {
                                            tasks.setChecklistExecutionDetailId(object.getLong("ID_PI_ChecklistExecutionDetails"));
                                        } else {
                                            tasks.setChecklistExecutionDetailId(0L);
                                        }
                                        // Question, answer, title, colour and status fields are
                                        // trimmed; the label fields are kept as sent.
                                        tasks.setInspectionCode(object.getString("InspectionCode").trim());
                                        tasks.setQuestion(object.getString("Question").trim());
                                        tasks.setAnswer(object.getString("Answer").trim());
                                        tasks.setTaskTitle(object.getString("TaskTitle").trim());
                                        tasks.setColour(object.getString("Color").trim());
                                        tasks.setStatus(object.getString("Status").trim());
                                        tasks.setStatusType(object.getString("StatusType").trim());
                                        tasks.setScheduleId(object.getLong("AgendamentorId_CH_tblAgendamentor"));
                                        tasks.setTaskLabel1(object.getString("LTE_TASK_Label1"));
                                        tasks.setTaskLabel2(object.getString("LTE_TASK_Label2"));
                                        tasks.setTaskLabel3(object.getString("LTE_TASK_Label3"));
                                        // Labels 4 and 5 and the object id are optional: a JSON
                                        // null leaves the Tasks default in place instead of
                                        // storing the text "null".
                                        if (!object.getString("LTE_TASK_Label4").equals("null")) {
                                            tasks.setTaskLabel4(object.getString("LTE_TASK_Label4"));
                                        }
                                        if (!object.getString("LTE_TASK_Label5").equals("null")) {
                                            tasks.setTaskLabel5(object.getString("LTE_TASK_Label5"));
                                        }
                                        if (!object.getString("hdn_ObjectID").equals("null")) {
                                            tasks.setObjectId(object.getLong("hdn_ObjectID"));
                                        }

                                        taskListIterator.add(tasks);

                                    }

                                    progressDialog.cancel();
                                    communicator.onInspectionsTaskReturned(taskListIterator, recordCount);
                                } else {
                                    progressDialog.cancel();
                                    communicator.onInspectionsTaskReturned(new ArrayList<Tasks>(), 0);
                                }

                            } else {
                                progressDialog.cancel();
                                communicator.onInspectionsTaskReturned(new ArrayList<Tasks>(), 0);

                            }
                        }
                    } catch (JSONException e) {
                        progressDialog.cancel();
                        Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.cancel();
                }
            }) {
                Map<String, String> headers = new HashMap<>();

                @Override
                public String getBodyContentType() {
                    return "application/json";
                }

                @Override
                public Map<String, String> getHeaders() {
                    headers.put("Authorization", sharedPreferences.getString("Token", ""));
                    return headers;
                }
            };
            // With 100000 ms, 2 retries and multiplier 1 the attempts wait 100 s, 200 s and 400 s.
            int socketTimeout = 100000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            mStringRequest.setRetryPolicy(policy);
            requestQueue.add(mStringRequest);

        } else {
            progressDialog.cancel();
            communicator.onTaskItemReturned(null);
        }
    }


    /**
     * Deletes tasks on the server by execution details id through the DeleteExecutionTasks
     * background task. The dialog is shown here unless skipProgressDialog is true, and the same
     * flag is kept in showProgress so the background task makes the matching choice when it starts
     * and ends.
     */
    public void DeleteTask(List<Long> taskIdList, String message, boolean skipProgressDialog, TaskWebServiceCommunicator communicator) {

        if (!skipProgressDialog) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }

        this.communicator = communicator;
        this.showProgress = skipProgressDialog;
        // The list is passed as the AsyncTask's single vararg and read back as strings[0].
        new DeleteExecutionTasks().execute(taskIdList);
    }

    /**
     * Listener shared by the list, item and upload calls; each request method calls only one or
     * two of these callbacks.
     */
    public interface TaskWebServiceCommunicator {
        /**
         * Called by getTaskListByScheduleId: true with the parsed tasks on success, false with an
         * empty list on a parse, download or network failure, or when offline.
         */
        void onGetTaskListByScheduleIdReturned(boolean isTaskManager, List<Task> taskList);

        /**
         * Called by getTaskByID1 with the task's key/value data, its detail entries and the built
         * Task; failure paths pass an empty or partial map with two nulls.
         */
        void onGetTaskInfoByIdReturned(Map<String, String> taskDetailsMap, List<TaskDetails> taskHeaderList, Task task);

        /**
         * Called by GetInspectionTaskLists and getProjectNCList with one page and the server's
         * total, and by the deleteOnlineTask overload with a null list and 0 after a successful
         * delete.
         */
        void onInspectionsTaskReturned(List<Tasks> taskListIterator, int recordCount);

        /**
         * Called by getAllOpenNCList, getAllTask, getEntityTaskList and getSubTaskList with one
         * page of Tasks and the total record count, or an empty list and 0.
         */
        void onTaskListReturned(List<Tasks> taskListIterator, int recordCount);

        /**
         * Called by getAttributeList with the level tree after it has been saved locally.
         */
        void onGetAttributeListReturned(List<Attributes> attributesList);

        /**
         * Called by getTaskByID with the parsed, and unless getLocal is set locally stored, task,
         * or null when the server has no such task; GetInspectionTaskLists also calls it with null
         * when offline.
         */
        void onTaskItemReturned(Task task);

        /**
         * Called by UploadTaskList with the server task id, or 0 on its reporting failure paths.
         */
        void onTaskUploaded(long taskId);

    }


    /**
     * Deletes tasks on the server by task id, one DeleteTaskById GET per id, all queued at once
     * with no waiting between them. Only the reply for the last id in the list reaches
     * syncCommunicator, so the result reflects that one id; replies for the other ids are only
     * logged. An empty list queues nothing and never calls back.
     */
    public void deleteOnlineTask(final List<Long> taskIds, final InspectionSyncHelper.InspectionUploadSyncCommunicator syncCommunicator) {

        // Starts from MainActivity.SERVICE_URL rather than the field's current value, so a URL
        // left in V1 or TaskManager form by an earlier call is discarded.
        serviceUrl = MainActivity.SERVICE_URL;
        for (int i = 0; i < taskIds.size(); i++) {
            final Long taskId = taskIds.get(i);
            final int index = i;

            // The refill and rewrite run for every id, but only the first pass can change the URL;
            // later passes leave it as it is.
            if (serviceUrl.isEmpty())
                serviceUrl = CustomSharedPreference.getStringData(mContext, CustomSharedPreference.SPKey.SERVICE_URL);

            serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/TaskManager.svc/");
            String url = serviceUrl + "DeleteTaskById?taskId=" + taskId;
            Log.i("DeleteTaskById:", url);

            StringRequest myReq = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String result) {
                            Log.i("DeleteTaskByIdResult", result);

                            boolean isResultSucces = false;
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // The result arrives as text; Boolean.valueOf gives true only for
                                // "true" in any letter case, so "false", "null" or any other value
                                // count as a failed delete.
                                String response = jsonObject.getString("DeleteTaskByIdResult");

                                if (response != null && !response.equals("null"))
                                    isResultSucces = Boolean.valueOf(response);

                                // index was captured per request, so this compares the request's
                                // own position in the list, not the order in which replies arrive.
                                if (index == (taskIds.size() - 1)) {
                                    syncCommunicator.onUploadOnlineSyncResult(isResultSucces);
                                }

                                // The shared dialog is cancelled on every reply although this
                                // method never shows it, so a spinner put up by another call on
                                // this instance closes too.
                                dialog.cancel();

                            } catch (JSONException e) {
                                if (index == (taskIds.size() - 1)) {
                                    syncCommunicator.onUploadOnlineSyncResult(false);
                                }

                                dialog.cancel();

                            }
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // A network error or exhausted retries on the last id report false; on
                            // earlier ids it only cancels the dialog.
                            if (index == (taskIds.size() - 1)) {
                                syncCommunicator.onUploadOnlineSyncResult(false);
                            }

                            dialog.cancel();
                        }
                    }) {
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", loginSharedPreferences.getString("Token", ""));
                    return headers;
                }
            };
            // Same 80 s, 160 s and 320 s timeout steps as the other task calls.
            myReq.setRetryPolicy(new DefaultRetryPolicy(80000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(myReq);
        }


    }

    /**
     * Same pattern as deleteOnlineTask, but calls DeleteTaskManager with the active user as
     * technicianId and each id as the checklist execution details id; again only the last id's
     * reply is reported, and an empty list gives no callback.
     */
    public void deleteExecutionTasks(final List<Long> taskIds, final InspectionSyncHelper.InspectionUploadSyncCommunicator syncCommunicator) {

        serviceUrl = MainActivity.SERVICE_URL;
        for (int i = 0; i < taskIds.size(); i++) {
            final Long taskId = taskIds.get(i);
            final int index = i;

            if (serviceUrl.isEmpty())
                serviceUrl = CustomSharedPreference.getStringData(mContext, CustomSharedPreference.SPKey.SERVICE_URL);

            serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/TaskManager.svc/");
            String url = serviceUrl + "DeleteTaskManager?technicianId=" + MainActivity.ACTIVE_USER_ID + "&checklistExecutionDetatisId=" + taskId;
            Log.i("URL check", url);

            StringRequest myReq = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String result) {
                            Log.i("DeleteTaskManager", result);

                            boolean isResultSucces = false;
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Parsed the same way as in deleteOnlineTask: only "true", in any
                                // letter case, counts as success.
                                String response = jsonObject.getString("DeleteTaskManagerResult");

                                if (response != null && !response.equals("null"))
                                    isResultSucces = Boolean.valueOf(response);

                                if (index == (taskIds.size() - 1)) {
                                    syncCommunicator.onUploadOnlineSyncResult(isResultSucces);
                                }

                                dialog.cancel();

                            } catch (JSONException e) {
                                if (index == (taskIds.size() - 1)) {
                                    syncCommunicator.onUploadOnlineSyncResult(false);
                                }
                                dialog.cancel();
                            }
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            if (index == (taskIds.size() - 1)) {
                                syncCommunicator.onUploadOnlineSyncResult(false);
                            }

                            dialog.cancel();

                        }
                    }) {
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", loginSharedPreferences.getString("Token", ""));
                    return headers;
                }
            };
            myReq.setRetryPolicy(new DefaultRetryPolicy(80000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(myReq);
        }

    }


    /**
     * Posts a filter and paging request to GetAllOpenNCLists and reports one page of Tasks with
     * the server's total through onTaskListReturned. The dialog is always shown with msg. Filter
     * fields left null fall back to a default date range or empty strings, and with no filter at
     * all every field gets its default.
     */
    public void getAllOpenNCList(final long scheduleId, final int checklistid, final long productid,
                                 final int pageSize, final int currentPage, final long totalRecords,
                                 Filter filter, String msg,
                                 final TaskWebServiceCommunicator communicator) {

        SharedPreferences sPref = loginSharedPreferences;
        dialog.setMessage(msg);
        dialog.show();

        this.communicator = communicator;

        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(mContext,
                    CustomSharedPreference.SPKey.SERVICE_URL);

        serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/TaskManager.svc/");
        String url = serviceUrl + "GetAllOpenNCLists";

        JSONObject jsonObject = new JSONObject();
        JSONObject taskFilter = new JSONObject();

        try {

            // Default range settings come from the login preferences, with "" and 0 when a setting
            // was never stored; BaseFunction turns them into start and end date strings.
            String fixedDate = sPref.getString("DateFilterInterval", "");
            int fixedStart = sPref.getInt("DateFilterStartvalue", 0);
            int fixedEnd = sPref.getInt("DateFilterEndvalue", 0);

            String startDate = BaseFunction.setStartDate(null, fixedDate, fixedStart, fixedEnd);
            String endDate = BaseFunction.setEndDate(null, fixedDate, fixedStart, fixedEnd);

            if (filter != null) {
                // Each filter value wins when set and only null ones take the default, so a filter
                // can set just one end of the range.
                if (((Filter) filter).getStartDate() != null)
                    taskFilter.put("StartDate", ((Filter) filter).getStartDate());
                else
                    taskFilter.put("StartDate", startDate);

                if (((Filter) filter).getEndDate() != null)
                    taskFilter.put("EndDate", ((Filter) filter).getEndDate());
                else
                    taskFilter.put("EndDate", endDate);


                if (((Filter) filter).getCommonFilter() != null) {
                    taskFilter.put("commonFilter", ((Filter) filter).getCommonFilter());
                } else {
                    taskFilter.put("commonFilter", "");
                }

                if (((Filter) filter).getTaskStatus() != null) {
                    if (((Filter) filter).getTaskStatus().size() > 0) {
                        String taskStatus = null;

                        // Builds a comma separated list of quoted statuses
                        for (int i = 0; i < ((Filter) filter).getTaskStatus().size(); i++) {

                            // For ["A","B","C"] the loop yields "'A','B','C'": the first item gets
                            // its quotes and a comma, middle items likewise, the last only its
                            // quotes; a single item ["A"] gives "'A'".
                            if (((Filter) filter).getTaskStatus().size() == 1) {
                                taskStatus = "'" + ((Filter) filter).getTaskStatus().get(i) + "'";

                            } else {
                                if (i == 0) {
                                    taskStatus = "'" + ((Filter) filter).getTaskStatus().get(i) + "'" + ",";
                                } else if (i == ((Filter) filter).getTaskStatus().size() - 1) {
                                    taskStatus += "'" + ((Filter) filter).getTaskStatus().get(i) + "'";
                                } else {
                                    taskStatus += "'" + ((Filter) filter).getTaskStatus().get(i) + "'" + ",";
                                }
                            }
                        }
                        taskFilter.put("taskStatus", taskStatus);
                    } else
                        taskFilter.put("taskStatus", "");
                } else
                    taskFilter.put("taskStatus", "");


                if (((Filter) filter).getTaskType() != null) {
                    if (((Filter) filter).getTaskType().size() > 0) {
                        String taskType = null;

                        // Builds a comma separated list of task types
                        for (int i = 0; i < ((Filter) filter).getTaskType().size(); i++) {

                            // Types are joined without quotes: ["1","2","3"] gives "1,2,3", and a
                            // single item is sent alone.
                            if (((Filter) filter).getTaskType().size() == 1) {
                                taskType = (String) ((Filter) filter).getTaskType().get(i);

                            } else {
                                if (i == 0) {
                                    taskType = ((Filter) filter).getTaskType().get(i) + ",";
                                } else if (i == ((Filter) filter).getTaskType().size() - 1) {
                                    taskType += ((Filter) filter).getTaskType().get(i);
                                } else {
                                    taskType += ((Filter) filter).getTaskType().get(i) + ",";
                                }
                            }
                        }
                        taskFilter.put("taskType", taskType);
                    } else
                        taskFilter.put("taskType", "");
                } else
                    taskFilter.put("taskType", "");


                // These two flags go out as the filter returns them, while the no-filter branch
                // sends the text "0" for both; inspectionStatus is always empty.
                taskFilter.put("isShowDownloadedInspection", ((Filter) filter).getShowDownloadedInspection());
                taskFilter.put("isShowClosedInspection", ((Filter) filter).getIsShowClosedInspection());
                taskFilter.put("inspectionStatus", "");

            } else {

                taskFilter.put("StartDate", startDate);
                taskFilter.put("EndDate", endDate);
                taskFilter.put("commonFilter", "");
                taskFilter.put("taskStatus", "");
                taskFilter.put("taskType", "");
                taskFilter.put("isShowDownloadedInspection", "0");
                taskFilter.put("isShowClosedInspection", "0");
                taskFilter.put("inspectionStatus", "");

            }


            jsonObject.put("clientId", MainActivity.ENTERPRISE_ID);
            jsonObject.put("languageId", MainActivity.LANGUAGE_ID);
            jsonObject.put("verticalId", MainActivity.VERTICAL_ID);
            jsonObject.put("userId", MainActivity.ACTIVE_USER_ID);
            jsonObject.put("checklistId", checklistid);
            // The scheduleId parameter is sent under the objectId key; checklist and product ids
            // go as given, and sortingOrder is fixed to ASC.
            jsonObject.put("objectId", scheduleId);
            jsonObject.put("productId", productid);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("pageIndex", currentPage);
            // recordCount passes through the total the caller already holds, alongside the page
            // size and index.
            jsonObject.put("recordCount", totalRecords);
            jsonObject.put("sortingOrder", "ASC");
            jsonObject.put("taskFilters", taskFilter);
        } catch (JSONException e) {
        }

        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {

                        // The connection is checked again when a reply arrives; a no-internet
                        // toast may be shown, but the reply is still parsed.
                        if (!BaseFunction.checkNetworkConnection(mContext))
                            InspectionHelper.showNoInternetToast(mContext, mContext, Toast.LENGTH_LONG);

                        JSONObject jsonObject;
                        try {
                            // The reply is copied into a fresh JSONObject through its text form
                            // before reading.
                            jsonObject = new JSONObject(result.toString());
                            List<Tasks> tasksList = new ArrayList<>();
                            Tasks tasks;


                            // A server error closes the dialog, shows its Message and ends the
                            // handler.
                            if (jsonObject.has("ErrorCode")) {
                                dialog.cancel();
                                Toast.makeText(mContext, jsonObject.get("Message").toString(), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            String jsonArrayString = jsonObject.get("GetAllOpenNCListsResult").toString();
                            // An empty array "[]" skips recordCount and yields an empty list with
                            // 0.
                            boolean isTaskEmpty = jsonObject.get("GetAllOpenNCListsResult").toString().equals("[]");

                            if (!isTaskEmpty) {

                                int recordCount = jsonObject.getInt("recordCount");

                                if (!jsonObject.get("GetAllOpenNCListsResult").equals(null)) {
                                    JSONArray taskJsonArray = new JSONArray(jsonArrayString);
                                    for (int i = 0; i < taskJsonArray.length(); i++) {
                                        JSONObject task = taskJsonArray.getJSONObject(i);
                                        tasks = new Tasks();
                                        tasks.setRow(task.getLong("hdn_ROW"));

                                        // TaskID and Status further down overwrite the values set
                                        // here from hdn_TaskID and hdn_Status, so the display keys
                                        // decide what the Tasks keeps, and the status from Status
                                        // is not trimmed.
                                        tasks.setTaskId(task.getLong("hdn_TaskID"));
                                        tasks.setScheduleId(task.getLong("hdn_ScheduleId"));
                                        tasks.setObjectId(task.getLong("hdn_ObjectID"));
                                        tasks.setEstablishmentId(task.getLong("hdn_EstablishmentID"));
                                        tasks.setChecklistExecutionDetailId(task.getLong("hdn_ChecklistExecutionDetailsID"));
                                        tasks.setStatus(task.getString("hdn_Status").trim());
                                        tasks.setColour(task.getString("hdn_Color").trim());
                                        tasks.setStatusType(task.getString("hdn_StatusType").trim());

                                        tasks.setTaskId(task.getLong("TaskID"));
                                        tasks.setChecklist(task.getString("Checklist"));
                                        tasks.setTaskTitle(task.getString("TaskTitle"));
                                        tasks.setCreationDate(task.getString("CreationDate"));
                                        tasks.setDueDate(task.getString("DueDate"));
                                        tasks.setStatus(task.getString("Status"));
                                        tasks.setQuestion(task.getString("Question").trim());
                                        tasks.setAnswer(task.getString("Answer").trim());
                                        // Product id is optional; labels 4 and 5 likewise keep the
                                        // Tasks default when the server sends null.
                                        if (!task.getString("hdn_ProductId").equals("null"))
                                            tasks.setProductId(task.getLong("hdn_ProductId"));

                                        tasks.setTaskLabel1(task.getString("LTE_TASK_Label1"));
                                        tasks.setTaskLabel2(task.getString("LTE_TASK_Label2"));
                                        tasks.setTaskLabel3(task.getString("LTE_TASK_Label3"));

                                        if (!task.getString("LTE_TASK_Label4").equals("null"))
                                            tasks.setTaskLabel4(task.getString("LTE_TASK_Label4"));

                                        if (!task.getString("LTE_TASK_Label5").equals("null"))
                                            tasks.setTaskLabel5(task.getString("LTE_TASK_Label5"));

                                        tasksList.add(tasks);
                                    }


                                    dialog.cancel();

                                    communicator.onTaskListReturned(tasksList, recordCount);
                                } else {
                                    dialog.cancel();
                                    communicator.onTaskListReturned(new ArrayList<Tasks>(), 0);
                                }

                            } else {
                                dialog.cancel();
                                communicator.onTaskListReturned(new ArrayList<Tasks>(), 0);
                            }

                        } catch (JSONException e) {
                            dialog.cancel();

                            // A missing required key or a value of the wrong type ends here: the
                            // dialog closes and the contact-administrator message is shown with
                            // the exception.
                            Toast.makeText(mContext, InspectionHelper.buildErrorMessage(mContext, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_SHORT).show();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.cancel();
                        // Failures that remain after the retries are shown through
                        // VolleyErrorHelper.
                        VolleyErrorHelper.showVolleyError(error, mContext, 1);
                    }
                }) {

            @Override
            public String getBodyContentType() {
                return "application/json";
            }


            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", loginSharedPreferences.getString("Token", ""));
                return headers;
            }
        };

        myReq.setRetryPolicy(new DefaultRetryPolicy(80000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Offline, the dialog is dismissed with a no-internet toast and the request is never
        // queued.
        if (!BaseFunction.checkNetworkConnection(mContext))
            InspectionHelper.dismissAndShowNoInternetToast(dialog, mContext, mContext, Toast.LENGTH_LONG);
        else
            requestQueue.add(myReq);
    }

    /**
     * Posts to GetAllTaskManagerLists for tasks filtered by object, schedule and entity. In
     * inspection-wise mode the date range is today only and the page size is forced to 3, whatever
     * pageSize says. Every reply path, success, server error, parse error or network error, ends
     * in onTaskListReturned; only the offline check returns without calling it.
     */
    public void getAllTask(final long ObjectID, final long ScheduleID,
                           final long EntityID, final int pageSize, final int pageIndex,
                           final long recordCount, final Filter filter, String message, final boolean isInspectionWise,
                           final TaskWebServiceCommunicator listener) {

        communicator = listener;

        SharedPreferences settings = sharedPreferences;

        // An empty message leaves the dialog as it is; it is neither shown nor cancelled here.
        if (!message.isEmpty()) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }

        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/TaskManager.svc/");
        String url = serviceUrl + "GetAllTaskManagerLists";
        Log.i("URL check", url);

        JSONObject jsonObject = new JSONObject();

        JSONObject obj = new JSONObject();

        try{

            Calendar today = Calendar.getInstance();
            String StartDate;
            String EndDate;

            String Filtertype = settings.getString("DateFilterInterval", "");
            int FilterStartValue = settings.getInt("DateFilterStartvalue", 0);
            int FilterEndValue = settings.getInt("DateFilterEndvalue", 0);

            if(isInspectionWise){
                // Adding 0 days leaves today unchanged, so start and end are both today's date; on
                // day 14 of month index 11, for example, setDate gives "14/12/" and the year.
                today.add( Calendar.DAY_OF_YEAR, 0 ) ;

                StartDate=setDate(today.get(Calendar.YEAR),today.get(Calendar.MONTH),today.get(Calendar.DATE));
            }else{
                // start Date
                StartDate = BaseFunction.setStartDate(null,Filtertype,FilterStartValue,FilterEndValue);
            }

            if(isInspectionWise){

                today.add( Calendar.DAY_OF_YEAR, 0 ) ;

                EndDate=setDate(today.get(Calendar.YEAR),today.get(Calendar.MONTH),today.get(Calendar.DATE));
            }else{
                // end date
                EndDate = BaseFunction.setEndDate(null,Filtertype,FilterStartValue,FilterEndValue);
            }




            // With a filter, each null field falls back to the computed date or an empty string;
            // unlike getAllOpenNCList, no isShowDownloadedInspection or isShowClosedInspection
            // keys are sent.
            if(filter != null) {

                if(filter.getStartDate() != null) {
                    jsonObject.put("StartDate", filter.getStartDate());

                } else {

                    jsonObject.put("StartDate", StartDate);
                }

                if(filter.getEndDate() != null) {
                    jsonObject.put("EndDate", filter.getEndDate());
                } else {

                    jsonObject.put("EndDate", EndDate);
                }

                if(filter.getCommonFilter() != null) {
                    jsonObject.put("commonFilter", filter.getCommonFilter());
                } else {
                    jsonObject.put("commonFilter", "");
                }

                if(filter.getTaskStatus() != null) {
                    if(filter.getTaskStatus().size() > 0) {
                        // quoted, comma separated list of statuses
                        String Str = null;
                        for(int k=0; k< filter.getTaskStatus().size(); k++){

                            // Two statuses ["Open","Done"] give "'Open','Done'"; Str starts null
                            // and is only extended after index 0 has set it.
                            if(filter.getTaskStatus().size() == 1) {
                                Str = "'"+filter.getTaskStatus().get(k)+"'";
                            } else {

                                if(k == 0){
                                    Str = "'"+filter.getTaskStatus().get(k)+"',";
                                } else if(k == filter.getTaskStatus().size() - 1) {
                                    Str = Str + "'"+filter.getTaskStatus().get(k)+"'";
                                } else {
                                    Str = Str + "'"+filter.getTaskStatus().get(k)+"',";
                                }
                            }
                        }

                        jsonObject.put("taskStatus", Str);
                    } else {
                        jsonObject.put("taskStatus", "");
                    }
                } else {
                    jsonObject.put("taskStatus", "");
                }

                //filter with multiple selection
                if(filter.getTaskType() != null) {
                    if(filter.getTaskType().size() > 0) {
                        String Str = null;
                        for(int k=0; k< filter.getTaskType().size(); k++){
                            if(filter.getTaskType().size() == 1){
                                // Types join without quotes: ["2","5"] gives "2,5".
                                Str = filter.getTaskType().get(k);
                            } else {
                                if(k == 0){
                                    Str = filter.getTaskType().get(k) + ",";
                                } else if(k == filter.getTaskType().size() - 1) {
                                    Str = Str + filter.getTaskType().get(k);
                                } else {
                                    Str = Str + filter.getTaskType().get(k) + ",";
                                }
                            }
                        }
                        jsonObject.put("taskType", Str);
                    } else {
                        jsonObject.put("taskType", "");
                    }
                } else {
                    jsonObject.put("taskType", "");
                }

                jsonObject.put("inspectionStatus", "");

            } else {

                jsonObject.put("StartDate", StartDate);
                jsonObject.put("EndDate", EndDate);
                jsonObject.put("commonFilter", "");
                jsonObject.put("taskStatus", "");
                jsonObject.put("taskType", "");
                jsonObject.put("inspectionStatus", "");
            }


            obj.put("clientId", MainActivity.ENTERPRISE_ID);
            obj.put("languageId", MainActivity.LANGUAGE_ID);
            obj.put("verticalId", MainActivity.VERTICAL_ID);
            // The outer body carries the ids and paging values; the filter built above travels
            // nested under taskFilters.
            obj.put("userId", MainActivity.ACTIVE_USER_ID);

            obj.put("entityId", EntityID);
            obj.put("objectId", ObjectID);
            obj.put("scheduleId", ScheduleID);

            if(isInspectionWise){
                // Inspection-wise calls always ask for 3 rows per page.
                obj.put("pageSize", 3);
            }else{
                obj.put("pageSize", pageSize);
            }
            obj.put("pageIndex", pageIndex);
            // recordCount is the caller's known total, passed through unchanged.
            obj.put("recordCount", recordCount);
            obj.put("sortingOrder", "ASC");

            obj.put("taskFilters", jsonObject);

        } catch (JSONException e) {

        }

        Log.i("Input Param", String.valueOf(obj));

        Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url, obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Checked again on arrival: being offline now only adds a toast, and
                        // parsing goes on.
                        if(!BaseFunction.checkNetworkConnection(context)) {
                            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
                        }

                        try {
                            JSONObject responses = new JSONObject(response.toString());
                            ArrayList<Tasks> list = new ArrayList<>();

                            // Server errors close the dialog, show the Message and still report an
                            // empty list with 0.
                            if (responses.has("ErrorCode")) {

                                if(progressDialog != null) {
                                    progressDialog.cancel();
                                }
                                Toast.makeText(context, responses.get("Message").toString(), Toast.LENGTH_SHORT).show();
                                listener.onTaskListReturned(new ArrayList<Tasks>(), 0);

                            } else {

                                String InspectionResult = responses.get("GetAllTaskManagerListsResult").toString();

                                Log.i("GetAllTaskManagerLists", InspectionResult);

                                // An empty array reports the empty list and 0 without reading
                                // recordCount.
                                if (responses.get("GetAllTaskManagerListsResult").toString().equals("[]")) {

                                    if(progressDialog != null) {
                                        progressDialog.cancel();
                                    }

                                    listener.onTaskListReturned(list, 0);

                                } else {

                                    int recordCount = responses.getInt("recordCount");

                                    if (!responses.get("GetAllTaskManagerListsResult").equals(null)) {

                                        JSONArray jsonArray = new JSONArray(InspectionResult);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonInspectionActual = jsonArray.getJSONObject(i);
                                            Tasks tasks = new Tasks();
                                            // Keys read with getLong or getString are required: a
                                            // missing key, or a JSON null read with getLong,
                                            // throws JSONException and the catch reports the whole
                                            // page as empty.
                                            tasks.setRow(jsonInspectionActual.getLong("hdn_ROW"));
                                            tasks.setScheduleId(jsonInspectionActual.getLong("hdn_ScheduleId"));
                                            tasks.setTaskId(jsonInspectionActual.getLong("hdn_TaskID"));
                                            tasks.setObjectId(jsonInspectionActual.getLong("hdn_ObjectID"));
                                            tasks.setChecklistExecutionDetailId(jsonInspectionActual.getLong("hdn_ChecklistExecutionDetailsID"));
                                            tasks.setEstablishmentId(jsonInspectionActual.getLong("hdn_EstablishmentID"));
                                            tasks.setStatus(jsonInspectionActual.getString("hdn_Status").trim());
                                            tasks.setColour(jsonInspectionActual.getString("hdn_Color").trim());
                                            tasks.setStatusType(jsonInspectionActual.getString("hdn_StatusType").trim());
                                            tasks.setEntityName(jsonInspectionActual.getString("EntityName").trim());
                                            tasks.setNameOfEstablishment(jsonInspectionActual.getString("NameofEstablishment").trim());
                                            tasks.setInspectionCode(jsonInspectionActual.getString("InspectionCode").trim());
                                            tasks.setTechnicianName(jsonInspectionActual.getString("TechnicianName").trim());
                                            tasks.setChecklist(jsonInspectionActual.getString("Checklist").trim());
                                            tasks.setLevel(jsonInspectionActual.getString("Level").trim());

                                            tasks.setQuestion(jsonInspectionActual.getString("Question").trim());
                                            tasks.setAnswer(jsonInspectionActual.getString("Answer").trim());

                                            tasks.setTaskTitle(jsonInspectionActual.getString("TaskTitle").trim());
                                            tasks.setTaskLabel1(jsonInspectionActual.getString("LTE_TASK_Label1"));
                                            tasks.setTaskLabel2(jsonInspectionActual.getString("LTE_TASK_Label2"));
                                            tasks.setTaskLabel3(jsonInspectionActual.getString("LTE_TASK_Label3"));

                                            if (!jsonInspectionActual.getString("LTE_TASK_Label4").equals("null")) {
                                                tasks.setTaskLabel4(jsonInspectionActual.getString("LTE_TASK_Label4"));
                                            }
                                            if (!jsonInspectionActual.getString("LTE_TASK_Label5").equals("null")) {
                                                tasks.setTaskLabel5(jsonInspectionActual.getString("LTE_TASK_Label5"));
                                            }
                                            // Product and entity ids are optional and keep the
                                            // Tasks default when the server sends null;
                                            // hdn_BPMDefId below is required.
                                            if (!jsonInspectionActual.getString("hdn_ProductId").equals("null")) {
                                                tasks.setProductId(jsonInspectionActual.getLong("hdn_ProductId"));
                                            }
                                            if (!jsonInspectionActual.getString("hdn_EntityID").equals("null")) {
                                                tasks.setEntityId(jsonInspectionActual.getLong("hdn_EntityID"));
                                            }

                                            tasks.setBpmId(jsonInspectionActual.getLong("hdn_BPMDefId"));

                                            list.add(tasks);

                                        }

                                        if (progressDialog != null) {
                                            progressDialog.cancel();
                                        }
                                        listener.onTaskListReturned(list, recordCount);

                                    } else {
                                        if (progressDialog != null) {
                                            progressDialog.cancel();
                                        }

                                        listener.onTaskListReturned(new ArrayList<Tasks>(), 0);
                                    }
                                }

                            }


                        } catch (JSONException e) {

                            if(progressDialog != null) {

                                progressDialog.cancel();
                            }
                            Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_SHORT).show();
                            // Parse failures show the exception text and report an empty list with
                            // 0.
                            listener.onTaskListReturned(new ArrayList<Tasks>(), 0);
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(progressDialog != null) {
                    progressDialog.cancel();
                }
                ArrayList<Tasks> list = new ArrayList<>();
                // Network failures report an empty list with 0 and show no toast.
                listener.onTaskListReturned(list, 0);

            }

        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", sharedPreferences.getString("Token", ""));
                return headers;
            }
        };

        // Same steps as the other calls: 80 s, 160 s and 320 s.
        request.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1));
        // Offline, the call returns after a toast without queuing the request or calling the
        // listener.
        if(!BaseFunction.checkNetworkConnection(context)) {
            if(progressDialog != null) {
                progressDialog.cancel();
            }

            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
            return;
        } else {

            requestQueue.add(request);
        }
    }



    /**
     * Downloads the attribute definitions of one family from GetAttributeList, arranges them into
     * levels with their child attributes, saves the result locally for offline use and then passes
     * it to onGetAttributeListReturned. columnTypeId is only sent in the URL, while the family id
     * is also stamped on every parsed attribute.
     */
    public void getAttributeList(final int attributeFamilyId, final int columnTypeId,
                                 final TaskWebServiceCommunicator listener) {

        communicator = listener;

        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // Attributes come from the ProInspectorJson service, so a TaskManager URL is switched
        // back; a URL left in V1 form by saveTaskWorkFlow does not contain "/TaskManager.svc/" and
        // stays V1.
        serviceUrl = serviceUrl.replace("/TaskManager.svc/", "/ProInspectorJson.svc/");
        String url = serviceUrl+"GetAttributeList?ClientId="+MainActivity.ENTERPRISE_ID+"&languageId="+
                MainActivity.LANGUAGE_ID+"&verticalId="+MainActivity.VERTICAL_ID+"&AttFamily="+attributeFamilyId
                +"&AttColumntype="+columnTypeId;
        Log.i("GetAttributeListURL", url);
        Request<String> request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Attributes Response", response);
                try{
                    // GetAttributeListResult is read as text and parsed again as an object whose
                    // lstAttribute array holds the rows.
                    String attributeResponse = new JSONObject(String.valueOf(response)).getString("GetAttributeListResult");
                    JSONArray jsonArray = new JSONObject(attributeResponse).getJSONArray("lstAttribute");
                    List<Attributes> attributesList = new ArrayList<>();
                    List<Attributes> subAttributesList = new ArrayList<>();

                    int attributeListIndex = 0;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Attributes attributes = new Attributes();

                        attributes.setAttributeFamily(attributeFamilyId);
                        attributes.setAttributeId(jsonObject.getInt("ID"));
                        attributes.setControlName(jsonObject.getString("ColumnName"));
                        attributes.setAttributeType(jsonObject.getString("ColumnType"));
                        attributes.setColumnType(jsonObject.getString("Column_Type"));
                        attributes.setDataType(jsonObject.getString("DataType"));
                        attributes.setDisplayText(jsonObject.getString("DisplayText"));

                        // Parent, internal table, max length, order and lookup code are optional
                        // ints; a JSON null keeps the Attributes default.
                        if (!jsonObject.getString("ID_Parent").equals("null")) {
                            attributes.setParentId(jsonObject.getInt("ID_Parent"));
                        }
                        if (!jsonObject.getString("Id_Internaltable").equals("null")) {
                            attributes.setInternalTableId(jsonObject.getInt("Id_Internaltable"));
                        }
                        if (!jsonObject.getString("MaxLength").equals("null")) {
                            attributes.setMaxLength(jsonObject.getInt("MaxLength"));
                        }
                        if (!jsonObject.getString("Order").equals("null")) {
                            attributes.setAttrOrder(jsonObject.getInt("Order"));
                        }
                        if (!jsonObject.getString("Static_LookUpCode").equals("null")) {
                            attributes.setLookupId(jsonObject.getInt("Static_LookUpCode"));
                        }


                        // Mandatory is required and must be a boolean or the text "true" or
                        // "false"; anything else ends the whole reply in the catch.
                        attributes.setMandatory(jsonObject.getBoolean("Mandatory"));

                        // SubDataType and IconName may be absent or null in any letter case, and
                        // then become an empty string; present values are trimmed.
                        if (jsonObject.has("SubDataType") && !jsonObject.getString("SubDataType").equalsIgnoreCase("null")) {
                            attributes.setSubDataType(jsonObject.getString("SubDataType").trim());
                        } else {
                            attributes.setSubDataType("");
                        }

                        if (jsonObject.has("IconName") && !jsonObject.getString("IconName").equalsIgnoreCase("null")) {
                            attributes.setIconName(jsonObject.getString("IconName").trim());
                        } else {
                            attributes.setIconName("");
                        }

                        //a level ("L") starts a new group; following attributes are attached to the current level

                        if (jsonObject.getString("ColumnType").trim().equals("L")) {
                            // Grouping relies on row order. A level row opens a fresh child list
                            // and is appended; attributeListIndex moves on once more than one
                            // level exists, so it always points at the newest level. Rows L1, C1,
                            // C2, L2, C3 give L1 with [C1, C2] and L2 with [C3]. A level with no
                            // child rows never has setAttributesList called, and a child row
                            // before any level makes get(0) throw, which the catch below turns
                            // into a toast.
                            subAttributesList = new ArrayList<Attributes>();
                            attributesList.add(attributes);
                            if(attributesList.size() > 1){
                                attributeListIndex++;
                            }
                        } else {
                            subAttributesList.add(attributes);
                            // The same list object is set again for every child, so the level ends
                            // up holding all children that followed it.
                            attributesList.get(attributeListIndex).setAttributesList(subAttributesList);
                        }

                    }//end of for loop

                    //save attributes in local db for offline access
                    inspectionSQLAdapter.saveAttributes(attributesList, attributeFamilyId);

                    // The listener runs only after the local save returns; if the save throws, the
                    // catch's toast shows instead.
                    listener.onGetAttributeListReturned(attributesList);

                } catch (Exception e) {
                    // Catches every exception, including IndexOutOfBoundsException from the level
                    // grouping and anything the local save throws; a toast with the exception text
                    // reports it.
                    Toast.makeText(context,
                            context.getResources().getString(R.string.contactAdminstrator) + "   " + e,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures show the raw VolleyError text in a toast.
                Toast.makeText(context, "Error in WebServices" + error, Toast.LENGTH_SHORT).show();
                return;
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", sharedPreferences.getString("Token", ""));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1));
        if(!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
            return;
        } else {

            requestQueue.add(request);
        }
    }

    /**
     * Builds the same level tree as getAttributeList, but from local storage and synchronously:
     * levels with parent id 0 under attributeFamilyId, each with its child controls. The dialog
     * argument hides the field of the same name; when non-null it is shown with the translated
     * retrieve-checklist message and cancelled before returning, and when null no dialog is
     * touched.
     */
    public List<Attributes> getAttributeListLocal(final int attributeFamilyId, final String columnTypeId, ProgressDialog progressDialog) {
        if (progressDialog != null) {
            String translateMessage = BaseFunction.translateMessages(context, "SC019_msg_RetrieveChecklist");
            if (translateMessage.equals("")){
                translateMessage = context.getResources().getString(R.string.msg_RetrieveChecklist);
            }
            progressDialog.setMessage(translateMessage);
            progressDialog.show();
        }
        // A fresh list and parent id 0 are passed, so the returned list holds only the levels
        // found here.
        List<Attributes> attributesList = GetChecklistConfigByType(new ArrayList<Attributes>(), attributeFamilyId, 0);

        if (progressDialog != null) {
            progressDialog.cancel();
        }

        return attributesList;
    }

    /**
     * Fetches one page of an entity's tasks from GetEntityTaskManagerList, sending parentFolderID
     * as the productId query value. The dialog always shows a translated loading message, falling
     * back to the bundled SC010_lbl_Loading string. Every outcome, server error, parse error,
     * network error or offline, reports through onTaskListReturned, with an empty list and 0 on
     * failure.
     */
    public void getEntityTaskList(long entityID, long parentFolderID, long pageIndex, long pageSize, final TaskWebServiceCommunicator communicator) {

        String message = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (message.equals("")) {
            message = context.getResources().getString(R.string.SC010_lbl_Loading);
        }
        progressDialog.setMessage(message);
        progressDialog.show();


        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context,
                    CustomSharedPreference.SPKey.SERVICE_URL);
        }

        // Task calls go to the TaskManager service endpoint
        serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/TaskManager.svc/");
        serviceUrl = serviceUrl.replace("/ProInspectorJsonV1.svc/", "/TaskManager.svc/");

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(serviceUrl);
        urlBuilder.append("GetEntityTaskManagerList?ClientId=");
        urlBuilder.append(MainActivity.ENTERPRISE_ID);
        urlBuilder.append("&VerticalId=");
        urlBuilder.append(MainActivity.VERTICAL_ID);
        urlBuilder.append("&entityId=");
        urlBuilder.append(entityID);
        urlBuilder.append("&productId=");
        urlBuilder.append(parentFolderID);
        // filterCondition and sortingOrder are sent empty and recordCount as 0; pageIndex and
        // pageSize go as given.
        urlBuilder.append("&filterCondition=");
        urlBuilder.append("&pageIndex=");
        urlBuilder.append(pageIndex);
        urlBuilder.append("&pageSize=");
        urlBuilder.append(pageSize);
        urlBuilder.append("&sortingOrder=");
        urlBuilder.append("&recordCount=");
        urlBuilder.append("0");
        urlBuilder.append("&userId=");
        urlBuilder.append(MainActivity.ACTIVE_USER_ID);


        String URL = urlBuilder.toString();

        Log.i("URL check", URL);

        Request stringRequest = new StringRequest(Request.Method.GET, URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject jObj = new JSONObject(response);
                            JSONArray getEntityTaskManagerListInfoObject;

                            long recordCount = 0 ;
                            String responseJsonObjectInfo = "";
                            List<Tasks> taskList = new ArrayList<>();

                            if(jObj.has("ErrorCode"))
                            {
                                progressDialog.cancel();
                                Toast.makeText(context, jObj.get("Message").toString(), Toast.LENGTH_SHORT).show();
                                communicator.onTaskListReturned(new ArrayList<Tasks>(), 0);
                            } else
                            {

                                // recordCount and the result are both required; there is no
                                // separate "[]" case, since an empty array simply builds an empty
                                // list with the server's count.
                                recordCount = jObj.getInt("recordCount");
                                responseJsonObjectInfo = jObj.getString("GetEntityTaskManagerListResult");

                                getEntityTaskManagerListInfoObject = new JSONArray(responseJsonObjectInfo);

                                for(int i=0; i < getEntityTaskManagerListInfoObject.length(); i++) {

                                    JSONObject responseJsonObject = getEntityTaskManagerListInfoObject.getJSONObject(i);

                                    Tasks taskInfo = new Tasks();

                                    taskInfo.setTaskId(responseJsonObject.getLong("ID"));
                                    taskInfo.setTaskTitle(responseJsonObject.getString("TaskTitle").trim());
                                    taskInfo.setColour(responseJsonObject.getString("Color").trim());
                                    taskInfo.setStatus(responseJsonObject.getString("Status").trim());
                                    taskInfo.setStatusType(responseJsonObject.getString("StatusType").trim());
                                    taskInfo.setTaskLabel1(responseJsonObject.getString("LTE_TASK_Label1"));
                                    taskInfo.setTaskLabel2(responseJsonObject.getString("LTE_TASK_Label2"));
                                    taskInfo.setTaskLabel3(responseJsonObject.getString("LTE_TASK_Label3"));
                                    // This endpoint returns no question or answer, so both are set
                                    // to empty strings rather than left unset.
                                    taskInfo.setQuestion("");
                                    taskInfo.setAnswer("");
                                    if(!responseJsonObject.getString("LTE_TASK_Label4").equals("null")) {
                                        taskInfo.setTaskLabel4(responseJsonObject.getString("LTE_TASK_Label4"));
                                    }
                                    if(!responseJsonObject.getString("LTE_TASK_Label5").equals("null")) {
                                        taskInfo.setTaskLabel5(responseJsonObject.getString("LTE_TASK_Label5"));
                                    }
                                    if(!responseJsonObject.getString("hdn_ObjectID").equals("null")) {
                                        taskInfo.setObjectId(responseJsonObject.getLong("hdn_ObjectID"));
                                    }


                                    taskList.add(taskInfo);
                                }

                                progressDialog.cancel();
                                // The long count is narrowed to int for the callback; a value
                                // beyond the int range would wrap.
                                communicator.onTaskListReturned(taskList, (int)recordCount);

                            }
                        } catch (JSONException e) {
                            progressDialog.cancel();
                            Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();

                            communicator.onTaskListReturned(new ArrayList<Tasks>(), 0);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.cancel();
                        List<Tasks> taskList = new ArrayList<>();
                        communicator.onTaskListReturned(taskList, 0);

                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                String token = sharedPreferences.getString("Token","");
                params.put("Authorization", token);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1f));

        // Offline, a no-internet toast and an empty result with 0 replace the request.
        if(BaseFunction.checkNetworkConnection(context)) {
            this.requestQueue.add(stringRequest);
        } else {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            List<Tasks> taskList = new ArrayList<>();
            communicator.onTaskListReturned(taskList, 0);
        }
    }

    /**
     * Gets the task list of a project.
     */
    public void getProjectNCList(long projectId, int pageSize, int pageIndex, long recordCount, Filter filter, String message, TaskWebServiceCommunicator communicator) {

        // Posts to GetTaskListbyProjectId for one page of a project's tasks and reports them
        // through onInspectionsTaskReturned. Each project entry in the reply may carry tasks in
        // its own TaskData array and in a nested responseTasks.TaskData array; both are flattened
        // into one list, each task tagged with its entry's ScheduleId and ChecklistName. The
        // dialog is always shown with message.
        progressDialog.setMessage(message);
        progressDialog.show();

        this.communicator = communicator;

        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context,
                    CustomSharedPreference.SPKey.SERVICE_URL);
        }

        serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/TaskManager.svc/");

        // The method name doubles as the log tag for both the request body and the reply.
        String webMethodNameInspections = "GetTaskListbyProjectId";
        String URL = serviceUrl + webMethodNameInspections;

        Log.i("URL check", URL);


        JSONObject dataObject = new JSONObject();
        JSONObject taskFilters;
        try {

            taskFilters = new JSONObject();

            String dateFilterInterval = sharedPreferences.getString("DateFilterInterval", "");
            int DateFilterStartValue = sharedPreferences.getInt("DateFilterStartvalue", 0);
            int dateFilterEndValue = sharedPreferences.getInt("DateFilterEndvalue", 0);

            String tempStartDate = null;
            String tempEndDate = null;


            tempStartDate = BaseFunction.setStartDate(tempStartDate, dateFilterInterval, DateFilterStartValue, dateFilterEndValue);
            tempEndDate = BaseFunction.setEndDate(tempEndDate, dateFilterInterval, DateFilterStartValue, dateFilterEndValue);


            if(filter != null) {


                if(filter.getStartDate() != null) {

                    taskFilters.put("StartDate", filter.getStartDate());
                } else {

                    taskFilters.put("StartDate", tempStartDate);
                }


                if(filter.getEndDate() != null) {

                    taskFilters.put("EndDate", filter.getEndDate());
                } else {

                    taskFilters.put("EndDate", tempEndDate);
                }


                if(filter.getCommonFilter() != null) {

                    taskFilters.put("commonFilter", filter.getCommonFilter());
                } else {

                    taskFilters.put("commonFilter", "");
                }


                // Task status is always sent empty in this call, even when the filter holds
                // statuses; only task types and checklist ids are joined from the filter.
                taskFilters.put("taskStatus", "");


                if(filter.getTaskType() != null) {

                    if (filter.getTaskType().size() > 0) {

                        // Join the selected task types with commas
                        String taskTypeList = null;
                        for (int index = 0; index < filter.getTaskType().size(); index++) {

                            if(filter.getTaskType().size() == 1) {

                                taskTypeList = filter.getTaskType().get(index);
                            } else {

                                if (index == 0) {

                                    taskTypeList = filter.getTaskType().get(index) + ",";
                                } else if (index == filter.getTaskType().size() - 1) {

                                    taskTypeList = taskTypeList + filter.getTaskType().get(index);
                                } else {

                                    taskTypeList = taskTypeList + filter.getTaskType().get(index) + ",";
                                }
                            }
                        }

                        taskFilters.put("taskType", taskTypeList);
                    } else {

                        taskFilters.put("taskType", "");
                    }

                } else {

                    taskFilters.put("taskType", "");
                }


                if(filter.getChecklistsId() != null) {

                    if (filter.getChecklistsId().size() > 0) {

                        String checklistIdList = null;
                        // Checklist ids are joined like the types: ["3","7"] gives "3,7", and a
                        // single id is sent alone.
                        for (int index = 0; index < filter.getChecklistsId().size(); index++) {

                            if(filter.getChecklistsId().size() == 1) {

                                checklistIdList = filter.getChecklistsId().get(index);
                            } else {

                                if (index == 0) {

                                    checklistIdList = filter.getChecklistsId().get(index) + ",";
                                } else if (index == filter.getChecklistsId().size() - 1) {

                                    checklistIdList = checklistIdList + filter.getChecklistsId().get(index);
                                } else {

                                    checklistIdList = checklistIdList + filter.getChecklistsId().get(index) + ",";
                                }
                            }
                        }

                        taskFilters.put("checklistID", checklistIdList);
                    } else {

                        taskFilters.put("checklistID", "");
                    }

                } else {
                    taskFilters.put("checklistID", "");
                }


                taskFilters.put("isShowDownloadedInspection",filter.getShowDownloadedInspection());
                taskFilters.put("isShowClosedInspection",filter.getIsShowClosedInspection());
                taskFilters.put("inspectionStatus", "");



            } else {

                // Without a filter every key, checklistID included, gets its default, with the
                // text "0" for the two show flags.
                taskFilters.put("StartDate", tempStartDate);
                taskFilters.put("EndDate", tempEndDate);
                taskFilters.put("commonFilter", "");
                taskFilters.put("taskStatus", "");
                taskFilters.put("taskType", "");
                taskFilters.put("isShowDownloadedInspection","0");
                taskFilters.put("isShowClosedInspection","0");
                taskFilters.put("inspectionStatus", "");
                taskFilters.put("checklistID", "");
            }



            // Unlike the other list posts, no sortingOrder key is sent; projectId selects the
            // tasks and taskFilters is nested as an object.
            dataObject.put("clientId", MainActivity.ENTERPRISE_ID);
            dataObject.put("languageId", MainActivity.LANGUAGE_ID);
            dataObject.put("verticalId", MainActivity.VERTICAL_ID);
            dataObject.put("userId", MainActivity.ACTIVE_USER_ID);
            dataObject.put("projectId", projectId);
            dataObject.put("pageSize", pageSize);
            dataObject.put("pageIndex", pageIndex);
            dataObject.put("recordCount", recordCount);
            dataObject.put("taskFilters", taskFilters);


        } catch (JSONException e) {

        }

        Log.i(webMethodNameInspections, String.valueOf(dataObject));
        Request jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URL, dataObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.i(webMethodNameInspections, String.valueOf(response));


                // A no-internet toast is shown if the connection dropped while waiting, but the
                // reply is still parsed.
                if (!BaseFunction.checkNetworkConnection(context)) {
                    Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
                }

                JSONObject jObj = null;

                try {


                    jObj = new JSONObject(response.toString());

                    JSONArray getTaskListbyProjectIdInfoObject;

                    String responseJsonObjectInfo = "";

                    List<Tasks> taskList = new ArrayList<>();

                    if(jObj.has("ErrorCode")) {

                        progressDialog.cancel();
                        Toast.makeText(context, jObj.get("Message").toString(), Toast.LENGTH_SHORT).show();

                    }   else {

                        // The result is compared as text: "[]" reports an empty list with 0.
                        if(!jObj.getString("GetTaskListbyProjectIdResult").equals("[]"))
                        {
                            long recordCount = jObj.getInt("recordCount");

                            // A JSON null result equals null under org.json, so this branch also
                            // reports an empty list with 0.
                            if (jObj.get("GetTaskListbyProjectIdResult").equals(null)) {

                                progressDialog.cancel();
                                communicator.onInspectionsTaskReturned(taskList, 0);

                            } else {

                                responseJsonObjectInfo = jObj.getString("GetTaskListbyProjectIdResult");

                                getTaskListbyProjectIdInfoObject = new JSONArray(responseJsonObjectInfo);

                                for (int i = 0; i < getTaskListbyProjectIdInfoObject.length(); i++) {

                                    JSONObject responseJsonObject = getTaskListbyProjectIdInfoObject.getJSONObject(i);
                                    JSONObject responseTaskDataJsonObject;
                                    JSONArray responseTaskDataJsonArray;

                                    // TaskData given as a JSON null reads as the text "null" and
                                    // is skipped; any other value must be an array, or
                                    // getJSONArray throws and the page ends in the catch.
                                    if(!responseJsonObject.getString("TaskData").equals("null"))
                                    {
                                        responseTaskDataJsonArray = responseJsonObject.getJSONArray("TaskData");
                                        for (int j = 0; j < responseTaskDataJsonArray.length(); j++) {

                                            responseTaskDataJsonObject = responseTaskDataJsonArray.getJSONObject(j);


                                            Tasks taskInfo = new Tasks();

                                            taskInfo.setScheduleId(responseJsonObject.getLong("ScheduleId"));
                                            taskInfo.setChecklist(responseJsonObject.getString("ChecklistName"));
                                            // Row, id, establishment, status, colour, type, title,
                                            // due date, question and answer keys are required on
                                            // each task; status, colour, type, question and answer
                                            // are trimmed.
                                            taskInfo.setRow(responseTaskDataJsonObject.getLong("hdn_Row"));
                                            taskInfo.setTaskId(responseTaskDataJsonObject.getLong("ID"));
                                            taskInfo.setEstablishmentId(responseTaskDataJsonObject.getLong("ID_PI_Establishment"));
                                            taskInfo.setStatus(responseTaskDataJsonObject.getString("Status").trim());
                                            taskInfo.setColour(responseTaskDataJsonObject.getString("Color").trim());
                                            taskInfo.setStatusType(responseTaskDataJsonObject.getString("StatusType").trim());
                                            taskInfo.setTaskTitle(responseTaskDataJsonObject.getString("TaskTitle"));
                                            taskInfo.setDueDate(responseTaskDataJsonObject.getString("DueDate"));
                                            taskInfo.setQuestion(responseTaskDataJsonObject.getString("Question").trim());
                                            taskInfo.setAnswer(responseTaskDataJsonObject.getString("Answer").trim());
                                            taskInfo.setTaskLabel1(responseTaskDataJsonObject.getString("LTE_TASK_Label1"));
                                            taskInfo.setTaskLabel2(responseTaskDataJsonObject.getString("LTE_TASK_Label2"));
                                            taskInfo.setTaskLabel3(responseTaskDataJsonObject.getString("LTE_TASK_Label3"));
                                            // A null execution details id is stored as 0; labels 4
                                            // and 5 keep the Tasks default when null.
                                            if(responseTaskDataJsonObject.getString("ID_PI_ChecklistExecutionDetails").equals("null")) {
                                                taskInfo.setChecklistExecutionDetailId(0);
                                            } else {
                                                taskInfo.setChecklistExecutionDetailId(responseTaskDataJsonObject.getLong("ID_PI_ChecklistExecutionDetails"));
                                            }
                                            if(!responseTaskDataJsonObject.getString("LTE_TASK_Label4").equals("null")) {
                                                taskInfo.setTaskLabel4(responseTaskDataJsonObject.getString("LTE_TASK_Label4"));
                                            }
                                            if(!responseTaskDataJsonObject.getString("LTE_TASK_Label5").equals("null")) {
                                                taskInfo.setTaskLabel5(responseTaskDataJsonObject.getString("LTE_TASK_Label5"));
                                            }


                                            taskList.add(taskInfo);
                                        }
                                    }

                                    // The nested responseTasks object holds a second TaskData
                                    // array whose tasks are appended after the entry's own, so the
                                    // list runs entry by entry, each entry's own tasks first.
                                    if(responseJsonObject.has("responseTasks"))
                                    {

                                        responseTaskDataJsonObject = responseJsonObject.getJSONObject("responseTasks");
                                        JSONArray responseTaskDataJObjectArray;
                                        JSONObject responseTaskDataJObject;

                                        if (!responseTaskDataJsonObject.getString("TaskData").equals("null")) {
                                            responseTaskDataJObjectArray = responseTaskDataJsonObject.getJSONArray("TaskData");
                                            for (int k = 0; k < responseTaskDataJObjectArray.length(); k++) {
                                                responseTaskDataJObject = responseTaskDataJObjectArray.getJSONObject(k);

                                                Tasks taskInfo = new Tasks();

                                                taskInfo.setScheduleId(responseJsonObject.getLong("ScheduleId"));
                                                taskInfo.setChecklist(responseJsonObject.getString("ChecklistName"));
                                                taskInfo.setRow(responseTaskDataJObject.getLong("hdn_Row"));
                                                taskInfo.setTaskId(responseTaskDataJObject.getLong("ID"));
                                                taskInfo.setEstablishmentId(responseTaskDataJObject.getLong("ID_PI_Establishment"));
                                                taskInfo.setStatus(responseTaskDataJObject.getString("Status").trim());
                                                taskInfo.setColour(responseTaskDataJObject.getString("Color").trim());
                                                taskInfo.setStatusType(responseTaskDataJObject.getString("StatusType").trim());
                                                taskInfo.setTaskTitle(responseTaskDataJObject.getString("TaskTitle"));
                                                taskInfo.setDueDate(responseTaskDataJObject.getString("DueDate"));
                                                taskInfo.setQuestion(responseTaskDataJObject.getString("Question").trim());
                                                taskInfo.setAnswer(responseTaskDataJObject.getString("Answer").trim());
                                                taskInfo.setTaskLabel1(responseTaskDataJObject.getString("LTE_TASK_Label1"));
                                                taskInfo.setTaskLabel2(responseTaskDataJObject.getString("LTE_TASK_Label2"));
                                                taskInfo.setTaskLabel3(responseTaskDataJObject.getString("LTE_TASK_Label3"));
                                                if(responseTaskDataJObject.getString("ID_PI_ChecklistExecutionDetails").equals("null")) {
                                                    taskInfo.setChecklistExecutionDetailId(0);
                                                } else {
                                                    taskInfo.setChecklistExecutionDetailId(responseTaskDataJObject.getLong("ID_PI_ChecklistExecutionDetails"));
                                                }
                                                if(!responseTaskDataJObject.getString("LTE_TASK_Label4").equals("null")) {
                                                    taskInfo.setTaskLabel4(responseTaskDataJObject.getString("LTE_TASK_Label4"));
                                                }
                                                if(!responseTaskDataJObject.getString("LTE_TASK_Label5").equals("null")) {
                                                    taskInfo.setTaskLabel5(responseTaskDataJObject.getString("LTE_TASK_Label5"));
                                                }


                                                taskList.add(taskInfo);
                                            }
                                        }

                                    }



                                }

                                // The count was read as an int and widened to long, so narrowing
                                // it back passes the server's value unchanged.
                                progressDialog.cancel();
                                communicator.onInspectionsTaskReturned(taskList, (int) recordCount);
                            }
                        } else  {
                            progressDialog.cancel();
                            communicator.onInspectionsTaskReturned(taskList, 0);
                        }




                    }


                } catch (JSONException e) {
                    progressDialog.cancel();
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator)  + "   " + e, Toast.LENGTH_SHORT).show();
                }


            }


        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.cancel();

                // Network failures are shown through InspectionStatusHelper, a different helper
                // from the VolleyErrorHelper used by getAllOpenNCList.
                InspectionStatusHelper.showVolleyError(error,context,1);

            }
        })

        {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                String token = sharedPreferences.getString("Token","");
                params.put("Authorization", token);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1f));

        // Offline, the request is not queued; only the dialog and a toast react.
        if(BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(jsonObjectRequest);
        } else {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Fetches one page of sub-tasks from GetAllSubTasksListPagingFO and reports them through
     * onTaskListReturned, each tagged with scheduleId, marked unchanged and linked to the parent's
     * local id taskId. Unless getLocal is true, sub-tasks not yet stored are saved locally before
     * the report. The listener may be null; every report is guarded.
     */
    public void getSubTaskList(final long inspectionId, final long taskId, final long scheduleId, final boolean getLocal, String filterCondition, int pageIndex, int pageSize, int recordCount, String orderBy, String loadingText, final TaskWebServiceCommunicator taskWebServiceCommunicator)
    {
        if(!loadingText.isEmpty()){
            progressDialog.setMessage(loadingText);
            progressDialog.show();
        }

        // The stored URL points at the ProInspectorJson service and is rewritten to the
        // TaskManager service on every call, whatever URL the field holds. For example,
        // ".../ProInspectorJson.svc/" becomes ".../TaskManager.svc/". A stored URL without that
        // segment is used unchanged.
        if(serviceUrl.isEmpty()){
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/TaskManager.svc/");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(serviceUrl);
        urlBuilder.append("GetAllSubTasksListPagingFO?");
        urlBuilder.append("clientId=").append(MainActivity.ENTERPRISE_ID);
        urlBuilder.append("&verticalId=").append(MainActivity.VERTICAL_ID);
        // filterCondition and orderBy are appended as given, without URL encoding, so they must
        // already be valid query text; the inspectionId parameter is the one sent as the taskId
        // query value.
        urlBuilder.append("&filterCondition=").append(filterCondition);
        urlBuilder.append("&taskId=").append(inspectionId);
        urlBuilder.append("&pageIndex=").append(pageIndex);
        urlBuilder.append("&pageSize=").append(pageSize);
        urlBuilder.append("&sortingOrder=").append(orderBy);
        urlBuilder.append("&recordCount=").append(recordCount);

        String url = urlBuilder.toString();
        Log.i("Subtask URL", url);

        StringRequest stringRequest =
                new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                List<Tasks> subTaskList = new ArrayList<>();
                                try {
                                    Log.i("Sub Task List Response", response);
                                    JSONObject responseObj = new JSONObject(response);
                                    int responseRecordCount = 0;
                                    // A server error only closes the dialog and shows its Message.
                                    if (responseObj.has("ErrorCode")) {
                                        progressDialog.cancel();
                                        Toast.makeText(context, responseObj.get("Message").toString(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        String getGetAllSubTasksListPaging = responseObj.get("GetAllSubTasksListPagingFOResult").toString();

                                        // The total is read before the rows, so a missing
                                        // recordCount fails the whole reply into the catch.
                                        responseRecordCount = responseObj.getInt("recordCount");
                                        JSONArray subTaskArray = new JSONArray(getGetAllSubTasksListPaging);
                                        for (int i = 0; i < subTaskArray.length(); i++) {
                                            JSONObject tasks = subTaskArray.getJSONObject(i);
                                            Tasks task = new Tasks();
                                            task.setTaskId(tasks.getLong("ID"));
                                            task.setScheduleId(scheduleId);
                                            task.setIsChanged(false);
                                            task.setStatus(tasks.getString("Status").trim());
                                            task.setColour(tasks.getString("Color").trim());
                                            // ParentTaskId is required and stored as the online
                                            // parent id, while taskId from the caller becomes the
                                            // local parent id.
                                            task.setParentTaskOnlineId(tasks.getLong("ParentTaskId"));
                                            task.setParentTaskLocalId(taskId);
                                            task.setStatusType(tasks.getString("StatusType").trim());
                                            task.setTaskLabel1(tasks.getString("LTE_TASK_Label1"));
                                            task.setTaskLabel2(tasks.getString("LTE_TASK_Label2"));
                                            task.setTaskLabel3(tasks.getString("LTE_TASK_Label3"));

                                            // A null execution details id is left unset rather
                                            // than stored as 0.
                                            if(!tasks.getString("ID_PI_ChecklistExecutionDetails").equals("null")){
                                                task.setChecklistExecutionDetailId(tasks.getLong("ID_PI_ChecklistExecutionDetails"));
                                            }
                                            if(!tasks.getString("LTE_TASK_Label4").equals("null"))
                                                task.setTaskLabel4(tasks.getString("LTE_TASK_Label4"));
                                            if(!tasks.getString("LTE_TASK_Label5").equals("null"))
                                                task.setTaskLabel5(tasks.getString("LTE_TASK_Label5"));
                                            subTaskList.add(task);
                                        }
                                        if(!getLocal){
                                            // Stored sub-tasks for this inspection and parent are
                                            // deleted first, then whatever is still stored for
                                            // them is read back for the duplicate check.
                                            inspectionSQLAdapter.deleteSubTaskList(inspectionId,taskId);
                                            List<Tasks> localSubTaskList=  inspectionSQLAdapter.getSubTaskList(inspectionId,taskId);
                                            // only sub tasks not already stored locally are saved
                                            List<Tasks> tasksToSave=new ArrayList<>();
                                            // The inner loop breaks on a match before its
                                            // last-index test, so a match at the last index adds
                                            // nothing. Example: stored ids [5, 7], downloaded [5,
                                            // 9]: 5 matches at index 0; 9 misses at 0 and at 1,
                                            // the last index, so only 9 is saved. With nothing
                                            // stored, every downloaded sub-task is saved.
                                            if(localSubTaskList.size()>0){
                                                for (Tasks tasks : subTaskList) {
                                                    for (int j = 0; j < localSubTaskList.size(); j++) {
                                                        if (tasks.getTaskId() == localSubTaskList.get(j).getTaskId()) {
                                                            break;
                                                        }
                                                        if (j == localSubTaskList.size() - 1)
                                                            tasksToSave.add(tasks);
                                                    }
                                                }
                                            }
                                            else
                                                tasksToSave.addAll(subTaskList);
                                            inspectionSQLAdapter.saveSubTaskListData(tasksToSave);
                                        }

                                        // The dialog is closed after the local save and before the
                                        // listener runs.
                                        progressDialog.cancel();
                                        if (taskWebServiceCommunicator != null)
                                            taskWebServiceCommunicator.onTaskListReturned(subTaskList, responseRecordCount);
                                    }
                                } catch (JSONException e) {
                                    progressDialog.cancel();
                                    Toast.makeText(context, context.getString(R.string.contactAdminstrator)+"   " + e, Toast.LENGTH_SHORT).show();
                                    if (taskWebServiceCommunicator != null)
                                        taskWebServiceCommunicator.onTaskListReturned(new ArrayList<Tasks>(), 0);
                                }


                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.cancel();
                        // The raw VolleyError text is shown, then an empty list with 0 is
                        // reported.
                        Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
                        if (taskWebServiceCommunicator != null)
                            taskWebServiceCommunicator.onTaskListReturned(new ArrayList<Tasks>(), 0);
                    }
                })
                {

                    @Override
                    public String getBodyContentType() {
                        return "application/json";
                    }

                    @Override
                    public Map<String, String> getHeaders() {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Authorization", sharedPreferences.getString("Token", ""));
                        return headers;
                    }
                };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 2, 1.0f));
        // Offline, the same empty report is made at once without a request.
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, context.getString(R.string.noInternetConnection), Toast.LENGTH_LONG).show();
            if (taskWebServiceCommunicator != null)
                taskWebServiceCommunicator.onTaskListReturned(new ArrayList<Tasks>(), 0);
        } else {
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Loads one task with GetTaskById, with its detail history and image references but no image
     * data, and reports it through onTaskItemReturned. Unless getLocal is true, the task is saved
     * locally and read back by its local details id, so the listener gets the stored copy. The
     * local details id is executionId and severityLevel joined as text.
     */
    public void getTaskByID(long executionDetailsId,long inspectionId,final long executionId, final int severityLevel, String loadingText, final TaskWebServiceCommunicator communicator, final boolean getLocal)
    {
        if(!loadingText.isEmpty()){
            progressDialog.setMessage(loadingText);
            progressDialog.show();
        }
        this.communicator = communicator;
        new Task();

        if(serviceUrl.isEmpty()){
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/TaskManager.svc/");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(serviceUrl);
        urlBuilder.append("GetTaskById?");
        urlBuilder.append("executionDetailsID=").append(executionDetailsId);
        // inspectionId is sent as the taskId query value and businessVerticalId is fixed at 0.
        urlBuilder.append("&taskId=").append(inspectionId);
        urlBuilder.append("&businessVerticalId=").append(0);
        String url = urlBuilder.toString();

        Log.i("URL check", url);
        StringRequest stringRequest =
                new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // The dialog closes as soon as any reply arrives, before parsing.
                                progressDialog.cancel();
                                if (response != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String getInfoById = jsonObject.getString("GetTaskByIdResult");

                                        // A JSON null result means no such task, and the listener
                                        // gets null.
                                        if (!jsonObject.getString("GetTaskByIdResult").equals("null")) {
                                            Task task = new Task();
                                            JSONObject taskJson = new JSONObject(getInfoById);

                                            task.setTaskId(taskJson.getInt("ID"));
                                            if (!taskJson.get("AgendamentorId_CH_tblAgendamentor").equals(null)) {
                                                task.setInspectionId(taskJson.getLong("AgendamentorId_CH_tblAgendamentor"));
                                            }
                                            task.setTaskTitle(taskJson.getString("TaskTitle"));
                                            // Status is taken from StatusType; ID, Severity,
                                            // Priority and AsignTo are required keys.
                                            task.setStatus(taskJson.getString("StatusType"));
                                            task.setSeverity(taskJson.getInt("Severity"));
                                            task.setPriority(taskJson.getInt("Priority"));
                                            task.setAssignedTo(taskJson.getString("AsignTo"));
                                            // For executionId 12 and severityLevel 3 this gives
                                            // "123"; the same text is used to read the task back
                                            // after saving.
                                            task.setLocalDetailsId(""+executionId+severityLevel);

                                            // Due and close dates arrive as service date text, are
                                            // turned into a Date by BaseFunction and written as
                                            // dd/MM/yyyy hh:mm:ss in GMT.
                                            if (!taskJson.getString("DueDate").equals("null")) {
                                                Date date = BaseFunction.dateFromJsonString(taskJson.getString("DueDate"));
                                                DateFormat df = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
                                                df.setTimeZone(TimeZone.getTimeZone("GMT"));
                                                String stringDate = df.format(date);
                                                task.setDueDate(stringDate);
                                            }
                                            if (!taskJson.getString("CloseDate").equals("null")) {
                                                Date date = BaseFunction.dateFromJsonString(taskJson.getString("CloseDate"));
                                                DateFormat df = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
                                                df.setTimeZone(TimeZone.getTimeZone("GMT"));
                                                String stringDate = df.format(date);
                                                task.setClosedDate(stringDate);
                                            }
                                            // Scale value, owners and task type are optional; a
                                            // JSON null leaves the Task default.
                                            if (!taskJson.getString("ScaleValue").equals("null"))
                                                task.setScaleValue(taskJson.getString("ScaleValue"));
                                            if (!taskJson.getString("ID_User_Internal_Owner").equals("null"))
                                                task.setInternalUserId(taskJson.getInt("ID_User_Internal_Owner"));
                                            if (!taskJson.getString("ID_TaskType").equals("null"))
                                                task.setTaskType(taskJson.getInt("ID_TaskType"));
                                            if (!taskJson.getString("ID_User_External_Owner").equals("null"))
                                                task.setExternalUserId(taskJson.getInt("ID_User_External_Owner"));

                                            task.setShowContactUsers(taskJson.getBoolean("isShowContactUsers"));
                                            if(!taskJson.getString("ID_PI_ChecklistExecutionDetails").equals("null")) {
                                                task.setExecutionDetailsId(taskJson.getInt("ID_PI_ChecklistExecutionDetails"));
                                            }
                                            task.setDeleted(false);
                                            task.setIsChanged(false);

                                            JSONArray jsonArray1 = new JSONArray(taskJson.getString("lstTaskDetails"));
                                            ArrayList<TaskDetails> taskDetailsArrayList = new ArrayList<>();
                                            for (int i = 0; i < jsonArray1.length(); i++) {
                                                JSONObject object = jsonArray1.getJSONObject(i);
                                                TaskDetails task_details = new TaskDetails();
                                                task_details.setTaskId(object.getInt("ID_TM_Task"));
                                                task_details.setDescription(object.getString("Description"));
                                                task_details.setCreatedUser(object.getString("CreatedUser"));
                                                task_details.setChanged(false);

                                                if (!object.getString("CreationDate").equals("null")) {
                                                    Date date = BaseFunction.dateFromJsonString(object.getString("CreationDate"));
                                                    DateFormat df = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
                                                    df.setTimeZone(TimeZone.getTimeZone("GMT"));
                                                    String stringDate = df.format(date);
                                                    task_details.setCreationDate(stringDate);
                                                }
                                                // Images whose ImageName is null are dropped; the
                                                // rest keep name, id and path but no Base64 data.
                                                if (!object.getString("lstImages").equals("null")) {
                                                    JSONArray jsonArray2 = new JSONArray(object.getString("lstImages"));
                                                    ArrayList<TaskImages> taskImagesArrayList = new ArrayList<>();
                                                    for (int j = 0; j < jsonArray2.length(); j++) {
                                                        JSONObject jsonObject1 = jsonArray2.getJSONObject(j);
                                                        TaskImages taskImages = new TaskImages();
                                                        if (!jsonObject1.getString("ImageName").equals("null")) {
                                                            taskImages.setImageName(jsonObject1.getString("ImageName"));
                                                            taskImages.setImageId(jsonObject1.getString("ImageId"));
                                                            taskImages.setImagePath(jsonObject1.getString("ImagePath"));
                                                            taskImagesArrayList.add(taskImages);
                                                        }
                                                    }
                                                    task_details.setTaskImagesList(taskImagesArrayList);
                                                }
                                                taskDetailsArrayList.add(task_details);
                                            }
                                            task.setTaskDetailsList(taskDetailsArrayList);
                                            progressDialog.cancel();
                                            // Saving then reading back by the same local details
                                            // id replaces the parsed task with the stored row.
                                            if(!getLocal) {
                                                inspectionSQLAdapter.saveTask(task);
                                                task=inspectionSQLAdapter.getTaskByLocalDetailsID(""+executionId+severityLevel);

                                            }
                                            communicator.onTaskItemReturned(task);
                                        } else {
                                            progressDialog.cancel();
                                            communicator.onTaskItemReturned(null);
                                        }
                                    } catch (JSONException e) {
                                        // Parse failures close the dialog and show the exception
                                        // text.
                                        progressDialog.cancel();

                                        Toast.makeText(context, context.getString(R.string.contactAdminstrator)+"   " + e, Toast.LENGTH_SHORT).show();

                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.cancel();
                    }
                }) {

                    @Override
                    public String getBodyContentType() {
                        return "application/json";
                    }

                    @Override
                    public Map<String, String> getHeaders() {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Authorization", sharedPreferences.getString("Token", ""));
                        return headers;
                    }
                };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 2, 1.0f));
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, context.getString(R.string.noInternetConnection), Toast.LENGTH_LONG).show();

        } else {
            requestQueue.add(stringRequest);
        }
    }


    /**
     * Loads full task information from GetTaskInfoByID for display and editing: TaskData becomes a
     * key/value map, permission flags and status ids are read with defaults, and detail entries
     * with their images are built. When online, image data is downloaded as Base64 and the task is
     * saved locally with the next reference number; isOfflineMode skips both. Results go to
     * onGetTaskInfoByIdReturned(map, details, task); failures pass an empty or partial map with
     * two nulls.
     */
    public void getTaskByID1(final long executionDetailsId,
                            final long taskid,
                            final long inspectionID,
                            String title,
                            final String localDetailsId,
                            final int attFamily,
                            final Tasks taskvariableFromAdapter,
                            final TaskWebServiceCommunicator callback,
                            boolean isOfflineMode) {

        if (!title.isEmpty()) {
            progressDialog.setMessage(title);
            progressDialog.show();
        }


        communicator = callback;

        // StrictMode is relaxed for the calling thread, allowing network access there; the reply
        // handler below opens image URLs with blocking reads.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        long executionDetailsId1 = 0;
        if (serviceUrl.isEmpty()){
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/TaskManager.svc/");
        // attribute family 11 is sent without an execution details id
        if (attFamily == 11) {
            executionDetailsId1 = 0;
        }else {
            executionDetailsId1 = executionDetailsId;
        }
        // Client, language, vertical, business vertical and user ids come from MainActivity
        // statics, and isIPAD is always false.
        String url = serviceUrl
                +"GetTaskInfoByID"
                +"?clientId="
                + MainActivity.ENTERPRISE_ID
                +"&languageId="
                + MainActivity.LANGUAGE_ID
                +"&verticalId="
                + MainActivity.VERTICAL_ID
                +"&attFamily="
                + attFamily
                +"&taskId="+taskid
                +"&executionDetailsID="
                + executionDetailsId1
                +"&businessVerticalId="
                + MainActivity.BUSINESSVERTICALS_ID
                +"&userId="
                + MainActivity.ACTIVE_USER_ID
                +"&isIPAD=false";


        Log.i("URL check", url);

        final ProgressDialog finalProgressDialog = progressDialog;

        StringRequest getTaskListRequest = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("GetTask Response", response);
                        Map<String, String> taskData = new HashMap<>();

                        List<TaskDetails> taskDetailsListfirst = null;

                        Task task = new Task();
                        try {
                            JSONObject resObject = new JSONObject(response);
                            // A server error shows its Message in a long toast and reports an
                            // empty map with two nulls.
                            if (resObject.has("ErrorCode")) {
                                String errorString = resObject.getString("Message");
                                finalProgressDialog.cancel();
                                Toast.makeText(context, errorString, Toast.LENGTH_LONG).show();
                                callback.onGetTaskInfoByIdReturned(new HashMap<String, String>(), null,null);
                                return;
                            }
                            String getTaskInfoByIDResult = resObject.getString("GetTaskInfoByIDResult");

                            JSONObject returnResponseObject = new JSONObject(getTaskInfoByIDResult);
                            String taskDetailsListString = returnResponseObject.getString("TaskData");


                            // With TaskData null the listener gets the still-empty map and two
                            // nulls.
                            if (taskDetailsListString.equals("null")) {
                                finalProgressDialog.cancel();
                                callback.onGetTaskInfoByIdReturned(taskData,null,null);
                                return;
                            }
                            JSONArray taskDetailsListArray = new JSONArray(taskDetailsListString);
                            long onlineTaskId1 = 0;
                            // All entries' keys go into one map, so a key repeated in a later
                            // entry overwrites the earlier value, and onlineTaskId1 ends up with
                            // the last ID read.
                            for (int j = 0; j < taskDetailsListArray.length(); j++) {

                                JSONObject eachobj = taskDetailsListArray.getJSONObject(j);

                                //Getting activity deteil keys
                                Iterator<String> etailsKey = eachobj.keys();
                                while (etailsKey.hasNext()) {
                                    String Key1 = etailsKey.next();
                                    String val = eachobj.getString(Key1);
                                    if (Key1.equals("ID")) {
                                        onlineTaskId1 = Long.parseLong(val);
                                        // a zero ID ends reading this entry's keys
                                        if (onlineTaskId1 == 0) {
                                            // The break comes before the put, so the zero ID
                                            // itself and any keys after it are left out of the
                                            // map, while keys read before it stay in.
                                            break;
                                        }
                                    }
                                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
                                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    // Any key containing DueDate is converted: text like
                                    // "YYYY-MM-DDThh:mm:ss" is cut at the T, parsed as yyyy-MM-dd
                                    // and written as "DD/MM/YYYY". Text that cannot be parsed
                                    // throws ParseException, which the general catch reports as a
                                    // failure.
                                    if (Key1.contains("DueDate")) {
                                        if (!val.equals("null")) {
                                            val = outputFormat.format(inputFormat.parse(val.split("T")[0]));
                                        }
                                    }
                                    taskData.put(Key1, val);
                                }
                                // ParentTaskId is required on each entry: a non-zero value is set,
                                // a JSON null sets 0, and 0 leaves whatever an earlier entry set.
                                if (!eachobj.getString("ParentTaskId").equals("null")) {
                                    long taskId = eachobj.getLong("ParentTaskId");

                                    if (taskId != 0) {
                                        task.setParentTaskOnlineId(eachobj.getLong("ParentTaskId"));
                                    }

                                } else {
                                    task.setParentTaskOnlineId(0L);
                                }


                            }

                            // Each flag is read only when present and not null. IsAllowToEdit,
                            // IsAllowToChangeDate, IsAllowChangeUser, IsAllUser,
                            // IsInspectionInitiator and IsEnable default to true; the three
                            // sub-task flags and IsAllowToEditHorizontalDeployment default to
                            // false.
                            if (returnResponseObject.has("IsAllowToEdit")) {
                                if(!returnResponseObject.getString("IsAllowToEdit").equals("null")) {
                                    task.setIsAllowToEdit(returnResponseObject.getBoolean("IsAllowToEdit"));
                                }else {
                                    task.setIsAllowToEdit(true);
                                }

                            }else {
                                task.setIsAllowToEdit(true);
                            }
                            if (returnResponseObject.has("IsAllowToChangeDate")) {
                                if(!returnResponseObject.getString("IsAllowToChangeDate").equals("null")) {
                                    task.setIsAllowToChangeDueDate(returnResponseObject.getBoolean("IsAllowToChangeDate"));
                                }else {
                                    task.setIsAllowToChangeDueDate(true);
                                }

                            }else {
                                task.setIsAllowToChangeDueDate(true);
                            }
                            if (returnResponseObject.has("IsAllowChangeUser")) {
                                if(!returnResponseObject.getString("IsAllowChangeUser").equals("null")) {
                                    task.setIsAllowToChangeUser(returnResponseObject.getBoolean("IsAllowChangeUser"));
                                }else {
                                    task.setIsAllowToChangeUser(true);
                                }
                            }else {
                                task.setIsAllowToChangeUser(true);
                            }
                            if (returnResponseObject.has("IsAllUser")) {
                                if(!returnResponseObject.getString("IsAllUser").equals("null")) {
                                    task.setIsAllUser(returnResponseObject.getBoolean("IsAllUser"));
                                }else {
                                    task.setIsAllUser(true);
                                }

                            }else {
                                task.setIsAllUser(true);
                            }
                            if (returnResponseObject.has("IsInspectionInitiator")) {
                                if(!returnResponseObject.getString("IsInspectionInitiator").equals("null")) {
                                    task.setIsInspectionInitiator(returnResponseObject.getBoolean("IsInspectionInitiator"));
                                }else {
                                    task.setIsInspectionInitiator(true);
                                }

                            }else {
                                task.setIsInspectionInitiator(true);
                            }
                            if (returnResponseObject.has("IsEnable")) {
                                if(!returnResponseObject.getString("IsEnable").equals("null")) {
                                    task.setIsEnable(returnResponseObject.getBoolean("IsEnable"));
                                }else {
                                    task.setIsEnable(true);
                                }

                            }else {
                                task.setIsEnable(true);
                            }
                            if (returnResponseObject.has("IsAllowToAddSubTask")) {
                                if(!returnResponseObject.getString("IsAllowToAddSubTask").equals("null")) {
                                    task.setAllowToAddSubTask(returnResponseObject.getBoolean("IsAllowToAddSubTask"));
                                }else {
                                    task.setAllowToAddSubTask(false);
                                }

                            }else {
                                task.setAllowToAddSubTask(false);
                            }
                            if (returnResponseObject.has("IsAllowToViewSubTask")) {
                                if(!returnResponseObject.getString("IsAllowToViewSubTask").equals("null")) {
                                    task.setAllowToViewSubTask(returnResponseObject.getBoolean("IsAllowToViewSubTask"));
                                }else {
                                    task.setAllowToViewSubTask(false);
                                }

                            }else {
                                task.setAllowToViewSubTask(false);
                            }
                            if (returnResponseObject.has("IsAllowToEditSubTask")) {
                                if(!returnResponseObject.getString("IsAllowToEditSubTask").equals("null")) {
                                    task.setAllowToEditSubTask(returnResponseObject.getBoolean("IsAllowToEditSubTask"));
                                }else {
                                    task.setAllowToEditSubTask(false);
                                }

                            }else {
                                task.setAllowToEditSubTask(false);
                            }
                            if (returnResponseObject.has("IsAllowToEditHorizontalDeployment")) {
                                if(!returnResponseObject.getString("IsAllowToEditHorizontalDeployment").equals("null")) {
                                    task.setAllowToEditHorizontalDeployment(returnResponseObject.getBoolean("IsAllowToEditHorizontalDeployment"));
                                }else {
                                    task.setAllowToEditHorizontalDeployment(false);
                                }

                            }else {
                                task.setAllowToEditHorizontalDeployment(false);
                            }

                            // A missing or null due-date interval becomes 0.
                            if (returnResponseObject.has("DuedateInterval")) {
                                if(!returnResponseObject.getString("DuedateInterval").equals("null")) {
                                    task.setDueDateInterval(returnResponseObject.getInt("DuedateInterval"));
                                }else {
                                    task.setDueDateInterval(0);
                                }

                            }else {
                                task.setDueDateInterval(0);
                            }

                            // Workflow ids and the product id are set only when sent; otherwise
                            // the Task keeps its default.
                            if (returnResponseObject.has("ID_PI_TaskWorkFlowID")) {
                                if(!returnResponseObject.getString("ID_PI_TaskWorkFlowID").equals("null")) {
                                    task.setTaskWorkFlowId(returnResponseObject.getLong("ID_PI_TaskWorkFlowID"));
                                }

                            }

                            if (returnResponseObject.has("ID_PI_TaskWorkflowDetailsId")) {
                                if(!returnResponseObject.getString("ID_PI_TaskWorkflowDetailsId").equals("null")) {
                                    task.setTaskWorkFlowDetailsId(returnResponseObject.getLong("ID_PI_TaskWorkflowDetailsId"));
                                }

                            }

                            if (returnResponseObject.has("ProductID")) {
                                if(!returnResponseObject.getString("ProductID").equals("null")) {
                                    task.setProductID(returnResponseObject.getLong("ProductID"));
                                }

                            }


                            // Status is required; its IDs are joined in order, so
                            // [{"ID":2},{"ID":5}] gives "2,5" and an empty array gives "".
                            JSONArray statusArray = returnResponseObject.getJSONArray("Status");
                            String statusTypes = "";
                            for (int currentStatus=0;currentStatus<statusArray.length();currentStatus++){
                                JSONObject innerJson = statusArray.getJSONObject(currentStatus);
                                if(currentStatus == 0){
                                    statusTypes = innerJson.getString("ID");
                                }else{
                                    statusTypes = statusTypes +","+innerJson.getString("ID");
                                }
                            }
                            task.setStatusType(statusTypes);



                            // Only a positive task id counts as found; 0 takes the else branch,
                            // which reports the map with two nulls and saves nothing.
                            if (onlineTaskId1 > 0) {
                                // The raw TaskData array text is kept so an upload can rebuild
                                // lstTask from it.
                                task.setTaskData(taskDetailsListArray.toString());
                                task.setTaskId(onlineTaskId1);
                                task.setInspectionId(inspectionID);
                                task.setExecutionDetailsId(executionDetailsId);
                                task.setLocalDetailsId(localDetailsId);

                                JSONArray activityDetailsArray = new JSONArray(returnResponseObject.getString("lstTaskDetails"));
                                List<TaskDetails> taskdetailList = new ArrayList<>();
                                for (int i = 0; i < activityDetailsArray.length(); i++) {
                                    JSONObject activityDetailsobject = activityDetailsArray.getJSONObject(i);
                                    TaskDetails taskDetail = new TaskDetails();
                                    taskDetail.setTaskId(activityDetailsobject.getInt("ID_TM_Task"));
                                    taskDetail.setDescription(activityDetailsobject.getString("Description"));
                                    taskDetail.setCreatedUser(activityDetailsobject.getString("CreatedUser"));
                                    taskDetail.setChanged(false);
                                    // Coordinates are read only when not a JSON null; getDouble
                                    // also accepts numeric text.
                                    if (!activityDetailsobject.get("Latitude").equals(null)) {
                                        taskDetail.setLatitude(activityDetailsobject.getDouble("Latitude"));
                                    }
                                    if (!activityDetailsobject.get("Longitude").equals(null)) {
                                        taskDetail.setLongitude(activityDetailsobject.getDouble("Longitude"));
                                    }

                                    if (!activityDetailsobject.getString("CreationDate").equals("null")) {

                                        Date CreationDate = BaseFunction.dateFromJsonString(activityDetailsobject.getString("CreationDate"));
                                        SimpleDateFormat dateTimeFromNavigation = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
                                        dateTimeFromNavigation.setTimeZone(TimeZone.getTimeZone("GMT"));
                                        String detailsCreationDate = dateTimeFromNavigation.format(CreationDate);
                                        taskDetail.setCreationDate(detailsCreationDate);
                                    }
                                    if (!activityDetailsobject.getString("lstImages").equals("null")) {

                                        JSONArray lstImages = new JSONArray(activityDetailsobject.getString("lstImages"));
                                        List<TaskImages> taskImagesList = new ArrayList<>();
                                        for (int j = 0; j < lstImages.length(); j++) {
                                            JSONObject imageObject = lstImages.getJSONObject(j);
                                            TaskImages taskImages = new TaskImages();
                                            if (!imageObject.getString("ImageName").equals("null")) {
                                                taskImages.setImageName(imageObject.getString("ImageName"));
                                                taskImages.setImageId(imageObject.getString("ImageId"));
                                                taskImages.setImagePath(imageObject.getString("ImagePath"));
                                                taskImages.setTaskId(onlineTaskId1);
                                                // Online, each image is fetched and kept as Base64:
                                                // BaseFunction tries first, and when it returns null
                                                // the URL is opened and read here. Base64.DEFAULT
                                                // breaks the encoded text into lines. A malformed
                                                // path throws MalformedURLException, handled
                                                // separately below.
                                                if(!isOfflineMode){
                                                    String encodedBase64 = BaseFunction.downloadImageAndEncodeToBase64(imageObject.getString("ImagePath"));
                                                    if(encodedBase64 != null) {
                                                        taskImages.setBase64String(encodedBase64);
                                                    }else {
                                                        URL url = new URL(imageObject.getString("ImagePath"));
                                                        InputStream inputStream = url.openStream();
                                                        byte[] imageBytes = IOUtils.toByteArray(inputStream);
                                                        String encodedString = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                                                        taskImages.setBase64String(encodedString);
                                                    }
                                                }

                                                taskImagesList.add(taskImages);
                                            }

                                        }
                                        taskDetail.setTaskImagesList(taskImagesList);
                                    }

                                    taskdetailList.add(taskDetail);
                                }
                                task.setTaskDetailsList(taskdetailList);
                                taskDetailsListfirst = taskdetailList;

                            } else {
                                task.setTaskData("");
                                finalProgressDialog.cancel();
                                callback.onGetTaskInfoByIdReturned(taskData,null,null);
                                return;
                            }
                            // The next reference number is one above the largest stored; it is
                            // computed in offline mode as well but only assigned when online.
                            long maxRefereceID = inspectionSQLAdapter.getMaxTaskReferenceValue() + 1;
                            if(!isOfflineMode){
                                task.setTaskReferenceNumber(maxRefereceID);
                                long localId = inspectionSQLAdapter.saveTask(task);
                                task.setId(localId);
                                // When the caller passed its list row, a sub-task list row is
                                // saved for the new task: labels shift so the row's label 2
                                // becomes label 1, label 2 becomes "Task Id : " plus the id (88
                                // gives "Task Id : 88"), and labels 3 to 5 are copied.
                                if (taskvariableFromAdapter != null) {
                                    Tasks taskIncrement = new Tasks();
                                    taskIncrement.setTaskLabel1(taskvariableFromAdapter.getTaskLabel2());
                                    taskIncrement.setTaskLabel2("Task Id : " + String.valueOf(task.getTaskId()));
                                    taskIncrement.setTaskLabel3(taskvariableFromAdapter.getTaskLabel3());
                                    taskIncrement.setTaskLabel4(taskvariableFromAdapter.getTaskLabel4());
                                    taskIncrement.setTaskLabel5(taskvariableFromAdapter.getTaskLabel5());
                                    // The list row keeps the requested taskid and links to the new
                                    // local id and local details id.
                                    taskIncrement.setTaskId(taskid);
                                    taskIncrement.setLocalId(localId);
                                    taskIncrement.setLocalDetailsId(task.getLocalDetailsId());
                                    taskIncrement.setEntityId(task.getEntityID());
                                    taskIncrement.setProductId(task.getProductID());
                                    taskIncrement.setParentTaskOnlineId(task.getParentTaskOnlineId());
                                    taskIncrement.setEntityId(task.getEntityID());

                                    inspectionSQLAdapter.saveSubTaskListData(taskIncrement);
                                }

                            }
                            finalProgressDialog.cancel();
                            // Success reports the map, the detail list and the built Task, which
                            // carries its local id when it was saved.
                            callback.onGetTaskInfoByIdReturned(taskData,taskDetailsListfirst,task);

                        }catch (MalformedURLException e){
                            finalProgressDialog.cancel();
                            Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator), Toast.LENGTH_LONG).show();
                            callback.onGetTaskInfoByIdReturned(new HashMap<String, String>(), null, null);
                        } catch (Exception e) {
                            finalProgressDialog.cancel();
                            Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator)+"   "+e, Toast.LENGTH_SHORT).show();
                            callback.onGetTaskInfoByIdReturned(new HashMap<String, String>(), null, null);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        finalProgressDialog.cancel();
                        Map<String, String> taskData = new HashMap<>();
                        // Network failures report an empty map and two nulls with no toast.
                        callback.onGetTaskInfoByIdReturned(taskData,null,null);
                    }
                }
        ){
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                String tokan = sharedPreferences.getString("Token", "");
                headers.put("Authorization", tokan);
                return headers;
            }
        };

        getTaskListRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 2, 1f));

        if (!BaseFunction.checkNetworkConnection(context)) {
            finalProgressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            callback.onGetTaskInfoByIdReturned(new HashMap<String, String>(), null, null);
        }else {

            requestQueue.add(getTaskListRequest);
        }
    }

    /**
     * Fetches every task of one schedule from GetTaskListByScheduleId, building full Task objects
     * with task data, permission flags, status ids, local details ids and detail history, and
     * downloading PNG images as Base64 on the way. The result goes to
     * onGetTaskListByScheduleIdReturned. filterCondition only decides whether the dialog is shown;
     * the URL always sends an empty filter.
     */
    public void getTaskListByScheduleId(long clientId, long languageID, long verticalId, final Inspection
            scheduleInspection, long attFamily, int pageSize, int pageIndex,
                                        String filterCondition, final TaskWebServiceCommunicator listener) {

        if (!filterCondition.equals("")) {
            String loadingMsg = BaseFunction.translateMessages(context, "SC000_msg_Loading");
            if (loadingMsg.equals("")) {
                progresDailog.setMessage(context.getResources().getString(R.string.SC010_lbl_Loading));
            } else {
                progresDailog.setMessage(loadingMsg);
            }
            progresDailog.show();
        } else {
            progresDailog.dismiss();
        }

        communicator = listener;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // The segment is replaced without slashes; "ProInspectorJsonV1.svc" does not contain
        // "ProInspectorJson.svc", so a V1 URL is left as it is.
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "TaskManager.svc");
        StringBuilder strUrlBuffer = new StringBuilder("");
        strUrlBuffer.append(serviceUrl)
                .append("GetTaskListByScheduleId?")
                .append("clientId=")
                .append(clientId)
                .append("&languageId=")
                .append(languageID)
                .append("&verticalId=")
                .append(verticalId)
                .append("&scheduleId=")
                .append(scheduleInspection.getInspectionID())
                .append("&attFamily=")
                .append(attFamily)
                .append("&filterCondition=")
                .append("&pageSize=")
                .append(pageSize)
                .append("&pageIndex=")
                .append(pageIndex)
                .append("&recordCount=")
                .append("0")
                .append("&userId=")
                .append(MainActivity.ACTIVE_USER_ID);

        final String strUrl = strUrlBuffer.toString();
        Log.i("URL check", strUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, strUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String striResponse) {

                try {
                    JSONObject jObjectResponse = new JSONObject(striResponse);
                    // Only a reply holding the result key is parsed; in either case the dialog is
                    // cancelled afterwards.
                    if (jObjectResponse.has("GetTaskListByScheduleIdResult")) {
                        JSONArray jaTaskList = jObjectResponse.getJSONArray("GetTaskListByScheduleIdResult");
                        List<Task> taskList = new ArrayList<Task>();
                        // TaskID and AnswerID are declared once for the whole reply and updated
                        // whenever a task's data carries non-null ID or AnswerID values.
                        long TaskID = 0, AnswerID = 0;

                        for (int k = 0; k < jaTaskList.length(); k++) {
                            Task task = new Task();
                            JSONObject joTaskData = jaTaskList.getJSONObject(k);
                            JSONArray jaTaskDetails = new JSONArray(joTaskData.getString("lstTaskDetails"));
                            JSONArray jaTaskKeys = new JSONArray(joTaskData.getString("TaskData"));
                            Map<String, String> attKeyValueList = new HashMap<>();
                            List<TaskDetails> taskDetailsList = new ArrayList<TaskDetails>();
                            // Stays 0 unless an entry has an execution details id, in which case
                            // the local adapter supplies the repeat order.
                            int isYearName = 0;
                            for (int i = 0; i < jaTaskKeys.length(); i++) {
                                JSONObject jResponce = jaTaskKeys.getJSONObject(i);
                                Iterator keyss = jResponce.keys();
                                while (keyss.hasNext()) {
                                    String key = (String) keyss.next();
                                    String val = jResponce.getString(key);
                                    if (key.equals("ID") && !val.equals("null")) {
                                        TaskID = Long.parseLong(val);
                                    }
                                    if (key.equals("AnswerID") && !val.equals("null")) {
                                        AnswerID = Long.parseLong(val);
                                    }
                                    // Due dates arrive as yyyy-MM-ddT... and are kept as dd/MM/yyyy
                                    if (key.contains("DueDate")) {
                                        if (!val.equals("null")) {
                                            SimpleDateFormat formatterNew = new SimpleDateFormat("dd/MM/yyyy");
                                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                            String date = val.split("T")[0];
                                            val = formatterNew.format(formatter.parse(date));
                                        }
                                    }
                                    attKeyValueList.put(key, val);
                                }
                                // A non-zero parent id is set, a JSON null sets 0, and 0 leaves
                                // the Task default.
                                if (!jResponce.getString("ParentTaskId").equals("null")) {
                                    if (jResponce.getLong("ParentTaskId") != 0) {
                                        task.setParentTaskId(jResponce.getLong("ParentTaskId"));
                                    }
                                } else {
                                    task.setParentTaskId(0);
                                }
                                // The execution id is read as an int and used with the local
                                // schedule id to look up the repeat order.
                                if (!jResponce.getString("ID_PI_ChecklistExecutionDetails").equals("null")) {
                                    task.setExecutionDetailsId(jResponce.getInt("ID_PI_ChecklistExecutionDetails"));
                                    isYearName = inspectionSQLAdapter.getRepeatOrder(
                                            scheduleInspection.getLocalScheduleId(),
                                            jResponce.getInt("ID_PI_ChecklistExecutionDetails"));
                                }

                            }

                            // The six flags default to true when absent or null; unlike
                            // getTaskByID1, no sub-task flags are read here.
                            if (joTaskData.has("IsAllowToEdit") && !joTaskData.getString("IsAllowToEdit").equals("null")) {
                                task.setIsAllowToEdit(joTaskData.getBoolean("IsAllowToEdit"));
                            } else {
                                task.setIsAllowToEdit(true);
                            }

                            if (joTaskData.has("IsAllowToChangeDate") && !joTaskData.getString("IsAllowToChangeDate").equals("null")) {
                                task.setIsAllowToChangeDueDate(joTaskData.getBoolean("IsAllowToChangeDate"));
                            } else {
                                task.setIsAllowToChangeDueDate(true);
                            }

                            if (joTaskData.has("IsAllowChangeUser") && !joTaskData.getString("IsAllowChangeUser").equals("null")) {
                                task.setIsAllowToChangeUser(joTaskData.getBoolean("IsAllowChangeUser"));
                            } else {
                                task.setIsAllowToChangeUser(true);
                            }

                            if (joTaskData.has("IsAllUser") && !joTaskData.getString("IsAllUser").equals("null")) {
                                task.setIsAllUser(joTaskData.getBoolean("IsAllUser"));
                            } else {
                                task.setIsAllUser(true);
                            }

                            if (joTaskData.has("IsInspectionInitiator") && !joTaskData.getString("IsInspectionInitiator").equals("null")) {
                                task.setIsInspectionInitiator(joTaskData.getBoolean("IsInspectionInitiator"));
                            } else {
                                task.setIsInspectionInitiator(true);
                            }

                            if (joTaskData.has("IsEnable") && !joTaskData.getString("IsEnable").equals("null")) {
                                task.setIsEnable(joTaskData.getBoolean("IsEnable"));
                            } else {
                                task.setIsEnable(true);
                            }

                            // Status ids are joined with commas, so IDs 1 and 3 give "1,3".
                            JSONArray jaStatus = joTaskData.getJSONArray("Status");
                            String strStatus = "";
                            for (int i = 0; i < jaStatus.length(); i++) {
                                JSONObject jObject = jaStatus.getJSONObject(i);
                                if (i == 0) {
                                    strStatus = jObject.getString("ID");
                                } else {
                                    strStatus += "," + jObject.getString("ID");
                                }
                            }
                            task.setStatusType(strStatus);

                            task.setTaskId(TaskID);
                            // inspectionId is set to the local schedule id, not the online one
                            // used in the URL.
                            task.setInspectionId(scheduleInspection.getLocalScheduleId());
                            task.setIsChanged(false);
                            task.setDeleted(false);
                            task.setTaskData(jaTaskKeys.toString());
                            // Local id is the schedule id and answer id joined as text, plus the repeat order if any
                            if (isYearName > 0) {
                                // With local schedule id 4, AnswerID 17 and repeat order 2 this
                                // yields "417_2"; without a repeat order it is "417".
                                task.setLocalDetailsId("" + scheduleInspection.getLocalScheduleId() + AnswerID + "_"
                                        + isYearName);
                            } else {
                                task.setLocalDetailsId("" + scheduleInspection.getLocalScheduleId() + AnswerID);
                            }

                            for (int j = 0; j < jaTaskDetails.length(); j++) {
                                TaskDetails taskDetails = new TaskDetails();
                                JSONObject joTaskDetails = jaTaskDetails.getJSONObject(j);
                                taskDetails.setDescription(joTaskDetails.getString("Description"));
                                taskDetails.setCreatedUser(joTaskDetails.getString("CreatedUser"));
                                taskDetails.setChanged(false);
                                if (!joTaskDetails.getString("CreationDate").equals("null")) {
                                    Date d = BaseFunction.dateFromJsonString(joTaskDetails
                                            .getString("CreationDate"));
                                    DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
                                    formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                                    String taskDetailsDate = formatter.format(d);
                                    taskDetails.setCreationDate(taskDetailsDate);
                                }
                                List<TaskImages> taskImageList = new ArrayList<TaskImages>();
                                if (!joTaskDetails.getString("lstImages").equals("null")) {
                                    JSONArray taskImages = new JSONArray(joTaskDetails.getString("lstImages"));
                                    for (int l = 0; l < taskImages.length(); l++) {
                                        JSONObject joTaskImages = taskImages.getJSONObject(l);
                                        TaskImages taskImage = new TaskImages();
                                        if (!joTaskImages.getString("ImageName").equals("null")) {
                                            taskImage.setImageName(joTaskImages.getString("ImageName"));
                                            taskImage.setImageId(joTaskImages.getString("ImageId"));
                                            taskImage.setImagePath(joTaskImages.getString("ImagePath"));
                                            taskImage.setTaskId(TaskID);

                                            // PNG images are downloaded and kept as Base64
                                            if (taskImage.getImageName().toLowerCase().contains(".png")) {
                                                // The name is lower-cased first, so "A.PNG" and
                                                // "a.png" both match; the download blocks inside the
                                                // reply handler, and any read error fails the whole
                                                // reply with false.
                                                byte[] arrImage = IOUtils.toByteArray(new URL(joTaskImages.getString
                                                        ("ImagePath")).openStream());
                                                taskImage.setBase64String(Base64.encodeToString(arrImage, Base64.DEFAULT));
                                            }
                                            taskImageList.add(taskImage);
                                        }
                                    }
                                    taskDetails.setTaskImagesList(taskImageList);
                                }
                                taskDetailsList.add(taskDetails);
                            }
                            task.setTaskDetailsList(taskDetailsList);
                            taskList.add(task);
                        }
                        // Reached only when every task built; the dialog is cancelled after the
                        // listener returns.
                        listener.onGetTaskListByScheduleIdReturned(true, taskList);
                    }
                    progresDailog.cancel();
                } catch (JSONException e) {
                    progresDailog.cancel();
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " +
                            e, Toast.LENGTH_LONG).show();
                    listener.onGetTaskListByScheduleIdReturned(false, new ArrayList<Task>());
                } catch (ParseException e) {
                    progresDailog.cancel();
                    listener.onGetTaskListByScheduleIdReturned(false, new ArrayList<Task>());
                } catch (MalformedURLException e) {
                    progresDailog.cancel();
                    listener.onGetTaskListByScheduleIdReturned(false, new ArrayList<Task>());
                } catch (IOException e) {
                    progresDailog.cancel();
                    listener.onGetTaskListByScheduleIdReturned(false, new ArrayList<Task>());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progresDailog.cancel();
                List<Task> taskList = new ArrayList<Task>();
                listener.onGetTaskListByScheduleIdReturned(false, taskList);
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/json";

            }


            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                String token = sharedPreferences.getString("Token", "");
                params.put("Authorization", token);

                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        if (!BaseFunction.checkNetworkConnection(context)) {
            progresDailog.cancel();
            String nointernet = BaseFunction.noInternetMsg(context);
            Toast.makeText(context, nointernet, Toast.LENGTH_LONG).show();
            listener.onGetTaskListByScheduleIdReturned(false, new ArrayList<Task>());
            return;
        }

        requestQueue.add(stringRequest);

    }

    // ---------------------------------------------------------------------------------------------
    public void saveTaskWorkFlow(final long userId, final long taskWorkFlowId) {

        String loading = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (loading.equals("")) {
            loading = context.getResources().getString(R.string.SC010_lbl_Loading);
        }
        progressDialog.setMessage(loading);
        progressDialog.show();

        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        String url;

        // Workflow lookups are served by the V1 JSON service
        serviceUrl = serviceUrl.replace("/TaskManager.svc/", "/ProInspectorJsonV1.svc/");
        // After this call serviceUrl holds the V1 segment. Of the rewrites in this class only
        // GetInspectionTaskLists and getEntityTaskList map it back to TaskManager, while
        // uploadTaskListNew, deleteOnlineTask and deleteExecutionTasks start again from
        // MainActivity.SERVICE_URL.
        serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");

        url = serviceUrl + "GetTaskWorkflowDetailsByUserId?userId=" + userId + "&taskWorkFlowId=" + taskWorkFlowId;

        Log.i("URL check", url);

        StringRequest jsoStringRequest = new StringRequest
                (Request.Method.GET,
                        url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.v("Task Workflow Response", response);
                                try {

                                    ArrayList<TaskWorkFlow> lstTaskWorkFlow = new ArrayList<>();

                                    JSONObject job = new JSONObject(response);
                                    // The result must be an array; each element is one workflow
                                    // with required ID, ProductId, flag, TaskType and details-id
                                    // keys.
                                    JSONArray jsonObjectArray = job.getJSONArray("GetTaskWorkflowDetailsByUserIdResult");

                                    for (int number = 0; number < jsonObjectArray.length(); number++) {

                                        JSONObject json = jsonObjectArray.getJSONObject(number);

                                        TaskWorkFlow taskWorkFlow = new TaskWorkFlow();

                                        long id = json.getLong("ID");
                                        taskWorkFlow.setTaskWorkFlowId(id);
                                        taskWorkFlow.setProductId(json.getLong("ProductId"));
                                        taskWorkFlow.setIsAllUsers(json.getBoolean("IsAllUser"));
                                        taskWorkFlow.setIsInspectionInitiator(json.getBoolean("IsInspectionInitiator"));
                                        taskWorkFlow.setTaskType(json.getString("TaskType"));
                                        taskWorkFlow.setAllowToAddSubTask(json.getBoolean("IsAllowToAddSubTask"));
                                        taskWorkFlow.setAllowToEditSubTask(json.getBoolean("IsAllowToEditSubTask"));
                                        taskWorkFlow.setAllowToViewSubTask(json.getBoolean("IsAllowToViewSubTask"));
                                        taskWorkFlow.setTaskWorkFlowDetailsId(json.getLong("ID_PI_TaskWorkFlowDetails"));

                                        // Due-date interval, task type id, default flag and
                                        // attachment flag are optional; absent or null values keep
                                        // the TaskWorkFlow default.
                                        if(json.has("DuedateInterval") && !json.getString("DuedateInterval").equals("null")) {
                                            taskWorkFlow.setDueDateInterval(json.getInt("DuedateInterval"));
                                        }

                                        if(json.has("ID_PI_TaskType") && !json.getString("ID_PI_TaskType").equals("null")) {
                                            taskWorkFlow.setTaskTypeId(json.getLong("ID_PI_TaskType"));
                                        }

                                        if(json.has("IsDefault") && !json.getString("IsDefault").equals("null")) {
                                            taskWorkFlow.setDefault(json.getBoolean("IsDefault"));
                                        }

                                        if(json.has("IsShowAttachments") && !json.getString("IsShowAttachments").equals("null")) {
                                            // IsShowAttachments is stored through
                                            // setCommentsEnable.
                                            taskWorkFlow.setCommentsEnable(json.getBoolean("IsShowAttachments"));
                                        }

                                        JSONArray taskStatusJsonArray = json.getJSONArray("ID_TM_status");
                                        JSONArray lstWorkFlowAttributes = json.getJSONArray("lstWorkFlowAttributes");

                                        ArrayList<TaskWorkFlowAttributes> lstTaskAttributes = new ArrayList<>();

                                        String status = "";

                                        // Status ids are joined with commas: [1, 4] gives "1,4",
                                        // and an empty array gives "".
                                        for(int i = 0; i< taskStatusJsonArray.length(); i++) {
                                            status = status + taskStatusJsonArray.getString(i);

                                            if(i < taskStatusJsonArray.length() -1 ) {
                                                status = status + ",";
                                            }
                                        }

                                        for(int i = 0; i< lstWorkFlowAttributes.length(); i++) {
                                            TaskWorkFlowAttributes taskWorkFlowAttributes = new TaskWorkFlowAttributes();

                                            JSONObject attribute = lstWorkFlowAttributes.getJSONObject(i);

                                            // Each attribute row is tied to its workflow id
                                            // together with its attribute id and sort order.
                                            taskWorkFlowAttributes.setTaskWorkFlowId(id);
                                            taskWorkFlowAttributes.setAttributeId(attribute.getLong("ID_Attributes"));
                                            taskWorkFlowAttributes.setSortOrder(attribute.getInt("SortOrder"));

                                            lstTaskAttributes.add(taskWorkFlowAttributes);
                                        }

                                        taskWorkFlow.setTaskWorkFlowAttributes(lstTaskAttributes);
                                        taskWorkFlow.setTaskStatus(status);

                                        lstTaskWorkFlow.add(taskWorkFlow);

                                        // Deleting inside the loop and saving after it means each
                                        // workflow in this reply replaces its stored rows in one
                                        // batch.
                                        commonSQLAdapter.deleteTaskWorkFlow(id);
                                    }

                                    commonSQLAdapter.saveTaskWorkFlow(lstTaskWorkFlow);

                                    progressDialog.cancel();

                                } catch (Exception e) {
                                    progressDialog.cancel();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.cancel();
                        Log.i("Task Workflow error", error.toString());
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap();
                headers.put("Authorization",sharedPreferences.getString("Token", ""));
                return headers;
            }


        };
        jsoStringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(jsoStringRequest);
        } else {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        }
    }

    // ---------------------------------------------------------------------------------------------
    public void saveTaskWorkFlowStatusAttributes(final long userId, final long taskWorkFlowId) {

        String loading = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (loading.equals("")) {
            loading = context.getResources().getString(R.string.SC010_lbl_Loading);
        }
        progressDialog.setMessage(loading);
        progressDialog.show();

        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        String url;

        // Uses the V1 service like saveTaskWorkFlow and leaves serviceUrl in that form.
        serviceUrl = serviceUrl.replace("/TaskManager.svc/", "/ProInspectorJsonV1.svc/");
        serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");

        url = serviceUrl + "GetWorkFlowDetailsAttributesStatus?userId=" + userId + "&taskWorkFlowId=" + taskWorkFlowId;

        Log.i("URL check", url);

        StringRequest jsoStringRequest = new StringRequest
                (Request.Method.GET,
                        url,
                        new Response.Listener<String>() {
                            @Override
                            @SuppressLint("LongLogTag")
                            public void onResponse(String response) {
                                Log.v("TaskWorkflowStatus Response", response);
                                try {

                                    ArrayList<TaskWorkFlowStatusAttributes> lstTaskWorkFlowStatusAttributes = new ArrayList<>();

                                    JSONObject job = new JSONObject(response);
                                    JSONArray jsonObjectArray = job.getJSONArray("GetWorkFlowDetailsAttributesStatusResult");

                                    for (int number = 0; number < jsonObjectArray.length(); number++) {
                                        JSONObject json = jsonObjectArray.getJSONObject(number);

                                        TaskWorkFlowStatusAttributes taskWorkFlowStatusAttributes = new TaskWorkFlowStatusAttributes();

                                        taskWorkFlowStatusAttributes.setTaskWorkFlowId(json.getLong("ID_PI_TaskWorkFlow"));
                                        taskWorkFlowStatusAttributes.setTaskWorkFlowDetailsId(json.getLong("ID_PI_TaskWorkFlowDetails"));
                                        taskWorkFlowStatusAttributes.setAttributeId(json.getLong("ID_ATTRIBUTES"));
                                        taskWorkFlowStatusAttributes.setStatusId(json.getInt("ID_TM_Status"));
                                        // Each row ties a workflow, its details row, an attribute
                                        // and a status id to an enabled flag; all five keys are
                                        // required.
                                        taskWorkFlowStatusAttributes.setEnable(json.getBoolean("IsEnable"));

                                        lstTaskWorkFlowStatusAttributes.add(taskWorkFlowStatusAttributes);

                                        // Several rows may share a workflow id, so the same delete
                                        // can run more than once; since every save happens after
                                        // the loop, no row of this reply is removed by it.
                                        commonSQLAdapter.deleteTaskWorkFlowStatusAttributes(json.getLong("ID_PI_TaskWorkFlow"));

                                    }

                                    commonSQLAdapter.saveTaskWorkFlowStatusAttributes(lstTaskWorkFlowStatusAttributes);

                                    progressDialog.cancel();

                                } catch (Exception e) {
                                    progressDialog.cancel();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.cancel();
                        Log.i("Task Workflow error", error.toString());
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap();
                headers.put("Authorization",sharedPreferences.getString("Token", ""));
                return headers;
            }


        };
        jsoStringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(jsoStringRequest);
        } else {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // To upload Task list (new)
    public void uploadTaskListNew(final Task task, final boolean isParentTaskUpdateEnable, final long executionId, long agendamentorId, final InspectionSyncHelper.InspectionSyncHelperCommunicator inspectionCommunicator) {

        // Posts one stored task to SaveTaskManagerList and, on success, writes the server id back
        // to local storage and relinks its sub-tasks. The listener hears true after a saved reply
        // and false on a bad body, a reply without the result key, a parse error, a network error
        // or when offline. The URL starts from MainActivity.SERVICE_URL, discarding the form an
        // earlier call left in the field.
        serviceUrl = MainActivity.SERVICE_URL;

        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/TaskManager.svc/");

        String url = serviceUrl + "SaveTaskManagerList";

        Log.i("SaveTaskManagerList:", url);

        final JSONObject jsonObjectData = new JSONObject();

        try {

            jsonObjectData.put("technicianId", MainActivity.ACTIVE_USER_ID);
            // agendamentorId is sent as the schedule key, while the executionId parameter is only
            // used locally after the save.
            jsonObjectData.put("AgendamentorId_CH_tblAgendamentor",agendamentorId);

            jsonObjectData.put("ID_PI_ChecklistExecutionDetails", task.getExecutionDetailsId());

            jsonObjectData.put("latitude", task.getLatitude());
            jsonObjectData.put("longitude", task.getLongitude());

            JSONArray jsonLstTask = new JSONArray();
            JSONArray jsonOnlineTaskDataArray = new JSONArray(task.getTaskData());

            for (int count = 0; count < jsonOnlineTaskDataArray.length(); count++) {
                JSONObject onlineTaskJsonObject = jsonOnlineTaskDataArray.getJSONObject(count);

                Iterator<?> taskDataKeys = onlineTaskJsonObject.keys();

                while (taskDataKeys.hasNext()) {

                    JSONObject childObject = new JSONObject();

                    String key = (String) taskDataKeys.next();

                    if (!key.equals("AssignedTo") && !key.equals("TaskObject")) {

                        // A positive agendamentorId replaces the stored AgendamentorId value and
                        // is sent as a number, so 900 gives {"Key":"AgendamentorId","Value":900};
                        // with 0 or less the stored value is sent as text.
                        if(agendamentorId > 0 && key.equals("AgendamentorId")){
                            childObject.put("Key", key);
                            childObject.put("Value", agendamentorId);
                        }else{
                            childObject.put("Key", key);
                            childObject.put("Value", onlineTaskJsonObject.getString(key));
                        }

                        jsonLstTask.put(childObject);
                    }
                }
            }

            jsonObjectData.put("lstTask", jsonLstTask);

            JSONArray jlstTaskDetails = new JSONArray();

            for (TaskDetails detail : task.getTaskDetailsList()) {
                if (detail.isChanged()) {

                    if(detail.getTaskImagesList() != null && detail.getTaskImagesList().size() > 0) {
                        JSONObject jsonTaskDetails = new JSONObject();
                        JSONObject jsonTaskImages = new JSONObject();

                        JSONArray jsonTaskImagesArray = new JSONArray();

                        jsonTaskDetails.put("ID", detail.getId());
                        jsonTaskDetails.put("ID_TM_Task", 0);
                        jsonTaskDetails.put("Description", detail.getDescription());
                        jsonTaskDetails.put("Latitude", detail.getLatitude());
                        jsonTaskDetails.put("Longitude", detail.getLongitude());

                        if(!detail.getCreationDate().equals("null")) {
                            // Same date rule as UploadTaskList: the text is parsed as dd/MM/yyyy
                            // in the device zone and sent as "/Date(ms)/" of local midnight.
                            String ODataCreateDate = "/Date(" + (new SimpleDateFormat("dd/MM/yyyy").parse(detail.getCreationDate())).getTime() + ")/";
                            jsonTaskDetails.put("CreationDate", ODataCreateDate);
                        }
                        jsonTaskDetails.put("CreateUserId_Internal", MainActivity.ACTIVE_USER_ID);
                        jsonTaskDetails.put("CreateUserId_External", 0);
                        jsonTaskDetails.put("ModifiedUserId_Internal", MainActivity.ACTIVE_USER_ID);
                        jsonTaskDetails.put("ModifiedUserId_External", 0);

                        for (int imageCount = 0; imageCount < detail.getTaskImagesList().size(); imageCount++) {
                            JSONObject childJsonObject = new JSONObject();
                            // Names are built from the task's execution details id and the image's
                            // index within the detail, not from the stored name.
                            childJsonObject.put("ImageId", "TM_" + task.getExecutionDetailsId() + "_" + imageCount + ".png");
                            childJsonObject.put("ImageName", "TM_" + task.getExecutionDetailsId() + "_" + imageCount + ".png");

                            childJsonObject.put("imageData", detail.getTaskImagesList().get(imageCount).getBase64String());

                            jsonTaskImagesArray.put(childJsonObject);
                        }

                        jsonTaskDetails.put("lstImages", jsonTaskImagesArray);
                        jlstTaskDetails.put(jsonTaskDetails);
                    }else{
                        JSONObject jsonTaskDetails = new JSONObject();

                        jsonTaskDetails.put("ID", detail.getId());
                        jsonTaskDetails.put("ID_TM_Task", 0);
                        jsonTaskDetails.put("Description", detail.getDescription());
                        jsonTaskDetails.put("Latitude", detail.getLatitude());
                        jsonTaskDetails.put("Longitude", detail.getLongitude());

                        if(!detail.getCreationDate().equals("null")) {
                            String ODataCreateDate = "/Date(" + (new SimpleDateFormat("dd/MM/yyyy").parse(detail.getCreationDate())).getTime() + ")/";
                            jsonTaskDetails.put("CreationDate", ODataCreateDate);
                        }
                        jsonTaskDetails.put("CreateUserId_Internal", MainActivity.ACTIVE_USER_ID);
                        jsonTaskDetails.put("CreateUserId_External", 0);
                        jsonTaskDetails.put("ModifiedUserId_Internal", MainActivity.ACTIVE_USER_ID);
                        jsonTaskDetails.put("ModifiedUserId_External", 0);

                        jlstTaskDetails.put(jsonTaskDetails);
                    }
                }
            }

            jsonObjectData.put("taskDetails", jlstTaskDetails);
            jsonObjectData.put("clientId", MainActivity.ENTERPRISE_ID);
            jsonObjectData.put("languageId", MainActivity.LANGUAGE_ID);
            jsonObjectData.put("verticalId", MainActivity.VERTICAL_ID);
            jsonObjectData.put("EntityId", task.getEntityID());
            jsonObjectData.put("ProductId", task.getProductID());

        } catch (JSONException | ParseException jsonException) {
            // A body that could not be built whole is not posted.
            inspectionCommunicator.onTaskUploadSync(false);
            return;
        }

        Log.i("SaveTaskList", jsonObjectData.toString());

        JsonObjectRequest jsoStringRequest = new JsonObjectRequest
                (Request.Method.POST,
                        url,
                        jsonObjectData,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {

                                Log.i("SaveTaskListResponse", response.toString());

                                try {

                                    // A reply without SaveTaskManagerListResult is a failure: its
                                    // Message is toasted and the listener hears false; a missing
                                    // Message ends in the catch with the same result.
                                    if (response.has("SaveTaskManagerListResult")) {
                                        JSONObject resultObject = response.getJSONObject("SaveTaskManagerListResult");

                                        if (resultObject == null) {
                                            return;
                                        }

                                        // The server id is read as an int from the result object.
                                        int savedTaskId = resultObject.getInt("ID");

                                        // Sub-tasks are looked up by the task's old online id and
                                        // its local id before setTaskId replaces the online id;
                                        // after that line the old id is no longer available to
                                        // find them.
                                        List<Task> lstSubTasks = inspectionSQLAdapter.getSubTaskListByParentId(task.getTaskId(), task.getId());

                                        task.setTaskId(savedTaskId);
                                        task.setIsChanged(false);
                                        // The local task is pointed at executionId and marked
                                        // unchanged before being stored.
                                        task.setInspectionId(executionId);

                                        inspectionSQLAdapter.update_Task(task);

                                        // Stored sub-tasks are pointed at the new online id, keyed
                                        // by the parent's local id.
                                        inspectionSQLAdapter.updateSubTaskListOnlineId(task.getTaskId(), task.getId());

                                        if (lstSubTasks.size() > 0) {
                                            // With parent updates on, each sub-task's data is
                                            // rewritten: the execution details id, AgendamentorId
                                            // and ParentTaskId take the parent's execution details
                                            // id, agendamentorId and the new server id. Each key
                                            // becomes its own one-key object, so
                                            // [{"A":"1","ParentTaskId":"0"}] becomes
                                            // [{"A":"1"},{"ParentTaskId":77}] for server id 77, a
                                            // shape unlike the Key/Value pairs of lstTask.
                                            if (isParentTaskUpdateEnable) {

                                                inspectionSQLAdapter.updateSubTaskListOnlineParentId(task.getTaskId(), task.getId());

                                                for (Task item : lstSubTasks) {
                                                    JSONObject uploadData = new JSONObject();
                                                    JSONArray jsonSubTaskJsonArray = new JSONArray();

                                                    JSONArray onlineTaskDataArray = new JSONArray(item.getTaskData());

                                                    for (int count = 0; count < onlineTaskDataArray.length(); count++) {
                                                        JSONObject onlineTaskJsonObject = onlineTaskDataArray.getJSONObject(count);

                                                        Iterator<?> taskDataKeys = onlineTaskJsonObject.keys();

                                                        while (taskDataKeys.hasNext()) {

                                                            JSONObject childObject = new JSONObject();

                                                            String key = (String) taskDataKeys.next();

                                                            if (key.equals("ID_PI_ChecklistExecutionDetails")) {
                                                                childObject.put(key, task.getExecutionDetailsId());
                                                            } else if (key.equals("AgendamentorId")) {
                                                                childObject.put(key, agendamentorId);
                                                            } else if (key.equals("ParentTaskId")) {
                                                                childObject.put(key, savedTaskId);
                                                            } else {
                                                                childObject.put(key, onlineTaskJsonObject.getString(key));
                                                            }

                                                            jsonSubTaskJsonArray.put(childObject);
                                                        }
                                                    }

                                                    item.setTaskData(jsonSubTaskJsonArray.toString());
                                                    item.setInspectionId(executionId);
                                                    item.setParentTaskOnlineId(savedTaskId);

                                                    // Sub-tasks are only updated in local storage; this
                                                    // method does not upload them.
                                                    inspectionSQLAdapter.update_Task(item);
                                                }

                                                // Every outcome of a saved reply reports true; only
                                                // the local updates differ.
                                                inspectionCommunicator.onTaskUploadSync(true);

                                            } else {
                                                inspectionCommunicator.onTaskUploadSync(true);
                                            }
                                        } else {
                                            inspectionCommunicator.onTaskUploadSync(true);
                                        }
                                    } else {
                                        Toast.makeText(context, response.getString("Message"), Toast.LENGTH_SHORT).show();
                                        inspectionCommunicator.onTaskUploadSync(false);
                                    }

                                } catch (JSONException e) {
                                    // A parse or local-data error in the reply shows the exception
                                    // text and reports false; the local task may already have been
                                    // updated if the error came after update_Task.
                                    Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                                    inspectionCommunicator.onTaskUploadSync(false);
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
                        inspectionCommunicator.onTaskUploadSync(false);
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap();
                headers.put("Authorization", sharedPreferences.getString("Token", ""));
                return headers;
            }


        };
        jsoStringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(jsoStringRequest);
        } else {
            // Offline, the listener hears false first, then the shared dialog is dismissed with a
            // no-internet toast.
            inspectionCommunicator.onTaskUploadSync(false);
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        }
    }

    /**
     * Queues one DeleteTaskManager GET per execution id from a background thread. doInBackground
     * only adds requests to the queue and returns null, so onPostExecute, and the dialog cancel in
     * it, do not wait for the server's answers; the replies themselves are ignored.
     */
    public class DeleteExecutionTasks extends AsyncTask<List<Long>, Void, List<Long>> {

        /**
         * Private constructor; instances are created by DeleteTask in this class.
         */
        private DeleteExecutionTasks() {
        }

        @Override
        protected List<Long> doInBackground(List<Long>... strings) {
            // Only the first list passed to execute is processed.
            List<Long> executionIds = strings[0];
            for (int i = 0; i < executionIds.size(); i++) {
                Long executionId = executionIds.get(i);
                // serviceUrl is read and rewritten from the background thread, the same field the
                // other calls use.
                if (serviceUrl.isEmpty()) {
                    serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
                }
                serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/TaskManager.svc/");
                String url = serviceUrl + "DeleteTaskManager?technicianId=" + MainActivity.ACTIVE_USER_ID + "&checklistExecutionDetatisId=" + executionId;
                Log.i("URL check", url);
                Request<String> request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                // 60 * 1000 + 20000 is 80000 ms, the same first timeout as most calls here.
                request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000 + 20000, 2, 1.0f));
                requestQueue.add(request);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // showProgress false means the dialog is wanted, so it is shown here, with no further
            // effect if DeleteTask already showed it, and cancelled in onPostExecute.
            if (!showProgress) {
                progressDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<Long> infoIds) {
            if (!showProgress) {
                progressDialog.cancel();
            }
            super.onPostExecute(infoIds);
        }
    }

    /**
     * Uploads a list of tasks one after another under a new inspection id, then uploads the
     * sub-tasks stored for that id. Each task gets newInspectionId before its upload; its previous
     * inspection id goes to uploadTaskListNew as executionId and newInspectionId as
     * agendamentorId, with parent updates on so its sub-tasks are relinked. The caller hears true
     * once the chain ends, whatever each upload returned. index must be a valid position whenever
     * items is non-empty.
     */
    public void uploadTaskObject(final int index, final List<Task> items,
                          final long newInspectionId, final ProgressDialog progressDialog, final InspectionSyncHelper.InspectionSyncHelperCommunicator communicator) {
        if (items.size() > 0) {
            // Read before setInspectionId overwrites it, so the old id can still be passed on.
            long oldInspectionId = items.get(index).getInspectionId();
            items.get(index).setInspectionId(newInspectionId);
            if (progressDialog != null) {

                progressDialog.setProgress(index);
            }
            uploadTaskListNew(items.get(index), true, oldInspectionId, newInspectionId, new InspectionSyncHelper.InspectionSyncHelperCommunicator() {
                @Override
                public void onTaskUploadSync(boolean didTaskUploadNew) {
                    // The next index starts only from this callback, so uploads never overlap; the
                    // flag itself is not checked before moving on.
                    if (index == items.size() - 1) {
                        if (progressDialog != null) {
                            progressDialog.setProgress(index);
                        }
                        // After the last task, upload the sub tasks and report success shortly after
                        InspectionSyncHelper.InspectionSyncHelperCommunicator finalCommunicator = new InspectionSyncHelper.InspectionSyncHelperCommunicator() {
                            @Override
                            public void onTaskUploadSync(boolean didTaskUploadNew) {
                                // new Handler() binds to the looper of the thread running this
                                // callback; the 100 ms delay defers the final true until after the
                                // current callback has returned.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        communicator.onTaskUploadSync(true);
                                    }
                                }, 100);
                            }

                            @Override
                            public void onImageDownloaded(List<ExecutionImages> files, InspectionSyncHelper.InspectionSyncHelperCommunicator communicator, int actualTasksSize) {

                            }

                            @Override
                            public void onTaskDownloaded(boolean didTaskDownload) {

                            }
                        };
                        // Sub-tasks are uploaded for newInspectionId, the same id the tasks were
                        // just moved to.
                        TaskWebServices.uploadSubTaskListOf(TaskWebServices.this, newInspectionId, progressDialog, finalCommunicator);

                    } else {
                        uploadTaskObject(index + 1, items, newInspectionId, progressDialog, communicator);
                    }
                }

                @Override
                public void onTaskDownloaded(boolean didTaskDownload) {

                }

                @Override
                public void onImageDownloaded(List<ExecutionImages> files, InspectionSyncHelper.InspectionSyncHelperCommunicator communicator, int actualTasksSize) {

                }

            });
        } else {
            // An empty list goes straight to the sub-task upload, and its outcome is likewise
            // reported as true.
            InspectionSyncHelper.InspectionSyncHelperCommunicator finalCommunicator = new InspectionSyncHelper.InspectionSyncHelperCommunicator() {
                @Override
                public void onTaskUploadSync(boolean didTaskUploadNew) {
                    communicator.onTaskUploadSync(true);
                }

                @Override
                public void onImageDownloaded(List<ExecutionImages> files, InspectionSyncHelper.InspectionSyncHelperCommunicator communicator, int actualTasksSize) {

                }

                @Override
                public void onTaskDownloaded(boolean didTaskDownload) {

                }
            };
            uploadSubTaskList(newInspectionId, progressDialog, finalCommunicator);
        }
    }

    /**
     * Single-result callback for the uploadTaskObject overload below.
     */
    public interface TaskOfflineUploadCommunicator {
        void onTaskUploadReturned(boolean success);
    }

    /**
     * Adapts a TaskOfflineUploadCommunicator to the sync communicator of the main
     * uploadTaskObject; only the upload result is forwarded.
     */
    public void uploadTaskObject(int index, List<Task> items, long newInspectionId, ProgressDialog progressDialog,
                                 final TaskOfflineUploadCommunicator communicator) {
        uploadTaskObject(index, items, newInspectionId, progressDialog, new InspectionSyncHelper.InspectionSyncHelperCommunicator() {
            @Override
            public void onTaskDownloaded(boolean taskList) {
            }

            @Override
            public void onImageDownloaded(List<ExecutionImages> executionImages, InspectionSyncHelper.InspectionSyncHelperCommunicator helperCommunicator, int position) {
            }

            @Override
            public void onTaskUploadSync(boolean isSynced) {
                communicator.onTaskUploadReturned(isSynced);
            }
        });
    }


    /** deleteOnlineTask reporting a successful delete through onInspectionsTaskReturned. */
    public void deleteOnlineTask(List<Long> taskIds, final TaskWebServiceCommunicator communicator) {
        // Only a true result is passed on, as a null list with 0; a false result produces no
        // callback.
        deleteOnlineTask(taskIds, new InspectionSyncHelper.UploadSyncAdapter() {
            @Override
            public void onUploadOnlineSyncResult(boolean deleted) {
                if (deleted) {
                    communicator.onInspectionsTaskReturned(null, 0);
                }
            }
        });
    }
}
