package com.hihonor.voicekit.voice.remote.translation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The type Text detect result.
 */
public class TextDetectResult implements Parcelable {

    /**
     * The constant CREATOR.
     */
    public static final Creator<TextDetectResult> CREATOR = new Creator<TextDetectResult>() {
        @Override
        public TextDetectResult createFromParcel(Parcel in) {
            return new TextDetectResult(in);
        }

        @Override
        public TextDetectResult[] newArray(int size) {
            return new TextDetectResult[size];
        }
    };

    private List<Possible> result;

    /**
     * Instantiates a new Text detect result.
     */
    public TextDetectResult() {
    }

    /**
     * Instantiates a new Text detect result.
     *
     * @param in the in
     */
    public TextDetectResult(Parcel in) {
        // A null Parcel leaves result null rather than throwing.
        if (in != null) {
            // Each element is rebuilt through Possible.CREATOR. A list written as null comes back
            // null, not empty.
            this.result = in.createTypedArrayList(Possible.CREATOR);
        }
    }

    /**
     * Gets result.
     *
     * @return the result
     */
    public final List<Possible> getResult() {
        // May be null when the instance was built without a list.
        return result;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Writes the element count, then each Possible through its own writeToParcel. A null list
        // is written as a count of -1.
        dest.writeTypedList(result);
    }

    /**
     * The type Possible.
     */
    public static class Possible implements Parcelable {

        /**
         * The constant CREATOR.
         */
        public static final Creator<Possible> CREATOR = new Creator<Possible>() {
            @Override
            public Possible createFromParcel(Parcel in) {
                return new Possible(in);
            }

            @Override
            public Possible[] newArray(int size) {
                return new Possible[size];
            }
        };

        private String language;

        private float score;

        /**
         * Instantiates a new Possible.
         */
        public Possible() {
        }

        /**
         * Instantiates a new Possible.
         *
         * @param in the in
         */
        public Possible(Parcel in) {
            // A null Parcel leaves language null and score 0.0.
            if (in != null) {
                // language comes before score, matching writeToParcel below.
                this.language = in.readString();
                this.score = in.readFloat();
            }
        }

        /**
         * Gets language.
         *
         * @return the language
         */
        public final String getLanguage() {
            return language;
        }

        /**
         * Gets score.
         *
         * @return the score
         */
        public final float getScore() {
            return score;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.language);
            dest.writeFloat(this.score);
        }
    }
}
