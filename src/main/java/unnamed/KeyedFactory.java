/*
 * Creates an AwarenessFenceManager from a single string argument.
 */
package unnamed;

public interface KeyedFactory {
    AwarenessFenceManager create(String str);
}
