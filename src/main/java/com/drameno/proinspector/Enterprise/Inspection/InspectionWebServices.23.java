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
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.Enterprise.Inspection.ReInspection.ReInspection;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RiskManagement.SubInspection;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the server calls for inspections. Each call shares the one progressDialog, requestQueue
 * and serviceUrl held here. progressDialog, requestQueue and serviceUrl must be set before any
 * method runs.
 */
public class InspectionWebServices {
    public final Context context;
    public String serviceUrl;
    public RequestQueue requestQueue;
    public ProgressDialog progressDialog;
    public ProgressDialog loadingDialog;
    public final SharedPreferences preferences;
    public final ArrayList images = new ArrayList<>();

    public BOMCommunicator bomCommunicator;
    public SubInspectionCommunicator subInspectionCommunicator;
    public UpdateHoldCloneInspection updateHoldCloneInspection;
    public final InspectionSQLAdapter eteSQLAdapter;

    public InspectionEquipmentCommunicator equipmentCommunicator;


    public void updateOfflineInspectionStatus(final long currentUserId,
                                              final long scheduleId, final int status, String progress,
                                              final SubInspectionCommunicator subInspectionCommunicator) {

        this.subInspectionCommunicator = subInspectionCommunicator;
        // An empty progress string runs the call without showing the dialog. The callbacks still
        // cancel it.
        if (!progress.equals("")) {
            progressDialog.setMessage(progress);
            progressDialog.show();
        }
        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // This rewrites the serviceUrl field itself, not a copy. Later calls on this instance also
        // use the rewritten endpoint.
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        StringBuilder builder = new StringBuilder();
        builder.append(serviceUrl);
        builder.append("UpdateofflineInspectionStatus?userId=");
        builder.append(currentUserId);
        builder.append("&scheduleId=");
        builder.append(scheduleId);
        builder.append("&isDownloaded=");
        builder.append(status);
        String Url = builder.toString();


        Log.i("URL check Schedule", Url);

        //building the request
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, Url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject object = new JSONObject(response);
                            String subInspectionList = object.getString("UpdateofflineInspectionStatusResult");
                            Log.i("Response", String.valueOf(response));
                            progressDialog.cancel();
                            // The raw "UpdateofflineInspectionStatusResult" value is passed on. An
                            // empty string means a parse error, a network error or no connection.
                            subInspectionCommunicator.onSubInspectionSave(subInspectionList);
                        } catch (JSONException e) {
                            progressDialog.cancel();
                            Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();
                            subInspectionCommunicator.onSubInspectionSave("");
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                subInspectionCommunicator.onSubInspectionSave("");            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders()
            {

                Map<String, String> params = new HashMap<String, String>();
                // The stored "Token" value is sent as the whole Authorization header. It is an
                // empty string when nothing is stored.
                params.put("Authorization", preferences.getString("Token", ""));
                return params;
            }
        }; //creating session request


