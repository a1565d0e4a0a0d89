/*
 * Shows a paged list of inspections for one product and entity, built by putting rows stored in
 * the local database ahead of rows returned by the inspection web service, with a strip of
 * per-status dashboard counts above it. onActivityCreated must run first: it sets the context,
 * database adapters, web services, toolbar views and the filter that every later method reads. The
 * active Filter, the search text in commonFilter, the paging fields and the two 0/1 list-mode
 * flags are shared by list refresh, paging, the dashboard and the filter sheet, and stored filters
 * are read back from the database under a per-screen key. Tapping a row opens the execution or
 * workflow screen, a long press starts a multi-select mode for download and upload, and
 * onActivityResult merges what those screens hand back into the list. The static and package
 * accessors at the end let the listener classes of this package read and change this state.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.FrameLayout;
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
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.Enterprise.Checklist.ChecklistFragment;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.FragmentInterface;
import com.drameno.proinspector.Enterprise.Inspection.CreateInspection.ObjectChecklistSelectionDialog;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EditInspectionService;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionScreenActivity;
import com.drameno.proinspector.Enterprise.Inspection.Report.ReportWebService;
import com.drameno.proinspector.Enterprise.Object.FragmentFilterTopSheetDialogFragment;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.FilterRetain;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RecyclerSwipeListener;
import com.drameno.proinspector.ClickListener;
import com.drameno.proinspector.RecyclerTouchListener;
import com.drameno.proinspector.RecyclerViewOnGestureListener;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.ActivityFragment;
import com.drameno.proinspector.Task.MyActivityRecyclerAdapter;
import com.drameno.proinspector.Task.WorkFlowActivity;
import com.drameno.proinspector.ToolbarActionModeCallback;
import com.drameno.proinspector.sop.SopActivity;
import com.drameno.proinspector.visioneanscanner.CameraActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * A Fragment whose options menu, search view and entity name live in the host activity's
 * appToolBar rather than in its own layout; its own layout holds the list, the dashboard strip,
 * the list-mode buttons, the create button and the container used for the checklist screen.
 */
public class InspectionListDetailsFragment extends Fragment implements FragmentInterface {
    /**
     * Static, so it keeps the entity id last written by any instance; onActivityCreated and
     * onToolbarDropClicked write it.
     */
    public static String InspList_entity;
    /**
     * The same toolbar TextView as entityCollapET, kept static so onToolbarDropClicked can write
     * the chosen entity name through it.
     */
    public static TextView InspList_entityCollapET;
    private Toolbar toolbar;
    private Context context;
    private RecyclerView recyclerView, dashboardRecycleView;
    /**
     * entityCollapET shows the chosen entity name in the toolbar and opens the entity picker when
     * clickable; preFilterHint sits in the toolbar as a tappable search hint and is hidden while a
     * search text is shown.
     */
    private TextView noRecordsFoundTV, toolBarTV1, entityCollapET, preFilterHint;

    private FloatingActionButton fabCreateInspection;
    /**
     * Entities offered by the picker; loadEntitycallOnClick sorts and reorders this list in place,
     * and getEntity or setEntities replace it.
     */
    private List<Entity> entities = new ArrayList<>();
    /**
     * entityId stays a numeric string, "0" meaning none chosen: requests parse it with
     * Long.parseLong and the picker with Integer.parseInt, so a non-numeric value throws.
     * commonFilter holds the last search text applied, which the search listeners compare against
     * to skip a repeated query. scheduleType must be non-null before fabVisibility runs with a
     * product set.
     */
    private String entityId = "0", displayName, productName = "", objectID, objectName, tabDisId, attachmentScreenName, defaultListType, commonFilter = "", dateFilterInterval, cancelMsg, scheduleType, entityName;
    private InspectionRecyclerAdapter inspRecyclerAdapter;
    private DashboardRecyclerAdapter dashboardRecyclerAdapter;
    private MyActivityRecyclerAdapter inspActivityRecyclerAdapter;
    /**
     * filter is the active list filter sent by refresh and paging; prePopulateFilter fills the
     * filter sheet when it opens; dashboardFilter drives the first dashboard request; filter1 is
     * read only for the search text of the offline activity list.
     */
    private Filter filter, filter1, prePopulateFilter, dashboardFilter;
    /**
     * Zero hides the create button and titles the toolbar with a generic label instead of the
     * product name.
     */
    private long productId;
    /**
     * pageIndex is the zero-based page sent with each list request, and record_Count goes with it.
     * isGroupUsersScheduledList and isUnScheduledProjectList are 0/1 flags set by the toggle
     * group: own list (0, 0), group users (1, 0) and unassigned (1, 1). isHideClosedInspection is
     * stored by refreshInspectionList and passed back to it by later refreshes.
     */
    private int record_Count, pageIndex = 0, tabId, requestCode, initialStartDate, initialEndDate, isHideClosedInspection = 0,
            notiCount = 0, isUnScheduledProjectList = 0, isGroupUsersScheduledList = 0, finalentityRecordCount;
    /**
     * loading gates the scroll pager: the listener sets it false before asking for the next page,
     * so only one page request is pending until a callback sets it true again. fabClicked blocks a
     * second tap on the create button until setFabClicked clears it. gotoInvoiceScreen, once set,
     * keeps the initial list from taking the server rows out of the arguments.
     */
    private boolean loading = true, swipe = false, isLiteScreen = false, isEnableOffline = true, refresh = false,
            isShowActivityList, isFromObjectScreen = false, advanceSchedule = false, isUpload, isCancelInspection, fabClicked = false,
            gotoInvoiceScreen = false;
    private LinearLayoutManager layoutManager;
    /**
     * inspectionList is what the row adapter shows and what every row position indexes into; it is
     * rebuilt as localInspectionList followed by onlineInspectionList, so stored rows come first.
     */
    private List<Inspection> inspectionList = new ArrayList<>(), onlineInspectionList = new ArrayList<>(), localInspectionList = new ArrayList<>();
    private Menu menus;
    private InspectionWebServices inspectionWebServices;
    private CommonSQLAdapter commonSQLAdapter;
    private InspectionSQLAdapter inspectionSQLAdapter;
    private InspectionCommonHelper inspectionCommonHelper;
    private InspectionSyncHelper inspectionSyncHelper;
    /**
     * Passed to the filter sheet and compared in filterUpdate, which changes a filter only when
     * the sheet reports a value different from this one.
     */
    private int FRAGMENT_CLOSE = 0;
    /**
     * True while the entity picker may be opened; loadEntitycallOnClick sets it false and
     * accessOnEntityNameSet sets it back.
     */
    private boolean entityClickEvent = true;
    /**
     * allowDeleteUserAccount, read from the "DeleteUserAccount" preference, picks which create
     * flow loadNewInspectionActivity uses; generateReport is handed to each new row adapter.
     */
    private boolean allowDeleteUserAccount, generateReport = false;
    private SharedPreferences preferences;
    private SearchView searchView;
    private ImageView menuRefresh;
    /**
     * Non-null while rows are being selected; onClickLayout then turns taps into selection changes
     * instead of opening screens. Only setNullToActionMode sets it back to null.
     */
    private ActionMode mActionMode;
    /**
     * Swipe handling for the rows; it is detached while a selection is made and attached again
     * when selection ends, so a swipe cannot act during selection.
     */
    private ItemTouchHelper itemTouchHelper;
    /**
     * Written by the paging scroll listener on each downward scroll.
     */
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * menuFilter and menuListRefresh are found in the menu callbacks, so onOptionsItemSelected and
     * the refresh item rely on the menu having been created and prepared.
     */
    private MenuItem menuFilter, menuListRefresh, menuItem;
    private StringConstants stringConstants;
    /**
     * progressDialog is the shared spinner used by entity loading and offline refresh;
     * progressDialogUpload is made by uploadSelectedInspection and cancelled by
     * refreshInspectionList.
     */
    private ProgressDialog progressDialog, progressDialogUpload;

    private EntityWebServices entityWebServices;
    private ExecutionWebServices executionWebServices;
    private EditInspectionService editInspectionService;
    private ReportWebService reportWebService;
    /**
     * The open filter sheet, if any; filterDismiss cancels it before another screen opens.
     */
    public FragmentFilterTopSheetDialogFragment filterTopSheetDialog;
    private Button btnGroups;
    private Button btnList;
    private Button btnUnassigned;
    public MaterialButtonToggleGroup buttonToggleGroup;
    private LinearLayout dashboardLayoutLL, groupUserLL, filterSearchViewLL;
    private RelativeLayout entityDetailsRL;
    private FrameLayout checklistContainerFL;
    private InspectionListViewPageAdapter.InspectionCommunicator inspectionCommunicator;
    /**
     * Replaced in onActivityCreated by the stored view-all access level, which may be null; an
     * edit permission other than 1 makes another inspector's row open read-only and blocks
     * selecting it.
     */
    public PiAccessLevel viewAllAccessLevel = new PiAccessLevel();
    /**
     * 0 or 1, passed as a boolean to every local list query.
     */
    public int isViewAllInt = 0;

    /**
     * Saves the schedule date and time of an unassigned inspection on the server before it opens;
     * InspectionListDetailsFragment$19 gets the inspection, levels and unitCount to carry on once
     * the call returns. downloadLookupData calls this only when the inspection has no technician
     * and the device is online.
     */
    private void SaveUnScheduleInspection(Inspection inspection, List<Levels> levels, int unitCount) {
        // translateMessages gives an empty string when no translation is stored, and the bundled
        // string resource is used then; the same two-step lookup recurs throughout this class.
        String loadingMsg = BaseFunction.translateMessages(getActivity(), "SC000_msg_Loading");
        if (loadingMsg.isEmpty()) {
            loadingMsg = getActivity().getResources().getString(R.string.SC010_lbl_Loading);
        }
        inspectionWebServices.saveUnScheduleInspection(MainActivity.VERTICAL_ID, MainActivity.BUSINESSVERTICALS_ID, MainActivity.LANGUAGE_ID, MainActivity.ACTIVE_USER_ID, inspection.getInspectionID(), inspection.getInsDate(), inspection.getScheduleTime(), loadingMsg, new InspectionListDetailsFragment$19(this, inspection, levels, unitCount));
    }

    /**
     * Exact comparison with "CL" without trimming, so a status with spaces around it does not
     * count as view mode here.
     */
    private boolean checkExecViewMode(String statusId) {
        return statusId.equals("CL");
    }

