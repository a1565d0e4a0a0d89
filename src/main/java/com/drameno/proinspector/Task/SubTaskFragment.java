/*
 * Shows the sub-tasks of one parent task in a list and opens SubTaskActivity to create or edit
 * them. onActivityCreated reads the parent ids from TaskViewPageAdapter's static fields and the
 * rest of its context from the fragment arguments. It then fills the list through getSubTaskList
 * (the server) or setAdapter (the local database). The host page changes the mode or reloads the
 * list through onMasterConfiguration, disableEdit, enableToAddSubTask, refreshRecycler and
 * refreshList, all of which share the mode flags and parent ids. Results from SubTaskActivity come
 * back through onActivityResult, which adds the new task at the top of the list or reloads it.
 */
package com.drameno.proinspector.Task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.utils.InspectionHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.ClickListener;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RecyclerTouchListener;
import com.drameno.proinspector.StringConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SubTaskFragment extends Fragment {
    private Context context;
    private RecyclerView recyclerView;
    private FloatingActionButton createFAB;
    private TextView noRecordFoundTV;
    private List<Tasks> tasksList;
    private NonConformitiesRecyclerAdapter ncAdapter;
    private StringConstants stringConstants;
    private TaskWebServices taskWebServices;
    /**
     * parentTaskId is the parent's online id and parentLocalId its local id; 0 means the parent
     * has no id of that kind yet.
     */
    private long parentTaskId, inspectionId, parentLocalId;
    /**
     * taskBundle is reused for every launch, so keys set by one click stay until overwritten;
     * bundle holds the fragment arguments.
     */
    private Bundle taskBundle,bundle;
    private InspectionSQLAdapter inspectionSQLAdapter;
    public final int SUB_TASK_NEW_REQUEST = 101;
    public final int SUB_TASK_UPDATE_REQUEST = 102;
    public final int SUB_TASK_RESPONSE = 103;
    /**
     * onActivityResult compares result codes against the literals 103 and 104, which equal
     * SUB_TASK_RESPONSE and SUB_TASK_ONLINE_RESPONSE.
     */
    public final int SUB_TASK_ONLINE_RESPONSE = 104;
    private TaskViewPageAdapter.TaskViewPageCommunicator communicator;
    /**
     * setView turns true once onMasterConfiguration has run, so onActivityCreated can apply the
     * stored mode again after the views exist.
     */
    private boolean setView = false , isAddMode , isViewMode , isEditMode , isFromMyTask , isOpenNc = false,isOfflineTask;
    private String attachmentScreenName;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout comes from onCreateView; requireNonNull throws at once if no view was
        // created.
        recyclerView = (RecyclerView) Objects.requireNonNull(getView()).findViewById(R.id.subTaskFragment_RecyclerView);
        noRecordFoundTV = (TextView) getView().findViewById(R.id.subTaskFragment_NoRecordFound);
        createFAB = (FloatingActionButton) getView().findViewById(R.id.subTaskFragment_CreateSubTask);
        context = getContext();
        stringConstants = new StringConstants();
        taskWebServices = new TaskWebServices(getActivity(),true);
        bundle = this.getArguments();
        taskBundle = new Bundle();
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);
        // The parent ids come from static fields that other pages set, not from the arguments.
        parentTaskId = TaskViewPageAdapter.parentId;
        parentLocalId = TaskViewPageAdapter.parentLocalId;
        inspectionId = bundle.getLong("InspectionID", 0);
        isFromMyTask = bundle.getBoolean("IsFromMyTask", false);
        attachmentScreenName = bundle.getString("AttachmentScreenName");
        isOfflineTask = bundle.getBoolean("IsOfflineTask", false);
        tasksList = new ArrayList<>();
        BaseFunction.translateTextView(context,noRecordFoundTV,"SC000_msg_NoRecordsFound");
        // The create button stays hidden until a parent exists and the mode allows adding.
        createFAB.setVisibility(View.GONE);

        createFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays unclickable until onActivityResult runs, or until the launch is refused.
                createFAB.setClickable(false);
                // The zero ids overwrite the ids that an earlier row click left in the shared
                // taskBundle.
                taskBundle.putLong("TaskId", 0);
                taskBundle.putLong("LocalTaskId", 0);
                startTaskFragment(SUB_TASK_NEW_REQUEST);
            }
        });

        // The adapter keeps a reference to tasksList, so setAdapter and onActivityResult change
        // that list in place and then notify the adapter.
        ncAdapter = new NonConformitiesRecyclerAdapter(tasksList, getContext(), null, "", true,false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(ncAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // position indexes tasksList directly, because it is the adapter's backing list.
                Tasks tasks = tasksList.get(position);
                taskBundle.putLong("TaskId", tasks.getTaskId());
                taskBundle.putLong("LocalTaskId", tasks.getLocalTaskId());
                startTaskFragment(SUB_TASK_UPDATE_REQUEST);
            }

            @Override
            public void onLongClick(View view, int position, boolean longClick) {

            }
        }));

        // With no online parent id there is nothing to fetch, so setAdapter shows the local rows,
        // unless the screen was opened from My Task for a task that is not offline.
        if (parentTaskId == 0) {
            setAdapter(new ArrayList<Tasks>());
        } else {
            getSubTaskList();
        }

        // The button appears as soon as either kind of parent id exists, unless view mode is set.
        if (isViewMode==false && (parentTaskId > 0 || parentLocalId > 0)) {
            createFAB.setVisibility(View.VISIBLE);
            communicator.onClickSaved();
        }

        // onMasterConfiguration may run before the views exist, so its three cases are applied
        // again here; for example, when all three flags are false the button is hidden and
        // disableSubTask is called.
        if (this.setView == true) {

            if (this.isAddMode) {
                if (createFAB != null) {
                    createFAB.setVisibility(View.VISIBLE);
                }
                communicator.onClickSaved();
            } else if (!this.isAddMode && !this.isEditMode && !this.isViewMode) {
                if (createFAB != null) {
                    createFAB.setVisibility(View.GONE);
                }
                communicator.disableSubTask();
            } else if (!this.isAddMode) {
                if (createFAB != null) {
                    createFAB.setVisibility(View.GONE);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.sub_task_fragment, container, false);
    }

    /**
     * Without a network connection the code falls back to setAdapter with an empty list, which
     * shows the local rows unless the screen was opened from My Task for a task that is not
     * offline.
     */
    private void getSubTaskList() {
        if (BaseFunction.checkNetworkConnection(context)) {
            taskWebServices.getSubTaskList(parentTaskId, parentLocalId, inspectionId, isFromMyTask,"",0,PageSizeConstants.ALL_SUBTASK_LIST_PAGING_SIZE,0,"","",new
                    TaskWebServices.TaskWebServiceCommunicator() {
                        // Only onTaskListReturned is handled; the other callbacks of the interface
                        // are left empty.
                        @Override
                        public void onTaskListReturned(List<Tasks> operationTasksList,int totalRecords) {
                            setAdapter(operationTasksList);
                        }

                        @Override
                        public void onTaskItemReturned(Task task) {

                        }

                        @Override
                        public void onInspectionsTaskReturned(List<Tasks> inspectionTasksList,int totalRecords) {

                        }

                        @Override
                        public void onGetTaskInfoByIdReturned(Map<String, String> mapLabel, List<TaskDetails> taskInfoList, Task taskModelPOJO) {

                        }

                        @Override
                        public void onGetAttributeListReturned(List<Attributes> attributesList) {

                        }

                        @Override
                        public void onTaskUploaded(long taskId) {

                        }

                        @Override
                        public void onGetTaskListByScheduleIdReturned(boolean success, List<Task> taskList) {

                        }
                    });
        } else {
            setAdapter(new ArrayList<Tasks>());
        }
    }

    /**
     * The local query always runs, but the tasks argument is used only when the screen was opened
     * from My Task for a task that is not offline; in every other case the database rows replace
     * it.
     */
    private void setAdapter(List<Tasks> tasks) {
        List<Tasks> allSubTasks = inspectionSQLAdapter.getSubTaskList(parentTaskId,parentLocalId);
        // Reloading replaces the shown list instead of appending to it
        tasksList.clear();
        if(isFromMyTask && !isOfflineTask) {
            tasksList.addAll(tasks);
        }else {
            tasksList.addAll(allSubTasks);
        }
        ncAdapter.notifyDataSetChanged();
        // Shows either the list or the "no records" text, never both.
        if (tasksList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noRecordFoundTV.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noRecordFoundTV.setVisibility(View.VISIBLE);
        }
    }

    private void startTaskFragment(final int requestCode) {
        // Without a network connection the activity opens only for offline tasks.
        if (BaseFunction.checkNetworkConnection(context) || isOfflineTask) {
            Intent taskIntent = new Intent(context, SubTaskActivity.class);
            taskBundle.putBoolean("IsSubTask", true);
            taskBundle.putString("AttachmentScreenName", attachmentScreenName);
            // The parent's product, entity, inspection and answer context are copied from the
            // fragment arguments, so the sub-task opens with the same context.
            taskBundle.putLong("ProductID", bundle.getLong("ProductID", 0));
            taskBundle.putLong("EntityId", bundle.getLong("EntityId", 0));
            taskBundle.putLong("InspectionID", inspectionId);
            taskBundle.putParcelable("INSPECTION", bundle.getParcelable("INSPECTION"));
            taskBundle.putInt("AnswerID", bundle.getInt("AnswerID", 0));
            taskBundle.putBoolean("IsFromMyTask", bundle.getBoolean("IsFromMyTask", false));
            taskBundle.putLong("ParentTaskOnlineId", parentTaskId);
            taskBundle.putLong("ParentTaskLocalId", parentLocalId);
            // The current mode flags are passed along with the bundle.
            taskBundle.putBoolean("ViewMode", isViewMode);
            taskBundle.putBoolean("EditMode", isEditMode);
            taskBundle.putBoolean("AddMode", isAddMode);
            taskBundle.putLong("ExecutionDetailsId", bundle.getLong("ExecutionDetailsId", 0));
            taskBundle.putBoolean("IsRepeatQuestion", bundle.getBoolean("IsRepeatQuestion", false));
            taskBundle.putInt("RepeatOrder", bundle.getInt("RepeatOrder", 0));
            taskBundle.putBoolean("OsOpenNC", isOpenNc);
            taskBundle.putBoolean("IsOfflineTask", isOfflineTask);
            taskIntent.putExtras(taskBundle);
            startActivityForResult(taskIntent,requestCode);
            // requireNonNull makes the call fail fast if the fragment is detached.
            Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            // No activity result will arrive on this path, so the button has to be enabled again
            // here.
            createFAB.setClickable(true);
            InspectionHelper.showNoInternetToast(context,context,Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The button is enabled again on every result, including a cancel that returns no data.
        createFAB.setClickable(true);
        if (data != null) {
            Tasks tasks = data.getExtras().getParcelable("Tasks");
            // A new task is added at index 0 without a reload, so it shows at the top. An update
            // instead reloads the list through setAdapter.
            if (resultCode == 103 && tasks != null) {
                if (requestCode == SUB_TASK_NEW_REQUEST) {
                    tasksList.add(0, tasks);
                    ncAdapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                    noRecordFoundTV.setVisibility(View.GONE);
                } else if (requestCode == SUB_TASK_UPDATE_REQUEST) {
                    setAdapter(new ArrayList<Tasks>());
                }
            }
        } else if (resultCode == 104) {
            getSubTaskList();
        }
    }

    /**
     * Reads the static parent ids again, because another page may have just saved the parent;
     * nothing happens until a local id exists.
     */
    public void refreshRecycler() {
        parentTaskId = TaskViewPageAdapter.parentId;
        parentLocalId = TaskViewPageAdapter.parentLocalId;
        if (parentLocalId > 0) {
            if (parentTaskId == 0) {
                setAdapter(new ArrayList<Tasks>());
            } else {
                getSubTaskList();
            }
            if (!isViewMode) {
                createFAB.setVisibility(View.VISIBLE);
                communicator.onClickSaved();
            }
        }
    }



    /**
     * The ids passed in replace the stored ones. The new parent has no children yet, so the list
     * is hidden and the "no records" text shown. The button is shown and then hidden again unless
     * add mode is set.
     */
    public void enableToAddSubTask(long parentLocalId, long parentTaskId) {
        this.parentLocalId = parentLocalId;
        this.parentTaskId = parentTaskId;
        recyclerView.setVisibility(View.GONE);
        noRecordFoundTV.setVisibility(View.VISIBLE);
        createFAB.setVisibility(View.VISIBLE);
        if (communicator != null) {
            communicator.onClickSaved();
        }
        if (isAddMode == false) {
            createFAB.setVisibility(View.GONE);
        }
    }

    /**
     * Setting view mode keeps the button hidden on later calls to refreshRecycler and
     * onActivityCreated.
     */
    public void disableEdit() {
        if (createFAB != null) {
            createFAB.setVisibility(View.GONE);
        }
        isViewMode = true;
    }

    /**
     * Stores the mode flags, which startTaskFragment passes on and onActivityCreated applies
     * again; the view may not exist yet, hence the null checks.
     */
    public void onMasterConfiguration(boolean isAddMode, boolean isViewMode, boolean isEditMode, boolean isOpenNc) {
        this.setView = true;
        this.isAddMode = isAddMode;
        this.isEditMode = isEditMode;
        this.isViewMode = isViewMode;
        this.isOpenNc = isOpenNc;

        if (isAddMode) {
            if (createFAB != null) {
                createFAB.setVisibility(View.VISIBLE);
            }
            if(communicator!=null) {
                communicator.onClickSaved();
            }
        } else if (isAddMode==false && isEditMode==false && isViewMode==false) {
            if (createFAB != null) {
                createFAB.setVisibility(View.GONE);
            }
            if(communicator!=null) {
                communicator.disableSubTask();
            }
        } else if (isAddMode==false) {
            if (createFAB != null) {
                createFAB.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The communicator is set only when the host is TaskManagerActivity; other hosts leave it
        // null.
        if (context instanceof TaskManagerActivity) {
            communicator = (TaskViewPageAdapter.TaskViewPageCommunicator) context;
        }
    }

    /**
     * Refetches from the server, or falls back to the local rows when offline.
     */
    public void refreshList() {
        getSubTaskList();
    }
}
