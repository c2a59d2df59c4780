/*
 * Describes a feature flag through its bit mask, its default state and a check taking an int.
 */
package unnamed;

public interface FeatureFlag {
    int getMask();

    boolean enabledByDefault();

    boolean enabledIn(int i);
}
