/*
 * Reacts to the outcome of the cancel-inspection dialog for a swiped row. On success it shows a
 * toast, clears the search text, reloads the tasks with the current filter and clears the cancel
 * flag. On failure it puts the swiped row back at its old position. A dismissal both restores the
 * row and reloads the list.
 */
package com.drameno.proinspector.Task;

import android.widget.Toast;

import com.drameno.proinspector.Enterprise.Inspection.CancelInspectionDialog;

class MyTaskFragment$14$1$1 implements CancelInspectionDialog.CancelInspectionDialogCommunicator {
    public final MyTaskFragment$14$1 owner;

    public MyTaskFragment$14$1$1(MyTaskFragment$14$1 owner) {
        this.owner = owner;
    }

    @Override
    public void onCancelInspectionSuccess(boolean isSuccess) {
        if (isSuccess) {
            Toast.makeText(MyTaskFragment.getFragmentContext(this.owner.owner.myTaskFragment),
                    MyTaskFragment.getCancelSuccessMessage(this.owner.owner.myTaskFragment), Toast.LENGTH_LONG).show();
            // The search text is cleared so that the reload, which passes an empty search string,
            // matches what the screen shows.
            MyTaskFragment.setSearchText(this.owner.owner.myTaskFragment, "");
            MyTaskFragment myTaskFragment = this.owner.owner.myTaskFragment;
            MyTaskFragment.loadTasks(myTaskFragment, "", MyTaskFragment.getFilter(this.owner.owner.myTaskFragment), true);
            MyTaskFragment.setCancelBtnClicked(this.owner.owner.myTaskFragment, false);
            return;
        }
        // Reinserts the saved task at viewHolderPosition, which undoes the swipe animation without
        // reloading.
        MyTaskFragment.getMyTaskRecyclerAdapter(this.owner.owner.myTaskFragment)
                .addInspection(this.owner.task, this.owner.viewHolderPosition);
    }

    @Override
    public void onDismiss() {
        // The row is put back before the reload, so it stays visible until the new list arrives.
        MyTaskFragment.getMyTaskRecyclerAdapter(this.owner.owner.myTaskFragment).addInspection(this.owner.task, this.owner.viewHolderPosition);
        MyTaskFragment.loadTasks(this.owner.owner.myTaskFragment, "", MyTaskFragment.getFilter(this.owner.owner.myTaskFragment), true);
        MyTaskFragment.setCancelBtnClicked(this.owner.owner.myTaskFragment, false);
    }
}
