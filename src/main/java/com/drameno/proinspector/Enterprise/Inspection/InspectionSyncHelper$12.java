/*
 * Receives bill-of-materials checklist execution results, layout image upload outcomes and BPM
 * activity BOM counts, and ignores each one, because every callback and the constructor have empty
 * bodies.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import java.util.List;

class InspectionSyncHelper$12 implements ExecutionWebServices.BOMCheckListExecutionCommunicator{
    @Override
    public void getBOMCheckListExecutionDetails(List<BillOfMaterials> billOfMaterials, int count) {
        
    }

    @Override
    public void onUploadBOMLayoutImage(boolean isSuccess) {
        
    }

    @Override
    public void getBPMActivityExecutionBOMCount(int count, String executionId) {
        
    }

    public InspectionSyncHelper$12() {
    }
}
