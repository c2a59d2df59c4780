/*
 * Static helpers that append a value to a caller's StringBuilder and return the whole text, log a
 * boolean after a prefix, or mix a string's hash into an int.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Sequence;

public final class MiscUtils {


    public static String appendMessage(final IllegalArgumentException e, final StringBuilder sb) {
        sb.append(e.getMessage());
        return sb.toString();
    }

    public static String appendSize(final ASN1Sequence subjectPublicKeyInfo, final StringBuilder sb) {
        sb.append(subjectPublicKeyInfo.size());
        return sb.toString();
    }

    public static void logDebug(String prefix, boolean value, String tag) {
        SceneLog.logInfo(tag, prefix + value);
    }

    /**
     * Example: hash 1 and seed 31 give (str1.hashCode() + 1) * 31; int overflow wraps around.
     */
    public static int hashCombine(String str1, int hash, int seed) {
        return (str1.hashCode() + hash) * seed;
    }

}
