package com.hihonor.intelligent.voicesdk.adapter.voice.translate;

/**
 * Outcome of AiTextTranslation.init: onInited once the engine is ready, or onError (1001 bind or
 * service error, 1003 remote error, 1006 disconnected, 1007 released engine).
 */
public interface AiTranslationListener {
    void onError(int errCode, String msg);

    void onInited();
}
