package unnamed;

/**
 * Callbacks for one synthesis run; audio arrives as String data.
 */
public interface VoiceEngineSynthesisCallback {
    void onAudioAvailable(String data);

    void onDone();

    void onError(int code, String message);

    void onStart();
}
