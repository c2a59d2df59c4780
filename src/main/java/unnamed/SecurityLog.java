/*
 * Logging helpers that write at error level under a tag with a fixed security prefix. logSensitive
 * masks the message through maskSensitive first, logUnmasked passes it through unchanged, and both
 * drop empty or null messages.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

public final class SecurityLog {
    /**
     * Each character is tested alone. It matches an ASCII digit, an ASCII letter, '|', or a CJK
     * character from U+4E00 to U+9FA5; any other character is never masked.
     */
    public static final Pattern SAFE_CHAR_PATTERN = Pattern.compile("[0-9]*[a-z|A-Z]*[一-龥]*");

    public static String withSecurityPrefix(String tag) {
        return TextUtils2.concat("SecurityComp10105302: ", tag);
    }

    // When z is set, every second matching character is replaced with '*'.
    public static String maskSensitive(String str, boolean z) {
        StringBuilder sb = new StringBuilder(512);
        // Empty or null input returns "" without masking.
        if (TextUtils.isEmpty(str)) {
            return sb.toString();
        }
        if (z && !TextUtils.isEmpty(str)) {
            int length = str.length();
            // A one-character string becomes "*" even when that character would not match the
            // pattern.
            if (1 == length) {
                str = String.valueOf('*');
            } else {
                StringBuilder sb2 = new StringBuilder(length);
                // The counter starts at 1 and advances only on matching characters. For example,
                // "ab-cd" becomes "a*-c*": b and d are the second and fourth matches, and '-' is
                // skipped.
                int i = 1;
                for (int i2 = 0; i2 < length; i2++) {
                    char charAt = str.charAt(i2);
                    if (SAFE_CHAR_PATTERN.matcher(String.valueOf(charAt)).matches()) {
                        if (i % 2 == 0) {
                            charAt = '*';
                        }
                        i++;
                    }
                    sb2.append(charAt);
                }
                str = sb2.toString();
            }
        }
        sb.append(str);
        return sb.toString();
    }

    public static void logSensitive(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Log.e(withSecurityPrefix(tag), maskSensitive(msg, true));
    }

    public static void logUnmasked(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Log.e(withSecurityPrefix(tag), maskSensitive(msg, false));
    }
}
