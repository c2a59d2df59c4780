/*
 * Adds an XMSSMTParameters object, built from the height, layers and OID, to the given map under
 * key, replacing any existing entry.
 */
package unnamed;

import java.util.HashMap;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.pqc.crypto.xmss.XMSSMTParameters;

public final class XmssParamsRegistry {
    public static void registerParams(int height, int layers, ASN1ObjectIdentifier oid, HashMap paramMap, Integer key) {
        paramMap.put(key, new XMSSMTParameters(height, layers, oid));
    }
}
