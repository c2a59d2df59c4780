package unnamed;

/**
 * The voice engine service client's side of a binding: ServiceConnector reports the bound service, its
 * loss, and a bind that failed (onError with the reason) to a ConnectionCallback.
 */
public final class VoiceEngineClient {
    private VoiceEngineClient() {
    }

    public interface ConnectionCallback extends ServiceConnector.Callback {
        void onError(String msg);
    }
}
