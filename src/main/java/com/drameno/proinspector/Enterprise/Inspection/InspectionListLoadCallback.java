/*
 * Handles the reply of an inspection-list web request. It loads locally created inspections from
 * the database, merges them with the server list, and stores the result and task count on the
 * fragment. It then shows either the recycler view with a new adapter or the empty view. The
 * filter and refresh flag are fixed per request at construction, and each new adapter gets a fresh
 * InspectionItemListener bound to this callback. The other callbacks of the service interface do
 * nothing here.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.view.View;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.ArrayList;
import java.util.List;

class InspectionListLoadCallback implements InspectionWebServices.InspectionWebServiceCommunicator {
    /**
     * Package-visible because InspectionItemListener reads it to route row actions.
     */
    final InspectionListDetailsFragment fragment;
    private final Filter filter;
    /**
     * When true, the fragment's refresh is finished once the merged list is stored.
     */
    private final boolean refresh;

    InspectionListLoadCallback(InspectionListDetailsFragment fragment, Filter filter, boolean refresh) {
        this.fragment = fragment;
        this.filter = filter;
        this.refresh = refresh;
    }

    public void onInspectionListReturned(List<Inspection> inspectionList,
                                         List<InspectionActivityLists> activities,
                                         int taskCount) {
        // The keyboard is hidden as soon as results arrive.
        BaseFunction.hideSoftKeyboard(fragment.getActivity(), fragment.getView());
        // The returned list is stored on the fragment before the merge below reads the lists back.
        InspectionListDetailsFragment.setReturnedInspections(fragment, inspectionList);
        // A null status or ALL, in any case, means no status filter; any other value narrows the
        // local query to that status. For example, "all" takes the first branch and "Completed"
        // the second.
        String status = InspectionListDetailsFragment.getStatusFilter(fragment, filter);
        if (status == null || status.equalsIgnoreCase("ALL")) {
            // A null filter searches with empty text. The three int settings become booleans by
            // comparing them with 1, so 0 or any other value means false.
            InspectionListDetailsFragment.setLocalInspections(fragment, InspectionListDetailsFragment.getInspectionDatabase(fragment).getCreateInspectionsList(
                    InspectionListDetailsFragment.getListProductId(fragment),
                    InspectionListDetailsFragment.getListEntityId(fragment),
                    filter != null ? filter.getCommonFilter() : "",
                    InspectionListDetailsFragment.getGroupUsersScheduledList(fragment) == 1,
                    fragment.isViewAllInt == 1,
                    InspectionListDetailsFragment.getListTypeFlag(fragment) == 1));
        } else {
            InspectionListDetailsFragment.setLocalInspections(fragment, InspectionListDetailsFragment.getInspectionDatabase(fragment).getInspectionsListByStatus(
                    InspectionListDetailsFragment.getListProductId(fragment),
                    InspectionListDetailsFragment.getListEntityId(fragment),
                    filter != null ? filter
                            .getCommonFilter() : "",
                    status,
                    InspectionListDetailsFragment.getGroupUsersScheduledList(fragment) == 1,
                    fragment.isViewAllInt == 1,
                    InspectionListDetailsFragment.getListTypeFlag(fragment) == 1));

        }

        // A new list is built on every reply, with local rows first and server rows after them.
        // For example, 2 local and 3 server rows give 5 rows, with the local ones at positions 0
        // and 1.
        InspectionListDetailsFragment.setAllInspections(fragment, new ArrayList<Inspection>());
        InspectionListDetailsFragment.getAllInspections(fragment).addAll(InspectionListDetailsFragment.getLocalInspections(fragment));
        InspectionListDetailsFragment.getAllInspections(fragment).addAll(InspectionListDetailsFragment.getServerInspections(fragment));
        // The task count and loaded flag are set before the views change, whichever branch
        // follows.
        InspectionListDetailsFragment.setTaskCount(fragment, taskCount);
        InspectionListDetailsFragment.setListLoaded(fragment, true);
        if (refresh)
            InspectionListDetailsFragment.finishRefresh(fragment);


        // An empty merge shows the empty view and hides the list. No adapter is set in that case,
        // so the previous one stays attached to the hidden recycler view.
        if (InspectionListDetailsFragment.getAllInspections(fragment).size() > 0) {
            InspectionListDetailsFragment.getEmptyView(fragment).setVisibility(View.GONE);
            InspectionListDetailsFragment.getRecyclerView(fragment).setVisibility(View.VISIBLE);
            // A fresh adapter is built over the merged list, so row positions from it index
            // getAllInspections.
            InspectionListDetailsFragment.setAdapter(fragment, new InspectionRecyclerAdapter(
                    InspectionListDetailsFragment.getAllInspections(fragment),
                    InspectionListDetailsFragment.getFragmentContext(fragment),
                    InspectionListDetailsFragment.getAdapterConfig(fragment),
                    InspectionListDetailsFragment.getAdapterOptions(fragment),
                    InspectionListDetailsFragment.getGroupUsersScheduledList(fragment),
                    InspectionListDetailsFragment.getListTypeFlag(fragment),
                    new InspectionItemListener(this)));
            InspectionListDetailsFragment.getRecyclerView(fragment).setVisibility(View.VISIBLE);
            InspectionListDetailsFragment.getRecyclerView(fragment).setAdapter(InspectionListDetailsFragment.getAdapter(fragment));
        } else {
            InspectionListDetailsFragment.getEmptyView(fragment).setVisibility(View.VISIBLE);
            InspectionListDetailsFragment.getRecyclerView(fragment).setVisibility(View.GONE);
        }
    }

    /**
     * This and the following callbacks of the service interface are not part of a list load, and
     * do nothing.
     */
    public void onChecklistConfigurationListReturned(List<Levels> levels, int taskCount) {
        //nothing to do.
    }

    public void onChecklistConfigurationListReturned(List<Levels> levels, int taskCount, int checklistExternalId) {
        //nothing to do.
    }

    public void onWorkFlowRetrieved(List<WorkFlow> workFlowArrayList) {
        //nothing to do.
    }

    public void onContactRetrieve() {
        //nothing to do.
    }

    public void onActivityRetrieved(List<Phase> Phases) {
        //nothing to do.
    }

    public void onCommentsRetrieved(List<Comments> comments) {
        //nothing to do.
    }

    public void onCheckList(List<Checklist> checkLists) {
        //nothing to do.
    }

    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> myTaskList) {
        //nothing to do.
    }

    public void onCreateInspectionSucess(String retrievedTime) {
        //nothing to do.
    }

    public void onChecklistRetrieved(List<Checklist> myTaskList) {
        //nothing to do.
    }

    public void onGetChecklistSyncTableValueReturned(String checklistTableSyncValues) {
        //nothing to do.
    }

    public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String answerDisplayText) {

    }

    @Override
    public void onMyTaskListReturned(List<MyTask> myTaskList, int taskCount) {

    }
}
