/*
 * Static helpers for AES on hex-encoded data, hex conversion, logging, step alignment, modulo and
 * object descriptions. decrypt and encrypt turn hex input into bytes, run the cipher and return a
 * success flag with the text, and each call logs its timing and lengths. The static logger is set
 * by initialize, and logError, logDebug, logIfEnabled and logDirect do nothing until it has run.
 * The two view-listener callbacks are empty.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUtils implements ViewLifecycleListener {
    /**
     * This stays null until initialize runs, and each logging helper checks it first.
     */
    public static AppLogger logger;

    /**
     * AES Decrypt. The first 32 hex characters of the input are the IV, the rest is the cipher text.
     */
    public static Pair<Boolean, String> decrypt(String encrypted, String hexKey) {
        long time = SystemClock.elapsedRealtimeNanos();
        Pair<byte[], String> split;
        // Input shorter than 32 characters gets an empty IV, which makes the parameter check below
        // fail.
        if (encrypted != null && encrypted.length() >= 32) {
            String ivHex = encrypted.substring(0, 32);
            String body = encrypted.substring(32);
            split = new Pair<>(SdkCommonUtil.hexToBytes(ivHex), body);
        } else {
            split = new Pair<>(new byte[]{}, encrypted);
        }
        byte[] source = SdkCommonUtil.hexToBytes(split.second);
        byte[] key = SdkCommonUtil.hexToBytes(hexKey);
        byte[] iv = split.first;
        byte[] plain = null;
        String error = null;
        // The cipher needs non-empty cipher text, at least 16 key bytes and an IV of 16 bytes or
        // more. A key length that AES rejects still fails later as InvalidKeyException.
        if (source.length != 0 && key.length >= 16 && iv != null && iv.length >= 16) {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
                plain = cipher.doFinal(source);
            } catch (NoSuchAlgorithmException e) {
                error = "NoSuchAlgorithmException: " + e.getMessage();
            } catch (NoSuchPaddingException e) {
                error = "NoSuchPaddingException: " + e.getMessage();
            } catch (InvalidKeyException e) {
                error = "InvalidKeyException: " + e.getMessage();
            } catch (InvalidAlgorithmParameterException e) {
                error = "InvalidAlgorithmParameterException: " + e.getMessage();
            } catch (IllegalBlockSizeException e) {
                error = "IllegalBlockSizeException: " + e.getMessage();
            } catch (BadPaddingException e) {
                error = "BadPaddingException: " + e.getMessage();
            }
        } else {
            error = "cbc decrypt param is not right";
        }
        // Any failure leaves plain as an empty array, so result is false and an empty string is
        // returned instead of null.
        if (error != null) {
            ArrayUtils.logError("v3", error);
            plain = new byte[0];
        }
        int len1 = source.length;
        int len2 = key.length;
        int len3 = (iv == null) ? 0 : iv.length;
        int len4 = (plain == null) ? 0 : plain.length;
        // Success means at least one decrypted byte, so cipher text that decrypts to nothing is
        // reported as a failure.
        boolean result = len4 > 0;
        Logger2.log(result ? 2 : 5, "AesCipher", "decrypt spendTime=" + (SystemClock.elapsedRealtimeNanos() - time)
                + ",len1=" + len1 + ",len2=" + len2 + ",len3=" + len3 + ",len4=" + len4);
        return Pair.create(result, new String(plain, AppCharsets.UTF_8));
    }

    /**
     * Creates the shared AppLogger and loads its context data only on the first call, under the
     * AppLogger class lock. Later calls just copy the existing instance into logger.
     */
    public static synchronized void initialize(Context context) {
        AppLogger instance;
        synchronized (AppLogger.class) {
            if (AppLogger.instance == null) {
                AppLogger.instance = new AppLogger(context);
                AppLogger.contextData = ContextDataLoader.load(context);
            }
            instance = AppLogger.instance;
        }
        logger = instance;
    }

    /**
     * AES Encrypt.
     */
    public static Pair<Boolean, String> encrypt(String plainText, String hexKey) {
        long time = SystemClock.elapsedRealtimeNanos();
        byte[] member = plainText.getBytes(AppCharsets.UTF_8);
        byte[] keys = SdkCommonUtil.hexToBytes(hexKey);
        int len1 = member == null ? 0 : member.length;
        int len2 = keys.length;
        // Empty plain text or an empty key returns a true flag with null text, not an error; a
        // null plainText has already thrown above.
        if (len1 == 0 || len2 == 0) {
            Logger2.info("AesCipher", "enCrypt spendTime=" + (SystemClock.elapsedRealtimeNanos() - time)
                    + ",len1=" + len1 + ",len2=" + len2);
            return Pair.create(true, null);
        }
        byte[] encrypt = AesUtils.encrypt(member, keys);
        int len3 = encrypt.length;
        // Only output longer than 16 bytes counts as success, and the Base64 text is returned
        // either way.
        boolean result = len3 > 16;
        Logger2.log(result ? 2 : 5, "AesCipher", "encrypt spendTime=" + (SystemClock.elapsedRealtimeNanos() - time)
                + ",len1=" + len1 + ",len2=" + len2 + ",len3=" + len3);
        return Pair.create(result, Base64Encoder.encode(encrypt));
    }

    public static void logError(String tag, String message) {
        if (logger != null) {
            // Writes at level 6 through AppLogger and also as a LogEntry2 through FileLogger.
            AppLogger.log(6, tag, message);
            LogEntry2.Builder builder = new LogEntry2.Builder(6, tag);
            builder.message = message;
            LogEntry2 entry = new LogEntry2(builder);
            FileLogger.write(entry);
        }
    }

    /**
     * 返回从`a`到`b`、步进为`c`的数列中的最后一个元素。
     *
     * @param a 起始值
     * @param b 终止值
     * @param c 步进，不能为 0
     * @return 数列中不越过`b`的最后一个元素
     */
    public static final int alignToStep(int a, int b, int c) {
        // For a positive step, b moves down by the gap between the residues of b and a. E.g. a=1,
        // b=10, c=4: 10 mod 4 = 2 and 1 mod 4 = 1, so b becomes 9, the last of 1, 5, 9. If a is
        // not below b, b is returned unchanged.
        if (c > 0) {
            if (a < b) {
                int i = b % c;
                // Java's % keeps the sign of the dividend, so negative residues are shifted into
                // 0..c-1.
                if (i < 0) {
                    i += c;
                }
                int j = a % c;
                if (j < 0) {
                    j += c;
                }
                b -= (i - j) % c >= 0 ? (i - j) % c : (i - j) % c + c;
            }
        } else {
            // In this branch c is not positive, so this throws only for a zero step.
            if (c >= 0) throw new IllegalArgumentException("Step is zero.");
            // For a negative step, b moves up instead. E.g. a=10, b=2, c=-3: the residues 1 and 2
            // give (1-2) mod 3 = 2, so b becomes 4, the last of 10, 7, 4.
            if (a > b) {
                int i = (-c);
                int j = a % i;
                if (j < 0) {
                    j += i;
                }
                int k = b % i;
                if (k < 0) {
                    k += (-c);
                }
                b += (j - k) % i >= 0 ? (j - k) % i : (j - k) % i + i;
            }
        }
        return b;
    }

    public static byte[] hexToBytes(String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return new byte[0];
        }
        // Upper-casing makes lower-case digits decode the same, and a trailing odd character is
        // ignored because length is half the string length.
        hexString = hexString.toUpperCase(Locale.ENGLISH);
        int length = hexString.length() / 2;
        byte[] bytes = new byte[length];
        try {
            byte[] hex = hexString.getBytes("UTF-8");
            for (int i = 0; i < length; i++) {
                // Each character is decoded as a one-digit hex number. The high nibble is shifted
                // left 4 so XOR just joins the two, e.g. "A5" gives 160 ^ 5 = 165, stored as byte
                // -91.
                int high = Byte.decode("0x" + new String(new byte[]{hex[i * 2]}, "UTF-8")) << 4;
                int low = Byte.decode("0x" + new String(new byte[]{hex[i * 2 + 1]}, "UTF-8"));
                bytes[i] = (byte) (high ^ low);
            }
        } catch (UnsupportedEncodingException | NumberFormatException e) {
            // On a non-hex character the partly filled array is still returned, with zeros from
            // the failing pair onward.
            ArrayUtils.logError("HexUtil", "hex string 2 byte array exception : " + e.getMessage());
        }
        return bytes;
    }

    /**
     * Bytes to hex string.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || (bytes.length == 0)) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        int len = bytes.length;
        for (int i = 0; i < len; i++) {
            // Masking with 0xFF maps negative bytes to 0..255, and single digits get a leading
            // zero, so -1 becomes "ff" and 10 becomes "0a"; the output is lower-case.
            int tmp = bytes[i] & 0xFF;
            String str = Integer.toHexString(tmp);
            int length = str.length();
            if (length == 1) {
                stringBuilder.append('0');
            }
            stringBuilder.append(str);
        }
        return stringBuilder.toString();
    }

    /**
     * Log if enabled.
     */
    public static void logIfEnabled(String tag, String content, boolean enable) {
        if (logger != null && enable) {
            logger.append(tag, content);
        }
    }

    /**
     * Log debug.
     */
    public static void logDebug(String tag, String content) {
        if (logger != null) {
            AppLogger.log(3, tag, content);
        }
    }

    /**
     * Log direct.
     */
    public static void logDirect(String tag, String content) {
        if (logger != null) {
            logger.append(tag, content);
        }
    }

    @Override
    public void onViewDetached(View child) {
    }

    @Override
    public void onRelease() {
    }

    public static final String describeClass(Object obj) {
        return obj.getClass().getSimpleName();
    }

    public static final String identityHex(Object obj) {
        // Uses the identity hash, so an overridden hashCode does not change the result.
        return Integer.toHexString(System.identityHashCode(obj));
    }

    public static final long positiveModulo(long v, long divisor) {
        // For a positive divisor, a negative remainder is moved into 0..divisor-1, e.g. -7 % 3 =
        // -1 becomes 2. A zero divisor throws ArithmeticException.
        long mod = v % divisor;
        return mod < 0 ? mod + divisor : mod;
    }

    public static final String safeToString(Continuation cont) {
        if (cont instanceof PrimitiveValue) return cont.toString();
        Object result;
        // Building the string calls the object's toString, which may throw, and the throwable is
        // captured instead of propagating.
        try {
            String toString = cont + "@" + identityHex(cont);
            result = toString;
        } catch (Throwable e) {
            Object createFailure = DnsDao.createFailure(e);
            result = createFailure;
        }
        Throwable firstArg = NullChecker.exceptionOrNull(result);
        // When a failure was captured, the fallback uses the class name and identity hash, neither
        // of which calls the object's toString.
        return firstArg != null ? cont.getClass().getName() + '@' + identityHex(cont) : (String) result;
    }

}
