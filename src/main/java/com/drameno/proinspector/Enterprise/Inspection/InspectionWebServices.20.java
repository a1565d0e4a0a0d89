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
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RiskManagement.SubInspection;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the inspection service GET requests, parses their JSON replies and hands the results to
 * the communicator callbacks. One shared url field and one shared progress dialog are reused
 * across all calls.
 */
public class InspectionWebServices {

    public final Context context;
    public final SharedPreferences pref;
    public ProgressDialog progressDialog;
    public final ArrayList items = new ArrayList<>();
    public String url;

    public final InspectionSQLAdapter inspectionSqlAdapter;
    public final CommonSQLAdapter commonSQLAdapter;
    public RequestQueue queue;
    public ProgressDialog mDialog;
    public BOMCommunicator bomCommunicator;
    public SubInspectionCommunicator subInspectionCommunicator;
    public InspectionWebServiceCommunicator inspectionCommunicator;
    public InspectionEquipmentCommunicator equipmentCommunicator;
    public UpdateHoldCloneInspection updateHoldCloneInspection;

    /**
     * Receives sub-inspection pages, with the server's recordCount, enable flag and status.
     */
    public interface SubInspectionCommunicator {
        void onSubInspectionRetrieved(List<SubInspection> subInspections, int recordCount, boolean enableFlag, String status);

        void onSubInspectionSave(String message);
    }

