/*
 * Base for JSON processing errors that keep the JsonParser they came from. The location is the
 * parser's current location at construction, or null for a null parser, and getProcessor returns
 * that parser.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;

/**
 * Exception tied to a JsonParser, which also supplies the location.
 */
public abstract class ContextualException extends JsonProcessingException {

    public static final long serialVersionUID = 2L;

    /**
     * Transient, so a deserialized exception has a null parser.
     */
    public transient JsonParser context;

    public ContextualException(JsonParser node, String message) {
        super(message, node == null ? null : node.currentLocation(), null);
        context = node;
    }

    public ContextualException(JsonParser node, String message, Throwable cause) {
        super(message, node == null ? null : node.currentLocation(), cause);
        context = node;
    }

    @Override
    public Object getProcessor() {
        return getContext();
    }

    public JsonParser getContext() {
        return context;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

}
