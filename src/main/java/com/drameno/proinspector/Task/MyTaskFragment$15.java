/*
 * Handles taps and long presses on task rows; a tap goes straight to the fragment. A long press
 * does more when it is enabled and the device has a network connection. It switches the list to
 * the offline or the online task set, depending on the pressed task's offline flags, then rebuilds
 * the adapter over the chosen set and scrolls to the pressed task. The fragment's reorder mode,
 * item touch helper, task lists, adapter and selected position are shared state changed here.
 */
package com.drameno.proinspector.Task;

import android.view.View;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.ClickListener;

class MyTaskFragment$15 implements ClickListener {
    public final MyTaskFragment this$0;

    public MyTaskFragment$15(MyTaskFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View view, int position) {
        MyTaskFragment.onTaskClicked(this.this$0, position);
    }

    @Override
    public void onLongClick(View view, int position, boolean flag) {
        // Long presses do nothing unless the fragment enables them.
        if (MyTaskFragment.isLongClickEnabled(this.this$0)) {
            // A long press while reordering only leaves reorder mode; the list is not switched.
            if (MyTaskFragment.isReorderMode(this.this$0)) {
                MyTaskFragment.setReorderMode(this.this$0, false);
                return;
            }
            if (!MyTaskFragment.isReorderMode(this.this$0)) {
                // Detaching the touch helper stops drag gestures on the list before its adapter is
                // replaced.
                MyTaskFragment.getItemTouchHelper(this.this$0).attachToRecyclerView(null);
            }
            if (BaseFunction.checkNetworkConnection(MyTaskFragment.getFragmentContext(this.this$0))) {
                // The pressed task is read from the current list before setMyTasks below replaces
                // that list, so position refers to the list the user saw.
                MyTask myTask = (MyTask) MyTaskFragment.getMyTasks(this.this$0).get(position);
                int scrollPosition;
                // Any one of the four offline markers sends the list to offline mode; a task
                // created offline has getIsOfflineCreated() equal to 1.
                if (myTask.getIsOfflineCreated() == 1 || myTask.isOfflineModified() || myTask.isForceDownload() || myTask.isOffline()) {
                    MyTaskFragment.setOfflineMode(this.this$0, true);
                    // Offline tasks are loaded from the local database only when the cached list
                    // is empty, so a filled list is reused as it is.
                    if (MyTaskFragment.getOfflineTasks(this.this$0).size() == 0) {
                        String filterValue = MyTaskFragment.getStatusFilter(this.this$0, MyTaskFragment.getTaskFilter(this.this$0));
                        // A null status filter or "ALL" loads every offline task, and any other
                        // value loads only tasks with that status. Both queries get the common
                        // filter, or an empty string when there is no task filter.
                        if (filterValue == null || filterValue.equalsIgnoreCase("ALL")) {
                            MyTaskFragment.setOfflineTasks(this.this$0, MyTaskFragment.getTaskDatabase(this.this$0).getTaskListOffline(Long.parseLong(MyTaskFragment.getEntityId(this.this$0)), false, MyTaskFragment.getTaskFilter(this.this$0) != null ? MyTaskFragment.getTaskFilter(this.this$0).getCommonFilter() : ""));
                        } else {
                            MyTaskFragment.setOfflineTasks(this.this$0, MyTaskFragment.getTaskDatabase(this.this$0).getTaskListByStatus(Long.parseLong(MyTaskFragment.getEntityId(this.this$0)), false, MyTaskFragment.getTaskFilter(this.this$0) != null ? MyTaskFragment.getTaskFilter(this.this$0).getCommonFilter() : "", filterValue));
                        }
                    }
                    if (MyTaskFragment.getOfflineTasks(this.this$0).size() > 0) {
                        MyTaskFragment.getNoDataView(this.this$0).setVisibility(View.GONE);
                        MyTaskFragment.getRecyclerView(this.this$0).setVisibility(View.VISIBLE);
                        MyTaskFragment.setMyTasks(this.this$0, MyTaskFragment.getOfflineTasks(this.this$0));
                        // The offline adapter gets a MyTaskFragment$15$1 listener, while the
                        // online branch uses MyTaskFragment$15$2.
                        MyTaskFragment.setTaskAdapter(this.this$0, new MyTaskRecyclerAdapter(MyTaskFragment.getOfflineTasks(this.this$0), MyTaskFragment.getFragmentContext(this.this$0), MyTaskFragment.getTaskListOptions(this.this$0), MyTaskFragment.getTaskListSettings(this.this$0), new MyTaskFragment$15$1(this)));
                        MyTaskFragment.getRecyclerView(this.this$0).setVisibility(View.VISIBLE);
                        MyTaskFragment.getRecyclerView(this.this$0).setAdapter(MyTaskFragment.getTaskAdapter(this.this$0));
                    } else {
                        MyTaskFragment.getNoDataView(this.this$0).setVisibility(View.VISIBLE);
                        MyTaskFragment.getRecyclerView(this.this$0).setVisibility(View.GONE);
                    }
                    // Scroll to the last task with the same schedule id, or to the top if none matches
                    scrollPosition = 0;
                    // Example: offline schedule ids 7, 3, 7 and a pressed task with schedule id 7
                    // give selected position 2 and a scroll to row 2. With an empty list the loop
                    // does not run and the scroll goes to row 0.
                    for (int i = 0; i < MyTaskFragment.getOfflineTasks(this.this$0).size(); i++) {
                        if (myTask.getScheduleId() == ((MyTask) MyTaskFragment.getOfflineTasks(this.this$0).get(i)).getScheduleId()) {
                            MyTaskFragment.setSelectedPosition(this.this$0, i);
                            scrollPosition = i;
                        }
                    }
                    MyTaskFragment.getRecyclerView(this.this$0).scrollToPosition(scrollPosition);
                } else {
                    MyTaskFragment.setOfflineMode(this.this$0, false);
                    // The online list is used as the fragment already holds it; it is not reloaded
                    // here.
                    if (MyTaskFragment.getOnlineTasks(this.this$0).size() > 0) {
                        MyTaskFragment.getNoDataView(this.this$0).setVisibility(View.GONE);
                        MyTaskFragment.getRecyclerView(this.this$0).setVisibility(View.VISIBLE);
                        MyTaskFragment.setMyTasks(this.this$0, MyTaskFragment.getOnlineTasks(this.this$0));
                        MyTaskFragment.setTaskAdapter(this.this$0, new MyTaskRecyclerAdapter(MyTaskFragment.getOnlineTasks(this.this$0), MyTaskFragment.getFragmentContext(this.this$0), MyTaskFragment.getTaskListOptions(this.this$0), MyTaskFragment.getTaskListSettings(this.this$0), new MyTaskFragment$15$2(this)));
                        MyTaskFragment.getRecyclerView(this.this$0).setVisibility(View.VISIBLE);
                        MyTaskFragment.getRecyclerView(this.this$0).setAdapter(MyTaskFragment.getTaskAdapter(this.this$0));
                    } else {
                        MyTaskFragment.getNoDataView(this.this$0).setVisibility(View.VISIBLE);
                        MyTaskFragment.getRecyclerView(this.this$0).setVisibility(View.GONE);
                    }
                    scrollPosition = 0;
                    for (int i = 0; i < MyTaskFragment.getOnlineTasks(this.this$0).size(); i++) {
                        if (myTask.getScheduleId() == ((MyTask) MyTaskFragment.getOnlineTasks(this.this$0).get(i)).getScheduleId()) {
                            MyTaskFragment.setSelectedPosition(this.this$0, i);
                            scrollPosition = i;
                        }
                    }
                    MyTaskFragment.getRecyclerView(this.this$0).scrollToPosition(scrollPosition);
                }
            }
        }
    }
}
