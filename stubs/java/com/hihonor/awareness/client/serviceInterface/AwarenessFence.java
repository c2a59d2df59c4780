// Stand-in for the Honor Awareness client SDK's AwarenessFence: a fence description (key, fence type,
// parameter bundle) plus the state the awareness service attaches when the fence fires.
package com.hihonor.awareness.client.serviceInterface;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class AwarenessFence implements Parcelable {
    private String key;
    private final String type;
    private Bundle parameters;
    private FenceState state;

    public AwarenessFence(String key, String type, Bundle parameters) {
        this.key = key;
        this.type = type;
        this.parameters = parameters;
    }

    /** The fence key. */
    public String a() {
        return key;
    }

    /** The parameter bundle (may be null). */
    public Bundle b() {
        return parameters;
    }

    /** The state set by the service when the fence fired, or null. */
    public FenceState c() {
        return state;
    }

    /** The parameter bundle, as the SDK's unobfuscated callers name it. */
    public Bundle getBundle() {
        return parameters;
    }

    /** Sets the key the fence is registered under. */
    public void setFenceKey(String key) {
        this.key = key;
    }

    /** The fence type, e.g. "BroadcastReceivedFence". */
    public String d() {
        return type;
    }

    /** A copy of this fence carrying the given state, as the service sends it back. */
    public AwarenessFence withState(FenceState fenceState) {
        AwarenessFence copy = new AwarenessFence(key, type, parameters == null ? null : new Bundle(parameters));
        copy.state = fenceState;
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(type);
        dest.writeBundle(parameters);
        dest.writeBundle(state == null ? null : state.b());
    }

    public static final Creator<AwarenessFence> CREATOR = new Creator<AwarenessFence>() {
        @Override
        public AwarenessFence createFromParcel(Parcel in) {
            AwarenessFence fence = new AwarenessFence(in.readString(), in.readString(), in.readBundle(AwarenessFence.class.getClassLoader()));
            Bundle stateBundle = in.readBundle(AwarenessFence.class.getClassLoader());
            fence.state = stateBundle == null ? null : new FenceState(stateBundle);
            return fence;
        }

        @Override
        public AwarenessFence[] newArray(int size) {
            return new AwarenessFence[size];
        }
    };

    @Override
    public String toString() {
        return "AwarenessFence{key=" + key + ", type=" + type + ", parameters=" + parameters + ", state=" + state + '}';
    }
}
