package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomEditText;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.TaskWebServices;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Screen for answering one inspection's checklist. Free-text answers are saved when a field loses
 * focus rather than on each keystroke, and the save button is hidden while a field is being
 * edited.
 */
public class DynamicCheckistExecutionActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener, AdapterView.OnItemSelectedListener, CustomEditText.CustomETCommunicator, View.OnTouchListener {

    public TextView titleText;
    public Toolbar toolbar;
    public FrameLayout frameLayout;
    public Context context;
    public StringConstants stringConstants;
    public LinearLayout attachmentContainer;
    public InspectionSQLAdapter inspectionSqlAdapter;
    public ContextThemeWrapper themeContext;
    public InspectionCommonHelper commonHelper;
    public SharedPreferences preferences;
    public ArrayList choices;
    public List pendingItems;
    public ProgressDialog progressDialog;
    public String addAttachment, taskManagement;
    public String disagreeResponse, agreeResponse, allTransaction, image, nC, comments, viewImage, menuOpenNC;
    public LinearLayout.LayoutParams contentLayoutParams,attachmentParams2, commentLayoutParams, attachmentParams, addButtonParams;
    public LinearLayout questionsLayout;
    public boolean isClicked, isView, isLocked, hasBpmId, isSubInspection;
    public boolean editable, disagreed;
    public boolean isNewSummary, isAllowClone;
    public boolean isRefreshing, hasPendingChanges;
    public long inspectionId, projectId, executionId;
    public int checklistId, position;
    public long objectId, entityId, productId;
    public String inspectionCode, actType, initiatorDetails, answerType;
    public List answerList;
    public ArrayList commentList;
    public ExecutionWebServices executionWebServices;
    public TaskWebServices taskWebServices;
    public InspectionSyncHelper syncHelper;
    public Intent intent;
    public Button actionButton;
    public Inspection inspection;
    public LinearLayout.LayoutParams buttonLayoutParams;
    public long activityId, actId;

