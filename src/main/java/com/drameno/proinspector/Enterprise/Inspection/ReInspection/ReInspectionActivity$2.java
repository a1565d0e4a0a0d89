/*
 * Click listener that routes a view click to the activity's back handling, so the tapped view acts
 * like the back key.
 */
package com.drameno.proinspector.Enterprise.Inspection.ReInspection;

import android.view.View;

class ReInspectionActivity$2 implements View.OnClickListener {

    public final ReInspectionActivity activity;

    public ReInspectionActivity$2(ReInspectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }

}
