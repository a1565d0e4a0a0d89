package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

/**
 * Click handler for the pass option. It asks for confirmation before overriding the result.
 */
class InspectionCompleteResultFragment$10 implements View.OnClickListener {
    public final InspectionCompleteResultFragment this$0;

    public InspectionCompleteResultFragment$10(InspectionCompleteResultFragment inspectioncompleteresultfragment) {
        this.this$0 = inspectioncompleteresultfragment;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onClick(View view) {
        AlertDialog.Builder alertDialogBuilder$ = new AlertDialog.Builder(InspectionCompleteResultFragment.getFragmentContext(this.this$0));
        // Not cancelable, so back or an outside tap cannot close it. Only Yes or No can.
        alertDialogBuilder$.setCancelable(false);
        // Each text comes from translateMessages. An empty result falls back to the bundled string
        // resource.
        String x = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this.this$0), "SC008_msg_AreyousuretoOverrideResult");
        if (x.isEmpty()) {
            x = this.this$0.getResources().getString(R.string.SC008_msg_AreyousuretoOverrideResult);
        }
        String x2 = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this.this$0), "SC000_btn_Yes");
        if (x2.isEmpty()) {
            x2 = this.this$0.getResources().getString(R.string.SC000_btn_Yes);
        }
        String x3 = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this.this$0), "SC000_btn_No");
        if (x3.isEmpty()) {
            x3 = this.this$0.getResources().getString(R.string.SC000_btn_No);
        }
        // Only Yes ($10$2) changes anything. No ($10$1) does nothing.
        alertDialogBuilder$.setMessage(x).setPositiveButton(x2, new InspectionCompleteResultFragment$10$2(this)).setNegativeButton(x3, new InspectionCompleteResultFragment$10$1());
        alertDialogBuilder$.show();
    }
}
