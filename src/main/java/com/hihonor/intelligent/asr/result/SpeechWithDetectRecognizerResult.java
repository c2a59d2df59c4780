package com.hihonor.intelligent.asr.result;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * One answer of the language-detecting recognition: the text heard, whether partial or final, and the
 * language detected (lid).
 */
public class SpeechWithDetectRecognizerResult extends ExecuteResult {
    private String text;
    private String resultType;
    private String lid;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }
}
