/*
 * Carries a page of Lookup entries together with a record count, as a plain bean with getters and
 * setters and no logic of its own; the list is stored and returned as the same reference.
 */
package com.drameno.proinspector.lookup.model;

import java.util.List;

public class GetAllLookUpItems {
    private List<Lookup> GetAllLookUpItemsResult;
    private int recordCount;

    public GetAllLookUpItems() {
        super ( );
    }

    public List<Lookup> getGetAllLookUpItemsResult() {
        return GetAllLookUpItemsResult;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setGetAllLookUpItemsResult(List<Lookup> getAllLookUpItemsResult) {
        GetAllLookUpItemsResult = getAllLookUpItemsResult;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }
}
