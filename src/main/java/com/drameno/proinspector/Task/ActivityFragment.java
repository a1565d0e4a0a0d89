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

public class ActivityFragment extends Fragment {

    private View view;
    private Menu menus;
    private MenuItem menuItem;
    private String entityId;
    private int record_Count, finalentityRecordCount;
    private TextView noRecordsFoundTV;
    private int pageIndex = 0;
    private LinearLayoutManager linearLayoutManager;
    private StringConstants stringConstants;
    private EntityWebServices entityWebServices;
    private TextView toolBarTV1;
    private LinearLayout dashboardLayoutLL;
    private TextView entityCollapET;
    private int pos;
    private Toolbar toolbar;
    private SharedPreferences preferences;
    private FloatingActionButton fabCreateInspection;
    private InspectionWebServices inspectionWebServices;
    private InspectionSQLAdapter sqlAdapter;
    private boolean productActivity;
    private String productName;
    private Inspection inspection;
    private WorkflowExecutionDetails workFlowDetailsList;
    private List<Integer> selectedEntityIds;
    private List<Inspection> myActivityList = new ArrayList<>();
    private boolean loading = true;
    private boolean isEnableOffline = true;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    private String cancelMsg;
    private RecyclerView recyclerView;
    private MyActivityRecyclerAdapter myActivityRecyclerAdapter;
    private boolean swipe = false;
    private ProgressDialog progressDialog;
    private DashboardActivityRecyclerAdapter dashboardRecyclerAdapter;
    private RecyclerView dashboardRecycleView;
    private boolean refresh = false;
    private boolean isFromScreen, isNewScreen, isFromObjectScreen = false, isUpload, generateReport = false;
    private String objectID;
    private android.app.ProgressDialog progressDialogUpload;
    private int closed;
    private InspectionCommonHelper inspectionCommonHelper;
    private Filter filter, prePopulateFilter;
    private String commonFilter = "";
    private InspectionSyncHelper inspectionSyncHelper;
    private String defaultListType, tabDisId = "";
    private CommonSQLAdapter commonSQLAdapter;
    private String objectName;
    private InspectionSQLAdapter inspectionSQLAdapter;
    private ItemTouchHelper itemTouchHelper;
    private String inspectionTitle, attachmentScreenName;
    private int initialStartDate, initialEndDate;
    private String dateFilterInterval;
    private androidx.appcompat.view.ActionMode mActionMode;
    private Context context;
    private int tabId;
    private long productId = 0;
    private List<Inspection> onlineMyActivityList = new ArrayList<>();
    private List<Inspection> localMyActivityList = new ArrayList<>();
    private List<Entity> entities = new ArrayList<>();
    private boolean entityClickEvent = true;
    private int SUCCESS_RESULT = 1;
    private int FRAGMENT_CLOSE = 0;
    private SearchView searchView;
    private EditInspectionService editInspectionService;

