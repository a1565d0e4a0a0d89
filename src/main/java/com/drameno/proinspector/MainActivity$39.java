/*
 * Listens for the reply to creating a new re-inspection schedule for a task, and only
 * onValidNewScheduleCreation has a body. Without confirmation text, a true status starts fetching
 * the task's schedule details, and any non-empty message is shown in a one-button dialog. With
 * confirmation text, a Yes/No dialog with a custom title is shown, and separate listener objects
 * handle the choice. Each label is looked up with BaseFunction.translateMessages first and read
 * from string resources when that lookup comes back empty.
 */
package com.drameno.proinspector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.ReInspection.ReInspection;
import com.drameno.proinspector.Task.MyTask;

class MainActivity$39 implements InspectionWebServices.ReInspectionCommunicator {
    public final boolean reInspection;
    public final MyTask task;
    public final MainActivity this$0;

    public MainActivity$39(MainActivity mainActivity, MyTask myTask, boolean reInspection) {
        this.this$0 = mainActivity;
                this.task = myTask;
                this.reInspection = reInspection;
    }

    @Override
    public void onCloneInspectionDetailsForSchedule(String error) {
    }

    @Override
    public void onValidNewScheduleCreation(boolean status, String message, String confirmation) {
        // Holds the progress text first and is then reused for the OK button label.
        String Ok;
        if (confirmation == null || confirmation.isEmpty()) {
            if (status) {
                Ok = BaseFunction.translateMessages(MainActivity.getAppContext(this.this$0), "SC039_msg_GettingScheduleDetails");
                if (Ok.isEmpty()) {
                    Ok = this.this$0.getResources().getString(R.string.SC039_msg_GettingScheduleDetails);
                }
                // This listener is passed on so the details callback can reach the task and the
                // activity.
                MainActivity.getInspectionWebServices(this.this$0).getScheduleDetailsForReInspection(this.task.getScheduleId(), Ok, new MainActivity$39$4(this));
            }
            // Runs whatever the status is, so a successful call that also carries a message both
            // starts the fetch and shows the dialog.
            if (message != null && !message.isEmpty()) {
                AlertDialog.Builder ab2 = new AlertDialog.Builder(MainActivity.getAppContext(this.this$0));
                // Not cancelable, so back presses and outside taps don't dismiss the dialog.
                ab2.setCancelable(false);
                Ok = BaseFunction.translateMessages(MainActivity.getAppContext(this.this$0), "SC004_msg_oK");
                if (Ok.isEmpty()) {
                    Ok = this.this$0.getResources().getString(R.string.SC004_msg_oK);
                }
                ab2.setMessage(message).setPositiveButton(Ok, new MainActivity$39$5());
                ab2.show();
                return;
            }
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.getAppContext(this.this$0));
        LayoutInflater inflater = (LayoutInflater) MainActivity.getAppContext(this.this$0).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myView = inflater.inflate(R.layout.custom_dialog_title, null);
        TextView tv = (TextView) myView.findViewById(R.id.dialogBox_title);
        String Confirm = BaseFunction.translateMessages(MainActivity.getAppContext(this.this$0), "SC039_lbl_Confirm");
        if (Confirm.isEmpty()) {
            Confirm = MainActivity.getAppContext(this.this$0).getResources().getString(R.string.SC039_lbl_Confirm);
        }
        tv.setText(Confirm);
        builder.setCustomTitle(myView);
        String Yes = BaseFunction.translateMessages(MainActivity.getAppContext(this.this$0), "btn_Yes");
        if (Yes.isEmpty()) {
            Yes = MainActivity.getAppContext(this.this$0).getResources().getString(R.string.btn_Yes);
        }
        String No = BaseFunction.translateMessages(MainActivity.getAppContext(this.this$0), "btn_No");
        if (No.isEmpty()) {
            No = MainActivity.getAppContext(this.this$0).getResources().getString(R.string.btn_No);
        }
        // Yes hands status and message to MainActivity$39$2, and No goes to MainActivity$39$1; the
        // dialog can't be dismissed any other way.
        builder.setMessage(confirmation).setCancelable(false).setPositiveButton(Yes, new MainActivity$39$2(this, status, message)).setNegativeButton(No, new MainActivity$39$1());
        AlertDialog alert = builder.create();
        // The listener is given the dialog itself because its buttons exist only once the dialog
        // is shown.
        alert.setOnShowListener(new MainActivity$39$3(this, alert));
        alert.show();
    }

    @Override
    public void onGetScheduleDetailsForReInspection(ReInspection reInspection) {
    }
}
