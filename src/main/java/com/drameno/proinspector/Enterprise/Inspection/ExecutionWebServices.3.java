package com.drameno.proinspector.Enterprise.Inspection;

import android.annotation.SuppressLint;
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
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.Tasks;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the inspection-execution web endpoints. Every call sends a GET through the shared
 * Volley queue with the stored token as the Authorization header, shows a toast on failure and
 * reports back through a callback.
 */
public class ExecutionWebServices {

    public final Context context;
    public RequestQueue requestQueue;
    public final ProgressDialog progressDialog;
    /**
     * Endpoint names are appended directly, so this must be non-null and end with the path
     * separator. An empty value is loaded from shared preferences on first use.
     */
    public String serviceUrl;
    public int counter = 0;
    public ExecutionWebServicesCommunicator communicator;
    public final StringConstants stringConstants;
    public final SharedPreferences preferences;

    public interface ExecutionWebServicesCommunicator {
        void CommitInspectionResultReturned(boolean success);

        void DeleteExecutionDetailsReturned();

        void DeleteExecutionImageDataReturned(boolean deleted);

        void GetGetExecutionStatusCountReturned(JSONArray statusCounts);

        void GetImageDataReturned(JSONArray imageData);

        void TaskListReturned(List<Tasks> tasks);

        void onExecutedListsRetrieved(List<Inspection> inspections, List<WorkflowExecutionDetails> workflowExecutionDetails, List<ExecutionDetails> executionDetails);

        void onInspectionCompletedReturned(InspectionCompleteInfo completeInfo);

        void onSignatureUploaded(boolean uploaded);

        void onUploadExecutionDetailsReturned(List<ExecutionDetails> executionDetails);

        void retrieveTransactionList(List<TransactionHistory> transactionHistories, List<TransactionHistoryImages> transactionHistoryImages);
    }

    /**
     * Callbacks for the signature screen. position is the index of the signature the downloaded
     * image belongs to.
     */
    public interface SignatureCommunicator {
        void onGetExecutionSignatures(List<ExecutionSignatureDetails> signatureDetails);

        void onSignatureImageDownload(Bitmap signatureImage, int position);
    }

    /**
     * Fetches the corrective-action recommendations for one execution. The callback fires exactly
     * once: with the parsed list, or with an empty list on parse error, network error or no
     * connection.
     */
    public void GetExecutionRecommendation(long ID, final InspectionSyncHelper.InspectionRecommendationCommunicator recommcommunicator) {
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // This rewrites the field, not a local copy. Every later call on this instance, including
        // GenerateInvoice, which does no rewrite of its own, then uses the non-V1 endpoint.
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        String recommendationURL = serviceUrl + "GetExecutionRecommendation?executionID=" + ID;
        Log.i("GetExecutionRecom", recommendationURL);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, recommendationURL
                , new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("GetExecutionRecomResp", response);
                try {
                    JSONArray Jarray_Result;
                    JSONObject jobj = new JSONObject(response);
                    Jarray_Result = jobj.getJSONArray("GetExecutionRecommendationResult");
                    ExecutionRecommendations executionRecomendations = new ExecutionRecommendations();
                    List<ExecutionRecommendations> recommendationsList = new ArrayList<>();
                    for (int i = 0; i < Jarray_Result.length(); i++) {
                        executionRecomendations = new ExecutionRecommendations();
                        JSONObject job = Jarray_Result.getJSONObject(i);
                        executionRecomendations.setcorrectiveAction(job.getString("dbCorrectiveAction"));
                        executionRecomendations.setID_PI_tblCorrectiveActions(job.getInt("dbID_PI_tblCorrectiveActions"));
                        executionRecomendations.setCorrectiveActionGroup(job.getString("dbCorrectiveActionGroup"));
                        executionRecomendations.setID_PI_tblCorrectiveActionsGroup(job.getInt("dbID_PI_CorrectiveActionsGroup"));
                        executionRecomendations.setDbID(job.getLong("dbID"));

                        recommendationsList.add(executionRecomendations);
                    }
                    recommcommunicator.onGetExecutionRecommendationReturned(recommendationsList);

                } catch (Exception e) {
                    recommcommunicator.onGetExecutionRecommendationReturned(new ArrayList<ExecutionRecommendations>());
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Uses the translated message when one exists and falls back to the bundled string
                // when the translation is empty.
                String strErrorMsg = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                if (strErrorMsg.isEmpty()) strErrorMsg = context.getString(R.string.msg_ErrorWebService);
                Toast.makeText(context, strErrorMsg + error, Toast.LENGTH_SHORT).show();

                List<ExecutionRecommendations> recommendationsList = new ArrayList<>();
                recommcommunicator.onGetExecutionRecommendationReturned(recommendationsList);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // If no token is stored, the header is sent with an empty value.
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };
        // Volley adds the current timeout times the multiplier on each retry. With 80 s, 2 retries
        // and a multiplier of 1.0, the attempts wait 80, 160 and 320 s, so the error listener can
        // fire up to about 560 s after sending.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));
        // The offline branch calls back with an empty list before this method returns, so callers
        // must be ready for a synchronous callback.
        boolean networkConnectionBool = BaseFunction.checkNetworkConnection(context);
        if (!networkConnectionBool) {
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            recommcommunicator.onGetExecutionRecommendationReturned(new ArrayList<ExecutionRecommendations>());
        } else
            requestQueue.add(stringRequest);
    }

