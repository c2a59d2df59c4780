/*
 * Registers an algorithm name and its object identifier with a configurable provider, mapping both
 * to the class name formed by joining prefix and suffix.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class AlgorithmRegistrar {
    public static void registerAlgorithm(String prefix, String suffix, ConfigurableProvider configurable, String algorithm, ASN1ObjectIdentifier oid) {
        configurable.addAlgorithm(algorithm, oid, prefix + suffix);
    }
}
