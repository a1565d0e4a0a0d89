/*
 * Handles the add button. With a network and a parent that is not force-downloaded, it opens the
 * sub-inspection dialog with true. Offline, for a parent that is neither force-downloaded nor
 * created offline (flag 1), it shows a no-internet toast. Every other case opens the dialog with
 * false.
 */
package com.drameno.proinspector.RiskManagement;

import android.view.View;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;

class SubInspectionsActivity$5 implements View.OnClickListener {
    public final    SubInspectionsActivity activity;

    public SubInspectionsActivity$5(SubInspectionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The button stays unclickable once a dialog is requested; only the toast branch
        // re-enables it here.
        SubInspectionsActivity.getAddButton(activity).setClickable(false);
        SubInspectionsActivity.setDialogOpened(activity, false);
        if (BaseFunction.checkNetworkConnection(SubInspectionsActivity.getActivityContext(activity)) && !SubInspectionsActivity.getParentInspection(activity).isForceDownload()) {
            SubInspectionsActivity.openSubInspDialogFor(activity, true);
        } else if (!SubInspectionsActivity.getParentInspection(activity).isForceDownload() && SubInspectionsActivity.getParentInspection(activity).getIsOfflineCreated() != 1) {
            Toast.makeText(SubInspectionsActivity.getActivityContext(activity), BaseFunction.noInternetMsg(SubInspectionsActivity.getActivityContext(activity)), Toast.LENGTH_LONG).show();
            SubInspectionsActivity.getAddButton(activity).setClickable(true);
        } else {
            SubInspectionsActivity.openSubInspDialogFor(activity, false);
        }
    }
}
