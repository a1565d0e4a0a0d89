package com.drameno.proinspector.Enterprise.Inspection;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Issues Volley requests for execution images, signatures and bill-of-materials data. Every JSON
 * request sends the stored "Token" preference as the Authorization header, and every call rewrites
 * serviceUrl from shared preferences, so the field only reflects the most recent call.
 */
public class ExecutionWebServices {
    public int counter = 0;
    public final StringConstants stringConstants;
    public String serviceUrl;
    public final Context context;
    public final ProgressDialog progressDialog;
    public RequestQueue requestQueue;

    public final SharedPreferences preferences;

    /**
     * Sends one GET per image that has a non-null name. Only the reply for the last list index
     * calls the communicator, with that request's status alone. An empty list, a null name at the
     * last index, an error or an unparsable reply never calls it.
     */
    public void deleteExecutionImages(final List<ExecutionImages> imagesList,final InspectionSyncHelper.InspectionUploadSyncCommunicator inspUploadCommunicator) {

        for (int i = 0; i < imagesList.size(); i++) {

            final ExecutionImages images = imagesList.get(i);
            if(images.getImageName() != null) {
                // The index is captured so the async reply can tell whether it belongs to the last
                // image, whatever order replies arrive in.
                final int position = i;
                String removeMedia = "RemoveMediaFile";
                final String imgName = images.getImageName();
                serviceUrl =  CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
                String url = "";

                // Names containing "preimage" in any case always send isBackUpImage=false; all
                // others send stringConstants.BACKUPIMAGE.
                if (imgName.toLowerCase().contains("preimage")) {
                    url = serviceUrl + removeMedia +
                            "?technicianID=" + MainActivity.ACTIVE_USER_ID +
                            "&fileName=" + imgName +
                            "&errorCode=0" + "&isBackUpImage=false";
                } else {
                    url = serviceUrl + removeMedia +
                            "?technicianID=" + MainActivity.ACTIVE_USER_ID +
                            "&fileName=" + imgName +
                            "&errorCode=0" + "&isBackUpImage=" + stringConstants.BACKUPIMAGE;
                }

                Log.i("DeleteExecutionImages:", url);

                StringRequest request = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.i("RemoveMediaFileResult:", response);
                                boolean status = false;
                                try {
                                    JSONObject object = new JSONObject(response);
                                    String remMFResult = object.getString("RemoveMediaFileResult");
                                    // A JSON null comes back from getString as the text "null", so
                                    // it is skipped and status stays false. Boolean.valueOf gives
                                    // true only for "true", ignoring case.
                                    if (remMFResult != null && !remMFResult.equals("null")) {
                                        status = Boolean.valueOf(remMFResult);
                                    }

                                    if (position == imagesList.size() - 1) {
                                        inspUploadCommunicator.onUploadOnlineSyncResult(status);
                                    }
                                    if (progressDialog != null) {
                                        progressDialog.cancel();
                                    }
                                } catch (JSONException e) {
                                    progressDialog.cancel();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog != null) {
                            progressDialog.cancel();
                        }
                    }
                }) {
                    @Override
                    public String getBodyContentType() {
                        return "application/json";
                    }

                    @Override
                    public Map<String, String> getHeaders() {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        // A missing token sends an empty Authorization value rather than omitting
                        // the header.
                        headers.put("Authorization", preferences.getString("Token", ""));
                        return headers;
                    }
                };

