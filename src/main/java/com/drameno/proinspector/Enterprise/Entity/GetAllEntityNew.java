/*
 * Holds one batch of Entity results with a record count that is set on its own and not derived
 * from the list's size.
 */
package com.drameno.proinspector.Enterprise.Entity;

import java.util.List;

public class GetAllEntityNew {

    public List<Entity> getGetAllEntityNewResult() {
        return GetAllEntityNewResult;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setGetAllEntityNewResult(List<Entity> getAllEntityNewResult) {
        GetAllEntityNewResult = getAllEntityNewResult;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    private List<Entity> GetAllEntityNewResult;
    private int recordCount;
}
