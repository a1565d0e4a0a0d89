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

public class TaskWebServices {

    public final Context context;


    public String serviceUrl;
    public TaskWebServiceCommunicator communicator;
    public RequestQueue requestQueue;

    public final ProgressDialog progressDialog;
    public final InspectionSQLAdapter inspectionSQLAdapter;
    public final SharedPreferences sharedPreferences;
    public final InspectionWebServices inspectionWebServices;
    public final CommonSQLAdapter commonSQLAdapter;
    public final StringConstants stringConstants;

    public boolean showProgress;

    /**
     * When the flag is set, the JSON service segment of the URL is swapped for the task-manager
     * one. Otherwise the base service URL is kept.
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

        // The dialog cannot be cancelled by the user. Only the request callbacks close it.
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);
        inspectionWebServices = new InspectionWebServices(context);
        sharedPreferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        commonSQLAdapter = CommonSQLAdapter.getInstance(context);
        stringConstants = new StringConstants();

    }

    /**
     * Copies only child attributes (parent id not 0) of type "C" under the given parent. Top-level
     * rows are skipped.
     */
    private List<Attributes> AddAttributesControls(int type, long parentId) {
        List<Attributes> attributesList = inspectionSQLAdapter.getAttributesList(type, "C", parentId);
        List<Attributes> controlsList = new ArrayList<>();
        for (Attributes attributes : attributesList) {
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
     * Appends top-level "L" attributes, each with its child controls, to the list passed in, and
     * returns that same list.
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
                config.setAttributesList(AddAttributesControls(type, attributes.getId()));
                configList.add(config);
            }
        }
        return configList;
    }

    /**
     * Each notification's subject is rewritten to the reference label plus the reference number,
     * e.g. label and 42 give "<label> 42". Email is sent only for a non-empty email id and SMS
     * only for a non-empty phone number. Both may go out for one notification, and their results
     * are ignored.
     */
    private void UploadTaskNotifications(long serverId, long taskId, long referenceNo) throws UnsupportedEncodingException {
        for (TaskNotifications notifications : inspectionSQLAdapter.getTaskNotificationByTaskID(taskId)) {
            String referenceLabel = BaseFunction.translateMessages(context, "SC008_lbl_ReferenceNo");
            // An empty translation falls back to the string resource.
            if (referenceLabel.isEmpty()) {
                referenceLabel = context.getResources().getString(R.string.SC008_lbl_ReferenceNo);
            }
            notifications.setSubject(referenceLabel + " " + referenceNo);
            if (notifications.getEmailId() != null && !notifications.getEmailId().equals("")) {
                String emailId = notifications.getEmailId();
                String mailCcId = notifications.getMailCcId();
                String subject = notifications.getSubject();
                String message = notifications.getMessage();
                inspectionWebServices.SendOfflineEmailNotifications(notifications, serverId, emailId, mailCcId, subject, message,
                        new InspectionWebServices.NotificationSentCommunicator() {
                            @Override
                            public void onNotificationSent(boolean isSent) {
                            }
                        });
            }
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
        // Pads the day and the one-based month to two digits. For example, month index 8 gives
        // "09", index 9 gives "10", and day 7 gives "07".
        return month < 9 && day <= 9 ? "0" + day + "/0" + (month + 1) + "/" + year
                : month < 9 ? day + "/0" + (month + 1) + "/" + year
                : day <= 9 ? "0" + day + "/" + (month + 1) + "/" + year
                : day + "/" + (month + 1) + "/" + year;
    }

    /**
     * The server schedule id is first mapped to the local one, because sub-tasks are stored under
     * the local id. An empty list reports true at once and leaves the dialog untouched.
     */
    private void uploadSubTaskList(long scheduleId, ProgressDialog dialog,
            final InspectionSyncHelper.InspectionSyncHelperCommunicator communicator) {
        long localScheduleId = inspectionSQLAdapter.getLocalScheduleId(scheduleId);
        List<Task> subTaskDetailsList = inspectionSQLAdapter.getSubTaskDetailsList(localScheduleId);
        if (subTaskDetailsList.size() > 0) {
            if (dialog != null) {
                dialog.setMax(subTaskDetailsList.size());
            }
            uploadSubTasks(0, subTaskDetailsList, scheduleId, localScheduleId, dialog,
                    new InspectionSyncHelper.InspectionSyncHelperCommunicator() {
                        @Override
                        public void onTaskUploadSync(boolean isSynced) {
                            communicator.onTaskUploadSync(isSynced);
                        }
                    });
        } else {
            communicator.onTaskUploadSync(true);
        }
    }

    /**
     * Uploads sub-tasks one at a time: the next index starts only from the previous upload's
     * callback, so requests never overlap. Only the last index reports to the caller, so the
     * outcome passed on is the last task's. The index must be within taskList, and the empty case
     * is handled by the caller.
     */
    private void uploadSubTasks(final int index, final List<Task> taskList, final long scheduleId, final long localScheduleId,
            final ProgressDialog dialog, final InspectionSyncHelper.InspectionSyncHelperCommunicator communicator) {
        try {
            Task task = taskList.get(index);
            Task changedTask = inspectionSQLAdapter.getChangedTaskByLocalDetailsID(task.getLocalDetailsId());
            if (dialog != null) {
                dialog.setProgress(index);
            }
            // A task with a changed record is not uploaded here. If it is the last one, the caller
            // gets false.
            if (changedTask == null) {
                uploadTaskListNew(task, false, localScheduleId, scheduleId,
                        new InspectionSyncHelper.InspectionSyncHelperCommunicator() {
                            @Override
                            public void onTaskUploadSync(boolean isSynced) {
                                if (index == taskList.size() - 1) {
                                    communicator.onTaskUploadSync(isSynced);
                                } else {
                                    uploadSubTasks(index + 1, taskList, scheduleId, localScheduleId, dialog, communicator);
                                }
                            }
                        });
            } else if (index == taskList.size() - 1) {
                communicator.onTaskUploadSync(false);
            } else {
                uploadSubTasks(index + 1, taskList, scheduleId, localScheduleId, dialog, communicator);
            }
        } catch (Exception e) {
        }
    }

    public void UploadTaskList(final Task taskDetails, String message, final boolean skipProgressDialog, final TaskWebServiceCommunicator communicator) {

        // The communicator is stored on the instance, but the listeners below call the parameter,
        // so a later call does not redirect this request's result.
        this.communicator = communicator;

        // Callers that skip the dialog must show their own progress. The listeners only cancel the
        // dialog when it was shown.
        if (!skipProgressDialog) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }

        // An empty URL falls back to the one saved in shared preferences before the endpoint name
        // is added.
        if (serviceUrl.isEmpty()) {
            String URL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
            serviceUrl = URL;
        }
        // The task-manager endpoint is used whatever flag the constructor got. The replace does
        // nothing if the URL was already rewritten.
        serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/TaskManager.svc/");
        String url = serviceUrl + "SaveTaskManagerList";

        Log.i("Task Manager URL", url);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("technicianId", MainActivity.ACTIVE_USER_ID);
            jsonObject.put("AgendamentorId_CH_tblAgendamentor", taskDetails.getInspectionId());
            jsonObject.put("ID_PI_ChecklistExecutionDetails", taskDetails.getExecutionDetailsId());
            jsonObject.put("latitude", taskDetails.getLatitude());
            jsonObject.put("longitude", taskDetails.getLongitude());

            JSONArray taskDataArray = new JSONArray();
            // Task data is a JSON array of flat objects. Each key becomes a {Key, Value} pair,
            // with the value sent as a string. The AssignedTo and TaskObject keys are never sent.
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
                    keyObject.put("Value", jsonObject_tmp.getString(keyName));

                    taskDataArray.put(keyObject);
                }
            }
            jsonObject.put("lstTask", taskDataArray);

            JSONArray itemDetailsArray = new JSONArray();
            List<TaskDetails> taskDetailsList = taskDetails.getTaskDetailsList();
            for (TaskDetails taskDetails_child : taskDetailsList) {
                // Only details marked as changed go into the body. Unchanged ones are left out,
                // not sent empty.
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
                        // A creation date stored as the text "null" means none, and the key is
                        // then left out. Otherwise dd/MM/yyyy is parsed in the device time zone
                        // and sent as milliseconds in the "/Date(ms)/" form, e.g. 86400000 becomes
                        // "/Date(86400000)/".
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
                            // Image names follow TM_<executionDetailsId>_<j>.png, and ImageId and
                            // ImageName hold the same value. The counter j restarts at 0 for each
                            // changed detail.
                            VObject.put("ImageId", "TM_" + taskDetails.getExecutionDetailsId() + "_" + j + ".png");
                            VObject.put("ImageName", "TM_" + taskDetails.getExecutionDetailsId() + "_" + j + ".png");
                            VObject.put("imageData", ((TaskImages) taskDetails_child.getTaskImagesList().get(j)).getBase64String());
                            lstImagesobject.put(VObject);
                        }
                        detailsObject.put("lstImages", lstImagesobject);
                        itemDetailsArray.put(detailsObject);
                    } else {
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
            jsonObject.put("clientId", MainActivity.ENTERPRISE_ID);
            jsonObject.put("languageId", MainActivity.LANGUAGE_ID);
            jsonObject.put("verticalId", MainActivity.VERTICAL_ID);
            jsonObject.put("EntityId", taskDetails.getEntityID());
            jsonObject.put("ProductId", taskDetails.getProductID());
        } catch (JSONException | ParseException e) {
        }

        Log.i("TaskDetails", jsonObject.toString());

        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!skipProgressDialog)
                    progressDialog.cancel();
                if (response != null) {
                    try {
                        // An ErrorCode key marks a server-side failure, and its Message is shown.
                        // A result of "0" means nothing was saved. In both cases onTaskUploaded is
                        // not called.
                        if (response.has("ErrorCode")) {
                            Toast.makeText(context, response.get("Message").toString(), Toast.LENGTH_SHORT).show();
                        } else {
                            long savedTaskId = 0;
                            String resultString = response.get("SaveTaskManagerListResult").toString();
                            if (!resultString.equals("0")) {
                                savedTaskId = Long.parseLong(resultString);
                                communicator.onTaskUploaded(savedTaskId);
                            } else {
                                Toast.makeText(context, "" + context.getResources().getString(R.string.SyncError) + "", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_SHORT).show();
                        // A malformed response reports 0, the same value used for every failure,
                        // so callers must treat 0 as "not uploaded".
                        communicator.onTaskUploaded(0);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!skipProgressDialog)
                    progressDialog.cancel();
                // A request failure reports 0 once Volley has used up its retries.
                communicator.onTaskUploaded(0);
            }
        }) {
            // One header map per request object. It is filled again on every getHeaders call.
            Map<String, String> headers = new HashMap<>();

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                // The token is read from preferences each time headers are built, so a refreshed
                // token is used on retries. An empty string is sent when none is stored.
                headers.put("Authorization", sharedPreferences.getString("Token", ""));
                return headers;
            }
        };

        // 80 s timeout with 2 retries. With the default backoff multiplier of 1, the timeout
        // doubles on each retry: 80 s, then 160 s, then 320 s.
        int socketTimeout = 80000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        mJsonObjectRequest.setRetryPolicy(policy);
        // Connectivity is checked only after the body is built. When offline, nothing is queued
        // and 0 is reported.
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, "" + context.getString(R.string.InternetConnection) + "", Toast.LENGTH_LONG).show();
            communicator.onTaskUploaded(0);
        } else {
            requestQueue.add(mJsonObjectRequest);
        }

    }

    public void GetInspectionTaskLists(String scheduleId, final int pageSize, int pageIndex, final TaskWebServiceCommunicator communicator, String message) {

        this.communicator = communicator;

        // An empty message hides the dialog instead of showing a blank one.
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
            // Both JSON service names are rewritten, so a stored URL of either form reaches the
            // task-manager endpoint.
            serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/TaskManager.svc/");

            serviceUrl = serviceUrl.replace("/ProInspectorJsonV1.svc/", "/TaskManager.svc/");

            // filterCondition and sortingOrder are sent empty, and recordCount=0 is always sent in
            // the query.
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

                        if (jsonObject.has("ErrorCode")) {
                            progressDialog.cancel();
                            Toast.makeText(context, jsonObject.get("Message").toString(), Toast.LENGTH_SHORT).show();
                        } else {

                            String taskListString = jsonObject.get("GetAllTaskManagerListByScheduleIdResult").toString();
                            // An empty array result gives an empty list and a count of 0 without
                            // reading recordCount.
                            if (!jsonObject.get("GetAllTaskManagerListByScheduleIdResult").toString().equals("[]")) {

                                // recordCount is passed to the caller as the server sent it, next
                                // to this page's tasks.
                                int recordCount = jsonObject.getInt("recordCount");

                                // JSONObject.NULL equals null, so a JSON null result gives an
                                // empty list and a count of 0.
                                if (!jsonObject.get("GetAllTaskManagerListByScheduleIdResult").equals(null)) {

                                    JSONArray jsonArray = new JSONArray(taskListString);

                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject object = jsonArray.getJSONObject(i);
                                        Tasks tasks = new Tasks();

                                        tasks.setTaskId(object.getLong("ID"));
                                        // A JSON null comes back from getString as the text
                                        // "null". It is stored as 0 here so that getLong is not
                                        // called on it.
                                        if (!object.getString("ID_PI_ChecklistExecutionDetails").equals("null")) {
                                            tasks.setChecklistExecutionDetailId(object.getLong("ID_PI_ChecklistExecutionDetails"));
                                        } else {
                                            tasks.setChecklistExecutionDetailId(0L);
                                        }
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
                                        // Labels 4 and 5 and the object id stay unset when the
                                        // server sends null.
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
                    // On a request error only the dialog is closed. No callback is made.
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
            // 100 s timeout with 2 retries. With backoff multiplier 1, attempts wait 100 s, then
            // 200 s, then 400 s.
            int socketTimeout = 100000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            mStringRequest.setRetryPolicy(policy);
            requestQueue.add(mStringRequest);

        } else {
            progressDialog.cancel();
            // When offline, the caller is told through onTaskItemReturned(null), not through
            // onInspectionsTaskReturned.
            communicator.onTaskItemReturned(null);
        }
    }


    /**
     * The skip flag is kept in showProgress for the background deletion. The dialog is shown here
     * only when not skipped.
     */
    public void DeleteTask(List<Long> taskIdList, String message, boolean skipProgressDialog, TaskWebServiceCommunicator communicator) {

        if (!skipProgressDialog) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }

        this.communicator = communicator;
        this.showProgress = skipProgressDialog;
        new DeleteExecutionTasks().execute(taskIdList);
    }

    /**
     * Callbacks for task results. Only some are called from this class: onTaskUploaded,
     * onInspectionsTaskReturned and onTaskItemReturned.
     */
    public interface TaskWebServiceCommunicator {
        void onGetTaskListByScheduleIdReturned(boolean isTaskManager, List<Task> taskList);

        void onGetTaskInfoByIdReturned(Map<String, String> taskDetailsMap, List<TaskDetails> taskHeaderList, Task task);

        void onInspectionsTaskReturned(List<Tasks> taskListIterator, int recordCount);

        void onTaskListReturned(List<Tasks> taskListIterator, int recordCount);

        void onGetAttributeListReturned(List<Attributes> attributesList);

        void onTaskItemReturned(Task task);

        void onTaskUploaded(long taskId);

    }


}
