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
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Issues Volley GET requests to the task service, parses the JSON replies into task models and,
 * unless told to stay local, writes them through InspectionSQLAdapter. Results go back through
 * TaskWebServiceCommunicator callbacks on the Volley response thread.
 */
public class TaskWebServices {

    public final ProgressDialog progressDialog;
    public final Context context;
    /**
     * Filled lazily on first use from the stored service URL, so it must be non-null (an empty
     * string is fine) before any request method runs.
     */
    public String serviceUrl;
    public final SharedPreferences sharedPreferences;
    public final CommonSQLAdapter commonSQLAdapter;
    public RequestQueue requestQueue;
    public TaskWebServiceCommunicator communicator;

    public final InspectionSQLAdapter inspectionSQLAdapter;

    /**
     * Callback contract for this class. The methods shown here only ever call onTaskListReturned
     * and onTaskItemReturned.
     */
    public interface TaskWebServiceCommunicator{
        void onGetTaskListByScheduleIdReturned(boolean downloadTasksFlag, List<Task> taskList);
        void onGetTaskInfoByIdReturned(Map<String, String> taskDetailsMap, List<TaskDetails> taskDetailsList, Task taskData);
        void onGetAttributeListReturned(List<Attributes> attributesList);
        void onTaskListReturned(List<Tasks> subTaskList, int recordCount);
        void onTaskItemReturned(Task task);
        void onTaskUploaded(long taskId);
        void onInspectionsTaskReturned(List<Tasks> resultsList, int recordCount);
    }


