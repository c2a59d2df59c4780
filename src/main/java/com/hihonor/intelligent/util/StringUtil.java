package com.hihonor.intelligent.util;

/**
 * String checks of the SDK.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * The text for logs: its first character and then one "*" per further character.
     */
    public static String getSecureString(String text) {
        if (isEmpty(text)) {
            return "";
        }
        StringBuilder builder = new StringBuilder().append(text.charAt(0));
        for (int i = 1; i < text.length(); i++) {
            builder.append('*');
        }
        return builder.toString();
    }
}