    /**
     * This sets only FLAG_NOT_TOUCHABLE, because the value and the mask are equal. enableTouch
     * clears the same flag, so every call here needs a matching enableTouch, as the entity picker's
     * dismiss and keyboard callbacks provide.
     */
    private void disableTouch() {
        // getActivity is null once the fragment is detached, and the flag change is skipped then.
        if (getActivity() != null) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * This works only online. The loaded schedule details open the edit screen (EditInspectionCallback),
     * started with request code 300; accessLevel is the adapter's edit mode for the row.
     */
    private void editInspectionDetail(int position, int accessLevel) {
        // The filter sheet is cancelled first so it is not left showing over the edit screen.
        filterDismiss();
        if (BaseFunction.checkNetworkConnection(context)) {
            // position must index a row of inspectionList; it is not range-checked here.
            Inspection inspection = inspectionList.get(position);
            String loadingMsg = BaseFunction.translateMessages(context, "SC000_msg_Loading");
            if (loadingMsg.isEmpty()) {
                loadingMsg = context.getResources().getString(R.string.SC010_lbl_Loading);
            }

            // EditInspectionCallback receives the schedule details together with the row position
            // and access level.
            editInspectionService.GetAdvanceScheduleData(inspection.getInspectionID(), loadingMsg, new EditInspectionCallback(this, position, accessLevel));
        } else {
            // Editing needs the schedule data from the server, so offline only an alert is shown.
            BaseFunction.showDialogBox_Alert(context, context.getResources().getString(R.string.update_offline_mode1), 0);
        }
    }

    /**
     * Clearing a flag that is not set changes nothing, so extra calls have no effect.
     */
    private void enableTouch() {
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Decides the create button. Product 0 or an "Audit" screen name hides it; with a stored
     * access level for productName it shows only when add permission is 1 and scheduleType is not
     * "L". Without an access level it is shown unless scheduleType is "L", and in that case its
     * visibility is left as it was. atatusType comes from attachmentScreenName.
     */
    private void fabVisibility(String atatusType) {
        PiAccessLevel piAccessLevel = inspectionSQLAdapter.getPiAccessLevelOnDisplayName(productName);
        if (productId == 0) {
            fabCreateInspection.setVisibility(View.GONE);
        } else {
            if (atatusType.equalsIgnoreCase("Audit")) {
                fabCreateInspection.setVisibility(View.GONE);
            } else if (piAccessLevel != null) {
                if (piAccessLevel.getPermissionAdd() == 1 && !scheduleType.equalsIgnoreCase("L")) {
                    fabCreateInspection.setVisibility(View.VISIBLE);
                } else {
                    fabCreateInspection.setVisibility(View.GONE);
                }
            } else {
                if (!scheduleType.equalsIgnoreCase("L")) {
                    fabCreateInspection.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The reference is cleared only when the sheet has a live dialog; a sheet created but not yet
     * showing stays referenced.
     */
    private void filterDismiss() {
        if (filterTopSheetDialog != null) {
            if (filterTopSheetDialog.getDialog() != null) {
                filterTopSheetDialog.getDialog().cancel();
                filterTopSheetDialog = null;
            }
        }
    }

    /**
     * Widens the status lists of an applied filter so "CL" and "CAN" are in them unless exactly
     * one status was chosen, then mirrors one list into the other when only one is set. For
     * example inspection status ["NEW", "INP"] with no dashboard status becomes ["NEW", "INP",
     * "CL", "CAN"], and the dashboard status is set to that same list object; ["NEW"] stays as it
     * is. The filter is changed in place and returned; removeFilterStatus takes the two statuses
     * out again. filter must be non-null when isFilterApplied is true.
     */
    private Filter filterUpdate(boolean isFilterApplied, int FRAGMENT_CLOSE, Filter filter) {
        // Runs only when the sheet's close value differs from the field, which stays 0 in this
        // class.
        if (this.FRAGMENT_CLOSE != FRAGMENT_CLOSE) {
            if (isFilterApplied) {
                List<String> dashList = filter.getDashboadStatus();
                List<String> list = filter.getInspectionStatus();
                List<String> arrayList;

                // An empty list also passes this check (size 0), so it becomes ["CL", "CAN"]; a
                // null list is left alone.
                if (dashList != null && dashList.size() != 1) {
                    // Copied into a new ArrayList before adding, so a fixed-size or shared list
                    // held by the filter is not changed.
                    arrayList = new ArrayList<>(dashList);
                    if (!arrayList.contains("CL")) {
                        arrayList.add("CL");
                    }
                    if (!arrayList.contains("CAN")) {
                        arrayList.add("CAN");
                    }
                    filter.setDashboadStatus(arrayList);
                    dashList = arrayList;
                }

                if (list != null && list.size() != 1) {
                    arrayList = new ArrayList<>(list);
                    if (!arrayList.contains("CL")) {
                        arrayList.add("CL");
                    }
                    if (!arrayList.contains("CAN")) {
                        arrayList.add("CAN");
                    }
                    filter.setInspectionStatus(arrayList);
                    list = arrayList;
                }

                // After widening, a missing or empty inspection status takes the dashboard list,
                // and the reverse below; both fields then hold one list object.
                if (list == null || list.isEmpty()) {
                    if (dashList != null && !dashList.isEmpty()) {
                        filter.setInspectionStatus(dashList);
                    }
                }

                if (dashList == null || dashList.isEmpty()) {
                    if (list != null && !list.isEmpty()) {
                        filter.setDashboadStatus(list);
                    }
                }

                return filter;
            }
        }
        return filter;
    }

    /**
     * Requests a PDF report for the given ids through a new ReportWebService, passing 0 as the
     * third argument.
     */
    private void generateReport(int pos, long inspectionId, long projectId, boolean isAudit, long activityId) {
        new ReportWebService(context).generateReport(inspectionId, projectId, 0, "PDF", new ReportWebService.ReportWebServiceListener() {
            @Override
            public void onSuccess(String file) {
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    // Formats the date as dd/MM/yyyy; mMonth is zero based
    private String getDates(int mYear, int mMonth, int mDay) {

        String setStartDate = null;

        // A single digit gets a leading zero: month index 8 prints as "09" while index 9 prints as
        // "10", and day 9 prints as "09" while day 10 prints as "10".
        if (mMonth < 9 && mDay <= 9) {
            setStartDate = "0" + mDay + "/0" + (mMonth + 1) + "/" + mYear;
        } else {
            if (mMonth < 9) {
                setStartDate = mDay + "/0" + (mMonth + 1) + "/" + mYear;
            } else {
                if (mDay <= 9) {
                    setStartDate = "0" + mDay + "/" + (mMonth + 1) + "/" + mYear;
                } else {
                    setStartDate = mDay + "/" + (mMonth + 1) + "/" + mYear;
                }
            }
        }
        return setStartDate;
    }

    /**
     * Fetches the first page of entities for entityId, showing the shared spinner;
     * InspectionListDetailsFragment$14 handles the result together with isLocalEntity. Offline,
     * the entities come from the local database instead and the picker opens, unless isLocalEntity
     * is set, in which case nothing more happens. onActivityCreated calls it with "0" and true,
     * callGetEntity with "0" and false.
     */
    private void getEntity(String entityId, boolean isLocalEntity) {
        String msg = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (msg.isEmpty()) {
            msg = context.getResources().getString(R.string.SC010_lbl_Loading);
        }
        progressDialog.setMessage(msg);
        if (BaseFunction.checkNetworkConnection(context)) {
            // Not shown a second time when a load is already running.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

            entityWebServices.getEntityListPaging(MainActivity.SERVICE_URL, MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, entityId, PageSizeConstants.ENTITY_LIST_PAGING_SIZE, "", 0, new InspectionListDetailsFragment$14(this, entityId, isLocalEntity));
        } else {
            progressDialog.dismiss();
            if (!isLocalEntity) {
                List<Entity> localEntities = new ArrayList<>();
                localEntities = commonSQLAdapter.getEntity();
                if (localEntities.size() > 0) {
                    // The old list object is emptied before the field is replaced, so any holder
                    // of that object also sees it empty.
                    entities.clear();
                    entities = localEntities;
                    onToolbarDropClicked(localEntities);
                }
                // Opens the picker even when no local entities were found; with fewer than two it
                // only makes the name view unclickable.
                loadEntitycallOnClick();
            }
        }
    }

    /**
     * Returns the one status to query by when exactly one is chosen, checking the inspection
     * status before the dashboard status. For example inspection ["INP"] gives "INP"; inspection
     * ["NEW", "INP"] with dashboard ["COM"] gives "COM"; two lists of several entries give null.
     * Callers treat null and "ALL" alike and then load stored rows of every status.
     */
    private String getFilterStatus(Filter filter) {
        if (filter != null) {
            if (filter.getInspectionStatus() != null && filter.getInspectionStatus().size() == 1) {
                return filter.getInspectionStatus().get(0).trim();
            }
            if (filter.getDashboadStatus() != null && filter.getDashboadStatus().size() == 1) {
                return filter.getDashboadStatus().get(0).trim();
            }
        }
        return null;
    }

    /**
     * Loads page one again with a new search text, for the search box and the three list-mode
     * buttons. The filter argument only becomes the fallback stored filter on the product screen;
     * the search text is always written into this.filter. InspectionListDetailsFragment$37 shows
     * the result and is told whether the call came from pull-to-refresh.
     */
    private void getInspectionList(String commonFilter, Filter filter, boolean isPullToSwipe, int isGroupUsers, int isUnScheduledProjectLis) {
        // Paging restarts at the first page, so the next scroll-triggered request asks for page 1.
        pageIndex = 0;
        record_Count = 0;
        String loadingMsg = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (loadingMsg.isEmpty()) {
            loadingMsg = context.getResources().getString(R.string.SC010_lbl_Loading);
        }
        // Created on demand because the search text is written into it just below.
        if (this.filter == null) {
            this.filter = new Filter();
        }
        Filter retainfilter;
        // Stored filters are kept per screen key: the object screen uses one shared key with id 0,
        // the product screen a key per productId.
        if (isFromObjectScreen) {
            retainfilter = inspectionSQLAdapter.getRetailFilter("OBJECT_INSPECTION_LISTING", 0);
        } else {
            retainfilter = inspectionSQLAdapter.getRetailFilter("PRODUCT_INSPECTION_LIST", productId);
        }
        // On the object screen the stored filter is given this object's id and name when it names
        // no objects, so the list stays limited to the object; the change is not written back to
        // the database.
        if (isFromObjectScreen) {
            Filter filterCopy = new Filter();
            if (retainfilter != null) {
                if (retainfilter.getObjectsIds() == null || retainfilter.getObjectsIds().trim().isEmpty()) {
                    retainfilter.setObjectsIds(objectID);
                    retainfilter.setSelectedWBSName(objectName);
                }
            } else {
                filterCopy.setObjectsIds(objectID);
                filterCopy.setSelectedWBSName(objectName);
                retainfilter = filterCopy;
            }
        } else {
            if (retainfilter != null) {
                new Filter();
            } else {
                retainfilter = filter;
            }
        }
        // Written into both the filter and the field, so later paging and the search listeners see
        // the same text.
        this.filter.setCommonFilter(commonFilter);
        this.commonFilter = commonFilter;
        // The request sends retainfilter on the object screen and this.filter otherwise; the
        // result is shown by InspectionListDetailsFragment$37.
        inspectionWebServices.getInspectionList(MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, productId, 0, 0, MainActivity.BUSINESSVERTICALS_ID, Long.parseLong(entityId), PageSizeConstants.INSPECTIONS_SIZE, pageIndex, record_Count, (isFromObjectScreen ? retainfilter : this.filter), loadingMsg, isGroupUsers, isUnScheduledProjectLis, new InspectionListDetailsFragment$37(this, isPullToSwipe));
    }

    /**
     * Opens the searchable entity picker when there is more than one entity to choose from. The
     * list is sorted by name, the entity with id "-1" is moved to the top, and the current
     * entityId is passed as the selection. InspectionListDetailsFragment$16 handles the choice;
     * entityClickEvent stays false until accessOnEntityNameSet resets it, so taps in between open
     * nothing.
     */
    private void loadEntitycallOnClick() {
        if (entities.size() > 1) {
            // Touches are blocked while the picker is being built and enabled again right after,
            // whichever branch ran.
            disableTouch();
            if (entityClickEvent) {
                entityClickEvent = false;
                entityCollapET.setClickable(false);
                // compareTo is case-sensitive, so upper-case names sort ahead of lower-case ones;
                // every entity must have a non-null name.
                Collections.sort(entities, (entity, t1) -> entity.getEntityName().compareTo(t1.getEntityName()));
                String msg = BaseFunction.translateMessages(context, "SC004_msg_SearchEntity");
                if (msg.isEmpty()) {
                    msg = context.getResources().getString(R.string.SC004_msg_SearchEntity);
                }
                String header = BaseFunction.translateMessages(context, "SC004_msg_SelectEntity");
                if (header.isEmpty())
                    header = context.getResources().getString(R.string.SC004_msg_SelectEntity);
                Entity newEntity = null;
                // i is stepped back after a removal so the row that slides into the gap is also
                // checked. If more than one entity has id "-1", each is removed and only the last
                // one found is put back at the top.
                for (int i = 0; i < entities.size(); i++) {
                    if (entities.get(i).getEntityId().equalsIgnoreCase("-1")) {
                        newEntity = entities.get(i);
                        entities.remove(i);
                        i--;
                    }
                }
                if (newEntity != null) {
                    entities.add(0, newEntity);
                }

                // Integer.parseInt needs entityId to fit in an int.
                new CustomAutoCompleteView<Entity>(getActivity(), header, msg, entities, true, true, false, Collections.singletonList(Integer.parseInt(entityId)), false, finalentityRecordCount, 0, false, new InspectionListDetailsFragment$16(this));
            }
            enableTouch();
        } else {
            // With one entity or none there is nothing to choose, so the name view stops reacting.
            entityCollapET.setClickable(false);
        }
    }

    /**
     * Starts creating an inspection in one of two ways, picked by allowDeleteUserAccount. When
     * set, a ChecklistFragment goes into the in-page container with request code 300, the create
     * button and dashboard are hidden, and the transaction joins the back stack so Back returns to
     * the list. Otherwise a non-cancelable checklist selection dialog is shown for this product,
     * and InspectionListDetailsFragment$17 continues with it.
     */
    private void loadNewInspectionActivity() {
        filterDismiss();
        // Read once now, so the dialog's callback works with the network state at the time of the
        // tap.
        boolean isOnline = BaseFunction.checkNetworkConnection(context);
        if (allowDeleteUserAccount) {
            checklistContainerFL.setVisibility(View.VISIBLE);
            fabCreateInspection.setVisibility(View.GONE);
            dashboardLayoutLL.setVisibility(View.GONE);
            if (dashboardRecyclerAdapter != null) {
                dashboardRecyclerAdapter.notifyDataSetChanged();
            }
            Bundle args = new Bundle();
            args.putLong("ProductID", productId);
            args.putString("EntityId", entityId);
            args.putInt("RequestCode", 300);
            Fragment fragment = ChecklistFragment.newInstance();
            fragment.setArguments(args);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.checklistContainerFL, fragment);
            transaction.addToBackStack(null);
            transaction.commit();

        } else {
            final ObjectChecklistSelectionDialog dialog = ObjectChecklistSelectionDialog.newInstance(getActivity());
            dialog.setObjectChecklistDetails((int) productId, 0, 0, "", "", new ArrayList<>());
            dialog.setCancelable(false);
            dialog.setCallBack(new InspectionListDetailsFragment$17(this, dialog, isOnline));
            dialog.show(getActivity().getSupportFragmentManager(), "ObjectChecklistSelectionDialog");
        }
    }

    /**
     * Opens a tapped row, or toggles its selection while selection mode is on. The route depends
     * on the network and the BPM definition id: with an id above 0 the workflow screen opens with
     * the whole list (request 101); with 0 the checklist levels are needed, downloaded first when
     * online and read from the stored configuration when offline, before the execution screen
     * opens (request 100).
     */
    private void onClickLayout(int position) {
        // Positions past the end are ignored, since the row list can change between a tap and this
        // call.
        if (position > inspectionList.size() - 1) {
            return;
        }
        Inspection inspection = inspectionList.get(position);
        // The tapped row's product id is kept in preferences whatever happens next.
        preferences.edit().putString("productID", String.valueOf(inspection.getProductID())).apply();
        if (mActionMode != null) {
            onListItemSelect(position);
        } else {
            long bpmDefinitionID = inspection.getBpmDefId();
            long projectId = inspection.getProjectId();
            if (BaseFunction.checkNetworkConnection(context)) {
                // A definition id of 0 opens the row directly on the execution screen; any other
                // value routes it through the workflow screen.
                if (bpmDefinitionID == 0) {
                    // Online, a row with status "CAN" cannot be opened and only shows the
                    // translated cancelled text.
                    if (inspection.getStatusId().trim().equals("CAN")) {
                        String s = "SC005_msg_Cancelled";
                        String cancelMsg = BaseFunction.translateMessages(context, s);
                        if (cancelMsg.isEmpty()) {
                            cancelMsg = context.getResources().getString(R.string.SC005_msg_Cancelled);
                        }
                        Toast.makeText(context, cancelMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        if (BaseFunction.checkNetworkConnection(context)) {
                            String msg = BaseFunction.translateMessages(context, "SC010_lbl_Loading");
                            if (msg.isEmpty()) {
                                msg = context.getResources().getString(R.string.SC010_lbl_Loading);
                            }
                            // A horizontal dialog from 0 to 100 that the checklist download
                            // advances; it is not cancelable, so the tap cannot be repeated
                            // meanwhile.
                            ProgressDialog progressDialog = new ProgressDialog(getActivity());
                            progressDialog.setMessage(msg);
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            progressDialog.setCancelable(false);
                            progressDialog.setMax(100);
                            progressDialog.setProgress(0);
                            progressDialog.show();
                            // The checklist is downloaded first; InspectionListDetailsFragment$18
                            // opens the screen when it has at least one level.
                            inspectionCommonHelper.getChecklist(Integer.parseInt(inspection.getChecklistID()), progressDialog, new InspectionListDetailsFragment$18(this, progressDialog, inspection, position));
                        } else {
                            filterDismiss();
                            inspection.setActivityId(0);
                            // A row not yet stored locally is saved with the next local schedule
                            // id before the execution screen opens.
                            Inspection inspectionlocalVal = inspectionSQLAdapter.getInspectionDetails(inspection.getLocalScheduleId());

                            if (inspectionlocalVal == null) {
                                inspection.setLocalScheduleId(inspectionSQLAdapter.getMaxScheduleIdValue() + 1);
                                inspectionSQLAdapter.saveInspectionDetails(inspection, false);
                            }
                            // The execution screen needs at least one checklist level; with none
                            // an alert is shown instead.
                            List<Levels> levels = inspectionCommonHelper.getChecklistConfigByType(Integer.parseInt(inspection.getChecklistID()));
                            if (levels.size() > 0) {

                                Intent intent = new Intent(context, ExecutionScreenActivity.class);
                                intent.putExtra("ProductName", BaseFunction.translateMessages(context, productName));
                                intent.putExtra("ActivityStatusId", inspection.getActivityStatusId());
                                intent.putExtra("SFA", inspection.getSendforScheduleAcceptance());
                                intent.putExtra("RBufferDays", inspection.getReScheduleBufferDays());
                                intent.putExtra("InsDate", inspection.getInsDate());
                                intent.putExtra("InspectionID", inspection.getInspectionID());
                                intent.putExtra("ExecutionId", inspection.getExecutionID());
                                intent.putExtra("InspectionCode", inspection.getInspectionCode());
                                intent.putExtra("ObjectID", inspection.getObjectID());
                                intent.putExtra("EntityId", inspection.getEntityId());
                                intent.putExtra("ProductID", productId);
                                intent.putExtra("ChecklistId", Integer.valueOf(inspection.getChecklistID()));
                                intent.putExtra("ProjectId", inspection.getProjectId());
                                intent.putExtra("IsShowAlternateText", inspection.isShowAlternateText());
                                intent.putParcelableArrayListExtra("LevelsList", (ArrayList<Levels>) levels);
                                intent.putExtra("INSPECTION", inspection);
                                intent.putExtra("IsShowInspResult", inspection.isShowResult());
                                intent.putExtra("IsTaskRequired", inspection.isTaskRequired());
                                intent.putExtra("RequestCode", 100);
                                intent.putExtra("IsSignRequired", inspection.isSignMandatory());
                                intent.putExtra("IsCommentRequired", inspection.isCommentMandatory());
                                intent.putExtra("WbsSelectedParentString", inspection.getWbsSelectedParentString());
                                intent.putExtra("WbsSelectedString", inspection.getWbsSelectedString());
                                intent.putExtra("ParentWbsName", inspection.getParentWBSName());
                                intent.putExtra("checklistName", inspection.getChecklistName());
                                intent.putExtra("objectAddress", inspection.getObjectAddress());
                                intent.putExtra("assertNumber", inspection.getAssertNumber());
                                intent.putExtra("IsShowRecommendation", inspection.getIsShowRecomendation());
                                intent.putExtra("IsShowTimeSummary", inspection.getIsShowTimeSummary());
                                intent.putExtra("IsShowInspectionSummary", inspection.getIsShowInspectionSummary());
                                intent.putExtra("Pos", position);
                                intent.putExtra(stringConstants.ShowInspectionDetails, inspection.getShowInspectionDetails());
                                intent.putExtra("EntityName", inspection.getEntityName());
                                // Read-only flags: "CL" opens in view mode and "TER" also marks
                                // Terminate. Later puts with the same key replace earlier ones.
                                if (checkExecViewMode(inspection.getStatusId())) {
                                    intent.putExtra("View", true);
                                    intent.putExtra("Approve", false);
                                    intent.putExtra("New", false);
                                }
                                if (inspection.getStatusId().trim().equals("TER")) {
                                    intent.putExtra("View", true);
                                    intent.putExtra("Approve", false);
                                    intent.putExtra("New", false);
                                    intent.putExtra("Terminate", true);
                                }

                                // An inspection assigned to another user, seen in the own list
                                // without view-all edit permission, is forced to view only,
                                // whatever the status rules above set.
                                if (inspection.getTechnicianId() > 0) {
                                    if (inspection.getTechnicianId() != MainActivity.ACTIVE_USER_ID) {
                                        if (isGroupUsersScheduledList == 0) {
                                            if (viewAllAccessLevel != null) {
                                                if (viewAllAccessLevel.getPermissionEdit() != 1) {
                                                    intent.putExtra("View", true);
                                                    intent.putExtra("Approve", false);
                                                    intent.putExtra("New", false);
                                                    intent.putExtra("Terminate", false);
                                                }
                                            }
                                        }
                                    }
                                }

                                // The inspection id is remembered so onActivityResult can find the
                                // row again, select it and scroll to it; Integer.parseInt needs
                                // the id to fit in an int.
                                preferences.edit().putInt("SelectedInspItem", Integer.parseInt(inspection.getInspectionID())).apply();
                                startActivityForResult(intent, 100);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                            } else {
                                BaseFunction.showDialogBox_Alert(context, context.getResources().getString(R.string.update_offline_mode1), 0);
                            }
                        }

                    }
                } else {
                    // BPM-driven rows open the workflow screen, which receives the full current
                    // list and the tab position and reports back with result code 101.
                    filterDismiss();
                    Intent intent = new Intent(getActivity(), WorkFlowActivity.class);
                    intent.putExtra(stringConstants.ShowInspectionDetails, inspection.getShowInspectionDetails());
                    intent.putExtra("ActivityStatusId", inspection.getActivityStatusId());
                    intent.putExtra("SFA", inspection.getSendforScheduleAcceptance());
                    intent.putExtra("RBufferDays", inspection.getReScheduleBufferDays());
                    intent.putExtra("InsDate", inspection.getInsDate());
                    intent.putExtra("ScreenName", "InspectionList");
                    intent.putExtra("ProjectId", projectId);
                    intent.putExtra("INSPECTION", inspection);
                    intent.putExtra("InspectionID", inspection.getInspectionID());
                    intent.putExtra("InspectionCode", inspection.getInspectionCode());
                    intent.putExtra("Pos", position);
                    intent.putExtra("EntityId", inspection.getEntityId());
                    intent.putExtra("ProductID", productId);
                    // The cast needs inspectionList to be an ArrayList at this point.
                    intent.putParcelableArrayListExtra("InspectionList", (ArrayList<Inspection>) inspectionList);
                    intent.putExtra("RequestCode", requestCode);
                    intent.putExtra("TabPos", tabId);
                    intent.putExtra("ParentWbsName", inspection.getParentWBSName());
                    intent.putExtra("checklistName", inspection.getChecklistName());
                    intent.putExtra("objectAddress", inspection.getObjectAddress());
                    intent.putExtra("assertNumber", inspection.getAssertNumber());
                    startActivityForResult(intent, 101);
                    preferences.edit().putInt("SelectedInspItem", Integer.parseInt(inspection.getInspectionID())).apply();
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            } else {
                // Offline path: the row is stored locally if needed and opened from the stored
                // checklist configuration, since nothing can be downloaded.
                filterDismiss();
                if (bpmDefinitionID == 0) {
                    inspection.setActivityId(0);
                    // A missing local record gets the next local schedule id, the largest stored
                    // value plus one (41 stored gives 42), and is saved, so the execution screen
                    // has a local record to write into.
                    Inspection inspectionlocalVal = inspectionSQLAdapter.getInspectionDetails(inspection.getLocalScheduleId());

                    if (inspectionlocalVal == null) {
                        inspection.setLocalScheduleId(inspectionSQLAdapter.getMaxScheduleIdValue() + 1);
                        inspectionSQLAdapter.saveInspectionDetails(inspection, false);
                    }
                    int id = Integer.parseInt(inspection.getChecklistID());
                    List<Levels> levels = inspectionCommonHelper.getChecklistConfigByType(id);
                    if (levels.size() > 0) {
                        Intent intent = new Intent(context, ExecutionScreenActivity.class);
                        intent.putExtra("ProductName", BaseFunction.translateMessages(context, productName));
                        intent.putExtra("ActivityStatusId", inspection.getActivityStatusId());
                        intent.putExtra("SFA", inspection.getSendforScheduleAcceptance());
                        intent.putExtra("RBufferDays", inspection.getReScheduleBufferDays());
                        intent.putExtra("InsDate", inspection.getInsDate());
                        intent.putExtra("InspectionID", inspection.getInspectionID());
                        intent.putExtra("ExecutionId", inspection.getExecutionID());
                        intent.putExtra("InspectionCode", inspection.getInspectionCode());
                        intent.putExtra("ObjectID", inspection.getObjectID());
                        intent.putExtra("EntityId", inspection.getEntityId());
                        intent.putExtra("ProductID", productId);
                        intent.putExtra("ChecklistId", Integer.valueOf(inspection.getChecklistID()));
                        intent.putExtra("ProjectId", inspection.getProjectId());
                        intent.putExtra("IsShowAlternateText", inspection.isShowAlternateText());
                        intent.putParcelableArrayListExtra("LevelsList", (ArrayList<Levels>) levels);
                        intent.putExtra("INSPECTION", inspection);
                        intent.putExtra("IsShowInspResult", inspection.isShowResult());
                        intent.putExtra("RequestCode", 100);
                        intent.putExtra("IsTaskRequired", inspection.isTaskRequired());
                        intent.putExtra("IsSignRequired", inspection.isSignMandatory());
                        intent.putExtra("IsCommentRequired", inspection.isCommentMandatory());
                        intent.putExtra("WbsSelectedParentString", inspection.getWbsSelectedParentString());
                        intent.putExtra("WbsSelectedString", inspection.getWbsSelectedString());
                        intent.putExtra("ObjectNameInspectioon", inspection.getInspLabel6());
                        intent.putExtra("ParentWbsName", inspection.getParentWBSName());
                        intent.putExtra("checklistName", inspection.getChecklistName());
                        intent.putExtra("objectAddress", inspection.getObjectAddress());
                        intent.putExtra("assertNumber", inspection.getAssertNumber());
                        intent.putExtra("IsShowRecommendation", inspection.getIsShowRecomendation());
                        intent.putExtra("IsShowTimeSummary", inspection.getIsShowTimeSummary());
                        intent.putExtra("IsShowInspectionSummary", inspection.getIsShowInspectionSummary());
                        intent.putExtra("Pos", position);
                        intent.putExtra(stringConstants.ShowInspectionDetails, inspection.getShowInspectionDetails());
                        intent.putExtra("EntityName", inspection.getEntityName());
                        if (checkExecViewMode(inspection.getStatusId())) {
                            intent.putExtra("View", true);
                            intent.putExtra("Approve", false);
                            intent.putExtra("New", false);
                        }
                        if (inspection.getStatusId().trim().equals("TER")) {
                            intent.putExtra("View", true);
                            intent.putExtra("Approve", false);
                            intent.putExtra("New", false);
                            intent.putExtra("Terminate", true);
                        }

                        if (inspection.getTechnicianId() > 0) {
                            if (inspection.getTechnicianId() != MainActivity.ACTIVE_USER_ID) {
                                if (isGroupUsersScheduledList == 0) {
                                    if (viewAllAccessLevel != null) {
                                        if (viewAllAccessLevel.getPermissionEdit() != 1) {
                                            intent.putExtra("View", true);
                                            intent.putExtra("Approve", false);
                                            intent.putExtra("New", false);
                                            intent.putExtra("Terminate", false);
                                        }
                                    }
                                }
                            }
                        }

                        preferences.edit().putInt("SelectedInspItem", Integer.parseInt(inspection.getInspectionID())).apply();
                        startActivityForResult(intent, 100);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else {
                        // Offline with no stored levels the checklist cannot be shown, so only a
                        // toast appears.
                        Toast.makeText(context, "Checklist not configured", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The offline workflow route passes fewer extras than the online one.
                    filterDismiss();
                    Intent intent = new Intent(getActivity(), WorkFlowActivity.class);
                    intent.putExtra("ScreenName", "InspectionList");
                    intent.putExtra("ProjectId", projectId);
                    intent.putExtra("INSPECTION", inspection);
                    intent.putExtra("InspectionID", inspection.getInspectionID());
                    intent.putExtra("InspectionCode", inspection.getInspectionCode());
                    intent.putExtra("Pos", position);
                    intent.putExtra("EntityId", inspection.getEntityId());
                    intent.putExtra("ProductID", productId);
                    intent.putParcelableArrayListExtra("InspectionList", (ArrayList<Inspection>) inspectionList);
                    intent.putExtra("RequestCode", requestCode);
                    intent.putExtra("TabPos", tabId);
                    intent.putExtra("ObjectNameInspectioon", inspection.getInspLabel5());
                    intent.putExtra("ParentWbsName", inspection.getParentWBSName());
                    startActivityForResult(intent, 101);
                    preferences.edit().putInt("SelectedInspItem", Integer.parseInt(inspection.getInspectionID())).apply();
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }

            }
        }
    }

    /**
     * Toggles one row in multi-select mode, refusing rows that may not be taken. A row assigned to
     * another user without view-all edit permission, or an unassigned-list row not assigned to
     * someone else, shows a message, puts swipe back and reloads the list when nothing is
     * selected; rows with status "PL" or "SH" only show a message. Other rows toggle: the first
     * selection starts the action mode and hides the action bar, create button and bottom bar, and
     * the last deselection finishes the mode and shows the bars again.
     */
    private void onListItemSelect(int position) {
        String selected = BaseFunction.translateMessages(context, "SC005_lbl_Selected");
        if (selected.isEmpty()) {
            selected = getResources().getString(R.string.SC005_lbl_Selected);
        }
        Inspection inspection = inspectionList.get(position);
        // Set true when the row belongs to another user and may not be selected.
        boolean isOwner = false;
        long technicianId = inspection.getTechnicianId();
        // The unassigned-list check in the else branch is reached only when the technician is 0 or
        // below, or is the current user.
        if (technicianId > 0 && inspection.getTechnicianId() != MainActivity.ACTIVE_USER_ID) {
            if (viewAllAccessLevel != null) {
                if (viewAllAccessLevel.getPermissionEdit() != 1) {
                    isOwner = true;
                }
            }
        } else if (isUnScheduledProjectList == 1) {
            String msg = BaseFunction.translateMessages(context, "msg_UnassignedInspectionDownload");
            if (msg.isEmpty()) {
                msg = context.getResources().getString(R.string.msg_UnassignedInspectionDownload);
            }
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
            if (itemTouchHelper != null) {
                itemTouchHelper.attachToRecyclerView(recyclerView);
            }
            // With nothing left selected, the list is rebuilt so the long press leaves no
            // half-made selection behind.
            if (inspRecyclerAdapter.getSelectedCount() <= 0) {
                refreshInspectionList(isHideClosedInspection, false);
            }
            return;
        }
        if (isOwner) {
            String anotherInspector = "msg_AnotherInspector";
            // In the group-users list the unassigned-download message is used instead of the
            // other-inspector one.
            if (isGroupUsersScheduledList == 1) {
                anotherInspector = "msg_UnassignedInspectionDownload";
            }
            String msg = BaseFunction.translateMessages(context, anotherInspector);
            if (msg.isEmpty()) {
                msg = context.getResources().getString(R.string.msg_AnotherInspector);
                if (isGroupUsersScheduledList == 1) {
                    msg = context.getResources().getString(R.string.msg_UnassignedInspectionDownload);
                }
            }
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            if (itemTouchHelper != null) {
                itemTouchHelper.attachToRecyclerView(recyclerView);
            }
            if (inspRecyclerAdapter.getSelectedCount() <= 0) {
                refreshInspectionList(isHideClosedInspection, false);
            }
            return;
        } else {
            if (inspection.getStatusId().trim().equals("PL")) {
                String msg = BaseFunction.translateMessages(context, "msg_Planned");
                if (msg.isEmpty()) {
                    msg = context.getResources().getString(R.string.msg_Planned);
                }
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            } else if (inspection.getStatusId().trim().equals("SH")) {
                String msg = BaseFunction.translateMessages(context, "msg_Scheduled");
                if (msg.isEmpty()) {
                    msg = context.getResources().getString(R.string.msg_Scheduled);
                }
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            } else {
                // Both calls run, so the adapter updates its selection set and the row's own
                // marker.
                inspRecyclerAdapter.toggleSelection(position);
                inspRecyclerAdapter.selectUnselectItem(position);
                boolean hasCheckedItems = inspRecyclerAdapter.getSelectedCount() > 0;
                if (hasCheckedItems && mActionMode == null) {
                    AppCompatActivity activity = (AppCompatActivity) getActivity();
                    if (activity != null) {
                        // The adapter, isUpload, this fragment and the mode value 3 are handed to
                        // the callback that runs the selection actions.
                        mActionMode = activity.startSupportActionMode(new ToolbarActionModeCallback(getActivity(), inspRecyclerAdapter, null, null, isUpload, this, null, null, 3));
                        activity.getSupportActionBar().hide();

                        fabCreateInspection.setVisibility(View.GONE);

                        if (activity.findViewById(R.id.bottomMenuBar) != null) {
                            activity.findViewById(R.id.bottomMenuBar).setVisibility(View.GONE);
                        }

                    }
                } else if (!hasCheckedItems && mActionMode != null) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().show();
                    mActionMode.finish();
                    if (((AppCompatActivity) getActivity()).findViewById(R.id.bottomMenuBar) != null) {
                        ((AppCompatActivity) getActivity()).findViewById(R.id.bottomMenuBar).setVisibility(View.VISIBLE);
                    }
                }
                if (mActionMode != null) {
                    // Title example: three rows selected give "3 " followed by the translated
                    // Selected label.
                    mActionMode.setTitle(inspRecyclerAdapter.getSelectedCount() + " " + selected);
                }

            }
        }
    }

    /**
     * Shows the chosen entity in the toolbar from a fresh entity list. entityId falls back to the
     * first entity when it is "0"; the matching entity's name is shown and its id and index are
     * stored in the "EntityId" and "EntityPos" preferences. For example entities with ids 5 and 9
     * and entityId "0" give entityId "5" and position 0, while entityId "9" gives position 1.
     */
    private void onToolbarDropClicked(final List<Entity> entities) {
        try {
            // Only a list of exactly one entity loses the arrow and clicks; an empty list also
            // gets them.
            if (entities.size() == 1) {
                entityCollapET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                entityCollapET.setClickable(false);
            } else {
                entityCollapET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_white_24dp, 0);
                entityCollapET.setClickable(true);
            }

            if (entities.size() > 0) {
                List<String> listStr = new ArrayList<>();

                for (int i = 0; i < entities.size(); i++) {
                    listStr.add(entities.get(i).getEntityName());
                }
                if (entityId.equals(null) || entityId.equalsIgnoreCase("0")) {
                    entityId = entities.get(0).getEntityId();
                }
                preferences.edit().putString("EntityId", entityId).apply();
                // Position 0 is stored first and overwritten only when a match is found.
                preferences.edit().putInt("EntityPos", 0).apply();
                for (int i = 0; i < entities.size(); i++) {
                    Entity entity = new Entity();
                    entity = entities.get(i);
                    if (entityId.equalsIgnoreCase(entity.getEntityId())) {
                        entityCollapET.setText(entity.getEntityName());
                        InspList_entity = entityId;
                        InspList_entityCollapET.setText(entity.getEntityName());
                        preferences.edit().putString("EntityId", entityId).apply();
                        preferences.edit().putInt("EntityPos", i).apply();
                        break;
                    }
                }
                // When no entity matched, the name passed in the arguments is shown.
                if (entityCollapET.getText().toString().isEmpty()) {
                    entityCollapET.setText(entityName);
                }
                // Coming back from a notification, the entity at the position carried by the
                // intent replaces the one chosen above.
                if (getActivity().getIntent().getBooleanExtra(getString(R.string.isBackFromNotification), false)) {
                    int pos = getActivity().getIntent().getIntExtra(getString(R.string.entityPos), 0);
                    entityId = entities.get(pos).getEntityId();
                    entityCollapET.setText(entities.get(pos).getEntityName());
                    preferences.edit().putString("EntityId", entityId).apply();
                    preferences.edit().putInt("EntityPos", pos).apply();
                }
            } else {
                // No entities means no entity filter.
                entityId = "0";
            }
        } catch (Exception e) {

        }
    }

    /**
     * Handles the complete action of a row. Rows still in progress locally (forced download,
     * offline, offline-modified, or status "NEW" or "INP") ask for confirmation and then open the
     * execution screen with the stored checklist levels. Finished rows ("COM", "TER", "CL", "CER")
     * are uploaded when online: changed execution details go through the sync helper and the list
     * reloads, otherwise the completion is sent for the inspection id and
     * InspectionListDetailsFragment$32 continues. Other cases, such as a finished row offline, do
     * nothing.
     */
    private void openCompleteScreen(int position) {
        Inspection selectedInspection = inspectionList.get(position);
        if (selectedInspection != null) {
            preferences.edit().putString("productID", String.valueOf(selectedInspection.getProductID())).apply();
            long localScheduleId = selectedInspection.getLocalScheduleId();
            // Long.parseLong needs numeric execution and inspection ids on the row.
            long exeId = Long.parseLong(selectedInspection.getExecutionID());
            long inspectionId = Long.parseLong(selectedInspection.getInspectionID());
            long bpmId = selectedInspection.getBpmExeId();
            int checkListId = Integer.parseInt(selectedInspection.getChecklistID());
            // The local execution id of the row's local schedule, used to find the details changed
            // offline.
            long localExeId = inspectionSQLAdapter.getInspectionId(localScheduleId);
            if (selectedInspection.isForceDownload() || selectedInspection.isOffline() || selectedInspection.isOfflineModified() || selectedInspection.getStatusId().equalsIgnoreCase("NEW") || selectedInspection.getStatusId().equalsIgnoreCase("INP")) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.custom_dialog_title, null);
                TextView myTitleText = (TextView) dialogView.findViewById(R.id.dialogBox_title);
                String text = BaseFunction.translateMessages(context, "alert");

                if (text.isEmpty()) {
                    text = context.getResources().getString(R.string.alert);
                }
                myTitleText.setText(text);
                alertDialogBuilder.setCustomTitle(dialogView);
                String msg = "SC010_msg_ExecutionConformation";
                String message = BaseFunction.translateMessages(context, msg);
                if (message.isEmpty()) {
                    message = context.getResources().getString(R.string.SC010_msg_ExecutionConformation);
                }
                String positive = "btn_Yes";
                String positiveMsg = BaseFunction.translateMessages(context, positive);
                if (positiveMsg.isEmpty()) {
                    positiveMsg = context.getResources().getString(R.string.btn_Yes);
                }
                String negative = "btn_No";
                String negativeMsg = BaseFunction.translateMessages(context, negative);
                if (negativeMsg.isEmpty()) {
                    negativeMsg = context.getResources().getString(R.string.btn_No);
                }

                alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton(positiveMsg,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // The row is read again when Yes is pressed, so it is whatever
                                // sits at that position by then.
                                Inspection inspection = inspectionList.get(position);
                                openExecutionScreen(inspection, inspectionCommonHelper.getChecklistConfigByType(Integer.parseInt(inspection.getChecklistID())), position);
                            }
                        }).setNegativeButton(negativeMsg,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        // The positive button is recoloured once the dialog is shown, since its
                        // buttons exist only after show.
                        Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        button.setTextColor(Color.BLACK);
                    }
                });
                alertDialog.show();
            } else if ((selectedInspection.getStatusId().equalsIgnoreCase("COM") || selectedInspection.getStatusId().equalsIgnoreCase("TER") || selectedInspection.getStatusId().equalsIgnoreCase("CL") || selectedInspection.getStatusId().equalsIgnoreCase("CER")) && BaseFunction.checkNetworkConnection(context)) {
                ProgressDialog uploadDialog = new ProgressDialog(context);
                String msg = BaseFunction.translateMessages(context, "SC000_msg_Loading");
                if (msg.isEmpty()) {
                    msg = context.getResources().getString(R.string.SC010_lbl_Loading);
                }
                String uploadMsg = BaseFunction.translateMessages(context, "SC008_lbl_UploadingInspection");
                if (uploadMsg.isEmpty()) {
                    uploadMsg = getResources().getString(R.string.SC008_lbl_UploadingInspection);
                }
                uploadDialog.setMessage(uploadMsg);
                uploadDialog.setCancelable(false);
                uploadDialog.show();
                List<ExecutionDetails> executionDetailsNew = inspectionSQLAdapter.getOfflineChangedExecutionDetails(localScheduleId, localExeId);

                // No details changed offline: the row's local schedule id is cleared on the
                // in-memory row.
                if (executionDetailsNew != null && executionDetailsNew.size() == 0) {
                    selectedInspection.setLocalScheduleId(0);
                }
                // Changes made offline are uploaded first; after success the transaction history
                // and its images are deleted and the list reloads. A failure only closes the
                // dialog.
                if (localScheduleId > 0 && executionDetailsNew.size() > 0) {
                    inspectionSyncHelper.UploadExecutionDetailsNew(localExeId, localScheduleId, exeId, "", msg, null, false, bpmId, false, false, 0, true, context, new InspectionSyncHelper.UploadStatus() {
                        @Override
                        public void onSuccess(long uploadedExeId, boolean isAllSynced) {
                            uploadDialog.dismiss();
                            inspectionSQLAdapter.deleteTransactionHistory();
                            inspectionSQLAdapter.deleteTransactionHistoryImages();
                            refreshInspectionList(isHideClosedInspection, false);
                        }

                        @Override
                        public void onFailure(long failedExeId, String msg) {
                            uploadDialog.dismiss();
                        }
                    });
                } else {
                    // InspectionListDetailsFragment$32 gets the upload dialog, the row position
                    // and the ids to continue with.
                    executionWebServices.InspectionCompletedNew(MainActivity.ACTIVE_USER_ID, inspectionId, "", progressDialog, false, false, bpmId, false, false, 0, new InspectionListDetailsFragment$32(this, uploadDialog, localScheduleId, inspectionId, exeId, checkListId, position));
                }
            }
        }
    }

    /**
     * Opens the completion screen with the location, date, service types and standard activities
     * loaded from the report service for the row's activity and inspection ids. Offline, or with a
     * position past the list, nothing happens; a failed load shows the service's error text.
     */
    private void openFinalizationScreen(int pos) {
        if (BaseFunction.checkNetworkConnection(context) && inspectionList.size() > pos) {
            long activityId = inspectionList.get(pos).getActivityId();
            long inspectionId = Long.parseLong(inspectionList.get(pos).getInspectionID());
            reportWebService.getCompleteScreenParameters(activityId, inspectionId, new ReportWebService.CompleteScreenParametersCallback() {
                @Override
                public void onSuccess(String userLocation, String completeScreenDate, List<String> serviceTypes, List<String> stdActivities) {
                    // Read again when the answer arrives, so the row at pos at that moment is
                    // used.
                    Inspection inspection = inspectionList.get(pos);
                    Intent intent = new Intent(context, CompleteInspectionActivity.class);
                    intent.putExtra("UserLocation", userLocation);
                    intent.putExtra("CompletedScreenDate", completeScreenDate);
                    intent.putExtra("INSPECTION", inspection);
                    intent.putExtra("InspectionID", inspection.getInspectionID());
                    intent.putExtra("ExecutionId", inspection.getExecutionID());
                    intent.putExtra("EntityId", inspection.getEntityId());
                    intent.putExtra("Pos", pos);
                    // Copied into ArrayLists because the string-list extras need that type.
                    intent.putStringArrayListExtra("ServiceTypes", new ArrayList<>(serviceTypes));
                    intent.putStringArrayListExtra("StandardActivities", new ArrayList<>(stdActivities));
                    // Request 101, handled by onActivityResult like the workflow screen's result.
                    startActivityForResult(intent, 101);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }

                @Override
                public void onFailure(String error) {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Opens the documents screen for the row; started without a result, so nothing is refreshed on
     * return.
     */
    private void openProjectDocuments(int position) {
        filterDismiss();
        Inspection inspection = inspectionList.get(position);
        if (inspection != null) {
            Intent intent = new Intent(context, SopActivity.class);
            intent.putExtra("IsInspectionSOP", true);
            intent.putExtra("INSPECTION", inspection);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Asks the server whether a new schedule may be created from this inspection, sending
     * qrCodeAvailable as 1 or 0; InspectionListDetailsFragment$28 carries on with the answer.
     * Offline an alert is shown.
     */
    private void openReInspection(int position, boolean qrCodeAvailable) {
        // Only checks that the list is not empty, so position must still be within range.
        if (BaseFunction.checkNetworkConnection(context) && inspectionList.size() > 0) {
            Inspection inspection = inspectionList.get(position);
            String validateMsg = BaseFunction.translateMessages(context, "SC039_msg_ValidatingScheduleCreation");
            if (validateMsg.isEmpty()) {
                validateMsg = getResources().getString(R.string.SC039_msg_ValidatingScheduleCreation);
            }
            inspectionWebServices.validNewScheduleCreation(Long.parseLong(inspection.getInspectionID()), validateMsg, qrCodeAvailable ? 1 : 0, new InspectionListDetailsFragment$28(this, inspection, qrCodeAvailable));
        } else {
            BaseFunction.showDialogBox_Alert(context, context.getResources().getString(R.string.update_offline_mode1), 0);
        }
    }

    /**
     * The adapter passes (position, project id, inspection id, share-report flag, BPM id) in the
     * order of these parameters; GenerateReportCommunicator opens the viewer with the report's URL.
     */
    private void openReportPage(int pos, long inspectionId, long checklistId, boolean isAudit, long bpmId) {
        // isAudit is passed on as 1 or 0.
        new ReportWebService(context).viewWorkFlowReport(inspectionId, checklistId, 0, "PDF", new GenerateReportCommunicator(this, checklistId, inspectionId, isAudit ? 1 : 0));
    }

    /**
     * Reloads the dashboard counts for the current entity and product. The stored filter for the
     * screen is taken when there is one and given the current search text; on the object screen it
     * is also given this object when it names none. Its inspection status is cleared so the counts
     * cover every status. populateDashboard shows placeholder rows while
     * InspectionListDetailsFragment$42 waits for the counts; offline the dashboard is hidden.
     */
    private void refreshDashboard() {
        if (BaseFunction.checkNetworkConnection(context)) {
            // With no active filter this empty filter is what gets sent.
            Filter retainFilter = new Filter();
            if (filter != null) {
                if (isFromObjectScreen) {
                    retainFilter = inspectionSQLAdapter.getRetailFilter("OBJECT_INSPECTION_LISTING", 0);
                } else {
                    retainFilter = inspectionSQLAdapter.getRetailFilter("PRODUCT_INSPECTION_LIST", productId);
                }
                if (isFromObjectScreen) {
                    if (retainFilter != null) {
                        new Filter();
                        retainFilter.setCommonFilter(filter.getCommonFilter());
                        if (retainFilter.getObjectsIds() == null || retainFilter.getObjectsIds().trim().isEmpty()) {
                            retainFilter.setObjectsIds(objectID);
                            retainFilter.setSelectedWBSName(objectName);
                        }
                    } else {
                        retainFilter = new Filter();
                        retainFilter.setObjectsIds(objectID);
                        retainFilter.setSelectedWBSName(objectName);
                    }

                } else {
                    if (retainFilter != null) {
                        new Filter();
                        retainFilter.setCommonFilter(filter.getCommonFilter());
                    } else {
                        // Nothing stored on the product screen: the active filter object itself is
                        // used, so clearing the inspection status below also clears it on the
                        // active filter.
                        retainFilter = filter;
                    }
                }
                // An empty list clears the status, so the counts are not limited to the statuses
                // chosen for the list.
                retainFilter.setInspectionStatus(Collections.<String>emptyList());
            }
            populateDashboard();

            // Long.parseLong needs a numeric entityId; the same filter object goes to
            // InspectionListDetailsFragment$42.
            inspectionWebServices.new getDashboardDetailsAsync(Long.parseLong(entityId), productId, retainFilter, 0, PageSizeConstants.DASHBOARD_DETAILS_SIZE, 0, 0, isGroupUsersScheduledList, isUnScheduledProjectList, new InspectionListDetailsFragment$42(this, retainFilter)).execute();
        } else {
            dashboardLayoutLL.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes filterUpdate by taking "CL" and "CAN" out of both status lists in place, unless the
     * filter is for the dashboard. For example ["NEW", "CL", "CAN"] becomes ["NEW"]. When both
     * fields hold one list object, as filterUpdate can leave them, the second removal finds
     * nothing left. filter must be non-null.
     */
    private Filter removeFilterStatus(boolean isGetDashboard, Filter filter) {
        if (!isGetDashboard && filter.getDashboadStatus() != null && !filter.getDashboadStatus().isEmpty()) {
            filter.getDashboadStatus().remove("CL");
            filter.getDashboadStatus().remove("CAN");
        }

        if (!isGetDashboard && filter.getInspectionStatus() != null && !filter.getInspectionStatus().isEmpty()) {
            filter.getInspectionStatus().remove("CL");
            filter.getInspectionStatus().remove("CAN");
        }
        return filter;
    }

    /**
     * Highlights the button whose id is checkId and greys the other two; disabled buttons get
     * their own colour.
     */
    private void resetButtonColors(int checkId) {
        updateButtonColor(btnList, checkId);
        updateButtonColor(btnUnassigned, checkId);
        updateButtonColor(btnGroups, checkId);
    }

    /**
     * "FILTER" opens the sheet as a menu tap would; any other action value opens it as a toolbar
     * action.
     */
    private void triggerFilterControl(String fromWhichAction) {
        if (fromWhichAction.equals("FILTER")) {
            onOptionsItemSelected(menuFilter, false, fromWhichAction);
        } else {
            onOptionsItemSelected(menuFilter, true, fromWhichAction);
        }
    }

    /**
     * Elevation is set to 0 each time so the tint change keeps the buttons flat.
     */
    private void updateButtonColor(Button b, int id) {
        if (id == b.getId()) {
            b.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.white));
        } else {
            b.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), b.isEnabled() ? R.color.gray : R.color.attachmentDisabled));
        }
        b.setElevation(0f);
    }

    /**
     * Replaces the stored filter of this product: old rows for the key are deleted before the new
     * ones are inserted, so rows never pile up. The key is always the product list key, on the
     * object screen too.
     */
    private void updateRetainFilter(Filter filter) {
        List<FilterRetain> listFilter = BaseFunction.filterToFilterRetain(context, filter, "PRODUCT_INSPECTION_LIST", productId);
        inspectionSQLAdapter.deleteRetainFilterScreen(productId, "PRODUCT_INSPECTION_LIST");
        inspectionSQLAdapter.insertRetainFilter(listFilter);
    }


    /**
     * Loads one further page of the list; the scroll listener passes pageIndex + 1. The parameter
     * hides the field, which is not changed here, so setPageIndex from the callback is what moves
     * the field on. Before the request the active filter is replaced by the stored one for the
     * screen, or on the object screen by a new filter of this object when nothing is stored.
     * InspectionWebServiceCallback takes the page.
     */
    public void LoadInspectionListPaging(int pageIndex) {
        String loadingMsg = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (loadingMsg.isEmpty()) {
            loadingMsg = context.getResources().getString(R.string.SC010_lbl_Loading);
        }
        Filter retainfilter;
        if (isFromObjectScreen) {
            retainfilter = inspectionSQLAdapter.getRetailFilter("OBJECT_INSPECTION_LISTING", 0);
        } else {
            retainfilter = inspectionSQLAdapter.getRetailFilter("PRODUCT_INSPECTION_LIST", productId);
        }
        if (isFromObjectScreen) {
            if (retainfilter != null) {
                new Filter();
                filter = retainfilter;
                // The object fields are filled only when the stored filter names no objects.
                if (retainfilter.getObjectsIds() == null || filter.getObjectsIds().trim().isEmpty()) {
                    filter.setObjectsIds(objectID);
                    filter.setSelectedWBSName(objectName);
                }

            } else {
                filter = new Filter();
                filter.setObjectsIds(objectID);
                filter.setSelectedWBSName(objectName);
            }
        } else if (retainfilter != null) {
            new Filter();
            filter = retainfilter;
        }
        inspectionWebServices.getInspectionList(MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, productId, 0, 0, MainActivity.BUSINESSVERTICALS_ID, Long.parseLong(entityId), PageSizeConstants.INSPECTIONS_SIZE, pageIndex, record_Count, filter, loadingMsg, isGroupUsersScheduledList, isUnScheduledProjectList, new InspectionWebServiceCallback(this));

    }

    /**
     * Fills the dashboard with placeholder rows, one per status key, each with count "0", the
     * loading text, a loading flag and its colour, and makes the dashboard visible. Rows follow
     * HashMap iteration order, not the order of the puts. A new adapter with
     * DashboardClickListener replaces any earlier one, so counts shown before are dropped until
     * the next load arrives.
     */
    public final void populateDashboard() {

        HashMap<String, String> dashboardColorcode = new HashMap<>();
        dashboardColorcode.put("ALL", "#636363");
        dashboardColorcode.put("NEW", "#FFD699");
        dashboardColorcode.put("INP", "#F700FF");
        dashboardColorcode.put("COM", "#0000FF");
        dashboardColorcode.put("CL", "#008000");
        dashboardColorcode.put("CAN", "#FF0000");
        dashboardColorcode.put("CER", "#FFFF00");
        dashboardColorcode.put("TER", "#C40B00");
        Set<String> dashboardColorcodeKeys = dashboardColorcode.keySet();

        // Placeholder rows shown until the dashboard counts are loaded
        List<Dashboard> dashboard = new ArrayList<>();
        String loadingMsg = BaseFunction.translateMessages(context, "lbl_Loading");
        if (loadingMsg.isEmpty()) {
            loadingMsg = getResources().getString(R.string.lbl_Loading);
        }
        for (String statusId : dashboardColorcodeKeys) {

            Dashboard dashboardObj = new Dashboard();
            dashboardObj.setStatusId(statusId);
            dashboardObj.setCount("0");
            dashboardObj.setStatus(loadingMsg);
            dashboardObj.setInitialLoading(true);
            dashboardObj.setStatusColor(dashboardColorcode.get(statusId));
            dashboard.add(dashboardObj);
        }

        dashboardRecyclerAdapter = new DashboardRecyclerAdapter(context, dashboard, new DashboardClickListener(this));

        dashboardRecycleView.setAdapter(dashboardRecyclerAdapter);
        dashboardLayoutLL.setVisibility(View.VISIBLE);
    }

    /**
     * Downloads the chosen inspections for offline work through the sync helper, starting at index
     * 0 and passing the activity-list flag and entity id. On success the dialog closes, the list
     * reloads and selection mode ends; on failure only the dialog closes, so the selection stays.
     */
    public void downloadInspection(List<Inspection> selectedInspections, ProgressDialog progressDialogUpload) {
        inspectionSyncHelper.downloadInspection(selectedInspections, 0, isShowActivityList, entityId, progressDialogUpload, new InspectionSyncHelper.DownloadInspectionListener() {
            @Override
            public void onSuccess(boolean status) {
                progressDialogUpload.dismiss();
                refreshInspectionList(isHideClosedInspection, false);
                setNullToActionMode();
            }

            @Override
            public void onFailure(boolean status) {
                progressDialogUpload.dismiss();
            }
        });
    }

    /**
     * Starts one lookup download per reference id, each reported to its own
     * LookUpSyncCommunicator, without waiting for them, then continues. An inspection with
     * technician 0 is first saved as scheduled when online; any other, or any offline, opens the
     * execution screen at once. unitCount is passed on as the screen's position. A repeated id is
     * requested again.
     */
    public void downloadLookupData(List<Integer> lookUpList, Inspection inspection, List<Levels> levels, int unitCount) {
        for (final int refrenceId : lookUpList) {
            entityWebServices.GetInternalLookUpByID(refrenceId, new LookUpSyncCommunicator(this, refrenceId));
        }
        if (inspection.getTechnicianId() == 0 && BaseFunction.checkNetworkConnection(context)) {
            SaveUnScheduleInspection(inspection, levels, unitCount);
        } else {
            openExecutionScreen(inspection, levels, unitCount);
        }
    }

    /**
     * Downloads the selected rows for offline use. The SparseBooleanArray keys are adapter
     * positions into inspectionList, walked from the last entry to the first, so selected keys 2
     * and 5 give the rows in the order 5, 2; entries with a false value are skipped. If any
     * selected row is BPM-driven with schedule type "L", the user confirms first through
     * InspectionListDetailsFragment$43 and $44; otherwise the download starts at once. Selection
     * mode ends right away, before the download finishes.
     */
    public void downloadOfflineInspection() {
        SparseBooleanArray selectedRows = inspRecyclerAdapter.getSelectedIds();

        // Indexed by selection entry, so a skipped entry leaves 0 in its slot.
        int[] checKlistedId = new int[selectedRows.size()];
        ArrayList<Inspection> selectedInspectionList = new ArrayList<>();
        for (int i = selectedRows.size() - 1; i >= 0; i--) {
            if (selectedRows.valueAt(i)) {
                Inspection selectedInspection = inspectionList.get(selectedRows.keyAt(i));
                checKlistedId[i] = Integer.parseInt(selectedInspection.getChecklistID());
                selectedInspectionList.add(selectedInspection);
            }
        }
        boolean isOldSkeduledExecution = false;
        for (Inspection inspection : selectedInspectionList) {
            // trim and a case-insensitive compare, so " l " also counts as "L".
            if (inspection.getBpmDefId() > 0 && inspection.getScheduleType() != null && inspection.getScheduleType().trim().equalsIgnoreCase("L")) {
                isOldSkeduledExecution = true;
            }
        }
        String downloadCaption = BaseFunction.translateMessages(context, "SC005_lbl_DownloadingInspection");
        if (downloadCaption.isEmpty()) {
            downloadCaption = context.getResources().getString(R.string.SC005_lbl_DownloadingInspection);
        }
        ProgressDialog progressDialogDownload = new ProgressDialog(getActivity());
        progressDialogDownload.setMessage(downloadCaption);
        progressDialogDownload.setCancelable(false);
        if (isOldSkeduledExecution) {
            String msg = "SC010_msg_ExecutionDataConfirmation";
            String message = BaseFunction.translateMessages(context, msg);
            if (message.isEmpty()) {
                message = context.getResources().getString(R.string.SC010_msg_ExecutionDownloadConfirmation);
            }
            String positive = "SC000_btn_Yes";
            String positiveMsg = BaseFunction.translateMessages(context, positive);
            if (positiveMsg.isEmpty()) {
                positiveMsg = context.getResources().getString(R.string.SC000_btn_Yes);
            }
            String negative = "SC000_btn_No";
            String negativeMsg = BaseFunction.translateMessages(context, negative);
            if (negativeMsg.isEmpty()) {
                negativeMsg = context.getResources().getString(R.string.SC000_btn_No);
            }
            // The dialog cannot be dismissed without choosing; both buttons get the row list and
            // the download dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message).setCancelable(false).setPositiveButton(positiveMsg,
                    new InspectionListDetailsFragment$43(this, selectedInspectionList, progressDialogDownload)).setNegativeButton(negativeMsg,
                    new InspectionListDetailsFragment$44(this, selectedInspectionList, progressDialogDownload));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        } else {
            MainActivity.isDownloadExecutionDetails = true;
            downloadInspection(selectedInspectionList, progressDialogDownload);
        }
        // The action mode is finished here but mActionMode keeps its value; setNullToActionMode
        // clears it after a successful download.
        if (mActionMode != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            mActionMode.finish();

            // Restores the create button that was hidden when selection started.
            fabVisibility(attachmentScreenName);

            if (((AppCompatActivity) getActivity()).findViewById(R.id.bottomMenuBar) != null) {
                ((AppCompatActivity) getActivity()).findViewById(R.id.bottomMenuBar).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Default controls of the filter sheet: start and end date and checklist on, WBS following the
     * global enableWBS flag, the rest off.
     */
    public Dashboard getDefaultFilterControls() {
        Dashboard dashboard = new Dashboard();
        dashboard.setAllowFilterStartDate(true);
        dashboard.setAllowFilterEndDate(true);
        dashboard.setAllowFilterProgress(false);
        dashboard.setAllowFilterTaskType(false);
        dashboard.setAllowFilterTaskStatus(false);
        dashboard.setAllowFilterProduct(false);
        dashboard.setAllowFilterSingleProduct(false);
        dashboard.setAllowFilterTransaction(false);
        dashboard.setAllowFilterChecklist(true);
        dashboard.setAllowFilterWbs(MainActivity.enableWBS);
        return dashboard;
    }

    @Override
    public void onRefresh(Context context) {

    }

    /**
     * Binds the views, reads the arguments and stored settings, builds the first list and wires
     * every listener. The steps depend on their order: context, database adapters and services
     * must exist before anything queries them, scheduleType must be read before fabVisibility, and
     * the filter must be settled before the dashboard request and the first local query.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These ids come from the fragment's own layout, while the toolbar views below come from
        // the host activity, which must have appToolBar with those child ids.
        recyclerView = (RecyclerView) getView().findViewById(R.id.inspFrag_inspListRecycler);
        noRecordsFoundTV = (TextView) getView().findViewById(R.id.NoRecordsFoundTV);
        fabCreateInspection = (FloatingActionButton) getView().findViewById(R.id.fabCreateListing);
        dashboardLayoutLL = getView().findViewById(R.id.inspectionList_dashboardLL);
        groupUserLL = getView().findViewById(R.id.groupUserLL);
        buttonToggleGroup = getView().findViewById(R.id.toggleButtonGroup);
        btnGroups = getView().findViewById(R.id.btnGroups);
        btnList = getView().findViewById(R.id.btnList);
        btnUnassigned = getView().findViewById(R.id.btnUnassigned);
        checklistContainerFL = getView().findViewById(R.id.checklistContainerFL);

        // Every later method reads context, so nothing that uses it may run before this.
        context = getContext();
        Bundle extras = getArguments();
        stringConstants = new StringConstants();
        // One private preferences file holds the entity choice, selected row, date range and
        // feature switches read in this class.
        preferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);
        commonSQLAdapter = CommonSQLAdapter.getInstance(context);
        inspectionCommonHelper = InspectionCommonHelper.getInstance(context);
        inspectionSyncHelper = InspectionSyncHelper.getInstance(requireContext());
        // The web service helpers are created per fragment, while the database adapters and
        // helpers above come from getInstance.
        inspectionWebServices = new InspectionWebServices(getContext());
        entityWebServices = new EntityWebServices(getContext());
        executionWebServices = new ExecutionWebServices(getContext());
        editInspectionService = new EditInspectionService(getContext());
        reportWebService = new ReportWebService(getContext());
        progressDialog = new ProgressDialog(context);
        toolbar = new Toolbar(context);
        // The toolbar is the activity's, found by id; it becomes the support action bar below so
        // this fragment's menu appears in it.
        toolbar = (Toolbar) ((AppCompatActivity) getActivity()).findViewById(R.id.appToolBar);
        toolBarTV1 = new TextView(context);
        toolBarTV1 = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        entityCollapET = (TextView) toolbar.findViewById(R.id.entityNameTV);
        // entityId still holds its field value at this point; the argument value is read further
        // down.
        InspList_entity = entityId;
        InspList_entityCollapET = (TextView) toolbar.findViewById(R.id.entityNameTV);
        searchView = (SearchView) toolbar.findViewById(R.id.filterSearchViewSV);
        filterSearchViewLL = (LinearLayout) toolbar.findViewById(R.id.filterSearchViewLL);
        entityDetailsRL = (RelativeLayout) toolbar.findViewById(R.id.entityDetailsRL);
        preFilterHint = (TextView) toolbar.findViewById(R.id.preFilterHint);
        menuRefresh = (ImageView) toolbar.findViewById(R.id.menuRefresh);
        menuRefresh.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_refresh));
        menuRefresh.setVisibility(View.VISIBLE);
        entityDetailsRL.setVisibility(View.VISIBLE);
        filterSearchViewLL.setVisibility(View.VISIBLE);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        allowDeleteUserAccount = preferences.getBoolean("DeleteUserAccount", false);

        dashboardFilter = new Filter();

        // The date range comes from the stored interval and start and end values, is written into
        // the global MainActivity filter dates, and becomes the first dashboard filter along with
        // empty checklist and product lists.
        dateFilterInterval = preferences.getString("DateFilterInterval", "");
        initialStartDate = preferences.getInt("DateFilterStartvalue", 0);
        initialEndDate = preferences.getInt("DateFilterEndvalue", 0);

        MainActivity.filterStartDate = BaseFunction.setStartDate(null, dateFilterInterval, initialStartDate, initialEndDate);
        MainActivity.filterEndDate = BaseFunction.setEndDate(null, dateFilterInterval, initialStartDate, initialEndDate);
        List<String> checklistId = Collections.emptyList();
        List<String> productIds = Collections.emptyList();

        dashboardFilter.setStartDate(MainActivity.filterStartDate);
        dashboardFilter.setEndDate(MainActivity.filterEndDate);
        dashboardFilter.setChecklistsId(checklistId);

        dashboardFilter.setProductList(productIds);
        BaseFunction.translateTextView(context, noRecordsFoundTV, "SC000_msg_NoRecordsFound");
        // Without a translation the bundled update_success text is used.
        cancelMsg = BaseFunction.translateMessages(context, "SC005_msg_InspectionCanceled");

        if (cancelMsg.isEmpty()) {
            cancelMsg = getResources().getString(R.string.update_success);
        }

        if ("lite".equals(StringConstants.SGS)) {
            isLiteScreen = true;

        } else {
            isLiteScreen = true;
        }

        // May be null when no access level is stored; the checks that use it test for null first.
        viewAllAccessLevel = inspectionSQLAdapter.getPiAccessLevel("ANDRO_V3_HOME_DYNAMICMENU_View_All_Inspections");
        // Offline download stays enabled unless a stored access level turns it off.
        PiAccessLevel piAccessLevel = inspectionSQLAdapter.getPiAccessLevel("EnableOffline");
        if (piAccessLevel != null) {
            isEnableOffline = piAccessLevel.getPermissionView() == 1 ? true : false;
        }
        // Cancel is allowed only when the stored access level grants delete permission.
        piAccessLevel = inspectionSQLAdapter.getPiAccessLevel("CancelInspections");
        if (piAccessLevel != null) {
            isCancelInspection = piAccessLevel.getPermissionDelete() == 1 ? true : false;
        }


        // getArguments must not be null; each value has a default when missing, such as "D" for
        // the schedule type and "0" for the entity and object ids.
        attachmentScreenName = extras.getString("AttachmentScreenName", "");

        record_Count = extras.getInt("RecordCount", 0);

        entityId = extras.getString("EntityId", "0");
        entityName = extras.getString("EntityName", "");
        productId = extras.getLong("ProductID", 0);
        productName = extras.getString("ProductName", "");
        requestCode = extras.getInt("RequestCode", 0);
        tabId = extras.getInt("TabPos", 0);
        tabDisId = extras.getString("TabDisplayPositions", "");
        displayName = extras.getString("DisplayName", "");
        scheduleType = extras.getString("ScheduleType", "D");
        isFromObjectScreen = extras.getBoolean("objectView", false);
        objectID = extras.getString("ObjectID", "0");
        objectName = extras.getString("ObjectName", "");

        defaultListType = preferences.getString("EnableActivitydefaults", "I");
        generateReport = preferences.getBoolean("GenerateReport", false);

        // Title: on tab "A" the translated activity label when there is no product, otherwise the
        // translated product name; on other tabs the inspections label when there is no product.
        // An empty translation of the product name falls back to the generic product label.
        if (tabDisId.equals("A")) {
            if (productId == 0) {
                String msg = "SC003_lbl_Activity";
                String activity0 = BaseFunction.translateMessages(context, msg);
                if (activity0.isEmpty()) {
                    activity0 = getResources().getString(R.string.SC003_lbl_Activity);

                }
                if (toolBarTV1 != null) {
                    toolBarTV1.setText(activity0);
                }
            } else {
                String product = BaseFunction.translateMessages(context, productName);
                if (product.isEmpty()) {
                    product = getResources().getString(R.string.lbl_Product);
                }
                if (toolBarTV1 != null) {
                    toolBarTV1.setText(product);
                }
            }
        } else {
            if (productId == 0) {
                String msg = "SC003_lbl_Inspections";
                String inspection = BaseFunction.translateMessages(context, msg);
                if (inspection.isEmpty()) {
                    inspection = getResources().getString(R.string.SC003_lbl_Inspections);

                }
                if (toolBarTV1 != null) {
                    toolBarTV1.setText(inspection);
                }
            } else {
                String product = BaseFunction.translateMessages(context, productName);
                if (product.isEmpty()) {
                    product = getResources().getString(R.string.lbl_Product);
                }
                if (toolBarTV1 != null) {
                    toolBarTV1.setText(product);
                }
            }
        }

        // "A" turns advanceSchedule on and "D" off; any other value leaves it as it was.
        if (scheduleType != null) {
            if (scheduleType.equals("A"))
                advanceSchedule = true;
            else if (scheduleType.equals("D"))
                advanceSchedule = false;
        }

        // Needs productId, productName and scheduleType, all read just above.
        fabVisibility(attachmentScreenName);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The dashboard strip is a separate layout inflated here and added into dashboardLayoutLL;
        // its RecyclerView scrolls horizontally.
        final LayoutInflater layoutInflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view1 = layoutInflater1.inflate(R.layout.dashboard_layout, null);
        dashboardRecycleView = (RecyclerView) view1.findViewById(R.id.dashboard_RecyclerRV);
        dashboardRecycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        dashboardLayoutLL.addView(view1);
        dashboardLayoutLL.setVisibility(View.GONE);
        new GestureDetectorCompat(getActivity(), new RecyclerViewOnGestureListener(recyclerView));
        // populateDashboard makes the dashboard visible with placeholder rows, undoing the GONE
        // set just above.
        populateDashboard();

        // The group-users and unassigned buttons are enabled only when a stored access level
        // grants view permission; with none stored they stay disabled.
        PiAccessLevel listGroupUser = inspectionSQLAdapter.getPiAccessLevel("ANDRO_V3_HOME_DYNAMICMENU_Group_User_List");

        if (listGroupUser != null) {
            btnGroups.setEnabled(listGroupUser.getPermissionView() == 1);
        } else {
            btnGroups.setEnabled(false);
        }

        PiAccessLevel PermissionUnScheduled = inspectionSQLAdapter.getPiAccessLevel("ANDRO_V3_HOME_DYNAMICMENU_UnScheduled_List");
        if (PermissionUnScheduled != null) {
            btnUnassigned.setEnabled(PermissionUnScheduled.getPermissionView() == 1);
        } else {
            btnUnassigned.setEnabled(false);
        }

        // The toggle row is shown only online and only when a button beside the list button is
        // usable; the list button starts highlighted.
        if (BaseFunction.checkNetworkConnection(context)) {
            groupUserLL.setVisibility((btnGroups.isEnabled() || btnUnassigned.isEnabled()) ? View.VISIBLE : View.GONE);
            resetButtonColors(btnList.getId());
        } else {
            groupUserLL.setVisibility(View.GONE);
        }
        Filter retainfilter = null;
        // The object screen's stored filter is deleted each time it opens, so retainfilter stays
        // null there and a fresh filter of this object is built; the product screen picks up its
        // stored filter.
        if (isFromObjectScreen) {
            inspectionSQLAdapter.deleteRetainFilterScreen(0L, "OBJECT_INSPECTION_LISTING");
        } else {
            retainfilter = inspectionSQLAdapter.getRetailFilter("PRODUCT_INSPECTION_LIST", productId);
        }
        if (isFromObjectScreen) {
            if (retainfilter != null) {
                new Filter();
                filter = retainfilter;
            } else {
                filter = new Filter();
                filter.setObjectsIds(objectID);
                filter.setSelectedWBSName(objectName);
            }

        } else if (retainfilter != null) {
            new Filter();
            filter = retainfilter;
        }
        // The dashboard filter is a copy of the list filter with the inspection status cleared, so
        // counts cover every status; on the object screen it is limited to this object. With no
        // list filter on the product screen the date-based filter from above stays.
        // InspectionListDetailsFragment$1 shows the counts.
        if (BaseFunction.checkNetworkConnection(context)) {
            if (isFromObjectScreen) {
                if (filter != null) {
                    dashboardFilter = new Filter(filter);
                    dashboardFilter.setInspectionStatus(Collections.<String>emptyList());
                    if (dashboardFilter.getObjectsIds() == null || dashboardFilter.getObjectsIds().trim().isEmpty()) {
                        dashboardFilter.setObjectsIds(objectID);
                        dashboardFilter.setSelectedWBSName(objectName);
                    }

                } else {
                    dashboardFilter = new Filter();
                    dashboardFilter.setObjectsIds(objectID);
                    dashboardFilter.setSelectedWBSName(objectName);

                }
            } else {
                if (filter != null) {
                    dashboardFilter = new Filter(filter);
                    dashboardFilter.setInspectionStatus(Collections.<String>emptyList());
                }
            }
            inspectionWebServices.new getDashboardDetailsAsync(Long.parseLong(entityId), productId, dashboardFilter, 0, PageSizeConstants.DASHBOARD_DETAILS_SIZE, 0, 0, isGroupUsersScheduledList, isUnScheduledProjectList, new InspectionListDetailsFragment$1(this)).execute();
        } else {
            dashboardLayoutLL.setVisibility(View.GONE);
        }


        // Online, the server rows come from the arguments and the stored rows are queried again;
        // offline, the arguments' list is used as the stored rows and no server rows are added.
        // Either way the arguments must carry "InspectionList", since addAll below fails on null.
        if (BaseFunction.checkNetworkConnection(context)) {
            if (!gotoInvoiceScreen) {
                onlineInspectionList = extras.getParcelableArrayList("InspectionList");
            }
            String filterStatus = getFilterStatus(filter);
            // A single status other than "ALL" limits the local query to that status; otherwise
            // every stored row of the product and entity is loaded.
            if (filterStatus != null && !filterStatus.equalsIgnoreCase("ALL")) {
                localInspectionList = inspectionSQLAdapter.getInspectionsListByStatus(productId, entityId, filter != null ? filter.getCommonFilter() : "", filterStatus, (isGroupUsersScheduledList == 1), (isViewAllInt == 1), (isUnScheduledProjectList == 1));
            } else {
                localInspectionList = inspectionSQLAdapter.getCreateInspectionsList(productId, entityId, filter != null ? filter.getCommonFilter() : "", (isGroupUsersScheduledList == 1), (isViewAllInt == 1), (isUnScheduledProjectList == 1));
            }
        } else {
            localInspectionList = extras.getParcelableArrayList("InspectionList");
        }
        inspectionList.addAll(localInspectionList);
        inspectionList.addAll(onlineInspectionList);

        // No adapter is made for an empty list, so inspRecyclerAdapter stays null until a refresh
        // builds one.
        if (!inspectionList.isEmpty()) {
            inspRecyclerAdapter = new InspectionRecyclerAdapter(inspectionList, context, isLiteScreen, generateReport, isGroupUsersScheduledList, isUnScheduledProjectList, new InspectionListDetailsFragment$2(this));
            noRecordsFoundTV.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(inspRecyclerAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            noRecordsFoundTV.setVisibility(View.VISIBLE);
        }

        // Online with no entities yet, the name from the arguments is shown, or the first entity
        // page is fetched with isLocalEntity set. Offline, stored entities fill the toolbar.
        if (BaseFunction.checkNetworkConnection(context)) {
            if (!entities.isEmpty()) {
                onToolbarDropClicked(entities);
            } else {
                if (!entityName.isEmpty()) {
                    entityCollapET.setText(entityName);
                } else {
                    getEntity("0", true);
                }
            }
        } else {
            entities = commonSQLAdapter.getEntity();
            if (!entities.isEmpty()) {
                onToolbarDropClicked(entities);
            }
        }
        // The name view reacts only when an entity above 0 is chosen; Long.parseLong needs a
        // numeric entityId.
        entityCollapET.setClickable(Long.parseLong(entityId) > 0 ? true : false);
        entityCollapET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadEntitycallOnClick();
            }
        });


        // Loads the next page when a downward scroll reaches the last row and no page request is
        // pending. For example 20 rows with 6 on screen and the first visible at 14 give 6 + 14 =
        // 20, which reaches 20, so page pageIndex + 1 is asked for and loading stays false until a
        // callback re-arms it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            LoadInspectionListPaging((pageIndex + 1));
                        }
                    }
                }
            }
        });
        // Swipe actions are reported to InspectionSwipeCommunicator.
        itemTouchHelper = new RecyclerSwipeListener(context, 0, recyclerView, new InspectionSwipeCommunicator(this)).getItemTouchListener();
        itemTouchHelper.attachToRecyclerView(recyclerView);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A tap opens the row through the adapter's row listener (onClickItem).
            }

            // A long press starts selection only when offline download is enabled and the row is a
            // pure server row: not offline, not changed offline, and with no local schedule id.
            // Swipe is detached first so it cannot act during selection.
            @Override
            public void onLongClick(View view, int position, boolean isChecked) {
                // Positions past the list are ignored.
                if (position > inspectionList.size() - 1) {
                    return;
                }
                Inspection inspection = inspectionList.get(position);
                if (isEnableOffline && !inspection.isOffline() && !inspection.isOfflineModified() && inspection.getLocalScheduleId() == 0) {
                    if (itemTouchHelper != null) {
                        itemTouchHelper.attachToRecyclerView(null);
                    }
                    onListItemSelect(position);
                }
            }
        }));

        // Each button reloads page one with the current search text and its list mode: list (0,
        // 0), groups (1, 0) and unassigned (1, 1); then the button colours follow the checked id.
        buttonToggleGroup.addOnButtonCheckedListener(new MaterialButtonToggleGroup.OnButtonCheckedListener() {
            @Override
            public void onButtonChecked(
                    MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {

                if (checkedId == btnList.getId()) {
                    pageIndex = 0;
                    isGroupUsersScheduledList = 0;
                    isUnScheduledProjectList = 0;
                    getInspectionList(searchView.getQuery().toString(), filter, false, isGroupUsersScheduledList, isUnScheduledProjectList);

                } else if (checkedId == btnGroups.getId()) {
                    pageIndex = 0;
                    isGroupUsersScheduledList = 1;
                    isUnScheduledProjectList = 0;
                    getInspectionList(searchView.getQuery().toString(), filter, false, isGroupUsersScheduledList, isUnScheduledProjectList);

                } else if (checkedId == btnUnassigned.getId()) {
                    pageIndex = 0;
                    isGroupUsersScheduledList = 1;
                    isUnScheduledProjectList = 1;
                    getInspectionList(searchView.getQuery().toString(), filter, false, isGroupUsersScheduledList, isUnScheduledProjectList);

                }
                resetButtonColors(checkedId);
            }
        });

        // fabClicked keeps a double tap from starting two create flows; it stays set until
        // setFabClicked clears it.
        fabCreateInspection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!fabClicked) {
                    fabClicked = true;
                    loadNewInspectionActivity();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                layoutManager.findFirstVisibleItemPosition();
                layoutManager.findLastVisibleItemPosition();
            }
        });


        // One-element arrays so the listener below can keep values between calls, as captured
        // locals must be final.
        final int[] lastItem = {0};
        final int[] currentFirstVisible = {0};

        // Hides the dashboard while scrolling down the list and shows it again at the top
        recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // For example earlier first-visible values 2 and 3 and a new value of 5 hide the
                // dashboard, since 5 passes both; returning to row 0 shows it again once a
                // dashboard adapter exists.
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                if (firstVisible > currentFirstVisible[0] && firstVisible > lastItem[0]) {
                    dashboardLayoutLL.setVisibility(View.GONE);
                } else if (firstVisible == 0 && dashboardRecyclerAdapter != null) {
                    dashboardLayoutLL.setVisibility(View.VISIBLE);
                }
                lastItem[0] = currentFirstVisible[0];
                currentFirstVisible[0] = firstVisible;
            }
        });
        // A tap on the hint opens the filter sheet as a toolbar action.
        preFilterHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuFilter, true, "FILTER");
            }
        });
        menuRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh with the refreshing text; the icon goes back to the plain drawable.
                refreshInspectionList(isHideClosedInspection, true);
                menuRefresh.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_refresh));
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * Merges what a child screen hands back, choosing by result code: 100, 300 and 303 come from
     * the execution, checklist and activity screens, 101 from the workflow and completion screens,
     * and 1 carries a scanned barcode. In the list cases the stored rows are read again and put
     * ahead of the remaining rows, and the row remembered in "SelectedInspItem" is given any new
     * status, selected and scrolled to.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Inspection inspection1, inspection;
        int position = 0;
        int i;

        // Branches test resultCode, not the request code.
        if (resultCode == 100 || resultCode == 300 || resultCode == 303) {
            if (BaseFunction.checkNetworkConnection(context)) {
                if (data != null) {
                    // The inspection handed back, added at the top of the list further down.
                    inspection = data.getParcelableExtra("INSPECTION");
                    Bundle extras = getArguments();

                    if (BaseFunction.checkNetworkConnection(context)) {
                        String filterStatus = getFilterStatus(filter);
                        if (filterStatus != null && !filterStatus.equalsIgnoreCase("ALL")) {
                            localInspectionList = inspectionSQLAdapter.getInspectionsListByStatus(productId, entityId, filter != null ? filter.getCommonFilter() : "", filterStatus, (isGroupUsersScheduledList == 1), (isViewAllInt == 1), (isUnScheduledProjectList == 1));
                        } else {
                            localInspectionList = inspectionSQLAdapter.getCreateInspectionsList(productId, entityId, filter != null ? filter.getCommonFilter() : "", (isGroupUsersScheduledList == 1), (isViewAllInt == 1), (isUnScheduledProjectList == 1));
                        }
                    } else {
                        localInspectionList = extras.getParcelableArrayList("InspectionList");
                    }

                    // For each stored row, the first list row with the same inspection id, or the
                    // first non-"NEW" row with the same execution id, is removed; later matches
                    // stay. For example a stored row with id 7 removes the first list row with id
                    // 7, and the stored copy then goes to the top.
                    for (Inspection localInspection : localInspectionList) {
                        for (int j = 0; j < inspectionList.size(); j++) {
                            Inspection listInspection = inspectionList.get(j);
                            if (listInspection.getInspectionID().trim().equals(localInspection.getInspectionID().trim())) {
                                inspectionList.remove(j);
                                break;
                            }
                            if (!listInspection.getStatusId().equals("NEW") && listInspection.getExecutionID().trim().equals(localInspection.getExecutionID().trim())) {
                                inspectionList.remove(j);
                                break;
                            }
                        }
                    }

                    inspectionList.addAll(0, localInspectionList);

                    // The id saved when the row was opened; a returned "isTerminateInsp" status
                    // wins over "GetAgendamentorStatus", and a terminated row also takes the
                    // offline-modified flag of the inspection that has it as parent.
                    int SelectedInspItem = preferences.getInt("SelectedInspItem", 0);
                    String isTerminateInspVal = data.getStringExtra("isTerminateInsp");
                    String GetAgendamentorStatusVal = data.getStringExtra("GetAgendamentorStatus");
                    position = -1;
                    for (i = 0; i < inspectionList.size(); i++) {
                        Inspection inspection2 = inspectionList.get(i);
                        if (inspection2.getInspectionID() != null && Integer.parseInt(inspection2.getInspectionID()) == SelectedInspItem) {
                            if (isTerminateInspVal != null) {
                                inspectionList.get(i).setStatusId(isTerminateInspVal);
                                Inspection parentInspection = inspectionSQLAdapter.getInspectionDetailWithParentInspectionId(SelectedInspItem);
                                if (parentInspection != null)
                                    inspectionList.get(i).setOfflineModified(parentInspection.isOfflineModified());
                            } else if (GetAgendamentorStatusVal != null && !GetAgendamentorStatusVal.isEmpty()) {
                                inspectionList.get(i).setStatusId(GetAgendamentorStatusVal);
                            }
                            position = i;
                            break;
                        }
                    }

                    // The remembered id is removed once its row is found, so a later return does
                    // not select it again.
                    if (position > -1 && position < inspectionList.size()) {
                        inspRecyclerAdapter.selectionPosition(position);
                        recyclerView.scrollToPosition(position);
                        preferences.edit().remove("SelectedInspItem").apply();
                    }
                    if (inspection != null)
                        if (inspectionList != null) {
                            inspectionList.add(0, inspection);
                        }

                    if (inspRecyclerAdapter != null) {
                        inspRecyclerAdapter.notifyDataSetChanged();

                        if (menuRefresh != null) {
                            if (context != null) {
                                // The refresh icon switches to the red drawable;
                                // refreshInspectionList and the refresh item set it back.
                                menuRefresh.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_refresh_red));
                            }
                        }
                    }

                } else {
                    // Nothing handed back: the whole list is loaded again.
                    refreshInspectionList(isHideClosedInspection, true);
                }

            } else {
                // Offline: the list becomes the stored rows only, with a new adapter, and the
                // remembered row is selected the same way.
                String filterStatus = getFilterStatus(filter);
                if (filterStatus != null && !filterStatus.equalsIgnoreCase("ALL")) {
                    localInspectionList = inspectionSQLAdapter.getInspectionsListByStatus(productId, entityId, filter != null ? filter.getCommonFilter() : "", filterStatus, (isGroupUsersScheduledList == 1), (isViewAllInt == 1), (isUnScheduledProjectList == 1));
                } else {
                    localInspectionList = inspectionSQLAdapter.getCreateInspectionsList(productId, entityId, filter != null ? filter.getCommonFilter() : "", (isGroupUsersScheduledList == 1), (isViewAllInt == 1), (isUnScheduledProjectList == 1));
                }
                // The field now points at the query's list object.
                inspectionList = localInspectionList;
                if (inspectionList.size() > 0) {
                    noRecordsFoundTV.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    inspRecyclerAdapter = new InspectionRecyclerAdapter(inspectionList, context, isLiteScreen, generateReport, isGroupUsersScheduledList, isUnScheduledProjectList, new InspectionListDetailsFragment$38(this));
                    recyclerView.setAdapter(inspRecyclerAdapter);

                    int selectedInspectionID = preferences.getInt("SelectedInspItem", 0);
                    String isTerminateInspVal = data != null ? data.getStringExtra("isTerminateInsp") : null;
                    String GetAgendamentorStatusVal = data != null ? data.getStringExtra("GetAgendamentorStatus") : null;
                    position = -1;
                    for (i = 0; i < inspectionList.size(); i++) {
                        Inspection inspection2 = inspectionList.get(i);
                        if (inspection2.getInspectionID() != null && Integer.parseInt(inspection2.getInspectionID()) == selectedInspectionID) {
                            if (isTerminateInspVal != null) {
                                inspectionList.get(i).setStatusId(isTerminateInspVal);
                                Inspection parentInspection = inspectionSQLAdapter.getInspectionDetailWithParentInspectionId(selectedInspectionID);
                                if (parentInspection != null)
                                    inspectionList.get(i).setOfflineModified(parentInspection.isOfflineModified());
                            } else if (GetAgendamentorStatusVal != null && !GetAgendamentorStatusVal.isEmpty()) {
                                inspectionList.get(i).setStatusId(GetAgendamentorStatusVal);
                            }
                            position = i;
                            break;
                        }
                    }

                    if (position > -1 && position < inspectionList.size()) {
                        inspRecyclerAdapter.selectionPosition(position);
                        recyclerView.scrollToPosition(position);
                        preferences.edit().remove("SelectedInspItem").apply();
                    }
                    if (inspRecyclerAdapter != null) {
                        inspRecyclerAdapter.notifyDataSetChanged();
                    }

                } else {
                    noRecordsFoundTV.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

        } else if (resultCode == 101) {
            // The returned row at Pos is first refreshed from its stored copy when there is one,
            // then the list is rebuilt from stored rows followed by the remaining server rows and
            // scrolled back to Pos.
            if (data != null) {
                inspection1 = data.getParcelableExtra("INSPECTION");
                int pos = data.getIntExtra("Pos", 0);
                // data must carry "INSPECTION", whose local schedule id is read here.
                Inspection inspectionlocalVal = inspectionSQLAdapter.getInspectionDetails(inspection1.getLocalScheduleId());
                if (inspectionlocalVal != null) {
                    inspRecyclerAdapter.refreshItem(pos, inspectionlocalVal);
                } else {
                    inspRecyclerAdapter.refreshItem(pos, inspection1);
                }

                String filterStatus = getFilterStatus(filter);
                if (filterStatus != null && !filterStatus.equalsIgnoreCase("ALL")) {
                    localInspectionList = inspectionSQLAdapter.getInspectionsListByStatus(productId, entityId, filter != null ? filter.getCommonFilter() : "", filterStatus, (isGroupUsersScheduledList == 1), (isViewAllInt == 1), (isUnScheduledProjectList == 1));
                } else {
                    localInspectionList = inspectionSQLAdapter.getCreateInspectionsList(productId, entityId, filter != null ? filter.getCommonFilter() : "", (isGroupUsersScheduledList == 1), (isViewAllInt == 1), (isUnScheduledProjectList == 1));
                }

                // i is stepped back after a removal so the next row is not skipped; every list row
                // whose id appears among the stored rows is removed.
                for (i = 0; i < inspectionList.size(); i++) {
                    for (int j = 0; j < localInspectionList.size(); j++) {
                        inspection1 = localInspectionList.get(j);
                        if (inspection1.getInspectionID().equals(inspectionList.get(i).getInspectionID())) {
                            inspectionList.remove(i);
                            i--;
                            break;
                        }
                    }
                }
                // The trimmed old list object becomes the server list.
                onlineInspectionList = inspectionList;
                inspectionList = new ArrayList<>();
                inspectionList.addAll(localInspectionList);
                inspectionList.addAll(onlineInspectionList);
                if (inspectionList.size() > 0) {
                    noRecordsFoundTV.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    inspRecyclerAdapter = new InspectionRecyclerAdapter(inspectionList, context, isLiteScreen, generateReport, isGroupUsersScheduledList, isUnScheduledProjectList, new InspectionListDetailsFragment$38(this));
                    recyclerView.setAdapter(inspRecyclerAdapter);
                    recyclerView.scrollToPosition(pos);

                } else {
                    noRecordsFoundTV.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

            }
        } else if (resultCode == 1) {
            // Result code 1 comes back from the camera scanner started with request code 0.
            if (data != null) {
                String barCodeVal = data.getStringExtra("barcode");
                if (barCodeVal != null) {
                    // matches tests the whole string, so only exactly "Error" is treated as no
                    // code.
                    if (barCodeVal.matches("Error")) {
                        barCodeVal = "";
                    }
                    if (!barCodeVal.isEmpty()) {
                        // Submitting the query runs the search listener as if the text were typed;
                        // the small tag only styles it.
                        searchView.setQuery(Html.fromHtml("<small>" + barCodeVal + "</small>"), true);
                    }
                }
            }
        }

    }

    /**
     * The last menu item is retitled as the activity view, so it relies on that item staying last
     * in task_menuscreen. On the object screen the search icon is hidden.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.task_menuscreen, menu);
        menuFilter = menu.findItem(R.id.menuFilter);
        this.menus = menu;
        MenuItem m = menu.getItem(menu.size() - 1);
        String msg = "SC004_menu_viewActivity";
        String mMsg = BaseFunction.translateMessages(context, msg);
        if (mMsg.isEmpty()) {
            mMsg = getString(R.string.menu_viewActivity);
        }
        m.setTitle(mMsg);
        if (isFromObjectScreen) {
            this.menus.findItem(R.id.search_bar_icon).setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed for this fragment's options-menu callbacks to be called.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.inspection_list_details_fragment_new, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        // Any expanded action view is collapsed before teardown.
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

    /** A toolbar item opens the filter sheet in full, as triggerFilterControl("FILTER") does. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return onOptionsItemSelected(item, false, "FILTER");
    }

    /**
     * The toolbar, the hint text and triggerFilterControl call this with the extra flags, and the
     * item still goes to the framework at the end.
     */
    public boolean onOptionsItemSelected(MenuItem item, boolean isFromToolbarAction, String fromWhichAction) {
        // The activity item switches to activities: online it clears the filters and loads the
        // first page for the stored activity filter, offline it opens ActivityFragment with the
        // stored activities and request code 303. The filter item opens the filter sheet, the
        // scanner item starts the camera and the refresh item reloads the list.
        switch (item.getItemId()) {
            case R.id.menuActivityInspection:
                // tabDisId "A" also sets the filter sheet's screen type to 7 later on.
                tabDisId = "A";
                if (menuItem != null) {
                    menuItem.collapseActionView();
                }

                if (BaseFunction.checkNetworkConnection(context)) {
                    // Both filters are cleared, so the next list refresh and the sheet start
                    // empty.
                    filter = null;
                    prePopulateFilter = null;
                    String loadingMsg = BaseFunction.translateMessages(getActivity(), "SC000_msg_Loading");
                    if (loadingMsg.isEmpty()) {
                        loadingMsg = getActivity().getResources().getString(R.string.SC010_lbl_Loading);
                    }

                    Filter retainfilter, filterActivity = null;
                    if (isFromObjectScreen) {
                        retainfilter = inspectionSQLAdapter.getRetailFilter("OBJECT_INSPECTION_LISTING", 0);
                    } else {
                        retainfilter = inspectionSQLAdapter.getRetailFilter("PRODUCT_ACTIVITY_LIST", productId);
                    }
                    if (isFromObjectScreen) {
                        if (retainfilter == null) {
                            filterActivity = new Filter();
                            filterActivity.setObjectsIds(objectID);
                            filterActivity.setSelectedWBSName(objectName);
                        } else {
                            new Filter();
                            if (retainfilter.getObjectsIds() == null || retainfilter.getObjectsIds().trim().isEmpty()) {
                                retainfilter.setObjectsIds(objectID);
                                retainfilter.setSelectedWBSName(objectName);
                            }
                            filterActivity = retainfilter;
                        }
                    } else if (retainfilter != null) {
                        new Filter();
                        filterActivity = retainfilter;
                    }

                    inspectionWebServices.getInspectionActivityList(MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, productId, 0, 0, MainActivity.BUSINESSVERTICALS_ID, Long.parseLong(entityId), PageSizeConstants.INSPECTIONS_SIZE, 0, 0, filterActivity, loadingMsg, new InspectionListDetailsFragment$22(this));
                    // The break sits inside the online check, so offline control falls through to
                    // the local ActivityFragment below.
                    break;
                }
                Fragment fragment = new ActivityFragment();
                Bundle args = new Bundle();
                // filter1 supplies the search text when set; otherwise all stored activities load.
                List<Inspection> activityListLst = inspectionSQLAdapter.getLocalActivityList(productId, entityId, filter1 != null ? filter1.getCommonFilter() : "");
                args.putParcelableArrayList("MyTasksActivityList", (ArrayList<Inspection>) activityListLst);
                args.putInt("RecordCount", activityListLst.size());
                args.putLong("ObjectID", 0);
                args.putString("EntityId", entityId);
                args.putString("ProductName", productName);
                args.putLong("ProductID", productId);
                if (!isFromObjectScreen) {
                    args.putBoolean("IsFromScreen", true);
                }
                args.putBoolean("objectView", isFromObjectScreen);
                args.putString("ObjectName", objectName);
                args.putString("TabDisplayPositions", tabDisId);
                // 303 is one of the result codes onActivityResult handles with the list merge.
                args.putInt("RequestCode", 303);
                fragment.setArguments(args);
                openFragment(fragment);
                break;
            case R.id.menuFilter:
                // The item is disabled and InspectionListDetailsFragment$20 enables it again after
                // 1000 ms, so a double tap cannot open two sheets.
                item.setEnabled(false);

                Handler handler = new Handler();
                Runnable runnable = new InspectionListDetailsFragment$20(item);
                handler.postDelayed(runnable, 1000);
                if (BaseFunction.checkNetworkConnection(context)) {
                    try {
                        // Screen type sent to the sheet: 7 on the activity tab, 0 otherwise, and 9
                        // on the object screen.
                        int screenTypeVal = tabDisId.equals("A") ? 7 : 0;

                        if (isFromObjectScreen) {
                            Filter retainFilter = inspectionSQLAdapter.getRetailFilter("OBJECT_INSPECTION_LISTING", 0);
                            // A stored filter becomes both the active filter and the sheet's
                            // prefill; with none, the object screen prefills only this object and
                            // the product screen leaves the prefill as it was.
                            if (retainFilter != null) {
                                filter = retainFilter;
                                prePopulateFilter = retainFilter;
                            } else {
                                prePopulateFilter = new Filter();
                                prePopulateFilter.setObjectsIds(objectID);
                                prePopulateFilter.setSelectedWBSName(objectName);
                            }
                            screenTypeVal = 9;
                        } else {
                            Filter retainFilter = inspectionSQLAdapter.getRetailFilter("PRODUCT_INSPECTION_LIST", productId);
                            if (retainFilter != null) {
                                filter = retainFilter;
                                prePopulateFilter = retainFilter;
                            }
                        }
                        filterTopSheetDialog = FragmentFilterTopSheetDialogFragment.newInstance();
                        // The sheet gets the screen type, product, prefill, entity, FRAGMENT_CLOSE
                        // and both call-origin values; InspectionListDetailsFragment$21 receives
                        // the chosen filter.
                        filterTopSheetDialog.setPos(screenTypeVal, productId, prePopulateFilter, entityId, false, FRAGMENT_CLOSE, isFromToolbarAction, fromWhichAction);
                        filterTopSheetDialog.setListener(new InspectionListDetailsFragment$21(this));
                        FragmentManager fragmentManager = getFragmentManager();
                        filterTopSheetDialog.show(fragmentManager, "FilterDialogFragment");
                        break;
                    } catch (Exception e) {
                        break;
                    }
                }
                Toast.makeText(getActivity(), BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
                break;
            case R.id.menuQRScanner:
                filterDismiss();
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                // onActivityResult receives the scan with result code 1.
                startActivityForResult(intent, 0);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.menuRefresh:
                if (BaseFunction.checkNetworkConnection(context)) {
                    refreshInspectionList(isHideClosedInspection, true);
                    // menuListRefresh comes from onPrepareOptionsMenu, which must have run.
                    menuListRefresh.setIcon(R.drawable.menu_refresh);
                    break;
                }
                Toast.makeText(getActivity(), BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Restores the search state each time the menu is prepared: the hint, the filter icon showing
     * whether any filter value is set, and the search text from the active filter; then it styles
     * the search view and hides the scanner item. The search listeners installed here request page
     * one online and query the stored rows offline.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem menuQRScanner = menu.findItem(R.id.menuQRScanner);
        MenuItem filterItem = menu.findItem(R.id.menuFilter);
        menuListRefresh = menu.findItem(R.id.menuRefresh);
        preFilterHint.setVisibility(View.VISIBLE);
        String hint = BaseFunction.translateMessages(getActivity(), "SC005_lbl_TypeToSearch");
        if (hint.isEmpty()) {
            hint = getResources().getString(R.string.SC005_lbl_TypeToSearch);
        }
        preFilterHint.setText(hint);
        searchView.setQueryHint(Html.fromHtml("<small>" + hint + "</small>"));
        searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        searchView.clearFocus();
        boolean isValue = false;
        if (filter != null) {
            isValue = BaseFunction.isFilterExists(filter, isValue, context);
        }
        if (isValue) {
            filterItem.setIcon(R.drawable.filter_applied_new);
        } else {
            filterItem.setIcon(R.drawable.filter);
        }

        menuListRefresh.setIcon(R.drawable.menu_refresh);

        // String.valueOf gives "null" for a missing search text, so a null text skips this branch.
        if (filter != null && (!String.valueOf(filter.getCommonFilter()).equals(null) && !String.valueOf(filter.getCommonFilter()).equals("null"))) {
            if (!filter.getCommonFilter().equals("")) {
                // The text is set without submitting, so no request runs; commonFilter is synced
                // so the listeners do not send it again.
                searchView.setQuery(Html.fromHtml("<small>" + filter.getCommonFilter() + "</small>"), false);
                searchView.setIconified(false);
                searchView.clearFocus();
                commonFilter = filter.getCommonFilter();
                preFilterHint.setVisibility(View.GONE);
            } else {
                searchView.setIconified(true);
                preFilterHint.setVisibility(View.VISIBLE);
            }
        } else {
            // Without a filter only the hint is refreshed.
            String exisitng = BaseFunction.translateMessages(context, "lbl_TypeToSearch");
            if (exisitng != null) {
                if (!exisitng.isEmpty()) {
                    searchView.setQueryHint(Html.fromHtml("<small>" + exisitng + "</small>"));
                    searchView.clearFocus();
                }
            }

        }
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        ImageView searchIcon = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        final TextView inputText = (EditText) searchView.findViewById(R.id.search_src_text);
        inputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        closeButton.setColorFilter(getResources().getColor(R.color.white));
        inputText.setHintTextColor(getResources().getColor(R.color.filterHintColor));
        menuQRScanner.setVisible(false);
        final String hintText = hint;
        // The hint text is blanked while the box loses focus and shown small while it has focus.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    preFilterHint.setText(" ");
                }
                if (b) {
                    preFilterHint.setText(Html.fromHtml("<small>" + hintText + "</small>"));
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The same text as the last search returns early, so no repeated request runs.
                if (query.equals(commonFilter)) {
                    return false;
                }
                if (BaseFunction.checkNetworkConnection(context)) {
                    getInspectionList(query, filter, false, isGroupUsersScheduledList, isUnScheduledProjectList);
                } else {
                    // Offline: the stored rows are queried with the text and no server rows are
                    // kept; setNullToActionMode then rebuilds the adapter from them.
                    commonFilter = query;
                    localInspectionList = inspectionSQLAdapter.getCreateInspectionsList(productId, entityId, query, (isGroupUsersScheduledList == 1), (isViewAllInt == 1), (isUnScheduledProjectList == 1));
                    onlineInspectionList = new ArrayList<>();
                    setNullToActionMode();
                }
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only a cleared box acts: typing "ab" does nothing until submit, while clearing
                // "abc" to "" reloads the full list. When the last search was already empty,
                // clearing returns early.
                if (commonFilter.equals(newText)) {
                    return false;
                }
                if (newText.isEmpty()) {
                    searchView.clearFocus();
                    if (BaseFunction.checkNetworkConnection(context)) {
                        getInspectionList(newText, filter, false, isGroupUsersScheduledList, isUnScheduledProjectList);
                    } else {
                        commonFilter = newText;
                        localInspectionList = inspectionSQLAdapter.getCreateInspectionsList(productId, entityId, newText, (isGroupUsersScheduledList == 1), (isViewAllInt == 1), (isUnScheduledProjectList == 1));
                        onlineInspectionList = new ArrayList<>();
                        setNullToActionMode();
                    }
                }
                return true;
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hint shows again and the box collapses.
                preFilterHint.setVisibility(View.VISIBLE);
                searchView.setIconified(true);
                searchView.clearFocus();
            }
        });
    }

    @Override
    public void onResume() {
        // The menu may not exist yet on the first resume, hence the null check; later resumes keep
        // the search icon hidden on the object screen.
        if (isFromObjectScreen) {
            if (menus != null) {
                menus.findItem(R.id.search_bar_icon).setVisible(false);
            }
        }
        super.onResume();
    }

    /**
     * Opens the execution screen for a row (request 100) with its details and the given levels.
     * Mode extras are put in order, and a later put with the same key replaces an earlier one:
     * isEnable 1 gives New for activity type "I" and Approve for "A", isEnable 2 gives View; then
     * status "CL" or "TER" forces View, "TER" adds Terminate, and another user's row in the own
     * list without view-all edit permission is forced to View. For example isEnable 1, type "I"
     * and status "CL" end with View true and New false.
     */
    public void openExecutionScreen(Inspection inspection, List<Levels> levels, int pos) {
        filterDismiss();
        Intent intent = new Intent(getActivity(), ExecutionScreenActivity.class);
        intent.putExtra("ProductName", BaseFunction.translateMessages(context, productName));
        intent.putExtra("InspectionID", inspection.getInspectionID());
        // Long.parseLong needs a numeric inspection id.
        intent.putExtra("ScheduleId", Long.parseLong(inspection.getInspectionID()));
        intent.putExtra("EntityId", inspection.getEntityId());
        intent.putExtra("ExecutionId", String.valueOf(inspection.getExecutionID()));
        intent.putExtra("ObjectID", String.valueOf(inspection.getObjectID()));
        intent.putExtra("InspectionCode", inspection.getInspectionCode());
        intent.putExtra("ProductID", inspection.getProductID());
        intent.putExtra("NewSum", false);
        intent.putExtra("ActivityId", inspection.getBpmExeId());
        intent.putExtra("ActId", inspection.getActivityId());
        intent.putExtra("ChecklistId", Integer.parseInt(inspection.getChecklistID()));
        intent.putExtra("ProjectId", inspection.getProjectId());
        intent.putExtra("InitiatorDetails", inspection.getInitiatorDetails());
        intent.putExtra("IsShowAlternateText", inspection.isShowAlternateText());
        intent.putExtra("HasBPMId", true);
        intent.putExtra("INSPECTION", inspection);
        intent.putExtra("IsShowResult", inspection.isShowResult());
        intent.putExtra("IsShowInspResult", inspection.isShowResult());
        intent.putExtra("IsTaskRequired", inspection.isTaskRequired());
        intent.putExtra("IsSignRequired", inspection.isSignMandatory());
        intent.putExtra("IsCommentRequired", inspection.isCommentMandatory());
        intent.putExtra("WbsSelectedParentString", inspection.getParentWBSName());
        intent.putExtra("WbsSelectedString", inspection.getWbsSelectedString());
        intent.putExtra("EntityName", inspection.getEntityName());
        intent.putExtra("ParentWbsName", inspection.getParentWBSName());
        intent.putExtra("TabDisplayPositions", tabDisId);
        intent.putExtra("checklistName", inspection.getChecklistName());
        intent.putExtra("objectAddress", inspection.getObjectAddress());
        intent.putExtra("assertNumber", inspection.getAssertNumber());
        intent.putExtra("IsShowRecommendation", inspection.getIsShowRecomendation());
        intent.putExtra("IsShowTimeSummary", inspection.getIsShowTimeSummary());
        intent.putExtra("IsShowInspectionSummary", inspection.getIsShowInspectionSummary());
        intent.putExtra("Pos", pos);
        intent.putExtra(stringConstants.ShowInspectionDetails, inspection.getShowInspectionDetails());
        // inspLabel6 is preferred as the object name; inspLabel5 is used when it is null.
        if (inspection.getInspLabel6() != null) {
            intent.putExtra("ObjectNameInspectioon", inspection.getInspLabel6());
        } else {
            intent.putExtra("ObjectNameInspectioon", inspection.getInspLabel5());
        }
        if (inspection.getIsOfflineCreated() == 1) {
            intent.putExtra("IsDefaultWBSSelection", inspection.getIsDefaultWBSSelection());
        } else {
            intent.putExtra("IsDefaultWBSSelection", inspection.getIsDefaultWBSSelection());
        }

        if (inspection.getIsEnable() == 1) {
            // getActivityType must be non-null when isEnable is 1.
            if (inspection.getActivityType().trim().equalsIgnoreCase("I")) {
                intent.putExtra("View", false);
                intent.putExtra("Approve", false);
                intent.putExtra("New", true);
            } else if (inspection.getActivityType().trim().equalsIgnoreCase("A")) {
                intent.putExtra("View", false);
                intent.putExtra("Approve", true);
                intent.putExtra("New", false);
            }
        } else if (inspection.getIsEnable() == 2) {
            intent.putExtra("View", true);
            intent.putExtra("Approve", false);
            intent.putExtra("New", false);
        }

        if (inspection.getStatusId().trim().equals("CL")) {
            intent.putExtra("View", true);
            intent.putExtra("Approve", false);
            intent.putExtra("New", false);
        }
        if (inspection.getStatusId().trim().equals("TER")) {
            intent.putExtra("View", true);
            intent.putExtra("Approve", false);
            intent.putExtra("New", false);
            intent.putExtra("Terminate", true);
        }

        if (inspection.getTechnicianId() > 0) {
            if (inspection.getTechnicianId() != MainActivity.ACTIVE_USER_ID) {
                if (isGroupUsersScheduledList == 0) {
                    if (viewAllAccessLevel != null) {
                        if (viewAllAccessLevel.getPermissionEdit() != 1) {
                            intent.putExtra("View", true);
                            intent.putExtra("Approve", false);
                            intent.putExtra("New", false);
                            intent.putExtra("Terminate", false);
                        }
                    }
                }
            }
        }

        // Audit rows with alternate text enabled open for report submission.
        if (inspection.getIsAudit() != 0) {
            if (inspection.isShowAlternateText())
                intent.putExtra("IsReportSubmission", true);
        }

        intent.putExtra("AcceptLevelDescription", inspection.getAcceptLabelDesc());
        intent.putExtra("RejectLevelDescription", inspection.getRejectLabelDes());
        intent.putExtra("RequestCode", 100);
        // Remembered so onActivityResult can find and select the row on return.
        preferences.edit().putInt("SelectedInspItem", Integer.parseInt(inspection.getInspectionID())).apply();
        startActivityForResult(intent, 100);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The transaction is posted so it runs after the current callback returns
     * (InspectionListDetailsFragment$39 replaces the main container and adds a back-stack entry).
     */
    public void openFragment(Fragment fragment) {
        Handler mHandler = new Handler();
        mHandler.post(new InspectionListDetailsFragment$39(this, fragment));
    }

    /**
     * Reloads the first page of the list. Any selection mode is finished and the bars shown again,
     * a running upload dialog is cancelled and the hide flag stored. Online the request goes out
     * with the active filter and InspectionListLoadCallback shows the result, using the refreshing
     * text when isSearchFilter is true. Offline the list is rebuilt from stored rows only and the
     * shared spinner is cancelled.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void refreshInspectionList(int isHideClosedInspection, boolean isSearchFilter) {
        if (menuRefresh != null) {
            if (context != null) {
                menuRefresh.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_refresh));
            }
        }
        // mActionMode is finished but keeps its value here; only setNullToActionMode clears it.
        if (mActionMode != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            mActionMode.finish();
            if (((AppCompatActivity) getActivity()).findViewById(R.id.bottomMenuBar) != null) {
                ((AppCompatActivity) getActivity()).findViewById(R.id.bottomMenuBar).setVisibility(View.VISIBLE);
            }
        }
        pageIndex = 0;
        this.isHideClosedInspection = isHideClosedInspection;

        if (progressDialogUpload != null) {
            progressDialogUpload.cancel();
        }

        String serviceLoadingMsg;
        if (isSearchFilter) {
            serviceLoadingMsg = BaseFunction.translateMessages(context, "SC005_lbl_Refreshing");
            if (serviceLoadingMsg.isEmpty()) {
                serviceLoadingMsg = getResources().getString(R.string.SC005_lbl_Refreshing);
            }
        } else {
            serviceLoadingMsg = BaseFunction.translateMessages(context, "SC000_msg_Loading");
            if (serviceLoadingMsg.isEmpty()) {
                serviceLoadingMsg = context.getResources().getString(R.string.SC010_lbl_Loading);
            }
        }

        if (BaseFunction.checkNetworkConnection(context)) {
            inspectionWebServices.getInspectionList(MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, productId, 0, 0, MainActivity.BUSINESSVERTICALS_ID, Long.parseLong(entityId), PageSizeConstants.INSPECTIONS_SIZE, pageIndex, record_Count, filter, serviceLoadingMsg, isGroupUsersScheduledList, isUnScheduledProjectList, new InspectionListLoadCallback(this, filter, isSearchFilter));
        } else {
            // Offline the server rows are left out of the rebuilt list.
            inspectionList = new ArrayList<>();
            String filterStatus = getFilterStatus(filter);

            if (filterStatus != null && !filterStatus.equalsIgnoreCase("ALL")) {
                localInspectionList = inspectionSQLAdapter.getInspectionsListByStatus(productId, entityId, filter != null ? filter.getCommonFilter() : "", filterStatus, (isGroupUsersScheduledList == 1), (isViewAllInt == 1), (isUnScheduledProjectList == 1));
            } else {
                localInspectionList = inspectionSQLAdapter.getCreateInspectionsList(productId, entityId, filter != null ? filter.getCommonFilter() : "", (isGroupUsersScheduledList == 1), (isViewAllInt == 1), (isUnScheduledProjectList == 1));
            }

            inspectionList.addAll(localInspectionList);
            if (inspectionList.size() > 0) {
                noRecordsFoundTV.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                inspRecyclerAdapter = new InspectionRecyclerAdapter(inspectionList, context, isLiteScreen, generateReport, isGroupUsersScheduledList, isUnScheduledProjectList, new InspectionListDetailsFragment$40(this));
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(inspRecyclerAdapter);
            } else {
                noRecordsFoundTV.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

            }
            progressDialog.cancel();
        }

    }

    /**
     * Ends selection mode and rebuilds the list from localInspectionList followed by
     * onlineInspectionList with a new adapter. Callers set those two lists first, as the offline
     * search does, so this is also the step that shows new results. The create button's visibility
     * is worked out again, and swipe is attached again in every case.
     */
    public void setNullToActionMode() {
        if (mActionMode != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            mActionMode.finish();
            mActionMode = null;

            fabVisibility(attachmentScreenName);

            if (((AppCompatActivity) getActivity()).findViewById(R.id.bottomMenuBar) != null) {
                ((AppCompatActivity) getActivity()).findViewById(R.id.bottomMenuBar).setVisibility(View.VISIBLE);
            }
        }
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }

        // A new list object each time, so list objects handed out earlier are not changed.
        inspectionList = new ArrayList<>();
        inspectionList.addAll(localInspectionList);
        inspectionList.addAll(onlineInspectionList);
        if (inspectionList.size() > 0) {
            inspRecyclerAdapter = new InspectionRecyclerAdapter(inspectionList, context, isLiteScreen, generateReport, isGroupUsersScheduledList, isUnScheduledProjectList, new InspectionListDetailsFragment$40(this));
            noRecordsFoundTV.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(inspRecyclerAdapter);
        } else {
            noRecordsFoundTV.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }
    }

    /**
     * Uploads the selected rows through the sync helper, with a horizontal dialog whose maximum is
     * the number of selection entries. The selected adapter positions are looked up in
     * localInspectionList; since inspectionList begins with the stored rows, a position below the
     * stored count points at the same row in both lists, e.g. with 3 stored rows position 1 is
     * stored row 1 in both.
     */
    public void uploadSelectedInspection() {
        String msg = "SC005_lbl_UploadingInspection";
        String uploadCaption = BaseFunction.translateMessages(context, msg);
        if (uploadCaption.isEmpty()) {
            uploadCaption = getResources().getString(R.string.SC005_lbl_UploadingInspection);
        }
        progressDialogUpload = new ProgressDialog(getActivity());
        progressDialogUpload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialogUpload.setMessage(uploadCaption);
        progressDialogUpload.setCancelable(false);

        SparseBooleanArray selectedRows = inspRecyclerAdapter.getSelectedIds();
        ArrayList<Inspection> selectedInspectionList = new ArrayList<>();
        progressDialogUpload.setMax(selectedRows.size());
        progressDialogUpload.show();

        // Walked from the last entry to the first, skipping entries whose value is false.
        for (int i = selectedRows.size() - 1; i >= 0; i--) {
            if (selectedRows.valueAt(i)) {
                Inspection selectedInspection = localInspectionList.get(selectedRows.keyAt(i));
                selectedInspectionList.add(selectedInspection);
            }
        }

        // The helper reports "ok" or "Success" when the run finished; any other text is a failure.
        inspectionSyncHelper.UploadSelectedInspection(0, selectedInspectionList, "", context, progressDialogUpload, completeMessage -> {
            progressDialogUpload.dismiss();
            if ("ok".equals(completeMessage) || "Success".equals(completeMessage)) {
                inspectionSQLAdapter.deleteTransactionHistory();
                inspectionSQLAdapter.deleteTransactionHistoryImages();

                refreshInspectionList(isHideClosedInspection, false);
                setNullToActionMode();
            }
        });
    }

    // Accessors for InspectionListDetailsFragment$N and the listener classes of this package, in
    // the names those files call. Several names reach the same field, because the listener files
    // come from more than one version of this screen.

    static Context getFragmentContext(InspectionListDetailsFragment f) { return f.context; }
    static Context accessContext(InspectionListDetailsFragment f) { return f.context; }
    static StringConstants getStringConstants(InspectionListDetailsFragment f) { return f.stringConstants; }
    static StringConstants accessConstants(InspectionListDetailsFragment f) { return f.stringConstants; }
    static SharedPreferences getPreferences(InspectionListDetailsFragment f) { return f.preferences; }
    static SharedPreferences accessPreferences(InspectionListDetailsFragment f) { return f.preferences; }
    static InspectionSQLAdapter getInspectionSQLAdapter(InspectionListDetailsFragment f) { return f.inspectionSQLAdapter; }
    static InspectionSQLAdapter accessInspectionSQLAdapter(InspectionListDetailsFragment f) { return f.inspectionSQLAdapter; }
    static InspectionSQLAdapter getInspectionDatabase(InspectionListDetailsFragment f) { return f.inspectionSQLAdapter; }
    static CommonSQLAdapter getCommonSQLAdapter(InspectionListDetailsFragment f) { return f.commonSQLAdapter; }
    static CommonSQLAdapter accessEntitySQLAdapter(InspectionListDetailsFragment f) { return f.commonSQLAdapter; }
    static InspectionWebServices getInspectionWebServices(InspectionListDetailsFragment f) { return f.inspectionWebServices; }
    static InspectionWebServices accessInspectionWebServices(InspectionListDetailsFragment f) { return f.inspectionWebServices; }
    static EntityWebServices accessEntityWebServices(InspectionListDetailsFragment f) { return f.entityWebServices; }
    static InspectionSyncHelper getInspectionSyncHelper(InspectionListDetailsFragment f) { return f.inspectionSyncHelper; }
    static ProgressDialog getProgressDialog(InspectionListDetailsFragment f) { return f.progressDialog; }
    static ProgressDialog accessProgressDialog(InspectionListDetailsFragment f) { return f.progressDialog; }
    /**
     * Dismisses the shared spinner.
     */
    static void hideProgress(InspectionListDetailsFragment f) { f.progressDialog.dismiss(); }

    static Filter getFilter(InspectionListDetailsFragment f) { return f.filter; }
    static Filter accessFilter(InspectionListDetailsFragment f) { return f.filter; }
    /**
     * These three setters replace the active filter that refresh, paging and the dashboard use
     * next.
     */
    static void setFilter(InspectionListDetailsFragment f, Filter filter) { f.filter = filter; }
    static void accessSetFilter(InspectionListDetailsFragment f, Filter filter) { f.filter = filter; }
    static void setActiveFilter(InspectionListDetailsFragment f, Filter filter) { f.filter = filter; }
    static Filter getDashboardFilter(InspectionListDetailsFragment f) { return f.dashboardFilter; }

    /** The filter the sheet is filled with next time; created on first use. */
    static Filter accessSavedFilter(InspectionListDetailsFragment f) {
        // Created here so callers always get a non-null prefill.
        if (f.prePopulateFilter == null) {
            f.prePopulateFilter = new Filter();
        }
        return f.prePopulateFilter;
    }

    static String getCommonFilter(InspectionListDetailsFragment f) { return f.commonFilter; }
    static String accessCommonFilter(InspectionListDetailsFragment f) { return f.commonFilter; }
    /**
     * Sets the text the search listeners compare against, so the same query is not sent again.
     */
    static void setSearchQuery(InspectionListDetailsFragment f, String query) { f.commonFilter = query; }
    static String getDateFilterInterval(InspectionListDetailsFragment f) { return f.dateFilterInterval; }
    static int getInitialStartDate(InspectionListDetailsFragment f) { return f.initialStartDate; }
    static int getInitialEndDate(InspectionListDetailsFragment f) { return f.initialEndDate; }
    static Menu getMenus(InspectionListDetailsFragment f) { return f.menus; }
    static Menu accessOptionsMenu(InspectionListDetailsFragment f) { return f.menus; }

    static long getProductId(InspectionListDetailsFragment f) { return f.productId; }
    static long accessProductId(InspectionListDetailsFragment f) { return f.productId; }
    static long getListProductId(InspectionListDetailsFragment f) { return f.productId; }
    static String getProductName(InspectionListDetailsFragment f) { return f.productName; }
    static String accessProductName(InspectionListDetailsFragment f) { return f.productName; }
    static String getEntityId(InspectionListDetailsFragment f) { return f.entityId; }
    static String getListEntityId(InspectionListDetailsFragment f) { return f.entityId; }
    static String accessEntityId(InspectionListDetailsFragment f) { return f.entityId; }
    /**
     * Both setters change the entity used by every later request and query; the value must stay
     * numeric.
     */
    static void setEntityId(InspectionListDetailsFragment f, String entityId) { f.entityId = entityId; }
    static void accessSetEntityId(InspectionListDetailsFragment f, String entityId) { f.entityId = entityId; }
    static String accessObjectId(InspectionListDetailsFragment f) { return f.objectID; }
    static void accessSetObjectId(InspectionListDetailsFragment f, String objectId) { f.objectID = objectId; }
    static String accessObjectName(InspectionListDetailsFragment f) { return f.objectName; }
    static void accessSetObjectName(InspectionListDetailsFragment f, String objectName) { f.objectName = objectName; }
    static boolean accessIsObjectView(InspectionListDetailsFragment f) { return f.isFromObjectScreen; }
    static String getScheduleType(InspectionListDetailsFragment f) { return f.scheduleType; }
    static String getTabDisId(InspectionListDetailsFragment f) { return f.tabDisId; }
    static String accessTabDisplayPositions(InspectionListDetailsFragment f) { return f.tabDisId; }

    static int getIsGroupUsersScheduledList(InspectionListDetailsFragment f) { return f.isGroupUsersScheduledList; }
    static int getGroupUsersScheduledList(InspectionListDetailsFragment f) { return f.isGroupUsersScheduledList; }
    static int accessIsGroupUsersScheduledList(InspectionListDetailsFragment f) { return f.isGroupUsersScheduledList; }
    /**
     * Written by the listeners that change list mode; the next request and local query read it.
     */
    static void setIsGroupUsersScheduledList(InspectionListDetailsFragment f, int value) { f.isGroupUsersScheduledList = value; }
    static int getIsUnScheduledProjectList(InspectionListDetailsFragment f) { return f.isUnScheduledProjectList; }
    static int getListTypeFlag(InspectionListDetailsFragment f) { return f.isUnScheduledProjectList; }
    static int accessIsUnScheduledProjectList(InspectionListDetailsFragment f) { return f.isUnScheduledProjectList; }
    static void setIsUnScheduledProjectList(InspectionListDetailsFragment f, int value) { f.isUnScheduledProjectList = value; }
    static int isHideClosedInspection(InspectionListDetailsFragment f) { return f.isHideClosedInspection; }
    static int getIsHideClosedInspection(InspectionListDetailsFragment f) { return f.isHideClosedInspection; }
    /**
     * setFragmentClose writes isHideClosedInspection; no accessor changes FRAGMENT_CLOSE.
     */
    static void setFragmentClose(InspectionListDetailsFragment f, int isShowClosed) { f.isHideClosedInspection = isShowClosed; }

    static List<Inspection> getInspectionList(InspectionListDetailsFragment f) { return f.inspectionList; }
    static List<Inspection> getInspectionList2(InspectionListDetailsFragment f) { return f.inspectionList; }
    static List<Inspection> getAllInspections(InspectionListDetailsFragment f) { return f.inspectionList; }
    /**
     * These replace the field only; an adapter built earlier keeps whatever list it was given.
     */
    static void setInspectionList(InspectionListDetailsFragment f, List<Inspection> list) { f.inspectionList = list; }
    static void setAllInspections(InspectionListDetailsFragment f, List<Inspection> list) { f.inspectionList = list; }
    static List<Inspection> getLocalInspectionList(InspectionListDetailsFragment f) { return f.localInspectionList; }
    static List<Inspection> getLocalInspections(InspectionListDetailsFragment f) { return f.localInspectionList; }
    static List<Inspection> getOfflineInspectionList(InspectionListDetailsFragment f) { return f.localInspectionList; }
    static void setLocalInspectionList(InspectionListDetailsFragment f, List<Inspection> list) { f.localInspectionList = list; }
    static void setLocalInspections(InspectionListDetailsFragment f, List<Inspection> list) { f.localInspectionList = list; }
    static void setOfflineInspectionList(InspectionListDetailsFragment f, List<Inspection> list) { f.localInspectionList = list; }
    static List<Inspection> getOnlineInspectionList(InspectionListDetailsFragment f) { return f.onlineInspectionList; }
    static List<Inspection> getServerInspectionList(InspectionListDetailsFragment f) { return f.onlineInspectionList; }
    static List<Inspection> getServerInspections(InspectionListDetailsFragment f) { return f.onlineInspectionList; }
    static void setServerInspectionList(InspectionListDetailsFragment f, List<Inspection> list) { f.onlineInspectionList = list; }
    static void setReturnedInspections(InspectionListDetailsFragment f, List<Inspection> list) { f.onlineInspectionList = list; }
    /**
     * Both write record_Count, which goes with the next page request.
     */
    static void setTotalRecordsCount(InspectionListDetailsFragment f, int count) { f.record_Count = count; }
    static void setTaskCount(InspectionListDetailsFragment f, int count) { f.record_Count = count; }

    static List<Entity> getEntities(InspectionListDetailsFragment f) { return f.entities; }
    static List<Entity> accessEntityList(InspectionListDetailsFragment f) { return f.entities; }
    /**
     * Replaces the picker's list; loadEntitycallOnClick sorts whatever list is set here in place.
     */
    static void setEntities(InspectionListDetailsFragment f, List<Entity> entities) { f.entities = entities; }
    static void setFinalentityRecordCount(InspectionListDetailsFragment f, int count) { f.finalentityRecordCount = count; }
    static TextView accessEntityAutoCompleteView(InspectionListDetailsFragment f) { return f.entityCollapET; }
    /**
     * Read and write fabClicked, the same flag that guards the create button.
     */
    static boolean accessIsEntityChangePending(InspectionListDetailsFragment f) { return f.fabClicked; }
    static void accessSetEntityChangePending(InspectionListDetailsFragment f, boolean pending) { f.fabClicked = pending; }
    static void setFabClicked(InspectionListDetailsFragment f, boolean clicked) { f.fabClicked = clicked; }

    /** The entity picker has shown its rows: it may be opened again and touches pass through. */
    static void accessOnEntityNameSet(InspectionListDetailsFragment f) {
        f.entityClickEvent = true;
        f.enableTouch();
    }

    /**
     * Both open the create flow.
     */
    static void accessOnEntitySelected(InspectionListDetailsFragment f) { f.loadNewInspectionActivity(); }
    static void callLoadNewInspectionActivity(InspectionListDetailsFragment f) { f.loadNewInspectionActivity(); }
    static void invokeLoadEntityOnClick(InspectionListDetailsFragment f) { f.loadEntitycallOnClick(); }
    /**
     * isLocalEntity false: offline this loads the stored entities and opens the picker.
     */
    static void callGetEntity(InspectionListDetailsFragment f) { f.getEntity("0", false); }
    static void callOnToolbarDropClicked(InspectionListDetailsFragment f, List<Entity> entities) { f.onToolbarDropClicked(entities); }

    static RecyclerView getRecyclerView(InspectionListDetailsFragment f) { return f.recyclerView; }
    static RecyclerView getInspectionRecyclerView(InspectionListDetailsFragment f) { return f.recyclerView; }
    static TextView getNoRecordsFoundTV(InspectionListDetailsFragment f) { return f.noRecordsFoundTV; }
    static TextView getEmptyView(InspectionListDetailsFragment f) { return f.noRecordsFoundTV; }
    static TextView getPreFilterHint(InspectionListDetailsFragment f) { return f.preFilterHint; }
    static TextView getHeaderTextView(InspectionListDetailsFragment f) { return f.preFilterHint; }
    static SearchView getSearchView(InspectionListDetailsFragment f) { return f.searchView; }
    static RelativeLayout getEntityDetailsRL(InspectionListDetailsFragment f) { return f.entityDetailsRL; }
    static LinearLayout getDashboardLayoutLL(InspectionListDetailsFragment f) { return f.dashboardLayoutLL; }
    static RecyclerView getDashboardRecycleView(InspectionListDetailsFragment f) { return f.dashboardRecycleView; }
    static DashboardRecyclerAdapter getDashboardRecyclerAdapter(InspectionListDetailsFragment f) { return f.dashboardRecyclerAdapter; }
    static void setDashboardRecyclerAdapter(InspectionListDetailsFragment f, DashboardRecyclerAdapter adapter) { f.dashboardRecyclerAdapter = adapter; }
    static InspectionRecyclerAdapter getInspRecyclerAdapter(InspectionListDetailsFragment f) { return f.inspRecyclerAdapter; }
    static InspectionRecyclerAdapter getInspectionRecyclerAdapter(InspectionListDetailsFragment f) { return f.inspRecyclerAdapter; }
    static InspectionRecyclerAdapter getAdapter(InspectionListDetailsFragment f) { return f.inspRecyclerAdapter; }
    static void setInspRecyclerAdapter(InspectionListDetailsFragment f, InspectionRecyclerAdapter adapter) { f.inspRecyclerAdapter = adapter; }
    static void setInspectionRecyclerAdapter(InspectionListDetailsFragment f, InspectionRecyclerAdapter adapter) { f.inspRecyclerAdapter = adapter; }
    static void setAdapter(InspectionListDetailsFragment f, InspectionRecyclerAdapter adapter) { f.inspRecyclerAdapter = adapter; }
    static boolean getAdapterConfig(InspectionListDetailsFragment f) { return f.isLiteScreen; }
    static boolean getAdapterOptions(InspectionListDetailsFragment f) { return f.generateReport; }
    static boolean isLiteScreen(InspectionListDetailsFragment f) { return f.isLiteScreen; }
    static boolean isGenerateReport(InspectionListDetailsFragment f) { return f.generateReport; }
    static boolean isEnableOffline(InspectionListDetailsFragment f) { return f.isEnableOffline; }
    static boolean isSwipe(InspectionListDetailsFragment f) { return f.swipe; }
    static void setSwipe(InspectionListDetailsFragment f, boolean swipe) { f.swipe = swipe; }
    static void setUpload(InspectionListDetailsFragment f, boolean upload) { f.isUpload = upload; }
    static ItemTouchHelper getItemTouchHelper(InspectionListDetailsFragment f) { return f.itemTouchHelper; }
    static void enableGotoInvoiceScreen(InspectionListDetailsFragment f) { f.gotoInvoiceScreen = true; }

    static LinearLayoutManager getLayoutManager(InspectionListDetailsFragment f) { return f.layoutManager; }
    static boolean isLoading(InspectionListDetailsFragment f) { return f.loading; }
    /**
     * Both write loading; true re-arms the scroll pager for the next page.
     */
    static void setLoading(InspectionListDetailsFragment f, boolean loading) { f.loading = loading; }
    static void setListLoaded(InspectionListDetailsFragment f, boolean loaded) { f.loading = loaded; }
    static int getPageIndex(InspectionListDetailsFragment f) { return f.pageIndex; }
    /**
     * How the page counter moves on after a page arrives, since LoadInspectionListPaging does not
     * change it.
     */
    static void setPageIndex(InspectionListDetailsFragment f, int pageIndex) { f.pageIndex = pageIndex; }
    static int getVisibleItemCount(InspectionListDetailsFragment f) { return f.visibleItemCount; }
    static void setVisibleItemCount(InspectionListDetailsFragment f, int count) { f.visibleItemCount = count; }
    static int getTotalItemCount(InspectionListDetailsFragment f) { return f.totalItemCount; }
    static void setTotalItemCount(InspectionListDetailsFragment f, int count) { f.totalItemCount = count; }
    static int getPastVisiblesItems(InspectionListDetailsFragment f) { return f.pastVisiblesItems; }
    static void setPastVisiblesItems(InspectionListDetailsFragment f, int count) { f.pastVisiblesItems = count; }

    static String callGetFilterStatus(InspectionListDetailsFragment f, Filter filter) { return f.getFilterStatus(filter); }
    static String getStatusFilter(InspectionListDetailsFragment f, Filter filter) { return f.getFilterStatus(filter); }
    static void callGetInspectionList(InspectionListDetailsFragment f, String commonFilter, Filter filter, boolean isPullToSwipe, int isGroupUsers, int isUnScheduled) { f.getInspectionList(commonFilter, filter, isPullToSwipe, isGroupUsers, isUnScheduled); }
    static void accessLoadInspectionList(InspectionListDetailsFragment f, String commonFilter, Filter filter, boolean isPullToSwipe, int isGroupUsers, int isUnScheduled) { f.getInspectionList(commonFilter, filter, isPullToSwipe, isGroupUsers, isUnScheduled); }
    static void loadInspections(InspectionListDetailsFragment f, String commonFilter, Filter filter, boolean isPullToSwipe, int isGroupUsers, int isUnScheduled) { f.getInspectionList(commonFilter, filter, isPullToSwipe, isGroupUsers, isUnScheduled); }
    static void callUpdateRetainFilter(InspectionListDetailsFragment f, Filter filter) { f.updateRetainFilter(filter); }
    static void callTriggerFilterControl(InspectionListDetailsFragment f, String fromWhichAction) { f.triggerFilterControl(fromWhichAction); }
    static void callFilterDismiss(InspectionListDetailsFragment f) { f.filterDismiss(); }
    static void callResetButtonColors(InspectionListDetailsFragment f, int checkId) { f.resetButtonColors(checkId); }
    static void callOnListItemSelect(InspectionListDetailsFragment f, int position) { f.onListItemSelect(position); }
    /**
     * Maps to filterUpdate, which adds "CL" and "CAN"; the next maps to removeFilterStatus with
     * its two arguments in the other order.
     */
    static Filter accessSetDefaultInspectionStatus(InspectionListDetailsFragment f, boolean isFilterApplied, int fragmentClose, Filter filter) { return f.filterUpdate(isFilterApplied, fragmentClose, filter); }
    static Filter accessApplyStatusFilter(InspectionListDetailsFragment f, Filter filter, boolean isGetDashboard) { return f.removeFilterStatus(isGetDashboard, filter); }

    /** After the sheet's choices are applied: the filter is stored and the dashboard counts follow it. */
    static void accessOnFilterApplied(InspectionListDetailsFragment f, int isShowClosed) {
        f.updateRetainFilter(f.filter);
        f.refreshDashboard();
    }

    /**
     * Both reload only the dashboard counts, not the list.
     */
    static void onRefreshInspectionList(InspectionListDetailsFragment f) { f.refreshDashboard(); }
    static void finishRefresh(InspectionListDetailsFragment f) { f.refreshDashboard(); }
    /**
     * The position argument arrives as unitCount.
     */
    static void accessSaveUnScheduledInspection(InspectionListDetailsFragment f, Inspection inspection, List<Levels> levels, int position) { f.SaveUnScheduleInspection(inspection, levels, position); }

    /**
     * These three open a tapped row through onClickLayout.
     */
    static void callOnClickLayout(InspectionListDetailsFragment f, int position) { f.onClickLayout(position); }
    static void accessOnClickItem(InspectionListDetailsFragment f, int position) { f.onClickLayout(position); }
    static void openInspection(InspectionListDetailsFragment f, int position) { f.onClickLayout(position); }
    static void callEditInspectionDetail(InspectionListDetailsFragment f, int position, int accessLevel) { f.editInspectionDetail(position, accessLevel); }
    static void accessEditInspection(InspectionListDetailsFragment f, int position, int accessLevel) { f.editInspectionDetail(position, accessLevel); }
    static void editInspection(InspectionListDetailsFragment f, int position, int accessLevel) { f.editInspectionDetail(position, accessLevel); }
    static void callOpenCompleteScreen(InspectionListDetailsFragment f, int position) { f.openCompleteScreen(position); }
    static void accessGotoCompleteScreen(InspectionListDetailsFragment f, int position) { f.openCompleteScreen(position); }
    static void gotoCompleteScreen(InspectionListDetailsFragment f, int position) { f.openCompleteScreen(position); }
    static void callOpenFinalizationScreen(InspectionListDetailsFragment f, int position) { f.openFinalizationScreen(position); }
    static void accessGotoFinalizationScreen(InspectionListDetailsFragment f, int position) { f.openFinalizationScreen(position); }
    static void gotoFinalizationScreen(InspectionListDetailsFragment f, int position) { f.openFinalizationScreen(position); }
    static void callOpenProjectDocuments(InspectionListDetailsFragment f, int position) { f.openProjectDocuments(position); }
    static void accessInspectionProjectDocuments(InspectionListDetailsFragment f, int position) { f.openProjectDocuments(position); }
    static void openProjectDocuments(InspectionListDetailsFragment f, int position) { f.openProjectDocuments(position); }
    static void callOpenReInspection(InspectionListDetailsFragment f, int position, boolean isReInspection) { f.openReInspection(position, isReInspection); }
    static void accessReInspection(InspectionListDetailsFragment f, int position, boolean isReInspection) { f.openReInspection(position, isReInspection); }
    static void startReInspection(InspectionListDetailsFragment f, int position, boolean isReInspection) { f.openReInspection(position, isReInspection); }
    static void callOpenReportPage(InspectionListDetailsFragment f, int pos, long projectId, long inspectionId, boolean isAllowShare, long bpmId) { f.openReportPage(pos, projectId, inspectionId, isAllowShare, bpmId); }
    static void accessOnClickReport(InspectionListDetailsFragment f, int pos, long projectId, long inspectionId, boolean isAllowShare, long bpmId) { f.openReportPage(pos, projectId, inspectionId, isAllowShare, bpmId); }
    static void openReport(InspectionListDetailsFragment f, int pos, long projectId, long inspectionId, boolean isAllowShare, long bpmId) { f.openReportPage(pos, projectId, inspectionId, isAllowShare, bpmId); }
    static void callGenerateReport(InspectionListDetailsFragment f, int pos, long projectId, long inspectionId, boolean isAllowShare, long bpmId) { f.generateReport(pos, projectId, inspectionId, isAllowShare, bpmId); }
    static void accessOnClickGenerateReport(InspectionListDetailsFragment f, int pos, long projectId, long inspectionId, boolean isAllowShare, long bpmId) { f.generateReport(pos, projectId, inspectionId, isAllowShare, bpmId); }
    static void generateReport(InspectionListDetailsFragment f, int pos, long projectId, long inspectionId, boolean isAllowShare, long bpmId) { f.generateReport(pos, projectId, inspectionId, isAllowShare, bpmId); }

    // The same reached from instances, as the listener classes of this package call them.
    Context getFragmentContext() { return context; }
    InspectionSQLAdapter getInspectionSQLAdapter() { return inspectionSQLAdapter; }
    InspectionSyncHelper getInspectionSyncHelper() { return inspectionSyncHelper; }
    InspectionWebServices getInspectionWebServices() { return inspectionWebServices; }
    SharedPreferences getPreferences() { return preferences; }
    String getProductName() { return productName; }
    String getTabDisId() { return tabDisId; }
    String getCancelMsg() { return cancelMsg; }
    ActionMode getActionMode() { return mActionMode; }
    InspectionListViewPageAdapter.InspectionCommunicator getInspectionCommunicator() { return inspectionCommunicator; }
    List<Inspection> getOnlineInspectionList() { return onlineInspectionList; }
    List<Inspection> getInspectionList2() { return inspectionList; }
    InspectionRecyclerAdapter getInspRecyclerAdapter() { return inspRecyclerAdapter; }
    InspectionRecyclerAdapter getInspectionAdapter() { return inspRecyclerAdapter; }
    void setInspRecyclerAdapter(InspectionRecyclerAdapter adapter) { inspRecyclerAdapter = adapter; }
    RecyclerView getRecyclerView() { return recyclerView; }
    int getIsGroupUsersScheduledList() { return isGroupUsersScheduledList; }
    int getIsUnScheduledProjectList() { return isUnScheduledProjectList; }
    int getIsHideClosedInspection() { return isHideClosedInspection; }
    boolean isCancelInspection() { return isCancelInspection; }
    boolean isGenerateReport() { return generateReport; }
    boolean isLiteScreen() { return isLiteScreen; }
    /**
     * setLoading(true) re-arms paging; setRecordCount sets the count sent with the next page
     * request.
     */
    void setLoading(boolean loading) { this.loading = loading; }
    void setSwipe(boolean swipe) { this.swipe = swipe; }
    void setRecordCount(int count) { record_Count = count; }
    void callFilterDismiss() { filterDismiss(); }
    void callRefreshDashboard() { refreshDashboard(); }
    void callTriggerFilterControl(String fromWhichAction) { triggerFilterControl(fromWhichAction); }
    void callOnClickLayout(int position) { onClickLayout(position); }
    void callEditInspectionDetail(int position, int accessLevel) { editInspectionDetail(position, accessLevel); }
    void callOpenCompleteScreen(int position) { openCompleteScreen(position); }
    void callOpenFinalizationScreen(int position) { openFinalizationScreen(position); }
    void callOpenProjectDocuments(int position) { openProjectDocuments(position); }
    void callOpenReInspection(int position, boolean isReInspection) { openReInspection(position, isReInspection); }
    void callOpenReportPage(int pos, long projectId, long inspectionId, boolean isAllowShare, long bpmId) { openReportPage(pos, projectId, inspectionId, isAllowShare, bpmId); }
    void callGenerateReport(int pos, long projectId, long inspectionId, boolean isAllowShare, long bpmId) { generateReport(pos, projectId, inspectionId, isAllowShare, bpmId); }
}
