package com.hihonor.intelligent.translate.result;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * Answer of a translate/v2/speech frame: the translated text heard so far.
 */
public class SpeechTranslateResult extends ExecuteResult {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
