/*
 * Continues a left-swipe cancel once the cancel details for the task arrive. When details are
 * present, the task is converted to an Inspection and a CancelInspectionDialog is shown in the
 * child fragment manager; its result goes to MyTaskFragment$14$1$1. When the details are null, a
 * translated error toast is shown and the swiped row is put back. The other two callbacks do
 * nothing on this path.
 */
package com.drameno.proinspector.Task;

import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CancelInspection;
import com.drameno.proinspector.Enterprise.Inspection.CancelInspectionDialog;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.R;

import java.util.Objects;

class MyTaskFragment$14$1 implements InspectionWebServices.CancelInspectionCommunicator {
    public final MyTaskFragment$14 owner;
    /**
     * The task and its row position are kept, so every outcome can restore the row at the same
     * place.
     */
    public final MyTask task;
    public final int viewHolderPosition;

    public MyTaskFragment$14$1(MyTaskFragment$14 owner, MyTask myTask, int viewHolderPosition) {
        this.owner = owner;
        this.task = myTask;
        this.viewHolderPosition = viewHolderPosition;
    }

    @Override
    public void onGetInspectionDeatis(CancelInspection cancelInspection) {
        if (cancelInspection != null) {
            Inspection inspection = MyTaskFragment.toInspection(this.owner.myTaskFragment, this.task);
            CancelInspectionDialog cancelInspectionDialog = CancelInspectionDialog.newInstance();
            cancelInspectionDialog.setDetails(cancelInspection, inspection, new MyTaskFragment$14$1$1(this));
            // The dialog can't be closed by Back or by an outside touch, only by its own buttons,
            // so one of the dialog callbacks always decides what happens to the row.
            cancelInspectionDialog.setCancelable(false);
            FragmentManager fragmentManager = this.owner.myTaskFragment.getChildFragmentManager();
            // Throws a NullPointerException before the dialog is shown if the fragment has no
            // cancel dialog helper.
            Objects.requireNonNull(MyTaskFragment.getCancelDialogHelper(this.owner.myTaskFragment));
            cancelInspectionDialog.show(fragmentManager, "CancelInspectionDialog");
            return;
        }
        String rvErrorWebservice = BaseFunction.translateMessages(MyTaskFragment.getFragmentContext(this.owner.myTaskFragment), "msg_ErrorWebService");
        // An empty translation falls back to the bundled string resource.
        if (rvErrorWebservice.isEmpty()) {
            rvErrorWebservice = this.owner.myTaskFragment.getResources().getString(R.string.msg_ErrorWebService);
        }
        Toast.makeText(MyTaskFragment.getFragmentContext(this.owner.myTaskFragment), rvErrorWebservice, Toast.LENGTH_LONG).show();
        MyTaskFragment.getMyTaskRecyclerAdapter(this.owner.myTaskFragment).addInspection(this.task, this.viewHolderPosition);
    }

    /**
     * Not used for cancellation details, so left empty.
     */
    @Override
    public void onApprovedRejectedInspection(boolean isApproved) {
    }

    @Override
    public void onCancelInspectionSuccess(boolean aBoolean, long cancelInspId) {
    }
}
