/*
 * Opens a searchable distributor picker when a distributor spinner row view is tapped. It reads
 * the adapter's item list and total count and resolves the dialog's select and search labels. It
 * passes the currently selected lookup's value as the single preselected entry. The picked item is
 * handled by the callback object created at the end.
 */
package com.drameno.proinspector.Enterprise.Inspection.ReInspection;

import android.view.View;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.R;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.Collections;

class ReInspectionActivity$20$1$1 implements View.OnClickListener {

    public final ReInspectionActivity$20$1 spinnerAdapter;

    public ReInspectionActivity$20$1$1(ReInspectionActivity$20$1 spinnerAdapter) {
        this.spinnerAdapter = spinnerAdapter;
    }

    @Override
    public void onClick(View view) {

        ReInspectionActivity$20 owner = spinnerAdapter.owner;
        ReInspectionActivity activity = owner.activity;
        ArrayList<Lookup> items = spinnerAdapter.items;
        int totalCount = spinnerAdapter.totalCount;

        // Each label falls back to its string resource when no translation is found.
        String one = BaseFunction.translateMessages(ReInspectionActivity.getContext(activity), "SC030_lbl_Select");
        if (one.isEmpty())
            one = ReInspectionActivity.getContext(activity).getResources().getString(R.string
                .SC030_lbl_Select);
        String two = BaseFunction.translateMessages(ReInspectionActivity.getContext(activity), "SC030_lbl_Search");
        if (two.isEmpty())
            two = ReInspectionActivity.getContext(activity).getResources().getString(R.string
                .SC030_lbl_Search);

        // The selected row is the blank placeholder with value 0 when no distributor matched. If
        // the spinner has no adapter or no rows, getSelectedItem returns null and getValue throws
        // NullPointerException.
        Lookup lookup = (Lookup) ReInspectionActivity.getDistributorSpinner(activity).getSelectedItem();
        new CustomAutoCompleteView<>(ReInspectionActivity.getContext(activity), one, two, items, true, true, false,
                Collections.singletonList(lookup.getValue()), false, totalCount, 0, false,
                new ReInspectionActivity$20$1$1$1(this));
    }
}
