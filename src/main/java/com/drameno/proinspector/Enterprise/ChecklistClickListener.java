/*
 * Handles a tap on the checklist field of the filter dialog, keeping all of its state in
 * FragmentFilterDialog and reaching it only through that class's static accessors. For filter
 * types 1, 4, 5 and 8 it opens the checklist multi-select spinner once at least one product is
 * selected, and otherwise shows a toast that asks the user to select the field named by textView.
 * For filter type 3 it rebuilds the spinner from the dialog's stored checklist list, attaches
 * ChecklistSpinnerCallback and restores any saved checklist ids as selected names before opening
 * the spinner. Selected checklists are held as names, not ids.
 */
package com.drameno.proinspector.Enterprise;

import com.drameno.proinspector.utils.StringHelper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.ArrayList;

class ChecklistClickListener implements View.OnClickListener {
    /**
     * Package-private so ChecklistSpinnerCallback can reach the dialog through its outerListener
     * field.
     */
    final FragmentFilterDialog filterDialog;
    /**
     * Label whose current text is appended to the toast message, so the prompt names the field
     * that was tapped.
     */
    private final TextView textView;

    public ChecklistClickListener(FragmentFilterDialog filterDialog, TextView textView) {
        this.filterDialog = filterDialog;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // One index reused by the name-building loop and by the outer loop of the saved-filter
        // match.
        int i;
        // These filter types take their checklist options from the chosen products, so the spinner
        // opens only when a product selection exists.
        if (FragmentFilterDialog.getFilterType(filterDialog) == 1 || FragmentFilterDialog.getFilterType(filterDialog) == 4 || FragmentFilterDialog.getFilterType(filterDialog) == 5 || FragmentFilterDialog.getFilterType(filterDialog) == 8) {
            if (FragmentFilterDialog.getSelectedProducts(filterDialog).size() > 0) {
                // The current selection is pushed into the spinner before it opens, so earlier
                // choices show as checked.
                FragmentFilterDialog.getChecklistSpinner(filterDialog).setSelection(FragmentFilterDialog.getSelectedChecklists(filterDialog));
                FragmentFilterDialog.getChecklistSpinner(filterDialog).performClick();
                return;
            }
            BaseFunction.translateMessages(filterDialog.getContext(), "SC004_lbl_Select");
            // Message is the localized select label, a space, then the label text; for example,
            // the label text "Product" gives "<select label> Product".
            Toast.makeText(filterDialog.getActivity(), StringHelper.newBuilder(filterDialog.getContext().getResources().getString(R.string.SC004_lbl_Select), " ").append(textView.getText().toString()).toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        // For type 3 the options come from the checklist list already stored on the dialog, not
        // from a product choice.
        if (FragmentFilterDialog.getFilterType(filterDialog) == 3) {
            if (FragmentFilterDialog.getChecklistList(filterDialog) != null) {
                if (FragmentFilterDialog.getChecklistList(filterDialog).size() > 0) {
                    FragmentFilterDialog.getChecklistLayout(filterDialog).setVisibility(View.VISIBLE);
                    // Names are added in list order, so spinner position i stands for checklist i.
                    ArrayList<String> userNameList = new ArrayList<>();
                    for (i = 0; i < FragmentFilterDialog.getChecklistList(filterDialog).size(); i++) {
                        userNameList.add(((Checklist) FragmentFilterDialog.getChecklistList(filterDialog).get(i)).getChecklistName());
                    }
                    FragmentFilterDialog.getChecklistSpinner(filterDialog).setItems(userNameList);
                    // Without this callback, choices made in the spinner would never be written
                    // back to the dialog.
                    FragmentFilterDialog.getChecklistSpinner(filterDialog).spinnerCallBack(new ChecklistSpinnerCallback(this));
                    if (FragmentFilterDialog.hasSavedFilter(filterDialog)) {
                        if (FragmentFilterDialog.getSavedFilter(filterDialog) != null && FragmentFilterDialog.getSavedFilter(filterDialog).getChecklistsId() != null) {
                            if (FragmentFilterDialog.getSavedFilter(filterDialog).getChecklistsId().size() > 0) {
                                // Clearing first stops repeated taps from adding the same restored
                                // names again.
                                FragmentFilterDialog.clearSelectedChecklists(filterDialog);
                                for (i = 0; i < FragmentFilterDialog.getChecklistList(filterDialog).size(); i++) {
                                    for (int j = 0; j < FragmentFilterDialog.getSavedFilter(filterDialog).getChecklistsId().size(); j++) {
                                        // Saved ids are strings parsed with Integer.valueOf, so a
                                        // non-numeric id throws NumberFormatException; a saved
                                        // "12" matches the checklist whose id is 12, and a saved
                                        // id listed twice adds its name twice.
                                        if (((Checklist) FragmentFilterDialog.getChecklistList(filterDialog).get(i)).getChecklistId() == Integer.valueOf((String) FragmentFilterDialog.getSavedFilter(filterDialog).getChecklistsId().get(j)).intValue()) {
                                            FragmentFilterDialog.getSelectedChecklists(filterDialog).add(((Checklist) FragmentFilterDialog.getChecklistList(filterDialog).get(i)).getChecklistName());
                                        }
                                    }
                                }
                                // Names are restored in checklist-list order, not in saved-id
                                // order.
                                if (FragmentFilterDialog.getSelectedChecklists(filterDialog).size() > 0) {
                                    FragmentFilterDialog.showSelectedItems(filterDialog, FragmentFilterDialog.getSelectedChecklistsText(filterDialog), FragmentFilterDialog.getSelectedChecklists(filterDialog));
                                    FragmentFilterDialog.getSelectedChecklistsLayout(filterDialog).setVisibility(View.VISIBLE);
                                } else {
                                    FragmentFilterDialog.getSelectedChecklistsText(filterDialog).setText("");
                                    FragmentFilterDialog.getSelectedChecklistsLayout(filterDialog).setVisibility(View.GONE);
                                }
                            } else {
                                FragmentFilterDialog.getSelectedChecklistsText(filterDialog).setText("");
                                FragmentFilterDialog.getSelectedChecklistsLayout(filterDialog).setVisibility(View.GONE);
                            }
                        }
                    } else {
                        FragmentFilterDialog.getSelectedChecklistsText(filterDialog).setText("");
                        FragmentFilterDialog.getSelectedChecklistsLayout(filterDialog).setVisibility(View.GONE);
                    }
                } else {
                    // An empty list drops any selection and hides both the checklist row and the
                    // selected-items row.
                    FragmentFilterDialog.setSelectedChecklists(filterDialog, new ArrayList<>());
                    FragmentFilterDialog.getChecklistLayout(filterDialog).setVisibility(View.GONE);
                    FragmentFilterDialog.getSelectedChecklistsText(filterDialog).setText("");
                    FragmentFilterDialog.getSelectedChecklistsLayout(filterDialog).setVisibility(View.GONE);
                }
            } else {
                // A null list is treated the same as an empty one.
                FragmentFilterDialog.setSelectedChecklists(filterDialog, new ArrayList<>());
                FragmentFilterDialog.getChecklistLayout(filterDialog).setVisibility(View.GONE);
                FragmentFilterDialog.getSelectedChecklistsText(filterDialog).setText("");
                FragmentFilterDialog.getSelectedChecklistsLayout(filterDialog).setVisibility(View.GONE);
            }
        }
        // Reached for type 3 and for every type outside 1, 4, 5 and 8; it opens the spinner with
        // whatever selection is held at this point.
        FragmentFilterDialog.getChecklistSpinner(filterDialog).setSelection(FragmentFilterDialog.getSelectedChecklists(filterDialog));
        FragmentFilterDialog.getChecklistSpinner(filterDialog).performClick();
    }
}
