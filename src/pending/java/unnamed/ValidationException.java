package unnamed;

/**
 * ContextualException subtype that passes the format and message through unchanged.
 */
public final class ValidationException extends ContextualException {
    private static final long serialVersionUID = 1;

    public ValidationException(JsonFormat format, String str) {
        super(format, str);
    }
}
