/*
 * Registers key managers and an AEAD wrapper with ComponentRegistry when the class loads. The
 * static block first instantiates each manager class, then calls register. Any
 * GeneralSecurityException becomes an ExceptionInInitializerError, so class loading fails rather
 * than continuing half-registered. register runs ConfigInitializer first, then each manager, and
 * the wrapper last.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public final class CryptoInitializer {
    static {
        new AesCtrHmacAeadKeyManager();
        new MacKeyRegistrar();
        new HybridKeyRegistrar();
        new AesEaxKeyManager();
        new StreamingKeyRegistrar();
        new KmsEnvelopeAeadKeyManager();
        new ChaCha20Poly1305KeyManager();
        new XChaCha20Poly1305KeyManager();
        int configNameField = NamedConfigMessage.CONFIG_NAME_FIELD_NUMBER;
        try {
            register();
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
    public static void register() throws GeneralSecurityException {
        // Config registration runs before any key manager is added.
        ConfigInitializer.register();
        ComponentRegistry.registerKeyManager(new AesCtrHmacAeadKeyManager(),true);
        ComponentRegistry.registerKeyManager(new AesEaxKeyManager(),true);
        ComponentRegistry.registerKeyManager(new MacKeyRegistrar(),true);
        // Only registered when the platform provides an AES/GCM-SIV cipher.
        boolean state = false;
        try {
            // This is only a probe; the returned cipher is discarded and only the success flag is
            // used.
            Cipher.getInstance("AES/GCM-SIV/NoPadding");
            state = true;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException unused) {
        }
        if (state) {
            ComponentRegistry.registerKeyManager(new HybridKeyRegistrar(),true);
        }
        ComponentRegistry.registerKeyManager(new ChaCha20Poly1305KeyManager(),true);
        ComponentRegistry.registerKeyManager(new StreamingKeyRegistrar(),true);
        ComponentRegistry.registerKeyManager(new KmsEnvelopeAeadKeyManager(),true);
        ComponentRegistry.registerKeyManager(new XChaCha20Poly1305KeyManager(),true);
        // The wrapper is registered after every key manager.
        ComponentRegistry.registerWrapper(new AeadWrapper());
    }
}
