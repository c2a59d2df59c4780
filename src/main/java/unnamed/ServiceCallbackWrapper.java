/*
 * Voice service listener stub that holds an InitCallback and rejects a null one with
 * NullPointerException when constructed.
 */
package unnamed;

import java.util.Objects;

public final class ServiceCallbackWrapper extends VoiceServiceListener.Stub {
    public InitCallback callback;

    public ServiceCallbackWrapper(InitCallback callback) {
        super();
        Objects.requireNonNull(callback);
        this.callback = callback;
    }
}
