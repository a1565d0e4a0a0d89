package com.drameno.proinspector.Task;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CarouselSlide.CarouselSlideDialog;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.LocationUtil.Location;
import com.drameno.proinspector.LocationUtil.LocationService;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.lookup.model.Lookup;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Shows one task or sub-task of an inspection execution. It loads the task from the local database
 * or the task web service and builds its attribute controls and history. It also tells the page
 * adapter about parent ids and sub-task permissions.
 */
public class TaskFragment extends Fragment implements View.OnClickListener, CarouselSlideDialog.CauroselListener, LocationService.LocationListener, Location.LocationListener {
private String attachmentScreenName;
private CardView bottomCardCV;
private CommonSQLAdapter commonSQLAdapter;
private TaskViewPageAdapter.TaskViewPageCommunicator communicator;
private Context context;
private ExecutionDetails executionDetails;
private long executionDetailsId;
private LinearLayout imgLL;
private long inspectionId;
private boolean isEditMode;
private boolean isFromMyTask;
private boolean isInspectionClosed;
private boolean isOfflineTask;
private boolean isSubTask;
private long localTaskID;
private long onlineTaskId;
private long parentTaskLocalId;
private long parentTaskOnlineId;
private long productId;
private ProgressDialog progressDialog;
private int selectedTaskTypeId;
private InspectionSQLAdapter sqlAdapter;
private StringConstants stringConstants;
private LinearLayout taskFragment_TaskDetailLevelLL;
private LinearLayout taskHistoryContainer;
private LinearLayout taskHistoryTempContainer;
private LinearLayout taskLayoutContainerLL;
private LinearLayout taskManager_HistoryTitleLL;
private long taskReferenceNumber;
private TaskWebServices taskWebServices;
private TaskWorkFlow taskWorkFlow;
private View viewColor;
private Task task = null;
private boolean isTaskEnabled = false;
private boolean isOpenNc = false;
private boolean isFromExecutionTask = false;
private long entityId = 0L;
private int parentId = 0;
private List<Attributes> taskAttributesList = new ArrayList<>();
private Map<String, String> taskAttributesHashList = new HashMap<>();
private boolean isCorrectionActionSelected = false;

@RequiresApi(api = 21)
private void getTask(String textToSync) {
    if (BaseFunction.checkNetworkConnection(this.context)) {
        String msgLoadingTasks = BaseFunction.translateMessages(this.context, "SC028_msg_LoadingTasks");
        if (msgLoadingTasks.isEmpty()) {
            msgLoadingTasks = this.context.getResources().getString(R.string.msg_LoadingTasks);
        }
        String loadingTasks = msgLoadingTasks;
        // Detail level: 11 for sub-tasks, 9 for inspection tasks
        this.taskWebServices.getTaskByID1(this.executionDetailsId, this.onlineTaskId, this.inspectionId, loadingTasks, textToSync, this.isSubTask ? 11 : 9, null, new TaskWebServices.TaskWebServiceCommunicator() {

            @Override
            public void onTaskListReturned(List<Tasks> list, int id) {
            }

            @Override
            public void onInspectionsTaskReturned(List<Tasks> inspectionTaskList, int id) {
            }

            @Override
            public void onGetTaskInfoByIdReturned(Map<String, String> taskData, List<TaskDetails> taskDetailsList, Task task) {
                TaskFragment fragment = TaskFragment.this;
                // The task and attribute map are stored before setup and refresh, because those
                // steps read the fields.
                TaskFragment.setLoadedTask(fragment, task);
                TaskFragment.setTaskAttributesHashList(fragment, taskData);
                TaskFragment.runTaskCommonSetup(fragment);
                TaskFragment.refreshTaskViews(fragment);
            }

            @Override
            public void onGetAttributeListReturned(List<Attributes> list) {
            }

            @Override
            public void onTaskItemReturned(Task task) {
            }

            @Override
            public void onTaskUploaded(long taskId) {
            }

            @Override
            public void onGetTaskListByScheduleIdReturned(boolean isOperationSuccessful, List<Task> list) {
            }
        }, false);
        // Return so the offline branch does not also run while the request is pending.
        return;
    }
    taskCommonSetup();
    getTaskAttributesList();
}

@RequiresApi(api = 21)
private void getTaskAttributesList() {
    if (!this.isSubTask) {
        List<Attributes> localAttributesList = this.taskWebServices.getAttributeListLocal(9, "", this.progressDialog);
        Iterator<Map.Entry<String, String>> it = this.taskAttributesHashList.entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Map.Entry<String, String> taskHashMap = it.next();
            String tName = "ID_PI_TaskType";
            // The key match is a case-insensitive substring test, and the first matching entry
            // wins. HashMap order is unspecified, so if several keys contain the text, which one
            // sets the type is not fixed.
            if (taskHashMap.getKey().toString().toLowerCase().contains(tName.toLowerCase())) {
                // The literal text "null" means no type (0). Any other non-numeric value makes
                // Integer.parseInt throw NumberFormatException.
                if (taskHashMap.getValue().toString().equals("null")) {
                    this.selectedTaskTypeId = 0;
                } else {
                    this.selectedTaskTypeId = Integer.parseInt(taskHashMap.getValue().toString());
                }
                break;
            }
        }
        long currentProductId = this.productId;
        // A product id of 0 falls back to the loaded task's product, so the workflow lookup below
        // has a product.
        if (currentProductId == 0) {
            Task task = this.task;
            if (task != null) {
                this.productId = task.getProductID();
            }
        }
        int taskTypeId = this.selectedTaskTypeId;
        // With a task type, only attributes named by the workflow are kept, in workflow order and
        // matched by attribute id, taking the first match per workflow attribute.
        if (taskTypeId > 0) {
            this.taskWorkFlow = this.commonSQLAdapter.getTaskWorkFlow(this.productId, taskTypeId);
            TaskWorkFlow currentTaskWorkFlow = this.taskWorkFlow;
            if (currentTaskWorkFlow != null) {
                for (Attributes attributesTemp : localAttributesList) {
                    Attributes tempAttributesCategory = new Attributes();
                    ArrayList<Attributes> attributeList = new ArrayList<>();
                    for (TaskWorkFlowAttributes tempTaskWorkFlowAttributes : this.taskWorkFlow.getTaskWorkFlowAttributes()) {
                        Iterator attributesIterator = attributesTemp.getAttributesList().iterator();
                        while (attributesIterator.hasNext()) {
                            Attributes tempAttributes = (Attributes) attributesIterator.next();
                            if (tempTaskWorkFlowAttributes.getAttributeId() == tempAttributes.getAttributeId()) {
                                attributeList.add(tempAttributes);
                                break;
                            }
                        }
                    }
                    if (attributeList.size() > 0) {
                        tempAttributesCategory.setAttributesList(attributeList);
                        // Each category with at least one workflow match replaces the whole list,
                        // so taskAttributesList ends up holding only the filtered attributes of
                        // the last such category.
                        this.taskAttributesList.clear();
                        this.taskAttributesList.add(tempAttributesCategory);
                    } else {
                        // 8 is View.GONE: a category with no configured workflow attributes hides
                        // the bottom card.
                        this.bottomCardCV.setVisibility(8);
                        String msg_TaskWorkflowAttributesNotConfigured = BaseFunction.translateMessages(this.context, "SC028_msg_TaskWorkflowAttributesNotConfigured");
                        if (msg_TaskWorkflowAttributesNotConfigured.isEmpty()) {
                            getString(R.string.SC008_msg_TaskWorkflowAttributesNotConfigured);
                        }
                    }
                }
                if (this.taskWorkFlow.isCommentsEnable()) {
                    // 0 is View.VISIBLE: the detail level and image rows appear only when the
                    // workflow enables comments.
                    this.taskFragment_TaskDetailLevelLL.setVisibility(0);
                    this.imgLL.setVisibility(0);
                } else {
                    this.taskFragment_TaskDetailLevelLL.setVisibility(8);
                    this.imgLL.setVisibility(8);
                }
            } else {
                // With no workflow for this type, the bottom card is hidden and taskAttributesList
                // keeps its previous contents.
                this.bottomCardCV.setVisibility(8);
            }
        } else {
            // Without a task type, the workflow stored under type 0 only drives comment
            // visibility, and all local attributes are used unfiltered.
            this.taskWorkFlow = this.commonSQLAdapter.getTaskWorkFlow(this.productId, 0);
            TaskWorkFlow currentTaskWorkFlow = this.taskWorkFlow;
            if (currentTaskWorkFlow != null) {
                if (currentTaskWorkFlow.isCommentsEnable()) {
                    this.taskFragment_TaskDetailLevelLL.setVisibility(0);
                    this.imgLL.setVisibility(0);
                } else {
                    this.taskFragment_TaskDetailLevelLL.setVisibility(8);
                    this.imgLL.setVisibility(8);
                }
            }
            this.taskAttributesList = localAttributesList;
        }
        // Controls are built only when there is at least one category.
        if (this.taskAttributesList.size() > 0) {
            populateTaskControls(this.taskAttributesHashList, this.taskAttributesList, this.taskLayoutContainerLL);
        }
    } else {
        this.taskAttributesList = this.taskWebServices.getAttributeListLocal(11, "", null);
        if (this.taskAttributesList.size() > 0) {
            populateTaskControls(this.taskAttributesHashList, this.taskAttributesList, this.taskLayoutContainerLL);
            // Return so the server is not queried when local level-11 attributes exist.
            return;
        }
        this.taskWebServices.getAttributeList(11, 0, new TaskWebServices.TaskWebServiceCommunicator() {

            @Override
            public void onTaskListReturned(List<Tasks> list, int id) {
            }

            @Override
            public void onInspectionsTaskReturned(List<Tasks> inspectionTaskList, int id) {
            }

            @Override
            public void onGetTaskInfoByIdReturned(Map<String, String> map, List<TaskDetails> list, Task task) {
            }

            @Override
            public void onGetAttributeListReturned(List<Attributes> attributeListResponse) {
                TaskFragment fragment = TaskFragment.this;
                TaskFragment.setTaskAttributes(fragment, attributeListResponse);
                fragment.populateTaskControls(TaskFragment.getTaskAttributesHashList(fragment), TaskFragment.getTaskAttributes(fragment), TaskFragment.getTaskLayoutContainerLL(fragment));
            }

            @Override
            public void onTaskItemReturned(Task taskResponse) {
            }

            @Override
            public void onTaskUploaded(long onlineTaskId) {
            }

            @Override
            public void onGetTaskListByScheduleIdReturned(boolean isOperationSuccessful, List<Task> list) {
            }
        });
    }
}

