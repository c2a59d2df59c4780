/*
 * Carries the detection answer across Binder as a typed list of Possible entries, each rebuilt
 * from a parcel by its CREATOR. Reading and writing must mirror each other: the list constructor
 * and writeToParcel use the typed-list pair, and each Possible reads and writes its language and
 * then its score.
 */
package com.hihonor.aipluginengine.voice.remote.translation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The AI plugin engine's text language detection answer: the possible languages, each a language
 * code and a score, in the parcel order of the engine (a typed list).
 */
public class TextDetectResult implements Parcelable {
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

    /**
     * Set only from a parcel; getResult hands out this list itself, not a copy.
     */
    private final List<Possible> result;

    public TextDetectResult(Parcel in) {
        // createTypedArrayList builds each element through Possible.CREATOR, so the element layout
        // is fixed by Possible's constructor.
        this.result = in.createTypedArrayList(Possible.CREATOR);
    }

    public final List<Possible> getResult() {
        return result;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(result);
    }

    /** One possible language and its score. */
    public static class Possible implements Parcelable {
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

        private final String language;
        private final float score;

        /**
         * Reads language first and score second, the order writeToParcel writes; swapping either
         * side alone would misread both fields.
         */
        public Possible(Parcel in) {
            this.language = in.readString();
            this.score = in.readFloat();
        }

        public final String getLanguage() {
            return language;
        }

        public final float getScore() {
            return score;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeString(language);
            dest.writeFloat(score);
        }
    }
}
