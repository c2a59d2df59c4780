/*
 * Checked exception carrying a message, checked as non-null after construction.
 */
package unnamed;

public final class MessageException2 extends Exception {
    public MessageException2(String str) {
        super(str);
        KotlinIntrinsics.checkParameterIsNotNull(str, "msg");
    }
}
