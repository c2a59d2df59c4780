/*
 * Contract for a source that reports whether it is enabled and supplies a BinaryRecord
 * configuration.
 */
package unnamed;

public interface ConfigSource {
    BinaryRecord getConfig();

    boolean isEnabled();
}
