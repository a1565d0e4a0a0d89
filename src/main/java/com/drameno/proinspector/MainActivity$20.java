/*
 * Watches the collapsing app bar and sets the entity title and toolbar colour as it scrolls. The
 * full scroll range is measured once on the first callback and cached. A fully collapsed bar sets
 * the collapsed state; the first offset after that which is not fully collapsed also clears the
 * collapsing toolbar title to a blank and clears the state, so that branch runs once per change.
 */
package com.drameno.proinspector;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

class MainActivity$20 implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Starts true, so the first callback where the bar is not fully collapsed runs the expand
     * branch once.
     */
    public boolean collapsed = true;
    /**
     * -1 marks "not measured yet".
     */
    public int scrollRange = -1;
    public final MainActivity activity;

    public MainActivity$20(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (this.scrollRange == -1) {
            this.scrollRange = appBarLayout.getTotalScrollRange();
        }

        // Offsets are zero or negative; with a range of 300, an offset of -300 gives 0 and counts
        // as fully collapsed, while -120 gives 180 and does not.
        if (this.scrollRange + verticalOffset == 0) {
            MainActivity.getEntityTitleView(this.activity).setVisibility(View.GONE);
            MainActivity.getToolbar(this.activity).setBackgroundColor(this.activity.getResources().getColor(R.color.colorPrimary));
            this.collapsed = true;
        } else if (this.collapsed) {
            MainActivity.getEntityTitleView(this.activity).setVisibility(View.GONE);
            MainActivity.getToolbar(this.activity).setBackgroundColor(this.activity.getResources().getColor(R.color.colorPrimary));
            // A single space rather than an empty title keeps the collapsing toolbar from showing
            // its own default title.
            MainActivity.getCollapsingToolbar(this.activity).setTitle(" ");
            this.collapsed = false;
        }

    }
}
