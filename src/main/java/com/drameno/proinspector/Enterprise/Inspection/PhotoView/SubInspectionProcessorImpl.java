/*
 * Submits all sub-inspections by encoding the activity's current bitmap and uploading it as the
 * output layout image for the BPM execution. The result goes to a BomCheckListExecutionCallback
 * that holds this processor, and that callback goes on to complete the inspection. onFinish does
 * nothing.
 */
package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import android.graphics.Bitmap;

import com.drameno.proinspector.utils.InspectionHelper;
import com.drameno.proinspector.MainActivity;

import java.io.ByteArrayOutputStream;

/**
 * Implementation of sub-inspection processor
 */
class SubInspectionProcessorImpl implements PhotoViewActivity.SubInspectionProcessor {
//<editor-fold  defaultstate="collapsed" desc="Private Variables">
    public final SubInspectionRetrievedCallback retrievedCallback;

//</editor-fold>

//<editor-fold  defaultstate="collapsed" desc="Constructor">
    public SubInspectionProcessorImpl(SubInspectionRetrievedCallback retrievedCallback) {
        this.retrievedCallback = retrievedCallback;
    }

//</editor-fold>

//<editor-fold  defaultstate="collapsed" desc="Overriden Methods">
    @Override
    public void onSubmitAll() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The bitmap is encoded as JPEG at quality 20 into a new stream; the final argument 2 is
        // passed to encodeImage as it stands.
        String encodedImage = InspectionHelper.encodeImage(retrievedCallback.activity.currentBitmap, Bitmap.CompressFormat.JPEG,
                20, stream, 2);
        PhotoViewActivity.getExecutionWebServices(retrievedCallback.activity)
                .UploadBPMOutputLayoutImage(MainActivity.ACTIVE_USER_ID, PhotoViewActivity.getBpmExecutionId(retrievedCallback.activity),
                encodedImage, new BomCheckListExecutionCallback(this));
    }

    @Override
    public void onFinish() {

    }
//</editor-fold>
}