@RequiresApi(api = 21)
private void getTaskDetails(String loadType) {
    long result;
    // viewColor works as a once-only flag: the containers are cleared only on the first load, and
    // later reloads keep their views.
    if (this.viewColor == null) {
        this.taskLayoutContainerLL.removeAllViews();
        this.taskHistoryContainer.removeAllViews();
        this.taskHistoryTempContainer.removeAllViews();
        this.viewColor = new View(this.context);
    }
    if (!this.isFromMyTask) {
        if (this.isSubTask) {
            // Look up by local id whenever one is known, or when there is no online id either.
            // Only a task known solely by its online id is looked up by that id.
            if (this.localTaskID != 0 || this.onlineTaskId == 0) {
                this.task = this.sqlAdapter.getSubTaskByLocalId(this.executionDetails.getLocalDetailsId(), this.parentTaskOnlineId, this.parentTaskLocalId, this.localTaskID);
            } else {
                this.task = this.sqlAdapter.getSubTaskByTaskId(this.executionDetails.getLocalDetailsId(), this.parentTaskOnlineId, this.parentTaskLocalId, this.onlineTaskId);
            }
        } else if (this.isFromExecutionTask) {
            // A task opened from an execution is picked by its reference number as well as the
            // local details id.
            this.task = this.sqlAdapter.getTaskByLocalDetailsID(this.executionDetails.getLocalDetailsId(), this.taskReferenceNumber);
        } else {
            this.task = this.sqlAdapter.getTaskByLocalDetailsID(this.executionDetails.getLocalDetailsId());
        }
        this.executionDetailsId = this.executionDetails.getExecutionDetailsId();
        if (this.task != null) {
            this.isTaskEnabled = true;
            this.onlineTaskId = this.task.getTaskId();
            this.localTaskID = this.task.getId();
            if (!this.isSubTask) {
                // The master task publishes its ids through TaskViewPageAdapter's static fields,
                // so sub-task pages can link to their parent.
                TaskViewPageAdapter.parentId = this.onlineTaskId;
                TaskViewPageAdapter.parentLocalId = this.localTaskID;
                if (!this.isSubTask && this.communicator != null) {
                    // Sub-tasks are disabled when none of add, edit or view is allowed.
                    if (this.task.isAllowToAddSubTask() || this.task.isAllowToEditSubTask() || this.task.isAllowToViewSubTask()) {
                        this.communicator.onMasterConfiguration(this.task.isAllowToAddSubTask(), this.task.isAllowToViewSubTask(), this.task.isAllowToEditSubTask(), this.isOpenNc);
                    } else {
                        this.communicator.disableSubTask();
                    }
                }
            }
            if (this.task.getTaskId() > 0 && BaseFunction.translateMessages(this.context, "SC028_lbl_ReferenceNo").isEmpty()) {
                this.context.getResources().getString(R.string.SC008_lbl_ReferenceNo);
            }
            List<TaskDetails> taskDetailsList = this.task.getTaskDetailsList();
            if (taskDetailsList.size() > 0) {
                this.taskManager_HistoryTitleLL.setVisibility(0);
            }
            if (this.task != null) {
                // The attribute map is prepared before getTaskAttributesList, which reads
                // taskAttributesHashList.
                prepareAttributeHashList();
                populateTaskHistory(this.task.getTaskDetailsList());
            }
            getTaskAttributesList();
            return;
        }
        if (BaseFunction.checkNetworkConnection(this.context)) {
            String msg_LoadingTasks = BaseFunction.translateMessages(this.context, "SC028_msg_LoadingTasks");
            if (msg_LoadingTasks.isEmpty()) {
                msg_LoadingTasks = this.context.getResources().getString(R.string.msg_LoadingTasks);
            }
            String loadingTasks = msg_LoadingTasks;
            // The execution details id is sent only for a task reached by reference number;
            // otherwise 0 is passed.
            if (this.taskReferenceNumber > 0) {
                result = this.executionDetails.getExecutionDetailsId();
            } else {
                result = 0;
            }
            // Detail level: 11 for sub-tasks, 9 for inspection tasks
            this.taskWebServices.getTaskByID1(result, this.onlineTaskId, this.executionDetails.getScheduleId(), loadingTasks, loadType, this.isSubTask ? 11 : 9, null, new TaskWebServices.TaskWebServiceCommunicator() {

                @Override
                public void onTaskListReturned(List<Tasks> list, int id) {
                }

                @Override
                public void onInspectionsTaskReturned(List<Tasks> inspectionTaskList, int id) {
                }

                @Override
                public void onGetTaskInfoByIdReturned(Map<String, String> map, List<TaskDetails> list, Task task) {
                    TaskFragment fragment = TaskFragment.this;
                    if (TaskFragment.getIsSubTask(fragment)) {
                        // Same lookup rule as the local path: by online id only when there is no
                        // local id and there is an online id, otherwise by local id. The task is
                        // re-read from the local database rather than taken from the callback
                        // argument.
                        if (TaskFragment.getLocalTaskID(fragment) == 0L && TaskFragment.getOnlineTaskId(fragment) != 0L) {
                            TaskFragment.setLoadedTask(fragment, TaskFragment.getSqlAdapter(fragment).getSubTaskByTaskId(TaskFragment.getExecutionDetails(fragment).getLocalDetailsId(), TaskFragment.getParentTaskOnlineId(fragment), TaskFragment.getParentTaskLocalId(fragment), TaskFragment.getOnlineTaskId(fragment)));
                        } else {
                            TaskFragment.setLoadedTask(fragment, TaskFragment.getSqlAdapter(fragment).getSubTaskByLocalId(TaskFragment.getExecutionDetails(fragment).getLocalDetailsId(), TaskFragment.getParentTaskOnlineId(fragment), TaskFragment.getParentTaskLocalId(fragment), TaskFragment.getLocalTaskID(fragment)));
                        }
                    } else if (TaskFragment.getIsFromExecutionTask(fragment)) {
                        TaskFragment.setLoadedTask(fragment, TaskFragment.getSqlAdapter(fragment).getTaskByLocalDetailsID(TaskFragment.getExecutionDetails(fragment).getLocalDetailsId(), TaskFragment.getTaskReferenceNumber(fragment)));
                    } else {
                        TaskFragment.setLoadedTask(fragment, TaskFragment.getSqlAdapter(fragment).getTaskByLocalDetailsID(TaskFragment.getExecutionDetails(fragment).getLocalDetailsId()));
                    }
                    if (TaskFragment.getLoadedTask(fragment) != null) {
                        TaskFragment.enableTask(fragment);
                        TaskFragment.setLocalTaskID(fragment, TaskFragment.getLoadedTask(fragment).getId());
                        TaskFragment.setOnlineTaskId(fragment, TaskFragment.getLoadedTask(fragment).getTaskId());
                        // An open NC is read-only: the bottom card is hidden, edit mode is off and
                        // the inspection counts as closed.
                        if (TaskFragment.getIsOpenNc(fragment)) {
                            TaskFragment.hideBottomCard(fragment);
                            TaskFragment.disableEditMode(fragment);
                            TaskFragment.markInspectionClosed(fragment);
                        }
                        if (!TaskFragment.getIsSubTask(fragment)) {
                            if (TaskFragment.getCommunicator(fragment) != null) {
                                // Unlike the local path, onMasterConfiguration is still sent after
                                // disableSubTask, so the listener always receives the add, view
                                // and edit flags.
                                if (!TaskFragment.getLoadedTask(fragment).isAllowToAddSubTask() && !TaskFragment.getLoadedTask(fragment).isAllowToEditSubTask() && !TaskFragment.getLoadedTask(fragment).isAllowToViewSubTask()) {
                                    TaskFragment.getCommunicator(fragment).disableSubTask();
                                }
                                TaskFragment.getCommunicator(fragment).onMasterConfiguration(TaskFragment.getLoadedTask(fragment).isAllowToAddSubTask(), TaskFragment.getLoadedTask(fragment).isAllowToViewSubTask(), TaskFragment.getLoadedTask(fragment).isAllowToEditSubTask(), TaskFragment.getIsOpenNc(fragment));
                            }
                            TaskFragment.setHdDeployment(fragment, TaskFragment.getLoadedTask(fragment).isAllowToEditHorizontalDeployment());
                        }
                    } else {
                        // With no task found, both ids are reset to 0, and the parent ids
                        // published below become 0.
                        TaskFragment.setLocalTaskID(fragment, 0L);
                        TaskFragment.setOnlineTaskId(fragment, 0L);
                    }
                    // Parent ids are published even when no task was found, and the communicator
                    // is told a task id came back.
                    if (!TaskFragment.getIsSubTask(fragment)) {
                        TaskViewPageAdapter.parentId = TaskFragment.getOnlineTaskId(fragment);
                        TaskViewPageAdapter.parentLocalId = TaskFragment.getLocalTaskID(fragment);
                        if (TaskFragment.getCommunicator(fragment) != null) {
                            TaskFragment.getCommunicator(fragment).returnedTaskId();
                        }
                    }
                    if (TaskFragment.getOnlineTaskId(fragment) > 0L && BaseFunction.translateMessages(TaskFragment.getFragmentContext(fragment), "SC028_lbl_ReferenceNo").isEmpty()) {
                        TaskFragment.getFragmentContext(fragment).getResources().getString(R.string.SC008_lbl_ReferenceNo);
                    }
                    TaskFragment.setTaskAttributesHashList(fragment, map);
                    // History is shown only for a non-empty list and a task that exists locally.
                    if (list != null && list.size() > 0 && TaskFragment.getLoadedTask(fragment) != null) {
                        TaskFragment.getTaskHistoryContainer(fragment).setVisibility(0);
                        fragment.populateTaskHistory(list);
                    }
                    TaskFragment.refreshTaskViews(fragment);
                }

                @Override
                public void onGetAttributeListReturned(List<Attributes> list) {
                }

                @Override
                public void onTaskItemReturned(Task task) {
                }

                @Override
                public void onTaskUploaded(long onlineTaskId) {
                }

                @Override
                public void onGetTaskListByScheduleIdReturned(boolean isOperationSuccessful, List<Task> list) {
                }
            }, false);
            return;
        }
        // With no local task and no network, controls are built from local attributes only.
        getTaskAttributesList();
        return;
    }
    // attachmentScreenName must be non-null on this path, or equals throws NullPointerException.
    String screenName = this.attachmentScreenName;
    // Offline site-walk and NC tasks are read from the local database first
    if (screenName.equals("SITEWALK") || screenName.equals("NC")) {
        if (this.isOfflineTask) {
            this.task = this.sqlAdapter.getTaskByLocalId(this.localTaskID);
            if (this.task != null) {
                prepareAttributeHashList();
                taskCommonSetup();
                getTaskAttributesList();
                return;
            }
            getTask(loadType);
            return;
        }
    }
    getTask(loadType);
}

