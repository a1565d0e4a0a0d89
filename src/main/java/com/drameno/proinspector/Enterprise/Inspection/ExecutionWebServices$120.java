/*
 * Error listener for the print-count update that ignores every failure, so nothing is logged or
 * reported.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ExecutionWebServices$120 implements Response.ErrorListener {
    public ExecutionWebServices$120() {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
