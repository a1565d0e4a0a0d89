package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import android.content.DialogInterface;

/**
 * Cancels a swiped sub-inspection on the server; CancelInspectionCallback then mirrors the
 * result locally and closes dialog.
 */
class CancelInspectionTask implements Runnable {
    public final SubInspectionDeleteHandler.SwipedItem parent;
    public final DialogInterface dialog;
    public final String message;

    CancelInspectionTask(SubInspectionDeleteHandler.SwipedItem parent, DialogInterface dialog, String message) {
        this.parent = parent;
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void run() {
        parent.listener.activity.getInspectionWebServices().cancelSubInspection(parent.subInspection.getScheduleId(), message,
                new CancelInspectionCallback(this));
    }
}
