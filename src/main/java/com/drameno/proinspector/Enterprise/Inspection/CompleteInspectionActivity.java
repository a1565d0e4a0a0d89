/*
 * Runs the screen that closes out an inspection or an approval step. onCreate reads the launch
 * intent's extras, fills the code, result and observation labels, and picks which of the accept
 * and reject buttons show and what they say. It also fixes a status and an inspection date string
 * that the two click handlers capture. Once the comment rule is met, either button calls
 * commitInspectionResultNew, which hands the choice to ExecutionWebServices; a success callback
 * returns result code 1 and finishes. onCreate also starts a signature image load and a fetch of
 * additional signatures, and static accessors at the end expose fields and the commit to other
 * classes in the package.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.drameno.proinspector.AdditionalSignatureDetails;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.Task;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CompleteInspectionActivity extends AppCompatActivity {

    /**
     * Read by both click handlers at click time, so the comment is the text typed when the button
     * is pressed, not when the listener was set.
     */
    private EditText etComments;
    private Context context;

    private ExecutionWebServices executionWebServices;
    private SharedPreferences appPreferences;
    private InspectionSQLAdapter sqlAdapter;
    private StringConstants stringConstants;

    private int checkListId;
    /**
     * These ids are zero when the matching extra is absent; a zero reviewActivityId is what turns
     * review-all mode off.
     */
    private long executionId, inspectionId, reviewActivityId;
    private long activityId;

    /**
     * Stays null until getSignedImage decodes the stored string or its download callback delivers
     * a non-null bitmap.
     */
    private Bitmap signImageBm;

    public String auxText;
    private String fillMandatory;
    private String tabDisId;

    private Inspection inspectionData;
    private InspectionCompleteInfo objInspectionCompleteInfo;

    private boolean isAccept = false, isAllowClone, isApproverMode;
    private boolean commentMandatory;
    /**
     * Filled from the IsSignRequired extra with a default of false, and read here only through
     * isSignatureSkipped.
     */
    private boolean isSignNotMandatory;
    private boolean isReportSubmission = false;
    /**
     * True exactly when the ReviewActivityId extra is non-zero; it forces both buttons visible, is
     * sent with the commit, and stops the RRS substitution in commitInspectionResultNew.
     */
    private boolean isReviewAll;

    private String acceptLevelDescription, rejectLevelDescription;

    private InspectionWebServices inspectionWebServices;
    private boolean completeClicked;
    private boolean clickEnabled = true;

    @Override
    public void onBackPressed() {
        // A clone-allowed launch returns code 202 with no data; otherwise code 1 carries IsOnline,
        // true only when completion info was passed, plus that info's inspection id and the tab
        // positions.
        if (isAllowClone) {
            setResult(202);
            finish();
        } else {
            Intent intent = new Intent();
            if (objInspectionCompleteInfo != null) {
                intent.putExtra("IsOnline", true);
                intent.putExtra("OnlineInspectionId", objInspectionCompleteInfo.getInspectionID());
            } else {
                intent.putExtra("IsOnline", false);
            }
            intent.putExtra("TabDisplayPositions", tabDisId);
            setResult(1, intent);
            finish();
        }
        // Runs after finish() so the closing screen slides out to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_inspection);
        Toolbar toolbar = findViewById(R.id.appToolBar);
        final TextView title = toolbar.findViewById(R.id.appToolBar_title1TV);
        final TextView tvInsCode = findViewById(R.id.tvInsCode);
        TextView tvResult = findViewById(R.id.tvResult);
        final TextView tvObservation = findViewById(R.id.tvObservation);
        Button bAccept = findViewById(R.id.bAccept);
        Button bReject = findViewById(R.id.bReject);
        TextView insResTV = findViewById(R.id.insResTV);
        TextView commentsTV = findViewById(R.id.commentsTV);
        final LinearLayout linearLayout = findViewById(R.id.llResult);
        etComments = findViewById(R.id.etComments);
        Intent intent = getIntent();
        // The application context, not the activity, is what the translation helpers, the network
        // check and the database adapter receive throughout.
        context = getApplicationContext();
        stringConstants = new StringConstants();

        executionWebServices = new ExecutionWebServices(this);
        inspectionWebServices = new InspectionWebServices(this);
        // This preferences file supplies Sign_Image_Url and Sign_Image_String to getSignedImage.
        appPreferences = getSharedPreferences(
                "com.drameno.pro_inspector", Context.MODE_PRIVATE);
        sqlAdapter = InspectionSQLAdapter.getInstance(context);

        WorkflowExecutionDetails objWorkFlowExecution = new WorkflowExecutionDetails();

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The up arrow this enables reaches onOptionsItemSelected as android.R.id.home and is
        // routed to onBackPressed.
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText(getResources().getString(R.string.SC009_lbl_InspectionSummary));

        BaseFunction.translateTextView(context, title, "SC009_lbl_InspectionSummary");
        BaseFunction.translateButton(context, bAccept, "SC009_btn_Accept");
        BaseFunction.translateButton(context, bReject, "SC009_btn_Reject");

        BaseFunction.translateTextView(context, insResTV, "SC009_lbl_InspectionResult");
        BaseFunction.translateTextView(context, commentsTV, "SC009_lbl_InspectionComments");
        BaseFunction.translateEditTextHint(context, etComments, "SC009_lbl_typeHere");


        String inspectionCode = intent.getStringExtra("InspectionCode");
        String activityType = intent.getStringExtra("ActType");
        final boolean isDisagree = intent.getBooleanExtra("DisAgree", false);
        final boolean isShowResult = intent.getBooleanExtra("IsShowResult", false);
        objInspectionCompleteInfo = intent.getParcelableExtra("ObjInspectionCompleteInfo");

        activityId = intent.getLongExtra("ActivityId", 0);
        inspectionId = intent.getLongExtra("InspectionID", 0);
        isAllowClone = intent.getBooleanExtra("IsAllowClone", false);
        isApproverMode = intent.getBooleanExtra("Approve", false);
        reviewActivityId = intent.getLongExtra("ReviewActivityId", 0);
        isReportSubmission = getIntent().getBooleanExtra("IsReportSubmission", false);

        acceptLevelDescription = getIntent().getStringExtra("AcceptLevelDescription");
        rejectLevelDescription = getIntent().getStringExtra("RejectLevelDescription");
        inspectionData = getIntent().getParcelableExtra("INSPECTION");
        isSignNotMandatory = getIntent().getBooleanExtra("IsSignRequired", false);
        // Defaults to true, so a launch without IsCommentRequired makes both buttons refuse an
        // empty comment.
        commentMandatory = getIntent().getBooleanExtra("IsCommentRequired", true);

        tabDisId = intent.getStringExtra("TabDisplayPositions");
        executionId = intent.getLongExtra("ExecutionId", 0);
        checkListId = intent.getIntExtra("ChecklistId", 0);

        if (isShowResult) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        isReviewAll = (reviewActivityId != 0);

        // translateMessages returns an empty string when it has no text for a key, so every label
        // in this class falls back to the bundled resource string in that case.
        fillMandatory = BaseFunction.translateMessages(context, "SC000_msg_FillCommentsMandatory");
        if (fillMandatory.isEmpty()) {
            fillMandatory = getResources().getString(R.string.msg_CommentsMandatory);
        }

        // Insert the inspection code into the summary text
        if (inspectionCode != null) {
            String auxText1 = BaseFunction.translateMessages(context, "SC009_lbl_InspectionComplete");
            if (auxText1.isEmpty()) {
                auxText1 = getResources().getString(R.string.SC009_lbl_InspectionComplete);
            }

            // The brace index is taken before the replace, so it is where the inspection code
            // begins afterwards and the spans cover exactly the code. With the template
            // "Inspection {0}completed" and code "AB12", position is 11, the text becomes
            // "Inspection AB12 completed", and characters 11 to 15 cover "AB12".
            int position = auxText1.indexOf("{");
            auxText1 = auxText1.replace("{0}", inspectionCode + " ");
            SpannableString boldString1 = new SpannableString(auxText1);
            boldString1.setSpan(new StyleSpan(Typeface.ITALIC), position, position + inspectionCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            boldString1.setSpan(new ForegroundColorSpan(Color.BLACK), position, position + inspectionCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvInsCode.setText(boldString1);
        }
        // Both loads run before the buttons are wired; network results arrive later through
        // callbacks, so signImageBm and the stored signatures may still be empty while the screen
        // is shown.
        getSignedImage();
        getAdditionalSignature();

        // Result state handed to the click listeners
        int status = 0;
        if (objInspectionCompleteInfo != null) {
            // The service text may hold the literal word "null", so that value is treated like a
            // missing one; a missing observation is shown as a single space.
            if (objInspectionCompleteInfo.getResultDisplayText() != null
                    && !objInspectionCompleteInfo.getResultDisplayText().trim().equals("null")) {
                tvResult.setText(objInspectionCompleteInfo.getResultDisplayText());
            }
            if (objInspectionCompleteInfo.getObservation() != null
                    && !objInspectionCompleteInfo.getObservation().equalsIgnoreCase("null")) {
                tvObservation.setText(objInspectionCompleteInfo.getObservation());
            } else {
                tvObservation.setText(" ");
            }
        }
        // matches() tests the whole string as a pattern, so only an ActType of exactly "I" or "i"
        // takes the inspector path, which shows a single Submit button.
        if (activityType.matches("I") || activityType.matches("i")) {
            bReject.setVisibility(View.GONE);
            bAccept.setVisibility(View.VISIBLE);
            bAccept.setEnabled(true);
            String submitText = BaseFunction.translateMessages(context, "SC009_btn_Submit");
            if (submitText.isEmpty()) {
                submitText = getResources().getString(R.string.SC009_btn_Submit);
            }
            bAccept.setText(submitText);
            status = 0;
            if (objInspectionCompleteInfo != null) {
                // The system result is compared case-sensitively, so "fail" would leave the status
                // at 0.
                if (objInspectionCompleteInfo.getSystemResult().equals("Fail")) {
                    status = 1;
                    bReject.setVisibility(View.GONE);
                    bAccept.setVisibility(View.VISIBLE);
                    // For a failed result the label comes from R.string.lbl_submit, replacing the
                    // translated Submit text set just above.
                    bAccept.setText(R.string.lbl_submit);
                    bAccept.setEnabled(true);
                } else if (objInspectionCompleteInfo.getSystemResult().equals("Pending")) {
                    status = 2;
                } else if (objInspectionCompleteInfo.getSystemResult().equals("Approved")) {
                    status = 3;
                }
            }
        } else if (activityType.matches("A") || activityType.matches("a")) {
            // On the approver path a DisAgree launch hides accept and leaves only reject;
            // otherwise both buttons show.
            if (isDisagree) {
                bAccept.setVisibility(View.GONE); // If approver is Disagree then Approve is Invisible
                bReject.setVisibility(View.VISIBLE);
            } else {
                bAccept.setVisibility(View.VISIBLE);
                bReject.setVisibility(View.VISIBLE);
                bAccept.setEnabled(true);
            }
            String auxText1 = BaseFunction.translateMessages(context, "SC009_btn_Reject");
            if (auxText1.isEmpty()) {
                auxText1 = getResources().getString(R.string.SC009_btn_Reject);
            }
            String auxText2 = BaseFunction.translateMessages(context, "SC009_btn_Accept");
            if (auxText2.isEmpty()) {
                auxText2 = getResources().getString(R.string.SC009_btn_Accept);
            }

            bReject.setText(auxText1);
            bAccept.setText(auxText2);
        }

        // This block runs after the ActType branches, so a non-zero review id overrides their
        // visibility and labels, even for an inspector activity.
        if (isReviewAll) {
            bReject.setVisibility(View.VISIBLE);
            bAccept.setVisibility(View.VISIBLE);
            bAccept.setEnabled(true);
            if (isDisagree) {
                bAccept.setVisibility(View.GONE); // If approver is Disagree then Approve is Invisible
                bReject.setVisibility(View.VISIBLE);
            } else {
                bAccept.setVisibility(View.VISIBLE);
                bReject.setVisibility(View.VISIBLE);
                bAccept.setEnabled(true);
            }
            String auxText1 = BaseFunction.translateMessages(context, "SC009_btn_Reject");
            if (auxText1.isEmpty()) {
                auxText1 = getResources().getString(R.string.SC009_btn_Reject);
            }
            String auxText2 = BaseFunction.translateMessages(context, "SC009_btn_Accept");
            if (auxText2.isEmpty()) {
                auxText2 = getResources().getString(R.string.SC009_btn_Accept);
            }

            bReject.setText(auxText1);
            bAccept.setText(auxText2);
        }
        // Non-empty level descriptions from the intent replace every label chosen above.
        if (acceptLevelDescription != null && !acceptLevelDescription.isEmpty()) {
            bAccept.setText(acceptLevelDescription);
        }
        if (rejectLevelDescription != null && !rejectLevelDescription.isEmpty()) {
            bReject.setText(rejectLevelDescription);
        }
        String inspDateStr;
        // With completion info, the date string is that info's date rendered in GMT; without it,
        // the current time is rendered in the device's default time zone.
        if (objInspectionCompleteInfo != null) {
            Date inspDate = BaseFunction.dateFromJsonString(objInspectionCompleteInfo.getInspectionDate());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            inspDateStr = sdf.format(inspDate);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
            inspDateStr = sdf.format(new Date());
        }
        if (tvObservation.getText().toString().equals(null)) {
            tvObservation.setText(" ");
        }
        // The listeners can only capture effectively final locals, and status is reassigned above,
        // so final copies are taken here.
        final String finalInspDateStr = inspDateStr;
        final int finalStatus = status;
        bAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentMandatory && etComments.getText().toString().isEmpty()) {
                    Toast.makeText(CompleteInspectionActivity.this, fillMandatory, Toast.LENGTH_LONG).show();
                } else {
                    // Accept always sends the pass result with workflow id 0; a failed system
                    // result sends BaseFunction.C as the activity code, any other result sends
                    // BaseFunction.A.
                    if (finalStatus == 1) {
                        commitInspectionResultNew(executionId, stringConstants.inspection_pass,
                                etComments.getText().toString(), finalInspDateStr, BaseFunction.C, 0);
                    } else {
                        commitInspectionResultNew(executionId, stringConstants.inspection_pass,
                                etComments.getText().toString(), finalInspDateStr, BaseFunction.A, 0);
                    }
                }
            }
        });

        bReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentMandatory && etComments.getText().toString().isEmpty()) {
                    Toast.makeText(CompleteInspectionActivity.this, fillMandatory, Toast.LENGTH_LONG).show();
                } else {
                    // Reject always sends the fail result; a failed system result sends
                    // BaseFunction.RE with workflow id 1, otherwise BaseFunction.R with workflow
                    // id 2.
                    if (finalStatus == 1) {
                        commitInspectionResultNew(executionId, stringConstants.inspection_fail,
                                etComments.getText().toString(), finalInspDateStr, BaseFunction.RE, 1);
                    } else {
                        commitInspectionResultNew(executionId, stringConstants.inspection_fail,
                                etComments.getText().toString(), finalInspDateStr, BaseFunction.R, 2);
                    }
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // There is a single case, so the missing break has no effect; the super call still runs
        // after onBackPressed has finished the activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hands the decision to the web service together with the loading text and this activity's
     * ids; the workFlowId parameter is sent as given.
     */
    private void commitInspectionResultNew(final long executionId, final int result, final String comment,
                                           final String inspectionDate, final String actType, final long workFlowId) {
        String auxText = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (auxText.isEmpty()) {
            auxText = getResources().getString(R.string.SC010_lbl_Loading);
        }
        // Outside review-all mode, a report-submission launch sends "RRS" when the code passed in
        // is exactly "CL"; every other code is sent unchanged.
        String auxActType = actType;
        if (!isReviewAll) {
            if (actType.equals("CL")) {
                if (isReportSubmission) {
                    auxActType = "RRS";
                }
            }
        }
        executionWebServices.CommitInspectionResultsNew(executionId, result, comment, inspectionDate, auxText,
                auxActType, activityId, false, isReviewAll, reviewActivityId, workFlowId,
                new InspectionSyncHelper.InspectionUploadSyncCommunicator() {
                    @Override
                    public void onUploadOnlineSyncResult(boolean _status) {
                        // Only a true result acts: it returns code 1 and closes the screen. A
                        // false result leaves the screen open with the comment kept, so the user
                        // can press a button again.
                        if (_status) {
                            Intent intent = new Intent();
                            intent.putExtra("IsOnline", true);
                            intent.putExtra("TabDisplayPositions", tabDisId);
                            // This path returns the execution id as OnlineInspectionId, whereas
                            // onBackPressed returns the completion info's inspection id.
                            intent.putExtra("OnlineInspectionId", executionId);

                            String auxText = BaseFunction.translateMessages(context, "msg_InspectionCommitSuccess");
                            if (auxText.isEmpty()) {
                                auxText = getResources().getString(R.string.msg_InspectionCommitSuccess);
                            }
                            Toast.makeText(CompleteInspectionActivity.this, auxText,
                                    Toast.LENGTH_LONG).show();
                            setResult(1, intent);
                            finish();
                            overridePendingTransition(R.anim.alpha_in,
                                    R.anim.slide_out_right);
                        }
                    }
                    // The remaining callbacks of the upload communicator interface are required by
                    // the interface and do nothing on this screen.
                    @Override
                    public void onUploadExecutionDetailsReturned(InspectionCompleteInfo inspectionCompleteInfo) {

                    }

                    @Override
                    public void onDeletedExecutionDetailsList(boolean flag) {

                    }

                    @Override
                    public void onInspectionDetailResult(List<Inspection> inspectionDetailList) {

                    }

                    @Override
                    public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> workflowExecutionDetailsList) {

                    }

                    @Override
                    public void onUploadExecutionImages(List<ExecutionImages> inputList, long execId, long execStepId, String UploadStepName, ProgressDialog progressDialog, boolean firstUpload, long groupNo, boolean _finished, InspectionSyncHelper.InspectionUploadSyncCommunicator iInspection) {

                    }

                    @Override
                    public void onDeleteExecutionImages(List<ExecutionImages> inputList, long execId, long execStepId, String UploadStepName, ProgressDialog progressDialog, boolean firstUpload, long groupNo, boolean _finished, InspectionSyncHelper.InspectionUploadSyncCommunicator iInspection) {

                    }

                    @Override
                    public void onUploadExecutionTasks(List<Task> inputList, long execId, long execStepId, String UploadStepName, ProgressDialog progressDialog, boolean firstUpload, long groupNo, boolean _finished, InspectionSyncHelper.InspectionUploadSyncCommunicator iInspection) {

                    }

                    @Override
                    public void onDeleteExecutionTasks(List<Long> inputList, long execId, long execStepId, String UploadStepName, ProgressDialog progressDialog, boolean firstUpload, long groupNo, boolean _finished, InspectionSyncHelper.InspectionUploadSyncCommunicator iInspection) {

                    }

                    @Override
                    public void onUploadExecutionVideo(List<ExecutionImages> inputList, long execId, long execStepId, String UploadStepName, ProgressDialog progressDialog, boolean firstUpload, long groupNo, boolean _finished, InspectionSyncHelper.InspectionUploadSyncCommunicator iInspection) {

                    }

                    @Override
                    public void onUploadBOMExecutionList(long execStepId, long bomExecId, List<BillOfMaterials> bomExecList, String bomIndentNo, ProgressDialog progressDialog, boolean firstUpload, long groupNo, boolean isLast, InspectionSyncHelper.InspectionUploadSyncCommunicator iInspection) {

                    }

                    @Override
                    public void onDeleteBOMExecutionList(long execStepId, long bomExecId, List<BillOfMaterials> bomExecList, String bomIndentNo, ProgressDialog progressDialog, boolean firstUpload, long groupNo, boolean isLast, InspectionSyncHelper.InspectionUploadSyncCommunicator iInspection) {

                    }

                    @Override
                    public void onCreateInspectionResult(String message) {

                    }

                });

    }

    /**
     * Needs checkListId, executionId and activityId already read from the intent, which is why
     * onCreate calls it after the extras. Without a network it does nothing, and the signatures
     * are kept under the inspection id as a string, where isSingleSignature reads them back.
     */
    private void getAdditionalSignature() {
        boolean isInternetPresent = BaseFunction.checkNetworkConnection(context);
        if (isInternetPresent) {
            inspectionWebServices.getAdditonalSignatures(checkListId, executionId, activityId, new InspectionWebServices.GetAdditionalSignaturesCommunicator() {
                @Override
                public void onGetAdditionalSignatures(List<AdditionalSignatureDetails> data) {
                    sqlAdapter.insertAdditionalSignature(String.valueOf(inspectionId), data);
                }
            });
        }
    }

    /**
     * Downloads the signature image from the stored URL when online and a URL is saved; otherwise
     * it decodes the Base64 image string kept in preferences.
     */
    private void getSignedImage() {
        String SignImageUrl = appPreferences.getString("Sign_Image_Url", "");
        boolean isInternetPresent = BaseFunction.checkNetworkConnection(context);
        if (isInternetPresent && !SignImageUrl.isEmpty()) {
            executionWebServices.downloadSignatureImage(SignImageUrl, 0, new ExecutionWebServices.SignatureCommunicator() {
                @Override
                public void onGetExecutionSignatures(List<ExecutionSignatureDetails> data) {
                }

                @Override
                public void onSignatureImageDownload(Bitmap bitmap, int pos) {
                    // A null download keeps whatever bitmap was already held instead of clearing
                    // it.
                    if (bitmap != null) {
                        signImageBm = bitmap;
                    }
                }
            });
        } else {
            String ImageStr = appPreferences.getString("Sign_Image_String", "");
            byte[] imageAsBytes = Base64.decode(ImageStr, Base64.DEFAULT);
            signImageBm = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
        }
    }

    // ---- accessors of the accept ($1) and reject ($2) click handlers ----

    static Context getActivityContext(CompleteInspectionActivity a) { return a.context; }
    /**
     * Several accessors return the same field under two names: the two preference getters, the two
     * adapter getters, the two bitmap getters and the two message getters.
     */
    static EditText getCommentsEditText(CompleteInspectionActivity a) { return a.etComments; }
    static InspectionCompleteInfo getInspectionCompleteInfo(CompleteInspectionActivity a) { return a.objInspectionCompleteInfo; }
    static Inspection getCurrentInspection(CompleteInspectionActivity a) { return a.inspectionData; }
    static boolean isCommentMandatory(CompleteInspectionActivity a) { return a.commentMandatory; }
    static String getCommentRequiredMessage(CompleteInspectionActivity a) { return a.fillMandatory; }
    static String getCommentMandatoryMessage(CompleteInspectionActivity a) { return a.fillMandatory; }
    static boolean isSignatureSkipped(CompleteInspectionActivity a) { return a.isSignNotMandatory; }
    /** One signature or none is taken in the signature dialog; more go through the signature list. */
    static boolean isSingleSignature(CompleteInspectionActivity a) {
        // A null list, no rows or one row counts as single; two or more stored signatures return
        // false.
        List<AdditionalSignatureDetails> signatures = a.sqlAdapter.getAdditionalSignatureDetails(a.inspectionId);
        return signatures == null || signatures.size() <= 1;
    }
    static SharedPreferences getSharedPrefs(CompleteInspectionActivity a) { return a.appPreferences; }
    static SharedPreferences getUserPreferences(CompleteInspectionActivity a) { return a.appPreferences; }
    static long getActivityId(CompleteInspectionActivity a) { return a.activityId; }
    static Bitmap getSignatureInfo(CompleteInspectionActivity a) { return a.signImageBm; }
    static Bitmap getSignImageBm(CompleteInspectionActivity a) { return a.signImageBm; }
    static long getInspectionId(CompleteInspectionActivity a) { return a.inspectionId; }
    static long getReviewActivityId(CompleteInspectionActivity a) { return a.reviewActivityId; }
    static long getExecutionId(CompleteInspectionActivity a) { return a.executionId; }
    static int getCheckListId(CompleteInspectionActivity a) { return a.checkListId; }
    static boolean isAllowClone(CompleteInspectionActivity a) { return a.isAllowClone; }
    static InspectionSQLAdapter getDbHelper(CompleteInspectionActivity a) { return a.sqlAdapter; }
    static InspectionSQLAdapter getDatabaseHelper(CompleteInspectionActivity a) { return a.sqlAdapter; }
    static StringConstants getStringConstants(CompleteInspectionActivity a) { return a.stringConstants; }
    static String getTabDisplayPositions(CompleteInspectionActivity a) { return a.tabDisId; }
    static void setCompleteClicked(CompleteInspectionActivity a, boolean b) { a.completeClicked = b; }
    static void setClickEnabled(CompleteInspectionActivity a, boolean b) { a.clickEnabled = b; }

    /** Commits with the given result, date, comment and code; the signature id is the workflow id sent. */
    static void commitInspection(CompleteInspectionActivity a, long executionId, int result, String inspectionDate, String comment, String actType, long signatureId) {
        a.commitInspectionResultNew(executionId, result, comment, inspectionDate, actType, signatureId);
    }

    /**
     * Does the same as commitInspection; both take the date before the comment and pass them to
     * commitInspectionResultNew in its own order, comment first.
     */
    static void submitWorkflowAction(CompleteInspectionActivity a, long executionId, int result, String inspectionDate, String comment, String actType, long signatureId) {
        a.commitInspectionResultNew(executionId, result, comment, inspectionDate, actType, signatureId);
    }
}
