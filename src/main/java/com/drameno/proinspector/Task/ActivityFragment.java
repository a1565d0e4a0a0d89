/*
 * Shows a scrollable list of workflow activities for the selected entity, optionally narrowed to
 * one product or one object, with a row of per-status count tiles above it. onActivityCreated
 * reads the fragment arguments, restores the filter kept in the local database, requests the
 * dashboard counts and builds myActivityList from locally stored rows followed by server rows.
 * getMyActivitiesList later replaces or extends that list in reset, paging or plain reload mode.
 * Row taps go through onClickLayout, which asks the server for workflow details or, offline, picks
 * the next screen from local workflow records. A long press starts a multi-select mode over either
 * the local or the online rows, and downloadTask or uploadSelectedTask then act on the selection.
 * Most state lives in private fields reached through static accessors that take the fragment as
 * argument, so callback objects can read and change it; onCreateView must run before
 * onActivityCreated because the inflated view is kept in a field.
 */
package com.drameno.proinspector.Task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.DashboardActivityRecyclerAdapter;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EditInspection;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EditInspectionActivity;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EditInspectionService;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCommonHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Report.ReportWebService;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;

import java.util.ArrayList;
import java.util.List;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.lookup.model.Lookup;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionScreenActivity;
import com.drameno.proinspector.RiskManagement.SubInspectionsActivity;
import android.os.Parcelable;
import androidx.appcompat.view.ActionMode;
import com.drameno.proinspector.ReviewAll.ReviewAllActivity;
import androidx.appcompat.app.AppCompatActivity;
import com.drameno.proinspector.Enterprise.Inspection.Report.ViewReportActivity;
import com.drameno.proinspector.ToolbarActionModeCallback;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseBooleanArray;
import com.drameno.proinspector.CommonCompletionListener;
import com.drameno.proinspector.Enterprise.Inspection.Dashboard;
import java.util.HashMap;
import java.util.Set;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import com.drameno.proinspector.ClickListener;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.RecyclerSwipeListener;
import com.drameno.proinspector.RecyclerTouchListener;
import com.drameno.proinspector.RecyclerViewOnGestureListener;
import android.view.MenuInflater;
import android.view.ViewGroup;
import java.util.Objects;
import android.widget.Toast;
import com.drameno.proinspector.Enterprise.Inspection.InspectionDetailFragment;
import com.drameno.proinspector.Enterprise.Inspection.InspectionListDetailsFragment;
import com.drameno.proinspector.Enterprise.Inspection.MyTaskDetailFragment;
import com.drameno.proinspector.Enterprise.Object.FragmentFilterTopSheetDialogFragment;
import com.drameno.proinspector.utils.InspectionHelper;
import com.drameno.proinspector.visioneanscanner.CameraActivity;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.fragment.app.FragmentTransaction;
import com.drameno.proinspector.FilterRetain;

/**
 * Fragment holding the activity list, its search and filter menu, the entity picker in the toolbar
 * and the selection mode. Callback objects defined elsewhere reach its private state only through
 * the static methods that take an ActivityFragment argument, so renaming or removing one of those
 * methods affects code outside this class.
 */
public class ActivityFragment extends Fragment {

    /**
     * Root view inflated in onCreateView and read by onActivityCreated to find the list, the
     * empty-state text and the dashboard container; it is null until onCreateView has run.
     */
    private View view;
    /**
     * Menu passed to onCreateOptionsMenu, kept so the filter dialog callback can call
     * onPrepareOptionsMenu again and refresh the filter icon after a filter is applied.
     */
    private Menu menus;
    /**
     * Search menu item, found in onPrepareOptionsMenu. It stays null until the menu has been
     * prepared, which is why onDestroy and onDestroyView check it before collapsing it.
     */
    private MenuItem menuItem;
    /**
     * Selected entity ID as a string. Many calls pass it to Long.parseLong, so it must hold
     * digits; "0" is the value used when no entity is known, and onToolbarDropClicked then
     * replaces it with the first entity in the list.
     */
    private String entityId;
    /**
     * record_Count holds the total record count reported by the last list response;
     * finalentityRecordCount holds the total entity count from the entity paging request and is
     * handed to the entity picker.
     */
    private int record_Count, finalentityRecordCount;
    private TextView noRecordsFoundTV;
    /**
     * Zero-based page number sent with each list request. getActivitiesList resets it to 0 and the
     * scroll listener increments it each time the end of the list is reached while loading is
     * true.
     */
    private int pageIndex = 0;
    private LinearLayoutManager linearLayoutManager;
    private StringConstants stringConstants;
    private EntityWebServices entityWebServices;
    private TextView toolBarTV1;
    private LinearLayout dashboardLayoutLL;
    private TextView entityCollapET;
    /**
     * Position of the last tapped or clicked row; onClickLayout stores it and passes it to
     * WorkFlowActivity as the Pos extra in the offline workflow branch.
     */
    private int pos;
    private Toolbar toolbar;
    private SharedPreferences preferences;
    private FloatingActionButton fabCreateInspection;
    private InspectionWebServices inspectionWebServices;
    private InspectionSQLAdapter sqlAdapter;
    /**
     * Read from the "TabDisplayPosition" argument in onActivityCreated; nothing else in this class
     * reads it.
     */
    private boolean productActivity;
    private String productName;
    private Inspection inspection;
    /**
     * A single workflow execution record, set from outside through setWorkFlowDetailsList.
     * navigateNextScreen reads isAllowClone from this field rather than from its own parameter, so
     * it must be set before navigation runs.
     */
    private WorkflowExecutionDetails workFlowDetailsList;
    /**
     * Entity IDs handed to the entity picker as its selection list; this class passes the list
     * along but does not change it.
     */
    private List<Integer> selectedEntityIds = new ArrayList<>();
    /**
     * List the adapter displays: locally stored rows first, then server rows. Adapter positions
     * index into this list, so every handler that receives a position reads from it. A long press
     * may replace it with the online or the local list object itself.
     */
    private List<Inspection> myActivityList = new ArrayList<>();
    /**
     * Gate for paging. The scroll listener sets it to false before requesting the next page, and
     * getMyActivitiesList sets it back to true only when a returned page contains rows, so an
     * empty page stops further paging requests.
     */
    private boolean loading = true;
    /**
     * Whether long-press selection is allowed. It defaults to true and onActivityCreated changes
     * it only when a PiAccessLevel row named EnableOffline exists; permission view 1 keeps it
     * true, any other value makes it false.
     */
    private boolean isEnableOffline = true;
    /**
     * Scroll metrics read from the layout manager in onScrolled to decide whether the last row is
     * visible.
     */
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    private String cancelMsg;
    private RecyclerView recyclerView;
    private MyActivityRecyclerAdapter myActivityRecyclerAdapter;
    /**
     * Set to true through setSwipe by the swipe listener. The next long press only resets it to
     * false and does nothing else, so a swipe is not also treated as the start of a selection.
     */
    private boolean swipe = false;
    private ProgressDialog progressDialog;
    private DashboardActivityRecyclerAdapter dashboardRecyclerAdapter;
    private RecyclerView dashboardRecycleView;
    /**
     * State for reload-on-reaching-top. Dragging sets it to true; a stop at the top with it true
     * triggers a reload and clears it; a stop at the top with it false only sets it to true.
     */
    private boolean refresh = false;
    /**
     * Screen flags: isFromScreen picks request code 900 over 600 and the inspection-list path of
     * the view switch; isFromObjectScreen narrows the list to one object; isUpload is handed to
     * the selection-mode callback; generateReport comes from preferences and is passed to every
     * adapter.
     */
    private boolean isFromScreen, isNewScreen, isFromObjectScreen = false, isUpload, generateReport = false;
    private String objectID;
    private android.app.ProgressDialog progressDialogUpload;
    /**
     * 1 when the filter dialog returned isClosed true, 0 otherwise; it is copied into the filter
     * and passed to updateServiceWithEntityId.
     */
    private int closed;
    private InspectionCommonHelper inspectionCommonHelper;
    /**
     * filter is sent with list requests and persisted for search; prePopulateFilter is what the
     * filter dialog opens with, so the dialog can show the previous choice.
     */
    private Filter filter, prePopulateFilter;
    /**
     * Current search text. getActivitiesList copies it into filter before loading, and the filter
     * dialog keeps it when it builds a new filter.
     */
    private String commonFilter = "";
    private InspectionSyncHelper inspectionSyncHelper;
    /**
     * defaultListType comes from preferences (default "I") and is passed to the task list
     * fragments; tabDisId is the display-position argument, where "A" selects the activity title
     * and the view switch sets it to "I".
     */
    private String defaultListType, tabDisId = "";
    private CommonSQLAdapter commonSQLAdapter;
    private String objectName;
    private InspectionSQLAdapter inspectionSQLAdapter;
    private ItemTouchHelper itemTouchHelper;
    private String inspectionTitle, attachmentScreenName;
    /**
     * Date-range defaults read from preferences in onActivityCreated and exposed through static
     * getters.
     */
    private int initialStartDate, initialEndDate;
    private String dateFilterInterval;
    /**
     * Non-null while the multi-select toolbar is shown. generateReport, openReportPage and
     * openWorklow do nothing while it is set, and onClickLayout toggles selection instead of
     * opening a screen. Only setNullToActionMode sets it back to null.
     */
    private androidx.appcompat.view.ActionMode mActionMode;
    private Context context;
    private int tabId;
    private long productId = 0;
    /**
     * Server rows of the last full load; a long press on an online row shows this list alone.
     */
    private List<Inspection> onlineMyActivityList = new ArrayList<>();
    /**
     * Locally stored rows for the current entity and search text; uploadSelectedTask reads
     * selected rows from it by position.
     */
    private List<Inspection> localMyActivityList = new ArrayList<>();
    private List<Entity> entities = new ArrayList<>();
    /**
     * Guards the entity picker against opening twice. loadEntitycallOnClick clears it when it
     * opens the picker and refreshEntityState sets it again.
     */
    private boolean entityClickEvent = true;
    /**
     * Result code compared in onActivityResult, with value 1.
     */
    private int SUCCESS_RESULT = 1;
    /**
     * Value passed to the filter dialog on each open; setFragmentClose changes it from outside.
     */
    private int FRAGMENT_CLOSE = 0;
    private SearchView searchView;
    private EditInspectionService editInspectionService;

    // Blocks touch input on the hosting window.
    private void disableTouch() {
        // Sets FLAG_NOT_TOUCHABLE on the host window so taps are ignored until enableTouch clears
        // it; getActivity() must be non-null, so the fragment has to be attached.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Clears the flag set by disableTouch. loadEntitycallOnClick calls the pair around building
     * the entity picker, so touches are blocked only while that runs on the main thread.
     */
    private void enableTouch() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Loads the schedule data for the row at pos from the server and, when it arrives, opens
     * EditInspectionActivity for it. The second argument is sent unchanged as the EditAccessLevel
     * extra. The request runs asynchronously, so nothing happens in this method after the request
     * is sent.
     */
    private void editInspectionDetails(int pos, int accessLevel) {
        Inspection inspectionItem =myActivityList.get(pos);
        // The loading text uses the translated message when the translation lookup returns a
        // non-empty string and falls back to the bundled string resource otherwise; the same
        // pattern appears before most requests in this class.
        String txtLoadingContent, getLodingMsg = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (!getLodingMsg.isEmpty()) {
            txtLoadingContent = getLodingMsg;
        } else {
            txtLoadingContent = getResources().getString(R.string.SC010_lbl_Loading);
        }
        editInspectionService.GetAdvanceScheduleData(inspectionItem.getInspectionID(), txtLoadingContent, new EditInspectionService.EditInspectionCommunicator() {
            @Override
            public void GetAdvanceScheduleData(EditInspection editInspection) {
                // A null result means no schedule data came back, and the edit screen is not
                // opened.
                if (editInspection != null) {
                    Intent editIntent = new Intent(getHostContext(ActivityFragment.this), EditInspectionActivity.class);
                    editIntent.putExtra("ENTITY", String.valueOf(editInspection.getEntityId()));
                    editIntent.putExtra("OBJECT", String.valueOf(editInspection.getObjectId()));
                    editIntent.putExtra("EditInspection", editInspection);
                    editIntent.putExtra("EditAccessLevel", accessLevel);
                    // Both branches use request code 101, so onActivityResult receives the result
                    // either way; only the RequestCode extra differs, 900 when the fragment was
                    // opened from a product screen and 600 otherwise.
                    if (isFromScreen) {
                        editIntent.putExtra("RequestCode", 900);
                        startActivityForResult(editIntent, 101);
                    } else {
                        editIntent.putExtra("RequestCode", 600);
                        startActivityForResult(editIntent, 101);
                    }
                    // Slide animation for the new screen; it must follow startActivityForResult to
                    // apply to that transition.
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                }
            }

            // Part of the callback interface; saving a schedule is not started from this screen,
            // so it has nothing to do here.
            @Override
            public void CreateAdvanceSchedule(boolean isSaved) {

            }
        });
    }

    /**
     * Asks the report service to build a PDF for the row at pos, but only outside selection mode
     * and only when the row's workflow step is enabled (1) or view-only (2). The service answer
     * shows a dialog only when it carries a message; an empty message shows nothing.
     */
    private void generateReport(List<Inspection> inspectionList, int pos, long entityId, long workflowId, long activityId) {
        if (mActionMode == null) {
            Inspection inspectionItem = inspectionList.get(pos);
            int isEnable;
            // The enable flag comes from one of three places: a row created offline is looked up
            // by local project ID and parent schedule ID, a row that exists only on the server
            // uses its own field, and a downloaded or locally changed row is looked up by activity
            // ID and numeric inspection ID.
            if (inspectionItem.getIsOfflineCreated() == 1) {
                isEnable = inspectionSQLAdapter.getWorkFlowActivitiesExecutionActivityIdWithLocalProjectId(inspectionItem.getActivityId(),
                        inspectionItem.getLocalProjectId(), String.valueOf(inspectionItem.getParentScheduleId())).getIsEnable();
            } else if (!inspectionItem.isForceDownload() && !inspectionItem.isOffline() && !inspectionItem.isOfflineModified()) {
                isEnable = inspectionItem.getIsEnable();
            } else {
                isEnable = sqlAdapter.getWorkFlowActivitiesExecutionActivityIdWithScheduleId(inspectionItem.getActivityId(),
                        Long.parseLong(inspectionItem.getInspectionID())).getIsEnable();
            }
            // Any other enable value, such as 0, leaves the request unsent without telling the
            // user.
            if (isEnable == 1 || isEnable == 2) {
                // The first argument is the adapter's projectId value and the second its
                // activityId value, as passed through onGenerateReportClicked or
                // callGenerateReport; page 0 and format "PDF" are fixed.
                new ReportWebService(context).generateReport(entityId, workflowId, 0, "PDF", new ReportWebService.ReportWebServicesCommunicator() {
                    @Override
                    public void getURL(String url, String message, String reportName) {
                        // The message is trimmed before the test, so a message of only spaces also
                        // shows no dialog.
                        if (!message.trim().isEmpty()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getHostContext(ActivityFragment.this));
                            String titleMsg = BaseFunction.translateMessages(getHostContext(ActivityFragment.this), "SC004_menu_Generate_Report");
                            if (!titleMsg.isEmpty()) {
                                builder.setTitle(titleMsg);
                            } else {
                                builder.setTitle(getHostContext(ActivityFragment.this).getResources().getString(R.string.SC004_menu_Generate_Report));
                            }
                            builder.setMessage(message);
                            String okMsg = BaseFunction.translateMessages(getHostContext(ActivityFragment.this), "ok");
                            if (!okMsg.isEmpty()) {
                                builder.setPositiveButton(okMsg, null);
                            } else {
                                builder.setPositiveButton(getHostContext(ActivityFragment.this).getResources().getString(R.string.ok), null);
                            }
                            builder.create().show();
                        }
                    }

                    @Override
                    public void mailContent(String mailTo, String mailCc, String subject, String body, String reportUrl) {

                    }

                    @Override
                    public void mailSendReponse(boolean isSent) {

                    }
                });
            }
        }
    }

    /**
     * Reloads the list from page 0 in reset mode with the given search text. It first restores the
     * retained filter for the current screen, then stores the search text in both the filter and
     * the commonFilter field. isRefresh only picks the loading message; the request itself is
     * always sent in reset mode.
     */
    private void getActivitiesList(String commonFilter, boolean isRefresh) {
        pageIndex = 0;
        record_Count = 0;
        // A filter object must exist before setCommonFilter below, so one is created when none is
        // held.
        if (filter == null) {
            filter = new Filter();
        }
        // productId 0 means the general task list, keyed "MYTASK_ACTIVITY_LIST"; any other product
        // uses "PRODUCT_ACTIVITY_LIST". When the database holds no retained filter for that key,
        // the filter already in memory is kept.
        if (productId == 0) {
            Filter retailFilter = inspectionSQLAdapter.getRetailFilter("MYTASK_ACTIVITY_LIST", productId);
            if (retailFilter != null) {
                filter = new Filter();
                filter = retailFilter;
            }
        } else {
            Filter retailFilter = inspectionSQLAdapter.getRetailFilter("PRODUCT_ACTIVITY_LIST", productId);
            if (retailFilter != null) {
                filter = new Filter();
                filter = retailFilter;
            }
        }
        filter.setCommonFilter(commonFilter);
        this.commonFilter = commonFilter;
        String txtLoadingContent;
        if (isRefresh) {
            txtLoadingContent = BaseFunction.translateMessages(context, "SC004_lbl_Refreshing");
            if (txtLoadingContent.isEmpty()) {
                txtLoadingContent = getResources().getString(R.string.SC004_lbl_Refreshing);
            }
        } else {
            txtLoadingContent = BaseFunction.translateMessages(context, "SC000_msg_Loading");
            if (txtLoadingContent.isEmpty()) {
                txtLoadingContent = context.getResources().getString(R.string.SC010_lbl_Loading);
            }
        }
        // Arguments after the filter mean: not paging, reset the list, refresh mode, search
        // request. Reset mode replaces the adapter, so any selection in the old adapter is lost.
        getMyActivitiesList(txtLoadingContent, entityId, pageIndex, false, true, true, filter, true);
    }

    /**
     * True only for the exact string "CL"; the comparison is case-sensitive and a null argument
     * throws NullPointerException.
     */
    private boolean checkExecViewMode(String execViewMode) {
        if (execViewMode.equals("CL")) {
            return true;
        }
        return false;
    }

    // Formats as dd/MM/yyyy, zero-padding day and month; month is zero-based.
    private String getDates(int year, int month, int date) {
        // Example: year y, month 8, date 5 gives "05/09/y" because month 8 becomes 9 and both
        // parts are padded; month 9 gives "10" with no padding, and date 10 is not padded.
        String datenew = "";
        if (month < 9 && date <= 9) {
            datenew = "0" + date + "/0" + (month + 1) + "/" + year;
        } else if (month < 9) {
            datenew = date + "/0" + (month + 1) + "/" + year;
        } else if (date <= 9) {
            datenew = "0" + date + "/" + (month + 1) + "/" + year;
        } else {
            datenew = date + "/" + (month + 1) + "/" + year;
        }
        return datenew;
    }

    /**
     * Static accessors such as this one let callback objects read or change the fragment's private
     * fields through a fragment reference; they add no checks of their own.
     */
    public static String getProductName(ActivityFragment activityFragment) {
        return activityFragment.productName;
    }

    public static Filter getFilter(ActivityFragment activityFragment) {
        return activityFragment.filter;
    }

    public static String getAttachmentScreenName(ActivityFragment activityFragment) {
        return activityFragment.attachmentScreenName;
    }

    public static boolean isGenerateReport(ActivityFragment activityFragment) {
        return activityFragment.generateReport;
    }

    public static int getTabId(ActivityFragment activityFragment) {
        return activityFragment.tabId;
    }

    public static void setFilter(ActivityFragment activityFragment, Filter filter1) {
        activityFragment.filter = filter1;
    }

    /**
     * Returns the context captured at the start of onActivityCreated; it is null before that
     * method runs.
     */
    public static Context getHostContext(ActivityFragment activityFragment) {
        return activityFragment.context;
    }

    public static RecyclerView getRecyclerView(ActivityFragment activityFragment) {
        return activityFragment.recyclerView;
    }

    public static InspectionSQLAdapter getInspectionSQLAdapter(ActivityFragment activityFragment) {
        return activityFragment.inspectionSQLAdapter;
    }

    public static void setPos(ActivityFragment activityFragment, int pos) {
        activityFragment.pos = pos;
    }

    /**
     * Starts a reset load of page 0 with the given search text and the non-refresh loading
     * message.
     */
    public static void loadActivitiesList(ActivityFragment activityFragment, String commonFilter) {
        activityFragment.getActivitiesList(commonFilter, false);
    }

    public static boolean isEnableOffline(ActivityFragment activityFragment) {
        return activityFragment.isEnableOffline;
    }

