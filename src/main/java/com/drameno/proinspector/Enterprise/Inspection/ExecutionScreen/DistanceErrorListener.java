/*
 * Handles a failed Volley distance request by logging its message under the tag "Service Error"
 * and does nothing else.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DistanceErrorListener implements Response.ErrorListener{
    @Override
    public void onErrorResponse( VolleyError volleyError )
    {
        // An error with no message produces no log output.
        if ( volleyError.getMessage() != null )
        {
            Log.d( "Service Error", volleyError.getMessage() );
        }
    }
}
