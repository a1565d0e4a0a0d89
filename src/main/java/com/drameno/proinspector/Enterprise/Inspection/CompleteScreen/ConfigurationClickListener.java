/*
 * On click, asks the edit inspection service for the configuration parameters of the current
 * inspection's product while showing a loading message. It hands the result to
 * ConfigurationResultListener.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.view.View;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

class ConfigurationClickListener implements View.OnClickListener {

    final InspectionCompleteResultFragment fragment;

    ConfigurationClickListener(InspectionCompleteResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Takes the translated loading text, or the bundled loading string resource when the
        // translation is empty.
        String loadingMessage = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(fragment), "SC000_msg_Loading");
        if (loadingMessage.isEmpty()) {
            loadingMessage = CompleteScreenHelper.getFragmentString(fragment, R.string.SC010_lbl_Loading);
        }
        InspectionCompleteResultFragment.getEditInspectionService(fragment).GetConfigurationParameters(
                InspectionCompleteResultFragment.getInspectionData(fragment).getProductID(), 0, loadingMessage, new ConfigurationResultListener(this));
    }
}
