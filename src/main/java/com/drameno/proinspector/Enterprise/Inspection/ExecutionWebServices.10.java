package com.drameno.proinspector.Enterprise.Inspection;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.ToastHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.Tasks;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the Volley calls for execution details, signature images and transaction history. Results
 * go back through the communicator callbacks. The preferences, requestQueue and serviceUrl fields
 * must be set before any method runs, since serviceUrl.isEmpty() is called on the field directly.
 */
public class ExecutionWebServices {
    public final SharedPreferences preferences;
    public final Context context;
    public final ProgressDialog progressDialog;
    public final InspectionSQLAdapter inspectionDatabase;
    public String serviceUrl;
    public RequestQueue requestQueue;
    public static String FILETYPE_PNG = "png";

    public ExecutionWebServicesCommunicator communicator;
    public int counter = 0;

    /**
     * call service to get details for executed list
     *
     * @param inspections    list of inspection object
     * @param workFlows      list of workflow executed objects
     * @param scheduleId     schedule id of the inspection
     * @param communicator   communicator object to return
     */
    public void getExecutionListOffline(final List<Inspection> inspections,
                                 final List<WorkflowExecutionDetails> workFlows,
                                 final long scheduleId, String projectName, String clientName,
                                 final ExecutionWebServicesCommunicator communicator) {
        // The field is overwritten on every call. The listeners below use the communicator
        // parameter, not this field.
        this.communicator = communicator;
        // The inspection is read only when a row carries ResponseImageURL, where its local
        // schedule id is used. It must exist whenever such a row can arrive.
        final Inspection inspection = inspectionDatabase.getInspectionDetailsByOnlineInspectionId(scheduleId, 0L);

        /* if service url is empty get url from shared preference*/
        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context,
                    CustomSharedPreference.SPKey.SERVICE_URL);
        // Runs after the empty check, so a URL taken from preferences is rewritten too. The field
        // keeps the rewritten value. getTransactionHistory rewrites in the opposite direction, so
        // whichever method ran last decides the endpoint the field holds.
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc",
                "ProInspectorJson.svc");

        String url = serviceUrl + "GetExecutionDetailsByScheduleID?p_AgendamentorID=" + scheduleId;
        final List<ExecutionDetails> executionDetails = new ArrayList<>();

        Log.i("GetExecutionListURL", url);

        StringRequest executionDetailsStringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("GetExecutionListRespons", response);
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            // org.json's getString turns a JSON null into the text "null". In that
                            // case this returns without calling the communicator at all, unlike
                            // the error paths, which report a null list.
                            if (jsonObj.getString("GetExecutionDetailsByScheduleIDResult").equals("null"))
                                return;

                            JSONArray jsonArray = jsonObj.getJSONArray("GetExecutionDetailsByScheduleIDResult");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                ExecutionDetails executionDetail = new ExecutionDetails();
                                JSONObject executionDetailJson = jsonArray.getJSONObject(i);


                                // org.json's JSONObject.NULL.equals(null) is true, so this detects
                                // a JSON null. A missing key makes get() throw JSONException, and
                                // the whole list is then reported as null.
                                if (executionDetailJson.get("ResponseImageURL").
                                        equals(null)) {
                                    executionDetail.setResponseURL("");
                                } else {


                                    /* download infoImage*/
                                    String imageUrl = executionDetailJson.getString("ResponseImageURL");
                                    // Each image row adds 500 ms before its download, on the
                                    // thread that delivers the Volley response.
                                    int time = 500;
                                    try {
                                        Thread.sleep(time);
                                    } catch (InterruptedException ie) {

                                    }
                                    // Starts empty so that a failed download still stores an image
                                    // record, with an empty Base64 string.
                                    byte[] imageBytes = {};
                                    try {

                                        // The download is synchronous. An IOException leaves
                                        // imageBytes empty and is not reported.
                                        imageBytes = IOUtils.toByteArray(new URL(executionDetailJson
                                                .getString("ResponseImageURL"))
                                                .openStream());

                                    } catch (IOException e) {

                                    }
                                    ExecutionImages executionImages = new ExecutionImages();
                                    executionImages.setID_ExecutionDetails(executionDetail.getExecutionDetailsId());
                                    executionImages.setDeleted(false);
                                    executionImages.setSync(true);
                                    executionImages.setInspectionID(inspection.getLocalScheduleId());
                                    // The file name is the last path segment, split on
                                    // underscores. Parts 1 to 4 are kept, so "a_b_c_d_e.png"
                                    // becomes "b_c_d_e.png". A name with fewer than five parts
                                    // throws ArrayIndexOutOfBoundsException, which the
                                    // JSONException handler does not catch.
                                    String[] breakImg = imageUrl.split("\\/");
                                    String imgLast = breakImg[breakImg.length - 1];
                                    String[] imgArr = imgLast.split("\\_");

                                    // Both branches build the same name.
                                    if (imageUrl.toLowerCase().contains("preimage")) {
                                        executionImages.setImageName(imgArr[1] + "_" + imgArr[2] + "_" + imgArr[3] + "_" +
                                                imgArr[4]);
                                    } else {
                                        executionImages.setImageName(imgArr[1] + "_" + imgArr[2] + "_" + imgArr[3] + "_" +
                                                imgArr[4]);
                                    }
                                    // String concatenation, not addition. For example, local
                                    // schedule id 12 and configuration id 345 give "12345". The
                                    // detail row built later uses the online scheduleId instead.
                                    executionImages.setLocalDetailsId("" + inspection.getLocalScheduleId() +
                                            executionDetailJson
                                                    .getInt("dbID_PI_ChecklistConfiguration"));
                                    executionImages.setResponseImage(true);
                                    // Base64.DEFAULT inserts line breaks into the encoded text.
                                    executionImages.setImageBase64String(Base64.encodeToString(imageBytes,
                                            Base64.DEFAULT));
                                    inspectionDatabase.insertExecutionImages(executionImages);
                                }

                                // getLong, getInt and getBoolean throw JSONException when a key is
                                // missing or its value does not convert. A single bad row then
                                // turns the whole result into null.
                                executionDetail.setExecutionDetailsId(executionDetailJson
                                        .getLong("dbID"));
                                executionDetail.setAnswerId(executionDetailJson
                                        .getInt("dbID_PI_ChecklistConfiguration"));
                                executionDetail.setParentId(executionDetailJson
                                        .getInt("dbParentId"));
                                executionDetail
                                        .setHasImages(executionDetailJson
                                                .getBoolean("HasImages"));
                                executionDetail.setTaskCount(executionDetailJson
                                        .getInt("dbTaskCount"));
                                executionDetail.setExecutionId(executionDetailJson
                                        .getLong("dbID_PI_ChecklistExecution"));
                                executionDetail
                                        .setAnswerDescription(executionDetailJson
                                                .getString("dbDescription_PIChecklistConfiguration"));
                                executionDetail.setDeleted(false);

                                executionDetail.setChanged(false);

                                // The default is 0, and only a positive dbScale below changes it
                                // to 1.
                                executionDetail.setIsSlider(0);
                                // Both a JSON null and the literal string "null" map to an empty
                                // observation.
                                if (executionDetailJson.get("dbObservations")
                                        .equals(null)) {
                                    executionDetail.setObservation("");
                                } else if (executionDetailJson.getString("dbObservations")
                                        .equals("null")) {
                                    executionDetail.setObservation("");
                                } else {
                                    executionDetail
                                            .setObservation(executionDetailJson.getString("dbObservations"));
                                }

                                // HasBOM is optional. When the key is absent, hasBOM keeps the
                                // model's default.
                                if (executionDetailJson.has("HasBOM")) {
                                    if (!executionDetailJson.getString("HasBOM").equals("null"))
                                        executionDetail
                                                .setHasBOM(executionDetailJson
                                                        .getBoolean("HasBOM"));
                                    else
                                        executionDetail.setHasBOM(false);
                                }

                                if (executionDetailJson.get("IsDisagree")
                                        .equals(null)) {
                                    executionDetail.setIsDisagreeResponse(false);
                                } else {
                                    executionDetail.setIsDisagreeResponse(executionDetailJson
                                            .getBoolean("IsDisagree"));
                                }


                                // When dbFreeText is absent or null, the model's default value is
                                // left in place.
                                if (executionDetailJson.has("dbFreeText")) {
                                    if (!executionDetailJson.getString("dbFreeText").equals("null")) {
                                        executionDetail
                                                .setDbFreeText(executionDetailJson.getString("dbFreeText"));
                                    }

                                }


                                /* scale value; a positive value marks the answer as a slider */
                                if (executionDetailJson.has("dbScale")) {
                                    // A zero or negative scale is still stored, but it does not
                                    // mark the answer as a slider.
                                    if (!executionDetailJson.get("dbScale").equals(null)) {
                                        double scaleValue = executionDetailJson.getDouble("dbScale");
                                        if (scaleValue > 0)
                                            executionDetail.setIsSlider(1);
                                        executionDetail.setScaleValue(scaleValue);

                                    } else {
                                        executionDetail.setScaleValue(0);
                                    }

                                }

                                executionDetail.setShowAttached(false);

                                // dbRepeatOrder must be present, since get() throws on a missing
                                // key. Any positive order marks the answer as a repeated question.
                                if (!executionDetailJson.get("dbRepeatOrder").equals(null)) {

                                    executionDetail.setRepeatOrder(executionDetailJson.getInt("dbRepeatOrder"));
                                    if (executionDetail.getRepeatOrder() > 0) {
                                        executionDetail.setRepeatQuestion(true);
                                    } else {
                                        executionDetail.setRepeatQuestion(false);
                                    }
                                } else {
                                    executionDetail.setRepeatOrder(0);
                                    executionDetail.setRepeatQuestion(false);
                                }
                                executionDetail.setScheduleId(scheduleId);
                                // For example, scheduleId 77 and configuration id 5 give "775".
                                executionDetail.setLocalDetailsId(scheduleId + ""
                                        + executionDetailJson.getInt("dbID_PI_ChecklistConfiguration"));
                                executionDetails.add(executionDetail);

                            }

                            // Called once, after every row is parsed. An empty array yields an
                            // empty list, not null.
                            communicator.onExecutedListsRetrieved(inspections, workFlows, executionDetails);


                        } catch (JSONException e) {
                            // A parse failure reports a null list, the same as a network error or
                            // being offline.
                            communicator.onExecutedListsRetrieved(inspections, workFlows, null);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                communicator.onExecutedListsRetrieved(inspections, workFlows, null);
            }
        }
        ) {
            @Override
            public String getBodyContentType() {
                // The request is a GET with no body, so only the header changes.
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // The stored token is sent as is. An empty string is sent when none is stored.
                params.put("Authorization", preferences.getString(
                        "Token", ""));
                return params;
            }

        };
        // Volley grows the timeout by timeout × multiplier on each retry. With 1.0 the three
        // attempts wait 160000, 320000 and 640000 ms.
        executionDetailsStringRequest.setRetryPolicy(new DefaultRetryPolicy(160000,
                2, 1.0F));

        // When offline, the communicator gets a null list immediately and the request is never
        // queued.
        if (!BaseFunction.checkNetworkConnection(context)) {
            communicator.onExecutedListsRetrieved(inspections, workFlows, null);

            com.google.android.gms.location.places.ui.a_2.q(context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(executionDetailsStringRequest);
        }
    }

    /**
     * Callbacks of the execution web service calls
     */
    public interface ExecutionWebServicesCommunicator {
        void onExecutedListsRetrieved(List<Inspection> inspections,
                                      List<WorkflowExecutionDetails> executionDetails,
                                      List<ExecutionDetails> executedDetails);

        /**
         * @param taskList list of tasks
         */
        void TaskListReturned(List<Tasks> taskList);

        void CommitInspectionResultReturned(boolean uploadSuccess);

        void onUploadExecutionDetailsReturned(List<ExecutionDetails> executionDetails);

        void GetGetExecutionStatusCountReturned(JSONArray jsonArray);

        void GetImageDataReturned(JSONArray jsonArray);

        void DeleteExecutionImageDataReturned(boolean isDeteleImage);

        void DeleteExecutionDetailsReturned();

        void onInspectionCompletedReturned(InspectionCompleteInfo inspectionCompleteInfo);

        void onSignatureUploaded(boolean isSaved);

        void retrieveTransactionList(List<TransactionHistory> transactionHistoryList,
                                     List<TransactionHistoryImages> transactionHistoryImagesList);
    }

    public interface SignatureCommunicator {

        void onGetExecutionSignatures(List<ExecutionSignatureDetails> executionSignatureDetail);

        void onSignatureImageDownload(Bitmap bitmap, int signatureId);

    }

    public void getSignatureImage(final int signatureId, final String signName, final SignatureCommunicator communicator) {

        /* if service url is empty get url from shared preference*/
        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context,
                    CustomSharedPreference.SPKey.SERVICE_URL);

        // The URL is read from preferences again and lowercased, so the serviceUrl field refreshed
        // above does not affect it. Every branch's pattern contains "wcf", so the specific
        // variants must be checked before the generic "wcf" case. If none matches, url stays null
        // and the concatenation below produces a URL starting with "null".
        String serviceUrlLower = CustomSharedPreference.getStringData(context,
                CustomSharedPreference.SPKey.SERVICE_URL).toLowerCase();
        String url = null;
        if (serviceUrlLower.contains("v3-wcf")) {
            url = serviceUrlLower.replace("v3-wcf/proinspectorjson.svc/",
                    "web/data/Images/Signature/");
        } else if (serviceUrlLower.contains("wcf-v3")) {
            url = serviceUrlLower.replace("wcf-v3/proinspectorjson.svc/",
                    "web/data/Images/Signature/");
        } else if (serviceUrlLower.contains("v4-wcf")) {
            url = serviceUrlLower.replace("v4-wcf/proinspectorjson.svc/",
                    "web/data/Images/Signature/");
        } else if (serviceUrlLower.contains("wcf-lite")) {
            // Also covers a doubled slash before the service name.
            url = serviceUrlLower.replace("wcf-lite/proinspectorjson.svc/",
                    "web/data/Images/Signature/").
                    replace("wcf-lite//proinspectorjson.svc/", "web/data/Images/Signature/");
        } else if (serviceUrlLower.contains("wcf")) {
            url = serviceUrlLower.replace("wcf/proinspectorjson.svc/",
                    "web/data/Images/Signature/");
        }

        // The file is "<signName>_<id>.png" when a name is given, for example "Inspector_12.png",
        // and "<id>.png" otherwise, for example "12.png".
        if (signName != null) {
            url = url + signName + "_" + signatureId + ".png";
            Log.i("DownloadImageURL", url);
        } else {
            url = url + signatureId + ".png";
            Log.i("DownloadImageURL", url);
        }


        // The bitmap is decoded to at most 768 × 768. A null bitmap tells the receiver the
        // download failed. Both outcomes pass 0 as the id.
        ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                communicator.onSignatureImageDownload(response, 0);
            }
        }, 768, 768, null, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                communicator.onSignatureImageDownload(null, 0);

            }
        });
        requestQueue.add(imageRequest);
    }

    /**
     * call service to get transaction history
     */
    public void getTransactionHistory(long projectId, final long executionId,
                               final int answerId,
                               final ExecutionWebServicesCommunicator communicator) {
        // Uses the translated text when one exists, and the bundled string resource otherwise.
        String loadingMessage = BaseFunction.translateMessages(context,
                "msg_RetrieveTransaction");

        if (loadingMessage.isEmpty())
            loadingMessage = context.getResources().getString(R.string.msg_RetrieveTransaction);

        progressDialog.setMessage(loadingMessage);
        // The dialog cannot be dismissed by the user. The success, parse-failure and network-error
        // paths below each cancel it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        /* if service url is empty get url from shared preference*/
        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context,
                    CustomSharedPreference.SPKey.SERVICE_URL);

        // Matches only with both surrounding slashes. The field keeps the V1 value for later
        // calls.
        serviceUrl = serviceUrl
                .replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        StringBuilder urlBuilder = new StringBuilder();
        com.google.android.gms.location.places.ui.a_2.n(projectId, serviceUrl,
                "GetExecutionDetailsHistory?projectID=",
                urlBuilder);
        androidx.constraintlayout.motion.widget.a_2.u(executionId, "&executionID=",
                "&checklistID=", urlBuilder);
        // answerId goes last in the query.
        urlBuilder.append(answerId);
        String url = urlBuilder.toString();

        Log.i("TransactionHistory URL", url);

        StringRequest transactionHistory = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("TransHistoryRes", response);
                        try {
                            JSONObject transHistoryJObj = new JSONObject(response);
                            JSONArray transHistoryJArray = transHistoryJObj
                                    .getJSONArray("GetExecutionDetailsHistoryResult");
                            ArrayList<TransactionHistory> transactionHistoryList = new ArrayList<>();
                            ArrayList<TransactionHistoryImages> transactionHistoryImagesList = new ArrayList<>();
                            for (int i = 0; i < transHistoryJArray.length(); i++) {
                                JSONObject jsonObject = transHistoryJArray.getJSONObject(i);
                                TransactionHistory transactionHistory = new TransactionHistory();
                                transactionHistory
                                        .setServiceId(jsonObject.getLong("ID"));
                                transactionHistory
                                        .setActionType(jsonObject
                                                .getString("ActionType"));
                                transactionHistory
                                        .setCreatedUser(jsonObject
                                                .getString("CreatedUser"));
                                transactionHistory
                                        .setCreatedUserID(jsonObject
                                                .getInt("UserId"));
                                // CreationDate may arrive as the text "null". creationDate is then
                                // left unset.
                                if (!jsonObject.getString("CreationDate").equals("null")) {
                                    Date date = BaseFunction.dateFromJsonString(
                                            jsonObject.getString("CreationDate"));
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                                            "dd/MM/yyyy hh:mm:ss");
                                    // The date is formatted in GMT, whatever the device's time
                                    // zone.
                                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                                    transactionHistory.setCreationDate(simpleDateFormat.format(date));
                                }

                                // These ids are read as int, while the row "ID" is read as long.
                                int getAnswerId = jsonObject.getInt("ID_PI_ChecklistConfiguration_Answer");
                                int getQuestionId = jsonObject.getInt("ID_PI_ChecklistConfiguration_Question");
                                int getExecutionId = jsonObject.getInt("ID_PI_ChecklistExecution");
                                int getExecutionDetailsId = jsonObject
                                        .getInt("ID_PI_ChecklistExecutionDetails");

                                long transServiceId = jsonObject.getLong("ID");
                                String imageName = jsonObject.getString("ImageName");
                                transactionHistory.setAnswerId(getAnswerId);
                                transactionHistory.setQuestionId(getQuestionId);
                                transactionHistory.setExecutionId(getExecutionId);
                                transactionHistory.setExecutionDetailsId(getExecutionDetailsId);
                                transactionHistory
                                        .setObservation(jsonObject
                                                .getString("Observations"));
                                transactionHistory
                                        .setQuestionDescription(jsonObject
                                                .getString("Question"));
                                transactionHistory
                                        .setAnswerDescription(jsonObject
                                                .getString("Answer"));
                                String imgType = "";
                                // The type is the text after the last dot, so "photo.v2.png" gives
                                // "png". A name without a dot yields the whole name as the type.
                                if (!imageName.equals("")) {
                                    String[] imageNameArray = imageName.split("\\.");
                                    imgType = imageNameArray[imageNameArray.length - 1];
                                }

                                if (!imageName.equals("")) {
                                    // Compared case-insensitively, so "PNG" also takes this path.
                                    // PNG files are handed to queueTransactionImageDownload and
                                    // are not added to the images list returned below. Other types
                                    // get an entry with an empty Base64 string.
                                    if (imgType.equalsIgnoreCase(FILETYPE_PNG)) {

                                        queueTransactionImageDownload(ExecutionWebServices.this, imageName, getQuestionId, getAnswerId, getExecutionId,
                                                getExecutionDetailsId, imgType, transServiceId);
                                    } else {

                                        TransactionHistoryImages transactionHistoryImages = new TransactionHistoryImages();
                                        transactionHistoryImages.setServiceId(transServiceId);
                                        transactionHistoryImages.setAnswerId(getAnswerId);
                                        transactionHistoryImages.setQuestionId(getQuestionId);
                                        transactionHistoryImages.setExecutionId(getExecutionId);
                                        transactionHistoryImages.setExecutionDetailsId(getExecutionDetailsId);
                                        transactionHistoryImages.setFileType(imgType);
                                        transactionHistoryImages.setBase64String("");
                                        transactionHistoryImagesList.add(transactionHistoryImages);
                                    }
                                }
                                transactionHistoryList.add(transactionHistory);
                            }
                            // Only non-PNG image entries are in the second list at this point.
                            communicator.retrieveTransactionList(transactionHistoryList,
                                    transactionHistoryImagesList);
                            if (progressDialog != null)
                                progressDialog.cancel();

                        } catch (Exception e) {
                            if (progressDialog != null)
                                progressDialog.cancel();

                            Toast.makeText(
                                    context,
                                    InspectionStatusHelper.buildErrorMessage(context,
                                            R.string.contactAdminstrator,
                                            new StringBuilder(), "   ", e),
                                    Toast.LENGTH_SHORT).show();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the communicator is not called, and only a toast is shown.
                String translateMessages = BaseFunction.translateMessages(context,
                        "msg_ErrorWebService");

                String errorMessage = translateMessages.isEmpty() ? context
                        .getString(R.string.msg_ErrorWebService) : translateMessages;

                ToastHelper.showErrorToast(errorMessage, error, context, Toast.LENGTH_SHORT);

                if (progressDialog != null)
                    progressDialog.cancel();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", preferences
                        .getString("Token", ""));
                return params;
            }

        };

        // The timeout doubles per retry, so the attempts wait 80000, 160000 and 320000 ms.
        transactionHistory.setRetryPolicy(new DefaultRetryPolicy(80000,
                2, 1.0F));

        // When offline, the request is never queued and the communicator is not called.
        if (!BaseFunction.checkNetworkConnection(context)) {
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(transactionHistory);
        }


    }

}
