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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.VolleyErrorHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Issues the Volley calls to the TaskManager service and reports results through
 * TaskWebServiceCommunicator or the sync communicator. Every request sends the stored "Token"
 * preference as the Authorization header, or an empty string when it is not set. Callers share one
 * ProgressDialog, which each response path cancels.
 */
public class TaskWebServices {
    public String serviceUrl;
    public RequestQueue requestQueue;
    public final Context mContext;
    public TaskWebServiceCommunicator communicator;
    public final ProgressDialog dialog;
    public final CommonSQLAdapter helper;
    public final SharedPreferences loginSharedPreferences;


    /**
     * Callbacks for the task requests. Only onTaskListReturned is called in this file.
     */
    public interface TaskWebServiceCommunicator {
        void onGetTaskListByScheduleIdReturned(boolean success, List<Task> taskList);

        void onTaskListReturned(List<Tasks> taskList, int recordCount);

        void onInspectionsTaskReturned(List<Tasks> taskList, int recordCount);

        void onGetTaskInfoByIdReturned(Map<String, String> taskInfo, List<TaskDetails> taskDetailsList,
                                       Task task);

        void onTaskUploaded(long taskId);

        void onTaskItemReturned(Task task);

        void onGetAttributeListReturned(List<Attributes> attributeseslist);
    }


