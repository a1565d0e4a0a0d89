package com.drameno.proinspector.Task;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches task data from the task manager service. It stores the data in the local inspection
 * database and reports it through a TaskWebServiceCommunicator.
 */
public class TaskWebServices {

    public final InspectionSQLAdapter inspectionSQLAdapter;
    public final ProgressDialog progressDialog;
    public RequestQueue requestQueue;
    public TaskWebServiceCommunicator communicator;

    public final Context context;

    public String serviceUrl;

    public final StringConstants stringConstants;

    public final SharedPreferences sharedPreferences;

    /**
     * Callbacks for the task service calls. getTaskByID1 reports through onGetTaskInfoByIdReturned
     * on every outcome, with null lists and task on failure.
     */
    public interface TaskWebServiceCommunicator {
         void onTaskListReturned(List<Tasks> tasksList, int responseCode);
         void onInspectionsTaskReturned(List<Tasks> tasksList, int responseCode);
         void onGetTaskInfoByIdReturned(Map<String, String> taskData, List<TaskDetails> taskDetailsList, Task task);
         void onGetTaskListByScheduleIdReturned(boolean b, List<Task> taskList);
         void onGetAttributeListReturned(List<Attributes> attributes);
         void onTaskUploaded(long OnlineTaskId);
         void onTaskItemReturned(Task task);
      }


