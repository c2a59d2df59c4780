/*
 * Holds six fields describing an app (a result code, name, version code, version name, size and
 * description) and moves them through a Parcel. The only constructor takes a Parcel, and CREATOR
 * calls it, so instances are built by unparceling. The fields travel in the order int, three
 * strings, long, string, the same on both sides.
 */
package com.hihonor.voicekit.voiceengine.service;

import android.os.Parcel;
import android.os.Parcelable;

public class AppUpdateQueryResult implements Parcelable {
    private int resultCode;
    private String appName;
    private String versionCode;
    private String versionName;
    private long apkSize;
    private String description;

    public AppUpdateQueryResult(Parcel in) {
        this.resultCode = in.readInt();
        this.appName = in.readString();
        this.versionCode = in.readString();
        this.versionName = in.readString();
        // apkSize is a long and takes eight bytes in the Parcel. Reading it as an int would shift
        // description and any later field.
        this.apkSize = in.readLong();
        this.description = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resultCode);
        dest.writeString(this.appName);
        dest.writeString(this.versionCode);
        dest.writeString(this.versionName);
        dest.writeLong(this.apkSize);
        dest.writeString(this.description);
    }


    public static final Creator<AppUpdateQueryResult> CREATOR = new Creator<AppUpdateQueryResult>() {
        @Override
        public AppUpdateQueryResult createFromParcel(Parcel in) {
            return new AppUpdateQueryResult(in);
        }

        @Override
        public AppUpdateQueryResult[] newArray(int size) {
            return new AppUpdateQueryResult[size];
        }
    };
}
