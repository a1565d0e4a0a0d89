/*
 * Second-stage image callback for a checklist configuration. It stores the fetched alert-text
 * image, as Base64, on the configuration held by InspectionWebServices$21, then returns that
 * configuration with its index.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.graphics.Bitmap;

class InspectionWebServices$21$1
    implements InspectionWebServices.ImageCommunicator
{

    public final InspectionWebServices$21 this$1;

    public InspectionWebServices$21$1(InspectionWebServices$21 inspectionwebservices21)
    {
        this$1 = inspectionwebservices21;
    }

    @Override
    public void onImageDownload(Bitmap bitmap)
    {
    }

    @Override
    public void onImageToBase64(String s)
    {
        // A null string means the fetch failed; the configuration is still returned, just without
        // an alert-text image.
        if(s != null)
            this$1.val$configuration.setAlertTextImage(s);
        InspectionWebServices.ChecklistConfigCommunicator communicator = this$1.val$communicator;
        communicator.onReturnChecklistConfig(this$1.val$configuration, this$1.val$index, communicator);
    }
}
