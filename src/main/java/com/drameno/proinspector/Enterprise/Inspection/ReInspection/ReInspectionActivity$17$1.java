/*
 * Spinner adapter for checklist entries. Its displayed view opens the search picker on tap, and
 * items keeps the list that is handed to that picker.
 */
package com.drameno.proinspector.Enterprise.Inspection.ReInspection;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.drameno.proinspector.R;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;

class ReInspectionActivity$17$1 extends ArrayAdapter<Lookup> {
  public final ReInspectionActivity$17 this$1;
  public final ArrayList items;

  public ReInspectionActivity$17$1(ReInspectionActivity$17 paramReInspectionActivity$17, Context paramContext, ArrayList paramArrayList1, ArrayList paramArrayList2) {
    super(paramContext, R.layout.edit_spinner_layout, paramArrayList1);
    this.this$1 = paramReInspectionActivity$17;
    this.items = paramArrayList2;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    // Only getView is overridden, so drop-down rows from getDropDownView get no listener. Each
    // call attaches a fresh listener, replacing any left on a recycled view.
    paramView = super.getView(paramInt, paramView, paramViewGroup);
    paramView.setOnClickListener(new ReInspectionActivity$17$1$1(this));
    return paramView;
  }
}
