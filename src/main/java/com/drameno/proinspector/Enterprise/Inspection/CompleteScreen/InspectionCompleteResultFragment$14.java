/*
 * Handles the click that completes an inspection from its result screen. It stores the comment,
 * checks the mandatory validity choice and the mandatory comment, and then does one of three
 * things: submits online through submitInspection, commits the result to the local database and
 * closes the screen, or opens a signature dialog or a signature bottom sheet whose callback
 * classes finish the work. The first branch is whether a judgment inspection exists. After that
 * the code branches on network access and offline state, then on the comment-mandatory,
 * signature-not-required and single-signature flags. All screen state is read and written through
 * static accessors on the fragment held in this$0, and the creation date given at construction
 * goes unchanged into every submission and local commit.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import static com.drameno.proinspector.BaseFunction.checkNetworkConnection;
import static com.drameno.proinspector.BaseFunction.noInternetMsg;
import static com.drameno.proinspector.BaseFunction.translateMessages;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper.readLongPreference;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper.showSignatureDialog;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper.showFragmentToast;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.getComment;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.getCommentEditText;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.getCommentMandatoryMessage;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.getCurrentInspectionData;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.getDatabaseHelper;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.getFragmentContext;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.getHostActivity;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.getInspectionId;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.getInspectionStatus;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.getJudgmentInspection;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.getReferenceId;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.getSignatureDetails;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.getSignatureExtras;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.getStartDate;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.getTabDisplayPositions;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.getUserPreferences;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.getValidityLayout;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.getWorkflowActivityId;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.isCommentMandatory;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.isOfflineEnabled;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.isSignatureNotRequired;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.isSingleSignature;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.isValiditySelected;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.setComment;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.setCompleteClicked;
import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.submitInspection;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.R;
import com.drameno.proinspector.SignatureDialog;
import com.drameno.proinspector.utils.InspectionHelper;

import java.util.Objects;

/**
 * Click listener bound to one fragment instance and one creation date. Every branch of onClick
 * ends by showing a toast, starting an online submission, showing a signature UI, or finishing the
 * host activity after a local commit.
 */
class InspectionCompleteResultFragment$14 implements View.OnClickListener {
    /**
     * The fragment whose state every static accessor call reads or writes. Each accessor receives
     * it as its first argument, so this listener only works while that fragment is attached, with
     * its activity, context and fragment managers available.
     */
    public final InspectionCompleteResultFragment this$0;
    /**
     * Creation date captured when the listener was built. It is passed unchanged to
     * submitInspection and to setCreationDate on local execution rows, so every path stamps the
     * same value no matter how long after construction the click happens.
     */
    public final String val$creationDate;

    /**
     * Both fields are final and set only here. The listener holds no other state; everything else
     * is fetched from the fragment on each click.
     */
    public InspectionCompleteResultFragment$14(InspectionCompleteResultFragment this$0, String str) {
        this.this$0 = this$0;
        this.val$creationDate = str;
    }

