/*
 * Sends inspection data to the web service and stores what it returns, using Volley requests whose
 * outcomes come back through callback interfaces. Most methods take serviceUrl, build a GET query
 * or a JSON POST body, add the stored token as the Authorization header, check the network, queue
 * the request, and report success, failure or a missing connection to a callback. Uploads run in
 * stages: syncExecutionDetails sends changed details five at a time through onLoopExecutionListNew
 * and saveExecutionListRequestNew, using counter as the cursor. It then hands pending image,
 * video, task and BOM changes to the sync communicator one kind per call, and may finish with
 * InspectionCompletedNew. Download methods parse details, images, formulas and history into
 * InspectionSQLAdapter.
 */
package com.drameno.proinspector.Enterprise.Inspection;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.StrictMode;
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
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.Formula.ExecutionFormulaDetails;
import com.drameno.proinspector.Formula.FormulaHeader;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.Tasks;
import com.drameno.proinspector.VolleySingleton;
import com.drameno.proinspector.utils.CustomSharedPreference;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.annotation.SuppressLint;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.drameno.proinspector.Task.Task;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drameno.proinspector.ActivityTracker.ActivityTracker;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import org.apache.commons.io.IOUtils;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.ToastHelper;
import com.drameno.proinspector.utils.InspectionHelper;
import com.drameno.proinspector.utils.StringHelper;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.text.DateFormat;

/**
 * An instance carries state from one call to the next. serviceUrl keeps whatever segment the last
 * method left in it. counter and executionListSize track the batch upload. communicator holds the
 * last callback some methods were given. progressDialog is one dialog that many methods show and
 * close. Two operations running on the same instance therefore share all of this, and most visibly
 * the batch cursor, so one upload should finish before another starts on that instance.
 */
public class ExecutionWebServices {
    /**
     * Compared, ignoring case, with the text after the last dot of a history image name.
     * "photo.PNG" gives "PNG", which matches, so the image is queued for download and later stored
     * in the database. "report.pdf" gives "pdf", which is only listed as a
     * TransactionHistoryImages entry with an empty base64 string and is never downloaded.
     */
    public static String FILETYPE_PNG = "png";
    /**
     * Base URL of the service. Methods append names such as "GetImageData" directly, so the value
     * must end with a slash. Many methods switch it in place between the V1 service segment and
     * the unversioned one, and the change stays in the field. Methods that do not rewrite it, such
     * as GenerateInvoice, CompleteInspection or signatureUpload, then send to whichever form the
     * previous call left. When it is empty, the methods reload it from the SERVICE_URL preference.
     */
    public String serviceUrl;

    /**
     * The communicator.
     */
    public ExecutionWebServicesCommunicator communicator;
    /**
     * The context.
     */
    public final Context context;
    /**
     * The request queue.
     */
    public RequestQueue requestQueue;
    /**
     * The progress dialog.
     */
    public final ProgressDialog progressDialog;
    /**
     * The local Inspection database.
     */
    public final InspectionSQLAdapter inspectionDatabase;
    /**
     * The shared preferences.
     */
    public final SharedPreferences preferences;

    /**
     * Read only by deleteExecutionImages. That method sends the BACKUPIMAGE value as the
     * isBackUpImage parameter for every image whose name does not contain "preimage" in any letter
     * case.
     */
    public final StringConstants stringConstants;

    /**
     * Position, in the list given to onLoopExecutionListNew, of the next detail to examine. It
     * grows by one for every detail looked at, whether the detail is sent or skipped. It survives
     * between batches, so each recursive call resumes where the last one stopped. It returns to 0
     * when the list is exhausted, and CompleteInspection, InspectionCompletedNew and
     * UploadExecutionDetailsNew also set it to 0 before they start.
     */
    public int counter = 0;

    /**
     * Size of the list being uploaded. It is set at the start of every batch and cleared together
     * with counter once the whole list has been examined.
     */
    public int executionListSize = 0;

    /**
     * Number of result entries InspectionCompletedNew has passed to its communicator since the
     * last reset. CompleteInspection and InspectionCompletedNew set it back to 0 before sending
     * their request.
     */
    public int completedCount = 0;
    /**
     * Holds the same object as preferences. getExecutionList reads the Authorization token through
     * this name while the other requests use preferences, so both paths see the same token.
     */
    public final SharedPreferences pref;


    /**
     * Instantiates a new ExecutionWebService.
     *
     * @param context the context of the calling activity
     */
    public ExecutionWebServices(Context context) {
        //Keep a copy of the initializing context
        this.context = context;

        //If the request queue is null, create a new object and assign it
        if (this.requestQueue == null) {
            this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        }

        //Instantiate a new progress dialog
        progressDialog = new ProgressDialog(context);
        // A spinner dialog that the back key cannot close. Once a method shows it, it stays up
        // until some code cancels or dismisses it. The methods below do this in their response,
        // error and offline branches, and some paths leave it open on purpose, such as when
        // isFromFinishPage or bRestrictMobile is set.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);

        //Set the WCF service URL string
        this.serviceUrl = MainActivity.SERVICE_URL;

        //Instantiate the database interface
        inspectionDatabase = InspectionSQLAdapter.getInstance(context);

        //Retrieve the handler to shared preferences
        preferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);

        stringConstants = new StringConstants();
        // Parts of this class read the same preferences under another field name.
        pref = preferences;
        // permitAll lifts the thread policy for the thread that builds this object.
        // getExecutionDetails and getExecutionListOffline open response image URLs with
        // URL.openStream inside Volley response listeners, which a default Volley queue delivers
        // on the main thread. When the object is built on the main thread, this setting lets that
        // network access run there instead of being rejected by the default Android policy.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    /**
     * Get activity tracker list data.
     */
    private void GetActivityTrackerList(long iUserId,String strStartDate, long ischeduleid, final InspectionSyncHelper.GetActivityTrackerCommunicator communicator) {
        // An empty serviceUrl, as when MainActivity.SERVICE_URL has not been set, falls back to
        // the stored SERVICE_URL preference. A non-empty value is used as it stands, including any
        // segment an earlier call switched it to.
        if (serviceUrl.isEmpty()){
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // Switches the V1 service segment to the unversioned one and keeps the result in the
        // field, so later calls on this instance start from the unversioned form. A URL that is
        // already unversioned is left unchanged.
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        StringBuilder builder = new StringBuilder();
        InspectionHelper.appendUrlWithId(iUserId, serviceUrl, "GetActivityTrackerList?userId=", builder);
        StringHelper.append(builder, "&startDate=", strStartDate, "&scheduleId=");
        String url = builder.append(ischeduleid).toString();
        Log.i("GetActivityTrackerList", url);

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                //Log the response
                Log.i("GetActivityTracker Resp", response);

                //Attempt parsing the response
                try {
                    // All three strings start empty, so an empty result array reports "", "" and
                    // "" rather than nulls. Nulls are kept for parse failures, errors and a
                    // missing connection.
                    String strExecutionTime = "", strTravelTime = "", strBreakTime = "";
                    // Extract the JSONObject from the response string
                    JSONObject jsonResponse = new JSONObject(response);
                    //Store the result in a JSONArray object
                    JSONArray jsonArray = jsonResponse.getJSONArray("GetActivityTrackerListResult");
                    // Each pass overwrites the three strings, so only the last entry of the array
                    // reaches the communicator. With entries A then B, the callback receives B's
                    // execution, travel and break times, and A's values are dropped.
                    for(int i =0;i<jsonArray.length();i++) {
                        JSONObject jobj = jsonArray.getJSONObject(i);

                        // get total data execution data field values...
                        strExecutionTime = jobj.getString("dbExecutionTime");
                        strTravelTime = jobj.getString("dbTravelTime");
                        strBreakTime = jobj.getString("dbBreakTime");
                    }

                    //Pass on the Download task completion information to the listener
                    communicator.onGetActivityTrackerListReturned(strExecutionTime,strTravelTime,strBreakTime);

                } catch (Exception e) {
                    // Any parse failure, including a missing key or a missing result array,
                    // reports three nulls first. Only after that is the contact-administrator
                    // toast shown, built from the exception text.
                    communicator.onGetActivityTrackerListReturned(null,null,null);
                    Toast.makeText(context, InspectionStatusHelper.buildErrorMessage(context,
                                    R.string.contactAdminstrator,
                                    new StringBuilder(),
                                    "   ",e),
                            Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The translated "msg_ErrorWebService" text is preferred, and an empty translation
                // falls back to the string resource. The final argument 0 is the value of
                // Toast.LENGTH_SHORT.
                String translatedErrorMessage = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                CompleteScreenHelper.showErrorToast(translatedErrorMessage.isEmpty()
                        ? context.getString(R.string.msg_ErrorWebService)
                        : translatedErrorMessage, error, context, 0);
                // Network and server errors report the same three nulls as parse failures, so the
                // caller sees a single failure signal whatever went wrong.
                communicator.onGetActivityTrackerListReturned(null,null,null);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            // Volley calls getHeaders when it sends the request, so the token is read from
            // preferences at send time and not when the request is built. A missing token sends an
            // empty Authorization header. The same override appears on every string and JSON
            // request in this class.
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };

        //Set the retry policy
        request.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1f));

        //If there is no Internet connection, show a message and stop the execution of the method
        if (!BaseFunction.checkNetworkConnection(context)) {
            // Offline, the request is built but never queued, and the communicator receives three
            // nulls before this method returns. Callers must therefore accept a callback that
            // arrives synchronously, during their own call.
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
            communicator.onGetActivityTrackerListReturned(null,null,null);
            return;
        }

        //If there is an Internet connection, dispatch the resultant request to the request queue
        requestQueue.add(request);
    }

    /*************************************** Upload Inspection ********************************************/
    private String decimalSeparator(String decimalSeparator) {
        // Uses the decimal separator of the default format locale. Where it is a comma, "12,500"
        // becomes "12.500"; where it is already a dot, the text is returned unchanged. Every
        // occurrence of the separator is replaced. For the "%.3f" text that GenerateInvoice
        // passes, this touches only the decimal point, because that format adds no grouping
        // separators.
        char sep = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        if (decimalSeparator.contains(String.valueOf(sep))) {
            decimalSeparator = decimalSeparator.replace(String.valueOf(sep), ".");
        }
        return decimalSeparator;
    }

    // Static entry points used by the transaction and activity tracker listeners
    public static void queueTransactionImageDownload(ExecutionWebServices services, String imagePath, int questionId, int answerId,
                                                     int executionId, int executionDetailsId, String imageType, long serviceId) {
        // Forwards to the private downloadTransactionImageData on the given instance, so the
        // download uses that instance's queue, database and dialog. The transaction history
        // methods pass ExecutionWebServices.this.
        services.downloadTransactionImageData(imagePath, questionId, answerId, executionId, executionDetailsId, imageType, serviceId);
    }

    /**
     * Static access to the private GetActivityTrackerList. The given instance supplies the service
     * URL, queue and token, and its serviceUrl is left switched to the unversioned segment
     * afterwards.
     */
    public static void fetchActivityTrackerList(ExecutionWebServices services, long userId, String startDate, long scheduleId,
                                                InspectionSyncHelper.GetActivityTrackerCommunicator communicator) {
        services.GetActivityTrackerList(userId, startDate, scheduleId, communicator);
    }

