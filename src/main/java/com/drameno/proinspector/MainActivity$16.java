/*
 * Turns a completed object and checklist selection into the start of a new inspection screen. It
 * is built with the open selection dialog and the product's id, online flag and name. On success
 * it closes the dialog, places the chosen object, checklist and WBS items together with the
 * product values into an Intent for NewInspectionActivity, and starts it for a result with a
 * slide-in transition. Dismissal has an empty body.
 */
package com.drameno.proinspector;

import android.content.Intent;

import com.drameno.proinspector.Enterprise.Inspection.CreateInspection.NewInspectionActivity;
import com.drameno.proinspector.Enterprise.Inspection.CreateInspection.ObjectChecklistSelectionDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

class MainActivity$16 implements ObjectChecklistSelectionDialog.ObjectChecklistCommunicator {
    public final MainActivity activity;
    public final ObjectChecklistSelectionDialog sdcd12;
    public final long productId;
    public final boolean isOnline;
    public final String productName;

    public MainActivity$16(MainActivity activity, ObjectChecklistSelectionDialog sdcd12, long productId, boolean isOnline, String productName) {
        this.activity = activity;
        this.sdcd12 = sdcd12;
        this.productId = productId;
        this.isOnline = isOnline;
        this.productName = productName;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onSuccess(int objectId, int checklistId, String objectName, String checklistName,
            List<com.drameno.proinspector.Enterprise.Object.Object> wbsList) {
        // The dialog is closed first so it does not remain over the activity that starts next.
        this.sdcd12.dismiss();

        MainActivity mainActivity = this.activity;
        Intent intent = new Intent(mainActivity, NewInspectionActivity.class);
        intent.putExtra("ChecklistId", checklistId);
        intent.putExtra("ObjectID", objectId);
        // Each requireNonNull throws NullPointerException when the activity's constants object is
        // null, so the launch stops before the screen opens.
        Objects.requireNonNull(MainActivity.getConstants(mainActivity));
        intent.putExtra("checklistName", checklistName);
        Objects.requireNonNull(MainActivity.getConstants(mainActivity));
        intent.putExtra("ObjectName", objectName);
        MainActivity.getConstants(mainActivity);
        // The list is cast to ArrayList, so the object passed in must be an ArrayList at runtime
        // or the cast throws ClassCastException.
        intent.putParcelableArrayListExtra("selectedWbsList", (ArrayList)wbsList);
        intent.putExtra("ProductID", this.productId);
        Objects.requireNonNull(MainActivity.getConstants(mainActivity));
        intent.putExtra("IsOnline", this.isOnline);
        Objects.requireNonNull(MainActivity.getConstants(mainActivity));
        // The "RequestCode" extra of 300 is only a value inside the Intent; the result comes back
        // to the activity under request code 100 from startActivityForResult.
        intent.putExtra("RequestCode", 300);
        Objects.requireNonNull(MainActivity.getConstants(mainActivity));
        intent.putExtra("TabPos", 0);
        Objects.requireNonNull(MainActivity.getConstants(mainActivity));
        intent.putExtra("ProductName", this.productName);
        mainActivity.startActivityForResult(intent, 100);
        // Must run right after startActivityForResult so the slide animation applies to this
        // transition.
        mainActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
