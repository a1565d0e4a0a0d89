/*
 * Shows the sub-inspections under one parent inspection. When the device is online and the parent
 * is neither force-downloaded nor created offline, they come page by page from the inspection web
 * service; otherwise they come from the local SQL store, keyed by the parent schedule id. onCreate
 * reads the intent extras, the retained filter and the access levels, sets button visibility,
 * loads the first page and wires the swipe, touch, scroll and button listeners. Opening a row runs
 * an optional BOM check, stores or reuses a local Inspection, then starts the execution screen,
 * whose result codes decide whether to reload or to finish.
 */
package com.drameno.proinspector.RiskManagement;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionScreenActivity;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivity;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCommonHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Enterprise.Object.FragmentFilterTopSheetDialogFragment;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.FilterRetain;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.LocationUtil.PermissionUtils1;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RecyclerSwipeListener;
import com.drameno.proinspector.RecyclerTouchListener;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.ToolbarActionSubModeCallback;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The View.OnClickListener implementation is the empty onClick near the end of the class; each
 * button gets its own anonymous listener in onCreate.
 */
public class SubInspectionsActivity extends AppCompatActivity implements View.OnClickListener {

    private Button saveBtn;
    private RecyclerView recyclerView;
    private StringConstants stringConstants;
    public TextView noRecordsTextView;
    /**
     * Set to the isShowSubmit value of each non-empty web reply, and to false after a non-empty
     * local load.
     */
    private boolean enableServiceFlag;
    private FusedLocationProviderClient fusedLocationClient;
    private Context context;
    /**
     * Filled by fetchLastLocation from the fused provider's last known location, and read through
     * getLatitude/getLongitude and getCurrentLatitude/getCurrentLongitude. They stay 0.0 until a
     * non-null location arrives.
     */
    private double latitude, longitude;
    private boolean isGps = false;
    private LocationCallback mlocationCallback;
    private LocationRequest mLocationRequest;
    private FloatingActionButton createSubInspectionFAB;
    /**
     * Both are copied from the intent and forwarded unchanged to the execution screen.
     */
    private String initiatorDetails, inspectionCode;
    private String objectAddress, assertNumber;
    /**
     * requestCode comes from the "RequestCode" extra. onBackPressed returns it as the result code
     * when isFromNewInspection is set, and onActivityResult maps 606 and 900 onto the same result
     * code, with 100 for anything else.
     */
    private int checklistId, requestCode;
    /**
     * executionId stays 0 unless the "ExecutionId" string extra is present; when it is 0,
     * getActivityDetails fills it asynchronously from the web details. actId is returned to the
     * caller under "ActId" when the activity finishes with result 1.
     */
    private long inspectionId, executionId, actId;
    /**
     * bpmExecutionId comes from the "ActivityId" extra and identifies the list and the BOM
     * requests to the services; onlineScheduleId comes from the "ScheduleId" extra.
     */
    private long bpmExecutionId, onlineScheduleId, isSwipe;
    private String actType;
    private boolean hasBPMId;
    private long projectId;
    /**
     * Copied from the "Pos" extra and sent back unchanged in the result intent for result code 1.
     */
    private int position;
    private Inspection inspectionData;
    public View lastFocusedView;
    private List<Levels> levelList;
    /**
     * parentInspectionId keys the local sub-inspection rows read by getLocalData and
     * deleteSubInspectionList. scheduleId is written only through the setScheduleId and
     * setLocalScheduleId accessors.
     */
    private long scheduleId, parentInspectionId, entityID, objectID, productId;
    private boolean commentMandatory, signNotRequired;
    /**
     * onCreate applies these mode flags in order, new mode, then approver mode, then view mode, so
     * view mode wins and hides both the create button and the save button. isFromNewInspection
     * reads the same "NewSum" extra as newSum.
     */
    private boolean isViewMode, isApproverMode, isNewInspectionMode, newSum, isFromNewInspection, isSaveBtnVisibility, multipleUserAccess;
    /**
     * onListItemSelect and setHold look up selected rows by adapter position in this list.
     * Selection therefore needs it to hold the same rows, in the same order, as the adapter. Each
     * refresh and each local load clears it.
     */
    private List<SubInspection> tempInspection;
    private String parentWbsName;
    private CommonSQLAdapter commonSQLAdapter;
    private boolean isOnHold;
    /**
     * Sent to the list service as its show-hold argument: 1 when the filter asks to show held
     * rows, otherwise 0.
     */
    private int showHoldClone;
    /**
     * "D" unless the product's MenuList supplies another schedule type; it is passed to every
     * SubInspectionRecyclerAdapter built here.
     */
    private String scheduleType = "D";
    /**
     * isShowSubmit is written only through setShowSubmit. isHold is recomputed from the selected
     * rows when an action mode starts.
     */
    private boolean isShowSubmit, isHold = false;
    private ItemTouchHelper itemTouchHelper;
    private ActionMode mActionMode;
    private String holdMsg, unHoldMsg;
    private Menu menus;
    /**
     * Shared loop counter. setHold and saveCopyResponseDetail use it as their loop variable, and
     * outside classes reset, increment and read it through accessors, so any of these calls
     * changes the value the others see.
     */
    private int index;
    private boolean disAgreeFlag = false;
    /**
     * subInspectionList backs the adapter. Paging appends to it in place, while getLocalData and
     * saveCopyResponseDetail replace the reference with a fresh list from SQL, so an adapter built
     * before a replacement still points at the old object.
     */
    private List<SubInspection> subInspectionList, subInspectionList1;
    private Filter filter;
    private boolean swipe = false;
    /**
     * Becomes "N" or "" according to the group code of the last row looked at before a "DA" row
     * stops the scan.
     */
    private String isSaveFlag = "";
    /**
     * Search text sent with every list request; it is restored from the retained filter and
     * changed by the search view.
     */
    private String commonFilter = "";
    /**
     * Clone status ids joined with commas, for example statuses 3 and 7 give "3,7"; an empty
     * string means no status filter was chosen.
     */
    private String selectedCloneStatusID = "";
    private String selectedWbsParentString, selectedWbsString;
    private boolean isTaskNotRequired;
    private boolean isBOMRequired;
    private long activityBpmID;
    private String objectNameInspection, tabDisId;
    private double storeLatitude = 11.032536;
    private double storeLongitude = 77.019390;
    /**
     * Index into the WorkflowExecutionDetails list that getActivityDetails receives, used to pick
     * the executionId.
     */
    private int activityPos;
    /**
     * Derived in onCreate as reviewActivityId > 0.
     */
    private boolean isReviewAll = false;
    private long reviewActivityId;
    private SearchView searchView;
    private String checklistName;

    /**
     * The static accessors that follow take the activity as their first argument and read or write
     * its private fields directly, so listener and helper classes outside the activity can share
     * its state.
     */
    public static int getPosition(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.position;
    }

    public static boolean isViewMode(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.isViewMode;
    }

    public static void setSubInspectionRecyclerAdapter(SubInspectionsActivity subInspectionsActivity, SubInspectionRecyclerAdapter subInspectionRecyclerAdapter) {
        subInspectionsActivity.subInspectionRecyclerAdapter = subInspectionRecyclerAdapter;
    }

    /**
     * The scroll listener updates totalItemCount, visibleItemCount and pastVisiblesItems on each
     * downward scroll; these accessors expose or override those values.
     */
    public static int getTotalItemCount(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.totalItemCount;
    }

    public static RecyclerView getRecyclerView(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.recyclerView;
    }

    public static List<SubInspection> getSubInspectionList(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.subInspectionList;
    }

    public static StringConstants getStringConstants(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.stringConstants;
    }

    public static String getScheduleType(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.scheduleType;
    }

    public static void setTotalItemCount(SubInspectionsActivity subInspectionsActivity, int totalItemCount) {
        subInspectionsActivity.totalItemCount = totalItemCount;
    }

    public static void setPastVisiblesItems(SubInspectionsActivity subInspectionsActivity, int pastVisiblesItems) {
        subInspectionsActivity.pastVisiblesItems = pastVisiblesItems;
    }

    public static LinearLayoutManager getLayoutManager(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.layoutManager;
    }

    public static int getIndex(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.index;
    }

    /**
     * resetIndex and incrementIndex change the same shared index field that setHold and
     * saveCopyResponseDetail use as their loop counter.
     */
    public static void resetIndex(SubInspectionsActivity subInspectionsActivity) {
        subInspectionsActivity.index = 0;
    }

    public static void incrementIndex(SubInspectionsActivity subInspectionsActivity) {
        subInspectionsActivity.index++;
    }

    public static void setVisibleItemCount(SubInspectionsActivity subInspectionsActivity, int visibleItemCount) {
        subInspectionsActivity.visibleItemCount = visibleItemCount;
    }

    public static void setLoading(SubInspectionsActivity subInspectionsActivity, boolean loading) {
        subInspectionsActivity.loading = loading;
    }

    public static String getActType(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.actType;
    }

    public static int getActivityPos(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.activityPos;
    }

    public static ProgressDialog getProgressDialog(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.progressDialog;
    }

    public static void setProgressDialog(SubInspectionsActivity subInspectionsActivity, ProgressDialog progressDialog) {
        subInspectionsActivity.progressDialog = progressDialog;
    }

    public static boolean isReviewAll(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.isReviewAll;
    }

    public static long getEntityID(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.entityID;
    }

    public static long getReviewActivityId(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.reviewActivityId;
    }

    public static ExecutionWebServices getExecutionWebServices(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.executionWebServices;
    }

    public static InspectionWebServices getInspectionWebServices(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.inspectionWebServices;
    }

    public static long getBpmExecutionId(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.bpmExecutionId;
    }

    public static void setInspectionId(SubInspectionsActivity subInspectionsActivity, long inspectionId) {
        subInspectionsActivity.inspectionId = inspectionId;
    }

    public static long getExecutionId(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.executionId;
    }

    public static void setExecutionId(SubInspectionsActivity subInspectionsActivity, long executionId) {
        subInspectionsActivity.executionId = executionId;
    }

    public static long getProductId(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.productId;
    }

    public static boolean isOnHold(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.isOnHold;
    }

    public static boolean isApproverMode(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.isApproverMode;
    }

    public static boolean isSignNotRequired(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.signNotRequired;
    }

    public static boolean isCommentMandatory(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.commentMandatory;
    }

    public static String getIsSaveFlag(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.isSaveFlag;
    }

    public static boolean isDisAgreeFlag(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.disAgreeFlag;
    }

    /**
     * Returns the list that row selection indexes into, not the list the adapter shows.
     */
    public static List getTempInspection(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.tempInspection;
    }

    public static InspectionSQLAdapter getSqlAdapter(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.sqlAdapter;
    }

    /**
     * Returns the static adapter, which is assigned only in onCreate, so it is null until an
     * instance of this activity has been created.
     */
    public static InspectionSQLAdapter getInspectionSQLAdapter() {
        return inspectionSQLAdapter;
    }

    public static long getActId(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.actId;
    }

    public static int getChecklistId(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.checklistId;
    }

    public static SharedPreferences getPreferences(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.preferences;
    }

    public static long getOnlineScheduleId(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.onlineScheduleId;
    }

    public static long getParentInspectionId(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.parentInspectionId;
    }

    public static long getProjectId(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.projectId;
    }

    public static Filter getFilter(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.filter;
    }

    public static void setFilter(SubInspectionsActivity subInspectionsActivity, Filter filter) {
        subInspectionsActivity.filter = filter;
    }

    public static long getIsSwipe(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.isSwipe;
    }

    public static String getTabDisId(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.tabDisId;
    }

    public static void setIsSwipe(SubInspectionsActivity subInspectionsActivity, long isSwipe) {
        subInspectionsActivity.isSwipe = isSwipe;
    }

    public static String getAcceptOrRejectStatus(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.acceptOrRejectStatus;
    }

    public static String getInspectionCode(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.inspectionCode;
    }

    public static void setCommonFilter(SubInspectionsActivity subInspectionsActivity, String commonFilter) {
        subInspectionsActivity.commonFilter = commonFilter;
    }

    /**
     * Runs getLocalData, which replaces subInspectionList with a new list and rebuilds the adapter
     * when that list is non-empty.
     */
    public static void loadLocalData(SubInspectionsActivity subInspectionsActivity, boolean isSaveCopyResponseReqd) {
        subInspectionsActivity.getLocalData(isSaveCopyResponseReqd);
    }

