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
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Formula.ExecutionFormulaDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.Task.Tasks;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.io.IOException;
import java.io.InputStream;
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
 * This class contains all the functions related to Checklist Execution
 */
public class ExecutionWebServices {
    public final SharedPreferences preferences;
    public final Context context;
    public String serviceUrl;


    public final InspectionSQLAdapter inspectionDatabase;
    public int counter = 0;
    public RequestQueue requestQueue;

    /**
     * Callbacks for the execution web calls; each method reports one call's result, and null
     * arguments signal failure.
     */
    public interface ExecutionWebServicesCommunicator {
        void TaskListReturned(List<Tasks> tasks);
        void onUploadExecutionDetailsReturned(List<ExecutionDetails> executionDetails);
        void onSignatureUploaded(boolean status);
        void onInspectionCompletedReturned(InspectionCompleteInfo inspectionCompleteInfo);
        void CommitInspectionResultReturned(boolean status);
        void DeleteExecutionImageDataReturned(boolean status);
        void DeleteExecutionDetailsReturned();
        void GetImageDataReturned(JSONArray response);
        void GetGetExecutionStatusCountReturned(JSONArray response);
        void retrieveTransactionList(List<TransactionHistory> transactionHistories, List<TransactionHistoryImages> transactionHistoryImages);
        void onExecutedListsRetrieved(List<Inspection> pendingInspectionList, List<WorkflowExecutionDetails> workflowExecutionDetailsList, List<ExecutionDetails> executionDetailsList);
    }
    public ExecutionWebServicesCommunicator communicator;


