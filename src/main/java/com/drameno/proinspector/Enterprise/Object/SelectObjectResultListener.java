/*
 * Applies the result of SelectObjectDialog to the filter fragment. A non-blank selection text is
 * shown with the clear control, and the id-and-name string and the object list are stored with it.
 * A null, empty or whitespace-only text instead clears the label, hides the clear control, empties
 * the id string and clears the stored object list. The filter is reapplied in both cases.
 */
package com.drameno.proinspector.Enterprise.Object;

import android.view.View;

import com.drameno.proinspector.Enterprise.Inspection.SelectObjectDialog;

import java.util.List;

class SelectObjectResultListener implements SelectObjectDialog.SelectObjectListener {
    private final SelectObjectClickListener parentListener;

    SelectObjectResultListener(SelectObjectClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onSelectObject(int objectLevel, String selectedObjects, List<Object> objectList, String iDandObjectNamesList) {

        try {
            // Trimming makes a text such as three spaces count as no selection.
            if (selectedObjects != null && !selectedObjects.trim().isEmpty()) {
                FragmentFilterTopSheetDialogFragment.getSelectedObjectText(this.parentListener.fragment).setText(selectedObjects);
                FragmentFilterTopSheetDialogFragment.getObjectClearView(this.parentListener.fragment).setVisibility(View.VISIBLE);
                FragmentFilterTopSheetDialogFragment.setObjectIdsAndNames(this.parentListener.fragment, iDandObjectNamesList);
                FragmentFilterTopSheetDialogFragment.setSelectedObjects(this.parentListener.fragment, objectList);
                FragmentFilterTopSheetDialogFragment.applyFilter(this.parentListener.fragment);
            } else {
                FragmentFilterTopSheetDialogFragment.getSelectedObjectText(this.parentListener.fragment).setText("");
                FragmentFilterTopSheetDialogFragment.getObjectClearView(this.parentListener.fragment).setVisibility(View.GONE);
                FragmentFilterTopSheetDialogFragment.setObjectIdsAndNames(this.parentListener.fragment, "");
                FragmentFilterTopSheetDialogFragment.getSelectedObjects(this.parentListener.fragment).clear();
                FragmentFilterTopSheetDialogFragment.applyFilter(this.parentListener.fragment);
            }
        } catch (Exception ex) {
            // Errors while applying the selection are ignored
        }
    }
}
