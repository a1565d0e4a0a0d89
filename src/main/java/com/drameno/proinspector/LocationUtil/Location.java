package com.drameno.proinspector.LocationUtil;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Finds the device's current position once and hands it to the listener. Without the location
 * permission it asks for it (request code 1) and reports nothing.
 */
public class Location {

    /**
     * Receives the position; 0, 0 means that none was found.
     */
    public interface LocationListener {
        void onGetLocation(double lat, double lon);

        /**
         * Opens the device's location settings; listeners that offer this (Add_Attachment_Activity)
         * override it and call it themselves.
         */
        default void onSettings() {
        }
    }

    private final Context context;
    private final Activity activity;
    private final FusedLocationProviderClient client;
    private final LocationListener listener;

    public Location(Context context, Activity activity, FusedLocationProviderClient client, LocationListener listener) {
        this.context = context;
        this.activity = activity;
        this.client = client;
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    public void getLastLocation() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;
        }
        client.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
                .addOnCompleteListener(new OnCompleteListener<android.location.Location>() {
                    @Override
                    public void onComplete(Task<android.location.Location> task) {
                        android.location.Location location = task.isSuccessful() ? task.getResult() : null;
                        if (location != null) {
                            listener.onGetLocation(location.getLatitude(), location.getLongitude());
                        } else {
                            listener.onGetLocation(0, 0);
                        }
                    }
                });
    }
}
