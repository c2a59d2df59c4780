/*
 * Three asynchronous text translation calls, each returning nothing and answering through an
 * EventListener typed to its own result class.
 */
package com.hihonor.intelligent.translate.interfaces;

import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.translate.request.DetectRequest;
import com.hihonor.intelligent.translate.request.TextTranslateRequest;
import com.hihonor.intelligent.translate.result.DetectResult;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;
import com.hihonor.intelligent.translate.result.TextTranslateResult;

import java.util.Map;

/**
 * Cloud text translation: detect a text's language, list the supported languages, translate.
 */
public interface TextTranslation {
    void detect(DetectRequest request, EventListener<DetectResult> listener);

    /**
     * translateType selects whose languages are listed, as in the picture and speech interfaces.
     */
    void getSupportLanguage(String translateType, EventListener<SupportLanguageResult> listener);

    /**
     * Only this call takes an extra string map beside the request.
     */
    void translate(TextTranslateRequest request, Map<String, String> properties, EventListener<TextTranslateResult> listener);
}