    /**
     * Requests one task by id. It parses its fields, flags, status list and detail entries,
     * optionally downloads images, and saves the task and a subtask row unless in offline mode.
     * The callback runs exactly once per call.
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

        // An empty title skips showing the dialog. Every exit still calls cancel(), which does
        // nothing on a dialog that was never shown. title must not be null.
        if (!title.isEmpty()) {
            progressDialog.setMessage(title);
            progressDialog.show();
        }


        // The listeners below use callback directly, so changing this field later does not
        // redirect this request.
        communicator = callback;

        // Volley delivers onResponse on the main thread, and the image fallback below opens a URL
        // stream synchronously there. Relaxing the thread policy keeps that read from throwing
        // NetworkOnMainThreadException. The policy stays in force for the thread after this method
        // returns.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        long executionDetailsId1 = 0;
        // An empty URL falls back to the one saved in shared preferences.
        if (serviceUrl.isEmpty()){
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        // The task endpoints live under a different service path, for example
        // ".../ProInspectorJson.svc/" becomes ".../TaskManager.svc/". The field keeps the replaced
        // value, and the replace is harmless on later calls.
        serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/TaskManager.svc/");
        // attribute family 11 is sent without an execution details id
        if (attFamily == 11) {
            executionDetailsId1 = 0;
        }else {
            executionDetailsId1 = executionDetailsId;
        }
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

                        // Stays null unless a positive online task id was found and its details
                        // were parsed.
                        List<TaskDetails> taskDetailsListfirst = null;

                        Task task = new Task();
                        try {
                            JSONObject resObject = new JSONObject(response);
                            // A payload carrying ErrorCode is a server-side failure. Its Message
                            // is shown and the caller gets empty results.
                            if (resObject.has("ErrorCode")) {
                                String errorString = resObject.getString("Message");
                                finalProgressDialog.cancel();
                                Toast.makeText(context, errorString, Toast.LENGTH_LONG).show();
                                callback.onGetTaskInfoByIdReturned(new HashMap<String, String>(), null,null);
                                return;
                            }
                            // The result is read as a string because it may arrive as JSON text.
                            // getString also returns the text of a nested object, so both forms
                            // parse.
                            String getTaskInfoByIDResult = resObject.getString("GetTaskInfoByIDResult");

                            JSONObject returnResponseObject = new JSONObject(getTaskInfoByIDResult);
                            String taskDetailsListString = returnResponseObject.getString("TaskData");


                            // org.json's getString returns the text "null" for a JSON null. That
                            // is why every null check in this listener compares against the string
                            // "null".
                            if (taskDetailsListString.equals("null")) {
                                finalProgressDialog.cancel();
                                callback.onGetTaskInfoByIdReturned(taskData,null,null);
                                return;
                            }
                            JSONArray taskDetailsListArray = new JSONArray(taskDetailsListString);
                            long onlineTaskId1 = 0;
                            for (int j = 0; j < taskDetailsListArray.length(); j++) {

                                JSONObject eachobj = taskDetailsListArray.getJSONObject(j);

                                //Getting activity deteil keys
                                Iterator<String> etailsKey = eachobj.keys();
                                while (etailsKey.hasNext()) {
                                    String Key1 = etailsKey.next();
                                    // Keys are stored in taskData in iteration order, so keys read
                                    // before "ID" are already stored when a zero ID stops the
                                    // loop. Later array entries overwrite earlier ones under the
                                    // same key.
                                    String val = eachobj.getString(Key1);
                                    if (Key1.equals("ID")) {
                                        // onlineTaskId1 ends up holding the ID of the last entry
                                        // that has one. If that ID is 0, the method takes the
                                        // branch at the end of the task block and returns no task.
                                        onlineTaskId1 = Long.parseLong(val);
                                        // a zero ID ends reading this entry's keys
                                        if (onlineTaskId1 == 0) {
                                            break;
                                        }
                                    }
                                    // New formatters are built per key. Note that SimpleDateFormat
                                    // instances must not be shared across threads.
                                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
                                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    if (Key1.contains("DueDate")) {
                                        if (!val.equals("null")) {
                                            // Only the date part before "T" is kept. It is
                                            // reordered from yyyy-MM-dd to dd/MM/yyyy, and any
                                            // time of day is dropped. A value that does not parse
                                            // throws and ends in the generic catch.
                                            val = outputFormat.format(inputFormat.parse(val.split("T")[0]));
                                        }
                                    }
                                    taskData.put(Key1, val);
                                }
                                // A zero parent id leaves the current parent untouched, but a JSON
                                // null resets it to 0. With several entries, the last null or
                                // non-zero value wins.
                                if (!eachobj.getString("ParentTaskId").equals("null")) {
                                    long taskId = eachobj.getLong("ParentTaskId");

                                    if (taskId != 0) {
                                        task.setParentTaskOnlineId(eachobj.getLong("ParentTaskId"));
                                    }

                                } else {
                                    task.setParentTaskOnlineId((long) 0);
                                }


                            }

                            // Flags that are missing or null default differently. Edit, change
                            // date, change user, all users, initiator and enable default to true.
                            // The subtask flags and horizontal deployment default to false.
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

                            // A missing or null interval becomes 0.
                            if (returnResponseObject.has("DuedateInterval")) {
                                if(!returnResponseObject.getString("DuedateInterval").equals("null")) {
                                    task.setDueDateInterval(returnResponseObject.getInt("DuedateInterval"));
                                }else {
                                    task.setDueDateInterval(0);
                                }

                            }else {
                                task.setDueDateInterval(0);
                            }

                            // The workflow ids and ProductID keep the Task's own default when they
                            // are missing or null.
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


                            // "Status" is required: getJSONArray throws without it, and the
                            // generic catch reports the error. Status IDs 1, 2 and 5 join to
                            // "1,2,5". An empty array gives "".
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



                            // Details are read only for a positive online task id. Otherwise the
                            // caller gets the collected taskData with no details and no task.
                            if (onlineTaskId1 > 0) {
                                task.setTaskData(taskDetailsListArray.toString());
                                task.setTaskId(onlineTaskId1);
                                task.setInspectionId(inspectionID);
                                // This stores the caller's executionDetailsId, not the zero sent
                                // in the URL for attribute family 11.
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
                                    // JSONObject.NULL.equals(null) is true, so a JSON null
                                    // latitude is skipped rather than passed to getDouble, which
                                    // would throw. A missing key still throws from get().
                                    if (!activityDetailsobject.get("Latitude").equals(null)) {
                                        taskDetail.setLatitude(activityDetailsobject.getDouble("Latitude"));
                                    }
                                    if (!activityDetailsobject.get("Longitude").equals(null)) {
                                        taskDetail.setLongitude(activityDetailsobject.getDouble("Longitude"));
                                    }

                                    if (!activityDetailsobject.getString("CreationDate").equals("null")) {

                                        Date CreationDate = BaseFunction.dateFromJsonString(activityDetailsobject.getString("CreationDate"));
                                        // Creation dates are rendered in GMT as dd/MM/yyyy
                                        // hh:mm:ss.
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
                                            // An image whose ImageName is null is dropped
                                            // entirely, not kept with empty fields.
                                            if (!imageObject.getString("ImageName").equals("null")) {
                                                taskImages.setImageName(imageObject.getString("ImageName"));
                                                taskImages.setImageId(imageObject.getString("ImageId"));
                                                taskImages.setImagePath(imageObject.getString("ImagePath"));
                                                taskImages.setTaskId(onlineTaskId1);
                                                // In offline mode images keep only their name, id
                                                // and path, and no bytes are fetched.
                                                if(!isOfflineMode){
                                                    String encodedBase64 = BaseFunction.downloadImageAndEncodeToBase64(imageObject.getString("ImagePath"));
                                                    // When the helper returns null, the image is read
                                                    // straight from its URL. A bad path raises
                                                    // MalformedURLException, which is reported without
                                                    // the exception text.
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
                            // The next reference number is the stored maximum plus one, for
                            // example 41 becomes 42. It is only assigned when the task is saved
                            // online.
                            long maxRefereceID = inspectionSQLAdapter.getMaxTaskReferenceValue() + 1;
                            // In offline mode nothing is written to the database. The callback
                            // still receives the task, but it has no local id.
                            if(!isOfflineMode){
                                task.setTaskReferenceNumber(maxRefereceID);
                                // saveTask must run first because its local id is copied into the
                                // subtask row below.
                                long localId = inspectionSQLAdapter.saveTask(task);
                                task.setId(localId);
                                if (taskvariableFromAdapter != null) {
                                    Tasks taskIncrement = new Tasks();
                                    // Labels shift by one: label1 takes the adapter's label2, and
                                    // label2 shows the online task id. The row's task id is the
                                    // requested taskid, not the online id.
                                    taskIncrement.setTaskLabel1(taskvariableFromAdapter.getTaskLabel2());
                                    taskIncrement.setTaskLabel2("Task Id : " + String.valueOf(task.getTaskId()));
                                    taskIncrement.setTaskLabel3(taskvariableFromAdapter.getTaskLabel3());
                                    taskIncrement.setTaskLabel4(taskvariableFromAdapter.getTaskLabel4());
                                    taskIncrement.setTaskLabel5(taskvariableFromAdapter.getTaskLabel5());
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
                // The stored token is sent unchanged as the Authorization header, or an empty
                // string when none is stored.
                String tokan = sharedPreferences.getString("Token", "");
                headers.put("Authorization", tokan);
                return headers;
            }
        };

        // Volley's DefaultRetryPolicy adds timeout times multiplier to the timeout on each retry.
        // With 100000 ms, 2 retries and a multiplier of 1, the attempts wait 100 s, 200 s and 400
        // s. That is about 700 s before the error listener runs.
        getTaskListRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 2, 1f));

        // Without a connection the request is never queued. The dialog is closed and the callback
        // fires at once with empty results.
        if (!BaseFunction.checkNetworkConnection(context)) {
            finalProgressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            callback.onGetTaskInfoByIdReturned(new HashMap<String, String>(), null, null);
        }else {

            requestQueue.add(getTaskListRequest);
        }
    }

}
