/*
 * Receives the validity schedule settings and opens the validity dialog with them. First it
 * refills the completion date-time from the date-time view and formats the current inspection's
 * validity date for display. The dialog's callback is a ValiditySaveCommunicator, which keeps this
 * object and the dialog and so extends the chain back to the click listener's fragment.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

class ValidityScheduleCommunicator implements InspectionSyncHelper.ObjectValidityCommunicator {

    final ValidityDateClickListener clickListener;
    ValidityScheduleCommunicator(ValidityDateClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void onGetValiditySettingbyScheduleReturned(String textBoxDefaultMode, String baseSchedule, String baseScheduleOptions) {
        String ValideDt = "";
        // Cleared first, so a disabled or missing date-time view leaves an empty value instead of
        // one from an earlier run.
        InspectionCompleteResultFragment.setCompletionDateTime(clickListener.fragment, "");
        if (InspectionCompleteResultFragment.isDateTimeViewEnabled(clickListener.fragment)) {
            if (InspectionCompleteResultFragment.getDateTimeView(clickListener.fragment) != null) {
                InspectionCompleteResultFragment.setCompletionDateTime(clickListener.fragment, InspectionCompleteResultFragment.getDateTimeView(clickListener.fragment).getText().toString());
            } else {
                InspectionCompleteResultFragment.setCompletionDateTime(clickListener.fragment, "");
            }
        } else {
            InspectionCompleteResultFragment.setCompletionDateTime(clickListener.fragment, "");
        }

        try {
            Date actualdate = null;
            if(InspectionCompleteResultFragment.getCurrentInspection(clickListener.fragment) != null) {
                // Only a validity date that is non-null, non-blank and not the literal text "null"
                // is parsed. Otherwise ValideDt stays empty.
                if((InspectionCompleteResultFragment.getCurrentInspection(clickListener.fragment).getValidityDate() != null) && (!InspectionCompleteResultFragment.getCurrentInspection(clickListener.fragment).getValidityDate().trim().isEmpty()) && (!InspectionCompleteResultFragment.getCurrentInspection(clickListener.fragment).getValidityDate().trim().equalsIgnoreCase("null"))) {
                    actualdate = BaseFunction.dateFromJsonString(InspectionCompleteResultFragment.getCurrentInspection(clickListener.fragment).getValidityDate());
                }
            }
            // The date is formatted as dd/MM/yyyy in GMT, so the day shown is the UTC day of the
            // parsed instant whatever the device's zone.
            DateFormat sdfnew = new SimpleDateFormat("dd/MM/yyyy");
            sdfnew.setTimeZone(TimeZone.getTimeZone("GMT"));
            if(actualdate != null) {
                ValideDt = sdfnew.format(actualdate);
            }
        }catch(Exception exNew)
        {Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(clickListener.fragment), exNew.toString(),Toast.LENGTH_SHORT).show();}

        ValidateObjectValidityDialog dialog = new ValidateObjectValidityDialog();
        // 1 = no-title dialog style
        dialog.setStyle(1, R.style.MyDialogFragmentTheme);
        // The validity interval is passed as text, together with the completion date and the
        // formatted validity date.
        dialog.setValidityDateSettings(textBoxDefaultMode, baseSchedule, baseScheduleOptions, String.valueOf(InspectionCompleteResultFragment.getCurrentInspection(clickListener.fragment).getValidityInterval()), InspectionCompleteResultFragment.getCurrentInspection(clickListener.fragment).getMandatoryValidity(), InspectionCompleteResultFragment.getCompletionDate(clickListener.fragment), ValideDt);
        // Back press and outside touches do not close the dialog. The later communicators dismiss
        // it on missing network or a failed commit.
        dialog.setCancelable(false);
        dialog.setCallBack(new ValiditySaveCommunicator(this, dialog));
        dialog.show(clickListener.fragment.getChildFragmentManager(), "ChangePasswordDialog");

    }

    @Override
    public void onSaveValidityUpdationReturned(String updatedValidityDate) {

    }
}
