package unnamed;

/**
 * Keeps the declaration, message and cause of the failure together.
 */
public final class FenceRegisterException extends JsonMappingException {
    public FenceRegisterException(Declaration declaration, String message, Throwable cause) {
        super(declaration, message, cause);
    }
}
