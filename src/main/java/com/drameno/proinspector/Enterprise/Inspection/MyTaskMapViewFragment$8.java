/*
 * Keeps the captured search menu item's visibility in step with its action view: shown while
 * expanded, hidden on collapse. Both callbacks return true, so expanding and collapsing go ahead.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.view.MenuItem;

class MyTaskMapViewFragment$8 implements MenuItem.OnActionExpandListener {
    public final  MenuItem val$searchMenuItem;
    public MyTaskMapViewFragment$8( MenuItem val$searchMenuItem) {
        this.val$searchMenuItem = val$searchMenuItem;
    }

    @Override
    public boolean onMenuItemActionExpand( MenuItem item) {
        this.val$searchMenuItem.setVisible( true);
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse( MenuItem item) {
        this.val$searchMenuItem.setVisible( false);
        return true;
    }
}
