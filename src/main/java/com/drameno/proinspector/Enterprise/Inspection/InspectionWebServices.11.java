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
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Issues the app's Volley requests for inspections, using one shared queue and progress dialog,
 * and reports results through the communicator passed in.
 */
public class InspectionWebServices {

    public InspectionWebServiceCommunicator inspectionCommunicator;
    public BOMCommunicator bomCommunicator;
    public UpdateHoldCloneInspection updateHoldCloneInspection;
    public final Context context;
    public final InspectionSQLAdapter inspectionSqlAdapter;
    public ProgressDialog progressDialog;
    public ProgressDialog progressDialog2;
    public final SharedPreferences sharedPreferences;
    public RequestQueue queue;
    /**
     * Filled from the stored service URL when empty, and rewritten to the V1 service by
     * getInspectionActivityList.
     */
    public String URL;
    public final ArrayList AnswerList = new ArrayList<>();

    /**
     * Loads one page of inspection activities from the server. Rows already stored offline are
     * dropped, and the rest go to the communicator with the server's total count. On a JSON,
     * network or connectivity failure the communicator is not called.
     */
    @SuppressLint("LongLogTag")
    public void getInspectionActivityList(long OwnerEntity, long assetNo,
                                          long OwnerID, long objectId,
                                          long projectID, int filterType,
                                          long statusId, long checklistId,
                                          long planningWs, int currentIndex,
                                          int pageSize, long taskId,
                                          Filter filterForInspection, String progressIndicatorMsg,
                                          final InspectionWebServiceCommunicator inspectionCommunicator) {
        // progressDialog must be set before this call. It is shown first and closed on every path
        // below.
        progressDialog.setMessage(progressIndicatorMsg);
        progressDialog.show();
        // The listeners below capture the final parameter, not this field, because the parameter
        // shadows it. A later call that replaces the field does not redirect the callback of a
        // request already queued.
        this.inspectionCommunicator = inspectionCommunicator;
        String serviceName = "GetAllInspectionActivityList";
        // Filled only inside onResponse. The same list goes to the communicator on both the
        // success and the "Message" paths.
        final ArrayList<Inspection> inspections = new ArrayList<Inspection>();
        final String inspectionUrl;
        // URL must be non-null before this call, since isEmpty() is called on it directly. Only an
        // empty value triggers the lookup of the stored service URL.
        if (URL.isEmpty())
            URL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // This rewrites the shared URL field itself, not a copy. The replacement is idempotent
        // because "ProInspectorJsonV1.svc" does not contain "ProInspectorJson.svc", so repeated
        // calls never produce "V1V1".
        URL = URL.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        inspectionUrl = URL + serviceName;
        // A negative planningWs is sent as 0. For example, -1 becomes 0 and 5 stays 5.
        JSONObject params = getInspectionFilterParameter(filterForInspection, projectID, planningWs > -1 ? planningWs : 0, statusId, currentIndex, pageSize, taskId
                , "", true, 0, 0);
        Log.i("GetAllInspectionActivityList API->", inspectionUrl);
        Log.i("Parameters->", String.valueOf(params));
        JsonObjectRequest inspectionReq = new JsonObjectRequest(Request.Method.POST, inspectionUrl, params, new Response.Listener<JSONObject>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.i("GetAllInspectionActivityList", String.valueOf(response));
                    // A "Message" key means the server reported an error instead of a result. The
                    // caller still gets the empty list and a count of 0.
                    if (!response.has("Message")) {
                        List<Inspection> offlineInspections = inspectionSqlAdapter.getLocalInspectionsList();
                        JSONObject object = new JSONObject(response.toString());
                        // The result field is a string holding a JSON array, so it is parsed a
                        // second time below.
                        String inspectionListString = object.getString("GetAllInspectionActivityListResult");
                        // recordCount is the server's total and is passed on unchanged. Rows
                        // skipped as already stored locally do not reduce it. For example, with 10
                        // rows returned and 3 matched offline, the callback gets 7 inspections but
                        // the server's recordCount.
                        int recordCount = object.getInt("recordCount");
                        Log.i("Record Count", String.valueOf(recordCount));
                        JSONArray inspectionListArray = new JSONArray(inspectionListString);
                        // An empty array yields an empty list, and the server's recordCount is
                        // still reported.
                        for (int i = 0; i < inspectionListArray.length(); i++) {
                            JSONObject inspectionObject = inspectionListArray.getJSONObject(i);
                            // Activities already stored locally are skipped
                            boolean isData = false;
                            // A row is skipped when a local inspection has the same projectId and
                            // activityId. Matching needs both values; one alone is not enough.
                            // Each row is compared against every local inspection.
                            for (Inspection inspectionLocal : offlineInspections) {
                                // getLong throws if a row lacks hdn_ProjectID or hdn_ActivityID.
                                // That failure drops the whole page into the JSONException
                                // handler, not just this row.
                                if (inspectionLocal.getProjectId() == inspectionObject.getLong("hdn_ProjectID")
                                        && inspectionLocal.getActivityId() == inspectionObject.getLong("hdn_ActivityID")) {
                                    isData = true;
                                    break;
                                }
                            }
                            if (!isData) {
                                Inspection inspection = new Inspection();
                                if (inspectionObject.has("hdn_BPMDefId"))
                                    if (!inspectionObject.get("hdn_BPMDefId").equals(null)) {
                                        inspection.setBpmDefId(inspectionObject.getLong("hdn_BPMDefId"));
                                    } else
                                        inspection.setBpmDefId(0);
                                else
                                    inspection.setBpmDefId(0);
                                if (inspectionObject.has("hdn_ProjectID"))
                                    if (!inspectionObject.get("hdn_ProjectID").equals(null)) {
                                        inspection.setProjectId(inspectionObject.getLong("hdn_ProjectID"));
                                    } else
                                        inspection.setProjectId(0);
                                else
                                    inspection.setProjectId(0);
                                if (inspectionObject.has("hdn_ActivityProgress"))
                                    if (!inspectionObject.get("hdn_ActivityProgress").equals(null) && !inspectionObject.get("hdn_ActivityProgress").equals("null")) {
                                        inspection.setActivityProgress(inspectionObject.getString("hdn_ActivityProgress"));
                                    } else
                                        inspection.setActivityProgress("");
                                else
                                    inspection.setActivityProgress("");

                                if (inspectionObject.has("hdn_ProductCodeParentWBSName"))
                                    if (!inspectionObject.get("hdn_ProductCodeParentWBSName").equals(null) && !inspectionObject.get("hdn_ProductCodeParentWBSName").equals("null")) {
                                        inspection.setParentCodeParentWbs(inspectionObject.getString("hdn_ProductCodeParentWBSName"));
                                    } else
                                        inspection.setParentCodeParentWbs("");
                                else
                                    inspection.setParentCodeParentWbs("");

                                if (inspectionObject.has("hdn_ActivityStatus"))
                                    if (!inspectionObject.get("hdn_ActivityStatus").equals(null) && !inspectionObject.get("hdn_ActivityStatus").equals("null")) {
                                        inspection.setActivityStatus(inspectionObject.getString("hdn_ActivityStatus"));
                                    } else
                                        inspection.setActivityStatus("");
                                else
                                    inspection.setActivityStatus("");
                                if (inspectionObject.has("hdn_ActivityType"))
                                    if (!inspectionObject.get("hdn_ActivityType").equals(null) && !inspectionObject.get("hdn_ActivityType").equals("null")) {
                                        inspection.setActivityType(inspectionObject.getString("hdn_ActivityType"));
                                    } else
                                        inspection.setActivityType("");
                                else
                                    inspection.setActivityType("");
                                // This block runs after the hdn_ActivityStatus block. When this
                                // key is present, its trimmed value is the activity status that is
                                // kept.
                                if (inspectionObject.has("hdn_ActivityStatusCode"))
                                    if (!inspectionObject.get("hdn_ActivityStatusCode").equals(null) && !inspectionObject.get("hdn_ActivityStatusCode").equals("null")) {
                                        inspection.setActivityStatus(inspectionObject.getString("hdn_ActivityStatusCode").trim());
                                    } else
                                        inspection.setActivityStatus("");
                                else
                                    inspection.setActivityStatus("");
                                if (inspectionObject.has("hdn_IsAllowClone"))
                                    if (!inspectionObject.get("hdn_IsAllowClone").equals(null) && !inspectionObject.get("hdn_IsAllowClone").equals("null")) {
                                        inspection.setSubInsp(inspectionObject.getBoolean("hdn_IsAllowClone"));
                                    } else
                                        inspection.setSubInsp(false);
                                else
                                    inspection.setSubInsp(false);
                                if (inspectionObject.has("hdn_IsShowAlternateText"))
                                    if (!inspectionObject.get("hdn_IsShowAlternateText").equals(null) && !inspectionObject.get("hdn_IsShowAlternateText").equals("null")) {
                                        inspection.setShowAlternateText(inspectionObject.getBoolean("hdn_IsShowAlternateText"));
                                    } else
                                        inspection.setShowAlternateText(false);
                                else
                                    inspection.setShowAlternateText(false);



                                // Code and id fields kept as strings default to "0", not "".
                                if (inspectionObject.has("hdn_InspectionCode"))
                                    if (!inspectionObject.get("hdn_InspectionCode").equals(null) && !inspectionObject.get("hdn_InspectionCode").equals("null")) {
                                        inspection.setInspectionCode(inspectionObject.getString("hdn_InspectionCode"));
                                    } else
                                        inspection.setInspectionCode("0");
                                else
                                    inspection.setInspectionCode("0");
                                if (inspectionObject.has("hdn_ProjectID"))
                                    if (!inspectionObject.get("hdn_ProjectID").equals(null) && !inspectionObject.get("hdn_ProjectID").equals("null")) {
                                        inspection.setProjectId(inspectionObject.getInt("hdn_ProjectID"));
                                    } else
                                        inspection.setProjectId(0);
                                else
                                    inspection.setProjectId(0);

                                // The schedule id is stored as the inspection id, kept as a string
                                // with "0" as the default.
                                if (inspectionObject.has("hdn_ScheduleID"))
                                    if (!inspectionObject.get("hdn_ScheduleID").equals(null) && !inspectionObject.get("hdn_ScheduleID").equals("null")) {
                                        inspection.setInspectionID(inspectionObject.getString("hdn_ScheduleID"));
                                    } else
                                        inspection.setInspectionID("0");
                                else
                                    inspection.setInspectionID("0");

                                if (inspectionObject.has("hdn_BPMExecutionID"))
                                    if (!inspectionObject.get("hdn_BPMExecutionID").equals(null) && !inspectionObject.get("hdn_BPMExecutionID").equals("null")) {
                                        inspection.setBpmExeId(inspectionObject.getLong("hdn_BPMExecutionID"));
                                    } else
                                        inspection.setBpmExeId(0);
                                else
                                    inspection.setBpmExeId(0);
                                // An empty string is treated like null here, so ExecutionID is
                                // never stored as "".
                                if (inspectionObject.has("hdn_ExecutionID"))
                                    if (!inspectionObject.get("hdn_ExecutionID").equals(null) && !inspectionObject.get("hdn_ExecutionID").equals("null")
                                            && !inspectionObject.get("hdn_ExecutionID").equals("")) {
                                        inspection.setExecutionID(inspectionObject.getString("hdn_ExecutionID"));
                                    } else
                                        inspection.setExecutionID("0");
                                else
                                    inspection.setExecutionID("0");
                                // An empty string is treated like null here, so ChecklistID falls
                                // back to "0" as well.
                                if (inspectionObject.has("hdn_ChecklistID"))
                                    if (!inspectionObject.get("hdn_ChecklistID").equals(null) && !inspectionObject.get("hdn_ChecklistID").equals("null")
                                            && !inspectionObject.get("hdn_ChecklistID").equals("")) {
                                        inspection.setChecklistID(inspectionObject.getString("hdn_ChecklistID"));
                                    } else
                                        inspection.setChecklistID("0");
                                else
                                    inspection.setChecklistID("0");
                                if (inspectionObject.has("hdn_ObjectID"))
                                    if (!inspectionObject.get("hdn_ObjectID").equals(null) && !inspectionObject.get("hdn_ObjectID").equals("null")) {
                                        inspection.setObjectID(inspectionObject.getString("hdn_ObjectID"));
                                    } else
                                        inspection.setObjectID("0");
                                else
                                    inspection.setObjectID("0");
                                if (inspectionObject.has("hdn_ProductID"))
                                    if (!inspectionObject.get("hdn_ProductID").equals(null) && !inspectionObject.get("hdn_ProductID").equals("null")) {
                                        inspection.setProductID(inspectionObject.getInt("hdn_ProductID"));
                                    } else
                                        inspection.setProductID(0);
                                else
                                    inspection.setProductID(0);
                                if (inspectionObject.has("hdn_Score"))
                                    if (!inspectionObject.get("hdn_Score").equals(null) && !inspectionObject.get("hdn_Score").equals("null")) {
                                        inspection.setInspectionScore(inspectionObject.getString("hdn_Score"));
                                    } else
                                        inspection.setInspectionScore("0");
                                else
                                    inspection.setInspectionScore("0");
                                if (inspectionObject.has("hdn_InitiatorDetails"))
                                    if (!inspectionObject.get("hdn_InitiatorDetails").equals(null) && !inspectionObject.get("hdn_InitiatorDetails").equals("null")) {
                                        inspection.setInitiatorDetails(inspectionObject.getString("hdn_InitiatorDetails"));
                                    } else
                                        inspection.setInitiatorDetails("");
                                else
                                    inspection.setInitiatorDetails("");
                                if (inspectionObject.has("hdn_InitiatorDetails"))
                                    if (!inspectionObject.get("hdn_InitiatorDetails").equals(null) && !inspectionObject.get("hdn_InitiatorDetails").equals("null")) {
                                        inspection.setInitiatorDetails(inspectionObject.getString("hdn_InitiatorDetails"));
                                    } else
                                        inspection.setInitiatorDetails("");
                                else
                                    inspection.setInitiatorDetails("");
                                if (inspectionObject.has("hdn_IsAudit"))
                                    if (!inspectionObject.get("hdn_IsAudit").equals(null)) {
                                        inspection.setIsAudit(inspectionObject.getInt("hdn_IsAudit"));
                                    } else
                                        inspection.setIsAudit(0);
                                else
                                    inspection.setIsAudit(0);
                                // The key is matched with the server's spelling; changing it would
                                // stop the match. Both "" and "null" map to "". A missing key
                                // leaves the latitude unset.
                                if (inspectionObject.has("hdn_Lattitude")) {
                                    if(inspectionObject.get("hdn_Lattitude")!=null) {
                                        if (!inspectionObject.getString("hdn_Lattitude").equals("") && !inspectionObject.getString("hdn_Lattitude").equals("null")) {
                                            inspection.setLatitude(inspectionObject.getString("hdn_Lattitude"));
                                        } else {
                                            inspection.setLatitude("");
                                        }
                                    }else
                                        inspection.setLatitude("");


                                }  if (inspectionObject.has("hdn_Longitude")) {
                                    // Both "" and "null" map to "". A missing key leaves the
                                    // longitude unset.
                                    if(inspectionObject.get("hdn_Longitude")!=null) {
                                        if (!inspectionObject.getString("hdn_Longitude").equals("") && !inspectionObject.getString("hdn_Longitude").equals("null")) {
                                            inspection.setLongitude(inspectionObject.getString("hdn_Longitude"));
                                        } else {
                                            inspection.setLongitude("");
                                        }
                                    }else
                                        inspection.setLongitude("");
                                }
                                // Address gets no default. A missing key or JSON null leaves the
                                // Inspection's own value.
                                if (inspectionObject.has("hdn_Address"))
                                    if (!inspectionObject.get("hdn_Address").equals(null)) {
                                        inspection.setAddress(inspectionObject.getString("hdn_Address"));
                                    }
                                if (inspectionObject.has("hdn_AllowCancelInspection"))
                                    if (!inspectionObject.get("hdn_AllowCancelInspection").equals(null)) {
                                        inspection.setAllowCancelInspection(inspectionObject.getInt("hdn_AllowCancelInspection"));
                                    }
                                if (inspectionObject.has("LTE_INSP_Label1"))
                                    if (!inspectionObject.get("LTE_INSP_Label1").equals(null) && !inspectionObject.get("LTE_INSP_Label1").equals("null")) {
                                        inspection.setInspLabel1(inspectionObject.getString("LTE_INSP_Label1"));
                                    } else
                                        inspection.setInspLabel1("");
                                else
                                    inspection.setInspLabel1("");
                                if (inspectionObject.has("LTE_INSP_Label2"))
                                    if (!inspectionObject.get("LTE_INSP_Label2").equals(null) && !inspectionObject.get("LTE_INSP_Label2").equals("null")) {
                                        inspection.setInspLabel2(inspectionObject.getString("LTE_INSP_Label2"));
                                    } else
                                        inspection.setInspLabel2("");
                                else
                                    inspection.setInspLabel2("");

                                if (inspectionObject.has("LTE_INSP_Label3"))
                                    if (!inspectionObject.get("LTE_INSP_Label3").equals(null) && !inspectionObject.get("LTE_INSP_Label3").equals("null")) {
                                        inspection.setInspLabel3(inspectionObject.getString("LTE_INSP_Label3"));
                                    } else
                                        inspection.setInspLabel3("");
                                else
                                    inspection.setInspLabel3("");
                                if (inspectionObject.has("LTE_INSP_Label4"))
                                    if (!inspectionObject.get("LTE_INSP_Label4").equals(null) && !inspectionObject.get("LTE_INSP_Label4").equals("null")) {
                                        inspection.setInspLabel4(inspectionObject.getString("LTE_INSP_Label4"));
                                    } else
                                        inspection.setInspLabel4("");
                                else
                                    inspection.setInspLabel4("");
                                if (inspectionObject.has("LTE_INSP_Label5"))
                                    if (!inspectionObject.get("LTE_INSP_Label5").equals(null) && !inspectionObject.get("LTE_INSP_Label5").equals("null")) {
                                        inspection.setInspLabel5(inspectionObject.getString("LTE_INSP_Label5"));
                                    } else
                                        inspection.setInspLabel5("");
                                else
                                    inspection.setInspLabel5("");
                                if (inspectionObject.has("LTE_INSP_Label6"))
                                    if (!inspectionObject.get("LTE_INSP_Label6").equals(null) && !inspectionObject.get("LTE_INSP_Label6").equals("null")) {
                                        inspection.setInspLabel6(inspectionObject.getString("LTE_INSP_Label6"));
                                    } else
                                        inspection.setInspLabel6("");
                                else
                                    inspection.setInspLabel6("");
                                if (inspectionObject.has("LTE_INSP_Label7"))
                                    if (!inspectionObject.get("LTE_INSP_Label7").equals(null) && !inspectionObject.get("LTE_INSP_Label7").equals("null")) {
                                        inspection.setInspLabel7(inspectionObject.getString("LTE_INSP_Label7"));
                                    } else
                                        inspection.setInspLabel7("");
                                else
                                    inspection.setInspLabel7("");
                                if (inspectionObject.has("LTE_INSP_Label8"))
                                    if (!inspectionObject.get("LTE_INSP_Label8").equals(null) && !inspectionObject.get("LTE_INSP_Label8").equals("null")) {
                                        inspection.setInspLabel8(inspectionObject.getString("LTE_INSP_Label8"));
                                    } else
                                        inspection.setInspLabel8("");
                                else
                                    inspection.setInspLabel8("");

                                if (inspectionObject.has("hdn_ParentWBSName"))
                                    if (!inspectionObject.get("hdn_ParentWBSName").equals(null) && !inspectionObject.get("hdn_ParentWBSName").equals("null")) {
                                        inspection.setParentWBSName(inspectionObject.getString("hdn_ParentWBSName").trim());
                                    } else
                                        inspection.setParentWBSName("");
                                else
                                    inspection.setParentWBSName("");
                                if (inspectionObject.has("hdn_WBSName"))
                                    if (!inspectionObject.get("hdn_WBSName").equals(null) && !inspectionObject.get("hdn_WBSName").equals("null")) {
                                        inspection.setWbsSelectedString(inspectionObject.getString("hdn_WBSName"));
                                    } else
                                        inspection.setWbsSelectedString("");
                                else
                                    inspection.setWbsSelectedString("");
                                if (inspectionObject.has("hdn_IsEnable"))
                                    if (!inspectionObject.get("hdn_IsEnable").equals(null) && !inspectionObject.get("hdn_IsEnable").equals("null")) {
                                        inspection.setIsEnable(inspectionObject.getInt("hdn_IsEnable"));
                                    } else
                                        inspection.setIsEnable(0);
                                else
                                    inspection.setIsEnable(0);
                                if (inspectionObject.has("hdn_ActivityID"))
                                    if (!inspectionObject.get("hdn_ActivityID").equals(null) && !inspectionObject.get("hdn_ActivityID").equals("null")) {
                                        inspection.setActivityId(inspectionObject.getLong("hdn_ActivityID"));
                                    } else
                                        inspection.setActivityId(0);
                                else
                                    inspection.setActivityId(0);
                                // The status id is trimmed. JSON null gives "", and the text
                                // "null" is stored as-is.
                                if (inspectionObject.has("hdn_StatusID"))
                                    if (!inspectionObject.get("hdn_StatusID").equals(null)) {
                                        inspection.setStatusId(inspectionObject.getString("hdn_StatusID").trim());
                                    }
                                    else
                                        inspection.setStatusId("");
                                else
                                    inspection.setStatusId("");
                                if (inspectionObject.has("hdn_CreatedUserId"))
                                    if (!inspectionObject.get("hdn_CreatedUserId").equals(null)) {
                                        inspection.setCreateUserId(inspectionObject.getLong("hdn_CreatedUserId"));
                                    } else
                                        inspection.setCreateUserId(0);
                                else
                                    inspection.setCreateUserId(0);
                                // The value is tested as a string first because getLong throws on
                                // an empty string. Both "" and "null" map to 0.
                                if (inspectionObject.has("hdn_Technicoid"))
                                    if (!inspectionObject.getString("hdn_Technicoid").equals("null") && !inspectionObject.getString("hdn_Technicoid").isEmpty()) {
                                        inspection.setTechnicianId(inspectionObject.getLong("hdn_Technicoid"));
                                    } else
                                        inspection.setTechnicianId(0);
                                else
                                    inspection.setTechnicianId(0);
                                // The parent WBS gets no default when the key is missing or JSON
                                // null.
                                if (inspectionObject.has("hdn_ParentWBS"))
                                    if (!inspectionObject.get("hdn_ParentWBS").equals(null))
                                        inspection.setWbsSelectedParentString(inspectionObject.getString("hdn_ParentWBS"));
                                if (inspectionObject.has("hdn_ParentWBSName"))
                                    if (!inspectionObject.get("hdn_ParentWBSName").equals(null) && !inspectionObject.get("hdn_ParentWBSName").equals("null")) {
                                        inspection.setParentWBSName(inspectionObject.getString("hdn_ParentWBSName").trim());
                                    } else
                                        inspection.setParentWBSName("");
                                else
                                    inspection.setParentWBSName("");
                                if (inspectionObject.has("hdn_WBSName"))
                                    if (!inspectionObject.get("hdn_WBSName").equals(null))
                                        inspection.setWbsSelectedString(inspectionObject.getString("hdn_WBSName"));
                                if (inspectionObject.has("hdn_IsDefaultWBSSelection"))
                                    if (!inspectionObject.get("hdn_IsDefaultWBSSelection").equals(null))
                                        inspection.setIsDefaultWBSSelection(inspectionObject.getInt("hdn_IsDefaultWBSSelection"));
                                inspection.setIsDefaultWBSSelection(1);
                                // A missing key leaves the start date unset, and JSON null stores
                                // "".
                                if (inspectionObject.has("hdn_ActualStartDate")) {

                                    if (inspectionObject.getString("hdn_ActualStartDate").equals("null"))
                                        inspection.setInspectionStartDate("");
                                    else
                                        inspection.setInspectionStartDate(inspectionObject.getString("hdn_ActualStartDate"));
                                }

                                // The server flag is stored as-is, with no inversion. JSON null
                                // gives true, and a missing key leaves the Inspection's own
                                // default.
                                if (inspectionObject.has("hdn_SignNotRequired"))
                                    if (!inspectionObject.get("hdn_SignNotRequired").equals(null))
                                        inspection.setSignMandatory(inspectionObject.getBoolean("hdn_SignNotRequired"));
                                    else
                                        inspection.setSignMandatory(true);


                                if (inspectionObject.has("hdn_IsCommentsMandatory"))
                                    if (!inspectionObject.get("hdn_IsCommentsMandatory").equals(null))
                                        inspection.setCommentMandatory(inspectionObject.getBoolean("hdn_IsCommentsMandatory"));
                                    else
                                        inspection.setCommentMandatory(false);


                                // The server flag is stored as-is in taskRequired. JSON null or
                                // the text "null" gives false, and a missing key sets nothing.
                                if (inspectionObject.has("hdn_TaskNotRequired"))
                                    if (inspectionObject.get("hdn_TaskNotRequired").equals(null) || inspectionObject.get("hdn_TaskNotRequired").equals("null")) {
                                        inspection.setTaskRequired(false);
                                    } else
                                        inspection.setTaskRequired(inspectionObject.getBoolean("hdn_TaskNotRequired"));


                                if (inspectionObject.has("hdn_ActivityType"))
                                    if (inspectionObject.get("hdn_ActivityType").equals(null) || inspectionObject.get("hdn_ActivityType").equals("null"))
                                        inspection.setActivityType("");
                                    else
                                        inspection.setActivityType(inspectionObject.getString("hdn_ActivityType"));

                                if (inspectionObject.has("hdn_ShowResult"))
                                    inspection.setShowResult(inspectionObject.getBoolean("hdn_ShowResult"));
                                else
                                    inspection.setShowResult(false);

                                // hdn_IsEnableInspNC may arrive as an Integer or a Boolean
                                if (inspectionObject.has("hdn_IsEnableInspNC")) {
                                    if (inspectionObject.get("hdn_IsEnableInspNC") != null) {
                                        // The value type is checked by simple class name. An
                                        // Integer counts as true only when it equals 1, and a
                                        // Boolean is used as-is. Any other value type leaves
                                        // siteWalk unchanged.
                                        if (inspectionObject.get("hdn_IsEnableInspNC").getClass().getSimpleName().equalsIgnoreCase("Integer")) {
                                            inspection.setSiteWalk(inspectionObject.getInt("hdn_IsEnableInspNC") == 1);
                                        }else if (inspectionObject.get("hdn_IsEnableInspNC").getClass().getSimpleName().equalsIgnoreCase("Boolean")){
                                            inspection.setSiteWalk(inspectionObject.getBoolean("hdn_IsEnableInspNC"));
                                        }
                                    } else
                                        inspection.setSiteWalk(false);
                                } else
                                    inspection.setSiteWalk(false);

                                // This block runs after the hdn_IsShowAlternateText block, so this
                                // key decides the stored alternate-text flag.
                                if (inspectionObject.has("hdn_ShowQuestionAlternateText"))
                                    if (!inspectionObject.getString("hdn_ShowQuestionAlternateText").equals("null")) {
                                        inspection.setShowAlternateText(inspectionObject.getBoolean("hdn_ShowQuestionAlternateText"));
                                    } else
                                        inspection.setShowAlternateText(false);

                                else
                                    inspection.setShowAlternateText(false);


                                if (inspectionObject.has("hdn_IsEnableInspNC")) {
                                    if (inspectionObject.get("hdn_IsEnableInspNC") != null){
                                        if (inspectionObject.get("hdn_IsEnableInspNC").getClass().getSimpleName().equalsIgnoreCase("Integer")) {
                                            inspection.setSiteWalk(inspectionObject.getInt("hdn_IsEnableInspNC") == 1);
                                        }else if (inspectionObject.get("hdn_IsEnableInspNC").getClass().getSimpleName().equalsIgnoreCase("Boolean")){
                                            inspection.setSiteWalk(inspectionObject.getBoolean("hdn_IsEnableInspNC"));
                                        }
                                    }else
                                        inspection.setSiteWalk(false);
                                } else
                                    inspection.setSiteWalk(false);


                                // Only the integer 1 counts as approval. Any other number gives
                                // false.
                                if (inspectionObject.has("hdn_IsApproval"))
                                    if (inspectionObject.getString("hdn_IsApproval").equals("null"))
                                        inspection.setApproval(false);
                                    else
                                        inspection.setApproval(inspectionObject.getInt("hdn_IsApproval") == 1);



                                // A missing key leaves the checklist name unset, and JSON null
                                // stores "".
                                if (inspectionObject.has("hdn_CheckListName")) {
                                    if (inspectionObject.getString("hdn_CheckListName").equals("null"))
                                        inspection.setChecklistName("");
                                    else
                                        inspection.setChecklistName(inspectionObject.getString("hdn_CheckListName"));
                                }
                                // hdn_Address also feeds address above. Here it fills
                                // objectAddress, with JSON null stored as "".
                                if (inspectionObject.has("hdn_Address"))
                                    if (inspectionObject.getString("hdn_Address").equals("null"))
                                        inspection.setObjectAddress("");
                                    else
                                        inspection.setObjectAddress(inspectionObject.getString("hdn_Address"));

                                if (inspectionObject.has("hdn_AssetNumber"))
                                    if (inspectionObject.getString("hdn_AssetNumber").equals("null"))
                                        inspection.setAssertNumber("");
                                    else
                                        inspection.setAssertNumber(inspectionObject.getString("hdn_AssetNumber"));
                                if (inspectionObject.has("hdn_EntityName"))
                                    if (inspectionObject.getString("hdn_EntityName").equals("null"))
                                        inspection.setEntityName("");
                                    else
                                        inspection.setEntityName(inspectionObject.getString("hdn_EntityName"));

                                // A missing or "null" entity id defaults to "-1", not "0" like the
                                // other ids.
                                if (inspectionObject.has("hdn_EntityId"))
                                    if (!inspectionObject.getString("hdn_EntityId").equals("null"))
                                        inspection.setEntityId(inspectionObject.getString("hdn_EntityId"));
                                    else
                                        inspection.setEntityId("-1");
                                else
                                    inspection.setEntityId("-1");
                                if (inspectionObject.has("hdn_ShowInspectionDetails"))
                                    if (!inspectionObject.get("hdn_ShowInspectionDetails").equals(null))
                                        inspection.setShowInspectionDetails(inspectionObject.getInt("hdn_ShowInspectionDetails"));
                                    else
                                        inspection.setShowInspectionDetails(0);

                                if(inspectionObject.has("hdn_ShowTimeSummary")){
                                    if (inspectionObject.getString("hdn_ShowTimeSummary").equals("null"))
                                        inspection.setIsShowTimeSummary(false);
                                    else
                                        inspection.setIsShowTimeSummary(inspectionObject.getBoolean("hdn_ShowTimeSummary"));
                                }

                                if(inspectionObject.has("hdn_ShowInspectionSummary")){
                                    if (inspectionObject.getString("hdn_ShowInspectionSummary").equals("null"))
                                        inspection.setIsShowInspectionSummary(false);
                                    else
                                        inspection.setIsShowInspectionSummary(inspectionObject.getBoolean("hdn_ShowInspectionSummary"));
                                }

                                if(inspectionObject.has("hdn_ShowRecomendation")){
                                    if (inspectionObject.getString("hdn_ShowRecomendation").equals("null"))
                                        inspection.setIsShowRecomendation(false);
                                    else
                                        inspection.setIsShowRecomendation(inspectionObject.getBoolean("hdn_ShowRecomendation"));
                                }
                                // JSON null stores a null colour, not an empty string. A missing
                                // key leaves the Inspection's default.
                                if(inspectionObject.has("hdn_Color")){
                                    if (inspectionObject.getString("hdn_Color").equals("null"))
                                        inspection.setStatusColor(null);
                                    else
                                        inspection.setStatusColor(inspectionObject.getString("hdn_Color"));
                                }
                                // Only the integer 1 allows sharing. A missing key leaves the
                                // Inspection's default.
                                if(inspectionObject.has("hdn_AllowShareReport")){
                                    if (inspectionObject.getString("hdn_AllowShareReport").equals("null"))
                                        inspection.setIsAllowShareReport(false);
                                    else
                                        inspection.setIsAllowShareReport(inspectionObject.getInt("hdn_AllowShareReport")==1);
                                }
                                // Only the integer 1 marks a clone inspection. A missing key or
                                // "null" gives false.
                                if (inspectionObject.has("hdn_IsCloneInspection"))
                                    if (!inspectionObject.getString("hdn_IsCloneInspection").equals("null"))
                                        inspection.setCloneInspection(inspectionObject.getInt("hdn_IsCloneInspection") == 1);
                                    else
                                        inspection.setCloneInspection(false);
                                else
                                    inspection.setCloneInspection(false);

                                // Only the integer 1 marks a re-inspection. A missing key or
                                // "null" gives false.
                                if (inspectionObject.has("hdn_IsReInspection"))
                                    if (!inspectionObject.getString("hdn_IsReInspection").equals("null"))
                                        inspection.setReInspection(inspectionObject.getInt("hdn_IsReInspection") == 1);
                                    else
                                        inspection.setReInspection(false);
                                else
                                    inspection.setReInspection(false);
                                if (inspectionObject.has("hdn_CopyInspectionData"))
                                    if (!inspectionObject.getString("hdn_CopyInspectionData").equals("null"))
                                        inspection.setCopyInspectionData(inspectionObject.getBoolean("hdn_CopyInspectionData"));
                                    else
                                        inspection.setCopyInspectionData(false);
                                else
                                    inspection.setCopyInspectionData(false);

                                // A missing key and a "null" value both give an empty schedule
                                // type.
                                if (inspectionObject.has("hdn_ScheduleType")) {
                                    if (inspectionObject.getString("hdn_ScheduleType").equals("null"))
                                        inspection.setScheduleType("");
                                    else
                                        inspection.setScheduleType(inspectionObject.getString("hdn_ScheduleType"));
                                } else
                                    inspection.setScheduleType("");
                                // Only the integer 1 shows activity comments. A missing key or
                                // "null" gives false.
                                if (inspectionObject.has("hdn_ShowActivityComments"))
                                    if (!inspectionObject.getString("hdn_ShowActivityComments").equals("null"))
                                        inspection.setShowActivityComments(inspectionObject.getInt("hdn_ShowActivityComments") == 1);
                                    else
                                        inspection.setShowActivityComments(false);
                                else   inspection.setShowActivityComments(false);
                                // Rows built from this response are marked as not offline. Local
                                // rows were excluded earlier.
                                inspection.setOffline(false);
                                inspections.add(inspection);
                                // The log index i is the position in the server array. Once local
                                // matches are skipped, it no longer matches the position in
                                // inspections.
                                Log.i("Inspection " + i, inspection.toString());

                            }

                        }
                        // The dialog is closed before the callback so the caller's UI is not
                        // covered by it.
                        if (progressDialog != null)
                            if (progressDialog.isShowing())
                                progressDialog.cancel();

                        // The second argument is always null from this method.
                        inspectionCommunicator.onInspectionListReturned(inspections, null, recordCount);
                    } else {
                        progressDialog.cancel();
                        Toast.makeText(context, response.getString("Message"), Toast.LENGTH_LONG).show();
                        inspectionCommunicator.onInspectionListReturned(inspections, null, 0);

                    }
                } catch (JSONException e) {
                    // On a parse failure the communicator is not called. Rows already parsed in
                    // this response are dropped.
                    if (progressDialog != null)
                        if (progressDialog.isShowing())
                            progressDialog.cancel();

                    Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error only the dialog and a toast react. The communicator
                // is not called.
                if (progressDialog != null)
                    if (progressDialog.isShowing())
                        progressDialog.cancel();

                InspectionStatusHelper.showVolleyError(error, context, Toast.LENGTH_LONG);
            }
        }) {
            // The body is sent as plain JSON instead of Volley's default content type with a
            // charset.
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                // Read inside getHeaders, so the token saved in preferences at send time is the
                // one used, not the one at enqueue time. It is sent as stored, with no scheme
                // prefix, and is empty when nothing is saved.
                String auth_token = sharedPreferences.getString("Token", "");
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", auth_token);
                return headers;
            }

        };
        // Timeout starts at 80 s with 2 retries and a backoff multiplier of 1.0. Volley adds
        // timeout × multiplier after each failure, so the attempts wait 80 s, 160 s and 320 s, up
        // to 560 s in all before onErrorResponse runs. Because this is a POST, a retry sends the
        // same body again.
        inspectionReq.setRetryPolicy(new DefaultRetryPolicy(80 * 1000, 2, 1.0f));
        // Connectivity is checked only after the request is built. Offline, nothing is queued and
        // the communicator is not called, so the dialog must be closed here.
        if (!BaseFunction.checkNetworkConnection(context)) {
            Toast.makeText(context, context.getString(R.string.noInternetConnTV), Toast.LENGTH_LONG).show();
            progressDialog.cancel();
        } else
            queue.add(inspectionReq);

    }

}
