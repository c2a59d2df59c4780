package unnamed;

/**
 * Exception tied to a Declaration node, which also supplies the location.
 */
public abstract class ContextualException extends LocatedException {

    public static final long serialVersionUID = 2L;

    /**
     * Transient, so it is null after deserialization.
     */
    public transient Declaration context;

    /**
     * A null node is allowed and yields a null location and context.
     */
    public ContextualException(Declaration node, String message) {
        super(message, node == null ? null : node.getLocation(), null);
        context = node;
    }

    public ContextualException(Declaration node, String message, Throwable cause) {
        super(message, node == null ? null : node.getLocation(), cause);
        context = node;
    }

    @Override
    public Object getContextObject() {
        return getContext();
    }

    public Declaration getContext() {
        return context;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

}
