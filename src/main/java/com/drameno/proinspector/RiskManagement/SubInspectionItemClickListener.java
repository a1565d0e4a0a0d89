package com.drameno.proinspector.RiskManagement;

import android.view.View;

import java.util.List;

/*
 * SubInspectionItemClickListener implements the OnClickListener interface for RecyclerView item interactions.
 *
 * <p>Both callbacks are empty; clicks on sub-inspection items do nothing here.</p>
 *
 * @see SubInspectionRecyclerAdapter.OnClickListener
 * @see SubInspectionsActivity
 */
class SubInspectionItemClickListener implements SubInspectionRecyclerAdapter.OnClickListener {

    /**
     * Callback method triggered when a user clicks on a sub-inspection item.
     * This implementation is empty.
     *
     * @param view The item view that was clicked
     * @param mSub The list of sub-inspections
     * @param position The position of the clicked item in the list
     */
    @Override
    public void onItemClick(View view, List<SubInspection> mSub, int position) {
        // No action on click
    }

    /**
     * Callback method triggered when a user long-clicks on a sub-inspection item.
     * This implementation is empty.
     *
     * @param view The item view that was long-clicked
     * @param mSub The list of sub-inspections
     * @param position The position of the long-clicked item in the list
     */
    @Override
    public void onItemLongClick(View view, List<SubInspection> mSub, int position) {
        // No action on long click
    }
}
