// Stand-in for the AI plugin engine voice service library's VoicekitCallbackInfo (shipped with
// com.hihonor.aipluginengine, not served by any registry):
// the answer to an operation message or an upload
// (code 0 = done; content its JSON).
package com.hihonor.aipluginengine.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

public class VoicekitCallbackInfo implements Parcelable {
    public static final Creator<VoicekitCallbackInfo> CREATOR = new Creator<VoicekitCallbackInfo>() {
        @Override
        public VoicekitCallbackInfo createFromParcel(Parcel in) {
            return new VoicekitCallbackInfo(in.readInt(), in.readString());
        }

        @Override
        public VoicekitCallbackInfo[] newArray(int size) {
            return new VoicekitCallbackInfo[size];
        }
    };

    private final int code;
    private final String content;

    public VoicekitCallbackInfo(int code, String content) {
        this.code = code;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(content);
    }
}
