/*
 * Array adapter for the entity spinner that renders rows with the edit-spinner layout and makes
 * each shown row open the entity search picker on tap. It holds the owning callback, the entity
 * list and a total count for that click handler to read.
 */
package com.drameno.proinspector.Enterprise.Inspection.ReInspection;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;

class ReInspectionActivity$21$2 extends ArrayAdapter<Lookup> {

    public final ReInspectionActivity$21 owner;

    public final ArrayList<Entity> items;

    public final int totalCount;

    public ReInspectionActivity$21$2(ReInspectionActivity$21 owner, Context context, ArrayList list, ArrayList items,
                                     int totalCount) {
        super(context, R.layout.edit_spinner_layout, list);
        this.owner = owner;
        this.items = items;
        this.totalCount = totalCount;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Set on every getView call, including recycled views, replacing any earlier listener on
        // that view.
        view.setOnClickListener(new ReInspectionActivity$21$2$1(this));
        return view;
    }
}
