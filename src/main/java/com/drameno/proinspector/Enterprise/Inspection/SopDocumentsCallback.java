/*
 * Receives the SOP document list for a project and project object. It deletes the local files that
 * getFileLocations picks from the received list and the stored one, then downloads the received
 * documents on a separate thread. An empty list reports completion straight away.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.sop.SopWebServices;
import com.drameno.proinspector.sop.model.SopData;

import java.util.List;

class SopDocumentsCallback implements SopWebServices.SopWebServicesCommunicator {

    final long projectId;
    final long projectObjectId;
    final InspectionSyncHelper helper;
    final InspectionSyncHelper.DownloadProjectDocument callback;

    public SopDocumentsCallback(InspectionSyncHelper inspectionSyncHelper, long projectId, long projectObjectId, InspectionSyncHelper.DownloadProjectDocument downloadProjectDocument) {
        helper = inspectionSyncHelper;
        this.projectId = projectId;
        this.projectObjectId = projectObjectId;
        callback = downloadProjectDocument;
    }

    @Override
    public void sopDataReturned(List<SopData> mSopDataList) {
        // The stored documents for this project and object are read first, for comparison with the
        // received list.
        List<SopData> tmpSopFileList = InspectionSyncHelper.getDocumentAdapter(helper).getProjectDocumentByProjectId(projectId, projectObjectId);
        if (mSopDataList.size() > 0) {
            List<String> fileLocationList = InspectionSyncHelper.getFileLocations(helper, mSopDataList, tmpSopFileList);
            if (fileLocationList.size() > 0) {
                for (String filePath : fileLocationList) {

                    InspectionSyncHelper.deleteDocumentFile(helper, filePath);
                }
            }

            // The download runs on a new thread with its own Looper; SopDocumentCallback reports
            // completion later, not this method.
            new Thread(new DownloadSopThread(this, mSopDataList)).start();
        } else
            callback.onDownloadProjectDocument(true);
    }


}
