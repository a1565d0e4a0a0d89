package com.drameno.proinspector.RiskManagement;

import android.content.DialogInterface;

/*
 * RevertSubInspectionListener handles a dialog button click by putting the
 * sub-inspection back at its position.
 *
 * <p>Revert Process:</p>
 * <ol>
 *   <li>Remove the sub-inspection from the RecyclerView adapter at its position</li>
 *   <li>Add the given sub-inspection back at the same position</li>
 *   <li>Dismiss the dialog</li>
 * </ol>
 *
 * @see RevertSubInspectionListenerAlt (same implementation)
 * @see SubInspectionRecyclerAdapter
 */
class RevertSubInspectionListener implements DialogInterface.OnClickListener {
    /**
     * index is fixed when the dialog is built, so it must still be valid in the adapter when the
     * button is clicked.
     */
    private final int index;
    private final SubInspection subInspection;
    private final SubInspectionsActivity.LongClickContextMenuListener lClickContextMenu;

    /**
     * Constructor for RevertSubInspectionListener.
     *
     * @param position The position in the list where the sub-inspection should be restored
     * @param subInspection The sub-inspection object to restore
     * @param lClickContextMenu The long-click context menu listener for accessing activity
     */
    public RevertSubInspectionListener(int position, SubInspection subInspection,
                                       SubInspectionsActivity.LongClickContextMenuListener lClickContextMenu) {
        this.lClickContextMenu = lClickContextMenu;
        this.index = position;
        this.subInspection = subInspection;
    }

    /**
     * Handles the dialog button click.
     *
     * <p>Removes the item at the position from the RecyclerView adapter and
     * re-adds the sub-inspection at the same position.</p>
     *
     * @param dialogInterface The dialog that triggered this listener
     * @param i The button that was clicked
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Remove must come first. Adding first would shift the old item to index + 1, and removing
        // at index would then take out the re-added one.
        lClickContextMenu.activity.getSubInspectionRecyclerAdapter().removeInspection(index);
        lClickContextMenu.activity.getSubInspectionRecyclerAdapter().addInspection(subInspection, index);
        // Dismissed only after the row is restored.
        dialogInterface.dismiss();
    }
}
