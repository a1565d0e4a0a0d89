/*
 * Writes the chosen object's name into the field and stores its id as both the selected index and
 * the new parent id. The returned object list becomes the fragment's WBS selection, and the
 * returned parent path string is not stored.
 */
package com.drameno.proinspector.Task;

import com.drameno.proinspector.Enterprise.Inspection.SelectObjectDialog;

import java.util.List;

class ObjectSelectListener implements SelectObjectDialog.SelectObjectListener {
    private final ObjectSelectClickListener parent;

    public ObjectSelectListener(ObjectSelectClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSelectObject(int id, String name, List<com.drameno.proinspector.Enterprise.Object.Object> objectList,
            String selectedWBSParentString) {
        parent.text.setText(name);
        TaskFragment.setSelectedIndex(parent.taskFragment,id);
        TaskFragment.setSelectedWBSList(parent.taskFragment,objectList);
        TaskFragment.setParentId(parent.taskFragment,id);
    }
}
