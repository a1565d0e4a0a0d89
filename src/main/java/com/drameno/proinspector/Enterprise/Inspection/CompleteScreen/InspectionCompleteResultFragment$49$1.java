/*
 * Runs when the user picks a paired Bluetooth printer. The device list closes, a non-cancelable
 * progress dialog appears with a translated loading text, and printing starts on a new thread that
 * receives the device and that dialog. The invoice text and the message list are fixed when $49
 * constructs this object, while the dialog field is overwritten on each pick.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.BluetoothPrinter.BluetoothPairedDeviceDialog;
import com.drameno.proinspector.R;

import java.util.List;

/**
 * Printer chosen: closes the device list, shows a progress dialog and prints on a worker thread
 * ($49$1$2), whose result ends in $49$1$2$1.
 */
class InspectionCompleteResultFragment$49$1 implements BluetoothPairedDeviceDialog.pairedDevice {
    public final InspectionCompleteResultFragment$49 task;
    /** The invoice text to print. */
    public final String reportName;
    /** Filled with the printer's message keys. */
    public final List<String> attachments;
    public ProgressDialog dialog;

    public InspectionCompleteResultFragment$49$1(InspectionCompleteResultFragment$49 task, String reportName, List<String> attachments) {
        this.task = task;
        this.reportName = reportName;
        this.attachments = attachments;
    }

    @Override
    public void onBluetootPairedDevicetReturned(BluetoothDevice device, Dialog deviceDialog) {
        deviceDialog.dismiss();
        // An empty translation falls back to the bundled string resource.
        String message = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(task.fragment), "SC010_lbl_Loading");
        if (message.isEmpty()) {
            message = task.fragment.getResources().getString(R.string.SC010_lbl_Loading);
        }
        dialog = new ProgressDialog(task.fragment.getActivity());
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
        // Printing runs off the main thread, so this callback returns at once while the progress
        // dialog stays up.
        new Thread(new InspectionCompleteResultFragment$49$1$2(this, device, dialog)).start();
    }
}
