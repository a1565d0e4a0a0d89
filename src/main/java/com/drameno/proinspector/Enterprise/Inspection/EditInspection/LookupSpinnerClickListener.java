/*
 * Opens a searchable autocomplete dialog for a lookup spinner when it is clicked. The title and
 * search hint are translated labels, each falling back to a bundled string resource when the
 * translation is empty. The spinner's current value is passed as the preselection, together with
 * the adapter's selected values and count. Choices come back through a LookupAutoCompleteListener
 * that selects them in the same spinner.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.view.View;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.R;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.Collections;
import java.util.List;

class LookupSpinnerClickListener implements View.OnClickListener {
    public final LookupSpinnerAdapter adapter;

    public LookupSpinnerClickListener(LookupSpinnerAdapter lookupSpinnerAdapter) {
        this.adapter = lookupSpinnerAdapter;
    }

    @Override
    public void onClick(View view) {
        String description;
        LookupSpinnerAdapter lookupSpinnerAdapter = this.adapter;
        String translateMessages = BaseFunction.translateMessages(EditInspectionFragment.getFragmentContext(lookupSpinnerAdapter.fragment), "SC030_lbl_Select");
        // An empty translation falls back to the app's string resource.
        if (translateMessages.isEmpty()) {
            description = EditInspectionFragment.getFragmentContext(lookupSpinnerAdapter.fragment).getResources().getString(R.string.SC030_lbl_Select);
        } else {
            description = translateMessages;
        }
        String translateMessages2 = BaseFunction.translateMessages(EditInspectionFragment.getFragmentContext(lookupSpinnerAdapter.fragment), "SC003_lbl_Search");
        // The translation key is "SC003_lbl_Search", while the fallback resource is
        // R.string.SC030_lbl_Search.
        if (translateMessages2.isEmpty()) {
            translateMessages2 = EditInspectionFragment.getFragmentContext(lookupSpinnerAdapter.fragment).getResources().getString(R.string.SC030_lbl_Search);
        }
        // The spinner's selected item must be a non-null Lookup. Its value becomes a one-element
        // list holding the current choice.
        List asList = Collections.singletonList(((Lookup) lookupSpinnerAdapter.spinner.getSelectedItem()).getValue());
        // The listener wraps this object, so a choice in the dialog reaches the same adapter's
        // spinner.
        new CustomAutoCompleteView<>(EditInspectionFragment.getFragmentContext(lookupSpinnerAdapter.fragment), description, translateMessages2, lookupSpinnerAdapter.selectedValues, true, true, false, asList, false, lookupSpinnerAdapter.count, 0, false, new LookupAutoCompleteListener(this));
    }
}
