/*
 * Reacts to location-provider change broadcasts on behalf of a task fragment. When GPS is off, it
 * calls requestLocationPermission either directly or after a non-cancellable confirmation dialog,
 * depending on the fragment's flag read by isGps. When GPS is on, it sets that flag and checks the
 * location mode: mode 3 leads straight to requestLocationPermission, and any other mode shows a
 * dialog that opens the system location settings. Dialog texts come from translateMessages, with a
 * fallback to string resources when the translation is empty.
 */
package com.drameno.proinspector.Task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

class LocationProvidersReceiver extends BroadcastReceiver {

    /**
     * Supplies the activity for dialogs, the resources for fallback texts, the GPS flag, and the
     * target for permission requests and settings launches.
     */
    private final TaskFragment taskFragment;

    public LocationProvidersReceiver(TaskFragment taskFragment) {
        this.taskFragment = taskFragment;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Only provider-change broadcasts are handled; any other action leaves the receiver with
        // no effect.
        if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
            boolean isGPS = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!isGPS) {
                // When the flag is set, the user confirms before requestLocationPermission runs;
                // otherwise it runs at once without a dialog.
                if (TaskFragment.isGps(taskFragment)) {
                        String msg_LocationPermission= BaseFunction.translateMessages(taskFragment.getActivity(),"msg_LocationPermission");
                    // An empty translation means none was found, so the bundled string resource is
                    // used; the same fallback applies to every dialog label below.
                    if (msg_LocationPermission.equals("")){
                        msg_LocationPermission=taskFragment.getResources().getString(R.string.msg_LocationPermission);
                    }
                    String SC000_btn_Yes = BaseFunction.translateMessages(taskFragment.getActivity(), "SC000_btn_Yes");
                    if (SC000_btn_Yes.equals("")) {
                        SC000_btn_Yes = taskFragment.getResources().getString(R.string.SC000_btn_Yes);
                    }
                    String SC000_btn_NoThanks = BaseFunction.translateMessages(taskFragment.getActivity(), "SC000_btn_NoThanks");
                    if (SC000_btn_NoThanks.equals("")) {
                        SC000_btn_NoThanks = taskFragment.getResources().getString(R.string.SC000_btn_NoThanks);
                    }
                    // Not cancelable, so the dialog closes only through one of its two buttons.
                    new AlertDialog.Builder(taskFragment.getActivity())
                            .setMessage(msg_LocationPermission)
                            .setCancelable(false)
                            .setPositiveButton(SC000_btn_Yes, new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {


                                    TaskFragment.requestLocationPermission(taskFragment);

                                }
                            })
                            .setNegativeButton(SC000_btn_NoThanks , new DialogInterface.OnClickListener() {
                                // "No thanks" only dismisses the dialog, so no permission request
                                // is made.
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            })

                            .show();
                } else {
                    TaskFragment.requestLocationPermission(taskFragment);
                }
            } else {
                // The flag is set here, so a later change that turns GPS off goes through the
                // confirmation dialog branch.
                TaskFragment.setGps(taskFragment, true);
                // 3: high accuracy location mode
                if (taskFragment.getLocationMode(context) == 3) {
                    TaskFragment.requestLocationPermission(taskFragment);
                } else {
                    String msg_LocationPermissionMode= BaseFunction.translateMessages(taskFragment.getActivity(),"msg_LocationPermissionMode");
                    if (msg_LocationPermissionMode.equals("")){
                        msg_LocationPermissionMode=taskFragment.getResources().getString(R.string.msg_LocationPermissionMode);
                    }
                    String btn_RedirectSettings = BaseFunction.translateMessages(taskFragment.getActivity(), "btn_RedirectSettings");
                    if (btn_RedirectSettings.equals("")) {
                        btn_RedirectSettings = taskFragment.getResources().getString(R.string.btn_RedirectSettings);
                    }
                    // A single, non-cancelable button means this dialog can only be left by
                    // opening the location settings.
                    new AlertDialog.Builder(taskFragment.getActivity())
                            .setMessage(msg_LocationPermissionMode)
                            .setCancelable(false)
                            .setPositiveButton(btn_RedirectSettings, new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    Intent intent1 = new Intent(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    // Started from the fragment with no result expected; the next
                                    // provider change runs this check again.
                                    taskFragment.startActivity(intent1);
                                }
                            })
                            .show();

                }
            }
        }
    }


}
