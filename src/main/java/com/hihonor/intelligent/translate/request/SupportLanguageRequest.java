package com.hihonor.intelligent.translate.request;

import com.hihonor.intelligent.bean.CommonRequest;

/**
 * Body of /aicloud/voice/translate/v1/support: which translation (text, speech, picture) the languages are asked for.
 */
public class SupportLanguageRequest extends CommonRequest {
    private String translateType;

    public String getTranslateType() {
        return translateType;
    }

    public void setTranslateType(String translateType) {
        this.translateType = translateType;
    }
}
