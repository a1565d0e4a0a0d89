/*
 * Runnable that only re-enables the captured menu item. When the item turns back on depends
 * entirely on when this is run.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.view.MenuItem;

class MyTaskMapViewFragment$6 implements Runnable {
    public final  MenuItem val$menuItem;
    public MyTaskMapViewFragment$6( MenuItem val$menuItem) {
        this.val$menuItem = val$menuItem;
    }

    @Override
    public void run() {
         MenuItem finalMenuItem = this.val$menuItem;
        finalMenuItem.setEnabled( true);
    }
}
