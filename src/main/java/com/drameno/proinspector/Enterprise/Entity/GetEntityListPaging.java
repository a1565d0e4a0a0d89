/*
 * Pairs a list of Entity results with recordCount, which this class stores as given and never
 * computes from the list, so the two values can differ.
 */
package com.drameno.proinspector.Enterprise.Entity;

import java.util.List;

public class GetEntityListPaging {

    public List<Entity> getGetEntityListPagingResult() {
        return GetEntityListPagingResult;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setGetEntityListPagingResult(List<Entity> getEntityListPagingResult) {
        GetEntityListPagingResult = getEntityListPagingResult;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    private List<Entity> GetEntityListPagingResult;
    private int recordCount;
}
