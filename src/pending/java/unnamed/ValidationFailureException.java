package unnamed;

import java.util.Collection;

public final class ValidationFailureException extends bq1 {
    public static final int FLAG_NONE = 0;
    /**
     * A fixed serial version keeps serialized forms compatible while fields stay unchanged.
     */
    private static final long serialVersionUID = 1;

    public ValidationFailureException(g01 declaration, String message, qz0 sourceToken, Class<?> type, String name, Collection<Object> collection) {
        super(declaration, message, sourceToken, collection);
    }
}
