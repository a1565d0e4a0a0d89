/*
 * Opens the custom entity picker when the spinner's shown item is tapped. It builds the title and
 * search hint text and sorts the adapter's items by entity name. It then passes them, the total
 * count, the spinner and a new ViewDetailsActivity$15$2$1$2 callback to CustomSpinnerView.
 */
package com.drameno.proinspector.Enterprise;

import android.view.View;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.CustomSpinnerView;
import com.drameno.proinspector.R;

import java.util.Collections;

class ViewDetailsActivity$15$2$1 implements View.OnClickListener {
    public final ViewDetailsActivity$15$2 this$2;

    public ViewDetailsActivity$15$2$1(ViewDetailsActivity$15$2 onClickListener) {
        this.this$2 = onClickListener;
    }

    @Override
    public void onClick(View view) {
        // Each message falls back to its string resource when no translation is found.
        String select = BaseFunction.translateMessages(this.this$2.this$1.val$context, "SC004_msg_SelectEntity");
        if (select.isEmpty())
            select = this.this$2.this$1.val$context.getResources().getString(R.string.SC004_msg_SelectEntity);
        String searchbox = BaseFunction.translateMessages(this.this$2.this$1.val$context, "SC004_msg_SearchEntity");
        if (searchbox.isEmpty())
            searchbox = this.this$2.this$1.val$context.getResources().getString(R.string.SC004_msg_SearchEntity);
        // items is the activity's entity list that also backs the adapter, so sorting here
        // reorders the spinner rows too; a null or empty list is skipped.
        if (this.this$2.items != null && this.this$2.items.size() > 0)
            Collections.sort(this.this$2.items, new ViewDetailsActivity$15$2$1$1());
        new CustomSpinnerView(this.this$2.this$1.val$context, select, searchbox,
                this.this$2.items, true, true, false, null,
                false, this.this$2.totalCount, this.this$2.this$1.val$spinner, new ViewDetailsActivity$15$2$1$2(ViewDetailsActivity$15$2$1.this));
    }
}
