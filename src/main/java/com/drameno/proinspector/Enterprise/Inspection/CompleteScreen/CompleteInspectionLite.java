/*
 * Shows the last screen of an inspection. It reads the inspection code, the IDs, the product and
 * object names and an InspectionCompleteInfo from the launching intent, fills in the number, date,
 * result, duration and comment fields, and loads the signature image from the server. From here
 * the user can sign again through SignatureDialog, open the PDF report in ViewReportActivity, or
 * commit the result with ExecutionWebServices.CommitInspectionResultsNew; each of these first
 * checks for a network connection. A successful commit, the Up button and a return from request
 * 101 all end in onBackPressed, which finishes with result code 1. onCreate sets the fields that
 * the click handlers and LoadSignature share, so it must run before any of them.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionSignatureDetails;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCompleteInfo;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.Enterprise.Inspection.Report.ReportWebService;
import com.drameno.proinspector.Enterprise.Inspection.Report.ViewReportActivity;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.SignatureDialog;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.Task;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * An activity that holds all screen state in fields, so the anonymous listeners created in
 * onCreate can read and update it after onCreate returns.
 */
public class CompleteInspectionLite extends AppCompatActivity {

    /**
     * The application context, used for translations, toasts, network checks and string resources.
     * The alert dialogs are built with the activity itself instead, because an AlertDialog needs
     * an activity context.
     */
    private Context context;

    private ImageView imgSign;
    private TextView executionResultTV,executionResultET, executionTimeET, inspDateTimeET,inspectionNumberET;
    private EditText etComments;

    private StringConstants stringConstants;
    private Intent intent;

    /**
     * executionId is the long "ExecutionId" extra turned into a decimal string, so it is "0" when
     * the extra is missing. LoadSignature parses it back to an int, and the report intent passes
     * it on as a String.
     */
    private String executionId, objectName,productName;
    private long inspectionId, projectId;
    /**
     * Set from the "IsShowInspResult" extra, default false. It decides whether the result label
     * and value are shown or hidden.
     */
    private boolean isShowInspResult;
    private boolean generateReport;
    private ReportWebService reportWebService;
    private  SharedPreferences appPreferences;
    /**
     * Parcelable completion data from the intent. When it is null, the Complete button does
     * nothing and onBackPressed reports IsOnline as false.
     */
    private InspectionCompleteInfo objInspectionCompleteInfo;
    /**
     * The bitmap currently shown in imgSign, or null until one loads. It is handed to
     * SignatureDialog so the dialog starts from the existing signature.
     */
    private Bitmap signatureImage;
    private ExecutionWebServices executionWebServices;

