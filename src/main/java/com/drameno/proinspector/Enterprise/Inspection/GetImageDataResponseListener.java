/*
 * Parses the string reply of an image-data request and always hands the communicator a JSONArray,
 * cancelling the progress dialog, if one exists, on every path.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GetImageDataResponseListener implements Response.Listener<String> {
    private final ExecutionWebServices.ExecutionWebServicesCommunicator communicator;
    private final ProgressDialog dialog;

    GetImageDataResponseListener(ProgressDialog dialog,
                                 ExecutionWebServices.ExecutionWebServicesCommunicator communicator) {
        this.communicator = communicator;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        ProgressDialog finalDialog = this.dialog;
        ExecutionWebServices.ExecutionWebServicesCommunicator finalCommunicator = this.communicator;
        Log.i("GetImageData", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String returnedData = jsonObject.getString("GetImageDataResult");
            // When the GetImageDataResult field, read as text, equals "null", the server sent no
            // data, and that case yields an empty array instead of calling getJSONArray.
            if (!returnedData.equals("null")) {
                // On success the communicator is called before the dialog is cancelled, whereas
                // the other two paths cancel the dialog first.
                finalCommunicator.GetImageDataReturned(jsonObject.getJSONArray("GetImageDataResult"));
                if (finalDialog != null) {
                    finalDialog.cancel();
                }
            } else {
                if (finalDialog != null) {
                    finalDialog.cancel();
                }
                finalCommunicator.GetImageDataReturned(new JSONArray());
            }
        } catch (JSONException e) {
            if (finalDialog != null) {
                finalDialog.cancel();
            }
            finalCommunicator.GetImageDataReturned(new JSONArray());
        }
    }
}