    // Blocks touch input on the hosting window.
    private void disableTouch() {
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Reverses disableTouch. Every disable needs a matching call here, or the window stays
     * unresponsive to touch.
     */
    private void enableTouch() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Looks up myActivityList at pos, so pos must be a valid index there. The edit screen is
     * opened only once the schedule data arrives and is non-null.
     */
    private void editInspectionDetails(int pos, int accessLevel) {
        Inspection inspectionItem =myActivityList.get(pos);
        // A non-empty translated message wins, and an empty one falls back to the bundled string
        // resource. The same pattern is used for every user-visible text in this class.
        String txtLoadingContent, getLodingMsg = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (!getLodingMsg.isEmpty()) {
            txtLoadingContent = getLodingMsg;
        } else {
            txtLoadingContent = getResources().getString(R.string.SC010_lbl_Loading);
        }
        editInspectionService.GetAdvanceScheduleData(inspectionItem.getInspectionID(), txtLoadingContent, new EditInspectionService.EditInspectionCommunicator() {
            @Override
            public void GetAdvanceScheduleData(EditInspection editInspection) {
                if (editInspection != null) {
                    Intent editIntent = new Intent(getHostContext(ActivityFragment.this), EditInspectionActivity.class);
                    editIntent.putExtra("ENTITY", String.valueOf(editInspection.getEntityId()));
                    editIntent.putExtra("OBJECT", String.valueOf(editInspection.getObjectId()));
                    editIntent.putExtra("EditInspection", editInspection);
                    editIntent.putExtra("EditAccessLevel", accessLevel);
                    // Both branches use request code 101, so the returned result cannot tell them
                    // apart by request code. The "RequestCode" extra (900 or 600) is what tells
                    // the edit screen which kind of caller opened it.
                    if (isFromScreen) {
                        editIntent.putExtra("RequestCode", 900);
                        startActivityForResult(editIntent, 101);
                    } else {
                        editIntent.putExtra("RequestCode", 600);
                        startActivityForResult(editIntent, 101);
                    }
                    // This has to run after startActivityForResult, because the transition applies
                    // to the activity that was just started.
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                }
            }

            @Override
            public void CreateAdvanceSchedule(boolean isSaved) {

            }
        });
    }

    /**
     * Does nothing while an action mode is active, so a long-press selection never triggers report
     * generation.
     */
    private void generateReport(List<Inspection> inspectionList, int pos, long entityId, long workflowId, long activityId) {
        if (mActionMode == null) {
            Inspection inspectionItem = inspectionList.get(pos);
            int isEnable;
            // The isEnable flag comes from a different place depending on the item's origin.
            // Offline-created items read the local row by local project id. Purely online items
            // carry the flag themselves. Everything else reads the local row by schedule id.
            if (inspectionItem.getIsOfflineCreated() == 1) {
                isEnable = inspectionSQLAdapter.getWorkFlowActivitiesExecutionActivityIdWithLocalProjectId(inspectionItem.getActivityId(),
                        inspectionItem.getLocalProjectId(), String.valueOf(inspectionItem.getParentScheduleId())).getIsEnable();
            } else if (!inspectionItem.isForceDownload() && !inspectionItem.isOffline() && !inspectionItem.isOfflineModified()) {
                isEnable = inspectionItem.getIsEnable();
            } else {
                // Long.parseLong throws NumberFormatException if the inspection ID is not numeric.
                isEnable = sqlAdapter.getWorkFlowActivitiesExecutionActivityIdWithScheduleId(inspectionItem.getActivityId(),
                        Long.parseLong(inspectionItem.getInspectionID())).getIsEnable();
            }
            if (isEnable == 1 && isEnable == 2) {
                new ReportWebService(context).generateReport(entityId, workflowId, 0, "PDF", new ReportWebService.ReportWebServicesCommunicator() {
                    @Override
                    public void getURL(String url, String message, String reportName) {
                        // A dialog is shown only for a non-blank message. The url and report name
                        // are not used here.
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
     * Every reload restarts from the first page with a zero record count, so later paging counts
     * from a clean state.
     */
    private void getActivitiesList(String commonFilter, boolean isRefresh) {
        pageIndex = 0;
        record_Count = 0;
        if (filter == null) {
            filter = new Filter();
        }
        // A productId of 0 selects the task-list filter key, and any other value selects the
        // product filter key. When nothing is stored under that key, the current filter, or the
        // empty one created above, is kept.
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
        // The common filter is set after any stored filter has been swapped in, so a replacement
        // filter still carries the current search text. It is also cached in the field for later
        // page loads.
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
        // Always requests from pageIndex 0, which was reset above.
        getMyActivitiesList(txtLoadingContent, entityId, pageIndex, false, true, true, filter, true);
    }

    /**
     * Returns true only for an exact, case-sensitive "CL". A null argument throws
     * NullPointerException.
     */
    private boolean checkExecViewMode(String execViewMode) {
        if (execViewMode.equals("CL")) {
            return true;
        }
        return false;
    }

    // Formats as dd/MM/yyyy, zero-padding day and month; month is zero-based.
    private String getDates(int year, int month, int date) {
        String datenew = "";
        // month is zero-based, so month < 9 means the displayed month (month + 1) is a single
        // digit and needs a leading zero. For example, month 8 and date 5 give "05/09/" followed
        // by the year.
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

}
