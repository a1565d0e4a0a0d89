/*
 * Handles the positive button of the location prompt: it records that location was requested and
 * asks the given Location helper for the last known position.
 */
package com.drameno.proinspector;

import android.content.DialogInterface;

import com.drameno.proinspector.LocationUtil.Location;

class MainActivity$23 implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final Location mLocation;

    public MainActivity$23(MainActivity activity, Location mLocation) {
        this.activity = activity;
        this.mLocation = mLocation;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is set before the lookup starts, so a result that comes back quickly already
        // sees it set.
        MainActivity.setLocationRequested(this.activity, true);
        this.mLocation.getLastLocation();
    }
}