                // Timeout 80 s with up to 2 retries and backoff 1.0. Volley adds timeout times
                // multiplier on each retry, so the attempts wait 80 s, 160 s and 320 s.
                request.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0F));
                requestQueue.add(request);
            }
        }
    }

    /**
     * Volley scales the bitmap down to fit within 768x768. The listener gets null only on a
     * request error; a null bitmap on success is not forwarded. No retry policy or auth header is
     * set here.
     */
    public void downloadSignatureImage(String url, final int position, final SignatureCommunicator listener) {

        ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                if(response != null ) {
                    listener.onSignatureImageDownload(response, position);
                }
            }
        }, 768, 768, null,null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onSignatureImageDownload(null, position);
            }
        });
        requestQueue.add(imageRequest);

    }

    public interface SignatureCommunicator {
        void onGetExecutionSignatures(List<ExecutionSignatureDetails> executionSignatureDetailses);
        void onSignatureImageDownload(Bitmap imgBitmap, int position);
    }

    /**
     * Reports the BOM count and creation date of one BPM execution. A missing result key, an empty
     * result array or a parse failure report 0 and "".
     */
    public void getBPMActivityExecutionBOMCount(final long bpmExecutionId, final BOMCheckListExecutionCommunicator listener) {
        String bomCheckListTableName = "GetBPMActivityExecutionBOMCount";

        serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // The count service lives on the V1 endpoint. A stored URL without "ProInspectorJson.svc"
        // is used unchanged.
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        String url = serviceUrl + bomCheckListTableName;

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("BPMExecutionId", bpmExecutionId);
        } catch (JSONException e) {
        }

        JsonObjectRequest bomCheckListExecutionRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObj,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    String creationDate = "";
                    int bomCount = 0;
                    try {
                        JSONObject object = new JSONObject(response.toString());
                        if (object.has(bomCheckListTableName + "Result")) {
                            String resultResponse = object.getString(bomCheckListTableName + "Result");
                            Log.i("Response", String.valueOf(response));
                            // The result field holds the array as a string, so it is parsed a
                            // second time.
                            JSONArray jsonArray = new JSONArray(resultResponse);

                            // Only the first element is read. An empty array throws here and falls
                            // into the catch below.
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            if (jsonObject.has("Count")) {
                                if (!jsonObject.getString("Count").equals("null")) {
                                    bomCount = jsonObject.getInt("Count");
                                }
                            }

                            if (jsonObject.has("CreationDate")) {
                                if (!jsonObject.getString("CreationDate").equals("null")) {
                                    creationDate = jsonObject.getString("CreationDate");
                                }
                            }
                        }

                        // The success path leaves progressDialog as it is; only the failure paths
                        // cancel it.
                        listener.getBPMActivityExecutionBOMCount(bomCount, creationDate);

                    } catch (JSONException e) {
                        progressDialog.cancel();
                        listener.getBPMActivityExecutionBOMCount(bomCount, creationDate);
                    }
                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.cancel();
                String msgErrorWebService = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                if (msgErrorWebService.isEmpty()) {
                    msgErrorWebService = context.getString(R.string.msg_ErrorWebService);
                }
                // The listener is told before the toast is shown, with the same defaults as a
                // parse failure.
                listener.getBPMActivityExecutionBOMCount(0, "");
                com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper.showErrorToast(msgErrorWebService, error, context, 0);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };

        bomCheckListExecutionRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0F));

        // When offline the request is built but never queued, and the listener is not called.
        if (!BaseFunction.checkNetworkConnection(context)) {
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, 1);
        } else {
            requestQueue.add(bomCheckListExecutionRequest);
        }
    }

    /**
     * Fetches one page of BOM rows. checklistExecutionId is sent as ScheduleId and
     * bpmActivityExecutionId as ChecklistExecutionId. An empty message leaves the progress dialog
     * hidden.
     */
    public void getChecklistExecutionDetailsBOM(final long checklistExecutionId, final long bpmActivityExecutionId, String message, final int pageSize, final int PageIndex, final int recordCount, final BOMCheckListExecutionCommunicator listener) {

        String bomCheckListTableName = "GetChecklistExecutionDetailsBOM";
        if (!message.isEmpty()) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
        serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // Same V1 endpoint rewrite as the BOM count call.
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        String url =  serviceUrl + bomCheckListTableName;

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("ScheduleId", checklistExecutionId);
            jsonObj.put("ChecklistExecutionId", bpmActivityExecutionId);
            jsonObj.put("PageSize", pageSize);
            jsonObj.put("PageIndex", PageIndex);
            jsonObj.put("RecordCount", recordCount);

        } catch (JSONException e) {
        }

        JsonObjectRequest bomCheckListExecutionRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObj,
            new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                List<BillOfMaterials> bomList = new ArrayList<BillOfMaterials>();
                int recCount = 0;
                try {
                    JSONObject object = new JSONObject(response.toString());

                    if (object.has("GetChecklistExecutionDetailsBOMResult")) {
                        String resultResponse = object.getString("GetChecklistExecutionDetailsBOMResult");
                        Log.i("Response", String.valueOf(response));
                        // RecordCount is read from the top-level object, not from the result
                        // array. If it is absent, the catch reports an empty list and 0.
                        recCount = object.getInt("RecordCount");

                        JSONArray jsonArray = new JSONArray(resultResponse);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            BillOfMaterials bom = new BillOfMaterials();

                            // ID is the only required field. A row without it throws, and the
                            // catch passes on only the rows parsed before it.
                            bom.setBOM_ID(jsonObject.getInt("ID"));

                            if (jsonObject.has("ID_PI_BPMActivitiesExecution")) {
                                // Each optional field is set only when present and not JSON null.
                                // A value that is literally the string "null" is also skipped.
                                if (!jsonObject.getString("ID_PI_BPMActivitiesExecution").equals("null")) {
                                    bom.setID_PI_BPMActivitiesExecution(jsonObject.getLong("ID_PI_BPMActivitiesExecution"));
                                }
                            }

                            if (jsonObject.has("ID_PI_BPMActivitiesExecutionBOM")) {
                                if (!jsonObject.getString("ID_PI_BPMActivitiesExecutionBOM").equals("null")) {
                                    bom.setID_PI_BPMActivitiesExecutionBOM(jsonObject.getLong("ID_PI_BPMActivitiesExecutionBOM"));
                                }
                            }

                            if (jsonObject.has("UNSPSCCode")) {
                                if (!jsonObject.getString("UNSPSCCode").equals("null")) {
                                    bom.setUNSPSCCode(jsonObject.getString("UNSPSCCode"));
                                }
                            }

                            if (jsonObject.has("ShortDescription")) {
                                if (!jsonObject.getString("ShortDescription").equals("null")) {
                                    bom.setShortDescription(jsonObject.getString("ShortDescription"));
                                }
                            }

                            if (jsonObject.has("ComponentDescription")) {
                                if (!jsonObject.getString("ComponentDescription").equals("null")) {
                                    bom.setComponentDescription(jsonObject.getString("ComponentDescription"));
                                }
                            }

                            if (jsonObject.has("Usage")) {
                                if (!jsonObject.getString("Usage").equals("null")) {
                                    bom.setUsage(jsonObject.getString("Usage"));
                                }
                            }

                            if (jsonObject.has("Length")) {
                                if (!jsonObject.getString("Length").equals("null")) {
                                    bom.setLength(jsonObject.getString("Length"));
                                }
                            }

                            if (jsonObject.has("Section")) {
                                if (!jsonObject.getString("Section").equals("null")) {
                                    bom.setSection(jsonObject.getString("Section"));
                                }
                            }

                            if (jsonObject.has("Price")) {
                                if (!jsonObject.getString("Price").equals("null")) {
                                    bom.setPrice(jsonObject.getString("Price"));
                                }
                            }

                            if (jsonObject.has("ID_PI_CheckListExecutionDetails")) {
                                if (!jsonObject.getString("ID_PI_CheckListExecutionDetails").equals("null")) {
                                    bom.setID_PI_CheckListExecutionDetails(jsonObject.getLong("ID_PI_CheckListExecutionDetails"));
                                }
                            }

                            if (jsonObject.has("BookingQty")) {
                                if (!jsonObject.getString("BookingQty").equals("null")) {
                                    bom.setBookingQty(jsonObject.getDouble("BookingQty"));
                                }
                            }

                            if (jsonObject.has("CreationDate")) {
                                if (!jsonObject.getString("CreationDate").equals("null")) {
                                    bom.setCreationDate(jsonObject.getString("CreationDate"));
                                }
                            }

                            // Every fetched row starts as not deleted.
                            bom.setIsDeleted(0);

                            // Every row carries the total record count from this page's response.
                            bom.setRecordCount(recCount);

                            bomList.add(bom);
                        }
                    } else {
                        // A response without a result is ignored
                        return;
                    }

                    // Reached with an empty list when the result array is empty.
                    listener.getBOMCheckListExecutionDetails(bomList, recCount);

                } catch (JSONException e) {
                    // Rows already added stay in bomList, so a parse failure can deliver a partial
                    // page.
                    progressDialog.cancel();
                    listener.getBOMCheckListExecutionDetails(bomList, recCount);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                // On a request error the listener gets null rather than an empty list, along with
                // the caller's own recordCount.
                listener.getBOMCheckListExecutionDetails(null, recordCount);
                String msgErrorWebService = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                if (msgErrorWebService.isEmpty()) {
                    msgErrorWebService = context.getString(R.string.msg_ErrorWebService);
                }
                com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper.showErrorToast(msgErrorWebService, error, context, 0);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };

        bomCheckListExecutionRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0F));

        if (!BaseFunction.checkNetworkConnection(context)) {
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, 1);
        } else {
            requestQueue.add(bomCheckListExecutionRequest);
        }
    }

    /**
     * onUploadBOMLayoutImage is part of this contract but is not called from this class.
     */
    public interface BOMCheckListExecutionCommunicator {
        void getBOMCheckListExecutionDetails(List<BillOfMaterials> bomList, int recCount);
        void getBPMActivityExecutionBOMCount(int bomCount, String creationDate);
        void onUploadBOMLayoutImage(boolean isFileUploaded);
    }
}
