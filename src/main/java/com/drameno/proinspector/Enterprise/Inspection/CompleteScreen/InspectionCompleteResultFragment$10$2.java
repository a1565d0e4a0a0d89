/*
 * Applies a confirmed override of the inspection result to Pass. It runs when the user taps Yes in
 * the dialog raised by InspectionCompleteResultFragment$10. It redraws the three result tiles and
 * the result label, writes result "A" into the fragment's InspectionCompleteInfo, and stores 3 as
 * the fragment's final inspection result. All of this goes through static accessors on the
 * fragment.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

class InspectionCompleteResultFragment$10$2 implements DialogInterface.OnClickListener {
    /**
     * Enclosing click listener, kept only so that this$1.this$0 can reach the fragment whose views
     * and state this listener changes.
     */
    public final InspectionCompleteResultFragment$10 this$1;

    public InspectionCompleteResultFragment$10$2(InspectionCompleteResultFragment$10 listener) {
        this.this$1 = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The fragment is read when the button is pressed, not when the dialog is built. Every
        // accessor below acts on that same instance.
        InspectionCompleteResultFragment fragment = this.this$1.this$0;
        // Only the Pass tile gets the "_selected" drawable. The Fail and Pending tiles are reset
        // to their plain drawables, so that only one tile looks chosen after the switch.
        InspectionCompleteResultFragment.getPassLL(fragment).setBackground(fragment.getResources().getDrawable(R.drawable.layout_pass_roundcorner_selected));
        InspectionCompleteResultFragment.getFailLL(fragment).setBackground(fragment.getResources().getDrawable(R.drawable.layout_critical_roundcorner));
        InspectionCompleteResultFragment.getPendingLL(fragment).setBackground(fragment.getResources().getDrawable(R.drawable.layout_noncritical_roundcorner));
        InspectionCompleteResultFragment.getExecutionResultLine4TV(fragment).setTypeface(null, Typeface.BOLD);
        InspectionCompleteResultFragment.getExecutionResultLine4TV(fragment).setTextColor(fragment.getResources().getColor(R.color.passText));
        // The translated label comes first. An empty translation falls back to the bundled string
        // resource, so the label is never left blank when a translation exists in either place.
        String x = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(fragment), "SC009_lbl_Pass");
        if (x.isEmpty()) {
            x = fragment.getResources().getString(R.string.SC009_lbl_Pass);
        }
        InspectionCompleteResultFragment.getExecutionResultLine4TV(fragment).setText(x);
        // Result code "A" is written to the shared info object. The Fail and Pending paths write
        // "F" and "P" instead.
        InspectionCompleteResultFragment.getObjInspectionCompleteInfo(fragment).setResult("A");
        // Both override labels become visible so the screen shows that the result was set by hand.
        InspectionCompleteResultFragment.getExecutionOverriddenResultTV(fragment).setVisibility(View.VISIBLE);
        InspectionCompleteResultFragment.getExecutionOverrideResultTV(fragment).setVisibility(View.VISIBLE);
        // Unlike the Fail and Pending paths, which hide Validate, Pass shows it, but only when the
        // info object has validity enabled. Otherwise its current visibility is left as is.
        if (InspectionCompleteResultFragment.getObjInspectionCompleteInfo(fragment).getEnableValidity()) {
            InspectionCompleteResultFragment.getBtnValidate(fragment).setVisibility(View.VISIBLE);
        }
        // Accept is enabled only if it is already visible. A hidden Accept stays hidden, and this
        // listener does not enable it.
        if (InspectionCompleteResultFragment.getBtnAccept(fragment).getVisibility() == View.VISIBLE) {
            InspectionCompleteResultFragment.getBtnAccept(fragment).setEnabled(true);
            InspectionCompleteResultFragment.getBtnAccept(fragment).setBackground(fragment.getResources().getDrawable(R.drawable.ripple_effect));
        }
        // The Pass path stores 3. The Fail path stores 1 and the Pending path stores 2.
        InspectionCompleteResultFragment.setFinalInspectionResult(fragment, 3);
    }
}
