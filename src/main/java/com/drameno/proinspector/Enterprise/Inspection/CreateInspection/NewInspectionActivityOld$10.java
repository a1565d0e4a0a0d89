/*
 * Touch listener that opens the object-name field's drop-down list whenever that field is touched.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.view.MotionEvent;
import android.view.View;

class NewInspectionActivityOld$10 implements View.OnTouchListener {
    public final NewInspectionActivityOld this$0;

    public NewInspectionActivityOld$10(NewInspectionActivityOld this$0) {
        this.this$0 = this$0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        NewInspectionActivityOld.getObjectNameView(this.this$0).showDropDown();
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after the drop-down opens.
        return false;
    }
}
