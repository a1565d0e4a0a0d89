/*
 * Closes the loading dialog when the offline status update answers, whatever status string comes
 * back. It is used when there are no execution details, so no image download follows. Retrieval
 * results are ignored.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.app.ProgressDialog;

import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.RiskManagement.SubInspection;

import java.util.List;

class SubInspectionDoneCommunicator implements InspectionWebServices.SubInspectionCommunicator{
    private final ProgressDialog dialog;

    public SubInspectionDoneCommunicator( ProgressDialog dialog )
    {
        this.dialog = dialog;
    }

    @Override
    public void onSubInspectionSave( String status )
    {
        dialog.cancel();
    }

    @Override
    public void onSubInspectionRetrieved( List<SubInspection> subInspectionList, int inspectionId, boolean isParent, String childName )
    {

    }
}
