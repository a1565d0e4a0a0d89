/*
 * Handles swipe gestures on the sub-inspection rows of the SubInspectionsActivity held in
 * val$context, reading and writing its state only through that activity's static accessors. A left
 * swipe asks to delete the row. In approver mode, or for a protected row, it shows a toast and
 * puts the same item back at the same position. Otherwise it shows a Yes/No confirmation that
 * cannot be dismissed by tapping outside. A right swipe opens the sub-inspection dialog in online
 * or offline form, unless the row's group code is "CL". Each message first tries
 * BaseFunction.translateMessages and falls back to a string resource when the translation is
 * empty.
 */
package com.drameno.proinspector.RiskManagement;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RecyclerSwipeListener;

/**
 * Swipe Listener On Inspection List Item
 */
class SubInspectionsActivity$2 implements RecyclerSwipeListener.SwipeListenerCommunicator {
    /**
     * Activity whose list, adapter, flags and dialogs every callback here reads and changes.
     */
    public final SubInspectionsActivity val$context;

    public SubInspectionsActivity$2(final SubInspectionsActivity val$context) {
        this.val$context = val$context;
    }

    @Override
    public void onLeftSwipe(final int position) {
        // The item is taken before any reload below. Later code therefore still holds the object
        // the user swiped, even after the activity's list is replaced.
        final SubInspection subInspection = SubInspectionsActivity.getSubInspectionList(val$context).get(position);
        if (!SubInspectionsActivity.isApproverMode(val$context)) {

            // Local branch: used when there is no network or the swiped item is marked for forced
            // download. Otherwise the online branch further down decides.
            if ((!BaseFunction.checkNetworkConnection(SubInspectionsActivity.getContext(val$context))) || (subInspection.isForceDownload())) {

                // Replaces the activity's list with the rows stored locally under the parent
                // schedule id, so the check below uses stored data rather than what was on screen.
                SubInspectionsActivity.setSubInspectionList(val$context, SubInspectionsActivity.getInspectionSQLAdapter().getSubInspectionListWithParentScheduleId(SubInspectionsActivity.getParentInspectionId(val$context)));
                // A row whose schedule id equals the parent inspection id may not be deleted here.
                if (SubInspectionsActivity.getSubInspectionList(val$context).get(position).getScheduleId() == SubInspectionsActivity.getParentInspectionId(val$context)) {
                    // The isSwipe value set here (1), and the 5 and 2 set in the online branch,
                    // are read by onRightSwipe. That method only opens a dialog when the value is
                    // 0 or 2, or when the edit flag is set.
                    SubInspectionsActivity.setIsSwipe(val$context, 1);
                    // The swipe has already taken the row off screen. Removing it and adding the
                    // same object at the same index puts it back unchanged.
                    SubInspectionsActivity.getSubInspectionRecyclerAdapter(val$context).removeInspection(position);
                    SubInspectionsActivity.getSubInspectionRecyclerAdapter(val$context).addInspection(subInspection, position);
                    String msgCantDeleteSubInspection = BaseFunction.translateMessages(SubInspectionsActivity.getContext(val$context), "SC021_msg_CantDeleteSubInspection");
                    // trim() makes a translation of only spaces fall back too. The confirmation
                    // and button texts below fall back only on an exactly empty string.
                    if (msgCantDeleteSubInspection.trim().isEmpty()) {
                        msgCantDeleteSubInspection = val$context.getResources().getString(R.string.msg_CantDeleteSubInspection);
                    }


                    Toast.makeText(SubInspectionsActivity.getContext(val$context), msgCantDeleteSubInspection, Toast.LENGTH_LONG).show();
                } else {
                    String deleteConfirmation = BaseFunction.translateMessages(val$context.getBaseContext(), "SC021_msg_SubInspectiondeleteConfirmation");
                    if (deleteConfirmation.isEmpty()) {
                        deleteConfirmation = val$context.getResources().getString(R.string.msg_SubInspectiondeleteConfirmation);
                    }
                    String yes = BaseFunction.translateMessages(val$context.getBaseContext(), "SC000_btn_Yes");
                    if (yes.isEmpty()) {
                        yes = val$context.getResources().getString(R.string.SC000_btn_Yes);
                    }
                    String no = BaseFunction.translateMessages(val$context.getBaseContext(), "SC000_btn_No");
                    if (no.isEmpty()) {
                        no = val$context.getResources().getString(R.string.SC000_btn_No);
                    }
                    // setCancelable(false) means the dialog closes only through Yes or No. The No
                    // handler receives the position and the swiped item.
                    AlertDialog.Builder deleteConfirmationDialog = new AlertDialog.Builder(val$context)
                            .setMessage(deleteConfirmation)
                            .setCancelable(false)
                            .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Context context = SubInspectionsActivity.getContext(val$context);
                                    String msgDeletionSuccessfull = BaseFunction.translateMessages(context, "SC021_msg_DeletionSuccessfull");
                                    if (msgDeletionSuccessfull.isEmpty()) {
                                        msgDeletionSuccessfull = val$context.getResources().getString(R.string.msg_DeletionSuccessfull);
                                    }


                                    Toast.makeText(SubInspectionsActivity.getContext(val$context), msgDeletionSuccessfull, Toast.LENGTH_LONG).show();
                                    // The local id is read again from the activity's current list
                                    // at the same position, which is the list loaded at the reload
                                    // above.
                                    long localSubInspectionId = SubInspectionsActivity.getSubInspectionList(val$context).get(position).getLocalScheduleId();
                                    // The row is first marked deleted and then flagged as modified
                                    // offline. Only after both does it leave the adapter, and the
                                    // screen is reloaded from the local database with false.
                                    SubInspectionsActivity.getInspectionSQLAdapter().updateSubInspectionDeletedStatus(localSubInspectionId);
                                    SubInspectionsActivity.getInspectionSQLAdapter().updateInspectionOfflineModified(localSubInspectionId, true);
                                    SubInspectionsActivity.getSubInspectionRecyclerAdapter(val$context).removeInspection(position);
                                    SubInspectionsActivity.loadLocalData(val$context, false);
                                }
                            })
                            .setNegativeButton(no, new SubInspectionsActivity$2$1(position, subInspection, this));

                    deleteConfirmationDialog.show();
                }


            } else {
                // Online: the row whose schedule id equals the activity's online schedule id
                // cannot be deleted. isSwipe becomes 5 and the row is restored, with the same
                // steps as the local refusal but in a different order.
                if (SubInspectionsActivity.getOnlineScheduleId(val$context) == subInspection.getScheduleId()) {
                    SubInspectionsActivity.setIsSwipe(val$context, 5);
                    String msgCantDeleteSubInspection = BaseFunction.translateMessages(SubInspectionsActivity.getContext(val$context), "SC021_msg_CantDeleteSubInspection");
                    if (msgCantDeleteSubInspection.trim().isEmpty()) {
                        msgCantDeleteSubInspection = val$context.getResources().getString(R.string.msg_CantDeleteSubInspection);
                    }
                    Toast.makeText(SubInspectionsActivity.getContext(val$context), msgCantDeleteSubInspection, Toast.LENGTH_LONG).show();
                    SubInspectionsActivity.getSubInspectionRecyclerAdapter(val$context).removeInspection(position);
                    SubInspectionsActivity.getSubInspectionRecyclerAdapter(val$context).addInspection(subInspection, position);
                } else {
                    // isSwipe 2 marks an online delete in progress. The actual work runs in the
                    // Yes handler SubInspectionsActivity$2$4 or the No handler
                    // SubInspectionsActivity$2$3, which both receive the position and the item.
                    SubInspectionsActivity.setIsSwipe(val$context, 2);
                    String deleteConfirmation = BaseFunction.translateMessages(val$context.getBaseContext(), "SC021_msg_SubInspectiondeleteConfirmation");
                    if (deleteConfirmation.isEmpty()) {
                        deleteConfirmation = val$context.getResources().getString(R.string.msg_SubInspectiondeleteConfirmation);
                    }
                    String yes = BaseFunction.translateMessages(val$context.getBaseContext(), "SC000_btn_Yes");
                    if (yes.isEmpty()) {
                        yes = val$context.getResources().getString(R.string.SC000_btn_Yes);
                    }
                    String no = BaseFunction.translateMessages(val$context.getBaseContext(), "SC000_btn_No");
                    if (no.isEmpty()) {
                        no = val$context.getResources().getString(R.string.SC000_btn_No);
                    }
                    AlertDialog.Builder deleteConfirmationDialog = new AlertDialog.Builder(val$context)
                            .setMessage(deleteConfirmation)
                            .setCancelable(false)
                            .setPositiveButton(yes, new SubInspectionsActivity$2$4(position, subInspection, this))
                            .setNegativeButton(no, new SubInspectionsActivity$2$3(position, subInspection, this));

                    deleteConfirmationDialog.show();
                }
            }
        } else {
            // In approver mode every delete is refused with the closed-sub-inspection message,
            // whatever the network state.
            String msgCantDeleteClosedSubInspection = BaseFunction.translateMessages(SubInspectionsActivity.getContext(val$context), "SC021_msg_CantDeleteClosedSubInspection");
            if (msgCantDeleteClosedSubInspection.trim().isEmpty()) {
                msgCantDeleteClosedSubInspection = val$context.getResources().getString(R.string.msg_CantDeleteClosedSubInspection);
            }
            Toast.makeText(SubInspectionsActivity.getContext(val$context), msgCantDeleteClosedSubInspection, Toast.LENGTH_LONG).show();
            SubInspectionsActivity.getSubInspectionRecyclerAdapter(val$context).removeInspection(position);
            SubInspectionsActivity.getSubInspectionRecyclerAdapter(val$context).addInspection(subInspection, position);
        }
    }

    @Override
    public void onRightSwipe(int position) {
        final SubInspection subInspection = SubInspectionsActivity.getSubInspectionList(val$context).get(position);
        // A "CL" row cannot be edited and is restored in place in the else branch. Any other group
        // code may be edited.
        if (!SubInspectionsActivity.getSubInspectionList(val$context).get(position).getGroupCode().equals("CL")) {
            // The position and the edit flag are stored before a dialog is opened, so the dialog
            // can find the row being edited.
            SubInspectionsActivity.setSubInsPos(val$context, position);
            SubInspectionsActivity.setEdit(val$context, true);
            if (SubInspectionsActivity.getIsSwipe(val$context) == 0) {
                // The online dialog needs a network connection and requires that the activity's
                // inspection data, not the swiped row, is not marked for forced download.
                if ((BaseFunction.checkNetworkConnection(SubInspectionsActivity.getContext(val$context))) && (!SubInspectionsActivity.getInspectionData(val$context).isForceDownload())) {
                    SubInspectionsActivity.openSubInspDialogFor(val$context, true);

                } else {
                    // Without the online path, offline editing is allowed only when that
                    // inspection is force-downloaded or has isOfflineCreated equal to 1. For
                    // example, no network, no forced download and isOfflineCreated 0 gives the
                    // no-internet toast.
                    if (!SubInspectionsActivity.getInspectionData(val$context).isForceDownload() && SubInspectionsActivity.getInspectionData(val$context).getIsOfflineCreated() != 1) {
                        Toast.makeText(SubInspectionsActivity.getContext(val$context), BaseFunction.noInternetMsg(SubInspectionsActivity.getContext(val$context)), Toast.LENGTH_LONG).show();
                        // The button returned by getCreateSubInspectionFAB is made clickable again
                        // when no dialog opens.
                        SubInspectionsActivity.getCreateSubInspectionFAB(val$context).setClickable(true);
                    } else {
                        SubInspectionsActivity.openSubInspDialogFor(val$context, false);
                    }
                }
            } else if (SubInspectionsActivity.getIsSwipe(val$context) == 2 || SubInspectionsActivity.isEdit(val$context)) {
                if ((BaseFunction.checkNetworkConnection(SubInspectionsActivity.getContext(val$context))) && (!SubInspectionsActivity.getInspectionData(val$context).isForceDownload())) {
                    SubInspectionsActivity.openSubInspDialogFor(val$context, true);
                } else {
                    if (!SubInspectionsActivity.getInspectionData(val$context).isForceDownload() && SubInspectionsActivity.getInspectionData(val$context).getIsOfflineCreated() != 1) {
                        Toast.makeText(SubInspectionsActivity.getContext(val$context), BaseFunction.noInternetMsg(SubInspectionsActivity.getContext(val$context)), Toast.LENGTH_LONG).show();
                        SubInspectionsActivity.getCreateSubInspectionFAB(val$context).setClickable(true);
                    } else {
                        SubInspectionsActivity.openSubInspDialogFor(val$context, false);
                    }
                }
            }
        } else {
            // Uses the edit message key, with msg_CantDeleteEditSubInspection as the resource
            // fallback. The variable name keeps the delete wording.
            String msgCantDeleteClosedSubInspection = BaseFunction.translateMessages(SubInspectionsActivity.getContext(val$context), "SC021_msg_CantEditClosedSubInspection");
            if (msgCantDeleteClosedSubInspection.trim().isEmpty()) {
                msgCantDeleteClosedSubInspection = val$context.getResources().getString(R.string.msg_CantDeleteEditSubInspection);
            }
            Toast.makeText(SubInspectionsActivity.getContext(val$context), msgCantDeleteClosedSubInspection, Toast.LENGTH_LONG).show();
            SubInspectionsActivity.getSubInspectionRecyclerAdapter(val$context).removeInspection(position);
            SubInspectionsActivity.getSubInspectionRecyclerAdapter(val$context).addInspection(subInspection, position);

        }
    }

    @Override
    public void onCancel() {
        // Builds a new adapter from the activity's current list, context and schedule type, and
        // attaches it to the RecyclerView. Every row is redrawn from data, so nothing stays half
        // swiped.
        final SubInspectionRecyclerAdapter adapter = new SubInspectionRecyclerAdapter(SubInspectionsActivity.getSubInspectionList(val$context), SubInspectionsActivity.getContext(val$context), SubInspectionsActivity.getScheduleType(val$context));
        SubInspectionsActivity.setSubInspectionRecyclerAdapter(val$context, adapter);
        SubInspectionsActivity.getRecyclerView(val$context).setAdapter(SubInspectionsActivity.getSubInspectionRecyclerAdapter(val$context));
    }

}
