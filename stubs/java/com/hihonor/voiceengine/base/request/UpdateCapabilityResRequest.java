// Stand-in for the voice engine base library's capability resource update request
// (com.hihonor.voiceengine.base.request, a parcel shared with the com.hihonor.voiceengine system app; no
// registry serves it): the names of the capabilities whose resources the engine is to bring up to date.
// a() reads them (the name the voice kit calls), a(list) sets them.
package com.hihonor.voiceengine.base.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UpdateCapabilityResRequest implements Parcelable {
    private List<String> capabilities = new ArrayList<>();

    public UpdateCapabilityResRequest() {
    }

    protected UpdateCapabilityResRequest(Parcel in) {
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

    public static final Creator<UpdateCapabilityResRequest> CREATOR = new Creator<UpdateCapabilityResRequest>() {
        @Override
        public UpdateCapabilityResRequest createFromParcel(Parcel in) {
            return new UpdateCapabilityResRequest(in);
        }

        @Override
        public UpdateCapabilityResRequest[] newArray(int size) {
            return new UpdateCapabilityResRequest[size];
        }
    };
}
