/*
 * Toggles the entity details panel as the user scrolls. More than five scroll events in one
 * direction hide it when scrolling down and show it when scrolling up, and each switch resets both
 * counters.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.view.View;

class InspectionListDetailsFragment$10 implements View.OnScrollChangeListener {
    public final InspectionListDetailsFragment fragment;
    /**
     * One-element arrays shared with the code that creates this listener, so the counts persist
     * between events.
     */
    public final int[] upCount;
    public final int[] downCount;

    public InspectionListDetailsFragment$10(InspectionListDetailsFragment this$0, int[] iArr, int[] iArr2) {
        this.fragment = this$0;
        this.upCount = iArr;
        this.downCount = iArr2;
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Scroll events that don't move down, including equal offsets, count toward showing the
        // panel. The counters keep adding up across direction changes until one of them passes 5.
        if (scrollY > oldScrollY) {
            this.upCount[0] = this.upCount[0] + 1;
            if (this.upCount[0] > 5) {
                this.upCount[0] = 0;
                this.downCount[0] = 0;
                InspectionListDetailsFragment.getEntityDetailsRL(this.fragment).setVisibility(View.GONE);
                return;
            }
            return;
        }
        this.downCount[0] = this.downCount[0] + 1;
        if (this.downCount[0] > 5) {
            this.downCount[0] = 0;
            this.upCount[0] = 0;
            InspectionListDetailsFragment.getEntityDetailsRL(this.fragment).setVisibility(View.VISIBLE);
        }
    }
}
