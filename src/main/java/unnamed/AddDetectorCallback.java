package unnamed;

/**
 * The "voice add" engine's detector events as DetectorCallbackWrapper receives them from its
 * IDetectorListener: started, a result (the engine's scores), an error, done.
 */
public interface AddDetectorCallback {
    void onStart();

    void onAddResultAvailable(float[] result);

    void onError(int errorCode, String errorMsg);

    void onDone();
}
