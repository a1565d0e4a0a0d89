/*
 * Runnable that sets its menu item enabled when run, so the enabling can be posted to run later.
 */
package com.drameno.proinspector.Task;

import android.view.MenuItem;

class MenuItemEnabler implements Runnable {
    private final MenuItem menuItem;

    public MenuItemEnabler(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public void run() {
        menuItem.setEnabled(true);
    }
}
