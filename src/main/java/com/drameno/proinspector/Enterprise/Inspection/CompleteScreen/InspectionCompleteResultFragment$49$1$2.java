/*
 * Runs the print job: it sends the print data, report name, label and attachments to the chosen
 * Bluetooth device through printingCall.sendData, passing $49$1$2$1 to receive the result
 * messages.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

    class InspectionCompleteResultFragment$49$1$2 implements Runnable {
        public final BluetoothDevice val$device;
        public final Dialog val$dialog;
        public final InspectionCompleteResultFragment$49$1 printRun;

        public InspectionCompleteResultFragment$49$1$2(final InspectionCompleteResultFragment$49$1 printRun, final BluetoothDevice val$device, final Dialog val$dialog) {
            this.printRun = printRun;
            this.val$device = val$device;
            this.val$dialog = val$dialog;
        }

        @Override
        public void run() {
            // Looper.prepare gives the current thread a message queue for sendData to use; it
            // throws if the thread already has a Looper, so this must run on a thread without one.
            Looper.prepare();
            this.printRun.task.printingCall.sendData(this.val$device, this.val$dialog, this.printRun.task.printData, this.printRun.reportName, this.printRun.task.label, this.printRun.attachments, new InspectionCompleteResultFragment$49$1$2$1(this));
            // loop blocks and processes messages until the looper is quit, and the line after it
            // runs only after that.
            Looper.loop();
            Looper.myLooper().quit();
        }
    }
