package unnamed;

/**
 * The DialogCallback binder registered with the voice engine's dialog service; passes its state
 * to the manager's listener.
 */
public final class DialogCallbackAdapter extends DialogCallback.Stub {
    public final DialogErrorListener listener;

    public DialogCallbackAdapter(DialogErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInited() {
        if (listener != null) {
            listener.onInited();
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (listener != null) {
            listener.onError(errCode, errMsg);
        }
    }
}
