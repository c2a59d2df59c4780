package com.hihonor.intelligent.translate.result;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * Answer of translate/v1/detect: the language the cloud detected.
 */
public class DetectResult extends ExecuteResult {
    private String language;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
