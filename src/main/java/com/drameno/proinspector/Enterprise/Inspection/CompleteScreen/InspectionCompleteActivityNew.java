/*
 * Runs the screen shown when an inspection is being completed. onCreate copies the launch extras
 * into fields, asks for the Bluetooth scan and connect permissions, and then loads the screen
 * parameters from the server when a network is available. Either way, setAdapter builds the UI: a
 * tabbed ViewPager when recommendations are shown, otherwise a single
 * InspectionCompleteResultFragment in the container. Back and the home button first run checkPrice
 * on the result fragment's cost field. When online they then fetch the agendamentor status before
 * onBackPressAction, which saves the inspection locally when the invoice is incomplete and then
 * either finishes with a result code or reopens the execution screen.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionScreenActivity;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCompleteInfo;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Report.ReportWebService;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.tabs.SlidingTabLayout;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class InspectionCompleteActivityNew extends AppCompatActivity {
    /**
     * Static flag that is reset to false on every onCreate; this class only writes it.
     */
    public static boolean isEnable;
    /**
     * Static holder for the server's screen parameters. It starts as an empty instance in onCreate
     * and is replaced only when the server returns a non-null result.
     */
    public static CompleteScreenInfo completeScreenInfo;
    private String actType = "";
    /**
     * Starts true so the first home tap is handled; onOptionsItemSelected clears it.
     */
    private boolean isBackFromMenu = true;
    /**
     * True while a status request is in flight. Further back presses made online are ignored until
     * the callback clears it.
     */
    private boolean isStatusRequested = false;
    private boolean disAgree, commentMandatory;
    /**
     * isShowRecomendation picks the layout in setAdapter: pager with tabs when true, single
     * fragment when false.
     */
    private boolean isShowResult = false, isShowInspectionSummary, isShowInspResult, isSignNotMandatory, isShowRecomendation, isShowTimeSummary;
    /**
     * Assigned only in the tabbed layout; it stays null in the single-fragment layout, so
     * onBackPressAction checks for null.
     */
    private ViewPager viewPager;
    private long inspectionId, activityId, projectId, reviewActivityId, productId;
    private boolean isAllowClone, isReportSubmission = false, isReviewAll, isApproverMode;
    private InspectionWebServices inspectionWebServices;
    private ReportWebService reportWebService;
    private TextView toolBarSubTitle;
    private Spinner toolbarSpinner;
    private String inspectionCode, acceptLevelDescription, rejectLevelDescription;
    private LinearLayout slidingTabLL;
    private FrameLayout container;
    private Inspection inspectionData;
    private boolean hasBpmId = false;
    /**
     * Request code this screen was launched with (0 when the extra is absent). 0, 600 and other
     * positive values lead to different back paths and result codes.
     */
    private int tempRequestCode;
    private int clickableListPos;
    private StringConstants stringConstants;
    private int pos;
    private InspectionSQLAdapter inspectionSQLAdapter;
    /**
     * entityId keeps "0" in this class and is sent back as "ENTITY". agenamentorStatus stays empty
     * until the status callback fills it.
     */
    private String entityId = "0",agenamentorStatus = "";
    private Context context;
    private String executionId;
    private String productName = "", objectName;
    private boolean isAccept = false;
    private InspectionCompleteInfo objInspectionCompleteInfo;
    private String tabDisId;
    private int checklistID;
    private String objectId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_complete_new);

        LinearLayout appBarLL = (LinearLayout) findViewById(R.id.appbar);
        appBarLL.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        Toolbar toolbar = (Toolbar) findViewById(R.id.appToolBar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.appToolBar_title1TV); //Title of the Screen
        toolBarSubTitle = (TextView) findViewById(R.id.tvToolbarSubTitle);
        toolbarSpinner = (Spinner) findViewById(R.id.toolbarSpinner);

        container = (FrameLayout) findViewById(R.id.container);
        slidingTabLL = (LinearLayout) findViewById(R.id.slidingTabLL);

        isEnable = false;
        completeScreenInfo = new CompleteScreenInfo();
        // The application context, not the activity, is handed to the web services, the SQL
        // adapter and the resource lookups.
        context = this.getApplicationContext();
        final Intent intent = getIntent();

        stringConstants = new StringConstants();


        reportWebService = new ReportWebService(getApplicationContext());
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText(context.getResources().getString(R.string.SC009_lbl_InspectionSummary));

        /*Permission changes for Android 12*/
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
            Log.i("PermissionCheck","OKAY");

        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_SCAN) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_CONNECT)) {
                Toast.makeText(this, "Grant Permission to Access bluetooth connection", Toast.LENGTH_LONG).show();
            }
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT},
                    1);

        }

        BaseFunction.translateTextView(context, toolbarTitle, "SC009_lbl_InspectionSummary");
        inspectionCode = intent.getStringExtra("InspectionCode");
        objInspectionCompleteInfo = intent.getParcelableExtra("ObjInspectionCompleteInfo");
        inspectionId = intent.getLongExtra("InspectionID", 0);
        projectId = intent.getLongExtra("ProjectId", 0);
        // A missing extra gives 0L, so executionId becomes the string "0" rather than null.
        executionId = String.valueOf(intent.getLongExtra("ExecutionId", 0));
        objectName = intent.getStringExtra("ObjectName");
        productName = intent.getStringExtra("ProductName");
        isShowInspResult = intent.getBooleanExtra("IsShowInspResult", false);
        isShowTimeSummary = intent.getBooleanExtra("IsShowTimeSummary", false);
        isShowInspectionSummary = intent.getBooleanExtra("IsShowInspectionSummary", false);
        isShowRecomendation = intent.getBooleanExtra("IsShowRecommendation", false);
        actType = intent.getStringExtra("ActType");
        disAgree = intent.getBooleanExtra("DisAgree", false);
        isShowResult = intent.getBooleanExtra("IsShowResult", false);

        activityId = intent.getLongExtra("ActivityId", 0);
        isAllowClone = intent.getBooleanExtra("IsAllowClone", false);
        reviewActivityId = intent.getLongExtra("ReviewActivityId", 0);
        isReportSubmission = getIntent().getBooleanExtra("IsReportSubmission", false);
        acceptLevelDescription = getIntent().getStringExtra("AcceptLevelDescription");
        rejectLevelDescription = getIntent().getStringExtra("RejectLevelDescription");
        inspectionData = getIntent().getParcelableExtra("INSPECTION");
        isSignNotMandatory = getIntent().getBooleanExtra("IsSignRequired", false);
        // Unlike the other boolean extras, this one defaults to true when absent.
        commentMandatory = getIntent().getBooleanExtra("IsCommentRequired", true);
        tabDisId = intent.getStringExtra("TabDisplayPositions");
        checklistID = intent.getIntExtra("ChecklistId", 0);
        hasBpmId = intent.getBooleanExtra("HasBPMId", false);
        clickableListPos = intent.getIntExtra("Pos", 0);
        objectId = intent.getStringExtra("ObjectID");
        isApproverMode = intent.getBooleanExtra("Approve" , false);
        tempRequestCode = intent.getIntExtra("RequestCode", 0);
        productId = intent.getLongExtra("ProductID", 0);
        inspectionWebServices = new InspectionWebServices(context);

        // Runs last because setAdapter, reached from here, reads every field set above.
        getCompleteScreenParameters();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the code openExecutionScreen uses when not launched with 600, so any
        // result from that child is forwarded. Result code 600 from any child is forwarded too. A
        // child opened with 600 is forwarded only if it also returns 600.
        if (requestCode == 100 || resultCode == 600) {
            Intent intent = new Intent();
            if (objInspectionCompleteInfo != null) {
                intent.putExtra("IsOnline", true);
                intent.putExtra("OnlineInspectionId", objInspectionCompleteInfo.getInspectionID());
            } else
                intent.putExtra("IsOnline", false);
            intent.putExtra("TabDisplayPositions", tabDisId);
            intent.putExtra("Pos", clickableListPos);
            intent.putExtra("ENTITY", entityId);
            intent.putExtra("InspectionID", inspectionId);
            intent.putExtra("ProductID", productId);
            // The child's result code is passed through unchanged. For example, -1 from the child
            // makes this activity finish with -1.
            setResult(resultCode, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Runs before the network check so the static invoiceComplete flag is updated before
        // onBackPressAction reads it on either path.
        checkPrice();
        if (BaseFunction.checkNetworkConnection(context)) {
            // Only one status request can be outstanding; its callback performs the actual back
            // action.
            if (!isStatusRequested) {
                isStatusRequested = true;
                getAgenamentorStatus();
            }
        } else {
            onBackPressAction();
        }
    }

    /**
     * Marks the invoice complete when the result fragment's cost field holds a value of zero or
     * less. A positive cost leaves the flag unchanged, because this method never sets it to false.
     */
    private void checkPrice() {
        try{
            // The cost field is a static view on the fragment; it is null until that fragment has
            // created it, and then nothing happens.
            if (InspectionCompleteResultFragment.icCostTV != null && !InspectionCompleteResultFragment.icCostTV.getText().toString().equals(""))
            {
                Double doubleV = 0.0;
                try{
                    // Parses with the default locale's NumberFormat and turns the resulting Number
                    // back into a string, swapping any comma for a dot. For example, "12,50" under
                    // a German locale parses to 12.5, so the string is "12.5".
                    doubleV = Double.parseDouble(NumberFormat.getNumberInstance(Locale.getDefault()).parse(InspectionCompleteResultFragment.icCostTV.getText().toString()).toString().contains(",") ? NumberFormat.getNumberInstance(Locale.getDefault()).parse(InspectionCompleteResultFragment.icCostTV.getText().toString()).toString().replace(",", ".") : NumberFormat.getNumberInstance(Locale.getDefault()).parse(InspectionCompleteResultFragment.icCostTV.getText().toString()).toString());
                }
                catch(ParseException pe){

                }
                // If parsing threw a ParseException, doubleV is still 0.0, so unparseable text
                // also marks the invoice complete.
                if (doubleV <= 0.0) {
                    InspectionCompleteResultFragment.invoiceComplete = true;
                }
            }
        }catch (Exception e){

        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Guards against repeated taps on the home button. It is re-armed when back moves
            // the pager from page 1 to page 0 or opens the execution screen; every other path
            // finishes the activity.
            if (isBackFromMenu) {
                isBackFromMenu = false;
                onBackPressed();

            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts when either of the first two results is a denial. It assumes the two-entry request
        // sent from onCreate, because permissions[1] is read below.
        if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) ||
                (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_DENIED)) {
            int currentApiVersion = Build.VERSION.SDK_INT;
            // If a rationale can still be shown for both, the request is repeated; otherwise the
            // user is sent to Settings. Both branches act only on API level S (Android 12) and
            // above, where these Bluetooth permissions are requested at runtime.
            if (shouldShowRequestPermissionRationale(permissions[0]) && shouldShowRequestPermissionRationale(permissions[1])) {
                if (currentApiVersion >= Build.VERSION_CODES.S)
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, 1);
            } else {
                if (currentApiVersion >= Build.VERSION_CODES.S)
                    Toast.makeText(this, "Go to Settings and Grant the bluetooth permission to use this feature.", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void getAgenamentorStatus() {

        // The callback stores the status, clears the in-flight flag and then runs the back action.
        // The status is attached to the result intent only when it is not blank.
        inspectionWebServices.getAgendamentorStatus(inspectionId, new InspectionWebServices.AgendamentorStatusCommunicator() {
            @Override
            public void onGetAgendamentorStatus(String getAgendamentorStatusResult) {
                agenamentorStatus = getAgendamentorStatusResult;
                isStatusRequested = false;
                onBackPressAction();
            }
        });
    }

    private void getCompleteScreenParameters() {
        if (BaseFunction.checkNetworkConnection(context)) {
            // setAdapter runs exactly once from this method, either in the callback or directly
            // when offline.
            reportWebService.getCompleteScreenParameters(activityId, inspectionId, new ReportWebService.CompleteScreenCommunicator() {
                @Override
                public void GetCompleteScreenParameters(CompleteScreenInfo result) {
                    // A non-null result overrides four of the show flags from the intent; a null
                    // result keeps the intent values.
                    if (result != null) {

                        completeScreenInfo = result;
                        isShowRecomendation = completeScreenInfo.isShowRecomendation();
                        isShowInspectionSummary = completeScreenInfo.isShowInspectionSummary();
                        // isShowInspResult takes the result's isShowResult value; isShowResult
                        // itself is left as the intent set it.
                        isShowInspResult = result.isShowResult();
                        isShowTimeSummary = completeScreenInfo.isShowTimeSummary();
                    }
                    setAdapter();
                }
            });
        } else {
            setAdapter();
        }
    }

    private void onBackPressAction() {

        // Snapshot of the static flag, possibly just set by checkPrice.
        Boolean bool = InspectionCompleteResultFragment.invoiceComplete;
        // On the second tab, back only returns to the first tab and re-arms the home button,
        // without leaving the screen.
        if (viewPager != null && viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0);
            isBackFromMenu = true;
        } else {
            // Clone flow: when the invoice is incomplete the inspection is saved first, then the
            // activity finishes with result code 202.
            if (isAllowClone) {
                if (!bool) {
                    // A local schedule id of 0 means none has been assigned yet. The next id is
                    // one above the stored maximum, so a maximum of 41 gives 42.
                    if (inspectionData.getLocalScheduleId() == 0) {
                        inspectionData.setLocalScheduleId(inspectionSQLAdapter.getMaxScheduleIdValue() + 1);
                    }
                    // The inspection is flagged as invoice-mandatory before every save on these
                    // paths.
                    inspectionData.setInvoiceMandatory(true);
                    inspectionSQLAdapter.saveInspectionDetails(inspectionData, true);
                }
                setResult(202);
                finish();
            } else if (tempRequestCode > 0) {
                if (!bool) {
                    if (inspectionData.getLocalScheduleId() == 0) {
                        inspectionData.setLocalScheduleId(inspectionSQLAdapter.getMaxScheduleIdValue() + 1);
                    }
                    inspectionData.setInvoiceMandatory(true);
                    inspectionSQLAdapter.saveInspectionDetails(inspectionData, true);
                    isBackFromMenu = true;
                    openExecutionScreen(inspectionData, clickableListPos);
                    // Returns early: openExecutionScreen has set its own transition, so the
                    // slide-back animation below is skipped.
                    return;
                } else {
                    Intent intent = new Intent();
                    if (objInspectionCompleteInfo != null) {
                        intent.putExtra("IsOnline", true);
                        intent.putExtra("OnlineInspectionId", objInspectionCompleteInfo.getInspectionID());
                    } else
                        intent.putExtra("IsOnline", false);
                    intent.putExtra("TabDisplayPositions", tabDisId);
                    intent.putExtra("Pos", clickableListPos);
                    intent.putExtra("ENTITY", entityId);
                    intent.putExtra("InspectionID", inspectionId);
                    intent.putExtra("ProductID", productId);
                    if (!agenamentorStatus.trim().isEmpty())
                        intent.putExtra("GetAgendamentorStatus", agenamentorStatus);
                    // 600 is echoed back as 600; any other positive code returns 100. For example,
                    // RequestCode 5 gives result 100.
                    if (tempRequestCode == 600) {
                        setResult(600, intent);
                    } else {
                        setResult(100, intent);
                    }
                    finish();
                }
            } else {
                // Default flow: saves when the invoice is incomplete and always finishes with
                // result code 1. Unlike the request-code path, InspectionID and ProductID are not
                // included in this result.
                if (!bool) {

                    if (inspectionData.getLocalScheduleId() == 0) {
                        inspectionData.setLocalScheduleId(inspectionSQLAdapter.getMaxScheduleIdValue() + 1);
                    }
                    inspectionData.setInvoiceMandatory(true);
                    inspectionSQLAdapter.saveInspectionDetails(inspectionData, true);
                }

                Intent intent = new Intent();
                if (objInspectionCompleteInfo != null) {
                    intent.putExtra("IsOnline", true);
                    intent.putExtra("OnlineInspectionId", objInspectionCompleteInfo.getInspectionID());
                } else
                    intent.putExtra("IsOnline", false);
                intent.putExtra("TabDisplayPositions", tabDisId);
                intent.putExtra("Pos", clickableListPos);
                intent.putExtra("ENTITY", entityId);
                if (!agenamentorStatus.trim().isEmpty())
                    intent.putExtra("GetAgendamentorStatus", agenamentorStatus);
                setResult(1, intent);
                finish();
            }
        }
        // Reached after finish on every other branch, and also when the pager moves back to its
        // first tab.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void setAdapter() {
        if (isShowRecomendation) {
            slidingTabLL.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            viewPager = (ViewPager) findViewById(R.id.completeScreen_ViewPager);
            SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.completeScreen_SlidingTab);
            InspectionCompleteActivityAdapter pageAdapter = new InspectionCompleteActivityAdapter(getSupportFragmentManager(), context, objInspectionCompleteInfo, inspectionId, projectId, executionId, objectName, productName, isShowInspResult, isShowTimeSummary, isShowInspectionSummary, isShowRecomendation, inspectionCode, actType, disAgree, isShowResult, activityId, isAllowClone, reviewActivityId, isReportSubmission, acceptLevelDescription, rejectLevelDescription, inspectionData, isSignNotMandatory, commentMandatory, tabDisId, checklistID, hasBpmId, isApproverMode, objectId);
            // ViewPager raises a limit below 1 to 1, so the neighbouring page is still created off
            // screen.
            viewPager.setOffscreenPageLimit(0);
            viewPager.setAdapter(pageAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Every page the adapter returns implements FragmentInterface. Each selection
                    // triggers onRefresh, so the Recommended page reloads whenever it becomes
                    // visible.
                    FragmentInterface fragment = (FragmentInterface) pageAdapter.instantiateItem(viewPager, position);
                    fragment.onRefresh(context);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            slidingTabLayout.setDistributeEvenly(true);   //used for distributing the width of tabs evenly
            slidingTabLayout.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDarkRegular));

            slidingTabLayout.setSelectedIndicatorColors(context.getResources().getColor(R.color.colorAccent));
            slidingTabLayout.setViewPager(viewPager);

        } else {
            slidingTabLL.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            // The fragment gets the same keys the activity read from its intent, so it can read
            // them the same way.
            InspectionCompleteResultFragment fragment = new InspectionCompleteResultFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("ObjInspectionCompleteInfo", objInspectionCompleteInfo);
            bundle.putLong("InspectionID", inspectionId);
            bundle.putLong("ProjectId", projectId);
            bundle.putString("ExecutionId", executionId);
            bundle.putString("ObjectName", objectName);
            bundle.putString("ProductName", productName);
            bundle.putBoolean("IsShowInspResult", isShowInspResult);
            bundle.putBoolean("IsShowInspectionSummary", isShowInspectionSummary);
            bundle.putBoolean("IsShowRecommendation", isShowRecomendation);
            bundle.putBoolean("IsShowTimeSummary", isShowTimeSummary);
            bundle.putString("InspectionCode", inspectionCode);
            bundle.putString("ActType", actType);
            bundle.putBoolean("DisAgree", disAgree);
            bundle.putBoolean("IsSignRequired", isSignNotMandatory);
            bundle.putBoolean("IsCommentRequired", commentMandatory);
            bundle.putBoolean("IsReportSubmission", isReportSubmission);
            bundle.putBoolean("IsAllowClone", isAllowClone);
            bundle.putLong("ActivityId", activityId);
            bundle.putLong("ReviewActivityId", reviewActivityId);
            bundle.putParcelable("INSPECTION", inspectionData);
            bundle.putString("TabDisplayPositions", tabDisId);
            bundle.putInt("ChecklistId", checklistID);
            bundle.putBoolean("HasBPMId", hasBpmId);
            bundle.putString("ObjectID", objectId);
            bundle.putBoolean("Approve" ,isApproverMode);
            bundle.putString("AcceptLevelDescription", acceptLevelDescription);
            bundle.putString("RejectLevelDescription", rejectLevelDescription);
            // Arguments must be set before the fragment is attached by openFragment.
            fragment.setArguments(bundle);
            openFragment(fragment);
        }
    }

    /**
     * Builds the execution screen's launch intent from the stored Inspection record and starts it
     * for a result. That result comes back through onActivityResult.
     */
    public void openExecutionScreen(Inspection inspectionInfo, int pos) {
        Intent intent = new Intent(context, ExecutionScreenActivity.class);
        intent.putExtra("ProductName", BaseFunction.translateMessages(context, productName));
        // Long.parseLong throws NumberFormatException if the inspection id string is not numeric;
        // it is parsed twice because ScheduleId gets the same value.
        intent.putExtra("InspectionID", Long.parseLong(inspectionInfo.getInspectionID()));
        intent.putExtra("ScheduleId", Long.parseLong(inspectionInfo.getInspectionID()));
        intent.putExtra("EntityId", inspectionInfo.getEntityId());
        intent.putExtra("ExecutionId", String.valueOf(inspectionInfo.getExecutionID()));
        intent.putExtra("ObjectID", String.valueOf(inspectionInfo.getObjectID()));
        intent.putExtra("InspectionCode", inspectionInfo.getInspectionCode());
        intent.putExtra("NewSum", false);
        intent.putExtra("ActivityId", inspectionInfo.getBpmExeId());
        intent.putExtra("ActId", inspectionInfo.getActivityId());
        // Integer.parseInt has the same requirement for the checklist id.
        intent.putExtra("ChecklistId", Integer.parseInt(inspectionInfo.getChecklistID()));
        intent.putExtra("ProjectId", inspectionInfo.getProjectId());
        intent.putExtra("InitiatorDetails", inspectionInfo.getInitiatorDetails());
        intent.putExtra("IsShowAlternateText", inspectionInfo.isShowAlternateText());
        // Always true here, whatever the hasBpmId field holds.
        intent.putExtra("HasBPMId", true);
        intent.putExtra("INSPECTION", inspectionInfo);
        // Both result flags come from the same isShowResult value of the record.
        intent.putExtra("IsShowResult", inspectionInfo.isShowResult());
        intent.putExtra("IsShowInspResult", inspectionInfo.isShowResult());
        intent.putExtra("IsTaskRequired", inspectionInfo.isTaskRequired());
        intent.putExtra("IsSignRequired", inspectionInfo.isSignMandatory());
        intent.putExtra("IsCommentRequired", inspectionInfo.isCommentMandatory());
        intent.putExtra("WbsSelectedParentString", inspectionInfo.getWbsSelectedParentString());
        intent.putExtra("WbsSelectedString", inspectionInfo.getWbsSelectedString());
        intent.putExtra("EntityName", inspectionInfo.getEntityName());
        intent.putExtra("ParentWbsName", inspectionInfo.getWbsSelectedParentString());
        intent.putExtra("TabDisplayPositions", tabDisId);
        intent.putExtra("checklistName", inspectionInfo.getChecklistName());
        intent.putExtra("objectAddress", inspectionInfo.getObjectAddress());
        intent.putExtra("assertNumber", inspectionInfo.getAssertNumber());
        intent.putExtra("IsShowRecommendation", inspectionInfo.getIsShowRecomendation());
        intent.putExtra("IsShowTimeSummary", inspectionInfo.getIsShowTimeSummary());
        intent.putExtra("IsShowInspectionSummary", inspectionInfo.getIsShowInspectionSummary());
        intent.putExtra("Pos", pos);
        intent.putExtra(stringConstants.ShowInspectionDetails, inspectionInfo.getShowInspectionDetails());
        // Passes the static flag as it stands at launch time, after checkPrice.
        intent.putExtra(stringConstants.IsInvoiceComplete, InspectionCompleteResultFragment.invoiceComplete);

        // Label 6 is preferred; label 5 is used only when label 6 is null.
        if (inspectionInfo.getInspLabel6() != null) {
            intent.putExtra("ObjectNameInspectioon", inspectionInfo.getInspLabel6());
        } else {
            intent.putExtra("ObjectNameInspectioon", inspectionInfo.getInspLabel5());
        }
        if (inspectionInfo.getIsOfflineCreated() == 1) {
            intent.putExtra("IsDefaultWBSSelection", inspectionInfo.getIsDefaultWBSSelection());
        } else {
            intent.putExtra("IsDefaultWBSSelection", inspectionInfo.getIsDefaultWBSSelection());
        }
        // Picks the mode: enabled with type "I" opens as new, type "A" opens for approval, and
        // enable value 2 opens view-only. Other values leave the mode extras unset.
        if (inspectionInfo.getIsEnable() == 1) {
            if (inspectionInfo.getActivityType().trim().equalsIgnoreCase("I")) {
                intent.putExtra("View", false);
                intent.putExtra("Approve", false);
                intent.putExtra("New", true);
            } else if (inspectionInfo.getActivityType().trim().equalsIgnoreCase("A")) {
                intent.putExtra("View", false);
                intent.putExtra("Approve", true);
                intent.putExtra("New", false);
            }
        } else if (inspectionInfo.getIsEnable() == 2) {
            intent.putExtra("View", true);
            intent.putExtra("Approve", false);
            intent.putExtra("New", false);
        }
        // Status checks come after the enable checks, so a closed or terminated inspection always
        // opens view-only. "TER" also adds the Terminate extra.
        if (inspectionInfo.getStatusId().trim().equals("CL")) {
            intent.putExtra("View", true);
            intent.putExtra("Approve", false);
            intent.putExtra("New", false);
        }
        if (inspectionInfo.getStatusId().trim().equals("TER")) {
            intent.putExtra("View", true);
            intent.putExtra("Approve", false);
            intent.putExtra("New", false);
            intent.putExtra("Terminate", true);
        }
        // Audit inspections that show alternate text open in report-submission mode.
        if (inspectionInfo.getIsAudit() != 0) {
            if (inspectionInfo.isShowAlternateText()) {
                intent.putExtra("IsReportSubmission", true);
            }
        }
        // When this screen was itself launched with 600, that code is passed on to the child.
        // Otherwise it uses 100 and adds the ProductID.
        if (tempRequestCode == 600) {
            intent.putExtra("RequestCode", 600);
            startActivityForResult(intent, 600);
        } else {
            intent.putExtra("ProductID", inspectionInfo.getProductID());
            intent.putExtra("RequestCode", 100);
            startActivityForResult(intent, 100);
        }

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Posts the fragment replace to a Handler, so it runs after the current call returns, and
     * skips it when the activity is already finishing.
     */
    public void openFragment(final Fragment fragment) {
        if (!isFinishing()) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container, fragment);
                    fragmentTransaction.addToBackStack(null);
                    // commitAllowingStateLoss does not throw if the state has already been saved.
                    // The back stack entry is never popped by this activity, because its
                    // onBackPressed does not call super.
                    fragmentTransaction.commitAllowingStateLoss();
                }
            });
        }
    }
}
