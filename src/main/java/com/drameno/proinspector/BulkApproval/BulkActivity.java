/*
 * Shows a paged, searchable and filterable list of tasks waiting for bulk approval. The user can
 * select several tasks and approve them together with a comment and a signature, or open one task
 * in its execution or sub-inspection screen. List data comes from
 * InspectionWebServices.getMyBulkList through getMyTaskList, whose callback either replaces
 * myTasksList and rebuilds the adapter or appends a page to it. The scroll listener, search view,
 * filter dialog and activity results all reset or advance the shared paging and query state
 * (pageIndex, record_Count, filter, commonFilter) before calling it. Opening one task runs three
 * steps in order: fetch the checklist sync table value, fetch the checklist, then find or create a
 * local inspection record before starting the next screen.
 */
package com.drameno.proinspector.BulkApproval;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.utils.InspectionHelper;
import com.drameno.BulkDialogFragment;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.ClickListener;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionScreenActivity;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionSignatureDetails;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCommonHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.Report.ReportWebService;
import com.drameno.proinspector.Enterprise.Inspection.Report.ViewReportActivity;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Enterprise.Object.FragmentFilterTopSheetDialogFragment;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.FilterRetain;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RecyclerTouchListener;
import com.drameno.proinspector.RecyclerViewOnGestureListener;
import com.drameno.proinspector.RiskManagement.SubInspection;
import com.drameno.proinspector.RiskManagement.SubInspectionsActivity;
import com.drameno.proinspector.SignatureDialog;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.MyBulkTaskRecyclerAdapter;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.ToolbarActionBulkModeCallback;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.lookup.model.Lookup;
import com.drameno.proinspector.visioneanscanner.CameraActivity;

import java.util.ArrayList;
import java.util.List;

public class BulkActivity extends AppCompatActivity {
    /**
     * One Inspection instance reused for every task opened from this screen. CallCheckListConfig
     * fills its fields and saves it only when the task has no local record, but passes it to the
     * next screen in both cases.
     */
    public final Inspection bulkInspection = new Inspection();
    /**
     * Set by CallCheckListConfig, first to the local schedule id found for the task's project or
     * product and activity, and then to the new local id when a record has to be created; it stays
     * 0 until a task is opened.
     */
    public long currentScheduleId = 0;
    public View keyboardView;
    public Toolbar toolbar;
    /**
     * Neither isNewScreen nor isUpload is assigned in this class, so both stay false when passed
     * to the adapter and to the action-mode callback.
     */
    private boolean isNewScreen;
    private boolean isUpload;
    private Context context;
    /**
     * Backing list shared with the adapter. A full reload swaps the reference through
     * setMyTasksList, so the adapter is rebuilt afterwards; a later page is appended in place, so
     * a notifyDataSetChanged is enough.
     */
    private List<MyTask> myTasksList = new ArrayList<>();
    private TextView bulkNodata;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private StringConstants stringConstants;
    /**
     * Zero-based page number sent to getMyBulkList. The scroll listener increments it; searches,
     * refreshes and filter changes reset it to 0.
     */
    private int pageIndex = 0;
    /**
     * Total number of tasks the server reported for the current query, updated from every
     * response. The scroll listener stops requesting pages once myTasksList.size() reaches it, and
     * it is also sent back with each request.
     */
    private int record_Count;
    /**
     * Layout-manager snapshot taken on each downward scroll, used to test whether the last loaded
     * row is on screen.
     */
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Keeps the scroll listener from requesting the same next page twice. It is cleared when the
     * end of the list is reached and set again by a scroll with dy of 0 or less, or after a page
     * has been appended.
     */
    private boolean loading = true;
    /**
     * Arms the pull-to-refresh behaviour in the scroll listener. It is set when the list settles,
     * goes idle or is dragged mid-list, and consumed when a drag starts at the top or bottom edge.
     */
    private boolean refresh = false;
    /**
     * filter holds the criteria and search text sent to the server. prePopulateFilter holds the
     * same criteria plus the WBS selection and is handed to the filter dialog, so the dialog opens
     * with the last choices.
     */
    private Filter filter, prePopulateFilter;
    /**
     * Free-text search kept apart from filter, so that a new Filter built by the dialog callback
     * can copy the current search into itself.
     */
    private String commonFilter = "";
    private ActionMode mActionMode;
    private SearchView searchView;
    private String noDataMsg, successMsg;
    /**
     * Never reassigned in this class, so retained-filter reads and writes and every list request
     * use product 0.
     */
    private long productId = 0;
    private ProgressDialog progressDialog, progressDialogUpload;
    private ItemTouchHelper itemTouchHelper;
    private InspectionWebServices inspectionWebServices;
    private ExecutionWebServices executionWebServices;
    private MyBulkTaskRecyclerAdapter myTaskRecyclerAdapter;
    private Inspection localInspection;
    private InspectionSQLAdapter inspectionSQLAdapter;
    /**
     * Local schedule id of the task being opened. It is passed as the scheduleId argument to the
     * sub-inspection and execution screen helpers.
     */
    private long localScheduleIdValue;
    /**
     * Stored signature image handed to the signature dialog. getSignedImage fills it, possibly
     * only after a download callback has run.
     */
    private Bitmap signImageBm;
    private SharedPreferences appPreferences;
    private InspectionCommonHelper inspectionCommonHelper;
    private String entityId;
    /**
     * 1 when the filter dialog asks for closed inspections, otherwise 0. The value is copied into
     * both filter objects.
     */
    private int closed;
    /**
     * Options menu kept from onCreateOptionsMenu, so the filter callback can run
     * onPrepareOptionsMenu again to update the filter icon and the search view.
     */
    private Menu menus;

