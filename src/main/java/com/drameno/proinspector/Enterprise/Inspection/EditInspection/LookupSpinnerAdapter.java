/*
 * Fills a spinner with Lookup entries laid out by edit_spinner_layout and puts a
 * LookupSpinnerClickListener on each row view it hands out. The fragment, spinner, selected-values
 * list and count sit in public final fields, which that listener can read through the adapter it
 * receives.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.drameno.proinspector.R;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.List;

class LookupSpinnerAdapter extends ArrayAdapter<Lookup> {
    public final EditInspectionFragment fragment;
    public final int count;
    public final Spinner spinner;
    public final ArrayList selectedValues;

    public LookupSpinnerAdapter(EditInspectionFragment editInspectionFragment, Context context, List<Lookup> list, Spinner spinner2, ArrayList arrayList, int i) {
        super(context, R.layout.edit_spinner_layout, list);
        this.fragment = editInspectionFragment;
        this.spinner = spinner2;
        // The list is kept by reference, so changes made through selectedValues reach the caller's
        // list.
        this.selectedValues = arrayList;
        this.count = i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View view2 = super.getView(i, view, viewGroup);
        // Setting the listener on every call replaces any listener left on a recycled view.
        view2.setOnClickListener(new LookupSpinnerClickListener(this));
        return view2;
    }
}
