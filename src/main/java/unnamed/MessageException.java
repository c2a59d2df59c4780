/*
 * An unchecked exception that keeps its message in its own non-null field and returns that field
 * from getMessage.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class MessageException extends RuntimeException {
    public final String message;

    public MessageException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }
}