// Static accessors used by the anonymous callbacks
public static long getTaskReferenceNumber(TaskFragment fragment) {
    return fragment.taskReferenceNumber;
}

public static boolean getIsCorrectionActionSelected(TaskFragment fragment) {
    return fragment.isCorrectionActionSelected;
}

public static void enableTask(TaskFragment fragment) {
    fragment.isTaskEnabled = true;
}

public static void setIsCorrectionActionSelected(TaskFragment fragment, boolean isCorrectionActionSelected) {
    fragment.isCorrectionActionSelected = isCorrectionActionSelected;
}

public static boolean getIsOpenNc(TaskFragment fragment) {
    return fragment.isOpenNc;
}

public static void applySpinnerData(TaskFragment fragment, Spinner spinner, Attributes attributes, Map map, View view, List list, Lookup lookup, RecyclerView view1) {
    // Forwards to setSpinnerData with the same arguments.
    fragment.setSpinnerData(spinner, attributes, map, view, list, lookup, view1);
}

public static void disableEditMode(TaskFragment fragment) {
    fragment.isEditMode = false;
}

public static long getEntityId(TaskFragment fragment) {
    return fragment.entityId;
}

public static boolean getIsInspectionClosed(TaskFragment fragment) {
    return fragment.isInspectionClosed;
}
}
