/*
 * Receives re-inspection schedule details that were requested after the user confirmed with Yes,
 * and opens ReInspectionActivity. It reaches the fragment, task and flag through the confirm
 * listener's ReInspectionCallback, and builds the same intent as ReInspectionDetailsHandler. It
 * fills in a missing product id from the task, adds the details, flag, copy-data setting and
 * schedule id, and starts the activity with request code 600.
 */
package com.drameno.proinspector.Task;

import android.content.Intent;

import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.ReInspection.ReInspection;
import com.drameno.proinspector.Enterprise.Inspection.ReInspection.ReInspectionActivity;

import java.util.Objects;

class ReInspectionDetailsLoader implements InspectionWebServices.ReInspectionCommunicator {
    private final ReInspectionConfirmListener confirmListener;

    ReInspectionDetailsLoader(ReInspectionConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onCloneInspectionDetailsForSchedule(String newScheduleId) {

    }

    @Override
    public void onGetScheduleDetailsForReInspection(ReInspection args) {
        // The filter is dismissed whether or not details came back. On a null reply, nothing
        // further happens.
        MyTaskFragment.invokeFilterDismiss(confirmListener.callback.fragment);
        if (args != null) {
            long productId = args.getProductId();
            // Zero or a negative value counts as no product. For example, -1 from the server
            // becomes the task's product id.
            if (productId <= 0) {
                args.setProductId(confirmListener.callback.task.getProductId());
            }
            Intent i = new Intent(confirmListener.callback.fragment.getActivity(), ReInspectionActivity.class);
            Objects.requireNonNull(MyTaskFragment.getStringConstants(confirmListener.callback.fragment));
            i.putExtra("ReInspectionDetails", args);
            Objects.requireNonNull(MyTaskFragment.getStringConstants(confirmListener.callback.fragment));
            // The flag comes from the ReInspectionCallback that built the confirmation dialog, not
            // from the confirm listener's own flag.
            i.putExtra("ReInspection", confirmListener.callback.reInspectionFlag);
            Objects.requireNonNull(MyTaskFragment.getStringConstants(confirmListener.callback.fragment));
            i.putExtra("CopyInspectionData", confirmListener.callback.task.isCopyInspectionData());
            Objects.requireNonNull(MyTaskFragment.getStringConstants(confirmListener.callback.fragment));
            i.putExtra("ScheduleId", confirmListener.callback.task.getScheduleId());
            Objects.requireNonNull(MyTaskFragment.getStringConstants(confirmListener.callback.fragment));
            // Results come back to the fragment under request code 600, the same as the
            // unconfirmed path and the edit-inspection launch.
            i.putExtra("RequestCode", 600);
            confirmListener.callback.fragment.startActivityForResult(i, 600);
        }
    }

    @Override
    public void onValidNewScheduleCreation(boolean getReinspection, String error, String confrimMessage) {

    }
}
