package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Opens what the scene cloud encrypts with the key both sides agreed: Base64 of a 12-byte IV
 * followed by the AES-GCM cipher text with its 16-byte tag (the layout
 * EncryptDecryptInterceptor.prepareRequest writes).
 */
public final class AesGcmUtil {
    private AesGcmUtil() {
    }

    public static String decrypt(String data, SecretKey secretKey) throws Exception {
        byte[] bytes = Base64.getDecoder().decode(data.trim());
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(128, Arrays.copyOfRange(bytes, 0, 12)));
        return new String(cipher.doFinal(bytes, 12, bytes.length - 12), StandardCharsets.UTF_8);
    }
}
