/*
 * Declares one lookup method that takes a class-name string and returns a Handler2.
 */
package unnamed;

public interface ComponentLookup {
    Handler2 findComponent(String className);
}
