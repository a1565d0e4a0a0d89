/*
 * Steps through SOP documents one at a time. After each document it requests the next index, and
 * after the last it reports true to the callback held by the SopDocumentsCallback that started the
 * thread.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.sop.model.SopData;

import java.util.List;

class SopDocumentCallback implements InspectionSyncHelper.DownloadProjectDocument {

    private final DownloadSopThread downloadSopThread;

    public SopDocumentCallback(DownloadSopThread downloadSopThread) {
        this.downloadSopThread = downloadSopThread;
    }

    @Override
    public void onDownloadProjectDocumentReturned(int index, List<SopData> projectDocumentList, InspectionSyncHelper.DownloadProjectDocument callBack) {
        // With 3 documents, indexes 0 and 1 request the next one and index 2 signals completion.
        if (index < (projectDocumentList.size() - 1)) {
            InspectionSyncHelper.downloadSopDocument(downloadSopThread.sopCallback.helper, projectDocumentList, index + 1, callBack);
        } else {
            downloadSopThread.sopCallback.callback.onDownloadProjectDocument(true);
        }
    }

    @Override
    public void onDownloadProjectDocument(boolean status) {

    }
}
