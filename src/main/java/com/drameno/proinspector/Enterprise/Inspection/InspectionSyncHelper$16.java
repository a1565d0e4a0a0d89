package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.CommonCompletionListener;

import java.util.List;

/**
 * Deferred step that continues the download chain at position plus one with the same list, flags
 * and listener. The helper's progress dialog field is read at run time, not at construction.
 */
class InspectionSyncHelper$16 implements Runnable {
    public final InspectionSyncHelper val$helper;
    public final int val$position;
    public final boolean val$updateChildren;
    public final String val$inspectionCodes;
    public final CommonCompletionListener val$listener;
    public final List val$inspectionIds;

    public InspectionSyncHelper$16(int i, CommonCompletionListener commonCompletionListener, InspectionSyncHelper helper, String str, List list, boolean z) {

        this.val$helper = helper;
        this.val$inspectionIds = list;
        this.val$position = i;
        this.val$listener = commonCompletionListener;
        this.val$inspectionCodes = str;
        this.val$updateChildren = z;
    }

    @Override
    public void run() {
        this.val$helper.downloadInspection(this.val$inspectionIds, this.val$position + 1, this.val$updateChildren, this.val$inspectionCodes, this.val$helper.progressDialog, this.val$listener);
    }
}
