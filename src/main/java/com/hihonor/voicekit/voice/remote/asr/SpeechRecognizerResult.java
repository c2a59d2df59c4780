package com.hihonor.voicekit.voice.remote.asr;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The type Speech recognizer result.
 */
public class SpeechRecognizerResult implements Parcelable {

    /**
     * The constant CREATOR.
     */
    public static final Creator<SpeechRecognizerResult> CREATOR = new Creator<SpeechRecognizerResult>() {
        @Override
        public SpeechRecognizerResult createFromParcel(Parcel in) {
            return new SpeechRecognizerResult(in);
        }

        @Override
        public SpeechRecognizerResult[] newArray(int size) {
            return new SpeechRecognizerResult[size];
        }
    };

    private int db;

    private String partialResult;

    private String finalResult;

    private int errorCode;

    private String msg;

    /**
     * A no-arg instance leaves both result strings and msg null and the ints zero.
     */
    public SpeechRecognizerResult() {
    }

    /**
     * Instantiates a new Speech recognizer result.
     *
     * @param in the in
     */
    public SpeechRecognizerResult(Parcel in) {
        // Order must match writeToParcel: db, partialResult, finalResult, errorCode, msg. A string
        // written as null reads back as null.
        this.db = in.readInt();
        this.partialResult = in.readString();
        this.finalResult = in.readString();
        this.errorCode = in.readInt();
        this.msg = in.readString();
    }

    /**
     * Gets result type.
     *
     * @return the result type
     */
    public final int getResultType() {
        return db;
    }

    /**
     * Gets error code.
     *
     * @return the error code
     */
    public final int getErrorCode() {
        return errorCode;
    }

    /**
     * Gets final result.
     *
     * @return the final result
     */
    public final String getFinalResult() {
        return finalResult;
    }

    /**
     * Gets msg.
     *
     * @return the msg
     */
    public final String getMsg() {
        return msg;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Gets partial result.
     *
     * @return the partial result
     */
    public final String getPartialResult() {
        return partialResult;
    }

    /**
     * Keep this order in step with the Parcel constructor. Ints and strings carry no field tags,
     * so a mismatch goes undetected and every later field is misread.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.db);
        dest.writeString(this.partialResult);
        dest.writeString(this.finalResult);
        dest.writeInt(this.errorCode);
        dest.writeString(this.msg);
    }
}
