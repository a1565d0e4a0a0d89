/*
 * Completion listener that downloads the next entry of a list after each successful result,
 * advancing the helper's progress dialog. After the last entry it reports the localized success
 * text, and on any other result it forwards that result to the outer listener.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.CommonCompletionListener;
import com.drameno.proinspector.R;

import java.util.List;

class InspectionSyncHelper$18 implements CommonCompletionListener{
    public final InspectionSyncHelper val$helper;
    public final boolean val$updateChildren;
    public final String val$inspectionCodes;
    public final CommonCompletionListener val$listener;

    public final List val$inspectionList;
    public final int val$position;

    /**
     * The list passed here is both the source of the next entry and the bound that ends the chain.
     */
    public InspectionSyncHelper$18(int position, CommonCompletionListener commonCompletionListener, InspectionSyncHelper helper, String inspectionCodes, List inspectionList, boolean updateChildren) {
        this.val$helper = helper;
        this.val$position = position;
        this.val$inspectionList = inspectionList;
        this.val$updateChildren = updateChildren;

        this.val$inspectionCodes = inspectionCodes;
        this.val$listener = commonCompletionListener;
    }

    @Override
    public void onComplete(String result) {
        // Success is decided by a case-insensitive comparison with the localized SC012_lbl_Success
        // string; any other text stops the chain.
        boolean isSuccess = result.equalsIgnoreCase(InspectionSyncHelper.getContext(this.val$helper).getString(R.string.SC012_lbl_Success));
        if (isSuccess) {
            // For example, with a list of 2 and position 0, index 1 is downloaded next; at
            // position 1 the test 2 < 2 fails, so success is reported.
            if (this.val$position + 1 < this.val$inspectionList.size()) {
                this.val$helper.progressDialog.incrementProgressBy(1);
                this.val$helper.downloadInspection(this.val$inspectionList, this.val$position + 1, this.val$updateChildren, this.val$inspectionCodes, this.val$helper.progressDialog, this.val$listener);
                // Returning here keeps the outer listener silent while entries remain.
                return;
            }
            // The reported value is the localized success string, not the text that was received.
            val$listener.onComplete(InspectionSyncHelper.getContext(this.val$helper).getString(R.string.SC012_lbl_Success));
            return;
        }

        // A result that is not a success is forwarded as it is, and the remaining entries are
        // skipped.
        val$listener.onComplete(result);
    }
}
