/*
 * Checked exception holding a message; its null check runs only after super.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ValidationException2 extends Exception {
    public ValidationException2(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "");
    }
}
