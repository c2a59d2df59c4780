/*
 * Keeps one encrypted preferences store, opened once in the static initializer, and offers string
 * reads and writes on it. Keys are encrypted with AES256-SIV and values with AES256-GCM under a
 * master key alias from MasterKeyStore, using the application Context injected from Koin. If
 * opening fails with a security or I/O error, the error is logged and the store stays null;
 * getString then returns defaults and putString reports failure instead of throwing.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;

import org.koin.java.KoinJavaComponent;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class EncryptedSpUtil {
    public static final EncryptedSpUtil INSTANCE = new EncryptedSpUtil();
    private static final String PREFERENCE_NAME = "encrypt_preference_pref";
    public static final String TAG = "HnEncryptSpUtil";
    /**
     * Null when the static initializer could not open the store, so every access checks it first.
     */
    public static EncryptedPreferences encryptedPrefs;

    static {
        // Starts as null so that a caught failure leaves encryptedPrefs null.
        SharedPreferences sharedPreferences = null;
        try {
            KeyGenParameterSpec keyGenParameterSpec = MasterKeyStore.AES256_GCM_SPEC;
            Intrinsics.checkNotNullExpressionValue(keyGenParameterSpec, "AES256_GCM_SPEC");
            String masterKeyAlias = MasterKeyStore.getOrCreate(keyGenParameterSpec);
            Intrinsics.checkNotNullExpressionValue(masterKeyAlias, "getOrCreate(keyGenParameterSpec)");
            // The Context is looked up through Koin when this class loads, so Koin must already be
            // running at first use.
            sharedPreferences = EncryptedPreferences.create(PREFERENCE_NAME, masterKeyAlias,
                    ((Context) KoinJavaComponent.inject(Context.class).getValue()).getApplicationContext(),
                    EncryptedPreferences.KeyScheme.AES256_SIV, EncryptedPreferences.ValueScheme.AES256_GCM);
        } catch (GeneralSecurityException generalSecurityException) {
            StringBuilder builder = new StringBuilder();
            builder.append("获取SharedPreferences异常，GeneralSecurityException:");
            builder.append(generalSecurityException.getMessage());
            SceneLog.logError(TAG, builder.toString());
        } catch (IOException ioException) {
            StringBuilder builder = new StringBuilder();
            builder.append("获取SharedPreferences异常，IOException:");
            builder.append(ioException.getMessage());
            SceneLog.logError(TAG, builder.toString());
        }
        EncryptedSpUtil.encryptedPrefs = (EncryptedPreferences) sharedPreferences;
    }

    /**
     * Returns the stored value for key, or defaultValue when the store is missing, the key is
     * absent or the lookup yields null; only an absent key logs a warning. For example, with "a"
     * not stored, getString("a", "x") logs and returns "x".
     */
    public final String getString(String key, String defaultValue) {
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        boolean contains = false;
        String result;
        EncryptedPreferences prefs = EncryptedSpUtil.encryptedPrefs;
        if (prefs != null && prefs.contains(key)) {
            contains = true;
        }
        if (contains) {
            EncryptedPreferences current = EncryptedSpUtil.encryptedPrefs;
            String storedValue;
            if (current != null) {
                storedValue = current.getString(key, defaultValue);
            } else {
                storedValue = null;
            }
            if (storedValue != null) {
                result = storedValue;
            } else {
                result = defaultValue;
            }
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("getString: not contains key#");
            builder.append(key);
            SceneLog.logWarn(TAG, builder.toString());
            result = defaultValue;
        }
        return result;
    }

    /**
     * Writes synchronously through commit and returns true only if the commit succeeded; a missing
     * store or a failed commit logs a warning and returns false.
     */
    public final boolean putString(String key, String value) {
        Boolean bool;
        EncryptedPreferences prefs = EncryptedSpUtil.encryptedPrefs;
        if (prefs != null) {
            EncryptedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            boolean committed = editor.commit();
            bool = Boolean.valueOf(committed);
        } else {
            bool = null;
        }
        if (bool == null || !bool) {
            StringBuilder builder = new StringBuilder();
            builder.append("putString: key = ");
            builder.append(key);
            builder.append(" save fail");
            SceneLog.logWarn(TAG, builder.toString());
        }
        // Boolean.TRUE.equals maps the no-store null case to false without unboxing.
        return Boolean.TRUE.equals(bool);
    }
}
