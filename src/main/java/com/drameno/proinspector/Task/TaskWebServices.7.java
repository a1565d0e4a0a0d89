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
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.utils.CustomSharedPreference;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps calls to the task-manager web service and hands parsed results to a
 * TaskWebServiceCommunicator; the progress dialog, preferences and request queue are shared by
 * every call on this instance.
 */
public class TaskWebServices {

    public final InspectionSQLAdapter inspectionSQLAdapter;
    public final CommonSQLAdapter commonSQLAdapter;

    public TaskWebServiceCommunicator communicator;

    public final SharedPreferences sharedPreferences;

    public final ProgressDialog progresDailog;

    public final Context context;
    public RequestQueue requestQueue;

    public String serviceUrl;

    /**
     * Callbacks for the service calls; the schedule-id lookup below reports only through
     * onGetTaskListByScheduleIdReturned.
     */
    public interface TaskWebServiceCommunicator {
        void onGetTaskListByScheduleIdReturned(boolean success, List<Task> tasks);

        void onGetAttributeListReturned(List<Attributes> attributes);

        void onGetTaskInfoByIdReturned(Map<String, String> taskDataValues, List<TaskDetails> taskDetailsList, Task
                task);

        void onTaskItemReturned(Task task);

        void onTaskListReturned(List<Tasks> taskDataList, int totalTaskCount);

        void onTaskUploaded(long localTaskID);

        void onInspectionsTaskReturned(List<Tasks> tasks, int totalCount);
    }

