/*
 * Drives the contextual toolbar for list selection, offering either an upload or a download action
 * for the selected items. onCreateActionMode inflates the menu, tints its icons black and sets
 * translated titles, and onPrepareActionMode then hides one of the two items by the isUpload flag.
 * A click goes to the first non-null fragment, then the selection is cleared in the supplied
 * adapter and the fragment is told to drop its action mode; onDestroyActionMode repeats that
 * cleanup. The two constructors fill different fields, so one instance serves either the
 * inspection, task and activity screens or the non-conformities screen.
 */
package com.drameno.proinspector;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.drameno.proinspector.Enterprise.Inspection.InspectionListDetailsFragment;
import com.drameno.proinspector.Enterprise.Inspection.InspectionRecyclerAdapter;
import com.drameno.proinspector.Task.ActivityFragment;
import com.drameno.proinspector.Task.MyActivityRecyclerAdapter;
import com.drameno.proinspector.Task.MyTaskFragment;
import com.drameno.proinspector.Task.MyTaskRecyclerAdapter;
import com.drameno.proinspector.Task.NonConformitiesFragment;
import com.drameno.proinspector.Task.NonConformitiesRecyclerAdapter;

public class ToolbarActionModeCallback implements ActionMode.Callback{
    /**
     * Chooses which single item onPrepareActionMode shows: true shows only Upload, false shows
     * only Download.
     */
    private boolean isUpload;
    private Context context;
    private InspectionRecyclerAdapter inspectionRecyclerAdapter;
    private MyTaskRecyclerAdapter myTaskRecyclerAdapter;
    private InspectionListDetailsFragment inspectionListDetailsFragment;
    private MyTaskFragment myTaskFragment;
    private ActivityFragment activityFragment;
    /**
     * Set only by the second constructor, as is nonConformitiesFragment; with the first
     * constructor both stay null, so every non-conformities branch below is skipped.
     */
    private NonConformitiesRecyclerAdapter nonConformitiesRecyclerAdapter;
    private NonConformitiesFragment nonConformitiesFragment;
    private MyActivityRecyclerAdapter myActivityRecyclerAdapter;
    /**
     * Mode code read only in the download branch: 3 enables the inspection download, and 1 or 2
     * enable the task and activity downloads; the second constructor leaves it at 0.
     */
    private int taskInspectionActivity;

