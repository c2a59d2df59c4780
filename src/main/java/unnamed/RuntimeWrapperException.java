/*
 * Unchecked exception declaring only a fixed serialVersionUID and the default constructor.
 */
package unnamed;

public final class RuntimeWrapperException extends RuntimeException {
    private static final long serialVersionUID = -6298857009889503852L;
}
