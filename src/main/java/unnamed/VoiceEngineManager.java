package unnamed;

/**
 * The voice service kit's connection to the voice engine's plugin service (VoiceServiceConnector).
 */
public final class VoiceEngineManager {
    private VoiceEngineManager() {
    }

    /**
     * A VoiceServiceConnector callback that is also told why the voice service binder could not be
     * reached (bind refused, no plugin service, no binder of the asked name, a remote failure).
     */
    public interface EngineCallback extends VoiceServiceConnector.ConnectionCallback {
        void onConnectFailed(String reason);
    }
}
