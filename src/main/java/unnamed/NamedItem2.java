/*
 * Declares a single accessor that implementers use to expose a name.
 */
package unnamed;

public interface NamedItem2 {
    String getName();
}
