/*
 * Callbacks for the lookup search picker opened from ReInspectionActivity$19$1$1. Choosing an
 * entry selects the matching item in the lookup spinner of the activity held by
 * ReInspectionActivity$19. Each row shows the lookup's description. Dismissal, checking and lazy
 * download do nothing.
 */
package com.drameno.proinspector.Enterprise.Inspection.ReInspection;

import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.Enterprise.Inspection.UserListAdapter;
import com.drameno.proinspector.lookup.model.Lookup;

class ReInspectionActivity$19$1$1$1 implements CustomAutoCompleteView.AutoCompleteInterface {
  public final ReInspectionActivity$19$1$1 this$3;

  public ReInspectionActivity$19$1$1$1(ReInspectionActivity$19$1$1 paramReInspectionActivity$19$1$1) {
    this.this$3 = paramReInspectionActivity$19$1$1;
  }
  
  @Override
  public void lazyDownload(int paramInt1, int paramInt2, Object paramObject, UserListAdapter paramUserListAdapter, String paramString, boolean paramBoolean1, boolean paramBoolean2) {}
  
  @Override
  public void onClick(Object paramObject) {
    ReInspectionActivity.selectSpinnerItemByValue(ReInspectionActivity.getLookupSpinner(this.this$3.this$2.this$1.activity), paramObject);
  }
  
  @Override
  public void onDismiss(boolean paramBoolean) {}
  
  @Override
  public void onSetChecked(Object paramObject, boolean paramBoolean) {}
  
  @Override
  public void onSetName(UserListAdapter.UserListHolder paramUserListHolder, Object paramObject) {
    // Rows are cast to Lookup, so the picker list must hold only Lookup objects.
    Lookup localLookup = (Lookup)paramObject;
    paramUserListHolder.userTV.setText(localLookup.getDescription());
  }
}
