/*
 * Drives the contextual toolbar on the sub-inspections list, offering Hold or Unhold for the
 * selected items. onCreateActionMode inflates the hold menu and tints its icons black, and
 * onPrepareActionMode shows only one of the two items by the isHold flag. A click passes 1 or 0 to
 * the activity's setHold, then clears the adapter selection and the activity's action mode;
 * onDestroyActionMode repeats that cleanup.
 */
package com.drameno.proinspector;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.drameno.proinspector.RiskManagement.SubInspectionRecyclerAdapter;
import com.drameno.proinspector.RiskManagement.SubInspectionsActivity;

public class ToolbarActionSubModeCallback implements ActionMode.Callback {

    /**
     * True shows only Hold and false only Unhold; it is set once, in the constructor.
     */
    private boolean isHold;
    private Context context;
    private SubInspectionRecyclerAdapter subInspectionRecyclerAdapter;
    private ToolbarActionBulkModeCallback.toolbarListener toolbarListener;
    public final SubInspectionsActivity subInspectionsActivity;

    public ToolbarActionSubModeCallback(Context context, SubInspectionsActivity subInspectionsActivity, SubInspectionRecyclerAdapter subInspectionRecyclerAdapter, boolean isHold, ToolbarActionBulkModeCallback.toolbarListener toolbarListener) {
        this.context = context;
        this.subInspectionRecyclerAdapter = subInspectionRecyclerAdapter;
        this.isHold = isHold;
        this.toolbarListener = toolbarListener;
        this.subInspectionsActivity = subInspectionsActivity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Inflate your menu here.
        actionMode.getMenuInflater().inflate(R.menu.menu_hold, menu);
        // mutate() gives each icon its own drawable state, so the black tint does not reach other
        // users of the same icon resource.
        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null) {
                drawable.mutate();
                drawable.setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
            }
        }

        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        if (isHold) {
            menu.findItem(R.id.menu_unhold).setVisible(false);
            menu.findItem(R.id.menu_hold).setVisible(true);
        } else {
            menu.findItem(R.id.menu_hold).setVisible(false);
            menu.findItem(R.id.menu_unhold).setVisible(true);
        }
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_hold:
                // Each of the three steps runs only when context is non-null, in the order set
                // hold, clear selection, drop action mode; the Unhold case below follows the same
                // order.
                if(context != null) {
                    subInspectionsActivity.setHold(1);
                }

                if(context != null){
                    subInspectionRecyclerAdapter.removeSelection();
                }
                if(context != null) {
                    subInspectionsActivity.setNullToActionMode();
                }
                break;
            case R.id.menu_unhold:
                if(context != null) {
                    subInspectionsActivity.setHold(0);
                }
                if(context != null){
                    subInspectionRecyclerAdapter.removeSelection();
                }
                if(context != null) {
                    subInspectionsActivity.setNullToActionMode();
                }
                break;
        }

        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // remove all selected view in list.
        if (subInspectionRecyclerAdapter != null) {
            // Mirrors the post-click cleanup, with each call null-checked on its own object; this
            // runs whenever the mode ends.
            subInspectionRecyclerAdapter.removeSelection();
        }
        if(subInspectionsActivity != null) {
            subInspectionsActivity.setNullToActionMode();
        }
    }
}
