package com.drameno.proinspector.Task;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches task workflow data into the local database and uploads tasks with their details and
 * images. Every call uses the same progressDialog, requestQueue and serviceUrl.
 */
public class TaskWebServices {

    public final SharedPreferences sharedPreferences;
    public final CommonSQLAdapter commonSQLAdapter;
    public final InspectionSQLAdapter inspectionSQLAdapter;

    public final Context context;
    public TaskWebServiceCommunicator communicator;
    public RequestQueue requestQueue;
    public final ProgressDialog progressDialog;

    // ---------------------------------------------------------------------------------------------
    public void saveTaskWorkFlow(final long userId, final long taskWorkFlowId) {

        // An empty translation falls back to the bundled resource string.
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

                                        // org.json returns the text "null" for a JSON null. Such
                                        // fields, and absent ones, keep the setter's default.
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
                                            taskWorkFlow.setCommentsEnable(json.getBoolean("IsShowAttachments"));
                                        }

                                        JSONArray taskStatusJsonArray = json.getJSONArray("ID_TM_status");
                                        JSONArray lstWorkFlowAttributes = json.getJSONArray("lstWorkFlowAttributes");

                                        ArrayList<TaskWorkFlowAttributes> lstTaskAttributes = new ArrayList<>();

                                        String status = "";

                                        // Joins status ids with commas; ["1","2","3"] gives
                                        // "1,2,3". An empty array gives "".
                                        for(int i = 0; i< taskStatusJsonArray.length(); i++) {
                                            status = status + taskStatusJsonArray.getString(i);

                                            if(i < taskStatusJsonArray.length() -1 ) {
                                                status = status + ",";
                                            }
                                        }

                                        for(int i = 0; i< lstWorkFlowAttributes.length(); i++) {
                                            TaskWorkFlowAttributes taskWorkFlowAttributes = new TaskWorkFlowAttributes();

                                            JSONObject attribute = lstWorkFlowAttributes.getJSONObject(i);

                                            taskWorkFlowAttributes.setTaskWorkFlowId(id);
                                            taskWorkFlowAttributes.setAttributeId(attribute.getLong("ID_Attributes"));
                                            taskWorkFlowAttributes.setSortOrder(attribute.getInt("SortOrder"));

                                            lstTaskAttributes.add(taskWorkFlowAttributes);
                                        }

                                        taskWorkFlow.setTaskWorkFlowAttributes(lstTaskAttributes);
                                        taskWorkFlow.setTaskStatus(status);

                                        lstTaskWorkFlow.add(taskWorkFlow);

