/*
 * Handles the action button's click. When the activity has selected items, they are processed
 * first. Then the button is disabled and the re-inspection is started, in that order, on the same
 * tap.
 */
package com.drameno.proinspector.Enterprise.Inspection.ReInspection;

import android.view.View;

class ReInspectionActivity$1 implements View.OnClickListener {
  public final ReInspectionActivity this$0;

  public ReInspectionActivity$1(ReInspectionActivity paramReInspectionActivity) {
    this.this$0 = paramReInspectionActivity;
  }

  @Override
  public void onClick(View paramView) {
    // Process the selected items, if there are any
    if (ReInspectionActivity.getSelectedItems(this.this$0).size() > 0) {
      ReInspectionActivity.processSelectedItems(this.this$0);
    }

    // Disable the button
    ReInspectionActivity.getActionButton(this.this$0).setEnabled(false);

    ReInspectionActivity.startReInspection(this.this$0);
  }
}
