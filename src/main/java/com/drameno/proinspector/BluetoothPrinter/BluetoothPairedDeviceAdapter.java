/*
 * Lists paired Bluetooth devices inside a dialog, with one row per PairedDeviceData showing a
 * translated label and the device name. Tapping a row passes that entry's device and the dialog to
 * the pairedDevice listener, which decides what happens next. The adapter only reads the list it
 * was given.
 */
package com.drameno.proinspector.BluetoothPrinter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.utils.InspectionHelper;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.List;

public class BluetoothPairedDeviceAdapter extends RecyclerView.Adapter<BluetoothPairedDeviceAdapter.ViewHolder> {

    private List<PairedDeviceData> arrayList;
    /**
     * Taken from a newly inflated row in onCreateViewHolder, so it stays null until a row is
     * created; onBindViewHolder relies on that order.
     */
    public Context context;
    public final BluetoothPairedDeviceDialog.pairedDevice pairedDeviceListener;
    public final Dialog dialog;

    public BluetoothPairedDeviceAdapter(List<PairedDeviceData> arrayList, BluetoothPairedDeviceDialog.pairedDevice pairedDeviceListener, Dialog dialog) {
        this.arrayList = (ArrayList<PairedDeviceData>) arrayList;
        this.pairedDeviceListener = pairedDeviceListener;
        this.dialog = dialog;

    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int type) {
        final View view = InspectionHelper.inflate(parent, R.layout.bluetooth_paired_device_items, parent, false);
        context = view.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        PairedDeviceData pairedDeviceData = arrayList.get(position);

        String sc031_msg_pairedDeviceName = BaseFunction.translateMessages(context, "SC031_msg_PairedDeviceName");
        // An empty translation falls back to the bundled string resource, so a missing key still
        // yields the resource text, then " : ", then the device name.
        sc031_msg_pairedDeviceName = sc031_msg_pairedDeviceName.isEmpty() ? context.getResources().getString(R.string.SC031_msg_PairedDeviceName) : sc031_msg_pairedDeviceName;
        String pairedDName = sc031_msg_pairedDeviceName + " : " + pairedDeviceData.getDeviceName();
        holder.pairedDeviceNameTV.setText(pairedDName);

        // item click
        holder.pairedDeviceNameTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives the dialog along with the device; the adapter does not
                // close the dialog itself.
                pairedDeviceListener.onBluetootPairedDevicetReturned(arrayList.get(position).getDevice(), dialog);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list passed to the constructor.
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView pairedDeviceNameTV;

        public ViewHolder(View itemView) {
            super(itemView);
            pairedDeviceNameTV = (TextView) itemView.findViewById(R.id.pairedDeviceNameTV);

        }
    }
}