    /**
     * Loads entities for the toolbar picker. index "0" asks for the first page; any other index is
     * treated as a later page after which the full list is re-read from the database. isReset true
     * only refreshes the toolbar label, while false also opens the picker. Offline, the entity
     * list comes from the database only.
     */
    private void getEntity(String index, boolean isReset) {
        String label = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (label.isEmpty())
            label = context.getResources().getString(R.string.SC010_lbl_Loading);
        // The message is set on the shared progress dialog before the online check, but the dialog
        // is shown only when a request is actually sent.
        progressDialog.setMessage(label);
        if (BaseFunction.checkNetworkConnection(context)) {
            if (!progressDialog.isShowing())
                progressDialog.show();
            // The page size comes from PageSizeConstants and the request is asynchronous, so the
            // rest of this branch runs in the callback.
            entityWebServices.getEntityListPaging(MainActivity.SERVICE_URL, MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, index, PageSizeConstants.ENTITY_LIST_PAGING_SIZE, "", 0, new EntityWebServices.EntityWebServiceCommunicator() {
                @Override
                public void onEntityListReturned(List<Entity> entities, int finalentityRecordCount1) {
                    // A null list is how this callback receives no server data; that path falls
                    // back to the entities stored in the database.
                    if (entities != null) {
                        setFinalEntityRecordCount(ActivityFragment.this, finalentityRecordCount1);
                        // For a later page, the page's size is added to the dialog's progress,
                        // then the in-memory list is replaced by every entity in the database
                        // rather than by the returned page.
                        if (!index.equals("0")) {
                            getProgressDialog(ActivityFragment.this).incrementProgressBy(entities.size());
                            setEntities(ActivityFragment.this, new ArrayList<Entity>());
                            setEntities(ActivityFragment.this, getCommonSQLAdapter(ActivityFragment.this).getEntity());
                            callOnToolbarDropClicked(ActivityFragment.this, getEntities(ActivityFragment.this));
                            getProgressDialog(ActivityFragment.this).cancel();
                            if (!isReset) {
                                callLoadEntitycallOnClick(ActivityFragment.this);
                            }
                        } else {
                            // For the first page the returned entities become the list as they
                            // are. An empty page sets entityId to "0", which makes the toolbar
                            // entity field non-clickable later.
                            setEntities(ActivityFragment.this, entities);
                            if (entities.size() > 0) {
                                callOnToolbarDropClicked(ActivityFragment.this, entities);
                            } else {
                                setEntityId(ActivityFragment.this, "0");
                            }
                            // The picker is opened only when isReset is false; onActivityCreated
                            // passes true so that startup refreshes the toolbar without opening
                            // the picker.
                            if (!isReset) {
                                callLoadEntitycallOnClick(ActivityFragment.this);
                            }
                            getProgressDialog(ActivityFragment.this).cancel();
                        }
                    } else {
                        getProgressDialog(ActivityFragment.this).dismiss();
                        if (!isReset) {
                            // Here the callback parameter is reassigned to the database entities,
                            // and the fragment's list is replaced only when the database holds at
                            // least one entity.
                            entities = new ArrayList<>();
                            entities.clear();
                            entities = getCommonSQLAdapter(ActivityFragment.this).getEntity();
                            if (entities.size() > 0) {
                                getEntities(ActivityFragment.this).clear();
                                setEntities(ActivityFragment.this, entities);
                                callOnToolbarDropClicked(ActivityFragment.this, getEntities(ActivityFragment.this));
                            }
                            callLoadEntitycallOnClick(ActivityFragment.this);

                        }
                    }
                }
                @Override
                public void onGetEntityByIdReturned(Map<String, String> stringStringMap, Map<String, String> nullableField) {}
                @Override
                public void onGetAllLookUpItemsReturned(List<Lookup> lookups, int lookUpRecordsCount) {}
                @Override
                public void onGetContactResultReturned(ObjectContacts contacts) {}
                @Override
                public void onSaveContactsResultReturned(long contactId) {}
                @Override
                public void onDynamicAttributesValuesReturned(Map<String, String> stringStringMap) {}
                @Override
                public void onSaveEntityReturned(boolean status, List<CustomDictionary> dictionaryList, int objectId, int entityId) {}
                @Override
                public void onGetAttributeListReturned(List<Attributes> attributes) {}
                @Override
                public void onSyncTableRetrieved(List<RefreshTables> refreshTables) {}
                @Override
                public void onSaveAttributesValuesReturned(int id) {}
            });
        } else {
            // Offline: the dialog is closed, and when isReset is false the database entities
            // replace the list if there are any, and the picker is opened with whatever list is
            // held.
            progressDialog.dismiss();
            List<Entity> e;
            if (!isReset) {
                e = new ArrayList<>();
                e.clear();
                e = commonSQLAdapter.getEntity();
                if (e.size() > 0) {
                    entities.clear();
                    entities = e;
                    onToolbarDropClicked(e);
                }
                loadEntitycallOnClick();
            }
        }
    }

    /**
     * Requests one page of activities for the given entity and product with the given filter.
     * Offline it sends nothing and leaves the list as it is. The response is handled in one of
     * three modes: isReset rebuilds the list and adapter, isPaging appends to the current list,
     * and otherwise the list and adapter are rebuilt as well.
     */
    private void getMyActivitiesList(String message, String entityId, int pageIndex, boolean isPaging, boolean isReset, boolean isRefresh, Filter activityFilter, boolean isSearch) {
        if (BaseFunction.checkNetworkConnection(context)) {
            // This translated label, not the message argument, is what the request shows while
            // loading.
            String label = BaseFunction.translateMessages(getActivity(), "SC000_msg_Loading");
            if (label.isEmpty())
                label = context.getResources().getString(R.string.SC010_lbl_Loading);
            // Long.parseLong(entityId) throws NumberFormatException if entityId is not numeric;
            // the request is asynchronous and all list changes happen in the callback below.
            inspectionWebServices.getInspectionActivityList(MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID,
                    MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, productId, 0, 0L,
                    MainActivity.BUSINESSVERTICALS_ID, Long.parseLong(entityId), PageSizeConstants.INSPECTIONS_SIZE, pageIndex, 0L, activityFilter,
                    label, new InspectionWebServices.InspectionWebServiceCommunicator() {
                @Override
                public void onChecklistConfigurationListReturned(List<Levels> checklistConfigurations, int uniqueQuestionCount) {}

                @Override
                public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> activityLists, int recordCount) {
                    ActivityFragment fragment = ActivityFragment.this;
                    // Only a true isRefresh is copied into the refresh field, which the scroll
                    // listener reads; a false value leaves the field unchanged.
                    if (isRefresh) {
                        setListRefreshed(fragment, isRefresh);
                    }
                    if (isReset) {
                        // Reset mode hides the keyboard first, because it is mostly reached from a
                        // search submit.
                        BaseFunction.hideSoftKeyboard(fragment.getActivity(), fragment.getView());
                        setMyActivityList(fragment, new ArrayList<>());
                        // The local rows are re-read from the database for this product, entity
                        // and search text, so the local part of the list reflects any changes
                        // saved since the last load.
                        setLocalMyActivityList(fragment,
                                getInspectionSQLAdapter(fragment)
                                .getLocalActivityList(getProductId(fragment), entityId,
                                activityFilter != null ? activityFilter.getCommonFilter() : ""));
                        setOnlineMyActivityList(fragment, inspectionList);
                        // With exactly one status selected, only local inspections of that status are shown
                        if (activityFilter != null && activityFilter.getInspectionStatus() != null
                                && activityFilter.getInspectionStatus().size() == 1) {
                            // Example: a filter with statuses ["NEW"] keeps only local rows whose
                            // statusId equals "NEW"; with zero or two or more statuses every local
                            // row is kept. Server rows are appended unchanged, since the server
                            // applied the filter itself.
                            for (Inspection localInspection : (List<Inspection>) getLocalMyActivityList(fragment)) {
                                if (localInspection.getStatusId().equals(activityFilter.getInspectionStatus().get(0))) {
                                    getMyActivityList(fragment).add(localInspection);
                                }
                            }
                        } else {
                            getMyActivityList(fragment).addAll(getLocalMyActivityList(fragment));
                        }
                        // Server rows go after local rows, which keeps the order that
                        // position-based handlers in this class rely on.
                        getMyActivityList(fragment).addAll(getOnlineMyActivityList(fragment));
                        setRecordCount(fragment, recordCount);
                        // A new adapter is built on every rebuild, so selection state held by the
                        // old adapter is dropped.
                        setMyActivityRecyclerAdapter(fragment,
                                new MyActivityRecyclerAdapter(getMyActivityList(fragment),
                                isGenerateReport(fragment), getHostContext(fragment),
                                new MyActivityRecyclerAdapter.MyActivityListener() {
                            @Override
                            public void editInspection(int position, int inspectionId) {
                                onEditInspection(ActivityFragment.this, position, inspectionId);
                            }

                            @Override
                            public void onClickDetails(int position, Inspection inspection) {
                                onDetailsClicked(ActivityFragment.this, position, inspection);
                            }

                            @Override
                            public void onClickGenerateReport(int position, long projectId, long activityId, long bpmDefId) {
                                ActivityFragment fragment = ActivityFragment.this;
                                onGenerateReportClicked(fragment, getMyActivityList(fragment), position, projectId, activityId, bpmDefId);
                            }

                            @Override
                            public void onClickItem(int position) {
                                onItemClicked(ActivityFragment.this, position);
                            }

                            @Override
                            public void onClickReport(int position, long projectId, long activityId, long bpmDefId) {
                                ActivityFragment fragment = ActivityFragment.this;
                                onReportClicked(fragment, getMyActivityList(fragment), position, projectId, activityId, bpmDefId);
                            }

                            @Override
                            public void reInspection(int position, boolean repeat) {
                                onReInspection(ActivityFragment.this, position, repeat);
                            }
                        }));
                        // The new adapter is attached before the visibility switch below, so the
                        // list is ready when it becomes visible.
                        getRecyclerView(fragment).setAdapter(getMyActivityRecyclerAdapter(fragment));
                        if (getMyActivityList(fragment).size() > 0) {
                            getRecyclerView(fragment).setVisibility(View.VISIBLE);
                            getNoRecordsView(fragment).setVisibility(View.GONE);
                        } else {
                            getRecyclerView(fragment).setVisibility(View.GONE);
                            getNoRecordsView(fragment).setVisibility(View.VISIBLE);
                        }
                    } else if (isPaging) {
                        // Paging mode appends only when the current list is non-empty and the page
                        // is non-null; loading is reopened only when the page has rows, so an
                        // empty page ends paging.
                        setRecordCount(fragment, recordCount);
                        if (inspectionList != null && getMyActivityList(fragment).size() > 0) {
                            getMyActivityList(fragment).addAll(inspectionList);
                            getMyActivityRecyclerAdapter(fragment).notifyDataSetChanged();
                            if (inspectionList.size() > 0) {
                                setLoading(fragment, true);
                            }
                        }
                    } else {
                        // Plain reload mode rebuilds the list exactly as reset mode does, but also
                        // reopens paging when the first page has rows and hides the keyboard after
                        // building the list.
                        setMyActivityList(fragment, new ArrayList<>());
                        setLocalMyActivityList(fragment,
                                getInspectionSQLAdapter(fragment)
                                .getLocalActivityList(getProductId(fragment), entityId,
                                activityFilter != null ? activityFilter.getCommonFilter() : ""));
                        setOnlineMyActivityList(fragment, inspectionList);
                        if (activityFilter != null && activityFilter.getInspectionStatus() != null
                                && activityFilter.getInspectionStatus().size() == 1) {
                            for (Inspection localInspection : (List<Inspection>) getLocalMyActivityList(fragment)) {
                                if (localInspection.getStatusId().equals(activityFilter.getInspectionStatus().get(0))) {
                                    getMyActivityList(fragment).add(localInspection);
                                }
                            }
                        } else {
                            getMyActivityList(fragment).addAll(getLocalMyActivityList(fragment));
                        }
                        getMyActivityList(fragment).addAll(getOnlineMyActivityList(fragment));
                        setRecordCount(fragment, recordCount);
                        // Reopening paging here matters because the scroll listener set loading to
                        // false before a paging request; without this a reload would leave paging
                        // off.
                        if (inspectionList != null && inspectionList.size() > 0) {
                            setLoading(fragment, true);
                        }
                        BaseFunction.hideSoftKeyboard(fragment.getActivity(), fragment.getView());
                        setMyActivityRecyclerAdapter(fragment,
                                new MyActivityRecyclerAdapter(getMyActivityList(fragment),
                                isGenerateReport(fragment), getHostContext(fragment),
                                new MyActivityRecyclerAdapter.MyActivityListener() {
                            @Override
                            public void editInspection(int position, int inspectionId) {
                                onEditInspection(ActivityFragment.this, position, inspectionId);
                            }

                            @Override
                            public void onClickDetails(int position, Inspection inspection) {
                                onDetailsClicked(ActivityFragment.this, position, inspection);
                            }

                            @Override
                            public void onClickGenerateReport(int position, long projectId, long activityId, long bpmDefId) {
                                ActivityFragment fragment = ActivityFragment.this;
                                onGenerateReportClicked(fragment, getMyActivityList(fragment), position, projectId, activityId, bpmDefId);
                            }

                            @Override
                            public void onClickItem(int position) {
                                onItemClicked(ActivityFragment.this, position);
                            }

                            @Override
                            public void onClickReport(int position, long projectId, long activityId, long bpmDefId) {
                                ActivityFragment fragment = ActivityFragment.this;
                                onReportClicked(fragment, getMyActivityList(fragment), position, projectId, activityId, bpmDefId);
                            }

                            @Override
                            public void reInspection(int position, boolean repeat) {
                                onReInspection(ActivityFragment.this, position, repeat);
                            }
                        }));
                        getRecyclerView(fragment).setAdapter(getMyActivityRecyclerAdapter(fragment));
                        if (getMyActivityList(fragment).size() > 0) {
                            getRecyclerView(fragment).setVisibility(View.VISIBLE);
                            getNoRecordsView(fragment).setVisibility(View.GONE);
                        } else {
                            getRecyclerView(fragment).setVisibility(View.GONE);
                            getNoRecordsView(fragment).setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onChecklistConfigurationListReturned(List<Levels> checklistConfigurations, int uniqueQuestionCount, int featureLevelLastInd) {}

                @Override
                public void onActivityRetrieved(List<Phase> task) {}

                @Override
                public void onCheckList(List<Checklist> claims) {}

                @Override
                public void onChecklistRetrieved(List<Checklist> checklistConfigurations) {}

                @Override
                public void onCommentsRetrieved(List<Comments> comments) {}

                @Override
                public void onContactRetrieve() {}

                @Override
                public void onCreateInspectionSucess(String s) {}

                @Override
                public void onGetChecklistSyncTableValueReturned(String s) {}

                @Override
                public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> inspectionList) {}

                @Override
                public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String s) {}

                @Override
                public void onMyTaskListReturned(List<MyTask> task, int entityActivityFilterId) {}

                @Override
                public void onWorkFlowRetrieved(List<WorkFlow> task) {}
            });
        }
    }

    /**
     * Opens the entity picker when there is more than one entity, at most once until
     * refreshEntityState re-arms it. The list is sorted by name and any entity whose ID is "-1" is
     * moved to the front before the picker is built. With one or zero entities the toolbar field
     * is simply made non-clickable.
     */
    private void loadEntitycallOnClick() {
        if (entities.size() > 1) {
            disableTouch();
            if (entityClickEvent) {
                entityClickEvent = false;
                entityCollapET.setClickable(false);
                // Sorting uses String.compareTo, so it is case-sensitive and an entity with a null
                // name throws NullPointerException.
                Collections.sort(entities, new Comparator<Entity>() {
                    public int compare(Entity entity1, Entity entity2) {
                        return entity1.getEntityName().compareTo(entity2.getEntityName());
                    }
                });
                String label2 = BaseFunction.translateMessages(context, "SC004_msg_SearchEntity");
                if (label2.isEmpty())
                    label2 = context.getResources().getString(R.string.SC004_msg_SearchEntity);
                String title = BaseFunction.translateMessages(context, "SC004_msg_SelectEntity");
                if (title.isEmpty())
                    title = context.getResources().getString(R.string.SC004_msg_SelectEntity);
                Entity entity = null;
                // Move the "-1" entity to the top of the list
                for (int i = 0; i < entities.size(); i++) {
                    // The index is stepped back after each removal so the element that slides into
                    // slot i is checked too; after the loop, entity holds the last "-1" entry
                    // found.
                    if (entities.get(i).getEntityId().equalsIgnoreCase("-1")) {
                        entity = entities.get(i);
                        entities.remove(i);
                        i--;
                    }
                }
                if (entity != null) {
                    entities.add(0, entity);
                }
                // The picker receives the sorted list, the selected ID list and the total entity
                // count, and its result is handled by a callback object built with this fragment.
                new CustomAutoCompleteView<>(getActivity(), title, label2, entities, true, true, false, selectedEntityIds, false, finalentityRecordCount, 0, false, new ActivityFragment$19(this));
            }
            // Touch is restored right after the picker is built, whether or not the guard allowed
            // it to open.
            enableTouch();
        } else {
            entityCollapET.setClickable(false);
        }
    }
    /**
     * Requests the next page in paging mode. Before that it restores the retained filter for the
     * current screen; on the object screen it makes sure the filter names the current object when
     * the stored filter has no object IDs.
     */
    private void loadMyTaskListPaging(int pageIndex) {

        String label = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (label.isEmpty())
            label = context.getResources().getString(R.string.SC010_lbl_Loading);

        if(isFromObjectScreen)
        {
            Filter inspectionFilter = inspectionSQLAdapter.getRetailFilter("OBJECT_INSPECTION_LISTING",productId);
            if (inspectionFilter!=null)
            {
                filter = new Filter();
                filter = inspectionFilter;
                // A stored object filter that already lists object IDs is used as it is, so a
                // filter picked earlier in the dialog is not overwritten by the screen's own
                // object.
                if(filter.getObjectsIds()==null ||filter.getObjectsIds().trim().isEmpty() ) {
                    filter.setObjectsIds(objectID);
                    filter.setSelectedWBSName(objectName);
                }
            }
            else {
                filter = new Filter();
                filter.setObjectsIds(objectID);
                filter.setSelectedWBSName(objectName);
            }

        }
        else if(productId==0) {
            Filter inspectionFilter = inspectionSQLAdapter.getRetailFilter("MYTASK_ACTIVITY_LIST",productId);
            if (inspectionFilter!=null) {
                filter = new Filter();
                filter = inspectionFilter;
            }
        }
        else {
            Filter inspectionFilter = inspectionSQLAdapter.getRetailFilter("PRODUCT_ACTIVITY_LIST",productId);
            if (inspectionFilter!=null) {
                filter = new Filter();
                filter = inspectionFilter;
            }
        }
        // Arguments: paging true, reset false, refresh false, search false; the response is
        // appended to the current list.
        getMyActivitiesList(label, entityId, pageIndex, true, false, false, filter, false);
    }

	/*To get search view*/
	public static SearchView getSearchView(ActivityFragment activityFragment) {
		return activityFragment.searchView;
	}

	/*To get item touch helper*/
	public static ItemTouchHelper getItemTouchHelper(ActivityFragment activityFragment) {
		return activityFragment.itemTouchHelper;
	}

