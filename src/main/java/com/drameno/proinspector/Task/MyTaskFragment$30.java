/*
 * Handles the answer to an inspection execution-details upload; of the sync callbacks implemented
 * here, only onUploadExecutionDetailsReturned has a body. The constructor captures the fragment,
 * its progress dialog and the inspection identifiers, and sets submit, disagree, parent inspection
 * id and project name to constant values. When a result arrives, the dialog is cancelled and then
 * the error code and the number of local tasks left choose the path. The outcome is a toast for a
 * known error code, local cleanup followed by the completion screen under request code 600, or an
 * upload-error toast. A null result either shows an error or tidies local rows, and then ends the
 * host activity with result code 203.
 */
package com.drameno.proinspector.Task;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteActivityNew;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCompleteInfo;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.R;

import java.util.List;
import java.util.Objects;

/**
 * Carries a snapshot of the caller's values in final fields, so nothing this callback reads can
 * change after construction.
 */
class MyTaskFragment$30 implements InspectionSyncHelper.InspectionUploadSyncCommunicator {
   public final MyTaskFragment this$0;
   public final ProgressDialog val$dialog;
   public final int val$pos;
   public final boolean val$disagree;
   public final int val$parentInspectionID;
   /**
    * Online inspection id; it is written into the completion info and also sent as the
    * InspectionID extra.
    */
   public final long val$inpectionId;
   public final boolean val$submit;
   /**
    * Local schedule id; it is used to count the tasks left and as the key for every local deletion
    * below.
    */
   public final long val$scheduleId;
   public final long val$executionId;
   public final Inspection val$inspection;
   public final int val$checklistId;
   public final String val$projectName;

   /**
    * Only the dialog, schedule id, inspection, the two ids, checklist id and position come from
    * the caller; submit is fixed to true, disagree to false, the parent inspection id to 0 and the
    * project name to an empty string.
    */
   public MyTaskFragment$30(MyTaskFragment this$0, ProgressDialog dialog, long scheduleId,
                     Inspection inspection, long inpectionId, long executionId, int checklistId,
                     int pos) {
      this.this$0 = this$0;
      this.val$dialog = dialog;
      this.val$scheduleId = scheduleId;
      this.val$inspection = inspection;
      this.val$submit = true;
      this.val$parentInspectionID = 0;
      this.val$disagree = false;
      this.val$inpectionId = inpectionId;
      this.val$executionId = executionId;
      this.val$checklistId = checklistId;
      this.val$pos = pos;
      this.val$projectName = "";
   }

   /**
    * This callback and every other one down to onWorkflowDetailsResult have empty bodies, so the
    * execution-details result is the only event that drives any behaviour here.
    */
   @Override
   public void onCreateInspectionResult(String result) {

   }

   @Override
   public void onDeletedExecutionDetailsList(boolean deleted) {

   }

   @Override
   public void onDeleteExecutionTasks(List<Long> taskIds, long scheduleId, long inspectionId,
                                      String projectName, ProgressDialog dialog, boolean submit,
                                      long executionId, boolean disagree,
                                      InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
   }

   @Override
   public void onDeleteExecutionImages(List<ExecutionImages> images, long scheduleId,
                                       long inspectionId, String projectName,
                                       ProgressDialog dialog, boolean submit,
                                       long executionId, boolean disagree,
                                       InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
   }

   @Override
   public void onDeleteBOMExecutionList(long scheduleId, long inspectionId,
                                        List<BillOfMaterials> materials, String projectName,
                                        ProgressDialog dialog, boolean submit,
                                        long executionId, boolean disagree,
                                        InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
   }

   @Override
   public void onUploadExecutionVideo(List<ExecutionImages> videos, long scheduleId,
                                      long inspectionId, String projectName,
                                      ProgressDialog dialog, boolean submit,
                                      long executionId, boolean disagree,
                                      InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
   }

   @Override
   public void onUploadExecutionImages(List<ExecutionImages> images, long scheduleId,
                                       long inspectionId, String projectName,
                                       ProgressDialog dialog, boolean submit,
                                       long executionId, boolean disagree,
                                       InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
   }

