/*
 * Spinner adapter for lookup values in which every row view it returns gets a click listener that
 * opens a searchable list. It keeps the fragment, attribute, spinner, full item list and default
 * lookup. The click listener and the selection callback reach all of them through this adapter.
 */
package com.drameno.proinspector.Task;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.R;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;

class LookupSpinnerAdapter extends ArrayAdapter<Lookup> {
    /**
     * Held apart from the objects ArrayAdapter displays; this is the list that gets searched and
     * sorted, and whose positions feed spinner selection.
     */
    final ArrayList items;
    final Attributes attributes;
    final TaskFragment taskFragment;
    final Spinner spinner;
    final Lookup defaultLookup;


    public LookupSpinnerAdapter(TaskFragment taskFragment, @NonNull Context context, ArrayList objects, Attributes attributes,
                                ArrayList items, Spinner mSpinner, Lookup defaultLookup) {
        super(context, R.layout.task_spinner_layout, objects);
        this.taskFragment = taskFragment;
        this.attributes = attributes;
        this.items = items;
        this.spinner = mSpinner;
        this.defaultLookup = defaultLookup;
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final View view = super.getView(position, convertView, parent);
        // A new listener is attached each time a row view is produced, recycled views included.
        view.setOnClickListener(new LookupSpinnerItemClickListener(this));
        return view;
    }


}
