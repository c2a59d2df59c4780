package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wrapper exception for a message exception.
 */
public final class WrappedMessageException extends Exception {
    /**
     * Instantiates a new message exception with a wrapped cause.
     *
     * @param msg the detailed message.
     * @param e   the error.
     */
    public WrappedMessageException(String msg, Exception e) {
        // msg and e go to Exception unchanged, so getCause returns e.
        super(msg, e);
        Intrinsics.checkNotNullParameter(msg, "msg");
    }
}