   @Override
   public void onUploadBOMExecutionList(long scheduleId, long inspectionId,
                                        List<BillOfMaterials> materials, String projectName,
                                        ProgressDialog dialog, boolean submit,
                                        long executionId, boolean disagree,
                                        InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
   }

   @Override
   public void onUploadExecutionTasks(List<Task> tasks, long scheduleId, long inspectionId,
                                      String projectName, ProgressDialog dialog,
                                      boolean submit, long executionId, boolean disagree,
                                      InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
   }

   @Override
   public void onUploadOnlineSyncResult(boolean success) {

   }

   @Override
   public void onInspectionDetailResult(List<Inspection> inspections) {

   }

   @Override
   public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> details) {

   }


   /**
    * A null completeInfo means no usable response. Otherwise the error code is checked first, and
    * the upload only counts as finished when the code is neither -10005 nor -10008 and the
    * schedule has zero local tasks. Example: code 0 with getTaskCount 0 opens the completion
    * screen, while code 0 with 3 tasks left shows msg_UploadTaskError.
    */
   @Override
   public void onUploadExecutionDetailsReturned(InspectionCompleteInfo completeInfo) {
      // The fragment's filter helper and the progress dialog are closed before any branch runs, so
      // no outcome leaves the dialog showing; the null check allows callers that pass no dialog.
      MyTaskFragment.invokeFilterDismiss(this.this$0);
      if (this.val$dialog != null) {
         this.val$dialog.cancel();
      }

      if (completeInfo != null) {
         // Code -10005 shows the SC012_msg_notExecuted resource directly, without the translation
         // lookup used for the other messages.
         if (completeInfo.getErrorCode() == -10005) {
            Toast.makeText(MyTaskFragment.getFragmentContext(this.this$0),
                    this.this$0.getResources().getString(R.string.SC012_msg_notExecuted),
                    Toast.LENGTH_SHORT).show();
         } else if (completeInfo.getErrorCode() ==
                 -10008) {
            // The translated text is looked up by key first; an empty string means no translation
            // exists, so the bundled resource is used, and this toast is long rather than short.
            String message =
                    BaseFunction.translateMessages(MyTaskFragment.getFragmentContext(this.this$0),
                            "SC012_msg_FillMandatory");
            if (message.isEmpty()) {
               message =
                       this.this$0.getString(R.string.SC012_msg_FillMandatory);
            }

            Toast.makeText(MyTaskFragment.getFragmentContext(this.this$0),
                    message, Toast.LENGTH_LONG).show();
         } else if (MyTaskFragment.getInspectionSQLAdapter(this.this$0).getTaskCount(this.val$scheduleId) ==
                 0L) {
            // Reached only when no tasks remain for this schedule; both transaction-history calls
            // take no schedule id and run before any per-inspection work.
            MyTaskFragment.getInspectionSQLAdapter(this.this$0).deleteTransactionHistory();
            MyTaskFragment.getInspectionSQLAdapter(this.this$0).deleteTransactionHistoryImages();
            if (this.val$inspection != null) {
               // The submit flag is set on the same inspection object that is later put into the
               // intent, so the completion screen receives it.
               this.val$inspection.setSubInspSubmit(this.val$submit);
               // A top-level inspection goes to the sync helper's deleteProject; a sub-inspection
               // keeps its rows here, and both its own offline-modified flag and its parent's are
               // cleared.
               if (!this.val$inspection.isSubInsp()) {
                  MyTaskFragment.getInspectionSyncHelper(this.this$0).deleteProject(this.val$inspection);
               } else {
                  MyTaskFragment.getInspectionSQLAdapter(this.this$0).updateInspectionOfflineModified(this.val$inspection.getLocalScheduleId(),
                          false);
                  // The parent is looked up by val$parentInspectionID, which the constructor
                  // always sets to 0.
                  Inspection parentInspection =
                          MyTaskFragment.getInspectionSQLAdapter(this.this$0).getInspectionDetailWithParentInspectionId(this.val$parentInspectionID);
                  if (parentInspection != null) {
                     MyTaskFragment.getInspectionSQLAdapter(this.this$0).updateInspectionOfflineModified(parentInspection.getLocalScheduleId(),
                             false);
                  }

                  // Siblings are fetched by the parent schedule id; if that list is null or empty,
                  // none of the sub-inspection updates below run.
                  List<Inspection> subInspections =
                          MyTaskFragment.getInspectionSQLAdapter(this.this$0).getInspectionSubListWithParentScheduleId(this.val$inspection.getParentScheduleId());
                  if (subInspections != null && subInspections.size() > 0) {
                     // The disagree flag takes priority. Next, an inspection that is
                     // force-downloaded and offline-created (flag 1) only gets a status update.
                     // Any other sub-inspection has its local data deleted.
                     if (this.val$disagree) {
                        MyTaskFragment.getInspectionSQLAdapter(this.this$0).updateSubInspectionDisagree(this.val$inspection.getLocalScheduleId());
                     } else if (this.val$inspection.isSubInsp()) {
                        if (this.val$inspection.isForceDownload() && this.val$inspection.getIsOfflineCreated() ==
                                1) {
                           MyTaskFragment.getInspectionSQLAdapter(this.this$0).updateSubInspectionStatus(this.val$inspection);
                        } else {
                           // Removes the local copy: details by local id and by online id, then
                           // the checklist, formula, image, task and BOM execution rows keyed by
                           // the schedule id. Long.parseLong throws NumberFormatException for a
                           // non-numeric inspection id, which leaves the later deletions undone.
                           MyTaskFragment.getInspectionSQLAdapter(this.this$0).deleteInspectionDetailsByLocalId(this.val$scheduleId);
                           MyTaskFragment.getInspectionSQLAdapter(this.this$0).deleteInspectionDetails(Long.parseLong(this.val$inspection.getInspectionID()));
                           MyTaskFragment.getInspectionSQLAdapter(this.this$0).deleteChecklistExecutionDetails(this.val$scheduleId);
                           MyTaskFragment.getInspectionSQLAdapter(this.this$0).deleteFormulaExecutionDetails(String.valueOf(this.val$scheduleId));
                           MyTaskFragment.getInspectionSQLAdapter(this.this$0).deleteAllExecutionImages(this.val$scheduleId);
                           MyTaskFragment.getInspectionSQLAdapter(this.this$0).deleteTaskByInspectionID(this.val$scheduleId);
                           MyTaskFragment.getInspectionSQLAdapter(this.this$0).deleteBOMExecutionDetails(String.valueOf(this.val$scheduleId));
                        }
                     } else {
                        MyTaskFragment.getInspectionSQLAdapter(this.this$0).updateSubInspection(this.val$inspection);
                     }
                  }
               }
            }

            // Without an inspection there is nothing to describe on the completion screen, so the
            // method stops after clearing the transaction history.
            if (this.val$inspection == null) {
               return;
            }
            // The inspection id is stamped into completeInfo before it is put into the intent as
            // ObjInspectionCompleteInfo.
            completeInfo.setInspectionID(this.val$inpectionId);
            Intent intent = new Intent(MyTaskFragment.getFragmentContext(this.this$0), InspectionCompleteActivityNew.class);
            intent.putExtra("ObjectID", this.val$inspection.getObjectID());
            // Each requireNonNull check throws NullPointerException if the fragment's
            // string-constants object is null; the extra keys themselves are literal strings.
            Objects.requireNonNull(MyTaskFragment.getStringConstants(this.this$0));
            intent.putExtra("ExecutionId", this.val$executionId);
            Objects.requireNonNull(MyTaskFragment.getStringConstants(this.this$0));
            intent.putExtra("InspectionID", this.val$inpectionId);
            Objects.requireNonNull(MyTaskFragment.getStringConstants(this.this$0));
            intent.putExtra("InspectionCode", this.val$inspection.getInspectionCode());
            Objects.requireNonNull(MyTaskFragment.getStringConstants(this.this$0));
            intent.putExtra("ProjectId",
                    Long.valueOf(this.val$inspection.getProjectId()));
            Objects.requireNonNull(MyTaskFragment.getStringConstants(this.this$0));
            intent.putExtra("INSPECTION",
                    this.val$inspection);
            Objects.requireNonNull(MyTaskFragment.getStringConstants(this.this$0));
            intent.putExtra("IsSignRequired",
                    this.val$inspection.isSignMandatory());
            Objects.requireNonNull(MyTaskFragment.getStringConstants(this.this$0));
            intent.putExtra("IsCommentRequired", this.val$inspection.isCommentMandatory());
            Objects.requireNonNull(MyTaskFragment.getStringConstants(this.this$0));
            intent.putExtra("IsShowInspResult",
                    this.val$inspection.isShowResult());
            Objects.requireNonNull(MyTaskFragment.getStringConstants(this.this$0));
            intent.putExtra("ObjectName",
                    this.val$inspection.getParentWBSName());
            Objects.requireNonNull(MyTaskFragment.getStringConstants(this.this$0));
            intent.putExtra("IsShowInspectionSummary",
                    this.val$inspection.getIsShowInspectionSummary());
            Objects.requireNonNull(MyTaskFragment.getStringConstants(this.this$0));
            intent.putExtra("IsShowTimeSummary",
                    this.val$inspection.getIsShowTimeSummary());
            Objects.requireNonNull(MyTaskFragment.getStringConstants(this.this$0));
            intent.putExtra("IsShowRecommendation",
                    this.val$inspection.getIsShowRecomendation());
            Objects.requireNonNull(MyTaskFragment.getStringConstants(this.this$0));
            intent.putExtra("IsShowResult",
                    this.val$inspection.isShowResult());
            intent.putExtra("ChecklistId",
                    this.val$checklistId);
            Objects.requireNonNull(MyTaskFragment.getStringConstants(this.this$0));
            intent.putExtra("Pos",
                    this.val$pos);
            SharedPreferences.Editor editor = MyTaskFragment.getPreferences(this.this$0).edit();
            Objects.requireNonNull(MyTaskFragment.getStringConstants(this.this$0));
            // Integer.parseInt throws NumberFormatException for non-numeric text or values above
            // 2147483647; apply writes the preference asynchronously.
            editor.putInt("SelectedInspItem", Integer.parseInt(this.val$inspection.getInspectionID())).apply();
            // The first label is used as ProductName unless it is null, empty or the literal text
            // "null". Example: a label of "null" falls back to val$projectName, which is an empty
            // string.
            if (this.val$inspection.getInspLabel1() != null && !this.val$inspection.getInspLabel1().isEmpty() && !this.val$inspection.getInspLabel1().equals("null")) {
               Objects.requireNonNull(MyTaskFragment.getStringConstants(this.this$0));
               intent.putExtra("ProductName",
                       this.val$inspection.getInspLabel1());
            } else {
               Objects.requireNonNull(MyTaskFragment.getStringConstants(this.this$0));
               intent.putExtra("ProductName",
                       this.val$projectName);
            }

            Objects.requireNonNull(MyTaskFragment.getStringConstants(this.this$0));
            intent.putExtra("ObjInspectionCompleteInfo",
                    completeInfo);
            Objects.requireNonNull(MyTaskFragment.getStringConstants(this.this$0));
            intent.putExtra("Pos",
                    this.val$pos);
            Objects.requireNonNull(MyTaskFragment.getStringConstants(this.this$0));
            // The fragment's tab display positions travel with the intent alongside the list
            // position.
            intent.putExtra("TabDisplayPositions", MyTaskFragment.getTabDisId(this.this$0));
            Objects.requireNonNull(MyTaskFragment.getStringConstants(this.this$0));
            intent.putExtra("Approve", false);
            Objects.requireNonNull(MyTaskFragment.getStringConstants(this.this$0));
            // The same value 600 is sent both as an extra and as the request code, so the result
            // comes back tagged 600.
            int requestCode = 600;
            intent.putExtra("RequestCode", requestCode);
            this.this$0.startActivityForResult(intent, requestCode);
            // Applies the slide animations to the transition into the completion screen.
            this.this$0.getActivity().overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
         } else {
            // Tasks are still pending for this schedule, so the completion screen is not opened; a
            // duration of 0 equals Toast.LENGTH_SHORT.
            String message = BaseFunction.translateMessages(MyTaskFragment.getFragmentContext(this.this$0),
                    "msg_UploadTaskError");
            if (message.isEmpty()) {
               message =
                       this.this$0.getResources().getString(R.string.msg_UploadTaskError);
            }

            Toast.makeText(MyTaskFragment.getFragmentContext(this.this$0),
                    message, 0).show();
         }
      } else {
         // With no completion info and submit set, only the upload-error toast is shown before the
         // activity is finished below.
         if (this.val$submit) {
            String message = BaseFunction.translateMessages(MyTaskFragment.getFragmentContext(this.this$0),
                    "SC012_msg_UploadError");
            if (message.isEmpty()) {
               message =
                       this.this$0.getResources().getString(R.string.SC012_msg_UploadError);
            }

            Toast.makeText(MyTaskFragment.getFragmentContext(this.this$0),
                    message, 0).show();
         } else if (MyTaskFragment.getInspectionSQLAdapter(this.this$0).getTaskCount(this.val$scheduleId) ==
                 0L) {
            // The inspection is reloaded from local storage by schedule id instead of using
            // val$inspection, then gets the same flag updates and sub-inspection handling as the
            // non-null path.
            Inspection inspectionDetails =
                    MyTaskFragment.getInspectionSQLAdapter(this.this$0).getInspectionDetails(this.val$scheduleId);
            if (inspectionDetails != null) {
               inspectionDetails.setSubInspSubmit(this.val$submit);
               MyTaskFragment.getInspectionSQLAdapter(this.this$0).updateInspectionOfflineModified(inspectionDetails.getLocalScheduleId(), false);
               Inspection parentInspection =
                       MyTaskFragment.getInspectionSQLAdapter(this.this$0).getInspectionDetailWithParentInspectionId(this.val$parentInspectionID);
               if (parentInspection != null) {
                  MyTaskFragment.getInspectionSQLAdapter(this.this$0).updateInspectionOfflineModified(parentInspection.getLocalScheduleId(),
                          false);
               }

               if (this.val$disagree) {
                  MyTaskFragment.getInspectionSQLAdapter(this.this$0).updateSubInspectionDisagree(inspectionDetails.getLocalScheduleId());
               } else if (inspectionDetails.isSubInsp()) {
                  if (inspectionDetails.isForceDownload() && inspectionDetails.getIsOfflineCreated() ==
                          1) {
                     MyTaskFragment.getInspectionSQLAdapter(this.this$0).updateSubInspectionStatus(inspectionDetails);
                  } else {
                     MyTaskFragment.getInspectionSQLAdapter(this.this$0).deleteInspectionDetailsByLocalId(this.val$scheduleId);
                     MyTaskFragment.getInspectionSQLAdapter(this.this$0).deleteInspectionDetails(this.val$scheduleId);
                     MyTaskFragment.getInspectionSQLAdapter(this.this$0).deleteChecklistExecutionDetails(this.val$scheduleId);
                     MyTaskFragment.getInspectionSQLAdapter(this.this$0).deleteFormulaExecutionDetails(String.valueOf(this.val$scheduleId));
                     MyTaskFragment.getInspectionSQLAdapter(this.this$0).deleteAllExecutionImages(this.val$scheduleId);
                     MyTaskFragment.getInspectionSQLAdapter(this.this$0).deleteTaskByInspectionID(this.val$scheduleId);
                     MyTaskFragment.getInspectionSQLAdapter(this.this$0).deleteBOMExecutionDetails(String.valueOf(this.val$scheduleId));
                  }
               } else {
                  MyTaskFragment.getInspectionSQLAdapter(this.this$0).updateSubInspection(inspectionDetails);
               }
            }
         }

         Intent resultIntent = new Intent();
         resultIntent.putExtra("objInspectionCompleteInfo",
                 completeInfo);
         // Both null-result paths end here: the host activity gets result code 203 and is
         // finished, whatever the local state.
         this.this$0.getActivity().setResult(203);
         this.this$0.getActivity().finish();
      }

   }
}
