/*
 * Handles the tap that closes an inspection with code "CL", choosing between a server commit, a
 * local database write and a signature prompt. onClick first splits on whether the activity holds
 * inspection completion data. When it does not, it splits further on whether a local inspection
 * row and workflow execution row exist, on the clone flag and on network state. Most paths then
 * check the mandatory comment and either close at once when the signature is skipped, or open a
 * SignatureDialog or SignatureListBottomFragment whose callbacks finish the closure later. Server
 * paths hand the result to CompleteInspectionActivity.commitInspection; local paths update the
 * execution row, set result code 1 and finish the activity. Callbacks read ids and rows again when
 * they fire, while the comment is captured at click time, except on the no-network clone path,
 * which passes it through activity.auxText.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.drameno.proinspector.utils.InspectionHelper;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.SignatureListBottomFragment;
import com.drameno.proinspector.R;
import com.drameno.proinspector.SignatureDialog;

import java.util.Objects;

/**
 * Each instance is bound to one activity, one position and one creation date. The anonymous
 * callbacks reach these through CompleteInspectionActivity$1.this, so they keep the constructor's
 * values even when a dialog reports long after the click.
 */
class CompleteInspectionActivity$1 implements View.OnClickListener {
    /**
     * The activity whose state every branch reads. The local paths use its setResult, finish and
     * fragment manager. The inner callbacks hold this reference for as long as their dialog keeps
     * them.
     */
    public final CompleteInspectionActivity activity;
    /**
     * Passed unchanged to commitInspection on server paths and written with setCreationDate on
     * local paths; it is neither parsed nor checked in this class.
     */
    public final String creationDate;
    /**
     * Only forwarded to commitInspection. The local paths, which write the execution row and
     * finish the activity, never read it.
     */
    public final int position;

    /**
     * The parameters come in the order activity, position, creationDate, which differs from the
     * field order, so callers must pass the int before the String.
     */
    public CompleteInspectionActivity$1(CompleteInspectionActivity activity, int position, String creationDate) {
        this.activity = activity;
        this.position = position;
        this.creationDate = creationDate;
    }

