/*
 * Takes the server's sub-inspection page and builds the list to display. If the activity's current
 * list is larger, it is kept as it is. Otherwise each server item is used, unless a
 * force-downloaded local item with the same schedule id exists, in which case that item takes its
 * place. The result becomes the activity's list, gets a new adapter wired to
 * SubInspectionListItemListener, and the view is reset. An empty result restores the plain title,
 * hides the list and enables the proceed button.
 */
package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.RiskManagement.SubInspection;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles callback result of sub-inspection
 * and process them accordingly
 */
class SubInspectionListCallback implements InspectionWebServices.SubInspectionCommunicator {
//<editor-fold  defaultstate="collapsed" desc="Private variables">
    public final RefreshSubInspectionListTask task;
    /**
     * Size of the activity's list just before the refresh cleared it; it is compared with the new
     * recordCount.
     */
    public final int previousSize;

//</editor-fold>

//<editor-fold  defaultstate="collapsed" desc="Constructor">
    public SubInspectionListCallback(RefreshSubInspectionListTask task, int previousSize) {
        this.task = task;
        this.previousSize = previousSize;
    }

//</editor-fold>

//<editor-fold  defaultstate="collapsed" desc="Overriden Methods">
    @SuppressLint("NotifyDataSetChanged")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onSubInspectionRetrieved(List<SubInspection> subInspectionList, int recordCount, boolean multipleUserAccess, String lastUpdateTime) {
        BaseFunction.hideSoftKeyboard(task.activity, PhotoViewActivity.getViews(task.activity));
        // navigate only when at most one record was added since the last load
        boolean shouldNavigate = ((recordCount - previousSize) <= 1 && task.fromLocal);
        // A separate list is built here so that the activity's own list can be cleared and
        // refilled from it later.
        List<SubInspection> tobeDisplayedList = new ArrayList<>();
        if (!subInspectionList.isEmpty()) {
            PhotoViewActivity.setRecordCount(task.activity, recordCount);
            PhotoViewActivity.setMultipleUserAccess(task.activity, multipleUserAccess);
            // The title count is the size of this returned page, not recordCount.
            PhotoViewActivity.getTxtTitle(task.activity).setText(PhotoViewActivity.getInspectionTVLabel(task.activity) + " (" + String.valueOf(subInspectionList.size()) + ")");
            // If the activity already holds more items than the server returned, for example 30
            // against 20, those 30 are kept unchanged.
            if (PhotoViewActivity.getSubInspectionList(task.activity).size() > subInspectionList.size()) {
                tobeDisplayedList.addAll(PhotoViewActivity.getSubInspectionList(task.activity));
            } else {
                // For each server item, the labeled continue stops at the first matching local
                // item, so each position adds exactly one entry.
                nextInspection:
                for (SubInspection inspection : subInspectionList) {
                    for (int i = 0; i < PhotoViewActivity.getSubInspectionList(task.activity).size(); i++) {
                        // A local item replaces the server item only when the schedule ids match
                        // and the local item is force-downloaded; a match that is not
                        // force-downloaded keeps the server item.
                        if (inspection.getScheduleId() == PhotoViewActivity.getSubInspectionList(task.activity).get(i).getScheduleId() && PhotoViewActivity.getSubInspectionList(task.activity).get(i).isForceDownload()) {
                            tobeDisplayedList.add(PhotoViewActivity.getSubInspectionList(task.activity).get(i));
                            continue nextInspection;
                        }
                    }
                    tobeDisplayedList.add(inspection);
                }
            }
            // When nothing is built, the adapter, visibility and list stay as they were and no
            // reset happens.
            if (!tobeDisplayedList.isEmpty()) {
                PhotoViewActivity.setPhotoViewRecyclerAdapter(task.activity, new PhotoViewRecyclerAdapter(tobeDisplayedList, task.activity, new SubInspectionListItemListener(this)));
                task.activity.subInspectionRecyclerView.setVisibility(View.VISIBLE);
                PhotoViewActivity.setButtonEnable(task.activity, task.activity.proceedButton, false);
                task.activity.subInspectionRecyclerView.setAdapter(PhotoViewActivity.getPhotoViewRecyclerAdapter(task.activity));
                // tobeDisplayedList is its own ArrayList, so clearing the activity list does not
                // empty it, even when it was copied from that list above.
                PhotoViewActivity.getSubInspectionList(task.activity).clear();
                PhotoViewActivity.getSubInspectionList(task.activity).addAll(tobeDisplayedList);

                // shouldNavigate example: previousSize 5 and recordCount 6 from a local refresh
                // gives 1 <= 1, so true; recordCount 8 gives false, as does any refresh where
                // fromLocal is false.
                PhotoViewActivity.resetViewWith(task.activity, PhotoViewActivity.getSubInspectionList(task.activity), true, shouldNavigate, null);
            }
        } else {
            PhotoViewActivity.getTxtTitle(task.activity).setText(PhotoViewActivity.getInspectionTVLabel(task.activity));
            task.activity.subInspectionRecyclerView.setVisibility(View.GONE);
            PhotoViewActivity.setButtonEnable(task.activity, task.activity.proceedButton, true);

            // The empty path resets the view with the activity's list as it stands, using the same
            // navigate rule.
            PhotoViewActivity.resetViewWith(task.activity, PhotoViewActivity.getSubInspectionList(task.activity), true, shouldNavigate, null);
        }

    }

    @Override
    public void onSubInspectionSave(String message) {

    }
//</editor-fold>
}
