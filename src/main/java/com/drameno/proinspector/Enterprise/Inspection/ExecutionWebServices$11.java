/*
 * Parses the reply to an inspection-complete upload, fills an InspectionCompleteInfo, and tidies
 * the local inspection database before ending the flow. The fields come from a JSON string nested
 * under InspectionCompletedResult, alongside an optional top-level errorCode and an optional
 * question list decoded with Gson. The local record is then compared with the other inspections of
 * its project to decide which local rows to delete. Without a flagged error code, the results may
 * be committed and the activity-tracker totals fetched, with $11$1 making the final communicator
 * call; otherwise, or on a JSON failure, the communicator is called here.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.Response;
import com.google.gson.GsonBuilder;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ExecutionWebServices$11 implements Response.Listener<String> {
    public final InspectionSyncHelper.InspectionUploadSyncCommunicator val$communicator;
    /**
     * Becomes true when errorCode is -10005 or -10008, and then blocks the local deletions, the
     * commit and the activity lookup.
     */
    public boolean val$handleSessionErrorMessage = false;
    public final boolean val$hideProgressDialog;
    public final long val$inspectionID;
    public final InspectionCompleteInfo val$info;
    /**
     * When true, this inspection's own rows are kept even if other inspections of the project are
     * offline-modified.
     */
    public final boolean val$isListView;
    /**
     * When true, the whole project cleanup block is skipped.
     */
    public final boolean val$isUniqueInspection;
    public final String val$latitudeLongitude;
    public final ProgressDialog val$progressDialog;
    public final ExecutionWebServices this$0;

    @Override
    @SuppressLint({"LongLogTag"})
    public void onResponse(String response) {
        ProgressDialog progressDialog = this.val$progressDialog;
        InspectionSyncHelper.InspectionUploadSyncCommunicator communicator = this.val$communicator;
        boolean hideProgressDialog = this.val$hideProgressDialog;
        long inspectionID = this.val$inspectionID;
        ExecutionWebServices executionWebService = this.this$0;
        InspectionCompleteInfo info = this.val$info;
        Log.i("InspectionCompletedResult:", response);
        try {
            JSONObject mainObj = new JSONObject(response);
            String inspectionCompleteResultString = mainObj.getString("InspectionCompletedResult");
            try {
                int errorCode = mainObj.getInt("errorCode");
                info.setErrorCode(errorCode);
                // A missing errorCode is ignored, and the flag then stays false.
                this.val$handleSessionErrorMessage = errorCode == -10005 || errorCode == -10008;
            } catch (JSONException e) {
            }
            Inspection projIns;
            // The required keys below throw when absent and send control to the outer catch, which
            // reports null.
            JSONObject jsonObject = new JSONObject(inspectionCompleteResultString);
            info.setExecutedQuestionCount(jsonObject.getInt("ExecutedQuestionCount"));
            info.setInspectionDate(jsonObject.getString("InspectionDate"));
            info.setResult(jsonObject.getString("Result"));
            info.setObservation(jsonObject.getString("Observation"));
            info.setResultDisplayText(jsonObject.getString("ResultDisplayText"));
            info.setScorePercentage(jsonObject.getString("ScorePercentage"));
            info.setSystemResult(jsonObject.getString("SystemResult"));
            info.setExecutedCriticalNegativeCount(jsonObject.getInt("ExecutedCriticalNegativeCount"));
            info.setExecutedNonCriticalNegativeCount(jsonObject.getInt("ExecutedNonCriticalNegativeCount"));
            info.setExecutionID(jsonObject.getLong("ExecutionId"));
            // A JSON null reads back as the text "null", so a null name and a missing one both
            // give an empty string.
            if (!jsonObject.has("ProductName") || jsonObject.getString("ProductName").equals("null")) {
                info.setProductName("");
            } else {
                info.setProductName(jsonObject.getString("ProductName"));
            }
            if (jsonObject.has("EnableValidity")) {
                info.setEnableValidity(jsonObject.getBoolean("EnableValidity"));
            }
            if (jsonObject.has("MandatoryValidity")) {
                info.setMandatoryValidity(jsonObject.getBoolean("MandatoryValidity"));
            }
            if (jsonObject.has("ResultType")) {
                info.setResultType(jsonObject.getString("ResultType"));
            }
            if (jsonObject.has("QuestionCount")) {
                info.setTotalQuestionCount(jsonObject.getInt("QuestionCount"));
            }
            info.setInspectionID(inspectionID);
            if (jsonObject.has("ValidityDate")) {
                info.setValidityDate(jsonObject.getString("ValidityDate"));
            }
            if (jsonObject.has("ValidityInterval")) {
                info.setValidityInterval(jsonObject.getInt("ValidityInterval"));
            } else {
                // -1 marks a missing interval.
                info.setValidityInterval(-1);
            }
            if (jsonObject.has("ValidityIntervalType")) {
                info.setValidityIntervalType(jsonObject.getString("ValidityIntervalType"));
            }
            if (progressDialog != null && !hideProgressDialog) {
                progressDialog.dismiss();
            }
            // Each array element is re-serialized and mapped by Gson onto LstQuestions; without
            // the key, info keeps its previous list.
            if (jsonObject.has("lstQuestions")) {
                ArrayList<InspectionCompleteInfo.LstQuestions> allQuestions = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("lstQuestions");
                for (int index = 0; index < jsonArray.length(); index++) {
                    allQuestions.add(new GsonBuilder().create().fromJson(jsonArray.getJSONObject(index).toString(), InspectionCompleteInfo.LstQuestions.class));
                }
                info.setLstQuestions(allQuestions);
            }
            // When no record matches the online id, the lookup falls back to getInspectionDetails
            // with the same id.
            projIns = executionWebService.inspectionDatabase.getInspectionDetailsByOnlineInspectionId(inspectionID);
            if (projIns == null) {
                projIns = executionWebService.inspectionDatabase.getInspectionDetails(inspectionID);
            }
            if (!(projIns == null || this.val$isUniqueInspection)) {
                List<Inspection> list = new ArrayList<>();
                // Project members are found by the server project id when it is non-zero, and
                // otherwise by the local project id.
                if (projIns.getProjectId() != 0L) {
                    list = executionWebService.inspectionDatabase.getInspectionDetailsWithProjectId(projIns.getProjectId());
                } else {
                    list = executionWebService.inspectionDatabase.getInspectionDetailListWithLocalProjectId(projIns.getLocalProjectId());
                }
                boolean projHasOtherOfflineIns = false;
                // True when any other inspection of the project, compared by inspection id, is
                // marked offline-modified; the record itself never counts.
                for (Inspection inspection : list) {
                    if (inspection.isOfflineModified() && !inspection.getInspectionID().equals(projIns.getInspectionID())) {
                        projHasOtherOfflineIns = true;
                    }
                }
                Long projectLocalId;
                if (projHasOtherOfflineIns) {
                    // Other offline work exists in the project, so only this inspection's own rows
                    // are removed, and the project's workflow rows survive while any inspection
                    // still carries the project id.
                    if (!this.val$isListView && !this.val$handleSessionErrorMessage) {
                        projectLocalId = executionWebService.inspectionDatabase.getProjectId(inspectionID);
                        Inspection modifiedIns = executionWebService.inspectionDatabase.getInspectionDetailsByOnlineInspectionId(inspectionID);
                        // Sub-inspections keep their checklist, formula and inspection rows.
                        if (modifiedIns != null && !modifiedIns.isSubInsp()) {
                            executionWebService.inspectionDatabase.deleteChecklistExecutionDetails(inspectionID);
                            executionWebService.inspectionDatabase.deleteFormulaExecutionDetails(String.valueOf(inspectionID));
                            executionWebService.inspectionDatabase.deleteInspectionDetails(inspectionID);
                        }
                        // Workflow activity rows are deleted only when the project id resolves and
                        // no inspection rows with that id remain, for example after the deletes
                        // above removed the last one.
                        if (!(projectLocalId == null || executionWebService.inspectionDatabase.getInspectionDetailsWithProjectId(projectLocalId).size() > 0)) {
                            executionWebService.inspectionDatabase.deleteWorkFlowActivitiesExecutionTable_ProjectId(projectLocalId);
                        }
                    }
                } else if (!this.val$handleSessionErrorMessage && projIns.getBpmDefId() == 0) {
                    projectLocalId = executionWebService.inspectionDatabase.getProjectId(inspectionID);
                    if (!(projectLocalId == null || executionWebService.inspectionDatabase.getInspectionDetailsWithProjectId(projectLocalId).size() > 0)) {
                        executionWebService.inspectionDatabase.deleteWorkFlowActivitiesExecutionTable_ProjectId(projectLocalId);
                    }
                }
            }
            Log.i("CommitInspScheduleId", String.valueOf(inspectionID));
            int result;
            // For the commit call, "F" maps to 1, "P" to 2, "A" to 3 and anything else to 0.
            if (info.getResult().equals("F")) {
                result = 1;
            } else if (info.getResult().equals("P")) {
                result = 2;
            } else if (info.getResult().equals("A")) {
                result = 3;
            } else {
                result = 0;
            }
            if (!this.val$handleSessionErrorMessage) {
                // The same Date gives both the GMT date-time for the commit and the GMT day for
                // the activity lookup.
                Date date = BaseFunction.dateFromJsonString(info.getInspectionDate());
                TimeZone timeZone = TimeZone.getTimeZone("GMT");
                SimpleDateFormat jsonDateFormat = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
                jsonDateFormat.setTimeZone(timeZone);
                String inspectionDateTime = jsonDateFormat.format(date);
                // Results are committed from here only on the path where this listener does not
                // manage the dialog.
                if (hideProgressDialog) {
                    executionWebService.CommitInspectionResultsNew(inspectionID, result, inspectionDateTime, info.getObservation(), this.val$latitudeLongitude, "", 0L, hideProgressDialog, false, 0L, 0L, communicator);
                }
                timeZone = TimeZone.getTimeZone("GMT");
                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
                dayFormat.setTimeZone(timeZone);
                String inspectionDay = dayFormat.format(date);
                // Returns without calling the communicator; $11$1 makes that call once the times
                // for this user and day arrive.
                ExecutionWebServices.fetchActivityTrackerList(executionWebService, MainActivity.ACTIVE_USER_ID, inspectionDay, inspectionID, new ExecutionWebServices$11$1(this));
                return;
            }
            // With a flagged code, info is returned with its error code and without times.
            communicator.onUploadExecutionDetailsReturned(info);
        } catch (JSONException e) {
            // Uses dismiss, unlike the $104 listener's cancel, so no cancel listener on the dialog
            // is triggered.
            if (progressDialog != null && !hideProgressDialog) {
                progressDialog.dismiss();
            }
            communicator.onUploadExecutionDetailsReturned(null);
        }
    }

    /**
     * Captures the request context; isUniqueInspection and isListView only steer the local
     * cleanup.
     */
    public ExecutionWebServices$11(ExecutionWebServices this$0, InspectionCompleteInfo inspectionCompleteInfo, long inspectionID, ProgressDialog progressDialog, boolean hideProgressDialog, boolean isUniqueInspection, boolean isListView, String latitudeLongitude, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {
        this.this$0 = this$0;
        this.val$info = inspectionCompleteInfo;
        this.val$inspectionID = inspectionID;
        this.val$progressDialog = progressDialog;
        this.val$hideProgressDialog = hideProgressDialog;
        this.val$isUniqueInspection = isUniqueInspection;
        this.val$isListView = isListView;
        this.val$latitudeLongitude = latitudeLongitude;
        this.val$communicator = inspectionUploadSyncCommunicator;
    }
}
