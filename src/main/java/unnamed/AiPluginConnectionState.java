package unnamed;

/**
 * The listener binder an AI plugin engine recognition session gives the engine: it records that the
 * engine is initialised and that speech has started, and hands each event to callback.
 */
public final class AiPluginConnectionState extends ISpeechRecognizerListener.Stub {
    public volatile boolean inited;

    public volatile boolean speechStarted;

    public volatile SpeechRecognitionListener callback;

    public AiPluginConnectionState(SpeechRecognitionListener callback) {
        this.callback = callback;
    }
}
