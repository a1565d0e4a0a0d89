/*
 * Wraps a single list of ChecklistSyncRefresh records behind a getter and setter that store and
 * return the same list reference, without copying or null checks.
 */
package com.drameno.proinspector;

import java.util.List;

public class GetSyncTablesList {




    private List<ChecklistSyncRefresh> GetSyncTablesListByTableCodeResult;

    public List<ChecklistSyncRefresh> getGetSyncTablesListByTableCodeResult() {
        return GetSyncTablesListByTableCodeResult;
    }

    public void setGetSyncTablesListByTableCodeResult(List<ChecklistSyncRefresh> getSyncTablesListByTableCodeResult) {
        GetSyncTablesListByTableCodeResult = getSyncTablesListByTableCodeResult;
    }
}
