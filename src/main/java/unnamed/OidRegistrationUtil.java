package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class OidRegistrationUtil {
    /**
     * Appends the OID to the caller's builder, which keeps it afterwards.
     */
    public static void addOidAlgorithm(StringBuilder sb, ASN1ObjectIdentifier oid, ConfigurableProvider provider, String algorithm) {
        sb.append(oid);
        provider.addAlgorithm(sb.toString(), algorithm);
    }

    public static long linearIndex(long row, long width, long column, long base) {
        // Row-major index; for example, row 2, width 10, column 3 and base 100 give 123.
        return (row * width) + column + base;
    }
}
