/*
 * Seals and opens token strings with AES-GCM under one 256-bit key, which key() reads from private
 * preferences or, on first use, generates and stores there. encrypt puts a fresh random 12-byte IV
 * before the cipher text and tag, then Base64-encodes the whole; decrypt splits that layout back
 * at byte 12. Both methods catch failures and return an empty Optional, logging only the exception
 * class.
 */
package com.hihonor.intellianalytics.utils.encrypt;

import android.content.Context;
import android.util.Base64;

import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intellianalytics.utils.log.RunLog;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the stored access tokens with AES-GCM (a 12-byte IV in front of the cipher text, all
 * Base64). The key is made once per install and kept in the SDK's private preferences.
 */
public class AesEncryptorForToken {
    private static final String TAG = "AesEncryptorForToken";
    private static final String SP_NAME = "IA_token_key";
    private static final String KEY = "aes_key";

    /**
     * Synchronized so that two first calls cannot each generate and store a different key, which
     * would leave tokens sealed with the losing key unreadable. The app context must be set in
     * EnvironmentUtil beforehand; with it null this throws a NullPointerException, which encrypt
     * and decrypt catch as a RuntimeException.
     */
    private static synchronized SecretKey key() throws GeneralSecurityException {
        Context context = EnvironmentUtil.getAppContext();
        String stored = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY, null);
        if (stored != null) {
            return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey key = generator.generateKey();
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).apply();
        return key;
    }

    public Optional<String> encrypt(String plain) {
        try {
            byte[] iv = new byte[12];
            // A new IV is drawn for every call, because reusing an IV under the same GCM key
            // breaks its secrecy.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // The output is 12 IV bytes followed by the cipher text with its 16-byte (128-bit) tag
            // appended; for example, a 5-byte plain text gives 12 + 5 + 16 = 33 bytes before
            // Base64.
            return Optional.of(Base64.encodeToString(ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array(), Base64.NO_WRAP));
        } catch (GeneralSecurityException | RuntimeException e) {
            RunLog.e(TAG, "encrypt failed: " + e.getClass().getSimpleName());
            return Optional.empty();
        }
    }

    public Optional<String> decrypt(String sealedText) {
        try {
            byte[] all = Base64.decode(sealedText, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The IV is read from bytes 0 to 11 of the decoded input; input shorter than 12 bytes
            // fails here or at doFinal and ends as an empty Optional.
            cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, all, 0, 12));
            // doFinal checks the tag, so a changed byte or a different key throws
            // AEADBadTagException (a GeneralSecurityException) instead of returning garbage.
            return Optional.of(new String(cipher.doFinal(all, 12, all.length - 12), StandardCharsets.UTF_8));
        } catch (GeneralSecurityException | RuntimeException e) {
            RunLog.e(TAG, "decrypt failed: " + e.getClass().getSimpleName());
            return Optional.empty();
        }
    }
}