    public static void setRecordCount(SubInspectionsActivity subInspectionsActivity, int recordCount) {
        subInspectionsActivity.recordCount = recordCount;
    }

    /**
     * Replaces the list reference only. The adapter is not rebuilt, so callers that want the new
     * rows on screen must set a new adapter themselves.
     */
    public static void setSubInspectionList(SubInspectionsActivity subInspectionsActivity, List list) {
        subInspectionsActivity.subInspectionList = list;
    }

    public static void setEnableServiceFlag(SubInspectionsActivity subInspectionsActivity, boolean enableServiceFlag) {
        subInspectionsActivity.enableServiceFlag = enableServiceFlag;
    }

    public static void setMultipleUserAccess(SubInspectionsActivity subInspectionsActivity, boolean multipleUserAccess) {
        subInspectionsActivity.multipleUserAccess = multipleUserAccess;
    }

    public static long getScheduleId(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.scheduleId;
    }

    public static boolean isNewInspectionMode(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.isNewInspectionMode;
    }

    /**
     * Goes straight to the execution screen without the BOM check that startBOMCheck performs
     * first.
     */
    public static void launchExecutionScreen(SubInspectionsActivity subInspectionsActivity, SubInspection subInspection, boolean isNew, boolean isView) {
        subInspectionsActivity.openExecutionScreen(subInspection, isNew, isView);
    }

    public static void startBOMCheck(SubInspectionsActivity subInspectionsActivity, SubInspection subInspection, boolean isNew, boolean isView) {
        subInspectionsActivity.checkBOMMaster(subInspection, isNew, isView);
    }

    /**
     * pageNumber comes first here but second in getBOMBPMMaster, which this method calls with the
     * arguments reordered.
     */
    public static void requestBOMBPMMaster(int pageNumber, long bpmActivityId, SubInspection subInspection, SubInspectionsActivity subInspectionsActivity, List list, boolean isNew, boolean isView) {
        subInspectionsActivity.getBOMBPMMaster(bpmActivityId, pageNumber, list, subInspection, isNew, isView);
    }

    public static void showLocationPermissionDialog(SubInspectionsActivity subInspectionsActivity) {
        subInspectionsActivity.getLocationPermission();
    }

    /**
     * Affects only the create button, and only while the device is offline.
     */
    public static void updateSubmitVisibility(SubInspectionsActivity subInspectionsActivity) {
        subInspectionsActivity.ShowHideSubmit();
    }

    public static void showSubInspDialog(SubInspectionsActivity subInspectionsActivity, boolean isSubInspectionCreate) {
        subInspectionsActivity.openSubInspDialog(isSubInspectionCreate);
    }

    /**
     * Toggles the row at this adapter position and starts or ends the selection action mode to
     * match.
     */
    public static void selectListItem(SubInspectionsActivity subInspectionsActivity, int position) {
        subInspectionsActivity.onListItemSelect(position);
    }

    public static void setSelectedCloneStatusID(SubInspectionsActivity subInspectionsActivity, String selectedCloneStatusID) {
        subInspectionsActivity.selectedCloneStatusID = selectedCloneStatusID;
    }

    public static boolean isEdit(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.isEdit;
    }

    public static boolean isEnableGeo(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.enableGeo;
    }

    public static SubInspectionRecyclerAdapter getSubInspectionRecyclerAdapter(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.subInspectionRecyclerAdapter;
    }

    public static double getLatitude(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.latitude;
    }

    public static double getLongitude(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.longitude;
    }

    public static void setLongitude(SubInspectionsActivity subInspectionsActivity, double longitude) {
        subInspectionsActivity.longitude = longitude;
    }

    public static void setLatitude(SubInspectionsActivity subInspectionsActivity, double latitude) {
        subInspectionsActivity.latitude = latitude;
    }

    public static long getGeoRadius(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.geoRadius;
    }

    public static void setScheduleId(SubInspectionsActivity subInspectionsActivity, long scheduleId) {
        subInspectionsActivity.scheduleId = scheduleId;
    }

    public static boolean getHasBPMId(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.hasBPMId;
    }

    public static void setEdit(SubInspectionsActivity subInspectionsActivity, boolean isEdit) {
        subInspectionsActivity.isEdit = isEdit;
    }

    public static void setSubInsPos(SubInspectionsActivity subInspectionsActivity, int subInsPos) {
        subInspectionsActivity.subInsPos = subInsPos;
    }

    public static void setShowSubmit(SubInspectionsActivity subInspectionsActivity, boolean isShowSubmit) {
        subInspectionsActivity.isShowSubmit = isShowSubmit;
    }

    public static boolean isLoading(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.loading;
    }

    public static void setDisAgreeFlag(SubInspectionsActivity subInspectionsActivity, boolean disAgreeFlag) {
        subInspectionsActivity.disAgreeFlag = disAgreeFlag;
    }

    public static Inspection getInspectionData(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.inspectionData;
    }

    public static Context getContext(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.context;
    }

    public static String getHoldMsg(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.holdMsg;
    }

    public static String getUnHoldMsg(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.unHoldMsg;
    }

    public static void setShowHoldClone(SubInspectionsActivity subInspectionsActivity, int showHoldClone) {
        subInspectionsActivity.showHoldClone = showHoldClone;
    }

    public static void setAcceptOrRejectStatus(SubInspectionsActivity subInspectionsActivity, String acceptOrRejectStatus) {
        subInspectionsActivity.acceptOrRejectStatus = acceptOrRejectStatus;
    }

    public static Menu getMenus(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.menus;
    }

    public static int getVisibleItemCount(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.visibleItemCount;
    }

    public static int getPastVisiblesItems(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.pastVisiblesItems;
    }

    public static int getRecordCount(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.recordCount;
    }

    public static int getPageIndex(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.pageIndex;
    }

    public static void setPageIndex(SubInspectionsActivity subInspectionsActivity, int pageIndex) {
        subInspectionsActivity.pageIndex = pageIndex;
    }

    public static SearchView getSearchView(SubInspectionsActivity subInspectionsActivity) {
        return subInspectionsActivity.searchView;
    }

    public static FloatingActionButton getCreateSubInspectionFAB(SubInspectionsActivity subInspectionsActivity){
        return subInspectionsActivity.createSubInspectionFAB;
    }
    /**
     * Static so that the static deleteInspection can use it. onCreate assigns it from
     * InspectionSQLAdapter.getInstance, as it does sqlAdapter, and static callers depend on that
     * having run.
     */
    private  static InspectionSQLAdapter inspectionSQLAdapter;
    private InspectionSQLAdapter sqlAdapter;
    private ProgressDialog progressDialog;
    private static final int REQUEST_CHECK_SETTINGS = 102;
    private SubInspectionRecyclerAdapter subInspectionRecyclerAdapter;
    private SharedPreferences preferences;
    private Button selectBtn;
    private ExecutionWebServices executionWebServices;
    private InspectionWebServices inspectionWebServices;
    /**
     * Read from the "GeoRadius" preference, default 0, and exposed through getGeoRadius and
     * getAllowedDistance.
     */
    private long geoRadius;
    private InspectionCommonHelper inspectionCommonHelper;
    private InspectionActivity inspectionActivity;
    /**
     * Read from the "EnableGeoLocationValidation" preference. It gates the location fetch in
     * onCreate and the permission flow in onResume.
     */
    private boolean enableGeo;
    private String acceptOrRejectStatus;
    /**
     * Paging gate that starts true. A scroll to the bottom sets it to false before it asks for the
     * next page, and only a non-empty reply sets it back to true, so scrolling cannot send a
     * second request while one is pending.
     */
    private boolean loading = true;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Total record count from the last non-empty reply; later page requests send it back to the
     * service.
     */
    private int recordCount;
    private LinearLayoutManager layoutManager;
    /**
     * Page number of the last requested page. The first load uses 0, each bottom scroll adds 1,
     * and refreshSubInspectionList and the create button reset it to 0.
     */
    private int pageIndex = 0;
    private LocationSettingsRequest.Builder builder;
    /**
     * Passed to SubInspectionDialogFragment with the current list when the dialog opens; isEdit
     * false means the dialog is opened to create a row.
     */
    private int subInsPos;
    private boolean isEdit;
    /**
     * These three fields are read and written only through the static accessors near the end of
     * the class.
     */
    private boolean outOfRange;
    private boolean dialogOpened;
    private String executionStatus = "";

