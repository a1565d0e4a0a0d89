/*
 * Receives the downloaded pre-attached image for one checklist configuration and stores it as a
 * Base64 PNG string together with its name. It then either fetches the alert-text image from
 * val$preImgUrl through getImageByURL, with an InspectionWebServices$21$1 callback, or returns the
 * configuration to val$communicator straight away when that URL is blank.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.graphics.Bitmap;
import android.util.Base64;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;

import java.io.ByteArrayOutputStream;

class InspectionWebServices$21
    implements InspectionWebServices.ImageCommunicator
{

    public final InspectionWebServices this$0;
    public final ChecklistConfiguration val$configuration;
    public final InspectionWebServices.ChecklistConfigCommunicator val$communicator;
    public final int val$index;
    public final String val$preImgName;
    public final String val$preImgUrl;

    public InspectionWebServices$21(InspectionWebServices inspectionwebservices, ChecklistConfiguration checklistconfiguration, String preImgName, String preImgUrl, InspectionWebServices.ChecklistConfigCommunicator checklistconfigcommunicator, int index)
    {
        this$0 = inspectionwebservices;
        val$configuration = checklistconfiguration;
        val$preImgName = preImgName;
        val$preImgUrl = preImgUrl;
        val$communicator = checklistconfigcommunicator;
        val$index = index;
    }

    @Override
    public void onImageDownload(Bitmap bitmap)
    {
        if(bitmap != null) {
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality of 100 has no effect on the bytes; flag 0 is
            // Base64.DEFAULT.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, bytearrayoutputstream);
            String s = Base64.encodeToString(bytearrayoutputstream.toByteArray(), 0);
            val$configuration.setPreAttachedImage(s);
            val$configuration.setPreAttachedImageName(val$preImgName);
        }
        else
        {
            // A null bitmap clears both the image and its name, so the two fields always agree.
            val$configuration.setPreAttachedImage(null);
            val$configuration.setPreAttachedImageName(null);
        }
        // val$preImgUrl must not be null, since trim() would throw; a blank URL skips the second
        // fetch.
        if(!val$preImgUrl.trim().isEmpty()) {

            this$0.getImageByURL(val$preImgUrl, new InspectionWebServices$21$1(this));
        }
        else{
            val$communicator.onReturnChecklistConfig(val$configuration, val$index, val$communicator);
        }
    }

    @Override
    public void onImageToBase64(String s) {
    }
}
