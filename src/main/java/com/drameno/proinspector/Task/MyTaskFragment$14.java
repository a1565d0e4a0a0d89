/*
 * Handles swipes on task rows. A left swipe starts cancelling the task, unless selection mode is
 * active or the task's state rules it out. In those cases the row is put back, and some branches
 * also restore the filter and reload. Cancellable open tasks get their cancel details fetched, and
 * MyTaskFragment$14$1 continues from there. onCancel rebuilds the list adapter, and right swipes
 * are ignored.
 */
package com.drameno.proinspector.Task;

import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RecyclerSwipeListener;

class MyTaskFragment$14 implements RecyclerSwipeListener.SwipeListenerCommunicator {
    public final MyTaskFragment myTaskFragment;

    public MyTaskFragment$14(MyTaskFragment myTaskFragment) {
        this.myTaskFragment = myTaskFragment;
    }

    @Override
    public void onRightSwipe(int viewHolderPosition) {
    }

    @Override
    public void onLeftSwipe(int viewHolderPosition) {
        // The cancel flag is set before any branch runs. The closed and cancelled branch clears it
        // here, and the dialog callbacks in MyTaskFragment$14$1$1 clear it later.
        MyTaskFragment.setCancelBtnClicked(this.myTaskFragment, true);
        // The swiped adapter position is used directly as the index into the fragment's task list.
        MyTask task = (MyTask) MyTaskFragment.getTaskList(this.myTaskFragment).get(viewHolderPosition);
        // In selection mode no cancellation happens: the row is put back, the filter is restored
        // and the list is reloaded.
        if (MyTaskFragment.getSelectionMode(this.myTaskFragment) != null) {
            MyTaskFragment.getMyTaskRecyclerAdapter(this.myTaskFragment).addInspection(task, viewHolderPosition);
            MyTaskFragment.restoreFilter(this.myTaskFragment, MyTaskFragment.getFilter(this.myTaskFragment));
            MyTaskFragment.loadTasks(this.myTaskFragment, "", MyTaskFragment.getFilter(this.myTaskFragment), true);
        } else if (task.isOffline() || task.isForceDownload() || task.isOfflineModified() || task.getIsOfflineCreated() == 1) {
            // Offline, force-downloaded, offline-modified and offline-created tasks are never
            // cancelled here. Removing and reinserting the row at the same position redraws it
            // unswiped, with no reload.
            MyTaskFragment.getMyTaskRecyclerAdapter(this.myTaskFragment).removeInspection(viewHolderPosition);
            MyTaskFragment.getMyTaskRecyclerAdapter(this.myTaskFragment).addInspection(task, viewHolderPosition);
        } else if (task.getAllowCancelInspection() == 1) {
            // Only tasks whose allow-cancel value is exactly 1 reach the cancellation path.
            String cancelInspDetailslabel;
            // Closed or already cancelled tasks get an explanatory toast and their row back, and
            // no request is sent.
            if (task.getStatusId().equals("CL") || task.getStatusId().equals("CAN")) {
                if (task.getStatusId().equals("CAN")) {
                    cancelInspDetailslabel = BaseFunction.translateMessages(MyTaskFragment.getFragmentContext(this.myTaskFragment), "SC004_msg_Cancelled");
                    if (cancelInspDetailslabel.isEmpty()) {
                        cancelInspDetailslabel = MyTaskFragment.getFragmentContext(this.myTaskFragment).getResources().getString(R.string.SC004_msg_Cancelled);
                    }
                    Toast.makeText(MyTaskFragment.getFragmentContext(this.myTaskFragment), cancelInspDetailslabel, Toast.LENGTH_SHORT).show();
                } else if (task.getStatusId().equals("CL")) {
                    cancelInspDetailslabel = BaseFunction.translateMessages(MyTaskFragment.getFragmentContext(this.myTaskFragment), "SC004_msg_InspClosed");
                    if (cancelInspDetailslabel.isEmpty()) {
                        cancelInspDetailslabel = MyTaskFragment.getFragmentContext(this.myTaskFragment).getResources().getString(R.string.SC004_msg_InspClosed);
                    }
                    Toast.makeText(MyTaskFragment.getFragmentContext(this.myTaskFragment), cancelInspDetailslabel, Toast.LENGTH_SHORT).show();
                }
                MyTaskFragment.getMyTaskRecyclerAdapter(this.myTaskFragment).addInspection(task, viewHolderPosition);
                MyTaskFragment.setCancelBtnClicked(this.myTaskFragment, false);
                return;
            }
            // The loading text is handed to the web service call. If the translation is empty, a
            // bundled string is used instead.
            cancelInspDetailslabel = BaseFunction.translateMessages(this.myTaskFragment.getActivity(), "SC000_msg_Loading");
            if (cancelInspDetailslabel.isEmpty()) {
                cancelInspDetailslabel = MyTaskFragment.getFragmentContext(this.myTaskFragment).getResources().getString(R.string.SC010_lbl_Loading);
            }
            // The request sends enterprise, vertical, language and user ids from MainActivity,
            // with the schedule id converted to a string. The task and its position go to
            // MyTaskFragment$14$1 so the row can be restored later.
            MyTaskFragment.getInspectionWebServices(this.myTaskFragment).getCancelInspectionDetails(MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, task.getProjectId(), String.valueOf(task.getScheduleId()), MainActivity.ACTIVE_USER_ID, cancelInspDetailslabel, new MyTaskFragment$14$1(this, task, viewHolderPosition));
        } else {
            // Tasks whose allow-cancel value isn't 1 are handled like selection mode: the row is
            // restored, the filter reset and the list reloaded.
            MyTaskFragment.getMyTaskRecyclerAdapter(this.myTaskFragment).addInspection(task, viewHolderPosition);
            MyTaskFragment.restoreFilter(this.myTaskFragment, MyTaskFragment.getFilter(this.myTaskFragment));
            MyTaskFragment.loadTasks(this.myTaskFragment, "", MyTaskFragment.getFilter(this.myTaskFragment), true);
        }
    }

    @Override
    public void onCancel() {
        // When a swipe is abandoned, a fresh adapter over the current task list replaces the old
        // one, which redraws every row. Its listener is MyTaskFragment$14$2.
        MyTaskFragment.setMyTaskRecyclerAdapter(this.myTaskFragment, new MyTaskRecyclerAdapter(MyTaskFragment.getTaskList(this.myTaskFragment), MyTaskFragment.getFragmentContext(this.myTaskFragment), MyTaskFragment.isNewScreen(this.myTaskFragment), MyTaskFragment.isGenerateReport(this.myTaskFragment), new MyTaskFragment$14$2(this)));
        MyTaskFragment.getTaskRecyclerView(this.myTaskFragment).setAdapter(MyTaskFragment.getMyTaskRecyclerAdapter(this.myTaskFragment));
    }
}
