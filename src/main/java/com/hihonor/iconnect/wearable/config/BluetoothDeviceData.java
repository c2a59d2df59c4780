package com.hihonor.iconnect.wearable.config;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

/**
 * A scanned Bluetooth device as SdkHelper hands it to the iConnect service: its manufacturer
 * specific data (company id -> bytes, as in a BLE scan record).
 */
public class BluetoothDeviceData implements Parcelable {
    public static final Creator<BluetoothDeviceData> CREATOR = new Creator<BluetoothDeviceData>() {
        @Override
        public BluetoothDeviceData createFromParcel(Parcel in) {
            return new BluetoothDeviceData(in.readSparseArray(BluetoothDeviceData.class.getClassLoader()));
        }

        @Override
        public BluetoothDeviceData[] newArray(int size) {
            return new BluetoothDeviceData[size];
        }
    };

    private final SparseArray<byte[]> manufacturerSpecificData;

    public BluetoothDeviceData(SparseArray<byte[]> manufacturerSpecificData) {
        this.manufacturerSpecificData = manufacturerSpecificData;
    }

    public SparseArray<byte[]> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSparseArray((SparseArray) manufacturerSpecificData);
    }
}
