/*
 * Obtains a JCA primitive by algorithm name, either from the default lookup or from one given
 * Provider. The two nested factories do this for Mac and Cipher.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public interface ProviderInstanceFactory<T> {
    T create(String str, Provider provider) throws GeneralSecurityException;

    public static final class MacFactory implements ProviderInstanceFactory {
        @Override
        public final Object create(String primitiveName, Provider provider) throws GeneralSecurityException {
            // A null provider means the installed providers are searched in priority order;
            // otherwise only the given provider is asked.
            if (provider == null) {
                return Mac.getInstance(primitiveName);
            }
            // An unknown algorithm throws a GeneralSecurityException subclass to the caller.
            return Mac.getInstance(primitiveName, provider);
        }
    }

    public static final class CipherFactory implements ProviderInstanceFactory {
        @Override
        public final Object create(String primitiveName, Provider provider) throws GeneralSecurityException {
            if (provider == null) {
                return Cipher.getInstance(primitiveName);
            }
            return Cipher.getInstance(primitiveName, provider);
        }
    }
}
