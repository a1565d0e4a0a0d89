/*
 * Callbacks for the checklist search picker. Choosing an entry selects the matching item in the
 * checklist spinner, then loads whatever item the spinner now holds, using the activity's primary
 * and secondary targets. Each row shows the checklist's name. Dismissal, checking and lazy
 * download do nothing here.
 */
package com.drameno.proinspector.Enterprise.Inspection.ReInspection;

import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.Enterprise.Inspection.UserListAdapter;
import com.drameno.proinspector.checklist.model.Checklist;

class ReInspectionActivity$17$1$1$1 implements CustomAutoCompleteView.AutoCompleteInterface {
  public final ReInspectionActivity$17$1$1 this$3;

  public ReInspectionActivity$17$1$1$1(ReInspectionActivity$17$1$1 paramReInspectionActivity$17$1$1) {
    this.this$3 = paramReInspectionActivity$17$1$1;
  }
  
  @Override
  public void lazyDownload(int paramInt1, int paramInt2, Object paramObject, UserListAdapter paramUserListAdapter, String paramString, boolean paramBoolean1, boolean paramBoolean2) {}
  
  @Override
  public void onClick(Object paramObject) {
    ReInspectionActivity.selectSpinnerItemByValue(ReInspectionActivity.getChecklistSpinner(this.this$3.this$2.this$1.this$0), paramObject);
    // The checklist is read back from the spinner rather than taken from the picked object. What
    // loads is whatever selectSpinnerItemByValue left selected.
    ReInspectionActivity.loadChecklist(this.this$3.this$2.this$1.this$0, (Checklist)ReInspectionActivity.getChecklistSpinner(this.this$3.this$2.this$1.this$0).getSelectedItem(), ReInspectionActivity.getChecklistPrimaryTarget(this.this$3.this$2.this$1.this$0), ReInspectionActivity.getChecklistSecondaryTarget(this.this$3.this$2.this$1.this$0));
  }
  
  @Override
  public void onDismiss(boolean paramBoolean) {}
  
  @Override
  public void onSetChecked(Object paramObject, boolean paramBoolean) {}
  
  @Override
  public void onSetName(UserListAdapter.UserListHolder paramUserListHolder, Object paramObject) {
    // Rows are cast to Checklist, so the picker list must hold only Checklist objects.
    Checklist localChecklist = (Checklist)paramObject;
    paramUserListHolder.userTV.setText(localChecklist.getChecklistName());
  }
}
