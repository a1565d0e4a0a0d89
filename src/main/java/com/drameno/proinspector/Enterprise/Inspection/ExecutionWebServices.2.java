package com.drameno.proinspector.Enterprise.Inspection;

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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.Task;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends inspection data to the JSON web service through Volley. Each request reports back through
 * the caller's callback and updates the local database from the IDs the server returns.
 */
public class ExecutionWebServices {

    public int completedCount = 0;
    public int counter = 0;
    public final Context context;
    public final InspectionSQLAdapter inspectionDatabase;
    public RequestQueue requestQueue;
    public final SharedPreferences preferences;
    public String serviceUrl;
    public final ProgressDialog progressDialog;
    public final StringConstants stringConstants;

    private void saveExecutionListRequestNew(int curI, final ProgressDialog progressDialog, String SaveExecutionList,
                                             JSONObject jsonParams,
                                             final List<ExecutionDetails> details,
                                             final JSONArray jsonResponse,
                                             final long progressIndex, final long inspectionId, String msg,
                                             final boolean showProgress, final long scheduleId,
                                             final SaveExecutionCheckList listener) {


        Request jr = new JsonObjectRequest(Request.Method.POST, SaveExecutionList, jsonParams,
                new Response.Listener<JSONObject>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i("SaveExecutionListResult:", response.toString());
                        try {
                            JSONArray result = response.getJSONArray("SaveExecutionListResult");
                            // The result is applied only when the server returned one entry per
                            // item that was sent; any other length returns at once and skips the
                            // progress callback below.
                            if (jsonResponse.length() == result.length()) {
                                for (int i = 0; i < result.length(); i++) {
                                    JSONObject jObj = result.getJSONObject(i);
                                    // Every result entry is checked against every detail, so n
                                    // results and m details make n times m comparisons. Only a
                                    // detail whose local ID equals the rebuilt key gets the server
                                    // IDs.
                                    for (final ExecutionDetails documents : details) {
                                        String constructLocalID = "";
                                        int nRepeatOrder = 0, nRepeatLevelOrder = 0;
                                        if (jObj.has("RepeatOrder") && !jObj.getString("RepeatOrder").equals(null)) {
                                            nRepeatOrder = jObj.getInt("RepeatOrder");
                                        }
                                        if (jObj.has("RepeatLevelOrder") && !jObj.getString("RepeatLevelOrder").equals(null)) {
                                            nRepeatLevelOrder = jObj.getInt("RepeatLevelOrder");
                                        }
                                        // The key is rebuilt to match the local details ID. For
                                        // example, LocalDBId "15" with RepeatOrder 2 and
                                        // RepeatLevelOrder 3 gives "15_2_3", RepeatOrder 2 alone
                                        // gives "15_2", and neither gives "15".
                                        if (nRepeatLevelOrder > 0 && nRepeatOrder > 0) {
                                            constructLocalID = jObj.getString("LocalDBId") + "_"
                                                    + jObj.getString("RepeatOrder") + "_"
                                                    + nRepeatLevelOrder;
                                        } else if (nRepeatLevelOrder > 0) {
                                            // A level order with no repeat order still puts the
                                            // raw RepeatOrder text in the middle part, so the key
                                            // keeps three parts.
                                            constructLocalID = jObj.getString("LocalDBId") + "_"
                                                    + jObj.getString("RepeatOrder") + "_"
                                                    + nRepeatLevelOrder;
                                        } else if (nRepeatOrder > 0) {
                                            constructLocalID = jObj.getString("LocalDBId") + "_"
                                                    + jObj.getString("RepeatOrder");
                                        } else {
                                            constructLocalID = jObj.getString("LocalDBId");
                                        }
                                        if (documents.getLocalDetailsId().equals(constructLocalID)) {
                                            documents.setLocalDetailsId(constructLocalID);
                                            documents.setScheduleId(inspectionId);
                                            documents.setExecutionDetailsId(jObj.getLong("ExecutionDetailsId"));
                                            documents.setExecutionId(jObj.getLong("ExecutionId"));
                                            documents.setChanged(false);
                                            documents.setSyncStatus(2);

                                            inspectionDatabase.updateChecklistExecutionDetails(documents);

                                            if (documents.isHasImages()) {
                                                // Images are looked up by the local details ID, so
                                                // this must run while that ID still equals the
                                                // matched key.
                                                List<ExecutionImages> imagesDetails = inspectionDatabase.getNewExecutionImages(documents.getLocalDetailsId());

                                                for (int iN = 0; iN < imagesDetails.size(); iN++) {

                                                    // Image names must split on "_" into at least four
                                                    // parts, or indexing parts 2 and 3 throws. Parts 0
                                                    // and 1 are replaced and anything after part 3 is
                                                    // dropped.
                                                    String[] nameSplit = imagesDetails.get(iN).getImageName().split("_");

                                                    // Only images that are not response images also get
                                                    // the inspection ID.
                                                    if (!imagesDetails.get(iN).isResponseImage()) {
                                                        imagesDetails.get(iN).setID_ExecutionDetails(jObj.getLong("ExecutionDetailsId"));
                                                        // With ScheduleId 77 and ExecutionDetailsId 901,
                                                        // "0_0_a_b" becomes "77_901_a_b".
                                                        imagesDetails.get(iN).setImageName(jObj.getLong("ScheduleId") + "_" + jObj.getLong("ExecutionDetailsId") + "_" + nameSplit[2] + "_" + nameSplit[3]);
                                                        imagesDetails.get(iN).setInspectionID(inspectionId);
                                                    } else {
                                                        imagesDetails.get(iN).setID_ExecutionDetails(jObj.getLong("ExecutionDetailsId"));
                                                        imagesDetails.get(iN).setImageName(jObj.getLong("ScheduleId") + "_" + jObj.getLong("ExecutionDetailsId") + "_" + nameSplit[2] + "_" + nameSplit[3]);
                                                    }
                                                }
                                                inspectionDatabase.updateExecutionImageDetailsList(imagesDetails);
                                            }

                                            if (documents.isHasBOM()) {
                                                List<BillOfMaterials> materials = inspectionDatabase.getBOMExecutionListByLocalDetailsID(documents.getLocalDetailsId());
                                                if (materials.size() > 0) {
                                                    for (int imat = 0; imat < materials.size(); imat++) {
                                                        materials.get(imat)
                                                                .setID_PI_CheckListExecutionDetails(jObj
                                                                        .getLong("ExecutionDetailsId"));
                                                    }

                                                    inspectionDatabase.updateBOMChecklistExecutionId(materials, documents.getLocalDetailsId());
                                                }
                                            }
                                        }

                                        // Tasks are looked up by the rebuilt key for each detail
                                        // with a task count, whether or not that detail matched
                                        // this result entry.
                                        if (documents.getTaskCount() > 0) {
                                            List<Task> tasks = inspectionDatabase.getOfflineTasks(constructLocalID);
                                            if (tasks.size() > 0) {
                                                for (int tCount = 0; tCount < tasks.size(); tCount++) {
                                                    JSONObject jTasks = new JSONObject();
                                                    JSONArray fJson = new JSONArray();
                                                    // Each stored task object is flattened into
                                                    // single-key objects. For example, [{"A":1,"B":2}]
                                                    // becomes [{"A":"1"},{"B":"2"}]. Values other than
                                                    // the two ID keys are copied as strings.
                                                    JSONArray tArray = new JSONArray(tasks.get(tCount).getTaskData());
                                                    for (int tarSize = 0; tarSize < tArray.length(); tarSize++) {
                                                        JSONObject task = tArray.getJSONObject(tarSize);
                                                        Iterator iterator = task.keys();

                                                        while (iterator.hasNext()) {
                                                            String key = iterator.next().toString();
                                                            JSONObject j = new JSONObject();
                                                            // The execution-details key and the schedule key
                                                            // take the server-assigned IDs in place of the
                                                            // stored values.
                                                            if (key.equals("ID_PI_ChecklistExecutionDetails")) {
                                                                j.put(key, jObj.getLong("ExecutionDetailsId"));
                                                            } else if (key.equals("AgendamentorId")) {
                                                                j.put(key, jObj.getLong("ScheduleId"));
                                                            } else {
                                                                j.put(key, task.getString(key));
                                                            }
                                                            fJson.put(j);
                                                        }
                                                    }
                                                    tasks.get(tCount).setExecutionDetailsId(jObj.getLong("ExecutionDetailsId"));
                                                    tasks.get(tCount).setTaskData(fJson.toString());
                                                    inspectionDatabase.updateTask(tasks.get(tCount));
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // A result of a different size reports no progress
                                return;
                            }
                        } catch (JSONException je) {
                            // Progress is still reported below
                        }
                        // Progress is reported once per response, including after a JSON parse
                        // failure. The caller's count depends on this call.
                        listener.onSaveExecutionProgressUpdate();
                    }

                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A failed request still counts as progress, so the caller does not wait
                        // on it.
                        listener.onSaveExecutionProgressUpdate();
                    }
                }

        ) {

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // The stored token is sent as is, or an empty string if none is saved.
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };

        // Volley waits 80000 ms on the first attempt and allows 2 retries. With the default
        // backoff multiplier of 1, the timeout doubles to 160000 ms and then 320000 ms.
        int socketTimeout = 80000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jr.setRetryPolicy(policy);

        // When offline, nothing is queued, but progress is still reported so a counting caller can
        // finish.
        if (!BaseFunction.checkNetworkConnection(context)) {
            if (progressDialog != null) {
                progressDialog.cancel();
            }

            Toast.makeText(context, BaseFunction.noInternetMsg(context),
                    Toast.LENGTH_LONG).show();
            listener.onSaveExecutionProgressUpdate();
        } else {
            requestQueue.add(jr);
        }
    }

    /**
     * Called once for each save request that ends, whether it succeeds, fails or never runs for
     * lack of network.
     */
    public interface SaveExecutionCheckList {
        void onSaveExecutionProgressUpdate();
    }


    public void CommitInspectionResultsNew(final long Agendamentoid, final int overAllInspectionResult, String inspectionDate,
                                final String sComments, String sWelcomeMessage, final String statusCode,
                                          final long activityID,  final boolean bBackSync, final boolean blnReviewAll,
                                          final long ReviewAllactivityID, final long inActiveReviewAllId,
                                          final InspectionSyncHelper.InspectionUploadSyncCommunicator syncCommunicator) {

        String objcomment = sComments;

        // A null comment or the literal text "null" is sent as a single space.
        if (objcomment == null || objcomment.equalsIgnoreCase("null"))
            objcomment = " ";
       final ProgressDialog progressDialav = progressDialog;
        // The dialog is shown only for a foreground sync with a non-empty message.
        if (!bBackSync) {
            if (!sWelcomeMessage.isEmpty()) {
                progressDialav.setMessage(sWelcomeMessage);
                progressDialav.show();
            }

        }

        // The inspection date must contain "/", or d[1] throws. The part before it and the part
        // after it are joined with "T" in the query.
        String[] d = inspectionDate.split("/");

        String Date = d[0];
        String Time = d[1];

        // serviceUrl must not be null. When it is empty, it is loaded from shared preferences.
        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // The rewritten URL is stored back in the field, so later calls on this instance also use
        // the non-V1 service.
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");

        String commitAllURL = null;
        try {
            // Review-all adds the ReviewAll, ReviewAllactivityID and InActiveReviewAll parameters.
            // The rest of the query is the same in both branches.
            if (blnReviewAll) {
                commitAllURL = serviceUrl + "CommitInspectionResult?technicianId=" + MainActivity.ACTIVE_USER_ID
                        + "&scheduleId=" + Agendamentoid + "&result=" + overAllInspectionResult + "&observation="
                        + URLEncoder.encode(objcomment, "UTF-8") + "&newPrice=" + 0.0 + "&inspectionDate="
                        + Date + "T" + Time + "&errorCode=0&statusCode=" + statusCode + "&activityID=" + activityID + ""
                        + "&ReviewAll=" + blnReviewAll + "" + "&ReviewAllactivityID=" + ReviewAllactivityID
                        + "&InActiveReviewAll=" + inActiveReviewAllId;
            } else {
                commitAllURL = serviceUrl + "CommitInspectionResult?technicianId=" + MainActivity.ACTIVE_USER_ID
                        + "&scheduleId=" + Agendamentoid + "&result=" + overAllInspectionResult + "&observation="
                        + URLEncoder.encode(objcomment, "UTF-8") + "&newPrice=" + 0.0 + "&inspectionDate="
                        + Date + "T" + Time + "&errorCode=0&statusCode=" + statusCode + "&activityID=" + activityID;
            }
        } catch (UnsupportedEncodingException e) {

        }

        Log.i("URL check", commitAllURL);

        Request sr = new StringRequest(Request.Method.GET, commitAllURL,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {

                        Log.i("CommitInspectionResult : ", response);

                        try {
                            JSONObject jObj = new JSONObject(response);
                            // Any ErrorCode key counts as a failure, whatever its value.
                            if (jObj.has("ErrorCode")) {
                                progressDialog.cancel();
                                Toast.makeText(context, jObj.get("Message").toString(), Toast.LENGTH_SHORT).show();
                                syncCommunicator.onUploadOnlineSyncResult(false);
                            } else {
                                String result = jObj.getString("CommitInspectionResultResult");

                                boolean bResult = false;
                                if (result != null && result != "null") {
                                    // Boolean.valueOf returns true only for "true" in any letter
                                    // case. Any other text gives false.
                                    bResult = Boolean.valueOf(result);
                                }
                                if (progressDialog != null)
                                    progressDialog.cancel();
                                syncCommunicator.onUploadOnlineSyncResult(bResult);
                            }
                        } catch (JSONException jEx) {
                            if (progressDialog != null)
                                progressDialog.cancel();
                            // Errors are shown to the user only for a foreground sync. The
                            // callback still receives false either way.
                            if (!bBackSync) {
                                Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator)
                                                + "  " + jEx, Toast.LENGTH_SHORT).show();
                            }
                            syncCommunicator.onUploadOnlineSyncResult(false);
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog != null)
                            progressDialog.cancel();
                        syncCommunicator.onUploadOnlineSyncResult(false);
                    }
                }

        ) {

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }

        };
        int socketTimeout = 80000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        sr.setRetryPolicy(policy);

        // When offline, the callback gets false and nothing is queued.
        if (!BaseFunction.checkNetworkConnection(context)) {
            if (progressDialav != null)
                progressDialav.cancel();
            syncCommunicator.onUploadOnlineSyncResult(false);
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        } else {
            requestQueue.add(sr);
        }
    }

    public void CompleteInspection(final long TechnicianId, final long ScheduleId, String XMLString,
                                   final ProgressDialog progressDialog, final boolean bRestrict,
                                   final boolean bRestrictMobile, final long activityID,
                                   final boolean bShowMsg, final boolean blnReviewAll,
                                   final long ReviewAllactivityID, final InspectionSyncHelper.InspectionUploadSyncCommunicator syncCommunicator) {
        // Both counters are reset on every call, so they count only this completion.
        completedCount = 0;
        counter = 0;
        String ActivityType = "";
        long activityStatus = 0;

        WorkflowExecutionDetails wDetails = inspectionDatabase
                .getWorkFlowActivitiesExecutionActivityIdWithScheduleId(activityID, ScheduleId);

        WorkflowExecutionDetails actType = inspectionDatabase
                .getWorkFlowActivitiesExecutionWithActivityId(activityID);

        // The activity status starts from the activity record and is replaced below by the record
        // for this schedule when one exists.
        if (actType != null) {
            ActivityType = actType.getActivityType();
            activityStatus = actType.getActivityStatusId();

        }

        if (wDetails != null) {
            activityStatus = wDetails.getActivityStatusId();
        }

        InspectionCompleteInfo completeInfo = new InspectionCompleteInfo();

        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // ReviewAllActivity is sent as 0 unless review-all is set.
        long ReviewActivityID = 0;
        if (blnReviewAll) {
            ReviewActivityID = ReviewAllactivityID;
        }

        // ActivityType is appended without URL encoding and is empty when no activity record was
        // found.
        String commitAllURL = serviceUrl + "InspectionCompleted?technicianId=" + TechnicianId + "&scheduleId="
                + ScheduleId + "&errorCode=0&activityID=" + activityID + "&reviewall=" + blnReviewAll
                + "&activityStatus=" + activityStatus + "&ReviewAllActivity=" + ReviewActivityID
                + "&ActivityType=" + ActivityType;

        Log.i("URL check", commitAllURL);

        Request sr = new StringRequest(Request.Method.GET, commitAllURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("EditExecution : ", response);

                try {
                    JSONObject jObj = new JSONObject(response);

                    // Both error codes lead to the same handling: the message is shown and the
                    // callback gets null.
                    if (jObj.has("ErrorCode")) {
                        int errorCode = 0;

                        errorCode = jObj.getInt("ErrorCode");

                        if (errorCode == -6) {
                            progressDialog.cancel();
                            Toast.makeText(context, jObj.get("Message").toString(), Toast.LENGTH_SHORT).show();
                            syncCommunicator.onUploadExecutionDetailsReturned(null);
                        } else {
                            progressDialog.cancel();
                            Toast.makeText(context, jObj.get("Message").toString(), Toast.LENGTH_SHORT).show();
                            syncCommunicator.onUploadExecutionDetailsReturned(null);
                        }

                    }
                } catch (JSONException jEx) {
                    // When bRestrictMobile is set, the dialog is left open on failure.
                    if (progressDialog != null && !bRestrictMobile) {
                        progressDialog.cancel();
                    }
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + " " + jEx,
                            Toast.LENGTH_SHORT).show();
                    syncCommunicator.onUploadExecutionDetailsReturned(null);
                }

            }
        },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog != null && !bRestrictMobile) {
                            progressDialog.cancel();
                        }
                        syncCommunicator.onUploadExecutionDetailsReturned(null);
                    }
                }

        ) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }

        };
        int socketTimeout = 80000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        sr.setRetryPolicy(policy);

        if (!BaseFunction.checkNetworkConnection(context)) {

            // When offline, the callback still gets null so the caller is not left waiting.
            if (progressDialog != null && !bRestrictMobile) {
                progressDialog.cancel();
            }
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            syncCommunicator.onUploadExecutionDetailsReturned(null);
        } else {
            requestQueue.add(sr);
        }
    }

    public void DeleteExecutionRecommendation(long recommendationID , final InspectionSyncHelper.InspectionRecommendationCommunicator recommendationCommunicator) {

        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // As in CommitInspectionResultsNew, the rewrite is kept in the field.
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        String deleteRecmd = serviceUrl + "DeleteExecutionRecommendation?Id_ExecutionRecommendation=" + recommendationID;

        Log.i("DeleteExecutionRecom", deleteRecmd);

        Request sr = new StringRequest(Request.Method.GET, deleteRecmd, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("DeleteExecutionRecom", response);

                try {
                    JSONObject mainObject = new JSONObject(response);
                    // Any response that parses as a JSON object counts as a successful delete. Its
                    // content is not read.
                    recommendationCommunicator.onDeleteExecutionRecommendationReturned(true);

                } catch (Exception e) {
                    recommendationCommunicator.onDeleteExecutionRecommendationReturned(false);
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e,
                            Toast.LENGTH_LONG).show();
                }

            }
        },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String messgeID = "msg_ErrorWebService";
                        String msgEmpty = BaseFunction.translateMessages(context, messgeID);
                        // The translated message is used when it is not empty. Otherwise the
                        // string resource is used. The Volley error text follows either one.
                        Toast.makeText(context, (msgEmpty.isEmpty() ?
                                        context.getString(R.string.msg_ErrorWebService) : msgEmpty) + error,
                                Toast.LENGTH_SHORT).show();
                        Boolean false_ = false;
                        recommendationCommunicator.onDeleteExecutionRecommendationReturned(false_);
                    }
                }

        ) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }

        };
        int socketTimeout = 80000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        sr.setRetryPolicy(policy);

        // When offline, the callback gets false and nothing is queued.
        if (!BaseFunction.checkNetworkConnection(context)) {
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            Boolean false_ = false;
            recommendationCommunicator.onDeleteExecutionRecommendationReturned(false_);
        } else {
            requestQueue.add(sr);
        }
    }
}
