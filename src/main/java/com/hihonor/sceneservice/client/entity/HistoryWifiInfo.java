/*
 * Carries a Wi-Fi network name and its pre-shared key as a Parcelable so that it can cross a
 * Binder call. writeToParcel writes ssid and then preSharedKey, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.hihonor.sceneservice.client.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryWifiInfo implements Parcelable {
    public static final Creator<HistoryWifiInfo> CREATOR = new Creator<HistoryWifiInfo>() {
        @Override
        public HistoryWifiInfo createFromParcel(Parcel parcel) {
            return new HistoryWifiInfo(parcel);
        }

        @Override
        public HistoryWifiInfo[] newArray(int i) {
            return new HistoryWifiInfo[i];
        }
    };
    private String preSharedKey;
    private String ssid;

    public int describeContents() {
        return 0;
    }

    public HistoryWifiInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them. If either side were reordered, the
     * key would land in ssid and the name in preSharedKey.
     */
    public HistoryWifiInfo(Parcel parcel) {
        this.ssid = parcel.readString();
        this.preSharedKey = parcel.readString();
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.ssid);
        parcel.writeString(this.preSharedKey);
    }

    public void setPreSharedKey(String str) {
        this.preSharedKey = str;
    }

    public void setSsid(String str) {
        this.ssid = str;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("HistoryWifiInfo{ssid='");
        sb.append(this.ssid);
        sb.append('\'');
        sb.append(", preSharedKey='");
        sb.append(this.preSharedKey);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