    /**
     * Order matters here: the toolbar must be set as the support action bar before
     * getSupportActionBar() is used. Labels, layout params and intent extras are all set up before
     * the checklist is drawn, because drawing uses them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dynamic_checkist_execution_activity);
        toolbar = findViewById(R.id.appToolBar);

        titleText = toolbar.findViewById(R.id.appToolBar_title1TV);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleText = toolbar.findViewById(R.id.appToolBar_title1TV);
        frameLayout = findViewById(R.id.ncFrameContainer);

        context = getApplicationContext();
        stringConstants = new StringConstants();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        actionButton = (Button) findViewById(R.id.inspectionExecution_saveBtn);

        // On screens shorter than 1200 the save button text is resized.
        if (BaseFunction.screenHeight<1200) {
            BaseFunction.setTextViewSize(actionButton);
        }

        attachmentContainer = findViewById(R.id.inspectionExecution_levelContainer);

        inspectionSqlAdapter = InspectionSQLAdapter.getInstance(context);

        final ContextThemeWrapper commentETContext = new ContextThemeWrapper(context, R.style.MyCheckBoxStyle);
        final ContextThemeWrapper contextRadioButton = new ContextThemeWrapper(context, R.style.MYRadioButton);
        themeContext = new ContextThemeWrapper(context, R.style.AppTheme1);
        isClicked = false;

        commonHelper = InspectionCommonHelper.getInstance(context);
        progressDialog = new ProgressDialog(DynamicCheckistExecutionActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        preferences = getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);

        // An empty translation falls back to the bundled string resource. Every label below
        // follows the same rule.
        addAttachment = BaseFunction.translateMessages(context, "lbl_PopUpAttachment");

        if (addAttachment.equals("")) {
            addAttachment = getResources().getString(R.string.lbl_PopUpAttachment);
        }

        taskManagement = BaseFunction.translateMessages(context,"lbl_PopUpNC");
        if (taskManagement.equals("")){
            taskManagement = getResources().getString(R.string.lbl_PopUpNC);
        }

        disagreeResponse = BaseFunction.translateMessages(context, "SC008_lbl_PopUpDisagree");
        if (disagreeResponse.equals("")){
            disagreeResponse = getResources().getString(R.string.SC008_lbl_PopUpDisagree);
        }

        agreeResponse = BaseFunction.translateMessages(context, "SC008_lbl_PopUpAgree");
        if (agreeResponse.equals("")){
            agreeResponse = getResources().getString(R.string.SC008_lbl_PopUpAgree);
        }

        allTransaction = BaseFunction.translateMessages(context, "lbl_Transaction");
        if (allTransaction.equals("")){
            allTransaction = getResources().getString(R.string.lbl_Transaction);
        }

        image = BaseFunction.translateMessages(context, "lbl_Image");
        if (image.equals("")){
            image = getResources().getString(R.string.lbl_Image);
        }

        nC = BaseFunction.translateMessages(context, "lbl_NC");
        if (nC.equals("")){
            nC = getResources().getString(R.string.lbl_NC);
        }

        comments = BaseFunction.translateMessages(context, "lbl_Comments");
        if (comments.equals("")){
            comments = getResources().getString(R.string.lbl_Comments);
        }

        viewImage = BaseFunction.translateMessages(context, "lbl_ViewImage");
        if (viewImage.equals("")){
            viewImage = getResources().getString(R.string.lbl_ViewImage);
        }

        menuOpenNC = BaseFunction.translateMessages(context, "menu_OpenNC");
        if (menuOpenNC.equals("")){
            menuOpenNC = getResources().getString(R.string.menu_OpenNC);
        }

        // setMargins takes raw pixels, so these margins do not scale with screen density.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(0, 0, 0, 8);

        attachmentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        attachmentParams.setMargins(0, 8, 0, 8);

        contentLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.setMargins(48, 16, 48, 32);

        buttonLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.setMargins(4, 0, 4, 0);

        commentLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        commentLayoutParams.setMargins(48, 16, 48, 0);

        attachmentParams2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        attachmentParams2.setMargins(48, 0, 48, 32);

        addButtonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addButtonParams.setMargins(48, 4, 48, 24);

        isRefreshing = false;
        disagreed = false;

        // get the data from intent.
        intent = getIntent();
        // ExecutionId, ObjectID and EntityId arrive as strings and are parsed to longs.
        // ExecutionId stays 0 when absent. "New" defaults to true, so the screen is editable
        // unless the caller says otherwise.
        if (intent != null) {
            inspectionId = intent.getLongExtra("InspectionID", 0);
            if (intent.getStringExtra("ExecutionId") != null) {
                executionId = Long.parseLong(intent.getStringExtra("ExecutionId"));
            }
            checklistId = intent.getIntExtra("ChecklistId", 0);
            projectId = intent.getLongExtra("ProjectId", 0);
            inspectionCode = intent.getStringExtra("InspectionCode");
            objectId = Long.parseLong(intent.getStringExtra("ObjectID"));
            entityId = Long.parseLong(intent.getStringExtra("EntityId"));
            productId = intent.getLongExtra("ProductID", 0);
            isView = intent.getBooleanExtra("View", false);
            isLocked = intent.getBooleanExtra("Approve", false);
            editable = intent.getBooleanExtra("New", true);
            isNewSummary = intent.getBooleanExtra("NewSum", false);
            actType = intent.getStringExtra("ActType");
            activityId = intent.getLongExtra("ActivityId",0);
            actId = intent.getLongExtra("ActId",0);
            initiatorDetails = intent.getStringExtra("InitiatorDetails");
            hasBpmId = intent.getBooleanExtra("HasBPMId", false);
            position = intent.getIntExtra("Pos",0);
            inspection = intent.getParcelableExtra("Inspection");
            isAllowClone = intent.getBooleanExtra("IsAllowClone", false);
            isSubInspection = intent.getBooleanExtra("IsSubInspection", false);
        }

        // View-only mode never shows the save button.
        if(isView){
            actionButton.setVisibility(View.GONE);
        }

        hasPendingChanges = true;

        // The levels list is passed to populateChecklist on every load path below.
        choices = intent.getParcelableArrayListExtra("LevelsList");
        new ArrayList<>();
        pendingItems = new ArrayList<Integer>();
        commentList = new ArrayList();
        executionWebServices = new ExecutionWebServices(DynamicCheckistExecutionActivity.this);
        taskWebServices = new TaskWebServices(this,true);
        syncHelper = InspectionSyncHelper.getInstance(context);

        //checking and setting the title code
        if (inspectionCode != null && !inspectionCode.equals("")) {
            titleText.setText(inspectionCode);
        }

        String message = BaseFunction.translateMessages(context, "SC019_msg_RetrieveChecklist");
        if (message.equals("")) {
            message = getResources().getString(R.string.msg_ConfiguringChecklist);
        }

        // Locally stored answers take precedence. The server is asked only when nothing is stored
        // locally and the network is up.
        answerList = inspectionSqlAdapter.getOfflineChecklistExecutionDetails(inspectionId);

        if (answerList.size() > 0) {
            populateChecklist(choices);
        }
        else {
            if (BaseFunction.checkNetworkConnection(context)) {
                // The service gets both the local row id and the server inspection id.
                long localId = inspectionSqlAdapter.getInspectionId(inspectionId);
                String tempErrorMessage = BaseFunction.translateMessages(context, "errorLoadingExecution");
                final String errorMessage = tempErrorMessage.isEmpty() ? getResources().getString(R.string.errorLoadingExecution) : tempErrorMessage;

                executionWebServices.getExecutionList(localId, inspectionId, message, errorMessage, new ExecutionWebServices.ExecutionWebServicesHandler() {
                    @Override
                    public void onComplete(boolean status, List<HorizontalStepperLevels> list, String error, long inspectionId) {
                        // Only a successful, non-null result replaces answerList and draws the
                        // checklist.
                        if (status && list != null) {
                            answerList = list;
                            populateChecklist(choices);
                        }
                    }
                });
            }
            else {
                // Offline with nothing stored, the checklist is drawn with the empty answer list.
                populateChecklist(choices);
            }
        }
        actionButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                approveChecklist(v);
            }
        });

    }
    /**
     * Items are addressed by position 0, 1 and 2, so the order in compare_menu must stay compare,
     * open NC, create transaction.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.compare_menu, menu);

        String compare = BaseFunction.translateMessages(context,"menu_Compare");
        if (compare.equals("")){
            compare = context.getResources().getString(R.string.menu_Compare);
        }

        String nonConfirmity = BaseFunction.translateMessages(context, "SC012_lbl_NonConfirmity");
        if (nonConfirmity.equals("")){
            nonConfirmity = context.getResources().getString(R.string.lbl_NonConfirmity);
        }

        MenuItem compareItem = menu.getItem(0);
        MenuItem openNC = menu.getItem(1);
        MenuItem createTransaction = menu.getItem(2);

        compareItem.setTitle(new SpannableString(compare));

        // Open NC is shown only when an access level exists and its view permission is 1.
        // Otherwise it is hidden.
        PiAccessLevel openNCPal = inspectionSqlAdapter.getPiAccessLevel(StringConstants.OPEN_NC);
        if (openNCPal!=null){
            if (openNCPal.getPermissionView()==1){
                openNC.setTitle(new SpannableString(menuOpenNC));
            }else {
                openNC.setVisible(false);
            }
        }else {
            openNC.setVisible(false);
        }

        // The non-conformity item appears only for site walks that have no BPM id.
        if (!hasBpmId){
            if(inspection.isSiteWalk()){
                createTransaction.setTitle(new SpannableString(nonConfirmity));
            }else {
                createTransaction.setVisible(false);
            }
        }else {
            createTransaction.setVisible(false);
        }


        return super.onCreateOptionsMenu(menu);
    }

    /**
     * ids[1] is parsed as the question's integer id and ids[2] is the answer type code. Both come
     * from the view tag, so the tag format must stay in step with the view that built it.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
                // Hidden while editing and shown again at the end of the focus-loss branch.
                actionButton.setVisibility(View.GONE);
                String[] ids = getIDOfTag1(v.getTag().toString());
                int id = v.getId();

                String editTextValue = ((EditText) v).getText().toString();
                if (answerType.equals(ids[2])) {
                    // date answers are not typed in through the keyboard
                    if (ids[2].equals("D")) {
                        ((EditText)v).setInputType(InputType.TYPE_NULL);
                    }
                    // An answer is recorded on focus only when the field's type matches the
                    // current answerType.
                    setAnswer(v, Integer.parseInt(ids[1]), id, false, ids[2], 0, false, 0);
                }


            Log.i(v.getTag().toString(), "Has Focus");
        } else {
            String editTextValue = ((EditText) v).getText().toString().trim();
            String[] ids = getIDOfTag1(v.getTag().toString());
            int id = v.getId();
            if (!editTextValue.equals("")) {

                // Four levels up is the row layout. Its tag is split on "_" and the second part is
                // the repeat counter, so tag "row_2" gives counter 2. A tag with no "_" marks a
                // non-repeated question. Changing the nesting depth of the field breaks this
                // lookup.
                LinearLayout linearLayout5 = (LinearLayout) v.getParent().getParent().getParent().getParent();
                String linearValue = linearLayout5.getTag().toString();

                String[] rowTags = linearValue.split("\\_");
                // Local detail key: inspectionId 15 and view id 7 give "157", and repeated row 2
                // gives "157_2". Saved answers and the add button state are both looked up by this
                // key.
                String localId = inspectionId+""+id;
                int repeatCounter = 0;
                String repeatId = "";
                if(rowTags.length > 1){
                    repeatCounter = Integer.parseInt(rowTags[1]);
                    localId = inspectionId+""+id+"_"+repeatCounter;
                    // Reuse the repeat id already stored for this question and counter, so all
                    // answers in one repeated row stay grouped. Only when none exists is a fresh
                    // UUID generated.
                    repeatId = inspectionSqlAdapter.getRepeatQuestionId(inspectionId, Long.parseLong(ids[1]), repeatCounter, 0);
                    if (repeatId.equals("")){
                        repeatId = String.valueOf(UUID.randomUUID());
                    }
                }

                // Saving happens only here, on focus loss with non-blank trimmed text. The
                // forced-comment check runs after the save so that it sees the new answer.
                inspectionSqlAdapter.saveFreeTextResponse(inspectionId, id, Integer.parseInt(ids[1]), editTextValue, localId, repeatCounter, repeatId);
                forcedComments(Integer.parseInt(ids[1]), id, repeatCounter , "");

                // Answer type "S" does not trigger the add-more setup.
                if(!ids[2].equals("S")){
                    setUpAddMoreIBOnResponse(Integer.parseInt(ids[1]), v);
                }

                if (v.getTag().equals("FT " + ids + " " + ids[2])) {
                    String setColor = inspectionSqlAdapter.getColorType(id);
                    if(setColor != null) {
                        if(!setColor.equals("true")) {
                            if(setColor.equals("false")) {
                                String s = Integer.toString(id);
                                String id2 = "AttachmentLayout "+s;
                                LinearLayout attachmentView = (LinearLayout) attachmentContainer.findViewWithTag(id2);
                                attachmentView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                // The repeated-question add button is enabled only once an answer is stored for
                // this row's key, so a new row cannot be added while the current one is empty.
                List<ExecutionDetails> justList = inspectionSqlAdapter.getChecklistExecutionDetailsByLocalDetailsId(inspectionId,localId);

                Button addbtn = (Button) questionsLayout.findViewWithTag("RepeatQuestionAddButton"+ids[1]);
                if (justList.size()>0){
                    if (addbtn!=null){
                        addbtn.setEnabled(true);
                        addbtn.setClickable(true);
                    }
                }else {
                    if (addbtn!=null){
                        addbtn.setEnabled(false);
                        addbtn.setClickable(false);
                    }
                }

            }
            else {

                // Blank text is not saved. Instead, its dependencies and its attachment view are
                // cleared under the same local key. The counter is read the same way as above, but
                // no repeat id is needed.
                LinearLayout linearLayout5 = (LinearLayout) v.getParent().getParent().getParent().getParent();
                String linearValue = linearLayout5.getTag().toString();

                String[] rowTags = linearValue.split("\\_");

                String localId = inspectionId+""+id;
                if(rowTags.length > 1){
                    int repeatCounter = Integer.parseInt(rowTags[1]);
                    localId = inspectionId+""+id+"_"+repeatCounter;
                }

                deleteDependencies(Integer.parseInt(ids[1]),id,localId,v);
                updateAttachmentView(0,id,null,localId);
                if (v.getTag().equals("FT " + ids + " " + ids[2])) {
                    String setColor = inspectionSqlAdapter.getColorType(id);
                    if(setColor != null) {
                        if(!setColor.equals("true")) {
                            if(setColor.equals("false")) {
                                String s = Integer.toString(id);
                                String id2 = "AttachmentLayout "+s;
                                LinearLayout attachmentView = (LinearLayout) attachmentContainer.findViewWithTag(id2);
                                attachmentView.setVisibility(View.GONE);
                            }
                        }
                    }
                }



                List<ExecutionDetails> justList = inspectionSqlAdapter.getChecklistExecutionDetailsByLocalDetailsId(inspectionId,localId);

                Button addbtn = (Button) questionsLayout.findViewWithTag("RepeatQuestionAddButton"+ids[1]);
                if (justList.size()>0){
                    if (addbtn!=null){
                        addbtn.setEnabled(true);
                        addbtn.setClickable(true);
                    }
                }else {
                    if (addbtn!=null){
                        addbtn.setEnabled(false);
                        addbtn.setClickable(false);
                    }
                }

            }

            // Restored after the blur handling. In view mode it is hidden again just below.
            actionButton.setVisibility(View.VISIBLE);

            Log.i(v.getTag().toString(), "Has No Focus");
        }

        // Runs after both branches, so the button stays hidden in view mode whatever focus does.
        if (isView)
            actionButton.setVisibility(View.GONE);
    }

}
