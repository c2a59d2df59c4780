/*
 * Supplies a primary ObjectWriter and a secondary SecondarySource through two getters.
 */
package unnamed;

public interface DualProvider {
    ObjectWriter getPrimary();

    SecondarySource getSecondary();
}
