/*
 * Parses the reply to an inspection-complete upload into an InspectionCompleteInfo and decides how
 * the flow ends. The InspectionCompletedResult field is itself a JSON string, so it is parsed a
 * second time, and an optional top-level errorCode can change the path. Without a flagged code,
 * the inspection date is formatted in GMT, the results may be committed, and the activity-tracker
 * totals are fetched; $104$1 then makes the final communicator call. With a flagged code, the info
 * goes straight back, and any JSON failure closes the dialog and reports null.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.Response;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

class ExecutionWebServices$104 implements Response.Listener<String> {
    public final InspectionSyncHelper.InspectionUploadSyncCommunicator val$communicator;
    /**
     * Set during onResponse when errorCode is -10005 or -10008; while it is true, the commit and
     * activity-tracker steps are skipped.
     */
    public boolean val$handleSessionErrorMessage = false;
    /**
     * When true, this listener leaves the dialog alone and sends the results commit itself.
     */
    public final boolean val$hideProgressDialog;
    public final long val$inspectionID;
    public final InspectionCompleteInfo val$info;
    public final String val$latitudeLongitude;
    public final ProgressDialog val$progressDialog;
    public final ExecutionWebServices this$0;

    public ExecutionWebServices$104(ExecutionWebServices this$0, InspectionCompleteInfo inspectionCompleteInfo, long inspectionID, ProgressDialog progressDialog, boolean hideProgressDialog, String latitudeLongitude, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {
        this.this$0 = this$0;
        this.val$info = inspectionCompleteInfo;
        this.val$inspectionID = inspectionID;
        this.val$progressDialog = progressDialog;
        this.val$hideProgressDialog = hideProgressDialog;
        this.val$latitudeLongitude = latitudeLongitude;
        this.val$communicator = inspectionUploadSyncCommunicator;
    }

    @Override
    public void onResponse(String response) {
        ProgressDialog progressDialog = this.val$progressDialog;
        try {
            JSONObject mainObj = new JSONObject(response);
            String inspectionCompleteResultString = mainObj.getString("InspectionCompletedResult");
            try {
                // Optional: a missing or non-integer errorCode throws and is swallowed, which
                // leaves the flag false and the info's error code untouched.
                int errorCode = mainObj.getInt("errorCode");
                this.val$info.setErrorCode(errorCode);
                this.val$handleSessionErrorMessage = errorCode == -10005 || errorCode == -10008;
            } catch (JSONException e2) {
            }
            // Each getInt, getString or getLong below throws for a missing key and jumps to the
            // outer catch, so the communicator gets null even though info may already be partly
            // filled.
            JSONObject jsonObject = new JSONObject(inspectionCompleteResultString);
            this.val$info.setExecutedQuestionCount(jsonObject.getInt("ExecutedQuestionCount"));
            this.val$info.setInspectionDate(jsonObject.getString("InspectionDate"));
            this.val$info.setResult(jsonObject.getString("Result"));
            this.val$info.setObservation(jsonObject.getString("Observation"));
            this.val$info.setResultDisplayText(jsonObject.getString("ResultDisplayText"));
            this.val$info.setScorePercentage(jsonObject.getString("ScorePercentage"));
            this.val$info.setSystemResult(jsonObject.getString("SystemResult"));
            this.val$info.setExecutedCriticalNegativeCount(jsonObject.getInt("ExecutedCriticalNegativeCount"));
            this.val$info.setExecutedNonCriticalNegativeCount(jsonObject.getInt("ExecutedNonCriticalNegativeCount"));
            progressDialog = this.val$progressDialog;
            this.val$info.setExecutionID(jsonObject.getLong("ExecutionId"));
            // getString returns the text "null" for a JSON null, so a missing ProductName and a
            // null one both end up as an empty string.
            if (!jsonObject.has("ProductName") || jsonObject.getString("ProductName").equals("null")) {
                this.val$info.setProductName("");
            } else {
                this.val$info.setProductName(jsonObject.getString("ProductName"));
            }
            if (jsonObject.has("EnableValidity")) {
                this.val$info.setEnableValidity(jsonObject.getBoolean("EnableValidity"));
            }
            if (jsonObject.has("MandatoryValidity")) {
                this.val$info.setMandatoryValidity(jsonObject.getBoolean("MandatoryValidity"));
            }
            if (jsonObject.has("ResultType")) {
                this.val$info.setResultType(jsonObject.getString("ResultType"));
            }
            if (jsonObject.has("QuestionCount")) {
                this.val$info.setTotalQuestionCount(jsonObject.getInt("QuestionCount"));
            }
            this.val$info.setInspectionID(this.val$inspectionID);
            if (jsonObject.has("ValidityDate")) {
                this.val$info.setValidityDate(jsonObject.getString("ValidityDate"));
            }
            // -1 marks an absent interval; the other optional fields keep whatever info already
            // held.
            if (jsonObject.has("ValidityInterval")) {
                this.val$info.setValidityInterval(jsonObject.getInt("ValidityInterval"));
            } else {
                this.val$info.setValidityInterval(-1);
            }
            if (jsonObject.has("ValidityIntervalType")) {
                this.val$info.setValidityIntervalType(jsonObject.getString("ValidityIntervalType"));
            }
            // Uses cancel rather than dismiss, so any cancel listener set on the dialog also runs.
            if (progressDialog != null && !this.val$hideProgressDialog) {
                progressDialog.cancel();
            }
            Log.i("CommitInspScheduleId", String.valueOf(this.val$inspectionID));
            // Maps the result letter to the commit code: "F" gives 1, "P" gives 2, "A" gives 3,
            // and any other value gives 0.
            int resultResponse;
            if (this.val$info.getResult().equals("F")) {
                resultResponse = 1;
            } else if (this.val$info.getResult().equals("P")) {
                resultResponse = 2;
            } else if (this.val$info.getResult().equals("A")) {
                resultResponse = 3;
            } else {
                resultResponse = 0;
            }
            if (!this.val$handleSessionErrorMessage) {
                Date date = BaseFunction.dateFromJsonString(this.val$info.getInspectionDate());
                // The date is formatted in GMT as yyyy-MM-dd/HH:mm:ss, and the same parsed Date
                // also yields the day-only string below.
                SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
                dateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                String inspectionDateTime = dateTimeFormat.format(date);
                // The commit is sent from here only when hideProgressDialog is true, with an empty
                // string, false and zeros for the remaining arguments; otherwise this listener
                // commits nothing.
                if (this.val$hideProgressDialog) {
                    this.this$0.CommitInspectionResultsNew(this.val$inspectionID, resultResponse, inspectionDateTime, this.val$info.getObservation(), this.val$latitudeLongitude, "", 0L, this.val$hideProgressDialog, false, 0L, 0L, this.val$communicator);
                }
                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
                dayFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                String inspectionDay = dayFormat.format(date);
                // For this branch, $104$1 makes the final onUploadExecutionDetailsReturned call
                // after storing the times for this user and GMT day.
                ExecutionWebServices.fetchActivityTrackerList(this.this$0, MainActivity.ACTIVE_USER_ID, inspectionDay, this.val$inspectionID, new ExecutionWebServices$104$1(this));
            } else {
                // With a flagged error code, info goes back carrying that code, with no commit and
                // no times.
                this.val$communicator.onUploadExecutionDetailsReturned(this.val$info);
            }
        } catch (JSONException e4) {
            // Also reached when the nested InspectionCompletedResult text is not valid JSON.
            progressDialog = this.val$progressDialog;
            if (progressDialog != null && !this.val$hideProgressDialog) {
                progressDialog.cancel();
            }
            this.val$communicator.onUploadExecutionDetailsReturned(null);
        }
    }
}