    /**
     * Asks the server whether this inspection is disagreed and reports the answer as a boolean.
     * startDate goes into the query exactly as passed.
     */
    public void DisAgreeResponse(long clientId, String startDate, long parentScheduleId, final InspectionSyncHelper.InspectionUploadSyncCommunicator uploadSyncCommunicator) {
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // Same in-place endpoint rewrite as in GetExecutionRecommendation.
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        String disagreeURL = serviceUrl
                + "IsDisagreeInspection?clientId=" + clientId
                + "&startDate=" + startDate + "&parentScheduleId=" + parentScheduleId;

        Log.i("GetDisagreeResponseURL", disagreeURL);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, disagreeURL
                , new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("GetDisagree Response", response);
                try {
                    JSONArray Jarray_Result;
                    JSONObject jobj = new JSONObject(response);
                    Jarray_Result = jobj.getJSONArray("GetActivityTrackerListResult");
                    boolean isDisagree = false;
                    // Each element overwrites the flag, so only the last element's
                    // "dbExecutionTime" counts. An empty array leaves it false.
                    for (int n = 0; n < Jarray_Result.length(); n++) {
                        JSONObject object = Jarray_Result.getJSONObject(n);

                        isDisagree = object.getBoolean("dbExecutionTime");
                    }
                    uploadSyncCommunicator.onUploadOnlineSyncResult(isDisagree);

                } catch (Exception e) {
                    // Parse errors, network errors and no connection all report false, the same as
                    // a "not disagreed" answer.
                    uploadSyncCommunicator.onUploadOnlineSyncResult(false);
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String strErrorMsg = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                if (strErrorMsg.isEmpty()) strErrorMsg = context.getString(R.string.msg_ErrorWebService);
                Toast.makeText(context, strErrorMsg + error, Toast.LENGTH_SHORT).show();
                uploadSyncCommunicator.onUploadOnlineSyncResult(false);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));
        boolean networkConnectionBool = BaseFunction.checkNetworkConnection(context);
        if (!networkConnectionBool) {
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            uploadSyncCommunicator.onUploadOnlineSyncResult(false);
        } else
            requestQueue.add(stringRequest);
    }

    /**
     * Fetches the signature records of one execution. onGetExecutionSignatures fires only for a
     * parsed response. On parse error, network error or no connection the user gets a toast and
     * the callback is never called.
     */
    public void GetExecutionSignatureDetails(long ExecutionId, final SignatureCommunicator communicator) {
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        String signaturesURL = serviceUrl + "GetExecutionSignatures?ExecutionId=" + ExecutionId;
        Log.i("GetExecutionSignatures", signaturesURL);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, signaturesURL,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        Log.i("GetExecutionSignaturesResult", response);
                        try {
                            ArrayList<ExecutionSignatureDetails> signatureDetails = new ArrayList<>();
                            ExecutionSignatureDetails executionSignatureDetails = new ExecutionSignatureDetails();
                            JSONObject jobj = new JSONObject(response);
                            JSONArray Jarray_Result = jobj.getJSONArray("GetExecutionSignaturesResult");
                            // An empty result array still calls back, with an empty list.
                            for (int i = 0; i < Jarray_Result.length(); i++) {
                                executionSignatureDetails = new ExecutionSignatureDetails();
                                JSONObject job = Jarray_Result.getJSONObject(i);
                                executionSignatureDetails.setName(job.getString("Name"));
                                executionSignatureDetails.setImageType(job.getString("ImageType"));
                                executionSignatureDetails.setSignFileName(job.getString("SignFileName"));
                                executionSignatureDetails.setCreationDate(job.getString("CreationDate"));
                                executionSignatureDetails.setModifiedDate(job.getString("ModifiedDate"));
                                signatureDetails.add(executionSignatureDetails);
                            }
                            communicator.onGetExecutionSignatures(signatureDetails);
                        } catch (Exception e) {
                            Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String strErrorMsg = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                if (strErrorMsg.isEmpty()) strErrorMsg = context.getString(R.string.msg_ErrorWebService);
                Toast.makeText(context, strErrorMsg + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));
        boolean networkConnectionBool = BaseFunction.checkNetworkConnection(context);
        if (!networkConnectionBool) {
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        } else
            requestQueue.add(stringRequest);
    }

    /**
     * Requests invoice generation and passes the printable content to the callback. This method
     * never shows the instance's progress dialog, but the response handler and the offline branch
     * cancel it.
     */
    public void GenerateInvoice(int technicianId, long scheduleId, long transactionId, long idEntity, long idEstablishment_InvoiceAddress, String transactionCode,
                                String transactionDesc, double price, long idPaymentMethod, String paymentMethodReference, String deviceUDID, int isInvoicePrinting, int isOnlineInvoice,
                                String messageKey, String errorCode, final InvoiceCommunicator invoiceCommunicator) {
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        StringBuilder locationBuilder = new StringBuilder();
        locationBuilder.append(serviceUrl).append("GenerateInvoice?technicianId=").append(technicianId).append("&scheduleId=").append(scheduleId);
        locationBuilder.append("&transactionId=").append(transactionId).append("&idEntity=").append(idEntity);
        locationBuilder.append("&idEstablishment_InvoiceAddress=").append(idEstablishment_InvoiceAddress);
        locationBuilder.append("&transactionCode=").append(transactionCode).append("&transactionDesc=").append(transactionDesc);
        // String.format uses the device's default locale, so 12.5 becomes "12.500" or "12,500".
        // The result goes through decimalSeparator before it is appended.
        locationBuilder.append("&price=").append(decimalSeparator(String.format("%.3f", price)));
        locationBuilder.append("&idPaymentMethod=").append(idPaymentMethod);
        locationBuilder.append("&paymentMethodReference=").append(paymentMethodReference);
        locationBuilder.append("&deviceUDID=").append(deviceUDID);
        locationBuilder.append("&isInvoicePrinting=").append(isInvoicePrinting).append("&isOnlineInvoice=").append(isOnlineInvoice);
        locationBuilder.append("&messageKey=").append(messageKey).append("&errorCode=").append(errorCode);
        String GenerateInvoiceURL = locationBuilder.toString();


        Log.i("URL", GenerateInvoiceURL);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, GenerateInvoiceURL
                , new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Log.i("Response", String.valueOf(response));
                    // This is the instance's dialog, not a parameter.
                    progressDialog.cancel();

                    if (jsonObject.has("GenerateInvoiceResult")) {
                        JSONObject object = new JSONObject(jsonObject.getJSONObject("GenerateInvoiceResult").toString());

                        boolean isReadOnly = false;
                        // A JSON null reads back as the string "null". That case is skipped, so
                        // isReadOnly stays false.
                        if (object.has("IsReadOnly") && object.get("IsReadOnly") != null && !object.getString("IsReadOnly").equals("null"))
                            isReadOnly = object.getBoolean("IsReadOnly");

                        String invoiceData = "";
                        // Empty printing content leaves invoiceData as "".
                        if (object.has("InvoicePrintingContent") && object.get("InvoicePrintingContent") != null && !object.get("InvoicePrintingContent").equals(""))
                            invoiceData = object.getString("InvoicePrintingContent");

                        invoiceCommunicator.onGenerateInvoice(isReadOnly, invoiceData);
                    } else {
                        String str_Message = BaseFunction.translateMessages(context, "SC031_msg_FailedToGenerateInvoice");
                        if (str_Message.isEmpty()) str_Message = context.getString(R.string.SC031_msg_FailedToGenerateInvoice);
                        Toast.makeText(context, str_Message, Toast.LENGTH_SHORT).show();
                        invoiceCommunicator.onGenerateInvoice(false, "");
                    }
                } catch (JSONException e) {
                    progressDialog.cancel();
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();
                    invoiceCommunicator.onGenerateInvoice(false, "");

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String strErrorMsg = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                if (strErrorMsg.isEmpty()) strErrorMsg = context.getString(R.string.msg_ErrorWebService);
                Toast.makeText(context, strErrorMsg + error, Toast.LENGTH_SHORT).show();
                invoiceCommunicator.onGenerateInvoice(false, "");
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));
        boolean networkConnectionBool = BaseFunction.checkNetworkConnection(context);
        // When offline, only the dialog is cancelled and a toast shown. onGenerateInvoice is not
        // called.
        if (!networkConnectionBool) {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        } else
            requestQueue.add(stringRequest);
    }

    /**
     * Fetches image data for one checklist execution detail. The dialog parameter shadows the
     * instance field and may be null. The callback always fires exactly once, with an empty array
     * on any failure.
     */
    public void GetExecutionImageData(long m_intExecutionDetailsId, final ProgressDialog progressDialog, final ExecutionWebServicesCommunicator communicator) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        // Kept on the instance. The listeners below use the parameter directly.
        this.communicator = communicator;
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        String subURL = "GetImageData";
        String pageURL = serviceUrl + subURL + "?m_intChecklistExeDetailsId=" + m_intExecutionDetailsId;
        // The endpoint rewrite here applies to this URL only. The serviceUrl field is left
        // unchanged.
        pageURL = pageURL.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");

        Log.i("URL check", pageURL);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, pageURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (progressDialog != null)
                    progressDialog.cancel();
                try {
                    JSONObject jobj = new JSONObject(response);
                    // The raw result array is passed on unparsed. A missing key throws and ends in
                    // the empty-array path.
                    communicator.GetImageDataReturned(jobj.getJSONArray("GetImageDataResult"));
                } catch (Exception e) {
                    communicator.GetImageDataReturned(new JSONArray());
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null)
                    progressDialog.cancel();
                String strErrorMsg = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                if (strErrorMsg.isEmpty()) strErrorMsg = context.getString(R.string.msg_ErrorWebService);
                Toast.makeText(context, strErrorMsg + error, Toast.LENGTH_SHORT).show();
                communicator.GetImageDataReturned(new JSONArray());
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));

        boolean networkConnectionBool = BaseFunction.checkNetworkConnection(context);
        if (!networkConnectionBool) {
            if (progressDialog != null)
                progressDialog.cancel();
            // Called synchronously, before this method returns.
            communicator.GetImageDataReturned(new JSONArray());
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        } else
            requestQueue.add(stringRequest);
    }

    public static abstract interface InvoiceCommunicator {
        public abstract void onGenerateInvoice(boolean isReadOnly, String invoiceData);

        public abstract void onPublishInspectionResult(boolean isOfflineOnly, String message, List<String> fileNameErrorList);

        public abstract void onSaveInspectionPrice(boolean statusResult);

        public abstract void onRefreshInvoice(boolean serviceHandled);
    }

}
