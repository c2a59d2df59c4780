/*
 * Describes a feature flag with a default state and a bit mask.
 */
package unnamed;

public interface DefaultFeature {
    boolean enabledByDefault();

    int getMask();
}
