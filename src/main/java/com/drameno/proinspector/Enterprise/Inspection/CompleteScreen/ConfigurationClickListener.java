package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.view.View;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

/**
 * Click handler that asks the edit-inspection service for the configuration parameters of the
 * current inspection's product.
 */
class ConfigurationClickListener implements View.OnClickListener {

    final InspectionCompleteResultFragment fragment;

    ConfigurationClickListener(InspectionCompleteResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view1) {
        InspectionCompleteResultFragment f = fragment;
        // An empty translation falls back to the bundled string resource.
        String a = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(f), "SC000_msg_Loading");
        if (a.isEmpty()) {
            a = CompleteScreenHelper.getFragmentString(f, R.string.SC010_lbl_Loading);
        }
        InspectionCompleteResultFragment.getEditInspectionService(f).GetConfigurationParameters(
                InspectionCompleteResultFragment.getInspectionData(f).getProductID(), 0, a, new ConfigurationResultListener(this));
    }
}
