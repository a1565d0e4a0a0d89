/*
 * Sends items chosen in a PopupMenu to the activity's onOptionsItemSelected, so the popup and the
 * options menu share one handler.
 */
package com.drameno.proinspector;

import android.view.MenuItem;
import android.widget.PopupMenu;

class MainActivity$14 implements PopupMenu.OnMenuItemClickListener {
    public final MainActivity activity;

    public MainActivity$14(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        this.activity.onOptionsItemSelected(item);
        // Returns false whatever the activity did with the item.
        return false;
    }
}
