/*
 * Handles the only button of the location-mode dialog by calling onSettings. The gps flag stays as
 * the receiver already set it.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.DialogInterface;

class LocationDialogRedirectListener implements DialogInterface.OnClickListener
{
    private final LocationProvidersReceiver receiver;

    public LocationDialogRedirectListener( LocationProvidersReceiver receiver )
    {
        this.receiver = receiver;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        receiver.activity.onSettings();
    }
}
