/*
 * A Jackson property-binding exception that passes its parser, message, location, class, property
 * name and known ids straight to PropertyBindingException, adding only a constant DEFAULT_VALUE of
 * 0.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.exc.PropertyBindingException;
import java.util.Collection;

public final class QueryRequest extends PropertyBindingException {
    public static final int DEFAULT_VALUE;
    private static final long serialVersionUID = 1;

    static {
        DEFAULT_VALUE = 0;
    }

    public QueryRequest(final JsonParser obj, final String message, final JsonLocation loc, final Class<?> cls, final String err, final Collection<Object> knownIds) {
        super(obj, message, loc, cls, err, knownIds);
    }
}
