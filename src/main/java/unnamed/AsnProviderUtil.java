/*
 * Helpers that work on a StringBuilder holding a key prefix: one appends an ASN.1 tag number and
 * returns the text, the other completes an algorithm key with an OID and registers it on a
 * provider.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class AsnProviderUtil
{
    public static String appendTagNo(ASN1TaggedObject obj, final StringBuilder sb) {
        sb.append(obj.getTagNo());
        return sb.toString();
    }

    public static StringBuilder registerAlgorithm(StringBuilder sb, final ASN1ObjectIdentifier asn1ObjectIdentifier, final ConfigurableProvider configurableProvider, final String value, final String nextPrefix) {
        sb.append(asn1ObjectIdentifier);
        final String key = sb.toString();
        configurableProvider.addAlgorithm(key, value);
        // The caller's builder keeps the full key, while the returned builder holds only
        // nextPrefix, so callers must continue with the return value.
        sb = new StringBuilder();
        sb.append(nextPrefix);
        return sb;
    }
}
