/*
 * Spinner adapter over lookup items in which every row view opens the search dialog on click.
 */
package com.drameno.proinspector.Enterprise;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.drameno.proinspector.R;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;

class ViewDetailsActivity$14$1 extends ArrayAdapter<Lookup> {
    public final ViewDetailsActivity$14 this$1;
    /**
     * Items handed to the dialog, held separately from the list this adapter displays.
     */
    public final ArrayList val$items;
    /**
     * Position the dialog opens with as selected.
     */
    public final int val$selectedPosition;
    public final Lookup lookup;

    public ViewDetailsActivity$14$1(final ViewDetailsActivity$14 this$1, final Context context, final ArrayList list, final ArrayList val$items, final int val$selectedPosition, final Lookup lookup) {
        super(context, R.layout.edit_spinner_layout, list);
        this.this$1 = this$1;

        this.val$items = val$items;
        this.val$selectedPosition = val$selectedPosition;
        this.lookup = lookup;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New and recycled views both get a fresh listener, so each row opens the dialog whichever
        // view it reuses.
        convertView = super.getView(position, convertView, parent);
        convertView.setOnClickListener(new ViewDetailsActivity$14$1$1(this));
        return convertView;
    }
}
