// Stand-in for the AI plugin engine voice service library's VoiceKitMessage (shipped with
// com.hihonor.aipluginengine, not served by any registry):
// one message of a voice session (type "asr_partial",
// "asr_final", "ui_result", ...; content its text or JSON).
package com.hihonor.aipluginengine.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

public class VoiceKitMessage implements Parcelable {
    public static final Creator<VoiceKitMessage> CREATOR = new Creator<VoiceKitMessage>() {
        @Override
        public VoiceKitMessage createFromParcel(Parcel in) {
            return new VoiceKitMessage(in.readString(), in.readString());
        }

        @Override
        public VoiceKitMessage[] newArray(int size) {
            return new VoiceKitMessage[size];
        }
    };

    private final String type;
    private final String content;

    public VoiceKitMessage(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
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
        dest.writeString(type);
        dest.writeString(content);
    }
}
