package unnamed;

/**
 * The IVoicekitCallback binder handed to the engine with postOperationMessage and uploadDataToObs:
 * the answer goes to listener.
 */
public final class VoicekitCallbackStub extends IVoicekitCallback.SessionCallbackStub {
    public volatile ConfigItemC listener;

    public VoicekitCallbackStub(ConfigItemC listener) {
        this.listener = listener;
    }
}
