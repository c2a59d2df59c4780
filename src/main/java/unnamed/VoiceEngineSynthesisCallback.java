package unnamed;

/**
 * Events of one synthesis on the voice engine's personal TTS engine (what CallbackWrapper passes
 * on from the engine's SynthesisListener binder).
 */
public interface VoiceEngineSynthesisCallback {
    void onStart();

    void onAudioAvailable(String audioInfo);

    void onError(int errorCode, String message);

    void onDone();
}
