package com.drameno.proinspector.Task;

import android.view.MenuItem;

// Shows the given menu item while the action view is expanded and hides it on collapse
class MenuItemVisibilityListener implements MenuItem.OnActionExpandListener {
    /**
     * The item whose visibility is toggled, not necessarily the one whose action view expands.
     */
    private final MenuItem menuItem;

    /**
     * Need instance reference to updated menu
     */
    public MenuItemVisibilityListener(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        menuItem.setVisible(true);
        // Returning true lets the expand proceed.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        menuItem.setVisible(false);
        // Returning true lets the collapse proceed.
        return true;
    }
}
