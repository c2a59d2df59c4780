/*
 * Adds the translated text to ExecuteResult as one string, null until set.
 */
package com.hihonor.intelligent.translate.result;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * Answer of translate/v1/text: the translated text.
 */
public class TextTranslateResult extends ExecuteResult {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
