/*
 * Spinner selection listener that reads the chosen item as a Lookup; clearing the selection is
 * ignored.
 */
package com.drameno.proinspector.Enterprise;

import android.view.View;
import android.widget.AdapterView;

import com.drameno.proinspector.lookup.model.Lookup;

class ViewDetailsActivity$10 implements android.widget.AdapterView.OnItemSelectedListener {
    public ViewDetailsActivity$10() {
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast requires every item in the spinner's adapter to be a Lookup.
        Lookup selectedLookup = (Lookup) adapterView.getSelectedItem();
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
