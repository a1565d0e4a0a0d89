/*
 * Array adapter for the distributor spinner that draws rows with the edit-spinner layout and makes
 * every shown row open the search picker on tap. It keeps the owning callback, the item list and a
 * total count so the click listener can reach them.
 */
package com.drameno.proinspector.Enterprise.Inspection.ReInspection;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.drameno.proinspector.R;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;

class ReInspectionActivity$20$1 extends ArrayAdapter<Lookup> {

    public final ReInspectionActivity$20 owner;

    public final ArrayList<Lookup> items;

    public final int totalCount;

    public ReInspectionActivity$20$1(ReInspectionActivity$20 owner, Context context, ArrayList<Lookup> list,
                                     ArrayList<Lookup> items, int totalCount) {
        super(context, R.layout.edit_spinner_layout, list);
        this.owner = owner;
        this.items = items;
        this.totalCount = totalCount;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // A fresh listener is attached each time a row view is built or recycled.
        view.setOnClickListener(new ReInspectionActivity$20$1$1(this));
        return view;
    }

}
