/*
 * Shows the outcome of a finished inspection (result text, score, GMT date and time, code and any
 * saved observation), then lets the user either open the report or sign and commit the inspection.
 * onCreate reads everything from the launching intent and wires both buttons. View Report asks
 * ReportWebService for the report and, on success, starts ViewReportActivity. Finish goes through
 * signatureDialog, whose completeInspection callback maps the result letter to a number and calls
 * ExecutionWebServices.CommitInspectionResultsNew. A successful commit closes the screen with
 * result code 1, while back or the Up arrow closes it with code 9 and the "Pos" extra.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.Report.ReportWebService;
import com.drameno.proinspector.Enterprise.Inspection.Report.ViewReportActivity;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.SignatureDialog;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.Task;
import com.drameno.proinspector.utils.InspectionHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class InspectionCompleteActivity extends AppCompatActivity {

    /**
     * Read only when the commit is sent, so the committed observation is whatever the field holds
     * at that moment, including edits made after the dialog opened.
     */
    private EditText observationET;
    private LinearLayout summaryLL, greetingsLL;
    private Context context;
    private Intent intent;
    private SharedPreferences appPreferences;
    /**
     * Copied from the "Pos" extra, defaulting to 0, and put back on the same intent in
     * onBackPressed, so the launching screen receives the value it sent.
     */
    private int position;
    private StringConstants stringConstants;
    /**
     * Both ids come from intent extras with a default of 0 and are used only when configuring the
     * SignatureDialog.
     */
    private long activityId;
    private long inspectionId;
    private ExecutionWebServices executionWebServices;
    private ReportWebService reportWebService;

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inspection_complete_activity);

        Toolbar mainToolBar = findViewById(R.id.appToolBar);
        TextView appTitleTV = mainToolBar.findViewById(R.id.appToolBar_title1TV);
        TextView inspectionResultTV = findViewById(R.id.inspectionResultTV);
        TextView inspectionScoreTV = findViewById(R.id.inspectionScoreTV);
        TextView inspectionDateTV = findViewById(R.id.inspectionDateTV);
        TextView inspectionTimeTV = findViewById(R.id.inspectionTimeTV);
        TextView inspectionCodeTV = findViewById(R.id.inspectionCodeTV);
        TextView inspectionResultTextTV = findViewById(R.id.inspectionResultTextTV);
        TextView inspectionDateTextTV = findViewById(R.id.inspectionDateTextTV);
        TextView inspectionTimeTextTV = findViewById(R.id.inspectionTimeTextTV);
        TextView inspectionCodeTextTV = findViewById(R.id.inspectionCodeTextTV);
        TextView lblCommentsTV = findViewById(R.id.lblCommentsTV);
        TextView lblgreetingMsgTV = findViewById(R.id.lblgreetingMsgTV);
        TextView lblInspectionDetails = findViewById(R.id.lblInspectionDetails);
        TextView inspConplete_ScoreLblTV = findViewById(R.id.inspComplete_ScoreLblTV);
        Button btnSaveObservation = findViewById(R.id.btnSaveObservation);
        Button btnViewReport = findViewById(R.id.inspComplete_viewReportBT);
        observationET = findViewById(R.id.inspectionCompleteAct_observationET);
        summaryLL = findViewById(R.id.inspectiionSummaryLL);
        greetingsLL = findViewById(R.id.inspectiionGreetingsLL);

        // The application context serves the translations, network checks and the report intent;
        // the Toast and startActivity calls in the report callback use the activity itself.
        context = getApplicationContext();
        intent = getIntent();
        appPreferences = getSharedPreferences("com.drameno.pro_inspector",
                MODE_PRIVATE);
        stringConstants = new StringConstants();
        executionWebServices = new ExecutionWebServices(InspectionCompleteActivity.this);
        reportWebService = new ReportWebService(InspectionCompleteActivity.this);

        String result;
        final String inspectionCode;
        String executionId;

        // The date is parsed only when both this object and its inspection date are present, so a
        // missing date leaves the date and time fields empty.
        final InspectionCompleteInfo objInspectionCompleteInfo = intent.getParcelableExtra("ObjInspectionCompleteInfo");
        inspectionCode = intent.getStringExtra("InspectionCode");
        // The long id is kept as text because the Finish handler parses it back with
        // Integer.parseInt; a missing extra gives "0", which selects the path that opens the
        // dialog without fetching an image.
        executionId = String.valueOf(intent.getLongExtra("ExecutionId",
                0));
        position = intent.getIntExtra("Pos",
                0);
        activityId = intent.getLongExtra("ActivityId", 0);
        inspectionId = intent.getLongExtra("InspectionID", 0);

        // setSupportActionBar must run before getSupportActionBar, otherwise the title and
        // Up-arrow calls have no action bar to act on.
        setSupportActionBar(mainToolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is first set from the bundled string resource, before the translation calls
        // below run.
        appTitleTV.setText(getResources().getString(R.string.lbl_ExecutionResult));

        //SetTextView Size
        BaseFunction.setTextViewSize(inspectionCodeTV);
        BaseFunction.setTextViewSize(inspectionTimeTV);
        BaseFunction.setTextViewSize(inspectionDateTV);
        BaseFunction.setTextViewSize(inspectionScoreTV);
        BaseFunction.setTextViewSize(inspectionResultTV);
        BaseFunction.setTextViewSize(inspectionResultTextTV);
        BaseFunction.setTextViewSize(inspectionDateTextTV);
        BaseFunction.setTextViewSize(inspectionTimeTextTV);
        BaseFunction.setTextViewSize(inspectionCodeTextTV);
        BaseFunction.setTextViewSize(lblCommentsTV);
        BaseFunction.setTextViewSize(lblgreetingMsgTV);
        BaseFunction.setTextViewSize(lblInspectionDetails);
        BaseFunction.setTextViewSize(inspConplete_ScoreLblTV);
        BaseFunction.setButtonSize(btnSaveObservation);


        BaseFunction.translateTextView(context, lblgreetingMsgTV, "SC009_lbl_AuditCompleted");

        BaseFunction.translateToolbar(context, appTitleTV, "SC009_lbl_ExecutionResult");

        BaseFunction.translateTextView(context, lblInspectionDetails, "SC009_lbl_ExecutionResult");

        BaseFunction.translateTextView(context, inspectionCodeTextTV, "SC009_lbl_inspectionCodeText");

        BaseFunction.translateTextView(context, inspectionResultTextTV, "SC009_lbl_inspectionResultText");

        BaseFunction.translateTextView(context, inspectionDateTextTV, "SC009_lbl_inspectionDateText");

        BaseFunction.translateTextView(context, inspectionTimeTextTV, "SC009_lbl_inspectionTimeText");

        BaseFunction.translateTextView(context, inspConplete_ScoreLblTV, "SC009_lbl_Score");

        BaseFunction.translateTextView(context, lblCommentsTV, "SC009_lbl_Comments");
        BaseFunction.translateButton(context, btnSaveObservation, "SC009_btn_Finish");
        BaseFunction.translateButton(context, btnViewReport, "SC009_btn_ViewReport");



        // Holds the formatted date, or stays empty when no date could be parsed.
        result = "";
        Date inspectionDate = null;
        if (objInspectionCompleteInfo != null){
            if(objInspectionCompleteInfo.getInspectionDate() != null) {
                inspectionDate = BaseFunction.dateFromJsonString(objInspectionCompleteInfo.getInspectionDate());
            }
        }
        // Pattern dd-MM-yyyy gives a zero-padded day and month with a four-digit year, for example
        // day 5 of month 3 prints as 05-03-yyyy. The GMT zone keeps it consistent with the time
        // field below.
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        if(inspectionDate != null) {
            result = dateFormat.format(inspectionDate);
        }


        // "HH" is the 24-hour clock, so 13:05:09 GMT shows as 13:05:09; the date field above is
        // also formatted in GMT rather than the device zone.
        DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        // The 1000 ms tick interval is longer than the 500 ms total, so onFinish is what matters.
        // The greeting panel appears after about 500 ms and the summary (next timer) after about
        // 1000 ms, staggering the two zoom-ins.
        new CountDownTimer(500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Do nothing
            }

            @Override
            public void onFinish() {
                Animation animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_top);
                // The animation runs only if the panel is still invisible, so a panel that is
                // already shown is not animated again.
                if (greetingsLL.getVisibility() == View.INVISIBLE) {
                    // Overrides whatever duration the zoom_in_top resource sets, making each
                    // panel's entrance last one second.
                    animFadeIn.setDuration(1000);
                    greetingsLL.startAnimation(animFadeIn);
                    greetingsLL.setVisibility(View.VISIBLE);
                    cancel();
                }
            }
        }.start();

        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Do nothing
            }

            @Override
            public void onFinish() {
                Animation animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_top);
                if (summaryLL.getVisibility() == View.INVISIBLE) {
                    animFadeIn.setDuration(1000);
                    summaryLL.startAnimation(animFadeIn);
                    summaryLL.setVisibility(View.VISIBLE);
                    cancel();
                }
            }
        }.start();


        // These final copies let the anonymous click listeners and web-service callbacks below
        // capture the activity, the info object and the execution id.
        final InspectionCompleteActivity activity = this;
        final InspectionCompleteInfo inspectionInfo = objInspectionCompleteInfo;
        final String executionIdValue = executionId;

        btnViewReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are stored as strings under keys taken from string resources, with "0"
                // when absent. A non-numeric stored value makes Integer.parseInt throw
                // NumberFormatException.
                int enterpriseId = Integer.parseInt(appPreferences.getString(getResources().getString(R.string.enterpriseID), "0"));
                int verticalId = Integer.parseInt(appPreferences.getString(getResources().getString(R.string.verticalID), "0"));
                int languageId = Integer.parseInt(appPreferences.getString(getResources().getString(R.string.languageID), "0"));
                // The ids are passed in the order enterprise, language, vertical, which differs
                // from the order in which they are read above.
                reportWebService.viewReport(enterpriseId, languageId, verticalId,inspectionInfo.getInspectionID(), new ReportWebService.ReportWebServicesCommunicator() {
                    @Override
                    public void getURL(String observation, String messageDisplay, String url) {
                        // matches("") treats the empty string as a regex, so it is true only for
                        // an empty string. The report opens only when there is no message and the
                        // first argument is non-empty. Arguments are used by position: the first
                        // becomes the "URL" extra and the third the "WarningMsg" extra.
                        if (messageDisplay.matches("") && !observation.matches("")) {
                            Intent intent= new Intent(context, ViewReportActivity.class);
                            intent.putExtra("ExecutionId",executionIdValue);
                            intent.putExtra("InspectionID",inspectionInfo.getInspectionID());
                            intent.putExtra("URL",observation);
                            intent.putExtra("WarningMsg",url);
                            intent.putExtra("IsViewReport",true);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            // Any non-empty message, or an empty first argument, ends here and
                            // shows messageDisplay instead of opening the report.
                            Toast.makeText(activity, messageDisplay, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void mailContent(String title, String pdfName, String mailSubject, String mailContent, String filePath) {

                    }

                    @Override
                    public void mailSendReponse(boolean mailSentStatus) {

                    }
                });

            }
        });


        // These fields are filled after the timers start, but the panels holding them only appear
        // when the timers finish.
        inspectionResultTV.setText(objInspectionCompleteInfo.getResultDisplayText());
        inspectionScoreTV.setText(objInspectionCompleteInfo.getScorePercentage());
        inspectionDateTV.setText(result);
        // The time uses the same parsed date as the date field and shows blank when parsing
        // failed, so the two fields are always both filled or both empty.
        inspectionTimeTV.setText(inspectionDate != null ? timeFormat.format(inspectionDate) : "");
        inspectionCodeTV.setText(inspectionCode);
        // An observation stored as the literal text "null" is skipped, so the field never shows
        // that word.
        if(!"null".equals(objInspectionCompleteInfo.getObservation())){
            observationET.setText(objInspectionCompleteInfo.getObservation());
        }
        btnSaveObservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three paths. Online with an id above 0, the signature image is
                // requested and the dialog opens from the download callback. Online with an id of
                // 0 or less, the dialog opens with no image. Offline, signatureDialog is still
                // called, but its own network check only shows a toast, so nothing is committed
                // offline.
                if (BaseFunction.checkNetworkConnection(context)) {
                    // The text came from a long, so an id beyond the int range makes
                    // Integer.parseInt throw NumberFormatException.
                    if (Integer.parseInt(executionIdValue) > 0) {
                        executionWebServices.getSignatureImage(Integer.parseInt(executionIdValue), null, new ExecutionWebServices.SignatureCommunicator() {
                            @Override
                            public void onGetExecutionSignatures(List<ExecutionSignatureDetails> executionSignatureDetails) {
                            }

                            @Override
                            public void onSignatureImageDownload(Bitmap signatureImage, int indexPOS) {
                                // The dialog opens only when this download callback fires;
                                // onGetExecutionSignatures does nothing here.
                                signatureDialog(signatureImage, inspectionInfo);
                            }
                        });
                    } else {
                        signatureDialog(null, inspectionInfo);
                    }
                } else { // on offline case
                   signatureDialog(null, inspectionInfo);
                }
                }

        });




    }

    /**
     * Checks the network again because the connection can drop between the click and the image
     * download.
     */
    private void signatureDialog(Bitmap signatureImage, final InspectionCompleteInfo inspectionInfo) {
        //Show Dialog
        if (BaseFunction.checkNetworkConnection(context)) {
            // Show Dialog
            SignatureDialog signatureDlsg = new SignatureDialog();
            signatureDlsg.setDetails(MainActivity.ACTIVE_USER_ID, activityId, true, signatureImage, false, false, inspectionId, 0, false);
            signatureDlsg.setCallBack(new SignatureDialog.SignatureCommunicator() {
                @Override
                public void saveSignature(String filePath) {

                }

                @Override
                public void onDelete() {
                }

                // Result letters map to numbers: "F" becomes 1, "P" 2, "A" 3, and any other letter
                // leaves 0 in intResult.
                @Override
                public void completeInspection(boolean clear, String filePath) {
                    String strResult = "";
                    int intResult = 0;
                    if (inspectionInfo.getResult().equals("F")) {
                        intResult = 1;
                    } else if (inspectionInfo.getResult().equals("P")) {
                        intResult = 2;
                    } else if (inspectionInfo.getResult().equals("A")) {
                        intResult = 3;
                    }

                    // The date is parsed again and formatted as yyyy-MM-dd/HH:mm:ss in GMT, with
                    // the year first and a 24-hour time after the slash. An unparseable date sends
                    // an empty string.
                    Date inspectionDate = BaseFunction.dateFromJsonString(inspectionInfo.getInspectionDate());
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");

                    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                    if (inspectionDate != null) {
                        strResult = dateFormat.format(inspectionDate);
                    }

                    // An empty translation falls back to the bundled loading label, the same
                    // fallback rule used for the commit messages below.
                    String loading = BaseFunction.translateMessages(context, "SC000_msg_Loading");
                    if(loading.isEmpty())
                    {
                        loading = getResources().getString(R.string.SC010_lbl_Loading);
                    }

                    // The observation is read from the edit text at this point, not from the info
                    // object, so the committed comment is the one currently on screen.
                    executionWebServices.CommitInspectionResultsNew(inspectionInfo.getInspectionID(), intResult, strResult, observationET.getText().toString(), loading, "", 0, false, false, 0, 0, new InspectionSyncHelper.InspectionUploadSyncCommunicator() {
                        @Override
                        public void onUploadOnlineSyncResult(boolean result) {
                            // The result flag selects both the translation key and the matching
                            // bundled fallback string.
                            String msg= BaseFunction.translateMessages(context,result ? "msg_InspectionCommitSuccess" : "SC009_msg_CommitInspectionFailed");
                            // An empty translation falls back to the bundled message.
                            if(msg.isEmpty())
                            {
                                msg=getResources().getString(result ? R.string.msg_InspectionCommitSuccess : R.string.SC009_msg_CommitInspectionFailed);
                            }
                            Toast.makeText(InspectionCompleteActivity.this, msg, Toast.LENGTH_SHORT).show();
                            // A failed commit keeps the screen open.
                            if (!result) {
                                return;
                            }
                            // Result code 1 tells the caller the commit succeeded, as distinct
                            // from the 9 returned by onBackPressed.
                            setResult(1);
                            finish();
                            overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                        }

                        @Override
                        public void onUploadExecutionDetailsReturned(InspectionCompleteInfo m_obj) {

                        }

                        @Override
                        public void onDeleteExecutionImages(List<ExecutionImages> imageIds, long InspectionId, long deleteingDetailTypeId, String observation, ProgressDialog progressDialog, boolean isOnlineSuccess, long currentImageId, boolean isDeleteingOnlineImages, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

                        }

                        @Override
                        public void onUploadExecutionImages(List<ExecutionImages> imageIds, long inspectionId, long executionIdnew, String observation, ProgressDialog progressDialog, boolean updateLocalFlag, long currentImageId, boolean isOnLineSuccess, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

                        }

                        @Override
                        public void onInspectionDetailResult(List<Inspection> listInspection) {

                        }

                        @Override
                        public void onDeletedExecutionDetailsList(boolean isDeleted) {

                        }

                        @Override
                        public void onCreateInspectionResult(String outInspectionID) {

                        }

                        @Override
                        public void onDeleteBOMExecutionList(long deletingBOMID, long ExecutionId, List<BillOfMaterials> objBOMListDel, String value, ProgressDialog progressDialog, boolean isOnlineSuccess, long deletingIndex, boolean isUpdateLocally, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

                        }

                        @Override
                        public void onDeleteExecutionTasks(List<Long> deletingTasksIds, long executionId_offline, long deleteingDetailTypeId, String observation, ProgressDialog progressDialog, boolean isOnlineSuccess, long currentDeletingTaskId, boolean isDGeleteingOnlineTasks, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

                        }

                        @Override
                        public void onUploadBOMExecutionList(long uploadingBOMID, long ExecutionId, List<BillOfMaterials> objBOMUploadingList, String value, ProgressDialog progressDialog, boolean isOnlineSuccess, long workflowId, boolean isUploadingOnlineBOMList, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

                        }

                        @Override
                        public void onUploadExecutionTasks(List<Task> taskIds, long InspectionId, long executionIdnew, String observation, ProgressDialog progressDialog, boolean updateLocalFlag, long currentTaskId, boolean isOnLineSuccess, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

                        }

                        @Override
                        public void onUploadExecutionVideo(List<ExecutionImages> videoIds, long InspectionId, long executionIdnew, String observation, ProgressDialog progressDialog, boolean updateLocalFlag, long currentVideoId, boolean isOnLineSuccess, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

                        }

                        @Override
                        public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> mResult) {

                        }
                    });

                }
            });
            // The dialog is shown under the tag "SignatureDialog" through the support fragment
            // manager.
            signatureDlsg.show(getSupportFragmentManager(), "SignatureDialog");
        } else {
            // Offline, only a long no-internet toast appears; no dialog opens and no commit is
            // attempted.
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onBackPressed() {
        // The launching intent is reused as the result, so every extra it arrived with goes back
        // along with "Pos".
        intent.putExtra("Pos", position);
        // Result code 9 marks a return without committing, while a successful commit returns 1.
        setResult(9, intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public final void onDestroy() {
        Runtime.getRuntime().freeMemory();
        // Runtime.gc only asks the virtual machine to collect, and it may not run at once.
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar Up arrow goes through onBackPressed, so it returns the same code 9 and "Pos"
        // as the hardware back key before super handles the item.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
