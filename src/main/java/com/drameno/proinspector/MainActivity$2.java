/*
 * Reloads the activity's list for entity "0" with the filtered and load-all flags both cleared.
 */
package com.drameno.proinspector;

import android.annotation.SuppressLint;
import android.view.View;

class MainActivity$2 implements View.OnClickListener {
    public final MainActivity activity;

    public MainActivity$2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onClick(View view) {
        // Both flags are set before loadList runs, since the load reads them to decide what to
        // fetch.
        MainActivity.setLoadFiltered(this.activity, false);
        MainActivity.setLoadAll(this.activity, false);
        MainActivity.loadList(this.activity, "0", false);
    }
}
