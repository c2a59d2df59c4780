/*
 * AES-GCM decryption helpers. decrypt strips double quotes from a Base64 string, decodes it and
 * hands the bytes to decryptBytes, which reads the IV from the front and decrypts the rest, tag
 * included, into UTF-8 text. Any failure is logged and the input string is returned unchanged.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public final class EncryptDecryptTools {
    // Input layout: 12-byte IV followed by ciphertext and 16-byte GCM tag.
    public static final byte[] decryptBytes(byte[] input, SecretKey secretKey) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // 28 is the 12-byte IV plus the 16-byte tag, so the smallest accepted input holds an empty
        // plaintext; a 40-byte input decrypts to 12 bytes.
        if (input.length >= 28) {
            // 128-bit tag length, with the IV taken from bytes 0 to 11 of the input.
            GCMParameterSpec parameterSpec = new GCMParameterSpec(128, input, 0, 12);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, parameterSpec);
            // GCM checks the tag inside doFinal and throws on a mismatch or a wrong key.
            byte[] doFinal = cipher.doFinal(input, 12, input.length - 12);
            KotlinIntrinsics.checkNotNullValue(doFinal, "cipher.doFinal(this, IV_LENGTH, size - IV_LENGTH)");
            return doFinal;
        }
        throw new IllegalArgumentException("content length to small");
    }

    public static final String decrypt(String encrypted, SecretKey secretKey) {
        KotlinIntrinsics.checkParameterIsNotNull(encrypted, "<this>");
        try {
            // Quotes are removed before decoding, so a JSON-quoted value decodes the same as a
            // bare one; bad Base64 throws into the catch below.
            byte[] decode = Base64.getDecoder().decode(encrypted.replace("\"", ""));
            KotlinIntrinsics.checkNotNullValue(decode, "getDecoder().decode(this)");
            return new String(decryptBytes(decode, secretKey), StandardCharsets.UTF_8);
        } catch (Throwable th) {
            SceneLog.logError("EncryptDecryptTools", TextUtils2.newBuilder("deEncrypt() exception = ").append(th.getMessage()).toString());
            return encrypted;
        }
    }
}