    /**
     * Looks up a local schedule id by project when the task has one, otherwise by product. The
     * third argument tells the adapter which kind the first id is: 0 for product, 1 for project.
     * Example: projectId 0 and productId 7 query (7, activityId, 0, scheduleId); projectId 12
     * queries (12, activityId, 1, scheduleId). The productId parameter shadows the field of the
     * same name.
     */
    private long getLocalScheduleIdLocal(long projectId, long productId, long activityId, long scheduleId) {
        if (projectId == 0) {
            return inspectionSQLAdapter.getLocalScheduleId(productId, activityId, 0, scheduleId);
        } else {
            return inspectionSQLAdapter.getLocalScheduleId(projectId, activityId, 1, scheduleId);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after the base back handling so that the slide from the left replaces the
        // default exit transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bulk);

        toolbar = (Toolbar) findViewById(R.id.appToolBar);
        recyclerView = (RecyclerView) findViewById(R.id.bulkRV);
        bulkNodata = (TextView) findViewById(R.id.bulkNodata);

        TextView TV_Title = (TextView) toolbar.findViewById(R.id.appToolBar_title1TV);

        context = this;

        inspectionCommonHelper = InspectionCommonHelper.getInstance(this);

        toolbar.inflateMenu(R.menu.menu_bulk_filter);

        BaseFunction.translateMessages(context, "lbl_TypeToSearch");

        BaseFunction.translateTextView(context, TV_Title, "SC027_lbl_headBulkUpdate");

        // Making the toolbar the support action bar lets onCreateOptionsMenu and
        // onPrepareOptionsMenu drive its menu. The built-in title is hidden because TV_Title shows
        // the translated heading instead.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        linearLayoutManager = new LinearLayoutManager(context);
        stringConstants = new StringConstants();
        inspectionWebServices = new InspectionWebServices(context);
        executionWebServices = new ExecutionWebServices(context);
        // These private preferences hold the saved signature's URL and its Base64 copy, which
        // getSignedImage reads.
        appPreferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);
        // Spinner dialog the user cannot dismiss. In this class it is only cancelled, in
        // CallCheckListConfig's two-argument checklist callback.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Each translated label falls back to a bundled string resource when translateMessages
        // returns an empty string. The same pattern repeats for every message in this class.
        String bulkApprovals = BaseFunction.translateMessages(context, "SC027_lbl_bulkApproval");
        TV_Title.setText(bulkApprovals.isEmpty() ? getResources().getString(R.string.lbl_bulk_update) : bulkApprovals);
        successMsg = BaseFunction.translateMessages(context, "SC027_msg_bulkUpdated");
        successMsg = successMsg.isEmpty() ? getResources().getString(R.string.update_success) : successMsg;
        noDataMsg = BaseFunction.translateMessages(context, "SC000_lbl_NoInspectionsFound");
        noDataMsg = noDataMsg.isEmpty() ? getResources().getString(R.string.lbl_NoInspectionsFound) : noDataMsg;
        bulkNodata.setText(noDataMsg);

        RecyclerViewOnGestureListener onScrollListener = new RecyclerViewOnGestureListener(recyclerView);
        GestureDetectorCompat gestureDetectorCompat = new GestureDetectorCompat(context, onScrollListener);

        recyclerView.setLayoutManager(linearLayoutManager);

        // The launching intent must carry an "EntityId" extra. getMyTaskList passes it to
        // Long.parseLong, so it must hold a decimal number or that call throws
        // NumberFormatException.
        entityId = getIntent().getExtras().getString("EntityId");
        // Checking Filters Retained or not
        Filter retainFilter = inspectionSQLAdapter.getRetailFilter("BULK_LIST", 0);
        // A filter retained from an earlier visit becomes both the request filter and the dialog
        // prefill, so the first request below already applies it. After these lines both fields
        // point to the same object.
        if (retainFilter != null) {
            filter = new Filter();
            filter = retainFilter;
            prePopulateFilter = new Filter();
            prePopulateFilter = retainFilter;
        }
        // The signature bitmap is read later by the approval flow's signature dialog. When the
        // image is downloaded, it arrives only once the callback runs.
        this.getSignedImage();

        String loadingText = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        String progressMsg = loadingText.isEmpty() ? getResources().getString(R.string.SC010_lbl_Loading) : loadingText;
        // Requests the first page with enableRE false and clearList true. The callback then
        // replaces myTasksList and either rebuilds the adapter over it or shows the no-data text
        // when the page is empty.
        getMyTaskList(progressMsg, entityId, pageIndex, false, true);

        // Builds the adapter from whatever myTasksList holds when getMyTaskList returns. The
        // response callback builds a fresh adapter again from the fetched page.
        if (myTasksList.size() > 0) {
            myTaskRecyclerAdapter = new MyBulkTaskRecyclerAdapter(myTasksList, context, isNewScreen, new MyBulkTaskRecyclerAdapter.MyBulkListener() {
                @Override
                public void onClickReport(int position, long id, long activityId) {
                    openReportPage(position, id, activityId);
                }

                @Override
                public void onClickItem(int position) {
                    onClickLayout(position);
                }
            });
            recyclerView.setAdapter(myTaskRecyclerAdapter);
            bulkNodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            bulkNodata.setVisibility(View.VISIBLE);
        }

        // Long press selects the item and starts the action mode
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {

            }

            @Override
            public void onLongClick(View view, int position, boolean isChecked) {

                onListItemSelect(position);

            }
        }));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Pull-to-refresh is skipped while rows are selected, so a reload does not replace
                // the list under an open selection action mode.
                if (getActionMode() == null) {

                    // Trace: a fling passes through SETTLING and then IDLE, and both set refresh
                    // to true. The next drag that starts with the list unable to scroll up (at the
                    // top) or down (at the bottom) finds refresh true. It clears the flag, empties
                    // the search text and reloads page 0. A drag that starts mid-list only re-arms
                    // the flag.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {

                        if (!recyclerView.canScrollVertically(-1)) {

                            if (isRefresh()) {
                                setRefresh(false);
                                setCommonFilter("");
                                // isRefreshing true makes getTaskList reset paging and show the
                                // refreshing message instead of the loading one.
                                loadTasks("", true);
                            } else {
                                setRefresh(true);
                            }


                        } else if (!recyclerView.canScrollVertically(1)) {


                            if (isRefresh()) {
                                setRefresh(false);
                                setCommonFilter("");
                                loadTasks("", true);
                            } else {
                                setRefresh(true);
                            }

                        } else {
                            setRefresh(true);
                        }

                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        setRefresh(true);
                    } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        setRefresh(true);

                    }

                }



            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Paging reacts only to downward scrolls; any other dy re-arms loading for the
                // next time the end is reached.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // Example: 10 rows on screen, first visible row at position 40, 50 rows
                        // loaded. 10 + 40 >= 50, so the end has been reached and loading is
                        // cleared until the next page arrives or the user scrolls up.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            Log.i("Activity List Fragment", "Recycler Row End Reached");

                            // Stops once every row the server reported is loaded: with
                            // record_Count 50 and 50 rows, no request is made. With enableRE true
                            // and clearList false, the callback appends the new page to the
                            // current list.
                            if (myTasksList.size() < record_Count) {
                                ++pageIndex;
                                getMyTaskList("", entityId, pageIndex, true, false);
                            }
                        }
                    }
                } else {
                    loading = true;

                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates into the action bar menu and keeps the menu in menus, so the filter callback
        // can prepare it again later.
        getMenuInflater().inflate(R.menu.menu_bulk_filter, menu);
        this.menus = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menuQRScanner:
                // Request code 0. The scanned value comes back through onActivityResult's
                // resultCode 1 branch and is submitted as a search.
                Intent intent = new Intent(this.context, CameraActivity.class);
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.menuFilter:
                // The filter dialog opens only when online; offline, a no-internet toast is shown
                // instead.
                if (BaseFunction.checkNetworkConnection(this.context)) {
                    //Checking Filters Retained or not
                    Filter retainFilter = inspectionSQLAdapter.getRetailFilter("BULK_LIST", productId);
                    // The retained filter is read again on each open, so the dialog is prefilled
                    // with the criteria last saved for this screen and product.
                    if (retainFilter != null) {
                        filter = new Filter();
                        filter = retainFilter;
                        prePopulateFilter = new Filter();
                        prePopulateFilter = retainFilter;
                    }

                    FragmentFilterTopSheetDialogFragment filterDialogFragment = FragmentFilterTopSheetDialogFragment.newInstance();
                    filterDialogFragment.setPos(5, productId, prePopulateFilter, entityId, false, 0, false, "");
                    filterDialogFragment.setListener(new FragmentFilterTopSheetDialogFragment.FilterListener() {
                        @Override
                        public void onFilterProceedClicked(String startDate, String endDate, List<Lookup> selectedLookUpSite, int showClosed, List<String> checklistsId, List<String> productList, boolean isClosed, List<Lookup> zones, List<Lookup> blocks, String objectLabel, String selectedWBSName, List<com.drameno.proinspector.Enterprise.Object.Object> selectedWBSList, List<Lookup> lookupList, boolean openInspectionCheckbox, boolean clearNotDownloaded) {

                            // Converts the dialog's boolean into the 1 or 0 the filter setters
                            // expect.
                            if (isClosed) {
                                closed = 1;
                            } else closed = 0;

                            // Status values are the trimmed sub-descriptions of the lookups picked
                            // in the dialog; when nothing is picked the list stays empty.
                            List<String> inspectionStatus = new ArrayList<String>();

                            if (selectedLookUpSite.size() > 0) {
                                for (int i = 0; i < selectedLookUpSite.size(); i++) {
                                    inspectionStatus.add(selectedLookUpSite.get(i).getSubDescription().trim());
                                }
                            }
                            // A fresh Filter replaces the previous one. It copies in the current
                            // search text, so changing the filter keeps an active search.
                            filter = new Filter();
                            filter.setStartDate(startDate);
                            filter.setEndDate(endDate);
                            filter.setIsShowClosedInspection(closed);
                            filter.setChecklistsId(checklistsId);
                            filter.setProductList(productList);
                            filter.setObjectsIds(objectLabel);
                            filter.setCommonFilter(getCommonFilter());
                            filter.setInspectionStatus(inspectionStatus);

                            // The prefill copy adds the WBS name and list, which the request
                            // filter does not carry, and leaves out the search text.
                            prePopulateFilter = new Filter();
                            prePopulateFilter.setStartDate(startDate);
                            prePopulateFilter.setEndDate(endDate);
                            prePopulateFilter.setIsShowClosedInspection(closed);
                            prePopulateFilter.setChecklistsId(checklistsId);
                            prePopulateFilter.setProductList(productList);
                            prePopulateFilter.setObjectsIds(objectLabel);
                            prePopulateFilter.setSelectedWBSName(selectedWBSName);
                            prePopulateFilter.setSelectedWBSList(selectedWBSList);
                            prePopulateFilter.setInspectionStatus(inspectionStatus);

                            String loading = BaseFunction.translateMessages(getContext(), "SC000_msg_Loading");
                            String loadingMsg = loading.equals("") ? getContext().getResources().getString(R.string.SC010_lbl_Loading) : loading;
                            // Reloads from the first page, so pageIndex and record_Count are
                            // reset here.
                            pageIndex = 0;
                            record_Count = 0;
                            loadMyTasks(loadingMsg, entityId, pageIndex);

                            // Preparing the menu again switches the filter icon to match the new
                            // filter and rebinds the search view.
                            onPrepareOptionsMenu(menus);
                        }

                        @Override
                        public void onCancelListener(boolean refresh) {

                        }
                    });

                    final FragmentManager fm = getSupportFragmentManager();

                    filterDialogFragment.show(fm, "FilterDialogFragment");
                } else
                    InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs whenever the menu is prepared, including the explicit call from the filter
        // callback, so the hint, the icon tinting and all three listeners are applied again each
        // time.
        super.onPrepareOptionsMenu(menu);
        MenuItem searchMenuItem = menu.findItem(R.id.menuSearch);
        MenuItem FilterMenItem = menu.findItem(R.id.menuFilter);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setIconifiedByDefault(false);
        String searchMsg = BaseFunction.translateMessages(getBaseContext(), "SC004_lbl_TypeToSearch");
        searchMsg = searchMsg.isEmpty() ? getResources().getString(R.string.SC004_lbl_TypeToSearch) : searchMsg;
        searchView.setQueryHint(searchMsg);
        searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // The filter icon switches to its applied variant when BaseFunction.isFilterExists reports
        // criteria in filter; with no filter the plain icon is shown.
        boolean isFilterExists = false;
        if (filter != null)
            isFilterExists = BaseFunction.isFilterExists(filter, false, this.context);
        if (isFilterExists)
            FilterMenItem.setIcon(R.drawable.filter_applied_new);
        else
            FilterMenItem.setIcon(R.drawable.filter);
        // String.valueOf on a null commonFilter gives the text "null". Comparing against "null" is
        // therefore what detects an unset search text, and that case falls through to the default
        // hint.
        if (filter != null && !String.valueOf(filter.getCommonFilter()).equals(null) && !String.valueOf(filter.getCommonFilter()).equals("null")) {
            // A saved non-empty search is shown again in the expanded search view. The submit flag
            // passes it on to any query listener already set on this view.
            if (!filter.getCommonFilter().equals("")) {
                searchView.setQueryHint(filter.getCommonFilter());
                searchMenuItem.expandActionView();
                searchView.setQuery(filter.getCommonFilter(), true);
            }
        } else {
            String typeToSearch = BaseFunction.translateMessages(context, "lbl_TypeToSearch");
            if (typeToSearch != null && !typeToSearch.isEmpty())
                searchView.setQueryHint(typeToSearch);
        }

        // The close button, magnifier and text field are the SearchView's own child views, found
        // by the androidx ids and tinted white to match the toolbar.
        ImageView cancelIcon = (ImageView) searchView.findViewById(R.id.search_close_btn);
        ImageView searchIcon = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        EditText searchPlate = (EditText) searchView.findViewById(R.id.search_src_text);
        cancelIcon.setColorFilter(getResources().getColor(R.color.white));
        searchIcon.setColorFilter(getResources().getColor(R.color.white));
        searchPlate.setHintTextColor(getResources().getColor(R.color.white));
        searchPlate.setTextSize(16);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // On submit the query is stored in filter and persisted for the BULK_LIST screen,
                // and then page 0 is reloaded with it.
                BaseFunction.hideSoftKeyboard(BulkActivity.this, searchView);

                if (filter == null) {
                    filter = new Filter();
                    filter.setCommonFilter(query);
                }

                // Because filter was created above when missing, this block runs on every submit.
                if (filter != null && !String.valueOf(filter.getCommonFilter()).equals(null)) {
                    filter.setCommonFilter(query);
                    List<FilterRetain> filterRetailList = BaseFunction.filterToFilterRetain(getContext(), filter, "BULK_LIST", getProductId());
                    // Deleting before inserting replaces, rather than adds to, the saved rows for
                    // this product and screen.
                    getInspectionSQLAdapter().deleteRetainFilterScreen(getProductId(), "BULK_LIST");
                    getInspectionSQLAdapter().insertRetainFilter(filterRetailList);
                }

                // loadTasks resets paging and stores the query; the setCommonFilter call after it
                // sets the same value.
                loadTasks(query, false);
                setCommonFilter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the search view loses focus it empties the text and reloads page 0 with no
                // query. The filter persisted in the database is not touched here, unlike with the
                // close button below.
                if (!hasFocus) {
                    // Hide the keyboard when the searchView loses focus
                    BaseFunction.hideSoftKeyboard(BulkActivity.this, v);

                    //clearing search text
                    searchView.setQuery("", true);
                    setCommonFilter("");
                    loadTasks("", false);
                }
            }
        });

        // Clears the search and reloads the list
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike a focus loss, the close button also writes the empty search into the
                // retained filter, so the search is not restored on the next visit.
                searchView.setQuery("", true);
                setCommonFilter("");

                if (filter == null) {
                    filter = new Filter();
                    filter.setCommonFilter("");
                }

                if (filter != null && !String.valueOf(filter.getCommonFilter()).equals(null)) {
                    filter.setCommonFilter("");
                    List<FilterRetain> filterRetailList = BaseFunction.filterToFilterRetain(getContext(), filter, "BULK_LIST", getProductId());
                    getInspectionSQLAdapter().deleteRetainFilterScreen(getProductId(), "BULK_LIST");
                    getInspectionSQLAdapter().insertRetainFilter(filterRetailList);
                }

                // The action view is collapsed and the keyboard hidden before the unfiltered
                // reload of page 0.
                searchMenuItem.collapseActionView();
                keyboardView = v;
                BaseFunction.hideSoftKeyboard(BulkActivity.this, keyboardView);
                setCommonFilter("");
                loadTasks("", false);
            }
        });


        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches only on resultCode, so results from the execution screens (request 101) and
        // from the scanner (request 0) are told apart by the codes those screens return.
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 101 and 100, and any code not matched below, reload the current pageIndex with
        // enableRE false, and the response replaces myTasksList. For example, after paging to
        // pageIndex 2 the list is replaced by page 2's response.
        if (resultCode == 101) {
            getMyTaskList("", entityId, pageIndex, false, false);
        } else if (resultCode == 100) {
            if (data != null) {
                getMyTaskList("", entityId, pageIndex, false, false);
            } else {
                getMyTaskList("", entityId, pageIndex, false, false);
            }
        } else if (resultCode == 1) {
            // Code 1 is the scanner result: data must be non-null and carry a "barcode" extra. The
            // exact text "Error" counts as no barcode. Any other non-empty value is submitted
            // through the search view, which stores it and reloads.
            String scannedBarecode = data.getStringExtra("barcode");
            if (scannedBarecode.matches("Error")) scannedBarecode = "";
            if (!scannedBarecode.isEmpty()) {

                searchView.setQuery(scannedBarecode, true);

            }
        } else {
            getMyTaskList("", entityId, pageIndex, false, false);
        }
    }

    /**
     * Ends selection mode. It finishes the action mode, attaches the swipe helper again if one
     * exists, and rebuilds the adapter over myTasksList, or shows the no-data text when the list
     * is empty.
     */
    public void setNullToActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
            // Clearing the reference lets onListItemSelect start a new action mode on the next
            // selection.
            mActionMode = null;
        }
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }

        if (myTasksList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            myTaskRecyclerAdapter = new MyBulkTaskRecyclerAdapter(myTasksList, context, isNewScreen, new MyBulkTaskRecyclerAdapter.MyBulkListener() {
                @Override
                public void onClickReport(int position, long id, long activityId) {
                    openReportPage(position, id, activityId);
                }

                @Override
                public void onClickItem(int position) {
                    onClickLayout(position);
                }
            });
            recyclerView.setAdapter(myTaskRecyclerAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            bulkNodata.setVisibility(View.GONE);
        } else {
            bulkNodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Collects the selected rows and asks for a comment and a status in BulkDialogFragment, then
     * for a signature. All selected tasks are then sent in one AcceptAllBulkApprovalActivities
     * call.
     */
    public void uploadSelectedTask() {
        String ParagraphUploading = BaseFunction.translateMessages(context, "SC004_lbl_UploadingInspection");
        progressDialogUpload = new ProgressDialog(context);
        progressDialogUpload.setMessage(ParagraphUploading.isEmpty() ? getResources().getString(R.string.SC004_lbl_UploadingInspection) : ParagraphUploading);
        progressDialogUpload.setCancelable(false);
        progressDialogUpload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Selection is keyed by adapter position: keyAt gives the position and valueAt tells
        // whether it is still selected, so rows toggled off are skipped. The positions index the
        // activity's field list, which the local list declared below shadows.
        SparseBooleanArray selectedList = myTaskRecyclerAdapter.getSelectedIds();
        final List<MyTask> myTasksList = new ArrayList<>();
        progressDialogUpload.setMax(selectedList.size());
        boolean hasDisAgreementFeedBack = false;



        //populate selected List items in with list get from outer list
        for (int i = 0; i < selectedList.size(); i++) {
            if (selectedList.valueAt(i)) {
                MyTask myTask = this.myTasksList.get(selectedList.keyAt(i));
                myTasksList.add(myTask);
            }
        }

        // The flag is true if any selected task has a disagreement count above 0; the loop stops
        // at the first such task.
        for (int z = 0; z < myTasksList.size(); z++) {
            if (myTasksList.get(z).getDisAgreeCount() > 0) {
                hasDisAgreementFeedBack = true;
                break;
            }
        }

        final BulkDialogFragment bulkDialogFragment = BulkDialogFragment.newInstance();
        boolean finalHasDisAgreementFeedBack = hasDisAgreementFeedBack;
        // The dialog receives the disagreement flag and the selected tasks, and reports back
        // through onSubmit with a comment, a status and a type.
        bulkDialogFragment.setListener(context, finalHasDisAgreementFeedBack, myTasksList, true, bulkDialogFragment, new BulkDialogFragment.BulkDialogListener() {
            @Override
            public void onSubmit(String comment, String scheduleStatus, String type) {

                if (type.equals("Popup_close")) {
                    // A "Popup_close" type only clears the selection; every other type goes on to
                    // the signature dialog.
                    getMyTaskRecyclerAdapter().removeSelection();
                } else {
                    // The argument order is swapped here: the dialog's second value becomes
                    // openSignature's scheduleStatus, and its first value becomes the comment.
                    openSignature(scheduleStatus, comment, myTasksList);
                }
            }

            private void openSignature(final String scheduleStatus, final String comment, final List<MyTask> myTasksList) {

                final SignatureDialog signatureDialog = new SignatureDialog();
                // The signature dialog is seeded with the active user and with the bitmap loaded
                // by getSignedImage.
                signatureDialog.setDetails(MainActivity.ACTIVE_USER_ID, 0, true, getSignImageBm(), false, false, 0, 0, false);
                signatureDialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                    @Override
                    public void completeInspection(boolean isComplete, String offlineFlag) {

                    }

                    @Override
                    public void onDelete() {

                    }

                    @Override
                    public void saveSignature(String signPath) {

                        String savingMsg = BaseFunction.translateMessages(getContext(), "SC000_msg_Loading");
                        savingMsg = savingMsg.isEmpty() ? getResources().getString(R.string.SC010_lbl_Loading) : savingMsg;
                        getInspectionWebServices().AcceptAllBulkApprovalActivities(MainActivity.ACTIVE_USER_ID, scheduleStatus, comment, signPath, myTasksList, savingMsg, new InspectionWebServices.SubInspectionCommunicator() {
                            @Override
                            public void onSubInspectionRetrieved(List<SubInspection> subInspectionList, int record_count, boolean status, String msg) {

                                signatureDialog.dismiss();
                                bulkDialogFragment.dismiss();
                                if (status != true) {
                                    // On failure, the server's msg is replaced by the translated
                                    // upload-failed text before it is shown.
                                    msg = BaseFunction.translateMessages(getContext(), "SC027_msg_UploadFailed");
                                    msg = msg.isEmpty() ? getString(R.string.SC027_msg_UploadFailed) : msg;
                                    Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getContext(), getSuccessMsg(), Toast.LENGTH_LONG).show();
                                }
                                // enableRE false makes the response replace myTasksList with the
                                // current page from the server, without the rows just approved if
                                // the server no longer lists them.
                                getMyTaskList("", entityId, pageIndex, false, false);
                            }

                            @Override
                            public void onSubInspectionSave(String message) {

                            }
                        });

                    }
                });

                signatureDialog.setCancelable(false);
                FragmentManager fm = getSupportFragmentManager();
                signatureDialog.show(fm, "SignatureDialog");
            }
        });

        // With cancelling disabled, neither back nor a tap outside closes the comment dialog.
        bulkDialogFragment.setCancelable(false);
        FragmentManager fm = getSupportFragmentManager();
        bulkDialogFragment.show(fm, "CommentsDialogFragment");
    }

    /**
     * First step of opening a task: fetches the "CC_CONFIG" checklist sync table value for the
     * task's checklist and hands it to CallCheckListConfig. Every other callback is a no-op, and
     * offline it only shows a toast.
     */
    private void navigateNextScreen(int position) {
        final MyTask task = this.myTasksList.get(position);

        if (!BaseFunction.checkNetworkConnection(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), BaseFunction.noInternetMsg(getApplicationContext()),
                    Toast.LENGTH_LONG).show();

        } else {
            // The checklist id is narrowed to int for this request.
            inspectionWebServices.GetChecklistSyncTableValue(MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, (int) task.getChecklistId(), false, "CC_CONFIG", new InspectionWebServices.InspectionWebServiceCommunicator() {
                @Override
                public void onChecklistConfigurationListReturned(List<Levels> levelsList, int noOfLevels) {
                }

                @Override
                public void onChecklistConfigurationListReturned(List<Levels> levelsList, int totalChecklist, int record_Count) {

                }

                @Override
                public void onInspectionListReturned(List<Inspection> lookUpsList, List<InspectionActivityLists> inspectionActivityLists, int inspectionPosition) {

                }

                @Override
                public void onCreateInspectionSucess(String msg) {

                }

                @Override
                public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetailsList) {

                }

                @Override
                public void onCheckList(List<Checklist> checklistList) {

                }

                @Override
                public void onInspectionretrieveDistanceAndDuration(List<Inspection> lookUpsList, String startCity) {

                }

                @Override
                public void onActivityRetrieved(List<Phase> phaseList) {

                }

                @Override
                public void onChecklistRetrieved(List<Checklist> phaseList) {

                }

                @Override
                public void onCommentsRetrieved(List<Comments> phaseList) {

                }

                @Override
                public void onGetChecklistSyncTableValueReturned(String checklist_sync_table) {
                    CallCheckListConfig(task, position, checklist_sync_table);
                }

                @Override
                public void onMyTaskListReturned(List<MyTask> phaseList, int totalActivities) {

                }

                @Override
                public void onContactRetrieve() {

                }

                @Override
                public void onWorkFlowRetrieved(List<WorkFlow> workFlowList) {

                }
            });


        }

    }

    /**
     * While any row is selected, a tap toggles that row just as a long-press does; otherwise the
     * tap opens the task.
     */
    private void onClickLayout(int position) {

        if (myTaskRecyclerAdapter.getSelectedCount() > 0) {
            onListItemSelect(position);
        } else {
            navigateNextScreen(position);
        }

    }

    private void onListItemSelect(int position) {
        // Both adapter calls receive the same position, and the selected count is read only after
        // both have run.
        myTaskRecyclerAdapter.toggleSelection(position);//Toggle the selection
        myTaskRecyclerAdapter.selectUnselectItem(position);

        boolean hasCheckedItems = myTaskRecyclerAdapter.getSelectedCount() > 0;//Check if any items are already selected or not

        // The action mode starts on the first selection and is finished when the count drops to 0.
        // In between it stays open and only its title changes.
        if (hasCheckedItems && mActionMode == null) {
            // there are some selected items, start the actionMode
            mActionMode = ((AppCompatActivity) context)
                    .startSupportActionMode(new ToolbarActionBulkModeCallback(
                            this, this, myTaskRecyclerAdapter, isUpload, null));

        } else if (!hasCheckedItems && mActionMode != null) {
            // there no selected items, finish the actionMode
            mActionMode.finish();
        }

        String selected_msg = BaseFunction.translateMessages(context, "SC005_lbl_Selected");
        selected_msg = (selected_msg.isEmpty()) ? getResources().getString(R.string.SC005_lbl_Selected) : selected_msg;

        // The count is joined directly to the translated label with no added space, so 3 selected
        // rows give "3" followed at once by the label text.
        if (mActionMode != null)
            mActionMode
                    .setTitle(myTaskRecyclerAdapter.getSelectedCount() + selected_msg);

    }

    /**
     * Starts ExecutionScreenActivity in approval mode for one task. InspectionID and ScheduleId
     * both carry the local schedule id. ActivityId carries the BPM execution id, while ActId
     * carries the activity id. When this screen returns, onActivityResult reloads the list for any
     * result code other than 1.
     */
    private void openExecutionScreen(MyTask myTask, Inspection inspection, long scheduleId) {

        Intent intent = new Intent(this, ExecutionScreenActivity.class);
        intent.putExtra("InspectionID", scheduleId);
        intent.putExtra("ScheduleId", scheduleId);
        intent.putExtra("EntityId", String.valueOf(entityId));
        intent.putExtra("ExecutionId", "0");
        intent.putExtra("ObjectID", String.valueOf(myTask.getObjectId()));
        intent.putExtra("InspectionCode", myTask.getScheduleCode());
        intent.putExtra("ProductID", myTask.getProductId());
        intent.putExtra("NewSum", true);
        intent.putExtra("ActType", "A");
        intent.putExtra("ActivityId", myTask.getBpmExeId());
        intent.putExtra("ActId", myTask.getActivityId());
        intent.putExtra("ChecklistId", (int) myTask.getChecklistId());
        intent.putExtra("ProjectId", myTask.getProjectId());
        intent.putExtra("InitiatorDetails", "");
        intent.putExtra("IsShowAlternateText", myTask.isShowAlternateText());
        intent.putExtra("HasBPMId", true);
        intent.putExtra("INSPECTION", inspection);
        intent.putExtra("IsShowResult", false);
        intent.putExtra("IsTaskRequired", myTask.isTaskNotMandatory());
        intent.putExtra("IsSignRequired", myTask.isSignNotMandatory());
        intent.putExtra("IsCommentRequired", myTask.isCommentMandatory());
        intent.putExtra("WbsSelectedParentString", myTask.getWbsSelectedParentString());
        intent.putExtra("WbsSelectedString", myTask.getWbsSelectedString());
        intent.putExtra("IsDefaultWBSSelection", 1);
        intent.putExtra("View", false);
        intent.putExtra("Approve", true);
        intent.putExtra("New", false);
        intent.putExtra("IsReportSubmission", false);
        intent.putExtra("ParentWbsName", "");
        intent.putExtra("AcceptLevelDescription", myTask.getAcceptLabelDescription());
        intent.putExtra("RejectLevelDescription", myTask.getRejectLabelDescription());
        intent.putExtra("Bulk", true);
        startActivityForResult(intent, 101);

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Starts SubInspectionsActivity in approval mode for one task. Unlike the execution screen,
     * ScheduleId, InspectionID and ParentInspectionId here all carry the task's own schedule id,
     * and ActivityId carries the activity id.
     */
    private void openSubInspectionScreen(MyTask myTask, Inspection inspection, long scheduleId) {

        Intent intent = new Intent(this, SubInspectionsActivity.class);
        intent.putExtra("ScheduleId", myTask.getScheduleId());
        intent.putExtra("InspectionID", myTask.getScheduleId());
        intent.putExtra("EntityId", String.valueOf(entityId));
        intent.putExtra("ExecutionId", "0");
        intent.putExtra("ObjectID", String.valueOf(myTask.getObjectId()));
        intent.putExtra("InspectionCode", myTask.getScheduleCode());
        intent.putExtra("ProductID", myTask.getProductId());
        intent.putExtra("NewSum", true);
        intent.putExtra("ActType", "A");
        intent.putExtra("ActivityId", myTask.getActivityId());
        intent.putExtra("ActId", myTask.getActivityId());
        intent.putExtra("ChecklistId", (int) myTask.getChecklistId());
        intent.putExtra("ProjectId", myTask.getProjectId());
        intent.putExtra("InitiatorDetails", "");

        // HasBPMId is true only when the task has a BPM definition id above 0.
        if (myTask.getBpmDefId() > 0) {
            intent.putExtra("HasBPMId", true);
        } else {
            intent.putExtra("HasBPMId", false);
        }

        intent.putExtra("INSPECTION", inspection);
        intent.putExtra("ParentInspectionId", myTask.getScheduleId());

        int checklistId = (int) myTask.getChecklistId();
        List<Levels> levelsList = inspectionCommonHelper.getChecklistConfigByType(checklistId);

        // The cast requires getChecklistConfigByType to return an ArrayList or null; any other
        // List type throws ClassCastException here.
        intent.putParcelableArrayListExtra("LevelsList", (ArrayList<? extends Parcelable>) levelsList);
        intent.putExtra("WbsSelectedParentString", myTask.getWbsSelectedParentString());
        intent.putExtra("WbsSelectedString", myTask.getWbsSelectedString());
        intent.putExtra("IsTaskRequired", myTask.isTaskNotMandatory());
        intent.putExtra("IsSignRequired", myTask.isSignNotMandatory());
        intent.putExtra("IsCommentRequired", myTask.isCommentMandatory());
        intent.putExtra("View", false);
        intent.putExtra("Approve", true);
        intent.putExtra("New", false);
        intent.putExtra("ActivityPos", 1);
        intent.putExtra("ParentWbsName", "");

        startActivityForResult(intent, 101);

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Requests a PDF workflow report for a row and opens ViewReportActivity with the returned URL.
     * The adapter's onClickReport supplies the row's id and activity id, which arrive here as
     * projectId and scheduleId.
     */
    private void openReportPage(final int position, long projectId, final long scheduleId) {

        ReportWebService reportWebService = new ReportWebService(context);
        reportWebService.viewWorkFlowReport(projectId, scheduleId, 0, "PDF", new ReportWebService.ReportWebServicesCommunicator() {
            @Override
            public void getURL(String url, String errorMsg, String warningMsg) {

                // String.matches("") is true only for the empty string. The report therefore opens
                // when the trimmed error is empty and the URL is not; otherwise the error text is
                // shown as a toast. Both strings must be non-null.
                if (errorMsg.trim().matches("") && !url.matches("")) {
                    Intent intent = new Intent(getContext(), ViewReportActivity.class);

                    intent.putExtra("ExecutionId", "-1");
                    intent.putExtra("InspectionID", scheduleId);
                    intent.putExtra("ProjectId", projectId);
                    intent.putExtra("URL", url);
                    intent.putExtra("WarningMsg", warningMsg);
                    intent.putExtra("HasBPMId", true);
                    intent.putExtra("IsViewReport", true);

                    startActivity(intent);

                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    Toast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void mailSendReponse(boolean status) {

            }

            @Override
            public void mailContent(String errorCode, String errorMsg, String mailId, String warningMsg, String url) {

            }
        });

    }

    /**
     * Central list loader. Offline it only shows a toast and leaves the list as it is. Online it
     * requests one page of MY_INSPECTIONS_LIST_SIZE rows for the entity, with the current filter
     * and record_Count; paragraph is the progress text. The pageIndex parameter shadows the field
     * and is the value the callback tests.
     */
    private void getMyTaskList(String paragraph, String entityId, int pageIndex, boolean enableRE, final boolean clearList) {

        if (!BaseFunction.checkNetworkConnection(context)) {

            String noInternetMsg = BaseFunction.translateMessages(context, "SC000_msg_noInternet");
            if (noInternetMsg.equals(""))
                Toast.makeText(context, R.string.msg_noInternet, Toast.LENGTH_LONG).show();
            else
                Toast.makeText(context, noInternetMsg, Toast.LENGTH_LONG).show();
        } else {

            // entityId is parsed here, so a non-numeric value throws before any request is made.
            inspectionWebServices.getMyBulkList(Long.parseLong(entityId), 0, productId, 0, PageSizeConstants.MY_INSPECTIONS_LIST_SIZE, pageIndex, record_Count, paragraph, filter, false, new InspectionWebServices.InspectionWebServiceCommunicator() {
                @Override
                public void onChecklistConfigurationListReturned(List<Levels> levelsList, int noOfLevels) {

                }

                @Override
                public void onChecklistConfigurationListReturned(List<Levels> levelsList, int totalChecklist, int record_Count) {

                }

                @Override
                public void onInspectionListReturned(List<Inspection> lookUpsList, List<InspectionActivityLists> inspectionActivityLists, int inspectionPosition) {

                }

                @Override
                public void onCreateInspectionSucess(String msg) {

                }

                @Override
                public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetailsList) {

                }

                @Override
                public void onCheckList(List<Checklist> checklistList) {

                }

                @Override
                public void onInspectionretrieveDistanceAndDuration(List<Inspection> lookUpsList, String startCity) {

                }

                @Override
                public void onActivityRetrieved(List<Phase> phaseList) {

                }

                @Override
                public void onChecklistRetrieved(List<Checklist> phaseList) {

                }

                @Override
                public void onCommentsRetrieved(List<Comments> phaseList) {

                }

                @Override
                public void onGetChecklistSyncTableValueReturned(String checklist_sync_table) {

                }

                // A later page requested with enableRE is appended to myTasksList; any other
                // response replaces it. clearList only decides which branch rebuilds the view below.
                @Override
                public void onMyTaskListReturned(List<MyTask> myTaskList, int totalActivities) {

                    // hide keyboard on api call
                    BaseFunction.hideSoftKeyboard(BulkActivity.this, keyboardView);


                    // Updated from every response, so the scroll listener always compares against
                    // the latest total.
                    setRecord_Count(totalActivities);
                    if (!enableRE || pageIndex == 0) {
                        // The empty list set first is replaced at once by the response list, which
                        // becomes the list the adapter is built over.
                        setMyTasksList(new ArrayList<>());
                        setMyTasksList(myTaskList);
                    }

                    if (clearList) {

                        // In this branch, emptiness is judged on the page just received.
                        if (myTaskList.size() > 0) {
                            myTaskRecyclerAdapter = new MyBulkTaskRecyclerAdapter(getMyTasksList(), getContext(), isNewScreen(), new MyBulkTaskRecyclerAdapter.MyBulkListener() {
                                @Override
                                public void onClickReport(int position, long id, long activityId) {
                                    openReportPage(position, id, activityId);
                                }

                                @Override
                                public void onClickItem(int position) {
                                    onClickLayout(position);
                                }
                            });
                            getRecyclerView().setAdapter(myTaskRecyclerAdapter);
                            getRecyclerView().setVisibility(View.VISIBLE);
                            getBulkNodata().setVisibility(View.GONE);
                        } else {
                            getRecyclerView().setVisibility(View.GONE);
                            getBulkNodata().setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Append path for a later page requested with enableRE. Loading is
                        // re-armed only when rows were added, so an empty page blocks further
                        // paging until a scroll with dy of 0 or less.
                        if (enableRE && pageIndex > 0) {
                            setRecord_Count(totalActivities);
                            if (myTaskList != null) {
                                if (myTaskList.size() > 0) {
                                    getMyTasksList().addAll(myTaskList);
                                    getMyTaskRecyclerAdapter().notifyDataSetChanged();
                                    setLoading(true);
                                }
                            }
                        } else {
                            // Full-reload path used by loadMyTasks, getTaskList, activity results
                            // and the approval response. The list was replaced above, so the
                            // adapter is rebuilt over it.
                            if (getMyTasksList().size() > 0) {
                                myTaskRecyclerAdapter = new MyBulkTaskRecyclerAdapter(getMyTasksList(), getContext(), isNewScreen(), new MyBulkTaskRecyclerAdapter.MyBulkListener() {
                                    @Override
                                    public void onClickReport(int position, long id, long activityId) {
                                        openReportPage(position, id, activityId);
                                    }

                                    @Override
                                    public void onClickItem(int position) {
                                        onClickLayout(position);
                                    }
                                });
                                getRecyclerView().setAdapter(myTaskRecyclerAdapter);
                                getRecyclerView().setVisibility(View.VISIBLE);
                                getBulkNodata().setVisibility(View.GONE);
                            } else {
                                getRecyclerView().setVisibility(View.GONE);
                                getBulkNodata().setVisibility(View.VISIBLE);
                            }

                        }

                    }


                }

                @Override
                public void onContactRetrieve() {

                }

                @Override
                public void onWorkFlowRetrieved(List<WorkFlow> workFlowsList) {

                }
            });
        }
    }

    private void openSubInspectionFor(MyTask myTask, Inspection inspection, long scheduleId) {
        openSubInspectionScreen(myTask, inspection, scheduleId);
    }

    private void openExecutionFor(MyTask myTask, Inspection inspection, long scheduleId) {
        openExecutionScreen(myTask, inspection, scheduleId);
    }

    private Inspection getLocalInspectionF() {
        return localInspection;
    }

    private void setLocalInspectionF(Inspection inspection) {
        this.localInspection = inspection;
    }

    private long getLocalScheduleIdValue() {
        return localScheduleIdValue;
    }

    private void setLocalScheduleIdValue(long scheduleIdValue) {
        this.localScheduleIdValue = scheduleIdValue;
    }

    /**
     * Online, with a stored URL, it downloads the signature and stores it when the callback
     * delivers a non-null bitmap; until then signImageBm keeps its previous value. Otherwise it
     * decodes the Base64 copy saved in preferences.
     */
    private void getSignedImage() {
        String path = appPreferences.getString("Sign_Image_Url", "");
        if (BaseFunction.checkNetworkConnection(context) && !path.isEmpty()) {
            executionWebServices.downloadSignatureImage(path, 0, new ExecutionWebServices.SignatureCommunicator() {
                @Override
                public void onGetExecutionSignatures(List<ExecutionSignatureDetails> signatureList) {

                }

                @Override
                public void onSignatureImageDownload(Bitmap bitmapImage, int signatureType) {
                    if (bitmapImage != null)
                        setSignImageBm(bitmapImage);
                }
            });

        } else {
            String Base64String = appPreferences.getString("Sign_Image_String", "");
            // Base64.decode throws IllegalArgumentException when the stored text is not valid
            // Base64.
            byte[] imageAsBytes = Base64.decode(Base64String, Base64.DEFAULT);
            signImageBm = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
        }
    }

    /**
     * Entry point for search and refresh. It resets paging, writes newText into both filter and
     * commonFilter, and requests page 0. loadFirst only chooses between the refreshing and loading
     * messages.
     */
    private void getTaskList(String newText, boolean loadFirst) {
        pageIndex = 0;
        record_Count = 0;

        if (filter == null)
            filter = new Filter();
        filter.setCommonFilter(newText);
        this.commonFilter = newText;

        if (loadFirst) {
            String loading = BaseFunction.translateMessages(context, "SC004_lbl_Refreshing");
            String progressMsg = loading.isEmpty() ? getResources().getString(R.string.SC004_lbl_Refreshing) : loading;
            // Both branches pass enableRE true, but because pageIndex is 0 the callback still
            // replaces the list and rebuilds the adapter.
            getMyTaskList(progressMsg, entityId, pageIndex, true, false);
        } else {
            String loading = BaseFunction.translateMessages(context, "SC000_msg_Loading");
            String progressMsg = loading.isEmpty() ? context.getResources().getString(R.string.SC010_lbl_Loading) : loading;
            getMyTaskList(progressMsg, entityId, pageIndex, true, false);
        }
    }

    public boolean isNewScreen() {
        return isNewScreen;
    }

    public List<MyTask> getMyTasksList() {
        return myTasksList;
    }

    public void setMyTasksList(List<MyTask> myTasksList) {
        this.myTasksList = myTasksList;
    }

    public void setRecord_Count(int record_Count) {
        this.record_Count = record_Count;
    }

    public String getEntityId() {
        return entityId;
    }

    /**
     * Used by the filter dialog: enableRE false makes the response replace the list and rebuild
     * the adapter.
     */
    private void loadMyTasks(String loadingMsg, String entityId, int pageIndex) {
        getMyTaskList(loadingMsg, entityId, pageIndex, false, false);
    }

    public ActionMode getActionMode() {
        return mActionMode;
    }

    public MyBulkTaskRecyclerAdapter getMyTaskRecyclerAdapter() {
        return myTaskRecyclerAdapter;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public String getCommonFilter() {
        return commonFilter;
    }

    public void setCommonFilter(String commonFilter) {
        this.commonFilter = commonFilter;
    }

    /**
     * Public entry to getTaskList; isRefreshing true selects the refreshing message.
     */
    public void loadTasks(String query, boolean isRefreshing) {
        getTaskList(query, isRefreshing);
    }

    public Bitmap getSignImageBm() {
        return signImageBm;
    }

    public void setSignImageBm(Bitmap signImageBm) {
        this.signImageBm = signImageBm;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Called after a page has been appended, so the scroll listener may request the next one.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public long getProductId() {
        return productId;
    }

    public InspectionWebServices getInspectionWebServices() {
        return inspectionWebServices;
    }

    public String getSuccessMsg() {
        return successMsg;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public TextView getBulkNodata() {
        return bulkNodata;
    }

    public InspectionSQLAdapter getInspectionSQLAdapter() {
        return inspectionSQLAdapter;
    }


    /**
     * Second step of opening a task. It fetches the checklist using the sync table value from
     * navigateNextScreen. In the three-argument callback it refuses locked tasks, finds or creates
     * the local inspection record, and opens the sub-inspection or execution screen.
     */
    private void CallCheckListConfig(final MyTask task, final int position, final String checklist_sync_table) {

        if (!BaseFunction.checkNetworkConnection(getApplicationContext())) {
            Toast.makeText(getApplicationContext(),BaseFunction.noInternetMsg(getApplicationContext()),Toast.LENGTH_LONG).show();
        } else {
            String progressMsg = BaseFunction.translateMessages(context, "SC000_msg_Loading");
            progressMsg = (progressMsg.isEmpty()) ? getResources().getString(R.string.SC010_lbl_Loading) : progressMsg;

            // Requests the first page (index 0) of CHECKLIST_CONFIG_LITE_SIZE configuration rows
            // for the task's checklist and schedule.
            inspectionWebServices.getChecklist(String.valueOf(task.getChecklistId()), String.valueOf(task.getScheduleId()), progressMsg, PageSizeConstants.CHECKLIST_CONFIG_LITE_SIZE, 0, checklist_sync_table, 0, 0, null, new InspectionWebServices.InspectionWebServiceCommunicator() {
                @Override
                public void onChecklistConfigurationListReturned(List<Levels> levelsList, int noOfLevels, int recordCount) {

                    Log.i("Called Checklist", "After Retrieve");


                    // getLocked() == 1 marks a locked activity; the user only gets a toast and no
                    // screen opens.
                    if (task.getLocked() == 1) {
                        String activityLock = BaseFunction.translateMessages(getContext(), "msg_ActivityLocked");
                        activityLock = activityLock.isEmpty() ? getString(R.string.msg_ActivityLocked) : activityLock;
                        Toast.makeText(getContext(), activityLock, Toast.LENGTH_LONG).show();

                    } else {
                        if (!BaseFunction.checkNetworkConnection(getContext())) {
                            Toast.makeText(getContext(), BaseFunction.noInternetMsg(getContext()), Toast.LENGTH_LONG).show();
                        } else {
                            String retrieve_checklist = BaseFunction.translateMessages(getContext(), "SC019_msg_RetrieveChecklist");
                            retrieve_checklist = retrieve_checklist.isEmpty() ? getResources().getString(R.string.msg_RetrieveChecklist) : retrieve_checklist;

                            long actId, projectId, lScheduleId = task.getScheduleId();

                            projectId = task.getProjectId();
                            actId = task.getActivityId();
                            // productId is passed as 0, so a task with projectId 0 is looked up
                            // with product 0 and flag 0.
                            currentScheduleId = getLocalScheduleIdLocal(projectId, 0, actId, lScheduleId);
                            // Cleared first, so a record loaded for a task opened earlier is not
                            // taken for this one.
                            setLocalInspectionF(null);

                                // A positive id means a local record exists. Its details are then
                                // loaded by the schedule id of the row at position in myTasksList.
                                if (currentScheduleId > 0) {
                                    setLocalInspectionF(getInspectionSQLAdapter().getInspectionDetailsByLocalInspectionId(getMyTasksList().get(position).getScheduleId(), 0));
                                }
                                // No local copy yet: store a new inspection record for this task
                                if (getLocalInspectionF() == null) {
                                    if (task.isSubInsp()) {
                                        long localInspectionId;
                                        // The new local id is one above the current maximum: a
                                        // maximum of 41 gives 42. It becomes both
                                        // currentScheduleId and the id passed to the next screen.
                                        localInspectionId = getInspectionSQLAdapter().getMaxScheduleIdValue() + 1;
                                        bulkInspection.setLocalScheduleId(localInspectionId);
                                        currentScheduleId = localInspectionId;
                                        setLocalScheduleIdValue(localInspectionId);
                                        bulkInspection.setBulk(true);

                                        bulkInspection.setInspLabel1(task.getLabel1());
                                        bulkInspection.setInspLabel2(task.getLabel2());
                                        bulkInspection.setInspLabel3(task.getLabel3());
                                        bulkInspection.setInspLabel4(task.getLabel4());
                                        bulkInspection.setInspLabel5(task.getLabel5());
                                        bulkInspection.setInspLabel6(task.getLabel6());
                                        bulkInspection.setStatusId(task.getStatusId());
                                        bulkInspection.setProjectId(task.getProjectId());
                                        bulkInspection.setActivityId(task.getActivityId());
                                        bulkInspection.setBpmExeId(task.getBpmExeId());
                                        bulkInspection.setObjectID(String.valueOf(task.getObjectId()));
                                        bulkInspection.setActivityProgress(task.getActivityProgress());
                                        bulkInspection.setChecklistID(String.valueOf(task.getChecklistId()));
                                        bulkInspection.setInspectionID(String.valueOf(task.getScheduleId()));
                                        bulkInspection.setExecutionID(String.valueOf(0));
                                        bulkInspection.setInspectionCode(task.getScheduleCode());
                                        bulkInspection.setActivityStatusId(task.getActivityStatusId());
                                        bulkInspection.setActivityStatus(task.getStatusId());
                                        bulkInspection.setCreateUserId(task.getCreatedUserId());
                                        bulkInspection.setBpmDefId(task.getBpmDefId());
                                        bulkInspection.setProductID(task.getProductId());
                                        bulkInspection.setProjectId(task.getProjectId());
                                        bulkInspection.setEntityId(getEntityId());
                                        bulkInspection.setObjectID(String.valueOf(task.getObjectId()));
                                        bulkInspection.setForceDownload(task.isForceDownload());

                                        // A record created here is marked as not offline-created,
                                        // online, unmodified, and neither a site walk nor an
                                        // approval, and is saved with the second argument false.
                                        bulkInspection.setIsOfflineCreated(0);
                                        bulkInspection.setOffline(false);
                                        bulkInspection.setOfflineModified(false);
                                        bulkInspection.setSiteWalk(false);
                                        bulkInspection.setApproval(false);
                                        bulkInspection.setSubInsp(task.isSubInsp());
                                        bulkInspection.setScheduleType(task.getScheduleType());

                                        getInspectionSQLAdapter().saveInspectionDetails(bulkInspection, false);
                                    } else {
                                        long localInspectionId;
                                        localInspectionId = getInspectionSQLAdapter().getMaxScheduleIdValue() + 1;
                                        bulkInspection.setLocalScheduleId(localInspectionId);
                                        currentScheduleId = localInspectionId;
                                        setLocalScheduleIdValue(localInspectionId);
                                        bulkInspection.setBulk(true);

                                        bulkInspection.setInspLabel1(task.getLabel1());
                                        bulkInspection.setInspLabel2(task.getLabel2());
                                        bulkInspection.setInspLabel3(task.getLabel3());
                                        bulkInspection.setInspLabel4(task.getLabel4());
                                        bulkInspection.setInspLabel5(task.getLabel5());
                                        bulkInspection.setInspLabel6(task.getLabel6());
                                        bulkInspection.setStatusId(task.getStatusId());
                                        bulkInspection.setProjectId(task.getProjectId());
                                        bulkInspection.setActivityId(task.getActivityId());
                                        bulkInspection.setBpmExeId(task.getBpmExeId());
                                        bulkInspection.setObjectID(String.valueOf(task.getObjectId()));
                                        bulkInspection.setActivityProgress(task.getActivityProgress());
                                        bulkInspection.setChecklistID(String.valueOf(task.getChecklistId()));
                                        bulkInspection.setInspectionID(String.valueOf(task.getScheduleId()));
                                        bulkInspection.setExecutionID(String.valueOf(0));
                                        bulkInspection.setInspectionCode(task.getScheduleCode());
                                        bulkInspection.setActivityStatusId(task.getActivityStatusId());
                                        bulkInspection.setActivityStatus(task.getStatusId());
                                        bulkInspection.setCreateUserId(task.getCreatedUserId());
                                        bulkInspection.setBpmDefId(task.getBpmDefId());
                                        bulkInspection.setProductID(task.getProductId());
                                        bulkInspection.setProjectId(task.getProjectId());
                                        bulkInspection.setEntityId(getEntityId());
                                        bulkInspection.setObjectID(String.valueOf(task.getObjectId()));
                                        bulkInspection.setForceDownload(task.isForceDownload());

                                        bulkInspection.setIsOfflineCreated(0);
                                        bulkInspection.setOffline(false);
                                        bulkInspection.setOfflineModified(false);
                                        bulkInspection.setSiteWalk(false);
                                        bulkInspection.setApproval(false);
                                        bulkInspection.setSubInsp(task.isSubInsp());
                                        bulkInspection.setScheduleType(task.getScheduleType());

                                        getInspectionSQLAdapter().saveInspectionDetails(bulkInspection, false);
                                    }
                                } else {

                                    // An existing local record supplies the id. bulkInspection is
                                    // not refilled in this case and still holds the fields of the
                                    // last record created in this activity, or its defaults.
                                    setLocalScheduleIdValue(getLocalInspectionF().getLocalScheduleId());
                                }

                                // Sub-inspection tasks open SubInspectionsActivity and all others
                                // open the execution screen; both receive bulkInspection and the
                                // local schedule id.
                                if (task.isSubInsp()) {
                                    openSubInspectionFor(task, bulkInspection, getLocalScheduleIdValue());
                                } else {
                                    openExecutionFor(task, bulkInspection,
                                            getLocalScheduleIdValue());
                                }

                        }
                    }
                }

                @Override
                public void onChecklistConfigurationListReturned(List<Levels> levelsList, int noOfLevels) {
                    // This two-argument checklist callback only cancels the spinner dialog.
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                }

                @Override
                public void onInspectionListReturned(List<Inspection> inspectionLists, List<InspectionActivityLists> inspectionActivityListsList, int record_count) {

                }

                @Override
                public void onCreateInspectionSucess(String inspectionID) {
                }

                @Override
                public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetailsList) {

                }

                @Override
                public void onCheckList(List<Checklist> checklistList) {

                }

                @Override
                public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionLists, String startLocationAdailyMap) {

                }

                @Override
                public void onActivityRetrieved(List<Phase> phaseList) {

                }

                @Override
                public void onChecklistRetrieved(List<Checklist> phaseList) {

                }

                @Override
                public void onCommentsRetrieved(List<Comments> phaseList) {

                }

                @Override
                public void onGetChecklistSyncTableValueReturned(String checklist_sync_table) {

                }

                @Override
                public void onMyTaskListReturned(List<MyTask> phaseList, int totalActivities) {

                }

                @Override
                public void onContactRetrieve() {

                }

                @Override
                public void onWorkFlowRetrieved(List<WorkFlow> workFlowList) {

                }
            });
        }
    }
}
