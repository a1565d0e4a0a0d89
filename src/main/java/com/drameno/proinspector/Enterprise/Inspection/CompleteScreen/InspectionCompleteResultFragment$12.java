/*
 * Handles a tap on the Pending result tile by asking for confirmation in a modal AlertDialog. The
 * text and labels come from translated messages, or from string resources when a translation is
 * empty. Yes hands off to InspectionCompleteResultFragment$12$2 to apply the Pending override. No
 * uses the empty InspectionCompleteResultFragment$12$1.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

class InspectionCompleteResultFragment$12 implements View.OnClickListener {
    /**
     * Fragment that supplies the dialog context and receives the override through the Yes handler.
     */
    public final InspectionCompleteResultFragment this$0;

    public InspectionCompleteResultFragment$12(InspectionCompleteResultFragment inspectioncompleteresultfragment) {
        this.this$0 = inspectioncompleteresultfragment;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onClick(View view) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(InspectionCompleteResultFragment.getFragmentContext(this.this$0));
        // Not cancelable, so only Yes or No can end the dialog. Back or an outside tap cannot
        // dismiss it.
        alertDialogBuilder.setCancelable(false);
        // Same confirmation text as the other two tiles: a translation by key, or the string
        // resource when that is empty.
        String message = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this.this$0), "SC008_msg_AreyousuretoOverrideResult");
        if (message.isEmpty()) {
            message = this.this$0.getResources().getString(R.string.SC008_msg_AreyousuretoOverrideResult);
        }
        String yesLabel = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this.this$0), "SC000_btn_Yes");
        if (yesLabel.isEmpty()) {
            yesLabel = this.this$0.getResources().getString(R.string.SC000_btn_Yes);
        }
        String noLabel = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this.this$0), "SC000_btn_No");
        if (noLabel.isEmpty()) {
            noLabel = this.this$0.getResources().getString(R.string.SC000_btn_No);
        }
        // The Yes handler gets this listener as its way back to the fragment. New listener
        // instances are made on every tap.
        alertDialogBuilder.setMessage(message).setPositiveButton(yesLabel, new InspectionCompleteResultFragment$12$2(this)).setNegativeButton(noLabel, new InspectionCompleteResultFragment$12$1());
        alertDialogBuilder.show();
    }
}
