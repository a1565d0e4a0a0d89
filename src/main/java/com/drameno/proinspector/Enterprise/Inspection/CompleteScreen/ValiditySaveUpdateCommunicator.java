/*
 * Runs after the validity settings are saved. It builds the completion date-time and a numeric
 * result code from the fragment's state, then commits the inspection results through the sync
 * helper. A CommitUploadCommunicator handles the upload outcome. The schedule callback is empty,
 * and updatedValidityDate is not read.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.R;

class ValiditySaveUpdateCommunicator implements InspectionSyncHelper.ObjectValidityCommunicator {

    final ValiditySaveCommunicator saveCommunicator;

    ValiditySaveUpdateCommunicator(ValiditySaveCommunicator saveCommunicator)
    {
        this.saveCommunicator = saveCommunicator;
    }

    @Override
    public void onGetValiditySettingbyScheduleReturned(String textBoxDefaultMode, String baseSchedule, String baseScheduleOptions) {

    }

    @Override
    public void onSaveValidityUpdationReturned(String updatedValidityDate) {
        InspectionCompleteResultFragment fragment = saveCommunicator.scheduleCommunicator.clickListener.fragment;
        // Loading text shown during the commit; an empty translation falls back to the
        // SC010_lbl_Loading resource.
        String CommitLoading = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(fragment), "SC010_msg_Loading");
        if (CommitLoading.isEmpty()) {
            CommitLoading = CompleteScreenHelper.getFragmentString(fragment, R.string.SC010_lbl_Loading);
        }
        // A null or blank completion date clears the completion date-time. Otherwise
        // fragment.dateTime joins the date with the time view's text.
        if(InspectionCompleteResultFragment.getCompletionDate(fragment) != null)
        {
            if(!InspectionCompleteResultFragment.getCompletionDate(fragment).trim().isEmpty())
            {
                try{
                    String complTime = InspectionCompleteResultFragment.getCompletionTimeView(fragment).getText().toString();
                    String complDate = InspectionCompleteResultFragment.getCompletionDate(fragment);
                    InspectionCompleteResultFragment.setCompletionDateTime(fragment, fragment.dateTime(complDate, complTime));
                }catch (Exception Ex)
                {
                    Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(fragment),Ex.toString(),Toast.LENGTH_SHORT).show();
                }
            }else{
                InspectionCompleteResultFragment.setCompletionDateTime(fragment, "");
            }

        } else {
            InspectionCompleteResultFragment.setCompletionDateTime(fragment, "");
        }

        // Result code sent with the commit: "F" = 1, "P" = 2, "A" = 3, anything else or no inspection = 0
        int inspectionResult = 0;
        if(InspectionCompleteResultFragment.getCurrentInspection(fragment) != null) {
            // With result type "A", the result follows the system result
            if (!InspectionCompleteResultFragment.getCurrentInspection(fragment).getResult().trim().equalsIgnoreCase("A")) {
                // The checks trim and ignore case. For example, result "P" with type "A" and
                // system result "Fail" becomes "F", which gives code 1 below. Any system result
                // other than Fail or Pending gives "A". The new result is written onto the current
                // inspection object itself.
                if (InspectionCompleteResultFragment.getCurrentInspection(fragment).getResultType().trim().equalsIgnoreCase("A")) {
                    if (InspectionCompleteResultFragment.getCurrentInspection(fragment).getSystemResult().trim().equalsIgnoreCase("Fail")) {
                        InspectionCompleteResultFragment.getCurrentInspection(fragment).setResult("F");
                    } else if (InspectionCompleteResultFragment.getCurrentInspection(fragment).getSystemResult().trim().equalsIgnoreCase("Pending")) {
                        InspectionCompleteResultFragment.getCurrentInspection(fragment).setResult("P");
                    } else {
                        InspectionCompleteResultFragment.getCurrentInspection(fragment).setResult("A");
                    }
                }
            }

            // The switch compares exact text, so a result such as "a" or " F" left unchanged above
            // falls to 0.
            switch (InspectionCompleteResultFragment.getCurrentInspection(fragment).getResult()) {
                case "F": inspectionResult = 1;
                    break;
                case "P": inspectionResult = 2;
                    break;
                case "A": inspectionResult = 3;
                    break;
                default: inspectionResult = 0;
                    break;
            }
        }

        // The comments are trimmed. The commit sends the completion date rather than the combined
        // date-time, with empty, zero and false values for the remaining arguments.
        String comments = InspectionCompleteResultFragment.getCommentsView(fragment).getText().toString().trim();
        InspectionCompleteResultFragment.getSyncHelper(fragment).CommitInspectionResultsNew(InspectionCompleteResultFragment.getCurrentInspection(fragment).getInspectionID(), inspectionResult, InspectionCompleteResultFragment.getCompletionDate(fragment), comments, CommitLoading, "", 0, false, false, 0, 0, new CommitUploadCommunicator(this));

    }
}
