package com.drameno.proinspector.Task;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.ClickListener;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EditInspectionService;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCommonHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RecyclerSwipeListener;
import com.drameno.proinspector.RecyclerTouchListener;
import com.drameno.proinspector.RecyclerViewOnGestureListener;
import com.drameno.proinspector.StringConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists activities or inspections, optionally for one product, entity or object. It shows a status
 * dashboard strip when online and merges locally stored items with items passed in the arguments.
 * A long press switches the display to one of the two sources.
 */
public class ActivityFragment extends Fragment {

    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private SharedPreferences preferences;
    private Toolbar toolbar;
    private TextView toolBarTV1;
    private TextView entityCollapET;
    private StringConstants stringConstants;
    private TextView noRecordsFoundTV;
    private RecyclerView dashboardRecycleView;
    private LinearLayout dashboardLayoutLL;
    private FloatingActionButton fabCreateInspection;

    private InspectionWebServices inspectionWebServices;
    private EntityWebServices entityWebServices;
    private EditInspectionService editInspectionService;

    private Inspection inspection;
    private MyActivityRecyclerAdapter myActivityRecyclerAdapter;
    private InspectionSQLAdapter sqlAdapter;
    private InspectionSyncHelper inspectionSyncHelper;
    private boolean isEnableOffline = true;;                    // Set from the "EnableOffline" PI access level
    private String defaultListType;
    private int record_Count;
    private String inspectionTitle;
    private boolean isFromScreen;
    private boolean isNewScreen;
    private InspectionCommonHelper inspectionCommonHelper;
    private CommonSQLAdapter commonSQLAdapter;
    private InspectionSQLAdapter inspectionSQLAdapter;
    private String cancelMsg;
    private boolean isFromObjectScreen = false;
    private String objectName;
    private String objectID;

    private ItemTouchHelper itemTouchHelper;

