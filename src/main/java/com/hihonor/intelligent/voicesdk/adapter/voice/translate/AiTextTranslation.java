package com.hihonor.intelligent.voicesdk.adapter.voice.translate;

import java.util.Map;

/**
 * Device text translation engine (voice engine or AI plugin engine): init connects it, detect tells
 * the language of a text ("detect_text").
 */
public interface AiTextTranslation {
    void init(Map<String, String> params, AiTranslationListener listener);

    void destroy();

    void detect(Map<String, String> params, AiDetectListener listener);
}
