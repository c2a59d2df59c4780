package com.hihonor.intelligent.voicesdk.adapter.voice.translate;

/**
 * Outcome of AiTextTranslation.detect: the possible languages, or an error code and text.
 */
public interface AiDetectListener {
    void onDetectError(int errCode, String msg);

    void onDetectResult(TextDetectResult result);
}
