/*
 * Handles the reply to a print-count update: the result value is read and discarded, the reply is
 * logged only when that key exists, and a JSON failure is ignored.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ExecutionWebServices$119 implements Response.Listener<String> {
    public ExecutionWebServices$119() {
    }

    @Override
    public void onResponse(String response) {
        try {
            new JSONObject(response).getString("UpdateDocumentPrintCountResult");
            Log.i("Response", String.valueOf(response));
        } catch (JSONException e) {
        }
    }
}
