package unnamed;

/**
 * The IVoiceControlListener binder that VoiceControlImpl hands to the engine's voice control: its
 * events go to listener; inited turns true on the engine's first onInited.
 */
public final class TestListener extends VoiceControlListener2.Stub {
    public volatile VoiceKitListener listener;
    public volatile boolean inited;

    public TestListener(VoiceKitListener listener) {
        this.listener = listener;
    }
}