    /**
     * Setup runs in this order: views, then services and preferences, then intent extras, then the
     * retained filter and access levels, then button visibility, then the first data load, then
     * the listeners. The first load reads inspectionData, so the "INSPECTION" extra must be
     * present.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_inspections_activity);
        
        Toolbar toolbar = findViewById(R.id.appToolBar);
        TextView tvToolbarTitle = toolbar.findViewById(R.id.tvToolbarTitle);
        TextView tvToolbarSubTitle = findViewById(R.id.tvToolbarSubTitle);
        TextView holdTV = findViewById(R.id.menu_hold);
        TextView unholdTV = findViewById(R.id.menu_unhold);
        noRecordsTextView = findViewById(R.id.NoRecordsFoundTV);
        toolbar.inflateMenu(R.menu.task_menuscreen);
        saveBtn = findViewById(R.id.subInspection_saveBtn);
        recyclerView = findViewById(R.id.subInspection_ListRecycler);
        createSubInspectionFAB = findViewById(R.id.subInspection_CreateFAB);
        context = this;

        Intent intent = getIntent();
        // Private preferences file shared with the rest of the app; it supplies the geo settings
        // here and "EntityId" in openExecutionScreen.
        preferences = getSharedPreferences("com.drameno.pro_inspector", MODE_PRIVATE);
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);
        commonSQLAdapter = CommonSQLAdapter.getInstance(context);
        inspectionWebServices = new InspectionWebServices(this);
        executionWebServices = new ExecutionWebServices(this);
        stringConstants = new StringConstants();
        sqlAdapter = InspectionSQLAdapter.getInstance(context);
        inspectionCommonHelper = InspectionCommonHelper.getInstance(context);
        geoRadius = preferences.getLong("GeoRadius", 0);
        enableGeo = preferences.getBoolean("EnableGeoLocationValidation", false);
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null here because setSupportActionBar was called on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvToolbarTitle.setText(R.string.SC020_lbl_Inspections);
        TextView tvToolbarEntityName = toolbar.findViewById(R.id.entityNameTV);
        tvToolbarEntityName.setVisibility(View.GONE);

        BaseFunction.translateTextView(context, tvToolbarTitle, "SC007_lbl_Inspections");
        BaseFunction.translateButton(context, saveBtn, "SC020_btn_Save");
        BaseFunction.translateTextView(context, holdTV, "SC021_lbl_hold");
        BaseFunction.translateTextView(context, unholdTV, "SC021_lbl_UnHold");
        BaseFunction.translateTextView(context, noRecordsTextView, "SC000_msg_NoRecordsFound");
        // Each translated message falls back to the bundled string resource when the translation
        // comes back empty.
        holdMsg = BaseFunction.translateMessages(context,"holdSuccess");
        if (holdMsg.isEmpty()) {
            holdMsg = getResources().getString(R.string.holdSuccess);
        }
        unHoldMsg = BaseFunction.translateMessages(context,"unholdSuccess");
        if (unHoldMsg.isEmpty()) {
            unHoldMsg = getResources().getString(R.string.unholdSuccess);
        }
        Intent intent1 = getIntent();

        // Default 0 when the caller sends no "ScheduleId"; this value is the online parent id for
        // every list request.
        onlineScheduleId = intent1.getLongExtra("ScheduleId", 0);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Spinner dialog that cannot be cancelled. checkBOMMaster shows it, and getBOMBPMMaster
        // replaces it with a horizontal progress dialog on page 0.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        enableServiceFlag = false;
        acceptOrRejectStatus = "";
        if (intent != null) {
            inspectionId = intent.getLongExtra("InspectionID", 0);
            // The execution id arrives as a string extra; executionId is parsed only when the
            // extra is present and otherwise stays 0 for getActivityDetails to fill.
            if (intent.getStringExtra("ExecutionId") != null) {
                executionId = Long.parseLong(intent.getStringExtra("ExecutionId"));
            }
            bpmExecutionId = intent.getLongExtra("ActivityId", 0);
            checklistId = intent.getIntExtra("ChecklistId", 0);
            projectId = intent.getLongExtra("ProjectId", 0);
            inspectionCode = intent.getStringExtra("InspectionCode");
            checklistName = intent.getStringExtra("checklistName");
            objectAddress = intent.getStringExtra("objectAddress");
            assertNumber = intent.getStringExtra("assertNumber");
            // Defaults: comments are required unless the caller says otherwise, and a missing
            // "New" extra counts as new-inspection mode.
            commentMandatory = intent.getBooleanExtra("IsCommentRequired", true);
            signNotRequired = intent.getBooleanExtra("IsSignRequired", false);
            // "ObjectID" and "EntityId" must be numeric strings, because Long.parseLong throws
            // NumberFormatException on null or non-numeric text.
            objectID = Long.parseLong(intent.getStringExtra("ObjectID"));
            entityID = Long.parseLong(intent.getStringExtra("EntityId"));
            productId = intent.getLongExtra("ProductID", 0);
            isViewMode = intent.getBooleanExtra("View", false);
            isApproverMode = intent.getBooleanExtra("Approve", false);
            isNewInspectionMode = intent.getBooleanExtra("New", true);
            newSum = intent.getBooleanExtra("NewSum", false);
            actType = intent.getStringExtra("ActType");
            actId = intent.getLongExtra("ActId", 0);
            initiatorDetails = intent.getStringExtra("InitiatorDetails");
            hasBPMId = intent.getBooleanExtra("HasBPMId", false);
            position = intent.getIntExtra("Pos", 0);
            // inspectionData is dereferenced without a null check later in onCreate and in most
            // handlers, so callers must pass the "INSPECTION" parcelable.
            inspectionData = intent.getParcelableExtra("INSPECTION");
            levelList = intent.getParcelableArrayListExtra("LevelsList");
            parentInspectionId = intent.getLongExtra("ParentInspectionId", 0);
            selectedWbsParentString = getIntent().getStringExtra("WbsSelectedParentString");
            selectedWbsString = getIntent().getStringExtra("WbsSelectedString");
            isTaskNotRequired = getIntent().getBooleanExtra("IsTaskRequired", false);
            isBOMRequired = getIntent().getBooleanExtra("IsBOMRequired", false);
            objectNameInspection = getIntent().getStringExtra("ObjectNameInspectioon");
            parentWbsName = getIntent().getStringExtra("ParentWbsName");
            isFromNewInspection = intent.getBooleanExtra("NewSum", false);
            requestCode = intent.getIntExtra("RequestCode", 0);
            tabDisId =  intent.getStringExtra("TabDisplayPositions");
            reviewActivityId = intent.getLongExtra("ReviewActivityId", 0);
            activityPos = intent.getIntExtra("ActivityPos", 0);
        }
        isReviewAll = reviewActivityId > 0;
        // MenuList for this product; when there is none, scheduleType keeps its "D" default.
        MenuList menuList = commonSQLAdapter.getMenu(productId, "0");

        if (menuList != null) {
            scheduleType = menuList.getScheduleType();
        }
        Filter retailFilter;
        // Restores the filter saved for the "SUBINSPECTION_LIST" screen and this product. Statuses
        // 2 and 5 become preList ["2","5"] and selectedCloneStatusID "2,5", and the saved search
        // text becomes commonFilter.
        retailFilter = inspectionSQLAdapter.getRetailFilter("SUBINSPECTION_LIST",productId);
        if (retailFilter != null) {
            commonFilter = "";
            filter = retailFilter;
            ArrayList<String> preList = new ArrayList<>();

            if (retailFilter.getInspectionStatus() != null && retailFilter.getInspectionStatus().size() > 0) {
                for (int i = 0; i < retailFilter.getInspectionStatus().size(); i++) {
                    preList.add(String.valueOf(retailFilter.getInspectionStatus().get(i)));
                }
                selectedCloneStatusID = TextUtils.join(",", preList);
                filter.setCloneStatus(preList);
            }
            // isShowHold true gives showHoldClone 1, otherwise 0.
            if (String.valueOf(retailFilter.isShowHold()) != null && retailFilter.isShowHold()) {
                showHoldClone = 1;
            } else {
                showHoldClone = 0;
            }
            if (retailFilter.getCommonFilter() != null && !retailFilter.getCommonFilter().equals("")) {
                commonFilter = retailFilter.getCommonFilter();
            }
        }
        tvToolbarSubTitle.setText(parentWbsName);
        // The save button is allowed only when the "CloneInspectionSave" level exists with
        // PermissionView 1, and hold actions only when "CloneInspectionOnHold" does.
        PiAccessLevel accessLevel = sqlAdapter.getPiAccessLevel("CloneInspectionSave");
        if (accessLevel != null && accessLevel.getPermissionView() == 1) {
            isSaveBtnVisibility = true;
        } else {
            isSaveBtnVisibility = false;
        }

        PiAccessLevel accessLevelHold = sqlAdapter.getPiAccessLevel("CloneInspectionOnHold");
        if (accessLevelHold != null && accessLevelHold.getPermissionView() == 1) {
            isOnHold = true;
        } else {
            isOnHold = false;
        }
        // Offline with actType "I" shows the create button; the mode checks below can still hide
        // it again.
        ShowHideSubmit();
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // The last location is fetched here only when geo validation is on and the GPS provider is
        // enabled; onResume fetches again without checking the provider.
        if (enableGeo) {
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                fetchLastLocation();
            }
        }


        // In new mode the save button also needs the save permission and a parent activity status
        // other than "CL". For example, new mode, save permitted and status "CL" gives a visible
        // create button and a hidden save button.
        if (isNewInspectionMode) {
            createSubInspectionFAB.setVisibility(View.VISIBLE);
            if (isSaveBtnVisibility) {
                if (inspectionData.getActivityStatus() != null) {
                    if (inspectionData.getActivityStatus().equals("CL")) {
                        saveBtn.setVisibility(View.GONE);
                    } else {
                        saveBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    saveBtn.setVisibility(View.VISIBLE);
                }
            } else {
                saveBtn.setVisibility(View.GONE);
            }
        }
        // Approver mode hides the create button and applies the same save-button rule as new mode.
        if (isApproverMode) {
            createSubInspectionFAB.setVisibility(View.GONE);
            if (isSaveBtnVisibility) {
                if (inspectionData.getActivityStatus() != null) {
                    if (inspectionData.getActivityStatus().equals("CL")) {
                        saveBtn.setVisibility(View.GONE);
                    } else {
                        saveBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    saveBtn.setVisibility(View.VISIBLE);
                }
            } else {
                saveBtn.setVisibility(View.GONE);
            }
        }
        if (isViewMode) {
            createSubInspectionFAB.setVisibility(View.GONE);
            saveBtn.setVisibility(View.GONE);
        }

        // Both lists must exist before getLocalData runs, because it clears them first.
        subInspectionList = new ArrayList<SubInspection>();
        tempInspection = new ArrayList<SubInspection>();


        // A force-downloaded or offline-created parent always loads from local storage; any other
        // parent loads from the web when a network is available, and from local storage otherwise.
        if (inspectionData.isForceDownload() || inspectionData.getIsOfflineCreated() == 1) {
            getLocalData(false);
        } else {
            if (BaseFunction.checkNetworkConnection(context)) {
                List<SubInspection> dummySubInspectionList = new ArrayList<SubInspection>();
                // First page: page 0, record count 0 and no loading message. A throwaway list is
                // passed so the service leaves subInspectionList alone; the reply is then copied
                // into subInspectionList.
                inspectionWebServices.getSubInspectionsList(MainActivity.ENTERPRISE_ID,
                        MainActivity.ACTIVE_USER_ID,
                        onlineScheduleId,
                        bpmExecutionId,
                        PageSizeConstants.SUB_INSPECTION_LIST_SIZE,
                        0, 0, commonFilter, selectedCloneStatusID, showHoldClone, "", dummySubInspectionList, new InspectionWebServices.SubInspectionCommunicator() {
                            @Override
                            public void onSubInspectionRetrieved(List<SubInspection> subInspections, int recordCount, boolean isShowSubmit, String acceptOrRejectStatus) {

                                // A null or empty reply leaves the list empty and sets neither the
                                // adapter nor the no-records text.
                                if (subInspections != null && subInspections.size() > 0) {
                                    SubInspectionsActivity.this.recordCount = recordCount;

                                    // "DA" sets disAgreeFlag and stops the scan; any other row
                                    // sets isSaveFlag. Codes NEW then X give "", while NEW then DA
                                    // give "N" with disAgreeFlag true.
                                    for (int i = 0; i < subInspections.size(); i++) {
                                        if (subInspections.get(i).getGroupCode().equals("DA")) {
                                            disAgreeFlag = true;
                                            break;
                                        } else if (subInspections.get(i).getGroupCode().equals("NEW")) {
                                            isSaveFlag = "N";
                                        } else {
                                            isSaveFlag = "";
                                        }
                                    }
                                    // One isShowSubmit value from the reply sets both
                                    // enableServiceFlag and multipleUserAccess.
                                    enableServiceFlag = isShowSubmit;
                                    multipleUserAccess = isShowSubmit;
                                    ShowHideSubmit();
                                    SubInspectionsActivity.this.acceptOrRejectStatus = acceptOrRejectStatus;
                                    subInspectionList.clear();
                                    subInspectionList.addAll(subInspections);
                                    subInspectionRecyclerAdapter = new SubInspectionRecyclerAdapter(subInspectionList, context, scheduleType);
                                    recyclerView.setAdapter(subInspectionRecyclerAdapter);

                                    // Re-arms paging so that scrolling to the bottom can request
                                    // page 1.
                                    loading = true;

                                }
                            }

                            @Override
                            public void onSubInspectionSave(String message) {

                            }
                        }
                );

            } else {
                getLocalData(false);
            }
        }

        // executionId is forwarded to the execution screen, so it is fetched here when the intent
        // did not supply it.
        if (executionId == 0) {
            getActivityDetails();
        }

        /** swipe function */

        RecyclerSwipeListener simpleItemTouchCallback = new RecyclerSwipeListener(SubInspectionsActivity.this, 1, recyclerView, new SubInspectionsActivity$2(this));

        // Swipe actions are attached only outside view mode; row taps and long presses are
        // attached in every mode.
        if (!isViewMode) {
            simpleItemTouchCallback.getItemTouchListener().attachToRecyclerView(recyclerView);
        }


        recyclerView.addOnItemTouchListener(
                new RecyclerTouchListener(context, recyclerView, new SubInspectionsActivity$3(this))
        );


