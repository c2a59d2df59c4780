package com.hihonor.intelligent.translate.interfaces;

import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.translate.request.SpeechTranslateRequest;
import com.hihonor.intelligent.translate.result.SpeechTranslateResult;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;

/**
 * Cloud speech translation: list the supported languages, start a session, feed it audio, stop it.
 */
public interface SpeechTranslation {
    void getSupportLanguage(String translateType, EventListener<SupportLanguageResult> listener);

    void start(SpeechTranslateRequest request, EventListener<SpeechTranslateResult> listener);

    void write(byte[] audio);

    void stop();
}
