/*
 * An IllegalStateException carrying the fixed message "Disposable already set!" and no cause.
 */
package unnamed;

public final class DisposableAlreadySetException extends IllegalStateException {
    private static final long serialVersionUID = 1644750035281290266L;

    public DisposableAlreadySetException() {
        super("Disposable already set!");
    }
}
