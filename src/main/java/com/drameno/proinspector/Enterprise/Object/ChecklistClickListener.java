/*
 * Handles a tap on the checklist row of FragmentFilterTopSheetDialogFragment. It reads and writes
 * the fragment's checklist state through that class's static accessors. For filter types 1, 4, 5
 * and 8, the picker opens only once a parent selection exists; otherwise a short toast asks the
 * user to select the field this label names. For type 3, the checklist spinner is rebuilt from the
 * fragment's checklists, selections from a saved filter are restored, and a
 * ChecklistSpinnerCommunication is attached to carry the user's choice back before the picker
 * opens. For type 3, an empty or null checklist list hides the row and skips the picker.
 */
package com.drameno.proinspector.Enterprise.Object;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

class ChecklistClickListener implements View.OnClickListener {
    /**
     * Package-visible so that ChecklistSpinnerCommunication can reach the same fragment through
     * this listener.
     */
    final FragmentFilterTopSheetDialogFragment fragment;
    /**
     * The label's current text is appended after the select prompt in the toast.
     */
    private final TextView label;

    ChecklistClickListener(FragmentFilterTopSheetDialogFragment fragment, TextView label) {
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public void onClick(View view) {

        // Each comparison calls getFilterType again. The four listed types share the
        // parent-selection rule below, and every other type goes to the else branch.
        if (FragmentFilterTopSheetDialogFragment.getFilterType(this.fragment) == 1 || FragmentFilterTopSheetDialogFragment.getFilterType(this.fragment) == 4 || FragmentFilterTopSheetDialogFragment.getFilterType(this.fragment) == 5 || FragmentFilterTopSheetDialogFragment.getFilterType(this.fragment) == 8) {
            // The parent selection must be non-empty before checklists can be picked. The spinner
            // then opens with the fragment's selected checklists as its checked items.
            if (FragmentFilterTopSheetDialogFragment.getParentSelection(this.fragment).size() > 0) {
                FragmentFilterTopSheetDialogFragment.getChecklistSpinner(this.fragment).setSelection(FragmentFilterTopSheetDialogFragment.getSelectedChecklists(this.fragment));
                FragmentFilterTopSheetDialogFragment.getChecklistSpinner(this.fragment).performClick();

            } else {
                // The translated prompt is used when translateMessages returns non-empty text. An
                // empty result falls back to the packaged string resource with the same key.
                String select = BaseFunction.translateMessages(this.fragment.getContext(), "SC004_lbl_Select");
                if (select.isEmpty()) {
                    select = this.fragment.getContext().getResources().getString(R.string.SC004_lbl_Select);
                }
                Toast.makeText(this.fragment.getActivity(), select + " " + this.label.getText().toString(), Toast.LENGTH_SHORT).show();

            }
        } else {
            // Only type 3 rebuilds the spinner here. Other types go straight to opening it with
            // whatever items it already holds.
            if (FragmentFilterTopSheetDialogFragment.getFilterType(this.fragment) == 3) {

                // A null list and an empty list both end in the same reset: the selection is
                // replaced by a new empty list, the row is hidden, the text is cleared and the
                // clear control is hidden.
                if (FragmentFilterTopSheetDialogFragment.getChecklists(this.fragment) != null) {

                    if (FragmentFilterTopSheetDialogFragment.getChecklists(this.fragment).size() > 0) {

                        FragmentFilterTopSheetDialogFragment.getChecklistLayout(this.fragment).setVisibility(View.VISIBLE);
                        // Spinner items are checklist names in list order, so the selection list
                        // stores names, not ids.
                        java.util.ArrayList<String> checkListItems = new java.util.ArrayList<>();
                        for (int k = 0; k < FragmentFilterTopSheetDialogFragment.getChecklists(this.fragment).size(); k++) {
                            checkListItems.add(FragmentFilterTopSheetDialogFragment.getChecklists(this.fragment).get(k).getChecklistName());
                        }

                        FragmentFilterTopSheetDialogFragment.getChecklistSpinner(this.fragment).setItems(checkListItems);
                        // The attached callback writes the spinner's confirmed choice back into
                        // the fragment and applies the filter.
                        FragmentFilterTopSheetDialogFragment.getChecklistSpinner(this.fragment).spinnerCallBack(new ChecklistSpinnerCommunication(this));

                        if (FragmentFilterTopSheetDialogFragment.isFilterSaved(this.fragment)) {
                            if (FragmentFilterTopSheetDialogFragment.getSavedFilter(this.fragment) != null) {
                                if (FragmentFilterTopSheetDialogFragment.getSavedFilter(this.fragment).getChecklistsId() != null) {
                                    if (FragmentFilterTopSheetDialogFragment.getSavedFilter(this.fragment).getChecklistsId().size() > 0) {
                                        // prepareChecklistSelection runs before any names are
                                        // added. Matching names are then appended to the
                                        // fragment's selected list.
                                        FragmentFilterTopSheetDialogFragment.prepareChecklistSelection(this.fragment);
                                        // Preselect the checklists stored in the saved filter
                                        for (int k = 0; k < FragmentFilterTopSheetDialogFragment.getChecklists(this.fragment).size(); k++) {
                                            for (int l = 0; l < FragmentFilterTopSheetDialogFragment.getSavedFilter(this.fragment).getChecklistsId().size(); l++) {
                                                // Saved ids are strings parsed on each comparison,
                                                // so a non-numeric id throws NumberFormatException.
                                                // Example: checklists 7 Fire and 8 Gas with saved
                                                // ids 7 and 9 add only Fire. A checklist whose id
                                                // appears twice among the saved ids is added twice.
                                                if (FragmentFilterTopSheetDialogFragment.getChecklists(this.fragment).get(k).getChecklistId() == Integer.parseInt(FragmentFilterTopSheetDialogFragment.getSavedFilter(this.fragment).getChecklistsId().get(l))) {
                                                    FragmentFilterTopSheetDialogFragment.getSelectedChecklists(this.fragment).add(FragmentFilterTopSheetDialogFragment.getChecklists(this.fragment).get(k).getChecklistName());
                                                }
                                            }
                                        }

                                        // When no saved id matched, the text is cleared and the
                                        // clear control hidden, the same as when no filter is
                                        // saved.
                                        if (FragmentFilterTopSheetDialogFragment.getSelectedChecklists(this.fragment).size() > 0) {
                                            FragmentFilterTopSheetDialogFragment.showSelectedItems(this.fragment, FragmentFilterTopSheetDialogFragment.getChecklistText(this.fragment), FragmentFilterTopSheetDialogFragment.getSelectedChecklists(this.fragment));
                                            FragmentFilterTopSheetDialogFragment.getChecklistClearView(this.fragment).setVisibility(View.VISIBLE);
                                        } else {
                                            FragmentFilterTopSheetDialogFragment.getChecklistText(this.fragment).setText("");
                                            FragmentFilterTopSheetDialogFragment.getChecklistClearView(this.fragment).setVisibility(View.GONE);
                                        }
                                    } else {
                                        FragmentFilterTopSheetDialogFragment.getChecklistText(this.fragment).setText("");
                                        FragmentFilterTopSheetDialogFragment.getChecklistClearView(this.fragment).setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            FragmentFilterTopSheetDialogFragment.getChecklistText(this.fragment).setText("");
                            FragmentFilterTopSheetDialogFragment.getChecklistClearView(this.fragment).setVisibility(View.GONE);
                        }
                    } else {
                        FragmentFilterTopSheetDialogFragment.setSelectedChecklists(this.fragment, new java.util.ArrayList<String>());
                        FragmentFilterTopSheetDialogFragment.getChecklistLayout(this.fragment).setVisibility(View.GONE);
                        FragmentFilterTopSheetDialogFragment.getChecklistText(this.fragment).setText("");
                        FragmentFilterTopSheetDialogFragment.getChecklistClearView(this.fragment).setVisibility(View.GONE);
                        // The return skips opening the picker because the row has just been
                        // hidden.
                        return;
                    }
                } else {
                    FragmentFilterTopSheetDialogFragment.setSelectedChecklists(this.fragment, new java.util.ArrayList<String>());
                    FragmentFilterTopSheetDialogFragment.getChecklistLayout(this.fragment).setVisibility(View.GONE);
                    FragmentFilterTopSheetDialogFragment.getChecklistText(this.fragment).setText("");
                    FragmentFilterTopSheetDialogFragment.getChecklistClearView(this.fragment).setVisibility(View.GONE);
                    return;
                }
            }
            // This runs for every type outside 1, 4, 5 and 8 unless the row was just hidden, even
            // when no items were set here.
            FragmentFilterTopSheetDialogFragment.getChecklistSpinner(this.fragment).setSelection(FragmentFilterTopSheetDialogFragment.getSelectedChecklists(this.fragment));
            // Opening the spinner shows the checked items set on the line above.
            FragmentFilterTopSheetDialogFragment.getChecklistSpinner(this.fragment).performClick();
        }

    }
}
