/*
 * Applies a confirmed override of the inspection result to Fail. It runs when the user taps Yes in
 * the dialog raised by InspectionCompleteResultFragment$11. It marks the Fail tile selected and
 * resets the other two, and shows the translated Fail label in the fail colour. It then writes
 * result "F" into the shared InspectionCompleteInfo and stores 1 as the fragment's final
 * inspection result.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

class InspectionCompleteResultFragment$11$2 implements DialogInterface.OnClickListener {
    /**
     * Enclosing click listener, kept only to reach the fragment through this$1.this$0.
     */
    public final InspectionCompleteResultFragment$11 this$1;

    public InspectionCompleteResultFragment$11$2(InspectionCompleteResultFragment$11 listener) {
        this.this$1 = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        InspectionCompleteResultFragment fragment = this.this$1.this$0;
        // Only the Fail tile gets the "_selected" drawable. Pass and Pending are reset, so a
        // switch away from an earlier override leaves no stale selection.
        InspectionCompleteResultFragment.getFailLL(fragment).setBackground(fragment.getResources().getDrawable(R.drawable.layout_critical_roundcorner_selected));
        InspectionCompleteResultFragment.getPassLL(fragment).setBackground(fragment.getResources().getDrawable(R.drawable.layout_pass_roundcorner));
        InspectionCompleteResultFragment.getPendingLL(fragment).setBackground(fragment.getResources().getDrawable(R.drawable.layout_noncritical_roundcorner));
        InspectionCompleteResultFragment.getExecutionResultLine4TV(fragment).setTextColor(fragment.getResources().getColor(R.color.failText));
        InspectionCompleteResultFragment.getExecutionResultLine4TV(fragment).setTypeface(null, Typeface.BOLD);
        // A translated label with the bundled resource as a fallback when the translation comes
        // back empty.
        String x = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(fragment), "SC009_lbl_Fail");
        if (x.isEmpty()) {
            x = fragment.getResources().getString(R.string.SC009_lbl_Fail);
        }
        InspectionCompleteResultFragment.getExecutionResultLine4TV(fragment).setText(x);
        // Result code "F" is written to the shared info object that the fragment later uses.
        InspectionCompleteResultFragment.getObjInspectionCompleteInfo(fragment).setResult("F");
        InspectionCompleteResultFragment.getExecutionOverriddenResultTV(fragment).setVisibility(View.VISIBLE);
        InspectionCompleteResultFragment.getExecutionOverrideResultTV(fragment).setVisibility(View.VISIBLE);
        // Fail always hides Validate, whatever the validity setting. Only the Pass path can show
        // it again.
        InspectionCompleteResultFragment.getBtnValidate(fragment).setVisibility(View.GONE);
        // Accept is enabled only when it is already on screen. Its visibility is never changed
        // here.
        if (InspectionCompleteResultFragment.getBtnAccept(fragment).getVisibility() == View.VISIBLE) {
            InspectionCompleteResultFragment.getBtnAccept(fragment).setEnabled(true);
            InspectionCompleteResultFragment.getBtnAccept(fragment).setBackground(fragment.getResources().getDrawable(R.drawable.ripple_effect));
        }
        // The Fail path stores 1. Pass stores 3 and Pending stores 2.
        InspectionCompleteResultFragment.setFinalInspectionResult(fragment, 1);
    }
}
