/*
 * Pairs a Bluetooth device with a display name and is Parcelable. Only the name is written and
 * read back, so an unparcelled copy has a null device.
 */
package com.drameno.proinspector.BluetoothPrinter;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class PairedDeviceData implements Parcelable{

    private String deviceName;
    private BluetoothDevice device;

    public  PairedDeviceData(){

    }

    /**
     * Reads the single string that writeToParcel writes, and the order must match. device is left
     * null.
     */
    public PairedDeviceData(Parcel in) {
        deviceName = in.readString();
    }

    public static final Creator<PairedDeviceData> CREATOR = new Creator<PairedDeviceData>() {
        @Override
        public PairedDeviceData createFromParcel(Parcel in) {
            return new PairedDeviceData(in);
        }

        @Override
        public PairedDeviceData[] newArray(int size) {
            return new PairedDeviceData[size];
        }
    };

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceName);
    }
}
