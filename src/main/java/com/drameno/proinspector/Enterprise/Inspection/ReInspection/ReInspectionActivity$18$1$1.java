/*
 * Opens a searchable picker over the request-type lookups when the spinner's displayed view is
 * tapped. It uses translated Select and Search labels with resource fallbacks and reports choices
 * to ReInspectionActivity$18$1$1$1.
 */
package com.drameno.proinspector.Enterprise.Inspection.ReInspection;

import android.view.View;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.R;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.Collections;

class ReInspectionActivity$18$1$1 implements View.OnClickListener {
  public final ReInspectionActivity$18$1 this$2;

  public ReInspectionActivity$18$1$1(ReInspectionActivity$18$1 paramReInspectionActivity$18$1) {
    this.this$2 = paramReInspectionActivity$18$1;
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
    // The spinner's current item supplies the preselected value, passed as a one-element list. The
    // placeholder entry has value 0.
    Lookup localLookup = (Lookup) ReInspectionActivity.getRequestTypeSpinner(this.this$2.this$1.this$0).getSelectedItem();

    // The adapter's index field is passed through to the picker unchanged; it holds the int that
    // came with the lookup results. The items list passed along is the shared one, placeholder
    // included.
    new CustomAutoCompleteView(ReInspectionActivity.getActivityContext(this.this$2.this$1.this$0), selectLabel, searchLabel, this.this$2.items, true, true, false, Collections.singletonList(localLookup.getValue()), false, this.this$2.index, 0, false, new ReInspectionActivity$18$1$1$1(this));
  }
}
