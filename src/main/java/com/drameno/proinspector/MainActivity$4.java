/*
 * Click handler that reloads the menu list for the activity's current entity from the common SQL
 * adapter and stores it, then reapplies the settings menus with the task count and count
 * visibility, passing false.
 */
package com.drameno.proinspector;

import android.view.View;

class MainActivity$4 implements View.OnClickListener {
    public final MainActivity this$0;

    public MainActivity$4(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.setMenuLists(this.this$0, MainActivity.getCommonSQLAdapter(this.this$0).getMenus(MainActivity.getEntityId(this.this$0)));
        MainActivity.applySettingMenus(this.this$0, MainActivity.getMenuLists(this.this$0), MainActivity.getMyTaskCount(this.this$0), MainActivity.isCountVisible(this.this$0), false);
    }
}
