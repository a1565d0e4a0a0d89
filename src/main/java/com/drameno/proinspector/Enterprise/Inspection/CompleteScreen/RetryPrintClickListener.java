/*
 * Handles a dialog button that retries printing. It dismisses that dialog, then checks the default
 * adapter, the connect and scan permissions and the bonded devices for an imaging-class printer,
 * as BluetoothPrintClickListener does. With a printer, it opens an InvoicePrinterDialogFragment
 * whose result goes to RetryPrinterResultCallback. Without one, it shows a localized alert whose
 * Yes publishes through RetryConfirmListener and whose No cancels.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.BluetoothPrinter.InvoicePrinterDialogFragment;
import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;

class RetryPrintClickListener implements DialogInterface.OnClickListener {

    /**
     * Package-visible so the alert listeners and printer callback reach the fragment as
     * parent.parent.fragment.
     */
    final PrintOptionsListener parent;

    RetryPrintClickListener(PrintOptionsListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The calling dialog is dismissed first, so it is gone whether the method returns early
        // for permissions or opens another dialog.
        dialog.dismiss();
        boolean supportsBluetooth = false;
        boolean pairedWithPrinter = false;
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        // A missing or disabled adapter is handled in one check, and supportsBluetooth becomes
        // true only when the adapter is on.
        if (btAdapter != null && btAdapter.isEnabled()) {
            supportsBluetooth = true;
            // Enters if either permission is missing. The missing ones are requested only on API
            // level S and above; below it the scan runs anyway.
            if (ContextCompat.checkSelfPermission(InspectionCompleteResultFragment.getFragmentContext(parent.fragment), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(InspectionCompleteResultFragment.getFragmentContext(parent.fragment), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                ArrayList<String> requiredPerms = new ArrayList<String>();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(InspectionCompleteResultFragment.getFragmentContext(parent.fragment), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        requiredPerms.add(Manifest.permission.BLUETOOTH_CONNECT);
                    }
                    if (ContextCompat.checkSelfPermission(InspectionCompleteResultFragment.getFragmentContext(parent.fragment), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                        requiredPerms.add(Manifest.permission.BLUETOOTH_SCAN);
                    }
                    // Sized to the missing permissions, e.g. one entry when only BLUETOOTH_SCAN is
                    // denied.
                    String[] permsArr = new String[requiredPerms.size()];
                    requiredPerms.toArray(permsArr);
                    // Results go to the activity's permission callback with request code 1, and
                    // the user must press retry again afterwards.
                    ActivityCompat.requestPermissions(parent.fragment.getActivity(), permsArr, 1);
                    // Nothing more to do until the missing permissions are granted
                    return;
                }
            }
            Set<BluetoothDevice> bondedDevices = btAdapter.getBondedDevices();
            // Printers report the imaging major device class
            for (BluetoothDevice dev : bondedDevices) {
                // A null class is skipped, and finding one imaging device stops the loop.
                BluetoothClass bluetoothClass = dev.getBluetoothClass();
                if (bluetoothClass != null &&
                        bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                    pairedWithPrinter = true;
                    break;
                }
            }
        }
        if (supportsBluetooth && pairedWithPrinter) {
            InvoicePrinterDialogFragment invoicePrintFragment = new InvoicePrinterDialogFragment();
            invoicePrintFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialogFragmentTheme);
            // Configured before show, with the same arguments as the direct print route except the
            // sixth, which is true here.
            invoicePrintFragment.InvoicePrinterDialogFragment("", 0, 0, null,
                    parent.fragment.ticketSignatures, true, InspectionCompleteResultFragment.isFromListing);
            invoicePrintFragment.setCancelable(false);
            // The print result goes to RetryPrinterResultCallback, which publishes the inspection.
            invoicePrintFragment.setCallBack(new RetryPrinterResultCallback(this));
            FragmentManager childFragmentManager = parent.fragment.getChildFragmentManager();
            // Throws NullPointerException before the dialog is shown if the fragment's string
            // constants are null.
            Objects.requireNonNull(InspectionCompleteResultFragment.getStringConstants(parent.fragment));
            invoicePrintFragment.show(childFragmentManager, "InvoicePrinterDialogFragment");
        } else {
            // Uses the change-address dialog's context and inflater, so changeAddressDialog must
            // be set when this runs.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(parent.fragment.changeAddressDialog.getContext());
            LayoutInflater inflater = parent.fragment.changeAddressDialog.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.custom_dialog_title, null);
            InspectionCompleteResultFragment.setDialogTitleTV(parent.fragment, (TextView) dialogView.findViewById(R.id.dialogBox_title));
            // Each text takes the translation first and the bundled resource when the translation
            // is empty.
            String title = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(parent.fragment), "alert");
            if (title.isEmpty()) {
                title = CompleteScreenHelper.getFragmentString(parent.fragment, R.string.alert);
            }
            InspectionCompleteResultFragment.getDialogTitleTV(parent.fragment).setText(title);
            alertDialogBuilder.setCustomTitle(dialogView);
            String msg = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(parent.fragment), "SC031_msg_fb_PrinterNotFound");
            if (msg.isEmpty()) {
                msg = CompleteScreenHelper.getFragmentString(parent.fragment, R.string.SC031_msg_fb_PrinterNotFound);
            }
            String yesText = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(parent.fragment), "btn_Yes");
            if (yesText.isEmpty()) {
                yesText = CompleteScreenHelper.getFragmentString(parent.fragment, R.string.btn_Yes);
            }
            String noText = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(parent.fragment), "btn_No");
            if (noText.isEmpty()) {
                noText = CompleteScreenHelper.getFragmentString(parent.fragment, R.string.btn_No);
            }
            // Non-cancelable: Yes publishes without a printing call, and No cancels.
            alertDialogBuilder
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(yesText, new RetryConfirmListener(this))
                    .setNegativeButton(noText, new RetryCancelListener());
            AlertDialog alert = alertDialogBuilder.create();
            // Set before show so the colours apply once the buttons exist.
            alert.setOnShowListener(new RetryAlertColorListener(this, alert));
            alert.show();
        }
    }
}
