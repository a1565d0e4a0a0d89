/*
 * Parses a distance reply as JSON and uses it to decide whether the inspection may be edited. When
 * status is "OK" and rows is non-empty, it reads rows[0].elements[0].distance.value as a whole
 * number. A value above the geo radius from parent.this$0 forces view mode and turns off approver
 * and new-inspection modes. Otherwise the three modes are copied from their getTempis values. In
 * both cases the save and submit buttons are then hidden in view mode and shown otherwise.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DistanceResponseListener implements Response.Listener<String>{
    private final ExecutionScreenActivity$2 parent;

    public DistanceResponseListener( ExecutionScreenActivity$2 parent )
    {
        this.parent = parent;
    }

    @Override
    public void onResponse( String response )
    {
        {
            JSONObject jsonObject;
            try
            {
                jsonObject = new JSONObject( response );
                // Any other status leaves every mode and button unchanged. A missing status key
                // throws JSONException, which the catch below swallows.
                if ( jsonObject.getString( "status" ).equals( "OK" ) )
                {
                    JSONArray array = ( JSONArray ) jsonObject.get( "rows" );
                    // An empty rows array also leaves the screen untouched.
                    if ( array.length() > 0 )
                    {
                        JSONObject jObject = array.getJSONObject( 0 );
                        // Only the first element of the first row is read. An empty elements
                        // array, or a missing distance object or value, throws JSONException.
                        JSONArray elementsArray = jObject.getJSONArray( "elements" );
                        JSONObject elementObject = elementsArray.getJSONObject( 0 );
                        JSONObject distObject = elementObject.getJSONObject( "distance" );
                        String value = distObject.getString( "value" );
                        System.out.println( "value ====> " + value );
                        // Long.parseLong accepts only an integer string: "1250" gives 1250, while
                        // a decimal such as "12.5" throws NumberFormatException.
                        long distance = Long.parseLong( value );
                        // The comparison is strict. With a radius of 500, a distance of 500 keeps
                        // the saved modes, and 501 switches to view mode.
                        if ( distance > parent.this$0.getGeoRadius( parent.this$0 ) )
                        {
                            parent.this$0.setViewMode( parent.this$0, true );
                            parent.this$0.setApproverMode( parent.this$0, false );
                            parent.this$0.setNewInspectionMode( parent.this$0, false );
                            // Button visibility follows whatever getViewMode returns, not the
                            // value just passed to setViewMode.
                            if(parent.this$0.getViewMode( parent.this$0)){
                                parent.this$0.getSaveExecutionBT( parent.this$0).setVisibility (View.GONE);
                                parent.this$0.getSubmitExecutionBT( parent.this$0 ).setVisibility (View.GONE);
                            }
                            else{
                                parent.this$0.getSaveExecutionBT( parent.this$0).setVisibility (View.VISIBLE);
                                parent.this$0.getSubmitExecutionBT( parent.this$0 ).setVisibility (View.VISIBLE);
                            }
                        }
                        else
                        {
                            // Inside the radius, the three modes are copied from the getTempis
                            // getters. A reply within range therefore replaces a view-only state
                            // set by an earlier reply that was out of range.
                            parent.this$0.setViewMode( parent.this$0, parent.this$0.getTempisViewMode( parent.this$0));
                            parent.this$0.setApproverMode( parent.this$0, parent.this$0.getTempisApproverMode( parent.this$0));
                            parent.this$0.setNewInspectionMode( parent.this$0, parent.this$0.getTempisNewInspectionMode( parent.this$0 ) );
                            if(parent.this$0.getViewMode( parent.this$0)){
                                parent.this$0.getSaveExecutionBT( parent.this$0).setVisibility (View.GONE);
                                parent.this$0.getSubmitExecutionBT( parent.this$0 ).setVisibility (View.GONE);
                            }
                            else{
                                parent.this$0.getSaveExecutionBT( parent.this$0).setVisibility (View.VISIBLE);
                                parent.this$0.getSubmitExecutionBT( parent.this$0 ).setVisibility (View.VISIBLE);
                            }
                        }
                    }
                }

            }
            catch ( JSONException e )
            {
                // malformed responses are ignored
            }
            Log.d( "Service Error", String.valueOf( 9 ) );

        }
    }
}
