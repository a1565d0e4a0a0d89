package com.drameno.proinspector.RiskManagement;

import android.view.View;

import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;

import java.util.List;

/*
 * SubInspectionListener implements the SubInspectionCommunicator interface for handling
 * the sub-inspection list returned by the web services.

 * <p>This class passes the retrieved sub-inspections and flags to the SubInspectionsActivity
 * and shows them in its RecyclerView.</p>

 * <p>Callback Scenarios:</p>
 * <ul>
 *   <li><b>onSubInspectionRetrieved:</b> When server responds with sub-inspection list</li>
 *   <li><b>onSubInspectionSave:</b> Not handled here</li>
 * </ul>

 * @see InspectionWebServices.SubInspectionCommunicator
 * @see SubInspectionsActivity
 */
class SubInspectionListener implements InspectionWebServices.SubInspectionCommunicator {
    /**
     * Held for the listener's lifetime; every UI update below goes through this activity.
     */
    private final SubInspectionsActivity activity;

    /**
     * Constructor for SubInspectionListener.
     *
     * @param activity The SubInspectionsActivity instance to update with responses
     */
    public SubInspectionListener(SubInspectionsActivity activity) {
        this.activity = activity;
    }

    /**
     * Callback method for when sub-inspections are retrieved from the server.

     * <p>Processing steps:</p>
     * <ol>
     *   <li>Check that the sub-inspections list is not empty</li>
     *   <li>Store the record count and the returned flags in the activity</li>
     *   <li>Add the sub-inspections to the activity's list</li>
     *   <li>Set the disagree flag if any sub-inspection has group code "DA"</li>
     *   <li>Create a SubInspectionRecyclerAdapter and set it on the RecyclerView</li>
     * </ol>

     * <p>If list is empty, hides RecyclerView and shows noRecordsTextView.</p>

     * @param list           List of sub-inspections retrieved from server
     * @param recordCount    Record count returned by the server
     * @param enableService  Enable service flag, also stored as multiple user access flag
     * @param acceptOrReject Accept or reject status
     */
    @Override
    public void onSubInspectionRetrieved(List<SubInspection> list, int recordCount,boolean enableService, String acceptOrReject) {

        // An empty list leaves the stored count, flags and existing list untouched. It only swaps
        // the RecyclerView for the no-records text.
        if (list.size() > 0) {
            activity.noRecordsTextView.setVisibility(View.GONE);
            activity.getRecyclerView().setVisibility(View.VISIBLE);
            activity.setRecordCount(recordCount);
            activity.setEnableServiceFlag(enableService);
            activity.setAcceptOrRejectStatus(acceptOrReject);
            // The multiple-user-access flag always mirrors enableService, because this callback
            // has no separate value for it.
            activity.setMultipleUserAccess(enableService);
            activity.refreshSubmitVisibility();
            // addAll appends, so items already in the activity's list stay. The disagree scan
            // below covers them too, not only this response.
            activity.getSubInspectionList().addAll(list);
            // Reset before the scan so a "DA" found earlier does not stay set when none is present
            // now.
            activity.setDisAgreeFlag(false);
            for(int i =0;i<activity.getSubInspectionList().size();i++){
                // Exact, case-sensitive match: "da" or " DA" do not set the flag.
                if(activity.getSubInspectionList().get(i).getGroupCode().equals("DA")){
                    activity.setDisAgreeFlag(true);
                    break;
                }
            }
            // A new adapter is built on every non-empty response and wraps the activity's own list
            // object.
            activity.setSubInspectionRecyclerAdapter(new SubInspectionRecyclerAdapter(activity.getSubInspectionList(), activity.getContext(),activity.getScheduleType()));
            activity.getRecyclerView().setAdapter(activity.getSubInspectionRecyclerAdapter());
        } else {
            activity.getRecyclerView().setVisibility(View.GONE);
            activity.noRecordsTextView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Callback method for when a sub-inspection is saved.
     * This implementation is a no-op.
     *
     * @param s The response from server after save
     */
    @Override
    public void onSubInspectionSave(String s) {
    }
}
