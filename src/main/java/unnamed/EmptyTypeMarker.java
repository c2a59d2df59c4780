/*
 * TypeMarker implementation that adds no members or state.
 */
package unnamed;

public final class EmptyTypeMarker implements TypeMarker {
}
