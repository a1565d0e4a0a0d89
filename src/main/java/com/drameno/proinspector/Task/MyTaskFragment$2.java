/*
 * A Runnable that enables the held menu item when it runs.
 */
package com.drameno.proinspector.Task;

import android.view.MenuItem;

class MyTaskFragment$2 implements Runnable {
    public final MenuItem val$item;

    public MyTaskFragment$2(MenuItem menuItem) {
        this.val$item = menuItem;
    }

    @Override
    public void run() {
        this.val$item.setEnabled(true);
    }
}
