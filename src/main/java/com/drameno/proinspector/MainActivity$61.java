/*
 * Click listener that passes the MenuItem captured at creation to onOptionsItemSelected, so
 * clicking the view acts as if val$item had been chosen from the options menu.
 */
package com.drameno.proinspector;

import android.view.MenuItem;
import android.view.View;

class MainActivity$61
implements View.OnClickListener {
    public final MainActivity this$0;
    public final MenuItem val$item;

    public MainActivity$61(MainActivity mainActivity, MenuItem menuItem) {
        this.this$0 = mainActivity;
        this.val$item = menuItem;
    }

    @Override
    public void onClick(View view) {
        this.this$0.onOptionsItemSelected(this.val$item);
    }
}