    /**
     * Downloads the saved answers of one schedule, stores their images and formula values locally,
     * and returns the rows through the communicator. A dialog passed in is shown now and closed on
     * success, parse error or network error.
     */
    public void getExecutionDetails(final long onlineScheduleId, final String serviceName, String user, final long localScheduleId, final ProgressDialog progressDialog, final ExecutionWebServicesCommunicator communicator)
    {
        // The callbacks below capture the parameter, not this field, so a later call replacing the
        // field does not redirect this request's results.
        this.communicator = communicator;
        // Looked up by online id; when found, its local schedule id tags downloaded images,
        // otherwise the caller's localScheduleId is used.
        final Inspection inspectionDetails = inspectionDatabase.getInspectionDetailsByOnlineInspectionId(onlineScheduleId,0L);
        if (progressDialog != null){
            progressDialog.show();
        }
        // serviceUrl must be non-null; only an empty value falls back to the stored service URL.
        if(serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // This rewrites the serviceUrl field itself, so every later call on this object also uses
        // ProInspectorJson.svc in place of ProInspectorJsonV1.svc.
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
                    if(jsonObject.getString("GetExecutionDetailsByScheduleIDResult").equals("null"))
                        return;
                    JSONArray getExecutionDetailsResponse = jsonObject.getJSONArray("GetExecutionDetailsByScheduleIDResult");
                    for(int index = 0; index < getExecutionDetailsResponse.length(); index++) {

                        ExecutionDetails executionDetails = new ExecutionDetails();
                        JSONObject getExecutionDetailsObject = getExecutionDetailsResponse.getJSONObject(index);
                        executionDetails.setExecutionDetailsId(getExecutionDetailsObject.getLong("dbID"));
                        executionDetails.setAnswerId(getExecutionDetailsObject.getInt("dbID_PI_ChecklistConfiguration"));
                        executionDetails.setParentId(getExecutionDetailsObject.getInt("dbParentId"));
                        executionDetails.setHasImages(getExecutionDetailsObject.getBoolean("HasImages"));
                        executionDetails.setTaskCount(getExecutionDetailsObject.getInt("dbTaskCount"));
                        executionDetails.setExecutionId(getExecutionDetailsObject.getLong("dbID_PI_ChecklistExecution"));
                        executionDetails.setAnswerDescription(getExecutionDetailsObject.getString("dbDescription_PIChecklistConfiguration"));
                        // Rows loaded from the server start unchanged and not deleted, so only
                        // later local edits mark them for upload.
                        executionDetails.setDeleted(false);
                        executionDetails.setChanged(false);
                        // JSONObject.NULL.equals(null) is true, so this catches a JSON null. The
                        // next branch catches the literal text "null". get() throws on a missing
                        // key, which aborts the whole parse and reports null lists.
                        if (getExecutionDetailsObject.get("dbObservations").equals(null)) {
                            executionDetails.setObservation("");
                        } else if (getExecutionDetailsObject.getString("dbObservations").equals("null")) {
                            executionDetails.setObservation("");
                        } else {
                            executionDetails.setObservation(getExecutionDetailsObject.getString("dbObservations"));
                        }
                        // When the key is absent HasBOM is left untouched; only an explicit null
                        // sets it to false.
                        if (getExecutionDetailsObject.has("HasBOM")) {
                            if (!getExecutionDetailsObject.getString("HasBOM").equals("null"))
                                executionDetails.setHasBOM(getExecutionDetailsObject.getBoolean("HasBOM"));
                            else
                                executionDetails.setHasBOM(false);
                        }
                        if (getExecutionDetailsObject.has("dbFreeText") && !getExecutionDetailsObject.getString("dbFreeText").equals("null"))
                            executionDetails.setDbFreeText(getExecutionDetailsObject.getString("dbFreeText"));

                        // IsDisagree must be present; a missing key throws and ends the parse.
                        if (getExecutionDetailsObject.get("IsDisagree").equals(null)) {
                            executionDetails.setIsDisagreeResponse(false);
                        } else {
                            executionDetails.setIsDisagreeResponse(getExecutionDetailsObject.getBoolean("IsDisagree"));
                        }
                        executionDetails.setShowAttached(false);
                        executionDetails.setScheduleId(onlineScheduleId);
                        executionDetails.setIsSlider(0);
                        // A scale above zero makes the row a slider. A null scale stores 0, and an
                        // absent key leaves the scale unset.
                        if (getExecutionDetailsObject.has("dbScale")) {
                            if (!getExecutionDetailsObject.get("dbScale").equals(null)) {
                                double scaleValue = getExecutionDetailsObject.getDouble("dbScale");
                                if (scaleValue > 0)
                                    executionDetails.setIsSlider(1);
                                executionDetails.setScaleValue(scaleValue);
                            } else
                                executionDetails.setScaleValue(0);

                        }
                        // Any positive repeat order marks the row as a repeated question; null
                        // means order 0 and not repeated.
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
                        // This replaces the online id set earlier, so everything after this line,
                        // including the formula keys, uses the local schedule id.
                        executionDetails.setScheduleId(localScheduleId);
                        if (executionDetails.getRepeatLevelOrder() > 0 && executionDetails.getRepeatOrder() > 0) {
                            // Local key is local schedule id, configuration id, repeat order and
                            // level order. Schedule 12, configuration 345, repeat 2, level 1 gives
                            // "12345_2_1". There is no separator between the first two numbers.
                            executionDetails.setLocalDetailsId(localScheduleId + "" + getExecutionDetailsObject.getInt("dbID_PI_ChecklistConfiguration") + "_" + executionDetails.getRepeatOrder() + "_" + executionDetails.getRepeatLevelOrder());
                        } else if (executionDetails.getRepeatLevelOrder() > 0) {
                            executionDetails.setLocalDetailsId(localScheduleId + "" + getExecutionDetailsObject.getInt("dbID_PI_ChecklistConfiguration") + "_" + executionDetails.getRepeatOrder() + "_" + executionDetails.getRepeatLevelOrder());
                        } else {
                            // A repeat order alone only adds a suffix when a repeat question id is
                            // present. Schedule 12, configuration 345, repeat 2 gives "12345_2";
                            // otherwise the key is "12345".
                            if (executionDetails.getRepeatOrder() != 0 && !executionDetails.getRepeatQuestionId().equals("")) {
                                executionDetails.setLocalDetailsId(localScheduleId + "" + getExecutionDetailsObject.getInt("dbID_PI_ChecklistConfiguration") + "_" + executionDetails.getRepeatOrder());
                            } else {
                                executionDetails.setLocalDetailsId(localScheduleId + "" + getExecutionDetailsObject.getInt("dbID_PI_ChecklistConfiguration"));
                            }
                        }
                        if (getExecutionDetailsObject.get("ResponseImageURL").equals(null)) {
                            executionDetails.setResponseURL("");
                        } else {
                            String imageUrl = getExecutionDetailsObject.getString("ResponseImageURL");
                            byte[] imageByteArray = new byte[0];
                            try {
                                InputStream in = new URL(getExecutionDetailsObject.getString("ResponseImageURL")).openStream();
                                imageByteArray = IOUtils.toByteArray(in);
                            } catch (IOException e) {
                                // a failed download leaves the image empty
                            }

                            ExecutionImages executionImages = new ExecutionImages();
                            executionImages.setID_ExecutionDetails(executionDetails.getExecutionDetailsId());
                            executionImages.setDeleted(false);
                            // Images fetched here are marked as already synced so they are not
                            // sent back up.
                            executionImages.setSync(true);
                            if (inspectionDetails != null)
                                executionImages.setInspectionID(inspectionDetails.getLocalScheduleId());
                            else
                                executionImages.setInspectionID(localScheduleId);
                            // The stored name keeps only parts 1 to 4 of the last path segment
                            // split on "_". "x/PreImage_a_b_c_d.jpg" becomes "a_b_c_d.jpg". A name
                            // with fewer than five parts throws ArrayIndexOutOfBoundsException,
                            // which the JSONException handler does not catch.
                            String[] imageArray = imageUrl.split("\\/");
                            String imageName = imageArray[imageArray.length - 1];
                            String[] imageNameArray = imageName.split("\\_");
                            if(imageUrl.toLowerCase().contains("preimage"))
                                executionImages.setImageName(imageNameArray[1] + "_" + imageNameArray[2] + "_" + imageNameArray[3] + "_" + imageNameArray[4]);
                            else
                                executionImages.setImageName(imageNameArray[1] + "_" + imageNameArray[2] + "_" + imageNameArray[3] + "_" + imageNameArray[4]);
                            // The image key is built exactly like the row's local key above, so
                            // both must change together or images stop matching their rows.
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
                            // Flags the image as belonging to a response rather than to other
                            // attachments.
                            executionImages.setResponseImage(true);
                            String imageBase64 = Base64.encodeToString(imageByteArray, Base64.DEFAULT);
                            executionImages.setImageBase64String(imageBase64);
                            inspectionDatabase.insertExecutionImages(executionImages);

                        }
                        // The copy-response flag comes from the local checklist configuration and
                        // is only ever turned on here, never off.
                        ChecklistConfiguration checklistConfigurations = inspectionDatabase.getChecklistConfigurationDetails(executionDetails.getAnswerId());
                        if (checklistConfigurations != null && checklistConfigurations.isExeCopyResponse()) {
                            executionDetails.setExeCopyResponse(true);
                        }
                        if (getExecutionDetailsObject.has("dbID_PI_FormulaResultsHeader")) {
                            if (!getExecutionDetailsObject.get("dbID_PI_FormulaResultsHeader").equals(null) && !getExecutionDetailsObject.getString("dbID_PI_FormulaResultsHeader").equals("null")) {
                                // The header id is read as text and parsed; a non-numeric value
                                // throws NumberFormatException, which the JSONException handler
                                // does not catch.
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
                        // One object is reused for every formula row and inserted once per row.
                        // Fields set only inside a branch keep the previous row's value when that
                        // branch is skipped.
                        ExecutionFormulaDetails executionFormulaDetails = new ExecutionFormulaDetails();
                        if (getExecutionDetailsObject.has("lstFormulaValues")) {
                            if (!getExecutionDetailsObject.get("lstFormulaValues").equals(null) && !getExecutionDetailsObject.getString("lstFormulaValues").equals("null")) {
                                JSONArray formulaArray = getExecutionDetailsObject.getJSONArray("lstFormulaValues");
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
                                        if (executionDetails.getRepeatLevelOrder() > 0 && executionDetails.isRepeatQuestion()) {
                                            // Formula answer key is schedule id, parent id, repeat
                                            // order and level order joined by "_". Schedule 12,
                                            // parent 7, repeat 2, level 1 gives "12_7_2_1".
                                            // Schedule id is already the local one at this point.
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
                                    executionFormulaDetails.setChecklistConfigId(executionDetails.getParentId());
                                    executionFormulaDetails.setScheduleID(String.valueOf(localScheduleId));
                                    inspectionDatabase.insertExecutionFormulaTable(executionFormulaDetails);
                                }
                            }

                        }

                        // The row is added only after its images and formula values are stored, so
                        // the returned list matches what was written.
                        executionDetailsList.add(executionDetails);
                    }
                    if (progressDialog != null){
                        progressDialog.cancel();
                    }
                    // Success fills only the third list; the pending inspection and workflow lists
                    // are always null from this method. An empty result array gives an empty list,
                    // not null.
                    communicator.onExecutedListsRetrieved(null,null,executionDetailsList);

                } catch (JSONException e) {
                    if (progressDialog != null){
                        progressDialog.cancel();
                    }
                    // A malformed response reports all three lists as null, the same as a network
                    // error or no connection, so callers treat null as failure.
                    communicator.onExecutedListsRetrieved(null,null,null);

                }


            }
        }, error -> {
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
                // The stored token is sent as the raw Authorization value; with no token saved the
                // header is empty.
                params.put("Authorization",preferences.getString("Token",""));
                return params;
            }
        };
        // Each attempt waits up to 160 s with two retries. With Volley's default multiplier of 1,
        // the timeout doubles per retry (160, 320, 640 s), so a caller can wait well over 160 s.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                160 * 1000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if(BaseFunction.checkNetworkConnection(context))
            requestQueue.add(sr);
        else{
            communicator.onExecutedListsRetrieved(null,null,null);
            com.google.android.gms.location.places.ui.a_2.q(context, context, 1);
        }
    }


}
