/*
 * Checked exception that carries only a message string.
 */
package unnamed;

public final class ProcessingException extends Exception {

    private static final long serialVersionUID = 1L;

    public ProcessingException(String msg) {
        super(msg);
    }
}
