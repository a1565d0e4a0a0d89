/*
 * Commits a checklist execution when the commit button is tapped, unless the activity is already
 * submitting. It shows a loading dialog, decides whether the disagree flag applies, and then
 * branches on the stored inspection. An inspection created offline, or any inspection while there
 * is no network, is finished locally: a workflow definition opens a completion screen, and
 * otherwise the commit ends with a success message and closes. With a network, an online
 * inspection is uploaded through the activity's sync helper. Its callback reports errors or, when
 * no tasks remain, clears local data and opens the completion screen or returns the result.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.Task;

import java.util.ArrayList;
import java.util.List;

class CommitClickListener implements View.OnClickListener {

    private final DynamicCheckistExecutionActivity activity;

    CommitClickListener(DynamicCheckistExecutionActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {

        // While isSubmitting is true, the tap does nothing.
        if (!activity.isSubmitting) {
            Log.i("Clicked", "button clicked");
            DynamicCheckistExecutionActivity.showLoadingDialog(activity);


            // Translated text is looked up first, and the bundled string resource is used when the
            // translation comes back empty; the same fallback repeats for every message below.
            String saveForLaterTitle = BaseFunction.translateMessages(activity.context, "SC000_msg_Loading");


            if (saveForLaterTitle.equals(""))
                saveForLaterTitle = activity.getResources().getString(R.string.SC010_lbl_Loading);

            boolean exeTask = false;

            // This copy of the loading label is passed as a text argument to the upload call.
            String saveforLaterTitle = saveForLaterTitle;
            // The disagree flag is set only for act type "A" or "a" when at least one disagree
            // response is stored for this inspection. matches() compares the whole string, so "AB"
            // does not qualify.
            if (activity.actType != null && (activity.actType.matches("A") || activity.actType.matches("a")) && activity.sqlAdapter.disAgreeResponseCount(activity.inspectionId) > 0) {
                exeTask = true;
            }


            // The inspection row is read from the database, and its offline-created flag and
            // workflow definition id decide the branches below.
            Inspection inspectionObject = activity.sqlAdapter.getInspectionDetails(activity.inspectionId);
            // Inspections created offline (flag value 1) are never uploaded in this method; they
            // are completed locally.
            if (inspectionObject.getIsOfflineCreated() == 1) {
                // A positive workflow definition id routes to a completion screen; otherwise the
                // commit ends with a success toast and result code 1.
                if (inspectionObject.getBpmDefId() > 0) {
                    List<ChecklistConfiguration> checklistConfiguration = activity.sqlAdapter.getChecklistConfigurationDetailsMandatory(Integer.parseInt(inspectionObject.getChecklistID()));
                    for (int i = 0; i < checklistConfiguration.size(); i++) {
                        ChecklistConfiguration checklistConfiguration1 = checklistConfiguration.get(i);
                        long answerCount = activity.sqlAdapter.getOfflineChecklistExecutionDetailsForAnswerId(activity.inspectionId, checklistConfiguration1.getChecklistConfigId());
                        if (answerCount <= 0) {
                            break;
                        }
                    }
                    // In the complete flow, CompleteInspectionActivity receives the act type, ids,
                    // code, disagree flag and an empty info list; otherwise
                    // InspectionCompleteActivity receives the ids, code, empty list and the
                    // activity's position.
                    if (activity.isCompleteFlow) {
                        Intent intent = new Intent(activity.context, CompleteInspectionActivity.class);
                        intent.putExtra("ActType", activity.actType);
                        intent.putExtra("ExecutionId", activity.executionId);
                        intent.putExtra("InspectionCode", activity.inspectionCode);
                        // A new, empty ArrayList is sent because no upload produced an info object
                        // on this path. Its key begins with a lower-case o, unlike the
                        // ObjInspectionCompleteInfo key used after an upload.
                        intent.putExtra("objInspectionCompleteInfo", new ArrayList<InspectionCompleteInfo>());
                        intent.putExtra("ActivityId", activity.activityId);
                        intent.putExtra("DisAgree", exeTask);
                        intent.putExtra("InspectionID", activity.inspectionId);
                        // The screen is started for a result with request code 0, so its outcome
                        // returns to this activity.
                        activity.startActivityForResult(intent, 0);
                        activity.overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                    } else {
                        Intent intent = new Intent(activity.context, InspectionCompleteActivity.class);
                        intent.putExtra("ExecutionId", activity.executionId);
                        intent.putExtra("InspectionCode", activity.inspectionCode);
                        intent.putExtra("ActivityId", activity.activityId);
                        intent.putExtra("objInspectionCompleteInfo", new ArrayList<InspectionCompleteInfo>());
                        // Pos carries the activity's position field; the complete-flow screen
                        // receives InspectionID and DisAgree instead.
                        intent.putExtra("Pos", activity.position);
                        activity.startActivityForResult(intent, 0);
                        activity.overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                    }
                }else {
                    String msg_InspectionCommitSuccess = BaseFunction.translateMessages(activity.context, "msg_InspectionCommitSuccess");
                    if (msg_InspectionCommitSuccess.equals(""))
                        msg_InspectionCommitSuccess = activity.getResources().getString(R.string.msg_InspectionCommitSuccess);
                    Toast.makeText(activity, msg_InspectionCommitSuccess, Toast.LENGTH_SHORT).show();
                    // Result code 1 is set before finish(), so the caller receives it.
                    activity.setResult(1);
                    activity.finish();
                    // The transition override follows finish(), so closing uses the alpha-in and
                    // slide-out-right animations.
                    activity.overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                }
            } else {
                // An online inspection is uploaded only when a network connection is available;
                // without one it falls to the local branch below, like an offline-created
                // inspection.
                if (BaseFunction.checkNetworkConnection(activity.context)) {
                    // exeTask is reassigned above, so it must be copied to an effectively final
                    // local before the anonymous callback can read it.
                    boolean finalExeTask = exeTask;
                    // The id returned by getInspectionId for the local inspection id is passed as
                    // the first upload argument and later stored on the returned info.
                    long id = activity.sqlAdapter.getInspectionId(activity.inspectionId);

                    String msg_UploadingInspection = BaseFunction.translateMessages(activity.context, "SC008_lbl_UploadingInspection");
                    if (msg_UploadingInspection.isEmpty())
                        msg_UploadingInspection = activity.getResources().getString(R.string.SC008_lbl_UploadingInspection);

                    // The progress dialog stays up during the upload and is cancelled first in the
                    // callback, whatever the outcome.
                    activity.progressDialog.setMessage(msg_UploadingInspection);
                    activity.progressDialog.show();

                    long finalId = id;
                    // Of the callback methods, only onUploadExecutionDetailsReturned does
                    // anything; all the others have empty bodies.
                    activity.inspectionSyncHelper.UploadExecutionDetailsNew(finalId, activity.inspectionId, activity.executionId, "", saveforLaterTitle, null, false, activity.activityId, false, false, 0L, true, activity, new InspectionSyncHelper.InspectionUploadSyncCommunicator() {
                        @Override
                        public void onUploadExecutionDetailsReturned(InspectionCompleteInfo info) {
                            CommitClickListener.this.activity.progressDialog.cancel();
                            if (info != null) {
                                // Error code -10005 shows the SC012_msg_notExecuted string, and
                                // -10008 shows the SC012_msg_FillMandatory message in a long
                                // toast. Any other code goes on to the task count check.
                                if (info.getErrorCode() == -10005) {
                                    Toast.makeText(activity, activity.getResources().getString(R.string.SC012_msg_notExecuted), Toast.LENGTH_SHORT).show();
                                } else if (info.getErrorCode() == -10008) {
                                    String msg_FillMandatory = BaseFunction.translateMessages(activity.context, "SC012_msg_FillMandatory");
                                    if (msg_FillMandatory.equals("")) {
                                        msg_FillMandatory = activity.getString(R.string.SC012_msg_FillMandatory);
                                    }
                                    Toast.makeText(activity, msg_FillMandatory, Toast.LENGTH_LONG).show();
                                } else {
                                    // Local cleanup and navigation happen only when getTaskCount
                                    // returns 0 for this inspection; any other count shows the
                                    // upload error message instead.
                                    if (activity.sqlAdapter.getTaskCount(activity.inspectionId) == 0) {
                                        // Transaction history and its images are deleted, and then
                                        // the local project record is deleted, which is skipped
                                        // when the inspection row is no longer found.
                                        activity.sqlAdapter.deleteTransactionHistory();
                                        activity.sqlAdapter.deleteTransactionHistoryImages();
                                        Inspection inspectiondetails = activity.sqlAdapter.getInspectionDetails(activity.inspectionId);
                                        if (inspectiondetails != null) {
                                            activity.inspectionSyncHelper.deleteProject(inspectiondetails);
                                        }
                                        // The info is stamped with the id captured before the
                                        // upload and is then passed on under
                                        // ObjInspectionCompleteInfo.
                                        info.setInspectionID(finalId);
                                        if (activity.isCompleteFlow) {
                                            // When returnResultOnly is set, the info goes back to
                                            // the caller with result code 202 and no completion
                                            // screen opens.
                                            if (activity.returnResultOnly) {
                                                Intent resultIntent = new Intent();
                                                resultIntent.putExtra("objInspectionCompleteInfo", info);
                                                activity.setResult(202, resultIntent);
                                                activity.finish();
                                            } else {
                                                // Otherwise CompleteInspectionActivity opens with
                                                // the uploaded info and the disagree flag captured
                                                // before the upload.
                                                Intent intent = new Intent(activity.context, CompleteInspectionActivity.class);
                                                intent.putExtra("ActType", activity.actType);
                                                intent.putExtra("ExecutionId", activity.executionId);
                                                intent.putExtra("InspectionCode", activity.inspectionCode);
                                                intent.putExtra("ObjInspectionCompleteInfo", info);
                                                intent.putExtra("ActivityId", activity.activityId);
                                                intent.putExtra("DisAgree", finalExeTask);
                                                intent.putExtra("InspectionID", activity.inspectionId);
                                                activity.startActivityForResult(intent, 0);
                                                activity.overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                                            }

                                        } else {
                                            Intent intent = new Intent(activity.context, InspectionCompleteActivity.class);
                                            intent.putExtra("ExecutionId", activity.executionId);
                                            // In this flow InspectionID carries the upload id
                                            // finalId, while the complete flow sends the local
                                            // inspectionId.
                                            intent.putExtra("InspectionID", finalId);
                                            intent.putExtra("InspectionCode", activity.inspectionCode);
                                            intent.putExtra("ObjInspectionCompleteInfo", info);
                                            intent.putExtra("Pos", activity.position);
                                            activity.startActivityForResult(intent, 0);
                                            activity.overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                                        }
                                    } else {
                                        String msg_UploadError = BaseFunction.translateMessages(activity.context, "SC012_msg_UploadError");
                                        if (msg_UploadError.isEmpty()) msg_UploadError = activity.getResources().getString(R.string.SC012_msg_UploadError);
                                        Toast.makeText(activity, msg_UploadError, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // A null info from the upload is reported with the same upload
                                // error message as a nonzero task count.
                                String msg_UploadError = BaseFunction.translateMessages(activity.context, "SC012_msg_UploadError");
                                if (msg_UploadError.isEmpty()) msg_UploadError = activity.getResources().getString(R.string.SC012_msg_UploadError);
                                Toast.makeText(activity, msg_UploadError, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onInspectionDetailResult(List<Inspection> list) {
                        }

                        @Override
                        public void onCreateInspectionResult(String response) {
                        }

                        @Override
                        public void onDeletedExecutionDetailsList(boolean isdeleted) {
                        }

                        @Override
                        public void onUploadOnlineSyncResult(boolean finished) {
                        }

                        @Override
                        public void onUploadExecutionVideo(List<ExecutionImages> imagesArrayList, long inspectionExecutionId, long length, String userAction, ProgressDialog progressDialog, boolean isCompleteFlow, long activityId, boolean isDisagree, InspectionSyncHelper.InspectionUploadSyncCommunicator communicatorInterface) {

                        }

                        @Override
                        public void onUploadBOMExecutionList(long taskExecutionId, long inspectionExecutionDetailsId, List<BillOfMaterials> tasksArrayList, String userAction, ProgressDialog progressDialog, boolean isCompleteFlow, long activityId, boolean isDisagree, InspectionSyncHelper.InspectionUploadSyncCommunicator communicatorInterface) {

                        }

                        @Override
                        public void onUploadExecutionTasks(List<Task> tasksArrayList, long taskExecutionId, long inspectionExecutionDetailsId, String userAction, ProgressDialog progressDialog, boolean isCompleteFlow, long activityId, boolean isDisagree, InspectionSyncHelper.InspectionUploadSyncCommunicator communicatorInterface) {

                        }

                        @Override
                        public void onUploadExecutionImages(List<ExecutionImages> imagesArrayList, long taskExecutionId, long inspectionExecutionDetailsId, String userAction, ProgressDialog progressDialog, boolean isCompleteFlow, long activityId, boolean isDisagree, InspectionSyncHelper.InspectionUploadSyncCommunicator communicatorInterface) {

                        }

                        @Override
                        public void onDeleteBOMExecutionList(long taskExecutionId, long inspectionExecutionDetailsId, List<BillOfMaterials> tasksArrayList, String userAction, ProgressDialog progressDialog, boolean isCompleteFlow, long activityId, boolean isDisagree, InspectionSyncHelper.InspectionUploadSyncCommunicator communicatorInterface) {

                        }

                        @Override
                        public void onDeleteExecutionImages(List<ExecutionImages> imagesArrayList, long taskExecutionId, long inspectionExecutionDetailsId, String userAction, ProgressDialog progressDialog, boolean isCompleteFlow, long activityId, boolean isDisagree, InspectionSyncHelper.InspectionUploadSyncCommunicator communicatorInterface) {
                        }

                        @Override
                        public void onDeleteExecutionTasks(List<Long> executionTaskIds, long taskExecutionId, long inspectionExecutionDetailsId, String userAction, ProgressDialog progressDialog, boolean isCompleteFlow, long activityId, boolean isDisagree, InspectionSyncHelper.InspectionUploadSyncCommunicator communicatorInterface) {

                        }

                        @Override
                        public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> workflowExecutionDetailsArrayList) {

                        }
                    });
                } else {
                    // Without a network the inspection is completed locally as in the
                    // offline-created branch, except that returnResultOnly in the complete flow
                    // finishes with result code 202.
                    if (inspectionObject.getBpmDefId() > 0) {
                        List<ChecklistConfiguration> checklistConfiguration = activity.sqlAdapter.getChecklistConfigurationDetailsMandatory(Integer.parseInt(inspectionObject.getChecklistID()));
                        for (int i = 0; i < checklistConfiguration.size(); i++) {
                            ChecklistConfiguration checklistConfiguration1 = checklistConfiguration.get(i);
                            long answerCount = activity.sqlAdapter.getOfflineChecklistExecutionDetailsForAnswerId(activity.inspectionId, checklistConfiguration1.getChecklistConfigId());
                            if (answerCount <= 0) {
                                break;
                            }
                        }
                        if (activity.isCompleteFlow) {
                            if (activity.returnResultOnly) {
                                // Result 202 is set here with no Intent, unlike the online path,
                                // which attaches the uploaded info.
                                activity.setResult(202);
                                activity.finish();
                            } else {
                                Intent intent = new Intent(activity.context, CompleteInspectionActivity.class);
                                intent.putExtra("ActType", activity.actType);
                                intent.putExtra("ExecutionId", activity.executionId);
                                intent.putExtra("InspectionCode", activity.inspectionCode);
                                intent.putExtra("objInspectionCompleteInfo", new ArrayList<InspectionCompleteInfo>());
                                intent.putExtra("ActivityId", activity.activityId);
                                intent.putExtra("DisAgree", exeTask);
                                intent.putExtra("InspectionID", activity.inspectionId);
                                activity.startActivityForResult(intent, 0);
                                activity.overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                            }
                        } else {
                            Intent intent = new Intent(activity.context, InspectionCompleteActivity.class);
                            intent.putExtra("ExecutionId", activity.executionId);
                            intent.putExtra("InspectionCode", activity.inspectionCode);
                            intent.putExtra("objInspectionCompleteInfo", new ArrayList<InspectionCompleteInfo>());
                            intent.putExtra("Pos", activity.position);
                            activity.startActivityForResult(intent, 0);
                            activity.overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                        }
                    } else {
                        // With no workflow definition, a success toast and result code 1 end the
                        // commit, as in the offline-created branch.
                        String msg_InspectionCommitSuccess = BaseFunction.translateMessages(activity.context, "msg_InspectionCommitSuccess");
                        if (msg_InspectionCommitSuccess.equals(""))
                            msg_InspectionCommitSuccess = activity.getResources().getString(R.string.msg_InspectionCommitSuccess);
                        Toast.makeText(activity, msg_InspectionCommitSuccess, Toast.LENGTH_SHORT).show();
                        activity.setResult(1);
                        activity.finish();
                        activity.overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                    }
                }
            }
        }
    }
}
