/*
 * Receives the result of a task-list web request and uses it to search, extend or reload the
 * fragment's displayed tasks. The captured fields decide which of three branches
 * onMyTaskListReturned takes: search, load more, or full reload. Search and full reload both
 * rebuild the list from local SQL-adapter tasks followed by the online tasks just returned,
 * install a fresh MyTaskRecyclerAdapter, and switch between the list and the no-records text. Load
 * more only appends the returned page. Every other communicator callback here is empty, so results
 * of other request types are dropped.
 */
package com.drameno.proinspector.Task;

import android.view.View;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.ArrayList;
import java.util.List;

class MyTaskFragment$33 implements InspectionWebServices.InspectionWebServiceCommunicator {
    public final MyTaskFragment this$0;
    public final String idText;
    public final boolean refreshDashboard;
    public final Filter filter;
    /**
     * Checked before isLoadMore, so when both are true the result is handled as a search and the
     * list is rebuilt rather than appended.
     */
    public final boolean isSearch;
    public final boolean isLoadMore;

    /**
     * The parameter order differs from the field order. idText must hold a decimal long, because
     * both local queries parse it with Long.parseLong, which throws NumberFormatException
     * otherwise.
     */
    public MyTaskFragment$33(MyTaskFragment this$0, boolean refreshDashboard, Filter filter, boolean isSearch, String idText, boolean loadMore) {
        this.this$0 = this$0;
        this.refreshDashboard = refreshDashboard;
        this.filter = filter;
        this.isSearch = isSearch;
        this.idText = idText;
        this.isLoadMore = loadMore;
    }

    @Override
    public void onInspectionListReturned(List<Inspection> list, List<InspectionActivityLists> list2, int i) {
    }

    @Override
    public void onWorkFlowRetrieved(List<WorkFlow> workFlowsList) {
    }

