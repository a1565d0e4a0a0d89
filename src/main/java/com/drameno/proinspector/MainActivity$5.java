/*
 * Click listener that selects the schedule item on the activity's bottom navigation bar, just as
 * if that tab had been tapped.
 */
package com.drameno.proinspector;

import android.view.View;

class MainActivity$5 implements View.OnClickListener {
    public final MainActivity activity;

    public MainActivity$5(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.getBottomMenuBar(activity).setSelectedItemId(R.id.navigation_schedule);
    }
}
