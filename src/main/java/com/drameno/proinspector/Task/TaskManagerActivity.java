/*
 * Runs a task editor screen whose pages sit in a ViewPager under a sliding tab strip, with a
 * SubTaskFragment at index 1 when a second tab exists. onCreate reads the launch extras, loads
 * attributes for type 9 locally or else requests them remotely, and then builds the pager in
 * setupSlidingTab. The adapter callbacks below change shared flags (scroll, isSaved, isForceTask,
 * isViewSubTask) and forward calls to the fragment at index 1. onBackPressed reads those flags and
 * the launch extras to choose one of four paths: ask before leaving a forced task, open the
 * offline task list, go to notifications, or return a result code picked by the attachment screen
 * name.
 */
package com.drameno.proinspector.Task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.Inspection.DynamicCheckistExecutionActivity;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionTasks;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.PushNotification.NotificationActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.tabs.SlidingTabLayout;

import java.util.List;
import java.util.Map;

public class TaskManagerActivity extends AppCompatActivity
        implements TaskViewPageAdapter.TaskViewPageCommunicator, TaskViewPageAdapter.TaskListener {
    private Context context;
    private ViewPager viewPager;
    private TextView toolBarTV1;
    private StringConstants stringConstants;
    private SlidingTabLayout slidingTabLayout;
    private TaskViewPageAdapter viewPageAdapter;
    /**
     * Compared with "TASK", "SITEWALK" and "NC" in onBackPressed to choose where the screen goes
     * on exit.
     */
    private String attachmentScreenName = "";
    private TaskViewPageAdapter.TaskListener listener;
    private Intent intent;
    private List<Attributes> attributesList;
    /**
     * While false, the page listener set up in setupSlidingTab pushes the pager back from page 1
     * to page 0. disableSubTask clears it and onClickSaved sets it again.
     */
    private boolean scroll = true;
    private InspectionSQLAdapter sqlAdapter;
    /**
     * Combined with taskCount == 0, this makes back press ask for confirmation first. onClickSaved
     * clears it once the task is saved.
     */
    private boolean isForceTask;
    private boolean isViewMode;
    private boolean isViewSubTask = true;
    /**
     * When false, back press only posts the "ONCD" bus event and the activity stays open.
     * onTempValue sets it.
     */
    private boolean isSaved = true;
    /**
     * Returned to the caller as the "TabPos" extra on a normal exit.
     */
    private int tabPosId = 0;
    private int taskCount = 0;
    //copy of the IsForceTask extra that is not cleared when the task is saved
    private boolean tempForceTask;
    private boolean isFromPushNotification;

    @Override
    public void onRefreshSubTaskList() {
        // instantiateItem hands back the fragment at position 1. The call goes through only when
        // getTabCount reports a second tab.
        SubTaskFragment subtaskFragment = (SubTaskFragment) viewPageAdapter.instantiateItem(viewPager, 1);
        if (subtaskFragment != null && getTabCount() > 1) subtaskFragment.refreshList();
    }

    @Override
    public void onTempValue(boolean value) {
        isSaved = value;
    }

    @Override
    public void enableAdd(long taskId, long receivedQuestionId) {
        // Uses the adapter's getFragment lookup, unlike the instantiateItem call used in
        // onRefreshSubTaskList.
        SubTaskFragment subtaskFragment = (SubTaskFragment) viewPageAdapter.getFragment(1);
        if (subtaskFragment != null && getTabCount() > 1)
            subtaskFragment.enableToAddSubTask(taskId, receivedQuestionId);
    }

    @Override
    public void disableSubTask() {
        scroll = false;
    }

    @Override
    public void disableSubTaskEdit() {
        SubTaskFragment subtaskFragment = (SubTaskFragment) viewPageAdapter.getFragment(1);
        if (subtaskFragment != null && getTabCount() > 1) subtaskFragment.disableEdit();
    }

    @Override
    public void onClickSaved() {
        isForceTask = false;
        scroll = true;
    }

    @Override
    public void onMasterConfiguration(boolean TaskName, boolean Notifications, boolean EntityMapping, boolean Scheduling) {
        SubTaskFragment subtaskFragment = (SubTaskFragment) viewPageAdapter.instantiateItem(viewPager, 1);
        if (subtaskFragment != null && getTabCount() > 1)
            subtaskFragment.onMasterConfiguration(TaskName, Notifications, EntityMapping, Scheduling);

    }

    @Override
    public void onRefreshAdapter(boolean isViewSubTask) {
        // Stored in the field because the page listener below reads the current value each time it
        // fires, not the value captured at registration.
        this.isViewSubTask = isViewSubTask;
        if (getTabCount() > 1 && this.isViewSubTask) {
            slidingTabLayout.setVisibility(View.VISIBLE);
        } else {
            slidingTabLayout.setVisibility(View.GONE);
        }

        // Each call registers one more listener on the pager, alongside the one added in
        // setupSlidingTab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position,
                                       float positionOffset, int positionOffsetPixels) {
                // While sub-tasks are hidden and more than one page exists, any scroll jumps to
                // page 1 and straight back to page 0, so the pager stays on the first page.
                if (!TaskManagerActivity.this.isViewSubTask && viewPager.getAdapter().getCount() > 1) {
                    viewPager.setCurrentItem(1);
                    viewPager.setCurrentItem(0);
                }
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_manager);

        Toolbar toolbar = findViewById(R.id.appToolBar);
        toolBarTV1 = toolbar.findViewById(R.id.appToolBar_title1TV);
        viewPager = findViewById(R.id.taskManagerActivity_ViewPager);
        slidingTabLayout = findViewById(R.id.taskManagerActivity_SlidingTab);
        sqlAdapter = InspectionSQLAdapter.getInstance(context);
        context = getApplicationContext();
        stringConstants = new StringConstants();
        intent = getIntent();
        TaskWebServices webServices = new TaskWebServices(this, true);
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        attachmentScreenName = intent.getStringExtra("AttachmentScreenName");
        // Read twice: onClickSaved clears isForceTask, but tempForceTask keeps the launch value so
        // it can be passed on to ExecutionTasks.
        isForceTask = intent.getBooleanExtra("IsForceTask", false);
        tempForceTask = intent.getBooleanExtra("IsForceTask", false);
        isViewMode = intent.getBooleanExtra("ViewMode", false);
        taskCount = intent.getIntExtra("TaskCount", 0);
        isFromPushNotification = intent.getBooleanExtra(getString(R.string.isFromPushNotification), false);
        tabPosId = intent.getIntExtra("TabPos", 0);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // A non-empty local list builds the tabs right away. An empty one starts a remote fetch,
        // and the tabs are built only when onGetAttributeListReturned delivers the list.
        attributesList = webServices.getAttributeListLocal(9, "", progressDialog);
        if (attributesList.size() > 0) {
            setupSlidingTab();
        } else {
            // onGetAttributeListReturned is the only callback here that does anything; the rest
            // are empty.
            webServices.getAttributeList(9, 0, new TaskWebServices.TaskWebServiceCommunicator() {
                @Override
                public void onGetTaskInfoByIdReturned(Map<String, String> attributeHashMap, List<TaskDetails> taskDetailsList, Task task) {

                }

                @Override
                public void onGetTaskListByScheduleIdReturned(boolean isTaskSuccess, List<Task> taskList) {

                }

                @Override
                public void onTaskUploaded(long taskId) {

                }

                @Override
                public void onTaskListReturned(List<Tasks> taskList, int response_code) {

                }

                @Override
                public void onInspectionsTaskReturned(List<Tasks> pendingTaskList, int response_code) {

                }

                @Override
                public void onGetAttributeListReturned(List<Attributes> attributeList) {
                    attributesList = attributeList;
                    setupSlidingTab();
                }

                @Override
                public void onTaskItemReturned(Task task) {

                }
            });
        }
    }

    /**
     * Hides the strip when there is one tab, creates the adapter with that tab count, and adds a
     * listener that keeps the user off page 1 while scroll is false. The tab strip is attached
     * only after the pager has its adapter.
     */
    private void setupSlidingTab() {
        int tabCount = getTabCount();
        if (tabCount == 1) {
            slidingTabLayout.setVisibility(View.GONE);
        } else {
            slidingTabLayout.setVisibility(View.VISIBLE);
        }
        viewPageAdapter = new TaskViewPageAdapter(getSupportFragmentManager(), context, intent, tabCount);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This check and the one in onPageScrolled both snap back to page 0, so a swipe
                // toward page 1 is undone both while dragging and once the page is selected.
                if (position == 1) {
                    if (!scroll) {
                        viewPager.setCurrentItem(0, true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position,
                                       float positionOffset, int positionOffsetPixels) {
                if (position == 1 && !scroll) {
                    viewPager.setCurrentItem(0, true);
                }
            }
        });
        viewPager.setAdapter(viewPageAdapter);
        slidingTabLayout.setDistributeEvenly(true);
        slidingTabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.colorAccent));
        slidingTabLayout.setViewPager(viewPager);
    }

    /**
     * The result is only ever 1 or 2. It is 2 as soon as any top-level attribute has a child whose
     * data type equals "CA", ignoring case. For example, with [A(children X, Y), B(child Z of type
     * "ca")], A leaves length at 1, then Z raises it to 2 and the method returns 2 at once.
     */
    private int getTabCount() {
        int length = 1;
        for (Attributes attributes : attributesList) {
            for (Attributes ca : attributes.getAttributesList()) {
                if (ca.getDataType().equalsIgnoreCase("CA")) {
                    length++;
                    break;
                }
            }
            if (length > 1) {
                return length;
            }
        }
        return 1;
    }

    /**
     * Writes to the custom toolbar TextView, because the default action bar title is hidden in
     * onCreate.
     */
    public void setTitle(String title) {
        toolBarTV1.setText(title);
    }

    @Override
    public void onBackPressed() {
        if (isSaved) {
            // A forced task with a task count of zero needs confirmation before the user leaves.
            // Confirming returns result code 50 with the question, answer, inspection and repeat
            // identifiers.
            if (isForceTask && taskCount == 0) {
                String MSG = BaseFunction.translateMessages(getBaseContext(), "SC008_msg_ExistingDeleteConfirmation");
                // An empty translation falls back to the string bundled in the app resources. The
                // same rule applies to the two button labels below.
                if (MSG.equals("")) MSG = getResources().getString(R.string.SC008_msg_ForceDeleteResponseDialog);

                String YES = BaseFunction.translateMessages(getBaseContext(), "SC000_btn_Yes");
                if (YES.equals("")) YES = getResources().getString(R.string.SC000_btn_Yes);

                String NO = BaseFunction.translateMessages(getBaseContext(), "SC000_btn_No");
                if (NO.equals("")) NO = getResources().getString(R.string.SC000_btn_No);

                new AlertDialog.Builder(this)
                        .setMessage(MSG)
                        .setCancelable(true)
                        .setPositiveButton(YES, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent i = new Intent();
                                i.putExtra("QuestionID", intent.getExtras().getLong("QuestionID", 0));
                                i.putExtra("AnswerID", intent.getExtras().getInt("AnswerID", 0));
                                i.putExtra("InspectionID", intent.getExtras().getLong("InspectionID", 0));
                                i.putExtra("RepeatOrder", intent.getExtras().getInt("RepeatOrder"));
                                i.putExtra("RepeatLevelOrder", intent.getExtras().getInt("RepeatLevelOrder"));
                                setResult(50, i);
                                finish();
                            }
                        })
                        .setNegativeButton(NO, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            } else {

                int repeatOrder = intent.getIntExtra("RepeatOrder", 0);
                int repeatLevelOrder = intent.getIntExtra("RepeatLevelOrder", 0);

                int answerId = intent.getIntExtra("AnswerID", 0);
                long inspectionId = intent.getLongExtra("InspectionID", 0);
                boolean isRepeatSequence = intent.getBooleanExtra("IsRepeatQuestion", false);
                // Builds the offline key by joining the numbers with no separator. Example:
                // inspectionId 12, answerId 7, repeatOrder 2, repeatLevelOrder 3 gives "127" and
                // then "127_2_3_". With only isRepeatSequence set it gives "127_2". The first two
                // branches produce the same string.
                String localDetailsId = inspectionId + "" + answerId;

                if (repeatLevelOrder > 0 && isRepeatSequence) {
                    localDetailsId = localDetailsId + "_" + repeatOrder + "_" + repeatLevelOrder + "_";
                } else if (repeatLevelOrder > 0) {
                    localDetailsId = localDetailsId + "_" + repeatOrder + "_" + repeatLevelOrder + "_";
                } else if (isRepeatSequence) {
                    localDetailsId = localDetailsId + "_" + repeatOrder;
                }

                // When offline tasks exist for that key and the screen is "TASK", this opens
                // ExecutionTasks with request code 5 and then finishes this activity.
                if (sqlAdapter.getOfflineTasks(localDetailsId).size() > 0 && attachmentScreenName.equals("TASK")) {
                    // This local variable shadows the field, so this.intent below still refers to
                    // the launch intent.
                    Intent intent = new Intent(context, ExecutionTasks.class);
                    intent.putExtra("InspectionID", inspectionId);
                    intent.putExtra("QuestionID", this.intent.getLongExtra("QuestionID", 0));
                    intent.putExtra("LocalDetailsId", localDetailsId);
                    intent.putExtra("ProductID", this.intent.getLongExtra("ProductID", 0));
                    intent.putExtra("EntityId", this.intent.getLongExtra("EntityId", 0));
                    intent.putExtra("AnswerID", answerId);
                    intent.putExtra(DynamicCheckistExecutionActivity.ATTACHMENTSCREENNAME, "TASK");
                    intent.putExtra("RepeatOrder", repeatOrder);
                    intent.putExtra("IsForceTask", tempForceTask);
                    intent.putExtra("RepeatLevelOrder", repeatLevelOrder);
                    intent.putExtra("ViewMode", isViewMode);
                    // IsInspectionClosed is given the same value as ViewMode.
                    intent.putExtra("IsInspectionClosed", isViewMode);
                    startActivityForResult(intent, 5);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    Intent i = new Intent();
                    i.putExtra("QuestionID", this.intent.getLongExtra("QuestionID", 0));
                    i.putExtra("AnswerID", this.intent.getIntExtra("AnswerID", 0));
                    i.putExtra("InspectionID", this.intent.getLongExtra("InspectionID", 0));
                    i.putExtra("IsRepeatQuestion", this.intent.getBooleanExtra("IsRepeatQuestion", false));
                    i.putExtra("RepeatOrder", this.intent.getIntExtra("RepeatOrder", 0));
                    i.putExtra("RepeatLevelOrder", this.intent.getIntExtra("RepeatLevelOrder", 0));
                    i.putExtra("TabPos", tabPosId);
                    // When launched from a push notification, the screen returns to
                    // NotificationActivity with CLEAR_TOP and sets no result.
                    if (isFromPushNotification) {
                        Intent notificationIntent = new Intent(context, NotificationActivity.class);
                        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(notificationIntent);
                    } else {
                        // The result code depends on the screen name: 99 for SITEWALK, 98 for NC
                        // and 333 for anything else.
                        if (attachmentScreenName.equals("SITEWALK")) {
                            setResult(99, i);
                        } else if (attachmentScreenName.equals("NC")) {
                            setResult(98, i);
                        } else {
                            setResult(333, i);
                        }
                    }
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                }
            }
        } else {
            BaseFunction.postBus("ONCD");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow runs the same exit logic as the back button, and the super result
        // is still returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void returnedTaskId() {
        // Refreshes the sub-task recycler only when a second tab exists.
        SubTaskFragment subtaskFragment = (SubTaskFragment) viewPageAdapter.getFragment(1);
        if (subtaskFragment != null && getTabCount() > 1) subtaskFragment.refreshRecycler();
    }
}
