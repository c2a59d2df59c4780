package com.hihonor.iconnect.wearable.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel passed through ICommonAccessoryDevice. SdkHelper only hands it on and reads none of its
 * members, so it carries nothing of its own here.
 */
public class BtConfigInfo implements Parcelable {
    public static final Creator<BtConfigInfo> CREATOR = new Creator<BtConfigInfo>() {
        @Override
        public BtConfigInfo createFromParcel(Parcel in) {
            return new BtConfigInfo();
        }

        @Override
        public BtConfigInfo[] newArray(int size) {
            return new BtConfigInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
