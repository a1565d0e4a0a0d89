/*
 * Renders the checklist spinner's items with the standard ArrayAdapter layout, then gives each
 * item view a click handler that builds a searchable picker over selectionList. The picker's title
 * and search labels are translated messages, falling back to string resources when the translation
 * is empty. The id of the spinner's current item is passed to the picker in a one-element list.
 * When the user picks an entry, the spinner is set to that value and the fragment recomputes the
 * checklist times from the start and end time fields. Apart from the fragment and selectionList,
 * all state is read from the fragment at click time.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.Enterprise.Inspection.UserListAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The adapter holds Checklist items, but a click on an item view opens a search list built from
 * selectionList. The pick is written back to the fragment's checklist spinner.
 */
class ChecklistSpinnerAdapter extends ArrayAdapter<Checklist> {

    private final EditInspectionFragment fragment;

    /**
     * Raw list handed straight to CustomAutoCompleteView as the entries to search; it is a
     * separate list from the Checklist items the adapter renders.
     */
    private ArrayList selectionList;

    public ChecklistSpinnerAdapter(EditInspectionFragment fragment, Context context, List<Checklist> objects, ArrayList selectionList) {

        super(context, R.layout.edit_spinner_layout, objects);
        this.fragment = fragment;
        this.selectionList = selectionList;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // super.getView inflates or recycles the row. Calling setOnClickListener on every call
        // replaces any listener left on a recycled view, so only one listener is attached.
        View view = super.getView(position, convertView, parent);

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Translated text is preferred; an empty translation falls back to the bundled
                // resource. The search label below uses the same rule.
                String defaultValue = BaseFunction.translateMessages(EditInspectionFragment.getFragmentContext(fragment), "SC030_lbl_Select");

                if (defaultValue.isEmpty())

                    defaultValue = EditInspectionFragment.getFragmentContext(fragment).getResources().getString(R.string.SC030_lbl_Select);

                String setName = BaseFunction.translateMessages(EditInspectionFragment.getFragmentContext(fragment), "SC030_lbl_Search");

                if (setName.isEmpty())

                    setName = EditInspectionFragment.getFragmentContext(fragment).getResources().getString(R.string.SC030_lbl_Search);

                // Read when the click happens, so the id passed to the picker matches the
                // spinner's selection at that moment.
                Checklist checkList = (Checklist) EditInspectionFragment.getChecklistSpinner(fragment).getSelectedItem();

                CustomAutoCompleteView<Checklist> autoCompleteView = new CustomAutoCompleteView<Checklist>(EditInspectionFragment.getFragmentContext(fragment), defaultValue, setName, selectionList, true, true, false, Collections.singletonList(checkList.getChecklistId()), false, 0, 0, false, new CustomAutoCompleteView.AutoCompleteInterface() {

                    @Override
                    public void onSetName(UserListAdapter.UserListHolder userListHolder, Object objectName) {

                        // The cast assumes every entry of selectionList is a Checklist; each row
                        // shows that checklist's name.
                        Checklist checkListtemp = (Checklist) objectName;

                        userListHolder.userTV.setText(checkListtemp.getChecklistName());

                    }

                    @Override
                    public void onSetChecked(Object objectId, boolean keepEntry) {

                    }

                    @Override
                    public void onClick(Object selectedObject) {

                        // The spinner is selected by value, and the selected item is then read
                        // back from the spinner. That read-back item, not the raw picker object,
                        // is what the time update uses.
                        EditInspectionFragment.selectSpinnerItemByValue(EditInspectionFragment.getChecklistSpinner(fragment), selectedObject);

                        Checklist checkList1 = (Checklist) EditInspectionFragment.getChecklistSpinner(fragment).getSelectedItem();

                        EditInspectionFragment.updateChecklistTimes(fragment, checkList1, EditInspectionFragment.getStartTimeText(fragment), EditInspectionFragment.getEndTimeText(fragment));


                    }

                    @Override
                    public void onDismiss(boolean keepEntry) {

                    }

                    // No paging is done here, so the picker only ever shows what selectionList
                    // already holds.
                    @Override
                    public void lazyDownload(int pageNo, int pageSize, Object object, UserListAdapter filterList, String EnterpriseID, boolean openList, boolean keepEntry) {

                    }
                });


            }
        });
        return view;
    }
}
