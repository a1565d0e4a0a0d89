/*
 * Shows the additional signatures required for one inspection as a bottom sheet, then completes
 * the inspection. setupDialog loads the locally stored signatures and asks the server for its
 * copies; the answer callback copies server dates, signer and url onto local entries with the same
 * trimmed code, then either lists them (more than one) or hands over to a single
 * SignatureBottomFragment (exactly one). Finish comes from this sheet's button, after it checks
 * that every mandatory stored signature has image data, or from the single sheet's callback, and
 * both run completeInspection. With completion info and a submit-button origin, completeInspection
 * commits a result code and UTC date, then marks the inspection completed and passes the returned
 * info to the communicator; otherwise it only calls InspectionComplete and closes. setDetails must
 * run before the sheet is shown, because setupDialog reads the ids and flags it stores.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.drameno.proinspector.AdditionalSignatureDetails;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCompleteInfo;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.Task;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SignatureListBottomFragment extends BottomSheetDialogFragment {

    /*
    Shows the additional signature/s required for an inspection.
    Local signature details are read from InspectionSQLAdapter (AdditionalSignatureDetails)
        and merged with the details returned by the server.

    Single signature flow => If there is only one additional signature required to be obtained
        In that case directly navigate to SignatureBottomFragment.

    If there are more than 1 additional signature required to be obtained
        In that case show the list in SignatureListBottomFragment, each row connects to SignatureBottomFragment.

    Depending on the flow the GoBack and Finish button functionality is decided.
     */

    private BottomSheetBehavior behavior;
    /**
     * Static, so every instance shares the context last passed to newInstance; it is used for
     * translations, the database adapter, the list adapter and toasts.
     */
    private static Context context;
    private FragmentManager fragmentManager;
    private FragmentActivity activity;
    private Button btnCancle, btnFinish;
    public ListBottomFragmentCommunicator communicator;
    private SignatureListAdapter listAdapter;
    private RecyclerView signatureRV;
    /**
     * True only when exactly one signature exists; completeInspection then closes this sheet
     * before committing instead of after the server confirms.
     */
    private boolean singleSignatureFragment = false;
    /**
     * Together with a non-null objInspectionCompleteInfo this chooses the server commit path in
     * completeInspection.
     */
    private boolean isFromSubmitBtn;

    /**
     * Local key for reading signature rows; also the id passed to InspectionCompletedNew.
     */
    private long inspectionId;
    private boolean viewMode;
    private InspectionSQLAdapter inspectionSQLAdapter;
    private ConstraintLayout signatureCL;
    /**
     * Replaced in setupDialog by the stored list; the server merge writes into these same objects,
     * which are then handed to the list adapter or single sheet.
     */
    private List<AdditionalSignatureDetails> additionalSignatureDetails;
    private int serviceTypeId;
    private InspectionWebServices inspectionWebServices;
    private long executionId;
    /**
     * Derived in onActivityCreated as reviewActivityId != 0 and passed to InspectionCompletedNew.
     */
    private boolean isReviewAll = false;
    private InspectionCompleteInfo objInspectionCompleteInfo;
    /**
     * Execution id passed to the list adapter or the single sheet: the completion info's id when
     * that info is present, else executionId.
     */
    private long commonExecutionID;
    private boolean isSignatureUpload;
    private Bitmap signedImage;
    private boolean isResponseMode;
    private boolean withWorkflow;
    private String etComments;
    private long activityExecutionId;
    private long reviewActivityId;
    private long userId;
    private ExecutionWebServices executionWebServices;
    public InspectionCompleteResultFragment inspectionCompleteResultFragment;

    /**
     * Public no-argument constructor, which the fragment framework uses when it recreates the
     * sheet.
     */
    public SignatureListBottomFragment() {
    }

    /**
     * Stores the context statically and sets no arguments bundle, so nothing here survives
     * recreation; onCreate closes a recreated sheet for that reason.
     */
    public static SignatureListBottomFragment newInstance(Context cxt) {
        context = cxt;
        return new SignatureListBottomFragment();
    }

    /**
     * The communicator is read only in completeInspection, so it must be set before Finish can be
     * reached.
     */
    public void setCallBack(ListBottomFragmentCommunicator communicator) {
        this.communicator = communicator;
    }

    /**
     * InspectionComplete is called on the plain finish path; ValidityDate receives the info
     * returned once the server has marked the inspection completed.
     */
    public interface ListBottomFragmentCommunicator {

        void InspectionComplete();

        public void ValidityDate(InspectionCompleteInfo objInspectionCompleteInfo);
    }

    /**
     * Only stores values; sessionId goes through Long.parseLong, so "42" gives executionId 42 and
     * a null or non-numeric id throws NumberFormatException here.
     */
    public void setDetails(long userId, long activityExecutionId, boolean signatureUpload, Bitmap signedImage, boolean responseMode,
                           boolean withWorkflow, long inspectionID, long reviewActivityId, InspectionCompleteInfo objInspectionCompleteInfo,
                           String comments, FragmentManager fragmentManager, FragmentActivity activity,
                           String sessionId, int serviceType, boolean isFromSubmitBtn, boolean viewMode,InspectionCompleteResultFragment inspectionCompleteResultFragment) {

        this.activityExecutionId = activityExecutionId;
        this.userId = userId;
        this.isSignatureUpload = signatureUpload;
        this.signedImage = signedImage;
        this.isResponseMode = responseMode;
        this.withWorkflow = withWorkflow;
        this.inspectionId = inspectionID;
        this.reviewActivityId = reviewActivityId;
        this.objInspectionCompleteInfo = objInspectionCompleteInfo;
        this.etComments = comments;
        this.fragmentManager = fragmentManager;
        this.activity = activity;
        this.executionId = Long.parseLong(sessionId);
        this.serviceTypeId = serviceType;
        this.isFromSubmitBtn = isFromSubmitBtn;
        this.viewMode = viewMode;
        this.inspectionCompleteResultFragment = inspectionCompleteResultFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setDetails and setCallBack are not kept when the system recreates the sheet (rotation,
        // process death), so a recreated sheet closes; the user opens it again from the screen.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Builds the content, loads local signatures and hides Finish in view mode, then starts the
     * server request; every choice between list and single flow happens in the request's callback.
     */
    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {

        final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        bottomSheetDialog.setContentView(R.layout.signature_list_bottom_fragment);

        btnCancle = bottomSheetDialog.findViewById(R.id.btnGoBack);
        btnFinish = bottomSheetDialog.findViewById(R.id.btnFinish);
        signatureCL = bottomSheetDialog.findViewById(R.id.signatureCL);

        BaseFunction.translateTextView(context, btnCancle, "SC009_btn_GoBack");
        BaseFunction.translateTextView(context, btnFinish, "SC009_btn_Finish");
        BaseFunction.translateTextView(context, (TextView) bottomSheetDialog.findViewById(R.id.signatureHeadingTV), "SC009_lbl_Signature");

        signatureRV = bottomSheetDialog.findViewById(R.id.signatureListRV);
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);
        inspectionWebServices = new InspectionWebServices(getActivity());
        executionWebServices = new ExecutionWebServices(getActivity());
        additionalSignatureDetails = new ArrayList<>();

        // This stored list decides the row count and the merge; server entries whose code matches
        // no local entry are dropped.
        additionalSignatureDetails = inspectionSQLAdapter.getAdditionalSignatureDetails(inspectionId);

        if (viewMode) {
            btnFinish.setVisibility(View.GONE);
        }

        // The server answer is the only trigger for showing content, so until it arrives the sheet
        // shows whatever the layout starts with.
        inspectionWebServices.getAdditonalSignatures(serviceTypeId, executionId, activityExecutionId,
                new InspectionWebServices.GetAdditionalSignaturesCommunicator() {
                    @Override
                    public void onGetAdditionalSignatures(List<AdditionalSignatureDetails> additionalSignatureServerDetails) {
                        // Closed (Go Back, or its screen left) before the answer came: nothing
                        // more is shown.
                        if (!isAdded()) {
                            return;
                        }

                        // Compares every local entry with every server entry by trimmed code, so "
                        // SUP" and "SUP " match; when several server entries share a code, the
                        // last one's values win.
                        for (AdditionalSignatureDetails localSignatureDetals : additionalSignatureDetails) {
                            for (AdditionalSignatureDetails serverSignatureDetails : additionalSignatureServerDetails) {
                                if (localSignatureDetals.getCode().trim().equals(serverSignatureDetails.getCode().trim())) {
                                    // Dates overwrite only when the server sends a non-empty
                                    // value, whereas signedBy and url below are always overwritten
                                    // by the server's values.
                                    if (!serverSignatureDetails.getCreationDate().equals("")) {
                                        localSignatureDetals.setCreationDate(dateFunction(serverSignatureDetails.getCreationDate()));
                                    }
                                    if (!serverSignatureDetails.getModifiedDate().equals("")) {
                                        localSignatureDetals.setModifiedDate(dateFunction(serverSignatureDetails.getModifiedDate()));
                                    }
                                    localSignatureDetals.setSignedBy(serverSignatureDetails.getSignedBy());
                                    localSignatureDetals.setUrl(serverSignatureDetails.getUrl());
                                }
                            }
                        }

                        // With no stored signatures neither branch below runs, so the content
                        // stays visible with no adapter attached, and Finish refuses because the
                        // stored list is empty.
                        signatureCL.setVisibility(View.VISIBLE);

                        // Falls back to executionId parsed from sessionId when no completion info
                        // was supplied.
                        if (objInspectionCompleteInfo == null) {
                            commonExecutionID = executionId;
                        } else {
                            commonExecutionID = objInspectionCompleteInfo.getExecutionID();
                        }

                        // List flow: each row gets the same ids and view mode, and the sheet
                        // remains open behind whatever a row opens.
                        if (additionalSignatureDetails.size() > 1) {
                            signatureCL.setVisibility(View.VISIBLE);
                            listAdapter = new SignatureListAdapter(context, additionalSignatureDetails, inspectionId, fragmentManager,
                                    commonExecutionID, serviceTypeId,activityExecutionId,viewMode,inspectionCompleteResultFragment);
                            LinearLayoutManager llm = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                            signatureRV.setLayoutManager(llm);
                            signatureRV.setAdapter(listAdapter);
                            // Reads BottomSheetDialog's private field named "behavior"; if that
                            // field is missing or inaccessible the catch returns and the list
                            // stays shown without the drag lock.
                            try {
                                // Keep the sheet expanded instead of letting it be dragged
                                Field mBehaviorField = bottomSheetDialog.getClass().getDeclaredField("behavior");
                                mBehaviorField.setAccessible(true);
                                behavior = (BottomSheetBehavior) mBehaviorField.get(bottomSheetDialog);
                                // Setting this callback replaces any callback previously set
                                // through setBottomSheetCallback.
                                behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                                    @Override
                                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                                        // A drag start is turned straight back into expanded, so
                                        // swiping cannot close the sheet; Go Back is the way out.
                                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                                            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                                        }
                                    }

                                    @Override
                                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                                    }
                                });
                            } catch (NoSuchFieldException | IllegalAccessException e) {
                                return;
                            }
                        } else if (additionalSignatureDetails.size() == 1) {

                            // Single flow: this sheet's own content is hidden and it stays open
                            // invisibly so its callbacks can handle the child's result.
                            signatureCL.setVisibility(View.GONE);
                            singleSignatureFragment = true;

                            AdditionalSignatureDetails details = additionalSignatureDetails.get(0);
                            SignatureBottomFragment signatureBottomFragment = SignatureBottomFragment.newInstance(context);
                            signatureBottomFragment.setSignatureDetails(details, (int) commonExecutionID,activityExecutionId,viewMode);
                            // Not cancelable, so the child can be left only through its own
                            // buttons, which reach the callbacks below.
                            signatureBottomFragment.setCancelable(false);

                            signatureBottomFragment.setCallBack(new SignatureBottomFragment.BottomFragmentCommunicator() {
                                @Override
                                public void onFinish(String code) {
                                    // The returned code is ignored; finishing the only signature
                                    // completes the whole inspection.
                                    completeInspection();
                                }

                                @Override
                                public void onGoBack() {
                                    // Going back from the child also closes this invisible parent
                                    // sheet.
                                    if (getDialog() != null) {
                                        getDialog().dismiss();
                                    }
                                }

                            });

                            // Added even when the screen has been stopped meanwhile (show would
                            // throw then); the sheet appears when the screen comes back.
                            fragmentManager.beginTransaction().add(signatureBottomFragment, "SignatureBottomFragment").commitAllowingStateLoss();
                        }
                    }
                });
    }

    /**
     * Two paths: the server commit path when completion info exists and the sheet was opened from
     * the submit button; otherwise a local notification and close.
     */
    private void completeInspection() {
        if (objInspectionCompleteInfo != null && isFromSubmitBtn) {
            // In the single flow this sheet closes now; in the list flow it stays open until the
            // server returns completion info.
            if (singleSignatureFragment && getDialog() != null) {
                getDialog().dismiss();
            }
            // Stays "0" when the result, after the rewrite below, is none of exactly "F", "P" or
            // "A".
            String resultCode = "0";

            // When the result is not already "A" and the result type is "A", the result is taken
            // from the system result: "Fail" gives "F" (code 1), "Pending" gives "P" (code 2),
            // anything else gives "A" (code 3).
            if (!objInspectionCompleteInfo.getResult().trim().equalsIgnoreCase("A")) {
                if (objInspectionCompleteInfo.getResultType().trim().equalsIgnoreCase("A")) {
                    if (objInspectionCompleteInfo.getSystemResult().trim().equalsIgnoreCase("Fail")) {
                        objInspectionCompleteInfo.setResult("F");
                    } else if (objInspectionCompleteInfo.getSystemResult().trim().equalsIgnoreCase("Pending")) {
                        objInspectionCompleteInfo.setResult("P");
                    } else {
                        objInspectionCompleteInfo.setResult("A");
                    }
                }
            }

            // Exact, case-sensitive match on the untrimmed result, so a result of "f" that was not
            // rewritten above keeps code "0".
            switch (objInspectionCompleteInfo.getResult()) {
                case "F":
                    resultCode = "1";
                    break;
                case "P":
                    resultCode = "2";
                    break;
                case "A":
                    resultCode = "3";
                    break;
            }

            Date fetchedDateDate = BaseFunction.dateFromJsonString(objInspectionCompleteInfo.getInspectionDate());
            // Sent as UTC text in the pattern yyyy-MM-dd/HH:mm:ss. A JSON date is formatted into
            // GMT regardless of the device time zone. Without an inspection date the current time
            // is sent, as the completion screen does.
            DateFormat sentDocumentFormat = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
            sentDocumentFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            String inspectionDate = sentDocumentFormat.format(fetchedDateDate != null ? fetchedDateDate : new Date());
            // An empty translation falls back to the bundled string resource; the same pattern is
            // used for the closed and mandatory messages below.
            String loadingMessage = BaseFunction.translateMessages(context, "SC010_lbl_Loading");
            String translatedLoadingMessage = loadingMessage.isEmpty() ? context.getResources().getString(R.string.SC010_lbl_Loading) : loadingMessage;

            // Commits under the completion info's inspection id with the numeric result code; of
            // all the callbacks only onUploadOnlineSyncResult acts, and the remaining literal
            // arguments are passed as empty, zero or false.
            executionWebServices.CommitInspectionResultsNew(objInspectionCompleteInfo.getInspectionID(), Integer.parseInt(resultCode),
                    inspectionDate, etComments, translatedLoadingMessage, "", 0, false,
                    false, 0, 0, new InspectionSyncHelper.InspectionUploadSyncCommunicator() {
                        @Override
                        public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> workflowExecutionDetails) {

                        }

                        @Override
                        public void onUploadOnlineSyncResult(boolean isUploaded) {

                            // If the upload reports false, nothing more happens: the list sheet
                            // stays open, while in the single flow this sheet is already closed.
                            if (isUploaded) {

                                // Second step, run only after a successful commit; it uses the
                                // static MainActivity.ACTIVE_USER_ID and this sheet's
                                // inspectionId, activityExecutionId and review values.
                                executionWebServices.InspectionCompletedNew(MainActivity.ACTIVE_USER_ID, inspectionId,
                                        "", null, false,
                                        false, activityExecutionId, false, isReviewAll, reviewActivityId,
                                        new InspectionSyncHelper.InspectionUploadSyncCommunicator() {
                                            @Override
                                            public void onUploadExecutionDetailsReturned(InspectionCompleteInfo inspectionCompleteInfo) {

                                                // A null answer ends the flow silently; a non-null
                                                // one goes to the communicator, shows a closed
                                                // message and, in the list flow, closes the sheet.
                                                if (inspectionCompleteInfo != null) {

                                                    communicator.ValidityDate(inspectionCompleteInfo);

                                                    String closedInspectionMessage = BaseFunction.translateMessages(context, "SC000_msg_InspectionClosed");
                                                    String translatedInspectionMessage = closedInspectionMessage.isEmpty() ? context.getResources().getString(R.string.SC000_msg_InspectionClosed) : closedInspectionMessage;
                                                    Toast.makeText(context, translatedInspectionMessage, Toast.LENGTH_SHORT).show();

                                                    // The single flow closed the sheet at the start of
                                                    // completeInspection, so only the list flow closes
                                                    // here.
                                                    if(!singleSignatureFragment){
                                                        if (getDialog() != null) {
                                                            getDialog().dismiss();
                                                        }
                                                    }
                                                }
                                            }

                                            // The remaining callbacks of the shared communicator
                                            // interface are not used by InspectionCompletedNew
                                            // here and are left empty.
                                            @Override
                                            public void onDeletedExecutionDetailsList(boolean isDeteled) {

                                            }

                                            @Override
                                            public void onCreateInspectionResult(String result) {

                                            }

                                            @Override
                                            public void onUploadExecutionImages(List<ExecutionImages> executionImagesList, long executionID, long inspectionID, String resultApi, ProgressDialog progressBarDialog
                                                    , boolean cleanUp, long activityExecutionID, boolean isOnline, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

                                            }

                                            @Override
                                            public void onUploadExecutionTasks(List<Task> taskList, long executionID, long inspectionID, String resultApi,ProgressDialog progressBarDialog, boolean cleanUp,
                                                                               long activityExecutionID,boolean isOnline,
                                                                               InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

                                            }

                                            @Override
                                            public void onUploadExecutionVideo(List<ExecutionImages> executionVideoList, long executionID, long inspectionID, String resultApi,ProgressDialog progressBarDialog, boolean cleanUp,
                                                                               long activityExecutionID,boolean isOnline,
                                                                               InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

                                            }

                                            @Override
                                            public void onDeleteExecutionImages(List<ExecutionImages> executionImagesList, long executionID, long inspectionID, String resultApi, ProgressDialog progressBarDialog
                                                    , boolean cleanUp, long activityExecutionID, boolean isOnline, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

                                            }

                                            @Override
                                            public void onDeleteExecutionTasks(List<Long> deleteItemList, long executionID, long inspectionID, String resultApi,
                                                                               ProgressDialog progressBarDialog, boolean cleanUp,
                                                                               long activityExecutionID, boolean isOnline,
                                                                               InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

                                            }

                                            @Override
                                            public void onInspectionDetailResult(List<Inspection> inspectionList) {

                                            }

                                            @Override
                                            public void onUploadBOMExecutionList(long executionId, long inspectionId, List<BillOfMaterials> billOfMaterials, String sessionID,
                                                                                 ProgressDialog progressBarDialog, boolean cleanUp, long actitvityExecutionId,
                                                                                 boolean isOnline, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

                                            }

                                            @Override
                                            public void onDeleteBOMExecutionList(long executionId, long inspectionId, List<BillOfMaterials> billOfMaterials, String sessionID,
                                                                                 ProgressDialog progressBarDialog, boolean cleanUp, long activityExecutionId,
                                                                                 boolean isOnline, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

                                            }

                                            @Override
                                            public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> workflowExecutionDetails) {

                                            }

                                            @Override
                                            public void onUploadOnlineSyncResult(boolean isUploaded) {

                                            }
                                        });
                            }
                        }

                        // These callbacks are not used by the commit call here and are left empty.
                        @Override
                        public void onUploadExecutionDetailsReturned(InspectionCompleteInfo inspectionCompleteInfo) {

                        }

                        @Override
                        public void onInspectionDetailResult(List<Inspection> inspectionList) {

                        }

                        @Override
                        public void onCreateInspectionResult(String workflowExecutionID) {

                        }

                        @Override
                        public void onUploadExecutionImages(List<ExecutionImages> executionImagesList, long executionID, long inspectionID, String resultApi, ProgressDialog progressBarDialog
                                , boolean cleanUp, long activityExecutionID, boolean isOnline, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

                        }

                        @Override
                        public void onUploadExecutionTasks(List<Task> taskList, long executionID, long inspectionID, String resultApi,
                                                           ProgressDialog progressBarDialog, boolean cleanUp,
                                                           long activityExecutionID,boolean isOnline, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

                        }

                        @Override
                        public void onUploadExecutionVideo(List<ExecutionImages> executionVideoList, long executionID, long inspectionID, String resultApi,
                                                           ProgressDialog progressBarDialog, boolean cleanUp,
                                                           long activityExecutionID,boolean isOnline, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

                        }

                        @Override
                        public void onDeleteExecutionImages(List<ExecutionImages> executionImagesList, long executionID, long inspectionID, String resultApi, ProgressDialog progressBarDialog
                                , boolean cleanUp, long activityExecutionID, boolean isOnline, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

                        }

                        @Override
                        public void onDeleteExecutionTasks(List<Long> deleteItemList, long executionID, long inspectionID, String resultApi,
                                                           ProgressDialog progressBarDialog, boolean cleanUp,
                                                           long activityExecutionID,boolean isOnline, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

                        }

                        @Override
                        public void onDeletedExecutionDetailsList(boolean isDeteled) {

                        }

                        @Override
                        public void onUploadBOMExecutionList(long executionId, long inspectionId, List<BillOfMaterials> billOfMaterials, String sessionID,
                                                             ProgressDialog progressBarDialog, boolean cleanUp, long actitvityExecutionId,
                                                             boolean isOnline, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

                        }

                        @Override
                        public void onDeleteBOMExecutionList(long executionId, long inspectionId, List<BillOfMaterials> billOfMaterials, String sessionID,
                                                             ProgressDialog progressBarDialog, boolean cleanUp, long activityExecutionId,
                                                             boolean isOnline, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

                        }
                    });
        } else {
            // No server call on this path; the communicator decides what follows and the sheet
            // closes straight away.
            communicator.InspectionComplete();
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
    }

    /**
     * Turns a server timestamp such as "YYYY-MM-DDT10:15:30.123" into "YYYY-MM-DD 10:15:30" by
     * replacing every 'T' with a space and cutting at the first '.'; without a '.', any suffix
     * stays, so "10:15:30Z" keeps its "Z".
     */
    private String dateFunction(String date) {
        String result;
        result = date.replace("T", " ");
        int index;
        if (result.contains(".")) {
            index = result.indexOf('.');
            result = result.substring(0, index);
        }
        return result;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Relies on btnCancle and btnFinish having been looked up in setupDialog, because
        // listeners are attached to them here.
        super.onActivityCreated(savedInstanceState);

        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);
        // A non-zero reviewActivityId marks a review-all completion.
        isReviewAll = reviewActivityId != 0;

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the sheet; the communicator is not told anything.
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag = true;
                // Reads the stored signatures again at the tap, not the list merged when the sheet
                // opened, so signatures stored since then are counted.
                List<AdditionalSignatureDetails> signatureDetails = inspectionSQLAdapter.getAdditionalSignatureDetails(inspectionId);
                // An empty list refuses completion; otherwise any mandatory entry with a null
                // image string refuses it, while optional entries and empty non-null strings pass,
                // so one signed mandatory row plus one unsigned optional row completes.
                if (signatureDetails.size() > 0) {
                    for (int i = 0; i < signatureDetails.size(); i++) {
                        AdditionalSignatureDetails signatureDetail = signatureDetails.get(i);
                        if (signatureDetail.isMandatory()) {
                            if (signatureDetail.getImageBase64String() == null) {
                                flag = false;
                                break;
                            }
                        }
                    }
                } else {
                    flag = false;
                }
                if (flag) {
                    completeInspection();
                } else {
                    // Completion is refused with a short toast, and the sheet stays open for the
                    // user to add the missing signature.
                    String resultString = BaseFunction.translateMessages(context, "msg_SignatureMandatory");
                    String translatedResult = resultString.isEmpty() ? context.getResources().getString(R.string.msg_SignatureMandatory) : resultString;
                    Toast.makeText(context, translatedResult, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
