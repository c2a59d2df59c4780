// Stand-in for the vendor security component's string-keyed cipher (what DataUtils.encrypt/decrypt
// call), which no registry serves: AES-256-GCM with the key derived by SHA-256 from the key
// string; the output is a random 12-byte IV followed by the cipher text and its 16-byte tag.
// Like such kits, decryptBytes logs and returns an empty array when the data cannot be opened
// (too short, wrong key, tampered); an encryption failure is thrown.
package unnamed;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CipherHelper {
    private CipherHelper() {
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }

    public static byte[] encryptBytes(String key, byte[] data) {
        try {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            byte[] body = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data);
            byte[] out = Arrays.copyOf(iv, iv.length + body.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    public static byte[] decryptBytes(String key, byte[] data) {
        try {
            if (data.length < 28) {
                Log.w("CipherHelper", "decrypt: content length too small");
                return new byte[0];
            }
            return cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(data, 12)).doFinal(data, 12, data.length - 12);
        } catch (GeneralSecurityException e) {
            Log.w("CipherHelper", "decrypt failed: " + e);
            return new byte[0];
        }
    }
}
