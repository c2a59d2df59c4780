package unnamed;

import com.hihonor.voicekit.voice.remote.translation.TextDetectResult;

/**
 * Receives the voice engine's answer to a text language detection: an error code and text, or the
 * possible languages.
 */
public interface VoiceEngineDetectCallback {
    void onDetectError(int errCode, String msg);

    void onDetectResult(TextDetectResult result);
}
