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
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the inspection web-service calls made through Volley. The requestQueue and progressDialog
 * fields must be set before a call, and results come back through the communicator that is passed
 * in.
 */
public class InspectionWebServices {

    public final Context context;
    public RequestQueue requestQueue;
    public ProgressDialog progressDialog;
    public ProgressDialog progressDialog2;
    public final SharedPreferences preferences;
    public String serviceUrl ="";
    public UpdateHoldCloneInspection updateHoldCloneInspection;
    public InspectionEquipmentCommunicator equipmentCommunicator;
    public BOMCommunicator bomCommunicator;


    /**
     * Fetches the details of one inspection and always answers the communicator exactly once. A
     * full parse returns every row. A JSON failure returns the rows parsed so far. A network error
     * returns an empty list.
     */
    public void getInspectionsDetailById(long clientId, long verticalId, long languageId, long userId,
                                         long inspectionID, long bpmActivityId, String progressMessage, final InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionDownloadCommunicator) {

        // A blank message skips the dialog, but progressMessage must not be null. The later cancel
        // calls are harmless on a dialog that was never shown.
        if (!progressMessage.trim().isEmpty()) {
            progressDialog.setMessage(progressMessage);
            progressDialog.show();
        }
        // The base URL is read from preferences only once and then kept in the field for later
        // calls.
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // This rewrites the cached field itself, so later calls also hit the V1 endpoint.
        // Repeating it does nothing, because the V1 name no longer contains the original name.
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");

        final ArrayList<Inspection> pList = new ArrayList<>();

        // Every parameter is numeric, so the query string needs no URL encoding.
        String url = serviceUrl + "GetInspectionDetailsById?clientId=" +
                clientId + "&languageId=" + languageId + "&verticalId=" + verticalId + "&userId=" + userId +
                "&inspectionID=" + inspectionID + "&bpmActivityID=" + bpmActivityId;

        Log.i("URL check", url);

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                Log.i("InsDet Response", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The result field is a string that holds JSON, so it is parsed a second time
                    // as an array.
                    String respo = jsonObject.getString("GetInspectionDetailsByIdResult");

                    JSONArray principleArray = new JSONArray(respo);

                    for (int i = 0; i < principleArray.length(); i++) {

                        JSONObject princObject = principleArray.getJSONObject(i);
                        Inspection inspection = new Inspection();
                        // get throws when the key is absent, so this key is required.
                        // JSONObject.NULL.equals(null) is true, so a JSON null gives 0.
                        if (princObject.get("hdn_BPMDefId").equals(null)) {
                            inspection.setBpmDefId(0);
                        } else {
                            inspection.setBpmDefId(princObject.getLong("hdn_BPMDefId"));
                        }
                        // The activity id comes from the caller's argument, not from the response.
                        inspection.setActivityId(bpmActivityId);
                        inspection.setProjectId(princObject.getLong("hdn_ProjectID"));
                        inspection.setActivityProgress(princObject.getString("hdn_ActivityProgress"));
                        inspection.setActivityStatus(princObject.getString("hdn_ActivityStatus"));
                        // The schedule ID is stored as the inspection ID.
                        inspection.setInspectionID(princObject.getString("hdn_ScheduleID"));
                        if (princObject.has("hdn_ExecutionID")) {
                            // On a JSON null, getString returns the text "null". Null, absent and
                            // empty all become "0".
                            if (princObject.getString("hdn_ExecutionID") != null && !princObject.getString("hdn_ExecutionID").equals("null") && !princObject.getString("hdn_ExecutionID").equals("")) {
                                inspection.setExecutionID(princObject.getString("hdn_ExecutionID"));
                            } else {
                                inspection.setExecutionID("0");
                            }
                        } else {
                            inspection.setExecutionID("0");
                        }
                        inspection.setChecklistID(princObject.getString("hdn_ChecklistID"));
                        inspection.setObjectID(princObject.getString("hdn_ObjectID"));
                        if (princObject.has("hdn_ProductID")) {
                            if (princObject.getString("hdn_ProductID") != null && !princObject.getString("hdn_ProductID").equals("null") && !princObject.getString("hdn_ProductID").equals("")) {
                                // getLong also parses numeric strings, e.g. "42" gives 42.
                                inspection.setProductID(princObject.getLong("hdn_ProductID"));
                            } else {
                                inspection.setProductID(0);
                            }
                        } else {
                            inspection.setProductID(0);
                        }
                        inspection.setInspectionCode(princObject.getString("hdn_ScheduleCode"));
                        inspection.setInspectionScore(princObject.getString("hdn_Score"));
                        inspection.setInspLabel1(princObject.getString("LTE_INSP_Label1"));
                        // Labels 2 to 6 must be present. When one is null, its setter is not
                        // called and the Inspection default stays.
                        if (princObject.get("LTE_INSP_Label2").equals(null)) {
                        } else {
                            inspection.setInspLabel2(princObject.getString("LTE_INSP_Label2"));
                        }
                        if (princObject.get("LTE_INSP_Label3").equals(null)) {
                        } else {
                            inspection.setInspLabel3(princObject.getString("LTE_INSP_Label3"));
                        }
                        if (princObject.get("LTE_INSP_Label4").equals(null)) {
                        } else {
                            inspection.setInspLabel4(princObject.getString("LTE_INSP_Label4"));
                        }
                        if (princObject.get("LTE_INSP_Label5").equals(null)) {
                        } else {
                            inspection.setInspLabel5(princObject.getString("LTE_INSP_Label5"));
                        }
                        if (princObject.get("LTE_INSP_Label6").equals(null)) {
                        } else {
                            inspection.setInspLabel6(princObject.getString("LTE_INSP_Label6"));
                        }
                        if (princObject.get("hdn_StatusID").equals(null)) {
                        } else {
                            inspection.setStatusId(princObject.getString("hdn_StatusID"));
                        }

                        // When the key is absent the latitude is never set. An empty value is
                        // stored as "".
                        if (princObject.has("hdn_Latitude")) {
                            if (princObject.getString("hdn_Latitude") != null) {
                                if (!princObject.getString("hdn_Latitude").equals("")) {
                                    inspection.setLatitude(princObject.getString("hdn_Latitude"));
                                } else {
                                    inspection.setLatitude("");
                                }
                            } else {
                                inspection.setLatitude("");
                            }
                        }

                        if (princObject.has("hdn_Longitude")) {

                            if (princObject.getString("hdn_Longitude") != null) {
                                if (!princObject.getString("hdn_Longitude").equals("")) {
                                    inspection.setLongitude(princObject.getString("hdn_Longitude"));
                                } else {
                                    inspection.setLongitude("");
                                }
                            } else {
                                inspection.setLongitude("");
                            }
                        }

                        if (princObject.has("hdn_Address")) {
                            inspection.setAddress(princObject.getString("hdn_Address"));
                        }
                        // This key is required, and a null value gives user id 0.
                        if (princObject.get("hdn_CreatedUserId").equals(null)) {
                            inspection.setCreateUserId(0);
                        } else {
                            inspection.setCreateUserId(princObject.getLong("hdn_CreatedUserId"));
                        }
                        if (princObject.has("hdn_Technicoid")) {

                            // An absent, null or empty technician id gives 0.
                            if (!princObject.getString("hdn_Technicoid").equals("null") && !princObject.getString("hdn_Technicoid").isEmpty()) {
                                inspection.setTechnicianId(princObject.getLong("hdn_Technicoid"));
                            } else {
                                inspection.setTechnicianId(0);
                            }

                        } else {
                            inspection.setTechnicianId(0);
                        }
                        if (princObject.get("hdn_ActivityStatusID").equals(null)) {
                        } else {
                            inspection.setActivityStatusId(princObject.getLong("hdn_ActivityStatusID"));
                        }
                        // Approval is true only when the value is exactly 1. An absent key leaves
                        // the default.
                        if (princObject.has("hdn_IsApproval")) {
                            if (princObject.getString("hdn_IsApproval").equals("null")) {
                                inspection.setApproval(false);
                            } else {
                                inspection.setApproval(princObject.getInt("hdn_IsApproval") == 1);
                            }
                        }
                        if (princObject.has("hdn_ShowResult")) {

                            // getBoolean accepts true/false or their string forms, and throws on
                            // anything else. That throw aborts the whole parse.
                            inspection.setShowResult(princObject.getBoolean("hdn_ShowResult"));

                        } else {
                            inspection.setShowResult(false);
                        }
                        // A null value gives duration 0. An absent key leaves the default.
                        if (princObject.has("hdn_RSConf")) {

                            if (princObject.getString("hdn_RSConf").equals("null")) {
                                inspection.setDateDuration(0);
                            } else {
                                inspection.setDateDuration(princObject.getInt("hdn_RSConf"));
                            }
                        }

                        if (princObject.has("hdn_ParentWBS")) {

                            if (!princObject.get("hdn_ParentWBS").equals(null)) {
                                inspection.setWbsSelectedParentString(princObject.getString("hdn_ParentWBS"));
                            }
                        }

                        if (princObject.has("hdn_WBSName")) {

                            if (!princObject.get("hdn_WBSName").equals(null)) {
                                inspection.setWbsSelectedString(princObject.getString("hdn_WBSName"));
                            }
                        }


                        if (princObject.has("hdn_StartDate")) {
                            if (princObject.getString("hdn_StartDate").equals("null")) {
                                inspection.setInspectionStartDate("");
                            } else {
                                inspection.setInspectionStartDate(princObject.getString("hdn_StartDate"));
                            }
                        }

                        if (princObject.has("hdn_ShowTimeSummary")) {
                            if (princObject.getString("hdn_ShowTimeSummary").equals("null")) {
                                inspection.setIsShowTimeSummary(false);
                            } else {
                                inspection.setIsShowTimeSummary(princObject.getBoolean("hdn_ShowTimeSummary"));
                            }
                        }

                        if (princObject.has("hdn_ShowInspectionSummary")) {
                            if (princObject.getString("hdn_ShowInspectionSummary").equals("null")) {
                                inspection.setIsShowInspectionSummary(false);
                            } else {
                                inspection.setIsShowInspectionSummary(princObject.getBoolean("hdn_ShowInspectionSummary"));
                            }
                        }

                        if (princObject.has("hdn_ShowRecomendation")) {
                            if (princObject.getString("hdn_ShowRecomendation").equals("null")) {
                                inspection.setIsShowRecomendation(false);
                            } else {
                                inspection.setIsShowRecomendation(princObject.getBoolean("hdn_ShowRecomendation"));
                            }
                        }

                        if (princObject.has("hdn_AllowShareReport")) {
                            if (princObject.getString("hdn_AllowShareReport").equals("null")) {
                                inspection.setIsAllowShareReport(false);
                            } else {
                                inspection.setIsAllowShareReport((princObject.getInt("hdn_AllowShareReport") == 1));
                            }
                        }


                        // Every inspection built here is flagged so that its execution details are
                        // fetched as well.
                        inspection.setDownloadExecutionDetails(true);

                        Log.i("Inspection "+i , inspection.toString());

                        // add into list
                        pList.add(inspection);

                    }
                    // The dialog closes before the callback, so the callback is free to show its
                    // own dialog.
                    progressDialog.cancel();

                    inspectionDownloadCommunicator.onInspectionDetailResult(pList);


                } catch (JSONException e) {
                    // Any missing required key or bad value lands here. The rows already parsed
                    // are still delivered, and then the error text is shown.
                    progressDialog.cancel();
                    inspectionDownloadCommunicator.onInspectionDetailResult(pList);

                    Toast.makeText(context, context.getString(R.string.contactAdminstrator)
                                    + "   " + e.toString(),
                            Toast.LENGTH_LONG).show();
                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or HTTP error the list is still empty, and no message is shown to
                // the user.
                inspectionDownloadCommunicator.onInspectionDetailResult(pList);
                progressDialog.cancel();
            }
        }) {
            @Override
            public String getBodyContentType() {
                // The content type is declared even though this GET sends no body.
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // With no stored token the header is sent empty rather than left out.
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };

        // Each attempt waits 80000 ms, and with 2 retries there are 3 attempts. The backoff of 1.0
        // keeps the timeout flat, so the worst case is about 240 s.
        request.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                1.0f));

        // The check runs after the dialog is shown, so the dialog is dismissed here. In that case
        // the communicator is never called.
        if (!BaseFunction.checkNetworkConnection(context)) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            BaseFunction.showSettingsAlert(context, context, 1);
            return;
        }


        requestQueue.add(request);

    }


    /**
     * Offline, this returns silently, unlike the detail call, which shows a settings alert.
     */
    public void getActivities(long clientId, int langId, String userName, long userId, int verticalId) {

        if (!BaseFunction.checkNetworkConnection(context)) {
            return;
        }

        GetActivities getActivities = new GetActivities(clientId, langId, userName, userId, verticalId);
        getActivities.execute();



    }
}
