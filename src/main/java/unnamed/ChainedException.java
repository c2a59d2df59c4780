/*
 * Unchecked exception that only forwards a message, a cause or both to its parent runtime
 * exception.
 */
package unnamed;

public final class ChainedException extends AppRuntimeException {
    private static final long serialVersionUID = 1;

    public ChainedException(String str) {
        super(str);
    }

    public ChainedException(String str, Throwable th) {
        super(str, th);
    }

    public ChainedException(Throwable th) {
        super(th);
    }
}
