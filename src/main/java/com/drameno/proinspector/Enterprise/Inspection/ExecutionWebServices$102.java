/*
 * Receives a downloaded signature bitmap and hands a bitmap built from it to the signature
 * communicator, together with the position captured at construction.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.graphics.Bitmap;

import com.android.volley.Response;

class ExecutionWebServices$102 implements Response.Listener<Bitmap> {
    public final ExecutionWebServices.SignatureCommunicator val$communicator;
    /**
     * Passed back unchanged so the receiver can match the image to the request it issued.
     */
    public final int val$position;

    public ExecutionWebServices$102(ExecutionWebServices.SignatureCommunicator signatureCommunicator, int position) {
        this.val$communicator = signatureCommunicator;
        this.val$position = position;
    }

    @Override
    public void onResponse(Bitmap response) {
        Bitmap bitmap = Bitmap.createBitmap(response);
        this.val$communicator.onSignatureImageDownload(bitmap, this.val$position);
    }
}
