/*
 * Handles a click that records an inspection's workflow action with the code "RE", either on the
 * server or in the local database. The listener keeps a reference to the activity, a list position
 * and a creation date, and reads everything else from the activity at click time. Each route
 * either calls the activity's submitWorkflowAction, or updates the workflow execution row and
 * finishes the activity with a result intent, or only shows a toast. When the signature is not
 * skipped, nothing is recorded on the click itself: a SignatureDialog is shown and its callbacks
 * do the recording later. The activity's auxText field and the local inspection and workflow rows
 * are the state shared between the click and those callbacks.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.drameno.proinspector.utils.InspectionHelper;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;
import com.drameno.proinspector.SignatureDialog;

/**
 * Each instance is tied to one activity, one position and one creation date, all final. Targeting
 * a different position or date needs a new listener. Flags such as isCommentMandatory,
 * isSignatureSkipped and isAllowClone are not cached here, so their values at the moment of the
 * click decide the route.
 */
class CompleteInspectionActivity$2 implements View.OnClickListener {
    /**
     * Every branch and every callback reads state through static accessors that take this
     * activity. A callback that fires after the dialog closes therefore sees the activity's values
     * at that later time, not at click time.
     */
    public final CompleteInspectionActivity activity;
    /**
     * Used unchanged on every recording route: it is passed to submitWorkflowAction on server
     * routes and written with setCreationDate on local routes.
     */
    public final String creationDate;
    /**
     * Passed only to submitWorkflowAction. The local-write routes ignore it.
     */
    public final int position;

    /**
     * The parameter order (position before creationDate) differs from the field order, so callers
     * must pass the int second and the date string third.
     */
    public CompleteInspectionActivity$2(CompleteInspectionActivity activity, int position, String creationDate) {
        this.activity = activity;
        this.position = position;
        this.creationDate = creationDate;
    }

