/*
 * Opens the entity search picker when a row of the entity spinner is tapped. It gathers the
 * adapter's entity list and total count and resolves translated labels with string-resource
 * fallbacks. It preselects the activity's current entity id before handing picks to the picker
 * callback.
 */
package com.drameno.proinspector.Enterprise.Inspection.ReInspection;

import android.view.View;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.Collections;

class ReInspectionActivity$21$2$1 implements View.OnClickListener {

    public final ReInspectionActivity$21$2 spinnerAdapter;

    public ReInspectionActivity$21$2$1(ReInspectionActivity$21$2 spinnerAdapter) {
        this.spinnerAdapter = spinnerAdapter;
    }

    @Override
    public void onClick(View view) {
        ReInspectionActivity$21$2 spinnerAdapter = this.spinnerAdapter;
        ReInspectionActivity$21 owner = spinnerAdapter.owner;
        ReInspectionActivity activity = owner.this$0;
        ArrayList<Entity> items = spinnerAdapter.items;
        int totalCount = spinnerAdapter.totalCount;

        // An empty translation falls back to the bundled string resource for the same key.
        String searchTranslation = BaseFunction.translateMessages(ReInspectionActivity.getContext(activity),
                "SC004_msg_SearchEntity");
        String one = searchTranslation.isEmpty()
                ? ReInspectionActivity.getContext(activity).getResources().getString(R.string.SC004_msg_SearchEntity)
                : searchTranslation;
        String selectTranslation = BaseFunction.translateMessages(ReInspectionActivity.getContext(activity),
                "SC004_msg_SelectEntity");
        String two = selectTranslation
                .isEmpty() ? ReInspectionActivity.getContext(activity).getResources().getString(R.string.SC004_msg_SelectEntity) :
                selectTranslation;
        // The selected entity id is a long cast to int for the preselection list, so ids above
        // Integer.MAX_VALUE wrap; 2147483648 becomes -2147483648.
        new CustomAutoCompleteView<>(ReInspectionActivity.getContext(activity), two, two, items, true, true, false,
                Collections.singletonList((int) ReInspectionActivity.getSelectedEntityId(activity)), false, totalCount, 0, false,
                new ReInspectionActivity$21$2$1$1(this));
    }
}
