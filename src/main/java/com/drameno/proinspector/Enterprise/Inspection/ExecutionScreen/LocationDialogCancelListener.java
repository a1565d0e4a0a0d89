/*
 * Handles the decline button of the GPS-off dialog. It clears the activity's gps flag, closes the
 * dialog, and finishes the activity when isGeoEnabled is true.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.DialogInterface;

class LocationDialogCancelListener implements DialogInterface.OnClickListener
{
    private final LocationProvidersReceiver receiver;

    public LocationDialogCancelListener( LocationProvidersReceiver receiver )
    {
        this.receiver = receiver;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        receiver.activity.setGps( receiver.activity, false );
        dialog.cancel();

        if ( receiver.activity.isGeoEnabled( receiver.activity ) )
        {
            receiver.activity.finish();
        }
    }
}
