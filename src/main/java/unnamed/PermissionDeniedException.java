/*
 * An unchecked exception for denied notification permission. Its message is always the same fixed
 * text, kept in a field that getMessage returns.
 */
package unnamed;

public final class PermissionDeniedException extends RuntimeException {
    public final String message;

    public PermissionDeniedException() {
        super("Notification Permission Denied!");
        this.message = "Notification Permission Denied!";
    }

    @Override
    public final String getMessage() {
        return this.message;
    }
}