    private int tabId;
    private String tabDisId = "";
    private long productId = 0;
    private boolean productActivity;
    private boolean generateReport = false;
    private String productName;
    private ProgressDialog progressDialog;
    private String entityId;
    /**
     * Rows currently displayed. At first this is local items followed by online items; a long
     * press replaces it with one source list.
     */
    private List<Inspection> myActivityList = new ArrayList<>();
    private List<Inspection> onlineMyActivityList = new ArrayList<>();
    private List<Inspection> localMyActivityList = new ArrayList<>();
    private List<Entity> entities = new ArrayList<>();
    private Filter filter;
    private View view;
    private Context context;
    private String attachmentScreenName;
    private String dateFilterInterval;
    private int initialStartDate;
    private int initialEndDate;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getContext();
        // Relies on the view field already holding this fragment's layout.
        recyclerView = (RecyclerView) view.findViewById(R.id.myActivityFragment_ActivityListRecycler);
        noRecordsFoundTV = (TextView) view.findViewById(R.id.myActivityFragment_NoRecordsFoundTV);
        dashboardLayoutLL = (LinearLayout) view.findViewById(R.id.activityList_dashboardLL);
        fabCreateInspection = getView().findViewById(R.id.fabCreateInspection);
        toolbar = (Toolbar) getActivity().findViewById(R.id.appToolBar);
        toolBarTV1 = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        entityCollapET = (TextView) toolbar.findViewById(R.id.entityNameTV);

        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        preferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        linearLayoutManager = new LinearLayoutManager(context);
        stringConstants = new StringConstants();
        inspectionWebServices = new InspectionWebServices(context);
        entityWebServices =new EntityWebServices(context);
        editInspectionService = new EditInspectionService(context);
        sqlAdapter = InspectionSQLAdapter.getInstance(context);
        inspectionSyncHelper = InspectionSyncHelper.getInstance(getActivity());
        defaultListType = preferences.getString("EnableActivitydefaults", "I");
        generateReport = preferences.getBoolean("GenerateReport",false);
        inspectionCommonHelper = InspectionCommonHelper.getInstance(context);
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);
        commonSQLAdapter = CommonSQLAdapter.getInstance(context);
        Bundle bundle = this.getArguments();
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // getArguments() must not be null, because every value below is read from it.
        entityId = bundle.getString("EntityId");
        record_Count = bundle.getInt("RecordCount");
        productId = bundle.getLong("ProductID");
        tabId = bundle.getInt("TabPos");
        // Must be present in the arguments, since the title choice below calls equals on it.
        tabDisId = bundle.getString("TabDisplayPositions");
        productActivity = bundle.getBoolean("TabDisplayPosition");
        isFromScreen = bundle.getBoolean("IsFromScreen",false);

        productName = bundle.getString("ProductName");
        attachmentScreenName = bundle.getString("AttachmentScreenName","");

        isFromObjectScreen = bundle.getBoolean("objectView",false);
        objectName = bundle.getString("ObjectName","");
        // A missing ObjectID becomes the string "0".
        objectID = String.valueOf(bundle.getLong("ObjectID", 0));

        BaseFunction.translateTextView(context, noRecordsFoundTV, "SC000_msg_NoRecordsFound");
        dateFilterInterval = preferences.getString("DateFilterInterval","");
        initialStartDate = preferences.getInt("DateFilterStartvalue",0);
        initialEndDate = preferences.getInt("DateFilterEndvalue",0);

        // "A" gives the activity title and anything else the inspections title. A nonzero
        // productId uses the translated product name instead. Each falls back to a string resource
        // when the translation is empty.
        if (tabDisId.equals("A")) {
            if (productId == 0) {
                String title = BaseFunction.translateMessages(context, "SC003_lbl_Activity");
                if (title == null || (title != null && title.isEmpty())) {
                    title = getResources().getString(R.string.SC003_lbl_Activity);
                }
                if (toolBarTV1 != null)
                    toolBarTV1.setText(title);
            } else {
                String title = BaseFunction.translateMessages(context, productName);
                if (title.isEmpty()) {
                    title = getResources().getString(R.string.lbl_Product);
                }
                if (toolBarTV1 != null)
                    toolBarTV1.setText(title);
            }
        } else {
            if (productId == 0) {
                inspectionTitle = BaseFunction.translateMessages(context, "SC003_lbl_Inspections");
                if(inspectionTitle.isEmpty()) {
                    inspectionTitle = getResources().getString(R.string.SC003_lbl_Inspections);
                }
                if (toolBarTV1 != null)
                    toolBarTV1.setText(inspectionTitle);
            } else {
                String  title = BaseFunction.translateMessages(context, productName);
                if(title.isEmpty()) {
                    title = getResources().getString(R.string.lbl_Product);
                }
                if (toolBarTV1 != null)
                    toolBarTV1.setText(title);
            }

        }
        cancelMsg = BaseFunction.translateMessages(context, "SC005_msg_InspectionCanceled");
        if (cancelMsg.isEmpty()) {
            cancelMsg = getResources().getString(R.string.update_success);
        }

        // Defaults to "0" so the Long.parseLong calls for the dashboard request and the toolbar
        // click state get a number. A non-numeric ID would throw NumberFormatException there.
        if (entityId == null) {
            entityId = "0";
        }
        if("lite".equals(StringConstants.SGS)){
            isNewScreen = true;
        }else {
            isNewScreen = true;
        }
        PiAccessLevel piAccessLevel = sqlAdapter.getPiAccessLevel("EnableOffline");
        if (piAccessLevel != null) {
            // Only a permission view of exactly 1 enables offline mode. With no such access level
            // row, the default of true is kept.
            if (piAccessLevel.getPermissionView() == 1) {
                isEnableOffline = true;
            } else {
                isEnableOffline = false;
            }
        }
        if (isFromScreen) {
            fabCreateInspection.setVisibility(View.VISIBLE);
        }
        LayoutInflater dashboardInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dashboardView = dashboardInflater.inflate(R.layout.dashboard_layout, null);
        dashboardRecycleView = (RecyclerView) dashboardView.findViewById(R.id.dashboard_RecyclerRV);
        dashboardRecycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        dashboardLayoutLL.addView(dashboardView);
        // Hidden until the dashboard request returns at least one tile.
        dashboardLayoutLL.setVisibility(View.GONE);
        GestureDetectorCompat gestureDetectorCompat = new GestureDetectorCompat(getActivity(), new RecyclerViewOnGestureListener(recyclerView));

        setupDashboardAdapter();
        Filter commonFilter = null;

        // Coming from an object view, the retained object-listing filter is deleted and a new
        // filter is built from the object's ID and name. Otherwise the retained filter for the
        // task or product list is loaded, keyed by productId, and filter stays null when none is
        // stored.
        if (isFromObjectScreen) {
            inspectionSQLAdapter.deleteRetainFilterScreen(0, "OBJECT_INSPECTION_LISTING");
            filter = new Filter();
            filter.setObjectsIds(objectID);
            filter.setSelectedWBSName(objectName);
        } else {

            if (productId == 0) {
                commonFilter = inspectionSQLAdapter.getRetailFilter("MYTASK_ACTIVITY_LIST", productId);
                if (commonFilter != null) {
                    filter = new Filter();
                    filter = commonFilter;
                }

            } else {
                commonFilter = inspectionSQLAdapter.getRetailFilter("PRODUCT_ACTIVITY_LIST", productId);
                if (commonFilter != null) {
                    filter = new Filter();
                    filter = commonFilter;
                }
            }
        }
        // The dashboard is requested only when a network connection is available. It stays hidden
        // otherwise, and also when the request fails or returns nothing.
        if(BaseFunction.checkNetworkConnection(context)) {
            Filter productFilter = new Filter();
            // Without a retained filter the dashboard uses an empty one; the field stays null
            Filter dashboardFilter = filter;
            if(dashboardFilter != null) {

                // dashboardFilter is the same object as filter here, so clearing the statuses and
                // setting the closed flag also changes the filter whose common filter is passed to
                // the local activity query further down.
                dashboardFilter.setInspectionStatus(Collections.<String>emptyList());
                dashboardFilter.setIsShowClosedInspection(1);

            }else {
                dashboardFilter = productFilter;
            }
            final List<String> inspectionStatusList = dashboardFilter.getInspectionStatus();
            Thread.currentThread().interrupt();
            inspectionWebServices.new getDashboardDetailsActivityAsync(Long.parseLong(entityId),
                    productId, dashboardFilter, 0, PageSizeConstants.DASHBOARD_DETAILS_SIZE, 0, 0, new InspectionWebServices.onInspectionListener() {
                @Override
                public void onDashboardSuccess(final List<DashboardModuleList> dashBoardDetails) {
                    if (dashBoardDetails != null && dashBoardDetails.size() > 0) {
                        // Tiles whose filter ID matches a selected status, ignoring case, start
                        // checked and are sorted first.
                        if(inspectionStatusList != null && inspectionStatusList.size() > 0) {
                            for (DashboardModuleList dashboard : dashBoardDetails) {
                                for (int i = 0; i < inspectionStatusList.size(); i++) {
                                    if (dashboard.getFilterID().equalsIgnoreCase(inspectionStatusList.get(i))) {
                                        dashboard.setCheckedStatus(true);
                                    }
                                }
                            }
                            Collections.sort(dashBoardDetails, new Comparator<DashboardModuleList>() {
                                @Override
                                public int compare(DashboardModuleList lhs, DashboardModuleList rhs) {
                                    // Compares rhs to lhs so checked tiles come first. The sort is
                                    // stable, so tiles keep their server order within each group.
                                    // For example, [A off, B on, C off, D on] becomes [B, D, A,
                                    // C].
                                    return Boolean.valueOf(rhs.isCheckedStatus()).compareTo(lhs.isCheckedStatus());
                                }
                            });
                        }
                        InspectionDashboardAdapter inspectionDashboardAdapter = new InspectionDashboardAdapter(context, dashBoardDetails, new ClickListener() {
                            @Override
                            public void onClick(View view, int position) {
                                TextView value = (TextView) view;
                                // A tap replaces the tile text with the count stored locally for
                                // that filter ID, if one exists. The clicked view must be a
                                // TextView.
                                String countValue = sqlAdapter.getVewCountDashboardDetail(String.valueOf(dashBoardDetails.get(position).getFilterID()));
                                if (countValue != null && !countValue.isEmpty()) {
                                    value.setText(countValue);
                                }
                            }

                            @Override
                            public void onLongClick(View view, int position, boolean forinspection) {
                                if (dashBoardDetails.get(position) != null) {
                                    // A long press toggles the tile and re-sorts the same list,
                                    // moving checked tiles to the front.
                                    if (dashBoardDetails.get(position).isCheckedStatus() == false) {
                                        dashBoardDetails.get(position).setCheckedStatus(true);
                                    } else {
                                        dashBoardDetails.get(position).setCheckedStatus(false);
                                    }
                                    Collections.sort(dashBoardDetails, new Comparator<DashboardModuleList>() {
                                        @Override
                                        public int compare(DashboardModuleList lhs, DashboardModuleList rhs) {
                                            return Boolean.valueOf(rhs.isCheckedStatus()).compareTo(lhs.isCheckedStatus());
                                        }
                                    });
                                    setIsUpload(false);
                                }
                            }

                        });

                        dashboardRecycleView.setAdapter(inspectionDashboardAdapter);
                        dashboardLayoutLL.setVisibility(View.VISIBLE);
                        inspectionDashboardAdapter.notifyDataSetChanged();
                    }else {
                        dashboardLayoutLL.setVisibility(View.GONE);
                    }
                }

                @Override
                public void myTaskActivityListFailure(int statusCode) {
                    dashboardLayoutLL.setVisibility(View.GONE);
                }
            }).execute();
        }else {
            dashboardLayoutLL.setVisibility(View.GONE);
        }

        // Online, the arguments list is the server copy, and the local copy is read from the
        // database with the retained filter's common filter, or an empty string when there is
        // none. Offline, the arguments list is taken as the local copy and the online list stays
        // empty. Either read may give null, which the two checks below skip.
        if(BaseFunction.checkNetworkConnection(context)){
            onlineMyActivityList = bundle.getParcelableArrayList("MyTasksActivityList");
            localMyActivityList = sqlAdapter.getLocalActivityList(productId, String.valueOf(entityId),
                    (filter != null ? filter.getCommonFilter() : ""));
        }else
        {
            localMyActivityList = bundle.getParcelableArrayList("MyTasksActivityList");
        }
        if (localMyActivityList != null) {
            // Local entries are added before online ones. Positions reported by the adapter
            // therefore index this combined order, not either source list.
            myActivityList.addAll(localMyActivityList);
        }

        if (onlineMyActivityList != null) {
            myActivityList.addAll(onlineMyActivityList);
        }
        recyclerView.setLayoutManager(linearLayoutManager);

        if(BaseFunction.checkNetworkConnection(context)){
            // Online, entities already loaded feed the toolbar drop-down; otherwise they are
            // fetched. Offline, they come from the local database, and the drop-down is set only
            // if any exist.
            if(entities.size() > 0) {
                onToolbarDropClicked(entities);
            }else {
                getEntity("0", true);
            }
        }else {
            entities = commonSQLAdapter.getEntity();
            if(entities.size() > 0) {
                onToolbarDropClicked(entities);
            }
        }

        // The entity name is clickable only for a specific entity, meaning an ID above zero.
        if (Long.parseLong(entityId) > 0) {
            entityCollapET.setClickable(true);
        } else {
            entityCollapET.setClickable(false);
        }
        entityCollapET.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                loadDefaultEntity();
            }
        });

        // The adapter is created only for a non-empty list. Otherwise it stays null and the empty
        // message is shown.
        if (myActivityList.size() > 0) {
            myActivityRecyclerAdapter = new MyActivityRecyclerAdapter(myActivityList, generateReport, context, new MyActivityRecyclerAdapter.MyActivityListener() {
                @Override
                public void editInspection(int position, int inspectionId) {
                    callEditInspectionDetails(position, inspectionId);
                }


                @Override
                public void onClickDetails(int position, Inspection inspection) {
                    callOpenWorklow(position, inspection);
                }
                @Override
                public void onClickReport(int position, long appId, long reportTemplateId, long schedulerId) {
                    // Report actions resolve the position against the combined list.
                    callOpenReportPage(getMyActivityList(), position, appId, reportTemplateId, schedulerId);
                }

                @Override
                public void onClickGenerateReport(final int position, long appId, long reportTemplateId, long schedulerId) {
                    callGenerateReport(getMyActivityList(), position, appId, reportTemplateId, schedulerId);
                }

                @Override
                public void onClickItem(int position) {
                    callOnClickLayout(position);
                }

                @Override
                public void reInspection(int position, boolean create) {
                    callOpenReInspection(position, create);
                }
            });
            noRecordsFoundTV.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(myActivityRecyclerAdapter);

        } else {
            noRecordsFoundTV.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        fabCreateInspection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the button again 200 ms after the tap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fabCreateInspection.show();
                    }
                }, 200);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView,newState);

                // While an action mode is open, scrolling never reloads; the flag is only
                // re-armed.
                if (getActionMode() == null) {
                    switch (newState) {

                        // the user is dragging the list
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            isRefresh = true;
                            break;

                        // the list is settling after a fling
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            break;

                        // the list has stopped; reload when the top is reached
                        default:
                            // At the top, a reload needs isRefresh to be set. A drag sets it, so
                            // dragging at the top and letting go reloads once and clears the flag.
                            // Stopping at the top without a preceding drag only arms the flag for
                            // the next stop. Any other resting position re-arms it.
                            if (!recyclerView.canScrollVertically(-1)) {
                                if (isRefresh) {
                                    isRefresh = false;
                                    // A reload at the top uses an empty common filter.
                                    commonFilter4 = "";
                                    loadActivitiesList(commonFilter4);
                                }else {
                                    isRefresh = true;
                                }
                            } else if (!recyclerView.canScrollVertically(1)) {
                                isRefresh = true;

                            }else {
                                isRefresh = true;
                            }
                            break;
                    }

                } else {
                    isRefresh = true;

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // Loads the next page once the last row is on screen. For example, 10 rows
                        // visible from index 40 with 50 in total gives 50 >= 50, so pageIndex is
                        // advanced and one request is made. loading is cleared first so further
                        // scrolling does not repeat the request.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            Log.i("Activity List Fragment", "Recycler Row End Reached");
                            //Do pagination.. i.e. fetch new data
                            pageIndex++;
                            callLoadMyTaskListPaging(pageIndex);

                        }
                    }
                }
            }
        });
        itemTouchHelper = new RecyclerSwipeListener(context, 0, recyclerView, new RecyclerSwipeListener.RecyclerSwipeTouchHelperListener() {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
                // A swipe only records the swiped inspection; other holder types are ignored.
                if (viewHolder instanceof MyActivityRecyclerAdapter.MyActivityItemHolder) {

                    if (myActivityList.size() > 0) {
                        inspection = myActivityList.get(position);
                    }
                }
            }
        }).getItemTouchListener();
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // A tap only records the position.
                pos = position;
            }

            @Override
            public void onLongClick(View view, int position, boolean isInspection) {
                int scrollPosition = 0;
                // Long-press selection needs offline mode enabled and, below, a network
                // connection; otherwise the long press does nothing.
                if (isEnableOffline) {
                    // The first long press after a swipe only clears the swipe flag and changes
                    // nothing else.
                    if (isSwipe) {
                        isSwipe = false;

                    } else {

                        if (!isSwipe) {
                            // Detaching the touch helper turns off swiping while items are being
                            // selected.
                            itemTouchHelper.attachToRecyclerView(null);
                        }

                        if (BaseFunction.checkNetworkConnection(getHostContext())) {

                            final Inspection inspection = getMyActivityList().get(position);

                            // position indexes the list shown before the switch below. A purely
                            // online item (not created, modified, force-downloaded or held
                            // offline) switches the view to the online list with upload off.
                            // Anything else switches to the local list with upload on.
                            if (inspection.getIsOfflineCreated() != 1 && !inspection.isOfflineModified()
                                    && !inspection.isForceDownload() && !inspection.isOffline()) {

                                setIsUpload(false);

                                if (getOnlineMyActivityList().size() > 0) {
                                    getNoRecordsFoundTV().setVisibility(View.GONE);
                                    getRecyclerView().setVisibility(View.VISIBLE);
                                    setMyActivityList(getOnlineMyActivityList());
                                    setMyActivityRecyclerAdapter(new MyActivityRecyclerAdapter(getOnlineMyActivityList(), isGenerateReport(), getHostContext(), new MyActivityRecyclerAdapter.MyActivityListener() {
                                        @Override
                                        public void editInspection(int position, int inspectionId) {
                                            callEditInspectionDetails(position, inspectionId);
                                        }

                                        @Override
                                        public void onClickDetails(int position, Inspection inspection) {
                                            callOpenWorklow(position, inspection);
                                        }

                                        @Override
                                        public void onClickGenerateReport(int position, long appId, long reportTemplateId, long schedulerId) {
                                            callGenerateReport(getMyActivityList(), position, appId, reportTemplateId, schedulerId);
                                        }

                                        @Override
                                        public void onClickItem(int position) {
                                            callOnClickLayout(position);
                                        }

                                        @Override
                                        public void onClickReport(int position, long inspectionId, long reportTemplateId, long reportId) {
                                            callOpenReportPage(getOnlineMyActivityList(), position, inspectionId, reportTemplateId, reportId);
                                        }

                                        @Override
                                        public void reInspection(int position, boolean create) {
                                            callOpenReInspection(position, create);
                                        }
                                    }));
                                    getRecyclerView().setVisibility(View.VISIBLE);
                                    getRecyclerView().setAdapter(getMyActivityRecyclerAdapter());
                                } else {
                                    getNoRecordsFoundTV().setVisibility(View.VISIBLE);
                                    getRecyclerView().setVisibility(View.GONE);
                                }

                                // Online items match on project ID. Every match is selected, and
                                // the view scrolls to the last one.
                                for (int i = 0; i < getOnlineMyActivityList().size(); i++) {
                                    if (inspection.getProjectId() == getOnlineMyActivityList().get(i).getProjectId()) {
                                        selectActivitiesFromIndex(i);
                                        scrollPosition = i;
                                    }
                                }

                            } else {
                                setIsUpload(true);

                                if (getLocalMyActivityList().size() > 0) {
                                    getNoRecordsFoundTV().setVisibility(View.GONE);
                                    getRecyclerView().setVisibility(View.VISIBLE);
                                    setMyActivityList(getLocalMyActivityList());
                                    setMyActivityRecyclerAdapter(new MyActivityRecyclerAdapter(getLocalMyActivityList(), isGenerateReport(), getHostContext(), new MyActivityRecyclerAdapter.MyActivityListener() {
                                        @Override
                                        public void editInspection(int position, int inspectionId) {
                                            callEditInspectionDetails(position, inspectionId);
                                        }

                                        @Override
                                        public void onClickDetails(int position, Inspection inspection) {
                                            callOpenWorklow(position, inspection);
                                        }

                                        @Override
                                        public void onClickGenerateReport(int position, long appId, long reportTemplateId, long schedulerId) {
                                            callGenerateReport(getMyActivityList(), position, appId, reportTemplateId, schedulerId);
                                        }

                                        @Override
                                        public void onClickItem(int position) {
                                            callOnClickLayout(position);
                                        }

                                        @Override
                                        public void onClickReport(int position, long appId, long reportTemplateId, long schedulerId) {
                                            callOpenReportPage(getLocalMyActivityList(), position, appId, reportTemplateId, schedulerId);
                                        }

                                        @Override
                                        public void reInspection(int position, boolean create) {
                                            callOpenReInspection(position, create);
                                        }
                                    }));
                                    getRecyclerView().setVisibility(View.VISIBLE);
                                    getRecyclerView().setAdapter(getMyActivityRecyclerAdapter());
                                } else {
                                    getNoRecordsFoundTV().setVisibility(View.VISIBLE);
                                    getRecyclerView().setVisibility(View.GONE);
                                }

                                // Local items match on local schedule ID instead. As in the online
                                // branch, every match is selected.
                                for (int i = 0; i < getLocalMyActivityList().size(); i++) {
                                    if (inspection.getLocalScheduleId() == getLocalMyActivityList().get(i).getLocalScheduleId()) {
                                        selectActivitiesFromIndex(i);
                                        scrollPosition = i;
                                    }
                                }
                            }
                            // Stays 0 when nothing matched, which scrolls to the top.
                            getRecyclerView().scrollToPosition(scrollPosition);
                        }
                    }

                }
            }
        }));
    }

}
