/*
 * Receives results from the signature-list bottom sheet. The completion callback does nothing. A
 * validity-date result replaces the fragment's completion info and shows the validate button only
 * when validity is enabled on the new info.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.*;

import android.view.View;

import com.drameno.proinspector.Enterprise.Inspection.InspectionCompleteInfo;

class SignButtonListBottomCallback implements SignatureListBottomFragment.ListBottomFragmentCommunicator {
    private final SignButtonClickListener signButtonClickListener;

    SignButtonListBottomCallback(SignButtonClickListener signButtonClickListener) {
        this.signButtonClickListener = signButtonClickListener;
    }

    @Override
    public void InspectionComplete() {}

    @Override
    public void ValidityDate(InspectionCompleteInfo objInspectionCompleteInfo) {
        // The info is replaced first, so the check below reads the new object.
        setObjInspectionCompleteInfo(signButtonClickListener.owner, objInspectionCompleteInfo);
        InspectionCompleteResultFragment fragment = signButtonClickListener.owner;
        if (getObjInspectionCompleteInfo(fragment).getEnableValidity()) {
            getBtnValidate(fragment).setVisibility(View.VISIBLE);
        } else {
            getBtnValidate(fragment).setVisibility(View.GONE);
        }
    }
}
