package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.OnMatrixChangedListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.OnSingleFlingListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.ClickListener;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteActivityNew;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionScreenActivity;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCommonHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RecyclerSwipeListener;
import com.drameno.proinspector.RecyclerTouchListener;
import com.drameno.proinspector.RiskManagement.SubInspection;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class PhotoViewActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Zoomable view that shows currentBitmap. PhotoView reports taps as fractions of the
     * drawable's width and height, and this activity reads its scale, image matrix and view bounds
     * to convert between bitmap pixels and screen positions.
     */
    private PhotoView mPhotoView;
    /**
     * Receives the string form of the displayed rectangle on every matrix change.
     */
    private TextView mCurrMatrixTv;

    /**
     * Latest displayed rectangle of the image in view coordinates, written by MatrixChangeListener
     * on each zoom or pan.
     */
    public RectF displayRect;
    private Matrix mCurrentDisplayMatrix = null;
    /**
     * Pin-free layout image decoded once in onCreate from the cached file; resetView starts from
     * it whenever it rebuilds every pin, and it stays null when no cached file exists for
     * layout_URL.
     */
    public Bitmap layoutBitmap;
    /**
     * Bitmap currently shown. storeImage replaces it with the bitmap that pins were just drawn on,
     * so each drawn pin builds on the previous ones until resetView puts layoutBitmap back.
     */
    public Bitmap currentBitmap;

    /**
     * Arms pin placement. It is enabled and disabled only through buttonSetEnable, which also
     * swaps its colours and the list arrow.
     */
    public Button proceedButton;
    private LinearLayout buttonLL;
    /**
     * Its label is SubmitAll when cloning is allowed and Complete otherwise, as set in onCreate.
     */
    public Button submitAllButton;

    /**
     * Hidden marker template views: createSignImage fills in the pin number and renders the large
     * set when the layout is taller than 1500 px, and the small set otherwise.
     */
    private RelativeLayout markerRL;
    private ImageView markerIV;
    private TextView markerText;
    private RelativeLayout markersmallRL;
    private ImageView markersmallIV;
    private TextView markersmallText;
    /**
     * Original marker text sizes in pixels, captured before any pin changes them, so that one- and
     * two-digit pins can get their default size back.
     */
    private float markerTextSize, markersmallTextSize;
    /**
     * Bottom list of sub-inspections. The code keeps its visibility and the Proceed button
     * opposite: when the list shows, Proceed is disabled, and when it is hidden, Proceed is
     * enabled.
     */
    public RecyclerView subInspectionRecyclerView;
    public RelativeLayout recyclerHeaderLayout;
    private ImageView ivDown;
    private TextView txtTitle;

    private LinearLayoutManager layoutManager;
    private FrameLayout.LayoutParams layoutParams;
    private RecyclerSwipeListener recyclerSwipeListener;
    /**
     * Rebuilt as a new instance every time the list is reloaded, filtered for selection or reset
     * after selection mode.
     */
    private PhotoViewRecyclerAdapter photoViewRecyclerAdapter;

    /**
     * Sub-inspections of the parent inspection. The online path refills the same instance, while
     * the local path assigns a new list from InspectionSQLAdapter.
     */
    private List<SubInspection> subInspectionList;
    /**
     * Swipe helper; it is attached only when the screen is in neither approver nor view mode.
     */
    private ItemTouchHelper itemTouchHelper;
    /**
     * Page requested from the server; set to 0 before every online refresh.
     */
    private int pageIndex;
    /**
     * Total number of sub-inspections reported by the server with the last page.
     */
    private int recordCount;

    private float xDown = 0, yDown = 0;
    private float defaultX = 0, defaultY = 0;
    /**
     * Set to "N" by getLocalData when the last sub-inspection it examined has group code NEW, and
     * to "" otherwise; an "N" blocks Submit All for locally held inspections.
     */
    private String isSaveFlag = "";
    private boolean disAgreeFlag; //Flag For Dis-Agree Sub-Inspection
    private boolean enableGeo;
    private boolean pinMoved;

    /**
     * Request code passed with the storage permission request.
     */
    private int STORAGE_PERMISSION_CODE = 23;

    private InspectionWebServices inspectionWebServices;
    private ExecutionWebServices executionWebServices;
    private InspectionSQLAdapter inspectionSQLAdapter;
    private InspectionCommonHelper inspectionCommonHelper;

    /**
     * progressDialog is shared by loading, drawing and execution-screen steps, and getBOMBPMMaster
     * swaps in a horizontal progress dialog; submitProgressDialog is only for Submit All.
     */
    private ProgressDialog progressDialog, submitProgressDialog;
    /**
     * Application context, used for translations, toasts, colours and the database and helper
     * singletons.
     */
    private Context context;
    /**
     * Filtered list shown during long-press selection. The adapter's selected positions index into
     * this list, not into subInspectionList.
     */
    private List<SubInspection> tempInspection;
    /**
     * Comes from the server response or, locally, from the enable flag of the last row scanned.
     * When it is true, openExecutionScreen lets any user edit a sub-inspection online.
     */
    private boolean multipleUserAccess;
    /**
     * OnlineData holds downloaded layout files named by the last URL segment; OutputLayoutData
     * holds the submitted pinned layout named after bpmExecutionId.
     */
    private File layoutImageFolder, outputLayoutImageFolder;

    private Intent intent;
    private String inspectionTV_lbl, inspection_lbl, holdMsg, unHoldMsg;
    /**
     * Pin number of the pin being drawn or placed. processSubInspection overwrites it for every
     * item on the background thread.
     */
    public int pinIndex = 0;
    /**
     * Long presses start selection only while this is not 5; prepareSubInspectionDeletion sets it
     * to 2.
     */
    private long isSwipe;
    /**
     * Pin row number parsed in openExecutionScreen; a non-numeric value gives 0, and an empty or
     * null value leaves the previous number.
     */
    private  long pRowNumber=0;

    /**
     * onlineScheduleId is the parent's schedule id on the server, taken from the ScheduleId extra.
     * bpmExecutionId comes from the ActivityId extra and keys the server calls, the BOM data and
     * the output image name. scheduleId is set only when an existing pin is saved again online.
     */
    private long actId, scheduleId,projectId, productId, bpmExecutionId, onlineScheduleId, executionId, entityID, objectID, reviewActivityId;
    /**
     * initialOnlineScheduleID keeps the ScheduleId extra as first received. parentInspectionId is
     * the local key used for every SQL lookup of sub-inspections.
     */
    private long initialOnlineScheduleID, inspectionId, parentInspectionId;
    private String actType, inspectionCode, objectAddress, initiatorDetails, parentWbsName;
    private String selectedWbsParentString, selectedWbsString, objectNameInspection, assertNumber;

    /**
     * Bitmap-pixel coordinates of the last pin placed or drawn; the stored x and y axis values use
     * the same unit.
     */
    public float pinX, pinY;

    /**
     * Both maps gain one entry per placement tap, keyed by the current pinIndex, so repeated taps
     * with the same pinIndex overwrite each other's entries.
     */
    public final HashMap pinKeys = new HashMap();
    public final HashMap pinCoordinates = new HashMap();

    /**
     * subInsPos selects the list item used by the edit branches of openSubInspDialog.
     * showHoldClone and selectedCloneStatusID are passed unchanged as list filters to
     * getSubInspectionsList.
     */
    private int subInsPos, checklistId, activityPos, requestCode, position, showHoldClone;
    /**
     * Only the part after the last slash is used, to find the cached layout file.
     */
    private String layout_URL = "" ,checklistName, tabDisId, selectedCloneStatusID = "";
    /**
     * isEdit chooses create or edit in openSubInspDialog, and openInspection always clears it.
     * isOnHold enables the filtering on long press. onActivityReturn is cleared on every activity
     * result.
     */
    private boolean isEdit, isHold, isOnHold, isFromNewInspection,isTaskNotRequired, isBOMRequired, onActivityReturn = false;

    /**
     * Toast last shown by showToast; it is cancelled before the next one so messages do not queue.
     */
    private Toast mCurrentToast;
    private SharedPreferences preferences;
    private StringConstants stringConstants;
    private List<Levels> levelList;
    /**
     * Modes come from the launch extras. isViewMode hides the action buttons, isApproverMode
     * blocks swiping, and both are forwarded to the execution and completion screens.
     */
    private boolean isViewMode, isApproverMode, isNewInspectionMode, newSum, isAllowClone, signNotRequired, commentMandatory, hasBPMId;

    /**
     * Parent inspection from the INSPECTION extra. Its force-download flag and offline-created
     * flag decide between the server and the local database throughout this class.
     */
    private Inspection inspectionData;
    /**
     * Selection toolbar; it exists only while at least one sub-inspection is selected.
     */
    private ActionMode mActionMode;
    private RectF mRectF = new RectF();
    private View views;
    private Filter filter;
    private String commonFilter ="";
    private boolean inspectionCreatedNew = false;
    /**
     * Public instance kept for other code; loadActivity installs a separate new instance on the
     * photo view.
     */
    public final PhotoTapListener photoTapListener = new PhotoTapListener();
    private ImageView imgIcon;
    private LinearLayout imgIconLL;
    /**
     * One-shot flag: set by Proceed and cleared by the next photo tap, so only one pin is created
     * per press.
     */
    private boolean fromProceed;
    /**
     * Copy of the image matrix taken at the moment a pin is placed.
     */
    private Matrix imgMatrix = new Matrix();
    private Matrix imgDisplayMatrix = new Matrix();
    private ImageView refreshLayout;
    /**
     * Set by the refresh icon so that the redraw's onPostExecute shows the layout-refreshed toast
     * once and then clears it.
     */
    private boolean restLayout = false;

    /**
     * Turns an armed tap into a new pin. Taps while fromProceed is false do nothing, and the flag
     * is cleared before any work so that a second tap cannot create a duplicate.
     */
    public class PhotoTapListener implements OnPhotoTapListener {
        @Override
        public void onPhotoTap(ImageView view, float x, float y) {
            if (fromProceed){
                fromProceed = false;
                imgMatrix.set(mPhotoView.getImageMatrix());

                float xPercentage = x * 100f / 100f;
                float yPercentage = y * 100f / 100f;
                // The drawable's intrinsic size is the bitmap's pixel size, so the stored pin
                // lands in bitmap pixels, the same unit addSignOnImage and setZoomed use. For
                // example, a tap at 0.25 and 0.5 on a 2000 x 1200 layout gives pinX 500 and pinY
                // 600.
                int w = mPhotoView.getDrawable().getIntrinsicWidth();
                int h = mPhotoView.getDrawable().getIntrinsicHeight();
                pinX = (w * xPercentage);
                pinY = (h * yPercentage);
                pinKeys.put(pinIndex + "->GSS-01-0016", pinIndex);
                pinCoordinates.put("Coordinates " + pinIndex, pinX + " ," + pinY);
                // Proceed and Submit All are enabled again because a pin is now pending creation.
                buttonSetEnable(proceedButton, true);
                submitAllButton.setEnabled(true);

                // Saves the sub-inspection on the server or locally and then opens its execution
                // screen; without a network for an online parent it only shows a toast.
                openInspection(pinX, pinY);
            }

        }
    }

    /**
     * Raises the zoom limit as the user zooms in, so large layouts can be magnified further. Below
     * scale 10 the maximum is 50. From just above 49 up to 499 the maximum becomes 1.5 times the
     * current scale, so 60 gives 90. Between 10 and 49 and above 499 the limit is left as it is.
     */
    public class MatrixChangeListener implements OnMatrixChangedListener {
        @Override
        public void onMatrixChanged(RectF rect) {
            mCurrMatrixTv.setText(rect.toString());
            displayRect=rect;

            if (mPhotoView.getScale() < 10) {
                mPhotoView.setMaximumScale(50);
            } else if ( (mPhotoView.getScale()>49) && (mPhotoView.getScale()<=499)) {
                mPhotoView.setMaximumScale(mPhotoView.getScale() + ((mPhotoView.getScale() * 50 )/ 100));
            }

        }
    }

    /**
     * Logs fling velocities and returns true, which tells PhotoView the fling was handled.
     */
    public class SingleFlingListener implements OnSingleFlingListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.d("PhotoView", String.format("Fling velocityX: %.2f, velocityY: %.2f", velocityX, velocityY));
            return true;
        }
    }

    /**
     * Required by View.OnClickListener; the buttons and the header use their own listeners
     * instead.
     */
    @Override
    public void onClick(View v) {
    }

    @SuppressLint("WrongThread")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoview);
        // The application context is used for the singletons and toasts below; dialogs are built
        // with the activity itself.
        context = this.getApplicationContext();
        intent = getIntent();
        stringConstants=new StringConstants();
        // Read later only for the EntityId stored when new Inspection rows are built, with "0" as
        // default.
        preferences = getSharedPreferences("com.drameno.pro_inspector", 0);
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);
        inspectionWebServices = new InspectionWebServices(this);
        executionWebServices = new ExecutionWebServices(this);
        inspectionCommonHelper = InspectionCommonHelper.getInstance(context);


        final Toolbar toolbar = (Toolbar) findViewById(R.id.appToolBar);
        TextView mTitleTextView = (TextView) toolbar.findViewById(R.id.appToolBar_title1TV);
        refreshLayout = (ImageView) toolbar.findViewById(R.id.menuRefresh);
        refreshLayout.setImageDrawable(context.getResources().getDrawable(R.drawable.layout_refresh));
        refreshLayout.setVisibility(View.VISIBLE);

        // translateMessages returns an empty string when no translation exists, so each label
        // falls back to the bundled string resource; this pattern repeats for every message in the
        // class.
        inspectionTV_lbl= BaseFunction.translateMessages(context, "SC034_lbl_InspectionTV");
        if(inspectionTV_lbl.isEmpty())
        {
            inspectionTV_lbl =getString(R.string.SC034_lbl_InspectionTV);
        }
        mTitleTextView.setText(inspectionTV_lbl);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ContextWrapper cw = new ContextWrapper(this);
        File directory = cw.getDir("PdfData", Context.MODE_PRIVATE);

        // Asks for external storage access at start when read access has not been granted.
        if (!isReadStorageAllowed()) {
            requestStoragePermission();
        }

        String msg = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (msg.isEmpty()) msg = getString(R.string.SC000_msg_Loading);

        // Shown at once and dismissed by whichever loading route ends: resetView's drawing task,
        // the empty-list branch, or the no-network branch.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(msg);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        // Separate dialog for Submit All, so the loading dialog's show and dismiss calls do not
        // interfere with it.
        submitProgressDialog=new ProgressDialog(this);
        submitProgressDialog.setCancelable(false);
        submitProgressDialog.setMessage(msg);
        submitProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        mPhotoView = (PhotoView) findViewById(R.id.iv_photo);
        imgIcon =(ImageView) findViewById(R.id.img_view_item_main_list);

        buttonLL = (LinearLayout)findViewById(R.id.buttonLL);
        submitAllButton = (Button)findViewById(R.id.btnSubmitAll);

        markerRL = (RelativeLayout) findViewById(R.id.markerRL);
        markerIV = (ImageView) findViewById(R.id.markerIV);
        markerText = (TextView) findViewById(R.id.markerText);
        markersmallRL = (RelativeLayout) findViewById(R.id.markersmallRL);
        markersmallIV = (ImageView) findViewById(R.id.markersmallIV);
        markersmallText = (TextView) findViewById(R.id.markersmallText);
        // Captured before any pin changes them; createSignImage restores these pixel sizes for
        // one- and two-digit pins.
        markerTextSize = markerText.getTextSize();
        markersmallTextSize = markersmallText.getTextSize();
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        proceedButton=(Button) findViewById(R.id.btnProceed);

        subInspectionRecyclerView = (RecyclerView) findViewById(R.id.inspectionsRV);
        recyclerHeaderLayout = (RelativeLayout) findViewById(R.id.recyclerHeaderRL);

        layoutManager = new LinearLayoutManager(context);
        subInspectionRecyclerView.setLayoutManager(layoutManager);

        // Starting zoom limit; MatrixChangeListener raises it as the user zooms.
        mPhotoView.setMaximumScale(50);
        mCurrMatrixTv = (TextView) findViewById(R.id.tv_current_matrix);
        ivDown = (ImageView) findViewById(R.id.ivDown);

        // mkdir creates only the last folder level, which is enough because getFilesDir already
        // exists.
        layoutImageFolder = new File(getFilesDir(), "OnlineData");
        if (!layoutImageFolder.exists()) {
            layoutImageFolder.mkdir();
        }


        outputLayoutImageFolder = new File(getFilesDir(), "OutputLayoutData");
        if (!outputLayoutImageFolder.exists()) {
            outputLayoutImageFolder.mkdir();
        }


        if (intent != null) {
            onlineScheduleId=intent.getLongExtra("ScheduleId",0);
            initialOnlineScheduleID = onlineScheduleId;
            inspectionId = intent.getLongExtra("InspectionID", 0);
            // ExecutionId arrives as a string and is optional. ObjectID and EntityId are parsed
            // without a null check, so they must be present as numeric strings.
            if(intent.getStringExtra("ExecutionId")!=null)executionId=Long.parseLong(intent.getStringExtra("ExecutionId"));
            bpmExecutionId = intent.getLongExtra("ActivityId",0);
            checklistId=intent.getIntExtra("ChecklistId",0);
            projectId=intent.getLongExtra("ProjectId",0);
            inspectionCode=intent.getStringExtra("InspectionCode");
            checklistName = intent.getStringExtra("checklistName");
            objectAddress = intent.getStringExtra("objectAddress");
            assertNumber = intent.getStringExtra("assertNumber");
            // A missing IsCommentRequired extra means comments are required, and a missing New
            // extra means new-inspection mode.
            commentMandatory=intent.getBooleanExtra("IsCommentRequired",true);
            signNotRequired=intent.getBooleanExtra("IsSignRequired",false);
            objectID= Long.parseLong(intent.getStringExtra("ObjectID"));
            entityID= Long.parseLong(intent.getStringExtra("EntityId"));
            productId=intent.getLongExtra("ProductID",0);
            isViewMode = intent.getBooleanExtra("View", false);
            isApproverMode = intent.getBooleanExtra("Approve",false);
            isNewInspectionMode = intent.getBooleanExtra("New",true);
            newSum = intent.getBooleanExtra("NewSum",false);
            actType = intent.getStringExtra("ActType");
            actId = intent.getLongExtra("ActId",0);
            initiatorDetails = intent.getStringExtra("InitiatorDetails");
            hasBPMId = intent.getBooleanExtra("HasBPMId", false);
            position = intent.getIntExtra("Pos",0);
            inspectionData = (Inspection)intent.getParcelableExtra("INSPECTION");
            layout_URL = getIntent().getStringExtra("LayoutURL");
            levelList = intent.getParcelableArrayListExtra("LevelsList");
            parentInspectionId = intent.getLongExtra("ParentInspectionId",0);
            selectedWbsParentString = getIntent().getStringExtra("WbsSelectedParentString");
            selectedWbsString = getIntent().getStringExtra("WbsSelectedString");
            isTaskNotRequired = getIntent().getBooleanExtra("IsTaskRequired",false);
            isBOMRequired = getIntent().getBooleanExtra("IsBOMRequired",false);
            objectNameInspection = getIntent().getStringExtra("ObjectNameInspectioon");
            parentWbsName = getIntent().getStringExtra("ParentWbsName");
            // Reads the same NewSum extra as newSum.
            isFromNewInspection = intent.getBooleanExtra("NewSum" , false);
            requestCode = intent.getIntExtra("RequestCode",0);
            tabDisId = intent.getStringExtra("TabDisplayPositions");
            reviewActivityId = intent.getLongExtra("ReviewActivityId",0);
            activityPos = intent.getIntExtra("ActivityPos",0);
            isAllowClone = intent.getBooleanExtra("IsAllowClone",false);

            holdMsg = BaseFunction.translateMessages(context, "holdSuccess");
            if (holdMsg.isEmpty()) {
                holdMsg = getResources().getString(R.string.holdSuccess);
            }

            unHoldMsg = BaseFunction.translateMessages(context, "unholdSuccess");
            if (unHoldMsg.isEmpty()) {
                unHoldMsg = getResources().getString(R.string.unholdSuccess);
            }
            inspection_lbl = BaseFunction.translateMessages(context, "SC034_lbl_Inspection");
            if (inspection_lbl.isEmpty()) {
                inspection_lbl = getResources().getString(R.string.SC034_lbl_Inspection);
            }
            txtTitle.setText(inspectionTV_lbl);
            BaseFunction.translateButton(context, submitAllButton, "SC034_lbl_SubmitAll");
            BaseFunction.translateButton(context, proceedButton, "SC034_lbl_Proceed");
        }
        // View mode hides Proceed and Submit All, so no pin can be added or submitted.
        if (isViewMode) {
            buttonLL.setVisibility(View.GONE);
            proceedButton.setVisibility(View.GONE);
            submitAllButton.setVisibility(View.GONE);
        }else{
            buttonLL.setVisibility(View.VISIBLE);
            proceedButton.setVisibility(View.VISIBLE);
            submitAllButton.setVisibility(View.VISIBLE);
        }
        // With the buttons gone, the bottom sheet gets only a 5 px bottom margin.
        if(buttonLL.getVisibility() == View.GONE ){
            LinearLayout bottonShetLL = (LinearLayout)findViewById(R.id.bottomSheetLL);
            FrameLayout.LayoutParams  params = (FrameLayout.LayoutParams ) bottonShetLL.getLayoutParams();
            params.setMargins(0,0,0,5);
            bottonShetLL.setLayoutParams(params);
        }
        // Replaces the label set a few lines earlier, depending on whether cloning is allowed.
        if(isAllowClone){
            BaseFunction.translateButton(context, submitAllButton, "SC034_lbl_SubmitAll");
        }else{
            BaseFunction.translateButton(context, submitAllButton, "SC034_lbl_Complete");
        }
        // Null when the layout was never downloaded into OnlineData; the drawing code then has
        // nothing to draw on.
        layoutBitmap = setLayoutImage(layout_URL, layoutImageFolder);

        subInspectionList = new ArrayList<>();
        tempInspection = new ArrayList<>();

        // The server is used only when the parent was neither force-downloaded nor created
        // offline. Otherwise the local rows are loaded after a one-second delay. When the server
        // route has no network, only a toast is shown, and loadActivity is never called, so no
        // touch handlers are installed.
        if(!inspectionData.isForceDownload() && inspectionData.getIsOfflineCreated()!=1){
            if(BaseFunction.checkNetworkConnection(context)){
                ArrayList<SubInspection> tempSubInspectionList = new ArrayList<>();
                // Requests the first page (index 0) with the current filter and clone settings;
                // the empty list passed in is filled by the service.
                inspectionWebServices.getSubInspectionsList(MainActivity.ENTERPRISE_ID, MainActivity.ACTIVE_USER_ID, onlineScheduleId, bpmExecutionId, PageSizeConstants.SUB_INSPECTION_LIST_SIZE,
                        0, 0,commonFilter,selectedCloneStatusID, showHoldClone,"",tempSubInspectionList,new InspectionWebServices.SubInspectionCommunicator() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onSubInspectionRetrieved(List<SubInspection> subInspectionArrayList, int totalsize,boolean multipleuseraccess, String inspectionLabel) {
                        // For a non-empty result, listeners are installed before resetView starts
                        // a full redraw with translucent pins, and the adapter binds the same list
                        // instance.
                        if (!subInspectionArrayList.isEmpty()) {
                            recordCount = totalsize;
                            subInspectionList.addAll(subInspectionArrayList);
                            multipleUserAccess = multipleuseraccess;
                            loadActivity();

                            resetView(subInspectionList, true, false, null);
                            photoViewRecyclerAdapter = new PhotoViewRecyclerAdapter(subInspectionList, PhotoViewActivity.this, new PhotoViewRecyclerAdapter.SubInspectionListner() {
                                @Override
                                public void onItemClick(View view, List<SubInspection> subInspectionArrayList, int clickPosition) {
                                    // A row tap zooms to its pin, and the navigate action opens
                                    // that sub-inspection's execution screen.
                                    setZoomed(clickPosition,subInspectionArrayList);
                                }

                                @Override
                                public void onItemLongClick(View view, List<SubInspection> subInspectionArrayList, int clickPosition) {

                                }

                                @Override
                                public void onNavigateToExecutionClick(View view, List<SubInspection> subInspectionArrayList, int clickPosition) {
                                    navigateToExecuteScreen(view, subInspectionArrayList, clickPosition);
                                }
                            });
                            subInspectionRecyclerView.setAdapter(photoViewRecyclerAdapter);

                        } else {
                            // With no sub-inspections, the clean layout is shown, the list hidden
                            // and Proceed enabled so the first pin can be placed; the dialog is
                            // dismissed here because resetView is not called.
                            if(layoutBitmap!=null)
                            {
                                currentBitmap = layoutBitmap;
                            }
                            else {
                                if (!layout_URL.isEmpty()) {
                                    currentBitmap = setLayoutImage(layout_URL, layoutImageFolder);
                                }
                            }
                            mPhotoView.setImageBitmap(currentBitmap);
                            loadActivity();
                            subInspectionRecyclerView.setVisibility(View.GONE);
                            buttonSetEnable(proceedButton, true);
                            if(progressDialog!=null && progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSubInspectionSave(String subInspectionString) {

                    }
                });
            }else{

                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                String message = BaseFunction.translateMessages(context, "SC034_msg_NoInternet");
                if (message.isEmpty()) {
                    message = getResources().getString(R.string.SC034_msg_NoInternet);
                }

                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }else{
            // Installs the listeners, then loads from the local database with a redraw.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadActivity();
                    getLocalData(false, false);
                }
            },1000);
        }

        // Redraws every pin from the clean layout and, once drawing finishes, shows a confirmation
        // toast; nothing happens when layoutBitmap was never loaded.
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(layoutBitmap!=null)
                {
                    restLayout = true;
                    resetView(subInspectionList, true, false, null);
                }

            }
        });


    }

    /**
     * Installs the touch and button handlers; it is called once per load route in onCreate, and
     * refreshes do not call it again.
     */
    private void loadActivity(){

            mPhotoView.setOnMatrixChangeListener(new MatrixChangeListener());
            mPhotoView.setOnPhotoTapListener(new PhotoTapListener());
            mPhotoView.setOnSingleFlingListener(new SingleFlingListener());
            // Resets zoom to 1 so the whole layout is visible when the screen becomes interactive.
            mPhotoView.setScale(1f);
            // Toggles the list. Proceed is enabled only while the list is hidden, so a tap on the
            // layout is not confused with list use.
            recyclerHeaderLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (subInspectionRecyclerView.getVisibility() == View.VISIBLE) {
                        subInspectionRecyclerView.setVisibility(View.GONE);
                        ivDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_white_24dp));
                        buttonSetEnable(proceedButton, true);
                    } else {
                        subInspectionRecyclerView.setVisibility(View.VISIBLE);
                        ivDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_white_24dp));
                        buttonSetEnable(proceedButton, false);
                    }
                }});
            subInspectionRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, subInspectionRecyclerView, new ClickListener() {

                @Override
                public void onClick(View view, int position) {
                }

                // Builds the selection list and selects the pressed row. The filtering runs only
                // while isOnHold is true; otherwise tempInspection stays empty and nothing gets
                // selected.
                @Override
                public void onLongClick(View view, int position, boolean isLongPress) {
                    if (isSwipe != 5) {
                        tempInspection.clear();
                        SubInspection subInspection = subInspectionList.get(position);
                        // The pressed row must have group code INP. A held row narrows the list to
                        // every held sub-inspection, and an unheld one narrows it to INP rows that
                        // are not held, so one selection never mixes held and unheld rows.
                        if (isOnHold) {
                            if (subInspection.getGroupCode().equals("INP")) {
                                if (subInspectionList.get(position).IsHoldInspection() && subInspectionList.get(position).getGroupCode().equals("INP")) {
                                    int c = 0;
                                    for (int i1 = 0; i1 < subInspectionList.size(); i1++) {
                                        if (subInspectionList.get(i1).IsHoldInspection()) {
                                            tempInspection.add(c, subInspectionList.get(i1));
                                            c++;
                                        }
                                    }
                                    if (tempInspection.size() > 0) {
                                        photoViewRecyclerAdapter = new PhotoViewRecyclerAdapter(tempInspection, PhotoViewActivity.this, new PhotoViewRecyclerAdapter.SubInspectionListner() {
                                            @Override
                                            public void onItemClick(View view, List<SubInspection> subInspectionList, int clickPosition) {
                                                setZoomed(clickPosition, subInspectionList);
                                            }

                                            @Override
                                            public void onItemLongClick(View view, List<SubInspection> subInspectionList, int clickPosition) {

                                            }

                                            @Override
                                            public void onNavigateToExecutionClick(View view, List<SubInspection> subInspectionList, int clickPosition) {
                                                navigateToExecuteScreen(view, subInspectionList, clickPosition);
                                            }
                                        });
                                        subInspectionRecyclerView.setAdapter(photoViewRecyclerAdapter);
                                    }

                                } else {
                                    int c = 0;
                                    for (int i = 0; i < subInspectionList.size(); i++) {
                                        if (subInspectionList.get(i).getGroupCode().equals("INP") && !subInspectionList.get(i).IsHoldInspection()) {
                                            tempInspection.add(c, subInspectionList.get(i));
                                            c++;
                                        }
                                    }
                                }
                                // Shows only the filtered rows, so adapter positions match
                                // tempInspection indexes.
                                if (tempInspection.size() > 0) {
                                    photoViewRecyclerAdapter = new PhotoViewRecyclerAdapter(tempInspection, PhotoViewActivity.this, new PhotoViewRecyclerAdapter.SubInspectionListner() {
                                        @Override
                                        public void onItemClick(View view, List<SubInspection> subInspectionList, int clickPosition) {
                                            setZoomed(clickPosition, subInspectionList);
                                        }

                                        @Override
                                        public void onItemLongClick(View view, List<SubInspection> subInspectionList, int clickPosition) {

                                        }

                                        @Override
                                        public void onNavigateToExecutionClick(View view, List<SubInspection> subInspectionList, int clickPosition) {
                                            navigateToExecuteScreen(view, subInspectionList, clickPosition);
                                        }
                                    });
                                    subInspectionRecyclerView.setAdapter(photoViewRecyclerAdapter);
                                }
                            }
                        }

                        // Finds the pressed row inside the filtered list, by server schedule id
                        // online or by local schedule id otherwise, and selects that index. For
                        // example, if the pressed row is the third held row, index 2 is selected.
                        if (BaseFunction.checkNetworkConnection(context) && !inspectionData.isForceDownload()) {
                            for (int i = 0; i < tempInspection.size(); i++) {
                                if (tempInspection.get(i).getScheduleId() == subInspection.getScheduleId()) {
                                    onListItemSelect(i);
                                    break;
                                }
                            }
                        } else {
                            for (int i = 0; i < tempInspection.size(); i++) {
                                if (tempInspection.get(i).getLocalScheduleId() == subInspection.getLocalScheduleId()) {
                                    onListItemSelect(i);
                                    break;
                                }
                            }
                        }
                    }
                }

            }));

            // Arms the next tap on the layout to place a new pin
            proceedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fromProceed = true;
                    // The list is hidden so the whole layout can receive the tap, and Proceed
                    // stays disabled until PhotoTapListener enables it again.
                    subInspectionRecyclerView.setVisibility(View.GONE);
                    buttonSetEnable(proceedButton, false);
                }
            });

            submitAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is shown first and the submit work is posted 500 ms later on the
                    // same thread, so the dialog can appear before the database checks run.
                    if (submitProgressDialog != null)
                        submitProgressDialog.show();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            submitAllFunction();
                        }
                    }, 500);
                }
            });

            // Left swipe asks to delete the sub-inspection (PhotoViewSwipeListener); right swipe
            // only redraws the row.
            recyclerSwipeListener = new RecyclerSwipeListener(this, 1, subInspectionRecyclerView, new PhotoViewSwipeListener(this));
            // Swiping is not attached in approver or view mode, so rows cannot be deleted there.
            if (!isApproverMode && !isViewMode) {
                itemTouchHelper = recyclerSwipeListener.getItemTouchListener();
                itemTouchHelper.attachToRecyclerView(subInspectionRecyclerView);
            }

    }

    /**
     * Reloads the sub-inspections and redraws the layout after 500 ms. With isAllowCompleted true,
     * resetView draws only the last pin onto the current image; with false, it redraws every pin
     * from the clean layout.
     */
    @SuppressLint("LongLogTag")
    public void refreshSubInspectionList(boolean isAllowCompleted){
        // The loading message is set only when the dialog is not already showing, so a dialog
        // already up keeps its text.
        if(progressDialog!=null && !progressDialog.isShowing()){
            String message = BaseFunction.translateMessages(context, "SC034_msg_LayoutLoading");
            if (message.isEmpty()) {
                message = getResources().getString(R.string.SC034_msg_LayoutLoading);
            }
            progressDialog.setMessage(message);
            progressDialog.show();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the server under the same conditions as onCreate, including a network
                // check, and the local database otherwise.
                if (!inspectionData.isForceDownload() && inspectionData.getIsOfflineCreated() != 1
                        && BaseFunction.checkNetworkConnection(context)) {
                    pageIndex = 0;
                    ArrayList<SubInspection> tempSubInspectionList = new ArrayList<>();
                    inspectionWebServices.getSubInspectionsList(MainActivity.ENTERPRISE_ID, MainActivity.ACTIVE_USER_ID, onlineScheduleId, bpmExecutionId, PageSizeConstants.SUB_INSPECTION_LIST_SIZE,
                            pageIndex, 0, commonFilter, selectedCloneStatusID, showHoldClone, "", tempSubInspectionList, new InspectionWebServices.SubInspectionCommunicator() {
                        @Override
                        public void onSubInspectionRetrieved(List<SubInspection> subInspectionArrayList, int totalsize, boolean multipleuseraccess, String inspectionLabel) {
                            // Clears and refills the same list instance, so the new adapter and
                            // later redraws see the fresh rows. An empty result still reaches
                            // resetView, which then just dismisses the dialog.
                            recordCount = totalsize;
                            multipleUserAccess = multipleuseraccess;
                            subInspectionList.clear();
                            subInspectionList.addAll(subInspectionArrayList);
                            photoViewRecyclerAdapter = new PhotoViewRecyclerAdapter(subInspectionList, PhotoViewActivity.this, new PhotoViewRecyclerAdapter.SubInspectionListner() {
                                @Override
                                public void onItemClick(View view, List<SubInspection> subInspectionList, int clickPosition) {
                                    setZoomed(clickPosition, subInspectionList);
                                }

                                @Override
                                public void onItemLongClick(View view, List<SubInspection> subInspectionList, int clickPosition) {
                                }

                                @Override
                                public void onNavigateToExecutionClick(View view, List<SubInspection> subInspectionList, int clickPosition) {
                                    navigateToExecuteScreen(view, subInspectionList, clickPosition);
                                }
                            });
                            subInspectionRecyclerView.setAdapter(photoViewRecyclerAdapter);
                            resetView(subInspectionList, true, isAllowCompleted, null);
                        }

                        @Override
                        public void onSubInspectionSave(String subInspectionString) {

                        }
                    });
                } else {
                    getLocalData(false, isAllowCompleted);
                }
            }
        },500);
    }

    /**
     * Handles results from the execution and completion screens. Result 1 closes this screen and
     * returns 100 to the caller. Results 202 and 203, or a pending new inspection, reload the list
     * after 500 ms with a full redraw.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.onActivityReturn = false;
        if (resultCode == 1) {
            inspectionCreatedNew = false;
            Intent intent = new Intent();
            intent.putExtra("ActId", actId);
            // Local sub-inspection rows are cleared before closing, following the rules in
            // deleteSubInspectionList.
            deleteSubInspectionList();
            // When the child reports it executed online, the server inspection id it returned is
            // sent back; otherwise the local inspectionId is sent. No data at all counts as
            // online, with the local id.
            if (data != null) {
                intent.putExtra("IsOnlineExecute", data.getBooleanExtra("IsOnline", false));
                if(!data.getBooleanExtra("IsOnline", false)){
                    intent.putExtra("InspectionID", inspectionId);
                }else{
                    intent.putExtra("InspectionID", data.getLongExtra("OnlineInspectionId", 0));
                }

            }
            else{
                intent.putExtra("IsOnlineExecute", true);
                intent.putExtra("InspectionID", inspectionId);
            }
            intent.putExtra("Pos", position);
            intent.putExtra("TabDisplayPositions", tabDisId);
            setResult(100, intent);
            finish();
        } else if (resultCode == 203 || resultCode == 202 || inspectionCreatedNew) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshSubInspectionList(false);
                    }
                },500);
        }

    }
    /**
     * Returns 300 with the parent ScheduleId. If sub-inspections are loaded, their local rows are
     * cleared and setResult(1) replaces both the code and the data, so the caller receives 1 with
     * no extras.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("ScheduleId", onlineScheduleId);
        setResult(300, intent);
        if(subInspectionList!=null && subInspectionList.size()>0){
            deleteSubInspectionList();
            setResult(1);
            finish();
        }else{
            finish();
        }
    }

    /**
     * Home behaves like Back, and the item still goes on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Besides enabling or disabling the button, it sets white text on the active ripple or black
     * text on the disabled ripple, and refreshes the list arrow, because Proceed's state and the
     * list's visibility change together.
     */
    private void buttonSetEnable(Button mButton, boolean isEnable){
        if (isEnable) {
            mButton.setEnabled(isEnable);
            mButton.setTextColor(ContextCompat.getColor(context, R.color.white));
            mButton.setBackground(context.getResources().getDrawable(R.drawable.ripple_effect_exec_button));
        }else{
            mButton.setEnabled(isEnable);
            mButton.setTextColor(ContextCompat.getColor(context, R.color.black));
            mButton.setBackground(context.getResources().getDrawable(R.drawable.ripple_effect_disabled));
        }
        setArrowPosition();

    }

    /**
     * The arrow points up while the list is hidden and down while it is shown.
     */
    private void setArrowPosition() {
        if(subInspectionRecyclerView.getVisibility() == View.GONE){
            ivDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_white_24dp));

        }else{
            ivDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_white_24dp));
        }
    }

    /**
     * Routes a newly placed pin. Online parents with a network are saved on the server.
     * Force-downloaded or offline-created parents are saved locally. Any other case only shows the
     * no-network toast, and the pin is not saved.
     */
    private void openInspection(float xPos, float yPos){
        isEdit = false;
        if(BaseFunction.checkNetworkConnection(context)&&!inspectionData.isForceDownload()){
            openSubInspDialog(true, xPos, yPos);
        }else{
            if (inspectionData.isForceDownload()||inspectionData.getIsOfflineCreated()==1) {
                openSubInspDialog(false, xPos, yPos);
            }else {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                String message = BaseFunction.translateMessages(context, "SC034_msg_NoInternet");
                if (message.isEmpty()) {
                    message = getResources().getString(R.string.SC034_msg_NoInternet);
                }

                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Creates or edits a sub-inspection for a pin. The online route waits for the server's new
     * schedule id before writing local rows, and the local route writes the rows straight away
     * with schedule id 0.
     */
    private void openSubInspDialog(boolean isOnline, float xPos, float yPos){
        if(isOnline) {
            String message = BaseFunction.translateMessages(context, "SC000_msg_Loading");
            if (message.isEmpty()) {
                message = getResources().getString(R.string.SC010_lbl_Loading);
            }
            if(!isEdit) {
                    // The server creates the sub-inspection under the parent schedule with id 0
                    // and the pin coordinates as strings; the callback receives the new schedule
                    // id, which must be numeric because it is parsed below.
                    inspectionWebServices.saveSubInspection(onlineScheduleId, bpmExecutionId, "", 0, message, String.valueOf(xPos), String.valueOf(yPos), "", new InspectionWebServices.SubInspectionCommunicator() {
                        @Override
                        public void onSubInspectionRetrieved(List<SubInspection> subInspectionArrayList, int recordCount, boolean HasMultiUserAccess, String InspectionTVlabel) {
                        }

                        @Override
                        public void onSubInspectionSave(String subInspectionString) {

                            // The local id is the database maximum plus one, and the pin number is
                            // the list size plus one. With three pins loaded, the new one is pin
                            // 4, labelled with the inspection label followed by " 4".
                            long maxLocalId = inspectionSQLAdapter.getMaxScheduleIdValue() + 1;
                            long count = subInspectionList.size() + 1;
                            Inspection inspection = new Inspection();
                            inspection.setInspectionID(String.valueOf(subInspectionString));
                            inspection.setLocalScheduleId(maxLocalId);
                            inspection.setActivityId(actId);
                            inspection.setForceDownload(false);
                            inspection.setOffline(false);
                            inspection.setOfflineModified(false);
                            inspection.setIsOfflineCreated(0);
                            inspection.setChecklistID(String.valueOf(checklistId));
                            inspection.setEntityId(preferences.getString("EntityId", "0"));

                            inspection.setInspectionCode(inspectionData.getInspectionCode());
                            inspection.setStatusId(inspectionData.getStatusId());
                            inspection.setObjectID(inspectionData.getObjectID());
                            inspection.setInspLabel1(inspectionData.getInspLabel1());
                            inspection.setInspLabel2(inspectionData.getInspLabel2());
                            inspection.setInspLabel3(inspectionData.getInspLabel3());
                            inspection.setInspLabel4(inspectionData.getInspLabel4());
                            inspection.setInspLabel5(inspectionData.getInspLabel5());
                            inspection.setInspLabel6(inspectionData.getInspLabel6());
                            inspection.setInsDate(inspectionData.getInsDate());
                            inspection.setScheduleTime(inspectionData.getScheduleTime());
                            inspection.setTelephone(inspectionData.getTelephone());
                            inspection.setActivityProgress(inspectionData.getActivityProgress());
                            inspection.setActivityStatus(inspectionData.getActivityStatus());
                            inspection.setInspectionScore(inspectionData.getInspectionScore());
                            inspection.setProjectId(inspectionData.getProjectId());
                            inspection.setLocalProjectId(inspectionData.getLocalProjectId());
                            inspection.setBpmDefId(inspectionData.getBpmDefId());
                            inspection.setParentScheduleId(parentInspectionId);
                            inspection.setProductID(inspectionData.getProductID());
                            inspection.setLatitude(inspectionData.getLatitude());
                            inspection.setLongitude(inspectionData.getLongitude());
                            inspection.setParentWBSName(inspectionData.getParentWBSName());
                            inspection.setChecklistName(inspectionData.getChecklistName());
                            inspection.setObjectAddress(inspectionData.getObjectAddress());
                            inspection.setAssertNumber(inspectionData.getAssertNumber());
                            inspection.setEntityName(inspectionData.getEntityName());
                            inspection.setSubInsp(true);
                            // A freshly built Inspection has no execution id yet, so "0" is stored
                            // instead of null.
                            if (inspection.getExecutionID() == null || inspection.getExecutionID().equals("null")) {
                                inspection.setExecutionID("0");
                            }
                            // An Inspection row mirroring the parent is saved before the
                            // SubInspection row, so the execution screen finds it by the new local
                            // id.
                            inspectionSQLAdapter.saveInspectionDetails(inspection, false);

                            SubInspection subInspection = new SubInspection();
                            subInspection.setExecutionId(String.valueOf(0));
                            subInspection.setProjectId(projectId);
                            subInspection.setLocalProjectId(inspectionData.getLocalProjectId());
                            subInspection.setEntityId(entityID);
                            subInspection.setLocalScheduleId(maxLocalId);
                            subInspection.setProductId(productId);
                            subInspection.setParentScheduleId(onlineScheduleId);
                            // Group NEW and status 7 mark a pin that exists but has not been
                            // executed; getLocalData turns NEW into the flag that blocks a local
                            // Submit All.
                            subInspection.setGroupCode("NEW");
                            subInspection.setGroupDescription("New");
                            subInspection.setScheduleId(Long.parseLong(subInspectionString));
                            subInspection.setSheduleStatusId(7);
                            subInspection.setLabel1(inspection_lbl + " " + count);
                            subInspection.setIsOfflineCreated(0);
                            subInspection.setInspectionCode(inspectionCode);
                            subInspection.setCreatedUserId(MainActivity.ACTIVE_USER_ID);
                            subInspection.setxAxis(String.valueOf(xPos));
                            subInspection.setyAxis(String.valueOf(yPos));
                            subInspection.setPinRowNo(String.valueOf(count));
                            subInspection.setPinColour(MainActivity.default_PinColour);
                            subInspection.setIsDownloadExecutionDetails(1);
                            String message = BaseFunction.translateMessages(context, "SC020_lbl_TechnicianScheduled");
                            if (message.isEmpty()) {
                                message = getString(R.string.SC020_lbl_TechnicianScheduled);
                            }
                            subInspection.setStatusDescription(message + " on " + dateFunction());
                            subInspection.setLabel2(MainActivity.USER_NAME + " on " + dateFunction());
                            subInspection.setActivityId(inspectionData.getActivityId());
                            subInspection.setBpmDefId(inspectionData.getBpmDefId());

                            inspectionSQLAdapter.saveSubInspection(subInspection, inspectionData);

                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                                // Opens the execution screen for the new pin straight away, in
                                // online, editable mode.
                                checkBOMMaster(subInspection, true, false);
                        }
                    });
            }else {
                // An edit sends the existing schedule id with empty coordinates, so only the
                // record is saved again, and the list is then reloaded.
                scheduleId = subInspectionList.get(subInsPos).getScheduleId();
                inspectionWebServices.saveSubInspection(onlineScheduleId, bpmExecutionId, "", scheduleId, message, "", "", "", new InspectionWebServices.SubInspectionCommunicator() {
                    @Override
                    public void onSubInspectionRetrieved(List<SubInspection> subInspectionArrayList, int recordCount, boolean HasMultiUserAccess, String InspectionTVlabel) {

                    }

                    @Override
                    public void onSubInspectionSave(String subInspectionString) {
                        refreshSubInspectionList(false);

                    }
                });
             }
        }else{

            // Local route: the local id is the database maximum plus one, and the pin number is
            // the highest pin under this parent plus one. With pins 1, 2 and 5 stored, the new pin
            // is 6, regardless of how many rows are listed.
            long maxLocalId = inspectionSQLAdapter.getMaxScheduleIdValue() + 1;
            long count = inspectionSQLAdapter.getMaxPinNumber(parentInspectionId) + 1;
            SubInspection subInspection = new SubInspection();
            subInspection.setExecutionId(String.valueOf(executionId));
            subInspection.setProjectId(projectId);
            subInspection.setLocalProjectId(inspectionData.getLocalProjectId());
            subInspection.setEntityId(entityID);
            subInspection.setLocalScheduleId(maxLocalId);
            subInspection.setProductId(productId);
            subInspection.setParentScheduleId(onlineScheduleId);
            subInspection.setGroupCode("NEW");
            subInspection.setGroupDescription("New");
            // Schedule id 0 together with the offline-created flag 1 marks a pin not yet known to
            // the server; the execution id comes from the launch extras.
            subInspection.setScheduleId(0);
            subInspection.setSheduleStatusId(7);
            subInspection.setLabel1(inspection_lbl + " " + count);
            subInspection.setIsOfflineCreated(1);
            subInspection.setInspectionCode(inspectionCode);
            subInspection.setCreatedUserId(MainActivity.ACTIVE_USER_ID);
            subInspection.setxAxis(String.valueOf(xPos));
            subInspection.setyAxis(String.valueOf(yPos));
            subInspection.setPinRowNo(String.valueOf(count));
            subInspection.setPinColour(MainActivity.default_PinColour);
            subInspection.setIsDownloadExecutionDetails(1);
            String message = BaseFunction.translateMessages(context, "SC020_lbl_TechnicianScheduled");
            if (message.isEmpty()) {
                message = getString(R.string.SC020_lbl_TechnicianScheduled);
            }
            subInspection.setStatusDescription(message + " on " + dateFunction());
            subInspection.setLabel2(MainActivity.USER_NAME + " on " + dateFunction());
            subInspection.setActivityId(inspectionData.getActivityId());
            subInspection.setBpmDefId(inspectionData.getBpmDefId());

            // Create inserts the row. Edit reloads the list and relabels the item at subInsPos as
            // "Inspection " plus the new local id, without inserting.
            if (!isEdit) {
                    inspectionSQLAdapter.saveSubInspection(subInspection, inspectionData);
            } else {
                subInspectionList =inspectionSQLAdapter.getSubInspectionListWithParentScheduleId(parentInspectionId);
                long localScheduleId = subInspectionList.get(subInsPos).getLocalScheduleId();
                inspectionSQLAdapter.updateSubInspectionLabelOffline(localScheduleId, "Inspection "+maxLocalId);
            }
            // Opens the execution screen, then reloads the local list with the refresh flag, which
            // copies answers into the newest pin and skips the redraw.
            checkBOMMaster(subInspection, true, false);
            getLocalData(true, false);

        }

    }
    /**
     * Reloads the sub-inspections of parentInspectionId from the database. With IsRefreshLayout
     * true it copies answers into the newest pin and does not redraw; with false it redraws the
     * pins behind the loading dialog.
     */
    private void getLocalData(boolean IsRefreshLayout, boolean isAllowCompleted){
                tempInspection.clear();
                subInspectionList.clear();
                subInspectionList = inspectionSQLAdapter.getSubInspectionListWithParentScheduleId(parentInspectionId);
                // The adapter is rebuilt only when rows exist, so an empty result keeps the
                // previous adapter.
                if (!subInspectionList.isEmpty()) {
                    if(IsRefreshLayout) saveCopyResponseDetail();
                    photoViewRecyclerAdapter = new PhotoViewRecyclerAdapter(subInspectionList, PhotoViewActivity.this, new PhotoViewRecyclerAdapter.SubInspectionListner() {
                        @Override
                        public void onItemClick(View view, List<SubInspection> subInspectionList, int clickPosition) {
                            setZoomed(clickPosition, subInspectionList);
                        }

                        @Override
                        public void onItemLongClick(View view, List<SubInspection> subInspectionList, int clickPosition) {
                        }

                        @Override
                        public void onNavigateToExecutionClick(View view, List<SubInspection> subInspectionList, int clickPosition) {
                            navigateToExecuteScreen(view, subInspectionList, clickPosition);

                        }
                    });
                    subInspectionRecyclerView.setAdapter(photoViewRecyclerAdapter);

                }
        // The scan stops at the first row with group code DA, which sets disAgreeFlag. isSaveFlag
        // and multipleUserAccess come from the last row visited, so rows NEW then CL give "", and
        // CL then NEW give "N".
        for (int i = 0; i < subInspectionList.size(); i++) {
            if(subInspectionList.get(i).getGroupCode().equals("DA")){
                disAgreeFlag = true;
                break;
            }
            else if(subInspectionList.get(i).getGroupCode().equals("NEW")){
                isSaveFlag= "N";
            }else{
                isSaveFlag = "";
            }

            multipleUserAccess=subInspectionList.get(i).isEnableFlag();
        }
            if(!IsRefreshLayout) {
                if(progressDialog != null) {
                    String message = BaseFunction.translateMessages(context, "SC034_msg_LayoutLoading");
                    if (message.isEmpty()) {
                        message = context.getString(R.string.SC034_msg_LayoutLoading);
                    }

                    progressDialog.setMessage(message);
                    // If the dialog is not showing, it is shown and the redraw is posted 500 ms
                    // later on the main looper. If it is already showing, the redraw starts at
                    // once.
                    if (!progressDialog.isShowing()) {
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                resetView(subInspectionList, true, isAllowCompleted, null);

                            }
                        }, 500);
                    } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    resetView(subInspectionList, true, isAllowCompleted, null);

                                }
                            });

                    }

                }
            }

    }
    /**
     * Today's date as two-digit day, two-digit month and four-digit year separated by slashes, in
     * the device's default time zone.
     */
    private String dateFunction() {
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(new Date());
        return formattedDate;
    }
    /**
     * Copies the answers of an earlier sub-inspection into the newest one. The newest is the last
     * row returned for the parent, and the source is the second-to-last; with a single row, source
     * and target are the same. For each type "A" configuration it writes or updates one execution
     * detail per source answer.
     */
    public void saveCopyResponseDetail() {
        List<ChecklistConfiguration> checklistConfigurationList, qlist;
        List<ExecutionDetails> executionDetailsList;
        ExecutionDetails executionDetails;
        boolean isRepeatParentQuestion;
        int repeatOrder = 0;
        checklistConfigurationList=inspectionSQLAdapter.getChecklistConfigurations(checklistId,"A");
        // Nothing is copied when the checklist has no answer configurations.
        if(checklistConfigurationList!=null) {
            subInspectionList = inspectionSQLAdapter.getSubInspectionListWithParentScheduleId(parentInspectionId);
            long localScheduleId = 0;
            if (subInspectionList.size() > 0) {
                // The target is the last row, so the copy depends on the database returning
                // sub-inspections with the newest last.
                localScheduleId = subInspectionList.get(subInspectionList.size() - 1).getLocalScheduleId();
            }
            long submittedInspectionScheduleId = 0;
            for (int i = 0; i < checklistConfigurationList.size(); i++) {
                executionDetails = new ExecutionDetails();
                if (subInspectionList.size() == 1) {
                    submittedInspectionScheduleId = subInspectionList.get(subInspectionList.size() - 1).getLocalScheduleId();
                } else if (subInspectionList.size() > 1) {
                    submittedInspectionScheduleId = subInspectionList.get(subInspectionList.size() - 2).getLocalScheduleId();
                }

                // qlist holds the question configurations under the answer's parent; its first
                // entry decides whether the answers belong to a repeating question.
                qlist = inspectionSQLAdapter.getChecklistConfigurationWithConfigId(checklistId, "Q", checklistConfigurationList.get(i).getParentId());
                executionDetailsList = inspectionSQLAdapter.getChecklistExecutionDetail(checklistConfigurationList.get(i).getChecklistConfigId(), submittedInspectionScheduleId);

                // Answers the source never gave are skipped, so the target keeps whatever it
                // already has for them.
                if (executionDetailsList == null || executionDetailsList.size() == 0) {
                    continue;
                }
                for (int j = 0; j < executionDetailsList.size(); j++) {
                    int answerId = checklistConfigurationList.get(i).getChecklistConfigId();
                    int levelOrder = executionDetailsList.get(j).getRepeatLevelOrder();
                    isRepeatParentQuestion = qlist.get(0).isRepeatQuestion();
                    repeatOrder = executionDetailsList.get(j).getRepeatOrder();
                    int parentId = Integer.parseInt(String.valueOf(checklistConfigurationList.get(i).getParentId()));
                    // Reuses the source's repeat-question id for the same parent, repeat order and
                    // level, or creates a new UUID when none exists.
                    String olqid = inspectionSQLAdapter.getRepeatQuestionId(executionDetailsList.get(j).getScheduleId(), Long.parseLong(String.valueOf(checklistConfigurationList.get(i).getParentId())), repeatOrder, levelOrder);
                    if (olqid.isEmpty()) {
                        olqid = String.valueOf(UUID.randomUUID());
                    }
                    // The details id is the target local id followed by the answer id, with
                    // "_repeatOrder_levelOrder" added when the level order is above 0 and
                    // "_repeatOrder" added for a repeating question at level 0. For target 57,
                    // answer 312, repeat order 2 and level 0 on a repeating question, the id is
                    // "57312_2".
                    String detailsId = localScheduleId + "" + answerId;
                    ChecklistConfiguration checkParent = inspectionSQLAdapter.getChecklistConfigurationDetailsParentId(qlist.get(0).getParentId());
                    if (levelOrder > 0 && isRepeatParentQuestion) {
                        detailsId = localScheduleId + "" + answerId + "_" + repeatOrder + "_" + levelOrder;
                    } else if (levelOrder > 0) {
                        detailsId = localScheduleId + "" + answerId + "_" + repeatOrder + "_" + levelOrder;
                    } else if (isRepeatParentQuestion) {
                        detailsId = localScheduleId + "" + answerId + "_" + repeatOrder;
                    }
                    // An existing target row with this answer and details id is updated instead of
                    // duplicated, and its observation, change flag and image flag are carried over
                    // first.
                    ExecutionDetails checkExecution = inspectionSQLAdapter.getChecklistExecutionDetailsByAnswerID(answerId, detailsId);

                    if (checkExecution != null) {
                        executionDetails.setObservation(checkExecution.getObservation());
                        executionDetails.setObservationChanged(checkExecution.isObservationChanged());
                        executionDetails.setHasImages(checkExecution.isHasImages());
                    }
                    // For repeating levels, the level order comes from the existing target row or
                    // from the source, with 0 raised to 1. The level id is the first non-blank one
                    // found among the question configurations at that level for inspectionId, or a
                    // new UUID.
                    if (checkParent.isRepeatLevel()) {
                        String repeatLevelId = "";
                        ChecklistConfiguration clc1;
                        ChecklistConfiguration clc = inspectionSQLAdapter.getChecklistConfigurationDetails(parentId);
                        List<ChecklistConfiguration> qList = inspectionSQLAdapter.getChecklistConfiguration(checklistId, "Q", clc.getParentId());
                        if (checkExecution != null) {
                            levelOrder = checkExecution.getRepeatLevelOrder();
                        } else {
                            if (levelOrder == 0) {
                                levelOrder = 1;
                            }
                        }

                        for (int k = 0; k < qList.size(); k++) {
                            clc1 = qList.get(k);
                            repeatLevelId = inspectionSQLAdapter.getRepeatLevelId(inspectionId, Long.parseLong(String.valueOf(clc1.getChecklistConfigId())), levelOrder);
                            if (!repeatLevelId.trim().isEmpty())
                                break;
                        }
                        if (repeatLevelId.isEmpty()) {
                            repeatLevelId = String.valueOf(UUID.randomUUID());
                        }
                        executionDetails.setRepeatLevelId(repeatLevelId);
                        executionDetails.setRepeatLevelOrder(levelOrder);

                    }

                    if (isRepeatParentQuestion) {
                        executionDetails.setRepeatQuestion(true);
                        executionDetails.setRepeatOrder(repeatOrder);
                        executionDetails.setRepeatQuestionId(olqid);
                    } else {
                        executionDetails.setRepeatQuestion(false);
                        executionDetails.setRepeatOrder(0);
                        executionDetails.setRepeatQuestionId(null);
                    }
                    executionDetails.setLocalDetailsId(detailsId);
                    executionDetails.setScheduleId(localScheduleId);
                    // A server id of 0 with the changed flag set, and no disagree flag or
                    // coordinates, is what the copied row carries.
                    executionDetails.setExecutionDetailsId(0);
                    executionDetails.setAnswerId(answerId);
                    executionDetails.setParentId(parentId);
                    executionDetails.setAnswerDescription(executionDetailsList.get(j).getAnswerDescription());
                    executionDetails.setAlternateText(executionDetailsList.get(j).getAlternateText());
                    executionDetails.setDeleted(false);
                    executionDetails.setChanged(true);
                    executionDetails.setIsDisagreeResponse(false);
                    executionDetails.setLatitude(0);
                    executionDetails.setLongitude(0);

                    executionDetails.setDbFreeText(executionDetailsList.get(j).getDbFreeText());

                    // The scale value is copied only for the free-text type "NS".
                    if ( checklistConfigurationList.get(i).getFreeTextType().equals("NS")) {
                        executionDetails.setScaleValue(executionDetailsList.get(j).getScaleValue());
                    }
                    ChecklistConfiguration checklistConfigurationDetails = inspectionSQLAdapter.getChecklistConfigurationDetails(answerId);
                    executionDetails.setExeCopyResponse(checklistConfigurationDetails.isExeCopyResponse());
                    // For type "A" configurations, the source observation replaces the one taken
                    // from an existing target row.
                    if(checklistConfigurationDetails.getType().trim().equals("A")){
                        if(checklistConfigurationDetails.getFreeTextType()!=null){
                            if(checklistConfigurationDetails.getFreeTextType().trim().equals("T") || checklistConfigurationDetails.getFreeTextType().trim().equals("N") || checklistConfigurationDetails.getFreeTextType().trim().equals("D") ||
                                    checklistConfigurationDetails.getFreeTextType().trim().equals("H") || checklistConfigurationDetails.getFreeTextType().trim().equals("DE") || checklistConfigurationDetails.getFreeTextType().trim().equals("L") ||
                                    checklistConfigurationDetails.getFreeTextType().trim().equals("ADD")){
                                executionDetails.setObservation(executionDetailsList.get(j).getObservation());
                            }else{
                                executionDetails.setObservation(executionDetailsList.get(j).getObservation());
                            }
                        } else {
                            executionDetails.setObservation(executionDetailsList.get(j).getObservation());
                        }
                    }

                    // Inserts when the target has no row for this details id, and updates
                    // otherwise.
                    if (checkExecution == null) {
                        inspectionSQLAdapter.saveChecklistExecutionDetails(executionDetails);
                    } else {
                        inspectionSQLAdapter.updateChecklistExecutionDetails(executionDetails);
                    }

                }
            }

        }
    }
    /**
     * Draws currentBitmap onto the target bitmap, places one pin marker on it and makes the result
     * current. After the first call currentBitmap and the target are the same bitmap, so each
     * further pin is added on top of the earlier ones. Any error is only logged.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void addSignOnImage(float r_x, float r_y, Bitmap bitmap, boolean iswatermark, int pinNo, SubInspection subInspection, boolean isOfflineMode){
        try {
            Bitmap mutableBitmap = currentBitmap;
            // Builds the marker image on the UI thread and blocks until it is ready.
            Bitmap sign = createSignImage(pinNo, subInspection);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(mutableBitmap, new Matrix(), null);
            Paint paint = new Paint();
            // Offline-mode pins are drawn at alpha 200 of 255, so they appear slightly
            // translucent.
            if (isOfflineMode){
                paint.setAlpha(200);
            }
            // The marker is shifted up and left of the point by 80% of its width and 60% of its
            // height, using integer maths. With the 200 x 170 fallback size, a pin at (1000, 800)
            // is drawn from (898, 640).
            canvas.drawBitmap(sign, r_x - (sign.getHeight()* 60)/100, r_y - (sign.getWidth()* 80)/100, paint);

            storeImage(bitmap, iswatermark);
        }catch (Exception e){
            Log.i("AddSignOnImage:", e.getMessage());
        }
    }

    /**
     * Renders a pin marker for the given number on the UI thread and waits on a latch for it. It
     * must therefore be called from a background thread, because a call on the main thread would
     * wait for a task that can never run.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private Bitmap createSignImage(int pinNo, SubInspection subInspection){
        final Bitmap[] myBitmap = new Bitmap[1];
        final CountDownLatch latch = new CountDownLatch(1);
        runOnUiThread(() -> {
            // Three or more digits get 8 sp on the large marker or 3 sp on the small one, so that
            // pin 120 still fits; one or two digits restore the captured pixel sizes.
            if( (currentBitmap.getHeight()>1500) && (String.valueOf(pinNo).length()>2) ){
                markerText.setTextSize(8);
            }else if( (currentBitmap.getHeight()<1500) && (String.valueOf(pinNo).length()>2)) {
                markersmallText.setTextSize(3);
            }else if(String.valueOf(pinNo).length()<=2) {
                markerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, markerTextSize);
                markersmallText.setTextSize(TypedValue.COMPLEX_UNIT_PX, markersmallTextSize);
            }
            // Layouts taller than 1500 px use the large marker, so pins stay readable when a big
            // image is scaled down on screen.
            if(currentBitmap.getHeight()>1500) {
                markerText.setText(String.valueOf(pinNo));
                myBitmap[0] = getBitmapFromView(markerRL, pinNo, subInspection);
            }
            else {
                markersmallText.setText(String.valueOf(pinNo));
                myBitmap[0] = getBitmapFromView(markersmallRL, pinNo, subInspection);
            }
            latch.countDown();
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            Log.i("CreateSignImage:", e.getMessage());
        }

        return myBitmap[0];
    }
    /**
     * Draws the marker view into a new ARGB bitmap, tinting the marker's background with the pin
     * colour first.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private Bitmap getBitmapFromView(View view, int pinNo, SubInspection subInspection) {
        //Define a bitmap with the same size as the view
        int width = view.getWidth();
        int height = view.getHeight();

        // A marker that has not been laid out yet reports size 0, so a 200 x 170 bitmap is used
        // instead.
        if (width <= 0) {
            width = 200;
        }
        if (height <= 0){
            height = 170;
        }

        Bitmap returnedBitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
        try {
            //Bind a canvas to it
            Canvas canvas = new Canvas(returnedBitmap);
            ImageView iv = (currentBitmap.getHeight() > 1500) ? markerIV : markersmallIV;
            Drawable bgDrawable = iv.getBackground();
            bgDrawable.setTint(Color.GRAY);

            String pinColour = subInspection.getPinColour();
            // Missing, blank or "null" colours give a black pin. A colour string Color.parseColor
            // rejects throws, which is logged, and the bitmap is returned without the marker view
            // drawn on it.
            if (pinColour == null || pinColour.trim().equals("null") || pinColour.trim().isEmpty()) {
                bgDrawable.setTint(Color.parseColor("#000000"));
            } else {
                bgDrawable.setTint(Color.parseColor(pinColour));
            }
            bgDrawable.draw(canvas);

            //draw the view on the canvas
            view.draw(canvas);
        } catch (Exception e){
            Log.i("GetBitmapFromView:", e.getMessage());
        }
            //return the bitmap
        return returnedBitmap;
    }
    /**
     * Makes the bitmap current at once and shows it on the UI thread; with iswatermark true, the
     * adapter is set again so the list rows rebind.
     */
    private void storeImage(Bitmap bitmap, boolean iswatermark) {
        try {
            currentBitmap = bitmap;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPhotoView.refreshDrawableState();
                    mPhotoView.setImageBitmap(bitmap);
                    if (iswatermark) {
                        subInspectionRecyclerView.setAdapter(photoViewRecyclerAdapter);
                    }
                }
            });

        } catch (Exception e) {
            Log.d("StoreImage:", "File not found: " + e.getMessage());
        }
    }
    /**
     * Writes currentBitmap as a JPEG at quality 100 into the DCIM "My Image" folder, named from
     * the current time, and asks the media scanner to index that folder. If the folder cannot be
     * created, it shows a toast and stops.
     */
    private void SaveImage() {
        progressDialog.show();
        File file = getdisc();
        if (!file.exists() && !file.mkdirs()) {
            Toast.makeText(context, "sorry can not make dir", Toast.LENGTH_LONG).show();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return;
        }
        String imageName = "img" + new SimpleDateFormat("yyyymmsshhmmss").format(new Date()) + ".jpeg";
        String imagePath = file.getAbsolutePath() + "/" + imageName;
        File imageFile = new File(imagePath);
        try {
            FileOutputStream out = new FileOutputStream(imageFile);
            currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IOException e) {
        }
        refreshGallary(file);
    }
    /**
     * Returns a 1500 x 1200 bitmap with pinIndex written in bold at size 300, or a blank bitmap
     * when colorOnly is true.
     */
    private Bitmap addNumber(Bitmap bitmap, boolean colorOnly) {
        Bitmap numberBitmap = Bitmap.createBitmap(1500, 1200, currentBitmap.getConfig());
        Canvas canvas = new Canvas(numberBitmap);
        Paint paint = new Paint();
        paint.setTextSize(300);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create("Helvetica", Typeface.BOLD));
        float textWidth = paint.measureText("yY");
        if (colorOnly) {
            paint.setColor(Color.BLACK);
        } else {
            canvas.drawText(String.valueOf(pinIndex), 150, textWidth + 400, paint);
        }
        return numberBitmap;
    }
    /**
     * Broadcasts a media-scanner request for the given file, so gallery apps pick it up.
     */
    private void refreshGallary(File imageFile) {
        Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(imageFile);
        i.setData(contentUri);
        sendBroadcast(i);
    }
    /**
     * The "My Image" folder inside the public DCIM directory.
     */
    private File getdisc() {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        return new File(file, "My Image");
    }
    /**
     * Both branches request read and write storage with the same request code; no rationale is
     * shown first.
     */
    private void requestStoragePermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(PhotoViewActivity.this,
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    STORAGE_PERMISSION_CODE);

        } else {
            ActivityCompat.requestPermissions(PhotoViewActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    STORAGE_PERMISSION_CODE);
        }

    }
    private boolean isReadStorageAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }
    /**
     * Looks for the cached copy of a layout, named by the URL's last path segment, so
     * "a/b/plan.png" maps to OnlineData/plan.png. It returns null for a null URL or a missing
     * file, and when decoding fails. An empty URL points at the folder itself, which decodes to
     * null.
     */
    private Bitmap setLayoutImage(String layoutUrl, File mLayoutImageFolder){
        Bitmap bitmap = null;
        if(layoutUrl!=null)
        {
            String layoutResponse ="/"+layoutUrl.substring(layoutUrl.lastIndexOf('/')+1);

            File layoutImage = new File(mLayoutImageFolder + layoutResponse);

            try {

                if(layoutImage.exists())
                {
                    bitmap = BitmapFactory.decodeFile(layoutImage.getAbsolutePath());
                }


            } catch (Exception e) {

            }
        }


        return bitmap;
    }
    /**
     * True only when the layout named in the workflow details is already cached under the same
     * naming as setLayoutImage; an empty or null layout gives false.
     */
    private boolean imageValidation(WorkflowExecutionDetails workflowExecutionDetails) {
        String layout = workflowExecutionDetails.getLayout();
        if (layout != null && !layout.isEmpty()) {
            String layoutResponse = "/" + layout.substring(layout.lastIndexOf('/') + 1);
            File layoutImage = new File(layoutImageFolder + layoutResponse);
            try {
                return new File(String.valueOf(layoutImage)).exists();
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
    /**
     * Downloads a layout into OnlineData under its last path segment, following redirects, with
     * 90-second connect and read timeouts. It returns true only for HTTP 200; other codes and any
     * exception show the URL-error toast and return false. Network calls like this one must run
     * off the main thread on Android.
     */
    private boolean downloadFile(String layoutUrl) {
        try {
            URL url = new URL(layoutUrl);
            Log.i("LayoutUrl", String.valueOf(url));
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(90000);
            urlConnection.setReadTimeout(90000);
            urlConnection.setInstanceFollowRedirects(true);

            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {

                String layoutResponse ="/"+layoutUrl.substring(layoutUrl.lastIndexOf('/')+1);
                File layoutImage = new File(layoutImageFolder + layoutResponse);

                try (InputStream in = urlConnection.getInputStream();
                     OutputStream out = new FileOutputStream(layoutImage)) {
                    // Copies the body in 1 KB chunks until read returns -1, which signals the end
                    // of the stream.
                    byte[] buffer = new byte[1024];
                    int size;
                    while((size = in.read(buffer)) != -1) {
                        out.write(buffer, 0, size);
                    }
                } finally {
                    urlConnection.disconnect();
                }
                return true;
            }else{
                urlConnection.disconnect();
                Log.i("responseCode: ",String.valueOf(responseCode));
                String message = BaseFunction.translateMessages(context, "SC034_lbl_UrlError");
                if (message.isEmpty()) {
                    message = getResources().getString(R.string.SC034_lbl_UrlError);
                }

                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception e) {
            Log.i("downloadFile: ",e.toString());
            String message = BaseFunction.translateMessages(context, "SC034_lbl_UrlError");
            if (message.isEmpty()) {
                message = getResources().getString(R.string.SC034_lbl_UrlError);
            }

            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return false;
        }
    }
    /**
     * Fetches the workflow execution details for the project and takes the execution id at
     * activityPos; every other callback is a no-op.
     */
    private void getActivityDetails() {
        inspectionWebServices.getInspectionsDetails(Long.parseLong(String.valueOf(MainActivity.ENTERPRISE_ID)),
                Long.parseLong(String.valueOf(MainActivity.VERTICAL_ID)),
                Long.parseLong(String.valueOf(MainActivity.LANGUAGE_ID)), projectId, MainActivity.ACTIVE_USER_ID,
                PageSizeConstants.INSPECTION_DETAILS_SIZE, 0, 0, "", new InspectionWebServices.InspectionWebServiceCommunicator() {
                    @Override
                    public void onChecklistConfigurationListReturned(List<Levels> levelsList, int count) {
                    }

                    @Override
                    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetailsList) {
                        if (workflowExecutionDetailsList != null) {
                            executionId = workflowExecutionDetailsList.get(activityPos).getExecutionId();
                        }
                    }

                    @Override
                    public void onChecklistConfigurationListReturned(List<Levels> levelsList, int count, int pageCurrentIndex) {
                    }

                    @Override
                    public void onActivityRetrieved(List<Phase> phaseList) {
                    }

                    @Override
                    public void onCheckList(List<Checklist> checklists) {
                    }

                    @Override
                    public void onChecklistRetrieved(List<Checklist> checklists) {
                    }

                    @Override
                    public void onCommentsRetrieved(List<Comments> commentsList) {
                    }

                    @Override
                    public void onContactRetrieve() {
                    }

                    @Override
                    public void onCreateInspectionSucess(String response) {
                    }

                    @Override
                    public void onGetChecklistSyncTableValueReturned(String response) {
                    }

                    @Override
                    public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> inspectionActivityLists, int count) {
                    }

                    @Override
                    public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String response) {
                    }

                    @Override
                    public void onMyTaskListReturned(List<MyTask> myTaskList, int count) {
                    }

                    @Override
                    public void onWorkFlowRetrieved(List<WorkFlow> workFlowList) {
                    }
                });
    }
    /**
     * Hides the list, resets to minimum zoom and then animates to 10x centred on the pin. Bitmap
     * pixels are scaled to view coordinates by the view's size, so a pin at x 1000 on a 2000 px
     * wide bitmap in a view whose right edge is 1080 is centred at 540. A missing bitmap or a
     * non-numeric coordinate is only logged.
     */
    private void setZoomed(int position, List<SubInspection> subInspectionArrayList){
        try {
            subInspectionRecyclerView.setVisibility(View.GONE);
            buttonSetEnable(proceedButton, true);

            mPhotoView.setScale(mPhotoView.getMinimumScale());
            SubInspection subInspection=subInspectionArrayList.get(position);
            float xPos =  Float.parseFloat(subInspection.getxAxis());
            float yPos =  Float.parseFloat(subInspection.getyAxis());

            float x = (xPos * mPhotoView.getRight())/currentBitmap.getWidth();
            float y =  (yPos * mPhotoView.getBottom())/currentBitmap.getHeight();
            mPhotoView.setScale(10, x,y, true);
        } catch (Exception e){
            Log.i("SetZoomed:", e.getMessage());
        }

    }
    /**
     * Rebuilds the pinned image. When Iscomplete is false it starts from the clean layout and
     * draws every pin; when true it keeps the current pinned image and draws only the last item.
     * Pins are drawn on a new ARGB copy the size of currentBitmap, and the title shows the count,
     * for example "(4)" after the label.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void resetView(List<SubInspection> subInspectionList, boolean iswatermark, boolean Iscomplete, SubInspectionProcessor processor) {
            try{
                if (!Iscomplete) {
                    if (layoutBitmap != null) {
                        currentBitmap = layoutBitmap;
                    } else {
                        if (!layout_URL.isEmpty()) {
                            currentBitmap = setLayoutImage(layout_URL, layoutImageFolder);
                        }
                    }
                }
                Bitmap bm = null;

                if (currentBitmap != null) {
                   mPhotoView.setImageBitmap(currentBitmap);
                   bm = Bitmap.createBitmap(currentBitmap.getWidth(), currentBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                }

                if (bm != null) {
                   if ((subInspectionList != null) && (!subInspectionList.isEmpty())) {
                      txtTitle.setText(inspectionTV_lbl + " (" + subInspectionList.size() + ")");
                      // The start index is size minus one when completing, so a list of 5 draws
                      // only index 4.
                      int startIndex = Iscomplete ? (subInspectionList.size()-1) : 0;
                      // iswatermark reaches addSignOnImage as its offline-mode argument, so true
                      // draws translucent pins; Submit All passes false for opaque pins in the
                      // saved image.
                      processSubInspectionAsync(subInspectionList, startIndex, bm, iswatermark, processor);
                   } else {
                      txtTitle.setText(inspectionTV_lbl);

                      // With nothing to draw, the dialog is dismissed here because no drawing task
                      // will do it.
                      if ((progressDialog != null) && (progressDialog.isShowing())) {
                         progressDialog.dismiss();
                      }
                   }
                } else {
                   txtTitle.setText(inspectionTV_lbl);

                   if ((progressDialog != null) && (progressDialog.isShowing())) {
                      progressDialog.dismiss();
                   }
                }

            } catch (Exception e) {
                Log.e("ResetView", "Error in background task: " + e.getMessage());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

    }
    /**
     * Runs the pin drawing on an AsyncTask behind the processing dialog. createSignImage can wait
     * on the UI thread because this work runs in doInBackground.
     */
    private void processSubInspectionAsync(List<SubInspection> list, int index, Bitmap bitmap, boolean isOffline, SubInspectionProcessor processor) {
        new AsyncTask<Void, Integer, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                String message = BaseFunction.translateMessages(context, "SC034_lbl_Processing");
                if (message.isEmpty()) {
                    message = getResources().getString(R.string.SC034_lbl_Processing);
                }

                if (progressDialog != null) {
                    progressDialog.setMessage(message);
                    progressDialog.setCancelable(false);
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Only the inner onFinish is used: it posts the caller's onSubmitAll to the UI
                    // thread before doInBackground returns, so it is queued ahead of
                    // onPostExecute. The caller's own onFinish is never called.
                    processSubInspection(list, index, bitmap, isOffline, new SubInspectionProcessor() {
                        @Override
                        public void onSubmitAll() {
                        }

                        @Override
                        public void onFinish() {
                            // Hands the finished layout to the caller on the UI thread
                            if (processor != null) {
                                runOnUiThread(processor::onSubmitAll);
                            }
                        }
                    });
                } catch (Exception e) {
                    // An exception from a malformed coordinate or pin number ends the loop before
                    // onFinish, so the caller's onSubmitAll does not run; the dialog is still
                    // dismissed in onPostExecute.
                    Log.e("ResetView", "Error processing sub inspection: " + e.getMessage());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                // Dismiss progress dialog
                if ((progressDialog != null) && (progressDialog.isShowing())) {

                    progressDialog.dismiss();

                }

                // Notify once after a manual layout refresh
                if (restLayout) {
                    showLayoutRefreshedToast();
                    restLayout = false;
                }

            }
        }.execute();
    }
    /**
     * Callback for a finished redraw: onSubmitAll runs on the UI thread once the last pin is
     * drawn.
     */
    public interface SubInspectionProcessor {
        void onSubmitAll();
        void onFinish();
    }
    // Draws the pins of the list, starting at the given index, onto the bitmap
    private void processSubInspection(List<SubInspection> list, int index, Bitmap bitmap, boolean isOffline, SubInspectionProcessor processor) {
        for (int i = index; i < list.size(); i++) {
            SubInspection item = list.get(i);
            // The pin number is 0 when PinRowNo is empty or "null"; a null PinRowNo throws and
            // stops the loop.
            pinIndex = (!item.getPinRowNo().isEmpty() && !item.getPinRowNo().equals("null"))
                    ? Integer.parseInt(item.getPinRowNo())
                    : 0;
            pinX = Float.parseFloat(item.getxAxis());
            pinY = Float.parseFloat(item.getyAxis());

            // The item's coordinates are already bitmap pixels, so they are drawn as stored.
            addSignOnImage(pinX, pinY, bitmap, false, pinIndex, item, isOffline);

            // Only call processor callback at the end
            if (i >= list.size() - 1) {
                processor.onFinish();
            }
        }
    }
    /**
     * Toast confirming that a manual layout refresh finished.
     */
    private void showLayoutRefreshedToast() {
        String message = BaseFunction.translateMessages(context, "SC034_msg_layoutRefreshed");
        if (message.isEmpty()) {
            message = getResources().getString(R.string.SC034_msg_layoutRefreshed);
        }

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
    /**
     * Submits every pin. Locally held inspections are checked for unexecuted and unanswered pins,
     * then redrawn with opaque pins and saved as the output image. Online inspections ask the
     * server for pin status first. Either route ends by starting the completion screen with
     * request code 203.
     */
    private void submitAllFunction() {
        String msgDone = BaseFunction.translateMessages(context, "SC021_msg_executionNotDone");
                if (msgDone.isEmpty()) {
                    msgDone = getResources().getString(R.string.execution_notdone);
                }
        String msgAnswerMandatory = BaseFunction.translateMessages(context, "SC021_msg_answerAllManadaotryQuestions");
                if (msgAnswerMandatory.isEmpty()) {
                    msgAnswerMandatory = getResources().getString(R.string.answer_allmandatory);
                }
        if(inspectionData.isForceDownload() || inspectionData.getIsOfflineCreated()==1) {
            // A last-scanned row with group code NEW means an unexecuted pin, so submission stops
            // with the not-done message.
            if (isSaveFlag.equals("N")) {
                Toast.makeText(context, msgDone, Toast.LENGTH_LONG).show();
                if (submitProgressDialog != null) {
                    if (submitProgressDialog.isShowing()) {
                        submitProgressDialog.dismiss();
                    }
                }
                return;
            }
            StringBuilder finalinput1 = new StringBuilder();
            List<ChecklistConfiguration> clcM = inspectionSQLAdapter.getChecklistConfigurationDetailsMandatory(checklistId);
            boolean isAllMandatoryAnswered = true;
            // Each sub-inspection, except those with group code CL or none, must have at least one
            // answer for every mandatory configuration. The first gap stops both loops and its
            // label is shown in the toast.
            for (int i = 0; i < subInspectionList.size(); i++) {
                long inspectionScheduleId = subInspectionList.get(i).getLocalScheduleId();
                if (subInspectionList.get(i).getGroupCode() == null || subInspectionList.get(i).getGroupCode().equalsIgnoreCase("CL")) {

                } else {
                    for (int j = 0; j < clcM.size(); j++) {
                        ChecklistConfiguration clc = clcM.get(j);
                        int k_ans = inspectionSQLAdapter.getOfflineChecklistExecutionDetailsForAnswerId(inspectionScheduleId, clc.getChecklistConfigId());
                        System.out.println("Count Value" + k_ans);
                        if (k_ans == 0) {
                            isAllMandatoryAnswered = false;
                            finalinput1 = new StringBuilder(subInspectionList.get(i).getLabel1());
                            break;
                        }
                    }

                }
                if (!isAllMandatoryAnswered) {
                    break;
                }
            }
            if (isAllMandatoryAnswered) {
                // Redraws every pin opaquely from the clean layout, and continues in onSubmitAll
                // once the last pin is drawn.
                resetView(subInspectionList, false, false, new SubInspectionProcessor() {
                    @Override
                    public void onSubmitAll() {
                        // Save Image As Output Layout Image
                        try {
                            // The image is saved as OutputLayoutData/<bpmExecutionId>.jpeg at JPEG
                            // quality 20; a failure to write it is ignored, and navigation
                            // continues.
                            String layoutResponse = "/" + bpmExecutionId + ".jpeg";

                            File layoutImage = new File(outputLayoutImageFolder + layoutResponse);
                            FileOutputStream out = new FileOutputStream(layoutImage);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            currentBitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
                            out.write(stream.toByteArray());
                            out.close();
                        } catch (Exception e) {

                        }

                        if (submitProgressDialog != null) {
                            if (submitProgressDialog.isShowing()) {
                                submitProgressDialog.dismiss();
                            }
                        }

                        Intent intent = new Intent(context, InspectionCompleteActivityNew.class);
                        intent.putExtra("ExecutionId", executionId);
                        intent.putExtra("InspectionCode", inspectionCode);
                        intent.putExtra("ActivityId", bpmExecutionId);
                        intent.putExtra("ProjectId", projectId);
                        intent.putExtra("INSPECTION", inspectionData);
                        intent.putExtra("ObjectName", inspectionData.getInspLabel5());
                        intent.putExtra("ObjInspectionCompleteInfo", new ArrayList<>());
                        intent.putExtra("Pos", position);
                        intent.putExtra("IsAllowClone", true);
                        intent.putExtra("ActType", actType);
                        intent.putExtra("TabDisplayPositions", tabDisId);
                        intent.putExtra("InspectionID", parentInspectionId);
                        intent.putExtra("IsSignRequired", signNotRequired);
                        intent.putExtra("IsCommentRequired", commentMandatory);
                        intent.putExtra("HasBPMId", hasBPMId);
                        intent.putExtra("ChecklistId", checklistId);
                        intent.putExtra("Approve", isApproverMode);
                        startActivityForResult(intent, 203);
                        overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);

                    }

                    @Override
                    public void onFinish() {

                    }
                });
            } else {

                Toast.makeText(context, msgAnswerMandatory + "\n" + finalinput1, Toast.LENGTH_LONG).show();

                if (submitProgressDialog != null) {
                    if (submitProgressDialog.isShowing()) {
                        submitProgressDialog.dismiss();
                    }
                }
            }
        }else{
            if (BaseFunction.checkNetworkConnection(context)) {
                inspectionWebServices.subAgendaMentorStatus(MainActivity.ENTERPRISE_ID, bpmExecutionId, onlineScheduleId, new InspectionWebServices.SubAgendaMentorCommunicator() {

                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onSubAgendaMentorResponse(List<SubInspection> ResponseSubInspectionList) {
                        // Each pin returned by the server is drawn onto currentBitmap itself,
                        // opaque, using its own pin number and coordinates.
                        if (ResponseSubInspectionList.size() > 0) {
                            for (int k = 0; k < ResponseSubInspectionList.size(); k++) {

                                Bitmap newBitmap;

                                    newBitmap = currentBitmap;

                                int pinNumber = Integer.parseInt(ResponseSubInspectionList.get(k).getPinRowNo());
                                float xPos = Float.parseFloat(ResponseSubInspectionList.get(k).getxAxis());
                                float yPos = Float.parseFloat(ResponseSubInspectionList.get(k).getyAxis());

                                addSignOnImage(xPos, yPos, newBitmap, false, pinNumber, ResponseSubInspectionList.get(k), false);

                            }
                        }
                        if (submitProgressDialog != null) {
                            if (submitProgressDialog.isShowing()) {
                                submitProgressDialog.dismiss();
                            }
                        }
                        // The screen moves on only when the server returns as many pins as are
                        // listed. For example, 4 returned for 5 listed closes the dialog and stays
                        // here without a message.
                        if (subInspectionList.size() == ResponseSubInspectionList.size()) {
                            Intent intent = new Intent(context, InspectionCompleteActivityNew.class);
                            intent.putExtra("ExecutionId", executionId);
                            intent.putExtra("InspectionCode", inspectionCode);
                            intent.putExtra("ActivityId", bpmExecutionId);
                            intent.putExtra("ProjectId", projectId);
                            intent.putExtra("INSPECTION", inspectionData);
                            intent.putExtra("ObjectName", inspectionData.getInspLabel5());
                            intent.putExtra("ObjInspectionCompleteInfo", new ArrayList<>());
                            intent.putExtra("IsAllowClone", true);
                            intent.putExtra("ActType", actType);
                            intent.putExtra("TabDisplayPositions", tabDisId);
                            intent.putExtra("InspectionID", parentInspectionId);
                            intent.putExtra("IsSignRequired", signNotRequired);
                            intent.putExtra("IsCommentRequired", commentMandatory);
                            intent.putExtra("Approve", isApproverMode);
                            intent.putExtra("Pos", position);
                            intent.putExtra("HasBPMId", hasBPMId);
                            intent.putExtra("ChecklistId", checklistId);
                            startActivityForResult(intent, 203);
                            overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                        }
                    }
                });
            } else {
                if (submitProgressDialog != null && submitProgressDialog.isShowing()) {
                    submitProgressDialog.dismiss();
                }
                String message = BaseFunction.translateMessages(context, "SC034_msg_NoInternet");
                if (message.isEmpty()) {
                    message = getResources().getString(R.string.SC034_msg_NoInternet);
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Holds (flag 1) or releases (any other flag) the selected sub-inspections. Selected adapter
     * positions are mapped to tempInspection, and their server schedule ids are joined as "12,15"
     * for the server call.
     */
    public void setHold(int flag){
        SparseBooleanArray selectedlistPositions = photoViewRecyclerAdapter.getSelectedIds();
        List<SubInspection> selectedtempInspection = new ArrayList<>();
        for (int i = selectedlistPositions.size()-1; i >= 0; i--) {
            if (selectedlistPositions.valueAt(i)) {
                SubInspection mSchedule = tempInspection.get(selectedlistPositions.keyAt(i));
                selectedtempInspection.add(mSchedule);
            }
        }
        ArrayList<String> scheduleIdArray = new ArrayList<String>();
        for (int i=0; i<selectedtempInspection.size(); i++) {
            scheduleIdArray.add(String.valueOf(selectedtempInspection.get(i).getScheduleId()));
        }
        String scheduleIdList = TextUtils.join(",", scheduleIdArray);

            // The online route sends the request and ends selection mode at once without waiting
            // for the reply; both reply outcomes show the flag's toast and reload the list.
            if (BaseFunction.checkNetworkConnection(context) && !inspectionData.isForceDownload()) {
                        inspectionWebServices.UpdateHoldCloneInspection(MainActivity.ACTIVE_USER_ID, scheduleIdList, flag, "", new InspectionWebServices.UpdateHoldCloneInspection() {
                            @Override
                            public void UpdateHoldCloneInspection(Boolean result) {
                                if (result) {
                                    if (flag == 1) {
                                        Toast.makeText(context, holdMsg, Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(context, unHoldMsg, Toast.LENGTH_LONG).show();
                                    }
                                    refreshSubInspectionList(false);
                                } else {
                                    if (flag == 1) {
                                        Toast.makeText(context, holdMsg, Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(context, unHoldMsg, Toast.LENGTH_LONG).show();
                                    }
                                    refreshSubInspectionList(false);
                                }
                            }
                        });
                if (mActionMode != null) {
                    getSupportActionBar().show();
                    mActionMode.finish();
                }
                }else {
                // The local route updates hold status in the database, switches to editable
                // new-inspection mode and reloads the list with a redraw.
                if (mActionMode != null) {
                    getSupportActionBar().show();
                    mActionMode.finish();
                }
                if (flag==1) {
                    inspectionSQLAdapter.updateHoldSubInspectionStatus(selectedtempInspection, true);
                } else {
                    inspectionSQLAdapter.updateHoldSubInspectionStatus(selectedtempInspection, false);
                }

                isNewInspectionMode= true;
                isViewMode= false;

                getLocalData(false, false);
            }

        }
    /**
     * Ends selection mode, reattaches the swipe helper and shows the full list again. If no rows
     * exist, the list is hidden and Proceed enabled instead.
     */
    public void setNullToActionMode (){
        if(mActionMode != null){
            mActionMode.finish();
            mActionMode = null;
        }
        if (itemTouchHelper != null)
            itemTouchHelper.attachToRecyclerView(subInspectionRecyclerView);
        if (subInspectionList.size() > 0) {
            subInspectionRecyclerView.setVisibility(View.VISIBLE);
            buttonSetEnable(proceedButton, false);
            photoViewRecyclerAdapter = new PhotoViewRecyclerAdapter(subInspectionList, PhotoViewActivity.this, new PhotoViewRecyclerAdapter.SubInspectionListner() {
                @Override
                public void onItemClick(View view, List<SubInspection> subInspectionList, int clickPosition) {
                    setZoomed(clickPosition, subInspectionList);
                }

                @Override
                public void onItemLongClick(View view, List<SubInspection> subInspectionList, int clickPosition) {
                }

                @Override
                public void onNavigateToExecutionClick(View view, List<SubInspection> subInspectionList, int clickPosition) {
                    navigateToExecuteScreen(view, subInspectionList, clickPosition);

                }
            });
            subInspectionRecyclerView.setVisibility(View.VISIBLE);
            buttonSetEnable(proceedButton, false);
            subInspectionRecyclerView.setAdapter(photoViewRecyclerAdapter);
        } else {
            subInspectionRecyclerView.setVisibility(View.GONE);
            buttonSetEnable(proceedButton, true);
        }
    }
    /**
     * Toggles the row's selection, starts the selection toolbar when the first row gets selected
     * and closes it when none remain. The title shows the count joined directly to the translated
     * label.
     */
    private void onListItemSelect(int position) {
        photoViewRecyclerAdapter.toggleSelection(position);
        photoViewRecyclerAdapter.selectUnselectItem(position);
        boolean hasCheckedItems = photoViewRecyclerAdapter.getSelectedCount() > 0;

        if (hasCheckedItems && mActionMode == null) {

            SparseBooleanArray selectedlistPositions = photoViewRecyclerAdapter.getSelectedIds();
            List<SubInspection> selectedtempInspection = new ArrayList<>();
            for (int i = 0; i < selectedlistPositions.size(); i++) {
                if (selectedlistPositions.valueAt(i)) {
                    SubInspection subinspection = tempInspection.get(selectedlistPositions.keyAt(i));
                    selectedtempInspection.add(subinspection);
                }
            }

            // isHold ends up describing the last selected row only: true when that row is not yet
            // held, which decides what the toolbar offers.
            for (int i=0; i<selectedtempInspection.size(); i++) {
                if(!selectedtempInspection.get(i).IsHoldInspection()){
                    isHold = true;
                }else{
                    isHold = false;
                }
            }

            mActionMode = startSupportActionMode(new ToolbarActionPhotoViewCallback(context, PhotoViewActivity.this, photoViewRecyclerAdapter, isHold,null));

        } else if (!hasCheckedItems && mActionMode != null) {
            mActionMode.finish();

        }
        String selected = BaseFunction.translateMessages(context, "SC005_lbl_Selected");
        if (selected.isEmpty()) {
            selected = getResources().getString(R.string.SC005_lbl_Selected);
        }

        if (mActionMode != null) {
            mActionMode.setTitle(photoViewRecyclerAdapter.getSelectedCount() + selected );
        }

    }
    /**
     * Shows a short toast after cancelling the previous one, so rapid calls do not queue messages.
     */
    private void showToast(CharSequence msg) {
        if (mCurrentToast != null) {
            mCurrentToast.cancel();
        }

        mCurrentToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        mCurrentToast.show();
    }

    /**
     * Opens the execution screen for a sub-inspection whose execution details have been
     * downloaded; otherwise it only shows a download alert.
     */
    private void navigateToExecuteScreen(View view, List<SubInspection> subInspectionList, int clickPosition) {
        SubInspection inspection = subInspectionList.get(clickPosition);
        if(inspection.getIsDownloadExecutionDetails()==1){
            if(inspection.getExecutionId()!=null){
                // The string execution id must be numeric, and the local schedule id becomes the
                // current inspectionId.
                executionId = Long.parseLong(inspection.getExecutionId());
            }

            inspectionId = inspection.getLocalScheduleId();
            // Every listed sub-inspection gets an Inspection row if it lacks one. Rows are looked
            // up by local id for locally held parents and by server schedule id otherwise. Each
            // new row takes the database maximum plus one, so consecutive creations get
            // consecutive ids.
            for (int i = 0; i<subInspectionList.size(); i++){

                Inspection inspectionDetails;
                if(inspectionData.getIsOfflineCreated()==1 || inspectionData.isForceDownload()){
                    inspectionDetails = inspectionSQLAdapter.getInspectionDetailsByLocalInspectionId(subInspectionList.get(i).getLocalScheduleId(), parentInspectionId);
                }else{
                    inspectionDetails = inspectionSQLAdapter.getInspectionDetailsByOnlineInspectionId(subInspectionList.get(i).getScheduleId(), parentInspectionId);
                }

                if(inspectionDetails == null){
                    Inspection inspection1 = new Inspection();
                    long maxLocalId = inspectionSQLAdapter.getMaxScheduleIdValue() + 1;
                    inspection1.setInspectionID(String.valueOf(subInspectionList.get(i).getScheduleId()));
                    inspection1.setLocalScheduleId(maxLocalId);
                    inspection1.setActivityId(actId);
                    inspection1.setForceDownload(false);
                    inspection1.setOffline(false);
                    inspection1.setOfflineModified(false);
                    inspection1.setIsOfflineCreated(0);
                    inspection1.setChecklistID(String.valueOf(checklistId));
                    inspection1.setEntityId(preferences.getString("EntityId", "0"));
                    inspection1.setInspectionCode(subInspectionList.get(i).getInspectionCode());
                    inspection1.setStatusId(inspectionData.getStatusId());
                    inspection1.setObjectID(inspectionData.getObjectID());
                    inspection1.setInspLabel1(inspectionData.getInspLabel1());
                    inspection1.setInspLabel2(inspectionData.getInspLabel2());
                    inspection1.setInspLabel3(inspectionData.getInspLabel3());
                    inspection1.setInspLabel4(inspectionData.getInspLabel4());
                    inspection1.setInspLabel5(inspectionData.getInspLabel5());
                    inspection1.setInspLabel6(inspectionData.getInspLabel6());
                    inspection1.setInsDate(inspectionData.getInsDate());
                    inspection1.setScheduleTime(inspectionData.getScheduleTime());
                    inspection1.setTelephone(inspectionData.getTelephone());
                    inspection1.setActivityProgress(inspectionData.getActivityProgress());
                    inspection1.setActivityStatus(inspectionData.getActivityStatus());
                    inspection1.setInspectionScore(inspectionData.getInspectionScore());
                    inspection1.setProjectId(inspectionData.getProjectId());
                    inspection1.setLocalProjectId(inspectionData.getLocalProjectId());
                    inspection1.setBpmDefId(inspectionData.getBpmDefId());
                    inspection1.setParentScheduleId(parentInspectionId);
                    inspection1.setProductID(inspectionData.getProductID());
                    inspection1.setLatitude(inspectionData.getLatitude());
                    inspection1.setLongitude(inspectionData.getLongitude());
                    inspection1.setParentWBSName(inspectionData.getParentWBSName());
                    inspection1.setChecklistName(inspectionData.getChecklistName());
                    inspection1.setObjectAddress(inspectionData.getObjectAddress());
                    inspection1.setAssertNumber(inspectionData.getAssertNumber());
                    inspection1.setEntityName(inspectionData.getEntityName());
                    inspection1.setLabel1SI(subInspectionList.get(i).getLabel1());
                    inspection1.setStatusDescriptionSI(subInspectionList.get(i).getStatusDescription());
                    inspection1.setGroupCodeSI(subInspectionList.get(i).getGroupCode());
                    inspection1.setGroupDescriptionSI(subInspectionList.get(i).getGroupDescription());
                    inspection1.setStatusIdSI(subInspectionList.get(i).getSheduleStatusId());
                    inspection1.setSubInsp(true);
                    if (inspection1.getExecutionID() == null || inspection1.getExecutionID().equals("null")) {
                        inspection1.setExecutionID("0");
                    }

                    inspectionSQLAdapter.saveInspectionDetails(inspection1, false);
                }
            }
            // Passes the screen's own mode flags, so view mode opens the execution screen
            // read-only.
            checkBOMMaster(inspection, isNewInspectionMode, isViewMode);
        }else{
            Toast.makeText(context, getResources().getString(R.string.SC010_msg_ExecutionDetailsDownloadAlert), Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Ensures the bill-of-materials data for bpmExecutionId is available before the execution
     * screen opens. With a network it compares the server's count and last-modified date with
     * local data and downloads all pages when they differ; without a network it opens the screen
     * directly.
     */
    private void checkBOMMaster(SubInspection subInspection, boolean isOnline, boolean isReadOnly){
        if(BaseFunction.checkNetworkConnection(context)){
                if(progressDialog!=null){
                    String message = BaseFunction.translateMessages(context, "SC000_msg_Loading");
                    if(message.isEmpty()) message = getResources().getString(R.string.SC010_lbl_Loading);
                    progressDialog.setMessage(message);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
                executionWebServices.getBPMActivityExecutionBOMCount(bpmExecutionId, new ExecutionWebServices.BOMCheckListExecutionCommunicator() {
                    @Override
                    public void onUploadBOMLayoutImage(boolean result) {

                    }
                    @Override
                    public void getBPMActivityExecutionBOMCount(int count, String lastModifiedDate) {
                        // A date that is empty or "null" means there is nothing to compare, so the
                        // screen opens without a download.
                        if((!lastModifiedDate.equals("null")) && (!lastModifiedDate.isEmpty())){
                            boolean isMasterDataExist = inspectionSQLAdapter.checkBOMExist(bpmExecutionId,
                                    count, lastModifiedDate);
                            if (isMasterDataExist) {
                                openExecutionScreen(subInspection, isOnline, isReadOnly);
                            } else {
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                                List<BillOfMaterials> billOfMaterialsList = new ArrayList<>();
                                getBOMBPMMaster(bpmExecutionId, 0, billOfMaterialsList, subInspection, isOnline, isReadOnly);
                            }
                        } else {
                            openExecutionScreen(subInspection, isOnline, isReadOnly);
                        }
                    }

                    @Override
                    public void getBOMCheckListExecutionDetails(List<BillOfMaterials> bOMCheckListArrayList, int count) {

                    }
                });
        }else{
            // Offline, a dialog that is not yet showing is shown and the screen opens after 500
            // ms; a dialog already showing means the screen opens immediately.
            if(progressDialog!=null && !progressDialog.isShowing()){
                    String message = BaseFunction.translateMessages(context, "SC000_msg_Loading");
                    if(message.isEmpty()) {
                        message = getResources().getString(R.string.SC010_lbl_Loading);
                    }
                    progressDialog.setMessage(message);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openExecutionScreen(subInspection, isOnline, isReadOnly);
                        }
                    },500);
            }else{
                openExecutionScreen(subInspection, isOnline, isReadOnly);
            }
        }
    }
    private void getBOMBPMMaster(long bpmExecutionId, int pageIndex, List<BillOfMaterials> billOfMaterialsList, SubInspection subInspection, boolean isOnline, boolean isReadOnly) {

        // Page 0 starts a download: the list is cleared and the shared dialog field is replaced
        // with a 0 to 100 horizontal progress dialog, the previous one having been dismissed by
        // checkBOMMaster on that path.
        if (pageIndex == 0) {
            billOfMaterialsList.clear();
            String message = BaseFunction.translateMessages(context, "SC034_msg_DownloadingBOMDetails");
            if (message.isEmpty()) {
                message = context.getString(R.string.SC034_msg_DownloadingBOMDetails);
            }
            if (!message.isEmpty()) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(message);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.setMax(100);
                progressDialog.setProgress(0);
                progressDialog.setProgressNumberFormat(null);
                progressDialog.show();
            }
        }
        // The service stores each page locally; BomLoadCallback asks for the next page until all
        // rows are in, then opens the execution screen.
        inspectionWebServices.getBOMBPMActivitiesExecution(bpmExecutionId, "", PageSizeConstants.BOM_MASTER_LIST_SIZE, pageIndex,
                0, new BomLoadCallback(pageIndex, bpmExecutionId, this, subInspection, billOfMaterialsList, isOnline, isReadOnly));
    }

    /**
     * Builds the launch intent for ExecutionScreenActivity with request code 201. It resolves or
     * creates the Inspection row for the sub-inspection and sets the edit rights from the online
     * state and user access.
     */
    private void openExecutionScreen(SubInspection subInspection, boolean isOnline, boolean isReadOnly) {
        // The progress dialog is dismissed 3 seconds later, whether or not the new screen has
        // appeared.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        }, 3000);

        Intent intent = new Intent(this, ExecutionScreenActivity.class);

        if (subInspection.getPinRowNo() != null && !subInspection.getPinRowNo().equals("")) {
            try {
                pRowNumber=Long.parseLong(subInspection.getPinRowNo());
            } catch (Exception e) {
                pRowNumber = 0;
            }
        }
        Inspection inspection = new Inspection();
        Inspection inspectionDetails;
        if(inspectionData.getIsOfflineCreated()==1 || inspectionData.isForceDownload()){
            inspectionDetails = inspectionSQLAdapter.getInspectionDetailsByLocalInspectionId(subInspection.getLocalScheduleId(), parentInspectionId);
        }else{
             inspectionDetails = inspectionSQLAdapter.getInspectionDetailsByOnlineInspectionId(subInspection.getScheduleId(), parentInspectionId);
        }

        // A missing row is created with the next local id and sent as both INSPECTION and
        // InspectionID. An existing row supplies its local id and hands its local id, offline flag
        // and inspection id to the parent object.
        if (inspectionDetails == null) {
            long maxLocalId = inspectionSQLAdapter.getMaxScheduleIdValue() + 1;
            inspection.setInspectionID(String.valueOf(subInspection.getScheduleId()));
            inspection.setLocalScheduleId(maxLocalId);
            inspection.setActivityId(actId);
            inspection.setForceDownload(false);
            inspection.setOffline(false);
            inspection.setOfflineModified(false);
            inspection.setIsOfflineCreated(0);
            inspection.setInspectionID(String.valueOf(subInspection.getScheduleId()));
            inspection.setChecklistID(String.valueOf(checklistId));
            inspection.setEntityId(preferences.getString("EntityId", "0"));

            inspection.setInspectionCode(inspectionData.getInspectionCode());
            inspection.setStatusId(inspectionData.getStatusId());
            inspection.setObjectID(inspectionData.getObjectID());
            inspection.setInspLabel1(inspectionData.getInspLabel1());
            inspection.setInspLabel2(inspectionData.getInspLabel2());
            inspection.setInspLabel3(inspectionData.getInspLabel3());
            inspection.setInspLabel4(inspectionData.getInspLabel4());
            inspection.setInspLabel5(inspectionData.getInspLabel5());
            inspection.setInspLabel6(inspectionData.getInspLabel6());
            inspection.setInsDate(inspectionData.getInsDate());
            inspection.setScheduleTime(inspectionData.getScheduleTime());
            inspection.setTelephone(inspectionData.getTelephone());
            inspection.setActivityProgress(inspectionData.getActivityProgress());
            inspection.setActivityStatus(inspectionData.getActivityStatus());
            inspection.setInspectionScore(inspectionData.getInspectionScore());
            inspection.setProjectId(inspectionData.getProjectId());
            inspection.setLocalProjectId(inspectionData.getLocalProjectId());
            inspection.setBpmDefId(inspectionData.getBpmDefId());
            inspection.setParentScheduleId(parentInspectionId);
            inspection.setProductID(inspectionData.getProductID());
            inspection.setLatitude(inspectionData.getLatitude());
            inspection.setLongitude(inspectionData.getLongitude());
            inspection.setParentWBSName(inspectionData.getParentWBSName());
            inspection.setWbsSelectedParentString(inspectionData.getWbsSelectedParentString());
            inspection.setWbsSelectedString(inspectionData.getWbsSelectedString());
            inspection.setLabel1SI(subInspection.getLabel1());
            inspection.setLabel2SI(subInspection.getLabel2());
            inspection.setStatusDescriptionSI(subInspection.getStatusDescription());
            inspection.setGroupCodeSI(subInspection.getGroupCode());
            inspection.setGroupDescriptionSI(subInspection.getGroupDescription());
            inspection.setStatusIdSI(subInspection.getSheduleStatusId());
            if (inspection.getExecutionID() == null || inspection.getExecutionID().equals("null")) {
                inspection.setExecutionID("0");
            }

            inspectionSQLAdapter.saveInspectionDetails(inspection, false);
            intent.putExtra("INSPECTION", inspection);
            intent.putExtra("InspectionID", inspection.getLocalScheduleId());
        } else {

            intent.putExtra("InspectionID", inspectionDetails.getLocalScheduleId());
            if (inspectionDetails.getExecutionID() == null || inspectionDetails.getExecutionID().equals("null")) {
                inspectionDetails.setExecutionID("0");
            }
            inspectionDetails.setLatitude(inspectionData.getLatitude());
            inspectionDetails.setLongitude(inspectionData.getLongitude());
            inspectionData.setLocalScheduleId(inspectionDetails.getLocalScheduleId());
            inspectionData.setIsOfflineCreated(inspectionDetails.getIsOfflineCreated());
            inspectionData.setInspectionID(inspectionDetails.getInspectionID());
            intent.putExtra("INSPECTION", inspectionDetails);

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
        intent.putParcelableArrayListExtra("LevelsList", (ArrayList) levelList);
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
        // A later extra with the same key replaces the earlier one, so the child receives the
        // parent inspection object rather than the sub-inspection row.
        intent.putExtra("INSPECTION", inspectionData);

        // Online pins can be edited when multi-user access is on or the current user created the
        // pin; anyone else gets a read-only view. Offline, the given read-only flag and approver
        // mode apply, and New is false.
        if (isOnline) {
                if (multipleUserAccess) {
                    intent.putExtra("View", isReadOnly);
                    intent.putExtra("Approve", false);
                    intent.putExtra("New", true);
                } else if (subInspection.getCreatedUserId() == MainActivity.ACTIVE_USER_ID) {
                    intent.putExtra("View", isReadOnly);
                    intent.putExtra("Approve", false);
                    intent.putExtra("New", true);
                } else {
                    intent.putExtra("View", true);
                    intent.putExtra("Approve", false);
                    intent.putExtra("New", false);
                }
        } else {
            intent.putExtra("View", isReadOnly);
            intent.putExtra("Approve", isApproverMode);
            intent.putExtra("New", isOnline);
        }
        startActivityForResult(intent, 201);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    /**
     * Removes every local trace of one inspection by its local id: details, answers, images, tasks
     * and bill-of-materials rows.
     */
    private void deleteInspection(long inspectionId){
        inspectionSQLAdapter.deleteInspectionDetailsByLocalId(inspectionId);
        inspectionSQLAdapter.deleteChecklistExecutionDetails(inspectionId);
        inspectionSQLAdapter.deleteAllExecutionImages(inspectionId);
        inspectionSQLAdapter.deleteAllTasksByLocalScheduleId(inspectionId);
        inspectionSQLAdapter.deleteBOMExecutionDetails(String.valueOf(inspectionId));
    }
    /**
     * Clears cached sub-inspections of an online-origin parent. If no sub-inspection was modified
     * offline, all sub-inspection rows and the parent row are deleted by the server inspection id.
     * With 3 rows of which 1 was modified, the count is 2 rather than 3 and nothing is deleted.
     * With no rows, only the parent row is deleted.
     */
    private void deleteSubInspectionList(){
            Inspection inspectionDetails = inspectionSQLAdapter.getInspectionDetailWithParentInspectionId(parentInspectionId);
            if(inspectionDetails!=null && !inspectionDetails.isForceDownload() && inspectionDetails.getIsOfflineCreated()==0){
                List<SubInspection> subInspectionArrayList = inspectionSQLAdapter.getSubInspectionListWithParentScheduleId(parentInspectionId);
                if(subInspectionArrayList.size()>0) {
                    int i = 0;
                    for (int j = 0; j < subInspectionArrayList.size(); j++) {
                        if (!subInspectionArrayList.get(j).isOfflineModified()) {
                            i++;
                        }
                    }
                    if (subInspectionArrayList.size() == i) {

                        // Delete all sub-inspection details when none was modified offline
                        inspectionSQLAdapter.deleteSubInspectionDetails(Long.parseLong(inspectionDetails.getInspectionID()));
                        inspectionSQLAdapter.deleteInspectionDetails(Long.parseLong(inspectionDetails.getInspectionID()));
                    }
                }else {
                    inspectionSQLAdapter.deleteInspectionDetails(Long.parseLong(inspectionDetails.getInspectionID()));
                }
            }

    }

    // ---- accessors for the listener and callback classes of this package -------------------

    public InspectionSQLAdapter getInspectionSQLAdapter() { return inspectionSQLAdapter; }
    /**
     * Static accessors let the listener and callback classes of this package read and change the
     * activity's private state.
     */
    public static InspectionSQLAdapter getInspectionSQLAdapter(PhotoViewActivity a) { return a.inspectionSQLAdapter; }
    public Context getAppContext() { return context; }
    public static Context getAppContext(PhotoViewActivity a) { return a.context; }
    public ProgressDialog getProgressDialog() { return progressDialog; }
    public static ProgressDialog getProgressDialog(PhotoViewActivity a) { return a.progressDialog; }
    /**
     * Replaces the shared progress dialog; the one it replaces is not dismissed here.
     */
    public static void setProgressDialog(PhotoViewActivity a, ProgressDialog p) { a.progressDialog = p; }
    public static ProgressDialog getSubmitProgressDialog(PhotoViewActivity a) { return a.submitProgressDialog; }
    public PhotoViewRecyclerAdapter getPhotoViewRecyclerAdapter() { return photoViewRecyclerAdapter; }
    public static PhotoViewRecyclerAdapter getPhotoViewRecyclerAdapter(PhotoViewActivity a) { return a.photoViewRecyclerAdapter; }
    public static void setPhotoViewRecyclerAdapter(PhotoViewActivity a, PhotoViewRecyclerAdapter adapter) { a.photoViewRecyclerAdapter = adapter; }
    public List<SubInspection> getSubInspectionList() { return subInspectionList; }
    public void setSubInspectionList(List<SubInspection> list) { subInspectionList = list; }
    public static List<SubInspection> getSubInspectionList(PhotoViewActivity a) { return a.subInspectionList; }
    public static List<SubInspection> getTempInspection(PhotoViewActivity a) { return a.tempInspection; }
    public InspectionWebServices getInspectionWebServices() { return inspectionWebServices; }
    public static InspectionWebServices getInspectionWebServices(PhotoViewActivity a) { return a.inspectionWebServices; }
    public static ExecutionWebServices getExecutionWebServices(PhotoViewActivity a) { return a.executionWebServices; }
    public static PhotoView getPhotoView(PhotoViewActivity a) { return a.mPhotoView; }
    public static Inspection getInspectionData(PhotoViewActivity a) { return a.inspectionData; }
    public static long getBpmExecutionId(PhotoViewActivity a) { return a.bpmExecutionId; }
    /**
     * Returns the schedule id set when an existing pin was saved again online, and 0 before that.
     */
    public static long getNewScheduleId(PhotoViewActivity a) { return a.scheduleId; }
    public static long getInitialOnlineScheduleId(PhotoViewActivity a) { return a.initialOnlineScheduleID; }
    public static void setInitialOnlineScheduleId(PhotoViewActivity a, long id) { a.initialOnlineScheduleID = id; }
    public static void setOnlineScheduleId(PhotoViewActivity a, long id) { a.onlineScheduleId = id; }
    /**
     * Returns the parent's server schedule id, which is the id used to request sub-inspections.
     */
    public static long getSubInspectionListId(PhotoViewActivity a) { return a.onlineScheduleId; }
    public long getParentInspectionId() { return parentInspectionId; }
    public static long getParentInspectionId(PhotoViewActivity a) { return a.parentInspectionId; }
    public static void setParentInspectionId(PhotoViewActivity a, long id) { a.parentInspectionId = id; }
    public static long getExecutionId(PhotoViewActivity a) { return a.executionId; }
    public static long getProjectId(PhotoViewActivity a) { return a.projectId; }
    public static String getInspectionCode(PhotoViewActivity a) { return a.inspectionCode; }
    public static String getActType(PhotoViewActivity a) { return a.actType; }
    public static int getChecklistId(PhotoViewActivity a) { return a.checklistId; }
    public static int getPosition(PhotoViewActivity a) { return a.position; }
    public static String getTabDisId(PhotoViewActivity a) { return a.tabDisId; }
    public static String getLayoutURL(PhotoViewActivity a) { return a.layout_URL; }
    public static String getCommonFilter(PhotoViewActivity a) { return a.commonFilter; }
    public static String getSelectedCloneStatusID(PhotoViewActivity a) { return a.selectedCloneStatusID; }
    public static int getShowHoldClone(PhotoViewActivity a) { return a.showHoldClone; }
    public static int getPageIndex(PhotoViewActivity a) { return a.pageIndex; }
    /**
     * Makes the next server request start again from the first page.
     */
    public static void resetPageIndex(PhotoViewActivity a) { a.pageIndex = 0; }
    public static int getRecordCount(PhotoViewActivity a) { return a.recordCount; }
    public static void setRecordCount(PhotoViewActivity a, int count) { a.recordCount = count; }
    public static long getPRowNumber(PhotoViewActivity a) { return a.pRowNumber; }
    public static TextView getTxtTitle(PhotoViewActivity a) { return a.txtTitle; }
    public static String getInspectionTVLabel(PhotoViewActivity a) { return a.inspectionTV_lbl; }
    public static ActionMode getActionMode(PhotoViewActivity a) { return a.mActionMode; }
    public static View getViews(PhotoViewActivity a) { return a.views; }
    public static ImageView getImgIcon(PhotoViewActivity a) { return a.imgIcon; }
    public static boolean isOnActivityReturn(PhotoViewActivity a) { return a.onActivityReturn; }
    /**
     * Sets the flag that the next onActivityResult clears.
     */
    public static void markActivityReturned(PhotoViewActivity a) { a.onActivityReturn = true; }
    public static boolean isInspectionCreatedNew(PhotoViewActivity a) { return a.inspectionCreatedNew; }
    public static void setInspectionCreatedNew(PhotoViewActivity a, boolean v) { a.inspectionCreatedNew = v; }
    public static void setMultipleUserAccess(PhotoViewActivity a, boolean v) { a.multipleUserAccess = v; }
    public static void setFromProceed(PhotoViewActivity a, boolean v) { a.fromProceed = v; }
    public static void setRestLayout(PhotoViewActivity a, boolean v) { a.restLayout = v; }
    public static boolean isSignNotRequired(PhotoViewActivity a) { return a.signNotRequired; }
    public static boolean isCommentMandatory(PhotoViewActivity a) { return a.commentMandatory; }
    public static boolean isHasBPMId(PhotoViewActivity a) { return a.hasBPMId; }
    public static boolean isApproverMode(PhotoViewActivity a) { return a.isApproverMode; }
    public static boolean isAllowClone(PhotoViewActivity a) { return a.isAllowClone; }
    /**
     * Goes through buttonSetEnable, so colours and the list arrow change along with the enabled
     * state.
     */
    public static void setButtonEnable(PhotoViewActivity a, Button button, boolean enable) { a.buttonSetEnable(button, enable); }
    /** After a local delete the pending changes must be submitted again. */
    public static void setButtonEnable(PhotoViewActivity a, boolean enable) { a.buttonSetEnable(a.submitAllButton, enable); }
    /** A swipe-to-delete is in progress: long presses on the list are not taken as selection. */
    public void prepareSubInspectionDeletion() { isSwipe = 2; }
    /**
     * Reloads from the local database without marking completion; passing true copies answers into
     * the newest pin and skips the redraw.
     */
    public void loadLocalData(boolean isRefreshLayout) { getLocalData(isRefreshLayout, false); }
    public static void loadLocalData(PhotoViewActivity a, boolean isRefreshLayout) { a.getLocalData(isRefreshLayout, false); }
    public static void zoomToSubInspection(PhotoViewActivity a, int position, List<SubInspection> list) { a.setZoomed(position, list); }
    public static void resetViewWith(PhotoViewActivity a, List<SubInspection> list, boolean isWatermark, boolean isComplete, SubInspectionProcessor processor) {
        a.resetView(list, isWatermark, isComplete, processor);
    }
    public static void openExecution(PhotoViewActivity a, SubInspection subInspection, boolean isOnline, boolean isReadOnly) {
        a.openExecutionScreen(subInspection, isOnline, isReadOnly);
    }
    public static void navigateToExecuteFor(PhotoViewActivity a, View view, List<SubInspection> list, int position) {
        a.navigateToExecuteScreen(view, list, position);
    }
    /**
     * Requests one page of bill-of-materials data; page 0 also resets the list and the progress
     * dialog.
     */
    public static void loadBomMaster(int pageIndex, long bpmExecutionId, PhotoViewActivity a, SubInspection subInspection,
                                     List<BillOfMaterials> billOfMaterialsList, boolean isOnline, boolean isReadOnly) {
        a.getBOMBPMMaster(bpmExecutionId, pageIndex, billOfMaterialsList, subInspection, isOnline, isReadOnly);
    }
    /**
     * Downloads the layout into OnlineData and returns whether HTTP 200 was received; it performs
     * network I/O, so it must be called off the main thread.
     */
    public static boolean downloadLayoutFile(PhotoViewActivity a, String layoutUrl) { return a.downloadFile(layoutUrl); }
}
