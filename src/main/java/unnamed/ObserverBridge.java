/*
 * Session callback stub that holds a ConfigItemC callback and rejects a null one at construction
 * with NullPointerException.
 */
package unnamed;

import java.util.Objects;

public final class ObserverBridge extends IVoicekitCallback.SessionCallbackStub {
    public ConfigItemC callback;

    public ObserverBridge(ConfigItemC callback) {
        this.callback = Objects.requireNonNull(callback);
    }
}
