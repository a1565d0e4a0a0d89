package com.drameno.proinspector.Enterprise.Inspection;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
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
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class wraps the inspection web service calls, which go through Volley. Every request
 * carries the stored token and is sent to the current serviceUrl. Results reach the caller through
 * the communicator interfaces below.
 */
public class ExecutionWebServices {
    public final InspectionSQLAdapter inspectionDatabase;
    public final StringConstants stringConstants;
    public RequestQueue requestQueue;
    public final ProgressDialog progressDialog;
    public final Context context;
    public String serviceUrl;
    public final SharedPreferences preferences;
    public ExecutionWebServicesCommunicator communicator;
    public int counter = 0;

    public void RefreshInvoice(final int technicianId, final long scheduleId, final InvoiceCommunicator callback) {
        // The URL is loaded from preferences only when the field is empty. serviceUrl must not be
        // null, or isEmpty throws.
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        String url = serviceUrl + "RefreshInvoice?technicianId=" + technicianId + "&scheduleId=" + scheduleId;
        Log.i("URL", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String sR = jsonObject.getString("RefreshInvoiceResult");
                            Log.i("Response", String.valueOf(response));
                            progressDialog.cancel();
                            if (jsonObject.has("RefreshInvoiceResult")) {
                                boolean b = jsonObject.getBoolean("RefreshInvoiceResult");
                                callback.onRefreshInvoice(b);
                            } else {
                                callback.onRefreshInvoice(false);
                            }
                        } catch (JSONException e) {
                            progressDialog.cancel();
                            Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();
                            callback.onRefreshInvoice(false);
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A translated message is preferred, and the bundled string resource is
                        // used when no translation exists.
                        String msg = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                        if (msg.isEmpty()) {
                            msg = context.getString(R.string.msg_ErrorWebService);
                        }
                        Toast.makeText(context, msg + error, Toast.LENGTH_SHORT).show();
                        callback.onRefreshInvoice(false);
                    }
                }
        ) {
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // The auth token comes from preferences on every request. An empty header is sent
                // when no token is stored.
                params.put("Authorization", preferences.getString("Token", ""));
                return params;
            }
        };
        // Volley's DefaultRetryPolicy with multiplier 1 adds the current timeout to itself on each
        // retry. That gives attempts of 80 s, 160 s and 320 s, up to 560 s in total before the
        // error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1));

        // Requests are queued only when a connection is reported. Otherwise the progress dialog is
        // cancelled and a toast is shown.
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(stringRequest);
        } else {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        }
    }

    public void SaveInspectionPrice(final int technicianId, final long scheduleId, final double inspectionPrice, final double vatPercentage, final double inspectionPriceWithVAT, final InvoiceCommunicator callback) {
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // String.format uses the default locale, which may write a comma as the decimal mark;
        // replacing it keeps the dot in the query. For example, 12.5 formats as "12,500" in a
        // comma locale and is sent as "12.500". The price keeps three decimals; the VAT percentage
        // and the price with VAT keep two.
        String url = serviceUrl + "SaveInspectionPrice?technicianId=" + technicianId + "&scheduleId=" + scheduleId + "&inspectionPrice=" + String.format("%.3f", inspectionPrice).replace(",", ".")
                + "&vatPercentage=" + String.format("%.2f", vatPercentage).replace(",", ".") + "&inspectionPriceWithVAT=" + String.format("%.2f", inspectionPriceWithVAT).replace(",", ".");
        Log.i("URL", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String sR = jsonObject.getString("SaveInspectionPriceResult");
                            Log.i("Response", String.valueOf(response));
                            progressDialog.cancel();
                            if (jsonObject.has("SaveInspectionPriceResult")) {
                                boolean b = jsonObject.getBoolean("SaveInspectionPriceResult");
                                callback.onSaveInspectionPrice(b);
                            } else {
                                callback.onSaveInspectionPrice(false);
                            }
                        } catch (JSONException e) {
                            progressDialog.cancel();
                            Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();
                            callback.onSaveInspectionPrice(false);
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String msg = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                        if (msg.isEmpty()) {
                            msg = context.getString(R.string.msg_ErrorWebService);
                        }
                        Toast.makeText(context, msg + error, Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", preferences.getString("Token", ""));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1));

        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(stringRequest);
        } else {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        }
    }

    public void SaveExecutionRecommendation(final long idExecution, final int idRecommendation, final InspectionSyncHelper.InspectionRecommendationCommunicator callback) {

        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // This rewrites the shared serviceUrl field, not a local copy. Later calls on this
        // instance that do not rewrite it themselves, such as RefreshInvoice and
        // SaveInspectionPrice, will also use the non-V1 endpoint.
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        // The user id comes from MainActivity.ACTIVE_USER_ID, not from a parameter.
        String url = serviceUrl + "AddRecommendationForInspection?userId=" + MainActivity.ACTIVE_USER_ID + "&executionID=" + idExecution + "&recomendationID=" + idRecommendation;
        Log.i("AddRecomForInsp", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("AddRecomForInspResp", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A server ErrorCode takes precedence over a result field. It is
                            // reported with 0 and the server's own Message text.
                            if (jsonObject.has("ErrorCode")) {
                                progressDialog.cancel();
                                String msg = BaseFunction.translateMessages(context, "msg_DuplicatedRecord");
                                if (msg.isEmpty()) {
                                    msg = context.getResources().getString(R.string.msg_DuplicatedRecord);
                                }
                                Toast.makeText(context, jsonObject.get("Message").toString(), Toast.LENGTH_SHORT).show();
                                callback.onAddRecommendationForInspectionReturned(0);
                            } else if (jsonObject.has("AddRecommendationForInspectionResult")) {
                                String idRecommendationExecution = jsonObject.get("AddRecommendationForInspectionResult").toString();
                                // The result is parsed as an Integer. A non-numeric value throws,
                                // which the catch below turns into 0.
                                callback.onAddRecommendationForInspectionReturned(Integer.valueOf(idRecommendationExecution));
                            }
                        } catch (Exception e) {
                            callback.onAddRecommendationForInspectionReturned(0);
                            Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();

                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String msg = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                        if (msg.isEmpty()) {
                            msg = context.getString(R.string.msg_ErrorWebService);
                        }
                        Toast.makeText(context, msg + error, Toast.LENGTH_SHORT).show();
                        callback.onAddRecommendationForInspectionReturned(0);
                    }
                }
        ) {
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", preferences.getString("Token", ""));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1));
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(stringRequest);
        } else {
            // When offline, this method still calls back with 0, so the caller is not left
            // waiting.
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            callback.onAddRecommendationForInspectionReturned(0);
        }
    }

    public void SaveValidityDateSettings(long idSchedule, String validityDate, String validityIntervalType, String
            validityInterval, final InspectionSyncHelper.ObjectValidityCommunicator callback) {
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        String url = serviceUrl + "UpdateEstablishmentValidityDate?userId=" + MainActivity.ACTIVE_USER_ID + "&scheduleId=" + idSchedule
                + "&ValidityDate=" + validityDate + "&ValidityIntervalType=" + validityIntervalType + "&ValidityInterval=" + validityInterval;
        Log.i("UpdateEstValDate", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("UpdateEstValDateResp", response);
                        try {
                            // The response body is not inspected. Any successful response is
                            // reported as "", while errors and the offline case report null, so
                            // callers tell them apart by null.
                            callback.onSaveValidityUpdationReturned("");
                        } catch (Exception e) {
                            callback.onSaveValidityUpdationReturned(null);
                            Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();

                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String msg = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                        if (msg.isEmpty()) {
                            msg = context.getString(R.string.msg_ErrorWebService);
                        }
                        Toast.makeText(context, msg + error, Toast.LENGTH_SHORT).show();
                        callback.onSaveValidityUpdationReturned(null);
                    }
                }
        ) {
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", preferences.getString("Token", ""));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1));
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(stringRequest);
        } else {
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            callback.onSaveValidityUpdationReturned(null);
        }

    }

    @SuppressLint("LongLogTag")
    public void UploadBPMOutputLayoutImage(final long idUser, final long idBPMExecution, final String imageBase64String, final BOMCheckListExecutionCommunicator callback) {
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // This switches the shared field to the V1 endpoint, which is the reverse of the rewrite
        // in SaveExecutionRecommendation and SaveValidityDateSettings. Whichever of these methods
        // ran last decides the endpoint for methods that only lazy-load the URL.
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        final JSONObject oImage = new JSONObject();
        String sUrl = serviceUrl + "UploadBPMActvityOutputLayoutImage";
        try {
            oImage.put("UserId", idUser);
            oImage.put("BPMExecutionId", idBPMExecution);
            oImage.put("ImageBase64String", imageBase64String);
        } catch (JSONException e) {
        }
        Log.i("UploadBPMActvityOutputLayoutImage:", sUrl);
        // Unlike the GET calls, this request is queued without a network check.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, sUrl, oImage, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                callback.onUploadBOMLayoutImage(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                callback.onUploadBOMLayoutImage(true);
                Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", preferences.getString("Token", ""));
                return params;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * These are callbacks for invoice and pricing calls. success is false on parse errors and, for
     * RefreshInvoice, on network errors.
     */
    public interface InvoiceCommunicator {
        void onGenerateInvoice(boolean success, String strMsg);

        void onSaveInspectionPrice(boolean success);

        void onRefreshInvoice(boolean success);

        void onPublishInspectionResult(boolean success, String status, List<String> objectDetails);
    }

    /**
     * These are callbacks for BOM checklist work. onUploadBOMLayoutImage receives true after every
     * upload attempt.
     */
    public interface BOMCheckListExecutionCommunicator {
        void getBPMActivityExecutionBOMCount(int idBPM, String serializedArray);

        void getBOMCheckListExecutionDetails(List<BillOfMaterials> billOfMaterialsList, int idBom);

        void onUploadBOMLayoutImage(boolean success);
    }

    /**
     * This uploads images one at a time by recursion. Each response starts the request for index i
     * + 1, so only one image request is ever queued. The list must be non-empty and i must be a
     * valid index, or get throws.
     */
    public void UploadExecutionImages(final ProgressDialog dialog, final List<ExecutionImages> imageObjList, final int i, final InspectionSyncHelper.InspectionUploadSyncCommunicator syncCommunicator) {
        // The URL is always reloaded from preferences here, so any earlier V1 or non-V1 rewrite of
        // serviceUrl is discarded before the upload chain starts.
        serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        final ExecutionImages image = imageObjList.get(i);
        JSONObject oImage = new JSONObject();
        String sUrl = serviceUrl + "UploadInspectionImages";
        Log.i("UploadExecutionImages:", sUrl);
        try {
            oImage.put("pChecklistExecutionDetails", image.getID_ExecutionDetails());
            // The observation text is always sent empty. A null image name is sent as an empty
            // string.
            oImage.put("pObservationText", "");
            oImage.put("imageBase64String", image.getImageBase64String());
            oImage.put("pLongitude", image.getLongitude());
            oImage.put("pLattitude", image.getLatitude());
            oImage.put("isResponseImage", image.isResponseImage());
            if (image.getImageName() != null) {
                oImage.put("pImageName", image.getImageName());
            } else {
                oImage.put("pImageName", "");
            }
        } catch (JSONException e) {
        }
        Log.i("ImagesDetails:", String.valueOf(oImage));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, sUrl, oImage, new Response.Listener<JSONObject>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(JSONObject response) {
                Log.i("UploadInspectionImagesResult:", response.toString());
                try {
                    String str = response.getString("UploadInspectionImagesResult");
                    // The image is marked synced and saved only when the server returns a
                    // non-empty result. Otherwise it stays unsynced locally, but the chain still
                    // moves on to the next image.
                    if (!str.equals("")) {
                        image.setSync(true);
                        inspectionDatabase.updateExecutionImageDetails(image);
                    }
                    if (dialog != null) {
                        // Progress counts images handled so far. With 3 images it moves through 1,
                        // 2, 3.
                        dialog.setProgress(i + 1);
                    }
                    if (i == imageObjList.size() - 1) {
                        (new Handler()).postDelayed(new Runnable() {
                            public void run() {
                                syncCommunicator.onUploadOnlineSyncResult(true);
                            }
                        }, 100);
                    } else {
                        UploadExecutionImages(dialog, imageObjList, i + 1, syncCommunicator);
                    }
                } catch (Exception e) {
                    if (i == imageObjList.size() - 1) {
                        (new Handler()).postDelayed(new Runnable() {
                            public void run() {
                                syncCommunicator.onUploadOnlineSyncResult(true);
                            }
                        }, 100);
                    } else {
                        UploadExecutionImages(dialog, imageObjList, i + 1, syncCommunicator);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialog != null) {
                    dialog.cancel();
                }
                syncCommunicator.onUploadOnlineSyncResult(true);
                Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", preferences.getString("Token", ""));
                return params;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1));
        requestQueue.add(jsonObjectRequest);
    }
}
