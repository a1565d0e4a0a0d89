package com.drameno.proinspector.Enterprise.Inspection;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Formula.ExecutionFormulaDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.Tasks;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the execution details of a schedule, downloads any response images, stores formula
 * values, and replaces the local execution rows for the inspection. serviceUrl and the other
 * fields must be set before use. serviceUrl must not be null.
 */
public class ExecutionWebServices {
    public RequestQueue requestQueue;
    public final InspectionSQLAdapter inspectionDatabase;
    public final ProgressDialog progressDialog;
    public int counter = 0;
    public final SharedPreferences pref;
    public final StringConstants stringConstants;
    public ExecutionWebServicesCommunicator communicator;

    public final Context context;
    public String serviceUrl;

    public void getExecutionList(final long scheduleId,
                                 final long id_Inspection,
                                 String progressBarMessage,
                                 final String authToken,
                                 final ExecutionWebServicesCommunicator ExecutionWebServicesCommunicator) {
        communicator = ExecutionWebServicesCommunicator;
        // An empty message fetches without a dialog. The message must not be null.
        if (!progressBarMessage.isEmpty()) {
            progressDialog.setMessage(progressBarMessage);
            progressDialog.show();
        }
        // Collects every parsed row in server order. The list is saved and passed back only after
        // the loop finishes.
        final List<ExecutionDetails> executionImagesList =
                new ArrayList<ExecutionDetails>();
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // The service name is always rewritten to the non-V1 endpoint, also when the URL came from
        // the stored preference. The result is written back to the field, so later calls reuse the
        // rewritten value. If the text is absent, replace leaves the URL unchanged.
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
                        JSONArray jsonArray = null;
                        try {
                            JSONObject profile = new JSONObject(response);
                            // getString turns a JSON null into the text "null". In that case
                            // nothing is parsed, deleted or saved, and the callback is not called.
                            if (profile.getString("GetExecutionDetailsByScheduleIDResult").equals("null")) {
                                return;
                            } else {
                                jsonArray = profile.getJSONArray("GetExecutionDetailsByScheduleIDResult");

                            }
                            for (int i = 0; i < jsonArray.length(); i++) {

                                ExecutionDetails executionDetails = new ExecutionDetails();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                executionDetails.setExecutionDetailsId(jsonObject.getLong("dbID"));
                                executionDetails.setAnswerId(jsonObject.getInt("dbID_PI_ChecklistConfiguration"));
                                executionDetails.setParentId(jsonObject.getInt("dbParentId"));
                                executionDetails.setHasImages(jsonObject.getBoolean("HasImages"));
                                if (jsonObject.has("HasBOM")) {
                                    // getString returns "null" for a JSON null, so a null HasBOM
                                    // becomes false. When the key is absent, HasBOM is not set at
                                    // all.
                                    if (!jsonObject.getString("HasBOM").equals("null")) {
                                        executionDetails.setHasBOM(jsonObject.getBoolean("HasBOM"));

                                    } else {
                                        executionDetails.setHasBOM(false);
                                    }
                                }

                                // With org.json, JSONObject.NULL.equals(null) is true, so this
                                // test catches a JSON null. get throws JSONException when the key
                                // is missing, so every key read this way must be present or the
                                // whole response is dropped.
                                if (jsonObject.get("dbAlternateText").equals(null)) {
                                    executionDetails.setAlternateText("");
                                } else {
                                    executionDetails.setAlternateText(jsonObject.getString("dbAlternateText"));
                                }
                                // A JSON null and the literal text "null" both become an empty
                                // observation.
                                if (jsonObject.get("dbObservations").equals(null)) {
                                    executionDetails.setObservation("");
                                } else if (jsonObject.getString("dbObservations").equals("null")) {
                                    executionDetails.setObservation("");
                                } else {
                                    executionDetails.setObservation(jsonObject.getString("dbObservations"));
                                }

                                // A missing, "null" or blank latitude leaves the value unset
                                // rather than zero.
                                if (jsonObject.has("dbLatitude") && !jsonObject.getString("dbLatitude").equals("null") && !jsonObject.getString("dbLatitude").trim().isEmpty())
                                    executionDetails.setLatitude(Double.parseDouble(jsonObject.getString("dbLatitude")));

                                if (jsonObject.has("dbLongitude") && !jsonObject.getString("dbLongitude").equals("null") && !jsonObject.getString("dbLongitude").trim().isEmpty())
                                    executionDetails.setLongitude(Double.parseDouble(jsonObject.getString("dbLongitude")));

                                // These keys are required. A missing or non-numeric value throws
                                // JSONException and the whole response is discarded.
                                executionDetails.setTaskCount(jsonObject.getInt("dbTaskCount"));
                                executionDetails.setExecutionId(jsonObject.getLong("dbID_PI_ChecklistExecution"));
                                executionDetails.setAnswerDescription(jsonObject.getString("dbDescription_PIChecklistConfiguration"));
                                executionDetails.setDeleted(false);
                                executionDetails.setChanged(false);
                                // Rows built from the server always start undeleted and unchanged,
                                // with sync status 2.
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
                                // The slider flag defaults to 0 and becomes 1 only for a scale
                                // above zero. When dbScale is absent, the scale value is not set.
                                executionDetails.setIsSlider(0);
                                executionDetails.setShowAttached(false);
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
                                // A row counts as a repeat question only when its repeat order is
                                // above zero. A null repeat order means 0.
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

                                // Local key format: the inspection id and the configuration id are
                                // joined with no separator, then repeat order and level order
                                // follow after underscores. Example: inspection 12, configuration
                                // 345, repeat order 2, level 1 gives "12345_2_1". Repeat order 2
                                // with a non-empty repeat question id and no level gives
                                // "12345_2". With neither, the key is "12345".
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
                                    String image = jsonObject.getString("ResponseImageURL");
                                    try {
                                        // There is a 500 ms pause before each image download. Ten
                                        // images with URLs add 5 s before the list is saved. An
                                        // interrupt is ignored.
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {

                                    }
                                    // The whole image is read into memory and stored as Base64
                                    // with DEFAULT flags, which adds line breaks. An IOException
                                    // goes to the outer catch and ends the whole list. Images and
                                    // formula rows already inserted stay in the database.
                                    byte[] bytes = IOUtils.toByteArray(new URL(jsonObject.getString("ResponseImageURL")).openStream());

                                    ExecutionImages imageDetails = new ExecutionImages();
                                    imageDetails.setID_ExecutionDetails(executionDetails.getExecutionDetailsId());
                                    imageDetails.setDeleted(false);
                                    imageDetails.setSync(true);
                                    imageDetails.setInspectionID(id_Inspection);
                                    // The file name is the last path segment. The image name is
                                    // made of underscore parts 1 to 4, dropping part 0 and
                                    // anything after part 4. Example: "x_a_b_c_d_e.jpg" gives
                                    // "a_b_c_d". The file name needs at least five underscore
                                    // parts.
                                    String fileName = image.split("\\/")[image.split("\\/").length - 1];

                                    if (image.toLowerCase().contains("preimage")) {
                                        imageDetails.setImageName(fileName.split("\\_")[1] + "_" + fileName.split("\\_")[2] + "_" + fileName.split("\\_")[3] + "_" + fileName.split("\\_")[4]);
                                    } else
                                        imageDetails.setImageName(fileName.split("\\_")[1] + "_" + fileName.split("\\_")[2] + "_" + fileName.split("\\_")[3] + "_" + fileName.split("\\_")[4]);
                                    // This key is built by the same rules as the row's local key
                                    // above, so the image can be matched to its row. Keep both
                                    // blocks in step.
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

                                // The copy-response flag comes from the local checklist
                                // configuration, not the server. It is only ever set to true here.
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

                                // One instance is filled and inserted for every entry in
                                // lstFormulaValues. Fields set only inside the results-header
                                // branch keep the values from the previous entry when that branch
                                // is skipped.
                                ExecutionFormulaDetails executionFormulaDetails = new ExecutionFormulaDetails();
                                if (jsonObject.has("lstFormulaValues")
                                        && !jsonObject.get("lstFormulaValues").equals(null)
                                        && !jsonObject.getString("lstFormulaValues").equals("null")) {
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

                                            // The formula answer key uses a different format from
                                            // the row key. It is the schedule id (set to
                                            // id_Inspection above) and the parent id, separated by
                                            // underscores. Example: "12_7_2_1" for schedule 12,
                                            // parent 7, repeat 2, level 1.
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
                                        // The checklist configuration id for a formula value is
                                        // the row's parent id, not its own configuration id.
                                        executionFormulaDetails.setChecklistConfigId(executionDetails.getParentId());
                                        executionFormulaDetails.setScheduleID(String.valueOf(id_Inspection));
                                        inspectionDatabase.insertExecutionFormulaTable(executionFormulaDetails);

                                    }
                                }

                                executionImagesList.add(executionDetails);

                            }
                            // Old rows for this inspection are deleted only after every row has
                            // parsed. A failure before this point leaves the previous local rows
                            // in place.
                            inspectionDatabase.deleteChecklistExecutionDetails(id_Inspection);
                            inspectionDatabase.saveChecklistExecutionDetailsList(executionImagesList);
                            // Only the execution details list is passed. The workflow lists are
                            // always null from this call.
                            ExecutionWebServicesCommunicator.onExecutedListsRetrieved(null,null,executionImagesList);
                            if (progressDialog != null) {
                                progressDialog.cancel();
                            }
                        } catch (JSONException | IOException exp) {
                            if (progressDialog != null) {
                                progressDialog.cancel();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error only closes the dialog. No callback is made.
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
                // The header value is read from the "Token" preference each time headers are
                // built. It is empty when no token is stored.
                headers.put("Authorization", pref.getString("Token", ""));
                return headers;
            }
        };
        // Each attempt waits up to 160 s, with 2 retries. Volley grows the timeout by the
        // multiplier on each retry, so the attempts wait 160 s, 320 s and 640 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                160000,
                2,
                1f));
        // Without a connection the request is never queued.
        if (!BaseFunction.checkNetworkConnection(context))
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, 1);
        else
            requestQueue.add(stringRequest);
    }

    /**
     * Callbacks for the execution web calls. This method calls only onExecutedListsRetrieved, and
     * only after the rows are saved.
     */
    public interface ExecutionWebServicesCommunicator {
        void onExecutedListsRetrieved(
                List<Inspection> workflowList,
                List<WorkflowExecutionDetails> workflowExecutionList,
                List<ExecutionDetails> executionDetailsList);

        void retrieveTransactionList(List<TransactionHistory> transactionHistoryList, List<TransactionHistoryImages> transactionHistoryImagesList);

        void onUploadExecutionDetailsReturned(List<ExecutionDetails> executionImagesList);

        void onInspectionCompletedReturned(InspectionCompleteInfo inspectionCompleteInfo);

        void CommitInspectionResultReturned(boolean isSuccess);

        void DeleteExecutionDetailsReturned();

        void DeleteExecutionImageDataReturned(boolean isSuccess);

        void onSignatureUploaded(boolean isSuccess);

        void GetImageDataReturned(JSONArray jsonArray);

        void GetGetExecutionStatusCountReturned(JSONArray jsonArray);

        void TaskListReturned(List<Tasks> taskObjects);
    }
}
