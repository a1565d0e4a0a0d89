/*
 * Reacts to the web service's answer on whether a new schedule may be created for re-inspection.
 * With no viewScheduleMessage, it may request schedule details at once, handled by
 * ActivityFragment$21$4, and shows message in a non-cancelable OK dialog. With a
 * viewScheduleMessage, it shows a non-cancelable Yes/No confirmation with a custom title. Yes runs
 * ActivityFragment$21$2 and No cancels the dialog. Each label is a translated string, or a string
 * resource when the translation is empty.
 */
package com.drameno.proinspector.Task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.ReInspection.ReInspection;
import com.drameno.proinspector.R;

class ActivityFragment$21 implements InspectionWebServices.ReInspectionCommunicator {
    public final ActivityFragment this$0;
    /**
     * Inspection being scheduled again; its id, product id and copy flag feed the detail request
     * and the intent built by the reply handlers.
     */
    public final Inspection inspection;
    /**
     * Passed unchanged to the "ReInspection" intent extra by the reply handlers.
     */
    public final boolean reInspection;

    public ActivityFragment$21(ActivityFragment fragment, Inspection inspection, boolean reInspection) {
        this.this$0 = fragment;
        this.inspection = inspection;
        this.reInspection = reInspection;
    }

    public void onCloneInspectionDetailsForSchedule(String msg) {
    }

    public void onGetScheduleDetailsForReInspection(ReInspection anInspection) {
    }

    public void onValidNewScheduleCreation(boolean viewDetails, String message, String viewScheduleMessage) {
        // str is reused for each label and is null before each use, so the null check chooses
        // between the translation and the resource.
        String str = null;
        // Null or empty confirmation text means no question is asked. For example, with
        // viewDetails true, viewScheduleMessage "" and a non-empty message, the detail request is
        // sent and the OK dialog appears too.
        if (viewScheduleMessage == null || viewScheduleMessage.isEmpty()) {
            if (viewDetails) {
                String msgGettingScheduleInfo = BaseFunction.translateMessages(ActivityFragment.getFragmentContext(this.this$0), "SC039_msg_GettingScheduleDetails");
                if (!msgGettingScheduleInfo.isEmpty()) {
                    str = msgGettingScheduleInfo;
                }
                if (str == null) {
                    str = this.this$0.getResources().getString(R.string.SC039_msg_GettingScheduleDetails);
                }
                ActivityFragment.getInspectionWebServices(this.this$0).getScheduleDetailsForReInspection(Long.parseLong(this.inspection.getInspectionID()), str, new ActivityFragment$21$4(this));
            }
            if (message != null && !message.isEmpty()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFragment.getFragmentContext(this.this$0));
                builder.setCancelable(false);
                String strOK = BaseFunction.translateMessages(ActivityFragment.getFragmentContext(this.this$0), "SC004_msg_oK");
                str = null;
                if (!strOK.isEmpty()) {
                    str = strOK;
                }
                if (str == null) {
                    str = this.this$0.getResources().getString(R.string.SC004_msg_oK);
                }
                builder.setMessage(message).setPositiveButton(str, new ActivityFragment$21$5());
                builder.show();
            }
            // Returning here keeps the confirmation dialog below from being built.
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFragment.getFragmentContext(this.this$0));
        View titleView = ((LayoutInflater) ActivityFragment.getFragmentContext(this.this$0).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_dialog_title, null);
        TextView title = (TextView) titleView.findViewById(R.id.dialogBox_title);
        String confirmtxt = BaseFunction.translateMessages(ActivityFragment.getFragmentContext(this.this$0), "SC039_lbl_Confirm");
        if (!confirmtxt.isEmpty()) {
            str = confirmtxt;
        }
        if (str == null) {
            str = ActivityFragment.getFragmentContext(this.this$0).getResources().getString(R.string.SC039_lbl_Confirm);
        }
        title.setText(str);
        builder.setCustomTitle(titleView);
        str = null;
        String yes = BaseFunction.translateMessages(ActivityFragment.getFragmentContext(this.this$0), "btn_Yes");
        if (!yes.isEmpty()) {
            str = yes;
        }
        if (str == null) {
            str = ActivityFragment.getFragmentContext(this.this$0).getResources().getString(R.string.btn_Yes);
        }
        String no = BaseFunction.translateMessages(ActivityFragment.getFragmentContext(this.this$0), "btn_No");
        if (no.isEmpty()) {
            no = ActivityFragment.getFragmentContext(this.this$0).getResources().getString(R.string.btn_No);
        }
        // The Yes listener receives message rather than viewScheduleMessage, so after confirmation
        // message becomes the toast text while viewScheduleMessage stays the dialog body.
        builder.setMessage(viewScheduleMessage).setCancelable(false).setPositiveButton(str, new ActivityFragment$21$2(this, viewDetails, message)).setNegativeButton(no, new ActivityFragment$21$1());
        AlertDialog alertDialog = builder.create();
        // Button colours are set in the show listener, once the buttons exist.
        alertDialog.setOnShowListener(new ActivityFragment$21$3(this, alertDialog));
        alertDialog.show();
    }
}
