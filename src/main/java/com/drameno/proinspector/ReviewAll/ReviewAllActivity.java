/*
 * Shows the review list of workflow activities for one inspection and lets the reviewer open a
 * single activity or approve or reject all of them at once. onCreate reads the launching intent,
 * fills the header from a detail request, loads the first page of activities and wires the
 * buttons; more pages are fetched as the list is scrolled. Approve all and reject all go through a
 * comment dialog, an optional signature upload and a status request, then return a result and
 * finish. Opening a row may pass through checklist configuration and comment history before a
 * local copy of the inspection is saved and an execution or sub-inspection screen starts; its
 * result reloads the list from page zero.
 */
package com.drameno.proinspector.ReviewAll;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionScreenActivity;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionSignatureDetails;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCommonHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCompleteInfo;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.Report.ReportWebService;
import com.drameno.proinspector.Enterprise.Inspection.Report.ViewReportActivity;
import com.drameno.proinspector.Enterprise.Inspection.TransactionHistory;
import com.drameno.proinspector.Enterprise.Inspection.TransactionHistoryDialog;
import com.drameno.proinspector.Enterprise.Inspection.TransactionHistoryImages;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RiskManagement.SubInspectionsActivity;
import com.drameno.proinspector.SignatureDialog;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.Task.Tasks;
import com.drameno.proinspector.Task.WorkFlowActivity;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Receives row clicks from ReviewAllAdapter through onClickLayout. The adapter is given this
 * activity as its listener each time the first page is bound, so a reload keeps the same listener.
 */
public class ReviewAllActivity extends AppCompatActivity implements ReviewAllAdapter.ReviewAllListener {

    private InspectionWebServices inspectionWebServices;
    private ExecutionWebServices executionWebServices;
    /**
     * The six line views hold the inspection's header labels, which setInspectionDetails fills or
     * hides; viewReportBT is the report entry point whose label and click behaviour onCreate
     * chooses.
     */
    private TextView workFlowProgressTV,statusTv,line1TV,line2TV,line3TV,line4TV,line5TV,line6TV, viewReportBT;
    private RecyclerView workflowListRV;
    private ProgressBar workFlowProgressBar;
    private ReviewAllAdapter reviewAllAdapter;
    private LinearLayoutManager layoutManager;
    private InspectionSQLAdapter inspectionSQLAdapter;
    private InspectionCommonHelper inspectionCommonHelper;
    private WorkflowExecutionDetails workFlowDetailsList;
    private Context context;
    private ReportWebService reportWebService;
    /**
     * Read once from preferences in onCreate. While it is true and the inspection status is
     * neither CAN nor CL, the report button opens a popup offering generate and view instead of
     * opening the report straight away.
     */
    private boolean generateReport;

    private SharedPreferences sharedPreferences;
    /**
     * statusId comes from the intent and gates the screen: 3 hides both bulk buttons and makes row
     * clicks do nothing. localScheduleId holds the id of the most recent local inspection copy
     * saved by openReviewScreen, which onActivityResult deletes when that screen answers 100;
     * scheduleId is overwritten with the same id.
     */
    private long scheduleId, productId,  activityId, reviewActivityId,statusId,localScheduleId;
    private Inspection inspection;
    /**
     * Request code the caller used, from the "RequestCode" extra. A value of 605 makes both the
     * back press and a finished accept/reject answer with result 605; any other value answers with
     * 100.
     */
    private int requestCodeIntent = 0;
    /**
     * Rows of every page loaded so far. The first page's list object becomes this field and later
     * pages are appended to it, so the scroll listener, the accept/reject request and the comment
     * history all see the same growing list.
     */
    private List<WorkflowExecutionDetails> workflowExecutionDetailsList;
    /**
     * The "-1" default only survives when there is no launching intent; otherwise it takes the
     * "EntityId" extra as given, which is null when that extra is absent.
     */
    private String entityId = "-1";
    /**
     * Passed to the comments dialog and forwarded to the screens opened from a row; defaults to
     * true when the launching intent lacks the extra.
     */
    private boolean commentMandatory;
    /**
     * When true the signature dialog is skipped and the accept/reject request is sent straight
     * after the comment. It is read from the "IsSignRequired" extra with a default of false and
     * forwarded under that same key to the screens opened from a row.
     */
    private boolean signNotRequired;
    /**
     * Set by getSignedImage, either from the downloaded image or from the Base64 string kept in
     * preferences, and handed to the signature dialog; it stays null until one of these produces a
     * bitmap.
     */
    private Bitmap signImageBm;
    private String parentWbsName;
    /**
     * Containers of the bulk approve and reject buttons; only acceptRejectVisibility shows or
     * hides them.
     */
    private RelativeLayout approveAllRL,rejectAllRL;
    //-------- Paging ----------------------------//
    private int pageSize = 50, pageIndex = 0, recordCount = 0;
    /**
     * Scratch values the scroll listener refreshes from the layout manager on every downward
     * scroll before testing whether the end of the list is in view.
     */
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Gate against repeated page requests from scrolling: cleared when the end of the list is
     * reached and set again only when a page arrives or the first page is rebound. Once the last
     * page is in, it stays cleared and scrolling requests nothing more.
     */
    private boolean loading = true;
    private View viewStatusColor;
    /**
     * tabDisId comes from "TabDisplayPositions" and is echoed back in every result intent and
     * forwarded to the screens a row opens; "A" together with statusId 0 and a NEW inspection
     * hides both bulk buttons.
     */
    private String  statusText, tabDisId = "";
    /**
     * Rows rebuilt by updateActivitiesList and handed to the transaction history dialog; created
     * in onCreate and cleared, not replaced, on each rebuild.
     */
    private List<TransactionHistory> activitiesList;
    private StringConstants stringConstants;

    /**
     * Creates the list up front so it is never null, even before the first page arrives; a bulk
     * request sent at that point would carry an empty list.
     */
    public ReviewAllActivity() {
        super();
        workflowExecutionDetailsList = new ArrayList<WorkflowExecutionDetails>();
    }

