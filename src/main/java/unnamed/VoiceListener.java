package unnamed;

/**
 * Streaming answer of a central-control NLU request (VoiceKitCallback's events).
 */
public interface VoiceListener {
    void onStart();

    void onEnd();

    void onPartialResult(String result);

    void onError(int statusCode, String desc);
}
