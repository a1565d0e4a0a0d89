/*
 * Continues the hold/clone update started by SubInspectionsActivity$3$2 once the web service
 * responds, reaching the activity through this$1.this$0.activity. On a true response it refreshes
 * the sub-inspection list and then works out the last flag to pass to checkBOMMasterFor. With geo
 * enabled and GPS on, that flag is true when the stored current position lies farther than the geo
 * radius from the target coordinates. With GPS off it asks the user to enable GPS instead. With
 * geo disabled it passes the activity's view mode. A false response does nothing.
 */
package com.drameno.proinspector.RiskManagement;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;

class SubInspectionsActivity$3$2$1 implements InspectionWebServices.UpdateHoldCloneInspection {
    /**
     * The click handler that started the web call. It supplies the activity and the sub-inspection
     * val$inspection passed to checkBOMMasterFor.
     */
    public final SubInspectionsActivity$3$2 this$1;

    public SubInspectionsActivity$3$2$1(final SubInspectionsActivity$3$2 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void UpdateHoldCloneInspection(Boolean response) {
        if (response) {
            // The list is refreshed before any geo check, so it is updated even when the GPS
            // prompt or the coordinate checks stop the BOM check.
            this.this$1.this$0.activity.refreshSubInspectionList();

            if (SubInspectionsActivity.isEnableGeo(this.this$1.this$0.activity)) {
                //Check whether GPS tracking is enabled//
                LocationManager lm = (LocationManager) this.this$1.this$0.activity.getSystemService(Context.LOCATION_SERVICE);

                // Only the GPS provider is checked. If it is off, the user is prompted and
                // checkBOMMasterFor is not called on this path.
                if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {


                    // Loaded from the local database by the local schedule id of the activity's
                    // inspection data. Only its object id is used, in the offline-created branch.
                    Inspection inspection = SubInspectionsActivity.getInspectionSQLAdapter().getInspectionDetailsByLocalInspectionId(SubInspectionsActivity.getInspectionData(this.this$1.this$0.activity).getLocalScheduleId(), 0);

                    // A Location with an empty provider name serves only to hold the latitude and
                    // longitude kept on the activity for distanceTo.
                    Location currentLocation = new Location("");
                    currentLocation.setLatitude(SubInspectionsActivity.getLatitude(this.this$1.this$0.activity));
                    currentLocation.setLongitude(SubInspectionsActivity.getLongitude(this.this$1.this$0.activity));


                    Location objectLocation = new Location("");
                    // An inspection created offline (flag 1) takes its target coordinates from the
                    // stored object record. Any other inspection uses the coordinates on the
                    // activity's inspection data, with the same null, "null" and empty checks.
                    if (SubInspectionsActivity.getInspectionData(this.this$1.this$0.activity).getIsOfflineCreated() == 1) {
                        com.drameno.proinspector.Enterprise.Object.Object object = SubInspectionsActivity.getInspectionSQLAdapter().getObjectDetails(Integer.parseInt(inspection.getObjectID()));
                        // Missing, empty or "null" coordinates skip the BOM check entirely.
                        if ((object != null) && ((object.getLatitude() != null) && (object.getLongitude() != null)) && ((!object.getLatitude().equals("null")) && (!object.getLongitude().equals("null"))) && ((!object.getLatitude().equals("")) && (!object.getLongitude().equals("")))) {
                            objectLocation.setLatitude(Double.parseDouble(object.getLatitude()));
                            objectLocation.setLongitude(Double.parseDouble(object.getLongitude()));

                            // distanceTo returns metres. For example, with a geo radius of 100, a
                            // distance of 150 passes true below, while a distance of exactly 100
                            // passes false because the test is strictly greater.
                            float distanceInMeters = currentLocation.distanceTo(objectLocation);
                            if (distanceInMeters > SubInspectionsActivity.getGeoRadius(this.this$1.this$0.activity)) {
                                SubInspectionsActivity.checkBOMMasterFor(this.this$1.this$0.activity, this.this$1.val$inspection, SubInspectionsActivity.isNewInspectionMode(this.this$1.this$0.activity), true);
                            } else {
                                SubInspectionsActivity.checkBOMMasterFor(this.this$1.this$0.activity, this.this$1.val$inspection, SubInspectionsActivity.isNewInspectionMode(this.this$1.this$0.activity), false);
                            }
                        }
                    } else if ((SubInspectionsActivity.getInspectionData(this.this$1.this$0.activity) != null) && ((SubInspectionsActivity.getInspectionData(this.this$1.this$0.activity).getLatitude() != null) && (SubInspectionsActivity.getInspectionData(this.this$1.this$0.activity).getLongitude() != null)) && (!SubInspectionsActivity.getInspectionData(this.this$1.this$0.activity).getLatitude().equals("null")) && (!SubInspectionsActivity.getInspectionData(this.this$1.this$0.activity).getLongitude().equals("null")) && (!SubInspectionsActivity.getInspectionData(this.this$1.this$0.activity).getLatitude().equals("")) && (!SubInspectionsActivity.getInspectionData(this.this$1.this$0.activity).getLongitude().equals(""))) {
                        // Coordinates are stored as strings and parsed to double here.
                        objectLocation.setLatitude(Double.parseDouble(SubInspectionsActivity.getInspectionData(this.this$1.this$0.activity).getLatitude()));
                        objectLocation.setLongitude(Double.parseDouble(SubInspectionsActivity.getInspectionData(this.this$1.this$0.activity).getLongitude()));

                        float distanceInMeters = currentLocation.distanceTo(objectLocation);
                        if (distanceInMeters > SubInspectionsActivity.getGeoRadius(this.this$1.this$0.activity)) {
                            SubInspectionsActivity.checkBOMMasterFor(this.this$1.this$0.activity, this.this$1.val$inspection, SubInspectionsActivity.isNewInspectionMode(this.this$1.this$0.activity), true);
                        } else {
                            SubInspectionsActivity.checkBOMMasterFor(this.this$1.this$0.activity, this.this$1.val$inspection, SubInspectionsActivity.isNewInspectionMode(this.this$1.this$0.activity), false);
                        }
                    }


                } else {
                    // No BOM check follows the prompt.
                    SubInspectionsActivity.promptEnableGps(this.this$1.this$0.activity);

                }
            } else {
                // With geo disabled, no distance is measured and the last argument is simply the
                // activity's view mode.
                SubInspectionsActivity.checkBOMMasterFor(this.this$1.this$0.activity, this.this$1.val$inspection, SubInspectionsActivity.isNewInspectionMode(this.this$1.this$0.activity), SubInspectionsActivity.isViewMode(this.this$1.this$0.activity));
            }
        }
    }
}