        //Adding request to request queue
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is built before the connectivity check. When offline it is never queued, and
        // the caller still gets "" so it does not wait forever.
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            subInspectionCommunicator.onSubInspectionSave("");            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        } else {
            requestQueue.add(jsonObjectRequest);
        }
    }

    /**
     * Fills each ActivityUsers image in place and returns the same list. usersImageMap acts as a
     * cache across calls, so each employee image is downloaded at most once.
     */
    public List<Phase> updateUserImage(List<Phase> phaseList, Map<Integer, String> usersImageMap) {
        for (Phase phase : phaseList) {
            for (Activity activity : phase.getActivities()) {
                for (ActivityUsers activityUsers : activity.getActivityUsers()) {
                    // Employee ids are narrowed to int for the map key. Ids outside the int range
                    // would wrap.
                    int userId = (int) activityUsers.getEmployeeId();
                    if (!usersImageMap.containsKey(userId)) {
                        String userImageEncoded = BaseFunction.downloadImageAndEncodeToBase64(BaseFunction.getUserImageUrl(context, userId));
                        // A failed download is cached as "" so the same user is not fetched again
                        // in this pass.
                        if (userImageEncoded != null)
                            usersImageMap.put(userId, userImageEncoded);
                        else
                            usersImageMap.put(userId, "");
                    }
                    activityUsers.setUserImageBase64(usersImageMap.get(userId));
                }
            }
        }
        return phaseList;
    }


    public void updateInspection(long projectId, long newResponsibleEmpId, String startDate, List<Integer> changeResponsible,
                                    InspectionWebServiceCommunicator inspectionWebServiceCommunicator) {

        String progressMsg = BaseFunction.translateMessages(context, "msg_UpdatingInspection");
        if (progressMsg.isEmpty())
            progressMsg = context.getResources().getString(R.string.msg_UpdatingInspection);
        progressDialog.setMessage(progressMsg);
        progressDialog.show();

        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        StringBuilder builder = new StringBuilder();
        builder.append(serviceUrl);
        builder.append("SaveUserActivity");
        String Url = builder.toString();


        JSONObject a = new JSONObject();
        try {
            a.put("ID", String.valueOf(projectId));
            /* employe change */
            if (changeResponsible != null && changeResponsible.size() > 0) {
                String employeeId = null;
                for (int i = 0; i < changeResponsible.size(); i++) {
                    if (i == 0) {
                        employeeId = String.valueOf(changeResponsible.get(i));
                    } else {
                        employeeId = employeeId + "," + String.valueOf(changeResponsible.get(i));
                    }
                }
                a.put("EmployeeId_CH_tblEmployeeBasics", changeResponsible.get(0));
                a.put("EmployeeId", employeeId);
            } else {
                a.put("EmployeeId_CH_tblEmployeeBasics", String.valueOf(newResponsibleEmpId));
            }

            /* employe change end */
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date date = null;
            try {
                // startDate must be "dd/MM/yyyy". It is parsed as local midnight.
                date = sdf.parse(startDate);
            } catch (ParseException e) {
            }
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            // Adding the zone offset turns local midnight into UTC midnight of the same day. In
            // UTC+5:30, local midnight is 18:30 UTC the day before; adding 19,800,000 ms gives
            // 00:00 UTC of the entered day.
            date = new Date(date.getTime() + TimeZone.getDefault().getOffset(date.getTime()));
            // Sent in the "/Date(milliseconds)/" JSON date form.
            a.put("StartDate", "/Date(" + date.getTime() + ")/");
            a.put("ModifiedUserId", String.valueOf(MainActivity.ACTIVE_USER_ID));

        } catch (JSONException j) {
        }

        final JSONObject jsonBodyObj = new JSONObject();
        try {
            jsonBodyObj.put("activityDetails", a);
        } catch (JSONException e) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.cancel();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Url, jsonBodyObj, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.i("Update Inspection", response.toString());
                try {
                    // "Message" is optional. When it is absent, or the callback path throws, the
                    // communicator gets null.
                    if (response.has("Message")) {
                        String message = response.getString("Message");
                        inspectionWebServiceCommunicator.onCreateInspectionSucess(message);
                    }
                    else {
                        inspectionWebServiceCommunicator.onCreateInspectionSucess(null);
                    }
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.cancel();
                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.cancel();
                    Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                    inspectionWebServiceCommunicator.onCreateInspectionSucess(null);
                }
                // Cancelling again is harmless because of the isShowing guard. It ensures the
                // dialog is closed whatever path ran above.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.cancel();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.cancel();
                // On a network error the communicator is not called; only a toast is shown.
                InspectionStatusHelper.showVolleyError(error, context, Toast.LENGTH_LONG);
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders()
            {

                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", preferences.getString("Token", ""));
                return params;
            }
        };
        // 80 s timeout with 2 retries. Volley grows the timeout each retry using the backoff
        // multiplier, so with the default of 1 the attempts wait 80 s, 160 s and 320 s. A
        // timed-out POST can therefore reach the server up to three times.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // When offline, only the dialog and a toast react. The communicator is not notified.
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        } else
            requestQueue.add(jsonObjectRequest);
    }


    public void validNewScheduleCreation(long pScheduleId, String progressMessage, int isReInspection, ReInspectionCommunicator communicator) {

        if (!progressMessage.equals("")) {
            progressDialog.setMessage(progressMessage);
            progressDialog.show();
        }
        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // Same endpoint rewrite as the offline status call; it also changes the field for later
        // calls.
        serviceUrl=serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        StringBuilder builder = new StringBuilder();
        builder.append(serviceUrl);
        builder.append("ValidNewScheduleCreation?pScheduleId=");
        builder.append(pScheduleId);
        builder.append("&clientId=");
        builder.append(MainActivity.ENTERPRISE_ID);
        builder.append("&languageId=");
        builder.append(MainActivity.LANGUAGE_ID);
        builder.append("&verticalId=");
        builder.append(MainActivity.VERTICAL_ID);
        // messageAlert and messageConfirm go out empty. The server fills them in its response.
        builder.append("&messageAlert=&messageConfirm=&IsReInspection=");
        builder.append(isReInspection);
        String Url = builder.toString();


        Log.i("URL check Schedule", Url);

        //building the request
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, Url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        boolean isValidNewSchedule = false;
                        String msgConfirm = "", msgAlert = "";
                        try {
                            JSONObject object = new JSONObject(response);
                            // A missing or non-boolean result throws here and is reported as false
                            // by the catch.
                            isValidNewSchedule = object.getBoolean("ValidNewScheduleCreationResult");
                            // org.json returns a JSON null as the string "null". This check keeps
                            // such values out, so messages stay "" rather than "null".
                            if (object.has("messageAlert") && !object.getString("messageAlert").equals("null"))
                                msgAlert = object.getString("messageAlert").trim();
                            if (object.has("messageConfirm") && !object.getString("messageConfirm").equals("null"))
                                msgConfirm = object.getString("messageConfirm").trim();
                            Log.i("Response", String.valueOf(response));
                            progressDialog.cancel();
                            communicator.onValidNewScheduleCreation(isValidNewSchedule, msgAlert, msgConfirm);
                        } catch (JSONException e) {
                            progressDialog.cancel();
                            Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();
                            communicator.onValidNewScheduleCreation(false, msgAlert, msgConfirm);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                communicator.onValidNewScheduleCreation(false, "", "");
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders()
            {

                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", preferences.getString("Token", ""));
                return params;
            }
        }; //creating session request


        //Adding request to request queue
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            // The communicator is always answered, even offline, with false and empty messages.
            communicator.onValidNewScheduleCreation(false, "", "");
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        } else {
            requestQueue.add(jsonObjectRequest);
        }
    }

    // Requests one checklist and, once it is handled, moves on to the next position.
    private void onLoopChecklist(int projectId, int position, String projectName, String filterText, String searchText,
                                 String progressMessage, List<ChecklistConfiguration> checklistList, ProgressDialog dialog,
                                 InspectionWebServiceCommunicator communicator) {
        // Each next position is requested from the previous one's callback, so checklist requests
        // run one after another rather than at once.
        getCheckListRequest(projectId, position, projectName, filterText, searchText, checklistList, progressMessage, dialog, communicator,
                new InspectionCheckListCommunicator() {
                    @Override
                    public void onCheckListRetrieved(int nextPosition) {
                        onLoopChecklist(projectId, nextPosition, projectName, filterText, searchText, progressMessage,
                                checklistList, dialog, communicator);
                    }
                });
    }

    public void getChecklist(long projectId, String projectName) {
        // Returns silently when offline; no caller is told.
        if (!BaseFunction.checkNetworkConnection(context))
            return;
        GetChecklist getChecklist = new GetChecklist(projectId, projectName);
        getChecklist.execute();
    }

    /**
     * Callbacks for sub-inspection calls.
     */
    public interface SubInspectionCommunicator {

        void onSubInspectionRetrieved(List<SubInspection> subInspectionList, int subRiskMapInspectionId, boolean isSuccess, String riskIds);

        /**
         * Receives "" whenever the status update fails.
         */
        void onSubInspectionSave(String subInspectionList);
    }

    public interface ReInspectionCommunicator {

        void onGetScheduleDetailsForReInspection (ReInspection reInspection);

        void onCloneInspectionDetailsForSchedule(String retVal);

        /**
         * On any failure isValidNewSchedule is false. Both messages are then empty and never null;
         * otherwise they are trimmed.
         */
        void onValidNewScheduleCreation(boolean isValidNewSchedule, String msgAlert, String msgConfirm);

    }

}
