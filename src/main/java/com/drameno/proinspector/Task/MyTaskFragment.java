/*
 * Shows one entity's task list in a RecyclerView, with a horizontal strip of per-status dashboard
 * tiles above it. The list is built from local database rows followed by rows passed in the
 * arguments or fetched page by page from the inspection web service. onActivityCreated sets up the
 * shared toolbar, entity picker, search box, scroll paging, selection mode and create button. Row
 * taps go through onClickLayout, which opens a workflow screen, shows a toast for status CAN, or
 * opens the execution screen (online after a checklist sync request, offline straight from the
 * local database). Many replies arrive in separate MyTaskFragment$N callback classes, which reach
 * this fragment's private state and methods through the static accessors at the end of the class,
 * and onActivityResult merges fresh local rows back in front of the list when a child screen
 * returns.
 */
package com.drameno.proinspector.Task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.utils.InspectionHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.FragmentInterface;
import com.drameno.proinspector.Enterprise.Inspection.Dashboard;
import com.drameno.proinspector.Enterprise.Inspection.DashboardRecyclerAdapter;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EditInspectionService;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionScreenActivity;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCommonHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Report.ReportWebService;
import com.drameno.proinspector.Enterprise.Object.FragmentFilterTopSheetDialogFragment;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.FilterRetain;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.R;
import com.drameno.proinspector.ClickListener;
import com.drameno.proinspector.RecyclerSwipeListener;
import com.drameno.proinspector.RecyclerTouchListener;
import com.drameno.proinspector.RecyclerViewOnGestureListener;
import com.drameno.proinspector.SelectProductDialog;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.ToolbarActionModeCallback;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.sop.SopActivity;
import com.drameno.proinspector.visioneanscanner.CameraActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * List state lives in three lists: localMyTasksList from the database, onlineMyTasksList from the
 * server or the arguments, and myTasksList, which keeps local rows first and the rest after them;
 * every adapter position refers to myTasksList.
 */
public class MyTaskFragment extends Fragment implements FragmentInterface {

    private ExecutionWebServices executionWebServices;
    private View view;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private InspectionWebServices inspectionWebServices;
    private Toolbar toolbar;
    private TextView toolBarTV1;
    private TextView noRecordsFoundTV;
    private TextView entityCollapET;
    /**
     * Static, so the toolbar entity label can be reached without an instance. It is the same view
     * as entityCollapET, looked up again in onActivityCreated, and onToolbarDropClicked updates it
     * when it matches the current entity id.
     */
    public static TextView MyTask_entityCollapET;
    private LinearLayout dashboardLayoutLL;
    /**
     * Private preferences file. Keys used here include SelectedTaskItem (the int schedule id of
     * the opened row), productID, EntityId, EntityPos, GenerateReport and the date filter
     * settings.
     */
    private SharedPreferences preferences;
    /**
     * Read from the arguments with default 0 and forwarded in WorkFlowActivity's RequestCode
     * extra; it is not the code passed to startActivityForResult.
     */
    private int requestCode;
    /**
     * Tab display id from the arguments. "A" selects the activity title and sheet position 8 in
     * the filter menu; any other value selects the inspections title and position 1.
     */
    private String tabDisId;
    /**
     * Record count sent with each page request. getTaskList resets it to 0, and setRecordCount
     * lets a callback change it.
     */
    private int record_Count;
    private int tabId ;
    private StringConstants stringConstants;
    /**
     * Row index last opened or selected. onActivityResult uses it to refresh or scroll to that
     * row, so it must still index myTasksList when a child screen returns.
     */
    private int pos ;
    private String cancelMsg;
    private EntityWebServices entityWebServices;
    /**
     * Total entity count, set through setEntityCount and handed to the entity picker.
     */
    private int finalentityRecordCount;
    private FloatingActionButton fabCreateInspection;
    private DashboardRecyclerAdapter dashboardRecyclerAdapter;
    private RecyclerView dashboardRecycleView;
    private Context context;
    private InspectionSQLAdapter sqlAdapter;
    private MenuItem menuFilter;
    /**
     * Search text applied to the list; getTaskList copies it into the filter before each request.
     */
    private String commonFilter = "";
    private SearchView searchView;
    private String entityName = "";
    /**
     * Set from the CancelInspections permission's delete flag when that row exists; otherwise it
     * stays false.
     */
    private boolean isCancelInspection;
    private boolean isNewScreen;
    private MyActivityRecyclerAdapter myActivityRecyclerAdapter;

    private MyTaskRecyclerAdapter myTaskRecyclerAdapter;
    private Inspection inspection;

    private boolean isUpload;
    private String activityTitle;
    private String scheduleType = "";
    private Filter dashboardFilter;
    /**
     * Product id sent with list and dashboard requests and used as the key for stored filter rows.
     * onClickFabButton replaces it with the product the user chose.
     */
    private long productId=0;
    /**
     * progressDialog is one spinner shared by entity loading, checklist retrieval and the
     * callbacks that reach it through getProgressDialog. progressDialogUpload is created anew for
     * each bulk upload.
     */
    private ProgressDialog progressDialog, progressDialogUpload;
    private String dateFilterInterval;
    /**
     * Date filter start and end values come from preferences. closed is written only through
     * setClosed and setShowClosedInspection, and loadTaskList passes it as the count to
     * updateServiceWithEntityId.
     */
    private int initialStartDate, initialEndDate, closed;
    /**
     * Several methods replace this reference instead of changing the list, so anyone holding an
     * older reference from getMyTasksList sees a stale list.
     */
    private List<MyTask> myTasksList = new ArrayList<>();
    /**
     * Server or argument rows; this list stays empty when the fragment starts offline.
     */
    private List<MyTask> onlineMyTasksList= new ArrayList<>();
    /**
     * Local database rows, or offline the argument rows. They stay first in myTasksList, which
     * uploadSelectedTask relies on when it indexes this list by adapter position.
     */
    private List<MyTask> localMyTasksList= new ArrayList<>();
    private String defaultListType;
    private Filter filter1;
    /**
     * The working filter. It stays null until a retained filter is loaded or a callback sets it,
     * and the null-checked reads below then use an empty common filter.
     */
    private Filter filter;
    /**
     * Filter handed to the filter sheet for pre-filling. It changes only when a retained filter is
     * stored; otherwise the previous value is used again.
     */
    private Filter prePopulateFilter;
    /**
     * Non-null while rows are being selected; in that state onClickLayout toggles selection
     * instead of opening a row.
     */
    private ActionMode mActionMode;
    private MenuItem menuItem;
    /**
     * Compared with filterUpdate's argument: status widening happens only when the two differ.
     * setFragmentClose writes it.
     */
    private int FRAGMENT_CLOSE=0;
    private TextView preFilterHint;
    private ImageView menuRefresh;
    /**
     * Scroll paging snapshot from the layout manager, refreshed on every onScrolled call.
     */
    private int totalItemCount, visibleItemCount;
    /**
     * Zero-based page index requested last. getTaskList resets it to 0 and the scroll listener
     * increments it.
     */
    private int pageIndex = 0;
    /**
     * Gate for scroll paging. It is cleared when a page is requested so that further scroll events
     * do not ask again, and setLoading sets it back.
     */
    private boolean loading = true;
    private int pastVisiblesItems;
    private LinearLayout filterSearchViewLL;
    private RelativeLayout entityDetailsRL;
    /**
     * Stays true when no EnableOffline permission row exists. While true, the create button asks
     * for a product first.
     */
    private boolean isEnableOffline = true;
    private boolean swipe = false;
    private boolean refresh = false;
    private boolean offlineMode;
    private boolean cancelBtnClicked;
    /**
     * Stops the entity picker from opening twice. It is cleared when the picker opens and set
     * again by onEntityNameShown.
     */
    private boolean entityClickEvent = true;
    /**
     * Entities for the toolbar picker, from a server callback or, offline, from the local
     * database. The picker opens only when more than one is held.
     */
    private List<Entity> entities = new ArrayList<>();
    /**
     * Static copy of the entity id as this fragment last set it, shared beyond the instance.
     */
    public static String  MyTask_entity ;
    private boolean gotoInvoiceScreen = false;
    /**
     * From the GenerateReport preference (default false) and passed to each new adapter.
     */
    private boolean generateReport = false;
    /**
     * Options menu, kept for the callback accessors.
     */
    private Menu menus;

    /**
     * Refresh item found in onPrepareOptionsMenu; the menuRefresh branch of onOptionsItemSelected
     * expects it to be set by then.
     */
    private MenuItem menuListRefresh;
    private ItemTouchHelper itemTouchHelper;
    /**
     * The open filter sheet, if any. filterDismiss cancels its dialog and clears the field before
     * other screens open.
     */
    public FragmentFilterTopSheetDialogFragment filterDialog;

    private CommonSQLAdapter commonSQLAdapter;
    private InspectionCommonHelper inspectionCommonHelper;
    private EditInspectionService editInspectionService;
    private InspectionSyncHelper inspectionSyncHelper;
    private InspectionSQLAdapter inspectionSQLAdapter;
    /**
     * Entity id as a decimal string; "0" is treated as unset. Long.parseLong is applied to it
     * before each request, so it must stay numeric.
     */
    private String entityId;

    private boolean checkExecViewMode(String status) {
        // Throws NullPointerException on a null status. The offline open path in onClickLayout
        // uses it to mark status CL as view-only, and unlike openExecutionScreen it compares
        // without trimming.
        return status.equals("CL");
    }

    /**
     * Copies the task fields needed to open an inspection. Compared with taskToInspection it
     * leaves out BpmExeId and the WBS, location and display fields, and it writes no preference.
     */
    private Inspection convertMyTaskToInspection(MyTask myTask) {
        Inspection inspection = new Inspection();
        inspection.setInspLabel1(myTask.getLabel1());
        inspection.setInspLabel2(myTask.getLabel2());
        inspection.setInspLabel3(myTask.getLabel3());
        inspection.setInspLabel4(myTask.getLabel4());
        inspection.setInspLabel5(myTask.getLabel5());
        inspection.setInspLabel6(myTask.getLabel6());
        inspection.setInsDate(myTask.getInsDate());
        inspection.setScheduleTime(myTask.getScheduleTime());
        inspection.setTelephone(myTask.getTelephone());
        inspection.setStatusId(myTask.getStatusId());
        inspection.setProjectId(myTask.getProjectId());
        inspection.setProjectObjectId(myTask.getProjectObjectId());
        // Numeric ids become strings because Inspection keeps them as strings; later code parses
        // them back with Integer.valueOf or Long.parseLong, so they must stay numeric.
        inspection.setObjectID(String.valueOf(myTask.getObjectId()));
        inspection.setActivityProgress(myTask.getActivityProgress());
        inspection.setChecklistID(String.valueOf(myTask.getChecklistId()));
        inspection.setInspectionID(String.valueOf(myTask.getScheduleId()));
        inspection.setExecutionID(String.valueOf(myTask.getExecutionId()));
        inspection.setInspectionCode(myTask.getScheduleCode());
        inspection.setActivityStatusId(myTask.getActivityStatusId());
        inspection.setCreateUserId(myTask.getCreatedUserId());
        inspection.setBpmDefId(myTask.getBpmDefId());
        inspection.setProductID(myTask.getProductId());
        inspection.setEntityId(myTask.getEntityId());
        inspection.setForceDownload(myTask.isForceDownload());
        inspection.setIsOfflineCreated(myTask.getIsOfflineCreated());
        inspection.setShowAlternateText(myTask.isShowAlternateText());
        inspection.setOffline(myTask.isOffline());
        inspection.setOfflineModified(myTask.isOfflineModified());
        inspection.setSiteWalk(myTask.isSiteWalk());
        inspection.setApproval(myTask.isApproval());
        inspection.setInspectionStartDate(myTask.getInspectionStartDate());
        inspection.setDateDuration(myTask.getDateDuration());
        inspection.setParentScheduleId(myTask.getParentScheduleId());
        inspection.setInspectionEquipmentsRequired(myTask.getInspectionEquipmentsRequired());
        inspection.setInvoiceMandatory(myTask.isInvoiceMandatory());
        inspection.setDownloadExecutionDetails(myTask.isDownloadExecutionDetails());
        inspection.setInspectionComment(myTask.getInspectionComment());
        inspection.setScheduleType(myTask.getScheduleType());
        // The local schedule id is a string on MyTask but a long on Inspection. A null leaves the
        // Inspection's own default, and a non-numeric value throws NumberFormatException.
        if (myTask.getLocalScheduleId() != null){

            inspection.setLocalScheduleId(Long.parseLong(myTask.getLocalScheduleId()));
        }

        return inspection;
    }

    private void disableTouch() {
        // FLAG_NOT_TOUCHABLE makes the whole activity window ignore touches until enableTouch
        // clears the flag; the fragment must be attached when this runs.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void downloadInspection(List<Inspection> inspectionIDs, ProgressDialog progressDialog) {
        // Downloads the given inspections starting at index 0 for the current entityId. The reply
        // goes to a MyTaskFragment$39 built with this fragment and the same progress dialog.
        inspectionSyncHelper.downloadInspection(inspectionIDs, 0, false, entityId, progressDialog, new MyTaskFragment$39(this, progressDialog));
    }

