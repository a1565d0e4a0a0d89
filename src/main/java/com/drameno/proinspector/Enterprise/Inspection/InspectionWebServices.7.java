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
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.CommonCompletionListener;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.CreateInspection.NewInspectionActivity;
import com.drameno.proinspector.Enterprise.Inspection.CreateInspection.PhaseActivity;
import com.drameno.proinspector.Enterprise.Inspection.ReInspection.ReInspection;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the inspection web service calls made with Volley. All methods share one progress dialog,
 * one request queue and one mutable serviceUrl, and each call rewrites serviceUrl in place to the
 * endpoint it needs. serviceUrl must not be null, since every call runs isEmpty() on it first; an
 * empty value is filled from the stored SERVICE_URL preference.
 */
public class InspectionWebServices {
    public final Context context;
    public final CommonSQLAdapter commonSqlAdapter;
    public final InspectionSQLAdapter inspectionSqlAdapter;
    public final ArrayList items = new ArrayList<>();
    public final SharedPreferences preferences;
    public BOMCommunicator bomCommunicator;
    public InspectionEquipmentCommunicator equipmentCommunicator;
    public ProgressDialog progressDialog, progressDialog2;
    public RequestQueue requestQueue;
    public String serviceUrl;
    public final StringConstants stringConstants;
    public GetAllPreviousInspectionsReportCommunicator previousInspectionsReportCommunicator;
    public SendForScheduleAcceptanceCommunicator scheduleAcceptanceCommunicator;

