/*
 * Handles the yes button of the GPS-off dialog. It sets the gps flag to true before calling
 * onSettings, so a later broadcast with GPS still off shows that dialog again.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.DialogInterface;

class LocationDialogSettingsListener implements DialogInterface.OnClickListener
{
    private final LocationProvidersReceiver receiver;

    public LocationDialogSettingsListener( LocationProvidersReceiver receiver )
    {
        this.receiver = receiver;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        receiver.activity.setGps( receiver.activity, true );
        receiver.activity.onSettings();
    }
}
