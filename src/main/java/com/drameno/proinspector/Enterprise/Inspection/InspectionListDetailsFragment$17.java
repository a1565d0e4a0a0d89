/*
 * Starts new-inspection creation from the object and checklist selection dialog. Once the user
 * picks an object and a checklist, the dialog is closed and NewInspectionActivity is started for a
 * result with request code 100. The intent carries the chosen ids and names, the selected WBS
 * objects, the fragment's product id, the translated product name and the online flag. Dismissing
 * the dialog without a choice does nothing.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Intent;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CreateInspection.NewInspectionActivity;
import com.drameno.proinspector.Enterprise.Inspection.CreateInspection.ObjectChecklistSelectionDialog;
import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.List;

class InspectionListDetailsFragment$17 implements ObjectChecklistSelectionDialog.ObjectChecklistCommunicator {
    public final InspectionListDetailsFragment this$0;
    /**
     * Online flag captured when the dialog was opened; it is passed on unchanged as the "IsOnline"
     * extra.
     */
    public final boolean val$isOnline;
    public final ObjectChecklistSelectionDialog val$selectionDialog;

    public InspectionListDetailsFragment$17(InspectionListDetailsFragment inspectionListDetailsFragment, ObjectChecklistSelectionDialog objectChecklistSelectionDialog, boolean isOnline) {
        this.this$0 = inspectionListDetailsFragment;
        this.val$selectionDialog = objectChecklistSelectionDialog;
        this.val$isOnline = isOnline;
    }

    @Override
    public void onSuccess(int objectId, int checklistId, String objectName, String checklistName, List<com.drameno.proinspector.Enterprise.Object.Object> selectedWBSList) {
        // The dialog is closed before the activity starts, so it is no longer over the fragment
        // when the user comes back.
        this.val$selectionDialog.dismiss();
        Intent intent = new Intent(this.this$0.getActivity(), NewInspectionActivity.class);
        intent.putExtra("ChecklistId", checklistId);
        // Argument order matters: the object id comes first, then the checklist id, the object
        // name and the checklist name.
        intent.putExtra("ObjectID", objectId);
        InspectionListDetailsFragment.accessConstants(this.this$0);
        intent.putExtra("checklistName", checklistName);
        InspectionListDetailsFragment.accessConstants(this.this$0);
        intent.putExtra("ObjectName", objectName);
        InspectionListDetailsFragment.accessConstants(this.this$0);
        // selectedWBSList must be an ArrayList at runtime, or the cast throws ClassCastException.
        intent.putParcelableArrayListExtra("selectedWbsList", (ArrayList) selectedWBSList);
        intent.putExtra("ProductID", InspectionListDetailsFragment.accessProductId(this.this$0));
        InspectionListDetailsFragment.accessConstants(this.this$0);
        intent.putExtra("IsOnline", this.val$isOnline);
        InspectionListDetailsFragment.accessConstants(this.this$0);
        // The extra "RequestCode" 300 is only a value the started activity can read. The
        // fragment's result arrives under 100, the request code passed to startActivityForResult
        // below.
        intent.putExtra("RequestCode", 300);
        InspectionListDetailsFragment.accessConstants(this.this$0);
        intent.putExtra("TabPos", 0);
        // The product name goes through translateMessages with the fragment's context, so the new
        // screen receives the translated text, not the raw name.
        String translateMessages = BaseFunction.translateMessages(InspectionListDetailsFragment.accessContext(this.this$0), InspectionListDetailsFragment.accessProductName(this.this$0));
        InspectionListDetailsFragment.accessConstants(this.this$0);
        intent.putExtra("ProductName", translateMessages);
        this.this$0.startActivityForResult(intent, 100);
        // Must run after startActivityForResult so that the slide-in-right and slide-out-left
        // animation applies to this transition.
        this.this$0.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onDismiss() {
    }
}
