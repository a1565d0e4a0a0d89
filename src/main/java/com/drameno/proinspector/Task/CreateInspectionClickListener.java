/*
 * Handles the create-inspection button by opening an object and checklist selection dialog. When a
 * selection succeeds, it launches NewInspectionActivity with the chosen ids, names and WBS list,
 * plus product and online details. Network state is read once, at click time. The button and the
 * dashboard layout are hidden before the dialog opens, and this class's onDismiss does nothing to
 * show them again.
 */
package com.drameno.proinspector.Task;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CreateInspection.NewInspectionActivity;
import com.drameno.proinspector.Enterprise.Inspection.CreateInspection.ObjectChecklistSelectionDialog;
import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.List;

class CreateInspectionClickListener implements View.OnClickListener {

    private final ActivityFragment fragment;

    public CreateInspectionClickListener(ActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // Captured before the dialog opens, so IS_ONLINE reflects connectivity at the moment of
        // the click, not at the moment of selection.
        boolean isOnline = BaseFunction.checkNetworkConnection(fragment.getHostContext(fragment));
        fragment.getFabCreateInspection(fragment).setVisibility(View.GONE);
        fragment.getDashboardLayoutLL(fragment).setVisibility(View.GONE);

        final ObjectChecklistSelectionDialog dialog = ObjectChecklistSelectionDialog.newInstance(fragment.getActivity());
        // The product id is narrowed to int. The zero ids, empty names and empty list give the
        // dialog no preselection.
        dialog.setObjectChecklistDetails((int) fragment.getProductId(fragment), 0, 0, "", "", new ArrayList<>());
        dialog.setCancelable(false);
        dialog.setCallBack(new ObjectChecklistSelectionDialog.ObjectChecklistCommunicator() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onSuccess(int mSelectedObjectId, int mSelectedChecklistId, String objectName, String checkListName, List<com.drameno.proinspector.Enterprise.Object.Object> selectedWBSList) {
                dialog.dismiss();
                Intent intent = new Intent(fragment.getActivity(), NewInspectionActivity.class);
                intent.putExtra("ChecklistId", mSelectedChecklistId);
                intent.putExtra("ObjectID", mSelectedObjectId);
                intent.putExtra(fragment.getStringConstants(fragment).CHECKLIST_NAME, checkListName);
                intent.putExtra(fragment.getStringConstants(fragment).OBJECT_NAME, objectName);
                // The cast throws ClassCastException unless the dialog hands back an ArrayList.
                intent.putParcelableArrayListExtra(fragment.getStringConstants(fragment).SELECTED_WBS_LIST, (ArrayList<? extends Parcelable>) selectedWBSList);
                intent.putExtra("ProductID", fragment.getProductId(fragment));
                intent.putExtra(fragment.getStringConstants(fragment).IS_ONLINE, isOnline);
                // This extra value of 300 is separate from the request code 100 passed to
                // startActivityForResult below.
                intent.putExtra(fragment.getStringConstants(fragment).REQUEST_CODE, 300);
                intent.putExtra(fragment.getStringConstants(fragment).TAB_POS, 0);
                intent.putExtra(fragment.getStringConstants(fragment).PRODUCT_NAME, fragment.getProductName(fragment));

                // The result returns to the fragment with request code 100.
                fragment.startActivityForResult(intent, 100);
                fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        dialog.show(fragment.getActivity().getSupportFragmentManager(), "ObjectChecklistSelectionDialog");
    }
}
