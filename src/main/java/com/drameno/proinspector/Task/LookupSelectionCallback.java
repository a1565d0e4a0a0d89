/*
 * Handles a pick from the searchable lookup list. It maps the picked lookup back to its adapter
 * position and moves the spinner there. For the task-status lookup it first asks for confirmation
 * when the fragment has unsaved edits, and YesClickListener then makes the move. For the
 * corrective-actions group it may flag that a corrective action was chosen. Any other lookup marks
 * the fragment edited. It also fills each list row with the lookup's description.
 */
package com.drameno.proinspector.Task;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.Enterprise.Inspection.UserListAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.login.LoginActivity;
import com.drameno.proinspector.lookup.model.Lookup;

class LookupSelectionCallback implements CustomAutoCompleteView.AutoCompleteInterface {
    /**
     * Also reached by the confirmation handler to get at the adapter, spinner and fragment.
     */
    final LookupSpinnerItemClickListener clickListener;

    public LookupSelectionCallback(LookupSpinnerItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDismiss(boolean isCancelled) {

    }

    @Override
    public void onClick(Object item) {
        final Lookup lookup = (Lookup) item; //item picked in the dialog
        // Stays 0 when no adapter item has the picked value, so the spinner then falls back to the
        // first entry.
        int location = 0; //new location to be selected in adapter
        /*Get the location of new Lookup value in adapter*/
        for (int i = 0; i < clickListener.adapter.items.size(); i++) {
            // The first item whose value equals the picked value wins.
            if (((Lookup) clickListener.adapter.items.get(i)).getValue() == lookup.getValue()) {
                location = i;
                break;
            }
        }

        // Tested on the picked lookup's own lookup id, while the branches below test the
        // attribute's lookup id.
        if (lookup.getLookupId() == LoginActivity.CORRECTIVE_ACTIONS_GROUP) {
            TaskFragment.setInitialSpinnerText(clickListener.adapter.taskFragment, lookup.getDescription());
        }

        // Lookup 64 asks for confirmation before changing the status while there are unsaved edits
        if (clickListener.adapter.attributes.getLookupId() == LoginActivity.TASK_STATUS_LOOKUP) {
            if (TaskFragment.isEdited(clickListener.adapter.taskFragment)) {
                // A translated message is preferred, and an empty translation falls back to the
                // bundled string resource; the two button labels follow the same rule.
                String title = BaseFunction.translateMessages(TaskFragment.getFragmentContext(clickListener.adapter.taskFragment),
                        "SC028_msg_StatusChangeConfirmation");
                if (title.isEmpty()) {
                    title = clickListener.adapter.taskFragment.getResources()
                            .getString(R.string.SC008_msg_StatusChangeConfirmation);
                }
                String yes = BaseFunction.translateMessages(TaskFragment.getFragmentContext(clickListener.adapter.taskFragment), "SC000_btn_Yes");
                if (yes.isEmpty()) {
                    yes = clickListener.adapter.taskFragment.getResources().getString(R.string.SC000_btn_Yes);
                }
                String no = BaseFunction.translateMessages(TaskFragment.getFragmentContext(clickListener.adapter.taskFragment), "SC000_btn_No");
                if (no.isEmpty()) {
                    no = clickListener.adapter.taskFragment.getResources().getString(R.string.SC000_btn_No);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(clickListener.adapter.taskFragment.getActivity());
                // Not cancelable, so the user must answer; No leaves the spinner where it was.
                builder.setCancelable(false);
                builder.setMessage(title)
                        .setPositiveButton(yes, new YesClickListener(this, location))
                        .setNegativeButton(no, new NoClickListener());
                builder.show();
            } else
                clickListener.adapter.spinner.setSelection(location);
        } else if (clickListener.adapter.attributes.getLookupId() == LoginActivity.CORRECTIVE_ACTIONS_GROUP) {
            // The flag is set only when a default lookup exists and its value is 0. The spinner
            // moves either way, without marking the fragment edited.
            if (clickListener.adapter.defaultLookup != null && clickListener.adapter.defaultLookup.getValue() == 0) {
                TaskFragment.setCorrectionActionSelected(clickListener.adapter.taskFragment, true);
            }
            clickListener.adapter.spinner.setSelection(location);
        } else {
            TaskFragment.setEdited(clickListener.adapter.taskFragment, true);
            clickListener.adapter.spinner.setSelection(location);
        }
    }

    @Override
    public void onSetChecked(Object item, boolean isChecked) {

    }

    @Override
    public void onSetName(UserListAdapter.UserListHolder holder, Object item) {
        // Each row shows the lookup's description.
        Lookup lookup = (Lookup) item;
        holder.userTV.setText(lookup.getDescription());
    }

    @Override
    public void lazyDownload(int maxCount, int userId, Object itemDescription, UserListAdapter adapter, String list, boolean b, boolean download) {

    }
}
