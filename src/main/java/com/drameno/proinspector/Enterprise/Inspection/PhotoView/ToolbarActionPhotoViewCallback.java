/*
 * Drives a contextual action mode that offers hold or unhold for PhotoViewActivity. The menu is
 * inflated with black-tinted icons, and the isHold value given at construction decides which of
 * the two items is visible. Choosing an item sets the activity's hold value to 1 or 0 and clears
 * the activity's action mode; ending the mode also clears it.
 */
package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.drameno.proinspector.R;

public class ToolbarActionPhotoViewCallback implements ActionMode.Callback {
    private Context context;
    private PhotoViewRecyclerAdapter photoViewRecyclerAdapter;
    /**
     * true shows the hold item and hides unhold, and false does the reverse; the value is fixed
     * for the life of this callback.
     */
    private boolean isHold;
    private ToolbarActionPhotoViewCallback toolbarListener;
    public final PhotoViewActivity activity;

    public ToolbarActionPhotoViewCallback(Context context, PhotoViewActivity photoViewActivity, PhotoViewRecyclerAdapter photoViewRecyclerAdapter, boolean isHold,
                                          ToolbarActionPhotoViewCallback toolbarListener) {
        this.context = context;
        this.photoViewRecyclerAdapter = photoViewRecyclerAdapter;
        this.isHold = isHold;
        this.toolbarListener = toolbarListener;
        this.activity=photoViewActivity;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        // Both items need a non-null context. Hold stores 1 and unhold stores 0, and then the
        // activity's action mode is cleared. Any other item id is ignored, and false is returned
        // in every case.
        switch (menuItem.getItemId()) {
            case R.id.menu_hold:
                if (context != null) {
                    activity.setHold(1);
                }
                if (context != null && context != null) {
                    activity.setNullToActionMode();
                }
                break;
            case R.id.menu_unhold:
                if (context != null) {
                    activity.setHold(0);
                }
                if (context != null && context != null) {
                    activity.setNullToActionMode();
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        MenuInflater menuInflater = actionMode.getMenuInflater();
        menuInflater.inflate(R.menu.menu_hold, menu);

        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null) {
                // mutate() keeps the black filter on this menu's copy of the icon instead of on
                // every other user of the same drawable.
                drawable.mutate();
                drawable.setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
            }
        }
        // Returning true lets the action mode start; false would abort it.
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // Clears the activity's stored action mode however the mode ends.
        if (activity != null) {
            activity.setNullToActionMode();
        }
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
}
