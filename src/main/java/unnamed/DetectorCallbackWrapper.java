package unnamed;

/**
 * The IDetectorListener binder VoiceAddEngine hands the "voice add" engine; DetectorListenerStub passes
 * each call on to callback.
 */
public final class DetectorCallbackWrapper extends DetectorListener.DetectorListenerStub {
    public final AddDetectorCallback callback;

    public DetectorCallbackWrapper(AddDetectorCallback callback) {
        this.callback = callback;
    }
}
