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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.AdditionalSignatureDetails;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared state for all calls: one progress dialog, one request queue and one serviceUrl field.
 * Each method rewrites serviceUrl to the endpoint it needs before appending its operation name, so
 * calls must not rely on the value another call left behind.
 */
public class InspectionWebServices {
    public final SharedPreferences preferences;
    public final CommonSQLAdapter commonSqlAdapter;

    public String serviceUrl;

    public RequestQueue requestQueue;
    public ProgressDialog progressDialog;

    public final Context context;
    public final InspectionSQLAdapter inspectionSqlAdapter;

    public BOMCommunicator bomCommunicator;
    public SendForScheduleAcceptanceCommunicator scheduleAcceptanceCommunicator;
    public ProgressDialog progressDialog2;
    public InspectionEquipmentCommunicator equipmentCommunicator;
    public GetAllPreviousInspectionsReportCommunicator previousInspectionsReportCommunicator;
    public GetAdditionalSignaturesCommunicator additionalSignaturesCommunicator;

    public UpdateHoldCloneInspection updateHoldCloneInspection;


    @SuppressLint("LongLogTag")
    public void deleteExecutionInspectionEquipmentList(long executionId, JSONArray equipmentList, InspectionEquipmentCommunicator listener) {
        // The response handlers below read this field when the response arrives, not the
        // parameter. If a second call replaces the listener before then, the second listener
        // receives this request's result.
        equipmentCommunicator = listener;
        String loading = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        // A translated message takes priority. The bundled string resource is only the fallback,
        // and the dialog is shown only when one of them is non-empty.
        if (loading.isEmpty()) {
            loading = context.getResources().getString(R.string.SC010_lbl_Loading);
        }
        if (!loading.isEmpty()) {
            progressDialog.setMessage(loading);
            progressDialog.show();
        }
        // Only loaded from preferences when nothing is cached yet. Otherwise the value left by the
        // previous call is reused and then rewritten below.
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // This call is served by the older service endpoint
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        // The operation name is appended directly, so serviceUrl is expected to end with a path
        // separator after the .svc segment.
        String url = serviceUrl + "DeleteExecutionInspectionEquipmentList";
        Log.i("DeleteExecutionInspectionEquipmentList URL", url);

        JSONObject params = new JSONObject();
        try {
            params.put("userId", MainActivity.ACTIVE_USER_ID);
            params.put("executionId", executionId);
            params.put("equipmenets", equipmentList);
        } catch (Exception e) {
        }
        // Logs the request body, not the URL.
        Log.i("URL", String.valueOf(params));

        JsonObjectRequest posReq = new JsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.cancel();
                        try {
                            // Three outcomes. If the result key is present, its boolean is passed
                            // on. If only "Description" is present, a toast is shown and the
                            // communicator is not notified. If neither is present, the
                            // communicator gets false.
                            if (response.has("DeleteExecutionInspectionEquipmentListResult")) {
                                equipmentCommunicator.onDeleteExecutionInspectionEquipment(response.getBoolean("DeleteExecutionInspectionEquipmentListResult"));
                            } else {
                                progressDialog.cancel();
                                if (response.has("Description")) {
                                    Toast.makeText(context, response.getString("Description"), Toast.LENGTH_LONG).show();
                                } else {
                                    equipmentCommunicator.onDeleteExecutionInspectionEquipment(false);
                                }
                            }
                        } catch (JSONException e) {
                            progressDialog.cancel();
                            equipmentCommunicator.onDeleteExecutionInspectionEquipment(false);
                            Toast.makeText(context, com.google.android.gms.location.places.ui.a_2.j(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On any network or HTTP error the communicator is told false before the
                        // error toast is shown.
                        progressDialog.cancel();
                        equipmentCommunicator.onDeleteExecutionInspectionEquipment(false);
                        String errorMessage = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                        if (errorMessage.isEmpty())
                            errorMessage = context.getString(R.string.msg_ErrorWebService);
                        CompleteScreenHelper.showErrorToast(errorMessage, error, context, 0);
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The stored token goes out unchanged as the Authorization value. If no token is
                // saved, an empty header is sent.
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };

        // 80000 ms first timeout, 2 retries. With the default backoff multiplier of 1 each retry
        // doubles the timeout (80 s, 160 s, 320 s), so a request can take about 560 s before the
        // error listener runs.
        posReq.setRetryPolicy(new DefaultRetryPolicy(80000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Connectivity is checked after the request is built. When offline, the request is never
        // queued, so neither listener above runs.
        if (!BaseFunction.checkNetworkConnection(context)) {
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, 1);
        } else {
            requestQueue.add(posReq);
        }
    }


    // To get the Activities for the specified checkList with details
    public void getActivities(final long userId, long checklistId, final long entityID, final long activityId, final long projectId, final int isAuditFlow, final Map<Integer, String> phaseMap, final InspectionWebServiceCommunicator listener) {
        String deleting = BaseFunction.translateMessages(context,"load_activities");
        if(deleting.isEmpty()){
            deleting = context.getResources().getString(R.string.load_activities);
        }
        // The dialog message is set unconditionally here. If both lookups return empty, the dialog
        // is shown with an empty message.
        progressDialog.setMessage(deleting);
        // The user cannot dismiss the dialog. Only the response and error handlers close it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // This call is served by the V1 endpoint. The replacement leaves an already-V1 URL
        // unchanged.
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        // All query values are numbers, so they need no URL encoding.
        String url = serviceUrl
                + "GetActivities?userID=" + userId
                + "&checklistID=" + checklistId
                + "&entityId=" + entityID
                + "&activityId=" + activityId
                + "&ProjectId=" + projectId
                + "&IsAudit="+isAuditFlow;

        Log.i("ActivitiesResult URl", url);

        StringRequest posReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("ActivitiesResult", response);
                        JSONObject mainResponse;
                        try {
                            mainResponse = new JSONObject(response);
                            // If "GetActivitiesResult" or any required key below is missing, an
                            // exception is thrown. The catch block then shows a toast and never
                            // calls the listener.
                            JSONObject jsonObject = mainResponse.getJSONObject("GetActivitiesResult");

                            ArrayList<Phase> listOfPhases = new ArrayList<>();

                            JSONArray jsonArrPhase = jsonObject.getJSONArray("Phaselist");
                            for (int i = 0; i < jsonArrPhase.length(); i++) {
                                Phase phase;
                                JSONObject jsonObjPhase = jsonArrPhase.getJSONObject(i);
                                phase = new Phase();
                                phase.setActivityDescription(jsonObjPhase.getString("ActivityDescription"));
                                phase.setActivityName(jsonObjPhase.getString("ActivityName"));
                                // ID_PI_BPMDefinition is read with getInt, so values outside the
                                // int range fail parsing.
                                phase.setIdPiBpmDefinition(jsonObjPhase.getInt("ID_PI_BPMDefinition"));
                                phase.setPhaseId(jsonObjPhase.getLong("PhaseID"));
                                phase.setType(jsonObjPhase.getString("Type"));
                                phase.setScheduleApproval(jsonObjPhase.getBoolean("IsScheduleApproval"));

                                JSONArray jsonArrActivity = jsonObjPhase.getJSONArray("ActivityDetails");
                                ArrayList<Activity> listOfActivity = new ArrayList<>();
                                for (int j = 0; j < jsonArrActivity.length(); j++) {
                                    Activity activity;
                                    JSONObject jsonObjectActivity = jsonArrActivity.getJSONObject(j);
                                    activity = new Activity();
                                    activity.setActivityName(jsonObjectActivity.getString("ActivityName"));
                                    activity.setPhaseType(jsonObjectActivity.getString("Type"));
                                    // Stored as 1 or 0 rather than a boolean.
                                    if (jsonObjectActivity.getBoolean("AllowParallel")) {
                                        activity.setAllowParallel(1);
                                    } else {
                                        activity.setAllowParallel(0);
                                    }
                                    // get() throws when the key is absent. equals(null) is true
                                    // only for an explicit JSON null, which maps to 0 here.
                                    // DurationType and ActivityType map to "" in the same way.
                                    if (!(jsonObjectActivity.get("DurationInterval").equals(null)))
                                        activity.setDurationInterval(jsonObjectActivity.getInt("DurationInterval"));
                                    else
                                        activity.setDurationInterval(0);
                                    if (!(jsonObjectActivity.get("DurationType").equals(null)))
                                        activity.setDurationType(jsonObjectActivity.getString("DurationType"));
                                    else
                                        activity.setDurationType("");
                                    if (!(jsonObjectActivity.get("ActivityType").equals(null)))
                                        activity.setActivityType(jsonObjectActivity.getString("ActivityType"));
                                    else
                                        activity.setActivityType("");

                                    activity.setId(jsonObjectActivity.getInt("ID"));
                                    activity.setBpmDefId(jsonObjectActivity.getInt("ID_PI_BPMDefinition"));
                                    // This key is optional, unlike the duration keys. When it is
                                    // absent or null, it is treated as false.
                                    if(jsonObjectActivity.has("IsAllowMultipleUsers")){
                                        if(!(jsonObjectActivity.get("IsAllowMultipleUsers").equals(null)))
                                        activity.setAllowMultipleUsers(jsonObjectActivity.getBoolean("IsAllowMultipleUsers"));
                                        else
                                            activity.setAllowMultipleUsers(false);
                                    }else{
                                        activity.setAllowMultipleUsers(false);
                                    }
                                    JSONArray jsonArrUsers = jsonObjectActivity.getJSONArray("UserDetail");
                                    ArrayList<ActivityUsers> listOfUser = new ArrayList<>();
                                    if (jsonArrUsers.length() > 0) {
                                        for (int k = 0; k < jsonArrUsers.length(); k++) {
                                            ActivityUsers activityUsers;
                                            JSONObject jsonObjectUser = jsonArrUsers.getJSONObject(k);
                                            activityUsers = new ActivityUsers();
                                            activityUsers.setEmployeeId(jsonObjectUser.getLong("UserID"));
                                            activityUsers.setEmployeeName(jsonObjectUser.getString("EmployeeName"));
                                            // The user picture comes from the local database, not
                                            // the response. Each user is looked up separately.
                                            activityUsers.setUserImageBase64(inspectionSqlAdapter.getEmployeeImage(activityUsers.getEmployeeId()));
                                            listOfUser.add(activityUsers);
                                        }
                                    }

                                    activity.setActivityUsers(listOfUser);
                                    // Users are listed by name
                                    Collections.sort(listOfUser, new Comparator<ActivityUsers>() {
                                        @Override
                                        public int compare(ActivityUsers first, ActivityUsers second) {
                                            return first.getEmployeeName().compareTo(second.getEmployeeName());
                                        }
                                    });
                                    listOfActivity.add(activity);
                                }

                                phase.setActivities(listOfActivity);
                                listOfPhases.add(phase);
                            }
                            // The dialog is closed only after every phase has parsed. The listener
                            // always receives a fully built list.
                            if(progressDialog!=null && progressDialog.isShowing()){
                                progressDialog.cancel();
                            }
                            listener.onActivityRetrieved(listOfPhases);

                        } catch (Exception e) {
                            if(progressDialog!=null && progressDialog.isShowing()){
                                progressDialog.cancel();
                            }
                            Toast.makeText(context, InspectionStatusHelper.buildContactAdminMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The listener is not called on a network error either. Only the error
                        // toast is shown.
                        if(progressDialog!=null && progressDialog.isShowing())
                           progressDialog.cancel();
                        String errorMessage = BaseFunction.translateMessages(context,"msg_ErrorWebService");
                        if (errorMessage.isEmpty())
                            errorMessage = context.getString(R.string.msg_ErrorWebService);
                        CompleteScreenHelper.showErrorToast(errorMessage, error, context, 0);

                    }
                }) {

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", preferences.getString("Token",""));
                return headers;
            }
        };

        // Same timeout and retry settings as the other calls: up to about 560 s in total.
        posReq.setRetryPolicy(new DefaultRetryPolicy(80000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (!BaseFunction.checkNetworkConnection(context)) {
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, 1);
        } else {
            requestQueue.add(posReq);
        }
    }


    /**
     * Each call creates a new task for the given phases.
     */
    public void downloadUserImageByPhase(final List<Phase> phases, Map<Integer, String> phaseMap, OnUserImageUpdateListener listener) {
        new UpdateUserImageTask(phases, phaseMap, listener).execute();
    }


    /**
     * Receives the phase list once the user images have been updated.
     */
    public interface OnUserImageUpdateListener {
        void onUserImageUpdateCompleted(List<Phase> phaseList);
    }


    /**
     * Callback set for equipment calls. Delete and save report success as a boolean.
     */
    public interface InspectionEquipmentCommunicator {
        void onGetInspectionEquipmentList(List<InspectionEquipment> inspectionEquipmentList);

        void onDeleteExecutionInspectionEquipment(boolean isEquipmentListDeleted);

        void onSaveExecutionInspectionEquipment(boolean savedEquipment);
    }
    /**
     * Always called with a list, which is empty when nothing could be loaded.
     */
    public interface GetAdditionalSignaturesCommunicator{
        void onGetAdditionalSignatures(List<AdditionalSignatureDetails> signatureDetails);
    }

    /**
     * Every path calls the listener once with a list, possibly empty, including errors and no
     * network. The exception is a non-JSON runtime failure during parsing.
     */
    public void getAdditonalSignatures(long siteTypeID, long ExecutionId, long ActivityExecutionId,final GetAdditionalSignaturesCommunicator  listener){
        // Kept for other users of the field. The callbacks below use the listener parameter
        // directly.
        additionalSignaturesCommunicator = listener;
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        String url = serviceUrl+ "GetAdditonalSignatures?UserId="
                +MainActivity.ACTIVE_USER_ID + "&ServiceTypeId="
                + siteTypeID
                + "&ExecutionId="+ExecutionId
                +"&ActivityExecutionId="+ActivityExecutionId;

        Log.i("URL check", url);

        StringRequest posReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject object;
                        List<AdditionalSignatureDetails> additionalSignatureDetailsList = new ArrayList<>();
                        try {
                            object = new JSONObject(response);
                            Log.i("Response", String.valueOf(response));
                            if(object.has("GetAdditonalSignaturesResult")){
                                // The result value is a JSON array encoded as a string, so it is
                                // parsed a second time.
                                String SignaturesResponse = object.getString("GetAdditonalSignaturesResult");
                                JSONArray jsonArraysignature = new JSONArray(SignaturesResponse);
                                for(int i=0;i<jsonArraysignature.length();i++){
                                    AdditionalSignatureDetails additionalSignatureDetails = new AdditionalSignatureDetails();
                                    JSONObject jsonObjectSignature = jsonArraysignature.getJSONObject(i);
                                    additionalSignatureDetails.setID(jsonObjectSignature.getInt("ID"));
                                    // siteTypeID must fit in an int. For example, 3000000000
                                    // throws NumberFormatException, which the JSONException
                                    // handler below does not catch.
                                    additionalSignatureDetails.setServiceTypeId(Integer.valueOf(String.valueOf(siteTypeID)));
                                    additionalSignatureDetails.setDescription(jsonObjectSignature.getString("Description"));
                                    additionalSignatureDetails.setDisplayText(jsonObjectSignature.getString("DisplayText"));
                                    additionalSignatureDetails.setCode(jsonObjectSignature.getString("Code"));
                                    additionalSignatureDetails.setMandatory(jsonObjectSignature.getBoolean("IsMandatory"));
                                    // These keys must be present in every signature entry. An
                                    // explicit JSON null becomes "".
                                    if(!(jsonObjectSignature.get("CreateUserId").equals(null)))
                                        additionalSignatureDetails.setCreateUserId(jsonObjectSignature.getString("CreateUserId"));
                                    else
                                        additionalSignatureDetails.setCreateUserId("");
                                    if(!(jsonObjectSignature.get("CreationDate").equals(null)))
                                        additionalSignatureDetails.setCreationDate(jsonObjectSignature.getString("CreationDate"));
                                    else
                                        additionalSignatureDetails.setCreationDate("");
                                    if(!(jsonObjectSignature.get("ModifiedUserId").equals(null)))
                                        additionalSignatureDetails.setModifiedUserId(jsonObjectSignature.getString("ModifiedUserId"));
                                    else
                                        additionalSignatureDetails.setModifiedUserId("");
                                    if(!(jsonObjectSignature.get("ModifiedDate").equals(null)))
                                        additionalSignatureDetails.setModifiedDate(jsonObjectSignature.getString("ModifiedDate"));
                                    else
                                        additionalSignatureDetails.setModifiedDate("");
                                    if(!jsonObjectSignature.get("dbImageUrl").equals(null))
                                        additionalSignatureDetails.setUrl(jsonObjectSignature.getString("dbImageUrl"));
                                    else
                                        additionalSignatureDetails.setUrl("");
                                    if(!jsonObjectSignature.get("Name").equals(null))
                                        additionalSignatureDetails.setSignedBy(jsonObjectSignature.getString("Name"));
                                    else
                                        additionalSignatureDetails.setSignedBy("");
                                    additionalSignatureDetailsList.add(additionalSignatureDetails);
                                }
                            }
                            // A server message is shown as a toast in addition to delivering the
                            // list. The list may be empty if the result key was absent.
                            if(object.has("Message")){
                                String Message = object.getString("Message");
                                Toast.makeText(context, Message, Toast.LENGTH_LONG).show();
                            }
                            listener.onGetAdditionalSignatures(additionalSignatureDetailsList);
                        } catch (JSONException e) {
                            listener.onGetAdditionalSignatures(additionalSignatureDetailsList);
                            Toast.makeText(context, com.google.android.gms.location.places.ui.a_2.j(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        List<AdditionalSignatureDetails> additionalSignatureDetails = new ArrayList<>();
                        listener.onGetAdditionalSignatures(additionalSignatureDetails);
                        // Volley errors often carry no message. The toast is shown only when one
                        // exists.
                        if(error.getMessage()!=null){
                            Toast.makeText(context,error.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", preferences.getString("Token",""));
                return headers;
            }
        };

        posReq.setRetryPolicy(new DefaultRetryPolicy(80000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // When offline, the listener still gets an empty list, so callers can always rely on a
        // callback.
        if (!BaseFunction.checkNetworkConnection(context)) {
            List<AdditionalSignatureDetails> additionalSignatureDetailsList = new ArrayList<>();
            listener.onGetAdditionalSignatures(additionalSignatureDetailsList);
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();

        } else {
            requestQueue.add(posReq);
        }
    }

    /**
     * Receives the status text, or "" for a missing status and for every failure.
     */
    public interface AgendamentorStatusCommunicator {
        void onGetAgendamentorStatus(String status);
    }

    /**
     * Every path ends with exactly one listener call. Failures and no network give "".
     */
    public void getAgendamentorStatus(long agendamentorID, final AgendamentorStatusCommunicator  listener) {

        // Unlike the other calls, this one always reloads the base URL from preferences instead of
        // reusing the cached field.
        serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        // Query values come from static fields on MainActivity, so they must be set before this
        // runs.
        String url = serviceUrl + "GetAgendamentorStatus?"+"AgendamentorId="+agendamentorID+"&BusinessVeriticalID="
                + MainActivity.BUSINESSVERTICALS_ID + "&VerticalId=" + MainActivity.VERTICAL_ID
                + "&ClientId=" + MainActivity.ENTERPRISE_ID;


        Log.i("GetSyncTablesListURL", url);

        StringRequest posReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("GetAgendamentorSta", response);
                        JSONObject object;
                        try {
                            object = new JSONObject(response);
                            String agendamentorStatus = object.getString("GetAgendamentorStatusResult");
                            // A JSON null result reads back as the text "null". It is compared
                            // without case and mapped to "". Real values are trimmed.
                            if (!agendamentorStatus.equalsIgnoreCase("null")) {
                                listener.onGetAgendamentorStatus(agendamentorStatus.trim());
                            } else{
                                listener.onGetAgendamentorStatus("");
                            }
                        } catch (Exception e) {
                            listener.onGetAgendamentorStatus("");
                            Toast.makeText(context, InspectionStatusHelper.buildContactAdminMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMessage = BaseFunction.translateMessages(context,"msg_ErrorWebService");
                        if (errorMessage.isEmpty())
                            errorMessage = context.getString(R.string.msg_ErrorWebService);
                        CompleteScreenHelper.showErrorToast(errorMessage, error, context, 0);
                        // The error toast is shown first, then the listener is given "" so the
                        // caller can continue.
                        listener.onGetAgendamentorStatus("");

                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", preferences.getString("Token",""));
                return headers;
            }
        };

        posReq.setRetryPolicy(new DefaultRetryPolicy(80000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // No request is queued when offline. The toast and the empty status are delivered right
        // away.
        if (!BaseFunction.checkNetworkConnection(context)) {
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            listener.onGetAgendamentorStatus("");
        } else {
            requestQueue.add(posReq);
        }
    }

}
