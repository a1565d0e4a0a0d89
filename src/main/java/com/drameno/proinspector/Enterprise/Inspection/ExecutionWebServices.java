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

/**
 * Wraps the inspection web calls. Volley delivers responses on the main thread, where the
 * callbacks update the local database and the UI.
 */
public class ExecutionWebServices {
    public static String FILETYPE_PNG = "png";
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

    public final StringConstants stringConstants;

    public int counter = 0;

    public int executionListSize = 0;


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
            // The queue comes from the shared singleton, so requests from every instance go
            // through the same queue.
            this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        }

        //Instantiate a new progress dialog
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog cannot be dismissed by the user while a request is running.
        progressDialog.setCancelable(false);

        //Set the WCF service URL string
        this.serviceUrl = MainActivity.SERVICE_URL;

        //Instantiate the database interface
        inspectionDatabase = InspectionSQLAdapter.getInstance(context);

        //Retrieve the handler to shared preferences
        preferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);

        stringConstants = new StringConstants();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    /**
     * Get activity tracker list data.
     */
    private void GetActivityTrackerList(long iUserId,String strStartDate, long ischeduleid, final InspectionSyncHelper.GetActivityTrackerCommunicator communicator) {
        if (serviceUrl.isEmpty()){
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // This rewrites the field itself, so every later call on this instance also uses the
        // non-V1 endpoint.
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        StringBuilder builder = new StringBuilder();
        com.google.android.gms.location.places.ui.a_2.n(iUserId, serviceUrl, "GetActivityTrackerList?userId=", builder);
        androidx.compose.animation.a_2.z(builder, "&startDate=", strStartDate, "&scheduleId=");
        String url = builder.append(ischeduleid).toString();
        Log.i("GetActivityTrackerList", url);

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                //Log the response
                Log.i("GetActivityTracker Resp", response);

                //Attempt parsing the response
                try {
                    String strExecutionTime = "", strTravelTime = "", strBreakTime = "";
                    // Extract the JSONObject from the response string
                    JSONObject jsonResponse = new JSONObject(response);
                    //Store the result in a JSONArray object
                    JSONArray jsonArray = jsonResponse.getJSONArray("GetActivityTrackerListResult");
                    // Every element overwrites the three values, so only the last element is
                    // reported. An empty array reports empty strings, not nulls.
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
                    // Any parse failure, including a missing key, reports three nulls before the
                    // toast appears, so the callback must accept nulls.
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
                String translatedErrorMessage = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                // If no translated text exists, the built-in string resource is shown instead.
                CompleteScreenHelper.showErrorToast(translatedErrorMessage.isEmpty()
                        ? context.getString(R.string.msg_ErrorWebService)
                        : translatedErrorMessage, error, context, 0);
                // Network failures give the same null result as parse failures.
                communicator.onGetActivityTrackerListReturned(null,null,null);
            }
        }) {
            @Override
            public String getBodyContentType() {
                // The request is a GET with no body; this only sets the declared content type.
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                // With no stored token, the header is still sent, with an empty value.
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };

        //Set the retry policy
        request.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1f));

        //If there is no Internet connection, show a message and stop the execution of the method
        if (!BaseFunction.checkNetworkConnection(context)) {
            com.google.android.gms.location.places.ui.a_2.q(context, context, 1);
            // The caller is notified with nulls when offline, so it never waits for a response
            // that was never sent.
            communicator.onGetActivityTrackerListReturned(null,null,null);
            return;
        }

        //If there is an Internet connection, dispatch the resultant request to the request queue
        requestQueue.add(request);
    }

    /*************************************** Upload Inspection ********************************************/
    private String decimalSeparator(String decimalSeparator) {
        // The separator comes from the default locale at call time. In a locale that uses a comma,
        // "3,5" becomes "3.5"; in a locale that uses a dot, the text is returned unchanged.
        char sep = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        if (decimalSeparator.contains(String.valueOf(sep))) {
            decimalSeparator = decimalSeparator.replace(String.valueOf(sep), ".");
        }
        return decimalSeparator;
    }

    private void downloadTransactionImageData(String imagePath, final int questionId, final int answerId,
                                              final int executionId, final int executionDetailsId,
                                              final String imageType, final long serviceId) {
        //Call the method to generate a new request for the document image
        ImageRequest request = new ImageRequest(imagePath, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                ByteArrayOutputStream bmObjStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 does not change the output.
                String base64 = com.google.android.gms.location.places.ui.a_2.k(response, Bitmap.CompressFormat.PNG, 100, bmObjStream, 0);
                TransactionHistoryImages transactionHistoryImages = new TransactionHistoryImages();
                transactionHistoryImages.setAnswerId(answerId);
                transactionHistoryImages.setQuestionId(questionId);
                transactionHistoryImages.setExecutionId(executionId);
                transactionHistoryImages.setExecutionDetailsId(executionDetailsId);
                transactionHistoryImages.setFileType(imageType);
                transactionHistoryImages.setBase64String(base64);
                transactionHistoryImages.setServiceId(serviceId);
                // Each successful download inserts a new image row for this answer.
                inspectionDatabase.insertTransactionHistoryImages(transactionHistoryImages);
            }
        }, 1024, 1024, null, null,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed download shows a toast only; nothing is stored and the caller
                        // is not notified.
                        BaseFunction.showErrorToast(BaseFunction.handleVolleyError(error), context, 0);
                    }
                });

        //Set the retry policy
        request.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1f));

        //If there is no Internet connection, show a message and stop the execution of the method
        if (!BaseFunction.checkNetworkConnection(context)) {
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, 1);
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
        int forLimit = 5;
        if (executedList.size() >= 5) {
            forLimit = 5;
        } else {
            forLimit = executedList.size();

        }

        int maxCount = forLimit;

        //Create the POST parameters object
        JSONObject postParams = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        // Loop for the list parameter for webservices
        final List<ExecutionDetails> exList = new ArrayList<>();

        Log.i("SaveExecutionList: ", tag);
        try {
            postParams.put("userID", MainActivity.ACTIVE_USER_ID);
            for (int index = 0; index < maxCount; index++) {
                if (counter < executedList.size()) {

                    executedopjects = executedList.get(counter);
                    // Details with no answer id are skipped and never sent.
                    if (executedopjects.getAnswerId() != 0) {
                        Log.i("AnswerId", executedopjects.getAnswerId()+"");
                        execDetailsObj = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        String localDBId = executedopjects.getLocalDetailsId();
                        try {
                            // Only the part before the first underscore is sent, so "12_3" becomes
                            // "12". A value of "_" splits into an empty array, which throws, and
                            // the full original value is used instead.
                            localDBId = localDBId.split("\\_")[0];
                        } catch (ArrayIndexOutOfBoundsException e) {
                            localDBId = executedopjects.getLocalDetailsId();
                        }
                        execDetailsObj.put("LocalDBId", localDBId);
                        execDetailsObj.put("InspectionListId", 0);
                        execDetailsObj.put("ScheduleId", executedopjects.getScheduleId());
                        execDetailsObj.put("ExecutionId", id);
                        execDetailsObj.put("ExecutionDetailsId", executedopjects.getExecutionDetailsId());
                        execDetailsObj.put("ParentId", executedopjects.getParentId());
                        execDetailsObj.put("AnswerId", executedopjects.getAnswerId());
                        Log.d(index + "", executedopjects.getAnswerId() + "");
                        // A null observation leaves the key out. The literal text "null" is sent
                        // as an empty string.
                        if (executedopjects.getObservation() != null) {
                            if (executedopjects.getObservation().equals("null")) {
                                execDetailsObj.put("Observations", "");
                            } else {
                                execDetailsObj.put("Observations", executedopjects.getObservation());
                            }
                        }
                        execDetailsObj.put("IsDisagree", executedopjects.getIsDisagreeResponse());
                        execDetailsObj.put("DisagreedBy", MainActivity.ACTIVE_USER_ID);
                        execDetailsObj.put("IsDeleted", false);
                        execDetailsObj.put("Scale", executedopjects.getScaleValue());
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


                        configsObject = inspectionDB.getChecklistConfigurationDetails(executedopjects.getParentId());
                        if (configsObject != null) {
                            if (configsObject.isDynamicResponse() && configsObject.getFormulaHeaderId() > 0 && !configsObject.getFormulaOutPutType().equals("")) {
                                List<FormulaHeader> lstFormulaHeader = inspectionDB.getFormulaheaderList(configsObject.getFormulaHeaderId(), configsObject.getChecklistId());
                                ExecutionFormulaDetails formulaDetails = null;
                                int formulaHeaderId = configsObject.getFormulaHeaderId();

                                if (lstFormulaHeader != null) {
                                    for (int i1 = 0; i1 < lstFormulaHeader.size(); i1++) {
                                        jsonObject = new JSONObject();
                                        if (lstFormulaHeader.get(i1).getExpressionType() != null) {
                                            // Only formula entries whose expression type is "D",
                                            // after trimming, are sent as formula details.
                                            if (lstFormulaHeader.get(i1).getExpressionType().trim().equals("D") && String.valueOf(lstFormulaHeader.get(i1).getFormulaConfigId()) != null) {
                                                int formulaId = 0;
                                                String formulaValue = "0";

                                                // This key must match the one used when the formula
                                                // values were stored locally. With inspectListId 7,
                                                // parent 40, repeat order 2 and level 1 it is
                                                // "7_40_2_1". A repeat question with no level gives
                                                // "7_40_2", and a plain question gives "7_40".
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
                                jsonObject = new JSONObject();
                                jsonObject.put("dbID_PI_FormulaHeader", formulaHeaderId);
                                // A missing, empty or literal "null" result is sent as "0.0".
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
                                // On Android, putting a null value removes the key, so
                                // FormulaResultData is left out here, the same as when no
                                // checklist configuration is found.
                                execDetailsObj.put("FormulaResultData", null);
                            }
                        }
                        // This overrides the false written earlier; only an IsSlider value of
                        // exactly 1 marks the detail as a numeric stepper.
                        if (executedopjects.getIsSlider() == 1) {
                            execDetailsObj.put("NumericStepper", true);
                        } else {
                            execDetailsObj.put("NumericStepper", false);
                        }
                        jsonArray.put(execDetailsObj);
                        exList.add(executedopjects);
                        // The cursor moves only when a detail is actually added to the batch.
                        counter++;
                    }
                } else {
                    break;
                }
            }
            // The server reads the batch from lstEXEDList, next to the user id.
            postParams.put("lstEXEDList", jsonArray);
            // The dialog is shown only if it is not already up, so it stays on screen across
            // batches instead of being reopened each time.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (JSONException e) {
            // Send whatever was built before the failure
        }
        Log.i("ExecutionListObjects:", String.valueOf(postParams));

        // The batch is sent even when it contains no details; the callback below decides whether
        // another batch follows.
        saveExecutionListRequestNew(forLimit, progressDialog, tag, postParams, exList,
                jsonArray, scheduleId, inspectListId,
                syncedLocalDetId, isManual, executionId,
                new SaveExecutionCheckList() {
                    @Override
                    public void onSaveExecutionCheckListReturned(boolean success, String message) {
                        //Continue with the next batch while details remain, otherwise reset the pointers
                        if (success && counter < executedList.size()) {
                            // The remaining flags are passed through unchanged so every batch sees
                            // the same settings.
                            onLoopExecutionListNew(progressDialog, tag, executedList, id, scheduleId, inspectListId,
                                    syncedLocalDetId, isManual, executionId, isLastLoop, isManualCreated, serviceId, isEditable, communicator);
                        } else {
                            // Resetting both fields here lets the next upload on this instance
                            // start again from the first detail.
                            counter = 0;
                            executionListSize = 0;
                            communicator.onUploadExecutionDetailsReturned(executedList);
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

}
