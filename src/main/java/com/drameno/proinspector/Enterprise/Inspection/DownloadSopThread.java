/*
 * Runs SOP document downloads on a background thread with its own Looper. It starts at document 0
 * and lets SopDocumentCallback step through the rest.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.os.Looper;

import java.util.List;

class DownloadSopThread implements Runnable{

    private final List sopDataList;
    /**
     * Package-visible so SopDocumentCallback can reach the helper and the final completion
     * callback.
     */
    final SopDocumentsCallback sopCallback;

    public DownloadSopThread(SopDocumentsCallback sopDocumentsCallback, List mSopDataList) {
        sopCallback = sopDocumentsCallback;
        sopDataList = mSopDataList;
    }

    @Override
    public void run() {
        Looper.prepare();
        InspectionSyncHelper.downloadSopDocument(sopCallback.helper, sopDataList, 0,  new SopDocumentCallback(this));
        android.os.Looper.loop();
        android.os.Looper.myLooper().quit();
    }
}
