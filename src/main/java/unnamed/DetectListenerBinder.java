package unnamed;

/**
 * The AI plugin engine detect listener binder (DetectListener.Stub) passing each call on to
 * callback.
 */
public final class DetectListenerBinder extends DetectListener.Stub {
    public final TextDetectCallback callback;

    public DetectListenerBinder(TextDetectCallback callback) {
        this.callback = callback;
    }
}