    /**
     * Reloads the checklist configuration for the inspection only when the server's sync value
     * differs from the one stored locally. The inspection and checklist IDs must be numeric
     * strings, or Integer.parseInt throws before any request is made.
     */
    public void checklistConfiguration(final Inspection inspection, final CommonCompletionListener listener) {
        GetChecklistSyncTableValueOffline(MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, Integer.parseInt(inspection.getInspectionID()), true, "CC_CONFIG", new InspectionWebServiceCommunicator() {
            @Override
            public void onActivityRetrieved(List<Phase> phaseArray) {

            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> levels, int dataNotChanged) {

            }
            @Override
            public void onChecklistConfigurationListReturned(List<Levels> levels, int status, int dataNotChanged) {

            }
            @Override
            public void onWorkFlowRetrieved(List<WorkFlow> workFlowList) {

            }

            @Override
            public void onCreateInspectionSucess(String inspectionID) {

            }

            @Override
            public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> activityLists, int recordCount) {

            }

            @Override
            public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workFlowExecutionDetails) {
            }

            // This is the only callback this method acts on; all the others are left empty on
            // purpose for this flow.
            @Override
            public void onGetChecklistSyncTableValueReturned(String refreshValue) {
                // The listener completes without reloading only when a stored row exists and its
                // refresh value equals the server's. A different value, a null stored value or no
                // row at all leads to the same reload.
                RefreshTables refreshTables = inspectionSqlAdapter.getRefreshTables(Integer.parseInt(inspection.getInspectionID()));
                if (refreshTables != null) {
                    if (refreshTables.getRefreshValue() != null && refreshTables.getRefreshValue().equals(refreshValue)) {
                        listener.onComplete("success");
                    } else if (refreshTables.getRefreshValue() != null && !refreshTables.getRefreshValue().equals(refreshValue)) {
                        getCheckListConfigurationOffline(Integer.parseInt(inspection.getChecklistID()), inspection.getInspectionID(), refreshValue, listener);
                    } else {
                        getCheckListConfigurationOffline(Integer.parseInt(inspection.getChecklistID()), inspection.getInspectionID(), refreshValue, listener);
                    }

                } else {
                    getCheckListConfigurationOffline(Integer.parseInt(inspection.getChecklistID()), inspection.getInspectionID(), refreshValue, listener);

                }
            }

            @Override
            public void onChecklistRetrieved(List<Checklist> mchecklist) {

            }

            @Override
            public void onInspectionretrieveDistanceAndDuration(List<Inspection> InspectionAttention, String tag) {

            }

            @Override
            public void onCommentsRetrieved(List<Comments> commentMain) {
            }

            @Override
            public void onMyTaskListReturned(List<MyTask> taskList, int dataNotChanged) {

            }

            @Override
            public void onContactRetrieve() {
            }

            @Override
            public void onCheckList(List<Checklist> mCheckList) {

            }
        });
    }

    /**
     * Sends the clone request and always reports back through callback. On a server error, a parse
     * failure or a transport error the callback gets an empty string, so callers must treat "" as
     * "no new schedule".
     */
    @SuppressLint("LongLogTag")
    public void cloneInspectionDetailsForSchedule(JSONObject serviceurlJsonObjectParam, final String msgLoading, final ReInspectionCommunicator callback) {

        if (this.serviceUrl.isEmpty()) {
            this.serviceUrl = CustomSharedPreference.getStringData(this.context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // Switches this shared URL to the non-V1 endpoint. Later calls on this instance see the
        // rewritten value until another method swaps it back.
        this.serviceUrl=serviceUrl.replace("ProInspectorJsonV1.svc","ProInspectorJson.svc");
        this.progressDialog.setMessage(msgLoading);
        this.progressDialog.show();
        String methodUrl = "CloneInspectionDetailsForSchedule";
        String url = this.serviceUrl + methodUrl;
        Log.i(methodUrl, url);

        @SuppressLint("LongLogTag") com.android.volley.Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, serviceurlJsonObjectParam,
                new Response.Listener<JSONObject>() {
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            try {
                                // A body carrying ErrorCode is a server-side failure. Its Message
                                // is shown to the user and no ID is returned.
                                if (response.has("ErrorCode")) {
                                    InspectionWebServices.this.progressDialog.cancel();
                                    Toast.makeText(context, response.get("Message").toString(), Toast.LENGTH_SHORT).show();
                                    callback.onCloneInspectionDetailsForSchedule("");
                                } else {
                                    // The service can return the literal text "null" for the
                                    // result. That text is mapped to "" like a missing key, and a
                                    // real ID is trimmed.
                                    String newScheduleInspectionID = (response.has("CloneInspectionDetailsForScheduleResult") && !response.getString("CloneInspectionDetailsForScheduleResult").equals("null")) ? response.getString("CloneInspectionDetailsForScheduleResult").trim() : "";
                                    if (progressDialog != null) {
                                        InspectionWebServices.this.progressDialog.cancel();
                                    }
                                    callback.onCloneInspectionDetailsForSchedule(newScheduleInspectionID);
                                }


                            } catch (Exception ex) {
                                if (progressDialog != null) {
                                    InspectionWebServices.this.progressDialog.cancel();
                                }
                                callback.onCloneInspectionDetailsForSchedule("");
                            }

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                InspectionWebServices.this.progressDialog.cancel();
                callback.onCloneInspectionDetailsForSchedule("");
                // The callback fires before the toast, so the caller learns of the failure even if
                // building the message text fails.
                String msg = "msg_ErrorWebService";
                String translatedMsg = BaseFunction.translateMessages(context, msg);
                if (translatedMsg.isEmpty()) {
                    translatedMsg = context.getString(R.string.msg_ErrorWebService);
                }
                CompleteScreenHelper.showErrorToast(translatedMsg, error, context, Toast.LENGTH_SHORT);
            }
        }) {

            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The same stored token goes on every call. An absent token sends an empty
                // Authorization header instead of skipping the header.
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };
        // Volley timeouts: 80 s for the first try and 2 retries. With a backoff multiplier of 1
        // each retry doubles the timeout, giving 80 s, 160 s and 320 s. A retried POST sends the
        // same body again.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                1f));
        boolean isNetworkAvailable = BaseFunction.checkNetworkConnection(context);
        if (!isNetworkAvailable) {
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, 1);
        } else {
            this.requestQueue.add(jsonObjectRequest);
        }
    }

    /**
     * Builds the SaveInspections body and posts it. errorMsg is used as the loading text, and an
     * empty value shows no dialog. date is expected as dd/MM/yyyy, and an empty date leaves out
     * ScheduleDate and ScheduleTime.
     */
    public void createInspection(List<String> planStartDateList, List<Integer> assignedUserID_List, List<Integer> activityList, List<PhaseActivity> pActivities, String errorMsg, String date, String time, NewInspectionActivity.InspectionDetail inspectionDetail, HashMap<Integer, List<Integer>> userID, final InspectionWebServiceCommunicator communicator) {

        if (!errorMsg.isEmpty()) {
            this.progressDialog.setMessage(errorMsg);
            this.progressDialog.show();

        }
        if (this.serviceUrl.isEmpty()) {
            this.serviceUrl = CustomSharedPreference.getStringData(this.context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // Unlike the other calls, this one moves to the V1 endpoint. The match includes the
        // slashes, so a stored URL without them stays unchanged.
        this.serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        String methodUrl = "SaveInspections";
        String url = this.serviceUrl + methodUrl;

        JSONObject body = new JSONObject();
        JSONObject serviceurlJsonObjectParam = new JSONObject();

        try {
            // The service receives every ID as a string, so numbers are wrapped with
            // String.valueOf.
            serviceurlJsonObjectParam.put("ObjectID", String.valueOf(inspectionDetail.getObjectId()));
            serviceurlJsonObjectParam.put("ProjectID", String.valueOf(inspectionDetail.getProjectId()));
            serviceurlJsonObjectParam.put("ProductID", String.valueOf(inspectionDetail.getProductId()));
            serviceurlJsonObjectParam.put("ChecklistId", String.valueOf(inspectionDetail.getCheckListId()));
            serviceurlJsonObjectParam.put("UserId", String.valueOf(inspectionDetail.getUserId()));
            serviceurlJsonObjectParam.put("ClientID", String.valueOf(inspectionDetail.getClientId()));
            serviceurlJsonObjectParam.put("EntityID", String.valueOf(inspectionDetail.getEntityId()));
            serviceurlJsonObjectParam.put("EntityName", String.valueOf(inspectionDetail.getEntityName()));
            serviceurlJsonObjectParam.put("VerticalID", String.valueOf(inspectionDetail.getVerticalId()));
            serviceurlJsonObjectParam.put("LanguageID", String.valueOf(inspectionDetail.getLanguageId()));
            serviceurlJsonObjectParam.put("BPMDefinitionId", String.valueOf(inspectionDetail.getDefId()));

            if (!date.equals("")) {
                DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                Date date2 = null;
                try {
                    date2 = (Date) format.parse(date);
                } catch (ParseException e1) {
                }

                // Parsing gives local midnight, and adding the zone offset makes the epoch value
                // read as midnight UTC of the chosen day. In UTC+5:30, local midnight is 18:30 UTC
                // of the day before; adding 19,800,000 ms (5.5 h) moves it to 00:00 UTC. The value
                // is then sent in the "/Date(ms)/" form used by WCF JSON.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date2);
                long milliseconds = date2.getTime();
                TimeZone tz = TimeZone.getDefault();
                long milliseconds2 = milliseconds + tz.getOffset(date2.getTime());
                Date date3 = new Date(milliseconds2);
                serviceurlJsonObjectParam.put("ScheduleDate", ("/Date(" + date3.getTime() + ")/"));
                // ScheduleTime gets the same value as ScheduleDate, so no time of day is sent
                // here.
                serviceurlJsonObjectParam.put("ScheduleTime", ("/Date(" + date3.getTime() + ")/"));
            }

        } catch (JSONException ex) {
        }

        JSONArray lstActivityExecutionDetailsarray = new JSONArray();
        try {
            // This removes rows from the caller's pActivities list. The later loop reads
            // activityList, assignedUserID_List and planStartDateList by the same index p, so
            // those lists must line up with pActivities after the phase rows are gone.
            if (pActivities.size() > 0) {
                for (int z = 0; z < pActivities.size(); z++) {
                    if (pActivities.get(z).getPhase() != null) {
                        pActivities.remove(z);
                    }
                }
                for (int p = 0; p < pActivities.size(); p++) {
                    if (pActivities.get(p).getActivity() != null) {
                        JSONObject lstActivityExecutionDetails = new JSONObject();
                        lstActivityExecutionDetails.put("ID_PI_BPMDefinitionActivites", activityList.get(p));

                        if (pActivities.get(p).getActivity().isAllowMultipleUsers()) {

                            // userID is keyed from 1, so activity p looks up key p+1, and that key
                            // must exist. For users [7, 12, 30], the first user (7) goes in
                            // EmployeeId_CH_tblEmployeeBasics and "7,12,30" goes in EmployeeId. An
                            // empty list sends 0 for both.
                            if (userID.get(p + 1).size() > 0) {
                                String userArray = null;
                                for (int l = 0; l < userID.get(p + 1).size(); l++) {
                                    if (l == 0) {
                                        userArray = String.valueOf(userID.get(p + 1).get(l));
                                    } else {
                                        userArray = userArray + "," + String.valueOf(userID.get(p + 1).get(l));
                                    }
                                }
                                lstActivityExecutionDetails.put("EmployeeId_CH_tblEmployeeBasics", userID.get(p + 1).get(0));
                                lstActivityExecutionDetails.put("EmployeeId", userArray);
                            } else {
                                lstActivityExecutionDetails.put("EmployeeId_CH_tblEmployeeBasics", 0);
                                lstActivityExecutionDetails.put("EmployeeId", 0);
                            }
                        } else {
                            // Single-user activities send only the primary employee and leave out
                            // the EmployeeId key.
                            lstActivityExecutionDetails.put("EmployeeId_CH_tblEmployeeBasics", assignedUserID_List.get(p));
                        }

                        // Cancelled activities are sent with IsDeleted 1 rather than being left
                        // out of the list.
                        if (pActivities.get(p).getActivity().isCancel()) {
                            lstActivityExecutionDetails.put("IsDeleted", 1);
                        } else {
                            lstActivityExecutionDetails.put("IsDeleted", 0);
                        }
                        DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                        Date date2 = null;
                        try {
                            date2 = (Date) format.parse(planStartDateList.get(p));
                        } catch (ParseException e1) {
                        }
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date2);
                        long milliseconds = date2.getTime();
                        TimeZone tz = TimeZone.getDefault();
                        long milliseconds2 = milliseconds + tz.getOffset(date2.getTime());
                        Date date3 = new Date(milliseconds2);
                        lstActivityExecutionDetails.put("StartDate", ("/Date(" + date3.getTime() + ")/"));

                        lstActivityExecutionDetailsarray.put(lstActivityExecutionDetails);
                        // The same array object is put again on every pass. The key ends up
                        // holding all rows added so far, and it is missing when no row qualifies.
                        serviceurlJsonObjectParam.put("lstActivityExecutionDetails", lstActivityExecutionDetailsarray);
                    }
                }
            } else {

                // This path builds one row per planned start date. pActivities is empty here, so
                // the multi-user test below is never true and every row takes its employee from
                // assignedUserID_List. Rows on this path carry no IsDeleted flag.
                for (int p = 0; p < planStartDateList.size(); p++) {
                    JSONObject lstActivityExecutionDetails = new JSONObject();
                    lstActivityExecutionDetails.put("ID_PI_BPMDefinitionActivites", activityList.get(p));

                    if (pActivities.size() > 0 && pActivities.get(p).getActivity().isAllowMultipleUsers()) {

                        if (userID.get(p + 1).size() > 0) {
                            String userArray = null;
                            for (int l = 0; l < userID.get(p + 1).size(); l++) {
                                if (l == 0) {
                                    userArray = String.valueOf(userID.get(p + 1).get(l));
                                } else {
                                    userArray = userArray + "," + String.valueOf(userID.get(p + 1).get(l));
                                }
                            }
                            lstActivityExecutionDetails.put("EmployeeId_CH_tblEmployeeBasics", userID.get(p + 1).get(0));
                            lstActivityExecutionDetails.put("EmployeeId", userArray);
                        } else {
                            lstActivityExecutionDetails.put("EmployeeId_CH_tblEmployeeBasics", 0);
                            lstActivityExecutionDetails.put("EmployeeId", 0);
                        }
                    } else {
                        lstActivityExecutionDetails.put("EmployeeId_CH_tblEmployeeBasics", assignedUserID_List.get(p));
                    }

                    DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                    Date date2 = null;
                    try {
                        date2 = (Date) format.parse(planStartDateList.get(p));
                    } catch (ParseException e1) {
                    }
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date2);
                    long milliseconds = date2.getTime();
                    TimeZone tz = TimeZone.getDefault();
                    long milliseconds2 = milliseconds + tz.getOffset(date2.getTime());
                    Date date3 = new Date(milliseconds2);
                    lstActivityExecutionDetails.put("StartDate", ("/Date(" + date3.getTime() + ")/"));

                    lstActivityExecutionDetailsarray.put(lstActivityExecutionDetails);
                    serviceurlJsonObjectParam.put("lstActivityExecutionDetails", lstActivityExecutionDetailsarray);

                }
            }


            // The service expects the whole payload nested under "scheduleDetails".
            body.put("scheduleDetails", serviceurlJsonObjectParam);
        } catch (JSONException ex) {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.cancel();
            }
            Toast.makeText(this.context, ex.getMessage(), Toast.LENGTH_LONG).show();
        }


        // A final copy is kept so the response listener can log the body that was sent.
        final JSONObject bodyParam = body;

        com.android.volley.Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, body,
                new Response.Listener<JSONObject>() {
                    public void onResponse(JSONObject response) {

                        Log.i("InsRequest", bodyParam.toString());
                        Log.i("InsResult", response.toString());

                        try {
                            // Capturing the response
                            if (response.has("SaveInspectionsResult")) {
                                communicator.onCreateInspectionSucess(String.valueOf(response.getLong("SaveInspectionsResult")));
                            } else {
                                communicator.onCreateInspectionSucess(response.getString("Message"));
                            }
                            if (InspectionWebServices.this.progressDialog != null && InspectionWebServices.this.progressDialog.isShowing()) {
                                InspectionWebServices.this.progressDialog.cancel();
                            }
                        } catch (Exception exception) {
                            if (InspectionWebServices.this.progressDialog != null && InspectionWebServices.this.progressDialog.isShowing()) {
                                InspectionWebServices.this.progressDialog.cancel();
                            }


                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport error only closes the dialog; the communicator is not called.
                if (InspectionWebServices.this.progressDialog != null && InspectionWebServices.this.progressDialog.isShowing()) {
                    InspectionWebServices.this.progressDialog.cancel();
                }
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                1f));
        boolean isNetworkAvailable = BaseFunction.checkNetworkConnection(context);
        // Without a network the request is never queued, and the communicator gets no call.
        if (!isNetworkAvailable) {
            if (this.progressDialog != null) {
                this.progressDialog.cancel();
            }
            com.google.android.gms.location.places.ui.a_2.q(this.context, this.context, 1);
        } else {
            this.requestQueue.add(jsonObjectRequest);
        }
    }

    /**
     * Turns dd/MM/yyyy plus HH:mm into the "/Date(ms)/" form. It returns null only when both
     * inputs are empty, and a missing time counts as "00:00". The date split is reordered, so
     * dd/MM/yyyy and 09:30 become yyyy-MM-dd 09:30:00. No zone offset is added, so the value is
     * the local instant, unlike the dates in createInspection.
     */
    public String dateTime(String date, String time) {
        String dateTime = "";
        if (date.equals("") && time.equals("")) {
            return null;
        } else {
            if (time.equals("")) {
                time = "00:00";
            }
            try {
                String oldDate[] = date.split("/");
                dateTime = oldDate[2] + "-" + oldDate[1] + "-" + oldDate[0] + " " + time + ":00";
            } catch (Exception ex) {

            }
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date2 = null;
            try {
                date2 = (Date) format.parse(dateTime);
            } catch (ParseException e1) {
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date2);
            long milliseconds = date2.getTime();
            Date date3 = new Date(milliseconds);
            dateTime = ("/Date(" + date3.getTime() + ")/");
            return dateTime;
        }


    }

    /**
     * The callback is stored in a field rather than captured, so a reply is sent to whichever
     * callback the most recent call on this instance set. flag is sent as the isSpare query value
     * ("true" or "false").
     */
    public void deleteExecutionInspectionEquipment(long execId, int equipmentId, boolean flag, InspectionEquipmentCommunicator callback) {
        this.equipmentCommunicator = callback;
        String loadingMessage = "SC000_msg_Loading";
        String translatedMsg = BaseFunction.translateMessages(this.context, loadingMessage);
        // The translated loading text is used first, with the bundled string as the fallback.
        if (translatedMsg.isEmpty()) {
            translatedMsg = this.context.getResources().getString(R.string.SC010_lbl_Loading);
        }
        if (!translatedMsg.isEmpty()) {
            this.progressDialog.setMessage(translatedMsg);
            this.progressDialog.show();
        }
        if (this.serviceUrl.isEmpty()) {
            this.serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // Switches this shared URL back to the non-V1 endpoint.
        this.serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        String methodUrl = "DeleteExecutionInspectionEquipment";
        String url = this.serviceUrl + methodUrl + "?userID=" + MainActivity.ACTIVE_USER_ID+"&executionId="+execId+"&equipmentId="+equipmentId+"&isSpare="+flag;
        Log.i("DeleteEquipment URL", url);
        com.android.volley.Request<String> stringRequest = new com.android.volley.toolbox.StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("EquipmentDelete Resp", response);

                        try {
                            Log.i("Response", String.valueOf(response));
                            JSONObject jObject = new JSONObject(response);
                            // The result key carries the server's boolean outcome.
                            if (jObject.has("DeleteExecutionInspectionEquipmentResult")) {
                                InspectionWebServices.this.progressDialog.cancel();
                                InspectionWebServices.this.equipmentCommunicator.onDeleteExecutionInspectionEquipment(jObject.getBoolean("DeleteExecutionInspectionEquipmentResult"));
                            } else {
                                InspectionWebServices.this.progressDialog.cancel();
                                // A Description without a result is shown as a toast only, and the
                                // callback is not called on this path.
                                if (jObject.has("Description")) {
                                    Toast.makeText(context, jObject.getString("Description"), Toast.LENGTH_LONG).show();
                                } else {
                                    InspectionWebServices.this.equipmentCommunicator.onDeleteExecutionInspectionEquipment(false);
                                }

                            }
                        } catch (Exception ex) {
                            InspectionWebServices.this.progressDialog.cancel();
                            Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String msg = "msg_ErrorWebService";
                String translatedMsg = BaseFunction.translateMessages(context, msg);
                if (translatedMsg.isEmpty()) {
                    translatedMsg = context.getString(R.string.msg_ErrorWebService);
                }
                CompleteScreenHelper.showErrorToast(translatedMsg, error, context, Toast.LENGTH_SHORT);
                // Transport errors always report false to the stored callback.
                InspectionWebServices.this.equipmentCommunicator.onDeleteExecutionInspectionEquipment(false);
            }
        }) {

            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                1f));
        boolean isNetworkAvailable = BaseFunction.checkNetworkConnection(context);
        if (!isNetworkAvailable) {
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, 1);
        } else {
            this.requestQueue.add(stringRequest);
        }
    }

    /**
     * Callbacks for the inspection equipment calls. Each status is the boolean returned by the
     * service, and false is also used for failures.
     */
    public interface InspectionEquipmentCommunicator {
        void onSaveExecutionInspectionEquipment(boolean status);

        void onGetInspectionEquipmentList(List<InspectionEquipment> equipmentList);

        void onDeleteExecutionInspectionEquipment(boolean status);
    }

    /**
     * Callbacks for re-inspection scheduling. onCloneInspectionDetailsForSchedule receives ""
     * whenever no new inspection ID was obtained.
     */
    public interface ReInspectionCommunicator {
        void onGetScheduleDetailsForReInspection(ReInspection details);

        void onCloneInspectionDetailsForSchedule(String newInspectionID);

        void onValidNewScheduleCreation(boolean isValidScheduleCreation, String languageId, String plannedDate);
    }
}
