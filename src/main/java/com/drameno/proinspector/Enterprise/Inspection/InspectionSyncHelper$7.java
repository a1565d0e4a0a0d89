/*
 * A SubInspectionCommunicator whose retrieval and save callbacks both have empty bodies. Any
 * sub-inspection reply delivered to it is discarded, and no local state changes.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.RiskManagement.SubInspection;

import java.util.List;

class InspectionSyncHelper$7 implements InspectionWebServices.SubInspectionCommunicator {
    public InspectionSyncHelper$7() {
    }

    @Override
    public void onSubInspectionRetrieved(List<SubInspection> subInspections, int totalRecordCount, boolean isFinalRetrieval, String offlineId) {
    }

    @Override
    public void onSubInspectionSave(String subInspectionId) {
    }
}
