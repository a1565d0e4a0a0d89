/*
 * Volley error listener that only logs the error's text under the "error check" tag and notifies
 * nothing.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ExecutionErrorLogListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.i("error check", error.toString());
    }
}
