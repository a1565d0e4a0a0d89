/*
 * Handles the cancel dialog's outcome for the inspection held by the wrapped
 * CancelDetailsCommunicator. Success shows the fragment's cancel message and refreshes the
 * dashboard and list. A failure or a dismissal re-inserts the row before refreshing. Both paths
 * end by clearing the swipe flag that the swipe handler set.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.widget.Toast;

class CancelDialogCommunicator implements CancelInspectionDialog.CancelInspectionDialogCommunicator {

    private final CancelDetailsCommunicator cancelDetailsCommunicator;

    CancelDialogCommunicator(CancelDetailsCommunicator cancelDetailsCommunicator) {
        this.cancelDetailsCommunicator = cancelDetailsCommunicator;
    }

    @Override
    public void onCancelInspectionSuccess(boolean isSuccess) {
        // A failed cancel puts the row back the same way onDismiss does.
        if (isSuccess) {
            InspectionListDetailsFragment fragment = cancelDetailsCommunicator.mFragment;
            Toast.makeText(fragment.getFragmentContext(), fragment.getCancelMsg(), Toast.LENGTH_LONG).show();
            // Unlike onDismiss, the success path does not re-insert the cancelled inspection. Only
            // the dashboard and list are refreshed.
            fragment.callRefreshDashboard();
            fragment.refreshInspectionList(fragment.getIsHideClosedInspection(), true);
            fragment.setSwipe(false);
        } else {
            onDismiss();
        }
    }

    @Override
    public void onDismiss() {
        InspectionListDetailsFragment fragment = cancelDetailsCommunicator.mFragment;
        fragment.getInspRecyclerAdapter().addInspection(cancelDetailsCommunicator.mInspection, cancelDetailsCommunicator.mPosition);
        fragment.callRefreshDashboard();
        fragment.refreshInspectionList(fragment.getIsHideClosedInspection(), true);
        fragment.setSwipe(false);
    }
}
