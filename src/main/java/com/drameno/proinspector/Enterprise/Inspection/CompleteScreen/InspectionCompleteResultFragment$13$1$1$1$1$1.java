/*
 * Receives the result of an upload through InspectionSyncHelper and, of all the communicator
 * callbacks, acts only on onUploadExecutionDetailsReturned. When that callback fires, it replaces
 * the fragment's InspectionCompleteInfo with the returned object, if one came back. It then sets
 * the fragment's mandatory-validity flag from the info's validity interval. Last, it shows a
 * translated "updated successfully" toast and dismisses the dialog captured three listener levels
 * up. The fragment is reached through the this$5.this$4.this$3.this$2.this$1.this$0 chain, so
 * every listener in that chain must still hold its outer reference when the callback arrives.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCompleteInfo;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.Task;

import java.util.List;

class InspectionCompleteResultFragment$13$1$1$1$1$1 implements InspectionSyncHelper.InspectionUploadSyncCommunicator {
    /**
     * Innermost link of the enclosing-listener chain. this$5.this$4.this$3 also carries
     * val$dialog, which is dismissed at the end of the upload callback.
     */
    public final InspectionCompleteResultFragment$13$1$1$1$1 this$5;

    public InspectionCompleteResultFragment$13$1$1$1$1$1(InspectionCompleteResultFragment$13$1$1$1$1 listener) {
        this.this$5 = listener;
    }

    /**
     * Every callback other than onUploadExecutionDetailsReturned is left empty. Those sync events
     * are ignored by this listener and change neither the fragment nor the dialog.
     */
    @Override
    public void onCreateInspectionResult(String s) {
    }

    @Override
    public void onUploadExecutionTasks(List<Task> items, long l, long l2, String s, ProgressDialog dialog, boolean b, long l3, boolean b2, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {
    }

    @Override
    public void onDeleteExecutionTasks(List<Long> items, long l, long l2, String s, ProgressDialog dialog, boolean b, long l3, boolean b2, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {
    }

    @Override
    public void onUploadExecutionImages(List<ExecutionImages> items, long l, long l2, String s, ProgressDialog dialog, boolean b, long l3, boolean b2, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {
    }

    @Override
    public void onUploadOnlineSyncResult(boolean b) {
    }

    @Override
    public void onInspectionDetailResult(List<Inspection> items) {
    }

    /**
     * The only callback with behaviour. It updates fragment state, reports success, and closes the
     * dialog, in that order.
     */
    @Override
    public void onUploadExecutionDetailsReturned(InspectionCompleteInfo inspectionCompleteInfo) {
        // A null result keeps the fragment's current info object. The validity check below then
        // reads that earlier object instead of failing on null.
        if (inspectionCompleteInfo != null){
            InspectionCompleteResultFragment.setObjInspectionCompleteInfo(this$5.this$4.this$3.this$2.this$1.this$0, inspectionCompleteInfo);
        }
        // An interval of -1 turns mandatory validity submission off. Any other value, including 0,
        // turns it on. For example, 30 gives true and -1 gives false.
        if (InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this$5.this$4.this$3.this$2.this$1.this$0).getValidityInterval() == -1) {
            InspectionCompleteResultFragment.setMandatoryValiditySubmission(this$5.this$4.this$3.this$2.this$1.this$0, false);
        }else {
            InspectionCompleteResultFragment.setMandatoryValiditySubmission(this$5.this$4.this$3.this$2.this$1.this$0, true);
        }
        // Translated success message, falling back to the string resource when the translation
        // comes back empty.
        String x =  BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this$5.this$4.this$3.this$2.this$1.this$0), "SC009_msg_UpdatedSuccessfully");
        if (x.isEmpty()){
            x = this$5.this$4.this$3.this$2.this$1.this$0.getResources().getString(R.string.SC009_msg_UpdatedSuccessfully);
        }

        // The toast is shown through the fragment-aware helper, not through a raw Toast call.
        CompleteScreenHelper.showFragmentToast(this$5.this$4.this$3.this$2.this$1.this$0, x,Toast.LENGTH_SHORT);
        // The dialog is dismissed only after the state update and the toast. Any of the empty
        // callbacks above leaves it open.
        this$5.this$4.this$3.val$dialog.dismiss();
    }

    @Override
    public void onUploadExecutionVideo(List<ExecutionImages> items, long l, long l2, String s, ProgressDialog dialog, boolean b, long l3, boolean b2, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {
    }

    @Override
    public void onDeletedExecutionDetailsList(boolean b) {
    }

    @Override
    public void onDeleteExecutionImages(List<ExecutionImages> items, long l, long l2, String s, ProgressDialog dialog, boolean b, long l3, boolean b2, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {
    }

    @Override
    public void onUploadBOMExecutionList(long l, long l2, List<BillOfMaterials> items, String s, ProgressDialog dialog, boolean b, long l3, boolean b2, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {
    }

    @Override
    public void onDeleteBOMExecutionList(long l, long l2, List<BillOfMaterials> items, String s, ProgressDialog dialog, boolean b, long l3, boolean b2, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {
    }

    @Override
    public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> items) {
    }
}
