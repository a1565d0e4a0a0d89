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
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InspectionWebServices {

    public final Context context;
    public final CommonSQLAdapter commonSqlAdapter;
    public String serviceUrl;
    public BOMCommunicator bomCommunicator;
    public ProgressDialog progressDialog;
    public SendForScheduleAcceptanceCommunicator scheduleAcceptanceCommunicator;
    public InspectionEquipmentCommunicator equipmentCommunicator;
    public ProgressDialog progressDialog2;
    public RequestQueue requestQueue;
    public final SharedPreferences preferences;

    /**
     * A null list means the request failed, the device was offline or the response had no result.
     */
    public interface InspectionEquipmentCommunicator {
        void onGetInspectionEquipmentList(List<InspectionEquipment> inspectionEquipmentList);
        void onSaveExecutionInspectionEquipment(boolean isSave);
        void onDeleteExecutionInspectionEquipment(boolean isDelete);
    }

    @SuppressLint("LongLogTag")
    public void getInspectionEquimentList(final long executionId, boolean includeSpareEquipment,
                                          InspectionEquipmentCommunicator inspectionEquipmentCommunicator) {

        // The callbacks below read this field rather than the argument. A response to an earlier,
        // still-pending call is therefore delivered to whichever communicator was set most
        // recently.
        this.equipmentCommunicator = inspectionEquipmentCommunicator;

        // serviceUrl must be non-null. An empty value falls back to the URL stored in shared
        // preferences.
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context,
                    CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // Rewrites a V1 service path to the non-V1 endpoint. The result is stored back in the
        // field, so later calls on this instance use the rewritten URL. If the path is absent,
        // this does nothing.
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");

        String pleaseWaitMsg = BaseFunction.translateMessages(context,"SC000_msg_Loading");


        // Falls back to the bundled string when no translation exists. The dialog is shown only if
        // one of the two messages is non-empty.
        if (pleaseWaitMsg.isEmpty())
            pleaseWaitMsg = context.getResources().getString(R.string.SC010_lbl_Loading);


        if (!pleaseWaitMsg.isEmpty()) {
            progressDialog.setMessage(pleaseWaitMsg);
            progressDialog.show();

        }

        // Paging is fixed at size 0 and index 0 with an empty search text, which asks for the
        // whole list in one response.
        String url = serviceUrl
                + "GetAllUserInspectionEquipmentList?clientId=" + MainActivity.ENTERPRISE_ID
                + "&languageId=" + MainActivity.LANGUAGE_ID + "&verticalId=" + MainActivity.VERTICAL_ID
                + "&userId=" + MainActivity.ACTIVE_USER_ID + "&executionId=" + executionId
                + "&includeSpareEquipment=" + includeSpareEquipment
                + "&searchText=&pageSize=" + 0 + "&pageIndex=" + 0 + "&recordCount="
                + 0;

        Log.i("GetAllUserInspectionEquipmentList", url);

        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("GetAllUserInspectionEquipmentList Response", response);
                        try {
                            Log.i("Response", String.valueOf(response));
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.has("GetAllUserInspectionEquipmentListResult")) {
                                // The result is read as a string and parsed a second time as a
                                // JSON array.
                                String jsonArrayResponse = jsonObject.getString("GetAllUserInspectionEquipmentListResult");
                                JSONArray array = new JSONArray(jsonArrayResponse);
                                List<InspectionEquipment> list = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    InspectionEquipment equipmentList = new InspectionEquipment();
                                    JSONObject netObj = array.getJSONObject(i);

                                    // On a JSON null, getString returns the text "null", so both
                                    // JSON null and the literal string "null" become "". A missing
                                    // key throws and lands in the catch below, which shows a toast
                                    // and never calls the communicator.
                                    if (netObj.getString("EquipmentDescription").equals("null")) {
                                        equipmentList.setEquipmentDescription("");
                                    } else {
                                        equipmentList.setEquipmentDescription(netObj.getString("EquipmentDescription"));
                                    }

                                    if (netObj.getString("SerialNo").equals("null")) {
                                        equipmentList.setSerialNo("");
                                    } else {
                                        equipmentList.setSerialNo(netObj.getString("SerialNo"));
                                    }

                                    if (netObj.getString("Brand").equals("null")) {
                                        equipmentList.setBrand("");
                                    } else {
                                        equipmentList.setBrand(netObj.getString("Brand"));
                                    }

                                    if (netObj.getString("Code").equals("null")) {
                                        equipmentList.setCode("");
                                    } else {
                                        equipmentList.setCode(netObj.getString("Code"));
                                    }

                                    if (netObj.getString("EquipmentValidFrom").equals("null")) {
                                        equipmentList.setEquipmentValidFrom("");
                                    } else {
                                        equipmentList.setEquipmentValidFrom(netObj.getString("EquipmentValidFrom"));
                                    }

                                    if (netObj.getString("EquipmentValidThru").equals("null")) {
                                        equipmentList.setEquipmentValidThru("");
                                    } else {
                                        equipmentList.setEquipmentValidThru(netObj.getString("EquipmentValidThru"));
                                    }

                                    // A null ID becomes 0. A non-numeric ID makes getInt throw.
                                    if (!netObj.getString("ID").equals("null")) {
                                        equipmentList.setID(netObj.getInt("ID"));
                                    } else {
                                        equipmentList.setID(0);
                                    }

                                    if (netObj.getString("Model").equals("null")) {
                                        equipmentList.setModel("");
                                    } else {
                                        equipmentList.setModel(netObj.getString("Model"));
                                    }

                                    // Null booleans default to false, and so do IsUsed and
                                    // IsAllowToAdd below.
                                    if (!netObj.getString("IsSpare").equals("null")) {
                                        equipmentList.setSpare(netObj.getBoolean("IsSpare"));
                                    } else {
                                        equipmentList.setSpare(false);
                                    }
                                    if (!netObj.getString("IsUsed").equals("null")) {
                                        equipmentList.setUsed(netObj.getBoolean("IsUsed"));
                                    } else {
                                        equipmentList.setUsed(false);
                                    }
                                    if (!netObj.getString("IsAllowToAdd").equals("null")) {
                                        equipmentList.setAllowToAdd(netObj.getBoolean("IsAllowToAdd"));
                                    } else {
                                        equipmentList.setAllowToAdd(false);
                                    }
                                    list.add(equipmentList);
                                }
                                // The dialog is cancelled before the callback, so the callback may
                                // open its own UI.
                                progressDialog.cancel();
                                equipmentCommunicator.onGetInspectionEquipmentList(list);
                            } else {
                                progressDialog.cancel();


                                // When the server sends a Description, only the toast is shown and
                                // the communicator is not called. The communicator gets null only
                                // when neither key is present.
                                if (jsonObject.has("Description")) {
                                    Toast.makeText(context, jsonObject.getString("Description"), Toast.LENGTH_LONG).show();
                                } else {
                                    equipmentCommunicator.onGetInspectionEquipmentList(null);
                                }
                            }
                        } catch (Exception e) {
                            progressDialog.cancel();
                            Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMessage = BaseFunction.translateMessages(context,"msg_ErrorWebService");
                        if(errorMessage.isEmpty())
                            errorMessage = context.getString(R.string.msg_ErrorWebService);
                        com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper
                                .showErrorToast(errorMessage, error, context, 0);

                        // Network and server errors always report null to the communicator.
                        equipmentCommunicator.onGetInspectionEquipmentList(null);
                    }
                }
        ) {

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The token is sent as stored, without a scheme prefix. It is empty if none has
                // been saved.
                String token = preferences.getString("Token", "");
                headers.put("Authorization", token);
                return headers;
            }
        };

        // Volley grows the timeout by timeout × multiplier on each retry, so the attempts wait 80
        // s, 160 s and 320 s. That is up to 560 s in total before the error listener runs.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(80000,
                2,
                1.0f);

        request.setRetryPolicy(retryPolicy);

        // When offline, the request is never queued. The dialog is closed and null is reported
        // right away.
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(request);

        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            com.google.android.gms.location.places.ui.a_2.q(context, context, 1);
            equipmentCommunicator.onGetInspectionEquipmentList(null);
        }
    }

}
