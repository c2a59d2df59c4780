/*
 * Encrypts strings with AES in CBC mode using a key from KeyStoreHelper, and decrypts them back;
 * both methods build the key alias from the app's package name. enString outputs the 16-byte IV
 * followed by the ciphertext as uppercase hex. isKeyExChange decodes that hex, splits off the
 * first 16 bytes as the IV and decrypts the rest. Failures in decoding, key lookup or the cipher
 * end in an empty string rather than an exception.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public final class KeyStoreCipher {
    private static final String TAG = "KeyStoreEncryptAndDecrypt";
    /**
     * 16 serves both as the IV length and as the size that encrypted input must exceed.
     */
    private static final int MAX_KEY_LENGTH = 16;

    /**
     * A version string that does not parse as an int is treated as 3; versions below 3 skip
     * decryption and return "".
     */
    public static String isKeyExChange(Context context, String data) {
        String decryptVer = VersionHelper.getEncryptVersion(context);
        int ver;
        try {
            ver = Integer.parseInt(decryptVer);
        } catch (Exception e) {
            SecurityUtils.logIfEnabled("HnIdEncrypter", "get version of encrypted is null, use GRADE_VERSION_KEYSTORE directory", true);
            ver = 3;
        }
        String retData = null;
        if (ver >= 3) {
            String useKey = context.getPackageName() + ".hnidsdk";
            // Decode the hex input; anything but an even-length hex string gives an empty array.
            byte[] encData = new byte[0];
            // Example: "0aff" passes, upper-cases to "0AFF" and decodes to the bytes 0x0A and
            // 0xFF. An odd length, or a character such as 'G', leaves encData empty.
            if (data != null) {
                int length = data.length();
                if (length % 2 == 0) {
                    String upper = data.toUpperCase(Locale.ENGLISH);
                    boolean isHex = true;
                    for (int i = 0; i < length; i++) {
                        char charAt = upper.charAt(i);
                        if (('0' > charAt || charAt > '9') && ('A' > charAt || charAt > 'F')) {
                            isHex = false;
                            break;
                        }
                    }
                    if (isHex) {
                        int byteCount = length / 2;
                        encData = new byte[byteCount];
                        byte[] pair = new byte[2];
                        int pos = 0;
                        for (int i = 0; i < byteCount; i++) {
                            pair[0] = (byte) upper.charAt(pos++);
                            pair[1] = (byte) upper.charAt(pos++);
                            for (int j = 0; j < 2; j++) {
                                // Letters A-F (codes 65-70) lose 55 and digits lose 48, giving
                                // nibble values 10-15 and 0-9; for example, 'F' becomes 70 - 55 =
                                // 15.
                                if (65 <= pair[j] && pair[j] <= 70) {
                                    pair[j] -= 55;
                                } else {
                                    pair[j] -= 48;
                                }
                            }
                            // Joins the two nibbles, high one first: 0x0 and 0xF give 0x0F.
                            encData[i] = (byte) (pair[0] << 4 | pair[1]);
                        }
                    }
                }
            }
            // At least one byte beyond the 16-byte IV is needed, so input of 32 hex characters or
            // fewer is rejected.
            if (encData.length <= MAX_KEY_LENGTH) {
                SecurityUtils.logError(TAG, "Decrypt source data is invalid.");
                return "";
            }
            byte[] decryptData = new byte[0];
            try {
                SecretKey secretKey = KeyStoreHelper.getSecretKey(useKey);
                // The first 16 bytes are the IV and the rest is the ciphertext, matching the
                // layout that enString writes.
                byte[] iv = Arrays.copyOf(encData, MAX_KEY_LENGTH);
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
                decryptData = cipher.doFinal(encData, MAX_KEY_LENGTH, encData.length - MAX_KEY_LENGTH);
            } catch (RuntimeException e) {
                SecurityUtils.logIfEnabled(TAG, "RuntimeException", true);
            } catch (Exception e) {
                SecurityUtils.logError(TAG, "Decrypt exception");
            }
            // If decryption failed, decryptData is still empty and the result becomes "".
            try {
                retData = new String(decryptData, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                SecurityUtils.logIfEnabled(TAG, "unreachable UnsupportedEncodingException", true);
                retData = "";
            }
        }
        if (TextUtils.isEmpty(retData)) {
            return "";
        } else {
            return retData;
        }
    }

    public static String enString(Context context, String telentUuid) {
        String useKey = context.getPackageName() + ".hnidsdk";
        byte[] encryptedData = new byte[0];
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            SecretKey secretKey = KeyStoreHelper.getSecretKey(useKey);
            // No IV is passed, so the cipher provider generates one, which is read back with getIV
            // after encrypting.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] toBeEncrypt = telentUuid.getBytes("UTF-8");
            byte[] secData = cipher.doFinal(toBeEncrypt);
            byte[] iv = cipher.getIV();
            if (iv == null || iv.length != MAX_KEY_LENGTH) {
                SecurityUtils.logError(TAG, "IV is invalid.");
                return "";
            }
            // Output layout is the IV first, then the ciphertext, which is the form isKeyExChange
            // expects.
            encryptedData = Arrays.copyOf(iv, iv.length + secData.length);
            System.arraycopy(secData, 0, encryptedData, iv.length, secData.length);
        } catch (RuntimeException e) {
            SecurityUtils.logIfEnabled(TAG, "RuntimeException", true);
        } catch (Exception e) {
            SecurityUtils.logError(TAG, "Encrypt exception");
        }
        StringBuffer sb = new StringBuffer();
        String sstr;

        byte[] val = encryptedData;
        if (val == null) {
            sstr = null;
        } else {
            // Each byte becomes two uppercase hex digits; for example, 0x0A gives "a", which is
            // padded to "0a" and then upper-cased to "0A". If encryption failed, the array is
            // empty and the result is "".
            for (byte b : val) {
                String str = Integer
                        .toHexString(b & 0xFF);
                if (str.length() == 1) {
                    str = TextUtils2.concat("0", str);
                }
                sb.append(str.toUpperCase(Locale.ENGLISH));
            }
            sstr = sb.toString();
        }
        return sstr;
    }
}
