package com.drameno.proinspector.RiskManagement;

import android.content.DialogInterface;

/*
 * RevertSubInspectionListenerAlt has the same behavior as RevertSubInspectionListener.
 *
 * <p>It handles a dialog button click by putting the sub-inspection back at its position.</p>
 *
 * <p>Revert Process:</p>
 * <ol>
 *   <li>Remove the sub-inspection from the RecyclerView adapter at its position</li>
 *   <li>Add the given sub-inspection back at the same position</li>
 *   <li>Dismiss the dialog</li>
 * </ol>
 *
 * @see RevertSubInspectionListener
 * @see SubInspectionRecyclerAdapter
 */
class RevertSubInspectionListenerAlt implements DialogInterface.OnClickListener {
    /**
     * Captured at construction; the adapter must still hold an item at this index when the button
     * is clicked.
     */
    private final int index;
    private final SubInspection subInspection;
    private final SubInspectionsActivity.LongClickContextMenuListener lClickContextMenu;

    /**
     * Constructor for RevertSubInspectionListenerAlt.
     *
     * @param position The position in the list where the sub-inspection should be placed
     * @param subInspection The sub-inspection object to restore to the RecyclerView
     * @param lClickContextMenu The long-click context menu listener for accessing the activity
     */
    public RevertSubInspectionListenerAlt(int position, SubInspection subInspection,
                                          SubInspectionsActivity.LongClickContextMenuListener lClickContextMenu) {
        this.lClickContextMenu = lClickContextMenu;
        this.index = position;
        this.subInspection = subInspection;
    }

    /**
     * Handles the dialog button click.
     *
     * <p>Restores the sub-inspection by:</p>
     * <ol>
     *   <li>Removing the item at the position from the RecyclerView adapter</li>
     *   <li>Adding the sub-inspection back at the same position</li>
     *   <li>Dismissing the dialog</li>
     * </ol>
     *
     * @param dialogInterface The DialogInterface that triggered this listener
     * @param i The button that was clicked
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Order matters: remove before add. Reversed, the re-added item would sit at index and be
        // the one removed, leaving the old item one slot lower.
        lClickContextMenu.activity.getSubInspectionRecyclerAdapter().removeInspection(index);
        lClickContextMenu.activity.getSubInspectionRecyclerAdapter().addInspection(subInspection, index);
        // The dialog closes only after the adapter is back to its earlier item count.
        dialogInterface.dismiss();
    }
}
