/*
 * Unchecked exception carrying no message or cause.
 */
package unnamed;

public final class CodingException extends RuntimeException {
    public CodingException() {
    }
}
