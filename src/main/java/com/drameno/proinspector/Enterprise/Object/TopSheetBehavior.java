package com.drameno.proinspector.Enterprise.Object;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class TopSheetBehavior <V extends View> extends BottomSheetBehavior<V> {

    private int topOffset = 0;

    public TopSheetBehavior() {

    }

    public TopSheetBehavior(Context context, AttributeSet attrs) {

        super(context, attrs);
    }


    /**
     * Returns false so CoordinatorLayout also applies its default layout to the child after the
     * bottom-sheet layout. Offset example: parent 1000 and child 400 give 600.
     */
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        super.onLayoutChild(parent, child, layoutDirection);
        setTopOffset(parent.getHeight() - child.getHeight());
        return false;
    }

    /**
     * Re-applies the collapsed state only while collapsed; other states are left unchanged.
     */
    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
        if (getState() == STATE_COLLAPSED) {
            setState(STATE_COLLAPSED);
        }
    }

}
