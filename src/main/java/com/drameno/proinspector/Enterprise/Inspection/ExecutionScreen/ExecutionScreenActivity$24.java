/*
 * Called with the previous-inspection report list fetched for a checklist. It closes the progress
 * dialog and packs the checklist ID, schedule ID, product ID, entity ID, object name and the
 * report list into an Intent. That Intent goes in a Bundle to a new PreviousInspectionsFragment,
 * which replaces whatever the activity's dynamic content container shows. Panel events come back
 * through the communicator passed to the fragment.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

class ExecutionScreenActivity$24 implements InspectionWebServices.GetAllPreviousInspectionsReportCommunicator {
    public final ExecutionScreenActivity this$0;
    public final int val$checklistId;
    public final ProgressDialog val$progressDialg;

    public ExecutionScreenActivity$24(ExecutionScreenActivity executionScreenActivity, ProgressDialog progressDialog, int i) {
        this.this$0 = executionScreenActivity;
        this.val$progressDialg = progressDialog;
        this.val$checklistId = i;
    }


    @Override
    public void GetAllPreviousInspectionsReportList(List<PreviousInspectionsdata> list) {
        // The dialog is cancelled first, so it closes even when the list is null and nothing is
        // shown.
        this.val$progressDialg.cancel();
        if (list != null) {
            Intent intent = new Intent();
            Objects.requireNonNull(ExecutionScreenActivity.getStringConstants(this.this$0));
            intent.putExtra("checklistName", "");
            ExecutionScreenActivity.getStringConstants(this.this$0);
            intent.putExtra("ChecklistId", this.val$checklistId);
            Objects.requireNonNull(ExecutionScreenActivity.getStringConstants(this.this$0));
            intent.putExtra("ProductName", "");
            Objects.requireNonNull(ExecutionScreenActivity.getStringConstants(this.this$0));
            // The inspection ID must parse as a long, or NumberFormatException is thrown before
            // the fragment is created.
            intent.putExtra("ScheduleId", Long.parseLong(ExecutionScreenActivity.getInspectionData(this.this$0).getInspectionID()));
            ExecutionScreenActivity.getStringConstants(this.this$0);
            intent.putExtra("ProductID", ExecutionScreenActivity.getInspectionData(this.this$0).getProductID());
            // The entity ID passes through its string form and Integer.parseInt, so a value
            // outside the int range throws NumberFormatException.
            intent.putExtra("EntityId", Integer.parseInt(String.valueOf(ExecutionScreenActivity.getEntityID(this.this$0))));
            Objects.requireNonNull(ExecutionScreenActivity.getStringConstants(this.this$0));
            intent.putExtra("ObjectName", ExecutionScreenActivity.getInspectionData(this.this$0).getParentWBSName());
            Objects.requireNonNull(ExecutionScreenActivity.getStringConstants(this.this$0));
            // The list is cast to ArrayList for the Parcelable extra, so any other List
            // implementation throws ClassCastException.
            intent.putParcelableArrayListExtra("PIRlist", (ArrayList) list);
            Fragment previousInspectionsFragment = new PreviousInspectionsFragment(new ExecutionScreenActivity$24$1(this));
            Bundle bundle = new Bundle();
            // The whole Intent travels inside the fragment's arguments under the key "intent".
            bundle.putParcelable("intent", intent);
            previousInspectionsFragment.setArguments(bundle);
            FragmentTransaction beginTransaction = this.this$0.getSupportFragmentManager().beginTransaction();
            // replace removes any fragment already shown in the container before adding this one.
            beginTransaction.replace(ExecutionScreenActivity.getDynamicContent(this.this$0).getId(), previousInspectionsFragment);
            beginTransaction.commit();
        }
    }
}
