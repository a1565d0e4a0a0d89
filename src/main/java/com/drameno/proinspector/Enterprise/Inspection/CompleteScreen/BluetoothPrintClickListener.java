/*
 * Handles a tap on the Bluetooth print option of the completed-inspection screen. It checks that
 * the default adapter exists and is on, requests any missing connect or scan permission on API
 * level S and above, and looks among bonded devices for an imaging-class device. With a printer,
 * the credit and cash radio buttons and the static isFromListing flag pick one of three routes:
 * triggerRFGenerateInvoice or an InvoicePrinterDialogFragment. Without a printer, it shows a
 * localized alert whose Yes goes to ConfirmPrintListener.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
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

class BluetoothPrintClickListener implements View.OnClickListener {

    /**
     * Package-visible so the alert listeners and printer callback created here can reach the
     * fragment as parent.parent.fragment.
     */
    final PrintOptionsListener parent;

    BluetoothPrintClickListener(PrintOptionsListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        // Both flags start false, so a missing adapter, a disabled radio or no printer all end in
        // the alert branch.
        boolean bluetoothEnabled = false;
        boolean printerPaired = false;

        // getDefaultAdapter returns null on devices without Bluetooth, and the null check sends
        // that case to the alert.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isEnabled()) {
                bluetoothEnabled = true;
                // Enters if either permission is missing. The missing ones are requested only on
                // API level S and above; below it the block does nothing and the scan goes ahead.
                if (ContextCompat.checkSelfPermission(InspectionCompleteResultFragment.getFragmentContext(parent.fragment), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(InspectionCompleteResultFragment.getFragmentContext(parent.fragment), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                    // Collects only the permissions not yet granted, e.g. CONNECT granted and SCAN
                    // denied leaves one entry.
                    ArrayList<String> permissionsList = new ArrayList<String>();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (ContextCompat.checkSelfPermission(InspectionCompleteResultFragment.getFragmentContext(parent.fragment), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                            permissionsList.add(Manifest.permission.BLUETOOTH_CONNECT);
                        }
                        if (ContextCompat.checkSelfPermission(InspectionCompleteResultFragment.getFragmentContext(parent.fragment), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                            permissionsList.add(Manifest.permission.BLUETOOTH_SCAN);
                        }
                        String[] permissionsArr = new String[permissionsList.size()];
                        permissionsList.toArray(permissionsArr);
                        // The result arrives in the activity's permission callback under request
                        // code 1. This method then returns, so the user must tap again.
                        ActivityCompat.requestPermissions(parent.fragment.getActivity(), permissionsArr, 1);
                        // Nothing more to do until the missing permissions are granted
                        return;
                    }
                }
                Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
                // Printers report the imaging major device class
                for (BluetoothDevice device : pairedDevices) {
                    // getBluetoothClass can return null, hence the check. The first imaging device
                    // found ends the loop, so one paired printer is enough.
                    BluetoothClass bluetoothClass = device.getBluetoothClass();
                    if (bluetoothClass != null &&
                            bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                        printerPaired = true;
                        break;
                    }
                }
            }
        }
        // Credit is checked first, then cash but only when opened from the listing, and anything
        // else opens the printer dialog directly.
        if (bluetoothEnabled && printerPaired) {
            if (parent.fragment.creditRadio.isChecked()) {
                Dialog dialog = parent.fragment.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    parent.fragment.progressDialog.cancel();
                }
                InvoicePrinterDialogFragment printerFragment = new InvoicePrinterDialogFragment();
                // Inverse of isFromListing: opened from the listing gives false, otherwise true.
                boolean isCreditInvoice = !InspectionCompleteResultFragment.isFromListing;
                // PrintingCall is an inner class, so it needs an enclosing
                // InvoicePrinterDialogFragment instance. That fragment is never shown on this
                // route.
                InvoicePrinterDialogFragment.PrintingCall call = printerFragment.new PrintingCall();
                InspectionCompleteResultFragment.triggerRFGenerateInvoice(parent.fragment, false, false, call, 0, null, parent.fragment.ticketSignatures, isCreditInvoice);
            } else if (parent.fragment.cashInvoiceRB.isChecked() && InspectionCompleteResultFragment.isFromListing) {
                Dialog dialog = parent.fragment.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    parent.fragment.progressDialog.cancel();
                }
                InvoicePrinterDialogFragment printerFragment = new InvoicePrinterDialogFragment();
                InvoicePrinterDialogFragment.PrintingCall call = printerFragment.new PrintingCall();
                // Differs from the credit route in the third argument (true), the integer 1 and a
                // false last argument.
                InspectionCompleteResultFragment.triggerRFGenerateInvoice(parent.fragment, false, true, call, 1, null, parent.fragment.ticketSignatures, false);
            } else {
                // Unlike the other two routes, there is no null or showing check here, so
                // progressDialog must be non-null when this branch runs.
                parent.fragment.progressDialog.cancel();
                InvoicePrinterDialogFragment printerFragment = new InvoicePrinterDialogFragment();
                printerFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialogFragmentTheme);
                FragmentManager childFragmentManager = parent.fragment.getChildFragmentManager();
                // Throws NullPointerException before the dialog is shown if the fragment's string
                // constants are null.
                Objects.requireNonNull(InspectionCompleteResultFragment.getStringConstants(parent.fragment));
                printerFragment.show(childFragmentManager, "InvoicePrinterDialogFragment");
                // Set up after show with an empty string, two zeros, a null, the signatures, false
                // and the listing flag.
                printerFragment.InvoicePrinterDialogFragment("", 0, 0, null,
                        parent.fragment.ticketSignatures, false, InspectionCompleteResultFragment.isFromListing);
                printerFragment.setCancelable(false);
                // The print outcome comes back through BluetoothPrinterResultCallback, which then
                // generates the invoice.
                printerFragment.setCallBack(new BluetoothPrinterResultCallback(this));
            }
        } else {
            // Built on the bottom sheet's context and inflater, so bottomSheetDialog2 must exist
            // when this runs.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(parent.fragment.bottomSheetDialog2.getContext());
            LayoutInflater inflater = parent.fragment.bottomSheetDialog2.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.custom_dialog_title, null);
            InspectionCompleteResultFragment.setDialogTitleTV(parent.fragment, (TextView) dialogView.findViewById(R.id.dialogBox_title));
            // Each text uses the translated message first and falls back to the bundled string
            // resource when the translation is empty.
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
            // Not cancelable, so the user must press Yes or No; No only cancels the alert.
            alertDialogBuilder
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(yesText, new ConfirmPrintListener(this))
                    .setNegativeButton(noText, new CancelDialogListener());
            AlertDialog alert = alertDialogBuilder.create();
            // Attached before show so the colours are applied as soon as the buttons exist.
            alert.setOnShowListener(new AlertButtonColorListener(this, alert));
            alert.show();
        }
    }
}
