/*
 * Handles the complete-screen data returned for one inspection in the list. It stores the data,
 * opens a result fragment whose arguments hold that inspection, the data, its ids and a listing
 * flag, then clears the list and re-enables going to the invoice screen.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenInfo;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteActivityNew;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment;
import com.drameno.proinspector.Enterprise.Inspection.Report.ReportWebService;

import java.util.Objects;

class InspectionListDetailsFragment$13 implements ReportWebService.CompleteScreenCommunicator {
    public final InspectionListDetailsFragment fragment;
    /**
     * Index into the fragment's second inspection list, and the row whose result is being shown.
     */
    public final int position;

    public InspectionListDetailsFragment$13(InspectionListDetailsFragment this$0, int position) {
        this.fragment = this$0;
        this.position = position;
    }

    @Override
    public void GetCompleteScreenParameters(CompleteScreenInfo result) {
        // A null result does nothing, so no screen opens.
        if (result != null) {
            // Also stored statically, where the complete-screen activity reads it.
            InspectionCompleteActivityNew.completeScreenInfo = result;
            new InspectionCompleteResultFragment();
            Fragment mFragment = new InspectionCompleteResultFragment();
            Bundle args = new Bundle();
            // Each requireNonNull throws if the fragment's string-constants holder is null, before
            // the argument is added.
            Objects.requireNonNull(InspectionListDetailsFragment.getStringConstants(this.fragment));
            args.putParcelable("INSPECTION", InspectionListDetailsFragment.getInspectionList2(this.fragment).get(this.position));
            Objects.requireNonNull(InspectionListDetailsFragment.getStringConstants(this.fragment));
            args.putParcelable("INVOICE_DATA", result);
            Objects.requireNonNull(InspectionListDetailsFragment.getStringConstants(this.fragment));
            // Long.parseLong throws NumberFormatException if the inspection id is not numeric.
            args.putLong("InspectionID", Long.parseLong(InspectionListDetailsFragment.getInspectionList2(this.fragment).get(this.position).getInspectionID()));
            Objects.requireNonNull(InspectionListDetailsFragment.getStringConstants(this.fragment));
            args.putString("ExecutionId", InspectionListDetailsFragment.getInspectionList2(this.fragment).get(this.position).getExecutionID());
            Objects.requireNonNull(InspectionListDetailsFragment.getStringConstants(this.fragment));
            args.putBoolean("IS_FROM_LISTING", true);
            mFragment.setArguments(args);
            this.fragment.openFragment(mFragment);
            // The list is cleared only after every argument has read the row at the stored
            // position. Clearing earlier would make those reads fail with an out-of-range index.
            InspectionListDetailsFragment.getInspectionList2(this.fragment).clear();
            InspectionListDetailsFragment.enableGotoInvoiceScreen(this.fragment);
        }
    }
}
