/*
 * Stores string entries in a private SharedPreferences file, with both names and values encrypted
 * by AES-GCM under a secret key loaded from the Android key store. create loads the key store
 * named by MasterKeyStore.KEYSTORE, takes the key at the given alias and wraps the file; the
 * scheme arguments are not read. Each stored name and value is Base64 text, without line wraps, of
 * a 12-byte IV followed by the GCM ciphertext and tag. Names get an IV derived from their SHA-256
 * digest, so one name always maps to one stored name, while values get a fresh random IV on each
 * put. Only contains, getString, edit and the editor's putString, remove, clear, commit and apply
 * are backed; the rest throw UnsupportedOperationException.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * SharedPreferences whose keys and values are encrypted with the master key of MasterKeyStore
 * (the role of androidx.security.crypto.EncryptedSharedPreferences, which no registry here
 * serves). Keys are encrypted deterministically (the IV is derived from the key name, so a
 * lookup finds the same entry); values with a random IV. Only the members the app calls work.
 */
public final class EncryptedPreferences implements SharedPreferences {
    /**
     * Accepted by create but never read there.
     */
    public enum KeyScheme { AES256_SIV }

    public enum ValueScheme { AES256_GCM }

    /**
     * The underlying file; it holds only encrypted names and encrypted values.
     */
    private final SharedPreferences prefs;

    /**
     * One AES key encrypts both names and values.
     */
    private final SecretKey key;

    private EncryptedPreferences(SharedPreferences prefs, SecretKey key) {
        this.prefs = prefs;
        this.key = key;
    }

    /**
     * create only loads a key; the alias must already hold a secret key in that key store.
     */
    public static SharedPreferences create(String fileName, String masterKeyAlias, Context context,
            KeyScheme keyScheme, ValueScheme valueScheme) throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(MasterKeyStore.KEYSTORE);
        // A key store must be loaded before entries can be read; null passes no stream or
        // password.
        keyStore.load(null);
        SecretKey key = (SecretKey) keyStore.getKey(masterKeyAlias, null);
        return new EncryptedPreferences(context.getSharedPreferences(fileName, Context.MODE_PRIVATE), key);
    }

    /**
     * The output is the IV followed by ciphertext and a 16-byte tag (128 bits). For example, 3
     * bytes of UTF-8 text give 19 bytes of body, so 12 + 19 = 31 bytes are Base64-encoded.
     */
    private String encrypt(String plain, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // copyOf extends the IV with zeros to the full length, and the body then overwrites
            // that tail.
            byte[] out = Arrays.copyOf(iv, iv.length + body.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Failures become an unchecked exception because the SharedPreferences methods declare
            // no checked ones.
            throw new SecurityException("Could not encrypt", e);
        }
    }

    private String encryptKey(String name) {
        try {
            // The IV is the first 12 bytes of the name's digest. The same name therefore gives the
            // same IV and the same stored name, which is what lets a later lookup find the entry.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(name.getBytes(StandardCharsets.UTF_8));
            return encrypt(name, Arrays.copyOf(digest, 12));
        } catch (GeneralSecurityException e) {
            throw new SecurityException("Could not encrypt key", e);
        }
    }

    /**
     * A new random IV on every put means two writes of the same value store different text.
     */
    private String encryptValue(String value) {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        return encrypt(value, iv);
    }

    /**
     * Expects the layout that encrypt writes. If the text was changed or a different key is used,
     * the tag check in doFinal fails and becomes a SecurityException.
     */
    private String decryptValue(String stored) {
        try {
            byte[] in = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The IV is read from the first 12 decoded bytes, and the rest is ciphertext plus tag.
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, in, 0, 12));
            return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new SecurityException("Could not decrypt value", e);
        }
    }

    @Override
    public boolean contains(String name) {
        return prefs.contains(encryptKey(name));
    }

    @Override
    public String getString(String name, String defValue) {
        // A null default lets a missing entry return defValue without any decryption.
        String stored = prefs.getString(encryptKey(name), null);
        return stored == null ? defValue : decryptValue(stored);
    }

    @Override
    public Editor edit() {
        // Each call wraps a new editor of the underlying file; changes stay pending until commit
        // or apply.
        return new Editor(prefs.edit());
    }

    /**
     * Encrypts each name, and each value where there is one, before passing it to the underlying
     * editor, and returns itself so calls can be chained.
     */
    public final class Editor implements SharedPreferences.Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        @Override
        public SharedPreferences.Editor putString(String name, String value) {
            // A null value removes the entry, as SharedPreferences.Editor does for putString with
            // null.
            if (value == null) {
                editor.remove(encryptKey(name));
            } else {
                editor.putString(encryptKey(name), encryptValue(value));
            }
            return this;
        }

        @Override
        public boolean commit() {
            return editor.commit();
        }

        @Override
        public void apply() {
            editor.apply();
        }

        @Override
        public SharedPreferences.Editor remove(String name) {
            editor.remove(encryptKey(name));
            return this;
        }

        @Override
        public SharedPreferences.Editor clear() {
            // Clears the whole underlying file, not just the entries this class wrote.
            editor.clear();
            return this;
        }

        @Override
        public SharedPreferences.Editor putStringSet(String name, Set<String> values) {
            // Only string values are supported, so this and the other typed puts throw.
            throw new UnsupportedOperationException();
        }

        @Override
        public SharedPreferences.Editor putInt(String name, int value) {
            throw new UnsupportedOperationException();
        }

        @Override
        public SharedPreferences.Editor putLong(String name, long value) {
            throw new UnsupportedOperationException();
        }

        @Override
        public SharedPreferences.Editor putFloat(String name, float value) {
            throw new UnsupportedOperationException();
        }

        @Override
        public SharedPreferences.Editor putBoolean(String name, boolean value) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public Map<String, ?> getAll() {
        // Entries can only be read back through their plain name, so listing them is not
        // supported.
        throw new UnsupportedOperationException();
    }

    @Override
    public Set<String> getStringSet(String name, Set<String> defValues) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getInt(String name, int defValue) {
        throw new UnsupportedOperationException();
    }

    @Override
    public long getLong(String name, long defValue) {
        throw new UnsupportedOperationException();
    }

    @Override
    public float getFloat(String name, float defValue) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean getBoolean(String name, boolean defValue) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException();
    }
}
