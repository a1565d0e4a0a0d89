/*
 * Handles the sign button on the completion screen. With a network connection and loaded
 * completion info, it first blocks signing while a required validity date is still unsubmitted.
 * Otherwise it opens a non-cancellable signature-list bottom sheet, whose callback refreshes the
 * completion info and the validate button. In every other case it opens a signature dialog, whose
 * callback saves the signature and comment locally.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.*;

import android.view.View;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;
import com.drameno.proinspector.SignatureDialog;

class SignButtonClickListener implements View.OnClickListener {
    /**
     * The callbacks created here read the fragment through this field.
     */
    final InspectionCompleteResultFragment owner;

    SignButtonClickListener(InspectionCompleteResultFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Online: choose signatures in the bottom sheet; offline: sign and save locally
        if (BaseFunction.checkNetworkConnection(getFragmentContext(owner))
                && (getObjInspectionCompleteInfo(owner) != null )) {

            // A mandatory validity date has to be submitted before signing
            if (getObjInspectionCompleteInfo(owner).getMandatoryValidity() &&
                    getObjInspectionCompleteInfo(owner).getEnableValidity() && (getObjInspectionCompleteInfo(owner).getValidityInterval() == -1 &&
                    getBtnValidate(owner).getVisibility() == View.VISIBLE && !isMandatoryValiditySubmission(owner))) {

                // The translated message is preferred, and an empty translation falls back to the
                // bundled string resource.
                String msg = BaseFunction.translateMessages(getFragmentContext(owner), "SC009_msg_MandatoryValidation");
                CompleteScreenHelper.showFragmentToast(owner, msg.isEmpty() ? owner.getResources().getString(R.string.SC009_msg_MandatoryValidation) : msg, Toast.LENGTH_SHORT);
                // Returning here keeps the bottom sheet from opening until validity is submitted.
                return;
            }

            SignatureListBottomFragment addTNCListBottomSheet = SignatureListBottomFragment.newInstance(getFragmentContext(owner));
            // The user id is read from preferences with a default of "0". The last boolean is true
            // when the inspection status id equals "CL" after trimming, ignoring case.
            addTNCListBottomSheet.setDetails(CompleteScreenHelper.readLongPreference(owner, R.string.userID, getAppPreferences(owner), "0"), getActivityId(owner),
                    true, null, false, false, getInspectionId(owner),
                    getReviewActivityId(owner), getObjInspectionCompleteInfo(owner), getEtComments(owner).getText().toString(), owner.getParentFragmentManager(),
                    owner.getActivity(), getExecutionId(owner), getChecklistID(owner), true, getInspectionData(owner).getStatusId().trim().equalsIgnoreCase("CL"),
                    owner);
            // Being non-cancellable, the sheet can only be left through its own actions.
            addTNCListBottomSheet.setCancelable(false);
            addTNCListBottomSheet.setCallBack(new SignButtonListBottomCallback(this));
            addTNCListBottomSheet.show(owner.getParentFragmentManager(), "SignatureBottomFragment");
        } else {
            // This branch also runs online when the completion info is null.
            SignatureDialog dialog = new SignatureDialog();
            dialog.setDetails(CompleteScreenHelper.readLongPreference(owner, R.string.userID, getAppPreferences(owner), "0"),
                    getActivityId(owner), false, getSignImageBm(owner), false, true, getInspectionId(owner),
                    getReviewActivityId(owner), false);
            // The comment text is captured at click time, so edits made after the dialog opens do
            // not reach the saved record.
            String value = getEtComments(owner).getText().toString();
            dialog.setCallBack(new SignButtonSignatureCallback(this, value));
            CompleteScreenHelper.showSignatureDialog(owner, dialog, owner.getChildFragmentManager(), "SignatureDialog");
        }
    }
}