    private void editInspectionDetail(int position, int requestCode) {
        // Any open filter sheet is cancelled before leaving the list.
        filterDismiss();
        if (BaseFunction.checkNetworkConnection(context)) {
            MyTask myTask = myTasksList.get(position);
            // Kept in the field so it can be read through getScheduleType after this call returns.
            scheduleType = myTask.getScheduleType();
            String getInsData = BaseFunction.translateMessages(context, "SC000_msg_Loading");
            // An empty translation falls back to the bundled string resource; every message in
            // this class follows the same pattern.
            getInsData = getInsData.isEmpty() ? context.getResources().getString(R.string.SC010_lbl_Loading) : getInsData;
            // The schedule id is sent as a string. EditInspectionLauncher is built with this
            // fragment, the request code and the row.
            editInspectionService.GetAdvanceScheduleData(String.valueOf(myTask.getScheduleId()), getInsData, new EditInspectionLauncher(this, requestCode, myTask));
        } else {
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_SHORT);
        }
    }

    private void enableTouch() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void filterDismiss() {
        // getDialog() returns null when the sheet has no dialog, so both checks are needed before
        // cancel. Clearing the field afterwards makes repeated calls do nothing.
        if (filterDialog != null && filterDialog.getDialog() != null) {
            filterDialog.getDialog().cancel();
            filterDialog = null;
        }
    }

    /**
     * Returns the same Filter object it was given, changed in place. The status lists change only
     * when the close value differs from the field and the filter has changed.
     */
    private Filter filterUpdate(boolean filterChanged, int FRAGMENT_CLOSE, Filter filter) {

        // The parameter hides the field of the same name, so this compares the caller's value with
        // this.FRAGMENT_CLOSE.
        if (this.FRAGMENT_CLOSE !=  FRAGMENT_CLOSE) {
            if (filterChanged) {

                List<String> dashboardStatus = filter.getDashboadStatus(), inspStatus = filter.getInspectionStatus();

                // Only lists whose size is not 1 are widened, so a single chosen status stays
                // single and getFilterStatus still finds it. An empty list also qualifies and
                // becomes [CL, CAN]. Example: [NEW, INP] becomes [NEW, INP, CL, CAN].
                if (dashboardStatus != null && dashboardStatus.size() != 1) {
                    // A copy is changed instead of the list itself because the list may be
                    // immutable. One example is the Collections.emptyList set in
                    // onActivityCreated, where add throws UnsupportedOperationException.
                    List<String> copyDStatusList = new ArrayList<>(dashboardStatus);
                    if (!copyDStatusList.contains("CL"))
                        copyDStatusList.add("CL");
                    if (!copyDStatusList.contains("CAN"))
                        copyDStatusList.add("CAN");
                    filter.setDashboadStatus(copyDStatusList);
                    // The local variable follows the copy so that the fill-in steps below see the
                    // widened list.
                    dashboardStatus = copyDStatusList;

                }

                if (inspStatus != null && inspStatus.size() != 1) {
                    List<String> copyInspStatusList = new ArrayList<>(inspStatus);
                    if (!copyInspStatusList.contains("CL"))
                        copyInspStatusList.add("CL");
                    if (!copyInspStatusList.contains("CAN"))
                        copyInspStatusList.add("CAN");
                    filter.setInspectionStatus(copyInspStatusList);
                    inspStatus = copyInspStatusList;
                }

                // When one side is null or empty and the other has entries, the same list object
                // is set on both sides, so a later in-place change to one, such as
                // removeFilterStatus makes, shows in the other. Example: dashboard [NEW] with
                // inspection status null gives both fields [NEW].
                if (inspStatus == null || inspStatus.isEmpty())
                    if (dashboardStatus != null && !dashboardStatus.isEmpty())
                        filter.setInspectionStatus(dashboardStatus);
                if (dashboardStatus == null || dashboardStatus.isEmpty())
                    if (inspStatus != null && !inspStatus.isEmpty())
                        filter.setDashboadStatus(inspStatus);
            }
        }


        return filter;
    }

    private void generateReport(int position, long activityId, long executionId, boolean closed, long scheduleId) {
        ReportWebService reportWebService = new ReportWebService(context);

        // Requests the report as PDF for the activity and execution ids, with 0 as the third
        // argument. The reply goes to a MyTaskFragment$42 built with this fragment.
        reportWebService.generateReport(activityId, executionId, 0, "PDF", new MyTaskFragment$42(this));
    }

    //Get Dates
    private String getDates(int selectedYear, int selectedMonth, int selectedDay) {
        // Formats the date as MM/DD/YYYY with zero padding. selectedMonth is zero-based, so 1 is
        // added. Example: month 0, day 5 gives "01/05/" followed by the year; month 10, day 12
        // gives "11/12/" followed by the year.
        String formatDate = "";

        // A month below 9 means the shown month is 1 to 9 and needs a leading zero; a day of 9 or
        // less is padded the same way.
        if (selectedMonth < 9 && selectedDay <= 9) {
            formatDate = "0" + (selectedMonth + 1) + "/0" + selectedDay + "/" + selectedYear;
        } else if (selectedMonth < 9) {
            formatDate = "0" + (selectedMonth + 1) + "/" + selectedDay + "/" + selectedYear;
        } else if (selectedDay <= 9) {
            formatDate = (selectedMonth + 1) + "/0" + selectedDay + "/" + selectedYear;
        } else {
            formatDate = (selectedMonth + 1) + "/" + selectedDay + "/" + selectedYear;
        }
        return formatDate;
    }

    /**
     * Loads entities for the toolbar picker: online from the paged entity service with the spinner
     * shown, offline from the local database when search is false. Callers in this class pass "0"
     * as entityName; start-up uses search true and a tap on the entity label uses search false.
     */
    private void getEntity(final String entityName, final boolean search) {
        String loadingMsg = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        loadingMsg = loadingMsg.isEmpty() ? context.getResources().getString(R.string.SC010_lbl_Loading) : loadingMsg;

        // The message is set before the connectivity check so that either branch finds it ready.
        progressDialog.setMessage(loadingMsg);
        if (BaseFunction.checkNetworkConnection(context)) {
            // The shared spinner may already be showing for another request, and in that case it
            // is not shown a second time.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            // Sends page size ENTITY_LIST_PAGING_SIZE, an empty text filter and page 0. The reply
            // goes to a MyTaskFragment$21 holding entityName and search.
            entityWebServices.getEntityListPaging(MainActivity.SERVICE_URL, MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, entityName, PageSizeConstants.ENTITY_LIST_PAGING_SIZE, "", 0, new MyTaskFragment$21(this, entityName, search));
        } else {
            progressDialog.dismiss();

            // Offline, only the tap path (search false) reads local entities and opens the picker.
            if (!search) {
                List<Entity> localEntities = new ArrayList<>();
                localEntities.clear();
                localEntities = commonSQLAdapter.getEntity();
                // An empty local table keeps the current entities. loadEntitycallOnClick still
                // runs, and it opens nothing unless more than one entity is held.
                if (localEntities.size() > 0) {
                    // The old list object is emptied before the reference moves to the local list,
                    // so anyone holding the old list from getEntities sees it empty.
                    entities.clear();
                    entities = localEntities;
                    onToolbarDropClicked(localEntities);
                }
                loadEntitycallOnClick();
            }
        }
    }

    /**
     * Returns the single status chosen in the filter, trimmed, or null when neither list holds
     * exactly one entry; the inspection status is checked before the dashboard status. Example:
     * inspection [NEW, INP] with dashboard [COM] returns COM, and two entries in both returns
     * null.
     */
    private String getFilterStatus(Filter filter) {
        if (filter != null) {
            if (filter.getInspectionStatus() != null) {
                if (filter.getInspectionStatus().size() == 1)
                    return filter.getInspectionStatus().get(0).trim();
            }
            if (filter.getDashboadStatus() != null) {
                if (filter.getDashboadStatus().size() == 1)
                    return filter.getDashboadStatus().get(0).trim();
            }
        }
        // Callers treat null like "ALL" and read the full local task list.
        return null;
    }

    /**
     * Builds the filter-sheet switches for this screen. Start and end date are always on;
     * progress, task type, task status, single product and transaction are always off; product and
     * checklist are on only if a menu of the entity has a non-zero product id; WBS follows
     * MainActivity.enableWBS.
     */
    public Dashboard getDefaultFilterControls() {

        // Menus are read for the entityId held at call time, so the result depends on the entity
        // selected then.
        List<MenuList> menuLists = commonSQLAdapter.getMenus(entityId);
        List<MenuList> productList = new ArrayList<>();

        for (int i = 0; i < menuLists.size(); i++) {
            if (menuLists.get(i).getProductId() != 0)
                productList.add(menuLists.get(i));
        }

        Dashboard dashboard = new Dashboard();

        dashboard.setAllowFilterStartDate(true);
        dashboard.setAllowFilterEndDate(true);
        dashboard.setAllowFilterProgress(false);
        dashboard.setAllowFilterTaskType(false);
        dashboard.setAllowFilterTaskStatus(false);
        dashboard.setAllowFilterSingleProduct(false);
        dashboard.setAllowFilterTransaction(false);


        if (!productList.isEmpty()) {
            dashboard.setAllowFilterProduct(true);
            dashboard.setAllowFilterChecklist(true);
        } else {
            dashboard.setAllowFilterProduct(false);
            dashboard.setAllowFilterChecklist(false);
        }

        if (MainActivity.enableWBS) {
            dashboard.setAllowFilterWbs(true);

        } else {
            dashboard.setAllowFilterWbs(false);
        }
        return dashboard;
    }

    /**
     * Requests each lookup table by id, each reply going to its own MyTaskFragment$44 with that
     * id, and then opens the execution screen in this same call, not after the replies.
     */
    public void downloadLookupData(Inspection inspection, List<Integer> lookupIds, int position, boolean isShowAlternateText, long localScheduleId) {
        for (Integer lookupId : lookupIds) {
            final int lookupTableId = lookupId;
            entityWebServices.GetInternalLookUpByID(lookupTableId, new MyTaskFragment$44(this, lookupTableId));
        }
        openExecutionScreen(inspection, position, isShowAlternateText, localScheduleId);
    }

    /**
     * Turns the checked rows into Inspection objects and downloads them. If any of them is a
     * workflow schedule of type L, the user is asked first; otherwise execution details are
     * requested directly.
     */
    public void downloadTask() {
        SparseBooleanArray selectedIds = myTaskRecyclerAdapter.getSelectedIds();
        ArrayList<Inspection> inspections = new ArrayList<>();
        // SparseBooleanArray keys are adapter positions and map straight into myTasksList. Walking
        // backwards visits higher positions first, so the inspections list comes out in descending
        // position order; entries whose value is false are skipped.
        for (int i = selectedIds.size() - 1; i >= 0; i--) {
            if (selectedIds.valueAt(i)) {
                MyTask myTask = myTasksList.get(selectedIds.keyAt(i));
                Inspection inspection = new Inspection();
                // This copy also carries activity status, the WBS strings, the parent WBS name and
                // the status colour, which convertMyTaskToInspection leaves out.
                inspection.setInspLabel1(myTask.getLabel1());
                inspection.setInspLabel2(myTask.getLabel2());
                inspection.setInspLabel3(myTask.getLabel3());
                inspection.setInspLabel4(myTask.getLabel4());
                inspection.setInspLabel5(myTask.getLabel5());
                inspection.setInspLabel6(myTask.getLabel6());
                inspection.setInsDate(myTask.getInsDate());
                inspection.setScheduleTime(myTask.getScheduleTime());
                inspection.setTelephone(myTask.getTelephone());
                inspection.setStatusId(myTask.getStatusId());
                inspection.setProjectId(myTask.getProjectId());
                inspection.setObjectID(String.valueOf(myTask.getObjectId()));
                inspection.setActivityProgress(myTask.getActivityProgress());
                inspection.setChecklistID(String.valueOf(myTask.getChecklistId()));
                inspection.setInspectionID(String.valueOf(myTask.getScheduleId()));
                inspection.setExecutionID(String.valueOf(myTask.getExecutionId()));
                inspection.setInspectionCode(myTask.getScheduleCode());
                inspection.setActivityStatusId(myTask.getActivityStatusId());
                inspection.setActivityStatus(myTask.getActivityStatus());
                inspection.setCreateUserId(myTask.getCreatedUserId());
                inspection.setBpmDefId(myTask.getBpmDefId());
                inspection.setProductID(myTask.getProductId());
                inspection.setEntityId(myTask.getEntityId());
                inspection.setForceDownload(myTask.isForceDownload());
                inspection.setIsOfflineCreated(myTask.getIsOfflineCreated());
                inspection.setOffline(myTask.isOffline());
                inspection.setOfflineModified(myTask.isOfflineModified());
                inspection.setInspectionStartDate(myTask.getInspectionStartDate());
                inspection.setDateDuration(myTask.getDateDuration());
                inspection.setSiteWalk(myTask.isSiteWalk());
                inspection.setApproval(myTask.isApproval());
                inspection.setWbsSelectedParentString(myTask.getWbsSelectedParentString());
                inspection.setWbsSelectedString(myTask.getWbsSelectedString());
                inspection.setParentWBSName(myTask.getParentWBSName());
                inspection.setStatusColor(myTask.getStatusColor());
                inspection.setScheduleType(myTask.getScheduleType());
                inspection.setInspectionEquipmentsRequired(myTask.getInspectionEquipmentsRequired());
                inspection.setInvoiceMandatory(myTask.isInvoiceMandatory());
                inspection.setDownloadExecutionDetails(myTask.isDownloadExecutionDetails());
                inspection.setInspectionComment(myTask.getInspectionComment());
                if (myTask.getLocalScheduleId() != null) {
                    inspection.setLocalScheduleId(Long.parseLong(myTask.getLocalScheduleId()));
                }
                inspections.add(inspection);
            }
        }
        boolean hasWorkflowSchedule = false;
        // A schedule counts as workflow when bpmDefId is positive and its trimmed type equals L
        // ignoring case; one such row is enough to show the dialog.
        for (Inspection inspection : inspections) {
            if (inspection.getBpmDefId() > 0 && inspection.getScheduleType() != null
                    && inspection.getScheduleType().trim().equalsIgnoreCase("L")) {
                hasWorkflowSchedule = true;
            }
        }
        String downloadingMsg = BaseFunction.translateMessages(context, "SC004_lbl_DownloadingInspection");
        downloadingMsg = downloadingMsg.isEmpty() ? context.getResources().getString(R.string.SC004_lbl_DownloadingInspection) : downloadingMsg;
        // Created per call and not cancelable; it is handed on with the inspections on both paths
        // below.
        final ProgressDialog downloadProgressDialog = new ProgressDialog(getActivity());
        downloadProgressDialog.setMessage(downloadingMsg);
        downloadProgressDialog.setCancelable(false);
        if (hasWorkflowSchedule) {
            String confirmationMsg = BaseFunction.translateMessages(context, "SC010_msg_ExecutionDataConfirmation");
            confirmationMsg = confirmationMsg.isEmpty() ? context.getResources().getString(R.string.SC010_msg_ExecutionDownloadConfirmation) : confirmationMsg;
            String btnYes = BaseFunction.translateMessages(context, "SC000_btn_Yes");
            btnYes = btnYes.isEmpty() ? context.getResources().getString(R.string.SC000_btn_Yes) : btnYes;
            String btnNo = BaseFunction.translateMessages(context, "SC000_btn_No");
            btnNo = btnNo.isEmpty() ? context.getResources().getString(R.string.SC000_btn_No) : btnNo;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Each button gets its own callback built with the same inspections and progress
            // dialog. On this path no download is started by the method itself.
            builder.setMessage(confirmationMsg).setCancelable(false).setPositiveButton(btnYes, new MyTaskFragment$37(this, (ArrayList) inspections, downloadProgressDialog)).setNegativeButton(btnNo, new MyTaskFragment$38(this, (ArrayList) inspections, downloadProgressDialog));
            builder.create().show();
        } else {
            // The static flag is set only on the direct path; on the dialog path this method
            // leaves it as it was.
            MainActivity.isDownloadExecutionDetails = true;
            downloadInspection(inspections, downloadProgressDialog);
        }
        // Ends selection mode and restores the action bar and bottom bar that onListItemSelect
        // hid. This runs at once, even while the confirmation dialog is still open.
        if (mActionMode != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            mActionMode.finish();
            ((AppCompatActivity) getActivity()).findViewById(R.id.bottomMenuBar).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the checklist configuration of the given type with page size
     * CHECKLIST_CONFIG_LITE_SIZE and page 0. The reply goes to a MyTaskFragment$32 with the
     * inspection and the list position.
     */
    public void getCheckListConfiguration(Inspection inspection, String configType, int position) {
        String loadingMsg = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        loadingMsg = loadingMsg.isEmpty() ? context.getResources().getString(R.string.SC010_lbl_Loading) : loadingMsg;
        inspectionWebServices.getChecklist(inspection.getChecklistID(), inspection.getInspectionID(), loadingMsg,
                PageSizeConstants.CHECKLIST_CONFIG_LITE_SIZE, 0, configType, 0, 0, null, new MyTaskFragment$32(this, inspection, position));
    }

    /**
     * Requests one page of tasks for the entity; offline it returns without any request or
     * message. Every caller in this class passes a loading message as the first argument, named
     * entityName, and it is forwarded right after record_Count.
     */
    private void getMyTaskList(String entityName, String entityId, int pageIndexInt, boolean loadMore, boolean isScroll, Filter filter,boolean IsFromFilter) {
        if (BaseFunction.checkNetworkConnection(context)) {


            // entityId must parse as a long. The callback is built with IsFromFilter, the filter,
            // isScroll, the entity id and loadMore.
            inspectionWebServices.getMyTaskList(Long.parseLong(entityId), 0, productId, 0, PageSizeConstants.MY_INSPECTIONS_LIST_SIZE, pageIndexInt, record_Count, entityName, filter, false, new MyTaskFragment$33(this, IsFromFilter, filter, isScroll, entityId, loadMore));
        }
    }

    /**
     * Starts a fresh load: it resets the refresh icon, the page and the record count, stores the
     * search text in the filter and in commonFilter, and requests page 0.
     */
    private void getTaskList(String commonFilter, boolean isRefresh, Filter filter, boolean isFromFilter) {
        if (menuRefresh != null && context != null) {
            // Puts back the plain refresh icon that onActivityResult turns red when result code
            // 600 comes back.
            menuRefresh.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_refresh));
        }
        pageIndex = 0;
        record_Count = 0;
        // A null filter is replaced by a new one for this request only. A non-null filter is
        // changed in place, so the working filter that most callers pass also gets the new common
        // filter.
        Filter taskFilter = filter == null ? new Filter() : filter;
        taskFilter.setCommonFilter(commonFilter);
        this.commonFilter = commonFilter;
        String loadingMsg;
        // isRefresh only picks the message text.
        if (isRefresh) {
            loadingMsg = BaseFunction.translateMessages(context, "SC004_lbl_Refreshing");
            if (loadingMsg.isEmpty()) {
                loadingMsg = getResources().getString(R.string.SC004_lbl_Refreshing);
            }
        } else {
            loadingMsg = BaseFunction.translateMessages(context, "SC000_msg_Loading");
            if (loadingMsg.isEmpty()) {
                loadingMsg = context.getResources().getString(R.string.SC010_lbl_Loading);
            }
        }
        // loadMore false and isScroll true mark a first-page load, the opposite of
        // loadMyTaskListPaging.
        getMyTaskList(loadingMsg, entityId, pageIndex, false, true, taskFilter, isFromFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.my_tasks_fragment_new, container, false);
        // Inflated without attaching to the container. setHasOptionsMenu makes the host call
        // onCreateOptionsMenu and onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar views looked up below belong to the activity, which has finished creating
        // its views when this callback runs.
        context = getContext();
        recyclerView = (RecyclerView) view.findViewById(R.id.myTasksFragment_TasksListRecycler);
        noRecordsFoundTV = (TextView) view.findViewById(R.id.myTasksFragment_NoRecordsFoundTV);
        dashboardLayoutLL = (LinearLayout) view.findViewById(R.id.inspectionList_dashboardLL);

        fabCreateInspection = (FloatingActionButton) view.findViewById(R.id.fabCreateMyInspections);

        preferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        linearLayoutManager = new LinearLayoutManager(context);
        stringConstants = new StringConstants();
        inspectionWebServices = new InspectionWebServices(getContext());
        entityWebServices = new EntityWebServices(getContext());
        editInspectionService = new EditInspectionService(getContext());
        executionWebServices = new ExecutionWebServices(getContext());
        sqlAdapter = InspectionSQLAdapter.getInstance(getContext());
        inspectionSyncHelper = InspectionSyncHelper.getInstance(getActivity());
        defaultListType= preferences.getString("EnableActivitydefaults","I");
        generateReport = preferences.getBoolean("GenerateReport", false);

        inspectionCommonHelper = InspectionCommonHelper.getInstance(context);
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);
        commonSQLAdapter=CommonSQLAdapter.getInstance(context);


        // getArguments() must be non-null, because every read below uses the bundle directly.
        Bundle bundle = getArguments();



        // One spinner, not cancelable, shared by entity loading, checklist retrieval and
        // callbacks.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);


        // This may be null when the caller passes no id. It is replaced by "0" further down, after
        // MyTask_entity has already copied it.
        entityId = bundle.getString("EntityId");

        entityName = bundle.getString("EntityName","");
        // Record count and product id come from the arguments with 0 as the default; ProductID is
        // read as an int into the long field.
        record_Count = bundle.getInt("RecordCount");

        productId = bundle.getInt("ProductID");

        tabId = bundle.getInt("TabPos");
        tabDisId = bundle.getString("TabDisplayPositions");
        requestCode=bundle.getInt("RequestCode",0);

        toolbar = new Toolbar(context);
        toolbar = (Toolbar) getActivity().findViewById(R.id.appToolBar);
        toolBarTV1 = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        entityCollapET = (TextView) toolbar.findViewById(R.id.entityNameTV);
        preFilterHint = (TextView) toolbar.findViewById(R.id.preFilterHint);
        searchView = (SearchView) toolbar.findViewById(R.id.filterSearchViewSV);
        filterSearchViewLL = (LinearLayout) toolbar.findViewById(R.id.filterSearchViewLL);
        entityDetailsRL = (RelativeLayout) toolbar.findViewById(R.id.entityDetailsRL);
        menuRefresh = (ImageView) toolbar.findViewById(R.id.menuRefresh);


        // The fragment shows the refresh icon, the entity header and the search bar on the shared
        // toolbar, then makes that toolbar the support action bar with no up arrow.
        menuRefresh.setImageDrawable(getResources().getDrawable(R.drawable.menu_refresh));
        menuRefresh.setVisibility(View.VISIBLE);
        entityDetailsRL.setVisibility(View.VISIBLE);
        filterSearchViewLL.setVisibility(View.VISIBLE);
        // Copied before the null check below, so a missing id leaves MyTask_entity null.
        MyTask_entity = entityId;
        MyTask_entityCollapET = (TextView) toolbar.findViewById(R.id.entityNameTV);
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        appCompatActivity.setSupportActionBar(toolbar);
        appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // The dashboard filter starts with the stored date window and empty checklist and product
        // lists; online, a retained filter replaces it below.
        dashboardFilter = new Filter();
        dateFilterInterval = preferences.getString("DateFilterInterval", "");
        initialStartDate = preferences.getInt("DateFilterStartvalue", 0);
        initialEndDate = preferences.getInt("DateFilterEndvalue", 0);
        // BaseFunction turns the stored interval and the start and end values into date strings.
        // With nothing stored, the interval is empty and both values are 0.
        String dateFilterStartDate = BaseFunction.setStartDate(null, dateFilterInterval, initialStartDate, initialEndDate);
        String dateFilterEndDate = BaseFunction.setEndDate(null, dateFilterInterval, initialStartDate, initialEndDate);
        List<String> lookForChecklistsIds = Collections.emptyList();
        List<String> lookForProducts = Collections.emptyList();
        dashboardFilter.setStartDate(dateFilterStartDate);
        dashboardFilter.setEndDate(dateFilterEndDate);
        dashboardFilter.setChecklistsId(lookForChecklistsIds);
        dashboardFilter.setProductList(lookForProducts);

        BaseFunction.translateTextView(context, noRecordsFoundTV, "SC000_msg_NoRecordsFound");

        // Tab display id A titles the screen as activities; any other value titles it as
        // inspections.
        if("A".equals(tabDisId)){
            String activityString = BaseFunction.translateMessages(context, "SC003_lbl_Activity");
            activityString = activityString.isEmpty() ? getResources().getString(R.string.SC003_lbl_Activity) : activityString;
            if (toolBarTV1 != null) {
                toolBarTV1.setText(activityString);
            }
        }else {
            String inspText = BaseFunction.translateMessages(context, "SC003_lbl_Inspections");
            inspText = inspText.isEmpty() ? getResources().getString(R.string.SC003_lbl_Inspections) : inspText;

            if (toolBarTV1 != null) {
                toolBarTV1.setText(inspText);
            }
        }


        // Message given to callbacks after a cancel through getCancelSuccessMessage. When there is
        // no translation it falls back to the update_success resource.
        cancelMsg = BaseFunction.translateMessages(context, "SC005_msg_InspectionCanceled");
        cancelMsg = cancelMsg.isEmpty() ? getResources().getString(R.string.update_success) : cancelMsg;
        // From here on, the parseLong calls in this method see at least "0".
        if(entityId == null){
            entityId = "0";
        }


        if(StringConstants.SGS!= null  && StringConstants.SGS.equals("lite")){
            isNewScreen=true;
        }else {
            isNewScreen =true;
        }
        // Each permission row changes its flag only when the row exists: EnableOffline uses the
        // view flag and CancelInspections the delete flag. A value of 1 sets the flag and any
        // other value clears it.
        PiAccessLevel offlineAccessLevel = sqlAdapter.getPiAccessLevel("EnableOffline");
        if (offlineAccessLevel != null) {
            if (offlineAccessLevel.getPermissionView() == 1)

                isEnableOffline = true;
            else
                isEnableOffline = false;
        }

        PiAccessLevel cancelInspectionsAccessLevel = sqlAdapter.getPiAccessLevel("CancelInspections");
        if (cancelInspectionsAccessLevel != null) {
            if (cancelInspectionsAccessLevel.getPermissionDelete() == 1)

                isCancelInspection = true;
            else
                isCancelInspection = false;
        }
        // Inflated with a null root and added to dashboardLayoutLL. It stays hidden until
        // setupDashboard fills it with placeholder tiles and shows it.
        View dashboardView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dashboard_layout, null);
        dashboardRecycleView = (RecyclerView) dashboardView.findViewById(R.id.dashboard_RecyclerRV);
        dashboardRecycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        dashboardLayoutLL.addView(dashboardView);
        dashboardLayoutLL.setVisibility(View.GONE);

        new GestureDetectorCompat(getActivity(), new RecyclerViewOnGestureListener(recyclerView));

        // setupDashboard runs before the request so that loading tiles show at once.
        setupDashboard();
        // When one is stored, the retained filter for MYTASK_INSPECTION_LIST with product 0
        // becomes the working filter.
        Filter filterCopy = inspectionSQLAdapter.getRetailFilter("MYTASK_INSPECTION_LIST", 0);
        if (filterCopy != null) {
            filter = filterCopy;
        }
        if (BaseFunction.checkNetworkConnection(context)) {
            // dashboardFilter becomes the same object as filter, so clearing the inspection status
            // here clears it on the working filter too. refreshDashboard clears it on a copy
            // instead.
            if (filter != null) {
                dashboardFilter = filter;
                filter.setInspectionStatus(Collections.<String>emptyList());
            }

            // Requests the dashboard counts with page size DASHBOARD_DETAILS_SIZE; the reply goes
            // to a MyTaskFragment$10.
            inspectionWebServices.new getDashboardDetailsAsync(Long.parseLong(entityId), productId, dashboardFilter, 0L, PageSizeConstants.DASHBOARD_DETAILS_SIZE, 0, 0L, 0, 0, new MyTaskFragment$10(this)).execute();
        } else {
            dashboardLayoutLL.setVisibility(View.GONE);
        }

        // Online, server rows come from the arguments and local rows from the database, narrowed
        // to the single filter status when there is one. Offline, the arguments supply the local
        // rows and the online list stays empty.
        if(BaseFunction.checkNetworkConnection(context)){
            if (!gotoInvoiceScreen) {
                onlineMyTasksList = bundle.getParcelableArrayList("MyTasksList");
            }
            // The inspection status was just cleared, so here only a single dashboard status can
            // narrow the local list.
            String taskStatus = getFilterStatus(filter);
            if (taskStatus != null && !taskStatus.equalsIgnoreCase("ALL")) {
                localMyTasksList = sqlAdapter.getTaskListByStatus(Long.parseLong(entityId), false, filter != null ? filter.getCommonFilter() : "", taskStatus);
            } else {
                localMyTasksList = sqlAdapter.getTaskListOffline(Long.parseLong(entityId), false, filter != null ? filter.getCommonFilter() : "");
            }
        }else {
            // The argument list must be present, because addAll below throws NullPointerException
            // on a null list.
            localMyTasksList = bundle.getParcelableArrayList("MyTasksList");
        }


        // Local rows first, then online ones; adapter positions follow this order.
        myTasksList.addAll(localMyTasksList);
        myTasksList.addAll(onlineMyTasksList);

        recyclerView.setLayoutManager(linearLayoutManager);

        // No adapter is created for an empty list, so myTaskRecyclerAdapter stays null until a
        // later rebuild.
        if (myTasksList.size() > 0) {

            myTaskRecyclerAdapter = new MyTaskRecyclerAdapter(myTasksList, context, isNewScreen, generateReport,new MyTaskFragment$11(this));
            noRecordsFoundTV.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(myTaskRecyclerAdapter);
        } else {
            noRecordsFoundTV.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        // Online with no entities loaded yet, a non-empty entityName from the arguments is shown
        // as it is; otherwise the entity list is fetched. Offline, the local entity table fills
        // the header.
        if (BaseFunction.checkNetworkConnection(context)) {
            if(entities.size() > 0){
                onToolbarDropClicked(entities);
            }else {
                if (!entityName.isEmpty()) {
                    entityCollapET.setText(entityName);
                } else {
                    getEntity("0", true);

                }
            }

        } else {
            entities = commonSQLAdapter.getEntity();
            if (entities.size() > 0) {

                onToolbarDropClicked(entities);
            }
        }
        // Only a positive entity id makes the header tappable; onToolbarDropClicked may change
        // this again when entities arrive.
        if (Long.parseLong(entityId) > 0) {
            entityCollapET.setClickable(true);

        } else {
            entityCollapET.setClickable(false);
        }
        // A tap opens the picker when entities are loaded, and otherwise fetches them first with
        // search false.
        entityCollapET.setOnClickListener(view -> {
            if (entities.size() > 0) {
                loadEntitycallOnClick();
            } else {
                getEntity("0", false);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Paging starts when the first visible position plus the visible count reaches the
                // item count while scrolling down. Example: 20 items with 8 visible from position
                // 12 gives 20 >= 20, so page pageIndex + 1 is requested.
                visibleItemCount = linearLayoutManager.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {

                    if (loading && dy > 0) {
                        pageIndex = pageIndex + 1;
                        loadMyTaskListPaging(pageIndex);
                        // Cleared after the request so that further scroll events do not request
                        // the same page again; setLoading sets it back.
                        loading = false;
                    }
                }
            }
        });


        // The three swipe callbacks do nothing, but the helper is still attached, and
        // setNullToActionMode attaches it again after selection ends.
        RecyclerSwipeListener recyclerSwipe = new RecyclerSwipeListener(context, 0, recyclerView, new RecyclerSwipeListener.SwipeListenerCommunicator() {


            @Override
            public void onLeftSwipe(final int position) {

            }

            @Override
            public void onRightSwipe(int position) {

            }

            @Override
            public void onCancel() {

            }
        });
        itemTouchHelper = recyclerSwipe.getItemTouchListener();
        itemTouchHelper.attachToRecyclerView(recyclerView);


        // A long press toggles selection through onListItemSelect.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // A tap opens the row through the adapter's row listener (onClickItem).
            }

            @Override
            public void onLongClick(View view, int position, boolean isChecked) {
                onListItemSelect(position);
            }
        }));

        // A second scroll listener, a MyTaskFragment$16, runs alongside the paging one.
        recyclerView.addOnScrollListener(new MyTaskFragment$16());

        // FAB clicks go to a MyTaskFragment$12 built with this fragment.
        fabCreateInspection.setOnClickListener(new MyTaskFragment$12(this));

        // Single-element arrays serve as mutable holders, because the anonymous listener below can
        // capture only effectively final locals.
        int[] firstVisibleInListview = {0};
        int[] lastFirstVisible = {0};
        recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                firstVisibleInListview[0] = linearLayoutManager.findFirstVisibleItemPosition();
                // The FAB hides when the first visible row moves further down the list and shows
                // again when it moves back up; an unchanged position leaves it as it is.
                if (firstVisibleInListview[0] > lastFirstVisible[0]) {
                    fabCreateInspection.setVisibility(View.GONE);
                } else if (firstVisibleInListview[0] < lastFirstVisible[0]) {
                    fabCreateInspection.setVisibility(View.VISIBLE);
                }
                lastFirstVisible[0] = firstVisibleInListview[0];
            }
        });

    }

    /**
     * The create button: online, the product is chosen first when offline work is enabled, else
     * the screen opens directly; offline, the user is told there is no connection.
     */
    private void onClickCreate() {
        if (BaseFunction.checkNetworkConnection(context)) {
            if (isEnableOffline) {
                productSelectDialog();
            } else {
                onClickFabButton(null, 0);
            }
        } else {
            Toast.makeText(getActivity(), BaseFunction.noInternetMsg(getActivity()), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Drops built-in menu entries by code or display name and keeps the product menus. With one
     * left, creation starts with it directly; with several, SelectProductDialog opens; with none,
     * nothing happens.
     */
    private void productSelectDialog(){
        List<MenuList> menus = commonSQLAdapter.getMenus(entityId);
        for(int i = 0; i < menus.size(); i++){
            if(menus.get(i).getMenuCode().equalsIgnoreCase("ENTITY") ||
                    menus.get(i).getMenuCode().equalsIgnoreCase("OBJECT") ||
                    menus.get(i).getMenuCode().equalsIgnoreCase("CHECKLIST") ||
                    menus.get(i).getDisplayName().equalsIgnoreCase("ANDRO_V3_STATICMENU_MY_INSPECTION") ||
                    menus.get(i).getDisplayName().equalsIgnoreCase("ANDRO_V3_STATICMENU_BULKAPPROVAL") ||
                    menus.get(i).getDisplayName().equalsIgnoreCase("ChecklistExecutionExportPDF") ||
                    menus.get(i).getMenuCode().equalsIgnoreCase("TASK") ||
                    menus.get(i).getMenuCode().equalsIgnoreCase("SUPPORT")
            ){
                // The i-- after remove makes the loop look again at the element that moved into
                // slot i.
                menus.remove(i);
                i--;

            }
        }
        if(menus.size() == 1){
            onClickFabButton(menus.get(0), menus.get(0).getProductId());
        }else if(menus.size() > 0){
            SelectProductDialog selectProductDialog = new SelectProductDialog();
            // The choice comes back through a MyTaskFragment$20 that holds the dialog.
            selectProductDialog.setDetails(menus, new MyTaskFragment$20(this, selectProductDialog));
            selectProductDialog.show(getActivity().getSupportFragmentManager(), "SelectProductDialog");
        }



    }
    /**
     * Starts ExecutionScreenActivity for an inspection whose local schedule id is known, passing
     * the row position and display flags. Request code 600 is used both as an extra and for
     * startActivityForResult.
     */
    public void openExecutionScreen(Inspection inspection, int pos, boolean isShowAlternateText, long localScheduleId) {

        filterDismiss();
        Intent intent = new Intent(context, ExecutionScreenActivity.class);

        // The InspectionID extra carries the local schedule id, not the server inspection id.
        intent.putExtra("InspectionID", localScheduleId);
        intent.putExtra("ExecutionId", inspection.getExecutionID());
        intent.putExtra("InspectionCode", inspection.getInspectionCode());
        intent.putExtra("ObjectID", inspection.getObjectID());
        intent.putExtra("EntityId", inspection.getEntityId());
        intent.putExtra("ProductID", inspection.getProductID());
        // ChecklistId is boxed from the string id; a non-numeric id throws NumberFormatException.
        intent.putExtra("ChecklistId", Integer.valueOf(inspection.getChecklistID()));
        CompleteScreenHelper.putProjectIdExtra(stringConstants , inspection, intent,"ProjectId");
        intent.putExtra("Pos", pos);
        intent.putExtra("INSPECTION", inspection);
        CompleteScreenHelper.putShowResultExtra(stringConstants,inspection , intent,"IsShowInspResult");

        intent.putExtra("IsShowAlternateText", isShowAlternateText);
        intent.putExtra("TabPos", tabId);
        intent.putExtra("TabDisplayPositions", tabDisId);
        intent.putExtra("IsTaskRequired", inspection.isTaskRequired());

        intent.putExtra("IsSignRequired", inspection.isSignMandatory());
        intent.putExtra("IsCommentRequired", inspection.isCommentMandatory());
        CompleteScreenHelper.putWbsSelectedParentExtra(stringConstants,inspection , intent,"ParentWbsName");

        CompleteScreenHelper.putChecklistNameExtra(stringConstants , inspection,intent,"checklistName");

        InspectionHelper.putObjectAddressExtra(stringConstants,inspection , intent,"objectAddress");

        InspectionHelper.putAssertNumberExtra(stringConstants,inspection , intent,"assertNumber");

        CompleteScreenHelper.putShowRecommendationExtra(stringConstants , inspection,intent,"IsShowRecommendation");

        InspectionHelper.putShowTimeSummaryExtra(stringConstants,inspection , intent,"IsShowTimeSummary");

        CompleteScreenHelper.putShowInspectionSummaryExtra(stringConstants , inspection,intent,"IsShowInspectionSummary");

        intent.putExtra("EntityName", inspection.getEntityName());

        intent.putExtra(stringConstants.ShowInspectionDetails, inspection.getShowInspectionDetails());


        CompleteScreenHelper.putWbsSelectedParentExtra(stringConstants , inspection,intent,"WbsSelectedParentString");

        intent.putExtra("WbsSelectedString", inspection.getWbsSelectedString());
        // ObjectNameInspectioon takes label 6 when it is set and label 5 otherwise.
        if (inspection.getInspLabel6() == null) {
            CompleteScreenHelper.putInspLabel5Extra(stringConstants , inspection,intent,"ObjectNameInspectioon");
        } else {
            CompleteScreenHelper.putInspLabel6Extra(stringConstants , inspection,intent,"ObjectNameInspectioon");
        }

        // Status CL opens read-only; TER also opens read-only, with Terminate set. getStatusId()
        // must be non-null here.
        if (inspection.getStatusId().trim().equals("CL")) {
            intent.putExtra("View", true);
            intent.putExtra("Approve", false);
            intent.putExtra("New", false);

        }

        if (CompleteScreenHelper.isInspectionStatus(inspection, "TER")) {
            intent.putExtra("View", true);
            intent.putExtra("Approve", false);
            intent.putExtra("New", false);
            intent.putExtra("Terminate", true);
        }
        intent.putExtra("RequestCode", 600);

        // The server inspection id is saved as SelectedTaskItem so that the result-code-600 branch
        // of onActivityResult can find the row again; the id must fit in an int.
        preferences.edit().putInt("SelectedTaskItem", Integer.parseInt(inspection.getInspectionID())).apply();

        startActivityForResult(intent, 600);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    /**
     * Opens the searchable entity picker when more than one entity is held, sorted by name with
     * the -1 entry on top. With one entity or none, it only makes the header not tappable.
     */
    private void loadEntitycallOnClick() {
        if (entities.size() > 1) {


            // Window touches are blocked while the picker is built and allowed again at the end of
            // this branch.
            disableTouch();

            // entityClickEvent stops a second picker until onEntityNameShown re-arms it, and the
            // header is not tappable in the meantime.
            if (entityClickEvent) {
                entityClickEvent = false;
                entityCollapET.setClickable(false);

                Collections.sort(entities, new Comparator<Entity>() {
                    @Override
                    public int compare(Entity entity, Entity t1) {
                        // A null entity sorts as an empty name.
                        return (entity != null ? entity.getEntityName() : "").compareTo(t1 != null ? t1.getEntityName() : "");
                    }
                });

                String searchHintMsg = BaseFunction.translateMessages(context, "SC004_msg_SearchEntity");
                searchHintMsg = searchHintMsg.isEmpty() ? context.getResources().getString(R.string.SC004_msg_SearchEntity) : searchHintMsg;


                String selectEntityMsg = BaseFunction.translateMessages(context, "SC004_msg_SelectEntity");
                selectEntityMsg = selectEntityMsg.isEmpty() ? context.getResources().getString(R.string.SC004_msg_SelectEntity) : selectEntityMsg;


                // the entity with id "-1" is moved to the top of the list
                Entity  entity3 = null;

                for(int i = 0; i < entities.size(); i++){
                    if(entities.get(i).getEntityId().equalsIgnoreCase("-1")){
                        entity3 = entities.get(i);
                        entities.remove(i);
                        i=0;

                    }
                }

                if(entity3 !=null){
                    entities.add(0, entity3);
                }


                // The current entityId is passed as the only preselected id and must parse as an
                // int. finalentityRecordCount supplies the total, and the choice goes to a
                // MyTaskFragment$23.
                new CustomAutoCompleteView<>(getActivity(), selectEntityMsg, searchHintMsg, entities, true, true, false, Collections.singletonList(Integer.parseInt(entityId)), false, finalentityRecordCount, 0, false, new MyTaskFragment$23(this));
            }
            enableTouch();
        }else {
            entityCollapET.setClickable(false);
        }
    }
    /**
     * Loads the next page (offset is the page index) with loadMore true and isScroll false. When
     * no working filter is held, the retained one is used and kept as the working filter.
     */
    private void loadMyTaskListPaging(int offset){
        String loadingMsg1 = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        loadingMsg1 = loadingMsg1.isEmpty() ? context.getResources().getString(R.string.SC010_lbl_Loading) : loadingMsg1;

        if (filter == null) {
            Filter filterCopy = inspectionSQLAdapter.getRetailFilter("MYTASK_INSPECTION_LIST", 0);
            if (filterCopy != null)
                filter = filterCopy;
        }
        getMyTaskList(loadingMsg1, entityId, offset, true, false, filter,false);



    }
    /**
     * Records the chosen product in productId and reloads the task list from the current pageIndex
     * with IsFromFilter true.
     */
    private void onClickFabButton(MenuList select_product, long prodectID){
        productId = prodectID;

        String loadingMsg = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        loadingMsg = loadingMsg.isEmpty() ? context.getResources().getString(R.string.SC010_lbl_Loading) : loadingMsg;
        getMyTaskList(loadingMsg,entityId, pageIndex, false, true, filter,true);

    }
    /**
     * Opens a tapped row. In selection mode the tap toggles selection; otherwise a workflow row
     * opens WorkFlowActivity, a CAN row shows a toast, and other rows open the execution screen.
     * Positions past the end of the list are ignored.
     */
    private void onClickLayout(int position){

        filterDismiss();

        // Saved so that onActivityResult can refresh this row when the opened screen returns.
        pos = position;
        if (mActionMode != null) {

            onListItemSelect(position);
        } else if (position < myTasksList.size()) {
            MyTask myTask = myTasksList.get(position);
            // The row's product id is stored as a string preference before any screen opens.
            preferences.edit().putString("productID", String.valueOf(myTask.getProductId())).apply();
            Inspection inspection = new Inspection();
            inspection.setInspLabel1(myTask.getLabel1());
            inspection.setInspLabel2(myTask.getLabel2());
            inspection.setInspLabel3(myTask.getLabel3());
            inspection.setInspLabel4(myTask.getLabel4());
            inspection.setInspLabel5(myTask.getLabel5());
            inspection.setInspLabel6(myTask.getLabel6());
            inspection.setInsDate(myTask.getInsDate());
            inspection.setScheduleTime(myTask.getScheduleTime());
            inspection.setTelephone(myTask.getTelephone());
            inspection.setStatusId(myTask.getStatusId());
            inspection.setProjectId(myTask.getProjectId());
            inspection.setProjectObjectId(myTask.getProjectObjectId());
            inspection.setObjectID(String.valueOf(myTask.getObjectId()));
            inspection.setActivityProgress(myTask.getActivityProgress());
            inspection.setChecklistID(String.valueOf(myTask.getChecklistId()));
            inspection.setInspectionID(String.valueOf(myTask.getScheduleId()));
            inspection.setExecutionID(String.valueOf(myTask.getExecutionId()));
            inspection.setInspectionCode(myTask.getScheduleCode());
            inspection.setActivityStatusId(myTask.getActivityStatusId());
            inspection.setCreateUserId(myTask.getCreatedUserId());
            inspection.setBpmDefId(myTask.getBpmDefId());
            inspection.setBpmExeId(myTask.getBpmExeId());
            inspection.setProductID(myTask.getProductId());
            inspection.setEntityId(myTask.getEntityId());
            inspection.setForceDownload(myTask.isForceDownload());
            inspection.setIsOfflineCreated(myTask.getIsOfflineCreated());
            inspection.setShowAlternateText(myTask.isShowAlternateText());
            inspection.setOffline(myTask.isOffline());
            inspection.setOfflineModified(myTask.isOfflineModified());
            inspection.setSiteWalk(myTask.isSiteWalk());
            inspection.setApproval(myTask.isApproval());
            inspection.setInspectionStartDate(myTask.getInspectionStartDate());
            inspection.setDateDuration(myTask.getDateDuration());
            inspection.setParentScheduleId(myTask.getParentScheduleId());
            inspection.setShowResult(myTask.isShowResult());
            inspection.setParentWBSName(myTask.getParentWBSName());
            inspection.setWbsSelectedParentString(myTask.getWbsSelectedParentString());
            inspection.setWbsSelectedString(myTask.getWbsSelectedString());
            inspection.setLatitude(myTask.getLatitude());
            inspection.setLongitude(myTask.getLongitude());
            inspection.setParentCodeParentWbs(myTask.getParentCodeParentWbs());
            inspection.setChecklistName(myTask.getChecklistName());
            inspection.setObjectAddress(myTask.getObjectAddress());
            inspection.setAssertNumber(myTask.getAssertNumber());
            inspection.setEntityName(myTask.getEntityName());
            inspection.setIsShowTimeSummary(myTask.getIsShowTimeSummary());
            inspection.setIsShowRecomendation(myTask.getIsShowRecomendation());
            inspection.setIsShowInspectionSummary(myTask.getIsShowInspectionSummary());
            inspection.setReScheduleBufferDays(myTask.getReScheduleBufferDays());
            inspection.setCreateUserId(myTask.getCreatedUserId());
            inspection.setSendforScheduleAcceptance(myTask.getSendforScheduleAcceptance());
            inspection.setEntityName(myTask.getEntityName());
            inspection.setShowInspectionDetails(myTask.getShowInspectionDetails());
            inspection.setStatusColor(myTask.getStatusColor());
            inspection.setCloneInspection(myTask.isCloneInspection());
            inspection.setReInspection(myTask.isReInspection());
            inspection.setShowActivityComments(myTask.isShowActivityComments());
            inspection.setScheduleType(myTask.getScheduleType());
            inspection.setInspectionEquipmentsRequired(myTask.getInspectionEquipmentsRequired());
            inspection.setInvoiceMandatory(myTask.isInvoiceMandatory());
            inspection.setDownloadExecutionDetails(myTask.isDownloadExecutionDetails());
            inspection.setInspectionComment(myTask.getInspectionComment());
            if (myTask.getLocalScheduleId() != null){

                inspection.setLocalScheduleId(Long.parseLong(myTask.getLocalScheduleId()));
            }
            // Any non-zero bpmDefId routes to the workflow screen, whatever the status.
            if (myTask.getBpmDefId() != 0) {
                Intent activityEditIntent = new Intent(getActivity(), WorkFlowActivity.class);
                activityEditIntent.putExtra(stringConstants.ShowInspectionDetails, inspection.getShowInspectionDetails());

                activityEditIntent.putExtra("RBufferDays", inspection.getReScheduleBufferDays());
                activityEditIntent.putExtra("InsDate", inspection.getInsDate());
                activityEditIntent.putExtra("SFA", inspection.getSendforScheduleAcceptance());

                // ScreenName TaskFragment and the RequestCode from the arguments go into the
                // extras; the activity itself is started with request code 101.
                activityEditIntent.putExtra("ScreenName", "TaskFragment");
                activityEditIntent.putExtra("INSPECTION", inspection);
                activityEditIntent.putExtra("ProjectId", myTask.getProjectId());
                activityEditIntent.putExtra("InspectionID", inspection.getInspectionID());
                activityEditIntent.putExtra("EntityId", inspection.getEntityId());
                activityEditIntent.putExtra("ProductID", inspection.getProductID());
                activityEditIntent.putExtra("Pos", pos);
                activityEditIntent.putExtra("TabDisplayPositions", tabDisId);
                activityEditIntent.putExtra("RequestCode", requestCode);

                CompleteScreenHelper.putWbsSelectedParentExtra(stringConstants,inspection, activityEditIntent,"ParentWbsName");

                // Menu settings for the product, read with "0" as the second argument, are written
                // with commit, which saves synchronously, so they are stored before the workflow
                // screen starts.
                MenuList menu = commonSQLAdapter.getMenu(inspection.getProductID(),"0");
                if(menu != null){
                    preferences.edit().putBoolean("dbSendforSA",menu.getSendforScheduleAcceptance()).commit();
                    preferences.edit().putInt("dbReScheduleBD",menu.getReScheduleBufferDays()).commit();

                }

                startActivityForResult(activityEditIntent, 101);

                // Same SelectedTaskItem bookkeeping as in openExecutionScreen.
                preferences.edit().putInt("SelectedTaskItem", Integer.parseInt(inspection.getInspectionID())).apply();

                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            } else if (CompleteScreenHelper.isInspectionStatus(inspection, "CAN")) {
                String cancel = BaseFunction.translateMessages(context,"SC004_msg_Cancelled");
                cancel = cancel.isEmpty() ? context.getResources().getString(R.string.SC004_msg_Cancelled) : cancel;
                Toast.makeText(context, cancel, Toast.LENGTH_SHORT).show();
            } else {
                if (BaseFunction.checkNetworkConnection(context)) {
                    String retriveChecklist = BaseFunction.translateMessages(context,"SC019_msg_RetrieveChecklist");
                    retriveChecklist = retriveChecklist.isEmpty() ? context.getResources().getString(R.string.msg_RetrieveChecklist) : retriveChecklist;

                    // The shared spinner shows the retrieve-checklist message. The CC_CONFIG sync
                    // reply goes to a MyTaskFragment$40 with the inspection and position.
                    progressDialog.setMessage(retriveChecklist);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    inspectionWebServices.GetChecklistSyncTableValue(MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, Integer.parseInt(inspection.getChecklistID()), false, "CC_CONFIG", new MyTaskFragment$40(this, inspection, position));
                } else {
                    filterDismiss();
                    Inspection insp;
                    // Offline-created rows are found by their local schedule id, which must then
                    // be numeric; other rows are found by server id and parent schedule id.
                    if (myTask.getIsOfflineCreated() == 1) {

                        insp = sqlAdapter.getInspectionDetails(Long.parseLong(myTask.getLocalScheduleId()));
                    } else {
                        insp = sqlAdapter.getInspectionDetailsByOnlineInspectionId(Long.parseLong(inspection.getInspectionID()), inspection.getParentScheduleId());
                    }

                    long localScheduleIdLong;
                    boolean isShowAlternateText = false;

                    // With no local copy, a new local id is taken as the current maximum plus one,
                    // and the inspection is saved with force download off. Example: a maximum of
                    // 41 gives 42.
                    if (insp == null) {
                        localScheduleIdLong = sqlAdapter.getMaxScheduleIdValue() + 1;

                        inspection.setLocalScheduleId(localScheduleIdLong);
                        inspection.setForceDownload(false);
                        sqlAdapter.saveInspectionDetails(inspection, false);
                    } else {
                        // An existing local copy supplies its own alternate-text flag and local
                        // id.
                        isShowAlternateText = insp.isShowAlternateText();
                        localScheduleIdLong = insp.getLocalScheduleId();
                    }
                    // This intent mirrors openExecutionScreen, using the local id just found and
                    // this position.
                    Intent intent = new Intent(context, ExecutionScreenActivity.class);
                    intent.putExtra("InspectionID", localScheduleIdLong);
                    intent.putExtra("ExecutionId", inspection.getExecutionID());
                    intent.putExtra("InspectionCode", inspection.getInspectionCode());
                    intent.putExtra("ObjectID", inspection.getObjectID());
                    intent.putExtra("EntityId", inspection.getEntityId());
                    intent.putExtra("ProductID", inspection.getProductID());
                    intent.putExtra("ChecklistId", Integer.valueOf(inspection.getChecklistID()));
                    CompleteScreenHelper.putProjectIdExtra(stringConstants , inspection, intent,"ProjectId");
                    intent.putExtra("Pos", position);
                    intent.putExtra("INSPECTION", inspection);
                    intent.putExtra("IsShowAlternateText", isShowAlternateText);

                    CompleteScreenHelper.putShowResultExtra(stringConstants , inspection,intent,"IsShowInspResult");
                    intent.putExtra("TabPos", tabId);
                    intent.putExtra("TabDisplayPositions", tabDisId);
                    intent.putExtra("IsTaskRequired", inspection.isTaskRequired());
                    intent.putExtra("IsSignRequired", inspection.isSignMandatory());
                    intent.putExtra("IsCommentRequired", inspection.isCommentMandatory());
                    CompleteScreenHelper.putWbsSelectedParentExtra(stringConstants,inspection,  intent,"ParentWbsName");

                    CompleteScreenHelper.putChecklistNameExtra(stringConstants ,inspection,  intent,"checklistName");

                    InspectionHelper.putObjectAddressExtra(stringConstants,inspection, intent,"objectAddress");

                    InspectionHelper.putAssertNumberExtra(stringConstants,inspection,  intent,"assertNumber");


                    CompleteScreenHelper.putShowRecommendationExtra(stringConstants ,inspection, intent,"IsShowRecommendation");

                    InspectionHelper.putShowTimeSummaryExtra(stringConstants,inspection,  intent,"IsShowTimeSummary");

                    CompleteScreenHelper.putShowInspectionSummaryExtra(stringConstants ,inspection, intent,"IsShowInspectionSummary");
                    intent.putExtra("EntityName", inspection.getEntityName());
                    intent.putExtra(stringConstants.ShowInspectionDetails, inspection.getShowInspectionDetails());

                    CompleteScreenHelper.putWbsSelectedParentExtra(stringConstants ,inspection, intent,"WbsSelectedParentString");
                    intent.putExtra("WbsSelectedString", inspection.getWbsSelectedString());
                    if (inspection.getInspLabel6() == null) {
                        CompleteScreenHelper.putInspLabel5Extra(stringConstants , inspection,intent,"ObjectNameInspectioon");
                    } else {
                        CompleteScreenHelper.putInspLabel6Extra(stringConstants , inspection,intent,"ObjectNameInspectioon");
                    }

                    // checkExecViewMode compares the status without trimming, unlike
                    // openExecutionScreen.
                    if (checkExecViewMode(inspection.getStatusId())) {
                        intent.putExtra("View", true);
                        intent.putExtra("Approve", false);
                        intent.putExtra("New", false);
                    }
                    if (CompleteScreenHelper.isInspectionStatus(inspection, "TER")) {
                        intent.putExtra("View", true);
                        intent.putExtra("Approve", false);
                        intent.putExtra("New", false);
                        intent.putExtra("Terminate", true);
                    }
                    intent.putExtra("RequestCode", 600);

                    preferences.edit().putInt("SelectedTaskItem", Integer.parseInt(inspection.getInspectionID())).apply();

                    startActivityForResult(intent, 600);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }

        }

    }

    /**
     * Toggles selection of one row and starts or ends the toolbar action mode from the selected
     * count. Rows in status PL or SH are refused with a toast.
     */
    private void onListItemSelect(int position) {
        MyTask selectedWorkflow = myTasksList.get(position);

        // Statuses are trimmed before the comparison; getStatusId() must be non-null.
        if (selectedWorkflow.getStatusId().trim().equals("PL")) {
            String planned = BaseFunction.translateMessages(context,"msg_Planned");
            planned = planned.isEmpty() ? context.getResources().getString(R.string.msg_Planned) : planned;
            Toast.makeText(getActivity(), planned, Toast.LENGTH_SHORT).show();
        } else if (selectedWorkflow.getStatusId().trim().equals("SH")) {
            String scheduled = BaseFunction.translateMessages(context,"msg_Scheduled");
            scheduled = scheduled.isEmpty() ? context.getResources().getString(R.string.msg_Scheduled) : scheduled;
            Toast.makeText(getActivity(), scheduled, Toast.LENGTH_SHORT).show();
        } else {
            // Both adapter calls run on every toggle, and getSelectedCount is read after them.
            myTaskRecyclerAdapter.toggleSelection(position);
            myTaskRecyclerAdapter.selectUnselectItem(position);
            boolean hasCheckedItems = myTaskRecyclerAdapter.getSelectedCount() > 0;

            if (hasCheckedItems && mActionMode == null) {
                // there are some selected items, start the actionMode
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                if (activity != null) {
                    // ToolbarActionModeCallback receives the adapter, the isUpload flag and this
                    // fragment. The action bar and the bottom bar stay hidden while selection
                    // lasts.
                    mActionMode = activity.startSupportActionMode(
                            new ToolbarActionModeCallback(getActivity(), null, myTaskRecyclerAdapter,
                                    null, isUpload, null, MyTaskFragment.this, null, 1));
                    activity.getSupportActionBar().hide();
                    activity.findViewById(R.id.bottomMenuBar).setVisibility(View.GONE);
                }
            } else if (!hasCheckedItems && mActionMode != null) {
                // there no selected items, finish the actionMode
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
                mActionMode.finish();
                ((AppCompatActivity) getActivity()).findViewById(R.id.bottomMenuBar).setVisibility(View.VISIBLE);
            }

            // The title is the count, a space, then the translated label; three rows give "3 "
            // followed by the label.
            String selected = BaseFunction.translateMessages(context, "SC005_lbl_Selected");
            selected = selected.isEmpty() ? getResources().getString(R.string.SC005_lbl_Selected) : selected;
            if (mActionMode != null) {
                mActionMode.setTitle(myTaskRecyclerAdapter.getSelectedCount() + " " + selected);
            }
        }
    }

    /**
     * Fills the toolbar entity header from the list. It sets the arrow and tap state, picks a
     * default entity when entityId is "0", shows the matching name, and stores EntityId and
     * EntityPos in preferences; an empty list sets entityId to "0".
     */
    private void onToolbarDropClicked(final List<Entity> entities) {
        // Any exception, such as a non-numeric entityId or an out-of-range notification position,
        // ends the method quietly, and the state set before it stays.
        try {
            // With exactly one entity there is no drop-down arrow and no tapping; otherwise the
            // arrow shows.
            if (entities.size() == 1) {
                entityCollapET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                entityCollapET.setClickable(false);
            } else {
                entityCollapET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_white_24dp, 0);
                entityCollapET.setClickable(true);
            }
            if (entities.size() > 0){
                List<String> entityNames = new ArrayList<>();
                for (int i = 0; i < entities.size(); i++) {
                    entityNames.add(entities.get(i).getEntityName());
                }
                // An entityId of "0" means none has been chosen yet, so the first entity becomes
                // the current one.
                if (entityId.equals(null) || entityId.equalsIgnoreCase("0")) {

                    entityId = entities.get(0).getEntityId();
                }


                // EntityPos is written as 0 first; the loop below overwrites it with the matched
                // index.
                preferences.edit().putString("EntityId", entityId).apply();
                preferences.edit().putInt("EntityPos", 0).apply();


                for (int i = 0; i < entities.size(); i++) {
                    Entity constantEnterpriseObj = new Entity();
                    constantEnterpriseObj = entities.get(i);

                    if (entityId.equalsIgnoreCase(constantEnterpriseObj.getEntityId())) {
                        entityCollapET.setText(constantEnterpriseObj.getEntityName());

                        preferences.edit().putString("EntityId", entityId).apply();
                        preferences.edit().putInt("EntityPos", i).apply();
                        break;
                    }
                }

                // When the activity was opened from a notification, the entity position in its
                // intent overrides entityId.
                if (getActivity().getIntent().getBooleanExtra(getString(R.string.isBackFromNotification), false)) {
                    int entityPos = getActivity().getIntent().getIntExtra(getString(R.string.entityPos), 0);
                    entityId = entities.get(entityPos).getEntityId();
                    entityCollapET.setText(entities.get(entityPos).getEntityName());
                    preferences.edit().putString("EntityId", entityId).apply();
                    preferences.edit().putInt("EntityPos", entityPos).apply();

                }
                else if (Long.parseLong(entityId) > 0) {

                    // For a positive id, the entity whose trimmed id equals entityId updates both
                    // header views and MyTask_entity.
                    for (Entity entity : entities) {
                        if (entity.getEntityId().trim().equals(entityId)) {
                            entityCollapET.setClickable(true);
                            entityCollapET.setText(entity.getEntityName());
                            entityId = entity.getEntityId();
                            MyTask_entity = entityId;
                            MyTask_entityCollapET.setText(entity.getEntityName());
                            break;
                        }
                    }
                } else {
                    entityCollapET.setClickable(false);
                }
            }else{
                entityId = "0";

            }
        } catch (Exception localEx) {
        }
    }

    /**
     * Handles the complete action for a row. Rows flagged force-download, offline or
     * offline-modified, or in status NEW or INP, ask first and then open as on a tap. Online, rows
     * in COM, TER, CL or CER are finished through an upload or the completed-inspection call; in
     * any other case nothing happens.
     */
    private void openCompleteScreen(final int pos) {
        // taskToInspection also stores the row's product id in preferences.
        Inspection inspection = MyTaskFragment.this.taskToInspection(myTasksList.get(pos));
        if (inspection != null) {

            long localScheduleIdLong = inspection.getLocalScheduleId();
            long executionIdLong = Long.parseLong(inspection.getExecutionID());
            long scheduleIdLong = Long.parseLong(inspection.getInspectionID());
            long bpm = inspection.getBpmExeId();
            int checkId = Integer.parseInt(inspection.getChecklistID());
            // Local inspection id for the local schedule id, used by the upload path.
            long inspectionIdLong = inspectionSQLAdapter.getInspectionId(localScheduleIdLong);
            if (inspection.isForceDownload() || inspection.isOffline() || inspection.isOfflineModified() || inspection.getStatusId().equalsIgnoreCase("NEW") || inspection.getStatusId().equalsIgnoreCase("INP")) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                View titleView = getLayoutInflater().inflate(R.layout.custom_dialog_title, null);
                TextView dialogTitle = (TextView) titleView.findViewById(R.id.dialogBox_title);
                String alert = BaseFunction.translateMessages(context, "alert");
                alert = alert.isEmpty() ? context.getResources().getString(R.string.alert) : alert;
                dialogTitle.setText(alert);
                builder.setCustomTitle(titleView);

                String conformationMsg = BaseFunction.translateMessages(context, "SC010_msg_ExecutionConformation");
                conformationMsg = conformationMsg.isEmpty() ? context.getResources().getString(R.string.SC010_msg_ExecutionConformation) : conformationMsg;

                String btnYes = BaseFunction.translateMessages(context, "btn_Yes");
                btnYes = btnYes.isEmpty() ? context.getResources().getString(R.string.btn_Yes) : btnYes;

                String btnNo = BaseFunction.translateMessages(context, "btn_No");
                btnNo = btnNo.isEmpty() ? context.getResources().getString(R.string.btn_No) : btnNo;

                builder.setMessage(conformationMsg)
                        .setCancelable(false)
                        .setPositiveButton(btnYes, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // Yes opens the row through onClickLayout, the same as a tap.
                                onClickLayout(pos);

                            }
                        })
                        .setNegativeButton(btnNo, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        // resource for retrieve theme colors
                        int[] attrs = new int[]{R.attr.themeColor};
                        // Both buttons take the theme's themeColor, or blue if the attribute is
                        // missing. The TypedArray must be recycled after use.
                        TypedArray ta = context.obtainStyledAttributes(attrs);
                        Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        button.setTextColor(ta.getColor(0, Color.BLUE));

                        Button btn = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        btn.setTextColor(ta.getColor(0, Color.BLUE));
                        ta.recycle();
                    }
                });
                alertDialog.show();
            } else {
                if ((inspection.getStatusId().equalsIgnoreCase("COM") || inspection.getStatusId().equalsIgnoreCase("TER") || inspection.getStatusId().equalsIgnoreCase("CL")
                        || inspection.getStatusId().equalsIgnoreCase("CER"))) {
                    if (BaseFunction.checkNetworkConnection(context)) {
                        // A separate dialog, not cancelable, is shown for this operation; the
                        // shared progressDialog is the one passed to InspectionCompletedNew.
                        ProgressDialog completedProgressDialog = new ProgressDialog(context);
                        String loading = BaseFunction.translateMessages(context, "SC000_msg_Loading");
                        loading = loading.isEmpty() ? context.getResources().getString(R.string.SC010_lbl_Loading) : loading;

                        String uploadingInsp = BaseFunction.translateMessages(context, "SC008_lbl_UploadingInspection");
                        uploadingInsp = uploadingInsp.isEmpty() ? context.getResources().getString(R.string.SC008_lbl_UploadingInspection) : uploadingInsp;

                        completedProgressDialog.setMessage(uploadingInsp);
                        completedProgressDialog.setCancelable(false);
                        completedProgressDialog.show();
                        List<ExecutionDetails> executionDetailsList = inspectionSQLAdapter.getOfflineChangedExecutionDetails(localScheduleIdLong, inspectionIdLong);
                        // With no changed execution details, the local id on the Inspection is
                        // cleared. The local variable keeps its value, and an empty list takes the
                        // completion path below.
                        if (executionDetailsList != null && executionDetailsList.size() == 0) {
                            inspection.setLocalScheduleId(0);
                        }
                        // With a local id and at least one changed detail, offline changes are
                        // uploaded first and a MyTaskFragment$30 gets the reply. Otherwise the
                        // server is told directly and a MyTaskFragment$29 gets the reply.
                        if ((localScheduleIdLong > 0) && (executionDetailsList.size() > 0)) {
                            inspectionSyncHelper.UploadExecutionDetailsNew(inspectionIdLong, localScheduleIdLong, executionIdLong, "", loading, null, false, bpm,false,false,0,true,context, new MyTaskFragment$30(this, completedProgressDialog, scheduleIdLong, inspection, inspectionIdLong, executionIdLong, checkId, pos));
                        } else {
                            executionWebServices.InspectionCompletedNew(MainActivity.ACTIVE_USER_ID, scheduleIdLong, "", progressDialog,false,false,bpm,false,false,0, new MyTaskFragment$29(this, completedProgressDialog, localScheduleIdLong, scheduleIdLong, executionIdLong, checkId, pos));
                        }
                    }
                }
            }



        }
    }

    /**
     * Asks the report service for the complete-screen parameters of the row's activity and
     * schedule, only when online and with an in-range position; a MyTaskFragment$19 gets the
     * reply.
     */
    private void openFinalizationScreen(int position) {
        if (BaseFunction.checkNetworkConnection(context) && myTasksList.size() > position) {
            new ReportWebService(context).getCompleteScreenParameters(myTasksList.get(position).getActivityId(),
                    Long.parseLong(String.valueOf(myTasksList.get(position).getScheduleId())), new MyTaskFragment$19(this, position));
        }
    }

    /**
     * Opens SopActivity with the row as an Inspection and IsInspectionSOP set; no result is
     * expected back.
     */
    private void openProjectDocuments(int position) {

        filterDismiss();
        Inspection inspection = taskToInspection(myTasksList.get(position));
        if (inspection != null) {
            Intent intent = new Intent(context, SopActivity.class);
            intent.putExtra("IsInspectionSOP", true);
            intent.putExtra("INSPECTION", inspection);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Asks the server whether a new schedule may be created from the row, sending 1 for a
     * re-inspection and 0 otherwise. ReInspectionCallback gets the row and the flag.
     */
    private void openReInspection(final int position, boolean reInspection) {
        // The guard checks only that the list is non-empty, so position must still be in range.
        if (BaseFunction.checkNetworkConnection(context) && myTasksList.size() > 0) {

            MyTask myTaskSelected = myTasksList.get(position);
            long inspectionId = myTaskSelected.getScheduleId();

            String checkingMsg = BaseFunction.translateMessages(context, "SC039_msg_ValidatingScheduleCreation");
            checkingMsg = checkingMsg.isEmpty() ? getResources().getString(R.string.SC039_msg_ValidatingScheduleCreation) : checkingMsg;

            int reIns = reInspection ? 1 : 0;
            inspectionWebServices.validNewScheduleCreation(inspectionId, checkingMsg, reIns, new ReInspectionCallback(this, myTaskSelected, reInspection));

        } else {
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Requests the workflow report as PDF; a MyTaskFragment$41 gets the schedule, activity and
     * execution ids.
     */
    private void openReportPage(final int position, final long activityId, final long executionId, boolean isReportClosed, long scheduleId) {
        ReportWebService reportWebService = new ReportWebService(context);
        reportWebService.viewWorkFlowReport(activityId, executionId, 0, "PDF", new MyTaskFragment$41(this, scheduleId, activityId, executionId));
    }

    /**
     * Same field copy as taskToInspection, except that the local schedule id is not set, no
     * preference is written and no exception is caught.
     */
    private Inspection parseInsDetails(MyTask myTaskSelected) {
        Inspection inspection = new Inspection();
        inspection.setInspLabel1(myTaskSelected.getLabel1());
        inspection.setInspLabel2(myTaskSelected.getLabel2());
        inspection.setInspLabel3(myTaskSelected.getLabel3());
        inspection.setInspLabel4(myTaskSelected.getLabel4());
        inspection.setInspLabel5(myTaskSelected.getLabel5());
        inspection.setInspLabel6(myTaskSelected.getLabel6());
        inspection.setInsDate(myTaskSelected.getInsDate());
        inspection.setScheduleTime(myTaskSelected.getScheduleTime());
        inspection.setTelephone(myTaskSelected.getTelephone());
        inspection.setStatusId(myTaskSelected.getStatusId());
        inspection.setProjectId(myTaskSelected.getProjectId());
        inspection.setProjectObjectId(myTaskSelected.getProjectObjectId());
        inspection.setObjectID(String.valueOf(myTaskSelected.getObjectId()));
        inspection.setActivityProgress(myTaskSelected.getActivityProgress());
        inspection.setChecklistID(String.valueOf(myTaskSelected.getChecklistId()));
        inspection.setInspectionID(String.valueOf(myTaskSelected.getScheduleId()));
        inspection.setExecutionID(String.valueOf(myTaskSelected.getExecutionId()));
        inspection.setInspectionCode(myTaskSelected.getScheduleCode());
        inspection.setActivityStatusId(myTaskSelected.getActivityStatusId());
        inspection.setCreateUserId(myTaskSelected.getCreatedUserId());
        inspection.setBpmDefId(myTaskSelected.getBpmDefId());
        inspection.setBpmExeId(myTaskSelected.getBpmExeId());
        inspection.setProductID(myTaskSelected.getProductId());
        inspection.setEntityId(myTaskSelected.getEntityId());
        inspection.setForceDownload(myTaskSelected.isForceDownload());
        inspection.setIsOfflineCreated(myTaskSelected.getIsOfflineCreated());
        inspection.setShowAlternateText(myTaskSelected.isShowAlternateText());
        inspection.setOffline(myTaskSelected.isOffline());
        inspection.setOfflineModified(myTaskSelected.isOfflineModified());
        inspection.setSiteWalk(myTaskSelected.isSiteWalk());
        inspection.setApproval(myTaskSelected.isApproval());
        inspection.setInspectionStartDate(myTaskSelected.getInspectionStartDate());
        inspection.setDateDuration(myTaskSelected.getDateDuration());
        inspection.setParentScheduleId(myTaskSelected.getParentScheduleId());
        inspection.setShowResult(myTaskSelected.isShowResult());
        inspection.setParentWBSName(myTaskSelected.getParentWBSName());
        inspection.setWbsSelectedParentString(myTaskSelected.getWbsSelectedParentString());
        inspection.setWbsSelectedString(myTaskSelected.getWbsSelectedString());
        inspection.setLatitude(myTaskSelected.getLatitude());
        inspection.setLongitude(myTaskSelected.getLongitude());
        inspection.setParentCodeParentWbs(myTaskSelected.getParentCodeParentWbs());
        inspection.setChecklistName(myTaskSelected.getChecklistName());
        inspection.setObjectAddress(myTaskSelected.getObjectAddress());
        inspection.setAssertNumber(myTaskSelected.getAssertNumber());
        inspection.setEntityName(myTaskSelected.getEntityName());
        inspection.setIsShowTimeSummary(myTaskSelected.getIsShowTimeSummary());
        inspection.setIsShowRecomendation(myTaskSelected.getIsShowRecomendation());
        inspection.setIsShowInspectionSummary(myTaskSelected.getIsShowInspectionSummary());
        inspection.setReScheduleBufferDays(myTaskSelected.getReScheduleBufferDays());
        inspection.setCreateUserId(myTaskSelected.getCreatedUserId());
        inspection.setSendforScheduleAcceptance(myTaskSelected.getSendforScheduleAcceptance());
        inspection.setEntityName(myTaskSelected.getEntityName());
        inspection.setShowInspectionDetails(myTaskSelected.getShowInspectionDetails());
        inspection.setStatusColor(myTaskSelected.getStatusColor());
        inspection.setCloneInspection(myTaskSelected.isCloneInspection());
        inspection.setReInspection(myTaskSelected.isReInspection());
        inspection.setShowActivityComments(myTaskSelected.isShowActivityComments());
        inspection.setScheduleType(myTaskSelected.getScheduleType());
        inspection.setInspectionEquipmentsRequired(myTaskSelected.getInspectionEquipmentsRequired());
        inspection.setInvoiceMandatory(myTaskSelected.isInvoiceMandatory());
        inspection.setDownloadExecutionDetails(myTaskSelected.isDownloadExecutionDetails());
        inspection.setInspectionComment(myTaskSelected.getInspectionComment());

        return inspection;
    }

    /**
     * Shows loading tiles and requests fresh dashboard counts for the working filter with its
     * inspection status cleared; it reads this.filter, not its argument.
     */
    private void refreshDashboard(Filter filter) {
        if (BaseFunction.checkNetworkConnection(context)) {
            Filter dashboardDetailsFilter = new Filter();
            if (this.filter != null) {
                // The copy constructor keeps the clearing below off the working filter.
                dashboardDetailsFilter = new Filter(this.filter);
                dashboardDetailsFilter.setInspectionStatus(Collections.<String>emptyList());
            }
            setupDashboard();
            final Filter detailsFilter = dashboardDetailsFilter;
            // The reply goes to a MyTaskFragment$43 that holds detailsFilter.
            inspectionWebServices.new getDashboardDetailsAsync(Long.parseLong(entityId), productId, detailsFilter, 0L, PageSizeConstants.DASHBOARD_DETAILS_SIZE, 0, 0L, 0, 0, new MyTaskFragment$43(this, detailsFilter)).execute();
        } else {
            dashboardLayoutLL.setVisibility(View.GONE);
        }
    }

    /**
     * Copies every field the opened screens need and stores the product id preference. Any
     * exception, for instance from a non-numeric local schedule id, is swallowed and the partly
     * filled object is returned, never null.
     */
    private Inspection taskToInspection(MyTask myTask) {
        Inspection inspection = new Inspection();
        try {
            preferences.edit().putString("productID", String.valueOf(myTask.getProductId())).apply();
            inspection.setInspLabel1(myTask.getLabel1());
            inspection.setInspLabel2(myTask.getLabel2());
            inspection.setInspLabel3(myTask.getLabel3());
            inspection.setInspLabel4(myTask.getLabel4());
            inspection.setInspLabel5(myTask.getLabel5());
            inspection.setInspLabel6(myTask.getLabel6());
            inspection.setInsDate(myTask.getInsDate());
            inspection.setScheduleTime(myTask.getScheduleTime());
            inspection.setTelephone(myTask.getTelephone());
            inspection.setStatusId(myTask.getStatusId());
            inspection.setProjectId(myTask.getProjectId());
            inspection.setProjectObjectId(myTask.getProjectObjectId());
            inspection.setObjectID(String.valueOf(myTask.getObjectId()));
            inspection.setActivityProgress(myTask.getActivityProgress());
            inspection.setChecklistID(String.valueOf(myTask.getChecklistId()));
            inspection.setInspectionID(String.valueOf(myTask.getScheduleId()));
            inspection.setExecutionID(String.valueOf(myTask.getExecutionId()));
            inspection.setInspectionCode(myTask.getScheduleCode());
            inspection.setActivityStatusId(myTask.getActivityStatusId());
            inspection.setCreateUserId(myTask.getCreatedUserId());
            inspection.setBpmDefId(myTask.getBpmDefId());
            inspection.setBpmExeId(myTask.getBpmExeId());
            inspection.setProductID(myTask.getProductId());
            inspection.setEntityId(myTask.getEntityId());
            inspection.setForceDownload(myTask.isForceDownload());
            inspection.setIsOfflineCreated(myTask.getIsOfflineCreated());
            inspection.setShowAlternateText(myTask.isShowAlternateText());
            inspection.setOffline(myTask.isOffline());
            inspection.setOfflineModified(myTask.isOfflineModified());
            inspection.setSiteWalk(myTask.isSiteWalk());
            inspection.setApproval(myTask.isApproval());
            inspection.setInspectionStartDate(myTask.getInspectionStartDate());
            inspection.setDateDuration(myTask.getDateDuration());
            inspection.setParentScheduleId(myTask.getParentScheduleId());
            inspection.setShowResult(myTask.isShowResult());
            inspection.setParentWBSName(myTask.getParentWBSName());
            inspection.setWbsSelectedParentString(myTask.getWbsSelectedParentString());
            inspection.setWbsSelectedString(myTask.getWbsSelectedString());
            inspection.setLatitude(myTask.getLatitude());
            inspection.setLongitude(myTask.getLongitude());
            inspection.setParentCodeParentWbs(myTask.getParentCodeParentWbs());
            inspection.setChecklistName(myTask.getChecklistName());
            inspection.setObjectAddress(myTask.getObjectAddress());
            inspection.setAssertNumber(myTask.getAssertNumber());
            inspection.setEntityName(myTask.getEntityName());
            inspection.setIsShowTimeSummary(myTask.getIsShowTimeSummary());
            inspection.setIsShowRecomendation(myTask.getIsShowRecomendation());
            inspection.setIsShowInspectionSummary(myTask.getIsShowInspectionSummary());
            inspection.setReScheduleBufferDays(myTask.getReScheduleBufferDays());
            inspection.setCreateUserId(myTask.getCreatedUserId());
            inspection.setSendforScheduleAcceptance(myTask.getSendforScheduleAcceptance());
            inspection.setEntityName(myTask.getEntityName());
            inspection.setShowInspectionDetails(myTask.getShowInspectionDetails());
            inspection.setStatusColor(myTask.getStatusColor());
            inspection.setCloneInspection(myTask.isCloneInspection());
            inspection.setReInspection(myTask.isReInspection());
            inspection.setShowActivityComments(myTask.isShowActivityComments());
            inspection.setScheduleType(myTask.getScheduleType());
            inspection.setInspectionEquipmentsRequired(myTask.getInspectionEquipmentsRequired());
            inspection.setInvoiceMandatory(myTask.isInvoiceMandatory());
            inspection.setDownloadExecutionDetails(myTask.isDownloadExecutionDetails());
            inspection.setInspectionComment(myTask.getInspectionComment());
            if (myTask.getLocalScheduleId() != null) {
                inspection.setLocalScheduleId(Long.parseLong(myTask.getLocalScheduleId()));
            }
        } catch (Exception e) {
        }
        return inspection;
    }

    /**
     * The exact word FILTER opens the sheet as a plain tap would; any other name opens it
     * auto-triggered on that field. onCreateOptionsMenu must already have set menuFilter.
     */
    private void triggerFilterControl(String filterField) {
        if (filterField.equals("FILTER")) {
            onOptionsItemSelected(menuFilter, false, filterField);
        } else {
            onOptionsItemSelected(menuFilter, true, filterField);
        }
    }

    /**
     * Fills the dashboard strip with one placeholder tile per status, each with count 0, the
     * loading label and its colour, and shows the strip. Each call replaces the adapter.
     */
    public final void setupDashboard() {
        HashMap<String, String> statusColors = new HashMap<>();
        statusColors.put("ALL", "#636363");
        statusColors.put("NEW", "#FFD699");
        statusColors.put("INP", "#F700FF");
        statusColors.put("COM", "#0000FF");
        statusColors.put("CL", "#008000");
        statusColors.put("CAN", "#FF0000");
        statusColors.put("CER", "#FFFF00");
        statusColors.put("TER", "#C40B00");
        // HashMap iteration order is unspecified, so tiles appear in hash order, not in the order
        // of the put calls.
        Set<String> statusIds = statusColors.keySet();
        ArrayList<Dashboard> dashboardList = new ArrayList<>();
        String loadingMsg = BaseFunction.translateMessages(context, "lbl_Loading");
        if (loadingMsg.isEmpty()) {
            loadingMsg = getResources().getString(R.string.lbl_Loading);
        }
        for (String statusId : statusIds) {
            Dashboard dashboard = new Dashboard();
            dashboard.setStatusId(statusId);
            dashboard.setCount("0");
            dashboard.setStatus(loadingMsg);
            dashboard.setInitialLoading(true);
            dashboard.setStatusColor(statusColors.get(statusId));
            dashboardList.add(dashboard);
        }
        // Tile taps go to a MyTaskFragment$45.
        dashboardRecyclerAdapter = new DashboardRecyclerAdapter(context, dashboardList, new MyTaskFragment$45(this));
        dashboardRecycleView.setAdapter(dashboardRecyclerAdapter);
        dashboardLayoutLL.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // menuFilter is kept for triggerFilterControl and the menu for the accessors; the last
        // item gets the translated view-activity title.
        inflater.inflate(R.menu.task_menuscreen, menu);
        menuFilter = menu.findItem(R.id.menuFilter);
        MenuItem item = menu.getItem(menu.size() - 1);//for last menu item
        this.menus = menu;

        String viewString = BaseFunction.translateMessages(context, "SC004_menu_viewActivity");
        viewString = viewString.isEmpty() ? getString(R.string.menu_viewActivity) : viewString ;
        item.setTitle(viewString);

        super.onCreateOptionsMenu(menu, inflater);
    }

    /** A toolbar item opens the filter sheet in full, as triggerFilterControl("FILTER") does. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return onOptionsItemSelected(item, false, "FILTER");
    }

    /** The toolbar and triggerFilterControl call this three-argument overload. */
    public boolean onOptionsItemSelected(MenuItem item, boolean autoTrigger, String filterField) {

        // Handles the scanner, filter, activity-list and refresh items. Every branch falls through
        // to the superclass call, whose result is returned.
        switch (item.getItemId()) {

            case R.id.menuQRScanner:
                filterDismiss();
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                // Request code 0; the scanned value comes back in onActivityResult under result
                // code 1.
                startActivityForResult(intent, 0);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.menuFilter:
                // The item is disabled, and a MyTaskFragment$2 holding it is posted to run 1000 ms
                // later.
                item.setEnabled(false);
                new Handler().postDelayed(new MyTaskFragment$2(item), 1000);

                if (BaseFunction.checkNetworkConnection(context)) {
                    try {
                        // Sheet position 8 for the activity tab and 1 otherwise, passed unchanged
                        // to setPos; this local variable hides the pos field.
                        int pos = "A".equals(tabDisId) ? 8 : 1;
                        // When stored, the retained filter becomes both the working filter and the
                        // sheet's pre-fill; otherwise the previous pre-fill is used again.
                        Filter filterCopy = inspectionSQLAdapter.getRetailFilter("MYTASK_INSPECTION_LIST", 0);
                        if (filterCopy != null) {
                            filter = filterCopy;
                            prePopulateFilter = filterCopy;
                        }
                        filterDialog = FragmentFilterTopSheetDialogFragment.newInstance();
                        filterDialog.setPos(pos, productId, prePopulateFilter, entityId, false, 0, autoTrigger, filterField);

                        // The sheet reports to a MyTaskFragment$3. Any exception while building or
                        // showing the sheet is swallowed.
                        filterDialog.setListener(new MyTaskFragment$3(this));
                        FragmentManager fragmentManager = getFragmentManager();
                        filterDialog.show(fragmentManager, "FilterDialogFragment");
                    } catch (Exception e) {

                    }
                } else {
                    Toast.makeText(getActivity(), BaseFunction.noInternetMsg(getActivity()), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.menuActivityInspection:
                // Switches to the activity list. Online, the list is requested with the retained
                // MYTASK_ACTIVITY_LIST filter; offline, an ActivityFragment opens with local
                // activities.
                tabDisId ="A";
                if (menuItem != null)
                    menuItem.collapseActionView();

                if (BaseFunction.checkNetworkConnection(context)) {
                    // The working filter is dropped before the activity filter is looked up, so
                    // the task filter is not sent with the activity request.
                    filter = null;
                    String loading = BaseFunction.translateMessages(getActivity(), "SC000_msg_Loading");
                    loading = loading.isEmpty() ? context.getResources().getString(R.string.SC010_lbl_Loading) : loading;

                    Filter filterCopy = inspectionSQLAdapter.getRetailFilter("MYTASK_ACTIVITY_LIST", 0);
                    if (filterCopy != null) {
                        filter = filterCopy;
                    }
                    inspectionWebServices.getInspectionActivityList(MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, productId, 0, 0L, MainActivity.BUSINESSVERTICALS_ID, Long.parseLong(entityId), PageSizeConstants.INSPECTIONS_SIZE, 0, 0L, filter, loading, new MyTaskFragment$4(this));
                } else {

                    Fragment activityFragment = new ActivityFragment();

                    Bundle bundle = new Bundle();

                    List<Inspection> activityList = inspectionSQLAdapter.getLocalActivityList(productId, entityId, filter1 != null ? filter1.getCommonFilter() : "");
                    // putParcelableArrayList needs an ArrayList, so the list is cast; any other
                    // List type would throw ClassCastException.
                    bundle.putParcelableArrayList("MyTasksActivityList", (ArrayList<Inspection>) activityList);

                    bundle.putInt("RecordCount", activityList.size());

                    bundle.putLong("ObjectID", 0);
                    bundle.putString("EntityId", entityId);
                    bundle.putString("ProductName", "");
                    bundle.putLong("ProductID", productId);
                    bundle.putBoolean("IsFromScreen", false);

                    bundle.putString("TabDisplayPositions", tabDisId);
                    // RequestCode 303 is passed as an argument, and onActivityResult treats result
                    // code 303 like 101.
                    bundle.putInt("RequestCode", 303);
                    activityFragment.setArguments(bundle);
                    openFragment(activityFragment);
                }

                break;
            case R.id.menuRefresh:
                if (BaseFunction.checkNetworkConnection(context)) {
                    // Reloads from page 0 with an empty search text, which also clears the common
                    // filter on the working filter.
                    this.getTaskList("", false, filter,true);
                    menuListRefresh.setIcon(R.drawable.menu_refresh);
                } else {
                    Toast.makeText(getActivity(), BaseFunction.noInternetMsg(getActivity()), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
        // The superclass result is returned for every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the fragment switch to the current thread's looper, so it runs after the current
     * callback returns; a MyTaskFragment$1 performs it.
     */
    public void openFragment(final Fragment fragment) {
        final Handler handler = new Handler();
        handler.post(new MyTaskFragment$1(this, fragment));
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared. It sets the search hint, picks the filter icon by
        // whether a filter applies, restores the search text from the working filter and installs
        // the listeners again.
        super.onPrepareOptionsMenu(menu);
        String msg;

        menu.findItem(R.id.menuQRScanner);
        MenuItem filterMenuItem = menu.findItem(R.id.menuFilter);
        menuListRefresh = menu.findItem(R.id.menuRefresh);

        preFilterHint.setVisibility(View.VISIBLE);

        String translatedHint = BaseFunction.translateMessages(getActivity(), "SC004_lbl_TypeToSearch");
        final String searchHint = translatedHint.isEmpty() ? getResources().getString(R.string.SC004_lbl_TypeToSearch) : translatedHint;

        preFilterHint.setText(searchHint);
        String html = "<small>" + searchHint + "</small>";
        searchView.setQueryHint(Html.fromHtml(html));
        searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        searchView.clearFocus();

        // BaseFunction.isFilterExists decides the icon; with no working filter the plain icon is
        // used.
        boolean filterApplied = filter != null?BaseFunction.isFilterExists(filter, false, context) : false;
        if (filterApplied)
            filterMenuItem.setIcon(R.drawable.filter_applied_new);
        else
            filterMenuItem.setIcon(R.drawable.filter);

        menuListRefresh.setIcon(R.drawable.menu_refresh);

        // String.valueOf on a null common filter gives "null", so that test catches a missing
        // value; a stored literal "null" is treated the same way.
        if (filter != null && !String.valueOf(filter.getCommonFilter()).equals(null) && !String.valueOf(filter.getCommonFilter()).equals("null")) {

            // A non-empty search is shown expanded and copied into commonFilter, and the hint is
            // hidden. An empty search collapses the view.
            if (!filter.getCommonFilter().equals("")) {
                html = "<small>" + filter.getCommonFilter() + "</small>";
                searchView.setQuery(Html.fromHtml(html), false);
                searchView.setIconified(false);
                searchView.clearFocus();
                commonFilter = filter.getCommonFilter();
                preFilterHint.setVisibility(View.GONE);
            } else {
                searchView.setIconified(true);
                preFilterHint.setVisibility(View.VISIBLE);

            }
        } else {

            // With no working filter, the lbl_TypeToSearch translation replaces the hint when one
            // exists; otherwise the hint set above stays.
            msg = BaseFunction.translateMessages(context, "lbl_TypeToSearch");
            if (msg != null && !msg.isEmpty()) {
                String msgHTML = "<small>" + msg + "</small>";
                searchView.setQueryHint(Html.fromHtml(msgHTML));
                searchView.clearFocus();
            }
        }

        // Internal SearchView child views, looked up by their appcompat ids, get a 15sp text size,
        // a white close icon and the hint colour.
        ImageView searchViewIconClose = (ImageView) searchView.findViewById(R.id.search_close_btn);
        ImageView searchView_icon_mag = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        EditText searchText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        searchViewIconClose.setColorFilter(getResources().getColor(R.color.white));
        searchText.setHintTextColor(getResources().getColor(R.color.filterHintColor));
        // Each setOn…Listener call replaces the previous listener, so preparing the menu again
        // does not stack handlers.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterDismiss();

                // Only submit reloads: it cancels the sheet and requests page 0 with the query as
                // the search text. Returning false lets SearchView run its default submit handling
                // too.
                getTaskList(query, false, filter,true);

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {


                // Typing alone changes nothing; returning true marks the change as handled.
                return true;
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When focus leaves an empty search box, the hint text is restored.
                if (!hasFocus) {
                    if (searchView.getQuery().toString().equals(""))
                        preFilterHint.setText(searchHint);
                }

            }
        });
        searchViewIconClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing does not reload the list, because setQuery runs without submit; the old
                // search stays in effect until the next submit or refresh.
                searchView.setQuery("", false);
                searchView.setIconified(true);
            }
        });

        preFilterHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.requestFocus();
                searchView.setIconified(false);
            }
        });

        // The toolbar refresh image runs the same reload as the refresh menu item but leaves the
        // menu icon as it is.
        menuRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseFunction.checkNetworkConnection(context)) {
                    getTaskList("", false, filter,true);
                } else {
                    Toast.makeText(getActivity(), BaseFunction.noInternetMsg(getActivity()), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * FragmentInterface's refresh hook does nothing in this fragment.
     */
    @Override
    public void onRefresh(Context context) {

    }

    /**
     * Replaces the stored filter rows for this screen and the current productId: the new rows are
     * built first, then the old ones are deleted and the new ones inserted.
     */
    private void updateRetainFilter(Filter filters) {
        List<FilterRetain> storeRetainFilter = BaseFunction.filterToFilterRetain(context, filters, "MYTASK_INSPECTION_LIST", productId);
        sqlAdapter.deleteRetainFilterScreen(productId, "MYTASK_INSPECTION_LIST");
        sqlAdapter.insertRetainFilter(storeRetainFilter);
    }

    @Override
    public void onDestroyView() {
        if (menuItem != null)
            menuItem.collapseActionView();

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (menuItem != null)
            menuItem.collapseActionView();

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode, not requestCode. 101 and 303 refresh the returned row and
        // merge fresh local rows, 100 removes a local download that was left unchanged, 1 carries
        // a scanned barcode, and 600 merges local rows and marks the opened row.
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == 101 /*isBack Pressed From WorkflowActivity*/
                || resultCode == 303){
            if (data != null) {
                // The row at Pos is refreshed from the local database copy when there is one, and
                // otherwise from the returned Inspection; myTaskRecyclerAdapter must exist here.
                inspection =  data.getParcelableExtra("INSPECTION");
                pos = data.getIntExtra("Pos", 0);
                if(inspection != null){
                    Inspection myTask = sqlAdapter.getInspectionDetails(inspection.getLocalScheduleId());
                    if (myTask != null ) {
                       myTaskRecyclerAdapter.refreshItem(pos,myTask);
                    } else {
                        if(inspection != null) {
                            myTaskRecyclerAdapter.refreshItem(pos, inspection);
                        }

                    }
                }
                // Fresh local rows are read with the same status rule as at start-up.
                String taskStatus = getFilterStatus(filter);
                if (taskStatus != null && !taskStatus.equalsIgnoreCase("ALL")) {
                    localMyTasksList = sqlAdapter.getTaskListByStatus(Long.parseLong(entityId), false, filter != null ? filter.getCommonFilter() : "", taskStatus);
                } else {
                    localMyTasksList = sqlAdapter.getTaskListOffline(Long.parseLong(entityId), false, filter != null ? filter.getCommonFilter() : "");

                }
                // Rows whose schedule id appears in the fresh local list are removed, with i--
                // rechecking the slot that moved up, and then the local rows go first. Example:
                // [A1, B2, C3] with local [B2'] becomes [B2', A1, C3].
                for(int i = 0 ; i < myTasksList.size(); i++){

                    for(int j = 0 ; j < localMyTasksList.size(); j++){

                        if(localMyTasksList.get(j).getScheduleId() == myTasksList.get(i).getScheduleId()){
                            myTasksList.remove(i);
                            i--;
                            break;
                        }

                    }
                }

                // The trimmed old list becomes onlineMyTasksList, so setNullToActionMode later
                // rebuilds from the same split.
                onlineMyTasksList = myTasksList;
                myTasksList = new ArrayList<>();
                myTasksList.addAll(localMyTasksList);
                myTasksList.addAll(onlineMyTasksList);

                if(myTasksList != null && myTasksList.size() > 0){
                    noRecordsFoundTV.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // A new adapter replaces the old one, and the list scrolls back to pos.
                    myTaskRecyclerAdapter = new MyTaskRecyclerAdapter(myTasksList, context, isNewScreen, generateReport, new MyTaskFragment$34(this));
                    recyclerView.setAdapter(myTaskRecyclerAdapter);
                    recyclerView.scrollToPosition(pos);
                }else {
                    noRecordsFoundTV.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
        else if (resultCode == 100 /*isBack Pressed From ExecutionScreenActivity*/) {
            if (data != null) {
                // The returned local schedule id; 0 when the extra is missing.
                long localScheduleId = data.getLongExtra("InspectionID", 0);
                Inspection inspectionDetails = sqlAdapter.getInspectionDetails(localScheduleId);
                // A local copy not flagged force-download or offline-modified is deleted together
                // with its execution details, images, tasks and workflow rows.
                if (inspectionDetails != null && !inspectionDetails.isForceDownload() && !inspectionDetails.isOfflineModified()) {

                    sqlAdapter.deleteInspectionDetailsByLocalId(localScheduleId);
                    sqlAdapter.deleteChecklistExecutionDetails(localScheduleId);
                    sqlAdapter.deleteAllExecutionImages(localScheduleId);
                    sqlAdapter.deleteTaskByInspectionID(localScheduleId);
                    // Workflow rows are keyed by the local project id when the server project id
                    // is 0, and by the server project id otherwise.
                    if(inspectionDetails.getProjectId() == 0){
                        sqlAdapter.deleteWorkFlowActivitiesExecutionTable(inspectionDetails.getLocalProjectId());
                    }else {
                        sqlAdapter.deleteWorkFlowActivitiesExecutionTable_ProjectId(inspectionDetails.getProjectId());
                    }

                }
                if (myTaskRecyclerAdapter != null) {
                    // pos must still index myTasksList.
                    MyTask selectedTasks = myTasksList.get(pos);
                    // The row is rebuilt and refreshed only when no local copy was found. A copy
                    // just deleted above still counts as found, so its row stays as it was.
                    if (inspectionDetails == null) {
                        Inspection inspection = new Inspection();
                        inspection.setInspLabel1(selectedTasks.getLabel1());
                        inspection.setInspLabel2(selectedTasks.getLabel2());
                        inspection.setInspLabel3(selectedTasks.getLabel3());
                        inspection.setInspLabel4(selectedTasks.getLabel4());
                        inspection.setInspLabel5(selectedTasks.getLabel5());
                        inspection.setInspLabel6(selectedTasks.getLabel6());
                        inspection.setInsDate(selectedTasks.getInsDate());
                        inspection.setScheduleTime(selectedTasks.getScheduleTime());
                        inspection.setTelephone(selectedTasks.getTelephone());
                        inspection.setStatusId(selectedTasks.getStatusId());
                        inspection.setProjectId(selectedTasks.getProjectId());
                        inspection.setObjectID(String.valueOf(selectedTasks.getObjectId()));
                        inspection.setActivityProgress(selectedTasks.getActivityProgress());
                        inspection.setChecklistID(String.valueOf(selectedTasks.getChecklistId()));
                        inspection.setInspectionID(String.valueOf(selectedTasks.getScheduleId()));
                        inspection.setExecutionID(String.valueOf(selectedTasks.getExecutionId()));
                        inspection.setInspectionCode(selectedTasks.getScheduleCode());
                        inspection.setActivityStatusId(selectedTasks.getActivityStatusId());
                        inspection.setCreateUserId(selectedTasks.getCreatedUserId());
                        inspection.setBpmDefId(selectedTasks.getBpmDefId());
                        inspection.setProductID(selectedTasks.getProductId());
                        inspection.setEntityId(selectedTasks.getEntityId());
                        inspection.setForceDownload(selectedTasks.isForceDownload());
                        inspection.setIsOfflineCreated(selectedTasks.getIsOfflineCreated());
                        inspection.setOffline(selectedTasks.isOffline());
                        inspection.setOfflineModified(selectedTasks.isOfflineModified());
                        inspection.setSiteWalk(selectedTasks.isSiteWalk());
                        inspection.setApproval(selectedTasks.isApproval());
                        inspection.setLatitude(selectedTasks.getLatitude());
                        inspection.setLongitude(selectedTasks.getLongitude());
                        inspection.setScheduleType(selectedTasks.getScheduleType());
                        inspection.setInspectionEquipmentsRequired(selectedTasks.getInspectionEquipmentsRequired());
                        inspection.setInvoiceMandatory(selectedTasks.isInvoiceMandatory());
                        inspection.setDownloadExecutionDetails(selectedTasks.isDownloadExecutionDetails());
                        inspection.setInspectionComment(selectedTasks.getInspectionComment());
                        if (selectedTasks.getLocalScheduleId() != null){

                            inspection.setLocalScheduleId(Long.parseLong(selectedTasks.getLocalScheduleId()));
                        }
                        myTaskRecyclerAdapter.refreshItem(pos,inspection);
                        myTaskRecyclerAdapter.notifyItemChanged(pos);
                    }

                }
            }
        }else if(resultCode == 1){

            if(data!= null){
                String barcode = data.getStringExtra("barcode");
                // matches("Error") is a full-string regex match, so only the exact text Error is
                // cleared.
                if(barcode.matches("Error")){
                    barcode= "";
                }

                if(!barcode.isEmpty()){
                    String html = "<small>" + barcode + "</small>";

                    // With submit true, onQueryTextSubmit runs and reloads the list with the
                    // barcode as the search text.
                    searchView.setQuery(Html.fromHtml(html), true);

                }
            }

        }else if (resultCode == 600) {
            // Offline, the arguments supply the local rows again.
            Bundle bundle = getArguments();

            if (BaseFunction.checkNetworkConnection(context)) {
                String taskStatus = getFilterStatus(filter);
                if (taskStatus != null && !taskStatus.equalsIgnoreCase("ALL")) {
                    localMyTasksList = sqlAdapter.getTaskListByStatus(Long.parseLong(entityId), false, filter != null ? filter.getCommonFilter() : "", taskStatus);
                } else {
                    localMyTasksList = sqlAdapter.getTaskListOffline(Long.parseLong(entityId), false, filter != null ? filter.getCommonFilter() : "");
                }
            } else {
                localMyTasksList = bundle.getParcelableArrayList("MyTasksList");
            }
            // For each fresh local row, the first list entry with the same schedule id is removed;
            // then all fresh rows are put at the front.
            for(MyTask myTasks:  localMyTasksList){
                for(int i = 0 ; i < myTasksList.size(); i++){
                   if(myTasks.getScheduleId() == myTasksList.get(i).getScheduleId()){
                       myTasksList.remove(i);
                       break;
                   }

                }
            }
            myTasksList.addAll(0,localMyTasksList);

            // SelectedTaskItem was written when the row was opened; 0 is used when the key is
            // missing.
            int selectedItem = preferences.getInt("SelectedTaskItem", 0);
            // data must be non-null on this path, though either extra may be missing.
            String terminateInsp = data.getStringExtra("isTerminateInsp");
            String getAgendament = data.getStringExtra("GetAgendamentorStatus");

            int selectedPosition = -1;
            for (int i = 0; i < myTasksList.size(); i++) {
                if (myTasksList.get(i).getScheduleId() == selectedItem) {
                    // A terminate status from the screen replaces the row's status, and the
                    // offline-modified flag is taken from the local copy found by parent
                    // inspection id. Otherwise, a non-empty GetAgendamentorStatus replaces the
                    // status.
                    if (terminateInsp != null) {
                        myTasksList.get(i).setStatusId(terminateInsp);
                        Inspection inspection = inspectionSQLAdapter.getInspectionDetailWithParentInspectionId(selectedItem);
                        if (inspection != null) {
                            myTasksList.get(i).setOfflineModified(inspection.isOfflineModified());
                        }
                    }else if(getAgendament!= null && !getAgendament.isEmpty()){
                        myTasksList.get(i).setStatusId(getAgendament);
                    }

                    selectedPosition=i;
                    break;
                }

            }
            // The row is highlighted and scrolled to, and the preference is removed so that a
            // later return cannot match it again.
            if (selectedPosition> -1 && selectedPosition< myTasksList.size()) {
                myTaskRecyclerAdapter.selectionPosition(selectedPosition);
                recyclerView.scrollToPosition(selectedPosition);
                preferences.edit().remove("SelectedTaskItem").apply();
            }
            if (myTaskRecyclerAdapter != null) {
                // The refresh icon turns red and stays red until getTaskList puts back the plain
                // one.
                myTaskRecyclerAdapter.notifyDataSetChanged();

                if (menuRefresh != null && context != null)
                    menuRefresh.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_refresh_red));
            }
        }
    }

    /**
     * Saves a contact for the current entity and the given employee id; a MyTaskFragment$31 gets
     * the reply.
     */
    public void saveContacts(final long empId){
        inspectionWebServices.saveContacts( Long.parseLong(entityId),empId,false, new MyTaskFragment$31());
    }

    /**
     * Ends selection mode and rebuilds the list and adapter from local then online rows, which
     * drops all selection state. mActionMode is cleared so that the next long press can start a
     * new mode.
     */
    public void setNullToActionMode() {
        if (mActionMode != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            mActionMode.finish();
            mActionMode = null;
            ((AppCompatActivity) getActivity()).findViewById(R.id.bottomMenuBar).setVisibility(View.VISIBLE);
        }
        if (itemTouchHelper != null) {
            // The swipe helper is attached to the recycler again.
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }
        myTasksList = new ArrayList<>();
        myTasksList.addAll(localMyTasksList);
        myTasksList.addAll(onlineMyTasksList);
        if (myTasksList.size() > 0) {
            noRecordsFoundTV.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            myTaskRecyclerAdapter = new MyTaskRecyclerAdapter(myTasksList, context, isNewScreen, generateReport, new MyTaskFragment$35(this));
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(myTaskRecyclerAdapter);
        } else {
            noRecordsFoundTV.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * When the filter has not changed, removes CL and CAN in place from both status lists, the
     * statuses filterUpdate adds. Example: [NEW, CL, CAN] becomes [NEW]. The same Filter object is
     * returned.
     */
    private Filter removeFilterStatus(boolean filterChanged, Filter filter) {
        // The lists are changed in place, so a list shared by both fields is trimmed once and the
        // change shows in both; each remove drops only the first occurrence.
        if (!filterChanged && filter.getDashboadStatus() != null && !filter.getDashboadStatus().isEmpty()) {
            filter.getDashboadStatus().remove("CL");
            filter.getDashboadStatus().remove("CAN");
        }
        if (!filterChanged && filter.getInspectionStatus() != null && !filter.getInspectionStatus().isEmpty()) {
            filter.getInspectionStatus().remove("CL");
            filter.getInspectionStatus().remove("CAN");
        }
        return filter;
    }

    /**
     * Ends any selection and requests the task list for the given entity id with the given filter
     * from the current pageIndex. The entityId field is not changed here, so loadTaskList sets it
     * first.
     */
    public void updateServiceWithEntityId(String entityId, int count, Filter localFilter) {
        if (mActionMode != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            mActionMode.finish();
            ((AppCompatActivity) getActivity()).findViewById(R.id.bottomMenuBar).setVisibility(View.VISIBLE);
        }
        String loadingMsg = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        loadingMsg = loadingMsg.isEmpty() ? context.getResources().getString(R.string.SC010_lbl_Loading) : loadingMsg;
        getMyTaskList(loadingMsg, entityId, pageIndex, false, false, localFilter, true);
    }

    /**
     * Uploads the checked rows with a horizontal progress dialog. Each selected position is read
     * from localMyTasksList, so only positions inside the local block at the front of myTasksList
     * map to the right row.
     */
    public void uploadSelectedTask() {
        String uploadingMsg = BaseFunction.translateMessages(context, "SC004_lbl_UploadingInspection");
        uploadingMsg = uploadingMsg.isEmpty() ? getResources().getString(R.string.SC004_lbl_UploadingInspection) : uploadingMsg;
        progressDialogUpload = new ProgressDialog(getActivity());
        progressDialogUpload.setMessage(uploadingMsg);
        progressDialogUpload.setCancelable(false);
        progressDialogUpload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        ArrayList<Inspection> inspections = new ArrayList<>();
        SparseBooleanArray selectedIds = myTaskRecyclerAdapter.getSelectedIds();
        // The maximum is the number of entries in the selection array, including entries whose
        // value is false.
        progressDialogUpload.setMax(selectedIds.size());
        progressDialogUpload.show();
        for (int i = selectedIds.size() - 1; i >= 0; i--) {
            if (selectedIds.valueAt(i)) {
                // getLocalScheduleId() must be numeric for the database lookup.
                MyTask myTask = localMyTasksList.get(selectedIds.keyAt(i));
                if (myTask != null) {
                    inspections.add(sqlAdapter.getInspectionDetails(Long.parseLong(myTask.getLocalScheduleId())));
                }
            }
        }
        // Starts at index 0; a MyTaskFragment$36 holding the inspections list gets the reply.
        inspectionSyncHelper.UploadSelectedInspection(0, inspections, "", context, progressDialogUpload, new MyTaskFragment$36(this, inspections));
    }

    /* ---------- accessors and entry points for the MyTaskFragment$N and listener files ---------- */

    static Context getFragmentContext(MyTaskFragment f) { return f.context; }
    /**
     * Several accessors are aliases of one field, such as getStringConstants and getConstants, or
     * getSqlAdapter and getTaskDatabase; changing the field changes what every alias returns.
     */
    static StringConstants getStringConstants(MyTaskFragment f) { return f.stringConstants; }
    static StringConstants getConstants(MyTaskFragment f) { return f.stringConstants; }
    static InspectionSQLAdapter getInspectionSQLAdapter(MyTaskFragment f) { return f.inspectionSQLAdapter; }
    static InspectionSQLAdapter getSqlAdapter(MyTaskFragment f) { return f.sqlAdapter; }
    static InspectionSQLAdapter getTaskDatabase(MyTaskFragment f) { return f.sqlAdapter; }
    static CommonSQLAdapter getEntityDatabase(MyTaskFragment f) { return f.commonSQLAdapter; }
    static InspectionCommonHelper getCancelDialogHelper(MyTaskFragment f) { return f.inspectionCommonHelper; }
    static InspectionWebServices getInspectionWebServices(MyTaskFragment f) { return f.inspectionWebServices; }
    static InspectionSyncHelper getInspectionSyncHelper(MyTaskFragment f) { return f.inspectionSyncHelper; }
    static EntityWebServices getEntityWebServices(MyTaskFragment f) { return f.entityWebServices; }
    static SharedPreferences getPreferences(MyTaskFragment f) { return f.preferences; }
    static SharedPreferences getSharedPrefs(MyTaskFragment f) { return f.preferences; }
    static ProgressDialog getProgressDialog(MyTaskFragment f) { return f.progressDialog; }
    static ProgressDialog getLoadingDialog(MyTaskFragment f) { return f.progressDialog; }
    static ProgressDialog getProgressDialogUpload(MyTaskFragment f) { return f.progressDialogUpload; }
    /**
     * Dismisses the shared spinner.
     */
    static void hideProgressDialog(MyTaskFragment f) { f.progressDialog.dismiss(); }
    /**
     * The cancel message prepared in onActivityCreated.
     */
    static String getCancelSuccessMessage(MyTaskFragment f) { return f.cancelMsg; }

    /**
     * getFilter, getTaskFilter and getSelectedFilter all return the working filter. After an
     * online start-up, getDashboardFilter may return the same object.
     */
    static Filter getFilter(MyTaskFragment f) { return f.filter; }
    static Filter getTaskFilter(MyTaskFragment f) { return f.filter; }
    static void setFilter(MyTaskFragment f, Filter filter) { f.filter = filter; }
    static Filter getDashboardFilter(MyTaskFragment f) { return f.dashboardFilter; }
    static Filter getSelectedFilter(MyTaskFragment f) { return f.filter; }
    static String getCommonFilter(MyTaskFragment f) { return f.commonFilter; }
    static void setCommonFilter(MyTaskFragment f, String commonFilter) { f.commonFilter = commonFilter; }
    static void setSearchText(MyTaskFragment f, String text) { f.searchView.setQuery(text, false); }
    /**
     * closed has three accessors: getClosed, setClosed and setShowClosedInspection.
     */
    static int getClosed(MyTaskFragment f) { return f.closed; }
    static void setClosed(MyTaskFragment f, int closed) { f.closed = closed; }
    static void setShowClosedInspection(MyTaskFragment f, int closed) { f.closed = closed; }
    /**
     * Sets the value that filterUpdate compares its argument with.
     */
    static void setFragmentClose(MyTaskFragment f, int fragmentClose) { f.FRAGMENT_CLOSE = fragmentClose; }
    static String getDateFilterType(MyTaskFragment f) { return f.dateFilterInterval; }
    static String getDateRangeType(MyTaskFragment f) { return f.dateFilterInterval; }
    static int getFromDate(MyTaskFragment f) { return f.initialStartDate; }
    static int getDateRangeStart(MyTaskFragment f) { return f.initialStartDate; }
    static int getToDate(MyTaskFragment f) { return f.initialEndDate; }
    static int getDateRangeEnd(MyTaskFragment f) { return f.initialEndDate; }
    /**
     * Three routes to getFilterStatus; getTaskStatus applies it to the working filter.
     */
    static String getStatusFilter(MyTaskFragment f, Filter filter) { return f.getFilterStatus(filter); }
    static String invokeGetFilterStatus(MyTaskFragment f, Filter filter) { return f.getFilterStatus(filter); }
    static String getTaskStatus(MyTaskFragment f) { return f.getFilterStatus(f.filter); }
    static Filter invokeFilterUpdate(MyTaskFragment f, boolean filterChanged, int fragmentClose, Filter filter) { return f.filterUpdate(filterChanged, fragmentClose, filter); }
    static Filter invokeRemoveFilterStatus(MyTaskFragment f, boolean filterChanged, Filter filter) { return f.removeFilterStatus(filterChanged, filter); }
    static void invokeFilterDismiss(MyTaskFragment f) { f.filterDismiss(); }
    static void invokeRefreshDashboard(MyTaskFragment f, Filter filter) { f.refreshDashboard(filter); }
    /**
     * Both go through triggerFilterControl, so its FILTER rule applies.
     */
    static void invokeTriggerFilterControl(MyTaskFragment f, String filterField) { f.triggerFilterControl(filterField); }
    static void onFilterControlSelected(MyTaskFragment f, String filterField) { f.triggerFilterControl(filterField); }
    static void invokeUpdateRetainFilter(MyTaskFragment f, Filter filter) { f.updateRetainFilter(filter); }
    static void updateFilter(MyTaskFragment f, Filter filter) { f.updateRetainFilter(filter); }

    /** Takes the retained filter of the list when one is stored, else keeps the given one. */
    static void restoreFilter(MyTaskFragment f, Filter filter) {
        // A stored filter is used when there is one; the argument is used only when none is
        // stored.
        Filter retained = f.inspectionSQLAdapter.getRetailFilter("MYTASK_INSPECTION_LIST", 0);
        f.filter = retained != null ? retained : filter;
    }

    static String getEntityId(MyTaskFragment f) { return f.entityId; }
    static void setEntityId(MyTaskFragment f, String entityId) { f.entityId = entityId; }
    static List<Entity> getEntities(MyTaskFragment f) { return f.entities; }
    static void setEntities(MyTaskFragment f, List entities) { f.entities = entities; }
    static void setEntityCount(MyTaskFragment f, int count) { f.finalentityRecordCount = count; }
    /**
     * Runs onToolbarDropClicked, which may also change entityId and preferences.
     */
    static void showEntities(MyTaskFragment f, List<Entity> entities) { f.onToolbarDropClicked(entities); }
    static TextView getEntityView(MyTaskFragment f) { return f.entityCollapET; }
    static RelativeLayout getCollapsibleView(MyTaskFragment f) { return f.entityDetailsRL; }
    /**
     * Re-arms the entity picker guard and clears any window touch block.
     */
    static void onEntityNameShown(MyTaskFragment f) { f.entityClickEvent = true; f.enableTouch(); }
    static long getProductId(MyTaskFragment f) { return f.productId; }
    static String getScheduleType(MyTaskFragment f) { return f.scheduleType; }
    static String getTabDisId(MyTaskFragment f) { return f.tabDisId; }
    static String getTabDisplayPositions(MyTaskFragment f) { return f.tabDisId; }
    static int getTabPosition(MyTaskFragment f) { return f.tabId; }

    static RecyclerView getRecyclerView(MyTaskFragment f) { return f.recyclerView; }
    static RecyclerView getTaskRecyclerView(MyTaskFragment f) { return f.recyclerView; }
    static LinearLayoutManager getLayoutManager(MyTaskFragment f) { return f.linearLayoutManager; }
    static ItemTouchHelper getItemTouchHelper(MyTaskFragment f) { return f.itemTouchHelper; }
    static TextView getNoRecordsFoundTV(MyTaskFragment f) { return f.noRecordsFoundTV; }
    static TextView getNoDataView(MyTaskFragment f) { return f.noRecordsFoundTV; }
    static SearchView getSearchView(MyTaskFragment f) { return f.searchView; }
    static TextView getPreFilterHint(MyTaskFragment f) { return f.preFilterHint; }
    static Menu getMenu(MyTaskFragment f) { return f.menus; }
    static Menu getMenus(MyTaskFragment f) { return f.menus; }
    static Menu getOptionsMenu(MyTaskFragment f) { return f.menus; }
    static ActionMode getSelectionMode(MyTaskFragment f) { return f.mActionMode; }

    static DashboardRecyclerAdapter getDashboardAdapter(MyTaskFragment f) { return f.dashboardRecyclerAdapter; }
    static void setDashboardAdapter(MyTaskFragment f, DashboardRecyclerAdapter adapter) { f.dashboardRecyclerAdapter = adapter; }
    static DashboardRecyclerAdapter getChipAdapter(MyTaskFragment f) { return f.dashboardRecyclerAdapter; }
    static void setChipAdapter(MyTaskFragment f, DashboardRecyclerAdapter adapter) { f.dashboardRecyclerAdapter = adapter; }
    static RecyclerView getDashboardRecyclerView(MyTaskFragment f) { return f.dashboardRecycleView; }
    static RecyclerView getChipRecyclerView(MyTaskFragment f) { return f.dashboardRecycleView; }
    static LinearLayout getDashboardLayout(MyTaskFragment f) { return f.dashboardLayoutLL; }
    static LinearLayout getChipLayout(MyTaskFragment f) { return f.dashboardLayoutLL; }

    /** A dashboard tile names a status type: the list is reloaded with that status as its filter. */
    static void openDashboardType(MyTaskFragment f, String typeName) {
        // Opens the filter sheet auto-triggered on the given field through triggerFilterControl,
        // or as a plain sheet when the name is FILTER.
        f.triggerFilterControl(typeName);
    }

    static MyTaskRecyclerAdapter getMyTaskRecyclerAdapter(MyTaskFragment f) { return f.myTaskRecyclerAdapter; }
    static MyTaskRecyclerAdapter getTaskAdapter(MyTaskFragment f) { return f.myTaskRecyclerAdapter; }
    static void setMyTaskRecyclerAdapter(MyTaskFragment f, MyTaskRecyclerAdapter adapter) { f.myTaskRecyclerAdapter = adapter; }
    static void setTaskAdapter(MyTaskFragment f, MyTaskRecyclerAdapter adapter) { f.myTaskRecyclerAdapter = adapter; }
    static List<MyTask> getMyTasksList(MyTaskFragment f) { return f.myTasksList; }
    static List<MyTask> getMyTasks(MyTaskFragment f) { return f.myTasksList; }
    static List<MyTask> getTaskList(MyTaskFragment f) { return f.myTasksList; }
    static void setMyTasksList(MyTaskFragment f, List<MyTask> list) { f.myTasksList = list; }
    static void setMyTasks(MyTaskFragment f, List<MyTask> list) { f.myTasksList = list; }
    static List<MyTask> getOnlineMyTasksList(MyTaskFragment f) { return f.onlineMyTasksList; }
    static List<MyTask> getOnlineTasks(MyTaskFragment f) { return f.onlineMyTasksList; }
    static void setOnlineMyTasksList(MyTaskFragment f, List<MyTask> list) { f.onlineMyTasksList = list; }
    static List<MyTask> getLocalMyTasksList(MyTaskFragment f) { return f.localMyTasksList; }
    static List<MyTask> getOfflineTasks(MyTaskFragment f) { return f.localMyTasksList; }
    static void setLocalMyTasksList(MyTaskFragment f, List<MyTask> list) { f.localMyTasksList = list; }
    static void setOfflineTasks(MyTaskFragment f, List<MyTask> list) { f.localMyTasksList = list; }
    static void setRecordCount(MyTaskFragment f, int recordCount) { f.record_Count = recordCount; }
    static void setSelectedPosition(MyTaskFragment f, int position) { f.pos = position; }
    /**
     * isNewScreen, getTaskListOptions and isGenerateReportAllowed all read isNewScreen;
     * isGenerateReport and its two aliases read generateReport.
     */
    static boolean isNewScreen(MyTaskFragment f) { return f.isNewScreen; }
    static boolean getTaskListOptions(MyTaskFragment f) { return f.isNewScreen; }
    static boolean isGenerateReportAllowed(MyTaskFragment f) { return f.isNewScreen; }
    static boolean isGenerateReport(MyTaskFragment f) { return f.generateReport; }
    static boolean getTaskListSettings(MyTaskFragment f) { return f.generateReport; }
    static boolean isReportAllowed(MyTaskFragment f) { return f.generateReport; }
    /**
     * Reads isEnableOffline.
     */
    static boolean isLongClickEnabled(MyTaskFragment f) { return f.isEnableOffline; }
    /**
     * Reads and writes the swipe field.
     */
    static boolean isReorderMode(MyTaskFragment f) { return f.swipe; }
    static void setReorderMode(MyTaskFragment f, boolean reorder) { f.swipe = reorder; }
    static void setOfflineMode(MyTaskFragment f, boolean offline) { f.offlineMode = offline; }
    static void setCancelBtnClicked(MyTaskFragment f, boolean clicked) { f.cancelBtnClicked = clicked; }

    static boolean isLoading(MyTaskFragment f) { return f.loading; }
    /**
     * Setting true re-arms the scroll listener's paging trigger.
     */
    static void setLoading(MyTaskFragment f, boolean loading) { f.loading = loading; }
    static int getCurrentPage(MyTaskFragment f) { return f.pageIndex; }
    /**
     * Page index used by the next scroll request and by onClickFabButton.
     */
    static void setCurrentPage(MyTaskFragment f, int page) { f.pageIndex = page; }
    static int getVisibleItemCount(MyTaskFragment f) { return f.visibleItemCount; }
    static void setVisibleItemCount(MyTaskFragment f, int count) { f.visibleItemCount = count; }
    static int getTotalItemCount(MyTaskFragment f) { return f.totalItemCount; }
    static void setTotalItemCount(MyTaskFragment f, int count) { f.totalItemCount = count; }
    static int getPastVisiblesItems(MyTaskFragment f) { return f.pastVisiblesItems; }
    static void setPastVisiblesItems(MyTaskFragment f, int count) { f.pastVisiblesItems = count; }
    /**
     * Loads the given page through loadMyTaskListPaging.
     */
    static void loadPage(MyTaskFragment f, int page) { f.loadMyTaskListPaging(page); }
    /**
     * Both loadTasks forms, invokeGetTaskList and refreshTaskList restart at page 0; only
     * refreshTaskList and the isRefresh form can pick the refreshing message.
     */
    static void loadTasks(MyTaskFragment f) { f.getTaskList(f.commonFilter, false, f.filter, false); }
    static void loadTasks(MyTaskFragment f, String commonFilter, Filter filter, boolean isRefresh) { f.getTaskList(commonFilter, isRefresh, filter, false); }
    static void invokeGetTaskList(MyTaskFragment f, String commonFilter, Filter filter, boolean isFromFilter) { f.getTaskList(commonFilter, false, filter, isFromFilter); }
    static void refreshTaskList(MyTaskFragment f) { f.getTaskList(f.commonFilter, true, f.filter, false); }

    /** The entity was changed: the list is loaded again for it. */
    static void loadTaskList(MyTaskFragment f, String entityId, String taskStatus, Filter filter) {
        // entityId is set before the request because updateServiceWithEntityId does not store it;
        // closed goes in the count position.
        f.entityId = entityId;
        f.updateServiceWithEntityId(entityId, f.closed, filter);
    }

    /** A dashboard tile changed the filter: the list is loaded again with it. */
    static void loadTaskList(MyTaskFragment f, String commonFilter, Filter filter, boolean isRefresh) {
        // Same as loadTasks with an explicit isRefresh.
        f.getTaskList(commonFilter, isRefresh, filter, false);
    }

    static void saveFilter(MyTaskFragment f, Filter filter) { f.updateRetainFilter(filter); }

    /**
     * Converts a row, with taskToInspection's side effect of writing the productID preference.
     */
    static Inspection toInspection(MyTaskFragment f, MyTask task) { return f.taskToInspection(task); }
    static void invokeDownloadInspection(MyTaskFragment f, ArrayList inspections, ProgressDialog progressDialog) { f.downloadInspection(inspections, progressDialog); }
    /**
     * Goes through onClickCreate, so the network and product checks apply.
     */
    static void handleButtonClick(MyTaskFragment f) { f.onClickCreate(); }
    /**
     * A product chosen in SelectProductDialog becomes productId, and the list reloads.
     */
    static void onProductSelected(MyTaskFragment f, MenuList menuList, long productId) { f.onClickFabButton(menuList, productId); }

    /** With an entity chosen the new inspection is started, otherwise the entity picker opens. */
    static void openMyInspection(MyTaskFragment f) { f.onClickCreate(); }

    /**
     * Four names for tapping a row; all go through onClickLayout.
     */
    static void invokeOnClickLayout(MyTaskFragment f, int position) { f.onClickLayout(position); }
    static void onClickItem(MyTaskFragment f, int position) { f.onClickLayout(position); }
    static void onItemClicked(MyTaskFragment f, int position) { f.onClickLayout(position); }
    static void onTaskClicked(MyTaskFragment f, int position) { f.onClickLayout(position); }
    /**
     * Three names for the complete action, all through openCompleteScreen.
     */
    static void invokeOpenCompleteScreen(MyTaskFragment f, int position) { f.openCompleteScreen(position); }
    static void gotoCompleteScreen(MyTaskFragment f, int position) { f.openCompleteScreen(position); }
    static void openCompleteScreen(MyTaskFragment f, int position) { f.openCompleteScreen(position); }
    /**
     * Three names for the finalization screen.
     */
    static void invokeOpenFinalizationScreen(MyTaskFragment f, int position) { f.openFinalizationScreen(position); }
    static void gotoFinalizationScreen(MyTaskFragment f, int position) { f.openFinalizationScreen(position); }
    static void openFinalizationScreen(MyTaskFragment f, int position) { f.openFinalizationScreen(position); }
    /**
     * Three names for opening the row's SOP documents.
     */
    static void invokeOpenProjectDocuments(MyTaskFragment f, int position) { f.openProjectDocuments(position); }
    static void inspectionProjectDocuments(MyTaskFragment f, int position) { f.openProjectDocuments(position); }
    static void openProjectDocuments(MyTaskFragment f, int position) { f.openProjectDocuments(position); }
    /**
     * Three names for the re-inspection or new-schedule check.
     */
    static void invokeOpenReInspection(MyTaskFragment f, int position, boolean reInspection) { f.openReInspection(position, reInspection); }
    static void reInspection(MyTaskFragment f, int position, boolean reInspection) { f.openReInspection(position, reInspection); }
    static void startReInspection(MyTaskFragment f, int position, boolean reInspection) { f.openReInspection(position, reInspection); }
    /**
     * Three names for opening the edit flow with a request code.
     */
    static void invokeEditInspectionDetail(MyTaskFragment f, int position, int requestCode) { f.editInspectionDetail(position, requestCode); }
    static void editInspection(MyTaskFragment f, int position, int requestCode) { f.editInspectionDetail(position, requestCode); }
    static void startEditInspection(MyTaskFragment f, int position, int requestCode) { f.editInspectionDetail(position, requestCode); }
    /**
     * Three names for viewing the workflow report.
     */
    static void invokeOpenReportPage(MyTaskFragment f, int position, long activityId, long executionId, boolean closed, long scheduleId) { f.openReportPage(position, activityId, executionId, closed, scheduleId); }
    static void onClickReport(MyTaskFragment f, int position, long activityId, long executionId, boolean closed, long scheduleId) { f.openReportPage(position, activityId, executionId, closed, scheduleId); }
    static void onReportClicked(MyTaskFragment f, int position, long activityId, long executionId, boolean closed, long scheduleId) { f.openReportPage(position, activityId, executionId, closed, scheduleId); }
    /**
     * Three names for generating the PDF report.
     */
    static void invokeGenerateReport(MyTaskFragment f, int position, long activityId, long executionId, boolean closed, long scheduleId) { f.generateReport(position, activityId, executionId, closed, scheduleId); }
    static void onClickGenerateReport(MyTaskFragment f, int position, long activityId, long executionId, boolean closed, long scheduleId) { f.generateReport(position, activityId, executionId, closed, scheduleId); }
    static void onGenerateReportClicked(MyTaskFragment f, int position, long activityId, long executionId, boolean closed, long scheduleId) { f.generateReport(position, activityId, executionId, closed, scheduleId); }
}
