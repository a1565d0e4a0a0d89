/*
 * Handles taps and long presses on rows of the sub-inspection list shown by
 * SubInspectionsActivity, reading and writing all of its state through that activity's static
 * accessors. A tap does one of three things. It toggles the row's selection while a
 * multi-selection is active. It refuses a locked row with a toast. Otherwise it first makes sure
 * every listed sub-inspection has a local inspection record, then opens the tapped one through
 * checkBOMMasterFor, reached by one of three routes: an on-hold dialog, a GPS distance check, or a
 * direct call. A long press narrows the list to rows of the same hold state, installs a new
 * adapter over that filtered list and selects the pressed row in it.
 */
package com.drameno.proinspector.RiskManagement;

import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.ClickListener;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.R;

/**
 * Row listener bound to one activity; every list, flag and adapter it touches belongs to that
 * activity, so it must be built with the activity it serves.
 */
class SubInspectionsActivity$3 implements ClickListener {
    /**
     * Owner of the sub-inspection list, the filtered list, the adapter and the location settings
     * used by both callbacks.
     */
    public final    SubInspectionsActivity activity;

    public SubInspectionsActivity$3(SubInspectionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, final int position) {
        // Disabling the row first makes further taps on it ignored while the work below runs; the
        // view is then handed to a task posted to run 2000 ms later.
        view.setEnabled(false);

        // A Handler built with no arguments posts to the looper of the calling thread, which here
        // is the thread delivering the click.
        new Handler().postDelayed(new SubInspectionsActivity$3$1(view), 2000);
        // While any row is selected, a tap only adds or removes that row from the selection and
        // never opens anything.
        if (SubInspectionsActivity.getSubInspectionAdapter(activity).getSelectedCount() > 0) {
            SubInspectionsActivity.toggleSelection(activity, position);
        } else {
            // The position is read against the full list from getSubInspections, not the filtered
            // list that onLongClick builds.
            final SubInspection selectedSubInspection = ((SubInspection) SubInspectionsActivity.getSubInspections(activity).get(position));
            // Only a locked value of exactly 1 blocks opening; any other value lets the tap
            // continue.
            if (selectedSubInspection.getLocked() == 1) {
                String text;
                // A translated message is looked up by key first; an empty result falls back to
                // the bundled string resource. The dialog texts below use the same fallback.
                text = BaseFunction.translateMessages(SubInspectionsActivity.getActivityContext(activity), "SC021_msg_ActivityLocked");
                if (text.isEmpty()) {
                    text = activity.getString(R.string.msg_ActivityLocked);
                }
                Toast.makeText(SubInspectionsActivity.getActivityContext(activity), text, Toast.LENGTH_LONG).show();
            } else {
                // The execution id is stored as text, so a non-null value must parse as a long;
                // when it is null, the activity keeps whatever execution id it already held.
                if (selectedSubInspection.getExecutionId() != null) {
                    SubInspectionsActivity.setExecutionId(activity, Long.parseLong(selectedSubInspection.getExecutionId()));
                }
                SubInspectionsActivity.setLocalScheduleId(activity, selectedSubInspection.getLocalScheduleId());
                // Every row in the list is checked, not just the tapped one, so opening any
                // sub-inspection also creates local records for all its siblings that lack one.
                for (int i = 0; i < SubInspectionsActivity.getSubInspections(activity).size(); i++) {
                    // Parents created offline (flag 1) or force-downloaded are matched by each
                    // row's local schedule id; all others are matched by the server schedule id.
                    // Both lookups are scoped to the parent schedule id.
                    Inspection insp = ((SubInspectionsActivity.getParentInspection(activity).getIsOfflineCreated() == 1 || SubInspectionsActivity.getParentInspection(activity).isForceDownload()) ?
                            SubInspectionsActivity.getDatabaseHandler().getInspectionDetailsByLocalInspectionId(((SubInspection) SubInspectionsActivity.getSubInspections(activity).get(i)).getLocalScheduleId(), SubInspectionsActivity.getParentScheduleId(activity))
                            : SubInspectionsActivity.getDatabaseHandler().getInspectionDetailsByOnlineInspectionId(((SubInspection) SubInspectionsActivity.getSubInspections(activity).get(i)).getScheduleId(), SubInspectionsActivity.getParentScheduleId(activity)));
                    // No stored record for this row, so a new one is assembled from the row and
                    // its parent and saved.
                    if (insp == null) {
                        Inspection project = new Inspection();
                        // The new local id is the current maximum plus one, e.g. max 41 gives 42.
                        // If saveInspectionDetails stores it before the next pass reads the
                        // maximum, two missing rows in a row get 42 and 43.
                        long MaxLocalInspectionId = SubInspectionsActivity.getDatabaseHandler().getMaxScheduleIdValue() + 1;
                        // The server schedule id of the row becomes the record's inspection id, as
                        // text.
                        project.setInspectionID(String.valueOf(((SubInspection) SubInspectionsActivity.getSubInspections(activity).get(i)).getScheduleId()));
                        project.setLocalScheduleId(MaxLocalInspectionId);
                        project.setActivityId(SubInspectionsActivity.getActivityId(activity));
                        // The new record is marked as neither force-downloaded, offline,
                        // offline-modified nor offline-created.
                        project.setForceDownload(false);
                        project.setOffline(false);
                        project.setOfflineModified(false);
                        project.setIsOfflineCreated(0);
                        project.setChecklistID(String.valueOf(SubInspectionsActivity.getChecklistId(activity)));
                        // The entity id comes from the app preferences, with "0" when the key is
                        // absent.
                        project.setEntityId(SubInspectionsActivity.getAppPreferences(activity).getString("EntityId", "0"));
                        project.setInspectionCode(((SubInspection) SubInspectionsActivity.getSubInspections(activity).get(i)).getInspectionCode());
                        // The fields from here down to the entity name are copied from the parent
                        // inspection, so the sub-record carries the parent's status, object,
                        // labels, schedule, location, project and checklist name.
                        project.setStatusId(SubInspectionsActivity.getParentInspection(activity).getStatusId());
                        project.setObjectID(SubInspectionsActivity.getParentInspection(activity).getObjectID());
                        project.setInspLabel1(SubInspectionsActivity.getParentInspection(activity).getInspLabel1());
                        project.setInspLabel2(SubInspectionsActivity.getParentInspection(activity).getInspLabel2());
                        project.setInspLabel3(SubInspectionsActivity.getParentInspection(activity).getInspLabel3());
                        project.setInspLabel4(SubInspectionsActivity.getParentInspection(activity).getInspLabel4());
                        project.setInspLabel5(SubInspectionsActivity.getParentInspection(activity).getInspLabel5());
                        project.setInspLabel6(SubInspectionsActivity.getParentInspection(activity).getInspLabel6());
                        project.setInsDate(SubInspectionsActivity.getParentInspection(activity).getInsDate());
                        project.setScheduleTime(SubInspectionsActivity.getParentInspection(activity).getScheduleTime());
                        project.setTelephone(SubInspectionsActivity.getParentInspection(activity).getTelephone());
                        project.setActivityProgress(SubInspectionsActivity.getParentInspection(activity).getActivityProgress());
                        project.setActivityStatus(SubInspectionsActivity.getParentInspection(activity).getActivityStatus());
                        project.setInspectionScore(SubInspectionsActivity.getParentInspection(activity).getInspectionScore());
                        project.setProjectId(SubInspectionsActivity.getParentInspection(activity).getProjectId());
                        project.setLocalProjectId(SubInspectionsActivity.getParentInspection(activity).getLocalProjectId());
                        project.setBpmDefId(SubInspectionsActivity.getParentInspection(activity).getBpmDefId());
                        // The parent link is the activity's parent schedule id, the same value
                        // used to scope the lookup above.
                        project.setParentScheduleId(SubInspectionsActivity.getParentScheduleId(activity));
                        project.setProductID(SubInspectionsActivity.getParentInspection(activity).getProductID());
                        project.setLatitude(SubInspectionsActivity.getParentInspection(activity).getLatitude());
                        project.setLongitude(SubInspectionsActivity.getParentInspection(activity).getLongitude());
                        project.setParentWBSName(SubInspectionsActivity.getParentInspection(activity).getParentWBSName());
                        project.setChecklistName(SubInspectionsActivity.getParentInspection(activity).getChecklistName());
                        project.setObjectAddress(SubInspectionsActivity.getParentInspection(activity).getObjectAddress());
                        project.setAssertNumber(SubInspectionsActivity.getParentInspection(activity).getAssertNumber());
                        project.setEntityName(SubInspectionsActivity.getParentInspection(activity).getEntityName());

                        // The fields ending in SI come from the sub-inspection row itself rather
                        // than from the parent.
                        project.setLabel1SI(((SubInspection) SubInspectionsActivity.getSubInspections(activity).get(i)).getLabel1());
                        project.setStatusDescriptionSI(((SubInspection) SubInspectionsActivity.getSubInspections(activity).get(i)).getStatusDescription());
                        project.setGroupCodeSI(((SubInspection) SubInspectionsActivity.getSubInspections(activity).get(i)).getGroupCode());
                        project.setGroupDescriptionSI(((SubInspection) SubInspectionsActivity.getSubInspections(activity).get(i)).getGroupDescription());
                        project.setStatusIdSI(((SubInspection) SubInspectionsActivity.getSubInspections(activity).get(i)).getSheduleStatusId());
                        project.setSubInsp(true);
                        project.setExecutionID(((SubInspection) SubInspectionsActivity.getSubInspections(activity).get(i)).getExecutionId());
                        // Both a real null and the text "null" are stored as "0".
                        if (project.getExecutionID() == null || project.getExecutionID().equals("null")) {
                            project.setExecutionID("0");
                        }

                        SubInspectionsActivity.getDatabaseHandler().saveInspectionDetails(project, false);
                    }
                }
                // A row on hold is not opened directly; a dialog asks whether to view it or take
                // it off hold.
                if (selectedSubInspection.IsHoldInspection()) {
                    final SubInspection subInspection = selectedSubInspection;
                    String confirmMsg, clone, unhold;
                    // The three dialog texts use the base context for the lookup and fall back to
                    // string resources when the translation is empty.
                    confirmMsg = BaseFunction.translateMessages(activity.getBaseContext(), "SC021_msg_CloneOnHold");
                    if (confirmMsg.isEmpty()) {
                        confirmMsg = activity.getResources().getString(R.string.msg_CloneOnHold);
                    }

                    clone = BaseFunction.translateMessages(activity.getBaseContext(), "SC021_btn_View");
                    if (clone.isEmpty()) {
                        clone = activity.getResources().getString(R.string.btn_View);
                    }

                    unhold = BaseFunction.translateMessages(activity.getBaseContext(), "SC021_btn_UnHold");
                    if (unhold.isEmpty()) {
                        unhold = activity.getResources().getString(R.string.btn_UnHold);
                    }
                    // The dialog cannot be cancelled, so it closes only through one of its two
                    // buttons. The negative button goes to a separate listener given this listener
                    // and the sub-inspection.
                    new AlertDialog.Builder(activity)
                            .setMessage(confirmMsg)
                            .setCancelable(false)
                            .setPositiveButton(clone, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (SubInspectionsActivity.isLocationCheckEnabled(activity)) {
                                        // This branch only runs for rows that were on hold when
                                        // tapped. Unless the hold flag changes while the dialog is
                                        // up, the row opens with out-of-range true and no GPS
                                        // check.
                                        if (subInspection.IsHoldInspection()) {
                                            SubInspectionsActivity.checkBOMMasterFor(activity, subInspection, SubInspectionsActivity.isBomCheckEnabled(activity), true);
                                        } else {
                                            // This GPS branch matches the non-hold path further
                                            // down step for step; see the comments there.
                                            LocationManager service = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                                            boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                            if (enabled) {
                                                Inspection myInspection = SubInspectionsActivity.getDatabaseHandler().getInspectionDetailsByLocalInspectionId(SubInspectionsActivity.getParentInspection(activity).getLocalScheduleId(), 0);
                                                Location myLocation = new Location("");
                                                myLocation.setLatitude(SubInspectionsActivity.getCurrentLatitude(activity));
                                                myLocation.setLongitude(SubInspectionsActivity.getCurrentLongitude(activity));
                                                Location dest_location = new Location("");
                                                if (SubInspectionsActivity.getParentInspection(activity).getIsOfflineCreated() == 1) {
                                                    com.drameno.proinspector.Enterprise.Object.Object object = SubInspectionsActivity.getDatabaseHandler().getObjectDetails(Integer.parseInt(myInspection.getObjectID()));
                                                    if (object != null && object.getLatitude() != null && object.getLongitude() != null && !object.getLatitude().equals("null") && !object.getLongitude().equals("null") && !object.getLatitude().equals("") && !object.getLongitude().equals("")) {
                                                        dest_location.setLatitude(Double.parseDouble(object.getLatitude()));
                                                        dest_location.setLongitude(Double.parseDouble(object.getLongitude()));
                                                        double distance = myLocation.distanceTo(dest_location);
                                                        if (distance > SubInspectionsActivity.getAllowedDistance(activity)) {
                                                            SubInspectionsActivity.checkBOMMasterFor(activity, subInspection, SubInspectionsActivity.isBomCheckEnabled(activity), true);
                                                        } else {
                                                            SubInspectionsActivity.checkBOMMasterFor(activity, subInspection, SubInspectionsActivity.isBomCheckEnabled(activity), false);
                                                        }
                                                    } else {
                                                        SubInspectionsActivity.checkBOMMasterFor(activity, subInspection, SubInspectionsActivity.isBomCheckEnabled(activity), false);
                                                    }
                                                } else {
                                                    if (SubInspectionsActivity.getParentInspection(activity) != null && SubInspectionsActivity.getParentInspection(activity).getLatitude() != null && SubInspectionsActivity.getParentInspection(activity).getLongitude() != null && !SubInspectionsActivity.getParentInspection(activity).getLatitude().equals("null") && !SubInspectionsActivity.getParentInspection(activity).getLongitude().equals("null") && !SubInspectionsActivity.getParentInspection(activity).getLatitude().equals("") && !SubInspectionsActivity.getParentInspection(activity).getLongitude().equals("")) {
                                                        dest_location.setLatitude(Double.parseDouble(SubInspectionsActivity.getParentInspection(activity).getLatitude()));
                                                        dest_location.setLongitude(Double.parseDouble(SubInspectionsActivity.getParentInspection(activity).getLongitude()));
                                                        double distance = myLocation.distanceTo(dest_location);
                                                        if (distance > SubInspectionsActivity.getAllowedDistance(activity)) {
                                                            SubInspectionsActivity.checkBOMMasterFor(activity, subInspection, SubInspectionsActivity.isBomCheckEnabled(activity), true);
                                                        } else {
                                                            SubInspectionsActivity.checkBOMMasterFor(activity, subInspection, SubInspectionsActivity.isBomCheckEnabled(activity), false);
                                                        }
                                                    } else {
                                                        SubInspectionsActivity.checkBOMMasterFor(activity, subInspection, SubInspectionsActivity.isBomCheckEnabled(activity), false);
                                                    }
                                                }
                                            } else {
                                                SubInspectionsActivity.showGpsDisabledAlert(activity);
                                            }
                                        }
                                    } else {
                                        SubInspectionsActivity.checkBOMMasterFor(activity, subInspection, false, true);
                                    }
                                    // The dialog is dismissed after every route taken by the
                                    // positive button, including the GPS-disabled alert.
                                    dialog.dismiss();
                                }
                            }).setNegativeButton(unhold, new SubInspectionsActivity$3$2(this, subInspection)).show();
                } else if (SubInspectionsActivity.isLocationCheckEnabled(activity)) {
                    LocationManager service = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                    boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if (enabled) {

                        // The parent is read again from storage by its local schedule id, with 0
                        // as the second argument; only its object id is used, in the
                        // offline-created branch.
                        Inspection myInspection = SubInspectionsActivity.getDatabaseHandler().getInspectionDetailsByLocalInspectionId(SubInspectionsActivity.getParentInspection(activity).getLocalScheduleId(), 0);
                        // A Location built with an empty provider name serves only as a coordinate
                        // holder for distanceTo; it is filled with the activity's current latitude
                        // and longitude.
                        Location myLocation = new Location("");
                        myLocation.setLatitude(SubInspectionsActivity.getCurrentLatitude(activity));
                        myLocation.setLongitude(SubInspectionsActivity.getCurrentLongitude(activity));
                        Location dest_location = new Location("");
                        // For a parent created offline, the target point is its linked object's
                        // coordinates; otherwise it is the parent inspection's own stored
                        // coordinates.
                        if (SubInspectionsActivity.getParentInspection(activity).getIsOfflineCreated() == 1) {
                            // The object id is stored as text and must parse as an int.
                            com.drameno.proinspector.Enterprise.Object.Object object = SubInspectionsActivity.getDatabaseHandler().getObjectDetails(Integer.parseInt(myInspection.getObjectID()));
                            // Null, empty or the literal "null" count as missing, so any other
                            // stored value must parse as a double.
                            if (object != null && object.getLatitude() != null && object.getLongitude() != null && !object.getLatitude().equals("null") && !object.getLongitude().equals("null") && !object.getLatitude().equals("") && !object.getLongitude().equals("")) {
                                dest_location.setLatitude(Double.parseDouble(object.getLatitude()));
                                dest_location.setLongitude(Double.parseDouble(object.getLongitude()));
                                // distanceTo returns metres. With an allowed distance of 100, a
                                // distance of 250 opens with out-of-range true and 80 opens with
                                // false. A distance exactly equal to the limit counts as in range,
                                // because the test is strictly greater.
                                double distance = myLocation.distanceTo(dest_location);
                                if (distance > SubInspectionsActivity.getAllowedDistance(activity)) {
                                    SubInspectionsActivity.checkBOMMasterFor(activity, selectedSubInspection, SubInspectionsActivity.isBomCheckEnabled(activity), true);
                                } else {
                                    SubInspectionsActivity.checkBOMMasterFor(activity, selectedSubInspection, SubInspectionsActivity.isBomCheckEnabled(activity), false);
                                }
                            } else {
                                // When the target has no usable coordinates, the row opens as in
                                // range.
                                SubInspectionsActivity.checkBOMMasterFor(activity, selectedSubInspection, SubInspectionsActivity.isBomCheckEnabled(activity), false);
                            }
                        } else {
                            if (SubInspectionsActivity.getParentInspection(activity) != null && SubInspectionsActivity.getParentInspection(activity).getLatitude() != null && SubInspectionsActivity.getParentInspection(activity).getLongitude() != null && !SubInspectionsActivity.getParentInspection(activity).getLatitude().equals("null") && !SubInspectionsActivity.getParentInspection(activity).getLongitude().equals("null") && !SubInspectionsActivity.getParentInspection(activity).getLatitude().equals("") && !SubInspectionsActivity.getParentInspection(activity).getLongitude().equals("")) {
                                dest_location.setLatitude(Double.parseDouble(SubInspectionsActivity.getParentInspection(activity).getLatitude()));
                                dest_location.setLongitude(Double.parseDouble(SubInspectionsActivity.getParentInspection(activity).getLongitude()));
                                double distance = myLocation.distanceTo(dest_location);
                                if (distance > SubInspectionsActivity.getAllowedDistance(activity)) {
                                    SubInspectionsActivity.checkBOMMasterFor(activity, selectedSubInspection, SubInspectionsActivity.isBomCheckEnabled(activity), true);
                                } else {
                                    SubInspectionsActivity.checkBOMMasterFor(activity, selectedSubInspection, SubInspectionsActivity.isBomCheckEnabled(activity), false);
                                }
                            } else {
                                // The parent also falls back to in range when its coordinates are
                                // missing.
                                SubInspectionsActivity.checkBOMMasterFor(activity, selectedSubInspection, SubInspectionsActivity.isBomCheckEnabled(activity), false);
                            }
                        }
                    } else {

                        // With GPS off, the alert is the only effect of the tap.
                        SubInspectionsActivity.showGpsDisabledAlert(activity);
                    }
                } else {

                    // With location checking off, the out-of-range flag already held by the
                    // activity is passed on unchanged.
                    SubInspectionsActivity.checkBOMMasterFor(activity, selectedSubInspection, SubInspectionsActivity.isBomCheckEnabled(activity), SubInspectionsActivity.isOutOfRange(activity));
                }
            }
        }
    }

    @Override
    public void onLongClick(View view, int position, boolean isSwipe) {
        // When the activity's inspection status id is 5, a long press does nothing.
        if (SubInspectionsActivity.getInspectionStatusId(activity) != 5) {
            // The filtered list is emptied on every long press. If the multi-select branch below
            // is skipped, it stays empty and the selection loops at the end find no row to toggle.
            SubInspectionsActivity.getFilteredSubInspections(activity).clear();
            SubInspection subInspection = (SubInspection) SubInspectionsActivity.getSubInspections(activity).get(position);
            // Filtering happens only when multi-select is enabled and the pressed row's group code
            // equals "INP".
            if (SubInspectionsActivity.isMultiSelectEnabled(activity) && subInspection.getGroupCode().equals("INP")) {
                // i is the insertion index; since it grows by one after each add, rows keep their
                // original order in the filtered list.
                int i = 0;
                // When the pressed row is on hold, the filter keeps every on-hold row whatever its
                // group code. Otherwise it keeps only "INP" rows that are not on hold, so held and
                // unheld rows never share a selection.
                if (((SubInspection) SubInspectionsActivity.getSubInspections(activity).get(position)).IsHoldInspection() && ((SubInspection) SubInspectionsActivity.getSubInspections(activity).get(position)).getGroupCode().equals("INP")) {
                    // The loop counter lives on the activity and must be reset before each pass;
                    // without the reset, a second long press would start past the end and add
                    // nothing.
                    SubInspectionsActivity.resetLoopIndex(activity);
                    while (SubInspectionsActivity.getLoopIndex(activity) < SubInspectionsActivity.getSubInspections(activity).size()) {
                        if (((SubInspection) SubInspectionsActivity.getSubInspections(activity).get(SubInspectionsActivity.getLoopIndex(activity))).IsHoldInspection()) {
                            SubInspectionsActivity.getFilteredSubInspections(activity).add(i, (SubInspection) SubInspectionsActivity.getSubInspections(activity).get(SubInspectionsActivity.getLoopIndex(activity)));
                            i++;
                        }
                        SubInspectionsActivity.incrementLoopIndex(activity);
                    }
                    SubInspectionsActivity.setSubInspectionAdapter(activity, new SubInspectionRecyclerAdapter(SubInspectionsActivity.getFilteredSubInspections(activity), SubInspectionsActivity.getActivityContext(activity), SubInspectionsActivity.getAdapterListener(activity)));
                    SubInspectionsActivity.getRecyclerView(activity).setAdapter(SubInspectionsActivity.getSubInspectionAdapter(activity));
                } else {
                    SubInspectionsActivity.resetLoopIndex(activity);
                    while (SubInspectionsActivity.getLoopIndex(activity) < SubInspectionsActivity.getSubInspections(activity).size()) {
                        if (((SubInspection) SubInspectionsActivity.getSubInspections(activity).get(SubInspectionsActivity.getLoopIndex(activity))).getGroupCode().equals("INP") && !((SubInspection) SubInspectionsActivity.getSubInspections(activity).get(SubInspectionsActivity.getLoopIndex(activity))).IsHoldInspection()) {
                            SubInspectionsActivity.getFilteredSubInspections(activity).add(i, (SubInspection) SubInspectionsActivity.getSubInspections(activity).get(SubInspectionsActivity.getLoopIndex(activity)));
                            i++;
                        }
                        SubInspectionsActivity.incrementLoopIndex(activity);
                    }
                }
                // After either filter, a new adapter over the filtered list replaces the current
                // one. Later taps therefore read the selected count from this adapter.
                SubInspectionsActivity.setSubInspectionAdapter(activity, new SubInspectionRecyclerAdapter(SubInspectionsActivity.getFilteredSubInspections(activity), SubInspectionsActivity.getActivityContext(activity), SubInspectionsActivity.getAdapterListener(activity)));
                SubInspectionsActivity.getRecyclerView(activity).setAdapter(SubInspectionsActivity.getSubInspectionAdapter(activity));
            }
            // Online, the pressed row is found in the filtered list by server schedule id;
            // offline, by local schedule id. Only the first match is toggled, at its index in the
            // filtered list.
            if (BaseFunction.checkNetworkConnection(SubInspectionsActivity.getActivityContext(activity))) {
                for (int i = 0; i < SubInspectionsActivity.getFilteredSubInspections(activity).size(); i++) {
                    if (((SubInspection) SubInspectionsActivity.getFilteredSubInspections(activity).get(i)).getScheduleId() == (subInspection.getScheduleId())) {
                        SubInspectionsActivity.toggleSelection(activity, i);
                        break;
                    }
                }
            } else {
                for (int i = 0; i < SubInspectionsActivity.getFilteredSubInspections(activity).size(); i++) {
                    if (((SubInspection) SubInspectionsActivity.getFilteredSubInspections(activity).get(i)).getLocalScheduleId() == (subInspection.getLocalScheduleId())) {
                        SubInspectionsActivity.toggleSelection(activity, i);
                        break;
                    }
                }
            }
        }
    }
}
