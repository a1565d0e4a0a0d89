/*
 * Drives the contextual action bar for selecting tasks in bulk. It inflates the bulk menu with
 * black-tinted icons and a translated title. On the upload action it asks BulkActivity to upload
 * the selected tasks, clears the adapter's selection and tells the activity to drop its action
 * mode. Closing the mode also clears the selection and tells the activity.
 */
package com.drameno.proinspector;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.drameno.proinspector.BulkApproval.BulkActivity;
import com.drameno.proinspector.Task.MyBulkTaskRecyclerAdapter;
import com.drameno.proinspector.Task.NonConformitiesFragment;
import com.drameno.proinspector.Task.NonConformitiesRecyclerAdapter;

public class ToolbarActionBulkModeCallback implements ActionMode.Callback {

    private Context context;
    private toolbarListener toolbarListener;
    private MyBulkTaskRecyclerAdapter inspectionRecyclerAdapter;
    private MyBulkTaskRecyclerAdapter myTaskRecyclerAdapter;
    private NonConformitiesRecyclerAdapter nonConformitiesRecyclerAdapter;
    private NonConformitiesFragment nonConformitiesFragment;
    private boolean isUpload;
    public final BulkActivity bulkActivity;

    public interface toolbarListener {
        void onBulk(boolean isBulk);
    }

    public ToolbarActionBulkModeCallback(Context context, BulkActivity bulkActivity,
                                         MyBulkTaskRecyclerAdapter myTaskRecyclerAdapter,
                                         boolean isUpload, toolbarListener listener) {
        this.context = context;
        this.inspectionRecyclerAdapter = inspectionRecyclerAdapter;
        this.myTaskRecyclerAdapter = myTaskRecyclerAdapter;
        this.isUpload = isUpload;
        this.toolbarListener = listener;
        this.bulkActivity = bulkActivity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_bulk, menu);
        Menu m = menu;
        for (int i = 0; i < m.size(); i++) {
            Drawable drawable = m.getItem(i).getIcon();
            if (drawable != null) {
                // mutate() gives each icon its own state, so the black filter does not tint the
                // same drawable elsewhere. SRC_ATOP recolours the icon while keeping its shape.
                drawable.mutate();
                drawable.setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
            }
        }

        // Only the first menu item is retitled, and an empty translation falls back to the string
        // resource.
        MenuItem menuItem = menu.getItem(0);
        String menuText = BaseFunction.translateMessages(context, "SC027_lbl_bulkApproval");
        if (menuText.isEmpty()) {
            menuText = context.getResources().getString(R.string.SC027_lbl_bulkApproval);
        }
        menuItem.setTitle(menuText);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu needs no update after creation.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int id = item.getItemId();
        // The upload is requested while the selection is still in place. Only after that is the
        // selection cleared and the activity's reference to the mode released.
        if (id == R.id.menu_bulk_upload) {
            if (context != null)
                bulkActivity.uploadSelectedTask();
            if (context != null)
                myTaskRecyclerAdapter.removeSelection();
            if (context != null)
                bulkActivity.setNullToActionMode();
        }
        // Every click, including upload, is reported back as unhandled.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // This runs on any close of the mode, so the selection is cleared even when nothing was
        // uploaded.
        if (myTaskRecyclerAdapter != null)
            myTaskRecyclerAdapter.removeSelection();
        if (context != null)
            bulkActivity.setNullToActionMode();
    }
}
