/*
 * Only the three-argument checklist result is turned into a listener call, with its first count
 * converted to text; the Levels list and the second count are dropped.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.Comments;
import com.drameno.proinspector.CommonCompletionListener;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.List;

/**
 * Completion of getCheckListConfigurationOffline: when the checklist download ends, the listener
 * gets the number of configurations stored. The other callbacks are ignored.
 */
class InspectionWebServices$113
    implements InspectionWebServices.InspectionWebServiceCommunicator
{

    public final CommonCompletionListener val$listener;

    public InspectionWebServices$113(CommonCompletionListener commoncompletionlistener)
    {
        val$listener = commoncompletionlistener;
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> list, int i, int j)
    {
        // The count is passed as text, so 42 stored configurations become "42"; list and j are not
        // used.
        val$listener.onComplete(String.valueOf(i));
    }

    @Override
    public void onActivityRetrieved(List<Phase> list) {}

    @Override
    public void onCheckList(List<Checklist> list) {}

    /**
     * This two-argument overload has an empty body, so a result reported through it never reaches
     * the listener.
     */
    @Override
    public void onChecklistConfigurationListReturned(List<Levels> list, int i) {}

    @Override
    public void onChecklistRetrieved(List<Checklist> list) {}

    @Override
    public void onCommentsRetrieved(List<Comments> list) {}

    @Override
    public void onContactRetrieve() {}

    @Override
    public void onCreateInspectionSucess(String s) {}

    @Override
    public void onGetChecklistSyncTableValueReturned(String s) {}

    @Override
    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> list) {}

    @Override
    public void onInspectionListReturned(List<Inspection> list, List<InspectionActivityLists> list1, int i) {}

    @Override
    public void onInspectionretrieveDistanceAndDuration(List<Inspection> list, String s) {}

    @Override
    public void onMyTaskListReturned(List<MyTask> list, int i) {}

    @Override
    public void onWorkFlowRetrieved(List<WorkFlow> list) {}
}
