package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Intent;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CreateInspection.NewInspectionActivity;
import com.drameno.proinspector.Enterprise.Inspection.CreateInspection.ObjectChecklistSelectionDialog;
import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the object and checklist picked in the selection dialog. isOnline is fixed when this
 * listener is built.
 */
class InspectionListDetailsFragment$17 implements ObjectChecklistSelectionDialog.ObjectChecklistCommunicator {
    public final InspectionListDetailsFragment this$0;
    public final boolean val$isOnline;
    public final ObjectChecklistSelectionDialog val$selectionDialog;

    public InspectionListDetailsFragment$17(InspectionListDetailsFragment inspectionListDetailsFragment, ObjectChecklistSelectionDialog objectChecklistSelectionDialog, boolean z) {
        this.this$0 = inspectionListDetailsFragment;
        this.val$selectionDialog = objectChecklistSelectionDialog;
        this.val$isOnline = z;
    }

    @Override
    public void onSuccess(int i, int i2, String str, String str2, List<com.drameno.proinspector.Enterprise.Object.Object> list) {
        // The dialog is dismissed first so it does not stay over the new screen.
        this.val$selectionDialog.dismiss();
        Intent intent = new Intent(this.this$0.getActivity(), NewInspectionActivity.class);
        intent.putExtra("ChecklistId", i2);
        // Argument order matters: i is the object id, i2 the checklist id, str the object name,
        // str2 the checklist name.
        intent.putExtra("ObjectID", i);
        InspectionListDetailsFragment.accessConstants(this.this$0);
        intent.putExtra("checklistName", str2);
        InspectionListDetailsFragment.accessConstants(this.this$0);
        intent.putExtra("ObjectName", str);
        InspectionListDetailsFragment.accessConstants(this.this$0);
        // list must be an ArrayList at runtime, or the cast throws ClassCastException.
        intent.putParcelableArrayListExtra("selectedWbsList", (ArrayList) list);
        intent.putExtra("ProductID", InspectionListDetailsFragment.accessProductId(this.this$0));
        InspectionListDetailsFragment.accessConstants(this.this$0);
        intent.putExtra("IsOnline", this.val$isOnline);
        InspectionListDetailsFragment.accessConstants(this.this$0);
        // RequestCode 300 is only an extra. The result arrives with request code 100, passed to
        // startActivityForResult below.
        intent.putExtra("RequestCode", 300);
        InspectionListDetailsFragment.accessConstants(this.this$0);
        intent.putExtra("TabPos", 0);
        String translateMessages = BaseFunction.translateMessages(InspectionListDetailsFragment.accessContext(this.this$0), InspectionListDetailsFragment.accessProductName(this.this$0));
        InspectionListDetailsFragment.accessConstants(this.this$0);
        intent.putExtra("ProductName", translateMessages);
        this.this$0.startActivityForResult(intent, 100);
        // The transition is overridden after the start so the new screen slides in from the right.
        this.this$0.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onDismiss() {
    }
}
