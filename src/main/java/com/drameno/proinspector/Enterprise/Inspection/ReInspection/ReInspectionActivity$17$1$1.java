/*
 * Opens a searchable picker over the checklist list when the spinner's displayed view is tapped.
 * It uses translated Select and Search labels and preselects the current checklist. The picker's
 * choices come back through ReInspectionActivity$17$1$1$1.
 */
package com.drameno.proinspector.Enterprise.Inspection.ReInspection;

import android.view.View;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.R;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.Collections;

class ReInspectionActivity$17$1$1 implements View.OnClickListener {
  public final ReInspectionActivity$17$1 this$2;

  public ReInspectionActivity$17$1$1(ReInspectionActivity$17$1 paramReInspectionActivity$17$1) {
    this.this$2 = paramReInspectionActivity$17$1;
  }

  @Override
  public void onClick(View paramView) {
    // Each label falls back to its resource string when no translation is found
    String selectLabel = BaseFunction.translateMessages(ReInspectionActivity.getActivityContext(this.this$2.this$1.this$0), "SC030_lbl_Select");
    if (selectLabel.isEmpty())
      selectLabel = ReInspectionActivity.getActivityContext(this.this$2.this$1.this$0).getResources().getString(R.string.SC030_lbl_Select);
    String searchLabel = BaseFunction.translateMessages(ReInspectionActivity.getActivityContext(this.this$2.this$1.this$0), "SC030_lbl_Search");
    if (searchLabel.isEmpty())
      searchLabel = ReInspectionActivity.getActivityContext(this.this$2.this$1.this$0).getResources().getString(R.string.SC030_lbl_Search);
    // With no selection this is null, and nothing is preselected.
    Checklist localChecklist = (Checklist) ReInspectionActivity.getChecklistSpinner(this.this$2.this$1.this$0).getSelectedItem();

    // The list passed in is the adapter's items, which is the same list that backs the spinner.
    // The empty-named placeholder at index 0 therefore appears in the picker too. The preselection
    // is given as the checklist id in a one-element list.
    new CustomAutoCompleteView(ReInspectionActivity.getActivityContext(this.this$2.this$1.this$0), selectLabel, searchLabel, this.this$2.items, true, true, false, localChecklist == null ? Collections.emptyList() : Collections.singletonList(localChecklist.getChecklistId()), false, 0, 0, false, new ReInspectionActivity$17$1$1$1(this));
  }
}
