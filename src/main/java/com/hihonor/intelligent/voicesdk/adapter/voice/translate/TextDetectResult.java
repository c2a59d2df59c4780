package com.hihonor.intelligent.voicesdk.adapter.voice.translate;

import java.util.List;

/**
 * The languages a text may be in, most likely first, each with its score.
 */
public class TextDetectResult {
    private List<Possible> result;

    public List<Possible> getResult() {
        return result;
    }

    public void setResult(List<Possible> result) {
        this.result = result;
    }

    /** One language (short code such as "en") and its score. */
    public static class Possible {
        private String language;
        private float score;

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }
    }
}