    /**
     * Sends one DeleteTaskById GET per id, all queued at once. Only the callback for the final
     * list index calls onUploadOnlineSyncResult, so the reported value reflects that one request.
     * Earlier outcomes are not reported. With an empty list nothing is queued, the communicator is
     * never called and the dialog is not cancelled.
     */
    public void deleteOnlineTask(final List<Long> taskIds, final InspectionSyncHelper.InspectionUploadSyncCommunicator syncCommunicator) {

        serviceUrl = MainActivity.SERVICE_URL;
        for (int i = 0; i < taskIds.size(); i++) {
            final Long taskId = taskIds.get(i);
            final int index = i;

            // Falls back to the stored service URL only when MainActivity.SERVICE_URL is empty.
            if (serviceUrl.isEmpty())
                serviceUrl = CustomSharedPreference.getStringData(mContext, CustomSharedPreference.SPKey.SERVICE_URL);

            // Swaps the service segment on the shared field. After the first pass the text is
            // already swapped, so later passes leave it unchanged.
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
                                String response = jsonObject.getString("DeleteTaskByIdResult");

                                // getString returns the text "null" for a JSON null, which leaves
                                // the result false. Boolean.valueOf gives true only for "true",
                                // ignoring case.
                                if (response != null && !response.equals("null"))
                                    isResultSucces = Boolean.valueOf(response);

                                // Volley can deliver responses in any order, so this final-index
                                // check is about list position, not arrival order.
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
            // 80000 ms initial timeout with 2 retries. At the default backoff multiplier of 1 the
            // timeout doubles on each try (80 s, 160 s, 320 s), so one delete can wait about 560 s
            // before onErrorResponse runs.
            myReq.setRetryPolicy(new DefaultRetryPolicy(80000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(myReq);
        }


    }

    /**
     * Same pattern as deleteOnlineTask, calling DeleteTaskManager with the active user as
     * technician and each id as the execution-detail id. Only the final index reports, and an
     * empty list triggers no callback.
     */
    public void deleteExecutionTasks(final List<Long> taskIds, final InspectionSyncHelper.InspectionUploadSyncCommunicator syncCommunicator) {

        serviceUrl = MainActivity.SERVICE_URL;
        for (int i = 0; i < taskIds.size(); i++) {
            final Long taskId = taskIds.get(i);
            final int index = i;

            if (serviceUrl.isEmpty())
                serviceUrl = CustomSharedPreference.getStringData(mContext, CustomSharedPreference.SPKey.SERVICE_URL);

            serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/TaskManager.svc/");
            // The parameter name "checklistExecutionDetatisId" is sent exactly as written here.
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
     * Posts one page of open NC tasks and shows the dialog until a response or error arrives.
     * Unlike the delete methods, it keeps the current serviceUrl field instead of reloading
     * MainActivity.SERVICE_URL first.
     */
    public void getAllOpenNCList(final long scheduleId, final int checklistid, final long productid,
                                 final int pageSize, final int currentPage, final long totalRecords,
                                 Filter filter, String msg,
                                 final TaskWebServiceCommunicator communicator) {

        SharedPreferences sPref = loginSharedPreferences;
        dialog.setMessage(msg);
        dialog.show();

        // Stored so later callbacks on this instance reach the same listener.
        this.communicator = communicator;

        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(mContext,
                    CustomSharedPreference.SPKey.SERVICE_URL);

        serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/TaskManager.svc/");
        String url = serviceUrl + "GetAllOpenNCLists";

        JSONObject jsonObject = new JSONObject();
        JSONObject taskFilter = new JSONObject();

        try {

            // These dates come from the saved date-filter preferences. They are used only where
            // the filter gives no date of its own, or when there is no filter at all.
            String fixedDate = sPref.getString("DateFilterInterval", "");
            int fixedStart = sPref.getInt("DateFilterStartvalue", 0);
            int fixedEnd = sPref.getInt("DateFilterEndvalue", 0);

            String startDate = BaseFunction.setStartDate(null, fixedDate, fixedStart, fixedEnd);
            String endDate = BaseFunction.setEndDate(null, fixedDate, fixedStart, fixedEnd);

            if (filter != null) {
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

                // A null or empty status list is sent as "". Otherwise the statuses are quoted and
                // comma-joined, e.g. [Open, Closed] becomes 'Open','Closed' and [Open] becomes
                // 'Open'.
                if (((Filter) filter).getTaskStatus() != null) {
                    if (((Filter) filter).getTaskStatus().size() > 0) {
                        String taskStatus = null;

                        // Builds a comma separated list of quoted statuses
                        for (int i = 0; i < ((Filter) filter).getTaskStatus().size(); i++) {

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


                // Task types are comma-joined without quotes, e.g. [A, B, C] becomes A,B,C. A null
                // or empty list is sent as "".
                if (((Filter) filter).getTaskType() != null) {
                    if (((Filter) filter).getTaskType().size() > 0) {
                        String taskType = null;

                        // Builds a comma separated list of task types
                        for (int i = 0; i < ((Filter) filter).getTaskType().size(); i++) {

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


                taskFilter.put("isShowDownloadedInspection", ((Filter) filter).getShowDownloadedInspection());
                taskFilter.put("isShowClosedInspection", ((Filter) filter).getIsShowClosedInspection());
                taskFilter.put("inspectionStatus", "");

            } else {

                taskFilter.put("StartDate", startDate);
                taskFilter.put("EndDate", endDate);
                taskFilter.put("commonFilter", "");
                taskFilter.put("taskStatus", "");
                taskFilter.put("taskType", "");
                // Without a filter, both show flags are sent as the string "0".
                taskFilter.put("isShowDownloadedInspection", "0");
                taskFilter.put("isShowClosedInspection", "0");
                taskFilter.put("inspectionStatus", "");

            }


            jsonObject.put("clientId", MainActivity.ENTERPRISE_ID);
            jsonObject.put("languageId", MainActivity.LANGUAGE_ID);
            jsonObject.put("verticalId", MainActivity.VERTICAL_ID);
            jsonObject.put("userId", MainActivity.ACTIVE_USER_ID);
            jsonObject.put("checklistId", checklistid);
            jsonObject.put("objectId", scheduleId);
            jsonObject.put("productId", productid);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("pageIndex", currentPage);
            jsonObject.put("recordCount", totalRecords);
            // If a put throws, the catch below is empty, so the request still goes out with
            // whatever fields were already set.
            jsonObject.put("sortingOrder", "ASC");
            jsonObject.put("taskFilters", taskFilter);
        } catch (JSONException e) {
        }

        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {

                        if (!BaseFunction.checkNetworkConnection(mContext))
                            com.google.android.gms.location.places.ui.a_2.q(mContext, mContext, 1);

                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(result.toString());
                            List<Tasks> tasksList = new ArrayList<>();
                            Tasks tasks;


                            // A server error carries ErrorCode. Its Message is shown and the
                            // communicator is not called.
                            if (jsonObject.has("ErrorCode")) {
                                dialog.cancel();
                                Toast.makeText(mContext, jsonObject.get("Message").toString(), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            String jsonArrayString = jsonObject.get("GetAllOpenNCListsResult").toString();
                            // An empty array is detected by its text "[]". recordCount is read
                            // only when the array is not empty.
                            boolean isTaskEmpty = jsonObject.get("GetAllOpenNCListsResult").toString().equals("[]");

                            if (!isTaskEmpty) {

                                int recordCount = jsonObject.getInt("recordCount");

                                // For a JSON null result, get returns JSONObject.NULL, which
                                // equals null. That case goes to the empty-list branch.
                                if (!jsonObject.get("GetAllOpenNCListsResult").equals(null)) {
                                    JSONArray taskJsonArray = new JSONArray(jsonArrayString);
                                    for (int i = 0; i < taskJsonArray.length(); i++) {
                                        JSONObject task = taskJsonArray.getJSONObject(i);
                                        tasks = new Tasks();
                                        // Both the hdn_ and the plain keys are read. TaskID and
                                        // Status are set again below, so those later values win,
                                        // and Status is not trimmed.
                                        tasks.setRow(task.getLong("hdn_ROW"));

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
                                        // Product id is left unset when the field is JSON null.
                                        // getLong would throw on that value.
                                        if (!task.getString("hdn_ProductId").equals("null"))
                                            tasks.setProductId(task.getLong("hdn_ProductId"));

                                        tasks.setTaskLabel1(task.getString("LTE_TASK_Label1"));
                                        tasks.setTaskLabel2(task.getString("LTE_TASK_Label2"));
                                        tasks.setTaskLabel3(task.getString("LTE_TASK_Label3"));

                                        // Labels 4 and 5 are skipped when null, while labels 1 to
                                        // 3 store the text "null" as is.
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
                            // Any missing key in any row drops the whole page. Only a toast is
                            // shown and the communicator is not called.
                            dialog.cancel();

                            Toast.makeText(mContext, com.google.android.gms.location.places.ui.a_2.j(mContext, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_SHORT).show();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.cancel();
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

        // The request is queued only when checkNetworkConnection reports a connection. Otherwise
        // it is never sent.
        if (!BaseFunction.checkNetworkConnection(mContext))
            com.google.android.gms.location.places.ui.a_2.o(dialog, mContext, mContext, 1);
        else
            requestQueue.add(myReq);
    }
}
