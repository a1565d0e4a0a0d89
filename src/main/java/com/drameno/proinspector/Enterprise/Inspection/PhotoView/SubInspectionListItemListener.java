/*
 * Routes taps on sub-inspection rows back to the PhotoViewActivity held in callback.task.activity.
 * A tap zooms the photo to that sub-inspection, and the navigate action opens its execution. In
 * both cases the list and position are passed through unchanged. Long clicks are ignored.
 */
package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import android.view.View;

import com.drameno.proinspector.RiskManagement.SubInspection;

import java.util.List;

/**
 * ItemClick listener for sub-inspection
 */
class SubInspectionListItemListener implements PhotoViewRecyclerAdapter.SubInspectionListner {
//<editor-fold  defaultstate="collapsed" desc="Private Variables">
    public final SubInspectionListCallback callback;

//</editor-fold>

//<editor-fold  defaultstate="collapsed" desc="Constructor">
    public SubInspectionListItemListener(SubInspectionListCallback callback) {
        this.callback = callback;
    }

//</editor-fold>

//<editor-fold  defaultstate="collapsed" desc="Overriden Methods">
    @Override
    public void onItemClick(View view, List<SubInspection> subInspectionList, int position) {
        PhotoViewActivity.zoomToSubInspection(callback.task.activity, position, subInspectionList);
    }

    /**
     * Long presses have no effect.
     */
    @Override
    public void onItemLongClick(View view, List<SubInspection> subInspectionList, int position) {

    }

    @Override
    public void onNavigateToExecutionClick(View view, List<SubInspection> subInspectionList, int position) {
        PhotoViewActivity.navigateToExecuteFor(callback.task.activity, view, subInspectionList, position);
    }
//</editor-fold>
}
