/*
 * Forwards the tiled menu's events to MainActivity in the same way as the list adapter's listener:
 * clicks to handleMenuClick, ready lists to runUpdateMenuListVisibility.
 */
package com.drameno.proinspector;

import com.drameno.proinspector.User.MenuList;

import java.util.List;

class MainActivity$32 implements MenuRecyclerAdapterTile.MenuListener {
    public final MainActivity activity;

    public MainActivity$32(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickMenu(MenuList menuObj) {

            activity.handleMenuClick(menuObj);
    }

    @Override
    public void onMenuListReady(List<MenuList> titleIdList) {
        activity.runUpdateMenuListVisibility(titleIdList);
    }
}
