/*
 * Adapts a non-null ResultCallback3 into an UpdateCallback stub by holding it as delegate.
 */
package unnamed;

import java.util.Objects;

public final class ResultWrapper extends UpdateCallback.UpdateCallbackStub {
    public ResultCallback3 delegate;

    public ResultWrapper(ResultCallback3 delegate) {
        Objects.requireNonNull(delegate);
        this.delegate = delegate;
    }
}
