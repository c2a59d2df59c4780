/*
 * Small static helpers for Bouncy Castle provider setup and string building. One registers an
 * algorithm on a ConfigurableProvider under an OID and returns a new StringBuilder that starts
 * with the cipher name. Another appends a parameter object's runtime class name to a builder. Two
 * more concatenate their arguments.
 */
package unnamed;

import androidx.room.util.TableInfo;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class ProviderUtils {

    /**
     * 添加provider算法，并返回以cipherName开头的StringBuilder
     *
     * @param provider    配置config
     * @param packageName 算法key
     * @param key         OID
     * @param prefix      实现类名
     * @param cipherName  cipher name
     */
	public static StringBuilder addProviderAlgorithm(ConfigurableProvider provider,
													 String packageName, ASN1ObjectIdentifier key, String prefix,
													 String cipherName) {
		provider.addAlgorithm(packageName, key, prefix);
		return new StringBuilder()
				.append(cipherName);
	}

    public static String concatFour(String packageName, TableInfo info, String prefix, TableInfo className) {
        // Each TableInfo goes through string concatenation, so its toString is used, and a null
        // one becomes "null".
        return packageName + info + prefix + className;
    }

    public static String concatThree(String packageName, String info, String prefix) {
        return packageName + info + prefix;
    }

    public static String appendParameterClassName(CipherParameters parameters, StringBuilder stringBuilder) {
        // Uses the runtime class, so a subclass of CipherParameters gives its own name; null
        // parameters throws NullPointerException.
        return stringBuilder.append(parameters.getClass().getName()).toString();
    }

}
