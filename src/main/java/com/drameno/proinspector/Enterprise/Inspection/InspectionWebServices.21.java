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
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Web service calls for activity users, workflows, inspection details, checklists and review-all insertion.
public class InspectionWebServices {
    public final Context context;
    public ProgressDialog progressDialog;
    public ProgressDialog progressDialog2;
    public final SharedPreferences preferences;
    public RequestQueue requestQueue;
    public final InspectionSQLAdapter inspectionSqlAdapter;
    /**
     * Shared by every call and rewritten in place to the V1 service path. Methods other than
     * getWorkFlowExecution reload it from preferences only when it is empty, so it must be
     * non-null beforehand.
     */
    public String ServiceURL;
    public final CommonSQLAdapter commonSQLAdapter;
    public InspectionWebServiceCommunicator inspectionCommunicator;
    public BOMCommunicator bomCommunicator;
    public SendForScheduleAcceptanceCommunicator sendForScheduleAcceptanceCommunicator;
    public InspectionEquipmentCommunicator inspectionEquipmentCommunicator;

    public final ArrayList wfList = new ArrayList();

    /**
     * Receives null on failure or when offline, otherwise the parsed users, possibly none.
     */
    public interface InspectionSyncCommunicator {
        void onGetActivityUser(List<ActivityUsers> activityUsers);
    }

    /**
     * Callbacks for the review-all flow. insertReviewAll uses only onInsertedReviewAll, and only
     * when the server returns an InsertReviewAllResult.
     */
    public interface InspectinReviewAllCommunicator {
        void onAcceptRejectReturned();

        void onInsertedReviewAll(long reviewAllId);

        void onReviewLevelReturned(List<WorkflowExecutionDetails> reviewLevels, int level);
    }