    @Override
    public void onMyTaskListReturned(List<MyTask> myTaskList, int recordCount) {
        // The dashboard refresh runs first, independently of the branch taken below, and uses the
        // same filter.
        if (this.refreshDashboard) {
            MyTaskFragment.invokeRefreshDashboard(this.this$0, this.filter);
        }
        String emptyCommonFilter = "";
        if (this.isSearch) {
            BaseFunction.hideSoftKeyboard(this.this$0.getActivity(), this.this$0.getView());
            // A new empty list replaces the old one before the tasks are merged, so rows from an
            // earlier result are not carried over.
            MyTaskFragment.setMyTasksList(this.this$0, new ArrayList());
            String filterStatus = MyTaskFragment.invokeGetFilterStatus(this.this$0, this.filter);
            // A null status, or "ALL" in any letter case, reads every offline task for idText. Any
            // other status value is passed on to getTaskListByStatus to narrow the local rows.
            if (filterStatus == null || filterStatus.equalsIgnoreCase("ALL")) {
                MyTaskFragment.setLocalMyTasksList(this.this$0, MyTaskFragment.getSqlAdapter(this.this$0).getTaskListOffline(Long.parseLong(this.idText), false, this.filter != null ? this.filter.getCommonFilter() : emptyCommonFilter));
            } else {
                MyTaskFragment.setLocalMyTasksList(this.this$0, MyTaskFragment.getSqlAdapter(this.this$0).getTaskListByStatus(Long.parseLong(this.idText), false, this.filter != null ? this.filter.getCommonFilter() : emptyCommonFilter, filterStatus));
            }
            MyTaskFragment.setOnlineMyTasksList(this.this$0, myTaskList);
            // Local tasks go in before online ones. With 3 local and 10 online tasks, positions 0
            // to 2 hold local rows and 3 to 12 hold the online page.
            MyTaskFragment.getMyTasksList(this.this$0).addAll(MyTaskFragment.getLocalMyTasksList(this.this$0));
            MyTaskFragment.getMyTasksList(this.this$0).addAll(MyTaskFragment.getOnlineMyTasksList(this.this$0));
            MyTaskFragment.setRecordCount(this.this$0, recordCount);
            // A new adapter wraps the merged list with its own listener, MyTaskFragment$33$1, and
            // replaces whatever adapter the RecyclerView held.
            MyTaskFragment.setMyTaskRecyclerAdapter(this.this$0, new MyTaskRecyclerAdapter(MyTaskFragment.getMyTasksList(this.this$0), MyTaskFragment.getFragmentContext(this.this$0), MyTaskFragment.isNewScreen(this.this$0), MyTaskFragment.isGenerateReport(this.this$0), new MyTaskFragment$33$1(this)));
            MyTaskFragment.getRecyclerView(this.this$0).setAdapter(MyTaskFragment.getMyTaskRecyclerAdapter(this.this$0));
            // The early return keeps the no-records text hidden when at least one task exists. An
            // empty list falls through to hide the RecyclerView and show that text.
            if (MyTaskFragment.getMyTasksList(this.this$0).size() > 0) {
                MyTaskFragment.getRecyclerView(this.this$0).setVisibility(View.VISIBLE);
                MyTaskFragment.getNoRecordsFoundTV(this.this$0).setVisibility(View.GONE);
                return;
            }
            MyTaskFragment.getRecyclerView(this.this$0).setVisibility(View.GONE);
            MyTaskFragment.getNoRecordsFoundTV(this.this$0).setVisibility(View.VISIBLE);
        } else if (this.isLoadMore) {
            // Next page: append to the list already shown
            MyTaskFragment.setRecordCount(this.this$0, recordCount);
            // Nothing is appended when the page is null or the current list is empty, though the
            // record count above is still updated. With 20 rows shown and a page of 20, the list
            // grows to 40 and the existing adapter is notified rather than rebuilt.
            if (myTaskList != null && MyTaskFragment.getMyTasksList(this.this$0).size() > 0) {
                MyTaskFragment.getMyTasksList(this.this$0).addAll(myTaskList);
                if (MyTaskFragment.getMyTaskRecyclerAdapter(this.this$0) != null) {
                    MyTaskFragment.getMyTaskRecyclerAdapter(this.this$0).notifyDataSetChanged();
                }
                // The loading flag is set only when the page had items, so an empty page leaves it
                // unchanged.
                if (myTaskList.size() > 0) {
                    MyTaskFragment.setLoading(this.this$0, true);
                }
            }
        } else {
            // Same local-then-online merge as the search branch, except the keyboard is not hidden
            // and the loading flag is set when the online page is non-empty.
            MyTaskFragment.setMyTasksList(this.this$0, new ArrayList());
            String filterStatus = MyTaskFragment.invokeGetFilterStatus(this.this$0, this.filter);
            if (filterStatus == null || filterStatus.equalsIgnoreCase("ALL")) {
                MyTaskFragment.setLocalMyTasksList(this.this$0, MyTaskFragment.getSqlAdapter(this.this$0).getTaskListOffline(Long.parseLong(this.idText), false, this.filter != null ? this.filter.getCommonFilter() : emptyCommonFilter));
            } else {
                MyTaskFragment.setLocalMyTasksList(this.this$0, MyTaskFragment.getSqlAdapter(this.this$0).getTaskListByStatus(Long.parseLong(this.idText), false, this.filter != null ? this.filter.getCommonFilter() : emptyCommonFilter, filterStatus));
            }
            MyTaskFragment.setOnlineMyTasksList(this.this$0, myTaskList);
            MyTaskFragment.getMyTasksList(this.this$0).addAll(MyTaskFragment.getLocalMyTasksList(this.this$0));
            MyTaskFragment.getMyTasksList(this.this$0).addAll(MyTaskFragment.getOnlineMyTasksList(this.this$0));
            MyTaskFragment.setRecordCount(this.this$0, recordCount);
            if (myTaskList != null && myTaskList.size() > 0) {
                MyTaskFragment.setLoading(this.this$0, true);
            }
            // Only the listener differs from the search branch: MyTaskFragment$33$2 instead of
            // $33$1.
            MyTaskFragment.setMyTaskRecyclerAdapter(this.this$0, new MyTaskRecyclerAdapter(MyTaskFragment.getMyTasksList(this.this$0), MyTaskFragment.getFragmentContext(this.this$0), MyTaskFragment.isNewScreen(this.this$0), MyTaskFragment.isGenerateReport(this.this$0), new MyTaskFragment$33$2(this)));
            MyTaskFragment.getRecyclerView(this.this$0).setAdapter(MyTaskFragment.getMyTaskRecyclerAdapter(this.this$0));
            if (MyTaskFragment.getMyTasksList(this.this$0).size() > 0) {
                MyTaskFragment.getRecyclerView(this.this$0).setVisibility(View.VISIBLE);
                MyTaskFragment.getNoRecordsFoundTV(this.this$0).setVisibility(View.GONE);
                return;
            }
            MyTaskFragment.getRecyclerView(this.this$0).setVisibility(View.GONE);
            MyTaskFragment.getNoRecordsFoundTV(this.this$0).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> list, int i, int i2) {
    }

    @Override
    public void onActivityRetrieved(List<Phase> list) {
    }

    @Override
    public void onCheckList(List<Checklist> list) {
    }

    @Override
    public void onContactRetrieve() {
    }

    @Override
    public void onCreateInspectionSucess(String inspectionID) {
    }

    @Override
    public void onCommentsRetrieved(List<Comments> list) {
    }

    @Override
    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> list) {
    }

    @Override
    public void onGetChecklistSyncTableValueReturned(String msg) {
    }

    @Override
    public void onChecklistRetrieved(List<Checklist> list) {
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> list, int i) {
    }

    @Override
    public void onInspectionretrieveDistanceAndDuration(List<Inspection> list, String msg) {
    }
}
