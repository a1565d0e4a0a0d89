/*
 * Touch listener that opens the activity's checklist dropdown on every touch event and returns
 * false, so the view still handles the touch itself.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.view.MotionEvent;
import android.view.View;

class NewInspectionActivityOld$9 implements View.OnTouchListener {
    public final NewInspectionActivityOld activity;

    public NewInspectionActivityOld$9(NewInspectionActivityOld activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        NewInspectionActivityOld.getChecklistATV(this.activity).showDropDown();
        return false;
    }
}