    /**
     * Fetches one page of sub tasks. Every outcome except an ErrorCode reply calls
     * onTaskListReturned: a parse failure, a Volley error or no network each deliver an empty list
     * with count 0. A null communicator is allowed. When getLocal is false, the parsed page is
     * also merged into local storage before the callback.
     */
    public void getSubTaskList(final long inspectionId, final long taskId, final long scheduleId, final boolean getLocal, String filterCondition, int pageIndex, int pageSize, int recordCount, String orderBy, String loadingText, final TaskWebServiceCommunicator taskWebServiceCommunicator)
    {
        if(!loadingText.isEmpty()){
            progressDialog.setMessage(loadingText);
            progressDialog.show();
        }

        // The stored URL points at the ProInspectorJson service and is rewritten once to the
        // TaskManager service. For example, ".../ProInspectorJson.svc/" becomes
        // ".../TaskManager.svc/". A stored URL without that segment is used unchanged.
        if(serviceUrl.isEmpty()){
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
            serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/TaskManager.svc/");
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(serviceUrl);
        urlBuilder.append("GetAllSubTasksListPagingFO?");
        urlBuilder.append("clientId=").append(MainActivity.ENTERPRISE_ID);
        urlBuilder.append("&verticalId=").append(MainActivity.VERTICAL_ID);
        urlBuilder.append("&filterCondition=").append(filterCondition);
        // The taskId query parameter carries inspectionId, not the taskId argument. taskId is only
        // used locally as the parent's local id.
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
                                    // A server-reported error only shows its Message. On this
                                    // branch the communicator is not called, so the caller
                                    // receives no list.
                                    if (responseObj.has("ErrorCode")) {
                                        progressDialog.cancel();
                                        Toast.makeText(context, responseObj.get("Message").toString(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The result is read as text and parsed again below. This
                                        // works whether the server sends a nested array or a
                                        // string containing one.
                                        String getGetAllSubTasksListPaging = responseObj.get("GetAllSubTasksListPagingFOResult").toString();

                                        // The total record count is a top-level field, separate
                                        // from the page array. It lets the caller page beyond
                                        // pageSize.
                                        responseRecordCount = responseObj.getInt("recordCount");
                                        JSONArray obj = new JSONArray(getGetAllSubTasksListPaging);
                                        for (int i = 0; i < obj.length(); i++) {
                                            JSONObject tasks = obj.getJSONObject(i);
                                            Tasks task = new Tasks();
                                            task.setTaskId(tasks.getLong("ID"));
                                            // scheduleId and the parent's local id are taken from
                                            // the arguments, not from the reply.
                                            task.setScheduleId(scheduleId);
                                            task.setIsChanged(false);
                                            task.setStatus(tasks.getString("Status").trim());
                                            task.setColour(tasks.getString("Color").trim());
                                            task.setParentTaskOnlineId(tasks.getLong("ParentTaskId"));
                                            task.setParentTaskLocalId(taskId);
                                            task.setStatusType(tasks.getString("StatusType").trim());
                                            task.setTaskLabel1(tasks.getString("LTE_TASK_Label1"));
                                            task.setTaskLabel2(tasks.getString("LTE_TASK_Label2"));
                                            task.setTaskLabel3(tasks.getString("LTE_TASK_Label3"));

                                            // With org.json, getString on a JSON null returns the
                                            // text "null". These checks therefore leave the field
                                            // unset for JSON nulls. A literal string "null" is
                                            // treated the same way.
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
                                            // The delete runs before the read. The duplicate check
                                            // below compares against whatever rows the delete
                                            // leaves behind.
                                            inspectionSQLAdapter.deleteSubTaskList(inspectionId,taskId);
                                            List<Tasks> localSubTaskList=  inspectionSQLAdapter.getSubTaskList(inspectionId,taskId);
                                            // only sub tasks not already stored locally are saved
                                            List<Tasks> tasksToSave=new ArrayList<>();
                                            // A task is added only when the inner loop reaches the
                                            // last local entry without a matching id breaking out
                                            // first. With an empty local list, every fetched task
                                            // is saved.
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

                                        // The callback receives the whole fetched page, including
                                        // tasks that were skipped for saving.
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
                        // Sends the stored token, or an empty Authorization value if none has been
                        // saved.
                        headers.put("Authorization", sharedPreferences.getString("Token", ""));
                        return headers;
                    }
                };

        // Sets a 100 s initial timeout with 2 retries. A backoff multiplier of 1.0 doubles the
        // timeout on each retry: 100 s, then 200 s, then 400 s, so up to about 700 s across three
        // attempts.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 2, 1.0f));
        // Connectivity is checked only after the dialog is shown and the request is built. The
        // dialog is therefore cancelled here, and callers still receive an empty result.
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
     * Fetches a single task with its detail entries and images. The communicator must be non-null,
     * because it is called without a check. It is only called on a parsed reply: task, or null
     * when the result is JSON null. JSON errors, Volley errors and no network end with the dialog
     * cancelled and no callback.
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
            serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/TaskManager.svc/");
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(serviceUrl);
        urlBuilder.append("GetTaskById?");
        urlBuilder.append("executionDetailsID=").append(executionDetailsId);
        urlBuilder.append("&taskId=").append(inspectionId);
        // businessVerticalId is always sent as 0.
        urlBuilder.append("&businessVerticalId=").append(0);
        String url = urlBuilder.toString();

        Log.i("URL check", url);
        StringRequest stringRequest =
                new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                progressDialog.cancel();
                                if (response != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String getInfoById = jsonObject.getString("GetTaskByIdResult");

                                        // A JSON-null result means no task exists, and it is
                                        // reported as onTaskItemReturned(null).
                                        if (!jsonObject.getString("GetTaskByIdResult").equals("null")) {
                                            Task task = new Task();
                                            JSONObject jsonArray = new JSONObject(getInfoById);

                                            task.setTaskId(jsonArray.getInt("ID"));
                                            // org.json's NULL object equals null. This skips the
                                            // inspection id when the field is JSON null.
                                            if (!jsonArray.get("AgendamentorId_CH_tblAgendamentor").equals(null)) {
                                                task.setInspectionId(jsonArray.getLong("AgendamentorId_CH_tblAgendamentor"));
                                            }
                                            task.setTaskTitle(jsonArray.getString("TaskTitle"));
                                            task.setStatus(jsonArray.getString("StatusType"));
                                            task.setSeverity(jsonArray.getInt("Severity"));
                                            task.setPriority(jsonArray.getInt("Priority"));
                                            task.setAssignedTo(jsonArray.getString("AsignTo"));
                                            // The local key is the decimal concatenation of the
                                            // two values. For example, executionId 12 with
                                            // severityLevel 3 gives "123". The same key is used to
                                            // reload the task after saving.
                                            task.setLocalDetailsId(""+executionId+severityLevel);

                                            if (!jsonArray.getString("DueDate").equals("null")) {
                                                Date date = BaseFunction.dateFromJsonString(jsonArray.getString("DueDate"));
                                                // Dates are formatted in GMT, so the stored text
                                                // does not depend on the device time zone.
                                                DateFormat df = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
                                                df.setTimeZone(TimeZone.getTimeZone("GMT"));
                                                String stringDate = df.format(date);
                                                task.setDueDate(stringDate);
                                            }
                                            if (!jsonArray.getString("CloseDate").equals("null")) {
                                                Date date = BaseFunction.dateFromJsonString(jsonArray.getString("CloseDate"));
                                                DateFormat df = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
                                                df.setTimeZone(TimeZone.getTimeZone("GMT"));
                                                String stringDate = df.format(date);
                                                task.setClosedDate(stringDate);
                                            }
                                            if (!jsonArray.getString("ScaleValue").equals("null"))
                                                task.setScaleValue(jsonArray.getString("ScaleValue"));
                                            if (!jsonArray.getString("ID_User_Internal_Owner").equals("null"))
                                                task.setInternalUserId(jsonArray.getInt("ID_User_Internal_Owner"));
                                            if (!jsonArray.getString("ID_TaskType").equals("null"))
                                                task.setTaskType(jsonArray.getInt("ID_TaskType"));
                                            if (!jsonArray.getString("ID_User_External_Owner").equals("null"))
                                                task.setExternalUserId(jsonArray.getInt("ID_User_External_Owner"));

                                            task.setShowContactUsers(jsonArray.getBoolean("isShowContactUsers"));
                                            if(!jsonArray.getString("ID_PI_ChecklistExecutionDetails").equals("null")) {
                                                task.setExecutionDetailsId(jsonArray.getInt("ID_PI_ChecklistExecutionDetails"));
                                            }
                                            task.setDeleted(false);
                                            task.setIsChanged(false);

                                            // The detail list is read as text and parsed again, in
                                            // the same way as the sub task page.
                                            JSONArray jsonArray1 = new JSONArray(jsonArray.getString("lstTaskDetails"));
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
                                                // When lstImages is JSON null, the detail's image
                                                // list is left unset rather than empty.
                                                if (!object.getString("lstImages").equals("null")) {
                                                    JSONArray jsonArray2 = new JSONArray(object.getString("lstImages"));
                                                    ArrayList<TaskImages> taskImagesArrayList = new ArrayList<>();
                                                    for (int j = 0; j < jsonArray2.length(); j++) {
                                                        JSONObject jsonObject1 = jsonArray2.getJSONObject(j);
                                                        TaskImages taskImages = new TaskImages();
                                                        // Image entries with a JSON-null name are dropped.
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
                                            // After saving, the task is reloaded by its local key.
                                            // The caller then receives the stored record rather
                                            // than the freshly parsed object.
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

}
