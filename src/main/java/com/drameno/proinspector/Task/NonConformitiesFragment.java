/*
 * Lists the non-conformity tasks for one entity and product by merging tasks stored in the local
 * database with tasks fetched from the server, showing them in a paged RecyclerView, and opening
 * TaskManagerActivity to view or create a task. onCreateView must run before onActivityCreated,
 * which reads the arguments, wires the toolbar, menu, entity picker and click handlers, then calls
 * prepareTaskList before setRecyclerAdapter. The fields entityId, filter, pageIndex, recordCount,
 * tasksList, onlineTaskList and localTaskList are shared across these paths. When
 * attachmentScreenName is "SITEWALK", reloads go to the project NC listing; otherwise they go to
 * the all-task listing. A long press on the "NC" screen starts a selection mode whose toolbar
 * callback drives downloadSelectedTask or uploadSelectedTask through InspectionSyncHelper.
 */
package com.drameno.proinspector.Task;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.utils.InspectionHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.ClickListener;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.Enterprise.Object.FragmentFilterTopSheetDialogFragment;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.FilterRetain;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RecyclerTouchListener;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.ToolbarActionModeCallback;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class NonConformitiesFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; onActivityCreated looks up the list, FAB and empty-state
     * views inside it.
     */
    private View view;
    private Toolbar toolbar;
    private TextView toolBarTV1;
    /**
     * Toolbar text showing the selected entity's name; tapping it fetches entities and opens the
     * entity picker.
     */
    private TextView entityCollapET;
    private CommonSQLAdapter commonSQLAdapter;
    private InspectionSQLAdapter inspectionSQLAdapter;
    private FloatingActionButton fab;
    /**
     * Menu kept from onCreateOptionsMenu so the filter dialog callback can call
     * onPrepareOptionsMenu again and refresh the filter icon.
     */
    private Menu menus;
    private StringConstants stringConstants;
    private SharedPreferences sharedPreferences;
    private Context context;
    /**
     * List the adapter displays. prepareTaskList, paging and updateRecycleAdapter change it in
     * place so an existing adapter sees the change after notifyDataSetChanged; a few paths replace
     * the reference and must then build a new adapter.
     */
    private List<Tasks> tasksList = new ArrayList<>();
    private RecyclerView recyclerView;
    private NonConformitiesRecyclerAdapter nonConformitiesRecyclerAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Total entity count from the last entity service reply, handed to the picker.
     */
    private int finalentityRecordCount;


    /**
     * Tab position received in the arguments and passed on unchanged to TaskManagerActivity.
     */
    private int tabPosId = 0;
    public String wbsSelectedParentString, wbsSelectedString;

    /**
     * Set by a long press: true when the selection started on a local task (upload), false when it
     * started on a server-only task (download); passed to ToolbarActionModeCallback.
     */
    private boolean isUpload;
    /**
     * Non-null while selection mode is active; while it is set, a tap toggles selection instead of
     * opening the task.
     */
    private ActionMode mActionMode;

    /**
     * Filter sent to the task web services; its common filter holds the search text. It may be
     * null until a retained filter, a search or the filter dialog creates it.
     */
    private Filter filter;

    private TextView noRecordsFoundTV;

    private InspectionSyncHelper syncHelper;

    private long projectId = 0;

    private String attachmentScreenName;

    private LinearLayout dashboardLayoutLL;

    private RecyclerView dashboardRecycleView;

    /**
     * onlineTaskList holds the latest server page and localTaskList holds the rows read from the
     * local database; prepareTaskList merges both into tasksList.
     */
    private List<Tasks> onlineTaskList, localTaskList;

    /**
     * Shared loading dialog used by getEntity and reachable from other classes through
     * getProgressDialog.
     */
    private ProgressDialog progressDialog;

    /**
     * Translated loading text handed to the web service calls.
     */
    private String message;

    private TaskWebServices taskWebServices;

    private long productId, inspectionId, objectId;

    /**
     * Total record count reported by the server; paging stops once tasksList holds this many rows,
     * and the value is also sent with each list request.
     */
    private int recordCount;

    /**
     * Scroll metrics recomputed on every scroll event to detect when the last row is visible.
     */
    private int visibleItemCount, totalItemCount, pastVisiblesItems;

    /**
     * Paging guard: cleared when a page is requested and set again when a page reply arrives, so a
     * single scroll to the end triggers at most one request.
     */
    private boolean loading = true;
    private List<Entity> entities = new ArrayList<>();

    /**
     * Blocks a second entity picker from opening until resetEntityClickEvent sets it back to true.
     */
    private boolean entityClickEvent = true;

    private EntityWebServices entityWebServices;

    /**
     * Values shown pre-filled in the filter dialog, kept apart from the active filter.
     */
    private Filter prePopulateFilter;

    private LinearLayout filterSearchViewLL;
    /**
     * Selected entity id as a string, with "0" meaning none. Long.parseLong and Integer.parseInt
     * are applied to it in many places, so it must stay numeric.
     */
    private String entityId;
    private Inspection inspection;
    private List<Checklist> checklists;
    /**
     * Current search text, copied into a new filter when the filter dialog is applied so the
     * search survives.
     */
    private String commonFilter = "";
    /**
     * Zero-based page index for paged requests; every fresh load sets it back to 0.
     */
    private int pageIndex = 0;
    /**
     * Scroll listener currently attached, kept so setRecyclerAdapter can remove it before
     * attaching a new one.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public NonConformitiesFragment() {
        // Required empty public constructor
    }


    /**
     * Reacts only to resultCode (333, 99 or 98); requestCode is not checked. Each case reloads the
     * list in a different way.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every reload path below starts from the first page.
        pageIndex = 0;
        // Both branches of the Refresh flag do the same thing: reload for the current entity, then
        // clear the flag.
        if (resultCode == 333) {
            if (sharedPreferences.getBoolean("Refresh", false)) {
                updateServiceWithEntityId(entityId);
                sharedPreferences.edit().putBoolean("Refresh", false).apply();
            } else {
                updateServiceWithEntityId(entityId);
                sharedPreferences.edit().putBoolean("Refresh", false).apply();
            }
        } else if (resultCode == 99) {

            // On the site-walk screen, an inspection that is force-downloaded or created offline
            // is read from the local database by its local schedule id. Otherwise the project NC
            // list is fetched when online; when offline, the list is left unchanged.
            if (attachmentScreenName.equals("SITEWALK")) {
                if (inspection != null && (inspection.isForceDownload() || inspection.getIsOfflineCreated() == 1)) {
                    tasksList = inspectionSQLAdapter.getTaskListItems(inspection.getLocalScheduleId());
                    recordCount = tasksList.size();
                    setRecyclerAdapter();
                } else if (BaseFunction.checkNetworkConnection(context)) {
                    pageIndex = 0;
                    recordCount = 0;
                    getProjectNcListing(false, pageIndex);
                }
            } else {
                // Other screens fetch the tasks of inspectionId; only onInspectionsTaskReturned
                // acts on the reply, and nothing happens when offline.
                if (BaseFunction.checkNetworkConnection(context)) {
                    taskWebServices.GetInspectionTaskLists(String.valueOf(inspectionId), PageSizeConstants.ALL_TASK_MANAGER_LIST_SCHEDULEID_SIZE, pageIndex, new TaskWebServices.TaskWebServiceCommunicator() {
                        @Override
                        public void onTaskUploaded(long serverId) {

                        }

                        @Override
                        public void onTaskListReturned(List<Tasks> tasks, int recordCount) {
                        }

                        @Override
                        public void onGetAttributeListReturned(List<Attributes> attributes) {

                        }

                        @Override
                        public void onGetTaskInfoByIdReturned(Map<String, String> data, List<TaskDetails> taskDetails, Task localTask) {

                        }

                        @Override
                        public void onInspectionsTaskReturned(List<Tasks> tasks, int recordCount) {
                            // The reference is replaced, so setRecyclerAdapter must build a new
                            // adapter around the new list.
                            tasksList = tasks;
                            NonConformitiesFragment.this.recordCount = recordCount;
                            setRecyclerAdapter();
                        }

                        @Override
                        public void onGetTaskListByScheduleIdReturned(boolean status, List<Task> tasks) {

                        }

                        @Override
                        public void onTaskItemReturned(Task task) {

                        }
                    }, message);
                }


            }
        } else if (resultCode == 98) {
            // When online, the entity task list is fetched and then merged with local tasks. When
            // offline, the list is rebuilt from the local database plus the last online list.
            if (BaseFunction.checkNetworkConnection(context)) {
                getEntityTaskList();
            } else {
                refreshTaskList();
            }



        }
    }

    /**
     * Runs after onCreateView, because it looks up views in the inflated view field.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fab = view.findViewById(R.id.taskFab);
        recyclerView = view.findViewById(R.id.ncFragment_taskListRecycler);
        noRecordsFoundTV = view.findViewById(R.id.ncFragment_NoRecordsFoundTV);
        dashboardLayoutLL = getView().findViewById(R.id.inspectionList_dashboardLL);

        // Created with getContext() because the context field is only assigned two lines later.
        progressDialog = new ProgressDialog(getContext());
        entityWebServices = new EntityWebServices(getContext());
        context = getActivity();

        Bundle args = getArguments();

        taskWebServices = new TaskWebServices(getActivity(), true);
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);
        syncHelper = InspectionSyncHelper.getInstance(context);
        commonSQLAdapter = CommonSQLAdapter.getInstance(context);
        stringConstants = new StringConstants();
        // Named preferences shared with other screens, holding EntityId, EntityPos and the Refresh
        // flag.
        sharedPreferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        BaseFunction.translateTextView(context, noRecordsFoundTV, "SC000_msg_NoRecordsFound");

        // A missing EntityId becomes "0" so the later Long.parseLong calls receive a number
        // instead of null.
        if(args.getString("EntityId") == null) {
            entityId = "0";
        } else {
            entityId = args.getString("EntityId");
        }
        // Bundle.getLong returns 0 for missing keys, so absent ids read as 0.
        productId = args.getLong("ProductID");
        objectId = args.getLong("ObjectID");
        inspectionId = args.getLong("InspectionID");
        projectId = args.getLong("ProjectId");
        // Defaults to "" so the many equals checks on the screen name cannot fail on null.
        attachmentScreenName = args.getString("AttachmentScreenName", "");
        inspection = args.getParcelable("INSPECTION");
        checklists = args.getParcelableArrayList("Checklists");
        // Server tasks the caller already fetched (key spelled as the caller wrote it), merged
        // with local tasks by prepareTaskList.
        onlineTaskList = args.getParcelableArrayList("NonConformititesList");
        localTaskList = args.getParcelableArrayList("LocalTaskList");

        // Seeds the paging limit; setRecyclerAdapter requests more pages only while the list is
        // shorter than this.
        recordCount = args.getInt("RecordCount");

        tabPosId = args.getInt("TabPos", 0);
        wbsSelectedParentString = args.getString("WbsSelectedParentString");
        wbsSelectedString = args.getString("WbsSelectedString");

        // The same pattern is used throughout: try the translated message, and fall back to the
        // string resource when the translation is empty.
        message = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if(message.equals("")) {
            message =  context.getResources().getString(R.string.SC010_lbl_Loading);
        }


        String noRecordsMsg = BaseFunction.translateMessages(context, "SC000_msg_NoRecordsFound");
        if (noRecordsMsg.isEmpty()) {
            noRecordsMsg = getResources().getString(R.string.SC000_msg_NoRecordsFound);
        }
        noRecordsFoundTV.setText(noRecordsMsg);

        // Every branch turns the options menu on; the FAB appears only on the "SITEWALK" or "NC"
        // screen with a positive productId.
        if (attachmentScreenName.equals("SITEWALK") || attachmentScreenName.equals("NC")) {
            if (productId > 0) {
                setHasOptionsMenu(true);
                fab.setVisibility(View.VISIBLE);
            } else {
                setHasOptionsMenu(true);
                fab.setVisibility(View.GONE);
            }
        } else {
            setHasOptionsMenu(true);
            fab.setVisibility(View.GONE);
        }
        // The new Toolbar is replaced at once by the activity's own toolbar, whose child views are
        // used below.
        toolbar = new Toolbar(context);
        toolbar = getActivity().findViewById(R.id.appToolBar);
        toolBarTV1 = toolbar.findViewById(R.id.tvToolbarTitle);
        entityCollapET = toolbar.findViewById(R.id.entityNameTV);
        filterSearchViewLL = toolbar.findViewById(R.id.filterSearchViewLL);
        // The toolbar's filter search row may be absent from the layout, so it is null-checked
        // before being hidden.
        if (filterSearchViewLL != null) {
            filterSearchViewLL.setVisibility(View.GONE);
        }
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // Inflates the dashboard strip into its container but leaves it hidden.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dashboardView = inflater.inflate(R.layout.dashboard_layout, null);
        dashboardRecycleView = dashboardView.findViewById(R.id.dashboard_RecyclerRV);
        dashboardRecycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        dashboardLayoutLL.addView(dashboardView);
        dashboardLayoutLL.setVisibility(View.GONE);


        // Restores the last filter stored for this screen and product. Both filter and
        // prePopulateFilter end up pointing at the stored object, because each new Filter() is
        // replaced immediately.
        Filter filterRetail = inspectionSQLAdapter.getRetailFilter("NON_CONFIRMITY_LIST", productId);
        if (filterRetail != null) {
            filter = new Filter();
            filter = filterRetail;
            prePopulateFilter = new Filter();
            prePopulateFilter = filterRetail;
        }

        // Merges local and argument-supplied tasks before the adapter is built, so the first draw
        // already shows them.
        prepareTaskList();
        setRecyclerAdapter();

        // When online with no entities in memory, page "0" is fetched with singleEntity true,
        // which sets the toolbar name without opening the picker. When offline, cached entities
        // from the local database are used.
        if (BaseFunction.checkNetworkConnection(context)) {
            if (entities.size() > 0) {
                onToolbarDropClicked(entities);
            } else {
                getEntity("0", true);
            }

        } else {
            entities = commonSQLAdapter.getEntity();
            if (entities.size() > 0) {
                onToolbarDropClicked(entities);
            }
        }
        // Makes the entity name clickable only when a real entity id is set; onToolbarDropClicked
        // may change this again.
        if (Long.parseLong(entityId) > 0) {
            entityCollapET.setClickable(true);
        } else {
            entityCollapET.setClickable(false);
        }

        entityCollapET.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                // A tap loads page "0" with singleEntity false, so the picker opens once the
                // entities arrive.
                getEntity("0", false);
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new task: ids 0 and empty question, answer and title tell TaskManagerActivity
                // there is nothing to load.
                Intent taskManagerIntent = new Intent(context, TaskManagerActivity.class);
                taskManagerIntent.putExtra("TaskId", 0l);
                taskManagerIntent.putExtra("ExecutionDetailsId", 0l);
                taskManagerIntent.putExtra("QuestionID", 0l);
                taskManagerIntent.putExtra("Question", "");
                taskManagerIntent.putExtra("Answer", "");
                taskManagerIntent.putExtra("Tasks", true);
                taskManagerIntent.putExtra("TaskTitle", "");
                taskManagerIntent.putExtra("AttachmentScreenName", attachmentScreenName);
                taskManagerIntent.putExtra("HasBPMId", false);
                taskManagerIntent.putExtra("ObjectID", objectId);
                taskManagerIntent.putExtra("EntityId", Long.parseLong(entityId));
                taskManagerIntent.putExtra("InspectionID", inspectionId);
                taskManagerIntent.putExtra("INSPECTION", inspection);
                taskManagerIntent.putExtra("ProductID", productId);
                taskManagerIntent.putExtra("TabPos", tabPosId);
                taskManagerIntent.putExtra("IsFromMyTask", true);
                taskManagerIntent.putExtra("WbsSelectedParentString", wbsSelectedParentString);
                taskManagerIntent.putExtra("WbsSelectedString", wbsSelectedString);
                taskManagerIntent.putExtra("IsAlowStartWithFilter", true);
                // IsOfflineTask when online: on the site-walk screen with an inspection, an
                // inspection with a BPM definition is offline only if it was force-downloaded or
                // created offline, and one without a BPM definition is always offline; any other
                // screen is online. When offline, only the "SITEWALK" and "NC" screens can create
                // a task; others show the no-internet toast.
                if (BaseFunction.checkNetworkConnection(context)) {
                    if (attachmentScreenName.equals("SITEWALK") && inspection != null) {
                        if (inspection.getBpmDefId() > 0) {
                            if (inspection.isForceDownload() || inspection.getIsOfflineCreated() == 1) {
                                taskManagerIntent.putExtra("IsOfflineTask", true);
                            } else {
                                taskManagerIntent.putExtra("IsOfflineTask", false);
                            }
                        } else {
                            taskManagerIntent.putExtra("IsOfflineTask", true);
                        }
                    } else {
                        taskManagerIntent.putExtra("IsOfflineTask", false);
                    }
                    // Passing false sends the intent through the task-type choice before the
                    // activity starts.
                    startTaskManagerActivity(taskManagerIntent, false);
                } else {
                    if (attachmentScreenName.equals("SITEWALK")) {
                        taskManagerIntent.putExtra("IsOfflineTask", true);
                        startTaskManagerActivity(taskManagerIntent, false);
                    } else if (attachmentScreenName.equals("NC")) {
                        taskManagerIntent.putExtra("IsOfflineTask", true);
                        startTaskManagerActivity(taskManagerIntent, false);
                    } else {
                        Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {


                // During selection mode, a tap toggles the row instead of opening it.
                if (mActionMode != null) {
                    onListItemSelect(position);
                } else {
                    // The position indexes tasksList, so it must match what the adapter is
                    // showing.
                    Tasks tasks = tasksList.get(position);
                    Intent taskManagerIntent = new Intent(getActivity(), TaskManagerActivity.class);
                    taskManagerIntent.putExtra("TaskId", tasks.getTaskId());
                    taskManagerIntent.putExtra("ExecutionDetailsId", tasks.getChecklistExecutionDetailId());
                    // QuestionID is filled with the task's object id, the same value as ObjectID
                    // below.
                    taskManagerIntent.putExtra("QuestionID", tasks.getObjectId());
                    taskManagerIntent.putExtra("Question", tasks.getQuestion());
                    taskManagerIntent.putExtra("Answer", tasks.getAnswer());
                    taskManagerIntent.putExtra("Tasks", true);
                    taskManagerIntent.putExtra("TaskTitle", tasks.getTaskTitle());
                    taskManagerIntent.putExtra("InspectionID", tasks.getScheduleId());
                    taskManagerIntent.putExtra("INSPECTION", inspection);
                    taskManagerIntent.putExtra("ObjectID", tasks.getObjectId());
                    taskManagerIntent.putExtra("IsFromMyTask", true);
                    taskManagerIntent.putExtra("ActivityId", tasks.getWorkflowActivityId());
                    taskManagerIntent.putExtra("TabPos", tabPosId);
                    taskManagerIntent.putExtra("WbsSelectedParentString", wbsSelectedParentString);
                    taskManagerIntent.putExtra("WbsSelectedString", wbsSelectedString);
                    taskManagerIntent.putExtra("IsAlowStartWithFilter", true);

                    // "SITEWALK" and "NC" pass this fragment's product and entity plus the local
                    // task id; any other screen opens as "TASK" with the task's own product and
                    // entity.
                    if (attachmentScreenName.equals("SITEWALK") || attachmentScreenName.equals("NC")) {
                        taskManagerIntent.putExtra("AttachmentScreenName", attachmentScreenName);
                        taskManagerIntent.putExtra("ProductID", productId);
                        taskManagerIntent.putExtra("EntityId", entityId);
                        taskManagerIntent.putExtra("LocalTaskId", tasks.getLocalTaskId());
                        taskManagerIntent.putExtra("ForceDownloaded", tasks.isForceDownloaded());
                    } else {
                        taskManagerIntent.putExtra("AttachmentScreenName", "TASK");
                        taskManagerIntent.putExtra("ProductID", tasks.getProductId());
                        taskManagerIntent.putExtra("EntityId", tasks.getEntityId());
                    }
                    if (tasks.getBpmId() > 0) {
                        taskManagerIntent.putExtra("HasBPMId", true);
                    } else {
                        taskManagerIntent.putExtra("HasBPMId", false);
                    }

                    // Online, the site-walk rule matches the FAB, and an "NC" task created offline
                    // or force-downloaded opens offline. Offline, a task opens only when it can be
                    // worked offline; a site-walk task whose inspection has a BPM definition and
                    // is neither downloaded nor created offline shows the no-internet toast
                    // instead.
                    if (BaseFunction.checkNetworkConnection(context)) {
                        if (attachmentScreenName.equals("SITEWALK") && inspection != null) {
                            if (inspection.getBpmDefId() > 0) {
                                if (inspection.isForceDownload() || inspection.getIsOfflineCreated() == 1) {
                                    taskManagerIntent.putExtra("IsOfflineTask", true);
                                } else {
                                    taskManagerIntent.putExtra("IsOfflineTask", false);
                                }
                            } else {
                                taskManagerIntent.putExtra("IsOfflineTask", true);
                            }
                        } else if (attachmentScreenName.equals("NC") && (tasks.isOfflineCreated() || tasks.isForceDownloaded())) {
                            taskManagerIntent.putExtra("IsOfflineTask", true);
                        } else {
                            taskManagerIntent.putExtra("IsOfflineTask", false);
                        }
                        // true starts the activity directly with request code 50, skipping the
                        // task-type choice.
                        startTaskManagerActivity(taskManagerIntent, true);
                    } else {
                        if (attachmentScreenName.equals("SITEWALK") && inspection != null) {
                            if (inspection.getBpmDefId() > 0) {
                                if (inspection.isForceDownload() || inspection.getIsOfflineCreated() == 1) {
                                    taskManagerIntent.putExtra("IsOfflineTask", true);
                                    startTaskManagerActivity(taskManagerIntent, true);
                                } else {
                                    Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                taskManagerIntent.putExtra("IsOfflineTask", true);
                                startTaskManagerActivity(taskManagerIntent, true);
                            }
                        } else if (attachmentScreenName.equals("NC") && (tasks.isOfflineCreated() || tasks.isForceDownloaded())) {
                            taskManagerIntent.putExtra("IsOfflineTask", true);
                            startTaskManagerActivity(taskManagerIntent, true);
                        } else {
                            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }


            // Selection by long press works only online and only on the "NC" screen.
            @Override
            public void onLongClick(View view, final int position, boolean isCheckEnable) {
                if (BaseFunction.checkNetworkConnection(context)) {
                    if (attachmentScreenName.equals("NC")) {

                        // The pressed row is read before the list is swapped below, because
                        // positions change afterwards.
                        Tasks tasks = tasksList.get(position);
                        int cPos = 0;
                        // A server-only task starts a download selection: the list is narrowed to
                        // online tasks with no local copy. For example, online ids {5,6,7} and
                        // local ids {6} leave {5,7}.
                        if (!tasks.isOfflineCreated() && !tasks.isForceDownloaded()) {
                            isUpload = false;
                            ArrayList<Tasks> cloudList = new ArrayList<>(onlineTaskList);
                            // Removing inside the for-each is safe only because break leaves the
                            // inner loop at once; each local task removes at most one match.
                            for (Tasks localTask: localTaskList)
                                for (Tasks cloudTaskList: cloudList)
                                    if (localTask.getTaskId() == cloudTaskList.getTaskId()) {
                                        cloudList.remove(cloudTaskList);
                                        break;
                                    }
                            updateRecycleAdapter(cloudList);
                            // Finds the pressed task's new index in the narrowed list and selects
                            // it; cPos stays 0 when there is no match.
                            for (int i = 0; i < cloudList.size(); i++) {
                                if (tasks.getTaskId() == cloudList.get(i).getTaskId()) {
                                    onListItemSelect(i);
                                    cPos = i;
                                }
                            }
                        } else {
                            // A local task starts an upload selection: the list is reloaded from
                            // the database for this entity and product, and the pressed task is
                            // matched by local id.
                            isUpload = true;
                            localTaskList = inspectionSQLAdapter.getTaskListItems(Long.parseLong(entityId), productId);
                            updateRecycleAdapter(localTaskList);
                            for (int i = 0; i < localTaskList.size(); i++) {
                                if (tasks.getLocalTaskId() == localTaskList.get(i).getLocalTaskId()) {
                                    onListItemSelect(i);
                                    cPos = i;
                                }
                            }
                        }

                        // Scrolls to the pressed task in the replaced list.
                        recyclerView.scrollToPosition(cPos);
                    }
                }
            }
        }));
    }



    /**
     * Hides the activity-inspection item and shows search and filter; the menu is kept for later
     * refreshes of the icon.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.task_menuscreen, menu);
        menu.findItem(R.id.menuActivityInspection).setVisible(false);
        menu.findItem(R.id.menuSearch).setVisible(true);
        menu.findItem(R.id.menuFilter).setVisible(true);
         menus = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.non_conformities_fragment, container, false);
        // Enables options-menu callbacks; onActivityCreated sets this again in each branch.
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Handles only the filter item, and only when online; every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuFilter) {
            if(BaseFunction.checkNetworkConnection(context)) {


                FragmentFilterTopSheetDialogFragment fragmentFilterBottomSheetDialog = FragmentFilterTopSheetDialogFragment.newInstance();
                // Reloads the stored filter each time the dialog opens, so it is pre-filled with
                // the last saved values.
                Filter filterRetail = inspectionSQLAdapter.getRetailFilter("NON_CONFIRMITY_LIST", productId);
                if (filterRetail != null) {
                    filter = new Filter();
                    filter = filterRetail;
                    prePopulateFilter = new Filter();
                    prePopulateFilter = filterRetail;
                }

                // Passes the pre-fill values and the current entity id; the dialog's other options
                // are set to fixed values.
                fragmentFilterBottomSheetDialog.setPos(3, productId, prePopulateFilter, String.valueOf(entityId), false, 0, false, "");
                fragmentFilterBottomSheetDialog.setChecklist(checklists);
                fragmentFilterBottomSheetDialog.setListener(new FragmentFilterTopSheetDialogFragment.FilterListener() {
                    @Override
                    public void onFilterProceedClicked(String selectedStartDate, String selectedEndDate,List<Lookup> locations, int entityCatId, List<String> checklistIds, List<String> supplierTypes, boolean isCloudDownloadTab, List<Lookup> selectedStatusTaskLookupId, List<Lookup> selectedTypesLookupId, String tool, String location, List<com.drameno.proinspector.Enterprise.Object.Object> selectedObject, List<Lookup> selectedActionLookups, boolean isOfflineUpload, boolean isCancelClick) {

                        // The dialog result replaces the old filter. Only dates, task statuses,
                        // task types and checklist ids are taken from it, plus the current search
                        // text; the other callback arguments are not read.
                        Filter currentFilter = new Filter();
                        filter = currentFilter;
                        filter.setStartDate(selectedStartDate);
                        filter.setEndDate(selectedEndDate);

                        List<String> selectedTaskstatused = new ArrayList<>();
                        List<String> selectedTypes = new ArrayList<>();
                        if (selectedStatusTaskLookupId.size() > 0){
                            for (int Id = 0; Id < selectedStatusTaskLookupId.size(); Id++){
                                // Statuses are stored by their lookup sub-description, while types
                                // are stored by their lookup value.
                                selectedTaskstatused.add(String.valueOf(selectedStatusTaskLookupId.get(Id).getSubDescription()));
                            }
                        }

                        if (selectedTypesLookupId.size() > 0){
                            for (int Id = 0; Id < selectedTypesLookupId.size(); Id++){
                                selectedTypes.add(String.valueOf(selectedTypesLookupId.get(Id).getValue()));
                            }
                        }

                        filter.setTaskStatus(selectedTaskstatused);
                        filter.setTaskType(selectedTypes);
                        filter.setChecklistsId(checklistIds);
                        filter.setCommonFilter(commonFilter);

                        // Reloads with the new filter, using the current pageIndex and entityId.
                        updateServiceWithEntityId(String.valueOf(entityId));

                        // Re-prepares the menu so the filter icon reflects whether a filter is now
                        // active.
                        onPrepareOptionsMenu(menus);

                        // Rebuilt for the next dialog opening; it carries the dialog values but
                        // not the search text.
                        prePopulateFilter = new Filter();
                        prePopulateFilter.setStartDate(selectedStartDate);
                        prePopulateFilter.setEndDate(selectedEndDate);
                        prePopulateFilter.setTaskType(selectedTypes);
                        prePopulateFilter.setTaskStatus(selectedTaskstatused);
                        prePopulateFilter.setChecklistsId(checklistIds);
                    }

                    @Override
                    public void onCancelListener(boolean isCancelClick) {


                    }
                });
                fragmentFilterBottomSheetDialog.show(getFragmentManager(), "FragmentFilterDialog");
            } else {
                InspectionHelper.showNoInternetToast(context,context,Toast.LENGTH_LONG);
            }

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Closing the menu clears the search text and reloads the first page with recordCount reset.
     */
    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
        if (filter == null) {

            filter = new Filter();
        }

        filter.setCommonFilter("");
        pageIndex = 0;
        recordCount = 0;

        if (attachmentScreenName.equals("SITEWALK")) {
            getProjectNcListing(false, pageIndex);
        } else {
            getAllTask(false, pageIndex);
        }

    }

    /**
     * Called by the framework and also manually after the filter dialog; each call attaches fresh
     * search listeners.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem itemSearch = menu.findItem(R.id.menuSearch);
        MenuItem itemFilter = menu.findItem(R.id.menuFilter);
        final SearchView searchView = (SearchView) itemSearch.getActionView();
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint(getString(R.string.lbl_TypeToSearch));

        boolean isFilterExists = false;

        if(filter != null) {
            // isFilterExists decides between the applied and plain filter icons.
            isFilterExists = BaseFunction.isFilterExists(filter, false, context);
        }

        if (isFilterExists) {
            itemFilter.setIcon(R.drawable.filter_applied_new);
        } else {
            itemFilter.setIcon(R.drawable.filter);
        }

        // String.valueOf turns a null search text into "null", so the second comparison is what
        // excludes a missing search.
        if (filter != null && !String.valueOf(filter.getCommonFilter()).equals(null) && !String.valueOf(filter.getCommonFilter()).equals("null")) {
            // A stored non-empty search is shown again by expanding the search view and putting
            // the text back into it.
            if (!filter.getCommonFilter().equals("")) {
                searchView.setQueryHint(filter.getCommonFilter());
                itemSearch.expandActionView();
                searchView.setQuery(filter.getCommonFilter(), true);
            }
        } else {
            String searchMsg = BaseFunction.translateMessages(context, "lbl_TypeToSearch");
            if (searchMsg != null && !searchMsg.isEmpty()) {
                searchView.setQueryHint(searchMsg);
            }
        }

        // These ids belong to the support SearchView's own layout; its close button, icon and hint
        // are tinted white.
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        ImageView closeSearch = searchView.findViewById(R.id.search_mag_icon);
        EditText searchTextView = searchView.findViewById(R.id.search_src_text);
        closeButton.setColorFilter(getResources().getColor(R.color.white));
        closeSearch.setColorFilter(getResources().getColor(R.color.white));
        searchTextView.setHintTextColor(getResources().getColor(R.color.white));
        searchTextView.setTextSize(16.0f);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Submitting stores the query in the filter and in commonFilter, restarts paging,
            // persists the filter, reloads the list and hides the keyboard.
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (filter == null) {
                    filter = new Filter();
                }
                filter.setCommonFilter(query);
                commonFilter = query;
                pageIndex = 0;
                recordCount = 0;

                if (filter == null) {
                    filter = new Filter();
                    filter.setCommonFilter(query);
                }

                // Deleting before inserting leaves a single stored filter for this screen and
                // product, which onActivityCreated and the filter dialog read back.
                if (filter != null && !String.valueOf(filter.getCommonFilter()).equals(null)) {
                    filter.setCommonFilter(query);
                    List<FilterRetain> retailFilter = BaseFunction.filterToFilterRetain(context, filter, "NON_CONFIRMITY_LIST", productId);
                    inspectionSQLAdapter.deleteRetainFilterScreen(productId, "NON_CONFIRMITY_LIST");
                    inspectionSQLAdapter.insertRetainFilter(retailFilter);
                }

                if (attachmentScreenName.equals("SITEWALK")) {
                    getProjectNcListing(false, pageIndex);
                } else {
                    getAllTask(false, pageIndex);
                }

                BaseFunction.hideKeyboard(getActivity());
                return true;
            }


            @Override
            public boolean onQueryTextChange(String newText) {

                return true;
            }
        });

        // Losing focus clears the query and reloads the unfiltered first page; unlike the close
        // button, it does not rewrite the stored filter.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    searchView.setQuery("", true);
                    if (filter == null) {
                        filter = new Filter();
                    }
                    filter.setCommonFilter("");
                    commonFilter = "";
                    pageIndex = 0;
                    recordCount = 0;

                    if (attachmentScreenName.equals("SITEWALK")) {
                        getProjectNcListing(false, pageIndex);
                    } else {
                        getAllTask(false, pageIndex);
                    }
                    BaseFunction.hideKeyboard(getActivity());
                }
            }
        });

        // The close button clears the search, stores the cleared filter for this screen and
        // product, and reloads the first page.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setQuery("", true);
                if (filter == null) {
                    filter = new Filter();
                }
                filter.setCommonFilter("");
                commonFilter = "";
                pageIndex = 0;
                recordCount = 0;

                if (filter == null) {
                    filter = new Filter();
                    filter.setCommonFilter("");
                }

                if (filter != null && !String.valueOf(filter.getCommonFilter()).equals(null)) {
                    filter.setCommonFilter("");
                    List<FilterRetain> retailFilter = BaseFunction.filterToFilterRetain(context, filter, "NON_CONFIRMITY_LIST", productId);
                    inspectionSQLAdapter.deleteRetainFilterScreen(productId, "NON_CONFIRMITY_LIST");
                    inspectionSQLAdapter.insertRetainFilter(retailFilter);
                }

                if (attachmentScreenName.equals("SITEWALK")) {
                    getProjectNcListing(false, pageIndex);
                } else {
                    getAllTask(false, pageIndex);
                }
                BaseFunction.hideKeyboard(getActivity());

            }
        });
    }

    /**
     * Ends selection mode if it is active, restores the FAB when productId is positive, then
     * rebuilds the merged list and gives the view a new adapter.
     */
    public void setNullToActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
            mActionMode = null;
            fab.setVisibility(productId > 0 ? View.VISIBLE : View.GONE);
        }

        prepareTaskList();

        // An empty merged list shows the no-records text instead of the list.
        if (tasksList.size() > 0){
            noRecordsFoundTV.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            nonConformitiesRecyclerAdapter = new NonConformitiesRecyclerAdapter(tasksList, context, null,
                    attachmentScreenName,true, false);
            recyclerView.setAdapter(nonConformitiesRecyclerAdapter);
        } else {
            noRecordsFoundTV.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }
    }

    /**
     * Reloads the current page for the screen type; the request uses the entityId field and
     * pageIndex.
     */
    public void updateServiceWithEntityId(String serviceEntityId) {

        if (attachmentScreenName.equals("SITEWALK")) {
            getProjectNcListing(false, pageIndex);
        } else {
            getAllTask(false, pageIndex);
        }
    }

    /**
     * Selected ids are positions in tasksList; each selected task is stamped with the current
     * entity and product before it is handed to the downloader.
     */
    public void downloadSelectedTask() {
        SparseBooleanArray selectedItems = nonConformitiesRecyclerAdapter.getSelectedIds();
        ArrayList<Tasks> posList = new ArrayList<>();

        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.valueAt(i)) {
                Tasks tasks = tasksList.get(selectedItems.keyAt(i));
                tasks.setEntityId(Long.parseLong(entityId));
                tasks.setProductId(productId);
                posList.add(tasks);
            }
        }

        // This progress dialog is local to the method and separate from the shared progressDialog
        // field.
        String Message = BaseFunction.translateMessages(context, "SC006_lbl_DownloadingTask");
        if (Message.isEmpty()) {
            Message = context.getResources().getString(R.string.SC006_lbl_DownloadingTask);
        }
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(Message);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Contacts for the entity and product are requested before the tasks.
        syncHelper.downloadContacts(Long.parseLong(entityId), productId);

        // Downloads the list starting at index 0; completion closes the dialog and rebuilds the
        // list from the database, so downloaded tasks show as local.
        syncHelper.downloadTaskOffline(posList, 0, new InspectionSyncHelper.InspectionSyncHelperCommunicator() {
            @Override
            public void onTaskDownloaded(boolean isTaskDownloaded) {
                progressDialog.cancel();
                refreshTaskList();
            }

            @Override
            public void onImageDownloaded(List<ExecutionImages> executionImagesList, InspectionSyncHelper.InspectionSyncHelperCommunicator inspectionSyncHelperCommunicator, int pos) {

            }

            @Override
            public void onTaskUploadSync(boolean isTaskDownloaded) {

            }
        });
        // Selection mode ends as soon as the download starts, without waiting for it to finish.
        if (mActionMode != null) {
            mActionMode.finish();
            fab.setVisibility(productId > 0 ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Loads the full Task row from the local database by local id for each selected position, then
     * uploads them all.
     */
    public void uploadSelectedTask() {
        SparseBooleanArray selectedItems = nonConformitiesRecyclerAdapter.getSelectedIds();
        ArrayList<Task> posList = new ArrayList<>();
        Task task = null;
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.valueAt(i)) {
                Tasks tasks = tasksList.get(selectedItems.keyAt(i));
                task = inspectionSQLAdapter.getTaskByLocalId(tasks.getLocalTaskId());
                posList.add(task);
            }
        }
        String Message = BaseFunction.translateMessages(context, "SC006_lbl_UploadingTask");
        if (Message.isEmpty()) {
            Message = context.getResources().getString(R.string.SC006_lbl_UploadingTask);
        }
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(Message);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // After the upload sync, paging restarts and the entity task list is fetched again, which
        // merges and refreshes the list.
        syncHelper.forceUploadTask(posList, 0, new InspectionSyncHelper.InspectionSyncHelperCommunicator() {
            @Override
            public void onTaskDownloaded(boolean isTaskDownloaded) {

            }

            @Override
            public void onImageDownloaded(List<ExecutionImages> executionImagesList, InspectionSyncHelper.InspectionSyncHelperCommunicator spectionSyncHelperCommunicator, int pos) {

            }

            @Override
            public void onTaskUploadSync(boolean TaskUploadSyncHelpercommunicator) {
                pageIndex = 0;
                recordCount = 0;
                progressDialog.cancel();
                getEntityTaskList();
            }
        });

    }

    /**
     * Every caller passes the page index as pageSize. When online, fetches one page for the
     * current entity with the filter and known record count; when offline, only a toast appears.
     */
    private void getAllTask(boolean isPaging, int pageSize) {
		if (BaseFunction.checkNetworkConnection(context)) {
            taskWebServices.getAllTask(0, 0, Long.parseLong(entityId), PageSizeConstants.ALL_TASK_MANAGER_LIST_SIZE, pageSize, recordCount, filter, message, false, new TaskWebServices.TaskWebServiceCommunicator() {
                @Override
                public void onTaskUploaded(long serverId) {

                }

                @Override
                public void onTaskListReturned(List<Tasks> tasks, int recordCount) {
                    // The server total replaces recordCount and re-arms paging for the next scroll
                    // to the end.
                    NonConformitiesFragment.this.recordCount = recordCount;
                    loading = true;
                    // A paging reply appends to the existing list and adapter, but only when the
                    // list already has rows.
                    if (isPaging) {
                        if (tasks != null && tasksList.size() > 0) {
                            tasksList.addAll(tasks);
                            nonConformitiesRecyclerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A fresh load replaces the online list and rebuilds both the merged list
                        // and the adapter.
                        BaseFunction.hideSoftKeyboard(getActivity(), getView());
                        onlineTaskList = tasks;
                        prepareTaskList();
                        setRecyclerAdapter();
                    }
                }

                @Override
                public void onGetAttributeListReturned(List<Attributes> attributes) {

                }

                @Override
                public void onGetTaskInfoByIdReturned(Map<String, String> data, List<TaskDetails> taskDetails, Task localTask) {

                }

                @Override
                public void onInspectionsTaskReturned(List<Tasks> tasks, int recordCount) {

                }

                @Override
                public void onGetTaskListByScheduleIdReturned(boolean status, List<Task> tasks) {

                }

                @Override
                public void onTaskItemReturned(Task task) {

                }
            });
		} else {
            InspectionHelper.showNoInternetToast(context,context,Toast.LENGTH_LONG);
        }
    }

    /**
     * Has no network check of its own; it fetches the entity's task page and merges it into the
     * list in place with refreshTaskList.
     */
    private void getEntityTaskList() {
        taskWebServices.getEntityTaskList(Long.parseLong(entityId),productId, pageIndex, PageSizeConstants.ENTITY_TASK_MANAGER_LIST_SIZE, new TaskWebServices.TaskWebServiceCommunicator() {
            @Override
            public void onTaskListReturned(List<Tasks> tasks, int recordCount) {
                onlineTaskList = tasks;
                NonConformitiesFragment.this.recordCount = recordCount;
                refreshTaskList();
            }

            @Override
            public void onGetAttributeListReturned(List<Attributes> attributes) {

            }

            @Override
            public void onGetTaskInfoByIdReturned(Map<String, String> data, List<TaskDetails> taskDetails, Task localTask) {

            }

            @Override
            public void onInspectionsTaskReturned(List<Tasks> tasks, int recordCount) {

            }

            @Override
            public void onGetTaskListByScheduleIdReturned(boolean status, List<Task> tasks) {

            }

            @Override
            public void onTaskItemReturned(Task task) {

            }

            @Override
            public void onTaskUploaded(long serverId) {

            }
        });
    }

    /**
     * When online, fetches NC tasks for the project; the reply arrives through
     * onInspectionsTaskReturned, and the paging logic matches getAllTask.
     */
    private void getProjectNcListing(boolean isPaging, int pageSize) {
        if (BaseFunction.checkNetworkConnection(context)) {
            taskWebServices.getProjectNCList(projectId, PageSizeConstants.ALL_TASK_MANAGER_LIST_SCHEDULEID_SIZE, pageSize, recordCount, filter, message, new TaskWebServices.TaskWebServiceCommunicator() {
                @Override
                public void onTaskUploaded(long serverId) {

                }

                @Override
                public void onTaskListReturned(List<Tasks> tasks, int recordCount) {

                }

                @Override
                public void onGetAttributeListReturned(List<Attributes> attributes) {

                }

                @Override
                public void onGetTaskInfoByIdReturned(Map<String, String> data, List<TaskDetails> taskDetails, Task localTask) {

                }

                @Override
                public void onInspectionsTaskReturned(List<Tasks> tasks, int recordCount) {
                    NonConformitiesFragment.this.recordCount = recordCount;
                    loading = true;
                    if (isPaging) {
                        if (tasks != null && tasksList.size() > 0) {
                            tasksList.addAll(tasks);
                            nonConformitiesRecyclerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        onlineTaskList = tasks;
                        prepareTaskList();
                        setRecyclerAdapter();
                    }
                }

                @Override
                public void onGetTaskListByScheduleIdReturned(boolean status, List<Task> tasks) {

                }

                @Override
                public void onTaskItemReturned(Task task) {

                }
            });
        } else {
            InspectionHelper.showNoInternetToast(context,context,Toast.LENGTH_LONG);
        }
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole activity window ignore touches until enableTouch clears
     * it.
     */
    private void disableTouch() {
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void enableTouch() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * PageNo "0" fetches the first entity page. singleEntity true only updates the toolbar; false
     * also opens the picker once the entities are ready.
     */
    private void getEntity(final String PageNo, boolean singleEntity) {

        String msg1 = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (msg1.isEmpty()) {
            msg1 =  context.getResources().getString(R.string.SC010_lbl_Loading);
        }

        progressDialog.setMessage(msg1);
        if (BaseFunction.checkNetworkConnection(context)) {
            // Checking isShowing avoids showing the shared dialog twice.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            entityWebServices.getEntityListPaging( MainActivity.SERVICE_URL,
                    MainActivity.ACTIVE_USER_ID,  MainActivity.ENTERPRISE_ID,
                    MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, PageNo, PageSizeConstants.ENTITY_LIST_PAGING_SIZE,"", 0, new EntityWebServices.EntityWebServiceCommunicator() {
                @Override
                public void onEntityListReturned(List<Entity> entity, int entityRecordCount) {

                    if (entity != null) {
                        finalentityRecordCount = entityRecordCount;

                        // For a later page, the in-memory list is reloaded from the local database
                        // instead of using the returned page.
                        if (!PageNo.equals("0")) {
                            progressDialog.incrementProgressBy(entity.size());
                            entities = new ArrayList<>();
                            entities = commonSQLAdapter.getEntity();
                            onToolbarDropClicked(entities);
                            progressDialog.cancel();
                            if (!singleEntity) {
                                loadEntitycallOnClick();
                            }
                        } else {
                            entities = entity;
                            // An empty first page resets the selection to "0".
                            if (entities.size() > 0) {
                                onToolbarDropClicked(entities);
                            } else {
                                entityId = "0";
                            }
                            if (!singleEntity) {
                                loadEntitycallOnClick();
                            }
                            progressDialog.cancel();
                        }
                    } else {
                        // A null reply still opens the picker when requested, using whatever
                        // entities are already in memory.
                        if (!singleEntity) {
                            loadEntitycallOnClick();
                        }
                        progressDialog.cancel();
                    }
                }


                @Override
                public void onGetAllLookUpItemsReturned(List<Lookup> values, int RecordCount) {

                }

                @Override
                public void onGetAttributeListReturned(List<Attributes> attributes) {

                }

                @Override
                public void onSaveAttributesValuesReturned(int statusCode) {

                }


                @Override
                public void onGetContactResultReturned(ObjectContacts selectedContacts) {

                }

                @Override
                public void onSaveEntityReturned(boolean isSaved, List<CustomDictionary> customDictionaries, int serverEntityId, int localId) {

                }

                @Override
                public void onSaveContactsResultReturned(long objectContactIDReterned) {

                }

                @Override
                public void onGetEntityByIdReturned(Map<String, String> entity, Map<String, String> entityDetails) {

                }

                @Override
                public void onDynamicAttributesValuesReturned(Map<String, String> attributeTranslations) {

                }

                @Override
                public void onSyncTableRetrieved(List<RefreshTables> serverRefreshTables) {


                }


            });
        } else {
            // When offline, the picker opens on cached entities; with singleEntity true, nothing
            // else happens.
            progressDialog.dismiss();
            if (!singleEntity){
                List<Entity> localEntity = new ArrayList<>();
                localEntity.clear();
                localEntity = commonSQLAdapter.getEntity();
                if (localEntity.size() > 0) {
                    entities.clear();
                    entities = localEntity;
                    onToolbarDropClicked(entities);
                }
                loadEntitycallOnClick();

            }
        }
    }

    /**
     * Opens the entity picker only when there is more than one entity; otherwise the entity name
     * is made unclickable.
     */
    private void loadEntitycallOnClick() {

        if (entities.size() > 1) {
            // The window ignores touches while the picker is being built; enableTouch below runs
            // whether or not the picker was opened.
            disableTouch();
            // entityClickEvent stays false until the picker's listener calls
            // resetEntityClickEvent, so repeated taps cannot stack pickers.
            if (entityClickEvent) {
                entityClickEvent = false;
                entityCollapET.setClickable(false);

                // Entities are sorted by name, ignoring case, before the picker shows them.
                Collections.sort(entities, new Comparator<Entity>() {
                    @Override
                    public int compare(Entity entity, Entity t1) {
                        return entity.getEntityName().compareToIgnoreCase(t1.getEntityName());
                    }
                });
                String searchTitle = BaseFunction.translateMessages(context, "SC004_msg_SearchEntity");
                if (searchTitle.isEmpty()) {
                    searchTitle = context.getResources().getString(R.string.SC004_msg_SearchEntity);
                }
                String title = BaseFunction.translateMessages(context, "SC004_msg_SelectEntity");
                if (title.isEmpty())
                    title = context.getResources().getString(R.string.SC004_msg_SelectEntity);
                Entity noneEntity = null;
                int pos, newPos;
                // Move the "-1" entity to the top of the list
                for (pos = 0; pos < entities.size(); pos++) {
                    if (entities.get(pos).getEntityId().equalsIgnoreCase("-1")) {
                        // After a removal, pos steps back one so the element that shifted into the
                        // freed slot is checked next. For example, [A, -1, B] becomes [A, B] with
                        // B still checked, then -1 is put in front: [-1, A, B].
                        newPos = pos - 1;
                        noneEntity = entities.get(pos);
                        entities.remove(pos);
                        pos = newPos;
                    }
                }

                if (noneEntity != null) {
                    entities.add(0, noneEntity);
                }

                // The current id is parsed as an int for the picker's pre-selection, so it must
                // fit in an int; the selection comes back through EntityAutoCompleteListener.
                new CustomAutoCompleteView(getActivity(), title, searchTitle, entities, true, true, false, Collections.singletonList(Integer.parseInt(entityId)), false, finalentityRecordCount, 0, false, new EntityAutoCompleteListener(this));

            }

             enableTouch();
        } else {
            entityCollapET.setClickable(false);
        }
    }

    /**
     * Updates the toolbar entity name, arrow and clickability. A "0" id is replaced by the first
     * entity, and the id and its position are saved to shared preferences.
     */
    private void onToolbarDropClicked(List<Entity> entityList) {

        try {
            // A single entity gets no drop-down arrow and is not clickable; a positive id found in
            // the list makes it clickable again further down.
            if (entityList.size() == 1) {
                entityCollapET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                entityCollapET.setClickable(false);
            } else {
                entityCollapET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_white_24dp, 0);
                entityCollapET.setClickable(true);
            }

            if (entityList.size() > 0) {
                List<String> entityNames = new ArrayList<>();
                for (int i = 0; i < entityList.size(); i++) {
                    entityNames.add(entityList.get(i).getEntityName());
                }


                if (entityId.equals(null) || entityId.equalsIgnoreCase("0")) {
                    entityId = entityList.get(0).getEntityId();
                }
                // EntityPos is saved as 0 first and overwritten by the real index when the id is
                // found in the list.
                sharedPreferences.edit().putString("EntityId", entityId).apply();
                sharedPreferences.edit().putInt("EntityPos", 0).apply();
                for (int index = 0; index < entityList.size(); index++) {
                    Entity entityModel = new Entity();
                    entityModel = entityList.get(index);
                    if (entityId.equalsIgnoreCase(entityModel.getEntityId())) {
                        entityCollapET.setText(entityModel.getEntityName());
                        sharedPreferences.edit().putString("EntityId", entityId).apply();
                        sharedPreferences.edit().putInt("EntityPos", index).apply();
                        break;
                    }
                }

                // When the activity was reopened from a notification, the entity at the position
                // carried in the intent overrides the current selection; an out-of-range position
                // throws and is caught below.
                if(getActivity().getIntent().getBooleanExtra(getString(R.string.isBackFromNotification), false)){
                    int entityPos = getActivity().getIntent().getIntExtra(getString(R.string.entityPos), 0);
                    entityId = entityList.get(entityPos).getEntityId();
                    entityCollapET.setText(entityList.get(entityPos).getEntityName());
                    sharedPreferences.edit().putString("EntityId", entityId).apply();
                    sharedPreferences.edit().putInt("EntityPos", entityPos).apply();
                } else{
                    // With a positive id, the entity is looked up again by trimmed id to set the
                    // name and make the name clickable.
                    if (Long.parseLong(entityId) > 0) {
                        for (Entity entity : entityList) {
                            if (entity.getEntityId().trim().equals(entityId)) {
                                entityCollapET.setClickable(true);
                                entityCollapET.setText(entity.getEntityName());
                                entityId = entity.getEntityId();
                                break;
                            }
                        }
                    } else {
                        entityCollapET.setClickable(false);
                    }
                }


            } else {
                // An empty list clears the selection to "0".
                entityId = "0";
            }
        } catch (Exception E) {

        }
    }

    /**
     * Rebuilds tasksList in place: local tasks for the entity and product first, then online tasks
     * whose taskId matches no local task.
     */
    private void prepareTaskList(){
        this.tasksList.clear();
        localTaskList = inspectionSQLAdapter.getTaskListItems(Long.parseLong(entityId), productId);
        if (localTaskList != null) {
            tasksList.addAll(localTaskList);
        }
        if (onlineTaskList != null) {
            if (localTaskList != null && localTaskList.size() > 0) {
                for (Tasks cloudTaskList : onlineTaskList) {
                    // An online task is added only when the scan reaches the last local index
                    // without a match. For local ids [3,4] and online ids [4,5], 4 stops at index
                    // 1, and 5 passes both and is added, giving [3,4,5] with 4 taken from the
                    // local copy.
                    for (int localTaskPos = 0; localTaskPos < localTaskList.size(); localTaskPos++) {
                        if (cloudTaskList.getTaskId() != localTaskList.get(localTaskPos).getTaskId()) {
                            if (localTaskPos == localTaskList.size() - 1)
                                tasksList.add(cloudTaskList);
                        } else { break; }
                    }
                }
            } else {
                // With no local tasks, every online task is added.
                tasksList.addAll(onlineTaskList);
            }
        }
    }

    /**
     * Keeps the current adapter, so it needs one to exist already; the list is rebuilt in place
     * and the adapter notified.
     */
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
     * Builds a new layout manager and a new adapter around tasksList, and attaches paging only
     * when there are rows.
     */
    private void setRecyclerAdapter() {

        linearLayoutManager = new LinearLayoutManager(context);

        nonConformitiesRecyclerAdapter = new NonConformitiesRecyclerAdapter(tasksList, context, null,
                attachmentScreenName,true, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(nonConformitiesRecyclerAdapter);

        if (tasksList.size() > 0) {
            noRecordsFoundTV.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Only one scroll listener stays attached, because the previous one is removed first.
            if (scrollListener != null) {
                recyclerView.removeOnScrollListener(scrollListener);
            }
            recyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // The end is reached when the first visible index plus the visible count
                        // covers every item. For example, 20 rows loaded, recordCount 45, first
                        // visible 12 and 8 visible gives 20 ≥ 20, so page 1 is requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            Log.i("NC List Fragment : - ", "Recycler Row End Reached");
                            loading = false;
                            // With every record loaded, loading stays false, so later scrolls
                            // request nothing.
                            if (tasksList.size() < recordCount){
                                pageIndex = pageIndex + 1;

                                loadTaskListPaging(pageIndex);

                            }
                        }
                    }
                }
            });

        } else {
            // An empty list hides the RecyclerView and shows the no-records text.
            tasksList.clear();
            recyclerView.setVisibility(View.GONE);
            noRecordsFoundTV.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Routes a paged request to the listing that matches the screen; the parameter hides the
     * pageIndex field.
     */
    private void loadTaskListPaging(int pageIndex) {
        if (attachmentScreenName.equals("SITEWALK")) {
            getProjectNcListing(true, pageIndex);
        } else {
            getAllTask(true, pageIndex);
        }
    }

    /**
     * Existing tasks open directly with request code 50. New tasks first need a task type for the
     * product: several types open a choice dialog, one type is used as is, and none shows the
     * workflow-not-configured toast without opening anything.
     */
    private void startTaskManagerActivity(final Intent intent, boolean isExecution){

        if (isExecution) {
            startActivityForResult(intent, 50);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            List<Lookup> lookup = inspectionSQLAdapter.getLookupValuesByParentId(productId, "");
            if(lookup.size() > 1) {
                TaskTypeSelectionDialog taskTypeSelectionDialog = new TaskTypeSelectionDialog();
                taskTypeSelectionDialog.setDate(lookup, false, new
                        TaskTypeSelectionDialog.TaskTypeSelectionCommunicator() {
                    @Override
                    public void onTaskTypeSelected(int taskTypeId) {
                        intent.putExtra("TaskTypeId", taskTypeId);
                        startActivityForResult(intent, 50);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }

                });
                taskTypeSelectionDialog.show(getFragmentManager(), "TaskTypeSelectionDialog");
            } else if(lookup.size()==1) {
                intent.putExtra("TaskTypeId", lookup.get(0).getValue());
                startActivityForResult(intent, 50);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {

                String workflowNtConfig = BaseFunction.translateMessages(context, "SC000_msg_WorkflowNotConfigured");
                if (workflowNtConfig.isEmpty()) {
                    workflowNtConfig = getString(R.string.SC000_msg_WorkflowNotConfigured);
                }
                Toast.makeText(context, workflowNtConfig, Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Toggles the row, then starts selection mode on the first selection (hiding the FAB) or ends
     * it when nothing is left selected.
     */
    private void onListItemSelect(int pos) {

        nonConformitiesRecyclerAdapter.toggleSelection(pos);
        nonConformitiesRecyclerAdapter.selectUnselectItem(pos);
        boolean hasCheckedItems = nonConformitiesRecyclerAdapter.getSelectedCount() > 0;
        if (hasCheckedItems && mActionMode == null) {
            // there are some selected items, start the actionMode
            mActionMode = ((AppCompatActivity) getActivity())
                    .startSupportActionMode(new ToolbarActionModeCallback(getActivity(), nonConformitiesRecyclerAdapter, isUpload, NonConformitiesFragment.this));
            fab.setVisibility(View.GONE);
        } else if (!hasCheckedItems && mActionMode != null)
            // there no selected items, finish the actionMode
            mActionMode.finish();

        String strSelected = BaseFunction.translateMessages(context, "SC005_lbl_Selected");
        if(strSelected.isEmpty()) {
            strSelected = this.getResources().getString(R.string.SC005_lbl_Selected);
        }

        if (mActionMode != null) {
            // The title is the count followed directly by the translated label, e.g. 2 followed by
            // the "Selected" text.
            mActionMode.setTitle(nonConformitiesRecyclerAdapter.getSelectedCount() + strSelected);
        }
    }

    /**
     * Replaces the list contents in place for the current adapter. An empty input only switches to
     * the no-records text and leaves tasksList as it was.
     */
    private void updateRecycleAdapter(List<Tasks> updatedTaskList) {
        if (updatedTaskList.size() > 0) {
            noRecordsFoundTV.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            tasksList.clear();
            tasksList.addAll(updatedTaskList);
            nonConformitiesRecyclerAdapter.notifyDataSetChanged();
        } else {
            noRecordsFoundTV.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }

    }

    /**
     * These package-level static accessors give other code in this package access to private state
     * of a given fragment.
     */
    static Context getAppContext(NonConformitiesFragment fragment) {
        return fragment.context;
    }

    static ProgressDialog getProgressDialog(NonConformitiesFragment fragment) {
        return fragment.progressDialog;
    }

    static EntityWebServices getEntityWebServices(NonConformitiesFragment fragment) {
        return fragment.entityWebServices;
    }

    static TextView getEntityCollapET(NonConformitiesFragment fragment) {
        return fragment.entityCollapET;
    }

    static String getEntityId(NonConformitiesFragment fragment) {
        return fragment.entityId;
    }

    /**
     * Changes only the stored id; nothing is reloaded until a reload method runs.
     */
    static void setEntityId(NonConformitiesFragment fragment, String entityId) {
        fragment.entityId = entityId;
    }

    static SharedPreferences getSharedPreferences(NonConformitiesFragment fragment) {
        return fragment.sharedPreferences;
    }

    static CommonSQLAdapter getCommonSQLAdapter(NonConformitiesFragment fragment) {
        return fragment.commonSQLAdapter;
    }

    static List<Entity> getEntities(NonConformitiesFragment fragment) {
        return fragment.entities;
    }

    static StringConstants getStringConstants(NonConformitiesFragment fragment) {
        return fragment.stringConstants;
    }

    /** The picker has answered: the entity name may be clicked again and open a new picker. */
    static void resetEntityClickEvent(NonConformitiesFragment fragment) {
        fragment.entityClickEvent = true;
        // Also clears the window's not-touchable flag, in case it is still set.
        fragment.enableTouch();
    }

    /**
     * Lets package code refresh the toolbar entity name and saved selection for a given entity
     * list.
     */
    static void invokeToolbarDropClicked(NonConformitiesFragment fragment, List<Entity> entityList) {
        fragment.onToolbarDropClicked(entityList);
    }
}