    /**
     * Each tap runs the whole decision again from the activity's current state, and nothing in
     * this method reads back the flag it sets on its first step.
     */
    @Override
    public void onClick(View view) {
        // The callbacks do not use this local. They read the field through
        // CompleteInspectionActivity$1.this, which refers to the same object.
        CompleteInspectionActivity activity = this.activity;
        // Set before any check, so it stays true even when the click ends at the comment-required
        // toast or the no-internet toast.
        CompleteInspectionActivity.setCompleteClicked(activity, true);
        // This holds the untrimmed field text. An empty field becomes a single
        // space, so commentText in the signature callbacks is never empty. Whitespace-only text
        // such as "  " is passed on unchanged.
        String commentInput = CompleteInspectionActivity.getCommentsEditText(activity).getText().toString();
        if (commentInput.isEmpty()) {
            commentInput = " ";
        }
        // Non-null completion data sends the click down the server-only paths. A null value leads
        // to the local inspection lookups further down, where the network is checked separately in
        // each branch.
        if (CompleteInspectionActivity.getInspectionCompleteInfo(activity) != null) {
            // Online inspection: the closure is committed to the server
            if (BaseFunction.checkNetworkConnection(CompleteInspectionActivity.getActivityContext(activity))) {
                // The comment rule is checked before the signature modes. The modes are then
                // tested in the order skipped, single, list, so a skipped signature wins even when
                // single signature is also set.
                if (CompleteInspectionActivity.isCommentMandatory(activity)) {
                    // This check trims, so "  " is rejected here even though the value held in
                    // commentInput would be "  ". Every branch runs this check before anything is
                    // committed or written.
                    if (CompleteInspectionActivity.getCommentsEditText(activity).getText().toString().trim().isEmpty()) {
                        // The toast is the only effect: no dialog opens and nothing is committed,
                        // so the user can edit the field and tap again.
                        Toast.makeText(CompleteInspectionActivity.getActivityContext(activity), CompleteInspectionActivity.getCommentRequiredMessage(activity), Toast.LENGTH_LONG).show();
                    } else if (CompleteInspectionActivity.isSignatureSkipped(activity)) {
                        // Read at click time. The dialog and sheet callbacks below read the
                        // completion data again when they fire.
                        long inspectionID = CompleteInspectionActivity.getInspectionCompleteInfo(activity).getInspectionID();
                        // When the signature is skipped, the comment comes from activity.auxText,
                        // not from commentInput. 0L is passed in the signature
                        // position.
                        CompleteInspectionActivity.commitInspection(activity, inspectionID, this.position, this.creationDate, activity.auxText, "CL", 0L);
                    } else if (CompleteInspectionActivity.isSingleSignature(activity)) {
                        // A new dialog is made on every click. Its callbacks below are the only
                        // route to commitInspection on this path, so nothing is committed unless
                        // the dialog calls one of them.
                        SignatureDialog signatureDialog = new SignatureDialog();
                        // Server paths pass true as the third argument and the signature info as
                        // the fourth; the local paths further down pass false as the third. The
                        // user id is read with readLongPreference, with "0" as its last argument.
                        signatureDialog.setDetails(InspectionHelper.readLongPreference(activity, R.string.userID, CompleteInspectionActivity.getSharedPrefs(activity), "0")
                                , CompleteInspectionActivity.getActivityId(activity),
                                true,
                                CompleteInspectionActivity.getSignatureInfo(activity),
                                false,
                                true,
                                CompleteInspectionActivity.getInspectionId(activity),
                                CompleteInspectionActivity.getReviewActivityId(activity),
                                false);
                        // Captured at click time, so later edits to the field do not change what
                        // is committed. Example: typing "ok", tapping, then changing the field to
                        // "no" before signing still commits "ok".
                        final String commentText = commentInput;
                        // The dialog reports back through this interface, and onDelete is left
                        // empty, so a delete inside the dialog causes no action in this listener.
                        signatureDialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                            @Override
                            public void onDelete() {
                            }

                            // Commits with 0L as the signature value. Both parameters are ignored:
                            // the commit runs even when completed is false, and it sends the
                            // click-time commentText, not the dialog's comments.
                            @Override
                            public void completeInspection(boolean completed, String comments) {
                                CompleteInspectionActivity$1 listener = CompleteInspectionActivity$1.this;
                                // This is evaluated when the callback fires, not at click time. With
                                // isAllowClone set the id from getInspectionId is used; otherwise the
                                // id inside the inspection data, which is read again at that
                                // moment.
                                long inspectionID = CompleteInspectionActivity.isAllowClone(listener.activity) ? CompleteInspectionActivity.getInspectionId(listener.activity)
                                        : CompleteInspectionActivity.getInspectionCompleteInfo(listener.activity).getInspectionID();
                                CompleteInspectionActivity.commitInspection(listener.activity, inspectionID, listener.position, listener.creationDate, commentText, "CL", 0L);
                            }

                            // Unlike completeInspection above, this takes the id straight from the
                            // completion data, with no isAllowClone switch. Example: a signature
                            // string "4821" is committed as 4821L, while "" makes Long.parseLong
                            // throw before commitInspection runs.
                            @Override
                            public void saveSignature(String Signaturedata) {
                                CompleteInspectionActivity$1 listener = CompleteInspectionActivity$1.this;
                                // The completion data must still be non-null when the signature
                                // arrives, because getInspectionID is called on it directly.
                                CompleteInspectionActivity.commitInspection(listener.activity, CompleteInspectionActivity.getInspectionCompleteInfo(listener.activity).getInspectionID(), listener.position, listener.creationDate, commentText, "CL", Long.parseLong(Signaturedata));
                            }
                        });
                        // onClick returns right after the dialog is shown; the commit happens
                        // later, from one of the callbacks above.
                        InspectionHelper.showSignatureDialog(activity, signatureDialog, activity.getSupportFragmentManager(), "SignatureDialog");
                    } else {
                        // Reached when the signature is neither skipped nor single. The sheet is
                        // created from the activity context.
                        SignatureListBottomFragment newInstance = SignatureListBottomFragment.newInstance(CompleteInspectionActivity.getActivityContext(activity));
                        // Unlike the dialog, the sheet receives null for the signature info, the
                        // completion data itself, the live field text, the execution id converted
                        // with String.valueOf, the checklist id, and whether the current
                        // inspection's status equals "CL" after trimming and ignoring case, so "
                        // cl " counts. getCurrentInspection and getStatusId must be non-null here.
                        newInstance.setDetails(InspectionHelper.readLongPreference(activity, R.string.userID, CompleteInspectionActivity.getSharedPrefs(activity), "0"), CompleteInspectionActivity.getActivityId(activity), true, null, false, true, CompleteInspectionActivity.getInspectionId(activity), CompleteInspectionActivity.getReviewActivityId(activity), CompleteInspectionActivity.getInspectionCompleteInfo(activity), CompleteInspectionActivity.getCommentsEditText(activity).getText().toString(), activity.getSupportFragmentManager(), null, String.valueOf(CompleteInspectionActivity.getExecutionId(activity)), CompleteInspectionActivity.getCheckListId(activity), false, CompleteInspectionActivity.getCurrentInspection(activity).getStatusId().trim().equalsIgnoreCase("CL"), null);
                        // With setCancelable(false), the back key and outside touches do not
                        // dismiss the sheet.
                        newInstance.setCancelable(false);
                        // The sheet reports through two methods, and only InspectionComplete leads
                        // to a commit in this listener.
                        newInstance.setCallBack(new SignatureListBottomFragment.ListBottomFragmentCommunicator() {
                            @Override
                            public void InspectionComplete() {
                                CompleteInspectionActivity$1 listener = CompleteInspectionActivity$1.this;
                                // Chosen when the sheet reports: with isAllowClone set the id
                                // comes from getInspectionId; otherwise the completion data
                                // supplies it and must be non-null at that moment.
                                long inspectionID = CompleteInspectionActivity.isAllowClone(listener.activity) ? CompleteInspectionActivity.getInspectionId(listener.activity) : CompleteInspectionActivity.getInspectionCompleteInfo(listener.activity).getInspectionID();
                                CompleteInspectionActivity.commitInspection(listener.activity, inspectionID, listener.position, listener.creationDate, listener.activity.auxText, "CL", 0L);
                            }

                            // Left empty, so a validity date chosen in the sheet is neither stored
                            // nor committed by this listener.
                            @Override
                            public void ValidityDate(InspectionCompleteInfo obj) {
                            }
                        });
                        // onClick returns once the sheet is shown; the commit waits for
                        // InspectionComplete.
                        newInstance.show(activity.getSupportFragmentManager(), "SignatureBottomFragment");
                    }
                } else if (CompleteInspectionActivity.isSignatureSkipped(activity)) {
                    // Comments are optional on this path. As in the mandatory branch, skipped is
                    // tested before single, and this commit uses auxText and the id read from the
                    // completion data at click time.
                    long inspectionID = CompleteInspectionActivity.getInspectionCompleteInfo(activity).getInspectionID();
                    CompleteInspectionActivity.commitInspection(activity, inspectionID, this.position, this.creationDate, activity.auxText, "CL", 0L);
                } else if (CompleteInspectionActivity.isSingleSignature(activity)) {
                    // The dialog set-up matches the mandatory single-signature case. Because no
                    // comment is required, commentText may be the " " substituted at the top.
                    SignatureDialog signatureDialog = new SignatureDialog();
                    signatureDialog.setDetails(InspectionHelper.readLongPreference(activity, R.string.userID, CompleteInspectionActivity.getSharedPrefs(activity), "0")
                            , CompleteInspectionActivity.getActivityId(activity),
                            true,
                            CompleteInspectionActivity.getSignatureInfo(activity),
                            false,
                            true,
                            CompleteInspectionActivity.getInspectionId(activity),
                            CompleteInspectionActivity.getReviewActivityId(activity),
                            false);
                    // Captured at click time, as above.
                    final String commentText = commentInput;
                    signatureDialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                        @Override
                        public void onDelete() {
                        }

                        @Override
                        public void completeInspection(boolean completed, String comments) {
                            CompleteInspectionActivity$1 listener = CompleteInspectionActivity$1.this;
                            // Chosen when the callback fires, as above.
                            long inspectionID = CompleteInspectionActivity.isAllowClone(listener.activity) ? CompleteInspectionActivity.getInspectionId(listener.activity)
                                    : CompleteInspectionActivity.getInspectionCompleteInfo(listener.activity).getInspectionID();
                            // On this optional-comment path, an empty field at click time sends "
                            // " as the comment rather than an empty string.
                            CompleteInspectionActivity.commitInspection(listener.activity, inspectionID, listener.position, listener.creationDate, commentText, "CL", 0L);
                        }

                        @Override
                        public void saveSignature(String Signaturedata) {
                            CompleteInspectionActivity$1 listener = CompleteInspectionActivity$1.this;
                            // The same rule as above: the signature string must parse as a long,
                            // or NumberFormatException is thrown and nothing is committed.
                            CompleteInspectionActivity.commitInspection(listener.activity, CompleteInspectionActivity.getInspectionCompleteInfo(listener.activity).getInspectionID(), listener.position, listener.creationDate, commentText, "CL", Long.parseLong(Signaturedata));
                        }
                    });
                    InspectionHelper.showSignatureDialog(activity, signatureDialog, activity.getSupportFragmentManager(), "SignatureDialog");
                } else {
                    // The list sheet for optional comments, built with the same arguments as the
                    // mandatory case.
                    SignatureListBottomFragment newInstance = SignatureListBottomFragment.newInstance(CompleteInspectionActivity.getActivityContext(activity));
                    // Here the field may be empty, and the live text is passed, so the sheet gets
                    // "" where the dialog paths would get " ".
                    newInstance.setDetails(InspectionHelper.readLongPreference(activity, R.string.userID, CompleteInspectionActivity.getSharedPrefs(activity), "0"), CompleteInspectionActivity.getActivityId(activity), true, null, false, true, CompleteInspectionActivity.getInspectionId(activity), CompleteInspectionActivity.getReviewActivityId(activity), CompleteInspectionActivity.getInspectionCompleteInfo(activity), CompleteInspectionActivity.getCommentsEditText(activity).getText().toString(), activity.getSupportFragmentManager(), null, String.valueOf(CompleteInspectionActivity.getExecutionId(activity)), CompleteInspectionActivity.getCheckListId(activity), false, CompleteInspectionActivity.getCurrentInspection(activity).getStatusId().trim().equalsIgnoreCase("CL"), null);
                    // Not cancelable, as above.
                    newInstance.setCancelable(false);
                    newInstance.setCallBack(new SignatureListBottomFragment.ListBottomFragmentCommunicator() {
                        @Override
                        public void InspectionComplete() {
                            CompleteInspectionActivity$1 listener = CompleteInspectionActivity$1.this;
                            // Read when the sheet reports, as in the mandatory case; without
                            // isAllowClone the completion data must be non-null at that moment.
                            long inspectionID = CompleteInspectionActivity.isAllowClone(listener.activity) ? CompleteInspectionActivity.getInspectionId(listener.activity) : CompleteInspectionActivity.getInspectionCompleteInfo(listener.activity).getInspectionID();
                            // Commits with auxText and 0L, as above.
                            CompleteInspectionActivity.commitInspection(listener.activity, inspectionID, listener.position, listener.creationDate, listener.activity.auxText, "CL", 0L);
                        }

                        @Override
                        public void ValidityDate(InspectionCompleteInfo obj) {
                        }
                    });
                    newInstance.show(activity.getSupportFragmentManager(), "SignatureBottomFragment");
                }
            } else {
                // With completion data but no connection, only this toast appears. The local
                // database is not used instead, and nothing is committed.
                Toast.makeText(CompleteInspectionActivity.getActivityContext(activity), BaseFunction.noInternetMsg(CompleteInspectionActivity.getActivityContext(activity)), Toast.LENGTH_LONG).show();
            }
        } else {
            // Reached only when the completion data is null. The local inspection row is looked up
            // by getInspectionId: a non-null row leads to the local-workflow paths, and a null row
            // falls through to the clone and network checks below.
            Inspection inspectionDetails = CompleteInspectionActivity.getDbHelper(activity).getInspectionDetails(CompleteInspectionActivity.getInspectionId(activity));
            if (inspectionDetails != null) {
                // Locally stored inspection: mark it modified and record the closure in the local workflow execution
                inspectionDetails.setOfflineModified(true);
                CompleteInspectionActivity.getDbHelper(activity).updateInspectionDetails(inspectionDetails);
                // The workflow execution row is looked up by activity id. A non-null row means the
                // closure is written locally; a null row sends it to the server when a connection
                // exists.
                WorkflowExecutionDetails execute = CompleteInspectionActivity.getDbHelper(activity).getWorkFlowActivitiesExecutionWithActivityId(CompleteInspectionActivity.getActivityId(activity));
                if (execute != null) {
                    // The comment check comes after the inspection row update above but before the
                    // execution row is touched.
                    if (CompleteInspectionActivity.isCommentMandatory(activity)) {
                        if (CompleteInspectionActivity.getCommentsEditText(activity).getText().toString().trim().isEmpty()) {
                            // Ends the click with the inspection row already marked modified, but
                            // with the execution row unchanged and the activity still open.
                            Toast.makeText(CompleteInspectionActivity.getActivityContext(activity), CompleteInspectionActivity.getCommentRequiredMessage(activity), Toast.LENGTH_LONG).show();
                        } else if (CompleteInspectionActivity.isSignatureSkipped(activity)) {
                            // With the signature skipped, the execution row loaded at click time
                            // gets an empty signature string, auxText as its comment and code
                            // "CL".
                            execute.setCreationDate(this.creationDate);
                            execute.setSignatureData("");
                            execute.setComments(activity.auxText);
                            execute.setAcceptRejectCode("CL");
                            // The database update is the only write on this path; no server call
                            // is made, even when a connection exists.
                            CompleteInspectionActivity.getDbHelper(activity).updateWorkFlowActivitiesExecution(execute);
                            // The caller receives IsOnline=false and the tab positions; no
                            // inspection id is put in this intent.
                            Intent newIntent = new Intent();
                            newIntent.putExtra("IsOnline", false);
                            // The return value is unused; this line only throws
                            // NullPointerException when the string constants are null. The database
                            // update above has already happened by then, but setResult and finish
                            // have not.
                            Objects.requireNonNull(CompleteInspectionActivity.getStringConstants(activity));
                            newIntent.putExtra("TabDisplayPositions", CompleteInspectionActivity.getTabDisplayPositions(activity));
                            // Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK (-1),
                            // so the caller has to test for 1.
                            activity.setResult(1, newIntent);
                            // The lookup uses the key msg_InspectionCommitSuccess. Its result must
                            // be non-null, since isEmpty is called on it next.
                            String translateMessages = BaseFunction.translateMessages(CompleteInspectionActivity.getActivityContext(activity), "msg_InspectionCommitSuccess");
                            // An empty translation falls back to the bundled
                            // msg_InspectionCommitSuccess string.
                            Toast.makeText(activity, translateMessages.isEmpty() ? activity.getResources().getString(R.string.msg_InspectionCommitSuccess) : translateMessages, Toast.LENGTH_LONG).show();
                            // setResult is called before finish, so the result above is the one
                            // delivered. The transition override right after finish applies to
                            // this exit.
                            activity.finish();
                            activity.overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                        } else {
                            // Local path with a required signature. There is no isSingleSignature
                            // test here, so the dialog is used in every case and the list sheet is
                            // never shown.
                            SignatureDialog signatureDialog = new SignatureDialog();
                            signatureDialog.setDetails(InspectionHelper.readLongPreference(activity, R.string.userID, CompleteInspectionActivity.getSharedPrefs(activity), "0")
                                    , CompleteInspectionActivity.getActivityId(activity),
                                    false,
                                    CompleteInspectionActivity.getSignatureInfo(activity),
                                    false,
                                    true,
                                    CompleteInspectionActivity.getInspectionId(activity),
                                    CompleteInspectionActivity.getReviewActivityId(activity),
                                    false);
                            // Captured at click time; the callback below stores this value, not
                            // the current field text.
                            final String commentText = commentInput;
                            // Only saveSignature acts on this path. onDelete and
                            // completeInspection are empty, so the dialog reporting
                            // completeInspection leaves the execution row unwritten and the
                            // activity open.
                            signatureDialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                                @Override
                                public void onDelete() {
                                }

                                @Override
                                public void completeInspection(boolean completed, String comments) {
                                }

                                @Override
                                public void saveSignature(String Signaturedata) {
                                    CompleteInspectionActivity$1 listener = CompleteInspectionActivity$1.this;
                                    // Read again when the signature arrives rather than reusing
                                    // the row loaded above, so the update applies to the row as
                                    // stored at that moment.
                                    WorkflowExecutionDetails execution = CompleteInspectionActivity.getDbHelper(listener.activity).getWorkFlowActivitiesExecutionWithActivityId(CompleteInspectionActivity.getActivityId(listener.activity));
                                    // The row is fresh, but creationDate and commentText are the
                                    // click-time values. The row must still exist when the
                                    // signature arrives, because it is used without a null check.
                                    execution.setCreationDate(listener.creationDate);
                                    // The signature string is stored as given, without parsing, so
                                    // any text is accepted here, whereas the server paths convert
                                    // it with Long.parseLong.
                                    execution.setSignatureData(Signaturedata);
                                    execution.setComments(commentText);
                                    execution.setAcceptRejectCode("CL");
                                    CompleteInspectionActivity.getDbHelper(listener.activity).updateWorkFlowActivitiesExecution(execution);
                                    Intent newIntent = new Intent();
                                    newIntent.putExtra("IsOnline", false);
                                    Objects.requireNonNull(CompleteInspectionActivity.getStringConstants(listener.activity));
                                    newIntent.putExtra("TabDisplayPositions", CompleteInspectionActivity.getTabDisplayPositions(listener.activity));
                                    listener.activity.setResult(1, newIntent);
                                    String translateMessages = BaseFunction.translateMessages(CompleteInspectionActivity.getActivityContext(listener.activity), "msg_InspectionCommitSuccess");
                                    String message = translateMessages.isEmpty() ? listener.activity.getResources().getString(R.string.msg_InspectionCommitSuccess) : translateMessages;
                                    Toast.makeText(listener.activity, message, Toast.LENGTH_LONG).show();
                                    listener.activity.finish();
                                    listener.activity.overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                                }
                            });
                            // onClick returns with the execution row unchanged; the row is written
                            // only if saveSignature fires.
                            InspectionHelper.showSignatureDialog(activity, signatureDialog, activity.getSupportFragmentManager(), "SignatureDialog");
                        }
                    } else if (CompleteInspectionActivity.isSignatureSkipped(activity)) {
                        // The same local write as above, reached when no comment is required.
                        execute.setCreationDate(this.creationDate);
                        execute.setSignatureData("");
                        execute.setComments(activity.auxText);
                        execute.setAcceptRejectCode("CL");
                        // Written before the result intent, as above.
                        CompleteInspectionActivity.getDbHelper(activity).updateWorkFlowActivitiesExecution(execute);
                        Intent newIntent = new Intent();
                        newIntent.putExtra("IsOnline", false);
                        // Throws only on null string constants, after the database update above.
                        Objects.requireNonNull(CompleteInspectionActivity.getStringConstants(activity));
                        newIntent.putExtra("TabDisplayPositions", CompleteInspectionActivity.getTabDisplayPositions(activity));
                        activity.setResult(1, newIntent);
                        String translateMessages = BaseFunction.translateMessages(CompleteInspectionActivity.getActivityContext(activity), "msg_InspectionCommitSuccess");
                        Toast.makeText(activity, translateMessages.isEmpty() ? activity.getResources().getString(R.string.msg_InspectionCommitSuccess) : translateMessages, Toast.LENGTH_LONG).show();
                        activity.finish();
                        activity.overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                    } else {
                        // Optional comment with a required signature: the same local dialog as the
                        // mandatory case, with false as the third argument.
                        SignatureDialog signatureDialog = new SignatureDialog();
                        signatureDialog.setDetails(InspectionHelper.readLongPreference(activity, R.string.userID, CompleteInspectionActivity.getSharedPrefs(activity), "0")
                                , CompleteInspectionActivity.getActivityId(activity),
                                false,
                                CompleteInspectionActivity.getSignatureInfo(activity),
                                false,
                                true,
                                CompleteInspectionActivity.getInspectionId(activity),
                                CompleteInspectionActivity.getReviewActivityId(activity),
                                false);
                        final String commentText = commentInput;
                        signatureDialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                            @Override
                            public void onDelete() {
                            }

                            @Override
                            public void completeInspection(boolean completed, String comments) {
                            }

                            @Override
                            public void saveSignature(String Signaturedata) {
                                CompleteInspectionActivity$1 listener = CompleteInspectionActivity$1.this;
                                // Read again at signing time, as above.
                                WorkflowExecutionDetails execution = CompleteInspectionActivity.getDbHelper(listener.activity).getWorkFlowActivitiesExecutionWithActivityId(CompleteInspectionActivity.getActivityId(listener.activity));
                                execution.setCreationDate(listener.creationDate);
                                // Stored as the raw string, as above.
                                execution.setSignatureData(Signaturedata);
                                // With an empty field at click time, this stores " " as the
                                // comment rather than an empty string.
                                execution.setComments(commentText);
                                execution.setAcceptRejectCode("CL");
                                CompleteInspectionActivity.getDbHelper(listener.activity).updateWorkFlowActivitiesExecution(execution);
                                Intent newIntent = new Intent();
                                newIntent.putExtra("IsOnline", false);
                                Objects.requireNonNull(CompleteInspectionActivity.getStringConstants(listener.activity));
                                newIntent.putExtra("TabDisplayPositions", CompleteInspectionActivity.getTabDisplayPositions(listener.activity));
                                listener.activity.setResult(1, newIntent);
                                String translateMessages = BaseFunction.translateMessages(CompleteInspectionActivity.getActivityContext(listener.activity), "msg_InspectionCommitSuccess");
                                String message = translateMessages.isEmpty() ? listener.activity.getResources().getString(R.string.msg_InspectionCommitSuccess) : translateMessages;
                                Toast.makeText(listener.activity, message, Toast.LENGTH_LONG).show();
                                listener.activity.finish();
                                listener.activity.overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                            }
                        });
                        InspectionHelper.showSignatureDialog(activity, signatureDialog, activity.getSupportFragmentManager(), "SignatureDialog");
                    }
                } else if (BaseFunction.checkNetworkConnection(CompleteInspectionActivity.getActivityContext(activity))) {
                    if (CompleteInspectionActivity.isCommentMandatory(activity)) {
                        if (CompleteInspectionActivity.getCommentsEditText(activity).getText().toString().trim().isEmpty()) {
                            Toast.makeText(CompleteInspectionActivity.getActivityContext(activity), CompleteInspectionActivity.getCommentRequiredMessage(activity), Toast.LENGTH_LONG).show();
                        } else if (CompleteInspectionActivity.isSignatureSkipped(activity)) {
                            // There is no inspection data here, so the id comes from getInspectionId.
                            long inspectionID = CompleteInspectionActivity.getInspectionId(activity);
                            CompleteInspectionActivity.commitInspection(activity, inspectionID, this.position, this.creationDate, activity.auxText, "CL", 0L);
                        } else {
                            // There is no isSingleSignature test on this path, so a required
                            // signature opens the dialog and never the list sheet.
                            SignatureDialog signatureDialog = new SignatureDialog();
                            signatureDialog.setDetails(InspectionHelper.readLongPreference(activity, R.string.userID, CompleteInspectionActivity.getSharedPrefs(activity), "0")
                                    , CompleteInspectionActivity.getActivityId(activity),
                                    true,
                                    CompleteInspectionActivity.getSignatureInfo(activity),
                                    false,
                                    true,
                                    CompleteInspectionActivity.getInspectionId(activity),
                                    CompleteInspectionActivity.getReviewActivityId(activity),
                                    false);
                            final String commentText = commentInput;
                            signatureDialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                                @Override
                                public void onDelete() {
                                }

                                @Override
                                public void completeInspection(boolean completed, String comments) {
                                    CompleteInspectionActivity$1 listener = CompleteInspectionActivity$1.this;
                                    // Unlike the first callback, this takes the id from the inspection data when
                                    // present, else from getInspectionId, with no isAllowClone switch.
                                    CompleteInspectionActivity.commitInspection(listener.activity, CompleteInspectionActivity.getInspectionCompleteInfo(listener.activity) != null ? CompleteInspectionActivity.getInspectionCompleteInfo(listener.activity).getInspectionID() : CompleteInspectionActivity.getInspectionId(listener.activity), listener.position, listener.creationDate, commentText, "CL", 0L);
                                }

                                @Override
                                public void saveSignature(String Signaturedata) {
                                    CompleteInspectionActivity$1 listener = CompleteInspectionActivity$1.this;
                                    // Parsed with Long.parseLong, as above.
                                    CompleteInspectionActivity.commitInspection(listener.activity, CompleteInspectionActivity.getInspectionCompleteInfo(listener.activity) != null ? CompleteInspectionActivity.getInspectionCompleteInfo(listener.activity).getInspectionID() : CompleteInspectionActivity.getInspectionId(listener.activity), listener.position, listener.creationDate, commentText, "CL", Long.parseLong(Signaturedata));
                                }
                            });
                            InspectionHelper.showSignatureDialog(activity, signatureDialog, activity.getSupportFragmentManager(), "SignatureDialog");
                        }
                    } else if (CompleteInspectionActivity.isSignatureSkipped(activity)) {
                        // Optional comment with the signature skipped: commits auxText and 0L
                        // under getInspectionId.
                        long inspectionID = CompleteInspectionActivity.getInspectionId(activity);
                        CompleteInspectionActivity.commitInspection(activity, inspectionID, this.position, this.creationDate, activity.auxText, "CL", 0L);
                    } else {
                        // Optional comment with a required signature: again the dialog, never the
                        // list sheet.
                        SignatureDialog signatureDialog = new SignatureDialog();
                        signatureDialog.setDetails(InspectionHelper.readLongPreference(activity, R.string.userID, CompleteInspectionActivity.getSharedPrefs(activity), "0")
                                , CompleteInspectionActivity.getActivityId(activity),
                                true,
                                CompleteInspectionActivity.getSignatureInfo(activity),
                                false,
                                true,
                                CompleteInspectionActivity.getInspectionId(activity),
                                CompleteInspectionActivity.getReviewActivityId(activity),
                                false);
                        // With an empty field, this captures " ", which is then committed as the
                        // comment.
                        final String commentText = commentInput;
                        signatureDialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                            @Override
                            public void onDelete() {
                            }

                            @Override
                            public void completeInspection(boolean completed, String comments) {
                                CompleteInspectionActivity$1 listener = CompleteInspectionActivity$1.this;
                                // Uses the id from the inspection data when present, as above.
                                CompleteInspectionActivity.commitInspection(listener.activity, CompleteInspectionActivity.getInspectionCompleteInfo(listener.activity) != null ? CompleteInspectionActivity.getInspectionCompleteInfo(listener.activity).getInspectionID() : CompleteInspectionActivity.getInspectionId(listener.activity), listener.position, listener.creationDate, commentText, "CL", 0L);
                            }

                            @Override
                            public void saveSignature(String Signaturedata) {
                                CompleteInspectionActivity$1 listener = CompleteInspectionActivity$1.this;
                                // Parsed with Long.parseLong, as above.
                                CompleteInspectionActivity.commitInspection(listener.activity, CompleteInspectionActivity.getInspectionCompleteInfo(listener.activity) != null ? CompleteInspectionActivity.getInspectionCompleteInfo(listener.activity).getInspectionID() : CompleteInspectionActivity.getInspectionId(listener.activity), listener.position, listener.creationDate, commentText, "CL", Long.parseLong(Signaturedata));
                            }
                        });
                        InspectionHelper.showSignatureDialog(activity, signatureDialog, activity.getSupportFragmentManager(), "SignatureDialog");
                    }
                } else {
                    // No execution row and no connection: only the toast appears, yet the
                    // inspection row was already marked offline-modified and updated above.
                    Toast.makeText(CompleteInspectionActivity.getActivityContext(activity), BaseFunction.noInternetMsg(CompleteInspectionActivity.getActivityContext(activity)), Toast.LENGTH_LONG).show();
                }
            } else if (CompleteInspectionActivity.isAllowClone(activity) && CompleteInspectionActivity.getCurrentInspection(activity) != null
                    && (CompleteInspectionActivity.getCurrentInspection(activity).isOffline() || CompleteInspectionActivity.getCurrentInspection(activity).isForceDownload()
                    || CompleteInspectionActivity.getCurrentInspection(activity).isOfflineModified())) {
                // Reached when there is no local inspection row for getInspectionId, isAllowClone
                // is set, and the current inspection is offline, force-downloaded or
                // offline-modified. The closure is then written locally whatever the network
                // state.
                if (CompleteInspectionActivity.isCommentMandatory(activity)) {
                    if (CompleteInspectionActivity.getCommentsEditText(activity).getText().toString().trim().isEmpty()) {
                        Toast.makeText(CompleteInspectionActivity.getActivityContext(activity), CompleteInspectionActivity.getCommentRequiredMessage(activity), Toast.LENGTH_LONG).show();
                    } else if (CompleteInspectionActivity.isSignatureSkipped(activity)) {
                        // The execution row is loaded at click time and used without a null check,
                        // so a row must exist for the activity id on this path.
                        WorkflowExecutionDetails execute = CompleteInspectionActivity.getDbHelper(activity).getWorkFlowActivitiesExecutionWithActivityId(CompleteInspectionActivity.getActivityId(activity));
                        execute.setCreationDate(this.creationDate);
                        execute.setSignatureData("");
                        execute.setComments(activity.auxText);
                        execute.setAcceptRejectCode("CL");
                        CompleteInspectionActivity.getDbHelper(activity).updateWorkFlowActivitiesExecution(execute);
                        // The result intent is built by saveOfflineCompletion from the local record found by
                        // online inspection id with 0L, rather than from a fresh Intent as above.
                        Intent newIntent = InspectionHelper.saveOfflineCompletion(CompleteInspectionActivity.getDbHelper(activity).getInspectionDetailsByOnlineInspectionId(CompleteInspectionActivity.getInspectionId(activity), 0L), CompleteInspectionActivity.getDbHelper(activity));
                        // Throws only on null string constants; the row is already updated.
                        Objects.requireNonNull(CompleteInspectionActivity.getStringConstants(activity));
                        // The tab positions are added to whatever intent saveOfflineCompletion
                        // returned, which must be non-null.
                        newIntent.putExtra("TabDisplayPositions", CompleteInspectionActivity.getTabDisplayPositions(activity));
                        activity.setResult(1, newIntent);
                        String translateMessages = BaseFunction.translateMessages(CompleteInspectionActivity.getActivityContext(activity), "msg_InspectionCommitSuccess");
                        Toast.makeText(activity, translateMessages.isEmpty() ? activity.getResources().getString(R.string.msg_InspectionCommitSuccess) : translateMessages, Toast.LENGTH_LONG).show();
                        activity.finish();
                        activity.overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                    } else {
                        // Clone path with a required signature: the dialog gets false as its third
                        // argument, as on the other local paths.
                        SignatureDialog signatureDialog = new SignatureDialog();
                        signatureDialog.setDetails(InspectionHelper.readLongPreference(activity, R.string.userID, CompleteInspectionActivity.getSharedPrefs(activity), "0")
                                , CompleteInspectionActivity.getActivityId(activity),
                                false,
                                CompleteInspectionActivity.getSignatureInfo(activity),
                                false,
                                true,
                                CompleteInspectionActivity.getInspectionId(activity),
                                CompleteInspectionActivity.getReviewActivityId(activity),
                                false);
                        // Captured at click time; stored by the callback below.
                        final String commentText = commentInput;
                        signatureDialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                            @Override
                            public void onDelete() {
                            }

                            // Ignored, as above: only a saved signature closes the inspection
                            // here.
                            @Override
                            public void completeInspection(boolean completed, String comments) {
                            }

                            @Override
                            public void saveSignature(String Signaturedata) {
                                CompleteInspectionActivity$1 listener = CompleteInspectionActivity$1.this;
                                // Read again when the signature arrives, as above.
                                WorkflowExecutionDetails execution = CompleteInspectionActivity.getDbHelper(listener.activity).getWorkFlowActivitiesExecutionWithActivityId(CompleteInspectionActivity.getActivityId(listener.activity));
                                // In this callback the execution row is written first, and
                                // saveOfflineCompletion is called afterwards, so the row is
                                // already stored when the result intent is built.
                                execution.setCreationDate(listener.creationDate);
                                execution.setSignatureData(Signaturedata);
                                execution.setComments(commentText);
                                execution.setAcceptRejectCode("CL");
                                CompleteInspectionActivity.getDbHelper(listener.activity).updateWorkFlowActivitiesExecution(execution);
                                // Built the same way as above.
                                Intent newIntent = InspectionHelper.saveOfflineCompletion(CompleteInspectionActivity.getDbHelper(listener.activity).getInspectionDetailsByOnlineInspectionId(CompleteInspectionActivity.getInspectionId(listener.activity), 0L), CompleteInspectionActivity.getDbHelper(listener.activity));
                                Objects.requireNonNull(CompleteInspectionActivity.getStringConstants(listener.activity));
                                newIntent.putExtra("TabDisplayPositions", CompleteInspectionActivity.getTabDisplayPositions(listener.activity));
                                listener.activity.setResult(1, newIntent);
                                String translateMessages = BaseFunction.translateMessages(CompleteInspectionActivity.getActivityContext(listener.activity), "msg_InspectionCommitSuccess");
                                String message = translateMessages.isEmpty() ? listener.activity.getResources().getString(R.string.msg_InspectionCommitSuccess) : translateMessages;
                                Toast.makeText(listener.activity, message, Toast.LENGTH_LONG).show();
                                listener.activity.finish();
                                listener.activity.overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                            }
                        });
                        InspectionHelper.showSignatureDialog(activity, signatureDialog, activity.getSupportFragmentManager(), "SignatureDialog");
                    }
                } else if (CompleteInspectionActivity.isSignatureSkipped(activity)) {
                    // The same local write as above, reached when no comment is required.
                    WorkflowExecutionDetails execute = CompleteInspectionActivity.getDbHelper(activity).getWorkFlowActivitiesExecutionWithActivityId(CompleteInspectionActivity.getActivityId(activity));
                    execute.setCreationDate(this.creationDate);
                    execute.setSignatureData("");
                    execute.setComments(activity.auxText);
                    execute.setAcceptRejectCode("CL");
                    CompleteInspectionActivity.getDbHelper(activity).updateWorkFlowActivitiesExecution(execute);
                    // Built the same way as above.
                    Intent newIntent = InspectionHelper.saveOfflineCompletion(CompleteInspectionActivity.getDbHelper(activity).getInspectionDetailsByOnlineInspectionId(CompleteInspectionActivity.getInspectionId(activity), 0L), CompleteInspectionActivity.getDbHelper(activity));
                    Objects.requireNonNull(CompleteInspectionActivity.getStringConstants(activity));
                    newIntent.putExtra("TabDisplayPositions", CompleteInspectionActivity.getTabDisplayPositions(activity));
                    activity.setResult(1, newIntent);
                    String translateMessages = BaseFunction.translateMessages(CompleteInspectionActivity.getActivityContext(activity), "msg_InspectionCommitSuccess");
                    Toast.makeText(activity, translateMessages.isEmpty() ? activity.getResources().getString(R.string.msg_InspectionCommitSuccess) : translateMessages, Toast.LENGTH_LONG).show();
                    activity.finish();
                    activity.overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                } else {
                    // Optional comment with a required signature on the clone path: the same
                    // dialog and callback as the mandatory case, and an empty field stores " ".
                    SignatureDialog signatureDialog = new SignatureDialog();
                    signatureDialog.setDetails(InspectionHelper.readLongPreference(activity, R.string.userID, CompleteInspectionActivity.getSharedPrefs(activity), "0")
                            , CompleteInspectionActivity.getActivityId(activity),
                            false,
                            CompleteInspectionActivity.getSignatureInfo(activity),
                            false,
                            true,
                            CompleteInspectionActivity.getInspectionId(activity),
                            CompleteInspectionActivity.getReviewActivityId(activity),
                            false);
                    // Captured at click time; stored by the callback below.
                    final String commentText = commentInput;
                    signatureDialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                        @Override
                        public void onDelete() {
                        }

                        // Ignored, as above.
                        @Override
                        public void completeInspection(boolean completed, String comments) {
                        }

                        @Override
                        public void saveSignature(String Signaturedata) {
                            CompleteInspectionActivity$1 listener = CompleteInspectionActivity$1.this;
                            // Read again at signing time, as above.
                            WorkflowExecutionDetails execution = CompleteInspectionActivity.getDbHelper(listener.activity).getWorkFlowActivitiesExecutionWithActivityId(CompleteInspectionActivity.getActivityId(listener.activity));
                            execution.setCreationDate(listener.creationDate);
                            execution.setSignatureData(Signaturedata);
                            execution.setComments(commentText);
                            execution.setAcceptRejectCode("CL");
                            CompleteInspectionActivity.getDbHelper(listener.activity).updateWorkFlowActivitiesExecution(execution);
                            // Built the same way as above.
                            Intent newIntent = InspectionHelper.saveOfflineCompletion(CompleteInspectionActivity.getDbHelper(listener.activity).getInspectionDetailsByOnlineInspectionId(CompleteInspectionActivity.getInspectionId(listener.activity), 0L), CompleteInspectionActivity.getDbHelper(listener.activity));
                            Objects.requireNonNull(CompleteInspectionActivity.getStringConstants(listener.activity));
                            newIntent.putExtra("TabDisplayPositions", CompleteInspectionActivity.getTabDisplayPositions(listener.activity));
                            listener.activity.setResult(1, newIntent);
                            String translateMessages = BaseFunction.translateMessages(CompleteInspectionActivity.getActivityContext(listener.activity), "msg_InspectionCommitSuccess");
                            String message = translateMessages.isEmpty() ? listener.activity.getResources().getString(R.string.msg_InspectionCommitSuccess) : translateMessages;
                            Toast.makeText(listener.activity, message, Toast.LENGTH_LONG).show();
                            listener.activity.finish();
                            listener.activity.overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                        }
                    });
                    InspectionHelper.showSignatureDialog(activity, signatureDialog, activity.getSupportFragmentManager(), "SignatureDialog");
                }
            } else if (BaseFunction.checkNetworkConnection(CompleteInspectionActivity.getActivityContext(activity))) {
                // No local inspection row and no writable clone, but a connection exists, so the
                // closure goes to the server. The skipped, single and list modes are tested in
                // that order, as on the completion-data path.
                if (CompleteInspectionActivity.isCommentMandatory(activity)) {
                    if (CompleteInspectionActivity.getCommentsEditText(activity).getText().toString().trim().isEmpty()) {
                        Toast.makeText(CompleteInspectionActivity.getActivityContext(activity), CompleteInspectionActivity.getCommentRequiredMessage(activity), Toast.LENGTH_LONG).show();
                    } else if (CompleteInspectionActivity.isSignatureSkipped(activity)) {
                        // The completion data was null at the outer check, so unless
                        // getInspectionCompleteInfo returns a different value on this call, the id
                        // comes from getInspectionId.
                        long inspectionID = CompleteInspectionActivity.isAllowClone(activity) || CompleteInspectionActivity.getInspectionCompleteInfo(activity) == null ? CompleteInspectionActivity.getInspectionId(activity)
                                : CompleteInspectionActivity.getInspectionCompleteInfo(activity).getInspectionID();
                        // Committed with auxText and 0L; the id follows the isAllowClone switch
                        // just above.
                        CompleteInspectionActivity.commitInspection(activity, inspectionID, this.position, this.creationDate, activity.auxText, "CL", 0L);
                    } else if (CompleteInspectionActivity.isSingleSignature(activity)) {
                        // Single signature: both dialog callbacks choose the id when they fire,
                        // using the same expression as the skipped case above.
                        SignatureDialog signatureDialog = new SignatureDialog();
                        signatureDialog.setDetails(InspectionHelper.readLongPreference(activity, R.string.userID, CompleteInspectionActivity.getSharedPrefs(activity), "0")
                                , CompleteInspectionActivity.getActivityId(activity),
                                true,
                                CompleteInspectionActivity.getSignatureInfo(activity),
                                false,
                                true,
                                CompleteInspectionActivity.getInspectionId(activity),
                                CompleteInspectionActivity.getReviewActivityId(activity),
                                false);
                        // Captured at click time, as above.
                        final String commentText = commentInput;
                        signatureDialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                            @Override
                            public void onDelete() {
                            }

                            @Override
                            public void completeInspection(boolean completed, String comments) {
                                CompleteInspectionActivity$1 listener = CompleteInspectionActivity$1.this;
                                // Chosen when the callback fires, as above.
                                long inspectionID = CompleteInspectionActivity.isAllowClone(listener.activity) || CompleteInspectionActivity.getInspectionCompleteInfo(listener.activity) == null ? CompleteInspectionActivity.getInspectionId(listener.activity)
                                        : CompleteInspectionActivity.getInspectionCompleteInfo(listener.activity).getInspectionID();
                                // The completed flag and the dialog's comments are ignored, as on
                                // the completion-data path; commentText from the click is
                                // committed.
                                CompleteInspectionActivity.commitInspection(listener.activity, inspectionID, listener.position, listener.creationDate, commentText, "CL", 0L);
                            }

                            @Override
                            public void saveSignature(String Signaturedata) {
                                CompleteInspectionActivity$1 listener = CompleteInspectionActivity$1.this;
                                // Parsed with Long.parseLong, as above. The id follows the
                                // isAllowClone switch, and getInspectionId is used without inspection data.
                                long inspectionID = CompleteInspectionActivity.isAllowClone(listener.activity) || CompleteInspectionActivity.getInspectionCompleteInfo(listener.activity) == null ? CompleteInspectionActivity.getInspectionId(listener.activity)
                                        : CompleteInspectionActivity.getInspectionCompleteInfo(listener.activity).getInspectionID();
                                CompleteInspectionActivity.commitInspection(listener.activity, inspectionID, listener.position, listener.creationDate, commentText, "CL", Long.parseLong(Signaturedata));
                            }
                        });
                        InspectionHelper.showSignatureDialog(activity, signatureDialog, activity.getSupportFragmentManager(), "SignatureDialog");
                    } else {
                        // On this path the completion data passed to the sheet is the null value
                        // the branch was entered with, unless the getter now returns something
                        // else.
                        SignatureListBottomFragment newInstance = SignatureListBottomFragment.newInstance(CompleteInspectionActivity.getActivityContext(activity));
                        // Same arguments as above. getCurrentInspection and its status id must be
                        // non-null here.
                        newInstance.setDetails(InspectionHelper.readLongPreference(activity, R.string.userID, CompleteInspectionActivity.getSharedPrefs(activity), "0"), CompleteInspectionActivity.getActivityId(activity), true, null, false, true, CompleteInspectionActivity.getInspectionId(activity), CompleteInspectionActivity.getReviewActivityId(activity), CompleteInspectionActivity.getInspectionCompleteInfo(activity), CompleteInspectionActivity.getCommentsEditText(activity).getText().toString(), activity.getSupportFragmentManager(), null, String.valueOf(CompleteInspectionActivity.getExecutionId(activity)), CompleteInspectionActivity.getCheckListId(activity), false, CompleteInspectionActivity.getCurrentInspection(activity).getStatusId().trim().equalsIgnoreCase("CL"), null);
                        // Not cancelable, as above.
                        newInstance.setCancelable(false);
                        newInstance.setCallBack(new SignatureListBottomFragment.ListBottomFragmentCommunicator() {
                            @Override
                            public void InspectionComplete() {
                                CompleteInspectionActivity$1 listener = CompleteInspectionActivity$1.this;
                                long inspectionID = CompleteInspectionActivity.isAllowClone(listener.activity) || CompleteInspectionActivity.getInspectionCompleteInfo(listener.activity) == null ? CompleteInspectionActivity.getInspectionId(listener.activity) : CompleteInspectionActivity.getInspectionCompleteInfo(listener.activity).getInspectionID();
                                // Commits with auxText and 0L, as above.
                                CompleteInspectionActivity.commitInspection(listener.activity, inspectionID, listener.position, listener.creationDate, listener.activity.auxText, "CL", 0L);
                            }

                            // Empty, so any validity date from the sheet is dropped here as well.
                            @Override
                            public void ValidityDate(InspectionCompleteInfo obj) {
                            }
                        });
                        newInstance.show(activity.getSupportFragmentManager(), "SignatureBottomFragment");
                    }
                } else if (CompleteInspectionActivity.isSignatureSkipped(activity)) {
                    // With isAllowClone set, or without inspection data, the id comes from
                    // getInspectionId; otherwise from the inspection data.
                    long inspectionID = CompleteInspectionActivity.isAllowClone(activity) || CompleteInspectionActivity.getInspectionCompleteInfo(activity) == null ? CompleteInspectionActivity.getInspectionId(activity)
                            : CompleteInspectionActivity.getInspectionCompleteInfo(activity).getInspectionID();
                    CompleteInspectionActivity.commitInspection(activity, inspectionID, this.position, this.creationDate, activity.auxText, "CL", 0L);
                } else if (CompleteInspectionActivity.isSingleSignature(activity)) {
                    // Optional comment with a single signature: the same dialog and id rule as the
                    // mandatory case, and commentText may be " ".
                    SignatureDialog signatureDialog = new SignatureDialog();
                    signatureDialog.setDetails(InspectionHelper.readLongPreference(activity, R.string.userID, CompleteInspectionActivity.getSharedPrefs(activity), "0")
                            , CompleteInspectionActivity.getActivityId(activity),
                            true,
                            CompleteInspectionActivity.getSignatureInfo(activity),
                            false,
                            true,
                            CompleteInspectionActivity.getInspectionId(activity),
                            CompleteInspectionActivity.getReviewActivityId(activity),
                            false);
                    // Captured at click time, as above.
                    final String commentText = commentInput;
                    signatureDialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                        @Override
                        public void onDelete() {
                        }

                        @Override
                        public void completeInspection(boolean completed, String comments) {
                            CompleteInspectionActivity$1 listener = CompleteInspectionActivity$1.this;
                            // Chosen when the callback fires, as above.
                            long inspectionID = CompleteInspectionActivity.isAllowClone(listener.activity) || CompleteInspectionActivity.getInspectionCompleteInfo(listener.activity) == null ? CompleteInspectionActivity.getInspectionId(listener.activity)
                                    : CompleteInspectionActivity.getInspectionCompleteInfo(listener.activity).getInspectionID();
                            CompleteInspectionActivity.commitInspection(listener.activity, inspectionID, listener.position, listener.creationDate, commentText, "CL", 0L);
                        }

                        @Override
                        public void saveSignature(String Signaturedata) {
                            CompleteInspectionActivity$1 listener = CompleteInspectionActivity$1.this;
                            // Parsed with Long.parseLong; the id follows the isAllowClone switch,
                            // and getInspectionId is used without inspection data.
                            long inspectionID = CompleteInspectionActivity.isAllowClone(listener.activity) || CompleteInspectionActivity.getInspectionCompleteInfo(listener.activity) == null ? CompleteInspectionActivity.getInspectionId(listener.activity)
                                    : CompleteInspectionActivity.getInspectionCompleteInfo(listener.activity).getInspectionID();
                            CompleteInspectionActivity.commitInspection(listener.activity, inspectionID, listener.position, listener.creationDate, commentText, "CL", Long.parseLong(Signaturedata));
                        }
                    });
                    InspectionHelper.showSignatureDialog(activity, signatureDialog, activity.getSupportFragmentManager(), "SignatureDialog");
                } else {
                    SignatureListBottomFragment newInstance = SignatureListBottomFragment.newInstance(CompleteInspectionActivity.getActivityContext(activity));
                    // Same arguments as the signature list sheet above.
                    newInstance.setDetails(InspectionHelper.readLongPreference(activity, R.string.userID, CompleteInspectionActivity.getSharedPrefs(activity), "0"), CompleteInspectionActivity.getActivityId(activity), true, null, false, true, CompleteInspectionActivity.getInspectionId(activity), CompleteInspectionActivity.getReviewActivityId(activity), CompleteInspectionActivity.getInspectionCompleteInfo(activity), CompleteInspectionActivity.getCommentsEditText(activity).getText().toString(), activity.getSupportFragmentManager(), null, String.valueOf(CompleteInspectionActivity.getExecutionId(activity)), CompleteInspectionActivity.getCheckListId(activity), false, CompleteInspectionActivity.getCurrentInspection(activity).getStatusId().trim().equalsIgnoreCase("CL"), null);
                    // With the back key and outside touches disabled, this listener commits only
                    // when InspectionComplete fires.
                    newInstance.setCancelable(false);
                    newInstance.setCallBack(new SignatureListBottomFragment.ListBottomFragmentCommunicator() {
                        @Override
                        public void InspectionComplete() {
                            CompleteInspectionActivity$1 listener = CompleteInspectionActivity$1.this;
                            long inspectionID = CompleteInspectionActivity.isAllowClone(listener.activity) || CompleteInspectionActivity.getInspectionCompleteInfo(listener.activity) == null ? CompleteInspectionActivity.getInspectionId(listener.activity) : CompleteInspectionActivity.getInspectionCompleteInfo(listener.activity).getInspectionID();
                            // Commits with auxText and 0L, as above.
                            CompleteInspectionActivity.commitInspection(listener.activity, inspectionID, listener.position, listener.creationDate, listener.activity.auxText, "CL", 0L);
                        }

                        @Override
                        public void ValidityDate(InspectionCompleteInfo obj) {
                        }
                    });
                    newInstance.show(activity.getSupportFragmentManager(), "SignatureBottomFragment");
                }
            } else if (CompleteInspectionActivity.isAllowClone(activity)) {
                // Reached with isAllowClone set, no connection, and a current inspection that is
                // null or has none of the offline, force-download and offline-modified flags. It
                // writes locally, like the clone path above.
                if (CompleteInspectionActivity.isCommentMandatory(activity)) {
                    if (CompleteInspectionActivity.getCommentsEditText(activity).getText().toString().trim().isEmpty()) {
                        // This toast ends the click without touching the execution row; there was
                        // no local inspection row to mark either.
                        Toast.makeText(CompleteInspectionActivity.getActivityContext(activity), CompleteInspectionActivity.getCommentRequiredMessage(activity), Toast.LENGTH_LONG).show();
                    } else if (CompleteInspectionActivity.isSignatureSkipped(activity)) {
                        // Loaded at click time and written straight back, as above.
                        WorkflowExecutionDetails execute = CompleteInspectionActivity.getDbHelper(activity).getWorkFlowActivitiesExecutionWithActivityId(CompleteInspectionActivity.getActivityId(activity));
                        execute.setCreationDate(this.creationDate);
                        execute.setSignatureData("");
                        execute.setComments(activity.auxText);
                        execute.setAcceptRejectCode("CL");
                        CompleteInspectionActivity.getDbHelper(activity).updateWorkFlowActivitiesExecution(execute);
                        // Built the same way as above.
                        Intent newIntent = InspectionHelper.saveOfflineCompletion(CompleteInspectionActivity.getDbHelper(activity).getInspectionDetailsByOnlineInspectionId(CompleteInspectionActivity.getInspectionId(activity), 0L), CompleteInspectionActivity.getDbHelper(activity));
                        Objects.requireNonNull(CompleteInspectionActivity.getStringConstants(activity));
                        newIntent.putExtra("TabDisplayPositions", CompleteInspectionActivity.getTabDisplayPositions(activity));
                        activity.setResult(1, newIntent);
                        String translateMessages = BaseFunction.translateMessages(CompleteInspectionActivity.getActivityContext(activity), "msg_InspectionCommitSuccess");
                        Toast.makeText(activity, translateMessages.isEmpty() ? activity.getResources().getString(R.string.msg_InspectionCommitSuccess) : translateMessages, Toast.LENGTH_LONG).show();
                        activity.finish();
                        activity.overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                    } else {
                        // Required signature: the same dialog set-up as the other local paths,
                        // with false as the third argument.
                        SignatureDialog signatureDialog = new SignatureDialog();
                        signatureDialog.setDetails(InspectionHelper.readLongPreference(activity, R.string.userID, CompleteInspectionActivity.getSharedPrefs(activity), "0")
                                , CompleteInspectionActivity.getActivityId(activity),
                                false,
                                CompleteInspectionActivity.getSignatureInfo(activity),
                                false,
                                true,
                                CompleteInspectionActivity.getInspectionId(activity),
                                CompleteInspectionActivity.getReviewActivityId(activity),
                                false);
                        // The comment is stored in activity.auxText instead of a captured local.
                        // saveSignature below reads auxText back only when it fires, so any
                        // change to auxText while the dialog is open changes the stored comment.
                        // auxText is also overwritten here even if the dialog is never signed.
                        activity.auxText = commentInput;
                        signatureDialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                            @Override
                            public void onDelete() {
                            }

                            // Ignored, as above.
                            @Override
                            public void completeInspection(boolean completed, String comments) {
                            }

                            @Override
                            public void saveSignature(String Signaturedata) {
                                CompleteInspectionActivity$1 listener = CompleteInspectionActivity$1.this;
                                // Read again at signing time, as above.
                                WorkflowExecutionDetails execution = CompleteInspectionActivity.getDbHelper(listener.activity).getWorkFlowActivitiesExecutionWithActivityId(CompleteInspectionActivity.getActivityId(listener.activity));
                                execution.setCreationDate(listener.creationDate);
                                execution.setSignatureData(Signaturedata);
                                // Reads auxText when the signature arrives; see where it is set above.
                                execution.setComments(listener.activity.auxText);
                                execution.setAcceptRejectCode("CL");
                                CompleteInspectionActivity.getDbHelper(listener.activity).updateWorkFlowActivitiesExecution(execution);
                                // Built the same way as above.
                                Intent newIntent = InspectionHelper.saveOfflineCompletion(CompleteInspectionActivity.getDbHelper(listener.activity).getInspectionDetailsByOnlineInspectionId(CompleteInspectionActivity.getInspectionId(listener.activity), 0L), CompleteInspectionActivity.getDbHelper(listener.activity));
                                Objects.requireNonNull(CompleteInspectionActivity.getStringConstants(listener.activity));
                                newIntent.putExtra("TabDisplayPositions", CompleteInspectionActivity.getTabDisplayPositions(listener.activity));
                                listener.activity.setResult(1, newIntent);
                                String translateMessages = BaseFunction.translateMessages(CompleteInspectionActivity.getActivityContext(listener.activity), "msg_InspectionCommitSuccess");
                                String message = translateMessages.isEmpty() ? listener.activity.getResources().getString(R.string.msg_InspectionCommitSuccess) : translateMessages;
                                Toast.makeText(listener.activity, message, Toast.LENGTH_LONG).show();
                                // finish is reached only after the row update, the
                                // saveOfflineCompletion call and setResult, so an exception in any
                                // of them leaves the activity open.
                                listener.activity.finish();
                                listener.activity.overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                            }
                        });
                        InspectionHelper.showSignatureDialog(activity, signatureDialog, activity.getSupportFragmentManager(), "SignatureDialog");
                    }
                } else if (CompleteInspectionActivity.isSignatureSkipped(activity)) {
                    // The same local write as above, reached when no comment is required.
                    WorkflowExecutionDetails execute = CompleteInspectionActivity.getDbHelper(activity).getWorkFlowActivitiesExecutionWithActivityId(CompleteInspectionActivity.getActivityId(activity));
                    execute.setCreationDate(this.creationDate);
                    execute.setSignatureData("");
                    execute.setComments(activity.auxText);
                    execute.setAcceptRejectCode("CL");
                    CompleteInspectionActivity.getDbHelper(activity).updateWorkFlowActivitiesExecution(execute);
                    // Built the same way as above.
                    Intent newIntent = InspectionHelper.saveOfflineCompletion(CompleteInspectionActivity.getDbHelper(activity).getInspectionDetailsByOnlineInspectionId(CompleteInspectionActivity.getInspectionId(activity), 0L), CompleteInspectionActivity.getDbHelper(activity));
                    Objects.requireNonNull(CompleteInspectionActivity.getStringConstants(activity));
                    newIntent.putExtra("TabDisplayPositions", CompleteInspectionActivity.getTabDisplayPositions(activity));
                    activity.setResult(1, newIntent);
                    String translateMessages = BaseFunction.translateMessages(CompleteInspectionActivity.getActivityContext(activity), "msg_InspectionCommitSuccess");
                    Toast.makeText(activity, translateMessages.isEmpty() ? activity.getResources().getString(R.string.msg_InspectionCommitSuccess) : translateMessages, Toast.LENGTH_LONG).show();
                    activity.finish();
                    activity.overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                } else {
                    SignatureDialog signatureDialog = new SignatureDialog();
                    signatureDialog.setDetails(InspectionHelper.readLongPreference(activity, R.string.userID, CompleteInspectionActivity.getSharedPrefs(activity), "0")
                            , CompleteInspectionActivity.getActivityId(activity),
                            false,
                            CompleteInspectionActivity.getSignatureInfo(activity),
                            false,
                            true,
                            CompleteInspectionActivity.getInspectionId(activity),
                            CompleteInspectionActivity.getReviewActivityId(activity),
                            false);
                    // Same as above: auxText is replaced with the raw field text before the dialog
                    // opens, and the callback below reads it back at signing time, not at click
                    // time.
                    activity.auxText = commentInput;
                    signatureDialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                        @Override
                        public void onDelete() {
                        }

                        // Ignored, as above.
                        @Override
                        public void completeInspection(boolean completed, String comments) {
                        }

                        @Override
                        public void saveSignature(String Signaturedata) {
                            CompleteInspectionActivity$1 listener = CompleteInspectionActivity$1.this;
                            // Read again at signing time, as above.
                            WorkflowExecutionDetails execution = CompleteInspectionActivity.getDbHelper(listener.activity).getWorkFlowActivitiesExecutionWithActivityId(CompleteInspectionActivity.getActivityId(listener.activity));
                            // creationDate is the listener's click-time value, while the comment
                            // written two lines below is whatever auxText holds at signing time.
                            execution.setCreationDate(listener.creationDate);
                            execution.setSignatureData(Signaturedata);
                            // Reads auxText when the signature arrives; see where it is set above.
                            execution.setComments(listener.activity.auxText);
                            execution.setAcceptRejectCode("CL");
                            CompleteInspectionActivity.getDbHelper(listener.activity).updateWorkFlowActivitiesExecution(execution);
                            // Built the same way as above.
                            Intent newIntent = InspectionHelper.saveOfflineCompletion(CompleteInspectionActivity.getDbHelper(listener.activity).getInspectionDetailsByOnlineInspectionId(CompleteInspectionActivity.getInspectionId(listener.activity), 0L), CompleteInspectionActivity.getDbHelper(listener.activity));
                            Objects.requireNonNull(CompleteInspectionActivity.getStringConstants(listener.activity));
                            newIntent.putExtra("TabDisplayPositions", CompleteInspectionActivity.getTabDisplayPositions(listener.activity));
                            listener.activity.setResult(1, newIntent);
                            String translateMessages = BaseFunction.translateMessages(CompleteInspectionActivity.getActivityContext(listener.activity), "msg_InspectionCommitSuccess");
                            String message = translateMessages.isEmpty() ? listener.activity.getResources().getString(R.string.msg_InspectionCommitSuccess) : translateMessages;
                            Toast.makeText(listener.activity, message, Toast.LENGTH_LONG).show();
                            listener.activity.finish();
                            listener.activity.overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                        }
                    });
                    // The dialog is shown with the tag "SignatureDialog", with auxText already
                    // holding the comment.
                    InspectionHelper.showSignatureDialog(activity, signatureDialog, activity.getSupportFragmentManager(), "SignatureDialog");
                }
            } else {
                // Neither a connection nor isAllowClone: only the no-internet toast is shown.
                // Nothing is stored or sent, and the screen stays open.
                Toast.makeText(CompleteInspectionActivity.getActivityContext(activity), BaseFunction.noInternetMsg(CompleteInspectionActivity.getActivityContext(activity)), Toast.LENGTH_LONG).show();
            }
        }
    }
}
