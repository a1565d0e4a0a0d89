/*
 * Handles the string response of a checklist configuration request. It reads recordCount. If
 * GetChecklistConfigurationResult is present and non-empty, it hands the array to
 * triggerChecklistConfig from index 0 with a ChecklistConfigResponseHandler, which reads back this
 * object's services, checklistId and communicator while it chains through the rest. In every other
 * case this method reports an empty result itself through onCheckListCount.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class ChecklistResponseListener implements Response.Listener<String> {
    final InspectionWebServices services;
    final String checklistId;
    final InspectionWebServices.InspectionCheckListCommunicator communicator;

    ChecklistResponseListener(InspectionWebServices services, String checklistId, InspectionWebServices.InspectionCheckListCommunicator communicator) {
        this.services = services;
        this.checklistId = checklistId;
        this.communicator = communicator;
    }

    @Override
    public void onResponse(String response) {
        Log.i("CheckList Response", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getInt throws JSONException when recordCount is missing or not numeric, which leads
            // to the catch path; that path reports a recordCount of 0.
            int recordCount = jsonObject.getInt("recordCount");
            ArrayList<ChecklistConfiguration> configurations = new ArrayList<>();
            // opt returns Java null only when the key is absent. A JSON null value arrives as
            // JSONObject.NULL, so it passes this check and getJSONArray then throws into the
            // catch.
            if (jsonObject.opt("GetChecklistConfigurationResult") != null) {

                JSONArray array = jsonObject.getJSONArray("GetChecklistConfigurationResult");
                if(array.length()>0) {
                    InspectionWebServices.triggerChecklistConfig(services, array, Integer.parseInt(checklistId),0, new ChecklistConfigResponseHandler(this, configurations, array,recordCount));
                } else {
                    // An empty array reports null levels and a stored count of 0 without touching
                    // the database.
                    communicator.onCheckListCount(null, configurations, 0, recordCount, services.retryCount);
                }
            } else {
                String message = BaseFunction.translateMessages(services.context, "msg_ChecklistNotConfigured");
                // If the translation lookup gives an empty string, the built-in string resource is
                // used instead.
                if (message.equals("")) {
                    message = services.context.getResources().getString(R.string.msg_ChecklistNotConfigured);
                }
                communicator.onCheckListCount(null, new ArrayList<ChecklistConfiguration>(),0,recordCount, services.retryCount);
                Toast.makeText(services.context, message, Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            // Any exception, including a non-numeric checklistId in parseInt, reports zero counts
            // and shows the contact-administrator message built from the exception.
            communicator.onCheckListCount(null,new ArrayList<ChecklistConfiguration>(),0,0, services.retryCount);
            Toast.makeText(services.context, InspectionStatusHelper.buildErrorMessage(services.context,R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_LONG).show();
        }
    }
}
