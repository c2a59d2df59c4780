package unnamed;

/**
 * How the voice engine's dialog service reports its state: ready, or an error code and text.
 */
public interface DialogErrorListener {
    void onError(int errCode, String errMsg);

    void onInited();
}
