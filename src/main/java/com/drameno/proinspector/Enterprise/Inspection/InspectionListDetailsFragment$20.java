/*
 * A Runnable whose only action is to enable the captured menu item, so code that disabled the item
 * can schedule turning it back on.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.view.MenuItem;

class InspectionListDetailsFragment$20 implements Runnable {
    public final MenuItem val$menuItem;

    public InspectionListDetailsFragment$20(MenuItem menuItem) {
        this.val$menuItem = menuItem;
    }

    @Override
    public void run() {
        this.val$menuItem.setEnabled(true);
    }
}
