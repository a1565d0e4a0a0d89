/*
 * Handles the server's answer on whether a new re-inspection schedule can be created for a task.
 * If the answer has a confirmation message, a non-cancelable Yes/No dialog is shown, and Yes
 * passes control to ReInspectionConfirmListener. Otherwise schedule details are fetched at once
 * through ReInspectionDetailsHandler, and any error is shown in an OK dialog. The fragment, task
 * and flag are kept in package-visible fields so the listeners and handlers can reach them.
 */
package com.drameno.proinspector.Task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.ReInspection.ReInspection;
import com.drameno.proinspector.R;

class ReInspectionCallback implements InspectionWebServices.ReInspectionCommunicator {

    /**
     * Read directly by ReInspectionConfirmListener, ReInspectionDetailsHandler and
     * ReInspectionDetailsLoader for context, resources and starting activities.
     */
    final MyTaskFragment fragment;

    final MyTask task;
    /**
     * Passed on as the "ReInspection" extra when the re-inspection screen is launched.
     */
    final boolean reInspectionFlag;

    ReInspectionCallback(MyTaskFragment fragment, MyTask task, boolean reInspectionFlag) {
        this.fragment = fragment;
        this.task = task;
        this.reInspectionFlag = reInspectionFlag;
    }

    @Override
    public void onCloneInspectionDetailsForSchedule(String newScheduleId) {

    }

    @Override
    public void onGetScheduleDetailsForReInspection(ReInspection reInspection) {

    }

    @Override
    public void onValidNewScheduleCreation(boolean getReinspection, String error, String confrimMessage) {
        // A non-null, non-empty confirmation message means the user must agree before anything is
        // fetched.
        if (confrimMessage != null && !confrimMessage.isEmpty()) {
            // Confirmation Alert-Dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(MyTaskFragment.getFragmentContext(fragment));
            LayoutInflater inflater = (LayoutInflater) MyTaskFragment.getFragmentContext(fragment).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogTitleView = inflater.inflate(R.layout.custom_dialog_title, null);
            TextView titleTxtV = dialogTitleView.findViewById(R.id.dialogBox_title);
            String labelConfirm = BaseFunction.translateMessages(MyTaskFragment.getFragmentContext(fragment), "SC039_lbl_Confirm");
            // Each label uses the translated text and falls back to the bundled string resource
            // when the translation comes back empty.
            titleTxtV.setText(labelConfirm.isEmpty() ? MyTaskFragment.getFragmentContext(fragment).getResources().getString(R.string.SC039_lbl_Confirm) : labelConfirm);
            builder.setCustomTitle(dialogTitleView);
            String Yes = BaseFunction.translateMessages(MyTaskFragment.getFragmentContext(fragment), "btn_Yes");
            Yes = Yes.isEmpty() ? MyTaskFragment.getFragmentContext(fragment).getResources().getString(R.string.btn_Yes) : Yes;
            String No = BaseFunction.translateMessages(MyTaskFragment.getFragmentContext(fragment), "btn_No");
            No = No.isEmpty() ? MyTaskFragment.getFragmentContext(fragment).getResources().getString(R.string.btn_No) : No;
            // With cancelable set to false, the dialog can only be closed with Yes or No. On this
            // path the error is passed to the Yes listener, which shows it as a toast.
            builder.setMessage(confrimMessage)
                    .setCancelable(false)
                    .setPositiveButton(Yes, new ReInspectionConfirmListener(this, getReinspection, error))
                    .setNegativeButton(No, new CancelClickListener());

            AlertDialog alert = builder.create();
            // Set before show() so the button colors are applied when the dialog first appears.
            alert.setOnShowListener(new ConfirmDialogShowListener(this, alert));
            alert.show();

        } else {
            // With no confirmation message, the details request starts at once when
            // getReinspection is true.
            if (getReinspection) {
                String msgGettingScheduleDetails = BaseFunction.translateMessages(MyTaskFragment.getFragmentContext(fragment), "SC039_msg_GettingScheduleDetails");
                msgGettingScheduleDetails = msgGettingScheduleDetails.isEmpty() ? fragment.getResources().getString(R.string.SC039_msg_GettingScheduleDetails) : msgGettingScheduleDetails;
                MyTaskFragment.getInspectionWebServices(fragment).getScheduleDetailsForReInspection(
                        task.getScheduleId(),
                        msgGettingScheduleDetails,
                        new ReInspectionDetailsHandler(this)
                );

            }
            // The error dialog does not depend on the branch above, so a details request and an
            // error dialog can both come from one response.
            if (error != null && !error.isEmpty()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MyTaskFragment.getFragmentContext(fragment));
                builder.setCancelable(false);
                String ok = BaseFunction.translateMessages(MyTaskFragment.getFragmentContext(fragment), "SC004_msg_oK");
                ok = ok.isEmpty() ? fragment.getResources().getString(R.string.SC004_msg_oK) : ok;
                builder.setMessage(error)
                        .setPositiveButton(ok, new DismissClickListener());
                builder.show();
            }
        }
    }
}
