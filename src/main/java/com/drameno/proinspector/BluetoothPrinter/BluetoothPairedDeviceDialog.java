package com.drameno.proinspector.BluetoothPrinter;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing the Bluetooth devices already paired with the phone. Tapping one hands the device
 * and this dialog to the pairedDevice listener (see BluetoothPairedDeviceAdapter).
 */
public class BluetoothPairedDeviceDialog {

    public interface pairedDevice {
        void onBluetootPairedDevicetReturned(BluetoothDevice device, Dialog dialog);
    }

    private BluetoothPairedDeviceDialog() {
    }

    /**
     * Shows the list and returns true; returns false and shows nothing when there is no Bluetooth
     * adapter or no paired device.
     */
    public static boolean show(Context context, pairedDevice listener) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || bluetoothAdapter.getBondedDevices() == null || bluetoothAdapter.getBondedDevices().isEmpty()) {
            return false;
        }
        List<PairedDeviceData> devices = new ArrayList<>();
        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
            PairedDeviceData data = new PairedDeviceData();
            data.setDevice(device);
            data.setDeviceName(device.getName());
            devices.add(data);
        }
        Dialog dialog = new Dialog(context);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new BluetoothPairedDeviceAdapter(devices, listener, dialog));
        dialog.setContentView(recyclerView);
        dialog.show();
        return true;
    }
}
