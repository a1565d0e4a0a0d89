/*
 * Lists the sub-tasks stored on the device for one checklist execution detail, and opens the task
 * manager screen to add or edit them. onCreate reads the launching Intent into fields, loads the
 * rows for localDetailsId through InspectionSQLAdapter into tasksList and binds them to a
 * NonConformitiesRecyclerAdapter. Taps, long presses, swipes and the search box all work on that
 * shared tasksList. The anonymous listeners reach the activity's state through the static
 * accessors. Opening a task or pressing back finishes the activity; back first hands the question,
 * answer and repeat ids to the caller and to shared preferences.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.ClickListener;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RecyclerSwipeListener;
import com.drameno.proinspector.RecyclerTouchListener;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.NonConformitiesRecyclerAdapter;
import com.drameno.proinspector.Task.TaskManagerActivity;
import com.drameno.proinspector.Task.TaskTypeSelectionDialog;
import com.drameno.proinspector.Task.Tasks;
import com.drameno.proinspector.ToolbarActionModeCallback;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.List;

public class ExecutionTasks extends AppCompatActivity {
    /**
     * Identifiers from the launching Intent. They are passed on unchanged to TaskManagerActivity,
     * and entityId and productId also pick the rows for the long-press list and the task types
     * offered for a new task.
     */
    private long entityId = 0, inspectionId, productId;
    private long projectId = 0;
    private String message, attachmentScreenName;
    private Context context;
    private long objectId;
    private SharedPreferences preferences;
    private Inspection inspection;
    private SearchView searchView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Paging counters for the scroll listener. record_Count is assigned only in onActivityResult,
     * so until then it stays 0 and the page-index step never runs.
     */
    private int visibleItemCount, totalItemCount, pastVisiblesItems, record_Count, pageIndex = 0;
    /**
     * One-shot flag read by the scroll listener. It starts true in the constructor, and
     * finishLoading is the only thing that changes it, always to false.
     */
    private boolean loading;
    private int tabPosId = 0;
    private RecyclerView recyclerView;
    private StringConstants stringConstants;
    private long questionId;
    private boolean isUpload;
    /**
     * Owns the row selection state. setRecyclerAdapter, setNullToActionMode and onCancel replace
     * it with a fresh adapter, which drops any selection.
     */
    private NonConformitiesRecyclerAdapter nonConformitiesRecyclerAdapter;
    private FloatingActionButton fab;
    private long onlineTaskId;
    private long localTaskID;
    private int dueDateInterval = 0;
    private long executionDetailsId;
    private boolean isSubTask;
    private LinearLayoutManager layoutManager;
    /**
     * tasksList is what every adapter is built from and what clicks and swipes index by position.
     * localTaskList holds the last database read, and onlineTaskList is merged in by
     * prepareTaskList.
     */
    private List<Tasks> tasksList;
    private List<Tasks> localTaskList;
    private List<Tasks> onlineTaskList;
    private InspectionSQLAdapter inspectionSQLAdapter;
    private TextView noRecordsFoundTV;
    private String localDetailsId;
    /**
     * Non-null only while the multi-select action mode is showing. onListItemSelect starts it, and
     * setNullToActionMode clears it.
     */
    private ActionMode mActionMode;
    /**
     * Kept so that setRecyclerAdapter can remove the previous listener before adding a new one, so
     * listeners do not pile up across rebuilds.
     */
    private RecyclerView.OnScrollListener pagingScrollListener;
    private List<Checklist> checklists;
    /**
     * Last search text.
     */
    private String commonFilter = "";
    private boolean isOpenNc = false;
    private int allocId = 0;
    private int initiatorId = 0;
    private int parentId = 0;
    private int answerId;
    private int repeatOrder;
    private int repeatLevelOrder;
    private int requestCodeIntent;
    private int selectedTaskTypeId;
    private boolean isForceTask = false;
    private boolean isViewMode;
    /**
     * Passed through as-is in the extras of every Intent that opens TaskManagerActivity.
     */
    public String wbsSelectedParentString;
    public String wbsSelectedString;
    /**
     * parentTaskId prefers the server id over the local one; onCreate derives it.
     */
    private long parentTaskId;
    private long parentTaskOnlineId;
    private long parentTaskLocalId;

    /**
     * loading starts true so that the end-of-list check in the scroll listener can fire once.
     * This screen downloads no server tasks, so the online task list stays empty.
     */
    public ExecutionTasks() {
        // localTaskList is not created here; onCreate assigns it from the database before anything
        // reads it.
        tasksList = new ArrayList<>();
        onlineTaskList = new ArrayList<>();
        this.loading = true;

    }

    /**
     * The static methods from here down take the activity as an explicit argument. The listeners
     * in onCreate, onClickSearch and setRecyclerAdapter read and change this instance's fields
     * through them instead of touching the fields directly.
     */
    public static long getObjectId(ExecutionTasks executionTasks) {
        return executionTasks.objectId;
    }

    public static long getEntityId(ExecutionTasks executionTasks) {
        return executionTasks.entityId;
    }

    public static long getProductId(ExecutionTasks executionTasks) {
        return executionTasks.productId;
    }

    public static String getLocalDetailsId(ExecutionTasks executionTasks) {
        return executionTasks.localDetailsId;
    }

    public static StringConstants getStringConstants(ExecutionTasks executionTasks) {
        return executionTasks.stringConstants;
    }

    /**
     * Returns the raw list, so callers cast each element to Tasks.
     */
    public static List getTasksList(ExecutionTasks executionTasks) {
        return executionTasks.tasksList;
    }

    public static ActionMode getActionMode(ExecutionTasks executionTasks) {
        return executionTasks.mActionMode;
    }

    public static List getLocalTaskList(ExecutionTasks executionTasks) {
        return executionTasks.localTaskList;
    }

    public static List getOnlineTaskList(ExecutionTasks executionTasks) {
        return executionTasks.onlineTaskList;
    }

    /**
     * Replaces only the localTaskList reference. tasksList and the adapter keep their contents
     * until a caller copies the new list in.
     */
    public static void setLocalTaskList(ExecutionTasks executionTasks, List localTaskList) {
        executionTasks.localTaskList = localTaskList;
    }

    public static long getQuestionId(ExecutionTasks executionTasks) {
        return executionTasks.questionId;
    }

    public static String getAttachmentScreenName(ExecutionTasks executionTasks) {
        return executionTasks.attachmentScreenName;
    }

    /**
     * Read only when an action mode starts, where it is handed to ToolbarActionModeCallback as a
     * plain boolean.
     */
    public static void setUpload(ExecutionTasks executionTasks, boolean isUpload) {
        executionTasks.isUpload = isUpload;
    }

    public static RecyclerView getRecyclerView(ExecutionTasks executionTasks) {
        return executionTasks.recyclerView;
    }

    public static boolean isForceTask(ExecutionTasks executionTasks) {
        return executionTasks.isForceTask;
    }

    public static boolean isViewMode(ExecutionTasks executionTasks) {
        return executionTasks.isViewMode;
    }

    public static int getTotalItemCount(ExecutionTasks executionTasks) {
        return executionTasks.totalItemCount;
    }

    public static void setTotalItemCount(ExecutionTasks executionTasks, int totalItemCount) {
        executionTasks.totalItemCount = totalItemCount;
    }

    public static int getPastVisiblesItems(ExecutionTasks executionTasks) {
        return executionTasks.pastVisiblesItems;
    }

    public static void setPastVisiblesItems(ExecutionTasks executionTasks, int pastVisiblesItems) {
        executionTasks.pastVisiblesItems = pastVisiblesItems;
    }

    public static boolean isLoading(ExecutionTasks executionTasks) {
        return executionTasks.loading;
    }

    /**
     * Nothing in this class sets the flag back to true, so the end-of-list branch of the scroll
     * listener runs at most once per activity instance.
     */
    public static void finishLoading(ExecutionTasks executionTasks) {
        executionTasks.loading = false;
    }

    public static int getRecordCount(ExecutionTasks executionTasks) {
        return executionTasks.record_Count;
    }

    public static void setPageIndex(ExecutionTasks executionTasks, int pageIndex) {
        executionTasks.pageIndex = pageIndex;
    }

    public static int getVisibleItemCount(ExecutionTasks executionTasks) {
        return executionTasks.visibleItemCount;
    }

    public static void setVisibleItemCount(ExecutionTasks executionTasks, int visibleItemCount) {
        executionTasks.visibleItemCount = visibleItemCount;
    }

    public static int getPageIndex(ExecutionTasks executionTasks) {
        return executionTasks.pageIndex;
    }

    public static LinearLayoutManager getLinearLayoutManager(ExecutionTasks executionTasks) {
        return executionTasks.linearLayoutManager;
    }

    public static int getTabPosId(ExecutionTasks executionTasks) {
        return executionTasks.tabPosId;
    }

    /**
     * With isOffline true the Intent is started at once; otherwise a task type is chosen first
     * (see startTaskManagerActivity).
     */
    public static void launchTaskManager(ExecutionTasks executionTasks, Intent intent, boolean isOffline) {
        executionTasks.startTaskManagerActivity(intent, isOffline);
    }

    public static void submitResultIntent(ExecutionTasks executionTasks) {
        executionTasks.setResultIntent();
    }

    public static long getInspectionId(ExecutionTasks executionTasks) {
        return executionTasks.inspectionId;
    }

    public static Inspection getInspection(ExecutionTasks executionTasks) {
        return executionTasks.inspection;
    }

    public static InspectionSQLAdapter getInspectionSQLAdapter(ExecutionTasks executionTasks) {
        return executionTasks.inspectionSQLAdapter;
    }

    public static Context getContext(ExecutionTasks executionTasks) {
        return executionTasks.context;
    }

    public static long getExecutionDetailsId(ExecutionTasks executionTasks) {
        return executionTasks.executionDetailsId;
    }

    public static int getAnswerId(ExecutionTasks executionTasks) {
        return executionTasks.answerId;
    }

    public static NonConformitiesRecyclerAdapter getNonConformitiesRecyclerAdapter(ExecutionTasks executionTasks) {
        return executionTasks.nonConformitiesRecyclerAdapter;
    }

    public static void setNonConformitiesRecyclerAdapter(ExecutionTasks executionTasks, NonConformitiesRecyclerAdapter nonConformitiesRecyclerAdapter) {
        executionTasks.nonConformitiesRecyclerAdapter = nonConformitiesRecyclerAdapter;
    }

    /**
     * Builds a new adapter and layout manager over tasksList rather than notifying the current
     * adapter.
     */
    public static void refreshRecyclerAdapter(ExecutionTasks executionTasks) {
        executionTasks.setRecyclerAdapter();
    }

    /**
     * An empty list leaves tasksList unchanged and only switches to the no-records view.
     */
    public static void applyUpdatedTaskList(ExecutionTasks executionTasks, List list) {
        executionTasks.updateRecycleAdapter(list);
    }

    public static void loadTaskList(ExecutionTasks executionTasks, String query) {
        executionTasks.getTaskList(query);
    }

    public static void setCommonFilter(ExecutionTasks executionTasks, String s) {
        executionTasks.commonFilter = s;
    }

    public static void selectListItem(ExecutionTasks executionTasks, int position) {
        executionTasks.onListItemSelect(position);
    }

    /**
     * Re-queries the database with the search text as filter and copies the result into the
     * existing tasksList object. A new adapter is then built, so any selection is dropped. The
     * other callers pass an empty query.
     */
    private void getTaskList(String query) {
        commonFilter = query;
        localTaskList = inspectionSQLAdapter.getSubTaskListByExecutionDetailsId(query, localDetailsId);
        tasksList.clear();
        tasksList.addAll(localTaskList);
        setRecyclerAdapter();
    }

    /**
     * Runs each time the search menu item is selected, so the listeners below replace whatever an
     * earlier selection installed.
     */
    private void onClickSearch(MenuItem item) {
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setIconifiedByDefault(false);

        // The resource string is the default hint; a non-empty translation replaces it. Every
        // translated text in this class follows this fallback pattern.
        searchView.setQueryHint(getString(R.string.lbl_TypeToSearch));
        String hint = BaseFunction.translateMessages(context, "lbl_TypeToSearch");
        if (!hint.isEmpty()) {
            searchView.setQueryHint(hint);
        }
        // Looks up the SearchView's own close button, magnifier and text field by id to tint them
        // white and set the text size.
        ImageView searchCloseIcon = searchView.findViewById(R.id.search_close_btn);
        ImageView searchIcon = searchView.findViewById(R.id.search_mag_icon);

        EditText searchEditText = searchView.findViewById(R.id.search_src_text);

        searchCloseIcon.setColorFilter(getResources().getColor(R.color.white));
        searchIcon.setColorFilter(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        searchEditText.setTextSize(16);

        // Both submitting and every keystroke hit the database, so the list follows the text as it
        // is typed.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                loadTaskList(ExecutionTasks.this, query);
                setCommonFilter(ExecutionTasks.this, query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                loadTaskList(ExecutionTasks.this, newText);
                setCommonFilter(ExecutionTasks.this, newText);
                return true;
            }
        });

        // Losing focus clears the box and reloads the list with an empty query, so a filter never
        // stays applied once the search field is left.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    searchView.setQuery("", true);
                    setCommonFilter(ExecutionTasks.this, "");
                    loadTaskList(ExecutionTasks.this, "");
                }
            }
        });

        // Hides the keyboard before clearing, then reloads the list with an empty query in the
        // same way as on focus loss.
        searchCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseFunction.hideSoftKeyboard(ExecutionTasks.this, v);
                searchView.setQuery("", true);
                loadTaskList(ExecutionTasks.this, "");
                setCommonFilter(ExecutionTasks.this, "");
            }
        });
    }


    /**
     * Order matters. Views and the database adapter come first, then the Intent extras that the
     * queries and listeners depend on, then the list is loaded and bound, and only then are the
     * click, long-press and swipe listeners attached.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_execution_tasks);

        Toolbar toolbar = findViewById(R.id.appToolBar);
        TextView toolbarTitleTV = toolbar.findViewById(R.id.tvToolbarTitle);
        TextView toolbarSubTitleTV = findViewById(R.id.tvToolbarSubTitle);
        TextView toolbarTopTitleTV = findViewById(R.id.entityNameTV);

        // The application context is used for the database, translations and adapters, so none of
        // them keep a reference to this activity.
        context = getApplicationContext();
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);
        stringConstants = new StringConstants();

        fab = findViewById(R.id.taskFab);
        recyclerView = findViewById(R.id.ncFragment_taskListRecycler);
        noRecordsFoundTV = findViewById(R.id.ncFragment_NoRecordsFoundTV);

        Intent messageIntent = getIntent();

        // The same preferences file that setResultIntent writes the Task_ keys to.
        preferences = context.getSharedPreferences("com.drameno.pro_inspector", MODE_PRIVATE);
        inspectionSQLAdapter = com.drameno.proinspector.InspectionSQLAdapter.getInstance(context);
        stringConstants = new StringConstants();

        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);

        toolbarTopTitleTV.setVisibility(View.GONE);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbarTitleTV.setText(R.string.SC008_lbl_Task);
        BaseFunction.translateTextView(context, toolbarTitleTV, "SC008_lbl_Task");
        BaseFunction.translateTextView(context, noRecordsFoundTV, "SC000_msg_NoRecordsFound");

        toolbar.inflateMenu(R.menu.menu_task_filter);

        onlineTaskId = messageIntent.getLongExtra("TaskId", 0);
        executionDetailsId = messageIntent.getLongExtra("ExecutionDetailsId", 0);
        attachmentScreenName = messageIntent.getStringExtra("AttachmentScreenName");
        String jsonFileRefName = messageIntent.getStringExtra("InitiatorDetails");
        boolean hasBPMId = messageIntent.getBooleanExtra("HasBPMId", false);
        inspection = (Inspection) messageIntent.getParcelableExtra("INSPECTION");
        inspectionId = messageIntent.getLongExtra("InspectionID", 0);
        entityId = messageIntent.getLongExtra("EntityId", 0);
        productId = messageIntent.getLongExtra("ProductID", 0);
        questionId = messageIntent.getLongExtra("QuestionID", 0);
        answerId = messageIntent.getIntExtra("AnswerID", 0);
        isOpenNc = messageIntent.getBooleanExtra("OsOpenNC", false);
        isForceTask = messageIntent.getBooleanExtra("IsForceTask", false);
        isViewMode = messageIntent.getBooleanExtra("ViewMode", false);

        parentTaskOnlineId = messageIntent.getLongExtra("ParentTaskOnlineId", 0);
        parentTaskLocalId = messageIntent.getLongExtra("ParentTaskLocalId", 0);
        // Chooses the server id whenever it is non-zero. For example, online 0 and local 12 gives
        // 12, while online 30 and local 12 gives 30.
        parentTaskId = parentTaskOnlineId != 0 ? parentTaskOnlineId : parentTaskLocalId;

        boolean isRepeatQuestion = messageIntent.getBooleanExtra("IsRepeatQuestion", false);
        repeatOrder = messageIntent.getIntExtra("RepeatOrder", 0);
        repeatLevelOrder = messageIntent.getIntExtra("RepeatLevelOrder", 0);


        localTaskID = messageIntent.getLongExtra("LocalTaskId", 0);
        selectedTaskTypeId = messageIntent.getIntExtra("TaskTypeId", 0);
        wbsSelectedParentString = messageIntent.getStringExtra("WbsSelectedParentString");
        wbsSelectedString = messageIntent.getStringExtra("WbsSelectedString");

        // The key for every sub-task query in this class. The add-task and open-task Intents pass
        // it on as well.
        localDetailsId = messageIntent.getStringExtra("LocalDetailsId");

        // A non-empty translation is kept; otherwise the resource text is used.
        message = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (message.equals("")) {
            message = this.getResources().getString(R.string.SC010_lbl_Loading);
        }

        String noRecordFoundMessage = BaseFunction.translateMessages(context, "SC000_msg_NoRecordsFound");
        if (noRecordFoundMessage.isEmpty()) {
            noRecordFoundMessage = this.getResources().getString(R.string.SC000_msg_NoRecordsFound);
        }

        // This first read only feeds the count in the subtitle; prepareTaskList queries again to
        // fill tasksList.
        localTaskList = inspectionSQLAdapter.getSubTaskListByExecutionDetailsId("", localDetailsId);
        noRecordsFoundTV.setText(noRecordFoundMessage);

        String totalWorkflowInstanceMessage = BaseFunction.translateMessages(context, "SC008_total_nc_count");
        if (totalWorkflowInstanceMessage.isEmpty()) {
            totalWorkflowInstanceMessage = this.getResources().getString(R.string.SC008_total_nc_count);
        }

        // Shows the label followed by the count; with three stored tasks it reads as the label, a
        // space and 3. Only this line and a confirmed delete update it.
        toolbarSubTitleTV.setText(totalWorkflowInstanceMessage + " " + localTaskList.size());

        // In view mode no new task can be added, and the swipe-to-delete listener further down is
        // not attached either.
        if (isViewMode) {
            fab.setVisibility(View.GONE);
        } else {
            fab.setVisibility(View.VISIBLE);
        }

        // setRecyclerAdapter replaces this layout manager with linearLayoutManager, which is the
        // one the scroll listener reads.
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // tasksList must be filled before setRecyclerAdapter, which shows the no-records text when
        // the list is empty.
        prepareTaskList();

        setRecyclerAdapter();

        // Opens the task manager for a new task. TaskId 0 marks it as new, and TaskCount passes
        // the current number of rows.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addTaskIntent = new Intent(getContext(ExecutionTasks.this), TaskManagerActivity.class);

                addTaskIntent.putExtra("TaskId", 0l);
                addTaskIntent.putExtra("ExecutionDetailsId", getExecutionDetailsId(ExecutionTasks.this));
                addTaskIntent.putExtra("QuestionID", 0l);
                addTaskIntent.putExtra("Question", "");
                addTaskIntent.putExtra("Answer", "");
                addTaskIntent.putExtra("Tasks", true);
                addTaskIntent.putExtra("TaskTitle", "");
                addTaskIntent.putExtra("AttachmentScreenName", "TASK");
                addTaskIntent.putExtra("HasBPMId", false);
                addTaskIntent.putExtra("ObjectID", getObjectId(ExecutionTasks.this));
                addTaskIntent.putExtra("EntityId", getEntityId(ExecutionTasks.this));
                addTaskIntent.putExtra("InspectionID", getInspectionId(ExecutionTasks.this));
                addTaskIntent.putExtra("INSPECTION", getInspection(ExecutionTasks.this));
                addTaskIntent.putExtra("ProductID", getProductId(ExecutionTasks.this));
                addTaskIntent.putExtra("TabPos", getTabPosId(ExecutionTasks.this));
                addTaskIntent.putExtra("IsFromMyTask", false);
                addTaskIntent.putExtra("WbsSelectedParentString", wbsSelectedParentString);
                addTaskIntent.putExtra("WbsSelectedString", wbsSelectedString);
                addTaskIntent.putExtra("LocalDetailsId", getLocalDetailsId(ExecutionTasks.this));
                addTaskIntent.putExtra("AnswerID", getAnswerId(ExecutionTasks.this));
                addTaskIntent.putExtra("TaskReferenceNumber", 0);
                addTaskIntent.putExtra("IsFromExecutionTask", true);
                addTaskIntent.putExtra("IsOfflineTask", true);
                addTaskIntent.putExtra("IsAlowStartWithFilter", true);
                addTaskIntent.putExtra("IsForceTask", isForceTask(ExecutionTasks.this));
                addTaskIntent.putExtra("TaskCount", getTasksList(ExecutionTasks.this).size());
                addTaskIntent.putExtra("ViewMode", isViewMode(ExecutionTasks.this));
                addTaskIntent.putExtra("IsInspectionClosed", isViewMode(ExecutionTasks.this));
                // Passing false sends the new task through task-type selection before
                // TaskManagerActivity starts.
                launchTaskManager(ExecutionTasks.this, addTaskIntent, false);
            }
        });

        // A tap toggles selection while an action mode is open; otherwise it opens the tapped task
        // in the task manager.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (getActionMode(ExecutionTasks.this) != null) {
                    selectListItem(ExecutionTasks.this, position);
                } else {
                    // The position indexes tasksList, so it has to match the rows the current
                    // adapter shows.
                    Tasks tasks = (Tasks) getTasksList(ExecutionTasks.this).get(position);
                    Intent intent = new Intent(ExecutionTasks.this, TaskManagerActivity.class);
                    intent.putExtra("TaskId", tasks.getTaskId());
                    intent.putExtra("ExecutionDetailsId", tasks.getChecklistExecutionDetailId());
                    intent.putExtra("QuestionID", getQuestionId(ExecutionTasks.this));
                    intent.putExtra("Question", tasks.getQuestion());
                    intent.putExtra("Answer", tasks.getAnswer());
                    intent.putExtra("Tasks", true);
                    intent.putExtra("TaskTitle", tasks.getTaskTitle());
                    intent.putExtra("InspectionID", getInspectionId(ExecutionTasks.this));
                    intent.putExtra("INSPECTION", getInspection(ExecutionTasks.this));
                    intent.putExtra("ObjectID", tasks.getObjectId());
                    intent.putExtra("IsFromMyTask", false);
                    intent.putExtra("ActivityId", tasks.getWorkflowActivityId());
                    intent.putExtra("TabPos", getTabPosId(ExecutionTasks.this));
                    intent.putExtra("WbsSelectedParentString", wbsSelectedParentString);
                    intent.putExtra("WbsSelectedString", wbsSelectedString);
                    intent.putExtra("LocalDetailsId", getLocalDetailsId(ExecutionTasks.this));
                    intent.putExtra("AnswerID", getAnswerId(ExecutionTasks.this));
                    intent.putExtra("TaskReferenceNumber", tasks.getTaskReferenceNumber());
                    intent.putExtra("IsFromExecutionTask", true);
                    intent.putExtra("IsAlowStartWithFilter", true);
                    intent.putExtra("IsForceTask", isForceTask(ExecutionTasks.this));
                    intent.putExtra("TaskCount", getTasksList(ExecutionTasks.this).size());
                    intent.putExtra("ViewMode", isViewMode(ExecutionTasks.this));
                    intent.putExtra("IsInspectionClosed", isViewMode(ExecutionTasks.this));
                    // For screens other than SITEWALK and NC, the attachment screen is sent as
                    // TASK. Those two keep their own name and also pass the task's local id and
                    // force-download flag.
                    if (!getAttachmentScreenName(ExecutionTasks.this).equals("SITEWALK")
                            && !getAttachmentScreenName(ExecutionTasks.this).equals("NC")) {
                        intent.putExtra("AttachmentScreenName", "TASK");
                        intent.putExtra("ProductID", getProductId(ExecutionTasks.this));
                        intent.putExtra("EntityId", getEntityId(ExecutionTasks.this));
                    } else {
                        intent.putExtra("AttachmentScreenName", getAttachmentScreenName(ExecutionTasks.this));
                        intent.putExtra("ProductID", getProductId(ExecutionTasks.this));
                        intent.putExtra("EntityId", getEntityId(ExecutionTasks.this));
                        intent.putExtra("LocalTaskId", tasks.getLocalTaskId());
                        intent.putExtra("ForceDownloaded", tasks.isForceDownloaded());
                    }
                    // HasBPMId is true only for a positive BPM id, so 0 and negative ids both
                    // count as none.
                    if (tasks.getBpmId() > 0) {
                        intent.putExtra("HasBPMId", true);
                    } else {
                        intent.putExtra("HasBPMId", false);
                    }
                    intent.putExtra("IsOfflineTask", true);
                    // An existing task is started directly, and this activity finishes.
                    launchTaskManager(ExecutionTasks.this, intent, true);
                }
            }

            // Long-press only acts with a network connection and on the NC screen; otherwise it
            // does nothing.
            @Override
            public void onLongClick(View view, int position, boolean callDetail) {
                if (BaseFunction.checkNetworkConnection(getContext(ExecutionTasks.this))) {
                    if (getAttachmentScreenName(ExecutionTasks.this).equals("NC")) {

                        Tasks task = (Tasks) getTasksList(ExecutionTasks.this).get(position);
                        // last matching row is selected and scrolled to; stays 0 without a match
                        int scrollPosition = 0;
                        // For a task created offline or force-downloaded, the rows are swapped for
                        // every stored task of this entity and product. Each row with the same
                        // local task id is then selected.
                        if (task.isOfflineCreated() || task.isForceDownloaded()) {

                            setUpload(ExecutionTasks.this, true);

                            setLocalTaskList(ExecutionTasks.this, getInspectionSQLAdapter(ExecutionTasks.this).getTaskListItems(getEntityId(ExecutionTasks.this), getProductId(ExecutionTasks.this)));
                            applyUpdatedTaskList(ExecutionTasks.this, getLocalTaskList(ExecutionTasks.this));

                            // Any row with a matching local id is selected, so the scroll goes to
                            // the last match. For example, a match at index 4 selects 4 and
                            // scrolls there.
                            for (int i = 0; i < getLocalTaskList(ExecutionTasks.this).size(); i++) {
                                if (task.getLocalTaskId() == ((Tasks) getLocalTaskList(ExecutionTasks.this).get(i)).getLocalTaskId()) {
                                    selectListItem(ExecutionTasks.this, i);
                                    scrollPosition = i;
                                }
                            }
                        } else {

                            // Server tasks get upload off and a list of server rows that have no
                            // local copy, matched by task id.
                            setUpload(ExecutionTasks.this, false);
                            // online tasks that have no local copy
                            ArrayList updatedList = new ArrayList<>(getOnlineTaskList(ExecutionTasks.this));
                            for (Tasks localTask : (List<Tasks>) getLocalTaskList(ExecutionTasks.this)) {
                                for (Tasks onlineTask : (ArrayList<Tasks>) updatedList) {
                                    if (localTask.getTaskId() == onlineTask.getTaskId()) {
                                        // The inner loop stops right after removing, because going
                                        // on with the for-each over a list that was just changed
                                        // would throw ConcurrentModificationException.
                                        updatedList.remove(onlineTask);
                                        break;
                                    }
                                }
                            }
                            applyUpdatedTaskList(ExecutionTasks.this, updatedList);

                            // Indexes come from onlineTaskList itself, not from the filtered list
                            // just shown.
                            for (int i = 0; i < getOnlineTaskList(ExecutionTasks.this).size(); i++) {
                                if (task.getTaskId() == ((Tasks) getOnlineTaskList(ExecutionTasks.this).get(i)).getTaskId()) {
                                    selectListItem(ExecutionTasks.this, i);
                                    scrollPosition = i;
                                }
                            }

                        }
                        // With no match, scrollPosition stays 0 and the list goes to the top.
                        getRecyclerView(ExecutionTasks.this).scrollToPosition(scrollPosition);
                    }
                }
            }
        }));

        if (!isViewMode) {
            // The helper's ItemTouchHelper is attached to the list at the end of this statement.
            new RecyclerSwipeListener(this, 1,
                    recyclerView, new RecyclerSwipeListener.SwipeListenerCommunicator() {
                @Override
                public void onRightSwipe(int position) {
                    refreshRecyclerAdapter(ExecutionTasks.this);
                }

                @Override
                public void onLeftSwipe(int position) {
                    // Captured at swipe time so that the No button can put this same object back
                    // at the same position.
                    Tasks task = (Tasks) getTasksList(ExecutionTasks.this).get(position);

                    String delMsg = BaseFunction.translateMessages(getBaseContext(), "msg_SubInspectiondeleteConfirmation");
                    if (delMsg.isEmpty()) {
                        delMsg = getResources().getString(R.string.msg_SubInspectiondeleteConfirmation);
                    }
                    String buttonYes = BaseFunction.translateMessages(getBaseContext(), "SC000_btn_Yes");
                    if (buttonYes.isEmpty()) {
                        buttonYes = getResources().getString(R.string.SC000_btn_Yes);
                    }
                    String buttonNo = BaseFunction.translateMessages(getBaseContext(), "SC000_btn_No");
                    if (buttonNo.isEmpty()) {
                        buttonNo = getResources().getString(R.string.SC000_btn_No);
                    }
                    new AlertDialog.Builder(ExecutionTasks.this)
                            .setMessage(delMsg)
                            .setCancelable(false)
                            .setPositiveButton(buttonYes,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            String deletionMessage = BaseFunction.translateMessages(getContext(ExecutionTasks.this), "msg_DeletionSuccessfull");
                                            if (deletionMessage.isEmpty()) {
                                                deletionMessage = getResources().getString(R.string.msg_DeletionSuccessfull);
                                            }
                                            // The success toast is shown before the delete call
                                            // runs.
                                            Toast.makeText(getContext(ExecutionTasks.this), deletionMessage, Toast.LENGTH_LONG).show();
                                            Tasks task = (Tasks) getTasksList(ExecutionTasks.this).get(position);

                                            // A task with a server id and entity 0 is deleted by
                                            // server id and reference number. Otherwise a positive
                                            // reference number is used. For example, task 40 with
                                            // entity 0 takes the first branch; task 0 with
                                            // reference 7 takes the second; task 0 with reference
                                            // 0 deletes nothing.
                                            if (task.getTaskId() != 0 && task.getEntityId() == 0) {
                                                getInspectionSQLAdapter(ExecutionTasks.this).deleteOnlineTaskId(task.getTaskId(), task.getTaskReferenceNumber());

                                            } else if (task.getTaskReferenceNumber() > 0) {
                                                getInspectionSQLAdapter(ExecutionTasks.this).deleteTaskByTaskReferenceNumber(task.getTaskReferenceNumber());
                                            }
                                            // Reloads from the database so that the list, the
                                            // subtitle count and a new adapter match what is
                                            // stored.
                                            setLocalTaskList(ExecutionTasks.this, getInspectionSQLAdapter(ExecutionTasks.this).getSubTaskListByExecutionDetailsId("", getLocalDetailsId(ExecutionTasks.this)));
                                            getTasksList(ExecutionTasks.this).clear();
                                            getTasksList(ExecutionTasks.this).addAll(ExecutionTasks.getLocalTaskList(ExecutionTasks.this));
                                            String totalWorkflowInstanceMessage = BaseFunction.translateMessages(getContext(ExecutionTasks.this), "SC008_total_nc_count");
                                            if (totalWorkflowInstanceMessage.isEmpty()) {
                                                totalWorkflowInstanceMessage = getResources().getString(R.string.SC008_total_nc_count);
                                            }

                                            toolbarSubTitleTV.setText(totalWorkflowInstanceMessage + " " + ExecutionTasks.getLocalTaskList(ExecutionTasks.this).size());
                                            refreshRecyclerAdapter(ExecutionTasks.this);

                                        }
                                    })
                            .setNegativeButton(buttonNo,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Undoes the swipe in the adapter first, then reloads
                                            // from the database and rebuilds. The restored row
                                            // then matches stored data.
                                            nonConformitiesRecyclerAdapter.removeTask(position);
                                            nonConformitiesRecyclerAdapter.addTask(task, position);
                                            dialog.dismiss();
                                            setLocalTaskList(ExecutionTasks.this, getInspectionSQLAdapter(ExecutionTasks.this).getSubTaskListByExecutionDetailsId("", getLocalDetailsId(ExecutionTasks.this)));
                                            getTasksList(ExecutionTasks.this).clear();
                                            getTasksList(ExecutionTasks.this).addAll(ExecutionTasks.getLocalTaskList(ExecutionTasks.this));
                                            refreshRecyclerAdapter(ExecutionTasks.this);
                                        }
                                    }).show();
                }

                @Override
                public void onCancel() {
                    // A cancelled swipe gets a fresh adapter over the current tasksList, which
                    // redraws the swiped row.
                    ExecutionTasks.setNonConformitiesRecyclerAdapter(ExecutionTasks.this, new NonConformitiesRecyclerAdapter(getTasksList(ExecutionTasks.this), getContext(ExecutionTasks.this), null, getAttachmentScreenName(ExecutionTasks.this), true, true));
                    getRecyclerView(ExecutionTasks.this).setAdapter(ExecutionTasks.getNonConformitiesRecyclerAdapter(ExecutionTasks.this));

                }
            }).getItemTouchListener().attachToRecyclerView(recyclerView);
        }
    }

    /**
     * Toggles the row's selection. The first selected row starts the action mode and hides the fab.
     * The action mode is finished once nothing is selected, and its end, however it closes, runs
     * setNullToActionMode.
     */
    private void onListItemSelect(int position) {
        nonConformitiesRecyclerAdapter.toggleSelection(position);
        nonConformitiesRecyclerAdapter.selectUnselectItem(position);
        boolean hasCheckedItems = nonConformitiesRecyclerAdapter.getSelectedCount() > 0;

        if (hasCheckedItems && mActionMode == null) {
            // isUpload is copied into the callback when the mode starts, so later setUpload calls
            // do not change a mode that is already open.
            mActionMode = startSupportActionMode(new ToolbarActionModeCallback(this, nonConformitiesRecyclerAdapter, isUpload, null) {
                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    super.onDestroyActionMode(mode);
                    setNullToActionMode();
                }
            });
            fab.setVisibility(View.GONE);
        } else if (!hasCheckedItems && mActionMode != null) {
            // Finishing the mode calls onDestroyActionMode, which runs setNullToActionMode and
            // rebuilds the list.
            mActionMode.finish();
        }

        String selectedLabel = BaseFunction.translateMessages(context, "SC005_lbl_Selected");
        if (selectedLabel.isEmpty()) {
            selectedLabel = getResources().getString(R.string.SC005_lbl_Selected);
        }
        if (mActionMode != null) {
            // The count is put directly in front of the label with no separator.
            mActionMode.setTitle(nonConformitiesRecyclerAdapter.getSelectedCount() + selectedLabel);
        }
    }

    /**
     * Fills tasksList again from the database, then appends online tasks whose id is not in the
     * local list. An empty or null local list takes all online tasks.
     */
    private void prepareTaskList() {
        tasksList.clear();
        localTaskList = inspectionSQLAdapter.getSubTaskListByExecutionDetailsId("", localDetailsId);
        if (localTaskList != null) {
            tasksList.addAll(localTaskList);
        }
        if (onlineTaskList != null) {
            if (localTaskList != null && localTaskList.size() > 0) {
                // add online tasks that are not already in the local list
                for (Tasks onlineTask : onlineTaskList) {
                    // An online task is added only when the scan reaches the last local row
                    // without a match. For example, with local ids 5 and 9, online id 9 breaks at
                    // index 1 and is skipped, while online id 3 gets to index 1 with no match and
                    // is added.
                    for (int i = 0; i < localTaskList.size(); i++) {
                        if (onlineTask.getTaskId() != localTaskList.get(i).getTaskId()) {
                            if (i != localTaskList.size() - 1) {
                                continue;
                            } else {
                                tasksList.add(onlineTask);
                            }
                        } else {
                            break;
                        }
                    }
                }
            } else {
                tasksList.addAll(onlineTaskList);
            }
        }
    }

    private void refreshTaskList() {
        prepareTaskList();
        if (tasksList != null) {

            nonConformitiesRecyclerAdapter.notifyDataSetChanged();
        }

        if (tasksList.size() > 0) {
            noRecordsFoundTV.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            noRecordsFoundTV.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Every call builds a new layout manager and a new adapter over tasksList, so scroll position
     * and selection start over.
     */
    private void setRecyclerAdapter() {
        linearLayoutManager = new LinearLayoutManager(context);
        nonConformitiesRecyclerAdapter = new NonConformitiesRecyclerAdapter(tasksList, context, null, attachmentScreenName, true, true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(nonConformitiesRecyclerAdapter);

        if (tasksList.size() > 0) {
            noRecordsFoundTV.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Removing the listener before adding the new one keeps exactly one paging listener on
            // the list.
            recyclerView.removeOnScrollListener(pagingScrollListener);
            recyclerView.addOnScrollListener(pagingScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    setVisibleItemCount(ExecutionTasks.this, getLinearLayoutManager(ExecutionTasks.this).getChildCount());
                    setTotalItemCount(ExecutionTasks.this, getLinearLayoutManager(ExecutionTasks.this).getItemCount());
                    setPastVisiblesItems(ExecutionTasks.this, getLinearLayoutManager(ExecutionTasks.this).findFirstVisibleItemPosition());

                    if (isLoading(ExecutionTasks.this)) {
                        // The end is reached when first visible plus visible count reaches the
                        // total. For example, 8 visible from position 12 of 20 gives 20 ≥ 20.
                        if ((getVisibleItemCount(ExecutionTasks.this) + getPastVisiblesItems(ExecutionTasks.this)) >= getTotalItemCount(ExecutionTasks.this)) {
                            Log.i("NC List Fragment : - ", "Recycler Row End Reached");
                            finishLoading(ExecutionTasks.this);
                            // The page index moves on only while fewer rows are loaded than
                            // record_Count.
                            if (getTasksList(ExecutionTasks.this).size() < getRecordCount(ExecutionTasks.this)) {
                                setPageIndex(ExecutionTasks.this, (getPageIndex(ExecutionTasks.this) + 1));
                            }
                        }
                    }

                }
            });
        } else {
            // The empty branch adds no scroll listener, so one left over from an earlier call
            // stays attached.
            tasksList.clear();
            recyclerView.setVisibility(View.GONE);
            noRecordsFoundTV.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_task_filter, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Search sets up the SearchView; the toolbar's home arrow goes through the same back
        // handling as the system back key.
        switch (menuItem.getItemId()) {
            case R.id.menuSearch:
                onClickSearch(menuItem);
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // A forced-task screen left with no tasks asks first. Yes returns the result and finishes,
        // while No only closes the dialog and stays on the screen.
        if (isForceTask && getTasksList(ExecutionTasks.this).isEmpty()) {
            String msg = BaseFunction.translateMessages(getBaseContext(), "SC008_msg_ExistingDeleteConfirmation");
            if (msg.equals("")) {
                msg = this.getResources().getString(R.string.SC008_msg_ForceDeleteResponseDialog);
            }
            String buttonYes = BaseFunction.translateMessages(getBaseContext(), "SC000_btn_Yes");
            if (buttonYes.equals("")) {
                buttonYes = this.getResources().getString(R.string.SC000_btn_Yes);
            }
            String buttonNo = BaseFunction.translateMessages(getBaseContext(), "SC000_btn_No");
            if (buttonNo.equals("")) {
                buttonNo = this.getResources().getString(R.string.SC000_btn_No);
            }
            new AlertDialog.Builder(this)
                    .setMessage(msg)
                    .setCancelable(true)
                    .setPositiveButton(buttonYes,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    setResultIntent();
                                }
                            })
                    .setNegativeButton(buttonNo,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            }).show();

        } else {
            setResultIntent();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result sets the page index back to 0.
        pageIndex = 0;

        // Only result code 99 on the SITEWALK screen, for an inspection that was force-downloaded
        // or created offline, reloads rows by schedule id. tasksList becomes a new list object,
        // and record_Count becomes its size, so no further page is counted.
        if (resultCode == 99) {
            if (attachmentScreenName.equals("SITEWALK")) {
                if (inspection != null) {
                    if (inspection.isForceDownload() || inspection.getIsOfflineCreated() == 1) {
                        tasksList = inspectionSQLAdapter.getTaskListItems(inspection.getLocalScheduleId());
                        record_Count = tasksList.size();
                        setRecyclerAdapter();
                    }
                }
            }
        }
    }

    /**
     * Returns result code 5 with the question, answer, repeat and inspection ids. It also writes
     * the same values to preferences under Task_ keys, each in its own asynchronous apply, then
     * closes with a slide animation.
     */
    private void setResultIntent() {
        Intent messageIntent = new Intent();
        messageIntent.putExtra("QuestionID", questionId);
        messageIntent.putExtra("AnswerID", answerId);
        messageIntent.putExtra("RepeatOrder", repeatOrder);
        messageIntent.putExtra("RepeatLevelOrder", repeatLevelOrder);
        messageIntent.putExtra("InspectionID", inspectionId);

        preferences.edit().putLong("Task_QuestionID", questionId).apply();
        preferences.edit().putInt("Task_AnswerID", answerId).apply();
        preferences.edit().putInt("Task_RepeatOrder", repeatOrder).apply();
        preferences.edit().putInt("Task_RepeatLevelOrder", repeatLevelOrder).apply();
        preferences.edit().putLong("Task_InspectionId", inspectionId).apply();

        setResult(5, messageIntent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void updateRecycleAdapter(List<Tasks> list) {
        // A non-empty list replaces the contents of tasksList and notifies the current adapter; no
        // new adapter is built.
        if (list.size() > 0) {
            noRecordsFoundTV.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            tasksList.clear();
            tasksList.addAll(list);
            nonConformitiesRecyclerAdapter.notifyDataSetChanged();
        } else {
            noRecordsFoundTV.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Ends any action mode, shows the fab again outside view mode and rebuilds the list from the
     * database with a new adapter.
     */
    public void setNullToActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
            mActionMode = null;
            fab.setVisibility(isViewMode ? View.GONE : View.VISIBLE);
        }
        // Re-reading the database here drops the list a long-press put in place, so the screen
        // goes back to this execution detail's sub-tasks.
        prepareTaskList();

        if (tasksList.size() > 0) {
            noRecordsFoundTV.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Only the adapter is replaced here; the layout manager set earlier is kept.
            nonConformitiesRecyclerAdapter = new NonConformitiesRecyclerAdapter(tasksList, context, null, attachmentScreenName, true, true);
            recyclerView.setAdapter(nonConformitiesRecyclerAdapter);
        } else {
            noRecordsFoundTV.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches that start the task manager finish this activity right after starting it.
     */
    private void startTaskManagerActivity(Intent addTaskIntent, boolean isOfflineTask) {
        // Existing tasks start at once. New tasks first need a task type from the product's lookup
        // values.
        if (isOfflineTask) {
            startActivityForResult(addTaskIntent, 50);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        } else {
            List<Lookup> taskTypes = inspectionSQLAdapter.getLookupValuesByParentId(productId, "");
            // Several types open a picker that starts the activity once one is chosen. A single
            // type is used without asking. With no type, a toast is shown and the screen stays
            // open.
            if (taskTypes.size() > 1) {
                TaskTypeSelectionDialog taskTypeSelectionDialog = new TaskTypeSelectionDialog();
                taskTypeSelectionDialog.setDate(taskTypes, false, selectedTaskType -> {
                    addTaskIntent.putExtra("TaskTypeId", selectedTaskType);
                    startActivityForResult(addTaskIntent, 50);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                });
                taskTypeSelectionDialog.show(getSupportFragmentManager(), "TaskTypeSelectionDialog");
            } else if (taskTypes.size() == 1) {
                addTaskIntent.putExtra("TaskTypeId", taskTypes.get(0).getValue());
                startActivityForResult(addTaskIntent, 50);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
            } else {
                String workflowNotConfiguredForTaskCreate = BaseFunction.translateMessages(context, "SC000_msg_WorkflowNotConfigured");
                if (workflowNotConfiguredForTaskCreate.isEmpty()) {
                    workflowNotConfiguredForTaskCreate = getString(R.string.SC000_msg_WorkflowNotConfigured);
                }
                Toast.makeText(context, workflowNotConfiguredForTaskCreate, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
