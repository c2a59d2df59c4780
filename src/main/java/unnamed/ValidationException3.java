/*
 * Checked exception whose message must not be null.
 */
package unnamed;

public final class ValidationException3 extends Exception {
    public ValidationException3(String message) {
        super(message);
        KotlinIntrinsics.checkParameterIsNotNull(message, "message");
    }
}
