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
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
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
 * This class wraps the TaskManager service calls. It shares one ProgressDialog, one RequestQueue
 * and one mutable serviceUrl across all calls, and reports results through
 * TaskWebServiceCommunicator.
 */
public class TaskWebServices {

    public TaskWebServiceCommunicator communicator;
    public final Context context;
    public String serviceUrl;
    public RequestQueue requestQueue;
    public final ProgressDialog progressDialog;
    public final SharedPreferences sharedPreferences;
    public final CommonSQLAdapter commonSQLAdapter;

    public interface TaskWebServiceCommunicator {

        void onTaskItemReturned( Task task );

        void onGetTaskListByScheduleIdReturned( boolean isInspectionClosed , List<Task> tasks);

        void onGetTaskInfoByIdReturned(Map<String, String> questions , List<TaskDetails> dyn_tasks, Task task );

        void onGetAttributeListReturned( List<Attributes> attributes );

        void onTaskUploaded(long scheduleId);

        void onTaskListReturned(List<Tasks> taskslist, int recordCount);
        void onInspectionsTaskReturned(List<Tasks> taskslist, int recordCount);
    }

    /**
     * Every path ends by cancelling the dialog and calling onTaskListReturned exactly once. Error,
     * JSON-failure and no-network paths pass an empty list with 0. The communicator parameter is
     * used here, not the field.
     */
    public void getEntityTaskList(long entityID, long parentFolderID, long pageIndex, long pageSize, final TaskWebServiceCommunicator communicator) {

        String message = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        // If the translated text is empty, the built-in resource string is used instead.
        if (message.equals("")) {
            message = context.getResources().getString(R.string.SC010_lbl_Loading);
        }
        progressDialog.setMessage(message);
        progressDialog.show();


        // serviceUrl is loaded from shared preferences only when empty. The loaded value stays on
        // the field for later calls.
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context,
                    CustomSharedPreference.SPKey.SERVICE_URL);
        }

        // Task calls go to the TaskManager service endpoint
        serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/TaskManager.svc/");
        // This rewrites the field, not a local copy, so later calls on this instance already hold
        // the TaskManager URL. Running the rewrite again changes nothing, because the old segment
        // is gone.
        serviceUrl = serviceUrl.replace("/ProInspectorJsonV1.svc/", "/TaskManager.svc/");

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(serviceUrl);
        // The method name is appended straight after serviceUrl, so the stored URL must end with
        // "/". Parameters are not URL-encoded, which holds up only while every value is numeric.
        // filterCondition and sortingOrder are sent empty, and recordCount is always "0".
        urlBuilder.append("GetEntityTaskManagerList?ClientId=");
        urlBuilder.append(MainActivity.ENTERPRISE_ID);
        urlBuilder.append("&VerticalId=");
        urlBuilder.append(MainActivity.VERTICAL_ID);
        urlBuilder.append("&entityId=");
        urlBuilder.append(entityID);
        urlBuilder.append("&productId=");
        urlBuilder.append(parentFolderID);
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

                            // The server reports failure inside a normal response by including
                            // ErrorCode, with the text in Message. The listener still receives an
                            // empty list and 0.
                            if(jObj.has("ErrorCode"))
                            {
                                progressDialog.cancel();
                                Toast.makeText(context, jObj.get("Message").toString(), Toast.LENGTH_SHORT).show();
                                communicator.onTaskListReturned(new ArrayList<Tasks>(), 0);
                            } else
                            {

                                // recordCount comes from the response and is passed on separately
                                // from the number of rows parsed for this page. It is read as int
                                // before the list is parsed.
                                recordCount = jObj.getInt("recordCount");
                                // Reading the result with getString and parsing it again works
                                // whether the server sends the list as an embedded JSON string or
                                // as a real array.
                                responseJsonObjectInfo = jObj.getString("GetEntityTaskManagerListResult");

                                getEntityTaskManagerListInfoObject = new JSONArray(responseJsonObjectInfo);

                                for(int i=0; i < getEntityTaskManagerListInfoObject.length(); i++) {

                                    JSONObject responseJsonObject = getEntityTaskManagerListInfoObject.getJSONObject(i);

                                    Tasks taskInfo = new Tasks();

                                    taskInfo.setTaskId(responseJsonObject.getLong("ID"));
                                    // Title, colour, status and status type are trimmed, while
                                    // labels 1 to 3 are stored as received.
                                    taskInfo.setTaskTitle(responseJsonObject.getString("TaskTitle").trim());
                                    taskInfo.setColour(responseJsonObject.getString("Color").trim());
                                    taskInfo.setStatus(responseJsonObject.getString("Status").trim());
                                    taskInfo.setStatusType(responseJsonObject.getString("StatusType").trim());
                                    taskInfo.setTaskLabel1(responseJsonObject.getString("LTE_TASK_Label1"));
                                    taskInfo.setTaskLabel2(responseJsonObject.getString("LTE_TASK_Label2"));
                                    taskInfo.setTaskLabel3(responseJsonObject.getString("LTE_TASK_Label3"));
                                    // The entity list response has no question or answer, so both
                                    // are set empty rather than left unset.
                                    taskInfo.setQuestion("");
                                    taskInfo.setAnswer("");
                                    // Android's org.json getString returns the text "null" for a
                                    // JSON null. The check therefore skips null labels and leaves
                                    // the Tasks default in place. A missing key still throws and
                                    // drops the whole page.
                                    if(!responseJsonObject.getString("LTE_TASK_Label4").equals("null")) {
                                        taskInfo.setTaskLabel4(responseJsonObject.getString("LTE_TASK_Label4"));
                                    }
                                    if(!responseJsonObject.getString("LTE_TASK_Label5").equals("null")) {
                                        taskInfo.setTaskLabel5(responseJsonObject.getString("LTE_TASK_Label5"));
                                    }
                                    // This compares the value as text to detect null, then reads
                                    // it again as a long. A non-numeric ID throws and discards the
                                    // page.
                                    if(!responseJsonObject.getString("hdn_ObjectID").equals("null")) {
                                        taskInfo.setObjectId(responseJsonObject.getLong("hdn_ObjectID"));
                                    }


                                    taskList.add(taskInfo);
                                }

                                // The dialog is cancelled before the callback, so the callback may
                                // show its own dialog.
                                progressDialog.cancel();
                                communicator.onTaskListReturned(taskList, (int)recordCount);

                            }
                        } catch (JSONException e) {
                            // Any missing or mistyped field in any row lands here and discards the
                            // rows parsed so far. The exception text is shown to the user.
                            progressDialog.cancel();
                            Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();

                            communicator.onTaskListReturned(new ArrayList<Tasks>(), 0);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP error shows no toast here; the caller only sees an
                        // empty list with 0.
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

        // DefaultRetryPolicy(80000, 2, 1f) allows three attempts, and each retry adds the current
        // timeout times the multiplier. That gives timeouts of 80 s, 160 s and 320 s, so a caller
        // can wait about 560 s in the worst case before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1f));

        // The dialog is already showing at this point, so the offline branch must cancel it
        // itself.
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

        // This stores the communicator on the field as well, unlike getEntityTaskList. The dialog
        // text comes from the caller and is not translated here.
        progressDialog.setMessage(message);
        progressDialog.show();

        this.communicator = communicator;

        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context,
                    CustomSharedPreference.SPKey.SERVICE_URL);
        }

        // Only the /ProInspectorJson.svc/ form is rewritten here. A URL holding the V1 form is
        // used unchanged unless getEntityTaskList already rewrote the shared field on this
        // instance.
        serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/TaskManager.svc/");

        // The method name also serves as the log tag for the request body and the response.
        String webMethodNameInspections = "GetTaskListbyProjectId";
        String URL = serviceUrl + webMethodNameInspections;

        Log.i("URL check", URL);


        JSONObject dataObject = new JSONObject();
        JSONObject taskFilters;
        try {

            taskFilters = new JSONObject();

            // The saved date filter produces default start and end dates. They are used only when
            // the filter gives no date of its own, or when there is no filter at all.
            String dateFilterInterval = sharedPreferences.getString("DateFilterInterval", "");
            int DateFilterStartValue = sharedPreferences.getInt("DateFilterStartvalue", 0);
            int dateFilterEndValue = sharedPreferences.getInt("DateFilterEndvalue", 0);

            String tempStartDate = null;
            String tempEndDate = null;


            tempStartDate = BaseFunction.setStartDate(tempStartDate, dateFilterInterval, DateFilterStartValue, dateFilterEndValue);
            tempEndDate = BaseFunction.setEndDate(tempEndDate, dateFilterInterval, DateFilterStartValue, dateFilterEndValue);


            // Every taskFilters key is sent on both branches; absent values become "" and the two
            // flags default to "0".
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


                // taskStatus is always sent empty, whatever the filter holds.
                taskFilters.put("taskStatus", "");


                if(filter.getTaskType() != null) {

                    if (filter.getTaskType().size() > 0) {

                        // Join the selected task types with commas
                        String taskTypeList = null;
                        // This joins the selected values with commas and adds no trailing comma,
                        // e.g. ["A","B","C"] gives "A,B,C" and ["A"] gives "A". Duplicates are
                        // kept, and a null element shows up as the text "null".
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
                        // This uses the same comma join as taskType, applied to the checklist IDs.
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


                // The two flags are copied from the filter as they are, with no default applied
                // when the filter is non-null.
                taskFilters.put("isShowDownloadedInspection",filter.getShowDownloadedInspection());
                taskFilters.put("isShowClosedInspection",filter.getIsShowClosedInspection());
                taskFilters.put("inspectionStatus", "");



            } else {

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



            // Client, language, vertical and user come from static MainActivity fields, so they
            // reflect whoever is active when the request is built.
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


                // This check only shows a toast. Parsing and the callback still go ahead with the
                // response already received.
                if (!BaseFunction.checkNetworkConnection(context)) {
                    Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
                }

                JSONObject jObj = null;

                try {


                    jObj = new JSONObject(response.toString());

                    JSONArray getTaskListbyProjectIdInfoObject;

                    String responseJsonObjectInfo = "";

                    List<Tasks> taskList = new ArrayList<>();

                    // On a server-side ErrorCode this method only toasts the message. No
                    // communicator callback runs, so a caller waiting on onInspectionsTaskReturned
                    // hears nothing in this case. The JSON-failure, Volley-error and no-network
                    // paths behave the same way.
                    if(jObj.has("ErrorCode")) {

                        progressDialog.cancel();
                        Toast.makeText(context, jObj.get("Message").toString(), Toast.LENGTH_SHORT).show();

                    }   else {

                        // An empty array result gives an empty list with count 0, and recordCount
                        // is not read.
                        if(!jObj.getString("GetTaskListbyProjectIdResult").equals("[]"))
                        {
                            // This recordCount is the value from the response, not the one the
                            // caller passed in.
                            long recordCount = jObj.getInt("recordCount");

                            // JSONObject.NULL.equals(null) is true, so this catches a JSON null
                            // result. getString above turns that null into "null", not "[]", so
                            // the null reaches this point. recordCount has already been read by
                            // then, so a missing recordCount throws even here.
                            if (jObj.get("GetTaskListbyProjectIdResult").equals(null)) {

                                progressDialog.cancel();
                                communicator.onInspectionsTaskReturned(taskList, 0);

                            } else {

                                responseJsonObjectInfo = jObj.getString("GetTaskListbyProjectIdResult");

                                getTaskListbyProjectIdInfoObject = new JSONArray(responseJsonObjectInfo);

                                // Each schedule entry can carry rows in TaskData and in
                                // responseTasks.TaskData. Both are flattened into one list,
                                // TaskData rows first, and every row takes ScheduleId and
                                // ChecklistName from the outer entry.
                                for (int i = 0; i < getTaskListbyProjectIdInfoObject.length(); i++) {

                                    JSONObject responseJsonObject = getTaskListbyProjectIdInfoObject.getJSONObject(i);
                                    JSONObject responseTaskDataJsonObject;
                                    JSONArray responseTaskDataJsonArray;

                                    // TaskData is checked as text for "null" before being read as
                                    // an array.
                                    if(!responseJsonObject.getString("TaskData").equals("null"))
                                    {
                                        responseTaskDataJsonArray = responseJsonObject.getJSONArray("TaskData");
                                        for (int j = 0; j < responseTaskDataJsonArray.length(); j++) {

                                            responseTaskDataJsonObject = responseTaskDataJsonArray.getJSONObject(j);


                                            Tasks taskInfo = new Tasks();

                                            taskInfo.setScheduleId(responseJsonObject.getLong("ScheduleId"));
                                            taskInfo.setChecklist(responseJsonObject.getString("ChecklistName"));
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
                                            // A null execution-detail ID is stored as 0, so 0
                                            // means no execution detail.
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

                                    // responseTasks is optional. When present it must be an
                                    // object, and its TaskData follows the same "null" rule.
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

                                progressDialog.cancel();
                                communicator.onInspectionsTaskReturned(taskList, (int) recordCount);
                            }
                        } else  {
                            progressDialog.cancel();
                            communicator.onInspectionsTaskReturned(taskList, 0);
                        }




                    }


                } catch (JSONException e) {
                    // A parse failure discards all rows collected so far and does not call the
                    // communicator.
                    progressDialog.cancel();
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator)  + "   " + e, Toast.LENGTH_SHORT).show();
                }


            }


        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.cancel();

                // Error reporting is handed to InspectionStatusHelper, and no communicator
                // callback follows.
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

        // Offline, the request is never queued and the caller gets no callback, only the toast.
        if(BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(jsonObjectRequest);
        } else {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        }
    }

}
