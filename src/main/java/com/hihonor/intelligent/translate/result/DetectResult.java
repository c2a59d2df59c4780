package com.hihonor.intelligent.translate.result;

import com.hihonor.intelligent.bean.ExecuteResult;

import java.util.List;

/**
 * Answer of translate/v1/detect: the language the cloud detected.
 */
public class DetectResult extends ExecuteResult {
    private String language;
    private List<Possible> possible;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public List<Possible> getPossible() {
        return possible;
    }

    public void setPossible(List<Possible> possible) {
        this.possible = possible;
    }

    /** One language the text may be in (a tag such as "en-GB") and its score. */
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
