/*
 * Holds the ResultListener2 that this capability-check callback stub targets; a null listener
 * fails at construction.
 */
package unnamed;

import java.util.Objects;

public final class RemoteCallbackStub extends CheckCapabilityCallback.CheckCapabilityCallbackStub {
    public ResultListener2 target;

    public RemoteCallbackStub(ResultListener2 resultListener2) {
        Objects.requireNonNull(resultListener2);
        this.target = resultListener2;
    }
}
