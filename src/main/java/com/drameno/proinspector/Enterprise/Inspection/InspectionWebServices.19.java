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
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.ReInspection.ReInspection;
import com.drameno.proinspector.Formula.FormulaHeader;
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
 * Wraps the Volley requests for inspection data. serviceUrl, requestQueue and progressDialog are
 * shared fields that every method reads and changes. preferences supplies the auth token for each
 * request.
 */
public class InspectionWebServices {

    public final Context context;
    public ProgressDialog progressDialog, progressDialog2;
    public final SharedPreferences preferences;

    public String serviceUrl;
    public RequestQueue requestQueue;

    /**
     * Only onReviewLevelReturned is called from the code here. It receives the parsed rows and the
     * server's recordCount for the requested page.
     */
    public interface InspectinReviewAllCommunicator {
        void onAcceptRejectReturned();

        void onReviewLevelReturned(List<WorkflowExecutionDetails> workflowExecutionDetailsList, int recordCount);

        void onInsertedReviewAll(long inspectionReviewAllId);
    }

    /**
     * onGetScheduleDetailsForReInspection receives null on any parse or network failure.
     */
    public interface ReInspectionCommunicator {
        void onGetScheduleDetailsForReInspection(ReInspection reInspection);

        void onCloneInspectionDetailsForSchedule(String message);

        void onValidNewScheduleCreation(boolean IsValid, String date, String startTime);
    }

    public InspectionEquipmentCommunicator equipmentCommunicator;
    public BOMCommunicator bomCommunicator;
    public SendForScheduleAcceptanceCommunicator scheduleAcceptanceCommunicator;
    public final ArrayList items = new ArrayList();
    public UpdateHoldCloneInspection updateHoldCloneInspection;
    public final InspectionSQLAdapter inspectionSqlAdapter;

    /**
     * The dialog passed in is handed on in place of the field of the same name. Paging starts from
     * a new empty list on every call.
     */
    public void getOnlineChecklist(final int checkListId, final String message, final ProgressDialog progressDialog, int pageSize, int pageIndex, final InspectionCheckListCommunicator inspectionCheckListCommunicator) {

        onLoopChecklist(message, pageSize, pageIndex, checkListId, progressDialog, new ArrayList(), inspectionCheckListCommunicator);
    }

