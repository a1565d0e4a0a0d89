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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.ToastHelper;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.Tasks;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the Volley requests for inspection uploads and sends them through the shared queue, with
 * the stored token as the Authorization header.
 */
public class ExecutionWebServices {

    public final Context context;
    public ExecutionWebServicesCommunicator communicator;
    public final StringConstants stringConstants;
    public RequestQueue requestQueue;
    public final ProgressDialog progressDialog;
    public final SharedPreferences preferences;
    public String serviceUrl;
    public final InspectionSQLAdapter inspectionDatabase;
    public int counter=0;

    /**
     * Posts a base64 signature image for one activity execution. The outcome is reported through
     * callbackParam, not the communicator field.
     */
    public void signatureUploadWithWorkflow(final long userId, final long activityExecutionId, final String imageBase64String, String strProgressMsg, final ExecutionWebServicesCommunicator callbackParam) {
        communicator = callbackParam;

        // An empty message means no dialog is shown, but the response paths still cancel it.
        if (!strProgressMsg.isEmpty()) {
            progressDialog.setMessage(strProgressMsg);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        // serviceUrl must not be null here. An empty value is filled from preferences.
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        String UploadChecklistFilesURL =serviceUrl;

        // Only the local URL copy is switched to the V1 service, and the shared serviceUrl field
        // keeps its value. The match includes both slashes, so a URL that already holds
        // "/ProInspectorJsonV1.svc/" is left unchanged.
        UploadChecklistFilesURL = UploadChecklistFilesURL.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");

        String strFullUrl = androidx.compose.animation.a_2.n(UploadChecklistFilesURL, "UploadBPMActivitySignatureImages");

        JSONObject request = new JSONObject();

        try {
            request.put("userId", userId);
            request.put("activityExecutionId", activityExecutionId);
            request.put("imageBase64String", imageBase64String);

        } catch (JSONException e) {

        }

        JsonObjectRequest uploadSignatureWebReq = new JsonObjectRequest(Request.Method.POST,
                strFullUrl, request, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.i("UploadSignatureImg", response.toString());

                try {
                    // getBoolean throws if the result key is missing or not a boolean. That is
                    // reported as a failed upload.
                    JSONObject resultResponse = new JSONObject(response.toString());

                    boolean success = resultResponse.getBoolean("UploadBPMActivitySignatureImagesResult");

                    progressDialog.cancel();

                    callbackParam.onSignatureUploaded(success);

                } catch (JSONException e) {

                    if (progressDialog!= null) {
                        progressDialog.cancel();
                    }

                    callbackParam.onSignatureUploaded(false);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog!= null) {
                    progressDialog.cancel();
                }

                callbackParam.onSignatureUploaded(false);
            }
        })
        {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map header = new HashMap();
                // If no token is stored, the header is sent as an empty string.
                header.put("Authorization", preferences.getString("Token", ""));
                return header;
            }

        };

        // set the retry policy for this request
        uploadSignatureWebReq.setRetryPolicy(new DefaultRetryPolicy(80000,
                2, 1f));

        // The network check runs after the request is built, so a dialog shown above must be
        // cancelled here. No callback fires on this path, so the caller gets no
        // onSignatureUploaded result.
        if (!BaseFunction.checkNetworkConnection(context)) {

            if (progressDialog!= null) {
                progressDialog.cancel();
            }

            com.google.android.gms.location.places.ui.a_2.q(context, context, Toast.LENGTH_LONG);
            return;
        }
        requestQueue.add(uploadSignatureWebReq);
    }


    /**
     * Sends a GET that records a document print for the given schedule, always against the non-V1
     * service.
     */
    public void updateDocumentPrintCount(long ID_Schedule) {

        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        // This writes back to the shared field, so later calls start from the non-V1 URL. Running
        // it twice gives the same result, because "ProInspectorJsonV1.svc" becomes
        // "ProInspectorJson.svc" and then stops matching.
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");

        String UploadChecklistFilesURL = serviceUrl+"UpdateDocumentPrintCount?ID_Schedule=" + ID_Schedule;

        Log.i("URL", UploadChecklistFilesURL);

        // The request is sent and not followed up. Neither the reply nor an error reaches the
        // caller or the user.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, UploadChecklistFilesURL,new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String updateDocPrintCountResponse) {
                // The reply of the print count update needs no handling.
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }
        ){
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String,String> getHeaders() {
                Map header = new HashMap();
                header.put("Authorization",preferences.getString("Token",""));
                return header;
            }

        };

        // set the retry policy for this request
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000,
                2, 1f));

        if (!BaseFunction.checkNetworkConnection(context)) {
            com.google.android.gms.location.places.ui.a_2.q(context, context, Toast.LENGTH_LONG);
            return;
        }

        requestQueue.add(stringRequest);
    }


    /**
     * Uploads the given BOM items, then stores the server's BOM list in the local master table.
     * This communicator parameter hides the field of the same name.
     */
    @SuppressLint("LongLogTag")
    public void uploadChecklistExecutionDetailsBOM(final ProgressDialog progressDialog, final List<BillOfMaterials> billOfMaterials, final InspectionSyncHelper.InspectionUploadSyncCommunicator communicator){

        // The URL is always reloaded from preferences, which drops any rewrite an earlier call
        // left in the field. The V1 replace that follows gives the same result if run twice.
        serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);

        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");

        String UploadExecutionImageURL = com.google.android.gms.location.places.ui.a_2.m(new StringBuilder(), serviceUrl,
                "InsertChecklistExecutionDetailsBOM", "InsertChecklistExecutionDetailsBOM:");

        JSONArray jsonArray = new JSONArray();

        // A JSONException ends the loop, so any items after the failing one are left out of the
        // request.
        try {
            for (int i=0; i<billOfMaterials.size(); i++) {
                JSONObject jsonGasTestDetailsObject = new JSONObject();
                BillOfMaterials billOfMaterialsObj = billOfMaterials.get(i);
                jsonGasTestDetailsObject.put("ID_PI_CheckListExecutionDetails", billOfMaterialsObj.getID_PI_CheckListExecutionDetails());
                jsonGasTestDetailsObject.put("ID_PI_BPMActivitiesExecution", billOfMaterialsObj.getID_PI_BPMActivitiesExecution());
                jsonGasTestDetailsObject.put("UNSPSCCode", billOfMaterialsObj.getUNSPSCCode());
                jsonGasTestDetailsObject.put("ShortDescription", billOfMaterialsObj.getShortDescription());
                jsonGasTestDetailsObject.put("Price", billOfMaterialsObj.getPrice());
                jsonGasTestDetailsObject.put("ComponentDescription", billOfMaterialsObj.getComponentDescription());
                jsonGasTestDetailsObject.put("Section", billOfMaterialsObj.getSection());
                jsonGasTestDetailsObject.put("Length", billOfMaterialsObj.getLength());
                jsonGasTestDetailsObject.put("Usage", billOfMaterialsObj.getUsage());
                jsonGasTestDetailsObject.put("BookingQty", billOfMaterialsObj.getBookingQty());
                jsonGasTestDetailsObject.put("IsNew", billOfMaterialsObj.isNew());

                jsonGasTestDetailsObject.put("ID_PI_BPMActivitiesExecutionBOM", billOfMaterialsObj.getBOM_ID());

                jsonArray.put(jsonGasTestDetailsObject);

                // Progress counts from 0 to size-1 while building. On a successful response it is
                // set to size; for 3 items that is 0, 1, 2, then 3.
                if (progressDialog != null)
                    progressDialog.setProgress(i);
            }
        } catch (JSONException e) {
        }

        JSONObject InsertChecklistExecutionDetailsBOMRequest = new JSONObject();

        try {
            // The user id comes from the static active user, not from a parameter.
            InsertChecklistExecutionDetailsBOMRequest.put("UserId", MainActivity.ACTIVE_USER_ID);
            InsertChecklistExecutionDetailsBOMRequest.put("ChecklistExecutionDetailsBOM", jsonArray);
        } catch (JSONException e) {
        }

        Log.i("InsertBOMDetails:",String.valueOf(InsertChecklistExecutionDetailsBOMRequest));

        JsonObjectRequest insertBOMDetailsRequest = new JsonObjectRequest(Request.Method.POST,
                UploadExecutionImageURL, InsertChecklistExecutionDetailsBOMRequest, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                List<BillOfMaterials> billOfMaterialsListCommonOnlineBOM;

                Log.i("InsertChecklistExecutionDetailsBOMResult:",String.valueOf(response));

                try {
                    JSONObject uploadChecklistFilesResponse = new JSONObject(response.toString());

                    boolean InsertBOMDetailsResult = uploadChecklistFilesResponse.getBoolean("InsertChecklistExecutionDetailsBOMResult");

                    // The BOM list arrives as a string holding a JSON array. It is parsed before
                    // the result flag is checked, so a missing or malformed value reports failure
                    // even when the insert succeeded.
                    String billOfMaterialsMasterDetails = uploadChecklistFilesResponse.getString("ActivityDetailsBOM");
                    JSONArray billOfMaterialsMasterDetailsArray = new JSONArray(billOfMaterialsMasterDetails);

                    Log.i("Response",String.valueOf(response));

                    billOfMaterialsListCommonOnlineBOM = new ArrayList<BillOfMaterials>();

                    // If the server returns false, no local rows are changed. The communicator
                    // below still receives true.
                    if (InsertBOMDetailsResult) {

                        if (progressDialog != null)
                            progressDialog.setProgress(billOfMaterials.size());

                        for (int i=0; i< billOfMaterialsMasterDetailsArray.length();i++){
                            JSONObject bomDetailsOnObj = billOfMaterialsMasterDetailsArray.getJSONObject(i);

                            BillOfMaterials billOfMaterialsBOMOnline = new BillOfMaterials();

                            if (bomDetailsOnObj.has("ID"))
                                billOfMaterialsBOMOnline.setBOM_ID(bomDetailsOnObj.getInt("ID"));

                            if (bomDetailsOnObj.has("ID_PI_BPMActivitiesExecution"))
                                billOfMaterialsBOMOnline.setID_PI_BPMActivitiesExecution(bomDetailsOnObj.getLong("ID_PI_BPMActivitiesExecution"));

                            if (bomDetailsOnObj.has("UNSPSCCode"))
                                billOfMaterialsBOMOnline.setUNSPSCCode(bomDetailsOnObj.getString("UNSPSCCode"));

                            if (bomDetailsOnObj.has("ShortDescription"))
                                billOfMaterialsBOMOnline.setShortDescription(bomDetailsOnObj.getString("ShortDescription"));

                            if (bomDetailsOnObj.has("ComponentDescription"))
                                billOfMaterialsBOMOnline.setComponentDescription(bomDetailsOnObj.getString("ComponentDescription"));

                            if (bomDetailsOnObj.has("Usage"))
                                billOfMaterialsBOMOnline.setUsage(bomDetailsOnObj.getString("Usage"));

                            if (bomDetailsOnObj.has("Length"))
                                billOfMaterialsBOMOnline.setLength(bomDetailsOnObj.getString("Length"));

                            if (bomDetailsOnObj.has("Section"))
                                billOfMaterialsBOMOnline.setSection(bomDetailsOnObj.getString("Section"));

                            if (bomDetailsOnObj.has("Price"))
                                billOfMaterialsBOMOnline.setPrice(bomDetailsOnObj.getString("Price"));

                            if (bomDetailsOnObj.has("IsImportData"))
                                billOfMaterialsBOMOnline.setImportData(bomDetailsOnObj.getBoolean("IsImportData"));

                            // For a JSON null, org.json getString returns the text "null", so that
                            // value is skipped like a missing key.
                            if (bomDetailsOnObj.has("CreationDate") && !bomDetailsOnObj.getString("CreationDate").equals("null")) {
                                long creationDateInMillionSec = Long.valueOf(BaseFunction.dateFromJsonString(bomDetailsOnObj.getString("CreationDate")).getTime());
                                // The date is formatted in GMT so the stored text does not depend
                                // on the device zone. For example, 0 ms becomes
                                // "1970-01-01T00:00:00.000".
                                DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                                df2.setTimeZone(TimeZone.getTimeZone("GMT"));
                                String dateText = df2.format(new Date(creationDateInMillionSec));
                                dateText = dateText.replace(" ", "T");
                                billOfMaterialsBOMOnline.setCreationDate(dateText);
                            }
                            billOfMaterialsBOMOnline.setOffline(false);

                            billOfMaterialsListCommonOnlineBOM.add(billOfMaterialsBOMOnline);
                        }

                        // A local item with BOM_ID 0 has no server id yet. Its offline master row
                        // is deleted first, and then every item is updated as online.
                        for (BillOfMaterials billOfMaterialsDetailsObj : billOfMaterials) {

                            if (billOfMaterialsDetailsObj.getBOM_ID() == 0) {
                                if (billOfMaterialsDetailsObj.getID_PI_BPMActivitiesExecution() > 0) {
                                    inspectionDatabase.deleteOfflineBOMMaster(billOfMaterialsDetailsObj);
                                }

                            }

                            inspectionDatabase.updateBOMExecutionDetailsAddOnline(billOfMaterialsDetailsObj);

                        }

                        // Server rows go into the master table only when absent, so a repeated
                        // sync does not duplicate them.
                        for (BillOfMaterials billOfMaterialsObj : billOfMaterialsListCommonOnlineBOM) {

                            if (!inspectionDatabase.checkBOMExistInMaster(billOfMaterialsObj.getID_PI_BPMActivitiesExecution(), billOfMaterialsObj)){
                                inspectionDatabase.insertBOM_Master(billOfMaterialsObj);
                            }

                        }

                    }

                    communicator.onUploadOnlineSyncResult(true);

                } catch (JSONException e) {
                    communicator.onUploadOnlineSyncResult(false);
                    Toast.makeText(context, com.google.android.gms.location.places.ui.a_2.j(context, R.string.contactAdminstrator,
                            new StringBuilder(), "   ", e), Toast.LENGTH_LONG).show();
                }
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The sync result is reported before the error toast is shown.
                communicator.onUploadOnlineSyncResult(false);

                String getMsgError = BaseFunction.translateMessages(context, "msg_ErrorWebService");

                // If no translated message exists, the bundled string resource is used.
                if (getMsgError.isEmpty())
                    getMsgError = context.getString(R.string.msg_ErrorWebService);

                ToastHelper.showErrorToast(getMsgError, error, context, Toast.LENGTH_SHORT);

            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map header = new HashMap();
                header.put("Authorization", preferences.getString("Token", ""));
                return header;
            }

        };

        // set the retry policy for this request
        insertBOMDetailsRequest.setRetryPolicy(new DefaultRetryPolicy(80000,
                2, 1f));

        // When offline, the communicator is never called and the progressDialog parameter is left
        // as it is.
        if (!BaseFunction.checkNetworkConnection(context)) {
            com.google.android.gms.location.places.ui.a_2.q(context, context, Toast.LENGTH_LONG);
            return;
        }
        requestQueue.add(insertBOMDetailsRequest);

    }

    /**
     * Callbacks for execution web service results. Only onSignatureUploaded is called from this
     * class.
     */
    public interface ExecutionWebServicesCommunicator{

        void TaskListReturned(List<Tasks> taskList);
        void retrieveTransactionList(List<TransactionHistory> transactionHistoryList, List<TransactionHistoryImages> transactionHistoryImages);
        void onInspectionCompletedReturned(InspectionCompleteInfo inspectionCompleteInfo);
        void DeleteExecutionDetailsReturned();
        void onUploadExecutionDetailsReturned(List<ExecutionDetails> executionDetailsList);
        void GetImageDataReturned(JSONArray imageDataListArray);
        void DeleteExecutionImageDataReturned(boolean success);
        void CommitInspectionResultReturned(boolean success);
        void GetGetExecutionStatusCountReturned(JSONArray getActivityExecutionDetailsArray);
        void onSignatureUploaded(boolean success);

        void onExecutedListsRetrieved(List<Inspection> inspections,List<WorkflowExecutionDetails> workflowExecutionDetailsList, List<ExecutionDetails> executionDetailsList);
    }
    /**
     * Callbacks for invoice and inspection price operations.
     */
    public interface InvoiceCommunicator {
        void onPublishInspectionResult(boolean isSuccess, String errMsg, List<String> orderProNums);
        void onRefreshInvoice(boolean isSuccess);
        void onGenerateInvoice (boolean isSuccess, String invoiceNum);
        void onSaveInspectionPrice(boolean isSuccess);
    }
    public interface SaveExecutionCheckList{
        void onSaveExecutionProgressUpdate();
    }

    /**
     * Callbacks for signature image and signature detail retrieval.
     */
    public interface SignatureCommunicator{
        void onSignatureImageDownload(Bitmap signatureImage,int id);
        void onGetExecutionSignatures(List<ExecutionSignatureDetails> signatureDetails);

    }
    /**
     * Callbacks for BOM execution details, BOM counts and BOM layout image upload.
     */
    public interface BOMCheckListExecutionCommunicator{
        void getBOMCheckListExecutionDetails(List<BillOfMaterials> billOfMaterialsList, int key);
        void getBPMActivityExecutionBOMCount(int bomCount,String pi_bpmActivities);
        void onUploadBOMLayoutImage(boolean isSuccess);
    }

}
