// Stand-in for the AI plugin engine voice service library's Session (shipped with
// com.hihonor.aipluginengine, not served by any registry):
// the dialog and interaction a business result belongs to.
package com.hihonor.aipluginengine.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

public class Session implements Parcelable {
    public static final Creator<Session> CREATOR = new Creator<Session>() {
        @Override
        public Session createFromParcel(Parcel in) {
            return new Session(in.readLong(), in.readInt());
        }

        @Override
        public Session[] newArray(int size) {
            return new Session[size];
        }
    };

    private final long dialogId;
    private final int interactionId;

    public Session(long dialogId, int interactionId) {
        this.dialogId = dialogId;
        this.interactionId = interactionId;
    }

    public long getDialogId() {
        return dialogId;
    }

    public int getInteractionId() {
        return interactionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(dialogId);
        dest.writeInt(interactionId);
    }
}
