/*
 * Collects bill-of-materials items for one execution, page by page, into a shared list. Each page
 * callback appends its items and asks fetchBomPage for the next page until the collected size
 * equals the reported total.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import java.util.List;

class InspectionSyncHelper$22 implements InspectionWebServices.BOMCommunicator{
    public final InspectionSyncHelper val$helper;
    public final long val$executionId;
    public final List val$bomList;
    public final int val$pageNo;

    public InspectionSyncHelper$22(int pageNo, long executionId, InspectionSyncHelper helper, List bomList) {
        this.val$helper = helper;
        this.val$pageNo = pageNo;
        this.val$executionId = executionId;
        this.val$bomList = bomList;

    }

    @Override
    public void getBOMBPMActivitiesExecution(List<BillOfMaterials> billOfMaterialsList, int count) {
        // A null or empty page ends the paging with nothing added, and this callback signals
        // nothing further.
        if (billOfMaterialsList != null && billOfMaterialsList.size() > 0) {
            this.val$bomList.addAll(billOfMaterialsList);
            // keep fetching pages until the total count has been collected
            if (count != this.val$bomList.size()) {
                // For example, a total of 45 with 20 items gathered after page 1 requests page 2
                // with the same list.
                int page = this.val$pageNo + 1;
                InspectionSyncHelper.fetchBomPage(page, this.val$executionId, this.val$helper, this.val$bomList);
            }
        }
    }
}
