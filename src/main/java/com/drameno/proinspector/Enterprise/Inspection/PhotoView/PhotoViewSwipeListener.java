/*
 * Handles swipe gestures on PhotoViewActivity's sub-inspection list. A left swipe asks for
 * confirmation and then, after a 500 ms delay behind a progress dialog, deletes the swiped
 * sub-inspection. When online with a positive schedule id, it deletes through the
 * cancelSubInspection web service; otherwise it marks the item deleted in the local database. Each
 * deletion renumbers pins and clears bill-of-materials execution rows before removing the adapter
 * row and reloading. A closed ("CL") item or a refused cancel puts the row back; No or a right
 * swipe rebinds it.
 */
package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RecyclerSwipeListener;
import com.drameno.proinspector.RiskManagement.SubInspection;

import java.util.List;

class PhotoViewSwipeListener implements RecyclerSwipeListener.SwipeListenerCommunicator {

    /**
     * The list, adapter, database helper, web services and progress dialog are all read from this
     * activity each time they are needed, so every callback sees whatever the activity holds at
     * that moment.
     */
    private final PhotoViewActivity activity;

    PhotoViewSwipeListener(PhotoViewActivity photoViewActivity) {
        this.activity = photoViewActivity;
    }

    /**
     * position is the adapter position reported when the swipe finished. Every inner callback
     * captures it and reuses it unchanged after the dialog, the delay and any server reply, so the
     * list must keep its order until the deletion ends.
     */
    @Override
    public void onLeftSwipe(final int position) {
        final SubInspection subInspection = activity.getSubInspectionList().get(position);

        // The server-aware path is taken only when a network connection is available, the item is
        // not marked for forced download, and getIsOfflineCreated() is not 1. Every other case
        // goes to the else branch, which deletes locally.
        if (BaseFunction.checkNetworkConnection(activity.getAppContext()) && !subInspection.isForceDownload()
                && subInspection.getIsOfflineCreated() != 1) {
            // Runs before the confirmation dialog appears, whichever button is then pressed.
            activity.prepareSubInspectionDeletion();
            // Each dialog text is looked up through translateMessages and falls back to the
            // bundled string resource when the translation is exactly empty.
            String swipeDelete = BaseFunction.translateMessages(activity.getBaseContext(), "SC021_msg_SubInspectiondeleteConfirmation");
            if (swipeDelete.isEmpty()) {
                swipeDelete = activity.getResources().getString(R.string.msg_SubInspectiondeleteConfirmation);
            }
            String yess = BaseFunction.translateMessages(activity.getBaseContext(), "SC000_btn_Yes");
            if (yess.isEmpty()) {
                yess = activity.getResources().getString(R.string.SC000_btn_Yes);
            }
            String nos = BaseFunction.translateMessages(activity.getBaseContext(), "SC000_btn_No");
            if (nos.isEmpty()) {
                nos = activity.getResources().getString(R.string.SC000_btn_No);
            }
            // setCancelable(false) blocks back and outside taps from dismissing the dialog, so the
            // outcome comes from one of the two buttons.
            new AlertDialog.Builder(activity).setMessage(swipeDelete).setCancelable(false).setPositiveButton(yess, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, int id) {

                    String swipeDeleteLoad = BaseFunction.translateMessages(activity.getAppContext(), "SC000_msg_Loading");
                    if (swipeDeleteLoad.isEmpty()) {
                        swipeDeleteLoad = activity.getResources().getString(R.string.SC010_lbl_Loading);
                    }
                    // The progress dialog is shown only if it exists and is not already showing,
                    // so a second deletion does not show it again.
                    if (activity.getProgressDialog() != null && !activity.getProgressDialog().isShowing()) {
                        activity.getProgressDialog().setMessage(swipeDeleteLoad);
                        activity.getProgressDialog().show();
                    }
                    // A final copy is needed because swipeDeleteLoad is reassigned above, so the
                    // anonymous classes below cannot capture it.
                    final String loadStr = swipeDeleteLoad;

                    // The work is posted 500 ms later through a Handler on the current thread, so
                    // this click handler returns before any database or network work starts.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A schedule id above 0 is sent to cancelSubInspection; 0 or below
                            // goes to the local deletion further down.
                            if (subInspection.getScheduleId() > 0) {
                                // A closed item ("CL", trimmed, any case) is never sent for
                                // cancellation. It gets the cannot-delete message and is put back
                                // in place.
                                if (!subInspection.getGroupCode().trim().equalsIgnoreCase("CL")) {
                                    activity.getInspectionWebServices().cancelSubInspection(subInspection.getScheduleId(), loadStr, new InspectionWebServices.VolleyCallBack() {
                                        @Override
                                        public void onSuccessResponse(String result) {
                                            // Nothing in this callback runs for a null result or
                                            // when the activity's app context is gone. Only the
                                            // exact string "1" counts as success; any other text
                                            // is handled as a refused deletion.
                                            if (result != null) {
                                                if (activity.getAppContext() != null) {
                                                    if (result.equals("1")) {
                                                        String messageCountDisplayId = "SC021_msg_DeletionSuccessfull";
                                                        // The server schedule id is mapped back to the local
                                                        // schedule id before the deleted flag is set.
                                                        activity.getInspectionSQLAdapter().updateSubInspectionDeletedStatus(activity.getInspectionSQLAdapter().getLocalScheduleId(subInspection.getScheduleId()));

                                                        // updatePinNumbers receives the local id, the parent
                                                        // schedule id and the deleted pin's row number. That
                                                        // row number must parse as a long, or Long.parseLong
                                                        // throws NumberFormatException; for example, a blank
                                                        // value throws.
                                                        activity.getInspectionSQLAdapter().updatePinNumbers(subInspection.getLocalScheduleId(), subInspection.getParentScheduleId(), Long.parseLong(subInspection.getPinRowNo()));

                                                        // The upload list is read before
                                                        // deleteBOMExecutionDetails runs, because that call
                                                        // would remove the rows the loop still needs. Only
                                                        // entries whose BOM id is 0 and that
                                                        // checkBOMExistInOtherInspection reports as unused
                                                        // by another inspection are passed to
                                                        // deleteLocalBOMInMaster.
                                                        List<BillOfMaterials> uploadBOMExecutionList = activity.getInspectionSQLAdapter().getUploadBOMExecutionListByLocalID(subInspection.getLocalScheduleId());
                                                        activity.getInspectionSQLAdapter().deleteBOMExecutionDetails(String.valueOf(subInspection.getLocalScheduleId()));
                                                        if (uploadBOMExecutionList.size() > 0) {
                                                            for (BillOfMaterials billOfMaterials : uploadBOMExecutionList) {
                                                                if (billOfMaterials.getBOM_ID() == 0 && !activity.getInspectionSQLAdapter().checkBOMExistInOtherInspection(billOfMaterials)) {
                                                                    activity.getInspectionSQLAdapter().deleteLocalBOMInMaster(billOfMaterials.getID_PI_BPMActivitiesExecution(), billOfMaterials);
                                                                }
                                                            }
                                                        }
                                                        // The row is removed from the adapter first, which
                                                        // animates its removal, and then the activity
                                                        // reloads its list with
                                                        // refreshSubInspectionList(false).
                                                        activity.getPhotoViewRecyclerAdapter().removeInspection(position);
                                                        activity.refreshSubInspectionList(false);
                                                        String messageDisplay1 = BaseFunction.translateMessages(activity.getAppContext(), messageCountDisplayId);
                                                        // The success text is trimmed before the empty
                                                        // check, so a whitespace-only translation also falls
                                                        // back to the resource; the dialog texts above fall
                                                        // back only when exactly empty.
                                                        if (messageDisplay1.trim().isEmpty()) {
                                                            messageDisplay1 = activity.getResources().getString(R.string.msg_DeletionSuccessfull);
                                                        }
                                                        Toast.makeText(activity.getAppContext(), messageDisplay1, Toast.LENGTH_LONG).show();

                                                        dialog.dismiss();
                                                        if (activity.getProgressDialog() != null && activity.getProgressDialog().isShowing()) {
                                                            activity.getProgressDialog().dismiss();
                                                        }
                                                    } else {
                                                        String messageDisplayId = "SC021_msg_CantDeleteClosedSubInspection";
                                                        String messageDisplay = BaseFunction.translateMessages(activity.getAppContext(), messageDisplayId);
                                                        if (messageDisplay.trim().isEmpty()) {
                                                            messageDisplay = activity.getResources().getString(R.string.msg_CantDeleteClosedSubInspection);
                                                        }
                                                        Toast.makeText(activity.getAppContext(), messageDisplay, Toast.LENGTH_LONG).show();
                                                        // Removing and re-inserting the same item at the
                                                        // same position fires notifyItemRemoved then
                                                        // notifyItemInserted, so RecyclerView binds the row
                                                        // afresh and the swiped-away row shows again where
                                                        // it was.
                                                        activity.getPhotoViewRecyclerAdapter().removeInspection(position);
                                                        activity.getPhotoViewRecyclerAdapter().addInspection(subInspection, position);
                                                        dialog.dismiss();

                                                        if (activity.getProgressDialog() != null && activity.getProgressDialog().isShowing()) {
                                                            activity.getProgressDialog().dismiss();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    // Same restore as a refused server cancel, but reached without
                                    // calling the server.
                                    String messageDisplayId = "SC021_msg_CantDeleteClosedSubInspection";
                                    String messageDisplay = BaseFunction.translateMessages(activity.getAppContext(), messageDisplayId);
                                    if (messageDisplay.trim().isEmpty()) {
                                        messageDisplay = activity.getResources().getString(R.string.msg_CantDeleteClosedSubInspection);
                                    }
                                    Toast.makeText(activity.getAppContext(), messageDisplay, Toast.LENGTH_LONG).show();
                                    activity.getPhotoViewRecyclerAdapter().removeInspection(position);
                                    activity.getPhotoViewRecyclerAdapter().addInspection(subInspection, position);
                                    dialog.dismiss();

                                    if (activity.getProgressDialog() != null && activity.getProgressDialog().isShowing()) {
                                        activity.getProgressDialog().dismiss();
                                    }
                                }
                            }/*Local Sub Inspection Deletion*/ else {
                                if (!subInspection.getGroupCode().trim().equalsIgnoreCase("CL")) {
                                    // Local deletion, keyed by the local schedule id. It sets the
                                    // deleted flag, marks the item modified offline, and calls
                                    // updateDeletedPinRowNumber before updatePinNumbers; the
                                    // bill-of-materials cleanup then follows the same order as the
                                    // server path.
                                    long currentScheduleId = subInspection.getLocalScheduleId();
                                    activity.getInspectionSQLAdapter().updateSubInspectionDeletedStatus(currentScheduleId);
                                    activity.getInspectionSQLAdapter().updateInspectionOfflineModified(currentScheduleId, true);
                                    activity.getInspectionSQLAdapter().updateDeletedPinRowNumber(currentScheduleId);
                                    activity.getInspectionSQLAdapter().updatePinNumbers(currentScheduleId, subInspection.getParentScheduleId(), Long.parseLong(subInspection.getPinRowNo()));
                                    List<BillOfMaterials> uploadBOMExecutionList = activity.getInspectionSQLAdapter().getUploadBOMExecutionListByLocalID(subInspection.getLocalScheduleId());
                                    activity.getInspectionSQLAdapter().deleteBOMExecutionDetails(String.valueOf(subInspection.getLocalScheduleId()));
                                    if (uploadBOMExecutionList.size() > 0) {
                                        for (BillOfMaterials billOfMaterials : uploadBOMExecutionList) {
                                            if (billOfMaterials.getBOM_ID() == 0 && !activity.getInspectionSQLAdapter().checkBOMExistInOtherInspection(billOfMaterials)) {
                                                activity.getInspectionSQLAdapter().deleteLocalBOMInMaster(billOfMaterials.getID_PI_BPMActivitiesExecution(), billOfMaterials);
                                            }
                                        }
                                    }

                                    activity.getPhotoViewRecyclerAdapter().removeInspection(position);
                                    // This path reloads with loadLocalData(false) instead of
                                    // refreshSubInspectionList.
                                    activity.loadLocalData(false);

                                    String messageDisplayId = "SC021_msg_DeletionSuccessfull";
                                    String messageDisplay = BaseFunction.translateMessages(activity.getAppContext(), messageDisplayId);
                                    if (messageDisplay.trim().isEmpty()) {
                                        messageDisplay = activity.getResources().getString(R.string.msg_DeletionSuccessfull);
                                    }
                                    Toast.makeText(activity.getAppContext(), messageDisplay, Toast.LENGTH_LONG).show();
                                    dialog.dismiss();
                                } else {
                                    String messageDisplayId = "SC021_msg_CantDeleteClosedSubInspection";
                                    String messageDisplay = BaseFunction.translateMessages(activity.getAppContext(), messageDisplayId);
                                    if (messageDisplay.trim().isEmpty()) {
                                        messageDisplay = activity.getResources().getString(R.string.msg_CantDeleteClosedSubInspection);
                                    }
                                    Toast.makeText(activity.getAppContext(), messageDisplay, Toast.LENGTH_LONG).show();
                                    // Closed item in the local path: the same remove-and-reinsert
                                    // restore as above.
                                    activity.getPhotoViewRecyclerAdapter().removeInspection(position);
                                    activity.getPhotoViewRecyclerAdapter().addInspection(subInspection, position);
                                    dialog.dismiss();

                                    if (activity.getProgressDialog() != null && activity.getProgressDialog().isShowing()) {
                                        activity.getProgressDialog().dismiss();
                                    }
                                }
                            }
                        }
                    }, 500);
                }
            }).setNegativeButton(nos, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // notifyItemChanged rebinds only the swiped row, which brings it back after
                    // No.
                    activity.getPhotoViewRecyclerAdapter().notifyItemChanged(position);
                    dialog.dismiss();
                }
            }).show();
        } else {
            // The activity's list is replaced by a fresh database read for the parent inspection
            // before the dialog is shown. The subInspection read at the top of the method still
            // comes from the earlier list and is not used in this branch.
            activity.setSubInspectionList(activity.getInspectionSQLAdapter().getSubInspectionListWithParentScheduleId(activity.getParentInspectionId()));
            String swipeDelete = BaseFunction.translateMessages(activity.getBaseContext(), "SC021_msg_SubInspectiondeleteConfirmation");
            if (swipeDelete.isEmpty()) {
                swipeDelete = activity.getResources().getString(R.string.msg_SubInspectiondeleteConfirmation);
            }
            String yess = BaseFunction.translateMessages(activity.getBaseContext(), "SC000_btn_Yes");
            if (yess.isEmpty()) {
                yess = activity.getResources().getString(R.string.SC000_btn_Yes);
            }
            String nos = BaseFunction.translateMessages(activity.getBaseContext(), "SC000_btn_No");
            if (nos.isEmpty()) {
                nos = activity.getResources().getString(R.string.SC000_btn_No);
            }
            new AlertDialog.Builder(activity).setMessage(swipeDelete).setCancelable(false).setPositiveButton(yess, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, int id) {
                    // The item is read at confirm time from the list reloaded above, so position
                    // must index that reloaded list.
                    final SubInspection swipedInspection = activity.getSubInspectionList().get(position);
                    String swipeDeleteLoad = BaseFunction.translateMessages(activity.getAppContext(), "SC000_msg_Loading");
                    if (swipeDeleteLoad.isEmpty()) {
                        swipeDeleteLoad = activity.getResources().getString(R.string.SC010_lbl_Loading);
                    }
                    if (activity.getProgressDialog() != null && !activity.getProgressDialog().isShowing()) {
                        activity.getProgressDialog().setMessage(swipeDeleteLoad);
                        activity.getProgressDialog().show();
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            /*Local Sub Inspection Deletion*/
                            if (!swipedInspection.getGroupCode().trim().equalsIgnoreCase("CL")) {
                                long currentScheduleId = swipedInspection.getLocalScheduleId();
                                activity.getInspectionSQLAdapter().updateSubInspectionDeletedStatus(currentScheduleId);
                                activity.getInspectionSQLAdapter().updateInspectionOfflineModified(currentScheduleId, true);
                                activity.getInspectionSQLAdapter().updateDeletedPinRowNumber(currentScheduleId);
                                activity.getInspectionSQLAdapter().updatePinNumbers(currentScheduleId, swipedInspection.getParentScheduleId(), Long.parseLong(swipedInspection.getPinRowNo()));
                                List<BillOfMaterials> uploadBOMExecutionList = activity.getInspectionSQLAdapter().getUploadBOMExecutionListByLocalID(swipedInspection.getLocalScheduleId());
                                activity.getInspectionSQLAdapter().deleteBOMExecutionDetails(String.valueOf(swipedInspection.getLocalScheduleId()));
                                if (uploadBOMExecutionList.size() > 0) {
                                    for (BillOfMaterials billOfMaterials : uploadBOMExecutionList) {
                                        if (billOfMaterials.getBOM_ID() == 0 && !activity.getInspectionSQLAdapter().checkBOMExistInOtherInspection(billOfMaterials)) {
                                            activity.getInspectionSQLAdapter().deleteLocalBOMInMaster(billOfMaterials.getID_PI_BPMActivitiesExecution(), billOfMaterials);
                                        }
                                    }
                                }

                                activity.getPhotoViewRecyclerAdapter().removeInspection(position);
                                activity.loadLocalData(false);

                                String messageDisplayId = "SC021_msg_DeletionSuccessfull";
                                String messageDisplay = BaseFunction.translateMessages(activity.getAppContext(), messageDisplayId);
                                if (messageDisplay.trim().isEmpty()) {
                                    messageDisplay = activity.getResources().getString(R.string.msg_DeletionSuccessfull);
                                }
                                Toast.makeText(activity.getAppContext(), messageDisplay, Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                            } else {
                                String messageDisplayId = "SC021_msg_CantDeleteClosedSubInspection";
                                String messageDisplay = BaseFunction.translateMessages(activity.getAppContext(), messageDisplayId);
                                if (messageDisplay.trim().isEmpty()) {
                                    messageDisplay = activity.getResources().getString(R.string.msg_CantDeleteClosedSubInspection);
                                }
                                Toast.makeText(activity.getAppContext(), messageDisplay, Toast.LENGTH_LONG).show();
                                activity.getPhotoViewRecyclerAdapter().removeInspection(position);
                                activity.getPhotoViewRecyclerAdapter().addInspection(swipedInspection, position);
                                dialog.dismiss();

                                if (activity.getProgressDialog() != null && activity.getProgressDialog().isShowing()) {
                                    activity.getProgressDialog().dismiss();
                                }
                            }
                        }
                    }, 500);
                }
            }).setNegativeButton(nos, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Same as the No button in the server-aware branch: rebinding the row restores
                    // it.
                    activity.getPhotoViewRecyclerAdapter().notifyItemChanged(position);
                    dialog.dismiss();
                }
            }).show();
        }
    }

    @Override
    public void onRightSwipe(final int position) {
        // A right swipe deletes nothing; rebinding every row brings the swiped row back.
        activity.getPhotoViewRecyclerAdapter().notifyDataSetChanged();
    }

    @Override
    public void onCancel() {

    }

}
