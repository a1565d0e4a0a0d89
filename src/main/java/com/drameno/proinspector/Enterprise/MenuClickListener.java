/*
 * For filter type 6, a tap fills the lookup spinner with the lookup descriptions, checks the
 * descriptions already selected and attaches MenuSpinnerCallback. It then reorders the selected
 * list to follow lookup order and opens the spinner. Taps under any other filter type do nothing.
 */
package com.drameno.proinspector.Enterprise;

import android.view.View;

import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;

class MenuClickListener implements View.OnClickListener {
    /**
     * Package-private so MenuSpinnerCallback can reach the dialog.
     */
    final FragmentFilterDialog filterDialog;

    public MenuClickListener(FragmentFilterDialog filterDialog) {
        this.filterDialog = filterDialog;
    }

    @Override
    public void onClick(View v) {
        if (FragmentFilterDialog.getFilterType(filterDialog) == 6) {
            // When the lookup list is empty the spinner keeps its earlier items, but it still
            // opens below.
            if (FragmentFilterDialog.getLookupList(filterDialog).size() > 0) {
                ArrayList<String> userNameList = new ArrayList<>();
                for (int i = 0; i < FragmentFilterDialog.getLookupList(filterDialog).size(); i++) {
                    userNameList.add(((Lookup) FragmentFilterDialog.getLookupList(filterDialog).get(i)).getDescription());
                }
                FragmentFilterDialog.getLookupSpinner(filterDialog).setItems(userNameList);
                FragmentFilterDialog.getLookupSpinner(filterDialog).setSelection(FragmentFilterDialog.getSelectedLookups(filterDialog));
                FragmentFilterDialog.getLookupSpinner(filterDialog).spinnerCallBack(new MenuSpinnerCallback(this));
            }
            // Each selected lookup description is moved to the front, so the selected descriptions
            // come first in lookup order.
            int pos = 0;
            for (int j = 0; j < FragmentFilterDialog.getLookupList(filterDialog).size(); j++) {
                String description = ((Lookup) FragmentFilterDialog.getLookupList(filterDialog).get(j)).getDescription();
                // Worked case: with lookups [A, B, C] and selection [C, A], step A gives [A, C]
                // with pos 1, B is skipped, and step C removes then reinserts C at 1, giving [A,
                // C]; remove takes only the first copy, and selected values missing from the
                // lookups stay at the end.
                if (FragmentFilterDialog.getSelectedLookups(filterDialog).remove(description)) {
                    FragmentFilterDialog.getSelectedLookups(filterDialog).add(pos++, description);
                }
            }
            FragmentFilterDialog.getLookupSpinner(filterDialog).performClick();
        }
    }
}