    /**
     * Downloads one history image and stores it as a TransactionHistoryImages row carrying the
     * question, answer, execution, detail and service ids. Nothing is returned to a caller, so the
     * result is visible only in the database. imagePath is used directly as the request URL, so it
     * must be a full URL, and a failed download only shows a toast.
     */
    private void downloadTransactionImageData(String imagePath, final int questionId, final int answerId,
                                              final int executionId, final int executionDetailsId,
                                              final String imageType, final long serviceId) {
        //Call the method to generate a new request for the document image
        ImageRequest request = new ImageRequest(imagePath, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                // The bitmap, already limited to 1024 by 1024 by the request below, is handed to
                // InspectionHelper.encodeImage with PNG at quality 100 and this stream. The
                // returned string is stored as the row's base64 text.
                ByteArrayOutputStream bmObjStream = new ByteArrayOutputStream();
                String base64 = InspectionHelper.encodeImage(response, Bitmap.CompressFormat.PNG, 100, bmObjStream, 0);
                TransactionHistoryImages transactionHistoryImages = new TransactionHistoryImages();
                transactionHistoryImages.setAnswerId(answerId);
                transactionHistoryImages.setQuestionId(questionId);
                transactionHistoryImages.setExecutionId(executionId);
                transactionHistoryImages.setExecutionDetailsId(executionDetailsId);
                transactionHistoryImages.setFileType(imageType);
                transactionHistoryImages.setBase64String(base64);
                transactionHistoryImages.setServiceId(serviceId);
                inspectionDatabase.insertTransactionHistoryImages(transactionHistoryImages);
            }
        }, 1024, 1024, null, null,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // BaseFunction.handleVolleyError turns the error into the message shown.
                        // On failure the database is left untouched, and no row exists for that
                        // image.
                        BaseFunction.showErrorToast(BaseFunction.handleVolleyError(error), context, Toast.LENGTH_SHORT);
                    }
                });

        //Set the retry policy
        request.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1f));

        //If there is no Internet connection, show a message and stop the execution of the method
        if (!BaseFunction.checkNetworkConnection(context)) {
            // Offline, the instance dialog is dismissed and the no-Internet toast is shown. The
            // image request is not queued and no row is written.
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
            return;
        }

        //If there is an Internet connection, dispatch the resultant request to the request queue
        requestQueue.add(request);
    }

    /**
     * Loop through a list of ExecutionDetails and save at most five at a time to the web service
     *
     * @param progressDialog   the progress dialog
     * @param tag              the method and line name tag
     * @param executedList     the list of executed list
     * @param id               the inspect execute id
     * @param scheduleId       the schedule id
     * @param inspectListId    the inspection list id
     * @param syncedLocalDetId the synced local details location
     * @param isManual         is manual
     * @param executionId      the execution id
     * @param isLastLoop       is last loop
     * @param isManualCreated  is manually created
     * @param serviceId        the service id
     * @param isEditable       is editable
     */
    private void onLoopExecutionListNew(final ProgressDialog progressDialog, final String tag, final List<ExecutionDetails> executedList, final long id, final long scheduleId,
                                        final long inspectListId, final String syncedLocalDetId, final boolean isManual, final long executionId,
                                        final boolean isLastLoop, final boolean isManualCreated, final long serviceId, final boolean isEditable, final InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
        final InspectionSQLAdapter inspectionDB = inspectionDatabase;
        ExecutionDetails executedopjects;
        ChecklistConfiguration configsObject;
        JSONObject execDetailsObj = null;

        //Upload at most five details per request
        executionListSize = executedList.size();
        // forLimit is the smaller of 5 and the whole list size, not of the count still left. With
        // 12 details every call loops up to 5 times, and the third call stops after 2 because
        // counter reaches 12 and the else branch breaks out. With 3 details forLimit is 3, and one
        // call covers all of them.
        int forLimit = 5;
        if (executedList.size() >= 5) {
            forLimit = 5;
        } else {
            forLimit = executedList.size();

        }

        int maxCount = forLimit;

        //Create the POST parameters object
        JSONObject postParams = new JSONObject();
        // Holds the rows of this batch in request order. The same array is later handed to
        // saveExecutionListRequestNew as jsonResponse, so its length is what the server's result
        // is compared against.
        JSONArray jsonArray = new JSONArray();

        // Loop for the list parameter for webservices
        final List<ExecutionDetails> exList = new ArrayList<>();

        Log.i("SaveExecutionList: ", tag);
        try {
            // The batch body has the form {"userID": active user, "lstEXEDList": [rows]}. The user
            // id is put first, so it is present even when a later put fails and the catch below
            // ends the build early.
            postParams.put("userID", MainActivity.ACTIVE_USER_ID);
            for (int index = 0; index < maxCount; index++) {
                // counter, not index, selects the detail, so a batch continues where the previous
                // one stopped. index only limits how many details this call examines.
                if (counter < executedList.size()) {

                    executedopjects = executedList.get(counter);
                    // A detail with answer id 0 produces no row and is not added to exList, so the
                    // response handler never gives it server ids. It still uses up one of the at
                    // most five slots of this call.
                    if (executedopjects.getAnswerId() != 0) {
                        Log.i("AnswerId", executedopjects.getAnswerId()+"");
                        execDetailsObj = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        // Only the part before the first underscore is sent: "1234_2_1" gives
                        // "1234", and "1234" stays "1234". The server echoes it back, and the
                        // response handler appends RepeatOrder and RepeatLevelOrder again to find
                        // the detail. An id made only of underscores splits to an empty array, and
                        // the catch then sends the whole id.
                        String localDBId = executedopjects.getLocalDetailsId();
                        try {
                            localDBId = localDBId.split("\\_")[0];
                        } catch (ArrayIndexOutOfBoundsException e) {
                            localDBId = executedopjects.getLocalDetailsId();
                        }
                        execDetailsObj.put("LocalDBId", localDBId);
                        // InspectionListId is sent as 0 and ExecutionId as the id argument for
                        // every row of the batch. ScheduleId, in contrast, comes from each detail.
                        execDetailsObj.put("InspectionListId", 0);
                        execDetailsObj.put("ScheduleId", executedopjects.getScheduleId());
                        execDetailsObj.put("ExecutionId", id);
                        execDetailsObj.put("ExecutionDetailsId", executedopjects.getExecutionDetailsId());
                        execDetailsObj.put("ParentId", executedopjects.getParentId());
                        execDetailsObj.put("AnswerId", executedopjects.getAnswerId());
                        Log.d(index + "", executedopjects.getAnswerId() + "");
                        // With a null observation the Observations key is left out. The text
                        // "null" is sent as an empty string, and anything else is sent as stored.
                        if (executedopjects.getObservation() != null) {
                            if (executedopjects.getObservation().equals("null")) {
                                execDetailsObj.put("Observations", "");
                            } else {
                                execDetailsObj.put("Observations", executedopjects.getObservation());
                            }
                        }
                        execDetailsObj.put("IsDisagree", executedopjects.getIsDisagreeResponse());
                        // DisagreedBy is set to the active user for every row, whatever
                        // getIsDisagreeResponse returns.
                        execDetailsObj.put("DisagreedBy", MainActivity.ACTIVE_USER_ID);
                        execDetailsObj.put("IsDeleted", false);
                        execDetailsObj.put("Scale", executedopjects.getScaleValue());
                        // A provisional value only. JSONObject.put replaces an existing key, so
                        // the getIsSlider check further down decides what is sent.
                        execDetailsObj.put("NumericStepper", false);
                        execDetailsObj.put("RepeatQuestionId", executedopjects.getRepeatQuestionId());
                        execDetailsObj.put("RepeatOrder", executedopjects.getRepeatOrder());
                        execDetailsObj.put("FreeText", executedopjects.getDbFreeText());
                        execDetailsObj.put("AlternateText", executedopjects.getAlternateText());
                        execDetailsObj.put("dbLatitude", executedopjects.getLatitude());
                        execDetailsObj.put("dbLongitude", executedopjects.getLongitude());
                        execDetailsObj.put("RepeatLevelOrder", executedopjects.getRepeatLevelOrder());
                        execDetailsObj.put("RepeatLevelId", executedopjects.getRepeatLevelId());
                        JSONArray jsonArray1 = new JSONArray();
                        jsonObject = new JSONObject();


                        // The configuration is looked up by the parent id. With no configuration
                        // row, nothing is put. For a question that is not a formula, the put of
                        // null below removes the key, as org.json does for null values, so only
                        // formula questions carry FormulaResultData.
                        configsObject = inspectionDB.getChecklistConfigurationDetails(executedopjects.getParentId());
                        if (configsObject != null) {
                            // A question counts as a formula when it is a dynamic response, has a
                            // positive formula header id and has a non-empty output type.
                            // getFormulaOutPutType must not return null here, since equals is
                            // called on its result.
                            if (configsObject.isDynamicResponse() && configsObject.getFormulaHeaderId() > 0 && !configsObject.getFormulaOutPutType().equals("")) {
                                List<FormulaHeader> lstFormulaHeader = inspectionDB.getFormulaheaderList(configsObject.getFormulaHeaderId(), configsObject.getChecklistId());
                                ExecutionFormulaDetails formulaDetails = null;
                                int formulaHeaderId = configsObject.getFormulaHeaderId();

                                if (lstFormulaHeader != null) {
                                    // Builds one FormulaDetail entry for each header line whose
                                    // trimmed expression type is "D". Lines of other types, and
                                    // lines with a null type, add nothing to the array.
                                    for (int i1 = 0; i1 < lstFormulaHeader.size(); i1++) {
                                        jsonObject = new JSONObject();
                                        if (lstFormulaHeader.get(i1).getExpressionType() != null) {
                                            if (lstFormulaHeader.get(i1).getExpressionType().trim().equals("D") && String.valueOf(lstFormulaHeader.get(i1).getFormulaConfigId()) != null) {
                                                int formulaId = 0;
                                                String formulaValue = "0";

                                                // Key under which the stored formula values are
                                                // kept: inspectListId and parent id, plus repeat
                                                // order and repeat level order where they apply.
                                                // With inspectListId 12 and parent 40, a plain
                                                // question gives "12_40", a repeated one with order
                                                // 2 gives "12_40_2", and level order 1 gives
                                                // "12_40_2_1" whether or not the question repeats.
                                                String id_PI_Exe = inspectListId + "_" + executedopjects.getParentId();
                                                if (executedopjects.getRepeatLevelOrder() > 0 && executedopjects.isRepeatQuestion()) {
                                                    id_PI_Exe = inspectListId + "_" + executedopjects.getParentId() + "_" + executedopjects.getRepeatOrder() + "_" +
                                                            executedopjects.getRepeatLevelOrder();
                                                } else if (executedopjects.getRepeatLevelOrder() > 0) {
                                                    id_PI_Exe = inspectListId + "_" + executedopjects.getParentId() + "_" + executedopjects.getRepeatOrder() + "_" +
                                                            executedopjects.getRepeatLevelOrder();
                                                } else if (executedopjects.isRepeatQuestion()) {
                                                    id_PI_Exe = inspectListId + "_" + executedopjects.getParentId() + "_" + executedopjects.getRepeatOrder();
                                                }
                                                // When a stored value exists for this formula line,
                                                // answer key and configuration, its config id and
                                                // value are sent as found. Without one, the line's
                                                // own config id is sent with the value "0", so every
                                                // "D" line appears in the request.
                                                formulaDetails = inspectionDB.getExeFormulaByFormulaAnsConfigId(id_PI_Exe, lstFormulaHeader.get(i1).getFormulaConfigId(), configsObject.getChecklistConfigId());
                                                if (formulaDetails != null) {
                                                    formulaId = formulaDetails.getFormulaConfigId();
                                                    formulaValue = formulaDetails.getFormulaValue();
                                                } else {
                                                    formulaId = lstFormulaHeader.get(i1).getFormulaConfigId();
                                                }
                                                jsonObject.put("dbID_PI_FormulaDetails", formulaId);
                                                jsonObject.put("dbFormulaValue", formulaValue);
                                                jsonArray1.put(jsonObject);
                                            }
                                        }
                                    }
                                }
                                // The result object wraps the detail array together with the
                                // header id, the result value, and the enterprise and business
                                // vertical ids taken from MainActivity.
                                jsonObject = new JSONObject();
                                jsonObject.put("dbID_PI_FormulaHeader", formulaHeaderId);
                                // A result value that is null, the text "null" or empty is sent as
                                // "0.0". Any other value is sent unchanged.
                                if (executedopjects.getFormulaResultValue() != null) {
                                    if (!executedopjects.getFormulaResultValue().equals("null") && !executedopjects.getFormulaResultValue().isEmpty()) {
                                        jsonObject.put("dbResultValue", executedopjects.getFormulaResultValue());
                                    } else {
                                        jsonObject.put("dbResultValue", "0.0");
                                    }
                                } else {
                                    jsonObject.put("dbResultValue", "0.0");
                                }
                                jsonObject.put("FormulaDetail", jsonArray1);
                                jsonObject.put("dbClientId", MainActivity.ENTERPRISE_ID);
                                jsonObject.put("dbBusinessverticalid", MainActivity.BUSINESSVERTICALS_ID);

                                execDetailsObj.put("FormulaResultData", jsonObject);
                            } else {
                                execDetailsObj.put("FormulaResultData", null);
                            }
                        }
                        // A getIsSlider value of 1 sends NumericStepper true. Every other value
                        // sends false, which replaces the provisional value set above.
                        if (executedopjects.getIsSlider() == 1) {
                            execDetailsObj.put("NumericStepper", true);
                        } else {
                            execDetailsObj.put("NumericStepper", false);
                        }
                        // The row and its detail are added together, so exList and the JSON array
                        // hold the same details in the same order, which the response handler
                        // relies on when it matches ids.
                        jsonArray.put(execDetailsObj);
                        exList.add(executedopjects);
                    }
                    // The cursor moves past every detail, including those left out of the batch.
                    counter++;
                } else {
                    break;
                }
            }
            // Put after the loop, so a batch in which every examined detail had answer id 0 still
            // posts an empty lstEXEDList. The chain then advances through the response as usual.
            postParams.put("lstEXEDList", jsonArray);
            // The dialog is shown only when one was passed and it is not already up.
            // UploadExecutionDetailsNew passes null, so its batches run without a dialog.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (JSONException e) {
            // Send whatever was built before the failure
        }
        Log.i("ExecutionListObjects:", String.valueOf(postParams));

        // Arguments map by position. tag, the SaveExecutionList URL built by the callers, becomes
        // the request URL. jsonArray becomes jsonResponse for the size check. inspectListId
        // becomes inspectionId, the schedule id written into each matched detail. The remaining
        // values fill the other slots in order.
        saveExecutionListRequestNew(forLimit, progressDialog, tag, postParams, exList,
                jsonArray, scheduleId, inspectListId,
                syncedLocalDetId, isManual, executionId,
                new SaveExecutionCheckList() {
                    // Runs once per batch whatever its outcome. saveExecutionListRequestNew calls
                    // the listener on success, size mismatch, parse failure, network error and
                    // missing connection, so the next batch follows whatever happened to this one.
                    @Override
                    public void onSaveExecutionProgressUpdate() {
                        //Continue with the next batch while details remain, otherwise reset the pointers
                        if (counter < executedList.size()) {
                            // Recursion with the same arguments. Only counter, shared through the
                            // instance, moves the next call on to the following details.
                            onLoopExecutionListNew(progressDialog, tag, executedList, id, scheduleId, inspectListId,
                                    syncedLocalDetId, isManual, executionId, isLastLoop, isManualCreated, serviceId, isEditable, communicator);
                        } else {
                            // counter goes back to 0 so the next upload starts at the first
                            // detail. The call below puts each value back into the slot
                            // syncExecutionDetails filled: scheduleId as inspectionId,
                            // inspectListId as scheduleId, id as userID, syncedLocalDetId as
                            // comment, isManual as isManDay, executionId as clientId, isLastLoop
                            // as isManual, isManualCreated as isPartial, serviceId as
                            // resourceTrackId, and isEditable as commitInspection.
                            counter = 0;
                            executionListSize = 0;
                            // With every detail sent, the remaining kinds of changes follow as in
                            // syncExecutionDetails with no details left.
                            syncExecutionDetails(scheduleId, inspectListId, id, syncedLocalDetId, isManual, executionId, isLastLoop,
                                    new ArrayList<ExecutionDetails>(), progressDialog, isManualCreated, serviceId, isEditable, communicator);
                        }
                    }
                });
    }

    /**
     * The interface Execution web services communicator.
     */
    public interface ExecutionWebServicesCommunicator {
        /**
         * On get get execution status count. flag
         *
         * @param status the status of the execution
         */
        void GetGetExecutionStatusCountReturned(JSONArray status);

        /**
         * Task list returned.
         *
         * @param taskList the list of task
         */
        void TaskListReturned(List<Tasks> taskList);

        /**
         * Delete execution image data returned.
         *
         * @param value the value of deleted execution image data
         */
        void DeleteExecutionImageDataReturned(boolean value);

        /**
         * Gets image data returned.
         *
         * @param imageData the image data
         */
        void GetImageDataReturned(JSONArray imageData);

        /**
         * Delete execution details returned.
         */
        void DeleteExecutionDetailsReturned();

        /**
         * Commit inspection result returned.
         *
         * @param status the status
         */
        void CommitInspectionResultReturned(boolean status);

        /**
         * On signature uploaded.
         *
         * @param status the status of the uploaded signature
         */
        void onSignatureUploaded(boolean status);

        /**
         * On inspection completed returned.
         */
        void onInspectionCompletedReturned(InspectionCompleteInfo inspectionCompleteInfo);

        /**
         * On get exe list returned
         *
         * @param inspectionsList          the list of inspection
         * @param executionWorkflowDetails the list of execution workflow details
         * @param execDetail               the list of execution details
         */
        void onExecutedListsRetrieved(List<Inspection> inspectionsList,
                                      List<WorkflowExecutionDetails> executionWorkflowDetails,
                                      List<ExecutionDetails> execDetail);


        /**
         * On upload execution details returned.
         *
         * @param execDetail the list of execution details to be uploaded
         */
        void onUploadExecutionDetailsReturned(List<ExecutionDetails> execDetail);

        /**
         * Transaction List Data From Web Service
         *
         * @param transactionHistoryList list of data from web service
         */
        void retrieveTransactionList(List<TransactionHistory> transactionHistoryList,
                                     List<TransactionHistoryImages> transactionHistoryImages);
    }

    /**
     * Posts one batch body to the URL passed as SaveExecutionList. When the server returns one
     * entry per sent row, it writes the server ids back into the matching details and their
     * images, BOM entries and offline tasks. The listener is called once for each outcome handled
     * here: success, size mismatch, parse failure, network error and missing connection. Those
     * calls are what keep the batch loop moving.
     */
    private void saveExecutionListRequestNew(int curI, final ProgressDialog progressDialog, String SaveExecutionList,
                                             JSONObject jsonParams,
                                             final List<ExecutionDetails> details,
                                             final JSONArray jsonResponse,
                                             final long progressIndex, final long inspectionId, String msg,
                                             final boolean showProgress, final long scheduleId,
                                             final SaveExecutionCheckList listener) {


        Request jr = new JsonObjectRequest(Request.Method.POST, SaveExecutionList, jsonParams,
                new Response.Listener<JSONObject>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i("SaveExecutionListResult:", response.toString());
                        try {
                            // A missing SaveExecutionListResult throws, skips every update, and
                            // reaches the final listener call through the catch.
                            JSONArray result = response.getJSONArray("SaveExecutionListResult");
                            // The result is applied only when the server returned one entry per
                            // item that was sent; any other length only reports progress.
                            if (jsonResponse.length() == result.length()) {
                                // Every result entry is compared with every sent detail, at most 5
                                // by 5. The server's entries therefore need not come back in
                                // request order.
                                for (int i = 0; i < result.length(); i++) {
                                    JSONObject jObj = result.getJSONObject(i);
                                    for (final ExecutionDetails documents : details) {
                                        String constructLocalID = "";
                                        int nRepeatOrder = 0, nRepeatLevelOrder = 0;
                                        // RepeatOrder and RepeatLevelOrder are read as integers
                                        // when the keys are present, and stay 0 when they are
                                        // absent.
                                        if (jObj.has("RepeatOrder") && !jObj.getString("RepeatOrder").equals(null)) {
                                            nRepeatOrder = jObj.getInt("RepeatOrder");
                                        }
                                        if (jObj.has("RepeatLevelOrder") && !jObj.getString("RepeatLevelOrder").equals(null)) {
                                            nRepeatLevelOrder = jObj.getInt("RepeatLevelOrder");
                                        }
                                        // Rebuilds the local id the detail had before the split in
                                        // onLoopExecutionListNew. With LocalDBId "1234":
                                        // RepeatOrder 2 and RepeatLevelOrder 1 give "1234_2_1";
                                        // RepeatOrder 0 with level 1 gives "1234_0_1"; RepeatOrder
                                        // 2 alone gives "1234_2"; neither gives "1234". The repeat
                                        // order is taken as the field's text and the level as the
                                        // parsed integer.
                                        if (nRepeatLevelOrder > 0 && nRepeatOrder > 0) {
                                            constructLocalID = jObj.getString("LocalDBId") + "_"
                                                    + jObj.getString("RepeatOrder") + "_"
                                                    + nRepeatLevelOrder;
                                        } else if (nRepeatLevelOrder > 0) {
                                            constructLocalID = jObj.getString("LocalDBId") + "_"
                                                    + jObj.getString("RepeatOrder") + "_"
                                                    + nRepeatLevelOrder;
                                        } else if (nRepeatOrder > 0) {
                                            constructLocalID = jObj.getString("LocalDBId") + "_"
                                                    + jObj.getString("RepeatOrder");
                                        } else {
                                            constructLocalID = jObj.getString("LocalDBId");
                                        }
                                        // Only a detail whose stored local id equals the rebuilt
                                        // one is updated. A result entry that matches no sent
                                        // detail changes nothing in the database.
                                        if (documents.getLocalDetailsId().equals(constructLocalID)) {
                                            documents.setLocalDetailsId(constructLocalID);
                                            // The detail takes the schedule id passed as
                                            // inspectionId and the server's execution ids. It is
                                            // marked unchanged and given sync status 2, the same
                                            // status getExecutionList gives rows downloaded from
                                            // the server.
                                            documents.setScheduleId(inspectionId);
                                            documents.setExecutionDetailsId(jObj.getLong("ExecutionDetailsId"));
                                            documents.setExecutionId(jObj.getLong("ExecutionId"));
                                            documents.setChanged(false);
                                            documents.setSyncStatus(2);

                                            // Saved before its images and BOM entries are touched.
                                            // Those are looked up by the detail's local id, which
                                            // setLocalDetailsId above leaves the same.
                                            inspectionDatabase.updateChecklistExecutionDetails(documents);

                                            if (documents.isHasImages()) {
                                                List<ExecutionImages> imagesDetails = inspectionDatabase.getNewExecutionImages(documents.getLocalDetailsId());

                                                for (int iN = 0; iN < imagesDetails.size(); iN++) {

                                                    // Each image name is split on underscores, and parts
                                                    // 2 and 3 are kept behind the server's schedule and
                                                    // detail ids. "7_0_abc_1.png", with ScheduleId 55
                                                    // and ExecutionDetailsId 901, becomes
                                                    // "55_901_abc_1.png". A name needs at least four
                                                    // parts, or the read of index 3 throws. Only images
                                                    // that are not response images also take the
                                                    // inspection id.
                                                    String[] nameSplit = imagesDetails.get(iN).getImageName().split("_");

                                                    if (!imagesDetails.get(iN).isResponseImage()) {
                                                        imagesDetails.get(iN).setID_ExecutionDetails(jObj.getLong("ExecutionDetailsId"));
                                                        imagesDetails.get(iN).setImageName(jObj.getLong("ScheduleId") + "_" + jObj.getLong("ExecutionDetailsId") + "_" + nameSplit[2] + "_" + nameSplit[3]);
                                                        imagesDetails.get(iN).setInspectionID(inspectionId);
                                                    } else {
                                                        imagesDetails.get(iN).setID_ExecutionDetails(jObj.getLong("ExecutionDetailsId"));
                                                        imagesDetails.get(iN).setImageName(jObj.getLong("ScheduleId") + "_" + jObj.getLong("ExecutionDetailsId") + "_" + nameSplit[2] + "_" + nameSplit[3]);
                                                    }
                                                }
                                                // All images of the detail are written back in a
                                                // single call once every name and id has been
                                                // changed.
                                                inspectionDatabase.updateExecutionImageDetailsList(imagesDetails);
                                            }

                                            // BOM entries stored under the detail's local id are
                                            // pointed at the server detail id and saved together.
                                            // An empty list skips the database update.
                                            if (documents.isHasBOM()) {
                                                List<BillOfMaterials> materials = inspectionDatabase.getBOMExecutionListByLocalDetailsID(documents.getLocalDetailsId());
                                                if (materials.size() > 0) {
                                                    for (int imat = 0; imat < materials.size(); imat++) {
                                                        materials.get(imat)
                                                                .setID_PI_CheckListExecutionDetails(jObj
                                                                        .getLong("ExecutionDetailsId"));
                                                    }

                                                    inspectionDatabase.updateBOMChecklistExecutionId(materials, documents.getLocalDetailsId());
                                                }
                                            }
                                        }

                                        // Runs for each sent detail that has tasks. It sits inside
                                        // the loop over details but outside the id match, and it
                                        // looks up offline tasks by the local id rebuilt from the
                                        // current result entry.
                                        if (documents.getTaskCount() > 0) {
                                            List<Task> tasks = inspectionDatabase.getOfflineTasks(constructLocalID);
                                            if (tasks.size() > 0) {
                                                for (int tCount = 0; tCount < tasks.size(); tCount++) {
                                                    JSONObject jTasks = new JSONObject();
                                                    JSONArray fJson = new JSONArray();
                                                    // Each task's data is a JSON array of objects. Every
                                                    // key of every object becomes its own one-key object
                                                    // in the new array. ID_PI_ChecklistExecutionDetails
                                                    // is set to the server detail id, AgendamentorId to
                                                    // the server schedule id, and other keys are copied
                                                    // as strings. So [{"A":"x","AgendamentorId":"5"}]
                                                    // becomes [{"A":"x"},{"AgendamentorId":55}] for
                                                    // ScheduleId 55, in the order JSONObject.keys gives.
                                                    JSONArray tArray = new JSONArray(tasks.get(tCount).getTaskData());
                                                    for (int tarSize = 0; tarSize < tArray.length(); tarSize++) {
                                                        JSONObject task = tArray.getJSONObject(tarSize);
                                                        Iterator iterator = task.keys();

                                                        while (iterator.hasNext()) {
                                                            String key = iterator.next().toString();
                                                            JSONObject j = new JSONObject();
                                                            if (key.equals("ID_PI_ChecklistExecutionDetails")) {
                                                                j.put(key, jObj.getLong("ExecutionDetailsId"));
                                                            } else if (key.equals("AgendamentorId")) {
                                                                j.put(key, jObj.getLong("ScheduleId"));
                                                            } else {
                                                                j.put(key, task.getString(key));
                                                            }
                                                            fJson.put(j);
                                                        }
                                                    }
                                                    // The task record takes the server detail id and the
                                                    // rewritten data and is saved, one task at a time.
                                                    tasks.get(tCount).setExecutionDetailsId(jObj.getLong("ExecutionDetailsId"));
                                                    tasks.get(tCount).setTaskData(fJson.toString());
                                                    inspectionDatabase.updateTask(tasks.get(tCount));
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // A result of a different size is not applied, but progress is still reported
                                listener.onSaveExecutionProgressUpdate();
                                return;
                            }
                        } catch (JSONException je) {
                            // Progress is still reported below
                        }
                        // Reached after a full pass or after a JSONException, so a partly applied
                        // result still moves the loop on to the next batch.
                        listener.onSaveExecutionProgressUpdate();
                    }

                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network or server error skips every update. The details keep their
                        // local state, and the loop moves on to the next batch.
                        listener.onSaveExecutionProgressUpdate();
                    }
                }

        ) {

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };

        // The first attempt gets 80 seconds, with up to 2 retries. With a backoff multiplier of 1,
        // DefaultRetryPolicy adds the current timeout to itself after each failure, so the
        // attempts wait 80, 160 and 320 seconds. Every 80000 policy in this class follows the same
        // sequence.
        int socketTimeout = 80000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jr.setRetryPolicy(policy);

        // Offline, the dialog is cancelled, a toast is shown and the listener is called before
        // this method returns. The loop then starts the next batch at once, so a whole list is
        // walked synchronously, with one toast per batch and nothing sent.
        if (!BaseFunction.checkNetworkConnection(context)) {
            if (progressDialog != null) {
                progressDialog.cancel();
            }

            Toast.makeText(context, BaseFunction.noInternetMsg(context),
                    Toast.LENGTH_LONG).show();
            listener.onSaveExecutionProgressUpdate();
        } else {
            requestQueue.add(jr);
        }
    }

    /**
     * The single callback through which saveExecutionListRequestNew tells onLoopExecutionListNew
     * that a batch has ended. The implementation there starts the next batch or, once counter
     * reaches the end, resets it and goes on to syncExecutionDetails.
     */
    public interface SaveExecutionCheckList {
        void onSaveExecutionProgressUpdate();
    }


    /**
     * Commits a schedule's overall result with a GET whose query carries the technician, schedule,
     * result, encoded comment, date and time, status code and activity. Review-all commits add
     * three more parameters. The outcome reaches syncCommunicator.onUploadOnlineSyncResult: the
     * parsed boolean on success, and false for a server error code, parse failure, network error
     * or missing connection.
     */
    public void CommitInspectionResultsNew(final long Agendamentoid, final int overAllInspectionResult, String inspectionDate,
                                final String sComments, String sWelcomeMessage, final String statusCode,
                                          final long activityID,  final boolean bBackSync, final boolean blnReviewAll,
                                          final long ReviewAllactivityID, final long inActiveReviewAllId,
                                          final InspectionSyncHelper.InspectionUploadSyncCommunicator syncCommunicator) {

        String objcomment = sComments;

        // A null comment or the text "null" is replaced by a single space, which URLEncoder sends
        // as "+", so a missing comment never goes out as the word "null". An empty comment stays
        // empty.
        if (objcomment == null || objcomment.equalsIgnoreCase("null"))
            objcomment = " ";
       final ProgressDialog progressDialav = progressDialog;
        // Background syncs never show the dialog from here. Other calls show it only with a
        // non-empty welcome message, yet every outcome below cancels it.
        if (!bBackSync) {
            if (!sWelcomeMessage.isEmpty()) {
                progressDialav.setMessage(sWelcomeMessage);
                progressDialav.show();
            }

        }

        // inspectionDate must hold a date and a time separated by "/". The two parts are joined
        // with "T" in the URL, so "A/B" is sent as "ATB". Text without "/" makes the read of d[1]
        // throw.
        String[] d = inspectionDate.split("/");

        String Date = d[0];
        String Time = d[1];

        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // Switched to the unversioned segment, and the switch is kept in the field.
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");

        String commitAllURL = null;
        try {
            // The three review-all parameters are added only when blnReviewAll is true. Both forms
            // send newPrice as the literal 0.0 and errorCode as 0.
            if (blnReviewAll) {
                commitAllURL = serviceUrl + "CommitInspectionResult?technicianId=" + MainActivity.ACTIVE_USER_ID
                        + "&scheduleId=" + Agendamentoid + "&result=" + overAllInspectionResult + "&observation="
                        + URLEncoder.encode(objcomment, "UTF-8") + "&newPrice=" + 0.0 + "&inspectionDate="
                        + Date + "T" + Time + "&errorCode=0&statusCode=" + statusCode + "&activityID=" + activityID + ""
                        + "&ReviewAll=" + blnReviewAll + "" + "&ReviewAllactivityID=" + ReviewAllactivityID
                        + "&InActiveReviewAll=" + inActiveReviewAllId;
            } else {
                commitAllURL = serviceUrl + "CommitInspectionResult?technicianId=" + MainActivity.ACTIVE_USER_ID
                        + "&scheduleId=" + Agendamentoid + "&result=" + overAllInspectionResult + "&observation="
                        + URLEncoder.encode(objcomment, "UTF-8") + "&newPrice=" + 0.0 + "&inspectionDate="
                        + Date + "T" + Time + "&errorCode=0&statusCode=" + statusCode + "&activityID=" + activityID;
            }
        } catch (UnsupportedEncodingException e) {

        }

        Log.i("URL check", commitAllURL);

        Request sr = new StringRequest(Request.Method.GET, commitAllURL,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {

                        Log.i("CommitInspectionResult : ", response);

                        try {
                            JSONObject jObj = new JSONObject(response);
                            // A top-level ErrorCode marks a refusal whatever its value. The
                            // server's Message is shown and false is reported.
                            if (jObj.has("ErrorCode")) {
                                progressDialog.cancel();
                                Toast.makeText(context, jObj.get("Message").toString(), Toast.LENGTH_SHORT).show();
                                syncCommunicator.onUploadOnlineSyncResult(false);
                            } else {
                                // Boolean.valueOf yields true only for "true" in any letter case,
                                // so "false", "null" or any other text reports false.
                                String result = jObj.getString("CommitInspectionResultResult");

                                boolean bResult = false;
                                if (result != null && result != "null") {
                                    bResult = Boolean.valueOf(result);
                                }
                                if (progressDialog != null)
                                    progressDialog.cancel();
                                syncCommunicator.onUploadOnlineSyncResult(bResult);
                            }
                        } catch (JSONException jEx) {
                            if (progressDialog != null)
                                progressDialog.cancel();
                            // The exception toast is shown only for foreground commits. Background
                            // syncs report false silently.
                            if (!bBackSync) {
                                Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator)
                                                + "  " + jEx, Toast.LENGTH_SHORT).show();
                            }
                            syncCommunicator.onUploadOnlineSyncResult(false);
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and server errors report false without any toast.
                        if (progressDialog != null)
                            progressDialog.cancel();
                        syncCommunicator.onUploadOnlineSyncResult(false);
                    }
                }

        ) {

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }

        };
        int socketTimeout = 80000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        sr.setRetryPolicy(policy);

        // Offline, false is reported synchronously and then the toast is shown. Nothing is queued.
        if (!BaseFunction.checkNetworkConnection(context)) {
            if (progressDialav != null)
                progressDialav.cancel();
            syncCommunicator.onUploadOnlineSyncResult(false);
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        } else {
            requestQueue.add(sr);
        }
    }

    /**
     * Marks a schedule's inspection completed with a GET and reports to
     * syncCommunicator.onUploadExecutionDetailsReturned: the InspectionCompleteInfo created below
     * on success, and null on error, parse failure or missing connection. The passed dialog is
     * closed on most paths. bRestrictMobile keeps it open on parse failure, network error and
     * missing connection.
     */
    public void CompleteInspection(final long TechnicianId, final long ScheduleId, String XMLString,
                                   final ProgressDialog progressDialog, final boolean bRestrict,
                                   final boolean bRestrictMobile, final long activityID,
                                   final boolean bShowMsg, final boolean blnReviewAll,
                                   final long ReviewAllactivityID, final InspectionSyncHelper.InspectionUploadSyncCommunicator syncCommunicator) {
        // Both counters are reset so that the batch cursor and the completion count start fresh
        // for the next operation on this instance.
        completedCount = 0;
        counter = 0;
        String ActivityType = "";
        long activityStatus = 0;

        // The activity status is taken from the activity row first. It is then replaced by the
        // status of the row matching both activity and schedule, when such a row exists. With
        // neither row, the status stays 0 and ActivityType stays empty.
        WorkflowExecutionDetails wDetails = inspectionDatabase
                .getWorkFlowActivitiesExecutionActivityIdWithScheduleId(activityID, ScheduleId);

        WorkflowExecutionDetails actType = inspectionDatabase
                .getWorkFlowActivitiesExecutionWithActivityId(activityID);

        if (actType != null) {
            ActivityType = actType.getActivityType();
            activityStatus = actType.getActivityStatusId();

        }

        if (wDetails != null) {
            activityStatus = wDetails.getActivityStatusId();
        }

        InspectionCompleteInfo completeInfo = new InspectionCompleteInfo();

        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // ReviewAllActivity is sent as 0 unless blnReviewAll is true, in which case it carries
        // ReviewAllactivityID.
        long ReviewActivityID = 0;
        if (blnReviewAll) {
            ReviewActivityID = ReviewAllactivityID;
        }

        // The service URL is used without a segment switch, and ActivityType is appended without
        // encoding.
        String commitAllURL = serviceUrl + "InspectionCompleted?technicianId=" + TechnicianId + "&scheduleId="
                + ScheduleId + "&errorCode=0&activityID=" + activityID + "&reviewall=" + blnReviewAll
                + "&activityStatus=" + activityStatus + "&ReviewAllActivity=" + ReviewActivityID
                + "&ActivityType=" + ActivityType;

        Log.i("URL check", commitAllURL);

        Request sr = new StringRequest(Request.Method.GET, commitAllURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("EditExecution : ", response);

                try {
                    JSONObject jObj = new JSONObject(response);

                    // Any top-level ErrorCode, whether -6 or another value, shows the server's
                    // Message and reports null.
                    if (jObj.has("ErrorCode")) {
                        int errorCode = 0;

                        errorCode = jObj.getInt("ErrorCode");

                        if (errorCode == -6) {
                            progressDialog.cancel();
                            Toast.makeText(context, jObj.get("Message").toString(), Toast.LENGTH_SHORT).show();
                            syncCommunicator.onUploadExecutionDetailsReturned(null);
                        } else {
                            progressDialog.cancel();
                            Toast.makeText(context, jObj.get("Message").toString(), Toast.LENGTH_SHORT).show();
                            syncCommunicator.onUploadExecutionDetailsReturned(null);
                        }

                    } else {
                        // Success reports completeInfo, which nothing here fills, so the caller
                        // can tell success from failure only by a non-null versus a null argument.
                        if (progressDialog != null)
                            progressDialog.cancel();
                        syncCommunicator.onUploadExecutionDetailsReturned(completeInfo);
                    }
                } catch (JSONException jEx) {
                    if (progressDialog != null && !bRestrictMobile) {
                        progressDialog.cancel();
                    }
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + " " + jEx,
                            Toast.LENGTH_SHORT).show();
                    syncCommunicator.onUploadExecutionDetailsReturned(null);
                }

            }
        },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog != null && !bRestrictMobile) {
                            progressDialog.cancel();
                        }
                        syncCommunicator.onUploadExecutionDetailsReturned(null);
                    }
                }

        ) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }

        };
        int socketTimeout = 80000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        sr.setRetryPolicy(policy);

        if (!BaseFunction.checkNetworkConnection(context)) {

            if (progressDialog != null && !bRestrictMobile) {
                progressDialog.cancel();
            }
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            syncCommunicator.onUploadExecutionDetailsReturned(null);
        } else {
            requestQueue.add(sr);
        }
    }

    /**
     * Deletes one execution recommendation with a GET. Any response that parses as a JSON object
     * counts as success and reports true, whatever it contains. Parse failures, network errors and
     * a missing connection report false.
     */
    public void DeleteExecutionRecommendation(long recommendationID , final InspectionSyncHelper.InspectionRecommendationCommunicator recommendationCommunicator) {

        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        String deleteRecmd = serviceUrl + "DeleteExecutionRecommendation?Id_ExecutionRecommendation=" + recommendationID;

        Log.i("DeleteExecutionRecom", deleteRecmd);

        Request sr = new StringRequest(Request.Method.GET, deleteRecmd, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("DeleteExecutionRecom", response);

                try {
                    JSONObject mainObject = new JSONObject(response);
                    recommendationCommunicator.onDeleteExecutionRecommendationReturned(true);

                } catch (Exception e) {
                    recommendationCommunicator.onDeleteExecutionRecommendationReturned(false);
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e,
                            Toast.LENGTH_LONG).show();
                }

            }
        },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String messgeID = "msg_ErrorWebService";
                        // The error text is the translated message, or the resource when the
                        // translation is empty, with the VolleyError's text appended.
                        String msgEmpty = BaseFunction.translateMessages(context, messgeID);
                        Toast.makeText(context, (msgEmpty.isEmpty() ?
                                        context.getString(R.string.msg_ErrorWebService) : msgEmpty) + error,
                                Toast.LENGTH_SHORT).show();
                        Boolean false_ = false;
                        recommendationCommunicator.onDeleteExecutionRecommendationReturned(false_);
                    }
                }

        ) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }

        };
        int socketTimeout = 80000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        sr.setRetryPolicy(policy);

        if (!BaseFunction.checkNetworkConnection(context)) {
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            Boolean false_ = false;
            recommendationCommunicator.onDeleteExecutionRecommendationReturned(false_);
        } else {
            requestQueue.add(sr);
        }
    }

    /**
     * Callbacks for signature data. onGetExecutionSignatures receives the list
     * GetExecutionSignatureDetails parses. onSignatureImageDownload receives a bitmap, or null on
     * error, with a position. downloadSignatureImage passes the caller's position through, and
     * getSignatureImage always passes 0.
     */
    public interface SignatureCommunicator {
        void onGetExecutionSignatures(List<ExecutionSignatureDetails> signatureDetails);

        void onSignatureImageDownload(Bitmap signatureImage, int position);
    }

    /**
     * Loads the recommendations of an execution and reports them as a list. Parse failures, errors
     * and a missing connection report an empty list, so an execution with no recommendations and a
     * failure look the same to the callback.
     */
    public void GetExecutionRecommendation(long ID, final InspectionSyncHelper.InspectionRecommendationCommunicator recommcommunicator) {
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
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
                        // A new object for each entry, so every element of the list is a distinct
                        // instance.
                        executionRecomendations = new ExecutionRecommendations();
                        JSONObject job = Jarray_Result.getJSONObject(i);
                        // All five keys are required. A missing one throws, and the catch reports
                        // an empty list in place of the entries parsed so far.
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
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));
        boolean networkConnectionBool = BaseFunction.checkNetworkConnection(context);
        if (!networkConnectionBool) {
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            recommcommunicator.onGetExecutionRecommendationReturned(new ArrayList<ExecutionRecommendations>());
        } else
            requestQueue.add(stringRequest);
    }

    /**
     * Asks whether an inspection was disagreed. The result array is read under
     * "GetActivityTrackerListResult", and each entry's boolean under "dbExecutionTime". The last
     * entry decides. An empty array reports false, as do parse failures, errors and a missing
     * connection.
     */
    public void DisAgreeResponse(long clientId, String startDate, long parentScheduleId, final InspectionSyncHelper.InspectionUploadSyncCommunicator uploadSyncCommunicator) {
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        // clientId, startDate and parentScheduleId are appended without URL encoding.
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
                    for (int n = 0; n < Jarray_Result.length(); n++) {
                        JSONObject object = Jarray_Result.getJSONObject(n);

                        isDisagree = object.getBoolean("dbExecutionTime");
                    }
                    uploadSyncCommunicator.onUploadOnlineSyncResult(isDisagree);

                } catch (Exception e) {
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
     * Loads the signature rows of an execution. Only a parsed response reaches the communicator.
     * Parse failures, network errors and a missing connection show a toast and call nothing.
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
                            // Each entry needs Name, ImageType, SignFileName, CreationDate and
                            // ModifiedDate. A missing key abandons the whole list, and only the
                            // toast remains.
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
     * Requests an invoice for a schedule with a GET built from the invoice fields, and reports
     * onGenerateInvoice with the read-only flag and the printable content. Only transactionDesc
     * and paymentMethodReference are URL-encoded. transactionCode, deviceUDID, messageKey and
     * errorCode are appended as given.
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
        try {
            locationBuilder.append("&transactionCode=").append(transactionCode).append("&transactionDesc=").append(URLEncoder.encode(transactionDesc, "UTF-8"));
            // The price goes out with three decimals and a dot. 12.5 is formatted as "12.500", or
            // as "12,500" in a comma locale, which decimalSeparator turns into "12.500".
            locationBuilder.append("&price=").append(decimalSeparator(String.format("%.3f", price)));
            locationBuilder.append("&idPaymentMethod=").append(idPaymentMethod);
            locationBuilder.append("&paymentMethodReference=").append(URLEncoder.encode(paymentMethodReference, "UTF-8"));
        } catch (UnsupportedEncodingException e) {

        }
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
                    // The instance dialog is cancelled as soon as the response parses, before the
                    // result is examined.
                    progressDialog.cancel();

                    // Without GenerateInvoiceResult, a translated failure toast is shown and
                    // (false, "") is reported.
                    if (jsonObject.has("GenerateInvoiceResult")) {
                        JSONObject object = new JSONObject(jsonObject.getJSONObject("GenerateInvoiceResult").toString());

                        boolean isReadOnly = false;
                        // IsReadOnly is read only when the key is present and not the text "null";
                        // otherwise false is reported.
                        if (object.has("IsReadOnly") && object.get("IsReadOnly") != null && !object.getString("IsReadOnly").equals("null"))
                            isReadOnly = object.getBoolean("IsReadOnly");

                        String invoiceData = "";
                        // InvoicePrintingContent is taken when present and not an empty string;
                        // otherwise invoiceData stays empty.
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
                // Network and server errors report (false, "") after the toast and leave the
                // dialog as it is.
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
        // Offline, the dialog is cancelled and a toast shown. onGenerateInvoice is not called on
        // this path.
        if (!networkConnectionBool) {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        } else
            requestQueue.add(stringRequest);
    }

    /**
     * Fetches the image data of one execution detail and passes the raw GetImageDataResult array
     * to communicator.GetImageDataReturned. Every failure path, including a missing connection,
     * passes an empty JSONArray instead. The passed dialog is shown first and cancelled on each
     * path.
     */
    public void GetExecutionImageData(long m_intExecutionDetailsId, final ProgressDialog progressDialog, final ExecutionWebServicesCommunicator communicator) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        // The communicator is also stored in the instance field, replacing whatever an earlier
        // call left there.
        this.communicator = communicator;
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        String subURL = "GetImageData";
        String pageURL = serviceUrl + subURL + "?m_intChecklistExeDetailsId=" + m_intExecutionDetailsId;
        // The segment switch is applied to this URL only, so the serviceUrl field keeps its form.
        pageURL = pageURL.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");

        Log.i("URL check", pageURL);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, pageURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (progressDialog != null)
                    progressDialog.cancel();
                try {
                    JSONObject jobj = new JSONObject(response);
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
            communicator.GetImageDataReturned(new JSONArray());
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        } else
            requestQueue.add(stringRequest);
    }

    /**
     * Callbacks of the invoice methods: onGenerateInvoice comes from GenerateInvoice,
     * onPublishInspectionResult from PublishInspectionResult, onSaveInspectionPrice from
     * SaveInspectionPrice, and onRefreshInvoice from RefreshInvoice.
     */
    public static abstract interface InvoiceCommunicator {
        public abstract void onGenerateInvoice(boolean isReadOnly, String invoiceData);

        public abstract void onPublishInspectionResult(boolean isOfflineOnly, String message, List<String> fileNameErrorList);

        public abstract void onSaveInspectionPrice(boolean statusResult);

        public abstract void onRefreshInvoice(boolean serviceHandled);
    }

    /**
     * Loads one page of tasks for an execution detail and reports them to
     * communicator.TaskListReturned, each tagged with LocalExecutionDetailsID. ListingType is sent
     * as recordCount. Parse failures, errors and a missing connection show a toast without calling
     * the communicator.
     */
    @SuppressLint("LongLogTag")
    public void GetTaskByListingByExecutionDetailsID(long UserId, long BusinessVerticalsId, long ExecutionDetailsID, long VerticalId, String SortingColumn, int PageIndex, int PageSize, long ListingType, String LocalExecutionDetailsID, final ExecutionWebServicesCommunicator communicator)
    {
        if(serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);

        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");

        // The query carries the enterprise id from MainActivity as clientId, ahead of the caller's
        // values.
        StringBuilder builder = new StringBuilder(serviceUrl).append("GetTaskByListingByExecutionDetailsID?clientId=").append(MainActivity.ENTERPRISE_ID);
        builder.append("&userId=").append(UserId).append("&businessVerticalsId=").append(BusinessVerticalsId);
        builder.append("&executionDetailsId=").append(ExecutionDetailsID).append("&verticalId=").append(VerticalId);
        builder.append("&pageSize=").append(PageSize).append("&pageIndex=").append(PageIndex);
        builder.append("&recordCount=").append(ListingType);

        final String url = builder.toString();

        Log.i("GetTaskByListingByExecutionDetailsID", url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response)
            {
                Log.i("GetTaskByListingByExecutionDetailsIDResult",response);

                try
                {
                    final JSONObject jsonObject = new JSONObject(response);
                    // The result is read as text and parsed again. This works whether the server
                    // sends an array or a string that holds one.
                    String getTaskByExeResult = jsonObject.getString("GetTaskByListingByExecutionDetailsIDResult");
                    JSONArray getTaskByExeArray = new JSONArray(getTaskByExeResult);
                    Tasks task;
                    List<Tasks> listTask = new ArrayList<>();
                    JSONObject getTaskObject;
                    for (int i = 0; i < getTaskByExeArray.length(); i++)
                    {
                        task = new Tasks();
                        getTaskObject = getTaskByExeArray.getJSONObject(i);
                        // Each label is set only when its key is present, so a missing label keeps
                        // the Tasks default.
                        if (getTaskObject.has("LTE_Label1"))
                            task.setTaskLabel1(getTaskObject.getString("LTE_Label1"));
                        if (getTaskObject.has("LTE_Label2"))
                            task.setTaskLabel2(getTaskObject.getString("LTE_Label2"));
                        if (getTaskObject.has("LTE_Label3"))
                            task.setTaskLabel3(getTaskObject.getString("LTE_Label3"));
                        if (getTaskObject.has("LTE_Label4"))
                            task.setTaskLabel4(getTaskObject.getString("LTE_Label4"));
                        if (getTaskObject.has("LTE_Label5"))
                            task.setTaskLabel5(getTaskObject.getString("LTE_Label5"));
                        if (getTaskObject.has("hdn_TaskId"))
                        {
                            // JSONObject.NULL.equals(null) is true, so this test skips a JSON null
                            // as well as an empty string. Any other value must parse as a long.
                            if (!getTaskObject.get("hdn_TaskId").equals(null) &&
                                    !getTaskObject.get("hdn_TaskId").equals(""))
                                task.setTaskId(getTaskObject.getLong("hdn_TaskId"));
                        }

                        task.setLocalDetailsId(LocalExecutionDetailsID);
                        listTask.add(task);
                    }

                    communicator.TaskListReturned(listTask);
                }
                catch (Exception ex)
                {
                    Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + ex, Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                String title = BaseFunction.translateMessages(context,"msg_ErrorWebService");
                if(title.isEmpty()) title = context.getString(R.string.msg_ErrorWebService);

                Toast.makeText(context, title + error, Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            public String getBodyContentType()
            {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders()
            {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", preferences.getString("Token",""));
                return headers;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if(!BaseFunction.checkNetworkConnection(context))
        {
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            return;
        }

        requestQueue.add(stringRequest);
    }

    /**
     * Calls the same GetActivityTrackerList endpoint as GetActivityTrackerList, but maps whole
     * entries onto ActivityTracker objects and reports the list through GetActivityTrackerList.
     * The three arguments fill userId, startDate and scheduleId in that order. Parse failures,
     * errors and a missing connection report null.
     */
    public void GetUserActivityList(long ActivityId_InUserActivityTracker, String LeadReference, long TechnicianScheduleLog_InUserActivityTracker, final InspectionSyncHelper.GetActivityTrackerCommunicator communicator)
    {
        if(serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);

        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");

        StringBuilder builder = new StringBuilder(serviceUrl).append("GetActivityTrackerList?userId=").append(ActivityId_InUserActivityTracker);
        builder.append("&startDate=").append(LeadReference).append("&scheduleId=").append(TechnicianScheduleLog_InUserActivityTracker);

        final String url = builder.toString();

        Log.i("GetActivityTrackerList", url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.i("GetActivityTracker Resp",response);

                try
                {
                    List<ActivityTracker> activityTrackerList = new ArrayList<>();
                    final JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("GetActivityTrackerListResult");

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        ActivityTracker activityTracker = new ActivityTracker();
                        JSONObject activityListObject = jsonArray.getJSONObject(i);

                        // Gson maps the entry's JSON fields onto ActivityTracker by field name. A
                        // new Gson is built for each entry, and the parsed object replaces the one
                        // created just above.
                        Gson gson = new GsonBuilder().create();
                        activityTracker = gson.fromJson(activityListObject.toString(), ActivityTracker.class);
                        activityTrackerList.add(activityTracker);
                    }

                    communicator.GetActivityTrackerList(activityTrackerList);
                }
                catch (Exception ex)
                {
                    communicator.GetActivityTrackerList(null);
                    Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + ex, Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                String title = BaseFunction.translateMessages(context,"msg_ErrorWebService");
                if(title.isEmpty()) title = context.getString(R.string.msg_ErrorWebService);

                Toast.makeText(context, title + error, Toast.LENGTH_SHORT).show();
                communicator.GetActivityTrackerList(null);
            }
        }){
            @Override
            public String getBodyContentType()
            {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders()
            {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", preferences.getString("Token",""));
                return headers;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if(!BaseFunction.checkNetworkConnection(context))
        {
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            communicator.GetActivityTrackerList(null);
            return;
        }

        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the validity settings for a schedule, checklist and inspection result. It reports
     * the intervals, interval type and remind days as strings. Parse failures, errors and a
     * missing connection report three nulls.
     */
    public void GetValidityDateSchedule(long TechnicianScheduleLogID, int CheckListId, String InspectionResult, final InspectionSyncHelper.ObjectValidityCommunicator communicator)
    {
        if(serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);

        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");

        StringBuilder builder = new StringBuilder(serviceUrl).append("GetValiditySettingbySchedule?ScheduleId=").append(TechnicianScheduleLogID);
        builder.append("&CheckListId=").append(CheckListId).append("&InspectionResult=").append(InspectionResult);

        final String url = builder.toString();

        Log.i("GetValSettingbySchedule", url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.i("GetValSettingbySchResp",response);

                try
                {
                    final JSONObject jsonObject = new JSONObject(response);
                    // The result holds a JSON object, possibly as text. It is read as a string and
                    // parsed again before its three fields are taken; a missing field throws and
                    // reports nulls.
                    String retrievedResponse = jsonObject.getString("GetValiditySettingbyScheduleResult");

                    JSONObject jsonObjectRet = new JSONObject(retrievedResponse);

                    communicator.onGetValiditySettingbyScheduleReturned(jsonObjectRet.getString("ObjectValidityIntervals"), jsonObjectRet.getString("IntervalType"),
                            jsonObjectRet.getString("ValidityRemindDays"));
                }
                catch (Exception ex)
                {
                    communicator.onGetValiditySettingbyScheduleReturned(null, null, null);
                    Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + ex, Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                String title = BaseFunction.translateMessages(context,"msg_ErrorWebService");
                if(title.isEmpty()) title = context.getString(R.string.msg_ErrorWebService);

                Toast.makeText(context, title + error, Toast.LENGTH_SHORT).show();
                communicator.onGetValiditySettingbyScheduleReturned(null, null, null);
            }
        }){
            @Override
            public String getBodyContentType()
            {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders()
            {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", preferences.getString("Token",""));
                return headers;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if(!BaseFunction.checkNetworkConnection(context))
        {
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            communicator.onGetValiditySettingbyScheduleReturned(null, null, null);
            return;
        }

        requestQueue.add(stringRequest);
    }

    /**
     * Marks an inspection completed with a GET that also sends the next activity status, the
     * activity type and the pin colour, and passes InspectionCompleteInfo to
     * communicator.onUploadExecutionDetailsReturned. syncExecutionDetails calls it with the active
     * user as ActivityId, clientId as final_TechnicianActivityId_InExecutionDetails, isManDay as
     * isFromFinishPage, isPartial as isfinalsection and resourceTrackId as the section activity
     * id.
     */
    public void InspectionCompletedNew(long ActivityId, long TechnicianScheduleLogId, String InspectionResult, final ProgressDialog dialog, final boolean isFinalUpdateOfInspection, final boolean isFromFinishPage, long final_TechnicianActivityId_InExecutionDetails,
                                       final boolean isReportReviewAllActivity, final boolean isfinalsection, long CheckListSectionActivityId_InExecutionDetails, final InspectionSyncHelper.InspectionUploadSyncCommunicator communicator)
    {
        // Both counters start at 0 for this completion.
        completedCount = 0; counter = 0;
        // The activity type and status come from the activity's row. A row for both the activity
        // and the schedule, when present, overrides the status. With neither row, ActivityType is
        // empty and the status sent is 0.
        WorkflowExecutionDetails workFlowList = inspectionDatabase.getWorkFlowActivitiesExecutionActivityIdWithScheduleId(final_TechnicianActivityId_InExecutionDetails, TechnicianScheduleLogId);
        WorkflowExecutionDetails nextWorkFlowList = inspectionDatabase.getWorkFlowActivitiesExecutionWithActivityId(final_TechnicianActivityId_InExecutionDetails);

        long localId = inspectionDatabase.getLocalScheduleIdByOnlineSchduleId(TechnicianScheduleLogId);
        String pinColor = "", pinColorCode = "";
        // The pin colour is looked up through the local schedule id and sent without its "#":
        // "#FF8800" becomes "FF8800". A colour with no "#" is not used at all, so PinColorCode
        // goes out empty.
        pinColor = inspectionDatabase.InspectionPinColour(localId);
        if(pinColor.isEmpty() == false && pinColor.contains("#"))
        {
            pinColorCode = pinColor.replace("#","");
        }
        String trimActivityType = "";
        long nextActivityId = 0;
        if(nextWorkFlowList != null)
        {
            trimActivityType = nextWorkFlowList.getActivityType().trim();
            nextActivityId = nextWorkFlowList.getActivityStatusId();
        }

        if (workFlowList!=null)
            nextActivityId = workFlowList.getActivityStatusId();


        final InspectionCompleteInfo completeInfo = new InspectionCompleteInfo();
        if(serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);

        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");


        // The section activity id is sent as ReviewAllActivity only for the final section;
        // otherwise 0 is sent.
        CheckListSectionActivityId_InExecutionDetails = isfinalsection ? CheckListSectionActivityId_InExecutionDetails : 0;
        StringBuilder builder = new StringBuilder(serviceUrl).append("InspectionCompleted?technicianId=").append(ActivityId);
        builder.append("&scheduleId=").append(TechnicianScheduleLogId).append("&errorCode=0&activityID=");
        // The reviewall parameter carries isfinalsection, not isReportReviewAllActivity.
        builder.append(final_TechnicianActivityId_InExecutionDetails).append("&reviewall=").append(isfinalsection);
        builder.append("&activityStatus=").append(nextActivityId).append("&ReviewAllActivity=");
        builder.append(CheckListSectionActivityId_InExecutionDetails).append("&ActivityType=").append(trimActivityType).append("&PinColorCode=").append(pinColorCode);

        String url = builder.toString();

        Log.i("InspectionCompleted:",url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                try
                {
                    final JSONObject jsonObject = new JSONObject(response);
                    String results = jsonObject.getString("InspectionCompletedResult");

                    JSONArray jsa = new JSONArray(results);
                    JSONObject jso;

                    // The communicator is called once per result entry, always with the same
                    // InspectionCompleteInfo object, which accumulates fields: an entry lacking a
                    // key keeps the value from the entry before it. completedCount counts those
                    // calls. An empty array reports null once. Neither path closes the dialog.
                    if(jsa.length() > 0)
                    {
                        for(int i = 0; i < jsa.length(); i++)
                        {
                            jso = jsa.getJSONObject(i);
                            if(jso.has("EndDate"))
                                completeInfo.setEndDate(jso.getString("EndDate"));
                            if(jso.has("ElapasedTime"))
                                completeInfo.setElapasedTime(jso.getString("ElapasedTime"));
                            if(jso.has("ErrorCode"))
                                completeInfo.setErrorCode(jso.getInt("ErrorCode"));
                            // the commit after an upload (InspectionSyncHelper.signatureUpload) reads
                            // the schedule, its date and the (system) result, as ExecutionWebServices$104 sets them
                            completeInfo.setInspectionID(TechnicianScheduleLogId);
                            if(jso.has("InspectionDate"))
                                completeInfo.setInspectionDate(jso.getString("InspectionDate"));
                            if(jso.has("SystemResult"))
                                completeInfo.setSystemResult(jso.getString("SystemResult"));
                            if(jso.has("Result"))
                                completeInfo.setResult(jso.getString("Result"));

                            communicator.onUploadExecutionDetailsReturned(completeInfo);

                            completedCount++;
                        }
                    }
                    else
                        communicator.onUploadExecutionDetailsReturned(null);
                }
                catch (JSONException ex)
                {
                    // Called from the finish page, the dialog stays up on parse failure.
                    if(dialog!=null&& ! isFromFinishPage)dialog.cancel();
                    Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + ex, Toast.LENGTH_LONG).show();
                    communicator.onUploadExecutionDetailsReturned(null);
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // A network or server error reports completeInfo rather than null, so the caller
                // receives a non-null object with no fields set. Only parse failures, an empty
                // result and a missing connection report null.
                if(dialog != null)
                {
                    if (!isFromFinishPage)dialog.cancel();
                }
                communicator.onUploadExecutionDetailsReturned(completeInfo);
            }
        }){
            @Override
            public String getBodyContentType()
            {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders()
            {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", preferences.getString("Token",""));
                return headers;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if(!BaseFunction.checkNetworkConnection(context))
        {
            // Offline, the dialog is dismissed unless the call came from the finish page, and null
            // is reported synchronously.
            if(dialog != null && !isFromFinishPage)dialog.dismiss();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            communicator.onUploadExecutionDetailsReturned(null);
            return;
        }

        requestQueue.add(stringRequest);
    }

    /**
     * Publishes a schedule's result, with its printing and mail settings, through a GET. It
     * reports onPublishInspectionResult with the ticket content and the server's error lines.
     * Every value, mail addresses and templateCode included, is appended without URL encoding.
     */
    public void PublishInspectionResult(int technicianId, long scheduleId, int isTicketPrinting, int ticketPrintingCopyCount,int isPDFReportEmail,
                                        int isDistributorEmail, String templateCode,String mailTo, String mailCC, int isDistributorpresent, String distributorMailID,
                                        int isInvoiceReceiptEmail, String invoiceMailTo, String invoiceMailCC, String messageKey, String errorCode, final InvoiceCommunicator invoiceCommunicator)
    {
        if(serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);

        StringBuilder builder = new StringBuilder(serviceUrl).append("PublishInspectionResult?technicianId=").append(technicianId);
        builder.append("&scheduleId=").append(scheduleId).append("&ticketPrintingCopyCount=").append(ticketPrintingCopyCount);
        builder.append("&isTicketPrinting=").append(isTicketPrinting).append("&isPDFReportEmail=").append(isPDFReportEmail);
        builder.append("&isDistributorEmail=").append(isDistributorEmail).append("&templateCode=").append(templateCode);
        builder.append("&mailTo=").append(mailTo).append("&mailCC=").append(mailCC);
        builder.append("&isDistributorpresent=").append(isDistributorpresent).append("&distributorMailID=").append(distributorMailID);
        builder.append("&isInvoiceReceiptEmail=").append(isInvoiceReceiptEmail).append("&invoiceMailTo=").append(invoiceMailTo);
        builder.append("&invoiceMailCC=").append(invoiceMailCC).append("&messageKey=").append(messageKey);
        builder.append("&errorCode=").append(errorCode);

        String url = builder.toString();

        Log.i("URL", String.valueOf(url));

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                try
                {
                    final JSONObject jsonObject = new JSONObject(response);
                    // getString throws when PublishInspectionResultResult is missing, which sends
                    // such a response to the catch before anything else is read.
                    jsonObject.getString("PublishInspectionResultResult");
                    String getTicketContent = "";

                    List<String> showerrorMessage = new ArrayList<>();
                    Log.i("Response", String.valueOf(response));

                    // The instance dialog is cancelled as soon as the response parses.
                    progressDialog.cancel();
                    // messageKey is split on the two characters backslash and n, so
                    // "first\nsecond" written with a literal backslash gives two lines. Empty
                    // pieces are dropped.
                    if (jsonObject.has("messageKey") && jsonObject.get("messageKey") != null && !jsonObject.get("messageKey").equals(""))
                    {
                        String error = jsonObject.getString("messageKey");
                        String[] errorList = error.split("\\\\n");

                        for (int j = 0; j < errorList.length; j++)
                        {
                            try
                            {
                                if (!errorList[j].isEmpty())
                                    showerrorMessage.add(errorList[j]);
                            } catch (Exception sub) {
                            }
                        }
                    }

                    if (jsonObject.has("PublishInspectionResultResult"))
                    {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("PublishInspectionResultResult");
                        JSONObject jso = new JSONObject(jsonObject1.toString());

                        // IsReadOnly is read but the result is always reported as not read-only
                        if (jso.has("IsReadOnly") && jso.get("IsReadOnly") != null && !jso.getString("IsReadOnly").equals("null")) {
                            Boolean.parseBoolean(String.valueOf(jso.getBoolean("IsReadOnly")));
                        }
                        // TicketPrintingContent is used when the key is present and its value is
                        // not an empty string.
                        if (jso.has("TicketPrintingContent") && jso.get("TicketPrintingContent") != null && !jso.get("TicketPrintingContent").equals("")) {
                            getTicketContent = jso.getString("TicketPrintingContent");
                        }

                        // The first argument is false on every path of this method.
                        invoiceCommunicator.onPublishInspectionResult(false, getTicketContent, showerrorMessage);
                    }
                } catch (JSONException ex)
                {
                    progressDialog.cancel();
                    Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + ex, Toast.LENGTH_LONG).show();
                    // Parse failures report an empty ticket and a null error list.
                    invoiceCommunicator.onPublishInspectionResult(false, "", null);
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                String title = BaseFunction.translateMessages(context,"msg_ErrorWebService");
                if(title.isEmpty()) title = context.getString(R.string.msg_ErrorWebService);

                Toast.makeText(context, title + error, Toast.LENGTH_SHORT).show();

                invoiceCommunicator.onPublishInspectionResult(false, "", null);
            }
        }){
            @Override
            public String getBodyContentType()
            {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders()
            {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", preferences.getString("Token",""));
                return headers;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Offline, the dialog is dismissed and a toast is shown. The callback is not called.
        if(!BaseFunction.checkNetworkConnection(context))
        {
            progressDialog.dismiss();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            return;
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Asks the service to refresh a schedule's invoice and reports the boolean
     * RefreshInvoiceResult through onRefreshInvoice. Parse failures and errors report false.
     * Offline, only the dialog is cancelled and a toast shown.
     */
    public void RefreshInvoice(final int technicianId, final long scheduleId, final InvoiceCommunicator callback) {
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
                            // getString throws when the key is missing, so such a response reports
                            // false through the catch. getBoolean accepts true or the text "true".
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
                params.put("Authorization", preferences.getString("Token", ""));
                return params;
            }
        };
        // The integer 1 is the backoff multiplier, giving attempts of 80, 160 and 320 seconds, as
        // elsewhere in this class.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1));

        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(stringRequest);
        } else {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Saves the inspection price, VAT percentage and price with VAT for a schedule, and reports
     * SaveInspectionPriceResult through onSaveInspectionPrice. Parse failures and errors report
     * false. The offline path calls nothing.
     */
    public void SaveInspectionPrice(final int technicianId, final long scheduleId, final double inspectionPrice, final double vatPercentage, final double inspectionPriceWithVAT, final InvoiceCommunicator callback) {
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // The price gets three decimals and the VAT fields two, with any comma from the locale
        // turned into a dot. 100 becomes "100.000", 21 becomes "21.00" and 121.5 becomes "121.50",
        // also in comma locales.
        String url = serviceUrl + "SaveInspectionPrice?technicianId=" + technicianId + "&scheduleId=" + scheduleId + "&inspectionPrice=" + String.format("%.3f", inspectionPrice).replace(",", ".")
                + "&vatPercentage=" + String.format("%.2f", vatPercentage).replace(",", ".") + "&inspectionPriceWithVAT=" + String.format("%.2f", inspectionPriceWithVAT).replace(",", ".");
        Log.i("URL", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // As in RefreshInvoice, getString fails on a missing key, and the
                            // catch reports false.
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
                        // Unlike RefreshInvoice, errors here also cancel the dialog.
                        progressDialog.cancel();
                        callback.onSaveInspectionPrice(false);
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

    /**
     * Adds a recommendation to an execution and reports the new record's id through
     * onAddRecommendationForInspectionReturned. 0 stands for every failure. A response with
     * neither ErrorCode nor a result calls nothing.
     */
    public void SaveExecutionRecommendation(final long idExecution, final int idRecommendation, final InspectionSyncHelper.InspectionRecommendationCommunicator callback) {

        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        String url = serviceUrl + "AddRecommendationForInspection?userId=" + MainActivity.ACTIVE_USER_ID + "&executionID=" + idExecution + "&recomendationID=" + idRecommendation;
        Log.i("AddRecomForInsp", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("AddRecomForInspResp", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // An ErrorCode response cancels the dialog, shows the server's Message
                            // and reports 0.
                            if (jsonObject.has("ErrorCode")) {
                                progressDialog.cancel();
                                String msg = BaseFunction.translateMessages(context, "msg_DuplicatedRecord");
                                if (msg.isEmpty()) {
                                    msg = context.getResources().getString(R.string.msg_DuplicatedRecord);
                                }
                                Toast.makeText(context, jsonObject.get("Message").toString(), Toast.LENGTH_SHORT).show();
                                callback.onAddRecommendationForInspectionReturned(0);
                            } else if (jsonObject.has("AddRecommendationForInspectionResult")) {
                                // The result is read as text and parsed with Integer.valueOf. A
                                // non-numeric value throws, and the catch reports 0.
                                String idRecommendationExecution = jsonObject.get("AddRecommendationForInspectionResult").toString();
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
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            callback.onAddRecommendationForInspectionReturned(0);
        }
    }

    /**
     * Updates the establishment validity date for a schedule. Any response, whatever its content,
     * reports "" through onSaveValidityUpdationReturned. Errors and a missing connection report
     * null. The date, interval type and interval are appended without encoding.
     */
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

    /**
     * Posts a base64 image for a BPM execution. The switch to the V1 segment is stored in
     * serviceUrl, and the request is queued without a connection check. Both the success listener
     * and the error listener report true to onUploadBOMLayoutImage; the error listener also shows
     * the error text.
     */
    @SuppressLint("LongLogTag")
    public void UploadBPMOutputLayoutImage(final long idUser, final long idBPMExecution, final String imageBase64String, final BOMCheckListExecutionCommunicator callback) {
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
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
     * Callbacks of the BOM methods. getBPMActivityExecutionBOMCount receives the count and
     * creation date from the method of the same name. getBOMCheckListExecutionDetails receives the
     * parsed list and record count from getChecklistExecutionDetailsBOM. onUploadBOMLayoutImage
     * receives the outcome of UploadBPMOutputLayoutImage.
     */
    public interface BOMCheckListExecutionCommunicator {
        void getBPMActivityExecutionBOMCount(int idBPM, String serializedArray);

        void getBOMCheckListExecutionDetails(List<BillOfMaterials> billOfMaterialsList, int idBom);

        void onUploadBOMLayoutImage(boolean success);
    }

    /**
     * Uploads the list's images one at a time, starting at index i. Each response starts the
     * upload of i + 1, so only one image request is in flight at once. Any response, parsed or
     * not, continues the chain, while a network error ends it. The communicator hears true once:
     * after the last image, on the first error, or at once for an empty list.
     */
    public void UploadExecutionImages(final ProgressDialog dialog, final List<ExecutionImages> imageObjList, final int i, final InspectionSyncHelper.InspectionUploadSyncCommunicator syncCommunicator) {
        // The URL is reloaded from the SERVICE_URL preference on every call and used without a
        // segment switch. This upload therefore does not depend on what earlier calls left in
        // serviceUrl.
        serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        if (imageObjList.isEmpty()) {
            // nothing to upload: the chain carries on as after the last image
            syncCommunicator.onUploadOnlineSyncResult(true);
            return;
        }
        // i must be a valid index into the non-empty list.
        final ExecutionImages image = imageObjList.get(i);
        JSONObject oImage = new JSONObject();
        String sUrl = serviceUrl + "UploadInspectionImages";
        Log.i("UploadExecutionImages:", sUrl);
        try {
            // The body names the server detail id, the base64 image, the location and the
            // response-image flag. The observation is always sent empty, and a null image name is
            // sent as an empty string.
            oImage.put("pChecklistExecutionDetails", image.getID_ExecutionDetails());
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
                    // A non-empty result marks the image synced and saves it. An empty result
                    // leaves it unsynced, yet the chain still moves on.
                    String str = response.getString("UploadInspectionImagesResult");
                    if (!str.equals("")) {
                        image.setSync(true);
                        inspectionDatabase.updateExecutionImageDetails(image);
                    }
                    if (dialog != null) {
                        // The dialog's progress is the number of images handled so far, so after
                        // index 0 it reads 1.
                        dialog.setProgress(i + 1);
                    }
                    // After the last image the result is posted 100 ms later on the Handler of the
                    // current thread. Any earlier index recurses into the next one.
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
                    // A response without the expected key is treated like any other, so the chain
                    // goes on.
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
                // A network or server error cancels the dialog and reports true, and the images
                // after this one are not sent.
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

    /**
     * Uploads the video at index and, when the response arrives, chains to index + 1, so only one
     * video request is in flight at a time. An empty list reports completion at once. Only the last
     * index reports completion to the communicator.
     */
    public void UploadExecutionVideo(final ProgressDialog dialog, final List<ExecutionImages> executionImages, final int index, final InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

        // Reloaded from preferences on every call, as in UploadExecutionImages.
        serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        if (executionImages.isEmpty()) {
            // nothing to upload: the chain carries on as after the last video
            communicator.onUploadOnlineSyncResult(true);
            return;
        }
        final ExecutionImages image = executionImages.get(index);
        JSONObject imageDetails = new JSONObject();
        // The V1 segment is used for this endpoint only; serviceUrl itself is not changed.
        String SaveExecutionVideos = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc") + "SaveExecutionVideos";
        Log.i("SaveExecutionVideos:", (SaveExecutionVideos));
        // The whole video file is read into memory in 1024-byte chunks. If opening or reading
        // fails, videoBytes stays empty and an empty video string is sent.
        byte[] videoBytes = new byte[0];
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            int nRead;
            byte[] data = new byte[1024];

            try (FileInputStream vi = new FileInputStream(image.getVideoPath())) {
                while ((nRead = vi.read(data)) != -1) {
                    buffer.write(data, 0, nRead);
                }
                videoBytes = buffer.toByteArray();
            } catch (IOException e) {

            }

            // Flag 0 is Base64.DEFAULT, which breaks the output into lines.
            String base64Video = Base64.encodeToString(videoBytes, 0);

            imageDetails.put("ExecutionDetailsId", image.getID_ExecutionDetails());
            imageDetails.put("ObservationText", "");
            imageDetails.put("VideoByte", base64Video);
            imageDetails.put("Longitude", image.getLongitude());
            imageDetails.put("Latitude", image.getLatitude());
            imageDetails.put("DocumentName", "");
            imageDetails.put("isResponseImage", image.isResponseImage());
            // The video name is the image name with ".png" replaced by ".mp4", so
            // "7_901_abc_1.png" becomes "7_901_abc_1.mp4". Without a name, an empty one is sent.
            if (image.getImageName() != null)
                imageDetails.put("VideoName", image.getImageName().replace(".png", ".mp4"));
            else
                imageDetails.put("VideoName", "");

        } catch (JSONException e) {

        }
        Log.i("VideoDetails:", String.valueOf(imageDetails));
        final JsonObjectRequest jsonObjectRequestVideo = new JsonObjectRequest(Request.Method.POST, SaveExecutionVideos, imageDetails, new Response.Listener<JSONObject>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(JSONObject response) {
                Log.i("SaveExecutionVideosResult:", response.toString());


                try {
                    String streTX = response.getString("SaveExecutionVideosResult");
                    // Only after a non-empty result is the row marked synced and the local video
                    // file deleted. Otherwise the file stays on the device.
                    if (!streTX.equals("")) {
                        image.setSync(true);
                        inspectionDatabase.updateExecutionImageDetails(image);

                        if (image != null && image.getVideoPath() != null && !image.getVideoPath().isEmpty()) {
                            File file = new File(image.getVideoPath());
                            if (file.exists())
                                file.delete();
                        }
                    }
                    if (dialog != null) {
                        dialog.setProgress(index + 1);
                    }
                    // The same chain as UploadExecutionImages: the last index reports true after
                    // 100 ms, and any other index uploads the next video.
                    if (index == executionImages.size() - 1) {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                communicator.onUploadOnlineSyncResult(true);
                            }
                        }, 100);
                    } else {
                        UploadExecutionVideo(dialog, executionImages, index + 1, communicator);
                    }
                } catch (Exception ex) {
                    if (index == executionImages.size() - 1) {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                communicator.onUploadOnlineSyncResult(true);
                            }
                        }, 100);
                    } else {
                        UploadExecutionVideo(dialog, executionImages, index + 1, communicator);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error cancels the dialog, reports true and stops the chain.
                // InspectionStatusHelper.handleVolleyError deals with the message.
                if (dialog != null) {
                    dialog.cancel();
                }
                communicator.onUploadOnlineSyncResult(true);
                InspectionStatusHelper.handleVolleyError(error, context, 1);
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Authorization", preferences.getString("Token", ""));
                return params;
            }
        };
        // Videos get 240 seconds for the first attempt, then 480 and 960 seconds on the two
        // retries.
        jsonObjectRequestVideo.setRetryPolicy(new DefaultRetryPolicy(240000, 2, 1.0f));
        requestQueue.add(jsonObjectRequestVideo);

    }


    /**
     * Entry point of the upload. With details to send, it starts the batch loop, which calls back
     * here with an empty list when done. With none, it hands the first non-empty kind of pending
     * change for the schedule to the communicator, or else commits or reports the end. Each call
     * hands over at most one kind.
     */
    public final void syncExecutionDetails(final long inspectionId, final long scheduleId, long userID, final String comment, final boolean isManDay, final long clientId,
                                           final boolean isManual, final List listLocationDetails, final ProgressDialog dialog, final boolean isPartial, final long resourceTrackId,
                                           final boolean commitInspection, final InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
        // The URL is reloaded from preferences and switched to the unversioned segment for
        // SaveExecutionList only. The field keeps the stored value without the switch.
        serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);

        String saveExecutionListUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc") + "SaveExecutionList";
        if (listLocationDetails.size() > 0) {
            // Arguments fill onLoopExecutionListNew's slots by position: userID as id (sent as
            // ExecutionId), inspectionId as scheduleId, scheduleId as inspectListId (the id
            // written into matched details and used in formula keys), comment as syncedLocalDetId,
            // isManDay as isManual, clientId as executionId, isManual as isLastLoop, isPartial as
            // isManualCreated, resourceTrackId as serviceId, and commitInspection as isEditable.
            onLoopExecutionListNew(dialog, saveExecutionListUrl, listLocationDetails, userID, inspectionId, scheduleId, comment, isManDay, clientId, isManual, isPartial, resourceTrackId, commitInspection, communicator);
        } else {
            // Runs before the pending lists are read, for the same schedule id that they use.
            inspectionDatabase.updateExecutionDetailId(scheduleId);
            List<ExecutionImages> deletedImageList = inspectionDatabase.getDeletedExecutionImages(scheduleId);
            List<ExecutionImages> newImageList = inspectionDatabase.getNewExecutionImages(scheduleId);
            List<ExecutionImages> newVideoList = inspectionDatabase.getNewExecutionVideo(scheduleId);
            List<Long> deletedTaskIDList = inspectionDatabase.getDeletedTasksList(scheduleId);
            List<Task> OfflineTaskList = inspectionDatabase.getOfflineTasks(scheduleId);
            List<BillOfMaterials> deleteBOMList = inspectionDatabase.getDeletedBOMExecutionList(scheduleId);
            List<BillOfMaterials> exeBOMList = inspectionDatabase.getUploadBOMExecutionListByLocalID(scheduleId);
            // Pending changes are handed over one kind at a time, in this order
            if (deletedImageList != null && deletedImageList.size() > 0) {
                // The argument order differs between callbacks. The image, video and deleted-task
                // ones take scheduleId and then inspectionId. onUploadExecutionTasks and both BOM
                // callbacks take inspectionId first, and the BOM ones put their list third.
                communicator.onDeleteExecutionImages(deletedImageList, scheduleId, inspectionId, comment, dialog, isManDay, clientId, isManual, communicator);
            } else if (newImageList != null && newImageList.size() > 0) {
                communicator.onUploadExecutionImages(newImageList, scheduleId, inspectionId, comment, dialog, isManDay, clientId, isManual, communicator);
            } else if (newVideoList != null && newVideoList.size() > 0) {
                communicator.onUploadExecutionVideo(newVideoList, scheduleId, inspectionId, comment, dialog, isManDay, clientId, isManual, communicator);
            } else if (deletedTaskIDList != null && deletedTaskIDList.size() > 0) {
                communicator.onDeleteExecutionTasks(deletedTaskIDList, scheduleId, inspectionId, comment, dialog, isManDay, clientId, isManual, communicator);
            } else if (OfflineTaskList != null && OfflineTaskList.size() > 0) {
                communicator.onUploadExecutionTasks(OfflineTaskList, inspectionId, scheduleId, comment, dialog, isManDay, clientId, isManual, communicator);
            } else if (deleteBOMList != null && deleteBOMList.size() > 0) {
                communicator.onDeleteBOMExecutionList(inspectionId, scheduleId, deleteBOMList, comment, dialog, isManDay, clientId, isManual, communicator);
            } else if (exeBOMList != null && exeBOMList.size() > 0) {
                communicator.onUploadBOMExecutionList(inspectionId, scheduleId, exeBOMList, comment, dialog, isManDay, clientId, isManual, communicator);
            } else if (commitInspection) {
                // With nothing pending and commitInspection set, the dialog is switched to the
                // committing message in spinner style, unless isManDay is true or no dialog was
                // given.
                if (dialog != null && !isManDay) {
                    String messsage = BaseFunction.translateMessages(context, "SC012_msg_CommittingInspection");
                    if (messsage.isEmpty())
                        messsage = context.getResources().getString(R.string.SC012_msg_CommittingInspection);

                    dialog.setMessage(messsage);
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }
                // isManDay goes in as isFromFinishPage, which keeps that dialog open on
                // InspectionCompletedNew's failure paths. clientId, isManual, isPartial and
                // resourceTrackId fill its activity, review-all, final-section and
                // section-activity slots.
                InspectionCompletedNew(MainActivity.ACTIVE_USER_ID, inspectionId, comment, dialog, false, isManDay, clientId, isManual, isPartial, resourceTrackId, communicator);
            } else {
                // With nothing pending and no commit asked for, the communicator receives null,
                // the same value InspectionCompletedNew uses for its failures.
                communicator.onUploadExecutionDetailsReturned(null);
            }
        }
    }

    /**
     * Queues one request per BOM entry, all at once rather than chained, so responses may arrive
     * in any order. Only the callback of the last entry in the list reports to the communicator,
     * and the value it reports is that entry's outcome alone. An empty list sends nothing and
     * reports true at once.
     */
    @SuppressLint("LongLogTag")
    public void deleteChecklistExecutionDetailsBOM(final List<BillOfMaterials> billOfMaterials, final InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
        // The switch to the V1 segment is stored in serviceUrl, so later methods that do not
        // switch back send to it.
        serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        String deleteBomExecutionDetailsList = serviceUrl + "DeleteChecklistExecutionDetailsBOM";
        Log.i("DeleteChecklistExecutionDetailsBOM:", (deleteBomExecutionDetailsList));
        if (billOfMaterials.isEmpty()) {
            communicator.onUploadOnlineSyncResult(true);
            return;
        }

        // Every request is queued inside this loop. index is captured per request, so each
        // callback knows whether it belongs to the last entry.
        for (int i = 0; i < billOfMaterials.size(); i++) {

            final BillOfMaterials bomDetails = billOfMaterials.get(i);
            JSONObject bomJson = new JSONObject();

            try {
                bomJson.put("Id", bomDetails.getBOM_ID());
            } catch (JSONException e) {

            }
            Log.i("BOMDetails:", String.valueOf(bomJson));
            final int index = i;
            final JsonObjectRequest jsonObjectRequestDeleteBOMexeDetails = new JsonObjectRequest(Request.Method.POST, deleteBomExecutionDetailsList, bomJson, new Response.Listener<JSONObject>() {
                @SuppressLint("LongLogTag")
                @Override
                public void onResponse(JSONObject response) {
                    Log.i("DeleteChecklistExecutionDetailsBOMResult:", String.valueOf(response));
                    try {
                        String streTX = response.getString("DeleteChecklistExecutionDetailsBOMResult");
                        boolean streResult = false;
                        // The result key must be present. An empty string or "null" counts as
                        // false; otherwise Boolean.valueOf decides.
                        if (streTX != null && !streTX.equals("") && !streTX.equals("null")) {
                            streResult = Boolean.valueOf(streTX);
                        }

                        // Only the last request reports the result
                        if (index == billOfMaterials.size() - 1) {
                            communicator.onUploadOnlineSyncResult(streResult);
                        }

                        // Every response cancels the instance dialog, not only the response to the
                        // last entry.
                        if (progressDialog != null) {
                            progressDialog.cancel();
                        }

                    } catch (JSONException ex) {
                        if (index == billOfMaterials.size() - 1) {
                            communicator.onUploadOnlineSyncResult(false);
                        }
                        progressDialog.cancel();

                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // An error on the last entry reports false. Errors on earlier entries only
                    // close the dialog.
                    if (index == billOfMaterials.size() - 1) {
                        communicator.onUploadOnlineSyncResult(false);
                    }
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
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", preferences.getString("Token", ""));
                    return params;
                }
            };
            jsonObjectRequestDeleteBOMexeDetails.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));
            requestQueue.add(jsonObjectRequestDeleteBOMexeDetails);
        }

    }

    /**
     * Sends the deleted execution details of a schedule and execution to
     * DeleteExecutionDetailsList and reports through onDeletedExecutionDetailsList. With nothing
     * deleted, it reports true at once without a request. A parse failure and a missing connection
     * also report true, and a network or server error reports false.
     */
    @SuppressLint("LongLogTag")
    public void deleteExecutionDetailsOnline(long ID_ExecutionList, long scheduleId, long clientId, final InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
        List<ExecutionDetails> deletedExecutionDetailsList = inspectionDatabase.getDeletedExecutionDetailsList(scheduleId, ID_ExecutionList);
        if (deletedExecutionDetailsList.size() == 0) {
            communicator.onDeletedExecutionDetailsList(true);
        } else {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
            // Reloaded from preferences and switched to the unversioned segment for this URL only.
            String deleteExecutionDetailsUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc") + "DeleteExecutionDetailsList";
            Log.i("DeleteExecutionDetailsList:", (deleteExecutionDetailsUrl));
            JSONObject jo = new JSONObject();
            JSONArray ja = new JSONArray();
            try {

                jo.put("userID", MainActivity.ACTIVE_USER_ID);
                for (ExecutionDetails details : deletedExecutionDetailsList) {
                    // Details without an answer are not sent
                    if (details.getAnswerId() != 0) {
                        JSONObject deletedExeJobj = new JSONObject();
                        // LocalDBId and InspectionListId are sent as 0, and ExecutionId takes
                        // clientId.
                        deletedExeJobj.put("LocalDBId", 0);
                        deletedExeJobj.put("InspectionListId", 0);
                        deletedExeJobj.put("ScheduleId", details.getScheduleId());
                        deletedExeJobj.put("ExecutionId", clientId);
                        deletedExeJobj.put("ExecutionDetailsId", details.getExecutionDetailsId());
                        deletedExeJobj.put("ParentId", details.getParentId());
                        deletedExeJobj.put("AnswerId", details.getAnswerId());
                        // The observation is sent as stored. A null one removes the key, and the
                        // text "null" goes out unchanged.
                        deletedExeJobj.put("Observations", details.getObservation());
                        deletedExeJobj.put("IsDeleted", false);
                        deletedExeJobj.put("Scale", details.getScaleValue());
                        JSONArray formulaDetailJarray = new JSONArray();
                        JSONObject formulaDetailJobj = new JSONObject();
                        // Formula data is worked out as in onLoopExecutionListNew, but the answer
                        // key starts with this method's scheduleId argument instead of the list
                        // id.
                        ChecklistConfiguration configuration = inspectionDatabase.getChecklistConfigurationDetails(details.getParentId());
                        if (configuration != null && configuration.isDynamicResponse()
                                && configuration.getFormulaHeaderId() > 0 && !configuration.getFormulaOutPutType().equals("")) {
                            int FormulaHeaderId = configuration.getFormulaHeaderId();
                            List<FormulaHeader> formulaHeaderList = inspectionDatabase.getFormulaheaderList(FormulaHeaderId, configuration.getChecklistId());
                            int mainFormulaHeaderId = configuration.getFormulaHeaderId();

                            if (formulaHeaderList != null) {

                                for (int h = 0; h < formulaHeaderList.size(); h++) {
                                    JSONObject FormulaDetailsValueJobj = new JSONObject();
                                    if (formulaHeaderList.get(h).getExpressionType() != null) {
                                        if ((formulaHeaderList.get(h).getExpressionType().trim()).equals("D") && String.valueOf(formulaHeaderList.get(h).getFormulaConfigId()) != null) {
                                            // With scheduleId 12 and parent 40, the key is
                                            // "12_40", "12_40_2" for repeat order 2, and
                                            // "12_40_2_1" once the level order is positive.
                                            String exeFormatId = scheduleId + "_" + details.getParentId();
                                            if (details.getRepeatLevelOrder() > 0 && details.isRepeatQuestion()) {
                                                exeFormatId = scheduleId + "_" + details.getParentId() + "_" + details.getRepeatOrder() + "_" + details.getRepeatLevelOrder();
                                            } else if (details.getRepeatLevelOrder() > 0) {
                                                exeFormatId = scheduleId + "_" + details.getParentId() + "_" + details.getRepeatOrder() + "_" + details.getRepeatLevelOrder();
                                            } else if (details.isRepeatQuestion()) {
                                                exeFormatId = scheduleId + "_" + details.getParentId() + "_" + details.getRepeatOrder();
                                            }
                                            ExecutionFormulaDetails executionFormulaDetails = inspectionDatabase.getExeFormulaByFormulaAnsConfigId(exeFormatId, formulaHeaderList.get(h).getFormulaConfigId(), configuration.getChecklistConfigId());

                                            // Without a stored value, the line's own config id
                                            // goes in with the value "0".
                                            if (executionFormulaDetails != null) {
                                                FormulaDetailsValueJobj.put("dbID_PI_FormulaDetails", executionFormulaDetails.getFormulaConfigId());
                                                FormulaDetailsValueJobj.put("dbFormulaValue", executionFormulaDetails.getFormulaValue());
                                            } else {
                                                FormulaDetailsValueJobj.put("dbID_PI_FormulaDetails", formulaHeaderList.get(h).getFormulaConfigId());
                                                FormulaDetailsValueJobj.put("dbFormulaValue", "0");
                                            }
                                            formulaDetailJarray.put(FormulaDetailsValueJobj);
                                        }
                                    }
                                }
                            }

                            formulaDetailJobj.put("dbID_PI_FormulaHeader", mainFormulaHeaderId);

                            // Null, "null" and empty result values become "0.0".
                            if (details.getFormulaResultValue() != null && !details.getFormulaResultValue().equals("null") && !details.getFormulaResultValue().isEmpty())
                                formulaDetailJobj.put("dbResultValue", details.getFormulaResultValue());
                            else
                                formulaDetailJobj.put("dbResultValue", "0.0");
                            formulaDetailJobj.put("FormulaDetail", formulaDetailJarray);
                            formulaDetailJobj.put("dbClientId", MainActivity.ENTERPRISE_ID);
                            formulaDetailJobj.put("dbBusinessverticalid", MainActivity.BUSINESSVERTICALS_ID);
                        }
                        ja.put(deletedExeJobj);
                    }
                }

                jo.put("lstEXEDList", ja);

            } catch (JSONException ex) {

            }
            Log.i("DeleteDetails:", String.valueOf(jo));
            JsonObjectRequest jsonObjectRequestDeleteExedetails = new JsonObjectRequest(Request.Method.POST, deleteExecutionDetailsUrl, jo, new Response.Listener<JSONObject>() {
                @SuppressLint("LongLogTag")
                @Override
                public void onResponse(JSONObject response) {
                    Log.i("DeleteExecutionDetailsListResult:", String.valueOf(response));
                    try {
                        // Empty or "null" result text reports false; otherwise Boolean.valueOf
                        // decides.
                        String streTX = response.getString("DeleteExecutionDetailsListResult");
                        boolean streResult = false;
                        if (streTX != null && !streTX.equals("") && !streTX.equals("null")) {
                            streResult = Boolean.valueOf(streTX);
                        }
                        communicator.onDeletedExecutionDetailsList(streResult);
                    } catch (JSONException je) {

                        // A response without the result key reports true.
                        communicator.onDeletedExecutionDetailsList(true);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    InspectionStatusHelper.handleVolleyError(error, context, 1);
                    communicator.onDeletedExecutionDetailsList(false);
                }
            }) {

                @Override
                public String getBodyContentType() {
                    return "application/json";
                }

                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", preferences.getString("Token", ""));
                    return params;
                }
            };
            jsonObjectRequestDeleteExedetails.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));
            // Offline, the instance dialog is cancelled, a toast is shown and true is reported,
            // the same value as a successful delete.
            if (!(BaseFunction.checkNetworkConnection(context))) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
                communicator.onDeletedExecutionDetailsList(true);
            } else {
                requestQueue.add(jsonObjectRequestDeleteExedetails);
            }

        }
    }

    /**
     * Asks the service to remove each named image file, with one GET per image and all of them
     * queued together. Images with a null name send nothing. Only the response for the final list
     * position reports to the communicator, with that response's status. Errors and parse failures
     * only close the dialog, and an empty list sends and reports nothing.
     */
    public void deleteExecutionImages(final List<ExecutionImages> imagesList,final InspectionSyncHelper.InspectionUploadSyncCommunicator inspUploadCommunicator) {

        for (int i = 0; i < imagesList.size(); i++) {

            final ExecutionImages images = imagesList.get(i);
            if(images.getImageName() != null) {
                final int position = i;
                String removeMedia = "RemoveMediaFile";
                final String imgName = images.getImageName();
                // The URL is reloaded from preferences for every image.
                serviceUrl =  CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
                String url = "";

                // Names containing "preimage" in any letter case send isBackUpImage=false. Other
                // names send the BACKUPIMAGE value from StringConstants. The file name is appended
                // without encoding.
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
                                    // A missing or "null" status stays false; otherwise
                                    // Boolean.valueOf decides.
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
                        headers.put("Authorization", preferences.getString("Token", ""));
                        return headers;
                    }
                };

                request.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0F));
                requestQueue.add(request);
            }
        }
    }

    /**
     * Downloads a signature bitmap, decoded to fit 768 by 768, and hands it to the listener with
     * the caller's position. A successful null bitmap calls nothing, and an error reports null for
     * that position. No connection check is made.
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

    /**
     * Fetches the BOM count and creation date of a BPM execution with a JSON POST and reports them
     * through the listener. The switch to the V1 segment is stored in serviceUrl.
     */
    public void getBPMActivityExecutionBOMCount(final long bpmExecutionId, final BOMCheckListExecutionCommunicator listener) {
        String bomCheckListTableName = "GetBPMActivityExecutionBOMCount";

        serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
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
                    // The defaults are 0 and "". They are kept when the result key is missing, or
                    // when a field is absent or the text "null".
                    String creationDate = "";
                    int bomCount = 0;
                    try {
                        JSONObject object = new JSONObject(response.toString());
                        if (object.has(bomCheckListTableName + "Result")) {
                            String resultResponse = object.getString(bomCheckListTableName + "Result");
                            Log.i("Response", String.valueOf(response));
                            JSONArray jsonArray = new JSONArray(resultResponse);

                            // Only the first array entry is read. An empty array throws, and the
                            // catch reports the defaults.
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

                        listener.getBPMActivityExecutionBOMCount(bomCount, creationDate);

                    } catch (JSONException e) {
                        // Parse failures close the dialog, while the success path leaves it as it
                        // is.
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
                // Errors report 0 and "" before the error toast.
                listener.getBPMActivityExecutionBOMCount(0, "");
                com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper.showErrorToast(msgErrorWebService, error, context, Toast.LENGTH_SHORT);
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

        // Offline, the dialog is dismissed with a toast and the listener is not called.
        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(bomCheckListExecutionRequest);
        }
    }

    /**
     * Fetches one page of BOM rows for a checklist execution and reports them together with the
     * server's record count. A non-empty message shows the instance dialog first. The switch to
     * the V1 segment is stored in serviceUrl.
     */
    public void getChecklistExecutionDetailsBOM(final long checklistExecutionId, final long bpmActivityExecutionId, String message, final int pageSize, final int PageIndex, final int recordCount, final BOMCheckListExecutionCommunicator listener) {

        String bomCheckListTableName = "GetChecklistExecutionDetailsBOM";
        if (!message.isEmpty()) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
        serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        String url =  serviceUrl + bomCheckListTableName;

        JSONObject jsonObj = new JSONObject();
        try {
            // The body sends checklistExecutionId as ScheduleId and bpmActivityExecutionId as
            // ChecklistExecutionId, alongside the paging values.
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
                        // RecordCount is read from the top level. A missing one throws before any
                        // row is parsed, and the catch reports an empty list with count 0.
                        recCount = object.getInt("RecordCount");

                        JSONArray jsonArray = new JSONArray(resultResponse);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            BillOfMaterials bom = new BillOfMaterials();

                            // ID is required for every row. A missing one ends parsing, and the
                            // catch reports the rows collected before it.
                            bom.setBOM_ID(jsonObject.getInt("ID"));

                            // Every other field is optional. It is set only when present and not
                            // the text "null"; getString returns "null" for a JSON null, so JSON
                            // nulls are skipped too.
                            if (jsonObject.has("ID_PI_BPMActivitiesExecution")) {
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

                            // Each row is marked not deleted and carries the page's total record
                            // count.
                            bom.setIsDeleted(0);

                            bom.setRecordCount(recCount);

                            bomList.add(bom);
                        }
                    } else {
                        // A response without a result is ignored
                        return;
                    }

                    // The success path does not close the dialog.
                    listener.getBOMCheckListExecutionDetails(bomList, recCount);

                } catch (JSONException e) {
                    progressDialog.cancel();
                    listener.getBOMCheckListExecutionDetails(bomList, recCount);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                // Errors report a null list with the requested recordCount, whereas parse failures
                // report a list.
                listener.getBOMCheckListExecutionDetails(null, recordCount);
                String msgErrorWebService = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                if (msgErrorWebService.isEmpty()) {
                    msgErrorWebService = context.getString(R.string.msg_ErrorWebService);
                }
                com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper.showErrorToast(msgErrorWebService, error, context, Toast.LENGTH_SHORT);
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
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(bomCheckListExecutionRequest);
        }
    }


    /**
     * Downloads the execution details of an online schedule, stores response images and formula
     * values in the database as it goes, and reports the parsed details through
     * communicator.onExecutedListsRetrieved. All of this, image downloads included, runs inside
     * the response listener. Parse failures, errors and a missing connection report nulls.
     */
    public void getExecutionDetails(final long onlineScheduleId, final String serviceName, String user, final long localScheduleId, final ProgressDialog progressDialog, final ExecutionWebServicesCommunicator communicator)
    {
        this.communicator = communicator;
        // The stored inspection for the online id supplies the local schedule id for response
        // images. Without one, localScheduleId is used instead.
        final Inspection inspectionDetails = inspectionDatabase.getInspectionDetailsByOnlineInspectionId(onlineScheduleId,0L);
        if (progressDialog != null){
            progressDialog.show();
        }
        if(serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc","ProInspectorJson.svc");
        final String url = serviceUrl + "GetExecutionDetailsByScheduleID?p_AgendamentorID="+ onlineScheduleId ;
        final List<ExecutionDetails> executionDetailsList = new ArrayList<>();
        Log.i("GetExecutionListURL",url);

        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("GetExecutionListRespons",response);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // A result holding the text "null" returns without calling the communicator or
                    // closing the dialog.
                    if(jsonObject.getString("GetExecutionDetailsByScheduleIDResult").equals("null"))
                        return;
                    JSONArray getExecutionDetailsResponse = jsonObject.getJSONArray("GetExecutionDetailsByScheduleIDResult");
                    for(int index = 0; index < getExecutionDetailsResponse.length(); index++) {

                        ExecutionDetails executionDetails = new ExecutionDetails();
                        JSONObject getExecutionDetailsObject = getExecutionDetailsResponse.getJSONObject(index);
                        // These keys are required. A missing one throws, and the catch reports
                        // null for the whole list.
                        executionDetails.setExecutionDetailsId(getExecutionDetailsObject.getLong("dbID"));
                        executionDetails.setAnswerId(getExecutionDetailsObject.getInt("dbID_PI_ChecklistConfiguration"));
                        executionDetails.setParentId(getExecutionDetailsObject.getInt("dbParentId"));
                        executionDetails.setHasImages(getExecutionDetailsObject.getBoolean("HasImages"));
                        executionDetails.setTaskCount(getExecutionDetailsObject.getInt("dbTaskCount"));
                        executionDetails.setExecutionId(getExecutionDetailsObject.getLong("dbID_PI_ChecklistExecution"));
                        executionDetails.setAnswerDescription(getExecutionDetailsObject.getString("dbDescription_PIChecklistConfiguration"));
                        executionDetails.setDeleted(false);
                        executionDetails.setChanged(false);
                        // For Observations, a JSON null (JSONObject.NULL equals null) or the text
                        // "null" gives an empty string.
                        if (getExecutionDetailsObject.get("dbObservations").equals(null)) {
                            executionDetails.setObservation("");
                        } else if (getExecutionDetailsObject.getString("dbObservations").equals("null")) {
                            executionDetails.setObservation("");
                        } else {
                            executionDetails.setObservation(getExecutionDetailsObject.getString("dbObservations"));
                        }
                        // HasBOM is set only when the key is present, and "null" means false.
                        if (getExecutionDetailsObject.has("HasBOM")) {
                            if (!getExecutionDetailsObject.getString("HasBOM").equals("null"))
                                executionDetails.setHasBOM(getExecutionDetailsObject.getBoolean("HasBOM"));
                            else
                                executionDetails.setHasBOM(false);
                        }
                        if (getExecutionDetailsObject.has("dbFreeText") && !getExecutionDetailsObject.getString("dbFreeText").equals("null"))
                            executionDetails.setDbFreeText(getExecutionDetailsObject.getString("dbFreeText"));

                        // A JSON null IsDisagree means false; any other value must be a boolean.
                        if (getExecutionDetailsObject.get("IsDisagree").equals(null)) {
                            executionDetails.setIsDisagreeResponse(false);
                        } else {
                            executionDetails.setIsDisagreeResponse(getExecutionDetailsObject.getBoolean("IsDisagree"));
                        }
                        executionDetails.setShowAttached(false);
                        // Overwritten further down with localScheduleId, which is the id the
                        // detail and its formula keys end up with.
                        executionDetails.setScheduleId(onlineScheduleId);
                        executionDetails.setIsSlider(0);
                        // A positive scale marks the answer as a slider. A zero, negative or null
                        // scale leaves isSlider at 0, and a missing key leaves the scale value
                        // unset.
                        if (getExecutionDetailsObject.has("dbScale")) {
                            if (!getExecutionDetailsObject.get("dbScale").equals(null)) {
                                double scaleValue = getExecutionDetailsObject.getDouble("dbScale");
                                if (scaleValue > 0)
                                    executionDetails.setIsSlider(1);
                                executionDetails.setScaleValue(scaleValue);
                            } else
                                executionDetails.setScaleValue(0);

                        }
                        // A positive repeat order marks a repeated question; null or 0 means not
                        // repeated.
                        if (!getExecutionDetailsObject.get("dbRepeatOrder").equals(null)) {
                            executionDetails.setRepeatOrder(getExecutionDetailsObject.getInt("dbRepeatOrder"));
                            if (executionDetails.getRepeatOrder() > 0)
                                executionDetails.setRepeatQuestion(true);
                            else
                                executionDetails.setRepeatQuestion(false);
                        } else {
                            executionDetails.setRepeatOrder(0);
                            executionDetails.setRepeatQuestion(false);
                        }
                        if (!getExecutionDetailsObject.get("dbRepeatLevelOrder").equals(null)) {
                            executionDetails.setRepeatLevelOrder(getExecutionDetailsObject.getInt("dbRepeatLevelOrder"));
                        } else
                            executionDetails.setRepeatLevelOrder(0);
                        if (!getExecutionDetailsObject.get("dbRepeatLevelId").equals(null)) {
                            executionDetails.setRepeatLevelId(getExecutionDetailsObject.getString("dbRepeatLevelId"));
                        } else
                            executionDetails.setRepeatLevelId("");
                        if (!getExecutionDetailsObject.get("dbRepeatQuestionId").equals(null)) {
                            executionDetails.setRepeatQuestionId(getExecutionDetailsObject.getString("dbRepeatQuestionId"));
                        } else
                            executionDetails.setRepeatQuestionId("");
                        executionDetails.setScheduleId(localScheduleId);
                        // The local id joins localScheduleId and the configuration id with no
                        // separator, then adds the repeat parts. Schedule 12 and config 345 give
                        // "12345", "12345_2" for repeat order 2 with a repeat question id, and
                        // "12345_2_1" or "12345_0_1" once the level order is 1. A repeat order
                        // without a repeat question id stays "12345".
                        if (executionDetails.getRepeatLevelOrder() > 0 && executionDetails.getRepeatOrder() > 0) {
                            executionDetails.setLocalDetailsId(localScheduleId + "" + getExecutionDetailsObject.getInt("dbID_PI_ChecklistConfiguration") + "_" + executionDetails.getRepeatOrder() + "_" + executionDetails.getRepeatLevelOrder());
                        } else if (executionDetails.getRepeatLevelOrder() > 0) {
                            executionDetails.setLocalDetailsId(localScheduleId + "" + getExecutionDetailsObject.getInt("dbID_PI_ChecklistConfiguration") + "_" + executionDetails.getRepeatOrder() + "_" + executionDetails.getRepeatLevelOrder());
                        } else {
                            if (executionDetails.getRepeatOrder() != 0 && !executionDetails.getRepeatQuestionId().equals("")) {
                                executionDetails.setLocalDetailsId(localScheduleId + "" + getExecutionDetailsObject.getInt("dbID_PI_ChecklistConfiguration") + "_" + executionDetails.getRepeatOrder());
                            } else {
                                executionDetails.setLocalDetailsId(localScheduleId + "" + getExecutionDetailsObject.getInt("dbID_PI_ChecklistConfiguration"));
                            }
                        }
                        // A response image URL, when present, is downloaded here with
                        // URL.openStream and stored as a synced response image. The constructor's
                        // StrictMode setting allows this network access inside the listener.
                        if (getExecutionDetailsObject.get("ResponseImageURL").equals(null)) {
                            executionDetails.setResponseURL("");
                        } else {
                            String imageUrl = getExecutionDetailsObject.getString("ResponseImageURL");
                            byte[] imageByteArray = new byte[0];
                            try (InputStream in = new URL(getExecutionDetailsObject.getString("ResponseImageURL")).openStream()) {
                                imageByteArray = IOUtils.toByteArray(in);
                            } catch (IOException e) {
                                // a failed download leaves the image empty
                            }

                            ExecutionImages executionImages = new ExecutionImages();
                            executionImages.setID_ExecutionDetails(executionDetails.getExecutionDetailsId());
                            executionImages.setDeleted(false);
                            executionImages.setSync(true);
                            if (inspectionDetails != null)
                                executionImages.setInspectionID(inspectionDetails.getLocalScheduleId());
                            else
                                executionImages.setInspectionID(localScheduleId);
                            // The file name is the last path segment, and parts 1 to 4 of its
                            // underscore split form the stored name, so "x_7_901_abc_1.png" gives
                            // "7_901_abc_1.png". At least five parts are needed, or the read of
                            // index 4 throws.
                            String[] imageArray = imageUrl.split("\\/");
                            String imageName = imageArray[imageArray.length - 1];
                            String[] imageNameArray = imageName.split("\\_");
                            if(imageUrl.toLowerCase().contains("preimage"))
                                executionImages.setImageName(imageNameArray[1] + "_" + imageNameArray[2] + "_" + imageNameArray[3] + "_" + imageNameArray[4]);
                            else
                                executionImages.setImageName(imageNameArray[1] + "_" + imageNameArray[2] + "_" + imageNameArray[3] + "_" + imageNameArray[4]);
                            // The image takes the same local id as its detail, so the two are
                            // stored under one key.
                            if (executionDetails.getRepeatLevelOrder() > 0 && executionDetails.getRepeatOrder() > 0){
                                executionImages.setLocalDetailsId(localScheduleId + "" + getExecutionDetailsObject.getInt("dbID_PI_ChecklistConfiguration") + "_" + executionDetails.getRepeatOrder() + "_" + executionDetails.getRepeatLevelOrder());
                            }
                            else if(executionDetails.getRepeatLevelOrder() > 0) {
                                executionImages.setLocalDetailsId(localScheduleId + "" + getExecutionDetailsObject.getInt("dbID_PI_ChecklistConfiguration") + "_" + executionDetails.getRepeatOrder() + "_" + executionDetails.getRepeatLevelOrder());
                            }
                            else{
                                if(executionDetails.getRepeatOrder() != 0 && !executionDetails.getRepeatQuestionId().equals("")){
                                    executionImages.setLocalDetailsId(localScheduleId + "" + getExecutionDetailsObject.getInt("dbID_PI_ChecklistConfiguration") + "_" + executionDetails.getRepeatOrder());
                                }
                                else{
                                    executionImages.setLocalDetailsId(localScheduleId + "" + getExecutionDetailsObject.getInt("dbID_PI_ChecklistConfiguration"));
                                }
                            }
                            executionImages.setResponseImage(true);
                            // An image whose download failed is stored with an empty base64
                            // string.
                            String imageBase64 = Base64.encodeToString(imageByteArray, Base64.DEFAULT);
                            executionImages.setImageBase64String(imageBase64);
                            inspectionDatabase.insertExecutionImages(executionImages);

                        }
                        // The configuration is looked up by the answer id. Only a true
                        // copy-response flag is carried onto the detail.
                        ChecklistConfiguration checklistConfigurations = inspectionDatabase.getChecklistConfigurationDetails(executionDetails.getAnswerId());
                        if (checklistConfigurations != null && checklistConfigurations.isExeCopyResponse()) {
                            executionDetails.setExeCopyResponse(true);
                        }
                        // The formula header ids and the result value default to 0 and "" when the
                        // key is missing, holds a JSON null or holds "null".
                        if (getExecutionDetailsObject.has("dbID_PI_FormulaResultsHeader")) {
                            if (!getExecutionDetailsObject.get("dbID_PI_FormulaResultsHeader").equals(null) && !getExecutionDetailsObject.getString("dbID_PI_FormulaResultsHeader").equals("null")) {
                                executionDetails.setFormulaResultHeader(Integer.parseInt(getExecutionDetailsObject.getString("dbID_PI_FormulaResultsHeader")));
                            } else {
                                executionDetails.setFormulaResultHeader(0);
                            }
                        } else
                            executionDetails.setFormulaResultHeader(0);
                        if (getExecutionDetailsObject.has("dbID_PI_FormulaHeaderID")) {
                            if (!getExecutionDetailsObject.get("dbID_PI_FormulaHeaderID").equals(null) && !getExecutionDetailsObject.getString("dbID_PI_FormulaHeaderID").equals("null")) {
                                executionDetails.setFormulaHeaderId(getExecutionDetailsObject.getInt("dbID_PI_FormulaHeaderID"));
                            } else {
                                executionDetails.setFormulaHeaderId(0);
                            }
                        } else
                            executionDetails.setFormulaHeaderId(0);

                        if (getExecutionDetailsObject.has("dbFormulaResultValue")) {
                            if (!getExecutionDetailsObject.get("dbFormulaResultValue").equals(null) && !getExecutionDetailsObject.getString("dbFormulaResultValue").equals("null")) {
                                executionDetails.setFormulaResultValue(getExecutionDetailsObject.getString("dbFormulaResultValue"));
                            } else {
                                executionDetails.setFormulaResultValue("");
                            }
                        } else
                            executionDetails.setFormulaResultValue("");
                        ExecutionFormulaDetails executionFormulaDetails = new ExecutionFormulaDetails();
                        if (getExecutionDetailsObject.has("lstFormulaValues")) {
                            if (!getExecutionDetailsObject.get("lstFormulaValues").equals(null) && !getExecutionDetailsObject.getString("lstFormulaValues").equals("null")) {
                                JSONArray formulaArray = getExecutionDetailsObject.getJSONArray("lstFormulaValues");
                                // Each lstFormulaValues entry is written to the formula table with
                                // its value, detail id and header ids. Missing, null or "null"
                                // values become "" or 0.
                                for (int formulaIndex = 0; formulaIndex < formulaArray.length(); formulaIndex++) {
                                    if (formulaArray.getJSONObject(formulaIndex).has("dbFormulaValue") && !formulaArray.getJSONObject(formulaIndex).get("dbFormulaValue").equals(null) && !formulaArray.getJSONObject(formulaIndex).getString("dbFormulaValue").equals("null")) {
                                        executionFormulaDetails.setFormulaValue(formulaArray.getJSONObject(formulaIndex).get("dbFormulaValue").toString().trim());
                                    } else {
                                        executionFormulaDetails.setFormulaValue("");
                                    }
                                    if (formulaArray.getJSONObject(formulaIndex).has("dbID_PI_FormulaDetails") && !formulaArray.getJSONObject(formulaIndex).get("dbID_PI_FormulaDetails").equals(null) && !formulaArray.getJSONObject(formulaIndex).getString("dbID_PI_FormulaDetails").equals("null")) {
                                        executionFormulaDetails.setFormulaConfigId(Integer.parseInt(formulaArray.getJSONObject(formulaIndex).get("dbID_PI_FormulaDetails").toString()));
                                    } else {
                                        executionFormulaDetails.setFormulaConfigId(0);
                                    }
                                    if (formulaArray.getJSONObject(formulaIndex).has("dbID_PI_FormulaHeader") && !formulaArray.getJSONObject(formulaIndex).get("dbID_PI_FormulaHeader").equals(null) && !formulaArray.getJSONObject(formulaIndex).getString("dbID_PI_FormulaHeader").equals("null")) {
                                        executionFormulaDetails.setFormulaResultHeaderId(Integer.parseInt(formulaArray.getJSONObject(formulaIndex).get("dbID_PI_FormulaHeader").toString()));
                                    } else
                                        executionFormulaDetails.setFormulaResultHeaderId(0);

                                    if (formulaArray.getJSONObject(formulaIndex).has("dbID_PI_FormulaResultsHeader") && !formulaArray.getJSONObject(formulaIndex).get("dbID_PI_FormulaResultsHeader").equals(null) && !formulaArray.getJSONObject(formulaIndex).getString("dbID_PI_FormulaResultsHeader").equals("null")) {
                                        String formulaAnswerConfigId;
                                        // The answer key uses the detail's schedule id, which by
                                        // now is localScheduleId. With 12 and parent 40 it is
                                        // "12_40", "12_40_2" for a repeated question with order 2,
                                        // and "12_40_2_1" when the level order is 1. The key and
                                        // the repeat orders are set only when the entry has a
                                        // results header id.
                                        if (executionDetails.getRepeatLevelOrder() > 0 && executionDetails.isRepeatQuestion()) {
                                            formulaAnswerConfigId = executionDetails.getScheduleId() + "_" + executionDetails.getParentId() + "_" + executionDetails.getRepeatOrder() + "_" + executionDetails.getRepeatLevelOrder();
                                        } else if (executionDetails.getRepeatLevelOrder() > 0) {
                                            formulaAnswerConfigId = executionDetails.getScheduleId() + "_" + executionDetails.getParentId() + "_" + executionDetails.getRepeatOrder() + "_" + executionDetails.getRepeatLevelOrder();
                                        } else {
                                            if (executionDetails.isRepeatQuestion()) {
                                                formulaAnswerConfigId = executionDetails.getScheduleId() + "_" + executionDetails.getParentId() + "_" + executionDetails.getRepeatOrder();
                                            } else {
                                                formulaAnswerConfigId = executionDetails.getScheduleId() + "_" + executionDetails.getParentId();
                                            }
                                        }
                                        executionFormulaDetails.setFormulaAnswerConfigId(formulaAnswerConfigId);
                                        executionFormulaDetails.setRepeatOrder(executionDetails.getRepeatOrder());
                                        executionFormulaDetails.setRepeatLevelOrder(executionDetails.getRepeatLevelOrder());
                                    }
                                    // The parent id is stored as the checklist configuration id,
                                    // and localScheduleId, as text, as the schedule.
                                    executionFormulaDetails.setChecklistConfigId(executionDetails.getParentId());
                                    executionFormulaDetails.setScheduleID(String.valueOf(localScheduleId));
                                    inspectionDatabase.insertExecutionFormulaTable(executionFormulaDetails);
                                }
                            }

                        }

                        executionDetailsList.add(executionDetails);
                    }
                    if (progressDialog != null){
                        progressDialog.cancel();
                    }
                    // The communicator receives only the details list; this method passes null for
                    // the inspection and workflow lists.
                    communicator.onExecutedListsRetrieved(null,null,executionDetailsList);

                } catch (JSONException e) {
                    if (progressDialog != null){
                        progressDialog.cancel();
                    }
                    communicator.onExecutedListsRetrieved(null,null,null);

                }


            }
        }, error -> {
            // Errors dismiss the dialog and report nulls without a toast.
            if (progressDialog != null)
                progressDialog.dismiss();
            communicator.onExecutedListsRetrieved(null,null,null);



    }) {

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization",preferences.getString("Token",""));
                return params;
            }
        };
        // 160 seconds for the first attempt, then 320 and 640 seconds on the two retries.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                160 * 1000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Offline, nulls are reported before the toast is shown.
        if(BaseFunction.checkNetworkConnection(context))
            requestQueue.add(sr);
        else{
            communicator.onExecutedListsRetrieved(null,null,null);
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        }
    }

    /**
     * Downloads the execution details of a schedule, stores images and formula values, then
     * replaces the stored details of id_Inspection with the parsed list and reports it. Parsing
     * and downloads run on a new thread. The report and the dialog close are posted back to the
     * main looper.
     */
    public void getExecutionList(final long scheduleId,
                                 final long id_Inspection,
                                 String progressBarMessage,
                                 final String authToken,
                                 final ExecutionWebServicesCommunicator ExecutionWebServicesCommunicator) {
        // The communicator is also kept in the instance field.
        communicator = ExecutionWebServicesCommunicator;
        // An empty message leaves the dialog hidden; the callbacks below cancel it either way.
        if (!progressBarMessage.isEmpty()) {
            progressDialog.setMessage(progressBarMessage);
            progressDialog.show();
        }
        final List<ExecutionDetails> executionImagesList =
                new ArrayList<ExecutionDetails>();
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");

        final String GET_EXECUTION_LIST_URL = serviceUrl + "GetExecutionDetailsByScheduleID?p_AgendamentorID=";

        String url = GET_EXECUTION_LIST_URL + scheduleId;

        Log.i("GetExecutionListURL", url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("GetExecutionListRespons", response);
                        // The rows, with their image downloads, are processed off the main thread.
                        new Thread(new Runnable() {
                        @Override
                        public void run() {
                        JSONArray jsonArray = null;
                        try {
                            JSONObject profile = new JSONObject(response);
                            // A result holding "null" ends the thread without a report and leaves
                            // the dialog open.
                            if (profile.getString("GetExecutionDetailsByScheduleIDResult").equals("null")) {
                                return;
                            } else {
                                jsonArray = profile.getJSONArray("GetExecutionDetailsByScheduleIDResult");

                            }
                            for (int i = 0; i < jsonArray.length(); i++) {

                                ExecutionDetails executionDetails = new ExecutionDetails();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // These keys are required. A missing one throws and ends the whole
                                // parse in the catch, which only closes the dialog.
                                executionDetails.setExecutionDetailsId(jsonObject.getLong("dbID"));
                                executionDetails.setAnswerId(jsonObject.getInt("dbID_PI_ChecklistConfiguration"));
                                executionDetails.setParentId(jsonObject.getInt("dbParentId"));
                                executionDetails.setHasImages(jsonObject.getBoolean("HasImages"));
                                if (jsonObject.has("HasBOM")) {
                                    if (!jsonObject.getString("HasBOM").equals("null")) {
                                        executionDetails.setHasBOM(jsonObject.getBoolean("HasBOM"));

                                    } else {
                                        executionDetails.setHasBOM(false);
                                    }
                                }

                                // dbAlternateText must be present, and a JSON null gives an empty
                                // string.
                                if (jsonObject.get("dbAlternateText").equals(null)) {
                                    executionDetails.setAlternateText("");
                                } else {
                                    executionDetails.setAlternateText(jsonObject.getString("dbAlternateText"));
                                }
                                if (jsonObject.get("dbObservations").equals(null)) {
                                    executionDetails.setObservation("");
                                } else if (jsonObject.getString("dbObservations").equals("null")) {
                                    executionDetails.setObservation("");
                                } else {
                                    executionDetails.setObservation(jsonObject.getString("dbObservations"));
                                }

                                // Latitude and longitude are parsed only when present, not "null"
                                // and not blank. Other values leave the detail's defaults.
                                if (jsonObject.has("dbLatitude") && !jsonObject.getString("dbLatitude").equals("null") && !jsonObject.getString("dbLatitude").trim().isEmpty())
                                    executionDetails.setLatitude(Double.parseDouble(jsonObject.getString("dbLatitude")));

                                if (jsonObject.has("dbLongitude") && !jsonObject.getString("dbLongitude").equals("null") && !jsonObject.getString("dbLongitude").trim().isEmpty())
                                    executionDetails.setLongitude(Double.parseDouble(jsonObject.getString("dbLongitude")));

                                executionDetails.setTaskCount(jsonObject.getInt("dbTaskCount"));
                                executionDetails.setExecutionId(jsonObject.getLong("dbID_PI_ChecklistExecution"));
                                executionDetails.setAnswerDescription(jsonObject.getString("dbDescription_PIChecklistConfiguration"));
                                executionDetails.setDeleted(false);
                                executionDetails.setChanged(false);
                                // Sync status 2 is the same status saveExecutionListRequestNew
                                // gives details after upload.
                                executionDetails.setSyncStatus(2);
                                if (jsonObject.has("dbFreeText")) {
                                    if (!jsonObject.getString("dbFreeText").equals("null")) {
                                        executionDetails.setDbFreeText(jsonObject.getString("dbFreeText"));

                                    }
                                }

                                if (jsonObject.get("IsDisagree").equals(null)) {
                                    executionDetails.setIsDisagreeResponse(false);

                                } else {
                                    executionDetails.setIsDisagreeResponse(jsonObject.getBoolean("IsDisagree"));
                                }
                                executionDetails.setIsSlider(0);
                                executionDetails.setShowAttached(false);
                                // Rows take id_Inspection as their schedule id, which the local
                                // ids and formula keys below also use.
                                executionDetails.setScheduleId(id_Inspection);
                                if (jsonObject.has("dbScale")) {
                                    if (!jsonObject.get("dbScale").equals(null)) {
                                        double scaleValue = jsonObject.getDouble("dbScale");
                                        if (scaleValue > 0) {
                                            executionDetails.setIsSlider(1);
                                        }
                                        executionDetails.setScaleValue(scaleValue);
                                    } else {
                                        executionDetails.setScaleValue(0);
                                    }
                                }
                                if (!jsonObject.get("dbRepeatOrder").equals(null)) {
                                    executionDetails.setRepeatOrder(jsonObject.getInt("dbRepeatOrder"));
                                    if (executionDetails.getRepeatOrder() > 0) {
                                        executionDetails.setRepeatQuestion(true);

                                    } else {
                                        executionDetails.setRepeatQuestion(false);
                                    }

                                } else {
                                    executionDetails.setRepeatOrder(0);
                                    executionDetails.setRepeatQuestion(false);
                                }
                                if (!jsonObject.get("dbRepeatLevelOrder").equals(null)) {
                                    executionDetails.setRepeatLevelOrder(jsonObject.getInt("dbRepeatLevelOrder"));
                                } else {
                                    executionDetails.setRepeatLevelOrder(0);
                                }
                                if (!jsonObject.get("dbRepeatLevelId").equals(null)) {
                                    executionDetails.setRepeatLevelId(jsonObject.getString("dbRepeatLevelId"));
                                } else {
                                    executionDetails.setRepeatLevelId("");
                                }
                                if (!jsonObject.get("dbRepeatQuestionId").equals(null)) {
                                    executionDetails.setRepeatQuestionId(jsonObject.getString("dbRepeatQuestionId"));
                                } else {
                                    executionDetails.setRepeatQuestionId("");
                                }

                                // Same local id scheme as getExecutionDetails, with id_Inspection
                                // as the prefix: 12 and 345 give "12345", "12345_2" or
                                // "12345_2_1".
                                if (executionDetails.getRepeatLevelOrder() > 0 &&
                                        executionDetails.getRepeatOrder() > 0) {
                                    executionDetails.setLocalDetailsId(id_Inspection + "" + jsonObject.getInt("dbID_PI_ChecklistConfiguration") + "_" + executionDetails.getRepeatOrder() + "_" + executionDetails.getRepeatLevelOrder());
                                } else if (executionDetails.getRepeatLevelOrder() > 0) {
                                    executionDetails.setLocalDetailsId(id_Inspection + "" + jsonObject.getInt("dbID_PI_ChecklistConfiguration") + "_" + executionDetails.getRepeatOrder() + "_" + executionDetails.getRepeatLevelOrder());
                                } else if (executionDetails.getRepeatOrder() != 0 && !executionDetails.getRepeatQuestionId().equals("")) {
                                    executionDetails.setLocalDetailsId(id_Inspection + "" + jsonObject.getInt("dbID_PI_ChecklistConfiguration") + "_" + executionDetails.getRepeatOrder());
                                } else
                                    executionDetails.setLocalDetailsId(id_Inspection + "" + jsonObject.getInt("dbID_PI_ChecklistConfiguration"));


                                if (jsonObject.get("ResponseImageURL").equals(null)) {
                                    executionDetails.setResponseURL("");
                                } else {
                                    // Each response image waits 500 ms and is then downloaded on
                                    // this thread. A failed download throws IOException out of the
                                    // loop, so the whole list is abandoned and nothing is replaced
                                    // in the database.
                                    String image = jsonObject.getString("ResponseImageURL");
                                    try {
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {

                                    }
                                    byte[] bytes;
                                    try (InputStream imageStream = new URL(jsonObject.getString("ResponseImageURL")).openStream()) {
                                        bytes = IOUtils.toByteArray(imageStream);
                                    }

                                    ExecutionImages imageDetails = new ExecutionImages();
                                    imageDetails.setID_ExecutionDetails(executionDetails.getExecutionDetailsId());
                                    imageDetails.setDeleted(false);
                                    imageDetails.setSync(true);
                                    imageDetails.setInspectionID(id_Inspection);
                                    // The stored name is parts 1 to 4 of the underscore split of
                                    // the file name, as in getExecutionDetails, and needs at least
                                    // five parts.
                                    String fileName = image.split("\\/")[image.split("\\/").length - 1];

                                    if (image.toLowerCase().contains("preimage")) {
                                        imageDetails.setImageName(fileName.split("\\_")[1] + "_" + fileName.split("\\_")[2] + "_" + fileName.split("\\_")[3] + "_" + fileName.split("\\_")[4]);
                                    } else
                                        imageDetails.setImageName(fileName.split("\\_")[1] + "_" + fileName.split("\\_")[2] + "_" + fileName.split("\\_")[3] + "_" + fileName.split("\\_")[4]);
                                    if (executionDetails.getRepeatLevelOrder() > 0 &&
                                            executionDetails.getRepeatOrder() > 0) {
                                        imageDetails.setLocalDetailsId(id_Inspection + "" + jsonObject.getInt("dbID_PI_ChecklistConfiguration") + "_" + executionDetails.getRepeatOrder() + "_" + executionDetails.getRepeatLevelOrder());
                                    } else if (executionDetails.getRepeatLevelOrder() > 0) {
                                        imageDetails.setLocalDetailsId(id_Inspection + "" + jsonObject.getInt("dbID_PI_ChecklistConfiguration") + "_" + executionDetails.getRepeatOrder() + "_" + executionDetails.getRepeatLevelOrder());
                                    } else if (executionDetails.getRepeatOrder() != 0 && !executionDetails.getRepeatQuestionId().equals("")) {
                                        imageDetails.setLocalDetailsId(id_Inspection + "" + jsonObject.getInt("dbID_PI_ChecklistConfiguration") + "_" + executionDetails.getRepeatOrder());
                                    } else
                                        imageDetails.setLocalDetailsId(id_Inspection + "" + jsonObject.getInt("dbID_PI_ChecklistConfiguration"));
                                    imageDetails.setResponseImage(true);
                                    imageDetails.setImageBase64String(android.util.Base64.encodeToString(bytes, Base64.DEFAULT));

                                    // save into DB
                                    inspectionDatabase.insertExecutionImages(imageDetails);
                                }

                                // Only a true copy-response flag of the configuration is carried
                                // over.
                                ChecklistConfiguration checklistConfiguration =
                                        inspectionDatabase.getChecklistConfigurationDetails(executionDetails.getAnswerId());
                                if (checklistConfiguration != null) {
                                    if (checklistConfiguration.isExeCopyResponse()) {
                                        executionDetails.setExeCopyResponse(true);

                                    }
                                }


// Formula

                                if (jsonObject.has("dbID_PI_FormulaResultsHeader")) {
                                    if (!jsonObject.get("dbID_PI_FormulaResultsHeader").equals(null)) {
                                        if (!jsonObject.getString("dbID_PI_FormulaResultsHeader").equals("null"))
                                            executionDetails.setFormulaResultHeader(Integer.parseInt(jsonObject.getString("dbID_PI_FormulaResultsHeader")));
                                        else
                                            executionDetails.setFormulaResultHeader(0);
                                    } else
                                        executionDetails.setFormulaResultHeader(0);
                                } else
                                    executionDetails.setFormulaResultHeader(0);

                                if (jsonObject.has("dbID_PI_FormulaHeaderID")) {
                                    if (!jsonObject.get("dbID_PI_FormulaHeaderID").equals(null)) {
                                        if (!jsonObject.getString("dbID_PI_FormulaHeaderID").equals("null"))
                                            executionDetails.setFormulaHeaderId(jsonObject.getInt("dbID_PI_FormulaHeaderID"));
                                        else
                                            executionDetails.setFormulaHeaderId(0);
                                    } else
                                        executionDetails.setFormulaHeaderId(0);
                                } else
                                    executionDetails.setFormulaHeaderId(0);

                                // Missing, JSON null and "null" result values become an empty
                                // string.
                                if (jsonObject.has("dbFormulaResultValue")) {
                                    if (!jsonObject.get("dbFormulaResultValue").equals(null)) {
                                        if (!jsonObject.getString("dbFormulaResultValue").equals("null"))
                                            executionDetails.setFormulaResultValue(jsonObject.getString("dbFormulaResultValue"));
                                        else
                                            executionDetails.setFormulaResultValue("");
                                    } else
                                        executionDetails.setFormulaResultValue("");
                                } else
                                    executionDetails.setFormulaResultValue("");

                                ExecutionFormulaDetails executionFormulaDetails = new ExecutionFormulaDetails();
                                if (jsonObject.has("lstFormulaValues")
                                        && !jsonObject.get("lstFormulaValues").equals(null)
                                        && !jsonObject.getString("lstFormulaValues").equals("null")) {
                                    // Each formula entry is inserted with an answer key built from
                                    // id_Inspection, the parent id and the repeat orders, for
                                    // example "12_40_2_1".
                                    JSONArray formulaValueArray = jsonObject.getJSONArray("lstFormulaValues");
                                    for (int j = 0; j < formulaValueArray.length(); j++) {
                                        if (formulaValueArray.getJSONObject(j).has("dbFormulaValue")
                                                && !formulaValueArray.getJSONObject(j).get("dbFormulaValue").equals(null)
                                                && !formulaValueArray.getJSONObject(j).getString("dbFormulaValue").equals("null")) {
                                            executionFormulaDetails.setFormulaValue(formulaValueArray.getJSONObject(j).get("dbFormulaValue").toString().trim());
                                        } else
                                            executionFormulaDetails.setFormulaValue("");

                                        if (formulaValueArray.getJSONObject(j).has("dbID_PI_FormulaDetails")
                                                && !formulaValueArray.getJSONObject(j).get("dbID_PI_FormulaDetails").equals(null)
                                                && !formulaValueArray.getJSONObject(j).getString("dbID_PI_FormulaDetails").equals("null")) {
                                            executionFormulaDetails.setFormulaConfigId(Integer.parseInt(formulaValueArray.getJSONObject(j).get("dbID_PI_FormulaDetails").toString()));
                                        } else
                                            executionFormulaDetails.setFormulaConfigId(0);

                                        if (formulaValueArray.getJSONObject(j).has("dbID_PI_FormulaHeader")
                                                && !formulaValueArray.getJSONObject(j).get("dbID_PI_FormulaHeader").equals(null)
                                                && !formulaValueArray.getJSONObject(j).getString("dbID_PI_FormulaHeader").equals("null")) {
                                            executionFormulaDetails.setFormulaResultHeaderId(Integer.parseInt(formulaValueArray.getJSONObject(j).get("dbID_PI_FormulaHeader").toString()));
                                        } else
                                            executionFormulaDetails.setFormulaResultHeaderId(0);

                                        if (formulaValueArray.getJSONObject(j).has("dbID_PI_FormulaResultsHeader")
                                                && !formulaValueArray.getJSONObject(j).get("dbID_PI_FormulaResultsHeader").equals(null)
                                                && !formulaValueArray.getJSONObject(j).getString("dbID_PI_FormulaResultsHeader").equals("null")) {

                                            if (executionDetails.getRepeatLevelOrder() > 0 &&
                                                    executionDetails.isRepeatQuestion()) {
                                                executionFormulaDetails.setFormulaAnswerConfigId(executionDetails.getScheduleId() + "_" +
                                                        executionDetails.getParentId() + "_" + executionDetails.getRepeatOrder() + "_" + executionDetails.getRepeatLevelOrder());
                                            } else if (executionDetails.getRepeatLevelOrder() > 0)
                                                executionFormulaDetails.setFormulaAnswerConfigId(executionDetails.getScheduleId() + "_" +
                                                        executionDetails.getParentId() + "_" + executionDetails.getRepeatOrder() + "_" + executionDetails.getRepeatLevelOrder());
                                            else if (executionDetails.isRepeatQuestion())
                                                executionFormulaDetails.setFormulaAnswerConfigId(executionDetails.getScheduleId() + "_" +
                                                        executionDetails.getParentId() + "_" + executionDetails.getRepeatOrder());
                                            else
                                                executionFormulaDetails.setFormulaAnswerConfigId(executionDetails.getScheduleId() + "_" +
                                                        executionDetails.getParentId());

                                            executionFormulaDetails.setRepeatOrder(executionDetails.getRepeatOrder());
                                            executionFormulaDetails.setRepeatLevelOrder(executionDetails.getRepeatLevelOrder());
                                        }
                                        executionFormulaDetails.setChecklistConfigId(executionDetails.getParentId());
                                        executionFormulaDetails.setScheduleID(String.valueOf(id_Inspection));
                                        inspectionDatabase.insertExecutionFormulaTable(executionFormulaDetails);

                                    }
                                }

                                executionImagesList.add(executionDetails);

                            }
                            // The stored details of the inspection are deleted and the new list
                            // saved only after every row has parsed. A failure part way through
                            // leaves the old detail rows in place.
                            inspectionDatabase.deleteChecklistExecutionDetails(id_Inspection);
                            inspectionDatabase.saveChecklistExecutionDetailsList(executionImagesList);
                            // The callback and the dialog close are posted to the main looper
                            // because this code runs on the worker thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                            ExecutionWebServicesCommunicator.onExecutedListsRetrieved(null,null,executionImagesList);
                            if (progressDialog != null) {
                                progressDialog.cancel();
                            }
                                }
                            });
                        } catch (JSONException | IOException exp) {
                            // Parse and download failures only close the dialog; the communicator
                            // is not called.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                            if (progressDialog != null) {
                                progressDialog.cancel();
                            }
                                }
                            });
                        }
                        }
                        }).start();
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors only cancel the dialog, without a report.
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
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", pref.getString("Token", ""));
                return headers;
            }
        };
        // 160 seconds, then 320 and 640 seconds on the two retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                160000,
                2,
                1f));
        // Offline, the dialog is dismissed with a toast and the communicator is not called.
        if (!BaseFunction.checkNetworkConnection(context))
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        else
            requestQueue.add(stringRequest);
    }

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
        // Keeps the communicator in the instance field, as the other list methods do.
        this.communicator = communicator;
        // The stored inspection for the online schedule id supplies the local schedule id for
        // downloaded images. It must exist whenever the response carries an image URL, because
        // getLocalScheduleId is called on it.
        final Inspection inspection = inspectionDatabase.getInspectionDetailsByOnlineInspectionId(scheduleId, 0L);

        /* if service url is empty get url from shared preference*/
        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context,
                    CustomSharedPreference.SPKey.SERVICE_URL);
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
                            // A result holding "null" returns without a report.
                            if (jsonObj.getString("GetExecutionDetailsByScheduleIDResult").equals("null"))
                                return;

                            JSONArray jsonArray = jsonObj.getJSONArray("GetExecutionDetailsByScheduleIDResult");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                ExecutionDetails executionDetail = new ExecutionDetails();
                                JSONObject executionDetailJson = jsonArray.getJSONObject(i);


                                // The image is handled before the detail's fields. The 500 ms wait
                                // and the download run in the response listener, and a failed
                                // download stores an empty base64 string instead of stopping the
                                // parse.
                                if (executionDetailJson.get("ResponseImageURL").
                                        equals(null)) {
                                    executionDetail.setResponseURL("");
                                } else {


                                    /* download infoImage*/
                                    String imageUrl = executionDetailJson.getString("ResponseImageURL");
                                    int time = 500;
                                    try {
                                        Thread.sleep(time);
                                    } catch (InterruptedException ie) {

                                    }
                                    byte[] imageBytes = {};
                                    try (InputStream imageStream = new URL(executionDetailJson
                                            .getString("ResponseImageURL")).openStream()) {

                                        imageBytes = IOUtils.toByteArray(imageStream);

                                    } catch (IOException e) {

                                    }
                                    ExecutionImages executionImages = new ExecutionImages();
                                    executionImages.setID_ExecutionDetails(executionDetailJson.getLong("dbID"));
                                    executionImages.setDeleted(false);
                                    executionImages.setSync(true);
                                    executionImages.setInspectionID(inspection.getLocalScheduleId());
                                    String[] breakImg = imageUrl.split("\\/");
                                    String imgLast = breakImg[breakImg.length - 1];
                                    String[] imgArr = imgLast.split("\\_");

                                    if (imageUrl.toLowerCase().contains("preimage")) {
                                        executionImages.setImageName(imgArr[1] + "_" + imgArr[2] + "_" + imgArr[3] + "_" +
                                                imgArr[4]);
                                    } else {
                                        executionImages.setImageName(imgArr[1] + "_" + imgArr[2] + "_" + imgArr[3] + "_" +
                                                imgArr[4]);
                                    }
                                    // The image is keyed by the inspection's local schedule id
                                    // joined to the configuration id, with no repeat parts. The
                                    // detail below is keyed by the scheduleId argument instead.
                                    executionImages.setLocalDetailsId("" + inspection.getLocalScheduleId() +
                                            executionDetailJson
                                                    .getInt("dbID_PI_ChecklistConfiguration"));
                                    executionImages.setResponseImage(true);
                                    executionImages.setImageBase64String(Base64.encodeToString(imageBytes,
                                            Base64.DEFAULT));
                                    inspectionDatabase.insertExecutionImages(executionImages);
                                }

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

                                // isSlider starts at 0, and only a positive scale sets it to 1.
                                executionDetail.setIsSlider(0);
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


                                if (executionDetailJson.has("dbFreeText")) {
                                    if (!executionDetailJson.getString("dbFreeText").equals("null")) {
                                        executionDetail
                                                .setDbFreeText(executionDetailJson.getString("dbFreeText"));
                                    }

                                }


                                /* scale value; a positive value marks the answer as a slider */
                                if (executionDetailJson.has("dbScale")) {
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
                                // Details here take the scheduleId argument as their schedule id
                                // and local id prefix, with no repeat suffix: 55 and 345 give
                                // "55345". This method reads no repeat level fields and no formula
                                // data.
                                executionDetail.setScheduleId(scheduleId);
                                executionDetail.setLocalDetailsId(scheduleId + ""
                                        + executionDetailJson.getInt("dbID_PI_ChecklistConfiguration"));
                                executionDetails.add(executionDetail);

                            }

                            // The given inspection and workflow lists go back unchanged with the
                            // parsed details; failures pass them with null details.
                            communicator.onExecutedListsRetrieved(inspections, workFlows, executionDetails);


                        } catch (JSONException e) {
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
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", preferences.getString(
                        "Token", ""));
                return params;
            }

        };
        executionDetailsStringRequest.setRetryPolicy(new DefaultRetryPolicy(160000,
                2, 1.0F));

        if (!BaseFunction.checkNetworkConnection(context)) {
            communicator.onExecutedListsRetrieved(inspections, workFlows, null);

            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(executionDetailsStringRequest);
        }
    }

    /**
     * Downloads a signature PNG from the web data folder that matches the service URL, and reports
     * it through onSignatureImageDownload with position 0, or null on error.
     */
    public void getSignatureImage(final int signatureId, final String signName, final SignatureCommunicator communicator) {

        /* if service url is empty get url from shared preference*/
        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context,
                    CustomSharedPreference.SPKey.SERVICE_URL);

        // The stored SERVICE_URL is read again and lowercased, so the resulting image URL is lower
        // case apart from the replacement path, name and id.
        String serviceUrlLower = CustomSharedPreference.getStringData(context,
                CustomSharedPreference.SPKey.SERVICE_URL).toLowerCase();
        String url = null;
        // The specific folder names are tested first, because "wcf" is contained in all of them.
        // For a URL with "v4-wcf/" before the service file, that tail is replaced by
        // "web/data/Images/Signature/". The wcf-lite case also handles a doubled slash before the
        // service file.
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
            url = serviceUrlLower.replace("wcf-lite/proinspectorjson.svc/",
                    "web/data/Images/Signature/").
                    replace("wcf-lite//proinspectorjson.svc/", "web/data/Images/Signature/");
        } else if (serviceUrlLower.contains("wcf")) {
            url = serviceUrlLower.replace("wcf/proinspectorjson.svc/",
                    "web/data/Images/Signature/");
        }

        // With a name, the file is "<name>_<id>.png", for example "T_7.png"; without one it is
        // just "7.png".
        if (signName != null) {
            url = url + signName + "_" + signatureId + ".png";
            Log.i("DownloadImageURL", url);
        } else {
            url = url + signatureId + ".png";
            Log.i("DownloadImageURL", url);
        }


        ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                // A successful download reports position 0, as an error does.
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
        // The translated retrieving message, or its resource, is shown in the instance dialog
        // before the request is built.
        String loadingMessage = BaseFunction.translateMessages(context,
                "msg_RetrieveTransaction");

        if (loadingMessage.isEmpty())
            loadingMessage = context.getResources().getString(R.string.msg_RetrieveTransaction);

        progressDialog.setMessage(loadingMessage);
        progressDialog.setCancelable(false);
        progressDialog.show();

        /* if service url is empty get url from shared preference*/
        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context,
                    CustomSharedPreference.SPKey.SERVICE_URL);

        // This switch to the V1 segment matches only when the segment sits between slashes, and
        // the result stays in serviceUrl.
        serviceUrl = serviceUrl
                .replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        StringBuilder urlBuilder = new StringBuilder();
        InspectionHelper.appendUrlWithId(projectId, serviceUrl,
                "GetExecutionDetailsHistory?projectID=",
                urlBuilder);
        StringHelper.appendLongBetween(executionId, "&executionID=",
                "&checklistID=", urlBuilder);
        // The query ends with the answer id, sent as checklistID after projectID and executionID.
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
                                // CreationDate is converted by BaseFunction.dateFromJsonString and
                                // printed in GMT as "dd/MM/yyyy hh:mm:ss". hh is the 12-hour field
                                // with no am/pm marker, so 15:04 prints as 03:04. A "null" date
                                // leaves the field unset.
                                if (!jsonObject.getString("CreationDate").equals("null")) {
                                    Date date = BaseFunction.dateFromJsonString(
                                            jsonObject.getString("CreationDate"));
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                                            "dd/MM/yyyy hh:mm:ss");
                                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                                    transactionHistory.setCreationDate(simpleDateFormat.format(date));
                                }

                                // These ids and ImageName are required. A missing one throws, and
                                // the catch shows a toast without reporting.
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
                                // The type is the text after the last dot, or the whole name when
                                // it has no dot.
                                String imgType = "";
                                if (!imageName.equals("")) {
                                    String[] imageNameArray = imageName.split("\\.");
                                    imgType = imageNameArray[imageNameArray.length - 1];
                                }

                                // PNG images are queued for download and reach the database later,
                                // not the returned list. Other types go into the returned image
                                // list with an empty base64 string.
                                if (!imageName.equals("")) {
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
                            // The communicator is called before the dialog closes.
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
                // Errors close the dialog after a toast; the communicator is not called.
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

        transactionHistory.setRetryPolicy(new DefaultRetryPolicy(80000,
                2, 1.0F));

        // Offline, the dialog is dismissed with a toast, and there is no callback.
        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(transactionHistory);
        }


    }

	/**
	 * Same request and parsing as getTransactionHistory, with the URL built inline and the
	 * checklistId argument sent as checklistID. The offline toast passes duration 1, the value of
	 * Toast.LENGTH_LONG.
	 */
	public void getTransactionHistoryNewForExecution(final long projectId,
													 final long executionId, final int checklistId,
													 final ExecutionWebServicesCommunicator communicator) {

		String message = BaseFunction.translateMessages(context, "msg_RetrieveTransaction");
		if (message.isEmpty()) {
			message = context.getResources().getString(
          R.string.msg_RetrieveTransaction);
		}
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);
		progressDialog.show();
		if (serviceUrl.isEmpty()) {
			serviceUrl = CustomSharedPreference.getStringData(
          context, CustomSharedPreference.SPKey.SERVICE_URL);
		}
		// As in getTransactionHistory, only the slash-delimited segment is switched, and the
		// change stays in the field.
		serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
		StringBuilder UrlBuilder = new StringBuilder();
		UrlBuilder.append(serviceUrl);
		UrlBuilder.append("GetExecutionDetailsHistory?projectID=");
		UrlBuilder.append(projectId);
		UrlBuilder.append("&executionID=");
		UrlBuilder.append(executionId);
		UrlBuilder.append("&checklistID=");
		String url = UrlBuilder.append(checklistId).toString();
		Log.i("TransactionHistory URL", url);

		StringRequest request = new StringRequest(
        Request.Method.GET, url,
        new Response.Listener<String>() {

          @Override
          public void onResponse(String response) {
            Log.i("TransHistoryRes", response);
            try {
              JSONObject jsonObject = new JSONObject(response);
              JSONArray jsonArray = jsonObject
                  .getJSONArray("GetExecutionDetailsHistoryResult");
              List<TransactionHistory> transactionHistory = new ArrayList<TransactionHistory>();
              List<TransactionHistoryImages> transactionHistoryImages = new ArrayList<TransactionHistoryImages>();
              for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray
                    .getJSONObject(i);
                TransactionHistory TransactionHistoryObj = new TransactionHistory();
                TransactionHistoryObj.setServiceId(obj
                    .getLong("ID"));
                TransactionHistoryObj.setActionType(obj
                    .getString("ActionType"));
                TransactionHistoryObj.setCreatedUser(obj
                    .getString("CreatedUser"));
                TransactionHistoryObj.setCreatedUserID(obj
                    .getInt("UserId"));
                // Same GMT conversion and 12-hour format as getTransactionHistory.
                if (!obj.getString("CreationDate")
                    .equals("null")) {
                  Date creationDateTemp = BaseFunction
                      .dateFromJsonString(obj
                          .getString("CreationDate"));
                  java.text.DateFormat dateFormat = new SimpleDateFormat(
                      "dd/MM/yyyy hh:mm:ss");
                  dateFormat.setTimeZone(TimeZone
                      .getTimeZone("GMT"));

                  TransactionHistoryObj.setCreationDate(

                      dateFormat
                          .format(creationDateTemp));

                }
                int answerId = obj
                    .getInt("ID_PI_ChecklistConfiguration_Answer");
                int questionId = obj
                    .getInt("ID_PI_ChecklistConfiguration_Question");
                int executionId = obj
                    .getInt("ID_PI_ChecklistExecution");
                int executionDetailsId = obj
                    .getInt("ID_PI_ChecklistExecutionDetails");
                long ServiceId = obj.getLong("ID");
                String imageFileName = obj
                    .getString("ImageName");

                TransactionHistoryObj.setAnswerId(answerId);
                TransactionHistoryObj.setQuestionId(questionId);
                TransactionHistoryObj.setExecutionId(executionId);
                TransactionHistoryObj.setExecutionDetailsId(executionDetailsId);
                TransactionHistoryObj
                    .setObservation(obj
                        .getString("Observations"));
                TransactionHistoryObj
                    .setQuestionDescription(obj
                        .getString("Question"));
                TransactionHistoryObj
                    .setAnswerDescription(obj
                        .getString("Answer"));

                String fileType = "";
                if (!imageFileName.equals("")) {
                  String[] file = imageFileName.split("\\.");
                  fileType = file[file.length - 1];
                }
                if (!imageFileName.equals("")) {

                  // PNG images reach the database through queueTransactionImageDownload; other
                  // types are returned with an empty base64 string.
                  if (fileType
                      .equalsIgnoreCase(FILETYPE_PNG)) {
                    ExecutionWebServices.queueTransactionImageDownload(ExecutionWebServices.this, imageFileName,
                        questionId, answerId, executionId, executionDetailsId, fileType, ServiceId);

                  } else {
                    TransactionHistoryImages imageData = new TransactionHistoryImages();
                    imageData.setServiceId(ServiceId);
                    imageData.setAnswerId(answerId);
                    imageData.setQuestionId(questionId);
                    imageData.setExecutionId(executionId);
                    imageData.setExecutionDetailsId(executionDetailsId);
                    imageData.setFileType(fileType);
                    imageData
                        .setBase64String("");
                    transactionHistoryImages.add(imageData);
                  }
                }

                transactionHistory
                    .add(TransactionHistoryObj);
              }
              communicator
                  .retrieveTransactionList(
                      transactionHistory,
                      transactionHistoryImages);
              if (progressDialog != null) {
                progressDialog.cancel();
              }

            } catch (Exception e) {
              // Parse failures close the dialog and show a toast without calling the communicator.
              if (progressDialog != null) {
                progressDialog.cancel();
              }
              Toast.makeText(
                  context,
              InspectionStatusHelper.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_SHORT)
                  .show();
            }
          }
        }, new Response.ErrorListener() {

          @Override
          public void onErrorResponse(VolleyError error) {
            String errorMessage = BaseFunction
                .translateMessages(context,
                    "msg_ErrorWebService");
            if (errorMessage.isEmpty()) {
              errorMessage = context
                  .getString(R.string.msg_ErrorWebService);
            }
			CompleteScreenHelper.showErrorToast(errorMessage, error, context, Toast.LENGTH_SHORT);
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
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", preferences
            .getString("Token", ""));
        return headers;
      }
    };
		request.setRetryPolicy(new DefaultRetryPolicy(80000,
        2,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		if (!BaseFunction
				.checkNetworkConnection(context)) {
			InspectionHelper.dismissAndShowNoInternetToast(
          progressDialog, context, context, 1);
		} else {
			requestQueue.add(request);
		}

	}

	/**
	 * Works like getTransactionHistory but without a dialog, and it also stores the history. Rows
	 * already kept for the project are deleted before parsing, and each parsed row is inserted.
	 * Earlier image rows for the same project, question and answer are removed first. Failures,
	 * errors and a missing connection report null lists.
	 */
	public void getTransactionHistoryOffline(final long projectId,
                                             final long executionId, final int checklistId,
                                             final ExecutionWebServicesCommunicator communicator) {

		if (serviceUrl.isEmpty()) {
			serviceUrl = CustomSharedPreference.getStringData(
          context, CustomSharedPreference.SPKey.SERVICE_URL);
		}

		serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");

		StringBuilder UrlBuilder = new StringBuilder();
		UrlBuilder.append(serviceUrl);
		UrlBuilder.append("GetExecutionDetailsHistory?projectID=");
		UrlBuilder.append(projectId);
		UrlBuilder.append("&executionID=");
		UrlBuilder.append(executionId);
		UrlBuilder.append("&checklistID=");
		String url = UrlBuilder.append(checklistId).toString();
		Log.i("TransactionHistory URL", url);

		StringRequest request = new StringRequest(
        Request.Method.GET, url,
        new Response.Listener<String>() {

          @Override
          public void onResponse(String response) {

            Log.i("TransHisResponse", response);
            try {
              // The project's stored history is cleared before the response is parsed, so a parse
              // failure after this leaves none stored.
              if (inspectionDatabase.getAllTransactionHistoryProjectId(projectId).size() > 0) {
                inspectionDatabase.deleteTransactionHistory(projectId);
              }

              JSONObject jsonObject = new JSONObject(response);
              JSONArray jsonArray = jsonObject
                  .getJSONArray("GetExecutionDetailsHistoryResult");
              List<TransactionHistory> transactionHistory = new ArrayList<TransactionHistory>();
              List<TransactionHistoryImages> transactionHistoryImages = new ArrayList<TransactionHistoryImages>();
              for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray
                    .getJSONObject(i);
                TransactionHistory TransactionHistoryObj = new TransactionHistory();

                TransactionHistoryObj.setServiceId(obj
                    .getLong("ID"));
                TransactionHistoryObj.setActionType(obj
                    .getString("ActionType"));
                TransactionHistoryObj.setCreatedUser(obj
                    .getString("CreatedUser"));
                TransactionHistoryObj.setCreatedUserID(obj
                    .getInt("UserId"));
                if (!obj.getString("CreationDate")
                    .equals("null")) {
                  Date creationDateTemp = BaseFunction
                      .dateFromJsonString(obj
                          .getString("CreationDate"));
                  java.text.DateFormat dateFormat = new SimpleDateFormat(
                      "dd/MM/yyyy hh:mm:ss");
                  dateFormat.setTimeZone(TimeZone
                      .getTimeZone("GMT"));
                  TransactionHistoryObj.setCreationDate(

                      dateFormat
                          .format(creationDateTemp));

                }
                int answerId = obj
                    .getInt("ID_PI_ChecklistConfiguration_Answer");
                int questionId = obj
                    .getInt("ID_PI_ChecklistConfiguration_Question");
                int executionId = obj
                    .getInt("ID_PI_ChecklistExecution");
                int executionDetailsId = obj
                    .getInt("ID_PI_ChecklistExecutionDetails");
                long ServiceId = obj.getLong("ID");
                String imageFileName = obj
                    .getString("ImageName");
                TransactionHistoryObj.setAnswerId(answerId);
                TransactionHistoryObj.setQuestionId(questionId);
                TransactionHistoryObj.setExecutionId(executionId);
                TransactionHistoryObj.setExecutionDetailsId(executionDetailsId);
                TransactionHistoryObj
                    .setObservation(obj
                        .getString("Observations"));
                TransactionHistoryObj
                    .setQuestionDescription(obj
                        .getString("Question"));
                TransactionHistoryObj
                    .setAnswerDescription(obj
                        .getString("Answer"));

                // Image rows for this project, question and answer are removed before the new
                // image is queued or listed.
                if (inspectionDatabase
                    .getTransactionHistoryImages(
                        projectId,
                        questionId,
                        answerId) != null) {
                  inspectionDatabase
                      .deleteTransactionHistoryImageswithParameter(
                          projectId,
                          questionId,
                          answerId);
                }

                String fileType = "";
                if (!imageFileName.equals("")) {
                  String[] file = imageFileName.split("\\.");
                  fileType = file[file.length - 1];
                }
                if (!imageFileName.equals("")) {
                  if (fileType
                      .equalsIgnoreCase(FILETYPE_PNG)) {
                    ExecutionWebServices.queueTransactionImageDownload(ExecutionWebServices.this, imageFileName,
                        questionId, answerId, executionId, executionDetailsId, fileType, ServiceId);
                  } else {
                    TransactionHistoryImages imageData = new TransactionHistoryImages();
                    imageData.setServiceId(ServiceId);
                    imageData.setAnswerId(answerId);
                    imageData.setQuestionId(questionId);
                    imageData.setExecutionId(executionId);
                    imageData.setExecutionDetailsId(executionDetailsId);
                    imageData.setFileType(fileType);
                    imageData
                        .setBase64String("");
                    transactionHistoryImages.add(imageData);
                  }
                }

                // Rows are inserted one at a time as they are parsed, so rows before a failing
                // entry stay stored.
                inspectionDatabase
                    .insertTransactionHistory(TransactionHistoryObj);
                transactionHistory
                    .add(TransactionHistoryObj);

              }

              communicator
                  .retrieveTransactionList(
                      transactionHistory,
                      transactionHistoryImages);

            } catch (Exception e) {
              Toast.makeText(
                  context,
              InspectionStatusHelper.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_SHORT)
                  .show();
              // Parse failures report a null history list and a null image list after the toast.
              List<TransactionHistory> transactionHistory = null;

              communicator.retrieveTransactionList(
                  transactionHistory, null);
            }

          }
        }, new Response.ErrorListener() {

          @Override
          public void onErrorResponse(VolleyError error) {
            String errorMessage = BaseFunction
                .translateMessages(context,
                    "msg_ErrorWebService");
            if (errorMessage.isEmpty()) {
              errorMessage = context
                  .getString(R.string.msg_ErrorWebService);
            }
			CompleteScreenHelper.showErrorToast(errorMessage, error, context, Toast.LENGTH_SHORT);

            communicator.retrieveTransactionList(null,
                null);

          }
        }) {
      @Override
      public String getBodyContentType() {
        return "application/json";
      }

      @Override
      public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", preferences
            .getString("Token", ""));
        return headers;
      }
    };
		request.setRetryPolicy(new DefaultRetryPolicy(80000,
        2,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		if (!BaseFunction
				.checkNetworkConnection(context)) {
			// Offline, duration 1 is Toast.LENGTH_LONG, and both lists are reported as null.
			InspectionHelper.showNoInternetToast(
          context, context, 1);
			communicator.retrieveTransactionList(null, null);
		} else {

			requestQueue.add(request);
		}
	}

	/**
	 * Uploads a base64 signature for a schedule with signatureFor "T" and reports the boolean
	 * result through onSignatureUploaded. Parse failures and errors report false. serviceUrl is
	 * used without a segment switch.
	 */
	public void signatureUpload(final long checklistId,
                                String encodedImage, String message,
                                ExecutionWebServicesCommunicator communicator) {
		this.communicator = communicator;
		if (!message.isEmpty()) {
			progressDialog.setMessage(message);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		if (serviceUrl.isEmpty()) {
			serviceUrl = CustomSharedPreference.getStringData(
          context, CustomSharedPreference.SPKey.SERVICE_URL);
		}

		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(serviceUrl).append("UploadSignatureImage");
		String url = urlBuilder.toString();

		JSONObject object = new JSONObject();
		try {
			// The schedule id goes under the AgendamentorId_CH_tblAgendamentor key.
			object.put("AgendamentorId_CH_tblAgendamentor", checklistId);
			object.put("signatureFor", "T");

			object.put("imageBase64String", encodedImage);

		} catch (JSONException e) {
		}

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
        url, object, new Response.Listener<JSONObject>() {

          @Override
          public void onResponse(JSONObject response) {

            // The communicator parameter is used here, not the field; the field was set to the
            // same value above.
            ExecutionWebServicesCommunicator myCommunicator = communicator;

            Log.i("UploadSignatureImage", response.toString());
            try {
              JSONObject jsonObject = new JSONObject(response.toString());
              // getBoolean fails on a missing or non-boolean result, and the catch reports false.
              Boolean isUploaded = jsonObject
                  .getBoolean("UploadSignatureImageResult");
              progressDialog.cancel();
              myCommunicator.onSignatureUploaded(isUploaded);

            } catch (JSONException e) {
              if (progressDialog != null) {
                progressDialog.cancel();
              }
              myCommunicator.onSignatureUploaded(false);
            }
          }
        }, new Response.ErrorListener() {

          @Override
          public void onErrorResponse(VolleyError error) {

            if (progressDialog != null) {
              progressDialog.cancel();
            }
            communicator.onSignatureUploaded(false);

          }
        }) {
      @Override
      public String getBodyContentType() {
        return "application/json";
      }

      @Override
      public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", preferences
            .getString("Token", ""));
        return headers;
      }
    };
		request.setRetryPolicy(new DefaultRetryPolicy(80000,
        2,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Offline, the dialog is cancelled and a toast shown. onSignatureUploaded is not called.
		if (!BaseFunction
				.checkNetworkConnection(context)) {
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			InspectionHelper.showNoInternetToast(
          context, context, 1);
		} else {

			requestQueue.add(request);
		}

	}

	/**
	 * Like signatureUpload, but posts to UploadSignatureImageFile with the caller's signatureFor,
	 * the signer's name, the active user and the activity id. The schedule id is passed as text.
	 */
	public void signatureUploadFile(String checklistId, String encodedImage,
                                    String signatureFor, String name, long activityId, String message,
                                    ExecutionWebServicesCommunicator communicator) {
		this.communicator = communicator;
		if (!message.isEmpty()) {
			progressDialog.setMessage(message);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		if (serviceUrl.isEmpty()) {
			serviceUrl = CustomSharedPreference.getStringData(
          context, CustomSharedPreference.SPKey.SERVICE_URL);
		}

		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(serviceUrl).append("UploadSignatureImageFile");
		String url = urlBuilder.toString();

		JSONObject object = new JSONObject();
		try {
			object.put("AgendamentorId_CH_tblAgendamentor", checklistId);
			object.put("signatureFor", signatureFor);
			object.put("imageBase64String", encodedImage);
			object.put("Name", name);
			object.put("UserId", MainActivity.ACTIVE_USER_ID);
			object.put("ActivityId", activityId);

		} catch (JSONException e) {
		}

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
        url, object, new Response.Listener<JSONObject>() {

          @Override
          @SuppressLint("LongLogTag")
          public void onResponse(JSONObject response) {

            ExecutionWebServicesCommunicator myCommunicator = communicator;

            Log.i("UploadSignatureImageFile", response.toString());
            try {
              JSONObject jsonObject = new JSONObject(response.toString());
              Boolean isUploaded = jsonObject
                  .getBoolean("UploadSignatureImageFileResult");
              progressDialog.cancel();
              myCommunicator.onSignatureUploaded(isUploaded);

            } catch (JSONException e) {
              if (progressDialog != null) {
                progressDialog.cancel();
              }
              myCommunicator.onSignatureUploaded(false);
            }
          }
        }, new Response.ErrorListener() {

          @Override
          public void onErrorResponse(VolleyError error) {

            if (progressDialog != null) {
              progressDialog.cancel();
            }
            communicator.onSignatureUploaded(false);

          }
        }) {
      @Override
      public String getBodyContentType() {
        return "application/json";
      }

      @Override
      public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", preferences
            .getString("Token", ""));
        return headers;
      }
    };
		request.setRetryPolicy(new DefaultRetryPolicy(80000,
        2,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Offline, no callback is made, as in signatureUpload.
		if (!BaseFunction
				.checkNetworkConnection(context)) {
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			InspectionHelper.showNoInternetToast(
          context, context, 1);
		} else {

			requestQueue.add(request);
		}

	}

    /**
     * Uploads a signature for a BPM activity execution and reports
     * UploadBPMActivitySignatureImagesResult through callbackParam.onSignatureUploaded. Parse
     * failures and errors report false. callbackParam is also stored in the communicator field.
     */
    public void signatureUploadWithWorkflow(final long userId, final long activityExecutionId, final String imageBase64String, String strProgressMsg, final ExecutionWebServicesCommunicator callbackParam) {
        communicator = callbackParam;

        if (!strProgressMsg.isEmpty()) {
            progressDialog.setMessage(strProgressMsg);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        // The switch to V1 is made on a local copy, so serviceUrl keeps its form.
        String UploadChecklistFilesURL =serviceUrl;

        UploadChecklistFilesURL = UploadChecklistFilesURL.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");

        String strFullUrl = StringHelper.concat(UploadChecklistFilesURL, "UploadBPMActivitySignatureImages");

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
                header.put("Authorization", preferences.getString("Token", ""));
                return header;
            }

        };

        // set the retry policy for this request
        uploadSignatureWebReq.setRetryPolicy(new DefaultRetryPolicy(80000,
                2, 1f));

        // Offline, the dialog is cancelled and a toast shown; there is no callback.
        if (!BaseFunction.checkNetworkConnection(context)) {

            if (progressDialog!= null) {
                progressDialog.cancel();
            }

            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
            return;
        }
        requestQueue.add(uploadSignatureWebReq);
    }


    /**
     * Tells the service that a document was printed for the schedule. The response and any error
     * are ignored, and offline only a toast is shown.
     */
    public void updateDocumentPrintCount(long ID_Schedule) {

        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");

        String UploadChecklistFilesURL = serviceUrl+"UpdateDocumentPrintCount?ID_Schedule=" + ID_Schedule;

        Log.i("URL", UploadChecklistFilesURL);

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
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
            return;
        }

        requestQueue.add(stringRequest);
    }


    /**
     * Posts every given BOM row in one request. On a true result it saves the local rows against
     * the server and adds new master entries from ActivityDetailsBOM. onUploadOnlineSyncResult
     * gets true whenever the response parses, whatever the result flag says, and false on parse
     * failure or error. Offline, nothing is reported.
     */
    @SuppressLint("LongLogTag")
    public void uploadChecklistExecutionDetailsBOM(final ProgressDialog progressDialog, final List<BillOfMaterials> billOfMaterials, final InspectionSyncHelper.InspectionUploadSyncCommunicator communicator){

        // Reloaded from preferences and switched to V1, with the switch stored in serviceUrl.
        serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);

        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");

        String UploadExecutionImageURL = InspectionHelper.appendToUrl(new StringBuilder(), serviceUrl,
                "InsertChecklistExecutionDetailsBOM", "InsertChecklistExecutionDetailsBOM:");

        JSONArray jsonArray = new JSONArray();

        try {
            // Each row's progress step is its index, so after n rows the dialog reads n - 1. A
            // true result later sets it to the full count.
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

                if (progressDialog != null)
                    progressDialog.setProgress(i);
            }
        } catch (JSONException e) {
        }

        JSONObject InsertChecklistExecutionDetailsBOMRequest = new JSONObject();

        try {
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

                    // The result flag and ActivityDetailsBOM are both required. ActivityDetailsBOM
                    // is text holding an array, and it is parsed before the flag is checked.
                    boolean InsertBOMDetailsResult = uploadChecklistFilesResponse.getBoolean("InsertChecklistExecutionDetailsBOMResult");

                    String billOfMaterialsMasterDetails = uploadChecklistFilesResponse.getString("ActivityDetailsBOM");
                    JSONArray billOfMaterialsMasterDetailsArray = new JSONArray(billOfMaterialsMasterDetails);

                    Log.i("Response",String.valueOf(response));

                    billOfMaterialsListCommonOnlineBOM = new ArrayList<BillOfMaterials>();

                    // With a false result no rows are touched, yet true is still reported below.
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

                            // CreationDate is converted to milliseconds by
                            // BaseFunction.dateFromJsonString and printed in GMT as
                            // "yyyy-MM-dd'T'HH:mm:ss.SSS", a 24-hour form with milliseconds.
                            if (bomDetailsOnObj.has("CreationDate") && !bomDetailsOnObj.getString("CreationDate").equals("null")) {
                                long creationDateInMillionSec = Long.valueOf(BaseFunction.dateFromJsonString(bomDetailsOnObj.getString("CreationDate")).getTime());
                                DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                                df2.setTimeZone(TimeZone.getTimeZone("GMT"));
                                String dateText = df2.format(new Date(creationDateInMillionSec));
                                dateText = dateText.replace(" ", "T");
                                billOfMaterialsBOMOnline.setCreationDate(dateText);
                            }
                            billOfMaterialsBOMOnline.setOffline(false);

                            billOfMaterialsListCommonOnlineBOM.add(billOfMaterialsBOMOnline);
                        }

                        // Local rows with BOM id 0 and a positive activity execution id are first
                        // removed from the offline master. Every local row is then updated as
                        // added online.
                        for (BillOfMaterials billOfMaterialsDetailsObj : billOfMaterials) {

                            if (billOfMaterialsDetailsObj.getBOM_ID() == 0) {
                                if (billOfMaterialsDetailsObj.getID_PI_BPMActivitiesExecution() > 0) {
                                    inspectionDatabase.deleteOfflineBOMMaster(billOfMaterialsDetailsObj);
                                }

                            }

                            inspectionDatabase.updateBOMExecutionDetailsAddOnline(billOfMaterialsDetailsObj);

                        }

                        // A server row is added to the master only when checkBOMExistInMaster
                        // returns false for its activity execution and contents.
                        for (BillOfMaterials billOfMaterialsObj : billOfMaterialsListCommonOnlineBOM) {

                            if (!inspectionDatabase.checkBOMExistInMaster(billOfMaterialsObj.getID_PI_BPMActivitiesExecution(), billOfMaterialsObj)){
                                inspectionDatabase.insertBOM_Master(billOfMaterialsObj);
                            }

                        }

                    }

                    communicator.onUploadOnlineSyncResult(true);

                } catch (JSONException e) {
                    communicator.onUploadOnlineSyncResult(false);
                    Toast.makeText(context, InspectionHelper.buildErrorMessage(context, R.string.contactAdminstrator,
                            new StringBuilder(), "   ", e), Toast.LENGTH_LONG).show();
                }
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                communicator.onUploadOnlineSyncResult(false);

                String getMsgError = BaseFunction.translateMessages(context, "msg_ErrorWebService");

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

        // Offline, a toast is shown and the communicator is not called.
        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
            return;
        }
        requestQueue.add(insertBOMDetailsRequest);

    }

    // Sends the next batch of execution details; see onLoopExecutionListNew
    public void startExecutionListSync(ProgressDialog progressDialog, String tag, List executedList, long id, long scheduleId,
                                       long inspectListId, String syncedLocalDetId, boolean isManual, long executionId,
                                       boolean isLastLoop, boolean isManualCreated, long serviceId, boolean isEditable,
                                       InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
        // counter must already point at the first detail to send; UploadExecutionDetailsNew sets
        // it to 0 before calling.
        onLoopExecutionListNew(progressDialog, tag, executedList, id, scheduleId, inspectListId, syncedLocalDetId, isManual,
                executionId, isLastLoop, isManualCreated, serviceId, isEditable, communicator);
    }


    /**
     * The inspection cost confirmed on the completion screen, as typed: without VAT, VAT
     * percentage, with VAT.
     */
    public List<String> icCostValues = new ArrayList<>();

    /** Keeps the cost values (without VAT, VAT, with VAT) confirmed on the completion screen. */
    public void updateICCostVatWithoutVatValue(List<String> values) {
        // The list itself is stored, not a copy, so later changes the caller makes to it show
        // here.
        icCostValues = values;
    }

    /** deleteExecutionDetailsOnline reporting the finished delete through DeleteExecutionDetailsReturned. */
    public void deleteExecutionDetailsOnline(long ID_ExecutionList, long scheduleId, long clientId, final ExecutionWebServicesCommunicator communicator) {
        // Adapts the sync callback. Only a true result reaches DeleteExecutionDetailsReturned, so
        // a false result, which comes from a network or server error, calls nothing on the
        // communicator.
        deleteExecutionDetailsOnline(ID_ExecutionList, scheduleId, clientId, new InspectionSyncHelper.UploadSyncAdapter() {
            @Override
            public void onDeletedExecutionDetailsList(boolean deleted) {
                if (deleted) {
                    communicator.DeleteExecutionDetailsReturned();
                }
            }
        });
    }

    /**
     * Sends the given execution details through SaveExecutionList (as syncExecutionDetails does)
     * and reports to onUploadExecutionDetailsReturned once the list is sent; the steps that follow
     * (images, tasks, BOM) are left to the caller.
     */
    public void UploadExecutionDetailsNew(long executionId, long scheduleId, long localScheduleId, List<ExecutionDetails> executionDetailsList,
                                          final ExecutionWebServicesCommunicator communicator, boolean showBackgroundTaskText) {
        // Reloaded from preferences and switched to the unversioned segment for SaveExecutionList,
        // as syncExecutionDetails does.
        serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        String saveExecutionListUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc") + "SaveExecutionList";
        // Every way the details step can end, including syncExecutionDetails's final null report,
        // becomes one null report to the communicator.
        InspectionSyncHelper.InspectionUploadSyncCommunicator done = new InspectionSyncHelper.UploadSyncAdapter() {
            @Override
            public void onUploadExecutionDetailsReturned(InspectionCompleteInfo info) {
                communicator.onUploadExecutionDetailsReturned(null);
            }

            // A pending image, video, task or BOM change ends the details step too.
            @Override
            public void onDeleteExecutionImages(List<ExecutionImages> l, long s, long i, String c, ProgressDialog p, boolean r, long b, boolean si, InspectionSyncHelper.InspectionUploadSyncCommunicator n) {
                onUploadExecutionDetailsReturned(null);
            }

            @Override
            public void onUploadExecutionImages(List<ExecutionImages> l, long s, long i, String c, ProgressDialog p, boolean r, long b, boolean si, InspectionSyncHelper.InspectionUploadSyncCommunicator n) {
                onUploadExecutionDetailsReturned(null);
            }

            @Override
            public void onUploadExecutionVideo(List<ExecutionImages> l, long s, long i, String c, ProgressDialog p, boolean r, long b, boolean si, InspectionSyncHelper.InspectionUploadSyncCommunicator n) {
                onUploadExecutionDetailsReturned(null);
            }

            @Override
            public void onDeleteExecutionTasks(List<Long> l, long s, long i, String c, ProgressDialog p, boolean r, long b, boolean si, InspectionSyncHelper.InspectionUploadSyncCommunicator n) {
                onUploadExecutionDetailsReturned(null);
            }

            @Override
            public void onUploadExecutionTasks(List<Task> l, long s, long i, String c, ProgressDialog p, boolean r, long b, boolean si, InspectionSyncHelper.InspectionUploadSyncCommunicator n) {
                onUploadExecutionDetailsReturned(null);
            }

            @Override
            public void onDeleteBOMExecutionList(long s, long i, List<BillOfMaterials> l, String c, ProgressDialog p, boolean r, long b, boolean si, InspectionSyncHelper.InspectionUploadSyncCommunicator n) {
                onUploadExecutionDetailsReturned(null);
            }

            @Override
            public void onUploadBOMExecutionList(long s, long i, List<BillOfMaterials> l, String c, ProgressDialog p, boolean r, long b, boolean si, InspectionSyncHelper.InspectionUploadSyncCommunicator n) {
                onUploadExecutionDetailsReturned(null);
            }
        };
        // Null or empty input reports at once, synchronously, without contacting the service.
        if (executionDetailsList == null || executionDetailsList.isEmpty()) {
            done.onUploadExecutionDetailsReturned(null);
            return;
        }
        // The cursor starts at 0 so the whole list is sent. Through the slot mapping traced in
        // onLoopExecutionListNew, the final syncExecutionDetails call then runs for the local
        // schedule id with commitInspection false.
        counter = 0;
        // the rows and their images keep the schedule id the list carries (the caller passes 0)
        startExecutionListSync(null, saveExecutionListUrl, executionDetailsList, executionId, scheduleId,
                localScheduleId != 0 ? localScheduleId : executionDetailsList.get(0).getScheduleId(), "",
                false, 0, false, false, 0, false, done);
    }

    /** UploadBPMOutputLayoutImage for callers that do not follow the result. */
    public void UploadBPMOutputLayoutImage(long idUser, long idBPMExecution, String imageBase64String, final ExecutionWebServicesCommunicator communicator) {
        // Forwards with callbacks that do nothing, so neither outcome reaches the caller.
        UploadBPMOutputLayoutImage(idUser, idBPMExecution, imageBase64String, new BOMCheckListExecutionCommunicator() {
            @Override
            public void getBPMActivityExecutionBOMCount(int idBPM, String serializedArray) {
            }

            @Override
            public void getBOMCheckListExecutionDetails(List<BillOfMaterials> billOfMaterialsList, int idBom) {
            }

            @Override
            public void onUploadBOMLayoutImage(boolean success) {
            }
        });
    }
}
