package unnamed;

/**
 * Result of initialising the voice engine's deepfake detection ("voice add") engine: CallbackWrapper2
 * hands the engine's IResultListener calls to it.
 */
public interface AddInitCallback {
    void onSuccess();

    void onError(int code, String message);
}
