/*
 * Interface with one method that supplies a CacheRegistry to its callers.
 */
package unnamed;

public interface ConfigProvider {

    CacheRegistry getConfig();
}
