/*
 * Holds one speech recognition result as a plain bean on top of ExecuteResult: the recognized
 * text, utterance and user identifiers, a result type, timing values, a segmentation flag and an
 * optional list of per-word timings. Each field is read and written only through its own getter
 * and setter, with no checks or conversion, so whatever the deserializer or caller stores is
 * returned unchanged.
 */
package com.hihonor.intelligent.asr.result;

import com.hihonor.intelligent.bean.ExecuteResult;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 语音识别结果
 */
public class SpeechRecognizerResult extends ExecuteResult {
    private String userId;
    private long duration;
    private String uttId;
    private String text;
    private String lid;
    private long offset;
    /**
     * Gson fills this list from the JSON key wordOffset; when the key is absent the field stays
     * null, so callers of getWordOffset must handle null as well as an empty list.
     */
    @SerializedName("wordOffset")
    private List<WordOffset> wordOffset;
    private String resultType;
    private boolean isNeedSegment;

    /**
     * One recognized word with its offset and duration; the boxed Integer fields stay null when
     * the JSON omits them instead of defaulting to zero, and toString then prints null for them.
     */
    public static class WordOffset {
        @SerializedName("word")
        private String word;
        @SerializedName("offset")
        private Integer offset;
        @SerializedName("duration")
        private Integer duration;

        @Override
        public String toString() {
            final StringBuilder sb =
                    new StringBuilder("WordOffset{")
                            .append(" word='")
                            .append(word)
                            .append('\'')
                            .append(", offset=")
                            .append(offset)
                            .append(", duration=")
                            .append(duration)
                            .append('}');
            return sb.toString();
        }
    }

    public long getDuration() {
        return duration;
    }

    public String getLid() {
        return lid;
    }

    public long getOffset() {
        return offset;
    }

    public String getResultType() {
        return resultType;
    }

    public String getText() {
        return text;
    }

    public String getUserId() {
        return userId;
    }

    public String getUttId() {
        return uttId;
    }

    public List<WordOffset> getWordOffset() {
        return wordOffset;
    }

    public boolean isNeedSegment() {
        return isNeedSegment;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    /**
     * Writes the isNeedSegment field that isNeedSegment() reads; the setter name drops the is
     * prefix but the field keeps it.
     */
    public void setNeedSegment(boolean needSegment) {
        isNeedSegment = needSegment;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUttId(String uttId) {
        this.uttId = uttId;
    }

    public void setWordOffset(List<WordOffset> wordOffset) {
        this.wordOffset = wordOffset;
    }
}
