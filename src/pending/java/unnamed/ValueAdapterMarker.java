package unnamed;

/**
 * Marker interface for {@link qf2.a} types.
 */
public interface ValueAdapterMarker extends qf2.a {
}
