/*
 * Decides what a left swipe on an inspection row does. It either asks the server for cancel
 * details so that a cancel dialog can follow, or refuses with a toast and puts the row back. The
 * checks run in order: action mode, offline state, cancel permission, assignment to another
 * technician, unscheduled list, then closed or cancelled status. onCancel rebuilds the adapter
 * from the fragment's current list.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RecyclerSwipeListener;

class InspectionSwipeCommunicator implements RecyclerSwipeListener.SwipeListenerCommunicator {

    private final InspectionListDetailsFragment mFragment;

    InspectionSwipeCommunicator(InspectionListDetailsFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onLeftSwipe(int position) {
        // The swipe flag is set before any check. Some refusal paths clear it, while the fetch
        // path leaves it set for CancelDialogCommunicator to clear.
        mFragment.setSwipe(true);
        // position must be a valid index into getInspectionList2(), otherwise get throws.
        Inspection inspection = mFragment.getInspectionList2().get(position);
        String msgCannotCancel;
        // While an action mode is active, a swipe only restores the row and refreshes (see the
        // last else branch).
        if (mFragment.getActionMode() == null) {
            // Offline, force-downloaded, offline-modified or offline-created inspections are not
            // cancelled from here. Removing and re-adding at the same position redraws the row in
            // place.
            if (inspection.isOffline() || inspection.isForceDownload() || inspection.isOfflineModified() || inspection.getIsOfflineCreated() == 1) {
                mFragment.getInspRecyclerAdapter().removeInspection(position);
                mFragment.getInspRecyclerAdapter().addInspection(inspection, position);
            } else if (inspection.getAllowCancelInspection() == 1 || mFragment.isCancelInspection()) {
                // For an inspection assigned to another user, a refusal needs a loaded access
                // level whose edit permission is not 1. With edit permission, or with no access
                // level loaded, control continues to the status check.
                if (inspection.getTechnicianId() > 0 && inspection.getTechnicianId() != MainActivity.ACTIVE_USER_ID) {
                    if (mFragment.viewAllAccessLevel != null && mFragment.viewAllAccessLevel.getPermissionEdit() != 1) {
                        // The group-scheduled list uses the unassigned message key, and other
                        // lists use the cannot-cancel key. Each falls back to the string resource
                        // of the same name.
                        String msg = BaseFunction.translateMessages(mFragment.getFragmentContext(), (mFragment.getIsGroupUsersScheduledList() == 1) ? "msg_UnassignedInspectionCancel" : "msg_CannotCancel");
                        Toast.makeText(mFragment.getFragmentContext(), (msg.isEmpty()) ? mFragment.getFragmentContext().getResources().getString((mFragment.getIsGroupUsersScheduledList() == 1) ? R.string.msg_UnassignedInspectionCancel : R.string.msg_CannotCancel) : msg, Toast.LENGTH_LONG).show();
                        mFragment.setSwipe(false);
                        mFragment.getInspRecyclerAdapter().addInspection(inspection, position);
                        mFragment.callRefreshDashboard();
                        mFragment.refreshInspectionList(mFragment.getIsHideClosedInspection(), true);
                        return;
                    }
                } else if (mFragment.getIsUnScheduledProjectList() == 1) {
                    String msgUnAssigned = BaseFunction.translateMessages(mFragment.getFragmentContext(), "msg_UnassignedInspectionCancel");
                    Toast.makeText(mFragment.getFragmentContext(), (msgUnAssigned.isEmpty()) ? mFragment.getFragmentContext().getResources().getString(R.string.msg_UnassignedInspectionCancel) : msgUnAssigned, Toast.LENGTH_LONG).show();
                    mFragment.setSwipe(false);
                    mFragment.getInspRecyclerAdapter().addInspection(inspection, position);
                    mFragment.callRefreshDashboard();
                    mFragment.refreshInspectionList(mFragment.getIsHideClosedInspection(), true);
                    return;
                }
                // Closed (CL) and cancelled (CAN) inspections are refused with a short toast that
                // names their state.
                if (inspection.getStatusId().equals("CL") || inspection.getStatusId().equals("CAN")) {
                    if (inspection.getStatusId().equals("CAN")) {
                        String msgAleadyCancelled = BaseFunction.translateMessages(mFragment.getFragmentContext(), "SC005_msg_Cancelled");
                        Toast.makeText(mFragment.getFragmentContext(), (msgAleadyCancelled.isEmpty()) ? mFragment.getFragmentContext().getResources().getString(R.string.SC005_msg_Cancelled) : msgAleadyCancelled, Toast.LENGTH_SHORT).show();
                    } else if (inspection.getStatusId().equals("CL")) {
                        String msgAlreadyClosed = BaseFunction.translateMessages(mFragment.getFragmentContext(), "SC005_msg_InspClosed");
                        Toast.makeText(mFragment.getFragmentContext(), (msgAlreadyClosed.isEmpty()) ? mFragment.getFragmentContext().getResources().getString(R.string.SC005_msg_InspClosed) : msgAlreadyClosed, Toast.LENGTH_SHORT).show();
                    }
                    mFragment.getInspRecyclerAdapter().addInspection(inspection, position);
                    mFragment.callRefreshDashboard();
                    mFragment.refreshInspectionList(mFragment.getIsHideClosedInspection(), true);
                    mFragment.setSwipe(false);
                } else {
                    // The loading text is looked up under SC000_msg_Loading but falls back to the
                    // resource SC010_lbl_Loading.
                    String msg = BaseFunction.translateMessages(mFragment.getActivity(), "SC000_msg_Loading");
                    // The result goes to CancelDetailsCommunicator, which keeps this inspection
                    // and position so it can restore the row.
                    mFragment.getInspectionWebServices().getCancelInspectionDetails(MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID,
                            inspection.getProjectId(), inspection.getInspectionID(), MainActivity.ACTIVE_USER_ID, (msg.isEmpty()) ? mFragment.getFragmentContext().getResources().getString(R.string.SC010_lbl_Loading) : msg,
                            new CancelDetailsCommunicator(mFragment, inspection, position));
                }
            } else {
                // Neither the inspection nor the fragment allows cancelling.
                msgCannotCancel = BaseFunction.translateMessages(mFragment.getFragmentContext(), "msg_CannotCancel");
                Toast.makeText(mFragment.getFragmentContext(), (msgCannotCancel.isEmpty()) ? mFragment.getFragmentContext().getResources().getString(R.string.msg_CannotCancel) : msgCannotCancel, Toast.LENGTH_SHORT).show();
                mFragment.getInspRecyclerAdapter().addInspection(inspection, position);
                mFragment.callRefreshDashboard();
                mFragment.refreshInspectionList(mFragment.getIsHideClosedInspection(), true);
            }
        } else {
            mFragment.getInspRecyclerAdapter().addInspection(inspection, position);
            mFragment.callRefreshDashboard();
            mFragment.refreshInspectionList(mFragment.getIsHideClosedInspection(), true);
        }
    }

    @Override
    public void onRightSwipe(int position) {

    }

    @Override
    public void onCancel() {
        // Builds a new adapter over the fragment's current list and settings, then sets it on both
        // the fragment and the RecyclerView, so every row is redrawn.
        InspectionRecyclerAdapter adapter = new InspectionRecyclerAdapter(mFragment.getInspectionList2(), mFragment.getFragmentContext(), mFragment.isLiteScreen(), mFragment.isGenerateReport(), mFragment.getIsGroupUsersScheduledList(), mFragment.getIsUnScheduledProjectList(), new RecyclerActionListener(mFragment));
        mFragment.setInspRecyclerAdapter(adapter);
        mFragment.getRecyclerView().setAdapter(mFragment.getInspRecyclerAdapter());
    }
}
