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
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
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
 * Holds the callbacks, progress dialogs, request queue and service URL shared by the inspection
 * calls. Each call stores its callback in a field, so a later call replaces the earlier one.
 */
public class InspectionWebServices {
    public InspectionWebServiceCommunicator inspectionCommunicator;
    public BOMCommunicator bomCommunicator;
    public InspectionEquipmentCommunicator equipmentCommunicator;
    public ProgressDialog progressDialog;
    public ProgressDialog progressDialog2;
    public final Context context;
    public RequestQueue requestQueue;
    public final SharedPreferences preferences;
    public String serviceUrl;
    public UpdateHoldCloneInspection updateHoldCloneInspection;

    /**
     * Fetches one inspection's details and passes the parsed list to the given callback. The
     * message must not be null. A blank message shows no dialog. A non-blank one needs
     * progressDialog to be set.
     */
    public void getInspectionsDetailById(long clientId, long verticalID,
                                         long languageId, long userId, long inspectionID, long bpmActivityID,
                                         String message, InspectionWebServiceCommunicator inspectionCommunicator) {
        if (!message.trim().isEmpty()) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
        this.inspectionCommunicator = inspectionCommunicator;
        // An empty URL falls back to the stored preference. The result is kept in the field for
        // later calls.
        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // The field is rewritten in place. Repeating the call does no harm, because
        // "ProInspectorJsonV1.svc" does not contain "ProInspectorJson.svc".
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        final List<Inspection> inspectionList = new ArrayList<>();
        StringBuilder url = new StringBuilder();
        // The method name is appended straight after serviceUrl, so the stored URL must already
        // end with its path separator. Every parameter is a long, so no URL encoding is needed.
        url.append(serviceUrl).append("GetInspectionDetailsById?clientId=").append(clientId).append("&languageId=").append(languageId)
                .append("&verticalId=").append(verticalID).append("&userId=").append(userId).append("&inspectionID=").
                append(inspectionID).append("&bpmActivityID=").append(bpmActivityID);
        String URL = url.toString();
        Log.i("URL check", URL);
        // Volley delivers both listeners on the main thread, which is why they can show toasts and
        // touch the dialog directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("InsDet Response", response);
                try {
                    JSONObject object = new JSONObject(response);
                    // A "Message" key is treated as a server-side message. It is only toasted, and
                    // the code below still closes the dialog and calls back with an empty list and
                    // a count of 0.
                    if (object.has("Message")) {
                        // This local shadows the method's message parameter.
                        String message = object.getString("Message");
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    } else {
                        // The result is read as text and parsed again. This works whether the
                        // server sends the array as an embedded JSON string or as a plain array.
                        String data = object.getString("GetInspectionDetailsByIdResult");
                        JSONArray array = new JSONArray(data);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            Inspection inspection = new Inspection();

                            // get() throws when the key is missing, so this key is required.
                            // equals(null) is true only for JSONObject.NULL, which detects a JSON
                            // null. A null here becomes 0.
                            if (!jsonObject.get("hdn_BPMDefId").equals(null)) {
                                long bpmDefId = jsonObject.getLong("hdn_BPMDefId");
                                inspection.setBpmDefId(bpmDefId);
                            } else {
                                inspection.setBpmDefId(0);
                            }

                            // The activity id comes from the request argument, not from the
                            // response.
                            inspection.setActivityId(bpmActivityID);

                            // These keys are required. Any missing key throws a JSONException that
                            // drops the whole list, including rows already parsed, and the
                            // callback is never called.
                            long projectId = jsonObject.getLong("hdn_ProjectID");
                            inspection.setProjectId(projectId);

                            String activityProgress = jsonObject.getString("hdn_ActivityProgress");
                            inspection.setActivityProgress(activityProgress);

                            String activityStatus = jsonObject.getString("hdn_ActivityStatus");
                            inspection.setActivityStatus(activityStatus);

                            String inspectionId = jsonObject.getString("hdn_ScheduleID");
                            inspection.setInspectionID(inspectionId);
                            // A JSON null, the text "null" and an empty string all become "0".
                            if (jsonObject.has("hdn_ExecutionID") && jsonObject.get("hdn_ExecutionID") != null
                                    && !jsonObject.getString("hdn_ExecutionID").equals("null") && !jsonObject.getString("hdn_ExecutionID").equals(""))
                                inspection.setExecutionID(jsonObject.getString("hdn_ExecutionID"));
                            else
                                inspection.setExecutionID("0");

                            // The same null and empty handling applies here, giving a product id
                            // of 0.
                            if (jsonObject.has("hdn_ProductID") && jsonObject.get("hdn_ProductID") != null &&
                                    !jsonObject.getString("hdn_ProductID").equals("null") && !jsonObject.getString("hdn_ProductID").equals("")) {
                                long productId = jsonObject.getLong("hdn_ProductID");
                                inspection.setProductID(productId);
                            } else {
                                inspection.setProductID(0);
                            }

                            String checkListID = jsonObject.getString("hdn_ChecklistID");
                            inspection.setChecklistID(checkListID);
                            String objectId = jsonObject.getString("hdn_ObjectID");
                            inspection.setObjectID(objectId);
                            String inspectionCode = jsonObject.getString("hdn_ScheduleCode");
                            inspection.setInspectionCode(inspectionCode);
                            String score = jsonObject.getString("hdn_Score");
                            inspection.setInspectionScore(score);
                            inspection.setInspLabel1(jsonObject.getString("LTE_INSP_Label1"));
                            if (jsonObject.has("hdn_IsEnableInspNC")) {
                                if (jsonObject.get("hdn_IsEnableInspNC") != null) {
                                    // This flag arrives either as an integer (1 means true) or as
                                    // a boolean. Any other type, JSON null included, leaves
                                    // siteWalk unset.
                                    if (jsonObject.get("hdn_IsEnableInspNC").getClass().getSimpleName().equalsIgnoreCase("Integer")) {
                                        inspection.setSiteWalk(jsonObject.getInt("hdn_IsEnableInspNC") == 1);
                                    } else if (jsonObject.get("hdn_IsEnableInspNC").getClass().getSimpleName().equalsIgnoreCase("Boolean")) {
                                        inspection.setSiteWalk(jsonObject.getBoolean("hdn_IsEnableInspNC"));
                                    }
                                } else
                                    inspection.setSiteWalk(false);
                            } else
                                inspection.setSiteWalk(false);
                            // Labels 2 to 6 and the status id must be present. A JSON null leaves
                            // the matching field unset.
                            if (!jsonObject.get("LTE_INSP_Label2").equals(null))
                                inspection.setInspLabel2(jsonObject.getString("LTE_INSP_Label2"));
                            if (!jsonObject.get("LTE_INSP_Label3").equals(null))
                                inspection.setInspLabel3(jsonObject.getString("LTE_INSP_Label3"));
                            if (!jsonObject.get("LTE_INSP_Label4").equals(null))
                                inspection.setInspLabel4(jsonObject.getString("LTE_INSP_Label4"));
                            if (!jsonObject.get("LTE_INSP_Label5").equals(null))
                                inspection.setInspLabel5(jsonObject.getString("LTE_INSP_Label5"));
                            if (!jsonObject.get("LTE_INSP_Label6").equals(null))
                                inspection.setInspLabel6(jsonObject.getString("LTE_INSP_Label6"));
                            if (!jsonObject.get("hdn_StatusID").equals(null))
                                inspection.setStatusId(jsonObject.getString("hdn_StatusID"));
                            // Coordinates are kept as text. "null" and "" both become "". A
                            // missing key leaves the field untouched.
                            if (jsonObject.has("hdn_Lattitude")) {
                                if (!jsonObject.getString("hdn_Lattitude").equals("null")) {
                                    if (!jsonObject.getString("hdn_Lattitude").equals(""))
                                        inspection.setLatitude(jsonObject.getString("hdn_Lattitude"));
                                    else
                                        inspection.setLatitude("");
                                } else
                                    inspection.setLatitude("");
                            }
                            if (jsonObject.has("hdn_Longitude")) {
                                if (!jsonObject.getString("hdn_Longitude").equals("null")) {
                                    if (!jsonObject.getString("hdn_Longitude").equals(""))
                                        inspection.setLongitude(jsonObject.getString("hdn_Longitude"));
                                    else
                                        inspection.setLongitude("");
                                } else
                                    inspection.setLongitude("");
                            }
                            // hdn_Address feeds both address and objectAddress. address takes the
                            // raw text, so a JSON null arrives as "null". objectAddress below maps
                            // that to "".
                            if (jsonObject.has("hdn_Address"))
                                inspection.setAddress(jsonObject.getString("hdn_Address"));
                            // A missing key or a JSON null gives 0.
                            if (jsonObject.has("hdn_CreatedUserId") && !jsonObject.get("hdn_CreatedUserId").equals(null))
                                inspection.setCreateUserId(jsonObject.getLong("hdn_CreatedUserId"));
                            else
                                inspection.setCreateUserId(0);
                            // A missing key, "null" or an empty string gives a technician id of 0.
                            if (jsonObject.has("hdn_Technicoid") && !jsonObject.getString("hdn_Technicoid").equals("null") && !jsonObject.getString("hdn_Technicoid").isEmpty())
                                inspection.setTechnicianId(jsonObject.getLong("hdn_Technicoid"));
                            else {
                                inspection.setTechnicianId(0);
                            }
                            // This key is required. A JSON null leaves the activity status id
                            // unset.
                            if (!jsonObject.get("hdn_ActivityStatusID").equals(null))
                                inspection.setActivityStatusId(jsonObject.getLong("hdn_ActivityStatusID"));
                            // Approval is an integer flag where 1 means true. A missing key leaves
                            // it unset.
                            if (jsonObject.has("hdn_IsApproval")) {
                                if (jsonObject.getString("hdn_IsApproval").equals("null"))
                                    inspection.setApproval(false);
                                else
                                    inspection.setApproval(jsonObject.getInt("hdn_IsApproval") == 1);
                            }
                            if (jsonObject.has("hdn_ParentWBS") && !jsonObject.get("hdn_ParentWBS").equals(null)) {
                                String parentWBSDisp = jsonObject.getString("hdn_ParentWBS");
                                inspection.setWbsSelectedParentString(parentWBSDisp);
                            }
                            if (jsonObject.has("hdn_ParentWBSName")) {
                                // Comparing get() with "null" covers the case where the server
                                // sends the word as a string rather than a JSON null.
                                if (jsonObject.get("hdn_ParentWBSName").equals(null) || jsonObject.get("hdn_ParentWBSName").equals("null"))
                                    inspection.setParentWBSName("");
                                else
                                    inspection.setParentWBSName(jsonObject.getString("hdn_ParentWBSName").trim());
                            } else
                                inspection.setParentWBSName("");
                            if (jsonObject.has("hdn_WBSName") && !jsonObject.get("hdn_WBSName").equals(null)) {
                                String wbSDisp = jsonObject.getString("hdn_WBSName");
                                inspection.setWbsSelectedString(wbSDisp);
                            }
                            if (jsonObject.has("hdn_StartDate")) {
                                if (jsonObject.getString("hdn_StartDate").equals("null"))
                                    inspection.setInspectionStartDate("");
                                else
                                    inspection.setInspectionStartDate(jsonObject.getString("hdn_StartDate"));
                            }
                            // hdn_RSConf is stored as the date duration. "null" gives 0.
                            if (jsonObject.has("hdn_RSConf")) {
                                if (jsonObject.getString("hdn_RSConf").equals("null"))
                                    inspection.setDateDuration(0);
                                else
                                    inspection.setDateDuration(jsonObject.getInt("hdn_RSConf"));
                            }
                            if (jsonObject.has("hdn_CheckListName")) {
                                if (jsonObject.getString("hdn_CheckListName").equals("null"))
                                    inspection.setChecklistName("");
                                else
                                    inspection.setChecklistName(jsonObject.getString("hdn_CheckListName"));
                            }
                            if (jsonObject.has("hdn_Address")) {
                                if (jsonObject.getString("hdn_Address").equals("null"))
                                    inspection.setObjectAddress("");
                                else
                                    inspection.setObjectAddress(jsonObject.getString("hdn_Address"));
                            }
                            if (jsonObject.has("hdn_AssetNumber")) {
                                if (jsonObject.getString("hdn_AssetNumber").equals("null"))
                                    inspection.setAssertNumber("");
                                else
                                    inspection.setAssertNumber(jsonObject.getString("hdn_AssetNumber"));
                            }
                            // These summary flags are read as booleans. The share-report and
                            // schedule-acceptance flags further down are integers where 1 means
                            // true.
                            if (jsonObject.has("hdn_ShowTimeSummary")) {
                                if (jsonObject.getString("hdn_ShowTimeSummary").equals("null"))
                                    inspection.setIsShowTimeSummary(false);
                                else
                                    inspection.setIsShowTimeSummary(jsonObject.getBoolean("hdn_ShowTimeSummary"));
                            }
                            if (jsonObject.has("hdn_ShowInspectionSummary")) {
                                if (jsonObject.getString("hdn_ShowInspectionSummary").equals("null"))
                                    inspection.setIsShowInspectionSummary(false);
                                else
                                    inspection.setIsShowInspectionSummary(jsonObject.getBoolean("hdn_ShowInspectionSummary"));
                            }
                            if (jsonObject.has("hdn_ShowRecomendation")) {
                                if (jsonObject.getString("hdn_ShowRecomendation").equals("null"))
                                    inspection.setIsShowRecomendation(false);
                                else
                                    inspection.setIsShowRecomendation(jsonObject.getBoolean("hdn_ShowRecomendation"));
                            }
                            if (jsonObject.has("hdn_AllowShareReport")) {
                                if (jsonObject.getString("hdn_AllowShareReport").equals("null"))
                                    inspection.setIsAllowShareReport(false);
                                else
                                    inspection.setIsAllowShareReport(jsonObject.getInt("hdn_AllowShareReport") == 1);
                            }
                            if (jsonObject.has("hdn_ShowResult") && !jsonObject.getString("hdn_ShowResult").equals("null"))
                                inspection.setShowResult(jsonObject.getBoolean("hdn_ShowResult"));
                            else
                                inspection.setShowResult(false);
                            if (jsonObject.has("hdn_SendforScheduleAcceptance")) {
                                if (jsonObject.getString("hdn_SendforScheduleAcceptance").equals("null"))
                                    inspection.setSendforScheduleAcceptance(false);
                                else
                                    inspection.setSendforScheduleAcceptance(jsonObject.getInt("hdn_SendforScheduleAcceptance") == 1);
                            }
                            // A JSON null gives 0. A missing key leaves the value unset.
                            if (jsonObject.has("hdn_ReScheduleBufferDays")) {
                                if (!jsonObject.get("hdn_ReScheduleBufferDays").equals(null))
                                    inspection.setReScheduleBufferDays(jsonObject.getInt("hdn_ReScheduleBufferDays"));
                                else
                                    inspection.setReScheduleBufferDays(0);
                            }
                            if (jsonObject.has("hdn_ScheduleDate")) {
                                if (jsonObject.getString("hdn_ScheduleDate").equals("null"))
                                    inspection.setInsDate("");
                                else
                                    inspection.setInsDate(jsonObject.getString("hdn_ScheduleDate"));
                            }
                            if (jsonObject.has("hdn_ShowInspectionDetails")) {
                                if (!jsonObject.get("hdn_ShowInspectionDetails").equals(null))
                                    inspection.setShowInspectionDetails(jsonObject.getInt("hdn_ShowInspectionDetails"));
                                else
                                    inspection.setShowInspectionDetails(0);
                            }
                            if (jsonObject.has("hdn_EntityName")) {
                                if (jsonObject.get("hdn_EntityName").equals(null) || jsonObject.get("hdn_EntityName").equals("null"))
                                    inspection.setEntityName("");
                                else
                                    inspection.setEntityName(jsonObject.getString("hdn_EntityName").trim());
                            } else
                                inspection.setEntityName("");
                            // A missing or null entity id becomes "-1" rather than 0.
                            if (jsonObject.has("hdn_EntityId")) {
                                if (jsonObject.get("hdn_EntityId").equals(null) || jsonObject.getString("hdn_EntityId").equals("null"))
                                    inspection.setEntityId("-1");
                                else
                                    inspection.setEntityId(jsonObject.getString("hdn_EntityId").trim());
                            } else
                                inspection.setEntityId("-1");
                            if (jsonObject.has("hdn_ShowActivityComments") && !jsonObject.getString("hdn_ShowActivityComments").equals("null"))
                                inspection.setShowActivityComments(jsonObject.getInt("hdn_ShowActivityComments") == 1);
                            else
                                inspection.setShowActivityComments(false);

                            if (jsonObject.has("hdn_ProjectObjectId") && !jsonObject.getString("hdn_ProjectObjectId").equals("null")) {
                                long ProjectObjectId = jsonObject.getLong("hdn_ProjectObjectId");
                                inspection.setProjectObjectId(ProjectObjectId);
                            } else
                                inspection.setProjectObjectId(0);

                            if (jsonObject.has("hdn_EnableInvoice") && !jsonObject.getString("hdn_EnableInvoice").equals("null"))
                                inspection.setEnableInvoice(jsonObject.getBoolean("hdn_EnableInvoice"));
                            else
                                inspection.setEnableInvoice(false);

                            if (jsonObject.has("hdn_CopyInspectionData") && !jsonObject.getString("hdn_CopyInspectionData").equals("null"))
                                inspection.setCopyInspectionData(jsonObject.getBoolean("hdn_CopyInspectionData"));
                            else
                                inspection.setCopyInspectionData(false);

                            // Every parsed inspection is marked to download its execution details.
                            inspection.setDownloadExecutionDetails(true);

                            Log.i("Inspection " + i, inspection.toString());

                            inspectionList.add(inspection);
                        }
                    }
                    // The dialog is closed before the callback, on both the data path and the
                    // "Message" path.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    // The second argument is always null. The third is the row count.
                    inspectionCommunicator.onInspectionListReturned(inspectionList, null, inspectionList.size());
                } catch (JSONException e) {
                    //Hiding the progressDialog after all task complete.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    // On a parse failure the callback is never called. The user sees the exception
                    // text in the toast.
                    Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                //Hiding the progressDialog after completion of request.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                InspectionStatusHelper.showVolleyError(error, context, Toast.LENGTH_LONG);
            }
        }) {
            // The GET sends no body, so this content type only labels the request.
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> header = new HashMap<>();
                // The stored token is sent as is. An empty string is sent when no token is saved.
                header.put("Authorization", preferences.getString("Token", ""));
                return header;
            }
        };
        // The timeout is 80 seconds with 2 retries. With Volley's default backoff multiplier of 1,
        // each retry doubles the timeout: 80 s, 160 s, 320 s, about 560 s in the worst case before
        // the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // When offline, the request is never queued and the callback is not called.
        if (BaseFunction.checkNetworkConnection(context)) {
            //Adding request to the queue
            requestQueue.add(stringRequest);
        } else {
            // dismiss() closes the dialog without firing its cancel listener, unlike cancel() in
            // the listeners above.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            com.google.android.gms.location.places.ui.a_2.q(context, context, Toast.LENGTH_LONG);
        }

    }

}
