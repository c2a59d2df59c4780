package com.hihonor.aipluginengine.voice.remote.asr;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The recognition result class wraps the recognition result fields.
 */
public class SpeechRecognizerResult implements Parcelable {

    /**
     * Parcel order is db, partialResult, finalResult, errorCode, msg. The Parcel constructor and
     * writeToParcel must keep the same order and types.
     */
    private int db;

    private String partialResult;

    private String finalResult;

    private int errorCode;

    private String msg;

    public SpeechRecognizerResult() {
        // do nothing
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. One mismatch shifts every later
     * field.
     */
    public SpeechRecognizerResult(Parcel in) {
        db = in.readInt();
        partialResult = in.readString();
        finalResult = in.readString();
        errorCode = in.readInt();
        msg = in.readString();
    }

    /**
     * The decibel value for energy.
     *
     * @return the current energy value.
     */
    public final int getSoundLevel() {
        return db;
    }

    /**
     * Error codes during recognition.
     *
     * @return Failed result codes during recognition.
     */
    public final int getErrorCode() {
        return errorCode;
    }

    /**
     * Speech recognition result.
     *
     * @return Speech recognition result.
     */
    public final String getFinalResult() {
        return finalResult;
    }

    /**
     * Recognition error message.
     *
     * @return error message.
     */
    public final String getMsg() {
        return msg;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Parcelable.Creator<SpeechRecognizerResult> CREATOR = new Parcelable.Creator<SpeechRecognizerResult>() {
        @Override
        public final SpeechRecognizerResult createFromParcel(Parcel parcel) {
            return new SpeechRecognizerResult(parcel);
        }

        @Override
        public final SpeechRecognizerResult[] newArray(int i) {
            return new SpeechRecognizerResult[i];
        }
    };

    /**
     * Partial recognition text.
     *
     * @return the incomplete recognition text.
     */
    public final String getPartialResult() {
        return partialResult;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(db);
        parcel.writeString(partialResult);
        parcel.writeString(finalResult);
        parcel.writeInt(errorCode);
        parcel.writeString(msg);
    }
}