	/**
	 * Opens the next screen after the checklist configuration is ready. When the
	 * workflowDetailsList field allows cloning, it opens SubInspectionsActivity, but only if the
	 * checklist has at least one level; otherwise it opens ExecutionScreenActivity. The
	 * inspectionId argument is the local schedule ID chosen by getCheckListConfiguration.
	 */
	private void navigateNextScreen(int position, Inspection inspection, Inspection currentInspection, long inspectionId, WorkflowExecutionDetails workFlowDetails) {
        if(workFlowDetailsList.isAllowClone()){
            //Open the sub inspections screen when cloning is allowed
			List<Levels> levelsList = inspectionCommonHelper.getChecklistConfigByType(workFlowDetailsList.getCheckListId());
			Intent subInspectionsIntent = new Intent(context, SubInspectionsActivity.class);
			// With no configured levels nothing is opened and the tap has no visible effect.
			if(levelsList.size() > 0) {
				//Based on the configuration, open the sub inspections screen
				subInspectionsIntent.putExtra("ScheduleId", workFlowDetails.getScheduleId());
				subInspectionsIntent.putExtra("ActivityId", workFlowDetails.getActivityId());
				subInspectionsIntent.putExtra("InspectionID", inspectionId);
				subInspectionsIntent.putExtra("EntityId", String.valueOf(entityId));
				subInspectionsIntent.putExtra("ExecutionId", String.valueOf(workFlowDetails.getExecutionId()) != null ? String.valueOf(workFlowDetails.getExecutionId()) : "");
				subInspectionsIntent.putExtra("ObjectID", String.valueOf(workFlowDetails.getObjectId()));
				subInspectionsIntent.putExtra("InspectionCode", inspection.getInspectionCode());
				subInspectionsIntent.putExtra("ProductID", inspection.getProductID());
				subInspectionsIntent.putExtra("NewSum", true);
				subInspectionsIntent.putExtra("ActType", workFlowDetails.getActivityType().trim());
				// This second ActivityId extra replaces the first, since Intent extras keep the
				// last value for a key, so the sub inspections screen receives the BPM execution
				// ID under ActivityId and the activity ID under ActId.
				subInspectionsIntent.putExtra("ActivityId", workFlowDetails.getBpmExecutionId());
				subInspectionsIntent.putExtra("ActId", workFlowDetails.getActivityId());
				subInspectionsIntent.putExtra("ChecklistId", workFlowDetails.getCheckListId());
				subInspectionsIntent.putExtra("ProjectId", Long.valueOf(workFlowDetails.getProjectId()));
				subInspectionsIntent.putExtra("InitiatorDetails", workFlowDetails.getInitiatorDetails());
				subInspectionsIntent.putExtra("HasBPMId", true);
				subInspectionsIntent.putExtra("INSPECTION", inspection);
				subInspectionsIntent.putExtra("ParentInspectionId", workFlowDetails.getScheduleId());
				subInspectionsIntent.putParcelableArrayListExtra("LevelsList", (ArrayList<Levels>) levelsList);
				CompleteScreenHelper.putWbsSelectedParentExtra(stringConstants, inspection, subInspectionsIntent, "WbsSelectedParentString");
				InspectionHelper.putWbsSelectedExtra(stringConstants, inspection, subInspectionsIntent, "WbsSelectedString");
				subInspectionsIntent.putExtra("IsTaskRequired", workFlowDetails.isTaskRequired());
				subInspectionsIntent.putExtra("IsSignRequired", workFlowDetails.isSignNotRequired());
				subInspectionsIntent.putExtra("IsCommentRequired", workFlowDetails.isCommentmandatory());
				CompleteScreenHelper.putWbsSelectedParentExtra(stringConstants, inspection, subInspectionsIntent, "ParentWbsName");
				subInspectionsIntent.putExtra("TabDisplayPositions", tabDisId);
				CompleteScreenHelper.putChecklistNameExtra(stringConstants, inspection, subInspectionsIntent, "checklistName");
				InspectionHelper.putObjectAddressExtra(stringConstants, inspection, subInspectionsIntent, "objectAddress");
				subInspectionsIntent.putExtra("assertNumber", inspection.getAssertNumber());
				if (inspection.getInspLabel6() != null) {
					CompleteScreenHelper.putInspLabel6Extra(stringConstants, inspection, subInspectionsIntent, "ObjectNameInspectioon");
				} else {
					CompleteScreenHelper.putInspLabel5Extra(stringConstants, inspection, subInspectionsIntent, "ObjectNameInspectioon");
				}

				// Mode flags: enabled (1) with activity type "I" opens as new, enabled with type
				// "A" opens for approval, view-only (2) opens read-only; other combinations put
				// none of the three flags.
				if (workFlowDetails.getIsEnable() == 1) {
					if (CompleteScreenHelper.isWorkflowActivityType(workFlowDetails, "I")) {
						subInspectionsIntent.putExtra("View", false);
						subInspectionsIntent.putExtra("Approve", false);
						subInspectionsIntent.putExtra("New", true);
					} else if (CompleteScreenHelper.isWorkflowActivityType(workFlowDetails, "A")) {
						subInspectionsIntent.putExtra("View", false);
						subInspectionsIntent.putExtra("Approve", true);
						subInspectionsIntent.putExtra("New", false);
					}
				} else if (workFlowDetails.getIsEnable() == 2) {
					subInspectionsIntent.putExtra("View", true);
					subInspectionsIntent.putExtra("Approve", false);
					subInspectionsIntent.putExtra("New", false);
				}

				// RequestCode 600 is used here regardless of isFromScreen, unlike the
				// execution-screen branch.
				subInspectionsIntent.putExtra("RequestCode", 600);
				startActivityForResult(subInspectionsIntent, 101);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
        } else {
			Intent intent = new Intent(getActivity(), ExecutionScreenActivity.class);
			intent.putExtra("InspectionID", inspectionId);
			// The same value is sent as both InspectionID and ScheduleId, so the execution screen
			// identifies the inspection by the local schedule ID chosen earlier.
			intent.putExtra("ScheduleId", inspectionId);
			intent.putExtra("EntityId", inspection.getEntityId());
			intent.putExtra("ExecutionId", String.valueOf(workFlowDetails.getExecutionId()) != null ? String.valueOf(workFlowDetails.getExecutionId()) : "");
			intent.putExtra("ObjectID", String.valueOf(workFlowDetails.getObjectId()));
			intent.putExtra("InspectionCode", inspection.getInspectionCode());
			intent.putExtra("ProductID", inspection.getProductID());
			intent.putExtra("NewSum", true);
			intent.putExtra("ActType", workFlowDetails.getActivityType().trim());
			intent.putExtra("ActivityId", workFlowDetails.getBpmExecutionId());
			intent.putExtra("ActId", workFlowDetails.getActivityId());
			intent.putExtra("ChecklistId", workFlowDetails.getCheckListId());
			intent.putExtra("ProjectId", workFlowDetails.getProjectId());
			intent.putExtra("InitiatorDetails", inspection.getInitiatorDetails());
			intent.putExtra("IsShowAlternateText", inspection.isShowAlternateText());
			intent.putExtra("HasBPMId", true);
			intent.putExtra("INSPECTION", inspection);
			CompleteScreenHelper.putShowResultExtra(stringConstants, inspection, intent, "IsShowResult");
			intent.putExtra("IsTaskRequired", workFlowDetails.isTaskRequired());
			intent.putExtra("IsSignRequired", workFlowDetails.isSignNotRequired());
			intent.putExtra("IsCommentRequired", workFlowDetails.isCommentmandatory());
			CompleteScreenHelper.putWbsSelectedParentExtra(stringConstants, inspection, intent, "WbsSelectedParentString");
			InspectionHelper.putWbsSelectedExtra(stringConstants, inspection, intent, "WbsSelectedString");
			CompleteScreenHelper.putWbsSelectedParentExtra(stringConstants, inspection, intent, "ParentWbsName");
			intent.putExtra("TabDisplayPositions", tabDisId);
			CompleteScreenHelper.putChecklistNameExtra(stringConstants, inspection, intent, "checklistName");
			InspectionHelper.putObjectAddressExtra(stringConstants, inspection, intent, "objectAddress");
			InspectionHelper.putAssertNumberExtra(stringConstants, inspection, intent, "assertNumber");
			CompleteScreenHelper.putShowRecommendationExtra(stringConstants, inspection, intent, "IsShowRecommendation");
			InspectionHelper.putShowTimeSummaryExtra(stringConstants, inspection, intent, "IsShowTimeSummary");
			CompleteScreenHelper.putShowInspectionSummaryExtra(stringConstants, inspection, intent, "IsShowInspectionSummary");
			intent.putExtra(stringConstants.ShowInspectionDetails, inspection.getShowInspectionDetails());
			if (inspection.getInspLabel6() != null) {
				CompleteScreenHelper.putInspLabel6Extra(stringConstants, inspection, intent, "ObjectNameInspectioon");
			} else {
				CompleteScreenHelper.putInspLabel5Extra(stringConstants, inspection, intent, "ObjectNameInspectioon");
			}
			if (inspection.getIsOfflineCreated() == 1) {
				intent.putExtra("IsDefaultWBSSelection", inspection.getIsDefaultWBSSelection());
			} else {
				intent.putExtra("IsDefaultWBSSelection", inspection.getIsDefaultWBSSelection());
			}

			if (workFlowDetails.getIsEnable() == 1) {
				if (CompleteScreenHelper.isWorkflowActivityType(workFlowDetails, "I")) {
					intent.putExtra("View", false);
					intent.putExtra("Approve", false);
					intent.putExtra("New", true);
				} else if (CompleteScreenHelper.isWorkflowActivityType(workFlowDetails, "A")) {
					intent.putExtra("View", false);
					intent.putExtra("Approve", true);
					intent.putExtra("New", false);
				}
			} else if (workFlowDetails.getIsEnable() == 2) {
				intent.putExtra("View", true);
				intent.putExtra("Approve", false);
				intent.putExtra("New", false);
			}
			// The report-submission flag is added only for audit inspections that also use the
			// alternate text; otherwise the extra is absent.
			if (inspection.getIsAudit() != 0 && inspection.isShowAlternateText()) {
				intent.putExtra("IsReportSubmission", true);
			}
			intent.putExtra("AcceptLevelDescription", inspection.getAcceptLabelDesc());
			intent.putExtra("RejectLevelDescription", inspection.getRejectLabelDes());

			// The result comes back through onActivityResult with request code 101 in both cases;
			// only the RequestCode extra tells the next screen which caller opened it.
			if (isFromScreen) {
				intent.putExtra("RequestCode", 900);
				startActivityForResult(intent, 101);
			} else {
				intent.putExtra("RequestCode", 600);
				startActivityForResult(intent, 101);
			}

			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
    }

	/*To get the object name*/
	public static String getObjectName(ActivityFragment activityFragment) {
		return activityFragment.objectName;
	}

	/*To set is upload*/
	public static void setIsUpload(ActivityFragment activityFragment, boolean isUpload) {
		activityFragment.isUpload = isUpload;
	}

    //This method is used for redirection based on WorkFlow Execution and we have many conditions to handle this activity
    private void onClickLayout(int position) {
        // Handles a row tap. In selection mode it toggles every row of the tapped project.
        // Otherwise it decides whether the row's workflow step is enabled, copies the row into a
        // fresh Inspection, and either asks the server for workflow details, leaving navigation to
        // ActivityFragmentInspectionCallback, or picks the next screen from local workflow records
        // when offline.
        pos = position;
            if (mActionMode != null) {
                selectActivities(position);
            } else {
                // An empty list ends here, so a tap arriving after the list was cleared does
                // nothing.
                if (myActivityList.size() > 0) {
                    Inspection inspectionItem = myActivityList.get(position);
                    Inspection newinspection = new Inspection();
                    int IsEnable = 0;
                    // A row with BPM execution ID 0 is treated as enabled without any database
                    // lookup.
                    if ((inspectionItem.getBpmExeId() == 0))
                        IsEnable = 1;
                    else {
                        if (inspectionItem.getIsOfflineCreated() == 1) {
                            WorkflowExecutionDetails executionDetails = inspectionSQLAdapter.getWorkFlowActivitiesExecutionActivityIdWithLocalProjectId(inspectionItem.getActivityId(), inspectionItem.getLocalProjectId(), String.valueOf(inspectionItem.getParentScheduleId()));
                            IsEnable = executionDetails.getIsEnable();
                        } else if (inspectionItem.isForceDownload() || inspectionItem.isOffline() || inspectionItem.isOfflineModified()) {
                            WorkflowExecutionDetails executionDetails = sqlAdapter.getWorkFlowActivitiesExecutionActivityIdWithScheduleId(inspectionItem.getActivityId(), Long.parseLong(inspectionItem.getInspectionID()));
                            IsEnable = executionDetails.getIsEnable();
                        } else {
                            IsEnable = inspectionItem.getIsEnable();
                        }
                    }
                    // Only enabled (1) and view-only (2) steps lead anywhere; any other value
                    // ignores the tap.
                    if (IsEnable == 1 || IsEnable == 2) {
                        // Only the fields set below are carried over to the copy. Most offline
                        // branches pass the copy to the next screen, while the workflow branch
                        // passes the original row.
                        newinspection.setInspLabel1(inspectionItem.getInspLabel1());
                        newinspection.setInspLabel2(inspectionItem.getInspLabel2());
                        newinspection.setInspLabel3(inspectionItem.getInspLabel3());
                        newinspection.setInspLabel4(inspectionItem.getInspLabel4());
                        newinspection.setInspLabel5(inspectionItem.getInspLabel5());
                        newinspection.setInspLabel6(inspectionItem.getInspLabel6());
                        newinspection.setInspLabel7(inspectionItem.getInspLabel7());
                        newinspection.setInspLabel8(inspectionItem.getInspLabel8());
                        newinspection.setStatusId(inspectionItem.getStatusId());
                        newinspection.setProjectId(inspectionItem.getProjectId());
                        newinspection.setObjectID(String.valueOf(inspectionItem.getObjectID()));
                        newinspection.setActivityProgress(inspectionItem.getActivityProgress());
                        if (!String.valueOf(inspectionItem.getActivityId()).equals("null")) {
                            newinspection.setActivityId(inspectionItem.getActivityId());
                        } else {
                            newinspection.setActivityId(inspectionItem.getActivityId());
                        }
                        newinspection.setChecklistID(inspectionItem.getChecklistID());
                        // A null inspection ID becomes "0" in the copy.
                        newinspection.setInspectionID(inspectionItem.getInspectionID() != null ? String.valueOf(inspectionItem.getInspectionID()) : "0");
                        newinspection.setExecutionID(String.valueOf(inspectionItem.getExecutionID()));
                        // The copy's inspection code is taken from the second label, not from the
                        // row's inspection code.
                        newinspection.setInspectionCode(inspectionItem.getInspLabel2());
                        newinspection.setActivityStatusId(inspectionItem.getActivityStatusId());
                        newinspection.setActivityStatusCode(inspectionItem.getActivityStatusCode());
                        newinspection.setActivityStatus(inspectionItem.getActivityStatusCode());
                        newinspection.setActivityType(inspectionItem.getActivityType());
                        newinspection.setCreateUserId(inspectionItem.getCreateUserId());
                        newinspection.setBpmDefId(inspectionItem.getBpmDefId());
                        newinspection.setBpmExeId(inspectionItem.getBpmExeId());
                        newinspection.setProductID(inspectionItem.getProductID());
                        newinspection.setEntityId(inspectionItem.getEntityId());
                        newinspection.setForceDownload(inspectionItem.isForceDownload());
                        newinspection.setIsOfflineCreated(inspectionItem.getIsOfflineCreated());
                        newinspection.setShowAlternateText(inspectionItem.isShowAlternateText());
                        newinspection.setOffline(inspectionItem.isOffline());
                        newinspection.setOfflineModified(inspectionItem.isOfflineModified());
                        newinspection.setSiteWalk(inspectionItem.isSiteWalk());
                        newinspection.setApproval(inspectionItem.isApproval());
                        newinspection.setInspectionStartDate(inspectionItem.getInspectionStartDate());
                        newinspection.setDateDuration(inspectionItem.getDateDuration());
                        newinspection.setParentScheduleId(inspectionItem.getParentScheduleId());
                        newinspection.setShowResult(inspectionItem.isShowResult());
                        newinspection.setParentWBSName(inspectionItem.getParentWBSName());
                        newinspection.setLatitude(inspectionItem.getLatitude());
                        newinspection.setLongitude(inspectionItem.getLongitude());
                        newinspection.setWbsSelectedParentString(inspectionItem.getWbsSelectedParentString());
                        newinspection.setWbsSelectedString(inspectionItem.getWbsSelectedString());
                        newinspection.setParentWBSName(inspectionItem.getParentWBSName());
                        newinspection.setSiteWalk(inspectionItem.isSiteWalk());
                        newinspection.setChecklistName(inspectionItem.getChecklistName());
                        newinspection.setObjectAddress(inspectionItem.getObjectAddress());
                        newinspection.setAssertNumber(inspectionItem.getAssertNumber());
                        newinspection.setEntityName(inspectionItem.getEntityName());
                        newinspection.setStatusColor(inspectionItem.getStatusColor());
                        newinspection.setShowActivityComments(inspectionItem.isShowActivityComments());
                        // Local schedule and project IDs matter only for rows created offline, so
                        // they are copied only for those.
                        if (inspectionItem.getIsOfflineCreated() == 1) {
                            newinspection.setLocalScheduleId(inspectionItem.getLocalScheduleId());
                            newinspection.setLocalProjectId(inspectionItem.getLocalProjectId());
                        }

                        String loadingMessage = BaseFunction.translateMessages(context, "SC000_msg_Loading");
                        if (loadingMessage.isEmpty()) {
                            loadingMessage = context.getResources().getString(R.string.SC010_lbl_Loading);
                        }


                        // Online: this method navigates nowhere itself. The details request runs
                        // asynchronously, and ActivityFragmentInspectionCallback opens the next screen.
                        // Offline: the screen is chosen here from local workflow data.
                        if (BaseFunction.checkNetworkConnection(context)) {
                            // IDs from MainActivity are converted to long through their string
                            // form; the callback object receives the original row, the copy and
                            // the position so it can choose the screen once the details arrive.
                            inspectionWebServices.getInspectionsDetails(Long.parseLong(String.valueOf(MainActivity.ENTERPRISE_ID)), Long.parseLong(String.valueOf(MainActivity.VERTICAL_ID)), Long.parseLong(String.valueOf(MainActivity.LANGUAGE_ID)), inspectionItem.getProjectId(),
                                    MainActivity.ACTIVE_USER_ID, PageSizeConstants.INSPECTION_DETAILS_SIZE,
                                    0, 0, loadingMessage, new ActivityFragmentInspectionCallback(ActivityFragment.this, inspectionItem, newinspection, position));
                        } else {
                            // Offline: a row created offline is matched by local project ID; any
                            // other row scans the project's workflow executions for the same
                            // activity ID and numeric schedule ID, and the last match in the list
                            // wins. No match leaves executionDetails null and the tap does
                            // nothing.
                            WorkflowExecutionDetails executionDetails = null;
                            if (inspectionItem.getIsOfflineCreated() == 1) {
                                executionDetails = inspectionSQLAdapter.getWorkFlowActivitiesExecutionActivityIdWithLocalProjectId(inspectionItem.getActivityId(), inspectionItem.getLocalProjectId(), String.valueOf(inspectionItem.getParentScheduleId()));
                            } else {
                                List<WorkflowExecutionDetails> getworkflowexecutiondetails = inspectionSQLAdapter.getWorkFlowActivitiesExecution(inspectionItem.getProjectId());
                                if (getworkflowexecutiondetails != null && getworkflowexecutiondetails.size() > 0) {
                                    for (int i = 0; i < getworkflowexecutiondetails.size(); i++) {
                                        // Long.parseLong on the inspection ID throws for a
                                        // non-numeric ID, which would end the tap handling.
                                        if (inspectionItem.getActivityId() == getworkflowexecutiondetails.get(i).getActivityId() &&
                                                Long.parseLong(inspectionItem.getInspectionID()) == (getworkflowexecutiondetails.get(i).getScheduleId())) {
                                            executionDetails = getworkflowexecutiondetails.get(i);
                                        }
                                    }
                                }
                            }
                            // A found record with checklist ID 0 opens the review-all screen; 605
                            // is used both as the RequestCode extra and as the request code,
                            // unlike the 101 used elsewhere.
                            if (executionDetails != null && String.valueOf(executionDetails.isReviewAll()) != null && executionDetails.getCheckListId() == 0) {
                                Intent intent = new Intent(context, ReviewAllActivity.class);
                                intent.putExtra(stringConstants.InspectionID, newinspection.getInspectionID());
                                intent.putExtra("EntityId", String.valueOf(entityId));
                                intent.putExtra("ProductID", inspectionItem.getProductID());
                                intent.putExtra(stringConstants.ProjectId, newinspection.getProjectId());
                                intent.putExtra(stringConstants.INSPECTION, newinspection);
                                intent.putExtra(stringConstants.ActivityId, inspectionItem.getBpmExeId());
                                intent.putExtra(stringConstants.ActId, inspectionItem.getActivityId());
                                intent.putExtra(stringConstants.StatusId, executionDetails.getActivityStatusId());
                                intent.putExtra(stringConstants.IsSignRequired, executionDetails.isSignNotRequired());
                                intent.putExtra(stringConstants.IsCommentRequired, executionDetails.isCommentmandatory());
                                intent.putExtra(stringConstants.ReviewActivityId, executionDetails.getBpmExecutionId());
                                intent.putExtra(stringConstants.ParentWbsName, inspectionItem.getParentWBSName());
                                intent.putExtra(stringConstants.RequestCode, 605);
                                intent.putExtra(stringConstants.TabDisplayPositions, tabDisId);
                                startActivityForResult(intent, 605);
                            } else if (executionDetails != null && executionDetails.getActivityStatusCode() != null && executionDetails.getActivityStatusCode() != null && (executionDetails.getActivityStatusCode().trim().equals("NEW")
                                    || executionDetails.getActivityStatusCode().trim().equals("CL"))) {
                                // A step whose status code, trimmed, is "NEW" or "CL" opens the
                                // workflow overview instead of the execution screen, carrying the
                                // original row and the tapped position.
                                Intent intent = new Intent(getActivity(), WorkFlowActivity.class);
                                intent.putExtra(stringConstants.ScreenName, "InspectionList");
                                intent.putExtra(stringConstants.INSPECTION, inspectionItem);
                                intent.putExtra(stringConstants.ProjectId, inspectionItem.getProjectId());
                                intent.putExtra(stringConstants.InspectionID, inspectionItem.getInspectionID());
                                intent.putExtra("EntityId", inspectionItem.getEntityId());
                                intent.putExtra("ProductID", inspectionItem.getProductID());
                                intent.putExtra(stringConstants.Pos, pos);
                                intent.putExtra(stringConstants.TabDisplayPositions, tabDisId);
                                intent.putExtra(stringConstants.ParentWbsName, inspectionItem.getParentWBSName());
                                if (isFromScreen) {
                                    intent.putExtra(stringConstants.RequestCode, 900);
                                    startActivityForResult(intent, 101);
                                } else {
                                    intent.putExtra(stringConstants.RequestCode, 600);
                                    startActivityForResult(intent, 101);
                                }
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            } else if (executionDetails != null && executionDetails.isAllowClone()) {
                                // Cloning workflows open the sub inspections screen only when the
                                // checklist has at least one configured level; with none, the tap
                                // does nothing.
                                List<Levels> list = inspectionCommonHelper.getChecklistConfigByType(executionDetails.getCheckListId());
                                Intent intent = new Intent(context, SubInspectionsActivity.class);
                                // Mode flags follow the same rule as navigateNextScreen: enabled
                                // with type "I" is new, enabled with type "A" is approval,
                                // view-only is read-only.
                                if (list.size() > 0) {
                                    intent.putExtra(stringConstants.ScheduleId, executionDetails.getScheduleId());
                                    intent.putExtra(stringConstants.ActivityId, executionDetails.getActivityId());
                                    intent.putExtra(stringConstants.InspectionID, inspectionItem.getInspectionID());
                                    intent.putExtra("EntityId", String.valueOf(entityId));
                                    intent.putExtra(stringConstants.ExecutionId, String.valueOf(executionDetails.getExecutionId()) != null ? String.valueOf(executionDetails.getExecutionId()) : "");
                                    intent.putExtra("ObjectID", String.valueOf(executionDetails.getObjectId()));
                                    intent.putExtra(stringConstants.InspectionCode, newinspection.getInspectionCode());
                                    intent.putExtra("ProductID", newinspection.getProductID());
                                    intent.putExtra(stringConstants.NewSum, true);
                                    intent.putExtra(stringConstants.ActType, executionDetails.getActivityType().trim());
                                    intent.putExtra(stringConstants.ActivityId, executionDetails.getBpmExecutionId());
                                    intent.putExtra(stringConstants.ActId, executionDetails.getActivityId());
                                    intent.putExtra("ChecklistId", executionDetails.getCheckListId());
                                    intent.putExtra(stringConstants.ProjectId, Long.valueOf(executionDetails.getProjectId()));
                                    intent.putExtra(stringConstants.InitiatorDetails, newinspection.getInitiatorDetails());
                                    intent.putExtra(stringConstants.HasBPMId, true);
                                    intent.putExtra(stringConstants.INSPECTION, newinspection);
                                    intent.putExtra(stringConstants.ParentInspectionId, Long.valueOf(executionDetails.getScheduleId()));
                                    intent.putParcelableArrayListExtra("LevelsList", (ArrayList<? extends Parcelable>) list);
                                    intent.putExtra(stringConstants.WbsSelectedParentString, newinspection.getWbsSelectedParentString());
                                    intent.putExtra(stringConstants.WbsSelectedString, newinspection.getWbsSelectedString());
                                    intent.putExtra(stringConstants.IsTaskRequired, executionDetails.isTaskRequired());
                                    intent.putExtra(stringConstants.IsSignRequired, executionDetails.isSignNotRequired());
                                    intent.putExtra(stringConstants.IsCommentRequired, executionDetails.isCommentmandatory());
                                    intent.putExtra(stringConstants.ParentWbsName, newinspection.getParentWBSName());
                                    intent.putExtra(stringConstants.TabDisplayPositions, tabDisId);
                                    intent.putExtra(stringConstants.checklistName, newinspection.getChecklistName());
                                    intent.putExtra(stringConstants.objectAddress, newinspection.getObjectAddress());
                                    intent.putExtra(stringConstants.assertNumber, newinspection.getAssertNumber());
                                    if (newinspection.getInspLabel6() != null) {
                                        intent.putExtra(stringConstants.ObjectNameInspectioon, newinspection.getInspLabel6());
                                    } else {
                                        intent.putExtra(stringConstants.ObjectNameInspectioon, newinspection.getInspLabel5());
                                    }
                                    if (executionDetails.getIsEnable() == 1) {
                                        if (executionDetails.getActivityType().trim().equals("I")) {
                                            intent.putExtra(stringConstants.View, false);
                                            intent.putExtra(stringConstants.Approve, false);
                                            intent.putExtra(stringConstants.New, true);
                                        } else if (executionDetails.getActivityType().trim().equals("A")) {
                                            intent.putExtra(stringConstants.View, false);
                                            intent.putExtra(stringConstants.Approve, true);
                                            intent.putExtra(stringConstants.New, false);
                                        }
                                    } else if (executionDetails.getIsEnable() == 2) {
                                        intent.putExtra(stringConstants.View, true);
                                        intent.putExtra(stringConstants.Approve, false);
                                        intent.putExtra(stringConstants.New, false);
                                    }
                                    if (isFromScreen) {
                                        intent.putExtra(stringConstants.RequestCode, 900);
                                        startActivityForResult(intent, 101);
                                    } else {
                                        intent.putExtra(stringConstants.RequestCode, 600);
                                        startActivityForResult(intent, 101);
                                    }
                                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                }
                            } else if (executionDetails != null) {
                                // Every other offline case with a found record opens the execution screen.
                                Intent intent = new Intent(getActivity(), ExecutionScreenActivity.class);
                                // Any other found record opens the execution screen. The
                                // connection is checked again here; both ID sources hold the same
                                // value unless the row's inspection ID was null, in which case the
                                // copy holds "0".
                                if (BaseFunction.checkNetworkConnection(context)) {
                                    intent.putExtra(stringConstants.InspectionID, newinspection.getInspectionID());
                                    intent.putExtra(stringConstants.ScheduleId, newinspection.getInspectionID());
                                } else {
                                    intent.putExtra(stringConstants.InspectionID, inspectionItem.getInspectionID());
                                    intent.putExtra(stringConstants.ScheduleId, inspectionItem.getInspectionID());
                                }
                                intent.putExtra("EntityId", (newinspection.getEntityId()));
                                intent.putExtra(stringConstants.ExecutionId, String.valueOf(executionDetails.getExecutionId()) != null ? String.valueOf(executionDetails.getExecutionId()) : "");
                                intent.putExtra("ObjectID", String.valueOf(executionDetails.getObjectId()));
                                intent.putExtra(stringConstants.InspectionCode, newinspection.getInspectionCode());
                                intent.putExtra("ProductID", newinspection.getProductID());
                                intent.putExtra(stringConstants.NewSum, true);
                                intent.putExtra(stringConstants.ActType, executionDetails.getActivityType().trim());
                                intent.putExtra(stringConstants.ActivityId, executionDetails.getBpmExecutionId());
                                intent.putExtra(stringConstants.ActId, executionDetails.getActivityId());
                                intent.putExtra("ChecklistId", executionDetails.getCheckListId());
                                intent.putExtra(stringConstants.ProjectId, executionDetails.getProjectId());
                                intent.putExtra(stringConstants.InitiatorDetails, newinspection.getInitiatorDetails());
                                intent.putExtra(stringConstants.IsShowAlternateText, newinspection.isShowAlternateText());
                                intent.putExtra(stringConstants.HasBPMId, true);
                                intent.putExtra(stringConstants.INSPECTION, newinspection);
                                intent.putExtra(stringConstants.IsShowResult, newinspection.isShowResult());
                                intent.putExtra(stringConstants.IsTaskRequired, executionDetails.isTaskRequired());
                                intent.putExtra(stringConstants.IsSignRequired, executionDetails.isSignNotRequired());
                                intent.putExtra(stringConstants.IsCommentRequired, executionDetails.isCommentmandatory());
                                intent.putExtra(stringConstants.WbsSelectedParentString, newinspection.getParentWBSName());
                                intent.putExtra(stringConstants.WbsSelectedString, newinspection.getWbsSelectedString());
                                intent.putExtra(stringConstants.ParentWbsName, newinspection.getParentWBSName());
                                intent.putExtra(stringConstants.TabDisplayPositions, tabDisId);
                                intent.putExtra(stringConstants.checklistName, newinspection.getChecklistName());
                                intent.putExtra(stringConstants.objectAddress, newinspection.getObjectAddress());
                                intent.putExtra(stringConstants.assertNumber, newinspection.getAssertNumber());
                                intent.putExtra(stringConstants.IsShowRecommendation, newinspection.getIsShowRecomendation());
                                intent.putExtra(stringConstants.IsShowTimeSummary, newinspection.getIsShowTimeSummary());
                                intent.putExtra(stringConstants.IsShowInspectionSummary, newinspection.getIsShowInspectionSummary());
                                intent.putExtra(stringConstants.ShowInspectionDetails, newinspection.getShowInspectionDetails());
                                if (newinspection.getInspLabel6() != null) {
                                    intent.putExtra(stringConstants.ObjectNameInspectioon, newinspection.getInspLabel6());
                                } else {
                                    intent.putExtra(stringConstants.ObjectNameInspectioon, newinspection.getInspLabel5());
                                }
                                if (newinspection.getIsOfflineCreated() == 1) {
                                    intent.putExtra(stringConstants.IsDefaultWBSSelection, newinspection.getIsDefaultWBSSelection());
                                } else {
                                    intent.putExtra(stringConstants.IsDefaultWBSSelection, newinspection.getIsDefaultWBSSelection());
                                }
                                // The activity type is trimmed before comparison, so a padded "I "
                                // still selects new mode; a null type throws NullPointerException.
                                if (executionDetails.getIsEnable() == 1) {
                                    if (executionDetails.getActivityType().trim().equals("I")) {
                                        intent.putExtra(stringConstants.View, false);
                                        intent.putExtra(stringConstants.Approve, false);
                                        intent.putExtra(stringConstants.New, true);
                                    } else if (executionDetails.getActivityType().trim().equals("A")) {
                                        intent.putExtra(stringConstants.View, false);
                                        intent.putExtra(stringConstants.Approve, true);
                                        intent.putExtra(stringConstants.New, false);
                                    }
                                } else if (executionDetails.getIsEnable() == 2) {
                                    intent.putExtra(stringConstants.View, true);
                                    intent.putExtra(stringConstants.Approve, false);
                                    intent.putExtra(stringConstants.New, false);
                                }
                                if (newinspection.getIsAudit() != 0 && newinspection.isShowAlternateText()) {
                                    intent.putExtra("IsReportSubmission", true);
                                }
                                intent.putExtra(stringConstants.AcceptLevelDescription, newinspection.getAcceptLabelDesc());
                                intent.putExtra(stringConstants.RejectLevelDescription, newinspection.getRejectLabelDes());
                                if (isFromScreen) {
                                    intent.putExtra(stringConstants.RequestCode, 900);
                                    startActivityForResult(intent, 101);
                                } else {
                                    intent.putExtra(stringConstants.RequestCode, 600);
                                    startActivityForResult(intent, 101);
                                }
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        }
                    }
                }
            }
    }


    /**
     * Toggles one row in the adapter, starts the selection toolbar when the first row becomes
     * selected and finishes it when none remain. Starting the toolbar hides the action bar and the
     * bottom menu bar, and finishing shows them again. The title shows the count, for example "3
     * Selected" after three rows are selected.
     */
    private void onListItemSelect(int position) {
        myActivityRecyclerAdapter.toggleSelection(position);//Toggle the selection

        myActivityRecyclerAdapter.selectUnselectItem(position);

        // The count comes from the adapter after the toggle, so it already includes this row.
        boolean hasCheckedItems = myActivityRecyclerAdapter.getSelectedCount() > 0;//Check if any items are already selected or not

        // isUpload is handed to ToolbarActionModeCallback when the toolbar starts, so it must be
        // set before the first selection; the long-press handler does this.
        if (hasCheckedItems && mActionMode == null) {
            // there are some selected items, start the actionMode

            mActionMode = ((AppCompatActivity) getActivity())
                    .startSupportActionMode(new ToolbarActionModeCallback
                            (getActivity(), null, null, myActivityRecyclerAdapter,
                                    isUpload, null, null,
                                    ActivityFragment.this, 2));

            (((AppCompatActivity) getActivity())).getSupportActionBar().hide();

            ((AppCompatActivity)getActivity()).findViewById(R.id.bottomMenuBar).setVisibility(View.GONE);

        } else if (!hasCheckedItems && mActionMode != null) {// there no selected items, finish the actionMode
            (((AppCompatActivity) getActivity())).getSupportActionBar().show();

            // Finishing the toolbar here leaves mActionMode non-null; setNullToActionMode is the
            // method that clears the field.
            mActionMode.finish();
            ((AppCompatActivity)getActivity()).findViewById(R.id.bottomMenuBar).setVisibility(View.VISIBLE);

        }

        // The label is translated on every toggle; when the translation is empty the string
        // resource is used.
        String selectedStr = BaseFunction.translateMessages(context, "SC005_lbl_Selected");
        if (selectedStr.isEmpty())
            selectedStr = getResources().getString(R.string.SC005_lbl_Selected);

        if (mActionMode != null) {
            mActionMode.setTitle(myActivityRecyclerAdapter.getSelectedCount() + " " + selectedStr);
        }
    }

    /**
     * Updates the toolbar entity field from the list: a drop-down arrow and clickability only with
     * more than one entity, the current entity's name, and EntityId and EntityPos saved to
     * preferences. An entityId of "0" is replaced by the first entity. Any exception, such as a
     * non-numeric entityId or an out-of-range notification position, is caught and discarded,
     * which can leave the field partly updated.
     */
    private void onToolbarDropClicked(final List<Entity> entityList) {
        try {
            if (entityList.size() == 1) {
                entityCollapET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                entityCollapET.setClickable(false);
            } else {
                entityCollapET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_white_24dp, 0);//set Drop down
                entityCollapET.setClickable(true);
            }
            // An empty list skips all updates and resets entityId to "0".
            if (entityList.size() > 0) {
                ArrayList<String> entityListName = new ArrayList<>();

                for (int i = 0; i < entityList.size(); i++) {
                    entityListName.add(entityList.get(i).getEntityName());
                }

                if (entityId.equals(null) || entityId.equalsIgnoreCase("0")){
                    entityId = entityList.get(0).getEntityId();
                }

                //Set Default values
                preferences.edit().putString("EntityId", entityId).apply();
                // EntityPos 0 is written as a default and overwritten below when the current
                // entity is found in the list.
                preferences.edit().putInt("EntityPos", 0).apply();

                // The first entity whose ID matches, ignoring case, sets the label and the saved
                // position; later matches are not checked.
                for (int i = 0; i < entityList.size(); i++) {
                    final Entity entityObj = new Entity();

                    final Entity entity = entityList.get(i);

                    if (entityId.equalsIgnoreCase(entity.getEntityId())) {
                        entityCollapET.setText(entity.getEntityName());
                        preferences.edit().putString("EntityId", entityId).apply();
                        preferences.edit().putInt("EntityPos", i).apply();
                        break;
                    }

                }

                // When the host activity was opened from a notification, the position stored in
                // its intent overrides the current entity; that position must be within the list.
                if (getActivity().getIntent().getBooleanExtra(getString(R.string.isBackFromNotification), false)) {
                    int entityPostion = getActivity().getIntent().getIntExtra(getString(R.string.entityPos), 0);
                    entityId = entityList.get(entityPostion).getEntityId();
                    entityCollapET.setText(entityList.get(entityPostion).getEntityName());
                    preferences.edit().putString("EntityId", entityId).apply();
                    preferences.edit().putInt("EntityPos", entityPostion).apply();
                } else if(Long.parseLong(entityId) > 0) {
                    // A positive entity ID makes the field clickable and labels it with the
                    // matching entity, compared after trimming the list entry's ID.
                    for (Entity entity : entityList) {
                        if (entity.getEntityId().trim().equals(entityId)) {
                            entityCollapET.setClickable(true);
                            entityCollapET.setText(entity.getEntityName());
                            entityId = entity.getEntityId();
                            break;
                        }
                    }

                } else {
                    // Zero or negative IDs make the field non-clickable.
                    entityCollapET.setClickable(false);
                }

            } else {
                entityId = "0";
            }
        } catch (Exception e) {

        }

    }

    /**
     * Asks the server whether a new schedule may be created from the tapped row, passing 1 for a
     * re-inspection and 0 otherwise; the response is handled by a callback object built with this
     * fragment, the row and the flag.
     */
    private void openReInspection(int position, final boolean isReinspection) {

        // Both a missing connection and an empty list lead to the no-internet toast, since they
        // share the else branch.
        if (BaseFunction.checkNetworkConnection(context) && myActivityList.size() > 0) {
            final Inspection inpSel = myActivityList.get(position);
            String pleaseWaitStr = BaseFunction.translateMessages(context, "SC039_msg_ValidatingScheduleCreation");
            if (pleaseWaitStr.isEmpty())
                pleaseWaitStr = getResources().getString(R.string.SC039_msg_ValidatingScheduleCreation);

            //Validate Schedule creation here
            inspectionWebServices.validNewScheduleCreation(Long.parseLong(inpSel.getInspectionID()), pleaseWaitStr, isReinspection ? 1 : 0, new ActivityFragment$21(this, inpSel, isReinspection));
        } else {
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Opens the report for a row outside selection mode, under the same enable rule as
     * generateReport. The service returns a URL, an error message and a warning. A blank error
     * with a non-empty URL opens ViewReportActivity; anything else shows the error in a dialog.
     */
    private void openReportPage(List<Inspection> inspectionList, int actListPosn, final long viewReport, final long inspectionID, final long shareReport) {
        if (mActionMode == null) {
            final Inspection inspection = inspectionList.get(actListPosn);

            int isEnable;
            if (inspection.getIsOfflineCreated() == 1) {
                isEnable = inspectionSQLAdapter.getWorkFlowActivitiesExecutionActivityIdWithLocalProjectId(inspection.getActivityId(),inspection.getLocalProjectId(),String.valueOf(inspection.getParentScheduleId())).getIsEnable();
            } else if (inspection.isForceDownload() || inspection.isOffline() || inspection.isOfflineModified()) {
                isEnable = sqlAdapter.getWorkFlowActivitiesExecutionActivityIdWithScheduleId(inspection.getActivityId(),Long.parseLong(inspection.getInspectionID())).getIsEnable();
            } else {
                isEnable = inspection.getIsEnable();
            }

            if (isEnable == 1 ||  isEnable == 2) {
                // viewReport and inspectionID go to the service as its first two arguments, page 0
                // and format "PDF" are fixed; the same viewReport value is later sent as the
                // ProjectId extra.
                new ReportWebService(context).viewWorkFlowReport(viewReport, inspectionID, 0, "PDF", new ReportWebService.ReportWebServicesCommunicator() {
                    @Override
                    public void getURL(final String URL, String errorMsg, final String WarningMsg) {
                        // matches("") is true only for an empty string, so a non-blank error or an
                        // empty URL shows the dialog; an error of only spaces with a URL opens the
                        // report.
                        if (!errorMsg.trim().matches("") || URL.matches("")) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getHostContext(ActivityFragment.this));
                            String  theForm = BaseFunction.translateMessages(getHostContext(ActivityFragment.this),"SC004_menu_Generate_Report");
                            if (theForm.isEmpty())
                                theForm = getHostContext(ActivityFragment.this).getResources().getString(R.string.SC004_menu_Generate_Report);
                            dialog.setTitle(theForm);
                            dialog.setMessage(errorMsg);
                            String okStr = BaseFunction.translateMessages(getHostContext(ActivityFragment.this), "ok");
                            if (okStr.isEmpty())
                                okStr = getHostContext(ActivityFragment.this).getResources().getString(R.string.ok);
                            dialog.setPositiveButton(okStr, null);
                            dialog.create().show();
                        } else {

                            final Intent intent = new Intent(getHostContext(ActivityFragment.this), ViewReportActivity.class);
                            intent.putExtra("ExecutionId", "-1");
                            intent.putExtra("InspectionID", inspectionID);
                            intent.putExtra("ProjectId", viewReport);
                            intent.putExtra("URL", URL);
                            intent.putExtra("WarningMsg", WarningMsg);
                            intent.putExtra("HasBPMId", true);
                            intent.putExtra("IsViewReport", true);
                            // Any shareReport value above 0 enables sharing in the report screen;
                            // 0 or negative disables it.
                            if (shareReport > 0)
                                intent.putExtra("IsShareReport", true);
                            else
                                intent.putExtra("IsShareReport", false);
                            startActivity(intent);

                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }

                    @Override
                    public void mailContent(String FilePath, String URL, String FileName, String SMTPHOST, String Port) {
                        //Do nothing
                    }

                    @Override
                    public void mailSendReponse(boolean status) {
                        //Do nothing
                    }
                });
            }
        }
    }

    /**
     * Opens the workflow overview for a row outside selection mode and under the same enable rule
     * used elsewhere. Before opening it, the row is copied and a local database record is created
     * for it when none exists, so the next screen always finds a stored inspection.
     */
    private void openWorklow(final int Position, Inspection inspection) {

        if (mActionMode == null) {

            int isEnable;
            if (inspection.getIsOfflineCreated() == 1) {
                isEnable = inspectionSQLAdapter.getWorkFlowActivitiesExecutionActivityIdWithLocalProjectId(inspection.getActivityId(),inspection.getLocalProjectId(),String.valueOf(inspection.getParentScheduleId())).getIsEnable();
            } else if (inspection.isForceDownload() || inspection.isOffline() || inspection.isOfflineModified()) {
                isEnable = sqlAdapter.getWorkFlowActivitiesExecutionActivityIdWithScheduleId(inspection.getActivityId(),Long.parseLong(inspection.getInspectionID())).getIsEnable();
            } else {
                isEnable = inspection.getIsEnable();
            }

            if (isEnable == 1 ||  isEnable == 2) {
                // The intent is created before the checks below, but it is started only at the end
                // of this block.
                final Intent intent = new Intent(getActivity(), WorkFlowActivity.class);
                Inspection inspDetails = new Inspection();
                inspDetails.setInspLabel1(inspection.getInspLabel1());
                inspDetails.setInspLabel2(inspection.getInspLabel2());
                inspDetails.setInspLabel3(inspection.getInspLabel3());
                inspDetails.setInspLabel4(inspection.getInspLabel4());
                inspDetails.setInspLabel5(inspection.getInspLabel5());
                inspDetails.setInspLabel6(inspection.getInspLabel6());
                inspDetails.setInspLabel7(inspection.getInspLabel7());
                inspDetails.setInspLabel8(inspection.getInspLabel8());
                inspDetails.setStatusId(inspection.getStatusId());
                inspDetails.setProjectId(inspection.getProjectId());
                inspDetails.setObjectID(inspection.getObjectID());
                inspDetails.setActivityProgress(inspection.getActivityProgress());
                inspDetails.setStatusId(inspection.getStatusId());
                inspDetails.setChecklistID(inspection.getChecklistID());
                inspDetails.setInspectionID(inspection.getInspectionID() != null ? inspection.getInspectionID() : "0");
                inspDetails.setExecutionID(String.valueOf(inspection.getExecutionID()));
                inspDetails.setInspectionCode(inspection.getInspectionCode());
                inspDetails.setActivityStatusId(inspection.getActivityStatusId());
                inspDetails.setCreateUserId(inspection.getCreateUserId());
                inspDetails.setBpmDefId(inspection.getBpmDefId());
                inspDetails.setProductID(inspection.getProductID());
                inspDetails.setEntityId(inspection.getEntityId());


                inspDetails.setForceDownload(inspection.isForceDownload());
                inspDetails.setIsOfflineCreated(inspection.getIsOfflineCreated());
                inspDetails.setShowAlternateText(inspection.isShowAlternateText());
                inspDetails.setOffline(inspection.isOffline());
                inspDetails.setOfflineModified(inspection.isOfflineModified());
                inspDetails.setSiteWalk(inspection.isSiteWalk());
                inspDetails.setApproval(inspection.isApproval());
                inspDetails.setInspectionStartDate(inspection.getInspectionStartDate());
                inspDetails.setDateDuration(inspection.getDateDuration());

                inspDetails.setParentScheduleId(inspection.getParentScheduleId());

                inspDetails.setShowResult(inspection.isShowResult());
                inspDetails.setParentWBSName(inspection.getParentWBSName());
                inspDetails.setLatitude(inspection.getLatitude());
                inspDetails.setLongitude(inspection.getLongitude());

                inspDetails.setLongitude(inspection.getLongitude());
                inspDetails.setWbsSelectedParentString(inspection.getWbsSelectedParentString());
                inspDetails.setWbsSelectedString(inspection.getWbsSelectedString());
                inspDetails.setParentCodeParentWbs(inspection.getParentCodeParentWbs());
                inspDetails.setChecklistName(inspection.getChecklistName());
                inspDetails.setObjectAddress(inspection.getObjectAddress());

                inspDetails.setAssertNumber(inspection.getAssertNumber());
                inspDetails.setEntityName(inspection.getEntityName());
                inspDetails.setStatusColor(inspection.getStatusColor());
                inspDetails.setShowActivityComments(inspection.isShowActivityComments());

                if (inspection.getIsOfflineCreated() == 1) {
                    inspDetails.setLocalScheduleId(inspection.getLocalScheduleId());
                    inspDetails.setLocalProjectId(inspection.getLocalProjectId());
                }

                // Any row with a non-null inspection ID also gets its local schedule ID copied, so
                // rows not created offline carry it too.
                if (inspection.getInspectionID() != null) {
                    inspDetails.setLocalScheduleId(inspection.getLocalScheduleId());
                }

                Inspection inspData ;

                // Rows created offline are looked up by local schedule ID; others by online
                // inspection ID and parent schedule ID, which needs a numeric inspection ID.
                if (inspDetails.getIsOfflineCreated() == 1) {
                    inspData = sqlAdapter.getInspectionDetails(inspDetails.getLocalScheduleId());
                } else {
                    inspData = sqlAdapter.getInspectionDetailsByOnlineInspectionId(Long.parseLong(inspDetails.getInspectionID()),inspDetails.getParentScheduleId());
                }
                // A missing record is created with the next local schedule ID: with a current
                // maximum of 41 the new record gets 42. It is marked offline and not
                // force-downloaded before being saved.
                if (inspData == null) {

                    long maxId  = sqlAdapter.getMaxScheduleIdValue();

                    inspDetails.setLocalScheduleId(maxId + 1);

                    inspDetails.setForceDownload(false);
                    inspDetails.setOffline(true);
                    sqlAdapter.saveInspectionDetails(inspDetails,false);
                }

                intent.putExtra("ScreenName", "InspectionList");
                intent.putExtra("INSPECTION", inspDetails);
                intent.putExtra("ProjectId", inspDetails.getProjectId());
                // The inspection ID goes out as a long here, so a non-numeric ID throws before the
                // screen opens.
                intent.putExtra("InspectionID", Long.parseLong(inspDetails.getInspectionID()));
                intent.putExtra("EntityId", inspDetails.getEntityId());
                intent.putExtra("ProductID", inspDetails.getProductID());
                intent.putExtra("Pos", Position);
                intent.putExtra("TabDisplayPositions", tabDisId);
                // Both branches use request code 101, so the result returns through
                // onActivityResult; the RequestCode extra records which caller opened the screen.
                if (isFromScreen) {

                    intent.putExtra("RequestCode", 900);
                    startActivityForResult(intent, 101);
                } else {

                    intent.putExtra("RequestCode", 600);
                    startActivityForResult(intent, 101);
                }
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        }
    }

    public static MenuItem getMenuItem(ActivityFragment activityFragment) {
        return activityFragment.menuItem;
    }

    public static List getLocalMyActivityList(ActivityFragment activityFragment) {
        return activityFragment.localMyActivityList;
    }

    public static void setObjectName(ActivityFragment activityFragment, String objectName) {
        activityFragment.objectName = objectName;
    }

    public static void setLocalMyActivityList(ActivityFragment activityFragment, List localMyActivityList) {
        activityFragment.localMyActivityList = localMyActivityList;
    }

    public static DashboardActivityRecyclerAdapter getDashboardRecyclerAdapter(ActivityFragment activityFragment) {
        return activityFragment.dashboardRecyclerAdapter;
    }

    public static TextView getNoRecordsFoundTV(ActivityFragment activityFragment) {
        return activityFragment.noRecordsFoundTV;
    }


      /**
       * Reloads the status tiles for the current screen while online: it builds a filter from the
       * retained one, clears its status list for the request, shows placeholder tiles and starts
       * an asynchronous dashboard request. Offline it only hides the dashboard.
       */
      private void refreshDashboard(boolean isShowClosedInspection) {
            if (BaseFunction.checkNetworkConnection(context)) {
                  Filter prefilter = new Filter();
                  // On the object screen the stored object filter is used when present, and the
                  // current object is filled in when that filter names no object IDs; without a
                  // stored filter a fresh one names the current object.
                  if (isFromObjectScreen) {
                        prefilter = inspectionSQLAdapter.getRetailFilter("OBJECT_INSPECTION_LISTING", productId);
                        if (prefilter != null) {
                              new Filter();
                              if (prefilter.getObjectsIds() == null || prefilter.getObjectsIds().trim().isEmpty()) {
                                    prefilter.setObjectsIds(objectID);
                                    prefilter.setSelectedWBSName(objectName);
                              }
                        } else {
                              prefilter = new Filter();
                              prefilter.setObjectsIds(objectID);
                              prefilter.setSelectedWBSName(objectName);
                        }

                  } else {
                        // Outside the object screen a retained task or product filter replaces the
                        // empty filter created above; without one the empty filter is used.
                        if (productId == 0) {
                              Filter retailFilter = inspectionSQLAdapter.getRetailFilter("MYTASK_ACTIVITY_LIST", productId);
                              if (retailFilter != null) {
                                    new Filter();
                                    prefilter = retailFilter;
                              }

                        } else {
                              Filter retailFilter = inspectionSQLAdapter.getRetailFilter("PRODUCT_ACTIVITY_LIST", productId);
                              if (retailFilter != null) {
                                    new Filter();
                                    prefilter = retailFilter;
                              }
                        }
                  }

                  // A false argument drops the stored statuses and sets the show-closed flag to 1,
                  // so the status copy taken next is empty.
                  if (!isShowClosedInspection) {
                        prefilter.setInspectionStatus(Collections.<String>emptyList());
                        prefilter.setIsShowClosedInspection(1);
                  }
                  // Keep the saved statuses before they are cleared: the request below always goes
                  // out with an empty status list, and this copy goes to the dashboard adapter.
                  final List<String> allOptions = prefilter.getInspectionStatus();
                  // A new empty list is set rather than clearing the old one, so the copy taken
                  // just before keeps its entries.
                  prefilter.setInspectionStatus(new ArrayList<String>());
                  // Placeholder tiles are shown before the request is sent, so the dashboard
                  // displays loading counts until the communicator replaces them.
                  setupDashboardAdapter();
                  inspectionWebServices.new getDashboardDetailsActivityAsync(Long.parseLong(entityId), productId, prefilter,
                              0, PageSizeConstants.DASHBOARD_DETAILS_SIZE, 0, 0, new ActivityDashboardCommunicator(this, allOptions)).execute();

            } else {
                  // Offline the whole dashboard is hidden instead of showing stale counts.
                  dashboardLayoutLL.setVisibility(View.GONE);
            }
      }

      public static void setDashboardRecyclerAdapter(ActivityFragment activityFragment, DashboardActivityRecyclerAdapter dashboardRecyclerAdapter) {
            activityFragment.dashboardRecyclerAdapter = dashboardRecyclerAdapter;
      }

      public static void selectActivitiesFromIndex(ActivityFragment activityFragment, int index) {
            activityFragment.selectActivities(index);
      }

      /**
       * Toggles selection on every row that belongs to the same project as the row at index. Rows
       * created offline are compared by local project ID and others by online project ID. Example:
       * rows 0 and 2 both in project 7, called with index 2, toggle rows 0 and 2; calling it again
       * deselects them.
       */
      private void selectActivities(int index) {
            for (int i = 0; i < myActivityList.size(); i++) {
                  // The choice of ID depends on each compared row, not on the row at index, so an
                  // offline-created row is compared by local project ID even when the clicked row
                  // is online.
                  if (myActivityList.get(i).getIsOfflineCreated() == 1) {
                        if (myActivityList.get(index).getLocalProjectId() == myActivityList.get(i).getLocalProjectId()) {
                              onListItemSelect(i);
                        }
                  } else {
                        if (myActivityList.get(index).getProjectId() == myActivityList.get(i).getProjectId()) {
                              onListItemSelect(i);
                        }
                  }
            }
      }

      public static String getDateFilterInterval(ActivityFragment activityFragment) {
            return activityFragment.dateFilterInterval;
      }

      public static List getOnlineMyActivityList(ActivityFragment activityFragment) {
            return activityFragment.onlineMyActivityList;
      }

      public static int getInitialStartDate(ActivityFragment activityFragment) {
            return activityFragment.initialStartDate;
      }

      public static void setOnlineMyActivityList(ActivityFragment activityFragment, List onlineMyActivityList) {
            activityFragment.onlineMyActivityList = onlineMyActivityList;
      }

      public static int getInitialEndDate(ActivityFragment activityFragment) {
            return activityFragment.initialEndDate;
      }


      public static String getCommonFilter(ActivityFragment activityFragment) {
            return activityFragment.commonFilter;
      }


      public static void setFragmentClose(ActivityFragment activityFragment, int fragmentClose) {
            activityFragment.FRAGMENT_CLOSE = fragmentClose;
      }

      public static void setFinalEntityRecordCount(ActivityFragment activityFragment, int finalEntityRecordCount) {
            activityFragment.finalentityRecordCount = finalEntityRecordCount;
      }


      public static RecyclerView getDashboardRecycleView(ActivityFragment activityFragment) {
            return activityFragment.dashboardRecycleView;
      }

      public static void setCommonFilter(ActivityFragment activityFragment, String commonFilter) {
            activityFragment.commonFilter = commonFilter;
      }

      public static LinearLayout getDashboardLayoutLL(ActivityFragment activityFragment) {
            return activityFragment.dashboardLayoutLL;
      }


      public static ProgressDialog getProgressDialog(ActivityFragment activityFragment) {
            return activityFragment.progressDialog;
      }

      public static void loadDefaultEntity(ActivityFragment activityFragment) {
            activityFragment.getEntity("0", false);
      }

      public static List getEntities(ActivityFragment activityFragment) {
            return activityFragment.entities;
      }

      /**
       * Shows one placeholder tile per status key with count "0", the loading label and the key's
       * color, and makes the dashboard visible. Tapping a tile does nothing. The communicator
       * passed with the dashboard request replaces these tiles when counts arrive.
       */
      public final void setupDashboardAdapter() {
            HashMap<String, String> statusColorMap = new HashMap<>();
            statusColorMap.put("ALL", "#636363");
            statusColorMap.put("NEW", "#FFD699");
            statusColorMap.put("INP", "#F700FF");
            statusColorMap.put("COM", "#0000FF");
            statusColorMap.put("CL", "#008000");
            statusColorMap.put("CAN", "#FF0000");
            statusColorMap.put("CER", "#FFFF00");
            statusColorMap.put("TER", "#C40B00");

            // The keys come from a HashMap, whose iteration order is not defined, so tile order
            // can differ from the order of the put calls.
            Set<String> keys = statusColorMap.keySet();
            ArrayList<Dashboard> list = new ArrayList<>();
            String lblLoading = BaseFunction.translateMessages(context, "lbl_Loading");
            if (lblLoading.isEmpty()) {
                  lblLoading = getResources().getString(R.string.lbl_Loading);
            }
            for (String key : keys) {
                  Dashboard item = new Dashboard();
                  item.setStatusId(key);
                  item.setCount("0");
                  item.setStatus(lblLoading);
                  item.setInitialLoading(true);
                  item.setStatusColor(statusColorMap.get(key));
                  list.add(item);
            }
            // The adapter receives null as its third argument and an empty click handler.
            dashboardRecyclerAdapter = new DashboardActivityRecyclerAdapter(context
                        , list, null, new DashboardActivityRecyclerAdapter.ActivityDashBoardInterface() {
                  @Override
                  public void onClickDashBoard(int position) {

                  }
            });

            dashboardRecycleView.setAdapter(dashboardRecyclerAdapter);

            // Visibility is set here rather than by the caller, so every call shows the dashboard;
            // onActivityCreated hides it again when offline.
            dashboardLayoutLL.setVisibility(View.VISIBLE);
      }

      /**
       * Sends one request per lookup table id. Each non-empty response replaces that table's
       * stored values; an empty response keeps the old values. Navigation runs once, from the
       * callback of the last table to answer.
       */
      public void downloadLookupData(final List<Integer> tableIds, final int position, final Inspection listInspection,
                                     final Inspection inspectionItem, final boolean isUseAlternateEncryption, final long localSchedule){
            // A one-element array holds the count of outstanding tables so the inner callbacks can
            // decrement it; an empty tableIds list would never reach zero, and
            // getCheckListConfiguration calls this only with a non-empty list.
            final int[] pendingTables = {tableIds.size()};
            for(Integer id: tableIds) {
                  final int tableId = id;
                  // The requests are sent together and may answer in any order; the counter, not
                  // the order, decides when navigation runs.
                  entityWebServices.GetInternalLookUpByID(tableId, new EntityWebServices.EntityWebServiceCommunicator() {
                        @Override
                        public void onEntityListReturned(List<Entity> data, int entityListCount) {

                        }

                        @Override
                        public void onGetContactResultReturned(ObjectContacts object) {

                        }

                        @Override
                        public void onSaveEntityReturned(boolean isSaved, List<CustomDictionary> entityDictionary, int totalEntityRecords, int entityId) {

                        }

                        @Override
                        public void onSyncTableRetrieved(List<RefreshTables> syncTableList) {

                        }

                        @Override
                        public void onDynamicAttributesValuesReturned(Map<String, String> attributeValues) {

                        }

                        @Override
                        public void onGetEntityByIdReturned(Map<String, String> entityValues, Map<String, String> attributeValues) {

                        }

                        @Override
                        public void onGetAttributeListReturned(List<Attributes> attributeDictionary) {

                        }

                        @Override
                        public void onGetAllLookUpItemsReturned(final List<Lookup> lookupValuesDetails, int recordCounts) {
                              // A non-empty answer deletes the table's stored values before saving
                              // the new ones, so a table is never left with old and new values
                              // mixed.
                              if (!lookupValuesDetails.isEmpty()) {
                                    getSqlAdapter(ActivityFragment.this).deleteLookUpvalues(tableId);
                                    getSqlAdapter(ActivityFragment.this).saveLookUpValuesBulk(lookupValuesDetails);
                              }
                              // Example: three table IDs count down 3, 2, 1, 0 and only the third
                              // answer navigates. A table that never answers leaves navigation
                              // waiting; the last argument is the workflow details field, which
                              // must already be set.
                              if (--pendingTables[0] == 0) {
                                    callNavigateNextScreen(ActivityFragment.this, position, listInspection, inspectionItem,
                                                localSchedule, getWorkFlowDetailsList(ActivityFragment.this));
                              }
                        }

                        @Override
                        public void onSaveAttributesValuesReturned(int intFormId) {

                        }

                        @Override
                        public void onSaveContactsResultReturned(long intContactId) {

                        }
                  });
            }
      }

      /**
       * Downloads the selected online rows for offline use. The selection is read from the
       * adapter, rows with inspection ID "0" are skipped, and a row is also skipped when its
       * project equals that of the previous row with a real ID. Copies are marked offline and
       * force-downloaded, handed to the sync helper, and the list reloads when it finishes.
       * Selection mode is ended at once, whether or not anything was sent.
       */
      public void downloadTask() {
            SparseBooleanArray sparseBooleanArray = myActivityRecyclerAdapter.getSelectedIds();
            ArrayList<Inspection> offlineInspectionList = new ArrayList<>();
            long lastProjectId = 0;
            // SparseBooleanArray keys are kept in ascending order, so rows are visited from top to
            // bottom and only a repeat of the immediately preceding project is skipped. Example:
            // selected rows in projects 7, 7, 9 send two downloads.
            for (int i = 0; i < sparseBooleanArray.size(); i++) {
                  if (sparseBooleanArray.valueAt(i)) {
                        // The key is a position in myActivityList, which matches the adapter only
                        // because the long press made both use the same online list.
                        Inspection inspectionItem = myActivityList.get(sparseBooleanArray.keyAt(i));

                        if (inspectionItem.getProjectId() != lastProjectId && !inspectionItem.getInspectionID().equals("0")) {
                              Inspection offlineInspection = new Inspection();
                              offlineInspection.setInspLabel1(inspectionItem.getInspLabel1());
                              offlineInspection.setInspLabel2(inspectionItem.getInspLabel2());
                              offlineInspection.setInspLabel3(inspectionItem.getInspLabel3());
                              offlineInspection.setInspLabel4(inspectionItem.getInspLabel4());
                              offlineInspection.setInspLabel5(inspectionItem.getInspLabel5());
                              offlineInspection.setInspLabel6(inspectionItem.getInspLabel6());
                              offlineInspection.setInspLabel7(inspectionItem.getInspLabel7());
                              offlineInspection.setInspLabel8(inspectionItem.getInspLabel8());
                              offlineInspection.setStatusId(inspectionItem.getStatusId());
                              offlineInspection.setProjectId(inspectionItem.getProjectId());
                              offlineInspection.setObjectID(String.valueOf(inspectionItem.getObjectID()));
                              offlineInspection.setActivityProgress(inspectionItem.getActivityProgress());
                              offlineInspection.setChecklistID(String.valueOf(inspectionItem.getChecklistID()));
                              offlineInspection.setInspectionID(String.valueOf(inspectionItem.getInspectionID()));
                              offlineInspection.setExecutionID(String.valueOf(inspectionItem.getExecutionID()));
                              offlineInspection.setInspectionCode(inspectionItem.getInspectionCode());
                              offlineInspection.setActivityStatus(inspectionItem.getActivityStatus());
                              offlineInspection.setActivityStatusId(inspectionItem.getActivityStatusId());
                              offlineInspection.setActivityStatusCode(inspectionItem.getActivityStatusCode());
                              offlineInspection.setCreateUserId(inspectionItem.getCreateUserId());
                              offlineInspection.setBpmDefId(inspectionItem.getBpmDefId());
                              offlineInspection.setProductID(inspectionItem.getProductID());
                              offlineInspection.setEntityId(inspectionItem.getEntityId());
                              offlineInspection.setIsOfflineCreated(inspectionItem.getIsOfflineCreated());
                              offlineInspection.setOfflineModified(inspectionItem.isOfflineModified());
                              offlineInspection.setInspectionStartDate(inspectionItem.getInspectionStartDate());
                              offlineInspection.setDateDuration(inspectionItem.getDateDuration());
                              offlineInspection.setSiteWalk(inspectionItem.isSiteWalk());
                              offlineInspection.setApproval(inspectionItem.isApproval());
                              offlineInspection.setWbsSelectedParentString(inspectionItem.getWbsSelectedParentString());
                              offlineInspection.setWbsSelectedString(inspectionItem.getWbsSelectedString());
                              offlineInspection.setParentWBSName(inspectionItem.getParentWBSName());
                              offlineInspection.setParentCodeParentWbs(inspectionItem.getParentCodeParentWbs());
                              offlineInspection.setLocalScheduleId(inspectionItem.getLocalScheduleId());
                              offlineInspection.setOffline(true);
                              offlineInspection.setForceDownload(true);

                              offlineInspectionList.add(offlineInspection);
                        }
                        // lastProjectId moves only for rows with a real inspection ID, so a "0"
                        // row between two rows of one project does not break the skip.
                        if(!inspectionItem.getInspectionID().equals("0")){
                              lastProjectId = inspectionItem.getProjectId();
                        }
                  }
            }
            // No dialog and no request when every selected row was skipped.
            if(offlineInspectionList.size()>0){
                  String lblDownloadingInspection = BaseFunction.translateMessages(context, "SC004_lbl_DownloadingInspection");
                  if (lblDownloadingInspection.isEmpty()) {
                        lblDownloadingInspection = context.getResources().getString(R.string.SC004_lbl_DownloadingInspection);
                  }
                  final ProgressDialog dialog = new ProgressDialog(getActivity());
                  dialog.setMessage(lblDownloadingInspection);
                  dialog.setCancelable(false);
                  // The helper receives the dialog and the current entity ID; start index 0 and
                  // true are passed as its second and third arguments.
                  inspectionSyncHelper.downloadInspection(offlineInspectionList, 0, true,entityId,dialog,  new CommonCompletionListener() {
                        @Override
                        public void onComplete(String status) {
                              // The dialog is cancelled only when the status equals the translated
                              // success label; the list reloads for any status.
                              if (status.equalsIgnoreCase(getString(R.string.SC012_lbl_Success))) {
                                    dialog.cancel();
                              }
                              // Reload uses a null filter and the plain reload mode with refresh
                              // on, so it rebuilds the whole list for the current entity and page
                              // index.
                              updateServiceWithEntityId(getEntityId(ActivityFragment.this), getClosed(ActivityFragment.this), null, true, false);
                        }
                  });
            }
            // Ending the toolbar here shows the action bar and bottom menu again but leaves
            // mActionMode set; setNullToActionMode is what clears it.
            if (mActionMode != null) {
                  ((AppCompatActivity) getActivity()).getSupportActionBar().show();
                  mActionMode.finish();
                  ((AppCompatActivity) getActivity()).findViewById(R.id.bottomMenuBar).setVisibility(View.VISIBLE);
            }
      }

      /**
       * Fetches the checklist configuration for a row and then prepares navigation: it finds or
       * creates the local record, saves contacts, and either downloads lookup tables first or
       * opens the next screen at once. position must index myActivityList, since the row is read
       * from there when the response arrives.
       */
      public void getCheckListConfiguration(final Inspection listInspection, final String searchKey, final int position, final WorkflowExecutionDetails workflowExecutionDetails) {
            //To fetch checklist configuration for the selected checklist

            String lblLoading = BaseFunction.translateMessages(context, "SC000_msg_Loading");
            if (lblLoading.isEmpty()) {
                  lblLoading = context.getResources().getString(R.string.SC010_lbl_Loading);
            }
            // The request is asynchronous; only the three-argument configuration callback below
            // acts on the response.
            inspectionWebServices.getChecklist(listInspection.getChecklistID(), listInspection.getInspectionID(), lblLoading,
                        PageSizeConstants.CHECKLIST_CONFIG_LITE_SIZE, 0, searchKey, 0, 0, null, new InspectionWebServices.InspectionWebServiceCommunicator() {
                              @Override
                              public void onInspectionListReturned(List<Inspection> inspections, List<InspectionActivityLists> inspectionActivitiesList, int pageCount) {

                              }

                              @Override
                              public void onCreateInspectionSucess(String inspectionCode) {

                              }

                              @Override
                              public void onChecklistConfigurationListReturned(List<Levels> checklistConfigurationList, int pageCount) {

                              }

                              @Override
                              public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetailsList) {

                              }

                              @Override
                              public void onChecklistConfigurationListReturned(List<Levels> checklistConfigurationList, int page, int pageCount) {
                                    Log.i("InspDetails Screen", "Before Retrieve");
                                    new ArrayList<>();
                                    Inspection entitiItem = null;
                                    long localScheduleId;
                                    boolean isUseAlternateEncryption = false;
                                    // Rows created offline are looked up by local schedule ID,
                                    // others by numeric online inspection ID and parent schedule
                                    // ID.
                                    if (listInspection.getIsOfflineCreated() == 1) {
                                          entitiItem = getSqlAdapter(ActivityFragment.this).getInspectionDetails(listInspection.getLocalScheduleId());
                                    } else {
                                          entitiItem = getSqlAdapter(ActivityFragment.this).getInspectionDetailsByOnlineInspectionId(Long.parseLong(listInspection.getInspectionID()), listInspection.getParentScheduleId());
                                    }
                                    // No local record yet: the next local schedule ID is assigned,
                                    // for example 42 after a maximum of 41, and the row is sent
                                    // through UpdateInspectionDetails with force download off.
                                    if (entitiItem == null) {
                                          long scheduleId = getSqlAdapter(ActivityFragment.this).getMaxScheduleIdValue() + 1;
                                          localScheduleId = scheduleId;
                                          listInspection.setLocalScheduleId(scheduleId);
                                          isUseAlternateEncryption = false;
                                          listInspection.setForceDownload(false);
                                          getInspectionWebServices(ActivityFragment.this).UpdateInspectionDetails(listInspection);
                                    } else {
                                          // An existing record supplies both the local schedule ID
                                          // and the alternate-text setting.
                                          localScheduleId = entitiItem.getLocalScheduleId();
                                          isUseAlternateEncryption = entitiItem.isShowAlternateText();
                                    }
                                    // Contacts are saved for the current entity with the row's
                                    // product ID as the second argument; the call does not wait
                                    // for its result.
                                    saveContacts(listInspection.getProductID());
                                    Log.i("InspDetails Screen", "After Retrieve");
                                    // Long.valueOf requires the checklist ID to be numeric; the
                                    // returned IDs name the lookup tables the checklist uses.
                                    final List<Integer> finalTableIds = getSqlAdapter(ActivityFragment.this).getInternalTable(Long.valueOf(listInspection.getChecklistID()));
                                    // The local schedule ID, not the online inspection ID, is what
                                    // navigateNextScreen receives as its inspection ID.
                                    if (finalTableIds.size() > 0) {
                                          downloadLookupData(finalTableIds, position, (Inspection) getMyActivityList(ActivityFragment.this).get(position), listInspection, isUseAlternateEncryption, localScheduleId);
                                    } else {
                                          callNavigateNextScreen(ActivityFragment.this, position, (Inspection) getMyActivityList(ActivityFragment.this).get(position), listInspection, localScheduleId, workflowExecutionDetails);
                                    }
                              }

                              @Override
                              public void onContactRetrieve() {

                              }

                              @Override
                              public void onCommentsRetrieved(List<Comments> commentsList) {

                              }

                              @Override
                              public void onChecklistRetrieved(List<Checklist> checklistList) {

                              }

                              @Override
                              public void onWorkFlowRetrieved(List<WorkFlow> workFlowList) {

                              }

                              @Override
                              public void onMyTaskListReturned(List<MyTask> myTaskList, int pageCount) {

                              }

                              @Override
                              public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspections, String acutalFileName) {

                              }

                              @Override
                              public void onGetChecklistSyncTableValueReturned(String checklistCode) {

                              }

                              @Override
                              public void onCheckList(List<Checklist> checkLists) {

                              }

                              @Override
                              public void onActivityRetrieved(List<Phase> phaseList) {

                              }
                        });
      };

    /**
     * Sets up the whole screen. The order matters: context and views first, then services and
     * arguments, the toolbar title, the retained filter, the dashboard request, the list assembled
     * from bundle and database, the entity label, the adapter and finally the scroll, swipe and
     * touch listeners.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context must be set first, since every translation and service below uses it.
        context = getContext();
        recyclerView = (RecyclerView) view.findViewById(R.id.myActivityFragment_ActivityListRecycler);
        noRecordsFoundTV = (TextView) view.findViewById(R.id.myActivityFragment_NoRecordsFoundTV);
        dashboardLayoutLL = (LinearLayout) view.findViewById(R.id.activityList_dashboardLL);
        // getView() returns the view built in onCreateView, the same object as the view field.
        fabCreateInspection = getView().findViewById(R.id.fabCreateInspection);
        toolbar = (Toolbar) getActivity().findViewById(R.id.appToolBar);
        toolBarTV1 = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        entityCollapET = (TextView) toolbar.findViewById(R.id.entityNameTV);

        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The activity's toolbar becomes the support action bar with an up arrow; onListItemSelect
        // hides and shows this bar.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Keys read here are EnableActivitydefaults, GenerateReport and the date filter values;
        // onToolbarDropClicked writes EntityId and EntityPos to the same file.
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
        // getArguments() returns null when no arguments were set, so the fragment must be created
        // with a bundle or these reads throw.
        entityId = bundle.getString("EntityId");
        record_Count = bundle.getInt("RecordCount");
        productId = bundle.getLong("ProductID");
        tabId = bundle.getInt("TabPos");
        // tabDisId is compared with equals below, so the TabDisplayPositions argument must be
        // present.
        tabDisId = bundle.getString("TabDisplayPositions");
        productActivity = bundle.getBoolean("TabDisplayPosition");
        isFromScreen = bundle.getBoolean("IsFromScreen",false);

        productName = bundle.getString("ProductName");
        attachmentScreenName = bundle.getString("AttachmentScreenName","");

        isFromObjectScreen = bundle.getBoolean("objectView",false);
        objectName = bundle.getString("ObjectName","");
        // A missing ObjectID argument becomes "0".
        objectID = String.valueOf(bundle.getLong("ObjectID", 0));

        // The empty-state text is translated once here and reused for every empty list.
        BaseFunction.translateTextView(context, noRecordsFoundTV, "SC000_msg_NoRecordsFound");
        dateFilterInterval = preferences.getString("DateFilterInterval","");
        initialStartDate = preferences.getInt("DateFilterStartvalue",0);
        initialEndDate = preferences.getInt("DateFilterEndvalue",0);

        // "A" shows the activity title, any other value the inspections title; either way a
        // product screen shows the product name translated as a message key, falling back to the
        // generic product label.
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
        // The cancel message is prepared here, using the update-success string when no translation
        // exists.
        cancelMsg = BaseFunction.translateMessages(context, "SC005_msg_InspectionCanceled");
        if (cancelMsg.isEmpty()) {
            cancelMsg = getResources().getString(R.string.update_success);
        }

        // A missing entity argument becomes "0" so the parseLong calls below receive a number.
        if (entityId == null) {
            entityId = "0";
        }
        if("lite".equals(StringConstants.SGS)){
            isNewScreen = true;
        }else {
            isNewScreen = true;
        }
        // Without an EnableOffline access row, isEnableOffline keeps its default true.
        PiAccessLevel piAccessLevel = sqlAdapter.getPiAccessLevel("EnableOffline");
        if (piAccessLevel != null) {
            if (piAccessLevel.getPermissionView() == 1) {
                isEnableOffline = true;
            } else {
                isEnableOffline = false;
            }
        }
        // The create button is shown only when opened from a product screen; it is never hidden
        // here.
        if (isFromScreen) {
            fabCreateInspection.setVisibility(View.VISIBLE);
        }
        // The dashboard layout is inflated separately and added to its container, with horizontal
        // scrolling for the status tiles.
        LayoutInflater dashboardInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dashboardView = dashboardInflater.inflate(R.layout.dashboard_layout, null);
        dashboardRecycleView = (RecyclerView) dashboardView.findViewById(R.id.dashboard_RecyclerRV);
        dashboardRecycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        dashboardLayoutLL.addView(dashboardView);
        dashboardLayoutLL.setVisibility(View.GONE);
        GestureDetectorCompat gestureDetectorCompat = new GestureDetectorCompat(getActivity(), new RecyclerViewOnGestureListener(recyclerView));

        // Placeholder tiles are set and the dashboard made visible before the online check below,
        // which hides it again when offline.
        setupDashboardAdapter();
        Filter commonFilter = null;

        // The object screen deletes its retained filter and starts from a filter naming only the
        // current object.
        if (isFromObjectScreen) {
            inspectionSQLAdapter.deleteRetainFilterScreen(0L, "OBJECT_INSPECTION_LISTING");
            filter = new Filter();
            filter.setObjectsIds(objectID);
            filter.setSelectedWBSName(objectName);
        } else {

            // Other screens restore the retained task or product filter when one exists; otherwise
            // filter stays null.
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
        if(BaseFunction.checkNetworkConnection(context)) {
            Filter productFilter = new Filter();
            // Without a retained filter the dashboard uses an empty one; the field stays null
            Filter dashboardFilter = filter;
            // dashboardFilter refers to the same object as filter, so clearing its statuses here
            // also clears them on the filter later used for the list and search.
            if(dashboardFilter != null) {

                dashboardFilter.setInspectionStatus(Collections.<String>emptyList());
                dashboardFilter.setIsShowClosedInspection(1);

            }else {
                dashboardFilter = productFilter;
            }
            // When a filter existed, this list is the empty list just set, so the communicator
            // receives no saved statuses.
            final List<String> inspectionStatusList = dashboardFilter.getInspectionStatus();
            inspectionWebServices.new getDashboardDetailsActivityAsync(Long.parseLong(entityId),
                    productId, dashboardFilter, 0, PageSizeConstants.DASHBOARD_DETAILS_SIZE, 0, 0, new ActivityDashboardCommunicator(this, inspectionStatusList)).execute();
        }else {
            dashboardLayoutLL.setVisibility(View.GONE);
        }

        // Online, the bundle list holds the server rows and the local rows come from the database.
        // Offline, the bundle list is used as the local list and the online list stays empty.
        if(BaseFunction.checkNetworkConnection(context)){
            onlineMyActivityList = bundle.getParcelableArrayList("MyTasksActivityList");
            localMyActivityList = sqlAdapter.getLocalActivityList(productId, String.valueOf(entityId),
                    (filter != null ? filter.getCommonFilter() : ""));
        }else
        {
            localMyActivityList = bundle.getParcelableArrayList("MyTasksActivityList");
        }
        // Local rows go first and server rows after, the same order getMyActivitiesList builds.
        if (localMyActivityList != null) {
            myActivityList.addAll(localMyActivityList);
        }

        if (onlineMyActivityList != null) {
            myActivityList.addAll(onlineMyActivityList);
        }
        recyclerView.setLayoutManager(linearLayoutManager);

        // entities starts empty, so online the first page of entities is requested in toolbar-only
        // mode; offline the stored entities are used.
        if(BaseFunction.checkNetworkConnection(context)){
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

        // Long.parseLong throws if the entity argument was not numeric.
        if (Long.parseLong(entityId) > 0) {
            entityCollapET.setClickable(true);
        } else {
            entityCollapET.setClickable(false);
        }
        // Tapping the entity field requests entities in picker mode, which opens the picker when
        // there is more than one.
        entityCollapET.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                loadDefaultEntity();
            }
        });

        // With an empty starting list no adapter is created, so myActivityRecyclerAdapter stays
        // null until a load builds one.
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

        // The button click only re-shows the button after 200 milliseconds; no screen is opened
        // here.
        fabCreateInspection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fabCreateInspection.show();
                    }
                }, 200);
            }
        });

        // Reloads when the user drags the list to the top and it comes to rest there, and loads
        // the next page when scrolling down reaches the last row.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView,newState);

                // During selection mode no reload is triggered and refresh is set to true.
                if (getActionMode() == null) {
                    switch (newState) {

                        // the user is dragging the list
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            refresh = true;
                            break;

                        // the list is settling after a fling
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            break;

                        // the list has stopped; reload when the top is reached
                        default:
                            // canScrollVertically(-1) false means the list is at its top; the
                            // reload clears the search text and reloads page 0 in reset mode.
                            if (!recyclerView.canScrollVertically(-1)) {
                                if (refresh) {
                                    refresh = false;
                                    ActivityFragment.this.commonFilter = "";
                                    loadActivitiesList(ActivityFragment.this.commonFilter);
                                }else {
                                    refresh = true;
                                }
                            } else if (!recyclerView.canScrollVertically(1)) {
                                refresh = true;

                            }else {
                                refresh = true;
                            }
                            break;
                    }

                } else {
                    refresh = true;

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: 8 visible rows, first visible position 12, 20 rows in total gives 20 at
                // or above 20, so the next page is requested and loading turns false until a page
                // with rows arrives.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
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
        // The swipe helper's listener holds this fragment; the helper is detached on a long press
        // and attached again by setNullToActionMode.
        itemTouchHelper = new RecyclerSwipeListener(context, 0, recyclerView, new ActivitySwipeListener(this)).getItemTouchListener();
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // A plain click only records the position; taps that open screens come from the adapter's
        // own listener.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                pos = position;
            }

            @Override
            public void onLongClick(View view, int position, boolean isInspection) {
                int scrollPosition = 0;
                // Long-press selection happens only when offline use is allowed, and only online.
                if (isEnableOffline) {
                    // A long press that follows a swipe only clears the swipe flag.
                    if (swipe) {
                        swipe = false;

                    } else {

                        if (!swipe) {
                            // Swiping is disabled for the duration of selection mode.
                            itemTouchHelper.attachToRecyclerView(null);
                        }

                        if (BaseFunction.checkNetworkConnection(getHostContext())) {

                            final Inspection inspection = getMyActivityList().get(position);

                            // A row that exists only on the server switches the list to server
                            // rows; any other row switches to local rows, and isUpload records
                            // which case applies.
                            if (inspection.getIsOfflineCreated() != 1 && !inspection.isOfflineModified()
                                    && !inspection.isForceDownload() && !inspection.isOffline()) {

                                setIsUpload(false);

                                if (getOnlineMyActivityList().size() > 0) {
                                    getNoRecordsFoundTV().setVisibility(View.GONE);
                                    getRecyclerView().setVisibility(View.VISIBLE);
                                    // myActivityList now refers to the online list object itself,
                                    // so selected positions index the same rows in both.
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

                                // Online items match on project ID. The first match selects the
                                // whole project, and the view scrolls to the last one.
                                boolean projectSelected = false;
                                // Matching compares online project IDs against the long-pressed
                                // row, which is looked up in the list shown before the switch.
                                for (int i = 0; i < getOnlineMyActivityList().size(); i++) {
                                    if (inspection.getProjectId() == getOnlineMyActivityList().get(i).getProjectId()) {
                                        if (!projectSelected) {
                                            selectActivitiesFromIndex(i);
                                            projectSelected = true;
                                        }
                                        scrollPosition = i;
                                    }
                                }

                            } else {
                                setIsUpload(true);

                                if (getLocalMyActivityList().size() > 0) {
                                    getNoRecordsFoundTV().setVisibility(View.GONE);
                                    getRecyclerView().setVisibility(View.VISIBLE);
                                    // myActivityList now refers to the local list object, so
                                    // uploadSelectedTask can read selected positions from
                                    // localMyActivityList.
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

                                // Local items match on local schedule ID instead. Every match is
                                // selected.
                                for (int i = 0; i < getLocalMyActivityList().size(); i++) {
                                    // Each matching local row calls selectActivities, which
                                    // toggles every row of its project, so a project with several
                                    // matching rows can be toggled more than once.
                                    if (inspection.getLocalScheduleId() == getLocalMyActivityList().get(i).getLocalScheduleId()) {
                                        selectActivitiesFromIndex(i);
                                        scrollPosition = i;
                                    }
                                }
                            }
                            // Scrolls to the last matching position found, or to the top when
                            // nothing matched.
                            getRecyclerView().scrollToPosition(scrollPosition);
                        }
                    }

                }
            }
        }));
    }

    /**
     * Reacts to the result code a child screen set, not to the request code. Codes 101, 600, 900
     * and 100 reload the current page in plain reload mode; 1 carries a barcode; any other code
     * reloads too. Finally it always sets result 600 on the host activity with the tab position
     * and display positions.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101 || resultCode == 600 || resultCode == 900) {

                // The reload uses the current page index and filter, replacing the list with that
                // page.
                getMyActivitiesList("Loading", entityId, pageIndex, false, false, true, filter, false);

        } else if (resultCode == 100) {
            getMyActivitiesList("Loading", entityId, pageIndex, false, false, true, filter, false);
        } else {
            if (resultCode == 1) {
                if (data != null) {
                    String result = data.getStringExtra("barcode");
                    // The scanner reports a failure as the text "Error", which is turned into an
                    // empty string.
                    if(result.matches("Error")){
                        result = "";
                    }
                    // A non-empty barcode is submitted as the search query, which runs the search
                    // listener and reloads the list.
                    if (!result.isEmpty()) searchView.setQuery(result, true);

                }
            } else if (resultCode == SUCCESS_RESULT) {
                final Intent resultIntent = new Intent();
                // requireNonNull throws if stringConstants was never set up.
                Objects.requireNonNull(stringConstants);
                resultIntent.putExtra("TabPos", this.tabId);
                Objects.requireNonNull(stringConstants);
                resultIntent.putExtra("TabDisplayPositions", this.tabDisId);
                getActivity().setResult(600, resultIntent);
            } else
                getMyActivitiesList("Loading", entityId, pageIndex, false, false, true, filter, false);
        }
        final Intent resultIntent2 = new Intent();
        Objects.requireNonNull(stringConstants);
        resultIntent2.putExtra("TabPos", this.tabId);
        Objects.requireNonNull(stringConstants);
        resultIntent2.putExtra("TabDisplayPositions", this.tabDisId);
        // The host activity's result is set on every return, so whoever opened it receives tab
        // position and display positions.
        getActivity().setResult(600, resultIntent2);
    }
    /**
     * Inflates the task menu, renames its last item with the translated view-inspection label, and
     * hides search on the object screen. The last item is chosen by index, so reordering the menu
     * resource changes which item is renamed.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.task_menuscreen, menu);
        menus = menu;
        final MenuItem setdata = menu.getItem(menu.size() - 1);
        final String dateText = BaseFunction.translateMessages(context, "SC004_menu_viewInspection");
        setdata.setTitle(dateText.isEmpty() ? getString(R.string.menu_viewInspection) : dateText);
        if(isFromObjectScreen){
            MenuItem searchMenuItem = menu.findItem(R.id.search_bar_icon);
            searchMenuItem.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {


        // setHasOptionsMenu makes the options-menu callbacks of this fragment run.
        view = inflater.inflate(R.layout.my_activity_fragment, container, false);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onDestroy() {
        // The expanded search view is collapsed so it does not stay open when the fragment is
        // destroyed.
        if (menuItem != null) {
            menuItem.collapseActionView();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (menuItem != null) {
            menuItem.collapseActionView();
        }
        super.onDestroyView();
    }
    /**
     * Handles the filter, view-switch and scanner menu items, then returns the result of the
     * superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.menuFilter:

                // The filter item is disabled for one second so a double tap does not open two
                // dialogs.
                item.setEnabled(false);
                Handler h = new Handler();
                h.postDelayed(new Runnable(){
                    public void run(){
                        item.setEnabled(true);
                    }
                }, 1000);

                if (BaseFunction.checkNetworkConnection(context)) {
                    // The column value passed to the dialog: 10 on the object screen, 8 for the
                    // task list, 7 for a product list.
                    int columnName = 8;

                    if (isFromObjectScreen)
                    {
                        if (productId == 0)
                        {
                            columnName = 10;
                        }
                        else
                        {
                            columnName = 10;
                        }

                        // On the object screen the retained object filter becomes both the current
                        // and the prefilled filter; without one a filter naming the current object
                        // is used.
                        Filter filter = inspectionSQLAdapter.getRetailFilter("OBJECT_INSPECTION_LISTING", productId);

                        if(filter != null)
                        {
                            this.filter = new Filter();
                            this.filter = filter;
                            this.prePopulateFilter = filter;
                        }
                        else
                        {   // To Get Linked Item List
                            this.filter = new Filter();
                            this.filter.setObjectsIds(objectID);
                            this.filter.setSelectedWBSName(objectName);
                            prePopulateFilter = this.filter;
                        }
                    }
                    else {

                        // On other screens a retained filter, when present, becomes both the
                        // current and the prefilled filter; when absent both keep their current
                        // values.
                        if (productId == 0)
                        {
                            columnName = 8;
                            Filter filter = inspectionSQLAdapter.getRetailFilter("MYTASK_ACTIVITY_LIST", productId);
                            if(filter != null)
                            {
                                this.filter = new Filter();
                                this.filter = filter;
                                prePopulateFilter = new Filter();
                                this.prePopulateFilter = filter;
                            }
                        }
                        else
                        {
                            columnName = 7;
                            Filter filter = inspectionSQLAdapter.getRetailFilter("PRODUCT_ACTIVITY_LIST", productId);
                            if(filter != null)
                            {
                                this.filter = new Filter();
                                this.filter = filter;
                                prePopulateFilter = new Filter();
                                this.prePopulateFilter = filter;
                            }
                        }
                    }

                    final FragmentFilterTopSheetDialogFragment fr = FragmentFilterTopSheetDialogFragment.newInstance();
                    // The dialog receives the prefilled filter and the current entity;
                    // FRAGMENT_CLOSE is passed as its sixth argument.
                    fr.setPos(columnName, productId, prePopulateFilter, entityId, true, FRAGMENT_CLOSE, false,"");
                    fr.setListener(new FragmentFilterTopSheetDialogFragment.FilterListener() {
                        @Override
                        public void onFilterProceedClicked(String startDate, String endDate, List<Lookup> status, int position, List<String> checklistIds, List<String> productIds, boolean isClosed, List<Lookup> statusLookUp, List<Lookup> conditionLookup, String commonFilter, String productListDisplay, List<com.drameno.proinspector.Enterprise.Object.Object> objects, List<Lookup> WBSLookup, boolean isObjectSelected, boolean isALL) {
                            // On the object screen the dialog returns the chosen object IDs in
                            // commonFilter and their display names in productListDisplay, which
                            // replace the current object and the toolbar label.
                            if (isFromObjectScreen)
                            {
                                objectID = commonFilter;
                                objectName = productListDisplay;
                                if(getEntityCollapET() != null && objectName != null)
                                {
                                    getEntityCollapET().setText(objectName);
                                }
                            }

                            if (isClosed) {
                                setClosed(1);
                            } else if (isClosed == false) {
                                setClosed(0);
                            }
                            List<String> phases = new ArrayList<>();
                            // Status sub-descriptions are trimmed to form the status list; for
                            // example " NEW " becomes "NEW".
                            if( status.size() > 0 )
                            {
                                for( int i=0;i<status.size();i++ )
                                {
                                    String statusName = status.get(i).getSubDescription();
                                    phases.add(statusName.trim());
                                }
                            }

                            // A new filter replaces the old one; the search text comes from the
                            // field, not from the callback's commonFilter parameter, which holds
                            // object IDs.
                            filter = new Filter();
                            filter.setStartDate(startDate);
                            filter.setEndDate(endDate);
                            filter.setIsShowClosedInspection(getClosed());
                            filter.setChecklistsId(checklistIds);
                            filter.setProductList(productIds);
                            filter.setObjectsIds(commonFilter);
                            filter.setCommonFilter(ActivityFragment.this.commonFilter);
                            filter.setInspectionStatus(phases);
                            // Reloads through updateServiceWithEntityId with refresh and search
                            // on, which rebuilds the list from the current page index.
                            updateServiceWithEntityId(entityId, getClosed(), filter,true, true);
                            // Preparing the menu again updates the filter icon to show whether a
                            // filter is applied.
                            onPrepareOptionsMenu(getMenus());

                            // prePopulateFilter also stores the chosen object names and list, so
                            // the dialog can show them when reopened.
                            prePopulateFilter = new Filter();
                            prePopulateFilter.setStartDate(startDate);
                            prePopulateFilter.setEndDate(endDate);
                            prePopulateFilter.setIsShowClosedInspection(getClosed());
                            prePopulateFilter.setChecklistsId(checklistIds);
                            prePopulateFilter.setProductList(productIds);
                            prePopulateFilter.setObjectsIds(commonFilter);
                            prePopulateFilter.setSelectedWBSName(productListDisplay);
                            prePopulateFilter.setSelectedWBSList(objects);
                            prePopulateFilter.setInspectionStatus(phases);
                        }

                        @Override
                        public void onCancelListener(boolean flag) {
                        }

                    });

                    fr.show(getFragmentManager(), "FilterDialogFragment");

                } else {
                    // Without a connection no dialog opens and only the no-internet toast is
                    // shown.
                    Toast.makeText(getActivity(), BaseFunction.noInternetMsg(getActivity()), Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.menuActivityInspection:

                // Switching to the inspection view sets the display position to "I", collapses
                // search and opens a list fragment in place of this one.
                tabDisId = "I";
                if (menuItem != null) {
                    menuItem.collapseActionView();
                }
                if (BaseFunction.checkNetworkConnection(context)) {
                    // Both filters are cleared before the switch so the old activity filter does
                    // not carry over.
                    filter = null;
                    prePopulateFilter = null;
                    final String loadingMsg = BaseFunction.translateMessages(getActivity(), "SC000_msg_Loading");
                    String loadingValue = (loadingMsg.isEmpty())?getResources().getString(R.string.SC010_lbl_Loading):loadingMsg;

                    // The object screen always takes the inspection-list path below.
                    if (isFromObjectScreen) {
                        isFromScreen = true;
                    }

                    if (!isFromScreen) {

                        // The task list uses the retained filter for the inspection task list when
                        // one exists; otherwise filter stays null.
                        Filter filter_Model = inspectionSQLAdapter.getRetailFilter("MYTASK_INSPECTION_LIST",0);

                        if (filter_Model != null) {
                            this.filter = new Filter();
                            this.filter = filter_Model;
                        }

                        // The current page index and record count are sent with the task request;
                        // the answer decides which fragment opens.
                        inspectionWebServices.getMyTaskList(Long.parseLong(entityId),
                                0,
                                productId, 0,
                                PageSizeConstants.MY_INSPECTIONS_LIST_SIZE,
                                pageIndex,
                                record_Count,
                                loadingValue, filter, false, new InspectionWebServices.InspectionWebServiceCommunicator() {
                                    @Override
                                    public void onCreateInspectionSucess(String message) {

                                    }

                                    @Override
                                    public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspection, String type) {

                                    }

                                    @Override
                                    public void onInspectionListReturned(List<Inspection> inspection, List<InspectionActivityLists> inspectionTypes, int size) {

                                    }

                                    @Override
                                    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> inspection) {

                                    }

                                    @Override
                                    public void onMyTaskListReturned(List<MyTask> mData, int size) {

                                        // The map view flag chooses between the map-style fragment
                                        // and the plain list fragment; both receive the same
                                        // bundle.
                                        if (MainActivity.isGeoFencingMapView) {
                                            Fragment fragment;
                                            fragment = new MyTaskDetailFragment();
                                            final Bundle bundle = new Bundle();
                                            bundle.putParcelableArrayList("MyTasksList", (ArrayList) mData);
                                            bundle.putInt("RecordCount", size);
                                            bundle.putString("EntityId", entityId);
                                            // The product ID goes through Integer.parseInt, which
                                            // throws if it does not fit in an int.
                                            bundle.putInt("ProductID", Integer.parseInt(String.valueOf(productId)));
                                            bundle.putString("TabDisplayPositions", defaultListType);
                                            fragment.setArguments(bundle);
                                            openFragment(fragment);

                                        } else {

                                            Fragment fragment = new MyTaskFragment();
                                            final Bundle bundle = new Bundle();
                                            bundle.putParcelableArrayList("MyTasksList", (ArrayList) mData);
                                            bundle.putInt("RecordCount", size);
                                            bundle.putString("EntityId", entityId);
                                            bundle.putInt("ProductID", Integer.parseInt(String.valueOf(productId)));
                                            bundle.putString("TabDisplayPositions", defaultListType);
                                            fragment.setArguments(bundle);
                                            openFragment(fragment);

                                        }
                                    }

                                    @Override
                                    public void onCommentsRetrieved(List<Comments> commentsLog) {

                                    }

                                    @Override
                                    public void onWorkFlowRetrieved(List<WorkFlow> workFlows) {

                                    }

                                    @Override
                                    public void onChecklistConfigurationListReturned(List<Levels> levelsList, int size) {

                                    }

                                    @Override
                                    public void onChecklistConfigurationListReturned(List<Levels> levelsList, int size, int checklistSyncVersion) {

                                    }

                                    @Override
                                    public void onContactRetrieve() {

                                    }

                                    @Override
                                    public void onCheckList(List<com.drameno.proinspector.checklist.model.Checklist> checklists) {

                                    }
                                    @Override
                                    public void onChecklistRetrieved(List<com.drameno.proinspector.checklist.model.Checklist> checklists) {

                                    }

                                    @Override
                                    public void onActivityRetrieved(List<Phase> phases) {

                                    }

                                    @Override
                                    public void onGetChecklistSyncTableValueReturned(String checklistSyncVersion) {

                                    }
                                });
                    } else {

                        // The retained product filter is only printed; the request itself sends no
                        // filter.
                        Filter filter1 = inspectionSQLAdapter.getRetailFilter("PRODUCT_INSPECTION_LIST", productId);
                        if (filter1 != null) {
                            System.out.println("RetainFilterDetails" + filter1);
                        }
                        // Requests page 0 of inspections for the product and entity and opens the
                        // inspection list fragment with the result.
                        inspectionWebServices.getInspectionList(MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID,productId, 0,0,MainActivity.BUSINESSVERTICALS_ID, Long.parseLong(entityId), PageSizeConstants.INSPECTIONS_SIZE , 0, 0, null, loadingValue,0,0,new InspectionWebServices.InspectionWebServiceCommunicator() {

                            @Override
                            public void onCreateInspectionSucess(String message) {

                            }

                            @Override
                            public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspection, String type) {

                            }

                            @Override
                            public void onInspectionListReturned(List<Inspection> inspection, List<InspectionActivityLists> inspectionTypes, int size) {

                                if (MainActivity.isGeoFencingMapView) {

                                    Fragment fragment;
                                    fragment = new InspectionDetailFragment();
                                    final Bundle bundle = new Bundle();
                                    bundle.putParcelableArrayList("InspectionList", (ArrayList) inspection);
                                    bundle.putInt("RecordCount", size);
                                    bundle.putString("ObjectID", objectID);
                                    bundle.putString("ObjectName", objectName);
                                    bundle.putString("EntityId", entityId);
                                    bundle.putString("ProductName",productName);
                                    bundle.putLong("ProductID", productId);
                                    bundle.putString("AttachmentScreenName",getAttachmentScreenName());
                                    bundle.putBoolean("objectView",isFromObjectScreen);
                                    bundle.putInt("TabPos",tabId);
                                    // RequestCode 303 and display position "I" tell the opened
                                    // fragment that it came from this switch.
                                    bundle.putInt("RequestCode", 303);
                                    bundle.putString("TabDisplayPositions",  "I");
                                    fragment.setArguments(bundle);
                                    openFragment(fragment);

                                } else {

                                    Fragment fragment = new InspectionListDetailsFragment();
                                    final Bundle bundle = new Bundle();
                                    bundle.putParcelableArrayList("InspectionList", (ArrayList) inspection);
                                    bundle.putInt("RecordCount", size);
                                    bundle.putString("ObjectID", objectID);
                                    bundle.putString("ObjectName", objectName);
                                    bundle.putString("EntityId", entityId);
                                    bundle.putString("ProductName", productName);
                                    bundle.putLong("ProductID", productId);
                                    bundle.putString("AttachmentScreenName", getAttachmentScreenName());
                                    bundle.putInt("TabPos", tabId);
                                    bundle.putInt("RequestCode", 303);
                                    bundle.putBoolean("objectView",isFromObjectScreen);
                                    bundle.putString("TabDisplayPositions", "I");
                                    fragment.setArguments(bundle);
                                    openFragment(fragment);

                                }
                            }

                            @Override
                            public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> inspection) {

                            }

                            @Override
                            public void onMyTaskListReturned(List<MyTask> mData, int size) {

                            }

                            @Override
                            public void onChecklistConfigurationListReturned(List<Levels> levelsList, int size, int checklistSyncVersion) {

                            }

                            @Override
                            public void onCommentsRetrieved(List<Comments> commentsLog) {

                            }

                            @Override
                            public void onWorkFlowRetrieved(List<WorkFlow> workFlows) {

                            }

                            @Override
                            public void onChecklistConfigurationListReturned(List<Levels> levelsList, int size) {

                            }

                            @Override
                            public void onContactRetrieve() {

                            }

                            @Override
                            public void onCheckList(List<com.drameno.proinspector.checklist.model.Checklist> checklist) {

                            }
                            @Override
                            public void onChecklistRetrieved(List<com.drameno.proinspector.checklist.model.Checklist> checklist) {

                            }

                            @Override
                            public void onGetChecklistSyncTableValueReturned(String checklistSyncVersion)
                            {

                            }
                            @Override
                            public void onActivityRetrieved(List<Phase> phases)
                            {

                            }
                        });
                    }
                } else {

                    // Network not available, load data from the local tables
                    if (isFromScreen) {
                        // Loading the inspection list for the product in offline mode
                        List<Inspection> mData = inspectionSQLAdapter.getCreateInspectionsList(productId, entityId, "", false, false, false);
                        // Offline, the product's inspections come from the database and the same
                        // two fragment choices apply, with ObjectID 0 and the current display
                        // position.
                        if (MainActivity.isGeoFencingMapView) {
                            Fragment fragment;
                            fragment = new InspectionDetailFragment();
                            final Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("InspectionList", (ArrayList) mData);
                            bundle.putInt("RecordCount", mData.size());
                            bundle.putLong("ObjectID",0);
                            bundle.putString("EntityId", entityId);
                            bundle.putString("ProductName", productName);
                            bundle.putLong("ProductID", productId);
                            bundle.putInt("TabPos",tabId);
                            bundle.putInt("RequestCode",303);
                            bundle.putString("TabDisplayPositions", tabDisId);
                            fragment.setArguments(bundle);
                            openFragment(fragment);
                        } else {
                            Fragment fragment = new InspectionListDetailsFragment();
                            final Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("InspectionList", (ArrayList) mData);
                            bundle.putInt("RecordCount", mData.size());
                            bundle.putLong("ObjectID",0);
                            bundle.putString("EntityId", entityId);
                            bundle.putString("ProductName", productName);
                            bundle.putLong("ProductID", productId);
                            bundle.putInt("TabPos", tabId);
                            bundle.putInt("RequestCode",303);
                            bundle.putString("TabDisplayPositions", tabDisId);
                            fragment.setArguments(bundle);
                            openFragment(fragment);
                        }
                    } else {
                        // Loading my task list for the entity in offline mode

                        List<MyTask> mData = inspectionSQLAdapter.getTaskListOffline(Long.parseLong(entityId), false, "");

                        // Offline task rows are read for the numeric entity ID with no search
                        // text.
                        if (MainActivity.isGeoFencingMapView) {
                            Fragment fragment;
                            fragment = new MyTaskDetailFragment();
                            final Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("MyTasksList", (ArrayList) mData);
                            bundle.putInt("RecordCount", mData.size());
                            bundle.putString("EntityId", entityId);
                            bundle.putInt("ProductID", Integer.parseInt(String.valueOf(productId)));
                            bundle.putString("TabDisplayPositions", defaultListType);
                            fragment.setArguments(bundle);
                            openFragment(fragment);
                        } else {
                            Fragment fragment = new MyTaskFragment();
                            final Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("MyTasksList", (ArrayList) mData);
                            bundle.putInt("RecordCount", mData.size());
                            bundle.putString("EntityId", entityId);
                            bundle.putInt("ProductID", Integer.parseInt(String.valueOf(productId)));
                            bundle.putString("TabDisplayPositions", defaultListType);
                            fragment.setArguments(bundle);
                            openFragment(fragment);
                        }
                    }
                }
                break;

            case R.id.menuQRScanner:
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                // The scanner is started with request code 0; onActivityResult reads its answer by
                // result code 1.
                startActivityForResult(intent, 0);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;


        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Configures the search view each time the menu is prepared: hint, input type, filter icon,
     * restoring the saved search text, icon colors and the listeners. The filter dialog callback
     * calls it again, so the listeners are replaced on each call.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The menu must contain the search item with a SearchView as its action view, or the calls
        // below throw.
        menuItem = menu.findItem(R.id.menuSearch);

        MenuItem scanQr = menu.findItem(R.id.menuQRScanner);
        MenuItem filter_icon = menu.findItem(R.id.menuFilter);
        searchView = (SearchView) menuItem.getActionView();
        searchView.setIconifiedByDefault(false);
        String message = BaseFunction.translateMessages(getActivity(), "SC004_lbl_TypeToSearch");
        String data = null;
        if (message.isEmpty()) {
            data = getResources().getString(R.string.SC004_lbl_TypeToSearch);
        } else {
            data = message;
        }
        searchView.setQueryHint(data);
        searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        boolean isApplied = false;
        // isFilterExists decides whether the applied-filter icon or the plain one is shown.
        if (filter != null) {
            isApplied = BaseFunction.isFilterExists(filter, true, context);
        }
        if (isApplied) {
            filter_icon.setIcon(R.drawable.filter_applied_new);
        } else {
            filter_icon.setIcon(R.drawable.filter);
        }

        // setQuery with submit true hands the text to whatever query listener is already attached;
        // on the first preparation none is, since it is set further down.
        if (filter != null && !String.valueOf(filter.getCommonFilter()).equals(null) && !String.valueOf(filter.getCommonFilter()).equals("null")) {
            if (!filter.getCommonFilter().equals("")) {
                menuItem.expandActionView();
                searchView.setQuery(filter.getCommonFilter(), true);
            }
        } else {
            // Without a saved search, the hint is replaced by the general translated hint when
            // that translation exists.
            String typeToSearchHint = BaseFunction.translateMessages(context, "lbl_TypeToSearch");
            if (typeToSearchHint != null && !typeToSearchHint.isEmpty()) {
                searchView.setQueryHint(typeToSearchHint);
            }
        }

        // The close, search icon and text views come from the support SearchView's own layout IDs.
        ImageView closeIcon = (ImageView) searchView.findViewById(R.id.search_close_btn);
        ImageView searchIcon = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        EditText searchText = searchView.findViewById(R.id.search_src_text);
        closeIcon.setColorFilter(getResources().getColor(R.color.white));
        searchIcon.setColorFilter(getResources().getColor(R.color.white));
        searchText.setHintTextColor(getResources().getColor(R.color.white));
        searchText.setTextSize(16);
        // The expand listener receives the scanner item so it can act on it while search expands
        // and collapses.
        menuItem.setOnActionExpandListener(new MenuItemVisibilityListener(scanQr));


        // Submitting saves the search text into the retained filter for the current screen, then
        // reloads page 0 in reset mode with that text.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (filter == null) {
                    filter = new Filter();
                    filter.setCommonFilter(query);
                }
                if (filter != null && !String.valueOf(filter.getCommonFilter()).equals(null)) {
                    // currentFilter is the same object as filter, so the text set on it is also
                    // set on the field.
                    Filter currentFilter = new Filter();
                    currentFilter = filter;
                    currentFilter.setCommonFilter(query);
                    filter.setCommonFilter(query);
                    if (getProductId() == 0) {
                        List<FilterRetain> filterRetainList = BaseFunction.filterToFilterRetain(getHostContext(), currentFilter, "MYTASK_ACTIVITY_LIST", getProductId());
                        // The stored filter for the screen is deleted before the new one is
                        // inserted, so only one retained filter exists per screen and product.
                        getInspectionSQLAdapter().deleteRetainFilterScreen(getProductId(), "MYTASK_ACTIVITY_LIST");
                        getInspectionSQLAdapter().insertRetainFilter(filterRetainList);
                    } else {
                        List<FilterRetain> filterRetainList = BaseFunction.filterToFilterRetain(getHostContext(), currentFilter, "PRODUCT_ACTIVITY_LIST", getProductId());
                        getInspectionSQLAdapter().deleteRetainFilterScreen(getProductId(), "PRODUCT_ACTIVITY_LIST");
                        getInspectionSQLAdapter().insertRetainFilter(filterRetainList);
                    }

                }
                loadActivitiesList(query);
                setCommonFilter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Typing does not filter; the list changes only on submit.
                return true;
            }
        });
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Losing focus clears the search, saves the cleared retained filter, reloads page
                // 0 and collapses the search item.
                if (!hasFocus) {
                    getSearchView().setQuery("", true);
                    setCommonFilter("");
                    if (filter == null) {
                        filter = new Filter();
                        filter.setCommonFilter("");
                    }
                    if (filter != null && !String.valueOf(filter.getCommonFilter()).equals(null)) {
                        Filter currentFilter = new Filter();
                        currentFilter = filter;
                        currentFilter.setCommonFilter("");
                        if (getProductId() == 0) {
                            List<FilterRetain> filterRetainList = BaseFunction.filterToFilterRetain(getHostContext(), currentFilter, "MYTASK_ACTIVITY_LIST", getProductId());
                            getInspectionSQLAdapter().deleteRetainFilterScreen(getProductId(), "MYTASK_ACTIVITY_LIST");
                            getInspectionSQLAdapter().insertRetainFilter(filterRetainList);
                        } else {
                            List<FilterRetain> filterRetainList = BaseFunction.filterToFilterRetain(getHostContext(), currentFilter, "PRODUCT_ACTIVITY_LIST", getProductId());
                            getInspectionSQLAdapter().deleteRetainFilterScreen(getProductId(), "PRODUCT_ACTIVITY_LIST");
                            getInspectionSQLAdapter().insertRetainFilter(filterRetainList);
                        }

                    }
                    loadActivitiesList("");
                    getMenuItem().collapseActionView();
                }
            }
        });
        // The close icon does the same as losing focus: clear the text, save the cleared filter,
        // collapse search and reload page 0.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSearchView().setQuery("", true);
                setCommonFilter("");
                if (filter == null) {
                    filter = new Filter();
                    filter.setCommonFilter("");
                }
                if (filter != null && !String.valueOf(filter.getCommonFilter()).equals(null)) {
                    Filter currentFilter = new Filter();
                    currentFilter = filter;
                    currentFilter.setCommonFilter("");
                    if (getProductId() == 0) {
                        List<FilterRetain> filterRetainList = BaseFunction.filterToFilterRetain(getHostContext(), currentFilter, "MYTASK_ACTIVITY_LIST", getProductId());
                        getInspectionSQLAdapter().deleteRetainFilterScreen(getProductId(), "MYTASK_ACTIVITY_LIST");
                        getInspectionSQLAdapter().insertRetainFilter(filterRetainList);
                    } else {
                        List<FilterRetain> filterRetainList = BaseFunction.filterToFilterRetain(getHostContext(), currentFilter, "PRODUCT_ACTIVITY_LIST", getProductId());
                        getInspectionSQLAdapter().deleteRetainFilterScreen(getProductId(), "PRODUCT_ACTIVITY_LIST");
                        getInspectionSQLAdapter().insertRetainFilter(filterRetainList);
                    }

                }
                getMenuItem().collapseActionView();
                loadActivitiesList("");
            }
        });
    }

    /**
     * Replaces the fragment in the container and adds the change to the back stack. The
     * transaction is posted to run after the current callback, and commitAllowingStateLoss lets it
     * commit even after the activity has saved its state.
     */
    public void openFragment(final Fragment fragment) {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });

    }

