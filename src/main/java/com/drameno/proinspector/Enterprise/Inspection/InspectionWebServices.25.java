package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.CreateInspection.NewInspectionActivity;
import com.drameno.proinspector.Formula.FormulaHeader;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley-based calls to the inspection service. Callers must set progressDialog, requestQueue,
 * preferences and context before calling these methods, because they are used without null checks
 * apart from the create-inspection callbacks.
 */
public class InspectionWebServices {

    public final InspectionSQLAdapter inspectionSqlAdapter;
    public final Context context;
    public String serviceUrl;
    public final ArrayList items = new ArrayList<>();
    public final SharedPreferences preferences;

    public BOMCommunicator bomCommunicator;

    public RequestQueue requestQueue;

    public interface InspectionWebServiceCommunicator {
        void onActivityRetrieved(List<Phase> phaseList);

        void onCheckList(List<Checklist> checklists);

        void onChecklistConfigurationListReturned(List<Levels> levels, int count);

        void onChecklistConfigurationListReturned(List<Levels> levels, int count, int base);

        void onChecklistRetrieved(List<Checklist> checklists);

        void onCommentsRetrieved(List<Comments> comments);

        void onContactRetrieve();

        void onCreateInspectionSucess(String result);

        void onGetChecklistSyncTableValueReturned(String result);

        void onInspectionDetailSuccess(List<WorkflowExecutionDetails> details);

        void onInspectionListReturned(List<Inspection> inspections, List<InspectionActivityLists> activityLists, int count);

        void onInspectionretrieveDistanceAndDuration(List<Inspection> inspections, String result);

        void onMyTaskListReturned(List<MyTask> tasks, int count);

        void onWorkFlowRetrieved(List<WorkFlow> workFlows);
    }

    public interface ChecklistConfigCommunicator {
        void onReturnChecklistConfig(ChecklistConfiguration checklistConfiguration, int i, ChecklistConfigCommunicator checklistConfigCommunicator);
    }

    public interface ImageCommunicator {

        void onImageDownload(Bitmap imageBitmap);

        void onImageToBase64(String result);
    }

    public interface InspectionCheckListCommunicator {
        void onCheckListCount(List<Levels> list, List<ChecklistConfiguration> list2, int checklistCount, int currentCount, int base);

        void onChecklistConfigurationListReturned(List<ChecklistConfiguration> list, int i);


        void onDownloadedChecklistConfigurationReturned(List<ChecklistConfiguration> list, int i, int base);


        void onDownloadedFormulaConfigurationReturned(List<FormulaHeader> list, int i, int base);

        void onGetChecklistSyncValueReturned(String result);
    }

    public ProgressDialog progressDialog;
    public ProgressDialog progressDialog2;
    public InspectionWebServiceCommunicator inspectionCommunicator;

    public UpdateHoldCloneInspection updateHoldCloneInspection;

    public InspectionEquipmentCommunicator inspectionEquipmentCommunicator;

