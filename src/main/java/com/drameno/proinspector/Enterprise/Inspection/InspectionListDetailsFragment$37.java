/*
 * Receives a page of inspections from the web service and rebuilds the list the fragment shows.
 * Each call installs a new list, fills it first with inspections read from the local SQL adapter
 * and then with the server rows, and records the total count. When the server page has rows it
 * turns the fragment's loading flag on, and the scroll listener in InspectionListDetailsFragment$4
 * reads that flag. It then either binds a new InspectionRecyclerAdapter or shows the empty view,
 * and cancels the progress dialog on both branches. Only onInspectionListReturned does any work.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.view.View;

import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.ArrayList;
import java.util.List;

class InspectionListDetailsFragment$37 implements InspectionWebServices.InspectionWebServiceCommunicator {
    public final InspectionListDetailsFragment this$0;
    /**
     * When true, onRefreshInspectionList runs on the fragment after the merged list is built and
     * before the adapter is replaced.
     */
    public final boolean val$refresh;

    public InspectionListDetailsFragment$37(InspectionListDetailsFragment this$0, boolean val$refresh) {
        this.this$0 = this$0;
        this.val$refresh = val$refresh;
    }

    @Override
    public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> activityLists, int recordsCount) {
        // A fresh list is installed on each call, so rows from an earlier call are dropped rather
        // than appended.
        ArrayList newInspectionList = new ArrayList<>();
        InspectionListDetailsFragment fragment = this.this$0;
        InspectionListDetailsFragment.setInspectionList(fragment, newInspectionList);
        // A null status or "ALL" in any case selects getCreateInspectionsList, and any other
        // status is passed to getInspectionsListByStatus.
        String status = InspectionListDetailsFragment.callGetFilterStatus(fragment, InspectionListDetailsFragment.getFilter(fragment));
        // Passed as the common filter when the fragment has no filter object.
        String emptyCommonFilter = "";
        // Load the locally stored inspections, restricted to the selected status unless all are shown
        if (status != null && !status.equalsIgnoreCase("ALL")) {
            // The three int flags become booleans by comparison with 1, so 0 or any other value
            // counts as false.
            InspectionListDetailsFragment.setOfflineInspectionList(fragment,
                    InspectionListDetailsFragment.getInspectionSQLAdapter(fragment)
                    .getInspectionsListByStatus(InspectionListDetailsFragment.getProductId(fragment),
                    InspectionListDetailsFragment.getEntityId(fragment),
                    InspectionListDetailsFragment.getFilter(fragment) != null
                    ? InspectionListDetailsFragment.getFilter(fragment).getCommonFilter() : emptyCommonFilter, status,
                    InspectionListDetailsFragment.getIsGroupUsersScheduledList(fragment) == 1, fragment.isViewAllInt == 1,
                    InspectionListDetailsFragment.getIsUnScheduledProjectList(fragment) == 1));
        } else {
            InspectionListDetailsFragment.setOfflineInspectionList(fragment,
                    InspectionListDetailsFragment.getInspectionSQLAdapter(fragment)
                    .getCreateInspectionsList(InspectionListDetailsFragment.getProductId(fragment),
                    InspectionListDetailsFragment.getEntityId(fragment),
                    InspectionListDetailsFragment.getFilter(fragment) != null
                    ? InspectionListDetailsFragment.getFilter(fragment).getCommonFilter() : emptyCommonFilter,
                    InspectionListDetailsFragment.getIsGroupUsersScheduledList(fragment) == 1, fragment.isViewAllInt == 1,
                    InspectionListDetailsFragment.getIsUnScheduledProjectList(fragment) == 1));
        }
        // Stored exactly as received, even when null; the null check further down keeps a null
        // list out of the merged list.
        InspectionListDetailsFragment.setServerInspectionList(fragment, inspectionList);
        InspectionListDetailsFragment.setTotalRecordsCount(fragment, recordsCount);
        // More pages may follow only while the server still returns records
        if (inspectionList != null && !inspectionList.isEmpty()) {
            // This is the only place the flag is set to true, so an empty or null page leaves it
            // unchanged.
            InspectionListDetailsFragment.setLoading(fragment, true);
        }
        // Offline rows go first and server rows follow: for example, 2 offline and 3 server rows
        // give 5 rows, with the offline ones at positions 0 and 1.
        InspectionListDetailsFragment.getInspectionList(fragment).addAll(InspectionListDetailsFragment.getOfflineInspectionList(fragment));
        if (InspectionListDetailsFragment.getServerInspectionList(fragment) != null) {
            InspectionListDetailsFragment.getInspectionList(fragment).addAll(InspectionListDetailsFragment.getServerInspectionList(fragment));
        }
        if (this.val$refresh) {
            InspectionListDetailsFragment.onRefreshInspectionList(fragment);
        }
        // The adapter is rebuilt on every call rather than updated in place.
        if (InspectionListDetailsFragment.getInspectionList(fragment).size() > 0) {
            InspectionListDetailsFragment.getEmptyView(fragment).setVisibility(View.GONE);
            InspectionListDetailsFragment.getInspectionRecyclerView(fragment).setVisibility(View.VISIBLE);
            // This callback object is passed to InspectionListDetailsFragment$37$1, which becomes
            // the adapter's listener argument.
            InspectionListDetailsFragment.setInspectionRecyclerAdapter(fragment,
                    new InspectionRecyclerAdapter(InspectionListDetailsFragment.getInspectionList(fragment),
                    InspectionListDetailsFragment.getFragmentContext(fragment), InspectionListDetailsFragment.isLiteScreen(fragment),
                    InspectionListDetailsFragment.isGenerateReport(fragment), InspectionListDetailsFragment.getIsGroupUsersScheduledList(fragment),
                    InspectionListDetailsFragment.getIsUnScheduledProjectList(fragment), new InspectionListDetailsFragment$37$1(this)));
            InspectionListDetailsFragment.getInspectionRecyclerView(fragment).setVisibility(View.VISIBLE);
            InspectionListDetailsFragment.getInspectionRecyclerView(fragment).setAdapter(InspectionListDetailsFragment.getInspectionRecyclerAdapter(fragment));
        } else {
            InspectionListDetailsFragment.getEmptyView(fragment).setVisibility(View.VISIBLE);
            InspectionListDetailsFragment.getInspectionRecyclerView(fragment).setVisibility(View.GONE);
        }
        // Runs after both branches, so the dialog closes whether or not any rows were found.
        InspectionListDetailsFragment.getProgressDialog(fragment).cancel();
    }

    /**
     * The remaining callbacks are empty because this listener reacts only to the inspection list.
     */
    @Override
    public void onActivityRetrieved(List<Phase> activities) {
    }

    @Override
    public void onWorkFlowRetrieved(List<WorkFlow> workFlow) {
    }

    @Override
    public void onChecklistRetrieved(List<Checklist> checklists) {
    }

    @Override
    public void onContactRetrieve() {
    }

    @Override
    public void onCheckList(List<Checklist> checklistList) {
    }

    @Override
    public void onMyTaskListReturned(List<MyTask> myTaskList, int recordsCount) {
    }

    @Override
    public void onCommentsRetrieved(List<Comments> commentsList) {
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> levelsList, int levelNo, int parentId) {
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> levelsList, int levelType) {
    }

    @Override
    public void onGetChecklistSyncTableValueReturned(String schecklistSyncTableValue) {
    }

    @Override
    public void onCreateInspectionSucess(String Id) {
    }

    @Override
    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workFlowExecutionDetails) {
    }

    @Override
    public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String inspectionDurationDistance) {
    }
}
