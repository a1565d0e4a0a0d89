/*
 * Runnable that continues a multi-inspection download. Its run method calls downloadInspection on
 * the helper with the same id list, listener, code and updateChildren flag, starting at the entry
 * after the stored position.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.CommonCompletionListener;

import java.util.List;

class InspectionSyncHelper$15 implements Runnable {

    public final InspectionSyncHelper val$helper;
    public final boolean val$updateChildren;
    public final String val$inspectionCodes;
    public final CommonCompletionListener val$listener;
    public final List val$inspectionIds;
    public final int val$position;

    /**
     * The argument order differs from the field order: page becomes the position, and isUpdate
     * becomes the updateChildren flag.
     */
    public InspectionSyncHelper$15(int page, CommonCompletionListener listener, InspectionSyncHelper helper, String code, List inspectionIds, boolean isUpdate) {

        this.val$helper = helper;
        this.val$inspectionIds = inspectionIds;
        this.val$position = page;
        this.val$listener = listener;
        this.val$inspectionCodes = code;
        this.val$updateChildren = isUpdate;
    }

    @Override
    public void run() {
        // Reads the helper's progressDialog when run, not when built; for example, a position of 2
        // resumes the download at index 3.
        this.val$helper.downloadInspection(this.val$inspectionIds, this.val$position + 1, this.val$updateChildren, this.val$inspectionCodes, this.val$helper.progressDialog, this.val$listener);
    }
}