    @Override
    public void onClick(View v) {
        // The completed flag is set before any validation. It therefore stays true even when the
        // click ends in a mandatory-field or no-internet toast.
        setCompleteClicked(this.this$0, true);
        // Store the entered comment; a blank one is kept as a single space.
        String Accept_Comment = getCommentEditText(this.this$0).getText().toString();
        // The stored comment is never empty: a blank field becomes " ". The mandatory-comment
        // checks below read the edit text again and trim it, so a blank field still fails them.
        // For example, an empty field gives a stored comment of " ", while trim() on the edit text
        // yields "" and the mandatory toast is shown.
        if (Accept_Comment.isEmpty()) {
            Accept_Comment = " ";
        }
        // Branches that call getComment read the value stored here rather than the live edit text.
        setComment(this.this$0, Accept_Comment);
        // With a judgment inspection, every path needs the network. No local database commit is
        // attempted in this branch.
        if (getJudgmentInspection(this.this$0) != null) {
            // The validity warning needs all five conditions: mandatory validity, validity
            // enabled, an interval equal to -1, a visible validity layout, and no validity
            // selected yet. If any one of them fails, the code goes on to the network check.
            if (getJudgmentInspection(this.this$0).getMandatoryValidity() && getJudgmentInspection(this.this$0).getEnableValidity() && getJudgmentInspection(this.this$0).getValidityInterval() == -1 && getValidityLayout(this.this$0).getVisibility() == View.VISIBLE && !isValiditySelected(this.this$0)) {
                // translateMessages returns an empty string when it has no text for the key, and
                // the bundled string resource is shown instead. Every success and error toast
                // below uses this same fallback.
                String error_msg = translateMessages(getFragmentContext(this.this$0), "SC009_msg_MandatoryValidation");
                showFragmentToast(this.this$0, error_msg.isEmpty() ? this.this$0.getResources().getString(R.string.SC009_msg_MandatoryValidation) : error_msg, Toast.LENGTH_SHORT);
            } else if (checkNetworkConnection(getFragmentContext(this.this$0))) {
                // The mandatory-comment flag only adds the blank-comment guard. Otherwise the
                // signature choices below repeat the ones in the non-mandatory branch.
                if (isCommentMandatory(this.this$0)) {
                    // This check uses the trimmed live text, so whitespace-only input counts as
                    // blank here even though a non-empty comment was stored above.
                    if (getCommentEditText(this.this$0).getText().toString().trim().isEmpty()) {
                        String error_msg = translateMessages(getFragmentContext(this.this$0), "SC009_msg_CommentsMandatoryFields");
                        showFragmentToast(this.this$0, error_msg.isEmpty() ? this.this$0.getResources().getString(R.string.SC009_msg_CommentsMandatoryFields) : error_msg, Toast.LENGTH_LONG);
                    }
                    else if (isSignatureNotRequired(this.this$0)) {
                        // In the judgment branch the master id is the judgment inspection's own
                        // id, not the fragment's inspection id.
                        long master_id = getJudgmentInspection(this.this$0).getInspectionID();
                        int status = getInspectionStatus(this.this$0);
                        String comments = getComment(this.this$0);
                        // Submits online with code "CL" and a trailing 0. The comments argument is
                        // the value stored at the start of onClick, so a blank field is sent as "
                        // ".
                        submitInspection(this.this$0, master_id, status, this.val$creationDate, comments, "CL", 0);
                    } else if (isSingleSignature(this.this$0)) {
                        // Single signature uses a SignatureDialog. The third setDetails argument
                        // is true on every online path in this method and false on every
                        // local-commit path.
                        SignatureDialog dialog = new SignatureDialog();
                        // The user id is read from preferences with "0" as the default, so a
                        // missing preference still gives a value.
                        dialog.setDetails(readLongPreference(this.this$0, R.string.userID, getUserPreferences(this.this$0), "0"), getWorkflowActivityId(this.this$0), true, getSignatureDetails(this.this$0), false, true, getInspectionId(this.this$0), getReferenceId(this.this$0), false);
                        // Completion after signing happens in the callback, which receives the
                        // stored-form comment: " " when blank, not trimmed.
                        dialog.setCallBack(new InspectionCompleteResultFragment$14$1(this, Accept_Comment));
                        // The dialog is shown on the child fragment manager. The bottom sheets
                        // below use the parent fragment manager instead.
                        showSignatureDialog(this.this$0, dialog, this.this$0.getChildFragmentManager(), "SignatureDialog");
                    } else {
                        // When more than one signature is needed, a signature list bottom sheet is
                        // used instead of a single dialog.
                        SignatureListBottomFragment bottomSignatureFragment = SignatureListBottomFragment.newInstance(getFragmentContext(this.this$0));
                        // Unlike the dialog, this passes null for the signature details and adds
                        // the judgment inspection, the untrimmed comment text, both managers, the
                        // start date as a string, the signature extras, and whether the current
                        // status id equals "CL" after trimming and ignoring case. That last value
                        // requires getCurrentInspectionData to be non-null at this point.
                        bottomSignatureFragment.setDetails(readLongPreference(this.this$0, R.string.userID, getUserPreferences(this.this$0), "0"), getWorkflowActivityId(this.this$0), true, null, false,true, getInspectionId(this.this$0), getReferenceId(this.this$0), getJudgmentInspection(this.this$0), getCommentEditText(this.this$0).getText().toString(),
                        this.this$0.getParentFragmentManager(),
                        this.this$0.getActivity(), String.valueOf(getStartDate(this.this$0)),getSignatureExtras(this.this$0),false,getCurrentInspectionData(this.this$0).getStatusId().trim().equalsIgnoreCase("CL"),this.this$0);
                        // Not cancelable, so back presses and taps outside the sheet do not
                        // dismiss it; it closes only through its own controls.
                        bottomSignatureFragment.setCancelable(false);
                        // The callback gets the trimmed text. This differs from Accept_Comment,
                        // which keeps surrounding whitespace and stores " " for a blank field.
                        final String comm2 = getCommentEditText(this.this$0).getText().toString().trim();
                        bottomSignatureFragment.setCallBack(new InspectionCompleteResultFragment$14$2(this, comm2));
                        // The tag lets the parent fragment manager find this sheet again.
                        bottomSignatureFragment.show(this.this$0.getParentFragmentManager(), "SignatureBottomFragment");
                    }
                } else if (isSignatureNotRequired(this.this$0)) {
                    long master_id = getJudgmentInspection(this.this$0).getInspectionID();
                    int status = getInspectionStatus(this.this$0);
                    String comments = getComment(this.this$0);
                    // Same online submission as the mandatory branch, again keyed by the judgment
                    // inspection's id.
                    submitInspection(this.this$0, master_id, status, this.val$creationDate, comments, "CL", 0);
                } else if (isSingleSignature(this.this$0)) {
                    SignatureDialog dialog = new SignatureDialog();
                    dialog.setDetails(readLongPreference(this.this$0, R.string.userID, getUserPreferences(this.this$0), "0"), getWorkflowActivityId(this.this$0), true, getSignatureDetails(this.this$0), false, true, getInspectionId(this.this$0), getReferenceId(this.this$0), false);
                    // A separate callback class from the mandatory branch, built with the same
                    // stored comment.
                    dialog.setCallBack(new InspectionCompleteResultFragment$14$3(this, Accept_Comment));
                    showSignatureDialog(this.this$0, dialog, this.this$0.getChildFragmentManager(), "SignatureDialog");
                } else {
                    SignatureListBottomFragment bottomSignatureFragment = SignatureListBottomFragment.newInstance(getFragmentContext(this.this$0));
                    // Same setDetails arguments as the mandatory bottom sheet, including the
                    // non-null requirement on the current inspection data.
                    bottomSignatureFragment.setDetails(readLongPreference(this.this$0, R.string.userID, getUserPreferences(this.this$0), "0"), getWorkflowActivityId(this.this$0), true, null, false,true, getInspectionId(this.this$0), getReferenceId(this.this$0),getJudgmentInspection(this.this$0), getCommentEditText(this.this$0).getText().toString(), this.this$0.getParentFragmentManager(), this.this$0.getActivity(), String.valueOf(getStartDate(this.this$0)), getSignatureExtras(this.this$0), false,getCurrentInspectionData(this.this$0).getStatusId().trim().equalsIgnoreCase("CL"),this.this$0);
                    bottomSignatureFragment.setCancelable(false);
                    final String comm2 = getCommentEditText(this.this$0).getText().toString().trim();
                    // The trimmed comment is captured before the sheet is shown, so later edits to
                    // the field do not reach this callback.
                    bottomSignatureFragment.setCallBack(new InspectionCompleteResultFragment$14$4(this, comm2));
                    bottomSignatureFragment.show(this.this$0.getParentFragmentManager(), "SignatureBottomFragment");
                }
            } else {
                // Only reached when there is a judgment inspection, validity passed and there is
                // no connection. Nothing is saved locally.
                Toast.makeText(getFragmentContext(this.this$0), noInternetMsg(getFragmentContext(this.this$0)), Toast.LENGTH_LONG).show();
            }
        } else {
            // Without a judgment inspection, the code first looks for a local copy of the
            // inspection.
            Inspection data;
            // An inspection that is offline, force-downloaded or offline-modified is looked up by
            // its local schedule id. Any other inspection, or a null current inspection, is looked
            // up by the fragment's inspection id.
            if (getCurrentInspectionData(this.this$0) != null && (getCurrentInspectionData(this.this$0).isOffline() || getCurrentInspectionData(this.this$0).isForceDownload() || getCurrentInspectionData(this.this$0).isOfflineModified())) {
                data = getDatabaseHelper(this.this$0).getInspectionDetails(getCurrentInspectionData(this.this$0).getLocalScheduleId());
            } else {
                data = getDatabaseHelper(this.this$0).getInspectionDetails(getInspectionId(this.this$0));
            }
            // Local copy of the captured date, used by the local-record branch below.
            String creationDate = this.val$creationDate;
            // A local record was found, so this branch can commit without the network if an
            // execution row exists.
            if (data != null) {
                // The record is flagged offline-modified and saved before any check below runs. It
                // stays flagged even if the click then ends in a mandatory-comment toast or an
                // open signature dialog.
                data.setOfflineModified(true);
                getDatabaseHelper(this.this$0).updateInspectionDetails(data);
                // The execution row is keyed by the workflow activity id. Whether it exists
                // decides between a local commit and an online submission.
                WorkflowExecutionDetails executionDetails = getDatabaseHelper(this.this$0).getWorkFlowActivitiesExecutionWithActivityId(getWorkflowActivityId(this.this$0));
                // The row exists, so the result is written locally and no network check is made on
                // this path.
                if (executionDetails != null) {
                    if (isCommentMandatory(this.this$0)) {
                        if (getCommentEditText(this.this$0).getText().toString().trim().isEmpty()) {
                            // In the no-judgment branches the mandatory message comes from
                            // getCommentMandatoryMessage, not from translateMessages.
                            Toast.makeText(getFragmentContext(this.this$0), getCommentMandatoryMessage(this.this$0), Toast.LENGTH_LONG).show();
                        } else if (isSignatureNotRequired(this.this$0)) {
                            // Local commit with no signature: creation date, empty signature data,
                            // stored comment and code "CL" are set before saving.
                            executionDetails.setCreationDate(creationDate);
                            executionDetails.setSignatureData("");
                            executionDetails.setComments(Accept_Comment);
                            executionDetails.setAcceptRejectCode("CL");
                            // Sub-inspections are updated before the execution row, and both
                            // happen before the result intent is built.
                            getDatabaseHelper(this.this$0).updateSubInspectionSubmitAll(getCurrentInspectionData(this.this$0));
                            getDatabaseHelper(this.this$0).updateWorkFlowActivitiesExecution(executionDetails);
                            // IsOnline false tells the caller that this result came from a local
                            // commit.
                            Intent result = new Intent();
                            result.putExtra("IsOnline", false);
                            // Throws NullPointerException when the host activity is null, which
                            // stops the commit before setResult and finish.
                            Objects.requireNonNull(getHostActivity(this.this$0));
                            result.putExtra("TabDisplayPositions", getTabDisplayPositions(this.this$0));
                            // Result code 1, with the intent carrying IsOnline and the tab display
                            // positions.
                            this.this$0.getActivity().setResult(1, result);
                            String successMsg = translateMessages(getFragmentContext(this.this$0), "msg_InspectionCommitSuccess");
                            Toast.makeText(getFragmentContext(this.this$0), successMsg.isEmpty() ? this.this$0.getResources().getString(R.string.msg_InspectionCommitSuccess) : successMsg, Toast.LENGTH_LONG).show();
                            // The activity finishes first, then the custom exit animation is
                            // applied for the transition out.
                            this.this$0.getActivity().finish();
                            this.this$0.getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                        } else {
                            // A signature is required, so the dialog is opened with the
                            // local-commit flag value false. The commit itself happens in the
                            // callback.
                            SignatureDialog dialog = new SignatureDialog();
                            dialog.setDetails(readLongPreference(this.this$0, R.string.userID, getUserPreferences(this.this$0), "0"), getWorkflowActivityId(this.this$0), false, getSignatureDetails(this.this$0), false, true, getInspectionId(this.this$0), getReferenceId(this.this$0), false);
                            dialog.setCallBack(new InspectionCompleteResultFragment$14$5(this, Accept_Comment));
                            showSignatureDialog(this.this$0, dialog, this.this$0.getChildFragmentManager(), "SignatureDialog");
                        }
                    } else if (isSignatureNotRequired(this.this$0)) {
                        executionDetails.setCreationDate(creationDate);
                        executionDetails.setSignatureData("");
                        executionDetails.setComments(Accept_Comment);
                        executionDetails.setAcceptRejectCode("CL");
                        // The same save order applies: sub-inspections first, then the execution
                        // row.
                        getDatabaseHelper(this.this$0).updateSubInspectionSubmitAll(getCurrentInspectionData(this.this$0));
                        getDatabaseHelper(this.this$0).updateWorkFlowActivitiesExecution(executionDetails);
                        Intent result = new Intent();
                        result.putExtra("IsOnline", false);
                        // Same null guard on the host activity before setResult.
                        Objects.requireNonNull(getHostActivity(this.this$0));
                        result.putExtra("TabDisplayPositions", getTabDisplayPositions(this.this$0));
                        this.this$0.getActivity().setResult(1, result);
                        String successMsg = translateMessages(getFragmentContext(this.this$0), "msg_InspectionCommitSuccess");
                        Toast.makeText(getFragmentContext(this.this$0), successMsg.isEmpty() ? this.this$0.getResources().getString(R.string.msg_InspectionCommitSuccess) : successMsg, Toast.LENGTH_LONG).show();
                        this.this$0.getActivity().finish();
                        this.this$0.getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                    } else {
                        // The dialog uses the local-commit flag value false and its own callback
                        // class.
                        SignatureDialog dialog = new SignatureDialog();
                        dialog.setDetails(readLongPreference(this.this$0, R.string.userID, getUserPreferences(this.this$0), "0"), getWorkflowActivityId(this.this$0), false, getSignatureDetails(this.this$0), false, true, getInspectionId(this.this$0), getReferenceId(this.this$0), false);
                        dialog.setCallBack(new InspectionCompleteResultFragment$14$6(this, Accept_Comment));
                        showSignatureDialog(this.this$0, dialog, this.this$0.getChildFragmentManager(), "SignatureDialog");
                    }
                } else if (checkNetworkConnection(getFragmentContext(this.this$0))) {
                    if (isCommentMandatory(this.this$0)) {
                        if (getCommentEditText(this.this$0).getText().toString().trim().isEmpty()) {
                            Toast.makeText(getFragmentContext(this.this$0), getCommentMandatoryMessage(this.this$0), Toast.LENGTH_LONG).show();
                        } else if (isSignatureNotRequired(this.this$0)) {
                            // No judgment inspection here, so the fragment's inspection id is used.
                            long master_id = getInspectionId(this.this$0);
                            int status = getInspectionStatus(this.this$0);
                            String comments = getComment(this.this$0);
                            // Online submission from the local-record branch, with code "CL" and a
                            // trailing 0 like the judgment-branch submissions.
                            submitInspection(this.this$0, master_id, status, this.val$creationDate, comments, "CL", 0);
                        } else {
                            // This branch does not check isSingleSignature. Every signature case
                            // here opens a single SignatureDialog, never the bottom sheet.
                            SignatureDialog dialog = new SignatureDialog();
                            dialog.setDetails(readLongPreference(this.this$0, R.string.userID, getUserPreferences(this.this$0), "0"), getWorkflowActivityId(this.this$0), true, getSignatureDetails(this.this$0), false, true, getInspectionId(this.this$0), getReferenceId(this.this$0), false);
                            dialog.setCallBack(new InspectionCompleteResultFragment$14$7(this, Accept_Comment));
                            showSignatureDialog(this.this$0, dialog, this.this$0.getChildFragmentManager(), "SignatureDialog");
                        }
                    } else if (isSignatureNotRequired(this.this$0)) {
                        // No judgment inspection here, so the fragment's inspection id is used.
                        long master_id = getInspectionId(this.this$0);
                        int status = getInspectionStatus(this.this$0);
                        String comments = getComment(this.this$0);
                        // Same online submission as the mandatory branch, keyed by the fragment's
                        // inspection id.
                        submitInspection(this.this$0, master_id, status, this.val$creationDate, comments, "CL", 0);
                    } else {
                        // Again a single dialog regardless of the single-signature flag, with the
                        // online flag value true.
                        SignatureDialog dialog = new SignatureDialog();
                        dialog.setDetails(readLongPreference(this.this$0, R.string.userID, getUserPreferences(this.this$0), "0"), getWorkflowActivityId(this.this$0), true, getSignatureDetails(this.this$0), false, true, getInspectionId(this.this$0), getReferenceId(this.this$0), false);
                        dialog.setCallBack(new InspectionCompleteResultFragment$14$8(this, Accept_Comment));
                        showSignatureDialog(this.this$0, dialog, this.this$0.getChildFragmentManager(), "SignatureDialog");
                    }
                } else {
                    // A local record with no execution row and no connection: the record was
                    // already flagged offline-modified above, but nothing else is committed.
                    Toast.makeText(getFragmentContext(this.this$0), noInternetMsg(getFragmentContext(this.this$0)), Toast.LENGTH_LONG).show();
                }
            } else if (isOfflineEnabled(this.this$0) && getCurrentInspectionData(this.this$0) != null && (getCurrentInspectionData(this.this$0).isOffline() || getCurrentInspectionData(this.this$0).isForceDownload() || getCurrentInspectionData(this.this$0).isOfflineModified())) {
                if (isCommentMandatory(this.this$0)) {
                    if (getCommentEditText(this.this$0).getText().toString().trim().isEmpty()) {
                        Toast.makeText(getFragmentContext(this.this$0), getCommentMandatoryMessage(this.this$0), Toast.LENGTH_LONG).show();
                    } else if (isSignatureNotRequired(this.this$0)) {
                        // The execution row is fetched here, inside this branch; it was not looked
                        // up earlier on this path.
                        WorkflowExecutionDetails executionDetails2 = getDatabaseHelper(this.this$0).getWorkFlowActivitiesExecutionWithActivityId(getWorkflowActivityId(this.this$0));
                        // With no row, submitIfNoExecutionRow submits online or shows the
                        // no-internet toast and returns true, and onClick stops.
                        if (submitIfNoExecutionRow(executionDetails2)) return;
                        executionDetails2.setCreationDate(creationDate);
                        executionDetails2.setSignatureData("");
                        // Comments come from the fragment's stored value, which equals
                        // Accept_Comment as set at the start of onClick.
                        executionDetails2.setComments(getComment(this.this$0));
                        executionDetails2.setAcceptRejectCode("CL");
                        getDatabaseHelper(this.this$0).updateSubInspectionSubmitAll(getCurrentInspectionData(this.this$0));
                        getDatabaseHelper(this.this$0).updateWorkFlowActivitiesExecution(executionDetails2);
                        // saveOfflineCompletion receives the record found by online inspection id
                        // with 0 as the second argument, plus the database helper. The intent it
                        // returns becomes the activity result, in place of the plain IsOnline
                        // intent used by the earlier local commits.
                        Intent result2 = InspectionHelper.saveOfflineCompletion(getDatabaseHelper(this.this$0).getInspectionDetailsByOnlineInspectionId(getInspectionId(this.this$0), 0), getDatabaseHelper(this.this$0));
                        Objects.requireNonNull(getHostActivity(this.this$0));
                        result2.putExtra("TabDisplayPositions", getTabDisplayPositions(this.this$0));
                        // Same result code 1 as the other local commits, so the caller handles
                        // both kinds of intent alike.
                        this.this$0.getActivity().setResult(1, result2);
                        String successMsg2 = translateMessages(getFragmentContext(this.this$0), "msg_InspectionCommitSuccess");
                        Toast.makeText(getFragmentContext(this.this$0), successMsg2.isEmpty() ? this.this$0.getResources().getString(R.string.msg_InspectionCommitSuccess) : successMsg2, Toast.LENGTH_LONG).show();
                        this.this$0.getActivity().finish();
                        this.this$0.getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                    } else {
                        // The signature dialog uses the local-commit flag value false, and its
                        // callback finishes the offline commit.
                        SignatureDialog dialog = new SignatureDialog();
                        dialog.setDetails(readLongPreference(this.this$0, R.string.userID, getUserPreferences(this.this$0), "0"), getWorkflowActivityId(this.this$0), false, getSignatureDetails(this.this$0), false, true, getInspectionId(this.this$0), getReferenceId(this.this$0), false);
                        dialog.setCallBack(new InspectionCompleteResultFragment$14$9(this, Accept_Comment));
                        showSignatureDialog(this.this$0, dialog, this.this$0.getChildFragmentManager(), "SignatureDialog");
                    }
                } else if (isSignatureNotRequired(this.this$0)) {
                    WorkflowExecutionDetails executionDetails2 = getDatabaseHelper(this.this$0).getWorkFlowActivitiesExecutionWithActivityId(getWorkflowActivityId(this.this$0));
                    // Same guard: with a null row, onClick returns after an online submit or a
                    // no-internet toast.
                    if (submitIfNoExecutionRow(executionDetails2)) return;
                    executionDetails2.setCreationDate(creationDate);
                    executionDetails2.setSignatureData("");
                    executionDetails2.setComments(getComment(this.this$0));
                    executionDetails2.setAcceptRejectCode("CL");
                    getDatabaseHelper(this.this$0).updateSubInspectionSubmitAll(getCurrentInspectionData(this.this$0));
                    getDatabaseHelper(this.this$0).updateWorkFlowActivitiesExecution(executionDetails2);
                    // Same saveOfflineCompletion call, so its intent is the result here as well.
                    Intent result2 = InspectionHelper.saveOfflineCompletion(getDatabaseHelper(this.this$0).getInspectionDetailsByOnlineInspectionId(getInspectionId(this.this$0), 0), getDatabaseHelper(this.this$0));
                    Objects.requireNonNull(getHostActivity(this.this$0));
                    result2.putExtra("TabDisplayPositions", getTabDisplayPositions(this.this$0));
                    this.this$0.getActivity().setResult(1, result2);
                    String successMsg2 = translateMessages(getFragmentContext(this.this$0), "msg_InspectionCommitSuccess");
                    Toast.makeText(getFragmentContext(this.this$0), successMsg2.isEmpty() ? this.this$0.getResources().getString(R.string.msg_InspectionCommitSuccess) : successMsg2, Toast.LENGTH_LONG).show();
                    this.this$0.getActivity().finish();
                    this.this$0.getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                } else {
                    // The dialog is built with the stored comment passed to its callback class.
                    SignatureDialog dialog = new SignatureDialog();
                    dialog.setDetails(readLongPreference(this.this$0, R.string.userID, getUserPreferences(this.this$0), "0"), getWorkflowActivityId(this.this$0), false, getSignatureDetails(this.this$0), false, true, getInspectionId(this.this$0), getReferenceId(this.this$0), false);
                    dialog.setCallBack(new InspectionCompleteResultFragment$14$10(this, Accept_Comment));
                    showSignatureDialog(this.this$0, dialog, this.this$0.getChildFragmentManager(), "SignatureDialog");
                }
            } else if (checkNetworkConnection(getFragmentContext(this.this$0))) {
                // Declared once here and assigned in both signature-not-required branches below.
                int status;
                if (isCommentMandatory(this.this$0)) {
                    if (getCommentEditText(this.this$0).getText().toString().trim().isEmpty()) {
                        Toast.makeText(getFragmentContext(this.this$0), getCommentMandatoryMessage(this.this$0), Toast.LENGTH_LONG).show();
                    } else if (isSignatureNotRequired(this.this$0)) {
                        // Master id choice: with offline mode on it is the inspection id.
                        // Otherwise it is the judgment inspection's id when one exists, and the
                        // inspection id when none does. For example, offline mode off with a null
                        // judgment inspection gives getInspectionId.
                        long master_id = isOfflineEnabled(this.this$0) ? getInspectionId(this.this$0) : (getJudgmentInspection(this.this$0) == null ? getInspectionId(this.this$0) : getJudgmentInspection(this.this$0).getInspectionID());
                        status = getInspectionStatus(this.this$0);
                        String comments = getComment(this.this$0);
                        submitInspection(this.this$0, master_id, status, this.val$creationDate, comments, "CL", 0);
                    } else if (isSingleSignature(this.this$0)) {
                        SignatureDialog dialog = new SignatureDialog();
                        dialog.setDetails(readLongPreference(this.this$0, R.string.userID, getUserPreferences(this.this$0), "0"), getWorkflowActivityId(this.this$0), true, getSignatureDetails(this.this$0), false, true, getInspectionId(this.this$0), getReferenceId(this.this$0), false);
                        dialog.setCallBack(new InspectionCompleteResultFragment$14$11(this, Accept_Comment));
                        showSignatureDialog(this.this$0, dialog, this.this$0.getChildFragmentManager(), "SignatureDialog");
                    } else {
                        SignatureListBottomFragment bottomSignatureFragment = SignatureListBottomFragment.newInstance(getFragmentContext(this.this$0));
                        // The judgment inspection passed here may be null on this path. The
                        // status-id comparison still requires non-null current inspection data.
                        bottomSignatureFragment.setDetails(readLongPreference(this.this$0, R.string.userID, getUserPreferences(this.this$0), "0"), getWorkflowActivityId(this.this$0), true, null, false, true, getInspectionId(this.this$0), getReferenceId(this.this$0), getJudgmentInspection(this.this$0), getCommentEditText(this.this$0).getText().toString(), this.this$0.getParentFragmentManager(), this.this$0.getActivity(),String.valueOf(getStartDate(this.this$0)),getSignatureExtras(this.this$0),false,getCurrentInspectionData(this.this$0).getStatusId().trim().equalsIgnoreCase("CL"),this.this$0);
                        bottomSignatureFragment.setCancelable(false);
                        final String comm2 = getCommentEditText(this.this$0).getText().toString().trim();
                        // The callback receives the trimmed comment captured just before.
                        bottomSignatureFragment.setCallBack(new InspectionCompleteResultFragment$14$12(this, comm2));
                        bottomSignatureFragment.show(this.this$0.getParentFragmentManager(), "SignatureBottomFragment");
                    }
                } else if (isSignatureNotRequired(this.this$0)) {
                    // Same master id rule as the mandatory branch above.
                    long master_id = isOfflineEnabled(this.this$0) ? getInspectionId(this.this$0) : (getJudgmentInspection(this.this$0) == null ? getInspectionId(this.this$0) : getJudgmentInspection(this.this$0).getInspectionID());
                    status = getInspectionStatus(this.this$0);
                    String comments2 = getComment(this.this$0);
                    submitInspection(this.this$0, master_id, status, this.val$creationDate, comments2, "CL", 0);
                } else if (isSingleSignature(this.this$0)) {
                    SignatureDialog dialog = new SignatureDialog();
                    dialog.setDetails(readLongPreference(this.this$0, R.string.userID, getUserPreferences(this.this$0), "0"), getWorkflowActivityId(this.this$0), true, getSignatureDetails(this.this$0), false,true, getInspectionId(this.this$0), getReferenceId(this.this$0), false);
                    // The single-signature dialog uses the online flag value true, with its own
                    // callback class.
                    dialog.setCallBack(new InspectionCompleteResultFragment$14$13(this, Accept_Comment));
                    showSignatureDialog(this.this$0, dialog, this.this$0.getChildFragmentManager(), "SignatureDialog");
                } else {
                    SignatureListBottomFragment bottomSignatureFragment = SignatureListBottomFragment.newInstance(getFragmentContext(this.this$0));
                    // Same bottom-sheet arguments and the same non-null requirement on the current
                    // inspection data.
                    bottomSignatureFragment.setDetails(readLongPreference(this.this$0, R.string.userID, getUserPreferences(this.this$0), "0"), getWorkflowActivityId(this.this$0), true, null, false, true, getInspectionId(this.this$0), getReferenceId(this.this$0), getJudgmentInspection(this.this$0),getCommentEditText(this.this$0).getText().toString(), this.this$0.getParentFragmentManager(), this.this$0.getActivity(), String.valueOf(getStartDate(this.this$0)), getSignatureExtras(this.this$0),false,getCurrentInspectionData(this.this$0).getStatusId().trim().equalsIgnoreCase("CL"),this.this$0);
                    bottomSignatureFragment.setCancelable(false);
                    final String comm2 = getCommentEditText(this.this$0).getText().toString().trim();
                    bottomSignatureFragment.setCallBack(new InspectionCompleteResultFragment$14$14(this, comm2));
                    bottomSignatureFragment.show(this.this$0.getParentFragmentManager(), "SignatureBottomFragment");
                }
            } else if (isOfflineEnabled(this.this$0)) {
                if (isCommentMandatory(this.this$0)) {
                    if (getCommentEditText(this.this$0).getText().toString().trim().isEmpty()) {
                        Toast.makeText(getFragmentContext(this.this$0), getCommentMandatoryMessage(this.this$0), Toast.LENGTH_LONG).show();
                    } else if (isSignatureNotRequired(this.this$0)) {
                        WorkflowExecutionDetails executionDetails2 = getDatabaseHelper(this.this$0).getWorkFlowActivitiesExecutionWithActivityId(getWorkflowActivityId(this.this$0));
                        // A null row still leads to an online submit attempt, which here can only
                        // end in the no-internet toast, since this branch is reached only without
                        // a connection.
                        if (submitIfNoExecutionRow(executionDetails2)) return;
                        // The captured field is used directly; the local copy named creationDate
                        // holds the same value.
                        executionDetails2.setCreationDate(this.val$creationDate);
                        executionDetails2.setSignatureData("");
                        executionDetails2.setComments(getComment(this.this$0));
                        executionDetails2.setAcceptRejectCode("CL");
                        getDatabaseHelper(this.this$0).updateSubInspectionSubmitAll(getCurrentInspectionData(this.this$0));
                        getDatabaseHelper(this.this$0).updateWorkFlowActivitiesExecution(executionDetails2);
                        // Same saveOfflineCompletion call as the other offline commits.
                        Intent result2 = InspectionHelper.saveOfflineCompletion(getDatabaseHelper(this.this$0).getInspectionDetailsByOnlineInspectionId(getInspectionId(this.this$0), 0), getDatabaseHelper(this.this$0));
                        Objects.requireNonNull(getHostActivity(this.this$0));
                        result2.putExtra("TabDisplayPositions", getTabDisplayPositions(this.this$0));
                        this.this$0.getActivity().setResult(1, result2);
                        String successMsg3 = translateMessages(getFragmentContext(this.this$0), "msg_InspectionCommitSuccess");
                        Toast.makeText(getFragmentContext(this.this$0), successMsg3.isEmpty() ? this.this$0.getResources().getString(R.string.msg_InspectionCommitSuccess) : successMsg3, Toast.LENGTH_LONG).show();
                        this.this$0.getActivity().finish();
                        this.this$0.getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                    } else {
                        SignatureDialog dialog = new SignatureDialog();
                        dialog.setDetails(readLongPreference(this.this$0, R.string.userID, getUserPreferences(this.this$0), "0"), getWorkflowActivityId(this.this$0), false, getSignatureDetails(this.this$0), false,true, getInspectionId(this.this$0), getReferenceId(this.this$0), false);
                        // The stored comment is set again just before the callback is registered.
                        // This callback takes only the listener and reads the comment from the
                        // fragment.
                        setComment(this.this$0, Accept_Comment);
                        dialog.setCallBack(new InspectionCompleteResultFragment$14$15(this));
                        showSignatureDialog(this.this$0, dialog, this.this$0.getChildFragmentManager(), "SignatureDialog");
                    }
                } else if (isSignatureNotRequired(this.this$0)) {
                    // Non-mandatory offline commit with the same guard, field values and save
                    // order.
                    WorkflowExecutionDetails executionDetails3 = getDatabaseHelper(this.this$0).getWorkFlowActivitiesExecutionWithActivityId(getWorkflowActivityId(this.this$0));
                    if (submitIfNoExecutionRow(executionDetails3)) return;
                    executionDetails3.setCreationDate(this.val$creationDate);
                    executionDetails3.setSignatureData("");
                    executionDetails3.setComments(getComment(this.this$0));
                    executionDetails3.setAcceptRejectCode("CL");
                    getDatabaseHelper(this.this$0).updateSubInspectionSubmitAll(getCurrentInspectionData(this.this$0));
                    getDatabaseHelper(this.this$0).updateWorkFlowActivitiesExecution(executionDetails3);
                    // The intent from saveOfflineCompletion becomes the activity result.
                    Intent result3 = InspectionHelper.saveOfflineCompletion(getDatabaseHelper(this.this$0).getInspectionDetailsByOnlineInspectionId(getInspectionId(this.this$0), 0), getDatabaseHelper(this.this$0));
                    Objects.requireNonNull(getHostActivity(this.this$0));
                    result3.putExtra("TabDisplayPositions", getTabDisplayPositions(this.this$0));
                    this.this$0.getActivity().setResult(1, result3);
                    String successMsg4 = translateMessages(getFragmentContext(this.this$0), "msg_InspectionCommitSuccess");
                    Toast.makeText(getFragmentContext(this.this$0), successMsg4.isEmpty() ? this.this$0.getResources().getString(R.string.msg_InspectionCommitSuccess) : successMsg4, Toast.LENGTH_LONG).show();
                    this.this$0.getActivity().finish();
                    this.this$0.getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                } else {
                    SignatureDialog dialog = new SignatureDialog();
                    dialog.setDetails(readLongPreference(this.this$0, R.string.userID, getUserPreferences(this.this$0), "0"), getWorkflowActivityId(this.this$0), false, getSignatureDetails(this.this$0), false,true, getInspectionId(this.this$0), getReferenceId(this.this$0), false);
                    // As in the mandatory branch, the comment is stored on the fragment, because
                    // this callback class receives no comment argument.
                    setComment(this.this$0, Accept_Comment);
                    dialog.setCallBack(new InspectionCompleteResultFragment$14$16(this));
                    showSignatureDialog(this.this$0, dialog, this.this$0.getChildFragmentManager(), "SignatureDialog");
                }
            } else {
                // Neither a connection nor offline mode: nothing is saved, and only the
                // no-internet toast is shown.
                Toast.makeText(getFragmentContext(this.this$0), noInternetMsg(getFragmentContext(this.this$0)), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Without a local execution row the inspection cannot be committed locally; it is submitted
    // online when a connection exists, otherwise the no-internet toast is shown.
    boolean submitIfNoExecutionRow(WorkflowExecutionDetails details) {
        // A non-null row returns false, so the caller goes on to fill in and save it.
        if (details != null) {
            return false;
        }
        if (checkNetworkConnection(getFragmentContext(this.this$0))) {
            // The fallback submission always uses the fragment's inspection id and its stored
            // comment, with code "CL" and 0.
            submitInspection(this.this$0, getInspectionId(this.this$0), getInspectionStatus(this.this$0), this.val$creationDate, getComment(this.this$0), "CL", 0);
        } else {
            Toast.makeText(getFragmentContext(this.this$0), noInternetMsg(getFragmentContext(this.this$0)), Toast.LENGTH_LONG).show();
        }
        // Returns true after either the submit or the toast. The caller must stop in both cases,
        // because it would otherwise dereference the null row.
        return true;
    }
}
