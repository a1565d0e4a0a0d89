/*
 * Click listener that hides the soft keyboard when the captured container is tapped.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.view.View;
import android.widget.RelativeLayout;

class NewInspectionActivityOld$3 implements View.OnClickListener {
    public final NewInspectionActivityOld this$0;
    /**
     * Container captured at construction; its root view, not the container itself, is what gets
     * passed to dismissKeyboard.
     */
    public final RelativeLayout val$container;

    public NewInspectionActivityOld$3(NewInspectionActivityOld this$0, RelativeLayout relativeLayout) {
        this.this$0 = this$0;
        this.val$container = relativeLayout;
    }

    @Override
    public void onClick(View view) {
        NewInspectionActivityOld.dismissKeyboard(this.this$0, this.val$container.getRootView());
    }
}