    /**
     * Order matters here: views and singletons first, then the intent extras, because the
     * subtitle, the signature bitmap, the header and the first page request all read the
     * inspection and ids taken from the intent. The report button is configured after
     * setInspectionDetails so its settings are the final ones, and the first page is requested
     * once the layout manager is attached.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_all);
        workFlowProgressBar = findViewById(R.id.myTasksProgress);
        TextView titleTV = findViewById(R.id.tvToolbarTitle);
        TextView subTitleTV = findViewById(R.id.tvToolbarSubTitle);
        Button approveAllBT = findViewById(R.id.approveAllBT);
        Button rejectAllBT = findViewById(R.id.rejectAllBT);
        Toolbar toolbar = findViewById(R.id.appToolBar);
        ImageView  dropIV = findViewById(R.id.ivToolbarDrop);
        workFlowProgressTV = findViewById(R.id.myTasks_progressTV);
        line1TV = findViewById(R.id.myTasks_line1TV);
        line2TV = findViewById(R.id.myTasks_line2TV);
        line3TV = findViewById(R.id.myTasks_line3TV);
        line4TV = findViewById(R.id.myTasks_line4TV);
        line5TV = findViewById(R.id.myTasks_line5TV);
        line6TV = findViewById(R.id.myTasks_line6TV);
        statusTv = findViewById(R.id.myTasks_statusTV);
        workflowListRV= findViewById(R.id.workflowListRV);
        approveAllRL = findViewById(R.id.approveAllRL);
        rejectAllRL = findViewById(R.id.rejectAllRL);
        viewStatusColor = findViewById(R.id.viewStatusColor);
        viewReportBT = findViewById(R.id.myTasks_ViewReportBT);
        // The application context serves translations, resources and the adapter; dialogs and
        // popups are built on the activity itself, since they need a window.
        context = getApplicationContext();
        Intent inspectionActivity = getIntent();

        CommonSQLAdapter cmSQLAdapter = CommonSQLAdapter.getInstance(this);
        inspectionCommonHelper = InspectionCommonHelper.getInstance(context);
        inspectionWebServices = new InspectionWebServices(this);
        executionWebServices = new ExecutionWebServices(this);
        reportWebService = new ReportWebService(this);
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(this);


        // This preferences file also supplies the signature URL and Base64 string read by
        // getSignedImage and the "EntityId" written into each local inspection copy.
        sharedPreferences = getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        generateReport = sharedPreferences.getBoolean("GenerateReport", false);

        stringConstants = new StringConstants();

        workFlowProgressBar.setEnabled(false);

        setSupportActionBar(toolbar);

        //show back button:
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden because the toolbar's own title view carries the translated
        // reviewer title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        titleTV.setText(R.string.title_Reviewer);


        dropIV.setVisibility(View.GONE);

        TextView entityNameTV = toolbar.findViewById(R.id.entityNameTV);
        entityNameTV.setVisibility(View.GONE);

        // Each label is looked up by key in the translated messages; elsewhere in this class an
        // empty translation falls back to a string resource.
        BaseFunction.translateButton(context, rejectAllBT, "SC027_btn_rejectAll");
        BaseFunction.translateButton(context, approveAllBT, "SC027_btn_approvetAll");

        BaseFunction.translateTextView(context,titleTV,"title_Reviewer");

        List<Entity> entityList = cmSQLAdapter.getEntity();
        activitiesList = new ArrayList<>();

        if (inspectionActivity !=null){

            // Missing extras take the defaults shown: ids become 0, the comment is treated as
            // required, and the signature step runs. The inspection itself has no default and
            // stays null when the extra is absent.
            inspection = inspectionActivity.getParcelableExtra("INSPECTION");
            entityId = inspectionActivity.getStringExtra("EntityId");
            productId = inspectionActivity.getLongExtra("ProductID", 0);
            scheduleId = inspectionActivity.getLongExtra("InspectionID", 0);
            activityId = inspectionActivity.getLongExtra("ActivityId",0);
            reviewActivityId = inspectionActivity.getLongExtra("ReviewActivityId",0);
            statusId = inspectionActivity.getLongExtra("StatusId",0);
            requestCodeIntent = inspectionActivity.getIntExtra("RequestCode", 0);
            commentMandatory = inspectionActivity.getBooleanExtra("IsCommentRequired",true);
            signNotRequired = inspectionActivity.getBooleanExtra("IsSignRequired",false);
            parentWbsName = getIntent().getStringExtra("ParentWbsName");
            tabDisId = getIntent().getStringExtra("TabDisplayPositions");

        }



        // The subtitle shows the name of the first stored entity whose id matches entityId; with
        // no match, or a null entityId, it keeps the layout's text.
        for (Entity entity : entityList)
            if (entity.getEntityId().equals(entityId)) {
                subTitleTV.setText(entity.getEntityName());
                break;
            }

        // Started here so that the signature dialog, which only opens after a button press and a
        // submitted comment, receives whatever bitmap has been loaded by then.
        getSignedImage();

        // Fills the header, status colour and progress; it also sets the report button's
        // visibility, which the block below then sets again.
        setInspectionDetails(inspection);

        // The block below sets the report button's visibility in both branches, so its choice
        // replaces the one made in setInspectionDetails. With the report flag on and a status
        // other than CAN or CL the button is always shown and labelled for generating; otherwise
        // it follows the view-report permission (permissionView of 1) and is labelled for viewing.
        String viewLabel;

        //menu
        if(generateReport && !CompleteScreenHelper.isInspectionStatus(inspection, "CAN") && !CompleteScreenHelper.isInspectionStatus(inspection, "CL")){

            viewReportBT.setVisibility(View.VISIBLE);
            viewLabel = BaseFunction.translateMessages(context, "SC027_GenerateReport");
            if (viewLabel.equals("")) {
                viewLabel = context.getResources().getString(R.string.SC027_GenerateReport);
            }
        }else{
            PiAccessLevel inspAcc = inspectionSQLAdapter.getPiAccessLevel("ANDRO_V3_HOME_STATICMENU_VIEWREPORT");
            if (inspAcc != null && inspAcc.getPermissionView() == 1) {
                viewReportBT.setVisibility(View.VISIBLE);
            } else
                viewReportBT.setVisibility(View.GONE);


            viewLabel = BaseFunction.translateMessages(context, "SC000_btn_viewReport");
            if (viewLabel.equals("")) {
                viewLabel = context.getResources().getString(R.string.btn_ViewReport);
            }
        }

        viewReportBT.setText(viewLabel);

        // Kept in a field because the scroll listener reads its child count, item count and first
        // visible position to detect the end of the list.
        layoutManager= new LinearLayoutManager(this);
        workflowListRV.setLayoutManager(layoutManager);

        // Both bulk buttons start the same chain of comment, optional signature and request; the
        // boolean decides whether the request is sent with status 3 or 4.
        approveAllBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComments(true);
            }
        });

        rejectAllBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComments(false);
            }
        });

        // Requests the first page: pageIndex and recordCount are still 0, which makes the callback
        // bind the adapter and install the scroll listener.
        getReviewsList();

        // The report conditions are tested again at click time, here with a trimmed,
        // case-insensitive status comparison; when they fail the report is opened directly without
        // a popup.
        viewReportBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //multiple reports
                if (generateReport && !inspection.getStatusId().trim().equalsIgnoreCase("CAN")
                        && !inspection.getStatusId().trim().equalsIgnoreCase("CL")) {
                    PopupMenu popup = new PopupMenu(ReviewAllActivity.this, viewReportBT);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.menu_popup_report, popup.getMenu());
                    Menu menu = popup.getMenu();

                    // Only generate and view can appear: certificate and equipment entries are
                    // hidden, generate is always shown, and view follows the same permission that
                    // governs the button elsewhere.
                    menu.findItem(R.id.menu_view_certificate).setVisible(false);

                    menu.findItem(R.id.menu_inspection_equipment).setVisible(false);
                    menu.findItem(R.id.menu_generate_report).setVisible(true);

                    PiAccessLevel inspAcc;
                    inspAcc = inspectionSQLAdapter.getPiAccessLevel("ANDRO_V3_HOME_STATICMENU_VIEWREPORT");
                    if (inspAcc != null && inspAcc.getPermissionView() == 1) {
                        menu.findItem(R.id.menu_view_report).setVisible(true);
                    } else
                        menu.findItem(R.id.menu_view_report).setVisible(false);


                    String viewLabel = BaseFunction.translateMessages(context, "lbl_view_report");
                    if (viewLabel.equals(""))
                        viewLabel = context.getResources().getString(R.string.lbl_view_report);

                    menu.findItem(R.id.menu_view_report).setTitle(viewLabel);

                    // This local string shadows the boolean field of the same name inside the
                    // listener; the call generateReport() in the switch below still reaches the
                    // method, because Java keeps method and variable names apart.
                    String generateReport = BaseFunction.translateMessages(context, "lbl_generate_report");
                    if (generateReport.equals(""))
                        generateReport = context.getResources().getString(R.string.lbl_generate_report);
                    menu.findItem(R.id.menu_generate_report).setTitle(generateReport);

                    // Finds the popup's declared field named "mPopup", opens it with setAccessible
                    // and calls setForceShowIcon(true) on the helper it holds, so item icons are
                    // drawn; the loop stops at the first match.
                    try {
                        Field[] fields = popup.getClass().getDeclaredFields();
                        for (Field field : fields) {
                            if ("mPopup".equals(field.getName())) {
                                field.setAccessible(true);
                                Object menuPopupHelper = field.get(popup);
                                Class<?> classPopupHelper = Class.forName(menuPopupHelper
                                        .getClass().getName());
                                Method setForceIcons = classPopupHelper.getMethod(
                                        "setForceShowIcon", boolean.class);
                                setForceIcons.invoke(menuPopupHelper, true);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // menu icons are optional, ignore reflection failures
                    }

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            // The default case calls AppCompatActivity's handler directly,
                            // skipping this class's override, so a stray item cannot trigger the
                            // home-button back press.
                            switch (item.getItemId()) {
                                case R.id.menu_generate_report:
                                    generateReport();
                                    return true;
                                case R.id.menu_view_report:
                                    viewReport();
                                    return true;
                                default:
                                    return ReviewAllActivity.super.onOptionsItemSelected(item);
                            }
                        }

                        private void view_certificate() {
                        }
                    });

                    popup.show();
                } else {
                    viewReport();
                }
            }
        });



    }
    /**
     * Requests the page given by pageIndex and pageSize for the inspection's project and
     * activityId. The first page replaces the list and binds the adapter; later pages are
     * appended. Every reply then recomputes which bulk buttons to show from all rows loaded so
     * far.
     */
    private void getReviewsList(){

        String key = "SC000_msg_Loading";
        String message = BaseFunction.translateMessages(getApplicationContext(), key);
        if (message.isEmpty()) {
            message = getString(R.string.SC010_lbl_Loading);
        }

        // recordCount is sent along with the paging values; it is 0 for the first request after
        // creation or a reload and holds the server total afterwards.
        inspectionWebServices.getReviewLevelInspections(inspection.getProjectId(),
                activityId, MainActivity.VERTICAL_ID,
                MainActivity.ENTERPRISE_ID, message, pageSize, pageIndex, recordCount,
                new InspectionWebServices.InspectinReviewAllCommunicator() {
                    @Override
                    public void onReviewLevelReturned(final List<WorkflowExecutionDetails> workFlowDetailsList, int totalCount) {

                        // Stays empty only when no rows are loaded, which leaves the bulk buttons
                        // as they are.
                        String actionBtn = "";
                        // A recordCount of 0 marks the first page: it stores the server total,
                        // which later pages are compared against, and binds the adapter from
                        // scratch. A total of 0 leaves recordCount at 0, so the next reply is
                        // treated as a first page again.
                        if (recordCount == 0) {
                            recordCount = totalCount;
                            workflowExecutionDetailsList = workFlowDetailsList;
                            setWorkflowAdapter(workFlowDetailsList);
                            // A reload (onActivityResult) comes here again: the earlier listener,
                            // which holds the earlier list, is removed and paging is re-armed.
                            workflowListRV.clearOnScrollListeners();
                            loading = true;
                            // The listener captures the first page's list object; since that same
                            // object is the field that later pages are appended to, its size
                            // counts every loaded row.
                            workflowListRV.addOnScrollListener(new RecyclerView.OnScrollListener() {

                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                                    // Only downward scrolls are checked, so scrolling back up
                                    // never triggers a page request.
                                    if (dy > 0) //check for scroll down
                                    {
                                        visibleItemCount = layoutManager.getChildCount();
                                        totalItemCount = layoutManager.getItemCount();
                                        pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                                        if (loading) {
                                            // The end is reached when the first visible position
                                            // plus the visible count covers the item count, for
                                            // example 45 + 5 >= 50 on a 50-row first page. With a
                                            // total of 120, requests follow at 50 and 100 rows; at
                                            // 120 rows the size is no longer below the total and
                                            // nothing more is requested.
                                            if ((pastVisiblesItems + visibleItemCount) >= totalItemCount) {
                                                loading = false;
                                                Log.i("Insp List Fragment : - ", "Recycler Row End Reached");

                                                if (workFlowDetailsList.size() < recordCount) {
                                                    pageIndex++;
                                                    getReviewsList();

                                                }
                                            }
                                        }
                                    }
                                }
                            });


                        } else {
                            // Later pages are added to the list the adapter was bound with, and
                            // the adapter is told to redraw; loading is re-armed so the next
                            // end-of-list scroll may fetch again.
                            workflowExecutionDetailsList.addAll(workFlowDetailsList);
                            reviewAllAdapter.notifyDataSetChanged();
                            loading = true;
                        }

                        // Checks every loaded row: if all have activity status 3, 9 or 10 the
                        // result is "accept"; the first row with any other status sets "all" and
                        // ends the loop. For statuses 3, 9, 4 the third row gives "all".
                        for (int j = 0; j < workflowExecutionDetailsList.size(); j++) {
                            if (workflowExecutionDetailsList.get(j).getActivityStatusId() == 3 || workflowExecutionDetailsList.get(j).getActivityStatusId() == 9
                                    || workflowExecutionDetailsList.get(j).getActivityStatusId() == 10) {
                                actionBtn = "accept";
                            } else {
                                actionBtn = "all";
                                break;
                            }
                        }

                        // "accept" maps to mode 1, showing both bulk buttons; "all" maps to mode
                        // 3, showing only reject; an empty list maps to mode 0, which changes
                        // neither button before the status checks in acceptRejectVisibility.
                        if (actionBtn.equalsIgnoreCase("accept")) {
                            acceptRejectVisibility(1);
                        } else if (actionBtn.equalsIgnoreCase("all"))
                            acceptRejectVisibility(3);
                        else
                            acceptRejectVisibility(0);
                    }

                    @Override
                    public void onAcceptRejectReturned() {

                    }

                    @Override
                    public void onInsertedReviewAll(long insertedItemId) {

                    }

                });
    }
    /**
     * The adapter is created once and reused across reloads; each call hands it the new list, sets
     * the listener again and reattaches it, so the view rebinds from the top.
     */
    private void setWorkflowAdapter(List<WorkflowExecutionDetails> workFlowDetailsList) {
        if (reviewAllAdapter == null)
            reviewAllAdapter = new ReviewAllAdapter(context);
        reviewAllAdapter.setWorkflowExecutionDetails(workFlowDetailsList);
        reviewAllAdapter.setListener(this);
        workflowListRV.setAdapter(reviewAllAdapter);
    }
    /**
     * Does nothing when the inspection is null. The detail request is sent only when a network
     * connection is present; the status colour, progress and visibility settings after it are
     * applied whether or not it was sent.
     */
    private void setInspectionDetails(final Inspection inspection) {
        if (inspection != null) {
            if (BaseFunction.checkNetworkConnection(context)) {
                String key = "SC000_msg_Loading";
                String message = BaseFunction.translateMessages(context, key);
                if (message.isEmpty()) {
                    message = getString(R.string.SC000_msg_Loading);
                }

                // Long.parseLong needs the inspection id to be a numeric string; a non-numeric id
                // throws before the request is made.
                inspectionWebServices.getInspectionsDetailById(MainActivity.ENTERPRISE_ID,
                        MainActivity.VERTICAL_ID,
                        MainActivity.LANGUAGE_ID,
                        MainActivity.ACTIVE_USER_ID,
                        Long.parseLong(inspection.getInspectionID()),
                        0,
                        message,
                        new InspectionWebServices.InspectionWebServiceCommunicator() {
                            @Override
                            public void onInspectionListReturned(List<Inspection> inspectionLists, List<InspectionActivityLists> workFlowDetailsLists, int count) {
                                if (inspectionLists != null) {

                                    if (inspectionLists.size() > 0) {
                                        // Only the first returned inspection is used; an empty or
                                        // null reply leaves the header as it is.
                                        Inspection inspection = inspectionLists.get(0);

                                        // A label counts as missing when it is null or the literal
                                        // text "null". A missing first line is made INVISIBLE and
                                        // keeps its space; the other five lines are removed with
                                        // GONE.
                                        if (inspection.getInspLabel1() != null && !inspection.getInspLabel1().equals("null"))
                                            line1TV.setText(inspection.getInspLabel1());
                                        else
                                            line1TV.setVisibility(View.INVISIBLE);

                                        if (inspection.getInspLabel2() != null && !inspection.getInspLabel2().equals("null"))
                                            line2TV.setText(inspection.getInspLabel2());
                                        else
                                            line2TV.setVisibility(View.GONE);

                                        if (inspection.getInspLabel3() != null && !inspection.getInspLabel3().equals("null"))
                                            line3TV.setText(inspection.getInspLabel3());
                                        else
                                            line3TV.setVisibility(View.GONE);

                                        if (inspection.getInspLabel4() != null && !inspection.getInspLabel4().equals("null"))
                                            line4TV.setText(inspection.getInspLabel4());
                                        else
                                            line4TV.setVisibility(View.GONE);


                                        if (inspection.getInspLabel5() != null && !inspection.getInspLabel5().equals("null"))
                                            line5TV.setText(inspection.getInspLabel5());
                                        else
                                            line5TV.setVisibility(View.GONE);


                                        if (inspection.getInspLabel6() != null && !inspection.getInspLabel6().equals("null"))
                                            line6TV.setText(inspection.getInspLabel6());
                                        else
                                            line6TV.setVisibility(View.GONE);
                                    }
                                }
                            }

                            ;

                            //-----------------------------------Overrides Methods-----------------------------------------////
                            @Override
                            public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> WorkFlowDetailsLists) {
                            }

                            @Override
                            public void onGetChecklistSyncTableValueReturned(String response) {
                            }


                            @Override
                            public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String string) {

                            }

                            @Override
                            public void onCreateInspectionSucess(String inspectionId) {

                            }

                            @Override
                            public void onChecklistRetrieved(List<Checklist> CheckList) {

                            }


                            @Override
                            public void onCommentsRetrieved(List<Comments> commentsList) {

                            }

                            @Override
                            public void onChecklistConfigurationListReturned(List<com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels> ChecklistConfiguraion, int CheckListId) {

                            }

                            @Override
                            public void onChecklistConfigurationListReturned(List<Levels> Configlist, int ParentChecklistId, int inspId) {

                            }

                            @Override
                            public void onCheckList(List<Checklist> CheckList) {

                            }

                            @Override
                            public void onActivityRetrieved(List<Phase> phaseList) {

                            }

                            @Override
                            public void onWorkFlowRetrieved(List<WorkFlow> workFlowList) {
                            }

                            @Override
                            public void onContactRetrieve() {

                            }

                            @Override
                            public void onMyTaskListReturned(List<MyTask> TaskList, int count) {

                            }
                        });
            }
            line4TV.setVisibility(View.VISIBLE);
            line5TV.setVisibility(View.VISIBLE);

            line4TV.setVisibility(View.GONE);


            // When the sixth label is null, the fifth line is hidden and cleared and the sixth
            // line shows the fifth label instead.
            String label6 = inspection.getInspLabel6();
            if (label6 == null) {
                line5TV.setVisibility(View.GONE);
                line5TV.setText("");
                label6 = inspection.getInspLabel5();
                line6TV.setText(label6);
            }

            // For an approval inspection the fifth line is made INVISIBLE and the progress bar,
            // its text and the report button are hidden; otherwise they are shown, with the report
            // button following the view-report permission.
            if(inspection.isApproval()){
                line5TV.setVisibility(View.INVISIBLE);
                workFlowProgressBar.setVisibility(View.GONE);
                workFlowProgressTV.setVisibility(View.GONE);
                viewReportBT.setVisibility(View.GONE);
            }else {
                line5TV.setVisibility(View.VISIBLE);
                workFlowProgressBar.setVisibility(View.VISIBLE);
                workFlowProgressTV.setVisibility(View.VISIBLE);

                PiAccessLevel inspAcc = inspectionSQLAdapter.getPiAccessLevel("ANDRO_V3_HOME_STATICMENU_VIEWREPORT");
                if (inspAcc != null && inspAcc.getPermissionView() == 1)
                    viewReportBT.setVisibility(View.VISIBLE);
                else
                    viewReportBT.setVisibility(View.GONE);
            }


            viewReportBT.setEnabled(true);

            //status
           WorkFlowActivity.READYTOUPLOAD = BaseFunction.translateMessages(context, "lbl_Ready");
            // WorkFlowActivity.READYTOUPLOAD is a static field, overwritten here with the
            // translated label or, when the translation is empty, the string resource; the status
            // is matched against that text below.
            if (WorkFlowActivity.READYTOUPLOAD.equals(""))
                WorkFlowActivity.READYTOUPLOAD = getResources().getString(R.string.lbl_Ready);

            statusText = inspection.getStatusId().trim();
            // The checks run in order and the first match sets the colour: NEW, INP, CAN, the
            // ready-to-upload label, PL, SH. Any other status, including unknown ones, gets the
            // completed colour.
            if(CompleteScreenHelper.isInspectionStatus(inspection, "NEW")){
                InspectionStatusHelper.applyStatusColor(context, viewStatusColor, R.color.inspectionNew);
            } else if (CompleteScreenHelper.isInspectionStatus(inspection, "INP")) {
                InspectionStatusHelper.applyStatusColor(context, viewStatusColor, R.color.inspectionInProgress);
            } else if (CompleteScreenHelper.isInspectionStatus(inspection, "CAN")) {
                InspectionStatusHelper.applyStatusColor(context, viewStatusColor, R.color.inspectionCancel);
            } else if (inspection.getStatusId().trim().equalsIgnoreCase(WorkFlowActivity.READYTOUPLOAD)) {
                InspectionStatusHelper.applyStatusColor(context, viewStatusColor, R.color.inspectionReadytoUpload);
            } else if (CompleteScreenHelper.isInspectionStatus(inspection, "PL")) {
                InspectionStatusHelper.applyStatusColor(context, viewStatusColor, R.color.inspectionPlanned);
            } else if (CompleteScreenHelper.isInspectionStatus(inspection, "SH")) {
                InspectionStatusHelper.applyStatusColor(context, viewStatusColor, R.color.inspectionScheduled);
            } else {
                InspectionStatusHelper.applyStatusColor(context, viewStatusColor, R.color.inspectionCompleted);
            }


            //progress bar
            String activityProgress = inspection.getActivityProgress();
            // The progress text must read "complete/total". For "3/8" the bar gets a maximum of 8
            // and progress of 3, and the text shows "3/8". A null, empty or "null" value leaves
            // the bar untouched.
            if (activityProgress != null && !activityProgress.equals("null") && !activityProgress.equals("")) {
                String[] values = activityProgress.split("/");
                int complete = Integer.parseInt(values[0]);
                int total = Integer.parseInt(values[1]);
                workFlowProgressBar.setMax(total);
                workFlowProgressBar.setProgress(complete);
                workFlowProgressTV.setText(complete + "/" + total);
            }


        }
    }
    /**
     * The comment dialog is told whether a comment is mandatory; only its submit callback
     * continues to the signature step, so dismissing the dialog sends nothing.
     */
    private void openComments(boolean isApproval) {
       CommentsDialogFragment commentsDialogFragment = CommentsDialogFragment.newInstance();
        commentsDialogFragment.setListener(commentMandatory, new CommentsDialogFragment.CommentsDialogListener() {
            @Override
            public void onSubmit(String comment) {
                openSignature(isApproval, comment);
            }
        });
        commentsDialogFragment.show(getSupportFragmentManager(), "CommentsDialogFragment");
    }
    /**
     * Unless signNotRequired is set, the reviewer signs first and the accept/reject request is
     * sent only after the signature upload reports success. Status 3 is sent for approval and 4
     * for rejection on both paths.
     */
    private void openSignature(final boolean isApproval, final String comment) {
        if (!signNotRequired) {
            SignatureDialog signatureDialog = new SignatureDialog();
            signatureDialog.setDetails(MainActivity.ACTIVE_USER_ID, activityId, true, signImageBm, false, false, 0, reviewActivityId, false);
            signatureDialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                @Override
                public void saveSignature(String uploadSignature) {
                    String key = "SC000_msg_Loading";
                    String message = BaseFunction.translateMessages(context, key);
                    if (message.isEmpty())
                        message = context.getResources().getString(R.string.SC010_lbl_Loading);
                    // The signature string from the dialog is uploaded for the active user and
                    // activityId; the bulk request waits for this callback.
                    executionWebServices.signatureUploadWithWorkflow(MainActivity.ACTIVE_USER_ID, activityId, uploadSignature,
                            message, new ExecutionWebServices.ExecutionWebServicesCommunicator() {
                                @Override
                                public void onSignatureUploaded(boolean signatureStatus) {
                                    String key = "SC000_msg_Loading";
                                    String message = BaseFunction.translateMessages(context, key);
                                    if (message.isEmpty())
                                        message = getString(R.string.SC010_lbl_Loading);
                                    // A failed upload shows a translated toast and sends no
                                    // status, so nothing is approved or rejected.
                                    if (signatureStatus) {
                                        if (isApproval)
                                            acceptRejectActivities(3, comment, message);
                                        else
                                            acceptRejectActivities(4, comment, message);
                                    } else {
                                        String message1 = BaseFunction.translateMessages( context, "SC027_msg_CannotUploadSignature");
                                        if (message1.isEmpty())
                                            message1 = getString(R.string.SC027_msg_CannotUploadSignature);
                                        Toast.makeText(getApplicationContext(), message1, Toast.LENGTH_LONG).show();
                                    }
                                }

                                ;

                                @Override
                                public void onExecutedListsRetrieved(List<Inspection> executedList, List<WorkflowExecutionDetails> workflowDetails, List<ExecutionDetails> downExecutionDetails) {

                                }

                                @Override
                                public void onUploadExecutionDetailsReturned(List<ExecutionDetails> uploadExecutionDetail) {

                                }

                                @Override
                                public void TaskListReturned(List<Tasks> TaskList) {

                                }

                                @Override
                                public void onInspectionCompletedReturned(InspectionCompleteInfo inspectionCompleteInfo) {

                                }

                                @Override
                                public void retrieveTransactionList(
                                        List<TransactionHistory> activitiesList,
                                        List<TransactionHistoryImages> historyImagesList) {

                                }

                                @Override
                                public void DeleteExecutionDetailsReturned() {

                                }

                                @Override
                                public void DeleteExecutionImageDataReturned(boolean deleteStatus) {

                                }

                                @Override
                                public void CommitInspectionResultReturned(boolean commitStatus) {

                                }

                                @Override
                                public void GetImageDataReturned(JSONArray jsonArray) {

                                }

                                @Override
                                public void GetGetExecutionStatusCountReturned(JSONArray jsonArrayExecutionCount) {

                                }
                            });

                }

                @Override
                public void completeInspection(boolean CompleteStatus, String loadingmsg) {

                }

                @Override
                public void onDelete() {

                }
            });
            signatureDialog.show(getSupportFragmentManager(), "SignatureDialog");
        } else {
            // Without a signature step the request is sent straight away, with the same loading
            // message fallback and status mapping as the signed path.
            String key = "SC000_msg_Loading";
            String message = BaseFunction.translateMessages(context, key);
            if (message.isEmpty()) {
                message = getString(R.string.SC010_lbl_Loading);
            }
            if (isApproval)
                acceptRejectActivities(3, comment, message);
            else
                acceptRejectActivities(4, comment, message);
        }
    }
    /**
     * Prefers the image at the stored URL when a network connection exists and the URL is not
     * empty; a null download result, no connection or an empty URL all fall back to decoding the
     * Base64 string kept in preferences. When that string does not decode to an image,
     * BitmapFactory returns null and the bitmap stays null.
     */
    private void getSignedImage() {
        String imageUri = sharedPreferences.getString("Sign_Image_Url", "");
        if (BaseFunction.checkNetworkConnection(context) && !imageUri.isEmpty()) {
            executionWebServices.downloadSignatureImage(imageUri, 0, new ExecutionWebServices.SignatureCommunicator() {
                @Override
                public void onSignatureImageDownload(Bitmap bitmap, int statusCode) {
                    if (bitmap != null) {
                        signImageBm = bitmap;
                    } else {
                        String imageStr = sharedPreferences.getString("Sign_Image_String", "");
                        byte[] imageSign = Base64.decode(imageStr, Base64.DEFAULT);
                        signImageBm = BitmapFactory.decodeByteArray(imageSign, 0, imageSign.length);
                    }
                }

                @Override
                public void onGetExecutionSignatures(List<ExecutionSignatureDetails> signList) {

                }
            });
        } else {
            String imageStr = sharedPreferences.getString("Sign_Image_String", "");
            byte[] imageSign = Base64.decode(imageStr, Base64.DEFAULT);
            signImageBm = BitmapFactory.decodeByteArray(imageSign, 0, imageSign.length);
        }
    }
    /**
     * Sends the chosen status and comment with every row loaded so far; on reply it answers the
     * caller just as the back press does and finishes.
     */
    private void acceptRejectActivities(int status, String comments, String msg) {
        inspectionWebServices.acceptRejectActivities(MainActivity.ACTIVE_USER_ID,
                inspection.getProjectId(), status, activityId, comments, workflowExecutionDetailsList, msg, new InspectionWebServices.InspectinReviewAllCommunicator() {
                    @Override
                    public void onInsertedReviewAll(long insertedItemId) {

                    }

                    @Override
                    public void onAcceptRejectReturned() {
                        // InspectionID is parsed from the shared inspection field, which
                        // openReviewScreen never changes, so the caller gets back the id it sent.
                        Intent i = new Intent();
                        i.putExtra("InspectionID", Long.valueOf(inspection.getInspectionID()));
                        i.putExtra("ActId", 0);
                        i.putExtra("TabDisplayPositions", tabDisId);
                        if (requestCodeIntent == 605) {
                            setResult(605, i);

                        } else {
                            setResult(100, i);
                        }
                        finish();
                    }

                    @Override
                    public void onReviewLevelReturned(List<WorkflowExecutionDetails> workFlowDetailsList, int totalRecords) {

                    }
                });
    }
    /**
     * Mode 1 shows both bulk buttons, mode 2 only approve, mode 3 only reject; any other value
     * changes neither. The two checks after it apply in every mode and can hide both buttons.
     */
    private void acceptRejectVisibility(int s) {
        if (s == 1) {
            approveAllRL.setVisibility(View.VISIBLE);
            rejectAllRL.setVisibility(View.VISIBLE);
        } else if (s == 2) {
            approveAllRL.setVisibility(View.VISIBLE);
            rejectAllRL.setVisibility(View.GONE);
        } else if (s == 3) {
            approveAllRL.setVisibility(View.GONE);
            rejectAllRL.setVisibility(View.VISIBLE);

        }
        // A statusId of 3 hides both buttons whatever the mode asked for.
        if (statusId == 3) {
            approveAllRL.setVisibility(View.GONE);
            rejectAllRL.setVisibility(View.GONE);
        }
        // In tab "A" with a statusId of 0, a NEW inspection also gets no bulk buttons.
        if (statusId == 0 && tabDisId.equals("A")) {

            if(CompleteScreenHelper.isInspectionStatus(inspection, "NEW")){
                approveAllRL.setVisibility(View.GONE);
                rejectAllRL.setVisibility(View.GONE);
            }
        }

    }
    /**
     * Requests a PDF report for the inspection's project and id. Only a non-empty warning is acted
     * on, by showing it in a dialog titled with the translated generate-report label; a reply
     * without a warning shows nothing.
     */
    private void generateReport(){

        reportWebService.generateReport(inspection.getProjectId(), Integer.valueOf(inspection.getInspectionID()), 0, "PDF",
                new ReportWebService.ReportWebServicesCommunicator() {
                    @Override
                    public void getURL(String response, String warningMsg, String starttime) {
                        if (!warningMsg.trim().isEmpty()) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ReviewAllActivity.this);

                            String translateString = BaseFunction.translateMessages(context, "lbl_generate_report");

                            if (!translateString.equals(""))
                                alertDialog.setTitle(translateString);
                            else
                                alertDialog.setTitle(context.getResources().getString(R.string.lbl_generate_report));

                            alertDialog.setMessage(warningMsg);
                            translateString = BaseFunction.translateMessages(context, "ok");
                            if (!translateString.isEmpty()) {
                                alertDialog.setPositiveButton(translateString, null);
                            } else {
                                alertDialog.setPositiveButton(context.getResources().getString(R.string.ok), null);
                            }
                            alertDialog.create().show();
                        }
                    }

                    @Override
                    public void mailSendReponse(boolean isSuccess) {
                    }

                    ;

                    @Override
                    public void mailContent(String startTime, String checkListStatus, String value, String to, String from) {
                    }

                    ;
                });
    }
    /**
     * Requests the workflow report as PDF and opens ViewReportActivity with the returned URL, or
     * shows the warning in a dialog when there is a warning or no URL.
     */
    private void viewReport(){

        reportWebService.viewWorkFlowReport(inspection.getProjectId(), Integer.valueOf(inspection.getInspectionID()), 0, "PDF",
                new ReportWebService.ReportWebServicesCommunicator() {
                    @Override
                    public void getURL(String response, String warningMsg, String starttime) {
                        // matches("") is true only for an empty string, so the report opens when
                        // the trimmed warning is empty and the response is not.
                        if (warningMsg.trim().matches("") && !response.matches("")) {
                            Intent i = new Intent(context, ViewReportActivity.class);
                            i.putExtra("ExecutionId", "-1");
                            i.putExtra("InspectionID", inspection.getInspectionID());
                            i.putExtra("ProjectId", inspection.getProductID());
                            i.putExtra("URL", response);
                            i.putExtra("WarningMsg", starttime);
                            i.putExtra("HasBPMId", true);


                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ReviewAllActivity.this);

                            String translateString = BaseFunction.translateMessages(context, "lbl_generate_report");

                            if (!translateString.equals(""))
                                alertDialog.setTitle(translateString);
                            else
                                alertDialog.setTitle(context.getResources().getString(R.string.lbl_generate_report));

                            alertDialog.setMessage(warningMsg);
                            translateString = BaseFunction.translateMessages(context, "ok");
                            if (!translateString.isEmpty()) {
                                alertDialog.setPositiveButton(translateString, null);
                            } else {
                                alertDialog.setPositiveButton(context.getResources().getString(R.string.ok), null);
                            }
                            alertDialog.create().show();
                        }
                    }

                    @Override
                    public void mailSendReponse(boolean isSuccess) {
                    }

                    ;

                    @Override
                    public void mailContent(String startTime, String checkListStatus, String value, String to, String from) {
                    }

                    ;
                });
    }

    /**
     * Every return resets paging and reloads from page zero. Only a result of 100 also reads
     * "IsAccept" from the returned intent, sets the bulk buttons and deletes the local inspection
     * copy saved by openReviewScreen.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);
        if (resultCode == 100) {
            boolean s = returnIntent.getBooleanExtra("IsAccept", false);
            pageSize = 50;
            pageIndex = 0;
            recordCount = 0;
            getReviewsList();
            // The list reply also sets the bulk buttons, so the final state depends on which of
            // the two calls runs last.
            if (s)
                acceptRejectVisibility(2);
            else
                acceptRejectVisibility(3);

            inspectionSQLAdapter.deleteInspectionDetailsByLocalId(localScheduleId);

        }else {
            pageSize = 50;
            pageIndex = 0;
            recordCount = 0;
            getReviewsList();
        }

    }
    /**
     * Always returns the inspection id and tab to the caller before finishing: result 605 for
     * request code 605, otherwise 100.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();

        // Long.valueOf needs the inspection id to be numeric; the id returned is the caller's own,
        // since row screens work on a copy.
        intent.putExtra("InspectionID", Long.valueOf(inspection.getInspectionID()));
        intent.putExtra("ActId", 0);
        intent.putExtra("TabDisplayPositions", tabDisId);
        if (requestCodeIntent == 605) {
            setResult(605, intent);

        } else {
            setResult(100, intent);
        }

        finish();
    }
    /**
     * Ignored when statusId is 3. Otherwise only rows whose activity status is 3, 9 or 10 open;
     * other rows do nothing.
     */
    @Override
    public void onClickLayout(int position, WorkflowExecutionDetails workFlowDetailsList) {
        if (statusId != 3) {
            if (workFlowDetailsList.getActivityStatusId() == 3 || workFlowDetailsList.getActivityStatusId() == 9
                    || workFlowDetailsList.getActivityStatusId() == 10) {
                // The checklist configuration is looked up locally first; when none is stored it
                // is fetched from the server before continuing to the comment history.
                List<ChecklistConfiguration>  Configlist = InspectionCommonHelper.getInstance(this).getChecklistConfigurationByType(workFlowDetailsList.getCheckListId(),0,false,Boolean.FALSE);
                if (Configlist.size()>0)
                    checkCommentHistory(workFlowDetailsList, position);
                else
                    getCheckListConfiguration(inspection, position, "null", workFlowDetailsList.getCheckListId(),workFlowDetailsList);

            }
        }
    }

    /**
     * Online only: fetches the checklist configuration for the given checklist and inspection,
     * then continues to checkCommentHistory. Offline it shows the no-internet message and the row
     * is not opened.
     */
    public void getCheckListConfiguration(final Inspection inspection, final int pos, final String rejectRemarks, int CheckListId,WorkflowExecutionDetails workFlowDetailsList) {
        if (BaseFunction.checkNetworkConnection(getApplicationContext())) {

            String key = "SC000_msg_Loading";
            String message = BaseFunction.translateMessages(context, key);
            if (message.equals(""))
                message = context.getResources().getString(R.string.SC010_lbl_Loading);

            inspectionWebServices.getChecklist(String.valueOf(CheckListId), inspection.getInspectionID(), message, PageSizeConstants.CHECKLIST_CONFIG_LITE_SIZE, 0, rejectRemarks, 0,0,null, new InspectionWebServices.InspectionWebServiceCommunicator() {
                @Override
                public void onChecklistConfigurationListReturned(List<Levels> Configlist,int CheckListId) {

                }

                //------------------------Override Methods-----------------------------//
                @Override
                public void onInspectionListReturned(List<Inspection> inspectionLists, List<InspectionActivityLists> activityLists,int total) {
                }

                @Override
                public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String string) {

                }


                @Override
                public void onCheckList(List<Checklist> CheckList) {

                }

                @Override
                public void onActivityRetrieved(List<Phase> phaseList) {

                }

                @Override
                public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> WorkFlowDetailsLists) {

                }

                @Override
                public void onCreateInspectionSucess(String newInspectionID) {

                }

                @Override
                public void onChecklistRetrieved(List<Checklist> CheckList) {

                }

                @Override
                public void onContactRetrieve() {

                }

                @Override
                public void onGetChecklistSyncTableValueReturned(String value) {

                }

                // Only this three-argument callback continues to the comment history; the
                // two-argument variant ignores its reply.
                @Override
                public void onChecklistConfigurationListReturned(List<Levels> Configlist, int ParentChecklistId, int inspId) {

                    checkCommentHistory(workFlowDetailsList, pos);

                }

                @Override
                public void onWorkFlowRetrieved(List<WorkFlow> workFlowList) {
                }


                @Override
                public void onCommentsRetrieved(List<Comments> commentsList) {

                }

                @Override
                public void onMyTaskListReturned(List<MyTask> TaskList,int count) {

                }
            });


        } else {
            Toast.makeText(getApplicationContext(), BaseFunction.noInternetMsg(getApplicationContext()), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * When a network connection exists and the inspection shows activity comments, the project's
     * comments are fetched. If there are any, the transaction history dialog opens and its proceed
     * button opens the review screen; with no comments, or offline, or with comments disabled, the
     * review screen opens directly.
     */
    private void checkCommentHistory(final WorkflowExecutionDetails workFlowDetailsList ,final int pos) {
        if (BaseFunction.checkNetworkConnection(context) && inspection.isShowActivityComments()) {
            inspectionWebServices.getAllComments(inspection.getProjectId(), "", new InspectionWebServices.InspectionWebServiceCommunicator() {
                @Override
                public void onCommentsRetrieved(List<Comments> CommentsList) {
                    int count = CommentsList.size();
                    if (count > 0) {
                        // The history dialog is fed the whole loaded list converted to
                        // TransactionHistory rows, not just the clicked one.
                        updateActivitiesList(workflowExecutionDetailsList);
                        TransactionHistoryDialog transactionHistoryDialog = new TransactionHistoryDialog();
                        transactionHistoryDialog.setpos(pos);

                        // The dialog gets the activity rows, the comments, a key naming the
                        // calling screen, the inspection and the clicked position through its
                        // arguments bundle.
                        Bundle args = new Bundle();
                        args.putParcelableArrayList("ActivitiesList", (ArrayList<? extends Parcelable>) activitiesList);
                        args.putParcelableArrayList("CommentsLists", (ArrayList<? extends Parcelable>) CommentsList);
                        args.putString("TransactionHistoryKey", "WorkFlowActivity");
                        args.putParcelable("INSPECTION", inspection);
                        args.putInt("Position", pos);
                        transactionHistoryDialog.setArguments(args);


                        // Proceeding reuses the row captured when the user clicked, whatever
                        // position the dialog reports.
                        transactionHistoryDialog.setCallBack(new TransactionHistoryDialog.TransactionHistoryCommunicator() {

                            @Override
                            public void onClickProceed(int pos) {
                                openReviewScreen(workFlowDetailsList);
                            }
                        });
                        transactionHistoryDialog.show(getFragmentManager(), "DynamicChecklistExecutionActivity");

                    } else {
                        openReviewScreen(workFlowDetailsList);
                    }

                }

                //------------------------Overrides Methods Of InspectionWebServices-----------------------------------------
                @Override
                public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> activityLists,int total) {
                }

                @Override
                public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String string) {

                }

                @Override
                public void onCheckList(List<Checklist> CheckList) {

                }

                @Override
                public void onActivityRetrieved(List<Phase> phaseList) {

                }

                @Override
                public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> WorkFlowDetailsLists) {

                }

                @Override
                public void onCreateInspectionSucess(String newInspectionID) {

                }

                @Override
                public void onChecklistRetrieved(List<Checklist> CheckList) {

                }

                @Override
                public void onContactRetrieve() {

                }

                @Override
                public void onGetChecklistSyncTableValueReturned(String value) {

                }

                @Override
                public void onChecklistConfigurationListReturned(List<Levels> Configlist, int ParentChecklistId, int inspId) {

                }

                @Override
                public void onWorkFlowRetrieved(List<WorkFlow> workFlowList) {

                }

                @Override
                public void onMyTaskListReturned(List<MyTask> TaskList,int count) {

                }

                @Override
                public void onChecklistConfigurationListReturned(List<com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels> ChecklistConfiguraion
                        , int CheckListId) {

                }
            });


        } else {
            openReviewScreen(workFlowDetailsList);
        }

    }

    /**
     * Clears and rebuilds activitiesList from the given rows in order, one TransactionHistory per
     * row, so opening the history twice never duplicates entries. The row's comments become its
     * observation.
     */
    private void updateActivitiesList(List<WorkflowExecutionDetails> workFlowDetailsList) {
        activitiesList.clear();

        for (int i = 0; i < workFlowDetailsList.size(); i++) {
            WorkflowExecutionDetails workFlowExecutionDetails = workFlowDetailsList.get(i);

            TransactionHistory transactionHistory = new TransactionHistory();
            transactionHistory.setScheduleId(workFlowExecutionDetails.getScheduleId());
            transactionHistory.setExecutionId(workFlowExecutionDetails.getExecutionId());
            transactionHistory.setActivityType(workFlowExecutionDetails.getActivityType());
            transactionHistory.setActivityStatusId(workFlowExecutionDetails.getActivityStatusId());
            transactionHistory.setActivityStatus(workFlowExecutionDetails.getActivityStatus());
            transactionHistory.setActive(workFlowExecutionDetails.isActive());
            transactionHistory.setAllocatedTo(workFlowExecutionDetails.getAllocatedTo());
            transactionHistory.setSortOrder(workFlowExecutionDetails.getSortOrder());
            transactionHistory.setObjectId(workFlowExecutionDetails.getObjectId());
            transactionHistory.setLabel1(workFlowExecutionDetails.getLabel1());
            transactionHistory.setLabel2(workFlowExecutionDetails.getLabel2());
            transactionHistory.setLabel3(workFlowExecutionDetails.getLabel3());
            transactionHistory.setLabel4(workFlowExecutionDetails.getLabel4());
            transactionHistory.setCheckListId(workFlowExecutionDetails.getCheckListId());
            transactionHistory.setActivityId(workFlowExecutionDetails.getActivityId());
            transactionHistory.setBpmExecutionId(workFlowExecutionDetails.getBpmExecutionId());
            transactionHistory.setObservation(workFlowExecutionDetails.getComments());
            // A null start date becomes an empty string so the history never holds a null date.
            if (workFlowExecutionDetails.getStartDate() == null)
                transactionHistory.setStartDate("");
            else
                transactionHistory.setStartDate(workFlowExecutionDetails.getStartDate());

            // The status code is trimmed when present; when null it is left unset on the history
            // row.
            if (workFlowExecutionDetails.getActivityStatusCode() != null) {
                String actStatusCode = workFlowExecutionDetails.getActivityStatusCode().trim();
                transactionHistory.setActivityStatusCode(actStatusCode);
            }
            activitiesList.add(transactionHistory);
        }
    }

    /**
     * Saves a copy of the inspection under a new local id (current maximum + 1) before opening the
     * chosen activity. Only the copy takes the row's schedule, activity and checklist ids; the
     * shared inspection field keeps its own for the later report, accept/reject and back-press
     * calls.
     */
    private void openReviewScreen(WorkflowExecutionDetails workFlowDetailsList) {

        // Writing the inspection to a parcel and reading it back builds a separate copy. The data
        // position must be rewound to 0 first, or reading would start after the written data; the
        // parcel is recycled once the copy exists.
        Parcel parcel = Parcel.obtain();
        this.inspection.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Inspection inspection = Inspection.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // The copy gets the next free local id, the current maximum plus one: with 41 stored it
        // becomes 42. That id is also kept for deletion in onActivityResult.
        localScheduleId = inspectionSQLAdapter.getMaxScheduleIdValue() + 1;
        inspection.setLocalScheduleId(localScheduleId);

        // The scheduleId field takes the new local id and is sent to the next screen as
        // "InspectionID".
        scheduleId = localScheduleId;
        inspection.setActivityId(workFlowDetailsList.getActivityId());
        inspection.setForceDownload(false);
        inspection.setOffline(false);
        inspection.setOfflineModified(false);
        inspection.setIsOfflineCreated(0);
        // The copy takes the row's schedule id as its inspection id and the row's checklist id,
        // and is marked online and unmodified.
        inspection.setInspectionID(String.valueOf(workFlowDetailsList.getScheduleId()));
        inspection.setChecklistID(String.valueOf(workFlowDetailsList.getCheckListId()));

        // The copy's entity comes from the saved preference, "0" when none is stored, not from the
        // entityId extra.
        inspection.setEntityId(sharedPreferences.getString("EntityId", "0"));
        inspectionSQLAdapter.saveInspectionDetails(inspection, false);

        // Rows that allow cloning open the sub-inspections screen with activity type "A"; others
        // open the execution screen with the row's trimmed activity type and extra display flags.
        // Both send the copy as "INSPECTION" and use request code 100.
        if (workFlowDetailsList.isAllowClone()) {
            Intent intent = new Intent(ReviewAllActivity.this, SubInspectionsActivity.class);
            intent.putExtra("ScheduleId", (workFlowDetailsList.getScheduleId()));
            intent.putExtra("ActivityId", workFlowDetailsList.getActivityId());
            intent.putExtra("InspectionID", scheduleId);
            intent.putExtra("EntityId", String.valueOf(entityId));
            intent.putExtra("ExecutionId", String.valueOf(workFlowDetailsList.getExecutionId()));
            intent.putExtra("ObjectID", String.valueOf(workFlowDetailsList.getObjectId()));
            intent.putExtra("InspectionCode", inspection.getInspectionCode());
            intent.putExtra("ProductID", productId);
            intent.putExtra("NewSum", true);
            intent.putExtra("ActType", "A");
            // A second put for "ActivityId" replaces the first, so the next screen receives the
            // row's BPM execution id under that key; the row's activity id travels as "ActId".
            intent.putExtra("ActivityId", workFlowDetailsList.getBpmExecutionId());
            intent.putExtra("ActId", workFlowDetailsList.getActivityId());
            intent.putExtra("ChecklistId", workFlowDetailsList.getCheckListId());
            intent.putExtra("ProjectId", Long.valueOf(inspection.getProjectId()));
            intent.putExtra("InitiatorDetails", workFlowDetailsList.getInitiatorDetails());
            intent.putExtra("HasBPMId", true);
            intent.putExtra("INSPECTION", inspection);
            intent.putExtra("ReviewActivityId", reviewActivityId);
            intent.putExtra("ParentInspectionId", workFlowDetailsList.getScheduleId());
            // The levels list is the checklist configuration for the row's checklist, taken from
            // InspectionCommonHelper.
            intent.putParcelableArrayListExtra("LevelsList", (ArrayList<? extends Parcelable>) inspectionCommonHelper.getChecklistConfigByType(workFlowDetailsList.getCheckListId()));
            intent.putExtra("WbsSelectedParentString", inspection.getWbsSelectedParentString());
            intent.putExtra("WbsSelectedString", inspection.getWbsSelectedString());
            intent.putExtra("IsTaskRequired", workFlowDetailsList.isTaskRequired());
            intent.putExtra("IsBOMRequired", !workFlowDetailsList.isBomNotRequired());
            intent.putExtra("IsSignRequired", signNotRequired);
            intent.putExtra("IsCommentRequired", commentMandatory);
            intent.putExtra("ParentWbsName", parentWbsName);
            intent.putExtra("TabDisplayPositions", tabDisId);
            intent.putExtra("View", false);
            intent.putExtra("Approve", true);
            intent.putExtra("New", false);
            startActivityForResult(intent, 100);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            Intent intent = new Intent(ReviewAllActivity.this, ExecutionScreenActivity.class);
            intent.putExtra("ScheduleId", (workFlowDetailsList.getScheduleId()));
            intent.putExtra("ActivityId", workFlowDetailsList.getActivityId());
            intent.putExtra("InspectionID", scheduleId);
            intent.putExtra("EntityId", String.valueOf(entityId));
            intent.putExtra("ExecutionId", String.valueOf(workFlowDetailsList.getExecutionId()));
            intent.putExtra("ObjectID", String.valueOf(workFlowDetailsList.getObjectId()));
            intent.putExtra("InspectionCode", inspection.getInspectionCode());
            intent.putExtra("ProductID", productId);
            intent.putExtra("NewSum", true);
            intent.putExtra("ActType", workFlowDetailsList.getActivityType().trim());
            intent.putExtra("ActivityId", workFlowDetailsList.getBpmExecutionId());
            intent.putExtra("ActId", workFlowDetailsList.getActivityId());
            intent.putExtra("ChecklistId", workFlowDetailsList.getCheckListId());
            intent.putExtra("ProjectId", Long.valueOf(inspection.getProjectId()));
            intent.putExtra("InitiatorDetails", workFlowDetailsList.getInitiatorDetails());
            intent.putExtra("HasBPMId", true);
            intent.putExtra("INSPECTION", inspection);
            intent.putExtra("ReviewActivityId", reviewActivityId);
            // The execution screen also gets the row's alternate-text and show-result flags, and
            // reviewActivityId is sent again as "ActivityReviewerId".
            intent.putExtra("IsShowAlternateText", workFlowDetailsList.isShowAlternateText());
            intent.putExtra("ActivityReviewerId", reviewActivityId);
            intent.putExtra("IsShowResult", workFlowDetailsList.isShowResult());
            intent.putExtra("IsTaskRequired", workFlowDetailsList.isTaskRequired());
            intent.putExtra("IsBOMRequired", !workFlowDetailsList.isBomNotRequired());
            intent.putExtra("IsSignRequired", signNotRequired);
            intent.putExtra("IsCommentRequired", commentMandatory);
            intent.putExtra("ParentWbsName", parentWbsName);
            intent.putExtra("TabDisplayPositions", tabDisId);
            intent.putExtra("View", false);
            intent.putExtra("Approve", true);
            intent.putExtra("New", false);
            startActivityForResult(intent, 100);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }


    /**
     * The toolbar's home arrow runs the back press, which sets the result and finishes; the
     * superclass handler is still called afterwards for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
