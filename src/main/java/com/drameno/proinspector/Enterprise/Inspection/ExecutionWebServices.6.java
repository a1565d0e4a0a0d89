package com.drameno.proinspector.Enterprise.Inspection;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.Formula.ExecutionFormulaDetails;
import com.drameno.proinspector.Formula.FormulaHeader;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.Task;
import com.drameno.proinspector.utils.CustomSharedPreference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends locally recorded execution data to the server through Volley. Each call rereads the
 * service URL from preferences, and outcomes are delivered through communicator callbacks rather
 * than return values.
 */
public class ExecutionWebServices {
    public final Context context;
    public final InspectionSQLAdapter inspectionDatabase;
    public final SharedPreferences preferences;
    public String serviceUrl;
    public ExecutionWebServicesCommunicator communicator;
    public RequestQueue requestQueue;
    public final ProgressDialog progressDialog;

    public int counter = 0;

    /**
     * Uploads the video at index and, when the response arrives, chains to index + 1, so only one
     * video request is in flight at a time. index must be within the list, because an empty list
     * throws at get(index). Only the last index reports completion to the communicator.
     */
    public void UploadExecutionVideo(final ProgressDialog dialog, final List<ExecutionImages> executionImages, final int index, final InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

        serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        final ExecutionImages image = executionImages.get(index);
        JSONObject imageDetails = new JSONObject();
        // This maps a non-V1 service URL to the V1 service. A URL already holding
        // "ProInspectorJsonV1.svc" does not contain "ProInspectorJson.svc", so it passes
        // unchanged. The method name is appended directly, so the stored URL has to end with its
        // path separator.
        String SaveExecutionVideos = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc") + "SaveExecutionVideos";
        Log.i("SaveExecutionVideos:", (SaveExecutionVideos));
        // If the file cannot be read, this stays empty and the request is still sent.
        byte[] videoBytes = new byte[0];
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            int nRead;
            byte[] data = new byte[1024];

            try {
                FileInputStream vi = new FileInputStream(image.getVideoPath());
                while ((nRead = vi.read(data)) != -1) {
                    buffer.write(data, 0, nRead);
                }
                videoBytes = buffer.toByteArray();
            } catch (IOException e) {

            }

            // Flag 0 is Base64.DEFAULT, which wraps lines every 76 characters. The whole file is
            // held in memory twice, once as bytes and once as text about 4/3 larger. For example,
            // 30 MB of video becomes roughly 40 MB of string.
            String base64Video = Base64.encodeToString(videoBytes, 0);

            imageDetails.put("ExecutionDetailsId", image.getID_ExecutionDetails());
            imageDetails.put("ObservationText", "");
            imageDetails.put("VideoByte", base64Video);
            imageDetails.put("Longitude", image.getLongitude());
            imageDetails.put("Latitude", image.getLatitude());
            imageDetails.put("DocumentName", "");
            imageDetails.put("isResponseImage", image.isResponseImage());
            // The video name is derived from the image name by swapping the extension, so "a.png"
            // is sent as "a.mp4". A null name is sent as "".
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
                    // Any non-empty result counts as success. The row is marked synced and the
                    // local file is removed. An empty result leaves the row unsynced, but the
                    // chain still moves on to the next item.
                    if (!streTX.equals("")) {
                        image.setSync(true);
                        inspectionDatabase.updateExecutionImageDetails(image);

                        if (image != null && image.getVideoPath() != null && !image.getVideoPath().isEmpty()) {
                            File file = new File(image.getVideoPath());
                            if (file.exists())
                                file.delete();
                        }
                    }
                    // Progress counts finished items from one, so after index 0 the dialog shows
                    // 1.
                    if (dialog != null) {
                        dialog.setProgress(index + 1);
                    }
                    if (index == executionImages.size() - 1) {

                        // The final report is posted 100 ms later through a Handler on the thread
                        // delivering this response.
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
                // A network error ends the chain here, and the remaining items in the list are not
                // attempted.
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
                // The token is read from preferences whenever headers are requested, not when the
                // request is built.
                params.put("Authorization", preferences.getString("Token", ""));
                return params;
            }
        };
        // Volley grows the timeout by itself times the multiplier on each retry, so with 1.0 it
        // doubles: 240 s, then 480 s, then 960 s, across up to three attempts. A stalled upload
        // can therefore take about 28 minutes before the error listener runs.
        jsonObjectRequestVideo.setRetryPolicy(new DefaultRetryPolicy(240000, 2, (float) 1.0));
        requestQueue.add(jsonObjectRequestVideo);

    }


    /**
     * When location details remain, they go to onLoopExecutionListNew. Otherwise exactly one kind
     * of pending change is handed to the communicator, in the priority order below. The inspection
     * is committed only when no change of any kind is pending. With nothing pending and no commit
     * requested, the communicator receives null.
     */
    public final void syncExecutionDetails(final long inspectionId, final long scheduleId, long userID, final String comment, final boolean isManDay, final long clientId,
                                           final boolean isManual, final List listLocationDetails, final ProgressDialog dialog, final boolean isPartial, final long resourceTrackId,
                                           final boolean commitInspection, final InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
        serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);

        // This endpoint lives on the non-V1 service, so the mapping here runs opposite to the
        // video upload.
        String saveExecutionListUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc") + "SaveExecutionList";
        if (listLocationDetails.size() > 0) {
            onLoopExecutionListNew(dialog, saveExecutionListUrl, listLocationDetails, userID, inspectionId, scheduleId, comment, isManDay, clientId, isManual, isPartial, resourceTrackId, commitInspection, communicator);
        } else {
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
                // Man-day syncs keep the dialog unchanged. The translated text falls back to the
                // string resource when the lookup returns empty.
                if (dialog != null && !isManDay) {
                    String messsage = BaseFunction.translateMessages(context, "SC012_msg_CommittingInspection");
                    if (messsage.isEmpty())
                        messsage = context.getResources().getString(R.string.SC012_msg_CommittingInspection);

                    dialog.setMessage(messsage);
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }
                // The commit uses the signed-in user id rather than the userID argument.
                InspectionCompletedNew(MainActivity.ACTIVE_USER_ID, inspectionId, comment, dialog, false, isManDay, clientId, isManual, isPartial, resourceTrackId, communicator);
            } else {
                communicator.onUploadExecutionDetailsReturned(null);
            }
        }
    }

    /**
     * Queues one request per BOM entry, all at once rather than chained, so responses may arrive
     * in any order. Only the callback of the last entry in the list reports to the communicator,
     * and the value it reports is that entry's outcome alone. An empty list sends nothing and
     * never calls the communicator.
     */
    @SuppressLint("LongLogTag")
    public void deleteChecklistExecutionDetailsBOM(final List<BillOfMaterials> billOfMaterials, final InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
        serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        String deleteBomExecutionDetailsList = serviceUrl + "DeleteChecklistExecutionDetailsBOM";
        Log.i("DeleteChecklistExecutionDetailsBOM:", (deleteBomExecutionDetailsList));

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
                        // Empty or "null" text gives false. Boolean.valueOf returns true only for
                        // "true", ignoring case.
                        if (streTX != null && !streTX.equals("") && !streTX.equals("null")) {
                            streResult = Boolean.valueOf(streTX);
                        }

                        // Only the last request reports the result
                        if (index == billOfMaterials.size() - 1) {
                            communicator.onUploadOnlineSyncResult(streResult);
                        }

                        // This is the shared field dialog, not one passed in. The first response
                        // to arrive cancels it.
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
            // Timeouts run 80 s, then 160 s, then 320 s over up to three attempts.
            jsonObjectRequestDeleteBOMexeDetails.setRetryPolicy(new DefaultRetryPolicy(80000, 2, (float) 1.0));
            requestQueue.add(jsonObjectRequestDeleteBOMexeDetails);
        }

    }

    /**
     * Sends every locally deleted execution detail of this schedule and list in one request. When
     * there are none, the communicator receives true at once and no request is made.
     */
    @SuppressLint("LongLogTag")
    public void deleteExecutionDetailsOnline(long ID_ExecutionList, long scheduleId, long clientId, final InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
        List<ExecutionDetails> deletedExecutionDetailsList = inspectionDatabase.getDeletedExecutionDetailsList(scheduleId, ID_ExecutionList);
        if (deletedExecutionDetailsList.size() == 0) {
            communicator.onDeletedExecutionDetailsList(true);
        } else {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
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
                        deletedExeJobj.put("LocalDBId", 0);
                        deletedExeJobj.put("InspectionListId", 0);
                        deletedExeJobj.put("ScheduleId", details.getScheduleId());
                        deletedExeJobj.put("ExecutionId", clientId);
                        deletedExeJobj.put("ExecutionDetailsId", details.getExecutionDetailsId());
                        deletedExeJobj.put("ParentId", details.getParentId());
                        deletedExeJobj.put("AnswerId", details.getAnswerId());
                        deletedExeJobj.put("Observations", details.getObservation());
                        deletedExeJobj.put("IsDeleted", false);
                        deletedExeJobj.put("Scale", details.getScaleValue());
                        JSONArray formulaDetailJarray = new JSONArray();
                        JSONObject formulaDetailJobj = new JSONObject();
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
                                        // Only headers whose trimmed expression type is "D" add a
                                        // formula detail.
                                        if ((formulaHeaderList.get(h).getExpressionType().trim()).equals("D") && String.valueOf(formulaHeaderList.get(h).getFormulaConfigId()) != null) {
                                            // This key looks up stored formula values. It is
                                            // scheduleId_parentId, extended with repeat order and
                                            // level for repeated questions. For example, schedule
                                            // 12, parent 34, repeat order 2, level 1 gives
                                            // "12_34_2_1", and a repeat without a level gives
                                            // "12_34_2".
                                            String exeFormatId = scheduleId + "_" + details.getParentId();
                                            if (details.getRepeatLevelOrder() > 0 && details.isRepeatQuestion()) {
                                                exeFormatId = scheduleId + "_" + details.getParentId() + "_" + details.getRepeatOrder() + "_" + details.getRepeatLevelOrder();
                                            } else if (details.getRepeatLevelOrder() > 0) {
                                                exeFormatId = scheduleId + "_" + details.getParentId() + "_" + details.getRepeatOrder() + "_" + details.getRepeatLevelOrder();
                                            } else if (details.isRepeatQuestion()) {
                                                exeFormatId = scheduleId + "_" + details.getParentId() + "_" + details.getRepeatOrder();
                                            }
                                            ExecutionFormulaDetails executionFormulaDetails = inspectionDatabase.getExeFormulaByFormulaAnsConfigId(exeFormatId, formulaHeaderList.get(h).getFormulaConfigId(), configuration.getChecklistConfigId());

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

                            // A missing, empty or "null" result is sent as "0.0".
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

                jo.put("lstEXEDList", (Object) ja);

            } catch (JSONException ex) {

            }
            Log.i("DeleteDetails:", String.valueOf(jo));
            JsonObjectRequest jsonObjectRequestDeleteExedetails = new JsonObjectRequest(Request.Method.POST, deleteExecutionDetailsUrl, jo, new Response.Listener<JSONObject>() {
                @SuppressLint("LongLogTag")
                @Override
                public void onResponse(JSONObject response) {
                    Log.i("DeleteExecutionDetailsListResult:", String.valueOf(response));
                    try {
                        String streTX = response.getString("DeleteExecutionDetailsListResult");
                        boolean streResult = false;
                        if (streTX != null && !streTX.equals("") && !streTX.equals("null")) {
                            streResult = Boolean.valueOf(streTX);
                        }
                        communicator.onDeletedExecutionDetailsList(streResult);
                    } catch (JSONException je) {

                        // A response without the result key is reported as success.
                        communicator.onDeletedExecutionDetailsList(true);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    InspectionStatusHelper.handleVolleyError(error, context, 1);
                    // The error is shown first, and then the communicator receives false.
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
            jsonObjectRequestDeleteExedetails.setRetryPolicy(new DefaultRetryPolicy(80000, 2, (float) 1.0));
            // Connectivity is checked only after the body has been built. When offline, no request
            // is sent, a toast is shown, and success is still reported to the communicator.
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
}
