package unnamed;

/**
 * The ResultListener binder handed to the AI plugin engine's personal TTS with setConfig; passes
 * the engine's answer to the connector's init callback.
 */
public final class ListenerHolder2 extends ResultListener.Stub {
    public final ResultCallback2 callback;

    public ListenerHolder2(ResultCallback2 callback) {
        this.callback = callback;
    }
}
