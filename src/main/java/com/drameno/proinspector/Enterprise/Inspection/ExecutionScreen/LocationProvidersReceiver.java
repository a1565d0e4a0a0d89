/*
 * Reacts to location provider broadcasts for the activity. When GPS is off, it shows a dialog with
 * the msg_LocationPermission text if the activity's gps flag is set, and otherwise calls
 * triggerLocationPermission. When GPS is on, it sets the gps flag, then calls
 * triggerLocationPermission in high-accuracy mode or shows a dialog offering to open settings. The
 * three dialog listeners reach the activity through this receiver's activity field.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

/**
 * A broadcast receiver for location provider switch-off/on
 */
class LocationProvidersReceiver extends BroadcastReceiver
{
    /**
     * Package-private so the dialog listeners can read it.
     */
    final ExecutionScreenActivity activity;

    public LocationProvidersReceiver( final ExecutionScreenActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onReceive( Context context, final Intent intent )
    {
        final String action = intent.getAction();
        // matches treats the string as a regular expression, so each dot matches any character.
        // Any other action is ignored.
        if ( action.matches( "android.location.PROVIDERS_CHANGED" ) )
        {
            final LocationManager locationManager = ( LocationManager ) activity.getSystemService( Context.LOCATION_SERVICE );
            // Only the GPS provider is consulted, so a broadcast caused by another provider still
            // runs the GPS checks below.
            if ( !locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) )
            {
                // After a decline, LocationDialogCancelListener clears this flag. Later broadcasts
                // with GPS still off then call triggerLocationPermission instead of showing the
                // dialog again.
                if ( activity.isGps( activity ) )
                {
                    String msgLocationPermissionMode = BaseFunction.translateMessages( activity.getBaseContext(), "msg_LocationPermission" );
                    // Each label uses its translated text and falls back to the matching string
                    // resource when the translation is empty. The same pattern is repeated for
                    // every label below.
                    String msgLPM = ( msgLocationPermissionMode.equals( "" ) ) ? activity.getResources().getString( R.string.msg_LocationPermission ) : msgLocationPermissionMode;


                    String SC000_btnYes = BaseFunction.translateMessages( activity.getBaseContext(), "SC000_btn_Yes" );
                    String btnYes = ( SC000_btnYes.equals( "" ) ) ? activity.getResources().getString( R.string.SC000_btn_Yes ) : SC000_btnYes;

                    String btnNoThanks = BaseFunction.translateMessages( activity.getBaseContext(), "btnNoThanks" );
                    String btnNT = ( btnNoThanks.equals( "" ) ) ? activity.getResources().getString( R.string.btnNoThanks ) : btnNoThanks;

                    final AlertDialog.Builder builder = new AlertDialog.Builder( activity );
                    builder.setMessage( msgLPM )
                            .setCancelable( true )
                            .setPositiveButton( btnYes, new LocationDialogSettingsListener( this ) )
                            .setNegativeButton( btnNT, new LocationDialogCancelListener( this ) )
                            .show();
                }
                else
                {
                    activity.triggerLocationPermission( activity );
                }
            }
            else
            {

                // Setting the flag here means that once GPS is back on, a later switch-off shows
                // the dialog again, even after an earlier decline.
                activity.setGps( activity, true );

                // Any other value returned by getLocationMode, such as battery saving or sensors
                // only, shows the redirect dialog instead.
                if ( activity.getLocationMode( context ) == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY )
                {
                    activity.triggerLocationPermission( activity );

                }
                else
                {

                    String msgLocationPermissionMode = BaseFunction.translateMessages( activity.getBaseContext(), "msg_LocationPermissionMode" );
                    String msgLPM = ( msgLocationPermissionMode.equals( "" ) ) ? activity.getResources().getString( R.string.msg_LocationPermissionMode ) : msgLocationPermissionMode;


                    String btnRediectSettings = BaseFunction.translateMessages( activity.getBaseContext(), "btn_RedirectSettings" );
                    String btnRS = ( btnRediectSettings.equals( "" ) ) ? activity.getResources().getString( R.string.btn_RedirectSettings ) : btnRediectSettings;

                    final AlertDialog.Builder builder1 = new AlertDialog.Builder( activity );
                    // The dialog has no negative button, but because it is cancelable, back or an
                    // outside tap dismisses it without changing anything.
                    builder1.setMessage( msgLPM )
                            .setCancelable( true )
                            .setPositiveButton( btnRS, new LocationDialogRedirectListener( this ) )
                            .show();
                }
            }
        }
    }
}
