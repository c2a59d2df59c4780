/*
 * Static string helpers for building names and registering algorithms with a Bouncy Castle
 * ConfigurableProvider.
 */
package unnamed;

import java.util.HashSet;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class ProviderUtils3 {
    public static String concatWithInt(String str, int i) {
        return str + i;
    }

    public static String concatWithOid(String prefix, ASN1ObjectIdentifier identifier, String suffix) {
        return prefix + identifier + suffix;
    }

    /**
     * Joins the builder's current text with both strings, registers the result as the value under
     * key, and returns a new empty builder. The passed builder keeps its text, so callers go on
     * with the returned one.
     */
    public static StringBuilder registerAlgorithm(StringBuilder sb, String first, String second, ConfigurableProvider provider, String key) {
        sb.append(first);
        sb.append(second);
        provider.addAlgorithm(key, sb.toString());
        return new StringBuilder();
    }

    /**
     * Duplicate strings collapse in the set.
     */
    public static void addAllToSet(HashSet set, String first, String second, String third, String fourth) {
        set.add(first);
        set.add(second);
        set.add(third);
        set.add(fourth);
    }
}
