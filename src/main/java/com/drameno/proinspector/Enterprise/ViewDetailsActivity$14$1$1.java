/*
 * Opens the searchable lookup dialog when a spinner row is clicked. The dialog gets a title and
 * hint from string resources, the full item list and the current selected position.
 */
package com.drameno.proinspector.Enterprise;

import android.view.View;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.R;

class ViewDetailsActivity$14$1$1 implements View.OnClickListener {
    public final ViewDetailsActivity$14$1 this$2;

    public ViewDetailsActivity$14$1$1( final ViewDetailsActivity$14$1 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onClick(View view) {
        // Each key is passed to translateMessages before its string resource is read.
        BaseFunction.translateMessages(ViewDetailsActivity.getActivityContext(this.this$2.this$1.this$0), "SC030_lbl_Select");
        String selectTitle = ViewDetailsActivity.getActivityContext(this.this$2.this$1.this$0).getResources().getString(R.string.SC030_lbl_Select);
        BaseFunction.translateMessages(ViewDetailsActivity.getActivityContext(this.this$2.this$1.this$0), "SC030_lbl_Search");
        String searchHint = ViewDetailsActivity.getActivityContext(this.this$2.this$1.this$0).getResources().getString(R.string.SC030_lbl_Search);
        // The last argument wires the dialog's downloads, row text and clicks back to this
        // spinner.
        new CustomAutoCompleteView<>(this.this$2.this$1.this$0, selectTitle, searchHint, this.this$2.val$items, true, true, false, null, false, this.this$2.val$selectedPosition, 0, false, new ViewDetailsActivity$14$1$1$1(this));
    }
}