                                        // Existing rows for this workflow id are deleted as each
                                        // item is parsed. The batch save runs only after the whole
                                        // array has parsed.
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
                // The token is read on every send. If no token is stored, an empty Authorization
                // value is sent.
                headers.put("Authorization",sharedPreferences.getString("Token", ""));
                return headers;
            }


        };
        // Volley's default policy adds timeout times the multiplier on each retry, so with 1.0 the
        // timeout doubles. That allows up to three attempts of 80 s, 160 s and 320 s.
        jsoStringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(jsoStringRequest);
        } else {
            // Without a connection the request is never queued, and the dialog shown above is
            // passed to the offline handler.
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, 1);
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
                                        taskWorkFlowStatusAttributes.setEnable(json.getBoolean("IsEnable"));

                                        lstTaskWorkFlowStatusAttributes.add(taskWorkFlowStatusAttributes);

                                        // Several rows can share a workflow id, and each one
                                        // repeats the delete. All of them are still saved, because
                                        // the save runs after the loop.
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
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, 1);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // To upload Task list (new)
    public void uploadTaskListNew(final Task task, final boolean isParentTaskUpdateEnable, final long executionId, long agendamentorId, final InspectionSyncHelper.InspectionSyncHelperCommunicator inspectionCommunicator) {

        serviceUrl = MainActivity.SERVICE_URL;

        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        // Reloading from MainActivity.SERVICE_URL first keeps a V1 ending set by the lookup calls
        // from carrying into this upload. Only the plain Json ending is mapped to TaskManager.
        serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/TaskManager.svc/");

        String url = serviceUrl + "SaveTaskManagerList";

        Log.i("SaveTaskManagerList:", url);

        final JSONObject jsonObjectData = new JSONObject();

        try {

            jsonObjectData.put("technicianId", MainActivity.ACTIVE_USER_ID);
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

                    // Each task-data key is sent as a {"Key","Value"} pair, and AssignedTo and
                    // TaskObject are never sent. For example {"Title":"A","AgendamentorId":"0"}
                    // with agendamentorId 7 gives
                    // [{"Key":"Title","Value":"A"},{"Key":"AgendamentorId","Value":7}]. Other
                    // values go through getString, so numbers are sent as text.
                    if (!key.equals("AssignedTo") && !key.equals("TaskObject")) {

                        // The stored AgendamentorId is replaced only when a positive id is passed
                        // in. Otherwise the stored value is sent unchanged.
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

            // Only details flagged as changed are sent, so an unchanged detail list produces an
            // empty taskDetails array.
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
                            // Converts dd/MM/yyyy text into the /Date(millis)/ form, using
                            // midnight in the device's default time zone. A text value of "null"
                            // leaves CreationDate out.
                            String ODataCreateDate = "/Date(" + (new SimpleDateFormat("dd/MM/yyyy").parse(detail.getCreationDate())).getTime() + ")/";
                            jsonTaskDetails.put("CreationDate", ODataCreateDate);
                        }
                        jsonTaskDetails.put("CreateUserId_Internal", MainActivity.ACTIVE_USER_ID);
                        jsonTaskDetails.put("CreateUserId_External", 0);
                        jsonTaskDetails.put("ModifiedUserId_Internal", MainActivity.ACTIVE_USER_ID);
                        jsonTaskDetails.put("ModifiedUserId_External", 0);

                        for (int imageCount = 0; imageCount < detail.getTaskImagesList().size(); imageCount++) {
                            JSONObject childJsonObject = new JSONObject();
                            // The index restarts at 0 for every detail. For execution details id
                            // 42, the names are TM_42_0.png, TM_42_1.png and so on.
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

                                    // The result key marks success. Without it, the server's
                                    // Message field is shown and the sync is reported as failed.
                                    if (response.has("SaveTaskManagerListResult")) {
                                        JSONObject resultObject = response.getJSONObject("SaveTaskManagerListResult");

                                        if (resultObject == null) {
                                            return;
                                        }

                                        int savedTaskId = resultObject.getInt("ID");

                                        List<Task> lstSubTasks = inspectionSQLAdapter.getSubTaskListByParentId(task.getTaskId(), task.getId());

                                        task.setTaskId(savedTaskId);
                                        task.setIsChanged(false);
                                        task.setInspectionId(executionId);

                                        inspectionSQLAdapter.update_Task(task);

                                        // This runs after update_Task so that sub-tasks are linked
                                        // using the newly saved online id.
                                        inspectionSQLAdapter.updateSubTaskListOnlineId(task.getTaskId(), task.getId());

                                        if (lstSubTasks.size() > 0) {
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

                                                            // Each key becomes its own single-key object, so the
                                                            // stored shape changes. For example
                                                            // [{"Title":"A","ParentTaskId":"0"}] becomes
                                                            // [{"Title":"A"},{"ParentTaskId":savedTaskId}]. The
                                                            // key iteration in the upload loop still reads this
                                                            // shape correctly.
                                                            if (key.equals("ID_PI_ChecklistExecutionDetails")) {
                                                                childObject.put(key, task.getExecutionDetailsId());
                                                            } else if (key.equals("AgendamentorId")) {
                                                                // Unlike the parent upload, AgendamentorId is
                                                                // overwritten even when agendamentorId is 0 or
                                                                // negative.
                                                                childObject.put(key, agendamentorId);
                                                            } else if (key.equals("ParentTaskId")) {
                                                                childObject.put(key, savedTaskId);
                                                            } else {
                                                                childObject.put(key, onlineTaskJsonObject.getString(key));
                                                            }

                                                            jsonSubTaskJsonArray.put(childObject);
                                                        }
                                                    }

                                                    // The rewritten data is saved with the new parent
                                                    // online id, which ties the sub-task to the saved
                                                    // parent.
                                                    item.setTaskData(jsonSubTaskJsonArray.toString());
                                                    item.setInspectionId(executionId);
                                                    item.setParentTaskOnlineId(savedTaskId);

                                                    inspectionSQLAdapter.update_Task(item);
                                                }

                                                // Success is reported after all sub-tasks are
                                                // rewritten. It is also reported when there are no
                                                // sub-tasks or parent updating is disabled.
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
            // When offline, failure is reported before the offline handling runs, and no request
            // is queued.
            inspectionCommunicator.onTaskUploadSync(false);
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, 1);
        }
    }

    /**
     * A shared mutable base URL. An empty value is refilled from stored preferences before use.
     */
    public String serviceUrl;

}
