/*
 * Spinner adapter for request-type lookups. Its displayed view opens the search picker on tap. It
 * keeps the picker's items list and an int index that the picker receives unchanged.
 */
package com.drameno.proinspector.Enterprise.Inspection.ReInspection;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.drameno.proinspector.R;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;

class ReInspectionActivity$18$1 extends ArrayAdapter<Lookup> {
  public final ReInspectionActivity$18 this$1;
  public final ArrayList items;
  public final int index;

  public ReInspectionActivity$18$1(ReInspectionActivity$18 paramReInspectionActivity$18, Context paramContext, ArrayList paramArrayList1, ArrayList paramArrayList2, int paramInt) {
    super(paramContext, R.layout.edit_spinner_layout, paramArrayList1);
    this.this$1 = paramReInspectionActivity$18;
    this.items = paramArrayList2;
    this.index = paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    // Only getView is overridden, so drop-down rows carry no listener. Each call sets a new
    // listener, replacing any left on a recycled view.
    paramView = super.getView(paramInt, paramView, paramViewGroup);
    paramView.setOnClickListener(new ReInspectionActivity$18$1$1(this));
    return paramView;
  }
}
