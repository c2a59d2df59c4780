/*
 * An unchecked exception type that adds no fields or constructors.
 */
package unnamed;

public final class AppRuntimeException2 extends RuntimeException {
}
