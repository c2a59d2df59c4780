// Stand-in for the voice engine base library's capability check request (com.hihonor.voiceengine.base.request,
// a parcel shared with the com.hihonor.voiceengine system app; no registry serves it): the names of the
// capabilities to check. a(list) sets them (the name the voice kit calls), a() reads them.
package com.hihonor.voiceengine.base.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CheckCapabilityStatusRequest implements Parcelable {
    private List<String> capabilities = new ArrayList<>();

    public CheckCapabilityStatusRequest() {
    }

    protected CheckCapabilityStatusRequest(Parcel in) {
        capabilities = in.createStringArrayList();
    }

    public List<String> a() {
        return capabilities;
    }

    public void a(List<String> capabilities) {
        this.capabilities = capabilities;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(capabilities);
    }

    public static final Creator<CheckCapabilityStatusRequest> CREATOR = new Creator<CheckCapabilityStatusRequest>() {
        @Override
        public CheckCapabilityStatusRequest createFromParcel(Parcel in) {
            return new CheckCapabilityStatusRequest(in);
        }

        @Override
        public CheckCapabilityStatusRequest[] newArray(int size) {
            return new CheckCapabilityStatusRequest[size];
        }
    };
}
