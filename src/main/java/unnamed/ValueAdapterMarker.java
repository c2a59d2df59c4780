package unnamed;

/**
 * Marker interface for {@link org.apache.logging.log4j.ThreadContext.ContextStack} types.
 */
public interface ValueAdapterMarker extends org.apache.logging.log4j.ThreadContext.ContextStack {
}
