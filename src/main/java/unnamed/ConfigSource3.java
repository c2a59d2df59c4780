/*
 * Declares a source that reports whether it is enabled and hands out a config result.
 */
package unnamed;

public interface ConfigSource3 {
    boolean isEnabled();

    AlwaysTrueResult getConfig();
}
