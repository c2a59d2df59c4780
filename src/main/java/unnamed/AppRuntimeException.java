/*
 * Unchecked exception for app failures, built from a message, a cause or both, so callers need not
 * declare it.
 */
package unnamed;

public class AppRuntimeException extends RuntimeException {
    public static final long serialVersionUID = -4086729973971783390L;

    public AppRuntimeException(String message) {
        super(message);
    }

    public AppRuntimeException(Throwable throwable) {
        super(throwable);
    }

    public AppRuntimeException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
