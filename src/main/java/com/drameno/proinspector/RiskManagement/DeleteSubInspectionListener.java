package com.drameno.proinspector.RiskManagement;

import android.content.DialogInterface;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CancelInspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.R;

/*
 * DeleteSubInspectionListener handles a dialog button click by deleting the sub-inspection.
 *
 * <p>This listener checks the sub-inspection type and status before deletion:</p>
 *
 * <p>Deletion Cases:</p>
 * <ul>
 *   <li><b>Server sub-inspection (schedule_id > 0) + Not Closed :</b> Call server API, update local DB on success</li>
 *   <li><b>Server sub-inspection (schedule_id > 0) + Closed :</b> Error message, no deletion allowed</li>
 *   <li><b>Local sub-inspection (schedule_id <= 0) + Not Closed :</b> Delete locally immediately</li>
 *   <li><b>Local sub-inspection (schedule_id <= 0) + Closed :</b> Error message, no deletion allowed</li>
 * </ul>
 *
 * @see RevertSubInspectionListener
 * @see InspectionWebServices
 */
class DeleteSubInspectionListener implements DialogInterface.OnClickListener {
    /**
     * Captured when the dialog is built; its schedule ID and group code decide which branch runs.
     */
    private final SubInspection subInspection;
    private final int index;
    private final SubInspectionsActivity.LongClickContextMenuListener lClickContextMenu;

    /**
     * Constructor for DeleteSubInspectionListener.
     *
     * @param position The position in the list where the sub-inspection is located
     * @param subInspection The sub-inspection object to be deleted
     * @param lClickContextMenu The long-click context menu listener for accessing the activity
     */
    public DeleteSubInspectionListener(int position, SubInspection subInspection,
                                       SubInspectionsActivity.LongClickContextMenuListener lClickContextMenu) {
        this.lClickContextMenu = lClickContextMenu;
        this.subInspection = subInspection;
        this.index = position;
    }

