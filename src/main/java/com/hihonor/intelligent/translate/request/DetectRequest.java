package com.hihonor.intelligent.translate.request;

import com.hihonor.intelligent.bean.CommonRequest;

/**
 * Body of /aicloud/voice/translate/v1/detect: the text whose language is asked.
 */
public class DetectRequest extends CommonRequest {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
