// Stand-in for the voice engine base library's update result (com.hihonor.voiceengine.base.remote, a parcel
// the com.hihonor.voiceengine system app sends through IUpdateCallBack; no registry serves it): the result
// code of a capability resource update (0 = updated) and the capabilities it updated.
package com.hihonor.voiceengine.base.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UpdateResultInfo implements Parcelable {
    private final int result;
    private final List<String> updated;

    public UpdateResultInfo(int result, List<String> updated) {
        this.result = result;
        this.updated = updated;
    }

    protected UpdateResultInfo(Parcel in) {
        result = in.readInt();
        updated = in.createStringArrayList();
    }

    public int getResult() {
        return result;
    }

    public List<String> getUpdated() {
        return updated == null ? new ArrayList<>() : updated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeStringList(updated);
    }

    public static final Creator<UpdateResultInfo> CREATOR = new Creator<UpdateResultInfo>() {
        @Override
        public UpdateResultInfo createFromParcel(Parcel in) {
            return new UpdateResultInfo(in);
        }

        @Override
        public UpdateResultInfo[] newArray(int size) {
            return new UpdateResultInfo[size];
        }
    };
}
