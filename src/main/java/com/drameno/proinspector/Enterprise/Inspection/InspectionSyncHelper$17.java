/*
 * Completion listener that chains inspection downloads one after another. Each successful result
 * moves to the next index of the id list and advances the shared progress dialog. After the last
 * entry, or on the first result that is not a success, it notifies the outer listener and the
 * chain stops.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.CommonCompletionListener;
import com.drameno.proinspector.R;

import java.util.List;

class InspectionSyncHelper$17 implements CommonCompletionListener{
    public final InspectionSyncHelper val$helper;
    public final boolean val$updateChildren;
    public final String val$inspectionCodes;
    public final CommonCompletionListener val$listener;

    public final List val$inspectionIds;
    public final int val$position;

    public InspectionSyncHelper$17(int position, CommonCompletionListener commonCompletionListener, InspectionSyncHelper helper, String inspectionCodes, List inspectionIds, boolean updateChildren) {

        this.val$helper = helper;
        this.val$position = position;
        this.val$inspectionIds = inspectionIds;
        this.val$updateChildren = updateChildren;

        this.val$inspectionCodes = inspectionCodes;
        this.val$listener = commonCompletionListener;
    }

    @Override
    public void onComplete(String result) {
        // A result counts as success when it equals the localized SC012_lbl_Success text, ignoring
        // case; any other text counts as failure.
        boolean isSuccess = result.equalsIgnoreCase(InspectionSyncHelper.getContext(this.val$helper).getString(R.string.SC012_lbl_Success));
        if (isSuccess) {
            // With three ids and position 1, index 2 is downloaded next; at position 2 the test 3
            // < 3 is false, so success is reported instead.
            if (this.val$position + 1 < this.val$inspectionIds.size()) {
                this.val$helper.progressDialog.incrementProgressBy(1);
                this.val$helper.downloadInspection(this.val$inspectionIds, this.val$position + 1, this.val$updateChildren, this.val$inspectionCodes, this.val$helper.progressDialog, this.val$listener);
                // Returns at once so the outer listener is not notified until the chain ends.
                return;
            }
            // Reports the localized success text rather than the received result, so the outer
            // listener always sees the same value.
            val$listener.onComplete(InspectionSyncHelper.getContext(this.val$helper).getString(R.string.SC012_lbl_Success));
            return;
        }

        // The failure text is passed on unchanged, and no further ids are downloaded.
        val$listener.onComplete(result);
    }
}