    /**
     * Handles the dialog button click.
     *
     * <p>Checks the sub-inspection type and status to determine whether deletion is allowed:</p>
     * <ol>
     *   <li>Determine if sub-inspection is a server or local sub-inspection</li>
     *   <li>Check if sub-inspection group code is "CL" (closed)</li>
     *   <li>If not Closed: Proceed with deletion</li>
     *   <li>If Closed: Show error message and restore the item (no deletion)</li>
     * </ol>
     *
     * <p><b>Error Scenarios:</b></p>
     * <ul>
     *   <li>Trying to delete a Closed sub-inspection: Shows error message and restores the item</li>
     *   <li>Server does not delete the sub-inspection: Shows error message and restores the item</li>
     * </ul>
     *
     * @param dialogInterface The DialogInterface that triggered this listener
     * @param i The button that was clicked
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String lblLoading = BaseFunction.translateMessages(lClickContextMenu.activity.getContext(), "SC000_msg_Loading");
        // Only the raw translation is checked for emptiness here. The messages below are trimmed
        // first, so a blank one falls back to the resource.
        String loadingMessage = lblLoading.isEmpty()
                ? lClickContextMenu.activity.getResources().getString(R.string.SC010_lbl_Loading)
                : lblLoading;
        // Server sub-inspection = saved on server (schedule_id > 0)
        // Local sub-inspection = created locally (schedule_id <= 0)
        if (subInspection.getScheduleId() > 0) {
            // Server sub-inspection - check if it's closed before deleting
            if (!subInspection.getGroupCode().trim().equalsIgnoreCase("CL")) {
                // Sub-inspection is not closed, proceed with online deletion
                lClickContextMenu.activity.getInspectionWebServices().cancelSubInspection(
                        subInspection.getScheduleId(),
                        loadingMessage,
                        new InspectionWebServices.CancelInspectionCommunicator() {
                            // Only onCancelInspectionSuccess is used by this flow; the other two
                            // callbacks do nothing.
                            @Override
                            public void onGetInspectionDeatis(CancelInspection inspection) {
                                // Not used in this context
                            }

                            @Override
                            public void onApprovedRejectedInspection(boolean status) {
                                // Not used in this context
                            }

                            @Override
                            public void onCancelInspectionSuccess(boolean status, long scheduleId) {
                                // The dialog stays open until the server answers; both outcomes
                                // dismiss it.
                                if (status) {
                                    // Deletion successful on server, update local DB
                                    long localId = lClickContextMenu.activity.getInspectionSQLAdapter()
                                            .getLocalScheduleId(subInspection.getScheduleId());
                                    // The local row is found by the server schedule ID and updated
                                    // through its local ID.
                                    lClickContextMenu.activity.getInspectionSQLAdapter()
                                            .updateSubInspectionDeletedStatus(localId);
                                    // The row leaves the adapter only after the server confirms;
                                    // the list is then refreshed.
                                    lClickContextMenu.activity.getSubInspectionRecyclerAdapter()
                                            .removeInspection(index);
                                    lClickContextMenu.activity.refreshSubInspectionList();
                                    String lblDeleteSuccess = BaseFunction.translateMessages(lClickContextMenu.activity.getContext(),
                                            "SC021_msg_DeletionSuccessfull");
                                    // A translation that is blank after trimming falls back to the
                                    // bundled resource string.
                                    String successMessage = lblDeleteSuccess.trim().isEmpty()
                                            ? lClickContextMenu.activity.getResources().getString(R.string.msg_DeletionSuccessfull)
                                            : lblDeleteSuccess;
                                    Toast.makeText(lClickContextMenu.activity.getContext(),
                                            successMessage, Toast.LENGTH_LONG).show();
                                    dialogInterface.dismiss();
                                } else {
                                    // Deletion failed, restore the item and show error
                                    lClickContextMenu.activity.getSubInspectionRecyclerAdapter()
                                            .removeInspection(index);
                                    // Failure restores the same object at the same index, removing
                                    // before adding so the item count stays unchanged.
                                    lClickContextMenu.activity.getSubInspectionRecyclerAdapter()
                                            .addInspection(subInspection, index);
                                    String lblDeleteError = BaseFunction.translateMessages(lClickContextMenu.activity.getContext(),
                                            "SC021_msg_CantDeleteSubInspection");
                                    String errorMessage = lblDeleteError.trim().isEmpty()
                                            ? lClickContextMenu.activity.getResources().getString(R.string.msg_CantDeleteSubInspection)
                                            : lblDeleteError;
                                    Toast.makeText(lClickContextMenu.activity.getContext(),
                                            errorMessage, Toast.LENGTH_LONG).show();
                                    dialogInterface.dismiss();
                                }
                            }
                        }
                );
            } else {
                // Sub-inspection is closed, cannot delete
                String lblNoDelete = BaseFunction.translateMessages(lClickContextMenu.activity.getContext(),
                        "SC021_msg_CantDeleteClosedSubInspection");
                String errorMessage = lblNoDelete.trim().isEmpty()
                        ? lClickContextMenu.activity.getResources().getString(R.string.msg_CantDeleteClosedSubInspection)
                        : lblNoDelete;
                // Closed items (group code "CL", trimmed, any case) are never deleted. The row is
                // restored and nothing is sent to the server.
                Toast.makeText(lClickContextMenu.activity.getContext(), errorMessage, Toast.LENGTH_LONG).show();
                // Restore the item in the RecyclerView
                lClickContextMenu.activity.getSubInspectionRecyclerAdapter().removeInspection(index);
                lClickContextMenu.activity.getSubInspectionRecyclerAdapter().addInspection(subInspection, index);
                dialogInterface.dismiss();
            }
        } else {
            // Local sub-inspection - check if it's closed before deleting
            if (!subInspection.getGroupCode().trim().equalsIgnoreCase("CL")) {
                // Sub-inspection is not closed, can delete locally
                SubInspectionsActivity.deleteInspection(subInspection.getLocalScheduleId());
                // The database row was already removed by local schedule ID with no server call.
                // The adapter row goes next, then the local data reload.
                lClickContextMenu.activity.getSubInspectionRecyclerAdapter()
                        .removeInspection(index);
                lClickContextMenu.activity.loadLocalData(false);
                String lblDeleteSuccess = BaseFunction.translateMessages(lClickContextMenu.activity.getContext(),
                        "SC021_msg_DeletionSuccessfull");
                String successMessage = lblDeleteSuccess.trim().isEmpty()
                        ? lClickContextMenu.activity.getResources().getString(R.string.msg_DeletionSuccessfull)
                        : lblDeleteSuccess;
                Toast.makeText(lClickContextMenu.activity.getContext(),
                        successMessage, Toast.LENGTH_LONG).show();
                dialogInterface.dismiss();
            } else {
                // Sub-inspection is closed, cannot delete
                String lblNoDelete = BaseFunction.translateMessages(lClickContextMenu.activity.getContext(),
                        "SC021_msg_CantDeleteClosedSubInspection");
                // Same rule as the server branch: a closed local item is kept and its row
                // restored.
                String errorMessage = lblNoDelete.trim().isEmpty()
                        ? lClickContextMenu.activity.getResources().getString(R.string.msg_CantDeleteClosedSubInspection)
                        : lblNoDelete;
                Toast.makeText(lClickContextMenu.activity.getContext(), errorMessage, Toast.LENGTH_LONG).show();
                // Restore the item in the RecyclerView
                lClickContextMenu.activity.getSubInspectionRecyclerAdapter().removeInspection(index);
                lClickContextMenu.activity.getSubInspectionRecyclerAdapter().addInspection(subInspection, index);
                dialogInterface.dismiss();
            }
        }
    }
}
