/*
 * Seven getters, each returning one SceneProvider, from primary through septenary; implementations
 * decide what backs each one.
 */
package unnamed;

public interface SceneProviders {
    SceneProvider getPrimaryProvider();

    SceneProvider getQuaternaryProvider();

    SceneProvider getQuinaryProvider();

    SceneProvider getSecondaryProvider();

    SceneProvider getSenaryProvider();

    SceneProvider getSeptenaryProvider();

    SceneProvider getTertiaryProvider();
}
