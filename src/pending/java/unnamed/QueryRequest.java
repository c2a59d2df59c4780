package unnamed;

import java.util.Collection;

public final class QueryRequest extends bq1 {
    /**
     * Assigned in a static block, so it is not a compile-time constant and is not inlined into
     * callers.
     */
    public static final int DEFAULT_VALUE;
    private static final long serialVersionUID = 1;

    static {
        DEFAULT_VALUE = 0;
    }

    public QueryRequest(final Declaration obj, final String message, final SourceToken loc, final Class<?> cls, final String err, final Collection<Object> knownIds) {
        super(obj, message, loc, knownIds);
    }
}
