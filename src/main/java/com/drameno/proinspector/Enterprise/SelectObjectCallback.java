/*
 * Receives the result of the SelectObjectDialog opened by SelectObjectClickListener. When the
 * returned WBS name is not blank, it shows the name in the object-name row and stores the object
 * ids and object list on the filter dialog. A null or blank name leaves the previous object
 * selection in place.
 */
package com.drameno.proinspector.Enterprise;

import android.view.View;

import com.drameno.proinspector.Enterprise.Inspection.SelectObjectDialog;

import java.util.List;

class SelectObjectCallback implements SelectObjectDialog.SelectObjectListener {
    private final SelectObjectClickListener outerListener;

    public SelectObjectCallback(SelectObjectClickListener selectObjectClickListener) {
        this.outerListener = selectObjectClickListener;
    }

    @Override
    public void onSelectObject(int pos, String wbsName, List<com.drameno.proinspector.Enterprise.Object.Object> objectList, String objectIds) {
        if (wbsName != null) {
            // Any exception from these updates is caught and ignored, so steps that already ran
            // stay applied and the later ones are skipped.
            try {
                if (!wbsName.trim().isEmpty()) {
                    FragmentFilterDialog.getObjectNameText(outerListener.filterDialog).setText(wbsName);
                    FragmentFilterDialog.getObjectNameLayout(outerListener.filterDialog).setVisibility(View.VISIBLE);
                    FragmentFilterDialog.setObjectIds(outerListener.filterDialog, objectIds);
                    FragmentFilterDialog.setSelectedObjects(outerListener.filterDialog, objectList);
                }
            } catch (Exception e) {
            }
        }
    }
}
