// Stand-in for the AI plugin engine voice service library's RecognizeReportEvent (shipped with
// com.hihonor.aipluginengine, not served by any registry):
// one recognition report event (name and JSON details).
package com.hihonor.aipluginengine.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

public class RecognizeReportEvent implements Parcelable {
    public static final Creator<RecognizeReportEvent> CREATOR = new Creator<RecognizeReportEvent>() {
        @Override
        public RecognizeReportEvent createFromParcel(Parcel in) {
            return new RecognizeReportEvent(in.readString(), in.readString());
        }

        @Override
        public RecognizeReportEvent[] newArray(int size) {
            return new RecognizeReportEvent[size];
        }
    };

    private final String eventName;
    private final String content;

    public RecognizeReportEvent(String eventName, String content) {
        this.eventName = eventName;
        this.content = content;
    }

    public String getEventName() {
        return eventName;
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
        dest.writeString(eventName);
        dest.writeString(content);
    }
}