    /**
     * Saves contacts for the current numeric entity and the given object ID; the result goes to a
     * callback object created here.
     */
    public void saveContacts(long objectId) {
        inspectionWebServices.saveContacts(Long.parseLong(entityId), objectId, true, new ActivityFragment$22());
    }
    /**
     * Ends selection mode and restores the normal list: the toolbar is finished and cleared,
     * swiping is reattached, and a new combined list of local then online rows gets a new adapter.
     */
    public void setNullToActionMode() {
        if (mActionMode != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            mActionMode.finish();
            mActionMode = null;
            ((AppCompatActivity) getActivity()).findViewById(R.id.bottomMenuBar).setVisibility(View.VISIBLE);
        }
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }
        // A new list object is built so myActivityList no longer refers to the online or local
        // list set by a long press.
        myActivityList = new ArrayList<>();
        myActivityList.addAll(localMyActivityList);
        myActivityList.addAll(onlineMyActivityList);

        if (myActivityList.size() > 0) {
            noRecordsFoundTV.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            myActivityRecyclerAdapter = new MyActivityRecyclerAdapter(myActivityList, generateReport, context,new MyActivityRecyclerAdapter.MyActivityListener() {

                @Override
                public void editInspection(int position,int inspId) {
                    callEditInspectionDetails(position,inspId);
                }

                @Override
                public void onClickDetails(int position, Inspection inspection) {
                    callOpenWorklow(position,inspection);
                }

                @Override
                public void onClickGenerateReport(int pos, long inspId, long cehcklistId, long objectId) {
                    callGenerateReport(getMyActivityList(),pos, inspId, cehcklistId, objectId);
                }

                @Override
                public void onClickItem(int position) {
                    callOnClickLayout(position);
                }

                @Override
                public void onClickReport(int pos, long inspId, long cehcklistId, long objectId) {
                    callOpenReportPage(getMyActivityList(),pos, inspId, cehcklistId, objectId);
                }

                @Override
                public void reInspection(int position, boolean isReinspection) {
                    callOpenReInspection(position, isReinspection);
                }
            });
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(myActivityRecyclerAdapter);
        }else {
            noRecordsFoundTV.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
    /**
     * Ends selection mode if active and reloads the current page in plain reload mode; isPaging is
     * passed on as the refresh flag and firstService as the search flag. The closed argument is
     * not sent, since the filter carries it.
     */
    public void updateServiceWithEntityId(String entityId, int closed, Filter filter, boolean isPaging,boolean firstService) {
        if(mActionMode != null){
            ((AppCompatActivity)getActivity()).getSupportActionBar().show();
            mActionMode.finish();
            ((AppCompatActivity) getActivity()).findViewById(R.id.bottomMenuBar).setVisibility(View.VISIBLE);
        }
        String message = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        String data = null;
        if (message.isEmpty()) {
            data = context.getResources().getString(R.string.SC010_lbl_Loading);
        } else {
            data = message;
        }
        getMyActivitiesList(data, entityId, pageIndex, false, false,isPaging,filter,firstService);
    }
    /**
     * Uploads the selected local rows. The adapter's selected positions index localMyActivityList,
     * which matches because a long press on a local row made the list show local rows. The
     * progress bar counts entries, the helper uploads them, and on completion the list reloads and
     * the dialog closes.
     */
    public void uploadSelectedTask(){
        String message = BaseFunction.translateMessages(context, "SC004_lbl_UploadingInspection");
        String data = null;
        if (message.isEmpty()) {
            data = getResources().getString(R.string.SC004_lbl_UploadingInspection);
        } else {
            data = message;
        }
        progressDialogUpload = new ProgressDialog(getActivity());
        progressDialogUpload.setMessage(data);
        progressDialogUpload.setCancelable(false);
        // A bar that fills up to the maximum set below.
        progressDialogUpload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        ArrayList<Inspection> selectedInspections = new ArrayList<>();
        SparseBooleanArray selectedInspectionId = new SparseBooleanArray();
        // The selected-ID array from the adapter replaces the empty one created on the line
        // before.
        selectedInspectionId = myActivityRecyclerAdapter.getSelectedIds();
        // The maximum is the number of entries in the array, which can include positions whose
        // value is false.
        progressDialogUpload.setMax(selectedInspectionId.size());
        progressDialogUpload.show();
        // Positions are visited from highest to lowest, so the upload list holds the rows in
        // reverse order of position.
        for (int i = selectedInspectionId.size() - 1; i >= 0; i--) {
            if (selectedInspectionId.valueAt(i)) {
                Inspection selectedItem = localMyActivityList.get(selectedInspectionId.keyAt(i));
                Inspection inspection = new Inspection();
                inspection.setInspLabel1(selectedItem.getInspLabel1());
                inspection.setInspLabel2(selectedItem.getInspLabel2());
                inspection.setInspLabel3(selectedItem.getInspLabel3());
                inspection.setInspLabel4(selectedItem.getInspLabel4());
                inspection.setInspLabel5(selectedItem.getInspLabel5());
                inspection.setInspLabel6(selectedItem.getInspLabel6());
                inspection.setInspLabel7(selectedItem.getInspLabel7());
                inspection.setInspLabel8(selectedItem.getInspLabel8());
                inspection.setStatusId(selectedItem.getStatusId());
                inspection.setProjectId(selectedItem.getProjectId());
                inspection.setObjectID(String.valueOf(selectedItem.getObjectID()));
                inspection.setActivityProgress(selectedItem.getActivityProgress());
                inspection.setChecklistID(String.valueOf(selectedItem.getChecklistID()));
                inspection.setInspectionID(selectedItem.getInspectionID() != null ? String.valueOf(selectedItem.getInspectionID()) : "0");
                inspection.setExecutionID(String.valueOf(selectedItem.getExecutionID()));
                inspection.setInspectionCode(selectedItem.getInspectionCode());
                inspection.setActivityStatusId(selectedItem.getActivityStatusId());
                inspection.setCreateUserId(selectedItem.getCreateUserId());
                inspection.setBpmDefId(selectedItem.getBpmDefId());
                inspection.setProductID(selectedItem.getProductID());
                inspection.setEntityId(selectedItem.getEntityId());
                inspection.setIsOfflineCreated(selectedItem.getIsOfflineCreated());
                inspection.setOfflineModified(selectedItem.isOfflineModified());
                inspection.setInspectionStartDate(selectedItem.getInspectionStartDate());
                inspection.setDateDuration(selectedItem.getDateDuration());
                inspection.setSiteWalk(selectedItem.isSiteWalk());
                inspection.setApproval(selectedItem.isApproval());
                inspection.setWbsSelectedParentString(selectedItem.getWbsSelectedParentString());
                inspection.setWbsSelectedString(selectedItem.getWbsSelectedString());
                inspection.setParentWBSName(selectedItem.getParentWBSName());
                inspection.setParentCodeParentWbs(selectedItem.getParentCodeParentWbs());
                inspection.setLocalScheduleId(selectedItem.getLocalScheduleId());
                inspection.setOffline(selectedItem.isOffline());
                inspection.setForceDownload(selectedItem.isForceDownload());
                inspection.setIsOfflineCreated(selectedItem.getIsOfflineCreated());
                inspection.setActivityStatusCode(selectedItem.getActivityStatusCode());
                selectedInspections.add(inspection);
            }
        }
        // Upload starts at index 0 with an empty string; the helper updates the progress dialog
        // passed in.
        inspectionSyncHelper.UploadSelectedInspection(0, selectedInspections, "", context, progressDialogUpload, new CommonCompletionListener() {
            @Override
            public void onComplete(String value) {
                // The reload uses a null filter and refresh mode on the current page index, so
                // uploaded rows show their new state.
                updateServiceWithEntityId(getEntityId(),getClosed(),null,true,false);
                getProgressDialogUpload().dismiss();

            }
        });
    }
    public static TextView getEntityTextView(ActivityFragment fragment) {
        return fragment.entityCollapET;
    }

    public static CommonSQLAdapter getDatabase(ActivityFragment fragment) {
        return fragment.commonSQLAdapter;
    }

    public static String getObjectId(ActivityFragment fragment) {
        return fragment.objectID;
    }

    public static List<Entity> getEntityList(ActivityFragment fragment) {
        return fragment.entities;
    }

    /** A row of the entity picker was bound: the entity field may open the picker again. */
    public static void refreshEntityState(ActivityFragment fragment) {
        // Clearing this guard lets the next tap on the entity field open the picker again.
        fragment.entityClickEvent = true;
    }

    /** The whole entity list was paged in: each entity replaces its stored row. */
    public static void saveEntityList(ActivityFragment fragment, List<Entity> entityList) {
        // Each entity is deleted by ID before being inserted, so repeated saves do not create
        // duplicate rows.
        for (Entity entity : entityList) {
            fragment.commonSQLAdapter.deleteEntity(entity.getEntityId());
            fragment.commonSQLAdapter.insertEntity(entity);
        }
    }

    /** An entity was picked: all three lists are cleared and page 0 is loaded for it in reset mode. */
    public static void loadEntityData(ActivityFragment fragment, String entityId, String objectId, long productId) {
        // The adapter is dropped and all three lists emptied before the reset load, so no stale
        // rows show while the request runs.
        fragment.myActivityRecyclerAdapter = null;
        fragment.myActivityList.clear();
        fragment.localMyActivityList.clear();
        fragment.onlineMyActivityList.clear();
        // Page 0 is requested in reset mode for the given entity with the current filter; the
        // entityId field itself is not changed here.
        fragment.getMyActivitiesList(BaseFunction.translateMessages(fragment.getActivity(), "SC000_msg_Loading"), entityId, 0, false, true, false, fragment.filter, false);
    }

    public static InspectionWebServices getInspectionWebServices(ActivityFragment fragment) {
        return fragment.inspectionWebServices;
    }

    public static void setEntities(ActivityFragment fragment, List<Entity> value) {
        fragment.entities = value;
    }

    public static CommonSQLAdapter getCommonSQLAdapter(ActivityFragment fragment) {
        return fragment.commonSQLAdapter;
    }

    public static void setEntityId(ActivityFragment fragment, String value) {
        fragment.entityId = value;
    }

    public static void setMyActivityList(ActivityFragment fragment, List<Inspection> value) {
        fragment.myActivityList = value;
    }

    public static long getProductId(ActivityFragment fragment) {
        return fragment.productId;
    }

    public static List<Inspection> getMyActivityList(ActivityFragment fragment) {
        return fragment.myActivityList;
    }

    public static void setMyActivityRecyclerAdapter(ActivityFragment fragment, MyActivityRecyclerAdapter value) {
        fragment.myActivityRecyclerAdapter = value;
    }

    public static MyActivityRecyclerAdapter getMyActivityRecyclerAdapter(ActivityFragment fragment) {
        return fragment.myActivityRecyclerAdapter;
    }

    /**
     * Reopens or closes paging; the scroll listener requests a page only while this is true.
     */
    public static void setLoading(ActivityFragment fragment, boolean value) {
        fragment.loading = value;
    }

    public static InspectionSQLAdapter getSqlAdapter(ActivityFragment fragment) {
        return fragment.sqlAdapter;
    }

    /**
     * Returns the record navigateNextScreen and downloadLookupData read for clone and mode
     * decisions.
     */
    public static WorkflowExecutionDetails getWorkFlowDetailsList(ActivityFragment fragment) {
        return fragment.workFlowDetailsList;
    }

    public static String getEntityId(ActivityFragment fragment) {
        return fragment.entityId;
    }

    public static int getClosed(ActivityFragment fragment) {
        return fragment.closed;
    }

    public static Inspection getInspection(ActivityFragment fragment) {
        return fragment.inspection;
    }

    public static void setWorkFlowDetailsList(ActivityFragment fragment, WorkflowExecutionDetails value) {
        fragment.workFlowDetailsList = value;
    }

    public static String getTabDisId(ActivityFragment fragment) {
        return fragment.tabDisId;
    }

    public static StringConstants getStringConstants(ActivityFragment fragment) {
        return fragment.stringConstants;
    }

    public static SharedPreferences getPreferences(ActivityFragment fragment) {
        return fragment.preferences;
    }

    public static List<Integer> getSelectedEntityIds(ActivityFragment fragment) {
        return fragment.selectedEntityIds;
    }

    public static EntityWebServices getEntityWebServices(ActivityFragment fragment) {
        return fragment.entityWebServices;
    }

    public static void setSwipe(ActivityFragment fragment, boolean value) {
        fragment.swipe = value;
    }

    /**
     * Non-null while the selection toolbar is active; the scroll listener checks it to skip
     * reloads.
     */
    public static androidx.appcompat.view.ActionMode getActionMode(ActivityFragment fragment) {
        return fragment.mActionMode;
    }

    public static FloatingActionButton getFabCreateInspection(ActivityFragment fragment) {
        return fragment.fabCreateInspection;
    }

    public static Menu getMenus(ActivityFragment fragment) {
        return fragment.menus;
    }

    public static Context getFragmentContext(ActivityFragment fragment) {
        return fragment.context;
    }

    /**
     * Updates the toolbar entity field from a raw List, so the caller must pass Entity elements.
     */
    public static void callOnToolbarDropClicked(ActivityFragment fragment, List entities) {
        fragment.onToolbarDropClicked(entities);
    }

    public static void callLoadEntitycallOnClick(ActivityFragment fragment) {
        fragment.loadEntitycallOnClick();
    }

    /**
     * Sets the top-reload state used by the scroll listener.
     */
    public static void setListRefreshed(ActivityFragment fragment, boolean refresh) {
        fragment.refresh = refresh;
    }

    public static void setRecordCount(ActivityFragment fragment, int recordCount) {
        fragment.record_Count = recordCount;
    }

    public static void onEditInspection(ActivityFragment fragment, int position, int inspectionId) {
        fragment.editInspectionDetails(position, inspectionId);
    }

    public static void onDetailsClicked(ActivityFragment fragment, int position, Inspection inspection) {
        fragment.openWorklow(position, inspection);
    }

    public static void onGenerateReportClicked(ActivityFragment fragment, List<Inspection> inspectionList, int position, long entityId, long workflowId, long activityId) {
        fragment.generateReport(inspectionList, position, entityId, workflowId, activityId);
    }

    public static void onItemClicked(ActivityFragment fragment, int position) {
        fragment.onClickLayout(position);
    }

    public static void onReportClicked(ActivityFragment fragment, List<Inspection> inspectionList, int position, long viewReport, long inspectionID, long shareReport) {
        fragment.openReportPage(inspectionList, position, viewReport, inspectionID, shareReport);
    }

    public static void onReInspection(ActivityFragment fragment, int position, boolean isReinspection) {
        fragment.openReInspection(position, isReinspection);
    }

    public static TextView getNoRecordsView(ActivityFragment fragment) {
        return fragment.noRecordsFoundTV;
    }

    /**
     * The fourth argument becomes navigateNextScreen's inspection ID; callers in this class pass
     * the local schedule ID there.
     */
    public static void callNavigateNextScreen(ActivityFragment fragment, int position, Inspection inspection, Inspection selectedInspection, long activityId, WorkflowExecutionDetails workflowExecutionDetails) {
        fragment.navigateNextScreen(position, inspection, selectedInspection, activityId, workflowExecutionDetails);
    }

    public static boolean isFromScreenBoolean(ActivityFragment fragment) {
        return fragment.isFromScreen;
    }

    /**
     * Exposes the "CL" check; a null status throws.
     */
    public static boolean callCheckExecViewMode(ActivityFragment fragment, String statusId) {
        return fragment.checkExecViewMode(statusId);
    }

    /**
     * These public helpers act on the fragment passed in, which need not be the one they are
     * called on.
     */
    public void callOpenWorklow(ActivityFragment fragment, int position, Inspection inspection) {
        fragment.openWorklow(position, inspection);
    }

    public void callEditInspectionDetails(ActivityFragment fragment, int position, int inspectionId) {
        fragment.editInspectionDetails(position, inspectionId);
    }

    public void callOpenReInspection(ActivityFragment fragment, int position, boolean isReinspection) {
        fragment.openReInspection(position, isReinspection);
    }

    public void callOnClickLayout(ActivityFragment fragment, int position) {
        fragment.onClickLayout(position);
    }

    public void callRefreshDashboard(ActivityFragment fragment, boolean isRefresh) {
        fragment.refreshDashboard(isRefresh);
    }

    /**
     * Private forwarders used by the adapter listeners built in onActivityCreated, in the
     * long-press handler and in setNullToActionMode.
     */
    private void callEditInspectionDetails(int position, int inspectionId) {
        editInspectionDetails(position, inspectionId);
    }

    private void callOpenWorklow(int position, Inspection inspection) {
        openWorklow(position, inspection);
    }

    private void callOpenReportPage(List<Inspection> inspectionList, int position, long viewReport, long inspectionID, long shareReport) {
        openReportPage(inspectionList, position, viewReport, inspectionID, shareReport);
    }

    private void callGenerateReport(List<Inspection> inspectionList, int position, long entityId, long workflowId, long activityId) {
        generateReport(inspectionList, position, entityId, workflowId, activityId);
    }

    private void callOnClickLayout(int position) {
        onClickLayout(position);
    }

    private void callOpenReInspection(int position, boolean isReinspection) {
        openReInspection(position, isReinspection);
    }

    /**
     * Loads the given page in paging mode after restoring the retained filter.
     */
    private void callLoadMyTaskListPaging(int pageIndex) {
        loadMyTaskListPaging(pageIndex);
    }

    private Context getHostContext() {
        return context;
    }

    private List<Inspection> getMyActivityList() {
        return myActivityList;
    }

    private void setMyActivityList(List<Inspection> myActivityList) {
        this.myActivityList = myActivityList;
    }

    private List<Inspection> getOnlineMyActivityList() {
        return onlineMyActivityList;
    }

    private List<Inspection> getLocalMyActivityList() {
        return localMyActivityList;
    }

    private MyActivityRecyclerAdapter getMyActivityRecyclerAdapter() {
        return myActivityRecyclerAdapter;
    }

    private void setMyActivityRecyclerAdapter(MyActivityRecyclerAdapter myActivityRecyclerAdapter) {
        this.myActivityRecyclerAdapter = myActivityRecyclerAdapter;
    }

    private TextView getNoRecordsFoundTV() {
        return noRecordsFoundTV;
    }

    private RecyclerView getRecyclerView() {
        return recyclerView;
    }

    private boolean isGenerateReport() {
        return generateReport;
    }

    private void selectActivitiesFromIndex(int index) {
        selectActivities(index);
    }

    private String getAttachmentScreenName() {
        return attachmentScreenName;
    }

    private InspectionSQLAdapter getInspectionSQLAdapter() {
        return inspectionSQLAdapter;
    }

    /**
     * Reset load of page 0 with the given search text and the ordinary loading message.
     */
    private void loadActivitiesList(String commonFilter) {
        getActivitiesList(commonFilter, false);
    }

    private SearchView getSearchView() {
        return searchView;
    }

    private MenuItem getMenuItem() {
        return menuItem;
    }

    private void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    /**
     * Requests the first entity page and opens the picker when more than one entity is available.
     */
    private void loadDefaultEntity() {
        getEntity("0", false);
    }

    private long getProductId() {
        return productId;
    }

    private int getClosed() {
        return closed;
    }

    /**
     * 1 when closed items were requested in the filter dialog, 0 otherwise.
     */
    private void setClosed(int closed) {
        this.closed = closed;
    }

    private String getEntityId() {
        return entityId;
    }

    private android.app.ProgressDialog getProgressDialogUpload() {
        return progressDialogUpload;
    }

    private Menu getMenus() {
        return menus;
    }

    private androidx.appcompat.view.ActionMode getActionMode() {
        return mActionMode;
    }

    private TextView getEntityCollapET() {
        return entityCollapET;
    }

    /**
     * Stores the search text only; the list reloads only through the calls that follow it.
     */
    private void setCommonFilter(String commonFilter) {
        this.commonFilter = commonFilter;
    }

    /**
     * Runs generateReport on the given fragment, under the same selection-mode and enable checks.
     */
    public void callGenerateReport(ActivityFragment fragment, List<Inspection> inspectionList, int position, long entityId, long workflowId, long activityId) {
        fragment.generateReport(inspectionList, position, entityId, workflowId, activityId);
    }

    /**
     * Runs openReportPage on the given fragment, which opens nothing while that fragment is in
     * selection mode.
     */
    public void callOpenReportPage(ActivityFragment fragment, List<Inspection> inspectionList, int position, long viewReport, long inspectionID, long shareReport) {
        fragment.openReportPage(inspectionList, position, viewReport, inspectionID, shareReport);
    }
}
