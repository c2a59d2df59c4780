/*
 * Moves a result code, a message, an id and an audio byte array through a Parcel. writeToParcel
 * and the Parcel constructor handle these fields in one fixed order: int, string, string, byte
 * array. CREATOR routes unparceling to that constructor, so the writer and the reader must be
 * changed together.
 */
package com.hihonor.voicekit.voice.remote.tts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The type Speech synthesizer result.
 */
public class SpeechSynthesizerResult implements Parcelable {

    private int code;

    private String msg;

    private String id;

    private byte[] audio;

    public SpeechSynthesizerResult() {
    }

    public SpeechSynthesizerResult(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
        this.id = in.readString();
        // A null audio array written by writeByteArray is read back here as null, not as an empty
        // array.
        this.audio = in.createByteArray();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.msg);
        dest.writeString(this.id);
        dest.writeByteArray(this.audio);
    }


    public static final Creator<SpeechSynthesizerResult> CREATOR = new Creator<SpeechSynthesizerResult>() {
        @Override
        public SpeechSynthesizerResult createFromParcel(Parcel in) {
            return new SpeechSynthesizerResult(in);
        }

        @Override
        public SpeechSynthesizerResult[] newArray(int size) {
            return new SpeechSynthesizerResult[size];
        }
    };
}
