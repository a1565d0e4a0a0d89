/*
 * Applies a confirmed override of the inspection result to Pending. It runs when the user taps Yes
 * in the dialog raised by InspectionCompleteResultFragment$12. It selects the Pending tile, resets
 * Pass and Fail, and shows the translated Pending label in the pending colour. It then writes
 * result "P" to the shared InspectionCompleteInfo and stores 2 as the final inspection result.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

class InspectionCompleteResultFragment$12$2 implements DialogInterface.OnClickListener {
    /**
     * Enclosing click listener, used only as the path this$1.this$0 to the fragment.
     */
    public final InspectionCompleteResultFragment$12 this$1;

    public InspectionCompleteResultFragment$12$2(InspectionCompleteResultFragment$12 listener) {
        this.this$1 = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        InspectionCompleteResultFragment fragment = this.this$1.this$0;
        // Only the Pending tile gets the "_selected" drawable. The other two are reset to plain,
        // so exactly one tile looks chosen.
        InspectionCompleteResultFragment.getPendingLL(fragment).setBackground(fragment.getResources().getDrawable(R.drawable.layout_noncritical_roundcorner_selected));
        InspectionCompleteResultFragment.getPassLL(fragment).setBackground(fragment.getResources().getDrawable(R.drawable.layout_pass_roundcorner));
        InspectionCompleteResultFragment.getFailLL(fragment).setBackground(fragment.getResources().getDrawable(R.drawable.layout_critical_roundcorner));
        InspectionCompleteResultFragment.getExecutionResultLine4TV(fragment).setTextColor(fragment.getResources().getColor(R.color.pendingText));
        InspectionCompleteResultFragment.getExecutionResultLine4TV(fragment).setTypeface(null, Typeface.BOLD);
        // Translated Pending label, falling back to the bundled resource when the translation is
        // empty.
        String x = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(fragment), "SC009_lbl_Pending");
        if (x.isEmpty()) {
            x = fragment.getResources().getString(R.string.SC009_lbl_Pending);
        }
        InspectionCompleteResultFragment.getExecutionResultLine4TV(fragment).setText(x);
        // Result code "P" is written to the info object shared with the rest of the fragment.
        InspectionCompleteResultFragment.getObjInspectionCompleteInfo(fragment).setResult("P");
        InspectionCompleteResultFragment.getExecutionOverriddenResultTV(fragment).setVisibility(View.VISIBLE);
        InspectionCompleteResultFragment.getExecutionOverrideResultTV(fragment).setVisibility(View.VISIBLE);
        // Pending always hides Validate, as Fail does. Only the Pass path may reveal it.
        InspectionCompleteResultFragment.getBtnValidate(fragment).setVisibility(View.GONE);
        // Accept is enabled only if already visible. A hidden Accept is not shown here.
        if (InspectionCompleteResultFragment.getBtnAccept(fragment).getVisibility() == View.VISIBLE) {
            InspectionCompleteResultFragment.getBtnAccept(fragment).setEnabled(true);
            InspectionCompleteResultFragment.getBtnAccept(fragment).setBackground(fragment.getResources().getDrawable(R.drawable.ripple_effect));
        }
        // The Pending path stores 2. Pass stores 3 and Fail stores 1.
        InspectionCompleteResultFragment.setFinalInspectionResult(fragment, 2);
    }
}
