/*
 * Saves an offline signature. It loads the inspection row by local schedule id, stores the
 * signature and the comment captured at click time, and marks the row as modified offline. It then
 * returns result code 1 with IsOnline false and the tab positions, and closes the activity. The
 * delete and complete callbacks do nothing.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.*;

import android.content.Intent;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.R;
import com.drameno.proinspector.SignatureDialog;

class SignButtonSignatureCallback implements SignatureDialog.SignatureCommunicator {
    private final SignButtonClickListener signButtonClickListener;
    /**
     * A snapshot of the comment field taken when the sign button was pressed.
     */
    private final String inspectionComment;

    SignButtonSignatureCallback(SignButtonClickListener signButtonClickListener, String inspectionComment) {
        this.signButtonClickListener = signButtonClickListener;
        this.inspectionComment = inspectionComment;
    }

    @Override
    public void onDelete() {
        //nothing done onDelete
    }

    @Override
    public void completeInspection(boolean isAudit, String signature) {

    }

    @Override
    public void saveSignature(String signImage) {

        Inspection modifiedInspection = getSqlAdapter(signButtonClickListener.owner).getInspectionDetails(
                getInspectionData(signButtonClickListener.owner).getLocalScheduleId());

        modifiedInspection.setSignature(signImage);
        modifiedInspection.setInspectionComment(inspectionComment);
        // Marks the stored record as changed while offline.
        modifiedInspection.setOfflineModified(true);

        // The database is written before the result is set and the activity finishes, so the
        // caller sees the saved row.
        getSqlAdapter(signButtonClickListener.owner).updateInspectionDetails(modifiedInspection);
        Intent returnIntent = new Intent();
        returnIntent.putExtra("IsOnline", false);
        returnIntent.putExtra("TabDisplayPositions", getTabDisId(signButtonClickListener.owner));
        // The result is set before finish so the calling activity receives code 1 and these
        // extras.
        signButtonClickListener.owner.getActivity().setResult(1, returnIntent);
        String msg = BaseFunction.translateMessages(getFragmentContext(signButtonClickListener.owner), "msg_InspectionCommitSuccess");
        // The translated success message is preferred, falling back to the string resource when
        // the translation is empty.
        CompleteScreenHelper.showFragmentToast(signButtonClickListener.owner, msg.isEmpty() ? signButtonClickListener.owner.getResources().getString(R.string.msg_InspectionCommitSuccess) : msg, Toast.LENGTH_LONG);
        signButtonClickListener.owner.getActivity().finish();
        // Called after finish to apply the exit animation.
        signButtonClickListener.owner.getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
    }
}
