/*
 * Forwards the vertical menu list's events to MainActivity: item clicks go to handleMenuClick, and
 * the ready list goes to runUpdateMenuListVisibility.
 */
package com.drameno.proinspector;

import com.drameno.proinspector.User.MenuList;

import java.util.List;

class MainActivity$31 implements MenuRecyclerAdapter.MenuListener {
    public final MainActivity activity;

    public MainActivity$31(MainActivity activity) {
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
