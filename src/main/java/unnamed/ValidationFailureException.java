/*
 * A Jackson PropertyBindingException subtype that keeps no state of its own. The constructor
 * passes the parser, message, location, referring class, property name and the collection of known
 * property ids straight to the superclass.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.exc.PropertyBindingException;
import java.util.Collection;

public final class ValidationFailureException extends PropertyBindingException {
    public static final int FLAG_NONE = 0;
    private static final long serialVersionUID = 1;

    public ValidationFailureException(JsonParser declaration, String message, JsonLocation sourceToken, Class<?> type, String name, Collection<Object> collection) {
        super(declaration, message, sourceToken, type, name, collection);
    }
}
