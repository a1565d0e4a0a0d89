/*
 * Turns the inspection details response into one WorkflowExecutionDetails per element of the
 * GetInspectionDetailsResult array and passes the whole list to onInspectionDetailSuccess. Each
 * entry is given the projectId this listener was built with. A JSONException anywhere, including a
 * required key missing from a single entry, discards every entry parsed so far. In that case the
 * progress dialog is cancelled and an empty list is reported. On success this class leaves the
 * dialog open.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class InspectionDetailsResponseListener implements Response.Listener<String> {
    final long projectId;
    final InspectionWebServices.InspectionWebServiceCommunicator communicator;
    final ProgressDialog progressDialog;

    InspectionDetailsResponseListener(long projectId, InspectionWebServices.InspectionWebServiceCommunicator communicator, ProgressDialog progressDialog) {
        this.projectId = projectId;
        this.communicator = communicator;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The result is read as text and then parsed a second time into a JSONArray below.
            String resJson = jsonObject.getString("GetInspectionDetailsResult");
            // Logging happens only after the outer JSON parsed and the result key was found.
            Log.i("Response", String.valueOf(response));
            JSONArray inspectionDetail = new JSONArray(resJson);
            ArrayList<WorkflowExecutionDetails> inspectionAllDetails = new ArrayList<>();
            for (int s = 0; s < inspectionDetail.length(); s++) {
                WorkflowExecutionDetails inspection = new WorkflowExecutionDetails();
                JSONObject inspectionTile = inspectionDetail.getJSONObject(s);
                // The plain get calls here have no fallback, so each of these keys is required in
                // every entry; a missing key or a wrong type aborts the whole list.
                inspection.setActive(inspectionTile.getBoolean("hdn_Active"));
                inspection.setPhaseType(inspectionTile.getString("hdn_Type"));
                inspection.setActivityStatusId(inspectionTile.getLong("hdn_ActivityStatusId"));
                inspection.setActivityStatus(inspectionTile.getString("hdn_ActivityStatus"));
                inspection.setActivityType(inspectionTile.getString("hdn_ActivityType"));
                // The status code is trimmed, so surrounding spaces from the server do not affect
                // comparisons.
                inspection.setActivityStatusCode(inspectionTile.getString("hdn_ActivityStatusCode").trim());
                // get() throws when the key is absent, so this key must exist. equals(null) is
                // true only for JSONObject.NULL, the JSON null literal. A null here defaults
                // sign-not-required to true.
                if (!inspectionTile.get("hdn_SignNotRequired").equals(null)) {
                    inspection.setSignNotRequired(inspectionTile.getBoolean("hdn_SignNotRequired"));
                } else {
                    inspection.setSignNotRequired(true);
                }
                // A JSON null here means comments are not mandatory.
                if (!inspectionTile.get("hdn_IsCommentsMandatory").equals(null)) {
                    inspection.setCommentmandatory(inspectionTile.getBoolean("hdn_IsCommentsMandatory"));
                } else {
                    inspection.setCommentmandatory(false);
                }
                inspection.setProjectId(projectId);
                // For this key and for the execution, object and schedule ids below, a JSON null
                // becomes 0 and a present value must be a number.
                if (!inspectionTile.get("hdn_AllocatedTo").equals(null)) {
                    inspection.setAllocatedTo(inspectionTile.getLong("hdn_AllocatedTo"));
                } else {
                    inspection.setAllocatedTo(0);
                }
                if (!inspectionTile.get("hdn_ExecutionID").equals(null)) {
                    inspection.setExecutionId(inspectionTile.getLong("hdn_ExecutionID"));
                } else {
                    inspection.setExecutionId(0);
                }
                inspection.setLabel1(inspectionTile.getString("LTE_INSPDETAILS_Label1"));
                inspection.setLabel2(inspectionTile.getString("LTE_INSPDETAILS_Label2"));
                inspection.setLabel3(inspectionTile.getString("LTE_INSPDETAILS_Label3"));
                inspection.setLabel4(inspectionTile.getString("LTE_INSPDETAILS_Label4"));
                if (!inspectionTile.get("hdn_ObjectID").equals(null)) {
                    inspection.setObjectId(inspectionTile.getLong("hdn_ObjectID"));
                } else {
                    inspection.setObjectId(0);
                }
                if (!inspectionTile.get("hdn_ScheduleID").equals(null)) {
                    inspection.setScheduleId(inspectionTile.getLong("hdn_ScheduleID"));
                } else {
                    inspection.setScheduleId(0);
                }
                // The sort order has no null fallback; a JSON null makes getInt throw, which
                // discards the whole list.
                inspection.setSortOrder(inspectionTile.getInt("hdn_SortOrder"));
                if (!inspectionTile.get("hdn_ChecklistID").equals(null)) {
                    inspection.setCheckListId(inspectionTile.getInt("hdn_ChecklistID"));
                } else {
                    inspection.setCheckListId(0);
                }
                // The phase id depends on two independent checks. Activity type "P" takes it from
                // hdn_ActivityID, and phase type "T" takes it from hdn_PhaseID. If both match, the
                // phase id check runs second and wins. For example, ActivityType "P" with Type " T
                // " ends with hdn_PhaseID.
                if ((inspection.getActivityType()).equalsIgnoreCase("P")) {
                    inspection.setPhaseId(inspectionTile.getInt("hdn_ActivityID"));
                }
                // Only this check trims the phase type; the stored value keeps any surrounding
                // spaces.
                if ((inspection.getPhaseType().trim()).equalsIgnoreCase("T")) {
                    inspection.setPhaseId(inspectionTile.getInt("hdn_PhaseID"));
                }
                // The activity id is set for every entry, whatever the phase id branch chose.
                inspection.setActivityId(inspectionTile.getInt("hdn_ActivityID"));
                inspection.setStartDate(inspectionTile.getString("hdn_StartDate"));
                // The BPM execution id is a required long and has no null fallback.
                inspection.setBpmExecutionId(inspectionTile.getLong("hdn_BPMExecutionID"));
                // Only presence is checked here: an absent key gives empty comments, and a present
                // value is read without the equals(null) test used elsewhere.
                if (inspectionTile.has("hdn_Observations")) {
                    inspection.setComments(inspectionTile.getString("hdn_Observations"));
                } else {
                    inspection.setComments("");
                }
                if (inspectionTile.has("hdn_IsShowAlternateText")) {
                    inspection.setShowAlternateText(inspectionTile.getBoolean("hdn_IsShowAlternateText"));
                } else {
                    inspection.setShowAlternateText(false);
                }
                // The initiator details key is required in every entry.
                inspection.setInitiatorDetails(inspectionTile.getString("hdn_InitiatorDetails"));
                // Presence and null are checked separately here. An absent key leaves isEnable
                // unset on the object, while a JSON null sets 0.
                if (inspectionTile.has("hdn_IsEnable")) {
                    if (!inspectionTile.get("hdn_IsEnable").equals(null)) {
                        inspection.setIsEnable(inspectionTile.getInt("hdn_IsEnable"));
                    } else {
                        inspection.setIsEnable(0);
                    }
                }
                // An absent key or a JSON null leaves the task flag unset; only a real boolean is
                // stored.
                if (inspectionTile.has("hdn_TaskNotRequired")) {
                    if (!inspectionTile.get("hdn_TaskNotRequired").equals(null)) {
                        inspection.setTaskRequired(inspectionTile.getBoolean("hdn_TaskNotRequired"));
                    }
                }
                // The cancel flag follows the same rule: absent leaves it unset, and a JSON null
                // sets 0.
                if (inspectionTile.has("hdn_IsCancelEnable")) {
                    if (!inspectionTile.get("hdn_IsCancelEnable").equals(null)) {
                        inspection.setIsCancelEnable(inspectionTile.getInt("hdn_IsCancelEnable"));
                    } else {
                        inspection.setIsCancelEnable(0);
                    }
                }
                // For review-all, an absent key and a JSON null both give false.
                if (inspectionTile.has("hdn_IsReviewAll")) {
                    if (!inspectionTile.get("hdn_IsReviewAll").equals(null)) {
                        inspection.setReviewAll(inspectionTile.getBoolean("hdn_IsReviewAll"));
                    } else {
                        inspection.setReviewAll(false);
                    }
                } else {
                    inspection.setReviewAll(false);
                }
                // For show-result, an absent key and a JSON null both give false.
                if (inspectionTile.has("hdn_Showresult")) {
                    if (!inspectionTile.get("hdn_Showresult").equals(null)) {
                        inspection.setShowResult(inspectionTile.getBoolean("hdn_Showresult"));
                    } else {
                        inspection.setShowResult(false);
                    }
                } else {
                    inspection.setShowResult(false);
                }
                // An absent audit key leaves the value unset, and a JSON null sets 0.
                if(inspectionTile.has("hdn_IsAudit")){
                    if(!inspectionTile.get("hdn_IsAudit").equals(null)){
                        inspection.setIsAudit(inspectionTile.getInt("hdn_IsAudit"));
                    }else {
                        inspection.setIsAudit(0);
                    }
                }
                // Unlike the audit flag, this value gets 0 both when the key is absent and when it
                // is null.
                if(inspectionTile.has("hdn_ChangeActivityUsers")){
                    if(!inspectionTile.get("hdn_ChangeActivityUsers").equals(null)){
                        inspection.setChangeActivityUsers(inspectionTile.getInt("hdn_ChangeActivityUsers"));
                    }else {
                        inspection.setChangeActivityUsers(0);
                    }
                }else {
                    inspection.setChangeActivityUsers(0);
                }
                // The allow-clone flag is required, with no presence or null check.
                inspection.setAllowClone(inspectionTile.getBoolean("hdn_IsAllowClone"));
                // The employee ids are kept as a single string and are set only when the key is
                // present and not null.
                if(inspectionTile.has("hdn_EmployeeId")){
                    if(!inspectionTile.get("hdn_EmployeeId").equals(null)){
                        inspection.setEmpIds(inspectionTile.getString("hdn_EmployeeId"));
                    }
                }
                // For the locked flag, an absent key and a JSON null both give 0.
                if(inspectionTile.has("hdn_IsLocked")){
                    if(!inspectionTile.get("hdn_IsLocked").equals(null)){
                        inspection.setLocked(inspectionTile.getInt("hdn_IsLocked"));
                    }else{
                        inspection.setLocked(0);
                    }
                }else{
                    inspection.setLocked(0);
                }
                if(inspectionTile.has("hdn_IsAllowToChangeResponse")){
                    if(!inspectionTile.get("hdn_IsAllowToChangeResponse").equals(null)){
                        inspection.setAllowToChangeResponse(inspectionTile.getBoolean("hdn_IsAllowToChangeResponse"));
                    } else {
                        inspection.setAllowToChangeResponse(false);
                    }
                } else {
                    inspection.setAllowToChangeResponse(false);
                }
                // The accept and reject label descriptions are set only when present and not null;
                // otherwise they keep whatever the new object starts with.
                if(inspectionTile.has("hdn_AcceptLabelDescription")){
                    if(!inspectionTile.get("hdn_AcceptLabelDescription").equals(null)){
                        inspection.setAcceptLabelDescription(inspectionTile.getString("hdn_AcceptLabelDescription"));
                    }
                }
                if(inspectionTile.has("hdn_RejectLabelDescription")){
                    if(!inspectionTile.get("hdn_RejectLabelDescription").equals(null)){
                        inspection.setRejectLabelDescription(inspectionTile.getString("hdn_RejectLabelDescription"));
                    }
                }
                // From here on, null is detected by comparing getString's text with "null" rather
                // than with equals(null). An absent key or a null value defaults the
                // BOM-not-required flag to true.
                if(inspectionTile.has("BOMNotRequired")){
                    if(!(inspectionTile.getString("BOMNotRequired")).equals("null")){
                        inspection.setBomNotRequired(inspectionTile.getBoolean("BOMNotRequired"));
                    }else{
                        inspection.setBomNotRequired(true);
                    }
                }else{
                    inspection.setBomNotRequired(true);
                }
                // An absent or null layout flag defaults to true, the same as the BOM flag.
                if(inspectionTile.has("LayoutNotRequired")){
                    if(!(inspectionTile.getString("LayoutNotRequired")).equals("null")){
                        inspection.setLayoutNotRequired(inspectionTile.getBoolean("LayoutNotRequired"));
                    }else{
                        inspection.setLayoutNotRequired(true);
                    }
                }else{
                    inspection.setLayoutNotRequired(true);
                }
                // The file name is trimmed. An absent key or the text "null" gives an empty
                // string.
                if(inspectionTile.has("BOMFileName")){
                    if(!(inspectionTile.getString("BOMFileName")).equals("null")){
                        inspection.setBomFileName(inspectionTile.getString("BOMFileName").trim());
                    }else{
                        inspection.setBomFileName("");
                    }
                }else{
                    inspection.setBomFileName("");
                }
                // The layout name is handled the same way: trimmed when set, empty when absent or
                // null.
                if(inspectionTile.has("Layout")){
                    if(!(inspectionTile.getString("Layout")).equals("null")){
                        inspection.setLayout(inspectionTile.getString("Layout").trim());
                    }else{
                        inspection.setLayout("");
                    }
                }else{
                    inspection.setLayout("");
                }
                // The output layout is handled the same way: trimmed when set, empty when absent
                // or null.
                if(inspectionTile.has("OutputLayout")){
                    if(!(inspectionTile.getString("OutputLayout")).equals("null")){
                        inspection.setOutputLayout(inspectionTile.getString("OutputLayout").trim());
                    }else{
                        inspection.setOutputLayout("");
                    }
                }else{
                    inspection.setOutputLayout("");
                }
                inspectionAllDetails.add(inspection);
            }
            // The list may be empty when the array had no elements; that looks the same as the
            // failure report.
            communicator.onInspectionDetailSuccess(inspectionAllDetails);
        } catch (JSONException e) {
            // Only JSONException is caught, which covers missing keys, wrong types and malformed
            // JSON text.
            if(progressDialog != null){
                progressDialog.cancel();
            }
            ArrayList<WorkflowExecutionDetails> inspectionAllDetails = new ArrayList<>();
            communicator.onInspectionDetailSuccess(inspectionAllDetails);
        }
    }
}
