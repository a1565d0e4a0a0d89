package com.drameno.proinspector.Enterprise.Inspection;
import android.app.Dialog;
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
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls the inspection web service with Volley and turns the JSON result into MyTask lists for a
 * communicator. Before any call, context, preferences, requestQueue and serviceUrl must be set,
 * and progressDialog must be set whenever a progress message is shown.
 */
public class InspectionWebServices {

    public final Context context;
    public final SharedPreferences preferences;
    public RequestQueue requestQueue;
    public ProgressDialog progressDialog;
    public ProgressDialog progressDialog2;
    public String serviceUrl;
    public UpdateHoldCloneInspection updateHoldCloneInspection;
    public GetAllPreviousInspectionsReportCommunicator previousInspectionsReportCommunicator;

    /**
     * Get My Task List
     *
     *
     * @param entityId
     * @param establishmentId
     * @param productId
     * @param checklistId
     * @param pageSize
     * @param pageIndex
     * @param recordCount
     * @param progressMessage
     * @param inspectionCommunicator
     */
    public void getMyBulkList(long entityId,
                              long establishmentId,
                              long productId,
                              int checklistId,
                              int pageSize,
                              int pageIndex,
                              long recordCount,
                              final String progressMessage, Filter filter, boolean isTodayFilter,
                              final InspectionWebServiceCommunicator inspectionCommunicator) {
        // Local copy used by the anonymous request below. getHeaders reads the token from it when
        // Volley sends the request, not when it is queued.
        final SharedPreferences preferences = this.preferences;
        // progressMessage must not be null. An empty message skips the dialog; otherwise
        // progressDialog must already be set.
        if (!progressMessage.isEmpty()) {
            this.progressDialog.setMessage(progressMessage);
            this.progressDialog.show();
        }
        String url = "";
        // serviceUrl must not be null. When it is empty, it is filled once from shared preferences
        // and kept for later calls.
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // The rewrite to the V1 endpoint is stored back into the field, so every later call on
        // this instance also uses V1. Repeating it changes nothing, because
        // "/ProInspectorJsonV1.svc/" does not contain "/ProInspectorJson.svc/".
        serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        url = serviceUrl + "GetInspectionDetailsBulkApproval";
        // Logs the final URL at error level, so it shows up even under strict log filters.
        Log.e("URL check", url);
        JSONObject postParam = new JSONObject();
        JSONObject jsonObject=new JSONObject();
        try {
            Calendar calendar = Calendar.getInstance();
            // Missing preferences fall back to an empty interval and 0 for both bounds. These feed
            // the start and end dates used when the today filter is off.
            String dateFilterInterval = preferences.getString("DateFilterInterval", "");
            int startvalue = preferences.getInt("DateFilterStartvalue", 0);
            int endvalue = preferences.getInt("DateFilterEndvalue", 0);
            String startDate;
            // With the today filter, adding 0 days leaves the calendar unchanged, so start and end
            // are both today. Calendar.MONTH is zero-based, so March is passed as 2.
            if (isTodayFilter){
                calendar.add(Calendar.DAY_OF_YEAR, 0);
            startDate = setDate(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH)), calendar.get(Calendar.DATE));
            }else{
                startDate= BaseFunction.setStartDate(null, dateFilterInterval, startvalue, endvalue);
            }
            String endDate;
            if (isTodayFilter){
                calendar.add(Calendar.DAY_OF_YEAR, 0);
                endDate = setDate(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH)), calendar.get(Calendar.DATE));
            }else{
                endDate= BaseFunction.setEndDate(null, dateFilterInterval, startvalue, endvalue);
            }
            // Dates set on the filter win over the computed range. Each filter field that is null
            // is sent as an empty string, so the server always receives every key.
            if(filter!=null){

                if (filter.getStartDate()!=null ){
                    jsonObject.put("StartDate",filter.getStartDate());
                }else{
                    jsonObject.put("StartDate",startDate);
                }
                if (filter.getEndDate()!=null ){
                    jsonObject.put("EndDate",filter.getEndDate());
                }else{
                    jsonObject.put("EndDate",endDate);
                }
                if (filter.getCommonFilter()!=null){
                    jsonObject.put("commonFilter",filter.getCommonFilter());
                }else{
                    jsonObject.put("commonFilter","");
                }
                if (filter.getObjectsIds()!=null){
                    jsonObject.put("objectIds",filter.getObjectsIds());
                }else{
                    jsonObject.put("objectIds","");
                }
                // Status values are joined into a parenthesised, single-quoted list. For example
                // ["A"] gives "('A')", ["A","B"] gives "('A','B')" and ["A","B","C"] gives
                // "('A','B','C')". A null or empty list is sent as "".
                if (filter.getInspectionStatus()!=null){
                    if(filter.getInspectionStatus().size()>0) {
                        String stringSlist = null;
                        for (int i=0; i<filter.getInspectionStatus().size();i++){
                            if (filter.getInspectionStatus().size()==1){
                                stringSlist ="('"+filter.getInspectionStatus().get(i) +"')";
                            }else{
                               if (i==0){
                                   stringSlist ="('"+filter.getInspectionStatus().get(i) +"','";
                               } else if (i==filter.getInspectionStatus().size()-1){
                                   stringSlist+=filter.getInspectionStatus().get(i) +"')";
                               }else {
                                  stringSlist+= filter.getInspectionStatus().get(i) +"','";
                               }
                            }
                        }
                        jsonObject.put("inspectionStatus", stringSlist);
                    }
                    else
                        jsonObject.put("inspectionStatus", "");
                }else{
                    jsonObject.put("inspectionStatus","");
                }
                // Checklist ids are joined with commas and no quotes or brackets. For example
                // ["4","7","9"] gives "4,7,9" and a single id is sent as it is. A null or empty
                // list is sent as "".
                if (filter.getChecklistsId()!=null){
                    if(filter.getChecklistsId().size()>0) {
                        String stringChecklist = null;
                        for (int i=0; i<filter.getChecklistsId().size();i++){
                            if (filter.getChecklistsId().size()==1){
                                stringChecklist =filter.getChecklistsId().get(i);
                            }else{
                                if (i==0){
                                    stringChecklist =filter.getChecklistsId().get(i)+",";
                                } else if (i==filter.getChecklistsId().size()-1){
                                    stringChecklist+=filter.getChecklistsId().get(i);
                                }else {
                                    stringChecklist+= filter.getChecklistsId().get(i)+",";
                                }
                            }
                        }
                        jsonObject.put("checklistID", stringChecklist);
                    }
                    else
                        jsonObject.put("checklistID", "");
                }else{
                    jsonObject.put("checklistID","");
                }
                // Product ids use the same comma join as checklist ids, for example ["12","15"]
                // gives "12,15". A null or empty list is sent as "".
                if (filter.getProductList()!=null){
                    if(filter.getProductList().size()>0) {
                        String stringProduct = null;
                        for (int i=0; i<filter.getProductList().size();i++){
                            if (filter.getProductList().size()==1){
                                stringProduct =filter.getProductList().get(i) ;
                            }else{
                                if (i==0){
                                    stringProduct =filter.getProductList().get(i)+",";
                                } else if (i==filter.getProductList().size()-1){
                                    stringProduct+=filter.getProductList().get(i);
                                }else {
                                    stringProduct+= filter.getProductList().get(i)+",";
                                }
                            }
                        }
                        jsonObject.put("productID", stringProduct);
                    }
                    else
                        jsonObject.put("productID","");
                }else{
                    jsonObject.put("productID","");
                }
                // The closed-inspection flag comes from the filter as it is. Without a filter, the
                // string "0" is sent.
                jsonObject.put("isShowClosedInspection",filter.getIsShowClosedInspection());
            }else {
                    jsonObject.put("StartDate", startDate);

                    jsonObject.put("EndDate", endDate);
                jsonObject.put("commonFilter","");
                jsonObject.put("isShowClosedInspection","0");
                jsonObject.put("inspectionStatus", "");
                    jsonObject.put("checklistID", "");
                    jsonObject.put("productID", "");

            }
            // The active user id is sent twice, as both "userID" and "inspectorID".
            postParam.put("clientId", MainActivity.ENTERPRISE_ID);
            postParam.put("languageId", MainActivity.LANGUAGE_ID);
            postParam.put("verticalId", MainActivity.VERTICAL_ID);
            postParam.put("userID", MainActivity.ACTIVE_USER_ID);
            postParam.put("inspectorID", MainActivity.ACTIVE_USER_ID);
            postParam.put("entityID", entityId);
            postParam.put("establishmentID", establishmentId);
            postParam.put("productId", productId);
            postParam.put("checklistID", checklistId);
            // The today view always asks for 3 rows per page, whatever pageSize is passed in.
            // pageIndex and recordCount are still taken from the arguments.
            if (isTodayFilter){
                postParam.put("pageSize", 3);
                }else{
                postParam.put("pageSize", pageSize);
            }
            postParam.put("pageIndex", pageIndex);
            postParam.put("recordCount", recordCount);
            // All filter values are nested under "inspectionFilters". Only the ids and paging
            // fields sit at the top level of the body.
            postParam.put("inspectionFilters",jsonObject);


        } catch (JSONException e) {
        }
        // If a JSONException stopped the body early, the request is still sent with the fields
        // added before it. Volley runs these listeners on the main thread, so the dialog and
        // toasts can be used directly.
        Request jsonObjRequest = new JsonObjectRequest(Request.Method.POST, url, postParam, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // Going offline after the request was sent only shows a toast here. The response
                // is still parsed and delivered below.
                if (!BaseFunction.checkNetworkConnection(context)) {
                    String message = "";
                    message = BaseFunction.translateMessages(context, "SC000_msg_noInternet");
                    if (message.equals("")) {
                        Toast.makeText(context, R.string.msg_noInternet, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                }
                if (progressDialog != null)
                    progressDialog.cancel();
                if (response != null) {
                    try {
                        // A response that has an "ErrorCode" key counts as a server error, and its
                        // "Message" is shown in a toast. If "Message" is missing, get() throws and
                        // the catch below shows the generic administrator message instead.
                        if (response.has("ErrorCode") == false) {
                            String MyTasksData = response.getString("GetInspectionDetailsBulkApprovalResult");
                            String my_task = response.get("GetInspectionDetailsBulkApprovalResult").toString();
                            // The result is compared as text, so only an exact empty array "[]"
                            // takes this branch. It reports zero records without reading
                            // "recordCount".
                            if (!my_task.equals("[]")) {
                                ArrayList<MyTask> myTasksList = new ArrayList<>();
                                // "recordCount" is read from the top level of the response, not
                                // from each row. If it is missing, getInt throws and no rows are
                                // returned to the communicator.
                                int returnedRecordCount = response.getInt("recordCount");
                                JSONArray jsonArray = new JSONArray(MyTasksData);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    MyTask inspectionMyTask = new MyTask();
                                    // org.json turns a JSON null into the string "null", so that
                                    // text stands for a missing id and is stored as 0.
                                    if (jsonObject.has("hdn_ExecutionID"))
                                        if (jsonObject.getString("hdn_ExecutionID").equals("null")) {
                                            inspectionMyTask.setExecutionId(0);
                                        } else {
                                            inspectionMyTask.setExecutionId(jsonObject.getLong("hdn_ExecutionID"));
                                        }
                                    if (jsonObject.has("hdn_ChecklistID")) {
                                        if (!jsonObject.getString("hdn_ChecklistID").equals("null"))
                                            inspectionMyTask.setChecklistId(jsonObject.getLong("hdn_ChecklistID"));
                                        else
                                            inspectionMyTask.setChecklistId(0);
                                    }
                                    if (jsonObject.has("hdn_IsClone")) {
                                        if (jsonObject.getBoolean("hdn_IsClone"))
                                            inspectionMyTask.setSubInsp(jsonObject.getBoolean("hdn_IsClone"));
                                        else
                                            inspectionMyTask.setSubInsp(false);
                                    }
                                    if (jsonObject.has("hdn_RejectLabelDescription")) {
                                        // org.json's JSONObject.NULL equals null, so this catches
                                        // a JSON null and stores "" instead of the text "null".
                                        if (!jsonObject.get("hdn_RejectLabelDescription").equals(null))
                                            inspectionMyTask.setRejectLabelDescription(jsonObject.getString("hdn_RejectLabelDescription"));
                                        else
                                            inspectionMyTask.setRejectLabelDescription("");
                                    }
                                    if (jsonObject.has("hdn_AcceptLabelDescription")) {
                                        if (!jsonObject.get("hdn_AcceptLabelDescription").equals(null))
                                            inspectionMyTask.setAcceptLabelDescription(jsonObject.getString("hdn_AcceptLabelDescription"));
                                        else
                                            inspectionMyTask.setAcceptLabelDescription("");
                                    }

                                    if (jsonObject.has("hdn_ProjectID")) {
                                        if (!jsonObject.getString("hdn_ProjectID").equals("null"))
                                            inspectionMyTask.setProjectId(jsonObject.getLong("hdn_ProjectID"));
                                        else
                                            inspectionMyTask.setProjectId(0);
                                    }
                                    if (jsonObject.has("hdn_ShowResult")) {
                                        inspectionMyTask.setShowResult(jsonObject.getBoolean("hdn_ShowResult"));

                                    } else {
                                        inspectionMyTask.setShowResult(false);
                                    }
                                    if (jsonObject.has("hdn_IsEnableInspNC")) {
                                        if (jsonObject.get("hdn_IsEnableInspNC") != null) {
                                            // The flag may arrive as an integer or as a boolean.
                                            // For an integer, only 1 means true. A value of any
                                            // other type leaves siteWalk unset on the task.
                                            if (jsonObject.get("hdn_IsEnableInspNC").getClass().getSimpleName().equalsIgnoreCase("Integer"))
                                                inspectionMyTask.setSiteWalk(jsonObject.getInt("hdn_IsEnableInspNC") == 1 ? true : false);
                                            else if (jsonObject.get("hdn_IsEnableInspNC").getClass().getSimpleName().equalsIgnoreCase("Boolean"))
                                                inspectionMyTask.setSiteWalk(jsonObject.getBoolean("hdn_IsEnableInspNC"));
                                        } else {
                                            inspectionMyTask.setSiteWalk(false);
                                        }
                                    } else {
                                        inspectionMyTask.setSiteWalk(false);
                                    }
                                    if (jsonObject.has("hdn_ShowQuestionAlternateText")) {
                                        inspectionMyTask.setShowAlternateText(jsonObject.getBoolean("hdn_ShowQuestionAlternateText"));

                                    } else {
                                        inspectionMyTask.setShowAlternateText(false);
                                    }
                                    // The key is checked first, because getString throws on a
                                    // missing key. A JSON null is then stored as an empty schedule
                                    // code.
                                    if (jsonObject.has("hdn_ScheduleCode") && (jsonObject.getString("hdn_ScheduleCode") != null && !jsonObject.getString("hdn_ScheduleCode").equals("null"))) {
                                        inspectionMyTask.setScheduleCode(jsonObject.getString("hdn_ScheduleCode"));
                                    } else {
                                        inspectionMyTask.setScheduleCode("");
                                    }

                                    // The label fields are read even when the key is missing
                                    if (jsonObject.has("LTE_INSP_Label1") && !jsonObject.getString("LTE_INSP_Label1").equals("null"))
                                        inspectionMyTask.setLabel1(jsonObject.getString("LTE_INSP_Label1"));
                                    else
                                        inspectionMyTask.setLabel1(jsonObject.getString("LTE_INSP_Label1"));
                                    if (jsonObject.has("LTE_INSP_Label2") && !jsonObject.getString("LTE_INSP_Label2").equals("null"))
                                        inspectionMyTask.setLabel2(jsonObject.getString("LTE_INSP_Label2"));
                                    else
                                        inspectionMyTask.setLabel2(jsonObject.getString("LTE_INSP_Label2"));
                                    if (jsonObject.has("LTE_INSP_Label3") && !jsonObject.getString("LTE_INSP_Label3").equals("null"))
                                        inspectionMyTask.setLabel3(jsonObject.getString("LTE_INSP_Label3"));
                                    else
                                        inspectionMyTask.setLabel3(jsonObject.getString("LTE_INSP_Label3"));
                                    if (jsonObject.has("LTE_INSP_Label4") && !jsonObject.getString("LTE_INSP_Label4").equals("null"))
                                        inspectionMyTask.setLabel4(jsonObject.getString("LTE_INSP_Label4"));
                                    else
                                        inspectionMyTask.setLabel4(jsonObject.getString("LTE_INSP_Label4"));
                                    if (jsonObject.has("LTE_INSP_Label5") && !jsonObject.getString("LTE_INSP_Label5").equals("null"))
                                        inspectionMyTask.setLabel5(jsonObject.getString("LTE_INSP_Label5"));
                                    else
                                        inspectionMyTask.setLabel5(jsonObject.getString("LTE_INSP_Label5"));
                                    if (jsonObject.has("LTE_INSP_Label6") && !jsonObject.getString("LTE_INSP_Label6").equals(""))
                                        inspectionMyTask.setLabel6(jsonObject.getString("LTE_INSP_Label6"));
                                    else
                                        inspectionMyTask.setLabel6(jsonObject.getString("LTE_INSP_Label6"));
                                    if (jsonObject.has("hdn_ObjectID")) {
                                        if (!jsonObject.get("hdn_ObjectID").equals("null"))
                                            inspectionMyTask.setObjectId(jsonObject.getLong("hdn_ObjectID"));
                                        else
                                            inspectionMyTask.setObjectId(0);
                                    }
                                    if (jsonObject.has("hdn_ProductID")) {
                                        if (!jsonObject.get("hdn_ProductID").equals(null)) {
                                            inspectionMyTask.setProductId(jsonObject.getLong("hdn_ProductID"));
                                        }
                                    }
                                    if (jsonObject.has("hdn_Score")) {
                                        inspectionMyTask.setScore(jsonObject.getString("hdn_Score"));
                                    }
                                    if (jsonObject.has("hdn_Color"))
                                        inspectionMyTask.setStatusColor(jsonObject.getString("hdn_Color"));

                                    if (jsonObject.has("hdn_ActivityStatusCode"))
                                        inspectionMyTask.setStatusId(jsonObject.getString("hdn_ActivityStatusCode").trim());

                                    if (jsonObject.has("hdn_ActivityStatus"))
                                        inspectionMyTask.setActivityStatus(jsonObject.getString("hdn_ActivityStatus"));

                                    if (jsonObject.has("hdn_ActivityProgress"))
                                        inspectionMyTask.setActivityProgress(jsonObject.getString("hdn_ActivityProgress"));

                                    if (jsonObject.has("hdn_ActivityStatusID"))
                                        inspectionMyTask.setActivityStatusId(jsonObject.getLong("hdn_ActivityStatusID"));

                                    if (jsonObject.has("hdn_CreatedUserId")) {
                                        inspectionMyTask.setCreatedUserId(jsonObject.getLong("hdn_CreatedUserId"));
                                    }
                                    if (jsonObject.has("hdn_ImageURL")) {
                                        inspectionMyTask.setImageUrl(jsonObject.getString("hdn_ImageURL"));
                                    }
                                    if (jsonObject.has("hdn_ParentObjectId")) {
                                        inspectionMyTask.setWbsSelectedParentString(String.valueOf(jsonObject.getString("hdn_ParentObjectId")).trim());
                                    }
                                    if (jsonObject.has("hdn_WBSName")) {
                                        inspectionMyTask.setWbsSelectedString(jsonObject.getString("hdn_WBSName"));
                                    }

                                    if (jsonObject.has("hdn_IsDefaultWBSSelection"))
                                        inspectionMyTask.setIsDefaultWBSSelection(jsonObject.getInt("hdn_IsDefaultWBSSelection"));
                                    inspectionMyTask.setIsDefaultWBSSelection(1);
                                    if (jsonObject.has("hdn_AllowCancelInspection"))
                                        inspectionMyTask.setAllowCancelInspection(jsonObject.getInt("hdn_AllowCancelInspection"));
                                    if (jsonObject.has("hdn_IsApproval")) {
                                        if (jsonObject.getString("hdn_IsApproval").equals("null")) {
                                            inspectionMyTask.setApproval(false);
                                        } else {
                                            // Only the integer 1 counts as approval. Any other
                                            // number sets false, and a non-numeric value throws.
                                            inspectionMyTask.setApproval(jsonObject.getInt("hdn_IsApproval") == 1 ? true : false);
                                        }
                                    }
                                    if (jsonObject.has("hdn_StartDate")) {
                                        if (jsonObject.getString("hdn_StartDate").equals("null"))
                                            inspectionMyTask.setInspectionStartDate("");
                                        else
                                            inspectionMyTask.setInspectionStartDate(jsonObject.getString("hdn_StartDate"));
                                    }
                                    if (jsonObject.has("hdn_RSConf")) {
                                        if (jsonObject.getString("hdn_RSConf").equals("null")) {
                                            inspectionMyTask.setDateDuration(0);
                                        } else {
                                            inspectionMyTask.setDateDuration(jsonObject.getInt("hdn_RSConf"));
                                        }
                                    }
                                    if (jsonObject.has("hdn_ActivityID")) {
                                        if (!jsonObject.get("hdn_ActivityID").equals("null"))
                                            inspectionMyTask.setActivityId(jsonObject.getLong("hdn_ActivityID"));
                                        else
                                            inspectionMyTask.setActivityId(0);
                                    }
                                    if (jsonObject.has("hdn_Disagree")) {
                                        if (!jsonObject.getString("hdn_Disagree").equals("null"))
                                            inspectionMyTask.setDisAgree(jsonObject.getInt("hdn_Disagree"));
                                        else
                                            inspectionMyTask.setDisAgree(0);
                                    }
                                    if (jsonObject.has("hdn_DisagreeCount")) {
                                        if (!jsonObject.getString("hdn_DisagreeCount").equals("null"))
                                            inspectionMyTask.setDisAgreeCount(jsonObject.getLong("hdn_DisagreeCount"));
                                        else
                                            inspectionMyTask.setDisAgreeCount(0);
                                    }
                                    if (jsonObject.has("hdn_IsLocked")) {
                                        if (!jsonObject.getString("hdn_IsLocked").equals("null"))
                                            inspectionMyTask.setLocked(jsonObject.getInt("hdn_IsLocked"));
                                        else
                                            inspectionMyTask.setLocked(0);
                                    }
                                    if (jsonObject.has("hdn_ObjectName")) {
                                        if (!jsonObject.getString("hdn_ObjectName").equals("null"))
                                            inspectionMyTask.setObjName(jsonObject.getString("hdn_ObjectName"));
                                        else
                                            inspectionMyTask.setObjName("");
                                    }
                                    if (jsonObject.has("hdn_ParentObjectId")) {
                                        if (!jsonObject.getString("hdn_ParentObjectId").equals("null"))
                                            inspectionMyTask.setParentobjId(jsonObject.getString("hdn_ParentObjectId"));
                                        else
                                            inspectionMyTask.setParentobjId("");
                                    }
                                    if (jsonObject.has("hdn_SignNotRequired")) {

                                        // getString returns "null" and get(...).equals(null) is
                                        // true only for a JSON null. A JSON null therefore means
                                        // "not mandatory" (true). Any other value goes to
                                        // getBoolean, which accepts a boolean or the strings
                                        // "true" and "false"; anything else throws and ends the
                                        // whole parse.
                                        if (jsonObject.getString("hdn_SignNotRequired").equals("null") && jsonObject.get("hdn_SignNotRequired").equals(null)) {
                                            inspectionMyTask.setSignNotMandatory(true);
                                        } else {
                                            inspectionMyTask.setSignNotMandatory(jsonObject.getBoolean("hdn_SignNotRequired"));
                                        }
                                    }
                                    if (jsonObject.has("hdn_TaskNotRequired")) {
                                        if (jsonObject.getString("hdn_TaskNotRequired").equals("null") && jsonObject.get("hdn_TaskNotRequired").equals(null)) {
                                            inspectionMyTask.setTaskNotMandatory(true);
                                        } else {
                                            inspectionMyTask.setTaskNotMandatory(jsonObject.getBoolean("hdn_TaskNotRequired"));
                                        }
                                    }
                                    if (jsonObject.has("hdn_IsCommentsMandatory")) {
                                        if (jsonObject.getString("hdn_IsCommentsMandatory").equals("null") && jsonObject.get("hdn_IsCommentsMandatory").equals(null))
                                            inspectionMyTask.setCommentMandatory(true);
                                        else {
                                            inspectionMyTask.setCommentMandatory(jsonObject.getBoolean("hdn_IsCommentsMandatory"));
                                        }
                                    }

                                    // These fields were already read above. The values assigned
                                    // here come last, so they are the ones the task keeps.
                                    if (jsonObject.has("hdn_AcceptLabelDescription")) {
                                        if (!jsonObject.getString("hdn_AcceptLabelDescription").equals("null"))
                                            inspectionMyTask.setAcceptLabelDescription(jsonObject.getString("hdn_AcceptLabelDescription"));
                                        else
                                            inspectionMyTask.setAcceptLabelDescription("");
                                    }
                                    if (jsonObject.has("hdn_RejectLabelDescription")) {
                                        if (!jsonObject.getString("hdn_RejectLabelDescription").equals("null"))
                                            inspectionMyTask.setRejectLabelDescription(jsonObject.getString("hdn_RejectLabelDescription"));
                                        else
                                            inspectionMyTask.setRejectLabelDescription("");
                                    }
                                    if (jsonObject.has("hdn_ScheduleCode")) {
                                        if (!jsonObject.getString("hdn_ScheduleCode").equals("null"))
                                            inspectionMyTask.setScheduleCode(jsonObject.getString("hdn_ScheduleCode"));
                                        else
                                            inspectionMyTask.setScheduleCode("");
                                    }
                                    if (jsonObject.has("hdn_ChecklistID")) {
                                        if (!jsonObject.getString("hdn_ChecklistID").equals("null"))
                                            inspectionMyTask.setChecklistId(jsonObject.getLong("hdn_ChecklistID"));
                                        else
                                            inspectionMyTask.setChecklistId(0);
                                    }

                                    if (jsonObject.has("hdn_BPMDefId")) {
                                        if (!jsonObject.getString("hdn_BPMDefId").equals("null"))
                                            inspectionMyTask.setBpmDefId(jsonObject.getLong("hdn_BPMDefId"));
                                        else
                                            inspectionMyTask.setBpmDefId(0);
                                    }
                                    if (jsonObject.has("hdn_ScheduleID")) {
                                        if (!jsonObject.getString("hdn_ScheduleID").equals("null"))
                                            inspectionMyTask.setScheduleId(jsonObject.getLong("hdn_ScheduleID"));
                                        else
                                            inspectionMyTask.setScheduleId(0);
                                    }
                                    if (jsonObject.has("hdn_BPMExecutionID")) {
                                        if (!jsonObject.get("hdn_BPMExecutionID").equals("null"))
                                            inspectionMyTask.setBpmExeId(jsonObject.getLong("hdn_BPMExecutionID"));
                                        else
                                            inspectionMyTask.setBpmExeId(0);
                                    }
                                    if (jsonObject.has("hdn_ShowQuestionAlternateText")) {
                                        if (!jsonObject.get("hdn_ShowQuestionAlternateText").equals("null"))
                                            inspectionMyTask.setShowQuestionAlternate(jsonObject.getBoolean("hdn_ShowQuestionAlternateText"));
                                        else
                                            inspectionMyTask.setShowQuestionAlternate(false);
                                    }
                                    if (jsonObject.has("hdn_ShowTimeSummary")) {
                                        if (jsonObject.getString("hdn_ShowTimeSummary").equals("null"))
                                            inspectionMyTask.setIsShowTimeSummary(false);
                                        else
                                            inspectionMyTask.setIsShowTimeSummary(jsonObject.getBoolean("hdn_ShowTimeSummary"));
                                    }
                                    if (jsonObject.has("hdn_ShowInspectionSummary")) {
                                        if (jsonObject.getString("hdn_ShowInspectionSummary").equals("null"))
                                            inspectionMyTask.setIsShowInspectionSummary(false);
                                        else
                                            inspectionMyTask.setIsShowInspectionSummary(jsonObject.getBoolean("hdn_ShowInspectionSummary"));
                                    }
                                    if (jsonObject.has("hdn_ShowRecomendation")) {
                                        if (jsonObject.getString("hdn_ShowRecomendation").equals("null"))
                                            inspectionMyTask.setIsShowRecomendation(false);
                                        else
                                            inspectionMyTask.setIsShowRecomendation(jsonObject.getBoolean("hdn_ShowRecomendation"));
                                    }
                                    if (jsonObject.has("hdn_AllowShareReport")) {
                                        if (jsonObject.getString("hdn_AllowShareReport").equals("null"))
                                            inspectionMyTask.setIsAllowShareReport(false);
                                        else
                                            inspectionMyTask.setIsAllowShareReport(jsonObject.getInt("hdn_AllowShareReport") == 1);
                                    }
                                    // Every row in the array adds one task, even if none of its
                                    // keys were present. The list order matches the server order.
                                    myTasksList.add(inspectionMyTask);
                                }
                                if (myTasksList.size() > 0) {
                                    inspectionCommunicator.onMyTaskListReturned(myTasksList, returnedRecordCount);
                                } else {

                                    inspectionCommunicator.onMyTaskListReturned(myTasksList, returnedRecordCount);
                                }
                            } else {
                                inspectionCommunicator.onMyTaskListReturned(new ArrayList<MyTask>(), 0);
                            }
                        } else {
                            if (progressDialog != null)
                                progressDialog.cancel();
                            Toast.makeText(context, response.get("Message").toString(), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e1) {
                        if (progressDialog != null)
                            progressDialog.cancel();
                        // The exception text is added after the localized administrator message.
                        // Any parse failure drops the whole page, not just the bad row.
                        Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e1, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Cancels the dialog before the shared handler reports the Volley error. The
                // communicator is not called on failure.
                if (progressDialog != null)
                    progressDialog.cancel();



                com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper.handleVolleyError(error, context, 1);

            }
        }) {
            @Override
            public String getBodyContentType() {
                // The body is sent as "application/json" with no charset parameter.
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The stored token is sent as the raw Authorization value. An empty string is sent
                // when no token is saved.
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };
        // DefaultRetryPolicy(100000, 2, 1) sets a 100 s timeout, 2 retries and a backoff
        // multiplier of 1. Volley adds timeout × multiplier after each failure, so the attempts
        // wait 100 s, 200 s and then 400 s, up to about 700 s in all. A timed-out POST may be sent
        // to the server again.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 2, 1));

        // When there is no connection, the request is never queued. The dialog is cancelled and
        // the communicator is not called from this method.
        if (!BaseFunction.checkNetworkConnection(context)) {
            if (progressDialog != null)
                progressDialog.cancel();
            com.google.android.gms.location.places.ui.a_2.q(context, context, 1);
        } else {
            requestQueue.add(jsonObjRequest);
        }

    }
}
