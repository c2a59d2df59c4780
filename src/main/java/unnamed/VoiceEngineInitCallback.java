package unnamed;

/**
 * Result of loading the voice engine's personal TTS engine (setOptions): success, or an error
 * code (1006 bind error or disconnect, 1007 released client, 1001 service error) and text.
 */
public interface VoiceEngineInitCallback {
    void onSuccess();

    void onError(int errCode, String errMsg);
}
