/*
 * Handles the cancel-details web service result for one swiped inspection, either opening the
 * cancel dialog or putting the row back. The fragment, inspection and position given at
 * construction are shared with CancelDialogCommunicator, which reads them directly once the dialog
 * reports back.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

import android.widget.Toast;

class CancelDetailsCommunicator implements InspectionWebServices.CancelInspectionCommunicator {

    /**
     * Package-private so CancelDialogCommunicator can reach the fragment, inspection and list
     * position without getters.
     */
    final InspectionListDetailsFragment mFragment;
    final Inspection mInspection;
    final int mPosition;

    CancelDetailsCommunicator(InspectionListDetailsFragment fragment, Inspection inspection, int position) {
        mFragment = fragment;
        mInspection = inspection;
        mPosition = position;
    }

    @Override
    public void onApprovedRejectedInspection(boolean isSuccess) {
        System.out.println("Cancel");
    }

    @Override
    public void onGetInspectionDeatis(CancelInspection cancelInspection) {
        // Non-null details open a dialog that cannot be cancelled by back or outside touch, so the
        // outcome must come through the dialog's callbacks. A null result is treated as a web
        // service failure.
        if (cancelInspection != null) {
            CancelInspectionDialog cancelInspectionDialog = CancelInspectionDialog.newInstance();
            cancelInspectionDialog.setDetails(cancelInspection, mInspection, cancelDialogCommunicator());
            cancelInspectionDialog.setCancelable(false);
            cancelInspectionDialog.show(mFragment.getChildFragmentManager(), "CancelInspectionDialog");
        } else {
            String msgErrorWebService = BaseFunction.translateMessages(mFragment.getFragmentContext(), "msg_ErrorWebService");
            // An empty translation falls back to the bundled resource. For example, no translated
            // entry for msg_ErrorWebService shows R.string.msg_ErrorWebService.
            msgErrorWebService = (msgErrorWebService.isEmpty()) ? mFragment.getResources().getString(R.string.msg_ErrorWebService) : msgErrorWebService;
            Toast.makeText(mFragment.getFragmentContext(), msgErrorWebService, Toast.LENGTH_LONG).show();
            // Re-inserts the inspection at its original position, then refreshes the dashboard and
            // the list using the current hide-closed setting.
            mFragment.getInspRecyclerAdapter().addInspection(mInspection, mPosition);
            mFragment.callRefreshDashboard();
            mFragment.refreshInspectionList(mFragment.getIsHideClosedInspection(), true);
        }
    }

    @Override
    public void onCancelInspectionSuccess(boolean cancelSuccess, long BPMID) {
        System.out.println("Cancel");
    }
    private CancelDialogCommunicator cancelDialogCommunicator() {
       // Each call ties a new CancelDialogCommunicator to this instance, so the dialog reports
       // back with this inspection and position.
       return new CancelDialogCommunicator(this);
    }
}
