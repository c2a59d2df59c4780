package com.hihonor.intelligent.translate.result;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * Answer of translate/v1/picture: the translated text of the picture.
 */
public class PictureTranslateResult extends ExecuteResult {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
