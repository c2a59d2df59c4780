/*
 * Carries a pair of strings, data and type, across a Parcel. writeToParcel writes data and then
 * type, and CREATOR hands each incoming Parcel to the Parcel constructor, which reads them back in
 * that same order. The no-argument constructor leaves both fields null.
 */
package com.hihonor.voicekit.dm.service;

import android.os.Parcel;
import android.os.Parcelable;

public class IDialogStreamResult implements Parcelable {

    private String data;
    private String type;

    public IDialogStreamResult() {
    }

    /**
     * Reading in any order other than the one writeToParcel uses would swap data and type.
     */
    public IDialogStreamResult(Parcel parcel) {
        this.data = parcel.readString();
        this.type = parcel.readString();
    }

    public final String getData() {
        return data;
    }

    public final String getType() {
        return type;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
        dest.writeString(type);
    }

    public static final Parcelable.Creator<IDialogStreamResult> CREATOR =
        new Parcelable.Creator<IDialogStreamResult>() {
            @Override
            public final IDialogStreamResult createFromParcel(Parcel source) {
                return new IDialogStreamResult(source);
            }

            @Override
            public final IDialogStreamResult[] newArray(int size) {
                return new IDialogStreamResult[size];
            }
        };
}
