/*
 * Checked exception built from a message, which must not be null.
 */
package unnamed;

public final class FailureException extends Exception {
    public FailureException(String msg) {
        super(msg);
        KotlinIntrinsics.checkParameterIsNotNull(msg, "msg");
    }
}
