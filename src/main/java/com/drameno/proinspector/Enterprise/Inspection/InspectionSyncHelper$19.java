/*
 * Runnable that calls downloadInspection on the stored helper for the entry after its position,
 * with the same list, updateChildren flag, code and listener, and the helper's current progress
 * dialog.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.CommonCompletionListener;

import java.util.List;

class InspectionSyncHelper$19 implements Runnable {
    public final InspectionSyncHelper val$helper;
    public final int val$position;
    public final boolean val$updateChildren;
    public final String val$inspectionCodes;
    public final CommonCompletionListener val$listener;
    public final List val$inspectionLists;

    /**
     * The constructor arguments arrive as position, listener, helper, code, list and flag, an
     * order different from the fields.
     */
    public InspectionSyncHelper$19(int position, CommonCompletionListener commonCompletionListener, InspectionSyncHelper helper, String inspectionCodes, List inspectionLists, boolean updateChildren) {

        this.val$helper = helper;
        this.val$inspectionLists = inspectionLists;
        this.val$position = position;
        this.val$listener = commonCompletionListener;
        this.val$inspectionCodes = inspectionCodes;
        this.val$updateChildren = updateChildren;
    }

    @Override
    public void run() {
        // For example, a stored position of 4 makes the download continue at index 5 of the same
        // list.
        this.val$helper.downloadInspection(this.val$inspectionLists, this.val$position + 1, this.val$updateChildren, this.val$inspectionCodes, this.val$helper.progressDialog, this.val$listener);

    }
}