    @SuppressLint("LongLogTag")
    public void getUserEntityProductSync(
            final InspectionSyncCommunicator syncCommunicator) {

        if (ServiceURL.isEmpty()) {
            ServiceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // Switches the shared endpoint to the V1 service. A URL that is already V1 does not
        // contain "/ProInspectorJson.svc/", so repeated calls leave it unchanged.
        ServiceURL = ServiceURL.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        String url = ServiceURL + "GetUserEntityProductLookUp?clientId=" + MainActivity.ENTERPRISE_ID;
        Log.i("GetUserEntityProductLookUpURL", url);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        Log.i("GetUserEntityProductLookUpResult", response);
                        try {
                            JSONObject json = new JSONObject(response);
                            String jsonArray = json.getString("GetUserEntityProductLookUpResult");
                            JSONArray mainArray = new JSONArray(jsonArray);

                            List<ActivityUsers> activityUsersList = new ArrayList<>();

                            for (int i = 0; i < mainArray.length(); i++) {
                                JSONObject jsonObject = mainArray.getJSONObject(i);
                                ActivityUsers activityUsers = new ActivityUsers();
                                activityUsers.setEmployeeName(jsonObject.getString("EmployeeName"));
                                activityUsers.setEmployeeId(jsonObject.getLong("EmployeeId"));
                                activityUsers.setUserGroup(jsonObject.getLong("ID_PI_UserGroup"));
                                activityUsers.setProductList(jsonObject.getString("ProductList"));
                                activityUsers.setEntityList(jsonObject.getString("EntityList"));

                                // The employee id is narrowed to int for the image URL. An image
                                // that cannot be fetched is stored as an empty string, never null.
                                String imageUrl = BaseFunction.getUserImageUrl(context, (int) activityUsers.getEmployeeId());
                                String userImageBase64 = BaseFunction.downloadImageAndEncodeToBase64(imageUrl);

                                if (userImageBase64 != null) {
                                    activityUsers.setUserImageBase64(userImageBase64);
                                } else {
                                    activityUsers.setUserImageBase64("");
                                }

                                activityUsersList.add(activityUsers);
                            }

                            // An empty result array delivers an empty list. Null is reserved for
                            // parse, server and no-connection failures.
                            syncCommunicator.onGetActivityUser(activityUsersList);
                        } catch (JSONException e) {
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();

                            syncCommunicator.onGetActivityUser(null);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMessage = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                        CompleteScreenHelper.showErrorToast(errorMessage.isEmpty() ? context.getString(R.string.msg_ErrorWebService) : errorMessage, error, context, 0);
                        progressDialog.cancel();
                        syncCommunicator.onGetActivityUser(null);
                    }
                }
        ) {
            @Override
            public String getBodyContentType() {
                // Declared as JSON on every request, including the GET calls that send no body.
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                // An empty Authorization header is sent when no token is stored.
                params.put("Authorization", preferences.getString("Token", ""));

                return params;
            }
        };
        // Volley adds timeout times multiplier to the timeout on each retry. With 80000 ms, 2
        // retries and 1.0 the attempts get 80 s, 160 s and 320 s, so the error listener can fire
        // after about 560 s.
        request.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));

        // When offline the request is never queued and the caller gets null straight away.
        if (!BaseFunction.checkNetworkConnection(context)) {
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, 1);
            syncCommunicator.onGetActivityUser(null);
        } else {
            requestQueue.add(request);
        }
    }

    public void getWorkFlow(final int userId, final int bpmDefId, final long checkListId,
                            final boolean isAnyActivityStarted,
                            final InspectionWebServiceCommunicator inspectionServiceCommunicator) {
        this.inspectionCommunicator = inspectionServiceCommunicator;
        if (ServiceURL.isEmpty()) {
            ServiceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        ServiceURL = ServiceURL.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        String URL = ServiceURL + "GetBPMDefinitionByID?userId=" + userId + "&id_BPMDefinition=" + bpmDefId;
        Log.i("URL WorkFlow", URL);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                JSONObject wfJson = new JSONObject(response);
                                ArrayList<WorkFlow> wflist = new ArrayList<>();
                                // The stored workflow rows for this definition and checklist are
                                // cleared before parsing starts. A JSONException part way through
                                // leaves only the rows saved up to that point, and
                                // onWorkFlowRetrieved is not called.
                                inspectionSqlAdapter.deleteWorkFlowExecutionTable(bpmDefId, checkListId);

                                JSONObject wfObject1 = wfJson.getJSONObject("GetBPMDefinitionByIDResult");
                                JSONArray jsonArray = wfObject1.getJSONArray("Phaselist");
                                // Each phase is saved and listed before its own activities. The
                                // callback list therefore runs phase, its activities, next phase,
                                // and so on, and phase rows and activity rows share one table.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject mainObject_For_PhaseList = jsonArray.getJSONObject(i);
                                    WorkFlow wf = new WorkFlow();
                                    wf.setActivityName(mainObject_For_PhaseList.getString("ActivityName").trim());
                                    wf.setBpmDefId(mainObject_For_PhaseList.getLong("ID_PI_BPMDefinition"));
                                    wf.setBpmActivitiesId(mainObject_For_PhaseList.getLong("ID"));
                                    wf.setType(mainObject_For_PhaseList.getString("Type").trim());
                                    wf.setBaseChecklist(checkListId);
                                    inspectionSqlAdapter.saveWorkFlowActivities(wf);
                                    wflist.add(wf);
                                    JSONArray jsonArray1 = mainObject_For_PhaseList.getJSONArray("ActivityDetails");
                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                        JSONObject mainObject_For_Activity = jsonArray1.getJSONObject(j);
                                        final WorkFlow workFlow = new WorkFlow();
                                        workFlow.setActivityName(mainObject_For_Activity.getString("ActivityName").trim());
                                        workFlow.setActivityType(mainObject_For_Activity.getString("ActivityType").trim());
                                        workFlow.setAllowParallel(mainObject_For_Activity.getBoolean("AllowParallel"));
                                        // JSONObject.NULL.equals(null) is true, so this tests for
                                        // an explicit JSON null and substitutes a default. A key
                                        // that is missing entirely makes get() throw
                                        // JSONException, which ends the whole parse.
                                        if (mainObject_For_Activity.get("hdn_SignNotRequired").equals(null)) {
                                            workFlow.setSignNotRequired(true);
                                        } else {
                                            workFlow.setSignNotRequired(mainObject_For_Activity.getBoolean("hdn_SignNotRequired"));
                                        }

                                        if (mainObject_For_Activity.get("hdn_IsCommentsMandatory").equals(null)) {
                                            workFlow.setCommentMandatory(false);
                                        } else {
                                            workFlow.setCommentMandatory(mainObject_For_Activity.getBoolean("hdn_IsCommentsMandatory"));
                                        }

                                        if (mainObject_For_Activity.get("hdn_IsAllowClone").equals(null)) {
                                            workFlow.setAllowClone(false);
                                        } else {
                                            workFlow.setAllowClone(mainObject_For_Activity.getBoolean("hdn_IsAllowClone"));
                                        }

                                        if (mainObject_For_Activity.get("DurationInterval").equals(null)) {
                                            workFlow.setDurationInterval(0);
                                        } else {
                                            workFlow.setDurationInterval(mainObject_For_Activity.getInt("DurationInterval"));
                                        }

                                        if (mainObject_For_Activity.get("DurationType").equals(null)) {
                                            workFlow.setDurationType("");
                                        } else {
                                            workFlow.setDurationType(mainObject_For_Activity.getString("DurationType").trim());
                                        }

                                        workFlow.setBpmActivitiesId(mainObject_For_Activity.getLong("ID"));

                                        if (mainObject_For_Activity.get("ID_PI_BPMDefinition") == null) {
                                            workFlow.setBpmDefId(0);
                                        } else {
                                            workFlow.setBpmDefId(mainObject_For_Activity.getLong("ID_PI_BPMDefinition"));
                                        }

                                        workFlow.setParentId(mainObject_For_Activity.getLong("ParentId"));
                                        workFlow.setPhaseId(mainObject_For_Activity.getLong("PhaseID"));
                                        workFlow.setReInspectionRequired(mainObject_For_Activity.getBoolean("ReInspectionRequired"));
                                        workFlow.setType(mainObject_For_Activity.getString("Type").trim());
                                        // Android's getString returns the text "null" for a JSON
                                        // null. A null value and a missing key therefore both give
                                        // false.
                                        if (mainObject_For_Activity.has("hdn_CopyInspectionData") && !mainObject_For_Activity.getString("hdn_CopyInspectionData").equals("null")) {
                                            workFlow.setCopyInspectionData(mainObject_For_Activity.getBoolean("hdn_CopyInspectionData"));
                                        } else {
                                            workFlow.setCopyInspectionData(false);
                                        }
                                        // With no service type the activity uses the base
                                        // checklist, and its alternate-text flag comes from the
                                        // local database. Otherwise the service type id becomes
                                        // the checklist, and the flag is set only when the
                                        // response carries IsshowAlternatetxt.
                                        if (mainObject_For_Activity.get("ServiceTypeId_CH_TblMastServiceType").equals(null)) {
                                            boolean isShowAlternate = inspectionSqlAdapter.getIsShowAlternateText(checkListId);
                                            workFlow.setShowAlternateText(isShowAlternate);
                                            workFlow.setChecklistId(checkListId);
                                        } else {
                                            if (mainObject_For_Activity.has("IsshowAlternatetxt")) {
                                                workFlow.setShowAlternateText(mainObject_For_Activity.getBoolean("IsshowAlternatetxt"));
                                            }
                                            workFlow.setChecklistId(mainObject_For_Activity.getLong("ServiceTypeId_CH_TblMastServiceType"));

                                        }
                                        workFlow.setBaseChecklist(checkListId);
                                        workFlow.setSortOrder(mainObject_For_Activity.getLong("SortOrder"));
                                        if (mainObject_For_Activity.get("ID_PI_UserGroup") == null) {
                                            workFlow.setUserGroup("0");
                                        } else {
                                            // Keeps the text between the first "[" and the last
                                            // "]". For example "[3,7]" becomes "3,7". The value
                                            // needs a closing bracket, because substring with an
                                            // end index of -1 throws
                                            // StringIndexOutOfBoundsException, which is outside
                                            // the JSONException catch.
                                            String stringValue = mainObject_For_Activity.getString("ID_PI_UserGroup");
                                            int startIndex = stringValue.indexOf("[");
                                            int endIndex = stringValue.lastIndexOf("]");
                                            workFlow.setUserGroup(stringValue.substring(startIndex + 1, endIndex));
                                        }

                                        // The hdn_TaskNotRequired value goes straight into
                                        // setTaskRequired. When the key is absent or null the
                                        // setter is not called and the WorkFlow keeps its default.
                                        if (mainObject_For_Activity.has("hdn_TaskNotRequired") && !mainObject_For_Activity.get("hdn_TaskNotRequired").equals(null)) {
                                            workFlow.setTaskRequired(mainObject_For_Activity.getBoolean("hdn_TaskNotRequired"));
                                        }

                                        // A missing IsAllowMultipleUsers key and a JSON null both
                                        // mean false.
                                        if (mainObject_For_Activity.has("IsAllowMultipleUsers")) {
                                            if (mainObject_For_Activity.get("IsAllowMultipleUsers").equals(null)) {
                                                workFlow.setAllowMultipleUsers(false);
                                            } else {
                                                boolean isAllowMultipleUsers = mainObject_For_Activity.getBoolean("IsAllowMultipleUsers");
                                                workFlow.setAllowMultipleUsers(isAllowMultipleUsers);
                                            }
                                        } else {
                                            workFlow.setAllowMultipleUsers(false);
                                        }

                                        // Accept and reject labels are read from the definition
                                        // object, not from the activity, so every activity in the
                                        // definition gets the same labels.
                                        if (wfObject1.has("hdn_AcceptLabelDescription") && !wfObject1.get("hdn_AcceptLabelDescription").equals(null)) {
                                            workFlow.setAcceptLabelDescription(wfObject1.getString("hdn_AcceptLabelDescription"));
                                        }

                                        if (wfObject1.has("hdn_RejectLabelDescription") && !wfObject1.get("hdn_RejectLabelDescription").equals(null)) {
                                            workFlow.setRejectLabelDescription(wfObject1.getString("hdn_RejectLabelDescription"));
                                        }

                                        workFlow.setReInspectionRequired(mainObject_For_Activity.getBoolean("ReInspectionRequired"));
                                        inspectionSqlAdapter.saveWorkFlowActivities(workFlow);
                                        wflist.add(workFlow);
                                    }
                                }
                                // Reached only when the whole response parsed. A JSONException
                                // shows a toast and makes no callback.
                                inspectionServiceCommunicator.onWorkFlowRetrieved(wflist);
                            } catch (JSONException e) {
                                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMessage = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                        Toast.makeText(context, (errorMessage.isEmpty() ? context.getString(R.string.msg_ErrorWebService) : errorMessage) + error, Toast.LENGTH_SHORT).show();
                        // A server or network error delivers an empty list. The no-connection
                        // branch below delivers null instead, so callers must handle both.
                        ArrayList<WorkFlow> wflist = new ArrayList<WorkFlow>();
                        inspectionServiceCommunicator.onWorkFlowRetrieved(wflist);
                    }
                }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", preferences.getString("Token", ""));
                return params;
            }
        };

        // The attempts get 100 s, 200 s and 400 s under Volley's backoff, so failure can take
        // about 700 s to report.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 2, 1.0f));
        if (!BaseFunction.checkNetworkConnection(context)) {
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, 1);
            inspectionServiceCommunicator.onWorkFlowRetrieved(null);
        } else {
            requestQueue.add(stringRequest);
        }
    }

    /**
     * dialog may be null. When it is given, langMsg replaces the dialog text only if it is
     * non-empty, and it must not be null.
     */
    public void getWorkFlowExecution(long clientId, long verticalId, long languageId, long projectId,
                                     long userId, int pageSize, int pageIndex, int recordCount,
                                     boolean isbutttonActiveOrDeactive, ProgressDialog dialog,
                                     String langMsg, final Inspection inspection,
                                     final InspectionWebServiceCommunicator inspectionServiceCommunicator) {
        if (dialog != null) {
            if (!langMsg.isEmpty()) {
                dialog.setMessage(langMsg);
            }
            dialog.show();
        }
        this.inspectionCommunicator = inspectionServiceCommunicator;
        // Unlike the other calls, this always reloads the URL from preferences before rewriting
        // it.
        ServiceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // Matches without slashes. "ProInspectorJsonV1.svc" does not contain this text, so a
        // second pass changes nothing.
        ServiceURL = ServiceURL.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ServiceURL).append("GetInspectionDetails").append("?clientId=").append(clientId)
                .append("&languageId=").append(languageId).append("&verticalId=").append(verticalId)
                .append("&userId=").append(userId).append("&projectID=").append(projectId)
                .append("&pageSize=").append(pageSize).append("&pageIndex=").append(pageIndex)
                .append("&recordCount=").append(recordCount);
        String URL = urlBuilder.toString();
        Log.i("URL check", URL);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new InspectionWebServices$114(projectId, inspectionServiceCommunicator, dialog),
                new InspectionWebServices$115(dialog, inspectionServiceCommunicator)) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", preferences.getString("Token", ""));

                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));

        // Offline, the dialog is closed and the caller gets an empty list plus a no-internet
        // toast, so its success path still runs.
        if (!BaseFunction.checkNetworkConnection(context)) {
            if (dialog != null) {
                dialog.cancel();
            }
            inspectionServiceCommunicator.onInspectionDetailSuccess(new ArrayList<>());
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        } else {
            requestQueue.add(stringRequest);
        }
    }



    /**
     * Local config items for configId are deleted before the download begins. The dialog message
     * is looked up only when a dialog is given, with the bundled string used when no translation
     * exists.
     */
    public void get_Checklist(final String configId, final String entityId, final String message, int userId,
                              int phaseId, String filterValue,
                              final int startIndex, final int endIndex,
                              final ProgressDialog dialog,
                              final InspectionWebServiceCommunicator inspectionWebServiceCommunicator) {
        inspectionSqlAdapter.deleteChecklistConfigListItem(configId);
        if (dialog != null) {
            String downloadChecklistMsg = BaseFunction.translateMessages(context, "SC019_msg_DownloadingChecklist");
            String messageView = downloadChecklistMsg.isEmpty() ? context.getResources().getString(R.string.msg_DownloadingChecklist) : downloadChecklistMsg;
            // The download is always started with isActiveOrDeactive true.
            onLoopChecklistOffline(userId, phaseId, filterValue, configId, entityId, messageView,
                    dialog, true, inspectionWebServiceCommunicator);
        } else {
            onLoopChecklistOffline(userId, phaseId, filterValue, configId, entityId,
                    "", dialog, true, inspectionWebServiceCommunicator);
        }
    }

    /**
     * Uses the progressDialog field, which must be set before this is called.
     */
    public void insertReviewAll(final long userId, final long reviewAllActivityId,
                                final long activityId, String message, final InspectinReviewAllCommunicator inspectinReviewAllCommunicator) {


        progressDialog.setMessage(message);
        progressDialog.show();


        if (ServiceURL.isEmpty()) {
            ServiceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        ServiceURL = ServiceURL.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        String URL = ServiceURL + "InsertReviewAll";
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("ReviewAllActivityID", reviewAllActivityId);
            jsonParam.put("UserID", userId);
            jsonParam.put("ActivityID", activityId);
        } catch (JSONException e) {

        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonParam,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // The dialog is cancelled only for a non-null response.
                        if (jsonObject != null) {
                            try {
                                progressDialog.cancel();
                                // On success the new review-all id is passed on. Otherwise the
                                // server's Message is shown and the caller gets no callback.
                                if (jsonObject.has("InsertReviewAllResult")) {
                                    long result = jsonObject.getLong("InsertReviewAllResult");
                                    inspectinReviewAllCommunicator.onInsertedReviewAll(result);

                                } else {
                                    String msg = jsonObject.getString("Message");
                                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.cancel();
                        com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper.showVolleyErrorToast(error, context, 1);
                    }
                }
        ) {

            @Override
            public String getBodyContentType() {
                return "application/json";
            }


            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", preferences.getString("Token", ""));

                return params;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));
        // Offline, the request is not queued and the communicator is not called.
        if (!BaseFunction.checkNetworkConnection(context)) {
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, 1);
        } else {
            requestQueue.add(jsonObjectRequest);
        }
    }



    /**
     * Hands every argument to getCheckListRequestOffline, along with a listener built from the
     * same values.
     */
    public void onLoopChecklistOffline(final int userId, final int phaseId, final String filterValue,
                                       final String checklistId, final String inspectionId,
                                       final  String message, final ProgressDialog dialog,
                                       final boolean isActiveOrDeactive,
                                       final InspectionWebServiceCommunicator inspectionWebServiceCommunicator) {
        getCheckListRequestOffline(userId, phaseId, filterValue, checklistId, inspectionId, message, dialog, inspectionWebServiceCommunicator,
                new InspectionWebServices$99(this, userId, filterValue, checklistId, inspectionId, message, dialog, isActiveOrDeactive, inspectionWebServiceCommunicator));
    }
}
