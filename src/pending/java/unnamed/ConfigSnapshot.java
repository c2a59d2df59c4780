/*
 * Holds a config record together with its tag, copied once at construction.
 */
package unnamed;

public final class ConfigSnapshot {
    public final ConfigRecord config;
    public final String tag;

    public ConfigSnapshot(ConfigRecord config) {
        this.config = config;
        this.tag = config.tag;
    }
}
