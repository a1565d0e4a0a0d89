package com.drameno.proinspector.Enterprise.Inspection;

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
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.TaskNotifications;
import com.drameno.proinspector.utils.CustomSharedPreference;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the inspection-related Volley calls. Every method reads context, preferences, requestQueue
 * and progressDialog, so these must be non-null before any call. serviceUrl must also be non-null,
 * because it is tested with isEmpty() before being loaded from preferences.
 */
public class InspectionWebServices {
    public InspectionWebServiceCommunicator inspectionCommunicator;
    public final Context context;
    public final SharedPreferences preferences;
    public RequestQueue requestQueue;
    public BOMCommunicator bomCommunicator;
    public SendForScheduleAcceptanceCommunicator scheduleAcceptanceCommunicator;
    public ProgressDialog progressDialog, progressDialog2;
    public final CommonSQLAdapter commonSqlAdapter;
    public final StringConstants stringConstants;
    public final InspectionSQLAdapter inspectionSqlAdapter;
    public InspectionEquipmentCommunicator equipmentCommunicator;
    public final ArrayList items = new ArrayList();
    public String serviceUrl;
    public UpdateHoldCloneInspection updateHoldCloneInspection;


    /**
     * The second argument of onCancelInspectionSuccess is the parent schedule id. It is nonzero
     * only when cancelSubInspection received one from the server.
     */
    public interface CancelInspectionCommunicator {
        public void onCancelInspectionSuccess(boolean isCancelled, long agendamentorId);
        void onApprovedRejectedInspection(boolean isSuccess);

        void onGetInspectionDeatis(CancelInspection objInspection);
    }

    public interface InspectinReviewAllCommunicator {
        void onAcceptRejectReturned();

        void onInsertedReviewAll(long ProjectReviewId);

        void onReviewLevelReturned(List<WorkflowExecutionDetails> arrActivityList, int nextLevelId);
    }

    /**
     * Receives the server result of the hold/clone update, or false when the call failed.
     */
    public interface UpdateHoldCloneInspection{
        void UpdateHoldCloneInspection(Boolean isSuccess);
    }


    /**
     * Sends one SMS through the SendSMSToDestination GET endpoint. The mail fields are sent empty,
     * and only the SMS text is URL-encoded.
     */
    public void SendOfflineSMSNotifications(final TaskNotifications taskNotifications, String MobileNumber, String SMSMessage, InspectionWebServiceCommunicator inspectionWebServiceCommunicator) throws UnsupportedEncodingException {
        inspectionCommunicator = inspectionWebServiceCommunicator;
        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey
                    .SERVICE_URL);

        String urlCredentialValidation = serviceUrl + "SendSMSToDestination?" +
                "mailFrom=" +
                "&mailTo=" + MobileNumber +
                "&mailCC=" +
                "&mailBcc=" +
                "&subject=" +
                "&SMSText=" + URLEncoder.encode(SMSMessage, "UTF-8");
        Log.i("SendSMSToDestinationURL", urlCredentialValidation);

