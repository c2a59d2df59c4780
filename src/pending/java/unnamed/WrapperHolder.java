/*
 * Holds a required ResultHolder2; a null delegate throws NullPointerException on construction.
 */
package unnamed;

import java.util.Objects;

public final class WrapperHolder extends ResultWrappers.Base {

    public final ResultHolder2 delegate;

    public WrapperHolder(ResultHolder2 delegate) {
        this.delegate = Objects.requireNonNull(delegate);
    }
}
