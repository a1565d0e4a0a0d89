/*
 * Click listener that selects the task tab of the bottom navigation, which runs the navigation
 * item listener for that tab.
 */
package com.drameno.proinspector;

import android.view.View;

class MainActivity$6
implements View.OnClickListener {
    public final MainActivity this$0;

    public MainActivity$6(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.getBottomNavigation(this.this$0).setSelectedItemId(R.id.navigation_task);
    }
}
