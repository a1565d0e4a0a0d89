/*
 * Opens the non-conformities screen for the current inspection when clicked. It acts only for
 * inspections not created offline while the network is reachable; otherwise the click has no
 * effect. It first asks the task web service for the project's NC list using the current filter.
 * Only when onInspectionsTaskReturned fires does it build the Intent, so the screen opens with the
 * returned tasks and record count. The other callbacks of the anonymous communicator are empty.
 */
package com.drameno.proinspector.Task;

import android.content.Intent;
import android.view.View;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class WorkFlowActivity$3 implements View.OnClickListener {
    public final WorkFlowActivity activity;

    public WorkFlowActivity$3(WorkFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WorkFlowActivity activity = this.activity;
        // getIsOfflineCreated must be exactly 0; any other value skips the request even when
        // online.
        if (WorkFlowActivity.getInspection(activity).getIsOfflineCreated() == 0 && BaseFunction.checkNetworkConnection(WorkFlowActivity.getContext(activity))) {
            // The request passes the project id, the ALL_TASK_MANAGER_LIST_SCHEDULEID_SIZE page
            // size and the activity's current filter.
            WorkFlowActivity.getTaskWebServices(activity).getProjectNCList(WorkFlowActivity.getInspection(activity).getProjectId(), PageSizeConstants.ALL_TASK_MANAGER_LIST_SCHEDULEID_SIZE, 0, 0L, null, WorkFlowActivity.getCurrentFilter(activity), new TaskWebServices.TaskWebServiceCommunicator() {
                @Override
                public void onInspectionsTaskReturned(List<Tasks> taskList, int recordCount) {
                    // The activity is read from the outer listener's field when the reply arrives.
                    WorkFlowActivity activity1 = WorkFlowActivity$3.this.activity;
                    Intent intent = new Intent(WorkFlowActivity.getContext(activity1), NonConformitiesActivity.class);
                    intent.putExtra("INSPECTION", WorkFlowActivity.getInspection(activity1));
                    intent.putExtra("InspectionID", WorkFlowActivity.getInspectionId(activity1));
                    // EntityId is stored as a String extra, as is RecordCount below, so both must
                    // be read as strings.
                    intent.putExtra("EntityId", String.valueOf(WorkFlowActivity.getInspection(activity1).getEntityId()));
                    intent.putExtra("ExecutionId", WorkFlowActivity.getInspection(activity1).getExecutionID());
                    intent.putExtra("ObjectID", WorkFlowActivity.getInspection(activity1).getObjectID());
                    intent.putExtra("RecordCount", String.valueOf(recordCount));
                    intent.putExtra("ProductID", WorkFlowActivity.getInspection(activity1).getProductID());
                    intent.putExtra("AttachmentScreenName", "SITEWALK");
                    intent.putExtra("InspectionCode", WorkFlowActivity.getInspection(activity1).getInspectionCode());
                    intent.putExtra("ProjectId", WorkFlowActivity.getInspection(activity1).getProjectId());
                    // Both casts require ArrayList instances at run time; otherwise a
                    // ClassCastException stops the launch.
                    intent.putParcelableArrayListExtra("TaskList", (ArrayList) taskList);
                    intent.putParcelableArrayListExtra("Checklists", (ArrayList) WorkFlowActivity.getChecklists(activity1));
                    // The two WBS strings are added only when getIsDefaultWBSSelection is exactly
                    // 1. For any other value those extras are absent from the Intent.
                    if (WorkFlowActivity.getInspection(activity1).getIsDefaultWBSSelection() == 1) {
                        intent.putExtra("WbsSelectedParentString", WorkFlowActivity.getInspection(activity1).getWbsSelectedParentString());
                        intent.putExtra("WbsSelectedString", WorkFlowActivity.getInspection(activity1).getWbsSelectedString());
                    }
                    activity1.startActivity(intent);
                    // Called right after startActivity so that the slide-in-right and
                    // slide-out-left transition applies to this launch.
                    activity1.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }

                @Override
                public void onGetAttributeListReturned(List<Attributes> list) {
                }

                @Override
                public void onGetTaskInfoByIdReturned(Map<String, String> map, List<TaskDetails> list, Task task) {
                }

                @Override
                public void onGetTaskListByScheduleIdReturned(boolean status, List<Task> list) {
                }

                @Override
                public void onTaskItemReturned(Task task) {
                }

                @Override
                public void onTaskListReturned(List<Tasks> list, int i) {
                }

                @Override
                public void onTaskUploaded(long uploadedId) {
                }
            });
        }
    }
}
