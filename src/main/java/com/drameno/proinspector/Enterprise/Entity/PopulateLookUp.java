package com.drameno.proinspector.Enterprise.Entity;

import android.content.Context;

import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.List;

/**
 * Stores lookup items fetched from the server in the local lookup table, so that later reads of
 * that lookup find them without a request. Run through BackGroundTask.
 */
public class PopulateLookUp {
    private final List<Lookup> lookupList;

    public PopulateLookUp(List<Lookup> lookupList) {
        this.lookupList = lookupList;
    }

    void run(Context context) {
        InspectionSQLAdapter.getInstance(context).saveLookUpValuesBulk(lookupList);
    }
}
