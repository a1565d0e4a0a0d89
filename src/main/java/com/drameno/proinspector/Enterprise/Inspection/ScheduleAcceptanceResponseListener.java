/*
 * Handles the JSON response of an approve or reject request. When the dbSendforSA preference is
 * true, the response body is not examined. Instead a follow-up ScheduleForAcceptance call is made,
 * and its outcome is reported later through ScheduleAcceptanceCallback. Otherwise success means
 * the response contains ScheduleApprovalAuditResult, and any other response shows the server's
 * Message and reports false.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ScheduleAcceptanceResponseListener implements Response.Listener<JSONObject> {

    final InspectionWebServices services;
    final String action;
    final long inspectionId;
    final String approverName;
    final String approverId;
    final InspectionWebServices.CancelInspectionCommunicator communicator;

    ScheduleAcceptanceResponseListener(InspectionWebServices services, String action, long inspectionId, String approverName, String approverId, InspectionWebServices.CancelInspectionCommunicator communicator) {
        this.services = services;
        this.action = action;
        this.inspectionId = inspectionId;
        this.approverName = approverName;
        this.approverId = approverId;
        this.communicator = communicator;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (this.services.preferences.getBoolean("dbSendforSA", false)) {
                // The activity code is 3 unless action is "R" in any case, which gives 4. For
                // example, "r" gives 4 and "A" gives 3.
                int acceptActivity = 3;
                if (action.equalsIgnoreCase("R")) {
                    acceptActivity = 4;
                }
                this.services.ScheduleForAcceptance("", inspectionId, acceptActivity, approverName, approverId, "", new ScheduleAcceptanceCallback(this));
            } else {
                if (response.has("ScheduleApprovalAuditResult")) {
                    communicator.onApprovedRejectedInspection(true);
                } else {
                    // getString throws when Message is absent, which sends control to the catch.
                    // That path shows the exception text and still reports false.
                    Toast.makeText(this.services.context, response.getString("Message"), Toast.LENGTH_LONG).show();
                    communicator.onApprovedRejectedInspection(false);
                }
            }
            // The dialog is cancelled in every branch once this handler finishes. The catch
            // cancels it too, because a throw skips this line.
            this.services.progressDialog.cancel();
        } catch (JSONException e) {
            this.services.progressDialog.cancel();
            Toast.makeText(this.services.context, e.toString(), Toast.LENGTH_LONG).show();
            communicator.onApprovedRejectedInspection(false);
        }
    }
}