    /**
     * Fills imgSign from up to two sources: an asynchronous server download keyed by executionId,
     * and the Base64 string in sign. Both write the same two targets, imgSign and signatureImage.
     * The download callback fires later, so its image can replace one decoded here.
     */
    public void LoadSignature(String sign)
    {
        // Only an execution ID above zero triggers the download. With the default "0", only the
        // sign string can supply an image.
        if (Integer.parseInt(this.executionId) > 0)
        {
            this.executionWebServices.getSignatureImage(Integer.parseInt(this.executionId), null, new ExecutionWebServices.SignatureCommunicator() {
                @Override
                public void onSignatureImageDownload(Bitmap imageBitmap, int index) {
                    // A null bitmap from the service leaves the current image and signatureImage
                    // unchanged.
                    if (imageBitmap != null) {

                        imgSign.setImageBitmap(imageBitmap);
                        signatureImage = imageBitmap;
                    }
                }

                @Override
                public void onGetExecutionSignatures(List<ExecutionSignatureDetails> signatureDetails) {

                }
            });
        }

        // An empty sign skips decoding. onCreate passes "" on purpose so that only the server copy
        // is used at start-up.
        if (!sign.equals(""))
        {
            byte[] decodedString = Base64.decode(sign, Base64.DEFAULT);
            // decodeByteArray returns null for bytes it cannot decode, and that null is then
            // stored and shown as-is.
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            imgSign.setImageBitmap(decodedByte);
            signatureImage = decodedByte;
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 101 closes this screen. The report screen is started with 102, so coming
        // back from it leaves this screen open.
        if (requestCode == 101)
        {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Builds the result for the caller: IsOnline is true together with OnlineInspectionId
        // whenever completion info arrived in the launch intent. Otherwise only IsOnline=false is
        // sent.
        Intent intent = new Intent();
        if (objInspectionCompleteInfo != null) {
            intent.putExtra("IsOnline", true);
            intent.putExtra("OnlineInspectionId", objInspectionCompleteInfo.getInspectionID());
        } else {
            intent.putExtra("IsOnline", false);
        }
        // Result code 1 is used on every exit path, so the caller must read IsOnline rather than
        // the result code to tell the cases apart.
        setResult(1, intent);
        finish();
        // The left-slide animation runs after finish so the screen leaves in the opposite
        // direction to the right-slide used when opening the report.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_inspection_lite);

        final Toolbar toolbar = findViewById(R.id.appToolBar);
        TextView title = toolbar.findViewById(R.id.appToolBar_title1TV);

        TextView tvInspCode = findViewById(R.id.tvInsCode);
        Button bViewReport = findViewById(R.id.bViewReport);
        Button bViewGenerateReport = findViewById(R.id.bViewGenerateReport);
        Button bComplete = findViewById(R.id.bComplete);
        etComments = findViewById(R.id.etComments);
        inspDateTimeET = findViewById(R.id.inspDateTimeET);
        executionResultET = findViewById(R.id.executionResultET);
        executionResultTV = findViewById(R.id.executionResultTV);
        executionTimeET = findViewById(R.id.executionTimeET);
        inspectionNumberET = findViewById(R.id.inspNumberET);
        imgSign = findViewById(R.id.imgSignIV);

        TextView tvInspNumber = findViewById(R.id.inspNumberTV) ;
        TextView tvInspTime = findViewById(R.id.inspDateTimeTV);
        TextView tvInspResult = findViewById(R.id.executionResultTV);
        TextView tvInspExecutionTime = findViewById(R.id.executionTimeTV);
        TextView tvComments = findViewById(R.id.commentsTV);

        // The launch intent is kept in a field, and the extras below are read from it.
        intent = getIntent();
        context = this.getApplicationContext();
        stringConstants = new StringConstants();
        // Both web-service helpers get the activity, and every network action on this screen goes
        // through them.
        executionWebServices = new ExecutionWebServices(this);
        reportWebService = new ReportWebService(this);
        appPreferences = getSharedPreferences("com.drameno.pro_inspector", MODE_PRIVATE);
        generateReport = appPreferences.getBoolean("GenerateReport", false);

        // The stored preference is overridden: report generation stays hidden
        generateReport = false;
        // With the button gone, its click handler further down cannot be reached from the UI.
        bViewGenerateReport.setVisibility(View.GONE);

        setSupportActionBar(toolbar);
        // Turns on the Up arrow, which onOptionsItemSelected routes to onBackPressed. The default
        // title is hidden because the custom toolbar TextView shows it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        title.setTextSize(14);
        title.setText(getResources().getString(R.string.SC009_lbl_InspectionComplete));
        // Translation
        BaseFunction.translateTextView(context, title, "SC009_lbl_InspectionComplete");
        BaseFunction.translateButton(context, bViewReport, "SC009_btn_SendAndView");
        BaseFunction.translateButton(context, bViewGenerateReport, "SC009_generate_report");
        BaseFunction.translateButton(context, bComplete, "SC009_btn_Complete");
        BaseFunction.translateTextView(context, tvInspNumber, "SC009_lbl_InspectionNumber");
        BaseFunction.translateTextView(context, tvInspTime, "SC009_lbl_inspectionDateText");
        BaseFunction.translateTextView(context, tvInspResult, "SC009_lbl_inspectionResultText");
        BaseFunction.translateTextView(context, tvInspExecutionTime, "SC009_lbl_inspectionTimeText");
        BaseFunction.translateTextView(context, tvComments, "SC009_lbl_InspectionComments");

        Intent intentComplete = this.intent;
        String inspectionCode = intentComplete.getStringExtra("InspectionCode");
        this.objInspectionCompleteInfo = intentComplete.getParcelableExtra("ObjInspectionCompleteInfo");
        // The IDs default to 0 when missing, and 0 is then sent as-is to the report and signature
        // calls.
        this.inspectionId = intentComplete.getLongExtra("InspectionID", 0);
        this.projectId = intentComplete.getLongExtra("ProjectId", 0);
        this.executionId = String.valueOf(intentComplete.getLongExtra("ExecutionId", 0));
        this.objectName = intentComplete.getStringExtra("ObjectName");
        this.productName = intentComplete.getStringExtra("ProductName");
        this.isShowInspResult = intentComplete.getBooleanExtra("IsShowInspResult", false);

        // Starts the server download of any saved signature. It does nothing when executionId is
        // "0".
        LoadSignature("");

        // The heading is built only when an inspection code was passed. The inspection number
        // field is filled inside this block too.
        if (inspectionCode != null) {
          String inspction_translated =   BaseFunction.translateMessages(context,"SC009_lbl_InspectionCompleteLite");
        // An empty translation falls back to the bundled string resource. The same pattern is used
        // for every translated message on this screen.
        if(inspction_translated.isEmpty())
            inspction_translated = getResources().getString(R.string.SC009_lbl_InspectionCompleteLite);

            // Each index is taken just before its own placeholder is replaced, so index2 already
            // counts the inserted product text. For example, in "Done {0}at {1}" with product
            // "Pump", index1 is 5; after the replace the text is "Done Pump at {1}" and index2 is
            // 13.
            int index1 = inspction_translated.indexOf("{");
            inspction_translated = inspction_translated.replace("{0}",productName + " ");
            int index2 = inspction_translated.indexOf("{");
            inspction_translated = inspction_translated.replace("{1}",objectName + " ");
            SpannableString spannableString = new SpannableString(inspction_translated);
            // Each name is made bold and black over exactly its own length, which leaves out the
            // trailing space added by the replace. For "Pump" that is the span from 5 to 9.
            if(productName !=null)
            {
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), index1, index1 + productName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), index1, index1 + productName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
          if(objectName !=null)
          {
              spannableString.setSpan(new StyleSpan(Typeface.BOLD), index2, index2 + objectName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
              spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), index2, index2 + objectName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          }

            tvInspCode.setText(spannableString);
            // The raw inspection code is shown in the number field, while the heading shows only
            // the product and object names.
            inspectionNumberET.setText(inspectionCode);
        }

        if (this.objInspectionCompleteInfo != null) {
            // An observation equal to the text "null" is treated as no comment, so the field keeps
            // its layout default.
            if (!this.objInspectionCompleteInfo.getObservation().equals("null")) {
                etComments.setText(this.objInspectionCompleteInfo.getObservation());
            }
            // When results are allowed but the display text is empty, the visibility is not
            // touched and the layout default stays.
            if(isShowInspResult)
            {
                if (!this.objInspectionCompleteInfo.getResultDisplayText().equals("")) {
                    executionResultET.setText(this.objInspectionCompleteInfo.getResultDisplayText());
                    executionResultET.setVisibility(View.VISIBLE);
                    tvInspResult.setVisibility(View.VISIBLE);

                }
            }else{
                    executionResultET.setVisibility(View.GONE);
                    tvInspResult.setVisibility(View.GONE);
            }

            // An empty inspection date leaves the date field unchanged.
            if (!this.objInspectionCompleteInfo.getInspectionDate().equals("")) {
                String strTime = "";
                Date dtTime = null;
                String spliteTimestamp;

                if (this.objInspectionCompleteInfo != null) {
                    if (objInspectionCompleteInfo.getInspectionDate() != null) {
                        // A date string that dateFromJsonString cannot turn into a Date leaves
                        // dtTime null, and the display then falls back to blanks.
                        dtTime = BaseFunction.dateFromJsonString(objInspectionCompleteInfo.getInspectionDate());
                    }
                }

                // Date and time are formatted separately, both in GMT, and joined with one space.
                // With a null dtTime, strTime ends up as a single space.
                DateFormat dateStyle = new SimpleDateFormat("dd-MM-yyyy");
                dateStyle.setTimeZone(TimeZone.getTimeZone("GMT"));
                if (dtTime != null)
                    spliteTimestamp = dateStyle.format(dtTime);
                else
                    spliteTimestamp = "";

                // The time part uses the "hh" pattern, which gives clock hours from 01 to 12, and
                // it has no AM/PM marker.
                DateFormat timeStyle = new SimpleDateFormat("hh:mm:ss");
                timeStyle.setTimeZone(TimeZone.getTimeZone("GMT"));
                strTime = spliteTimestamp + " " + (dtTime != null ? timeStyle.format(dtTime) : "");

                inspDateTimeET.setText(strTime);
            }

            // The execution time is shown exactly as the service gave it, with no reformatting.
            if (!this.objInspectionCompleteInfo.getExecutionTime().equals("")) {
                executionTimeET.setText(this.objInspectionCompleteInfo.getExecutionTime());
            }
        }

        imgSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show signature dialog
                if (BaseFunction.checkNetworkConnection(context)) {
                    SignatureDialog signature_dialog = new SignatureDialog();
                    // The dialog gets the active user, the current signatureImage and this
                    // inspection's ID, so it can show and store the signature for this inspection.
                    signature_dialog.setDetails(MainActivity.ACTIVE_USER_ID, 0, true, signatureImage, false, false, inspectionId, 0, false);
                    signature_dialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                        public void completeInspection(boolean isLoadImage, String signData) {
                            // Shows the returned signature string. Because LoadSignature runs the
                            // server download again whenever executionId is above zero, the
                            // downloaded copy may replace the decoded one.
                            LoadSignature(signData);
                        }

                        public void onDelete()
                        {

                        }

                        public void saveSignature(String signData)
                        {
                            // Saving only shows a toast here; imgSign and signatureImage are not
                            // changed.
                            Toast.makeText(context, "Signature Saved String", Toast.LENGTH_SHORT).show();
                        }
                    });
                    signature_dialog.show(getSupportFragmentManager(), "SignatureDialog");
                }
            }
        });

        //***** Event Handler for View Report Button click *****//
        bViewReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //This will only work if online mode is working
                if (BaseFunction.checkNetworkConnection(context)) {
                    // Asks the report service for a PDF of the inspection, with 0 passed as the
                    // third argument. Only the getURL callback is used; the mail callbacks are
                    // left empty.
                    reportWebService.viewWorkFlowReport(projectId, inspectionId, 0, "PDF", new ReportWebService.ReportWebServicesCommunicator() {
                        @Override
                        public void mailContent(String emailid, String emailCaption, String emailSubject, String emailBody, String error) {
                        }

                        @Override
                        public void mailSendReponse(boolean response) {
                        }

                        @Override
                        public void getURL(String url, String errorMsg, String warningMsg) {
                            // matches("") is true only for an empty string. So the report opens
                            // only when the trimmed error is empty and the URL is non-empty; any
                            // other combination shows the alert.
                            if (errorMsg.trim().matches("") && !url.matches("")) {
                                Intent intent = new Intent(context, ViewReportActivity.class);
                                intent.putExtra("ExecutionId", executionId);
                                intent.putExtra("InspectionID", inspectionId);
                                intent.putExtra("ProjectId", projectId);
                                intent.putExtra("URL", url);
                                intent.putExtra("WarningMsg", warningMsg);
                                intent.putExtra("HasBPMId", true);
                                intent.putExtra("IsViewReport", true);
                                // Request code 102 lets onActivityResult tell this return apart
                                // from 101, so coming back from the report keeps this screen open.
                                startActivityForResult(intent, 102);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            } else {
                                // The alert uses the report-generation title and shows errorMsg as
                                // the message. The message can be empty when the URL alone was
                                // missing.
                                AlertDialog.Builder builder = new AlertDialog.Builder(CompleteInspectionLite.this);
                                String Translate_Msg = BaseFunction.translateMessages(context, "SC009_generate_report");

                                if (Translate_Msg.equals(""))
                                    Translate_Msg = context.getResources().getString(R.string.SC009_generate_report);

                                builder.setTitle(Translate_Msg);
                                builder.setMessage(errorMsg);
                                String Translate_Ok = BaseFunction.translateMessages(context,"ok");
                                if(Translate_Ok.isEmpty())
                                    Translate_Ok =  context.getResources().getString(R.string.ok);

                                builder.setPositiveButton(Translate_Ok, null);
                                //code for showing dialog start
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    });
                } else
                    Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_SHORT).show();
            }
        });

        //***** Event Handler for Generate Report Button click *****//
        bViewGenerateReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //This will only work if online mode is working
                if (BaseFunction.checkNetworkConnection(context)) {
                    // Same service pattern as View Report, but through generateReport. The
                    // returned URL is not opened.
                    reportWebService.generateReport(projectId, inspectionId, 0, "PDF", new ReportWebService.ReportWebServicesCommunicator() {
                        @Override
                        public void mailContent(String emailid, String emailCaption, String emailSubject, String emailBody, String error) {
                        }

                        @Override
                        public void mailSendReponse(boolean response) {
                        }

                        @Override
                        public void getURL(String url, String errorMsg, String warningMsg) {
                            // Only a non-blank error produces feedback. A successful generation
                            // shows nothing to the user.
                            if (!errorMsg.trim().isEmpty()) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(CompleteInspectionLite.this);
                                String Translate_Msg = BaseFunction.translateMessages(context, "SC009_generate_report");
                                if (Translate_Msg.equals(""))
                                    Translate_Msg = context.getResources().getString(R.string.SC009_generate_report);

                                builder.setTitle(Translate_Msg);
                                builder.setMessage(errorMsg);
                                String Translate_Ok = BaseFunction.translateMessages(context,"ok");
                                if(Translate_Ok.isEmpty())
                                    Translate_Ok =  context.getResources().getString(R.string.ok);

                                builder.setPositiveButton(Translate_Ok, null);
                                //code for showing dialog start
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Event Handler for click event of complete button
        bComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int inspectionResult = 0;
                Date dtTime;
                String spliteTimestamp;

                // Without completion info the Complete button does nothing, because the inspection
                // ID sent in the commit comes from that object.
                if (objInspectionCompleteInfo != null) {
                    if (BaseFunction.checkNetworkConnection(context)) {
                        // Maps the result letter to the code sent in the commit: "F" to 1, "P" to
                        // 2, "A" to 3. Any other letter keeps the default 0.
                        if (objInspectionCompleteInfo.getResult().equals("F")) {
                            inspectionResult = 1;
                        } else if (objInspectionCompleteInfo.getResult().equals("P")) {
                            inspectionResult = 2;
                        } else if (objInspectionCompleteInfo.getResult().equals("A")) {
                            inspectionResult = 3;
                        }

                        dtTime = BaseFunction.dateFromJsonString(objInspectionCompleteInfo.getInspectionDate());

                        // The commit expects a 24-hour GMT timestamp with a slash between date and
                        // time, unlike the display format above. Without an inspection date the
                        // current time is sent, as the completion screen does.
                        DateFormat dateStyle = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
                        dateStyle.setTimeZone(TimeZone.getTimeZone("GMT"));
                        spliteTimestamp = dateStyle.format(dtTime != null ? dtTime : new Date());
                        // The loading text is passed to the service, which presumably shows it
                        // while the commit runs. If the translation is empty, the bundled SC010
                        // string is used.
                        String load_translated = BaseFunction.translateMessages(context, "SC000_msg_Loading");
                        String loadingMsg="";
                        if(load_translated.isEmpty())
                            loadingMsg = getResources().getString(R.string.SC010_lbl_Loading);
                        else
                            loadingMsg = load_translated;

                        // Sends the inspection ID, result code, GMT timestamp and current comment
                        // text, followed by fixed empty, zero and false values for the other
                        // parameters. Of the many callbacks, only onUploadOnlineSyncResult does
                        // any work here.
                        executionWebServices.CommitInspectionResultsNew(objInspectionCompleteInfo.getInspectionID(), inspectionResult, spliteTimestamp,
                                etComments.getText().toString(), loadingMsg, "", 0, false, false, 0,0, new InspectionSyncHelper.InspectionUploadSyncCommunicator() {
                                    @Override
                                    public void onUploadExecutionDetailsReturned(InspectionCompleteInfo item) {

                                    }

                                    @Override
                                    public void onDeletedExecutionDetailsList(boolean isSuccess) {

                                    }

                                    @Override
                                    public void onUploadExecutionTasks(List<Task> toBeUpdatedList, long executionId, long projectId, String userName, ProgressDialog progressDialog, boolean isForeground, long fileSize, boolean isComplete, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

                                    }

                                    @Override
                                    public void onCreateInspectionResult(String result) {

                                    }

                                    @Override
                                    public void onInspectionDetailResult(List<Inspection> result) {

                                    }

                                    @Override
                                    public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> businessProcesses) {

                                    }

                                    @Override
                                    public void onUploadBOMExecutionList(long executionId, long projectId, List<BillOfMaterials> billOfMaterials, String userName , ProgressDialog progressDialog, boolean isForeground, long fileSize , boolean isComplete, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

                                    }

                                    @Override
                                    public void onDeleteExecutionTasks(List<Long> executionIdList, long projectId, long fileSize, String userName, ProgressDialog progressDialog, boolean isForeground, long progressHandle, boolean isComplete, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

                                    }

                                    @Override
                                    public void onDeleteBOMExecutionList(long executionId, long filter, List<BillOfMaterials> billOfMaterials, String userName , ProgressDialog progressDialog, boolean isForeground, long fileSize , boolean isComplete, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

                                    }

                                    @Override
                                    public void onUploadExecutionImages(List<ExecutionImages> imgList, long executionId, long projectId, String userName, ProgressDialog progressDialog, boolean isForeground, long fileSize, boolean isComplete, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

                                    }

                                    @Override
                                    public void onDeleteExecutionImages(List<ExecutionImages> imgList, long executionId, long projectId, String userName, ProgressDialog progressDialog, boolean isForeground, long fileSize, boolean isComplete, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

                                    }

                                    @Override
                                    public void onUploadExecutionVideo(List<ExecutionImages> imgList, long executionId, long projectId, String userName, ProgressDialog progressDialog, boolean isForeground, long fileSize, boolean isComplete, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

                                    }

                                    // A successful online sync closes the screen through
                                    // onBackPressed, so the caller gets IsOnline and the
                                    // inspection ID.
                                    @Override
                                    public void onUploadOnlineSyncResult(boolean isSuccess) {
                                        // A failed sync shows a fixed English toast and keeps the
                                        // screen open, so the user can press Complete again.
                                        if (!isSuccess) {
                                            Toast.makeText(context, "Inspection could not be completed", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        Toast.makeText(context, "Inspection Completed Successfully !!!", Toast.LENGTH_SHORT).show();
                                        onBackPressed();
                                    }
                                });
                    } else {
                        Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the Up button is handled. It goes through onBackPressed, so the caller gets the
        // same result as after a hardware back press.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // super is still called after the Up button was handled, and its return value is passed on
        // unchanged.
        return super.onOptionsItemSelected(item);
    }
}
