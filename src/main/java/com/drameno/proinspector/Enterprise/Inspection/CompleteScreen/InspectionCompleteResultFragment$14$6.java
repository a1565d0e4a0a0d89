/*
 * Signature dialog callback that saves a "CL" completion locally. It sets date, signature,
 * comments and code on the execution row for the fragment's activity id and saves it together with
 * the sub-inspection submit flags. It then hands back a fresh intent with IsOnline false and
 * result code 1, toasts success and finishes the activity. completeInspection and onDelete are
 * no-ops.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.Intent;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.R;
import com.drameno.proinspector.SignatureDialog;

class InspectionCompleteResultFragment$14$6 implements SignatureDialog.SignatureCommunicator {
    public final InspectionCompleteResultFragment$14 this$1;
    public final String val$creationDate;

    public InspectionCompleteResultFragment$14$6(InspectionCompleteResultFragment$14 outer, String str) {
        this.this$1 = outer;
        this.val$creationDate = str;
    }

    @Override
    public void saveSignature(String signatureDataBase64) {
        // The row is used straight away, so the lookup must find one for the fragment's activity
        // id.
        WorkflowExecutionDetails details = InspectionCompleteResultFragment.getSqlAdapter(this$1.this$0).getWorkFlowActivitiesExecutionWithActivityId(InspectionCompleteResultFragment.getActivityId(this$1.this$0));
        details.setCreationDate(this$1.val$creationDate);
        details.setSignatureData(signatureDataBase64);
        // Comments are filled from this object's own captured string rather than from the
        // fragment.
        details.setComments(this.val$creationDate);
        details.setAcceptRejectCode("CL");
        // Both database updates complete before the result is reported back to the caller.
        InspectionCompleteResultFragment.getSqlAdapter(this$1.this$0).updateSubInspectionSubmitAll(InspectionCompleteResultFragment.getInspectionData(this$1.this$0));
        InspectionCompleteResultFragment.getSqlAdapter(this$1.this$0).updateWorkFlowActivitiesExecution(details);
        Intent returnintent = new Intent();
        // Only two extras are sent: IsOnline set to false and TabDisplayPositions from the
        // fragment.
        returnintent.putExtra("IsOnline", false);
        InspectionCompleteResultFragment.getStringConstants(this$1.this$0);
        returnintent.putExtra("TabDisplayPositions", InspectionCompleteResultFragment.getTabDisId(this$1.this$0));
        // The result has to be set before finish is called for the caller to see code 1 and the
        // extras.
        this$1.this$0.getActivity().setResult(1, returnintent);
        String msgInspectionCompleteResource = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this$1.this$0), "msg_InspectionCommitSuccess");
        // An empty translated message is replaced by the packaged string resource of the same
        // name.
        if (msgInspectionCompleteResource.isEmpty()) {
            msgInspectionCompleteResource = this$1.this$0.getResources().getString(R.string.msg_InspectionCommitSuccess);
        }
        ToastHelper.showFragmentToast(this$1.this$0, msgInspectionCompleteResource, Toast.LENGTH_LONG);
        this$1.this$0.getActivity().finish();
        // Overriding after finish makes these animations govern the transition away from this
        // activity.
        this$1.this$0.getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
    }

    @Override
    public void completeInspection(boolean isCompleted, String base64Signature) {
    }

    @Override
    public void onDelete() {
    }
}
