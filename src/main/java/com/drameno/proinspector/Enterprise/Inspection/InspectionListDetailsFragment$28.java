/*
 * Handles the callback that reports whether a new schedule could be created for an inspection, and
 * only onValidNewScheduleCreation does anything. A non-empty message is shown as a Yes/No
 * confirmation. Its Yes handler receives the success flag and success text, so the follow-up waits
 * until the user answers. With no message, a successful result at once requests the schedule
 * details for the captured inspection, and any non-empty success text appears in a separate OK
 * dialog; both can happen in one call. Every label comes from BaseFunction.translateMessages and
 * falls back to the bundled string resource when that lookup returns empty.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.ReInspection.ReInspection;
import com.drameno.proinspector.R;

class InspectionListDetailsFragment$28 implements InspectionWebServices.ReInspectionCommunicator {
    public final InspectionListDetailsFragment this$0;
    public final boolean val$blnIsCreateNewScheduleCall;
    /**
     * getInspectionID() must hold a numeric string, because the no-message success path parses it
     * with Long.parseLong, which throws NumberFormatException otherwise.
     */
    public final Inspection val$inspectionItem;

    public InspectionListDetailsFragment$28(InspectionListDetailsFragment this$0, Inspection inspection, boolean isCreateNewScheduleCall) {
        this.this$0 = this$0;
        this.val$inspectionItem = inspection;
        this.val$blnIsCreateNewScheduleCall = isCreateNewScheduleCall;
    }

    @Override
    public void onGetScheduleDetailsForReInspection(ReInspection objNewScheduleDetail) {
    }

    @Override
    public void onCloneInspectionDetailsForSchedule(String msg) {
    }

    @Override
    public void onValidNewScheduleCreation(boolean isMsgSuccess, String success, String message) {
        // A null or empty message takes the direct path in the else branch; any text at all means
        // the user must confirm first.
        if (message != null && !message.isEmpty()) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(InspectionListDetailsFragment.getFragmentContext(this.this$0));
            LayoutInflater factory = (LayoutInflater) InspectionListDetailsFragment.getFragmentContext(this.this$0).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent because the view becomes the dialog's custom title
            // rather than part of an existing layout.
            @SuppressLint("InflateParams") View view = factory.inflate(R.layout.custom_dialog_title, null);
            TextView dialog_title = (TextView) view.findViewById(R.id.dialogBox_title);
            String translatedText = BaseFunction.translateMessages(InspectionListDetailsFragment.getFragmentContext(this.this$0), "SC039_lbl_Confirm");
            // An empty translation falls back to the bundled resource string, and the Yes and No
            // labels below repeat this pattern.
            if (translatedText.isEmpty()) {
                translatedText = InspectionListDetailsFragment.getFragmentContext(this.this$0).getResources().getString(R.string.SC039_lbl_Confirm);
            }
            dialog_title.setText(translatedText);
            alertBuilder.setCustomTitle(view);
            translatedText = BaseFunction.translateMessages(InspectionListDetailsFragment.getFragmentContext(this.this$0), "btn_Yes");
            if (translatedText.isEmpty()) {
                translatedText = InspectionListDetailsFragment.getFragmentContext(this.this$0).getResources().getString(R.string.btn_Yes);
            }
            String alertYes = translatedText;
            translatedText = BaseFunction.translateMessages(InspectionListDetailsFragment.getFragmentContext(this.this$0), "btn_No");
            if (translatedText.isEmpty()) {
                translatedText = InspectionListDetailsFragment.getFragmentContext(this.this$0).getResources().getString(R.string.btn_No);
            }
            String alertNo = translatedText;
            // setCancelable(false) forces an explicit Yes or No; isMsgSuccess and success go only
            // to the Yes handler, so they are acted on after confirmation.
            alertBuilder.setMessage(message).setCancelable(false).setPositiveButton(alertYes, new InspectionListDetailsFragment$28$2(this, isMsgSuccess, success)).setNegativeButton(alertNo, new InspectionListDetailsFragment$28$1());
            AlertDialog alert = alertBuilder.create();
            // The listener is registered before show() so that it runs when the dialog appears,
            // and it is given the dialog itself.
            alert.setOnShowListener(new InspectionListDetailsFragment$28$3(this, alert));
            alert.show();
        } else {
            if (isMsgSuccess) {
                String strMessage = BaseFunction.translateMessages(InspectionListDetailsFragment.getFragmentContext(this.this$0), "SC039_msg_GettingScheduleDetails");
                if (strMessage.isEmpty()) {
                    strMessage = this.this$0.getResources().getString(R.string.SC039_msg_GettingScheduleDetails);
                }
                // Throws NumberFormatException for a non-numeric inspection ID; passes the
                // translated progress text and a new callback bound to this listener.
                InspectionListDetailsFragment.getInspectionWebServices(this.this$0).getScheduleDetailsForReInspection(Long.parseLong(this.val$inspectionItem.getInspectionID()), strMessage, new InspectionListDetailsFragment$28$4(this));
            }
            // Checked independently of isMsgSuccess, so the success text shows even when no
            // details are requested, and both can occur together.
            if (!(success == null || success.isEmpty())) {
                AlertDialog.Builder succAlert = new AlertDialog.Builder(InspectionListDetailsFragment.getFragmentContext(this.this$0));
                succAlert.setCancelable(false);
                String msgOK = BaseFunction.translateMessages(InspectionListDetailsFragment.getFragmentContext(this.this$0), "SC004_msg_oK");
                if (msgOK.isEmpty()) {
                    msgOK = this.this$0.getResources().getString(R.string.SC004_msg_oK);
                }
                // The OK handler is built with no reference to this listener or the fragment.
                succAlert.setMessage(success).setPositiveButton(msgOK, new InspectionListDetailsFragment$28$5());
                succAlert.show();
            }
        }
    }
}
