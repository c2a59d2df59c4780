/*
 * Stateless static helpers over BouncyCastle ASN.1 types and a StringBuilder, so each call is
 * independent of the others.
 */
package unnamed;

import java.util.List;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.util.Arrays;

public final class Asn1Utils {
    /**
     * Appends the list's toString form followed by c, then returns the builder's whole content,
     * including anything it held before.
     */
    public static String appendJoined(StringBuilder sb, List list, char c) {
        sb.append(list);
        sb.append(c);
        return sb.toString();
    }

    // Adds vector to target as a sequence and returns a fresh vector
    public static ASN1EncodableVector addSequence(ASN1EncodableVector vector, ASN1EncodableVector target) {
        target.add(new DERSequence(vector));
        return new ASN1EncodableVector();
    }

    /**
     * getInstance rejects an element that is not an octet string, and a bad index throws. The
     * clone lets callers change the bytes without touching the sequence.
     */
    public static byte[] getOctetAt(ASN1Sequence sequence, int i) {
        return Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(i)).getOctets());
    }
}
