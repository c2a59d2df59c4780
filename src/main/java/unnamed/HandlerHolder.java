/*
 * Holds a non-null HandlerDelegate as a TranslateListener.Stub, with a closed flag that starts
 * false.
 */
package unnamed;

import java.util.Objects;

public final class HandlerHolder extends TranslateListener.Stub {
    public boolean closed;
    public HandlerDelegate delegate;

    public HandlerHolder(HandlerDelegate delegate) {
        Objects.requireNonNull(delegate);
        this.delegate = delegate;
    }
}