    public void getReviewLevelInspections(final long projectId, long activityId, long lotId, long acceptedAndReviewed, String message, final int pageSizeAllocated, final int pageIndexAllocated, final int recordCountAllocated, final InspectinReviewAllCommunicator communicator) {
        // The dialog is only shown for a non-blank message, but it is cancelled on every outcome.
        // The progressDialog field must therefore be assigned even when no message is passed.
        if (!message.trim().isEmpty()) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
        // The field is shared by every call on this instance, and each method rewrites it to the
        // endpoint it needs. The rewrite is repeatable: "ProInspectorJson.svc" is not a substring
        // of "ProInspectorJsonV1.svc", so a URL already on V1 is left unchanged rather than
        // becoming V1V1. The stored base must end with a separator, because the method name is
        // appended directly.
        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // review levels are served by the V1 endpoint
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        StringBuilder urlParamsBuilder = new StringBuilder();
        // Every query value is numeric, so nothing needs URL encoding. The lotId goes out as
        // verticalId and acceptedAndReviewed goes out as clientId.
        urlParamsBuilder.append(serviceUrl).append("GetProjectReviewLevel?").append("projectId=").append(projectId).append("&").append("activityID=").append(activityId).append("&").append("verticalId=").append(lotId).append("&").append("clientId=").append(acceptedAndReviewed).append("&pageSize=").append(pageSizeAllocated).append("&pageIndex=").append(pageIndexAllocated).append("&recordCount=").append(recordCountAllocated);

        String url = urlParamsBuilder.toString();
        Log.i("URL check", url);
        StringRequest stringRequest2 = new StringRequest(
                Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject object = new JSONObject(response);
                            // The result is read as text and parsed a second time, so it works
                            // whether the server embeds the array as a JSON string or nests it.
                            // recordCount sits beside the result at the top level, not inside each
                            // row.
                            String array = object.getString("GetProjectReviewLevelResult");
                            Log.i("Response", String.valueOf(response));
                            JSONArray jsonArray = new JSONArray(array);
                            // getInt throws if recordCount is missing or null, which fails the
                            // page through the catch below.
                            int recordCount = object.getInt("recordCount");
                            List<WorkflowExecutionDetails> workflowExecutionDetailsList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                WorkflowExecutionDetails workflowExecutionDetails = new WorkflowExecutionDetails();
                                JSONObject object1 = jsonArray.getJSONObject(i);

                                workflowExecutionDetails.setProjectId(projectId);
                                workflowExecutionDetails.setActive(object1.getBoolean("hdn_Active"));
                                workflowExecutionDetails.setPhaseType(object1.getString("hdn_Type"));
                                workflowExecutionDetails.setActivityStatusId(object1.getLong("hdn_ActivityStatusId"));
                                workflowExecutionDetails.setActivityStatus(object1.getString("hdn_ActivityStatus"));
                                workflowExecutionDetails.setActivityType(object1.getString("hdn_ActivityType"));
                                // The status code is trimmed because string values are used as
                                // sent. BOMFileName, Layout and OutputLayout below are trimmed the
                                // same way.
                                workflowExecutionDetails.setActivityStatusCode(object1.getString("hdn_ActivityStatusCode").trim());
                                workflowExecutionDetails.setLabel1(object1.getString("LTE_INSPDETAILS_Label1"));
                                workflowExecutionDetails.setLabel2(object1.getString("LTE_INSPDETAILS_Label2"));
                                workflowExecutionDetails.setLabel3(object1.getString("LTE_INSPDETAILS_Label3"));
                                workflowExecutionDetails.setLabel4(object1.getString("LTE_INSPDETAILS_Label4"));
                                workflowExecutionDetails.setActivityId(object1.getInt("hdn_ActivityID"));
                                workflowExecutionDetails.setStartDate(object1.getString("hdn_StartDate"));
                                workflowExecutionDetails.setBpmExecutionId(object1.getLong("hdn_BPMExecutionID"));
                                workflowExecutionDetails.setInitiatorDetails(object1.getString("hdn_InitiatorDetails"));
                                workflowExecutionDetails.setSortOrder(object1.getInt("hdn_SortOrder"));

                                // get() throws JSONException when the key is absent, so this key
                                // is required and one missing entry drops the whole page. A JSON
                                // null compares equal to null here, which is what routes it to the
                                // 0 default instead of getLong, which would throw on null.
                                if (!object1.get("hdn_AllocatedTo").equals(null)) {
                                    workflowExecutionDetails.setAllocatedTo(object1.getLong("hdn_AllocatedTo"));
                                } else {
                                    workflowExecutionDetails.setAllocatedTo(0);
                                }

                                if (!object1.get("hdn_ExecutionID").equals(null)) {
                                    workflowExecutionDetails.setExecutionId(object1.getLong("hdn_ExecutionID"));
                                } else {
                                    workflowExecutionDetails.setExecutionId(0);
                                }

                                if (!object1.get("hdn_ObjectID").equals(null)) {
                                    workflowExecutionDetails.setObjectId(object1.getLong("hdn_ObjectID"));
                                } else {
                                    workflowExecutionDetails.setObjectId(0);
                                }

                                if (!object1.get("hdn_ScheduleID").equals(null)) {
                                    workflowExecutionDetails.setScheduleId(object1.getLong("hdn_ScheduleID"));
                                } else {
                                    workflowExecutionDetails.setScheduleId(0);
                                }

                                if (!object1.get("hdn_ChecklistID").equals(null)) {
                                    workflowExecutionDetails.setCheckListId(object1.getInt("hdn_ChecklistID"));
                                } else {
                                    workflowExecutionDetails.setCheckListId(0);
                                }
                                // phaseId is only filled for rows of type "P", from the same
                                // activity ID. Other rows keep the object's default.
                                if (workflowExecutionDetails.getActivityType().equalsIgnoreCase("P")) {
                                    workflowExecutionDetails.setPhaseId(object1.getInt("hdn_ActivityID"));
                                }
                                // Observations falls back to an empty string, so callers never get
                                // an unset comment.
                                if (object1.has("hdn_Observations")) {
                                    workflowExecutionDetails.setComments(object1.getString("hdn_Observations"));
                                } else {
                                    workflowExecutionDetails.setComments("");
                                }

                                if (object1.has("hdn_IsShowAlternateText")) {
                                    workflowExecutionDetails.setShowAlternateText(object1.getBoolean("hdn_IsShowAlternateText"));
                                } else {
                                    workflowExecutionDetails.setShowAlternateText(false);
                                }

                                // For the optional keys below, a missing key leaves the object's
                                // default in place, while an explicit null sets 0 or false. Keys
                                // with an else on the has() check, such as review-all and
                                // show-result, always get an explicit value.
                                if (object1.has("hdn_IsEnable")) {
                                    if (!object1.get("hdn_IsEnable").equals(null)) {
                                        workflowExecutionDetails.setIsEnable(object1.getInt("hdn_IsEnable"));
                                    } else {
                                        workflowExecutionDetails.setIsEnable(0);
                                    }
                                }

                                if (object1.has("hdn_IsCancelEnable")) {
                                    if (!object1.get("hdn_IsCancelEnable").equals(null)) {
                                        workflowExecutionDetails.setIsCancelEnable(object1.getInt("hdn_IsCancelEnable"));
                                    } else {
                                        workflowExecutionDetails.setIsCancelEnable(0);
                                    }
                                }

                                if (object1.has("hdn_TaskNotRequired")) {
                                    if (!object1.get("hdn_TaskNotRequired").equals(null)) {
                                        workflowExecutionDetails.setTaskRequired(object1.getBoolean("hdn_TaskNotRequired"));
                                    }
                                }

                                if (object1.has("hdn_IsReviewAll")) {
                                    if (!object1.get("hdn_IsReviewAll").equals(null)) {
                                        workflowExecutionDetails.setReviewAll(object1.getBoolean("hdn_IsReviewAll"));
                                    } else {
                                        workflowExecutionDetails.setReviewAll(false);
                                    }
                                } else {
                                    workflowExecutionDetails.setReviewAll(false);
                                }

                                if (object1.has("hdn_Showresult")) {
                                    if (!object1.get("hdn_Showresult").equals(null)) {
                                        workflowExecutionDetails.setShowResult(object1.getBoolean("hdn_Showresult"));
                                    } else {
                                        workflowExecutionDetails.setShowResult(false);
                                    }
                                } else {
                                    workflowExecutionDetails.setShowResult(false);
                                }


                                if (object1.has("hdn_IsAudit")) {
                                    if (!object1.get("hdn_IsAudit").equals(null)) {
                                        workflowExecutionDetails.setIsAudit(object1.getInt("hdn_IsAudit"));
                                    } else {
                                        workflowExecutionDetails.setIsAudit(0);
                                    }
                                }

                                if (object1.has("hdn_SignNotRequired")) {
                                    if (!object1.get("hdn_SignNotRequired").equals(null)) {
                                        workflowExecutionDetails.setSignNotRequired(object1.getBoolean("hdn_SignNotRequired"));
                                    } else {
                                        workflowExecutionDetails.setAllowClone(false);
                                    }
                                }

                                if (object1.has("hdn_IsCommentsMandatory")) {
                                    if (!object1.get("hdn_IsCommentsMandatory").equals(null)) {
                                        workflowExecutionDetails.setCommentmandatory(object1.getBoolean("hdn_IsCommentsMandatory"));
                                    } else {
                                        workflowExecutionDetails.setCommentmandatory(false);
                                    }
                                }

                                if (object1.has("hdn_IsAllowClone")) {
                                    if (!object1.get("hdn_IsAllowClone").equals(null)) {
                                        workflowExecutionDetails.setAllowClone(object1.getBoolean("hdn_IsAllowClone"));
                                    } else {
                                        workflowExecutionDetails.setAllowClone(false);
                                    }
                                }

                                if (object1.has("BOMNotRequired")) {
                                    // These keys are tested through getString, because a JSON null
                                    // turns into the text "null". A literal string "null" from the
                                    // server is treated the same way. Both "not required" flags
                                    // default to true when the key is missing or null, unlike the
                                    // other flags, which default to false.
                                    if (!object1.getString("BOMNotRequired").equals("null")) {
                                        workflowExecutionDetails.setBomNotRequired(object1.getBoolean("BOMNotRequired"));
                                    } else {
                                        workflowExecutionDetails.setBomNotRequired(true);
                                    }
                                } else {
                                    workflowExecutionDetails.setBomNotRequired(true);
                                }
                                if (object1.has("LayoutNotRequired")) {
                                    if (!object1.getString("LayoutNotRequired").equals("null")) {
                                        workflowExecutionDetails.setLayoutNotRequired(object1.getBoolean("LayoutNotRequired"));
                                    } else {
                                        workflowExecutionDetails.setLayoutNotRequired(true);
                                    }
                                } else {
                                    workflowExecutionDetails.setLayoutNotRequired(true);
                                }

                                // Missing or null file names become empty strings, so callers can
                                // test with isEmpty() instead of a null check.
                                if (object1.has("BOMFileName")) {
                                    if (!object1.getString("BOMFileName").equals("null")) {
                                        workflowExecutionDetails.setBomFileName(object1.getString("BOMFileName").trim());
                                    } else {
                                        workflowExecutionDetails.setBomFileName("");
                                    }
                                } else {
                                    workflowExecutionDetails.setBomFileName("");
                                }

                                if (object1.has("Layout")) {
                                    if (!object1.getString("Layout").equals("null")) {
                                        workflowExecutionDetails.setLayout(object1.getString("Layout").trim());
                                    } else {
                                        workflowExecutionDetails.setLayout("");
                                    }
                                } else {
                                    workflowExecutionDetails.setLayout("");
                                }

                                if (object1.has("OutputLayout")) {
                                    if (!object1.getString("OutputLayout").equals("null")) {
                                        workflowExecutionDetails.setOutputLayout(object1.getString("OutputLayout").trim());
                                    } else {
                                        workflowExecutionDetails.setOutputLayout("");
                                    }
                                } else {
                                    workflowExecutionDetails.setOutputLayout("");
                                }


                                workflowExecutionDetailsList.add(workflowExecutionDetails);
                            }
                            // The dialog is cancelled before the callback so the callback can open
                            // its own dialog.
                            progressDialog.cancel();
                            communicator.onReviewLevelReturned(workflowExecutionDetailsList, recordCount);
                        } catch (JSONException e) {
                            progressDialog.cancel();
                            Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();
                        }
                    }

                }, new Response.ErrorListener() {

            // On a network or HTTP error only the dialog closes. No communicator callback runs, so
            // callers must not wait for one to reset their paging state.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.cancel();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The stored token is sent as the raw Authorization value. It is an empty string
                // when no token has been saved.
                String token = preferences.getString("Token", "");
                headers.put("Authorization", token);
                return headers;
            }
        };
        // Volley grows the timeout by the multiplier on each retry, so 80000 ms with 2 retries and
        // 1.0 gives up to three attempts of 80 s, 160 s and 320 s. A slow server can keep the
        // progress dialog open for several minutes before the error listener runs.
        stringRequest2.setRetryPolicy(new DefaultRetryPolicy(80000,
                2, 1.0f));
        // When offline, the request is never queued, so neither listener runs and no communicator
        // callback is made from this call.
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(stringRequest2);
        } else {
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, 1);
        }
    }

    public void getScheduleDetailsForReInspection(long iScheduleId, String message, final ReInspectionCommunicator reInspectionCommunicator) {
        // Fill the base URL from preferences before rewriting it, because the rewrite only works
        // on a non-empty value.
        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // schedule details are served by the non-V1 endpoint
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        // Unlike the review-level call, the dialog is shown even for an empty message.
        progressDialog.setMessage(message);
        progressDialog.show();
        String url = serviceUrl + "GetScheduleDetailsForReInspection?pScheduleId=" + iScheduleId;
        Log.i("URL check Schedule", url);
        StringRequest stringRequest2 = new StringRequest(
                Request.Method.GET, url,
                new Response.Listener<String>() {

                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        Log.i("GetScheduleDetailsForReInspection:", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject jsonObjectResult = jsonObject.getJSONObject("GetScheduleDetailsForReInspectionResult");
                            ReInspection reInspection = new ReInspection();
                            // Each field is copied only when the key exists and is not JSON null.
                            // Otherwise ReInspection keeps its own default, so absent and null
                            // values look the same to the caller.
                            if (jsonObjectResult.has("dbAgendamentorId")) {
                                if (!jsonObjectResult.getString("dbAgendamentorId").equals("null")) {
                                    reInspection.setAgendamentorId(jsonObjectResult.getInt("dbAgendamentorId"));
                                }
                            }
                            if (jsonObjectResult.has("dbAddress")) {
                                if (!jsonObjectResult.getString("dbAddress").equals("null")) {
                                    reInspection.setAddress(jsonObjectResult.getString("dbAddress"));
                                }
                            }
                            if (jsonObjectResult.has("dbCheckListId")) {
                                if (!jsonObjectResult.getString("dbCheckListId").equals("null")) {
                                    reInspection.setCheckListId(jsonObjectResult.getInt("dbCheckListId"));
                                }
                            }
                            if (jsonObjectResult.has("dbChecklistname")) {
                                if (!jsonObjectResult.getString("dbChecklistname").equals("null")) {
                                    reInspection.setChecklistName(jsonObjectResult.getString("dbChecklistname"));
                                }
                            }
                            if (jsonObjectResult.has("dbClosedDate")) {
                                if (!jsonObjectResult.getString("dbClosedDate").equals("null")) {
                                    reInspection.setClosedDate(jsonObjectResult.getString("dbClosedDate"));
                                }
                            }
                            if (jsonObjectResult.has("dbCode")) {
                                if (!jsonObjectResult.getString("dbCode").equals("null")) {
                                    reInspection.setCode(jsonObjectResult.getString("dbCode"));
                                }
                            }
                            if (jsonObjectResult.has("dbDistributorRequired")) {
                                if (!jsonObjectResult.getString("dbDistributorRequired").equals("null")) {
                                    reInspection.setDistributorRequired(jsonObjectResult.getBoolean("dbDistributorRequired"));
                                }
                            }
                            if (jsonObjectResult.has("dbEmployeeName")) {
                                if (!jsonObjectResult.getString("dbEmployeeName").equals("null")) {
                                    reInspection.setEmployeeName(jsonObjectResult.getString("dbEmployeeName"));
                                }
                            }
                            if (jsonObjectResult.has("dbEndTime")) {
                                if (!jsonObjectResult.getString("dbEndTime").equals("null")) {
                                    reInspection.setEndTime(jsonObjectResult.getString("dbEndTime"));
                                }
                            }
                            if (jsonObjectResult.has("dbEntityID")) {
                                if (!jsonObjectResult.getString("dbEntityID").equals("null")) {
                                    reInspection.setEntityId(jsonObjectResult.getLong("dbEntityID"));
                                }
                            }
                            if (jsonObjectResult.has("dbEntityName")) {
                                if (!jsonObjectResult.getString("dbEntityName").equals("null")) {
                                    reInspection.setEntityName(jsonObjectResult.getString("dbEntityName"));
                                }
                            }
                            // The establishment ID is stored as the object ID.
                            if (jsonObjectResult.has("dbEstablishmentId")) {
                                if (!jsonObjectResult.getString("dbEstablishmentId").equals("null")) {
                                    reInspection.setObjectId(jsonObjectResult.getLong("dbEstablishmentId"));
                                }
                            }
                            if (jsonObjectResult.has("dbObjectName")) {
                                if (!jsonObjectResult.getString("dbObjectName").equals("null")) {
                                    reInspection.setObjectName(jsonObjectResult.getString("dbObjectName"));
                                }
                            }
                            if (jsonObjectResult.has("dbExecutiondate")) {
                                if (!jsonObjectResult.getString("dbExecutiondate").equals("null")) {
                                    reInspection.setExecutionDate(jsonObjectResult.getString("dbExecutiondate"));
                                }
                            }
                            if (jsonObjectResult.has("dbID_PI_Entity_Distributor")) {
                                if (!jsonObjectResult.getString("dbID_PI_Entity_Distributor").equals("null")) {
                                    reInspection.setID_PI_Entity_Distributor(jsonObjectResult.getInt("dbID_PI_Entity_Distributor"));
                                }
                            }
                            if (jsonObjectResult.has("dbID_PI_RequestType")) {
                                if (!jsonObjectResult.getString("dbID_PI_RequestType").equals("null")) {
                                    reInspection.setID_PI_RequestType(jsonObjectResult.getInt("dbID_PI_RequestType"));
                                }
                            }
                            if (jsonObjectResult.has("dbPrice")) {
                                if (!jsonObjectResult.getString("dbPrice").equals("null")) {
                                    reInspection.setPrice(jsonObjectResult.getDouble("dbPrice"));
                                }
                            }
                            if (jsonObjectResult.has("dbProductId")) {
                                if (!jsonObjectResult.getString("dbProductId").equals("null")) {
                                    reInspection.setProductId(jsonObjectResult.getLong("dbProductId"));
                                }
                            }
                            if (jsonObjectResult.has("dbProjectId")) {
                                if (!jsonObjectResult.getString("dbProjectId").equals("null")) {
                                    reInspection.setProjectId(jsonObjectResult.getInt("dbProjectId"));
                                }
                            }
                            if (jsonObjectResult.has("dbProjectObjectId")) {
                                if (!jsonObjectResult.getString("dbProjectObjectId").equals("null")) {
                                    reInspection.setProjectObjectId(jsonObjectResult.getInt("dbProjectObjectId"));
                                }
                            }
                            if (jsonObjectResult.has("dbProjectServiceId")) {
                                if (!jsonObjectResult.getString("dbProjectServiceId").equals("null")) {
                                    reInspection.setProjectServiceId(jsonObjectResult.getLong("dbProjectServiceId"));
                                }
                            }
                            if (jsonObjectResult.has("dbRequestTypeDesc")) {
                                if (!jsonObjectResult.getString("dbRequestTypeDesc").equals("null")) {
                                    reInspection.setRequestTypeDesc(jsonObjectResult.getString("dbRequestTypeDesc"));
                                }
                            }
                            if (jsonObjectResult.has("dbRowNo")) {
                                if (!jsonObjectResult.getString("dbRowNo").equals("null")) {
                                    reInspection.setRowNo(jsonObjectResult.getInt("dbRowNo"));
                                }
                            }
                            if (jsonObjectResult.has("dbScheduleChanged")) {
                                if (!jsonObjectResult.getString("dbScheduleChanged").equals("null")) {
                                    reInspection.setScheduleChanged(jsonObjectResult.getBoolean("dbScheduleChanged"));
                                }
                            }
                            if (jsonObjectResult.has("dbScheduleDate")) {
                                if (!jsonObjectResult.getString("dbScheduleDate").equals("null")) {
                                    reInspection.setScheduleDate(jsonObjectResult.getString("dbScheduleDate"));
                                }
                            }
                            if (jsonObjectResult.has("dbServiceTypeId")) {
                                if (!jsonObjectResult.getString("dbServiceTypeId").equals("null")) {
                                    reInspection.setServiceTypeId(jsonObjectResult.getLong("dbServiceTypeId"));
                                }
                            }
                            if (jsonObjectResult.has("dbStartTime")) {
                                if (!jsonObjectResult.getString("dbStartTime").equals("null")) {
                                    reInspection.setStartTime(jsonObjectResult.getString("dbStartTime"));
                                }
                            }
                            if (jsonObjectResult.has("dbStatusID_PI_StatusInformation")) {
                                if (!jsonObjectResult.getString("dbStatusID_PI_StatusInformation").equals("null")) {
                                    reInspection.setStatusInformation(jsonObjectResult.getInt("dbStatusID_PI_StatusInformation"));
                                }
                            }
                            if (jsonObjectResult.has("dbTechnicoId")) {
                                if (!jsonObjectResult.getString("dbTechnicoId").equals("null")) {
                                    reInspection.setTechnicoId(jsonObjectResult.getInt("dbTechnicoId"));
                                }
                            }
                            if (jsonObjectResult.has("dbVATPercent")) {
                                if (!jsonObjectResult.getString("dbVATPercent").equals("null")) {
                                    reInspection.setVATPercent(jsonObjectResult.getDouble("dbVATPercent"));
                                }
                            }
                            // The callback runs before the dialog is cancelled and inside the try.
                            // If it throws, the catch below closes the dialog and calls it a
                            // second time, this time with null.
                            reInspectionCommunicator.onGetScheduleDetailsForReInspection(reInspection);
                            progressDialog.cancel();
                        } catch (Exception e) {
                            progressDialog.cancel();
                            reInspectionCommunicator.onGetScheduleDetailsForReInspection(null);
                            Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                reInspectionCommunicator.onGetScheduleDetailsForReInspection(null);
                Toast.makeText(context, "Error in WebServices" + volleyError, Toast.LENGTH_SHORT).show();
                progressDialog.cancel();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                String token = preferences.getString("Token", "");
                headers.put("Authorization", token);
                return headers;
            }
        };
        stringRequest2.setRetryPolicy(new DefaultRetryPolicy(80000,
                2, 1.0f));
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(stringRequest2);
        } else {
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, 1);
        }
    }

    /**
     * Callback set for checklist download and counting. phaseId and phaseIdentifier are passed
     * through to let callers tell which phase a result belongs to.
     */
    public interface InspectionCheckListCommunicator {

        void onGetChecklistSyncValueReturned(String syncValue);

        void onDownloadedFormulaConfigurationReturned(List<FormulaHeader> formulaConfiguration, int totalRecords, int phaseId);

        void onDownloadedChecklistConfigurationReturned(List<ChecklistConfiguration> checkListId1, int phaseId, int phaseIdentifier);

        void onChecklistConfigurationListReturned(List<ChecklistConfiguration> checkListId1, int phaseId);

        void onCheckListCount(List<Levels> levels, List<ChecklistConfiguration> checklistConfiguration, int showPositive, int showNegative, int totalQuestionnaire);
    }

}
