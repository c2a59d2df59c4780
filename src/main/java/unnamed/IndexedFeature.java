/*
 * A FeatureFlag that also reports an integer index through featureIndex.
 */
package unnamed;

public interface IndexedFeature extends FeatureFlag {
    int featureIndex();
}