    /**
     * Fetches the tasks of one schedule and builds Task objects with their details and images. The
     * listener is called once with false on offline, network, parse or download failure, and once
     * with true on success. It is not called when the response lacks
     * GetTaskListByScheduleIdResult.
     */
    public void getTaskListByScheduleId(long clientId, long languageID, long verticalId, final Inspection
            scheduleInspection, long attFamily, int pageSize, int pageIndex,
                                        String filterCondition, final TaskWebServiceCommunicator listener) {

        // The progress dialog shows only for a non-empty filter; an empty filter dismisses it. A
        // null filter throws here.
        if (!filterCondition.equals("")) {
            String loadingMsg = BaseFunction.translateMessages(context, "SC000_msg_Loading");
            // An empty translation falls back to the bundled string resource.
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

        // Lifts StrictMode limits because the response handler downloads PNG images with
        // URL.openStream, and Volley delivers responses on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The field is filled from preferences only once. The rewrite below stays in the field,
        // and repeating it changes nothing.
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // The URL must end with its path separator, because the method name is appended directly.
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
                    if (jObjectResponse.has("GetTaskListByScheduleIdResult")) {
                        JSONArray jaTaskList = jObjectResponse.getJSONArray("GetTaskListByScheduleIdResult");
                        List<Task> taskList = new ArrayList<Task>();
                        // These are declared outside the task loop. A task whose TaskData has no
                        // usable ID or AnswerID keeps the previous task's values.
                        long TaskID = 0, AnswerID = 0;

                        for (int k = 0; k < jaTaskList.length(); k++) {
                            Task task = new Task();
                            JSONObject joTaskData = jaTaskList.getJSONObject(k);
                            // Both fields hold JSON arrays encoded as strings, so they are parsed
                            // a second time.
                            JSONArray jaTaskDetails = new JSONArray(joTaskData.getString("lstTaskDetails"));
                            JSONArray jaTaskKeys = new JSONArray(joTaskData.getString("TaskData"));
                            Map<String, String> attKeyValueList = new HashMap<>();
                            List<TaskDetails> taskDetailsList = new ArrayList<TaskDetails>();
                            // Reset for each task; if several TaskData entries carry an execution
                            // id, the last one sets it.
                            int isYearName = 0;
                            for (int i = 0; i < jaTaskKeys.length(); i++) {
                                JSONObject jResponce = jaTaskKeys.getJSONObject(i);
                                Iterator keyss = jResponce.keys();
                                while (keyss.hasNext()) {
                                    String key = (String) keyss.next();
                                    String val = jResponce.getString(key);
                                    // JSONObject.getString turns a JSON null into the text "null",
                                    // hence the string checks throughout.
                                    if (key.equals("ID") && !val.equals("null")) {
                                        TaskID = Long.parseLong(val);
                                    }
                                    if (key.equals("AnswerID") && !val.equals("null")) {
                                        AnswerID = Long.parseLong(val);
                                    }
                                    // Due dates arrive as yyyy-MM-ddT... and are kept as dd/MM/yyyy
                                    if (key.contains("DueDate")) {
                                        // Any key containing DueDate is reformatted. A value that
                                        // does not parse as yyyy-MM-dd raises ParseException,
                                        // which fails the whole list.
                                        if (!val.equals("null")) {
                                            SimpleDateFormat formatterNew = new SimpleDateFormat("dd/MM/yyyy");
                                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                            String date = val.split("T")[0];
                                            val = formatterNew.format(formatter.parse(date));
                                        }
                                    }
                                    attKeyValueList.put(key, val);
                                }
                                // ParentTaskId must be present in every TaskData entry, or
                                // getString throws and the whole list fails. A non-null zero
                                // leaves the parent id untouched.
                                if (!jResponce.getString("ParentTaskId").equals("null")) {
                                    if (jResponce.getLong("ParentTaskId") != 0) {
                                        task.setParentTaskId(jResponce.getLong("ParentTaskId"));
                                    }
                                } else {
                                    task.setParentTaskId(0);
                                }
                                // The execution-details id is also used to look up the repeat
                                // order within the local schedule.
                                if (!jResponce.getString("ID_PI_ChecklistExecutionDetails").equals("null")) {
                                    task.setExecutionDetailsId(jResponce.getInt("ID_PI_ChecklistExecutionDetails"));
                                    isYearName = inspectionSQLAdapter.getRepeatOrder(
                                            scheduleInspection.getLocalScheduleId(),
                                            jResponce.getInt("ID_PI_ChecklistExecutionDetails"));
                                }

                            }

                            // Each permission flag defaults to true when it is absent or null.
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

                            // Status is required. Its IDs are joined with commas, e.g. IDs 1 and 3
                            // give "1,3"; an empty array gives "".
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
                            task.setInspectionId(scheduleInspection.getLocalScheduleId());
                            task.setIsChanged(false);
                            task.setDeleted(false);
                            task.setTaskData(jaTaskKeys.toString());
                            // Local id is the schedule id and answer id joined as text, plus the repeat order if any
                            if (isYearName > 0) {
                                // The leading "" makes + join the longs as text rather than add
                                // them. For example, schedule 12 and answer 345 give "12345", or
                                // "12345_2" with repeat order 2.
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
                                    // Creation dates are formatted in GMT, not the device time
                                    // zone.
                                    DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
                                    formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                                    String taskDetailsDate = formatter.format(d);
                                    taskDetails.setCreationDate(taskDetailsDate);
                                }
                                List<TaskImages> taskImageList = new ArrayList<TaskImages>();
                                // When lstImages is null, no image list is set on the details at
                                // all. This differs from an empty list.
                                if (!joTaskDetails.getString("lstImages").equals("null")) {
                                    JSONArray taskImages = new JSONArray(joTaskDetails.getString("lstImages"));
                                    for (int l = 0; l < taskImages.length(); l++) {
                                        JSONObject joTaskImages = taskImages.getJSONObject(l);
                                        TaskImages taskImage = new TaskImages();
                                        // Images without a name are skipped, including their id
                                        // and path.
                                        if (!joTaskImages.getString("ImageName").equals("null")) {
                                            taskImage.setImageName(joTaskImages.getString("ImageName"));
                                            taskImage.setImageId(joTaskImages.getString("ImageId"));
                                            taskImage.setImagePath(joTaskImages.getString("ImagePath"));
                                            taskImage.setTaskId(TaskID);

                                            // PNG images are downloaded and kept as Base64
                                            if (taskImage.getImageName().toLowerCase().contains(".png")) {
                                                byte[] arrImage = IOUtils.toByteArray(new URL(joTaskImages.getString
                                                        ("ImagePath")).openStream());
                                                String str = Base64.encodeToString(arrImage, Base64.DEFAULT);
                                                taskImage.setBase64String(str);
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
                        listener.onGetTaskListByScheduleIdReturned(true, taskList);
                    }
                    // This is also reached when the result key is missing, so the dialog closes
                    // without a callback.
                    progresDailog.cancel();
                } catch (JSONException e) {
                    progresDailog.cancel();
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " +
                            e, Toast.LENGTH_LONG).show();
                    listener.onGetTaskListByScheduleIdReturned(false, new ArrayList<Task>());
                } catch (ParseException e) {
                    listener.onGetTaskListByScheduleIdReturned(false, new ArrayList<Task>());
                } catch (MalformedURLException e) {
                    listener.onGetTaskListByScheduleIdReturned(false, new ArrayList<Task>());
                } catch (IOException e) {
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

            // This is declared as JSON even though the GET carries no body.
            @Override
            public String getBodyContentType() {
                return "application/json";

            }


            // The stored token is sent as-is; when none is stored, an empty Authorization header
            // is sent.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                String token = sharedPreferences.getString("Token", "");
                params.put("Authorization", token);

                return params;
            }
        };

        // This allows three attempts in total. Volley adds the backoff multiple of the current
        // timeout on each retry, so with the default multiplier of 1 the timeouts are 80 s, 160 s
        // and 320 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        // The connectivity check runs after the request is built. When offline, the listener is
        // called synchronously before this method returns, and nothing is queued.
        if (!BaseFunction.checkNetworkConnection(context)) {
            progresDailog.cancel();
            String nointernet = BaseFunction.noInternetMsg(context);
            Toast.makeText(context, nointernet, Toast.LENGTH_LONG).show();
            listener.onGetTaskListByScheduleIdReturned(false, new ArrayList<Task>());
            return;
        }

        requestQueue.add(stringRequest);

    }


}
