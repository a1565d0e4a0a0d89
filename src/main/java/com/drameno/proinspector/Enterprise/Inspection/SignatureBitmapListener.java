/*
 * Passes the result of Bitmap.createBitmap on a downloaded signature bitmap to the communicator,
 * together with a second argument of 0.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.graphics.Bitmap;

import com.android.volley.Response;

class SignatureBitmapListener implements Response.Listener<Bitmap> {
    private final ExecutionWebServices.SignatureCommunicator communicator;

    SignatureBitmapListener(ExecutionWebServices.SignatureCommunicator communicator) {
        this.communicator = communicator;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        Bitmap originalBitmap = Bitmap.createBitmap(bitmap);
        communicator.onSignatureImageDownload(originalBitmap, 0);
    }
}