        StringRequest jsonObjReqForProjects = new StringRequest(Request.Method.GET,
                urlCredentialValidation,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.i("SendSMS Response", response);
                        try {
                            JSONObject jj = new JSONObject(response);
                            String str = jj.getString("SendSMSToDestinationResult");

                            // The notification is marked as SMS-synced only when the result string
                            // is exactly "true". Any other value leaves the stored notification
                            // unchanged.
                            if (str.equals("true")) {
                                taskNotifications.setSMSSync(true);
                                inspectionSqlAdapter.updateNotification(taskNotifications);
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, context.getString(R.string.contactAdminstrator)
                                    + "   " + e, Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String errorMessage = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                // Falls back to the bundled string resource when no translated message is
                // available.
                if (errorMessage.isEmpty()) {
                    errorMessage = context.getString(R.string.msg_ErrorWebService);
                }
                CompleteScreenHelper.showErrorToast(errorMessage, volleyError, context, Toast.LENGTH_SHORT);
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
                // The token is read from preferences on every request. If none is stored, the
                // header is sent with an empty value.
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }

        };

        // Volley's DefaultRetryPolicy adds timeout times multiplier after each failure, so a
        // multiplier of 1 doubles the wait. With 2 retries the attempts wait 80 s, 160 s and 320
        // s, up to about 560 s before the error listener runs.
        jsonObjReqForProjects.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                1));
        // The request is built first but queued only when a connection exists. Without one,
        // nothing is sent, the dialog is cancelled, and the user gets a toast.
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            return;
        }
        requestQueue.add(jsonObjReqForProjects);
    }

    /**
     * Returns true only when the local save returns a positive value. Nothing is sent to the
     * server.
     */
    public boolean UpdateInspectionDetails(Inspection inspection) {
        return inspectionSqlAdapter.saveInspectionDetails(inspection, false) > 0;
    }

    /**
     * The callback is invoked exactly once per call with false on every failure path: bad JSON, a
     * Volley error, or no network. It receives the server's boolean only on a parsed response.
     */
    public void UpdateHoldCloneInspection(long projectId, String agendamentorIds,
                                          int onHold, String message, UpdateHoldCloneInspection updateHoldCloneInspection) {
        this.updateHoldCloneInspection = updateHoldCloneInspection;

        // An empty message runs the request without showing the progress dialog.
        if (!message.isEmpty()) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }

        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference
                    .SPKey.SERVICE_URL);

        // serviceUrl is a shared field, and this method rewrites it to the non-V1 endpoint. The
        // other methods rewrite it back to V1. Each method applies its own replace because the
        // field keeps whatever the last call left in it.
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");

        // projectId is sent as the userId query parameter. agendamentorIds is appended as given,
        // without URL encoding.
        String urlCredentialValidation = serviceUrl + "UpdateHoldCloneInspection?userId=" +
                projectId + "&agendamentorIds=" + agendamentorIds + "&onHold=" + onHold;
        Log.i("URL check Schedule", urlCredentialValidation);

        StringRequest jsonObjReqForProjects = new StringRequest(Request.Method.GET,
                urlCredentialValidation,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jj = new JSONObject(response);
                            // Only checks that the key exists. A missing key throws JSONException,
                            // so the caller gets false from the catch block.
                            jj.getString("UpdateHoldCloneInspectionResult");
                            Log.i("Response", String.valueOf(response));
                            progressDialog.cancel();

                            updateHoldCloneInspection.UpdateHoldCloneInspection(jj.getBoolean
                                    ("UpdateHoldCloneInspectionResult"));

                        } catch (JSONException e) {
                            progressDialog.cancel();
                            Toast.makeText(context, context.getString(R.string
                                    .contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();
                            updateHoldCloneInspection.UpdateHoldCloneInspection(false);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.cancel();
                updateHoldCloneInspection.UpdateHoldCloneInspection(false);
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

        jsonObjReqForProjects.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                1));
        // Without a network the callback still gets false, keeping the one-callback rule of this
        // method.
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            updateHoldCloneInspection.UpdateHoldCloneInspection(false);
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            return;
        }
        requestQueue.add(jsonObjReqForProjects);
    }

    /**
     * The POST body nests the schedule data under "scheduleDetails", with UserID beside it. For
     * example:
     * {"UserID":5,"scheduleDetails":{"ProjectID":..,"StatusID":..,"ActivityID":..,"Observation":..,"lstReview":[{"AgendamentorID":..,"ID":..}]}}.
     */
    public void acceptRejectActivities(final long UserId, long ProjectId, int StatusId, long ActivityId, String Observation, List<WorkflowExecutionDetails> lstExecutionActivities, String strMessage, final InspectinReviewAllCommunicator objCommunicator) {
        String urlCredentialValidation;
        progressDialog.setMessage(strMessage);
        progressDialog.show();

        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference
                    .SPKey.SERVICE_URL);
        // Forces the V1 endpoint, undoing the non-V1 rewrite that UpdateHoldCloneInspection leaves
        // in the shared serviceUrl field.
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");

        urlCredentialValidation = serviceUrl + "AcceptAllActivities";
        JSONObject paramUser = new JSONObject();
        JSONObject ProjectDetailsForAPI = new JSONObject();
        JSONArray lstReview = new JSONArray();
        try {
            // One lstReview entry per activity, pairing its schedule id with its activity id. An
            // empty list sends an empty array.
            for (int i = 0; i < lstExecutionActivities.size(); i++) {
                JSONObject rowReview = new JSONObject();
                rowReview.put("AgendamentorID", lstExecutionActivities.get(i).getScheduleId());
                rowReview.put("ID", lstExecutionActivities.get(i).getActivityId());
                lstReview.put(rowReview);
            }
            ProjectDetailsForAPI.put("ProjectID", ProjectId);
            ProjectDetailsForAPI.put("StatusID", StatusId);
            ProjectDetailsForAPI.put("ActivityID", ActivityId);
            ProjectDetailsForAPI.put("Observation", Observation);
            ProjectDetailsForAPI.put("lstReview", lstReview);

            paramUser.put("scheduleDetails", ProjectDetailsForAPI);
            paramUser.put("UserID", UserId);

        } catch (JSONException e) {
        }

        JsonObjectRequest jsonObjReqForProjects = new JsonObjectRequest(Request.Method.POST,
                urlCredentialValidation,
                paramUser,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jj) {
                        if (jj != null) {
                            progressDialog.cancel();
                            // The caller is notified only when the result key is present.
                            // Otherwise the server's "Message" is shown as a toast and the
                            // communicator is not called.
                            if (jj.has("AcceptAllActivitiesResult")) {
                                objCommunicator.onAcceptRejectReturned();
                            } else {

                                try {
                                    Toast.makeText(context, jj.getString("Message"), Toast.LENGTH_LONG).show();
                                } catch (JSONException e) {
                                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }


                    }
                }, new Response.ErrorListener() {

            // On a Volley error, only the toast is shown and the communicator is not called.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.cancel();
                InspectionStatusHelper.showVolleyErrorToast(volleyError, context, Toast.LENGTH_LONG);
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

        jsonObjReqForProjects.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                1));

        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            return;
        }
        requestQueue.add(jsonObjReqForProjects);
    }

    /**
     * The callback's second argument is always 0 here. A parent id is only reported by
     * cancelSubInspection.
     */
    public void cancelInspection(long UserId, long clientId, long verticalId, long
            languageId, long ProjectId, String strReason, String strMessage, String strAgnmentorId,
                                 final CancelInspectionCommunicator objCommunicator) {
        String urlCredentialValidation;
        progressDialog.setMessage(strMessage);
        progressDialog.show();

        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference
                    .SPKey.SERVICE_URL);
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");

        urlCredentialValidation = serviceUrl + "SaveCancelProject";
        JSONObject paramUser = new JSONObject();
        try {
            paramUser.put("clientId", clientId);
            paramUser.put("languageId", languageId);
            paramUser.put("verticalId", verticalId);
            paramUser.put("userId", UserId);
            paramUser.put("projectId", ProjectId);
            paramUser.put("reason", strReason);
            // The schedule id is sent as a JSON string, while the other ids are sent as numbers.
            paramUser.put("scheduleId", strAgnmentorId);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        JsonObjectRequest jsonObjReqForProjects = new JsonObjectRequest(Request.Method.POST,
                urlCredentialValidation,
                paramUser,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jj) {
                        // The dialog is cancelled before the response is inspected, so it closes
                        // even when the response is null.
                        try {
                            progressDialog.cancel();

                            // An empty response is ignored without notifying the caller
                            if (jj != null) {
                                // A response without the result key is reported as not cancelled.
                                if (jj.has("SaveCancelProjectResult")) {
                                    objCommunicator.onCancelInspectionSuccess
                                            (jj.getBoolean("SaveCancelProjectResult"), 0);
                                } else {
                                    objCommunicator.onCancelInspectionSuccess(false, 0);
                                }
                            }

                        } catch (JSONException e) {
                            progressDialog.cancel();
                            Toast.makeText(context, context.getString(R.string
                                    .contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.cancel();
                String errorMessage = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                if (errorMessage.isEmpty()) {
                    errorMessage = context.getString(R.string.msg_ErrorWebService);
                }
                CompleteScreenHelper.showErrorToast(errorMessage, volleyError, context, Toast.LENGTH_SHORT);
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

        jsonObjReqForProjects.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                1));

        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            return;
        }
        requestQueue.add(jsonObjReqForProjects);
    }

    /**
     * The callback's second argument carries the parent id returned by the server, or 0 when none
     * is returned.
     */
    public void cancelSubInspection(long sub_agendamentorId, String message,
                                    final CancelInspectionCommunicator objCommunicator) {
        String urlCredentialValidation;
        progressDialog.setMessage(message);

        // Shows the dialog only when it is not already up and the message is not blank. An already
        // showing dialog just takes the new message text.
        if (progressDialog != null && !progressDialog.isShowing() && !message.trim().isEmpty())
            progressDialog.show();

        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference
                    .SPKey.SERVICE_URL);
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");

        urlCredentialValidation = serviceUrl + "DeleteSchdule";
        JSONObject ObjParams = new JSONObject();
        try {
            ObjParams.put("agendamentorId", sub_agendamentorId);
            // The parent id is sent as the string "0", not as a number.
            ObjParams.put("ParentAgendamentorId", "0");
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        JsonObjectRequest jsonObjReqForProjects = new JsonObjectRequest(Request.Method.POST,
                urlCredentialValidation,
                ObjParams,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jj) {
                        try {
                            progressDialog.cancel();

                            if (jj != null) {
                                long parentAgdID = 0;
                                // org.json returns the text "null" from getString for a JSON null.
                                // A null, missing or blank parent id is therefore kept as 0. A
                                // non-numeric value makes getLong throw, which lands in the catch
                                // and skips the callback.
                                if (jj.has("ParentAgendamentorId") && jj.getString("ParentAgendamentorId") != null &&
                                        !jj.getString("ParentAgendamentorId").equals("null")
                                        && !jj.getString("ParentAgendamentorId").trim().isEmpty())
                                    parentAgdID = jj.getLong("ParentAgendamentorId");

                                if (jj.has("DeleteSchduleResult")) {
                                    objCommunicator.onCancelInspectionSuccess
                                            (jj.getBoolean("DeleteSchduleResult"), parentAgdID);
                                } else {
                                    objCommunicator.onCancelInspectionSuccess(false, parentAgdID);
                                }
                            } else {
                                // A null response is reported as a failure with parent id 0.
                                objCommunicator.onCancelInspectionSuccess(false, 0);
                            }

                        } catch (JSONException e) {
                            progressDialog.cancel();
                            Toast.makeText(context, context.getString(R.string
                                    .contactAdminstrator) + " " + e, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.cancel();
                String errorMessage = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                if (errorMessage.isEmpty()) {
                    errorMessage = context.getString(R.string.msg_ErrorWebService);
                }
                CompleteScreenHelper.showErrorToast(errorMessage, volleyError, context, Toast.LENGTH_SHORT);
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

        jsonObjReqForProjects.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                1));

        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            return;
        }
        requestQueue.add(jsonObjReqForProjects);
    }

    /**
     * Always reports parent id 0. Every parsed response, null or not, ends in exactly one
     * callback.
     */
    public void cancelActivity(long UserId, long ClientId, long ActivityExecutionID, String strMessage,
                               final CancelInspectionCommunicator objCommunicator) {
        String urlCredentialValidation;
        progressDialog.setMessage(strMessage);
        progressDialog.show();

        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference
                    .SPKey.SERVICE_URL);

        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");

        urlCredentialValidation = serviceUrl + "CancelActivity";
        JSONObject paramUser = new JSONObject();
        try {
            paramUser.put("ActivityExecutionID", ActivityExecutionID);
            paramUser.put("UserID", UserId);
            paramUser.put("ClientID", ClientId);


        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        JsonObjectRequest jsonObjReqForProjects = new JsonObjectRequest(Request.Method.POST,
                urlCredentialValidation,
                paramUser,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jj) {
                        try {
                            progressDialog.cancel();

                            if (jj != null) {
                                if (jj.has("CancelActivityResult")) {
                                    // The result is numeric. Any value above 0 counts as
                                    // cancelled, while 0 or a negative value counts as not
                                    // cancelled.
                                    if (jj.getLong("CancelActivityResult") > 0)
                                        objCommunicator.onCancelInspectionSuccess(true, 0);
                                    else
                                        objCommunicator.onCancelInspectionSuccess(false, 0);
                                } else {
                                    objCommunicator.onCancelInspectionSuccess(false, 0);
                                }
                            } else {
                                objCommunicator.onCancelInspectionSuccess(false, 0);
                            }

                        } catch (JSONException e) {
                            // The dialog is cancelled here only if it still exists and is showing.
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.cancel();
                            Toast.makeText(context, context.getString(R.string
                                    .contactAdminstrator) + " " + e, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.cancel();
                String errorMessage = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                if (errorMessage.isEmpty()) {
                    errorMessage = context.getString(R.string.msg_ErrorWebService);
                }
                CompleteScreenHelper.showErrorToast(errorMessage, volleyError, context, Toast.LENGTH_SHORT);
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

        jsonObjReqForProjects.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                1));

        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            return;
        }
        requestQueue.add(jsonObjReqForProjects);
    }
}
