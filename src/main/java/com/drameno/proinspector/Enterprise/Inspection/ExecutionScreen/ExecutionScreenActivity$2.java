/*
 * Handles each batch of location fixes while an inspection is being executed. For every fix with
 * geo checking on, it builds a reference point from the object's stored coordinates
 * (offline-created inspections) or from the inspection's own coordinates. With no reference point
 * it drops the screen into view-only mode; otherwise it sends a driving-distance request from that
 * point to the fix through a queue created on first use. Each fix is then recorded on the activity
 * as the previous position, whether or not geo checking is on.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.location.Location;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

// Continuous location updates, checked against the inspection's own location
class ExecutionScreenActivity$2 extends LocationCallback {
    public final ExecutionScreenActivity this$0;
    /**
     * Created on the first distance request and reused for every later one, so one queue serves
     * all fixes delivered to this callback.
     */
    private RequestQueue requestQueue;

    public ExecutionScreenActivity$2(ExecutionScreenActivity executionScreenActivity) {
        this.this$0 = executionScreenActivity;
    }

    @Override
    // com.google.android.gms.location.LocationCallback
    public void onLocationResult(LocationResult locationResult) {
        // A null result ends the call with nothing recorded as the previous position.
        if (locationResult == null) {
            return;
        }
        for (final Location location : locationResult.getLocations()) {
            Log.e("CONTINIOUSLOC: ", location.getProvider());
            if (ExecutionScreenActivity.isGeoEnabled(this.this$0)) {
                // Starts at latitude 0 and longitude 0 and stays there when no usable coordinates
                // are found below, which is what selects the view-only branch.
                Location location2 = new Location("");
                // Offline-created inspections (flag 1) take coordinates from the object record,
                // looked up by the object ID parsed as a long; any other value uses the
                // inspection's own latitude and longitude. Long.parseLong and Double.parseDouble
                // throw NumberFormatException on non-numeric text.
                if (ExecutionScreenActivity.getInspectionData(this.this$0).getIsOfflineCreated() == 1) {
                    com.drameno.proinspector.Enterprise.Object.Object objectDetails = ExecutionScreenActivity.getInspectionSQLAdapter(this.this$0).getObjectDetails(Long.parseLong(ExecutionScreenActivity.getInspectionData(this.this$0).getObjectID()));
                    // Both values must be non-null and non-empty, or neither is set: latitude
                    // "51.2" with an empty longitude leaves the point at 0,0.
                    if (!(objectDetails.getLatitude() == null || objectDetails.getLongitude() == null || objectDetails.getLatitude().equals("") || objectDetails.getLongitude().equals(""))) {
                        location2.setLatitude(Double.parseDouble(objectDetails.getLatitude()));
                        location2.setLongitude(Double.parseDouble(objectDetails.getLongitude()));
                    }
                } else if (!(ExecutionScreenActivity.getInspectionData(this.this$0).getLatitude() == null || ExecutionScreenActivity.getInspectionData(this.this$0).getLongitude() == null || ExecutionScreenActivity.getInspectionData(this.this$0).getLatitude().isEmpty() || ExecutionScreenActivity.getInspectionData(this.this$0).getLongitude().isEmpty())) {
                    location2.setLatitude(Double.parseDouble(ExecutionScreenActivity.getInspectionData(this.this$0).getLatitude()));
                    location2.setLongitude(Double.parseDouble(ExecutionScreenActivity.getInspectionData(this.this$0).getLongitude()));
                }
                // A reference point is compared unless both coordinates are zero.
                // 0,0 switches the screen to view-only, and the save and
                // submit buttons follow the view mode.
                if (!(location2.getLatitude() != 0.0d || location2.getLongitude() != 0.0d)) {
                    ExecutionScreenActivity.setViewMode(this.this$0, true);
                    ExecutionScreenActivity.setApproverMode(this.this$0, false);
                    ExecutionScreenActivity.setNewInspectionMode(this.this$0, false);
                    if (ExecutionScreenActivity.getViewMode(this.this$0)) {
                        ExecutionScreenActivity.getSaveExecutionBT(this.this$0).setVisibility(View.GONE);
                        ExecutionScreenActivity.getSubmitExecutionBT(this.this$0).setVisibility(View.GONE);
                    } else {
                        ExecutionScreenActivity.getSaveExecutionBT(this.this$0).setVisibility(View.VISIBLE);
                        ExecutionScreenActivity.getSubmitExecutionBT(this.this$0).setVisibility(View.VISIBLE);
                    }
                } else {
                    Location location3 = new Location("");
                    location3.setLatitude(location.getLatitude());
                    location3.setLongitude(location.getLongitude());
                    Location location4 = new Location("");
                    location4.setLatitude(ExecutionScreenActivity.getPreviousLatitude(this.this$0));
                    location4.setLongitude(ExecutionScreenActivity.getPreviousLongitude(this.this$0));
                    Location location5 = new Location("");
                    location5.setLatitude(location.getLatitude());
                    location5.setLongitude(location.getLongitude());
                    // Driving distance from the inspection location to the current position
                    String str = "https://maps.googleapis.com/maps/api/distancematrix/json?origins=" + location2.getLatitude() + "," + location2.getLongitude() + "&destinations=" + location5.getLatitude() + "," + location5.getLongitude() + "&mode=driving&language=en-EN&sensor=false&key=YOUR_API_KEY";
                    if (this.requestQueue == null) {
                        this.requestQueue = Volley.newRequestQueue(this.this$0);
                    }
                    RequestQueue newRequestQueue = this.requestQueue;
                    // The request runs asynchronously, so its response and error listeners fire
                    // after this loop has already moved on to later fixes.
                    newRequestQueue.add(new StringRequest(Request.Method.GET, str,
                            new ExecutionScreenActivity$2$1(this), new ExecutionScreenActivity$2$2()));
                }
            }
            // Runs for every fix, geo checking or not, so once the loop ends the previous position
            // holds the last fix of the batch.
            ExecutionScreenActivity.setPreviousLatitude(this.this$0, location.getLatitude());
            ExecutionScreenActivity.setPreviousLongitude(this.this$0, location.getLongitude());
        }
    }
}
