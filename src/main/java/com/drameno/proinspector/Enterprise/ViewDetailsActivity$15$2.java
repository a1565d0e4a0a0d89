/*
 * Spinner adapter over the activity's entity list, using the edit_spinner_layout row. It makes
 * each displayed view open the custom entity picker on tap.
 */
package com.drameno.proinspector.Enterprise;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.drameno.proinspector.R;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;

class ViewDetailsActivity$15$2 extends ArrayAdapter<Lookup> {
    /**
     * Same list object as the adapter data when built by ViewDetailsActivity$15, so sorting it
     * reorders the rows.
     */
    public final ArrayList items;
    public final ViewDetailsActivity$15 this$1;
    public final int totalCount;

    public ViewDetailsActivity$15$2(ViewDetailsActivity$15 this$1, Context context, ArrayList adapter, ArrayList items, int totalCount) {
        super(context, R.layout.edit_spinner_layout, adapter);
        this.this$1 = this$1;
        this.items = items;
        this.totalCount = totalCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // A fresh listener is attached on every getView call, including when convertView is
        // reused.
        view.setOnClickListener(new ViewDetailsActivity$15$2$1(this));
        return view;
    }
}
