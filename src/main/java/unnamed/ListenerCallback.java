package unnamed;

/**
 * The VoiceKitCallback binder handed to the NLU service with a request; passes its events to the
 * caller's VoiceListener (which may be null).
 */
public final class ListenerCallback extends VoiceKitCallback.Stub {
    public final VoiceListener listener;

    public ListenerCallback(VoiceListener listener) {
        this.listener = listener;
    }
}