    /**
     * Decision order: an online inspection object means a server submission, which needs a
     * connection. Otherwise, a stored inspection with a local workflow row is written locally.
     * Next, with isAllowClone set, an offline-flagged local inspection is written locally. Next,
     * with a connection the action is submitted to the server. Next, with isAllowClone set, the
     * inspection is written locally. Otherwise only a no-internet message is shown. Inside each
     * case, a mandatory comment is checked first, then whether the signature is skipped.
     */
    @Override
    public void onClick(View v) {
        // Runs before any validation or network check. None of the routes below call
        // setClickEnabled again, including the early returns after a failed mandatory-comment
        // check.
        CompleteInspectionActivity.setClickEnabled(this.activity, false);
        // Read once here. This is the value that the dialog callbacks capture; the
        // mandatory-comment checks below read the edit text again and trim it.
        String comments = CompleteInspectionActivity.getCommentsEditText(this.activity).getText().toString();
        // An empty box becomes a single space, so an untouched field reaches the callbacks as " "
        // rather than "". A box holding "  " is not empty and is kept as is. It still fails a
        // mandatory check, because the trimmed fresh text is "".
        if (comments.isEmpty()) {
            comments = " ";
        }
        // Assigned only in the two signature-skipped server branches, which both use the
        // stored id.
        long inspectionId;
        // A non-null online inspection object sends every case to the server.
        // getInspectionCompleteInfo is called again wherever its id is needed, including inside
        // callbacks that fire later.
        if (CompleteInspectionActivity.getInspectionCompleteInfo(this.activity) != null) {
            // With no connection this route ends in the no-internet toast. It has no local
            // fallback here, even when isAllowClone is set.
            if (BaseFunction.checkNetworkConnection(CompleteInspectionActivity.getActivityContext(this.activity))) {
                // The mandatory-comment test runs before the skip-signature test, so an empty
                // required comment stops the click before any dialog is shown or anything is
                // submitted.
                if (CompleteInspectionActivity.isCommentMandatory(this.activity)) {
                    // Trimming makes whitespace-only input count as empty. For example, "   "
                    // trims to "" and shows the mandatory message.
                    if (CompleteInspectionActivity.getCommentsEditText(this.activity).getText().toString().trim().isEmpty()) {
                        Toast.makeText(CompleteInspectionActivity.getActivityContext(this.activity), CompleteInspectionActivity.getCommentMandatoryMessage(this.activity), Toast.LENGTH_LONG).show();
                        return;
                    } else if (CompleteInspectionActivity.isSignatureSkipped(this.activity)) {
                        // With the signature skipped, the comment sent is activity.auxText, not
                        // the text read from the box on this click. The last argument is 0 because
                        // no signature timestamp exists.
                        CompleteInspectionActivity.submitWorkflowAction(this.activity, CompleteInspectionActivity.getInspectionCompleteInfo(this.activity).getInspectionID(), this.position, this.creationDate, this.activity.auxText, "RE", 0);
                        return;
                    } else {
                        // The dialog is configured and shown only. The workflow action is sent
                        // from its callbacks once the user acts in it.
                        SignatureDialog dialog = new SignatureDialog();
                        // The user id comes from the preferences with "0" as the fallback string.
                        // The inspection id handed to the dialog is the stored id from
                        // getInspectionId, even on this online route. The third argument is true
                        // on every server route in this listener and false on every local-write
                        // route.
                        dialog.setDetails(InspectionHelper.readLongPreference(this.activity, R.string.userID, CompleteInspectionActivity.getUserPreferences(this.activity), "0"), CompleteInspectionActivity.getActivityId(this.activity), true, CompleteInspectionActivity.getSignImageBm(this.activity), false, true, CompleteInspectionActivity.getInspectionId(this.activity), CompleteInspectionActivity.getReviewActivityId(this.activity), false);
                        // comments is reassigned when empty, so it is not effectively final and
                        // cannot be captured by the anonymous class directly. This final copy is
                        // what the callbacks send.
                        final String commentText = comments;
                        // onDelete is empty, so deleting inside the dialog triggers nothing here.
                        dialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                            @Override
                            public void onDelete() {
                            }

                            @Override
                            public void saveSignature(String timeStampInMill) {
                                // The callback copies each argument into a local before the call.
                                // The online object is read again at this point, after the dialog
                                // was shown.
                                CompleteInspectionActivity completeInspectionActivity = CompleteInspectionActivity$2.this.activity;
                                long inspectionID = CompleteInspectionActivity.getInspectionCompleteInfo(CompleteInspectionActivity$2.this.activity).getInspectionID();
                                int position = CompleteInspectionActivity$2.this.position;
                                String date = CompleteInspectionActivity$2.this.creationDate;
                                String text = commentText;
                                // The dialog supplies the timestamp as a string. For example,
                                // "1234" becomes 1234L and is passed as the last argument. A
                                // string that is not a plain decimal long throws
                                // NumberFormatException from Long.parseLong, and nothing is
                                // submitted.
                                long timeStamp = Long.parseLong(timeStampInMill);
                                CompleteInspectionActivity.submitWorkflowAction(completeInspectionActivity, inspectionID, position, date, text, "RE", timeStamp);
                            }

                            @Override
                            public void completeInspection(boolean isZoomOutEnabled, String imagePath) {
                                // With isAllowClone set the stored inspection id is used, otherwise
                                // the online inspection's id. saveSignature above always uses
                                // the online object.
                                CompleteInspectionActivity.submitWorkflowAction(CompleteInspectionActivity$2.this.activity, CompleteInspectionActivity.isAllowClone(CompleteInspectionActivity$2.this.activity) ? CompleteInspectionActivity.getInspectionId(CompleteInspectionActivity$2.this.activity) : CompleteInspectionActivity.getInspectionCompleteInfo(CompleteInspectionActivity$2.this.activity).getInspectionID(), CompleteInspectionActivity$2.this.position, CompleteInspectionActivity$2.this.creationDate, commentText, "RE", 0);
                            }
                        });
                        // The click returns right after showing the dialog. The fragment tag
                        // "SignatureDialog" is passed to showSignatureDialog along with the
                        // support fragment manager.
                        InspectionHelper.showSignatureDialog(this.activity, dialog, this.activity.getSupportFragmentManager(), "SignatureDialog");
                        return;
                    }
                } else if (CompleteInspectionActivity.isSignatureSkipped(this.activity)) {
                    // This is the non-mandatory counterpart of the skipped-signature submit above.
                    // The comment box is not checked, and auxText and a 0 timestamp are sent.
                    CompleteInspectionActivity.submitWorkflowAction(this.activity, CompleteInspectionActivity.getInspectionCompleteInfo(this.activity).getInspectionID(), this.position, this.creationDate, this.activity.auxText, "RE", 0);
                    return;
                } else {
                    // The dialog setup matches the mandatory-comment route above. The only
                    // difference is that no comment check ran before it.
                    SignatureDialog dialog = new SignatureDialog();
                    // The third argument is true, as on every server route.
                    dialog.setDetails(InspectionHelper.readLongPreference(this.activity, R.string.userID, CompleteInspectionActivity.getUserPreferences(this.activity), "0"), CompleteInspectionActivity.getActivityId(this.activity), true, CompleteInspectionActivity.getSignImageBm(this.activity), false, true, CompleteInspectionActivity.getInspectionId(this.activity), CompleteInspectionActivity.getReviewActivityId(this.activity), false);
                    final String commentText = comments;
                    dialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                        @Override
                        public void onDelete() {
                        }

                        @Override
                        public void saveSignature(String timeStampInMill) {
                            CompleteInspectionActivity completeInspectionActivity = CompleteInspectionActivity$2.this.activity;
                            // As on the mandatory route, the id here always comes from the online
                            // object, whatever isAllowClone says.
                            long inspectionID = CompleteInspectionActivity.getInspectionCompleteInfo(CompleteInspectionActivity$2.this.activity).getInspectionID();
                            int position = CompleteInspectionActivity$2.this.position;
                            String date = CompleteInspectionActivity$2.this.creationDate;
                            String text = commentText;
                            // Only the saveSignature callback carries the parsed timestamp.
                            // completeInspection below sends 0.
                            long timeStamp = Long.parseLong(timeStampInMill);
                            CompleteInspectionActivity.submitWorkflowAction(completeInspectionActivity, inspectionID, position, date, text, "RE", timeStamp);
                        }

                        @Override
                        public void completeInspection(boolean isZoomOutEnabled, String imagePath) {
                            // completeInspection picks between the stored id and the online id
                            // with isAllowClone, so the two callbacks of one dialog can submit
                            // different ids.
                            CompleteInspectionActivity.submitWorkflowAction(CompleteInspectionActivity$2.this.activity, CompleteInspectionActivity.isAllowClone(CompleteInspectionActivity$2.this.activity) ? CompleteInspectionActivity.getInspectionId(CompleteInspectionActivity$2.this.activity) : CompleteInspectionActivity.getInspectionCompleteInfo(CompleteInspectionActivity$2.this.activity).getInspectionID(), CompleteInspectionActivity$2.this.position, CompleteInspectionActivity$2.this.creationDate, commentText, "RE", 0);
                        }
                    });
                    // Nothing is recorded until one of the dialog callbacks fires.
                    InspectionHelper.showSignatureDialog(this.activity, dialog, this.activity.getSupportFragmentManager(), "SignatureDialog");
                    return;
                }
            } else {
                // The message text comes from BaseFunction.noInternetMsg for the activity's
                // context.
                Toast.makeText(CompleteInspectionActivity.getActivityContext(this.activity), BaseFunction.noInternetMsg(CompleteInspectionActivity.getActivityContext(this.activity)), Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            // The route without an online object begins with the stored inspection looked up by
            // the activity's inspection id.
            Inspection inspection = CompleteInspectionActivity.getDatabaseHelper(this.activity).getInspectionDetails(CompleteInspectionActivity.getInspectionId(this.activity));
            // A final local copy of the field lets the anonymous callbacks refer to it as a plain
            // name. It holds the same value as the field.
            final String creationDate = this.creationDate;
            if (inspection != null) {
                // The stored inspection is marked offline-modified and saved before the comment
                // and signature checks. A click that then fails the mandatory check, or ends in
                // the no-internet toast, still leaves this change in the database.
                inspection.setOfflineModified(true);
                CompleteInspectionActivity.getDatabaseHelper(this.activity).updateInspectionDetails(inspection);
                // The workflow execution row is looked up by activity id, not by inspection id.
                // Whether it exists decides between a local write and a server submission for this
                // stored inspection.
                WorkflowExecutionDetails workflowExecutionDetails = CompleteInspectionActivity.getDatabaseHelper(this.activity).getWorkFlowActivitiesExecutionWithActivityId(CompleteInspectionActivity.getActivityId(this.activity));
                if (workflowExecutionDetails != null) {
                    // The rejection is stored locally
                    if (CompleteInspectionActivity.isCommentMandatory(this.activity)) {
                        // The same trimmed, fresh read of the comment box as on the online route.
                        if (CompleteInspectionActivity.getCommentsEditText(this.activity).getText().toString().trim().isEmpty()) {
                            Toast.makeText(CompleteInspectionActivity.getActivityContext(this.activity), CompleteInspectionActivity.getCommentMandatoryMessage(this.activity), Toast.LENGTH_LONG).show();
                            return;
                        } else if (CompleteInspectionActivity.isSignatureSkipped(this.activity)) {
                            // The row is updated in place. Its creation date, signature data,
                            // comments and accept/reject code are overwritten before it is saved
                            // back.
                            workflowExecutionDetails.setCreationDate(creationDate);
                            // An empty string marks that no signature was captured. The signed
                            // routes store the dialog's timestamp string in this field instead.
                            workflowExecutionDetails.setSignatureData("");
                            // auxText is stored here, not the box text read on this click.
                            workflowExecutionDetails.setComments(this.activity.auxText);
                            workflowExecutionDetails.setAcceptRejectCode("RE");
                            // The row is saved before the result is set and the activity finishes.
                            // A failure in the update stops the click before the activity closes.
                            CompleteInspectionActivity.getDatabaseHelper(this.activity).updateWorkFlowActivitiesExecution(workflowExecutionDetails);
                            Intent intent = new Intent();
                            // IsOnline false tells the caller that the action was kept locally.
                            // TabDisplayPositions passes back the activity's current tab
                            // positions.
                            intent.putExtra("IsOnline", false);
                            intent.putExtra("TabDisplayPositions", CompleteInspectionActivity.getTabDisplayPositions(this.activity));
                            // Result code 1 is Activity.RESULT_FIRST_USER, not RESULT_OK (-1), so
                            // the calling screen must check for 1.
                            this.activity.setResult(1, intent);
                            String message = BaseFunction.translateMessages(CompleteInspectionActivity.getActivityContext(this.activity), "msg_InspectionCommitSuccess");
                            // If the translation for msg_InspectionCommitSuccess is empty, the
                            // bundled string resource is used instead. translateMessages must not
                            // return null, or isEmpty throws.
                            Toast.makeText(this.activity, message.isEmpty() ? this.activity.getResources().getString(R.string.msg_InspectionCommitSuccess) : message, Toast.LENGTH_LONG).show();
                            // overridePendingTransition is called straight after finish so that
                            // the closing animation uses alpha_in and slide_out_right instead of
                            // the default.
                            this.activity.finish();
                            this.activity.overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                            return;
                        } else {
                            // The third argument is false, as on every local-write route.
                            SignatureDialog dialog = new SignatureDialog();
                            dialog.setDetails(InspectionHelper.readLongPreference(this.activity, R.string.userID, CompleteInspectionActivity.getUserPreferences(this.activity), "0"), CompleteInspectionActivity.getActivityId(this.activity), false, CompleteInspectionActivity.getSignImageBm(this.activity), false, true, CompleteInspectionActivity.getInspectionId(this.activity), CompleteInspectionActivity.getReviewActivityId(this.activity), false);
                            // The same final copy of comments, needed for capture by the callback
                            // below.
                            final String commentText = comments;
                            dialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                                @Override
                                public void onDelete() {
                                }

                                @Override
                                public void saveSignature(String timeStampInMill) {
                                    // The workflow row is read again when the callback fires
                                    // rather than reusing the one found at click time. This code
                                    // expects the row to still exist for the activity id.
                                    WorkflowExecutionDetails workflowExecutionDetails = CompleteInspectionActivity.getDatabaseHelper(CompleteInspectionActivity$2.this.activity).getWorkFlowActivitiesExecutionWithActivityId(CompleteInspectionActivity.getActivityId(CompleteInspectionActivity$2.this.activity));
                                    workflowExecutionDetails.setCreationDate(creationDate);
                                    // The timestamp string is stored as given, without the
                                    // Long.parseLong step used on the server routes.
                                    workflowExecutionDetails.setSignatureData(timeStampInMill);
                                    workflowExecutionDetails.setComments(commentText);
                                    workflowExecutionDetails.setAcceptRejectCode("RE");
                                    CompleteInspectionActivity.getDatabaseHelper(CompleteInspectionActivity$2.this.activity).updateWorkFlowActivitiesExecution(workflowExecutionDetails);
                                    Intent returnIntent = new Intent();
                                    returnIntent.putExtra("IsOnline", false);
                                    returnIntent.putExtra("TabDisplayPositions", CompleteInspectionActivity.getTabDisplayPositions(CompleteInspectionActivity$2.this.activity));
                                    // The same result code and extras as the skipped-signature
                                    // local write, built inside the callback.
                                    CompleteInspectionActivity$2.this.activity.setResult(1, returnIntent);
                                    String messageText = BaseFunction.translateMessages(CompleteInspectionActivity.getActivityContext(CompleteInspectionActivity$2.this.activity), "msg_InspectionCommitSuccess");
                                    // Falls back to the bundled string resource when the
                                    // translation is empty, as on the click path.
                                    messageText = messageText.isEmpty() ? CompleteInspectionActivity$2.this.activity.getResources().getString(R.string.msg_InspectionCommitSuccess) : messageText;
                                    Toast.makeText(CompleteInspectionActivity$2.this.activity, messageText, Toast.LENGTH_LONG).show();
                                    CompleteInspectionActivity$2.this.activity.finish();
                                    CompleteInspectionActivity$2.this.activity.overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                                }

                                // completeInspection is empty on local-write routes, so only
                                // saveSignature records anything from this dialog.
                                @Override
                                public void completeInspection(boolean isZoomOutEnabled, String imagePath) {
                                }
                            });
                            InspectionHelper.showSignatureDialog(this.activity, dialog, this.activity.getSupportFragmentManager(), "SignatureDialog");
                            return;
                        }
                    } else if (CompleteInspectionActivity.isSignatureSkipped(this.activity)) {
                        // This is the non-mandatory local write. It has the same field updates as
                        // the mandatory skipped-signature branch, with auxText as the comment and
                        // empty signature data.
                        workflowExecutionDetails.setCreationDate(creationDate);
                        workflowExecutionDetails.setSignatureData("");
                        workflowExecutionDetails.setComments(this.activity.auxText);
                        workflowExecutionDetails.setAcceptRejectCode("RE");
                        // The update comes before the result intent, so the caller is only told of
                        // success after the row is saved.
                        CompleteInspectionActivity.getDatabaseHelper(this.activity).updateWorkFlowActivitiesExecution(workflowExecutionDetails);
                        Intent intent = new Intent();
                        intent.putExtra("IsOnline", false);
                        intent.putExtra("TabDisplayPositions", CompleteInspectionActivity.getTabDisplayPositions(this.activity));
                        // Result code 1 again, with IsOnline false.
                        this.activity.setResult(1, intent);
                        String message = BaseFunction.translateMessages(CompleteInspectionActivity.getActivityContext(this.activity), "msg_InspectionCommitSuccess");
                        // The same empty-translation fallback for the success message.
                        Toast.makeText(this.activity, message.isEmpty() ? this.activity.getResources().getString(R.string.msg_InspectionCommitSuccess) : message, Toast.LENGTH_LONG).show();
                        this.activity.finish();
                        this.activity.overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                        return;
                    } else {
                        SignatureDialog dialog = new SignatureDialog();
                        // The dialog arguments match the mandatory local route. The comment box
                        // was not checked first.
                        dialog.setDetails(InspectionHelper.readLongPreference(this.activity, R.string.userID, CompleteInspectionActivity.getUserPreferences(this.activity), "0"), CompleteInspectionActivity.getActivityId(this.activity), false, CompleteInspectionActivity.getSignImageBm(this.activity), false, true, CompleteInspectionActivity.getInspectionId(this.activity), CompleteInspectionActivity.getReviewActivityId(this.activity), false);
                        final String commentText = comments;
                        dialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                            @Override
                            public void onDelete() {
                            }

                            @Override
                            public void saveSignature(String timeStampInMill) {
                                // As in the other local callbacks, the row is read again at
                                // callback time.
                                WorkflowExecutionDetails workflowExecutionDetails = CompleteInspectionActivity.getDatabaseHelper(CompleteInspectionActivity$2.this.activity).getWorkFlowActivitiesExecutionWithActivityId(CompleteInspectionActivity.getActivityId(CompleteInspectionActivity$2.this.activity));
                                workflowExecutionDetails.setCreationDate(creationDate);
                                // Raw timestamp string, no parsing.
                                workflowExecutionDetails.setSignatureData(timeStampInMill);
                                workflowExecutionDetails.setComments(commentText);
                                workflowExecutionDetails.setAcceptRejectCode("RE");
                                CompleteInspectionActivity.getDatabaseHelper(CompleteInspectionActivity$2.this.activity).updateWorkFlowActivitiesExecution(workflowExecutionDetails);
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("IsOnline", false);
                                returnIntent.putExtra("TabDisplayPositions", CompleteInspectionActivity.getTabDisplayPositions(CompleteInspectionActivity$2.this.activity));
                                // The result is set before finish so that the caller receives it
                                // when this activity closes.
                                CompleteInspectionActivity$2.this.activity.setResult(1, returnIntent);
                                String messageText = BaseFunction.translateMessages(CompleteInspectionActivity.getActivityContext(CompleteInspectionActivity$2.this.activity), "msg_InspectionCommitSuccess");
                                messageText = messageText.isEmpty() ? CompleteInspectionActivity$2.this.activity.getResources().getString(R.string.msg_InspectionCommitSuccess) : messageText;
                                Toast.makeText(CompleteInspectionActivity$2.this.activity, messageText, Toast.LENGTH_LONG).show();
                                CompleteInspectionActivity$2.this.activity.finish();
                                CompleteInspectionActivity$2.this.activity.overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                            }

                            // No-op, as on the other local routes.
                            @Override
                            public void completeInspection(boolean isZoomOutEnabled, String imagePath) {
                            }
                        });
                        InspectionHelper.showSignatureDialog(this.activity, dialog, this.activity.getSupportFragmentManager(), "SignatureDialog");
                        return;
                    }
                } else if (BaseFunction.checkNetworkConnection(CompleteInspectionActivity.getActivityContext(this.activity))) {
                    if (CompleteInspectionActivity.isCommentMandatory(this.activity)) {
                        if (CompleteInspectionActivity.getCommentsEditText(this.activity).getText().toString().trim().isEmpty()) {
                            Toast.makeText(CompleteInspectionActivity.getActivityContext(this.activity), CompleteInspectionActivity.getCommentMandatoryMessage(this.activity), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // This is a separate if rather than else-if. The return above gives the
                        // same effect: only a non-empty comment reaches this point.
                        if (CompleteInspectionActivity.isSignatureSkipped(this.activity)) {
                            // The stored id is used, because no online object exists on this
                            // route.
                            CompleteInspectionActivity.submitWorkflowAction(this.activity, CompleteInspectionActivity.getInspectionId(this.activity), this.position, this.creationDate, this.activity.auxText, "RE", 0);
                            return;
                        }
                        // When a comment is mandatory and the signature is not skipped, this
                        // path opens the signature dialog.
                        SignatureDialog dialog = new SignatureDialog();
                        // The third argument is true for this server route.
                        dialog.setDetails(InspectionHelper.readLongPreference(this.activity, R.string.userID, CompleteInspectionActivity.getUserPreferences(this.activity), "0"), CompleteInspectionActivity.getActivityId(this.activity), true, CompleteInspectionActivity.getSignImageBm(this.activity), false, true, CompleteInspectionActivity.getInspectionId(this.activity), CompleteInspectionActivity.getReviewActivityId(this.activity), false);
                        final String commentText = comments;
                        dialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                            @Override
                            public void onDelete() {
                            }

                            @Override
                            public void saveSignature(String timeStampInMill) {
                                // Both callbacks of this dialog pass 0 as the timestamp. The
                                // string from saveSignature is not parsed on this route, unlike
                                // the non-mandatory server routes.
                                CompleteInspectionActivity.submitWorkflowAction(CompleteInspectionActivity$2.this.activity, CompleteInspectionActivity.getInspectionId(CompleteInspectionActivity$2.this.activity), CompleteInspectionActivity$2.this.position, CompleteInspectionActivity$2.this.creationDate, commentText, "RE", 0);
                            }

                            @Override
                            public void completeInspection(boolean isZoomOutEnabled, String imagePath) {
                                // Same call as saveSignature above, so either callback submits the
                                // same action.
                                CompleteInspectionActivity.submitWorkflowAction(CompleteInspectionActivity$2.this.activity, CompleteInspectionActivity.getInspectionId(CompleteInspectionActivity$2.this.activity), CompleteInspectionActivity$2.this.position, CompleteInspectionActivity$2.this.creationDate, commentText, "RE", 0);
                            }
                        });
                        InspectionHelper.showSignatureDialog(this.activity, dialog, this.activity.getSupportFragmentManager(), "SignatureDialog");
                        return;
                    } else if (CompleteInspectionActivity.isSignatureSkipped(this.activity)) {
                        // The non-mandatory skipped-signature submit, using the stored id and
                        // auxText.
                        CompleteInspectionActivity.submitWorkflowAction(this.activity, CompleteInspectionActivity.getInspectionId(this.activity), this.position, this.creationDate, this.activity.auxText, "RE", 0);
                        return;
                    } else {
                        SignatureDialog dialog = new SignatureDialog();
                        // The same dialog setup as the mandatory server route just above.
                        dialog.setDetails(InspectionHelper.readLongPreference(this.activity, R.string.userID, CompleteInspectionActivity.getUserPreferences(this.activity), "0"), CompleteInspectionActivity.getActivityId(this.activity), true, CompleteInspectionActivity.getSignImageBm(this.activity), false, true, CompleteInspectionActivity.getInspectionId(this.activity), CompleteInspectionActivity.getReviewActivityId(this.activity), false);
                        final String commentText = comments;
                        dialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                            @Override
                            public void onDelete() {
                            }

                            @Override
                            public void saveSignature(String timeStampInMill) {
                                CompleteInspectionActivity completeInspectionActivity = CompleteInspectionActivity$2.this.activity;
                                // The stored id is read again at callback time.
                                long inspectionID = CompleteInspectionActivity.getInspectionId(CompleteInspectionActivity$2.this.activity);
                                int position = CompleteInspectionActivity$2.this.position;
                                String date = CompleteInspectionActivity$2.this.creationDate;
                                String text = commentText;
                                // The parsed timestamp is used here. For "1234" the call receives
                                // 1234L.
                                long timeStamp = Long.parseLong(timeStampInMill);
                                CompleteInspectionActivity.submitWorkflowAction(completeInspectionActivity, inspectionID, position, date, text, "RE", timeStamp);
                            }

                            @Override
                            public void completeInspection(boolean isZoomOutEnabled, String imagePath) {
                                // completeInspection sends 0 as the timestamp, while saveSignature
                                // sends the parsed value.
                                CompleteInspectionActivity.submitWorkflowAction(CompleteInspectionActivity$2.this.activity, CompleteInspectionActivity.getInspectionId(CompleteInspectionActivity$2.this.activity), CompleteInspectionActivity$2.this.position, CompleteInspectionActivity$2.this.creationDate, commentText, "RE", 0);
                            }
                        });
                        // The click ends here, and recording waits for the dialog.
                        InspectionHelper.showSignatureDialog(this.activity, dialog, this.activity.getSupportFragmentManager(), "SignatureDialog");
                        return;
                    }
                } else {
                    // With a stored inspection but no workflow row and no connection, the click
                    // ends here even when isAllowClone is set. The isAllowClone local routes below
                    // are reached only when no stored inspection was found.
                    Toast.makeText(CompleteInspectionActivity.getActivityContext(this.activity), BaseFunction.noInternetMsg(CompleteInspectionActivity.getActivityContext(this.activity)), Toast.LENGTH_LONG).show();
                    return;
                }
            } else if (CompleteInspectionActivity.isAllowClone(this.activity) && CompleteInspectionActivity.getCurrentInspection(this.activity) != null && (CompleteInspectionActivity.getCurrentInspection(this.activity).isOffline() || CompleteInspectionActivity.getCurrentInspection(this.activity).isForceDownload() || CompleteInspectionActivity.getCurrentInspection(this.activity).isOfflineModified())) {
                if (CompleteInspectionActivity.isCommentMandatory(this.activity)) {
                    if (CompleteInspectionActivity.getCommentsEditText(this.activity).getText().toString().trim().isEmpty()) {
                        Toast.makeText(CompleteInspectionActivity.getActivityContext(this.activity), CompleteInspectionActivity.getCommentMandatoryMessage(this.activity), Toast.LENGTH_LONG).show();
                        return;
                    } else if (CompleteInspectionActivity.isSignatureSkipped(this.activity)) {
                        // There is no null check here. This route expects a workflow row to exist
                        // for the activity id.
                        WorkflowExecutionDetails workflowExecutionDetails = CompleteInspectionActivity.getDatabaseHelper(this.activity).getWorkFlowActivitiesExecutionWithActivityId(CompleteInspectionActivity.getActivityId(this.activity));
                        workflowExecutionDetails.setCreationDate(creationDate);
                        workflowExecutionDetails.setSignatureData("");
                        workflowExecutionDetails.setComments(this.activity.auxText);
                        workflowExecutionDetails.setAcceptRejectCode("RE");
                        CompleteInspectionActivity.getDatabaseHelper(this.activity).updateWorkFlowActivitiesExecution(workflowExecutionDetails);
                        // The result intent comes from saveOfflineCompletion, which receives the
                        // inspection looked up by treating the stored id as an online inspection
                        // id with a second argument of 0. This code adds only TabDisplayPositions
                        // to it and sets no IsOnline extra itself.
                        Intent intent = InspectionHelper.saveOfflineCompletion(CompleteInspectionActivity.getDatabaseHelper(this.activity).getInspectionDetailsByOnlineInspectionId(CompleteInspectionActivity.getInspectionId(this.activity), 0), CompleteInspectionActivity.getDatabaseHelper(this.activity));
                        intent.putExtra("TabDisplayPositions", CompleteInspectionActivity.getTabDisplayPositions(this.activity));
                        // Result code 1, as on the other local routes.
                        this.activity.setResult(1, intent);
                        String message = BaseFunction.translateMessages(CompleteInspectionActivity.getActivityContext(this.activity), "msg_InspectionCommitSuccess");
                        // Same empty-translation fallback as the other success toasts.
                        Toast.makeText(this.activity, message.isEmpty() ? this.activity.getResources().getString(R.string.msg_InspectionCommitSuccess) : message, Toast.LENGTH_LONG).show();
                        this.activity.finish();
                        this.activity.overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                        return;
                    } else {
                        SignatureDialog dialog = new SignatureDialog();
                        // The third argument is false, as on every local-write route.
                        dialog.setDetails(InspectionHelper.readLongPreference(this.activity, R.string.userID, CompleteInspectionActivity.getUserPreferences(this.activity), "0"), CompleteInspectionActivity.getActivityId(this.activity), false, CompleteInspectionActivity.getSignImageBm(this.activity), false, true, CompleteInspectionActivity.getInspectionId(this.activity), CompleteInspectionActivity.getReviewActivityId(this.activity), false);
                        final String commentText = comments;
                        dialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                            @Override
                            public void onDelete() {
                            }

                            @Override
                            public void saveSignature(String timeStampInMill) {
                                // The row is read again when the signature is saved.
                                WorkflowExecutionDetails workflowExecutionDetails = CompleteInspectionActivity.getDatabaseHelper(CompleteInspectionActivity$2.this.activity).getWorkFlowActivitiesExecutionWithActivityId(CompleteInspectionActivity.getActivityId(CompleteInspectionActivity$2.this.activity));
                                workflowExecutionDetails.setCreationDate(creationDate);
                                // The timestamp string is stored without parsing.
                                workflowExecutionDetails.setSignatureData(timeStampInMill);
                                workflowExecutionDetails.setComments(commentText);
                                workflowExecutionDetails.setAcceptRejectCode("RE");
                                CompleteInspectionActivity.getDatabaseHelper(CompleteInspectionActivity$2.this.activity).updateWorkFlowActivitiesExecution(workflowExecutionDetails);
                                // saveOfflineCompletion runs after the row update, so it sees the
                                // updated row if it reads from the same database.
                                Intent returnIntent = InspectionHelper.saveOfflineCompletion(CompleteInspectionActivity.getDatabaseHelper(CompleteInspectionActivity$2.this.activity).getInspectionDetailsByOnlineInspectionId(CompleteInspectionActivity.getInspectionId(CompleteInspectionActivity$2.this.activity), 0), CompleteInspectionActivity.getDatabaseHelper(CompleteInspectionActivity$2.this.activity));
                                returnIntent.putExtra("TabDisplayPositions", CompleteInspectionActivity.getTabDisplayPositions(CompleteInspectionActivity$2.this.activity));
                                CompleteInspectionActivity$2.this.activity.setResult(1, returnIntent);
                                String messageText = BaseFunction.translateMessages(CompleteInspectionActivity.getActivityContext(CompleteInspectionActivity$2.this.activity), "msg_InspectionCommitSuccess");
                                messageText = messageText.isEmpty() ? CompleteInspectionActivity$2.this.activity.getResources().getString(R.string.msg_InspectionCommitSuccess) : messageText;
                                Toast.makeText(CompleteInspectionActivity$2.this.activity, messageText, Toast.LENGTH_LONG).show();
                                CompleteInspectionActivity$2.this.activity.finish();
                                CompleteInspectionActivity$2.this.activity.overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                            }

                            // No-op on this local route.
                            @Override
                            public void completeInspection(boolean isZoomOutEnabled, String imagePath) {
                            }
                        });
                        InspectionHelper.showSignatureDialog(this.activity, dialog, this.activity.getSupportFragmentManager(), "SignatureDialog");
                        return;
                    }
                } else if (CompleteInspectionActivity.isSignatureSkipped(this.activity)) {
                    // The non-mandatory skipped-signature local write for this route. It assumes
                    // the row exists and stores auxText with empty signature data.
                    WorkflowExecutionDetails workflowExecutionDetails = CompleteInspectionActivity.getDatabaseHelper(this.activity).getWorkFlowActivitiesExecutionWithActivityId(CompleteInspectionActivity.getActivityId(this.activity));
                    workflowExecutionDetails.setCreationDate(creationDate);
                    workflowExecutionDetails.setSignatureData("");
                    workflowExecutionDetails.setComments(this.activity.auxText);
                    workflowExecutionDetails.setAcceptRejectCode("RE");
                    CompleteInspectionActivity.getDatabaseHelper(this.activity).updateWorkFlowActivitiesExecution(workflowExecutionDetails);
                    // The intent comes from saveOfflineCompletion, as on the mandatory branch of
                    // this route.
                    Intent intent = InspectionHelper.saveOfflineCompletion(CompleteInspectionActivity.getDatabaseHelper(this.activity).getInspectionDetailsByOnlineInspectionId(CompleteInspectionActivity.getInspectionId(this.activity), 0), CompleteInspectionActivity.getDatabaseHelper(this.activity));
                    intent.putExtra("TabDisplayPositions", CompleteInspectionActivity.getTabDisplayPositions(this.activity));
                    // Result code 1 before finish.
                    this.activity.setResult(1, intent);
                    String message = BaseFunction.translateMessages(CompleteInspectionActivity.getActivityContext(this.activity), "msg_InspectionCommitSuccess");
                    Toast.makeText(this.activity, message.isEmpty() ? this.activity.getResources().getString(R.string.msg_InspectionCommitSuccess) : message, Toast.LENGTH_LONG).show();
                    this.activity.finish();
                    this.activity.overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                    return;
                } else {
                    SignatureDialog dialog = new SignatureDialog();
                    // The dialog setup matches the mandatory branch of this route.
                    dialog.setDetails(InspectionHelper.readLongPreference(this.activity, R.string.userID, CompleteInspectionActivity.getUserPreferences(this.activity), "0"), CompleteInspectionActivity.getActivityId(this.activity), false, CompleteInspectionActivity.getSignImageBm(this.activity), false, true, CompleteInspectionActivity.getInspectionId(this.activity), CompleteInspectionActivity.getReviewActivityId(this.activity), false);
                    final String commentText = comments;
                    dialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                        @Override
                        public void onDelete() {
                        }

                        @Override
                        public void saveSignature(String timeStampInMill) {
                            // The row is read again at callback time.
                            WorkflowExecutionDetails workflowExecutionDetails = CompleteInspectionActivity.getDatabaseHelper(CompleteInspectionActivity$2.this.activity).getWorkFlowActivitiesExecutionWithActivityId(CompleteInspectionActivity.getActivityId(CompleteInspectionActivity$2.this.activity));
                            workflowExecutionDetails.setCreationDate(creationDate);
                            workflowExecutionDetails.setSignatureData(timeStampInMill);
                            workflowExecutionDetails.setComments(commentText);
                            workflowExecutionDetails.setAcceptRejectCode("RE");
                            CompleteInspectionActivity.getDatabaseHelper(CompleteInspectionActivity$2.this.activity).updateWorkFlowActivitiesExecution(workflowExecutionDetails);
                            // The same saveOfflineCompletion step as the skipped-signature branch,
                            // done after the row update.
                            Intent returnIntent = InspectionHelper.saveOfflineCompletion(CompleteInspectionActivity.getDatabaseHelper(CompleteInspectionActivity$2.this.activity).getInspectionDetailsByOnlineInspectionId(CompleteInspectionActivity.getInspectionId(CompleteInspectionActivity$2.this.activity), 0), CompleteInspectionActivity.getDatabaseHelper(CompleteInspectionActivity$2.this.activity));
                            returnIntent.putExtra("TabDisplayPositions", CompleteInspectionActivity.getTabDisplayPositions(CompleteInspectionActivity$2.this.activity));
                            CompleteInspectionActivity$2.this.activity.setResult(1, returnIntent);
                            String messageText = BaseFunction.translateMessages(CompleteInspectionActivity.getActivityContext(CompleteInspectionActivity$2.this.activity), "msg_InspectionCommitSuccess");
                            // Empty-translation fallback.
                            messageText = messageText.isEmpty() ? CompleteInspectionActivity$2.this.activity.getResources().getString(R.string.msg_InspectionCommitSuccess) : messageText;
                            Toast.makeText(CompleteInspectionActivity$2.this.activity, messageText, Toast.LENGTH_LONG).show();
                            CompleteInspectionActivity$2.this.activity.finish();
                            CompleteInspectionActivity$2.this.activity.overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                        }

                        // Left empty here as well.
                        @Override
                        public void completeInspection(boolean isZoomOutEnabled, String imagePath) {
                        }
                    });
                    InspectionHelper.showSignatureDialog(this.activity, dialog, this.activity.getSupportFragmentManager(), "SignatureDialog");
                    return;
                }
            } else if (BaseFunction.checkNetworkConnection(CompleteInspectionActivity.getActivityContext(this.activity))) {
                if (CompleteInspectionActivity.isCommentMandatory(this.activity)) {
                    // The mandatory check runs before any submit or dialog.
                    if (CompleteInspectionActivity.getCommentsEditText(this.activity).getText().toString().trim().isEmpty()) {
                        Toast.makeText(CompleteInspectionActivity.getActivityContext(this.activity), CompleteInspectionActivity.getCommentMandatoryMessage(this.activity), Toast.LENGTH_LONG).show();
                        return;
                    } else if (CompleteInspectionActivity.isSignatureSkipped(this.activity)) {
                        // This alias is passed as the first argument to submitWorkflowAction.
                        CompleteInspectionActivity completeInspectionActivity = this.activity;
                        // No online inspection exists on this route, so the stored id is used
                        // whether or not isAllowClone is set.
                        inspectionId = CompleteInspectionActivity.getInspectionId(this.activity);
                        CompleteInspectionActivity.submitWorkflowAction(completeInspectionActivity, inspectionId, this.position, this.creationDate, this.activity.auxText, "RE", 0);
                        return;
                    } else {
                        SignatureDialog dialog = new SignatureDialog();
                        // The third argument is true on this server route.
                        dialog.setDetails(InspectionHelper.readLongPreference(this.activity, R.string.userID, CompleteInspectionActivity.getUserPreferences(this.activity), "0"), CompleteInspectionActivity.getActivityId(this.activity), true, CompleteInspectionActivity.getSignImageBm(this.activity), false, true, CompleteInspectionActivity.getInspectionId(this.activity), CompleteInspectionActivity.getReviewActivityId(this.activity), false);
                        final String commentText = comments;
                        dialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                            @Override
                            public void onDelete() {
                            }

                            @Override
                            public void saveSignature(String timeStampInMill) {
                                // As on the other mandatory server route without an online object,
                                // both callbacks pass 0 and ignore the timestamp string.
                                CompleteInspectionActivity.submitWorkflowAction(CompleteInspectionActivity$2.this.activity, CompleteInspectionActivity.getInspectionId(CompleteInspectionActivity$2.this.activity), CompleteInspectionActivity$2.this.position, CompleteInspectionActivity$2.this.creationDate, commentText, "RE", 0);
                            }

                            @Override
                            public void completeInspection(boolean isZoomOutEnabled, String imagePath) {
                                // Identical to saveSignature above.
                                CompleteInspectionActivity.submitWorkflowAction(CompleteInspectionActivity$2.this.activity, CompleteInspectionActivity.getInspectionId(CompleteInspectionActivity$2.this.activity), CompleteInspectionActivity$2.this.position, CompleteInspectionActivity$2.this.creationDate, commentText, "RE", 0);
                            }
                        });
                        InspectionHelper.showSignatureDialog(this.activity, dialog, this.activity.getSupportFragmentManager(), "SignatureDialog");
                        return;
                    }
                } else if (CompleteInspectionActivity.isSignatureSkipped(this.activity)) {
                    CompleteInspectionActivity completeInspectionActivity = this.activity;
                    // The stored id is assigned to the method-level local before the submit.
                    inspectionId = CompleteInspectionActivity.getInspectionId(this.activity);
                    CompleteInspectionActivity.submitWorkflowAction(completeInspectionActivity, inspectionId, this.position, this.creationDate, this.activity.auxText, "RE", 0);
                    return;
                } else {
                    SignatureDialog dialog = new SignatureDialog();
                    // The dialog setup matches the mandatory branch.
                    dialog.setDetails(InspectionHelper.readLongPreference(this.activity, R.string.userID, CompleteInspectionActivity.getUserPreferences(this.activity), "0"), CompleteInspectionActivity.getActivityId(this.activity), true, CompleteInspectionActivity.getSignImageBm(this.activity), false, true, CompleteInspectionActivity.getInspectionId(this.activity), CompleteInspectionActivity.getReviewActivityId(this.activity), false);
                    final String commentText = comments;
                    dialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                        @Override
                        public void onDelete() {
                        }

                        @Override
                        public void saveSignature(String timeStampInMill) {
                            CompleteInspectionActivity completeInspectionActivity = CompleteInspectionActivity$2.this.activity;
                            // The stored id is read at callback time.
                            long inspectionID = CompleteInspectionActivity.getInspectionId(CompleteInspectionActivity$2.this.activity);
                            int position = CompleteInspectionActivity$2.this.position;
                            String date = CompleteInspectionActivity$2.this.creationDate;
                            String text = commentText;
                            // The timestamp is parsed. A non-numeric string throws before anything
                            // is submitted.
                            long timeStamp = Long.parseLong(timeStampInMill);
                            CompleteInspectionActivity.submitWorkflowAction(completeInspectionActivity, inspectionID, position, date, text, "RE", timeStamp);
                        }

                        @Override
                        public void completeInspection(boolean isZoomOutEnabled, String imagePath) {
                            // 0 is used as the timestamp here.
                            CompleteInspectionActivity.submitWorkflowAction(CompleteInspectionActivity$2.this.activity, CompleteInspectionActivity.getInspectionId(CompleteInspectionActivity$2.this.activity), CompleteInspectionActivity$2.this.position, CompleteInspectionActivity$2.this.creationDate, commentText, "RE", 0);
                        }
                    });
                    // The click returns once the dialog is shown.
                    InspectionHelper.showSignatureDialog(this.activity, dialog, this.activity.getSupportFragmentManager(), "SignatureDialog");
                    return;
                }
            } else if (CompleteInspectionActivity.isAllowClone(this.activity)) {
                if (CompleteInspectionActivity.isCommentMandatory(this.activity)) {
                    // Trimmed fresh text again, so whitespace-only input fails.
                    if (CompleteInspectionActivity.getCommentsEditText(this.activity).getText().toString().trim().isEmpty()) {
                        Toast.makeText(CompleteInspectionActivity.getActivityContext(this.activity), CompleteInspectionActivity.getCommentMandatoryMessage(this.activity), Toast.LENGTH_LONG).show();
                        return;
                    } else if (CompleteInspectionActivity.isSignatureSkipped(this.activity)) {
                        // As on the flag-based route, the row is fetched without a null check.
                        WorkflowExecutionDetails workflowExecutionDetails = CompleteInspectionActivity.getDatabaseHelper(this.activity).getWorkFlowActivitiesExecutionWithActivityId(CompleteInspectionActivity.getActivityId(this.activity));
                        workflowExecutionDetails.setCreationDate(creationDate);
                        workflowExecutionDetails.setSignatureData("");
                        workflowExecutionDetails.setComments(this.activity.auxText);
                        workflowExecutionDetails.setAcceptRejectCode("RE");
                        CompleteInspectionActivity.getDatabaseHelper(this.activity).updateWorkFlowActivitiesExecution(workflowExecutionDetails);
                        // The intent is built by saveOfflineCompletion from the inspection found
                        // by the stored id with a second argument of 0.
                        Intent intent = InspectionHelper.saveOfflineCompletion(CompleteInspectionActivity.getDatabaseHelper(this.activity).getInspectionDetailsByOnlineInspectionId(CompleteInspectionActivity.getInspectionId(this.activity), 0), CompleteInspectionActivity.getDatabaseHelper(this.activity));
                        intent.putExtra("TabDisplayPositions", CompleteInspectionActivity.getTabDisplayPositions(this.activity));
                        // Result code 1, then the toast and finish.
                        this.activity.setResult(1, intent);
                        String message = BaseFunction.translateMessages(CompleteInspectionActivity.getActivityContext(this.activity), "msg_InspectionCommitSuccess");
                        Toast.makeText(this.activity, message.isEmpty() ? this.activity.getResources().getString(R.string.msg_InspectionCommitSuccess) : message, Toast.LENGTH_LONG).show();
                        this.activity.finish();
                        this.activity.overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                        return;
                    } else {
                        SignatureDialog dialog = new SignatureDialog();
                        // The third argument is false.
                        dialog.setDetails(InspectionHelper.readLongPreference(this.activity, R.string.userID, CompleteInspectionActivity.getUserPreferences(this.activity), "0"), CompleteInspectionActivity.getActivityId(this.activity), false, CompleteInspectionActivity.getSignImageBm(this.activity), false, true, CompleteInspectionActivity.getInspectionId(this.activity), CompleteInspectionActivity.getReviewActivityId(this.activity), false);
                        final String commentText = comments;
                        dialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                            @Override
                            public void onDelete() {
                            }

                            @Override
                            public void saveSignature(String timeStampInMill) {
                                // The row is read again at callback time.
                                WorkflowExecutionDetails workflowExecutionDetails = CompleteInspectionActivity.getDatabaseHelper(CompleteInspectionActivity$2.this.activity).getWorkFlowActivitiesExecutionWithActivityId(CompleteInspectionActivity.getActivityId(CompleteInspectionActivity$2.this.activity));
                                workflowExecutionDetails.setCreationDate(creationDate);
                                workflowExecutionDetails.setSignatureData(timeStampInMill);
                                workflowExecutionDetails.setComments(commentText);
                                workflowExecutionDetails.setAcceptRejectCode("RE");
                                CompleteInspectionActivity.getDatabaseHelper(CompleteInspectionActivity$2.this.activity).updateWorkFlowActivitiesExecution(workflowExecutionDetails);
                                // The offline completion step runs after the row update.
                                Intent returnIntent = InspectionHelper.saveOfflineCompletion(CompleteInspectionActivity.getDatabaseHelper(CompleteInspectionActivity$2.this.activity).getInspectionDetailsByOnlineInspectionId(CompleteInspectionActivity.getInspectionId(CompleteInspectionActivity$2.this.activity), 0), CompleteInspectionActivity.getDatabaseHelper(CompleteInspectionActivity$2.this.activity));
                                returnIntent.putExtra("TabDisplayPositions", CompleteInspectionActivity.getTabDisplayPositions(CompleteInspectionActivity$2.this.activity));
                                CompleteInspectionActivity$2.this.activity.setResult(1, returnIntent);
                                String messageText = BaseFunction.translateMessages(CompleteInspectionActivity.getActivityContext(CompleteInspectionActivity$2.this.activity), "msg_InspectionCommitSuccess");
                                messageText = messageText.isEmpty() ? CompleteInspectionActivity$2.this.activity.getResources().getString(R.string.msg_InspectionCommitSuccess) : messageText;
                                Toast.makeText(CompleteInspectionActivity$2.this.activity, messageText, Toast.LENGTH_LONG).show();
                                CompleteInspectionActivity$2.this.activity.finish();
                                CompleteInspectionActivity$2.this.activity.overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                            }

                            // Does nothing.
                            @Override
                            public void completeInspection(boolean isZoomOutEnabled, String imagePath) {
                            }
                        });
                        InspectionHelper.showSignatureDialog(this.activity, dialog, this.activity.getSupportFragmentManager(), "SignatureDialog");
                        return;
                    }
                } else if (CompleteInspectionActivity.isSignatureSkipped(this.activity)) {
                    // The non-mandatory skipped-signature local write: auxText as the comment and
                    // empty signature data.
                    WorkflowExecutionDetails workflowExecutionDetails = CompleteInspectionActivity.getDatabaseHelper(this.activity).getWorkFlowActivitiesExecutionWithActivityId(CompleteInspectionActivity.getActivityId(this.activity));
                    workflowExecutionDetails.setCreationDate(creationDate);
                    workflowExecutionDetails.setSignatureData("");
                    workflowExecutionDetails.setComments(this.activity.auxText);
                    workflowExecutionDetails.setAcceptRejectCode("RE");
                    CompleteInspectionActivity.getDatabaseHelper(this.activity).updateWorkFlowActivitiesExecution(workflowExecutionDetails);
                    // The intent comes from saveOfflineCompletion.
                    Intent intent = InspectionHelper.saveOfflineCompletion(CompleteInspectionActivity.getDatabaseHelper(this.activity).getInspectionDetailsByOnlineInspectionId(CompleteInspectionActivity.getInspectionId(this.activity), 0), CompleteInspectionActivity.getDatabaseHelper(this.activity));
                    intent.putExtra("TabDisplayPositions", CompleteInspectionActivity.getTabDisplayPositions(this.activity));
                    this.activity.setResult(1, intent);
                    String message = BaseFunction.translateMessages(CompleteInspectionActivity.getActivityContext(this.activity), "msg_InspectionCommitSuccess");
                    Toast.makeText(this.activity, message.isEmpty() ? this.activity.getResources().getString(R.string.msg_InspectionCommitSuccess) : message, Toast.LENGTH_LONG).show();
                    this.activity.finish();
                    this.activity.overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                    return;
                } else {
                    SignatureDialog dialog = new SignatureDialog();
                    // The third argument is false.
                    dialog.setDetails(InspectionHelper.readLongPreference(this.activity, R.string.userID, CompleteInspectionActivity.getUserPreferences(this.activity), "0"), CompleteInspectionActivity.getActivityId(this.activity), false, CompleteInspectionActivity.getSignImageBm(this.activity), false, true, CompleteInspectionActivity.getInspectionId(this.activity), CompleteInspectionActivity.getReviewActivityId(this.activity), false);
                    // This branch writes the comment into activity.auxText instead of a final
                    // copy, and the callback reads auxText when it fires. Any change to auxText
                    // before the signature is saved is what gets stored. This is the only
                    // assignment of auxText in this listener.
                    this.activity.auxText = comments;
                    dialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                        @Override
                        public void onDelete() {
                        }

                        @Override
                        public void saveSignature(String timeStampInMill) {
                            WorkflowExecutionDetails workflowExecutionDetails = CompleteInspectionActivity.getDatabaseHelper(CompleteInspectionActivity$2.this.activity).getWorkFlowActivitiesExecutionWithActivityId(CompleteInspectionActivity.getActivityId(CompleteInspectionActivity$2.this.activity));
                            workflowExecutionDetails.setCreationDate(creationDate);
                            workflowExecutionDetails.setSignatureData(timeStampInMill);
                            // Reads the shared field at callback time rather than a captured
                            // value.
                            workflowExecutionDetails.setComments(CompleteInspectionActivity$2.this.activity.auxText);
                            workflowExecutionDetails.setAcceptRejectCode("RE");
                            CompleteInspectionActivity.getDatabaseHelper(CompleteInspectionActivity$2.this.activity).updateWorkFlowActivitiesExecution(workflowExecutionDetails);
                            // The same offline completion step as the other isAllowClone routes.
                            Intent returnIntent = InspectionHelper.saveOfflineCompletion(CompleteInspectionActivity.getDatabaseHelper(CompleteInspectionActivity$2.this.activity).getInspectionDetailsByOnlineInspectionId(CompleteInspectionActivity.getInspectionId(CompleteInspectionActivity$2.this.activity), 0), CompleteInspectionActivity.getDatabaseHelper(CompleteInspectionActivity$2.this.activity));
                            returnIntent.putExtra("TabDisplayPositions", CompleteInspectionActivity.getTabDisplayPositions(CompleteInspectionActivity$2.this.activity));
                            CompleteInspectionActivity$2.this.activity.setResult(1, returnIntent);
                            String messageText = BaseFunction.translateMessages(CompleteInspectionActivity.getActivityContext(CompleteInspectionActivity$2.this.activity), "msg_InspectionCommitSuccess");
                            // Empty-translation fallback.
                            messageText = messageText.isEmpty() ? CompleteInspectionActivity$2.this.activity.getResources().getString(R.string.msg_InspectionCommitSuccess) : messageText;
                            Toast.makeText(CompleteInspectionActivity$2.this.activity, messageText, Toast.LENGTH_LONG).show();
                            CompleteInspectionActivity$2.this.activity.finish();
                            CompleteInspectionActivity$2.this.activity.overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                        }

                        // No-op.
                        @Override
                        public void completeInspection(boolean isZoomOutEnabled, String imagePath) {
                        }
                    });
                    InspectionHelper.showSignatureDialog(this.activity, dialog, this.activity.getSupportFragmentManager(), "SignatureDialog");
                    return;
                }
            } else {
                // There is no connection and isAllowClone is not set, so nothing is
                // recorded.
                Toast.makeText(CompleteInspectionActivity.getActivityContext(this.activity), BaseFunction.noInternetMsg(CompleteInspectionActivity.getActivityContext(this.activity)), Toast.LENGTH_LONG).show();
                // Nothing has been written on this route, because no stored inspection was found
                // and marked, so the click only shows the toast.
                return;
            }
        }
    }
}