    /**
     * Fetches one page of workflow execution details for a project and hands the parsed rows to
     * inspectionUpdateCommunicator. An empty progressBarMsg skips showing the dialog, but every
     * exit path still cancels it.
     */
    public void getInspectionsDetails(long clientId, final long verticalId, long langId, final long projectId, long entId, final int pageSize, int pageNumber, int recordCount, String progressBarMsg, final InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUpdateCommunicator) {
        if (!progressBarMsg.isEmpty()) {
            progressDialog.setMessage(progressBarMsg);
            progressDialog.show();
        }
        // The URL is always reloaded from preferences, so a changed server setting takes effect on
        // the next page request.
        serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // "ProInspectorJsonV1.svc" does not contain "ProInspectorJson.svc", so repeating the
        // replace on the stored field never doubles the suffix.
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        StringBuilder sb = new StringBuilder();
        sb.append(serviceUrl);
        sb.append("GetInspectionDetails");
        sb.append("?clientId=");
        sb.append(clientId);
        sb.append("&languageId=");
        sb.append(langId);
        sb.append("&verticalId=");
        sb.append(verticalId);
        sb.append("&userId=");
        sb.append(entId);
        sb.append("&projectID=");
        sb.append(projectId);
        sb.append("&pageSize=");
        sb.append(pageSize);
        sb.append("&pageIndex=");
        sb.append(pageNumber);
        sb.append("&recordCount=");
        sb.append(recordCount);
        final String url = sb.toString();
        Log.i("URL check", url);
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The result field is a string that itself holds a JSON array, so the response
                    // is parsed twice.
                    String responseStr = jsonObject.getString("GetInspectionDetailsResult");
                    Log.i("Response", String.valueOf(response));
                    JSONArray array = new JSONArray(responseStr);
                    List<WorkflowExecutionDetails> workflowExecutionDetails = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        WorkflowExecutionDetails obj = new WorkflowExecutionDetails();
                        JSONObject json = array.getJSONObject(i);
                        obj.setActive(json.getBoolean("hdn_Active"));
                        obj.setPhaseType(json.getString("hdn_Type"));
                        obj.setActivityStatusId(json.getLong("hdn_ActivityStatusId"));
                        obj.setActivityStatus(json.getString("hdn_ActivityStatus"));
                        obj.setActivityType(json.getString("hdn_ActivityType"));
                        // The status code is trimmed because callers compare it as text.
                        obj.setActivityStatusCode(json.getString("hdn_ActivityStatusCode").trim());
                        obj.setAllocatedTo(json.getLong("hdn_AllocatedTo"));
                        obj.setLabel1(json.getString("LTE_INSPDETAILS_Label1"));
                        obj.setLabel2(json.getString("LTE_INSPDETAILS_Label2"));
                        obj.setLabel3(json.getString("LTE_INSPDETAILS_Label3"));
                        obj.setLabel4(json.getString("LTE_INSPDETAILS_Label4"));
                        obj.setSortOrder(json.getInt("hdn_SortOrder"));
                        obj.setActivityId(json.getInt("hdn_ActivityID"));
                        obj.setStartDate(json.getString("hdn_StartDate"));
                        obj.setBpmExecutionId(json.getLong("hdn_BPMExecutionID"));
                        obj.setInitiatorDetails(json.getString("hdn_InitiatorDetails"));
                        // json.get throws JSONException when the key is absent, so these fields
                        // must be present in every row. An explicit JSON null is detected because
                        // JSONObject.NULL.equals(null) returns true.
                        if (!json.get("hdn_SignNotRequired").equals(null)) {
                            obj.setSignNotRequired(json.getBoolean("hdn_SignNotRequired"));
                        } else {
                            obj.setSignNotRequired(true);
                        }
                        if (!json.get("hdn_IsCommentsMandatory").equals(null)) {
                            obj.setCommentmandatory(json.getBoolean("hdn_IsCommentsMandatory"));
                        } else {
                            obj.setCommentmandatory(false);
                        }
                        if (!json.get("hdn_ExecutionID").equals(null)) {
                            obj.setExecutionId(json.getLong("hdn_ExecutionID"));
                        } else {
                            obj.setExecutionId(0L);
                        }
                        if (!json.get("hdn_ObjectID").equals(null)) {
                            obj.setObjectId(json.getLong("hdn_ObjectID"));
                        } else {
                            obj.setObjectId(0L);
                        }

                        if (!json.get("hdn_ScheduleID").equals(null)) {
                            obj.setScheduleId(json.getLong("hdn_ScheduleID"));
                        } else {
                            obj.setScheduleId(0L);
                        }

                        obj.setSortOrder(json.getInt("hdn_SortOrder"));

                        if (!json.get("hdn_ChecklistID").equals(null)) {
                            obj.setCheckListId(json.getInt("hdn_ChecklistID"));
                        } else {
                            obj.setCheckListId(0);
                        }

                        // An activity of type "P" uses its own activity id as the phase id. Phase
                        // type "T" reads hdn_PhaseID and, because it runs second, wins if both
                        // match. When neither matches, the phase id is never set.
                        if (obj.getActivityType().equalsIgnoreCase("P")) {
                            obj.setPhaseId(json.getInt("hdn_ActivityID"));
                        }
                        if (obj.getPhaseType().trim().equalsIgnoreCase("T")) {
                            obj.setPhaseId(json.getInt("hdn_PhaseID"));
                        }
                        obj.setActivityId(json.getInt("hdn_ActivityID"));
                        obj.setStartDate(json.getString("hdn_StartDate"));
                        obj.setBpmExecutionId(json.getLong("hdn_BPMExecutionID"));
                        if (json.has("hdn_Observations")) {
                            obj.setComments(json.getString("hdn_Observations"));
                        } else {
                            obj.setComments("");
                        }
                        if (json.has("hdn_IsShowAlternateText")) {
                            obj.setShowAlternateText(json.getBoolean("hdn_IsShowAlternateText"));
                        } else {
                            obj.setShowAlternateText(false);
                        }
                        obj.setInitiatorDetails(json.getString("hdn_InitiatorDetails"));
                        // When the key is absent, the setter is not called and the object keeps
                        // its own initial value. This differs from hdn_IsReviewAll below, which is
                        // given an explicit default.
                        if (json.has("hdn_IsEnable")) {
                            if (!json.get("hdn_IsEnable").equals(null)) {
                                obj.setIsEnable(json.getInt("hdn_IsEnable"));
                            } else {
                                obj.setIsEnable(0);
                            }
                        }
                        if (json.has("hdn_IsCancelEnable")) {
                            if (!json.get("hdn_IsCancelEnable").equals(null)) {
                                obj.setIsCancelEnable(json.getInt("hdn_IsCancelEnable"));
                            } else {
                                obj.setIsCancelEnable(0);
                            }
                        }
                        if (json.has("hdn_IsReviewAll")) {
                            if (!json.get("hdn_IsReviewAll").equals(null)) {
                                obj.setReviewAll(json.getBoolean("hdn_IsReviewAll"));
                            } else {
                                obj.setReviewAll(false);
                            }
                        } else {
                            obj.setReviewAll(false);
                        }
                        if (json.has("hdn_Showresult")) {
                            if (!json.get("hdn_Showresult").equals(null)) {
                                obj.setShowResult(json.getBoolean("hdn_Showresult"));
                            } else {
                                obj.setShowResult(false);
                            }
                        } else {
                            obj.setShowResult(false);
                        }
                        if (json.has("hdn_IsAudit")) {
                            if (!json.get("hdn_IsAudit").equals(null)) {
                                obj.setIsAudit(json.getInt("hdn_IsAudit"));
                            } else {
                                obj.setIsAudit(0);
                            }
                        }
                        if (json.has("hdn_ChangeActivityUsers")) {
                            if (!json.get("hdn_ChangeActivityUsers").equals(null)) {
                                obj.setChangeActivityUsers(json.getInt("hdn_ChangeActivityUsers"));
                            } else {
                                obj.setChangeActivityUsers(0);
                            }
                        } else {
                            obj.setChangeActivityUsers(0);
                        }
                        // The employee ids are set only when the key is present and non-null.
                        // Otherwise the field is left as it is.
                        if (json.has("hdn_EmployeeId")) {
                            if (!json.get("hdn_EmployeeId").equals(null)) {
                                obj.setEmpIds(json.getString("hdn_EmployeeId"));
                            }
                        }

                        if (json.has("hdn_IsLocked")) {
                            if (!json.get("hdn_IsLocked").equals(null)) {
                                obj.setLocked(json.getInt("hdn_IsLocked"));
                            } else {
                                obj.setLocked(0);
                            }
                        } else {
                            obj.setLocked(0);
                        }

                        if (json.has("hdn_IsAllowToChangeResponse")) {
                            if (!json.get("hdn_IsAllowToChangeResponse").equals(null)) {
                                obj.setAllowToChangeResponse(json.getBoolean("hdn_IsAllowToChangeResponse"));
                            } else {
                                obj.setAllowToChangeResponse(false);
                            }
                        } else {
                            obj.setAllowToChangeResponse(false);
                        }

                        if (json.has("hdn_AcceptLabelDescription")) {
                            if (!json.get("hdn_AcceptLabelDescription").equals(null)) {
                                obj.setAcceptLabelDescription(json.getString("hdn_AcceptLabelDescription"));
                            }
                        }

                        if (json.has("hdn_RejectLabelDescription")) {
                            if (!json.get("hdn_RejectLabelDescription").equals(null)) {
                                obj.setRejectLabelDescription(json.getString("hdn_RejectLabelDescription"));
                            }
                        }

                        // A missing or null value for a "NotRequired" flag means not required
                        // (true).
                        if (json.has("BOMNotRequired")) {
                            // These fields are tested through getString, which turns a JSON null
                            // into the text "null". The check therefore treats a JSON null and a
                            // literal "null" string the same way, and both fall back to the
                            // default.
                            if (!json.getString("BOMNotRequired").equals("null")) {
                                obj.setBomNotRequired(json.getBoolean("BOMNotRequired"));
                            } else {
                                obj.setBomNotRequired(true);
                            }
                        } else {
                            obj.setBomNotRequired(true);
                        }

                        if (json.has("LayoutNotRequired")) {
                            if (!json.getString("LayoutNotRequired").equals("null")) {
                                obj.setLayoutNotRequired(json.getBoolean("LayoutNotRequired"));
                            } else {
                                obj.setLayoutNotRequired(true);
                            }
                        } else {
                            obj.setLayoutNotRequired(true);
                        }

                        if (json.has("BOMFileName")) {
                            if (!json.getString("BOMFileName").equals("null")) {
                                obj.setBomFileName(json.getString("BOMFileName").trim());
                            } else {
                                obj.setBomFileName("");
                            }
                        } else {
                            obj.setBomFileName("");
                        }

                        if (json.has("Layout")) {
                            if (!json.getString("Layout").equals("null")) {
                                obj.setLayout(json.getString("Layout").trim());
                            } else {
                                obj.setLayout("");
                            }
                        } else {
                            obj.setLayout("");
                        }

                        if (json.has("OutputLayout")) {
                            if (!json.getString("OutputLayout").equals("null")) {
                                obj.setOutputLayout(json.getString("OutputLayout").trim());
                            } else {
                                obj.setOutputLayout("");
                            }
                        } else {
                            obj.setOutputLayout("");
                        }
                        if (json.has("hdn_IsAllowClone")) {
                            if (!json.get("hdn_IsAllowClone").equals(null)) {
                                obj.setAllowClone(json.getBoolean("hdn_IsAllowClone"));
                            } else {
                                obj.setAllowClone(false);
                            }
                        }
                        // The project id comes from the request argument, not from the response
                        // row.
                        obj.setProjectId(projectId);
                        workflowExecutionDetails.add(obj);
                    }
                    progressDialog.cancel();
                    inspectionUpdateCommunicator.onWorkflowDetailsResult(workflowExecutionDetails);
                } catch (JSONException e) {
                    progressDialog.cancel();
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            // Network and server errors only close the dialog. No callback is made, so the caller
            // gets no result for this page.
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
                HashMap<String, String> headers = new HashMap<>();
                // The stored token is sent as the Authorization header. It is an empty string when
                // none is saved.
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };
        // Volley grows the timeout by timeout × multiplier on each retry, so the attempts wait 80
        // s, 160 s and 320 s, up to about 560 s in total before the error listener runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                1.0f
        ));
        // The connectivity check runs after the dialog was shown, so the dialog is closed here. In
        // that case no request is queued and no callback is made.
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, context.getResources().getString(R.string.noInternetConnection), Toast.LENGTH_LONG).show();
        } else {
            requestQueue.add(jsonObjectRequest);
        }
    }

    /**
     * Builds a scheduleDetails payload from the inspection header plus one row per start date,
     * then posts it to SaveInspections. The outcome is reported through onCreateInspectionResult.
     */
    public void createInspection(List<String> startDateList, List<Integer> phaseIdList, List<Integer> activityIdList, List<Integer> isDeletedList, List<String> employeeCodeList, String progressBarMsg, NewInspectionActivity.InspectionDetail inspectionDetails, final InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUpdateCommunicator) {
        if (!progressBarMsg.isEmpty()) {
            progressDialog.setMessage(progressBarMsg);
            progressDialog.show();
        }
        // The URL is reloaded from preferences only when the field is empty. Otherwise the value
        // left by an earlier call is reused.
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // Only the slash-delimited form is rewritten. The result is stored back in the field, so
        // later calls on this instance reuse the V1 URL.
        serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        ///──────────────────────────────────  Step:1 Post data  ──────────────────────────────────*/
        final String url = serviceUrl + "SaveInspections";

        /*──────────────────────────────────  Step:2 Request parameter creation  ──────────────────────────────────*/
        JSONObject jsonParentActivityExecutionDetails = new JSONObject();
        try {
            // Every header value is sent as a string, including the numeric ids.
            jsonParentActivityExecutionDetails.put("ObjectID", String.valueOf(inspectionDetails.getObjectId()));
            jsonParentActivityExecutionDetails.put("ProjectID", String.valueOf(inspectionDetails.getProjectId()));
            jsonParentActivityExecutionDetails.put("ProductID", String.valueOf(inspectionDetails.getProductId()));
            jsonParentActivityExecutionDetails.put("ChecklistId", String.valueOf(inspectionDetails.getCheckListId()));
            jsonParentActivityExecutionDetails.put("UserId", String.valueOf(inspectionDetails.getUserId()));
            jsonParentActivityExecutionDetails.put("ClientID", String.valueOf(inspectionDetails.getClientId()));
            jsonParentActivityExecutionDetails.put("EntityID", String.valueOf(inspectionDetails.getEntityId()));
            jsonParentActivityExecutionDetails.put("EntityName", String.valueOf(inspectionDetails.getEntityName()));
            jsonParentActivityExecutionDetails.put("VerticalID", String.valueOf(inspectionDetails.getVerticalId()));
            jsonParentActivityExecutionDetails.put("LanguageID", String.valueOf(inspectionDetails.getLanguageId()));
            jsonParentActivityExecutionDetails.put("BPMDefinitionId", String.valueOf(inspectionDetails.getDefId()));

        } catch (JSONException e) {

        }

        JSONObject jsonParams = new JSONObject();
        JSONArray jsonArrayActivityExecutionDetails = new JSONArray();
        try {
            // The five lists are read in parallel by index and sized by startDateList. Each of the
            // other lists must be at least that long. If startDateList is empty,
            // lstActivityExecutionDetails is never added to the payload.
            for (int i = 0; i < startDateList.size(); i++) {

                JSONObject jsonobjectActivityExecutionDetails = new JSONObject();

                jsonobjectActivityExecutionDetails.put("ID_PI_BPMDefinitionActivites", activityIdList.get(i));
                // This key takes its value from phaseIdList at the same index.
                jsonobjectActivityExecutionDetails.put("EmployeeId_CH_tblEmployeeBasics", phaseIdList.get(i));
                // EmployeeId is left out of the row when the code is null or blank.
                if (employeeCodeList.get(i) != null && !employeeCodeList.get(i).trim().isEmpty()) {
                    jsonobjectActivityExecutionDetails.put("EmployeeId", employeeCodeList.get(i));
                }
                jsonobjectActivityExecutionDetails.put("IsDeleted", isDeletedList.get(i));

                // Start dates must be in dd/MM/yyyy form and are parsed in the device's default
                // time zone.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                Date date = null;
                try {
                    date = dateFormat.parse(startDateList.get(i));
                } catch (ParseException e) {
                }

                Calendar cal = Calendar.getInstance();
                cal.setTime(date);

                // Adds the device's UTC offset so that local midnight of the parsed day becomes
                // midnight UTC of that day. For example, at UTC+05:30 the offset is 19,800,000 ms:
                // local midnight is 18:30 UTC on the previous day, and adding the offset moves it
                // to 00:00 UTC.
                Date d = new Date(date.getTime() + TimeZone.getDefault().getOffset(date.getTime()));
                long time = d.getTime();
                // Sent in the "/Date(milliseconds)/" form used by WCF JSON services, the same .svc
                // style as the service URL.
                jsonobjectActivityExecutionDetails.put("StartDate", "/Date(" + time + ")/");
                jsonArrayActivityExecutionDetails.put(jsonobjectActivityExecutionDetails);

                // Puts the same growing array on every pass. Only the final put matters, and it
                // holds all the rows.
                jsonParentActivityExecutionDetails.put("lstActivityExecutionDetails", jsonArrayActivityExecutionDetails);
            }

            jsonParams.put("scheduleDetails", jsonParentActivityExecutionDetails);
        } catch (JSONException e) {
            progressDialog.cancel();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, jsonParams,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i("InsResult", response.toString());
                        try {
                            // The callback always gets a single result. On success it is the new
                            // id as a string. It is null when the key is missing, when the value
                            // is not a number, or when the request fails.
                            if (response.has("SaveInspectionsResult")) {
                                long uniqueId = response.getLong("SaveInspectionsResult");
                                inspectionUpdateCommunicator.onCreateInspectionResult(String.valueOf(uniqueId));
                            } else {
                                inspectionUpdateCommunicator.onCreateInspectionResult(null);
                            }
                            if (progressDialog != null) {
                                progressDialog.cancel();
                            }
                        } catch (Exception e) {
                            if (progressDialog != null) {
                                progressDialog.cancel();
                            }
                            inspectionUpdateCommunicator.onCreateInspectionResult(null);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                inspectionUpdateCommunicator.onCreateInspectionResult(null);
                Toast.makeText(context, volleyError.toString(), Toast.LENGTH_LONG).show();

            }
        }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<>();
                params.put("Authorization", preferences.getString("Token", ""));
                return params;
            }
        };

        // This is the same policy as the details request, applied here to a POST. If a save times
        // out on the client side, Volley sends it again up to twice.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                1.0f
        ));
        // When offline, the dialog is closed and the user is told, but onCreateInspectionResult is
        // not called.
        if (!BaseFunction.checkNetworkConnection(context)) {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            Toast.makeText(context, context.getResources().getString(R.string.noInternetConnection), Toast.LENGTH_LONG).show();
        } else {

            requestQueue.add(jsonObjReq);
        }

    }
}
