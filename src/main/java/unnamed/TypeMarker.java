package unnamed;

/** Marker: its implementors (BundleValue, EmptyTypeMarker) are told apart by type only. */
public interface TypeMarker {
}
