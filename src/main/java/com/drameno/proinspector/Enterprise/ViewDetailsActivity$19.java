/*
 * Volley error listener with an empty body, so any request it is attached to reports failures
 * nowhere.
 */
package com.drameno.proinspector.Enterprise;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ViewDetailsActivity$19 implements Response.ErrorListener {
    public ViewDetailsActivity$19() {
    }

    // Errors are ignored.
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
