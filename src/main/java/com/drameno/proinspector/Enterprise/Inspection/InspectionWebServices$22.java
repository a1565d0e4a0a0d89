/*
 * Callback for fetching only the alert-text image of one checklist configuration. When the Base64
 * result is not null, it is set on the configuration, and the configuration then goes back to
 * val$communicator with its index.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.graphics.Bitmap;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;

class InspectionWebServices$22
    implements InspectionWebServices.ImageCommunicator
{

    public final ChecklistConfiguration val$configuration;
    public final InspectionWebServices.ChecklistConfigCommunicator val$communicator;
    public final int val$index;

    public InspectionWebServices$22(ChecklistConfiguration checklistconfiguration, int index, InspectionWebServices.ChecklistConfigCommunicator checklistconfigcommunicator)
    {
        val$configuration = checklistconfiguration;
        val$communicator = checklistconfigcommunicator;
        val$index = index;
    }

    /**
     * This callback takes its result only through onImageToBase64; bitmap delivery does nothing.
     */
    @Override
    public void onImageDownload(Bitmap bitmap)
    {
    }

    @Override
    public void onImageToBase64(String s)
    {
        if(s != null)
            val$configuration.setAlertTextImage(s);
        // This is called even when s is null, so the caller hears back whether or not the image
        // arrived.
        val$communicator.onReturnChecklistConfig(val$configuration, val$index, val$communicator);
    }
}
