package unnamed;

/**
 * The voice engine detect listener binder (DetectListener2.Stub) passing each call on to listener.
 */
public final class DetectListenerBridge extends DetectListener2.Stub {
    public final VoiceEngineDetectCallback listener;

    public DetectListenerBridge(VoiceEngineDetectCallback listener) {
        this.listener = listener;
    }
}