    /**
     * Fetches all pages of sub-inspections for a parent schedule. The callback fires once, either
     * after the last page or on the first failure. An empty msg shows no progress dialog.
     */
    public void getSubInspectionsList(final long clientId, final long userId, final long parentScheduleId, final long pbmId, final int pageSize, final int pageIndex, final int recordCount, String commonFilterMob,
                                      String TaskStatus, int isHoldInspection, final String msg, final List<SubInspection> subInspection, final SubInspectionCommunicator subInspectionCommunicator1) {

        subInspectionCommunicator = subInspectionCommunicator1;  //callback object passed and assigning to class scope variable

        if (!msg.isEmpty()) {
            // The isShowing check keeps an open dialog from being reset on every page of the
            // recursive fetch.
            if (!progressDialog.isShowing()) {
                progressDialog.setMessage(msg);
                progressDialog.show();
            }
        }

        // An empty url is filled from the stored service URL before the version rewrite.
        if (url.isEmpty()) {
            url = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        // This replacement is idempotent because "ProInspectorJsonV1.svc" does not contain
        // "ProInspectorJson.svc". Repeated calls on the shared url field therefore do not stack
        // the suffix.
        url = url.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        String url_get_data = url + "GetScheduleDetails?clientId=" + clientId + "&userId=" + userId + "&parentSchduleId=" + parentScheduleId + "&activityId=" + pbmId +
                "&pageSize=" + pageSize + "&pageIndex=" + pageIndex + "&recordCount=" + recordCount + "&commonFilter=" +
                commonFilterMob + "&taskstatus=" + TaskStatus + "&IsHold=" + isHoldInspection;
        Log.i("URL check Schedule", url_get_data);
        com.android.volley.Response.Listener stringListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObjectResult = new JSONObject(response);
                    final String strJSONResult = jsonObjectResult.getString("GetScheduleDetailsResult");
                    Log.i("Response", String.valueOf(response));
                    int recordCount_new = jsonObjectResult.getInt("recordCount");
                    boolean EnableFlag = jsonObjectResult.getBoolean("enableflag");
                    String firstScheduleStatus = jsonObjectResult.getString("status");
                    JSONArray jsonArray = new JSONArray(strJSONResult);
                    ArrayList<SubInspection> tempsubInspection = new ArrayList<SubInspection>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        SubInspection subInspection = new SubInspection();
                        if (jsonObject.has("hdn_ScheduleID")) {
                            // With org.json, a JSON null value equals(null) is true. A key that is
                            // missing or null leaves the schedule id unset instead of throwing.
                            if (!jsonObject.get("hdn_ScheduleID").equals(null)) {
                                subInspection.setScheduleId(jsonObject.getLong("hdn_ScheduleID"));
                            }

                        }
                        // These five keys are read without a has() check. If one is missing, a
                        // JSONException is thrown and the whole page goes to the catch block.
                        subInspection.setLabel1(jsonObject.getString("LTE_INSPDETAILS_Label1"));
                        subInspection.setLabel2(jsonObject.getString("LTE_INSPDETAILS_Label2"));
                        subInspection.setStatusDescription(jsonObject.getString("hdn_StatusDescription"));
                        subInspection.setGroupCode(jsonObject.getString("hdn_GroupCode"));
                        subInspection.setGroupDescription(jsonObject.getString("hdn_GroupDescription"));
                        if (jsonObject.has("hdn_ShedulestatusID")) {
                            if (!jsonObject.get("hdn_ShedulestatusID").equals(null)) {
                                subInspection.setSheduleStatusId(jsonObject.getInt("hdn_ShedulestatusID"));

                            }

                        }
                        // The parent id comes from the request argument, not from the response
                        // row.
                        subInspection.setParentScheduleId(parentScheduleId);
                        if (jsonObject.has("hdn_IsLocked")) {
                            if (!jsonObject.get("hdn_IsLocked").equals(null)) {
                                subInspection.setLocked(jsonObject.getInt("hdn_IsLocked"));
                            } else {
                                subInspection.setLocked(0);
                            }
                        } else {
                            subInspection.setLocked(0);
                        }
                        if (jsonObject.has("hdn_TechnicoId")) {
                            if (!jsonObject.get("hdn_TechnicoId").equals(null)) {
                                subInspection.setCreatedUserId(jsonObject.getLong("hdn_TechnicoId"));
                            } else {
                                subInspection.setCreatedUserId(0);
                            }
                        } else {
                            subInspection.setCreatedUserId(0);
                        }
                        if (jsonObject.has("hdn_IsHoldInspection")) {
                            if (!jsonObject.get("hdn_IsHoldInspection").equals(null)) {
                                subInspection.setHoldInspection(jsonObject.getBoolean("hdn_IsHoldInspection"));
                            } else {
                                subInspection.setHoldInspection(false);
                            }
                        } else {
                            subInspection.setHoldInspection(false);
                        }
                        if (jsonObject.has("hdn_Longitude_X")) {
                            // getString returns the text "null" for a JSON null. Null, blank and
                            // missing coordinates all become "0.0".
                            if (jsonObject.getString("hdn_Longitude_X").equals("null") || jsonObject.getString("hdn_Longitude_X").trim().isEmpty()) {
                                subInspection.setxAxis("0.0");
                            } else {
                                subInspection.setxAxis(jsonObject.getString("hdn_Longitude_X"));
                            }
                        } else {
                            subInspection.setxAxis("0.0");
                        }
                        if (jsonObject.has("hdn_Lattitude_Y")) {
                            if (jsonObject.getString("hdn_Lattitude_Y").equals("null") || jsonObject.getString("hdn_Lattitude_Y").trim().isEmpty()) {
                                subInspection.setyAxis("0.0");
                            } else {
                                subInspection.setyAxis(jsonObject.getString("hdn_Lattitude_Y"));
                            }
                        } else {
                            subInspection.setyAxis("0.0");
                        }
                        if (jsonObject.has("hdn_PinColorCode")) {
                            if (jsonObject.getString("hdn_PinColorCode").equals("null") || jsonObject.getString("hdn_PinColorCode").trim().isEmpty()) {
                                // A pin with no colour falls back to black, and a pin with no
                                // number falls back to "0".
                                subInspection.setPinColour("#000000");
                            } else {
                                subInspection.setPinColour(jsonObject.getString("hdn_PinColorCode"));
                            }
                        } else {
                            subInspection.setPinColour("#000000");
                        }
                        if (jsonObject.has("hdn_PinNumber")) {
                            if (jsonObject.getString("hdn_PinNumber").equals("null") || jsonObject.getString("hdn_PinNumber").trim().isEmpty()) {
                                subInspection.setPinRowNo("0");
                            } else {
                                subInspection.setPinRowNo(jsonObject.getString("hdn_PinNumber"));
                            }
                        } else {
                            subInspection.setPinRowNo("0");
                        }
                        subInspection.setIsDownloadExecutionDetails(1);
                        tempsubInspection.add(subInspection);
                    }
                    // The caller's list is filled in place and passed back through the callback,
                    // so every page is appended to the same list the first call received.
                    subInspection.addAll(tempsubInspection);
                    int totalDataCount = subInspection.size();
                    // Paging stops when the accumulated count reaches the server's recordCount. An
                    // empty page also stops it, so a count the server never reaches cannot cause
                    // endless requests. For example, with recordCount 45 and pageSize 20, pages 1
                    // to 3 are fetched and the third adds 5 rows.
                    if (recordCount_new == totalDataCount) {
                        progressDialog.cancel();
                        subInspectionCommunicator1.onSubInspectionRetrieved(subInspection, recordCount_new, EnableFlag, firstScheduleStatus);
                    } else if (tempsubInspection.size() > 0)
                        // load the next page until all records are fetched
                        getSubInspectionsList(clientId, userId, parentScheduleId, pbmId, pageSize, pageIndex + 1, recordCount_new, commonFilterMob, TaskStatus,
                                isHoldInspection, msg, subInspection, subInspectionCommunicator1);
                    else {

                        progressDialog.cancel();
                        subInspectionCommunicator1.onSubInspectionRetrieved(subInspection, recordCount_new, EnableFlag, firstScheduleStatus);
                    }
                } catch (JSONException e) {
                    // On a parse error the callback gets an empty list and the recordCount that
                    // was passed in. Rows gathered from earlier pages are not returned.
                    progressDialog.cancel();
                    subInspectionCommunicator1.onSubInspectionRetrieved(new ArrayList<SubInspection>(), recordCount, false, "");
                    Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();
                }
            }
        };

        com.android.volley.Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ArrayList<SubInspection> schedulelist = new ArrayList<>();
                // A network or server error reports an empty list, enableFlag false and an empty
                // status. Earlier pages are dropped here as well.
                subInspectionCommunicator1.onSubInspectionRetrieved(schedulelist, recordCount, false, "");
                String msg_error = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                if (!msg_error.isEmpty()) {
                    CompleteScreen.CompleteScreenHelper.showErrorToast(msg_error, error, context, 0);
                } else {
                    CompleteScreen.CompleteScreenHelper.showErrorToast(context.getString(R.string.msg_ErrorWebService), error, context, 0);
                }
                progressDialog.cancel();
            }
        };

        final com.android.volley.Request<String> collocationPostReq = new StringRequest(Request.Method.GET, url_get_data, stringListener, errorListener) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // The token is read when the request is sent, and an empty string is used if none
                // is stored.
                params.put("Authorization", pref.getString("Token", ""));
                return params;
            }
        };
        // Volley adds timeout × multiplier after each retry, so with 1.0 the timeout doubles.
        // Attempts wait 80 s, 160 s and 320 s, up to about 560 s in all.
        collocationPostReq.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0F));
        // The request is queued only when the network check passes.
        if (!BaseFunction.checkNetworkConnection(context)) {
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, this.context, this.context,
                    Toast.LENGTH_LONG);
        } else
            queue.add(collocationPostReq);
    }


    /**
     * Fetches the checklist lookup. The siteActivity argument is sent as clientId and entitityId
     * as userId.
     */
    public void getUserChecklist(int siteActivity, int entitityId, final String msg, final InspectionWebServiceCommunicator inspectionWebServiceCommunicator) {

        inspectionCommunicator = inspectionWebServiceCommunicator;
        // Unlike the sub-inspection fetch, this sets the message and shows the dialog even if it
        // is already showing.
        if (!msg.isEmpty()) {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
        if (url.isEmpty()) {
            url = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // This replacement requires the slashes around the service name, so a URL without them is
        // left unchanged.
        url = url.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        String url_get_data = url + "GetUserChecklistLookUp?clientId=" + siteActivity + "&userId=" + entitityId;

        Log.i("URL UserChecklist", url_get_data);

        com.android.volley.Response.Listener stringListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        ArrayList<Checklist> chcklistArrayList = new ArrayList<>();
                        // A reply carrying ErrorCode shows the server Message and does not call
                        // the checklist callback.
                        if (jsonObject.has("ErrorCode")) {
                            progressDialog.cancel();
                            Toast.makeText(context, jsonObject.get("Message").toString(), Toast.LENGTH_SHORT).show();
                        } else {
                            // The check for "[]" and the JSON null check both lead to an empty
                            // checklist list.
                            if (!jsonObject.get("GetUserChecklistLookUpResult").toString().equals("[]")) {
                                if (!jsonObject.get("GetUserChecklistLookUpResult").equals(null)) {
                                    JSONArray jsonArray = new JSONArray(jsonObject.get("GetUserChecklistLookUpResult").toString());

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        Checklist checklist1 = new Checklist();
                                        checklist1.setProductId(jsonObject1.getInt("PIServiceTypeId"));
                                        checklist1.setProductName(jsonObject1.getString("Description").trim());
                                        checklist1.setChecklistId(jsonObject1.getInt("ServiceTypeId"));
                                        checklist1.setChecklistName(jsonObject1.getString("ServiceType").trim());
                                        checklist1.setCreatedUserName(jsonObject1.getString("EmployeeName"));

                                        // AllowClone is set only when the key is present, so the
                                        // Checklist default applies otherwise.
                                        if (jsonObject1.has("hdn_AllowClone")) {
                                            checklist1.setAllowClone(jsonObject1.getBoolean("hdn_AllowClone"));
                                        }

                                        // get() throws if ID_PI_BPMDefinition is missing. Only an
                                        // explicit JSON null maps to bpmId 0.
                                        if (jsonObject1.get("ID_PI_BPMDefinition").equals(null)) {
                                            checklist1.setBpmId(0);
                                        } else {
                                            checklist1.setBpmId(jsonObject1.getInt("ID_PI_BPMDefinition"));
                                        }
                                        checklist1.setActivityChecklistId(jsonObject1.getString("ActivityChecklist").trim());

                                        // A missing key or a null alternate-text flag means false.
                                        if (jsonObject1.has("hdn_ShowQuestionAlternateText") && !jsonObject1.getString("hdn_ShowQuestionAlternateText").equals("null")) {
                                            checklist1.setShowAlternateText(jsonObject1.getBoolean("hdn_ShowQuestionAlternateText"));
                                        } else {
                                            checklist1.setShowAlternateText(false);
                                        }

                                        chcklistArrayList.add(checklist1);
                                    }
                                    if (!msg.isEmpty()) {
                                        progressDialog.cancel();
                                    }
                                    inspectionWebServiceCommunicator.onChecklistRetrieved(chcklistArrayList);

                                } else {
                                    if (!msg.isEmpty()) {
                                        progressDialog.cancel();
                                    }
                                    inspectionWebServiceCommunicator.onChecklistRetrieved(new ArrayList<Checklist>());

                                }
                            } else {
                                if (!msg.isEmpty()) {
                                    progressDialog.cancel();
                                }
                                inspectionWebServiceCommunicator.onChecklistRetrieved(new ArrayList<Checklist>());
                            }
                        }
                    } catch (JSONException e) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();

                    }
                }

                // The dialog is cancelled again on every path, including the ErrorCode and
                // parse-failure paths, which cancel nothing above.
                if (!msg.isEmpty()) {
                    progressDialog.cancel();
                }
            }
        };
        com.android.volley.Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!msg.isEmpty()) {
                    progressDialog.cancel();
                }
                ArrayList<Comments> mCommetUD = new ArrayList<>();
                inspectionWebServiceCommunicator.onCommentsRetrieved(mCommetUD);
            }
        };

        final com.android.volley.Request<String> UserEntityProductPostReq = new StringRequest(Request.Method.GET, url_get_data, stringListener, errorListener) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", pref.getString("Token", ""));
                return params;
            }
        };
        // This uses a 100 s base timeout, so attempts wait 100 s, 200 s and 400 s.
        UserEntityProductPostReq.setRetryPolicy(new DefaultRetryPolicy(100000, 2, 1.0F));
        if (!BaseFunction.checkNetworkConnection(context)) {
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, this.context, this.context,
                    Toast.LENGTH_LONG);
        } else
            queue.add(UserEntityProductPostReq);
    }


    /**
     * Loads user/entity/product groups into the local database. Success is signalled with "ok" and
     * failure with null.
     */
    public void getUserEntityProduct(final InspectionWebServiceCommunicator inspectionWebServiceCommunicator) {

        if (url.isEmpty()) {
            url = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        url = url.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        // The client id comes from MainActivity.ENTERPRISE_ID, not from a parameter.
        String url_get_data = url + "GetUserEntityProductLookUp?clientId=" + MainActivity.ENTERPRISE_ID;
        com.android.volley.Response.Listener stringListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObjectResult = new JSONObject(response);
                    final String strJSONResult = jsonObjectResult.getString("GetUserEntityProductLookUpResult");
                    JSONArray jsonArray = new JSONArray(strJSONResult);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ActivityUsers activityUsers = new ActivityUsers();
                        activityUsers.setEmployeeName(jsonObject.getString("EmployeeName"));
                        activityUsers.setEmployeeId(jsonObject.getLong("EmployeeId"));
                        activityUsers.setUserGroup(jsonObject.getLong("ID_PI_UserGroup"));
                        activityUsers.setProductList(jsonObject.getString("ProductList"));
                        activityUsers.setEntityList(jsonObject.getString("EntityList"));
                        // Each row is inserted as soon as it is parsed. If a later row fails, the
                        // rows before it stay stored while the callback receives null.
                        inspectionSqlAdapter.insertUserGroup(activityUsers);
                    }

                    inspectionWebServiceCommunicator.onCreateInspectionSucess("ok");

                } catch (JSONException e) {
                    // This path checks the dialog for null first because this method never shows
                    // it.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                    inspectionWebServiceCommunicator.onCreateInspectionSucess(null);
                }

            }
        };
        com.android.volley.Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ExecutionScreen.InspectionStatusHelper.showErrorToast(error, context, Toast.LENGTH_LONG);
                progressDialog.cancel();
                inspectionWebServiceCommunicator.onCreateInspectionSucess(null);

            }
        };

        final com.android.volley.Request<String> UserEntityProductPostReq = new StringRequest(Request.Method.GET, url_get_data, stringListener, errorListener) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", pref.getString("Token", ""));
                return params;
            }
        };
        UserEntityProductPostReq.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0F));
        if (!BaseFunction.checkNetworkConnection(context)) {
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, this.context, this.context,
                    Toast.LENGTH_LONG);
        } else
            queue.add(UserEntityProductPostReq);
    }


}