    /**
     * Used by the inspection, task and activity screens. Each fragment and adapter use below is
     * null-checked, so callers pass null for the ones not in play, while context must be set for
     * onCreateActionMode.
     */
    public ToolbarActionModeCallback(Context context, InspectionRecyclerAdapter inspectionRecyclerAdapter,
                                     MyTaskRecyclerAdapter myTaskRecyclerAdapter,
                                     MyActivityRecyclerAdapter myActivityRecyclerAdapter,
                                     boolean upload,
                                     InspectionListDetailsFragment inspectionListDetailsFragment,MyTaskFragment myTaskFragment,
                                     ActivityFragment activityFragment, int taskInspectionActivity) {
        this.context = context;
        this.inspectionRecyclerAdapter = inspectionRecyclerAdapter;
        this.myTaskRecyclerAdapter = myTaskRecyclerAdapter;
        this.inspectionListDetailsFragment = inspectionListDetailsFragment;
        this.myTaskFragment = myTaskFragment;
        this.activityFragment = activityFragment;
        this.isUpload = upload;
        this.taskInspectionActivity = taskInspectionActivity;
        this.myActivityRecyclerAdapter = myActivityRecyclerAdapter;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        // Fragments are tried in a fixed order (inspection, task, activity, non-conformities) and
        // only the first non-null one gets the action; the same order picks which fragment has its
        // action mode cleared afterwards.
        switch (menuItem.getItemId()) {
            case R.id.menu_upload:
                if(inspectionListDetailsFragment != null){
                    inspectionListDetailsFragment.uploadSelectedInspection();
                }else if(myTaskFragment !=null){
                    myTaskFragment.uploadSelectedTask();
                }else if(activityFragment !=null){
                    activityFragment.uploadSelectedTask();
                }else if(nonConformitiesFragment != null){
                    nonConformitiesFragment.uploadSelectedTask();
                }
                //when user is upload, remove the selected item.
                if(inspectionRecyclerAdapter !=null){
                    inspectionRecyclerAdapter.removeSelection();
                }
                // The inspection adapter is cleared on its own, while the other three form a chain
                // where only the first non-null one (activity before task before non-conformities)
                // is cleared.
                if(myActivityRecyclerAdapter !=null){
                    myActivityRecyclerAdapter.removeSelection();
                }else if(myTaskRecyclerAdapter != null){
                    myTaskRecyclerAdapter.removeSelection();
                }else if(nonConformitiesRecyclerAdapter != null){
                    nonConformitiesRecyclerAdapter.removeSelection();
                }
                //when user is upload, remove the action mode.
                if(inspectionListDetailsFragment != null){
                    inspectionListDetailsFragment.setNullToActionMode();
                }else if(myTaskFragment !=null){
                    myTaskFragment.setNullToActionMode();
                }else if(activityFragment !=null){
                    activityFragment.setNullToActionMode();
                }else if(nonConformitiesFragment != null){
                    nonConformitiesFragment.setNullToActionMode();
                }
                break;
            case R.id.menu_download:
                if(inspectionListDetailsFragment != null){
                    // Download runs only for a matching code. For example, code 3 with only
                    // myTaskFragment set calls nothing, yet the selection and action mode below
                    // are still cleared.
                    if(taskInspectionActivity==3)
                        inspectionListDetailsFragment.downloadOfflineInspection();
                }else if(myTaskFragment !=null ){
                    if(taskInspectionActivity==1)
                        myTaskFragment.downloadTask();
                    else if(taskInspectionActivity==2)
                        myTaskFragment.downloadTask();
                }else if(activityFragment !=null ){
                    if(taskInspectionActivity==1)
                        activityFragment.downloadTask();
                    else if(taskInspectionActivity==2)
                        activityFragment.downloadTask();
                }else if(nonConformitiesFragment != null){
                    // No code check here; the second constructor leaves the code at 0, which no
                    // other fragment branch would accept.
                    nonConformitiesFragment.downloadSelectedTask();
                }
                //when user is downloading, remove the selected item.
                if(inspectionRecyclerAdapter !=null){
                    inspectionRecyclerAdapter.removeSelection();
                }
                if(myActivityRecyclerAdapter !=null){
                    myActivityRecyclerAdapter.removeSelection();
                }else if(myTaskRecyclerAdapter != null){
                    myTaskRecyclerAdapter.removeSelection();
                }else if(nonConformitiesRecyclerAdapter != null){
                    nonConformitiesRecyclerAdapter.removeSelection();
                }
                //when user is downloading, remove the action mode.
                if(inspectionListDetailsFragment != null){
                    inspectionListDetailsFragment.setNullToActionMode();
                }else if(myTaskFragment !=null ){
                    myTaskFragment.setNullToActionMode();
                }else if(activityFragment !=null ){
                    activityFragment.setNullToActionMode();
                }else if(nonConformitiesFragment != null){
                    nonConformitiesFragment.setNullToActionMode();
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Inflate your menu here.
        actionMode.getMenuInflater().inflate(R.menu.menu_new, menu);

        // mutate() gives each icon its own drawable state before tinting, so the black filter does
        // not spread to other users of the same icon resource.
        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null) {
                drawable.mutate();
                drawable.setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
            }
        }

        // Get the MenuItems you want to change
        MenuItem downloadMenuItem = menu.getItem(0);
        // Items are taken by position, 0 as download and 1 as upload, so this relies on the item
        // order in R.menu.menu_new rather than on the item ids.
        MenuItem uploadMenuItem = menu.getItem(1);

        // Change their titles
        String refUploadOfffline = BaseFunction.translateMessages(context, "SC004_menu_UploadOffline");
        // An empty result from translateMessages falls back to the bundled string resource; the
        // upload title below follows the same rule.
        if(refUploadOfffline.isEmpty()){
            refUploadOfffline = context.getResources().getString(R.string.lbl_DownloadOffline);
        }
        downloadMenuItem.setTitle(refUploadOfffline);

        String refUploadOnline = BaseFunction.translateMessages(context, "SC004_menu_UploadOnline");
        if(refUploadOnline.isEmpty()){
            refUploadOnline = context.getResources().getString(R.string.lbl_UploadOnline);
        }
        uploadMenuItem.setTitle(refUploadOnline);

        return true;
    }

    /**
     * Runs when the mode ends, whatever ends it, and repeats the post-click cleanup with the same
     * adapter chain and fragment order.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // remove all selected view in list.
        if(inspectionRecyclerAdapter !=null){
            inspectionRecyclerAdapter.removeSelection();
        }
        if(myActivityRecyclerAdapter !=null){
            myActivityRecyclerAdapter.removeSelection();
        }else if(myTaskRecyclerAdapter != null){
            myTaskRecyclerAdapter.removeSelection();
        }else if(nonConformitiesRecyclerAdapter != null){
            nonConformitiesRecyclerAdapter.removeSelection();
        }
        //remove the action mode from each fragments.
        if(inspectionListDetailsFragment != null){
            inspectionListDetailsFragment.setNullToActionMode();
        }else if(myTaskFragment !=null ){
            myTaskFragment.setNullToActionMode();
        }else if(activityFragment !=null ){
            activityFragment.setNullToActionMode();
        }else if(nonConformitiesFragment != null){
            nonConformitiesFragment.setNullToActionMode();
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Only one of the two items is visible at a time, chosen by the flag given at
        // construction; nothing changes the flag after that.
        if(isUpload){
            menu.findItem(R.id.menu_upload).setVisible(true);
            menu.findItem(R.id.menu_download).setVisible(false);
        }else{
            menu.findItem(R.id.menu_download).setVisible(true);
            menu.findItem(R.id.menu_upload).setVisible(false);
        }
        return false;
    }


    /**
     * Used by the non-conformities screen. Only its adapter and fragment are set, all others stay
     * null and taskInspectionActivity stays 0, so only the non-conformities branches run.
     */
    public ToolbarActionModeCallback(Context context, NonConformitiesRecyclerAdapter nonConformitiesRecyclerAdapter,
                                     boolean upload,
                                     NonConformitiesFragment nonConformitiesFragment){
        this.context = context;
        this.nonConformitiesRecyclerAdapter = nonConformitiesRecyclerAdapter;
        this.nonConformitiesFragment = nonConformitiesFragment;
        this.isUpload = upload;
    }
}
