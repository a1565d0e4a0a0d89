/*
 * Opens a SelectObjectDialog for the filter dialog's project and module, passing the currently
 * selected object ids and objects so the existing choice is shown, and registers a
 * SelectObjectCallback to receive the result. The tapped layout is disabled while the dialog is
 * set up and enabled again once show returns.
 */
package com.drameno.proinspector.Enterprise;

import android.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.drameno.proinspector.Enterprise.Inspection.SelectObjectDialog;

import java.util.Objects;

class SelectObjectClickListener implements View.OnClickListener {
    final FragmentFilterDialog filterDialog;
    private final RelativeLayout layout;

    public SelectObjectClickListener(FragmentFilterDialog filterDialog, RelativeLayout layout) {
        this.filterDialog = filterDialog;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Disabling the layout blocks a second tap while this dialog is built; an exception before
        // the final line leaves the layout disabled.
        layout.setEnabled(false);
        if (FragmentFilterDialog.getSelectedObjects(filterDialog).size() > 0) {
            // The stored selection is refreshed only when some objects are already selected.
            FragmentFilterDialog.refreshSelectedObjects(filterDialog);
        }
        SelectObjectDialog selectObjectDialog = new SelectObjectDialog();
        // The project id string is parsed as a long and the module id as an int, so a non-numeric
        // value throws NumberFormatException; the module id is passed twice.
        selectObjectDialog.setDetails(Long.parseLong(FragmentFilterDialog.getProjectId(filterDialog)), Integer.parseInt(String.valueOf(FragmentFilterDialog.getModuleId(filterDialog))), FragmentFilterDialog.getSelectedObjectIds(filterDialog), FragmentFilterDialog.getSelectedObjects(filterDialog), true, filterDialog.getContext(), null, Integer.parseInt(String.valueOf(FragmentFilterDialog.getModuleId(filterDialog))));
        selectObjectDialog.setListener(new SelectObjectCallback(this));
        FragmentManager fragmentManager = filterDialog.getActivity().getFragmentManager();
        // Throws NullPointerException before the dialog is shown when the filter dialog has no
        // filter listener.
        Objects.requireNonNull(FragmentFilterDialog.getFilterListener(filterDialog));
        selectObjectDialog.show(fragmentManager, "SelectObjectDialog");
        // DialogFragment.show only schedules a fragment transaction, so the layout is enabled
        // again right away, not when the object dialog closes.
        layout.setEnabled(true);
    }
}
