/*
 * Exception type that passes a parser and a message unchanged to ContextualException, adding no
 * fields or behavior.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;

public final class ValidationException extends ContextualException {
    private static final long serialVersionUID = 1;

    public ValidationException(JsonParser format, String str) {
        super(format, str);
    }
}
