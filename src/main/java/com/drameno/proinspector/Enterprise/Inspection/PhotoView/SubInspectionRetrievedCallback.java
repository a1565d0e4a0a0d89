/*
 * Starts the submit flow when the server reports multiple user access: the view is reset with a
 * SubInspectionProcessorImpl that wraps this callback, and that processor later uploads the layout
 * image. Otherwise the submit progress dialog is only dismissed. The activity held here is the one
 * every later callback in the chain reads. onSubInspectionSave does nothing.
 */
package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.RiskManagement.SubInspection;

import java.util.List;

/**
 * Handles subInspection callbacks returned from the server API
 */
class SubInspectionRetrievedCallback implements InspectionWebServices.SubInspectionCommunicator {
//<editor-fold  defaultstate="collapsed" desc="Private Variables">
    public final PhotoViewActivity activity;

//</editor-fold>

//<editor-fold  defaultstate="collapsed" desc="Constructor">
    public SubInspectionRetrievedCallback(PhotoViewActivity activity) {
        this.activity = activity;
    }

//</editor-fold>

//<editor-fold  defaultstate="collapsed" desc="Overriden Methods">
    @Override
    public void onSubInspectionRetrieved(List<SubInspection> subInspectionList, int recordCount, boolean multipleUserAccess, String lastUpdateTime) {
        // The retrieved list is not used; the reset uses the activity's existing list, false for
        // both flags, and this callback's processor.
        if (multipleUserAccess)
            PhotoViewActivity.resetViewWith(activity, PhotoViewActivity.getSubInspectionList(activity), false, false, new SubInspectionProcessorImpl(this));
        else {
            if (PhotoViewActivity.getSubmitProgressDialog(activity) != null && PhotoViewActivity.getSubmitProgressDialog(activity).isShowing()) {
                PhotoViewActivity.getSubmitProgressDialog(activity).dismiss();
            }
        }

    }

    @Override
    public void onSubInspectionSave(String message) {

    }
//</editor-fold>
}