        // swipe stays true while the list is being dragged or is settling, and turns false once it
        // is idle.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    swipe = false;
                } else {
                    swipe = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls check for the end. With 10 children visible, the first
                // visible at 40 and 50 items in all, 10 + 40 >= 50, so the next page is requested.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        if (dy > 0) {
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                // loading is cleared before the request, so further scroll events
                                // are ignored until a non-empty reply sets it again.
                                loading = false;
                                pageIndex++;

                                LoadSubInspectionListPaging(pageIndex);
                            }
                        }
                    }
                }
            }
        });


        createSubInspectionFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resets paging, and clears isEdit so that the dialog opens in create mode with no
                // row chosen.
                pageIndex = 0;
                isEdit = false;
                BaseFunction.hideSoftKeyboard(SubInspectionsActivity.this,lastFocusedView);
                BaseFunction.hideSoftKeyboard(SubInspectionsActivity.this,v);
                    openSubInspDialog(true);
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs a network connection and an online parent, meaning not
                // force-downloaded and not created offline. An empty list shows toast 0, and
                // offline shows toast 1.
                if (BaseFunction.checkNetworkConnection(context) && !inspectionData.isForceDownload() && inspectionData.getIsOfflineCreated() == 0) {
                    int recordCount = 0;
                    if (subInspectionList.size() > 0) {

                        // Only rows flagged as offline-modified are counted; if none are, the
                        // click does nothing.
                        for (int i = 0; i <subInspectionList.size(); i++) {
                            if (subInspectionList.get(i).isOfflineModified()) {
                                recordCount++;
                            }
                        }
                        if (recordCount > 0) {
                            String actionToSave = BaseFunction.translateMessages(context, "SC005_lbl_Save");
                            if (actionToSave.isEmpty()) {
                                actionToSave = getResources().getString(R.string.SC005_lbl_Save);
                            }
                            // Hands the parent schedule id, the number of modified rows and the
                            // translated "Save" label to the helper; the completion listener does
                            // nothing.
                            inspectionCommonHelper.saveCopyResponseDetail(onlineScheduleId, recordCount, actionToSave, true, SubInspectionsActivity.this, new BaseFunction.ConnectionCheckListener() {
                                @Override
                                public void onConnectionCheckListener() {

                                }
                            });
                        }
                    } else {
                        BaseFunction.toastMessageForRequest(context, 0);
                    }

                } else {
                    BaseFunction.toastMessageForRequest(context, 1);
                }
            }
        });
    }

    //List Item select method
    private void onListItemSelect(int position) {

        // toggleSelection and selectUnselectItem are both applied to the same position, once each.
        subInspectionRecyclerAdapter.toggleSelection(position);//Toggle the selection

        subInspectionRecyclerAdapter.selectUnselectItem(position);

        boolean hasCheckedItems = subInspectionRecyclerAdapter.getSelectedCount() > 0;//Check if any items are already selected or not
        // The action mode starts on the first selection only; while it is open, more selections
        // only update its title.
        if (hasCheckedItems && mActionMode == null) {

            // there are some selected items, start the actionMode
            final SparseBooleanArray selected = subInspectionRecyclerAdapter.getSelectedIds();
            List<SubInspection> selectedItemValues = new ArrayList<>();
            for (int i = 0; i < selected.size(); i++) {
                if (selected.valueAt(i)) {
                    // The keys of the SparseBooleanArray are adapter positions, used directly as
                    // indexes into tempInspection.
                    SubInspection selectedItem = tempInspection.get(selected.keyAt(i));
                    selectedItemValues.add(selectedItem);
                }
            }

            // Only the last selected row decides isHold: true when that row is not on hold. With A
            // on hold and B not, isHold is true. The value is fixed when the action mode starts.
            for (int i = 0; i < selectedItemValues.size(); i++) {
                if (!selectedItemValues.get(i).IsHoldInspection())
                    isHold = true;
                else isHold = false;
            }
            mActionMode =
                    ((AppCompatActivity) context).startSupportActionMode(new ToolbarActionSubModeCallback(context, SubInspectionsActivity.this, subInspectionRecyclerAdapter, isHold, null));


        } else if (!hasCheckedItems && mActionMode != null) {
            // there no selected items, finish the actionMode
            if (mActionMode != null) {
                mActionMode.finish();
            }
        }
        // The count is put directly in front of the translated label, for example 2 followed by
        // the "Selected" text.
        String selected = BaseFunction.translateMessages(context, "SC005_lbl_Selected");

        if (selected.isEmpty()) {
            selected = getResources().getString(R.string.SC005_lbl_Selected);
        }
        if (mActionMode != null)
            mActionMode.setTitle(subInspectionRecyclerAdapter.getSelectedCount() + selected);

    }


    /**
     * Setting mActionMode to null lets the next selection start a new mode. A new adapter is built
     * over the same list, so the selection marks held by the old adapter are dropped.
     */
    public void setNullToActionMode() {

        if (mActionMode != null) {
            mActionMode.finish();
            mActionMode = null;
        }
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }
        if (subInspectionList.size() > 0) {

            recyclerView.setVisibility(View.VISIBLE);
            subInspectionRecyclerAdapter = new SubInspectionRecyclerAdapter(subInspectionList, context, scheduleType);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(subInspectionRecyclerAdapter);
        } else {
            // With no rows the list is hidden; the no-records text is not changed here.
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void setHold(final int holdFlag) {
        // Walks the selected positions from last to first, so selectedItemValues is in reverse
        // position order.
        SparseBooleanArray selected = subInspectionRecyclerAdapter.getSelectedIds();
        ArrayList<SubInspection> selectedItemValues = new ArrayList<>();
        for (int i = selected.size() - 1; i >= 0; i--) {
            if (selected.valueAt(i)) {
                SubInspection selectedItem = tempInspection.get(selected.keyAt(i));
                selectedItemValues.add(selectedItem);
            }
        }
        List<String> resultList = new ArrayList<>();

        // Joins the online schedule ids with commas, for example 101 and 102 give "101,102". The
        // shared index field is the loop variable and ends equal to the number of selected rows.
        for (index = 0; index < selectedItemValues.size(); index++) {
            resultList.add((String.valueOf(selectedItemValues.get(index).getScheduleId())));
        }
        String result = TextUtils.join(",", resultList);
        // The online path finishes the action mode right after sending the request, without
        // waiting for the reply.
        if (BaseFunction.checkNetworkConnection(context) && !inspectionData.isForceDownload()) {
            inspectionWebServices.UpdateHoldCloneInspection(MainActivity.ACTIVE_USER_ID, result,holdFlag, "",new InspectionWebServices.UpdateHoldCloneInspection() {
                @Override
                public void UpdateHoldCloneInspection(Boolean message) {
                    // On success the hold or unhold message is shown for flag 1 or 0; the list is
                    // refreshed from the web whether or not the call succeeded.
                    if (message) {

                        if (holdFlag == 1) {
                            Toast.makeText(context, holdMsg, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, unHoldMsg, Toast.LENGTH_LONG).show();
                        }
                       refreshSubInspectionList();
                    } else {
                        refreshSubInspectionList();
                    }
                }
            });

            if (mActionMode != null) {
                ((AppCompatActivity) context).getSupportActionBar().show();
                mActionMode.finish();
            }
        } else {
            if (mActionMode != null) {
                ((AppCompatActivity) context).getSupportActionBar().show();
                mActionMode.finish();
            }
            // Offline, the hold status is written to the local rows; the screen is then switched
            // to editable new mode and reloaded from storage.
            if (holdFlag == 1) {
                inspectionSQLAdapter.updateHoldSubInspectionStatus(selectedItemValues, true);
            } else {
                inspectionSQLAdapter.updateHoldSubInspectionStatus(selectedItemValues, false);
            }
            isNewInspectionMode = true;
            isViewMode = false;
            getLocalData(false);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.task_menuscreen, menu);
        menus = menu;
        // Hides the fourth item of task_menuscreen by position, so this depends on the order of
        // items in that menu resource.
        menu.getItem(3).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Reads the secure LOCATION_MODE setting and returns 0 when it cannot be read.
     */
    public int getLocationMode(Context context) {
        int locationMode = 0;

        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            // setting missing: treat location mode as off
        }

        return locationMode;
    }

    private void showPermissionAlert() {
        // Asks only when neither permission is granted. Request code 123 matches the check in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    123);
        }
    }

    private void ShowHideSubmit() {
        if (!BaseFunction.checkNetworkConnection(context)) {
            // String.matches needs a full match, so only actType "I" or "i" shows the button.
            // actType must be non-null whenever the device is offline, and online this method
            // changes nothing.
            if (actType.matches("I") || actType.matches("i")) {
                createSubInspectionFAB.setVisibility(View.VISIBLE);
            } else {
                createSubInspectionFAB.setVisibility(View.GONE);
            }

        }
    }

    private void checkBOMMaster(SubInspection subInspection, boolean isNew, boolean isView) {
        // Without the BOM requirement or without a network, the BOM check is skipped and the
        // execution screen opens at once.
        if (isBOMRequired && BaseFunction.checkNetworkConnection(context)) {
            if (progressDialog != null) {
                String loadingMessage = BaseFunction.translateMessages(context, "SC000_msg_Loading");
                if (loadingMessage.isEmpty()) {
                    loadingMessage = getResources().getString(R.string.SC010_lbl_Loading);
                }
                progressDialog.setMessage(loadingMessage);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
            executionWebServices.getBPMActivityExecutionBOMCount(bpmExecutionId, new ExecutionWebServices.BOMCheckListExecutionCommunicator() {
                @Override
                public void getBPMActivityExecutionBOMCount(int bomCount, String bomData) {
                    // BOM data that is empty or the literal "null" skips the download. So does
                    // data for which checkBOMExist reports a matching local copy for this count.
                    if (!bomData.equals("null") && !bomData.isEmpty()) {
                        if (!inspectionSQLAdapter.checkBOMExist(bpmExecutionId, bomCount, bomData)) {
                            if (progressDialog != null) {
                                progressDialog.cancel();
                            }
                            // A new list is downloaded from page 0, after the spinner is closed so
                            // that getBOMBPMMaster can show its own progress dialog.
                            List<BillOfMaterials> bomList = new ArrayList<>();
                            getBOMBPMMaster(bpmExecutionId, 0, bomList, subInspection, isNew, isView);
                        } else {
                            openExecutionScreen(subInspection, isNew, isView);
                        }
                    } else {
                        openExecutionScreen(subInspection, isNew, isView);
                    }
                }

                @Override
                public void getBOMCheckListExecutionDetails(List<BillOfMaterials> bomList, int count) {

                }

                @Override
                public void onUploadBOMLayoutImage(boolean isUploaded) {

                }
            });
        } else {
            openExecutionScreen(subInspection, isNew, isView);
        }
    }

    private void getBOMBPMMaster(long bpmActivityId, int pageNumber, List<BillOfMaterials> bomList, SubInspection subInspection, boolean isNew, boolean isView) {
        // Page 0 clears the list and shows a horizontal dialog that runs from 0 to 100; later
        // pages reuse whichever dialog is current.
        if (pageNumber == 0) {
            bomList.clear();
            String downloadMessage = BaseFunction.translateMessages(context, "SC034_msg_DownloadingBOMDetails");
            if (downloadMessage.isEmpty()) {
                downloadMessage = context.getString(R.string.SC034_msg_DownloadingBOMDetails);
            }
            if (!downloadMessage.isEmpty()) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(downloadMessage);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.setMax(100);
                progressDialog.setProgress(0);
                progressDialog.setProgressNumberFormat(null);
                progressDialog.show();
            }
        }
        // The reply handler receives the page number, the activity id, the sub-inspection, the
        // shared list and the mode flags, so the whole request can be carried on to the next page.
        inspectionWebServices.getBOMBPMActivitiesExecution(bpmActivityId, "", PageSizeConstants.BOM_MASTER_LIST_SIZE, pageNumber, 0, new SubInspectionsActivity$8(pageNumber, bpmActivityId, subInspection, this, bomList, isNew, isView));
    }

    private void openExecutionScreen(SubInspection subInspection, boolean isNew, boolean isView) {
        // Handler() binds to the calling thread's looper; the progress dialog is cancelled one
        // second later, after the intent below has been started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
            }
        }, 1000);
        Intent intent = new Intent(this, ExecutionScreenActivity.class);
        Inspection newInspection = new Inspection();
        Inspection savedInspection;
        // Online parents look up the stored child by its online schedule id; force-downloaded or
        // offline-created parents look it up by its local schedule id.
        if (inspectionData.getIsOfflineCreated() != 1 && !inspectionData.isForceDownload()) {
            savedInspection = inspectionSQLAdapter.getInspectionDetailsByOnlineInspectionId(subInspection.getScheduleId(), parentInspectionId);
        } else {
            savedInspection = inspectionSQLAdapter.getInspectionDetailsByLocalInspectionId(subInspection.getLocalScheduleId(), parentInspectionId);
        }
        if (savedInspection == null) {
            // no local copy yet: store one built from the parent inspection
            long localScheduleId = inspectionSQLAdapter.getMaxScheduleIdValue() + 1;
            newInspection.setInspectionID(String.valueOf(subInspection.getScheduleId()));
            newInspection.setLocalScheduleId(localScheduleId);
            newInspection.setActivityId(actId);
            newInspection.setForceDownload(false);
            newInspection.setOffline(false);
            newInspection.setOfflineModified(false);
            newInspection.setIsOfflineCreated(0);
            newInspection.setInspectionID(String.valueOf(subInspection.getScheduleId()));
            newInspection.setChecklistID(String.valueOf(checklistId));
            newInspection.setEntityId(preferences.getString("EntityId", "0"));
            newInspection.setInspectionCode(inspectionData.getInspectionCode());
            newInspection.setStatusId(inspectionData.getStatusId());
            newInspection.setObjectID(inspectionData.getObjectID());
            newInspection.setInspLabel1(inspectionData.getInspLabel1());
            newInspection.setInspLabel2(inspectionData.getInspLabel2());
            newInspection.setInspLabel3(inspectionData.getInspLabel3());
            newInspection.setInspLabel4(inspectionData.getInspLabel4());
            newInspection.setInspLabel5(inspectionData.getInspLabel5());
            newInspection.setInspLabel6(inspectionData.getInspLabel6());
            newInspection.setInsDate(inspectionData.getInsDate());
            newInspection.setScheduleTime(inspectionData.getScheduleTime());
            newInspection.setTelephone(inspectionData.getTelephone());
            newInspection.setActivityProgress(inspectionData.getActivityProgress());
            newInspection.setActivityStatus(inspectionData.getActivityStatus());
            newInspection.setInspectionScore(inspectionData.getInspectionScore());
            newInspection.setProjectId(inspectionData.getProjectId());
            newInspection.setLocalProjectId(inspectionData.getLocalProjectId());
            newInspection.setBpmDefId(inspectionData.getBpmDefId());
            // The parent's labels, dates, project, BPM and WBS details are copied, and the
            // sub-inspection's own label, status and group fields go into the SI fields.
            newInspection.setParentScheduleId(parentInspectionId);
            newInspection.setProductID(inspectionData.getProductID());
            newInspection.setLatitude(inspectionData.getLatitude());
            newInspection.setLongitude(inspectionData.getLongitude());
            newInspection.setParentWBSName(inspectionData.getParentWBSName());
            newInspection.setWbsSelectedParentString(inspectionData.getWbsSelectedParentString());
            newInspection.setWbsSelectedString(inspectionData.getWbsSelectedString());
            newInspection.setLabel1SI(subInspection.getLabel1());
            newInspection.setStatusDescriptionSI(subInspection.getStatusDescription());
            newInspection.setGroupCodeSI(subInspection.getGroupCode());
            newInspection.setGroupDescriptionSI(subInspection.getGroupDescription());
            newInspection.setStatusIdSI(subInspection.getSheduleStatusId());
            // An unset or literal "null" execution id is stored as "0".
            if (newInspection.getExecutionID() == null || newInspection.getExecutionID().equals("null")) {
                newInspection.setExecutionID("0");
            }
            // Stored before launch so the execution screen can find the row by its local schedule
            // id.
            inspectionSQLAdapter.saveInspectionDetails(newInspection, false);
            intent.putExtra("INSPECTION", newInspection);
            intent.putExtra("InspectionID", newInspection.getLocalScheduleId());
        } else {
            intent.putExtra("InspectionID", savedInspection.getLocalScheduleId());
            if (savedInspection.getExecutionID() == null || savedInspection.getExecutionID().equals("null")) {
                savedInspection.setExecutionID("0");
            }
            // The saved copy takes the parent's coordinates, and inspectionData takes the saved
            // copy's local id.
            savedInspection.setLatitude(inspectionData.getLatitude());
            savedInspection.setLongitude(inspectionData.getLongitude());
            inspectionData.setLocalScheduleId(savedInspection.getLocalScheduleId());
            intent.putExtra("INSPECTION", savedInspection);
            // A positive parent inspectionId overwrites the "InspectionID" extra that was set from
            // the saved copy's local id.
            if (inspectionId > 0) {
                intent.putExtra("InspectionID", inspectionId);
            }
        }
        intent.putExtra("EntityId", String.valueOf(entityID));
        intent.putExtra("ExecutionId", String.valueOf(executionId));
        intent.putExtra("ObjectID", String.valueOf(objectID));
        intent.putExtra("InspectionCode", inspectionCode);
        intent.putExtra("ProductID", productId);
        intent.putExtra("NewSum", newSum);
        intent.putExtra("ActType", actType);
        intent.putExtra("ActivityId", bpmExecutionId);
        intent.putExtra("ActId", actId);
        intent.putExtra("ChecklistId", checklistId);
        intent.putExtra("ProjectId", projectId);
        intent.putExtra("InitiatorDetails", initiatorDetails);
        intent.putExtra("IsCommentRequired", commentMandatory);
        intent.putExtra("IsSignRequired", signNotRequired);
        intent.putExtra("HasBPMId", hasBPMId);
        intent.putParcelableArrayListExtra("LevelsList", (ArrayList<Levels>) levelList);
        intent.putExtra("IsAllowClone", true);
        intent.putExtra("IsSubInspection", true);
        intent.putExtra("ParentInspectionId", parentInspectionId);
        intent.putExtra("WbsSelectedParentString", selectedWbsParentString);
        intent.putExtra("WbsSelectedString", selectedWbsString);
        intent.putExtra("IsTaskRequired", isTaskNotRequired);
        intent.putExtra("IsBOMRequired", isBOMRequired);
        intent.putExtra("ObjectNameInspectioon", objectNameInspection);
        intent.putExtra("ParentWbsName", parentWbsName);
        intent.putExtra("TabDisplayPositions", tabDisId);
        intent.putExtra("checklistName", checklistName);
        intent.putExtra("objectAddress", objectAddress);
        intent.putExtra("assertNumber", assertNumber);
        intent.putExtra("ReviewActivityId", reviewActivityId);
        // A new execution is editable when multiple users may access the rows or when the active
        // user created the row. For example, a row created by user 12 and opened by user 15
        // without multi-user access opens view-only with New false.
        if (isNew) {
            if (multipleUserAccess) {
                intent.putExtra("View", isView);
                intent.putExtra("Approve", false);
                intent.putExtra("New", true);
            } else if (subInspection.getCreatedUserId() == MainActivity.ACTIVE_USER_ID) {
                intent.putExtra("View", isView);
                intent.putExtra("Approve", false);
                intent.putExtra("New", true);
            } else {
                intent.putExtra("View", true);
                intent.putExtra("Approve", false);
                intent.putExtra("New", false);
            }
        } else {
            intent.putExtra("View", isView);
            intent.putExtra("Approve", isApproverMode);
            intent.putExtra("New", isNew);
        }
        // Request code 201; the screen's result codes 202, 203 and 1 are handled in
        // onActivityResult.
        startActivityForResult(intent, 201);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Removes the inspection row, its execution details, images and tasks for one local schedule
     * id. It uses the static adapter, so onCreate must have run at least once.
     */
    public static void deleteInspection(long localScheduleId) {
        inspectionSQLAdapter.deleteInspectionDetailsByLocalId(localScheduleId);
        inspectionSQLAdapter.deleteChecklistExecutionDetails(localScheduleId);
        inspectionSQLAdapter.deleteAllExecutionImages(localScheduleId);
        inspectionSQLAdapter.deleteAllTasksByLocalScheduleId(localScheduleId);
    }

    private void deleteSubInspectionList() {
        Inspection parentInspection = inspectionSQLAdapter.getInspectionDetailWithParentInspectionId(parentInspectionId);
        // Runs only for a stored parent that is online, meaning not force-downloaded and not
        // created offline.
        if (parentInspection != null && !parentInspection.isForceDownload() && parentInspection.getIsOfflineCreated() == 0) {
            List<SubInspection> savedSubInspections = inspectionSQLAdapter.getSubInspectionListWithParentScheduleId(parentInspectionId);
            if (savedSubInspections.size() > 0) {
                // local copies are dropped only when none of them holds offline changes
                int unmodifiedCount = 0;
                for (int i = 0; i < savedSubInspections.size(); i++) {
                    if (!savedSubInspections.get(i).isOfflineModified()) {
                        unmodifiedCount++;
                    }
                }
                // For example, three saved rows with three unmodified deletes the sub-inspection
                // rows and the parent row, while two unmodified keeps everything. With no saved
                // rows only the parent row is deleted.
                if (savedSubInspections.size() == unmodifiedCount) {
                    inspectionSQLAdapter.deleteSubInspectionDetails(Long.parseLong(parentInspection.getInspectionID()));
                    inspectionSQLAdapter.deleteInspectionDetails(Long.parseLong(parentInspection.getInspectionID()));
                }
            } else {
                inspectionSQLAdapter.deleteInspectionDetails(Long.parseLong(parentInspection.getInspectionID()));
            }
        }
    }


    private void getLocalData(boolean isSaveCopyResponseReqd) {
        // The old list object is cleared before the reference is replaced, so an adapter still
        // bound to it holds no rows.
        tempInspection.clear();
        subInspectionList.clear();
        subInspectionList = inspectionSQLAdapter.getSubInspectionListWithParentScheduleId(parentInspectionId);
        // With no local rows the adapter is left as it is and the copy-response step is skipped.
        if (subInspectionList.size() > 0) {
            if (isSaveCopyResponseReqd) {
                saveCopyResponseDetail();
            }
            enableServiceFlag = false;
            ShowHideSubmit();
            subInspectionRecyclerAdapter = new SubInspectionRecyclerAdapter(subInspectionList, context, scheduleType);
            recyclerView.setAdapter(subInspectionRecyclerAdapter);
        }
        // multipleUserAccess ends with the enable flag of the last row checked; a "DA" row stops
        // the loop before its own flag is read. Rows [enable true, NEW] and [enable false, DA]
        // give multipleUserAccess true, isSaveFlag "N" and disAgreeFlag true.
        disAgreeFlag = false;
        for (int i = 0; i < subInspectionList.size(); i++) {
            if (subInspectionList.get(i).getGroupCode().equals("DA")) {
                disAgreeFlag = true;
                break;
            } else if (subInspectionList.get(i).getGroupCode().equals("NEW")) {
                isSaveFlag = "N";

            } else {
                isSaveFlag = "";
            }
            multipleUserAccess = subInspectionList.get(i).isEnableFlag();
        }
    }

    //save-Copy Response
    public void saveCopyResponseDetail() {
        // Copies stored answers from an earlier local sub-inspection into the newest one, one
        // parent ("A") configuration at a time.
        ExecutionDetails executionDetails;
        List<ChecklistConfiguration> parentDetails = sqlAdapter.getChecklistConfigurations(checklistId, "A");
        if (parentDetails != null) {
            // The local scheduleId, which hides the field of the same name, is the newest row's
            // local id and is the target of every copied answer.
            long scheduleId = 0;
            subInspectionList = inspectionSQLAdapter.getSubInspectionListWithParentScheduleId(parentInspectionId);
            if (subInspectionList.size() > 0) {
                 scheduleId = subInspectionList.get(subInspectionList.size() - 1).getLocalScheduleId();
            }
            index = 0;
            long localInspectionId = 0;
            // The shared index field drives this loop, so code that changes index while the loop
            // runs changes which parent is processed.
            while (index < parentDetails.size()) {
                executionDetails = new ExecutionDetails();
                // The source is the second-to-last row when there are several, or the only row
                // when there is one. With local ids 40, 41 and 42, answers are copied from 41 into
                // 42.
                if (subInspectionList.size() == 1) {
                     localInspectionId = subInspectionList.get(subInspectionList.size() - 1).getLocalScheduleId();
                } else if (subInspectionList.size() > 1) {
                     localInspectionId = subInspectionList.get(subInspectionList.size() - 2).getLocalScheduleId();
                }
                List<ChecklistConfiguration> checklist = sqlAdapter.getChecklistConfigurationWithConfigId(checklistId, "Q", parentDetails.get(index).getParentId());
                List<ExecutionDetails> list = sqlAdapter.getChecklistExecutionDetail(parentDetails.get(index).getChecklistConfigId(), localInspectionId);

                if (list == null || list.size() == 0) { // No Child available for this Parent Record
                    index++;
                    continue;
                }
                int answerId, parentId, repeatLevelOrder, repeatOrder;
                String localDetailsId, repeatLevelId, repeatQuestionId;
                boolean isRepeatQuestion;
                boolean isRepeatLevel;
                ExecutionDetails originalExecutionDetails = null;

                for (int i = 0; i < list.size(); i++) {

                    answerId = parentDetails.get(index).getChecklistConfigId();
                    repeatLevelOrder = list.get(i).getRepeatLevelOrder();
                    // checklist must hold at least one "Q" configuration for this parent, because
                    // get(0) is called on it.
                    isRepeatQuestion = checklist.get(0).isRepeatQuestion();
                    repeatOrder = list.get(i).getRepeatOrder();
                    parentId = CompleteScreenHelper.parseParentId(parentDetails.get(index));
                    // The source's repeat question id is reused when found; otherwise a new random
                    // UUID is used.
                    repeatQuestionId = sqlAdapter.getRepeatQuestionId(list.get(i).getScheduleId(), Long.parseLong(String.valueOf(parentDetails.get(index).getParentId())), repeatOrder, repeatLevelOrder);
                    if (repeatQuestionId.isEmpty()) {
                        repeatQuestionId = String.valueOf(UUID.randomUUID());
                    }
                    // The detail id is the target id followed by the answer id as text. With
                    // target 42 and answer 305 this gives "42305", "42305_2" for repeat order 2,
                    // and "42305_2_1_" for repeat order 2 with level order 1.
                    localDetailsId = scheduleId +
                            String.valueOf(answerId);
                    if (repeatLevelOrder > 0 && isRepeatQuestion) {
                        localDetailsId = scheduleId +
                                String.valueOf(answerId) + "_" + repeatOrder + "_" + repeatLevelOrder + "_";
                    } else if (repeatLevelOrder > 0) {
                        localDetailsId = scheduleId +
                                String.valueOf(answerId) + "_" + repeatOrder + "_" + repeatLevelOrder + "_";
                    } else if (isRepeatQuestion) {
                        localDetailsId = scheduleId +
                                String.valueOf(answerId) + "_" +
                                repeatOrder;
                    }
                    // The parent configuration must exist, because isRepeatLevel is read from it
                    // without a null check.
                    ChecklistConfiguration isRepeat = sqlAdapter.getChecklistConfigurationDetailsParentId(checklist.get(0).getParentId());
                    isRepeatLevel = isRepeat.isRepeatLevel();


                    // An existing target detail with the same id keeps its observation,
                    // observation-changed flag and image flag; the record is then updated instead
                    // of inserted.
                    originalExecutionDetails = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerId, localDetailsId);
                    if (originalExecutionDetails != null) {
                        executionDetails.setObservation(originalExecutionDetails.getObservation());
                        executionDetails.setObservationChanged(originalExecutionDetails.isObservationChanged());
                        executionDetails.setHasImages(originalExecutionDetails.isHasImages());
                    }


                    if (isRepeatLevel) {//Repeat Level
                        ChecklistConfiguration parentRepeat = sqlAdapter.getChecklistConfigurationDetails(parentId);
                        List<ChecklistConfiguration> repeatLevel = sqlAdapter.getChecklistConfiguration(checklistId, "Q", parentRepeat.getParentId());
                        if (originalExecutionDetails != null) {// checking exist record
                            // The level order comes from the existing target record; for a new
                            // record a level order of 0 becomes 1.
                            repeatLevelOrder = originalExecutionDetails.getRepeatLevelOrder();
                        } else {
                            if (repeatLevelOrder == 0) {
                                repeatLevelOrder = 1;
                            }
                        }
                        repeatLevelId = "";
                        // The first sibling question with a non-empty repeat level id, looked up
                        // for the field inspectionId, supplies that id; when none has one, a new
                        // UUID is used.
                        for (int a = 0; a < repeatLevel.size(); a++) {
                            repeatLevelId = sqlAdapter.getRepeatLevelId(inspectionId, Long.parseLong(String.valueOf(repeatLevel.get(a).getChecklistConfigId())), repeatLevelOrder);
                            if (!repeatLevelId.trim().isEmpty()) {
                                break;
                            }
                        }
                        if (repeatLevelId.isEmpty()) {
                            repeatLevelId = String.valueOf(UUID.randomUUID());
                        }
                        executionDetails.setRepeatLevelId(repeatLevelId);
                        executionDetails.setRepeatLevelOrder(repeatLevelOrder);
                    }
                    if (isRepeatQuestion) {
                        executionDetails.setRepeatQuestion(true);
                        executionDetails.setRepeatOrder(repeatOrder);
                        executionDetails.setRepeatQuestionId(repeatQuestionId);
                    } else {
                        executionDetails.setRepeatQuestion(false);
                        executionDetails.setRepeatOrder(0);
                        executionDetails.setRepeatQuestionId(null);
                    }
                    executionDetails.setLocalDetailsId(localDetailsId);
                    executionDetails.setScheduleId(scheduleId);
                    executionDetails.setExecutionDetailsId(0);
                    executionDetails.setAnswerId(answerId);
                    executionDetails.setParentId(parentId);
                    executionDetails.setAnswerDescription(list.get(i).getAnswerDescription());
                    executionDetails.setAlternateText(list.get(i).getAlternateText());
                    executionDetails.setDeleted(false);
                    // Copied answers are marked changed, not deleted and not disagree responses,
                    // with zero coordinates and execution details id 0.
                    executionDetails.setChanged(true);
                    executionDetails.setIsDisagreeResponse(false);
                    executionDetails.setLatitude(0);
                    executionDetails.setLongitude(0);
                    executionDetails.setDbFreeText((list.get(i).getDbFreeText()));
                    // The scale value is copied only when the parent's free text type is "NS".
                    if (parentDetails.get(index).getFreeTextType().equals("NS")) {
                        executionDetails.setScaleValue(list.get(i).getScaleValue());
                    }
                    ChecklistConfiguration checklistConfiguration = sqlAdapter.getChecklistConfigurationDetails(answerId);
                    executionDetails.setExeCopyResponse(checklistConfiguration.isExeCopyResponse());
                    // For configurations of type "A" the source observation replaces the one kept
                    // from an existing target record.
                    if (checklistConfiguration.getType().trim().equals("A")) { // Parent Question
                        if (checklistConfiguration.getFreeTextType() != null && (checklistConfiguration.getFreeTextType().trim().equals("T")
                                || checklistConfiguration.getFreeTextType().trim().equals("N")
                                || checklistConfiguration.getFreeTextType().trim().equals("D")
                                || checklistConfiguration.getFreeTextType().trim().equals("H")
                                || checklistConfiguration.getFreeTextType().trim().equals("DE")
                                || checklistConfiguration.getFreeTextType().trim().equals("L")
                                || checklistConfiguration.getFreeTextType().trim().equals("ADD"))) {
                            executionDetails.setObservation((list.get(i).getObservation()));
                        } else {
                            executionDetails.setObservation((list.get(i).getObservation()));
                        }

                    }
                    if (originalExecutionDetails != null) {
                        sqlAdapter.updateChecklistExecutionDetails(executionDetails);
                    } else {
                        sqlAdapter.saveChecklistExecutionDetails(executionDetails);
                    }
                }
                index++;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        // Home runs onBackPressed, so leaving through the toolbar also cleans up local copies. The
        // filter sheet opens only when a network is available.
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.menuFilter) {
            if (BaseFunction.checkNetworkConnection(context)) {
                FragmentFilterTopSheetDialogFragment filterDialogFragment = FragmentFilterTopSheetDialogFragment.newInstance();
                filterDialogFragment.setPos(6, productId,filter,"",false,0,false,"");
                filterDialogFragment.setListener(new FragmentFilterTopSheetDialogFragment.FilterListener() {
                    @Override
                    public void onFilterProceedClicked(String fromDate, String toDate, List<Lookup> zoneList1, int currentVerticalId, List<String> preSelectedZoneCodes, List<String> preSelectedProductIds, boolean showHold, List<Lookup> cloneStatuses, List<Lookup> auditLogStatus, String displayID, String displayName,
                                                       List<com.drameno.proinspector.Enterprise.Object.Object> objectList, List<Lookup> selectedCloneStatuses, boolean isHoldShown, boolean includeAAE_APE) {
                        // The chosen clone statuses become string values, for example values 4 and
                        // 9 give "4,9" for selectedCloneStatusID.
                        ArrayList<String> preList = new ArrayList<>();
                        if(selectedCloneStatuses.size() >0){
                            for (int i = 0; i < selectedCloneStatuses.size(); i++) {
                                preList.add(String.valueOf(selectedCloneStatuses.get(i).getValue()));
                            }
                        }
                        // A new Filter replaces the current one, carrying only dates, hold flag
                        // and statuses. The commonFilter field is left alone, so the current
                        // search text still goes with the refresh.
                        Filter filter = new Filter();
                        setFilter(SubInspectionsActivity.this,filter);
                        getFilter(SubInspectionsActivity.this).setStartDate(fromDate);
                        getFilter(SubInspectionsActivity.this).setEndDate(toDate);
                        getFilter(SubInspectionsActivity.this).setShowHold(isHoldShown);
                        getFilter(SubInspectionsActivity.this).setCloneStatus(preList);
                        setSelectedCloneStatusID(SubInspectionsActivity.this,TextUtils.join(",", preList));
                        if(isHoldShown){
                            setShowHoldClone(SubInspectionsActivity.this,1);
                        }else {
                            setShowHoldClone(SubInspectionsActivity.this,0);
                        }
                        refreshSubInspectionList();
                        // Runs the menu preparation again so that the filter icon reflects the new
                        // filter.
                        onPrepareOptionsMenu(getMenus(SubInspectionsActivity.this));
                    }

                    @Override
                    public void onCancelListener(boolean isClose) {
                    }
                });
                filterDialogFragment.show(getSupportFragmentManager(), "FilterDialogFragment");
            } else {
                BaseFunction.toastMessageForRequest(context, 1);
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        String key;
        final MenuItem menuItemSearch = menu.findItem(R.id.menuSearch);
        menu.findItem(R.id.menuQRScanner);
        MenuItem menuItemFilter = menu.findItem(R.id.menuFilter);

        // Runs each time the menu is prepared, so the hint, the input type and the listeners are
        // applied again every time.
        searchView = (SearchView) menuItemSearch.getActionView();
        searchView.setIconifiedByDefault(false);
        key = BaseFunction.translateMessages(getBaseContext(), "SC004_lbl_TypeToSearch");
        if (key.isEmpty()) {
            key = getResources().getString(R.string.SC004_lbl_TypeToSearch);
        }
        searchView.setQueryHint(key);
        searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // The filled filter icon appears when BaseFunction.isFilterExists reports an active
        // filter.
        if (filter != null) {
            if (BaseFunction.isFilterExists(filter, false,context)) {
                menuItemFilter.setIcon(R.drawable.filter_applied_new);
            } else {
                menuItemFilter.setIcon(R.drawable.filter);
            }
        } else {
            menuItemFilter.setIcon(R.drawable.filter);
        }
        // Saved search text is shown again by expanding the search item and submitting the text,
        // which runs onQueryTextSubmit and refreshes the list.
        if (filter != null && String.valueOf(filter.getCommonFilter()) != null && !String.valueOf(filter.getCommonFilter()).equals("null")) {
            if (!filter.getCommonFilter().equals("")) {
                searchView.setQueryHint(filter.getCommonFilter());
                menuItemSearch.expandActionView();
                searchView.setQuery(filter.getCommonFilter(), true);
            }
        } else {
            // The "lbl_TypeToSearch" translation replaces the hint only when it is non-null and
            // non-empty.
            key = BaseFunction.translateMessages(context, "lbl_TypeToSearch");
            if (key != null && !key.isEmpty()) {
                searchView.setQueryHint(key);
            }
        }
        // The close button, the search icon and the text field are found by their appcompat ids
        // and tinted white.
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        ImageView searchButton = searchView.findViewById(R.id.search_mag_icon);
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);

        closeButton.setColorFilter(getResources().getColor(R.color.white));
        searchButton.setColorFilter(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        searchEditText.setTextSize(16);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Makes sure a Filter exists before the query is written into it.
                if (SubInspectionsActivity.getFilter(SubInspectionsActivity.this) == null) {
                    SubInspectionsActivity.this.setFilter(SubInspectionsActivity.this,new Filter());
                    SubInspectionsActivity.this.getFilter(SubInspectionsActivity.this).setCommonFilter(query);
                }
                if (SubInspectionsActivity.getFilter(SubInspectionsActivity.this) != null && String.valueOf(SubInspectionsActivity.getFilter(SubInspectionsActivity.this).getCommonFilter()) != null) {
                    Filter filter = new Filter();
                    filter = SubInspectionsActivity.getFilter(SubInspectionsActivity.this);
                    filter.setCommonFilter(query);
                    // The retained filter for this screen and product is deleted and then inserted
                    // again, so only one saved copy is kept.
                    List<FilterRetain> filterRetain = BaseFunction.filterToFilterRetain(SubInspectionsActivity.getContext(SubInspectionsActivity.this), filter, "SUBINSPECTION_LIST", SubInspectionsActivity.getProductId(SubInspectionsActivity.this));
                    SubInspectionsActivity.getInspectionSQLAdapter().deleteRetainFilterScreen(SubInspectionsActivity.getProductId(SubInspectionsActivity.this), "SUBINSPECTION_LIST");
                    SubInspectionsActivity.getInspectionSQLAdapter().insertRetainFilter(filterRetain);
                }
                // The new search text goes to the service from page 0 by way of a full refresh.
                SubInspectionsActivity.this.setCommonFilter(SubInspectionsActivity.this,query);
                refreshSubInspectionList();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Losing focus clears the query and the search text and refreshes the list; unlike
                // the close button, this path leaves the retained filter as it is.
                lastFocusedView = view;
                if (!hasFocus) {
                    SubInspectionsActivity.getSearchView(SubInspectionsActivity.this).setQuery("", true);
                    SubInspectionsActivity.this.setCommonFilter(SubInspectionsActivity.this,"");
                    refreshSubInspectionList();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard, clears the query, saves the empty search text as the
                // retained filter and refreshes the list.
                lastFocusedView = v;
                BaseFunction.hideSoftKeyboard(SubInspectionsActivity.this, lastFocusedView);
                SubInspectionsActivity.getSearchView(SubInspectionsActivity.this).setQuery("", true);
                SubInspectionsActivity.this.setCommonFilter(SubInspectionsActivity.this,"");
                if (SubInspectionsActivity.getFilter(SubInspectionsActivity.this) == null) {
                    SubInspectionsActivity.this.setFilter(SubInspectionsActivity.this,new Filter());
                    SubInspectionsActivity.this.getFilter(SubInspectionsActivity.this).setCommonFilter("");
                }
                if (SubInspectionsActivity.getFilter(SubInspectionsActivity.this) != null && String.valueOf(SubInspectionsActivity.getFilter(SubInspectionsActivity.this).getCommonFilter()) != null) {
                    Filter filter = new Filter();
                    filter = SubInspectionsActivity.getFilter(SubInspectionsActivity.this);
                    filter.setCommonFilter("");
                    List<FilterRetain> filterRetain = BaseFunction.filterToFilterRetain(SubInspectionsActivity.getContext(SubInspectionsActivity.this), filter, "SUBINSPECTION_LIST", SubInspectionsActivity.getProductId(SubInspectionsActivity.this));
                    SubInspectionsActivity.getInspectionSQLAdapter().deleteRetainFilterScreen(SubInspectionsActivity.getProductId(SubInspectionsActivity.this), "SUBINSPECTION_LIST");
                    SubInspectionsActivity.getInspectionSQLAdapter().insertRetainFilter(filterRetain);
                }
                refreshSubInspectionList();
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is checked. A denial opens the settings dialog, and a grant
        // records the "should show" status for both permissions.
        if (requestCode == 123 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                getLocationPermission();
            } else {
                PermissionUtils1.setShouldShowStatus(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                PermissionUtils1.setShouldShowStatus(this, Manifest.permission.ACCESS_FINE_LOCATION);

            }
        }
    }

    private void getLocationPermission() {
        // The dialog cannot be cancelled by tapping outside. "Allow Access" opens this app's
        // details page in system settings, and "Deny" only closes the dialog. Its text is fixed
        // and is not translated.
        AlertDialog.Builder builder = new AlertDialog.Builder(SubInspectionsActivity.this);

        builder.setMessage("To continue,turn on device location , which uses Google location service. Please permit the permission through Settings screen.\n\nSelect Permissions -> Enable permission");
        builder.setCancelable(false);
        builder.setPositiveButton("Allow Access", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", SubInspectionsActivity.this.getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Deny", null);
        builder.show();
    }

    private void openSubInspDialog(boolean isSubInspectionCreate) {
        // A new dialog fragment is created each time, with the current list, subInsPos and isEdit;
        // the listener receives the create flag.
        SubInspectionDialogFragment subInspectionDialogFragment = new SubInspectionDialogFragment();

        subInspectionDialogFragment.setChkId(subInspectionList,subInsPos,isEdit);
        subInspectionDialogFragment.setCallBack(new SubInspectionDialogListener(this, isSubInspectionCreate));
        subInspectionDialogFragment.show(getSupportFragmentManager(), "SubInspectionDialogFragment");

    }

    /**
     * Only onInspectionDetailSuccess is used. It sets executionId from the row at activityPos,
     * when the project has that row. The reply is asynchronous, so executionId can still be 0
     * when the execution screen opens.
     */
    private void getActivityDetails() {
        // The ids are converted to long through their string form; one page of the detail list is
        // requested from page 0.
        inspectionWebServices.getInspectionsDetails(Long.parseLong(String.valueOf(MainActivity.ENTERPRISE_ID)), Long.parseLong(String.valueOf(MainActivity.VERTICAL_ID)), Long.parseLong(String.valueOf(MainActivity.LANGUAGE_ID)), projectId, MainActivity.ACTIVE_USER_ID, PageSizeConstants.INSPECTION_DETAILS_SIZE, 0,
                0, "",
                new InspectionWebServices.InspectionWebServiceCommunicator() {
                    @Override
                    public void onCreateInspectionSucess(String response) {

                    }

                    @Override
                    public void onWorkFlowRetrieved(List<WorkFlow> workFlows) {

                    }

                    @Override
                    public void onActivityRetrieved(List<Phase> phases) {

                    }

                    @Override
                    public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> listsList, int count) {

                    }

                    @Override
                    public void onMyTaskListReturned(List<MyTask> myTaskList, int count) {

                    }


                    @Override
                    public void onChecklistRetrieved(List<Checklist> checklistList) {

                    }

                    @Override
                    public void onCheckList(List<Checklist> checklistList) {

                    }

                    @Override
                    public void onContactRetrieve() {

                    }

                    @Override
                    public void onChecklistConfigurationListReturned(List<Levels> levels, int phaseNumber, int checklistID) {

                    }

                    @Override
                    public void onCommentsRetrieved(List<Comments> commentsList) {

                    }

                    @Override
                    public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspections, String dis) {

                    }

                    @Override
                    public void onGetChecklistSyncTableValueReturned(String formattedDate) {

                    }

                    @Override
                    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> detailsList) {

                        // With activityPos 2 and three rows, row 2 sets executionId; with two
                        // rows, executionId is left unchanged.
                        if (detailsList != null && activityPos < detailsList.size()) {
                            executionId = detailsList.get(activityPos).getExecutionId();
                        }
                    }


                    @Override
                    public void onChecklistConfigurationListReturned(List<Levels> levels, int checkListID) {

                    }
                });
    }


    @Override
    public final void onResume() {
        super.onResume();
        // On each resume with geo validation on, the location is fetched if both permissions are
        // granted. If either was set to never ask again, the settings dialog opens; otherwise both
        // permissions are requested with code 123.
        if (enableGeo) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                fetchLastLocation();
            } else if (PermissionUtils1.neverAskAgainSelected(this, Manifest.permission.ACCESS_FINE_LOCATION) || PermissionUtils1.neverAskAgainSelected(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                getLocationPermission();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 123);
            }
        }
    }

    private void fetchLastLocation() {
        // Returns only when both permissions are missing; either one is enough to ask for the last
        // location.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        fusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // A null last location leaves latitude and longitude unchanged.
                if (location != null) {
                    Log.e("LAST LOCATION: ", location.toString());
                    Log.e("LAST LOCATION FETCHED: ", location.getLatitude() + "    " + location.getLongitude());
                    setLatitude(SubInspectionsActivity.this,location.getLatitude());
                    setLongitude(SubInspectionsActivity.this,location.getLongitude());
                }
            }
        });
    }

    /**
     * Requests the given page, passing recordCount and the live subInspectionList. subInspections
     * must be non-null in the reply. The service appends the page to subInspectionList itself and
     * replies with that same list, so on a non-empty reply the adapter is told and loading is
     * re-armed. An empty reply leaves loading false.
     */
    public void LoadSubInspectionListPaging(int pageNumber) {
        inspectionWebServices.getSubInspectionsList(MainActivity.ENTERPRISE_ID,
                MainActivity.ACTIVE_USER_ID,
                onlineScheduleId,
                bpmExecutionId,
                PageSizeConstants.SUB_INSPECTION_LIST_SIZE,
                pageNumber, recordCount, commonFilter, selectedCloneStatusID, showHoldClone, "", subInspectionList, new InspectionWebServices.SubInspectionCommunicator() {
                    @Override
                    public void onSubInspectionRetrieved(List<SubInspection> subInspections, int count, boolean isShowSubmit, String acceptOrRejectStatus) {
                        if (subInspections.size() > 0) {
                            // count replaces recordCount so that the next page request sends the
                            // newest total.
                            recordCount = count;
                            enableServiceFlag = isShowSubmit;
                            multipleUserAccess = isShowSubmit;
                            ShowHideSubmit();
                            SubInspectionsActivity.this.acceptOrRejectStatus = acceptOrRejectStatus;
                            subInspectionRecyclerAdapter.notifyDataSetChanged();
                            loading = true;
                        }
                    }

                    @Override
                    public void onSubInspectionSave(String message) {

                    }
                }
        );
    }

    public void refreshSubInspectionList() {
        // A refresh always restarts at page 0, and first closes any selection action mode.
        pageIndex = 0;

        if (mActionMode != null) {
            ((AppCompatActivity) context).getSupportActionBar().show();
            mActionMode.finish();
        }
        // Clearing the lists and notifying the adapter empties the screen until the reply arrives.
        tempInspection.clear();
        subInspectionList.clear();
        if (executionId == 0) {
            getActivityDetails();
        }

        if (subInspectionRecyclerAdapter != null) {
            subInspectionRecyclerAdapter.notifyDataSetChanged();
        }
        // Unlike the first load, this request passes a translated loading message to the service.
        String loading = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (loading.isEmpty()) {
            loading = getResources().getString(R.string.SC010_lbl_Loading);
        }
        List<SubInspection> dummySubInspectionList = new ArrayList<SubInspection>();
        inspectionWebServices.getSubInspectionsList(MainActivity.ENTERPRISE_ID,
                MainActivity.ACTIVE_USER_ID,
                onlineScheduleId,
                bpmExecutionId,
                PageSizeConstants.SUB_INSPECTION_LIST_SIZE,
                pageIndex, recordCount, commonFilter, selectedCloneStatusID, showHoldClone, loading, dummySubInspectionList, new InspectionWebServices.SubInspectionCommunicator() {
                    @Override
                    public void onSubInspectionRetrieved(List<SubInspection> subInspections, int count, boolean isShowSubmit, String acceptOrRejectStatus) {
                        List<SubInspection> tempResultList;
                        BaseFunction.hideSoftKeyboard(SubInspectionsActivity.this, lastFocusedView);
                        if (subInspections.size() > 0) {
                           noRecordsTextView.setVisibility(View.GONE);
                            SubInspectionsActivity.this.recordCount = count;
                            SubInspectionsActivity.setShowSubmit(SubInspectionsActivity.this,isShowSubmit);
                            SubInspectionsActivity.setMultipleUserAccess(SubInspectionsActivity.this,isShowSubmit);
                            SubInspectionsActivity.setAcceptOrRejectStatus(SubInspectionsActivity.this,acceptOrRejectStatus);
                            ShowHideSubmit();
                            tempResultList = new ArrayList<SubInspection>();
                            // When the live list holds more rows than the reply, the live rows are
                            // kept. Otherwise each reply row is swapped for a live row with the
                            // same schedule id that is force-downloaded: reply ids 5 and 6 with a
                            // force-downloaded live 6 give [reply 5, live 6].
                            if(SubInspectionsActivity.getSubInspectionList(SubInspectionsActivity.this).size() > subInspections.size()){
                                tempResultList.addAll(subInspectionList);
                            }else {
                                boolean isContains = false;
                                for (SubInspection subInspection : subInspections) {
                                    isContains = false;
                                    for (int i=0;i<SubInspectionsActivity.getSubInspectionList(SubInspectionsActivity.this).size();i++) {
                                        if (subInspection.getScheduleId() == SubInspectionsActivity.getSubInspectionList(SubInspectionsActivity.this).get(i).getScheduleId() && getSubInspectionList(SubInspectionsActivity.this).get(i).isForceDownload()) {
                                            tempResultList.add(SubInspectionsActivity.getSubInspectionList(SubInspectionsActivity.this).get(i));
                                            isContains = true;
                                            break;
                                        }
                                    }
                                    if (!isContains)
                                        tempResultList.add(subInspection);
                                }
                            }

                            // The new adapter is bound to the live list, which is then cleared and
                            // refilled with the merged rows.
                            SubInspectionsActivity.this.setSubInspectionRecyclerAdapter(SubInspectionsActivity.this,new SubInspectionRecyclerAdapter(SubInspectionsActivity.getSubInspectionList(SubInspectionsActivity.this), SubInspectionsActivity.getContext(SubInspectionsActivity.this), SubInspectionsActivity.getScheduleType(SubInspectionsActivity.this)));
                            SubInspectionsActivity.getRecyclerView(SubInspectionsActivity.this).setVisibility(View.VISIBLE);
                            SubInspectionsActivity.getRecyclerView(SubInspectionsActivity.this).setAdapter(SubInspectionsActivity.getSubInspectionRecyclerAdapter(SubInspectionsActivity.this));
                            SubInspectionsActivity.getSubInspectionList(SubInspectionsActivity.this).clear();
                            SubInspectionsActivity.getSubInspectionList(SubInspectionsActivity.this).addAll(tempResultList);
                            // disAgreeFlag is recomputed from scratch: true if any merged row has
                            // group code "DA".
                            SubInspectionsActivity.this.setDisAgreeFlag(SubInspectionsActivity.this, false);
                            for (int i = 0; i < SubInspectionsActivity.getSubInspectionList(SubInspectionsActivity.this).size(); i++) {
                                if (SubInspectionsActivity.getSubInspectionList(SubInspectionsActivity.this).get(i).getGroupCode().equals("DA")) {
                                    SubInspectionsActivity.this.setDisAgreeFlag(SubInspectionsActivity.this, true);
                                    break;
                                }
                            }
                            for (int i = 0; i < SubInspectionsActivity.getSubInspectionList(SubInspectionsActivity.this).size(); i++) {
                            }
                        }else {
                            // An empty reply hides the list and shows the no-records text.
                            SubInspectionsActivity.getRecyclerView(SubInspectionsActivity.this).setVisibility(View.GONE);
                            noRecordsTextView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSubInspectionSave(String message) {

                    }
                }
        );
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 202 from an online parent reloads from the web, or from local storage when
        // offline. Any other parent reloads locally first, then also from the web when connected
        // and not force-downloaded.
        if (resultCode == 202) {
            if (!inspectionData.isForceDownload() && !inspectionData.isOfflineModified() && !inspectionData.isOffline() && inspectionData.getIsOfflineCreated() != 1) {
                if (BaseFunction.checkNetworkConnection(context)) {
                    refreshSubInspectionList();
                } else {
                    getLocalData(false);
                }
            } else {
                getLocalData(false);
                if (BaseFunction.checkNetworkConnection(context) && !inspectionData.isForceDownload()) {
                    refreshSubInspectionList();
                }
            }
        } else if (resultCode == 203) {
            if (BaseFunction.checkNetworkConnection(context) && !inspectionData.isForceDownload() && inspectionData.getIsOfflineCreated() == 0) {
                refreshSubInspectionList();
            } else if (inspectionData.isForceDownload() || inspectionData.getIsOfflineCreated() == 1) {
                getLocalData(false);
            }
        } else if (resultCode == 1) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("ActId", actId);
            // Without data the execution counts as online and the parent inspectionId is returned;
            // otherwise an online execution returns the child's online id.
            if (data != null) {
                resultIntent.putExtra("IsOnlineExecute", data.getBooleanExtra("IsOnline", false));
                if (!data.getBooleanExtra("IsOnline", false)) {
                    resultIntent.putExtra("InspectionID", inspectionId);
                } else {
                    resultIntent.putExtra("InspectionID", data.getLongExtra("OnlineInspectionId", 0L));
                }
            } else {
                resultIntent.putExtra("IsOnlineExecute", true);
                resultIntent.putExtra("InspectionID", inspectionId);
            }
            resultIntent.putExtra("Pos", position);
            resultIntent.putExtra("TabDisplayPositions", tabDisId);
            // Local copies are cleaned up before the activity finishes.
            deleteSubInspectionList();
            if (this.requestCode == 606) {
                setResult(606, resultIntent);
            } else if (this.requestCode == 900) {
                setResult(900, resultIntent);
            } else {
                setResult(100, resultIntent);
            }
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Local copies are cleaned up before the result is set. A caller that came from a new
        // inspection gets its own request code back, and any other caller gets 202.
        deleteSubInspectionList();
        if (isFromNewInspection) {
            Intent intent = new Intent();
            intent.putExtra("ProductID", productId);
            intent.putExtra("TabDisplayPositions", tabDisId);
            setResult(requestCode, intent);
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else {
            Intent intent = new Intent();
            intent.putExtra("ProductID", productId);
            intent.putExtra("TabDisplayPositions", tabDisId);
            setResult(202, intent);
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

    }


    // ---- used by the $N click, scroll and long-press handlers ----

    /** Holds the activity for the delete and revert dialogs opened from a row's long press. */
    public static class LongClickContextMenuListener {
        public final SubInspectionsActivity activity;

        public LongClickContextMenuListener(SubInspectionsActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Package-level twins of the public accessors. Some reach the same field under another name:
     * getSubAgendaId and setLocalScheduleId use scheduleId, and getAdapterListener returns
     * scheduleType.
     */
    static void openSubInspDialogFor(SubInspectionsActivity a, boolean isCreate) { a.openSubInspDialog(isCreate); }
    static SubInspectionRecyclerAdapter getSubInspectionAdapter(SubInspectionsActivity a) { return a.subInspectionRecyclerAdapter; }
    static void setSubInspectionAdapter(SubInspectionsActivity a, SubInspectionRecyclerAdapter adapter) { a.subInspectionRecyclerAdapter = adapter; }
    static void toggleSelection(SubInspectionsActivity a, int position) { a.onListItemSelect(position); }
    static List getSubInspections(SubInspectionsActivity a) { return a.subInspectionList; }
    static List getFilteredSubInspections(SubInspectionsActivity a) { return a.tempInspection; }
    static Context getActivityContext(SubInspectionsActivity a) { return a.context; }
    static void setLocalScheduleId(SubInspectionsActivity a, long id) { a.scheduleId = id; }
    static Inspection getParentInspection(SubInspectionsActivity a) { return a.inspectionData; }
    static InspectionSQLAdapter getDatabaseHandler() { return inspectionSQLAdapter; }
    static InspectionSQLAdapter getDbHelper(SubInspectionsActivity a) { return a.sqlAdapter; }
    static long getParentScheduleId(SubInspectionsActivity a) { return a.parentInspectionId; }
    static long getActivityId(SubInspectionsActivity a) { return a.actId; }
    static SharedPreferences getAppPreferences(SubInspectionsActivity a) { return a.preferences; }
    static boolean isLocationCheckEnabled(SubInspectionsActivity a) { return a.enableGeo; }
    static boolean isBomCheckEnabled(SubInspectionsActivity a) { return a.isBOMRequired; }
    static double getCurrentLatitude(SubInspectionsActivity a) { return a.latitude; }
    static double getCurrentLongitude(SubInspectionsActivity a) { return a.longitude; }
    static long getAllowedDistance(SubInspectionsActivity a) { return a.geoRadius; }
    /**
     * showGpsDisabledAlert and promptEnableGps both open the same settings dialog as
     * getLocationPermission.
     */
    static void showGpsDisabledAlert(SubInspectionsActivity a) { a.getLocationPermission(); }
    static void promptEnableGps(SubInspectionsActivity a) { a.getLocationPermission(); }
    static void checkBOMMasterFor(SubInspectionsActivity a, SubInspection subInspection, boolean isNew, boolean isView) { a.checkBOMMaster(subInspection, isNew, isView); }
    static boolean isOutOfRange(SubInspectionsActivity a) { return a.outOfRange; }
    /**
     * Reads the SI status id of the parent inspectionData, so the parent must have been supplied.
     */
    static int getInspectionStatusId(SubInspectionsActivity a) { return a.inspectionData.getStatusIdSI(); }
    /** Rows can be selected together only outside view mode. */
    static boolean isMultiSelectEnabled(SubInspectionsActivity a) { return !a.isViewMode; }
    /**
     * These three change the same shared index field as resetIndex, incrementIndex and getIndex.
     */
    static void resetLoopIndex(SubInspectionsActivity a) { a.index = 0; }
    static int getLoopIndex(SubInspectionsActivity a) { return a.index; }
    static void incrementLoopIndex(SubInspectionsActivity a) { a.index++; }
    static String getAdapterListener(SubInspectionsActivity a) { return a.scheduleType; }
    static void setFirstVisibleItem(SubInspectionsActivity a, int i) { a.pastVisiblesItems = i; }
    static int getFirstVisibleItem(SubInspectionsActivity a) { return a.pastVisiblesItems; }
    static int getTotalRecords(SubInspectionsActivity a) { return a.recordCount; }
    static int getPageNumber(SubInspectionsActivity a) { return a.pageIndex; }
    static void setPageNumber(SubInspectionsActivity a, int i) { a.pageIndex = i; }
    static FloatingActionButton getAddButton(SubInspectionsActivity a) { return a.createSubInspectionFAB; }
    static void setDialogOpened(SubInspectionsActivity a, boolean b) { a.dialogOpened = b; }
    static long getSubAgendaId(SubInspectionsActivity a) { return a.scheduleId; }
    static String getExecutionStatus(SubInspectionsActivity a) { return a.executionStatus; }
    /**
     * Takes pageNumber before bpmActivityId and passes them to getBOMBPMMaster in that method's
     * order.
     */
    static void getBOMBPMMasterFor(int pageNumber, long bpmActivityId, SubInspection subInspection, SubInspectionsActivity a, List list, boolean isNew, boolean isView) {
        a.getBOMBPMMaster(bpmActivityId, pageNumber, list, subInspection, isNew, isView);
    }

    // ---- used by the dialog, list and long-press listeners ----

    public FloatingActionButton getCreateSubInspectionFAB() { return createSubInspectionFAB; }
    /**
     * Instance forms of the static accessors, for listeners that hold a reference to the activity.
     */
    public List<SubInspection> getSubInspectionList() { return subInspectionList; }
    public SubInspectionRecyclerAdapter getSubInspectionRecyclerAdapter() { return subInspectionRecyclerAdapter; }
    public void setSubInspectionRecyclerAdapter(SubInspectionRecyclerAdapter adapter) { subInspectionRecyclerAdapter = adapter; }
    public Context getContext() { return context; }
    public boolean isEdit() { return isEdit; }
    public InspectionWebServices getInspectionWebServices() { return inspectionWebServices; }
    public long getOnlineScheduleId() { return onlineScheduleId; }
    public long getBpmExecutionId() { return bpmExecutionId; }
    public long getScheduleId() { return scheduleId; }
    public long getExecutionId() { return executionId; }
    public long getProjectId() { return projectId; }
    public Inspection getInspectionData() { return inspectionData; }
    public long getEntityID() { return entityID; }
    public long getProductId() { return productId; }
    public String getInspectionCode() { return inspectionCode; }
    /**
     * Goes through the static loadLocalData, which ends in getLocalData.
     */
    public void loadLocalData(boolean isSaveCopyResponseReqd) { loadLocalData(this, isSaveCopyResponseReqd); }
    public long getParentInspectionId() { return parentInspectionId; }
    public void setRecordCount(int count) { recordCount = count; }
    public void setEnableServiceFlag(boolean b) { enableServiceFlag = b; }
    public void setAcceptOrRejectStatus(String status) { acceptOrRejectStatus = status; }
    public void setMultipleUserAccess(boolean b) { multipleUserAccess = b; }
    /**
     * Re-applies the offline create-button rule.
     */
    public void refreshSubmitVisibility() { ShowHideSubmit(); }
    public void setDisAgreeFlag(boolean b) { disAgreeFlag = b; }
    public String getScheduleType() { return scheduleType; }
    public RecyclerView getRecyclerView() { return recyclerView; }
    public void setScheduleId(long id) { scheduleId = id; }
    /**
     * Replaces the reference without rebuilding the adapter.
     */
    public void setSubInspectionList(List<SubInspection> list) { subInspectionList = list; }
}
