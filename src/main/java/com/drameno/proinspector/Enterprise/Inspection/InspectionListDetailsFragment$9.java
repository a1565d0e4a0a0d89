/*
 * Scroll listener that only passes scroll-state changes to the base class; it keeps no fragment
 * reference and adds no behaviour.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

  class InspectionListDetailsFragment$9
    extends RecyclerView.OnScrollListener
  {
     public InspectionListDetailsFragment$9() { }

    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
    {
      super.onScrollStateChanged(recyclerView, newState);
    }
  }
