/*
 * Holds one list of language strings, which is null until set. The getter returns the stored list
 * itself, so a caller's edits show here.
 */
package com.hihonor.intelligent.translate.result;

import com.hihonor.intelligent.bean.ExecuteResult;

import java.util.List;

/**
 * Answer of translate/v1/support: the languages the translation supports.
 */
public class SupportLanguageResult extends ExecuteResult {
    private List<String> languages;

    public List<String> getLanguages() {
        return languages;
    }

    public void setLanguages(List<String> languages) {
        this.languages = languages;
    }
}
