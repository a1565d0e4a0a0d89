/*
 * Opens the object selection dialog for a text field and routes the pick to ObjectSelectListener.
 * It passes the fragment's entity id, parent id, list-detail state, previously selected WBS
 * objects and product id. When no object list is selected yet but a parent path string is stored,
 * the path is split into names to preseed the dialog.
 */
package com.drameno.proinspector.Task;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.drameno.proinspector.Enterprise.Inspection.SelectObjectDialog;

import java.util.ArrayList;

class ObjectSelectClickListener implements View.OnClickListener {
    final TaskFragment taskFragment;
    final TextInputEditText text;

    ObjectSelectClickListener(TaskFragment taskFragment, TextInputEditText text) {
        this.taskFragment = taskFragment;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        ArrayList<String> selectedWBS = new ArrayList<>();
        // List detail is switched on when an earlier selection of either kind exists. With
        // neither, the dialog gets the fragment's current list-detail setting and an empty path.
        if (TaskFragment.getSelectedWBSList(taskFragment).size() > 0) {
            TaskFragment.enableListDetail(taskFragment);
        } else if (TaskFragment.getSelectedWbsParentString(taskFragment) != null && !TaskFragment.getSelectedWbsParentString(taskFragment).isEmpty()) {
            TaskFragment.enableListDetail(taskFragment);
            String[] strSplitArr;
            // Example: "Site > Building > Floor" yields Site, Building and Floor after trimming.
            strSplitArr = TaskFragment.getSelectedWbsParentString(taskFragment).split(">");
            for (int i = 0; i < strSplitArr.length; i++) {
                selectedWBS.add(strSplitArr[i].trim());
            }
        }
        final SelectObjectDialog objectDialog = new SelectObjectDialog();

        // The product id is a long turned into an int through its decimal string, so a value
        // outside int range throws NumberFormatException.
        objectDialog.setDetails(TaskFragment.getEntityId(taskFragment), TaskFragment.getParentId(taskFragment),
                TaskFragment.getListDetail(taskFragment), TaskFragment.getSelectedWBSList(taskFragment),
                false, taskFragment.getContext(), selectedWBS,
                Integer.parseInt(String.valueOf(TaskFragment.getProductId(taskFragment))));
        objectDialog.setListener(new ObjectSelectListener(this));
        objectDialog.show(taskFragment.getActivity().getFragmentManager(), "SelectObjectDialog");
    }
}
