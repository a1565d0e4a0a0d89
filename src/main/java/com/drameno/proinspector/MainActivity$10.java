/*
 * Handles the product button: with an entity selected (id above zero) it opens the product
 * chooser, otherwise it reloads the whole list for entity "0".
 */
package com.drameno.proinspector;

import android.view.View;

class MainActivity$10 implements View.OnClickListener {
    public final MainActivity activity;

    public MainActivity$10(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Parsing throws NumberFormatException on a non-numeric id; "0" or a negative id takes the
        // load-all branch.
        if(Integer.parseInt(MainActivity.getEntityId(this.activity))>0) {
            MainActivity.runProductSelectDialog(this.activity);
        } else {
            MainActivity.setLoadAll(this.activity, true);
            MainActivity.setLoadFiltered(this.activity, false);
            MainActivity.loadList(this.activity, "0", false);
        }
    }
}
